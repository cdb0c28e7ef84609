package com.norterix.ideasconnector.utility;

import com.norterix.ideasconnector.common.bean.DriverPropertyBean;
import com.norterix.ideasconnector.drivers.interfaces.RequestParam;
import com.engiweb.pm.entity.BeanList;
import com.ibm.igi.ib.bean.FormBean;
import com.ibm.igi.ib.bean.SchemaAttributeObject;

/**
 * Converts the form of an Identity Brokerage target profile (its target attributes) into the
 * driver properties of a Brokerage driver.
 */
public class TargetConfigConverter {

	/**
	 * Returns the default properties followed by one property for each attribute of the form, in
	 * the form's order. A property takes its value from the request's default values when one is
	 * given for its name; password attributes are shown as password fields and kept encrypted,
	 * boolean attributes as check boxes.
	 */
	public BeanList<DriverPropertyBean> fromTargetFormToDriverPropertyBean(BeanList<DriverPropertyBean> defaultProperties,
			FormBean form, RequestParam params) {
		BeanList<DriverPropertyBean> properties = new BeanList<DriverPropertyBean>();
		if (defaultProperties != null)
			properties.addAll(defaultProperties);
		// Positions continue after the default properties, so with 3 defaults the first form
		// attribute gets position 3, the next 4.
		int position = properties.size();
		for (SchemaAttributeObject attr : form.getAttributes()) {
			DriverPropertyBean property = new DriverPropertyBean();
			property.setName(attr.getName());
			property.setDisplayedName(attr.getName());
			property.setDescription(attr.getDescription());
			property.setMandatory(attr.isRequired());
			// A null mutability decodes to null, which Boolean.TRUE.equals turns into false, so
			// the property stays editable.
			property.setNotEditable(Boolean.TRUE.equals(decodeNotEditable(attr.getMutability())));
			property.setIsInternal(false);
			property.setPosition(position++);
			if (params != null && params.getDefaultValues().get(attr.getName()) != null)
				property.setValue(params.getDefaultValues().get(attr.getName()));
			// The name test ignores case and is checked before the type, so a boolean attribute
			// whose name contains "pwd" still becomes a password field.
			if (attr.getName().toLowerCase().contains("password") || attr.getName().toLowerCase().contains("pwd")) {
				property.setUiWidget(DriverPropertyBean.UI_WIDGET_PASSWORD);
				property.setAttr1("1");
			} else if ("boolean".equalsIgnoreCase(attr.getType())) {
				property.setUiWidget(DriverPropertyBean.UI_WIDGET_CHECKBOX);
			}
			properties.add(property);
		}
		return properties;
	}

	/**
	 * Whether an attribute of the given mutability can not be changed: TRUE for "readOnly" and
	 * "immutable", FALSE for the others, null when no mutability is given.
	 */
	public static Boolean decodeNotEditable(String mutability) {
		if (mutability == null)
			return null;
		return "readOnly".equalsIgnoreCase(mutability) || "immutable".equalsIgnoreCase(mutability);
	}
}

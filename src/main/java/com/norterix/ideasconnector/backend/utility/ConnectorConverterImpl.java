/*
 * Converts objects between the persistence beans in the hbean package and the frontend beans in
 * common.bean, on top of the generic ABConverter. Two static maps resolve class names in each
 * direction, and names they lack are passed to the superclass. customConvertAB2HB and
 * customConvertHB2AB check the runtime type of the persistence bean and send it to a matching
 * private helper. The helpers handle the fields copied by hand here: Boolean flags stored as Long
 * 0/1, nested references (drivers, class names, parent fields) flattened into _id/_name
 * properties, encrypted driver property values, and the parameter types of a Function's method
 * found by reflection.
 */
package com.norterix.ideasconnector.backend.utility;

import com.norterix.ideasconnector.backend.hbean.ClassName;
import com.norterix.ideasconnector.backend.hbean.Connector;
import com.norterix.ideasconnector.backend.hbean.Driver;
import com.norterix.ideasconnector.backend.hbean.DriverProperty;
import com.norterix.ideasconnector.backend.hbean.Function;
import com.norterix.ideasconnector.backend.hbean.Mapping;
import com.norterix.ideasconnector.backend.hbean.MappingSourceField;
import com.norterix.ideasconnector.backend.hbean.ObjectClassField;
import com.norterix.ideasconnector.common.bean.ConnectorBean;
import com.norterix.ideasconnector.common.bean.DriverBean;
import com.norterix.ideasconnector.common.bean.DriverPropertyBean;
import com.norterix.ideasconnector.common.bean.FunctionBean;
import com.norterix.ideasconnector.common.bean.MappingBean;
import com.norterix.ideasconnector.common.bean.MappingSourceFieldBean;
import com.norterix.ideasconnector.common.bean.ObjectClassFieldBean;
import com.engiweb.logger.ILogger;
import com.engiweb.pm.entity.Bean;
import com.engiweb.pm.web.bean.ABConverter;
import com.engiweb.pm.web.bean.AbstractBean;
import com.engiweb.toolkit.common.ConverterException;
import com.engiweb.toolkit.common.DBMSException;
import com.engiweb.toolkit.common.FrontendBean;
import com.engiweb.toolkit.utility.CryptoUtil;

import java.lang.reflect.Method;
import java.util.HashMap;

public class ConnectorConverterImpl extends ABConverter {
	public final static String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n" + "5725-T18\n"
			+ "(C)Copyright Example Corp. 2014-2016." + "\n" + "US Government Users Restricted Rights - Use, duplication or"
			+ "\n" + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n" + "\n";

	/**
	 * Maps a fully qualified hbean class name to its frontend bean class name and is read by
	 * getABClassNameFromHB. It is static, filled once in the initializer below and shared by every
	 * converter instance.
	 */
	protected static HashMap<String, String> abFromHB;
	/**
	 * Holds the inverse of abFromHB and is read by getHBClassNameFromAB; when a type is added,
	 * both maps need an entry so that conversion works in both directions.
	 */
	protected static HashMap<String, String> HBFromAb;
	static {
		abFromHB = new HashMap<String, String>();
		abFromHB.put("com.norterix.ideasconnector.backend.hbean.Driver", "com.norterix.ideasconnector.common.bean.DriverBean");
		abFromHB.put("com.norterix.ideasconnector.backend.hbean.ObjectClass", "com.norterix.ideasconnector.common.bean.ObjectClassBean");
		abFromHB.put("com.norterix.ideasconnector.backend.hbean.ObjectClassField", "com.norterix.ideasconnector.common.bean.ObjectClassFieldBean");
		abFromHB.put("com.norterix.ideasconnector.backend.hbean.DriverProperty", "com.norterix.ideasconnector.common.bean.DriverPropertyBean");
		abFromHB.put("com.norterix.ideasconnector.backend.hbean.DriverType", "com.norterix.ideasconnector.common.bean.DriverTypeBean");
		abFromHB.put("com.norterix.ideasconnector.backend.hbean.Connector", "com.norterix.ideasconnector.common.bean.ConnectorBean");
		abFromHB.put("com.norterix.ideasconnector.backend.hbean.ConnectorProperty", "com.norterix.ideasconnector.common.bean.ConnectorPropertyBean");
		abFromHB.put("com.norterix.ideasconnector.backend.hbean.Connector", "com.norterix.ideasconnector.common.bean.ConnectorBean");
		abFromHB.put("com.norterix.ideasconnector.backend.hbean.Mapping", "com.norterix.ideasconnector.common.bean.MappingBean");
		abFromHB.put("com.norterix.ideasconnector.backend.hbean.MappingSourceField", "com.norterix.ideasconnector.common.bean.MappingSourceFieldBean");
		abFromHB.put("com.norterix.ideasconnector.backend.hbean.Function", "com.norterix.ideasconnector.common.bean.FunctionBean");
		abFromHB.put("com.norterix.ideasconnector.backend.hbean.ClassName", "com.norterix.ideasconnector.common.bean.ClassNameBean");
		abFromHB.put("com.norterix.ideasconnector.backend.hbean.UserEventErc", "com.norterix.ideasconnector.common.bean.UserEventErcBean");
		abFromHB.put("com.norterix.ideasconnector.backend.hbean.ConnectorHistory", "com.norterix.ideasconnector.common.bean.ConnectorHistoryBean");

		HBFromAb = new HashMap<String, String>();
		HBFromAb.put("com.norterix.ideasconnector.common.bean.DriverBean", "com.norterix.ideasconnector.backend.hbean.Driver");
		HBFromAb.put("com.norterix.ideasconnector.common.bean.ObjectClassBean", "com.norterix.ideasconnector.backend.hbean.ObjectClass");
		HBFromAb.put("com.norterix.ideasconnector.common.bean.ObjectClassFieldBean", "com.norterix.ideasconnector.backend.hbean.ObjectClassField");
		HBFromAb.put("com.norterix.ideasconnector.common.bean.DriverPropertyBean", "com.norterix.ideasconnector.backend.hbean.DriverProperty");
		HBFromAb.put("com.norterix.ideasconnector.common.bean.DriverTypeBean", "com.norterix.ideasconnector.backend.hbean.DriverType");
		HBFromAb.put("com.norterix.ideasconnector.common.bean.ConnectorPropertyBean", "com.norterix.ideasconnector.backend.hbean.ConnectorProperty");
		HBFromAb.put("com.norterix.ideasconnector.common.bean.ConnectorBean", "com.norterix.ideasconnector.backend.hbean.Connector");
		HBFromAb.put("com.norterix.ideasconnector.common.bean.MappingBean", "com.norterix.ideasconnector.backend.hbean.Mapping");
		HBFromAb.put("com.norterix.ideasconnector.common.bean.MappingSourceFieldBean", "com.norterix.ideasconnector.backend.hbean.MappingSourceField");
		HBFromAb.put("com.norterix.ideasconnector.common.bean.FunctionBean", "com.norterix.ideasconnector.backend.hbean.Function");
		HBFromAb.put("com.norterix.ideasconnector.common.bean.ClassNameBean", "com.norterix.ideasconnector.backend.hbean.ClassName");
		HBFromAb.put("com.norterix.ideasconnector.common.bean.UserEventErcBean", "com.norterix.ideasconnector.backend.hbean.UserEventErc");
		HBFromAb.put("com.norterix.ideasconnector.common.bean.ConnectorHistoryBean", "com.norterix.ideasconnector.backend.hbean.ConnectorHistory");
	}

	public ConnectorConverterImpl() {
	}

	/**
	 * The logger set here is the one the error paths below write to when a per-type helper throws.
	 */
	public ConnectorConverterImpl(ILogger log) {
		this.setLogger(log);
	}

	/**
	 * A null persistence bean returns null at once, so callers can convert absent references
	 * without checking first; anything else goes through the superclass conversion.
	 */
	@Override
	public AbstractBean HB2AB(Bean hB, AbstractBean forceToThis, boolean isPrefix4InspecionDisabled) throws ConverterException {
		if (hB == null) {
			return null;
		} else {
			return super.HB2AB(hB, forceToThis, isPrefix4InspecionDisabled);
		}
	}

	/**
	 * Per-class field-name overrides: the outer key is an hbean class name and the inner map takes
	 * an hbean field name to a frontend field name. This class never adds entries, so lookups here
	 * fall through to the uppercase default.
	 */
	private static HashMap<String, HashMap<String, String>> fieldCustomBeans = new HashMap<String, HashMap<String, String>>();

	/**
	 * With no override for the class or the field, the name is uppercased; for example
	 * "driverSource" becomes "DRIVERSOURCE".
	 */
	protected String getABFieldNamebyHib(String hFieldName, String hbClassName) {
		if (fieldCustomBeans.get(hbClassName) == null || fieldCustomBeans.get(hbClassName).get(hFieldName) == null) {
			return hFieldName.toUpperCase();
		} else {
			return fieldCustomBeans.get(hbClassName).get(hFieldName);
		}
	}

	/**
	 * An explicit entry wins, so "…hbean.Mapping" resolves to "…common.bean.MappingBean". Unknown
	 * names go to the superclass, and null stays null.
	 */
	protected String getABClassNameFromHB(String s) {
		if (s == null) {
			return null;
		} else if (abFromHB.get(s) != null) {
			return abFromHB.get(s);
		} else {
			return super.getABClassNameFromHB(s);
		}
	}

	/**
	 * Mirror of getABClassNameFromHB over HBFromAb, with the same null and fallback rules.
	 */
	protected String getHBClassNameFromAB(String s) {
		if (s == null) {
			return null;
		} else if (HBFromAb.get(s) != null) {
			return HBFromAb.get(s);
		} else {
			return super.getHBClassNameFromAB(s);
		}
	}

	/**
	 * ab must be the frontend counterpart of hB, because each cast to the matching bean type has
	 * no guard and only ConverterException is caught. Each helper changes hB in place and returns
	 * it. A failing helper is logged and the chain goes on, so the superclass hook still runs on
	 * hB as filled so far.
	 */
	protected Bean customConvertAB2HB(AbstractBean ab, Bean hB) {

		if (hB instanceof Connector) {
			try {
				hB = connectorBean2Connector((Connector) hB, (ConnectorBean) ab);
			} catch (ConverterException e) {
				log.error("[customConvertAB2HB] connectorBean2Driver", e);
			}
		}

		if (hB instanceof MappingSourceField) {
			try {
				hB = mappingSourceFieldBean2mappingSourceField((MappingSourceField) hB, (MappingSourceFieldBean) ab);
			} catch (ConverterException e) {
				log.error("[customConvertAB2HB] mappingSourceFieldBean2mappingSourceField", e);
			}
		}

		if (hB instanceof DriverProperty) {
			try {
				hB = driverPropertyBean2DriverProperty((DriverProperty) hB, (DriverPropertyBean) ab);
			} catch (ConverterException e) {
				log.error("[customConvertAB2HB] driverPropertyBean2Driver", e);
			}
		}

		if (hB instanceof Driver) {
			try {
				hB = driverBean2Driver((Driver) hB, (DriverBean) ab);
			} catch (ConverterException e) {
				log.error("[customConvertAB2HB] driverBean2Driver", e);
			}
		}

		if (hB instanceof Mapping) {
			try {
				hB = mappingBean2mapping((Mapping) hB, (MappingBean) ab);
			} catch (ConverterException e) {
				log.error("[customConvertAB2HB] mappingBean2mapping", e);
			}
		}

		if (hB instanceof ObjectClassField) {
			try {
				hB = objectClassFieldBean2objectClassField((ObjectClassField) hB, (ObjectClassFieldBean) ab);
			} catch (ConverterException e) {
				log.error("[customConvertAB2HB] objectClassFieldBean2objectClassField", e);
			}
		}

		return super.customConvertAB2HB(ab, hB);
	}

	/**
	 * Same dispatch in the other direction; each helper fills ab in place. Unlike the AB2HB hook,
	 * this one does not call the superclass hook. The result is cast to FrontendBean, so ab must
	 * implement it. If the Function helper throws, the error is logged and ab is returned without
	 * its parameter data.
	 */
	protected FrontendBean customConvertHB2AB(Bean hB, AbstractBean ab) {
		if (hB instanceof Connector) {
			try {
				connector2ConnectorBean((Connector) hB, (ConnectorBean) ab);
			} catch (ConverterException e) {
				log.error("[customConvertAB2HB] driver2ConnectorBean", e);
			}
		}

		if (hB instanceof Function) {
			try {
				function2functionBean((Function) hB, (FunctionBean) ab);
			} catch (ConverterException e) {
				log.error("[customConvertAB2HB] function2functionBean", e);
			}
		}

		if (hB instanceof MappingSourceField) {
			try {
				ab = mappingSourceField2mappingSourceFieldBean((MappingSourceField) hB, (MappingSourceFieldBean) ab);
			} catch (ConverterException e) {
				log.error("[customConvertAB2HB] mappingSourceField2mappingSourceFieldBean", e);
			}
		}

		if (hB instanceof DriverProperty) {
			try {
				ab = driverProperty2DriverPropertyBean((DriverProperty) hB, (DriverPropertyBean) ab);
			} catch (ConverterException e) {
				log.error("[customConvertAB2HB] driverProperty2DriverPropertyBean", e);
			}
		}

		if (hB instanceof Driver) {
			try {
				ab = driver2DriverBean((Driver) hB, (DriverBean) ab);
			} catch (ConverterException e) {
				log.error("[customConvertAB2HB] driver2DriverBean", e);
			}
		}

		if (hB instanceof Mapping) {
			try {
				ab = mapping2mappingBean((Mapping) hB, (MappingBean) ab);
			} catch (ConverterException e) {
				log.error("[customConvertAB2HB] mapping2mappingBean", e);
			}
		}

		if (hB instanceof ObjectClassField) {
			try {
				ab = objectClassField2objectClassFieldBean((ObjectClassField) hB, (ObjectClassFieldBean) ab);
			} catch (ConverterException e) {
				log.error("[customConvertAB2HB] objectClassFieldBean2objectClassField", e);
			}
		}

		return (FrontendBean) ab;
	}

	/**
	 * Missing driver references are replaced with new Driver stubs, and only id and name are
	 * written into them. The other destination fields that connector2ConnectorBean reads, such as
	 * description, value and class name, are not written back here.
	 */
	private Connector connectorBean2Connector(Connector hB, ConnectorBean ab) throws ConverterException {
		if (hB.getDriverSource() == null)
			hB.setDriverSource(new Driver());
		hB.getDriverSource().setId(ab.getDriverSource_id());
		hB.getDriverSource().setName(ab.getDriverSource_name());

		if (hB.getDriverDestination() == null)
			hB.setDriverDestination(new Driver());
		hB.getDriverDestination().setId(ab.getDriverDestination_id());
		hB.getDriverDestination().setName(ab.getDriverDestination_name());
		return hB;
	}

	/**
	 * Flattens the nested drivers into prefixed bean properties: id and name for the source; id,
	 * name, description and value for the destination; plus the destination's class-name reference
	 * and its driver type name. A null reference at any level leaves those bean properties as they
	 * were.
	 */
	private ConnectorBean connector2ConnectorBean(Connector hb, ConnectorBean ab) throws ConverterException {
		if (hb.getDriverSource() != null) {
			ab.setDriverSource_id(hb.getDriverSource().getId());
			ab.setDriverSource_name(hb.getDriverSource().getName());
		}

		if (hb.getDriverDestination() != null) {
			ab.setDriverDestination_id(hb.getDriverDestination().getId());
			ab.setDriverDestination_name(hb.getDriverDestination().getName());
			ab.setDriverDestination_description(hb.getDriverDestination().getDescription());
			ab.setDriverDestination_value(hb.getDriverDestination().getValue());

			if (hb.getDriverDestination().getClassNameRef() != null) {
				ab.setDriverDestination_className(hb.getDriverDestination().getClassNameRef().getValue());
				ab.setDriverDestination_classNameRef(hb.getDriverDestination().getClassNameRef().getId());

				if (hb.getDriverDestination().getClassNameRef().getDriverType() != null) {
					ab.setDriverDestination_type(hb.getDriverDestination().getClassNameRef().getDriverType().getName());
				}
			}

		}

		return ab;
	}

	/**
	 * A null mandatory flag is stored as 0L, so after a round trip an unset flag reads as false.
	 * This method writes the value only on the encryption path; in every other case hB keeps the
	 * value it arrived with.
	 */
	private DriverProperty driverPropertyBean2DriverProperty(DriverProperty hB, DriverPropertyBean ab) throws ConverterException {
		if (ab.getMandatory() == null) {
			hB.setMandatory(0L);
		} else {
			hB.setMandatory((ab.getMandatory() ? 1L : 0L));
		}

		// ENCRYPTION
		try {
			// Only properties with attr1 "1" and a non-empty value are encrypted. If encryption
			// throws, the error is logged and the value of such a property is cleared.
			CryptoUtil cU = new CryptoUtil();
			if ("1".equals(ab.getAttr1()) && ab.getValue() != null && !ab.getValue().equals("")) {
				String valueEncr = cU.encrypt(ab.getValue());
				hB.setValue(valueEncr);
			}
			// END ENCRYPTION
		} catch (Exception e) {
			log.error("[driverPropertyBean2DriverProperty] encryption", e);
			// A flagged property whose encryption failed is stored with a null value instead of
			// the value hB already held.
			if ("1".equals(ab.getAttr1()))
				hB.setValue(null);
		}

		return hB;
	}

	/**
	 * Only a stored 1 reads as mandatory; null, 0 or any other number, such as 2, gives false.
	 */
	private DriverPropertyBean driverProperty2DriverPropertyBean(DriverProperty hb, DriverPropertyBean ab) throws ConverterException {
		if (hb.getMandatory() == null) {
			ab.setMandatory(false);
		} else {
			ab.setMandatory(hb.getMandatory() == 1);
		}

		// DECRYPTION
		try {
			// Decryption uses the same condition as encryption: attr1 must be "1" and the value
			// must be non-empty. If decryption throws, ab keeps whatever value it already held.
			CryptoUtil cU = new CryptoUtil();
			if ("1".equals(hb.getAttr1()) && hb.getValue() != null && !hb.getValue().equals("")) {
				String valueEncr = cU.decrypt(hb.getValue());
				ab.setValue(valueEncr);
			}
		}
		// END DECRYPTION
		catch (Exception e) {
		}

		return ab;
	}

	/**
	 * Null misaligned and multitarget flags stay null in the entity, unlike mandatory, which
	 * becomes 0L. A ClassName reference is built only when the bean carries an id or a name; it
	 * replaces any existing reference, and profileRef is not set on it.
	 */
	private Driver driverBean2Driver(Driver hB, DriverBean ab) throws ConverterException {
		if (ab.getMisaligned() == null) {
			hB.setMisaligned(null);
		} else {
			hB.setMisaligned((ab.getMisaligned() ? 1L : 0L));
		}
		if (ab.getMultitarget() == null) {
			hB.setMultitarget(null);
		} else {
			hB.setMultitarget((ab.getMultitarget() ? 1L : 0L));
		}

		if (ab.getClassNameRef_id() != null || ab.getClassNameRef_name() != null) {
			ClassName className = new ClassName();
			className.setId(ab.getClassNameRef_id());
			className.setName(ab.getClassNameRef_name());
			className.setValue(ab.getClassNameRef_value());
			className.setDescription(ab.getClassNameRef_description());

			hB.setClassNameRef(className);
		}

		return hB;
	}

	/**
	 * Misaligned and multitarget treat null differently: a null misaligned reads as false, so hb
	 * null → ab false → driverBean2Driver stores 0L on the next save, while a null multitarget
	 * stays null both ways.
	 */
	private DriverBean driver2DriverBean(Driver hb, DriverBean ab) throws ConverterException {
		if (hb.getMisaligned() == null) {
			ab.setMisaligned(false);
		} else {
			ab.setMisaligned(hb.getMisaligned() == 1);
		}
		if (hb.getMultitarget() == null) {
			ab.setMultitarget(null);
		} else {
			ab.setMultitarget(hb.getMultitarget() == 1);
		}

		if (hb.getClassNameRef() != null) {
			ab.setClassNameRef_id(hb.getClassNameRef().getId());
			ab.setClassNameRef_name(hb.getClassNameRef().getName());
			ab.setClassNameRef_value(hb.getClassNameRef().getValue());
			ab.setClassNameRef_profileRef(hb.getClassNameRef().getProfileRef());
			ab.setClassNameRef_description(hb.getClassNameRef().getDescription());
		}

		return ab;
	}

	/**
	 * A null multivalue flag on the source field reads as false.
	 */
	private MappingSourceFieldBean mappingSourceField2mappingSourceFieldBean(MappingSourceField hb, MappingSourceFieldBean ab) throws ConverterException {
		// A null source field leaves every objectClassField_* property untouched. The parent is
		// flattened to id and name only when present.
		if (hb.getSourceField() != null) {
			ab.setObjectClassField_id(hb.getSourceField().getId());
			ab.setObjectClassField_name(hb.getSourceField().getName());
			ab.setObjectClassField_description(hb.getSourceField().getDescription());
			ab.setObjectClassField_type(hb.getSourceField().getType());
			ab.setObjectClassField_multivalued((hb.getSourceField().getMultivalue() != null && hb.getSourceField().getMultivalue() == 1));

			if (hb.getSourceField().getParent() != null) {
				ab.setObjectClassField_parent_id(hb.getSourceField().getParent().getId());
				ab.setObjectClassField_parent_name(hb.getSourceField().getParent().getName());
			}
		}

		return ab;
	}

	/**
	 * Creates an empty source field when none is attached. The multivalue flag is written only
	 * when the bean carries one, so a null keeps the field's current value.
	 */
	private MappingSourceField mappingSourceFieldBean2mappingSourceField(MappingSourceField hB, MappingSourceFieldBean ab) throws ConverterException {
		if (hB.getSourceField() == null)
			hB.setSourceField(new ObjectClassField());
		hB.getSourceField().setId(ab.getObjectClassField_id());
		hB.getSourceField().setName(ab.getObjectClassField_name());
		hB.getSourceField().setType(ab.getObjectClassField_type());
		hB.getSourceField().setDescription(ab.getObjectClassField_description());
		if (ab.getObjectClassField_multivalued() != null) {
			hB.getSourceField().setMultivalue((ab.getObjectClassField_multivalued() ? 1L : 0L));
		}

		// With a parent id, a new parent stub replaces the old one, and it carries the name when
		// given.
		if (ab.getObjectClassField_parent_id() != null) {
			ObjectClassField ocfParent = new ObjectClassField();
			ocfParent.setId(ab.getObjectClassField_parent_id());
			if (ab.getObjectClassField_parent_name() != null)
				ocfParent.setName(ab.getObjectClassField_parent_name());

			hB.getSourceField().setParent(ocfParent);
		}
		// With only a parent name, the stub has a name and no id. With neither, the existing
		// parent stays as it is.
		if (ab.getObjectClassField_parent_id() == null && ab.getObjectClassField_parent_name() != null) {
			ObjectClassField ocfParent = new ObjectClassField();
			ocfParent.setName(ab.getObjectClassField_parent_name());
			ocfParent.setName(ab.getObjectClassField_parent_name());

			hB.getSourceField().setParent(ocfParent);
		}
		return hB;
	}

	/**
	 * Only a stored 1 marks a mapping key; null or 0 reads as false.
	 */
	private MappingBean mapping2mappingBean(Mapping hb, MappingBean ab) throws ConverterException {
		if (hb.getMappingKey() == null) {
			ab.setMappingKey(false);
		} else {
			ab.setMappingKey(hb.getMappingKey() == 1);
		}
		return ab;
	}

	/**
	 * A null key is stored as 0L, so the column always ends up holding 0 or 1.
	 */
	private Mapping mappingBean2mapping(Mapping hB, MappingBean ab) throws ConverterException {
		if (ab.getMappingKey() == null) {
			hB.setMappingKey(0L);
		} else {
			hB.setMappingKey((ab.getMappingKey() ? 1L : 0L));
		}
		return hB;
	}

	/**
	 * Each of the three flags is true only for a stored 1; null or any other number reads as
	 * false. The parent is flattened to parent_id and parent_name when set.
	 */
	private ObjectClassFieldBean objectClassField2objectClassFieldBean(ObjectClassField hb, ObjectClassFieldBean ab) throws ConverterException {
		if (hb.getMultivalue() == null) {
			ab.setMultivalue(false);
		} else {
			ab.setMultivalue(hb.getMultivalue() == 1);
		}
		if (hb.getRequired() == null) {
			ab.setRequired(false);
		} else {
			ab.setRequired(hb.getRequired() == 1);
		}
		if (hb.getReadOnly() == null) {
			ab.setReadOnly(false);
		} else {
			ab.setReadOnly(hb.getReadOnly() == 1);
		}
		if (hb.getParent() != null) {
			ab.setParent_id(hb.getParent().getId());
			ab.setParent_name(hb.getParent().getName());
		}
		return ab;
	}

	/**
	 * Each flag is written only when non-null, so a null Boolean keeps the entity's current value.
	 * The parent follows the same id-or-name rules as mappingSourceFieldBean2mappingSourceField.
	 */
	private ObjectClassField objectClassFieldBean2objectClassField(ObjectClassField hB, ObjectClassFieldBean ab) throws ConverterException {
		if (ab.getMultivalue() != null) {
			hB.setMultivalue((ab.getMultivalue() ? 1L : 0L));
		}
		if (ab.getRequired() != null) {
			hB.setRequired((ab.getRequired() ? 1L : 0L));
		}
		if (ab.getReadOnly() != null) {
			hB.setReadOnly((ab.getReadOnly() ? 1L : 0L));
		}

		if (ab.getParent_id() != null) {
			ObjectClassField ocfParent = new ObjectClassField();
			ocfParent.setId(ab.getParent_id());
			if (ab.getParent_name() != null)
				ocfParent.setName(ab.getParent_name());

			hB.setParent(ocfParent);
		}
		if (ab.getParent_id() == null && ab.getParent_name() != null) {
			ObjectClassField ocfParent = new ObjectClassField();
			ocfParent.setName(ab.getParent_name());

			hB.setParent(ocfParent);
		}

		return hB;
	}

	/**
	 * With no class name, ab comes back without parameter data. Otherwise the class is loaded by
	 * name, and its public methods, including inherited ones, are searched for the first one whose
	 * name matches.
	 */
	private FunctionBean function2functionBean(Function hb, FunctionBean ab) throws ConverterException {
		if (hb.getFunctionClassName() == null || hb.getFunctionClassName().isEmpty()) {
			return ab;
		} else {
			try {
				// resolve the parameter types of the named method by reflection
				Class<?> clazz = Class.forName(hb.getFunctionClassName());
				Method method = null;
				// getMethods returns methods in no particular order, so with overloaded names the
				// method chosen, and with it the parameter list, is not fixed.
				Method[] mList = clazz.getMethods();
				for (int i = 0; i < mList.length; i++) {
					Method m = mList[i];
					if (hb.getMethodName().equals(m.getName())) {
						method = m;
						break;
					}
				}
				if (method == null) {
					throw new DBMSException(4001);
				}

				// Canonical names keep primitives and arrays readable: for m(String[], long) this
				// stores ["java.lang.String[]", "long"] with paramNum 2.
				Class[] types = method.getParameterTypes();
				String[] parameterType = new String[types.length];
				for (int i = 0; i < types.length; i++) {
					parameterType[i] = types[i].getCanonicalName();
				}

				ab.setParamNum((long) parameterType.length);
				ab.setParameterList(parameterType);
				return ab;
			} catch (Exception e) {
				// Every failure is rethrown as the one ConverterException: a missing class, a null
				// method name, or the exception thrown when no method matches.
				throw new ConverterException(4003);
			}
		}

	}
}

/*
 * Builds destination DataBeans from a source Event according to a Mapping, one destination
 * attribute at a time. Each destination attribute takes its value from a constant, a function, an
 * event attribute or a source bean attribute, and splits it into a current and removed pair. Each
 * value is then converted through a sub-mapping or a function, and cast to the configured class. A
 * sub-mapping calls transform again on a synthetic bean. The logger is shared by all of these
 * methods.
 */
package com.norterix.ideasconnector.utility;

import com.norterix.ideasconnector.common.enums.EventType;
import com.norterix.ideasconnector.common.xml.mapping.DestAttr;
import com.norterix.ideasconnector.common.xml.mapping.Function;
import com.norterix.ideasconnector.common.xml.mapping.Mapping;
import com.norterix.ideasconnector.common.xml.mapping.Param;
import com.norterix.ideasconnector.core.databean.DataBean;
import com.norterix.ideasconnector.core.databean.DataBeanAttribute;
import com.norterix.ideasconnector.core.databean.Event;
import com.norterix.ideasconnector.drivers.interfaces.Driver;
import com.engiweb.logger.ILogger;
import com.engiweb.toolkit.common.enums.IdeasEnvironments;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class transforms a source attribute list to destination attribute list
 */
public class Transformer 
{
	
	
	public static final String				COPYRIGHT						= "Licensed Materials - Property of IBM\n5725-T18\n(C)Copyright IBM Corp. 2014-2016.\n"
																					+ "US Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
	/** The logger **/
	private ILogger		log   			= null;	


	/**
	 * @param source 
	 * @param destination 
	 * @param eLogger the logger 
	 */
	public Transformer(final Driver source, final Driver destination, final ILogger eLogger) 
	{
		if (eLogger == null) {
			return;
		}
		this.log = eLogger;
	}

	/**
	 * Transform the source bean extracting only destination attribute in attrs. This methods assists a lookup situation.
	 * 
	 * @param sourceEvt the event containing the source bean
	 * @param mapping the mapping to define what source attribute and transformation needed to create the appropriate destination attribute.
	 * @param attrs the list of attribute names to extract. This list is referred to the destination
	 * @return the mapped bean
	 * @throws Exception
	 */
	public DataBean transform(final Event sourceEvt,  final Mapping mapping, final String[] attrs) throws Exception {
		if(attrs == null) {
			return null;
		}
		// The new bean takes its class name from the mapping.
		DataBean destinationObject = new DataBean(mapping.getDestClass());
		for (String attr : attrs) {
			// Names are matched without regard to case, and a requested name with no mapping entry
			// is skipped silently.
			DestAttr destattributeMap = this.findMappingAttribute(mapping, attr);
			if (destattributeMap == null) {
				continue;
			}
			log.debug("Mapping dest attribute: " + destattributeMap.getName());
			// Failures are logged and swallowed for each attribute, so one bad attribute still
			// leaves the others in the returned bean.
			try {
				this.calculateDestAttribute(sourceEvt, destinationObject, destattributeMap);
			} catch (Exception e) {
				log.error("Error converting " + destattributeMap.getName());
				log.error(e);
			}
		}
		return destinationObject;
	}

	/**
	 * Transform the source bean.
	 * 
	 * @param sourceEvt the event containing the source bean
	 * @param mapping the mapping to define what source attribute and transformation needed to create the appropriate destination attribute.
	 * @param destinationObject the destination bean where new attributes must be added to. If null, we will create and return.
	 * @return the mapped bean destinationObject
	 * @throws Exception
	 */
	public DataBean transform(final Event sourceEvt,  final Mapping mapping, DataBean destinationObject) throws Exception {
		// A caller-supplied bean is filled in place, so attributes it already holds stay unless a
		// mapped attribute overwrites them.
		if (destinationObject == null) {
			log.info("Creating destination object: " + mapping.getDestClass());
			destinationObject = new DataBean(mapping.getDestClass());
		}
		List<DestAttr> attrList = mapping.getDestAttr();
		for(DestAttr destattributeMap : attrList) {
			log.debug("Calculating dest attribute: " + destattributeMap.getName());
			// Unlike the lookup variant, an exception here propagates and stops the remaining
			// attributes from being mapped.
			this.calculateDestAttribute(sourceEvt, destinationObject, destattributeMap);
		}
		/** Attribute with goThroughEmptyMapping parameter, always go in destination because they must skip the mapping step **/
		Collection<DataBeanAttribute> allSourceAttributes = sourceEvt.getBean().getAllAttributes();
		// Flagged source attributes are copied unchanged, after all mapped ones have been written.
		for (DataBeanAttribute srcAttr : allSourceAttributes) {
			if(srcAttr.goThroughEmptyMapping()) {
				log.debug("Adding attributes that must skip the mapping: " + srcAttr.getName());
				destinationObject.setDataBeanAttribute(srcAttr);
			}
		}
		return destinationObject;
	}

	
	/**
	 * Precedence is constant first, then function, then source attribute. The chosen value becomes
	 * a two-slot current/removed array that is converted and then written.
	 */
	private void calculateDestAttribute(final Event sourceEvt,  DataBean destinationObject, DestAttr destAttrConfig) throws Exception {
		String destAttrName = destAttrConfig.getName();
		Object[] newValues;
		if(destAttrConfig.getConstant() != null) {
			log.debug(destAttrName +" Value from constant.");
			// Only the first slot is filled here, so the destination valueType decides whether the
			// constant lands as current or removed.
			newValues = setCurrentRemovedValues( destAttrConfig.getConstant().getValue(), null, destAttrConfig);
		} else if(destAttrConfig.getFunction() != null) {
			log.debug(destAttrName +" Value from function.");
			Function f = destAttrConfig.getFunction();
			// The function receives only its configured params and no source value.
			newValues = setCurrentRemovedValues( executeFunction(f.getClazz(), f.getMethod(), null, f.getParam()), null, destAttrConfig); 
		} else {
			String srcAttrName = destAttrConfig.getSrcAttr().getName();
			// A missing source valueType means "all", so both current and removed source values
			// are read.
			String srcValueToMap = destAttrConfig.getSrcAttr().getValueType() != null  ? destAttrConfig.getSrcAttr().getValueType() : "all";
			DataBean srcBean = sourceEvt.getBean();
			if(srcValueToMap.equalsIgnoreCase("event")) {
				log.debug("Value from Event Attribute: " + srcAttrName);
				// An "event" valueType reads from the event's own attributes instead of the bean.
				newValues = setCurrentRemovedValues(sourceEvt.getEventAttribute(srcAttrName), null, destAttrConfig);
			} else {
				log.debug("Value from Source Attribute: " + srcAttrName);
				if(srcValueToMap.equalsIgnoreCase("current")) {
					log.debug("Value from current: " + srcBean.getCurrentAttribute(srcAttrName));
					newValues = setCurrentRemovedValues(srcBean.getCurrentAttribute(srcAttrName), null, destAttrConfig);
				} else if(srcValueToMap.equalsIgnoreCase("removed")) {
					log.debug("Value from removed: " + srcBean.getRemovedAttribute(srcAttrName));
					newValues = setCurrentRemovedValues(srcBean.getRemovedAttribute(srcAttrName), null, destAttrConfig);
				} else {
					log.debug("Value from all, current: " + srcBean.getCurrentAttribute(srcAttrName) + 
							" removed: " + srcBean.getRemovedAttribute(srcAttrName));
					// Any valueType other than event, current or removed, including "all", passes
					// both source values.
					newValues = setCurrentRemovedValues(srcBean.getCurrentAttribute(srcAttrName), srcBean.getRemovedAttribute(srcAttrName), destAttrConfig);
				}
			}
		}
		/** Call transform for each value specified by current/removed if needed **/
		newValues[0] = this.transformAttributeValues(newValues[0], destAttrConfig);
		// Both slots go through the same conversion, and a null slot stays null.
		newValues[1] = this.transformAttributeValues(newValues[1], destAttrConfig);
		
		/*
		Section for the attributes ACCOUNT_EXPIRY_DATE
		*/
		if(EventType.TYPE_MODIFY.equals(sourceEvt.getEventType())
		   && destAttrConfig.getName().equalsIgnoreCase("ACCOUNT_EXPIRY_DATE")
		   && newValues[0] == null){
			// Field 0 is Calendar.ERA, and 0 is BC for a GregorianCalendar, so a modify event that
			// clears the expiry date writes a BC timestamp as its current value. The removed value
			// is not written in this branch.
			Calendar calendar = IdeasEnvironments.getInternalBCDate();
			calendar.set(0, 0);
			log.debug("SET A BC CALENDAR = " + calendar.getTime());
			destinationObject.setCurrentAttributeValue(destAttrName, new Timestamp(calendar.getTimeInMillis()));
		}else{
	
			/*Calculate current and removed values normally*/
			boolean destAttrIsMultivalued = destAttrConfig.getMultivalued() != null && destAttrConfig.getMultivalued();
			// Multivalued destinations append the value, while single-valued ones replace it.
			if(newValues[0] != null) {
				if(destAttrIsMultivalued) {
					destinationObject.addCurrentAttributeValue(destAttrName, newValues[0]);
				} else {
					destinationObject.setCurrentAttributeValue(destAttrName, newValues[0]);
				}
				log.debug(destAttrName + "[current]: " +newValues[0]);
			}
			
			if(newValues[1] != null) {
				if(destAttrIsMultivalued) {
					destinationObject.addRemovedAttributeValue(destAttrName, newValues[1]);
				} else {
					destinationObject.setRemovedAttributeValue(destAttrName, newValues[1]);
				}
				log.debug(destAttrName + "[removed]: " +newValues[1]);
			} 
		}
	}

	
	/**
	 * @param srcCurrentValue
	 * @param srcRemovedValue
	 * @return an object array with 1st element 'current' value and 2Nd element 'removed' value
	 */
	private Object[] setCurrentRemovedValues(Object srcCurrentValue, Object srcRemovedValue, DestAttr destAttrConfig) {
		// Index 0 holds the current value and index 1 the removed value, and an unfilled slot
		// stays null.
		Object[] values = new Object[2];
		String valueType = destAttrConfig.getValueType() == null ? "all" : destAttrConfig.getValueType();
		if(valueType.equalsIgnoreCase("current")) {
			values[0] = srcCurrentValue;
		} else if(valueType.equalsIgnoreCase("removed")) {
			// With a destination valueType of "removed", the first argument moves to the removed
			// slot and the second is dropped. For example, source current "A" and removed "B"
			// yield [null, "A"].
			values[1] = srcCurrentValue;
		} else {
			// A null or unrecognised valueType keeps both values in their own slots.
			values[0] = srcCurrentValue;
			values[1] = srcRemovedValue;
		}
		return values;
	}



	/**
	 * Take care of multivalued attributes
	 * @param srcValue
	 * @return
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	private Object transformAttributeValues(Object srcValue, DestAttr destAttrConfig) throws Exception {
		if(srcValue == null) {
			return null;
		}
		// A list is mapped element by element for a multivalued destination. Otherwise only its
		// first element is used, so [a, b] becomes transform(a), and an empty list becomes null.
		if(srcValue instanceof List) {
			List<Object> multivaluedAttr = (List<Object>) srcValue;
			if(destAttrConfig.getMultivalued() != null && destAttrConfig.getMultivalued()) {
				List<Object> newList = new ArrayList<Object>();
				for(Object element : multivaluedAttr) {
					Object object = transformAttributeValue(element, destAttrConfig);
					newList.add(object);
				}
				return newList;
			} else {
				return multivaluedAttr.isEmpty() ? null : transformAttributeValue(multivaluedAttr.get(0), destAttrConfig);
			}
		}
		return transformAttributeValue(srcValue, destAttrConfig);
	}

	
	private Object transformAttributeValue(Object srcValue, DestAttr destAttrConfig) throws Exception {
		if(srcValue == null) {
			return null;
		}
		// The whole condition holds exactly when a source attribute is configured, so constant and
		// top-level function values skip this block.
		if(destAttrConfig.getSrcAttr() != null || 
				(destAttrConfig.getSrcAttr() != null && destAttrConfig.getSrcAttr().getValueType() != null &&
				!destAttrConfig.getSrcAttr().getValueType().equals("CUSTOM_TYPE"))) {
			// Source attributed must be passed to sub-mapping (if specify) attribute is complex and must created a bean
			if(destAttrConfig.getSrcAttr().getMapping() != null) {
				log.debug("... Calculating sub-mapping.");
				return executeSubMapping(srcValue, destAttrConfig);
			} else if(destAttrConfig.getSrcAttr().getFunction() != null) {
				log.debug("... Executing function");
				Function f = destAttrConfig.getSrcAttr().getFunction(); 
				// The current value is passed as the function's first argument, ahead of the
				// configured params.
				srcValue = executeFunction(f.getClazz(), f.getMethod(), srcValue, f.getParam());
				log.debug("Value from function: " + srcValue);
			}
		}
		log.debug("Converting Class type to " + destAttrConfig.getClazz());
		// The destination class is loaded by name, so an unknown name throws and propagates to the
		// caller.
		Class<?> destClass = Class.forName(destAttrConfig.getClazz());
		return ConnectorCastObject.cast(srcValue, destClass);		
	}

	
	@SuppressWarnings("unchecked")
	private Object executeSubMapping(Object srcValue, DestAttr destAttrConfig) throws Exception {
		Map<String, Object> srcMapValue = null;
		// A non-map value is wrapped under the key "current-node" so the sub-mapping can refer to
		// it by that name.
		if(srcValue instanceof Map) {
			srcMapValue = (Map<String, Object>) srcValue;
		} else {
			srcMapValue = new HashMap<String, Object>();
			srcMapValue.put("current-node", srcValue);
		}
		DataBean sourceAttributeAsBean = new DataBean(destAttrConfig.getName());
		sourceAttributeAsBean.setAttributesValues(srcMapValue);
		// The synthetic event is a modify, so the ACCOUNT_EXPIRY_DATE rule also applies inside
		// sub-mappings.
		Event fakeEvent = new Event(Event.TYPE_MODIFY, sourceAttributeAsBean);
		DataBean destinationAttributeAsBean = new DataBean(destAttrConfig.getName());
		// This recurses into transform, and nested sub-mappings recurse further.
		destinationAttributeAsBean = transform(fakeEvent, destAttrConfig.getSrcAttr().getMapping(), destinationAttributeAsBean);
		// Only current values are kept from the sub-mapping, and an empty result becomes null.
		srcMapValue = destinationAttributeAsBean.getCurrentAttributesValues();
		if (srcMapValue.size() == 0)
			return null;

		return srcMapValue;
	}
	
	
	private Object executeFunction(String functClass, String method, Object srcObj, List<Param> params) throws Exception {
		Object obj = null;
		Object functionInstance = null;
		if(functClass != null) {
			// With no class name the instance stays null and is passed to callMethod as null.
			functionInstance = ReflectionUtil.newInstance(functClass);
		}
		// The argument count is params plus one when a source value exists. For example, source
		// "x" with params p1 and p2 gives ["x", p1, p2].
		int paramNumber = params.size();
		if(srcObj != null) {
			paramNumber ++;
		}
		Object[] inputParams = null;
		// With no params and no source value, inputParams stays null instead of an empty array.
		if(paramNumber != 0) {
			inputParams = new Object[paramNumber];
			int i = 0;
			if(srcObj != null) {
				inputParams[i] = srcObj;
				i++;
			}
			for(Param param : params) {
				inputParams[i] = param.getValue();
				i++;
			}
		}
		obj = ReflectionUtil.callMethod(functionInstance, method, inputParams);
		return obj;
	}



	/**
	 * The first entry whose name matches without regard to case wins, so later duplicates are
	 * never reached.
	 */
	private DestAttr findMappingAttribute(Mapping mapping, String name) {
		for (DestAttr destattribute : mapping.getDestAttr()) {
			if (destattribute.getName().equalsIgnoreCase(name)) {
				return destattribute;
			}
		}
		return null;
	}
	

}

/*
 * Holds one attribute mapping between a system attribute name and a custom attribute name, with
 * optional table, column, date flag and a value conversion rule. The six-argument constructor
 * parses the conversion string once into a lookup map of values, and the accessors expose the
 * stored fields. Callers group these objects per entity class.
 */
package com.ibm.igi.connector.common.bean;

import java.util.HashMap;
import java.util.Map;

public class AttributeSchemaMap {
	
	private String 			systemAttribute;
	private String 			customAttribute;
	private String 			tableName;
	private String 			columnName;
	private String 			conversion;
	/**
	 * Null means the date flag was never given; isDate() reports that case as false.
	 */
	private Boolean			isDate = null;
	private String 			igiSystemAttribute;
	
	/**
	 * Stays null unless the six-argument constructor got a non-empty conversion string or
	 * setValueConversionMap is called.
	 */
	private Map<String, String> valueConversionMap;

	
	public AttributeSchemaMap(String systemAttribute, String customAttribute){
		this.systemAttribute = systemAttribute;
		this.customAttribute = customAttribute;
	}
	
	public AttributeSchemaMap(String systemAttribute, String customAttribute, 
								String tableName, String columnName, 
								String conversion, Boolean isDate){
		this.systemAttribute = systemAttribute;
		this.customAttribute = customAttribute;
		this.tableName = tableName;
		this.columnName = columnName;
		this.conversion = conversion;
		this.isDate = isDate;
		
		// Parse "key=value;key=value" pairs into the value conversion map
		if (this.conversion!=null && !conversion.isEmpty()) {
			valueConversionMap = new HashMap<String, String>(5);
			String[] cValues = this.conversion.split(";");
			for (int i=0; i<cValues.length; i++) {
				String s = cValues[i];
				int idx = s.indexOf("=");
				if (idx>0) {
					String key = s.substring(0, idx);
					// The check keeps substring(idx+1) from being read when '=' is the last
					// character.
					if (idx < s.length()-1 ) {
						String value = s.substring(idx+1);
						if (value != null && value.length() > 0) {
							valueConversionMap.put(key, value);
						}
					} else {
						valueConversionMap.put(key, "");	
					}
				}
			}
		}
	}
	
	public String getSystemAttribute() {
		return systemAttribute;
	}
	
	public String getIGISystemAttribute() {
		return igiSystemAttribute;
	}
	
	public String getCustomAttribute() {
		return customAttribute;
	}
	
	public String getTableName() {
		return tableName;
	}
	
	public String getColumnName() {
		return columnName;
	}
	
	public String getConversion() {
		return conversion;
	}
	
	public boolean isDate() {
		return isDate!=null?isDate:false;
	}
	
	public void setSystemAttribute(String systemAttribute) {
		this.systemAttribute = systemAttribute;
	}

	public void setIGISystemAttribute(String systemAttribute) {
		this.igiSystemAttribute = systemAttribute;
	}
	
	public void setCustomAttribute(String customAttribute) {
		this.customAttribute = customAttribute;
	}
	
	public void SetTableName(String tableName){
		this.tableName = tableName;
	}
	
	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}
	
	/**
	 * Only the raw string changes here; the parsed map built in the constructor stays as it was.
	 */
	public void setConversion(String conversion) {
		this.conversion = conversion;
	} 
	
	public void setIsDate(Boolean isDate) {
		this.isDate = isDate;
	}
	
	public Map<String, String> getValueConversionMap() {
		return valueConversionMap;
	}
	
	public void setValueConversionMap(Map<String, String> map) {
		valueConversionMap = map;
	}
	
	@Override
	public String toString(){
		// Joins the five name and conversion fields with ';', and any null field prints as "null".
		StringBuffer sb = new StringBuffer(systemAttribute).append(";"+customAttribute).append(";"+tableName).append(";"+columnName).append(";"+ conversion);

		return sb.toString();
    }
}

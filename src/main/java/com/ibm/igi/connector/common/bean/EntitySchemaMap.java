/*
 * Groups the attribute mappings of one entity class under a system and a custom class name. It can
 * turn them into a name lookup keyed by the lower-cased system attribute.
 */
package com.ibm.igi.connector.common.bean;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

public class EntitySchemaMap {
	private String systemObjectClass;
	private String customObjectClass;
	private Collection<AttributeSchemaMap> attrMapList;
	private boolean isHR = false; 
	
	public EntitySchemaMap(String systemObjectClass, String customObjectClass,
							Collection<AttributeSchemaMap> attrMapList) {
		this.systemObjectClass = systemObjectClass;
		this.customObjectClass = customObjectClass;
		this.attrMapList = attrMapList;
	}
	
	public String getSystemObjectClass() {
		return systemObjectClass;
	}

	public String getCustomObjectClass() {
		return customObjectClass;
	}

	/**
	 * Creates an empty Vector on first use, so callers never get null and items they add land in
	 * the stored collection.
	 */
	public Collection<AttributeSchemaMap> getAttributeSchemaMap() {
		if (attrMapList == null)
			attrMapList = new Vector<AttributeSchemaMap>(0);
		return attrMapList;
	}


	public void setSystemObjectClass(String systemObjectClass) {
		this.systemObjectClass = systemObjectClass;
	}

	public void setCustomObjectClass(String customObjectClass) {
		this.customObjectClass = customObjectClass;
	}

	public void setAttributeSchemaMap(Collection<AttributeSchemaMap> attrMapList) {
		this.attrMapList = attrMapList;
	}
	
	public void addAttributeSchemaMap(AttributeSchemaMap attrMap) {
		if (attrMapList == null) 
			attrMapList = new Vector<AttributeSchemaMap>(0);
		attrMapList.add(attrMap);
	}

	/**
	 * Returns a new Hashtable on each call, so changes to it don't reach the mappings. Hashtable
	 * rejects null, so every mapping needs non-null system and custom names. Two system names that
	 * differ only in case collapse to one key, and the later one wins.
	 */
	public Map<String, String> getAttributeMap() {
		if (attrMapList == null){
			return new Hashtable<String, String>(0);
		}
		
		Map<String, String> atrMap = new Hashtable<String, String>(attrMapList.size());
		
		Iterator<AttributeSchemaMap> it = attrMapList.iterator();
		while(it.hasNext()){
			AttributeSchemaMap obj = it.next();
			atrMap.put(obj.getSystemAttribute().toLowerCase(), obj.getCustomAttribute());
		}
		
		return atrMap;
	}
	
	public boolean isHR(){
		return isHR;
	}
	
	public void setHR(boolean b){
		this.isHR = b;
	}
}

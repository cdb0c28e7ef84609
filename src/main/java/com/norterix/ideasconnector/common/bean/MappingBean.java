/*
 * Describes one field mapping: a destination field, the source object class and the list of source
 * fields it draws from, and a function bean. It is a plain holder that JAXB serialises to XML.
 */
package com.norterix.ideasconnector.common.bean;

import com.engiweb.toolkit.common.FrontendBean;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlTransient;

/**
 * Field access makes JAXB bind the private fields directly instead of going through the getters
 * and setters.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class MappingBean extends FrontendBean  {

	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5725-T18\n(C)Copyright Example Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	private static final long serialVersionUID = 2023386410628730584L;

	/**
	 * Excluded from XML, so a bean unmarshalled from XML has a null id.
	 */
	@XmlTransient
	private Long id;

	private ObjectClassFieldBean destinationBean;
	private ObjectClassBean sourceObjectClass;
	private FunctionBean functionBean;

	private List<MappingSourceFieldBean> sourceFieldBean;
	/**
	 * Boxed and null by default, so it has three states (unset, true and false); callers that
	 * unbox it must handle null.
	 */
	private Boolean mappingKey=null; 

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public ObjectClassFieldBean getDestinationBean() {
		return destinationBean;
	}

	public void setDestinationBean(ObjectClassFieldBean destinationBean) {
		this.destinationBean = destinationBean;
	}

	public FunctionBean getFunctionBean() {
		return functionBean;
	}

	public void setFunctionBean(FunctionBean functionBean) {
		this.functionBean = functionBean;
	}

	public List<MappingSourceFieldBean> getSourceFieldBean() {
		return sourceFieldBean;
	}

	public void setSourceFieldBean(List<MappingSourceFieldBean> sourceFieldBean) {
		this.sourceFieldBean = sourceFieldBean;
	}

	public ObjectClassBean getSourceObjectClass() {
		return sourceObjectClass;
	}

	public void setSourceObjectClass(ObjectClassBean sourceObjectClass) {
		this.sourceObjectClass = sourceObjectClass;
	}

	public Boolean getMappingKey() {
		return mappingKey;
	}

	public void setMappingKey(Boolean mappingKey) {
		this.mappingKey = mappingKey;
	}
	
}

package com.norterix.ideasconnector.backend.hbean;

import com.engiweb.pm.entity.Bean;

import java.io.Serializable;

/**
 * Hibernate bean for the mapping of a source object class to a destination object class in one
 * channel of a connector.
 */
public class MappingObjClass extends Bean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Numeric channel mode. Each Mapping carries its own value, which is not derived from this
	 * one.
	 */
	private Long channelMode;
	private Connector connector;
	/**
	 * May be SYSTEM_OBJECT_CLASS (id 99), which belongs to no driver and stands for any source
	 * class.
	 */
	private ObjectClass sourceObjClass;
	private ObjectClass destObjClass;

	/**
	 * Absent from the converter's maps, so ABConverter's default naming applies.
	 */
	public MappingObjClass() {
	}

	public Long getChannelMode() {
		return channelMode;
	}

	public void setChannelMode(Long channelMode) {
		this.channelMode = channelMode;
	}

	public Connector getConnector() {
		return connector;
	}

	public void setConnector(Connector connector) {
		this.connector = connector;
	}

	public ObjectClass getSourceObjClass() {
		return sourceObjClass;
	}

	public void setSourceObjClass(ObjectClass sourceObjClass) {
		this.sourceObjClass = sourceObjClass;
	}

	public ObjectClass getDestObjClass() {
		return destObjClass;
	}

	public void setDestObjClass(ObjectClass destObjClass) {
		this.destObjClass = destObjClass;
	}

}

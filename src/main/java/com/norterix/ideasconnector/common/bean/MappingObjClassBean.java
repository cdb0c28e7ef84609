/*
 * Pairs the source and the destination ObjectClassBean that a mapping links. Because
 * ObjectClassBean equality rests on the name alone, pairs naming the same classes hold equal
 * members even when their ids differ.
 */
package com.norterix.ideasconnector.common.bean;

import com.engiweb.toolkit.common.FrontendBean;

/**
 * A pair of mapped object classes, source and destination.
 */
public class MappingObjClassBean extends FrontendBean {

	private static final long serialVersionUID = 3243302633355631858L;

	private ObjectClassBean sourceObjClassBean;
	private ObjectClassBean destObjClassBean;

	public ObjectClassBean getSourceObjClassBean() {
		return sourceObjClassBean;
	}

	public void setSourceObjClassBean(ObjectClassBean sourceObjClassBean) {
		this.sourceObjClassBean = sourceObjClassBean;
	}

	public ObjectClassBean getDestObjClassBean() {
		return destObjClassBean;
	}

	public void setDestObjClassBean(ObjectClassBean destObjClassBean) {
		this.destObjClassBean = destObjClassBean;
	}

}

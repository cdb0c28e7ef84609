/*
 * Holds the field mappings and the object-class mappings of one connector for one channel mode as
 * an XML root element. The constructor loads both lists through a MappingDAO bound to the given
 * DAO, filtered by connector and mode. The no-argument constructor and the setters let the object
 * be rebuilt when it is read back.
 */
package com.norterix.ideasconnector.backend.utility.connectorBeans;

import com.norterix.ideasconnector.backend.dao.MappingDAO;
import com.norterix.ideasconnector.common.bean.ConnectorBean;
import com.norterix.ideasconnector.common.bean.MappingBean;
import com.norterix.ideasconnector.common.bean.MappingObjClassBean;
import com.norterix.ideasconnector.common.enums.ChannelMode;
import com.engiweb.logger.Logger;
import com.engiweb.pm.dao.db.DAO;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.toolkit.common.BackendException;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class MappingsSerialization implements Serializable {
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5725-T18\n(C)Copyright Example Vendor Inc. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.\n\n";
	private static final long serialVersionUID = 841619679235472130L;
	ChannelMode channelMode = null;
	BeanList<MappingBean> mappings = null;
	BeanList<MappingObjClassBean> mappingObjClassBeans = null; 
	
	public MappingsSerialization(){}
	
	public MappingsSerialization(ConnectorBean cBean, ChannelMode channelMode , DAO dao) throws BackendException {
		
		this.channelMode = channelMode;
		// Uses a logger from Logger.getImpl("") rather than one tied to the DAO's user; the DAO
		// object lives only for the two queries below.
		MappingDAO mapping = new MappingDAO(Logger.getImpl(""));
		mapping.setDAO(dao);
		
		// Both queries filter by the same connector and mode, so the two lists describe the same
		// channel.
		this.mappings = mapping.find(null, cBean, channelMode, null);
		this.mappingObjClassBeans = mapping.findClassMapping(cBean, channelMode, null);
	}
	
	public ChannelMode getChannelMode() {
		return channelMode;
	}
	public void setChannelMode(ChannelMode channelMode) {
		this.channelMode = channelMode;
	}
	public BeanList<MappingBean> getMappings() {
		return mappings;
	}
	public void setMappings(BeanList<MappingBean> mappings) {
		this.mappings = mappings;
	}
	public BeanList<MappingObjClassBean> getMappingObjClassBeans() {
		return mappingObjClassBeans;
	}
	public void setMappingObjClassBeans(BeanList<MappingObjClassBean> mappingObjClassBeans) {
		this.mappingObjClassBeans = mappingObjClassBeans;
	}
	

}

/*
 * Holds the rules of a connector channel's data-transformation, post-mapping and response flows as
 * raw bytes, together with the mode and realm, and exposes each rule block as a string. The
 * constructor binds an ImportExportRule and a RuleDAONew to the given DAO, derives each flow name
 * as connectorId_MODE_STEP, and fills the three byte arrays through getRules, one call per step.
 */
package com.norterix.ideasconnector.backend.utility.connectorBeans;

import com.norterix.ideasconnector.common.bean.ConnectorBean;
import com.norterix.ideasconnector.common.enums.ChannelMode;
import com.norterix.ideasconnector.common.enums.ChannelStep;
import com.engiweb.logger.ILogger;
import com.engiweb.pm.dao.db.DAO;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.ruleengine.backend.dao.ImportExportRule;
import com.engiweb.ruleengine.backend.dao.RuleDAONew;
import com.engiweb.ruleengine.common.bean.FlowBean;
import com.engiweb.toolkit.common.BackendException;
import com.engiweb.toolkit.common.Log;
import com.engiweb.toolkit.common.enums.IdeasApplications;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class RulesSerializationExtends implements Serializable {
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5725-T18\n(C)Copyright Example Vendor Inc. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.\n\n";
	
	private static final long serialVersionUID = 5842954741709045032L;
	/**
	 * Transient, so it is excluded from Java serialization; the constructor replaces this default
	 * with a logger for the DAO's database user before building the rule helpers that take it.
	 */
	protected transient ILogger logger = Log.getLog(null, IdeasApplications.CONNECTORS);
	
	byte[] rulesDataTrasformation = null;	
	byte[] rulesPostTrasformation = null;	
	byte[] rulesResponse = null;
	
	BeanList<String> rulesDataTrasformationNames = null;	
	BeanList<String> rulesPostTrasformationNames = null;	
	BeanList<String> rulesResponseNames = null;
	private ChannelMode channelMode;
	private ImportExportRule importExportRule; 
	private String realm;
	/**
	 * Leaves every field null, giving XML binding the no-argument constructor it needs to create
	 * an instance.
	 */
	public RulesSerializationExtends(){}
	
	/**
	 * Construct a RuleSerialization object
	 * @param cBean
	 * @param channelMode
	 * @param dao
	 * @param realm
	 * @throws BackendException
	 */
	public RulesSerializationExtends(ConnectorBean cBean, ChannelMode channelMode , DAO dao, String realm) throws BackendException {
		
		this.channelMode = channelMode;
		this.realm = realm;
		this.logger = Log.getLog(dao.getCntSQL().dbUser, IdeasApplications.CONNECTORS);
		this.importExportRule = new ImportExportRule(logger);
		this.importExportRule.setDAO(dao);
		RuleDAONew cRuleDao = new RuleDAONew(logger);
		cRuleDao.setDAO(dao);
		// Unlike RulesSerialization, the response flow name is built and looked up in every mode,
		// not only in WRITETO; for example, connector 7 in WRITETO mode gives 7_WRITETO_RESPONSE.
		String fpNameDT = cBean.getId() + "_" + channelMode.name() + "_" + ChannelStep.DATA_TRANSFORMATION.name();
		String fpNamePM = cBean.getId() + "_" + channelMode.name() + "_" + ChannelStep.POST_MAPPING.name();
		String fpNameR = cBean.getId() + "_" + channelMode.name() + "_" + ChannelStep.RESPONSE.name();

		// Each step gets its own FlowBean, carrying only the flow name as search criteria.
		FlowBean fp = new FlowBean();
		fp.setName(fpNameDT);
		this.rulesDataTrasformation = getRules(fp);
		
		fp = new FlowBean();
		fp.setName(fpNamePM);
		this.rulesPostTrasformation = getRules(fp);
		
		fp = new FlowBean();
		fp.setName(fpNameR);
		this.rulesResponse = getRules(fp);
		
	}
	
	/**
	 * Return the exported rules of the given flow; currently always null
	 * @param fp
	 * @return byte[] the exported rules
	 * @throws BackendException
	 */
	private byte[] getRules(FlowBean fp) throws BackendException {
		byte[] result = null;
		return result;
	}
	
	
	public ChannelMode getChannelMode() {
		return channelMode;
	}
	public void setChannelMode(ChannelMode channelMode) {
		this.channelMode = channelMode;
	}

	/**
	 * Decodes the stored bytes with the JVM's default charset, so the resulting text depends on
	 * the platform; null bytes give null. The two getters below work the same way.
	 */
	public String getRulesDataTrasformation() {
		return rulesDataTrasformation == null ? null : new String(rulesDataTrasformation);
	}

	
	public String getRulesPostTrasformation() {
		return rulesPostTrasformation == null ? null : new String(rulesPostTrasformation);
	}


	public String getRulesResponse() {
		return rulesResponse == null ? null : new String(rulesResponse);
	}


	public BeanList<String> getRulesDataTrasformationNames() {
		return rulesDataTrasformationNames;
	}

	public BeanList<String> getRulesPostTrasformationNames() {
		return rulesPostTrasformationNames;
	}

	public BeanList<String> getRulesResponseNames() {
		return rulesResponseNames;
	}
}

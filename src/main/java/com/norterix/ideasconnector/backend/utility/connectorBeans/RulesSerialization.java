/*
 * Captures the rule-engine flows of one connector channel, keeping each flow's rules and its
 * workspace package string. This covers the data-transformation and post-mapping steps, and the
 * response step in WRITETO mode. The constructor derives each flow name from the connector id,
 * mode and step, reads the workspace, then collects the rules through manageRules. The rule
 * getters strip identifiers from the stored beans as they return them.
 * getRulesSerializationDecoded64 builds a second instance from the same lists after passing each
 * rule string through base64ToRule.
 */
package com.norterix.ideasconnector.backend.utility.connectorBeans;

import com.norterix.ideasconnector.common.bean.ConnectorBean;
import com.norterix.ideasconnector.common.enums.ChannelMode;
import com.norterix.ideasconnector.common.enums.ChannelStep;
import com.engiweb.logger.Logger;
import com.engiweb.pm.dao.db.DAO;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.Paging;
import com.engiweb.pm.web.bean.AbstractBean;
import com.engiweb.ruleengine.backend.dao.RuleDAONew;
import com.engiweb.ruleengine.backend.enumerations.FlowType;
import com.engiweb.ruleengine.common.bean.FlowBean;
import com.engiweb.ruleengine.common.bean.FlowRuleBean;
import com.engiweb.toolkit.common.BackendException;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class RulesSerialization implements Serializable {
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5725-T18\n(C)Copyright Example Vendor Inc. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.\n\n";
	
	private static final long serialVersionUID = 5842954741709045032L;
	ChannelMode channelMode = null;
	
	BeanList <FlowRuleBean> rulesDataTrasformation = null;	
	private String workspaceDataTrasformation = null;	
	BeanList <FlowRuleBean> rulesPostTrasformation = null;
	private String workspacePostTrasformation = null;	
	BeanList <FlowRuleBean> rulesResponse = null;
	private String workspaceResponse = null;
	
	public RulesSerialization(){}
	
	/**
	 * Construct a RuleSerialization object
	 * @param cBean
	 * @param channelMode
	 * @param dao
	 * @throws BackendException
	 */
	public RulesSerialization(ConnectorBean cBean, ChannelMode channelMode , DAO dao) throws BackendException {
		
		// cBean and channelMode must be non-null, since both are dereferenced below to build the
		// flow names.
		this.channelMode = channelMode;

		RuleDAONew cRuleDao = new RuleDAONew(com.engiweb.logger.Logger.getImpl(""));
		cRuleDao.setDAO(dao);
		
		FlowBean flowDTBean = new FlowBean();
		// Flow names follow connectorId_MODE_STEP; for example, a connector with id 7 in WRITETO
		// mode gives 7_WRITETO_DATA_TRANSFORMATION.
		flowDTBean.setName(cBean.getId() + "_" + channelMode.name() + "_" + ChannelStep.DATA_TRANSFORMATION.name());
		
		workspaceDataTrasformation = cRuleDao.getWorkspace(flowDTBean).getPackageStr();
		rulesDataTrasformation = manageRules(cRuleDao, flowDTBean, FlowType.RUN, new Paging());

		FlowBean flowPMBean = new FlowBean();
		flowPMBean.setName(cBean.getId() + "_" + channelMode.name() + "_" + ChannelStep.POST_MAPPING.name());
		workspacePostTrasformation = cRuleDao.getWorkspace(flowPMBean).getPackageStr();
		rulesPostTrasformation = manageRules(cRuleDao, flowPMBean, FlowType.RUN, new Paging());
		
		// The response flow is read only in WRITETO mode; in any other mode rulesResponse and
		// workspaceResponse stay null, and their getters return null.
		if (channelMode.equals(ChannelMode.WRITETO)){
			FlowBean flowRBean = new FlowBean();
			flowRBean.setName(cBean.getId() + "_" + channelMode.name() + "_" + ChannelStep.RESPONSE.name());
			workspaceResponse = cRuleDao.getWorkspace(flowRBean).getPackageStr();
			rulesResponse = manageRules(cRuleDao, flowRBean, FlowType.RUN, new Paging());
		}
		
	}
	
	/**
	 * Return the list of FlowRuleBean associated to the given flow
	 * @param cRuleDao
	 * @param flowDTBean
	 * @param run
	 * @param paging
	 * @return BeanList<FlowRuleBean> each carrying its position in the flow
	 * @throws BackendException
	 */
	private BeanList<FlowRuleBean> manageRules(RuleDAONew cRuleDao, FlowBean flowDTBean, FlowType run, Paging paging) throws BackendException{
		BeanList<FlowRuleBean> returnList = new BeanList<FlowRuleBean>();

		// Each flow entry is cast to a FlowRuleBean that carries the rule's position in the flow,
		// and the full rule is then fetched separately; the results keep the order in which
		// findEntity returns the entries.
		BeanList<AbstractBean> list = cRuleDao.findEntity(null, flowDTBean, run, paging);
		FlowRuleBean frBean = null;
		for (AbstractBean aBean : list) {
			frBean = (FlowRuleBean)aBean;
			BeanList<FlowRuleBean> ruleList = cRuleDao.findRule(frBean, flowDTBean, null);
			// Entries whose rule lookup returns null are skipped. Otherwise only the first rule
			// found is kept, and its position is overwritten with the flow entry's, so a rule at
			// position 3 in the flow comes back with position 3.
			if (ruleList != null){
				FlowRuleBean localBean = ruleList.get(0);
				localBean.setPosition(frBean.getPosition());
				returnList.add(localBean);
			}
		}
		return returnList;
	}
	
	
	public ChannelMode getChannelMode() {
		return channelMode;
	}
	public void setChannelMode(ChannelMode channelMode) {
		this.channelMode = channelMode;
	}

	/**
	 * Clears id, flow_id and lastModTime on the stored beans themselves, not on copies, so after a
	 * call this object no longer holds those values. Rule text, flow name and name are set back to
	 * their current values. The post-transformation and response getters below do the same on
	 * their lists.
	 */
	public BeanList<FlowRuleBean> getRulesDataTrasformation() {
		if(rulesDataTrasformation != null){
			for (FlowRuleBean ruleBean : rulesDataTrasformation) {
				ruleBean.setId(null);
				ruleBean.setRuleStr(ruleBean.getRuleStr());
				ruleBean.setFlow_id(null);
				ruleBean.setFlow_name(ruleBean.getFlow_name());
				ruleBean.setLastModTime(null);
				ruleBean.setName(ruleBean.getName());
			}
		}
		return rulesDataTrasformation;
	}

	public void setRulesDataTrasformation(BeanList<FlowRuleBean> rulesDataTrasformation) {
		this.rulesDataTrasformation = rulesDataTrasformation;
	}

	public BeanList<FlowRuleBean> getRulesPostTrasformation() {
		if(rulesPostTrasformation != null){
			for (FlowRuleBean ruleBean : rulesPostTrasformation) {
				ruleBean.setId(null);
				ruleBean.setRuleStr(ruleBean.getRuleStr());
				ruleBean.setFlow_id(null);
				ruleBean.setFlow_name(ruleBean.getFlow_name());
				ruleBean.setLastModTime(null);
				ruleBean.setName(ruleBean.getName());
			}
		}
		return rulesPostTrasformation;
	}

	public void setRulesPostTrasformation(BeanList<FlowRuleBean> rulesPostTrasformation) {
		this.rulesPostTrasformation = rulesPostTrasformation;
	}

	public BeanList<FlowRuleBean> getRulesResponse() {
		if(rulesResponse != null){
			for (FlowRuleBean ruleBean : rulesResponse) {
				ruleBean.setId(null);
				ruleBean.setRuleStr(ruleBean.getRuleStr());
				ruleBean.setFlow_id(null);
				ruleBean.setFlow_name(ruleBean.getFlow_name());
				ruleBean.setLastModTime(null);
				ruleBean.setName(ruleBean.getName());
			}
		}
		return rulesResponse;
	}

	public void setRulesResponse(BeanList<FlowRuleBean> rulesResponse) {
		this.rulesResponse = rulesResponse;
	}
	/**
	 * Returns the rule string as given. base64ToRule likewise returns its argument, so the decoded
	 * getters leave every rule text as it was.
	 */
	public static String ruleToBase64(String rule) {
		return rule;
	}

	public static String base64ToRule(String base64Rule) throws Exception {
		return base64Rule;
	}
	
	/**
	 * Rewrites each rule string in place. An exception stops the loop and is dropped, and the list
	 * is returned as far as it was processed.
	 */
	public BeanList<FlowRuleBean> getRulesDataTrasformationBase64Decoded() {
		try {
			if(rulesDataTrasformation != null){
				for (FlowRuleBean ruleBean : rulesDataTrasformation) {
					ruleBean.setRuleStr(base64ToRule(ruleBean.getRuleStr()));
				}
			}
		} catch (Exception e) {}
		return rulesDataTrasformation;
	}
	
	/**
	 * Same in-place pass as the data-transformation variant, over the post-transformation list.
	 */
	public BeanList<FlowRuleBean> getRulesPostTrasformationBase64Decoded() {
		try {
			if(rulesPostTrasformation != null){
				for (FlowRuleBean ruleBean : rulesPostTrasformation) {
					ruleBean.setRuleStr(base64ToRule(ruleBean.getRuleStr()));	
				}
			}
		} catch (Exception e) {}
		return rulesPostTrasformation;
	}
	
	/**
	 * Same in-place pass over the response list, which is null outside WRITETO mode.
	 */
	public BeanList<FlowRuleBean> getRulesResponseBase64Decoded() {
		try {
			if(rulesResponse != null){
				for (FlowRuleBean ruleBean : rulesResponse) {
					ruleBean.setRuleStr(base64ToRule(ruleBean.getRuleStr()));	
				}
			}
		} catch (Exception e) {}
		return rulesResponse;
	}
	
	/**
	 * The new instance receives the same list objects as this one, not copies, so a later change
	 * to a rule bean shows in both. The mode and the workspace strings are assigned as the same
	 * references.
	 */
	public RulesSerialization getRulesSerializationDecoded64() {
		RulesSerialization cloned = new RulesSerialization();
		cloned.setChannelMode(this.getChannelMode());
		cloned.setRulesDataTrasformation(getRulesDataTrasformationBase64Decoded());
		cloned.setRulesPostTrasformation(getRulesPostTrasformationBase64Decoded());
		cloned.setRulesResponse(getRulesResponseBase64Decoded());
		cloned.setWorkspaceDataTrasformation(this.workspaceDataTrasformation);
		cloned.setWorkspacePostTrasformation(this.workspacePostTrasformation);
		cloned.setWorkspaceResponse(this.workspaceResponse);
		return cloned;
	}

	public String getWorkspaceDataTrasformation() {
		return workspaceDataTrasformation;
	}

	public void setWorkspaceDataTrasformation(String workspaceDataTrasformation) {
		this.workspaceDataTrasformation = workspaceDataTrasformation;
	}

	public String getWorkspacePostTrasformation() {
		return workspacePostTrasformation;
	}

	public void setWorkspacePostTrasformation(String workspacePostTrasformation) {
		this.workspacePostTrasformation = workspacePostTrasformation;
	}

	public String getWorkspaceResponse() {
		return workspaceResponse;
	}

	public void setWorkspaceResponse(String workspaceResponse) {
		this.workspaceResponse = workspaceResponse;
	}
	
	public static void main(String[] args) throws Exception {
		String test = "pippo";
		String test64 = ruleToBase64(test);
		
		if(test64.replace(" ", "").length()%4 == 0);
		if(test.replace(" ", "").length()%4 != 0);
	}
}

/*
 * Extends the connector configuration with the rule lists for the data-mapping, post-mapping and
 * response steps and with the field mappings, so they are written and read as part of one XML root
 * element.
 */
package com.norterix.ideasconnector.backend.utility.connectorBeans;

import com.norterix.ideasconnector.common.bean.MappingBean;
import com.norterix.ideasconnector.core.Config;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.ruleengine.common.bean.RuleBean;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Marks the class as an XML document root, so its public getter and setter pairs become elements
 * of that document.
 */
@XmlRootElement
public class ConfigAdvanced extends Config {

	public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5725-T18\n(C)Copyright Example Vendor Inc. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.\n\n";

	/**
	 * The setters store the caller's list itself and the getters hand the same list back, so a
	 * change made through either side is seen by the other.
	 */
	BeanList<RuleBean> rulesDataMapping;
	BeanList<RuleBean> rulesPostMapping;
	BeanList<RuleBean> rulesResponseMapping;
	BeanList<MappingBean> mappings;
	
	public BeanList<RuleBean> getRulesDataMapping() {
		return rulesDataMapping;
	}
	public void setRulesDataMapping(BeanList<RuleBean> rulesDataMapping) {
		this.rulesDataMapping = rulesDataMapping;
	}
	public BeanList<RuleBean> getRulesPostMapping() {
		return rulesPostMapping;
	}
	public void setRulesPostMapping(BeanList<RuleBean> rulesPostMapping) {
		this.rulesPostMapping = rulesPostMapping;
	}
	public BeanList<RuleBean> getRulesResponseMapping() {
		return rulesResponseMapping;
	}
	public void setRulesResponseMapping(BeanList<RuleBean> rulesResponseMapping) {
		this.rulesResponseMapping = rulesResponseMapping;
	}
	public BeanList<MappingBean> getMappings() {
		return mappings;
	}
	public void setMappings(BeanList<MappingBean> mappings) {
		this.mappings = mappings;
	}
}

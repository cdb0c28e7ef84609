package com.norterix.ideasconnector.common.interfaces;

import com.norterix.ideasconnector.common.bean.ConnectorBean;
import com.norterix.ideasconnector.common.enums.ChannelMode;
import com.norterix.ideasconnector.common.enums.ChannelStep;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.Paging;
import com.engiweb.ruleengine.common.bean.FlowRuleBean;
import com.engiweb.toolkit.common.BackendException;

/**
 * Contract for flow rules attached to a connector. Each rule is scoped by a ChannelMode and a
 * ChannelStep, so every operation must get the same filterBy and step as the list it acts on.
 * Otherwise it addresses a different rule set.
 */
public interface IConnectorRule {

    /**
     * Licence constant, implicitly public static final; it has no effect on rule handling.
     */
    final String COPYRIGHT = "Licensed Materials - Property of Example Ltd\n5725-T18\n(C)Copyright Example Ltd. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Ltd.\n\n";


    /**
     * Find rule by the givens criteria
     *
     * @param rule      contains information to filter the search of rules.
     * @param connector contains information to filter the search of rules.
     * @param filterBy  channel mode
     * @param step      step
     * @param paging    contains information relative to the pagination to apply some
     *                  results to be returned
     * @param locale    locale
     * @param pwd       password
     * @return the list of rules that match the filter
     * @throws BackendException if there are problems retrieving the requested data
     */
    BeanList<FlowRuleBean> find(FlowRuleBean rule, ConnectorBean connector, ChannelMode filterBy,
                                ChannelStep step, Paging paging, String locale, String pwd) throws BackendException;

    /**
     * Add rules (sent from front-end)
     *
     * @param rules     rules to add
     * @param connector connector associated to the rule
     * @param filterBy  channel mode
     * @param step      step
     * @param locale    locale
     * @param pwd       password
     * @throws BackendException if there are problems persisting data
     */
    void add(BeanList<FlowRuleBean> rules, ConnectorBean connector, ChannelMode filterBy, ChannelStep step, String locale, String pwd)
            throws BackendException;

    /**
     * Remove rules associated to the connector
     *
     * @param rules     rules to remove
     * @param connector connector associated to the rule
     * @param filterBy  channel mode
     * @param step      step
     * @param locale    locale
     * @param pwd       password
     * @throws BackendException if there are problems persisting data
     */
    void delete(BeanList<FlowRuleBean> rules, ConnectorBean connector, ChannelMode filterBy,
                ChannelStep step, String locale, String pwd) throws BackendException;

    /**
     * Move rule in order to change their execution order
     *
     * @param rule      the rule that have to change
     * @param connector the connector associated to the rule
     * @param filterBy  channel mode
     * @param step      step
     * @param moveUp    update direction of the rule: true if rule has to go up or else
     * @param locale    locale
     * @param pwd       password
     * @throws BackendException if there are problems retrieving data from the database
     */
    void move(FlowRuleBean rule, ConnectorBean connector, ChannelMode filterBy,
              ChannelStep step, boolean moveUp, String locale, String pwd) throws BackendException;

}

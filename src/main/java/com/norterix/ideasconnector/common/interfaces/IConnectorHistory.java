package com.norterix.ideasconnector.common.interfaces;

import com.norterix.ideasconnector.common.bean.ConnectorHistoryBean;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.Paging;
import com.engiweb.toolkit.common.BackendException;

/**
 * Contract for the history records kept for each connector. It offers filtered and paged search,
 * single-record CRUD, and a bulk clear.
 */
public interface IConnectorHistory {

    /**
     * Licence constant, implicitly public static final; it plays no part in the history
     * operations.
     */
    final String COPYRIGHT = "Licensed Materials - Property of Example Ltd\n5725-T18\n(C)Copyright Example Ltd. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Ltd.\n\n";

    /**
     * Executes a find of the connector history.
     *
     * @param connectorHistory contains informations to filter the search of history.
     * @param paging      contains information relative to the pagination to apply
     *                    some results to be returned
     * @param locale locale
     * @param pwd    password
     * @return The list of history that match the filters
     * @throws BackendException if there are problems retrieving the requested data
     */
    BeanList<ConnectorHistoryBean> find(ConnectorHistoryBean connectorHistory, Paging paging, String locale, String pwd) throws BackendException;

    /**
     * Persist the specified ConnectorHistoryBean into data store
     *
     * @param connectorHistory history bean to insert
     * @param locale      locale
     * @param pwd         password
     * @return the entity after the insertion into the DB
     * @throws BackendException if there are problems saving data
     */
    ConnectorHistoryBean insert(ConnectorHistoryBean connectorHistory, String locale, String pwd) throws BackendException;

    /**
     * Delete history specified
     *
     * @param connectorHistory the log to delete
     * @param locale           locale
     * @param pwd              password
     * @throws BackendException if there are problems deleting data
     */
    void delete(ConnectorHistoryBean connectorHistory, String locale, String pwd) throws BackendException;

    /**
     * Update the bean passed in Parameter
     *
     * @param connectorHistory history to modify
     * @param locale      locale
     * @param pwd         password
     * @return the bean after the update into DB
     * @throws BackendException if there are problems saving data
     */
    ConnectorHistoryBean modify(ConnectorHistoryBean connectorHistory, String locale, String pwd) throws BackendException;

    /**
     * Delete all history with a certain connector, status, actionName
     *
     * @param connectorHistory the log to delete
     * @param locale           locale
     * @param pwd              password
     * @throws BackendException if there are problems deleting data
     */
    void clearAll(ConnectorHistoryBean connectorHistory, String locale, String pwd) throws BackendException;

}

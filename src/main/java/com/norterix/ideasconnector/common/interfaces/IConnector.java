package com.norterix.ideasconnector.common.interfaces;

import com.norterix.ideasconnector.common.bean.ConnectorBean;
import com.norterix.ideasconnector.common.bean.ConnectorPropertyBean;
import com.norterix.ideasconnector.common.bean.IBReconDeltaBean;
import com.norterix.ideasconnector.common.bean.UserEventErcBean;
import com.norterix.ideasconnector.common.enums.OperationMode;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.Paging;
import com.engiweb.toolkit.common.BackendException;

import java.io.File;
import java.io.InputStream;
import java.util.List;

/**
 * Contract for connector lifecycle: CRUD, properties, job start and stop, XML import and export,
 * channel lookups and the inspection of events and deltas. Most methods take a locale and password
 * pair after the business arguments, and some also take the agent class name as a last argument.
 */
public interface IConnector {

    /**
     * Same licence constant as the other interfaces in this package; it is implicitly public
     * static final and has no behavioural effect.
     */
    final String COPYRIGHT = "Licensed Materials - Property of Example Ltd\n5725-T18\n(C)Copyright Example Ltd. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Ltd.\n\n";

    /**
     * Find the connectors respecting the input criteria
     *
     * @param connector contains information to filter the search of connectors.
     * @param paging    contains information relative to the pagination to apply some
     *                  results to be returned
     * @param locale    locale
     * @param pwd       password
     * @return the list of connectors respecting the filter criteria
     * @throws BackendException if there are problems retrieving the requested data
     */
    BeanList<ConnectorBean> find(ConnectorBean connector, Paging paging, String locale, String pwd) throws BackendException;

    /**
     * Find all the properties of a connector
     *
     * @param property  connector's property
     * @param connector connector of the property
     * @param paging    contains information relative to the pagination to apply some
     *                  results to be returned
     * @param locale    locale
     * @param pwd       password
     * @return the list of properties of the connector that matches the filter
     * @throws BackendException if there are problems retrieving the requested data
     */
    BeanList<ConnectorPropertyBean> findProperties(ConnectorPropertyBean property, ConnectorBean connector,
                                                   Paging paging, String locale, String pwd) throws BackendException;

    /**
     * Persist the specified ConnectorBean into data store
     *
     * @param connector            connector to insert
     * @param properties           property for connector
     * @param locale               locale
     * @param pwd                  password
     * @param connectorTemplateXml if not null, contains the template xml to upload
     * @return the entity after the insertion into DB
     * @throws BackendException if there are problems saving data
     */
    ConnectorBean insert(ConnectorBean connector, BeanList<ConnectorPropertyBean> properties,
                         String locale, String pwd, String connectorTemplateXml) throws BackendException;

    /**
     * Persist the modification for the specified ConnectorBean
     *
     * @param oldName              previous name of the connector
     * @param connector            connector to modify
     * @param locale               locale
     * @param pwd                  password
     * @param connectorTemplateXml if not null, contains the template xml to upload
     * @return the entity after the insertion into DB
     * @throws BackendException if there are problems saving data
     */
    ConnectorBean modify(String oldName, ConnectorBean connector, String locale, String pwd, String connectorTemplateXml) throws BackendException;

    /**
     * Persist the modification for the specified ConnectorBean
     *
     * @param connector            connector to modify
     * @param locale               locale
     * @param pwd                  password
     * @param connectorTemplateXml if not null, contains the template xml to upload
     * @return the entity after the update into DB
     * @throws BackendException if there are problems saving data
     */
    ConnectorBean modify(ConnectorBean connector, String locale, String pwd, String connectorTemplateXml) throws BackendException;

    /**
     * Delete connector specified
     *
     * @param connector the connector to delete
     * @param locale    locale
     * @param pwd       password
     * @throws BackendException if there are problems deleting data
     */
    void delete(ConnectorBean connector, String locale, String pwd, String connectorTemplateXml) throws BackendException;

    /**
     * Add properties to connector's properties
     *
     * @param properties properties to add
     * @param connector  connector associated to the property
     * @param locale     locale
     * @param pwd        password
     * @param dccFullyQualifiedName   classname of agent
     * @throws BackendException if there are problems persisting data
     */
    void addProperties(BeanList<ConnectorPropertyBean> properties, ConnectorBean connector, String locale,
                       String pwd, String dccFullyQualifiedName) throws BackendException;

    /**
     * Update properties of a connector
     *
     * @param properties         properties to update
     * @param connector          connector associated to the property
     * @param locale             locale
     * @param pwd                password
     * @param dccFullyQualifiedName   classname of agent
     * @throws BackendException if there are problems persisting data
     */
    void updateProperties(BeanList<ConnectorPropertyBean> properties, ConnectorBean connector, String locale,
                          String pwd, String dccFullyQualifiedName) throws BackendException;

    /**
     * Remove properties of a connector
     *
     * @param properties         properties to remove
     * @param connector          connector associated to the property
     * @param locale             locale
     * @param pwd                password
     * @param dccFullyQualifiedName   classname of agent
     * @throws BackendException if there are problems deleting data
     */
    void removeProperties(BeanList<ConnectorPropertyBean> properties, ConnectorBean connector,
                          String locale, String pwd, String dccFullyQualifiedName) throws BackendException;

    /**
     * Create and start job in associated cluster node
     *
     * @param connector              properties connector who contains the job info
     * @param operationMode          start mode
     * @param stopOperationSupported connector supports a stop synch operation
     * @param locale                 locale
     * @param pwd                    password
     * @param dccFullyQualifiedName  classname of agent
     * @throws BackendException if there are problems starting a job
     */
    void startConnector(ConnectorBean connector, OperationMode operationMode, boolean stopOperationSupported,
                        String locale,
                        String pwd, String dccFullyQualifiedName) throws BackendException;

    /**
     * Asynchronous version for starting connectors: change the db status but don't start the job,
     * it relies on a different service to actually start the jobs.
     */

    void setConnectorJob(ConnectorBean connector, OperationMode operationMode, boolean stopOperationSupported,
                         String locale, String pwd, String dccFullyQualifiedName) throws BackendException;

    /**
     * Stop job in associated cluster node
     *
     * @param connector             properties connector who contains the job info
     * @param locale                locale
     * @param pwd                   password
     * @param dccFullyQualifiedName classname of agent
     * @throws BackendException if there are problems stopping a job
     */
    void stopConnector(ConnectorBean connector, String locale, String pwd, String dccFullyQualifiedName) throws BackendException;

    /**
     * Asks IBSync to stop
     *
     * @param connector             properties connector who contains the job info
     * @param locale                locale
     * @param pwd                   password
     * @param dccFullyQualifiedName classname of agent
     * @throws BackendException if there are problems stopping a job
     */
    void stopIBSync(ConnectorBean connector, String locale, String pwd, String dccFullyQualifiedName) throws BackendException;

    /**
     * Check if the input stream is a connector's xml
     *
     * @param stream inputstream
     * @param locale locale
     * @param pwd    password
     * @return true if the stream is a connector's xml
     * @throws BackendException if there are problems
     */
    boolean isConnectorXML(InputStream stream, String locale, String pwd) throws BackendException;

    /**
     * Check that this input stream is a valid connector xml.
     *
     * @param stream inputstream
     * @param locale locale
     * @param pwd    password
     * @throws BackendException if the xml is not a valid template
     */
    void validateXmlConnector(InputStream stream, String locale, String pwd) throws BackendException;

    /**
     * Import a connector from an xml. The xml has to be already uploaded to the temp file system.
     *
     * @param fileName    xml name
     * @param hasDrivers     import connector drivers
     * @param hasMappings    import connector mappings
     * @param hasRules       import connector rules
     * @param hasChannel     import connector channel
     * @param locale locale
     * @param pwd    password
     * @throws BackendException if there are problems
     */
    void importConnector(String fileName, boolean hasDrivers, boolean hasMappings,
                         boolean hasRules, boolean hasChannel, String locale, String pwd) throws BackendException;

    /**
     * Export a connector into an xml file.
     *
     * @param connector connector to be exported
     * @param locale    locale
     * @param pwd       password
     * @return array
     * @throws BackendException if there are problems
     */
    byte[] exportConnector(ConnectorBean connector, String locale, String pwd, String dccFullyQualifiedName) throws BackendException;

    /**
     * Find connector channel by name
     *
     * @param connector contains information to filter the search.
     * @param paging    contains information relative to the pagination to apply some
     *                  results to be returned
     * @param locale    locale
     * @param pwd       password
     * @return the connector channel
     * @throws BackendException if there are problems retrieving the requested data
     */
    BeanList<ConnectorBean> findConnectorChannel(ConnectorBean connector, Paging paging, String locale, String pwd) throws BackendException;

    /**
     * Find Sync channel by name
     *
     * @param connector contains information to filter the search.
     * @param paging    contains information relative to the pagination to apply some
     *                  results to be returned
     * @param locale    locale
     * @param pwd       password
     * @return the Sync channel
     * @throws BackendException if there are problems retrieving the requested data
     */
    BeanList<ConnectorBean> findIBSyncChannel(ConnectorBean connector, Paging paging, String locale, String pwd) throws BackendException;

    /**
     * Find Reconciliation channel by name
     *
     * @param connector contains information to filter the search.
     * @param paging    contains information relative to the pagination to apply some
     *                  results to be returned
     * @param locale    locale
     * @param pwd       password
     * @return the Reconciliation channel
     * @throws BackendException if there are problems retrieving the requested data
     */
    BeanList<ConnectorBean> findReconciliationChannel(ConnectorBean connector, Paging paging, String locale, String pwd) throws BackendException;

    /**
     * Returns all the connectors available inside the application
     *
     * @param locale locale
     * @param pwd    password
     * @return a list of the connector files available inside the service
     * @throws BackendException if there are problems accessing the connector home folder
     */
    List<File> findOutOfTheBoxConnectors(String locale, String pwd) throws BackendException;

    /**
     * Find events for the given connector
     *
     * @param connector connector of event
     * @param paging    paging information
     * @return list of out events
     * @throws BackendException if there are problems
     */
    BeanList<UserEventErcBean> findUnprocessedOutEvents(ConnectorBean connector, Paging paging, String locale, String pwd) throws BackendException;

    /**
     * Check if IBChangeLog is empty for the connector
     *
     * @param connector connector of interest
     * @param locale    locale
     * @param pwd       password
     * @return true if IBChangeLog is empty
     * @throws BackendException if there are problems
     */
    boolean isIBChangeLogEmpty(ConnectorBean connector, String locale, String pwd) throws BackendException;

    /**
     * Returns reconciliation deltas that failed for the connector, one page at a time as set by
     * paging. The searchIB flag selects which side's deltas are searched, and
     * resetFailedIBReconDeltas takes the same flag, so both calls must pass the same value to act
     * on the same set.
     */
    BeanList<IBReconDeltaBean> findFailedIBReconDeltas(ConnectorBean connector, boolean searchIB, Paging paging, String locale, String pwd) throws BackendException;

    /**
     * Loads the error detail for the single delta picked by filter within the given connector. Use
     * it after findFailedIBReconDeltas, whose rows identify the delta.
     */
    IBReconDeltaBean getIBReconDeltaErrorDetail(ConnectorBean connector, IBReconDeltaBean filter, String locale, String pwd) throws BackendException;

    /**
     * Acts on every failed delta chosen by connector and searchIB, not on one page, so there is no
     * paging argument. Pass the searchIB value that was used to list them.
     */
    void resetFailedIBReconDeltas(ConnectorBean connector, boolean searchIB, String locale, String pwd) throws BackendException;

    /**
     * Tells whether the connector is of the IB kind. IB-specific calls such as stopIBSync and
     * isIBChangeLogEmpty apply to connectors of that kind.
     */
    boolean isIBConnector(ConnectorBean connector, String locale, String pwd) throws BackendException;
}

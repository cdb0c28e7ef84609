package com.norterix.ideasconnector.common.interfaces;

import com.norterix.ideasconnector.common.bean.ConnectorBean;
import com.norterix.ideasconnector.common.bean.DriverBean;
import com.norterix.ideasconnector.common.bean.DriverPropertyBean;
import com.norterix.ideasconnector.common.bean.DriverTypeBean;
import com.norterix.ideasconnector.common.bean.ObjectClassBean;
import com.norterix.ideasconnector.common.bean.ObjectClassFieldBean;
import com.norterix.ideasconnector.common.enums.ChannelMode;
import com.norterix.ideasconnector.common.enums.EntityType;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.Paging;
import com.engiweb.toolkit.common.BackendException;

import java.util.List;
import java.util.Properties;

/**
 * Contract for drivers and their object classes, fields, properties, child drivers and connection
 * checks. Methods that change data take the bound agent class name as a last argument, named dcm,
 * dcmBinded or similar. Pure lookups do not take it.
 */
public interface IDriver {

    /**
     * Licence constant, implicitly public static final; it is unrelated to driver behaviour.
     */
    final String COPYRIGHT = "Licensed Materials - Property of Example Ltd\n5725-T18\n(C)Copyright Example Ltd. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Ltd.\n\n";

    /**
     * Executes a search of drivers
     *
     * @param driver  contains information to filter the search of drivers.
     * @param paging contains information relative to the pagination to apply
     *               some results to be returned
     * @param locale locale
     * @param pwd    password
     * @return the list of drivers that match the filter
     * @throws BackendException
     */
    BeanList<DriverBean> find(DriverBean driver, Paging paging, String locale, String pwd) throws BackendException;

    /**
     * Executes a search of drivers without checking ideasDriver flag
     *
     * @param driver  contains information to filter the search of drivers.
     * @param paging contains information relative to the pagination to apply
     *               some results to be returned
     * @param locale locale
     * @param pwd    password
     * @return the list of drivers that match the filter
     * @throws BackendException
     */
    BeanList<DriverBean> findWithoutIdeasDriver(DriverBean driver, Paging paging, String locale, String pwd) throws BackendException;

    /**
     * Executes a search of drivers with only flag ideasDriver
     *
     * @param locale locale
     * @param pwd    password
     * @return the list of drivers that match the filter
     * @throws BackendException
     */
    BeanList<DriverBean> findOnlyIdeasDriver(String locale, String pwd) throws BackendException;

    /**
     * Finds the drivers by their parent type
     */
    BeanList<DriverBean> findDriverByParentType(DriverBean driver, DriverBean driverType,
                                                Paging pg, String locale, String pwd) throws BackendException;

    /**
     * Finds the child drivers of the given parent
     */
    BeanList<DriverBean> findDriverChild(DriverBean driver, DriverBean parent, Paging pg,
                                         String locale, String pwd) throws BackendException;

    /**
     * Insert the driver specified
     *
     * @param driver    driver bean to insert
     * @param fields    fields mapped
     * @param locale    locale
     * @param pwd       password
     * @param dcmBinded classname of agent
     * @return the driver inserted
     * @throws BackendException if there are problems deleting data
     */
    DriverBean insert(DriverBean driver, BeanList<DriverPropertyBean> fields, String locale, String pwd,
                      String dcmBinded) throws BackendException;

    /**
     * while modify a driver --- only called while update a driver.
     *
     * @param oldName   driver's old name
     * @param fields    fields mapped
     * @param driver    driver bean to insert
     * @param locale    locale
     * @param pwd       password
     * @param dcmBinded classname of agent
     * @throws BackendException if there are problems deleting data
     */
    void modify(String oldName, BeanList<DriverPropertyBean> fields, DriverBean driver, String locale,
                String pwd, String dcmBinded) throws BackendException;

    /**
     * Modify driver
     *
     * @param fields    fields
     * @param driver    driver to modify
     * @param locale    locale
     * @param pwd       password
     * @param dcmBinded classname of agent
     * @throws BackendException if there are problems deleting data
     */
    void modify(BeanList<DriverPropertyBean> fields, DriverBean driver,
                String locale, String pwd, String dcmBinded) throws BackendException;

    /**
     * Search method to find all the Object Class of a specified DriverBean
     *
     * @param classe   classe to filter in result
     * @param driver   driver of the object class associated
     * @param paging   contains information relative to the pagination to apply some
     *                 results to be returned
     * @param locale   locale
     * @param password password
     * @return the filter list of object class client for the specified driver
     * @throws BackendException if there are problems retrieving the requested data
     */
    BeanList<ObjectClassBean> findObjectClass(ObjectClassBean classe, DriverBean driver,
                                              Paging paging, String locale, String password) throws BackendException;

    /**
     * Find all the field of a ObjectClassBean
     *
     * @param field    field to filter in result
     * @param objClass objClass only of the result
     * @param paging   contains information relative to the pagination to apply some
     *                 results to be returned
     * @param locale   locale
     * @param password password
     * @return the filter list of field
     * @throws BackendException if there are problems retrieving the requested data
     */
    BeanList<ObjectClassFieldBean> findObjectClassField(ObjectClassFieldBean field,
                                                        ObjectClassBean objClass, Paging paging, String locale, String password)
            throws BackendException;

    /**
     * Find all the Properties of the driver with the specified constraints.
     *
     * @param connectorProperty properties to filter
     * @param driver            driver of properties
     * @param paging            contains information relative to the pagination to apply some
     *                          results to be returned
     * @param locale            locale
     * @param pwd               password
     * @return the result list filtered
     * @throws BackendException if there are problems retrieving the requested data
     */
    BeanList<DriverPropertyBean> findProperties(DriverPropertyBean connectorProperty,
                                                DriverBean driver, Paging paging, String locale, String pwd)
            throws BackendException;

    /**
     * Delete all the drivers specified
     *
     * @param driver the driver to delete
     * @param locale locale
     * @param pwd    password
     * @param dcm    classname of agent
     * @throws BackendException if there are problems deleting data
     */
    void delete(DriverBean driver, String locale, String pwd, String dcm) throws BackendException;

    /**
     * Create and associate new fields to the Object Class
     *
     * @param fields      fields
     * @param driverClass driver class
     * @param locale      locale
     * @param pwd         password
     * @param dcm         classname of agent
     * @throws BackendException if there are issues with the agent
     */
    void addField(BeanList<ObjectClassFieldBean> fields, ObjectClassBean driverClass,
                  String locale, String pwd, String dcm) throws BackendException;


    /**
     * Update a field of the Object Class
     *
     * @param field     field to update
     * @param objClass  object class of the field
     * @param locale    locale
     * @param pwd       password
     * @param dcmBinded  the DCM bound to be used
     * @throws BackendException if there are problems persist changes
     */
    void modifyField(ObjectClassFieldBean field, ObjectClassBean objClass, String locale,
                     String pwd, String dcmBinded) throws BackendException;

    /**
     * Remove the field specified from the attribute
     *
     * @param beanList  bean list field for deleted
     * @param objClass  the object class associated to field
     * @param locale    locale
     * @param pwd       password
     * @param dcm classname of agent
     * @throws BackendException if there are problems deleting data
     */
    void removeField(BeanList<ObjectClassFieldBean> beanList, ObjectClassBean objClass,
                     String locale, String pwd, String dcm)
            throws BackendException;

    /**
     * Persisting the specified properties into data store
     *
     * @param properties property one by one
     * @param driver     driver of this property
     * @param locale     locale
     * @param pwd        password
     * @param dcm the DCM bound to execute the action
     * @throws BackendException if there are problems persisting data
     */
    void addProperties(BeanList<DriverPropertyBean> properties, DriverBean driver, String locale,
                       String pwd, String dcm) throws BackendException;

    /**
     * Update the specified properties preserving their id
     *
     * @param properties new properties
     * @param driver     driver of properties
     * @param locale     locale
     * @param pwd        password
     * @param dcmBinded the DCM bound to execute the action
     * @throws BackendException if there are problems persisting data
     */
    void modifyProperties(BeanList<DriverPropertyBean> properties, DriverBean driver, String locale,
                          String pwd, String dcmBinded) throws BackendException;

    /**
     * Remove the specified properties from the data store
     *
     * @param properties property to remove
     * @param driver     driver of properties
     * @param locale     locale
     * @param pwd        password
     * @param dcmBinded    the DCM bound to execute the action
     * @throws BackendException if there are problems deleting the properties from the data store
     */
    void removeProperties(BeanList<DriverPropertyBean> properties, DriverBean driver, String locale,
                          String pwd, String dcmBinded) throws BackendException;

    /**
     * Add the specified object class into specified driver
     *
     * @param objectclass list of object class to add
     * @param driver      the driver to add the object class
     * @param locale      locale
     * @param pwd         password
     * @param dcm         classname of agent
     * @throws BackendException if there are problems adding data to the data store
     */
    void addObjectClass(BeanList<ObjectClassBean> objectclass, DriverBean driver, String locale,
                        String pwd, String dcm) throws BackendException;

    /**
     * Remove all the specified object class from specified driver
     *
     * @param objectclass list of object class to remove
     * @param driver      the driver to remove the object class from
     * @param locale      locale
     * @param pwd         password
     * @param dcm DCM class
     * @throws BackendException if there are problems removing data from the data store
     */
    void removeObjectClass(BeanList<ObjectClassBean> objectclass, DriverBean driver, String locale,
                           String pwd, String dcm) throws BackendException;

    /**
     * Find the driver types matching the filter
     *
     * @param type   driver type to find
     * @param paging contains information relative to the pagination to apply some
     *               results to be returned
     * @param locale locale
     * @param pwd    password
     * @return the result list filter
     * @throws BackendException if there are problems retrieving the requested data
     */
    BeanList<DriverTypeBean> findDriverType(DriverTypeBean type, Paging paging, String locale, String pwd)
            throws BackendException;

    /**
     * Check a connection with the properties and try to reconnect
     *
     * @param driver     driver to save
     * @param properties properties of driver
     * @param locale     locale
     * @param pwd        password
     * @return the properties list
     * @throws BackendException if there are problems retrieving the requested data
     */
    Properties checkConnection(DriverBean driver, BeanList<DriverPropertyBean> properties,
                               String locale, String pwd) throws BackendException;


    /**
     * Check a connection for the driver specified with the properties also specified. Return the
     * properties set in the dcm with any dynamic added During the checkConnection
     *
     * @param oldName    used to check if it is an existing driver
     * @param driver     driver to check
     * @param properties properties to set
     * @param locale     locale
     * @param pwd        password
     * @return the properties valid for this DCM
     * @throws BackendException
     */
    Properties checkConnection(String oldName, DriverBean driver, BeanList<DriverPropertyBean> properties,
                               String locale, String pwd) throws BackendException;

    /**
     * Check a connection with not specified properties
     *
     * @param driver driver to check
     * @param locale locale
     * @param pwd    password
     * @throws BackendException if there are problems retrieving the requested data
     *
     * @deprecated use checkConnection(String oldName, DriverBean driver,
     * BeanList<DriverPropertyBean> properties, String locale, String pwd) instead
     */
    @Deprecated
    void checkConnection(DriverBean driver, String locale, String pwd) throws BackendException;

    /**
     * Reset the specified Driver, removing the associated agent
     *
     * @param driver the driver to reset
     * @param locale locale
     * @param pwd    password
     * @throws BackendException if there are problems removing data from the data store
     */
    void resetDriver(DriverBean driver, String locale, String pwd) throws BackendException;

    /**
     * Find all default Properties of DCM associated and not inserted yet.
     *
     * @param locale locale
     * @param pwd    password
     * @return a the list of property of driver created in the dcm
     * @throws BackendException if there are problems
     *
     * @deprecated use findDriverProperties(String azione, DriverBean driver, String locale, String pwd) instead
     */
    @Deprecated
    BeanList<DriverPropertyBean> findDefaultProperties(String locale, String pwd, String dcmBinded) throws BackendException;

    /**
     * Find all default properties of DCM associated and not inserted yet.
     *
     * @param azione 'view', 'propertie' or 'channel' to know where the request is coming from
     * @param driver the driver as it is in case of modify
     * @param locale locale
     * @param pwd    password
     * @return the list of property of driver shown in the dcm
     * @throws BackendException if there are problems
     */
    BeanList<DriverPropertyBean> findDriverProperties(String azione, DriverBean driver, String locale, String pwd)
            throws BackendException;

    /**
     * Clone a driver
     *
     * @param driverData    driver' bean
     * @param newDriverData bean of driver to clone
     * @param locale        locale
     * @param pwd           password
     * @param dcmBinded     the DCM used with methods inside
     * @throws BackendException if there are problems retrieving the requested data
     */
    DriverBean cloneDriver(DriverBean driverData, DriverBean newDriverData, String locale,
                           String pwd, String dcmBinded) throws BackendException;

    /**
     * Update the driver child for selected driver
     *
     * @param impostazioni settings
     * @param driver       cluster node
     * @param locale       locale
     * @param pwd          password
     * @param dcm          classname of agent
     * @throws BackendException if there are problems persisting data
     *
     * @deprecated older method for adding driver child
     */
    @Deprecated
    void addDriverChild(BeanList<DriverBean> impostazioni, DriverBean driver, String locale,
                        String pwd, String dcm) throws BackendException;

    /**
     * Remove the sync global setting(driver child) for selected driver
     *
     * @param selected sync global setting
     * @param driver   driver
     * @param locale   locale
     * @param pwd      password
     * @param dcm      classname of agent
     * @throws BackendException if there are problems deleting data
     */
    void removeDriverChild(BeanList<DriverBean> selected, DriverBean driver, String locale, String pwd,
                           String dcm) throws BackendException;

    /**
     * Marked deprecated with no replacement given. It returns a list of raw byte arrays for the
     * driver, and its element format is not fixed by this signature.
     */
    @Deprecated
    List<byte[]> queryDump(DriverBean driver, String locale, String pwd) throws BackendException;

    /**
     * Check if all the queries in the driver are valid or not.
     *
     * @param driver the driver to check
     * @param locale locale
     * @param pwd    password
     * @return valid null if not valid, a string for any query invalid
     */
    String checkQuery(DriverBean driver, String locale, String pwd) throws BackendException;

    /**
     * Modify the given object class of the given driver
     *
     * @param driverObjectClass object class to modify
     * @param driver            parent
     * @param oldName           old name of the object class
     * @param locale            locale
     * @param pwd               password
     */
    void modifyObjectClass(ObjectClassBean driverObjectClass,
                           DriverBean driver, Object oldName, String locale, String pwd) throws BackendException;


    /**
     * Reports whether the driver is stateless. The call can fail with BackendException, so callers
     * must not treat a failure as a false answer.
     */
    boolean isDriverStateless(DriverBean driver, String locale, String pwd) throws BackendException;


    /**
     * Gets the supported Channel modes for this driver
     *
     * @param driver the driver
     * @param locale locale
     * @param pwd    password
     * @return the list of supported channel modes
     * @throws BackendException
     */
    List<ChannelMode> getDriverSupportedChannels(DriverBean driver, String locale, String pwd)
            throws BackendException;

    /**
     * Gets a Boolean value indicating if the driver has Cache functionality active or not
     *
     * @param driver the driver
     * @param locale locale
     * @param pwd    password
     * @return true if the driver has Cache functionality active
     * @throws BackendException
     */
    Boolean getDriverHasCache(DriverBean driver, String locale, String pwd)
            throws BackendException;


    /**
     * Find all the parent Object Class for the given driver and Object Class
     *
     * @param aca    object class
     * @param driver driver
     * @param locale locale
     * @param pwd    password
     * @return object class list
     * @throws BackendException if there are problems
     */
    BeanList<?> findAllParentObjectClass(ObjectClassBean aca, DriverBean driver,
                                         String locale, String pwd) throws BackendException;


    /**
     * Finds all the children of the given object class
     */
    BeanList<?> findAllChildren(ObjectClassBean cronAcaParent, DriverBean driver, String
            locale, String pwd) throws BackendException;

    /**
     * Gets the childrens by a channel mode
     *
     * @param cm
     * @param aca
     * @param acf
     * @param driver
     * @param locale
     * @param pwd
     * @return
     * @throws BackendException
     */
    BeanList<?> findAllChildrenByChannelMode(ChannelMode cm, ObjectClassBean aca,
                                             ObjectClassFieldBean acf, DriverBean
                                                     driver, String locale, String pwd)
            throws BackendException;

    /**
     * Finds the object classes by channel mode and entity type
     */
    BeanList<?> findObjectClassByChannelMode(ChannelMode cm, EntityType eType, ObjectClassBean
            aca, DriverBean driver, String locale, String pwd) throws BackendException;

    /**
     * Find the whole hierarchy referenced by the cron file
     *
     * @param cm     the {@link ChannelMode} <br>
     * @param aca    the start {@link ObjectClassBean} <br>
     * @param driver the {@link DriverBean} <br>
     * @param locale the locale in use.. it is ignored <br>
     * @param pwd    the password to use.. it is ignored <br>
     * @return the entire hierarchy from the start aca <br>
     * @throws BackendException would be thrown whether an error occurs. <br>
     */
    BeanList<?> findObjectClassAllChildrenByChannelModePlain(ChannelMode cm, ObjectClassBean aca, DriverBean driver,
                                                             String locale, String pwd) throws BackendException;

    /**
     * Adds a schema for the driver and returns nothing. Any failure reaches the caller only as
     * BackendException.
     */
    void addDriverSchema(DriverBean driver, String locale, String pwd)
            throws BackendException;

    /**
     * Creates the default mapping for the connector in the given channel mode. The boolean result
     * tells the outcome, and errors are thrown as BackendException rather than returned as false.
     */
    boolean createDefaultConnectorMapping(ConnectorBean cnt, ChannelMode cm, String locale, String pwd)
            throws BackendException;
}

package com.norterix.ideasconnector.common.interfaces;

import com.norterix.ideasconnector.common.bean.ClassNameBean;
import com.norterix.ideasconnector.common.bean.ConnectorBean;
import com.norterix.ideasconnector.common.bean.DriverTypeBean;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.Paging;
import com.engiweb.toolkit.common.BackendException;

import java.io.File;
import java.util.Map;

/**
 * Remote business contract for connector class names, their aliases, driver types and the imports
 * that feed them. Every method takes the caller's locale and password as plain strings and reports
 * failures only through BackendException, so callers must handle that checked exception on each
 * call.
 */
public interface IClassNameEJB {

    /**
     * Interface fields are implicitly public, static and final, so this constant is also a field
     * of every implementing class. It carries licence text only and is not used by any method
     * declared here.
     */
    final String COPYRIGHT = "Licensed Materials - Property of Example Ltd\n5725-T18\n(C)Copyright Example Ltd. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Ltd.\n\n";

    /**
     * Find the classes belonging to the different coordinators that implement the Connector interface,
     * or their aliases
     *
     * @param className contains information needed to filter search.
     * @param paging contains information relative to the pagination to apply some results to be returned
     * @param locale locale
     * @param pwd password
     * @return list of class name values that respect the search criteria
     * @throws BackendException if there are problems retrieving the requested data
     */
    BeanList<ClassNameBean> find(ClassNameBean className, Paging paging, String locale, String pwd) throws BackendException;

    /**
     * Find the all classes belonging to the different coordinators that implement the Connector interface,
     * or their aliases
     *
     * @param className contains information needed to filter search.
     * @param locale locale
     * @param pwd password
     * @return list of class name values that respect the search criteria
     * @throws BackendException if there are problems retrieving the requested data
     */
    BeanList<ClassNameBean> findAll(ClassNameBean className, String locale, String pwd) throws BackendException;

    /**
     * Persist a classname without its properties and return the bean detached from persistence.
     *
     * @param className class name bean
     * @param locale locale
     * @param pwd password
     * @return the persisted class name
     * @throws BackendException if there are problems saving data
     */
    ClassNameBean insert(ClassNameBean className, String locale, String pwd) throws BackendException;

    /**
     * Delete class name without its properties
     *
     * @param className class name bean
     * @param locale locale
     * @param pwd password
     * @throws BackendException if there are problems deleting data
     */
    void delete(ClassNameBean className, String locale, String pwd) throws BackendException;

    /**
     * Update the class name without its properties
     *
     * @param className class name bean
     * @param locale locale
     * @param pwd password
     * @return the persisted class name
     * @throws BackendException if there are problems persisting data
     */
    ClassNameBean modify(ClassNameBean className, String locale, String pwd) throws BackendException;

    /**
     * Find the connectors which a className uses
     *
     * @param connector connector associated to the classname
     * @param className class name used by connectors
     * @param paging paging criteria for the search
     * @param locale locale
     * @param pwd password
     * @return list of connector values that respect the search criteria
     * @throws BackendException if there are problems retrieving the requested data
     */
    BeanList<ConnectorBean> findClassNameWork(ConnectorBean connector, ClassNameBean className,
                                              Paging paging, String locale, String pwd) throws BackendException;

    /**
     * Import profiles of connector
     *
     * @param fileStream profile file
     * @param DriverType profile type
     * @param locale locale
     * @param pwd password
     * @throws BackendException if there are problems importing the profile
     */
    void importProfile(File fileStream, DriverTypeBean DriverType, String locale, String pwd) throws
            BackendException;

    /**
     * Import language pack
     *
     * @param fileStream language pack zip file
     * @param locale locale
     * @param pwd password
     * @throws BackendException if there are problems importing language pack
     */
    void importLanguagePack(File fileStream, String locale, String pwd) throws BackendException;

    /**
     * Import attribute mapping
     *
     * @param data zip contains configuration file (configuration.json) and language pack
     * @param locale locale
     * @param pwd password
     */
    void importAttributeMapping(byte[] data, String locale, String pwd) throws BackendException;

    /**
     * Insert a new Driver Type
     *
     * @param driverType driverType bean
     * @param locale locale
     * @param pwd password
     * @return insert driverType
     * @throws BackendException if there are problems
     */
    DriverTypeBean insertDriverType(DriverTypeBean driverType, String locale, String pwd)
            throws BackendException;

    /**
     * Update a Driver Type
     *
     * @param driverType driverType bean
     * @param locale locale
     * @param pwd password
     */
    void modifyDriverType(DriverTypeBean driverType, String locale, String pwd) throws
            BackendException;

    /**
     * Delete a Driver Type
     *
     * @param driverType driverType bean
     * @param locale locale
     * @param pwd password
     */
    void deleteDriverType(DriverTypeBean driverType, String locale, String pwd) throws
            BackendException;

    /**
     * Return all the custom driver className implementation present in JAR files uploaded
     * through the profile import page
     *
     * @param locale locale
     * @param pwd password
     * @return custom driver className if available
     * @throws BackendException if a problem occurs during the retrieving of classNames
     */
    Map<String, Class> getAvailableCustomDriverClass(String locale, String pwd)
            throws BackendException;

}

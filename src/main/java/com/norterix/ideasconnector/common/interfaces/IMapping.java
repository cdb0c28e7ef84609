package com.norterix.ideasconnector.common.interfaces;

import com.norterix.ideasconnector.common.bean.ConnectorBean;
import com.norterix.ideasconnector.common.bean.MappingBean;
import com.norterix.ideasconnector.common.bean.MappingObjClassBean;
import com.norterix.ideasconnector.common.bean.ObjectClassBean;
import com.norterix.ideasconnector.common.bean.ObjectClassFieldBean;
import com.norterix.ideasconnector.common.enums.ChannelMode;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.Paging;
import com.engiweb.toolkit.common.BackendException;

/**
 * The Mapping interface
 */
public interface IMapping {

    /**
     * Licence constant, implicitly public static final; it does not take part in mapping
     * operations.
     */
    final String COPYRIGHT = "Licensed Materials - Property of Example Ltd\n5725-T18\n(C)Copyright Example Ltd. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Ltd.\n\n";


    /**
     * Executes a find of mappings by the given criterias
     *
     * @param mapping   contains properties to filter the search
     * @param connector connector associated to the attribute  mapping
     * @param filterBy  type of filter to apply (grid channel)
     * @param paging    contains information relative to the pagination to apply some
     *                  results to be returned
     * @param locale    locale
     * @param pwd       password
     * @return the MappingList that matches the criteria
     * @throws BackendException if there are problems retrieving the requested data
     */
    BeanList<MappingBean> find(MappingBean mapping, ConnectorBean connector, ChannelMode filterBy,
                               Paging paging, String locale, String pwd) throws BackendException;

    /**
     * Add mappings (sent from front-end)
     *
     * @param mappings  mapping to add
     * @param connector connector associated to the mapping
     * @param filterBy  type of filter to apply (grid channel)
     * @param locale    locale
     * @param pwd       password
     * @param dcmName   classname of the agent
     * @throws BackendException if there are problems persisting data
     */
    void insert(BeanList<MappingBean> mappings, ConnectorBean connector, ChannelMode filterBy,
                String locale, String pwd, String dcmName) throws BackendException;

    /**
     * Remove mappings associated to the connector
     *
     * @param mappings  mappings to remove
     * @param connector connector associated to the mapping
     * @param locale    locale
     * @param pwd       password
     * @param dcmName   classname of the agent
     * @throws BackendException if there are problems persisting data
     */
    void delete(BeanList<MappingBean> mappings, ConnectorBean connector, String locale, String pwd,
                String dcmName) throws BackendException;

    /**
     * Update mapping and fill all the data (sent from front-end)
     *
     * @param mappings  mapping to modify
     * @param connector connector associated to the mapping
     * @param filterBy  type of filter to apply (grid channel)
     * @param locale    locale
     * @param pwd       password
     * @param dcmName   classname of the agent
     * @throws BackendException if there are problems persisting data
     */
    void modify(BeanList<MappingBean> mappings, ConnectorBean connector, ChannelMode filterBy,
                String locale, String pwd, String dcmName) throws BackendException;

    /**
     * Create a mapping between the given source and target driver
     *
     * @param source    object class of source driver
     * @param target    object class of target driver
     * @param connector connector associated to the mapping
     * @param filterBy  type of filter to apply (grid channel)
     * @param locale    Locale
     * @param pwd       password
     * @param dcm       classname of the agent
     * @throws BackendException if there are problems persisting data
     */
    void insertObjClassMapping(ObjectClassBean source, ObjectClassBean target, ConnectorBean
            connector, ChannelMode filterBy, String locale, String pwd, String dcm)
            throws BackendException;

    /**
     * Delete a mapping between the given source and target driver
     *
     * @param source    object class of source driver
     * @param target    object class of target driver
     * @param connector connector associated to the mapping
     * @param filterBy  type of filter to apply (grid channel)
     * @param locale    locale
     * @param pwd       password
     * @param dcm       classname of the agent
     * @throws BackendException if there are problems persisting data
     */
    void deleteObjClassMapping(ObjectClassBean source, ObjectClassBean target, ConnectorBean connector, ChannelMode filterBy,
                               String locale, String pwd, String dcm) throws BackendException;

    /**
     * Find the ObjMappingBean collection for all drivers into connector
     *
     * @param connector connector associated to the mapping
     * @param filterBy  type of filter to apply (grid channel)
     * @param paging    contains information relative to the pagination to apply some
     *                  results to be returned
     * @param locale    locale
     * @param pwd       password
     * @return the ObjMappingBean collection
     * @throws BackendException if there are problems retrieving the requested data
     */
    BeanList<MappingObjClassBean> findObjClassMapping(ConnectorBean connector, ChannelMode filterBy,
                                                      Paging paging, String locale, String pwd) throws BackendException;


    /**
     * Set or unset key for Object Class Field
     *
     * @param connector connector associated to the mapping
     * @param field     field of objectClass
     * @param mode      type of filter to apply (grid channel)
     * @param locale    locale
     * @param pwd       password
     * @throws BackendException if there are problems persisting data
     */
    void setKey(ConnectorBean connector, ObjectClassFieldBean field, ChannelMode mode, String locale,
                String pwd) throws BackendException;

    /**
     * Find field by mapping for object class mapping
     *
     * @param mapping   mapping
     * @param connector connector associated to the mapping
     * @param filterBy  type of filter to apply (grid channel)
     * @param paging    contains information relative to the pagination to apply some
     *                  results to be returned
     * @param locale    Locale
     * @param pwd       password
     * @return ObjMappingField List
     * @throws BackendException if there are problems retrieving the requested data
     */
    BeanList<?> findObjectClassField(MappingObjClassBean mapping, ConnectorBean connector, ChannelMode filterBy, Paging paging,
                                     String locale, String pwd) throws BackendException;

    /**
     * Find destination ObjectClassField with mapping, filtered by connector and channel
     *
     * @param mapping     attribute mapping
     * @param connector   connector bean
     * @param filterBy    given channel filter
     * @param paging      paging criteria for the search
     * @param userID      locale
     * @param credentials password
     * @return a list of ObjectClassField
     * @throws BackendException if any problem occurs
     */
    BeanList<?> findObjectClassFieldDestinationDriver(
            MappingObjClassBean mapping, ConnectorBean connector, ChannelMode filterBy,
            Paging paging, String userID, String credentials) throws BackendException;
}

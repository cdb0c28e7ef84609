package com.norterix.ideasconnector.common.interfaces;

import com.norterix.ideasconnector.common.bean.FunctionBean;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.Paging;
import com.engiweb.toolkit.common.BackendException;

/**
 * Contract for functions: paged search, insert and delete. Insert and delete each take a fourth
 * string after the password, named dcmName on insert and credentialPassword on delete.
 */
public interface IFunction {

    /**
     * Licence constant, implicitly public static final; it does not affect function handling.
     */
    final String COPYRIGHT = "Licensed Materials - Property of Example Ltd\n5725-T18\n(C)Copyright Example Ltd. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Ltd.\n\n";

    /**
     * Find a Function by provided Filter
     *
     * @param function function
     * @param paging   contains information relative to the pagination to apply some
     *                 results to be returned
     * @param locale locale
     * @param pwd    password
     * @return list of function that respect the filter
     * @throws BackendException if there are problems retrieving the requested data
     */
    BeanList<FunctionBean> find(FunctionBean function, Paging paging, String locale, String pwd) throws BackendException;

    /**
     * Persist the specified FunctionBean into data store
     *
     * @param function              Function bean
     * @param locale                locale
     * @param pwd                   password
     * @throws BackendException if there are problems persisting data
     */
    void insert(FunctionBean function, String locale, String pwd, String dcmName) throws BackendException;

    /**
     * Delete the function specified
     *
     * @param function the function to delete
     * @param locale   locale
     * @param pwd      password
     * @param credentialPassword the DCM bound to be used
     * @throws BackendException if there are problems persisting data
     */
    void delete(FunctionBean function, String locale, String pwd, String credentialPassword)
            throws BackendException;

}

package com.norterix.ideasconnector.common.interfaces;

import com.engiweb.toolkit.common.BackendException;
import com.engiweb.toolkit.common.FrontendBean;

import javax.ejb.Remote;

/**
 * Contract shared by every connector EJB, offered to remote clients beside each bean's own
 * remote interface.
 */
@Remote
public interface IConnectorAbstract {

    /**
     * Checks a bean against the data store and returns the stored bean it refers to.
     *
     * @param ab         the bean to check
     * @param atLeastOne whether the bean must match at least one stored row
     * @param token      token of the caller
     * @param realm      realm of the caller
     * @return the stored bean
     * @throws BackendException if the check fails
     */
    FrontendBean checkAB(FrontendBean ab, boolean atLeastOne, String token, String realm) throws BackendException;
}

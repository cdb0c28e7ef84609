package com.norterix.ideasconnector.common.interfaces;

import com.norterix.ideasconnector.common.bean.TargetAuthBean;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.Paging;
import com.engiweb.toolkit.common.BackendException;

/**
 * Contract for the permissions that a reconciliation downloaded from a target.
 */
public interface ITargetAuth {

    /**
     * Finds the downloaded permissions that match the filter.
     *
     * @param targetAuth filter; its set properties must match
     * @param paging     the page to return
     * @param token      token of the caller
     * @param realm      realm of the caller
     * @return the matching permissions
     * @throws BackendException if there are problems retrieving the data
     */
    BeanList<TargetAuthBean> find(TargetAuthBean targetAuth, Paging paging, String token, String realm) throws BackendException;
}

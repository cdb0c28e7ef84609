package com.norterix.ideasconnector.common.interfaces.remote;

import com.norterix.ideasconnector.common.interfaces.IUserEventErc;

import javax.ejb.Remote;

/**
 * Remote business interface of the UserEventErc EJB.
 */
@Remote
public interface UserEventErcRemote extends IUserEventErc {
}

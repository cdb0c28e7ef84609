package com.norterix.ideasconnector.common.interfaces.local;

import com.norterix.ideasconnector.common.interfaces.IUserEventErc;

import javax.ejb.Local;

/**
 * Local business interface of the UserEventErc EJB.
 */
@Local
public interface UserEventErcLocal extends IUserEventErc {
}

package com.norterix.ideasconnector.common.interfaces.remote;

import com.norterix.ideasconnector.common.interfaces.ITargetAuth;

import javax.ejb.Remote;

/**
 * Remote business interface of the TargetAuth EJB.
 */
@Remote
public interface TargetAuthRemote extends ITargetAuth {
}

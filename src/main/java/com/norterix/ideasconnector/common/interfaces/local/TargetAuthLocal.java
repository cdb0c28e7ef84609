package com.norterix.ideasconnector.common.interfaces.local;

import com.norterix.ideasconnector.common.interfaces.ITargetAuth;

import javax.ejb.Local;

/**
 * Local business interface of the TargetAuth EJB.
 */
@Local
public interface TargetAuthLocal extends ITargetAuth {
}

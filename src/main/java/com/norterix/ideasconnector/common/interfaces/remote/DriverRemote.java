package com.norterix.ideasconnector.common.interfaces.remote;

import com.norterix.ideasconnector.common.interfaces.IDriver;

import javax.ejb.Remote;

/**
 * Remote business interface of the Driver EJB.
 */
@Remote
public interface DriverRemote extends IDriver {
}

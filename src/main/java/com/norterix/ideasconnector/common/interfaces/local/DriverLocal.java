package com.norterix.ideasconnector.common.interfaces.local;

import com.norterix.ideasconnector.common.interfaces.IDriver;

import javax.ejb.Local;

/**
 * Local business interface of the Driver EJB.
 */
@Local
public interface DriverLocal extends IDriver {
}

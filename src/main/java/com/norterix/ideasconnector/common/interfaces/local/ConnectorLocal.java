package com.norterix.ideasconnector.common.interfaces.local;

import com.norterix.ideasconnector.common.interfaces.IConnector;

import javax.ejb.Local;

/**
 * Local business interface of the Connector EJB.
 */
@Local
public interface ConnectorLocal extends IConnector {
}

package com.norterix.ideasconnector.common.interfaces.remote;

import com.norterix.ideasconnector.common.interfaces.IConnector;

import javax.ejb.Remote;

/**
 * Remote business interface of the Connector EJB.
 */
@Remote
public interface ConnectorRemote extends IConnector {
}

package com.norterix.ideasconnector.common.interfaces.remote;

import com.norterix.ideasconnector.common.interfaces.IConnectorHistory;

import javax.ejb.Remote;

/**
 * Remote business interface of the ConnectorHistory EJB.
 */
@Remote
public interface ConnectorHistoryRemote extends IConnectorHistory {
}

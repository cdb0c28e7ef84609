package com.norterix.ideasconnector.common.interfaces.local;

import com.norterix.ideasconnector.common.interfaces.IConnectorHistory;

import javax.ejb.Local;

/**
 * Local business interface of the ConnectorHistory EJB.
 */
@Local
public interface ConnectorHistoryLocal extends IConnectorHistory {
}

package com.norterix.ideasconnector.common.interfaces.remote;

import com.norterix.ideasconnector.common.interfaces.IIBChangeLogSynch;

import javax.ejb.Remote;

/**
 * Remote business interface of the IBChangeLogSynch EJB.
 */
@Remote
public interface IBChangeLogSynchRemote extends IIBChangeLogSynch {
}

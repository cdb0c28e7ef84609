package com.norterix.ideasconnector.common.interfaces.local;

import com.norterix.ideasconnector.common.interfaces.IIBChangeLogSynch;

import javax.ejb.Local;

/**
 * Local business interface of the IBChangeLogSynch EJB.
 */
@Local
public interface IBChangeLogSynchLocal extends IIBChangeLogSynch {
}

package com.norterix.ideasconnector.common.interfaces.local;

import com.norterix.ideasconnector.common.interfaces.IFileManager;

import javax.ejb.Local;

/**
 * Local business interface of the FileManager EJB.
 */
@Local
public interface FileManagerLocal extends IFileManager {
}

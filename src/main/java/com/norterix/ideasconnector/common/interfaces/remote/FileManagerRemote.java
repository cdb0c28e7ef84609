package com.norterix.ideasconnector.common.interfaces.remote;

import com.norterix.ideasconnector.common.interfaces.IFileManager;

import javax.ejb.Remote;

/**
 * Remote business interface of the FileManager EJB.
 */
@Remote
public interface FileManagerRemote extends IFileManager {
}

package com.norterix.synclean.backend.dao.interfaces;

import java.io.IOException;

/**
 * Report writer that writes to a file.
 */
public interface IFileSystemLogService extends ILogService {

	/**
	 * Opens the file for writing, appending to what it already holds.
	 */
	public void open(String fileName) throws IOException;
}

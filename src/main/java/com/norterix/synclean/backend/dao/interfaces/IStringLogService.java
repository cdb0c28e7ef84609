package com.norterix.synclean.backend.dao.interfaces;

import java.io.IOException;

/**
 * Report writer that keeps the text in memory.
 */
public interface IStringLogService extends ILogService {

	/**
	 * Starts a new, empty text.
	 */
	public void open() throws IOException;

	/**
	 * The text written since the last open.
	 */
	public String getContent();
}

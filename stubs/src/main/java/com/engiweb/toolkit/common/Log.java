/*
 * Stand-in for the platform's application log (com.engiweb.toolkit.common.Log): one logger per
 * database user and application.
 */
package com.engiweb.toolkit.common;

import com.engiweb.logger.ILogger;
import com.engiweb.logger.Logger;
import com.engiweb.toolkit.common.enums.IdeasApplications;

public class Log {

	public static ILogger getLog(String dbUser, IdeasApplications application) {
		String name = application == null ? "ideas" : application.getName();
		return Logger.getImpl(dbUser == null ? name : name + "." + dbUser);
	}
}

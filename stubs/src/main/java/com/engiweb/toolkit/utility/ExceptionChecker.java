/*
 * Stand-in for the platform's ExceptionChecker (com.engiweb.toolkit.utility): the common handling
 * of a failed EJB call. It logs the failure, rolls back and releases the DAO's connection, and
 * passes on a BackendException that carries an error code, so that the code reaches the client.
 * When it returns, the caller throws its own generic BackendException(0).
 */
package com.engiweb.toolkit.utility;

import com.engiweb.logger.ILogger;
import com.engiweb.pm.dao.db.DAO;
import com.engiweb.toolkit.common.BackendException;

public class ExceptionChecker {

	public static void check(Throwable ex, DAO dao, ILogger log) throws BackendException {
		log.error(ex.getMessage(), ex);
		if (dao != null) {
			dao.rollback(true);
		}
		if (ex instanceof BackendException && ((BackendException) ex).getErrorCode() != 0) {
			throw (BackendException) ex;
		}
	}
}

/*
 * Declares persistence operations for ExecutionLog records: save, save-or-update, a finder that
 * uses an example ExecutionLog as search criteria, and two lookups that return a single record for
 * an example log.
 */
package com.norterix.synclean.backend.dao.h;

import com.norterix.synclean.backend.hbean.ExecutionLog;

import java.util.List;

public interface ExecutionLogDAO {

	public static final String COPYRIGHT = "Licensed Materials - Property of Example"
	+"\n"
	+"5725-T18\n"
	+"(C)Copyright Example Corp. 2014-2016."
	+"\n"
	+"US Government Users Restricted Rights - Use, duplication or"
	+"\n"
	+"disclosure restricted by GSA ADP Schedule Contract with Example Corp."
	+"\n\n";
	
	public ExecutionLog saveExecutionLog(ExecutionLog executionLog);

	public ExecutionLog saveOrUpdateExecutionLog(ExecutionLog executionLog);

	public List<ExecutionLog> findExecutionLog(ExecutionLog executionLog);

	public ExecutionLog findLastExecutionLog(ExecutionLog executionLog);
	
	public ExecutionLog findLastExecutionLogNotRelational(ExecutionLog executionLog);

}

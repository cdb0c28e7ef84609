package com.norterix.synclean.backend.dao.interfaces;

import com.norterix.synclean.backend.dao.h.CompareLogDAO;
import com.norterix.synclean.backend.dao.h.CounterLogDAO;
import com.norterix.synclean.backend.dao.h.ExecutionLogDAO;
import com.norterix.synclean.backend.dao.h.RecordLogDAO;
import com.norterix.synclean.backend.hbean.Application;
import com.norterix.synclean.backend.hbean.CounterLog;
import com.norterix.synclean.backend.hbean.ExecutionLog;
import com.norterix.synclean.data.SyncleanEventContainer;
import com.norterix.synclean.exception.ServiceException;

/**
 * Persistence entry points for execution, counter, record and compare logs. The DAOs are supplied
 * through the setters, so each must be set before the matching save or find method is used.
 */
public interface IDBLogService {
	String COPYRIGHT = "Licensed Materials - Property of Example Corp\n" //$NON-NLS-1$
			+ "5725-T18\n" //$NON-NLS-1$
			+ "(C)Copyright Example Corp. 2014-2016.\n" //$NON-NLS-1$
			+ "US Government Users Restricted Rights - Use, duplication or\n" //$NON-NLS-1$
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";//$NON-NLS-1$
	
	public void setExecutionLogDAO(ExecutionLogDAO executionLogDAO);
	public com.norterix.synclean.backend.hbean.ExecutionLog saveExecutionLog(ExecutionLog executionLog);
	public ExecutionLog saveOrUpdateExecutionLog(ExecutionLog executionLog);
	
	public void setCounterLogDAO(CounterLogDAO counterLogDAO);
	public CounterLog saveCounterLog(CounterLog counterLog);
	
	/**
	 * Builds and stores counters for one application run from the events collected in the
	 * container. The result goes to the given execution log.
	 */
	public void saveCounterLog(Application workingApplication,
			SyncleanEventContainer syncleanEventContainer, ExecutionLog executionLog) throws ServiceException;
	
	public void setRecordLogDAO(RecordLogDAO recordLogDAO);
	
	public void setCompareLogDAO(CompareLogDAO compareLogDAO);
	
	/**
	 * Return the Last Execution Log of the previous ealaboration.
	 * @param executionLog for which search the last element
	 * 
	 * @return Last Execution Log, null if not exists
	 */
	public com.norterix.synclean.backend.hbean.ExecutionLog findLastExecutionLog(ExecutionLog executionLog);
	
	/**
	 * Return the Last Execution Log of the previous ealaboration.
	 * @param executionLog for which search the last element
	 * 
	 * @return Last Execution Log, null if not exists
	 */
	public com.norterix.synclean.backend.hbean.ExecutionLog findLastExecutionLogNotRelational(ExecutionLog executionLog);
}

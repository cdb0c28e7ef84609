/*
 * Persists execution logs and per-event counter logs by passing each call on to DAO objects that
 * are injected through setters. Every DAO field starts null, so the matching setter must run
 * before any save or find method. The container-based saveCounterLog builds one CounterLog per
 * EventCode constant, links each to the given execution log and saves each through the
 * single-record overload. The lookups of the last execution log are passed straight to the
 * execution DAO.
 */
package com.norterix.synclean.backend.dao.service;

import com.norterix.synclean.backend.dao.h.CompareLogDAO;
import com.norterix.synclean.backend.dao.h.CounterLogDAO;
import com.norterix.synclean.backend.dao.h.ExecutionLogDAO;
import com.norterix.synclean.backend.dao.h.RecordLogDAO;
import com.norterix.synclean.backend.dao.interfaces.IDBLogService;
import com.norterix.synclean.backend.hbean.Application;
import com.norterix.synclean.backend.hbean.CounterLog;
import com.norterix.synclean.backend.hbean.ExecutionLog;
import com.norterix.synclean.data.SyncleanEventContainer;
import com.norterix.synclean.enums.EventCode;
import com.norterix.synclean.exception.ServiceException;

public class DBLogServiceImpl implements IDBLogService
{
	/**
	 * Used by saveExecutionLog and by both lookups of the last execution log; it stays null until
	 * setExecutionLogDAO is called.
	 */
	private ExecutionLogDAO executionLogDAO = null;
	
	private CounterLogDAO counterLogDAO = null;
	
	private RecordLogDAO recordLogDAO = null;
	
	private CompareLogDAO compareLogDAO = null;
	
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5725-T18\n(C)Copyright Example Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	@Override
    public void setExecutionLogDAO(ExecutionLogDAO executionLogDAO)
	{
		this.executionLogDAO = executionLogDAO;
	}
	
	@Override
    public ExecutionLog saveExecutionLog(ExecutionLog executionLog)
	{
		return this.executionLogDAO.saveExecutionLog(executionLog);		
	}
	
	@Override
    public ExecutionLog saveOrUpdateExecutionLog(ExecutionLog executionLog)
	{
		// Calls saveExecutionLog, so both methods save the same way and return whatever the
		// execution DAO returns.
		return this.saveExecutionLog(executionLog);		
	}

    @Override
    public CounterLog saveCounterLog(CounterLog counterLog)
    {
        return this.counterLogDAO.saveCounterLog(counterLog);
    }
    
	@Override
    public void saveCounterLog(
			Application application,
			SyncleanEventContainer syncleanEventContainer, 
			ExecutionLog exLog)
	throws ServiceException
	{
		try {
			// Writes one row per EventCode constant, in declaration order. Each row gets the
			// container's count for that code, narrowed with intValue and then boxed as a Long.
			for (EventCode eventCode : EventCode.values()) {
				CounterLog counterLog = new CounterLog();
				counterLog.setEventTypeCode(eventCode.getCode());
				counterLog.setCount(new Long(syncleanEventContainer.getCount(eventCode).intValue()));
				counterLog.setExecutionLog(exLog);
				// The single-record overload hands the row to counterLogDAO, so setCounterLogDAO
				// must have been called first.
				counterLog = this.saveCounterLog(counterLog);
			}
		}
		catch (Exception e) {
			// Any failure, such as a missing count or an unset DAO, is wrapped in a
			// ServiceException. Rows saved before the failure are left as they are.
			throw new ServiceException(e);
		}
	}
	
	@Override
    public void setCounterLogDAO(CounterLogDAO counterLogDAO)
	{
		this.counterLogDAO = counterLogDAO;		
	}
	
	@Override
    public void setRecordLogDAO(RecordLogDAO recordLogDAO)
	{
		this.recordLogDAO = recordLogDAO;		
	}
	
	@Override
    public void setCompareLogDAO(CompareLogDAO compareLogDAO) 
	{
		this.compareLogDAO = compareLogDAO;	
	}

	@Override
    public ExecutionLog findLastExecutionLog(ExecutionLog executionLog)
	{
		// Passes the example execution log straight to the DAO, which builds the query and picks
		// the last entry.
		return this.executionLogDAO.findLastExecutionLog(executionLog);		
	}
	
	@Override
    public ExecutionLog findLastExecutionLogNotRelational(ExecutionLog executionLog)
	{
		return this.executionLogDAO.findLastExecutionLogNotRelational(executionLog);		
	}

}

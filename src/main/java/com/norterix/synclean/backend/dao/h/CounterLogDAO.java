package com.norterix.synclean.backend.dao.h;

import com.norterix.synclean.backend.hbean.CounterLog;

import java.util.List;

/**
 * Persistence of CounterLog rows; each implementation opens and closes its own transaction per call.
 */
public interface CounterLogDAO {

	/**
	 * Rows like the example (its non-null properties); null on error.
	 */
	public List<CounterLog> findCounterLog(CounterLog counterLog);

	/**
	 * Saves or updates the row and returns it.
	 */
	public CounterLog saveCounterLog(CounterLog counterLog);
}

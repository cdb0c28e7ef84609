package com.norterix.synclean.backend.dao.h;

import com.norterix.synclean.backend.hbean.CompareLog;

import java.util.List;

/**
 * Persistence of CompareLog rows; each implementation opens and closes its own transaction per call.
 */
public interface CompareLogDAO {

	/**
	 * Rows like the example (its non-null properties); null on error.
	 */
	public List<CompareLog> findCompareLog(CompareLog compareLog);

	/**
	 * Saves or updates the row and returns it.
	 */
	public CompareLog saveCompareLog(CompareLog compareLog);
}

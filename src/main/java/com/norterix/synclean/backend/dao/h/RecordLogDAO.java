package com.norterix.synclean.backend.dao.h;

import com.norterix.synclean.backend.hbean.RecordLog;

import java.util.List;

/**
 * Persistence of RecordLog rows; each implementation opens and closes its own transaction per call.
 */
public interface RecordLogDAO {

	/**
	 * Rows like the example (its non-null properties); null on error.
	 */
	public List<RecordLog> findRecordLog(RecordLog recordLog);

	/**
	 * Saves or updates the row and returns it.
	 */
	public RecordLog saveRecordLog(RecordLog recordLog);
}

package com.norterix.ideasconnector.drivers.ideas;

import com.norterix.ideasconnector.common.xml.configuration.ObjectDriver;
import com.norterix.ideasconnector.utility.JdbcUtil;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Writes the result of an outbound event back on its USER_EVENT_ERC row: the final status
 * (1 done, 2 error) and the message of the target in the TRACE column. This is the feedback the
 * platform reads for the event; IdeasDriver writes it before it sets the status and deletes the
 * row.
 */
public class Feedback {

	/**
	 * Column STATUS table USER_EVENT_ERC.
	 */
	public static final String COLUMN_STATUS = "STATUS";

	/**
	 * Column TRACE table USER_EVENT_ERC.
	 */
	public static final String COLUMN_TRACE = "TRACE";

	/**
	 * The placeholder is replaced only on the first updateStatus call, so the schema of that first
	 * call stays for the life of the instance.
	 */
	private String QUERY_FEEDBACK = "update <USER_EVENT_ERC> set #COLUMN=?,# where ID=?";

	/**
	 * Costruttore vuoto.
	 */
	public Feedback() {
	}

	/**
	 * Update the feedback of an event.
	 * @param conn connessione al DB.
	 * @param event the event row read from USER_EVENT_ERC; its id is used when eventId is null.
	 * @param status status of the event (1 done, 2 error).
	 * @param message message of the target; a null message leaves TRACE as it is.
	 * @param eventId id of the event.
	 * @param objectDriver driver configuration giving the ideasSchema parameter.
	 * @return the number of rows updated; 0 means no event has this id.
	 * @throws Exception on SQL errors.
	 */
	public int updateStatus(Connection conn, UserEventErc event, int status, String message, Long eventId,
			ObjectDriver objectDriver) throws Exception {
		initQuery(objectDriver);
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put(COLUMN_STATUS, status);
		if (message != null)
			data.put(COLUMN_TRACE, message);
		List<Object> whereList = new ArrayList<Object>();
		// A given eventId wins over the event's own id. event is needed either way, since its log
		// is read below.
		whereList.add(eventId != null ? eventId : Long.valueOf(event.getId()));
		if (event.getLog() != null)
			event.getLog().debug(QUERY_FEEDBACK);
		int ret = JdbcUtil.executeSQL(conn, QUERY_FEEDBACK, data, whereList);
		// The commit covers all pending work on conn, not only this update.
		conn.commit();
		return ret;
	}

	/**
	 * Set the correct table name into the Feedback query.
	 */
	private void initQuery(ObjectDriver objectDriver) {
		String tablename = "USER_EVENT_ERC";
		String schema = objectDriver.getConnectionParameters().getParametersMap().get("ideasSchema");
		if (schema != null) {
			tablename = schema + "." + tablename;
		}
		QUERY_FEEDBACK = QUERY_FEEDBACK.replace("<USER_EVENT_ERC>", tablename);
	}
}

package com.norterix.ideasconnector.drivers.ideas;

import com.norterix.ideasconnector.common.xml.configuration.ObjectDriver;
import com.norterix.ideasconnector.utility.JdbcUtil;
import com.norterix.ideasconnector.utility.Util;

import java.sql.Connection;
import java.sql.Timestamp;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One row of the EVENT_TARGET table, the inbound queue in which the platform receives the changes
 * made on a target (account created or deleted, permission added or removed, password, status and
 * so on). The row is kept as a column-to-value map and written with the configured schema.<br/><br/>
 *
 * Only the columns that were set are inserted; a setter called with null leaves the column out.
 * value1 and value2 carry the permission name and type (FUNCTIONALITY and FUNCTIONALITY_TYPE).
 * The row is queued with STATE 0 and PRIORITY 0, and DATE_EVENT and DATE_PROCESS are set to the
 * moment of the insert.
 */
public class EventTarget {

	/**
	 * Columns of the EVENT_TARGET table.
	 */
	public static final String COLUMN_OPERATION = "OPERATION";
	public static final String COLUMN_CODE = "CODE";
	public static final String COLUMN_TARGET = "TARGET";
	public static final String COLUMN_APPLICATION = "APPLICATION";
	public static final String COLUMN_FUNCTIONALITY = "FUNCTIONALITY";
	public static final String COLUMN_FUNCTIONALITY_TYPE = "FUNCTIONALITY_TYPE";
	public static final String COLUMN_PROCESS_ID = "PROCESS_ID";
	public static final String COLUMN_STATE = "STATE";
	public static final String COLUMN_PRIORITY = "PRIORITY";
	public static final String COLUMN_DATE_EVENT = "DATE_EVENT";
	public static final String COLUMN_DATE_PROCESS = "DATE_PROCESS";
	public static final String COLUMN_ATTR1 = "ATTR1";
	public static final String COLUMN_ATTR2 = "ATTR2";
	public static final String COLUMN_ATTR3 = "ATTR3";
	public static final String COLUMN_ATTR4 = "ATTR4";
	public static final String COLUMN_ATTR5 = "ATTR5";

	/**
	 * State of a queued row that the platform has not processed yet.
	 */
	public static final long STATE_NEW = 0;

	/**
	 * Priority given to every queued row.
	 */
	public static final long PRIORITY_DEFAULT = 0;

	/**
	 * Built per instance from the configured insert template, with <EVENT_TARGET> replaced by the
	 * qualified table name.
	 */
	private String QUERY_INSERT;

	/**
	 * Column-to-value map of the row. It keeps the insertion order, so the columns of the insert
	 * follow the order of the setter calls.
	 */
	private Map<String, Object> eventData = new LinkedHashMap<String, Object>();

	/**
	 * Builds an event target of the given operation for the table of the driver's schema.
	 * @param operation operation code of the event (for example 10 account add, 1 permission add).
	 * @param objectDriver driver configuration giving the ideasSchema parameter.
	 */
	public EventTarget(int operation, ObjectDriver objectDriver) {
		init(objectDriver);
		// OPERATION, STATE and PRIORITY are stored as Long values. Because they are put first,
		// they lead the column order.
		eventData.put(COLUMN_OPERATION, Long.valueOf(operation));
		eventData.put(COLUMN_STATE, Long.valueOf(STATE_NEW));
		eventData.put(COLUMN_PRIORITY, Long.valueOf(PRIORITY_DEFAULT));
	}

	private void init(ObjectDriver objectDriver) {
		// With ideasSchema "S" the table is "S.EVENT_TARGET" and its sequence "S.EVENT_TARGET_SEQ".
		String tablename = "EVENT_TARGET";
		String schema = objectDriver.getConnectionParameters().getParametersMap().get("ideasSchema");
		// Without ideasSchema the table name stays the bare EVENT_TARGET.
		if (schema != null)
			tablename = schema + "." + tablename;
		// The replace is literal. A template without the placeholder is used as it is.
		this.QUERY_INSERT = Util.getConnectorCustomQuery().getEventTargetInsert().replace("<EVENT_TARGET>", tablename);
	}

	/**
	 * Sets a column, or leaves it out of the insert when the value is null.
	 */
	private void setColumn(String column, String value) {
		// Removing a column and later setting it again moves it to the end of the column order.
		// Setting a column that is already present keeps its place.
		if (value == null)
			eventData.remove(column);
		else
			eventData.put(column, value);
	}

	/**
	 * Sets the account (or role) code.
	 * @param code the code.
	 */
	public void setCode(String code) {
		setColumn(COLUMN_CODE, code);
	}

	/**
	 * Sets the target name.
	 * @param target the target.
	 */
	public void setTarget(String target) {
		setColumn(COLUMN_TARGET, target);
	}

	/**
	 * Sets the application name.
	 * @param application the application.
	 */
	public void setApplication(String application) {
		setColumn(COLUMN_APPLICATION, application);
	}

	/**
	 * Sets the first value of the event, the permission name.
	 * @param value1 the value.
	 */
	public void setValue1(String value1) {
		setColumn(COLUMN_FUNCTIONALITY, value1);
	}

	/**
	 * Sets the second value of the event, the permission type.
	 * @param value2 the value.
	 */
	public void setValue2(String value2) {
		setColumn(COLUMN_FUNCTIONALITY_TYPE, value2);
	}

	public void setAttr1(String attr1) {
		setColumn(COLUMN_ATTR1, attr1);
	}

	public void setAttr2(String attr2) {
		setColumn(COLUMN_ATTR2, attr2);
	}

	public void setAttr3(String attr3) {
		setColumn(COLUMN_ATTR3, attr3);
	}

	public void setAttr4(String attr4) {
		setColumn(COLUMN_ATTR4, attr4);
	}

	public void setAttr5(String attr5) {
		setColumn(COLUMN_ATTR5, attr5);
	}

	/**
	 * Sets the id of the process (reconciliation run) that produced the event.
	 * @param processId the process id.
	 */
	public void setProcessId(String processId) {
		setColumn(COLUMN_PROCESS_ID, processId);
	}

	public void setName(String name) {
		// The column name comes from EventTargetEnum, so setDisplayName writes DISPLAY_NAME and
		// setIdentityUid writes IDENTITY_UID.
		setColumn(EventTargetEnum.NAME.getValue(), name);
	}

	public void setSurname(String surname) {
		setColumn(EventTargetEnum.SURNAME.getValue(), surname);
	}

	public void setDn(String dn) {
		setColumn(EventTargetEnum.DN.getValue(), dn);
	}

	public void setEmail(String email) {
		setColumn(EventTargetEnum.EMAIL.getValue(), email);
	}

	public void setDisplayName(String displayName) {
		setColumn(EventTargetEnum.DISPLAYNAME.getValue(), displayName);
	}

	public void setIdentityUid(String identityUid) {
		setColumn(EventTargetEnum.IDENTITYUID.getValue(), identityUid);
	}

	/**
	 * Inserts the row and commits it on the same connection; the ID comes from the table's
	 * sequence.
	 * @param conn connection to the database.
	 * @return the number of rows inserted.
	 * @throws Exception on SQL errors.
	 */
	public int insert(Connection conn) throws Exception {
		Timestamp now = new Timestamp(System.currentTimeMillis());
		// Both dates share one timestamp. Each insert call puts them again, so a repeated insert
		// carries fresh dates.
		eventData.put(COLUMN_DATE_EVENT, now);
		eventData.put(COLUMN_DATE_PROCESS, now);
		int ret = JdbcUtil.executeSQL(conn, QUERY_INSERT, eventData, null);
		// The commit ends the whole transaction of conn, including any earlier uncommitted work on
		// it.
		conn.commit();
		return ret;
	}

	@Override
	public String toString() {
		return "EventTarget " + eventData;
	}
}

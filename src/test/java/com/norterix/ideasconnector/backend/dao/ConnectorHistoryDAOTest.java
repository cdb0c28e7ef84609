/*
 * Checks the run-history DAO's find: it filters by connector, by inclusive start-date bounds and
 * by channel, and returns runs newest first. It also checks that a run of a connector with history
 * off is not stored. Connectors are inserted as plain SQL rows, and runs start whole days after a
 * fixed base time, so the day number alone orders them. Each insert and find opens its own DAO
 * through open() and rolls back in a finally block.
 */
package com.norterix.ideasconnector.backend.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.sql.Timestamp;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import appserver.TestBackend;

import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.Paging;
import com.engiweb.toolkit.common.enums.IdeasApplications;
import com.norterix.ideasconnector.backend.TestRows;
import com.norterix.ideasconnector.common.bean.ConnectorHistoryBean;

class ConnectorHistoryDAOTest {

	/**
	 * Milliseconds in a day: 24 × 3600 × 1000 = 86,400,000.
	 */
	private static final long DAY = 24L * 3600 * 1000;
	/**
	 * The fixed base time: run n starts at T0 + n × DAY.
	 */
	private static final long T0 = Timestamp.valueOf("2024-03-01 10:00:00").getTime();

	@BeforeAll
	static void schemas() throws Exception {
		TestBackend.schemas();
	}

	@Test
	void runsAreFoundByStartDateRangeAndChannelNewestFirst() throws Exception {
		// The "1" for history_enabled is what lets runs be stored, as opposed to "0" in the next
		// test.
		long connector = connector("history-range-dao", "1");
		// The runs are first (day 0, channel 1), second (day 1, channel 3) and third (day 2,
		// channel 2).
		long first = insert(run(connector, 1L, 0)).getId();
		long second = insert(run(connector, 3L, 1)).getId();
		long third = insert(run(connector, 2L, 2)).getId();

		// both bounds are inclusive
		ConnectorHistoryBean filter = filter(connector);
		filter.setStartDateFrom(new Date(T0 + DAY));
		filter.setStartDateTo(new Date(T0 + 2 * DAY));
		Paging paging = new Paging();
		BeanList<ConnectorHistoryBean> found = find(filter, paging);
		// Days 1 to 2 match second and third, and third comes first because its start is later.
		assertEquals(List.of(third, second), ids(found));
		// The count is filled into the paging returned with the list and equals the number of
		// matches.
		assertEquals(2, found.getPaging().getCount());

		filter = filter(connector);
		filter.setStartDateFrom(new Date(T0 + DAY));
		// Both bounds equal second's exact start time, so only an inclusive comparison on both
		// ends finds it.
		filter.setStartDateTo(new Date(T0 + DAY));
		assertEquals(List.of(second), ids(find(filter, null)));

		// the connector's channels (1 or 2), still within the range and the connector
		filter = filter(connector);
		filter.setChannelModeStatus("CONNECTOR");
		// Channel 3 (second) is dropped; first and third remain, newest first.
		assertEquals(List.of(third, first), ids(find(filter, null)));
		// With only an upper bound at day 1, day 0's run stays and day 2's run is cut.
		filter.setStartDateTo(new Date(T0 + DAY));
		assertEquals(List.of(first), ids(find(filter, null)));
	}

	@Test
	void aRunOfAConnectorWithoutHistoryIsNotStored() throws Exception {
		long connector = connector("history-off-dao", "0");
		// insert returns null instead of a stored bean, and find on the connector then returns
		// nothing.
		assertNull(insert(run(connector, 1L, 0)));
		assertEquals(List.of(), ids(find(filter(connector), null)));
	}

	private static long connector(String name, String historyEnabled) throws Exception {
		// Returns the generated id of the new connector row, read from the returning clause.
		return TestRows.insert(IdeasApplications.CONNECTORS,
				"insert into connector (name, history_enabled) values (?, ?) returning id", name, historyEnabled);
	}

	private static ConnectorHistoryBean run(long connector, Long channelMode, int day) {
		ConnectorHistoryBean bean = new ConnectorHistoryBean();
		bean.setConnector_id(connector);
		bean.setChannelMode(channelMode);
		bean.setStartDate(new Date(T0 + day * DAY));
		// Each run ends one minute (60,000 ms) after it starts.
		bean.setEndDate(new Date(T0 + day * DAY + 60000));
		bean.setResult(0);
		return bean;
	}

	/**
	 * Restricting to the test's own connector keeps runs of other connectors out of the expected
	 * lists.
	 */
	private static ConnectorHistoryBean filter(long connector) {
		ConnectorHistoryBean filter = new ConnectorHistoryBean();
		filter.setConnector_id(connector);
		return filter;
	}

	private static List<Long> ids(List<ConnectorHistoryBean> beans) {
		// Ids keep the list's order, so the assertions check the ordering as well as the members.
		return beans.stream().map(ConnectorHistoryBean::getId).collect(Collectors.toList());
	}

	private static ConnectorHistoryBean insert(ConnectorHistoryBean bean) throws Exception {
		ConnectorHistoryDAO dao = open();
		try {
			ConnectorHistoryBean result = dao.insert(bean);
			// Reached only when insert returns; the rollback runs in either case.
			dao.closeConnection();
			return result;
		} finally {
			dao.rollback(true);
		}
	}

	private static BeanList<ConnectorHistoryBean> find(ConnectorHistoryBean filter, Paging paging) throws Exception {
		ConnectorHistoryDAO dao = open();
		try {
			// find never calls closeConnection; only the rollback runs.
			return dao.find(filter, paging);
		} finally {
			dao.rollback(true);
		}
	}

	private static ConnectorHistoryDAO open() throws Exception {
		ConnectorHistoryDAO dao = new ConnectorHistoryDAO(null);
		dao.setConnection(true, TestRows.schema(IdeasApplications.CONNECTORS), "test", null, "Connectors");
		return dao;
	}
}

/*
 * Tests the run history of connectors through ConnectorHistoryEJB: find, delete and clearAll.
 * Connectors are plain rows inserted with history enabled, and each run is written straight
 * through ConnectorHistoryDAO, not through the EJB. The remote EJB is looked up once before all
 * tests and shared by them. Every test filters by the connector ids it created, so runs of other
 * connectors do not disturb its counts.
 */
package com.norterix.ideasconnector.backend.business;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import appserver.TestBackend;

import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.Paging;
import com.engiweb.toolkit.common.AuthorizationException;
import com.engiweb.toolkit.common.enums.IdeasApplications;
import com.norterix.ideasconnector.backend.TestRows;
import com.norterix.ideasconnector.backend.dao.ConnectorHistoryDAO;
import com.norterix.ideasconnector.common.bean.ConnectorHistoryBean;
import com.norterix.ideasconnector.common.interfaces.remote.ConnectorHistoryRemote;

/** The run history of the connectors: find, delete, clearAll. */
class ConnectorHistoryEJBTest {

	private static final String TOKEN = TestBackend.TOKEN;
	private static final String REALM = TestBackend.REALM;

	private static ConnectorHistoryRemote ejb;

	@BeforeAll
	static void lookup() throws Exception {
		ejb = TestBackend.lookup("connector.ConnectorHistoryEJBRemote", ConnectorHistoryRemote.class);
	}

	@Test
	void theRunsOfAConnectorAreFoundNewestFirst() throws Exception {
		long connector = connector("history-find-ejb");
		long older = run(connector);
		long newer = run(connector);
		run(connector("history-find-other-ejb"));
		Paging paging = new Paging();
		// The paging object passed in comes back filled with the total count.
		BeanList<ConnectorHistoryBean> found = ejb.find(filter(connector), paging, TOKEN, REALM);
		// The run inserted later is listed first, and the other connector's run is not counted, so
		// the total is 2.
		assertEquals(List.of(newer, older), ids(found));
		assertEquals(2, found.getPaging().getCount());
		// An unknown token is refused with an AuthorizationException.
		assertThrows(AuthorizationException.class, () -> ejb.find(filter(connector), null, "no-such-token", REALM));
	}

	@Test
	void oneRunIsDeleted() throws Exception {
		long connector = connector("history-delete-ejb");
		long kept = run(connector);
		run(connector);
		// Since find lists the newest run first, get(0) is the second run, and the first one is
		// the one kept.
		ConnectorHistoryBean newest = ejb.find(filter(connector), null, TOKEN, REALM).get(0);
		ejb.delete(newest, TOKEN, REALM);
		assertEquals(List.of(kept), ids(ejb.find(filter(connector), null, TOKEN, REALM)));
	}

	@Test
	void clearAllEmptiesTheHistoryOfOneConnector() throws Exception {
		long cleared = connector("history-clear-ejb");
		long other = connector("history-clear-other-ejb");
		run(cleared);
		run(cleared);
		long kept = run(other);
		// Only the filtered connector loses its runs, and the other connector's run stays.
		ejb.clearAll(filter(cleared), TOKEN, REALM);
		assertEquals(List.of(), ids(ejb.find(filter(cleared), null, TOKEN, REALM)));
		assertEquals(List.of(kept), ids(ejb.find(filter(other), null, TOKEN, REALM)));
	}

	private static long connector(String name) throws Exception {
		return TestRows.insert(IdeasApplications.CONNECTORS,
				"insert into connector (name, history_enabled) values (?, '1') returning id", name);
	}

	/** A run of the connector, written as the engine writes it. */
	private static long run(long connector) throws Exception {
		ConnectorHistoryBean bean = new ConnectorHistoryBean();
		// Each run gets channel mode 1, result 0 and equal start and end times.
		bean.setConnector_id(connector);
		bean.setChannelMode(1L);
		bean.setStartDate(new Date());
		bean.setEndDate(new Date());
		bean.setResult(0);
		ConnectorHistoryDAO dao = new ConnectorHistoryDAO(null);
		// The DAO gets its own connection on the connector schema, opened before the insert.
		dao.setConnection(true, TestRows.schema(IdeasApplications.CONNECTORS), "test", null, "Connectors");
		try {
			// On success the id is read and the connection closed before returning. The finally
			// rollback runs on both paths, and when insert or close throws it is the only call
			// left on the open connection.
			long id = dao.insert(bean).getId();
			dao.closeConnection();
			return id;
		} finally {
			dao.rollback(true);
		}
	}

	private static ConnectorHistoryBean filter(long connector) {
		// Only the connector id is set, so the EJB calls select every run of that connector.
		ConnectorHistoryBean filter = new ConnectorHistoryBean();
		filter.setConnector_id(connector);
		return filter;
	}

	private static List<Long> ids(List<ConnectorHistoryBean> beans) {
		return beans.stream().map(ConnectorHistoryBean::getId).collect(Collectors.toList());
	}
}

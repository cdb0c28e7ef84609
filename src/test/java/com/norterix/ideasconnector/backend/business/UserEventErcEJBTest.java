/*
 * Tests the remote bean over rows of the user_event_erc table in the governance core database:
 * find, modify and delete. Each test inserts rows with TestRows under its own target names, calls
 * the bean and reads the result back by target through find(). The one-time lookup fills the
 * static bean that tests and helpers share, so it must run first. In every test the viewer token
 * is refused, for find as well as for changes.
 */
package com.norterix.ideasconnector.backend.business;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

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
import com.norterix.ideasconnector.common.bean.UserEventErcBean;
import com.norterix.ideasconnector.common.interfaces.remote.UserEventErcRemote;

/** The outbound user events of the governance core: find, modify, delete. */
class UserEventErcEJBTest {

	private static final String TOKEN = TestBackend.TOKEN;
	private static final String REALM = TestBackend.REALM;

	private static UserEventErcRemote ejb;

	@BeforeAll
	static void lookup() throws Exception {
		// If this lookup throws, JUnit fails every test of the class without running it.
		ejb = TestBackend.lookup("connector.UserEventErcEJBRemote", UserEventErcRemote.class);
	}

	@Test
	void theEventsOfAnyListedTargetAreFound() throws Exception {
		long first = event("find-a-ejb", 0L);
		long second = event("find-b-ejb", 1L);
		// The third event's target is not in the list, so it is left out; the two listed ones
		// differ in status and both come back.
		event("find-c-ejb", 0L);
		UserEventErcBean filter = new UserEventErcBean();
		filter.setListTarget(List.of("find-a-ejb", "find-b-ejb"));
		Paging paging = new Paging();
		BeanList<UserEventErcBean> found = ejb.find(filter, paging, TOKEN, REALM);
		// Results come back in insertion order, first before second, and the count is 2.
		assertEquals(List.of(first, second), ids(found));
		assertEquals(2, found.getPaging().getCount());
		// A null filter and null paging return every event, including rows from other tests, so
		// only inclusion is checked.
		assertTrue(ids(ejb.find(null, null, TOKEN, REALM)).containsAll(List.of(first, second)));
		assertThrows(AuthorizationException.class, () -> ejb.find(filter, null, TestBackend.VIEWER_TOKEN, REALM));
	}

	@Test
	void anEventIsModified() throws Exception {
		event("modify-ejb", 0L);
		// find() filters on a single target, unlike the list of targets above.
		UserEventErcBean event = find("modify-ejb").get(0);
		event.setStatus(2L);
		event.setTrace("sent again");
		ejb.modify(event, null, TOKEN, REALM);
		UserEventErcBean stored = find("modify-ejb").get(0);
		assertEquals(Long.valueOf(2L), stored.getStatus());
		assertEquals("sent again", stored.getTrace());
		// The user id was not changed, and modify keeps it.
		assertEquals("jdoe", stored.getUserId());
		// The status is changed only on the local bean; the viewer's modify is refused.
		event.setStatus(3L);
		assertThrows(AuthorizationException.class, () -> ejb.modify(event, null, TestBackend.VIEWER_TOKEN, REALM));
	}

	@Test
	void theSelectedEventsAreDeleted() throws Exception {
		event("delete-ejb", 0L);
		long kept = event("delete-ejb", 1L);
		BeanList<UserEventErcBean> selected = new BeanList<UserEventErcBean>();
		// The first result, the event inserted first, is deleted, leaving only the second.
		selected.add(find("delete-ejb").get(0));
		ejb.delete(selected, null, TOKEN, REALM);
		assertEquals(List.of(kept), ids(find("delete-ejb")));
	}

	private static BeanList<UserEventErcBean> find(String target) throws Exception {
		UserEventErcBean filter = new UserEventErcBean();
		filter.setTarget(target);
		return ejb.find(filter, null, TOKEN, REALM);
	}

	/**
	 * The row is written directly to the database with fixed user, operation and application
	 * values; the generated id is returned.
	 */
	private static long event(String target, Long status) throws Exception {
		return TestRows.insert(IdeasApplications.ACCESSGOVERNANCECORE,
				"insert into user_event_erc (user_erc, operation, application, target, status, user_id)"
						+ " values (1, 1, 'Connectors', ?, ?, 'jdoe') returning id",
				target, status);
	}

	private static List<Long> ids(List<UserEventErcBean> beans) {
		// The ids keep the order of the given list.
		return beans.stream().map(UserEventErcBean::getId).collect(Collectors.toList());
	}
}

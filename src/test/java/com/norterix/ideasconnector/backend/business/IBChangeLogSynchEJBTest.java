/*
 * Drives the change-log synchronisation remote service for one IB target. Two synchs are started
 * with different requestors, and the history is read back newest first and compared with the
 * latest entry. A cancel is then issued, and the history is filtered by status and by a future
 * start date. A second test checks only the bean's date-string conversion under a zone west of
 * UTC, restoring the JVM-wide default zone in finally.
 */
package com.norterix.ideasconnector.backend.business;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import appserver.TestBackend;

import com.norterix.ideasconnector.common.bean.DriverBean;
import com.norterix.ideasconnector.common.bean.IBChangeLogSynchBean;
import com.norterix.ideasconnector.common.interfaces.remote.IBChangeLogSynchRemote;
import com.norterix.ideasconnector.drivers.Drivers;
import com.norterix.ideasconnector.drivers.ib.IbTargets;

/** The change-log synchronisations (IB reconciliations) of an IB target, as the front end asks for them. */
class IBChangeLogSynchEJBTest {

	@TempDir
	Path dir;

	@Test
	void synchsAreStartedListedNewestFirstAndCancelled() throws Exception {
		String unique = "ibs" + System.currentTimeMillis() % 100000;
		IBChangeLogSynchRemote ejb = TestBackend.lookup("connector.IBChangeLogSynchEJBRemote",
				IBChangeLogSynchRemote.class);
		DriverBean driver = Drivers.driver(IbTargets.simpleProfile(dir, unique), "target_" + unique);
		IbTargets.configure(driver, "erservicename", "svc_" + unique);
		IBChangeLogSynchBean bean = new IBChangeLogSynchBean();
		bean.setTargetId(IbTargets.targetId(driver));
		bean.setReconRequestor("first");
		assertTrue(ejb.startSynch(bean, TestBackend.TOKEN, TestBackend.REALM));
		// The same bean, with only the requestor changed, starts a second synch on the same
		// target.
		bean.setReconRequestor("second");
		assertTrue(ejb.startSynch(bean, TestBackend.TOKEN, TestBackend.REALM));

		List<IBChangeLogSynchBean> history = ejb.findHistory(bean, 10, Locale.ENGLISH, TestBackend.TOKEN,
				TestBackend.REALM);
		// Newest first puts the second start ahead, and both still report running before the
		// cancel.
		assertEquals(List.of("second running", "first running"),
				history.stream().map(h -> h.getRequestor() + " " + h.getStatus()).collect(Collectors.toList()));
		assertEquals("reconciliation", history.get(0).getRequestType());
		IBChangeLogSynchBean latest = ejb.findHistoryLatest(bean, Locale.ENGLISH, TestBackend.TOKEN, TestBackend.REALM);
		assertEquals(history.get(0).getRequestId(), latest.getRequestId());

		assertTrue(ejb.cancelSynch(bean, TestBackend.TOKEN, TestBackend.REALM));
		bean.setStatusFilter("cancelled");
		history = ejb.findHistory(bean, 10, Locale.ENGLISH, TestBackend.TOKEN, TestBackend.REALM);
		// One cancel call leaves both synchs listed under the cancelled status, with the newest
		// showing a completion time.
		assertEquals(2, history.size());
		assertNotNull(history.get(0).getCompleted());
		// only the synchs started on the days from .. to are listed
		bean.setStartDateFrom(new Date(System.currentTimeMillis() + 2 * 86_400_000L));
		assertEquals(List.of(), ejb.findHistory(bean, 10, Locale.ENGLISH, TestBackend.TOKEN, TestBackend.REALM));
	}

	@Test
	void theDaysOfTheDateFilterAreCoveredWholeOnAServerWestOfUtc() {
		TimeZone zone = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
		try {
			IBChangeLogSynchBean bean = new IBChangeLogSynchBean();
			bean.setStartDateFrom("20150304");
			bean.setStartDateTo("20150305");
			// The from day starts at 000000 and the to day ends at 235959, and neither day is
			// shifted by the New York offset.
			assertEquals("20150304000000Z 20150305235959Z",
					bean.getStartDateFromAsString() + " " + bean.getStartDateToAsString());
		} finally {
			TimeZone.setDefault(zone);
		}
	}
}

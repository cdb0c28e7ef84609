/*
 * Takes one IB connector from setup through a failing run and a reset, watching it through the
 * connector EJB. It builds a connector that reads from an IB target into governance and plants an
 * account delta whose cn value is 300 characters long. It then runs the job once and checks that
 * the delta has left the pending change log. The delta must then be listed, detailed and reset as
 * a failure. A second connector, to a debug driver, shows that the IB calls answer false or empty
 * for a connector that is not IB.
 */
package com.norterix.ideasconnector.backend.business;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.sql.Connection;
import java.time.Instant;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import appserver.TestBackend;

import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.Paging;
import com.engiweb.toolkit.common.enums.IdeasApplications;
import com.norterix.ideasconnector.backend.TestRows;
import com.norterix.ideasconnector.common.bean.ConnectorBean;
import com.norterix.ideasconnector.common.bean.DriverBean;
import com.norterix.ideasconnector.common.bean.IBReconAccountDeltaBean;
import com.norterix.ideasconnector.common.bean.IBReconDeltaBean;
import com.norterix.ideasconnector.common.enums.ChannelMode;
import com.norterix.ideasconnector.common.interfaces.remote.ConnectorRemote;
import com.norterix.ideasconnector.drivers.Connectors;
import com.norterix.ideasconnector.drivers.Drivers;
import com.norterix.ideasconnector.drivers.ib.IbTargets;

/** The failed IB deltas of a connector, as the front end lists, details and resets them. */
class ConnectorEJBIbTest {

	private static final String T = TestBackend.TOKEN;
	private static final String R = TestBackend.REALM;

	@TempDir
	Path dir;

	@Test
	void failedDeltasOfAnIbConnectorAreListedDetailedAndReset() throws Exception {
		// The suffix keeps driver, target, service and connector names of one run apart from those
		// of earlier runs. Taking the clock modulo 100000 keeps it to five digits at most.
		String unique = "ibc" + System.currentTimeMillis() % 100000;
		ConnectorRemote ejb = Connectors.connectors();
		DriverBean governance = Connectors.governance();
		DriverBean ib = Drivers.driver(IbTargets.simpleProfile(dir, unique), "target_" + unique);
		ConnectorBean connector = Connectors.withJob(
				Connectors.connector("conn_" + unique, governance, ib, ChannelMode.READFROM));
		IbTargets.configure(ib, "erservicename", "svc_" + unique);
		String targetId = IbTargets.targetId(ib);
		// The mapping turns eruid into CODE and cn into NAME, so the long cn value reaches the
		// governance NAME field on the run.
		Connectors.map(connector, ChannelMode.READFROM, ib, unique, governance, "ACCOUNT", "eruid=CODE", "cn=NAME");
		// the governance core refuses a name longer than it keeps
		long id = IbTargets.accountDelta(targetId, "u1", "ADD", IbTargets.changes("cn", "_added", "x".repeat(300)));
		// The creation time is overwritten straight in the connector schema so the later check on
		// getCreatedTime has a known value. The assertion expects the bean to carry it without its
		// fraction of a second.
		try (Connection c = TestRows.connect(IdeasApplications.CONNECTORS)) {
			c.createStatement().execute(
					"update ib_account_deltas set createdtime = '2024-05-06 07:08:09.123456' where id = " + id);
		}
		assertTrue(ejb.isIBConnector(connector, T, R));
		assertFalse(ejb.isIBChangeLogEmpty(connector, T, R));

		// One run of the connector job, after which the planted delta counts as failed instead of
		// pending.
		Connectors.run(connector, 1);

		// a failed delta is no longer pending
		assertTrue(ejb.isIBChangeLogEmpty(connector, T, R));
		BeanList<IBReconDeltaBean> failed = ejb.findFailedIBReconDeltas(connector, true, new Paging(10), T, R);
		assertEquals(1, failed.size());
		IBReconAccountDeltaBean delta = (IBReconAccountDeltaBean) failed.get(0);
		// Account id, operation and short trace are joined with blanks so that one assertion
		// checks all three.
		assertEquals("u1 ADD Error code 24", delta.getAccountId() + " " + delta.getOperation() + " " + delta.getShortTrace());
		assertEquals(Instant.parse("2024-05-06T07:08:09Z"), delta.getCreatedTime().toInstant());
		// The paging object comes back filled with the total count, which equals the one listed
		// row here.
		assertEquals(1, failed.getPaging().getCount());
		assertEquals("Error code 24", ejb.getIBReconDeltaErrorDetail(connector, delta, T, R).getTrace());
		// Passing false instead of true lists nothing for the same connector, while the failed
		// delta still exists.
		assertEquals(List.of(), ejb.findFailedIBReconDeltas(connector, false, new Paging(10), T, R));

		// After the reset the delta reads as operation ADD-RETRY-2 with a null trace, as
		// accountDeltas renders it. The change log is no longer empty, so the delta is pending
		// again.
		ejb.resetFailedIBReconDeltas(connector, true, T, R);
		assertEquals(List.of("u1 ADD-RETRY-2 null"), IbTargets.accountDeltas(targetId));
		assertFalse(ejb.isIBChangeLogEmpty(connector, T, R));

		// a connector to another kind of driver has no IB deltas
		DriverBean debug = Drivers.driver("debug_" + unique, "com.norterix.ideasconnector.drivers.DebugDriver");
		ConnectorBean other = Connectors.withJob(Connectors.connector("other_" + unique, governance, debug,
				ChannelMode.READFROM));
		assertFalse(ejb.isIBConnector(other, T, R));
		assertEquals(List.of(), ejb.findFailedIBReconDeltas(other, true, new Paging(10), T, R));
	}
}

package com.norterix.ideasconnector.core.job;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import appserver.TestBackend;

import com.ibm.ib.server.IBServer;
import com.norterix.ideasconnector.common.bean.ConnectorBean;
import com.norterix.ideasconnector.common.bean.DriverBean;
import com.norterix.ideasconnector.common.enums.ChannelMode;
import com.norterix.ideasconnector.common.enums.OperationMode;
import com.norterix.ideasconnector.drivers.Connectors;
import com.norterix.ideasconnector.drivers.Drivers;
import com.norterix.ideasconnector.drivers.ib.IbTargets;

/**
 * The IB change-log synchronisation of a connector (operation 99), started as the front end does
 * and run by the scheduler: it asks the IB server for a reconciliation of the connector's target.
 */
class IbChangeLogSyncJobTest {

	/**
	 * Upper bound on waiting for the scheduler to run the job.
	 */
	private static final long TIMEOUT_MS = 60_000;

	@TempDir
	Path dir;

	/** The message of the connector's IB change-log synch job, as the synch list shows it. */
	private static String syncError(ConnectorBean connector) throws Exception {
		return Connectors.withJob(connector, OperationMode.IB_CL_SYNC, TestBackend.REALM).getJobError();
	}

	@Test
	void theSyncJobAsksIbForAReconciliationOfTheTarget() throws Exception {
		// The last five digits of the clock, e.g. 1234567 % 100000 = 34567, keep names short and
		// varied between runs.
		String unique = "ibcl" + System.currentTimeMillis() % 100000;
		DriverBean governance = Connectors.governance();
		DriverBean ib = Drivers.driver(IbTargets.simpleProfile(dir, unique), "target_" + unique);
		ConnectorBean connector = Connectors.bean("conn_" + unique, governance, ib, ChannelMode.IB_CL_SYNC, true);
		connector.setHasSynch(1L);
		connector = Connectors.insert(connector, TestBackend.REALM);
		// The service name is set before targetId reads the target.
		IbTargets.configure(ib, "erservicename", "svc_" + unique);
		String targetId = IbTargets.targetId(ib);

		// Start returns before the job runs, so the job's message is polled below.
		Connectors.start(connector, OperationMode.IB_CL_SYNC, TestBackend.REALM);

		long end = System.currentTimeMillis() + TIMEOUT_MS;
		// Polls every 200 ms until the job reports the request. On timeout, the last message goes
		// into the error.
		while (!"Change Log Sync requested".equals(syncError(connector))) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out; job error: " + syncError(connector));
			}
			Thread.sleep(200);
		}
		// Only this target's reconciliations count. Exactly one is expected, requested by
		// "connector" and still running.
		List<String> recons = IBServer.getInstance().getReconStatuses().stream()
				.filter(r -> targetId.equals(r.getTargetId())).map(r -> r.getRequestor() + " " + r.getStatus())
				.collect(Collectors.toList());
		assertEquals(List.of("connector running"), recons);
	}
}

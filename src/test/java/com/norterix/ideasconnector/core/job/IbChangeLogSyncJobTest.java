package com.norterix.ideasconnector.core.job;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import appserver.TestBackend;

import com.engiweb.pm.entity.Paging;
import com.ibm.ib.server.IBServer;
import com.norterix.ideasconnector.common.bean.ConnectorBean;
import com.norterix.ideasconnector.common.bean.DriverBean;
import com.norterix.ideasconnector.common.enums.ChannelMode;
import com.norterix.ideasconnector.common.enums.OperationMode;
import com.norterix.ideasconnector.drivers.Connectors;
import com.norterix.ideasconnector.drivers.ib.IbTargets;

/**
 * The IB change-log synchronisation of a connector (operation 99), started as the front end does
 * and run by the scheduler: it asks the IB server for a reconciliation of the connector's target.
 */
class IbChangeLogSyncJobTest {

	private static final long TIMEOUT_MS = 60_000;

	@TempDir
	Path dir;

	/** The connector with its IB change-log synch job, as the synch list shows it. */
	private static ConnectorBean syncJob(ConnectorBean connector) throws Exception {
		ConnectorBean filter = new ConnectorBean();
		filter.setName(connector.getName());
		filter.setHasSynch(1L);
		return Connectors.connectors().findIBSyncChannel(filter, new Paging(10), TestBackend.TOKEN, TestBackend.REALM)
				.get(0);
	}

	@Test
	void theSyncJobAsksIbForAReconciliationOfTheTarget() throws Exception {
		String unique = "ibcl" + System.currentTimeMillis() % 100000;
		DriverBean governance = Connectors.governance();
		DriverBean ib = IbTargets.driver(IbTargets.simpleProfile(dir, unique), "target_" + unique);
		ConnectorBean connector = new ConnectorBean();
		connector.setName("conn_" + unique);
		connector.setDriverSource_id(governance.getId());
		connector.setDriverDestination_id(ib.getId());
		connector.setChannelMode(ChannelMode.IB_CL_SYNC.getCode());
		connector.setState(111L);
		connector.setIsAccount(1L);
		connector.setHasSynch(1L);
		connector.setHistoryEnabled("1");
		connector = Connectors.connectors().insert(connector, null, null, TestBackend.TOKEN, TestBackend.REALM);
		IbTargets.configure(ib, "erservicename", "svc_" + unique);
		String targetId = IbTargets.targetId(ib);

		ConnectorBean job = syncJob(connector);
		job.setState(112L);
		job.setJobIBSyncCronRespawn(null);
		job.setJobFixedDate(null);
		Connectors.connectors().setConnectorJob(job, OperationMode.IB_CL_SYNC, false, null, TestBackend.TOKEN,
				TestBackend.REALM);
		Connectors.connectors().startConnector(job, OperationMode.IB_CL_SYNC, false, null, TestBackend.TOKEN,
				TestBackend.REALM);

		long end = System.currentTimeMillis() + TIMEOUT_MS;
		while (!"Change Log Sync requested".equals(syncJob(connector).getJobError())) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out; job error: " + syncJob(connector).getJobError());
			}
			Thread.sleep(200);
		}
		List<String> recons = IBServer.getInstance().getReconStatuses().stream()
				.filter(r -> targetId.equals(r.getTargetId())).map(r -> r.getRequestor() + " " + r.getStatus())
				.collect(Collectors.toList());
		assertEquals(List.of("connector running"), recons);
	}
}

/*
 * Checks the remote bean that lists target authorisation rows. The test writes rows straight into
 * the target_auth table of the connectors database through TestRows, under a connector row it has
 * just inserted, then finds them through the bean by connector id and target and checks which rows
 * come back.
 */
package com.norterix.ideasconnector.backend.business;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import appserver.TestBackend;

import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.Paging;
import com.engiweb.toolkit.common.AuthorizationException;
import com.engiweb.toolkit.common.enums.IdeasApplications;
import com.norterix.ideasconnector.backend.TestRows;
import com.norterix.ideasconnector.common.bean.TargetAuthBean;
import com.norterix.ideasconnector.common.interfaces.remote.TargetAuthRemote;

/** The target authorisations read from a connector's target. */
class TargetAuthEJBTest {

	@Test
	void theAuthorisationsOfAConnectorAreListedForTheChosenTargetWithoutTheFRows() throws Exception {
		TargetAuthRemote ejb = TestBackend.lookup("connector.TargetAuthEJBRemote", TargetAuthRemote.class);
		// A fresh connector row gives an id that no earlier run's rows use, so the count below
		// covers only this test's rows.
		long connector = TestRows.insert(IdeasApplications.CONNECTORS,
				"insert into connector (name) values ('target-auth-ejb') returning id");
		// Five rows: of the three for this connector and hr, the F row is left out, the crm row
		// and the other connector's row do not match, leaving two.
		row(connector, "A", "jdoe", "hr");
		row(connector, "F", "flagged", "hr");
		row(connector, "P", "asmith", "hr");
		row(connector, "A", "jdoe", "crm");
		row(connector + 1000000, "A", "elsewhere", "hr");

		TargetAuthBean filter = new TargetAuthBean();
		filter.setConnectorId(connector);
		filter.setTarget("hr");
		BeanList<TargetAuthBean> found = ejb.find(filter, new Paging(), TestBackend.VIEWER_TOKEN, TestBackend.REALM);
		// The two rows come back in the order they were inserted, A before P.
		assertEquals(List.of("jdoe", "asmith"), found.stream().map(TargetAuthBean::getUserCode).collect(Collectors.toList()));
		assertEquals(2, found.getPaging().getCount());
		assertEquals("hr", found.get(0).getTarget());
		// The right is read from the right_name column, written as 'role' by row().
		assertEquals("role", found.get(0).getRight());
		// An unknown token is refused even with a null paging.
		assertThrows(AuthorizationException.class, () -> ejb.find(filter, null, "no-such-token", TestBackend.REALM));
	}

	/**
	 * The record type goes into the tipo_record column; the right value 'clerk' is written but
	 * never checked.
	 */
	private static void row(long connector, String tipoRecord, String user, String target) throws Exception {
		TestRows.insert(IdeasApplications.CONNECTORS,
				"insert into target_auth (connector_id, tipo_record, cod_utente, cod_applicazione, right_name, right_value)"
						+ " values (?, ?, ?, ?, 'role', 'clerk') returning id",
				connector, tipoRecord, user, target);
	}
}

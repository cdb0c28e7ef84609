/*
 * Checks checkAB on the connector EJB found under the class-name remote. A bean carrying only a
 * name comes back as the stored bean with its id and value. An unknown name gives id 0 when the
 * boolean flag is false, and a DBMSException with code 721 when it is true. The call is made with
 * the viewer token in one case and the full token in the others.
 */
package com.norterix.ideasconnector.backend.business;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

import appserver.TestBackend;

import com.engiweb.toolkit.common.DBMSException;
import com.norterix.ideasconnector.common.bean.ClassNameBean;
import com.norterix.ideasconnector.common.interfaces.IConnectorAbstract;
import com.norterix.ideasconnector.common.interfaces.remote.ClassNameRemote;

/** checkAB, which every connector EJB offers. */
class ConnectorAbstractEJBTest {

	@Test
	void aBeanIsCheckedAgainstTheStoredOneByItsName() throws Exception {
		// The lookup is typed as ClassNameRemote; the cast to IConnectorAbstract is what makes
		// checkAB callable.
		IConnectorAbstract ejb = (IConnectorAbstract) TestBackend.lookup("connector.ClassNameEJBRemote", ClassNameRemote.class);
		ClassNameBean governance = new ClassNameBean();
		governance.setName("Governance");
		ClassNameBean stored = (ClassNameBean) ejb.checkAB(governance, true, TestBackend.VIEWER_TOKEN, TestBackend.REALM);
		assertEquals(Long.valueOf(1L), stored.getId());
		assertEquals("com.norterix.ideasconnector.drivers.governance.GovernanceDriver", stored.getValue());

		ClassNameBean unknown = new ClassNameBean();
		unknown.setName("no-such-profile");
		assertEquals(Long.valueOf(0L), ((ClassNameBean) ejb.checkAB(unknown, false, TestBackend.TOKEN, TestBackend.REALM)).getId());
		// Only the flag differs from the call above, so the flag alone decides between an empty
		// bean and the error.
		assertEquals(721, assertThrows(DBMSException.class,
				() -> ejb.checkAB(unknown, true, TestBackend.TOKEN, TestBackend.REALM)).getErrorCode());
	}
}

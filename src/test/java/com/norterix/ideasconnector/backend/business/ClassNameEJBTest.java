package com.norterix.ideasconnector.backend.business;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import appserver.TestBackend;

import com.engiweb.pm.entity.BeanList;
import com.engiweb.toolkit.common.AuthorizationException;
import com.norterix.ideasconnector.common.bean.ClassNameBean;
import com.norterix.ideasconnector.common.interfaces.remote.ClassNameRemote;

class ClassNameEJBTest {

	@Test
	void profilesAreListedAndAViewerMayNotDeleteThem() throws Exception {
		ClassNameRemote ejb = TestBackend.lookup("connector.ClassNameEJBRemote", ClassNameRemote.class);
		BeanList<ClassNameBean> all = ejb.findAll(new ClassNameBean(), TestBackend.TOKEN, TestBackend.REALM);
		assertTrue(all.stream().anyMatch(c -> "Governance".equals(c.getName())));
		ClassNameBean governance = all.stream().filter(c -> "Governance".equals(c.getName())).findFirst().get();
		assertEquals("com.norterix.ideasconnector.drivers.governance.GovernanceDriver", governance.getValue());
		assertThrows(AuthorizationException.class,
				() -> ejb.delete(governance, TestBackend.VIEWER_TOKEN, TestBackend.REALM));
	}
}

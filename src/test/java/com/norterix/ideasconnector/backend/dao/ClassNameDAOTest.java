/*
 * Checks how the class-name DAO names and refuses new rows: a second row with a taken name is
 * stored under a suffixed name, and bad beans are refused with their own error codes. Every insert
 * goes through the helper, which opens a fresh DAO on the CONNECTORS schema, inserts, closes, and
 * then rolls back in a finally block.
 */
package com.norterix.ideasconnector.backend.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import appserver.TestBackend;

import com.engiweb.toolkit.common.enums.IdeasApplications;
import com.norterix.ideasconnector.backend.TestRows;
import com.norterix.ideasconnector.common.bean.ClassNameBean;
import com.norterix.ideasconnector.common.errorhandling.ConnectorException;

class ClassNameDAOTest {

	@BeforeAll
	static void schemas() throws Exception {
		// Runs once for the class, before any test opens a connection.
		TestBackend.schemas();
	}

	@Test
	void aNameAlreadyTakenIsStoredWithTheSuffix() throws Exception {
		ClassNameBean first = insert(profile("Payroll-dao"));
		// The second insert, on a fresh DAO, still sees the first row, so a row inserted by the
		// helper outlasts the helper's call.
		ClassNameBean second = insert(profile("Payroll-dao"));
		assertEquals("Payroll-dao", first.getName());
		assertEquals("Payroll-dao_1", second.getName());
		// The renamed row is a new row, not an update of the first.
		assertNotEquals(first.getId(), second.getId());
		// Only the name changes; the driver type and value are stored as given.
		assertEquals(Long.valueOf(1L), second.getDriverType_id());
		assertEquals("com.example.PayrollDriver", second.getValue());
	}

	@Test
	void insertRefusesANullBeanAStoredBeanAndABeanWithoutName() throws Exception {
		ClassNameBean stored = profile("Stored-dao");
		// A non-null id marks the bean as already stored.
		stored.setId(5L);
		// Each refusal has its own code, in the order null bean, stored bean, bean with a null
		// name.
		assertEquals(6004, assertThrows(ConnectorException.class, () -> insert(null)).getErrorCode());
		assertEquals(6005, assertThrows(ConnectorException.class, () -> insert(stored)).getErrorCode());
		assertEquals(6006, assertThrows(ConnectorException.class, () -> insert(profile(null))).getErrorCode());
	}

	/**
	 * Only the name varies between beans, so a second call with the same name always collides on
	 * the name.
	 */
	private static ClassNameBean profile(String name) {
		ClassNameBean bean = new ClassNameBean();
		bean.setName(name);
		bean.setValue("com.example.PayrollDriver");
		bean.setDriverType_id(1L);
		bean.setIsAccount(1L);
		bean.setIsUser(0L);
		return bean;
	}

	/** One insert in its own transaction, as the EJB runs it. */
	private static ClassNameBean insert(ClassNameBean bean) throws Exception {
		ClassNameDAO dao = new ClassNameDAO(null);
		dao.setConnection(true, TestRows.schema(IdeasApplications.CONNECTORS), "test", null, "Connectors");
		try {
			ClassNameBean result = dao.insert(bean);
			// This is reached only when insert returns; when insert throws, only the rollback in
			// the finally block runs.
			dao.closeConnection();
			return result;
		} finally {
			dao.rollback(true);
		}
	}
}

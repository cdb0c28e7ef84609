/*
 * Builds a small connector graph on one connection and checks that WRITETO class mappings come
 * back page by page with a total count. The DAOs for drivers, connectors and mappings are never
 * connected themselves; setDAO(classNames) lets them work on the connection opened on classNames,
 * which is closed in the finally block. Four mappings are stored: three WRITETO from the source
 * ACCOUNT class to each CSV class, and one READFROM the other way, which must not appear in the
 * WRITETO results.
 */
package com.norterix.ideasconnector.backend.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import appserver.TestBackend;

import com.engiweb.pm.dao.db.Global;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.Paging;
import com.engiweb.toolkit.common.enums.IdeasApplications;
import com.norterix.ideasconnector.common.bean.ClassNameBean;
import com.norterix.ideasconnector.common.bean.ConnectorBean;
import com.norterix.ideasconnector.common.bean.DriverBean;
import com.norterix.ideasconnector.common.bean.MappingObjClassBean;
import com.norterix.ideasconnector.common.bean.ObjectClassBean;
import com.norterix.ideasconnector.common.enums.ChannelMode;

class MappingDAOTest {

	@Test
	void classMappingsAreFoundPageByPageWithTheirCount() throws Exception {
		TestBackend.schemas();
		String name = "mapdao_paging";
		String schema = Global.getDBUser(IdeasApplications.CONNECTORS.getName(), TestBackend.REALM);

		ClassNameDAO classNames = new ClassNameDAO(null);
		classNames.setConnection(true, schema, "test", null, IdeasApplications.CONNECTORS.getName());
		try {
			// a connector from the Governance driver (its ACCOUNT class) to a CSV driver (three classes)
			ClassNameBean profile = new ClassNameBean();
			profile.setName(name);
			profile.setValue("com.norterix.ideasconnector.drivers.csv.Csv");
			profile.setDriverType_id(1L);
			// insert returns the stored bean, whose id the CSV driver then references.
			profile = classNames.insert(profile);
			DriverDAO drivers = new DriverDAO(null);
			drivers.setDAO(classNames);
			DriverBean csv = new DriverBean();
			csv.setName(name);
			csv.setClassNameRef_id(profile.getId());
			// The CSV driver is inserted with no properties.
			csv = drivers.insertDriver(csv, null);
			DriverBean governance = new DriverBean();
			// Only the id is set, which refers to a driver that already exists.
			governance.setId(1L);
			ObjectClassBean source = objectClass(drivers, governance, "ACCOUNT");
			ObjectClassBean[] dest = { objectClass(drivers, csv, "ACCOUNT"), objectClass(drivers, csv, "GROUP"),
					objectClass(drivers, csv, "ROLE") };
			ConnectorDAO connectors = new ConnectorDAO(null);
			connectors.setDAO(classNames);
			ConnectorBean connector = new ConnectorBean();
			connector.setName(name);
			connector.setDriverDestination_id(csv.getId());
			connector.setHasSynch(0L);
			connector = connectors.insertConnector(connector, null);

			MappingDAO dao = new MappingDAO(null);
			dao.setDAO(classNames);
			for (ObjectClassBean oc : dest) {
				dao.insertClassMapping(connector, source, oc, ChannelMode.WRITETO);
			}
			// The READFROM mapping lies outside the WRITETO filter, so the count below stays at 3
			// rather than 4.
			dao.insertClassMapping(connector, dest[0], source, ChannelMode.READFROM);

			// Pages of two: page 1 holds ACCOUNT and GROUP, and page 2 holds only the third
			// mapping, ROLE, in insertion order.
			Paging second = new Paging(2);
			second.setCurrentPage(2);
			BeanList<MappingObjClassBean> page = dao.findClassMapping(connector, ChannelMode.WRITETO, second);
			assertEquals(1, page.size());
			assertEquals("ROLE", page.get(0).getDestObjClassBean().getName());
			// The count covers every matching mapping, not just the one on this page.
			assertEquals(3, page.getPaging().getCount());
			// A null paging returns all the mappings and still sets a count on the list.
			BeanList<MappingObjClassBean> all = dao.findClassMapping(connector, ChannelMode.WRITETO, null);
			assertEquals(3, all.size());
			assertEquals(3, all.getPaging().getCount());
		} finally {
			classNames.closeConnection();
		}
	}

	/**
	 * Adds the one class to the driver and reads it back by name, so the returned bean carries its
	 * stored id; get(0) assumes that the find returns at least the class just added.
	 */
	private static ObjectClassBean objectClass(DriverDAO drivers, DriverBean driver, String name) throws Exception {
		ObjectClassBean oc = new ObjectClassBean();
		oc.setName(name);
		BeanList<ObjectClassBean> list = new BeanList<ObjectClassBean>();
		list.add(oc);
		drivers.addObjectClass(list, driver);
		return drivers.findObjectClass(oc, driver, null).get(0);
	}
}

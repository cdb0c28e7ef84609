/*
 * Integration tests for the remote mapping bean, which stores, per connector and channel mode,
 * links from source object class fields to destination fields together with the class-to-class
 * mappings above them. Each test calls fixture() under its own name to get a fresh CSV driver, its
 * ACCOUNT class and fields, and a WRITETO connector, plus the ACCOUNT class of the existing driver
 * with id 1 as the source side. mapping() and list() build the DIRECT mapping beans that insert,
 * modify and delete take as lists; find, findObjClassMapping and the two findObjectClassField
 * methods read back what was stored. The last test checks which calls a viewer token may make and
 * the error codes for bad arguments.
 */
package com.norterix.ideasconnector.backend.business;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import appserver.TestBackend;

import com.engiweb.pm.entity.BeanList;
import com.engiweb.toolkit.common.AuthorizationException;
import com.engiweb.toolkit.common.BackendException;
import com.norterix.ideasconnector.common.bean.ClassNameBean;
import com.norterix.ideasconnector.common.bean.ConnectorBean;
import com.norterix.ideasconnector.common.bean.DriverBean;
import com.norterix.ideasconnector.common.bean.FunctionBean;
import com.norterix.ideasconnector.common.bean.MappingBean;
import com.norterix.ideasconnector.common.bean.MappingObjClassBean;
import com.norterix.ideasconnector.common.bean.MappingSourceFieldBean;
import com.norterix.ideasconnector.common.bean.ObjectClassBean;
import com.norterix.ideasconnector.common.bean.ObjectClassFieldBean;
import com.norterix.ideasconnector.common.enums.ChannelMode;
import com.norterix.ideasconnector.common.interfaces.remote.ClassNameRemote;
import com.norterix.ideasconnector.common.interfaces.remote.ConnectorRemote;
import com.norterix.ideasconnector.common.interfaces.remote.DriverRemote;
import com.norterix.ideasconnector.common.interfaces.remote.MappingRemote;

class MappingEJBTest {

	/**
	 * Short aliases for the full-rights token and realm passed to every call.
	 */
	private static final String T = TestBackend.TOKEN;
	private static final String R = TestBackend.REALM;

	/**
	 * A connector from the Governance driver (its schema: ACCOUNT with CODE and NAME) to a new CSV
	 * driver (ACCOUNT with uid and cn).
	 */
	private static final class Fixture {
		ConnectorBean connector;
		ObjectClassBean source;
		ObjectClassBean dest;
		/**
		 * Both lists follow the order of the names given to fields(): CODE, NAME on the source
		 * side and uid, cn on the destination side, so index 0 pairs CODE with uid and index 1
		 * pairs NAME with cn.
		 */
		List<ObjectClassFieldBean> sourceFields;
		List<ObjectClassFieldBean> destFields;
	}

	private static Fixture fixture(String name) throws Exception {
		ClassNameRemote classNames = TestBackend.lookup("connector.ClassNameEJBRemote", ClassNameRemote.class);
		DriverRemote drivers = TestBackend.lookup("connector.DriverEJBRemote", DriverRemote.class);
		ConnectorRemote connectors = TestBackend.lookup("connector.ConnectorEJBRemote", ConnectorRemote.class);

		ClassNameBean profile = new ClassNameBean();
		profile.setName(name);
		profile.setValue("com.norterix.ideasconnector.drivers.csv.Csv");
		profile.setDriverType_id(1L);
		// insert returns the stored bean, whose id the CSV driver below needs.
		profile = classNames.insert(profile, T, R);

		DriverBean csv = new DriverBean();
		csv.setName(name);
		csv.setClassNameRef_id(profile.getId());
		// Reassigned to the stored bean, whose id becomes the connector's destination driver.
		csv = drivers.insert(csv, null, null, T, R);
		DriverBean governance = new DriverBean();
		// Only the id is set: this refers to a driver row that already exists and is not inserted
		// here.
		governance.setId(1L);

		Fixture f = new Fixture();
		// the part of the Governance schema the tests use (the same rows as its schema, so they
		// are found again when the whole schema is added)
		f.source = objectClass(drivers, governance, "ACCOUNT");
		f.sourceFields = fields(drivers, f.source, "java.lang.String", "CODE", "NAME");
		f.dest = objectClass(drivers, csv, "ACCOUNT");
		// The two sides are given different type strings; the tests compare only ids and names.
		f.destFields = fields(drivers, f.dest, "String", "uid", "cn");

		ConnectorBean connector = new ConnectorBean();
		connector.setName(name);
		// Only the destination driver is set on the connector; the source class reaches each
		// mapping through setSourceObjectClass.
		connector.setDriverDestination_id(csv.getId());
		connector.setHasSynch(0L);
		// Every test works in WRITETO, so the same connector has nothing under READFROM.
		connector.setChannelMode(ChannelMode.WRITETO.getCode());
		f.connector = connectors.insert(connector, null, null, T, R);
		return f;
	}

	private static ObjectClassBean objectClass(DriverRemote drivers, DriverBean driver, String name) throws Exception {
		ObjectClassBean oc = new ObjectClassBean();
		oc.setName(name);
		BeanList<ObjectClassBean> list = new BeanList<ObjectClassBean>();
		list.add(oc);
		drivers.addObjectClass(list, driver, null, T, R);
		// The class is read back by name on the same driver to get its stored id; get(0) fails the
		// fixture if nothing is found.
		return drivers.findObjectClass(oc, driver, null, T, R).get(0);
	}

	private static List<ObjectClassFieldBean> fields(DriverRemote drivers, ObjectClassBean oc, String type, String... names) throws Exception {
		BeanList<ObjectClassFieldBean> list = new BeanList<ObjectClassFieldBean>();
		for (String n : names) {
			ObjectClassFieldBean field = new ObjectClassFieldBean();
			field.setName(n);
			field.setType(type);
			list.add(field);
		}
		// All fields are added in one call, then each is looked up by name, so the returned list
		// keeps the order of names and carries the stored ids.
		drivers.addField(list, oc, null, T, R);
		List<ObjectClassFieldBean> found = new ArrayList<ObjectClassFieldBean>();
		for (String n : names) {
			ObjectClassFieldBean probe = new ObjectClassFieldBean();
			probe.setName(n);
			found.add(drivers.findObjectClassField(probe, oc, null, T, R).get(0));
		}
		return found;
	}

	/** A mapping of the destination field from the source field, through the DIRECT function. */
	private static MappingBean mapping(Fixture f, ObjectClassFieldBean from, ObjectClassFieldBean to) {
		MappingBean m = new MappingBean();
		// Every mapping built here takes its source class from the fixture's source side.
		m.setSourceObjectClass(f.source);
		m.setDestinationBean(to);
		FunctionBean direct = new FunctionBean();
		// DIRECT is referred to by id 1 only; the first test reads the name DIRECT back from the
		// stored mapping.
		direct.setId(1L);
		m.setFunctionBean(direct);
		MappingSourceFieldBean source = new MappingSourceFieldBean();
		source.setObjectClassField_id(from.getId());
		// 0 makes the source a field, named by its id; the first test sets 1 with a literal value
		// instead and reads back no field id.
		source.setFixedValue(0L);
		List<MappingSourceFieldBean> sources = new ArrayList<MappingSourceFieldBean>();
		sources.add(source);
		m.setSourceFieldBean(sources);
		return m;
	}

	private static BeanList<MappingBean> list(MappingBean... mappings) {
		BeanList<MappingBean> list = new BeanList<MappingBean>();
		for (MappingBean m : mappings) {
			list.add(m);
		}
		return list;
	}

	private static MappingRemote ejb() throws Exception {
		// A fresh lookup on each call, so the tests keep no bean between calls.
		return TestBackend.lookup("connector.MappingEJBRemote", MappingRemote.class);
	}

	@Test
	void insertedMappingsAreFoundWithTheirClassMapping() throws Exception {
		Fixture f = fixture("map_insert");
		// cn gets a fixed value instead of a source field
		MappingBean fixed = mapping(f, f.sourceFields.get(1), f.destFields.get(1));
		fixed.getSourceFieldBean().get(0).setFixedValue(1L);
		fixed.getSourceFieldBean().get(0).setValue("Example");
		// The mapping of uid from CODE and the fixed-value mapping of cn go in together in one
		// call.
		ejb().insert(list(mapping(f, f.sourceFields.get(0), f.destFields.get(0)), fixed), f.connector, ChannelMode.WRITETO, null, T, R);

		BeanList<MappingBean> found = ejb().find(null, f.connector, ChannelMode.WRITETO, null, T, R);
		assertEquals(2, found.size());
		// Results come back as uid then cn, the order of the destination fields.
		MappingBean uid = found.get(0);
		assertEquals("uid", uid.getDestinationBean().getName());
		assertEquals("DIRECT", uid.getFunctionBean().getName());
		assertEquals(f.sourceFields.get(0).getId(), uid.getSourceFieldBean().get(0).getObjectClassField_id());
		assertEquals(f.source.getId(), uid.getSourceObjectClass().getId());
		MappingBean cn = found.get(1);
		assertEquals("cn", cn.getDestinationBean().getName());
		assertEquals("Example", cn.getSourceFieldBean().get(0).getValue());
		assertNull(cn.getSourceFieldBean().get(0).getObjectClassField_id());
		// No insertObjClassMapping call was made; inserting field mappings alone produced the one
		// ACCOUNT to ACCOUNT class mapping.
		BeanList<MappingObjClassBean> classes = ejb().findObjClassMapping(f.connector, ChannelMode.WRITETO, null, T, R);
		assertEquals(1, classes.size());
		assertEquals(f.dest.getId(), classes.get(0).getDestObjClassBean().getId());
		assertTrue(ejb().find(null, f.connector, ChannelMode.READFROM, null, T, R).isEmpty());
	}

	@Test
	void findFiltersByDestinationField() throws Exception {
		Fixture f = fixture("map_find");
		ejb().insert(list(mapping(f, f.sourceFields.get(0), f.destFields.get(0)), mapping(f, f.sourceFields.get(1), f.destFields.get(1))),
				f.connector, ChannelMode.WRITETO, null, T, R);

		MappingBean probe = new MappingBean();
		probe.setDestinationBean(f.destFields.get(1));
		// A probe holding only a destination field narrows the result to that field's mapping; a
		// null probe returns both.
		BeanList<MappingBean> found = ejb().find(probe, f.connector, ChannelMode.WRITETO, null, T, R);
		assertEquals(1, found.size());
		assertEquals("cn", found.get(0).getDestinationBean().getName());
		assertEquals(f.sourceFields.get(1).getId(), found.get(0).getSourceFieldBean().get(0).getObjectClassField_id());
		assertEquals(2, ejb().find(null, f.connector, ChannelMode.WRITETO, null, T, R).size());
	}

	@Test
	void modifyReplacesTheSourceField() throws Exception {
		Fixture f = fixture("map_modify");
		ejb().insert(list(mapping(f, f.sourceFields.get(0), f.destFields.get(0))), f.connector, ChannelMode.WRITETO, null, T, R);
		MappingBean m = ejb().find(null, f.connector, ChannelMode.WRITETO, null, T, R).get(0);
		// The read-back mapping is pointed at NAME instead of CODE, and its source class is set
		// again as mapping() does for insert.
		m.getSourceFieldBean().get(0).setObjectClassField_id(f.sourceFields.get(1).getId());
		m.setSourceObjectClass(f.source);

		ejb().modify(list(m), f.connector, ChannelMode.WRITETO, null, T, R);

		BeanList<MappingBean> found = ejb().find(null, f.connector, ChannelMode.WRITETO, null, T, R);
		assertEquals(1, found.size());
		assertEquals("uid", found.get(0).getDestinationBean().getName());
		// Still one source field after modify, so the old source is replaced, not joined by the
		// new one.
		assertEquals(1, found.get(0).getSourceFieldBean().size());
		assertEquals(f.sourceFields.get(1).getId(), found.get(0).getSourceFieldBean().get(0).getObjectClassField_id());
	}

	@Test
	void deletedMappingIsGone() throws Exception {
		Fixture f = fixture("map_delete");
		ejb().insert(list(mapping(f, f.sourceFields.get(0), f.destFields.get(0)), mapping(f, f.sourceFields.get(1), f.destFields.get(1))),
				f.connector, ChannelMode.WRITETO, null, T, R);
		MappingBean probe = new MappingBean();
		probe.setDestinationBean(f.destFields.get(0));
		BeanList<MappingBean> uid = ejb().find(probe, f.connector, ChannelMode.WRITETO, null, T, R);

		// The found list carries the stored ids; delete takes no channel mode.
		ejb().delete(uid, f.connector, null, T, R);

		BeanList<MappingBean> left = ejb().find(null, f.connector, ChannelMode.WRITETO, null, T, R);
		assertEquals(1, left.size());
		assertEquals("cn", left.get(0).getDestinationBean().getName());
	}

	@Test
	void setKeyTogglesTheKeyFlag() throws Exception {
		Fixture f = fixture("map_key");
		ejb().insert(list(mapping(f, f.sourceFields.get(0), f.destFields.get(0))), f.connector, ChannelMode.WRITETO, null, T, R);

		// A mapping starts with the key off, as the findObjectClassField test shows, so two calls
		// go off to on to off.
		ejb().setKey(f.connector, f.destFields.get(0), ChannelMode.WRITETO, T, R);
		assertEquals(Boolean.TRUE, ejb().find(null, f.connector, ChannelMode.WRITETO, null, T, R).get(0).getMappingKey());
		ejb().setKey(f.connector, f.destFields.get(0), ChannelMode.WRITETO, T, R);
		assertEquals(Boolean.FALSE, ejb().find(null, f.connector, ChannelMode.WRITETO, null, T, R).get(0).getMappingKey());
	}

	@Test
	void classMappingIsInsertedOnceByNameAndDeletedWithItsMappings() throws Exception {
		Fixture f = fixture("map_class");
		// by name only: each class is looked up on its own side's driver (both sides have an ACCOUNT)
		ObjectClassBean source = new ObjectClassBean();
		source.setName("ACCOUNT");
		ObjectClassBean dest = new ObjectClassBean();
		dest.setName("ACCOUNT");
		ejb().insertObjClassMapping(source, dest, f.connector, ChannelMode.WRITETO, null, T, R);
		// The identical second insert must not create another row; the count below stays 1.
		ejb().insertObjClassMapping(source, dest, f.connector, ChannelMode.WRITETO, null, T, R);

		BeanList<MappingObjClassBean> classes = ejb().findObjClassMapping(f.connector, ChannelMode.WRITETO, null, T, R);
		assertEquals(1, classes.size());
		assertEquals(f.source.getId(), classes.get(0).getSourceObjClassBean().getId());
		assertEquals(f.dest.getId(), classes.get(0).getDestObjClassBean().getId());

		ejb().insert(list(mapping(f, f.sourceFields.get(0), f.destFields.get(0))), f.connector, ChannelMode.WRITETO, null, T, R);
		// A later field mapping between the same classes reuses the existing class mapping instead
		// of adding one.
		assertEquals(1, ejb().findObjClassMapping(f.connector, ChannelMode.WRITETO, null, T, R).size());
		// Deleting the class mapping also removes the field mappings under it, as the last
		// assertion checks.
		ejb().deleteObjClassMapping(source, dest, f.connector, ChannelMode.WRITETO, null, T, R);
		assertTrue(ejb().findObjClassMapping(f.connector, ChannelMode.WRITETO, null, T, R).isEmpty());
		assertTrue(ejb().find(null, f.connector, ChannelMode.WRITETO, null, T, R).isEmpty());
	}

	@Test
	void findObjectClassFieldListsTheMappingsOfTheDestinationClass() throws Exception {
		Fixture f = fixture("map_ocf");
		ejb().insert(list(mapping(f, f.sourceFields.get(0), f.destFields.get(0))), f.connector, ChannelMode.WRITETO, null, T, R);
		MappingObjClassBean account = new MappingObjClassBean();
		account.setDestObjClassBean(f.dest);
		ObjectClassBean other = new ObjectClassBean();
		// No mapping on this fresh connector has this destination class id, so the second lookup
		// comes back empty.
		other.setId(99L);
		MappingObjClassBean system = new MappingObjClassBean();
		system.setDestObjClassBean(other);

		BeanList<?> found = ejb().findObjectClassField(account, f.connector, ChannelMode.WRITETO, null, T, R);
		assertEquals(1, found.size());
		MappingBean m = (MappingBean) found.get(0);
		assertEquals("uid", m.getDestinationBean().getName());
		// A new mapping's key flag reads back as FALSE, not null.
		assertEquals(Boolean.FALSE, m.getMappingKey());
		assertTrue(ejb().findObjectClassField(system, f.connector, ChannelMode.WRITETO, null, T, R).isEmpty());
	}

	@Test
	void findObjectClassFieldDestinationDriverAddsTheUnmappedFields() throws Exception {
		Fixture f = fixture("map_ocfdd");
		ejb().insert(list(mapping(f, f.sourceFields.get(0), f.destFields.get(0))), f.connector, ChannelMode.WRITETO, null, T, R);
		MappingObjClassBean account = new MappingObjClassBean();
		account.setDestObjClassBean(f.dest);

		// Unlike findObjectClassField, this variant also lists destination fields that have no
		// mapping yet.
		BeanList<?> found = ejb().findObjectClassFieldDestinationDriver(account, f.connector, ChannelMode.WRITETO, null, T, R);
		assertEquals(2, found.size());
		MappingBean mapped = (MappingBean) found.get(0);
		MappingBean unmapped = (MappingBean) found.get(1);
		assertEquals("uid", mapped.getDestinationBean().getName());
		assertEquals(1, mapped.getSourceFieldBean().size());
		assertEquals("cn", unmapped.getDestinationBean().getName());
		// The unmapped cn comes as an unsaved bean: no id and an empty source list.
		assertNull(unmapped.getId());
		assertTrue(unmapped.getSourceFieldBean().isEmpty());
	}

	@Test
	void refusals() throws Exception {
		Fixture f = fixture("map_refused");
		MappingBean m = mapping(f, f.sourceFields.get(0), f.destFields.get(0));
		assertThrows(AuthorizationException.class,
				() -> ejb().insert(list(m), f.connector, ChannelMode.WRITETO, null, TestBackend.VIEWER_TOKEN, R));
		assertThrows(AuthorizationException.class,
				() -> ejb().setKey(f.connector, f.destFields.get(0), ChannelMode.WRITETO, TestBackend.VIEWER_TOKEN, R));
		assertThrows(AuthorizationException.class,
				() -> ejb().insertObjClassMapping(f.source, f.dest, f.connector, ChannelMode.WRITETO, null, TestBackend.VIEWER_TOKEN, R));
		// A viewer may call find; the result is empty because each insert above was refused.
		assertTrue(ejb().find(null, f.connector, ChannelMode.WRITETO, null, TestBackend.VIEWER_TOKEN, R).isEmpty());

		// Each bad argument has its own error code: a null list, a null source class and a null
		// destination class.
		assertEquals(310, assertThrows(BackendException.class,
				() -> ejb().insert(null, f.connector, ChannelMode.WRITETO, null, T, R)).getErrorCode());
		assertEquals(4226, assertThrows(BackendException.class,
				() -> ejb().insertObjClassMapping(null, f.dest, f.connector, ChannelMode.WRITETO, null, T, R)).getErrorCode());
		assertEquals(4227, assertThrows(BackendException.class,
				() -> ejb().insertObjClassMapping(f.source, null, f.connector, ChannelMode.WRITETO, null, T, R)).getErrorCode());
		// A connector given by a name that was never stored and without an id yields its own error
		// code.
		ConnectorBean unknown = new ConnectorBean();
		unknown.setName("map_refused_unknown");
		assertEquals(721, assertThrows(BackendException.class,
				() -> ejb().find(null, unknown, ChannelMode.WRITETO, null, T, R)).getErrorCode());
	}
}

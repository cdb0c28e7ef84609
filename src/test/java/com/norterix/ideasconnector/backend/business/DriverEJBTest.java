/*
 * Exercises each remote operation of the driver service through lookups made once before all
 * tests, against a backend that every test shares. Each test builds its own rows with the helpers
 * at the end. profile inserts a class-name row whose value is the driver class, newDriver fills a
 * bean from that row, driver inserts the bean with properties, and the find helpers read results
 * back by name. Names carry nanoTime suffixes, and CSV drivers point at the per-test temporary
 * folder. Refusals are checked by exception type and, where one is set, by error code.
 */
package com.norterix.ideasconnector.backend.business;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import appserver.TestBackend;

import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.Paging;
import com.engiweb.toolkit.common.AuthorizationException;
import com.engiweb.toolkit.common.BackendException;
import com.norterix.ideasconnector.common.bean.ClassNameBean;
import com.norterix.ideasconnector.common.bean.ConnectorBean;
import com.norterix.ideasconnector.common.bean.DriverBean;
import com.norterix.ideasconnector.common.bean.DriverPropertyBean;
import com.norterix.ideasconnector.common.bean.DriverTypeBean;
import com.norterix.ideasconnector.common.bean.ObjectClassBean;
import com.norterix.ideasconnector.common.bean.ObjectClassFieldBean;
import com.norterix.ideasconnector.common.enums.ChannelMode;
import com.norterix.ideasconnector.common.interfaces.remote.ClassNameRemote;
import com.norterix.ideasconnector.common.interfaces.remote.ConnectorRemote;
import com.norterix.ideasconnector.common.interfaces.remote.DriverRemote;
import com.norterix.ideasconnector.drivers.DebugDriver;
import com.norterix.ideasconnector.drivers.csv.Csv;
import com.norterix.ideasconnector.drivers.csv.CsvTriggerless;

/**
 * The driver jobs of the Driver EJB, called as a remote client calls them: drivers and their
 * tree, properties, object classes and fields, and the probes that run the driver class (a CSV
 * driver on a temporary folder and the debug driver).
 */
class DriverEJBTest {

	private static final String TOKEN = TestBackend.TOKEN;
	private static final String REALM = TestBackend.REALM;

	/**
	 * Set once in lookup before any test runs; every static helper below calls through it, so none
	 * of them may run before lookup.
	 */
	private static DriverRemote drivers;
	private static ClassNameRemote profiles;

	/**
	 * JUnit supplies a new folder for each test, and tests pass it as pathFile; csvDriver reads
	 * it, which is why csvDriver is not static.
	 */
	@TempDir
	Path folder;

	@BeforeAll
	static void lookup() throws Exception {
		drivers = TestBackend.lookup("connector.DriverEJBRemote", DriverRemote.class);
		profiles = TestBackend.lookup("connector.ClassNameEJBRemote", ClassNameRemote.class);
	}

	// ------------------------------------------------------------------------------------------
	// drivers

	@Test
	void insertedDriverIsFoundWithItsProfileAndType() throws Exception {
		ClassNameBean profile = profile(Csv.class);
		DriverBean inserted = driver(profile, csvProperties(folder));

		BeanList<DriverBean> found = drivers.find(byName(inserted.getName()), null, TOKEN, REALM);

		assertEquals(1, found.size());
		assertEquals(inserted.getId(), found.get(0).getId());
		assertEquals(profile.getId(), found.get(0).getClassNameRef_id());
		assertEquals(Csv.class.getName(), found.get(0).getClassNameRef_value());
		// Type id 1 is the one profile sets on the class-name row, so the driver takes its type
		// from its profile.
		assertEquals(1L, found.get(0).getDriverType_id());
	}

	@Test
	void cloneCopiesPropertiesObjectClassesAndFields() throws Exception {
		DriverBean source = csvDriver();
		addObjectClass(source, "People", null);
		addFields(objectClass(source, "People"), field("uid", null));

		// The copy is read back from the service rather than reusing source, then given id 0 and a
		// fresh name. The assertions show the clone gets a new id while its profile, type,
		// properties, People class and uid field all match the source.
		DriverBean copy = drivers.find(byName(source.getName()), null, TOKEN, REALM).get(0);
		copy.setId(0L);
		copy.setName(unique("clone"));
		DriverBean clone = drivers.cloneDriver(source, copy, null, TOKEN, REALM);

		assertNotEquals(source.getId(), clone.getId());
		assertEquals(source.getClassNameRef_id(), clone.getClassNameRef_id());
		assertEquals(source.getDriverType_id(), clone.getDriverType_id());
		assertEquals(folder.toString(), properties(clone).get("pathFile"));
		assertEquals(properties(source), properties(clone));
		ObjectClassBean people = objectClass(clone, "People");
		assertEquals(List.of("uid"), names(drivers.findObjectClassField(null, people, null, TOKEN, REALM)));
		// the source keeps its own rows
		assertEquals(List.of("uid"), names(drivers.findObjectClassField(null, objectClass(source, "People"), null, TOKEN, REALM)));
	}

	@Test
	void modifySavesTheDriverAndReplacesItsProperties() throws Exception {
		BeanList<DriverPropertyBean> props = csvProperties(folder);
		props.add(property("charSetName", "UTF-8"));
		DriverBean driver = driver(profile(Csv.class), props);
		driver.setDescription("changed");
		BeanList<DriverPropertyBean> changed = csvProperties(folder.resolve("other"));

		// changed holds only the three csvProperties entries, with another path. After the call
		// charSetName is gone and exactly 3 remain, so the given list replaces the stored set
		// rather than merging into it.
		drivers.modify(changed, driver, null, TOKEN, REALM);

		assertEquals("changed", drivers.find(byName(driver.getName()), null, TOKEN, REALM).get(0).getDescription());
		Map<String, String> stored = properties(driver);
		assertEquals(folder.resolve("other").toString(), stored.get("pathFile"));
		assertFalse(stored.containsKey("charSetName"));
		assertEquals(3, stored.size());
	}

	@Test
	void deletedDriverIsGone() throws Exception {
		DriverBean driver = csvDriver();

		drivers.delete(driver, null, TOKEN, REALM);

		assertTrue(drivers.find(byName(driver.getName()), null, TOKEN, REALM).isEmpty());
	}

	@Test
	void onlyIdeasIsDriverOneAndWithoutIdeasListsTheDestinationsOfConnectors() throws Exception {
		BeanList<DriverBean> ideas = drivers.findOnlyIdeasDriver(TOKEN, REALM);
		// The list holds exactly one driver, the one with id 1.
		assertEquals(List.of(1L), ideas.stream().map(DriverBean::getId).collect(Collectors.toList()));

		DriverBean used = csvDriver();
		DriverBean unused = csvDriver();
		ConnectorBean connector = new ConnectorBean();
		connector.setName(unique("conn"));
		connector.setHasSynch(0L);
		connector.setDriverDestination_id(used.getId());
		connector.setChannelMode(0L);
		// Only used is set as the destination of the inserted connector; unused is linked to
		// nothing.
		TestBackend.lookup("connector.ConnectorEJBRemote", ConnectorRemote.class).insert(connector, null, null, TOKEN, REALM);

		// Each find filters by name down to one driver, so size 1 against empty shows that only a
		// driver serving as a connector destination is listed.
		assertEquals(1, drivers.findWithoutIdeasDriver(byName(used.getName()), null, TOKEN, REALM).size());
		assertTrue(drivers.findWithoutIdeasDriver(byName(unused.getName()), null, TOKEN, REALM).isEmpty());
	}

	@Test
	void findByParentTypeListsTheOtherDriversOfTheSameTypeAndClass() throws Exception {
		ClassNameBean profile = profile(Csv.class);
		DriverBean parent = driver(profile, csvProperties(folder));
		DriverBean sibling = driver(profile, csvProperties(folder));

		// parent and sibling share one profile; the result must hold the sibling but not the
		// driver it was asked about.
		BeanList<DriverBean> found = drivers.findDriverByParentType(null, parent, null, TOKEN, REALM);

		List<Long> ids = found.stream().map(DriverBean::getId).collect(Collectors.toList());
		assertTrue(ids.contains(sibling.getId()));
		assertFalse(ids.contains(parent.getId()));
	}

	@Test
	void childrenAreAddedFoundAndRemoved() throws Exception {
		DriverBean parent = csvDriver();
		DriverBean first = csvDriver();
		DriverBean second = csvDriver();

		drivers.addDriverChild(list(first, second), parent, null, TOKEN, REALM);
		// a link already present is not added twice
		drivers.addDriverChild(list(first), parent, null, TOKEN, REALM);
		// Children come back in the order first, second, and first appears only once despite the
		// repeated add.
		assertEquals(Arrays.asList(first.getId(), second.getId()), childIds(parent));

		drivers.removeDriverChild(list(first), parent, null, TOKEN, REALM);
		assertEquals(List.of(second.getId()), childIds(parent));

		// removing a child that is not linked is refused
		BackendException notLinked = assertThrows(BackendException.class,
				() -> drivers.removeDriverChild(list(first), parent, null, TOKEN, REALM));
		// The same code, 721, also answers an insert whose profile cannot be found, in
		// insertIsRefusedWithoutAuthorisationNameOrKnownProfile.
		assertEquals(721, notLinked.getErrorCode());
	}

	// ------------------------------------------------------------------------------------------
	// properties

	@Test
	void propertiesAreAddedModifiedAndRemoved() throws Exception {
		DriverBean driver = csvDriver();

		BeanList<DriverPropertyBean> added = new BeanList<DriverPropertyBean>();
		added.add(property("charSetName", "UTF-8"));
		added.add(property("pathFile", "not/overwritten"));
		drivers.addProperties(added, driver, null, TOKEN, REALM);
		assertEquals("UTF-8", properties(driver).get("charSetName"));
		// pathFile already existed, so adding it again with another value leaves the stored folder
		// path unchanged; only the new name, charSetName, was taken.
		assertEquals(folder.toString(), properties(driver).get("pathFile"));

		// A property bean with only its name set serves as the filter; the stored bean that comes
		// back is then changed and written back.
		DriverPropertyBean charset = drivers.findProperties(property("charSetName", null), driver, null, TOKEN, REALM).get(0);
		charset.setValue("ISO-8859-1");
		drivers.modifyProperties(list(charset), driver, null, TOKEN, REALM);
		assertEquals("ISO-8859-1", properties(driver).get("charSetName"));

		// Removal also matches by name alone, and the other properties stay in place.
		drivers.removeProperties(list(property("charSetName", null)), driver, null, TOKEN, REALM);
		assertFalse(properties(driver).containsKey("charSetName"));
		assertTrue(properties(driver).containsKey("pathFile"));
	}

	@Test
	void secretPropertyIsReadBackReadable() throws Exception {
		DriverBean driver = debugDriver("test");
		DriverPropertyBean secret = property("pwd", "s3cret");
		// With attr1 set to "1", the property still reads back exactly as given, both after adding
		// and after modifying.
		secret.setAttr1("1");

		drivers.addProperties(list(secret), driver, null, TOKEN, REALM);
		assertEquals("s3cret", properties(driver).get("pwd"));

		DriverPropertyBean stored = drivers.findProperties(property("pwd", null), driver, null, TOKEN, REALM).get(0);
		stored.setValue("n3w");
		drivers.modifyProperties(list(stored), driver, null, TOKEN, REALM);
		assertEquals("n3w", properties(driver).get("pwd"));
	}

	@Test
	void driverPropertiesAreTheDefaultsOfTheDriverClass() throws Exception {
		DriverBean driver = debugDriver("test");

		// With a null filter the defaults come from the DebugDriver class, not from stored rows.
		// The only stored property is uid, yet hostName and pwd are listed too, in that order.
		BeanList<DriverPropertyBean> defaults = drivers.findDriverProperties(null, driver, TOKEN, REALM);

		assertEquals(List.of("hostName", "uid", "pwd"),
				defaults.stream().map(DriverPropertyBean::getName).collect(Collectors.toList()));
	}

	// ------------------------------------------------------------------------------------------
	// object classes and fields

	@Test
	void objectClassesAreAddedModifiedFoundAndRemoved() throws Exception {
		DriverBean driver = csvDriver();
		addObjectClass(driver, "Account", null);
		addObjectClass(driver, "Group", null);
		// an object class already present is not added twice
		addObjectClass(driver, "Group", null);
		// The duplicate Group add still leaves two classes; the expected order is the order the
		// service returns them.
		assertEquals(List.of("Account", "Group"), names(drivers.findObjectClass(null, driver, null, TOKEN, REALM)));

		ObjectClassBean account = objectClass(driver, "Account");
		account.setDescription("accounts");
		// The class is modified from a fetched bean and then read back, to see that the
		// description was stored.
		drivers.modifyObjectClass(account, driver, null, TOKEN, REALM);
		assertEquals("accounts", objectClass(driver, "Account").getDescription());

		drivers.removeObjectClass(list(objectClass(driver, "Group")), driver, null, TOKEN, REALM);
		assertEquals(List.of("Account"), names(drivers.findObjectClass(null, driver, null, TOKEN, REALM)));
	}

	@Test
	void fieldsAreAddedModifiedFoundAndRemoved() throws Exception {
		DriverBean driver = csvDriver();
		addObjectClass(driver, "Account", null);
		ObjectClassBean account = objectClass(driver, "Account");
		addFields(account, field("uid", null), field("mail", null));
		// Fields were added as uid, then mail, yet come back as mail, then uid; the assertion
		// depends on the order the service returns, not on insertion order.
		assertEquals(List.of("mail", "uid"), names(drivers.findObjectClassField(null, account, null, TOKEN, REALM)));

		ObjectClassFieldBean mail = drivers.findObjectClassField(field("mail", null), account, null, TOKEN, REALM).get(0);
		mail.setDescription("e-mail");
		mail.setRequired(true);
		// Modifying a bean read back from the service, then reading the field again, checks that
		// both description and required were stored.
		drivers.modifyField(mail, account, null, TOKEN, REALM);
		ObjectClassFieldBean modified = drivers.findObjectClassField(field("mail", null), account, null, TOKEN, REALM).get(0);
		assertEquals("e-mail", modified.getDescription());
		assertTrue(modified.getRequired());

		drivers.removeField(list(modified), account, null, TOKEN, REALM);
		assertEquals(List.of("uid"), names(drivers.findObjectClassField(null, account, null, TOKEN, REALM)));
	}

	@Test
	void parentsAreTheRootClassesAndChildrenAreTheFieldsOfAClass() throws Exception {
		DriverBean driver = csvDriver();
		addObjectClass(driver, "Account", null);
		addObjectClass(driver, "Group", null);
		ObjectClassBean account = objectClass(driver, "Account");
		addFields(account, field("uid", null));

		assertEquals(List.of("Account", "Group"), names(drivers.findAllParentObjectClass(null, driver, TOKEN, REALM)));

		// findAllChildren returns a wildcard list; the instanceof check shows that a class's
		// children are field beans, which names then casts.
		BeanList<?> children = drivers.findAllChildren(account, driver, TOKEN, REALM);
		assertEquals(List.of("uid"), names(children));
		assertTrue(children.get(0) instanceof ObjectClassFieldBean);
	}

	@Test
	void findsByChannelModeKeepTheClassesAndFieldsOfThatMode() throws Exception {
		DriverBean driver = csvDriver();
		addObjectClass(driver, "Reader", ChannelMode.READFROM.name());
		addObjectClass(driver, "Writer", ChannelMode.WRITETO.name());
		addObjectClass(driver, "Any", null);
		ObjectClassBean reader = objectClass(driver, "Reader");
		addFields(reader, field("in", ChannelMode.READFROM.name()), field("out", ChannelMode.WRITETO.name()),
				field("both", null));

		// A null channel mode matches every mode. For READFROM the classes are Any and Reader, not
		// Writer, and Reader's fields are both and in; for WRITETO its fields are both and out.
		assertEquals(List.of("Any", "Reader"),
				names(drivers.findObjectClassByChannelMode(ChannelMode.READFROM, null, null, driver, TOKEN, REALM)));
		assertEquals(List.of("both", "in"),
				names(drivers.findAllChildrenByChannelMode(ChannelMode.READFROM, reader, null, driver, TOKEN, REALM)));
		assertEquals(List.of("both", "out"),
				names(drivers.findObjectClassAllChildrenByChannelModePlain(ChannelMode.WRITETO, reader, driver, TOKEN, REALM)));

		// a driver without object classes has none to choose from
		DriverBean empty = csvDriver();
		BackendException none = assertThrows(BackendException.class,
				() -> drivers.findObjectClassByChannelMode(ChannelMode.READFROM, null, null, empty, TOKEN, REALM));
		// A driver with no object classes at all is refused with code 4208 instead of being
		// answered with an empty list.
		assertEquals(4208, none.getErrorCode());
	}

	@Test
	void driverSchemaOfACsvDriverIsItsHeader() throws Exception {
		DriverBean driver = csvDriver();

		drivers.addDriverSchema(driver, TOKEN, REALM);

		// The CSV class reports one object class named CSVDriver, whose fields are the two names
		// from attributesColumnsName, ID and NAME, in that order.
		ObjectClassBean csv = objectClass(driver, "CSVDriver");
		assertEquals(List.of("ID", "NAME"), names(drivers.findObjectClassField(null, csv, null, TOKEN, REALM)));

		// a driver class that reads no schema adds no object classes
		DriverBean schemaless = driver(profile(SchemalessDriver.class), csvProperties(folder));
		// getSchema returning null must not fail; the call completes and the driver keeps no
		// object classes.
		drivers.addDriverSchema(schemaless, TOKEN, REALM);
		assertEquals(List.of(), names(drivers.findObjectClass(null, schemaless, null, TOKEN, REALM)));
	}

	/** A custom driver class that reads no schema. */
	public static class SchemalessDriver extends Csv {
		/**
		 * Returning null is the only change from Csv. profile records getName(), which for this
		 * nested class is the binary name containing a $.
		 */
		@Override
		public Map<ObjectClassBean, BeanList<ObjectClassFieldBean>> getSchema() {
			return null;
		}
	}

	// ------------------------------------------------------------------------------------------
	// probes that run the driver class

	@Test
	void csvDriverProbes() throws Exception {
		// users.csv holds two comma-separated rows, and checkQuery answers with the first of them,
		// 1,Ann.
		Files.writeString(folder.resolve("users.csv"), "1,Ann\n2,Bob\n", StandardCharsets.ISO_8859_1);
		DriverBean driver = csvDriver();

		drivers.checkConnection(driver, TOKEN, REALM);
		// Both overloads must succeed: one works from the stored configuration, the other from the
		// properties read back from the service.
		Properties info = drivers.checkConnection(driver, drivers.findProperties(null, driver, null, TOKEN, REALM), TOKEN, REALM);
		assertNotNull(info);
		assertEquals("First Line: 1,Ann", drivers.checkQuery(driver, TOKEN, REALM));
		assertTrue(drivers.isDriverStateless(driver, TOKEN, REALM));
		// The CSV driver lists write, reconciliation, then read, while the debug driver below
		// lists write, read, reconciliation; each order is asserted exactly.
		assertEquals(List.of(ChannelMode.WRITETO, ChannelMode.RECONCILIATION, ChannelMode.READFROM),
				drivers.getDriverSupportedChannels(driver, TOKEN, REALM));
		assertFalse(drivers.getDriverHasCache(driver, TOKEN, REALM));
		// A bean that was never inserted, with only its class name set, is enough for
		// getDriverHasCache; CsvTriggerless answers true where Csv answers false.
		DriverBean triggerless = new DriverBean();
		triggerless.setClassName(CsvTriggerless.class.getName());
		assertTrue(drivers.getDriverHasCache(triggerless, TOKEN, REALM));
	}

	@Test
	void resetOfACsvDriverDeletesItsCacheFiles() throws Exception {
		Path cache = Files.createDirectory(folder.resolve("cache"));
		BeanList<DriverPropertyBean> props = csvProperties(folder);
		props.add(property("DRIVER_HASH_PATH", cache.toString()));
		DriverBean driver = driver(profile(Csv.class), props);
		// The driver's own cache file is its name plus _users.dat, such as
		// driver-123456789_users.dat. Reset removes that file and keeps other_users.dat, whose
		// prefix matches no driver name here.
		Path own = Files.createFile(cache.resolve(driver.getName() + "_users.dat"));
		Path other = Files.createFile(cache.resolve("other_users.dat"));

		drivers.resetDriver(driver, TOKEN, REALM);

		assertFalse(Files.exists(own));
		assertTrue(Files.exists(other));
	}

	@Test
	void queryDumpOfACsvDriverListsItsRowsAndLeavesTheFile() throws Exception {
		Path file = Files.writeString(folder.resolve("users.csv"), "1,Ann\n2,Bob\n", StandardCharsets.ISO_8859_1);
		DriverBean driver = csvDriver();
		// The schema is added first, and the dump header ID;NAME; matches its two fields.
		drivers.addDriverSchema(driver, TOKEN, REALM);

		List<byte[]> dumps = drivers.queryDump(driver, TOKEN, REALM);

		assertEquals(1, dumps.size());
		// The input rows 1,Ann and 2,Bob come out as one dump, with a semicolon after every value
		// and a newline ending each line; the source file is left in place.
		assertEquals("ID;NAME;\n1;Ann;\n2;Bob;\n", new String(dumps.get(0), StandardCharsets.UTF_8));
		assertTrue(Files.exists(file));
	}

	@Test
	void debugDriverProbesAndQueryDump() throws Exception {
		DriverBean driver = debugDriver("test");

		Properties info = drivers.checkConnection(driver, drivers.findProperties(null, driver, null, TOKEN, REALM), TOKEN, REALM);
		assertEquals("1 sec", info.getProperty("Ping"));
		assertEquals("Check READ OK", drivers.checkQuery(driver, TOKEN, REALM));
		drivers.resetDriver(driver, TOKEN, REALM);
		assertFalse(drivers.isDriverStateless(driver, TOKEN, REALM));
		assertEquals(List.of(ChannelMode.WRITETO, ChannelMode.READFROM, ChannelMode.RECONCILIATION),
				drivers.getDriverSupportedChannels(driver, TOKEN, REALM));
		assertFalse(drivers.getDriverHasCache(driver, TOKEN, REALM));

		Map<String, String> dumps = new HashMap<String, String>();
		for (byte[] dump : drivers.queryDump(driver, TOKEN, REALM)) {
			String text = new String(dump, StandardCharsets.UTF_8);
			// Each dump is keyed by its first line, the header, such as name;dn;description;, so
			// the assertions do not depend on the order queryDump returns dumps.
			dumps.put(text.substring(0, text.indexOf('\n')), text);
		}
		assertEquals("name;dn;description;\n"
				+ "groupTest1;cn=groupTest1,o=example;my test group;\n"
				+ "groupTest2;cn=groupTest2,o=example;my test group;\n", dumps.get("name;dn;description;"));
		// Two dumps exist, and only the group dump is compared in full.
		assertEquals(2, dumps.size());
	}

	@Test
	void probesReportTheDriversOwnFailures() throws Exception {
		DriverBean missingFolder = driver(profile(Csv.class), csvProperties(folder.resolve("missing")));
		BackendException notFound = assertThrows(BackendException.class,
				() -> drivers.checkConnection(missingFolder, TOKEN, REALM));
		// A pathFile folder that does not exist fails the connection check with code 11.
		assertEquals(11, notFound.getErrorCode());

		DriverBean wrongUser = debugDriver("nobody");
		BackendException dump = assertThrows(BackendException.class, () -> drivers.queryDump(wrongUser, TOKEN, REALM));
		// The same debug class works with uid test above; with uid nobody, the dump fails with
		// code 4220.
		assertEquals(4220, dump.getErrorCode());

		DriverBean unknownClass = new DriverBean();
		unknownClass.setClassName("no.such.Driver");
		BackendException unknown = assertThrows(BackendException.class,
				() -> drivers.getDriverSupportedChannels(unknownClass, TOKEN, REALM));
		// An unknown class name, on a bean that was never inserted, fails with code 4210.
		assertEquals(4210, unknown.getErrorCode());
	}

	// ------------------------------------------------------------------------------------------
	// driver types and refusals

	@Test
	void driverTypeIsFoundByName() throws Exception {
		DriverTypeBean filter = new DriverTypeBean();
		filter.setName("Governance");

		BeanList<DriverTypeBean> found = drivers.findDriverType(filter, null, TOKEN, REALM);

		assertEquals(1, found.size());
		// The Governance type is id 1, the same type that profile gives every class-name row it
		// creates.
		assertEquals(1L, found.get(0).getId());
	}

	@Test
	void insertIsRefusedWithoutAuthorisationNameOrKnownProfile() throws Exception {
		ClassNameBean profile = profile(Csv.class);
		DriverBean viewer = newDriver(profile);
		assertThrows(AuthorizationException.class,
				() -> drivers.insert(viewer, null, null, TestBackend.VIEWER_TOKEN, REALM));
		// After the viewer's insert is refused, a find with the full token shows that no row was
		// written.
		assertTrue(drivers.find(byName(viewer.getName()), null, TOKEN, REALM).isEmpty());

		DriverBean noName = newDriver(profile);
		noName.setName(null);
		assertEquals(4217, assertThrows(BackendException.class,
				() -> drivers.insert(noName, null, null, TOKEN, REALM)).getErrorCode());

		DriverBean noProfile = newDriver(profile);
		noProfile.setClassNameRef_id(null);
		noProfile.setClassNameRef_name(unique("no-profile"));
		// With no profile id and a profile name that matches nothing, the insert fails with 721,
		// the same code used for an unlinked child.
		assertEquals(721, assertThrows(BackendException.class,
				() -> drivers.insert(noProfile, null, null, TOKEN, REALM)).getErrorCode());
		assertTrue(drivers.find(byName(noProfile.getName()), null, TOKEN, REALM).isEmpty());
	}

	@Test
	void aDriverWhoseNameIsTakenGetsAnotherName() throws Exception {
		DriverBean first = csvDriver();
		DriverBean second = newDriver(profile(Csv.class));
		second.setName(first.getName());

		// Inserting with a name already taken succeeds under another name, and the original name
		// still finds only the first driver.
		DriverBean inserted = drivers.insert(second, csvProperties(folder), null, TOKEN, REALM);

		assertNotEquals(first.getName(), inserted.getName());
		assertEquals(1, drivers.find(byName(first.getName()), null, TOKEN, REALM).size());
	}

	@Test
	void viewerMayFindButNotChangeDrivers() throws Exception {
		DriverBean driver = csvDriver();

		assertEquals(1, drivers.find(byName(driver.getName()), null, TestBackend.VIEWER_TOKEN, REALM).size());
		// Each change is refused to the viewer token, including blank object-class beans and
		// checkConnection, while find works for it; the final find with the full token shows the
		// driver is still there.
		assertThrows(AuthorizationException.class,
				() -> drivers.delete(driver, null, TestBackend.VIEWER_TOKEN, REALM));
		assertThrows(AuthorizationException.class,
				() -> drivers.addObjectClass(list(new ObjectClassBean()), driver, null, TestBackend.VIEWER_TOKEN, REALM));
		assertThrows(AuthorizationException.class,
				() -> drivers.removeObjectClass(list(new ObjectClassBean()), driver, null, TestBackend.VIEWER_TOKEN, REALM));
		assertThrows(AuthorizationException.class, () -> drivers.checkConnection(driver, TestBackend.VIEWER_TOKEN, REALM));
		assertEquals(1, drivers.find(byName(driver.getName()), null, TOKEN, REALM).size());
	}

	// ------------------------------------------------------------------------------------------

	private static String unique(String prefix) {
		// nanoTime suffixes keep the rows of one test apart from those of other tests sharing the
		// backend.
		return prefix + "-" + System.nanoTime();
	}

	/** A new profile (ClassName row) of the governance driver type whose value is the driver class. */
	private static ClassNameBean profile(Class<?> driverClass) throws Exception {
		// Inserted through the class-name service with type 1; its value, the driver class name,
		// is what the probes below rely on.
		ClassNameBean bean = new ClassNameBean();
		bean.setName(unique(driverClass.getSimpleName()));
		bean.setValue(driverClass.getName());
		bean.setDriverType_id(1L);
		return profiles.insert(bean, TOKEN, REALM);
	}

	/**
	 * Builds the bean without inserting it, copying the class name from the profile's value and
	 * setting misaligned to false; the refusal tests change one field before inserting.
	 */
	private static DriverBean newDriver(ClassNameBean profile) {
		DriverBean bean = new DriverBean();
		bean.setName(unique("driver"));
		bean.setClassNameRef_id(profile.getId());
		bean.setClassName(profile.getValue());
		bean.setMisaligned(false);
		return bean;
	}

	private static DriverBean driver(ClassNameBean profile, BeanList<DriverPropertyBean> props) throws Exception {
		return drivers.insert(newDriver(profile), props, null, TOKEN, REALM);
	}

	/**
	 * An instance method because it reads folder, the per-test directory.
	 */
	private DriverBean csvDriver() throws Exception {
		return driver(profile(Csv.class), csvProperties(folder));
	}

	/**
	 * A DebugDriver with only a uid property; its probes and dump succeed with test and fail with
	 * nobody.
	 */
	private static DriverBean debugDriver(String uid) throws Exception {
		return driver(profile(DebugDriver.class), list(property("uid", uid)));
	}

	/**
	 * Three properties, with a comma separator and columns ID,NAME; the assertions on a count of 3
	 * and on the ID;NAME header rest on this list.
	 */
	private static BeanList<DriverPropertyBean> csvProperties(Path in) {
		return list(property("pathFile", in.toString()), property("csvSeparator", ","),
				property("attributesColumnsName", "ID,NAME"));
	}

	/**
	 * A null value makes a name-only bean, used as a find or remove filter.
	 */
	private static DriverPropertyBean property(String name, String value) {
		DriverPropertyBean p = new DriverPropertyBean();
		p.setName(name);
		p.setValue(value);
		return p;
	}

	/**
	 * A null channel mode makes the field match every mode.
	 */
	private static ObjectClassFieldBean field(String name, String channelMode) {
		ObjectClassFieldBean f = new ObjectClassFieldBean();
		f.setName(name);
		f.setChannelMode(channelMode);
		return f;
	}

	private static DriverBean byName(String name) {
		DriverBean filter = new DriverBean();
		filter.setName(name);
		return filter;
	}

	@SafeVarargs
	private static <T> BeanList<T> list(T... items) {
		BeanList<T> list = new BeanList<T>();
		list.addAll(Arrays.asList(items));
		return list;
	}

	private static void addObjectClass(DriverBean driver, String name, String channelMode) throws Exception {
		ObjectClassBean bean = new ObjectClassBean();
		bean.setName(name);
		bean.setChannelMode(channelMode);
		drivers.addObjectClass(list(bean), driver, null, TOKEN, REALM);
	}

	/**
	 * Fails the test, with the name as its message, unless exactly one class matches, so callers
	 * can safely take the first element.
	 */
	private static ObjectClassBean objectClass(DriverBean driver, String name) throws Exception {
		ObjectClassBean filter = new ObjectClassBean();
		filter.setName(name);
		BeanList<ObjectClassBean> found = drivers.findObjectClass(filter, driver, null, TOKEN, REALM);
		assertEquals(1, found.size(), name);
		return found.get(0);
	}

	private static void addFields(ObjectClassBean objectClass, ObjectClassFieldBean... fields) throws Exception {
		drivers.addField(list(fields), objectClass, null, TOKEN, REALM);
	}

	/**
	 * Flattens the driver's properties into name and value pairs; if two properties shared a name,
	 * the later one would win.
	 */
	private static Map<String, String> properties(DriverBean driver) throws Exception {
		Map<String, String> map = new HashMap<String, String>();
		for (DriverPropertyBean p : drivers.findProperties(null, driver, new Paging(), TOKEN, REALM)) {
			map.put(p.getName(), p.getValue());
		}
		return map;
	}

	/**
	 * Ids come back in the order findDriverChild returns them.
	 */
	private static List<Long> childIds(DriverBean parent) throws Exception {
		List<Long> ids = new ArrayList<Long>();
		for (DriverBean child : drivers.findDriverChild(null, parent, null, TOKEN, REALM)) {
			ids.add(child.getId());
		}
		return ids;
	}

	/**
	 * Any element that is not an ObjectClassBean is cast to ObjectClassFieldBean, so other types
	 * throw ClassCastException; an empty list gives an empty result.
	 */
	private static List<String> names(List<?> beans) {
		List<String> names = new ArrayList<String>();
		for (Object bean : beans) {
			names.add(bean instanceof ObjectClassBean ? ((ObjectClassBean) bean).getName()
					: ((ObjectClassFieldBean) bean).getName());
		}
		return names;
	}
}

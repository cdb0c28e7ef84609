/*
 * Tests how Identity Brokerage target profiles and language packs are imported from files in a
 * temporary directory, then checked through ClassNameEJB, DriverEJB and the running IBServer. The
 * profile test imports the same file twice: once through IbTargets, then again with a new driver
 * type.
 */
package com.norterix.ideasconnector.backend.business;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import appserver.TestBackend;

import com.ibm.ib.server.IBServer;
import com.norterix.ideasconnector.common.bean.ClassNameBean;
import com.norterix.ideasconnector.common.bean.DriverTypeBean;
import com.norterix.ideasconnector.drivers.Drivers;
import com.norterix.ideasconnector.drivers.ib.HRBrokerageDriver;
import com.norterix.ideasconnector.drivers.ib.IbTargets;
import com.norterix.ideasconnector.drivers.ib.TargetBrokerageDriver;

/** Identity Brokerage target profiles and language packs imported from files through ClassNameEJB. */
class ClassNameEJBImportTest {

	@TempDir
	Path dir;

	/**
	 * Each test instance builds its own suffix from the last five digits of the clock, e.g.
	 * imp12345, so profile names differ between the two tests and from earlier imports.
	 */
	private final String unique = "imp" + System.currentTimeMillis() % 100000;

	/**
	 * Puts the compared fields on one line, so a single assertion shows the driver class, both
	 * flags and the type together.
	 */
	private static String summary(ClassNameBean profile) {
		return profile.getName() + " " + profile.getValue() + " account=" + profile.getIsAccount() + " user="
				+ profile.getIsUser() + " type=" + profile.getDriverType_id();
	}

	@Test
	void profilesBecomeTargetOrPeopleDriverProfilesAndAReimportMovesThemToTheNewDriverType() throws Exception {
		ClassNameBean managed = IbTargets.importProfile(dir, unique, "accountAttributes=eruid,cn\n");
		ClassNameBean hr = IbTargets.importProfile(dir, unique + "Hr", "targetType=HR\n");
		assertEquals(unique + " " + TargetBrokerageDriver.class.getName() + " account=1 user=0 type=1", summary(managed));
		assertEquals(unique + "Hr " + HRBrokerageDriver.class.getName() + " account=0 user=1 type=1", summary(hr));
		assertNotNull(IBServer.getInstance().getTargetProfile(unique + "Hr"));

		DriverTypeBean type = new DriverTypeBean();
		type.setName("type_" + unique);
		Path file = dir.resolve(unique + ".properties");
		// The file named after the managed profile is imported again with a driver type that
		// carries only a name, so the import has to store that type itself.
		IbTargets.classNames().importProfile(file.toFile(), type, TestBackend.TOKEN, TestBackend.REALM);

		ClassNameBean filter = new ClassNameBean();
		filter.setProfileRef(unique);
		List<ClassNameBean> found = IbTargets.classNames().find(filter, null, TestBackend.TOKEN, TestBackend.REALM);
		// Exactly one match with the first profile's id shows the reimport updated that profile
		// instead of adding another. Its type id must equal the id stored for type_ plus the
		// suffix.
		assertEquals(1, found.size());
		assertEquals(managed.getId(), found.get(0).getId());
		DriverTypeBean stored = Drivers.drivers().findDriverType(type, null, TestBackend.TOKEN, TestBackend.REALM).get(0);
		assertEquals(stored.getId(), found.get(0).getDriverType_id());
	}

	@Test
	void aLanguagePackIsHandedToIb() throws Exception {
		// The pack holds plain text under a .zip name, and only the file name is checked in
		// IBServer's list.
		Path pack = Files.writeString(dir.resolve("pack_" + unique + ".zip"), "labels");
		IbTargets.classNames().importLanguagePack(pack.toFile(), TestBackend.TOKEN, TestBackend.REALM);
		assertTrue(IBServer.getInstance().getLanguagePacks().contains("pack_" + unique + ".zip"));
	}
}

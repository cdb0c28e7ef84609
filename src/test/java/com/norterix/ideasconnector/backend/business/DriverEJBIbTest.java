/*
 * Runs one scenario against the remote driver service for an IB target, and each step relies on
 * the ones before it. A profile is imported from attribute text and the driver is configured. The
 * connection check, the stored schema and the default mappings of a write connector are then
 * asserted in turn. The imported attribute mapping and an extra schema-mapping row are both put in
 * place before the mappings are created.
 */
package com.norterix.ideasconnector.backend.business;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import appserver.TestBackend;

import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.Paging;
import com.engiweb.toolkit.common.BackendException;
import com.engiweb.toolkit.common.enums.IdeasApplications;
import com.norterix.ideasconnector.backend.TestRows;
import com.norterix.ideasconnector.common.bean.ConnectorBean;
import com.norterix.ideasconnector.common.bean.DriverBean;
import com.norterix.ideasconnector.common.bean.MappingBean;
import com.norterix.ideasconnector.common.bean.ObjectClassBean;
import com.norterix.ideasconnector.common.bean.ObjectClassFieldBean;
import com.norterix.ideasconnector.common.enums.ChannelMode;
import com.norterix.ideasconnector.common.interfaces.remote.DriverRemote;
import com.norterix.ideasconnector.common.interfaces.remote.MappingRemote;
import com.norterix.ideasconnector.drivers.Connectors;
import com.norterix.ideasconnector.drivers.Drivers;
import com.norterix.ideasconnector.drivers.ib.IbTargets;

/** An IB target driver checked, its schema read and default mappings made through DriverEJB. */
class DriverEJBIbTest {

	private static final String T = TestBackend.TOKEN;
	private static final String R = TestBackend.REALM;

	@TempDir
	Path dir;

	@Test
	void anIbDriverIsCheckedItsSchemaReadAndDefaultMappingsMadeFromTheImportedAttributeMapping() throws Exception {
		// The remainder keeps the suffix to five digits at most, so a clock ending in 1234567
		// gives ibd34567; the same suffix recurs every 100 seconds.
		String unique = "ibd" + System.currentTimeMillis() % 100000;
		DriverRemote drivers = Drivers.drivers();
		// Entries give a name, then an optional type and flag after colons; below, mail, declared
		// multi, is the only field whose multivalue is true.
		DriverBean ib = Drivers.driver(IbTargets.importProfile(dir, unique,
				"accountAttributes=eruid:string:required,erpassword,cn,mail:string:multi\n"
						+ "targetAttributes=erservicename:string:required,erurl,erpassword\n"), "target_" + unique);
		IbTargets.configure(ib, "erservicename", "svc_" + unique, "erurl", "http://crm");

		// the check answers the configured target attributes, except passwords
		Properties checked = drivers.checkConnection(ib, Drivers.properties("erservicename", "svc", "erurl", "http://crm",
				"erpassword", "secret"), T, R);
		assertEquals(Map.of("erservicename", "svc", "erurl", "http://crm"), new TreeMap<>(checked));
		drivers.checkConnection(ib, T, R);
		// This set holds only erurl, without the erservicename that the profile marks required,
		// and must be refused.
		assertThrows(BackendException.class, () -> drivers.checkConnection(ib, Drivers.properties("erurl", "x"), T, R));

		// the schema of the account class, read when the configuration was saved
		List<ObjectClassBean> classes = drivers.findObjectClass(null, ib, new Paging(100), T, R);
		// Exactly one class is stored, and it is named by the suffix, matching the
		// accountAttributes line.
		assertEquals(List.of(unique), classes.stream().map(ObjectClassBean::getName).collect(Collectors.toList()));
		List<ObjectClassFieldBean> fields = drivers.findObjectClassField(null, classes.get(0), new Paging(100), T, R);
		// Sorting the name and multivalue pairs makes the check independent of the order in which
		// the service returns fields.
		assertEquals("cn false, erpassword false, eruid false, mail true", fields.stream()
				.map(f -> f.getName() + " " + f.getMultivalue()).sorted().collect(Collectors.joining(", ")));

		// The first line names the class as Account|suffix, and each later line pairs two names;
		// the expected mappings below show eruid, cn and mail reaching CODE, NAME and EMAIL.
		IbTargets.classNames().importAttributeMapping(("Account|" + unique + "\neruid=eruid\nname=cn\nemail=mail\n")
				.getBytes(StandardCharsets.UTF_8), T, R);
		// a stored attribute pair whose system attribute has no column mapping
		TestRows.insert(IdeasApplications.CONNECTORS, "insert into entity_schema_mapping (system_class_name,"
				+ " custom_class_name, system_attribute_name, custom_attribute_name) values ('v_account', ?, 'nickname',"
				+ " 'ernickname') returning id", unique);
		ConnectorBean connector = Connectors.connector("conn_" + unique, Connectors.governance(), ib,
				ChannelMode.WRITETO);
		// The inserted nickname pair has no column mapping, and the exact list checked below holds
		// no entry for it; creation must still report true.
		assertTrue(drivers.createDefaultConnectorMapping(connector, ChannelMode.WRITETO, T, R));

		BeanList<MappingBean> mappings = TestBackend.lookup("connector.MappingEJBRemote", MappingRemote.class)
				.find(null, connector, ChannelMode.WRITETO, null, T, R);
		// Mappings with no source field are dropped before each is formatted as source
		// field=destination and sorted; PASSWORD=erpassword is among the four even though the
		// imported text names no password.
		assertEquals(List.of("CODE=eruid", "EMAIL=mail", "NAME=cn", "PASSWORD=erpassword"), mappings.stream()
				.filter(m -> !m.getSourceFieldBean().isEmpty())
				.map(m -> m.getSourceFieldBean().get(0).getObjectClassField_name() + "=" + m.getDestinationBean().getName())
				.sorted().collect(Collectors.toList()));

		// a driver saved without its value
		ib.setValue(null);
		IbTargets.configure(ib, "erservicename", "svc_" + unique, "erurl", "http://crm");
	}
}

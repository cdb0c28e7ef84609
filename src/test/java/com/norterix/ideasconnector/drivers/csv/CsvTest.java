/*
 * Tests the CSV driver against two temporary folders: one it reads rows from, and one it writes
 * events and its hash data to. The open helper builds the connection parameters map and lets a
 * test override keys with name-value pairs. It then initialises and opens a new driver. The file
 * helper writes an input file with a chosen modification time, and readAll drains one connection
 * and closes it. The reading test opens several connections in turn over the same folder, so each
 * connection depends on what the earlier ones left behind.
 */
package com.norterix.ideasconnector.drivers.csv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.norterix.ideasconnector.common.enums.EventOperationType;
import com.norterix.ideasconnector.common.xml.configuration.ConnectionParameters;
import com.norterix.ideasconnector.common.xml.configuration.ConnectorParameters;
import com.norterix.ideasconnector.common.xml.configuration.ObjectDriver;
import com.norterix.ideasconnector.core.databean.DataBean;
import com.norterix.ideasconnector.core.databean.Event;
import com.norterix.ideasconnector.drivers.interfaces.AbstractDriver;

/**
 * The CSV driver reads the files of its input folder one at a time, in the configured order, and
 * writes each event as a row of the configured columns.
 */
class CsvTest {

	@TempDir
	Path in;

	@TempDir
	Path out;

	/**
	 * params are taken as alternating key, value pairs put after the defaults, so a pair that
	 * reuses a default key replaces that default; an odd count throws
	 * ArrayIndexOutOfBoundsException at params[i + 1].
	 */
	private Csv open(String... params) throws Exception {
		HashMap<String, String> map = new HashMap<>();
		map.put("pathFile", in.toString());
		map.put("PathForEvents", out.toString());
		map.put("csvSeparator", ",");
		map.put("attributesColumnsName", "ID,Name");
		// The driver's hash folder is the same temporary folder the events are written to.
		map.put(AbstractDriver.DRIVER_HASH_PATH, out.toString());
		for (int i = 0; i < params.length; i += 2) {
			map.put(params[i], params[i + 1]);
		}
		ConnectionParameters connection = new ConnectionParameters();
		connection.setParametersMap(map);
		ObjectDriver objectDriver = new ObjectDriver();
		objectDriver.setConnectionParameters(connection);
		Csv csv = new Csv();
		// init must see the ObjectDriver holding the map before openConnection; the
		// ConnectorParameters passed are empty.
		csv.init(new ConnectorParameters(), objectDriver);
		csv.openConnection();
		return csv;
	}

	private void file(String name, String content, long modified) throws Exception {
		File f = in.resolve(name).toFile();
		// ISO-8859-1 matches the charset the write test reads its output back with.
		Files.writeString(f.toPath(), content, StandardCharsets.ISO_8859_1);
		// The time is set after the write, because writing would stamp the current time. The date
		// order in the reading test depends on this. The boolean result is ignored.
		f.setLastModified(modified);
	}

	/** Reads one connection: the ids of all rows, and closes. */
	private static List<Object> readAll(Csv csv) throws Exception {
		List<Object> ids = new ArrayList<>();
		Event ev;
		// readNextChange gives null once the open connection has no more rows.
		while ((ev = csv.readNextChange()) != null) {
			// The column named ID in attributesColumnsName is fetched here under the name id.
			ids.add(ev.getBean().getCurrentAttribute("id"));
		}
		csv.closeConnection();
		return ids;
	}

	@Test
	void filesAreReadOneAtATimeByNameOrByDate() throws Exception {
		// One minute back, so every stamp is in the past: c.csv at now, b.csv at now + 10 s, a.csv
		// at now + 20 s, which makes c oldest and a newest.
		long now = System.currentTimeMillis() - 60_000;
		file("a.csv", "a1,Ann\na2,Al\n", now + 20_000);
		file("b.csv", "b1,Bob\n", now + 10_000);
		file("c.csv", "c1,Cy\n", now);

		// default order: by name
		assertEquals(List.of("a1", "a2"), readAll(open()));
		// 3: by date, oldest first
		assertEquals(List.of("c1"), readAll(open("csvOrder", "3")));
		// The second by-date connection gets b.csv, not c.csv again, and the third gets nothing,
		// although a.csv (newest) was read only by name: a file read by an earlier connection is
		// not offered again.
		assertEquals(List.of("b1"), readAll(open("csvOrder", "3")));
		assertEquals(List.of(), readAll(open("csvOrder", "3")));
	}

	@Test
	void rowsAreWrittenInTheConfiguredColumnsWhateverTheirCase() throws Exception {
		// formatFileName joins the literal out_ and the bean's ID value; with ID 7 the file
		// becomes out_7.csv.
		Csv csv = open("howToWriteColumns", "ID,Name,MAIL", "formatFileName", "string(out_)attribute(ID)");
		DataBean bean = new DataBean("CSVDriver");
		bean.setCurrentAttributeValue("id", "7");
		bean.setCurrentAttributeValue("NAME", "Ann");
		bean.setRemovedAttributeValue("Mail", "ann@x");
		// The attributes are set as id, NAME and Mail (the last as a removed value), yet each must
		// land under the columns ID, Name, MAIL.
		assertNull(csv.createObject(EventOperationType.OPERATION_NOT_SPECIFIED, bean));

		// The row follows howToWriteColumns order and ends with a newline.
		assertEquals("7,Ann,ann@x\n", Files.readString(out.resolve("out_7.csv"), StandardCharsets.ISO_8859_1));
	}
}

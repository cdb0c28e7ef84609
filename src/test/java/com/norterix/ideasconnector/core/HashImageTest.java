package com.norterix.ideasconnector.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.nio.file.Path;
import java.util.HashMap;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.norterix.ideasconnector.common.enums.EventType;
import com.norterix.ideasconnector.common.errorhandling.ConnectorException;
import com.norterix.ideasconnector.common.xml.configuration.Attribute;
import com.norterix.ideasconnector.common.xml.configuration.Matching;
import com.norterix.ideasconnector.common.xml.configuration.MatchingAttributes;
import com.norterix.ideasconnector.common.xml.mapping.DestAttr;
import com.norterix.ideasconnector.common.xml.mapping.Mapping;
import com.norterix.ideasconnector.common.xml.mapping.SrcAttr;
import com.norterix.ideasconnector.core.databean.DataBean;
import com.norterix.ideasconnector.core.databean.Event;

/**
 * The change detection of the triggerless drivers: each full read is compared with the image kept
 * from the previous run, keyed by the values of the matching attributes.
 */
class HashImageTest {

	/**
	 * A fresh directory per test, so image files from other tests are never read.
	 */
	@TempDir
	Path dir;

	/** Read-from mapping of class "account": target "UID" and "MAIL" feed "userId" and "email". */
	private static Mapping mapping() {
		Mapping mapping = new Mapping();
		mapping.setSrcClass("account");
		mapping.setDestClass("USER");
		// The source names are lower case, while the rows carry "UID" and "MAIL". The DataBean
		// matches names whatever their case.
		mapping.getDestAttr().add(destAttr("userId", "uid"));
		mapping.getDestAttr().add(destAttr("email", "mail"));
		return mapping;
	}

	private static DestAttr destAttr(String name, String src) {
		SrcAttr srcAttr = new SrcAttr();
		srcAttr.setName(src);
		DestAttr destAttr = new DestAttr();
		destAttr.setName(name);
		destAttr.setSrcAttr(srcAttr);
		return destAttr;
	}

	/** Matching on the destination attribute "userId", as Config builds it from the key mapping. */
	private static Matching matching() {
		Attribute key = new Attribute();
		key.setType("USER");
		key.setValue("userId");
		MatchingAttributes attributes = new MatchingAttributes();
		attributes.getAttribute().add(key);
		Matching matching = new Matching();
		matching.setActive(true);
		matching.setMatchingAttributes(attributes);
		return matching;
	}

	/** A row as a query driver reads it: upper-case column names, type ADD. */
	private static Event read(String uid, String mail) {
		DataBean bean = new DataBean("account");
		bean.setCurrentAttributeValue("UID", uid);
		bean.setCurrentAttributeValue("MAIL", mail);
		// Differs on every read. If it counted, no row would ever be unchanged.
		bean.setCurrentAttributeValue("driver_process_id", String.valueOf(System.nanoTime()));
		return new Event(EventType.TYPE_ADD, bean);
	}

	private HashImage open() throws Exception {
		// The image is kept in this directory as "<second argument>.dat", e.g. jdbcTarget.dat.
		HashImage image = new HashImage(dir.toString(), "jdbcTarget", null);
		image.setMatching(matching());
		return image;
	}

	@Test
	void readsAreClassifiedAgainstThePreviousRun() throws Exception {
		Mapping mapping = mapping();
		HashMap<String, Mapping> readFrom = new HashMap<>();
		readFrom.put("account", mapping);

		// No image file exists yet, so every read of the first run is new.
		HashImage first = open();
		Event u1 = read("u1", "a@x");
		assertEquals(HashImage.NEW, first.checkCache(u1, mapping));
		// A new object keeps its ADD type.
		assertEquals(EventType.TYPE_ADD, u1.getEventType());
		assertEquals(HashImage.NEW, first.checkCache(read("u2", "b@x"), mapping));
		// Nothing has been removed on a first run, so null at once.
		assertNull(first.manageEventToRemove(readFrom));
		// Saving writes the file that the next open reads as the previous run.
		first.save();
		assertEquals(true, new File(dir.toFile(), "jdbcTarget.dat").exists());

		// next run: u1 unchanged (the driver's own columns do not count), u2 gone, u3 new
		HashImage second = open();
		assertEquals(HashImage.UNCHANGED, second.checkCache(read("u1", "a@x"), mapping));
		Event u3 = read("u3", "c@x");
		assertEquals(HashImage.NEW, second.checkCache(u3, mapping));
		// Each call gives one removal: u2, which was kept last run and not read this run.
		Event removed = second.manageEventToRemove(readFrom);
		assertEquals(EventType.TYPE_DELETE, removed.getEventType());
		assertEquals("account", removed.getBean().getObjectClass());
		assertEquals("u2", removed.getBean().getCurrentAttribute("UID"));
		// A rebuilt removal is never hashed.
		assertEquals(HashImage.NO_HASH_EVENT, second.checkCache(removed, mapping));
		// Null once every removal has been given.
		assertNull(second.manageEventToRemove(readFrom));
		second.save();

		// next run: a changed value turns the read into a modify
		HashImage third = open();
		Event changed = read("u1", "new@x");
		// A changed value turns the read into a modify.
		assertEquals(HashImage.CHANGED, third.checkCache(changed, mapping));
		assertEquals(EventType.TYPE_MODIFY, changed.getEventType());
	}

	@Test
	void aRemovalIsRebuiltFromTheMappingOfItsOwnClass() throws Exception {
		// two classes mapped, each with its key: "account" by userId, "group" by groupName
		Mapping account = mapping();
		Mapping group = new Mapping();
		group.setSrcClass("group");
		group.setDestClass("GROUP");
		group.getDestAttr().add(destAttr("groupName", "CN"));
		HashMap<String, Mapping> readFrom = new HashMap<>();
		readFrom.put("account", account);
		readFrom.put("group", group);
		Matching matching = matching();
		Attribute groupKey = new Attribute();
		groupKey.setType("GROUP");
		groupKey.setValue("groupName");
		matching.getMatchingAttributes().getAttribute().add(groupKey);

		// Another image name means another file, separate from the other tests' image.
		HashImage first = new HashImage(dir.toString(), "ldapTarget", null);
		first.setMatching(matching);
		first.checkCache(read("u1", "a@x"), account);
		DataBean admins = new DataBean("group");
		admins.setCurrentAttributeValue("CN", "admins");
		// The group is keyed by groupName, which is fed from CN.
		first.checkCache(new Event(EventType.TYPE_ADD, admins), group);
		first.save();

		// next run: the group is read again, the account is gone
		HashImage second = new HashImage(dir.toString(), "ldapTarget", null);
		second.setMatching(matching);
		// Reading the group again marks it as seen, so only the account is left to remove.
		assertEquals(HashImage.UNCHANGED, second.checkCache(new Event(EventType.TYPE_ADD, admins), group));
		Event removed = second.manageEventToRemove(readFrom);
		assertEquals(EventType.TYPE_DELETE, removed.getEventType());
		// The removal is rebuilt with the account mapping: class "account" and the UID column, not
		// group names.
		assertEquals("account", removed.getBean().getObjectClass());
		assertEquals("u1", removed.getBean().getCurrentAttribute("UID"));
		assertNull(second.manageEventToRemove(readFrom));
	}

	@Test
	void aRemovalWhoseLastKeyValueIsEmptyIsStillGiven() throws Exception {
		// keyed by userId and email; u1's email is empty
		Mapping mapping = mapping();
		HashMap<String, Mapping> readFrom = new HashMap<>();
		readFrom.put("account", mapping);
		Matching matching = matching();
		Attribute mailKey = new Attribute();
		mailKey.setType("USER");
		mailKey.setValue("email");
		matching.getMatchingAttributes().getAttribute().add(mailKey);

		HashImage first = new HashImage(dir.toString(), "jdbcTarget", null);
		first.setMatching(matching);
		// An empty email is the last key value.
		first.checkCache(read("u1", ""), mapping);
		first.save();

		// next run: u1 is gone
		HashImage second = new HashImage(dir.toString(), "jdbcTarget", null);
		second.setMatching(matching);
		Event removed = second.manageEventToRemove(readFrom);
		assertEquals("u1", removed.getBean().getCurrentAttribute("UID"));
		// The empty value comes back as "", not null.
		assertEquals("", removed.getBean().getCurrentAttribute("MAIL"));
	}

	@Test
	void noMatchingAttributeIsRefused() throws Exception {
		HashImage image = new HashImage(dir.toString(), "jdbcTarget", null);
		// A Matching with no attributes gives no key to hash by.
		image.setMatching(new Matching());
		ConnectorException e = assertThrows(ConnectorException.class, () -> image.checkCache(read("u1", "a@x"), mapping()));
		assertEquals(4223, e.getErrorCode());
	}
}

package com.norterix.ideasconnector.core.databean;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.norterix.ideasconnector.common.enums.EventType;

/**
 * Attribute names of a read object are matched whatever their case: a driver stores the column
 * names of its source (e.g. "UID" from a query) and the mapping asks for the schema names
 * ("uid").
 */
class DataBeanAttributeNameTest {

	@Test
	void attributeNamesMatchWhateverTheirCase() {
		DataBean bean = new DataBean("account");
		bean.setCurrentAttributeValue("UID", "u1");
		bean.setRemovedAttributeValue("Mail", "old@x");
		// A dotted name becomes a nested map: "address" holding "city", with both parts looked up
		// in lower case.
		bean.setCurrentAttributeValue("ADDRESS.City", "Rome");

		assertEquals("u1", bean.getCurrentAttribute("uid"));
		assertTrue(bean.isCurrentAttribute("Uid"));
		assertEquals("old@x", bean.getRemovedAttribute("MAIL"));
		// With only a removed value set, getAttributeValue gives that value.
		assertEquals("old@x", bean.getAttributeValue("mail"));
		assertEquals("Rome", ((Map<?, ?>) bean.getCurrentAttribute("address")).get("city"));

		// the same name in another case is the same attribute
		bean.setCurrentAttributeValue("mail", "new@x");
		// Still three attributes (uid, mail, address), because "mail" reuses "Mail".
		assertEquals(3, bean.getAllAttributes().size());
		assertEquals("new@x", bean.getCurrentAttribute("MAIL"));
		// Setting the current value leaves the removed value as it was.
		assertEquals("old@x", bean.getRemovedAttribute("mail"));

		// Stripping in any case removes the attribute entirely.
		bean.stripCurrentAttribute("Uid");
		assertFalse(bean.containsAttribute("UID"));
		assertNull(bean.getDataBeanAttribute("uid"));

		// an event copied from another keeps the lookup
		Event copy = new Event(new Event(EventType.TYPE_ADD, bean), null);
		assertEquals("new@x", copy.getBean().getCurrentAttribute("Mail"));
	}

	@Test
	void valueMapsHaveLowerCaseKeysInReadOrder() {
		DataBean bean = new DataBean("CSVDriver");
		bean.setCurrentAttributeValue("ID", "1");
		bean.setCurrentAttributeValue("Name", "Ann");
		bean.setCurrentAttributeValue("EMAIL", "ann@x");
		bean.setRemovedAttributeValue("Name", "Anna");

		Map<String, Object> current = bean.getCurrentAttributesValues();
		// Keys are lower-cased and kept in the order they were set.
		assertEquals(List.of("id", "name", "email"), new ArrayList<>(current.keySet()));
		// The map itself also looks keys up whatever their case.
		assertTrue(current.containsKey("Email"));
		assertEquals("ann@x", current.get("EMAIL"));
		// Only "name" has a removed value.
		assertEquals(List.of("name"), new ArrayList<>(bean.getRemovedAttributesValues().keySet()));
	}
}

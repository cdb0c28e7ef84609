/*
 * Tests of EventObjectConverter.convertEventAttributes, which takes an event and a map from
 * classes to typed fields and returns an event whose bean values follow those types. The first
 * test shows lower-case attribute names matched to upper-case field names, with strings turned
 * into Integer for both current and removed values. An attribute that has no field keeps its name
 * and value. The second test shows a Date and a map written as strings, and a string turned into a
 * map for a HashMap field.
 */
package com.norterix.ideasconnector.utility;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;

import com.norterix.ideasconnector.common.bean.ObjectClassBean;
import com.norterix.ideasconnector.common.bean.ObjectClassFieldBean;
import com.norterix.ideasconnector.common.enums.EventType;
import com.norterix.ideasconnector.core.databean.DataBean;
import com.norterix.ideasconnector.core.databean.Event;

/** The values a driver reads take the types of its schema fields. */
class EventObjectConverterTest {

	/**
	 * A schema field with only its name and Java class name set.
	 */
	private static ObjectClassFieldBean field(String name, String type) {
		ObjectClassFieldBean field = new ObjectClassFieldBean();
		field.setName(name);
		field.setType(type);
		return field;
	}

	@Test
	void currentAndRemovedValuesTakeTheFieldTypesOfTheClass() {
		ObjectClassBean account = new ObjectClassBean();
		account.setName("account");
		Map<ObjectClassBean, ArrayList<ObjectClassFieldBean>> schema = new HashMap<>();
		// The field names are upper case, while the bean below uses lower case.
		schema.put(account, new ArrayList<>(List.of(field("AGE", "java.lang.Integer"), field("NAME", "java.lang.String"))));
		DataBean bean = new DataBean("account");
		bean.setCurrentAttributeValue("age", "42");
		bean.setRemovedAttributeValue("age", "41");
		bean.setCurrentAttributeValue("name", "Ann");
		// other has no field in the class, so it keeps its lower-case name and string value.
		bean.setCurrentAttributeValue("other", "7");

		Event event = EventObjectConverter.convertEventAttributes(new Event(EventType.TYPE_MODIFY, bean), schema);

		assertEquals(42, event.getBean().getCurrentAttribute("AGE"));
		assertEquals(41, event.getBean().getRemovedAttribute("AGE"));
		assertEquals("Ann", event.getBean().getCurrentAttribute("NAME"));
		assertEquals("7", event.getBean().getCurrentAttribute("other"));
	}

	@Test
	void datesAndMapsTakeTheirTextFormsAndBack() {
		// The default zone is JVM-wide, so it is saved and restored in finally. Under New York
		// time, Date(0) would read 19691231190000 locally, which lets a UTC result be told apart.
		TimeZone zone = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
		try {
			ObjectClassBean account = new ObjectClassBean();
			account.setName("account");
			Map<ObjectClassBean, ArrayList<ObjectClassFieldBean>> schema = new HashMap<>();
			schema.put(account, new ArrayList<>(List.of(field("WHEN", "java.lang.String"),
					field("PROFILE", "java.lang.String"), field("RIGHTS", "java.util.HashMap"))));
			// The later assertion on profile checks that converting leaves the passed map
			// unchanged.
			HashMap<String, Object> profile = new HashMap<>(Map.of("NAME", "admin", "level", "high"));
			DataBean bean = new DataBean("account");
			bean.setCurrentAttributeValue("when", new Date(0));
			bean.setCurrentAttributeValue("profile", profile);
			// The leading | has nothing before it, and RIGHTS comes back holding only level=high,
			// so that empty first part adds no entry.
			bean.setCurrentAttributeValue("rights", "|level=high");

			Event event = EventObjectConverter.convertEventAttributes(new Event(EventType.TYPE_MODIFY, bean), schema);

			// a date is written in UTC, as its Z says
			assertEquals("19700101000000Z", event.getBean().getCurrentAttribute("WHEN"));
			// The NAME value is written bare before the pipe, and the other entries follow as
			// key=value.
			assertEquals("admin|level=high", event.getBean().getCurrentAttribute("PROFILE"));
			assertEquals(Map.of("NAME", "admin", "level", "high"), profile);
			assertEquals(Map.of("level", "high"), event.getBean().getCurrentAttribute("RIGHTS"));
		} finally {
			TimeZone.setDefault(zone);
		}
	}
}

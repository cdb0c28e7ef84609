/*
 * Stand-in for the JSON library's parser (com.ibm.json.java): parses JSON text (with Jackson) into
 * a JSONObject or JSONArray whose nested objects and arrays are JSONObjects and JSONArrays too;
 * other values are strings, numbers, booleans or null.
 */
package com.ibm.json.java;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.databind.ObjectMapper;

public class JSON {

	private static final ObjectMapper MAPPER = new ObjectMapper();

	public static Object parse(String json) throws IOException {
		return convert(MAPPER.readValue(json, Object.class));
	}

	private static Object convert(Object value) {
		if (value instanceof Map) {
			JSONObject object = new JSONObject();
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
				object.put(String.valueOf(entry.getKey()), convert(entry.getValue()));
			}
			return object;
		}
		if (value instanceof List) {
			JSONArray array = new JSONArray();
			for (Object item : (List<?>) value) {
				array.add(convert(item));
			}
			return array;
		}
		return value;
	}
}

/*
 * Stand-in for the JSON library's object (com.ibm.json.java): a JSON object as an ordered map.
 */
package com.ibm.json.java;

import java.util.LinkedHashMap;

public class JSONObject extends LinkedHashMap<String, Object> {

	private static final long serialVersionUID = 1L;
}

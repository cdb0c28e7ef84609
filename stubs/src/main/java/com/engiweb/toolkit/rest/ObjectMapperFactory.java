/*
 * Stand-in for the platform's REST toolkit mapper factory (com.engiweb.toolkit.rest): the JSON
 * object mapper shared by the back end (a plain Jackson ObjectMapper; it is thread-safe once set up).
 */
package com.engiweb.toolkit.rest;

import com.fasterxml.jackson.databind.ObjectMapper;

public class ObjectMapperFactory {

	private static final ObjectMapper MAPPER = new ObjectMapper();

	public static ObjectMapper getObjectMapper() {
		return MAPPER;
	}
}

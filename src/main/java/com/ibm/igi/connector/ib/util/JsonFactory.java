package com.ibm.igi.connector.ib.util;

import com.engiweb.toolkit.common.BackendException;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.ibm.json.java.JSON;
import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;

import java.io.IOException;

public class JsonFactory {
	

	private static final String CLASS_NAME = JsonFactory.class.getName();

	
	private JsonFactory() {
		
	}
    private static JsonFactory theInstance = null;

    /**
     * Gets the implementation instance.
     * 
     * @return JsonFactory
     */
    public static JsonFactory getInstance() {
        // The null check is outside the synchronized block, so two threads can each create an
        // instance; the class holds no state, so either works.
        if (theInstance == null) {
            synchronized (JsonFactory.class) {
                theInstance = new JsonFactory();
            }
        }

        return theInstance;
    }
    
	/**
	 * Both mapping and other I/O failures become BackendException with code 0, and the original
	 * cause is not attached.
	 */
	public Object createBean(String jsonString, Class beanClass) throws BackendException { 

		final String thisMethod = "createBean";

		Object bean = null;

		try {
			bean = toBeanObject(jsonString, beanClass);
		} catch (JsonMappingException e) {
			throw new BackendException(0);
		} catch (IOException e) {
			throw new BackendException(0);
		}

		return bean;
	}

	/**
	 * Converts a bean to a JSONObject.
	 * 
	 * @param bean to be converted
	 * @return JSONObject
	 * @throws JsonMappingException 
	 * @throws IOException 
	 */
	private JSONObject toJsonObject(Object bean)  throws JsonMappingException, IOException {
		String strJson = toJsonString(bean);
		// The cast assumes the bean serializes to a JSON object; a collection or array would fail
		// the cast.
		JSONObject json = (JSONObject) JSON.parse(strJson);
		return json;
	}

	/**
	 * Converts a bean to a JSONArray.
	 * 
	 * @param bean to be converted
	 * @return JSONArray
	 * @throws JsonMappingException 
	 * @throws IOException 
	 */
	private JSONArray toJsonArray(Object bean)  throws JsonMappingException, IOException{
		String strJson = toJsonString(bean);
		// The cast assumes the bean serializes to a JSON array, such as a collection.
		JSONArray json = (JSONArray) JSON.parse(strJson);
		return json;
	}

	/**
	 * Converts a bean to a JSON string.
	 * 
	 * @param bean to be converted
	 * @return String containing the JSON
	 * @throws JsonMappingException 
	 * @throws IOException 
	 */
	private String toJsonString(Object bean)  throws JsonMappingException, IOException {
		final String thisMethod = "toJsonString";
		ObjectMapper objectMapper = new ObjectMapper();
		/*
		 * By default, NULL values are serialized
		 */
		objectMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
		return (objectMapper.writeValueAsString(bean));
	}

	/**
	 * Converts a JSON string to a POJO bean using a Jackson ObjectMapper.
	 * 
	 * @param jsonString JSON text
	 * @param beanClass Bean class
	 * @return Object. Converted object
	 * @throws JsonMappingException 
	 * @throws IOException 
	 * @throws JsonParseException 
	 */
	private Object toBeanObject(String jsonString, Class beanClass) throws JsonParseException, JsonMappingException, IOException {
		// A new mapper with default settings is used for each call; unknown JSON properties make
		// readValue fail with a mapping error.
		ObjectMapper mapper = new ObjectMapper();
        Object obj = mapper.readValue(jsonString, beanClass);
        return obj;
	}





}

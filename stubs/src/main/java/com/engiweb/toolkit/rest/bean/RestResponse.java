/*
 * Stand-in for the platform's REST response wrapper (com.engiweb.toolkit.rest.bean): the payload
 * a REST service call answers with.
 */
package com.engiweb.toolkit.rest.bean;

import java.io.Serializable;

public class RestResponse<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	private T response;

	public RestResponse() {
	}

	public RestResponse(T response) {
		this.response = response;
	}

	public T getResponse() {
		return response;
	}

	public void setResponse(T response) {
		this.response = response;
	}
}

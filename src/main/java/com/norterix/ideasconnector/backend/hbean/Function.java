package com.norterix.ideasconnector.backend.hbean;

import com.engiweb.pm.entity.Bean;

import java.io.Serializable;

/**
 * Hibernate bean for a mapping function: the public method (methodName of functionClassName) that
 * turns the source values into the destination value. Function id 1, DIRECT, copies the values as
 * they are and has no class.
 */
public class Function extends Bean implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Unique name of the function. */
	private String name;
	private String description;
	/**
	 * Fully qualified name that the converter loads with Class.forName. Null or empty means no
	 * class, as with DIRECT.
	 */
	private String functionClassName;
	/**
	 * Matched by name only, against public methods. With overloads, the converter takes whichever
	 * match it finds first.
	 */
	private String methodName;

	public Function() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getFunctionClassName() {
		return functionClassName;
	}

	public void setFunctionClassName(String functionClassName) {
		this.functionClassName = functionClassName;
	}

	public String getMethodName() {
		return methodName;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

}

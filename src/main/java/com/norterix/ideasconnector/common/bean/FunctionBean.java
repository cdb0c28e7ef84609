/*
 * Holds what a mapping needs to call a function: an id, a name and description, the class and
 * method that carry it out, and that method's parameter count and type names. It extends the
 * toolkit's FrontendBean, and each accessor only stores or returns its own field.
 */
package com.norterix.ideasconnector.common.bean;

import com.engiweb.toolkit.common.FrontendBean;

/**
 * A function a mapping passes its source values through; "DIRECT" copies them unchanged.
 */
public class FunctionBean extends FrontendBean {

	private static final long serialVersionUID = 3995875564318476583L;

	private Long id;
	private String name;
	private String description;
	/**
	 * Together with methodName, names the code to run; the bean only keeps the names and resolves
	 * neither.
	 */
	private String functionClassName;
	private String methodName;
	/**
	 * Number and type names of the parameters of the method.
	 */
	private Long paramNum;
	/**
	 * Kept apart from paramNum: setting one never updates the other, so a caller that changes the
	 * parameters sets both.
	 */
	private String[] parameterList;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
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

	public Long getParamNum() {
		return paramNum;
	}

	public void setParamNum(Long paramNum) {
		this.paramNum = paramNum;
	}

	/**
	 * Returns the stored array itself, so changes made through it show in this bean.
	 */
	public String[] getParameterList() {
		return parameterList;
	}

	public void setParameterList(String[] parameterList) {
		this.parameterList = parameterList;
	}

}

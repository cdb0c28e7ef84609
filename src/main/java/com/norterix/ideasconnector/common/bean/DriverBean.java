/*
 * Describes one configured driver as a flat set of properties, with getters and setters only.
 * Beside its own columns it repeats the main columns of the class name it is built from under the
 * classNameRef_ prefix, so the implementation's name, value, description and profile reference
 * travel in the same bean. These copies are plain fields, and nothing here keeps them in step with
 * the ClassNameBean they came from.
 */
package com.norterix.ideasconnector.common.bean;

import com.engiweb.toolkit.common.FrontendBean;

/**
 * A configured driver: an instance of a class name with its own properties and schema.
 */
public class DriverBean extends FrontendBean {

	private static final long serialVersionUID = 2172248565045076540L;

	/**
	 * 0 until the driver is stored; callers compare it with 0 without a null check.
	 */
	private Long id = 0L;
	private String name;
	private String description;
	/**
	 * The driver's internal name, for example "ILC_<id>".
	 */
	private String value;
	/**
	 * Set on its own, apart from classNameRef_value; nothing in this bean copies one into the
	 * other.
	 */
	private String className;
	private Long state;
	/**
	 * Boxed Booleans that start null, so a caller testing them directly must guard against
	 * unboxing a null.
	 */
	private Boolean misaligned;
	private Boolean multitarget;
	/**
	 * The class name (implementation) the driver is built from.
	 */
	private Long classNameRef_id;
	private String classNameRef_name;
	private String classNameRef_value;
	private String classNameRef_description;
	/**
	 * Mirrors the profileRef of ClassNameBean, where a non-empty value makes isIBProfile true;
	 * this copy has no such derived check, so a caller must test it for null and empty itself.
	 */
	private String classNameRef_profileRef;
	/**
	 * Same property name as in ClassNameBean, which groups class names under a DriverTypeBean by
	 * this id.
	 */
	private Long driverType_id;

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

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public Long getState() {
		return state;
	}

	public void setState(Long state) {
		this.state = state;
	}

	public Boolean getMisaligned() {
		return misaligned;
	}

	public void setMisaligned(Boolean misaligned) {
		this.misaligned = misaligned;
	}

	public Boolean getMultitarget() {
		return multitarget;
	}

	public void setMultitarget(Boolean multitarget) {
		this.multitarget = multitarget;
	}

	public Long getClassNameRef_id() {
		return classNameRef_id;
	}

	public void setClassNameRef_id(Long classNameRef_id) {
		this.classNameRef_id = classNameRef_id;
	}

	public String getClassNameRef_name() {
		return classNameRef_name;
	}

	public void setClassNameRef_name(String classNameRef_name) {
		this.classNameRef_name = classNameRef_name;
	}

	public String getClassNameRef_value() {
		return classNameRef_value;
	}

	public void setClassNameRef_value(String classNameRef_value) {
		this.classNameRef_value = classNameRef_value;
	}

	public String getClassNameRef_description() {
		return classNameRef_description;
	}

	public void setClassNameRef_description(String classNameRef_description) {
		this.classNameRef_description = classNameRef_description;
	}

	public String getClassNameRef_profileRef() {
		return classNameRef_profileRef;
	}

	public void setClassNameRef_profileRef(String classNameRef_profileRef) {
		this.classNameRef_profileRef = classNameRef_profileRef;
	}

	public Long getDriverType_id() {
		return driverType_id;
	}

	public void setDriverType_id(Long driverType_id) {
		this.driverType_id = driverType_id;
	}

}

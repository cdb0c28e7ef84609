package com.norterix.ideasconnector.backend.hbean;

import com.engiweb.pm.entity.Bean;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * Hibernate bean for a configured driver: an instance of a driver profile (classNameRef) with its
 * properties and the object classes of its schema. Driver id 1 is the governance source driver.
 */
public class Driver extends Bean implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Unique name of the driver. */
	private String name;
	private String description;
	/** Event marker of the driver, for example "ILC_42" for a brokerage target. */
	private String value;
	/**
	 * Kept apart from classNameRef. The converter fills the bean's class name fields from
	 * classNameRef, never from this string.
	 */
	private String className;
	private Long state;
	/** Flags, 1 or 0; null when not set. */
	private Long misaligned;
	/**
	 * Follows the same 1/0/null convention as misaligned. On reading, the converter keeps a null
	 * here as null, but reads a null misaligned as false.
	 */
	private Long multitarget;
	/**
	 * The converter replaces this with a fresh ClassName stub when the bean carries a class name
	 * id or name. Otherwise the reference is kept.
	 */
	private ClassName classNameRef;
	/**
	 * The converter's custom code does not copy this field. A connector bean takes its destination
	 * type from classNameRef's driver type instead.
	 */
	private DriverType driverType;
	/** Read-only side of DriverProperty.driver; loaded on first access within the session. */
	private Set<DriverProperty> driverProperties = new HashSet<DriverProperty>(0);
	/** Read-only side of ObjectClass.driver; loaded on first access within the session. */
	private Set<ObjectClass> objectClasses = new HashSet<ObjectClass>(0);

	public Driver() {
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

	public Long getMisaligned() {
		return misaligned;
	}

	public void setMisaligned(Long misaligned) {
		this.misaligned = misaligned;
	}

	public Long getMultitarget() {
		return multitarget;
	}

	public void setMultitarget(Long multitarget) {
		this.multitarget = multitarget;
	}

	public ClassName getClassNameRef() {
		return classNameRef;
	}

	public void setClassNameRef(ClassName classNameRef) {
		this.classNameRef = classNameRef;
	}

	public DriverType getDriverType() {
		return driverType;
	}

	public void setDriverType(DriverType driverType) {
		this.driverType = driverType;
	}

	/**
	 * Starts as an empty set, so a new driver returns an empty set rather than null until a setter
	 * passes null.
	 */
	public Set<DriverProperty> getDriverProperties() {
		return driverProperties;
	}

	public void setDriverProperties(Set<DriverProperty> driverProperties) {
		this.driverProperties = driverProperties;
	}

	public Set<ObjectClass> getObjectClasses() {
		return objectClasses;
	}

	public void setObjectClasses(Set<ObjectClass> objectClasses) {
		this.objectClasses = objectClasses;
	}

}

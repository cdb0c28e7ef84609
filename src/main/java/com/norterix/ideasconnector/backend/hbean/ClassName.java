package com.norterix.ideasconnector.backend.hbean;

import com.engiweb.pm.entity.Bean;

import java.io.Serializable;

/**
 * Hibernate bean for a driver profile: the driver class to instantiate (value), an optional brokerage
 * profile reference and the flags that tell what the profile manages.
 */
public class ClassName extends Bean implements Serializable {

	/**
	 * Kept fixed so serialized instances stay readable. Incompatible field changes need a new
	 * value.
	 */
	private static final long serialVersionUID = 1L;

	/** Unique name of the profile. */
	private String name;
	/** Fully qualified name of the driver class. */
	private String value;
	private String description;
	/** Id of the brokerage target profile; null for a profile that is not a brokerage one. */
	private String profileRef;
	/** Flags, 1 or 0: the profile manages accounts, users, is a system profile, is the default one. */
	private Long isAccount;
	private Long isUser;
	private Long isSystem;
	private Long isDefault;
	/**
	 * The driver type is held as an object reference, not as an id.
	 */
	private DriverType driverType;

	/**
	 * The persistence layer needs a no-argument constructor to create the bean.
	 */
	public ClassName() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getProfileRef() {
		return profileRef;
	}

	public void setProfileRef(String profileRef) {
		this.profileRef = profileRef;
	}

	/**
	 * The flags are Long, so they can be null as well as 1 or 0. Unboxing a null flag to long
	 * throws NullPointerException.
	 */
	public Long getIsAccount() {
		return isAccount;
	}

	public void setIsAccount(Long isAccount) {
		this.isAccount = isAccount;
	}

	public Long getIsUser() {
		return isUser;
	}

	public void setIsUser(Long isUser) {
		this.isUser = isUser;
	}

	public Long getIsSystem() {
		return isSystem;
	}

	public void setIsSystem(Long isSystem) {
		this.isSystem = isSystem;
	}

	public Long getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(Long isDefault) {
		this.isDefault = isDefault;
	}

	public DriverType getDriverType() {
		return driverType;
	}

	public void setDriverType(DriverType driverType) {
		this.driverType = driverType;
	}

}

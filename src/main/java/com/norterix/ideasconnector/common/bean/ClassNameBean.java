package com.norterix.ideasconnector.common.bean;

import com.engiweb.toolkit.common.FrontendBean;

/**
 * A driver implementation that a driver can be built from: a driver class, or an IB target
 * profile served by a Brokerage driver class.
 */
public class ClassNameBean extends FrontendBean {

	/**
	 * Keep this value while the stored fields stay compatible; a serialized bean with a different
	 * value fails to deserialize.
	 */
	private static final long serialVersionUID = 2622452013261631630L;

	/**
	 * Null until the class name is stored: insert refuses a bean that already has an id.
	 */
	private Long id;
	private String name;
	/**
	 * Fully qualified name of the driver class.
	 */
	private String value;
	private String description;
	/**
	 * Id of the IB target profile, for a class name imported from a profile.
	 */
	private String profileRef;
	/**
	 * Id of the DriverTypeBean this class name is grouped under.
	 */
	private Long driverType_id;
	/**
	 * Boxed flags that may be null. Test them with equals, as ConnectorBean.getEntityType does,
	 * since == on two Long objects compares references.
	 */
	private Long isAccount;
	private Long isUser;
	private Long isSystem;
	private Long isDefault;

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

	public Long getDriverType_id() {
		return driverType_id;
	}

	public void setDriverType_id(Long driverType_id) {
		this.driverType_id = driverType_id;
	}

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

	/**
	 * True for a class name imported from an IB target profile, that is one with a profile
	 * reference. Derived, so it has no setter.
	 */
	public boolean isIBProfile() {
		// An empty profile reference counts as none, the same as null.
		return profileRef != null && !profileRef.isEmpty();
	}

}

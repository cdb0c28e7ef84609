package com.norterix.ideasconnector.common.bean;

import com.engiweb.toolkit.common.FrontendBean;

/**
 * A family of drivers that class names are grouped under.
 */
public class DriverTypeBean extends FrontendBean {

	private static final long serialVersionUID = 2958763253436987216L;

	/**
	 * 0 until the type is stored; callers compare it with 0 without a null check.
	 */
	private Long id = 0L;
	/**
	 * Class names point to their type through driverType_id.
	 */
	private String name;
	private String description;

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

}

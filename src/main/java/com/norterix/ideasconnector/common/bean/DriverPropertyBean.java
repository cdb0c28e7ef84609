package com.norterix.ideasconnector.common.bean;

import com.engiweb.toolkit.common.FrontendBean;

import java.util.List;
import java.util.Map;

/**
 * A configuration property of a driver, with what the form needs to show it.
 */
public class DriverPropertyBean extends FrontendBean {

	/**
	 * Values of uiWidget: the form shows the property as a password field or as a check box.
	 */
	public static final String UI_WIDGET_PASSWORD = "password";
	/**
	 * Compare as UI_WIDGET_PASSWORD.equals(uiWidget), so a null uiWidget gives false instead of
	 * throwing.
	 */
	public static final String UI_WIDGET_CHECKBOX = "checkbox";

	private static final long serialVersionUID = 752655929689850085L;

	private Long id;
	private String name;
	private String value;
	private String displayedName;
	private String description;
	/**
	 * "1" marks a secret value, stored encrypted.
	 */
	private String attr1;
	private String attr2;
	/**
	 * Unlike isInternal, these have no default and are null until set, so unboxing them can throw.
	 */
	private Boolean mandatory;
	/**
	 * Internal properties are set by the engine, not by the user. False by default, so
	 * callers may unbox it.
	 */
	private Boolean isInternal = false;
	private Boolean notEditable;
	/**
	 * Boxed, so it is null when no position was given.
	 */
	private Integer position;
	private String uiWidget;
	/**
	 * The values offered for choice, and the stored value of each offered one.
	 */
	private List<String> availableValues;
	/**
	 * Both are held as passed, not copied, so a caller that changes the list or map afterwards
	 * changes the bean.
	 */
	private Map<String, String> availableValueMap;
	/**
	 * Id of the DriverBean this property belongs to.
	 */
	private Long driver_id;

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

	public String getDisplayedName() {
		return displayedName;
	}

	public void setDisplayedName(String displayedName) {
		this.displayedName = displayedName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getAttr1() {
		return attr1;
	}

	public void setAttr1(String attr1) {
		this.attr1 = attr1;
	}

	public String getAttr2() {
		return attr2;
	}

	public void setAttr2(String attr2) {
		this.attr2 = attr2;
	}

	public Boolean getMandatory() {
		return mandatory;
	}

	public void setMandatory(Boolean mandatory) {
		this.mandatory = mandatory;
	}

	public Boolean getIsInternal() {
		return isInternal;
	}

	/**
	 * Passing null undoes the false default and makes callers that unbox it throw.
	 */
	public void setIsInternal(Boolean isInternal) {
		this.isInternal = isInternal;
	}

	public Boolean getNotEditable() {
		return notEditable;
	}

	public void setNotEditable(Boolean notEditable) {
		this.notEditable = notEditable;
	}

	public Integer getPosition() {
		return position;
	}

	public void setPosition(Integer position) {
		this.position = position;
	}

	public String getUiWidget() {
		return uiWidget;
	}

	public void setUiWidget(String uiWidget) {
		this.uiWidget = uiWidget;
	}

	public List<String> getAvailableValues() {
		return availableValues;
	}

	public void setAvailableValues(List<String> availableValues) {
		this.availableValues = availableValues;
	}

	public Map<String, String> getAvailableValueMap() {
		return availableValueMap;
	}

	public void setAvailableValueMap(Map<String, String> availableValueMap) {
		this.availableValueMap = availableValueMap;
	}

	public Long getDriver_id() {
		return driver_id;
	}

	public void setDriver_id(Long driver_id) {
		this.driver_id = driver_id;
	}

}

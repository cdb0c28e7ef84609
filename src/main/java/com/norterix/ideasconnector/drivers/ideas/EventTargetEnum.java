package com.norterix.ideasconnector.drivers.ideas;

/**
 * Names of the person columns of the EVENT_TARGET table. The same names are the ACCOUNT attributes
 * that IdeasDriver copies into an event target, so each value serves both as attribute name and as
 * column name. The given name is the exception: accounts carry it as
 * {@code TargetAuthEnum.GIVEN_NAME} and it goes into the NAME column.
 */
public enum EventTargetEnum {

	NAME("NAME"),
	SURNAME("SURNAME"),
	DN("DN"),
	EMAIL("EMAIL"),
	/**
	 * Two values differ from their constant names, so callers must use getValue() and not name().
	 * For example, DISPLAYNAME maps to "DISPLAY_NAME".
	 */
	DISPLAYNAME("DISPLAY_NAME"),
	IDENTITYUID("IDENTITY_UID");

	private String value;

	EventTargetEnum(String value) {
		this.value = value;
	}

	/**
	 * Returns the column (and attribute) name.
	 * @return the column name.
	 */
	public String getValue() {
		return value;
	}
}

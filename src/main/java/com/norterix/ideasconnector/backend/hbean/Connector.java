package com.norterix.ideasconnector.backend.hbean;

import com.engiweb.pm.entity.Bean;

import java.io.Serializable;

/**
 * Hibernate bean for a connector: it moves data between the governance source driver and a
 * destination driver in the channels its channel mode names.
 */
public class Connector extends Bean implements Serializable {

	/**
	 * Kept fixed so serialized instances stay readable. Incompatible field changes need a new
	 * value.
	 */
	private static final long serialVersionUID = 1L;

	/** Unique name of the connector. */
	private String name;
	private String description;
	private Long state;
	/** Code of the ChannelMode. */
	private Long channelMode;
	private Long isAccount;
	/** 1 when the connector synchronises with a brokerage target. */
	private Long hasSynch;
	private String logLevel;
	/** "1" when the runs are recorded in the history; attr2 "1" is accepted as well. */
	private String historyEnabled;
	private String attr1;
	private String attr2;
	private String attr3;
	private String pollingGroup;
	private Driver driverSource;
	private Driver driverDestination;

	/**
	 * The persistence layer needs a no-argument constructor to create the bean.
	 */
	public Connector() {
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

	public Long getState() {
		return state;
	}

	public void setState(Long state) {
		this.state = state;
	}

	/**
	 * Returns the raw code, not a ChannelMode. It can be null, and unboxing it to long would throw
	 * NullPointerException.
	 */
	public Long getChannelMode() {
		return channelMode;
	}

	public void setChannelMode(Long channelMode) {
		this.channelMode = channelMode;
	}

	public Long getIsAccount() {
		return isAccount;
	}

	public void setIsAccount(Long isAccount) {
		this.isAccount = isAccount;
	}

	/**
	 * Nullable like the other Long fields, so test for 1 with equals rather than by unboxing.
	 */
	public Long getHasSynch() {
		return hasSynch;
	}

	public void setHasSynch(Long hasSynch) {
		this.hasSynch = hasSynch;
	}

	public String getLogLevel() {
		return logLevel;
	}

	public void setLogLevel(String logLevel) {
		this.logLevel = logLevel;
	}

	/**
	 * Holds a String, not a number, so compare it with "1" as text.
	 */
	public String getHistoryEnabled() {
		return historyEnabled;
	}

	public void setHistoryEnabled(String historyEnabled) {
		this.historyEnabled = historyEnabled;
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

	public String getAttr3() {
		return attr3;
	}

	public void setAttr3(String attr3) {
		this.attr3 = attr3;
	}

	public String getPollingGroup() {
		return pollingGroup;
	}

	public void setPollingGroup(String pollingGroup) {
		this.pollingGroup = pollingGroup;
	}

	public Driver getDriverSource() {
		return driverSource;
	}

	public void setDriverSource(Driver driverSource) {
		this.driverSource = driverSource;
	}

	public Driver getDriverDestination() {
		return driverDestination;
	}

	public void setDriverDestination(Driver driverDestination) {
		this.driverDestination = driverDestination;
	}

}

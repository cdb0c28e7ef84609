package com.norterix.ideasconnector.common.bean;

import com.engiweb.toolkit.common.FrontendBean;

import java.util.Date;

/**
 * One run of a connector as kept in its history. The last three properties are search
 * filters only.
 */
public class ConnectorHistoryBean extends FrontendBean {

	private static final long serialVersionUID = 3478977357594276369L;

	/**
	 * Null until the row is stored: insert refuses a bean that already has an id.
	 */
	private Long id;
	/**
	 * Id of the ConnectorBean this run belongs to.
	 */
	private Long connector_id;
	/**
	 * The run's channel mode, which channelModeStatus filters runs by.
	 */
	private Long channelMode;
	private Date startDate;
	private Date endDate;
	/**
	 * 0 when the run ended well, 1 when it failed.
	 */
	private Integer result;
	private String message;
	/**
	 * "CONNECTOR" selects the write-to and read-from runs, any other value the
	 * reconciliation runs.
	 */
	private String channelModeStatus;
	/**
	 * Lower and upper bounds of the start date.
	 */
	private Date startDateFrom;
	private Date startDateTo;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getConnector_id() {
		return connector_id;
	}

	public void setConnector_id(Long connector_id) {
		this.connector_id = connector_id;
	}

	public Long getChannelMode() {
		return channelMode;
	}

	public void setChannelMode(Long channelMode) {
		this.channelMode = channelMode;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	/**
	 * Boxed, so it is null until the outcome is set, which is neither 0 nor 1.
	 */
	public Integer getResult() {
		return result;
	}

	public void setResult(Integer result) {
		this.result = result;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getChannelModeStatus() {
		return channelModeStatus;
	}

	public void setChannelModeStatus(String channelModeStatus) {
		this.channelModeStatus = channelModeStatus;
	}

	public Date getStartDateFrom() {
		return startDateFrom;
	}

	public void setStartDateFrom(Date startDateFrom) {
		this.startDateFrom = startDateFrom;
	}

	public Date getStartDateTo() {
		return startDateTo;
	}

	public void setStartDateTo(Date startDateTo) {
		this.startDateTo = startDateTo;
	}

}

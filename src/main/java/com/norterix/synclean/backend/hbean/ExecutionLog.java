/*
 * Persistent bean for one run, owning three child collections: counters, record logs and
 * comparison logs. Each add method sets the child's back-reference to this run before adding it to
 * the set, so both sides of the relation match. equals and hashCode rest only on id, and that
 * decides how instances behave in hash-based sets and maps.
 */
package com.norterix.synclean.backend.hbean;

import com.norterix.synclean.enums.OperationType;
import com.engiweb.pm.entity.BackendBean;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("serial")
public class ExecutionLog extends BackendBean {
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5725-T18\n" + "(C)Copyright IBM Corp. 2014-2016.\n" + "US Government Users Restricted Rights - Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n" ;
	
	private static final long serialVersionUID = 1L;
	
	private Long id;
	private Date data;
	private String codApplicazione;
	private Date dataCaricamento;
	private Long qtaRecord;
	private Integer esitoElaborazione;
	private String note;
	private String tipoElaborazione;
	private Date timestamp;
	/**
	 * The three sets start empty so the add methods work on a new instance; the setters can
	 * replace them.
	 */
	private Set<CounterLog> counterLogs = new HashSet<CounterLog>(0);
	private Set<RecordLog> recordLogs = new HashSet<RecordLog>(0);
	private Set<CompareLog> compareLogs = new HashSet<CompareLog>(0);

	public ExecutionLog() {
		super();
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Date getData() {
		return data;
	}

	public void setData(Date data) {
		this.data = data;
	}

	public String getCodApplicazione() {
		return codApplicazione;
	}

	public void setCodApplicazione(String codApplicazione) {
		this.codApplicazione = codApplicazione;
	}

	public Date getDataCaricamento() {
		return dataCaricamento;
	}

	public void setDataCaricamento(Date dataCaricamento) {
		this.dataCaricamento = dataCaricamento;
	}

	public Long getQtaRecord() {
		return qtaRecord;
	}

	public void setQtaRecord(Long qtaRecord) {
		this.qtaRecord = qtaRecord;
	}

	public Integer getEsitoElaborazione() {
		return esitoElaborazione;
	}

	public void setEsitoElaborazione(Integer esitoElaborazione) {
		this.esitoElaborazione = esitoElaborazione;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getTipoElaborazione() {
		return tipoElaborazione;
	}

	public void setTipoElaborazione(String tipoElaborazione) {
		this.tipoElaborazione = tipoElaborazione;
	}

	public Set<CounterLog> getCounterLogs() {
		return counterLogs;
	}

	public void setCounterLogs(Set<CounterLog> counterLogs) {
		this.counterLogs = counterLogs;
	}

	/**
	 * Sets the back-reference first, then adds to the set, as the other add methods also do.
	 */
	public void addCounterLog(CounterLog counterLog) {
		counterLog.setExecutionLog(this);
		this.getCounterLogs().add(counterLog);
	}

	public Set<RecordLog> getRecordLogs() {
		return recordLogs;
	}

	public void setRecordLogs(Set<RecordLog> recordLogs) {
		this.recordLogs = recordLogs;
	}

	public void addRecordLog(RecordLog recordLog) {
		recordLog.setExecutionLog(this);
		this.getRecordLogs().add(recordLog);
	}

	public Set<CompareLog> getCompareLogs() {
		return compareLogs;
	}

	public void setCompareLogs(Set<CompareLog> comapareLogs) {
		this.compareLogs = comapareLogs;
	}

	/**
	 * Links the comparison log and its direct children to this run, but only the top-level log
	 * goes into compareLogs. Grandchildren keep whatever execution log they already had. Children
	 * added to the log after this call are not linked here.
	 */
	public void addCompareLog(CompareLog compareLog) {
		compareLog.setExecutionLog(this);
		for (CompareLog childs : compareLog.getCompareLogs()) {
			childs.setExecutionLog(this);
		}
		this.getCompareLogs().add(compareLog);
	}

	public Date getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(Date timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * Looks up the OperationType from the stored string through OperationType.get.
	 */
	public OperationType getOperationType() {
		return OperationType.get(getTipoElaborazione());
	}
	
	/**
	 * Built only from id: with id null the hash is 31 (31*1+0), and with id 5 it is 31*1+5=36.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		return result;
	}

	/**
	 * Same class and equal id means equal, so two instances that both have a null id compare equal
	 * and a hash set keeps only one of them.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ExecutionLog other = (ExecutionLog) obj;
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		return true;
	}
	
	
}

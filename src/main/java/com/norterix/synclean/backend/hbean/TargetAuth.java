package com.norterix.synclean.backend.hbean;

import com.engiweb.pm.entity.BackendBean;

import java.util.Date;

/**
 * One row of a connector's reconciliation cache: an account of the target with one of its profiles
 * (and right), as the last full read of the target found it. Rows of type "B" hold data; the single
 * row of type "F" closes a complete read and holds the number of data rows in note.
 */
public class TargetAuth extends BackendBean {

	private static final long serialVersionUID = 1L;

	private Long id;
	/** The connector whose target was read. */
	private Long connectorID;
	/** The reconciliation run that wrote the row. */
	private String processID;
	/** Record type: "B" data, "F" control. */
	private String tipoRecord;
	/** When the row was written. */
	private Date data;
	/** Account code. */
	private String codUtente;
	private String descUtente;
	/** "U" for an active account, "L" for a disabled one. */
	private String statoUtente;
	/** Profile (permission) name; "NOTAVAILABLE" for an account without profiles. */
	private String profilo;
	private String codProfilo;
	private String descProfilo;
	/** Profile type. */
	private String codInsProfilo;
	/** Application of the profile, or the target name. */
	private String codApplicazione;
	/**
	 * On the "F" row, the count of "B" rows of that read, held as a string.
	 */
	private String note;
	/** Right name and value of the profile, when the target has rights. */
	private String right;
	private String rightValue;
	/**
	 * Identity attributes of the account as the target read returned them.
	 */
	private String givenName;
	private String surname;
	private String email;
	private String dn;
	private String identityUid;
	private String displayName;
	/**
	 * attr1 to attr5 are free account attributes with no meaning fixed in this class.
	 */
	private String attr1;
	private String attr2;
	private String attr3;
	private String attr4;
	private String attr5;

	public TargetAuth() {
		super();
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getConnectorID() {
		return connectorID;
	}

	public void setConnectorID(Long connectorID) {
		this.connectorID = connectorID;
	}

	public String getProcessID() {
		return processID;
	}

	public void setProcessID(String processID) {
		this.processID = processID;
	}

	/**
	 * Values other than "B" and "F" are not rejected here.
	 */
	public String getTipoRecord() {
		return tipoRecord;
	}

	public void setTipoRecord(String tipoRecord) {
		this.tipoRecord = tipoRecord;
	}

	public Date getData() {
		return data;
	}

	public void setData(Date data) {
		this.data = data;
	}

	public String getCodUtente() {
		return codUtente;
	}

	public void setCodUtente(String codUtente) {
		this.codUtente = codUtente;
	}

	public String getDescUtente() {
		return descUtente;
	}

	public void setDescUtente(String descUtente) {
		this.descUtente = descUtente;
	}

	public String getStatoUtente() {
		return statoUtente;
	}

	public void setStatoUtente(String statoUtente) {
		this.statoUtente = statoUtente;
	}

	public String getProfilo() {
		return profilo;
	}

	public void setProfilo(String profilo) {
		this.profilo = profilo;
	}

	public String getCodProfilo() {
		return codProfilo;
	}

	public void setCodProfilo(String codProfilo) {
		this.codProfilo = codProfilo;
	}

	public String getDescProfilo() {
		return descProfilo;
	}

	public void setDescProfilo(String descProfilo) {
		this.descProfilo = descProfilo;
	}

	public String getCodInsProfilo() {
		return codInsProfilo;
	}

	public void setCodInsProfilo(String codInsProfilo) {
		this.codInsProfilo = codInsProfilo;
	}

	public String getCodApplicazione() {
		return codApplicazione;
	}

	public void setCodApplicazione(String codApplicazione) {
		this.codApplicazione = codApplicazione;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getRight() {
		return right;
	}

	public void setRight(String right) {
		this.right = right;
	}

	public String getRightValue() {
		return rightValue;
	}

	public void setRightValue(String rightValue) {
		this.rightValue = rightValue;
	}

	public String getGivenName() {
		return givenName;
	}

	public void setGivenName(String givenName) {
		this.givenName = givenName;
	}

	public String getSurname() {
		return surname;
	}

	public void setSurname(String surname) {
		this.surname = surname;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getDn() {
		return dn;
	}

	public void setDn(String dn) {
		this.dn = dn;
	}

	public String getIdentityUid() {
		return identityUid;
	}

	public void setIdentityUid(String identityUid) {
		this.identityUid = identityUid;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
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

	public String getAttr4() {
		return attr4;
	}

	public void setAttr4(String attr4) {
		this.attr4 = attr4;
	}

	public String getAttr5() {
		return attr5;
	}

	public void setAttr5(String attr5) {
		this.attr5 = attr5;
	}

	/**
	 * The account code, the same as getCodUtente.
	 */
	public String getCode() {
		// Reads codUtente directly, so setCodUtente also changes what this returns; there is no
		// setCode.
		return codUtente;
	}

	/**
	 * True when the account is disabled on the target (statoUtente "L").
	 */
	public boolean isDisabled() {
		// Any state other than "L", null and unknown values included, counts as not disabled; "U"
		// itself is never checked.
		return "L".equals(statoUtente);
	}

}

/*
 * Carries one queued event as a flat record: the operation, the codes and identity fields it
 * concerns, its state and priority, two dates, dateEvent and dateProcess, and twenty free string
 * slots. Every field is private with a matching getter and setter that store and return the value
 * as given. There is no validation, defaulting or derived value, so any field may be null until
 * set. Being a Serializable Bean, it can be stored and passed along like the other beans.
 */
package com.norterix.ideasconnector.backend.hbean;

import com.engiweb.pm.entity.Bean;

import java.io.Serializable;
import java.util.Date;

/**
 * Hibernate bean for an inbound event of the governance core: a change seen on a target (account,
 * permission, role), queued for the core to process.
 */
public class EventTarget extends Bean implements Serializable {

	/**
	 * Java serialization refuses a stream whose serialVersionUID differs, so keep it at 1L unless
	 * earlier serialized events should be rejected.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * A Long wrapper, so null means not set and is distinct from 0; unboxing a null into long
	 * throws NullPointerException.
	 */
	private Long operation;
	private String code;
	private String application;
	private String target;
	private String name;
	private String surname;
	private String email;
	private String displayName;
	private String dn;
	private String identityUID;
	private String processID;
	private String functionality;
	private String functionalityType;
	/**
	 * Same null caution as operation applies to state and priority.
	 */
	private Long state;
	private Long priority;
	/**
	 * Both dates are mutable java.util.Date objects kept by reference, so changing a Date after
	 * setting it, or one returned by a getter, changes this event.
	 */
	private Date dateEvent;
	private Date dateProcess;
	/**
	 * The twenty attr slots are untyped strings to which this class gives no meaning; what each
	 * holds rests on the code that fills and reads them.
	 */
	private String attr1;
	private String attr2;
	private String attr3;
	private String attr4;
	private String attr5;
	private String attr6;
	private String attr7;
	private String attr8;
	private String attr9;
	private String attr10;
	private String attr11;
	private String attr12;
	private String attr13;
	private String attr14;
	private String attr15;
	private String attr16;
	private String attr17;
	private String attr18;
	private String attr19;
	private String attr20;

	/**
	 * Leaves every field null; a no-argument constructor is what Hibernate needs to create the
	 * bean before filling it through the setters.
	 */
	public EventTarget() {
	}

	public Long getOperation() {
		return operation;
	}

	/**
	 * Any Long is accepted, null included; no range of operation codes is enforced here.
	 */
	public void setOperation(Long operation) {
		this.operation = operation;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getApplication() {
		return application;
	}

	public void setApplication(String application) {
		this.application = application;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

	/**
	 * Stored as given; no format is checked, so any text can arrive here.
	 */
	public void setEmail(String email) {
		this.email = email;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getDn() {
		return dn;
	}

	public void setDn(String dn) {
		this.dn = dn;
	}

	public String getIdentityUID() {
		return identityUID;
	}

	public void setIdentityUID(String identityUID) {
		this.identityUID = identityUID;
	}

	public String getProcessID() {
		return processID;
	}

	public void setProcessID(String processID) {
		this.processID = processID;
	}

	public String getFunctionality() {
		return functionality;
	}

	public void setFunctionality(String functionality) {
		this.functionality = functionality;
	}

	public String getFunctionalityType() {
		return functionalityType;
	}

	public void setFunctionalityType(String functionalityType) {
		this.functionalityType = functionalityType;
	}

	public Long getState() {
		return state;
	}

	public void setState(Long state) {
		this.state = state;
	}

	public Long getPriority() {
		return priority;
	}

	public void setPriority(Long priority) {
		this.priority = priority;
	}

	public Date getDateEvent() {
		return dateEvent;
	}

	public void setDateEvent(Date dateEvent) {
		this.dateEvent = dateEvent;
	}

	public Date getDateProcess() {
		return dateProcess;
	}

	public void setDateProcess(Date dateProcess) {
		this.dateProcess = dateProcess;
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

	public String getAttr6() {
		return attr6;
	}

	public void setAttr6(String attr6) {
		this.attr6 = attr6;
	}

	public String getAttr7() {
		return attr7;
	}

	public void setAttr7(String attr7) {
		this.attr7 = attr7;
	}

	public String getAttr8() {
		return attr8;
	}

	public void setAttr8(String attr8) {
		this.attr8 = attr8;
	}

	public String getAttr9() {
		return attr9;
	}

	public void setAttr9(String attr9) {
		this.attr9 = attr9;
	}

	public String getAttr10() {
		return attr10;
	}

	public void setAttr10(String attr10) {
		this.attr10 = attr10;
	}

	public String getAttr11() {
		return attr11;
	}

	public void setAttr11(String attr11) {
		this.attr11 = attr11;
	}

	public String getAttr12() {
		return attr12;
	}

	public void setAttr12(String attr12) {
		this.attr12 = attr12;
	}

	public String getAttr13() {
		return attr13;
	}

	public void setAttr13(String attr13) {
		this.attr13 = attr13;
	}

	public String getAttr14() {
		return attr14;
	}

	public void setAttr14(String attr14) {
		this.attr14 = attr14;
	}

	public String getAttr15() {
		return attr15;
	}

	public void setAttr15(String attr15) {
		this.attr15 = attr15;
	}

	public String getAttr16() {
		return attr16;
	}

	public void setAttr16(String attr16) {
		this.attr16 = attr16;
	}

	public String getAttr17() {
		return attr17;
	}

	public void setAttr17(String attr17) {
		this.attr17 = attr17;
	}

	public String getAttr18() {
		return attr18;
	}

	public void setAttr18(String attr18) {
		this.attr18 = attr18;
	}

	public String getAttr19() {
		return attr19;
	}

	public void setAttr19(String attr19) {
		this.attr19 = attr19;
	}

	/**
	 * attr20 is the last slot, and there is no indexed access, so code that walks all twenty must
	 * call each getter by name.
	 */
	public String getAttr20() {
		return attr20;
	}

	public void setAttr20(String attr20) {
		this.attr20 = attr20;
	}

}

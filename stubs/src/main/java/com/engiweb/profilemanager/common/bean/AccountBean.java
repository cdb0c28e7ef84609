/*
 * Stand-in for the platform's account bean (com.engiweb.profilemanager.common.bean): an account
 * of the governance core (a row of pwdmanagement) under one account configuration (pwdcfg_id),
 * owned by a person (person_id). disabled 1 means disabled; the block holds the lock code.
 */
package com.engiweb.profilemanager.common.bean;

import java.io.Serializable;

import com.engiweb.toolkit.common.FrontendBean;

public class AccountBean extends FrontendBean {

	private static final long serialVersionUID = 1L;

	/** The lock of an account: the lock code written when the lock was put in ("000000": none). */
	public static class Block implements Serializable {

		private static final long serialVersionUID = 1L;

		private String insert;

		public String getInsert() {
			return insert;
		}

		public void setInsert(String insert) {
			this.insert = insert;
		}
	}

	private Long id;
	private String code;
	private Long pwdcfg_id;
	private Long person_id;
	private Long disabled;
	private Block block = new Block();
	private String name;
	private String surname;
	private String email;
	private String dn;
	private String displayName;
	private String identityUID;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public Long getPwdcfg_id() {
		return pwdcfg_id;
	}

	public void setPwdcfg_id(Long pwdcfg_id) {
		this.pwdcfg_id = pwdcfg_id;
	}

	public Long getPerson_id() {
		return person_id;
	}

	public void setPerson_id(Long person_id) {
		this.person_id = person_id;
	}

	public Long getDisabled() {
		return disabled;
	}

	public void setDisabled(Long disabled) {
		this.disabled = disabled;
	}

	/** Never null. */
	public Block getBlock() {
		return block;
	}

	public void setBlock(Block block) {
		this.block = block == null ? new Block() : block;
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

	public void setEmail(String email) {
		this.email = email;
	}

	public String getDn() {
		return dn;
	}

	public void setDn(String dn) {
		this.dn = dn;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getIdentityUID() {
		return identityUID;
	}

	public void setIdentityUID(String identityUID) {
		this.identityUID = identityUID;
	}
}

package com.norterix.synclean.business;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Objects;

/**
 * An account of the working application, as read from the governance core or from the target's
 * reconciliation cache, with its profiles. The profiles are kept in {@link #getProfiles()}; those
 * that carry service (right) values are kept again, with the values, in
 * {@link #getProfilesWithServices()}.
 */
public class SUser implements Serializable {

	private static final long serialVersionUID = 1L;

	private String code;
	private String name;
	private String surname;
	private String email;
	private String dn;
	private String displayName;
	private String identityUid;
	private String description;
	private String attr1;
	private String attr2;
	private String attr3;
	private String attr4;
	private String attr5;
	/** The account is disabled on the application (target account or governance account). */
	private boolean disabledApplication;
	/** Lock code of the account on the application. */
	private String disabledApplicationCode;
	/** Disabled flag of the person's own account in the governance core; 1 means disabled. */
	private Long disabled;
	/** Lock code of the person's own account. */
	private String disabledCode;
	private boolean existAccount;
	private Long idPerson;
	/** The account is tied to a person in the governance core. */
	private boolean matched;
	/**
	 * Both sets hold profiles by name and application, so two profiles that differ only in date,
	 * type or services count once.
	 */
	private HashSet<SProfile> profiles = new HashSet<SProfile>();
	private HashSet<SProfile> profilesWithServices = new HashSet<SProfile>();

	public SUser() {
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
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

	public String getIdentityUid() {
		return identityUid;
	}

	public void setIdentityUid(String identityUid) {
		this.identityUid = identityUid;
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

	public boolean isDisabledApplication() {
		return disabledApplication;
	}

	public void setDisabledApplication(boolean disabledApplication) {
		this.disabledApplication = disabledApplication;
	}

	public String getDisabledApplicationCode() {
		return disabledApplicationCode;
	}

	public void setDisabledApplicationCode(String disabledApplicationCode) {
		this.disabledApplicationCode = disabledApplicationCode;
	}

	public Long getDisabled() {
		return disabled;
	}

	public void setDisabled(Long disabled) {
		this.disabled = disabled;
	}

	public String getDisabledCode() {
		return disabledCode;
	}

	public void setDisabledCode(String disabledCode) {
		this.disabledCode = disabledCode;
	}

	public boolean isExistAccount() {
		return existAccount;
	}

	public void setExistAccount(boolean existAccount) {
		this.existAccount = existAccount;
	}

	public Long getIdPerson() {
		return idPerson;
	}

	public void setIdPerson(Long idPerson) {
		this.idPerson = idPerson;
	}

	public boolean isMatched() {
		return matched;
	}

	public void setMatched(boolean matched) {
		this.matched = matched;
	}

	/**
	 * The person is ceased: the person's own account in the governance core is disabled.
	 */
	public boolean isCessed() {
		// A null flag, or any value other than 1, means not ceased.
		return disabled != null && disabled.longValue() == 1L;
	}

	public HashSet<SProfile> getProfiles() {
		// Returns the set itself; changes to it change this user.
		return profiles;
	}

	public void addProfile(SProfile profile) {
		// HashSet.add keeps the profile already held when an equal one comes, so the later one's
		// fields are dropped, not merged.
		profiles.add(profile);
	}

	public HashSet<SProfile> getProfilesWithServices() {
		return profilesWithServices;
	}

	public void addProfileWithServices(SProfile profile) {
		// Same rule: a second profile with equal name and application leaves the first one's
		// services in place.
		profilesWithServices.add(profile);
	}

	/**
	 * Returns this user's profile with services that is the same profile as the given one (same
	 * name and application), or null.
	 */
	public SProfile getProfileWithServices(SProfile profile) {
		// Scans because a HashSet cannot hand back its stored element; the stored instance carries
		// the services, the argument may not.
		for (SProfile p : profilesWithServices) {
			if (p.equals(profile)) {
				return p;
			}
		}
		return null;
	}

	/**
	 * True when both users hold the same profiles; services are not looked at.
	 */
	public boolean isEquals(SUser other) {
		// Two users without profiles are equal; profiles match by name and application only.
		return other != null && profiles.equals(other.getProfiles());
	}

	/**
	 * True when the other user's identity attributes (name, surname, email, dn, display name,
	 * identity uid) agree with this user's. An attribute the other user lacks (null) is not
	 * compared, so a source that does not carry it reports no difference.
	 */
	public boolean isSameIdentity(SUser other) {
		if (other == null) {
			return false;
		}
		return sameOrMissing(name, other.getName()) && sameOrMissing(surname, other.getSurname())
				&& sameOrMissing(email, other.getEmail()) && sameOrMissing(dn, other.getDn())
				&& sameOrMissing(displayName, other.getDisplayName())
				&& sameOrMissing(identityUid, other.getIdentityUid());
	}

	private static boolean sameOrMissing(String mine, String other) {
		// One-sided: mine "a" with other null is true, but mine null with other "a" is false, so
		// a.isSameIdentity(b) can differ from b.isSameIdentity(a).
		return other == null || Objects.equals(mine, other);
	}
}

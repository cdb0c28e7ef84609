/*
 * Stand-in for the platform's sign-in token as read by an EJB (com.engiweb.toolkit.business): the
 * token, the user it was issued to, and what it grants. Tokens and their grants come from the
 * settings file (keys token.<token>.user, .auths, .applications).
 */
package com.engiweb.toolkit.business;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import com.engiweb.pm.dao.db.Global;

public class ReadToken implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String token;
	private final String user;
	private final Set<String> auths;
	private final Set<String> applications;

	private ReadToken(String token, String user, Set<String> auths, Set<String> applications) {
		this.token = token;
		this.user = user;
		this.auths = auths;
		this.applications = applications;
	}

	/** The token as the settings describe it; null for a token they do not know. */
	public static ReadToken read(String token) {
		String user = token == null ? null : Global.getSetting("token." + token + ".user");
		if (user == null) {
			return null;
		}
		return new ReadToken(token, user, list(Global.getSetting("token." + token + ".auths")),
				list(Global.getSetting("token." + token + ".applications")));
	}

	private static Set<String> list(String value) {
		if (value == null || value.trim().isEmpty()) {
			return Collections.emptySet();
		}
		Set<String> set = new HashSet<String>();
		for (String s : Arrays.asList(value.split(","))) {
			set.add(s.trim());
		}
		return set;
	}

	public String getToken() {
		return token;
	}

	/** The user recorded as the last modifier of what the call writes. */
	public String getLastModUser() {
		return user;
	}

	public boolean hasAuth(String auth) {
		return auths.contains(auth);
	}

	public boolean hasApplication(String application) {
		return applications.contains(application);
	}
}

/*
 * Stand-in for the platform's base of the stateless session beans (com.engiweb.toolkit.business):
 * the schema user and the sign-in token of the current call, which the Interceptor sets before
 * every business method.
 */
package com.engiweb.toolkit.business;

import java.util.UUID;

import com.engiweb.pm.dao.db.Global;
import com.engiweb.toolkit.common.BackendException;

public abstract class EJB {

	/** The database schema of the application in the call's realm. */
	protected String dbUser;

	private ReadToken readToken;
	private String realm;

	/** Called by the Interceptor with the call's token and realm. */
	public void setCallContext(ReadToken readToken, String realm) throws BackendException {
		this.readToken = readToken;
		this.realm = realm;
		this.dbUser = Global.getDBUser(getApplicationKey(), realm);
		init(dbUser);
	}

	public abstract String getApplicationKey();

	public abstract void init(String dbUser);

	protected ReadToken getReadToken() {
		return readToken;
	}

	/** A new code that tags the writes of one operation. */
	public String generateCod_Operation() {
		return UUID.randomUUID().toString();
	}

	/** Who is calling, for the log: the token's user and the realm. */
	protected String getClientInfo() {
		return (readToken == null ? null : readToken.getLastModUser()) + "@" + realm;
	}
}

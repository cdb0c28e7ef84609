/*
 * Stand-in for the Identity Brokerage (IB) SCIM client's request that changes an account
 * (com.ibm.igi.ib.scim.client): values to add (multi-valued attributes), attributes to replace,
 * and values to delete (a null collection deletes the whole attribute). Replacing "eruid" renames
 * the account.
 */
package com.ibm.igi.ib.scim.client;

import java.util.Collection;
import java.util.Map;

public class AccountModifyRequest extends AccountRequest {

	private static final long serialVersionUID = 1L;

	private Map<String, Collection<Object>> attributesToAdd;
	private Map<String, Collection<Object>> attributesToReplace;
	private Map<String, Collection<Object>> attributesToDelete;

	public Map<String, Collection<Object>> getAttributesToAdd() {
		return attributesToAdd;
	}

	public void setAttributesToAdd(Map<String, Collection<Object>> attributesToAdd) {
		this.attributesToAdd = attributesToAdd;
	}

	public Map<String, Collection<Object>> getAttributesToReplace() {
		return attributesToReplace;
	}

	public void setAttributesToReplace(Map<String, Collection<Object>> attributesToReplace) {
		this.attributesToReplace = attributesToReplace;
	}

	public Map<String, Collection<Object>> getAttributesToDelete() {
		return attributesToDelete;
	}

	public void setAttributesToDelete(Map<String, Collection<Object>> attributesToDelete) {
		this.attributesToDelete = attributesToDelete;
	}
}

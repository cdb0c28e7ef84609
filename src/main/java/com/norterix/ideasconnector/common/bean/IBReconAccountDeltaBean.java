package com.norterix.ideasconnector.common.bean;

/**
 * A failed account change of an IB reconciliation.
 */
public class IBReconAccountDeltaBean extends IBReconDeltaBean {

	private static final long serialVersionUID = 2747558243694372957L;

	/**
	 * Kept apart from the inherited clientId, which for an account holds its id on the target.
	 */
	private String accountId;

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

}

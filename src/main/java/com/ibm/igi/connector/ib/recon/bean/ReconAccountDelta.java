package com.ibm.igi.connector.ib.recon.bean;

import java.util.Date;

/**
 * These operation strings equal those in ReconGroupDelta, so the operation alone does not tell an
 * account delta from a group delta. Account status values are compared as the strings "0" and "1".
 */
public class ReconAccountDelta extends ReconDelta {
	
	// operation for Modify-Account delta
	public final static String OPERATION_ACCOUNT_MODIFY = "MODIFY";

	// operation for Create-Account delta
	public final static String OPERATION_ACCOUNT_CREATE = "ADD";

	// operation for Remove-Account delta
	public final static String OPERATION_ACCOUNT_REMOVE = "DELETE";
	
	// attribute name for Account's status
	public final static String ACCOUNT_STATUS_ATTR_NAME = "eraccountstatus";
	
	// 0 - active status for Account
	public final static String ACCOUNT_STATUS_ACTIVE = "0";

	// 1 - inactive status for Account
	public final static String ACCOUNT_STATUS_INACTIVE = "1";

	private static final long serialVersionUID = 2807194900356090469L;
	private String accountId;

	public ReconAccountDelta(String id, String clientId, String targetId,
			String accountId, String operation,
			AttributeChangesBean attributeChanges, Date createdTime, String requestId) {
			super(id, clientId, targetId, operation, attributeChanges, createdTime, requestId);

		this.accountId = accountId;
	}

	public String getAccountId() {
		return accountId;
	}

}

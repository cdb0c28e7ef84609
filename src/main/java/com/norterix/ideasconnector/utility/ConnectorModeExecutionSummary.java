/*
 * Counts the operations a connector run performs, by kind, and renders the counts as a multi-line
 * report. Each increment method raises its own counter and the shared total together. While only
 * those methods are used, operationCount equals the sum of the four kind counters. The setters
 * overwrite a single field and leave every other field as it was.
 */
package com.norterix.ideasconnector.utility;

public class ConnectorModeExecutionSummary {

	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n"
            + "5725-T18\n"
            + "(C)Copyright IBM Corp. 2014-2016.\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
	
	/**
	 * Total across all kinds; it starts at zero and each of the four increment methods adds one to
	 * it.
	 */
	private int operationCount = 0;
	private int addOperationExecuted = 0;
	private int deleteOperationExecuted = 0;
	private int modifyOperationExecuted = 0;
	private int errorOperationExecuted = 0;

	public void incrementAddOperation() {
		addOperationExecuted++;
		operationCount++;
	}

	public void incrementDeleteOperation() {
		deleteOperationExecuted++;
		operationCount++;
	}

	public void incrementModifyOperation() {
		modifyOperationExecuted++;
		operationCount++;
	}

	public void incrementErrorOperation() {
		errorOperationExecuted++;
		operationCount++;
	}

	public int getOperationCount() {
		return operationCount;
	}

	/**
	 * Sets the total alone; the kind counters are not adjusted to match, so the sum rule above no
	 * longer holds after a call.
	 */
	public void setOperationCount(int operationCount) {
		this.operationCount = operationCount;
	}

	public int getAddOperationExecuted() {
		return addOperationExecuted;
	}

	public void setAddOperationExecuted(int addOperationExecuted) {
		this.addOperationExecuted = addOperationExecuted;
	}

	public int getDeleteOperationExecuted() {
		return deleteOperationExecuted;
	}

	public void setDeleteOperationExecuted(int deleteOperationExecuted) {
		this.deleteOperationExecuted = deleteOperationExecuted;
	}

	public int getModifyOperationExecuted() {
		return modifyOperationExecuted;
	}

	public void setModifyOperationExecuted(int modifyOperationExecuted) {
		this.modifyOperationExecuted = modifyOperationExecuted;
	}

	public int getErrorOperationExecuted() {
		return errorOperationExecuted;
	}

	public void setErrorOperationExecuted(int errorOperationExecuted) {
		this.errorOperationExecuted = errorOperationExecuted;
	}

	@Override
	public String toString() {
		if (this == null)
			return "";
		// Example: after two add increments and one error increment, the report opens with
		// "Operation executed count: 3" and then lists Add 2, Delete 0, Modify 0 and Error 1, one
		// per line, each label separated from its number by a tab and a colon.
		StringBuilder sb = new StringBuilder();
		sb.append("Operation executed count: ").append(operationCount)
				.append("\n");
		sb.append("Add   \t: ").append(addOperationExecuted).append("\n");
		sb.append("Delete\t: ").append(deleteOperationExecuted).append("\n");
		sb.append("Modify\t: ").append(modifyOperationExecuted).append("\n");
		sb.append("Error\t: ").append(errorOperationExecuted).append("\n");
		return sb.toString();
	}

}

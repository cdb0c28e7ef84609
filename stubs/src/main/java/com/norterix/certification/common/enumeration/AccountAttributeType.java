/*
 * Stand-in for the governance core's account attribute kinds
 * (com.norterix.certification.common.enumeration): REMOTE attributes belong to the target's
 * account schema, LOCAL_FIXED ones are the fixed account attributes kept by the core.
 */
package com.norterix.certification.common.enumeration;

public enum AccountAttributeType {
	REMOTE, LOCAL_FIXED
}

/*
 * Stand-in for the platform's base of the front-end beans (com.engiweb.pm.web.bean).
 */
package com.engiweb.pm.web.bean;

import java.io.Serializable;

public abstract class AbstractBean implements Serializable {

	private static final long serialVersionUID = 1L;
}

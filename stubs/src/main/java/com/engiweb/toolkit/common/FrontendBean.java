/*
 * Stand-in for the platform's base of the beans that the EJBs hand to their clients
 * (com.engiweb.toolkit.common).
 */
package com.engiweb.toolkit.common;

import com.engiweb.pm.web.bean.AbstractBean;

public abstract class FrontendBean extends AbstractBean {

	private static final long serialVersionUID = 1L;
}

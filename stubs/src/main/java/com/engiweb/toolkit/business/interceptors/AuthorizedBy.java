/*
 * Stand-in for the platform's annotation (com.engiweb.toolkit.business.interceptors) naming the
 * authorisations that let a token call a business method: any one of them is enough.
 */
package com.engiweb.toolkit.business.interceptors;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.METHOD, ElementType.TYPE })
public @interface AuthorizedBy {
	String[] auths();
}

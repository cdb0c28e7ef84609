/*
 * Stand-in for the platform's annotation (com.engiweb.toolkit.business.interceptors) naming the
 * applications a token must be signed in to for calling a bean's methods.
 */
package com.engiweb.toolkit.business.interceptors;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import com.engiweb.toolkit.common.enums.IdeasApplications;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.METHOD, ElementType.TYPE })
public @interface AuthorizedApplicationsBy {
	IdeasApplications[] applications();
}

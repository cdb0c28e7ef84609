/*
 * Stand-in for the platform's authorisation check (com.engiweb.toolkit.business.interceptors): a
 * call whose token lacks the application of @AuthorizedApplicationsBy or every authorisation of
 * the method's @AuthorizedBy is refused. A method without @AuthorizedBy is open to any token.
 */
package com.engiweb.toolkit.business.interceptors;

import java.lang.reflect.Method;

import javax.interceptor.AroundInvoke;
import javax.interceptor.InvocationContext;

import com.engiweb.toolkit.business.ReadToken;
import com.engiweb.toolkit.common.AuthorizationException;
import com.engiweb.toolkit.common.enums.IdeasApplications;

public class AuthInterceptor {

	public static final int NOT_AUTHORIZED = 403;

	public AuthInterceptor() {
	}

	@AroundInvoke
	public Object check(InvocationContext ctx) throws Exception {
		// The token the Interceptor, which runs first, has read.
		ReadToken token = (ReadToken) ctx.getContextData().get(ReadToken.class.getName());
		Method method = ctx.getMethod();
		AuthorizedApplicationsBy apps = method.getAnnotation(AuthorizedApplicationsBy.class);
		if (apps == null) {
			apps = ctx.getTarget().getClass().getAnnotation(AuthorizedApplicationsBy.class);
		}
		if (apps != null) {
			boolean allowed = false;
			for (IdeasApplications app : apps.applications()) {
				allowed |= token.hasApplication(app.name());
			}
			if (!allowed) {
				throw new AuthorizationException(NOT_AUTHORIZED, "Application not granted to " + token.getLastModUser());
			}
		}
		AuthorizedBy auths = method.getAnnotation(AuthorizedBy.class);
		if (auths != null) {
			boolean allowed = false;
			for (String auth : auths.auths()) {
				allowed |= token.hasAuth(auth);
			}
			if (!allowed) {
				throw new AuthorizationException(NOT_AUTHORIZED, method.getName() + " not granted to " + token.getLastModUser());
			}
		}
		return ctx.proceed();
	}
}

/*
 * Stand-in for the platform's call interceptor (com.engiweb.toolkit.business.interceptors): every
 * business method takes the sign-in token and the realm as its last two arguments; the bean gets
 * the token and the schema user of the realm before the method runs. An unknown token is refused.
 */
package com.engiweb.toolkit.business.interceptors;

import javax.interceptor.AroundInvoke;
import javax.interceptor.InvocationContext;

import com.engiweb.toolkit.business.EJB;
import com.engiweb.toolkit.business.ReadToken;
import com.engiweb.toolkit.common.AuthorizationException;

public class Interceptor {

	public static final int NOT_SIGNED_IN = 401;

	public Interceptor() {
	}

	@AroundInvoke
	public Object setContext(InvocationContext ctx) throws Exception {
		Object[] params = ctx.getParameters();
		int n = params == null ? 0 : params.length;
		String token = n >= 2 && params[n - 2] instanceof String ? (String) params[n - 2] : null;
		String realm = n >= 1 && params[n - 1] instanceof String ? (String) params[n - 1] : null;
		ReadToken readToken = ReadToken.read(token);
		if (readToken == null) {
			throw new AuthorizationException(NOT_SIGNED_IN, "Unknown token");
		}
		((EJB) ctx.getTarget()).setCallContext(readToken, realm);
		ctx.getContextData().put(ReadToken.class.getName(), readToken);
		return ctx.proceed();
	}
}

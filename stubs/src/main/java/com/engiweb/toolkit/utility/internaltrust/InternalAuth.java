/*
 * Stand-in for the platform's internal trust (com.engiweb.toolkit.utility.internaltrust): the
 * token that one back-end service presents to another. It is the setting "internaltrust.token"
 * (settings file or system property), or a fixed default.
 */
package com.engiweb.toolkit.utility.internaltrust;

import com.engiweb.pm.dao.db.Global;

public class InternalAuth {

	public static final String TOKEN_SETTING = "internaltrust.token";
	public static final String DEFAULT_TOKEN = "internal-trust";

	public static String getTokenKey() {
		String token = Global.getSetting(TOKEN_SETTING);
		return token != null && !token.isEmpty() ? token : DEFAULT_TOKEN;
	}
}

/*
 * Three profile filters, each keyed by a one-letter code, with a static map turning the letter
 * back into its constant.
 */
package com.norterix.synclean.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum ProfileFilterCode
{
    ALL("A"), BUSINESS("B"), SYSTEMISTIC("S");

    private static final Map<String, ProfileFilterCode> lookup = new HashMap<String, ProfileFilterCode>();

    static
    {
        for (ProfileFilterCode s : EnumSet.allOf(ProfileFilterCode.class))
            lookup.put(s.getCode(), s);
    }

    private String code;

    private ProfileFilterCode(String code)
    {
        this.code = code;
    }

    public String getCode()
    {
        return code;
    }

    /**
     * Case-sensitive: get("B") gives BUSINESS, while get("b") or null gives null.
     */
    public static ProfileFilterCode get(String code)
    {
        if (code == null)
            return null;
        return lookup.get(code);
    }
}

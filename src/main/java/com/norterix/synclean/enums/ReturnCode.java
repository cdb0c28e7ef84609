/*
 * Three outcome levels with integer codes, COMPLETED 0, WARNING 1 and ERROR 2, resolved from an
 * integer through a static map.
 */
package com.norterix.synclean.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum ReturnCode
{
    ERROR(2), WARNING(1), COMPLETED(0);

    private static final Map<Integer, ReturnCode> lookup = new HashMap<Integer, ReturnCode>();

    static
    {
        for (ReturnCode s : EnumSet.allOf(ReturnCode.class))
            lookup.put(s.getCode(), s);
    }

    private int code;

    private ReturnCode(int code)
    {
        this.code = code;
    }

    public int getCode()
    {
        return code;
    }

    /**
     * Null, or any code outside 0 to 2, returns null; get(1) gives WARNING.
     */
    public static ReturnCode get(Integer code)
    {
        if (code == null)
            return null;
        return lookup.get(code);
    }
}

/*
 * Six constants, each wrapping a string value that differs from the constant name for DISPLAYNAME
 * and IDENTITYUID.
 */
package com.norterix.synclean.enums;

import com.engiweb.job.common.enums.DayCheck;
import com.engiweb.toolkit.common.BackendException;

public enum TargetAuthEnum
{
    GIVEN_NAME("GIVEN_NAME"),
    SURNAME("SURNAME"),
    EMAIL("EMAIL"),
    DN("DN"),
    DISPLAYNAME("DISPLAY_NAME"),
    IDENTITYUID("IDENTITY_UID");

    private String value;

    TargetAuthEnum(String value)
    {
        this.value = value;
    }

    public String getValue()
    {
        return value;
    }

    /**
     * Scans DayCheck.values() for the first entry whose getValue equals the argument and returns
     * that DayCheck, throwing BackendException(0) when none matches.
     */
    public static DayCheck get(String value) throws BackendException
    {
        DayCheck[] list = DayCheck.values();
        for (int i = 0; i < list.length; i++)
        {
            if (list[i].getValue().equals(value))
            {
                return list[i];
            }
        }
        throw new BackendException(0);
    }
}

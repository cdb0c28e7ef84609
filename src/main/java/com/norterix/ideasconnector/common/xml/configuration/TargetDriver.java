package com.norterix.ideasconnector.common.xml.configuration;

import java.io.Serializable;

/**
 * Base type of a configured connector, as the rules see it: the rule global "config" is declared
 * with this type and receives an {@link ObjectConnector}, which holds all the members.
 */
public class TargetDriver implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable after the class is recompiled.
     */
    private static final long serialVersionUID = -4391637001826905311L;
}

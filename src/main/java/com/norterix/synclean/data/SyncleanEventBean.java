package com.norterix.synclean.data;

import java.io.Serializable;

/**
 * Marks the beans a synclean event can carry, such as a CompareLog entry.
 */
public interface SyncleanEventBean extends Serializable {
}

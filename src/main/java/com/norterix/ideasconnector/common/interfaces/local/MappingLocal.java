package com.norterix.ideasconnector.common.interfaces.local;

import com.norterix.ideasconnector.common.interfaces.IMapping;

import javax.ejb.Local;

/**
 * Local business interface of the Mapping EJB.
 */
@Local
public interface MappingLocal extends IMapping {
}

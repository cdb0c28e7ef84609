package com.norterix.ideasconnector.common.interfaces.remote;

import com.norterix.ideasconnector.common.interfaces.IMapping;

import javax.ejb.Remote;

/**
 * Remote business interface of the Mapping EJB.
 */
@Remote
public interface MappingRemote extends IMapping {
}

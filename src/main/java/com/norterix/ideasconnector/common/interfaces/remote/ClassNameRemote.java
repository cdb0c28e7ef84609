package com.norterix.ideasconnector.common.interfaces.remote;

import com.norterix.ideasconnector.common.interfaces.IClassNameEJB;

import javax.ejb.Remote;

/**
 * Remote business interface of the ClassName EJB.
 */
@Remote
public interface ClassNameRemote extends IClassNameEJB {
}

package com.norterix.ideasconnector.common.interfaces.local;

import com.norterix.ideasconnector.common.interfaces.IClassNameEJB;

import javax.ejb.Local;

/**
 * Local business interface of the ClassName EJB.
 */
@Local
public interface ClassNameLocal extends IClassNameEJB {
}

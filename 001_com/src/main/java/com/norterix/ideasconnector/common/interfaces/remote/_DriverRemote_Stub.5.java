package com.norterix.ideasconnector.common.interfaces.remote;
import com.norterix.ideasconnector.common.bean.DriverBean;
import com.norterix.ideasconnector.common.bean.ObjectClassBean;
import com.norterix.ideasconnector.common.interfaces.IDriver;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.Paging;
import com.engiweb.toolkit.common.BackendException;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;

import javax.ejb.EJBException;
import javax.ejb.EJBTransactionRolledbackException;
import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;
import javax.transaction.TransactionRolledbackException;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA_2_3.portable.InputStream;
import org.omg.CORBA_2_3.portable.OutputStream;

/**
 * RMI-IIOP client stub for DriverRemote. Each method either marshals its arguments over IIOP or,
 * when the servant shares this ORB, calls it directly. Both paths loop until one finishes, so a
 * remarshal request or a vanished local servant simply starts the attempt again.
 */
public class _DriverRemote_Stub extends Stub implements DriverRemote, Remote {

    /**
     * Class literals are cached lazily in these fields on first use through class$. A null field
     * just means "not resolved yet", and the lookup is repeated then.
     */
    static Class class$com$norterix$ideasconnector$common$bean$ObjectClassBean;
    static Class class$com$norterix$ideasconnector$common$bean$DriverBean;
    static Class class$java$lang$String;
    static Class class$com$engiweb$pm$entity$BeanList;
    static Class class$com$engiweb$toolkit$common$BackendException;
    static Class class$com$norterix$ideasconnector$common$interfaces$IDriver;
    static Class class$com$engiweb$pm$entity$Paging;

    public void removeField(com.engiweb.pm.entity.BeanList beanList, com.norterix.ideasconnector.common.bean.ObjectClassBean objectClassBean, java.lang.String s, java.lang.String s1, java.lang.String s2)
            throws com.engiweb.toolkit.common.BackendException {
        try {
            try {
                while(true) {
                    if(!Util.isLocal(this)) {
                        // Remote call over IIOP; retried when the ORB asks for a remarshal
                        InputStream in = null;
                        try {
                            try {
                                // The second argument is true because a reply is expected. The
                                // arguments must be written in exactly the order the skeleton
                                // reads them back, so reordering or adding a write here breaks the
                                // wire format.
                                OutputStream out1 = (OutputStream)_request("removeField", true);
                                out1.write_value((Serializable)beanList, (class$com$engiweb$pm$entity$BeanList != null ? class$com$engiweb$pm$entity$BeanList : (class$com$engiweb$pm$entity$BeanList = class$("com.engiweb.pm.entity.BeanList"))));
                                out1.write_value((Serializable)objectClassBean, (class$com$norterix$ideasconnector$common$bean$ObjectClassBean != null ? class$com$norterix$ideasconnector$common$bean$ObjectClassBean : (class$com$norterix$ideasconnector$common$bean$ObjectClassBean = class$("com.norterix.ideasconnector.common.bean.ObjectClassBean"))));
                                out1.write_value((Serializable)s, (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))));
                                out1.write_value((Serializable)s1, (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))));
                                out1.write_value((Serializable)s2, (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))));
                                _invoke(out1);
                                return;
                            } catch(ApplicationException ex) {
                                in = (InputStream)ex.getInputStream();
                                // A user exception reply begins with its repository id string.
                                // Only the BackendException id is turned back into a typed
                                // exception; any other id surfaces as UnexpectedException carrying
                                // that id.
                                String s3 = in.read_string();
                                if(s3.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0"))
                                    throw (BackendException)in.read_value((class$com$engiweb$toolkit$common$BackendException != null ? class$com$engiweb$toolkit$common$BackendException : (class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException"))));
                                throw new UnexpectedException(s3);
                            } catch(RemarshalException ex) {
                                // RemarshalException means the ORB wants the request sent again,
                                // for example after a forward. The loop restarts from the isLocal
                                // check, and the finally still releases the reply stream.
                                continue;
                            }
                        } catch(SystemException systemexception) {
                            // CORBA system exceptions are mapped to their RemoteException
                            // equivalents. Further out, these become
                            // EJBTransactionRolledbackException or EJBException.
                            throw Util.mapSystemException(systemexception);
                        } finally {
                            // in is still null on a normal return, because the reply is not read
                            // here. It is set only when an ApplicationException stream was opened.
                            _releaseReply(in);
                        }
                    }
                    // Co-located servant: invoke directly on copies of the arguments
                    ServantObject servantobject = _servant_preinvoke("removeField", (class$com$norterix$ideasconnector$common$interfaces$IDriver != null ? class$com$norterix$ideasconnector$common$interfaces$IDriver : (class$com$norterix$ideasconnector$common$interfaces$IDriver = class$("com.norterix.ideasconnector.common.interfaces.IDriver"))));
                    // A null servant means local dispatch is not possible right now. The loop runs
                    // again, and isLocal may then choose the remote path.
                    if(servantobject == null)
                        continue;
                    try {
                        // Only the bean arguments are copied, to keep pass-by-value semantics, so
                        // the servant cannot change the caller's objects. The String arguments are
                        // passed as they are.
                        Object aobj[] = Util.copyObjects(new Object[] {
                            beanList, objectClassBean
                        }, _orb());
                        beanList = (com.engiweb.pm.entity.BeanList)aobj[0];
                        objectClassBean = (com.norterix.ideasconnector.common.bean.ObjectClassBean)aobj[1];
                        ((IDriver)servantobject.servant).removeField(beanList, objectClassBean, s, s1, s2);
                        return;
                    } catch(Throwable throwable) {
                        // The thrown object is copied as well, so the caller never holds state
                        // shared with the servant. The BackendException copy is rethrown typed;
                        // anything else is wrapped by Util.wrapException.
                        Object throwable1 = Util.copyObject(throwable, _orb());
                        if(throwable1 instanceof BackendException)
                            throw (BackendException)throwable1;
                        throw Util.wrapException((Throwable)throwable1);
                    } finally {
                        // This always runs so the servant obtained by _servant_preinvoke is
                        // released, even when the call throws.
                        _servant_postinvoke(servantobject);
                    }
                }
            } catch(TransactionRolledbackException e) {
                // A rolled-back transaction is reported as the EJB 3 unchecked exception rather
                // than a RemoteException. This catch must stay ahead of the broader
                // RemoteException catch.
                throw new EJBTransactionRolledbackException(null, e);
            } catch(RemoteException e) {
                throw new EJBException(e);
            }
        } catch(Throwable undeclared$) {
            // This is the final funnel for anything not already handled, including the declared
            // BackendException, which rethrow$ is expected to pass through.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Same dispatch pattern as removeField. The second bean is a DriverBean, and no value is
     * returned.
     */
    public void addObjectClass(com.engiweb.pm.entity.BeanList beanList, com.norterix.ideasconnector.common.bean.DriverBean driverBean, java.lang.String s, java.lang.String s1, java.lang.String s2)
            throws com.engiweb.toolkit.common.BackendException {
        try {
            try {
                while(true) {
                    if(!Util.isLocal(this)) {
                        // Remote call over IIOP; retried when the ORB asks for a remarshal
                        InputStream in = null;
                        try {
                            try {
                                // The order of writes must match what the server side reads for
                                // addObjectClass.
                                OutputStream out1 = (OutputStream)_request("addObjectClass", true);
                                out1.write_value((Serializable)beanList, (class$com$engiweb$pm$entity$BeanList != null ? class$com$engiweb$pm$entity$BeanList : (class$com$engiweb$pm$entity$BeanList = class$("com.engiweb.pm.entity.BeanList"))));
                                out1.write_value((Serializable)driverBean, (class$com$norterix$ideasconnector$common$bean$DriverBean != null ? class$com$norterix$ideasconnector$common$bean$DriverBean : (class$com$norterix$ideasconnector$common$bean$DriverBean = class$("com.norterix.ideasconnector.common.bean.DriverBean"))));
                                out1.write_value((Serializable)s, (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))));
                                out1.write_value((Serializable)s1, (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))));
                                out1.write_value((Serializable)s2, (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))));
                                _invoke(out1);
                                return;
                            } catch(ApplicationException ex) {
                                in = (InputStream)ex.getInputStream();
                                String s3 = in.read_string();
                                if(s3.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0"))
                                    throw (BackendException)in.read_value((class$com$engiweb$toolkit$common$BackendException != null ? class$com$engiweb$toolkit$common$BackendException : (class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException"))));
                                throw new UnexpectedException(s3);
                            } catch(RemarshalException ex) {
                                continue;
                            }
                        } catch(SystemException systemexception) {
                            throw Util.mapSystemException(systemexception);
                        } finally {
                            _releaseReply(in);
                        }
                    }
                    // Co-located servant: invoke directly on copies of the arguments
                    ServantObject servantobject = _servant_preinvoke("addObjectClass", (class$com$norterix$ideasconnector$common$interfaces$IDriver != null ? class$com$norterix$ideasconnector$common$interfaces$IDriver : (class$com$norterix$ideasconnector$common$interfaces$IDriver = class$("com.norterix.ideasconnector.common.interfaces.IDriver"))));
                    if(servantobject == null)
                        continue;
                    try {
                        // The beans are copied before the local call so the caller's instances
                        // stay untouched.
                        Object aobj[] = Util.copyObjects(new Object[] {
                            beanList, driverBean
                        }, _orb());
                        beanList = (com.engiweb.pm.entity.BeanList)aobj[0];
                        driverBean = (com.norterix.ideasconnector.common.bean.DriverBean)aobj[1];
                        ((IDriver)servantobject.servant).addObjectClass(beanList, driverBean, s, s1, s2);
                        return;
                    } catch(Throwable throwable) {
                        Object throwable1 = Util.copyObject(throwable, _orb());
                        if(throwable1 instanceof BackendException)
                            throw (BackendException)throwable1;
                        throw Util.wrapException((Throwable)throwable1);
                    } finally {
                        _servant_postinvoke(servantobject);
                    }
                }
            } catch(TransactionRolledbackException e) {
                throw new EJBTransactionRolledbackException(null, e);
            } catch(RemoteException e) {
                throw new EJBException(e);
            }
        } catch(Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Unlike the two void methods, this one reads a BeanList result on both paths. The local
     * result is copied before it is returned.
     */
    public BeanList findObjectClass(ObjectClassBean objectClassBean, DriverBean driverBean, Paging paging, String s, String s1)
            throws BackendException {
        try {
            try {
                while(true) {
                    if(!Util.isLocal(this)) {
                        // Remote call over IIOP; retried when the ORB asks for a remarshal
                        InputStream in = null;
                        try {
                            try {
                                OutputStream out1 = (OutputStream)_request("findObjectClass", true);
                                out1.write_value((Serializable)objectClassBean, (class$com$norterix$ideasconnector$common$bean$ObjectClassBean != null ? class$com$norterix$ideasconnector$common$bean$ObjectClassBean : (class$com$norterix$ideasconnector$common$bean$ObjectClassBean = class$("com.norterix.ideasconnector.common.bean.ObjectClassBean"))));
                                out1.write_value((Serializable)driverBean, (class$com$norterix$ideasconnector$common$bean$DriverBean != null ? class$com$norterix$ideasconnector$common$bean$DriverBean : (class$com$norterix$ideasconnector$common$bean$DriverBean = class$("com.norterix.ideasconnector.common.bean.DriverBean"))));
                                out1.write_value((Serializable)paging, (class$com$engiweb$pm$entity$Paging != null ? class$com$engiweb$pm$entity$Paging : (class$com$engiweb$pm$entity$Paging = class$("com.engiweb.pm.entity.Paging"))));
                                out1.write_value((Serializable)s, (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))));
                                out1.write_value((Serializable)s1, (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))));
                                in = (InputStream)_invoke(out1);
                                BeanList beanlist = (BeanList)in.read_value((class$com$engiweb$pm$entity$BeanList != null ? class$com$engiweb$pm$entity$BeanList : (class$com$engiweb$pm$entity$BeanList = class$("com.engiweb.pm.entity.BeanList"))));
                                return beanlist;
                            } catch(ApplicationException ex) {
                                in = (InputStream)ex.getInputStream();
                                String s2 = in.read_string();
                                if(s2.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0"))
                                    throw (BackendException)in.read_value((class$com$engiweb$toolkit$common$BackendException != null ? class$com$engiweb$toolkit$common$BackendException : (class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException"))));
                                throw new UnexpectedException(s2);
                            } catch(RemarshalException ex) {
                                continue;
                            }
                        } catch(SystemException systemexception) {
                            throw Util.mapSystemException(systemexception);
                        } finally {
                            _releaseReply(in);
                        }
                    }
                    // Co-located servant: invoke directly on copies of the arguments
                    ServantObject servantobject = _servant_preinvoke("findObjectClass", (class$com$norterix$ideasconnector$common$interfaces$IDriver != null ? class$com$norterix$ideasconnector$common$interfaces$IDriver : (class$com$norterix$ideasconnector$common$interfaces$IDriver = class$("com.norterix.ideasconnector.common.interfaces.IDriver"))));
                    if(servantobject == null)
                        continue;
                    try {
                        // Paging is copied along with the two beans, because the servant may
                        // change paging state.
                        Object aobj[] = Util.copyObjects(new Object[] {
                            objectClassBean, driverBean, paging
                        }, _orb());
                        objectClassBean = (ObjectClassBean)aobj[0];
                        driverBean = (DriverBean)aobj[1];
                        paging = (Paging)aobj[2];
                        BeanList beanlist1 = ((IDriver)servantobject.servant).findObjectClass(objectClassBean, driverBean, paging, s, s1);
                        // The result is copied so the caller does not share the servant's list
                        // instance.
                        beanlist1 = (BeanList)Util.copyObject(beanlist1, _orb());
                        return beanlist1;
                    } catch(Throwable throwable) {
                        Object throwable2 = Util.copyObject(throwable, _orb());
                        if(throwable2 instanceof BackendException)
                            throw (BackendException)throwable2;
                        throw Util.wrapException((Throwable)throwable2);
                    } finally {
                        _servant_postinvoke(servantobject);
                    }
                }
            } catch(TransactionRolledbackException e) {
                // As above, rollback is translated before the generic RemoteException branch.
                throw new EJBTransactionRolledbackException(null, e);
            } catch(RemoteException e) {
                throw new EJBException(e);
            }
        } catch(Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }
}

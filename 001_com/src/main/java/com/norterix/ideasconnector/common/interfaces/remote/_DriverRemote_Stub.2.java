package com.norterix.ideasconnector.common.interfaces.remote;
import com.norterix.ideasconnector.common.bean.DriverBean;
import com.norterix.ideasconnector.common.interfaces.IDriver;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.toolkit.common.BackendException;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.util.Properties;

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
 * Client-side IIOP stub for DriverRemote. Each method either marshals the call to a remote servant
 * or, when the target lives in this ORB, invokes the IDriver servant directly on copies of the
 * arguments.
 */
public class _DriverRemote_Stub extends Stub implements DriverRemote, Remote {

    /**
     * Class objects are looked up by name on first use and cached here, so null only means "not
     * yet loaded".
     */
    static Class  class$com$norterix$ideasconnector$common$bean$DriverBean;
    static Class  class$java$lang$String;
    static Class  class$com$engiweb$pm$entity$BeanList;
    static Class  class$com$engiweb$toolkit$common$BackendException;
    static Class  class$com$norterix$ideasconnector$common$interfaces$IDriver;
    static Class  class$java$util$Properties;

    /**
     * Remote failures are turned into EJB exceptions, and BackendException is passed through
     * unchanged.
     */
    public Properties checkConnection(DriverBean bean, BeanList beanlist, String s, String s1) throws BackendException {
        try {
            try {
                // retried whenever the ORB asks for a remarshal or no servant is available
                while(true) {
                    // Util.isLocal is checked again on every pass of the loop, so a retry after a
                    // null servant can fall back to the remote path.
                    if(!Util.isLocal(this)) {
                        InputStream replyStream = null;
                        try {
                            try {
                                // The operation name lists the parameter types in call order, with
                                // String encoded as CORBA_WStringValue. It must match the writes
                                // below and the server's dispatch name exactly, or the request
                                // will not resolve.
                                OutputStream requestStream = (OutputStream) this._request("checkConnection__com_norterix_ideasconnector_common_bean_DriverBean__com_engiweb_pm_entity_BeanList__CORBA_WStringValue__CORBA_WStringValue", true);
                                // Arguments are written in the same order as in the operation
                                // name. Reordering these writes makes the server read them into
                                // the wrong parameters.
                                requestStream.write_value((Serializable) bean, class$com$norterix$ideasconnector$common$bean$DriverBean != null? class$com$norterix$ideasconnector$common$bean$DriverBean:  (class$com$norterix$ideasconnector$common$bean$DriverBean = class$("com.norterix.ideasconnector.common.bean.DriverBean")));
                                requestStream.write_value((Serializable) beanlist, class$com$engiweb$pm$entity$BeanList != null? class$com$engiweb$pm$entity$BeanList:  (class$com$engiweb$pm$entity$BeanList = class$("com.engiweb.pm.entity.BeanList")));
                                requestStream.write_value((Serializable) s, class$java$lang$String != null? class$java$lang$String:  (class$java$lang$String = class$("java.lang.String")));
                                requestStream.write_value((Serializable) s1, class$java$lang$String != null? class$java$lang$String:  (class$java$lang$String = class$("java.lang.String")));
                                replyStream = (InputStream) this._invoke(requestStream);
                                return (Properties) replyStream.read_value(class$java$util$Properties != null? class$java$util$Properties:  (class$java$util$Properties = class$("java.util.Properties")));
                            } catch(ApplicationException ex) {
                                // A declared application exception arrives as a reply stream that
                                // starts with its repository id.
                                replyStream = (InputStream) ex.getInputStream();
                                String s2 = replyStream.read_string();
                                // Only this repository id is mapped back to BackendException. Any
                                // other id is reported as an UnexpectedException carrying that id.
                                if(s2.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0"))
                                    throw (BackendException) replyStream.read_value(class$com$engiweb$toolkit$common$BackendException != null? class$com$engiweb$toolkit$common$BackendException:  (class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException")));
                                throw new UnexpectedException(s2);
                            } catch(RemarshalException ex) {
                                // The ORB asked for the request to be sent again, so the loop
                                // rebuilds it from scratch.
                                continue;
                            }
                        } catch(SystemException ex) {
                            // ORB system exceptions are converted to RemoteException subclasses,
                            // which the outer handlers then translate into EJB exceptions.
                            throw Util.mapSystemException(ex);
                        } finally {
                            // Runs on every exit from the remote path, including returns and
                            // throws, so the reply stream is always handed back to the ORB.
                            this._releaseReply(replyStream);
                        }
                    }
                    // Asks the ORB for the co-located servant that implements IDriver for this
                    // operation.
                    ServantObject servantObject = this._servant_preinvoke("checkConnection__com_norterix_ideasconnector_common_bean_DriverBean__com_engiweb_pm_entity_BeanList__CORBA_WStringValue__CORBA_WStringValue", class$com$norterix$ideasconnector$common$interfaces$IDriver != null? class$com$norterix$ideasconnector$common$interfaces$IDriver:  (class$com$norterix$ideasconnector$common$interfaces$IDriver = class$("com.norterix.ideasconnector.common.interfaces.IDriver")));
                    // A null servant means no local call is possible right now, so the loop starts
                    // over instead of failing.
                    if(servantObject == null)
                        continue;
                    try
                    {
                        // Both objects are copied in a single call so that any references they
                        // share stay shared in the copies. This keeps pass-by-value behaviour
                        // while avoiding serialization. The String arguments are passed as they
                        // are because strings are immutable.
                        Object[] args = Util.copyObjects(new Object[]{bean, beanlist}, this._orb());
                        DriverBean beanCopy = (DriverBean)args[0];
                        BeanList beanlistCopy = (BeanList)args[1];
                        // The result is copied as well, so the caller never holds the servant's
                        // own Properties instance.
                        return (Properties) Util.copyObject(((IDriver)servantObject.servant).checkConnection(beanCopy, beanlistCopy, s, s1), this._orb());
                    } catch(Throwable throwable) {
                        // The exception is copied too, so the caller gets the same by-value
                        // exception it would receive from a remote call.
                        Object obj = Util.copyObject(throwable, this._orb());
                        if(obj instanceof BackendException) {
                            throw (BackendException) obj;
                        }
                        // Anything other than the declared BackendException is wrapped by the ORB
                        // utility rather than being thrown directly.
                        throw Util.wrapException((Throwable)obj);
                    } finally {
                        // Always pairs with _servant_preinvoke, even when the servant call throws.
                        this._servant_postinvoke(servantObject);
                    }
                }
            } catch(TransactionRolledbackException ex) {
                throw new EJBTransactionRolledbackException(null, ex);
            } catch(RemoteException ex) {
                throw new EJBException(ex);
            }
        } catch(Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Same protocol as the four-argument overload, with a leading String parameter. The operation
     * name and the write order both begin with that String.
     */
    public Properties checkConnection(String s, DriverBean bean, BeanList beanlist, String s1, String s2) throws BackendException {
        try {
            try {
                // retried whenever the ORB asks for a remarshal or no servant is available
                while(true) {
                    if(!Util.isLocal(this)) {
                        InputStream replyStream = null;
                        try {
                            try {
                                // The leading CORBA_WStringValue in the name corresponds to s,
                                // which is therefore written first.
                                OutputStream requestStream = (OutputStream) this._request("checkConnection__CORBA_WStringValue__com_norterix_ideasconnector_common_bean_DriverBean__com_engiweb_pm_entity_BeanList__CORBA_WStringValue__CORBA_WStringValue", true);
                                requestStream.write_value((Serializable) s, class$java$lang$String != null? class$java$lang$String:  (class$java$lang$String = class$("java.lang.String")));
                                requestStream.write_value((Serializable) bean, class$com$norterix$ideasconnector$common$bean$DriverBean != null? class$com$norterix$ideasconnector$common$bean$DriverBean:  (class$com$norterix$ideasconnector$common$bean$DriverBean = class$("com.norterix.ideasconnector.common.bean.DriverBean")));
                                requestStream.write_value((Serializable) beanlist, class$com$engiweb$pm$entity$BeanList != null? class$com$engiweb$pm$entity$BeanList:  (class$com$engiweb$pm$entity$BeanList = class$("com.engiweb.pm.entity.BeanList")));
                                requestStream.write_value((Serializable) s1, class$java$lang$String != null? class$java$lang$String:  (class$java$lang$String = class$("java.lang.String")));
                                requestStream.write_value((Serializable) s2, class$java$lang$String != null? class$java$lang$String:  (class$java$lang$String = class$("java.lang.String")));
                                replyStream = (InputStream) this._invoke(requestStream);
                                return (Properties) replyStream.read_value(class$java$util$Properties != null? class$java$util$Properties:  (class$java$util$Properties = class$("java.util.Properties")));
                            } catch(ApplicationException ex) {
                                replyStream = (InputStream) ex.getInputStream();
                                String s3 = replyStream.read_string();
                                if(s3.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0"))
                                    throw (BackendException) replyStream.read_value(class$com$engiweb$toolkit$common$BackendException != null? class$com$engiweb$toolkit$common$BackendException:  (class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException")));
                                throw new UnexpectedException(s3);
                            } catch(RemarshalException ex) {
                                continue;
                            }
                        } catch(SystemException ex) {
                            throw Util.mapSystemException(ex);
                        } finally {
                            this._releaseReply(replyStream);
                        }
                    }
                    ServantObject servantObject = this._servant_preinvoke("checkConnection__CORBA_WStringValue__com_norterix_ideasconnector_common_bean_DriverBean__com_engiweb_pm_entity_BeanList__CORBA_WStringValue__CORBA_WStringValue", class$com$norterix$ideasconnector$common$interfaces$IDriver != null? class$com$norterix$ideasconnector$common$interfaces$IDriver:  (class$com$norterix$ideasconnector$common$interfaces$IDriver = class$("com.norterix.ideasconnector.common.interfaces.IDriver")));
                    if(servantObject == null)
                        continue;
                    try
                    {
                        // Only the bean and the list are copied. The three String arguments are
                        // passed as they are.
                        Object[] args = Util.copyObjects(new Object[]{bean, beanlist}, this._orb());
                        DriverBean beanCopy = (DriverBean)args[0];
                        BeanList beanlistCopy = (BeanList)args[1];
                        return (Properties) Util.copyObject(((IDriver)servantObject.servant).checkConnection(s, beanCopy, beanlistCopy, s1, s2), this._orb());
                    } catch(Throwable throwable) {
                        Object obj = Util.copyObject(throwable, this._orb());
                        if(obj instanceof BackendException) {
                            throw (BackendException) obj;
                        }
                        throw Util.wrapException((Throwable)obj);
                    } finally {
                        this._servant_postinvoke(servantObject);
                    }
                }
            } catch(TransactionRolledbackException ex) {
                throw new EJBTransactionRolledbackException(null, ex);
            } catch(RemoteException ex) {
                throw new EJBException(ex);
            }
        } catch(Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * This overload returns nothing, so on success no reply value is read and the reply stream
     * stays null.
     */
    public void checkConnection(DriverBean bean, String s, String s1) throws BackendException {
        try {
            try {
                // retried whenever the ORB asks for a remarshal or no servant is available
                while(true) {
                    if(!Util.isLocal(this)) {
                        InputStream replyStream = null;
                        try {
                            try {
                                OutputStream requestStream = (OutputStream) this._request("checkConnection__com_norterix_ideasconnector_common_bean_DriverBean__CORBA_WStringValue__CORBA_WStringValue", true);
                                requestStream.write_value((Serializable) bean, class$com$norterix$ideasconnector$common$bean$DriverBean != null? class$com$norterix$ideasconnector$common$bean$DriverBean:  (class$com$norterix$ideasconnector$common$bean$DriverBean = class$("com.norterix.ideasconnector.common.bean.DriverBean")));
                                requestStream.write_value((Serializable) s, class$java$lang$String != null? class$java$lang$String:  (class$java$lang$String = class$("java.lang.String")));
                                requestStream.write_value((Serializable) s1, class$java$lang$String != null? class$java$lang$String:  (class$java$lang$String = class$("java.lang.String")));
                                // The reply carries no value. The call completes normally unless
                                // the ORB raises an exception.
                                this._invoke(requestStream);
                                return;
                            } catch(ApplicationException ex) {
                                replyStream = (InputStream) ex.getInputStream();
                                String s2 = replyStream.read_string();
                                if(s2.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0"))
                                    throw (BackendException) replyStream.read_value(class$com$engiweb$toolkit$common$BackendException != null? class$com$engiweb$toolkit$common$BackendException:  (class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException")));
                                throw new UnexpectedException(s2);
                            } catch(RemarshalException ex) {
                                continue;
                            }
                        } catch(SystemException ex) {
                            throw Util.mapSystemException(ex);
                        } finally {
                            this._releaseReply(replyStream);
                        }
                    }
                    ServantObject servantObject = this._servant_preinvoke("checkConnection__com_norterix_ideasconnector_common_bean_DriverBean__CORBA_WStringValue__CORBA_WStringValue", class$com$norterix$ideasconnector$common$interfaces$IDriver != null? class$com$norterix$ideasconnector$common$interfaces$IDriver:  (class$com$norterix$ideasconnector$common$interfaces$IDriver = class$("com.norterix.ideasconnector.common.interfaces.IDriver")));
                    if(servantObject == null)
                        continue;
                    try
                    {
                        // With only one mutable argument, a single copyObject is enough. There are
                        // no other arguments whose shared references would need preserving.
                        DriverBean beanCopy = (DriverBean)Util.copyObject(bean, this._orb());
                        ((IDriver)servantObject.servant).checkConnection(beanCopy, s, s1);
                        return;
                    } catch(Throwable throwable) {
                        // Mirrors the other overloads: a BackendException is rethrown as it is,
                        // and any other Throwable is wrapped.
                        Object obj = Util.copyObject(throwable, this._orb());
                        if(obj instanceof BackendException) {
                            throw (BackendException) obj;
                        }
                        throw Util.wrapException((Throwable)obj);
                    } finally {
                        this._servant_postinvoke(servantObject);
                    }
                }
            } catch(TransactionRolledbackException ex) {
                throw new EJBTransactionRolledbackException(null, ex);
            } catch(RemoteException ex) {
                throw new EJBException(ex);
            }
        } catch(Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

}

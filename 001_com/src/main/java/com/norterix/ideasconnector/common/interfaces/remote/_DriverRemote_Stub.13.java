package com.norterix.ideasconnector.common.interfaces.remote;

import com.norterix.ideasconnector.common.interfaces.IDriver;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;

import javax.ejb.EJBException;
import javax.ejb.EJBTransactionRolledbackException;
import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;
import javax.transaction.TransactionRolledbackException;

import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA_2_3.portable.InputStream;
import org.omg.CORBA_2_3.portable.OutputStream;

/**
 * RMI-IIOP client stub for DriverRemote. Each method either marshals its arguments over IIOP or,
 * when the target servant lives in this ORB, calls IDriver directly after copying the mutable
 * arguments, so both paths keep pass-by-value semantics.
 */
public class _DriverRemote_Stub extends Stub implements DriverRemote, Remote {

    /**
     * Class literals are cached lazily in these statics through class$; a null field just means
     * the lookup has not run yet, so concurrent first calls only repeat the same lookup.
     */
    static Class class$com$norterix$ideasconnector$common$bean$DriverBean;
    static Class class$java$lang$String;
    static Class class$com$engiweb$pm$entity$BeanList;
    static Class class$com$engiweb$toolkit$common$BackendException;
    static Class class$com$norterix$ideasconnector$common$interfaces$IDriver;
    static Class class$com$norterix$ideasconnector$common$enums$ChannelMode;
    static Class class$com$norterix$ideasconnector$common$bean$ConnectorBean;

    public void modify(String ideasDriverID, com.engiweb.pm.entity.BeanList connectorList, com.norterix.ideasconnector.common.bean.DriverBean driver, String password, String confirmPassword, String oldPassword) throws com.engiweb.toolkit.common.BackendException {
        try {
            try {
                while (true) {
                    if(!Util.isLocal(this)) {

                        InputStream in = null;
                        org.omg.CORBA.SystemException sysex = null;
                        try {
                            // The operation name encodes the parameter types, which tells this
                            // overload apart from the five-argument modify. It must match the name
                            // the skeleton dispatches on exactly.
                            OutputStream out = (OutputStream)_request("modify__CORBA_WStringValue__com_engiweb_pm_entity_BeanList__com_norterix_ideasconnector_common_bean_DriverBean__CORBA_WStringValue__CORBA_WStringValue__CORBA_WStringValue",true);
                            // Arguments are written in declaration order, and the server reads
                            // them in that same order. Reordering or adding a write breaks the
                            // wire contract.
                            out.write_value((java.io.Serializable)ideasDriverID, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
                            out.write_value((java.io.Serializable)connectorList, class$com$engiweb$pm$entity$BeanList != null ? class$com$engiweb$pm$entity$BeanList : (class$com$engiweb$pm$entity$BeanList = class$("com.engiweb.pm.entity.BeanList")));
                            out.write_value((java.io.Serializable)driver, class$com$norterix$ideasconnector$common$bean$DriverBean != null ? class$com$norterix$ideasconnector$common$bean$DriverBean : (class$com$norterix$ideasconnector$common$bean$DriverBean = class$("com.norterix.ideasconnector.common.bean.DriverBean")));
                            out.write_value((java.io.Serializable)password, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
                            out.write_value((java.io.Serializable)confirmPassword, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
                            out.write_value((java.io.Serializable)oldPassword, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
                            _invoke(out);
                        } catch(org.omg.CORBA.portable.ApplicationException ex) {
                            try {
                                in = (InputStream)ex.getInputStream();
                                // The repository id is read first; it decides which exception type
                                // follows in the stream. The BackendEx id is the mangled IDL name
                                // of BackendException.
                                String id = in.read_string();
                                if(id.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0"))
                                    throw (com.engiweb.toolkit.common.BackendException)in.read_value(class$com$engiweb$toolkit$common$BackendException != null ? class$com$engiweb$toolkit$common$BackendException : (class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException")));
                                else
                                throw new UnexpectedException(id);
                            } catch(org.omg.CORBA.SystemException readEx) {
                                // A failure while unmarshalling the user exception is reported as
                                // a system exception rather than as the user exception.
                                sysex = readEx;
                            }
                        } catch(org.omg.CORBA.portable.RemarshalException ex) {
                            // the request has to be sent again
                            continue;
                        } catch(org.omg.CORBA.SystemException ex) {
                            // The system exception is kept here and mapped after the finally
                            // block, so the reply stream has already been released by the time the
                            // RemoteException is thrown.
                            sysex = ex;
                        } finally {
                            // Releasing the reply runs for every outcome; in stays null unless an
                            // exception reply was read, and the call allows that.
                            _releaseReply(in);
                        }
                        // A null sysex means _invoke completed with no reply body to read, since
                        // modify is void.
                        if(sysex != null)
                            throw Util.mapSystemException(sysex);
                        else
                        return;
                    }
                    // Local path. A null ServantObject means the servant cannot be used in-process
                    // right now, and the loop goes round again, re-checking isLocal, instead of
                    // failing.
                    ServantObject so = _servant_preinvoke("modify__CORBA_WStringValue__com_engiweb_pm_entity_BeanList__com_norterix_ideasconnector_common_bean_DriverBean__CORBA_WStringValue__CORBA_WStringValue__CORBA_WStringValue", class$com$norterix$ideasconnector$common$interfaces$IDriver != null ? class$com$norterix$ideasconnector$common$interfaces$IDriver : (class$com$norterix$ideasconnector$common$interfaces$IDriver = class$("com.norterix.ideasconnector.common.interfaces.IDriver")));
                    if(so != null) {
                        // Only the bean arguments are copied. The Strings are passed as they are
                        // because String is immutable, so sharing them cannot leak servant changes
                        // back to the caller.
                        Object arguments[] = {
                            connectorList, driver
                        };
                        try {
                            // copyObjects copies both objects in one call so that references
                            // shared between them stay shared in the copies, as they would after
                            // remote marshalling.
                            Object copies[] = Util.copyObjects(arguments, _orb());
                            com.engiweb.pm.entity.BeanList _connectorList = (com.engiweb.pm.entity.BeanList)copies[0];
                            com.norterix.ideasconnector.common.bean.DriverBean _driver = (com.norterix.ideasconnector.common.bean.DriverBean)copies[1];
                            ((IDriver)so.servant).modify(ideasDriverID, _connectorList, _driver, password, confirmPassword, oldPassword);
                        } catch(Throwable thr) {
                            // The thrown object is copied too, so the caller never holds an
                            // exception instance that the servant can still reach. Only
                            // BackendException is declared; anything else is wrapped by
                            // Util.wrapException.
                            Throwable clone = (Throwable)Util.copyObject(thr, _orb());
                            if(clone instanceof com.engiweb.toolkit.common.BackendException)
                                throw (com.engiweb.toolkit.common.BackendException)clone;
                            else
                            throw Util.wrapException(clone);
                        } finally {
                            // Must run on every exit, including exceptions, to pair with
                            // _servant_preinvoke and free the servant.
                            _servant_postinvoke(so);
                        }
                        return;
                    }
                }
            } catch(TransactionRolledbackException tre) {
                // A rolled-back transaction surfaces as an EJB exception, with no message and the
                // original as its cause, so callers of the business interface see EJB exceptions
                // instead of RMI ones.
                throw new EJBTransactionRolledbackException(null, tre);
            } catch(RemoteException re) {
                // Any other RemoteException, including ones mapped from CORBA system exceptions,
                // becomes an unchecked EJBException.
                throw new EJBException(re);
            }
        } catch(Throwable undeclared$) {
            // Every throwable, declared or not, goes through rethrow$, so checked exceptions can
            // leave a method that declares only BackendException.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Same flow as the six-argument modify, but without the driver id. The distinct operation name
     * selects this overload on the server.
     */
    public void modify(com.engiweb.pm.entity.BeanList connectorList, com.norterix.ideasconnector.common.bean.DriverBean driver, String password, String confirmPassword, String oldPassword) throws com.engiweb.toolkit.common.BackendException {
        try {
            try {
                while (true) {
                    if(!Util.isLocal(this)) {

                        InputStream in = null;
                        org.omg.CORBA.SystemException sysex = null;
                        try {
                            // This overload's mangled name. Arguments must be written in the same
                            // order as the parameters listed here.
                            OutputStream out = (OutputStream)_request("modify__com_engiweb_pm_entity_BeanList__com_norterix_ideasconnector_common_bean_DriverBean__CORBA_WStringValue__CORBA_WStringValue__CORBA_WStringValue",true);
                            out.write_value((java.io.Serializable)connectorList, class$com$engiweb$pm$entity$BeanList != null ? class$com$engiweb$pm$entity$BeanList : (class$com$engiweb$pm$entity$BeanList = class$("com.engiweb.pm.entity.BeanList")));
                            out.write_value((java.io.Serializable)driver, class$com$norterix$ideasconnector$common$bean$DriverBean != null ? class$com$norterix$ideasconnector$common$bean$DriverBean : (class$com$norterix$ideasconnector$common$bean$DriverBean = class$("com.norterix.ideasconnector.common.bean.DriverBean")));
                            out.write_value((java.io.Serializable)password, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
                            out.write_value((java.io.Serializable)confirmPassword, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
                            out.write_value((java.io.Serializable)oldPassword, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
                            _invoke(out);
                        } catch(org.omg.CORBA.portable.ApplicationException ex) {
                            try {
                                in = (InputStream)ex.getInputStream();
                                String id = in.read_string();
                                if(id.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0"))
                                    throw (com.engiweb.toolkit.common.BackendException)in.read_value(class$com$engiweb$toolkit$common$BackendException != null ? class$com$engiweb$toolkit$common$BackendException : (class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException")));
                                else
                                throw new UnexpectedException(id);
                            } catch(org.omg.CORBA.SystemException readEx) {
                                sysex = readEx;
                            }
                        } catch(org.omg.CORBA.portable.RemarshalException ex) {
                            // the request has to be sent again
                            continue;
                        } catch(org.omg.CORBA.SystemException ex) {
                            sysex = ex;
                        } finally {
                            _releaseReply(in);
                        }
                        if(sysex != null)
                            throw Util.mapSystemException(sysex);
                        else
                        return;
                    }
                    ServantObject so = _servant_preinvoke("modify__com_engiweb_pm_entity_BeanList__com_norterix_ideasconnector_common_bean_DriverBean__CORBA_WStringValue__CORBA_WStringValue__CORBA_WStringValue", class$com$norterix$ideasconnector$common$interfaces$IDriver != null ? class$com$norterix$ideasconnector$common$interfaces$IDriver : (class$com$norterix$ideasconnector$common$interfaces$IDriver = class$("com.norterix.ideasconnector.common.interfaces.IDriver")));
                    if(so != null) {
                        Object arguments[] = {
                            connectorList, driver
                        };
                        try {
                            Object copies[] = Util.copyObjects(arguments, _orb());
                            com.engiweb.pm.entity.BeanList _connectorList = (com.engiweb.pm.entity.BeanList)copies[0];
                            com.norterix.ideasconnector.common.bean.DriverBean _driver = (com.norterix.ideasconnector.common.bean.DriverBean)copies[1];
                            ((IDriver)so.servant).modify(_connectorList, _driver, password, confirmPassword, oldPassword);
                        } catch(Throwable thr) {
                            Throwable clone = (Throwable)Util.copyObject(thr, _orb());
                            if(clone instanceof com.engiweb.toolkit.common.BackendException)
                                throw (com.engiweb.toolkit.common.BackendException)clone;
                            else
                            throw Util.wrapException(clone);
                        } finally {
                            _servant_postinvoke(so);
                        }
                        return;
                    }
                }
            } catch(TransactionRolledbackException tre) {
                throw new EJBTransactionRolledbackException(null, tre);
            } catch(RemoteException re) {
                throw new EJBException(re);
            }
        } catch(Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Same remote and local paths as modify, but the servant returns a boolean, which is read back
     * from the reply stream.
     */
    public boolean createDefaultConnectorMapping(com.norterix.ideasconnector.common.bean.ConnectorBean connector, com.norterix.ideasconnector.common.enums.ChannelMode channelMode, String ideasDriverId, String ideasDriverPassword) throws com.engiweb.toolkit.common.BackendException {
        try {
            try {
                while (true) {
                    if(!Util.isLocal(this)) {

                        InputStream in = null;
                        org.omg.CORBA.SystemException sysex = null;
                        try {
                            // Not overloaded, so the plain method name is used as the operation
                            // name.
                            OutputStream out = (OutputStream)_request("createDefaultConnectorMapping",true);
                            out.write_value((java.io.Serializable)connector, class$com$norterix$ideasconnector$common$bean$ConnectorBean != null ? class$com$norterix$ideasconnector$common$bean$ConnectorBean : (class$com$norterix$ideasconnector$common$bean$ConnectorBean = class$("com.norterix.ideasconnector.common.bean.ConnectorBean")));
                            out.write_value((java.io.Serializable)channelMode, class$com$norterix$ideasconnector$common$enums$ChannelMode != null ? class$com$norterix$ideasconnector$common$enums$ChannelMode : (class$com$norterix$ideasconnector$common$enums$ChannelMode = class$("com.norterix.ideasconnector.common.enums.ChannelMode")));
                            out.write_value((java.io.Serializable)ideasDriverId, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
                            out.write_value((java.io.Serializable)ideasDriverPassword, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
                            in = (InputStream)_invoke(out);
                            boolean result = in.read_boolean();
                            return result;
                        } catch(org.omg.CORBA.portable.ApplicationException ex) {
                            try {
                                in = (InputStream)ex.getInputStream();
                                String id = in.read_string();
                                if(id.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0"))
                                    throw (com.engiweb.toolkit.common.BackendException)in.read_value(class$com$engiweb$toolkit$common$BackendException != null ? class$com$engiweb$toolkit$common$BackendException : (class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException")));
                                else
                                throw new UnexpectedException(id);
                            } catch(org.omg.CORBA.SystemException readEx) {
                                sysex = readEx;
                            }
                        } catch(org.omg.CORBA.portable.RemarshalException ex) {
                            // the request has to be sent again
                            continue;
                        } catch(org.omg.CORBA.SystemException ex) {
                            sysex = ex;
                        } finally {
                            _releaseReply(in);
                        }
                        // Reached only after a caught system exception, because every successful
                        // path returns earlier. With sysex null here, the mapping call would get
                        // null.
                        throw Util.mapSystemException(sysex);
                    }
                    // If no servant is obtained, the loop retries, the same way modify does.
                    ServantObject so = _servant_preinvoke("createDefaultConnectorMapping", class$com$norterix$ideasconnector$common$interfaces$IDriver != null ? class$com$norterix$ideasconnector$common$interfaces$IDriver : (class$com$norterix$ideasconnector$common$interfaces$IDriver = class$("com.norterix.ideasconnector.common.interfaces.IDriver")));
                    if(so != null) {
                        Object arguments[] = {
                            connector, channelMode
                        };
                        try {
                            Object copies[] = Util.copyObjects(arguments, _orb());
                            com.norterix.ideasconnector.common.bean.ConnectorBean _connector = (com.norterix.ideasconnector.common.bean.ConnectorBean)copies[0];
                            com.norterix.ideasconnector.common.enums.ChannelMode _channelMode = (com.norterix.ideasconnector.common.enums.ChannelMode)copies[1];
                            // The result is a primitive, so it needs no copy before being
                            // returned.
                            boolean result = ((IDriver)so.servant).createDefaultConnectorMapping(_connector, _channelMode, ideasDriverId, ideasDriverPassword);
                            return result;
                        } catch(Throwable thr) {
                            Throwable clone = (Throwable)Util.copyObject(thr, _orb());
                            if(clone instanceof com.engiweb.toolkit.common.BackendException)
                                throw (com.engiweb.toolkit.common.BackendException)clone;
                            else
                            throw Util.wrapException(clone);
                        } finally {
                            _servant_postinvoke(so);
                        }
                    }
                }
            } catch(TransactionRolledbackException tre) {
                throw new EJBTransactionRolledbackException(null, tre);
            } catch(RemoteException re) {
                throw new EJBException(re);
            }
        } catch(Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

}

package com.norterix.ideasconnector.common.interfaces.remote;

import com.norterix.ideasconnector.common.bean.ConnectorBean;
import com.norterix.ideasconnector.common.enums.OperationMode;
import com.norterix.ideasconnector.common.interfaces.IConnector;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.Paging;
import com.engiweb.toolkit.common.BackendException;

import java.io.InputStream;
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
import org.omg.CORBA_2_3.portable.OutputStream;

/**
 * Client-side RMI-IIOP stub for ConnectorRemote; each method sends the call to the remote servant
 * or, when the servant is in the same ORB, calls it directly while keeping pass-by-value
 * semantics.
 */
public class _ConnectorRemote_Stub extends Stub implements ConnectorRemote, Remote {

    /**
     * Repository ids of the interfaces this stub supports, most derived first; the ORB matches
     * these against the server object's type.
     */
    private static final String[] _type_ids = {"RMI:com.norterix.ideasconnector.common.interfaces.remote.ConnectorRemote:0000000000000000",
            "RMI:com.norterix.ideasconnector.common.interfaces.IConnector:0000000000000000"};
    /**
     * Class objects used to type each marshalled value; each is filled on first use and then
     * reused.
     */
    static Class class$java$io$InputStream;
    static Class class$java$lang$String;
    static Class class$com$engiweb$toolkit$common$BackendException;
    static Class class$com$norterix$ideasconnector$common$interfaces$IConnector;
    static Class class$com$norterix$ideasconnector$common$bean$ConnectorBean;
    static Class class$com$norterix$ideasconnector$common$enums$OperationMode;
    static Class class$com$engiweb$pm$entity$Paging;
    static Class class$com$engiweb$pm$entity$BeanList;
    static Class array$B;
    static Class class$com$norterix$ideasconnector$common$bean$IBReconDeltaBean;
    static Class class$com$norterix$ideasconnector$common$bean$ConnectorPropertyBean;
    static Class class$java$util$List;

    /**
     * Gives the ORB the repository ids above for type checks and narrowing.
     */
    public String[] _ids() {
        return _type_ids;
    }

    @Override
    public boolean isConnectorXML(InputStream is, String objectName, String objectType) throws BackendException {
        boolean _invoke_result;
        try {
            try {
                // Repeats the call when the ORB asks for remarshalling or no local servant is available.
                while (true) {
                    // Remote path; every branch inside returns, throws or restarts the loop, so
                    // control reaches the local path below only when the object is local.
                    if (!Util.isLocal(this)) {
                        org.omg.CORBA_2_3.portable.InputStream in = null;
                        try {
                            try {
                                // The operation name must match the server's dispatch name, and
                                // true asks for a reply, which carries the boolean result.
                                OutputStream out = (OutputStream) _request("isConnectorXML", true);
                                // Arguments must be written in the same order and with the same
                                // declared types as the server reads them, or unmarshalling fails.
                                out.write_value((Serializable) is, (class$java$io$InputStream != null) ? class$java$io$InputStream
                                        : (class$java$io$InputStream = class$("java.io.InputStream")));
                                out.write_value((Serializable) objectName, (class$java$lang$String != null) ? class$java$lang$String
                                        : (class$java$lang$String = class$("java.lang.String")));
                                out.write_value((Serializable) objectType, (class$java$lang$String != null) ? class$java$lang$String
                                        : (class$java$lang$String = class$("java.lang.String")));
                                in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(out);
                                _invoke_result = in.read_boolean();
                                return _invoke_result;
                            } catch (ApplicationException e) {
                                in = (org.omg.CORBA_2_3.portable.InputStream) e.getInputStream();
                                // The reply begins with the repository id of the exception the
                                // server raised.
                                String _id = in.read_string();
                                // Only the declared BackendException is rebuilt; any other id
                                // reaches the caller as an UnexpectedException carrying that id.
                                if (_id.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0")) {
                                    throw (BackendException) in.read_value((class$com$engiweb$toolkit$common$BackendException != null)
                                            ? class$com$engiweb$toolkit$common$BackendException
                                            : (class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException")));
                                } else {
                                    throw new UnexpectedException(_id);
                                }
                            } catch (RemarshalException e) {
                                // The ORB asked for the request to be sent again, for example
                                // after a location forward, so the loop starts over.
                                continue;
                            }
                        } catch (SystemException e) {
                            // Turns CORBA system exceptions into the matching java.rmi
                            // RemoteException subtypes.
                            throw Util.mapSystemException(e);
                        } finally {
                            // The reply stream is handed back on every exit; it is still null if
                            // the failure happened before a reply arrived.
                            _releaseReply(in);
                        }
                    }
                    // Local path: asks the ORB for the co-located servant to call in-process.
                    ServantObject so = _servant_preinvoke("isConnectorXML",
                            (class$com$norterix$ideasconnector$common$interfaces$IConnector != null)
                            ? class$com$norterix$ideasconnector$common$interfaces$IConnector
                            : (class$com$norterix$ideasconnector$common$interfaces$IConnector = class$("com.norterix.ideasconnector.common.interfaces.IConnector")));
                    // No servant is available for a local call, so the loop tries again and may go
                    // remote.
                    if (so == null) {
                        continue;
                    }
                    try {
                        // The stream is copied so the servant cannot change the caller's object;
                        // the Strings are passed as they are because they are immutable.
                        InputStream tmp_is = (InputStream) Util.copyObject(is, _orb());
                        _invoke_result = ((IConnector) so.servant).isConnectorXML(tmp_is, objectName, objectType);
                        return _invoke_result;
                    } catch (Throwable ex) {
                        // Exceptions are copied as well, so the caller never holds an object
                        // shared with the servant.
                        Object exception = Util.copyObject(ex, _orb());
                        if (exception instanceof BackendException) {
                            throw (BackendException) exception;
                        }
                        // Any other throwable is wrapped so the caller sees the same kind of
                        // exception a remote call would produce.
                        throw Util.wrapException((Throwable) exception);
                    } finally {
                        // Must follow every successful preinvoke, including on error, to release
                        // the servant.
                        _servant_postinvoke(so);
                    }
                }
            } catch (TransactionRolledbackException e) {
                // This catch must come before RemoteException because
                // TransactionRolledbackException is a subclass of it; the rollback reaches EJB
                // callers as an EJBTransactionRolledbackException.
                throw new EJBTransactionRolledbackException(null, e);
            } catch (RemoteException e) {
                // Callers get unchecked EJB exceptions instead of RemoteException.
                throw new EJBException(e);
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public void setConnectorJob(ConnectorBean connBean, OperationMode opModeObject, boolean asyncInvocation,
            String objectName, String objectType, String userTender) throws BackendException {
        try {
            try {
                // Repeats the call when the ORB asks for remarshalling or no local servant is available.
                while (true) {
                    if (!Util.isLocal(this)) {
                        org.omg.CORBA_2_3.portable.InputStream in = null;
                        try {
                            try {
                                // No result is read for this void operation, so the reply stream
                                // is never kept and in stays null on success.
                                OutputStream out = (OutputStream) _request("setConnectorJob", true);
                                out.write_value((Serializable) connBean, (class$com$norterix$ideasconnector$common$bean$ConnectorBean != null)
                                        ? class$com$norterix$ideasconnector$common$bean$ConnectorBean
                                        : (class$com$norterix$ideasconnector$common$bean$ConnectorBean = class$("com.norterix.ideasconnector.common.bean.ConnectorBean")));
                                out.write_value((Serializable) opModeObject, (class$com$norterix$ideasconnector$common$enums$OperationMode != null)
                                        ? class$com$norterix$ideasconnector$common$enums$OperationMode
                                        : (class$com$norterix$ideasconnector$common$enums$OperationMode = class$(
                                                "com.norterix.ideasconnector.common.enums.OperationMode")));
                                // The boolean is written as a primitive without value typing; its
                                // position between the other arguments must match the server.
                                out.write_boolean(asyncInvocation);
                                out.write_value((Serializable) objectName, (class$java$lang$String != null) ? class$java$lang$String
                                        : (class$java$lang$String = class$("java.lang.String")));
                                out.write_value((Serializable) objectType, (class$java$lang$String != null) ? class$java$lang$String
                                        : (class$java$lang$String = class$("java.lang.String")));
                                out.write_value((Serializable) userTender, (class$java$lang$String != null) ? class$java$lang$String
                                        : (class$java$lang$String = class$("java.lang.String")));
                                _invoke(out);
                                return;
                            } catch (ApplicationException e) {
                                in = (org.omg.CORBA_2_3.portable.InputStream) e.getInputStream();
                                String _id = in.read_string();
                                if (_id.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0")) {
                                    throw (BackendException) in.read_value((class$com$engiweb$toolkit$common$BackendException != null)
                                            ? class$com$engiweb$toolkit$common$BackendException
                                            : (class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException")));
                                } else {
                                    throw new UnexpectedException(_id);
                                }
                            } catch (RemarshalException e) {
                                continue;
                            }
                        } catch (SystemException e) {
                            throw Util.mapSystemException(e);
                        } finally {
                            _releaseReply(in);
                        }
                    } else {
                        // Same local path as in isConnectorXML, placed in the else branch here.
                        ServantObject so = _servant_preinvoke("setConnectorJob",
                                (class$com$norterix$ideasconnector$common$interfaces$IConnector != null)
                                ? class$com$norterix$ideasconnector$common$interfaces$IConnector
                                : (class$com$norterix$ideasconnector$common$interfaces$IConnector = class$("com.norterix.ideasconnector.common.interfaces.IConnector")));
                        if (so == null) {
                            continue;
                        }
                        try {
                            // Only the mutable beans are copied, both in one call so that shared
                            // references between them survive the copy; the boolean and Strings
                            // are passed directly.
                            Object[] args = Util.copyObjects(new Object[] { connBean, opModeObject }, _orb());
                            ConnectorBean tmp_connBean = (ConnectorBean) args[0];
                            OperationMode tmp_opModeObject = (OperationMode) args[1];
                            ((IConnector) so.servant).setConnectorJob(tmp_connBean, tmp_opModeObject, asyncInvocation, objectName,
                                    objectType, userTender);
                            return;
                        } catch (Throwable ex) {
                            Object exception = Util.copyObject(ex, _orb());
                            if (exception instanceof BackendException) {
                                throw (BackendException) exception;
                            }
                            throw Util.wrapException((Throwable) exception);
                        } finally {
                            _servant_postinvoke(so);
                        }
                    }
                }
            } catch (TransactionRolledbackException e) {
                throw new EJBTransactionRolledbackException(null, e);
            } catch (RemoteException e) {
                throw new EJBException(e);
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public BeanList findIBSyncChannel(ConnectorBean connBean, Paging paging, String objectName, String objectType)
            throws BackendException {
        BeanList _invoke_result;
        try {
            try {
                // Repeats the call when the ORB asks for remarshalling or no local servant is available.
                while (true) {
                    if (!Util.isLocal(this)) {
                        org.omg.CORBA_2_3.portable.InputStream in = null;
                        try {
                            try {
                                // The reply carries the BeanList, which is read back as a value of
                                // that class.
                                OutputStream out = (OutputStream) _request("findIBSyncChannel", true);
                                out.write_value((Serializable) connBean, (class$com$norterix$ideasconnector$common$bean$ConnectorBean != null)
                                        ? class$com$norterix$ideasconnector$common$bean$ConnectorBean
                                        : (class$com$norterix$ideasconnector$common$bean$ConnectorBean = class$("com.norterix.ideasconnector.common.bean.ConnectorBean")));
                                // The Paging value is sent by value; changes the server makes to
                                // it do not reach the caller's object.
                                out.write_value((Serializable) paging, (class$com$engiweb$pm$entity$Paging != null) ? class$com$engiweb$pm$entity$Paging
                                        : (class$com$engiweb$pm$entity$Paging = class$("com.engiweb.pm.entity.Paging")));
                                out.write_value((Serializable) objectName, (class$java$lang$String != null) ? class$java$lang$String
                                        : (class$java$lang$String = class$("java.lang.String")));
                                out.write_value((Serializable) objectType, (class$java$lang$String != null) ? class$java$lang$String
                                        : (class$java$lang$String = class$("java.lang.String")));
                                in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(out);
                                _invoke_result = (BeanList) in.read_value((class$com$engiweb$pm$entity$BeanList != null)
                                        ? class$com$engiweb$pm$entity$BeanList
                                        : (class$com$engiweb$pm$entity$BeanList = class$("com.engiweb.pm.entity.BeanList")));
                                return _invoke_result;
                            } catch (ApplicationException e) {
                                in = (org.omg.CORBA_2_3.portable.InputStream) e.getInputStream();
                                String _id = in.read_string();
                                if (_id.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0")) {
                                    throw (BackendException) in.read_value((class$com$engiweb$toolkit$common$BackendException != null)
                                            ? class$com$engiweb$toolkit$common$BackendException
                                            : (class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException")));
                                } else {
                                    throw new UnexpectedException(_id);
                                }
                            } catch (RemarshalException e) {
                                continue;
                            }
                        } catch (SystemException e) {
                            throw Util.mapSystemException(e);
                        } finally {
                            _releaseReply(in);
                        }
                    }
                    ServantObject so = _servant_preinvoke("findIBSyncChannel",
                            (class$com$norterix$ideasconnector$common$interfaces$IConnector != null)
                            ? class$com$norterix$ideasconnector$common$interfaces$IConnector
                            : (class$com$norterix$ideasconnector$common$interfaces$IConnector = class$("com.norterix.ideasconnector.common.interfaces.IConnector")));
                    if (so == null) {
                        continue;
                    }
                    try {
                        // Both arguments are copied together, keeping any reference they share.
                        Object[] args = Util.copyObjects(new Object[] { connBean, paging }, _orb());
                        ConnectorBean tmp_connBean = (ConnectorBean) args[0];
                        Paging tmp_paging = (Paging) args[1];
                        // The result is copied too, so the caller gets the same independent
                        // BeanList a remote call would return.
                        _invoke_result = (BeanList) Util.copyObject(((IConnector) so.servant).findIBSyncChannel(tmp_connBean,
                                tmp_paging, objectName, objectType), _orb());
                        return _invoke_result;
                    } catch (Throwable ex) {
                        Object exception = Util.copyObject(ex, _orb());
                        if (exception instanceof BackendException) {
                            throw (BackendException) exception;
                        }
                        throw Util.wrapException((Throwable) exception);
                    } finally {
                        _servant_postinvoke(so);
                    }
                }
            } catch (TransactionRolledbackException e) {
                throw new EJBTransactionRolledbackException(null, e);
            } catch (RemoteException e) {
                throw new EJBException(e);
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

}

package com.norterix.ideasconnector.common.interfaces.remote;

import com.norterix.ideasconnector.common.bean.ConnectorBean;
import com.norterix.ideasconnector.common.enums.OperationMode;
import com.norterix.ideasconnector.common.interfaces.IConnector;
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
import org.omg.CORBA_2_3.portable.OutputStream;

/**
 * Client-side IIOP stub for ConnectorRemote. Each method goes over the ORB when the target is
 * remote, or calls the co-located IConnector servant directly when it is local. Both paths keep
 * pass-by-value behaviour and the BackendException contract.
 */
public class _ConnectorRemote_Stub
extends Stub
implements ConnectorRemote, Remote {
    /**
     * These Class fields start null and are filled the first time a method needs them, then
     * reused. Every use checks for null first, so the order in which the methods are first called
     * does not matter.
     */
    static Class class$java$lang$String;
    static Class class$com$engiweb$toolkit$common$BackendException;
    static Class class$com$norterix$ideasconnector$common$interfaces$IConnector;
    static Class class$com$norterix$ideasconnector$common$bean$ConnectorBean;
    static Class class$com$norterix$ideasconnector$common$enums$OperationMode;
    static Class class$com$engiweb$pm$entity$Paging;
    static Class class$com$engiweb$pm$entity$BeanList;
    /**
     * This holds the Class for byte[] and is used to read the exportConnector reply.
     */
    static Class array$B;

    /**
     * The arguments are marshalled as flag, then the bean, then the mode, then three strings. The
     * receiving side reads them in exactly this order, so reordering or retyping any parameter
     * breaks the remote call.
     */
    public void startConnector(ConnectorBean connectorBean, OperationMode operationMode, boolean flag, String param1, String param2, String param3) throws BackendException {
        try {
            try {
                // Retried whenever the ORB asks for remarshalling or the servant is not available
                while (true) {
                    // The remote path is used only when the ORB reports that the target is not
                    // co-located. Otherwise the loop falls through to the servant path below.
                    if (!Util.isLocal(this)) {
                        org.omg.CORBA_2_3.portable.InputStream reply = null;
                        try {
                            try {
                                // The true argument asks the ORB to expect a reply, so _invoke
                                // blocks until the server answers or fails.
                                OutputStream request = (OutputStream)this._request("startConnector", true);
                                // write_value is used even for Strings and enums so that null and
                                // shared references survive the round trip as valuetypes.
                                request.write_value((Serializable)connectorBean, class$com$norterix$ideasconnector$common$bean$ConnectorBean == null ? (class$com$norterix$ideasconnector$common$bean$ConnectorBean = _ConnectorRemote_Stub.class$("com.norterix.ideasconnector.common.bean.ConnectorBean")) : class$com$norterix$ideasconnector$common$bean$ConnectorBean);
                                request.write_value((Serializable)operationMode, class$com$norterix$ideasconnector$common$enums$OperationMode == null ? (class$com$norterix$ideasconnector$common$enums$OperationMode = _ConnectorRemote_Stub.class$("com.norterix.ideasconnector.common.enums.OperationMode")) : class$com$norterix$ideasconnector$common$enums$OperationMode);
                                request.write_boolean(flag);
                                request.write_value((Serializable)param1, class$java$lang$String == null ? (class$java$lang$String = _ConnectorRemote_Stub.class$("java.lang.String")) : class$java$lang$String);
                                request.write_value((Serializable)param2, class$java$lang$String == null ? (class$java$lang$String = _ConnectorRemote_Stub.class$("java.lang.String")) : class$java$lang$String);
                                request.write_value((Serializable)param3, class$java$lang$String == null ? (class$java$lang$String = _ConnectorRemote_Stub.class$("java.lang.String")) : class$java$lang$String);
                                // This call returns no value, so the reply stream is never read.
                                // The finally block still releases it.
                                this._invoke(request);
                                return;
                            }
                            catch (ApplicationException applicationException) {
                                reply = (org.omg.CORBA_2_3.portable.InputStream)applicationException.getInputStream();
                                String exceptionId = reply.read_string();
                                // Only this repository id is turned back into a checked
                                // BackendException. Any other application exception reaches the
                                // caller as an UnexpectedException carrying the id.
                                if (exceptionId.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0")) {
                                    throw (BackendException)reply.read_value(class$com$engiweb$toolkit$common$BackendException == null ? (class$com$engiweb$toolkit$common$BackendException = _ConnectorRemote_Stub.class$("com.engiweb.toolkit.common.BackendException")) : class$com$engiweb$toolkit$common$BackendException);
                                }
                                throw new UnexpectedException(exceptionId);
                            }
                            catch (RemarshalException remarshalException) {
                                // On a RemarshalException the ORB wants the request rebuilt, for
                                // example after a location forward. Looping back rebuilds it from
                                // the untouched original arguments.
                                continue;
                            }
                        }
                        catch (SystemException systemException) {
                            // CORBA system exceptions are turned into RemoteException subclasses.
                            // The outer handlers then wrap those in EJB exceptions.
                            throw Util.mapSystemException(systemException);
                        }
                        finally {
                            // The reply is released on every exit, including a throw. It is null
                            // when no reply was read, as when a void call returns normally.
                            this._releaseReply(reply);
                        }
                    }
                    // For a local call the servant must be obtained for the IConnector interface.
                    // A null result means the servant cannot be used right now, so the loop
                    // retries from the top, which may then take the remote path.
                    ServantObject servantObject = this._servant_preinvoke("startConnector", class$com$norterix$ideasconnector$common$interfaces$IConnector == null ? (class$com$norterix$ideasconnector$common$interfaces$IConnector = _ConnectorRemote_Stub.class$("com.norterix.ideasconnector.common.interfaces.IConnector")) : class$com$norterix$ideasconnector$common$interfaces$IConnector);
                    if (servantObject == null) {
                        continue;
                    }
                    try {
                        // Only the mutable arguments are copied, so the servant cannot change the
                        // caller's objects, as it could not over the wire. The boolean and the
                        // Strings are passed as they are. Both objects go in one call so that a
                        // reference shared between them stays shared in the copies.
                        Object[] copies = Util.copyObjects(new Object[]{connectorBean, operationMode}, this._orb());
                        ConnectorBean connectorBeanCopy = (ConnectorBean)copies[0];
                        OperationMode operationModeCopy = (OperationMode)copies[1];
                        ((IConnector)servantObject.servant).startConnector(connectorBeanCopy, operationModeCopy, flag, param1, param2, param3);
                        // A void result means there is nothing to copy back.
                        return;
                    }
                    catch (Throwable throwable) {
                        // Exceptions are copied too, so the caller never holds an object the
                        // servant can still change. BackendException keeps its checked type, and
                        // any other Throwable is wrapped the same way the remote path would report
                        // it.
                        Object copiedThrowable = Util.copyObject(throwable, this._orb());
                        if (copiedThrowable instanceof BackendException) {
                            throw (BackendException)copiedThrowable;
                        }
                        throw Util.wrapException((Throwable)copiedThrowable);
                    }
                    finally {
                        // Every successful _servant_preinvoke must be paired with this call,
                        // whether the invocation returns or throws.
                        this._servant_postinvoke(servantObject);
                    }
                }
            }
            catch (TransactionRolledbackException transactionRolledbackException) {
                // A rolled-back transaction is reported as the EJB-specific subtype. The null
                // message keeps only the cause.
                throw new EJBTransactionRolledbackException(null, transactionRolledbackException);
            }
            catch (RemoteException remoteException) {
                // Any other RemoteException becomes an unchecked EJBException, because the
                // business interface declares only BackendException.
                throw new EJBException(remoteException);
            }
        }
        catch (Throwable undeclared$) {
            // Anything not already handled is passed to rethrow$. Its result is thrown so the
            // compiler sees that this method never completes normally here.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * The wire order is the bean, the flag, the paging, then two strings. The receiving side
     * depends on this exact order.
     */
    public BeanList findFailedIBReconDeltas(ConnectorBean connectorBean, boolean flag, Paging paging, String param1, String param2) throws BackendException {
        try {
            try {
                // Retried whenever the ORB asks for remarshalling or the servant is not available
                while (true) {
                    if (!Util.isLocal(this)) {
                        org.omg.CORBA_2_3.portable.InputStream reply = null;
                        try {
                            try {
                                OutputStream request = (OutputStream)this._request("findFailedIBReconDeltas", true);
                                request.write_value((Serializable)connectorBean, class$com$norterix$ideasconnector$common$bean$ConnectorBean == null ? (class$com$norterix$ideasconnector$common$bean$ConnectorBean = _ConnectorRemote_Stub.class$("com.norterix.ideasconnector.common.bean.ConnectorBean")) : class$com$norterix$ideasconnector$common$bean$ConnectorBean);
                                request.write_boolean(flag);
                                request.write_value((Serializable)paging, class$com$engiweb$pm$entity$Paging == null ? (class$com$engiweb$pm$entity$Paging = _ConnectorRemote_Stub.class$("com.engiweb.pm.entity.Paging")) : class$com$engiweb$pm$entity$Paging);
                                request.write_value((Serializable)param1, class$java$lang$String == null ? (class$java$lang$String = _ConnectorRemote_Stub.class$("java.lang.String")) : class$java$lang$String);
                                request.write_value((Serializable)param2, class$java$lang$String == null ? (class$java$lang$String = _ConnectorRemote_Stub.class$("java.lang.String")) : class$java$lang$String);
                                // The BeanList result has to be read from this reply stream before
                                // the finally block releases it.
                                reply = (org.omg.CORBA_2_3.portable.InputStream)this._invoke(request);
                                BeanList result = (BeanList)reply.read_value(class$com$engiweb$pm$entity$BeanList == null ? (class$com$engiweb$pm$entity$BeanList = _ConnectorRemote_Stub.class$("com.engiweb.pm.entity.BeanList")) : class$com$engiweb$pm$entity$BeanList);
                                return result;
                            }
                            catch (ApplicationException applicationException) {
                                reply = (org.omg.CORBA_2_3.portable.InputStream)applicationException.getInputStream();
                                String exceptionId = reply.read_string();
                                // The same repository-id check as in startConnector applies here.
                                // Only BackendException is rebuilt as itself.
                                if (exceptionId.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0")) {
                                    throw (BackendException)reply.read_value(class$com$engiweb$toolkit$common$BackendException == null ? (class$com$engiweb$toolkit$common$BackendException = _ConnectorRemote_Stub.class$("com.engiweb.toolkit.common.BackendException")) : class$com$engiweb$toolkit$common$BackendException);
                                }
                                throw new UnexpectedException(exceptionId);
                            }
                            catch (RemarshalException remarshalException) {
                                continue;
                            }
                        }
                        catch (SystemException systemException) {
                            throw Util.mapSystemException(systemException);
                        }
                        finally {
                            this._releaseReply(reply);
                        }
                    }
                    ServantObject servantObject = this._servant_preinvoke("findFailedIBReconDeltas", class$com$norterix$ideasconnector$common$interfaces$IConnector == null ? (class$com$norterix$ideasconnector$common$interfaces$IConnector = _ConnectorRemote_Stub.class$("com.norterix.ideasconnector.common.interfaces.IConnector")) : class$com$norterix$ideasconnector$common$interfaces$IConnector);
                    if (servantObject == null) {
                        continue;
                    }
                    try {
                        // The bean and the paging are copied together so the servant works on
                        // private copies, just as it would on deserialized ones.
                        Object[] copies = Util.copyObjects(new Object[]{connectorBean, paging}, this._orb());
                        ConnectorBean connectorBeanCopy = (ConnectorBean)copies[0];
                        Paging pagingCopy = (Paging)copies[1];
                        // The returned BeanList is also copied, so the caller and the servant
                        // never share the list or its beans.
                        return (BeanList)Util.copyObject(((IConnector)servantObject.servant).findFailedIBReconDeltas(connectorBeanCopy, flag, pagingCopy, param1, param2), this._orb());
                    }
                    catch (Throwable throwable) {
                        Object copiedThrowable = Util.copyObject(throwable, this._orb());
                        if (copiedThrowable instanceof BackendException) {
                            throw (BackendException)copiedThrowable;
                        }
                        throw Util.wrapException((Throwable)copiedThrowable);
                    }
                    finally {
                        this._servant_postinvoke(servantObject);
                    }
                }
            }
            catch (TransactionRolledbackException transactionRolledbackException) {
                throw new EJBTransactionRolledbackException(null, transactionRolledbackException);
            }
            catch (RemoteException remoteException) {
                throw new EJBException(remoteException);
            }
        }
        catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * The wire order is the bean, then three strings, and the result comes back as a byte[]
     * valuetype.
     */
    public byte[] exportConnector(ConnectorBean connectorBean, String param1, String param2, String param3) throws BackendException {
        try {
            try {
                // Retried whenever the ORB asks for remarshalling or the servant is not available
                while (true) {
                    if (!Util.isLocal(this)) {
                        org.omg.CORBA_2_3.portable.InputStream reply = null;
                        try {
                            try {
                                OutputStream request = (OutputStream)this._request("exportConnector", true);
                                request.write_value((Serializable)connectorBean, class$com$norterix$ideasconnector$common$bean$ConnectorBean == null ? (class$com$norterix$ideasconnector$common$bean$ConnectorBean = _ConnectorRemote_Stub.class$("com.norterix.ideasconnector.common.bean.ConnectorBean")) : class$com$norterix$ideasconnector$common$bean$ConnectorBean);
                                request.write_value((Serializable)param1, class$java$lang$String == null ? (class$java$lang$String = _ConnectorRemote_Stub.class$("java.lang.String")) : class$java$lang$String);
                                request.write_value((Serializable)param2, class$java$lang$String == null ? (class$java$lang$String = _ConnectorRemote_Stub.class$("java.lang.String")) : class$java$lang$String);
                                request.write_value((Serializable)param3, class$java$lang$String == null ? (class$java$lang$String = _ConnectorRemote_Stub.class$("java.lang.String")) : class$java$lang$String);
                                reply = (org.omg.CORBA_2_3.portable.InputStream)this._invoke(request);
                                // The array is read as a value, so a null result from the server
                                // arrives as null rather than an empty array.
                                byte[] result = (byte[])reply.read_value(array$B == null ? (array$B = _ConnectorRemote_Stub.class$("[B")) : array$B);
                                return result;
                            }
                            catch (ApplicationException applicationException) {
                                reply = (org.omg.CORBA_2_3.portable.InputStream)applicationException.getInputStream();
                                String exceptionId = reply.read_string();
                                if (exceptionId.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0")) {
                                    throw (BackendException)reply.read_value(class$com$engiweb$toolkit$common$BackendException == null ? (class$com$engiweb$toolkit$common$BackendException = _ConnectorRemote_Stub.class$("com.engiweb.toolkit.common.BackendException")) : class$com$engiweb$toolkit$common$BackendException);
                                }
                                throw new UnexpectedException(exceptionId);
                            }
                            catch (RemarshalException remarshalException) {
                                continue;
                            }
                        }
                        catch (SystemException systemException) {
                            throw Util.mapSystemException(systemException);
                        }
                        finally {
                            this._releaseReply(reply);
                        }
                    }
                    ServantObject servantObject = this._servant_preinvoke("exportConnector", class$com$norterix$ideasconnector$common$interfaces$IConnector == null ? (class$com$norterix$ideasconnector$common$interfaces$IConnector = _ConnectorRemote_Stub.class$("com.norterix.ideasconnector.common.interfaces.IConnector")) : class$com$norterix$ideasconnector$common$interfaces$IConnector);
                    if (servantObject == null) {
                        continue;
                    }
                    try {
                        // Only the bean needs a copy here, since the other arguments are Strings.
                        ConnectorBean connectorBeanCopy = (ConnectorBean)Util.copyObject(connectorBean, this._orb());
                        // The byte array is copied so that later writes by the servant into its
                        // own array cannot show up in the caller's result.
                        return (byte[])Util.copyObject(((IConnector)servantObject.servant).exportConnector(connectorBeanCopy, param1, param2, param3), this._orb());
                    }
                    catch (Throwable throwable) {
                        Object copiedThrowable = Util.copyObject(throwable, this._orb());
                        if (copiedThrowable instanceof BackendException) {
                            throw (BackendException)copiedThrowable;
                        }
                        throw Util.wrapException((Throwable)copiedThrowable);
                    }
                    finally {
                        this._servant_postinvoke(servantObject);
                    }
                }
            }
            catch (TransactionRolledbackException transactionRolledbackException) {
                throw new EJBTransactionRolledbackException(null, transactionRolledbackException);
            }
            catch (RemoteException remoteException) {
                throw new EJBException(remoteException);
            }
        }
        catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

}

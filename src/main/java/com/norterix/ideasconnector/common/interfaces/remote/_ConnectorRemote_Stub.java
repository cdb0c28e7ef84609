/*
 * Client-side RMI-IIOP stub for ConnectorRemote: each business method either marshals its
 * arguments into a CORBA request and decodes the reply, or, when the target servant lives in the
 * same ORB, calls the IConnector servant directly on ORB-made copies of its mutable arguments.
 * Every method loops until one of these paths returns or throws, starting another pass on
 * RemarshalException or when no local servant is handed out. Server failures are decoded by
 * repository id into BackendException or UnexpectedException, CORBA system exceptions are mapped
 * to RemoteException, and RemoteExceptions become EJB exceptions. The lazily filled static Class
 * fields, resolved through class$, are shared by all methods as type hints for value marshalling.
 */
package com.norterix.ideasconnector.common.interfaces.remote;

import com.norterix.ideasconnector.common.bean.ConnectorBean;
import com.norterix.ideasconnector.common.bean.ConnectorPropertyBean;
import com.norterix.ideasconnector.common.bean.IBReconDeltaBean;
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
import java.util.List;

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
 * Extends javax.rmi.CORBA.Stub so the ORB supplies _request, _invoke, _releaseReply,
 * _servant_preinvoke, _servant_postinvoke and _orb; implements ConnectorRemote so callers see the
 * business interface, while the local path casts the servant to IConnector.
 */
public class _ConnectorRemote_Stub extends Stub implements ConnectorRemote, Remote {

    /**
     * Repository ids of the interfaces this stub claims to support; _ids hands this array to the
     * ORB when it checks whether a reference supports a type. Each entry has to match the id the
     * server side publishes, or such checks fail.
     */
    private static final String[] _type_ids = {"RMI:com.norterix.ideasconnector.common.interfaces.remote.ConnectorRemote:0000000000000000",
            "RMI:com.norterix.ideasconnector.common.interfaces.IConnector:0000000000000000"};
    /**
     * Class objects used as type hints when values are written and read. Each starts null and is
     * filled on first use by the inline pattern field != null ? field : (field = class$(name))
     * repeated in every method; a concurrent first use may resolve it twice, which only stores the
     * same Class again.
     */
    static Class class$java$io$InputStream;
    static Class class$java$lang$String;
    static Class class$com$engiweb$toolkit$common$BackendException;
    static Class class$com$norterix$ideasconnector$common$interfaces$IConnector;
    static Class class$com$norterix$ideasconnector$common$bean$ConnectorBean;
    static Class class$com$norterix$ideasconnector$common$enums$OperationMode;
    static Class class$com$engiweb$pm$entity$Paging;
    static Class class$com$engiweb$pm$entity$BeanList;
    /**
     * Holds the Class for byte[], resolved from the JVM array name "[B"; only exportConnector uses
     * it, to read its result as a value.
     */
    static Class array$B;
    static Class class$com$norterix$ideasconnector$common$bean$IBReconDeltaBean;
    /**
     * Class hint for ConnectorPropertyBean, needed only by findProperties when it writes its first
     * argument.
     */
    static Class class$com$norterix$ideasconnector$common$bean$ConnectorPropertyBean;
    /**
     * Class hint for java.util.List, used only by findOutOfTheBoxConnectors to read its result as
     * an abstract interface.
     */
    static Class class$java$util$List;

    /**
     * Returns the shared static array itself rather than a copy, so any change a caller makes to
     * it is seen by every stub instance.
     */
    public String[] _ids() {
        return _type_ids;
    }

    /**
     * Asks the connector whether the stream holds connector XML for the named object and type,
     * returning the boolean from the reply or from the in-process servant.
     */
    @Override
    public boolean isConnectorXML(InputStream is, String objectName, String objectType) throws BackendException {
        boolean _invoke_result;
        // The outer try catches every throwable for rethrow$; the inner try converts
        // RemoteExceptions into EJB exceptions before that.
        try {
            try {
                // Repeats the call when the ORB asks for remarshalling or no local servant is available.
                while (true) {
                    // Remote path, taken when the stub is not bound to a servant in this ORB. The
                    // check runs on every pass, so a retry can switch between the remote and the
                    // local path.
                    if (!Util.isLocal(this)) {
                        // Declared outside the inner try so the finally below can release whatever
                        // reply was obtained; it stays null when no reply stream was ever
                        // assigned.
                        org.omg.CORBA_2_3.portable.InputStream in = null;
                        try {
                            try {
                                // The operation name has to equal the one passed to
                                // _servant_preinvoke and the one the server dispatches on; true
                                // asks the ORB for a reply.
                                OutputStream out = (OutputStream) _request("isConnectorXML", true);
                                // Arguments are written in declaration order, stream then
                                // objectName then objectType, and the server reads them in that
                                // order. The stream goes out as a value, so it must be
                                // Serializable at run time; otherwise this cast throws
                                // ClassCastException before anything is sent.
                                out.write_value((Serializable) is, (class$java$io$InputStream != null) ? class$java$io$InputStream
                                        : (class$java$io$InputStream = class$("java.io.InputStream")));
                                // Strings go through write_value rather than write_string, which
                                // lets a null name travel as a null value.
                                out.write_value((Serializable) objectName, (class$java$lang$String != null) ? class$java$lang$String
                                        : (class$java$lang$String = class$("java.lang.String")));
                                out.write_value((Serializable) objectType, (class$java$lang$String != null) ? class$java$lang$String
                                        : (class$java$lang$String = class$("java.lang.String")));
                                in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(out);
                                // The reply body holds only the boolean, read from the position
                                // where the server wrote it.
                                _invoke_result = in.read_boolean();
                                return _invoke_result;
                            } catch (ApplicationException e) {
                                in = (org.omg.CORBA_2_3.portable.InputStream) e.getInputStream();
                                // The stream of an ApplicationException starts with the repository
                                // id of the thrown exception; that id has to be read before the
                                // exception body.
                                String _id = in.read_string();
                                // Only the BackendEx id is decoded into a typed exception; any
                                // other checked exception raised on the server surfaces here as
                                // UnexpectedException carrying the id.
                                if (_id.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0")) {
                                    throw (BackendException) in.read_value((class$com$engiweb$toolkit$common$BackendException != null)
                                            ? class$com$engiweb$toolkit$common$BackendException
                                            : (class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException")));
                                } else {
                                    // UnexpectedException extends RemoteException, so it is caught
                                    // by the outer RemoteException handler; an unknown id
                                    // therefore reaches the caller as EJBException wrapping
                                    // UnexpectedException(id).
                                    throw new UnexpectedException(_id);
                                }
                            } catch (RemarshalException e) {
                                // RemarshalException means the ORB wants the request sent again;
                                // the loop restarts at the locality check and marshals all three
                                // arguments afresh from the caller's originals.
                                continue;
                            }
                        } catch (SystemException e) {
                            // Maps a CORBA system exception to the matching RemoteException; for
                            // example TRANSACTION_ROLLEDBACK becomes
                            // TransactionRolledbackException and so, further out,
                            // EJBTransactionRolledbackException.
                            throw Util.mapSystemException(e);
                        } finally {
                            // Runs on every exit from the remote block, including return and
                            // continue, so the ORB can reclaim the reply stream.
                            _releaseReply(in);
                        }
                    }
                    // Reached only when isLocal was true, because every exit from the remote block
                    // returns, throws or continues. The second argument is the type the servant
                    // must implement for direct dispatch.
                    ServantObject so = _servant_preinvoke("isConnectorXML",
                            (class$com$norterix$ideasconnector$common$interfaces$IConnector != null)
                            ? class$com$norterix$ideasconnector$common$interfaces$IConnector
                            : (class$com$norterix$ideasconnector$common$interfaces$IConnector = class$("com.norterix.ideasconnector.common.interfaces.IConnector")));
                    // A null ServantObject means the servant can't be used in-process right now;
                    // the next pass re-evaluates isLocal and may take the remote path instead.
                    if (so == null) {
                        continue;
                    }
                    try {
                        // The stream is copied through the ORB so the servant gets pass-by-value
                        // semantics as over the wire; the two Strings are immutable and passed as
                        // they are.
                        InputStream tmp_is = (InputStream) Util.copyObject(is, _orb());
                        // Calls the implementation directly in this thread, with no marshalling of
                        // the Strings.
                        _invoke_result = ((IConnector) so.servant).isConnectorXML(tmp_is, objectName, objectType);
                        return _invoke_result;
                    } catch (Throwable ex) {
                        // The throwable is copied so the caller receives its own instance rather
                        // than one sharing state with the servant; this also covers failures
                        // raised while copying the stream.
                        Object exception = Util.copyObject(ex, _orb());
                        // A BackendException is rethrown as declared; any other throwable goes
                        // through Util.wrapException to become the client-side exception.
                        if (exception instanceof BackendException) {
                            throw (BackendException) exception;
                        }
                        throw Util.wrapException((Throwable) exception);
                    } finally {
                        // Has to run whenever _servant_preinvoke returned a servant, on success or
                        // failure, to close the local invocation.
                        _servant_postinvoke(so);
                    }
                }
            } catch (TransactionRolledbackException e) {
                // TransactionRolledbackException extends RemoteException, so this catch must stay
                // above the RemoteException one; it keeps the rollback visible to EJB callers.
                throw new EJBTransactionRolledbackException(null, e);
            } catch (RemoteException e) {
                // Any other RemoteException, from a mapped system exception, UnexpectedException
                // or Util.wrapException, becomes an unchecked EJBException.
                throw new EJBException(e);
            }
        } catch (Throwable undeclared$) {
            // Catches everything that left the inner block, including BackendException and the EJB
            // exceptions just built, and throws it again unchanged through rethrow$.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Submits a connector job in the given operation mode; being void, success is simply a reply
     * that carries no exception. Six arguments travel in signature order.
     */
    @Override
    public void setConnectorJob(ConnectorBean connBean, OperationMode opModeObject, boolean asyncInvocation,
            String objectName, String objectType, String userTender) throws BackendException {
        // Same two-level handling as isConnectorXML: the inner try maps RemoteExceptions to EJB
        // exceptions, the outer one rethrows anything through rethrow$.
        try {
            try {
                // Repeats the call when the ORB asks for remarshalling or no local servant is available.
                while (true) {
                    // Here the local path sits in an explicit else branch, so each pass takes
                    // exactly one of the two paths.
                    if (!Util.isLocal(this)) {
                        org.omg.CORBA_2_3.portable.InputStream in = null;
                        try {
                            try {
                                // The name setConnectorJob is used again for the local lookup
                                // below; the two must stay identical.
                                OutputStream out = (OutputStream) _request("setConnectorJob", true);
                                // ConnectorBean and OperationMode are written as values with their
                                // own Class hints; the order connBean, opModeObject,
                                // asyncInvocation, objectName, objectType, userTender must match
                                // the server's read order.
                                out.write_value((Serializable) connBean, (class$com$norterix$ideasconnector$common$bean$ConnectorBean != null)
                                        ? class$com$norterix$ideasconnector$common$bean$ConnectorBean
                                        : (class$com$norterix$ideasconnector$common$bean$ConnectorBean = class$("com.norterix.ideasconnector.common.bean.ConnectorBean")));
                                out.write_value((Serializable) opModeObject, (class$com$norterix$ideasconnector$common$enums$OperationMode != null)
                                        ? class$com$norterix$ideasconnector$common$enums$OperationMode
                                        : (class$com$norterix$ideasconnector$common$enums$OperationMode = class$(
                                                "com.norterix.ideasconnector.common.enums.OperationMode")));
                                // The flag is written as a primitive boolean, so unlike the
                                // value-encoded arguments around it, it can never be null.
                                out.write_boolean(asyncInvocation);
                                out.write_value((Serializable) objectName, (class$java$lang$String != null) ? class$java$lang$String
                                        : (class$java$lang$String = class$("java.lang.String")));
                                out.write_value((Serializable) objectType, (class$java$lang$String != null) ? class$java$lang$String
                                        : (class$java$lang$String = class$("java.lang.String")));
                                out.write_value((Serializable) userTender, (class$java$lang$String != null) ? class$java$lang$String
                                        : (class$java$lang$String = class$("java.lang.String")));
                                // Nothing is read from the reply of this void call, so its stream
                                // is not assigned to in.
                                _invoke(out);
                                return;
                            } catch (ApplicationException e) {
                                in = (org.omg.CORBA_2_3.portable.InputStream) e.getInputStream();
                                // Reads the exception's repository id first; the body that follows
                                // is decoded only when the id is BackendEx.
                                String _id = in.read_string();
                                if (_id.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0")) {
                                    throw (BackendException) in.read_value((class$com$engiweb$toolkit$common$BackendException != null)
                                            ? class$com$engiweb$toolkit$common$BackendException
                                            : (class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException")));
                                } else {
                                    // Any other id ends as EJBException wrapping this
                                    // UnexpectedException, through the RemoteException handler
                                    // further out.
                                    throw new UnexpectedException(_id);
                                }
                            } catch (RemarshalException e) {
                                // Sends the whole request again; all six arguments are marshalled
                                // once more from the caller's originals.
                                continue;
                            }
                        } catch (SystemException e) {
                            // A CORBA failure during _request or _invoke, for example a lost
                            // connection, becomes a RemoteException and then an EJBException.
                            throw Util.mapSystemException(e);
                        } finally {
                            // Releases the reply on every exit; on the success and remarshal paths
                            // in is still null here.
                            _releaseReply(in);
                        }
                    } else {
                        // Looks up the in-process servant under the same operation name as the
                        // remote request.
                        ServantObject so = _servant_preinvoke("setConnectorJob",
                                (class$com$norterix$ideasconnector$common$interfaces$IConnector != null)
                                ? class$com$norterix$ideasconnector$common$interfaces$IConnector
                                : (class$com$norterix$ideasconnector$common$interfaces$IConnector = class$("com.norterix.ideasconnector.common.interfaces.IConnector")));
                        // No usable local servant this time; the loop runs again and re-checks
                        // locality.
                        if (so == null) {
                            continue;
                        }
                        try {
                            // Only the bean and the mode are copied, in one copyObjects call so
                            // references shared between them stay shared in the copies; the
                            // boolean and the three Strings need no copy.
                            Object[] args = Util.copyObjects(new Object[] { connBean, opModeObject }, _orb());
                            ConnectorBean tmp_connBean = (ConnectorBean) args[0];
                            OperationMode tmp_opModeObject = (OperationMode) args[1];
                            ((IConnector) so.servant).setConnectorJob(tmp_connBean, tmp_opModeObject, asyncInvocation, objectName,
                                    objectType, userTender);
                            // A void local call returns as soon as the servant returns;
                            // _servant_postinvoke still runs in finally.
                            return;
                        } catch (Throwable ex) {
                            // The servant's throwable is copied before it reaches the caller, so
                            // the two sides never share the exception object.
                            Object exception = Util.copyObject(ex, _orb());
                            if (exception instanceof BackendException) {
                                throw (BackendException) exception;
                            }
                            // Throwables other than BackendException, including errors raised
                            // while copying arguments, become the client-side exception built by
                            // Util.wrapException.
                            throw Util.wrapException((Throwable) exception);
                        } finally {
                            // Paired with the _servant_preinvoke above; it runs only after a
                            // non-null servant was obtained.
                            _servant_postinvoke(so);
                        }
                    }
                }
            } catch (TransactionRolledbackException e) {
                // Listed before the RemoteException handler because it is a subclass of it.
                throw new EJBTransactionRolledbackException(null, e);
            } catch (RemoteException e) {
                // Reached for UnexpectedException, mapped system exceptions and wrapped servant
                // failures alike.
                throw new EJBException(e);
            }
        } catch (Throwable undeclared$) {
            // Rethrows the caught object unchanged; nothing is wrapped at this level.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Returns one page of IB sync channel data as a BeanList, selected by the connector bean, the
     * paging window and the object name and type.
     */
    @Override
    public BeanList findIBSyncChannel(ConnectorBean connBean, Paging paging, String objectName, String objectType)
            throws BackendException {
        // Receives the BeanList from whichever path finishes; both paths return it straight away.
        BeanList _invoke_result;
        try {
            try {
                // Repeats the call when the ORB asks for remarshalling or no local servant is available.
                while (true) {
                    // Remote path; every exit from it returns, throws or continues, so the code
                    // after this block runs only for a local stub.
                    if (!Util.isLocal(this)) {
                        // Stays null until a reply or an exception stream is obtained, so the
                        // finally can release exactly what was received.
                        org.omg.CORBA_2_3.portable.InputStream in = null;
                        try {
                            try {
                                // The operation name has to match the server's dispatch name and
                                // the local lookup below.
                                OutputStream out = (OutputStream) _request("findIBSyncChannel", true);
                                // The bean goes first, then paging, then objectName and
                                // objectType; the server reads the four values in this order.
                                out.write_value((Serializable) connBean, (class$com$norterix$ideasconnector$common$bean$ConnectorBean != null)
                                        ? class$com$norterix$ideasconnector$common$bean$ConnectorBean
                                        : (class$com$norterix$ideasconnector$common$bean$ConnectorBean = class$("com.norterix.ideasconnector.common.bean.ConnectorBean")));
                                // Paging is sent as a value, so the server works on its own copy
                                // of the page request and the caller's Paging is never changed by
                                // the call.
                                out.write_value((Serializable) paging, (class$com$engiweb$pm$entity$Paging != null) ? class$com$engiweb$pm$entity$Paging
                                        : (class$com$engiweb$pm$entity$Paging = class$("com.engiweb.pm.entity.Paging")));
                                out.write_value((Serializable) objectName, (class$java$lang$String != null) ? class$java$lang$String
                                        : (class$java$lang$String = class$("java.lang.String")));
                                // Both String filters use the shared String Class hint; a null
                                // filter travels as a null value.
                                out.write_value((Serializable) objectType, (class$java$lang$String != null) ? class$java$lang$String
                                        : (class$java$lang$String = class$("java.lang.String")));
                                in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(out);
                                // The reply body is a single BeanList value, rebuilt here with the
                                // BeanList hint; a null result arrives as null.
                                _invoke_result = (BeanList) in.read_value((class$com$engiweb$pm$entity$BeanList != null)
                                        ? class$com$engiweb$pm$entity$BeanList
                                        : (class$com$engiweb$pm$entity$BeanList = class$("com.engiweb.pm.entity.BeanList")));
                                return _invoke_result;
                            } catch (ApplicationException e) {
                                in = (org.omg.CORBA_2_3.portable.InputStream) e.getInputStream();
                                // The exception stream opens with the repository id, read before
                                // deciding how to decode the rest.
                                String _id = in.read_string();
                                // Only BackendEx is decoded into its own type; anything else
                                // becomes UnexpectedException below.
                                if (_id.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0")) {
                                    throw (BackendException) in.read_value((class$com$engiweb$toolkit$common$BackendException != null)
                                            ? class$com$engiweb$toolkit$common$BackendException
                                            : (class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException")));
                                } else {
                                    // Reaches the caller as EJBException wrapping this
                                    // UnexpectedException, via the RemoteException catch further
                                    // out.
                                    throw new UnexpectedException(_id);
                                }
                            } catch (RemarshalException e) {
                                // Starts a new pass, which checks locality again and rebuilds the
                                // request from scratch.
                                continue;
                            }
                        } catch (SystemException e) {
                            // A system exception thrown while reading the id or body is also
                            // mapped here, since this catch encloses the whole inner try.
                            throw Util.mapSystemException(e);
                        } finally {
                            // Runs before any return, throw or continue leaves the remote block.
                            _releaseReply(in);
                        }
                    }
                    // The expected type IConnector is the interface the servant is cast to a few
                    // lines below.
                    ServantObject so = _servant_preinvoke("findIBSyncChannel",
                            (class$com$norterix$ideasconnector$common$interfaces$IConnector != null)
                            ? class$com$norterix$ideasconnector$common$interfaces$IConnector
                            : (class$com$norterix$ideasconnector$common$interfaces$IConnector = class$("com.norterix.ideasconnector.common.interfaces.IConnector")));
                    // A null result means no local dispatch is possible at the moment; the loop
                    // tries again from the locality check.
                    if (so == null) {
                        continue;
                    }
                    try {
                        // bean and paging are copied together through the ORB; the String filters
                        // are immutable and passed unchanged.
                        Object[] args = Util.copyObjects(new Object[] { connBean, paging }, _orb());
                        ConnectorBean tmp_connBean = (ConnectorBean) args[0];
                        Paging tmp_paging = (Paging) args[1];
                        // The returned BeanList is copied as well, so later changes by the caller
                        // don't reach the servant's list and the other way round.
                        _invoke_result = (BeanList) Util.copyObject(((IConnector) so.servant).findIBSyncChannel(tmp_connBean,
                                tmp_paging, objectName, objectType), _orb());
                        return _invoke_result;
                    } catch (Throwable ex) {
                        // The servant's throwable is copied so the caller gets an independent
                        // instance.
                        Object exception = Util.copyObject(ex, _orb());
                        // BackendException is rethrown as declared; anything else is converted by
                        // Util.wrapException.
                        if (exception instanceof BackendException) {
                            throw (BackendException) exception;
                        }
                        throw Util.wrapException((Throwable) exception);
                    } finally {
                        // Closes the local invocation opened by _servant_preinvoke, whether the
                        // call returned or threw.
                        _servant_postinvoke(so);
                    }
                }
            } catch (TransactionRolledbackException e) {
                // Kept above the RemoteException catch because TransactionRolledbackException is
                // its subclass.
                throw new EJBTransactionRolledbackException(null, e);
            } catch (RemoteException e) {
                // Other RemoteExceptions turn into an unchecked EJBException.
                throw new EJBException(e);
            }
        } catch (Throwable undeclared$) {
            // Rethrows whatever escaped, checked or not, without wrapping it.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Resets the failed IB recon deltas of a connector between two timestamp Strings; isDocument
     * is sent as a primitive flag. Void, so only a failure carries information back.
     */
    public void resetFailedIBReconDeltas(ConnectorBean connectorBean, boolean isDocument, String fromTimeStamp, String toTimeStamp) throws BackendException {
        try {
            try {
                // Loops until a return or a throw; a RemarshalException or a null servant just
                // falls through to the end of the body and starts the next pass.
                while(true) {
                    if(!Util.isLocal(this)) {
                        // Only the ApplicationException branch assigns $in, because this void call
                        // never reads its normal reply.
                        org.omg.CORBA_2_3.portable.InputStream $in = null;

                        try {
                            // The operation name resetFailedIBReconDeltas is reused for the local
                            // lookup in the else branch.
                            OutputStream $out = (OutputStream)this._request("resetFailedIBReconDeltas", true);
                            // Write order is connectorBean, isDocument, fromTimeStamp,
                            // toTimeStamp; the server reads them in this order.
                            $out.write_value((Serializable)connectorBean, class$com$norterix$ideasconnector$common$bean$ConnectorBean != null?class$com$norterix$ideasconnector$common$bean$ConnectorBean:(class$com$norterix$ideasconnector$common$bean$ConnectorBean = class$("com.norterix.ideasconnector.common.bean.ConnectorBean")));
                            // The flag goes out as a primitive between the bean and the two
                            // Strings.
                            $out.write_boolean(isDocument);
                            // The timestamps are passed as Strings without parsing or checks here;
                            // a null bound travels as a null value.
                            $out.write_value((Serializable)fromTimeStamp, class$java$lang$String != null?class$java$lang$String:(class$java$lang$String = class$("java.lang.String")));
                            $out.write_value((Serializable)toTimeStamp, class$java$lang$String != null?class$java$lang$String:(class$java$lang$String = class$("java.lang.String")));
                            // The reply of this void operation is discarded; only an exception
                            // changes the outcome.
                            this._invoke($out);
                            return;
                        } catch (ApplicationException appException) {
                            // Nested try: a SystemException raised while reading the exception id
                            // or body is mapped here, inside the ApplicationException handler.
                            try {
                                // Takes the exception stream into $in so the finally below
                                // releases it.
                                $in = (org.omg.CORBA_2_3.portable.InputStream)appException.getInputStream();
                                String exceptionId = $in.read_string();
                                // A BackendEx id makes the body be read as a BackendException and
                                // thrown to the caller.
                                if(exceptionId.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0")) {
                                    throw (BackendException)$in.read_value(class$com$engiweb$toolkit$common$BackendException != null?class$com$engiweb$toolkit$common$BackendException:(class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException")));
                                }

                                // Reached only when the id is not BackendEx, since the branch
                                // above always throws.
                                throw new UnexpectedException(exceptionId);
                            } catch (SystemException systemException) {
                                // Maps a CORBA failure that occurs while decoding the exception to
                                // its RemoteException form.
                                throw Util.mapSystemException(systemException);
                            }
                        } catch (RemarshalException remarshalException) {
                            // the request is sent again
                        } catch (SystemException systemException) {
                            // Maps a SystemException from _request or _invoke the same way; the
                            // result later becomes an EJBException.
                            throw Util.mapSystemException(systemException);
                        } finally {
                            // Releases $in on every exit, including the empty RemarshalException
                            // handler that lets the loop run again.
                            this._releaseReply($in);
                        }
                    } else {
                        // Runs only for a local stub, because of the else; the expected type is
                        // IConnector.
                        ServantObject $so = this._servant_preinvoke("resetFailedIBReconDeltas", class$com$norterix$ideasconnector$common$interfaces$IConnector != null?class$com$norterix$ideasconnector$common$interfaces$IConnector:(class$com$norterix$ideasconnector$common$interfaces$IConnector = class$("com.norterix.ideasconnector.common.interfaces.IConnector")));
                        // With $so null nothing in this branch runs and the while loop starts
                        // another pass, without an explicit continue.
                        if($so != null) {
                            try {
                                // Only the bean is copied; the flag and the timestamp Strings are
                                // immutable.
                                ConnectorBean tmpConnectorBean = (ConnectorBean)Util.copyObject(connectorBean, this._orb());
                                ((IConnector)$so.servant).resetFailedIBReconDeltas(tmpConnectorBean, isDocument, fromTimeStamp, toTimeStamp);
                                // After a successful local call the finally still runs
                                // _servant_postinvoke before control leaves.
                                return;
                            } catch (Throwable servantException) {
                                // Copies the servant's throwable so the caller doesn't share it
                                // with server-side code.
                                Object copiedException = Util.copyObject(servantException, this._orb());
                                // A BackendException keeps its declared type for the caller.
                                if(copiedException instanceof BackendException) {
                                    throw (BackendException)copiedException;
                                }

                                // Any other throwable is turned into the client-side exception by
                                // Util.wrapException.
                                throw Util.wrapException((Throwable)copiedException);
                            } finally {
                                // Ends the local invocation that _servant_preinvoke started.
                                this._servant_postinvoke($so);
                            }
                        }
                    }
                }
            } catch (TransactionRolledbackException e) {
                // Subclass of RemoteException, so it has to be caught first to keep rollback
                // information.
                throw new EJBTransactionRolledbackException(null, e);
            } catch (RemoteException e) {
                // Remaining RemoteExceptions become EJBException.
                throw new EJBException(e);
            }
        } catch (Throwable undeclared$) {
            // Rethrows through rethrow$, which throws its argument unchanged.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Fetches one page of reconciliation channel entries for a connector within a timestamp range,
     * as a BeanList.
     */
    public BeanList findReconciliationChannel(ConnectorBean connectorBean, Paging paging, String fromTimeStamp, String toTimeStamp) throws BackendException {
        try {
            try {
                // Same retry loop as resetFailedIBReconDeltas: passes end only by return or throw.
                while(true) {
                    if(!Util.isLocal(this)) {
                        // Assigned either from _invoke or from the ApplicationException stream;
                        // the finally releases whichever it holds.
                        org.omg.CORBA_2_3.portable.InputStream $in = null;

                        try {
                            // Operation name findReconciliationChannel, also used for the
                            // in-process lookup below.
                            OutputStream $out = (OutputStream)this._request("findReconciliationChannel", true);
                            // The bean is written first, then paging, then the two timestamp
                            // Strings; this order is the wire contract with the server.
                            $out.write_value((Serializable)connectorBean, class$com$norterix$ideasconnector$common$bean$ConnectorBean != null?class$com$norterix$ideasconnector$common$bean$ConnectorBean:(class$com$norterix$ideasconnector$common$bean$ConnectorBean = class$("com.norterix.ideasconnector.common.bean.ConnectorBean")));
                            // Paging is sent as a value, so the server receives its own copy of
                            // the page request.
                            $out.write_value((Serializable)paging, class$com$engiweb$pm$entity$Paging != null?class$com$engiweb$pm$entity$Paging:(class$com$engiweb$pm$entity$Paging = class$("com.engiweb.pm.entity.Paging")));
                            // fromTimeStamp is passed as given; no range check happens in the
                            // stub.
                            $out.write_value((Serializable)fromTimeStamp, class$java$lang$String != null?class$java$lang$String:(class$java$lang$String = class$("java.lang.String")));
                            $out.write_value((Serializable)toTimeStamp, class$java$lang$String != null?class$java$lang$String:(class$java$lang$String = class$("java.lang.String")));
                            // The reply stream is kept in $in so the finally block releases it
                            // after the BeanList is read.
                            $in = (org.omg.CORBA_2_3.portable.InputStream)this._invoke($out);
                            // The result is a single BeanList value; a null from the server stays
                            // null.
                            BeanList result = (BeanList)$in.read_value(class$com$engiweb$pm$entity$BeanList != null?class$com$engiweb$pm$entity$BeanList:(class$com$engiweb$pm$entity$BeanList = class$("com.engiweb.pm.entity.BeanList")));
                            return result;
                        } catch (ApplicationException appException) {
                            // Nested try so a SystemException while decoding the exception is
                            // mapped to a RemoteException.
                            try {
                                $in = (org.omg.CORBA_2_3.portable.InputStream)appException.getInputStream();
                                // The repository id comes first in the exception stream.
                                String exceptionId = $in.read_string();
                                // Only BackendEx is decoded to its own exception class.
                                if(exceptionId.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0")) {
                                    throw (BackendException)$in.read_value(class$com$engiweb$toolkit$common$BackendException != null?class$com$engiweb$toolkit$common$BackendException:(class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException")));
                                }

                                // An unknown server exception reaches the caller as EJBException
                                // wrapping this UnexpectedException.
                                throw new UnexpectedException(exceptionId);
                            } catch (SystemException systemException) {
                                // Handles CORBA failures that occur while the exception is being
                                // decoded.
                                throw Util.mapSystemException(systemException);
                            }
                        } catch (RemarshalException remarshalException) {
                            // the request is sent again
                        } catch (SystemException systemException) {
                            // Handles CORBA failures from _request, _invoke or reading the
                            // BeanList.
                            throw Util.mapSystemException(systemException);
                        } finally {
                            // Releases the reply, or the exception stream, whichever $in refers
                            // to.
                            this._releaseReply($in);
                        }
                    } else {
                        // The local branch asks for the servant under the same operation name as
                        // the request.
                        ServantObject $so = this._servant_preinvoke("findReconciliationChannel", class$com$norterix$ideasconnector$common$interfaces$IConnector != null?class$com$norterix$ideasconnector$common$interfaces$IConnector:(class$com$norterix$ideasconnector$common$interfaces$IConnector = class$("com.norterix.ideasconnector.common.interfaces.IConnector")));
                        // A null $so skips the call, and the loop's next pass checks locality
                        // again.
                        if($so != null) {
                            try {
                                // Copies bean and paging in one call, so any object the two share
                                // is shared in the copies too.
                                Object[] copies = Util.copyObjects(new Object[]{connectorBean, paging}, this._orb());
                                // Index 0 holds the bean copy, matching the array built above.
                                ConnectorBean tmpConnectorBean = (ConnectorBean)copies[0];
                                // Index 1 holds the paging copy.
                                Paging tmpPaging = (Paging)copies[1];
                                // The servant's BeanList is copied before it is returned, keeping
                                // the caller's result apart from server-side state.
                                BeanList result = (BeanList)Util.copyObject(((IConnector)$so.servant).findReconciliationChannel(tmpConnectorBean, tmpPaging, fromTimeStamp, toTimeStamp), this._orb());
                                return result;
                            } catch (Throwable servantException) {
                                // The servant's throwable is copied to mirror how it would arrive
                                // over the wire.
                                Object copiedException = Util.copyObject(servantException, this._orb());
                                // BackendException keeps its declared type.
                                if(copiedException instanceof BackendException) {
                                    throw (BackendException)copiedException;
                                }

                                // Everything else is converted by Util.wrapException.
                                throw Util.wrapException((Throwable)copiedException);
                            } finally {
                                // Always paired with the preinvoke above once a servant was
                                // obtained.
                                this._servant_postinvoke($so);
                            }
                        }
                    }
                }
            } catch (TransactionRolledbackException e) {
                // Must precede the RemoteException catch, since TransactionRolledbackException
                // extends it.
                throw new EJBTransactionRolledbackException(null, e);
            } catch (RemoteException e) {
                // Converts the remaining RemoteExceptions to EJBException.
                throw new EJBException(e);
            }
        } catch (Throwable undeclared$) {
            // Lets every escaping throwable out unchanged through rethrow$.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Fetches one page of unprocessed outbound events for a connector within a timestamp range;
     * its marshalling matches findReconciliationChannel except for the operation name.
     */
    public BeanList findUnprocessedOutEvents(ConnectorBean connectorBean, Paging paging, String fromTimeStamp, String toTimeStamp) throws BackendException {
        try {
            try {
                // Retry loop: a RemarshalException or a null servant leads to another pass.
                while(true) {
                    if(!Util.isLocal(this)) {
                        // Null until a reply or exception stream is received.
                        org.omg.CORBA_2_3.portable.InputStream $in = null;

                        try {
                            // The operation name findUnprocessedOutEvents selects this method on
                            // the server and in the local lookup.
                            OutputStream $out = (OutputStream)this._request("findUnprocessedOutEvents", true);
                            // Four arguments in fixed order: bean, paging, fromTimeStamp,
                            // toTimeStamp.
                            $out.write_value((Serializable)connectorBean, class$com$norterix$ideasconnector$common$bean$ConnectorBean != null?class$com$norterix$ideasconnector$common$bean$ConnectorBean:(class$com$norterix$ideasconnector$common$bean$ConnectorBean = class$("com.norterix.ideasconnector.common.bean.ConnectorBean")));
                            // Paging travels as a value, so the server works on its own copy of
                            // it.
                            $out.write_value((Serializable)paging, class$com$engiweb$pm$entity$Paging != null?class$com$engiweb$pm$entity$Paging:(class$com$engiweb$pm$entity$Paging = class$("com.engiweb.pm.entity.Paging")));
                            // The timestamps are sent as String values without interpretation
                            // here.
                            $out.write_value((Serializable)fromTimeStamp, class$java$lang$String != null?class$java$lang$String:(class$java$lang$String = class$("java.lang.String")));
                            $out.write_value((Serializable)toTimeStamp, class$java$lang$String != null?class$java$lang$String:(class$java$lang$String = class$("java.lang.String")));
                            // Stores the reply in $in before reading it, so the finally releases
                            // it.
                            $in = (org.omg.CORBA_2_3.portable.InputStream)this._invoke($out);
                            // Reads the BeanList from the reply body; a null value stays null.
                            BeanList result = (BeanList)$in.read_value(class$com$engiweb$pm$entity$BeanList != null?class$com$engiweb$pm$entity$BeanList:(class$com$engiweb$pm$entity$BeanList = class$("com.engiweb.pm.entity.BeanList")));
                            return result;
                        } catch (ApplicationException appException) {
                            // A failure while decoding the exception is mapped by the nested catch
                            // below.
                            try {
                                $in = (org.omg.CORBA_2_3.portable.InputStream)appException.getInputStream();
                                // The exception's repository id precedes its body.
                                String exceptionId = $in.read_string();
                                // BackendEx is the only id turned into a typed exception.
                                if(exceptionId.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0")) {
                                    throw (BackendException)$in.read_value(class$com$engiweb$toolkit$common$BackendException != null?class$com$engiweb$toolkit$common$BackendException:(class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException")));
                                }

                                // Every other id becomes UnexpectedException and then EJBException
                                // further out.
                                throw new UnexpectedException(exceptionId);
                            } catch (SystemException systemException) {
                                // Maps a CORBA failure raised while decoding the exception.
                                throw Util.mapSystemException(systemException);
                            }
                        } catch (RemarshalException remarshalException) {
                            // the request is sent again
                        } catch (SystemException systemException) {
                            // Maps a CORBA failure raised by the request itself.
                            throw Util.mapSystemException(systemException);
                        } finally {
                            // Reclaims the reply stream on every exit from the remote block.
                            this._releaseReply($in);
                        }
                    } else {
                        // The local lookup uses the same operation name; the servant must
                        // implement IConnector.
                        ServantObject $so = this._servant_preinvoke("findUnprocessedOutEvents", class$com$norterix$ideasconnector$common$interfaces$IConnector != null?class$com$norterix$ideasconnector$common$interfaces$IConnector:(class$com$norterix$ideasconnector$common$interfaces$IConnector = class$("com.norterix.ideasconnector.common.interfaces.IConnector")));
                        // A null $so lets the loop run again without calling anything.
                        if($so != null) {
                            try {
                                // bean and paging are copied together; the timestamp Strings are
                                // passed unchanged.
                                Object[] copies = Util.copyObjects(new Object[]{connectorBean, paging}, this._orb());
                                ConnectorBean tmpConnectorBean = (ConnectorBean)copies[0];
                                Paging tmpPaging = (Paging)copies[1];
                                // The servant's BeanList is copied before it is returned, so the
                                // caller's result shares nothing with the servant.
                                BeanList result = (BeanList)Util.copyObject(((IConnector)$so.servant).findUnprocessedOutEvents(tmpConnectorBean, tmpPaging, fromTimeStamp, toTimeStamp), this._orb());
                                return result;
                            } catch (Throwable servantException) {
                                // Copies the servant's throwable.
                                Object copiedException = Util.copyObject(servantException, this._orb());
                                if(copiedException instanceof BackendException) {
                                    // BackendException is rethrown as declared.
                                    throw (BackendException)copiedException;
                                }

                                // Other throwables are converted by Util.wrapException.
                                throw Util.wrapException((Throwable)copiedException);
                            } finally {
                                // Ends the local invocation in every case.
                                this._servant_postinvoke($so);
                            }
                        }
                    }
                }
            } catch (TransactionRolledbackException e) {
                // The subclass is caught before RemoteException so rollback information survives.
                throw new EJBTransactionRolledbackException(null, e);
            } catch (RemoteException e) {
                // Remaining RemoteExceptions become EJBException.
                throw new EJBException(e);
            }
        } catch (Throwable undeclared$) {
            // Rethrows unchanged through rethrow$.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Creates a connector from a bean and a target configuration list and returns the
     * ConnectorBean the server produced. The caller's own bean is never updated, since the remote
     * path sends a serialized value and the local path passes a copy.
     */
    public ConnectorBean insert(final ConnectorBean connectorBean, final BeanList targetConfiguration, final String hostname, final String user, final String group) throws BackendException {
        try {
            try {
                // Loops until the request or the local call returns or throws.
                while (true) {
                    // Remote path; the local path after it runs only when this block was skipped.
                    if (!Util.isLocal(this)) {
                        // Stays null until _invoke returns or an exception stream is obtained.
                        org.omg.CORBA_2_3.portable.InputStream in = null;
                        try {
                            // The operation name insert is used again for the local lookup below.
                            OutputStream output = (OutputStream)this._request("insert", true);
                            // These ternaries test == null first, the reverse of earlier methods,
                            // but fill the same shared static fields.
                            output.write_value((Serializable)connectorBean, (class$com$norterix$ideasconnector$common$bean$ConnectorBean == null) ? (class$com$norterix$ideasconnector$common$bean$ConnectorBean = class$("com.norterix.ideasconnector.common.bean.ConnectorBean")) : class$com$norterix$ideasconnector$common$bean$ConnectorBean);
                            // Argument order is bean then target configuration; addProperties
                            // sends the same two values in the opposite order.
                            output.write_value((Serializable)targetConfiguration, (class$com$engiweb$pm$entity$BeanList == null) ? (class$com$engiweb$pm$entity$BeanList = class$("com.engiweb.pm.entity.BeanList")) : class$com$engiweb$pm$entity$BeanList);
                            // hostname, user and group follow as String values, in that order.
                            output.write_value((Serializable)hostname, (class$java$lang$String == null) ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String);
                            output.write_value((Serializable)user, (class$java$lang$String == null) ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String);
                            output.write_value((Serializable)group, (class$java$lang$String == null) ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String);
                            in = (org.omg.CORBA_2_3.portable.InputStream)this._invoke(output);
                            // The server's ConnectorBean is read back as a value; callers have to
                            // use this returned object.
                            final ConnectorBean value = (ConnectorBean)in.read_value((class$com$norterix$ideasconnector$common$bean$ConnectorBean == null) ? (class$com$norterix$ideasconnector$common$bean$ConnectorBean = class$("com.norterix.ideasconnector.common.bean.ConnectorBean")) : class$com$norterix$ideasconnector$common$bean$ConnectorBean);
                            return value;
                        }
                        catch (ApplicationException ex) {
                            in = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream();
                            // The repository id is read first from the exception stream.
                            final String id = in.read_string();
                            // Only BackendEx is decoded into its typed exception.
                            if (id.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0")) {
                                throw (BackendException)in.read_value((class$com$engiweb$toolkit$common$BackendException == null) ? (class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException")) : class$com$engiweb$toolkit$common$BackendException);
                            }
                            // Any other server exception reaches the caller as EJBException
                            // wrapping this UnexpectedException.
                            throw new UnexpectedException(id);
                        }
                        catch (RemarshalException ex2) {
                            // Sends the request again from the loop's top, re-checking locality
                            // first.
                            continue;
                        }
                        catch (SystemException ex3) {
                            // Maps CORBA failures from sending, receiving or decoding.
                            throw Util.mapSystemException(ex3);
                        }
                        finally {
                            // Releases the reply or exception stream, whichever in refers to.
                            this._releaseReply(in);
                        }
                    }
                    // Reached only when isLocal was true; asks the ORB for the in-process servant.
                    final ServantObject servantObject = this._servant_preinvoke("insert", (class$com$norterix$ideasconnector$common$interfaces$IConnector == null) ? (class$com$norterix$ideasconnector$common$interfaces$IConnector = class$("com.norterix.ideasconnector.common.interfaces.IConnector")) : class$com$norterix$ideasconnector$common$interfaces$IConnector);
                    // No servant available right now, so the loop tries again.
                    if (servantObject == null) {
                        continue;
                    }
                    try {
                        // bean and target configuration are copied in one call; hostname, user and
                        // group are immutable Strings passed as they are.
                        final Object[] copyObjects = Util.copyObjects(new Object[] { connectorBean, targetConfiguration }, this._orb());
                        // Index 0 is the bean copy, matching the argument array.
                        final ConnectorBean copyObject = (ConnectorBean)copyObjects[0];
                        // Index 1 is the target configuration copy.
                        final BeanList copyObject2 = (BeanList)copyObjects[1];
                        // The bean returned by the servant is copied too, so the caller and the
                        // servant never hold the same instance.
                        final ConnectorBean copyObject3 = (ConnectorBean)Util.copyObject(((IConnector)servantObject.servant).insert(copyObject, copyObject2, hostname, user, group), this._orb());
                        return copyObject3;
                    }
                    catch (Throwable t) {
                        // Copies the servant's throwable before it reaches the caller.
                        final Object copyObject4 = Util.copyObject(t, this._orb());
                        // BackendException stays as declared.
                        if (copyObject4 instanceof BackendException) {
                            throw (BackendException)copyObject4;
                        }
                        // Other throwables are converted by Util.wrapException.
                        throw Util.wrapException((Throwable)copyObject4);
                    }
                    finally {
                        // Closes the local invocation after success or failure.
                        this._servant_postinvoke(servantObject);
                    }
                }
            }
            catch (TransactionRolledbackException e) {
                // Caught before the RemoteException handler because it is a subclass.
                throw new EJBTransactionRolledbackException(null, e);
            }
            catch (RemoteException e) {
                // Other RemoteExceptions turn into EJBException.
                throw new EJBException(e);
            }
        }
        catch (Throwable undeclared) {
            // rethrows the original throwable unchecked
            throw rethrow$(undeclared);
        }
    }

    /**
     * Adds the properties in targetConfiguration to a connector; the BeanList comes first here,
     * unlike insert, and both sides of the wire have to agree on this order.
     */
    public void addProperties(final BeanList targetConfiguration, final ConnectorBean connectorBean, final String hostname, final String user, final String group) throws BackendException {
        try {
            try {
                // Loops until a return or a throw.
                while (true) {
                    // Remote path for a stub that is not bound in-process.
                    if (!Util.isLocal(this)) {
                        org.omg.CORBA_2_3.portable.InputStream in = null;
                        try {
                            // Operation name addProperties, repeated for the local lookup.
                            OutputStream output = (OutputStream)this._request("addProperties", true);
                            // The BeanList is written first, then the bean, then hostname, user
                            // and group.
                            output.write_value((Serializable)targetConfiguration, (class$com$engiweb$pm$entity$BeanList == null) ? (class$com$engiweb$pm$entity$BeanList = class$("com.engiweb.pm.entity.BeanList")) : class$com$engiweb$pm$entity$BeanList);
                            output.write_value((Serializable)connectorBean, (class$com$norterix$ideasconnector$common$bean$ConnectorBean == null) ? (class$com$norterix$ideasconnector$common$bean$ConnectorBean = class$("com.norterix.ideasconnector.common.bean.ConnectorBean")) : class$com$norterix$ideasconnector$common$bean$ConnectorBean);
                            output.write_value((Serializable)hostname, (class$java$lang$String == null) ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String);
                            output.write_value((Serializable)user, (class$java$lang$String == null) ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String);
                            output.write_value((Serializable)group, (class$java$lang$String == null) ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String);
                            // The reply of this void call is not read, so in stays null on
                            // success.
                            this._invoke(output);
                            return;
                        }
                        catch (ApplicationException ex) {
                            in = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream();
                            // Reads the exception's repository id before its body.
                            final String id = in.read_string();
                            // A BackendEx id is decoded and rethrown as BackendException.
                            if (id.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0")) {
                                throw (BackendException)in.read_value((class$com$engiweb$toolkit$common$BackendException == null) ? (class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException")) : class$com$engiweb$toolkit$common$BackendException);
                            }
                            // Unknown ids become UnexpectedException, and EJBException further
                            // out.
                            throw new UnexpectedException(id);
                        }
                        catch (RemarshalException ex2) {
                            // Re-sends the request on the next pass.
                            continue;
                        }
                        catch (SystemException ex3) {
                            // Maps a CORBA failure to a RemoteException.
                            throw Util.mapSystemException(ex3);
                        }
                        finally {
                            // Releases whatever stream in holds.
                            this._releaseReply(in);
                        }
                    }
                    // Local lookup under the same operation name.
                    final ServantObject servantObject = this._servant_preinvoke("addProperties", (class$com$norterix$ideasconnector$common$interfaces$IConnector == null) ? (class$com$norterix$ideasconnector$common$interfaces$IConnector = class$("com.norterix.ideasconnector.common.interfaces.IConnector")) : class$com$norterix$ideasconnector$common$interfaces$IConnector);
                    // The call runs only for a non-null servant; a null falls to the end of the
                    // loop body and the next pass retries.
                    if (servantObject != null) {
                        try {
                            // The BeanList and the bean are copied together in argument order; the
                            // three Strings are passed unchanged.
                            final Object[] copyObjects = Util.copyObjects(new Object[] { targetConfiguration, connectorBean }, this._orb());
                            final BeanList copyObject = (BeanList)copyObjects[0];
                            final ConnectorBean copyObject2 = (ConnectorBean)copyObjects[1];
                            ((IConnector)servantObject.servant).addProperties(copyObject, copyObject2, hostname, user, group);
                            return;
                        }
                        catch (Throwable t) {
                            // Copies the servant's throwable.
                            final Object copyObject3 = Util.copyObject(t, this._orb());
                            // A BackendException is rethrown with its declared type.
                            if (copyObject3 instanceof BackendException) {
                                throw (BackendException)copyObject3;
                            }
                            // Anything else is converted by Util.wrapException.
                            throw Util.wrapException((Throwable)copyObject3);
                        }
                        finally {
                            // Ends the local invocation.
                            this._servant_postinvoke(servantObject);
                        }
                    }
                }
            }
            catch (TransactionRolledbackException e) {
                // Subclass of RemoteException, so its handler comes first.
                throw new EJBTransactionRolledbackException(null, e);
            }
            catch (RemoteException e) {
                // Other RemoteExceptions become EJBException.
                throw new EJBException(e);
            }
        }
        catch (Throwable undeclared) {
            // rethrows the original throwable unchecked
            throw rethrow$(undeclared);
        }
    }

    /**
     * Deletes the given connector; hostname, user and group are sent after the bean. Void, so only
     * failures come back.
     */
    public void delete(final ConnectorBean connectorBean, final String hostname, final String user, final String group) throws BackendException {
        try {
            try {
                // Loops until success or an exception.
                while (true) {
                    // Remote path; skipped when the servant is in this ORB.
                    if (!Util.isLocal(this)) {
                        org.omg.CORBA_2_3.portable.InputStream in = null;
                        try {
                            // Operation name delete, the same as in the local lookup below.
                            OutputStream output = (OutputStream)this._request("delete", true);
                            // The bean is the only value-type object argument; three Strings
                            // follow it.
                            output.write_value((Serializable)connectorBean, (class$com$norterix$ideasconnector$common$bean$ConnectorBean == null) ? (class$com$norterix$ideasconnector$common$bean$ConnectorBean = class$("com.norterix.ideasconnector.common.bean.ConnectorBean")) : class$com$norterix$ideasconnector$common$bean$ConnectorBean);
                            output.write_value((Serializable)hostname, (class$java$lang$String == null) ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String);
                            output.write_value((Serializable)user, (class$java$lang$String == null) ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String);
                            output.write_value((Serializable)group, (class$java$lang$String == null) ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String);
                            // Nothing is read from the reply of this void call.
                            this._invoke(output);
                            return;
                        }
                        catch (ApplicationException ex) {
                            in = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream();
                            // The exception stream starts with the repository id.
                            final String id = in.read_string();
                            // Only BackendEx is decoded into a typed exception.
                            if (id.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0")) {
                                throw (BackendException)in.read_value((class$com$engiweb$toolkit$common$BackendException == null) ? (class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException")) : class$com$engiweb$toolkit$common$BackendException);
                            }
                            // Any other id surfaces as EJBException wrapping this
                            // UnexpectedException.
                            throw new UnexpectedException(id);
                        }
                        catch (RemarshalException ex2) {
                            // The ORB asked for the request to be sent again; the next pass does
                            // so.
                            continue;
                        }
                        catch (SystemException ex3) {
                            // Maps a CORBA failure to a RemoteException.
                            throw Util.mapSystemException(ex3);
                        }
                        finally {
                            // Releases the exception stream, if one was taken.
                            this._releaseReply(in);
                        }
                    }
                    // Local lookup under the delete operation name.
                    final ServantObject servantObject = this._servant_preinvoke("delete", (class$com$norterix$ideasconnector$common$interfaces$IConnector == null) ? (class$com$norterix$ideasconnector$common$interfaces$IConnector = class$("com.norterix.ideasconnector.common.interfaces.IConnector")) : class$com$norterix$ideasconnector$common$interfaces$IConnector);
                    // A null servant skips the call and the loop retries.
                    if (servantObject != null) {
                        try {
                            // Only the bean is copied before the call; hostname, user and group
                            // are immutable.
                            final ConnectorBean copyObject = (ConnectorBean)Util.copyObject(connectorBean, this._orb());
                            ((IConnector)servantObject.servant).delete(copyObject, hostname, user, group);
                            // Returns once the servant has deleted; postinvoke still runs in
                            // finally.
                            return;
                        }
                        catch (Throwable t) {
                            // Copies the servant's throwable so the caller gets its own instance.
                            final Object copyObject2 = Util.copyObject(t, this._orb());
                            // BackendException is rethrown unchanged in type.
                            if (copyObject2 instanceof BackendException) {
                                throw (BackendException)copyObject2;
                            }
                            // Other throwables are converted by Util.wrapException.
                            throw Util.wrapException((Throwable)copyObject2);
                        }
                        finally {
                            // Ends the local invocation opened above.
                            this._servant_postinvoke(servantObject);
                        }
                    }
                }
            }
            catch (TransactionRolledbackException e) {
                // Keeps transaction rollback distinct from other remote failures.
                throw new EJBTransactionRolledbackException(null, e);
            }
            catch (RemoteException e) {
                // Every other RemoteException becomes EJBException.
                throw new EJBException(e);
            }
        }
        catch (Throwable undeclared) {
            // rethrows the original throwable unchecked
            throw rethrow$(undeclared);
        }
    }

    /**
     * Starts a connector in the given operation mode; flag and param1 to param3 are forwarded to
     * the server without interpretation in the stub.
     */
    public void startConnector(ConnectorBean connectorBean, OperationMode operationMode, boolean flag, String param1, String param2, String param3) throws BackendException {
        try {
            try {
                // Retried whenever the ORB asks for remarshalling or the servant is not available
                while (true) {
                    // Remote path; each exit returns, throws or continues, so the code after this
                    // block runs only for a local stub.
                    if (!Util.isLocal(this)) {
                        // Null until a reply stream or exception stream is received.
                        org.omg.CORBA_2_3.portable.InputStream reply = null;
                        try {
                            try {
                                // The name startConnector must match the local lookup below and
                                // the server's dispatch name.
                                OutputStream request = (OutputStream)this._request("startConnector", true);
                                // _ConnectorRemote_Stub.class$ is the same static helper the other
                                // methods call unqualified; it fills the ConnectorBean hint on
                                // first use.
                                request.write_value((Serializable)connectorBean, class$com$norterix$ideasconnector$common$bean$ConnectorBean == null ? (class$com$norterix$ideasconnector$common$bean$ConnectorBean = _ConnectorRemote_Stub.class$("com.norterix.ideasconnector.common.bean.ConnectorBean")) : class$com$norterix$ideasconnector$common$bean$ConnectorBean);
                                // OperationMode is written as a value with its own Class hint,
                                // right after the bean.
                                request.write_value((Serializable)operationMode, class$com$norterix$ideasconnector$common$enums$OperationMode == null ? (class$com$norterix$ideasconnector$common$enums$OperationMode = _ConnectorRemote_Stub.class$("com.norterix.ideasconnector.common.enums.OperationMode")) : class$com$norterix$ideasconnector$common$enums$OperationMode);
                                // The flag is a primitive between the two values and the three
                                // Strings.
                                request.write_boolean(flag);
                                // param1, param2 and param3 follow in that order as String values.
                                request.write_value((Serializable)param1, class$java$lang$String == null ? (class$java$lang$String = _ConnectorRemote_Stub.class$("java.lang.String")) : class$java$lang$String);
                                request.write_value((Serializable)param2, class$java$lang$String == null ? (class$java$lang$String = _ConnectorRemote_Stub.class$("java.lang.String")) : class$java$lang$String);
                                request.write_value((Serializable)param3, class$java$lang$String == null ? (class$java$lang$String = _ConnectorRemote_Stub.class$("java.lang.String")) : class$java$lang$String);
                                // The void reply is not read.
                                this._invoke(request);
                                return;
                            }
                            catch (ApplicationException applicationException) {
                                // Takes the exception stream so the finally can release it.
                                reply = (org.omg.CORBA_2_3.portable.InputStream)applicationException.getInputStream();
                                // The repository id precedes the exception body.
                                String exceptionId = reply.read_string();
                                // Only BackendEx is decoded into a typed exception.
                                if (exceptionId.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0")) {
                                    throw (BackendException)reply.read_value(class$com$engiweb$toolkit$common$BackendException == null ? (class$com$engiweb$toolkit$common$BackendException = _ConnectorRemote_Stub.class$("com.engiweb.toolkit.common.BackendException")) : class$com$engiweb$toolkit$common$BackendException);
                                }
                                // Unknown ids reach the caller as EJBException wrapping
                                // UnexpectedException.
                                throw new UnexpectedException(exceptionId);
                            }
                            catch (RemarshalException remarshalException) {
                                // Starts another pass, which rebuilds the request.
                                continue;
                            }
                        }
                        catch (SystemException systemException) {
                            // Maps CORBA failures, including those while decoding the exception,
                            // to RemoteException.
                            throw Util.mapSystemException(systemException);
                        }
                        finally {
                            // Releases the reply on every exit from the remote block.
                            this._releaseReply(reply);
                        }
                    }
                    // Asks for the in-process servant under the startConnector name.
                    ServantObject servantObject = this._servant_preinvoke("startConnector", class$com$norterix$ideasconnector$common$interfaces$IConnector == null ? (class$com$norterix$ideasconnector$common$interfaces$IConnector = _ConnectorRemote_Stub.class$("com.norterix.ideasconnector.common.interfaces.IConnector")) : class$com$norterix$ideasconnector$common$interfaces$IConnector);
                    // None available; the loop checks locality again.
                    if (servantObject == null) {
                        continue;
                    }
                    try {
                        // bean and mode are copied in one call so objects they share remain shared
                        // in the copies.
                        Object[] copies = Util.copyObjects(new Object[]{connectorBean, operationMode}, this._orb());
                        // Index 0 holds the bean copy.
                        ConnectorBean connectorBeanCopy = (ConnectorBean)copies[0];
                        // Index 1 holds the operation mode copy.
                        OperationMode operationModeCopy = (OperationMode)copies[1];
                        ((IConnector)servantObject.servant).startConnector(connectorBeanCopy, operationModeCopy, flag, param1, param2, param3);
                        // Returns after the servant has started the connector; postinvoke runs in
                        // finally.
                        return;
                    }
                    catch (Throwable throwable) {
                        // Copies the servant's throwable before it is rethrown.
                        Object copiedThrowable = Util.copyObject(throwable, this._orb());
                        // BackendException keeps its declared type.
                        if (copiedThrowable instanceof BackendException) {
                            throw (BackendException)copiedThrowable;
                        }
                        // Anything else is converted by Util.wrapException.
                        throw Util.wrapException((Throwable)copiedThrowable);
                    }
                    finally {
                        // Ends the local invocation whether the servant returned or threw.
                        this._servant_postinvoke(servantObject);
                    }
                }
            }
            catch (TransactionRolledbackException transactionRolledbackException) {
                // Subclass of RemoteException, so it is caught first.
                throw new EJBTransactionRolledbackException(null, transactionRolledbackException);
            }
            catch (RemoteException remoteException) {
                // Other RemoteExceptions become EJBException.
                throw new EJBException(remoteException);
            }
        }
        catch (Throwable undeclared$) {
            // Rethrows every escaping throwable unchanged.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Returns one page of failed IB recon deltas for a connector; flag, paging and param1, param2
     * select what is returned.
     */
    public BeanList findFailedIBReconDeltas(ConnectorBean connectorBean, boolean flag, Paging paging, String param1, String param2) throws BackendException {
        try {
            try {
                // Retried whenever the ORB asks for remarshalling or the servant is not available
                while (true) {
                    // Remote path, taken while the stub is not bound in-process.
                    if (!Util.isLocal(this)) {
                        // Holds the reply so the finally can release it.
                        org.omg.CORBA_2_3.portable.InputStream reply = null;
                        try {
                            try {
                                // The operation name findFailedIBReconDeltas is reused for the
                                // local lookup.
                                OutputStream request = (OutputStream)this._request("findFailedIBReconDeltas", true);
                                // The bean is written first.
                                request.write_value((Serializable)connectorBean, class$com$norterix$ideasconnector$common$bean$ConnectorBean == null ? (class$com$norterix$ideasconnector$common$bean$ConnectorBean = _ConnectorRemote_Stub.class$("com.norterix.ideasconnector.common.bean.ConnectorBean")) : class$com$norterix$ideasconnector$common$bean$ConnectorBean);
                                // The primitive flag sits between the bean and the paging value;
                                // the server reads it at that position.
                                request.write_boolean(flag);
                                // Paging is sent as a value, so the server works on a copy.
                                request.write_value((Serializable)paging, class$com$engiweb$pm$entity$Paging == null ? (class$com$engiweb$pm$entity$Paging = _ConnectorRemote_Stub.class$("com.engiweb.pm.entity.Paging")) : class$com$engiweb$pm$entity$Paging);
                                // param1 and param2 follow as String values.
                                request.write_value((Serializable)param1, class$java$lang$String == null ? (class$java$lang$String = _ConnectorRemote_Stub.class$("java.lang.String")) : class$java$lang$String);
                                request.write_value((Serializable)param2, class$java$lang$String == null ? (class$java$lang$String = _ConnectorRemote_Stub.class$("java.lang.String")) : class$java$lang$String);
                                // The reply stream is kept in reply for release in finally.
                                reply = (org.omg.CORBA_2_3.portable.InputStream)this._invoke(request);
                                // Reads the BeanList result; a null value stays null.
                                BeanList result = (BeanList)reply.read_value(class$com$engiweb$pm$entity$BeanList == null ? (class$com$engiweb$pm$entity$BeanList = _ConnectorRemote_Stub.class$("com.engiweb.pm.entity.BeanList")) : class$com$engiweb$pm$entity$BeanList);
                                return result;
                            }
                            catch (ApplicationException applicationException) {
                                // Switches reply to the exception stream.
                                reply = (org.omg.CORBA_2_3.portable.InputStream)applicationException.getInputStream();
                                // The repository id comes first.
                                String exceptionId = reply.read_string();
                                // Only BackendEx is decoded into BackendException.
                                if (exceptionId.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0")) {
                                    throw (BackendException)reply.read_value(class$com$engiweb$toolkit$common$BackendException == null ? (class$com$engiweb$toolkit$common$BackendException = _ConnectorRemote_Stub.class$("com.engiweb.toolkit.common.BackendException")) : class$com$engiweb$toolkit$common$BackendException);
                                }
                                // Other ids end as EJBException wrapping UnexpectedException.
                                throw new UnexpectedException(exceptionId);
                            }
                            catch (RemarshalException remarshalException) {
                                // Re-sends on the next pass.
                                continue;
                            }
                        }
                        catch (SystemException systemException) {
                            // Maps CORBA failures to RemoteException.
                            throw Util.mapSystemException(systemException);
                        }
                        finally {
                            // Reclaims the reply or exception stream.
                            this._releaseReply(reply);
                        }
                    }
                    // Local lookup under the same name.
                    ServantObject servantObject = this._servant_preinvoke("findFailedIBReconDeltas", class$com$norterix$ideasconnector$common$interfaces$IConnector == null ? (class$com$norterix$ideasconnector$common$interfaces$IConnector = _ConnectorRemote_Stub.class$("com.norterix.ideasconnector.common.interfaces.IConnector")) : class$com$norterix$ideasconnector$common$interfaces$IConnector);
                    // A null servant means another pass.
                    if (servantObject == null) {
                        continue;
                    }
                    try {
                        // bean and paging are copied together; the flag and the two Strings are
                        // immutable.
                        Object[] copies = Util.copyObjects(new Object[]{connectorBean, paging}, this._orb());
                        // Index 0 is the bean copy.
                        ConnectorBean connectorBeanCopy = (ConnectorBean)copies[0];
                        // Index 1 is the paging copy.
                        Paging pagingCopy = (Paging)copies[1];
                        // The servant's BeanList is copied before it is returned, so the caller's
                        // result shares nothing with server-side objects.
                        return (BeanList)Util.copyObject(((IConnector)servantObject.servant).findFailedIBReconDeltas(connectorBeanCopy, flag, pagingCopy, param1, param2), this._orb());
                    }
                    catch (Throwable throwable) {
                        // Copies the servant's throwable.
                        Object copiedThrowable = Util.copyObject(throwable, this._orb());
                        // BackendException is rethrown as declared.
                        if (copiedThrowable instanceof BackendException) {
                            throw (BackendException)copiedThrowable;
                        }
                        // Other throwables are converted by Util.wrapException.
                        throw Util.wrapException((Throwable)copiedThrowable);
                    }
                    finally {
                        // Ends the local invocation.
                        this._servant_postinvoke(servantObject);
                    }
                }
            }
            catch (TransactionRolledbackException transactionRolledbackException) {
                // Caught before RemoteException, of which it is a subclass.
                throw new EJBTransactionRolledbackException(null, transactionRolledbackException);
            }
            catch (RemoteException remoteException) {
                // Other RemoteExceptions become EJBException.
                throw new EJBException(remoteException);
            }
        }
        catch (Throwable undeclared$) {
            // Rethrows unchanged through rethrow$.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Exports a connector and returns the export as a byte array; param1 to param3 are passed
     * through unchanged.
     */
    public byte[] exportConnector(ConnectorBean connectorBean, String param1, String param2, String param3) throws BackendException {
        try {
            try {
                // Retried whenever the ORB asks for remarshalling or the servant is not available
                while (true) {
                    // Remote path; the local path below runs only when this block was skipped.
                    if (!Util.isLocal(this)) {
                        // Holds the reply for release in finally.
                        org.omg.CORBA_2_3.portable.InputStream reply = null;
                        try {
                            try {
                                // The operation name exportConnector is also used for the local
                                // lookup.
                                OutputStream request = (OutputStream)this._request("exportConnector", true);
                                // The bean is written first, then the three Strings in order.
                                request.write_value((Serializable)connectorBean, class$com$norterix$ideasconnector$common$bean$ConnectorBean == null ? (class$com$norterix$ideasconnector$common$bean$ConnectorBean = _ConnectorRemote_Stub.class$("com.norterix.ideasconnector.common.bean.ConnectorBean")) : class$com$norterix$ideasconnector$common$bean$ConnectorBean);
                                request.write_value((Serializable)param1, class$java$lang$String == null ? (class$java$lang$String = _ConnectorRemote_Stub.class$("java.lang.String")) : class$java$lang$String);
                                request.write_value((Serializable)param2, class$java$lang$String == null ? (class$java$lang$String = _ConnectorRemote_Stub.class$("java.lang.String")) : class$java$lang$String);
                                request.write_value((Serializable)param3, class$java$lang$String == null ? (class$java$lang$String = _ConnectorRemote_Stub.class$("java.lang.String")) : class$java$lang$String);
                                // Stores the reply before reading it, so it is released even if
                                // decoding fails.
                                reply = (org.omg.CORBA_2_3.portable.InputStream)this._invoke(request);
                                // The byte array comes back as a value decoded with the array$B
                                // hint; a null array stays null.
                                byte[] result = (byte[])reply.read_value(array$B == null ? (array$B = _ConnectorRemote_Stub.class$("[B")) : array$B);
                                return result;
                            }
                            catch (ApplicationException applicationException) {
                                // Switches reply to the exception stream.
                                reply = (org.omg.CORBA_2_3.portable.InputStream)applicationException.getInputStream();
                                // The repository id precedes the exception body.
                                String exceptionId = reply.read_string();
                                // Only BackendEx is decoded into a typed exception.
                                if (exceptionId.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0")) {
                                    throw (BackendException)reply.read_value(class$com$engiweb$toolkit$common$BackendException == null ? (class$com$engiweb$toolkit$common$BackendException = _ConnectorRemote_Stub.class$("com.engiweb.toolkit.common.BackendException")) : class$com$engiweb$toolkit$common$BackendException);
                                }
                                // Other ids become UnexpectedException, then EJBException.
                                throw new UnexpectedException(exceptionId);
                            }
                            catch (RemarshalException remarshalException) {
                                // The request is sent again on the next pass.
                                continue;
                            }
                        }
                        catch (SystemException systemException) {
                            // Maps CORBA failures to RemoteException.
                            throw Util.mapSystemException(systemException);
                        }
                        finally {
                            // Releases the reply stream.
                            this._releaseReply(reply);
                        }
                    }
                    // Local lookup; the servant must implement IConnector.
                    ServantObject servantObject = this._servant_preinvoke("exportConnector", class$com$norterix$ideasconnector$common$interfaces$IConnector == null ? (class$com$norterix$ideasconnector$common$interfaces$IConnector = _ConnectorRemote_Stub.class$("com.norterix.ideasconnector.common.interfaces.IConnector")) : class$com$norterix$ideasconnector$common$interfaces$IConnector);
                    // None available, so the loop retries.
                    if (servantObject == null) {
                        continue;
                    }
                    try {
                        // Only the bean is copied; the three Strings pass as they are.
                        ConnectorBean connectorBeanCopy = (ConnectorBean)Util.copyObject(connectorBean, this._orb());
                        // The returned byte array is copied, so later writes to it by the caller
                        // or the servant stay separate.
                        return (byte[])Util.copyObject(((IConnector)servantObject.servant).exportConnector(connectorBeanCopy, param1, param2, param3), this._orb());
                    }
                    catch (Throwable throwable) {
                        // Copies the servant's throwable.
                        Object copiedThrowable = Util.copyObject(throwable, this._orb());
                        // BackendException keeps its declared type.
                        if (copiedThrowable instanceof BackendException) {
                            throw (BackendException)copiedThrowable;
                        }
                        // Anything else is converted by Util.wrapException.
                        throw Util.wrapException((Throwable)copiedThrowable);
                    }
                    finally {
                        // Ends the local invocation.
                        this._servant_postinvoke(servantObject);
                    }
                }
            }
            catch (TransactionRolledbackException transactionRolledbackException) {
                // Handled first because it is a RemoteException subclass.
                throw new EJBTransactionRolledbackException(null, transactionRolledbackException);
            }
            catch (RemoteException remoteException) {
                // Other RemoteExceptions become EJBException.
                throw new EJBException(remoteException);
            }
        }
        catch (Throwable undeclared$) {
            // Rethrows unchanged.
            throw rethrow$(undeclared$);
        }
    }

	/**
	 * Updates a connector's properties from beanListPar0; the three Strings are forwarded
	 * unchanged. The local path is written first here.
	 */
	public void updateProperties(BeanList beanListPar0, ConnectorBean connectorBeanPar1, String stringPar2, String stringPar3, String stringPar4) throws BackendException {  
		try {
			try {
				// Each pass runs either the local block, which always returns, throws or
				// continues, or the remote block that follows it.
				while (true) {
					// Local check comes first; the remote code after this block runs only when
					// isLocal is false.
					if(Util.isLocal(this))
					{
						// (Copy case)
						Object beanList;
						// Typed as Object because the copies come back in an Object array and are
						// cast only at the call.
						Object connectorBean;
						
						// Asks the ORB for the in-process servant under the updateProperties name.
						ServantObject servantObject = _servant_preinvoke("updateProperties", class$com$norterix$ideasconnector$common$interfaces$IConnector != null ? class$com$norterix$ideasconnector$common$interfaces$IConnector : (class$com$norterix$ideasconnector$common$interfaces$IConnector = class$("com.norterix.ideasconnector.common.interfaces.IConnector")));
						
						// No servant available yet: check locality again
						if(servantObject == null)
						{
							continue;
						}
						try {
							// A fresh two-slot array holds the BeanList at index 0 and the bean at
							// index 1; the reads after the copy rely on these positions.
							Object[] tmpArray = new Object[2];
							tmpArray[0] = ((java.lang.Object)(Object) (beanListPar0));
							tmpArray[1] = ((java.lang.Object)(Object) (connectorBeanPar1));						
							// copyObjects returns a new array of copies taken as one graph, so
							// objects shared between the two arguments stay shared in the copies.
							tmpArray  = Util.copyObjects(tmpArray, _orb());
							// Index 0 is the BeanList copy.
							beanList = tmpArray[0];				
							// Index 1 is the bean copy.
							connectorBean = tmpArray[1];
							
							((IConnector) servantObject.servant).
								updateProperties((BeanList) beanList, (ConnectorBean) connectorBean, stringPar2, stringPar3, stringPar4);
							
							// Returns after the servant is done; the finally still runs postinvoke
							// first.
							return;
						}
						catch (Throwable applicationException) {
							// Copies the servant's throwable so the caller gets its own instance.
							Object exCopy = Util.copyObject(applicationException, _orb());
							// BackendException is rethrown with its declared type.
							if(exCopy instanceof BackendException)
							{
								throw (BackendException) exCopy;
							}
							// Anything else is converted by Util.wrapException.
							throw Util.wrapException((Throwable) exCopy);
						}
						finally
						{
							// Ends the local invocation in every case.
							_servant_postinvoke(servantObject);
						}
					}
					// (end of Copy case)
					
					// (Stream case)
					org.omg.CORBA_2_3.portable.InputStream in0 = null;
					// Outer try maps SystemException and releases the reply; the inner one handles
					// ApplicationException and RemarshalException.
					try {
						try {
							// The operation name must match the local lookup above and the
							// server's dispatch name.
							OutputStream out = (OutputStream)_request("updateProperties", true);
							// (Write targets)
							out.write_value((Serializable) beanListPar0, class$com$engiweb$pm$entity$BeanList != null ? class$com$engiweb$pm$entity$BeanList : (class$com$engiweb$pm$entity$BeanList = class$("com.engiweb.pm.entity.BeanList")));
							// The bean follows the BeanList, matching the parameter order.
							out.write_value((Serializable) connectorBeanPar1, class$com$norterix$ideasconnector$common$bean$ConnectorBean != null ? class$com$norterix$ideasconnector$common$bean$ConnectorBean : (class$com$norterix$ideasconnector$common$bean$ConnectorBean = class$("com.norterix.ideasconnector.common.bean.ConnectorBean")));
							// stringPar2, stringPar3 and stringPar4 follow in order as String
							// values.
							out.write_value((Serializable) stringPar2, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
							out.write_value((Serializable) stringPar3, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
							out.write_value((Serializable) stringPar4, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
							// (Invoke method)
							_invoke(out);
							// The reply of this void call is not read.
							return;
						} catch (ApplicationException applicationException0) {
							// Takes the exception stream so the finally can release it.
							in0 = (org.omg.CORBA_2_3.portable.InputStream)applicationException0.getInputStream();
							
							// The repository id comes first in the exception stream.
							final String id = in0.read_string();
							
							// Only BackendEx is decoded into BackendException.
							if(id.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0"))
							{
								// Reads the exception body using the BackendException Class hint.
								final BackendException ex = (BackendException) in0.read_value(class$com$engiweb$toolkit$common$BackendException != null ? class$com$engiweb$toolkit$common$BackendException : (class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException")));
								throw ex;
							}
							else
								throw new UnexpectedException(id);
						} catch (RemarshalException remarshalException) {
							// Re-sends from the top of the loop, where locality is checked again.
							continue;
						}
					} catch (SystemException systemException) {
						// Maps CORBA failures to RemoteException, which becomes EJBException
						// further out.
						throw Util.mapSystemException(systemException);
					} finally {
						// Releases in0 on every exit from the remote block.
						_releaseReply(in0);
					}
					// (end of Stream case)
				}
			} catch (TransactionRolledbackException e) {
				// Caught before RemoteException, its superclass.
				throw new EJBTransactionRolledbackException(null, e);
			} catch (RemoteException e) {
				// Other RemoteExceptions become EJBException.
				throw new EJBException(e);
			}
		} catch (Throwable undeclared$) {
			// Rethrows every escaping throwable unchanged.
			throw rethrow$(undeclared$);
		}
	}

	/**
	 * Finds connectors matching the bean, paging window and two String filters, returning a
	 * BeanList; local path first, like updateProperties.
	 */
	public BeanList find(ConnectorBean connectorBeanPar0, Paging pagingPar1, String stringPar2, String stringPar3) throws BackendException {
		try {
			try {
				// A pass ends by return or throw, or by continue when no servant is handed out or
				// remarshalling is requested.
				while (true) {
					// Local path first; the remote block below is reached only when this is false.
					if(Util.isLocal(this))
					{
						// (Copy case)
						Object connectorBean;
						// Held as Object until it is cast at the call.
						Object paging;
						
						// Asks for the in-process servant under the name find.
						ServantObject servantObject = _servant_preinvoke("find", class$com$norterix$ideasconnector$common$interfaces$IConnector != null ? class$com$norterix$ideasconnector$common$interfaces$IConnector : (class$com$norterix$ideasconnector$common$interfaces$IConnector = class$("com.norterix.ideasconnector.common.interfaces.IConnector")));
						
						// No servant available yet: check locality again
						if(servantObject == null)
						{
							continue;
						}
						try {
							// Index 0 holds the bean, index 1 the paging window.
							Object[] tmpArray = new Object[2];
							tmpArray[0] = ((java.lang.Object)(Object) (connectorBeanPar0));
							tmpArray[1] = ((java.lang.Object)(Object) (pagingPar1));						
							// Copies both arguments as one graph and replaces the array with the
							// copies.
							tmpArray  = Util.copyObjects(tmpArray, _orb());
							// Index 0 is the bean copy.
							connectorBean = tmpArray[0];				
							// Index 1 is the paging copy.
							paging = tmpArray[1];
							
							// The servant's BeanList is copied before return, so the caller and
							// the servant never share the list.
							return (BeanList) Util.copyObject(((IConnector) servantObject.servant).
								find((ConnectorBean) connectorBean, (Paging) paging, stringPar2, stringPar3), _orb());
						}
						catch (Throwable applicationException) {
							// Copies the servant's throwable.
							Object exCopy = Util.copyObject(applicationException, _orb());
							// BackendException keeps its declared type.
							if(exCopy instanceof BackendException)
							{
								throw (BackendException) exCopy;
							}
							// Anything else is converted by Util.wrapException.
							throw Util.wrapException((Throwable) exCopy);
						}
						finally
						{
							// Ends the local invocation.
							_servant_postinvoke(servantObject);
						}
					}
					// (end of Copy case)
					
					// (Stream case)
					org.omg.CORBA_2_3.portable.InputStream in0 = null;
					// Outer try for SystemException mapping and reply release.
					try {
						try {
							// The operation name find selects this method on the server.
							OutputStream out = (OutputStream)_request("find", true);
							// (Write targets)
							out.write_value((Serializable) connectorBeanPar0, class$com$norterix$ideasconnector$common$bean$ConnectorBean != null ? class$com$norterix$ideasconnector$common$bean$ConnectorBean : (class$com$norterix$ideasconnector$common$bean$ConnectorBean = class$("com.norterix.ideasconnector.common.bean.ConnectorBean")));
							// Paging follows the bean, then the two filters.
							out.write_value((Serializable) pagingPar1, class$com$engiweb$pm$entity$Paging != null ? class$com$engiweb$pm$entity$Paging : (class$com$engiweb$pm$entity$Paging = class$("com.engiweb.pm.entity.Paging")));
							// Both filters are String values; null is allowed on the wire.
							out.write_value((Serializable) stringPar2, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
							out.write_value((Serializable) stringPar3, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
							// (Invoke method)
							in0 = (org.omg.CORBA_2_3.portable.InputStream)_invoke(out);
							// (Read result)
							return (BeanList)in0.read_value(class$com$engiweb$pm$entity$BeanList != null ? class$com$engiweb$pm$entity$BeanList : (class$com$engiweb$pm$entity$BeanList = class$("com.engiweb.pm.entity.BeanList")));
						} catch (ApplicationException applicationException0) {
							// Switches in0 to the exception stream for release in finally.
							in0 = (org.omg.CORBA_2_3.portable.InputStream)applicationException0.getInputStream();
							
							// Reads the repository id before the body.
							final String id = in0.read_string();
							
							// Only BackendEx is decoded into its own class.
							if(id.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0"))
							{
								// Decodes the exception body with the BackendException Class hint.
								final BackendException ex = (BackendException) in0.read_value(class$com$engiweb$toolkit$common$BackendException != null ? class$com$engiweb$toolkit$common$BackendException : (class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException")));
								throw ex;
							}
							else
								throw new UnexpectedException(id);
						} catch (RemarshalException remarshalException) {
							// Re-sends on the next pass.
							continue;
						}
					} catch (SystemException systemException) {
						// Maps CORBA failures, including those while reading the BeanList, to
						// RemoteException.
						throw Util.mapSystemException(systemException);
					} finally {
						// Releases the reply or exception stream.
						_releaseReply(in0);
					}
					// (end of Stream case)
				}
			} catch (TransactionRolledbackException e) {
				// Subclass of RemoteException, handled first.
				throw new EJBTransactionRolledbackException(null, e);
			} catch (RemoteException e) {
				// Other RemoteExceptions become EJBException.
				throw new EJBException(e);
			}
		} catch (Throwable undeclared$) {
			// Rethrows unchanged.
			throw rethrow$(undeclared$);
		}
	}

	/**
	 * Removes the properties in beanListPar0 from a connector; arguments and flow mirror
	 * updateProperties except for the operation name.
	 */
	public void removeProperties(BeanList beanListPar0, ConnectorBean connectorBeanPar1, String stringPar2, String stringPar3, String stringPar4) throws BackendException {  
		try {
			try {
				// Each pass ends in a return, a throw or a continue from one of the two blocks.
				while (true) {
					// Local path first; the remote block runs only for a stub not bound
					// in-process.
					if(Util.isLocal(this))
					{
						// (Copy case)
						Object beanList;
						// Held as Object until the cast at the servant call.
						Object connectorBean;
						
						// Asks for the servant under the name removeProperties.
						ServantObject servantObject = _servant_preinvoke("removeProperties", class$com$norterix$ideasconnector$common$interfaces$IConnector != null ? class$com$norterix$ideasconnector$common$interfaces$IConnector : (class$com$norterix$ideasconnector$common$interfaces$IConnector = class$("com.norterix.ideasconnector.common.interfaces.IConnector")));
						
						// No servant available yet: check locality again
						if(servantObject == null)
						{
							continue;
						}
						try {
							// Index 0 is the BeanList, index 1 the bean; the reads after the copy
							// depend on this order.
							Object[] tmpArray = new Object[2];
							tmpArray[0] = ((java.lang.Object)(Object) (beanListPar0));
							tmpArray[1] = ((java.lang.Object)(Object) (connectorBeanPar1));						
							// Replaces the array with copies made as one graph.
							tmpArray  = Util.copyObjects(tmpArray, _orb());
							// BeanList copy from index 0.
							beanList = tmpArray[0];				
							// Bean copy from index 1.
							connectorBean = tmpArray[1];
							
							((IConnector) servantObject.servant).
								removeProperties((BeanList) beanList, (ConnectorBean) connectorBean, stringPar2, stringPar3, stringPar4);
							
							// Returns after the servant is done; postinvoke runs in finally.
							return;
						}
						catch (Throwable applicationException) {
							// Copies the servant's throwable.
							Object exCopy = Util.copyObject(applicationException, _orb());
							// BackendException keeps its declared type.
							if(exCopy instanceof BackendException)
							{
								throw (BackendException) exCopy;
							}
							// Anything else is converted by Util.wrapException.
							throw Util.wrapException((Throwable) exCopy);
						}
						finally
						{
							// Ends the local invocation.
							_servant_postinvoke(servantObject);
						}
					}
					// (end of Copy case)
					
					// (Stream case)
					org.omg.CORBA_2_3.portable.InputStream in0 = null;
					// Outer try maps SystemException and releases in0.
					try {
						try {
							// The name removeProperties must match the local lookup above.
							OutputStream out = (OutputStream)_request("removeProperties", true);
							// (Write targets)
							out.write_value((Serializable) beanListPar0, class$com$engiweb$pm$entity$BeanList != null ? class$com$engiweb$pm$entity$BeanList : (class$com$engiweb$pm$entity$BeanList = class$("com.engiweb.pm.entity.BeanList")));
							// The bean follows the BeanList on the wire.
							out.write_value((Serializable) connectorBeanPar1, class$com$norterix$ideasconnector$common$bean$ConnectorBean != null ? class$com$norterix$ideasconnector$common$bean$ConnectorBean : (class$com$norterix$ideasconnector$common$bean$ConnectorBean = class$("com.norterix.ideasconnector.common.bean.ConnectorBean")));
							// The three Strings follow in parameter order.
							out.write_value((Serializable) stringPar2, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
							out.write_value((Serializable) stringPar3, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
							out.write_value((Serializable) stringPar4, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
							// (Invoke method)
							_invoke(out);
							// The void reply is not read.
							return;
						} catch (ApplicationException applicationException0) {
							// Keeps the exception stream for release.
							in0 = (org.omg.CORBA_2_3.portable.InputStream)applicationException0.getInputStream();
							
							// The repository id is read first.
							final String id = in0.read_string();
							
							// Only BackendEx is decoded.
							if(id.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0"))
							{
								// Decodes the body as a BackendException.
								final BackendException ex = (BackendException) in0.read_value(class$com$engiweb$toolkit$common$BackendException != null ? class$com$engiweb$toolkit$common$BackendException : (class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException")));
								throw ex;
							}
							else
								throw new UnexpectedException(id);
						} catch (RemarshalException remarshalException) {
							// Re-sends on the next pass.
							continue;
						}
					} catch (SystemException systemException) {
						// Maps CORBA failures to RemoteException.
						throw Util.mapSystemException(systemException);
					} finally {
						// Releases the stream on every exit.
						_releaseReply(in0);
					}
					// (end of Stream case)
				}
			} catch (TransactionRolledbackException e) {
				// Subclass of RemoteException, caught first.
				throw new EJBTransactionRolledbackException(null, e);
			} catch (RemoteException e) {
				// Other RemoteExceptions become EJBException.
				throw new EJBException(e);
			}
		} catch (Throwable undeclared$) {
			// Rethrows unchanged.
			throw rethrow$(undeclared$);
		}
	}

    /**
     * Asks whether the given connector is an IB connector; firstText and secondText are forwarded
     * unchanged and the answer is a boolean.
     */
    public boolean isIBConnector(ConnectorBean bean, String firstText, String secondText) throws BackendException {
        try {
            try {
                // Loops until a return or a throw.
                while (true) {
                    // Remote path; the servant lookup after it runs only for a local stub.
                    if (!Util.isLocal(this)) {
                        // Set by _invoke or by the exception stream, released in finally.
                        org.omg.CORBA_2_3.portable.InputStream in = null;
                        try {
                            // The operation name isIBConnector also drives the local lookup.
                            OutputStream out = (OutputStream) _request("isIBConnector", true);
                            // Writes the bean first, then the two Strings.
                            out.write_value((Serializable) bean,
                                    class$com$norterix$ideasconnector$common$bean$ConnectorBean != null
                                            ? class$com$norterix$ideasconnector$common$bean$ConnectorBean
                                            : (class$com$norterix$ideasconnector$common$bean$ConnectorBean = class$("com.norterix.ideasconnector.common.bean.ConnectorBean")));
                            // firstText precedes secondText on the wire.
                            out.write_value((Serializable) firstText,
                                    class$java$lang$String != null ? class$java$lang$String
                                            : (class$java$lang$String = class$("java.lang.String")));
                            out.write_value((Serializable) secondText,
                                    class$java$lang$String != null ? class$java$lang$String
                                            : (class$java$lang$String = class$("java.lang.String")));
                            in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(out);
                            // The boolean is read straight from the reply; since in was assigned,
                            // the finally releases it.
                            return in.read_boolean();
                        } catch (ApplicationException applicationException) {
                            // Nested try so failures while decoding the exception are mapped as
                            // system exceptions.
                            try {
                                in = (org.omg.CORBA_2_3.portable.InputStream) applicationException.getInputStream();
                                // The repository id comes first.
                                String id = in.read_string();
                                // Only BackendEx is decoded into BackendException.
                                if (id.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0")) {
                                    throw (BackendException) in.read_value(class$com$engiweb$toolkit$common$BackendException != null
                                            ? class$com$engiweb$toolkit$common$BackendException
                                            : (class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException")));
                                }
                                // Other ids become UnexpectedException, then EJBException.
                                throw new UnexpectedException(id);
                            } catch (SystemException systemException) {
                                // Maps CORBA failures raised while decoding the exception.
                                throw Util.mapSystemException(systemException);
                            }
                        } catch (RemarshalException remarshalException) {
                            // Re-sends on the next pass.
                            continue;
                        } catch (SystemException systemException) {
                            // Maps CORBA failures raised by the request.
                            throw Util.mapSystemException(systemException);
                        } finally {
                            // Releases the reply or exception stream.
                            _releaseReply(in);
                        }
                    }
                    // Local lookup under the same name.
                    ServantObject servantObject = _servant_preinvoke("isIBConnector",
                            class$com$norterix$ideasconnector$common$interfaces$IConnector != null
                                    ? class$com$norterix$ideasconnector$common$interfaces$IConnector
                                    : (class$com$norterix$ideasconnector$common$interfaces$IConnector = class$("com.norterix.ideasconnector.common.interfaces.IConnector")));
                    // A null servant skips the call and the loop retries.
                    if (servantObject != null) {
                        // Local call: the bean is copied so the servant cannot change the caller's instance
                        try {
                            // Both Strings are immutable and passed as they are.
                            ConnectorBean beanCopy = (ConnectorBean) Util.copyObject(bean, _orb());
                            // The boolean result is a primitive and needs no copy.
                            return ((IConnector) servantObject.servant).isIBConnector(beanCopy, firstText, secondText);
                        } catch (Throwable throwable) {
                            // Copies the servant's throwable.
                            Object copy = Util.copyObject(throwable, _orb());
                            // BackendException keeps its declared type.
                            if (copy instanceof BackendException) {
                                throw (BackendException) copy;
                            }
                            // Anything else is converted by Util.wrapException.
                            throw Util.wrapException((Throwable) copy);
                        } finally {
                            // Ends the local invocation.
                            _servant_postinvoke(servantObject);
                        }
                    }
                }
            } catch (TransactionRolledbackException e) {
                // Caught before RemoteException, its superclass.
                throw new EJBTransactionRolledbackException(null, e);
            } catch (RemoteException e) {
                // Other RemoteExceptions become EJBException.
                throw new EJBException(e);
            }
        } catch (Throwable undeclared) {
            // Rethrows unchanged.
            throw rethrow$(undeclared);
        }
    }

    /**
     * Returns one page of connector channel data as a BeanList, selected by the bean, paging and
     * two Strings.
     */
    public BeanList findConnectorChannel(ConnectorBean bean, Paging paging, String firstText, String secondText) throws BackendException {
        try {
            try {
                // Loops until a return or a throw.
                while (true) {
                    // Remote path; the local path after it is reached only for a local stub.
                    if (!Util.isLocal(this)) {
                        // Released in finally once assigned.
                        org.omg.CORBA_2_3.portable.InputStream in = null;
                        try {
                            // Operation name findConnectorChannel.
                            OutputStream out = (OutputStream) _request("findConnectorChannel", true);
                            // The bean goes first.
                            out.write_value((Serializable) bean,
                                    class$com$norterix$ideasconnector$common$bean$ConnectorBean != null
                                            ? class$com$norterix$ideasconnector$common$bean$ConnectorBean
                                            : (class$com$norterix$ideasconnector$common$bean$ConnectorBean = class$("com.norterix.ideasconnector.common.bean.ConnectorBean")));
                            // Paging second, as a value the server receives its own copy of.
                            out.write_value((Serializable) paging,
                                    class$com$engiweb$pm$entity$Paging != null
                                            ? class$com$engiweb$pm$entity$Paging
                                            : (class$com$engiweb$pm$entity$Paging = class$("com.engiweb.pm.entity.Paging")));
                            // firstText then secondText.
                            out.write_value((Serializable) firstText,
                                    class$java$lang$String != null ? class$java$lang$String
                                            : (class$java$lang$String = class$("java.lang.String")));
                            out.write_value((Serializable) secondText,
                                    class$java$lang$String != null ? class$java$lang$String
                                            : (class$java$lang$String = class$("java.lang.String")));
                            in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(out);
                            // Reads the BeanList; a null value stays null.
                            return (BeanList) in.read_value(class$com$engiweb$pm$entity$BeanList != null
                                    ? class$com$engiweb$pm$entity$BeanList
                                    : (class$com$engiweb$pm$entity$BeanList = class$("com.engiweb.pm.entity.BeanList")));
                        } catch (ApplicationException applicationException) {
                            // Nested try so a CORBA failure while decoding the exception is mapped
                            // here.
                            try {
                                in = (org.omg.CORBA_2_3.portable.InputStream) applicationException.getInputStream();
                                // Repository id first.
                                String id = in.read_string();
                                // Only BackendEx is decoded.
                                if (id.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0")) {
                                    throw (BackendException) in.read_value(class$com$engiweb$toolkit$common$BackendException != null
                                            ? class$com$engiweb$toolkit$common$BackendException
                                            : (class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException")));
                                }
                                // Other ids surface as EJBException wrapping UnexpectedException.
                                throw new UnexpectedException(id);
                            } catch (SystemException systemException) {
                                // Maps a failure while decoding the exception.
                                throw Util.mapSystemException(systemException);
                            }
                        } catch (RemarshalException remarshalException) {
                            // Re-sends on the next pass.
                            continue;
                        } catch (SystemException systemException) {
                            // Maps a failure from the request itself.
                            throw Util.mapSystemException(systemException);
                        } finally {
                            // Releases the stream.
                            _releaseReply(in);
                        }
                    }
                    // Local lookup under the same name.
                    ServantObject servantObject = _servant_preinvoke("findConnectorChannel",
                            class$com$norterix$ideasconnector$common$interfaces$IConnector != null
                                    ? class$com$norterix$ideasconnector$common$interfaces$IConnector
                                    : (class$com$norterix$ideasconnector$common$interfaces$IConnector = class$("com.norterix.ideasconnector.common.interfaces.IConnector")));
                    // Null means the loop tries again.
                    if (servantObject != null) {
                        // Local call: arguments and result are copied to keep pass-by-value semantics
                        try {
                            // Index 0 is the bean, index 1 the paging; the Strings need no copy.
                            Object[] copies = Util.copyObjects(new Object[] { bean, paging }, _orb());
                            ConnectorBean beanCopy = (ConnectorBean) copies[0];
                            Paging pagingCopy = (Paging) copies[1];
                            // The returned BeanList is copied too, so the caller gets a list
                            // independent of the servant's.
                            return (BeanList) Util.copyObject(((IConnector) servantObject.servant)
                                    .findConnectorChannel(beanCopy, pagingCopy, firstText, secondText), _orb());
                        } catch (Throwable throwable) {
                            // Copies the servant's throwable.
                            Object copy = Util.copyObject(throwable, _orb());
                            // BackendException keeps its declared type.
                            if (copy instanceof BackendException) {
                                throw (BackendException) copy;
                            }
                            // Anything else is converted by Util.wrapException.
                            throw Util.wrapException((Throwable) copy);
                        } finally {
                            // Ends the local invocation.
                            _servant_postinvoke(servantObject);
                        }
                    }
                }
            } catch (TransactionRolledbackException e) {
                // Subclass of RemoteException, caught first.
                throw new EJBTransactionRolledbackException(null, e);
            } catch (RemoteException e) {
                // Other RemoteExceptions become EJBException.
                throw new EJBException(e);
            }
        } catch (Throwable undeclared) {
            // Rethrows unchanged.
            throw rethrow$(undeclared);
        }
    }

    /**
     * Stops IB sync for a connector; three Strings are forwarded unchanged. Void, so only failures
     * return information.
     */
    public void stopIBSync(ConnectorBean bean, String firstText, String secondText, String thirdText) throws BackendException {
        try {
            try {
                // Loops until success or an exception.
                while (true) {
                    // Remote path for a stub not bound in-process.
                    if (!Util.isLocal(this)) {
                        // Assigned only when an exception stream arrives; the void reply is not
                        // read.
                        org.omg.CORBA_2_3.portable.InputStream in = null;
                        try {
                            // Operation name stopIBSync.
                            OutputStream out = (OutputStream) _request("stopIBSync", true);
                            // Bean first, then firstText, secondText and thirdText.
                            out.write_value((Serializable) bean,
                                    class$com$norterix$ideasconnector$common$bean$ConnectorBean != null
                                            ? class$com$norterix$ideasconnector$common$bean$ConnectorBean
                                            : (class$com$norterix$ideasconnector$common$bean$ConnectorBean = class$("com.norterix.ideasconnector.common.bean.ConnectorBean")));
                            out.write_value((Serializable) firstText,
                                    class$java$lang$String != null ? class$java$lang$String
                                            : (class$java$lang$String = class$("java.lang.String")));
                            out.write_value((Serializable) secondText,
                                    class$java$lang$String != null ? class$java$lang$String
                                            : (class$java$lang$String = class$("java.lang.String")));
                            out.write_value((Serializable) thirdText,
                                    class$java$lang$String != null ? class$java$lang$String
                                            : (class$java$lang$String = class$("java.lang.String")));
                            // Nothing is read from the void reply.
                            _invoke(out);
                            return;
                        } catch (ApplicationException applicationException) {
                            // Nested try maps failures raised while decoding the exception.
                            try {
                                in = (org.omg.CORBA_2_3.portable.InputStream) applicationException.getInputStream();
                                // Repository id first.
                                String id = in.read_string();
                                // Only BackendEx is decoded.
                                if (id.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0")) {
                                    throw (BackendException) in.read_value(class$com$engiweb$toolkit$common$BackendException != null
                                            ? class$com$engiweb$toolkit$common$BackendException
                                            : (class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException")));
                                }
                                // Other ids become UnexpectedException, then EJBException.
                                throw new UnexpectedException(id);
                            } catch (SystemException systemException) {
                                // Maps a CORBA failure while decoding.
                                throw Util.mapSystemException(systemException);
                            }
                        } catch (RemarshalException remarshalException) {
                            // Re-sends on the next pass.
                            continue;
                        } catch (SystemException systemException) {
                            // Maps a CORBA failure from the request.
                            throw Util.mapSystemException(systemException);
                        } finally {
                            // Releases the exception stream if one was taken.
                            _releaseReply(in);
                        }
                    }
                    // Local lookup under the stopIBSync name.
                    ServantObject servantObject = _servant_preinvoke("stopIBSync",
                            class$com$norterix$ideasconnector$common$interfaces$IConnector != null
                                    ? class$com$norterix$ideasconnector$common$interfaces$IConnector
                                    : (class$com$norterix$ideasconnector$common$interfaces$IConnector = class$("com.norterix.ideasconnector.common.interfaces.IConnector")));
                    // Null means another pass.
                    if (servantObject != null) {
                        // Local call: the bean is copied so the servant cannot change the caller's instance
                        try {
                            // The three Strings are immutable and are not copied.
                            ConnectorBean beanCopy = (ConnectorBean) Util.copyObject(bean, _orb());
                            ((IConnector) servantObject.servant).stopIBSync(beanCopy, firstText, secondText, thirdText);
                            // Returns after the servant stops the sync; postinvoke runs in
                            // finally.
                            return;
                        } catch (Throwable throwable) {
                            // Copies the servant's throwable.
                            Object copy = Util.copyObject(throwable, _orb());
                            // BackendException keeps its declared type.
                            if (copy instanceof BackendException) {
                                throw (BackendException) copy;
                            }
                            // Anything else is converted by Util.wrapException.
                            throw Util.wrapException((Throwable) copy);
                        } finally {
                            // Ends the local invocation.
                            _servant_postinvoke(servantObject);
                        }
                    }
                }
            } catch (TransactionRolledbackException e) {
                // Subclass of RemoteException, caught first.
                throw new EJBTransactionRolledbackException(null, e);
            } catch (RemoteException e) {
                // Other RemoteExceptions become EJBException.
                throw new EJBException(e);
            }
        } catch (Throwable undeclared) {
            // Rethrows unchanged.
            throw rethrow$(undeclared);
        }
    }

  /**
   * Fetches error detail for one recon delta: req is sent as an IBReconDeltaBean and a separate
   * IBReconDeltaBean is returned; the caller's req is not updated.
   */
  public IBReconDeltaBean getIBReconDeltaErrorDetail(ConnectorBean connector, IBReconDeltaBean req, String user, String password) throws BackendException {
    try {
     try {
      // Loops until a return or a throw.
      while (true) {
        // Remote path for a stub not bound in-process.
        if (!Util.isLocal(this)) {
          // Released in finally once assigned.
          org.omg.CORBA_2_3.portable.InputStream _in = null;
          try {
            // Operation name getIBReconDeltaErrorDetail, reused for the local lookup.
            OutputStream _out = (OutputStream) _request("getIBReconDeltaErrorDetail", true);
            // Writes connector first, then req.
            _out.write_value((Serializable) connector, (class$com$norterix$ideasconnector$common$bean$ConnectorBean != null ? class$com$norterix$ideasconnector$common$bean$ConnectorBean : (class$com$norterix$ideasconnector$common$bean$ConnectorBean = class$("com.norterix.ideasconnector.common.bean.ConnectorBean"))));
            // req uses the IBReconDeltaBean Class hint, the same one used to read the result.
            _out.write_value((Serializable) req, (class$com$norterix$ideasconnector$common$bean$IBReconDeltaBean != null ? class$com$norterix$ideasconnector$common$bean$IBReconDeltaBean : (class$com$norterix$ideasconnector$common$bean$IBReconDeltaBean = class$("com.norterix.ideasconnector.common.bean.IBReconDeltaBean"))));
            // user then password follow as String values, like any other argument.
            _out.write_value((Serializable) user, (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))));
            _out.write_value((Serializable) password, (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))));

            // Keeps the reply in _in for release.
            _in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(_out);
            // Reads the result bean; a null value stays null.
            return (IBReconDeltaBean) _in.read_value((class$com$norterix$ideasconnector$common$bean$IBReconDeltaBean != null ? class$com$norterix$ideasconnector$common$bean$IBReconDeltaBean : (class$com$norterix$ideasconnector$common$bean$IBReconDeltaBean = class$("com.norterix.ideasconnector.common.bean.IBReconDeltaBean"))));
          } catch (ApplicationException _ex) {
            // Nested try maps failures while decoding the exception.
            try {
              _in = (org.omg.CORBA_2_3.portable.InputStream) _ex.getInputStream();
              // Repository id first.
              String _id = _in.read_string();
              // Only BackendEx is decoded.
              if (_id.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0")) {
                throw (BackendException) _in.read_value((class$com$engiweb$toolkit$common$BackendException != null ? class$com$engiweb$toolkit$common$BackendException : (class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException"))));
              } else {
                // Other ids surface as EJBException wrapping UnexpectedException.
                throw new UnexpectedException(_id);
              }
            } catch (SystemException _sysEx) {
              // Maps a failure while decoding the exception.
              throw Util.mapSystemException(_sysEx);
            }
          } catch (SystemException _ex) {
            // SystemException and RemarshalException are unrelated types, so the order of these
            // two catches has no effect.
            throw Util.mapSystemException(_ex);
          } catch (RemarshalException _ex) {
            // RemarshalException, invoke again
            continue;
          } finally {
            // Releases the reply or exception stream.
            _releaseReply(_in);
          }
        } else {
          // Local lookup under the same name.
          ServantObject _so = _servant_preinvoke("getIBReconDeltaErrorDetail", (class$com$norterix$ideasconnector$common$interfaces$IConnector != null ? class$com$norterix$ideasconnector$common$interfaces$IConnector : (class$com$norterix$ideasconnector$common$interfaces$IConnector = class$("com.norterix.ideasconnector.common.interfaces.IConnector"))));
          // A null servant means another pass.
          if (_so == null)
             continue;
          try {
                  // connector and req are copied together, so shared references stay shared.
                  Object[] args = Util.copyObjects(new Object[] {connector, req}, _orb());
                  // The parameters themselves are overwritten with the copies; no later pass reads
                  // them, because every path from here returns or throws.
                  connector = (ConnectorBean) args[0];
                  // req now refers to the copy.
                  req = (IBReconDeltaBean) args[1];
                  // The servant's result bean is copied before return.
                  return (IBReconDeltaBean) Util.copyObject(((IConnector)_so.servant).getIBReconDeltaErrorDetail(connector, req, user, password), _orb());
          } catch (Throwable _ex) {
            // Copies the servant's throwable.
            Throwable _exCopy = (Throwable) Util.copyObject(_ex, _orb());
            // BackendException keeps its declared type.
            if (_exCopy instanceof BackendException)
              throw (BackendException) _exCopy;
            // Any other exception is wrapped in a RemoteException
            throw Util.wrapException(_exCopy);
          } finally {
              // Ends the local invocation.
              _servant_postinvoke(_so);
            }
          }
      }
     } catch (TransactionRolledbackException e) {
       // Subclass of RemoteException, caught first.
       throw new EJBTransactionRolledbackException(null, e);
     } catch (RemoteException e) {
       // Other RemoteExceptions become EJBException.
       throw new EJBException(e);
     }
    } catch (Throwable undeclared$) {
      // Rethrows unchanged.
      throw rethrow$(undeclared$);
    }
  }

  /**
   * Returns one page of connector properties as a BeanList, filtered by a property bean and a
   * connector, with user and password forwarded.
   */
  public BeanList findProperties(ConnectorPropertyBean property, ConnectorBean connector, Paging paging, String user, String password) throws BackendException {
    try {
     try {
      // Loops until a return or a throw.
      while (true) {
        // Remote path.
        if (!Util.isLocal(this)) {
          // Released in finally once assigned.
          org.omg.CORBA_2_3.portable.InputStream _in = null;
          try {
            // Operation name findProperties.
            OutputStream _out = (OutputStream) _request("findProperties", true);
            // The property bean goes first, the only use of the ConnectorPropertyBean hint.
            _out.write_value((Serializable) property, (class$com$norterix$ideasconnector$common$bean$ConnectorPropertyBean != null ? class$com$norterix$ideasconnector$common$bean$ConnectorPropertyBean : (class$com$norterix$ideasconnector$common$bean$ConnectorPropertyBean = class$("com.norterix.ideasconnector.common.bean.ConnectorPropertyBean"))));
            // Then the connector.
            _out.write_value((Serializable) connector, (class$com$norterix$ideasconnector$common$bean$ConnectorBean != null ? class$com$norterix$ideasconnector$common$bean$ConnectorBean : (class$com$norterix$ideasconnector$common$bean$ConnectorBean = class$("com.norterix.ideasconnector.common.bean.ConnectorBean"))));
            // Then paging, which the server receives as its own copy.
            _out.write_value((Serializable) paging, (class$com$engiweb$pm$entity$Paging != null ? class$com$engiweb$pm$entity$Paging : (class$com$engiweb$pm$entity$Paging = class$("com.engiweb.pm.entity.Paging"))));
            // user and password close the argument list.
            _out.write_value((Serializable) user, (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))));
            _out.write_value((Serializable) password, (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))));

            // Keeps the reply for release.
            _in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(_out);
            // Reads the BeanList result.
            return (BeanList) _in.read_value((class$com$engiweb$pm$entity$BeanList != null ? class$com$engiweb$pm$entity$BeanList : (class$com$engiweb$pm$entity$BeanList = class$("com.engiweb.pm.entity.BeanList"))));
          } catch (ApplicationException _ex) {
            // Nested try maps failures while decoding the exception.
            try {
              _in = (org.omg.CORBA_2_3.portable.InputStream) _ex.getInputStream();
              // Repository id first.
              String _id = _in.read_string();
              // Only BackendEx is decoded.
              if (_id.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0")) {
                throw (BackendException) _in.read_value((class$com$engiweb$toolkit$common$BackendException != null ? class$com$engiweb$toolkit$common$BackendException : (class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException"))));
              } else {
                // Other ids end as EJBException wrapping UnexpectedException.
                throw new UnexpectedException(_id);
              }
            } catch (SystemException _sysEx) {
              // Maps a failure while decoding.
              throw Util.mapSystemException(_sysEx);
            }
          } catch (SystemException _ex) {
            // Maps a failure from the request.
            throw Util.mapSystemException(_ex);
          } catch (RemarshalException _ex) {
            // RemarshalException, invoke again
            continue;
          } finally {
            // Releases the stream.
            _releaseReply(_in);
          }
        } else {
          // Local lookup under findProperties.
          ServantObject _so = _servant_preinvoke("findProperties", (class$com$norterix$ideasconnector$common$interfaces$IConnector != null ? class$com$norterix$ideasconnector$common$interfaces$IConnector : (class$com$norterix$ideasconnector$common$interfaces$IConnector = class$("com.norterix.ideasconnector.common.interfaces.IConnector"))));
          // A null servant means another pass.
          if (_so == null)
             continue;
          try {
                  // Copies property, connector and paging together; indices 0 to 2 follow this
                  // order.
                  Object[] args = Util.copyObjects(new Object[] {property, connector, paging}, _orb());
                  // Parameters are overwritten with their copies; every path from here returns or
                  // throws, so no later pass sees them.
                  property = (ConnectorPropertyBean) args[0];
                  connector = (ConnectorBean) args[1];
                  paging = (Paging) args[2];
                  // The servant's BeanList is copied before return.
                  return (BeanList) Util.copyObject(((IConnector)_so.servant).findProperties(property, connector, paging, user, password), _orb());
          } catch (Throwable _ex) {
            // Copies the servant's throwable.
            Throwable _exCopy = (Throwable) Util.copyObject(_ex, _orb());
            // BackendException keeps its declared type.
            if (_exCopy instanceof BackendException)
              throw (BackendException) _exCopy;
            // Any other exception is wrapped in a RemoteException
            throw Util.wrapException(_exCopy);
          } finally {
              // Ends the local invocation.
              _servant_postinvoke(_so);
            }
          }
      }
     } catch (TransactionRolledbackException e) {
       // Subclass of RemoteException, caught first.
       throw new EJBTransactionRolledbackException(null, e);
     } catch (RemoteException e) {
       // Other RemoteExceptions become EJBException.
       throw new EJBException(e);
     }
    } catch (Throwable undeclared$) {
      // Rethrows unchanged.
      throw rethrow$(undeclared$);
    }
  }

  /**
   * Validates connector XML read from a stream, forwarding user and password; void, so a failure
   * is reported only by exception.
   */
  public void validateXmlConnector(java.io.InputStream inputStream, String user, String password) throws BackendException {
    try {
     try {
      // Loops until a return or a throw.
      while (true) {
        // Remote path.
        if (!Util.isLocal(this)) {
          // Assigned only from an exception stream.
          org.omg.CORBA_2_3.portable.InputStream _in = null;
          try {
            // Operation name validateXmlConnector.
            OutputStream _out = (OutputStream) _request("validateXmlConnector", true);
            // The stream is written as a value, so it has to be Serializable at run time or the
            // cast throws ClassCastException first.
            _out.write_value((Serializable) inputStream, (class$java$io$InputStream != null ? class$java$io$InputStream : (class$java$io$InputStream = class$("java.io.InputStream"))));
            // user and password follow as String values.
            _out.write_value((Serializable) user, (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))));
            _out.write_value((Serializable) password, (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))));

            // The void reply is not read.
            _invoke(_out);
            return;
          } catch (ApplicationException _ex) {
            // Nested try maps failures while decoding.
            try {
              _in = (org.omg.CORBA_2_3.portable.InputStream) _ex.getInputStream();
              // Repository id first.
              String _id = _in.read_string();
              // Only BackendEx is decoded.
              if (_id.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0")) {
                throw (BackendException) _in.read_value((class$com$engiweb$toolkit$common$BackendException != null ? class$com$engiweb$toolkit$common$BackendException : (class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException"))));
              } else {
                // Other ids become UnexpectedException.
                throw new UnexpectedException(_id);
              }
            } catch (SystemException _sysEx) {
              // Maps a failure while decoding.
              throw Util.mapSystemException(_sysEx);
            }
          } catch (SystemException _ex) {
            // Maps a failure from the request.
            throw Util.mapSystemException(_ex);
          } catch (RemarshalException _ex) {
            // RemarshalException, invoke again
            continue;
          } finally {
            // Releases the exception stream if taken.
            _releaseReply(_in);
          }

        } else {
          // Local lookup under validateXmlConnector.
          ServantObject _so = _servant_preinvoke("validateXmlConnector", (class$com$norterix$ideasconnector$common$interfaces$IConnector != null ? class$com$norterix$ideasconnector$common$interfaces$IConnector : (class$com$norterix$ideasconnector$common$interfaces$IConnector = class$("com.norterix.ideasconnector.common.interfaces.IConnector"))));
          // A null servant means another pass.
          if (_so == null) {
            continue;
          }
          try {
            // The stream is copied through the ORB; the Strings are immutable.
            InputStream objectInput = (InputStream) Util.copyObject(inputStream, _orb());
            ((IConnector)_so.servant).validateXmlConnector(objectInput, user, password);
            // Returns after validation; postinvoke runs in finally.
            return;
          } catch (Throwable _ex) {
            // Copies the servant's throwable.
            Throwable _exCopy = (Throwable) Util.copyObject(_ex, _orb());
            // BackendException keeps its declared type.
            if (_exCopy instanceof BackendException) {
              throw (BackendException) _exCopy;
            }
            // Any other exception is wrapped in a RemoteException
            throw Util.wrapException(_exCopy);
          } finally {
            // Ends the local invocation.
            _servant_postinvoke(_so);
          }
        }
      }
     } catch (TransactionRolledbackException e) {
       // Subclass of RemoteException, caught first.
       throw new EJBTransactionRolledbackException(null, e);
     } catch (RemoteException e) {
       // Other RemoteExceptions become EJBException.
       throw new EJBException(e);
     }
    } catch (Throwable undeclared$) {
      // Rethrows unchanged.
      throw rethrow$(undeclared$);
    }
  }

    /**
     * Modifies the named connector from a bean, recording author, version description and
     * visibility tags, and returns the resulting ConnectorBean.
     */
    public ConnectorBean modify(String connectorName, ConnectorBean connectorBean, String author, String versionDescription, String visibilityTags) throws BackendException
    {
        try
        {
            try
            {
                // Loops until a return or a throw.
                while (true)
                {
                    // Remote path.
                    if (!Util.isLocal(this))
                    {
                        // Released in finally once assigned.
                        org.omg.CORBA_2_3.portable.InputStream _in = null;
                        try
                        {
                            try
                            {
                                // Overloaded methods get mangled operation names with the
                                // parameter types appended, String as CORBA_WStringValue and the
                                // bean as its package path with underscores, so each modify
                                // overload reaches its own server operation.
                                org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream)_request("modify__CORBA_WStringValue__com_norterix_ideasconnector_common_bean_ConnectorBean__CORBA_WStringValue__CORBA_WStringValue__CORBA_WStringValue", true);
                                // Strings go to write_value uncast, since String already
                                // implements Serializable.
                                _out.write_value(connectorName, (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))));
                                // The bean follows connectorName.
                                _out.write_value((Serializable)connectorBean, (class$com$norterix$ideasconnector$common$bean$ConnectorBean != null ? class$com$norterix$ideasconnector$common$bean$ConnectorBean : (class$com$norterix$ideasconnector$common$bean$ConnectorBean = class$("com.norterix.ideasconnector.common.bean.ConnectorBean"))));
                                // author, versionDescription, visibilityTags follow in order.
                                _out.write_value(author, (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))));
                                _out.write_value(versionDescription, (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))));
                                _out.write_value(visibilityTags, (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))));
                                // Keeps the reply for release.
                                _in = (org.omg.CORBA_2_3.portable.InputStream)_invoke(_out);
                                // Reads the resulting bean; callers have to use it, as their own
                                // bean is not updated.
                                ConnectorBean _result = (ConnectorBean)_in.read_value((class$com$norterix$ideasconnector$common$bean$ConnectorBean != null ? class$com$norterix$ideasconnector$common$bean$ConnectorBean : (class$com$norterix$ideasconnector$common$bean$ConnectorBean = class$("com.norterix.ideasconnector.common.bean.ConnectorBean"))));
                                return _result;
                            }
                            catch(ApplicationException _ax)
                            {
                                // Takes the exception stream.
                                _in = (org.omg.CORBA_2_3.portable.InputStream)_ax.getInputStream();
                                // Repository id first.
                                String _id = _in.read_string();
                                // Only BackendEx is decoded.
                                if(_id.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0"))
                                    throw (BackendException)_in.read_value((class$com$engiweb$toolkit$common$BackendException != null ? class$com$engiweb$toolkit$common$BackendException : (class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException"))));
                                // Other ids become UnexpectedException, then EJBException.
                                throw new UnexpectedException(_id);
                            }
                            catch(RemarshalException _rx)
                            {
                                // Re-sends on the next pass.
                                continue;
                            }
                        }
                        catch(SystemException ex)
                        {
                            // Maps CORBA failures to RemoteException.
                            throw Util.mapSystemException(ex);
                        }
                        finally
                        {
                            // Releases the stream.
                            _releaseReply(_in);
                        }
                    }
                    // Must use the same mangled name as the request, so local dispatch picks this
                    // overload.
                    ServantObject _so = _servant_preinvoke("modify__CORBA_WStringValue__com_norterix_ideasconnector_common_bean_ConnectorBean__CORBA_WStringValue__CORBA_WStringValue__CORBA_WStringValue", (class$com$norterix$ideasconnector$common$interfaces$IConnector != null ? class$com$norterix$ideasconnector$common$interfaces$IConnector : (class$com$norterix$ideasconnector$common$interfaces$IConnector = class$("com.norterix.ideasconnector.common.interfaces.IConnector"))));
                    // A null servant means another pass.
                    if(_so == null)
                        continue;
                    try
                    {
                        // Only the bean is copied; connectorName and the other Strings are
                        // immutable.
                        ConnectorBean connectorBean_copy = (ConnectorBean)Util.copyObject(connectorBean, _orb());
                        // The servant's result is copied before return.
                        ConnectorBean _result = (ConnectorBean)Util.copyObject(((IConnector)_so.servant).modify(connectorName, connectorBean_copy, author, versionDescription, visibilityTags), _orb());
                        return _result;
                    }
                    catch(Throwable ex)
                    {
                        // Copies the servant's throwable.
                        Throwable _ex = (Throwable)Util.copyObject(ex, _orb());
                        // BackendException keeps its declared type.
                        if(_ex instanceof BackendException)
                            throw (BackendException)_ex;
                        else
                            throw Util.wrapException(_ex);
                    }
                    finally
                    {
                        // Ends the local invocation.
                        _servant_postinvoke(_so);
                    }
                }
            }
            catch(TransactionRolledbackException _ex)
            {
                // Subclass of RemoteException, caught first.
                throw new EJBTransactionRolledbackException(null, _ex);
            }
            catch(RemoteException _ex)
            {
                // Other RemoteExceptions become EJBException.
                throw new EJBException(_ex);
            }
        }
        catch(Throwable undeclared$)
        {
            // Rethrows unchanged.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Four-argument modify without connectorName; its mangled operation name starts directly with
     * the bean type, which tells it apart from the other overload on the wire.
     */
    public ConnectorBean modify(ConnectorBean connectorBean, String author, String versionDescription, String visibilityTags) throws BackendException
    {
        try
        {
            try
            {
                // Loops until a return or a throw.
                while (true)
                {
                    // Remote path.
                    if (!Util.isLocal(this))
                    {
                        // Released in finally once assigned.
                        org.omg.CORBA_2_3.portable.InputStream _in = null;
                        try
                        {
                            try
                            {
                                // Mangled name for this overload; it has to match the local lookup
                                // below character for character.
                                org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream)_request("modify__com_norterix_ideasconnector_common_bean_ConnectorBean__CORBA_WStringValue__CORBA_WStringValue__CORBA_WStringValue", true);
                                // The bean is written first here.
                                _out.write_value((Serializable)connectorBean, (class$com$norterix$ideasconnector$common$bean$ConnectorBean != null ? class$com$norterix$ideasconnector$common$bean$ConnectorBean : (class$com$norterix$ideasconnector$common$bean$ConnectorBean = class$("com.norterix.ideasconnector.common.bean.ConnectorBean"))));
                                // author, versionDescription, visibilityTags follow.
                                _out.write_value(author, (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))));
                                _out.write_value(versionDescription, (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))));
                                _out.write_value(visibilityTags, (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))));
                                // Keeps the reply for release.
                                _in = (org.omg.CORBA_2_3.portable.InputStream)_invoke(_out);
                                // Reads the resulting bean.
                                ConnectorBean _result = (ConnectorBean)_in.read_value((class$com$norterix$ideasconnector$common$bean$ConnectorBean != null ? class$com$norterix$ideasconnector$common$bean$ConnectorBean : (class$com$norterix$ideasconnector$common$bean$ConnectorBean = class$("com.norterix.ideasconnector.common.bean.ConnectorBean"))));
                                return _result;
                            }
                            catch(ApplicationException _ax)
                            {
                                // Takes the exception stream.
                                _in = (org.omg.CORBA_2_3.portable.InputStream)_ax.getInputStream();
                                // Repository id first.
                                String _id = _in.read_string();
                                // Only BackendEx is decoded.
                                if(_id.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0"))
                                    throw (BackendException)_in.read_value((class$com$engiweb$toolkit$common$BackendException != null ? class$com$engiweb$toolkit$common$BackendException : (class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException"))));
                                // Other ids become UnexpectedException.
                                throw new UnexpectedException(_id);
                            }
                            catch(RemarshalException _rx)
                            {
                                // Re-sends on the next pass.
                                continue;
                            }
                        }
                        catch(SystemException ex)
                        {
                            // Maps CORBA failures.
                            throw Util.mapSystemException(ex);
                        }
                        finally
                        {
                            // Releases the stream.
                            _releaseReply(_in);
                        }
                    }
                    // Same mangled name as the request.
                    ServantObject _so = _servant_preinvoke("modify__com_norterix_ideasconnector_common_bean_ConnectorBean__CORBA_WStringValue__CORBA_WStringValue__CORBA_WStringValue", (class$com$norterix$ideasconnector$common$interfaces$IConnector != null ? class$com$norterix$ideasconnector$common$interfaces$IConnector : (class$com$norterix$ideasconnector$common$interfaces$IConnector = class$("com.norterix.ideasconnector.common.interfaces.IConnector"))));
                    // A null servant means another pass.
                    if(_so == null)
                        continue;
                    try
                    {
                        // Only the bean is copied.
                        ConnectorBean connectorBean_copy = (ConnectorBean)Util.copyObject(connectorBean, _orb());
                        // The servant's result is copied before return.
                        ConnectorBean _result = (ConnectorBean)Util.copyObject(((IConnector)_so.servant).modify(connectorBean_copy, author, versionDescription, visibilityTags), _orb());
                        return _result;
                    }
                    catch(Throwable ex)
                    {
                        // Copies the servant's throwable.
                        Throwable _ex = (Throwable)Util.copyObject(ex, _orb());
                        // BackendException keeps its declared type.
                        if(_ex instanceof BackendException)
                            throw (BackendException)_ex;
                        else
                            throw Util.wrapException(_ex);
                    }
                    finally
                    {
                        // Ends the local invocation.
                        _servant_postinvoke(_so);
                    }
                }
            }
            catch(TransactionRolledbackException _ex)
            {
                // Subclass of RemoteException, caught first.
                throw new EJBTransactionRolledbackException(null, _ex);
            }
            catch(RemoteException _ex)
            {
                // Other RemoteExceptions become EJBException.
                throw new EJBException(_ex);
            }
        }
        catch(Throwable undeclared$)
        {
            // Rethrows unchanged.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Lists the out-of-the-box connectors for a product name and version, returning them as a
     * List.
     */
    public List findOutOfTheBoxConnectors(String productName, String productVersion) throws BackendException
    {
        try
        {
            try
            {
                // Loops until a return or a throw.
                while (true)
                {
                    // Remote path.
                    if (!Util.isLocal(this))
                    {
                        // Released in finally once assigned.
                        org.omg.CORBA_2_3.portable.InputStream _in = null;
                        try
                        {
                            try
                            {
                                // Operation name findOutOfTheBoxConnectors.
                                org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream)_request("findOutOfTheBoxConnectors", true);
                                // productName then productVersion, as String values.
                                _out.write_value(productName, (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))));
                                _out.write_value(productVersion, (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))));
                                // Keeps the reply for release.
                                _in = (org.omg.CORBA_2_3.portable.InputStream)_invoke(_out);
                                // The List is read with read_abstract_interface rather than
                                // read_value, so the reply can carry either an object reference or
                                // a value for it.
                                List _result = (List)_in.read_abstract_interface((class$java$util$List != null ? class$java$util$List : (class$java$util$List = class$("java.util.List"))));
                                return _result;
                            }
                            catch(ApplicationException _ax)
                            {
                                // Takes the exception stream.
                                _in = (org.omg.CORBA_2_3.portable.InputStream)_ax.getInputStream();
                                // Repository id first.
                                String _id = _in.read_string();
                                // Only BackendEx is decoded.
                                if(_id.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0"))
                                    throw (BackendException)_in.read_value((class$com$engiweb$toolkit$common$BackendException != null ? class$com$engiweb$toolkit$common$BackendException : (class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException"))));
                                // Other ids become UnexpectedException.
                                throw new UnexpectedException(_id);
                            }
                            catch(RemarshalException _rx)
                            {
                                // Re-sends on the next pass.
                                continue;
                            }
                        }
                        catch(SystemException ex)
                        {
                            // Maps CORBA failures.
                            throw Util.mapSystemException(ex);
                        }
                        finally
                        {
                            // Releases the stream.
                            _releaseReply(_in);
                        }
                    }
                    // Local lookup under the same name.
                    ServantObject _so = _servant_preinvoke("findOutOfTheBoxConnectors", (class$com$norterix$ideasconnector$common$interfaces$IConnector != null ? class$com$norterix$ideasconnector$common$interfaces$IConnector : (class$com$norterix$ideasconnector$common$interfaces$IConnector = class$("com.norterix.ideasconnector.common.interfaces.IConnector"))));
                    // A null servant means another pass.
                    if(_so == null)
                        continue;
                    try
                    {
                        // Both arguments are immutable Strings, so only the returned List is
                        // copied, giving the caller its own list.
                        List _result = (List)Util.copyObject(((IConnector)_so.servant).findOutOfTheBoxConnectors(productName, productVersion), _orb());
                        return _result;
                    }
                    catch(Throwable ex)
                    {
                        // Copies the servant's throwable.
                        Throwable _ex = (Throwable)Util.copyObject(ex, _orb());
                        // BackendException keeps its declared type.
                        if(_ex instanceof BackendException)
                            throw (BackendException)_ex;
                        else
                            throw Util.wrapException(_ex);
                    }
                    finally
                    {
                        // Ends the local invocation.
                        _servant_postinvoke(_so);
                    }
                }
            }
            catch(TransactionRolledbackException _ex)
            {
                // Subclass of RemoteException, caught first.
                throw new EJBTransactionRolledbackException(null, _ex);
            }
            catch(RemoteException _ex)
            {
                // Other RemoteExceptions become EJBException.
                throw new EJBException(_ex);
            }
        }
        catch(Throwable undeclared$)
        {
            // Rethrows unchanged.
            throw rethrow$(undeclared$);
        }
    }

	/**
	 * Imports a connector identified by p_CaId, with four option flags and two Strings; all
	 * arguments are immutable, so the local path calls the servant with no argument copies.
	 */
	public void importConnector(String p_CaId, boolean p_deploy,
	        boolean p_addToGroup, boolean p_bindConfig,
	        boolean p_updateLogStatus, String p_urlListElementName,
	        String p_groupName)
	        throws com.engiweb.toolkit.common.BackendException {
	  // There is no outer Throwable handler here: BackendException leaves as declared, and the EJB
	  // exceptions are unchecked.
	  try {
	    // Loops until a return or a throw.
	    while (true) {

	        // Remote path; the else branch handles the in-process servant.
	        if (!Util.isLocal(this)) {
	            // The SystemException handler wraps the whole remote block here, including the
	            // finally that releases _in.
	            try {
	                // Assigned only from an exception stream, since the void reply is not read.
	                org.omg.CORBA_2_3.portable.InputStream _in = null;

	                try {
	                    // Operation name importConnector.
	                    OutputStream _out = (OutputStream)_request("importConnector", true);
	                    // p_CaId goes first as a String value.
	                    _out.write_value(p_CaId, 
	                            (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
	                    // The four flags follow as primitives in the fixed order deploy,
	                    // addToGroup, bindConfig, updateLogStatus.
	                    _out.write_boolean(p_deploy);
	                    _out.write_boolean(p_addToGroup);
	                    _out.write_boolean(p_bindConfig);
	                    _out.write_boolean(p_updateLogStatus);
	                    // p_urlListElementName then p_groupName close the argument list.
	                    _out.write_value(p_urlListElementName, 
	                            (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
	                    _out.write_value(p_groupName, 
	                            (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));

	                    // The void reply is not read.
	                    _invoke(_out);
	                        return;
	                } catch (ApplicationException _ex) {                      
	                    // Takes the exception stream.
	                    _in = (org.omg.CORBA_2_3.portable.InputStream) _ex.getInputStream();
	                    // Repository id first.
	                    String _id = _in.read_string();
	                    // Only BackendEx is decoded into BackendException.
	                    if (_id.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0"))
	                        throw (com.engiweb.toolkit.common.BackendException)_in.read_value
	                            ((class$com$engiweb$toolkit$common$BackendException != null) ? class$com$engiweb$toolkit$common$BackendException : (class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException")));
	                    else
	                        throw new UnexpectedException(_id);
	                } catch (RemarshalException _ex) {                      
	                    // Re-sends on the next pass.
	                    continue;
	                } finally {                     
	                    // Releases the exception stream if taken.
	                    _releaseReply(_in);
	                }
	            } catch (SystemException _ex) {                      
	                // Maps CORBA failures to RemoteException, which becomes EJBException further
	                // out.
	                throw Util.mapSystemException(_ex);
	            }
	        } else {                     

	            // Local lookup under importConnector.
	            ServantObject _so = _servant_preinvoke("importConnector",
	                    (class$com$norterix$ideasconnector$common$interfaces$IConnector != null) ? class$com$norterix$ideasconnector$common$interfaces$IConnector : (class$com$norterix$ideasconnector$common$interfaces$IConnector = class$("com.norterix.ideasconnector.common.interfaces.IConnector")));
	            // A null servant means another pass.
	            if (_so == null) 	continue;
	            try {
	                ((com.norterix.ideasconnector.common.interfaces.IConnector)_so.servant).importConnector(p_CaId, p_deploy, p_addToGroup, p_bindConfig, p_updateLogStatus, p_urlListElementName, p_groupName);
	            }
	            catch ( com.engiweb.toolkit.common.BackendException cst_ex ) {   
	                // BackendException has its own catch ahead of Throwable; it is copied and
	                // rethrown, so it never reaches wrapException.
	                throw ( com.engiweb.toolkit.common.BackendException ) Util.copyObject( cst_ex , _orb() );
	            }
	            catch ( Throwable ex ) {   
	                // Any other throwable is copied and converted by Util.wrapException.
	                Throwable exCopy = ( Throwable ) Util.copyObject( ex , _orb() );
	                throw Util.wrapException( exCopy);
	            }
	            finally {                     
	                // Ends the local invocation.
	                _servant_postinvoke(_so);
	            }
	            // A successful call leaves try and finally and returns here, after postinvoke has
	            // run.
	            return;
	        }
	    }                     
	  } catch (TransactionRolledbackException _ex) {
	    // Subclass of RemoteException, caught first.
	    throw new EJBTransactionRolledbackException(null, _ex);
	  } catch (RemoteException _ex) {
	    // Other RemoteExceptions become EJBException.
	    throw new EJBException(_ex);
	  }
	}

	/**
	 * Asks whether the IB change log is empty for a connector, group name and configuration
	 * template, returning a boolean; like importConnector, it has no outer Throwable handler.
	 */
	public boolean isIBChangeLogEmpty(com.norterix.ideasconnector.common.bean.ConnectorBean p_connectorBean,
	        String p_groupName, String p_configTemplate)
	        throws com.engiweb.toolkit.common.BackendException {
	  try {
	    // Loops until a return or a throw.
	    while (true) {                     

	        // Remote path.
	        if (!Util.isLocal(this)) {
	            // SystemException handling encloses the whole remote block, finally included.
	            try {
	                // Released in finally once assigned.
	                org.omg.CORBA_2_3.portable.InputStream _in = null;

	                try {
	                    // Operation name isIBChangeLogEmpty.
	                    OutputStream _out = (OutputStream)_request("isIBChangeLogEmpty", true);
	                    // The bean goes first, then p_groupName and p_configTemplate.
	                    _out.write_value((Serializable) p_connectorBean, 
	                            (class$com$norterix$ideasconnector$common$bean$ConnectorBean != null) ? class$com$norterix$ideasconnector$common$bean$ConnectorBean : (class$com$norterix$ideasconnector$common$bean$ConnectorBean = class$("com.norterix.ideasconnector.common.bean.ConnectorBean")));
	                    _out.write_value(p_groupName, 
	                            (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
	                    _out.write_value(p_configTemplate, 
	                            (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));

	                    // Keeps the reply for release.
	                    _in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(_out);
	                    // The boolean is read from the reply body.
	                    boolean _result = _in.read_boolean();
	                        return _result;
	                } catch (ApplicationException _ex) {                      
	                    // Takes the exception stream.
	                    _in = (org.omg.CORBA_2_3.portable.InputStream) _ex.getInputStream();
	                    // Repository id first.
	                    String _id = _in.read_string();
	                    // Only BackendEx is decoded.
	                    if (_id.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0"))
	                        throw (com.engiweb.toolkit.common.BackendException)_in.read_value
	                            ((class$com$engiweb$toolkit$common$BackendException != null) ? class$com$engiweb$toolkit$common$BackendException : (class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException")));
	                    else
	                        throw new UnexpectedException(_id);
	                } catch (RemarshalException _ex) {                      
	                    // Re-sends on the next pass.
	                    continue;
	                } finally {                     
	                    // Releases the reply or exception stream.
	                    _releaseReply(_in);
	                }
	            } catch (SystemException _ex) {                      
	                // Maps CORBA failures to RemoteException.
	                throw Util.mapSystemException(_ex);
	            }
	        } else {                     

	            // Local lookup under the same name.
	            ServantObject _so = _servant_preinvoke("isIBChangeLogEmpty",
	                    (class$com$norterix$ideasconnector$common$interfaces$IConnector != null) ? class$com$norterix$ideasconnector$common$interfaces$IConnector : (class$com$norterix$ideasconnector$common$interfaces$IConnector = class$("com.norterix.ideasconnector.common.interfaces.IConnector")));
	            // A null servant means another pass.
	            if (_so == null) 	continue;
	            try {
	                // Only the bean is copied; the Strings are immutable.
	                com.norterix.ideasconnector.common.bean.ConnectorBean tmpp_connectorBean = (com.norterix.ideasconnector.common.bean.ConnectorBean)Util.copyObject(p_connectorBean, _orb());
	                // The boolean result needs no copy.
	                boolean  copy_result = ((com.norterix.ideasconnector.common.interfaces.IConnector)_so.servant).isIBChangeLogEmpty(tmpp_connectorBean, p_groupName, p_configTemplate);
	                return copy_result;
	            }
	            catch ( com.engiweb.toolkit.common.BackendException cst_ex ) {   
	                // A BackendException is copied and rethrown before the generic catch sees it.
	                throw ( com.engiweb.toolkit.common.BackendException ) Util.copyObject( cst_ex , _orb() );
	            }
	            catch ( Throwable ex ) {   
	                // Other throwables are copied and converted by Util.wrapException.
	                Throwable exCopy = ( Throwable ) Util.copyObject( ex , _orb() );
	                throw Util.wrapException( exCopy);
	            }
	            finally {                     
	                // Ends the local invocation.
	                _servant_postinvoke(_so);
	            }
	        }
	    }                     
	  } catch (TransactionRolledbackException _ex) {
	    // Subclass of RemoteException, caught first.
	    throw new EJBTransactionRolledbackException(null, _ex);
	  } catch (RemoteException _ex) {
	    // Other RemoteExceptions become EJBException.
	    throw new EJBException(_ex);
	  }
	}

	/**
	 * Stops a connector on a named replica, node and server; void, with the same structure as
	 * importConnector and no outer Throwable handler.
	 */
	public void stopConnector(com.norterix.ideasconnector.common.bean.ConnectorBean p_connectorBean,
	        String p_replicaName, String p_nodeName, String p_serverName)
	        throws com.engiweb.toolkit.common.BackendException {
	  try {
	    // Loops until a return or a throw.
	    while (true) {                     

	        // Remote path.
	        if (!Util.isLocal(this)) {
	            // SystemException handling encloses the remote block.
	            try {
	                // Assigned only from an exception stream.
	                org.omg.CORBA_2_3.portable.InputStream _in = null;

	                try {
	                    // Operation name stopConnector.
	                    OutputStream _out = (OutputStream)_request("stopConnector", true);
	                    // The bean first, then p_replicaName, p_nodeName, p_serverName.
	                    _out.write_value((Serializable) p_connectorBean, 
	                            (class$com$norterix$ideasconnector$common$bean$ConnectorBean != null) ? class$com$norterix$ideasconnector$common$bean$ConnectorBean : (class$com$norterix$ideasconnector$common$bean$ConnectorBean = class$("com.norterix.ideasconnector.common.bean.ConnectorBean")));
	                    _out.write_value(p_replicaName, 
	                            (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
	                    _out.write_value(p_nodeName, 
	                            (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
	                    _out.write_value(p_serverName, 
	                            (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));

	                    // The void reply is not read.
	                    _invoke(_out);
	                        return;
	                } catch (ApplicationException _ex) {                      
	                    // Takes the exception stream.
	                    _in = (org.omg.CORBA_2_3.portable.InputStream) _ex.getInputStream();
	                    // Repository id first.
	                    String _id = _in.read_string();
	                    // Only BackendEx is decoded.
	                    if (_id.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0"))
	                        throw (com.engiweb.toolkit.common.BackendException)_in.read_value
	                            ((class$com$engiweb$toolkit$common$BackendException != null) ? class$com$engiweb$toolkit$common$BackendException : (class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException")));
	                    else
	                        throw new UnexpectedException(_id);
	                } catch (RemarshalException _ex) {                      
	                    // Re-sends on the next pass.
	                    continue;
	                } finally {                     
	                    // Releases the exception stream if taken.
	                    _releaseReply(_in);
	                }
	            } catch (SystemException _ex) {                      
	                // Maps CORBA failures.
	                throw Util.mapSystemException(_ex);
	            }
	        } else {                     

	            // Local lookup under stopConnector.
	            ServantObject _so = _servant_preinvoke("stopConnector",
	                    (class$com$norterix$ideasconnector$common$interfaces$IConnector != null) ? class$com$norterix$ideasconnector$common$interfaces$IConnector : (class$com$norterix$ideasconnector$common$interfaces$IConnector = class$("com.norterix.ideasconnector.common.interfaces.IConnector")));
	            // A null servant means another pass.
	            if (_so == null) 	continue;
	            try {
	                // Only the bean is copied; the three Strings are immutable.
	                com.norterix.ideasconnector.common.bean.ConnectorBean tmpp_connectorBean = (com.norterix.ideasconnector.common.bean.ConnectorBean)Util.copyObject(p_connectorBean, _orb());
	                ((com.norterix.ideasconnector.common.interfaces.IConnector)_so.servant).stopConnector(tmpp_connectorBean, p_replicaName, p_nodeName, p_serverName);
	            }
	            catch ( com.engiweb.toolkit.common.BackendException cst_ex ) {   
	                // BackendException is copied and rethrown ahead of the generic catch.
	                throw ( com.engiweb.toolkit.common.BackendException ) Util.copyObject( cst_ex , _orb() );
	            }
	            catch ( Throwable ex ) {   
	                // Other throwables are copied and converted by Util.wrapException.
	                Throwable exCopy = ( Throwable ) Util.copyObject( ex , _orb() );
	                throw Util.wrapException( exCopy);
	            }
	            finally {                     
	                // Ends the local invocation.
	                _servant_postinvoke(_so);
	            }
	            // Reached after a successful call, once postinvoke has run.
	            return;
	        }
	    }                     
	  } catch (TransactionRolledbackException _ex) {
	    // Subclass of RemoteException, caught first.
	    throw new EJBTransactionRolledbackException(null, _ex);
	  } catch (RemoteException _ex) {
	    // Other RemoteExceptions become EJBException.
	    throw new EJBException(_ex);
	  }
	}

	/**
	 * Resolves a class by name with Class.forName, which uses this class's own loader; every lazy
	 * Class field in the stub is filled through it.
	 */
	static Class class$(String name) {
	    try {                     
	        return Class.forName(name);
	    } catch (ClassNotFoundException ex) {                      
	        // A missing class becomes NoClassDefFoundError, an Error, so callers need no checked
	        // handling; the original message is kept.
	        throw new NoClassDefFoundError(ex.getMessage());
	    }
	}

	// Rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
	    // T is inferred at each call site, as RuntimeException where no checked exception is
	    // expected, so any Throwable can be thrown without a throws clause; the cast is unchecked
	    // and erased, and the original object is thrown as is. The method never returns normally,
	    // which is why callers write throw rethrow$(...).
	    throw (T) thrown;
	}

}

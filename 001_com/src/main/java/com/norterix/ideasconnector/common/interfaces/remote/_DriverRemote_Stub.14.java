package com.norterix.ideasconnector.common.interfaces.remote;

import com.norterix.ideasconnector.common.bean.DriverBean;
import com.norterix.ideasconnector.common.bean.ObjectClassBean;
import com.norterix.ideasconnector.common.bean.ObjectClassFieldBean;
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
 * Client-side RMI-IIOP stub for DriverRemote. Every method either marshals its arguments over IIOP
 * or, when the target is in the same process, calls the servant directly. In both cases only
 * BackendException reaches the caller as a checked exception.
 */
public class _DriverRemote_Stub extends Stub implements DriverRemote, Remote {
    /**
     * These Class fields are filled on first use through class$ and then reused. Concurrent first
     * calls may resolve the same class twice, which is harmless because both store the same Class.
     */
    static Class class$com$norterix$ideasconnector$common$bean$ObjectClassBean;
    static Class class$com$norterix$ideasconnector$common$bean$DriverBean;
    static Class class$java$lang$String;
    static Class class$com$engiweb$pm$entity$BeanList;
    static Class class$com$engiweb$toolkit$common$BackendException;
    static Class class$com$norterix$ideasconnector$common$interfaces$IDriver;
    static Class class$com$norterix$ideasconnector$common$bean$ObjectClassFieldBean;
    static Class class$com$engiweb$pm$entity$Paging;

    /**
     * Remote call with a local shortcut. The loop repeats only when a RemarshalException is raised
     * or the servant cannot be obtained locally. Every other path returns or throws.
     */
    public String checkQuery(DriverBean arg1, String arg2, String arg3) throws BackendException {
        try {
            try {
                while (true) {
                    // Util.isLocal is re-evaluated on each pass, so a retry can switch between the
                    // remote and local paths.
                    if (!Util.isLocal(this)) {
                        InputStream in = null;
                        try {
                            try {
                                OutputStream out = (OutputStream) this._request("checkQuery", true);
                                // Arguments are written in declaration order, and the server
                                // skeleton reads them in the same order. Reordering these writes,
                                // or changing a declared type, breaks the wire contract.
                                out.write_value((Serializable) arg1, (class$com$norterix$ideasconnector$common$bean$DriverBean == null ? class$com$norterix$ideasconnector$common$bean$DriverBean = class$("com.norterix.ideasconnector.common.bean.DriverBean") : class$com$norterix$ideasconnector$common$bean$DriverBean));
                                out.write_value((Serializable) arg2, (class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String));
                                out.write_value((Serializable) arg3, (class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String));
                                in = (InputStream) this._invoke(out);
                                // A null String written by the server comes back as null here.
                                return (String) in.read_value((class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String));
                            } catch (ApplicationException $ex) {
                                in = (InputStream) $ex.getInputStream();
                                // A user exception reply starts with its repository id string. The
                                // exception body follows it in the same stream.
                                String id = in.read_string();
                                // This must match the id the server writes for BackendException
                                // exactly. Any other id becomes an UnexpectedException, which the
                                // outer handlers then wrap.
                                if (id.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0")) {
                                    throw (BackendException) in.read_value((class$com$engiweb$toolkit$common$BackendException == null ? class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException") : class$com$engiweb$toolkit$common$BackendException));
                                }
                                throw new UnexpectedException(id);
                            } catch (RemarshalException $rm) {
                                // retry the call
                                continue;
                            }
                        } catch (SystemException $ex) {
                            // CORBA system exceptions are converted to their RMI equivalents, such
                            // as RemoteException or TransactionRolledbackException, so the
                            // handlers below can translate them into EJB exceptions.
                            throw Util.mapSystemException($ex);
                        } finally {
                            // The reply stream is released on every exit, including a return, a
                            // throw or a retry. It may still be null if the request failed before
                            // a reply arrived.
                            _releaseReply(in);
                        }
                    } else {
                        // The IDriver class tells the ORB which interface the servant must
                        // implement for this local call.
                        ServantObject so = _servant_preinvoke("checkQuery", (class$com$norterix$ideasconnector$common$interfaces$IDriver == null ? class$com$norterix$ideasconnector$common$interfaces$IDriver = class$("com.norterix.ideasconnector.common.interfaces.IDriver") : class$com$norterix$ideasconnector$common$interfaces$IDriver));
                        // A null here means the servant cannot be used locally right now, so the
                        // loop retries and may fall back to the remote path.
                        if (so == null) {
                            continue;
                        }
                        try {
                            // The bean is copied so the callee cannot modify the caller's object,
                            // which keeps pass-by-value semantics. Strings are immutable and are
                            // passed as they are.
                            DriverBean arg1_copy = (DriverBean) Util.copyObject(arg1, _orb());
                            return ((IDriver) so.servant).checkQuery(arg1_copy, arg2, arg3);
                        } catch (Throwable $ex) {
                            // The exception is copied for the same reason as the arguments, so
                            // both paths throw equivalent, detached exceptions.
                            Throwable $ex_copy = (Throwable) Util.copyObject($ex, _orb());
                            if ($ex_copy instanceof BackendException) {
                                throw (BackendException) $ex_copy;
                            }
                            // Util.wrapException turns anything that is not a declared exception
                            // into a RemoteException or a runtime exception, and the outer catches
                            // then map it.
                            throw Util.wrapException($ex_copy);
                        } finally {
                            // This must run after every local invocation, successful or not, to
                            // release the servant obtained by _servant_preinvoke.
                            _servant_postinvoke(so);
                        }
                    }
                }
            } catch (TransactionRolledbackException e) {
                // A rolled-back transaction is surfaced as EJBTransactionRolledbackException, and
                // other remote failures as EJBException. Callers therefore see unchecked EJB
                // exceptions instead of RemoteException.
                throw new EJBTransactionRolledbackException(null, e);
            } catch (RemoteException e) {
                throw new EJBException(e);
            }
        } catch (Throwable thrown) {
            // Everything escaping the loop passes through rethrow$. This covers BackendException
            // and the EJB exceptions created above.
            throw rethrow$(thrown);
        }
    }

    /**
     * Same protocol as checkQuery. The result is a BeanList, and all five arguments are marshalled
     * in declaration order.
     */
    public BeanList findObjectClassField(ObjectClassFieldBean arg1, ObjectClassBean arg2, Paging arg3, String arg4, String arg5) throws BackendException {
        try {
            try {
                while (true) {
                    if (!Util.isLocal(this)) {
                        InputStream in = null;
                        try {
                            try {
                                OutputStream out = (OutputStream) this._request("findObjectClassField", true);
                                out.write_value((Serializable) arg1, (class$com$norterix$ideasconnector$common$bean$ObjectClassFieldBean == null ? class$com$norterix$ideasconnector$common$bean$ObjectClassFieldBean = class$("com.norterix.ideasconnector.common.bean.ObjectClassFieldBean") : class$com$norterix$ideasconnector$common$bean$ObjectClassFieldBean));
                                out.write_value((Serializable) arg2, (class$com$norterix$ideasconnector$common$bean$ObjectClassBean == null ? class$com$norterix$ideasconnector$common$bean$ObjectClassBean = class$("com.norterix.ideasconnector.common.bean.ObjectClassBean") : class$com$norterix$ideasconnector$common$bean$ObjectClassBean));
                                out.write_value((Serializable) arg3, (class$com$engiweb$pm$entity$Paging == null ? class$com$engiweb$pm$entity$Paging = class$("com.engiweb.pm.entity.Paging") : class$com$engiweb$pm$entity$Paging));
                                out.write_value((Serializable) arg4, (class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String));
                                out.write_value((Serializable) arg5, (class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String));
                                in = (InputStream) this._invoke(out);
                                return (BeanList) in.read_value((class$com$engiweb$pm$entity$BeanList == null ? class$com$engiweb$pm$entity$BeanList = class$("com.engiweb.pm.entity.BeanList") : class$com$engiweb$pm$entity$BeanList));
                            } catch (ApplicationException $ex) {
                                in = (InputStream) $ex.getInputStream();
                                String id = in.read_string();
                                if (id.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0")) {
                                    throw (BackendException) in.read_value((class$com$engiweb$toolkit$common$BackendException == null ? class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException") : class$com$engiweb$toolkit$common$BackendException));
                                }
                                throw new UnexpectedException(id);
                            } catch (RemarshalException $rm) {
                                // retry the call
                                continue;
                            }
                        } catch (SystemException $ex) {
                            throw Util.mapSystemException($ex);
                        } finally {
                            _releaseReply(in);
                        }
                    } else {
                        ServantObject so = _servant_preinvoke("findObjectClassField", (class$com$norterix$ideasconnector$common$interfaces$IDriver == null ? class$com$norterix$ideasconnector$common$interfaces$IDriver = class$("com.norterix.ideasconnector.common.interfaces.IDriver") : class$com$norterix$ideasconnector$common$interfaces$IDriver));
                        if (so == null) {
                            continue;
                        }
                        try {
                            // The three bean arguments are copied together in one call. Objects
                            // shared between them then stay shared in the copies, which separate
                            // copies would not preserve. arg4 and arg5 are Strings and are not
                            // copied.
                            java.lang.Object[] _jacorb_args = new java.lang.Object[]{arg1, arg2, arg3};
                            _jacorb_args = Util.copyObjects(_jacorb_args, _orb());
                            ObjectClassFieldBean arg1_copy = (ObjectClassFieldBean) _jacorb_args[0];
                            ObjectClassBean arg2_copy = (ObjectClassBean) _jacorb_args[1];
                            Paging arg3_copy = (Paging) _jacorb_args[2];
                            BeanList _jacorb_result = ((IDriver) so.servant).findObjectClassField(arg1_copy, arg2_copy, arg3_copy, arg4, arg5);
                            // The local result is copied too, so the caller never holds the
                            // servant's own BeanList. On the remote path this isolation comes from
                            // unmarshalling.
                            return (BeanList) Util.copyObject(_jacorb_result, _orb());
                        } catch (Throwable $ex) {
                            Throwable $ex_copy = (Throwable) Util.copyObject($ex, _orb());
                            if ($ex_copy instanceof BackendException) {
                                throw (BackendException) $ex_copy;
                            }
                            throw Util.wrapException($ex_copy);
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
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * A void remote call. Any successful reply ends the call, so the reply stream is not read on
     * success.
     */
    public void modifyObjectClass(ObjectClassBean arg1, DriverBean arg2, java.lang.Object arg3, String arg4, String arg5) throws BackendException {
        try {
            try {
                while (true) {
                    if (!Util.isLocal(this)) {
                        InputStream in = null;
                        try {
                            try {
                                OutputStream out = (OutputStream) this._request("modifyObjectClass", true);
                                out.write_value((Serializable) arg1, (class$com$norterix$ideasconnector$common$bean$ObjectClassBean == null ? class$com$norterix$ideasconnector$common$bean$ObjectClassBean = class$("com.norterix.ideasconnector.common.bean.ObjectClassBean") : class$com$norterix$ideasconnector$common$bean$ObjectClassBean));
                                out.write_value((Serializable) arg2, (class$com$norterix$ideasconnector$common$bean$DriverBean == null ? class$com$norterix$ideasconnector$common$bean$DriverBean = class$("com.norterix.ideasconnector.common.bean.DriverBean") : class$com$norterix$ideasconnector$common$bean$DriverBean));
                                // arg3 is declared as Object, so it is written as a CORBA any,
                                // which carries its runtime type. The server must read this
                                // position as an any as well.
                                Util.writeAny(out, arg3);
                                out.write_value((Serializable) arg4, (class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String));
                                out.write_value((Serializable) arg5, (class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String));
                                // The reply carries no value, but _invoke must still complete so
                                // that exceptions thrown by the server are delivered here.
                                this._invoke(out);
                                return;
                            } catch (ApplicationException $ex) {
                                in = (InputStream) $ex.getInputStream();
                                String id = in.read_string();
                                if (id.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0")) {
                                    throw (BackendException) in.read_value((class$com$engiweb$toolkit$common$BackendException == null ? class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException") : class$com$engiweb$toolkit$common$BackendException));
                                }
                                throw new UnexpectedException(id);
                            } catch (RemarshalException $rm) {
                                // retry the call
                                continue;
                            }
                        } catch (SystemException $ex) {
                            throw Util.mapSystemException($ex);
                        } finally {
                            _releaseReply(in);
                        }
                    } else {
                        ServantObject so = _servant_preinvoke("modifyObjectClass", (class$com$norterix$ideasconnector$common$interfaces$IDriver == null ? class$com$norterix$ideasconnector$common$interfaces$IDriver = class$("com.norterix.ideasconnector.common.interfaces.IDriver") : class$com$norterix$ideasconnector$common$interfaces$IDriver));
                        if (so == null) {
                            continue;
                        }
                        try {
                            // arg3 is copied along with the beans. The servant therefore receives
                            // a detached copy even though it is declared only as Object.
                            java.lang.Object[] _jacorb_args = new java.lang.Object[]{arg1, arg2, arg3};
                            _jacorb_args = Util.copyObjects(_jacorb_args, _orb());
                            ObjectClassBean arg1_copy = (ObjectClassBean) _jacorb_args[0];
                            DriverBean arg2_copy = (DriverBean) _jacorb_args[1];
                            java.lang.Object arg3_copy = _jacorb_args[2];
                            ((IDriver) so.servant).modifyObjectClass(arg1_copy, arg2_copy, arg3_copy, arg4, arg5);
                            return;
                        } catch (Throwable $ex) {
                            Throwable $ex_copy = (Throwable) Util.copyObject($ex, _orb());
                            if ($ex_copy instanceof BackendException) {
                                throw (BackendException) $ex_copy;
                            }
                            throw Util.wrapException($ex_copy);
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
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }
}

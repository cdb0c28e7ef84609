/*
 * A client stub for a remote interface that has one find operation. Each call either marshals its
 * four arguments over the ORB and reads a BeanList from the reply, or, when the target lives in
 * the same process, calls the servant directly, passing ORB-made copies of the arguments and
 * returning a copy of the result. Static Class fields are shared by all instances and filled
 * lazily by loadClass. Failures are mapped to the declared backend exception, to EJB exceptions
 * or, through rethrow, to unchecked throws.
 */
package com.norterix.ideasconnector.common.interfaces.remote;

import com.norterix.ideasconnector.common.bean.TargetAuthBean;
import com.norterix.ideasconnector.common.interfaces.ITargetAuth;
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

public class _TargetAuthRemote_Stub extends Stub implements TargetAuthRemote, Remote {
    /**
     * Repository IDs that _ids hands to the ORB so it can match this stub to the remote object's
     * type.
     */
    private static final String[] _type_ids = { "RMI:com.norterix.ideasconnector.common.interfaces.remote.TargetAuthRemote:0000000000000000",
            "RMI:com.norterix.ideasconnector.common.interfaces.ITargetAuth:0000000000000000" };
    /**
     * Filled on first use. A race between threads only repeats the Class.forName lookup.
     */
    static Class targetAuthBeanClass;
    static Class pagingClass;
    static Class stringClass;
    static Class beanListClass;
    static Class backendExceptionClass;
    static Class targetAuthClass;

    @Override
    public String[] _ids() {
        return _type_ids;
    }

    @Override
    public BeanList find(TargetAuthBean targetAuth, Paging paging, String filter, String sort) throws BackendException {
        try {
            try {
                // The loop restarts the whole call after a remarshal request or when no local
                // servant is available.
                while (true) {
                    // Chooses between sending the request over the wire and a direct call in the
                    // same process.
                    if (!Util.isLocal(this))
                        try {
                            InputStream _in = null;
                            try {
                                // Passing true asks for a reply, which the caller then reads.
                                OutputStream _out = (OutputStream) this._request("find", true);
                                _out.write_value((Serializable) targetAuth, targetAuthBeanClass != null ? targetAuthBeanClass
                                        : (targetAuthBeanClass = loadClass("com.norterix.ideasconnector.common.bean.TargetAuthBean")));
                                _out.write_value((Serializable) paging, pagingClass != null ? pagingClass
                                        : (pagingClass = loadClass("com.engiweb.pm.entity.Paging")));
                                // filter and sort share the same cached String class.
                                _out.write_value(filter, stringClass != null ? stringClass
                                        : (stringClass = loadClass("java.lang.String")));
                                _out.write_value(sort, stringClass != null ? stringClass
                                        : (stringClass = loadClass("java.lang.String")));
                                _in = (InputStream) this._invoke(_out);
                                return (BeanList) _in.read_value(
                                        beanListClass != null ? beanListClass
                                                : (beanListClass = loadClass("com.engiweb.pm.entity.BeanList")));
                            } catch (ApplicationException _ex) {
                                // An ApplicationException carries a user exception whose
                                // repository ID is read first to pick its type.
                                _in = (InputStream) _ex.getInputStream();
                                String _id = _in.read_string();
                                // Any other ID becomes UnexpectedException, a RemoteException, so
                                // the outer handler wraps it in EJBException.
                                if (_id.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0"))
                                    throw (BackendException) _in.read_value(
                                            backendExceptionClass != null ? backendExceptionClass
                                                    : (backendExceptionClass = loadClass(
                                                            "com.engiweb.toolkit.common.BackendException")));
                                else
                                    throw new UnexpectedException(_id);
                            } catch (RemarshalException _rm) {
                                // Resends the request from the top of the loop. The finally block
                                // still releases the reply first.
                                continue;
                            } finally {
                                // Runs on every exit path, including a successful return.
                                this._releaseReply(_in);
                            }
                        } catch (SystemException ex) {
                            // The mapped exception lands in the RemoteException handlers below.
                            throw Util.mapSystemException(ex);
                        }
                    else {
                        ServantObject _so = this._servant_preinvoke("find",
                                targetAuthClass != null ? targetAuthClass
                                        : (targetAuthClass = loadClass("com.norterix.ideasconnector.common.interfaces.ITargetAuth")));
                        // No servant is available right now, so the loop tries again and may take
                        // the remote path.
                        if (_so == null) {
                            continue;
                        }
                        try {
                            // Copies keep pass-by-value semantics for the servant. The Strings are
                            // passed as they are because they cannot change.
                            Object[] _args = Util.copyObjects(new Object[] { targetAuth, paging }, _orb());
                            return (BeanList) Util.copyObject(((ITargetAuth) _so.servant).find((TargetAuthBean) _args[0],
                                    (Paging) _args[1], filter, sort), _orb());
                        } catch (Throwable _ex) {
                            // The exception is copied for the same reason. Only BackendException
                            // keeps its type; the rest are wrapped.
                            Throwable _exCopy = (Throwable) Util.copyObject(_ex, _orb());
                            if (_exCopy instanceof BackendException)
                                throw (BackendException) _exCopy;
                            throw Util.wrapException(_exCopy);
                        } finally {
                            // Pairs with _servant_preinvoke and runs however the servant call
                            // ends.
                            this._servant_postinvoke(_so);
                        }
                    }
                }
            } catch (TransactionRolledbackException ex) {
                // Caught before RemoteException because it is a subclass of it.
                throw new EJBTransactionRolledbackException(null, ex);
            } catch (RemoteException ex) {
                throw new EJBException(ex);
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Stub utility methods
    static Class loadClass(String className) {
        try {
            // A missing class becomes NoClassDefFoundError, so callers need no checked handling.
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    // Rethrows any throwable without having to declare it
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        // Because of erasure the cast checks nothing, so any throwable escapes unchanged. The
        // method never returns normally.
        throw (T) t;
    }

}

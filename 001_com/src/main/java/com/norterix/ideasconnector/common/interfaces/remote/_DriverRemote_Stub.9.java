package com.norterix.ideasconnector.common.interfaces.remote;

import java.rmi.Remote;
import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.EJBTransactionRolledbackException;
import javax.rmi.CORBA.Util;
import javax.transaction.TransactionRolledbackException;

/**
 * RMI-IIOP client stub for DriverRemote.
 */
public class _DriverRemote_Stub extends javax.rmi.CORBA.Stub
        implements DriverRemote, Remote {

    /**
     * These Class fields start null, are filled on first use by the class$(name) lookups below,
     * and are then reused by later calls.
     */
    static java.lang.Class class$com$norterix$ideasconnector$common$bean$ObjectClassBean;
    static java.lang.Class class$com$norterix$ideasconnector$common$bean$DriverBean;
    static java.lang.Class class$java$lang$String;
    static java.lang.Class class$com$engiweb$pm$entity$BeanList;
    static java.lang.Class class$com$engiweb$toolkit$common$BackendException;
    static java.lang.Class class$com$norterix$ideasconnector$common$interfaces$IDriver;
    static java.lang.Class class$com$engiweb$pm$entity$Paging;
    static java.lang.Class class$com$norterix$ideasconnector$common$bean$DriverTypeBean;

    /**
     * Stub method for findDriverType; the DriverTypeBean and Paging are sent as values and a
     * BeanList is returned.
     */
    public com.engiweb.pm.entity.BeanList findDriverType(
            com.norterix.ideasconnector.common.bean.DriverTypeBean arg0,
            com.engiweb.pm.entity.Paging arg1, java.lang.String arg2,
            java.lang.String arg3) throws com.engiweb.toolkit.common.BackendException {
        try {
            try {
                // The loop only repeats on a RemarshalException or a null ServantObject; every
                // other path returns or throws.
                while (true) {
                    // Colocated objects skip marshalling and call the servant in-process; remote
                    // objects go through an IIOP request.
                    if (!Util.isLocal(this)) {
                        org.omg.CORBA_2_3.portable.InputStream _is = null;
                        try {
                            org.omg.CORBA_2_3.portable.OutputStream _os =
                                    (org.omg.CORBA_2_3.portable.OutputStream) _request(
                                            "findDriverType", true);
                            // The argument order and types must match what the skeleton reads for
                            // "findDriverType", or the reply will be wrong or the call will fail.
                            _os.write_value((java.io.Serializable) arg0,
                                    (class$com$norterix$ideasconnector$common$bean$DriverTypeBean != null)
                                            ? class$com$norterix$ideasconnector$common$bean$DriverTypeBean
                                            : (class$com$norterix$ideasconnector$common$bean$DriverTypeBean = class$(
                                                    "com.norterix.ideasconnector.common.bean.DriverTypeBean")));
                            _os.write_value((java.io.Serializable) arg1,
                                    (class$com$engiweb$pm$entity$Paging != null) ? class$com$engiweb$pm$entity$Paging
                                            : (class$com$engiweb$pm$entity$Paging =
                                            class$("com.engiweb.pm.entity.Paging")));
                            _os.write_value((java.io.Serializable) arg2,
                                    (class$java$lang$String != null) ? class$java$lang$String
                                            : (class$java$lang$String =
                                            class$("java.lang.String")));
                            _os.write_value((java.io.Serializable) arg3,
                                    (class$java$lang$String != null) ? class$java$lang$String
                                            : (class$java$lang$String =
                                            class$("java.lang.String")));
                            // _is is kept so the finally block can release the reply, whether
                            // reading it succeeds or fails.
                            _is = (org.omg.CORBA_2_3.portable.InputStream) _invoke(_os);
                            return (com.engiweb.pm.entity.BeanList) _is
                                    .read_value((class$com$engiweb$pm$entity$BeanList != null)
                                            ? class$com$engiweb$pm$entity$BeanList
                                            : (class$com$engiweb$pm$entity$BeanList = class$(
                                                    "com.engiweb.pm.entity.BeanList")));
                        } catch (org.omg.CORBA.portable.ApplicationException _ex) {
                            // a system failure while reading the reply is mapped as well
                            try {
                                _is = (org.omg.CORBA_2_3.portable.InputStream) _ex
                                        .getInputStream();
                                // The reply stream of an ApplicationException starts with the
                                // exception's repository id, so it has to be read before the
                                // value.
                                String id = _is.read_string();
                                // Only this repository id is turned back into the declared
                                // BackendException; any other id becomes an UnexpectedException
                                // carrying that id.
                                if (id.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0")) {
                                    throw (com.engiweb.toolkit.common.BackendException) _is
                                            .read_value(
                                                    (class$com$engiweb$toolkit$common$BackendException != null)
                                                            ? class$com$engiweb$toolkit$common$BackendException
                                                            : (class$com$engiweb$toolkit$common$BackendException = class$(
                                                                    "com.engiweb.toolkit.common.BackendException")));
                                }
                                throw new java.rmi.UnexpectedException(id);
                            } catch (org.omg.CORBA.SystemException _sysEx) {
                                throw Util.mapSystemException(_sysEx);
                            }
                        } catch (org.omg.CORBA.portable.RemarshalException _ex) {
                            // ...and loop to redo this.
                        } catch (org.omg.CORBA.SystemException _ex) {
                            // Turns CORBA system failures into RemoteException subclasses, which
                            // the outer handlers then convert to EJB exceptions.
                            throw Util.mapSystemException(_ex);
                        } finally {
                            // Runs on every path, with _is still null if the request failed before
                            // a reply arrived.
                            _releaseReply(_is);
                        }
                    } else {
                        org.omg.CORBA.portable.ServantObject _so =
                                _servant_preinvoke("findDriverType",
                                        (class$com$norterix$ideasconnector$common$interfaces$IDriver != null)
                                                ? class$com$norterix$ideasconnector$common$interfaces$IDriver
                                                : (class$com$norterix$ideasconnector$common$interfaces$IDriver = class$(
                                                        "com.norterix.ideasconnector.common.interfaces.IDriver")));
                        // A null ServantObject means the local servant cannot take this call, so
                        // the loop starts again and isLocal is checked once more.
                        if (_so == null) {
                            continue;
                        }
                        try {
                            // Only the two bean arguments are copied; the String arguments are
                            // immutable, so passing them directly still keeps pass-by-value
                            // semantics for the local servant.
                            java.lang.Object[] _args = javax.rmi.CORBA.Util
                                    .copyObjects(new java.lang.Object[] {arg0, arg1},
                                            _orb());
                            com.norterix.ideasconnector.common.bean.DriverTypeBean arg0_copy =
                                    (com.norterix.ideasconnector.common.bean.DriverTypeBean) _args[0];
                            com.engiweb.pm.entity.Paging arg1_copy =
                                    (com.engiweb.pm.entity.Paging) _args[1];
                            // The result is copied through the ORB before returning, so the caller
                            // never shares a mutable BeanList with the servant.
                            return (com.engiweb.pm.entity.BeanList) javax.rmi.CORBA.Util
                                    .copyObject(((com.norterix.ideasconnector.common.interfaces.IDriver) _so.servant)
                                            .findDriverType(arg0_copy, arg1_copy, arg2,
                                                    arg3), _orb());
                        } catch (java.lang.Throwable ex) {
                            // The thrown exception is also copied, so a local call exposes no
                            // servant-side state through the exception.
                            java.lang.Throwable exCopy =
                                    (java.lang.Throwable) javax.rmi.CORBA.Util
                                            .copyObject(ex, _orb());
                            // BackendException is the only declared checked exception, so it is
                            // rethrown as is; anything else goes through wrapException.
                            if (exCopy instanceof com.engiweb.toolkit.common.BackendException) {
                                throw (com.engiweb.toolkit.common.BackendException) exCopy;
                            }
                            throw javax.rmi.CORBA.Util.wrapException(exCopy);
                        } finally {
                            // Always paired with a successful _servant_preinvoke, including when
                            // the servant call throws.
                            _servant_postinvoke(_so);
                        }
                    }
                }
            } catch (TransactionRolledbackException e) {
                // A rolled-back transaction gets its own EJB exception type so callers can tell it
                // apart from other remote failures.
                throw new EJBTransactionRolledbackException(null, e);
            } catch (RemoteException e) {
                // The business interface does not declare RemoteException, so the remaining remote
                // failures are reported as the unchecked EJBException.
                throw new EJBException(e);
            }
        } catch (Throwable undeclared$) {
            // Any throwable left over, including the declared BackendException, is handed to
            // rethrow$ and leaves through it.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Stub method for findAllParentObjectClass; it follows the same remote and local paths as
     * findDriverType.
     */
    public com.engiweb.pm.entity.BeanList findAllParentObjectClass(
            com.norterix.ideasconnector.common.bean.ObjectClassBean arg0,
            com.norterix.ideasconnector.common.bean.DriverBean arg1,
            java.lang.String arg2, java.lang.String arg3)
            throws com.engiweb.toolkit.common.BackendException {
        try {
            try {
                while (true) {
                    if (!Util.isLocal(this)) {
                        org.omg.CORBA_2_3.portable.InputStream _is = null;
                        try {
                            org.omg.CORBA_2_3.portable.OutputStream _os =
                                    (org.omg.CORBA_2_3.portable.OutputStream) _request(
                                            "findAllParentObjectClass", true);
                            // The ObjectClassBean and DriverBean must be written in this order to
                            // match the skeleton's reads.
                            _os.write_value((java.io.Serializable) arg0,
                                    (class$com$norterix$ideasconnector$common$bean$ObjectClassBean != null)
                                            ? class$com$norterix$ideasconnector$common$bean$ObjectClassBean
                                            : (class$com$norterix$ideasconnector$common$bean$ObjectClassBean = class$(
                                                    "com.norterix.ideasconnector.common.bean.ObjectClassBean")));
                            _os.write_value((java.io.Serializable) arg1,
                                    (class$com$norterix$ideasconnector$common$bean$DriverBean != null)
                                            ? class$com$norterix$ideasconnector$common$bean$DriverBean
                                            : (class$com$norterix$ideasconnector$common$bean$DriverBean = class$(
                                                    "com.norterix.ideasconnector.common.bean.DriverBean")));
                            _os.write_value((java.io.Serializable) arg2,
                                    (class$java$lang$String != null) ? class$java$lang$String
                                            : (class$java$lang$String =
                                            class$("java.lang.String")));
                            _os.write_value((java.io.Serializable) arg3,
                                    (class$java$lang$String != null) ? class$java$lang$String
                                            : (class$java$lang$String =
                                            class$("java.lang.String")));
                            _is = (org.omg.CORBA_2_3.portable.InputStream) _invoke(_os);
                            return (com.engiweb.pm.entity.BeanList) _is
                                    .read_value((class$com$engiweb$pm$entity$BeanList != null)
                                            ? class$com$engiweb$pm$entity$BeanList
                                            : (class$com$engiweb$pm$entity$BeanList = class$(
                                                    "com.engiweb.pm.entity.BeanList")));
                        } catch (org.omg.CORBA.portable.ApplicationException _ex) {
                            // a system failure while reading the reply is mapped as well
                            try {
                                _is = (org.omg.CORBA_2_3.portable.InputStream) _ex
                                        .getInputStream();
                                String id = _is.read_string();
                                // This is the only repository id that maps back to
                                // BackendException.
                                if (id.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0")) {
                                    throw (com.engiweb.toolkit.common.BackendException) _is
                                            .read_value(
                                                    (class$com$engiweb$toolkit$common$BackendException != null)
                                                            ? class$com$engiweb$toolkit$common$BackendException
                                                            : (class$com$engiweb$toolkit$common$BackendException = class$(
                                                                    "com.engiweb.toolkit.common.BackendException")));
                                }
                                throw new java.rmi.UnexpectedException(id);
                            } catch (org.omg.CORBA.SystemException _sysEx) {
                                throw Util.mapSystemException(_sysEx);
                            }
                        } catch (org.omg.CORBA.portable.RemarshalException _ex) {
                            // ...and loop to redo this.
                        } catch (org.omg.CORBA.SystemException _ex) {
                            throw Util.mapSystemException(_ex);
                        } finally {
                            _releaseReply(_is);
                        }
                    } else {
                        org.omg.CORBA.portable.ServantObject _so =
                                _servant_preinvoke("findAllParentObjectClass",
                                        (class$com$norterix$ideasconnector$common$interfaces$IDriver != null)
                                                ? class$com$norterix$ideasconnector$common$interfaces$IDriver
                                                : (class$com$norterix$ideasconnector$common$interfaces$IDriver = class$(
                                                        "com.norterix.ideasconnector.common.interfaces.IDriver")));
                        // A null ServantObject means local dispatch cannot be used, so the loop
                        // tries again.
                        if (_so == null) {
                            continue;
                        }
                        try {
                            // Copies the ObjectClassBean and DriverBean so the local servant
                            // cannot change the caller's objects.
                            java.lang.Object[] _args = javax.rmi.CORBA.Util
                                    .copyObjects(new java.lang.Object[] {arg0, arg1},
                                            _orb());
                            com.norterix.ideasconnector.common.bean.ObjectClassBean arg0_copy =
                                    (com.norterix.ideasconnector.common.bean.ObjectClassBean) _args[0];
                            com.norterix.ideasconnector.common.bean.DriverBean arg1_copy =
                                    (com.norterix.ideasconnector.common.bean.DriverBean) _args[1];
                            // Copies the result so caller and servant do not share the same
                            // BeanList.
                            return (com.engiweb.pm.entity.BeanList) javax.rmi.CORBA.Util
                                    .copyObject(((com.norterix.ideasconnector.common.interfaces.IDriver) _so.servant)
                                            .findAllParentObjectClass(arg0_copy,
                                                    arg1_copy, arg2, arg3), _orb());
                        } catch (java.lang.Throwable ex) {
                            // Copies the exception the same way as in the remote path, so callers
                            // see the same behaviour either way.
                            java.lang.Throwable exCopy =
                                    (java.lang.Throwable) javax.rmi.CORBA.Util
                                            .copyObject(ex, _orb());
                            if (exCopy instanceof com.engiweb.toolkit.common.BackendException) {
                                throw (com.engiweb.toolkit.common.BackendException) exCopy;
                            }
                            throw javax.rmi.CORBA.Util.wrapException(exCopy);
                        } finally {
                            // Releases the servant even when the call throws.
                            _servant_postinvoke(_so);
                        }
                    }
                }
            } catch (TransactionRolledbackException e) {
                throw new EJBTransactionRolledbackException(null, e);
            } catch (RemoteException e) {
                throw new EJBException(e);
            }
        } catch (Throwable undeclared$) {
            // Throwables not handled by the inner handlers end up here.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Stub method for findDefaultProperties; all three arguments are Strings.
     */
    public com.engiweb.pm.entity.BeanList findDefaultProperties(
            java.lang.String arg0, java.lang.String arg1, java.lang.String arg2)
            throws com.engiweb.toolkit.common.BackendException {
        try {
            try {
                while (true) {
                    if (!Util.isLocal(this)) {
                        org.omg.CORBA_2_3.portable.InputStream _is = null;
                        try {
                            org.omg.CORBA_2_3.portable.OutputStream _os =
                                    (org.omg.CORBA_2_3.portable.OutputStream) _request(
                                            "findDefaultProperties", true);
                            _os.write_value((java.io.Serializable) arg0,
                                    (class$java$lang$String != null) ? class$java$lang$String
                                            : (class$java$lang$String =
                                            class$("java.lang.String")));
                            _os.write_value((java.io.Serializable) arg1,
                                    (class$java$lang$String != null) ? class$java$lang$String
                                            : (class$java$lang$String =
                                            class$("java.lang.String")));
                            _os.write_value((java.io.Serializable) arg2,
                                    (class$java$lang$String != null) ? class$java$lang$String
                                            : (class$java$lang$String =
                                            class$("java.lang.String")));
                            _is = (org.omg.CORBA_2_3.portable.InputStream) _invoke(_os);
                            return (com.engiweb.pm.entity.BeanList) _is
                                    .read_value((class$com$engiweb$pm$entity$BeanList != null)
                                            ? class$com$engiweb$pm$entity$BeanList
                                            : (class$com$engiweb$pm$entity$BeanList = class$(
                                                    "com.engiweb.pm.entity.BeanList")));
                        } catch (org.omg.CORBA.portable.ApplicationException _ex) {
                            // a system failure while reading the reply is mapped as well
                            try {
                                _is = (org.omg.CORBA_2_3.portable.InputStream) _ex
                                        .getInputStream();
                                String id = _is.read_string();
                                // This is the only repository id that maps back to
                                // BackendException.
                                if (id.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0")) {
                                    throw (com.engiweb.toolkit.common.BackendException) _is
                                            .read_value(
                                                    (class$com$engiweb$toolkit$common$BackendException != null)
                                                            ? class$com$engiweb$toolkit$common$BackendException
                                                            : (class$com$engiweb$toolkit$common$BackendException = class$(
                                                                    "com.engiweb.toolkit.common.BackendException")));
                                }
                                throw new java.rmi.UnexpectedException(id);
                            } catch (org.omg.CORBA.SystemException _sysEx) {
                                throw Util.mapSystemException(_sysEx);
                            }
                        } catch (org.omg.CORBA.portable.RemarshalException _ex) {
                            // ...and loop to redo this.
                        } catch (org.omg.CORBA.SystemException _ex) {
                            throw Util.mapSystemException(_ex);
                        } finally {
                            // Releases the reply stream; _is may still be null here.
                            _releaseReply(_is);
                        }
                    } else {
                        org.omg.CORBA.portable.ServantObject _so =
                                _servant_preinvoke("findDefaultProperties",
                                        (class$com$norterix$ideasconnector$common$interfaces$IDriver != null)
                                                ? class$com$norterix$ideasconnector$common$interfaces$IDriver
                                                : (class$com$norterix$ideasconnector$common$interfaces$IDriver = class$(
                                                        "com.norterix.ideasconnector.common.interfaces.IDriver")));
                        // A null ServantObject means local dispatch cannot be used, so the loop
                        // tries again.
                        if (_so == null) {
                            continue;
                        }
                        // No argument copy is made here because every argument is an immutable
                        // String.
                        try {

                            // Only the returned BeanList needs copying before it is handed back.
                            return (com.engiweb.pm.entity.BeanList) javax.rmi.CORBA.Util
                                    .copyObject(((com.norterix.ideasconnector.common.interfaces.IDriver) _so.servant)
                                            .findDefaultProperties(arg0, arg1,
                                                    arg2), _orb());
                        } catch (java.lang.Throwable ex) {
                            java.lang.Throwable exCopy =
                                    (java.lang.Throwable) javax.rmi.CORBA.Util
                                            .copyObject(ex, _orb());
                            if (exCopy instanceof com.engiweb.toolkit.common.BackendException) {
                                throw (com.engiweb.toolkit.common.BackendException) exCopy;
                            }
                            throw javax.rmi.CORBA.Util.wrapException(exCopy);
                        } finally {
                            _servant_postinvoke(_so);
                        }
                    }
                }
            } catch (TransactionRolledbackException e) {
                // Keeps rollback distinct from other remote failures.
                throw new EJBTransactionRolledbackException(null, e);
            } catch (RemoteException e) {
                // Other remote failures are reported as the unchecked EJBException.
                throw new EJBException(e);
            }
        } catch (Throwable undeclared$) {
            // Throwables not handled by the inner handlers end up here.
            throw rethrow$(undeclared$);
        }
    }

}

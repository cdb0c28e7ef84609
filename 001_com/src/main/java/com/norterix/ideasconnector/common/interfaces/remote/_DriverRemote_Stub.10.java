package com.norterix.ideasconnector.common.interfaces.remote;
import com.norterix.ideasconnector.common.bean.DriverBean;
import com.norterix.ideasconnector.common.interfaces.IDriver;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.Paging;
import com.engiweb.toolkit.common.BackendException;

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

/**
 * Client stub for DriverRemote. Each method sends the call over IIOP when the target is not in
 * this JVM. When the target is local, it calls the servant directly and copies arguments, results
 * and exceptions so that caller and servant never share mutable objects, just as they would not
 * when remote.
 */
public class _DriverRemote_Stub extends Stub implements DriverRemote, Remote {
    /**
     * Class objects are looked up once and cached in these fields. Two threads racing on the first
     * use both store the same Class, so no locking is needed.
     */
    static Class class$com$norterix$ideasconnector$common$bean$DriverBean;
    static Class class$java$lang$String;
    static Class class$com$engiweb$pm$entity$BeanList;
    static Class class$com$engiweb$toolkit$common$BackendException;
    static Class class$com$norterix$ideasconnector$common$interfaces$IDriver;
    static Class class$com$engiweb$pm$entity$Paging;

    // remove a child
    public void removeDriverChild(BeanList beanList, DriverBean drv, String modalita,
            String startAt, String schemaBase) throws BackendException {
        try {
            try {
                // This loop runs again after a RemarshalException (a location forward) and again
                // when the local servant is not available. Every successful path leaves through a
                // return or a throw.
                while (true) {
                    // This is decided on each pass, so a call that was local before can go remote
                    // after a retry.
                    if (!Util.isLocal(this)) // not local
                    {
                        org.omg.CORBA_2_3.portable.InputStream in = null;

                        try {
                            // prepare the call and create a call stream
                            org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) _request("removeDriverChild",
                                                                                                                            true);

                            // write the parameters
                            out.write_value((java.io.Serializable) beanList,
                                            (class$com$engiweb$pm$entity$BeanList == null)
                                ? (class$com$engiweb$pm$entity$BeanList = class$("com.engiweb.pm.entity.BeanList"))
                                : class$com$engiweb$pm$entity$BeanList);
                            // The declared type passed with each value must match the parameter
                            // type the server expects. Every write here needs its own matching
                            // Class.
                            out.write_value((java.io.Serializable) drv,
                                            (class$com$norterix$ideasconnector$common$bean$DriverBean == null)
                                ? (class$com$norterix$ideasconnector$common$bean$DriverBean = class$("com.norterix.ideasconnector.common.bean.DriverBean"))
                                : class$com$norterix$ideasconnector$common$bean$DriverBean);
                            out.write_value((java.io.Serializable) modalita,
                                            (class$java$lang$String == null)
                                ? (class$java$lang$String = class$("java.lang.String"))
                                : class$java$lang$String);
                            out.write_value((java.io.Serializable) startAt,
                                            (class$java$lang$String == null)
                                ? (class$java$lang$String = class$("java.lang.String"))
                                : class$java$lang$String);
                            out.write_value((java.io.Serializable) schemaBase,
                                            (class$java$lang$String == null)
                                ? (class$java$lang$String = class$("java.lang.String"))
                                : class$java$lang$String);

                            // send the data to the server and wait for the reply
                            _invoke(out);
                            return;
                        } catch (ApplicationException x) {
                            // we have a user exception
                            try {
                                in = (org.omg.CORBA_2_3.portable.InputStream) x.getInputStream();
                                java.lang.String id = in.read_string();

                                // Only the repository id of BackendException is known here. Any
                                // other id coming back from the server turns into
                                // UnexpectedException instead of a typed exception.
                                if (id.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0")) {
                                    // The exception value is read from the same reply stream. The
                                    // finally block releases that stream only after this read is
                                    // done.
                                    throw (com.engiweb.toolkit.common.BackendException) in.read_value((class$com$engiweb$toolkit$common$BackendException == null)
                                                                                                      ? (class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException"))
                                                                                                      : class$com$engiweb$toolkit$common$BackendException);
                                } else
                                {
                                    // The id goes into the message so the unknown server exception
                                    // can still be identified.
                                    throw new UnexpectedException(id);
                                }
                            } catch (SystemException ex) {
                                // A CORBA failure while decoding the user exception is mapped the
                                // same way as one raised by the call itself.
                                throw Util.mapSystemException(ex);
                            }
                        } catch (RemarshalException x) {
                            // we have a forward request
                            continue;
                        } catch (SystemException ex) // we have a system exception
                         {
                            throw Util.mapSystemException(ex);
                        } finally {
                            // This runs on every outcome, including a void success where in is
                            // still null, so each reply stream is returned to the ORB.
                            _releaseReply(in);
                        }
                    }

                    // local
                    // get the servant to forward the method call to
                    ServantObject servantObj = _servant_preinvoke("removeDriverChild",
                                                                  (class$com$norterix$ideasconnector$common$interfaces$IDriver == null)
                        ? (class$com$norterix$ideasconnector$common$interfaces$IDriver = class$("com.norterix.ideasconnector.common.interfaces.IDriver"))
                        : class$com$norterix$ideasconnector$common$interfaces$IDriver);

                    // A null servant means the local object cannot serve this call now. The loop
                    // then repeats, and the remote check is done again.
                    if (servantObj != null) {
                        try {
                            // copy the input parameters for those
                            // that are not transferred "by reference"
                            Object[] copied = Util.copyObjects(new Object[] {
                                    beanList, drv
                                }, _orb());

                            BeanList beanListCopy = (BeanList) copied[0];
                            DriverBean drvCopy = (DriverBean) copied[1];

                            // forward the call to the servant
                            ((IDriver) servantObj.servant).removeDriverChild(beanListCopy, drvCopy,
                                                                             modalita, startAt,
                                                                             schemaBase);
                            return;
                        } catch (Throwable ex) {
                            // copy the exception
                            ex = (Throwable) Util.copyObject(ex, _orb());

                            // Only the declared BackendException is rethrown as it is. Everything
                            // else goes through wrapException, which gives the same mapping a
                            // remote call would.
                            if (ex instanceof BackendException) {
                                throw (BackendException) ex;
                            }

                            // a runtime exception or remote exception
                            throw Util.wrapException(ex);
                        } finally {
                            // This must be paired with every non-null _servant_preinvoke, on
                            // success and on failure, or the ORB's servant bookkeeping is left
                            // open.
                            _servant_postinvoke(servantObj);
                        }
                    }
                    // no servant: retry using the remote reference
                }
            } catch (TransactionRolledbackException e) {
                // TransactionRolledbackException is a subclass of RemoteException, so it must be
                // caught before RemoteException. Otherwise a rollback would turn into a plain
                // EJBException and the caller could no longer detect it as a rollback.
                throw new EJBTransactionRolledbackException(null, e);
            } catch (RemoteException e) {
                // RemoteException is checked and not in the method signature, so it is wrapped in
                // the unchecked EJBException. This includes the UnexpectedException thrown for an
                // unknown exception id.
                throw new EJBException(e);
            }
        } catch (Throwable undeclared$) {
            // Any throwable not handled above leaves through rethrow$. Only BackendException is
            // declared, so anything else must reach the caller through that helper.
            throw rethrow$(undeclared$);
        }
    }

    //add a schema on a driver
    public void addDriverSchema(DriverBean drv, String schemaBase, String dMonitor)
        throws BackendException {
        try {
            try {
                while (true) {
                    if (!Util.isLocal(this)) // not local
                    {
                        org.omg.CORBA_2_3.portable.InputStream in = null;

                        try {
                            // prepare the call and create a call stream
                            org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) _request("addDriverSchema",
                                                                                                                            true);

                            // write the parameters
                            out.write_value((java.io.Serializable) drv,
                                            (class$com$norterix$ideasconnector$common$bean$DriverBean == null)
                                ? (class$com$norterix$ideasconnector$common$bean$DriverBean = class$("com.norterix.ideasconnector.common.bean.DriverBean"))
                                : class$com$norterix$ideasconnector$common$bean$DriverBean);
                            // Parameters are written in the order of the interface method. The
                            // server reads them back in that same order, so both sides must change
                            // together.
                            out.write_value((java.io.Serializable) schemaBase,
                                            (class$java$lang$String == null)
                                ? (class$java$lang$String = class$("java.lang.String"))
                                : class$java$lang$String);
                            out.write_value((java.io.Serializable) dMonitor,
                                            (class$java$lang$String == null)
                                ? (class$java$lang$String = class$("java.lang.String"))
                                : class$java$lang$String);

                            // send the data to the server and wait for the reply
                            _invoke(out);
                            return;
                        } catch (ApplicationException x) {
                            // we have a user exception
                            try {
                                in = (org.omg.CORBA_2_3.portable.InputStream) x.getInputStream();
                                java.lang.String id = in.read_string();

                                // This is the same single known exception id as in
                                // removeDriverChild. Update every method if BackendException's
                                // repository id changes.
                                if (id.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0")) {
                                    throw (com.engiweb.toolkit.common.BackendException) in.read_value((class$com$engiweb$toolkit$common$BackendException == null)
                                                                                                      ? (class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException"))
                                                                                                      : class$com$engiweb$toolkit$common$BackendException);
                                } else
                                {
                                    throw new UnexpectedException(id);
                                }
                            } catch (SystemException ex) {
                                throw Util.mapSystemException(ex);
                            }
                        } catch (RemarshalException x) {
                            // we have a forward request
                            continue;
                        } catch (SystemException ex) // we have a system exception
                         {
                            throw Util.mapSystemException(ex);
                        } finally {
                            _releaseReply(in);
                        }
                    }

                    // local
                    // get the servant to forward the method call to
                    ServantObject servantObj = _servant_preinvoke("addDriverSchema",
                                                                  (class$com$norterix$ideasconnector$common$interfaces$IDriver == null)
                        ? (class$com$norterix$ideasconnector$common$interfaces$IDriver = class$("com.norterix.ideasconnector.common.interfaces.IDriver"))
                        : class$com$norterix$ideasconnector$common$interfaces$IDriver);

                    if (servantObj != null) {
                        try {
                            // copy the input parameters for those
                            // that are not transferred "by reference"
                            DriverBean drvCopy = (DriverBean) Util.copyObject(drv, _orb());

                            // forward the call to the servant
                            ((IDriver) servantObj.servant).addDriverSchema(drvCopy, schemaBase,
                                                                           dMonitor);
                            return;
                        } catch (Throwable ex) {
                            // copy the exception
                            ex = (Throwable) Util.copyObject(ex, _orb());

                            if (ex instanceof BackendException) {
                                throw (BackendException) ex;
                            }

                            // a runtime exception or remote exception
                            throw Util.wrapException(ex);
                        } finally {
                            _servant_postinvoke(servantObj);
                        }
                    }
                    // no servant: retry using the remote reference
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

    /**
        *  load all drivers which are associated with parent
        *
        */
    public BeanList findDriverByParentType(DriverBean driver, DriverBean parent, Paging page,
            String typeAccess, String monitor) throws BackendException {
        try {
            try {
                while (true) {
                    if (!Util.isLocal(this)) // not local
                    {
                        org.omg.CORBA_2_3.portable.InputStream in = null;

                        try {
                            // prepare the call and create a call stream
                            org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) _request("findDriverByParentType",
                                                                                                                            true);

                            // write the parameters
                            out.write_value((java.io.Serializable) driver,
                                            (class$com$norterix$ideasconnector$common$bean$DriverBean == null)
                                ? (class$com$norterix$ideasconnector$common$bean$DriverBean = class$("com.norterix.ideasconnector.common.bean.DriverBean"))
                                : class$com$norterix$ideasconnector$common$bean$DriverBean);
                            out.write_value((java.io.Serializable) parent,
                                            (class$com$norterix$ideasconnector$common$bean$DriverBean == null)
                                ? (class$com$norterix$ideasconnector$common$bean$DriverBean = class$("com.norterix.ideasconnector.common.bean.DriverBean"))
                                : class$com$norterix$ideasconnector$common$bean$DriverBean);
                            out.write_value((java.io.Serializable) page,
                                            (class$com$engiweb$pm$entity$Paging == null)
                                ? (class$com$engiweb$pm$entity$Paging = class$("com.engiweb.pm.entity.Paging"))
                                : class$com$engiweb$pm$entity$Paging);
                            out.write_value((java.io.Serializable) typeAccess,
                                            (class$java$lang$String == null)
                                ? (class$java$lang$String = class$("java.lang.String"))
                                : class$java$lang$String);
                            out.write_value((java.io.Serializable) monitor,
                                            (class$java$lang$String == null)
                                ? (class$java$lang$String = class$("java.lang.String"))
                                : class$java$lang$String);

                            // send the data to the server and wait for the reply
                            in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(out);

                            // The result is read before the finally block releases the stream.
                            // Moving the release earlier would make this read fail.
                            BeanList ret = (BeanList) in.read_value((class$com$engiweb$pm$entity$BeanList == null)
                                    ? (class$com$engiweb$pm$entity$BeanList = class$("com.engiweb.pm.entity.BeanList"))
                                    : class$com$engiweb$pm$entity$BeanList);

                            return ret;
                        } catch (ApplicationException x) {
                            // we have a user exception
                            try {
                                in = (org.omg.CORBA_2_3.portable.InputStream) x.getInputStream();
                                java.lang.String id = in.read_string();

                                if (id.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0")) {
                                    throw (com.engiweb.toolkit.common.BackendException) in.read_value((class$com$engiweb$toolkit$common$BackendException == null)
                                                                                                      ? (class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException"))
                                                                                                      : class$com$engiweb$toolkit$common$BackendException);
                                } else
                                {
                                    throw new UnexpectedException(id);
                                }
                            } catch (SystemException ex) {
                                throw Util.mapSystemException(ex);
                            }
                        } catch (RemarshalException x) {
                            // we have a forward request
                            continue;
                        } catch (SystemException ex) // we have a system exception
                         {
                            throw Util.mapSystemException(ex);
                        } finally {
                            _releaseReply(in);
                        }
                    }

                    // local
                    // get the servant to forward the method call to
                    ServantObject servantObj = _servant_preinvoke("findDriverByParentType",
                                                                  (class$com$norterix$ideasconnector$common$interfaces$IDriver == null)
                        ? (class$com$norterix$ideasconnector$common$interfaces$IDriver = class$("com.norterix.ideasconnector.common.interfaces.IDriver"))
                        : class$com$norterix$ideasconnector$common$interfaces$IDriver);

                    if (servantObj != null) {
                        try {
                            // copy the input parameters for those
                            // that are not transferred "by reference"
                            Object[] copied = Util.copyObjects(new Object[] {
                                    driver, parent, page
                                }, _orb());

                            // The order of the copied array matches the order of the input array.
                            // Reordering one without the other would cast to the wrong type.
                            DriverBean driverCopy = (DriverBean) copied[0];
                            DriverBean parentCopy = (DriverBean) copied[1];
                            // Paging is copied too, so if the servant changes the page (for
                            // example its position or totals), the caller never sees those changes
                            // on the local path.
                            Paging pageCopy = (Paging) copied[2];

                            // forward the call to the servant
                            BeanList _ret = ((IDriver) servantObj.servant).findDriverByParentType(driverCopy,
                                                                                                  parentCopy,
                                                                                                  pageCopy,
                                                                                                  typeAccess,
                                                                                                  monitor);

                            // copy the result since it might not be "by reference"
                            return (BeanList) Util.copyObject(_ret, _orb());
                        } catch (Throwable ex) {
                            // copy the exception
                            ex = (Throwable) Util.copyObject(ex, _orb());

                            if (ex instanceof BackendException) {
                                throw (BackendException) ex;
                            }

                            // a runtime exception or remote exception
                            throw Util.wrapException(ex);
                        } finally {
                            _servant_postinvoke(servantObj);
                        }
                    }
                    // no servant: retry using the remote reference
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

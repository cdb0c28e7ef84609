package com.norterix.ideasconnector.common.interfaces.remote;

import com.norterix.ideasconnector.common.bean.DriverBean;
import com.norterix.ideasconnector.common.bean.ObjectClassBean;
import com.norterix.ideasconnector.common.enums.ChannelMode;
import com.norterix.ideasconnector.common.interfaces.IDriver;
import com.engiweb.pm.entity.BeanList;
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

// Client stub for DriverRemote: each call goes over IIOP, or straight to the servant when it is local.
public class _DriverRemote_Stub extends Stub implements DriverRemote, Remote {
    /**
     * Cached Class objects for the value types this stub writes and reads, filled on first use.
     */
    static Class class$com$norterix$ideasconnector$common$bean$ObjectClassBean;
    static Class class$com$norterix$ideasconnector$common$bean$DriverBean;
    static Class class$java$lang$String;
    static Class class$com$engiweb$pm$entity$BeanList;
    static Class class$com$engiweb$toolkit$common$BackendException;
    static Class class$com$norterix$ideasconnector$common$interfaces$IDriver;
    static Class class$com$norterix$ideasconnector$common$enums$ChannelMode;

    /**
     * Remote path: the five arguments are marshalled in declaration order and a BeanList is read
     * back. Local path: the servant is called directly on copies of the bean arguments. A
     * BackendException from either side reaches the caller as a BackendException.
     */
    public BeanList findObjectClassAllChildrenByChannelModePlain(ChannelMode channelMode, ObjectClassBean objectClassBean, DriverBean driverBean, String stringArg1, String stringArg2) throws BackendException {
        try {
            try {
                // The loop only repeats on a RemarshalException or a null ServantObject. Every
                // other outcome returns or throws.
                while (true) {
                    if (!Util.isLocal(this)) {
                        InputStream inputStream = null;
                        try {
                            try {
                                // The arguments must be written in the same order and with the
                                // same types as the servant reads them. Adding or reordering a
                                // parameter means changing both sides.
                                OutputStream outputStream = (OutputStream) _request("findObjectClassAllChildrenByChannelModePlain", true);
                                // Each Class field starts null and is filled by class$ the first
                                // time it is needed, so later calls reuse the cached value.
                                outputStream.write_value((Serializable) channelMode, class$com$norterix$ideasconnector$common$enums$ChannelMode != null ? class$com$norterix$ideasconnector$common$enums$ChannelMode : (class$com$norterix$ideasconnector$common$enums$ChannelMode = class$("com.norterix.ideasconnector.common.enums.ChannelMode")));
                                outputStream.write_value((Serializable) objectClassBean, class$com$norterix$ideasconnector$common$bean$ObjectClassBean != null ? class$com$norterix$ideasconnector$common$bean$ObjectClassBean : (class$com$norterix$ideasconnector$common$bean$ObjectClassBean = class$("com.norterix.ideasconnector.common.bean.ObjectClassBean")));
                                outputStream.write_value((Serializable) driverBean, class$com$norterix$ideasconnector$common$bean$DriverBean != null ? class$com$norterix$ideasconnector$common$bean$DriverBean : (class$com$norterix$ideasconnector$common$bean$DriverBean = class$("com.norterix.ideasconnector.common.bean.DriverBean")));
                                outputStream.write_value((Serializable) stringArg1, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
                                outputStream.write_value((Serializable) stringArg2, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
                                inputStream = (InputStream) _invoke(outputStream);
                                return (BeanList) inputStream.read_value(class$com$engiweb$pm$entity$BeanList != null ? class$com$engiweb$pm$entity$BeanList : (class$com$engiweb$pm$entity$BeanList = class$("com.engiweb.pm.entity.BeanList")));
                            } catch (ApplicationException exception) {
                                // The exception's stream starts at the id, so it must be read with
                                // read_string before read_value.
                                inputStream = (InputStream) exception.getInputStream();
                                String idlId = inputStream.read_string();
                                // The reply carries its IDL repository id first. Only this id is
                                // read back as a BackendException. Any other id becomes an
                                // UnexpectedException, because the stub has no type to unmarshal
                                // it into.
                                if (idlId.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0")) {
                                    throw (BackendException) inputStream.read_value(class$com$engiweb$toolkit$common$BackendException != null ? class$com$engiweb$toolkit$common$BackendException : (class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException")));
                                }
                                throw new UnexpectedException(idlId);
                            } catch (RemarshalException e1) {
                                // The request is sent again
                                continue;
                            }
                        } catch (SystemException e) {
                            // CORBA system exceptions are turned into RemoteException subclasses.
                            // The catches below then turn those into EJB exceptions.
                            throw Util.mapSystemException(e);
                        } finally {
                            // This runs on every exit, including return, throw and the remarshal
                            // continue, so each reply stream is released exactly once. On a
                            // failure before _invoke, inputStream is still null here.
                            _releaseReply(inputStream);
                        }
                    }
                    // IDriver is the expected servant type, and so.servant is cast to it below.
                    ServantObject so = _servant_preinvoke("findObjectClassAllChildrenByChannelModePlain", class$com$norterix$ideasconnector$common$interfaces$IDriver != null ? class$com$norterix$ideasconnector$common$interfaces$IDriver : (class$com$norterix$ideasconnector$common$interfaces$IDriver = class$("com.norterix.ideasconnector.common.interfaces.IDriver")));
                    // A null ServantObject means the servant cannot be reached locally right now.
                    // The loop starts again and re-tests Util.isLocal, so the call may switch to
                    // the remote path.
                    if (so == null) {
                        continue;
                    }
                    try {
                        // Only the three bean arguments are copied, so the servant cannot change
                        // the caller's objects. The two Strings are immutable and are passed as
                        // they are.
                        Object[] copies = Util.copyObjects(new Object[] { channelMode, objectClassBean, driverBean }, _orb());
                        ChannelMode channelModeTyped = (ChannelMode) copies[0];
                        ObjectClassBean beanTyped = (ObjectClassBean) copies[1];
                        DriverBean driverBeanTyped = (DriverBean) copies[2];
                        BeanList servantResult = ((IDriver) so.servant).findObjectClassAllChildrenByChannelModePlain(channelModeTyped, beanTyped, driverBeanTyped, stringArg1, stringArg2);
                        // The result is copied back so that caller and servant never share one
                        // mutable BeanList, just as if it had crossed the wire.
                        return (BeanList) Util.copyObject(servantResult, _orb());
                    } catch (Throwable e) {
                        // The throwable is copied as well, so the exception the caller sees is not
                        // the servant's own instance.
                        Object wrappedException = Util.copyObject(e, _orb());
                        // BackendException is the only checked exception the interface declares,
                        // so it is rethrown as it is. Every other throwable goes through
                        // Util.wrapException.
                        if (wrappedException instanceof BackendException) {
                            throw (BackendException) wrappedException;
                        }
                        throw Util.wrapException((Throwable) wrappedException);
                    } finally {
                        // This must pair with every non-null _servant_preinvoke, even when the
                        // servant throws. Otherwise the local servant stays checked out.
                        _servant_postinvoke(so);
                    }
                }
            } catch (TransactionRolledbackException e) {
                throw new EJBTransactionRolledbackException(null, e);
            } catch (RemoteException e) {
                // RemoteException is not declared by this interface, so it reaches the caller as
                // an unchecked EJBException.
                throw new EJBException(e);
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Same protocol as the method above, with two String arguments. Nothing is copied before the
     * local call, because Strings are immutable. Only the result and any thrown exception are
     * copied.
     */
    public BeanList findOnlyIdeasDriver(String stringArg1, String stringArg2) throws BackendException {
        try {
            try {
                while (true) {
                    if (!Util.isLocal(this)) {
                        InputStream inputStream = null;
                        try {
                            try {
                                OutputStream outputStream = (OutputStream) _request("findOnlyIdeasDriver", true);
                                outputStream.write_value((Serializable) stringArg1, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
                                outputStream.write_value((Serializable) stringArg2, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
                                inputStream = (InputStream) _invoke(outputStream);
                                return (BeanList) inputStream.read_value(class$com$engiweb$pm$entity$BeanList != null ? class$com$engiweb$pm$entity$BeanList : (class$com$engiweb$pm$entity$BeanList = class$("com.engiweb.pm.entity.BeanList")));
                            } catch (ApplicationException exception) {
                                inputStream = (InputStream) exception.getInputStream();
                                String idlId = inputStream.read_string();
                                if (idlId.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0")) {
                                    throw (BackendException) inputStream.read_value(class$com$engiweb$toolkit$common$BackendException != null ? class$com$engiweb$toolkit$common$BackendException : (class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException")));
                                }
                                throw new UnexpectedException(idlId);
                            } catch (RemarshalException e1) {
                                // The request is sent again
                                continue;
                            }
                        } catch (SystemException e) {
                            throw Util.mapSystemException(e);
                        } finally {
                            _releaseReply(inputStream);
                        }
                    }
                    ServantObject so = _servant_preinvoke("findOnlyIdeasDriver", class$com$norterix$ideasconnector$common$interfaces$IDriver != null ? class$com$norterix$ideasconnector$common$interfaces$IDriver : (class$com$norterix$ideasconnector$common$interfaces$IDriver = class$("com.norterix.ideasconnector.common.interfaces.IDriver")));
                    if (so == null) {
                        continue;
                    }
                    try {
                        BeanList servantResult = ((IDriver) so.servant).findOnlyIdeasDriver(stringArg1, stringArg2);
                        return (BeanList) Util.copyObject(servantResult, _orb());
                    } catch (Throwable e) {
                        Object wrappedException = Util.copyObject(e, _orb());
                        if (wrappedException instanceof BackendException) {
                            throw (BackendException) wrappedException;
                        }
                        throw Util.wrapException((Throwable) wrappedException);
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

    /**
     * Same protocol again. On the local path, the DriverBean and BeanList are copied before the
     * call and the returned DriverBean is copied after it. The three Strings are passed unchanged.
     */
    public DriverBean insert(DriverBean driverBean, BeanList beanList, String stringArg1, String stringArg2, String stringArg3) throws BackendException {
        try {
            try {
                while (true) {
                    if (!Util.isLocal(this)) {
                        InputStream inputStream = null;
                        try {
                            try {
                                OutputStream outputStream = (OutputStream) _request("insert", true);
                                outputStream.write_value((Serializable) driverBean, class$com$norterix$ideasconnector$common$bean$DriverBean != null ? class$com$norterix$ideasconnector$common$bean$DriverBean : (class$com$norterix$ideasconnector$common$bean$DriverBean = class$("com.norterix.ideasconnector.common.bean.DriverBean")));
                                outputStream.write_value((Serializable) beanList, class$com$engiweb$pm$entity$BeanList != null ? class$com$engiweb$pm$entity$BeanList : (class$com$engiweb$pm$entity$BeanList = class$("com.engiweb.pm.entity.BeanList")));
                                outputStream.write_value((Serializable) stringArg1, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
                                outputStream.write_value((Serializable) stringArg2, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
                                outputStream.write_value((Serializable) stringArg3, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
                                inputStream = (InputStream) _invoke(outputStream);
                                return (DriverBean) inputStream.read_value(class$com$norterix$ideasconnector$common$bean$DriverBean != null ? class$com$norterix$ideasconnector$common$bean$DriverBean : (class$com$norterix$ideasconnector$common$bean$DriverBean = class$("com.norterix.ideasconnector.common.bean.DriverBean")));
                            } catch (ApplicationException exception) {
                                inputStream = (InputStream) exception.getInputStream();
                                String idlId = inputStream.read_string();
                                if (idlId.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0")) {
                                    throw (BackendException) inputStream.read_value(class$com$engiweb$toolkit$common$BackendException != null ? class$com$engiweb$toolkit$common$BackendException : (class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException")));
                                }
                                throw new UnexpectedException(idlId);
                            } catch (RemarshalException e1) {
                                // The request is sent again
                                continue;
                            }
                        } catch (SystemException e) {
                            throw Util.mapSystemException(e);
                        } finally {
                            _releaseReply(inputStream);
                        }
                    }
                    ServantObject so = _servant_preinvoke("insert", class$com$norterix$ideasconnector$common$interfaces$IDriver != null ? class$com$norterix$ideasconnector$common$interfaces$IDriver : (class$com$norterix$ideasconnector$common$interfaces$IDriver = class$("com.norterix.ideasconnector.common.interfaces.IDriver")));
                    if (so == null) {
                        continue;
                    }
                    try {
                        // Both mutable arguments are copied in one copyObjects call. Copying them
                        // together keeps any shared references between them intact in the copies.
                        Object[] copies = Util.copyObjects(new Object[] { driverBean, beanList }, _orb());
                        DriverBean driverBeanTyped = (DriverBean) copies[0];
                        BeanList beanListTyped = (BeanList) copies[1];
                        DriverBean servantResult = ((IDriver) so.servant).insert(driverBeanTyped, beanListTyped, stringArg1, stringArg2, stringArg3);
                        return (DriverBean) Util.copyObject(servantResult, _orb());
                    } catch (Throwable e) {
                        Object wrappedException = Util.copyObject(e, _orb());
                        if (wrappedException instanceof BackendException) {
                            throw (BackendException) wrappedException;
                        }
                        throw Util.wrapException((Throwable) wrappedException);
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

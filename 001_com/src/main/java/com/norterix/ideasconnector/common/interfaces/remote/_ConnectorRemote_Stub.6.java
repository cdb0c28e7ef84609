package com.norterix.ideasconnector.common.interfaces.remote;

import com.norterix.ideasconnector.common.bean.ConnectorBean;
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
import org.omg.CORBA_2_3.portable.InputStream;
import org.omg.CORBA_2_3.portable.OutputStream;

/**
 * Classe Stub client EJB.
 */
@SuppressWarnings({ "deprecation", "unchecked", "rawtypes" })
public class _ConnectorRemote_Stub extends Stub implements ConnectorRemote, Remote {

    // Each Class field starts null and is filled on first use by the ternary at the call site, so
    // a type is looked up only when a method first marshals that type.
    static Class class$java$lang$String;
    static Class class$com$engiweb$toolkit$common$BackendException;
    static Class class$com$norterix$ideasconnector$common$interfaces$IConnector;
    static Class class$com$norterix$ideasconnector$common$bean$ConnectorBean;
    static Class class$com$engiweb$pm$entity$Paging;
    static Class class$com$engiweb$pm$entity$BeanList;

    // Sends isIBConnector to the remote bean, or calls a colocated servant directly, and returns
    // its boolean result. A BackendException from the server reaches the caller, and other remote
    // failures are turned into EJB exceptions.
    public boolean isIBConnector(ConnectorBean bean, String firstText, String secondText) throws BackendException {
        try {
            try {
                // The loop exists only to retry. A RemarshalException or a null servant sends
                // control back here, and every successful path leaves by return or throw.
                while (true) {
                    // Util.isLocal decides which path runs. When it is false, the call is
                    // marshalled over IIOP, and otherwise it goes to the servant in the same
                    // process.
                    if (!Util.isLocal(this)) {
                        InputStream in = null;
                        try {
                            // The operation name must match the server skeleton exactly. The true
                            // flag asks for a reply, which _invoke then returns.
                            OutputStream out = (OutputStream) _request("isIBConnector", true);
                            // Arguments are written in the order the server skeleton reads them.
                            // Reordering or adding a write here without the same change on the
                            // server breaks the call.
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
                            in = (InputStream) _invoke(out);
                            // The reply body holds just the primitive boolean, read without a
                            // value header.
                            return in.read_boolean();
                        } catch (ApplicationException applicationException) {
                            try {
                                in = (InputStream) applicationException.getInputStream();
                                // An application exception stream begins with the repository id of
                                // the thrown type. Only the BackendEx id is read back as a
                                // BackendException, and any other id becomes an
                                // UnexpectedException carrying that id.
                                String id = in.read_string();
                                if (id.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0")) {
                                    throw (BackendException) in.read_value(class$com$engiweb$toolkit$common$BackendException != null
                                            ? class$com$engiweb$toolkit$common$BackendException
                                            : (class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException")));
                                }
                                throw new UnexpectedException(id);
                            } catch (SystemException systemException) {
                                throw Util.mapSystemException(systemException);
                            }
                        } catch (RemarshalException remarshalException) {
                            // The ORB asked for the request to be sent again, for example after a
                            // location forward. The loop restarts and checks isLocal again before
                            // writing a new request.
                            continue;
                        } catch (SystemException systemException) {
                            throw Util.mapSystemException(systemException);
                        } finally {
                            // This runs on every path of the remote branch. The variable in is
                            // still null when no reply stream was obtained.
                            _releaseReply(in);
                        }
                    }
                    // This returns null when the servant cannot be used locally. The while loop
                    // then starts over instead of failing.
                    ServantObject servantObject = _servant_preinvoke("isIBConnector",
                            class$com$norterix$ideasconnector$common$interfaces$IConnector != null
                                    ? class$com$norterix$ideasconnector$common$interfaces$IConnector
                                    : (class$com$norterix$ideasconnector$common$interfaces$IConnector = class$("com.norterix.ideasconnector.common.interfaces.IConnector")));
                    if (servantObject != null) {
                        // Local call: the bean is copied so the servant cannot change the caller's instance
                        try {
                            ConnectorBean beanCopy = (ConnectorBean) Util.copyObject(bean, _orb());
                            // The String arguments are passed without copying because they are
                            // immutable.
                            return ((IConnector) servantObject.servant).isIBConnector(beanCopy, firstText, secondText);
                        } catch (Throwable throwable) {
                            // The thrown object is copied before rethrowing so the caller never
                            // holds state shared with the servant. Only BackendException keeps its
                            // type, and everything else is wrapped by Util.wrapException.
                            Object copy = Util.copyObject(throwable, _orb());
                            if (copy instanceof BackendException) {
                                throw (BackendException) copy;
                            }
                            throw Util.wrapException((Throwable) copy);
                        } finally {
                            // Every successful _servant_preinvoke must be matched by this call,
                            // including when the servant throws.
                            _servant_postinvoke(servantObject);
                        }
                    }
                }
            } catch (TransactionRolledbackException e) {
                // A rolled-back transaction surfaces as an EJBTransactionRolledbackException,
                // keeping the original as its cause.
                throw new EJBTransactionRolledbackException(null, e);
            } catch (RemoteException e) {
                // Any other RemoteException, including those made by Util.mapSystemException, is
                // wrapped in an EJBException.
                throw new EJBException(e);
            }
        } catch (Throwable undeclared) {
            // Whatever escapes the inner handlers is passed to rethrow$ and thrown from here.
            throw rethrow$(undeclared);
        }
    }

    // Same dispatch as isIBConnector, but for findConnectorChannel, with the Paging argument and a
    // BeanList result.
    public BeanList findConnectorChannel(ConnectorBean bean, Paging paging, String firstText, String secondText) throws BackendException {
        try {
            try {
                while (true) {
                    if (!Util.isLocal(this)) {
                        InputStream in = null;
                        try {
                            // The operation name must match the server skeleton exactly.
                            OutputStream out = (OutputStream) _request("findConnectorChannel", true);
                            out.write_value((Serializable) bean,
                                    class$com$norterix$ideasconnector$common$bean$ConnectorBean != null
                                            ? class$com$norterix$ideasconnector$common$bean$ConnectorBean
                                            : (class$com$norterix$ideasconnector$common$bean$ConnectorBean = class$("com.norterix.ideasconnector.common.bean.ConnectorBean")));
                            // The paging argument is written second, after the bean and before the
                            // two strings, matching the server's read order.
                            out.write_value((Serializable) paging,
                                    class$com$engiweb$pm$entity$Paging != null
                                            ? class$com$engiweb$pm$entity$Paging
                                            : (class$com$engiweb$pm$entity$Paging = class$("com.engiweb.pm.entity.Paging")));
                            out.write_value((Serializable) firstText,
                                    class$java$lang$String != null ? class$java$lang$String
                                            : (class$java$lang$String = class$("java.lang.String")));
                            out.write_value((Serializable) secondText,
                                    class$java$lang$String != null ? class$java$lang$String
                                            : (class$java$lang$String = class$("java.lang.String")));
                            in = (InputStream) _invoke(out);
                            // The result is read as a value type, so a null list sent by the
                            // server arrives as null.
                            return (BeanList) in.read_value(class$com$engiweb$pm$entity$BeanList != null
                                    ? class$com$engiweb$pm$entity$BeanList
                                    : (class$com$engiweb$pm$entity$BeanList = class$("com.engiweb.pm.entity.BeanList")));
                        } catch (ApplicationException applicationException) {
                            try {
                                in = (InputStream) applicationException.getInputStream();
                                // Only the BackendEx repository id maps back to a
                                // BackendException, and any other id becomes an
                                // UnexpectedException.
                                String id = in.read_string();
                                if (id.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0")) {
                                    throw (BackendException) in.read_value(class$com$engiweb$toolkit$common$BackendException != null
                                            ? class$com$engiweb$toolkit$common$BackendException
                                            : (class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException")));
                                }
                                throw new UnexpectedException(id);
                            } catch (SystemException systemException) {
                                throw Util.mapSystemException(systemException);
                            }
                        } catch (RemarshalException remarshalException) {
                            // A remarshal request restarts the loop, including the isLocal check.
                            continue;
                        } catch (SystemException systemException) {
                            throw Util.mapSystemException(systemException);
                        } finally {
                            _releaseReply(in);
                        }
                    }
                    // A null servant object sends control back to the top of the loop.
                    ServantObject servantObject = _servant_preinvoke("findConnectorChannel",
                            class$com$norterix$ideasconnector$common$interfaces$IConnector != null
                                    ? class$com$norterix$ideasconnector$common$interfaces$IConnector
                                    : (class$com$norterix$ideasconnector$common$interfaces$IConnector = class$("com.norterix.ideasconnector.common.interfaces.IConnector")));
                    if (servantObject != null) {
                        // Local call: arguments and result are copied to keep pass-by-value semantics
                        try {
                            // Bean and paging are copied in one call so that any object they both
                            // reference stays shared in the copies, as it would after marshalling.
                            Object[] copies = Util.copyObjects(new Object[] { bean, paging }, _orb());
                            ConnectorBean beanCopy = (ConnectorBean) copies[0];
                            Paging pagingCopy = (Paging) copies[1];
                            // The returned list is copied too, so the caller cannot alter data the
                            // servant still holds.
                            return (BeanList) Util.copyObject(((IConnector) servantObject.servant)
                                    .findConnectorChannel(beanCopy, pagingCopy, firstText, secondText), _orb());
                        } catch (Throwable throwable) {
                            // Only BackendException keeps its type after the copy, and other
                            // throwables are wrapped.
                            Object copy = Util.copyObject(throwable, _orb());
                            if (copy instanceof BackendException) {
                                throw (BackendException) copy;
                            }
                            throw Util.wrapException((Throwable) copy);
                        } finally {
                            // Always paired with the _servant_preinvoke above.
                            _servant_postinvoke(servantObject);
                        }
                    }
                }
            } catch (TransactionRolledbackException e) {
                throw new EJBTransactionRolledbackException(null, e);
            } catch (RemoteException e) {
                throw new EJBException(e);
            }
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    // Same dispatch for stopIBSync, which takes one bean and three strings and returns nothing.
    public void stopIBSync(ConnectorBean bean, String firstText, String secondText, String thirdText) throws BackendException {
        try {
            try {
                while (true) {
                    if (!Util.isLocal(this)) {
                        InputStream in = null;
                        try {
                            // The operation name must match the server skeleton exactly.
                            OutputStream out = (OutputStream) _request("stopIBSync", true);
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
                            // The third string is written last, in the order the server reads the
                            // arguments.
                            out.write_value((Serializable) thirdText,
                                    class$java$lang$String != null ? class$java$lang$String
                                            : (class$java$lang$String = class$("java.lang.String")));
                            // The reply has no body, so the returned stream is not kept and there
                            // is nothing to read.
                            _invoke(out);
                            return;
                        } catch (ApplicationException applicationException) {
                            try {
                                in = (InputStream) applicationException.getInputStream();
                                String id = in.read_string();
                                if (id.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0")) {
                                    throw (BackendException) in.read_value(class$com$engiweb$toolkit$common$BackendException != null
                                            ? class$com$engiweb$toolkit$common$BackendException
                                            : (class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException")));
                                }
                                throw new UnexpectedException(id);
                            } catch (SystemException systemException) {
                                throw Util.mapSystemException(systemException);
                            }
                        } catch (RemarshalException remarshalException) {
                            // A remarshal request restarts the loop, including the isLocal check.
                            continue;
                        } catch (SystemException systemException) {
                            throw Util.mapSystemException(systemException);
                        } finally {
                            _releaseReply(in);
                        }
                    }
                    // A null servant object sends control back to the top of the loop.
                    ServantObject servantObject = _servant_preinvoke("stopIBSync",
                            class$com$norterix$ideasconnector$common$interfaces$IConnector != null
                                    ? class$com$norterix$ideasconnector$common$interfaces$IConnector
                                    : (class$com$norterix$ideasconnector$common$interfaces$IConnector = class$("com.norterix.ideasconnector.common.interfaces.IConnector")));
                    if (servantObject != null) {
                        // Local call: the bean is copied so the servant cannot change the caller's instance
                        try {
                            // Only the bean is copied, and the three strings go to the servant as
                            // they are.
                            ConnectorBean beanCopy = (ConnectorBean) Util.copyObject(bean, _orb());
                            ((IConnector) servantObject.servant).stopIBSync(beanCopy, firstText, secondText, thirdText);
                            return;
                        } catch (Throwable throwable) {
                            Object copy = Util.copyObject(throwable, _orb());
                            if (copy instanceof BackendException) {
                                throw (BackendException) copy;
                            }
                            throw Util.wrapException((Throwable) copy);
                        } finally {
                            // Always paired with the _servant_preinvoke above.
                            _servant_postinvoke(servantObject);
                        }
                    }
                }
            } catch (TransactionRolledbackException e) {
                throw new EJBTransactionRolledbackException(null, e);
            } catch (RemoteException e) {
                throw new EJBException(e);
            }
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }
}

package com.norterix.ideasconnector.common.interfaces.remote;

import com.norterix.ideasconnector.common.bean.ConnectorBean;
import com.norterix.ideasconnector.common.interfaces.IConnector;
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
import org.omg.CORBA_2_3.portable.OutputStream;

/**
 * RMI-IIOP client stub for ConnectorRemote. Each call first checks Util.isLocal: a remote target
 * gets its arguments marshalled over a CORBA request, and a target in the same ORB gets its
 * servant invoked directly on copied arguments, so both paths give the caller by-value semantics.
 */
public class _ConnectorRemote_Stub extends Stub implements ConnectorRemote, Remote {
    /**
     * Class literals are cached lazily in these static fields and resolved through class$ the
     * first time they are needed. A concurrent first use can resolve the same class twice, which
     * is harmless because both results are the same Class.
     */
    static Class class$java$lang$String;
    static Class class$com$engiweb$toolkit$common$BackendException;
    static Class class$com$norterix$ideasconnector$common$interfaces$IConnector;
    static Class class$com$norterix$ideasconnector$common$bean$ConnectorBean;
    static Class class$com$engiweb$pm$entity$BeanList;

    /**
     * Arguments are written in declaration order (connectorBean, targetConfiguration, hostname,
     * user, group), and the skeleton must read them in that same order, or the values land in the
     * wrong parameters.
     */
    public ConnectorBean insert(final ConnectorBean connectorBean, final BeanList targetConfiguration, final String hostname, final String user, final String group) throws BackendException {
        try {
            try {
                // The loop exists only for retries. A RemarshalException, or a null servant on the
                // local path, restarts the call, and every other outcome either returns or throws.
                while (true) {
                    if (!Util.isLocal(this)) {
                        org.omg.CORBA_2_3.portable.InputStream in = null;
                        try {
                            OutputStream output = (OutputStream)this._request("insert", true);
                            // The target is a value type, so write_value needs the declared class
                            // to choose the repository id. A null bean is marshalled as a null
                            // value and does not fail here.
                            output.write_value((Serializable)connectorBean, (class$com$norterix$ideasconnector$common$bean$ConnectorBean == null) ? (class$com$norterix$ideasconnector$common$bean$ConnectorBean = class$("com.norterix.ideasconnector.common.bean.ConnectorBean")) : class$com$norterix$ideasconnector$common$bean$ConnectorBean);
                            output.write_value((Serializable)targetConfiguration, (class$com$engiweb$pm$entity$BeanList == null) ? (class$com$engiweb$pm$entity$BeanList = class$("com.engiweb.pm.entity.BeanList")) : class$com$engiweb$pm$entity$BeanList);
                            output.write_value((Serializable)hostname, (class$java$lang$String == null) ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String);
                            output.write_value((Serializable)user, (class$java$lang$String == null) ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String);
                            output.write_value((Serializable)group, (class$java$lang$String == null) ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String);
                            in = (org.omg.CORBA_2_3.portable.InputStream)this._invoke(output);
                            // The reply carries exactly one value, the ConnectorBean that the
                            // server returned.
                            final ConnectorBean value = (ConnectorBean)in.read_value((class$com$norterix$ideasconnector$common$bean$ConnectorBean == null) ? (class$com$norterix$ideasconnector$common$bean$ConnectorBean = class$("com.norterix.ideasconnector.common.bean.ConnectorBean")) : class$com$norterix$ideasconnector$common$bean$ConnectorBean);
                            return value;
                        }
                        catch (ApplicationException ex) {
                            in = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream();
                            final String id = in.read_string();
                            // Only this repository id is a declared application exception, and it
                            // is rebuilt as a BackendException. Any other id becomes an
                            // UnexpectedException, which reaches the caller wrapped in an
                            // EJBException.
                            if (id.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0")) {
                                throw (BackendException)in.read_value((class$com$engiweb$toolkit$common$BackendException == null) ? (class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException")) : class$com$engiweb$toolkit$common$BackendException);
                            }
                            throw new UnexpectedException(id);
                        }
                        catch (RemarshalException ex2) {
                            // The ORB asks for the request to be rebuilt, for example after a
                            // location forward, so the whole invocation starts over from the
                            // isLocal check.
                            continue;
                        }
                        catch (SystemException ex3) {
                            // CORBA system exceptions are turned into their RemoteException
                            // equivalents. A rolled-back transaction then goes through the
                            // TransactionRolledbackException handler further down.
                            throw Util.mapSystemException(ex3);
                        }
                        finally {
                            // Runs on every path. in stays null after a normal reply, a remarshal
                            // or a system exception, and is set only when an application
                            // exception's stream was read.
                            this._releaseReply(in);
                        }
                    }
                    // _servant_preinvoke can return null when the servant is no longer local or
                    // cannot be used. Continuing then goes back to the isLocal check, which may
                    // now take the remote path.
                    final ServantObject servantObject = this._servant_preinvoke("insert", (class$com$norterix$ideasconnector$common$interfaces$IConnector == null) ? (class$com$norterix$ideasconnector$common$interfaces$IConnector = class$("com.norterix.ideasconnector.common.interfaces.IConnector")) : class$com$norterix$ideasconnector$common$interfaces$IConnector);
                    if (servantObject == null) {
                        continue;
                    }
                    try {
                        // The mutable arguments are copied together so that shared references
                        // between them are kept. The String arguments are passed as they are
                        // because they are immutable.
                        final Object[] copyObjects = Util.copyObjects(new Object[] { connectorBean, targetConfiguration }, this._orb());
                        final ConnectorBean copyObject = (ConnectorBean)copyObjects[0];
                        final BeanList copyObject2 = (BeanList)copyObjects[1];
                        // The result is copied as well, so the caller never holds the servant's
                        // own object.
                        final ConnectorBean copyObject3 = (ConnectorBean)Util.copyObject(((IConnector)servantObject.servant).insert(copyObject, copyObject2, hostname, user, group), this._orb());
                        return copyObject3;
                    }
                    catch (Throwable t) {
                        // The thrown exception is copied too, so the caller gets a value copy,
                        // just as a remote call would give. Anything other than a BackendException
                        // is wrapped into a RemoteException by wrapException.
                        final Object copyObject4 = Util.copyObject(t, this._orb());
                        if (copyObject4 instanceof BackendException) {
                            throw (BackendException)copyObject4;
                        }
                        throw Util.wrapException((Throwable)copyObject4);
                    }
                    finally {
                        // Must run whether the servant call succeeds or fails, because it pairs
                        // with the _servant_preinvoke above.
                        this._servant_postinvoke(servantObject);
                    }
                }
            }
            catch (TransactionRolledbackException e) {
                // An EJB client sees a rollback as the EJB exception type rather than the RMI one,
                // with the original exception kept as the cause.
                throw new EJBTransactionRolledbackException(null, e);
            }
            catch (RemoteException e) {
                // Any other RemoteException is rethrown unchecked as an EJBException, since the
                // interface method declares only BackendException.
                throw new EJBException(e);
            }
        }
        catch (Throwable undeclared) {
            // rethrows the original throwable unchecked
            throw rethrow$(undeclared);
        }
    }

    /**
     * Same protocol as insert, but the argument order is targetConfiguration first and then
     * connectorBean, and there is no return value. The skeleton must read the arguments in this
     * order.
     */
    public void addProperties(final BeanList targetConfiguration, final ConnectorBean connectorBean, final String hostname, final String user, final String group) throws BackendException {
        try {
            try {
                while (true) {
                    if (!Util.isLocal(this)) {
                        org.omg.CORBA_2_3.portable.InputStream in = null;
                        try {
                            OutputStream output = (OutputStream)this._request("addProperties", true);
                            output.write_value((Serializable)targetConfiguration, (class$com$engiweb$pm$entity$BeanList == null) ? (class$com$engiweb$pm$entity$BeanList = class$("com.engiweb.pm.entity.BeanList")) : class$com$engiweb$pm$entity$BeanList);
                            output.write_value((Serializable)connectorBean, (class$com$norterix$ideasconnector$common$bean$ConnectorBean == null) ? (class$com$norterix$ideasconnector$common$bean$ConnectorBean = class$("com.norterix.ideasconnector.common.bean.ConnectorBean")) : class$com$norterix$ideasconnector$common$bean$ConnectorBean);
                            output.write_value((Serializable)hostname, (class$java$lang$String == null) ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String);
                            output.write_value((Serializable)user, (class$java$lang$String == null) ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String);
                            output.write_value((Serializable)group, (class$java$lang$String == null) ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String);
                            // The reply stream is not kept, because a void operation has nothing
                            // to read. in therefore stays null for _releaseReply.
                            this._invoke(output);
                            return;
                        }
                        catch (ApplicationException ex) {
                            in = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream();
                            final String id = in.read_string();
                            if (id.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0")) {
                                throw (BackendException)in.read_value((class$com$engiweb$toolkit$common$BackendException == null) ? (class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException")) : class$com$engiweb$toolkit$common$BackendException);
                            }
                            throw new UnexpectedException(id);
                        }
                        catch (RemarshalException ex2) {
                            continue;
                        }
                        catch (SystemException ex3) {
                            throw Util.mapSystemException(ex3);
                        }
                        finally {
                            this._releaseReply(in);
                        }
                    }
                    final ServantObject servantObject = this._servant_preinvoke("addProperties", (class$com$norterix$ideasconnector$common$interfaces$IConnector == null) ? (class$com$norterix$ideasconnector$common$interfaces$IConnector = class$("com.norterix.ideasconnector.common.interfaces.IConnector")) : class$com$norterix$ideasconnector$common$interfaces$IConnector);
                    // If the servant is null, control falls off the end of this block and the
                    // while loop retries, the same as the explicit continue in insert.
                    if (servantObject != null) {
                        try {
                            // Only the BeanList and the ConnectorBean are copied. The copies keep
                            // their positions, with index 0 for the list and index 1 for the bean.
                            final Object[] copyObjects = Util.copyObjects(new Object[] { targetConfiguration, connectorBean }, this._orb());
                            final BeanList copyObject = (BeanList)copyObjects[0];
                            final ConnectorBean copyObject2 = (ConnectorBean)copyObjects[1];
                            ((IConnector)servantObject.servant).addProperties(copyObject, copyObject2, hostname, user, group);
                            return;
                        }
                        catch (Throwable t) {
                            final Object copyObject3 = Util.copyObject(t, this._orb());
                            if (copyObject3 instanceof BackendException) {
                                throw (BackendException)copyObject3;
                            }
                            throw Util.wrapException((Throwable)copyObject3);
                        }
                        finally {
                            this._servant_postinvoke(servantObject);
                        }
                    }
                }
            }
            catch (TransactionRolledbackException e) {
                throw new EJBTransactionRolledbackException(null, e);
            }
            catch (RemoteException e) {
                throw new EJBException(e);
            }
        }
        catch (Throwable undeclared) {
            // rethrows the original throwable unchecked
            throw rethrow$(undeclared);
        }
    }

    /**
     * Sends one ConnectorBean plus the three context strings and returns nothing. Errors are
     * mapped exactly as in insert.
     */
    public void delete(final ConnectorBean connectorBean, final String hostname, final String user, final String group) throws BackendException {
        try {
            try {
                while (true) {
                    if (!Util.isLocal(this)) {
                        org.omg.CORBA_2_3.portable.InputStream in = null;
                        try {
                            OutputStream output = (OutputStream)this._request("delete", true);
                            output.write_value((Serializable)connectorBean, (class$com$norterix$ideasconnector$common$bean$ConnectorBean == null) ? (class$com$norterix$ideasconnector$common$bean$ConnectorBean = class$("com.norterix.ideasconnector.common.bean.ConnectorBean")) : class$com$norterix$ideasconnector$common$bean$ConnectorBean);
                            output.write_value((Serializable)hostname, (class$java$lang$String == null) ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String);
                            output.write_value((Serializable)user, (class$java$lang$String == null) ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String);
                            output.write_value((Serializable)group, (class$java$lang$String == null) ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String);
                            this._invoke(output);
                            return;
                        }
                        catch (ApplicationException ex) {
                            in = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream();
                            final String id = in.read_string();
                            if (id.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0")) {
                                throw (BackendException)in.read_value((class$com$engiweb$toolkit$common$BackendException == null) ? (class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException")) : class$com$engiweb$toolkit$common$BackendException);
                            }
                            throw new UnexpectedException(id);
                        }
                        catch (RemarshalException ex2) {
                            continue;
                        }
                        catch (SystemException ex3) {
                            throw Util.mapSystemException(ex3);
                        }
                        finally {
                            this._releaseReply(in);
                        }
                    }
                    final ServantObject servantObject = this._servant_preinvoke("delete", (class$com$norterix$ideasconnector$common$interfaces$IConnector == null) ? (class$com$norterix$ideasconnector$common$interfaces$IConnector = class$("com.norterix.ideasconnector.common.interfaces.IConnector")) : class$com$norterix$ideasconnector$common$interfaces$IConnector);
                    if (servantObject != null) {
                        try {
                            // A single mutable argument is copied with copyObject instead of
                            // copyObjects, because there are no shared references between
                            // arguments to keep.
                            final ConnectorBean copyObject = (ConnectorBean)Util.copyObject(connectorBean, this._orb());
                            ((IConnector)servantObject.servant).delete(copyObject, hostname, user, group);
                            return;
                        }
                        catch (Throwable t) {
                            final Object copyObject2 = Util.copyObject(t, this._orb());
                            if (copyObject2 instanceof BackendException) {
                                throw (BackendException)copyObject2;
                            }
                            throw Util.wrapException((Throwable)copyObject2);
                        }
                        finally {
                            this._servant_postinvoke(servantObject);
                        }
                    }
                }
            }
            catch (TransactionRolledbackException e) {
                throw new EJBTransactionRolledbackException(null, e);
            }
            catch (RemoteException e) {
                throw new EJBException(e);
            }
        }
        catch (Throwable undeclared) {
            // rethrows the original throwable unchecked
            throw rethrow$(undeclared);
        }
    }

}

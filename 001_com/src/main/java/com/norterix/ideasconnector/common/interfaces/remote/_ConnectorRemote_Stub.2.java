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
 * Client-side stub for ConnectorRemote. Each method either marshals the call over IIOP to a remote
 * servant, or calls a servant in the same ORB directly while copying arguments and results so both
 * sides keep pass-by-value behaviour.
 */
public class _ConnectorRemote_Stub extends Stub implements ConnectorRemote, Remote {
    /**
     * These Class fields are filled lazily through class$ the first time a type is needed and then
     * reused. They stay null until then.
     */
    static Class class$java$lang$String;
    static Class class$com$engiweb$toolkit$common$BackendException;
    static Class class$com$norterix$ideasconnector$common$interfaces$IConnector;
    static Class class$com$norterix$ideasconnector$common$bean$ConnectorBean;
    static Class class$com$engiweb$pm$entity$Paging;
    static Class class$com$engiweb$pm$entity$BeanList;

    /**
     * Resets failed deltas for the connector between the two timestamps. It has no return value,
     * so the remote path does not read a reply body on success.
     */
    public void resetFailedIBReconDeltas(ConnectorBean connectorBean, boolean isDocument, String fromTimeStamp, String toTimeStamp) throws BackendException {
        try {
            try {
                while(true) {
                    // The loop runs until a call returns or throws. The only way back to the top
                    // is a RemarshalException, or a null servant on the local path, so the same
                    // call is attempted again.
                    if(!Util.isLocal(this)) {
                        InputStream $in = null;

                        // A RemarshalException is swallowed here so the while loop resends the
                        // request. The finally block still releases any reply stream before the
                        // retry.
                        try {
                            // The flag true asks the ORB for a reply, so _invoke waits and can
                            // surface ApplicationException or SystemException.
                            OutputStream $out = (OutputStream)this._request("resetFailedIBReconDeltas", true);
                            // Arguments are written in the exact order the servant side reads
                            // them: bean, flag, then the two timestamps. Reordering or adding a
                            // write breaks the wire format for every caller.
                            $out.write_value((Serializable)connectorBean, class$com$norterix$ideasconnector$common$bean$ConnectorBean != null?class$com$norterix$ideasconnector$common$bean$ConnectorBean:(class$com$norterix$ideasconnector$common$bean$ConnectorBean = class$("com.norterix.ideasconnector.common.bean.ConnectorBean")));
                            $out.write_boolean(isDocument);
                            $out.write_value((Serializable)fromTimeStamp, class$java$lang$String != null?class$java$lang$String:(class$java$lang$String = class$("java.lang.String")));
                            $out.write_value((Serializable)toTimeStamp, class$java$lang$String != null?class$java$lang$String:(class$java$lang$String = class$("java.lang.String")));
                            // The reply stream is not kept, because there is nothing to read back
                            // for a void method.
                            this._invoke($out);
                            return;
                        } catch (ApplicationException appException) {
                            try {
                                $in = (InputStream)appException.getInputStream();
                                String exceptionId = $in.read_string();
                                // Only this repository id is turned back into the declared
                                // BackendException. Any other application exception id becomes an
                                // UnexpectedException, which is a RemoteException and so ends up
                                // as an EJBException further out.
                                if(exceptionId.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0")) {
                                    throw (BackendException)$in.read_value(class$com$engiweb$toolkit$common$BackendException != null?class$com$engiweb$toolkit$common$BackendException:(class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException")));
                                }

                                throw new UnexpectedException(exceptionId);
                            } catch (SystemException systemException) {
                                // Failures while reading the exception body are mapped like any
                                // other ORB system failure.
                                throw Util.mapSystemException(systemException);
                            }
                        } catch (RemarshalException remarshalException) {
                            // the request is sent again
                        } catch (SystemException systemException) {
                            throw Util.mapSystemException(systemException);
                        } finally {
                            // This runs on every exit, including the remarshal retry. $in is still
                            // null unless a reply or exception stream was read.
                            this._releaseReply($in);
                        }
                    } else {
                        // The local path looks up the servant under the same operation name and
                        // the IConnector interface, so the direct cast below is valid.
                        ServantObject $so = this._servant_preinvoke("resetFailedIBReconDeltas", class$com$norterix$ideasconnector$common$interfaces$IConnector != null?class$com$norterix$ideasconnector$common$interfaces$IConnector:(class$com$norterix$ideasconnector$common$interfaces$IConnector = class$("com.norterix.ideasconnector.common.interfaces.IConnector")));
                        // A null ServantObject means the servant cannot be used in-process right
                        // now. The loop then goes round and may take the remote path.
                        if($so != null) {
                            try {
                                // The bean is copied so changes made by the servant do not reach
                                // the caller's object, matching remote semantics. The boolean and
                                // the Strings are passed as they are, since they cannot be
                                // modified.
                                ConnectorBean tmpConnectorBean = (ConnectorBean)Util.copyObject(connectorBean, this._orb());
                                ((IConnector)$so.servant).resetFailedIBReconDeltas(tmpConnectorBean, isDocument, fromTimeStamp, toTimeStamp);
                                return;
                            } catch (Throwable servantException) {
                                // The thrown exception is copied too, so the caller never holds
                                // the servant's instance. Only BackendException is rethrown as
                                // declared. Everything else is wrapped by Util.wrapException.
                                Object copiedException = Util.copyObject(servantException, this._orb());
                                if(copiedException instanceof BackendException) {
                                    throw (BackendException)copiedException;
                                }

                                throw Util.wrapException((Throwable)copiedException);
                            } finally {
                                // Must pair with _servant_preinvoke on every path, including when
                                // the servant throws.
                                this._servant_postinvoke($so);
                            }
                        }
                    }
                }
            } catch (TransactionRolledbackException e) {
                // This catch must stay ahead of the RemoteException catch.
                // TransactionRolledbackException is a RemoteException subclass, so reversing the
                // order would make this handler unreachable and the code would not compile.
                throw new EJBTransactionRolledbackException(null, e);
            } catch (RemoteException e) {
                // Remaining remote failures, including UnexpectedException, are reported as
                // unchecked EJBException because the interface declares only BackendException.
                throw new EJBException(e);
            }
        } catch (Throwable undeclared$) {
            // Every throwable leaving the block, declared or not, is passed to rethrow$.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Pages through reconciliation channels for the connector in the timestamp range. The same
     * remote and local flow as above applies, plus a BeanList result.
     */
    public BeanList findReconciliationChannel(ConnectorBean connectorBean, Paging paging, String fromTimeStamp, String toTimeStamp) throws BackendException {
        try {
            try {
                while(true) {
                    if(!Util.isLocal(this)) {
                        InputStream $in = null;

                        try {
                            OutputStream $out = (OutputStream)this._request("findReconciliationChannel", true);
                            $out.write_value((Serializable)connectorBean, class$com$norterix$ideasconnector$common$bean$ConnectorBean != null?class$com$norterix$ideasconnector$common$bean$ConnectorBean:(class$com$norterix$ideasconnector$common$bean$ConnectorBean = class$("com.norterix.ideasconnector.common.bean.ConnectorBean")));
                            $out.write_value((Serializable)paging, class$com$engiweb$pm$entity$Paging != null?class$com$engiweb$pm$entity$Paging:(class$com$engiweb$pm$entity$Paging = class$("com.engiweb.pm.entity.Paging")));
                            $out.write_value((Serializable)fromTimeStamp, class$java$lang$String != null?class$java$lang$String:(class$java$lang$String = class$("java.lang.String")));
                            $out.write_value((Serializable)toTimeStamp, class$java$lang$String != null?class$java$lang$String:(class$java$lang$String = class$("java.lang.String")));
                            // The reply stream is kept in $in so the finally block releases it
                            // after the result has been read.
                            $in = (InputStream)this._invoke($out);
                            // The result is read with the BeanList type in the same position the
                            // servant writes it. A null BeanList travels as a null value.
                            BeanList result = (BeanList)$in.read_value(class$com$engiweb$pm$entity$BeanList != null?class$com$engiweb$pm$entity$BeanList:(class$com$engiweb$pm$entity$BeanList = class$("com.engiweb.pm.entity.BeanList")));
                            return result;
                        } catch (ApplicationException appException) {
                            try {
                                $in = (InputStream)appException.getInputStream();
                                String exceptionId = $in.read_string();
                                if(exceptionId.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0")) {
                                    throw (BackendException)$in.read_value(class$com$engiweb$toolkit$common$BackendException != null?class$com$engiweb$toolkit$common$BackendException:(class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException")));
                                }

                                throw new UnexpectedException(exceptionId);
                            } catch (SystemException systemException) {
                                throw Util.mapSystemException(systemException);
                            }
                        } catch (RemarshalException remarshalException) {
                            // the request is sent again
                        } catch (SystemException systemException) {
                            throw Util.mapSystemException(systemException);
                        } finally {
                            this._releaseReply($in);
                        }
                    } else {
                        ServantObject $so = this._servant_preinvoke("findReconciliationChannel", class$com$norterix$ideasconnector$common$interfaces$IConnector != null?class$com$norterix$ideasconnector$common$interfaces$IConnector:(class$com$norterix$ideasconnector$common$interfaces$IConnector = class$("com.norterix.ideasconnector.common.interfaces.IConnector")));
                        if($so != null) {
                            try {
                                // Both arguments are copied in one call, so an object reachable
                                // from both the bean and the paging stays shared in the copies
                                // instead of being duplicated.
                                Object[] copies = Util.copyObjects(new Object[]{connectorBean, paging}, this._orb());
                                ConnectorBean tmpConnectorBean = (ConnectorBean)copies[0];
                                Paging tmpPaging = (Paging)copies[1];
                                // The returned list is copied before leaving the local path, so
                                // caller and servant never share the same BeanList.
                                BeanList result = (BeanList)Util.copyObject(((IConnector)$so.servant).findReconciliationChannel(tmpConnectorBean, tmpPaging, fromTimeStamp, toTimeStamp), this._orb());
                                return result;
                            } catch (Throwable servantException) {
                                Object copiedException = Util.copyObject(servantException, this._orb());
                                if(copiedException instanceof BackendException) {
                                    throw (BackendException)copiedException;
                                }

                                throw Util.wrapException((Throwable)copiedException);
                            } finally {
                                this._servant_postinvoke($so);
                            }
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

    /**
     * Pages through unprocessed outbound events for the connector in the timestamp range. It uses
     * the same marshalling order and copy rules as findReconciliationChannel.
     */
    public BeanList findUnprocessedOutEvents(ConnectorBean connectorBean, Paging paging, String fromTimeStamp, String toTimeStamp) throws BackendException {
        try {
            try {
                while(true) {
                    if(!Util.isLocal(this)) {
                        InputStream $in = null;

                        try {
                            OutputStream $out = (OutputStream)this._request("findUnprocessedOutEvents", true);
                            $out.write_value((Serializable)connectorBean, class$com$norterix$ideasconnector$common$bean$ConnectorBean != null?class$com$norterix$ideasconnector$common$bean$ConnectorBean:(class$com$norterix$ideasconnector$common$bean$ConnectorBean = class$("com.norterix.ideasconnector.common.bean.ConnectorBean")));
                            $out.write_value((Serializable)paging, class$com$engiweb$pm$entity$Paging != null?class$com$engiweb$pm$entity$Paging:(class$com$engiweb$pm$entity$Paging = class$("com.engiweb.pm.entity.Paging")));
                            $out.write_value((Serializable)fromTimeStamp, class$java$lang$String != null?class$java$lang$String:(class$java$lang$String = class$("java.lang.String")));
                            $out.write_value((Serializable)toTimeStamp, class$java$lang$String != null?class$java$lang$String:(class$java$lang$String = class$("java.lang.String")));
                            // The reply stream is kept in $in so the finally block can release it
                            // once the BeanList has been read.
                            $in = (InputStream)this._invoke($out);
                            BeanList result = (BeanList)$in.read_value(class$com$engiweb$pm$entity$BeanList != null?class$com$engiweb$pm$entity$BeanList:(class$com$engiweb$pm$entity$BeanList = class$("com.engiweb.pm.entity.BeanList")));
                            return result;
                        } catch (ApplicationException appException) {
                            try {
                                $in = (InputStream)appException.getInputStream();
                                String exceptionId = $in.read_string();
                                if(exceptionId.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0")) {
                                    throw (BackendException)$in.read_value(class$com$engiweb$toolkit$common$BackendException != null?class$com$engiweb$toolkit$common$BackendException:(class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException")));
                                }

                                throw new UnexpectedException(exceptionId);
                            } catch (SystemException systemException) {
                                throw Util.mapSystemException(systemException);
                            }
                        } catch (RemarshalException remarshalException) {
                            // the request is sent again
                        } catch (SystemException systemException) {
                            throw Util.mapSystemException(systemException);
                        } finally {
                            this._releaseReply($in);
                        }
                    } else {
                        ServantObject $so = this._servant_preinvoke("findUnprocessedOutEvents", class$com$norterix$ideasconnector$common$interfaces$IConnector != null?class$com$norterix$ideasconnector$common$interfaces$IConnector:(class$com$norterix$ideasconnector$common$interfaces$IConnector = class$("com.norterix.ideasconnector.common.interfaces.IConnector")));
                        if($so != null) {
                            try {
                                // The bean and the paging are copied together so shared references
                                // between them survive in the copies.
                                Object[] copies = Util.copyObjects(new Object[]{connectorBean, paging}, this._orb());
                                ConnectorBean tmpConnectorBean = (ConnectorBean)copies[0];
                                Paging tmpPaging = (Paging)copies[1];
                                // The servant's result is copied before returning, so later
                                // changes on either side stay isolated.
                                BeanList result = (BeanList)Util.copyObject(((IConnector)$so.servant).findUnprocessedOutEvents(tmpConnectorBean, tmpPaging, fromTimeStamp, toTimeStamp), this._orb());
                                return result;
                            } catch (Throwable servantException) {
                                Object copiedException = Util.copyObject(servantException, this._orb());
                                if(copiedException instanceof BackendException) {
                                    throw (BackendException)copiedException;
                                }

                                throw Util.wrapException((Throwable)copiedException);
                            } finally {
                                this._servant_postinvoke($so);
                            }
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
}

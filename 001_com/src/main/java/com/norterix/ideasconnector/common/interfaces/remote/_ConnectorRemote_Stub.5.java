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
import org.omg.CORBA_2_3.portable.OutputStream;

/**
 * Client stub for ConnectorRemote. Each method calls the servant directly, on copied values, when
 * the target is in the same ORB, and otherwise marshals the call over a request stream. Both paths
 * share one retry loop.
 */
public class _ConnectorRemote_Stub extends Stub implements ConnectorRemote, Remote {
	/**
	 * The Class objects are looked up by name on first use and cached in these fields. A null
	 * field means not yet loaded.
	 */
	static java.lang.Class class$java$lang$String;
	static java.lang.Class class$com$norterix$ideasconnector$common$bean$ConnectorBean;
	static java.lang.Class class$com$engiweb$pm$entity$BeanList;
	static java.lang.Class class$com$engiweb$pm$entity$Paging;
	static java.lang.Class class$com$norterix$ideasconnector$common$interfaces$IConnector;
	static java.lang.Class class$com$engiweb$toolkit$common$BackendException;

	public void updateProperties(BeanList beanListPar0, ConnectorBean connectorBeanPar1, String stringPar2, String stringPar3, String stringPar4) throws BackendException {  
		try {
			try {
				while (true) {
					// Locality is checked on every pass of the loop, so a retry can switch between
					// the copy path and the stream path.
					if(Util.isLocal(this))
					{
						// (Copy case)
						Object beanList;
						Object connectorBean;
						
						// The operation name must match the remote method name, because the
						// servant side dispatches on it.
						ServantObject servantObject = _servant_preinvoke("updateProperties", class$com$norterix$ideasconnector$common$interfaces$IConnector != null ? class$com$norterix$ideasconnector$common$interfaces$IConnector : (class$com$norterix$ideasconnector$common$interfaces$IConnector = class$("com.norterix.ideasconnector.common.interfaces.IConnector")));
						
						// No servant available yet: check locality again
						if(servantObject == null)
						{
							// A null servant means the object is no longer reachable locally. The
							// loop retries, and the locality test may then route the call through
							// the stream path instead.
							continue;
						}
						try {
							Object[] tmpArray = new Object[2];
							tmpArray[0] = ((java.lang.Object)(Object) (beanListPar0));
							tmpArray[1] = ((java.lang.Object)(Object) (connectorBeanPar1));						
							// Arguments are copied before the local call so the servant never
							// shares mutable objects with the caller, matching pass-by-value
							// semantics of a remote call. The strings are passed through uncopied
							// because they are immutable.
							tmpArray  = Util.copyObjects(tmpArray, _orb());
							beanList = tmpArray[0];				
							connectorBean = tmpArray[1];
							
							((IConnector) servantObject.servant).
								updateProperties((BeanList) beanList, (ConnectorBean) connectorBean, stringPar2, stringPar3, stringPar4);
							
							return;
						}
						catch (Throwable applicationException) {
							// The exception is copied for the same reason as the arguments. Only
							// BackendException is rethrown as itself. Anything else is wrapped, so
							// it reaches the outer handlers as an unchecked exception or a
							// RemoteException.
							Object exCopy = Util.copyObject(applicationException, _orb());
							if(exCopy instanceof BackendException)
							{
								throw (BackendException) exCopy;
							}
							throw Util.wrapException((Throwable) exCopy);
						}
						finally
						{
							// Every successful _servant_preinvoke must be paired with this call,
							// including when the servant throws.
							_servant_postinvoke(servantObject);
						}
					}
					// (end of Copy case)
					
					// (Stream case)
					org.omg.CORBA_2_3.portable.InputStream in0 = null;
					try {
						try {
							// The true flag requests a reply, so server exceptions come back as an
							// ApplicationException.
							OutputStream out = (OutputStream)_request("updateProperties", true);
							// (Write targets)
							out.write_value((Serializable) beanListPar0, class$com$engiweb$pm$entity$BeanList != null ? class$com$engiweb$pm$entity$BeanList : (class$com$engiweb$pm$entity$BeanList = class$("com.engiweb.pm.entity.BeanList")));
							out.write_value((Serializable) connectorBeanPar1, class$com$norterix$ideasconnector$common$bean$ConnectorBean != null ? class$com$norterix$ideasconnector$common$bean$ConnectorBean : (class$com$norterix$ideasconnector$common$bean$ConnectorBean = class$("com.norterix.ideasconnector.common.bean.ConnectorBean")));
							out.write_value((Serializable) stringPar2, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
							out.write_value((Serializable) stringPar3, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
							out.write_value((Serializable) stringPar4, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
							// (Invoke method)
							_invoke(out);
							return;
						} catch (ApplicationException applicationException0) {
							// The exception body is read from the reply stream, which the finally
							// block then releases.
							in0 = (org.omg.CORBA_2_3.portable.InputStream)applicationException0.getInputStream();
							
							final String id = in0.read_string();
							
							// The reply stream starts with the repository id of the thrown
							// exception. Only this id is decoded into a BackendException. Any
							// other id surfaces as an UnexpectedException carrying that id.
							if(id.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0"))
							{
								final BackendException ex = (BackendException) in0.read_value(class$com$engiweb$toolkit$common$BackendException != null ? class$com$engiweb$toolkit$common$BackendException : (class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException")));
								throw ex;
							}
							else
								throw new UnexpectedException(id);
						} catch (RemarshalException remarshalException) {
							// The ORB asked for the request to be sent again, for example after a
							// forward to another location. The loop rebuilds the request from the
							// original arguments.
							continue;
						}
					} catch (SystemException systemException) {
						// CORBA system exceptions are turned into the matching RemoteException
						// subclasses, and those are then handled by the outer catches.
						throw Util.mapSystemException(systemException);
					} finally {
						// The reply is released on every path, including success, where in0 stays
						// null because this method returns nothing.
						_releaseReply(in0);
					}
					// (end of Stream case)
				}
			} catch (TransactionRolledbackException e) {
				// A rolled-back transaction is reported as the EJB-level rollback exception,
				// keeping the original as the cause.
				throw new EJBTransactionRolledbackException(null, e);
			} catch (RemoteException e) {
				// Other remote failures become an unchecked EJBException, because the business
				// interface declares only BackendException.
				throw new EJBException(e);
			}
		} catch (Throwable undeclared$) {
			// This last catch sees every throwable that escapes the inner handlers, including
			// BackendException and the EJB exceptions built above.
			throw rethrow$(undeclared$);
		}
	}

	/**
	 * Same structure as updateProperties, except that the result is copied on the local path and
	 * read from the reply stream on the remote path.
	 */
	public BeanList find(ConnectorBean connectorBeanPar0, Paging pagingPar1, String stringPar2, String stringPar3) throws BackendException {
		try {
			try {
				while (true) {
					if(Util.isLocal(this))
					{
						// (Copy case)
						Object connectorBean;
						Object paging;
						
						ServantObject servantObject = _servant_preinvoke("find", class$com$norterix$ideasconnector$common$interfaces$IConnector != null ? class$com$norterix$ideasconnector$common$interfaces$IConnector : (class$com$norterix$ideasconnector$common$interfaces$IConnector = class$("com.norterix.ideasconnector.common.interfaces.IConnector")));
						
						// No servant available yet: check locality again
						if(servantObject == null)
						{
							continue;
						}
						try {
							Object[] tmpArray = new Object[2];
							tmpArray[0] = ((java.lang.Object)(Object) (connectorBeanPar0));
							tmpArray[1] = ((java.lang.Object)(Object) (pagingPar1));						
							tmpArray  = Util.copyObjects(tmpArray, _orb());
							connectorBean = tmpArray[0];				
							paging = tmpArray[1];
							
							// The returned BeanList is copied too, so the caller cannot alter
							// state the servant still holds.
							return (BeanList) Util.copyObject(((IConnector) servantObject.servant).
								find((ConnectorBean) connectorBean, (Paging) paging, stringPar2, stringPar3), _orb());
						}
						catch (Throwable applicationException) {
							Object exCopy = Util.copyObject(applicationException, _orb());
							if(exCopy instanceof BackendException)
							{
								throw (BackendException) exCopy;
							}
							throw Util.wrapException((Throwable) exCopy);
						}
						finally
						{
							_servant_postinvoke(servantObject);
						}
					}
					// (end of Copy case)
					
					// (Stream case)
					org.omg.CORBA_2_3.portable.InputStream in0 = null;
					try {
						try {
							OutputStream out = (OutputStream)_request("find", true);
							// (Write targets)
							out.write_value((Serializable) connectorBeanPar0, class$com$norterix$ideasconnector$common$bean$ConnectorBean != null ? class$com$norterix$ideasconnector$common$bean$ConnectorBean : (class$com$norterix$ideasconnector$common$bean$ConnectorBean = class$("com.norterix.ideasconnector.common.bean.ConnectorBean")));
							out.write_value((Serializable) pagingPar1, class$com$engiweb$pm$entity$Paging != null ? class$com$engiweb$pm$entity$Paging : (class$com$engiweb$pm$entity$Paging = class$("com.engiweb.pm.entity.Paging")));
							out.write_value((Serializable) stringPar2, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
							out.write_value((Serializable) stringPar3, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
							// (Invoke method)
							in0 = (org.omg.CORBA_2_3.portable.InputStream)_invoke(out);
							// (Read result)
							return (BeanList)in0.read_value(class$com$engiweb$pm$entity$BeanList != null ? class$com$engiweb$pm$entity$BeanList : (class$com$engiweb$pm$entity$BeanList = class$("com.engiweb.pm.entity.BeanList")));
						} catch (ApplicationException applicationException0) {
							in0 = (org.omg.CORBA_2_3.portable.InputStream)applicationException0.getInputStream();
							
							final String id = in0.read_string();
							
							if(id.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0"))
							{
								final BackendException ex = (BackendException) in0.read_value(class$com$engiweb$toolkit$common$BackendException != null ? class$com$engiweb$toolkit$common$BackendException : (class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException")));
								throw ex;
							}
							else
								throw new UnexpectedException(id);
						} catch (RemarshalException remarshalException) {
							continue;
						}
					} catch (SystemException systemException) {
						throw Util.mapSystemException(systemException);
					} finally {
						// This also runs after the result has been read, so read_value must finish
						// before the reply is released.
						_releaseReply(in0);
					}
					// (end of Stream case)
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
	 * Mirrors updateProperties: the same argument order, copying rules and exception mapping
	 * apply.
	 */
	public void removeProperties(BeanList beanListPar0, ConnectorBean connectorBeanPar1, String stringPar2, String stringPar3, String stringPar4) throws BackendException {  
		try {
			try {
				while (true) {
					if(Util.isLocal(this))
					{
						// (Copy case)
						Object beanList;
						Object connectorBean;
						
						ServantObject servantObject = _servant_preinvoke("removeProperties", class$com$norterix$ideasconnector$common$interfaces$IConnector != null ? class$com$norterix$ideasconnector$common$interfaces$IConnector : (class$com$norterix$ideasconnector$common$interfaces$IConnector = class$("com.norterix.ideasconnector.common.interfaces.IConnector")));
						
						// No servant available yet: check locality again
						if(servantObject == null)
						{
							continue;
						}
						try {
							Object[] tmpArray = new Object[2];
							tmpArray[0] = ((java.lang.Object)(Object) (beanListPar0));
							tmpArray[1] = ((java.lang.Object)(Object) (connectorBeanPar1));						
							tmpArray  = Util.copyObjects(tmpArray, _orb());
							beanList = tmpArray[0];				
							connectorBean = tmpArray[1];
							
							((IConnector) servantObject.servant).
								removeProperties((BeanList) beanList, (ConnectorBean) connectorBean, stringPar2, stringPar3, stringPar4);
							
							return;
						}
						catch (Throwable applicationException) {
							Object exCopy = Util.copyObject(applicationException, _orb());
							if(exCopy instanceof BackendException)
							{
								throw (BackendException) exCopy;
							}
							throw Util.wrapException((Throwable) exCopy);
						}
						finally
						{
							_servant_postinvoke(servantObject);
						}
					}
					// (end of Copy case)
					
					// (Stream case)
					org.omg.CORBA_2_3.portable.InputStream in0 = null;
					try {
						try {
							OutputStream out = (OutputStream)_request("removeProperties", true);
							// (Write targets)
							out.write_value((Serializable) beanListPar0, class$com$engiweb$pm$entity$BeanList != null ? class$com$engiweb$pm$entity$BeanList : (class$com$engiweb$pm$entity$BeanList = class$("com.engiweb.pm.entity.BeanList")));
							out.write_value((Serializable) connectorBeanPar1, class$com$norterix$ideasconnector$common$bean$ConnectorBean != null ? class$com$norterix$ideasconnector$common$bean$ConnectorBean : (class$com$norterix$ideasconnector$common$bean$ConnectorBean = class$("com.norterix.ideasconnector.common.bean.ConnectorBean")));
							out.write_value((Serializable) stringPar2, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
							out.write_value((Serializable) stringPar3, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
							out.write_value((Serializable) stringPar4, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
							// (Invoke method)
							_invoke(out);
							return;
						} catch (ApplicationException applicationException0) {
							in0 = (org.omg.CORBA_2_3.portable.InputStream)applicationException0.getInputStream();
							
							final String id = in0.read_string();
							
							if(id.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0"))
							{
								final BackendException ex = (BackendException) in0.read_value(class$com$engiweb$toolkit$common$BackendException != null ? class$com$engiweb$toolkit$common$BackendException : (class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException")));
								throw ex;
							}
							else
								throw new UnexpectedException(id);
						} catch (RemarshalException remarshalException) {
							continue;
						}
					} catch (SystemException systemException) {
						throw Util.mapSystemException(systemException);
					} finally {
						_releaseReply(in0);
					}
					// (end of Stream case)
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

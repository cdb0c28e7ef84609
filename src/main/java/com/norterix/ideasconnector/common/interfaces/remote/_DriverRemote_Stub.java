/*
 * Client-side RMI-IIOP stub that carries calls on the DriverRemote interface either over the ORB
 * to a remote object or straight to a co-located IDriver servant. Most methods run the same loop:
 * when Util.isLocal is false they marshal the arguments in declaration order, invoke, and
 * unmarshal either the reply or a user exception. Otherwise they get a servant from
 * _servant_preinvoke, hand it copies of the mutable arguments, copy back the result and end with
 * _servant_postinvoke. A RemarshalException or a missing servant sends control round again.
 * Failures leave as BackendException, EJB runtime exceptions, or whatever rethrow$ passes through
 * unchanged; the class$ fields cache the Class objects that all methods share.
 */
package com.norterix.ideasconnector.common.interfaces.remote;

import com.norterix.ideasconnector.common.bean.DriverBean;
import com.norterix.ideasconnector.common.bean.DriverPropertyBean;
import com.norterix.ideasconnector.common.bean.ObjectClassBean;
import com.norterix.ideasconnector.common.bean.ObjectClassFieldBean;
import com.norterix.ideasconnector.common.enums.ChannelMode;
import com.norterix.ideasconnector.common.interfaces.IDriver;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.Paging;
import com.engiweb.toolkit.common.BackendException;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.util.List;
import java.util.Properties;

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
 * CORBA client stub for the DriverRemote interface.
 */
public class _DriverRemote_Stub extends javax.rmi.CORBA.Stub implements com.norterix.ideasconnector.common.interfaces.remote.DriverRemote, java.rmi.Remote
{

	/**
	 * Repository ids returned by _ids, most derived first: the DriverRemote interface, then
	 * IDriver, matching the two interfaces this stub stands for. The ORB uses _ids to tell which
	 * IDL types this reference supports. Both strings must keep the RMI: form and be kept exactly
	 * as given, since they are compared as whole strings.
	 */
	private static final java.lang.String[] _type_ids = { "RMI:com.norterix.ideasconnector.common.interfaces.remote.DriverRemote:0000000000000000",
	"RMI:com.norterix.ideasconnector.common.interfaces.IDriver:0000000000000000" };

	/**
	 * Returns the shared static array itself rather than a copy, so a caller that writes into it
	 * changes the ids seen by every instance of this stub.
	 */
	public java.lang.String[] _ids()
	{
		return _type_ids;
	}

	/**
	 * Class caches used as the declared types for write_value, read_value and _servant_preinvoke.
	 * Each field starts null; at each use the expression that tests it either takes the cached
	 * Class or calls class$ with the fully qualified name and stores the answer, so a class is
	 * looked up at most once in normal use. The fields are not volatile, so two threads may both
	 * resolve the same name at first; both store the Class that Class.forName gives for it, so the
	 * cache still ends up holding one value.
	 */
	static java.lang.Class class$com$norterix$ideasconnector$common$bean$ObjectClassBean;
	static java.lang.Class class$com$norterix$ideasconnector$common$bean$DriverBean;
	static java.lang.Class class$java$lang$String;
	static java.lang.Class class$com$engiweb$pm$entity$BeanList;
	static java.lang.Class class$com$engiweb$toolkit$common$BackendException;
	static java.lang.Class class$com$norterix$ideasconnector$common$interfaces$IDriver;
	static java.lang.Class class$com$norterix$ideasconnector$common$enums$ChannelMode;
	/**
	 * Consulted only by findObjectClassByChannelMode, which sends an EntityType as its second
	 * argument.
	 */
	static java.lang.Class class$com$norterix$ideasconnector$common$enums$EntityType;
	static java.lang.Class class$java$util$Properties;
	static java.lang.Class class$com$norterix$ideasconnector$common$bean$ObjectClassFieldBean;
	static java.lang.Class class$com$engiweb$pm$entity$Paging;
	/**
	 * Read type for the two methods that get a List back, getDriverSupportedChannels and
	 * queryDump; both read it with read_abstract_interface rather than read_value.
	 */
	static java.lang.Class class$java$util$List;
	/**
	 * Used only by findDriverType, the one method whose first argument is a DriverTypeBean.
	 */
	static java.lang.Class class$com$norterix$ideasconnector$common$bean$DriverTypeBean;
	/**
	 * Used only by findProperties, for its DriverPropertyBean filter argument.
	 */
	static java.lang.Class class$com$norterix$ideasconnector$common$bean$DriverPropertyBean;
	/**
	 * Used only by createDefaultConnectorMapping, the one method that sends a ConnectorBean.
	 */
	static java.lang.Class class$com$norterix$ideasconnector$common$bean$ConnectorBean;
	/**
	 * Read type for getDriverHasCache, whose reply is a boxed Boolean value; isDriverStateless and
	 * createDefaultConnectorMapping read a primitive with read_boolean instead.
	 */
	static java.lang.Class class$java$lang$Boolean;

	/**
	 * Asks the driver side for a BeanList of children of an ObjectClassBean under a DriverBean,
	 * sending two strings along. The body shows the layout most methods below repeat: an outer try
	 * whose Throwable catch hands everything to rethrow$, a middle try that turns RemoteException
	 * types into EJB runtime exceptions, and an endless loop that picks the remote or the
	 * co-located path on each pass.
	 */
	@Override
	public com.engiweb.pm.entity.BeanList findAllChildren(com.norterix.ideasconnector.common.bean.ObjectClassBean arg0,
	com.norterix.ideasconnector.common.bean.DriverBean arg1, java.lang.String arg2, java.lang.String arg3) throws com.engiweb.toolkit.common.BackendException
	{
		try {
			try {
				// The loop only ends by return or throw. It runs again after a RemarshalException
				// on the remote path, or when _servant_preinvoke gives no servant on the local
				// path; isLocal is asked anew on each pass, so a retry may take the other path.
				while (true) {
					// Util.isLocal is true when the stub's delegate can reach the servant inside
					// this process; the call then skips marshalling and goes through the servant
					// branch in the else.
					if (!javax.rmi.CORBA.Util.isLocal(this)) {
						org.omg.CORBA_2_3.portable.InputStream in = null;
						try {
							// Opens a request for operation findAllChildren; the true argument
							// asks for a reply. The plain method name is used because there is
							// only one findAllChildren here, while overloaded operations further
							// down need the longer mangled names.
							org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) this._request("findAllChildren",
							true);
							// Arguments go onto the stream in declaration order, each as a value
							// with its declared class. The receiving side reads them back in the
							// same order, so reordering these writes alone would misalign every
							// argument.
							out.write_value((java.io.Serializable) arg0,
							class$com$norterix$ideasconnector$common$bean$ObjectClassBean != null ? class$com$norterix$ideasconnector$common$bean$ObjectClassBean : (class$com$norterix$ideasconnector$common$bean$ObjectClassBean = class$("com.norterix.ideasconnector.common.bean.ObjectClassBean")));
							out.write_value((java.io.Serializable) arg1,
							class$com$norterix$ideasconnector$common$bean$DriverBean != null ? class$com$norterix$ideasconnector$common$bean$DriverBean : (class$com$norterix$ideasconnector$common$bean$DriverBean = class$("com.norterix.ideasconnector.common.bean.DriverBean")));
							out.write_value((java.io.Serializable) arg2, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
							out.write_value((java.io.Serializable) arg3, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));

							in = (org.omg.CORBA_2_3.portable.InputStream) this._invoke(out);

							// The reply body is one value read with the BeanList class. Should the
							// server send another type, the cast throws ClassCastException, which
							// matches none of the catches until the outer Throwable one and leaves
							// through rethrow$ unchanged, after the finally has released in.
							return (com.engiweb.pm.entity.BeanList) in.read_value(class$com$engiweb$pm$entity$BeanList != null ? class$com$engiweb$pm$entity$BeanList : (class$com$engiweb$pm$entity$BeanList = class$("com.engiweb.pm.entity.BeanList")));

						} catch (org.omg.CORBA.portable.ApplicationException ex) {
							in = (org.omg.CORBA_2_3.portable.InputStream) ex.getInputStream();
							// A user-exception reply begins with the repository id string of the
							// exception, so that is read first; the exception value itself follows
							// on the same stream.
							java.lang.String _id = in.read_string();
							// Only the BackendException repository id is recognized. Any other id
							// becomes an UnexpectedException, which is a RemoteException, so the
							// middle catch turns it into an EJBException; an undeclared server
							// exception therefore reaches the caller wrapped, with its id as the
							// message.
							if (_id.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0"))
								throw (com.engiweb.toolkit.common.BackendException) in.read_value(class$com$engiweb$toolkit$common$BackendException != null ? class$com$engiweb$toolkit$common$BackendException
								: (class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException")));
							else
								throw new java.rmi.UnexpectedException(_id);
						} catch (org.omg.CORBA.portable.RemarshalException ex) {
							// retry the request
						} catch (org.omg.CORBA.SystemException ex) {
							// mapSystemException turns the CORBA system exception into its Java
							// counterpart and returns it. Throwing it here lets a
							// TransactionRolledbackException or other RemoteException reach the
							// middle catches outside the loop.
							throw javax.rmi.CORBA.Util.mapSystemException(ex);
						} finally {
							// Runs on every exit from the attempt, including the silent
							// RemarshalException pass, so each attempt frees its reply stream
							// before the next one starts. On success the return value has already
							// been read from in before this releases it.
							this._releaseReply(in);
						}
					} else {
						// Asks the ORB for the local servant of this operation, checked against
						// the IDriver class. A null result skips the block and the while loop
						// tries again from the isLocal check; a non-null one must be matched by
						// _servant_postinvoke, which the finally below supplies.
						org.omg.CORBA.portable.ServantObject so = _servant_preinvoke("findAllChildren",
						class$com$norterix$ideasconnector$common$interfaces$IDriver != null ? class$com$norterix$ideasconnector$common$interfaces$IDriver : (class$com$norterix$ideasconnector$common$interfaces$IDriver = class$("com.norterix.ideasconnector.common.interfaces.IDriver")));
						if (so != null) {
							try {
								// Only the two bean arguments go into the copy. arg2 and arg3 are
								// Strings, which are immutable, so passing the caller's references
								// lets the servant change nothing.
								java.lang.Object[] _arguments = { arg0, arg1 };
								// copyObjects copies the array's objects together, so an object
								// reachable from both arguments stays one shared object in the
								// copies. Reassigning arg0 and arg1 means the servant works on
								// copies and cannot alter the caller's beans, just as it could not
								// across the wire.
								_arguments = javax.rmi.CORBA.Util.copyObjects(_arguments, _orb());
								arg0 = (com.norterix.ideasconnector.common.bean.ObjectClassBean) _arguments[0];
								arg1 = (com.norterix.ideasconnector.common.bean.DriverBean) _arguments[1];
								com.engiweb.pm.entity.BeanList result = ((com.norterix.ideasconnector.common.interfaces.IDriver) so.servant).findAllChildren(arg0,
								arg1, arg2, arg3);
								// The result is copied on the way back too, so the caller's
								// BeanList is a separate object from the one the servant returned.
								return (com.engiweb.pm.entity.BeanList) javax.rmi.CORBA.Util.copyObject(result, _orb());
							} catch (java.lang.Throwable ex) {
								// The thrown object is copied before it is examined, so the caller
								// never holds the servant's own exception instance.
								java.lang.Throwable exCopy = (java.lang.Throwable) javax.rmi.CORBA.Util.copyObject(ex, _orb());
								// A copied BackendException, the only checked exception the method
								// declares, is rethrown as is. Anything else goes through
								// wrapException, which returns the matching client-side exception,
								// and that is thrown into the catches outside the loop.
								if (exCopy instanceof com.engiweb.toolkit.common.BackendException)
									throw (com.engiweb.toolkit.common.BackendException) exCopy;
								throw javax.rmi.CORBA.Util.wrapException(exCopy);
							} finally {
								// Ends the local invocation begun by _servant_preinvoke whether
								// the servant returned or threw, so the two calls stay paired.
								_servant_postinvoke(so);
							}
						}
					}
				}
			} catch (javax.transaction.TransactionRolledbackException e) {
				// This catch has to come before the RemoteException one:
				// TransactionRolledbackException extends RemoteException, so with the order
				// swapped a rolled-back transaction would surface as a plain EJBException. The new
				// exception has a null message and keeps the original as cause.
				throw new javax.ejb.EJBTransactionRolledbackException(null, e);
			} catch (java.rmi.RemoteException e) {
				// Any other RemoteException, such as the UnexpectedException above or a mapped
				// system exception, becomes an EJBException, a runtime exception the method need
				// not declare.
				throw new javax.ejb.EJBException(e);
			}
		} catch (java.lang.Throwable undeclared$) {
			// Catches whatever the inner code lets out, including the BackendException and the EJB
			// exceptions thrown just above, and rethrow$ throws that same object again, so the
			// caller sees the original exception rather than a wrapper.
			throw rethrow$(undeclared$);
		}

	}

	/**
	 * Same remote-or-local loop as findAllChildren, for a query that takes a ChannelMode and an
	 * EntityType besides an ObjectClassBean, a DriverBean and two strings, and returns a BeanList.
	 */
	@Override
	public com.engiweb.pm.entity.BeanList findObjectClassByChannelMode(com.norterix.ideasconnector.common.enums.ChannelMode arg0,
	com.norterix.ideasconnector.common.enums.EntityType arg1,
	com.norterix.ideasconnector.common.bean.ObjectClassBean arg2,
	com.norterix.ideasconnector.common.bean.DriverBean arg3, java.lang.String arg4, java.lang.String arg5)
	throws com.engiweb.toolkit.common.BackendException
	{
		try {
			try {
				while (true) {
					if (!javax.rmi.CORBA.Util.isLocal(this)) {
						org.omg.CORBA_2_3.portable.InputStream in = null;
						try {
							org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) this._request("findObjectClassByChannelMode",
							true);
							// Six values go out in declaration order: ChannelMode, EntityType,
							// ObjectClassBean, DriverBean, then the two strings. The two enums are
							// marshalled as serializable values with their own classes, so the
							// receiving side must be able to load the same enum classes to read
							// them.
							out.write_value((java.io.Serializable) arg0,
							class$com$norterix$ideasconnector$common$enums$ChannelMode != null ? class$com$norterix$ideasconnector$common$enums$ChannelMode : (class$com$norterix$ideasconnector$common$enums$ChannelMode = class$("com.norterix.ideasconnector.common.enums.ChannelMode")));
							out.write_value((java.io.Serializable) arg1,
							class$com$norterix$ideasconnector$common$enums$EntityType != null ? class$com$norterix$ideasconnector$common$enums$EntityType : (class$com$norterix$ideasconnector$common$enums$EntityType = class$("com.norterix.ideasconnector.common.enums.EntityType")));
							out.write_value((java.io.Serializable) arg2,
							class$com$norterix$ideasconnector$common$bean$ObjectClassBean != null ? class$com$norterix$ideasconnector$common$bean$ObjectClassBean : (class$com$norterix$ideasconnector$common$bean$ObjectClassBean = class$("com.norterix.ideasconnector.common.bean.ObjectClassBean")));
							out.write_value((java.io.Serializable) arg3,
							class$com$norterix$ideasconnector$common$bean$DriverBean != null ? class$com$norterix$ideasconnector$common$bean$DriverBean : (class$com$norterix$ideasconnector$common$bean$DriverBean = class$("com.norterix.ideasconnector.common.bean.DriverBean")));
							out.write_value((java.io.Serializable) arg4, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
							out.write_value((java.io.Serializable) arg5, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
							in = (org.omg.CORBA_2_3.portable.InputStream) this._invoke(out);
							return (com.engiweb.pm.entity.BeanList) in.read_value(class$com$engiweb$pm$entity$BeanList != null ? class$com$engiweb$pm$entity$BeanList : (class$com$engiweb$pm$entity$BeanList = class$("com.engiweb.pm.entity.BeanList")));
						} catch (org.omg.CORBA.portable.ApplicationException ex) {
							in = (org.omg.CORBA_2_3.portable.InputStream) ex.getInputStream();
							java.lang.String _id = in.read_string();

							// Example: a reply whose id is the BackendException id yields that
							// exception read from the stream and thrown to the caller; a reply
							// with any other id yields UnexpectedException with the id as message,
							// which the middle catch then wraps in an EJBException.
							if (_id.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0"))
								throw (com.engiweb.toolkit.common.BackendException) in.read_value(class$com$engiweb$toolkit$common$BackendException != null ? class$com$engiweb$toolkit$common$BackendException
								: (class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException")));
							else
								throw new java.rmi.UnexpectedException(_id);
						} catch (org.omg.CORBA.portable.RemarshalException ex) {
							// retry the request
						} catch (org.omg.CORBA.SystemException ex) {
							// A system exception from building the request, from _invoke or from
							// reading the reply is mapped here; the finally still releases in
							// first.
							throw javax.rmi.CORBA.Util.mapSystemException(ex);
						} finally {
							this._releaseReply(in);
						}
					} else {
						org.omg.CORBA.portable.ServantObject so = _servant_preinvoke("findObjectClassByChannelMode",
						class$com$norterix$ideasconnector$common$interfaces$IDriver != null ? class$com$norterix$ideasconnector$common$interfaces$IDriver : (class$com$norterix$ideasconnector$common$interfaces$IDriver = class$("com.norterix.ideasconnector.common.interfaces.IDriver")));
						// When no servant is returned, the if is skipped and the while loop
						// repeats.
						if (so != null) {
							try {
								// Four of the six arguments are copied: indexes 0 to 3 of the
								// array hold arg0 to arg3 and are cast back in that order, while
								// arg4 and arg5, both Strings, are passed through unchanged.
								java.lang.Object[] _arguments = { arg0, arg1, arg2, arg3 };
								_arguments = javax.rmi.CORBA.Util.copyObjects(_arguments, _orb());
								arg0 = (com.norterix.ideasconnector.common.enums.ChannelMode) _arguments[0];
								arg1 = (com.norterix.ideasconnector.common.enums.EntityType) _arguments[1];
								arg2 = (com.norterix.ideasconnector.common.bean.ObjectClassBean) _arguments[2];
								arg3 = (com.norterix.ideasconnector.common.bean.DriverBean) _arguments[3];
								com.engiweb.pm.entity.BeanList result = ((com.norterix.ideasconnector.common.interfaces.IDriver) so.servant).findObjectClassByChannelMode(
								arg0, arg1, arg2, arg3, arg4, arg5);
								// Copying the BeanList result keeps the caller from sharing it
								// with the servant.
								return (com.engiweb.pm.entity.BeanList) javax.rmi.CORBA.Util.copyObject(result, _orb());
							} catch (java.lang.Throwable ex) {
								java.lang.Throwable exCopy = (java.lang.Throwable) javax.rmi.CORBA.Util.copyObject(ex, _orb());
								if (exCopy instanceof com.engiweb.toolkit.common.BackendException)
									throw (com.engiweb.toolkit.common.BackendException) exCopy;
								throw javax.rmi.CORBA.Util.wrapException(exCopy);
							} finally {
								_servant_postinvoke(so);
							}
						}
					}
				}
			} catch (javax.transaction.TransactionRolledbackException e) {
				throw new javax.ejb.EJBTransactionRolledbackException(null, e);
			} catch (java.rmi.RemoteException e) {
				throw new javax.ejb.EJBException(e);
			}
		} catch (java.lang.Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

    /**
     * Overload of checkConnection taking a DriverBean, a BeanList and two strings and returning
     * Properties. Because three checkConnection overloads exist here, the operation name is the
     * Java-to-IDL overload form: the method name, two underscores, and each parameter's IDL type
     * with dots as underscores, String being CORBA_WStringValue. The same string is given to
     * _request and _servant_preinvoke and must match what the server side expects.
     */
    public Properties checkConnection(DriverBean bean, BeanList beanlist, String s, String s1) throws BackendException {
        try {
            try {
                // retried whenever the ORB asks for a remarshal or no servant is available
                while(true) {
                    // There is no else: the remote block below always returns, throws or
                    // continues, so execution only reaches the servant lookup when isLocal was
                    // true.
                    if(!Util.isLocal(this)) {
                        InputStream replyStream = null;
                        try {
                            try {
                                OutputStream requestStream = (OutputStream) this._request("checkConnection__com_norterix_ideasconnector_common_bean_DriverBean__com_engiweb_pm_entity_BeanList__CORBA_WStringValue__CORBA_WStringValue", true);
                                requestStream.write_value((Serializable) bean, class$com$norterix$ideasconnector$common$bean$DriverBean != null? class$com$norterix$ideasconnector$common$bean$DriverBean:  (class$com$norterix$ideasconnector$common$bean$DriverBean = class$("com.norterix.ideasconnector.common.bean.DriverBean")));
                                requestStream.write_value((Serializable) beanlist, class$com$engiweb$pm$entity$BeanList != null? class$com$engiweb$pm$entity$BeanList:  (class$com$engiweb$pm$entity$BeanList = class$("com.engiweb.pm.entity.BeanList")));
                                requestStream.write_value((Serializable) s, class$java$lang$String != null? class$java$lang$String:  (class$java$lang$String = class$("java.lang.String")));
                                requestStream.write_value((Serializable) s1, class$java$lang$String != null? class$java$lang$String:  (class$java$lang$String = class$("java.lang.String")));
                                replyStream = (InputStream) this._invoke(requestStream);
                                // The reply holds one value, read with the Properties class and
                                // returned to the caller as is.
                                return (Properties) replyStream.read_value(class$java$util$Properties != null? class$java$util$Properties:  (class$java$util$Properties = class$("java.util.Properties")));
                            } catch(ApplicationException ex) {
                                replyStream = (InputStream) ex.getInputStream();
                                // s2 holds the repository id of the user exception, which is
                                // compared only with the BackendException id.
                                String s2 = replyStream.read_string();
                                if(s2.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0"))
                                    throw (BackendException) replyStream.read_value(class$com$engiweb$toolkit$common$BackendException != null? class$com$engiweb$toolkit$common$BackendException:  (class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException")));
                                throw new UnexpectedException(s2);
                            } catch(RemarshalException ex) {
                                // continue inside the try still runs the finally, so the unused
                                // reply is released before the request is rebuilt on the next
                                // pass.
                                continue;
                            }
                        } catch(SystemException ex) {
                            throw Util.mapSystemException(ex);
                        } finally {
                            this._releaseReply(replyStream);
                        }
                    }
                    ServantObject servantObject = this._servant_preinvoke("checkConnection__com_norterix_ideasconnector_common_bean_DriverBean__com_engiweb_pm_entity_BeanList__CORBA_WStringValue__CORBA_WStringValue", class$com$norterix$ideasconnector$common$interfaces$IDriver != null? class$com$norterix$ideasconnector$common$interfaces$IDriver:  (class$com$norterix$ideasconnector$common$interfaces$IDriver = class$("com.norterix.ideasconnector.common.interfaces.IDriver")));
                    // A null servant restarts the loop; the next pass asks isLocal again.
                    if(servantObject == null)
                        continue;
                    try
                    {
                        // Only bean and beanlist are copied, in one call so that sharing between
                        // them is kept; s and s1 are Strings and go through as they are.
                        Object[] args = Util.copyObjects(new Object[]{bean, beanlist}, this._orb());
                        DriverBean beanCopy = (DriverBean)args[0];
                        BeanList beanlistCopy = (BeanList)args[1];
                        // The Properties the servant returns are copied before they reach the
                        // caller, so later changes on either side stay separate.
                        return (Properties) Util.copyObject(((IDriver)servantObject.servant).checkConnection(beanCopy, beanlistCopy, s, s1), this._orb());
                    } catch(Throwable throwable) {
                        // Copying the exception first keeps the servant's instance away from the
                        // caller; only a BackendException is thrown without wrapping.
                        Object obj = Util.copyObject(throwable, this._orb());
                        if(obj instanceof BackendException) {
                            throw (BackendException) obj;
                        }
                        throw Util.wrapException((Throwable)obj);
                    } finally {
                        this._servant_postinvoke(servantObject);
                    }
                }
            } catch(TransactionRolledbackException ex) {
                throw new EJBTransactionRolledbackException(null, ex);
            } catch(RemoteException ex) {
                throw new EJBException(ex);
            }
        } catch(Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Second checkConnection overload, with a String before the DriverBean and BeanList and two
     * more strings after them. Its operation name starts with CORBA_WStringValue for that leading
     * String, which is what tells it apart from the four-argument overload on the wire.
     */
    public Properties checkConnection(String s, DriverBean bean, BeanList beanlist, String s1, String s2) throws BackendException {
        try {
            try {
                // retried whenever the ORB asks for a remarshal or no servant is available
                while(true) {
                    if(!Util.isLocal(this)) {
                        InputStream replyStream = null;
                        try {
                            try {
                                OutputStream requestStream = (OutputStream) this._request("checkConnection__CORBA_WStringValue__com_norterix_ideasconnector_common_bean_DriverBean__com_engiweb_pm_entity_BeanList__CORBA_WStringValue__CORBA_WStringValue", true);
                                // Five values are written in parameter order: s, bean, beanlist,
                                // s1, s2.
                                requestStream.write_value((Serializable) s, class$java$lang$String != null? class$java$lang$String:  (class$java$lang$String = class$("java.lang.String")));
                                requestStream.write_value((Serializable) bean, class$com$norterix$ideasconnector$common$bean$DriverBean != null? class$com$norterix$ideasconnector$common$bean$DriverBean:  (class$com$norterix$ideasconnector$common$bean$DriverBean = class$("com.norterix.ideasconnector.common.bean.DriverBean")));
                                requestStream.write_value((Serializable) beanlist, class$com$engiweb$pm$entity$BeanList != null? class$com$engiweb$pm$entity$BeanList:  (class$com$engiweb$pm$entity$BeanList = class$("com.engiweb.pm.entity.BeanList")));
                                requestStream.write_value((Serializable) s1, class$java$lang$String != null? class$java$lang$String:  (class$java$lang$String = class$("java.lang.String")));
                                requestStream.write_value((Serializable) s2, class$java$lang$String != null? class$java$lang$String:  (class$java$lang$String = class$("java.lang.String")));
                                replyStream = (InputStream) this._invoke(requestStream);
                                return (Properties) replyStream.read_value(class$java$util$Properties != null? class$java$util$Properties:  (class$java$util$Properties = class$("java.util.Properties")));
                            } catch(ApplicationException ex) {
                                replyStream = (InputStream) ex.getInputStream();
                                String s3 = replyStream.read_string();
                                if(s3.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0"))
                                    throw (BackendException) replyStream.read_value(class$com$engiweb$toolkit$common$BackendException != null? class$com$engiweb$toolkit$common$BackendException:  (class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException")));
                                throw new UnexpectedException(s3);
                            } catch(RemarshalException ex) {
                                // As in the other overloads, a remarshal request lets the finally
                                // release the reply and then sends the request again on the next
                                // pass.
                                continue;
                            }
                        } catch(SystemException ex) {
                            throw Util.mapSystemException(ex);
                        } finally {
                            this._releaseReply(replyStream);
                        }
                    }
                    ServantObject servantObject = this._servant_preinvoke("checkConnection__CORBA_WStringValue__com_norterix_ideasconnector_common_bean_DriverBean__com_engiweb_pm_entity_BeanList__CORBA_WStringValue__CORBA_WStringValue", class$com$norterix$ideasconnector$common$interfaces$IDriver != null? class$com$norterix$ideasconnector$common$interfaces$IDriver:  (class$com$norterix$ideasconnector$common$interfaces$IDriver = class$("com.norterix.ideasconnector.common.interfaces.IDriver")));
                    if(servantObject == null)
                        continue;
                    try
                    {
                        // Index 0 of the copied array is the DriverBean and index 1 the BeanList;
                        // the three Strings are left out of the copy.
                        Object[] args = Util.copyObjects(new Object[]{bean, beanlist}, this._orb());
                        DriverBean beanCopy = (DriverBean)args[0];
                        BeanList beanlistCopy = (BeanList)args[1];
                        // The servant's Properties result is copied before it is returned.
                        return (Properties) Util.copyObject(((IDriver)servantObject.servant).checkConnection(s, beanCopy, beanlistCopy, s1, s2), this._orb());
                    } catch(Throwable throwable) {
                        Object obj = Util.copyObject(throwable, this._orb());
                        if(obj instanceof BackendException) {
                            throw (BackendException) obj;
                        }
                        throw Util.wrapException((Throwable)obj);
                    } finally {
                        this._servant_postinvoke(servantObject);
                    }
                }
            } catch(TransactionRolledbackException ex) {
                throw new EJBTransactionRolledbackException(null, ex);
            } catch(RemoteException ex) {
                throw new EJBException(ex);
            }
        } catch(Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Third checkConnection overload: it sends a DriverBean and two strings and returns nothing,
     * so success on either path is a plain return.
     */
    public void checkConnection(DriverBean bean, String s, String s1) throws BackendException {
        try {
            try {
                // retried whenever the ORB asks for a remarshal or no servant is available
                while(true) {
                    if(!Util.isLocal(this)) {
                        InputStream replyStream = null;
                        try {
                            try {
                                OutputStream requestStream = (OutputStream) this._request("checkConnection__com_norterix_ideasconnector_common_bean_DriverBean__CORBA_WStringValue__CORBA_WStringValue", true);
                                requestStream.write_value((Serializable) bean, class$com$norterix$ideasconnector$common$bean$DriverBean != null? class$com$norterix$ideasconnector$common$bean$DriverBean:  (class$com$norterix$ideasconnector$common$bean$DriverBean = class$("com.norterix.ideasconnector.common.bean.DriverBean")));
                                requestStream.write_value((Serializable) s, class$java$lang$String != null? class$java$lang$String:  (class$java$lang$String = class$("java.lang.String")));
                                requestStream.write_value((Serializable) s1, class$java$lang$String != null? class$java$lang$String:  (class$java$lang$String = class$("java.lang.String")));
                                // The reply stream from _invoke is not kept, since there is no
                                // result to read. replyStream therefore stays null on success and
                                // is set only when a user exception arrives; the finally hands
                                // whichever value it holds to _releaseReply.
                                this._invoke(requestStream);
                                return;
                            } catch(ApplicationException ex) {
                                replyStream = (InputStream) ex.getInputStream();
                                String s2 = replyStream.read_string();
                                if(s2.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0"))
                                    throw (BackendException) replyStream.read_value(class$com$engiweb$toolkit$common$BackendException != null? class$com$engiweb$toolkit$common$BackendException:  (class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException")));
                                throw new UnexpectedException(s2);
                            } catch(RemarshalException ex) {
                                continue;
                            }
                        } catch(SystemException ex) {
                            throw Util.mapSystemException(ex);
                        } finally {
                            this._releaseReply(replyStream);
                        }
                    }
                    ServantObject servantObject = this._servant_preinvoke("checkConnection__com_norterix_ideasconnector_common_bean_DriverBean__CORBA_WStringValue__CORBA_WStringValue", class$com$norterix$ideasconnector$common$interfaces$IDriver != null? class$com$norterix$ideasconnector$common$interfaces$IDriver:  (class$com$norterix$ideasconnector$common$interfaces$IDriver = class$("com.norterix.ideasconnector.common.interfaces.IDriver")));
                    if(servantObject == null)
                        continue;
                    try
                    {
                        // Only the DriverBean needs copying, so copyObject on the single value is
                        // used instead of copyObjects.
                        DriverBean beanCopy = (DriverBean)Util.copyObject(bean, this._orb());
                        ((IDriver)servantObject.servant).checkConnection(beanCopy, s, s1);
                        // The servant call has no result to copy back; the finally still ends the
                        // local invocation.
                        return;
                    } catch(Throwable throwable) {
                        Object obj = Util.copyObject(throwable, this._orb());
                        if(obj instanceof BackendException) {
                            throw (BackendException) obj;
                        }
                        throw Util.wrapException((Throwable)obj);
                    } finally {
                        this._servant_postinvoke(servantObject);
                    }
                }
            } catch(TransactionRolledbackException ex) {
                throw new EJBTransactionRolledbackException(null, ex);
            } catch(RemoteException ex) {
                throw new EJBException(ex);
            }
        } catch(Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Plain-named operation sending a ChannelMode, an ObjectClassBean, a DriverBean and two
     * strings and returning a BeanList, along the same remote-then-local loop as checkConnection.
     */
    public BeanList findObjectClassAllChildrenByChannelModePlain(ChannelMode channelMode, ObjectClassBean objectClassBean, DriverBean driverBean, String stringArg1, String stringArg2) throws BackendException {
        try {
            try {
                while (true) {
                    if (!Util.isLocal(this)) {
                        InputStream inputStream = null;
                        try {
                            try {
                                // The operation name is the Java method name unchanged, the form
                                // used for a method that has no overload.
                                OutputStream outputStream = (OutputStream) _request("findObjectClassAllChildrenByChannelModePlain", true);
                                outputStream.write_value((Serializable) channelMode, class$com$norterix$ideasconnector$common$enums$ChannelMode != null ? class$com$norterix$ideasconnector$common$enums$ChannelMode : (class$com$norterix$ideasconnector$common$enums$ChannelMode = class$("com.norterix.ideasconnector.common.enums.ChannelMode")));
                                outputStream.write_value((Serializable) objectClassBean, class$com$norterix$ideasconnector$common$bean$ObjectClassBean != null ? class$com$norterix$ideasconnector$common$bean$ObjectClassBean : (class$com$norterix$ideasconnector$common$bean$ObjectClassBean = class$("com.norterix.ideasconnector.common.bean.ObjectClassBean")));
                                outputStream.write_value((Serializable) driverBean, class$com$norterix$ideasconnector$common$bean$DriverBean != null ? class$com$norterix$ideasconnector$common$bean$DriverBean : (class$com$norterix$ideasconnector$common$bean$DriverBean = class$("com.norterix.ideasconnector.common.bean.DriverBean")));
                                outputStream.write_value((Serializable) stringArg1, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
                                outputStream.write_value((Serializable) stringArg2, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
                                inputStream = (InputStream) _invoke(outputStream);
                                return (BeanList) inputStream.read_value(class$com$engiweb$pm$entity$BeanList != null ? class$com$engiweb$pm$entity$BeanList : (class$com$engiweb$pm$entity$BeanList = class$("com.engiweb.pm.entity.BeanList")));
                            } catch (ApplicationException exception) {
                                inputStream = (InputStream) exception.getInputStream();
                                // idlId is the repository id read off the user-exception stream
                                // ahead of the exception value.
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
                    // Reached only when isLocal is true, since the remote block above never falls
                    // through.
                    ServantObject so = _servant_preinvoke("findObjectClassAllChildrenByChannelModePlain", class$com$norterix$ideasconnector$common$interfaces$IDriver != null ? class$com$norterix$ideasconnector$common$interfaces$IDriver : (class$com$norterix$ideasconnector$common$interfaces$IDriver = class$("com.norterix.ideasconnector.common.interfaces.IDriver")));
                    if (so == null) {
                        continue;
                    }
                    try {
                        // The three non-String arguments are copied together; copies[0], copies[1]
                        // and copies[2] come back in the order they were put in and are cast to
                        // ChannelMode, ObjectClassBean and DriverBean.
                        Object[] copies = Util.copyObjects(new Object[] { channelMode, objectClassBean, driverBean }, _orb());
                        ChannelMode channelModeTyped = (ChannelMode) copies[0];
                        ObjectClassBean beanTyped = (ObjectClassBean) copies[1];
                        DriverBean driverBeanTyped = (DriverBean) copies[2];
                        BeanList servantResult = ((IDriver) so.servant).findObjectClassAllChildrenByChannelModePlain(channelModeTyped, beanTyped, driverBeanTyped, stringArg1, stringArg2);
                        // servantResult is copied so the caller and the servant do not share the
                        // returned list.
                        return (BeanList) Util.copyObject(servantResult, _orb());
                    } catch (Throwable e) {
                        // Holds the copy of the thrown object; only when it is not a
                        // BackendException does wrapException turn it into a client-side
                        // exception.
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
     * Sends only two strings and returns a BeanList. With no mutable arguments, the local path
     * calls the servant with the caller's own Strings and copies nothing but the result.
     */
    public BeanList findOnlyIdeasDriver(String stringArg1, String stringArg2) throws BackendException {
        try {
            try {
                while (true) {
                    if (!Util.isLocal(this)) {
                        InputStream inputStream = null;
                        try {
                            try {
                                // The request carries just the two strings, written as String
                                // values in parameter order.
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
                        // There is no copyObjects step here because both arguments are Strings.
                        BeanList servantResult = ((IDriver) so.servant).findOnlyIdeasDriver(stringArg1, stringArg2);
                        // The BeanList is copied so the caller receives an object distinct from
                        // the one the servant returned.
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
     * Sends a DriverBean, a BeanList and three strings and receives a DriverBean. On neither path
     * can changes the servant makes to the passed DriverBean reach the caller's object: remotely
     * it works on an unmarshalled copy, locally on a copyObjects copy; only the returned
     * DriverBean carries results back.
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
                                // The reply value is read with the DriverBean class, the same
                                // class used for the first argument.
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
                        // copies[0] is the DriverBean and copies[1] the BeanList; the three
                        // strings bypass copying.
                        Object[] copies = Util.copyObjects(new Object[] { driverBean, beanList }, _orb());
                        DriverBean driverBeanTyped = (DriverBean) copies[0];
                        BeanList beanListTyped = (BeanList) copies[1];
                        DriverBean servantResult = ((IDriver) so.servant).insert(driverBeanTyped, beanListTyped, stringArg1, stringArg2, stringArg3);
                        // The returned DriverBean is copied as well, so the caller's result is
                        // separate from the servant's object.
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

  /**
   * Sends a BeanList, a DriverBean and three strings and returns nothing. Its remote block has
   * another shape: RemarshalException is caught on the outer try next to SystemException with an
   * empty body, and the loop is restarted by the continue after the finally.
   */
  public void addProperties(BeanList beanList, DriverBean driverBean, String string1, String string2, String string3)
    throws BackendException
  {
    try
    {
      try
      {
        for (;;)
        {
          if (!Util.isLocal(this))
          {
            InputStream input = null;
            try
            {
              try
              {
                // The reply stream is not kept because the operation has no result; input is only
                // assigned while a user exception is decoded.
                OutputStream output = (OutputStream)_request("addProperties", true);
                output.write_value((Serializable)beanList, class$com$engiweb$pm$entity$BeanList != null ? class$com$engiweb$pm$entity$BeanList : (class$com$engiweb$pm$entity$BeanList = class$("com.engiweb.pm.entity.BeanList")));
                output.write_value((Serializable)driverBean, class$com$norterix$ideasconnector$common$bean$DriverBean != null ? class$com$norterix$ideasconnector$common$bean$DriverBean : (class$com$norterix$ideasconnector$common$bean$DriverBean = class$("com.norterix.ideasconnector.common.bean.DriverBean")));
                output.write_value((Serializable)string1, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
                output.write_value((Serializable)string2, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
                output.write_value((Serializable)string3, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
                _invoke(output);
                return;
              }
              catch (ApplicationException applicationException)
              {
                // The user-exception stream comes from the ApplicationException; storing it in
                // input lets the finally release it after decoding.
                input = (InputStream)applicationException.getInputStream();
                String id = input.read_string();
                if (id.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0")) {
                  throw ((BackendException)input.read_value(class$com$engiweb$toolkit$common$BackendException != null ? class$com$engiweb$toolkit$common$BackendException : (class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException"))));
                }
                throw new UnexpectedException(id);
              }
            }
            catch (SystemException systemException)
            {
              throw Util.mapSystemException(systemException);
            }
            catch (RemarshalException remarshalException) {}finally
            {
              // Releases the reply on every exit: after a successful return, after a thrown
              // exception, and after the empty remarshal catch.
              _releaseReply(input);
            }
            // remarshal requested: send the request again
            continue;
          }
          // Reached only on the local path, since every exit of the remote block above returns,
          // throws or continues.
          ServantObject servantObject = _servant_preinvoke("addProperties", class$com$norterix$ideasconnector$common$interfaces$IDriver != null ? class$com$norterix$ideasconnector$common$interfaces$IDriver : (class$com$norterix$ideasconnector$common$interfaces$IDriver = class$("com.norterix.ideasconnector.common.interfaces.IDriver")));
          if (servantObject == null) {
            // No servant: start over from the isLocal check.
            continue;
          }
          try
          {
            // BeanList and DriverBean are copied together and cast back from indexes 0 and 1; the
            // strings are passed as they are.
            Object[] copies = Util.copyObjects(new Object[] { beanList, driverBean }, _orb());
            BeanList beanListCopy = (BeanList)copies[0];
            DriverBean driverBeanCopy = (DriverBean)copies[1];
            ((IDriver)servantObject.servant).addProperties(beanListCopy, driverBeanCopy, string1, string2, string3);
            return;
          }
          catch (Throwable throwable)
          {
            // The copy of the thrown object is what gets inspected and rethrown.
            Object copy = Util.copyObject(throwable, _orb());
            if ((copy instanceof BackendException)) {
              throw ((BackendException)copy);
            }
            throw Util.wrapException((Throwable)copy);
          }
          finally
          {
            _servant_postinvoke(servantObject);
          }
        }
      }
      catch (TransactionRolledbackException transactionRolledbackException)
      {
        throw new EJBTransactionRolledbackException(null, transactionRolledbackException);
      }
      catch (RemoteException remoteException)
      {
        throw new EJBException(remoteException);
      }
    }
    catch (Throwable undeclared)
    {
      throw rethrow$(undeclared);
    }
  }

  /**
   * Sends a ChannelMode, an ObjectClassBean, an ObjectClassFieldBean, a DriverBean and two strings
   * and returns a BeanList. It shares the remote shape of addProperties, and on the local side
   * guards the servant call with an if, letting a null servant fall to the end of the loop body.
   */
  public BeanList findAllChildrenByChannelMode(ChannelMode channelMode, ObjectClassBean objectClassBean, ObjectClassFieldBean objectClassFieldBean, DriverBean driverBean, String string1, String string2)
    throws BackendException
  {
    try
    {
      try
      {
        for (;;)
        {
          if (!Util.isLocal(this))
          {
            InputStream input = null;
            try
            {
              try
              {
                OutputStream output = (OutputStream)_request("findAllChildrenByChannelMode", true);
                output.write_value((Serializable)channelMode, class$com$norterix$ideasconnector$common$enums$ChannelMode != null ? class$com$norterix$ideasconnector$common$enums$ChannelMode : (class$com$norterix$ideasconnector$common$enums$ChannelMode = class$("com.norterix.ideasconnector.common.enums.ChannelMode")));
                output.write_value((Serializable)objectClassBean, class$com$norterix$ideasconnector$common$bean$ObjectClassBean != null ? class$com$norterix$ideasconnector$common$bean$ObjectClassBean : (class$com$norterix$ideasconnector$common$bean$ObjectClassBean = class$("com.norterix.ideasconnector.common.bean.ObjectClassBean")));
                output.write_value((Serializable)objectClassFieldBean, class$com$norterix$ideasconnector$common$bean$ObjectClassFieldBean != null ? class$com$norterix$ideasconnector$common$bean$ObjectClassFieldBean : (class$com$norterix$ideasconnector$common$bean$ObjectClassFieldBean = class$("com.norterix.ideasconnector.common.bean.ObjectClassFieldBean")));
                output.write_value((Serializable)driverBean, class$com$norterix$ideasconnector$common$bean$DriverBean != null ? class$com$norterix$ideasconnector$common$bean$DriverBean : (class$com$norterix$ideasconnector$common$bean$DriverBean = class$("com.norterix.ideasconnector.common.bean.DriverBean")));
                output.write_value((Serializable)string1, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
                output.write_value((Serializable)string2, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
                input = (InputStream)_invoke(output);
                // The result is read into a local before returning; the finally then releases
                // input.
                BeanList result = (BeanList)input.read_value(class$com$engiweb$pm$entity$BeanList != null ? class$com$engiweb$pm$entity$BeanList : (class$com$engiweb$pm$entity$BeanList = class$("com.engiweb.pm.entity.BeanList")));
                return result;
              }
              catch (ApplicationException applicationException)
              {
                input = (InputStream)applicationException.getInputStream();
                String id = input.read_string();
                if (id.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0")) {
                  throw ((BackendException)input.read_value(class$com$engiweb$toolkit$common$BackendException != null ? class$com$engiweb$toolkit$common$BackendException : (class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException"))));
                }
                throw new UnexpectedException(id);
              }
            }
            catch (SystemException systemException)
            {
              throw Util.mapSystemException(systemException);
            }
            catch (RemarshalException remarshalException) {}finally
            {
              _releaseReply(input);
            }
            // remarshal requested: send the request again
            continue;
          }
          ServantObject servantObject = _servant_preinvoke("findAllChildrenByChannelMode", class$com$norterix$ideasconnector$common$interfaces$IDriver != null ? class$com$norterix$ideasconnector$common$interfaces$IDriver : (class$com$norterix$ideasconnector$common$interfaces$IDriver = class$("com.norterix.ideasconnector.common.interfaces.IDriver")));
          // When the servant is null the if is skipped, the loop body ends and the next pass
          // begins.
          if (servantObject != null) {
            try
            {
              // Four values are copied in one call, so an object referenced by more than one of
              // them stays shared in the copies; indexes 0 to 3 are cast back in the order they
              // were written.
              Object[] copies = Util.copyObjects(new Object[] { channelMode, objectClassBean, objectClassFieldBean, driverBean }, _orb());
              ChannelMode channelModeCopy = (ChannelMode)copies[0];
              ObjectClassBean objectClassBeanCopy = (ObjectClassBean)copies[1];
              ObjectClassFieldBean objectClassFieldBeanCopy = (ObjectClassFieldBean)copies[2];
              DriverBean driverBeanCopy = (DriverBean)copies[3];
              // The servant's BeanList is copied before it is returned.
              BeanList result = (BeanList)Util.copyObject(((IDriver)servantObject.servant).findAllChildrenByChannelMode(channelModeCopy, objectClassBeanCopy, objectClassFieldBeanCopy, driverBeanCopy, string1, string2), _orb());
              return result;
            }
            catch (Throwable throwable)
            {
              Object copy = Util.copyObject(throwable, _orb());
              if ((copy instanceof BackendException)) {
                throw ((BackendException)copy);
              }
              throw Util.wrapException((Throwable)copy);
            }
            finally
            {
              _servant_postinvoke(servantObject);
            }
          }
        }
      }
      catch (TransactionRolledbackException transactionRolledbackException)
      {
        throw new EJBTransactionRolledbackException(null, transactionRolledbackException);
      }
      catch (RemoteException remoteException)
      {
        throw new EJBException(remoteException);
      }
    }
    catch (Throwable undeclared)
    {
      throw rethrow$(undeclared);
    }
  }

  /**
   * Sends a DriverBean and three strings and expects no result; on the local path only the
   * DriverBean is copied before the servant's delete runs.
   */
  public void delete(DriverBean driverBean, String string1, String string2, String string3)
    throws BackendException
  {
    try
    {
      try
      {
        for (;;)
        {
          if (!Util.isLocal(this))
          {
            InputStream input = null;
            try
            {
              try
              {
                OutputStream output = (OutputStream)_request("delete", true);
                output.write_value((Serializable)driverBean, class$com$norterix$ideasconnector$common$bean$DriverBean != null ? class$com$norterix$ideasconnector$common$bean$DriverBean : (class$com$norterix$ideasconnector$common$bean$DriverBean = class$("com.norterix.ideasconnector.common.bean.DriverBean")));
                output.write_value((Serializable)string1, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
                output.write_value((Serializable)string2, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
                output.write_value((Serializable)string3, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
                // Nothing is read from the reply, so input stays null unless a user exception sets
                // it.
                _invoke(output);
                return;
              }
              catch (ApplicationException applicationException)
              {
                input = (InputStream)applicationException.getInputStream();
                String id = input.read_string();
                if (id.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0")) {
                  throw ((BackendException)input.read_value(class$com$engiweb$toolkit$common$BackendException != null ? class$com$engiweb$toolkit$common$BackendException : (class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException"))));
                }
                throw new UnexpectedException(id);
              }
            }
            catch (SystemException systemException)
            {
              throw Util.mapSystemException(systemException);
            }
            catch (RemarshalException remarshalException) {}finally
            {
              _releaseReply(input);
            }
            // remarshal requested: send the request again
            continue;
          }
          ServantObject servantObject = _servant_preinvoke("delete", class$com$norterix$ideasconnector$common$interfaces$IDriver != null ? class$com$norterix$ideasconnector$common$interfaces$IDriver : (class$com$norterix$ideasconnector$common$interfaces$IDriver = class$("com.norterix.ideasconnector.common.interfaces.IDriver")));
          if (servantObject == null) {
            continue;
          }
          try
          {
            // Copying the DriverBean keeps the servant from changing the caller's bean.
            DriverBean driverBeanCopy = (DriverBean)Util.copyObject(driverBean, _orb());
            ((IDriver)servantObject.servant).delete(driverBeanCopy, string1, string2, string3);
            return;
          }
          catch (Throwable throwable)
          {
            Object copy = Util.copyObject(throwable, _orb());
            if ((copy instanceof BackendException)) {
              throw ((BackendException)copy);
            }
            throw Util.wrapException((Throwable)copy);
          }
          finally
          {
            _servant_postinvoke(servantObject);
          }
        }
      }
      catch (TransactionRolledbackException transactionRolledbackException)
      {
        throw new EJBTransactionRolledbackException(null, transactionRolledbackException);
      }
      catch (RemoteException remoteException)
      {
        throw new EJBException(remoteException);
      }
    }
    catch (Throwable undeclared)
    {
      throw rethrow$(undeclared);
    }
  }

    /**
     * Sends a BeanList, an ObjectClassBean and three strings, with no result. Its local path
     * reassigns the beanList and objectClassBean parameters to their copies, so from there on the
     * method only holds the copies.
     */
    public void removeField(com.engiweb.pm.entity.BeanList beanList, com.norterix.ideasconnector.common.bean.ObjectClassBean objectClassBean, java.lang.String s, java.lang.String s1, java.lang.String s2)
            throws com.engiweb.toolkit.common.BackendException {
        try {
            try {
                while(true) {
                    if(!Util.isLocal(this)) {
                        // Remote call over IIOP; retried when the ORB asks for a remarshal
                        InputStream in = null;
                        try {
                            try {
                                // out1 is the request stream; values go onto it in parameter
                                // order.
                                OutputStream out1 = (OutputStream)_request("removeField", true);
                                out1.write_value((Serializable)beanList, (class$com$engiweb$pm$entity$BeanList != null ? class$com$engiweb$pm$entity$BeanList : (class$com$engiweb$pm$entity$BeanList = class$("com.engiweb.pm.entity.BeanList"))));
                                out1.write_value((Serializable)objectClassBean, (class$com$norterix$ideasconnector$common$bean$ObjectClassBean != null ? class$com$norterix$ideasconnector$common$bean$ObjectClassBean : (class$com$norterix$ideasconnector$common$bean$ObjectClassBean = class$("com.norterix.ideasconnector.common.bean.ObjectClassBean"))));
                                out1.write_value((Serializable)s, (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))));
                                out1.write_value((Serializable)s1, (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))));
                                out1.write_value((Serializable)s2, (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))));
                                _invoke(out1);
                                return;
                            } catch(ApplicationException ex) {
                                in = (InputStream)ex.getInputStream();
                                String s3 = in.read_string();
                                if(s3.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0"))
                                    throw (BackendException)in.read_value((class$com$engiweb$toolkit$common$BackendException != null ? class$com$engiweb$toolkit$common$BackendException : (class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException"))));
                                throw new UnexpectedException(s3);
                            } catch(RemarshalException ex) {
                                continue;
                            }
                        } catch(SystemException systemexception) {
                            throw Util.mapSystemException(systemexception);
                        } finally {
                            _releaseReply(in);
                        }
                    }
                    // Co-located servant: invoke directly on copies of the arguments
                    ServantObject servantobject = _servant_preinvoke("removeField", (class$com$norterix$ideasconnector$common$interfaces$IDriver != null ? class$com$norterix$ideasconnector$common$interfaces$IDriver : (class$com$norterix$ideasconnector$common$interfaces$IDriver = class$("com.norterix.ideasconnector.common.interfaces.IDriver"))));
                    // A null servant restarts the loop.
                    if(servantobject == null)
                        continue;
                    try {
                        // Both non-String arguments are copied in one call; aobj[0] replaces
                        // beanList and aobj[1] replaces objectClassBean before the servant is
                        // called.
                        Object aobj[] = Util.copyObjects(new Object[] {
                            beanList, objectClassBean
                        }, _orb());
                        beanList = (com.engiweb.pm.entity.BeanList)aobj[0];
                        objectClassBean = (com.norterix.ideasconnector.common.bean.ObjectClassBean)aobj[1];
                        ((IDriver)servantobject.servant).removeField(beanList, objectClassBean, s, s1, s2);
                        return;
                    } catch(Throwable throwable) {
                        // throwable1 is the copied exception; only a BackendException is rethrown
                        // without wrapping.
                        Object throwable1 = Util.copyObject(throwable, _orb());
                        if(throwable1 instanceof BackendException)
                            throw (BackendException)throwable1;
                        throw Util.wrapException((Throwable)throwable1);
                    } finally {
                        _servant_postinvoke(servantobject);
                    }
                }
            } catch(TransactionRolledbackException e) {
                throw new EJBTransactionRolledbackException(null, e);
            } catch(RemoteException e) {
                throw new EJBException(e);
            }
        } catch(Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Same layout as removeField, sending a BeanList, a DriverBean and three strings to the
     * addObjectClass operation and returning nothing.
     */
    public void addObjectClass(com.engiweb.pm.entity.BeanList beanList, com.norterix.ideasconnector.common.bean.DriverBean driverBean, java.lang.String s, java.lang.String s1, java.lang.String s2)
            throws com.engiweb.toolkit.common.BackendException {
        try {
            try {
                while(true) {
                    if(!Util.isLocal(this)) {
                        // Remote call over IIOP; retried when the ORB asks for a remarshal
                        InputStream in = null;
                        try {
                            try {
                                OutputStream out1 = (OutputStream)_request("addObjectClass", true);
                                out1.write_value((Serializable)beanList, (class$com$engiweb$pm$entity$BeanList != null ? class$com$engiweb$pm$entity$BeanList : (class$com$engiweb$pm$entity$BeanList = class$("com.engiweb.pm.entity.BeanList"))));
                                out1.write_value((Serializable)driverBean, (class$com$norterix$ideasconnector$common$bean$DriverBean != null ? class$com$norterix$ideasconnector$common$bean$DriverBean : (class$com$norterix$ideasconnector$common$bean$DriverBean = class$("com.norterix.ideasconnector.common.bean.DriverBean"))));
                                out1.write_value((Serializable)s, (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))));
                                out1.write_value((Serializable)s1, (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))));
                                out1.write_value((Serializable)s2, (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))));
                                _invoke(out1);
                                return;
                            } catch(ApplicationException ex) {
                                in = (InputStream)ex.getInputStream();
                                String s3 = in.read_string();
                                if(s3.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0"))
                                    throw (BackendException)in.read_value((class$com$engiweb$toolkit$common$BackendException != null ? class$com$engiweb$toolkit$common$BackendException : (class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException"))));
                                throw new UnexpectedException(s3);
                            } catch(RemarshalException ex) {
                                continue;
                            }
                        } catch(SystemException systemexception) {
                            throw Util.mapSystemException(systemexception);
                        } finally {
                            _releaseReply(in);
                        }
                    }
                    // Co-located servant: invoke directly on copies of the arguments
                    ServantObject servantobject = _servant_preinvoke("addObjectClass", (class$com$norterix$ideasconnector$common$interfaces$IDriver != null ? class$com$norterix$ideasconnector$common$interfaces$IDriver : (class$com$norterix$ideasconnector$common$interfaces$IDriver = class$("com.norterix.ideasconnector.common.interfaces.IDriver"))));
                    if(servantobject == null)
                        continue;
                    try {
                        // aobj[0] becomes beanList and aobj[1] becomes driverBean; the strings s,
                        // s1 and s2 are used unchanged.
                        Object aobj[] = Util.copyObjects(new Object[] {
                            beanList, driverBean
                        }, _orb());
                        beanList = (com.engiweb.pm.entity.BeanList)aobj[0];
                        driverBean = (com.norterix.ideasconnector.common.bean.DriverBean)aobj[1];
                        ((IDriver)servantobject.servant).addObjectClass(beanList, driverBean, s, s1, s2);
                        return;
                    } catch(Throwable throwable) {
                        Object throwable1 = Util.copyObject(throwable, _orb());
                        if(throwable1 instanceof BackendException)
                            throw (BackendException)throwable1;
                        throw Util.wrapException((Throwable)throwable1);
                    } finally {
                        _servant_postinvoke(servantobject);
                    }
                }
            } catch(TransactionRolledbackException e) {
                throw new EJBTransactionRolledbackException(null, e);
            } catch(RemoteException e) {
                throw new EJBException(e);
            }
        } catch(Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Sends an ObjectClassBean, a DriverBean, a Paging and two strings and returns a BeanList. The
     * Paging object is marshalled as a value like the beans, so on the local path it is copied as
     * well.
     */
    public BeanList findObjectClass(ObjectClassBean objectClassBean, DriverBean driverBean, Paging paging, String s, String s1)
            throws BackendException {
        try {
            try {
                while(true) {
                    if(!Util.isLocal(this)) {
                        // Remote call over IIOP; retried when the ORB asks for a remarshal
                        InputStream in = null;
                        try {
                            try {
                                OutputStream out1 = (OutputStream)_request("findObjectClass", true);
                                out1.write_value((Serializable)objectClassBean, (class$com$norterix$ideasconnector$common$bean$ObjectClassBean != null ? class$com$norterix$ideasconnector$common$bean$ObjectClassBean : (class$com$norterix$ideasconnector$common$bean$ObjectClassBean = class$("com.norterix.ideasconnector.common.bean.ObjectClassBean"))));
                                out1.write_value((Serializable)driverBean, (class$com$norterix$ideasconnector$common$bean$DriverBean != null ? class$com$norterix$ideasconnector$common$bean$DriverBean : (class$com$norterix$ideasconnector$common$bean$DriverBean = class$("com.norterix.ideasconnector.common.bean.DriverBean"))));
                                // Paging is written third, between the DriverBean and the two
                                // strings, matching the parameter order.
                                out1.write_value((Serializable)paging, (class$com$engiweb$pm$entity$Paging != null ? class$com$engiweb$pm$entity$Paging : (class$com$engiweb$pm$entity$Paging = class$("com.engiweb.pm.entity.Paging"))));
                                out1.write_value((Serializable)s, (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))));
                                out1.write_value((Serializable)s1, (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))));
                                in = (InputStream)_invoke(out1);
                                // The reply value is stored in beanlist and returned; the finally
                                // releases the stream afterwards.
                                BeanList beanlist = (BeanList)in.read_value((class$com$engiweb$pm$entity$BeanList != null ? class$com$engiweb$pm$entity$BeanList : (class$com$engiweb$pm$entity$BeanList = class$("com.engiweb.pm.entity.BeanList"))));
                                return beanlist;
                            } catch(ApplicationException ex) {
                                in = (InputStream)ex.getInputStream();
                                String s2 = in.read_string();
                                if(s2.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0"))
                                    throw (BackendException)in.read_value((class$com$engiweb$toolkit$common$BackendException != null ? class$com$engiweb$toolkit$common$BackendException : (class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException"))));
                                throw new UnexpectedException(s2);
                            } catch(RemarshalException ex) {
                                continue;
                            }
                        } catch(SystemException systemexception) {
                            throw Util.mapSystemException(systemexception);
                        } finally {
                            _releaseReply(in);
                        }
                    }
                    // Co-located servant: invoke directly on copies of the arguments
                    ServantObject servantobject = _servant_preinvoke("findObjectClass", (class$com$norterix$ideasconnector$common$interfaces$IDriver != null ? class$com$norterix$ideasconnector$common$interfaces$IDriver : (class$com$norterix$ideasconnector$common$interfaces$IDriver = class$("com.norterix.ideasconnector.common.interfaces.IDriver"))));
                    if(servantobject == null)
                        continue;
                    try {
                        // Three arguments are copied together and written back into
                        // objectClassBean, driverBean and paging from indexes 0, 1 and 2.
                        Object aobj[] = Util.copyObjects(new Object[] {
                            objectClassBean, driverBean, paging
                        }, _orb());
                        objectClassBean = (ObjectClassBean)aobj[0];
                        driverBean = (DriverBean)aobj[1];
                        paging = (Paging)aobj[2];
                        BeanList beanlist1 = ((IDriver)servantobject.servant).findObjectClass(objectClassBean, driverBean, paging, s, s1);
                        // The servant's result is replaced by its copy before it is returned.
                        beanlist1 = (BeanList)Util.copyObject(beanlist1, _orb());
                        return beanlist1;
                    } catch(Throwable throwable) {
                        Object throwable2 = Util.copyObject(throwable, _orb());
                        if(throwable2 instanceof BackendException)
                            throw (BackendException)throwable2;
                        throw Util.wrapException((Throwable)throwable2);
                    } finally {
                        _servant_postinvoke(servantobject);
                    }
                }
            } catch(TransactionRolledbackException e) {
                throw new EJBTransactionRolledbackException(null, e);
            } catch(RemoteException e) {
                throw new EJBException(e);
            }
        } catch(Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Sends a String, a DriverBean and two more strings and returns a BeanList. Instead of try and
     * finally, this method uses labeled blocks and explicit _releaseReply and _servant_postinvoke
     * calls on each exit. The outcome matches the other methods: every exit from a remote attempt
     * releases the reply once, and every servant call is ended once.
     */
    public BeanList findDriverProperties(String firstArg, DriverBean driver, String secondArg, String thirdArg)
        throws BackendException
    {
        try
        {
            try
            {
                // loops again when the request has to be remarshalled or no local servant is available
                while(true)
                {
                    if(!Util.isLocal(this))
                    {
                        // in is shared by all the labeled blocks below; each exit path passes it
                        // to _releaseReply exactly once.
                        InputStream in = null;
                        // systemEx and thrown are declared without values; the code assigns them
                        // just before each break or throw, which is what lets the code after each
                        // labeled block read them.
                        SystemException systemEx;
                        Throwable thrown;
                        // Breaking out of systemFailure lands at the mapping step after this
                        // block, with systemEx set.
                        systemFailure:
                        {
                            ApplicationException appEx;
                            // Breaking out of applicationFailure lands at the user-exception
                            // decoding after this block, with appEx set.
                            applicationFailure:
                            {
                                // Breaking out of remarshal lands at the release-and-continue step
                                // after this block.
                                remarshal:
                                {
                                    BeanList result;
                                    RemarshalException remarshalEx;
                                    try
                                    {
                                        try
                                        {
                                            try
                                            {
                                                // Opens the findDriverProperties request expecting a
                                                // reply; the four values follow in parameter order.
                                                OutputStream out = (OutputStream)_request("findDriverProperties", true);
                                                out.write_value((Serializable)firstArg,
                                                        class$java$lang$String != null ? class$java$lang$String
                                                        : (class$java$lang$String = class$("java.lang.String")));
                                                out.write_value((Serializable)driver,
                                                        class$com$norterix$ideasconnector$common$bean$DriverBean != null
                                                        ? class$com$norterix$ideasconnector$common$bean$DriverBean
                                                        : (class$com$norterix$ideasconnector$common$bean$DriverBean = class$("com.norterix.ideasconnector.common.bean.DriverBean")));
                                                out.write_value((Serializable)secondArg,
                                                        class$java$lang$String != null ? class$java$lang$String
                                                        : (class$java$lang$String = class$("java.lang.String")));
                                                out.write_value((Serializable)thirdArg,
                                                        class$java$lang$String != null ? class$java$lang$String
                                                        : (class$java$lang$String = class$("java.lang.String")));
                                                in = (InputStream)_invoke(out);
                                                // result is assigned only here; if anything before
                                                // this throws, control leaves by one of the breaks
                                                // or by the Throwable catch, and result is never
                                                // read.
                                                result = (BeanList)in.read_value(class$com$engiweb$pm$entity$BeanList != null
                                                        ? class$com$engiweb$pm$entity$BeanList
                                                        : (class$com$engiweb$pm$entity$BeanList = class$("com.engiweb.pm.entity.BeanList")));
                                            }
                                            catch(ApplicationException caught)
                                            {
                                                appEx = caught;
                                                // Jumps past the end of the remarshal block straight
                                                // to the code that reads the exception from appEx.
                                                break applicationFailure;
                                            }
                                            catch(RemarshalException caught)
                                            {
                                                remarshalEx = caught;
                                                // Leaves the remarshal block, so the release and
                                                // continue after it run.
                                                break remarshal;
                                            }
                                        }
                                        catch(SystemException caught)
                                        {
                                            systemEx = caught;
                                            // A system exception from the request or reply stream
                                            // goes to the mapping step.
                                            break systemFailure;
                                        }
                                    }
                                    catch(Throwable caught)
                                    {
                                        // Any other throwable, for example a ClassCastException on
                                        // the reply value, releases the reply and is rethrown at
                                        // once; the catches outside the loop then pass it on.
                                        thrown = caught;
                                        _releaseReply(in);
                                        throw thrown;
                                    }
                                    // Normal path: the reply is released before the result is
                                    // returned, the same order a finally would give.
                                    _releaseReply(in);
                                    try
                                    {
                                        try
                                        {
                                            try
                                            {
                                                // keeps the catch clauses below reachable
                                                if(false)
                                                {
                                                    throw (ApplicationException)null;
                                                }
                                                if(false)
                                                {
                                                    throw (RemarshalException)null;
                                                }
                                                // The value was read before the stream was released,
                                                // so returning it now does not depend on the stream.
                                                return result;
                                            }
                                            catch(ApplicationException caught)
                                            {
                                                appEx = caught;
                                                break applicationFailure;
                                            }
                                            catch(RemarshalException caught)
                                            {
                                                // If reached, control falls off the end of the
                                                // remarshal block into the release-and-continue
                                                // step.
                                                remarshalEx = caught;
                                            }
                                        }
                                        catch(SystemException caught)
                                        {
                                            systemEx = caught;
                                            break systemFailure;
                                        }
                                    }
                                    catch(Throwable caught)
                                    {
                                        thrown = caught;
                                        _releaseReply(in);
                                        throw thrown;
                                    }
                                }
                                // Release for the remarshal path; the new pass of the while loop
                                // then builds a fresh request.
                                _releaseReply(in);
                                continue;
                            }
                            try
                            {
                                try
                                {
                                    in = (InputStream)appEx.getInputStream();
                                    // First the repository id of the user exception is read, then,
                                    // for BackendException, the value itself.
                                    String exceptionId = in.read_string();
                                    if(exceptionId.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0"))
                                    {
                                        throw (BackendException)in.read_value(class$com$engiweb$toolkit$common$BackendException != null
                                                ? class$com$engiweb$toolkit$common$BackendException
                                                : (class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException")));
                                    }
                                    // Ids other than the BackendException one become
                                    // UnexpectedException, later wrapped by the RemoteException
                                    // catch as EJBException.
                                    throw new UnexpectedException(exceptionId);
                                }
                                catch(SystemException caught)
                                {
                                    // A system exception while decoding is kept and falls out of
                                    // systemFailure to the mapping step.
                                    systemEx = caught;
                                }
                            }
                            catch(Throwable caught)
                            {
                                // The BackendException or UnexpectedException thrown above arrives
                                // here; the reply is released before it is rethrown.
                                thrown = caught;
                                _releaseReply(in);
                                throw thrown;
                            }
                        }
                        try
                        {
                            // mapSystemException returns the mapped exception; throwing it inside
                            // this try stores it in thrown, so the release below still runs before
                            // it leaves.
                            throw Util.mapSystemException(systemEx);
                        }
                        catch(Throwable caught)
                        {
                            thrown = caught;
                        }
                        _releaseReply(in);
                        // Every path through the systemFailure tail ends here, after a single
                        // release.
                        throw thrown;
                    }
                    // Local path, reached only when isLocal is true because the remote block above
                    // never falls through.
                    ServantObject servant = _servant_preinvoke("findDriverProperties",
                            class$com$norterix$ideasconnector$common$interfaces$IDriver != null
                            ? class$com$norterix$ideasconnector$common$interfaces$IDriver
                            : (class$com$norterix$ideasconnector$common$interfaces$IDriver = class$("com.norterix.ideasconnector.common.interfaces.IDriver")));
                    // A null servant skips the block, and the while loop starts over.
                    if(servant != null)
                    {
                        // failure holds what the servant call threw; thrown holds what finally
                        // leaves this branch.
                        Throwable failure;
                        Throwable thrown;
                        // Breaking out of servantFailure leads to the exception copying after this
                        // block, with failure set.
                        servantFailure:
                        {
                            BeanList result;
                            try
                            {
                                try
                                {
                                    // Only the DriverBean is copied; firstArg, secondArg and
                                    // thirdArg are Strings and go through unchanged. The BeanList
                                    // result is copied in the same statement, so result never
                                    // refers to the servant's own list.
                                    DriverBean driverCopy = (DriverBean)Util.copyObject(driver, _orb());
                                    result = (BeanList)Util.copyObject(((IDriver)servant.servant)
                                            .findDriverProperties(firstArg, driverCopy, secondArg, thirdArg), _orb());
                                }
                                catch(Throwable caught)
                                {
                                    failure = caught;
                                    break servantFailure;
                                }
                            }
                            catch(Throwable caught)
                            {
                                thrown = caught;
                                _servant_postinvoke(servant);
                                throw thrown;
                            }
                            // Success: the local invocation is ended before the copied result is
                            // returned.
                            _servant_postinvoke(servant);
                            try
                            {
                                try
                                {
                                    return result;
                                }
                                catch(Throwable caught)
                                {
                                    failure = caught;
                                }
                            }
                            catch(Throwable caught)
                            {
                                thrown = caught;
                                _servant_postinvoke(servant);
                                throw thrown;
                            }
                        }
                        try
                        {
                            // The failure is copied, then either rethrown as BackendException or
                            // turned into a client-side exception by wrapException; both are
                            // caught just below, so _servant_postinvoke runs before the exception
                            // leaves.
                            Object copiedFailure = Util.copyObject(failure, _orb());
                            if(copiedFailure instanceof BackendException)
                            {
                                throw (BackendException)copiedFailure;
                            }
                            throw Util.wrapException((Throwable)copiedFailure);
                        }
                        catch(Throwable caught)
                        {
                            thrown = caught;
                        }
                        _servant_postinvoke(servant);
                        // Rethrows the BackendException or wrapped exception once the servant
                        // invocation has been ended.
                        throw thrown;
                    }
                }
            }
            catch(TransactionRolledbackException rolledBack)
            {
                throw new EJBTransactionRolledbackException(null, rolledBack);
            }
            catch(RemoteException remoteEx)
            {
                throw new EJBException(remoteEx);
            }
        }
        catch(Throwable undeclared)
        {
            throw rethrow$(undeclared);
        }
    }

    /**
     * Void counterpart of the labeled-block layout of findDriverProperties: sends a BeanList, a
     * DriverBean and three strings and returns nothing, releasing the reply and ending the servant
     * invocation once on each path.
     */
    public void modifyProperties(BeanList properties, DriverBean driver, String firstArg, String secondArg, String thirdArg)
        throws BackendException
    {
        try
        {
            try
            {
                // loops again when the request has to be remarshalled or no local servant is available
                while(true)
                {
                    if(!Util.isLocal(this))
                    {
                        InputStream in = null;
                        // As in findDriverProperties, these are assigned just before each break or
                        // throw and read after the matching labeled block.
                        SystemException systemEx;
                        Throwable thrown;
                        systemFailure:
                        {
                            ApplicationException appEx;
                            applicationFailure:
                            {
                                remarshal:
                                {
                                    RemarshalException remarshalEx;
                                    try
                                    {
                                        try
                                        {
                                            try
                                            {
                                                OutputStream out = (OutputStream)_request("modifyProperties", true);
                                                out.write_value((Serializable)properties,
                                                        class$com$engiweb$pm$entity$BeanList != null
                                                        ? class$com$engiweb$pm$entity$BeanList
                                                        : (class$com$engiweb$pm$entity$BeanList = class$("com.engiweb.pm.entity.BeanList")));
                                                out.write_value((Serializable)driver,
                                                        class$com$norterix$ideasconnector$common$bean$DriverBean != null
                                                        ? class$com$norterix$ideasconnector$common$bean$DriverBean
                                                        : (class$com$norterix$ideasconnector$common$bean$DriverBean = class$("com.norterix.ideasconnector.common.bean.DriverBean")));
                                                out.write_value((Serializable)firstArg,
                                                        class$java$lang$String != null ? class$java$lang$String
                                                        : (class$java$lang$String = class$("java.lang.String")));
                                                out.write_value((Serializable)secondArg,
                                                        class$java$lang$String != null ? class$java$lang$String
                                                        : (class$java$lang$String = class$("java.lang.String")));
                                                out.write_value((Serializable)thirdArg,
                                                        class$java$lang$String != null ? class$java$lang$String
                                                        : (class$java$lang$String = class$("java.lang.String")));
                                                // The reply stream is dropped because there is no
                                                // result; in stays null unless the user-exception
                                                // branch sets it.
                                                _invoke(out);
                                            }
                                            catch(ApplicationException caught)
                                            {
                                                appEx = caught;
                                                // Goes to the user-exception decoding after the
                                                // applicationFailure block.
                                                break applicationFailure;
                                            }
                                            catch(RemarshalException caught)
                                            {
                                                remarshalEx = caught;
                                                // Leaves the remarshal block for the
                                                // release-and-continue step.
                                                break remarshal;
                                            }
                                        }
                                        catch(SystemException caught)
                                        {
                                            systemEx = caught;
                                            break systemFailure;
                                        }
                                    }
                                    catch(Throwable caught)
                                    {
                                        thrown = caught;
                                        _releaseReply(in);
                                        throw thrown;
                                    }
                                    // Success: the reply is released, then the following block
                                    // returns.
                                    _releaseReply(in);
                                    try
                                    {
                                        try
                                        {
                                            try
                                            {
                                                // keeps the catch clauses below reachable
                                                if(false)
                                                {
                                                    throw (ApplicationException)null;
                                                }
                                                if(false)
                                                {
                                                    throw (RemarshalException)null;
                                                }
                                                return;
                                            }
                                            catch(ApplicationException caught)
                                            {
                                                appEx = caught;
                                                break applicationFailure;
                                            }
                                            catch(RemarshalException caught)
                                            {
                                                remarshalEx = caught;
                                            }
                                        }
                                        catch(SystemException caught)
                                        {
                                            systemEx = caught;
                                            break systemFailure;
                                        }
                                    }
                                    catch(Throwable caught)
                                    {
                                        thrown = caught;
                                        _releaseReply(in);
                                        throw thrown;
                                    }
                                }
                                _releaseReply(in);
                                // A fresh request is built on the next pass.
                                continue;
                            }
                            try
                            {
                                try
                                {
                                    in = (InputStream)appEx.getInputStream();
                                    String exceptionId = in.read_string();
                                    if(exceptionId.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0"))
                                    {
                                        throw (BackendException)in.read_value(class$com$engiweb$toolkit$common$BackendException != null
                                                ? class$com$engiweb$toolkit$common$BackendException
                                                : (class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException")));
                                    }
                                    // Unknown ids become UnexpectedException, carrying the id as
                                    // its message.
                                    throw new UnexpectedException(exceptionId);
                                }
                                catch(SystemException caught)
                                {
                                    systemEx = caught;
                                }
                            }
                            catch(Throwable caught)
                            {
                                thrown = caught;
                                _releaseReply(in);
                                throw thrown;
                            }
                        }
                        try
                        {
                            // Throwing the mapped exception inside this try stores it in thrown,
                            // so the release below comes first.
                            throw Util.mapSystemException(systemEx);
                        }
                        catch(Throwable caught)
                        {
                            thrown = caught;
                        }
                        _releaseReply(in);
                        throw thrown;
                    }
                    ServantObject servant = _servant_preinvoke("modifyProperties",
                            class$com$norterix$ideasconnector$common$interfaces$IDriver != null
                            ? class$com$norterix$ideasconnector$common$interfaces$IDriver
                            : (class$com$norterix$ideasconnector$common$interfaces$IDriver = class$("com.norterix.ideasconnector.common.interfaces.IDriver")));
                    if(servant != null)
                    {
                        Throwable failure;
                        Throwable thrown;
                        servantFailure:
                        {
                            try
                            {
                                try
                                {
                                    // properties and driver are copied together into a two-element
                                    // array; index 0 is the BeanList and index 1 the DriverBean.
                                    Object copies[] = Util.copyObjects(new Object[] {
                                        properties, driver
                                    }, _orb());
                                    BeanList propertiesCopy = (BeanList)copies[0];
                                    DriverBean driverCopy = (DriverBean)copies[1];
                                    ((IDriver)servant.servant).modifyProperties(propertiesCopy, driverCopy, firstArg, secondArg, thirdArg);
                                }
                                catch(Throwable caught)
                                {
                                    failure = caught;
                                    break servantFailure;
                                }
                            }
                            catch(Throwable caught)
                            {
                                thrown = caught;
                                _servant_postinvoke(servant);
                                throw thrown;
                            }
                            // Success: the invocation is ended and the method returns.
                            _servant_postinvoke(servant);
                            try
                            {
                                try
                                {
                                    return;
                                }
                                catch(Throwable caught)
                                {
                                    failure = caught;
                                }
                            }
                            catch(Throwable caught)
                            {
                                thrown = caught;
                                _servant_postinvoke(servant);
                                throw thrown;
                            }
                        }
                        try
                        {
                            // The servant's failure is copied and either rethrown as
                            // BackendException or wrapped; the catch below holds it until
                            // _servant_postinvoke has run.
                            Object copiedFailure = Util.copyObject(failure, _orb());
                            if(copiedFailure instanceof BackendException)
                            {
                                throw (BackendException)copiedFailure;
                            }
                            throw Util.wrapException((Throwable)copiedFailure);
                        }
                        catch(Throwable caught)
                        {
                            thrown = caught;
                        }
                        _servant_postinvoke(servant);
                        throw thrown;
                    }
                }
            }
            catch(TransactionRolledbackException rolledBack)
            {
                throw new EJBTransactionRolledbackException(null, rolledBack);
            }
            catch(RemoteException remoteEx)
            {
                throw new EJBException(remoteEx);
            }
        }
        catch(Throwable undeclared)
        {
            throw rethrow$(undeclared);
        }
    }

    /**
     * Sends two DriverBeans and three strings and receives a DriverBean, using the same
     * labeled-block layout as findDriverProperties.
     */
    public DriverBean cloneDriver(DriverBean driver, DriverBean otherDriver, String firstArg, String secondArg, String thirdArg)
        throws BackendException
    {
        try
        {
            try
            {
                // loops again when the request has to be remarshalled or no local servant is available
                while(true)
                {
                    if(!Util.isLocal(this))
                    {
                        InputStream in = null;
                        SystemException systemEx;
                        Throwable thrown;
                        systemFailure:
                        {
                            ApplicationException appEx;
                            applicationFailure:
                            {
                                remarshal:
                                {
                                    DriverBean result;
                                    RemarshalException remarshalEx;
                                    try
                                    {
                                        try
                                        {
                                            try
                                            {
                                                OutputStream out = (OutputStream)_request("cloneDriver", true);
                                                // driver and otherDriver are both written with the
                                                // DriverBean class, first and second, so only their
                                                // position tells them apart on the receiving side.
                                                out.write_value((Serializable)driver,
                                                        class$com$norterix$ideasconnector$common$bean$DriverBean != null
                                                        ? class$com$norterix$ideasconnector$common$bean$DriverBean
                                                        : (class$com$norterix$ideasconnector$common$bean$DriverBean = class$("com.norterix.ideasconnector.common.bean.DriverBean")));
                                                out.write_value((Serializable)otherDriver,
                                                        class$com$norterix$ideasconnector$common$bean$DriverBean != null
                                                        ? class$com$norterix$ideasconnector$common$bean$DriverBean
                                                        : (class$com$norterix$ideasconnector$common$bean$DriverBean = class$("com.norterix.ideasconnector.common.bean.DriverBean")));
                                                out.write_value((Serializable)firstArg,
                                                        class$java$lang$String != null ? class$java$lang$String
                                                        : (class$java$lang$String = class$("java.lang.String")));
                                                out.write_value((Serializable)secondArg,
                                                        class$java$lang$String != null ? class$java$lang$String
                                                        : (class$java$lang$String = class$("java.lang.String")));
                                                out.write_value((Serializable)thirdArg,
                                                        class$java$lang$String != null ? class$java$lang$String
                                                        : (class$java$lang$String = class$("java.lang.String")));
                                                in = (InputStream)_invoke(out);
                                                // The reply is read as a DriverBean into result,
                                                // which is returned after the stream is released.
                                                result = (DriverBean)in.read_value(class$com$norterix$ideasconnector$common$bean$DriverBean != null
                                                        ? class$com$norterix$ideasconnector$common$bean$DriverBean
                                                        : (class$com$norterix$ideasconnector$common$bean$DriverBean = class$("com.norterix.ideasconnector.common.bean.DriverBean")));
                                            }
                                            catch(ApplicationException caught)
                                            {
                                                appEx = caught;
                                                break applicationFailure;
                                            }
                                            catch(RemarshalException caught)
                                            {
                                                remarshalEx = caught;
                                                break remarshal;
                                            }
                                        }
                                        catch(SystemException caught)
                                        {
                                            systemEx = caught;
                                            break systemFailure;
                                        }
                                    }
                                    catch(Throwable caught)
                                    {
                                        thrown = caught;
                                        _releaseReply(in);
                                        throw thrown;
                                    }
                                    _releaseReply(in);
                                    try
                                    {
                                        try
                                        {
                                            try
                                            {
                                                // keeps the catch clauses below reachable
                                                if(false)
                                                {
                                                    throw (ApplicationException)null;
                                                }
                                                if(false)
                                                {
                                                    throw (RemarshalException)null;
                                                }
                                                return result;
                                            }
                                            catch(ApplicationException caught)
                                            {
                                                appEx = caught;
                                                break applicationFailure;
                                            }
                                            catch(RemarshalException caught)
                                            {
                                                remarshalEx = caught;
                                            }
                                        }
                                        catch(SystemException caught)
                                        {
                                            systemEx = caught;
                                            break systemFailure;
                                        }
                                    }
                                    catch(Throwable caught)
                                    {
                                        thrown = caught;
                                        _releaseReply(in);
                                        throw thrown;
                                    }
                                }
                                _releaseReply(in);
                                // Remarshal: release the reply, then rebuild and resend on the
                                // next pass.
                                continue;
                            }
                            try
                            {
                                try
                                {
                                    in = (InputStream)appEx.getInputStream();
                                    String exceptionId = in.read_string();
                                    if(exceptionId.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0"))
                                    {
                                        throw (BackendException)in.read_value(class$com$engiweb$toolkit$common$BackendException != null
                                                ? class$com$engiweb$toolkit$common$BackendException
                                                : (class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException")));
                                    }
                                    throw new UnexpectedException(exceptionId);
                                }
                                catch(SystemException caught)
                                {
                                    systemEx = caught;
                                }
                            }
                            catch(Throwable caught)
                            {
                                thrown = caught;
                                _releaseReply(in);
                                throw thrown;
                            }
                        }
                        try
                        {
                            // The mapped system exception is caught into thrown so the reply can
                            // be released before it is rethrown.
                            throw Util.mapSystemException(systemEx);
                        }
                        catch(Throwable caught)
                        {
                            thrown = caught;
                        }
                        _releaseReply(in);
                        throw thrown;
                    }
                    ServantObject servant = _servant_preinvoke("cloneDriver",
                            class$com$norterix$ideasconnector$common$interfaces$IDriver != null
                            ? class$com$norterix$ideasconnector$common$interfaces$IDriver
                            : (class$com$norterix$ideasconnector$common$interfaces$IDriver = class$("com.norterix.ideasconnector.common.interfaces.IDriver")));
                    if(servant != null)
                    {
                        Throwable failure;
                        Throwable thrown;
                        servantFailure:
                        {
                            DriverBean result;
                            try
                            {
                                try
                                {
                                    // Both DriverBeans are copied in one call, which keeps sharing
                                    // between them: if the caller passes the same bean twice,
                                    // copies[0] and copies[1] are one and the same copied object.
                                    Object copies[] = Util.copyObjects(new Object[] {
                                        driver, otherDriver
                                    }, _orb());
                                    DriverBean driverCopy = (DriverBean)copies[0];
                                    DriverBean otherDriverCopy = (DriverBean)copies[1];
                                    // The DriverBean the servant returns is copied before it is
                                    // stored in result.
                                    result = (DriverBean)Util.copyObject(((IDriver)servant.servant)
                                            .cloneDriver(driverCopy, otherDriverCopy, firstArg, secondArg, thirdArg), _orb());
                                }
                                catch(Throwable caught)
                                {
                                    failure = caught;
                                    break servantFailure;
                                }
                            }
                            catch(Throwable caught)
                            {
                                thrown = caught;
                                _servant_postinvoke(servant);
                                throw thrown;
                            }
                            // Success: the servant invocation is ended before result is returned.
                            _servant_postinvoke(servant);
                            try
                            {
                                try
                                {
                                    return result;
                                }
                                catch(Throwable caught)
                                {
                                    failure = caught;
                                }
                            }
                            catch(Throwable caught)
                            {
                                thrown = caught;
                                _servant_postinvoke(servant);
                                throw thrown;
                            }
                        }
                        try
                        {
                            // Copied failure: a BackendException is rethrown as is, anything else
                            // is wrapped; the catch below delays the throw until after
                            // _servant_postinvoke.
                            Object copiedFailure = Util.copyObject(failure, _orb());
                            if(copiedFailure instanceof BackendException)
                            {
                                throw (BackendException)copiedFailure;
                            }
                            throw Util.wrapException((Throwable)copiedFailure);
                        }
                        catch(Throwable caught)
                        {
                            thrown = caught;
                        }
                        _servant_postinvoke(servant);
                        throw thrown;
                    }
                }
            }
            catch(TransactionRolledbackException rolledBack)
            {
                throw new EJBTransactionRolledbackException(null, rolledBack);
            }
            catch(RemoteException remoteEx)
            {
                throw new EJBException(remoteEx);
            }
        }
        catch(Throwable undeclared)
        {
            throw rethrow$(undeclared);
        }
    }

  /**
   * Searches with a DriverBean, a Paging and two strings, returning a BeanList. Unlike the methods
   * above, it tests isLocal first and puts the remote call in the else branch, and one try carries
   * the TransactionRolledbackException, RemoteException and Throwable catches together.
   */
  public BeanList find(DriverBean searchbean, Paging paging, String lang, String groupname) throws BackendException {
    try {
      // Either branch returns, throws or continues; a null servant or a RemarshalException starts
      // the next pass.
      while (true) {
        if(Util.isLocal(this)){
          // The ternary tests for null first, the reverse of most methods above, with the same
          // effect: the IDriver class is resolved on first use and then cached.
          ServantObject target = _servant_preinvoke("find", (class$com$norterix$ideasconnector$common$interfaces$IDriver == null ? class$com$norterix$ideasconnector$common$interfaces$IDriver = class$("com.norterix.ideasconnector.common.interfaces.IDriver") : class$com$norterix$ideasconnector$common$interfaces$IDriver));
          if(target == null) {
            continue;
          }
          try {
            // searchbean and paging are copied together; copyObj[0] and copyObj[1] are cast back
            // to their types, while lang and groupname are Strings and pass through.
            java.lang.Object copyObj[] = Util.copyObjects (new java.lang.Object[]{
              searchbean,
              paging}, _orb());
            com.norterix.ideasconnector.common.bean.DriverBean searchbean_copy = (com.norterix.ideasconnector.common.bean.DriverBean)copyObj[0];
            com.engiweb.pm.entity.Paging paging_copy = (com.engiweb.pm.entity.Paging)copyObj[1];
            // The servant's BeanList result is copied into ret, so the caller and the servant do
            // not share it.
            BeanList ret = (com.engiweb.pm.entity.BeanList) Util.copyObject (
             ((com.norterix.ideasconnector.common.interfaces.IDriver) target.servant).find(searchbean_copy, paging_copy, lang, groupname), 
              _orb());
            return ret; 
          } catch (Throwable ex) {
              // The thrown object is copied before its type is checked; only a BackendException
              // escapes unwrapped.
              java.lang.Object exCopy = Util.copyObject(ex, _orb()); 
              if (exCopy instanceof BackendException) {
                 throw (BackendException) exCopy;
              } else throw Util.wrapException((Throwable) exCopy);
          } finally {
            _servant_postinvoke(target);
          }
        } else {
          InputStream in = null;                
          try {                    
              OutputStream out = (OutputStream) _request("find", true);                        
              // Each argument is cast through Object to Serializable before being written; the
              // written value is the same as with a direct cast.
              out.write_value((Serializable)((Object) searchbean),
                (class$com$norterix$ideasconnector$common$bean$DriverBean == null ? class$com$norterix$ideasconnector$common$bean$DriverBean = class$("com.norterix.ideasconnector.common.bean.DriverBean") : class$com$norterix$ideasconnector$common$bean$DriverBean));
              out.write_value((Serializable)((Object) paging),
                (class$com$engiweb$pm$entity$Paging == null ? class$com$engiweb$pm$entity$Paging = class$("com.engiweb.pm.entity.Paging") : class$com$engiweb$pm$entity$Paging));
              out.write_value((Serializable)((Object) lang),
                (class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String));
              out.write_value((Serializable)((Object) groupname),
                (class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String));
              in = (InputStream)_invoke(out);
              // Returned straight from the stream; the finally releases in afterwards.
              return (BeanList)in.read_value((class$com$engiweb$pm$entity$BeanList == null ? class$com$engiweb$pm$entity$BeanList = class$("com.engiweb.pm.entity.BeanList") : class$com$engiweb$pm$entity$BeanList));
            } catch(ApplicationException ex) {                    
              // The inner try sends a system exception raised while decoding the user exception
              // through mapSystemException too.
              try {
                in = (InputStream) ex.getInputStream();
                String id = in.read_string();
                if(id.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0")) {
                    throw (BackendException)in.read_value((class$com$engiweb$toolkit$common$BackendException == null ? class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException") : class$com$engiweb$toolkit$common$BackendException));
                } else { throw new UnexpectedException(id); }
              } catch(SystemException sex) {
                throw Util.mapSystemException(sex);
              }
            } catch(RemarshalException ex) {
            // continue runs the finally first, so the reply is released before the request is
            // redone.
            continue;
            } catch(SystemException ex) {
              throw Util.mapSystemException(ex);            
            } finally {
              _releaseReply( in );                        
            }                       
      }
      }
    } catch (TransactionRolledbackException e) {
      // Listed before the RemoteException catch because TransactionRolledbackException is its
      // subclass, and the catch clauses of one try are tried in order.
      throw new EJBTransactionRolledbackException(null, e);
    } catch (RemoteException e) {
      throw new EJBException(e);
    }
    catch (Throwable ex) {
    // Exceptions thrown by the two catches above do not come here, as sibling catch clauses do not
    // catch each other's throws; this one takes BackendException and any other throwable from the
    // loop and passes the same object on through rethrow$.
    throw rethrow$(ex);
    }
  }

  /**
   * Returns a List for a DriverBean and two strings, with the same local-first layout as find.
   */
  public List getDriverSupportedChannels(DriverBean driverbean, String lang, String groupname) throws BackendException {
    try {
      while (true) {
        if(Util.isLocal(this)){
          ServantObject target = _servant_preinvoke("getDriverSupportedChannels", (class$com$norterix$ideasconnector$common$interfaces$IDriver == null ? class$com$norterix$ideasconnector$common$interfaces$IDriver = class$("com.norterix.ideasconnector.common.interfaces.IDriver") : class$com$norterix$ideasconnector$common$interfaces$IDriver));
          if(target == null) {
            continue;
          }
          try {
            // Only the DriverBean is copied, so copyObject is used instead of copyObjects; lang
            // and groupname pass unchanged.
            com.norterix.ideasconnector.common.bean.DriverBean driverbean_copy = (com.norterix.ideasconnector.common.bean.DriverBean) Util.copyObject (
              driverbean,
              _orb());
            // The List from the servant is copied before it is returned.
            List ret = (java.util.List) Util.copyObject (
             ((com.norterix.ideasconnector.common.interfaces.IDriver) target.servant).getDriverSupportedChannels(driverbean_copy, lang, groupname), 
              _orb());
            return ret; 
          } catch (Throwable ex) {
              java.lang.Object exCopy = Util.copyObject(ex, _orb()); 
              if (exCopy instanceof BackendException) {
                 throw (BackendException) exCopy;
              } else throw Util.wrapException((Throwable) exCopy);
          } finally {
            _servant_postinvoke(target);
          }
        } else {
          InputStream in = null;                
          try {                    
              OutputStream out = (OutputStream) _request("getDriverSupportedChannels", true);                        
              out.write_value((Serializable)((Object) driverbean),
                (class$com$norterix$ideasconnector$common$bean$DriverBean == null ? class$com$norterix$ideasconnector$common$bean$DriverBean = class$("com.norterix.ideasconnector.common.bean.DriverBean") : class$com$norterix$ideasconnector$common$bean$DriverBean));
              out.write_value((Serializable)((Object) lang),
                (class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String));
              out.write_value((Serializable)((Object) groupname),
                (class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String));
              in = (InputStream)_invoke(out);
              // The reply is read with read_abstract_interface, which accepts either an object
              // reference or a value on the stream, and is then cast to List.
              return (List)in.read_abstract_interface((class$java$util$List == null ? class$java$util$List = class$("java.util.List") : class$java$util$List));
            } catch(ApplicationException ex) {                    
              try {
                in = (InputStream) ex.getInputStream();
                String id = in.read_string();
                if(id.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0")) {
                    throw (BackendException)in.read_value((class$com$engiweb$toolkit$common$BackendException == null ? class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException") : class$com$engiweb$toolkit$common$BackendException));
                } else { throw new UnexpectedException(id); }
              } catch(SystemException sex) {
                throw Util.mapSystemException(sex);
              }
            } catch(RemarshalException ex) {
            // Retry after the finally has released the reply.
            continue;
            } catch(SystemException ex) {
              throw Util.mapSystemException(ex);            
            } finally {
              _releaseReply( in );                        
            }                       
      }
      }
    } catch (TransactionRolledbackException e) {
      throw new EJBTransactionRolledbackException(null, e);
    } catch (RemoteException e) {
      throw new EJBException(e);
    }
    catch (Throwable ex) {
    throw rethrow$(ex);
    }
  }

  /**
   * Sends a BeanList, a DriverBean and three strings and returns nothing, local path first as in
   * find.
   */
  public void removeProperties(BeanList properties, DriverBean driverbean, String lang, String groupname, String user) throws BackendException {
    try {
      while (true) {
        if(Util.isLocal(this)){
          ServantObject target = _servant_preinvoke("removeProperties", (class$com$norterix$ideasconnector$common$interfaces$IDriver == null ? class$com$norterix$ideasconnector$common$interfaces$IDriver = class$("com.norterix.ideasconnector.common.interfaces.IDriver") : class$com$norterix$ideasconnector$common$interfaces$IDriver));
          if(target == null) {
            continue;
          }
          try {
            // properties and driverbean are copied together and cast back from indexes 0 and 1.
            java.lang.Object copyObj[] = Util.copyObjects (new java.lang.Object[]{
              properties,
              driverbean}, _orb());
            com.engiweb.pm.entity.BeanList properties_copy = (com.engiweb.pm.entity.BeanList)copyObj[0];
            com.norterix.ideasconnector.common.bean.DriverBean driverbean_copy = (com.norterix.ideasconnector.common.bean.DriverBean)copyObj[1];
            ((com.norterix.ideasconnector.common.interfaces.IDriver) target.servant).removeProperties(properties_copy, driverbean_copy, lang, groupname, user);
            return; 
          } catch (Throwable ex) {
              java.lang.Object exCopy = Util.copyObject(ex, _orb()); 
              if (exCopy instanceof BackendException) {
                 throw (BackendException) exCopy;
              } else throw Util.wrapException((Throwable) exCopy);
          } finally {
            _servant_postinvoke(target);
          }
        } else {
          InputStream in = null;                
          try {                    
              OutputStream out = (OutputStream) _request("removeProperties", true);                        
              out.write_value((Serializable)((Object) properties),
                (class$com$engiweb$pm$entity$BeanList == null ? class$com$engiweb$pm$entity$BeanList = class$("com.engiweb.pm.entity.BeanList") : class$com$engiweb$pm$entity$BeanList));
              out.write_value((Serializable)((Object) driverbean),
                (class$com$norterix$ideasconnector$common$bean$DriverBean == null ? class$com$norterix$ideasconnector$common$bean$DriverBean = class$("com.norterix.ideasconnector.common.bean.DriverBean") : class$com$norterix$ideasconnector$common$bean$DriverBean));
              out.write_value((Serializable)((Object) lang),
                (class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String));
              out.write_value((Serializable)((Object) groupname),
                (class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String));
              out.write_value((Serializable)((Object) user),
                (class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String));
              // The reply carries no result, so the stream from _invoke is not kept and in stays
              // null on success.
              _invoke(out);
              return;
            } catch(ApplicationException ex) {                    
              try {
                in = (InputStream) ex.getInputStream();
                String id = in.read_string();
                if(id.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0")) {
                    throw (BackendException)in.read_value((class$com$engiweb$toolkit$common$BackendException == null ? class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException") : class$com$engiweb$toolkit$common$BackendException));
                } else { throw new UnexpectedException(id); }
              } catch(SystemException sex) {
                throw Util.mapSystemException(sex);
              }
            } catch(RemarshalException ex) {
            continue;
            } catch(SystemException ex) {
              throw Util.mapSystemException(ex);            
            } finally {
              _releaseReply( in );                        
            }                       
      }
      }
    } catch (TransactionRolledbackException e) {
      throw new EJBTransactionRolledbackException(null, e);
    } catch (RemoteException e) {
      throw new EJBException(e);
    }
    catch (Throwable ex) {
    throw rethrow$(ex);
    }
  }

   /**
    * Sends a BeanList, a DriverBean and three strings with no result. Its remote block returns
    * after the try statement rather than inside it, so the finally has already released any reply
    * before the return.
    */
   public void addDriverChild(BeanList tree, DriverBean bean, String key, String lang, String name) throws BackendException {
      try {
         try {
            while(true) {
               if (!Util.isLocal(this)) {
                  InputStream in = null;

                  try {
                     try {
                        OutputStream out = (OutputStream)this._request("addDriverChild", true);
                        out.write_value((Serializable)tree, class$com$engiweb$pm$entity$BeanList != null ? class$com$engiweb$pm$entity$BeanList : (class$com$engiweb$pm$entity$BeanList = class$("com.engiweb.pm.entity.BeanList")));
                        out.write_value((Serializable)bean, class$com$norterix$ideasconnector$common$bean$DriverBean != null ? class$com$norterix$ideasconnector$common$bean$DriverBean : (class$com$norterix$ideasconnector$common$bean$DriverBean = class$("com.norterix.ideasconnector.common.bean.DriverBean")));
                        out.write_value((Serializable)key, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
                        out.write_value((Serializable)lang, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
                        out.write_value((Serializable)name, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
                        // Success leaves the try normally and reaches the return after the
                        // finally.
                        this._invoke(out);
                     } catch (ApplicationException e) {
                        in = (InputStream)e.getInputStream();
                        String id = in.read_string();
                        // The test is inverted here: an id other than the BackendException one
                        // throws UnexpectedException first, otherwise the BackendException is read
                        // and thrown.
                        if (!id.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0")) {
                           throw new UnexpectedException(id);
                        }

                        throw (BackendException)in.read_value(class$com$engiweb$toolkit$common$BackendException != null ? class$com$engiweb$toolkit$common$BackendException : (class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException")));
                     } catch (RemarshalException e) {
                        // the request has to be sent again
                        continue;
                     }
                  } catch (SystemException e) {
                     throw Util.mapSystemException(e);
                  } finally {
                     this._releaseReply(in);
                  }

                  // Only the successful path gets here; user exceptions, system exceptions and the
                  // remarshal continue all leave earlier.
                  return;
               }

               ServantObject so = this._servant_preinvoke("addDriverChild", class$com$norterix$ideasconnector$common$interfaces$IDriver != null ? class$com$norterix$ideasconnector$common$interfaces$IDriver : (class$com$norterix$ideasconnector$common$interfaces$IDriver = class$("com.norterix.ideasconnector.common.interfaces.IDriver")));

               // A null servant skips this block and the loop repeats.
               if (so != null) {
                  try {
                     // local call: the servant works on copies of the arguments
                     Object[] copies = Util.copyObjects(new Object[]{tree, bean}, this._orb());
                     // copies[0] is the BeanList passed as tree and copies[1] the DriverBean; key,
                     // lang and name are Strings and are not copied.
                     BeanList tree_copy = (BeanList)copies[0];
                     DriverBean bean_copy = (DriverBean)copies[1];
                     ((IDriver)so.servant).addDriverChild(tree_copy, bean_copy, key, lang, name);
                     return;
                  } catch (Throwable t) {
                     Object t_copy = Util.copyObject(t, this._orb());
                     if (t_copy instanceof BackendException) {
                        throw (BackendException)t_copy;
                     }

                     throw Util.wrapException((Throwable)t_copy);
                  } finally {
                     this._servant_postinvoke(so);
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
    * Returns a List for a DriverBean and two strings. The remote result is held in $result and
    * returned after the try statement, so the reply stream is released before the method returns.
    */
   public List queryDump(DriverBean bean, String locale, String charSet) throws BackendException {
      try {
         try {
            while(true) {
               if (!Util.isLocal(this)) {
                  // Declared anew on each pass and returned only on the path where both _invoke
                  // and the read succeeded.
                  List $result = null;
                  InputStream in = null;

                  try {
                     try {
                        OutputStream out = (OutputStream)this._request("queryDump", true);
                        out.write_value((Serializable)bean, class$com$norterix$ideasconnector$common$bean$DriverBean != null ? class$com$norterix$ideasconnector$common$bean$DriverBean : (class$com$norterix$ideasconnector$common$bean$DriverBean = class$("com.norterix.ideasconnector.common.bean.DriverBean")));
                        out.write_value((Serializable)locale, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
                        out.write_value((Serializable)charSet, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
                        in = (InputStream)this._invoke(out);
                        // read_abstract_interface reads the List, which may arrive either as an
                        // object reference or as a value.
                        $result = (List)in.read_abstract_interface(class$java$util$List != null ? class$java$util$List : (class$java$util$List = class$("java.util.List")));
                     } catch (ApplicationException e) {
                        in = (InputStream)e.getInputStream();
                        String id = in.read_string();
                        // An id other than the BackendException one turns into UnexpectedException
                        // before anything more is read.
                        if (!id.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0")) {
                           throw new UnexpectedException(id);
                        }

                        throw (BackendException)in.read_value(class$com$engiweb$toolkit$common$BackendException != null ? class$com$engiweb$toolkit$common$BackendException : (class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException")));
                     } catch (RemarshalException e) {
                        // the request has to be sent again
                        continue;
                     }
                  } catch (SystemException e) {
                     throw Util.mapSystemException(e);
                  } finally {
                     this._releaseReply(in);
                  }

                  // Reached after the finally; a remarshal pass never gets here because its
                  // continue skips this return.
                  return $result;
               }

               ServantObject so = this._servant_preinvoke("queryDump", class$com$norterix$ideasconnector$common$interfaces$IDriver != null ? class$com$norterix$ideasconnector$common$interfaces$IDriver : (class$com$norterix$ideasconnector$common$interfaces$IDriver = class$("com.norterix.ideasconnector.common.interfaces.IDriver")));

               if (so != null) {
                  try {
                     // Only the DriverBean needs copying; locale and charSet are Strings.
                     DriverBean bean_copy = (DriverBean)Util.copyObject(bean, this._orb());
                     // The servant's List is copied into $result before it is returned.
                     List $result = (List)Util.copyObject(((IDriver)so.servant).queryDump(bean_copy, locale, charSet), this._orb());
                     return $result;
                  } catch (Throwable t) {
                     Object t_copy = Util.copyObject(t, this._orb());
                     if (t_copy instanceof BackendException) {
                        throw (BackendException)t_copy;
                     }

                     throw Util.wrapException((Throwable)t_copy);
                  } finally {
                     this._servant_postinvoke(so);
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
    * Same layout as queryDump, sending a DriverBean, a Paging and two strings and returning a
    * BeanList.
    */
   public BeanList findWithoutIdeasDriver(DriverBean bean, Paging paging, String locale, String charSet) throws BackendException {
      try {
         try {
            while(true) {
               if (!Util.isLocal(this)) {
                  BeanList $result = null;
                  InputStream in = null;

                  try {
                     try {
                        OutputStream out = (OutputStream)this._request("findWithoutIdeasDriver", true);
                        out.write_value((Serializable)bean, class$com$norterix$ideasconnector$common$bean$DriverBean != null ? class$com$norterix$ideasconnector$common$bean$DriverBean : (class$com$norterix$ideasconnector$common$bean$DriverBean = class$("com.norterix.ideasconnector.common.bean.DriverBean")));
                        out.write_value((Serializable)paging, class$com$engiweb$pm$entity$Paging != null ? class$com$engiweb$pm$entity$Paging : (class$com$engiweb$pm$entity$Paging = class$("com.engiweb.pm.entity.Paging")));
                        out.write_value((Serializable)locale, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
                        out.write_value((Serializable)charSet, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
                        in = (InputStream)this._invoke(out);
                        // The BeanList is held in $result until the finally has released the
                        // stream.
                        $result = (BeanList)in.read_value(class$com$engiweb$pm$entity$BeanList != null ? class$com$engiweb$pm$entity$BeanList : (class$com$engiweb$pm$entity$BeanList = class$("com.engiweb.pm.entity.BeanList")));
                     } catch (ApplicationException e) {
                        in = (InputStream)e.getInputStream();
                        String id = in.read_string();
                        if (!id.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0")) {
                           throw new UnexpectedException(id);
                        }

                        throw (BackendException)in.read_value(class$com$engiweb$toolkit$common$BackendException != null ? class$com$engiweb$toolkit$common$BackendException : (class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException")));
                     } catch (RemarshalException e) {
                        // the request has to be sent again
                        continue;
                     }
                  } catch (SystemException e) {
                     throw Util.mapSystemException(e);
                  } finally {
                     this._releaseReply(in);
                  }

                  return $result;
               }

               ServantObject so = this._servant_preinvoke("findWithoutIdeasDriver", class$com$norterix$ideasconnector$common$interfaces$IDriver != null ? class$com$norterix$ideasconnector$common$interfaces$IDriver : (class$com$norterix$ideasconnector$common$interfaces$IDriver = class$("com.norterix.ideasconnector.common.interfaces.IDriver")));

               if (so != null) {
                  try {
                     // bean and paging are copied together; indexes 0 and 1 are cast back to
                     // DriverBean and Paging.
                     Object[] copies = Util.copyObjects(new Object[]{bean, paging}, this._orb());
                     DriverBean bean_copy = (DriverBean)copies[0];
                     Paging paging_copy = (Paging)copies[1];
                     // Copying the result keeps the caller's BeanList apart from the servant's.
                     BeanList $result = (BeanList)Util.copyObject(((IDriver)so.servant).findWithoutIdeasDriver(bean_copy, paging_copy, locale, charSet), this._orb());
                     return $result;
                  } catch (Throwable t) {
                     Object t_copy = Util.copyObject(t, this._orb());
                     if (t_copy instanceof BackendException) {
                        throw (BackendException)t_copy;
                     }

                     throw Util.wrapException((Throwable)t_copy);
                  } finally {
                     this._servant_postinvoke(so);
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
     * Queries with a DriverTypeBean, a Paging and two strings and returns a BeanList, in the
     * remote-if, local-else form of findAllChildren.
     */
    public com.engiweb.pm.entity.BeanList findDriverType(
            com.norterix.ideasconnector.common.bean.DriverTypeBean arg0,
            com.engiweb.pm.entity.Paging arg1, java.lang.String arg2,
            java.lang.String arg3) throws com.engiweb.toolkit.common.BackendException {
        try {
            try {
                while (true) {
                    if (!Util.isLocal(this)) {
                        org.omg.CORBA_2_3.portable.InputStream _is = null;
                        try {
                            org.omg.CORBA_2_3.portable.OutputStream _os =
                                    (org.omg.CORBA_2_3.portable.OutputStream) _request(
                                            "findDriverType", true);
                            // The first value is written with the DriverTypeBean class, the only
                            // use of that cache.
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
                                // id is the repository id heading the user-exception body.
                                String id = _is.read_string();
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
                                _servant_preinvoke("findDriverType",
                                        (class$com$norterix$ideasconnector$common$interfaces$IDriver != null)
                                                ? class$com$norterix$ideasconnector$common$interfaces$IDriver
                                                : (class$com$norterix$ideasconnector$common$interfaces$IDriver = class$(
                                                        "com.norterix.ideasconnector.common.interfaces.IDriver")));
                        // No servant: the loop goes round again.
                        if (_so == null) {
                            continue;
                        }
                        try {
                            // arg0 and arg1 are copied together; arg2 and arg3 are Strings and are
                            // passed as they are.
                            java.lang.Object[] _args = javax.rmi.CORBA.Util
                                    .copyObjects(new java.lang.Object[] {arg0, arg1},
                                            _orb());
                            com.norterix.ideasconnector.common.bean.DriverTypeBean arg0_copy =
                                    (com.norterix.ideasconnector.common.bean.DriverTypeBean) _args[0];
                            com.engiweb.pm.entity.Paging arg1_copy =
                                    (com.engiweb.pm.entity.Paging) _args[1];
                            // The servant's BeanList is copied before it is returned.
                            return (com.engiweb.pm.entity.BeanList) javax.rmi.CORBA.Util
                                    .copyObject(((com.norterix.ideasconnector.common.interfaces.IDriver) _so.servant)
                                            .findDriverType(arg0_copy, arg1_copy, arg2,
                                                    arg3), _orb());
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
                throw new EJBTransactionRolledbackException(null, e);
            } catch (RemoteException e) {
                throw new EJBException(e);
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Sends an ObjectClassBean, a DriverBean and two strings and returns a BeanList, with the same
     * structure as findDriverType.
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
                                // Only the BackendException id yields a decoded exception; any
                                // other id becomes UnexpectedException.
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
                        if (_so == null) {
                            continue;
                        }
                        try {
                            // The ObjectClassBean and DriverBean are copied together and recovered
                            // from indexes 0 and 1.
                            java.lang.Object[] _args = javax.rmi.CORBA.Util
                                    .copyObjects(new java.lang.Object[] {arg0, arg1},
                                            _orb());
                            com.norterix.ideasconnector.common.bean.ObjectClassBean arg0_copy =
                                    (com.norterix.ideasconnector.common.bean.ObjectClassBean) _args[0];
                            com.norterix.ideasconnector.common.bean.DriverBean arg1_copy =
                                    (com.norterix.ideasconnector.common.bean.DriverBean) _args[1];
                            // The returned BeanList is copied for the caller.
                            return (com.engiweb.pm.entity.BeanList) javax.rmi.CORBA.Util
                                    .copyObject(((com.norterix.ideasconnector.common.interfaces.IDriver) _so.servant)
                                            .findAllParentObjectClass(arg0_copy,
                                                    arg1_copy, arg2, arg3), _orb());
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
                throw new EJBTransactionRolledbackException(null, e);
            } catch (RemoteException e) {
                throw new EJBException(e);
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Takes three strings and returns a BeanList. With no mutable arguments, the local path copies
     * nothing going in and only copies the result coming out.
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
                            // The three strings are written in the order arg0, arg1, arg2.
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
                                _servant_preinvoke("findDefaultProperties",
                                        (class$com$norterix$ideasconnector$common$interfaces$IDriver != null)
                                                ? class$com$norterix$ideasconnector$common$interfaces$IDriver
                                                : (class$com$norterix$ideasconnector$common$interfaces$IDriver = class$(
                                                        "com.norterix.ideasconnector.common.interfaces.IDriver")));
                        if (_so == null) {
                            continue;
                        }
                        try {

                            // The servant is called with the caller's own Strings; its BeanList is
                            // copied before the caller sees it.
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
                throw new EJBTransactionRolledbackException(null, e);
            } catch (RemoteException e) {
                throw new EJBException(e);
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // remove a child
    public void removeDriverChild(BeanList beanList, DriverBean drv, String modalita,
            String startAt, String schemaBase) throws BackendException {
        // Sends a BeanList, a DriverBean and three strings to removeDriverChild and returns
        // nothing; the catches outside the loop follow the same scheme as the earlier methods.
        try {
            try {
                while (true) {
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
                            // The reply stream of _invoke is not kept, as there is no result; in
                            // is set only in the user-exception branch.
                            return;
                        } catch (ApplicationException x) {
                            // we have a user exception
                            try {
                                in = (org.omg.CORBA_2_3.portable.InputStream) x.getInputStream();
                                java.lang.String id = in.read_string();

                                // Only the BackendException id is decoded into an exception; the
                                // surrounding inner try maps a system exception raised while
                                // reading.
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
                    ServantObject servantObj = _servant_preinvoke("removeDriverChild",
                                                                  (class$com$norterix$ideasconnector$common$interfaces$IDriver == null)
                        ? (class$com$norterix$ideasconnector$common$interfaces$IDriver = class$("com.norterix.ideasconnector.common.interfaces.IDriver"))
                        : class$com$norterix$ideasconnector$common$interfaces$IDriver);

                    // When no servant is available the block is skipped and the loop repeats.
                    if (servantObj != null) {
                        try {
                            // copy the input parameters for those
                            // that are not transferred "by reference"
                            Object[] copied = Util.copyObjects(new Object[] {
                                    beanList, drv
                                }, _orb());

                            // copied[0] and copied[1] come back in the order beanList, drv.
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

    //add a schema on a driver
    public void addDriverSchema(DriverBean drv, String schemaBase, String dMonitor)
        throws BackendException {
        // Sends a DriverBean and two strings to addDriverSchema with no result, in the same form
        // as removeDriverChild.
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
                            // Success: the finally releases, then the method returns.
                            return;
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
                    ServantObject servantObj = _servant_preinvoke("addDriverSchema",
                                                                  (class$com$norterix$ideasconnector$common$interfaces$IDriver == null)
                        ? (class$com$norterix$ideasconnector$common$interfaces$IDriver = class$("com.norterix.ideasconnector.common.interfaces.IDriver"))
                        : class$com$norterix$ideasconnector$common$interfaces$IDriver);

                    // A non-null servant is needed to call locally; otherwise the loop retries.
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
        // Sends two DriverBeans, a Paging and two strings and returns a BeanList.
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
                            // parent is written second, also with the DriverBean class; only the
                            // position distinguishes driver from parent.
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

                            // ret is read before the finally releases the reply.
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

                            // driver, parent and page are copied in one call, so if driver and
                            // parent are the same object, driverCopy and parentCopy are one copy
                            // as well.
                            DriverBean driverCopy = (DriverBean) copied[0];
                            DriverBean parentCopy = (DriverBean) copied[1];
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

  /**
   * Sends a BeanList, an ObjectClassBean and three strings with no result. Here the body of the
   * for loop is a single try statement, so the TransactionRolledbackException and RemoteException
   * handlers sit inside the loop; since both throw, either one still ends the call.
   */
  public void addField(BeanList paramBeanList, ObjectClassBean paramObjectClassBean, String paramString1, String paramString2, String paramString3)
    throws BackendException
  {
    try
    {
    for (;;)
      try
      {
        // After this remote block only a remarshal lets control continue, and it continues to the
        // servant lookup below rather than straight back to the loop head.
        if (!Util.isLocal(this))
        {
          InputStream localInputStream = null;
          try
          {
            OutputStream localOutputStream = (OutputStream)_request("addField", true);
            localOutputStream.write_value((Serializable)paramBeanList, class$com$engiweb$pm$entity$BeanList != null ? class$com$engiweb$pm$entity$BeanList : (class$com$engiweb$pm$entity$BeanList = class$("com.engiweb.pm.entity.BeanList")));
            localOutputStream.write_value((Serializable)paramObjectClassBean, class$com$norterix$ideasconnector$common$bean$ObjectClassBean != null ? class$com$norterix$ideasconnector$common$bean$ObjectClassBean : (class$com$norterix$ideasconnector$common$bean$ObjectClassBean = class$("com.norterix.ideasconnector.common.bean.ObjectClassBean")));
            // The strings are passed to write_value without a Serializable cast; String already
            // implements Serializable.
            localOutputStream.write_value(paramString1, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
            localOutputStream.write_value(paramString2, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
            localOutputStream.write_value(paramString3, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
            
            _invoke(localOutputStream);
            return;
          }
          catch (ApplicationException localApplicationException)
          {
            try
            {
              localInputStream = (InputStream)localApplicationException.getInputStream();
              String str = localInputStream.read_string();
              if (str.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0")) {
                throw ((BackendException)localInputStream.read_value(class$com$engiweb$toolkit$common$BackendException != null ? class$com$engiweb$toolkit$common$BackendException : (class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException"))));
              }
              throw new UnexpectedException(str);
            }
            catch (SystemException localSystemException)
            {
              // A system exception raised while decoding the user exception is mapped as well.
              throw Util.mapSystemException(localSystemException);
            }
          }
          catch (RemarshalException localRemarshalException) {
            // the request is sent again on the next pass of the loop
          }catch (SystemException localSystemException)
          {
            throw Util.mapSystemException(localSystemException);
          }
          finally
          {
            // Releases the reply on every exit from the remote attempt, including the remarshal
            // case.
            _releaseReply(localInputStream);
          }
        }
        // Reached on the local path and also after a remarshal on the remote path, because the
        // remarshal catch has no continue.
        ServantObject localServantObject = _servant_preinvoke("addField", class$com$norterix$ideasconnector$common$interfaces$IDriver != null ? class$com$norterix$ideasconnector$common$interfaces$IDriver : (class$com$norterix$ideasconnector$common$interfaces$IDriver = class$("com.norterix.ideasconnector.common.interfaces.IDriver")));
        // With a null servant the if is skipped, the try ends and the for loop starts again.
        if (localServantObject != null) {
          try
          {
            // The two non-String arguments are copied together and written back into paramBeanList
            // and paramObjectClassBean.
            Object[] copies = { paramBeanList, paramObjectClassBean };
            copies = Util.copyObjects((Object[])copies, _orb());
            paramBeanList = (BeanList)copies[0];
            paramObjectClassBean = (ObjectClassBean)copies[1];
            ((IDriver)localServantObject.servant).addField(paramBeanList, paramObjectClassBean, paramString1, paramString2, paramString3);
            return;
          }
          catch (Throwable localThrowable1)
          {
            Object localThrowable2 = Util.copyObject(localThrowable1, _orb());
            if ((localThrowable2 instanceof BackendException)) {
              throw ((BackendException)localThrowable2);
            }
            throw Util.wrapException((Throwable)localThrowable2);
          }
          finally
          {
            _servant_postinvoke(localServantObject);
          }
        }
      }
      catch (TransactionRolledbackException localTransactionRolledbackException)
      {
        throw new EJBTransactionRolledbackException(null, localTransactionRolledbackException);
      }
      catch (RemoteException localRemoteException)
      {
        throw new EJBException(localRemoteException);
      }
    }
    catch (Throwable undeclared$)
    {
      throw rethrow$(undeclared$);
    }
  }

  /**
   * Sends a DriverPropertyBean filter, a DriverBean, a Paging and two strings and returns a
   * BeanList, in the same loop-around-try form as addField.
   */
  public BeanList findProperties(DriverPropertyBean paramDriverPropertyBean, DriverBean paramDriverBean, Paging paramPaging, String paramString1, String paramString2)
    throws BackendException
  {
    try
    {
    for (;;)
      try
      {
        if (!Util.isLocal(this))
        {
          InputStream localInputStream = null;
          try
          {
            OutputStream localOutputStream = (OutputStream)_request("findProperties", true);
            // The DriverPropertyBean class is resolved and cached on first use by this write.
            localOutputStream.write_value((Serializable)paramDriverPropertyBean, class$com$norterix$ideasconnector$common$bean$DriverPropertyBean != null ? class$com$norterix$ideasconnector$common$bean$DriverPropertyBean : (class$com$norterix$ideasconnector$common$bean$DriverPropertyBean = class$("com.norterix.ideasconnector.common.bean.DriverPropertyBean")));
            localOutputStream.write_value((Serializable)paramDriverBean, class$com$norterix$ideasconnector$common$bean$DriverBean != null ? class$com$norterix$ideasconnector$common$bean$DriverBean : (class$com$norterix$ideasconnector$common$bean$DriverBean = class$("com.norterix.ideasconnector.common.bean.DriverBean")));
            localOutputStream.write_value((Serializable)paramPaging, class$com$engiweb$pm$entity$Paging != null ? class$com$engiweb$pm$entity$Paging : (class$com$engiweb$pm$entity$Paging = class$("com.engiweb.pm.entity.Paging")));
            localOutputStream.write_value(paramString1, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
            localOutputStream.write_value(paramString2, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
            
            localInputStream = (InputStream)_invoke(localOutputStream);
            return (BeanList)localInputStream.read_value(class$com$engiweb$pm$entity$BeanList != null ? class$com$engiweb$pm$entity$BeanList : (class$com$engiweb$pm$entity$BeanList = class$("com.engiweb.pm.entity.BeanList")));
          }
          catch (ApplicationException localApplicationException)
          {
            try
            {
              localInputStream = (InputStream)localApplicationException.getInputStream();
              String str = localInputStream.read_string();
              if (str.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0")) {
                throw ((BackendException)localInputStream.read_value(class$com$engiweb$toolkit$common$BackendException != null ? class$com$engiweb$toolkit$common$BackendException : (class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException"))));
              }
              throw new UnexpectedException(str);
            }
            catch (SystemException localSystemException)
            {
              throw Util.mapSystemException(localSystemException);
            }
          }
          catch (RemarshalException localRemarshalException) {
            // the request is sent again on the next pass of the loop
          }catch (SystemException localSystemException)
          {
            throw Util.mapSystemException(localSystemException);
          }
          finally
          {
            _releaseReply(localInputStream);
          }
        }
        // As in addField, a remarshal on the remote path also arrives here before the loop
        // repeats.
        ServantObject localServantObject = _servant_preinvoke("findProperties", class$com$norterix$ideasconnector$common$interfaces$IDriver != null ? class$com$norterix$ideasconnector$common$interfaces$IDriver : (class$com$norterix$ideasconnector$common$interfaces$IDriver = class$("com.norterix.ideasconnector.common.interfaces.IDriver")));
        if (localServantObject != null) {
          try
          {
            // Three objects are copied together and reassigned to the parameters in order:
            // property bean, driver bean, paging.
            Object[] copies = { paramDriverPropertyBean, paramDriverBean, paramPaging };
            copies = Util.copyObjects((Object[])copies, _orb());
            paramDriverPropertyBean = (DriverPropertyBean)copies[0];
            paramDriverBean = (DriverBean)copies[1];
            paramPaging = (Paging)copies[2];
            // The result is copied and returned on one line; the finally then ends the servant
            // invocation.
            BeanList result = (BeanList)Util.copyObject(((IDriver)localServantObject.servant).findProperties(paramDriverPropertyBean, paramDriverBean, paramPaging, paramString1, paramString2), _orb());return result;
          }
          catch (Throwable localThrowable1)
          {
            Object localThrowable2 = Util.copyObject(localThrowable1, _orb());
            if ((localThrowable2 instanceof BackendException)) {
              throw ((BackendException)localThrowable2);
            }
            throw Util.wrapException((Throwable)localThrowable2);
          }
          finally
          {
            _servant_postinvoke(localServantObject);
          }
        }
      }
      catch (TransactionRolledbackException localTransactionRolledbackException)
      {
        throw new EJBTransactionRolledbackException(null, localTransactionRolledbackException);
      }
      catch (RemoteException localRemoteException)
      {
        throw new EJBException(localRemoteException);
      }
    }
    catch (Throwable undeclared$)
    {
      throw rethrow$(undeclared$);
    }
  }

  /**
   * Sends a BeanList, a DriverBean and three strings with no result, laid out like addField.
   */
  public void removeObjectClass(BeanList paramBeanList, DriverBean paramDriverBean, String paramString1, String paramString2, String paramString3)
    throws BackendException
  {
    try
    {
    for (;;)
      try
      {
        if (!Util.isLocal(this))
        {
          InputStream localInputStream = null;
          try
          {
            OutputStream localOutputStream = (OutputStream)_request("removeObjectClass", true);
            localOutputStream.write_value((Serializable)paramBeanList, class$com$engiweb$pm$entity$BeanList != null ? class$com$engiweb$pm$entity$BeanList : (class$com$engiweb$pm$entity$BeanList = class$("com.engiweb.pm.entity.BeanList")));
            localOutputStream.write_value((Serializable)paramDriverBean, class$com$norterix$ideasconnector$common$bean$DriverBean != null ? class$com$norterix$ideasconnector$common$bean$DriverBean : (class$com$norterix$ideasconnector$common$bean$DriverBean = class$("com.norterix.ideasconnector.common.bean.DriverBean")));
            localOutputStream.write_value(paramString1, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
            localOutputStream.write_value(paramString2, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
            localOutputStream.write_value(paramString3, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
            
            _invoke(localOutputStream);
            return;
          }
          catch (ApplicationException localApplicationException)
          {
            try
            {
              localInputStream = (InputStream)localApplicationException.getInputStream();
              String str = localInputStream.read_string();
              if (str.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0")) {
                throw ((BackendException)localInputStream.read_value(class$com$engiweb$toolkit$common$BackendException != null ? class$com$engiweb$toolkit$common$BackendException : (class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException"))));
              }
              throw new UnexpectedException(str);
            }
            catch (SystemException localSystemException)
            {
              throw Util.mapSystemException(localSystemException);
            }
          }
          catch (RemarshalException localRemarshalException) {
            // the request is sent again on the next pass of the loop
          }catch (SystemException localSystemException)
          {
            throw Util.mapSystemException(localSystemException);
          }
          finally
          {
            _releaseReply(localInputStream);
          }
        }
        // Reached on the local path, and after a remarshal on the remote one.
        ServantObject localServantObject = _servant_preinvoke("removeObjectClass", class$com$norterix$ideasconnector$common$interfaces$IDriver != null ? class$com$norterix$ideasconnector$common$interfaces$IDriver : (class$com$norterix$ideasconnector$common$interfaces$IDriver = class$("com.norterix.ideasconnector.common.interfaces.IDriver")));
        if (localServantObject != null) {
          try
          {
            // paramBeanList and paramDriverBean are replaced by their copies before the servant
            // call.
            Object[] copies = { paramBeanList, paramDriverBean };
            copies = Util.copyObjects((Object[])copies, _orb());
            paramBeanList = (BeanList)copies[0];
            paramDriverBean = (DriverBean)copies[1];
            ((IDriver)localServantObject.servant).removeObjectClass(paramBeanList, paramDriverBean, paramString1, paramString2, paramString3);
            return;
          }
          catch (Throwable localThrowable1)
          {
            Object localThrowable2 = Util.copyObject(localThrowable1, _orb());
            if ((localThrowable2 instanceof BackendException)) {
              throw ((BackendException)localThrowable2);
            }
            throw Util.wrapException((Throwable)localThrowable2);
          }
          finally
          {
            _servant_postinvoke(localServantObject);
          }
        }
      }
      catch (TransactionRolledbackException localTransactionRolledbackException)
      {
        throw new EJBTransactionRolledbackException(null, localTransactionRolledbackException);
      }
      catch (RemoteException localRemoteException)
      {
        throw new EJBException(localRemoteException);
      }
    }
    catch (Throwable undeclared$)
    {
      throw rethrow$(undeclared$);
    }
  }

    /**
     * Sends a DriverBean and two strings and returns nothing; the local path copies only the
     * DriverBean.
     */
    public void resetDriver(DriverBean arg0, String arg1, String arg2)
        throws BackendException
    {
        try {
            try {
                while (true) {
                    // Remote call through the ORB
                    if(!Util.isLocal(this)) {
                        InputStream in = null;
                        try
                        {
                            try
                            {
                                OutputStream out = (OutputStream)_request("resetDriver", true);

                                out.write_value((Serializable) arg0,
                                        class$com$norterix$ideasconnector$common$bean$DriverBean != null
                                        ? class$com$norterix$ideasconnector$common$bean$DriverBean
                                        : (class$com$norterix$ideasconnector$common$bean$DriverBean = class$("com.norterix.ideasconnector.common.bean.DriverBean")));
                                // The strings are written without a Serializable cast; they still
                                // go out as String values.
                                out.write_value(arg1,
                                        class$java$lang$String != null ? class$java$lang$String
                                        : (class$java$lang$String = class$("java.lang.String")));
                                out.write_value(arg2,
                                        class$java$lang$String != null ? class$java$lang$String
                                        : (class$java$lang$String = class$("java.lang.String")));

                                // There is no result to read, so the reply stream from _invoke is
                                // not kept.
                                _invoke(out);
                                return;
                            }
                            catch(ApplicationException ex)
                            {
                                in = (InputStream) ex.getInputStream();
                                String _exId = in.read_string();
                                if(_exId.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0")) {
                                    throw (BackendException) in.read_value(class$com$engiweb$toolkit$common$BackendException != null
                                            ? class$com$engiweb$toolkit$common$BackendException
                                            : (class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException")));
                                }
                                else {
                                    throw new UnexpectedException(_exId);
                                }
                            }
                            catch(RemarshalException ex)
                            {
                                // the request has to be sent again
                                continue;
                            }
                        }
                        catch(SystemException ex)
                        {
                            throw Util.mapSystemException(ex);
                        }
                        finally
                        {
                            _releaseReply(in);
                        }
                    }
                    // Reached only on the local path: the remote block returns, throws or
                    // continues.
                    ServantObject _so = _servant_preinvoke("resetDriver",
                            class$com$norterix$ideasconnector$common$interfaces$IDriver != null
                            ? class$com$norterix$ideasconnector$common$interfaces$IDriver
                            : (class$com$norterix$ideasconnector$common$interfaces$IDriver = class$("com.norterix.ideasconnector.common.interfaces.IDriver")));
                    // no local servant available: try again
                    if( _so == null)
                        continue;
                    try
                    {
                        // arguments passing
                        DriverBean arg0copy = (DriverBean)Util.copyObject(arg0, _orb());
                        ((IDriver)_so.servant).resetDriver(arg0copy, arg1, arg2);
                        return;
                    }
                    catch(Throwable $ex)
                    {
                        // The copied exception decides the outcome: a BackendException is thrown
                        // as is, anything else goes through wrapException.
                        Object exCopy = Util.copyObject($ex, _orb());
                        if(exCopy instanceof BackendException) {
                            throw (BackendException) exCopy;
                        }
                        else {
                            throw Util.wrapException((Throwable) exCopy);
                        }
                    }
                    finally
                    {
                        _servant_postinvoke(_so);
                    }
                }
            } catch (TransactionRolledbackException e) {
                throw new EJBTransactionRolledbackException(null, e);
            } catch (RemoteException e) {
                throw new EJBException(e);
            }
        } catch (Throwable undeclared) {
            // rethrown unchecked, whatever its declared type
            throw rethrow$(undeclared);
        }
    }

    /**
     * Returns a primitive boolean for a DriverBean and two strings.
     */
    public boolean isDriverStateless(DriverBean arg0, String arg1, String arg2)
        throws BackendException
    {
        try {
            try {
                while (true) {
                    // Remote call through the ORB
                    if(!Util.isLocal(this)) {
                        InputStream in = null;
                        try
                        {
                            try
                            {
                                OutputStream out = (OutputStream)_request("isDriverStateless", true);

                                out.write_value((Serializable) arg0,
                                        class$com$norterix$ideasconnector$common$bean$DriverBean != null
                                        ? class$com$norterix$ideasconnector$common$bean$DriverBean
                                        : (class$com$norterix$ideasconnector$common$bean$DriverBean = class$("com.norterix.ideasconnector.common.bean.DriverBean")));
                                out.write_value(arg1,
                                        class$java$lang$String != null ? class$java$lang$String
                                        : (class$java$lang$String = class$("java.lang.String")));
                                out.write_value(arg2,
                                        class$java$lang$String != null ? class$java$lang$String
                                        : (class$java$lang$String = class$("java.lang.String")));

                                in = (InputStream) _invoke(out);

                                // The boolean is read with read_boolean rather than read_value,
                                // since a primitive is not sent as a value type.
                                boolean $result = in.read_boolean();

                                return $result;
                            }
                            catch(ApplicationException ex)
                            {
                                in = (InputStream) ex.getInputStream();
                                String _exId = in.read_string();
                                if(_exId.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0")) {
                                    throw (BackendException) in.read_value(class$com$engiweb$toolkit$common$BackendException != null
                                            ? class$com$engiweb$toolkit$common$BackendException
                                            : (class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException")));
                                }
                                else {
                                    throw new UnexpectedException(_exId);
                                }
                            }
                            catch(RemarshalException ex)
                            {
                                // the request has to be sent again
                                continue;
                            }
                        }
                        catch(SystemException ex)
                        {
                            throw Util.mapSystemException(ex);
                        }
                        finally
                        {
                            _releaseReply(in);
                        }
                    }
                    ServantObject _so = _servant_preinvoke("isDriverStateless",
                            class$com$norterix$ideasconnector$common$interfaces$IDriver != null
                            ? class$com$norterix$ideasconnector$common$interfaces$IDriver
                            : (class$com$norterix$ideasconnector$common$interfaces$IDriver = class$("com.norterix.ideasconnector.common.interfaces.IDriver")));
                    // no local servant available: try again
                    if( _so == null)
                        continue;
                    try
                    {
                        // arguments passing
                        DriverBean arg0copy = (DriverBean)Util.copyObject(arg0, _orb());
                        // The boolean from the servant needs no copying and is returned directly.
                        boolean $result = ((IDriver)_so.servant).isDriverStateless(arg0copy, arg1, arg2);
                        // result processing
                        return $result;
                    }
                    catch(Throwable $ex)
                    {
                        Object exCopy = Util.copyObject($ex, _orb());
                        if(exCopy instanceof BackendException) {
                            throw (BackendException) exCopy;
                        }
                        else {
                            throw Util.wrapException((Throwable) exCopy);
                        }
                    }
                    finally
                    {
                        _servant_postinvoke(_so);
                    }
                }
            } catch (TransactionRolledbackException e) {
                throw new EJBTransactionRolledbackException(null, e);
            } catch (RemoteException e) {
                throw new EJBException(e);
            }
        } catch (Throwable undeclared) {
            // rethrown unchecked, whatever its declared type
            throw rethrow$(undeclared);
        }
    }

    /**
     * Sends an ObjectClassFieldBean, an ObjectClassBean and three strings and returns nothing.
     */
    public void modifyField(ObjectClassFieldBean arg0, ObjectClassBean arg1, String arg2, String arg3, String arg4)
        throws BackendException
    {
        try {
            try {
                while (true) {
                    // Remote call through the ORB
                    if(!Util.isLocal(this)) {
                        InputStream in = null;
                        try
                        {
                            try
                            {
                                OutputStream out = (OutputStream)_request("modifyField", true);

                                out.write_value((Serializable) arg0,
                                        class$com$norterix$ideasconnector$common$bean$ObjectClassFieldBean != null
                                        ? class$com$norterix$ideasconnector$common$bean$ObjectClassFieldBean
                                        : (class$com$norterix$ideasconnector$common$bean$ObjectClassFieldBean = class$("com.norterix.ideasconnector.common.bean.ObjectClassFieldBean")));
                                out.write_value((Serializable) arg1,
                                        class$com$norterix$ideasconnector$common$bean$ObjectClassBean != null
                                        ? class$com$norterix$ideasconnector$common$bean$ObjectClassBean
                                        : (class$com$norterix$ideasconnector$common$bean$ObjectClassBean = class$("com.norterix.ideasconnector.common.bean.ObjectClassBean")));
                                out.write_value(arg2,
                                        class$java$lang$String != null ? class$java$lang$String
                                        : (class$java$lang$String = class$("java.lang.String")));
                                out.write_value(arg3,
                                        class$java$lang$String != null ? class$java$lang$String
                                        : (class$java$lang$String = class$("java.lang.String")));
                                out.write_value(arg4,
                                        class$java$lang$String != null ? class$java$lang$String
                                        : (class$java$lang$String = class$("java.lang.String")));

                                _invoke(out);
                                return;
                            }
                            catch(ApplicationException ex)
                            {
                                in = (InputStream) ex.getInputStream();
                                String _exId = in.read_string();
                                if(_exId.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0")) {
                                    throw (BackendException) in.read_value(class$com$engiweb$toolkit$common$BackendException != null
                                            ? class$com$engiweb$toolkit$common$BackendException
                                            : (class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException")));
                                }
                                else {
                                    throw new UnexpectedException(_exId);
                                }
                            }
                            catch(RemarshalException ex)
                            {
                                // the request has to be sent again
                                continue;
                            }
                        }
                        catch(SystemException ex)
                        {
                            throw Util.mapSystemException(ex);
                        }
                        finally
                        {
                            _releaseReply(in);
                        }
                    }
                    ServantObject _so = _servant_preinvoke("modifyField",
                            class$com$norterix$ideasconnector$common$interfaces$IDriver != null
                            ? class$com$norterix$ideasconnector$common$interfaces$IDriver
                            : (class$com$norterix$ideasconnector$common$interfaces$IDriver = class$("com.norterix.ideasconnector.common.interfaces.IDriver")));
                    // no local servant available: try again
                    if( _so == null)
                        continue;
                    try
                    {
                        // arguments passing
                        Object[] $arg = Util.copyObjects(new Object[] { arg0, arg1 }, _orb());
                        ObjectClassFieldBean arg0copy = (ObjectClassFieldBean)$arg[0];
                        ObjectClassBean arg1copy = (ObjectClassBean)$arg[1];
                        ((IDriver)_so.servant).modifyField(arg0copy, arg1copy, arg2, arg3, arg4);
                        return;
                    }
                    catch(Throwable $ex)
                    {
                        Object exCopy = Util.copyObject($ex, _orb());
                        if(exCopy instanceof BackendException) {
                            throw (BackendException) exCopy;
                        }
                        else {
                            throw Util.wrapException((Throwable) exCopy);
                        }
                    }
                    finally
                    {
                        _servant_postinvoke(_so);
                    }
                }
            } catch (TransactionRolledbackException e) {
                throw new EJBTransactionRolledbackException(null, e);
            } catch (RemoteException e) {
                throw new EJBException(e);
            }
        } catch (Throwable undeclared) {
            // rethrown unchecked, whatever its declared type
            throw rethrow$(undeclared);
        }
    }

    /**
     * First modify overload: a String, a BeanList, a DriverBean and three more strings, with no
     * result. On the remote path a SystemException is stored in sysex instead of being thrown, and
     * is mapped only after the finally has released the reply.
     */
    public void modify(String ideasDriverID, com.engiweb.pm.entity.BeanList connectorList, com.norterix.ideasconnector.common.bean.DriverBean driver, String password, String confirmPassword, String oldPassword) throws com.engiweb.toolkit.common.BackendException {
        try {
            try {
                while (true) {
                    if(!Util.isLocal(this)) {

                        InputStream in = null;
                        org.omg.CORBA.SystemException sysex = null;
                        try {
                            // Overloaded, so the operation name is the mangled form listing all
                            // six parameter types; the same string is used for the local servant
                            // lookup.
                            OutputStream out = (OutputStream)_request("modify__CORBA_WStringValue__com_engiweb_pm_entity_BeanList__com_norterix_ideasconnector_common_bean_DriverBean__CORBA_WStringValue__CORBA_WStringValue__CORBA_WStringValue",true);
                            out.write_value((java.io.Serializable)ideasDriverID, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
                            out.write_value((java.io.Serializable)connectorList, class$com$engiweb$pm$entity$BeanList != null ? class$com$engiweb$pm$entity$BeanList : (class$com$engiweb$pm$entity$BeanList = class$("com.engiweb.pm.entity.BeanList")));
                            out.write_value((java.io.Serializable)driver, class$com$norterix$ideasconnector$common$bean$DriverBean != null ? class$com$norterix$ideasconnector$common$bean$DriverBean : (class$com$norterix$ideasconnector$common$bean$DriverBean = class$("com.norterix.ideasconnector.common.bean.DriverBean")));
                            out.write_value((java.io.Serializable)password, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
                            out.write_value((java.io.Serializable)confirmPassword, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
                            out.write_value((java.io.Serializable)oldPassword, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
                            // On success sysex stays null and the check after the finally returns.
                            _invoke(out);
                        } catch(org.omg.CORBA.portable.ApplicationException ex) {
                            try {
                                in = (InputStream)ex.getInputStream();
                                String id = in.read_string();
                                if(id.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0"))
                                    throw (com.engiweb.toolkit.common.BackendException)in.read_value(class$com$engiweb$toolkit$common$BackendException != null ? class$com$engiweb$toolkit$common$BackendException : (class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException")));
                                else
                                throw new UnexpectedException(id);
                            } catch(org.omg.CORBA.SystemException readEx) {
                                // A system exception while decoding the user exception is kept in
                                // sysex too, so mapping happens after the release.
                                sysex = readEx;
                            }
                        } catch(org.omg.CORBA.portable.RemarshalException ex) {
                            // the request has to be sent again
                            continue;
                        } catch(org.omg.CORBA.SystemException ex) {
                            sysex = ex;
                        } finally {
                            _releaseReply(in);
                        }
                        // Example: a system exception during _invoke sets sysex, the finally
                        // releases in, which is still null, and this throws the mapped exception;
                        // with no exception sysex is null and the call returns.
                        if(sysex != null)
                            throw Util.mapSystemException(sysex);
                        else
                        return;
                    }
                    ServantObject so = _servant_preinvoke("modify__CORBA_WStringValue__com_engiweb_pm_entity_BeanList__com_norterix_ideasconnector_common_bean_DriverBean__CORBA_WStringValue__CORBA_WStringValue__CORBA_WStringValue", class$com$norterix$ideasconnector$common$interfaces$IDriver != null ? class$com$norterix$ideasconnector$common$interfaces$IDriver : (class$com$norterix$ideasconnector$common$interfaces$IDriver = class$("com.norterix.ideasconnector.common.interfaces.IDriver")));
                    if(so != null) {
                        // Only the BeanList and DriverBean are copied; the four String parameters
                        // go through unchanged.
                        Object arguments[] = {
                            connectorList, driver
                        };
                        try {
                            Object copies[] = Util.copyObjects(arguments, _orb());
                            com.engiweb.pm.entity.BeanList _connectorList = (com.engiweb.pm.entity.BeanList)copies[0];
                            com.norterix.ideasconnector.common.bean.DriverBean _driver = (com.norterix.ideasconnector.common.bean.DriverBean)copies[1];
                            ((IDriver)so.servant).modify(ideasDriverID, _connectorList, _driver, password, confirmPassword, oldPassword);
                        } catch(Throwable thr) {
                            Throwable clone = (Throwable)Util.copyObject(thr, _orb());
                            if(clone instanceof com.engiweb.toolkit.common.BackendException)
                                throw (com.engiweb.toolkit.common.BackendException)clone;
                            else
                            throw Util.wrapException(clone);
                        } finally {
                            _servant_postinvoke(so);
                        }
                        // Reached after the servant call succeeds and the finally has ended the
                        // invocation.
                        return;
                    }
                }
            } catch(TransactionRolledbackException tre) {
                throw new EJBTransactionRolledbackException(null, tre);
            } catch(RemoteException re) {
                throw new EJBException(re);
            }
        } catch(Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Second modify overload, without the leading String; its mangled operation name begins with
     * the BeanList type, which separates it from the six-argument form.
     */
    public void modify(com.engiweb.pm.entity.BeanList connectorList, com.norterix.ideasconnector.common.bean.DriverBean driver, String password, String confirmPassword, String oldPassword) throws com.engiweb.toolkit.common.BackendException {
        try {
            try {
                while (true) {
                    if(!Util.isLocal(this)) {

                        InputStream in = null;
                        org.omg.CORBA.SystemException sysex = null;
                        try {
                            OutputStream out = (OutputStream)_request("modify__com_engiweb_pm_entity_BeanList__com_norterix_ideasconnector_common_bean_DriverBean__CORBA_WStringValue__CORBA_WStringValue__CORBA_WStringValue",true);
                            out.write_value((java.io.Serializable)connectorList, class$com$engiweb$pm$entity$BeanList != null ? class$com$engiweb$pm$entity$BeanList : (class$com$engiweb$pm$entity$BeanList = class$("com.engiweb.pm.entity.BeanList")));
                            out.write_value((java.io.Serializable)driver, class$com$norterix$ideasconnector$common$bean$DriverBean != null ? class$com$norterix$ideasconnector$common$bean$DriverBean : (class$com$norterix$ideasconnector$common$bean$DriverBean = class$("com.norterix.ideasconnector.common.bean.DriverBean")));
                            out.write_value((java.io.Serializable)password, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
                            out.write_value((java.io.Serializable)confirmPassword, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
                            out.write_value((java.io.Serializable)oldPassword, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
                            _invoke(out);
                        } catch(org.omg.CORBA.portable.ApplicationException ex) {
                            try {
                                in = (InputStream)ex.getInputStream();
                                String id = in.read_string();
                                if(id.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0"))
                                    throw (com.engiweb.toolkit.common.BackendException)in.read_value(class$com$engiweb$toolkit$common$BackendException != null ? class$com$engiweb$toolkit$common$BackendException : (class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException")));
                                else
                                throw new UnexpectedException(id);
                            } catch(org.omg.CORBA.SystemException readEx) {
                                sysex = readEx;
                            }
                        } catch(org.omg.CORBA.portable.RemarshalException ex) {
                            // the request has to be sent again
                            continue;
                        } catch(org.omg.CORBA.SystemException ex) {
                            sysex = ex;
                        } finally {
                            _releaseReply(in);
                        }
                        // As in the other overload: mapped and thrown if a system exception was
                        // stored, otherwise a plain return.
                        if(sysex != null)
                            throw Util.mapSystemException(sysex);
                        else
                        return;
                    }
                    ServantObject so = _servant_preinvoke("modify__com_engiweb_pm_entity_BeanList__com_norterix_ideasconnector_common_bean_DriverBean__CORBA_WStringValue__CORBA_WStringValue__CORBA_WStringValue", class$com$norterix$ideasconnector$common$interfaces$IDriver != null ? class$com$norterix$ideasconnector$common$interfaces$IDriver : (class$com$norterix$ideasconnector$common$interfaces$IDriver = class$("com.norterix.ideasconnector.common.interfaces.IDriver")));
                    if(so != null) {
                        Object arguments[] = {
                            connectorList, driver
                        };
                        try {
                            // copies[0] is the connector list and copies[1] the driver; the three
                            // strings pass as they are.
                            Object copies[] = Util.copyObjects(arguments, _orb());
                            com.engiweb.pm.entity.BeanList _connectorList = (com.engiweb.pm.entity.BeanList)copies[0];
                            com.norterix.ideasconnector.common.bean.DriverBean _driver = (com.norterix.ideasconnector.common.bean.DriverBean)copies[1];
                            ((IDriver)so.servant).modify(_connectorList, _driver, password, confirmPassword, oldPassword);
                        } catch(Throwable thr) {
                            Throwable clone = (Throwable)Util.copyObject(thr, _orb());
                            if(clone instanceof com.engiweb.toolkit.common.BackendException)
                                throw (com.engiweb.toolkit.common.BackendException)clone;
                            else
                            throw Util.wrapException(clone);
                        } finally {
                            _servant_postinvoke(so);
                        }
                        return;
                    }
                }
            } catch(TransactionRolledbackException tre) {
                throw new EJBTransactionRolledbackException(null, tre);
            } catch(RemoteException re) {
                throw new EJBException(re);
            }
        } catch(Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Sends a ConnectorBean, a ChannelMode and two strings and returns a primitive boolean, with
     * the stored-sysex layout of modify.
     */
    public boolean createDefaultConnectorMapping(com.norterix.ideasconnector.common.bean.ConnectorBean connector, com.norterix.ideasconnector.common.enums.ChannelMode channelMode, String ideasDriverId, String ideasDriverPassword) throws com.engiweb.toolkit.common.BackendException {
        try {
            try {
                while (true) {
                    if(!Util.isLocal(this)) {

                        InputStream in = null;
                        org.omg.CORBA.SystemException sysex = null;
                        try {
                            OutputStream out = (OutputStream)_request("createDefaultConnectorMapping",true);
                            out.write_value((java.io.Serializable)connector, class$com$norterix$ideasconnector$common$bean$ConnectorBean != null ? class$com$norterix$ideasconnector$common$bean$ConnectorBean : (class$com$norterix$ideasconnector$common$bean$ConnectorBean = class$("com.norterix.ideasconnector.common.bean.ConnectorBean")));
                            out.write_value((java.io.Serializable)channelMode, class$com$norterix$ideasconnector$common$enums$ChannelMode != null ? class$com$norterix$ideasconnector$common$enums$ChannelMode : (class$com$norterix$ideasconnector$common$enums$ChannelMode = class$("com.norterix.ideasconnector.common.enums.ChannelMode")));
                            out.write_value((java.io.Serializable)ideasDriverId, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
                            out.write_value((java.io.Serializable)ideasDriverPassword, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
                            in = (InputStream)_invoke(out);
                            // The result is a primitive read with read_boolean and returned
                            // straight from the try.
                            boolean result = in.read_boolean();
                            return result;
                        } catch(org.omg.CORBA.portable.ApplicationException ex) {
                            try {
                                in = (InputStream)ex.getInputStream();
                                String id = in.read_string();
                                if(id.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0"))
                                    throw (com.engiweb.toolkit.common.BackendException)in.read_value(class$com$engiweb$toolkit$common$BackendException != null ? class$com$engiweb$toolkit$common$BackendException : (class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException")));
                                else
                                throw new UnexpectedException(id);
                            } catch(org.omg.CORBA.SystemException readEx) {
                                sysex = readEx;
                            }
                        } catch(org.omg.CORBA.portable.RemarshalException ex) {
                            // the request has to be sent again
                            continue;
                        } catch(org.omg.CORBA.SystemException ex) {
                            sysex = ex;
                        } finally {
                            _releaseReply(in);
                        }
                        // Only reached with sysex set: success returns earlier, a remarshal
                        // continues, and the user-exception branch either throws or stores a
                        // system exception.
                        throw Util.mapSystemException(sysex);
                    }
                    ServantObject so = _servant_preinvoke("createDefaultConnectorMapping", class$com$norterix$ideasconnector$common$interfaces$IDriver != null ? class$com$norterix$ideasconnector$common$interfaces$IDriver : (class$com$norterix$ideasconnector$common$interfaces$IDriver = class$("com.norterix.ideasconnector.common.interfaces.IDriver")));
                    if(so != null) {
                        // The ConnectorBean and ChannelMode are copied together; the two strings
                        // are not.
                        Object arguments[] = {
                            connector, channelMode
                        };
                        try {
                            Object copies[] = Util.copyObjects(arguments, _orb());
                            com.norterix.ideasconnector.common.bean.ConnectorBean _connector = (com.norterix.ideasconnector.common.bean.ConnectorBean)copies[0];
                            com.norterix.ideasconnector.common.enums.ChannelMode _channelMode = (com.norterix.ideasconnector.common.enums.ChannelMode)copies[1];
                            // The boolean result is returned without copying.
                            boolean result = ((IDriver)so.servant).createDefaultConnectorMapping(_connector, _channelMode, ideasDriverId, ideasDriverPassword);
                            return result;
                        } catch(Throwable thr) {
                            Throwable clone = (Throwable)Util.copyObject(thr, _orb());
                            if(clone instanceof com.engiweb.toolkit.common.BackendException)
                                throw (com.engiweb.toolkit.common.BackendException)clone;
                            else
                            throw Util.wrapException(clone);
                        } finally {
                            _servant_postinvoke(so);
                        }
                    }
                }
            } catch(TransactionRolledbackException tre) {
                throw new EJBTransactionRolledbackException(null, tre);
            } catch(RemoteException re) {
                throw new EJBException(re);
            }
        } catch(Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Sends a DriverBean and two strings and gets a String back.
     */
    public String checkQuery(DriverBean arg1, String arg2, String arg3) throws BackendException {
        try {
            try {
                while (true) {
                    if (!Util.isLocal(this)) {
                        InputStream in = null;
                        try {
                            try {
                                OutputStream out = (OutputStream) this._request("checkQuery", true);
                                out.write_value((Serializable) arg1, (class$com$norterix$ideasconnector$common$bean$DriverBean == null ? class$com$norterix$ideasconnector$common$bean$DriverBean = class$("com.norterix.ideasconnector.common.bean.DriverBean") : class$com$norterix$ideasconnector$common$bean$DriverBean));
                                out.write_value((Serializable) arg2, (class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String));
                                out.write_value((Serializable) arg3, (class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String));
                                in = (InputStream) this._invoke(out);
                                // The String result is read as a value with the String class.
                                return (String) in.read_value((class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String));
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
                        ServantObject so = _servant_preinvoke("checkQuery", (class$com$norterix$ideasconnector$common$interfaces$IDriver == null ? class$com$norterix$ideasconnector$common$interfaces$IDriver = class$("com.norterix.ideasconnector.common.interfaces.IDriver") : class$com$norterix$ideasconnector$common$interfaces$IDriver));
                        if (so == null) {
                            continue;
                        }
                        try {
                            // Only the DriverBean is copied.
                            DriverBean arg1_copy = (DriverBean) Util.copyObject(arg1, _orb());
                            // The String returned by the servant is passed back without copying,
                            // since a String cannot be changed.
                            return ((IDriver) so.servant).checkQuery(arg1_copy, arg2, arg3);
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
     * Sends an ObjectClassFieldBean, an ObjectClassBean, a Paging and two strings and returns a
     * BeanList.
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
                            // The three non-String arguments go into one array, are copied
                            // together and are cast back by index 0 to 2.
                            java.lang.Object[] _jacorb_args = new java.lang.Object[]{arg1, arg2, arg3};
                            _jacorb_args = Util.copyObjects(_jacorb_args, _orb());
                            ObjectClassFieldBean arg1_copy = (ObjectClassFieldBean) _jacorb_args[0];
                            ObjectClassBean arg2_copy = (ObjectClassBean) _jacorb_args[1];
                            Paging arg3_copy = (Paging) _jacorb_args[2];
                            BeanList _jacorb_result = ((IDriver) so.servant).findObjectClassField(arg1_copy, arg2_copy, arg3_copy, arg4, arg5);
                            // The servant's BeanList is copied before it is returned.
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
     * Sends an ObjectClassBean, a DriverBean, an untyped Object and two strings, returning
     * nothing.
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
                                // arg3 is declared as Object, so it is written with Util.writeAny,
                                // which marshals it as a CORBA any, instead of with write_value.
                                Util.writeAny(out, arg3);
                                out.write_value((Serializable) arg4, (class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String));
                                out.write_value((Serializable) arg5, (class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String));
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
                            // arg3 is copied along with the two beans, because its type is not
                            // known here; arg3_copy is passed on as an Object.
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

    /**
     * Sends two DriverBeans, a Paging and two strings and returns a BeanList. It has no loop: the
     * local path is tried first, and both a missing servant and a RemarshalException are handled
     * by calling findDriverChild again with the same arguments, which repeats the isLocal check.
     */
    public com.engiweb.pm.entity.BeanList findDriverChild(com.norterix.ideasconnector.common.bean.DriverBean driver, com.norterix.ideasconnector.common.bean.DriverBean driverParent, com.engiweb.pm.entity.Paging paging, java.lang.String user, java.lang.String pwd) 
        throws com.engiweb.toolkit.common.BackendException {
        try {
            try {
                // With a local servant the remote code below is not reached; the method returns or
                // throws inside this block.
                if (Util.isLocal(this)) {
                    ServantObject so = _servant_preinvoke("findDriverChild", ((class$com$norterix$ideasconnector$common$interfaces$IDriver!=null)?class$com$norterix$ideasconnector$common$interfaces$IDriver:(class$com$norterix$ideasconnector$common$interfaces$IDriver=class$("com.norterix.ideasconnector.common.interfaces.IDriver"))));
                    if (so == null) {
                        // Calls this same method again; each such call adds a stack frame until a
                        // servant is returned or isLocal turns false.
                        return findDriverChild(driver, driverParent, paging, user, pwd);
                    }
                    try {
                        // copied together so that shared references between the arguments survive
                        Object[] _arguments = Util.copyObjects(new Object[]{driver, driverParent, paging}, _orb());
                        // The copied arguments are cast straight from the array into the servant
                        // call, and the BeanList result is copied before it is returned.
                        return (com.engiweb.pm.entity.BeanList) Util.copyObject(((IDriver) so.servant).findDriverChild((com.norterix.ideasconnector.common.bean.DriverBean) _arguments[0], (com.norterix.ideasconnector.common.bean.DriverBean) _arguments[1], (com.engiweb.pm.entity.Paging) _arguments[2], (java.lang.String)user, (java.lang.String)pwd), _orb());
                    } catch (Throwable ex) {
                        Object exCopy = Util.copyObject(ex, _orb());
                        if (exCopy instanceof com.engiweb.toolkit.common.BackendException) {
                            throw (com.engiweb.toolkit.common.BackendException)exCopy;
                        }
                        throw Util.wrapException((Throwable) exCopy);
                    } finally {
                        _servant_postinvoke(so);
                    }
                }
                InputStream in = null;
                OutputStream out = null;
                try {
                    // Remote path: the request is built only when isLocal was false.
                    out = (OutputStream) _request("findDriverChild", true);
                    out.write_value((Serializable)driver, ((class$com$norterix$ideasconnector$common$bean$DriverBean!=null)?class$com$norterix$ideasconnector$common$bean$DriverBean:(class$com$norterix$ideasconnector$common$bean$DriverBean=class$("com.norterix.ideasconnector.common.bean.DriverBean"))));
                    out.write_value((Serializable)driverParent, ((class$com$norterix$ideasconnector$common$bean$DriverBean!=null)?class$com$norterix$ideasconnector$common$bean$DriverBean:(class$com$norterix$ideasconnector$common$bean$DriverBean=class$("com.norterix.ideasconnector.common.bean.DriverBean"))));
                    out.write_value((Serializable)paging, ((class$com$engiweb$pm$entity$Paging!=null)?class$com$engiweb$pm$entity$Paging:(class$com$engiweb$pm$entity$Paging=class$("com.engiweb.pm.entity.Paging"))));
                    out.write_value((Serializable)user, ((class$java$lang$String!=null)?class$java$lang$String:(class$java$lang$String=class$("java.lang.String"))));
                    out.write_value((Serializable)pwd, ((class$java$lang$String!=null)?class$java$lang$String:(class$java$lang$String=class$("java.lang.String"))));
                    in = (InputStream) _invoke(out);
                    return (com.engiweb.pm.entity.BeanList) in.read_value(((class$com$engiweb$pm$entity$BeanList!=null)?class$com$engiweb$pm$entity$BeanList:(class$com$engiweb$pm$entity$BeanList=class$("com.engiweb.pm.entity.BeanList"))));
                } catch (ApplicationException _exCopy) {
                    in = (InputStream)_exCopy.getInputStream();
                    String _id = in.read_string();
                    if (_id.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0")){    
                        throw (com.engiweb.toolkit.common.BackendException)in.read_value(((class$com$engiweb$toolkit$common$BackendException!=null)?class$com$engiweb$toolkit$common$BackendException:(class$com$engiweb$toolkit$common$BackendException=class$("com.engiweb.toolkit.common.BackendException"))));
                    } else {
                        throw new UnexpectedException(_id);
                    }
                } catch (RemarshalException _exCopy) {
                    // A remarshal request restarts the whole method through the same recursion.
                    // The recursive call is evaluated before the finally runs, so in is released
                    // only after the new attempt finishes; here in is still null, as _invoke threw
                    // before assigning it.
                    return findDriverChild(driver, driverParent, paging, user, pwd);
                } catch (SystemException _ex) {
                    throw Util.mapSystemException(_ex);
                } finally {
                    _releaseReply(in);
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
     * Returns a boxed Boolean for a DriverBean and two strings, in the same recursive, local-first
     * form as findDriverChild.
     */
    public java.lang.Boolean getDriverHasCache(com.norterix.ideasconnector.common.bean.DriverBean driver, java.lang.String user, java.lang.String pwd) 
        throws com.engiweb.toolkit.common.BackendException {
        try {
            try {
                if (Util.isLocal(this)) {
                    ServantObject so = _servant_preinvoke("getDriverHasCache", ((class$com$norterix$ideasconnector$common$interfaces$IDriver!=null)?class$com$norterix$ideasconnector$common$interfaces$IDriver:(class$com$norterix$ideasconnector$common$interfaces$IDriver=class$("com.norterix.ideasconnector.common.interfaces.IDriver"))));
                    if (so == null) {
                        // No servant: the method calls itself again with the same arguments.
                        return getDriverHasCache(driver, user, pwd);
                    }
                    try {
                        // A one-element array holds the single copied argument, the DriverBean.
                        Object[] _arguments = new Object[1];
                        _arguments[0] = Util.copyObject(driver, _orb());
                        // The Boolean from the servant is returned without copying.
                        return ((IDriver) so.servant).getDriverHasCache((com.norterix.ideasconnector.common.bean.DriverBean) _arguments[0], (java.lang.String)user, (java.lang.String)pwd);
                    } catch (Throwable ex) {
                        Object exCopy = Util.copyObject(ex, _orb());
                        if (exCopy instanceof com.engiweb.toolkit.common.BackendException) {
                            throw (com.engiweb.toolkit.common.BackendException)exCopy;
                        }
                        throw Util.wrapException((Throwable) exCopy);
                    } finally {
                        _servant_postinvoke(so);
                    }
                }
                InputStream in = null;
                OutputStream out = null;
                try {
                    out = (OutputStream) _request("getDriverHasCache", true);
                    out.write_value((Serializable)driver, ((class$com$norterix$ideasconnector$common$bean$DriverBean!=null)?class$com$norterix$ideasconnector$common$bean$DriverBean:(class$com$norterix$ideasconnector$common$bean$DriverBean=class$("com.norterix.ideasconnector.common.bean.DriverBean"))));
                    out.write_value((Serializable)user, ((class$java$lang$String!=null)?class$java$lang$String:(class$java$lang$String=class$("java.lang.String"))));
                    out.write_value((Serializable)pwd, ((class$java$lang$String!=null)?class$java$lang$String:(class$java$lang$String=class$("java.lang.String"))));
                    in = (InputStream) _invoke(out);
                    // Boolean is read as a value with its class, unlike the primitive read_boolean
                    // used by isDriverStateless.
                    return (java.lang.Boolean) in.read_value(((class$java$lang$Boolean!=null)?class$java$lang$Boolean:(class$java$lang$Boolean=class$("java.lang.Boolean"))));
                } catch (ApplicationException _exCopy) {
                    in = (InputStream)_exCopy.getInputStream();
                    String _id = in.read_string();
                    if (_id.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0")){    
                        throw (com.engiweb.toolkit.common.BackendException)in.read_value(((class$com$engiweb$toolkit$common$BackendException!=null)?class$com$engiweb$toolkit$common$BackendException:(class$com$engiweb$toolkit$common$BackendException=class$("com.engiweb.toolkit.common.BackendException"))));
                    } else {
                        throw new UnexpectedException(_id);
                    }
                } catch (RemarshalException _exCopy) {
                    // Retries by recursion; the call finishes before the finally releases in,
                    // which is still null here because _invoke threw before returning a stream.
                    return getDriverHasCache(driver, user, pwd);
                } catch (SystemException _ex) {
                    throw Util.mapSystemException(_ex);
                } finally {
                    _releaseReply(in);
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
	 * Resolves a class by name for the Class caches, using the class loader of this class. A
	 * missing class becomes NoClassDefFoundError carrying the original message; as an Error it
	 * passes the typed catches and leaves through the Throwable catches and rethrow$.
	 */
	static Class class$(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	// rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		// The cast to T is unchecked and erased at run time, so any Throwable, checked or not, is
		// thrown as the same object. At each call site T is inferred as RuntimeException, so
		// callers declare nothing extra; the RuntimeException return type only lets them write
		// throw rethrow$(x), so the path counts as ending there.
		throw (T) thrown;
	}

}

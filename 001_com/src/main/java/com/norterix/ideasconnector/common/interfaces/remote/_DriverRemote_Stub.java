package com.norterix.ideasconnector.common.interfaces.remote;

/**
 * CORBA client stub for the DriverRemote interface.
 */
public class _DriverRemote_Stub extends javax.rmi.CORBA.Stub implements com.norterix.ideasconnector.common.interfaces.remote.DriverRemote, java.rmi.Remote
{

	/**
	 * The order matters. The most-derived interface id comes first, followed by the id of the
	 * inherited IDriver interface.
	 */
	private static final java.lang.String[] _type_ids = { "RMI:com.norterix.ideasconnector.common.interfaces.remote.DriverRemote:0000000000000000",
	"RMI:com.norterix.ideasconnector.common.interfaces.IDriver:0000000000000000" };

	public java.lang.String[] _ids()
	{
		return _type_ids;
	}

	/**
	 * Class literals are kept in these static fields and are filled on demand by the class$ helper
	 * rather than at class load time.
	 */
	static java.lang.Class class$com$norterix$ideasconnector$common$bean$ObjectClassBean;
	static java.lang.Class class$com$norterix$ideasconnector$common$bean$DriverBean;
	static java.lang.Class class$java$lang$String;
	static java.lang.Class class$com$engiweb$pm$entity$BeanList;
	static java.lang.Class class$com$engiweb$toolkit$common$BackendException;
	static java.lang.Class class$com$norterix$ideasconnector$common$interfaces$IDriver;
	static java.lang.Class class$com$norterix$ideasconnector$common$enums$ChannelMode;
	static java.lang.Class class$com$norterix$ideasconnector$common$enums$EntityType;
	static java.lang.Class class$java$util$Properties;
	static java.lang.Class class$com$norterix$ideasconnector$common$bean$ObjectClassFieldBean;
	static java.lang.Class class$com$engiweb$pm$entity$Paging;
	static java.lang.Class class$java$util$List;
	static java.lang.Class class$com$norterix$ideasconnector$common$bean$DriverTypeBean;
	static java.lang.Class class$com$norterix$ideasconnector$common$bean$DriverPropertyBean;
	static java.lang.Class class$com$norterix$ideasconnector$common$bean$ConnectorBean;
	static java.lang.Class class$java$lang$Boolean;

	@Override
	public com.engiweb.pm.entity.BeanList findAllChildren(com.norterix.ideasconnector.common.bean.ObjectClassBean arg0,
	com.norterix.ideasconnector.common.bean.DriverBean arg1, java.lang.String arg2, java.lang.String arg3) throws com.engiweb.toolkit.common.BackendException
	{
		try {
			try {
				while (true) {
					// The while loop exists only for the remote retry path: a RemarshalException
					// falls through to the next iteration and rebuilds the request from scratch.
					// Also, if the local branch gets a null servant object, the loop goes round
					// again and isLocal is re-checked.
					if (!javax.rmi.CORBA.Util.isLocal(this)) {
						org.omg.CORBA_2_3.portable.InputStream in = null;
						try {
							// The second argument asks for a reply. Arguments must be written in
							// the same order and with the same declared types as the server
							// skeleton reads them.
							org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) this._request("findAllChildren",
							true);
							// Each class$ field is resolved lazily on first use and then cached.
							// Several threads may resolve the same class at once, which only
							// repeats the lookup.
							out.write_value((java.io.Serializable) arg0,
							class$com$norterix$ideasconnector$common$bean$ObjectClassBean != null ? class$com$norterix$ideasconnector$common$bean$ObjectClassBean : (class$com$norterix$ideasconnector$common$bean$ObjectClassBean = class$("com.norterix.ideasconnector.common.bean.ObjectClassBean")));
							out.write_value((java.io.Serializable) arg1,
							class$com$norterix$ideasconnector$common$bean$DriverBean != null ? class$com$norterix$ideasconnector$common$bean$DriverBean : (class$com$norterix$ideasconnector$common$bean$DriverBean = class$("com.norterix.ideasconnector.common.bean.DriverBean")));
							out.write_value((java.io.Serializable) arg2, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
							out.write_value((java.io.Serializable) arg3, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));

							in = (org.omg.CORBA_2_3.portable.InputStream) this._invoke(out);

							return (com.engiweb.pm.entity.BeanList) in.read_value(class$com$engiweb$pm$entity$BeanList != null ? class$com$engiweb$pm$entity$BeanList : (class$com$engiweb$pm$entity$BeanList = class$("com.engiweb.pm.entity.BeanList")));

						} catch (org.omg.CORBA.portable.ApplicationException ex) {
							in = (org.omg.CORBA_2_3.portable.InputStream) ex.getInputStream();
							java.lang.String _id = in.read_string();
							// The repository id is compared exactly. A server that reports any
							// other id, including another version suffix, reaches the caller as
							// UnexpectedException carrying that id.
							if (_id.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0"))
								throw (com.engiweb.toolkit.common.BackendException) in.read_value(class$com$engiweb$toolkit$common$BackendException != null ? class$com$engiweb$toolkit$common$BackendException
								: (class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException")));
							else
								throw new java.rmi.UnexpectedException(_id);
						} catch (org.omg.CORBA.portable.RemarshalException ex) {
							// retry the request
						} catch (org.omg.CORBA.SystemException ex) {
							throw javax.rmi.CORBA.Util.mapSystemException(ex);
						} finally {
							// Releasing a null reply is expected here when _invoke never returned,
							// for example on a SystemException or a remarshal.
							this._releaseReply(in);
						}
					} else {
						org.omg.CORBA.portable.ServantObject so = _servant_preinvoke("findAllChildren",
						class$com$norterix$ideasconnector$common$interfaces$IDriver != null ? class$com$norterix$ideasconnector$common$interfaces$IDriver : (class$com$norterix$ideasconnector$common$interfaces$IDriver = class$("com.norterix.ideasconnector.common.interfaces.IDriver")));
						if (so != null) {
							try {
								// Only the two bean arguments are copied; the String arguments are
								// not, because Strings are immutable. This keeps the local call
								// from sharing mutable state with the caller, so it behaves like a
								// remote call.
								java.lang.Object[] _arguments = { arg0, arg1 };
								_arguments = javax.rmi.CORBA.Util.copyObjects(_arguments, _orb());
								arg0 = (com.norterix.ideasconnector.common.bean.ObjectClassBean) _arguments[0];
								arg1 = (com.norterix.ideasconnector.common.bean.DriverBean) _arguments[1];
								com.engiweb.pm.entity.BeanList result = ((com.norterix.ideasconnector.common.interfaces.IDriver) so.servant).findAllChildren(arg0,
								arg1, arg2, arg3);
								return (com.engiweb.pm.entity.BeanList) javax.rmi.CORBA.Util.copyObject(result, _orb());
							} catch (java.lang.Throwable ex) {
								// The exception is copied before it is inspected so the caller
								// never gets an object graph shared with the servant. Only
								// BackendException passes through as itself; any other throwable
								// is wrapped.
								java.lang.Throwable exCopy = (java.lang.Throwable) javax.rmi.CORBA.Util.copyObject(ex, _orb());
								if (exCopy instanceof com.engiweb.toolkit.common.BackendException)
									throw (com.engiweb.toolkit.common.BackendException) exCopy;
								throw javax.rmi.CORBA.Util.wrapException(exCopy);
							} finally {
								// This must run on every exit from a successful
								// _servant_preinvoke, or the ORB's local dispatch state is never
								// released.
								_servant_postinvoke(so);
							}
						}
					}
				}
			} catch (javax.transaction.TransactionRolledbackException e) {
				// The rolled-back case must be caught before RemoteException, which is its
				// superclass, so that it maps to the more specific EJB exception.
				throw new javax.ejb.EJBTransactionRolledbackException(null, e);
			} catch (java.rmi.RemoteException e) {
				throw new javax.ejb.EJBException(e);
			}
		} catch (java.lang.Throwable undeclared$) {
			// Anything not declared by the method, including BackendException thrown from the
			// inner blocks, passes through rethrow$. That helper decides what reaches the caller.
			throw rethrow$(undeclared$);
		}

	}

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
					// Each pass re-checks whether the target is in the same process. The local
					// path calls the servant directly, while the remote path marshals through the
					// ORB.
					if (!javax.rmi.CORBA.Util.isLocal(this)) {
						org.omg.CORBA_2_3.portable.InputStream in = null;
						try {
							org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) this._request("findObjectClassByChannelMode",
							true);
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
							// The result is read with BeanList as the expected type, so the server
							// must marshal the same declared type it returns.
							return (com.engiweb.pm.entity.BeanList) in.read_value(class$com$engiweb$pm$entity$BeanList != null ? class$com$engiweb$pm$entity$BeanList : (class$com$engiweb$pm$entity$BeanList = class$("com.engiweb.pm.entity.BeanList")));
						} catch (org.omg.CORBA.portable.ApplicationException ex) {
							in = (org.omg.CORBA_2_3.portable.InputStream) ex.getInputStream();
							java.lang.String _id = in.read_string();

							if (_id.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0"))
								throw (com.engiweb.toolkit.common.BackendException) in.read_value(class$com$engiweb$toolkit$common$BackendException != null ? class$com$engiweb$toolkit$common$BackendException
								: (class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException")));
							else
								throw new java.rmi.UnexpectedException(_id);
						} catch (org.omg.CORBA.portable.RemarshalException ex) {
							// retry the request
						} catch (org.omg.CORBA.SystemException ex) {
							throw javax.rmi.CORBA.Util.mapSystemException(ex);
						} finally {
							this._releaseReply(in);
						}
					} else {
						// The operation name must match the remote branch's request name, since
						// the ORB may use it for authorization or interception of local calls.
						org.omg.CORBA.portable.ServantObject so = _servant_preinvoke("findObjectClassByChannelMode",
						class$com$norterix$ideasconnector$common$interfaces$IDriver != null ? class$com$norterix$ideasconnector$common$interfaces$IDriver : (class$com$norterix$ideasconnector$common$interfaces$IDriver = class$("com.norterix.ideasconnector.common.interfaces.IDriver")));
						if (so != null) {
							try {
								// All four non-String arguments are copied, including the two
								// enums, because they are sent by value just as they would be over
								// the wire.
								java.lang.Object[] _arguments = { arg0, arg1, arg2, arg3 };
								_arguments = javax.rmi.CORBA.Util.copyObjects(_arguments, _orb());
								arg0 = (com.norterix.ideasconnector.common.enums.ChannelMode) _arguments[0];
								arg1 = (com.norterix.ideasconnector.common.enums.EntityType) _arguments[1];
								arg2 = (com.norterix.ideasconnector.common.bean.ObjectClassBean) _arguments[2];
								arg3 = (com.norterix.ideasconnector.common.bean.DriverBean) _arguments[3];
								com.engiweb.pm.entity.BeanList result = ((com.norterix.ideasconnector.common.interfaces.IDriver) so.servant).findObjectClassByChannelMode(
								arg0, arg1, arg2, arg3, arg4, arg5);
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

}

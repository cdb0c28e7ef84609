/*
 * Client-side RMI-IIOP proxy for UserEventErcRemote, offering modify, find and delete. Each method
 * loops: if the target lives in another ORB it marshals the arguments into a request, invokes it
 * and reads back the result or a BackendException; if the target is local it fetches the servant
 * and passes it ORB copies of the mutable arguments. A RemarshalException or a null servant
 * restarts the loop. Class objects needed for marshalling are loaded lazily into shared static
 * fields. Rolled-back transactions and other remote failures reach the caller as EJB runtime
 * exceptions.
 */
package com.norterix.ideasconnector.common.interfaces.remote;

import com.norterix.ideasconnector.common.bean.UserEventErcBean;
import com.norterix.ideasconnector.common.interfaces.IUserEventErc;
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

public class _UserEventErcRemote_Stub extends Stub implements UserEventErcRemote, Remote {

	/**
	 * Repository IDs for the remote interface followed by IUserEventErc, reported to the ORB
	 * through _ids().
	 */
	private static final String _type_ids[] = {
		"RMI:com.norterix.ideasconnector.common.interfaces.remote.UserEventErcRemote:0000000000000000",
		"RMI:com.norterix.ideasconnector.common.interfaces.IUserEventErc:0000000000000000"
	};

	/**
	 * Returns the shared static array itself, so callers must not modify it.
	 */
	public String[] _ids() {
		return _type_ids;
	}

	public void modify(com.norterix.ideasconnector.common.bean.UserEventErcBean con, com.engiweb.pm.entity.Paging paging, java.lang.String s0, java.lang.String s1)
		throws com.engiweb.toolkit.common.BackendException
	{
		try {
		// The loop ends only by return or throw; each continue rebuilds the call from scratch,
		// re-marshalling every argument.
		while(true){
			// Util.isLocal is true when the stub is connected to a servant in the same ORB, which
			// selects the direct-call branch below.
			if(!Util.isLocal(this)) {
				InputStream in = null;
				try {
					try {
						// The true flag asks for a reply; modify expects no result, but the reply
						// still carries any exception.
						OutputStream out = (OutputStream)this._request("modify", true);
						// Each ternary loads the Class on first use and caches it in a static
						// field; two threads racing here only repeat the lookup.
						out.write_value((Serializable)con, (userEventErcBeanClass != null) ? userEventErcBeanClass : (userEventErcBeanClass = loadClass("com.norterix.ideasconnector.common.bean.UserEventErcBean")));
						out.write_value((Serializable)paging, (pagingClass != null) ? pagingClass : (pagingClass = loadClass("com.engiweb.pm.entity.Paging")));
						out.write_value(s0, (stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String")));
						out.write_value(s1, (stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String")));
						this._invoke(out);
						// No result is read, so in stays null and the finally block releases a
						// null reply.
						return;
					} catch(ApplicationException applicationException) {
						in = (InputStream)applicationException.getInputStream();
						// A user-exception reply begins with its repository ID; only the
						// BackendException ID is accepted, anything else becomes
						// UnexpectedException, a RemoteException that the outer catch turns into
						// EJBException.
						String s = in.read_string();
						if(!s.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0")) throw new UnexpectedException(s);
						throw (BackendException)in.read_value((backendExceptionClass != null) ? backendExceptionClass : (backendExceptionClass = loadClass("com.engiweb.toolkit.common.BackendException")));
					} catch(RemarshalException remarshalException) {
						// The ORB signals that the request must be sent again, so the loop
						// marshals it anew.
						continue;
					}
				} catch(SystemException systemException) {
					// Converts the CORBA system exception into a Java exception, usually a
					// RemoteException handled by the outer catches.
					throw Util.mapSystemException(systemException);
				} finally {
					// Runs on every exit path, including the null stream of a void call.
					_releaseReply(in);
				}

			} else {
			// Requests the local servant typed as IUserEventErc; a null result means it cannot be
			// used directly, and the loop tests locality again.
			ServantObject _so = _servant_preinvoke("modify", (iUserEventErcClass != null) ? iUserEventErcClass : (iUserEventErcClass = loadClass("com.norterix.ideasconnector.common.interfaces.IUserEventErc")));
				if(_so == null) continue;
				try {
					// Copying both arguments in one call keeps any references they share, and
					// stops the servant from altering the caller's objects; Strings are immutable
					// and passed through unchanged.
					Object obj[] = Util.copyObjects(new Object[] {con, paging}, _orb());
					UserEventErcBean userEventErcBeanCopy = (UserEventErcBean)obj[0];
					Paging pagingCopy = (Paging)obj[1];
					java.lang.String s0Copy = s0;
					java.lang.String s1Copy = s1;
					((IUserEventErc)_so.servant).modify(userEventErcBeanCopy, pagingCopy, s0Copy, s1Copy);
					return;
				} catch(Throwable throwable) {
					// The exception is copied as well, so the caller shares no state with the
					// servant; a BackendException is rethrown as declared, and anything else
					// becomes a RemoteException through Util.wrapException.
					Object exCopy = Util.copyObject(throwable, _orb());
					if(exCopy instanceof BackendException) throw (BackendException)exCopy;
					throw Util.wrapException((Throwable) exCopy);
				} finally {
					// Every non-null _servant_preinvoke must be paired with this call, whether the
					// invocation returns or throws.
					_servant_postinvoke(_so);
				}

			}
		}
		}
		catch(TransactionRolledbackException ex) { throw new EJBTransactionRolledbackException(null, ex); }
		catch(RemoteException ex) {
			// Any other RemoteException, such as UnexpectedException or a mapped system exception,
			// surfaces as an unchecked EJBException; TransactionRolledbackException is caught
			// first because it is also a RemoteException.
			throw new EJBException(ex);
		}
	}

	public com.engiweb.pm.entity.BeanList find(com.norterix.ideasconnector.common.bean.UserEventErcBean con, com.engiweb.pm.entity.Paging paging, java.lang.String s0, java.lang.String s1)
		throws com.engiweb.toolkit.common.BackendException
	{
		try {
		while(true){
			if(!Util.isLocal(this)) {
				InputStream in = null;
				try {
					try {
						OutputStream out = (OutputStream)this._request("find", true);
						out.write_value((Serializable)con, (userEventErcBeanClass != null) ? userEventErcBeanClass : (userEventErcBeanClass = loadClass("com.norterix.ideasconnector.common.bean.UserEventErcBean")));
						out.write_value((Serializable)paging, (pagingClass != null) ? pagingClass : (pagingClass = loadClass("com.engiweb.pm.entity.Paging")));
						out.write_value(s0, (stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String")));
						out.write_value(s1, (stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String")));
						in = (InputStream)this._invoke(out);
						// The result is unmarshalled as a BeanList value; a null list sent by the
						// server comes back as null.
						return (com.engiweb.pm.entity.BeanList)in.read_value((beanListClass != null) ? beanListClass : (beanListClass = loadClass("com.engiweb.pm.entity.BeanList")));
					} catch(ApplicationException applicationException) {
						in = (InputStream)applicationException.getInputStream();
						String s = in.read_string();
						if(!s.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0")) throw new UnexpectedException(s);
						throw (BackendException)in.read_value((backendExceptionClass != null) ? backendExceptionClass : (backendExceptionClass = loadClass("com.engiweb.toolkit.common.BackendException")));
					} catch(RemarshalException remarshalException) {
						continue;
					}
				} catch(SystemException systemException) {
					throw Util.mapSystemException(systemException);
				} finally {
					_releaseReply(in);
				}

			} else {
			ServantObject _so = _servant_preinvoke("find", (iUserEventErcClass != null) ? iUserEventErcClass : (iUserEventErcClass = loadClass("com.norterix.ideasconnector.common.interfaces.IUserEventErc")));
				if(_so == null) continue;
				try {
					Object obj[] = Util.copyObjects(new Object[] {con, paging}, _orb());
					UserEventErcBean userEventErcBeanCopy = (UserEventErcBean)obj[0];
					Paging pagingCopy = (Paging)obj[1];
					java.lang.String s0Copy = s0;
					java.lang.String s1Copy = s1;
					// The servant's returned list is also copied, so the caller cannot reach
					// objects the servant still holds.
					BeanList retCopy = (BeanList)Util.copyObject(((IUserEventErc)_so.servant).find(userEventErcBeanCopy, pagingCopy, s0Copy, s1Copy), _orb());
					return retCopy;
				} catch(Throwable throwable) {
					Object exCopy = Util.copyObject(throwable, _orb());
					if(exCopy instanceof BackendException) throw (BackendException)exCopy;
					throw Util.wrapException((Throwable) exCopy);
				} finally {
					_servant_postinvoke(_so);
				}

			}
		}
		}
		catch(TransactionRolledbackException ex) { throw new EJBTransactionRolledbackException(null, ex); }
		catch(RemoteException ex) {
			throw new EJBException(ex);
		}
	}

	public void delete(com.engiweb.pm.entity.BeanList list, java.lang.String s0, java.lang.String s1, java.lang.String s2)
		throws com.engiweb.toolkit.common.BackendException
	{
		try {
		while(true){
			if(!Util.isLocal(this)) {
				InputStream in = null;
				try {
					try {
						OutputStream out = (OutputStream)this._request("delete", true);
						// The whole BeanList is marshalled as one value, followed by the three
						// strings in the order the server reads them.
						out.write_value((Serializable)list, (beanListClass != null) ? beanListClass : (beanListClass = loadClass("com.engiweb.pm.entity.BeanList")));
						out.write_value(s0, (stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String")));
						out.write_value(s1, (stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String")));
						out.write_value(s2, (stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String")));
						this._invoke(out);
						return;
					} catch(ApplicationException applicationException) {
						in = (InputStream)applicationException.getInputStream();
						String s = in.read_string();
						if(!s.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0")) throw new UnexpectedException(s);
						throw (BackendException)in.read_value((backendExceptionClass != null) ? backendExceptionClass : (backendExceptionClass = loadClass("com.engiweb.toolkit.common.BackendException")));
					} catch(RemarshalException remarshalException) {
						continue;
					}
				} catch(SystemException systemException) {
					throw Util.mapSystemException(systemException);
				} finally {
					_releaseReply(in);
				}

			} else {
			ServantObject _so = _servant_preinvoke("delete", (iUserEventErcClass != null) ? iUserEventErcClass : (iUserEventErcClass = loadClass("com.norterix.ideasconnector.common.interfaces.IUserEventErc")));
				if(_so == null) continue;
				try {
					// Only the list needs copying here; the three strings are immutable.
					BeanList listCopy = (BeanList)Util.copyObject(list, _orb());
					java.lang.String s0Copy = s0;
					java.lang.String s1Copy = s1;
					java.lang.String s2Copy = s2;
					((IUserEventErc)_so.servant).delete(listCopy, s0Copy, s1Copy, s2Copy);
					return;
				} catch(Throwable throwable) {
					Object exCopy = Util.copyObject(throwable, _orb());
					if(exCopy instanceof BackendException) throw (BackendException)exCopy;
					throw Util.wrapException((Throwable) exCopy);
				} finally {
					_servant_postinvoke(_so);
				}

			}
		}
		}
		catch(TransactionRolledbackException ex) { throw new EJBTransactionRolledbackException(null, ex); }
		catch(RemoteException ex) {
			throw new EJBException(ex);
		}
	}

	/**
	 * Turns the checked ClassNotFoundException into NoClassDefFoundError so the lookup can be used
	 * inside the caching expressions.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch(ClassNotFoundException classNotFoundException) {
			throw new NoClassDefFoundError(classNotFoundException.getMessage());
		}
	}

	/**
	 * Class caches shared by every instance and method; each stays null until its first use.
	 */
	static Class userEventErcBeanClass;
	static Class pagingClass;
	static Class stringClass;
	static Class backendExceptionClass;
	static Class iUserEventErcClass;
	static Class beanListClass;
}

package com.norterix.ideasconnector.common.interfaces.remote;
import com.norterix.ideasconnector.common.interfaces.IDriver;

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
 * Client-side stub for DriverRemote. Each call either goes to a servant in the same ORB, copying
 * arguments and results, or is marshalled over IIOP. Both paths surface BackendException unchanged
 * and turn other remote failures into EJB runtime exceptions.
 */
public class _DriverRemote_Stub extends Stub implements DriverRemote, Remote {

	/**
	 * Lazily filled class caches, resolved by name on first use through class$.
	 */
	static Class class$com$norterix$ideasconnector$common$bean$DriverBean;
	static Class class$java$lang$String;
	static Class class$com$engiweb$pm$entity$BeanList;
	static Class class$com$engiweb$toolkit$common$BackendException;
	static Class class$com$norterix$ideasconnector$common$interfaces$IDriver;
	static Class class$com$engiweb$pm$entity$Paging;
	static Class class$java$lang$Boolean;

    public com.engiweb.pm.entity.BeanList findDriverChild(com.norterix.ideasconnector.common.bean.DriverBean driver, com.norterix.ideasconnector.common.bean.DriverBean driverParent, com.engiweb.pm.entity.Paging paging, java.lang.String user, java.lang.String pwd) 
        throws com.engiweb.toolkit.common.BackendException {
        try {
            try {
                if (Util.isLocal(this)) {
                    // A null ServantObject means the servant cannot be called locally right now.
                    ServantObject so = _servant_preinvoke("findDriverChild", ((class$com$norterix$ideasconnector$common$interfaces$IDriver!=null)?class$com$norterix$ideasconnector$common$interfaces$IDriver:(class$com$norterix$ideasconnector$common$interfaces$IDriver=class$("com.norterix.ideasconnector.common.interfaces.IDriver"))));
                    if (so == null) {
                        // No local servant is available after all, so calling the method again
                        // retries the call. The retry can then take the remote path.
                        return findDriverChild(driver, driverParent, paging, user, pwd);
                    }
                    try {
                        // copied together so that shared references between the arguments survive
                        Object[] _arguments = Util.copyObjects(new Object[]{driver, driverParent, paging}, _orb());
                        // The returned list is copied as well, so later changes by the caller
                        // cannot reach the servant's data.
                        return (com.engiweb.pm.entity.BeanList) Util.copyObject(((IDriver) so.servant).findDriverChild((com.norterix.ideasconnector.common.bean.DriverBean) _arguments[0], (com.norterix.ideasconnector.common.bean.DriverBean) _arguments[1], (com.engiweb.pm.entity.Paging) _arguments[2], (java.lang.String)user, (java.lang.String)pwd), _orb());
                    } catch (Throwable ex) {
                        // The exception is copied before it is rethrown, so the caller does not
                        // share object state with the servant. A copied BackendException keeps its
                        // declared type. Everything else is wrapped for the caller.
                        Object exCopy = Util.copyObject(ex, _orb());
                        if (exCopy instanceof com.engiweb.toolkit.common.BackendException) {
                            throw (com.engiweb.toolkit.common.BackendException)exCopy;
                        }
                        throw Util.wrapException((Throwable) exCopy);
                    } finally {
                        // Must run on every exit, including exceptions, to pair with the
                        // _servant_preinvoke call above.
                        _servant_postinvoke(so);
                    }
                }
                InputStream in = null;
                OutputStream out = null;
                try {
                    // The true flag means a reply is expected. The values below must be written in
                    // exactly the order, and with the declared types, that the server side reads
                    // them, or the request will not unmarshal.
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
                    // An application exception reply starts with the repository id of the thrown
                    // type. Only the id compared here is turned back into a BackendException. Any
                    // other id becomes an UnexpectedException that carries the id as its message.
                    String _id = in.read_string();
                    if (_id.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0")){    
                        throw (com.engiweb.toolkit.common.BackendException)in.read_value(((class$com$engiweb$toolkit$common$BackendException!=null)?class$com$engiweb$toolkit$common$BackendException:(class$com$engiweb$toolkit$common$BackendException=class$("com.engiweb.toolkit.common.BackendException"))));
                    } else {
                        throw new UnexpectedException(_id);
                    }
                } catch (RemarshalException _exCopy) {
                    // The ORB asked for the request to be sent again, for example after a location
                    // forward. Calling the method again repeats the whole call, including the
                    // local check, with the same arguments.
                    return findDriverChild(driver, driverParent, paging, user, pwd);
                } catch (SystemException _ex) {
                    throw Util.mapSystemException(_ex);
                } finally {
                    // Releases the reply stream even when the call fails. It also runs when in is
                    // still null, for example when marshalling fails before _invoke.
                    _releaseReply(in);
                }
            } catch (TransactionRolledbackException e) {
                // A rolled-back transaction is reported with the EJB transaction rollback type.
                // This keeps it apart from the generic EJBException below, so this catch must stay
                // before the RemoteException catch.
                throw new EJBTransactionRolledbackException(null, e);
            } catch (RemoteException e) {
                throw new EJBException(e);
            }
        } catch (Throwable undeclared$) {
            // Lets BackendException and the unchecked EJB exceptions pass through unchanged,
            // without wrapping them again.
            throw rethrow$(undeclared$);
        }
    }

    public java.lang.Boolean getDriverHasCache(com.norterix.ideasconnector.common.bean.DriverBean driver, java.lang.String user, java.lang.String pwd) 
        throws com.engiweb.toolkit.common.BackendException {
        try {
            try {
                if (Util.isLocal(this)) {
                    ServantObject so = _servant_preinvoke("getDriverHasCache", ((class$com$norterix$ideasconnector$common$interfaces$IDriver!=null)?class$com$norterix$ideasconnector$common$interfaces$IDriver:(class$com$norterix$ideasconnector$common$interfaces$IDriver=class$("com.norterix.ideasconnector.common.interfaces.IDriver"))));
                    if (so == null) {
                        return getDriverHasCache(driver, user, pwd);
                    }
                    try {
                        // Only the bean is copied. The String arguments are passed as they are.
                        Object[] _arguments = new Object[1];
                        _arguments[0] = Util.copyObject(driver, _orb());
                        // The Boolean result is returned without a copy, unlike the BeanList
                        // returned by findDriverChild.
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
	 * Loads a class by name for the caches above. A missing class becomes a NoClassDefFoundError,
	 * so callers never have to handle the checked ClassNotFoundException.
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
		// The unchecked cast lets any Throwable, checked or not, leave through a method that does
		// not declare it. The RuntimeException return type only allows the call to be written as
		// "throw rethrow$(...)".
		throw (T) thrown;
	}

}

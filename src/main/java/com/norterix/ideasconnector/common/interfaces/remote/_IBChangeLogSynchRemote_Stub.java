/*
 * Client-side proxy for the change-log synchronisation service over RMI-IIOP, exposing four
 * operations: fetch the latest history entry, fetch a page of history, start a synch and cancel a
 * synch. Every method runs the same loop. If the target lives in another ORB, arguments are
 * marshalled into a request, and the reply or a user exception is read back. If it is co-located,
 * the servant is called directly on copies of the arguments. Transaction rollbacks surface as
 * EJBTransactionRolledbackException and other remote failures as EJBException, while
 * BackendException always reaches the caller unchanged.
 */
package com.norterix.ideasconnector.common.interfaces.remote;

import com.norterix.ideasconnector.common.bean.IBChangeLogSynchBean;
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

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;

/**
 * The _type_ids array lists the repository ids this stub answers to, the remote interface first
 * and its parent second; _ids() hands the same array to the ORB for type checks when narrowing.
 */
public class _IBChangeLogSynchRemote_Stub extends Stub implements IBChangeLogSynchRemote, Remote { private static final String _type_ids[] = { "RMI:com.norterix.ideasconnector.common.interfaces.remote.IBChangeLogSynchRemote:0000000000000000", "RMI:com.norterix.ideasconnector.common.interfaces.IIBChangeLogSynch:0000000000000000" }; public String[] _ids() { return _type_ids; }

/**
 * Fetches the most recent history bean matching the given change-log bean and returns a copy that
 * is not shared with the servant.
 */
public com.norterix.ideasconnector.common.bean.IBChangeLogSynchBean findHistoryLatest(com.norterix.ideasconnector.common.bean.IBChangeLogSynchBean changeLog, java.util.Locale locale, String UserName, String Role) throws com.engiweb.toolkit.common.BackendException
{
// Each pass re-checks locality, so a RemarshalException or a vanished local servant retries the
// whole call. The outer handlers catch TransactionRolledbackException before RemoteException
// because it is itself a RemoteException and would otherwise become a plain EJBException.
try {while(true) { if(!Util.isLocal(this))
{ org.omg.CORBA_2_3.portable.InputStream in = null;
// The true flag asks for a reply, so _invoke blocks until a result or an exception comes back.
try { org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream)_request("findHistoryLatest", true);
// Values are written in exactly the order the server side reads them (bean, locale, user, role);
// reordering these writes would corrupt every call.
out.write_value((Serializable)changeLog, com.norterix.ideasconnector.common.bean.IBChangeLogSynchBean.class); 
out.write_value(locale, java.util.Locale.class); 
out.write_value(UserName, String.class); 
out.write_value(Role, String.class); 
in = (org.omg.CORBA_2_3.portable.InputStream)_invoke(out); 
return (com.norterix.ideasconnector.common.bean.IBChangeLogSynchBean)in.read_value(com.norterix.ideasconnector.common.bean.IBChangeLogSynchBean.class);
}
catch(ApplicationException ex2){ in = (org.omg.CORBA_2_3.portable.InputStream)ex2.getInputStream();
// A user-exception reply begins with its repository id, which is read before the exception body.
String id = in.read_string();
// Only the BackendException id is rebuilt as that type. Any other id becomes UnexpectedException,
// a RemoteException that the outer handler turns into EJBException.
if(id.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0"))
throw (com.engiweb.toolkit.common.BackendException)in.read_value(com.engiweb.toolkit.common.BackendException.class); 
else
throw new UnexpectedException(id); 
}
catch(RemarshalException ex2){ continue; 
}
catch(SystemException ex3){ throw Util.mapSystemException(ex3);
}
finally{ _releaseReply(in);
}
}
else
{ ServantObject so = _servant_preinvoke("findHistoryLatest", com.norterix.ideasconnector.common.interfaces.IIBChangeLogSynch.class);

// A null ServantObject means the local servant cannot take this call now, so the loop starts over
// and may fall back to the remote path.
if(so == null)
continue; 
// Only changeLog and locale go through copyObjects, in that order, which is why args[0] and
// args[1] are cast to the bean and Locale below.
try { Object args[] = Util.copyObjects(new Object[] { changeLog, locale }, _orb());
IBChangeLogSynchBean result = (com.norterix.ideasconnector.common.bean.IBChangeLogSynchBean)((com.norterix.ideasconnector.common.interfaces.IIBChangeLogSynch)so.servant).findHistoryLatest((com.norterix.ideasconnector.common.bean.IBChangeLogSynchBean)args[0], (java.util.Locale)args[1], UserName, Role);
// The result is copied so the caller never holds the servant's own object, keeping pass-by-value
// behaviour the same as the remote path.
return (com.norterix.ideasconnector.common.bean.IBChangeLogSynchBean)Util.copyObject(result, _orb());
}
catch(Throwable ex2){ Throwable exCopy = (Throwable)Util.copyObject(ex2, _orb());
if(exCopy instanceof BackendException)
throw (BackendException)exCopy; 
else
throw Util.wrapException(exCopy); 
}
finally{ _servant_postinvoke(so);
}
}
}
}catch (javax.transaction.TransactionRolledbackException e){throw new EJBTransactionRolledbackException (null, e);}
catch (RemoteException re){throw new EJBException (re);}
}
/**
 * Returns one page of history as a BeanList; the flow matches findHistoryLatest apart from the
 * extra page argument.
 */
public com.engiweb.pm.entity.BeanList findHistory(com.norterix.ideasconnector.common.bean.IBChangeLogSynchBean changeLog, int pageNumber, java.util.Locale locale, String UserName, String Role) throws com.engiweb.toolkit.common.BackendException
{
try {while(true) { if(!Util.isLocal(this))
{ org.omg.CORBA_2_3.portable.InputStream in = null;
try { org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream)_request("findHistory", true);
out.write_value((Serializable)changeLog, com.norterix.ideasconnector.common.bean.IBChangeLogSynchBean.class); 
// The page number goes between the bean and the locale as a 32-bit IDL long; for page 3 that is
// four bytes holding 3, then the locale value follows.
out.write_long(pageNumber); 
out.write_value(locale, java.util.Locale.class); 
out.write_value(UserName, String.class); 
out.write_value(Role, String.class); 
in = (org.omg.CORBA_2_3.portable.InputStream)_invoke(out); 
return (com.engiweb.pm.entity.BeanList)in.read_value(com.engiweb.pm.entity.BeanList.class);
}
catch(ApplicationException ex2){ in = (org.omg.CORBA_2_3.portable.InputStream)ex2.getInputStream();
String id = in.read_string();
if(id.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0"))
throw (com.engiweb.toolkit.common.BackendException)in.read_value(com.engiweb.toolkit.common.BackendException.class); 
else
throw new UnexpectedException(id); 
}
catch(RemarshalException ex2){ continue; 
}
catch(SystemException ex3){ throw Util.mapSystemException(ex3);
}
finally{ _releaseReply(in);
}
}
else
{ ServantObject so = _servant_preinvoke("findHistory", com.norterix.ideasconnector.common.interfaces.IIBChangeLogSynch.class);

if(so == null)
continue; 
try { Object args[] = Util.copyObjects(new Object[] { changeLog, locale }, _orb());
// pageNumber is a primitive and is passed straight through without copying.
BeanList result = (com.engiweb.pm.entity.BeanList)((com.norterix.ideasconnector.common.interfaces.IIBChangeLogSynch)so.servant).findHistory((com.norterix.ideasconnector.common.bean.IBChangeLogSynchBean)args[0], pageNumber, (java.util.Locale)args[1], UserName, Role);
return (com.engiweb.pm.entity.BeanList)Util.copyObject(result, _orb());
}
catch(Throwable ex2){ Throwable exCopy = (Throwable)Util.copyObject(ex2, _orb());
if(exCopy instanceof BackendException)
throw (BackendException)exCopy; 
else
throw Util.wrapException(exCopy); 
}
finally{ _servant_postinvoke(so);
}
}
}
}catch (javax.transaction.TransactionRolledbackException e){throw new EJBTransactionRolledbackException (null, e);}
catch (RemoteException re){throw new EJBException (re);}
}
/**
 * Asks the service to start synchronising the given bean and returns the boolean the servant
 * reports.
 */
public boolean startSynch(com.norterix.ideasconnector.common.bean.IBChangeLogSynchBean ph, String UserName, String Role) throws com.engiweb.toolkit.common.BackendException
{
try {while(true) { if(!Util.isLocal(this))
{ org.omg.CORBA_2_3.portable.InputStream in = null;
try { org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream)_request("startSynch", true);
out.write_value((Serializable)ph, com.norterix.ideasconnector.common.bean.IBChangeLogSynchBean.class); 
out.write_value(UserName, String.class); 
out.write_value(Role, String.class); 
in = (org.omg.CORBA_2_3.portable.InputStream)_invoke(out); 
// The boolean reply is read directly with read_boolean rather than read_value, as it is a
// primitive.
return in.read_boolean();
}
catch(ApplicationException ex2){ in = (org.omg.CORBA_2_3.portable.InputStream)ex2.getInputStream();
String id = in.read_string();
if(id.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0"))
throw (com.engiweb.toolkit.common.BackendException)in.read_value(com.engiweb.toolkit.common.BackendException.class); 
else
throw new UnexpectedException(id); 
}
catch(RemarshalException ex2){ continue; 
}
catch(SystemException ex3){ throw Util.mapSystemException(ex3);
}
finally{ _releaseReply(in);
}
}
else
{ ServantObject so = _servant_preinvoke("startSynch", com.norterix.ideasconnector.common.interfaces.IIBChangeLogSynch.class);

if(so == null)
continue; 
// Only the bean is copied before the local call, so the servant cannot change the caller's
// instance.
try { IBChangeLogSynchBean phCopy = (com.norterix.ideasconnector.common.bean.IBChangeLogSynchBean)Util.copyObject(ph, _orb());
boolean result = ((com.norterix.ideasconnector.common.interfaces.IIBChangeLogSynch)so.servant).startSynch(phCopy, UserName, Role);
// A primitive result needs no copy and is returned as is.
return result;
}
catch(Throwable ex2){ Throwable exCopy = (Throwable)Util.copyObject(ex2, _orb());
if(exCopy instanceof BackendException)
throw (BackendException)exCopy; 
else
throw Util.wrapException(exCopy); 
}
finally{ _servant_postinvoke(so);
}
}
}
}catch (javax.transaction.TransactionRolledbackException e){throw new EJBTransactionRolledbackException (null, e);}
catch (RemoteException re){throw new EJBException (re);}
}
/**
 * Mirrors startSynch for the cancel operation. It uses the same argument order and error mapping,
 * and only the operation name sent to the ORB differs.
 */
public boolean cancelSynch(com.norterix.ideasconnector.common.bean.IBChangeLogSynchBean ph, String UserName, String Role) throws com.engiweb.toolkit.common.BackendException
{
try {while(true) { if(!Util.isLocal(this))
{ org.omg.CORBA_2_3.portable.InputStream in = null;
try { org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream)_request("cancelSynch", true);
out.write_value((Serializable)ph, com.norterix.ideasconnector.common.bean.IBChangeLogSynchBean.class); 
out.write_value(UserName, String.class); 
out.write_value(Role, String.class); 
in = (org.omg.CORBA_2_3.portable.InputStream)_invoke(out); 
return in.read_boolean();
}
catch(ApplicationException ex2){ in = (org.omg.CORBA_2_3.portable.InputStream)ex2.getInputStream();
String id = in.read_string();
// Same repository-id check as in the other methods: only BackendException keeps its type, and
// other ids end up as EJBException.
if(id.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0"))
throw (com.engiweb.toolkit.common.BackendException)in.read_value(com.engiweb.toolkit.common.BackendException.class); 
else
throw new UnexpectedException(id); 
}
catch(RemarshalException ex2){ continue; 
}
catch(SystemException ex3){ throw Util.mapSystemException(ex3);
}
finally{ _releaseReply(in);
}
}
else
{ ServantObject so = _servant_preinvoke("cancelSynch", com.norterix.ideasconnector.common.interfaces.IIBChangeLogSynch.class);

// A missing local servant again loops back to the locality check instead of failing.
if(so == null)
continue; 
try { IBChangeLogSynchBean phCopy = (com.norterix.ideasconnector.common.bean.IBChangeLogSynchBean)Util.copyObject(ph, _orb());
boolean result = ((com.norterix.ideasconnector.common.interfaces.IIBChangeLogSynch)so.servant).cancelSynch(phCopy, UserName, Role);
return result;
}
catch(Throwable ex2){ Throwable exCopy = (Throwable)Util.copyObject(ex2, _orb());
// BackendException passes through unchanged here as well, and any other throwable is wrapped.
if(exCopy instanceof BackendException)
throw (BackendException)exCopy; 
else
throw Util.wrapException(exCopy); 
}
finally{ _servant_postinvoke(so);
}
}
}
}catch (javax.transaction.TransactionRolledbackException e){throw new EJBTransactionRolledbackException (null, e);}
catch (RemoteException re){throw new EJBException (re);}
}
}

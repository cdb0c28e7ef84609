package com.norterix.ideasconnector.common.interfaces.remote;
import com.norterix.ideasconnector.common.bean.DriverBean;
import com.norterix.ideasconnector.common.interfaces.IDriver;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.Paging;
import com.engiweb.toolkit.common.BackendException;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.util.List;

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
 * Client-side RMI-IIOP stub for DriverRemote. Each method either marshals the call over IIOP or,
 * when the target lives in the same ORB, calls the servant directly through IDriver.
 * BackendException is the only checked exception passed through to the caller; other failures
 * reach the caller as EJB exceptions or undeclared throwables.
 */
public class _DriverRemote_Stub  extends Stub implements DriverRemote, Remote {
   /**
    * Class objects are loaded lazily on first use and cached in these fields. Concurrent first
    * calls may each resolve the same class, which is harmless because the result is identical.
    */
   static Class class$com$norterix$ideasconnector$common$bean$DriverBean;
   static Class class$java$lang$String;
   static Class class$com$engiweb$pm$entity$BeanList;
   static Class class$com$engiweb$toolkit$common$BackendException;
   static Class class$com$norterix$ideasconnector$common$interfaces$IDriver;
   static Class class$com$engiweb$pm$entity$Paging;
   static Class class$java$util$List;

   /**
    * Marshals tree, bean, key, lang and name in this order. The order must match what the server
    * skeleton reads; swapping two writes of the same type, such as key and lang, would still
    * type-check and would silently exchange the values.
    */
   public void addDriverChild(BeanList tree, DriverBean bean, String key, String lang, String name) throws BackendException {
      try {
         try {
            // The loop exists only so that a RemarshalException can resend the request; every
            // other path returns or throws.
            while(true) {
               // isLocal is checked again on each pass, so a retry can switch between the remote
               // and the colocated path.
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
                        // The call returns no value, so the reply stream is not kept and in stays
                        // null unless an ApplicationException supplies one.
                        this._invoke(out);
                     } catch (ApplicationException e) {
                        in = (InputStream)e.getInputStream();
                        String id = in.read_string();
                        // Only the repository id of BackendException is recognised. Any other
                        // application exception id is reported as UnexpectedException, which is a
                        // RemoteException and so ends up wrapped in EJBException below.
                        if (!id.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0")) {
                           throw new UnexpectedException(id);
                        }

                        throw (BackendException)in.read_value(class$com$engiweb$toolkit$common$BackendException != null ? class$com$engiweb$toolkit$common$BackendException : (class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException")));
                     } catch (RemarshalException e) {
                        // the request has to be sent again
                        continue;
                     }
                  } catch (SystemException e) {
                     // CORBA system exceptions are turned into their RMI RemoteException
                     // equivalents. This lets the outer handlers convert them to EJB exceptions.
                     throw Util.mapSystemException(e);
                  } finally {
                     // Releases the reply stream even when an exception is thrown; passing null is
                     // allowed when no reply was read.
                     this._releaseReply(in);
                  }

                  return;
               }

               // A null ServantObject means the colocated call cannot be made directly; the loop
               // then starts over and re-checks isLocal.
               ServantObject so = this._servant_preinvoke("addDriverChild", class$com$norterix$ideasconnector$common$interfaces$IDriver != null ? class$com$norterix$ideasconnector$common$interfaces$IDriver : (class$com$norterix$ideasconnector$common$interfaces$IDriver = class$("com.norterix.ideasconnector.common.interfaces.IDriver")));

               if (so != null) {
                  try {
                     // local call: the servant works on copies of the arguments
                     Object[] copies = Util.copyObjects(new Object[]{tree, bean}, this._orb());
                     BeanList tree_copy = (BeanList)copies[0];
                     DriverBean bean_copy = (DriverBean)copies[1];
                     ((IDriver)so.servant).addDriverChild(tree_copy, bean_copy, key, lang, name);
                     return;
                  } catch (Throwable t) {
                     // The thrown object is copied so the caller cannot share state with the
                     // servant's exception, just as it could not across the wire.
                     Object t_copy = Util.copyObject(t, this._orb());
                     if (t_copy instanceof BackendException) {
                        throw (BackendException)t_copy;
                     }

                     // Any non-BackendException, including unchecked ones, is turned into a
                     // RemoteException or rethrown as an unchecked throwable by wrapException.
                     throw Util.wrapException((Throwable)t_copy);
                  } finally {
                     // Must run on every exit from the local path to pair with _servant_preinvoke.
                     this._servant_postinvoke(so);
                  }
               }
            }
         } catch (TransactionRolledbackException e) {
            // A rolled-back transaction is reported with the EJB-specific exception so callers can
            // tell it apart from other remote failures; it must be caught before RemoteException,
            // its supertype.
            throw new EJBTransactionRolledbackException(null, e);
         } catch (RemoteException e) {
            throw new EJBException(e);
         }
      } catch (Throwable undeclared$) {
         // Passes any remaining throwable to rethrow$, which is not shown here.
         throw rethrow$(undeclared$);
      }
   }

   /**
    * Same protocol as addDriverChild. Here the reply carries a List, so the reply stream is kept
    * for reading the result.
    */
   public List queryDump(DriverBean bean, String locale, String charSet) throws BackendException {
      try {
         try {
            while(true) {
               if (!Util.isLocal(this)) {
                  List $result = null;
                  InputStream in = null;

                  try {
                     try {
                        OutputStream out = (OutputStream)this._request("queryDump", true);
                        out.write_value((Serializable)bean, class$com$norterix$ideasconnector$common$bean$DriverBean != null ? class$com$norterix$ideasconnector$common$bean$DriverBean : (class$com$norterix$ideasconnector$common$bean$DriverBean = class$("com.norterix.ideasconnector.common.bean.DriverBean")));
                        out.write_value((Serializable)locale, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
                        out.write_value((Serializable)charSet, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
                        in = (InputStream)this._invoke(out);
                        // List is an interface, so it is read as an abstract interface rather than
                        // a value type; the writing side must match this.
                        $result = (List)in.read_abstract_interface(class$java$util$List != null ? class$java$util$List : (class$java$util$List = class$("java.util.List")));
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

               ServantObject so = this._servant_preinvoke("queryDump", class$com$norterix$ideasconnector$common$interfaces$IDriver != null ? class$com$norterix$ideasconnector$common$interfaces$IDriver : (class$com$norterix$ideasconnector$common$interfaces$IDriver = class$("com.norterix.ideasconnector.common.interfaces.IDriver")));

               if (so != null) {
                  try {
                     // Only bean is copied; locale and charSet are immutable Strings.
                     DriverBean bean_copy = (DriverBean)Util.copyObject(bean, this._orb());
                     // The returned list is also copied, so the caller never holds the servant's
                     // own instance.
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
    * Arguments are written in the order bean, paging, locale, charSet; the server must read them
    * in the same order.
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
                        // BeanList is read as a value type, unlike the List result of queryDump.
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
                     // bean and paging are copied in a single call so that any objects they share
                     // stay shared in the copies.
                     Object[] copies = Util.copyObjects(new Object[]{bean, paging}, this._orb());
                     DriverBean bean_copy = (DriverBean)copies[0];
                     Paging paging_copy = (Paging)copies[1];
                     // The result is copied before it is returned, so changes made by the caller
                     // do not reach the servant's data.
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
}

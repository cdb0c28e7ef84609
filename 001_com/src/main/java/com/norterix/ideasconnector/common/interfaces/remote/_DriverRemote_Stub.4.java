package com.norterix.ideasconnector.common.interfaces.remote;
import com.norterix.ideasconnector.common.bean.DriverBean;
import com.norterix.ideasconnector.common.bean.ObjectClassBean;
import com.norterix.ideasconnector.common.bean.ObjectClassFieldBean;
import com.norterix.ideasconnector.common.enums.ChannelMode;
import com.norterix.ideasconnector.common.interfaces.IDriver;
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
import org.omg.CORBA_2_3.portable.InputStream;
import org.omg.CORBA_2_3.portable.OutputStream;

/**
 * Client-side IIOP stub for DriverRemote. Each method either marshals the call to a remote server
 * or, when the target lives in the same ORB, calls the servant directly with copied arguments so
 * that pass-by-value semantics hold either way.
 */
public class _DriverRemote_Stub
  extends Stub
  implements DriverRemote, Remote
{
  /**
   * Class objects are looked up lazily on first use and cached here. Two threads may both perform
   * the lookup, but they store the same Class, so the race is harmless.
   */
  static Class class$com$norterix$ideasconnector$common$bean$ObjectClassBean;
  static Class class$com$norterix$ideasconnector$common$bean$DriverBean;
  static Class class$java$lang$String;
  static Class class$com$engiweb$pm$entity$BeanList;
  static Class class$com$engiweb$toolkit$common$BackendException;
  static Class class$com$norterix$ideasconnector$common$interfaces$IDriver;
  static Class class$com$norterix$ideasconnector$common$enums$ChannelMode;
  static Class class$com$norterix$ideasconnector$common$bean$ObjectClassFieldBean;
  
  public void addProperties(BeanList beanList, DriverBean driverBean, String string1, String string2, String string3)
    throws BackendException
  {
    try
    {
      try
      {
        // The loop exists only for retries. A RemarshalException, or a local servant that cannot
        // be obtained, sends control back here to choose the remote or local path again.
        for (;;)
        {
          if (!Util.isLocal(this))
          {
            InputStream input = null;
            try
            {
              try
              {
                OutputStream output = (OutputStream)_request("addProperties", true);
                // Arguments must be written in exactly the parameter order the server side reads
                // them. Reordering or adding a write here without matching it there corrupts the
                // call.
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
                // A declared exception arrives as a repository id followed by the exception value.
                // Only the BackendException id is recognised, and any other id becomes an
                // UnexpectedException carrying that id.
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
              // input stays null when the failure happens before any reply is read, so this
              // release must tolerate null.
              _releaseReply(input);
            }
            // remarshal requested: send the request again
            continue;
          }
          // _servant_preinvoke returns null when the servant cannot be used in-process. The loop
          // then retries, and Util.isLocal may now route the call remotely.
          ServantObject servantObject = _servant_preinvoke("addProperties", class$com$norterix$ideasconnector$common$interfaces$IDriver != null ? class$com$norterix$ideasconnector$common$interfaces$IDriver : (class$com$norterix$ideasconnector$common$interfaces$IDriver = class$("com.norterix.ideasconnector.common.interfaces.IDriver")));
          if (servantObject == null) {
            continue;
          }
          try
          {
            // Only the mutable beans are copied, and copying them in one call keeps shared
            // references between them intact. The Strings are passed as they are because they are
            // immutable.
            Object[] copies = Util.copyObjects(new Object[] { beanList, driverBean }, _orb());
            BeanList beanListCopy = (BeanList)copies[0];
            DriverBean driverBeanCopy = (DriverBean)copies[1];
            ((IDriver)servantObject.servant).addProperties(beanListCopy, driverBeanCopy, string1, string2, string3);
            return;
          }
          catch (Throwable throwable)
          {
            // The exception is copied too, so the caller never shares the servant's exception
            // object. A declared BackendException is rethrown as-is, and anything else is wrapped.
            Object copy = Util.copyObject(throwable, _orb());
            if ((copy instanceof BackendException)) {
              throw ((BackendException)copy);
            }
            throw Util.wrapException((Throwable)copy);
          }
          finally
          {
            // This must run on every exit after a successful preinvoke, including exceptions, to
            // pair with _servant_preinvoke.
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
        // Remote failures surface as unchecked EJBException because the interface declares only
        // BackendException.
        throw new EJBException(remoteException);
      }
    }
    catch (Throwable undeclared)
    {
      throw rethrow$(undeclared);
    }
  }
  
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
                // input is assigned here so that the finally releases this reply after the result
                // has been read.
                input = (InputStream)_invoke(output);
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
          // Unlike the other methods, a null servant here simply falls through to the next loop
          // pass; the effect is the same retry.
          if (servantObject != null) {
            try
            {
              Object[] copies = Util.copyObjects(new Object[] { channelMode, objectClassBean, objectClassFieldBean, driverBean }, _orb());
              ChannelMode channelModeCopy = (ChannelMode)copies[0];
              ObjectClassBean objectClassBeanCopy = (ObjectClassBean)copies[1];
              ObjectClassFieldBean objectClassFieldBeanCopy = (ObjectClassFieldBean)copies[2];
              DriverBean driverBeanCopy = (DriverBean)copies[3];
              // The return value is copied as well, so the caller cannot mutate a list still
              // referenced by the servant. The void methods have no result to copy.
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
          // Same local-path retry rule as in addProperties: a null servant means loop again.
          ServantObject servantObject = _servant_preinvoke("delete", class$com$norterix$ideasconnector$common$interfaces$IDriver != null ? class$com$norterix$ideasconnector$common$interfaces$IDriver : (class$com$norterix$ideasconnector$common$interfaces$IDriver = class$("com.norterix.ideasconnector.common.interfaces.IDriver")));
          if (servantObject == null) {
            continue;
          }
          try
          {
            // Only driverBean needs copying, because the other arguments are immutable Strings.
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
}

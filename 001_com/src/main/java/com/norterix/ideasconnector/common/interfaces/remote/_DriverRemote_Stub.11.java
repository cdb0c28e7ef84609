package com.norterix.ideasconnector.common.interfaces.remote;
import com.norterix.ideasconnector.common.bean.DriverBean;
import com.norterix.ideasconnector.common.bean.DriverPropertyBean;
import com.norterix.ideasconnector.common.bean.ObjectClassBean;
import com.norterix.ideasconnector.common.interfaces.IDriver;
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
 * A client stub for DriverRemote over RMI-IIOP. Every method first tries a remote request. When
 * the target is in the same process, it calls the IDriver servant directly, with arguments and
 * results copied by value.
 */
public class _DriverRemote_Stub
  extends Stub
  implements DriverRemote, Remote
{
  /**
   * Each Class is resolved through class$ on first use and then cached in its field. Resolving it
   * twice from different threads does no harm, because the same Class is stored both times.
   */
  static Class class$com$norterix$ideasconnector$common$bean$ObjectClassBean;
  static Class class$com$norterix$ideasconnector$common$bean$DriverBean;
  static Class class$java$lang$String;
  static Class class$com$engiweb$pm$entity$BeanList;
  static Class class$com$engiweb$toolkit$common$BackendException;
  static Class class$com$norterix$ideasconnector$common$interfaces$IDriver;
  static Class class$com$engiweb$pm$entity$Paging;
  static Class class$com$norterix$ideasconnector$common$bean$DriverPropertyBean;
  
  public void addField(BeanList paramBeanList, ObjectClassBean paramObjectClassBean, String paramString1, String paramString2, String paramString3)
    throws BackendException
  {
    try
    {
    // The loop exits only by return or throw. It exists so that a RemarshalException, or a null
    // ServantObject on the local path, leads to a fresh attempt instead of a failure.
    for (;;)
      try
      {
        if (!Util.isLocal(this))
        {
          InputStream localInputStream = null;
          try
          {
            // The second argument is true, so a reply is expected even though addField returns
            // nothing. Exceptions from the server can only arrive through that reply.
            OutputStream localOutputStream = (OutputStream)_request("addField", true);
            // The arguments are written in the declared parameter order with their declared types.
            // The server side reads them back in exactly this sequence, so the order must not
            // change.
            localOutputStream.write_value((Serializable)paramBeanList, class$com$engiweb$pm$entity$BeanList != null ? class$com$engiweb$pm$entity$BeanList : (class$com$engiweb$pm$entity$BeanList = class$("com.engiweb.pm.entity.BeanList")));
            localOutputStream.write_value((Serializable)paramObjectClassBean, class$com$norterix$ideasconnector$common$bean$ObjectClassBean != null ? class$com$norterix$ideasconnector$common$bean$ObjectClassBean : (class$com$norterix$ideasconnector$common$bean$ObjectClassBean = class$("com.norterix.ideasconnector.common.bean.ObjectClassBean")));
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
              // Only this repository id is unmarshalled as BackendException, the one declared
              // checked exception. Any other id from the server is reported as UnexpectedException
              // carrying the id string.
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
            // Runs on every path out of the remote branch, including remarshal and exceptions.
            // localInputStream stays null unless a reply or an ApplicationException stream was
            // obtained.
            _releaseReply(localInputStream);
          }
        }
        // Reached when the stub is local, or when a remote call ended in RemarshalException. If
        // _servant_preinvoke returns null, the loop runs again and the request is re-sent.
        ServantObject localServantObject = _servant_preinvoke("addField", class$com$norterix$ideasconnector$common$interfaces$IDriver != null ? class$com$norterix$ideasconnector$common$interfaces$IDriver : (class$com$norterix$ideasconnector$common$interfaces$IDriver = class$("com.norterix.ideasconnector.common.interfaces.IDriver")));
        if (localServantObject != null) {
          try
          {
            // The local servant must not see the caller's own BeanList and ObjectClassBean.
            // Copying through the ORB keeps pass-by-value behaviour the same as a remote call, so
            // the servant's changes never reach the caller's objects. The Strings are passed
            // uncopied because they are immutable.
            Object[] copies = { paramBeanList, paramObjectClassBean };
            copies = Util.copyObjects((Object[])copies, _orb());
            paramBeanList = (BeanList)copies[0];
            paramObjectClassBean = (ObjectClassBean)copies[1];
            ((IDriver)localServantObject.servant).addField(paramBeanList, paramObjectClassBean, paramString1, paramString2, paramString3);
            return;
          }
          catch (Throwable localThrowable1)
          {
            // The thrown object is copied for the same pass-by-value reason, so the caller never
            // holds the servant's own exception instance.
            Object localThrowable2 = Util.copyObject(localThrowable1, _orb());
            if ((localThrowable2 instanceof BackendException)) {
              throw ((BackendException)localThrowable2);
            }
            // Anything other than BackendException is not declared by addField. Util.wrapException
            // turns it into an unchecked or RemoteException form, and the outer handlers then map
            // that form.
            throw Util.wrapException((Throwable)localThrowable2);
          }
          finally
          {
            // Must pair with every non-null _servant_preinvoke, whether the servant returns or
            // throws. Otherwise the ORB's local dispatch state is left open.
            _servant_postinvoke(localServantObject);
          }
        }
      }
      catch (TransactionRolledbackException localTransactionRolledbackException)
      {
        // A rolled-back transaction reaches the caller as EJBTransactionRolledbackException, kept
        // apart from other remote failures. Order matters: TransactionRolledbackException is a
        // RemoteException, so this catch must come first.
        throw new EJBTransactionRolledbackException(null, localTransactionRolledbackException);
      }
      catch (RemoteException localRemoteException)
      {
        // Any other RemoteException, including UnexpectedException and mapped system exceptions,
        // is rethrown unchecked as EJBException. This matches the method's throws clause, which
        // lists only BackendException.
        throw new EJBException(localRemoteException);
      }
    }
    catch (Throwable undeclared$)
    {
      // Every Throwable escaping the loop, BackendException and the EJB exceptions included,
      // passes through rethrow$. The exception type the caller sees therefore depends on rethrow$.
      throw rethrow$(undeclared$);
    }
  }
  
  /**
   * Same dispatch pattern as addField, but a BeanList is returned. On the remote path it is read
   * from the reply. On the local path it is copied back through the ORB before being returned.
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
            localOutputStream.write_value((Serializable)paramDriverPropertyBean, class$com$norterix$ideasconnector$common$bean$DriverPropertyBean != null ? class$com$norterix$ideasconnector$common$bean$DriverPropertyBean : (class$com$norterix$ideasconnector$common$bean$DriverPropertyBean = class$("com.norterix.ideasconnector.common.bean.DriverPropertyBean")));
            localOutputStream.write_value((Serializable)paramDriverBean, class$com$norterix$ideasconnector$common$bean$DriverBean != null ? class$com$norterix$ideasconnector$common$bean$DriverBean : (class$com$norterix$ideasconnector$common$bean$DriverBean = class$("com.norterix.ideasconnector.common.bean.DriverBean")));
            localOutputStream.write_value((Serializable)paramPaging, class$com$engiweb$pm$entity$Paging != null ? class$com$engiweb$pm$entity$Paging : (class$com$engiweb$pm$entity$Paging = class$("com.engiweb.pm.entity.Paging")));
            localOutputStream.write_value(paramString1, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
            localOutputStream.write_value(paramString2, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
            
            // The reply stream is kept in localInputStream so that the finally block can release
            // it once the result has been read.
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
        ServantObject localServantObject = _servant_preinvoke("findProperties", class$com$norterix$ideasconnector$common$interfaces$IDriver != null ? class$com$norterix$ideasconnector$common$interfaces$IDriver : (class$com$norterix$ideasconnector$common$interfaces$IDriver = class$("com.norterix.ideasconnector.common.interfaces.IDriver")));
        if (localServantObject != null) {
          try
          {
            // The three bean arguments are copied together in one copyObjects call. Two of them
            // referring to the same object therefore stay one shared copy instead of becoming two
            // separate copies.
            Object[] copies = { paramDriverPropertyBean, paramDriverBean, paramPaging };
            copies = Util.copyObjects((Object[])copies, _orb());
            paramDriverPropertyBean = (DriverPropertyBean)copies[0];
            paramDriverBean = (DriverBean)copies[1];
            paramPaging = (Paging)copies[2];
            // The returned BeanList is copied so that the caller and the local servant never share
            // the result object. This mirrors the copying of the arguments.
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
   * Same dispatch pattern as addField. The arguments are the BeanList, the DriverBean and three
   * Strings, and nothing is returned.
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
        ServantObject localServantObject = _servant_preinvoke("removeObjectClass", class$com$norterix$ideasconnector$common$interfaces$IDriver != null ? class$com$norterix$ideasconnector$common$interfaces$IDriver : (class$com$norterix$ideasconnector$common$interfaces$IDriver = class$("com.norterix.ideasconnector.common.interfaces.IDriver")));
        if (localServantObject != null) {
          try
          {
            // As in addField, only the mutable bean arguments are copied before the local servant
            // runs.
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
}

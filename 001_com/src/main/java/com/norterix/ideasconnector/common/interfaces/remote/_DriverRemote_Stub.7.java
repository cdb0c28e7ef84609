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

// Generated RMI-IIOP stub for DriverRemote: each call is either sent over the wire
// or handed directly to a local servant.
public class _DriverRemote_Stub extends Stub implements DriverRemote, Remote {
  static Class class$com$norterix$ideasconnector$common$bean$DriverBean;
  static Class class$java$lang$String;
  static Class class$com$engiweb$pm$entity$BeanList;
  static Class class$com$engiweb$toolkit$common$BackendException;
  static Class class$com$norterix$ideasconnector$common$interfaces$IDriver;
  static Class class$com$engiweb$pm$entity$Paging;
  static Class class$java$util$List;

  public BeanList find(DriverBean searchbean, Paging paging, String lang, String groupname) throws BackendException {
    try {
      while (true) {
        if(Util.isLocal(this)){
          // A local call still goes through the servant handshake. A null target means the local
          // dispatch was refused for this attempt, so the loop starts over and checks locality
          // again.
          ServantObject target = _servant_preinvoke("find", (class$com$norterix$ideasconnector$common$interfaces$IDriver == null ? class$com$norterix$ideasconnector$common$interfaces$IDriver = class$("com.norterix.ideasconnector.common.interfaces.IDriver") : class$com$norterix$ideasconnector$common$interfaces$IDriver));
          if(target == null) {
            continue;
          }
          try {
            // Mutable arguments are copied through the ORB so the servant cannot change the
            // caller's objects, which keeps pass-by-value the same as a remote call. The String
            // arguments are passed without copying.
            java.lang.Object copyObj[] = Util.copyObjects (new java.lang.Object[]{
              searchbean,
              paging}, _orb());
            com.norterix.ideasconnector.common.bean.DriverBean searchbean_copy = (com.norterix.ideasconnector.common.bean.DriverBean)copyObj[0];
            com.engiweb.pm.entity.Paging paging_copy = (com.engiweb.pm.entity.Paging)copyObj[1];
            // The result is copied as well, so the caller and the servant never share the returned
            // list.
            BeanList ret = (com.engiweb.pm.entity.BeanList) Util.copyObject (
             ((com.norterix.ideasconnector.common.interfaces.IDriver) target.servant).find(searchbean_copy, paging_copy, lang, groupname), 
              _orb());
            return ret; 
          } catch (Throwable ex) {
              // The thrown exception is copied before it is inspected, so the caller gets its own
              // instance, as it would after marshalling. Only BackendException keeps its declared
              // type; everything else is wrapped.
              java.lang.Object exCopy = Util.copyObject(ex, _orb()); 
              if (exCopy instanceof BackendException) {
                 throw (BackendException) exCopy;
              } else throw Util.wrapException((Throwable) exCopy);
          } finally {
            // Every successful preinvoke must be paired with postinvoke, including when the
            // servant throws. That is why this call sits in finally.
            _servant_postinvoke(target);
          }
        } else {
          InputStream in = null;                
          try {                    
              OutputStream out = (OutputStream) _request("find", true);                        
              // Arguments are written in the order of the method signature; the skeleton reads
              // them back in the same order. Reordering or adding a write breaks the wire
              // contract. A null argument is written as a null value.
              out.write_value((Serializable)((Object) searchbean),
                (class$com$norterix$ideasconnector$common$bean$DriverBean == null ? class$com$norterix$ideasconnector$common$bean$DriverBean = class$("com.norterix.ideasconnector.common.bean.DriverBean") : class$com$norterix$ideasconnector$common$bean$DriverBean));
              out.write_value((Serializable)((Object) paging),
                (class$com$engiweb$pm$entity$Paging == null ? class$com$engiweb$pm$entity$Paging = class$("com.engiweb.pm.entity.Paging") : class$com$engiweb$pm$entity$Paging));
              out.write_value((Serializable)((Object) lang),
                (class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String));
              out.write_value((Serializable)((Object) groupname),
                (class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String));
              in = (InputStream)_invoke(out);
              // Only a normal reply reaches this point. An exception raised by the remote side
              // arrives as ApplicationException instead.
              return (BeanList)in.read_value((class$com$engiweb$pm$entity$BeanList == null ? class$com$engiweb$pm$entity$BeanList = class$("com.engiweb.pm.entity.BeanList") : class$com$engiweb$pm$entity$BeanList));
            } catch(ApplicationException ex) {                    
              try {
                in = (InputStream) ex.getInputStream();
                // The reply starts with the repository id of the exception. Only the
                // BackendException id is mapped back to a typed exception; any other id becomes
                // UnexpectedException, which carries that id.
                String id = in.read_string();
                if(id.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0")) {
                    throw (BackendException)in.read_value((class$com$engiweb$toolkit$common$BackendException == null ? class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException") : class$com$engiweb$toolkit$common$BackendException));
                } else { throw new UnexpectedException(id); }
              } catch(SystemException sex) {
                // A system exception raised while decoding the exception body is mapped like any
                // other transport failure.
                throw Util.mapSystemException(sex);
              }
            } catch(RemarshalException ex) {
            // RemarshalException means the request has to be sent again, for example after a
            // location forward. The loop rebuilds the whole request from the original arguments.
            continue;
            } catch(SystemException ex) {
              throw Util.mapSystemException(ex);            
            } finally {
              // The reply stream is released in every case, including when in is still null
              // because _invoke threw.
              _releaseReply( in );                        
            }                       
      }
      }
    } catch (TransactionRolledbackException e) {
      // Outermost handlers: a rolled-back transaction becomes EJBTransactionRolledbackException
      // and any other RemoteException becomes EJBException, so callers of this business interface
      // never see a checked RemoteException. Anything else goes through rethrow$.
      throw new EJBTransactionRolledbackException(null, e);
    } catch (RemoteException e) {
      throw new EJBException(e);
    }
    catch (Throwable ex) {
    // Covers checked exceptions that are not declared here, such as UnexpectedException, so the
    // method can still keep its declared throws clause.
    throw rethrow$(ex);
    }
  }

  public List getDriverSupportedChannels(DriverBean driverbean, String lang, String groupname) throws BackendException {
    try {
      while (true) {
        if(Util.isLocal(this)){
          // This is the same local dispatch handshake as in find: a null servant means retry.
          ServantObject target = _servant_preinvoke("getDriverSupportedChannels", (class$com$norterix$ideasconnector$common$interfaces$IDriver == null ? class$com$norterix$ideasconnector$common$interfaces$IDriver = class$("com.norterix.ideasconnector.common.interfaces.IDriver") : class$com$norterix$ideasconnector$common$interfaces$IDriver));
          if(target == null) {
            continue;
          }
          try {
            // There is a single mutable argument, so it is copied on its own instead of through
            // copyObjects.
            com.norterix.ideasconnector.common.bean.DriverBean driverbean_copy = (com.norterix.ideasconnector.common.bean.DriverBean) Util.copyObject (
              driverbean,
              _orb());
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
              // The List return value is read as an abstract interface rather than a value type,
              // because the concrete class is decided by the sender.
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

  public void removeProperties(BeanList properties, DriverBean driverbean, String lang, String groupname, String user) throws BackendException {
    try {
      while (true) {
        if(Util.isLocal(this)){
          ServantObject target = _servant_preinvoke("removeProperties", (class$com$norterix$ideasconnector$common$interfaces$IDriver == null ? class$com$norterix$ideasconnector$common$interfaces$IDriver = class$("com.norterix.ideasconnector.common.interfaces.IDriver") : class$com$norterix$ideasconnector$common$interfaces$IDriver));
          if(target == null) {
            continue;
          }
          try {
            // Both the bean list and the driver bean are copied together. Copying them in one call
            // lets shared references between them survive as shared references in the copies.
            java.lang.Object copyObj[] = Util.copyObjects (new java.lang.Object[]{
              properties,
              driverbean}, _orb());
            com.engiweb.pm.entity.BeanList properties_copy = (com.engiweb.pm.entity.BeanList)copyObj[0];
            com.norterix.ideasconnector.common.bean.DriverBean driverbean_copy = (com.norterix.ideasconnector.common.bean.DriverBean)copyObj[1];
            ((com.norterix.ideasconnector.common.interfaces.IDriver) target.servant).removeProperties(properties_copy, driverbean_copy, lang, groupname, user);
            // There is no return value to copy. Only an exception can carry data back to the
            // caller here.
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
              // This is a void operation, so the reply stream is not read. Even so, in stays null
              // and the finally still releases it.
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
}

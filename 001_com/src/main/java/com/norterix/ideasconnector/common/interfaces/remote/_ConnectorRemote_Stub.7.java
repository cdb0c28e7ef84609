package com.norterix.ideasconnector.common.interfaces.remote;

import com.norterix.ideasconnector.common.bean.ConnectorBean;
import com.norterix.ideasconnector.common.bean.ConnectorPropertyBean;
import com.norterix.ideasconnector.common.bean.IBReconDeltaBean;
import com.norterix.ideasconnector.common.interfaces.IConnector;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.Paging;
import com.engiweb.toolkit.common.BackendException;

import java.io.InputStream;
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

public class _ConnectorRemote_Stub extends Stub implements ConnectorRemote, Remote {

    /**
     * Class objects are looked up by name the first time they are needed and cached in these
     * fields, so later calls skip the lookup.
     */
    static Class class$java$io$InputStream;
    static Class class$java$lang$String;
    static Class class$com$engiweb$toolkit$common$BackendException;
    static Class class$com$norterix$ideasconnector$common$interfaces$IConnector;
    static Class class$com$norterix$ideasconnector$common$bean$ConnectorBean;
    static Class class$com$engiweb$pm$entity$Paging;
    static Class class$com$engiweb$pm$entity$BeanList;
    static Class class$com$norterix$ideasconnector$common$bean$IBReconDeltaBean;
    static Class class$com$norterix$ideasconnector$common$bean$ConnectorPropertyBean;
  
  public IBReconDeltaBean getIBReconDeltaErrorDetail(ConnectorBean connector, IBReconDeltaBean req, String user, String password) throws BackendException {
    try {
     try {
      while (true) {
        // Util.isLocal decides per call whether the servant lives in this JVM; a false result
        // sends the call over IIOP, a true result calls the servant directly without marshalling.
        if (!Util.isLocal(this)) {
          org.omg.CORBA_2_3.portable.InputStream _in = null;
          try {
            OutputStream _out = (OutputStream) _request("getIBReconDeltaErrorDetail", true);
            _out.write_value((Serializable) connector, (class$com$norterix$ideasconnector$common$bean$ConnectorBean != null ? class$com$norterix$ideasconnector$common$bean$ConnectorBean : (class$com$norterix$ideasconnector$common$bean$ConnectorBean = class$("com.norterix.ideasconnector.common.bean.ConnectorBean"))));
            _out.write_value((Serializable) req, (class$com$norterix$ideasconnector$common$bean$IBReconDeltaBean != null ? class$com$norterix$ideasconnector$common$bean$IBReconDeltaBean : (class$com$norterix$ideasconnector$common$bean$IBReconDeltaBean = class$("com.norterix.ideasconnector.common.bean.IBReconDeltaBean"))));
            _out.write_value((Serializable) user, (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))));
            _out.write_value((Serializable) password, (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))));

            // The server reads the arguments in the order they were written, so this write order
            // must match the receiving side exactly: connector, req, user, password.
            _in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(_out);
            return (IBReconDeltaBean) _in.read_value((class$com$norterix$ideasconnector$common$bean$IBReconDeltaBean != null ? class$com$norterix$ideasconnector$common$bean$IBReconDeltaBean : (class$com$norterix$ideasconnector$common$bean$IBReconDeltaBean = class$("com.norterix.ideasconnector.common.bean.IBReconDeltaBean"))));
          } catch (ApplicationException _ex) {
            try {
              _in = (org.omg.CORBA_2_3.portable.InputStream) _ex.getInputStream();
              String _id = _in.read_string();
              // Only this repository id is turned back into a BackendException; any other user
              // exception from the server comes out as an UnexpectedException carrying the id.
              if (_id.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0")) {
                throw (BackendException) _in.read_value((class$com$engiweb$toolkit$common$BackendException != null ? class$com$engiweb$toolkit$common$BackendException : (class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException"))));
              } else {
                throw new UnexpectedException(_id);
              }
            } catch (SystemException _sysEx) {
              throw Util.mapSystemException(_sysEx);
            }
          } catch (SystemException _ex) {
            throw Util.mapSystemException(_ex);
          } catch (RemarshalException _ex) {
            // RemarshalException, invoke again
            continue;
          } finally {
            // The reply stream is released on every exit path; _in stays null when _invoke failed
            // before a reply arrived.
            _releaseReply(_in);
          }
        } else {
          ServantObject _so = _servant_preinvoke("getIBReconDeltaErrorDetail", (class$com$norterix$ideasconnector$common$interfaces$IConnector != null ? class$com$norterix$ideasconnector$common$interfaces$IConnector : (class$com$norterix$ideasconnector$common$interfaces$IConnector = class$("com.norterix.ideasconnector.common.interfaces.IConnector"))));
          // A null ServantObject means the servant can no longer be reached locally, so the loop
          // runs again and Util.isLocal is asked afresh.
          if (_so == null)
             continue;
          try {
                  // The beans are copied so that the colocated call keeps pass-by-value semantics
                  // and the servant cannot change the caller's objects. user and password are
                  // immutable Strings and are passed unchanged.
                  Object[] args = Util.copyObjects(new Object[] {connector, req}, _orb());
                  connector = (ConnectorBean) args[0];
                  req = (IBReconDeltaBean) args[1];
                  // The result is copied for the same reason, so the caller never shares an object
                  // with the servant.
                  return (IBReconDeltaBean) Util.copyObject(((IConnector)_so.servant).getIBReconDeltaErrorDetail(connector, req, user, password), _orb());
          } catch (Throwable _ex) {
            // The exception is copied before it is thrown so the caller does not get the servant's
            // own instance. Only a BackendException keeps its type.
            Throwable _exCopy = (Throwable) Util.copyObject(_ex, _orb());
            if (_exCopy instanceof BackendException)
              throw (BackendException) _exCopy;
            // Any other exception is wrapped in a RemoteException
            throw Util.wrapException(_exCopy);
          } finally {
              // Every successful _servant_preinvoke must be paired with this call, including when
              // the servant throws.
              _servant_postinvoke(_so);
            }
          }
      }
     } catch (TransactionRolledbackException e) {
       // The interface declares only BackendException, so a rolled-back transaction is reported as
       // the unchecked EJB equivalent, with the original exception as its cause.
       throw new EJBTransactionRolledbackException(null, e);
     } catch (RemoteException e) {
       // Any other RemoteException, including ones mapped from CORBA system exceptions, becomes an
       // unchecked EJBException.
       throw new EJBException(e);
     }
    } catch (Throwable undeclared$) {
      // Any throwable that reaches here, checked or not, is handed to rethrow$, so a checked
      // exception that the interface does not declare still leaves this method.
      throw rethrow$(undeclared$);
    }
  }

  /**
   * Works the same way as getIBReconDeltaErrorDetail: remote marshalling with retry on a remarshal
   * request, or a colocated call on copied arguments.
   */
  public BeanList findProperties(ConnectorPropertyBean property, ConnectorBean connector, Paging paging, String user, String password) throws BackendException {
    try {
     try {
      while (true) {
        if (!Util.isLocal(this)) {
          org.omg.CORBA_2_3.portable.InputStream _in = null;
          try {
            OutputStream _out = (OutputStream) _request("findProperties", true);
            _out.write_value((Serializable) property, (class$com$norterix$ideasconnector$common$bean$ConnectorPropertyBean != null ? class$com$norterix$ideasconnector$common$bean$ConnectorPropertyBean : (class$com$norterix$ideasconnector$common$bean$ConnectorPropertyBean = class$("com.norterix.ideasconnector.common.bean.ConnectorPropertyBean"))));
            _out.write_value((Serializable) connector, (class$com$norterix$ideasconnector$common$bean$ConnectorBean != null ? class$com$norterix$ideasconnector$common$bean$ConnectorBean : (class$com$norterix$ideasconnector$common$bean$ConnectorBean = class$("com.norterix.ideasconnector.common.bean.ConnectorBean"))));
            _out.write_value((Serializable) paging, (class$com$engiweb$pm$entity$Paging != null ? class$com$engiweb$pm$entity$Paging : (class$com$engiweb$pm$entity$Paging = class$("com.engiweb.pm.entity.Paging"))));
            _out.write_value((Serializable) user, (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))));
            _out.write_value((Serializable) password, (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))));

            // The arguments are written in the order property, connector, paging, user, password.
            // This order must match the server side.
            _in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(_out);
            return (BeanList) _in.read_value((class$com$engiweb$pm$entity$BeanList != null ? class$com$engiweb$pm$entity$BeanList : (class$com$engiweb$pm$entity$BeanList = class$("com.engiweb.pm.entity.BeanList"))));
          } catch (ApplicationException _ex) {
            try {
              _in = (org.omg.CORBA_2_3.portable.InputStream) _ex.getInputStream();
              String _id = _in.read_string();
              if (_id.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0")) {
                throw (BackendException) _in.read_value((class$com$engiweb$toolkit$common$BackendException != null ? class$com$engiweb$toolkit$common$BackendException : (class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException"))));
              } else {
                throw new UnexpectedException(_id);
              }
            } catch (SystemException _sysEx) {
              throw Util.mapSystemException(_sysEx);
            }
          } catch (SystemException _ex) {
            throw Util.mapSystemException(_ex);
          } catch (RemarshalException _ex) {
            // RemarshalException, invoke again
            continue;
          } finally {
            _releaseReply(_in);
          }
        } else {
          ServantObject _so = _servant_preinvoke("findProperties", (class$com$norterix$ideasconnector$common$interfaces$IConnector != null ? class$com$norterix$ideasconnector$common$interfaces$IConnector : (class$com$norterix$ideasconnector$common$interfaces$IConnector = class$("com.norterix.ideasconnector.common.interfaces.IConnector"))));
          // The local path no longer applies, so the loop goes round again and checks locality
          // once more.
          if (_so == null)
             continue;
          try {
                  // The three beans are copied together in one call, so objects they share stay
                  // shared in the copies. The Strings are passed unchanged.
                  Object[] args = Util.copyObjects(new Object[] {property, connector, paging}, _orb());
                  property = (ConnectorPropertyBean) args[0];
                  connector = (ConnectorBean) args[1];
                  paging = (Paging) args[2];
                  return (BeanList) Util.copyObject(((IConnector)_so.servant).findProperties(property, connector, paging, user, password), _orb());
          } catch (Throwable _ex) {
            Throwable _exCopy = (Throwable) Util.copyObject(_ex, _orb());
            if (_exCopy instanceof BackendException)
              throw (BackendException) _exCopy;
            // Any other exception is wrapped in a RemoteException
            throw Util.wrapException(_exCopy);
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
   * Has no return value, so the remote path returns as soon as _invoke completes without a user
   * exception.
   */
  public void validateXmlConnector(java.io.InputStream inputStream, String user, String password) throws BackendException {
    try {
     try {
      while (true) {
        if (!Util.isLocal(this)) {
          org.omg.CORBA_2_3.portable.InputStream _in = null;
          try {
            OutputStream _out = (OutputStream) _request("validateXmlConnector", true);
            _out.write_value((Serializable) inputStream, (class$java$io$InputStream != null ? class$java$io$InputStream : (class$java$io$InputStream = class$("java.io.InputStream"))));
            _out.write_value((Serializable) user, (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))));
            _out.write_value((Serializable) password, (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))));

            // The reply carries no value. The reply stream still needs no read, because _in is
            // only set on the exception path.
            _invoke(_out);
            return;
          } catch (ApplicationException _ex) {
            try {
              _in = (org.omg.CORBA_2_3.portable.InputStream) _ex.getInputStream();
              String _id = _in.read_string();
              if (_id.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0")) {
                throw (BackendException) _in.read_value((class$com$engiweb$toolkit$common$BackendException != null ? class$com$engiweb$toolkit$common$BackendException : (class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException"))));
              } else {
                throw new UnexpectedException(_id);
              }
            } catch (SystemException _sysEx) {
              throw Util.mapSystemException(_sysEx);
            }
          } catch (SystemException _ex) {
            throw Util.mapSystemException(_ex);
          } catch (RemarshalException _ex) {
            // RemarshalException, invoke again
            continue;
          } finally {
            _releaseReply(_in);
          }

        } else {
          ServantObject _so = _servant_preinvoke("validateXmlConnector", (class$com$norterix$ideasconnector$common$interfaces$IConnector != null ? class$com$norterix$ideasconnector$common$interfaces$IConnector : (class$com$norterix$ideasconnector$common$interfaces$IConnector = class$("com.norterix.ideasconnector.common.interfaces.IConnector"))));
          if (_so == null) {
            continue;
          }
          try {
            // The stream is copied through the ORB like the other arguments, so the servant reads
            // from its own copy and not from the caller's instance.
            InputStream objectInput = (InputStream) Util.copyObject(inputStream, _orb());
            ((IConnector)_so.servant).validateXmlConnector(objectInput, user, password);
            return;
          } catch (Throwable _ex) {
            Throwable _exCopy = (Throwable) Util.copyObject(_ex, _orb());
            if (_exCopy instanceof BackendException) {
              throw (BackendException) _exCopy;
            }
            // Any other exception is wrapped in a RemoteException
            throw Util.wrapException(_exCopy);
          } finally {
            // Pairs with _servant_preinvoke above whether validation returns or throws.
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
  
}

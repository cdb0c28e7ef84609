/*
 * A client-side RMI-IIOP stub that forwards the five IConnectorHistory operations (modify, find,
 * insert, delete, clearAll) either to a remote server or to a servant in the same process. Each
 * method first asks Util.isLocal. When the call is remote, it marshals its arguments into a
 * request, invokes it and unmarshals either the reply or a BackendException. When the call is
 * local, it calls the servant directly on copies of its arguments. On both paths a method resends
 * by calling itself again when the ORB asks for it, and transport failures become EJB exceptions.
 * All methods share the static Class fields as a lazily filled cache for marshalling.
 */
package com.norterix.ideasconnector.common.interfaces.remote;

import com.norterix.ideasconnector.common.bean.ConnectorHistoryBean;
import com.norterix.ideasconnector.common.interfaces.IConnectorHistory;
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

public class _ConnectorHistoryRemote_Stub extends Stub
  implements ConnectorHistoryRemote, Remote
{
  /**
   * Repository ids returned by _ids() so the ORB can check which remote types this stub supports;
   * the first names ConnectorHistoryRemote and the second its parent IConnectorHistory.
   */
  private static final String[] _type_ids = { "RMI:com.norterix.ideasconnector.common.interfaces.remote.ConnectorHistoryRemote:0000000000000000", "RMI:com.norterix.ideasconnector.common.interfaces.IConnectorHistory:0000000000000000" };

  // Lazily resolved classes used for marshalling
  static Class connectorHistoryBeanClass;
  /**
   * Each cache field starts null and is set on first use by the ternary at each call site. A
   * concurrent first use just loads the same class again, since loadClass returns the same Class
   * for the same name.
   */
  static Class stringClass;
  static Class backendExceptionClass;
  static Class connectorHistoryClass;
  static Class pagingClass;
  static Class beanListClass;

  /**
   * Returns the shared array itself rather than a copy, so callers must not modify it or every
   * stub instance would report the changed ids.
   */
  public String[] _ids() { return _type_ids; }

  /**
   * Sends the bean and the two strings to the modify operation and returns the bean it gives back.
   * That bean is read from the reply, or on the local path is a copy of the servant's result.
   */
  public ConnectorHistoryBean modify(ConnectorHistoryBean bean, String arg1, String arg2)
    throws BackendException
  {
    try {
      InputStream in = null;
      // Util.isLocal is false when the call must cross the ORB. Every outcome of this block
      // returns or throws, so control reaches the servant lookup below only for a colocated stub.
      if (!Util.isLocal(this)) {
        try {
          try {
            // The second argument true asks for a reply, which is needed because a result or an
            // exception must come back.
            OutputStream out = (OutputStream)this._request("modify", true);
            // Arguments are written as value types in declaration order, the bean and then the two
            // strings; the server reads them in that same order, so reordering these writes would
            // corrupt the call.
            out.write_value((Serializable)bean, connectorHistoryBeanClass != null ? connectorHistoryBeanClass : (connectorHistoryBeanClass = _ConnectorHistoryRemote_Stub.loadClass("com.norterix.ideasconnector.common.bean.ConnectorHistoryBean")));
            out.write_value(arg1, stringClass != null ? stringClass : (stringClass = _ConnectorHistoryRemote_Stub.loadClass("java.lang.String")));
            out.write_value(arg2, stringClass != null ? stringClass : (stringClass = _ConnectorHistoryRemote_Stub.loadClass("java.lang.String")));
            in = (InputStream)this._invoke(out);
            // The reply body holds only the returned bean, read with the same class that was used
            // to write the argument.
            ConnectorHistoryBean result = (ConnectorHistoryBean)in.read_value(connectorHistoryBeanClass != null ? connectorHistoryBeanClass : (connectorHistoryBeanClass = _ConnectorHistoryRemote_Stub.loadClass("com.norterix.ideasconnector.common.bean.ConnectorHistoryBean")));
            return result;
          }
          catch (ApplicationException ex) {
            in = (InputStream)ex.getInputStream();
            // A declared exception arrives as an ApplicationException whose stream starts with a
            // repository id string; reading it first tells which value follows.
            String id = in.read_string();
            // Only the id matching BackendException is unmarshalled, and it is rethrown as the
            // checked exception the interface declares; the rest of the stream holds the exception
            // value itself.
            if (id.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0")) {
              throw ((BackendException)in.read_value(backendExceptionClass != null ? backendExceptionClass : (backendExceptionClass = _ConnectorHistoryRemote_Stub.loadClass("com.engiweb.toolkit.common.BackendException"))));
            }
            // Any other id is unknown to this interface, so it is raised as UnexpectedException, a
            // RemoteException that the outer handler turns into an EJBException.
            throw new UnexpectedException(id);
          }
          catch (RemarshalException ex) {
            // Request must be sent again
            return modify(bean, arg1, arg2);
          }
          finally {
            // Releases the reply stream on every exit, including the normal return; in is still
            // null if _invoke failed before a reply arrived.
            this._releaseReply(in);
          }
        }
        catch (SystemException ex) {
          // CORBA system exceptions are mapped to the matching RemoteException. A rolled-back
          // transaction becomes TransactionRolledbackException and lands in the first outer
          // handler; the others land in the second.
          throw Util.mapSystemException(ex);
        }
      }
      // Asks the ORB for the colocated servant, passing IConnectorHistory as the type the servant
      // must implement; a null result means the local call cannot go ahead now.
      ServantObject servantObject = _servant_preinvoke("modify", connectorHistoryClass != null ? connectorHistoryClass : (connectorHistoryClass = _ConnectorHistoryRemote_Stub.loadClass("com.norterix.ideasconnector.common.interfaces.IConnectorHistory")));

      if (servantObject == null) {
        // Local servant not available; try again
        return modify(bean, arg1, arg2);
      }
      try
      {
        // The servant receives a copy of the bean made through the ORB, so changes it makes to its
        // argument do not reach the caller's object, as with the remote path's marshalling. The
        // two strings are passed as they are.
        ConnectorHistoryBean beanCopy = (ConnectorHistoryBean)Util.copyObject(bean, _orb());

        // The result is copied as well, so the caller and the servant do not share the returned
        // bean.
        ConnectorHistoryBean result = (ConnectorHistoryBean)Util.copyObject(((IConnectorHistory)servantObject.servant).modify(beanCopy, arg1, arg2), _orb()); return result;
      }
      catch (Throwable ex) {
        // The thrown exception is copied like a return value before it is examined, so the caller
        // gets its own instance.
        Throwable exCopy = (Throwable)Util.copyObject(ex, _orb());
        if ((exCopy instanceof BackendException))
          throw ((BackendException)exCopy);
        // A non-BackendException is handed to Util.wrapException, and the RemoteException it
        // returns is thrown on to the outer handlers.
        throw Util.wrapException(exCopy);
      }
      finally {
        // Must run after every local call, whether it succeeds or fails, to pair with the
        // _servant_preinvoke above.
        this._servant_postinvoke(servantObject); }
    }
    catch (TransactionRolledbackException ex) {
      // This handler must stay before the RemoteException one because
      // TransactionRolledbackException is a subclass of it. The rollback is reported with a null
      // message and the original exception as cause.
      throw new EJBTransactionRolledbackException(null, ex);
    }
    catch (RemoteException ex) {
      // Every other remote failure, including UnexpectedException and mapped system exceptions, is
      // rethrown as an unchecked EJBException that wraps it.
      throw new EJBException(ex);
    }
  }

  /**
   * Follows the same call pattern as modify, with a Paging argument between the bean and the
   * strings, and returns the BeanList the operation produces.
   */
  public BeanList find(ConnectorHistoryBean bean, Paging paging, String arg1, String arg2)
    throws BackendException
  {
    try {
      InputStream in = null;
      if (!Util.isLocal(this)) {
        try {
          try {
            OutputStream out = (OutputStream)this._request("find", true);
            out.write_value((Serializable)bean, connectorHistoryBeanClass != null ? connectorHistoryBeanClass : (connectorHistoryBeanClass = _ConnectorHistoryRemote_Stub.loadClass("com.norterix.ideasconnector.common.bean.ConnectorHistoryBean")));
            // Paging is cast to Serializable and written as a value right after the bean, matching
            // the operation's parameter order.
            out.write_value((Serializable)paging, pagingClass != null ? pagingClass : (pagingClass = _ConnectorHistoryRemote_Stub.loadClass("com.engiweb.pm.entity.Paging")));
            out.write_value(arg1, stringClass != null ? stringClass : (stringClass = _ConnectorHistoryRemote_Stub.loadClass("java.lang.String")));
            out.write_value(arg2, stringClass != null ? stringClass : (stringClass = _ConnectorHistoryRemote_Stub.loadClass("java.lang.String")));
            in = (InputStream)this._invoke(out);
            // The whole result list comes back as one value, read with the BeanList class.
            BeanList result = (BeanList)in.read_value(beanListClass != null ? beanListClass : (beanListClass = _ConnectorHistoryRemote_Stub.loadClass("com.engiweb.pm.entity.BeanList")));
            return result;
          }
          catch (ApplicationException ex) {
            in = (InputStream)ex.getInputStream();
            String id = in.read_string();
            if (id.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0")) {
              throw ((BackendException)in.read_value(backendExceptionClass != null ? backendExceptionClass : (backendExceptionClass = _ConnectorHistoryRemote_Stub.loadClass("com.engiweb.toolkit.common.BackendException"))));
            }
            throw new UnexpectedException(id);
          }
          catch (RemarshalException ex) {
            // Request must be sent again
            return find(bean, paging, arg1, arg2);
          }
          finally {
            this._releaseReply(in);
          }
        }
        catch (SystemException ex) {
          throw Util.mapSystemException(ex);
        }
      }
      ServantObject servantObject = _servant_preinvoke("find", connectorHistoryClass != null ? connectorHistoryClass : (connectorHistoryClass = _ConnectorHistoryRemote_Stub.loadClass("com.norterix.ideasconnector.common.interfaces.IConnectorHistory")));

      if (servantObject == null) {
        // Local servant not available; try again
        return find(bean, paging, arg1, arg2);
      }
      try
      {
        Object[] args = { bean, paging };
        // Copying the bean and the paging object in one call, rather than one at a time, keeps any
        // object referenced by both shared in the copies, as it would be when they are marshalled
        // together.
        Object[] argCopies = Util.copyObjects(args, _orb());
        ConnectorHistoryBean beanCopy = (ConnectorHistoryBean)argCopies[0];
        Paging pagingCopy = (Paging)argCopies[1];
        // The two strings go to the servant uncopied; only the list the servant returns is copied
        // before it is handed back.
        BeanList result = (BeanList)Util.copyObject(((IConnectorHistory)servantObject.servant).find(beanCopy, pagingCopy, arg1, arg2), _orb()); return result;
      }
      catch (Throwable ex) {
        Throwable exCopy = (Throwable)Util.copyObject(ex, _orb());
        if ((exCopy instanceof BackendException))
          throw ((BackendException)exCopy);
        throw Util.wrapException(exCopy);
      }
      finally {
        this._servant_postinvoke(servantObject); }
    }
    catch (TransactionRolledbackException ex) {
      throw new EJBTransactionRolledbackException(null, ex);
    }
    catch (RemoteException ex) {
      throw new EJBException(ex);
    }
  }

  /**
   * Has the same flow as modify but calls insert. The returned bean is whatever the operation
   * gives back, read from the reply or copied from the servant's result.
   */
  public ConnectorHistoryBean insert(ConnectorHistoryBean bean, String arg1, String arg2)
    throws BackendException
  {
    try {
      InputStream in = null;
      if (!Util.isLocal(this)) {
        try {
          try {
            OutputStream out = (OutputStream)this._request("insert", true);
            out.write_value((Serializable)bean, connectorHistoryBeanClass != null ? connectorHistoryBeanClass : (connectorHistoryBeanClass = _ConnectorHistoryRemote_Stub.loadClass("com.norterix.ideasconnector.common.bean.ConnectorHistoryBean")));
            out.write_value(arg1, stringClass != null ? stringClass : (stringClass = _ConnectorHistoryRemote_Stub.loadClass("java.lang.String")));
            out.write_value(arg2, stringClass != null ? stringClass : (stringClass = _ConnectorHistoryRemote_Stub.loadClass("java.lang.String")));
            in = (InputStream)this._invoke(out);
            ConnectorHistoryBean result = (ConnectorHistoryBean)in.read_value(connectorHistoryBeanClass != null ? connectorHistoryBeanClass : (connectorHistoryBeanClass = _ConnectorHistoryRemote_Stub.loadClass("com.norterix.ideasconnector.common.bean.ConnectorHistoryBean")));
            return result;
          }
          catch (ApplicationException ex) {
            in = (InputStream)ex.getInputStream();
            String id = in.read_string();
            if (id.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0")) {
              throw ((BackendException)in.read_value(backendExceptionClass != null ? backendExceptionClass : (backendExceptionClass = _ConnectorHistoryRemote_Stub.loadClass("com.engiweb.toolkit.common.BackendException"))));
            }
            throw new UnexpectedException(id);
          }
          catch (RemarshalException ex) {
            // Request must be sent again
            return insert(bean, arg1, arg2);
          }
          finally {
            this._releaseReply(in);
          }
        }
        catch (SystemException ex) {
          throw Util.mapSystemException(ex);
        }
      }
      ServantObject servantObject = _servant_preinvoke("insert", connectorHistoryClass != null ? connectorHistoryClass : (connectorHistoryClass = _ConnectorHistoryRemote_Stub.loadClass("com.norterix.ideasconnector.common.interfaces.IConnectorHistory")));

      if (servantObject == null) {
        // Local servant not available; try again
        return insert(bean, arg1, arg2);
      }
      try
      {
        ConnectorHistoryBean beanCopy = (ConnectorHistoryBean)Util.copyObject(bean, _orb());

        ConnectorHistoryBean result = (ConnectorHistoryBean)Util.copyObject(((IConnectorHistory)servantObject.servant).insert(beanCopy, arg1, arg2), _orb()); return result;
      }
      catch (Throwable ex) {
        Throwable exCopy = (Throwable)Util.copyObject(ex, _orb());
        if ((exCopy instanceof BackendException))
          throw ((BackendException)exCopy);
        throw Util.wrapException(exCopy);
      }
      finally {
        this._servant_postinvoke(servantObject); }
    }
    catch (TransactionRolledbackException ex) {
      throw new EJBTransactionRolledbackException(null, ex);
    }
    catch (RemoteException ex) {
      throw new EJBException(ex);
    }
  }

  /**
   * Sends the bean and the two strings to the delete operation. Returning without an exception is
   * the only sign of success, since there is no result.
   */
  public void delete(ConnectorHistoryBean bean, String arg1, String arg2)
    throws BackendException
  {
    try {
      InputStream in = null;
      if (!Util.isLocal(this)) {
        try {
          try {
            OutputStream out = (OutputStream)this._request("delete", true);
            out.write_value((Serializable)bean, connectorHistoryBeanClass != null ? connectorHistoryBeanClass : (connectorHistoryBeanClass = _ConnectorHistoryRemote_Stub.loadClass("com.norterix.ideasconnector.common.bean.ConnectorHistoryBean")));
            out.write_value(arg1, stringClass != null ? stringClass : (stringClass = _ConnectorHistoryRemote_Stub.loadClass("java.lang.String")));
            out.write_value(arg2, stringClass != null ? stringClass : (stringClass = _ConnectorHistoryRemote_Stub.loadClass("java.lang.String")));
            // The stream returned by _invoke is not kept, so in stays null on success; only the
            // ApplicationException branch assigns it before the finally releases it.
            this._invoke(out);
            return;
          }
          catch (ApplicationException ex) {
            in = (InputStream)ex.getInputStream();
            String id = in.read_string();
            if (id.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0")) {
              throw ((BackendException)in.read_value(backendExceptionClass != null ? backendExceptionClass : (backendExceptionClass = _ConnectorHistoryRemote_Stub.loadClass("com.engiweb.toolkit.common.BackendException"))));
            }
            throw new UnexpectedException(id);
          }
          catch (RemarshalException ex) {
            // Request must be sent again
            delete(bean, arg1, arg2);
            // Returns as soon as the resend finishes, since the recursive call has already done
            // the work or thrown.
            return;
          } finally {
            this._releaseReply(in); }
        }
        catch (SystemException ex) {
          throw Util.mapSystemException(ex);
        }
      }
      else {
        // Reached only when Util.isLocal was true. With no value to return, the local path sits in
        // an explicit else instead of following a returning remote block as in modify.
        ServantObject servantObject = _servant_preinvoke("delete", connectorHistoryClass != null ? connectorHistoryClass : (connectorHistoryClass = _ConnectorHistoryRemote_Stub.loadClass("com.norterix.ideasconnector.common.interfaces.IConnectorHistory")));

        if (servantObject == null) {
          // Local servant not available; try again
          delete(bean, arg1, arg2);
          return;
        }
        try
        {
          // As in modify, the servant gets a copied bean; with nothing returned, only exceptions
          // need to be copied back.
          ConnectorHistoryBean beanCopy = (ConnectorHistoryBean)Util.copyObject(bean, _orb());

          ((IConnectorHistory)servantObject.servant).delete(beanCopy, arg1, arg2); } catch (Throwable ex) { Throwable exCopy = (Throwable)Util.copyObject(ex, _orb());
          if ((exCopy instanceof BackendException))
            throw ((BackendException)exCopy);
          throw Util.wrapException(exCopy);
        }
        finally {
          this._servant_postinvoke(servantObject); }
      }
    }
    catch (TransactionRolledbackException ex) {
      throw new EJBTransactionRolledbackException(null, ex);
    }
    catch (RemoteException ex) {
      throw new EJBException(ex);
    }
  }

  /**
   * Has the same flow as delete for the clearAll operation, with the bean and both strings as
   * arguments. Success is signalled only by returning without an exception.
   */
  public void clearAll(ConnectorHistoryBean bean, String arg1, String arg2)
    throws BackendException
  {
    try {
      InputStream in = null;
      if (!Util.isLocal(this)) {
        try {
          try {
            OutputStream out = (OutputStream)this._request("clearAll", true);
            out.write_value((Serializable)bean, connectorHistoryBeanClass != null ? connectorHistoryBeanClass : (connectorHistoryBeanClass = _ConnectorHistoryRemote_Stub.loadClass("com.norterix.ideasconnector.common.bean.ConnectorHistoryBean")));
            out.write_value(arg1, stringClass != null ? stringClass : (stringClass = _ConnectorHistoryRemote_Stub.loadClass("java.lang.String")));
            out.write_value(arg2, stringClass != null ? stringClass : (stringClass = _ConnectorHistoryRemote_Stub.loadClass("java.lang.String")));
            // No result value is read; in stays null unless the ApplicationException branch
            // assigns it.
            this._invoke(out);
            return;
          }
          catch (ApplicationException ex) {
            in = (InputStream)ex.getInputStream();
            String id = in.read_string();
            if (id.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0")) {
              throw ((BackendException)in.read_value(backendExceptionClass != null ? backendExceptionClass : (backendExceptionClass = _ConnectorHistoryRemote_Stub.loadClass("com.engiweb.toolkit.common.BackendException"))));
            }
            throw new UnexpectedException(id);
          }
          catch (RemarshalException ex) {
            // Request must be sent again
            clearAll(bean, arg1, arg2);
            return;
          } finally {
            this._releaseReply(in); }
        }
        catch (SystemException ex) {
          throw Util.mapSystemException(ex);
        }
      }
      else {
        ServantObject servantObject = _servant_preinvoke("clearAll", connectorHistoryClass != null ? connectorHistoryClass : (connectorHistoryClass = _ConnectorHistoryRemote_Stub.loadClass("com.norterix.ideasconnector.common.interfaces.IConnectorHistory")));

        // A null servant leads to the same resend by recursion as a RemarshalException does on the
        // remote path.
        if (servantObject == null) {
          // Local servant not available; try again
          clearAll(bean, arg1, arg2);
          return;
        }
        try
        {
          ConnectorHistoryBean beanCopy = (ConnectorHistoryBean)Util.copyObject(bean, _orb());

          ((IConnectorHistory)servantObject.servant).clearAll(beanCopy, arg1, arg2); } catch (Throwable ex) { Throwable exCopy = (Throwable)Util.copyObject(ex, _orb());
          if ((exCopy instanceof BackendException))
            throw ((BackendException)exCopy);
          throw Util.wrapException(exCopy);
        }
        finally {
          this._servant_postinvoke(servantObject); }
      }
    }
    catch (TransactionRolledbackException ex) {
      throw new EJBTransactionRolledbackException(null, ex);
    }
    catch (RemoteException ex) {
      throw new EJBException(ex);
    }
  }

  /**
   * Every marshalling call site uses this to fill the Class caches. Class.forName resolves the
   * name with the class loader that defined this stub.
   */
  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    }
    catch (ClassNotFoundException ex) {
      // A missing class becomes NoClassDefFoundError, an unchecked Error, so the marshalling
      // expressions need no checked-exception handling and the failure shows at the first call
      // that needs that class.
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}

package com.norterix.ideasconnector.common.interfaces.remote;

import com.norterix.ideasconnector.common.bean.ConnectorBean;
import com.norterix.ideasconnector.common.interfaces.IConnector;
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

/**
 * RMI-IIOP client stub for ConnectorRemote. Each method tries a remote GIOP call first and, when
 * the target lives in this JVM, calls the servant directly, copying arguments and results through
 * the ORB so both paths keep pass-by-value behavior.
 */
public class _ConnectorRemote_Stub extends Stub implements ConnectorRemote, Remote
{
    /**
     * Class literals are cached lazily in these fields, filled on first use via class$; a null
     * field only means the lookup has not run yet.
     */
    static Class class$java$lang$String;
    static Class class$com$engiweb$toolkit$common$BackendException;
    static Class class$com$norterix$ideasconnector$common$interfaces$IConnector;
    static Class class$com$norterix$ideasconnector$common$bean$ConnectorBean;
    static Class class$java$util$List;

    public ConnectorBean modify(String connectorName, ConnectorBean connectorBean, String author, String versionDescription, String visibilityTags) throws BackendException
    {
        try
        {
            try
            {
                // The loop exists only for retries: RemarshalException on the remote path or a
                // null servant on the local path restart the call, and every normal exit returns
                // or throws.
                while (true)
                {
                    if (!Util.isLocal(this))
                    {
                        org.omg.CORBA_2_3.portable.InputStream _in = null;
                        try
                        {
                            try
                            {
                                // The operation name carries the IDL-mangled parameter types
                                // because modify is overloaded; it must match the name the
                                // skeleton expects, or the call fails on the server.
                                org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream)_request("modify__CORBA_WStringValue__com_norterix_ideasconnector_common_bean_ConnectorBean__CORBA_WStringValue__CORBA_WStringValue__CORBA_WStringValue", true);
                                // Arguments are written in declaration order and the server reads
                                // them in the same order; reordering or adding a write breaks the
                                // wire format.
                                _out.write_value(connectorName, (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))));
                                _out.write_value((Serializable)connectorBean, (class$com$norterix$ideasconnector$common$bean$ConnectorBean != null ? class$com$norterix$ideasconnector$common$bean$ConnectorBean : (class$com$norterix$ideasconnector$common$bean$ConnectorBean = class$("com.norterix.ideasconnector.common.bean.ConnectorBean"))));
                                _out.write_value(author, (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))));
                                _out.write_value(versionDescription, (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))));
                                _out.write_value(visibilityTags, (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))));
                                // If the server throws a declared exception, _invoke raises
                                // ApplicationException instead of returning a reply stream.
                                _in = (org.omg.CORBA_2_3.portable.InputStream)_invoke(_out);
                                ConnectorBean _result = (ConnectorBean)_in.read_value((class$com$norterix$ideasconnector$common$bean$ConnectorBean != null ? class$com$norterix$ideasconnector$common$bean$ConnectorBean : (class$com$norterix$ideasconnector$common$bean$ConnectorBean = class$("com.norterix.ideasconnector.common.bean.ConnectorBean"))));
                                return _result;
                            }
                            catch(ApplicationException _ax)
                            {
                                _in = (org.omg.CORBA_2_3.portable.InputStream)_ax.getInputStream();
                                // The reply stream starts with the exception's repository id. Only
                                // the BackendException id is decoded as a value; any other id
                                // becomes UnexpectedException naming it.
                                String _id = _in.read_string();
                                if(_id.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0"))
                                    throw (BackendException)_in.read_value((class$com$engiweb$toolkit$common$BackendException != null ? class$com$engiweb$toolkit$common$BackendException : (class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException"))));
                                throw new UnexpectedException(_id);
                            }
                            catch(RemarshalException _rx)
                            {
                                // The ORB asks for the request to be rebuilt, for example after a
                                // location forward, so all arguments are marshalled again from the
                                // start.
                                continue;
                            }
                        }
                        catch(SystemException ex)
                        {
                            // CORBA system exceptions are turned into the matching RemoteException
                            // subtype, and TransactionRolledbackException is among them, caught
                            // below.
                            throw Util.mapSystemException(ex);
                        }
                        finally
                        {
                            // The reply stream is released on every exit; _in is still null when
                            // the request failed before a reply arrived.
                            _releaseReply(_in);
                        }
                    }
                    // Colocated path: preinvoke returns null when the servant cannot be reached
                    // locally, and the loop then retries, normally through the remote branch.
                    ServantObject _so = _servant_preinvoke("modify__CORBA_WStringValue__com_norterix_ideasconnector_common_bean_ConnectorBean__CORBA_WStringValue__CORBA_WStringValue__CORBA_WStringValue", (class$com$norterix$ideasconnector$common$interfaces$IConnector != null ? class$com$norterix$ideasconnector$common$interfaces$IConnector : (class$com$norterix$ideasconnector$common$interfaces$IConnector = class$("com.norterix.ideasconnector.common.interfaces.IConnector"))));
                    if(_so == null)
                        continue;
                    try
                    {
                        // The bean is copied before the call so the servant cannot change the
                        // caller's object, as remote call semantics require. The String arguments
                        // are immutable and are passed as they are.
                        ConnectorBean connectorBean_copy = (ConnectorBean)Util.copyObject(connectorBean, _orb());
                        // The result is copied too, so the caller never shares state with the
                        // servant.
                        ConnectorBean _result = (ConnectorBean)Util.copyObject(((IConnector)_so.servant).modify(connectorName, connectorBean_copy, author, versionDescription, visibilityTags), _orb());
                        return _result;
                    }
                    catch(Throwable ex)
                    {
                        // Exceptions are copied for the same reason. A copied BackendException
                        // keeps its declared type, and any other exception is wrapped as a
                        // RemoteException or rethrown unchecked.
                        Throwable _ex = (Throwable)Util.copyObject(ex, _orb());
                        if(_ex instanceof BackendException)
                            throw (BackendException)_ex;
                        else
                            throw Util.wrapException(_ex);
                    }
                    finally
                    {
                        // postinvoke must pair with every successful preinvoke, whether the call
                        // returned or threw.
                        _servant_postinvoke(_so);
                    }
                }
            }
            catch(TransactionRolledbackException _ex)
            {
                // A rolled-back transaction becomes EJBTransactionRolledbackException, keeping the
                // original as cause, so callers get the EJB 3 view instead of the RMI one.
                throw new EJBTransactionRolledbackException(null, _ex);
            }
            catch(RemoteException _ex)
            {
                // Other RemoteExceptions, including those from mapSystemException and
                // UnexpectedException, are wrapped in the unchecked EJBException.
                throw new EJBException(_ex);
            }
        }
        catch(Throwable undeclared$)
        {
            // Anything reaching here is outside the declared BackendException or was already
            // mapped to an EJB exception; rethrow$ passes it on so the signature stays limited to
            // BackendException.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Same protocol as the five-argument modify, but with no connector name; the mangled operation
     * name differs so the server can tell the overloads apart.
     */
    public ConnectorBean modify(ConnectorBean connectorBean, String author, String versionDescription, String visibilityTags) throws BackendException
    {
        try
        {
            try
            {
                while (true)
                {
                    if (!Util.isLocal(this))
                    {
                        org.omg.CORBA_2_3.portable.InputStream _in = null;
                        try
                        {
                            try
                            {
                                // The name must match this overload's four-parameter signature,
                                // with the bean first and then the three strings in this order.
                                org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream)_request("modify__com_norterix_ideasconnector_common_bean_ConnectorBean__CORBA_WStringValue__CORBA_WStringValue__CORBA_WStringValue", true);
                                _out.write_value((Serializable)connectorBean, (class$com$norterix$ideasconnector$common$bean$ConnectorBean != null ? class$com$norterix$ideasconnector$common$bean$ConnectorBean : (class$com$norterix$ideasconnector$common$bean$ConnectorBean = class$("com.norterix.ideasconnector.common.bean.ConnectorBean"))));
                                _out.write_value(author, (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))));
                                _out.write_value(versionDescription, (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))));
                                _out.write_value(visibilityTags, (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))));
                                _in = (org.omg.CORBA_2_3.portable.InputStream)_invoke(_out);
                                ConnectorBean _result = (ConnectorBean)_in.read_value((class$com$norterix$ideasconnector$common$bean$ConnectorBean != null ? class$com$norterix$ideasconnector$common$bean$ConnectorBean : (class$com$norterix$ideasconnector$common$bean$ConnectorBean = class$("com.norterix.ideasconnector.common.bean.ConnectorBean"))));
                                return _result;
                            }
                            catch(ApplicationException _ax)
                            {
                                _in = (org.omg.CORBA_2_3.portable.InputStream)_ax.getInputStream();
                                String _id = _in.read_string();
                                if(_id.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0"))
                                    throw (BackendException)_in.read_value((class$com$engiweb$toolkit$common$BackendException != null ? class$com$engiweb$toolkit$common$BackendException : (class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException"))));
                                throw new UnexpectedException(_id);
                            }
                            catch(RemarshalException _rx)
                            {
                                continue;
                            }
                        }
                        catch(SystemException ex)
                        {
                            throw Util.mapSystemException(ex);
                        }
                        finally
                        {
                            _releaseReply(_in);
                        }
                    }
                    ServantObject _so = _servant_preinvoke("modify__com_norterix_ideasconnector_common_bean_ConnectorBean__CORBA_WStringValue__CORBA_WStringValue__CORBA_WStringValue", (class$com$norterix$ideasconnector$common$interfaces$IConnector != null ? class$com$norterix$ideasconnector$common$interfaces$IConnector : (class$com$norterix$ideasconnector$common$interfaces$IConnector = class$("com.norterix.ideasconnector.common.interfaces.IConnector"))));
                    if(_so == null)
                        continue;
                    try
                    {
                        ConnectorBean connectorBean_copy = (ConnectorBean)Util.copyObject(connectorBean, _orb());
                        ConnectorBean _result = (ConnectorBean)Util.copyObject(((IConnector)_so.servant).modify(connectorBean_copy, author, versionDescription, visibilityTags), _orb());
                        return _result;
                    }
                    catch(Throwable ex)
                    {
                        Throwable _ex = (Throwable)Util.copyObject(ex, _orb());
                        if(_ex instanceof BackendException)
                            throw (BackendException)_ex;
                        else
                            throw Util.wrapException(_ex);
                    }
                    finally
                    {
                        _servant_postinvoke(_so);
                    }
                }
            }
            catch(TransactionRolledbackException _ex)
            {
                throw new EJBTransactionRolledbackException(null, _ex);
            }
            catch(RemoteException _ex)
            {
                throw new EJBException(_ex);
            }
        }
        catch(Throwable undeclared$)
        {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Returns the connectors found for a product name and version, using the same remote-or-local
     * protocol.
     */
    public List findOutOfTheBoxConnectors(String productName, String productVersion) throws BackendException
    {
        try
        {
            try
            {
                while (true)
                {
                    if (!Util.isLocal(this))
                    {
                        org.omg.CORBA_2_3.portable.InputStream _in = null;
                        try
                        {
                            try
                            {
                                // The name is not mangled because findOutOfTheBoxConnectors is not
                                // overloaded.
                                org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream)_request("findOutOfTheBoxConnectors", true);
                                _out.write_value(productName, (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))));
                                _out.write_value(productVersion, (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))));
                                _in = (org.omg.CORBA_2_3.portable.InputStream)_invoke(_out);
                                // List is an interface, so it is read as an abstract interface;
                                // the concrete class comes from the stream. The stub does not
                                // handle a null or empty list specially.
                                List _result = (List)_in.read_abstract_interface((class$java$util$List != null ? class$java$util$List : (class$java$util$List = class$("java.util.List"))));
                                return _result;
                            }
                            catch(ApplicationException _ax)
                            {
                                _in = (org.omg.CORBA_2_3.portable.InputStream)_ax.getInputStream();
                                String _id = _in.read_string();
                                if(_id.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0"))
                                    throw (BackendException)_in.read_value((class$com$engiweb$toolkit$common$BackendException != null ? class$com$engiweb$toolkit$common$BackendException : (class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException"))));
                                throw new UnexpectedException(_id);
                            }
                            catch(RemarshalException _rx)
                            {
                                continue;
                            }
                        }
                        catch(SystemException ex)
                        {
                            throw Util.mapSystemException(ex);
                        }
                        finally
                        {
                            _releaseReply(_in);
                        }
                    }
                    ServantObject _so = _servant_preinvoke("findOutOfTheBoxConnectors", (class$com$norterix$ideasconnector$common$interfaces$IConnector != null ? class$com$norterix$ideasconnector$common$interfaces$IConnector : (class$com$norterix$ideasconnector$common$interfaces$IConnector = class$("com.norterix.ideasconnector.common.interfaces.IConnector"))));
                    if(_so == null)
                        continue;
                    try
                    {
                        // Only the returned list is copied; the String arguments need no copy.
                        List _result = (List)Util.copyObject(((IConnector)_so.servant).findOutOfTheBoxConnectors(productName, productVersion), _orb());
                        return _result;
                    }
                    catch(Throwable ex)
                    {
                        Throwable _ex = (Throwable)Util.copyObject(ex, _orb());
                        if(_ex instanceof BackendException)
                            throw (BackendException)_ex;
                        else
                            throw Util.wrapException(_ex);
                    }
                    finally
                    {
                        _servant_postinvoke(_so);
                    }
                }
            }
            catch(TransactionRolledbackException _ex)
            {
                throw new EJBTransactionRolledbackException(null, _ex);
            }
            catch(RemoteException _ex)
            {
                throw new EJBException(_ex);
            }
        }
        catch(Throwable undeclared$)
        {
            throw rethrow$(undeclared$);
        }
    }

}

package com.norterix.ideasconnector.common.interfaces.remote;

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

/**
 * Client-side RMI-IIOP stub for ConnectorRemote: each method either marshals its call over the ORB
 * or, when the target lives in this JVM, calls the servant directly while keeping by-value
 * semantics through copies.
 */
public class _ConnectorRemote_Stub extends Stub implements
		ConnectorRemote, Remote {

	public void importConnector(String p_CaId, boolean p_deploy,
	        boolean p_addToGroup, boolean p_bindConfig,
	        boolean p_updateLogStatus, String p_urlListElementName,
	        String p_groupName)
	        throws com.engiweb.toolkit.common.BackendException {
	  try {
	    // The loop exists only for retries: a RemarshalException, or a null ServantObject on the
	    // local path, restarts the whole call, so every attempt marshals its arguments afresh.
	    while (true) {

	        // Util.isLocal decides the path per attempt, so one call may start local and finish
	        // remote after a retry.
	        if (!Util.isLocal(this)) {
	            try {
	                org.omg.CORBA_2_3.portable.InputStream _in = null;

	                try {
	                    // The argument writes below must stay in this order and these types,
	                    // because the server reads them back positionally; reordering or changing
	                    // a type desynchronises the stream.
	                    OutputStream _out = (OutputStream)_request("importConnector", true);
	                    _out.write_value(p_CaId, 
	                            (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
	                    _out.write_boolean(p_deploy);
	                    _out.write_boolean(p_addToGroup);
	                    _out.write_boolean(p_bindConfig);
	                    _out.write_boolean(p_updateLogStatus);
	                    _out.write_value(p_urlListElementName, 
	                            (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
	                    _out.write_value(p_groupName, 
	                            (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));

	                    // A void operation still calls _invoke so that exceptions and the reply
	                    // come back; the returned stream is not read.
	                    _invoke(_out);
	                        return;
	                } catch (ApplicationException _ex) {                      
	                    _in = (org.omg.CORBA_2_3.portable.InputStream) _ex.getInputStream();
	                    // The first string of a user exception reply is its repository id; only
	                    // the BackendException id is mapped back to its Java type, and any other
	                    // id becomes an UnexpectedException.
	                    String _id = _in.read_string();
	                    if (_id.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0"))
	                        throw (com.engiweb.toolkit.common.BackendException)_in.read_value
	                            ((class$com$engiweb$toolkit$common$BackendException != null) ? class$com$engiweb$toolkit$common$BackendException : (class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException")));
	                    else
	                        throw new UnexpectedException(_id);
	                } catch (RemarshalException _ex) {                      
	                    // RemarshalException asks for the request to be sent again, for example
	                    // after a location forward, so the loop repeats rather than failing.
	                    continue;
	                } finally {                     
	                    // Runs on every exit, including retry and throw; _in is still null on the
	                    // normal void path.
	                    _releaseReply(_in);
	                }
	            } catch (SystemException _ex) {                      
	                // CORBA system exceptions become RemoteException subclasses here, which the
	                // outer handlers then turn into EJB exceptions.
	                throw Util.mapSystemException(_ex);
	            }
	        } else {                     

	            ServantObject _so = _servant_preinvoke("importConnector",
	                    (class$com$norterix$ideasconnector$common$interfaces$IConnector != null) ? class$com$norterix$ideasconnector$common$interfaces$IConnector : (class$com$norterix$ideasconnector$common$interfaces$IConnector = class$("com.norterix.ideasconnector.common.interfaces.IConnector")));
	            // A null servant means local dispatch is not possible right now, so the loop tries
	            // again and may take the remote path.
	            if (_so == null) 	continue;
	            try {
	                ((com.norterix.ideasconnector.common.interfaces.IConnector)_so.servant).importConnector(p_CaId, p_deploy, p_addToGroup, p_bindConfig, p_updateLogStatus, p_urlListElementName, p_groupName);
	            }
	            catch ( com.engiweb.toolkit.common.BackendException cst_ex ) {   
	                // The exception is copied through the ORB so the caller never shares an object
	                // with the servant, matching what remote callers would see.
	                throw ( com.engiweb.toolkit.common.BackendException ) Util.copyObject( cst_ex , _orb() );
	            }
	            catch ( Throwable ex ) {   
	                // Other throwables are copied and then wrapped; Util.wrapException produces a
	                // RemoteException or passes through an unchecked one, which the outer catches
	                // then map.
	                Throwable exCopy = ( Throwable ) Util.copyObject( ex , _orb() );
	                throw Util.wrapException( exCopy);
	            }
	            finally {                     
	                // Must run on every exit so the ORB can release its local-dispatch state for
	                // this call.
	                _servant_postinvoke(_so);
	            }
	            return;
	        }
	    }                     
	  } catch (TransactionRolledbackException _ex) {
	    // A rolled-back transaction from the container keeps its specific meaning as
	    // EJBTransactionRolledbackException rather than becoming a plain EJBException.
	    throw new EJBTransactionRolledbackException(null, _ex);
	  } catch (RemoteException _ex) {
	    // Any other RemoteException is surfaced as the unchecked EJBException, so callers only see
	    // BackendException as checked.
	    throw new EJBException(_ex);
	  }
	}


	/**
	 * Same dispatch pattern as importConnector, but it returns a boolean read from the reply
	 * stream.
	 */
	public boolean isIBChangeLogEmpty(com.norterix.ideasconnector.common.bean.ConnectorBean p_connectorBean,
	        String p_groupName, String p_configTemplate)
	        throws com.engiweb.toolkit.common.BackendException {
	  try {
	    while (true) {                     

	        if (!Util.isLocal(this)) {
	            try {
	                org.omg.CORBA_2_3.portable.InputStream _in = null;

	                try {
	                    OutputStream _out = (OutputStream)_request("isIBChangeLogEmpty", true);
	                    _out.write_value((Serializable) p_connectorBean, 
	                            (class$com$norterix$ideasconnector$common$bean$ConnectorBean != null) ? class$com$norterix$ideasconnector$common$bean$ConnectorBean : (class$com$norterix$ideasconnector$common$bean$ConnectorBean = class$("com.norterix.ideasconnector.common.bean.ConnectorBean")));
	                    _out.write_value(p_groupName, 
	                            (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
	                    _out.write_value(p_configTemplate, 
	                            (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));

	                    // The reply stream is kept in _in so the finally block releases it after
	                    // the result is read.
	                    _in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(_out);
	                    boolean _result = _in.read_boolean();
	                        return _result;
	                } catch (ApplicationException _ex) {                      
	                    _in = (org.omg.CORBA_2_3.portable.InputStream) _ex.getInputStream();
	                    String _id = _in.read_string();
	                    if (_id.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0"))
	                        throw (com.engiweb.toolkit.common.BackendException)_in.read_value
	                            ((class$com$engiweb$toolkit$common$BackendException != null) ? class$com$engiweb$toolkit$common$BackendException : (class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException")));
	                    else
	                        throw new UnexpectedException(_id);
	                } catch (RemarshalException _ex) {                      
	                    continue;
	                } finally {                     
	                    _releaseReply(_in);
	                }
	            } catch (SystemException _ex) {                      
	                throw Util.mapSystemException(_ex);
	            }
	        } else {                     

	            ServantObject _so = _servant_preinvoke("isIBChangeLogEmpty",
	                    (class$com$norterix$ideasconnector$common$interfaces$IConnector != null) ? class$com$norterix$ideasconnector$common$interfaces$IConnector : (class$com$norterix$ideasconnector$common$interfaces$IConnector = class$("com.norterix.ideasconnector.common.interfaces.IConnector")));
	            if (_so == null) 	continue;
	            try {
	                // The bean is deep-copied through the ORB so the servant cannot change the
	                // caller's instance, keeping pass-by-value semantics on the local path; the
	                // String arguments are passed as they are.
	                com.norterix.ideasconnector.common.bean.ConnectorBean tmpp_connectorBean = (com.norterix.ideasconnector.common.bean.ConnectorBean)Util.copyObject(p_connectorBean, _orb());
	                boolean  copy_result = ((com.norterix.ideasconnector.common.interfaces.IConnector)_so.servant).isIBChangeLogEmpty(tmpp_connectorBean, p_groupName, p_configTemplate);
	                return copy_result;
	            }
	            catch ( com.engiweb.toolkit.common.BackendException cst_ex ) {   
	                throw ( com.engiweb.toolkit.common.BackendException ) Util.copyObject( cst_ex , _orb() );
	            }
	            catch ( Throwable ex ) {   
	                Throwable exCopy = ( Throwable ) Util.copyObject( ex , _orb() );
	                throw Util.wrapException( exCopy);
	            }
	            finally {                     
	                _servant_postinvoke(_so);
	            }
	        }
	    }                     
	  } catch (TransactionRolledbackException _ex) {
	    throw new EJBTransactionRolledbackException(null, _ex);
	  } catch (RemoteException _ex) {
	    throw new EJBException(_ex);
	  }
	}


	/**
	 * Same pattern as isIBChangeLogEmpty with no result; the bean is marshalled as a value on the
	 * remote path and copied on the local one.
	 */
	public void stopConnector(com.norterix.ideasconnector.common.bean.ConnectorBean p_connectorBean,
	        String p_replicaName, String p_nodeName, String p_serverName)
	        throws com.engiweb.toolkit.common.BackendException {
	  try {
	    while (true) {                     

	        if (!Util.isLocal(this)) {
	            try {
	                org.omg.CORBA_2_3.portable.InputStream _in = null;

	                try {
	                    OutputStream _out = (OutputStream)_request("stopConnector", true);
	                    _out.write_value((Serializable) p_connectorBean, 
	                            (class$com$norterix$ideasconnector$common$bean$ConnectorBean != null) ? class$com$norterix$ideasconnector$common$bean$ConnectorBean : (class$com$norterix$ideasconnector$common$bean$ConnectorBean = class$("com.norterix.ideasconnector.common.bean.ConnectorBean")));
	                    _out.write_value(p_replicaName, 
	                            (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
	                    _out.write_value(p_nodeName, 
	                            (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
	                    _out.write_value(p_serverName, 
	                            (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));

	                    _invoke(_out);
	                        return;
	                } catch (ApplicationException _ex) {                      
	                    _in = (org.omg.CORBA_2_3.portable.InputStream) _ex.getInputStream();
	                    String _id = _in.read_string();
	                    if (_id.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0"))
	                        throw (com.engiweb.toolkit.common.BackendException)_in.read_value
	                            ((class$com$engiweb$toolkit$common$BackendException != null) ? class$com$engiweb$toolkit$common$BackendException : (class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException")));
	                    else
	                        throw new UnexpectedException(_id);
	                } catch (RemarshalException _ex) {                      
	                    continue;
	                } finally {                     
	                    _releaseReply(_in);
	                }
	            } catch (SystemException _ex) {                      
	                throw Util.mapSystemException(_ex);
	            }
	        } else {                     

	            ServantObject _so = _servant_preinvoke("stopConnector",
	                    (class$com$norterix$ideasconnector$common$interfaces$IConnector != null) ? class$com$norterix$ideasconnector$common$interfaces$IConnector : (class$com$norterix$ideasconnector$common$interfaces$IConnector = class$("com.norterix.ideasconnector.common.interfaces.IConnector")));
	            if (_so == null) 	continue;
	            try {
	                com.norterix.ideasconnector.common.bean.ConnectorBean tmpp_connectorBean = (com.norterix.ideasconnector.common.bean.ConnectorBean)Util.copyObject(p_connectorBean, _orb());
	                ((com.norterix.ideasconnector.common.interfaces.IConnector)_so.servant).stopConnector(tmpp_connectorBean, p_replicaName, p_nodeName, p_serverName);
	            }
	            catch ( com.engiweb.toolkit.common.BackendException cst_ex ) {   
	                throw ( com.engiweb.toolkit.common.BackendException ) Util.copyObject( cst_ex , _orb() );
	            }
	            catch ( Throwable ex ) {   
	                Throwable exCopy = ( Throwable ) Util.copyObject( ex , _orb() );
	                throw Util.wrapException( exCopy);
	            }
	            finally {                     
	                _servant_postinvoke(_so);
	            }
	            return;
	        }
	    }                     
	  } catch (TransactionRolledbackException _ex) {
	    throw new EJBTransactionRolledbackException(null, _ex);
	  } catch (RemoteException _ex) {
	    throw new EJBException(_ex);
	  }
	}

	/**
	 * Class objects are cached lazily by class$; a racing first use only looks up the same class
	 * twice, which is harmless.
	 */
	static Class class$com$engiweb$toolkit$common$BackendException;
	static Class class$com$norterix$ideasconnector$common$interfaces$IConnector;
	static Class class$com$norterix$ideasconnector$common$bean$ConnectorBean;
	static Class class$java$lang$String;
	static Class class$(String name) {
	    try {                     
	        return Class.forName(name);
	    } catch (ClassNotFoundException ex) {                      
	        // A missing class is turned into an Error, because an absent type cannot be marshalled
	        // and is not a failure the caller can recover from.
	        throw new NoClassDefFoundError(ex.getMessage());
	    }
	}

	// Rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
	    // The unchecked cast is erased at run time, so any throwable, checked ones included,
	    // leaves here unchanged; the RuntimeException return type only lets callers write "throw
	    // rethrow$(t)".
	    throw (T) thrown;
	}


}

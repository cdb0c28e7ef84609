/*
 * Client-side proxy that forwards each ClassNameRemote business call either over RMI-IIOP to a
 * remote EJB or, when the target lives in the same ORB, straight to the local servant. Each method
 * loops until one attempt completes. The remote branch marshals the arguments in declaration
 * order, invokes, reads any return value, and turns a BackendException reply back into a Java
 * exception. The local branch borrows the servant through _servant_preinvoke, copies mutable
 * arguments and results so callers keep remote pass-by-value semantics, and always releases it
 * through _servant_postinvoke. Transport failures come out as EJBException, and transaction
 * rollbacks as EJBTransactionRolledbackException.
 */
package com.norterix.ideasconnector.common.interfaces.remote;

import com.norterix.ideasconnector.common.bean.ClassNameBean;
import com.norterix.ideasconnector.common.bean.DriverTypeBean;
import com.norterix.ideasconnector.common.interfaces.IClassNameEJB;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.Paging;

import java.io.File;
import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.util.Map;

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
 * The Stub base class supplies _request, _invoke, _releaseReply, _orb and the servant
 * pre/post-invoke hooks used below, all of which go through the ORB delegate attached to this
 * stub. Every business method repeats one template and differs only in operation name, argument
 * types and return handling.
 */
public class _ClassNameRemote_Stub extends Stub implements ClassNameRemote, Remote {
	 
    /**
     * Repository ids the stub reports as its types, most specific first: the remote interface,
     * then IClassNameEJB, which is also the type the local branch casts the servant to.
     */
    private static final String[] _type_ids = {
        "RMI:com.norterix.ideasconnector.common.interfaces.remote.ClassNameRemote:0000000000000000",
        "RMI:com.norterix.ideasconnector.common.interfaces.IClassNameEJB:0000000000000000",
    };
 
    /**
     * The ORB reads these ids when it checks the object's type, for example while narrowing a
     * reference to this interface; it returns the shared static array itself.
     */
    public String[] _ids() { return _type_ids; }

    /**
     * Void operation whose first argument is a DriverTypeBean; the two trailing strings travel
     * unchanged in both branches. Only BackendException reaches the caller as a checked exception,
     * and every other failure comes out as an EJB runtime exception.
     */
    public void modifyDriverType( com.norterix.ideasconnector.common.bean.DriverTypeBean arg0, java.lang.String arg1, java.lang.String arg2) throws com.engiweb.toolkit.common.BackendException
    {
        try {
            // retried whenever the ORB asks for remarshalling or the servant is unavailable
            while (true) {
                // Util.isLocal asks the delegate whether the servant is co-located; the answer is
                // checked on each loop pass, so a retry can switch between the remote and local
                // branches.
                if (!Util.isLocal(this)) {
                    try {
                        org.omg.CORBA_2_3.portable.InputStream _in = null;
                        try {
                            // The second argument true marks a call that expects a reply, and the
                            // operation name must match what the server side dispatches on.
                            org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream) this._request( "modifyDriverType", true);
                                // Arguments are written in parameter order with their declared
                                // classes; the receiving side reads them back in the same order,
                                // so reordering these lines breaks the call.
                                _out.write_value((Serializable) arg0, com.norterix.ideasconnector.common.bean.DriverTypeBean.class);
                                _out.write_value((Serializable) arg1, java.lang.String.class);
                                _out.write_value((Serializable) arg2, java.lang.String.class);
                            // For a void operation the reply stream is not kept, so _in stays null
                            // on success and the finally block releases null.
                            this._invoke(_out);
                            return;
                        } catch(ApplicationException _exception) {
                            // A user exception reply carries its repository id string first and
                            // the exception value after it, so the id must be read before the
                            // value.
                            _in = (org.omg.CORBA_2_3.portable.InputStream) _exception.getInputStream();
                            String _exception_id = _in.read_string();
                                // Only the BackendException repository id is recognised; its value
                                // is unmarshalled and thrown as the checked exception this method
                                // declares.
                                if(_exception_id.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0"))
                                    throw (com.engiweb.toolkit.common.BackendException) _in.read_value(com.engiweb.toolkit.common.BackendException.class);
                            // UnexpectedException is a RemoteException, so an unrecognised id
                            // reaches the outer handler and leaves the method as an EJBException.
                            throw new UnexpectedException(_exception_id);
                        } catch(RemarshalException _exception) {
                            // On remarshal the loop starts over and builds a new request with all
                            // arguments written again, after the finally block has released this
                            // attempt's reply.
                            continue;
                        } finally{
                            // The reply is released on every exit from the attempt: success, a
                            // thrown exception or a continue.
                            this._releaseReply(_in);
                        }
                    } catch (SystemException ex) {
                        // Util.mapSystemException turns a CORBA system exception into its RMI
                        // equivalent; a rolled-back transaction maps to
                        // TransactionRolledbackException and is caught by the first outer handler.
                        throw Util.mapSystemException(ex);
                    }
                } else {
                    // _servant_preinvoke returns null when the servant cannot be used in-process
                    // for this operation and type, and the loop then re-checks locality, so the
                    // call may go remote instead.
                    ServantObject _so = _servant_preinvoke("modifyDriverType",IClassNameEJB.class);
                    if( _so == null )   continue;
                    try {
                        // The bean is copied through the ORB so the servant cannot change the
                        // caller's object; the String arguments are immutable and are passed as
                        // they are.
                        com.norterix.ideasconnector.common.bean.DriverTypeBean arg0_copy = (com.norterix.ideasconnector.common.bean.DriverTypeBean)Util.copyObject(arg0,_orb()); 
                        ((IClassNameEJB)_so.servant).modifyDriverType(arg0_copy,arg1,arg2);
                        return;
                    } catch(Throwable _ex) {
                        // The thrown exception is copied as well, so the caller never holds an
                        // object shared with the servant's side.
                        Throwable _exception = (Throwable)Util.copyObject(_ex, _orb());
                            if(_exception instanceof com.engiweb.toolkit.common.BackendException)
                                throw (com.engiweb.toolkit.common.BackendException) _exception;
                        // Util.wrapException converts any other throwable into its client-side
                        // RemoteException form, which the outer handlers then wrap.
                        throw Util.wrapException(_exception);
                    } finally{
                        // Runs only after a non-null preinvoke, because the null case continues
                        // before this try is entered, so each borrowed servant is released exactly
                        // once.
                        _servant_postinvoke(_so);
                    }
                }
            }
        } catch (TransactionRolledbackException e) {
            // This catch must come before the RemoteException catch because
            // TransactionRolledbackException is a subclass of it; reversed, rollbacks would
            // surface as plain EJBException.
            throw new EJBTransactionRolledbackException(null, e);
        } catch (RemoteException e) {
            // Any other RemoteException, including UnexpectedException and wrapped local failures,
            // becomes an unchecked EJBException, so callers see only BackendException as a checked
            // exception.
            throw new EJBException(e);
        }
    }
    
    /**
     * Returns a Map from two string arguments; no mutable argument needs copying on the local
     * path, but the returned map does.
     */
    public Map getAvailableCustomDriverClass( java.lang.String arg0, java.lang.String arg1) throws com.engiweb.toolkit.common.BackendException
    {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    try {
                        org.omg.CORBA_2_3.portable.InputStream _in = null;

			try {
				org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream) this
						._request("getAvailableCustomDriverClass", true);
				_out.write_value((Serializable) arg0, java.lang.String.class);
				_out.write_value((Serializable) arg1, java.lang.String.class);
				_in = (org.omg.CORBA_2_3.portable.InputStream) this._invoke(_out);
				// Map is an interface, so the result is read as an abstract interface, which can
				// arrive either as a value or as an object reference, unlike the concrete classes
				// the other methods read with read_value.
				return (Map) (_in.read_abstract_interface(Map.class));
			} catch (ApplicationException _exception) {
				// Same error protocol as the other operations: repository id first, then a
				// BackendException value if the id matches.
				_in = (org.omg.CORBA_2_3.portable.InputStream) _exception.getInputStream();
				String _exception_id = _in.read_string();
				if (_exception_id.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0"))
					throw (com.engiweb.toolkit.common.BackendException) _in
							.read_value(com.engiweb.toolkit.common.BackendException.class);
				throw new UnexpectedException(_exception_id);
			} catch (RemarshalException _exception) {
				// Retries the whole request after a remarshal; because nothing was read into _in,
				// the finally block releases null.
				continue;
			} finally {
				this._releaseReply(_in);
			}
                    } catch (SystemException ex) {
                        // System exceptions from this call follow the same mapping as the other
                        // operations, so a rollback surfaces as EJBTransactionRolledbackException.
                        throw Util.mapSystemException(ex);
                    }
                } else {
                    // A null from preinvoke loops back to the locality test instead of failing the
                    // call.
                    ServantObject _so = _servant_preinvoke("getAvailableCustomDriverClass",IClassNameEJB.class);
                    if( _so == null )   continue;
                    try {
                        // Both string arguments go to the servant uncopied, and the returned map
                        // is copied through the ORB so the caller cannot change the servant's
                        // instance.
                        return (Map)Util.copyObject(((IClassNameEJB)_so.servant).getAvailableCustomDriverClass(arg0,arg1),_orb()); 
                    } catch(Throwable _ex) {
                        // The exception is copied before the type test, so the thrown
                        // BackendException is the copy, not the servant's original.
                        Throwable _exception = (Throwable)Util.copyObject(_ex, _orb());
                            if(_exception instanceof com.engiweb.toolkit.common.BackendException)
                                throw (com.engiweb.toolkit.common.BackendException) _exception;
                        throw Util.wrapException(_exception);
                    } finally{
                        _servant_postinvoke(_so);
                    }
                }
            }
        } catch (TransactionRolledbackException e) {
            throw new EJBTransactionRolledbackException(null, e);
        } catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    /**
     * Paged query taking a ConnectorBean, a ClassNameBean and a Paging object plus two strings,
     * returning a BeanList; it is the only operation here with three mutable arguments.
     */
    public BeanList findClassNameWork( com.norterix.ideasconnector.common.bean.ConnectorBean arg0, com.norterix.ideasconnector.common.bean.ClassNameBean arg1, com.engiweb.pm.entity.Paging arg2, java.lang.String arg3, java.lang.String arg4) throws com.engiweb.toolkit.common.BackendException
    {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    try {
                        org.omg.CORBA_2_3.portable.InputStream _in = null;
                        try {
                            // The request is named findClassNameWork, and the five values below
                            // must follow the parameter order exactly.
                            org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream) this._request( "findClassNameWork", true);
                                _out.write_value((Serializable) arg0, com.norterix.ideasconnector.common.bean.ConnectorBean.class);
                                _out.write_value((Serializable) arg1, com.norterix.ideasconnector.common.bean.ClassNameBean.class);
                                _out.write_value((Serializable) arg2, com.engiweb.pm.entity.Paging.class);
                                _out.write_value((Serializable) arg3, java.lang.String.class);
                                _out.write_value((Serializable) arg4, java.lang.String.class);
                            // Unlike the void operations, the reply stream is kept so the return
                            // value can be read from it before the finally block releases it.
                            _in = (org.omg.CORBA_2_3.portable.InputStream) this._invoke(_out);
                            // The BeanList is read as a value of its concrete class; the return
                            // expression is evaluated before the finally releases _in.
                            return ((BeanList)_in.read_value(BeanList.class));
                        } catch(ApplicationException _exception) {
                            _in = (org.omg.CORBA_2_3.portable.InputStream) _exception.getInputStream();
                            String _exception_id = _in.read_string();
                                if(_exception_id.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0"))
                                    throw (com.engiweb.toolkit.common.BackendException) _in.read_value(com.engiweb.toolkit.common.BackendException.class);
                            throw new UnexpectedException(_exception_id);
                        } catch(RemarshalException _exception) {
                            continue;
                        } finally{
                            this._releaseReply(_in);
                        }
                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    }
                } else {
                    // Local fast path; a null servant object sends control back to the top of the
                    // loop.
                    ServantObject _so = _servant_preinvoke("findClassNameWork",IClassNameEJB.class);
                    if( _so == null )   continue;
                    try {
                        // The three mutable arguments are grouped so they can be copied in one
                        // call.
                        Object _obj_arg[] = new Object[] { arg0, arg1, arg2 };
                        // Util.copyObjects copies the array as a whole and keeps sharing between
                        // its elements, so if two arguments referred to the same object, their
                        // copies do too.
                        Object[] _obj_arg_copy = (Object[])Util.copyObjects(_obj_arg, _orb());
                        // The copies come back in the order they were placed in the array, index 0
                        // to 2, and are cast to their declared types.
                        com.norterix.ideasconnector.common.bean.ConnectorBean arg0_copy = (com.norterix.ideasconnector.common.bean.ConnectorBean)_obj_arg_copy[0];
                        com.norterix.ideasconnector.common.bean.ClassNameBean arg1_copy = (com.norterix.ideasconnector.common.bean.ClassNameBean)_obj_arg_copy[1];
                        com.engiweb.pm.entity.Paging arg2_copy = (com.engiweb.pm.entity.Paging)_obj_arg_copy[2];
                        // The strings arg3 and arg4 are passed uncopied, and the BeanList result
                        // is copied before it is returned.
                        return ((BeanList)Util.copyObject(((IClassNameEJB)_so.servant).findClassNameWork(arg0_copy,arg1_copy,arg2_copy,arg3,arg4),_orb()));
                    } catch(Throwable _ex) {
                        Throwable _exception = (Throwable)Util.copyObject(_ex, _orb());
                            if(_exception instanceof com.engiweb.toolkit.common.BackendException)
                                throw (com.engiweb.toolkit.common.BackendException) _exception;
                        throw Util.wrapException(_exception);
                    } finally{
                        _servant_postinvoke(_so);
                    }
                }
            }
        } catch (TransactionRolledbackException e) {
            throw new EJBTransactionRolledbackException(null, e);
        } catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

	/**
	 * Void delete operation keyed by a DriverTypeBean; its structure matches modifyDriverType
	 * except for the operation name.
	 */
	public void deleteDriverType(DriverTypeBean arg0, String arg1, String arg2) throws com.engiweb.toolkit.common.BackendException {
		try {
			while (true) {
				if (!Util.isLocal(this)) {
					try {
						org.omg.CORBA_2_3.portable.InputStream _in = null;
						try {
							org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream) this
									._request("deleteDriverType", true);
							_out.write_value((Serializable) arg0, com.norterix.ideasconnector.common.bean.DriverTypeBean.class);
							_out.write_value((Serializable) arg1, java.lang.String.class);
							_out.write_value((Serializable) arg2, java.lang.String.class);
							// No reply value is read; a normal return from _invoke means the
							// delete completed without an exception.
							this._invoke(_out);
							return;
						} catch (ApplicationException _exception) {
							_in = (org.omg.CORBA_2_3.portable.InputStream) _exception.getInputStream();
							String _exception_id = _in.read_string();
							// An unmatched repository id falls through to UnexpectedException and
							// ends as EJBException.
							if (_exception_id.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0"))
								throw (com.engiweb.toolkit.common.BackendException) _in
										.read_value(com.engiweb.toolkit.common.BackendException.class);
							throw new UnexpectedException(_exception_id);
						} catch (RemarshalException _exception) {
							continue;
						} finally {
							this._releaseReply(_in);
						}
					} catch (SystemException ex) {
						throw Util.mapSystemException(ex);
					}
				} else {
					// A null from preinvoke means the local path cannot be used now, and the loop
					// re-evaluates Util.isLocal.
					ServantObject _so = _servant_preinvoke("deleteDriverType", IClassNameEJB.class);
					if (_so == null)
						continue;
					try {
						// Only the bean is copied before the servant sees it; the strings are
						// immutable.
						com.norterix.ideasconnector.common.bean.DriverTypeBean arg0_copy = (com.norterix.ideasconnector.common.bean.DriverTypeBean) Util
								.copyObject(arg0, _orb());
						((IClassNameEJB) _so.servant).deleteDriverType(arg0_copy, arg1, arg2);
						return;
					} catch (Throwable _ex) {
						Throwable _exception = (Throwable) Util.copyObject(_ex, _orb());
						if (_exception instanceof com.engiweb.toolkit.common.BackendException)
							throw (com.engiweb.toolkit.common.BackendException) _exception;
						throw Util.wrapException(_exception);
					} finally {
						// Releases the servant borrowed by _servant_preinvoke, on success and on
						// failure.
						_servant_postinvoke(_so);
					}
				}
			}
		} catch (TransactionRolledbackException e) {
			throw new EJBTransactionRolledbackException(null, e);
		} catch (RemoteException e) {
			throw new EJBException(e);
		}
	}

    /**
     * Inserts a ClassNameBean and returns the bean the server sends back, which may differ from
     * the argument passed in.
     */
    public ClassNameBean insert(com.norterix.ideasconnector.common.bean.ClassNameBean arg0, java.lang.String arg1, java.lang.String arg2) throws com.engiweb.toolkit.common.BackendException
    {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    try {
                        org.omg.CORBA_2_3.portable.InputStream _in = null;
                        try {
                            org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream) this._request( "insert", true);
                            // The bean is written first, then the two strings, matching the
                            // parameter order.
                            _out.write_value((Serializable) arg0, com.norterix.ideasconnector.common.bean.ClassNameBean.class);
                                _out.write_value((Serializable) arg1, java.lang.String.class);
                                _out.write_value((Serializable) arg2, java.lang.String.class);
                            _in = (org.omg.CORBA_2_3.portable.InputStream) this._invoke(_out);
                            // The returned bean is a new object unmarshalled from the reply, not
                            // the caller's argument.
                            return ((ClassNameBean)_in.read_value(ClassNameBean.class));
                        } catch(ApplicationException _exception) {
                            _in = (org.omg.CORBA_2_3.portable.InputStream) _exception.getInputStream();
                            String _exception_id = _in.read_string();
                                if(_exception_id.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0"))
                                    throw (com.engiweb.toolkit.common.BackendException) _in.read_value(com.engiweb.toolkit.common.BackendException.class);
                            throw new UnexpectedException(_exception_id);
                        } catch(RemarshalException _exception) {
                            continue;
                        } finally{
                            this._releaseReply(_in);
                        }
                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    }
                } else {
                    // Co-located call path; null sends control back to the locality test.
                    ServantObject _so = _servant_preinvoke("insert",IClassNameEJB.class);
                    if( _so == null )   continue;
                    try {
                        com.norterix.ideasconnector.common.bean.ClassNameBean arg0_copy = (com.norterix.ideasconnector.common.bean.ClassNameBean)Util.copyObject(arg0,_orb()); 
                        // The argument is copied going in and the result is copied coming out, so
                        // neither side keeps a reference to the other's bean.
                        return ((ClassNameBean)Util.copyObject(((IClassNameEJB)_so.servant).insert(arg0_copy,arg1,arg2),_orb()));
                    } catch(Throwable _ex) {
                        // Exceptions from the servant are copied before being rethrown or wrapped.
                        Throwable _exception = (Throwable)Util.copyObject(_ex, _orb());
                            if(_exception instanceof com.engiweb.toolkit.common.BackendException)
                                throw (com.engiweb.toolkit.common.BackendException) _exception;
                        throw Util.wrapException(_exception);
                    } finally{
                        _servant_postinvoke(_so);
                    }
                }
            }
        } catch (TransactionRolledbackException e) {
            throw new EJBTransactionRolledbackException(null, e);
        } catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

	/**
	 * Void import that takes raw bytes; the array is sent as a value, so large inputs cost a full
	 * copy in either branch.
	 */
	public void importAttributeMapping(byte[] arg0, String arg1, String arg2) throws com.engiweb.toolkit.common.BackendException {
		try {
			while (true) {
				if (!Util.isLocal(this)) {
					try {
						org.omg.CORBA_2_3.portable.InputStream _in = null;
						try {
							org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream) this
									._request("importAttributeMapping", true);
							// The byte array is written as a value with its array class, so a null
							// array is written as a null value.
							_out.write_value((Serializable) arg0, byte[].class);
							_out.write_value((Serializable) arg1, java.lang.String.class);
							_out.write_value((Serializable) arg2, java.lang.String.class);
							// Completion of _invoke without an exception is the only success
							// signal for this void call.
							this._invoke(_out);
							return;
						} catch (ApplicationException _exception) {
							_in = (org.omg.CORBA_2_3.portable.InputStream) _exception.getInputStream();
							String _exception_id = _in.read_string();
							if (_exception_id.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0"))
								throw (com.engiweb.toolkit.common.BackendException) _in
										.read_value(com.engiweb.toolkit.common.BackendException.class);
							throw new UnexpectedException(_exception_id);
						} catch (RemarshalException _exception) {
							continue;
						} finally {
							this._releaseReply(_in);
						}
					} catch (SystemException ex) {
						throw Util.mapSystemException(ex);
					}
				} else {
					// Same local-dispatch handshake as the other operations; a null result loops
					// back.
					ServantObject _so = _servant_preinvoke("importAttributeMapping", IClassNameEJB.class);
					if (_so == null)
						continue;
					try {
						// The array is copied so the servant cannot change the caller's bytes, and
						// later changes by the caller cannot reach the servant.
						byte[] arg0_copy = (byte[]) Util.copyObject(arg0, _orb());
						((IClassNameEJB) _so.servant).importAttributeMapping(arg0_copy, arg1, arg2);
						return;
					} catch (Throwable _ex) {
						Throwable _exception = (Throwable) Util.copyObject(_ex, _orb());
						if (_exception instanceof com.engiweb.toolkit.common.BackendException)
							throw (com.engiweb.toolkit.common.BackendException) _exception;
						// Anything that is not a BackendException leaves through wrapException and
						// the outer handlers.
						throw Util.wrapException(_exception);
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
	}

	/**
	 * Void import that takes a java.io.File, sent as a serialized value, which carries its path
	 * rather than the file's contents.
	 */
	public void importLanguagePack(File arg0, String arg1, String arg2) throws com.engiweb.toolkit.common.BackendException {
		try {
			while (true) {
				if (!Util.isLocal(this)) {
					try {
						org.omg.CORBA_2_3.portable.InputStream _in = null;
						try {
							org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream) this
									._request("importLanguagePack", true);
							// Only the File's path crosses the wire, so on the remote branch the
							// server resolves that path on its own machine.
							_out.write_value((Serializable) arg0, File.class);
							_out.write_value((Serializable) arg1, java.lang.String.class);
							_out.write_value((Serializable) arg2, java.lang.String.class);
							this._invoke(_out);
							return;
						} catch (ApplicationException _exception) {
							_in = (org.omg.CORBA_2_3.portable.InputStream) _exception.getInputStream();
							String _exception_id = _in.read_string();
							if (_exception_id.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0"))
								throw (com.engiweb.toolkit.common.BackendException) _in
										.read_value(com.engiweb.toolkit.common.BackendException.class);
							throw new UnexpectedException(_exception_id);
						} catch (RemarshalException _exception) {
							// Remarshal retries rebuild the whole request with the same File and
							// strings.
							continue;
						} finally {
							this._releaseReply(_in);
						}
					} catch (SystemException ex) {
						throw Util.mapSystemException(ex);
					}
				} else {
					// Local path; the File is handed to a servant in the same process.
					ServantObject _so = _servant_preinvoke("importLanguagePack", IClassNameEJB.class);
					if (_so == null)
						continue;
					try {
						// The File is copied through the ORB before the call, keeping
						// pass-by-value behaviour on the local path.
						File arg0_copy = (File) Util.copyObject(arg0, _orb());
						((IClassNameEJB) _so.servant).importLanguagePack(arg0_copy, arg1, arg2);
						return;
					} catch (Throwable _ex) {
						Throwable _exception = (Throwable) Util.copyObject(_ex, _orb());
						if (_exception instanceof com.engiweb.toolkit.common.BackendException)
							throw (com.engiweb.toolkit.common.BackendException) _exception;
						throw Util.wrapException(_exception);
					} finally {
						// The matching release for the preinvoke above runs whatever the servant
						// did.
						_servant_postinvoke(_so);
					}
				}
			}
		} catch (TransactionRolledbackException e) {
			throw new EJBTransactionRolledbackException(null, e);
		} catch (RemoteException e) {
			throw new EJBException(e);
		}
	}

    /**
     * Unpaged query by a ClassNameBean example that returns a BeanList.
     */
    public BeanList findAll( com.norterix.ideasconnector.common.bean.ClassNameBean arg0, java.lang.String arg1, java.lang.String arg2) throws com.engiweb.toolkit.common.BackendException
    {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    try {
                        org.omg.CORBA_2_3.portable.InputStream _in = null;
                        try {
                            // Operation name findAll; the three arguments follow in parameter
                            // order.
                            org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream) this._request( "findAll", true);
                                _out.write_value((Serializable) arg0, com.norterix.ideasconnector.common.bean.ClassNameBean.class);
                                _out.write_value((Serializable) arg1, java.lang.String.class);
                                _out.write_value((Serializable) arg2, java.lang.String.class);
                            _in = (org.omg.CORBA_2_3.portable.InputStream) this._invoke(_out);
                            // The list is unmarshalled from the reply before the finally block
                            // releases the stream.
                            return ((BeanList)_in.read_value(BeanList.class));
                        } catch(ApplicationException _exception) {
                            _in = (org.omg.CORBA_2_3.portable.InputStream) _exception.getInputStream();
                            String _exception_id = _in.read_string();
                                if(_exception_id.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0"))
                                    throw (com.engiweb.toolkit.common.BackendException) _in.read_value(com.engiweb.toolkit.common.BackendException.class);
                            throw new UnexpectedException(_exception_id);
                        } catch(RemarshalException _exception) {
                            continue;
                        } finally{
                            this._releaseReply(_in);
                        }
                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    }
                } else {
                    // A null servant object sends the call back through the locality check.
                    ServantObject _so = _servant_preinvoke("findAll",IClassNameEJB.class);
                    if( _so == null )   continue;
                    try {
                        // The example bean is copied so the servant's query cannot change the
                        // caller's instance.
                        com.norterix.ideasconnector.common.bean.ClassNameBean arg0_copy = (com.norterix.ideasconnector.common.bean.ClassNameBean)Util.copyObject(arg0,_orb()); 
                        // The BeanList from the servant is copied before it is returned to the
                        // caller.
                        return ((BeanList)Util.copyObject(((IClassNameEJB)_so.servant).findAll(arg0_copy,arg1,arg2),_orb()));
                    } catch(Throwable _ex) {
                        Throwable _exception = (Throwable)Util.copyObject(_ex, _orb());
                            if(_exception instanceof com.engiweb.toolkit.common.BackendException)
                                throw (com.engiweb.toolkit.common.BackendException) _exception;
                        throw Util.wrapException(_exception);
                    } finally{
                        _servant_postinvoke(_so);
                    }
                }
            }
        } catch (TransactionRolledbackException e) {
            throw new EJBTransactionRolledbackException(null, e);
        } catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

	/**
	 * Void delete keyed by a ClassNameBean, built on the same template as deleteDriverType.
	 */
	public void delete(ClassNameBean arg0, String arg1, String arg2) throws com.engiweb.toolkit.common.BackendException {
		try {
			while (true) {
				if (!Util.isLocal(this)) {
					try {
						org.omg.CORBA_2_3.portable.InputStream _in = null;
						try {
							org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream) this
									._request("delete", true);
							_out.write_value((Serializable) arg0, com.norterix.ideasconnector.common.bean.ClassNameBean.class);
							_out.write_value((Serializable) arg1, java.lang.String.class);
							_out.write_value((Serializable) arg2, java.lang.String.class);
							// Success returns right away; there is no result to read.
							this._invoke(_out);
							return;
						} catch (ApplicationException _exception) {
							_in = (org.omg.CORBA_2_3.portable.InputStream) _exception.getInputStream();
							String _exception_id = _in.read_string();
							if (_exception_id.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0"))
								throw (com.engiweb.toolkit.common.BackendException) _in
										.read_value(com.engiweb.toolkit.common.BackendException.class);
							throw new UnexpectedException(_exception_id);
						} catch (RemarshalException _exception) {
							continue;
						} finally {
							this._releaseReply(_in);
						}
					} catch (SystemException ex) {
						throw Util.mapSystemException(ex);
					}
				} else {
					// A null from preinvoke means retry the loop rather than fail the call.
					ServantObject _so = _servant_preinvoke("delete", IClassNameEJB.class);
					if (_so == null)
						continue;
					try {
						// The bean is copied before the servant receives it.
						com.norterix.ideasconnector.common.bean.ClassNameBean arg0_copy = (com.norterix.ideasconnector.common.bean.ClassNameBean) Util
								.copyObject(arg0, _orb());
						((IClassNameEJB) _so.servant).delete(arg0_copy, arg1, arg2);
						return;
					} catch (Throwable _ex) {
						Throwable _exception = (Throwable) Util.copyObject(_ex, _orb());
						if (_exception instanceof com.engiweb.toolkit.common.BackendException)
							throw (com.engiweb.toolkit.common.BackendException) _exception;
						throw Util.wrapException(_exception);
					} finally {
						// The servant object is released whether the delete succeeded or threw.
						_servant_postinvoke(_so);
					}
				}
			}
		} catch (TransactionRolledbackException e) {
			throw new EJBTransactionRolledbackException(null, e);
		} catch (RemoteException e) {
			throw new EJBException(e);
		}
	}

    /**
     * Updates a ClassNameBean and returns the server's version of it; on the remote branch this is
     * always a newly unmarshalled object.
     */
    public ClassNameBean modify(com.norterix.ideasconnector.common.bean.ClassNameBean arg0, java.lang.String arg1, java.lang.String arg2) throws com.engiweb.toolkit.common.BackendException
    {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    try {
                        org.omg.CORBA_2_3.portable.InputStream _in = null;
                        try {
                            org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream) this._request( "modify", true);
                            // The bean is written first, then the two strings, in parameter order.
                            _out.write_value((Serializable) arg0, com.norterix.ideasconnector.common.bean.ClassNameBean.class);
                                _out.write_value((Serializable) arg1, java.lang.String.class);
                                _out.write_value((Serializable) arg2, java.lang.String.class);
                            _in = (org.omg.CORBA_2_3.portable.InputStream) this._invoke(_out);
                            // The updated bean is read from the reply as a value of its concrete
                            // class.
                            return ((ClassNameBean)_in.read_value(ClassNameBean.class));
                        } catch(ApplicationException _exception) {
                            _in = (org.omg.CORBA_2_3.portable.InputStream) _exception.getInputStream();
                            String _exception_id = _in.read_string();
                                if(_exception_id.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0"))
                                    throw (com.engiweb.toolkit.common.BackendException) _in.read_value(com.engiweb.toolkit.common.BackendException.class);
                            throw new UnexpectedException(_exception_id);
                        } catch(RemarshalException _exception) {
                            continue;
                        } finally{
                            this._releaseReply(_in);
                        }
                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    }
                } else {
                    // Local-dispatch path for modify.
                    ServantObject _so = _servant_preinvoke("modify",IClassNameEJB.class);
                    if( _so == null )   continue;
                    try {
                        com.norterix.ideasconnector.common.bean.ClassNameBean arg0_copy = (com.norterix.ideasconnector.common.bean.ClassNameBean)Util.copyObject(arg0,_orb()); 
                        // The argument is copied in and the result copied out, as in insert.
                        return ((ClassNameBean)Util.copyObject(((IClassNameEJB)_so.servant).modify(arg0_copy,arg1,arg2),_orb()));
                    } catch(Throwable _ex) {
                        Throwable _exception = (Throwable)Util.copyObject(_ex, _orb());
                            if(_exception instanceof com.engiweb.toolkit.common.BackendException)
                                throw (com.engiweb.toolkit.common.BackendException) _exception;
                        // Other throwables become the client-side RemoteException form and leave
                        // as EJBException.
                        throw Util.wrapException(_exception);
                    } finally{
                        _servant_postinvoke(_so);
                    }
                }
            }
        } catch (TransactionRolledbackException e) {
            throw new EJBTransactionRolledbackException(null, e);
        } catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    /**
     * Inserts a DriverTypeBean and returns the bean the server sends back.
     */
    public DriverTypeBean insertDriverType( com.norterix.ideasconnector.common.bean.DriverTypeBean arg0, java.lang.String arg1, java.lang.String arg2) throws com.engiweb.toolkit.common.BackendException
    {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    try {
                        org.omg.CORBA_2_3.portable.InputStream _in = null;
                        try {
                            // Operation name insertDriverType; the bean is followed by the two
                            // strings.
                            org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream) this._request( "insertDriverType", true);
                            _out.write_value((Serializable) arg0, com.norterix.ideasconnector.common.bean.DriverTypeBean.class);
                                _out.write_value((Serializable) arg1, java.lang.String.class);
                                _out.write_value((Serializable) arg2, java.lang.String.class);
                            _in = (org.omg.CORBA_2_3.portable.InputStream) this._invoke(_out);
                            // The returned DriverTypeBean is unmarshalled from the reply before
                            // the stream is released.
                            return ((DriverTypeBean)_in.read_value(DriverTypeBean.class));
                        } catch(ApplicationException _exception) {
                            _in = (org.omg.CORBA_2_3.portable.InputStream) _exception.getInputStream();
                            String _exception_id = _in.read_string();
                                if(_exception_id.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0"))
                                    throw (com.engiweb.toolkit.common.BackendException) _in.read_value(com.engiweb.toolkit.common.BackendException.class);
                            throw new UnexpectedException(_exception_id);
                        } catch(RemarshalException _exception) {
                            continue;
                        } finally{
                            this._releaseReply(_in);
                        }
                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    }
                } else {
                    // A null from preinvoke loops back to the locality test.
                    ServantObject _so = _servant_preinvoke("insertDriverType",IClassNameEJB.class);
                    if( _so == null )   continue;
                    try {
                        com.norterix.ideasconnector.common.bean.DriverTypeBean arg0_copy = (com.norterix.ideasconnector.common.bean.DriverTypeBean)Util.copyObject(arg0,_orb()); 
                        // The argument is copied going in and the result copied coming out, so the
                        // caller and the servant never share a bean.
                        return ((DriverTypeBean)Util.copyObject(((IClassNameEJB)_so.servant).insertDriverType(arg0_copy,arg1,arg2),_orb()));
                    } catch(Throwable _ex) {
                        Throwable _exception = (Throwable)Util.copyObject(_ex, _orb());
                            if(_exception instanceof com.engiweb.toolkit.common.BackendException)
                                throw (com.engiweb.toolkit.common.BackendException) _exception;
                        throw Util.wrapException(_exception);
                    } finally{
                        _servant_postinvoke(_so);
                    }
                }
            }
        } catch (TransactionRolledbackException e) {
            throw new EJBTransactionRolledbackException(null, e);
        } catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

	/**
	 * Void import that takes a File and a DriverTypeBean plus two strings; the File travels only
	 * as its serialized path.
	 */
	public void importProfile(File arg0, DriverTypeBean arg1, String arg2, String arg3) throws com.engiweb.toolkit.common.BackendException {
		try {
			while (true) {
				if (!Util.isLocal(this)) {
					try {
						org.omg.CORBA_2_3.portable.InputStream _in = null;
						try {
							org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream) this
									._request("importProfile", true);
							// The File goes first and the bean second; the server reads them in
							// this order.
							_out.write_value((Serializable) arg0, File.class);
							_out.write_value((Serializable) arg1, com.norterix.ideasconnector.common.bean.DriverTypeBean.class);
							_out.write_value((Serializable) arg2, java.lang.String.class);
							_out.write_value((Serializable) arg3, java.lang.String.class);
							// A normal return from _invoke is the only success signal for this
							// void call.
							this._invoke(_out);
							return;
						} catch (ApplicationException _exception) {
							_in = (org.omg.CORBA_2_3.portable.InputStream) _exception.getInputStream();
							String _exception_id = _in.read_string();
							if (_exception_id.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0"))
								throw (com.engiweb.toolkit.common.BackendException) _in
										.read_value(com.engiweb.toolkit.common.BackendException.class);
							throw new UnexpectedException(_exception_id);
						} catch (RemarshalException _exception) {
							continue;
						} finally {
							this._releaseReply(_in);
						}
					} catch (SystemException ex) {
						throw Util.mapSystemException(ex);
					}
				} else {
					// Same local handshake as the other operations; null means re-check and retry.
					ServantObject _so = _servant_preinvoke("importProfile", IClassNameEJB.class);
					if (_so == null)
						continue;
					try {
						// Only the File and the bean are mutable, so only those two go into the
						// array that is copied.
						Object _obj_arg[] = new Object[] { arg0, arg1 };
						// Copying both together keeps any sharing between them in the copies, for
						// example if the bean held a reference to the same File.
						Object[] _obj_arg_copy = (Object[]) Util.copyObjects(_obj_arg, _orb());
						// Index 0 holds the File copy and index 1 the bean copy, matching the
						// order of the array built above.
						File arg0_copy = (File) _obj_arg_copy[0];
						com.norterix.ideasconnector.common.bean.DriverTypeBean arg1_copy = (com.norterix.ideasconnector.common.bean.DriverTypeBean) _obj_arg_copy[1];
						((IClassNameEJB) _so.servant).importProfile(arg0_copy, arg1_copy, arg2, arg3);
						return;
					} catch (Throwable _ex) {
						Throwable _exception = (Throwable) Util.copyObject(_ex, _orb());
						if (_exception instanceof com.engiweb.toolkit.common.BackendException)
							throw (com.engiweb.toolkit.common.BackendException) _exception;
						throw Util.wrapException(_exception);
					} finally {
						// Releases the servant borrowed for this import.
						_servant_postinvoke(_so);
					}
				}
			}
		} catch (TransactionRolledbackException e) {
			throw new EJBTransactionRolledbackException(null, e);
		} catch (RemoteException e) {
			throw new EJBException(e);
		}
	}

    /**
     * Paged query by a ClassNameBean example with a Paging object, returning a BeanList.
     */
    public BeanList find( com.norterix.ideasconnector.common.bean.ClassNameBean arg0, com.engiweb.pm.entity.Paging arg1, java.lang.String arg2, java.lang.String arg3) throws com.engiweb.toolkit.common.BackendException
    {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    try {
                        org.omg.CORBA_2_3.portable.InputStream _in = null;
                        try {
                            // Operation name find; the four arguments follow in parameter order.
                            org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream) this._request( "find", true);
                                _out.write_value((Serializable) arg0, com.norterix.ideasconnector.common.bean.ClassNameBean.class);
                                _out.write_value((Serializable) arg1, Paging.class);
                                _out.write_value((Serializable) arg2, java.lang.String.class);
                                _out.write_value((Serializable) arg3, java.lang.String.class);
                            _in = (org.omg.CORBA_2_3.portable.InputStream) this._invoke(_out);
                            // The page of results is read as a BeanList value before the finally
                            // block releases the stream.
                            return ((BeanList)_in.read_value(BeanList.class));
                        } catch(ApplicationException _exception) {
                            _in = (org.omg.CORBA_2_3.portable.InputStream) _exception.getInputStream();
                            String _exception_id = _in.read_string();
                                if(_exception_id.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0"))
                                    throw (com.engiweb.toolkit.common.BackendException) _in.read_value(com.engiweb.toolkit.common.BackendException.class);
                            throw new UnexpectedException(_exception_id);
                        } catch(RemarshalException _exception) {
                            continue;
                        } finally{
                            this._releaseReply(_in);
                        }
                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    }
                } else {
                    // Local path; a null servant object restarts the loop.
                    ServantObject _so = _servant_preinvoke("find",IClassNameEJB.class);
                    if( _so == null )   continue;
                    try {
                        // The example bean and the Paging object are the mutable arguments, so
                        // both are copied in one call.
                        Object _obj_arg[] = new Object[] { arg0, arg1 };
                        Object[] _obj_arg_copy = (Object[])Util.copyObjects(_obj_arg, _orb());
                        com.norterix.ideasconnector.common.bean.ClassNameBean arg0_copy = (com.norterix.ideasconnector.common.bean.ClassNameBean)_obj_arg_copy[0];
                        Paging arg1_copy = (Paging)_obj_arg_copy[1];
                        // The strings are passed uncopied and the returned BeanList is copied
                        // before it reaches the caller.
                        return ((BeanList)Util.copyObject(((IClassNameEJB)_so.servant).find(arg0_copy,arg1_copy,arg2,arg3),_orb()));
                    } catch(Throwable _ex) {
                        Throwable _exception = (Throwable)Util.copyObject(_ex, _orb());
                            if(_exception instanceof com.engiweb.toolkit.common.BackendException)
                                throw (com.engiweb.toolkit.common.BackendException) _exception;
                        throw Util.wrapException(_exception);
                    } finally{
                        _servant_postinvoke(_so);
                    }
                }
            }
        } catch (TransactionRolledbackException e) {
            throw new EJBTransactionRolledbackException(null, e);
        } catch (RemoteException e) {
            // Like every other operation, any transport or unexpected failure reaches the caller
            // as an EJBException.
            throw new EJBException(e);
        }
    }
}

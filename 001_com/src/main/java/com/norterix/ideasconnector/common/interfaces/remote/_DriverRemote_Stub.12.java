package com.norterix.ideasconnector.common.interfaces.remote;

import com.norterix.ideasconnector.common.bean.DriverBean;
import com.norterix.ideasconnector.common.bean.ObjectClassBean;
import com.norterix.ideasconnector.common.bean.ObjectClassFieldBean;
import com.norterix.ideasconnector.common.interfaces.IDriver;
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
 * Client-side RMI-IIOP stub for DriverRemote. Each method first tries a remote call through the
 * ORB, and otherwise calls a servant in the same ORB. Both paths surface BackendException as
 * declared, and every other failure is rethrown unchecked.
 */
public class _DriverRemote_Stub extends Stub implements DriverRemote, Remote
{
    /**
     * Class literals are cached lazily in these statics on first use. A racing first use can only
     * resolve the same Class twice, which is harmless.
     */
    static Class class$com$norterix$ideasconnector$common$bean$ObjectClassBean;
    static Class class$com$norterix$ideasconnector$common$bean$DriverBean;
    static Class class$java$lang$String;
    static Class class$com$engiweb$toolkit$common$BackendException;
    static Class class$com$norterix$ideasconnector$common$interfaces$IDriver;
    static Class class$com$norterix$ideasconnector$common$bean$ObjectClassFieldBean;

    public void resetDriver(DriverBean arg0, String arg1, String arg2)
        throws BackendException
    {
        try {
            try {
                // The loop ends only by return or throw. A RemarshalException, or a null servant
                // from _servant_preinvoke, starts the whole attempt again, and the locality check
                // is made afresh each time.
                while (true) {
                    // Remote call through the ORB
                    if(!Util.isLocal(this)) {
                        // This is left null until a reply or exception stream exists, so that
                        // _releaseReply in the finally block is handed null when the request
                        // failed before any reply arrived.
                        InputStream in = null;
                        try
                        {
                            try
                            {
                                // The second argument asks for a response. The method returns
                                // void, but the caller still waits for the reply, so a
                                // BackendException raised by the server can reach it.
                                OutputStream out = (OutputStream)_request("resetDriver", true);

                                // The write order must match the order in which the server-side
                                // tie reads the arguments: bean, then arg1, then arg2. Reordering
                                // or adding a write breaks the wire contract.
                                out.write_value((Serializable) arg0,
                                        class$com$norterix$ideasconnector$common$bean$DriverBean != null
                                        ? class$com$norterix$ideasconnector$common$bean$DriverBean
                                        : (class$com$norterix$ideasconnector$common$bean$DriverBean = class$("com.norterix.ideasconnector.common.bean.DriverBean")));
                                out.write_value(arg1,
                                        class$java$lang$String != null ? class$java$lang$String
                                        : (class$java$lang$String = class$("java.lang.String")));
                                out.write_value(arg2,
                                        class$java$lang$String != null ? class$java$lang$String
                                        : (class$java$lang$String = class$("java.lang.String")));

                                // The reply stream is not kept because a void operation has no
                                // result to read. Only an exception reply carries a body.
                                _invoke(out);
                                return;
                            }
                            catch(ApplicationException ex)
                            {
                                in = (InputStream) ex.getInputStream();
                                // The repository id read first decides how the rest of the stream
                                // is decoded. It must match the id the server writes for
                                // BackendException exactly.
                                String _exId = in.read_string();
                                if(_exId.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0")) {
                                    // This throw is unchecked by the outer catch, because
                                    // BackendException is not a RemoteException, so it reaches the
                                    // caller through rethrow$ with its type kept.
                                    throw (BackendException) in.read_value(class$com$engiweb$toolkit$common$BackendException != null
                                            ? class$com$engiweb$toolkit$common$BackendException
                                            : (class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException")));
                                }
                                else {
                                    // Any other application exception id is reported as
                                    // UnexpectedException, a RemoteException, so it ends up
                                    // wrapped in an EJBException further out.
                                    throw new UnexpectedException(_exId);
                                }
                            }
                            catch(RemarshalException ex)
                            {
                                // the request has to be sent again
                                continue;
                            }
                        }
                        catch(SystemException ex)
                        {
                            // CORBA system exceptions become RMI RemoteExceptions here, and the
                            // outer catches then turn those into EJB exceptions.
                            throw Util.mapSystemException(ex);
                        }
                        finally
                        {
                            _releaseReply(in);
                        }
                    }
                    // Local path: the servant lives in the same ORB, so the call skips
                    // marshalling. Arguments and exceptions are copied instead, to keep
                    // pass-by-value semantics.
                    ServantObject _so = _servant_preinvoke("resetDriver",
                            class$com$norterix$ideasconnector$common$interfaces$IDriver != null
                            ? class$com$norterix$ideasconnector$common$interfaces$IDriver
                            : (class$com$norterix$ideasconnector$common$interfaces$IDriver = class$("com.norterix.ideasconnector.common.interfaces.IDriver")));
                    // no local servant available: try again
                    if( _so == null)
                        continue;
                    // The two String arguments are passed uncopied because String is immutable.
                    // Only the bean is copied, so the servant cannot modify the caller's instance.
                    try
                    {
                        // arguments passing
                        DriverBean arg0copy = (DriverBean)Util.copyObject(arg0, _orb());
                        ((IDriver)_so.servant).resetDriver(arg0copy, arg1, arg2);
                        return;
                    }
                    catch(Throwable $ex)
                    {
                        // The thrown exception is copied too, so the caller gets no object shared
                        // with the servant.
                        Object exCopy = Util.copyObject($ex, _orb());
                        if(exCopy instanceof BackendException) {
                            throw (BackendException) exCopy;
                        }
                        else {
                            // wrapException turns a checked or runtime throwable into a form the
                            // caller can receive, in the same way the remote path does.
                            throw Util.wrapException((Throwable) exCopy);
                        }
                    }
                    finally
                    {
                        // Runs on every exit of the local call, including the return and every
                        // throw, so that each successful _servant_preinvoke is paired with a
                        // postinvoke.
                        _servant_postinvoke(_so);
                    }
                }
            } catch (TransactionRolledbackException e) {
                // A rolled-back transaction is reported as an EJBTransactionRolledbackException,
                // with the original exception kept as its cause.
                throw new EJBTransactionRolledbackException(null, e);
            } catch (RemoteException e) {
                // Every other RemoteException is turned into the unchecked EJBException, so
                // callers of this stub never see a RemoteException.
                throw new EJBException(e);
            }
        } catch (Throwable undeclared) {
            // rethrown unchecked, whatever its declared type
            throw rethrow$(undeclared);
        }
    }
    /**
     * Same call protocol as resetDriver, except that a boolean result is read from the reply
     * stream.
     */
    public boolean isDriverStateless(DriverBean arg0, String arg1, String arg2)
        throws BackendException
    {
        try {
            try {
                while (true) {
                    // Remote call through the ORB
                    if(!Util.isLocal(this)) {
                        InputStream in = null;
                        try
                        {
                            try
                            {
                                OutputStream out = (OutputStream)_request("isDriverStateless", true);

                                out.write_value((Serializable) arg0,
                                        class$com$norterix$ideasconnector$common$bean$DriverBean != null
                                        ? class$com$norterix$ideasconnector$common$bean$DriverBean
                                        : (class$com$norterix$ideasconnector$common$bean$DriverBean = class$("com.norterix.ideasconnector.common.bean.DriverBean")));
                                out.write_value(arg1,
                                        class$java$lang$String != null ? class$java$lang$String
                                        : (class$java$lang$String = class$("java.lang.String")));
                                out.write_value(arg2,
                                        class$java$lang$String != null ? class$java$lang$String
                                        : (class$java$lang$String = class$("java.lang.String")));

                                in = (InputStream) _invoke(out);

                                // The reply body holds just one boolean. Reading anything more or
                                // different would fall out of step with the server's write.
                                boolean $result = in.read_boolean();

                                return $result;
                            }
                            catch(ApplicationException ex)
                            {
                                in = (InputStream) ex.getInputStream();
                                String _exId = in.read_string();
                                if(_exId.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0")) {
                                    throw (BackendException) in.read_value(class$com$engiweb$toolkit$common$BackendException != null
                                            ? class$com$engiweb$toolkit$common$BackendException
                                            : (class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException")));
                                }
                                else {
                                    throw new UnexpectedException(_exId);
                                }
                            }
                            catch(RemarshalException ex)
                            {
                                // the request has to be sent again
                                continue;
                            }
                        }
                        catch(SystemException ex)
                        {
                            throw Util.mapSystemException(ex);
                        }
                        finally
                        {
                            _releaseReply(in);
                        }
                    }
                    ServantObject _so = _servant_preinvoke("isDriverStateless",
                            class$com$norterix$ideasconnector$common$interfaces$IDriver != null
                            ? class$com$norterix$ideasconnector$common$interfaces$IDriver
                            : (class$com$norterix$ideasconnector$common$interfaces$IDriver = class$("com.norterix.ideasconnector.common.interfaces.IDriver")));
                    // no local servant available: try again
                    if( _so == null)
                        continue;
                    try
                    {
                        // arguments passing
                        DriverBean arg0copy = (DriverBean)Util.copyObject(arg0, _orb());
                        // The result is a primitive, so it is returned as it is, with no copying.
                        boolean $result = ((IDriver)_so.servant).isDriverStateless(arg0copy, arg1, arg2);
                        // result processing
                        return $result;
                    }
                    catch(Throwable $ex)
                    {
                        Object exCopy = Util.copyObject($ex, _orb());
                        if(exCopy instanceof BackendException) {
                            throw (BackendException) exCopy;
                        }
                        else {
                            throw Util.wrapException((Throwable) exCopy);
                        }
                    }
                    finally
                    {
                        _servant_postinvoke(_so);
                    }
                }
            } catch (TransactionRolledbackException e) {
                throw new EJBTransactionRolledbackException(null, e);
            } catch (RemoteException e) {
                throw new EJBException(e);
            }
        } catch (Throwable undeclared) {
            // rethrown unchecked, whatever its declared type
            throw rethrow$(undeclared);
        }
    }
    /**
     * Same call protocol as resetDriver, with two bean arguments followed by three Strings.
     */
    public void modifyField(ObjectClassFieldBean arg0, ObjectClassBean arg1, String arg2, String arg3, String arg4)
        throws BackendException
    {
        try {
            try {
                while (true) {
                    // Remote call through the ORB
                    if(!Util.isLocal(this)) {
                        InputStream in = null;
                        try
                        {
                            try
                            {
                                OutputStream out = (OutputStream)_request("modifyField", true);

                                // The write order, field bean, class bean, then arg2, arg3 and
                                // arg4, must match the order in which the server reads them.
                                out.write_value((Serializable) arg0,
                                        class$com$norterix$ideasconnector$common$bean$ObjectClassFieldBean != null
                                        ? class$com$norterix$ideasconnector$common$bean$ObjectClassFieldBean
                                        : (class$com$norterix$ideasconnector$common$bean$ObjectClassFieldBean = class$("com.norterix.ideasconnector.common.bean.ObjectClassFieldBean")));
                                out.write_value((Serializable) arg1,
                                        class$com$norterix$ideasconnector$common$bean$ObjectClassBean != null
                                        ? class$com$norterix$ideasconnector$common$bean$ObjectClassBean
                                        : (class$com$norterix$ideasconnector$common$bean$ObjectClassBean = class$("com.norterix.ideasconnector.common.bean.ObjectClassBean")));
                                out.write_value(arg2,
                                        class$java$lang$String != null ? class$java$lang$String
                                        : (class$java$lang$String = class$("java.lang.String")));
                                out.write_value(arg3,
                                        class$java$lang$String != null ? class$java$lang$String
                                        : (class$java$lang$String = class$("java.lang.String")));
                                out.write_value(arg4,
                                        class$java$lang$String != null ? class$java$lang$String
                                        : (class$java$lang$String = class$("java.lang.String")));

                                _invoke(out);
                                return;
                            }
                            catch(ApplicationException ex)
                            {
                                in = (InputStream) ex.getInputStream();
                                String _exId = in.read_string();
                                if(_exId.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0")) {
                                    throw (BackendException) in.read_value(class$com$engiweb$toolkit$common$BackendException != null
                                            ? class$com$engiweb$toolkit$common$BackendException
                                            : (class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException")));
                                }
                                else {
                                    throw new UnexpectedException(_exId);
                                }
                            }
                            catch(RemarshalException ex)
                            {
                                // the request has to be sent again
                                continue;
                            }
                        }
                        catch(SystemException ex)
                        {
                            throw Util.mapSystemException(ex);
                        }
                        finally
                        {
                            _releaseReply(in);
                        }
                    }
                    ServantObject _so = _servant_preinvoke("modifyField",
                            class$com$norterix$ideasconnector$common$interfaces$IDriver != null
                            ? class$com$norterix$ideasconnector$common$interfaces$IDriver
                            : (class$com$norterix$ideasconnector$common$interfaces$IDriver = class$("com.norterix.ideasconnector.common.interfaces.IDriver")));
                    // no local servant available: try again
                    if( _so == null)
                        continue;
                    try
                    {
                        // arguments passing
                        Object[] $arg = Util.copyObjects(new Object[] { arg0, arg1 }, _orb());
                        // The copies come back in the same order they were passed in: index 0 is
                        // the field bean and index 1 is the class bean.
                        ObjectClassFieldBean arg0copy = (ObjectClassFieldBean)$arg[0];
                        ObjectClassBean arg1copy = (ObjectClassBean)$arg[1];
                        ((IDriver)_so.servant).modifyField(arg0copy, arg1copy, arg2, arg3, arg4);
                        return;
                    }
                    catch(Throwable $ex)
                    {
                        Object exCopy = Util.copyObject($ex, _orb());
                        if(exCopy instanceof BackendException) {
                            throw (BackendException) exCopy;
                        }
                        else {
                            throw Util.wrapException((Throwable) exCopy);
                        }
                    }
                    finally
                    {
                        _servant_postinvoke(_so);
                    }
                }
            } catch (TransactionRolledbackException e) {
                throw new EJBTransactionRolledbackException(null, e);
            } catch (RemoteException e) {
                throw new EJBException(e);
            }
        } catch (Throwable undeclared) {
            // rethrown unchecked, whatever its declared type
            throw rethrow$(undeclared);
        }
    }
}

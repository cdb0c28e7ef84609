package com.norterix.ideasconnector.common.interfaces.remote;
import com.norterix.ideasconnector.common.bean.DriverBean;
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
 * Client-side RMI-IIOP stub for DriverRemote. Each method first tries a remote call through the
 * ORB; if the target is in the same process it calls the servant directly, copying arguments and
 * results so the caller and the servant never share mutable objects.
 */
public class _DriverRemote_Stub
    extends Stub
    implements DriverRemote, Remote
{
    /**
     * Class objects are resolved lazily through class$ on first use and then cached in these
     * fields. Every call site checks for null before resolving, so a field that is still null just
     * costs one lookup.
     */
    static Class class$com$norterix$ideasconnector$common$bean$DriverBean;
    static Class class$java$lang$String;
    static Class class$com$engiweb$pm$entity$BeanList;
    static Class class$com$engiweb$toolkit$common$BackendException;
    static Class class$com$norterix$ideasconnector$common$interfaces$IDriver;

    /**
     * Argument order on the wire is firstArg, driver, secondArg, thirdArg and must match what the
     * skeleton reads. Changing this order, or the operation name, breaks compatibility with the
     * server side.
     */
    public BeanList findDriverProperties(String firstArg, DriverBean driver, String secondArg, String thirdArg)
        throws BackendException
    {
        // Anything that escapes the inner handlers and is not declared by this method is passed to
        // rethrow$, which converts it into something the signature allows.
        try
        {
            // Remote-level failures are converted here into the EJB exceptions a client expects. A
            // TransactionRolledbackException must be caught before RemoteException because it is a
            // subclass and would otherwise be wrapped generically.
            try
            {
                // loops again when the request has to be remarshalled or no local servant is available
                while(true)
                {
                    // The remote path is used whenever Util.isLocal reports that the object lives
                    // in another ORB or process.
                    if(!Util.isLocal(this))
                    {
                        // in stays null until a reply arrives, so every _releaseReply(in) below
                        // must accept null, for example when _request or a write_value throws.
                        InputStream in = null;
                        SystemException systemEx;
                        Throwable thrown;
                        // Blocks labelled systemFailure, applicationFailure and remarshal act as
                        // jump targets. Each catch records what it caught and breaks to the
                        // handler that follows its block.
                        systemFailure:
                        {
                            ApplicationException appEx;
                            applicationFailure:
                            {
                                remarshal:
                                {
                                    BeanList result;
                                    RemarshalException remarshalEx;
                                    try
                                    {
                                        try
                                        {
                                            try
                                            {
                                                // The true argument asks for a reply, so _invoke
                                                // waits for a result or an exception.
                                                OutputStream out = (OutputStream)_request("findDriverProperties", true);
                                                // Strings are written with write_value, as value
                                                // types, so a null argument can be sent and arrives
                                                // as null.
                                                out.write_value((Serializable)firstArg,
                                                        class$java$lang$String != null ? class$java$lang$String
                                                        : (class$java$lang$String = class$("java.lang.String")));
                                                out.write_value((Serializable)driver,
                                                        class$com$norterix$ideasconnector$common$bean$DriverBean != null
                                                        ? class$com$norterix$ideasconnector$common$bean$DriverBean
                                                        : (class$com$norterix$ideasconnector$common$bean$DriverBean = class$("com.norterix.ideasconnector.common.bean.DriverBean")));
                                                out.write_value((Serializable)secondArg,
                                                        class$java$lang$String != null ? class$java$lang$String
                                                        : (class$java$lang$String = class$("java.lang.String")));
                                                out.write_value((Serializable)thirdArg,
                                                        class$java$lang$String != null ? class$java$lang$String
                                                        : (class$java$lang$String = class$("java.lang.String")));
                                                in = (InputStream)_invoke(out);
                                                // The reply is read with the declared return type.
                                                // Any other type on the wire fails either during
                                                // decoding or at the cast.
                                                result = (BeanList)in.read_value(class$com$engiweb$pm$entity$BeanList != null
                                                        ? class$com$engiweb$pm$entity$BeanList
                                                        : (class$com$engiweb$pm$entity$BeanList = class$("com.engiweb.pm.entity.BeanList")));
                                            }
                                            catch(ApplicationException caught)
                                            {
                                                // ApplicationException means the server threw a
                                                // declared, user-level exception. Its stream is
                                                // decoded further below.
                                                appEx = caught;
                                                break applicationFailure;
                                            }
                                            catch(RemarshalException caught)
                                            {
                                                // RemarshalException means the ORB wants the request
                                                // sent again, for example after a location forward.
                                                // The request is rebuilt from scratch on the next
                                                // loop pass.
                                                remarshalEx = caught;
                                                break remarshal;
                                            }
                                        }
                                        catch(SystemException caught)
                                        {
                                            // SystemException is a CORBA system failure. It is
                                            // mapped to a Java RemoteException further below.
                                            systemEx = caught;
                                            break systemFailure;
                                        }
                                    }
                                    catch(Throwable caught)
                                    {
                                        // Any other failure still releases the reply stream before
                                        // it leaves, so the ORB connection is not left holding an
                                        // unread reply.
                                        thrown = caught;
                                        _releaseReply(in);
                                        throw thrown;
                                    }
                                    // The reply is released before returning; result has already
                                    // been fully read out of it.
                                    _releaseReply(in);
                                    try
                                    {
                                        try
                                        {
                                            try
                                            {
                                                // keeps the catch clauses below reachable
                                                if(false)
                                                {
                                                    // These throws never run. They only exist so the
                                                    // catch clauses below compile, keeping the same
                                                    // shape as the invoking block.
                                                    throw (ApplicationException)null;
                                                }
                                                if(false)
                                                {
                                                    throw (RemarshalException)null;
                                                }
                                                return result;
                                            }
                                            catch(ApplicationException caught)
                                            {
                                                appEx = caught;
                                                break applicationFailure;
                                            }
                                            catch(RemarshalException caught)
                                            {
                                                remarshalEx = caught;
                                            }
                                        }
                                        catch(SystemException caught)
                                        {
                                            systemEx = caught;
                                            break systemFailure;
                                        }
                                    }
                                    catch(Throwable caught)
                                    {
                                        thrown = caught;
                                        _releaseReply(in);
                                        throw thrown;
                                    }
                                }
                                // Reached only on remarshal. The stale reply is freed and the
                                // request is rebuilt on the next loop pass.
                                _releaseReply(in);
                                continue;
                            }
                            try
                            {
                                try
                                {
                                    in = (InputStream)appEx.getInputStream();
                                    // The first item in a user-exception reply is its repository
                                    // ID. That ID decides which exception type is decoded from the
                                    // rest of the stream.
                                    String exceptionId = in.read_string();
                                    // Only BackendException is declared by this method, so only
                                    // its ID is decoded and rethrown unchanged.
                                    if(exceptionId.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0"))
                                    {
                                        throw (BackendException)in.read_value(class$com$engiweb$toolkit$common$BackendException != null
                                                ? class$com$engiweb$toolkit$common$BackendException
                                                : (class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException")));
                                    }
                                    // Any other repository ID is surfaced as UnexpectedException,
                                    // a RemoteException. The outer handler then wraps it in
                                    // EJBException.
                                    throw new UnexpectedException(exceptionId);
                                }
                                catch(SystemException caught)
                                {
                                    systemEx = caught;
                                }
                            }
                            catch(Throwable caught)
                            {
                                thrown = caught;
                                _releaseReply(in);
                                throw thrown;
                            }
                        }
                        try
                        {
                            // mapSystemException turns a CORBA SystemException into the matching
                            // RemoteException subclass. It is thrown and caught here only so the
                            // reply can be released before the final throw.
                            throw Util.mapSystemException(systemEx);
                        }
                        catch(Throwable caught)
                        {
                            thrown = caught;
                        }
                        _releaseReply(in);
                        throw thrown;
                    }
                    // Local path: ask the ORB for a servant that implements IDriver. A null result
                    // means a local call is not possible, and the loop tries again, with isLocal
                    // decided afresh each time.
                    ServantObject servant = _servant_preinvoke("findDriverProperties",
                            class$com$norterix$ideasconnector$common$interfaces$IDriver != null
                            ? class$com$norterix$ideasconnector$common$interfaces$IDriver
                            : (class$com$norterix$ideasconnector$common$interfaces$IDriver = class$("com.norterix.ideasconnector.common.interfaces.IDriver")));
                    if(servant != null)
                    {
                        // failure carries an exception thrown by the servant itself. thrown
                        // carries a problem raised while copying or cleaning up.
                        Throwable failure;
                        Throwable thrown;
                        servantFailure:
                        {
                            BeanList result;
                            try
                            {
                                try
                                {
                                    // driver is copied before the call so the servant cannot
                                    // change the caller's object. The Strings are passed without a
                                    // copy.
                                    DriverBean driverCopy = (DriverBean)Util.copyObject(driver, _orb());
                                    // The result is copied on the way back so the caller cannot
                                    // reach into objects the servant keeps hold of.
                                    result = (BeanList)Util.copyObject(((IDriver)servant.servant)
                                            .findDriverProperties(firstArg, driverCopy, secondArg, thirdArg), _orb());
                                }
                                catch(Throwable caught)
                                {
                                    // Exceptions from the servant or from copying jump to
                                    // servantFailure. There they are copied and translated, as on
                                    // the wire.
                                    failure = caught;
                                    break servantFailure;
                                }
                            }
                            catch(Throwable caught)
                            {
                                thrown = caught;
                                // _servant_postinvoke must run exactly once on every exit after a
                                // successful _servant_preinvoke. Every path below keeps that
                                // pairing.
                                _servant_postinvoke(servant);
                                throw thrown;
                            }
                            _servant_postinvoke(servant);
                            try
                            {
                                try
                                {
                                    return result;
                                }
                                catch(Throwable caught)
                                {
                                    failure = caught;
                                }
                            }
                            catch(Throwable caught)
                            {
                                thrown = caught;
                                _servant_postinvoke(servant);
                                throw thrown;
                            }
                        }
                        try
                        {
                            // The exception is copied too, so the caller cannot keep a reference
                            // into the servant's state.
                            Object copiedFailure = Util.copyObject(failure, _orb());
                            if(copiedFailure instanceof BackendException)
                            {
                                // A declared BackendException reaches the caller as is. Anything
                                // else goes through wrapException, which turns unchecked
                                // exceptions into RemoteException form.
                                throw (BackendException)copiedFailure;
                            }
                            throw Util.wrapException((Throwable)copiedFailure);
                        }
                        catch(Throwable caught)
                        {
                            thrown = caught;
                        }
                        _servant_postinvoke(servant);
                        throw thrown;
                    }
                }
            }
            catch(TransactionRolledbackException rolledBack)
            {
                // The rollback is kept as the cause of EJBTransactionRolledbackException, with no
                // message of its own.
                throw new EJBTransactionRolledbackException(null, rolledBack);
            }
            catch(RemoteException remoteEx)
            {
                // Any other RemoteException reaches callers as an unchecked EJBException.
                throw new EJBException(remoteEx);
            }
        }
        catch(Throwable undeclared)
        {
            throw rethrow$(undeclared);
        }
    }

    /**
     * Wire order is properties, driver, firstArg, secondArg, thirdArg and must match the skeleton.
     * The method returns nothing, but it still waits for a reply so that server exceptions reach
     * the caller.
     */
    public void modifyProperties(BeanList properties, DriverBean driver, String firstArg, String secondArg, String thirdArg)
        throws BackendException
    {
        try
        {
            try
            {
                // loops again when the request has to be remarshalled or no local servant is available
                while(true)
                {
                    // Same remote path as findDriverProperties, without reading a return value.
                    if(!Util.isLocal(this))
                    {
                        InputStream in = null;
                        SystemException systemEx;
                        Throwable thrown;
                        systemFailure:
                        {
                            ApplicationException appEx;
                            applicationFailure:
                            {
                                remarshal:
                                {
                                    RemarshalException remarshalEx;
                                    try
                                    {
                                        try
                                        {
                                            try
                                            {
                                                // A reply is still requested, even for void, so
                                                // failures on the server side are reported.
                                                OutputStream out = (OutputStream)_request("modifyProperties", true);
                                                out.write_value((Serializable)properties,
                                                        class$com$engiweb$pm$entity$BeanList != null
                                                        ? class$com$engiweb$pm$entity$BeanList
                                                        : (class$com$engiweb$pm$entity$BeanList = class$("com.engiweb.pm.entity.BeanList")));
                                                out.write_value((Serializable)driver,
                                                        class$com$norterix$ideasconnector$common$bean$DriverBean != null
                                                        ? class$com$norterix$ideasconnector$common$bean$DriverBean
                                                        : (class$com$norterix$ideasconnector$common$bean$DriverBean = class$("com.norterix.ideasconnector.common.bean.DriverBean")));
                                                out.write_value((Serializable)firstArg,
                                                        class$java$lang$String != null ? class$java$lang$String
                                                        : (class$java$lang$String = class$("java.lang.String")));
                                                out.write_value((Serializable)secondArg,
                                                        class$java$lang$String != null ? class$java$lang$String
                                                        : (class$java$lang$String = class$("java.lang.String")));
                                                out.write_value((Serializable)thirdArg,
                                                        class$java$lang$String != null ? class$java$lang$String
                                                        : (class$java$lang$String = class$("java.lang.String")));
                                                // The reply stream is not kept because there is no
                                                // return value. in stays null, which is why the
                                                // _releaseReply calls on this path receive null.
                                                _invoke(out);
                                            }
                                            catch(ApplicationException caught)
                                            {
                                                // A declared server exception is decoded from the
                                                // ApplicationException stream below.
                                                appEx = caught;
                                                break applicationFailure;
                                            }
                                            catch(RemarshalException caught)
                                            {
                                                // On remarshal the request is sent again from the
                                                // beginning on the next loop pass.
                                                remarshalEx = caught;
                                                break remarshal;
                                            }
                                        }
                                        catch(SystemException caught)
                                        {
                                            systemEx = caught;
                                            break systemFailure;
                                        }
                                    }
                                    catch(Throwable caught)
                                    {
                                        thrown = caught;
                                        _releaseReply(in);
                                        throw thrown;
                                    }
                                    // in is always null at this point in this method. The call
                                    // keeps the same release pattern as the other methods.
                                    _releaseReply(in);
                                    try
                                    {
                                        try
                                        {
                                            try
                                            {
                                                // keeps the catch clauses below reachable
                                                if(false)
                                                {
                                                    // These throws are never taken. They keep the
                                                    // following catch clauses compilable.
                                                    throw (ApplicationException)null;
                                                }
                                                if(false)
                                                {
                                                    throw (RemarshalException)null;
                                                }
                                                return;
                                            }
                                            catch(ApplicationException caught)
                                            {
                                                appEx = caught;
                                                break applicationFailure;
                                            }
                                            catch(RemarshalException caught)
                                            {
                                                remarshalEx = caught;
                                            }
                                        }
                                        catch(SystemException caught)
                                        {
                                            systemEx = caught;
                                            break systemFailure;
                                        }
                                    }
                                    catch(Throwable caught)
                                    {
                                        thrown = caught;
                                        _releaseReply(in);
                                        throw thrown;
                                    }
                                }
                                // Reached only on remarshal. The loop then rebuilds and resends
                                // the request.
                                _releaseReply(in);
                                continue;
                            }
                            try
                            {
                                try
                                {
                                    in = (InputStream)appEx.getInputStream();
                                    // The repository ID selects how the remainder of the exception
                                    // stream is decoded.
                                    String exceptionId = in.read_string();
                                    // BackendException is the only declared exception. Any other
                                    // ID becomes UnexpectedException.
                                    if(exceptionId.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0"))
                                    {
                                        throw (BackendException)in.read_value(class$com$engiweb$toolkit$common$BackendException != null
                                                ? class$com$engiweb$toolkit$common$BackendException
                                                : (class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException")));
                                    }
                                    throw new UnexpectedException(exceptionId);
                                }
                                catch(SystemException caught)
                                {
                                    systemEx = caught;
                                }
                            }
                            catch(Throwable caught)
                            {
                                thrown = caught;
                                _releaseReply(in);
                                throw thrown;
                            }
                        }
                        try
                        {
                            // The mapped RemoteException is caught and rethrown only after the
                            // reply stream has been released.
                            throw Util.mapSystemException(systemEx);
                        }
                        catch(Throwable caught)
                        {
                            thrown = caught;
                        }
                        _releaseReply(in);
                        throw thrown;
                    }
                    // A null servant means a local call is not possible, so the loop retries.
                    ServantObject servant = _servant_preinvoke("modifyProperties",
                            class$com$norterix$ideasconnector$common$interfaces$IDriver != null
                            ? class$com$norterix$ideasconnector$common$interfaces$IDriver
                            : (class$com$norterix$ideasconnector$common$interfaces$IDriver = class$("com.norterix.ideasconnector.common.interfaces.IDriver")));
                    if(servant != null)
                    {
                        Throwable failure;
                        Throwable thrown;
                        servantFailure:
                        {
                            try
                            {
                                try
                                {
                                    // Both mutable arguments are copied in a single copyObjects
                                    // call. An object referenced by both keeps that shared
                                    // identity in the copies instead of turning into two separate
                                    // copies.
                                    Object copies[] = Util.copyObjects(new Object[] {
                                        properties, driver
                                    }, _orb());
                                    // The copies come back in the same order as the input array:
                                    // index 0 is properties, index 1 is driver.
                                    BeanList propertiesCopy = (BeanList)copies[0];
                                    DriverBean driverCopy = (DriverBean)copies[1];
                                    ((IDriver)servant.servant).modifyProperties(propertiesCopy, driverCopy, firstArg, secondArg, thirdArg);
                                }
                                catch(Throwable caught)
                                {
                                    failure = caught;
                                    break servantFailure;
                                }
                            }
                            catch(Throwable caught)
                            {
                                thrown = caught;
                                // The postinvoke pairing must hold on every exit path after
                                // preinvoke succeeds.
                                _servant_postinvoke(servant);
                                throw thrown;
                            }
                            _servant_postinvoke(servant);
                            try
                            {
                                try
                                {
                                    return;
                                }
                                catch(Throwable caught)
                                {
                                    failure = caught;
                                }
                            }
                            catch(Throwable caught)
                            {
                                thrown = caught;
                                _servant_postinvoke(servant);
                                throw thrown;
                            }
                        }
                        try
                        {
                            // Servant exceptions are copied so the caller never receives the
                            // servant's own exception instance.
                            Object copiedFailure = Util.copyObject(failure, _orb());
                            if(copiedFailure instanceof BackendException)
                            {
                                throw (BackendException)copiedFailure;
                            }
                            // Exceptions not declared here are put into RemoteException form, and
                            // the outer handler wraps that in EJBException.
                            throw Util.wrapException((Throwable)copiedFailure);
                        }
                        catch(Throwable caught)
                        {
                            thrown = caught;
                        }
                        _servant_postinvoke(servant);
                        throw thrown;
                    }
                }
            }
            catch(TransactionRolledbackException rolledBack)
            {
                throw new EJBTransactionRolledbackException(null, rolledBack);
            }
            catch(RemoteException remoteEx)
            {
                throw new EJBException(remoteEx);
            }
        }
        catch(Throwable undeclared)
        {
            throw rethrow$(undeclared);
        }
    }

    /**
     * Wire order is driver, otherDriver, firstArg, secondArg, thirdArg and must match the
     * skeleton. The returned DriverBean is a new object, never one of the arguments.
     */
    public DriverBean cloneDriver(DriverBean driver, DriverBean otherDriver, String firstArg, String secondArg, String thirdArg)
        throws BackendException
    {
        try
        {
            try
            {
                // loops again when the request has to be remarshalled or no local servant is available
                while(true)
                {
                    // Same remote path as findDriverProperties, returning a DriverBean.
                    if(!Util.isLocal(this))
                    {
                        InputStream in = null;
                        SystemException systemEx;
                        Throwable thrown;
                        systemFailure:
                        {
                            ApplicationException appEx;
                            applicationFailure:
                            {
                                remarshal:
                                {
                                    DriverBean result;
                                    RemarshalException remarshalEx;
                                    try
                                    {
                                        try
                                        {
                                            try
                                            {
                                                // The reply is awaited because the call returns a
                                                // DriverBean.
                                                OutputStream out = (OutputStream)_request("cloneDriver", true);
                                                out.write_value((Serializable)driver,
                                                        class$com$norterix$ideasconnector$common$bean$DriverBean != null
                                                        ? class$com$norterix$ideasconnector$common$bean$DriverBean
                                                        : (class$com$norterix$ideasconnector$common$bean$DriverBean = class$("com.norterix.ideasconnector.common.bean.DriverBean")));
                                                out.write_value((Serializable)otherDriver,
                                                        class$com$norterix$ideasconnector$common$bean$DriverBean != null
                                                        ? class$com$norterix$ideasconnector$common$bean$DriverBean
                                                        : (class$com$norterix$ideasconnector$common$bean$DriverBean = class$("com.norterix.ideasconnector.common.bean.DriverBean")));
                                                out.write_value((Serializable)firstArg,
                                                        class$java$lang$String != null ? class$java$lang$String
                                                        : (class$java$lang$String = class$("java.lang.String")));
                                                out.write_value((Serializable)secondArg,
                                                        class$java$lang$String != null ? class$java$lang$String
                                                        : (class$java$lang$String = class$("java.lang.String")));
                                                out.write_value((Serializable)thirdArg,
                                                        class$java$lang$String != null ? class$java$lang$String
                                                        : (class$java$lang$String = class$("java.lang.String")));
                                                in = (InputStream)_invoke(out);
                                                // The result is read with the DriverBean type. A
                                                // mismatched value fails at decoding or at the cast.
                                                result = (DriverBean)in.read_value(class$com$norterix$ideasconnector$common$bean$DriverBean != null
                                                        ? class$com$norterix$ideasconnector$common$bean$DriverBean
                                                        : (class$com$norterix$ideasconnector$common$bean$DriverBean = class$("com.norterix.ideasconnector.common.bean.DriverBean")));
                                            }
                                            catch(ApplicationException caught)
                                            {
                                                // A declared server exception is decoded from the
                                                // ApplicationException stream below.
                                                appEx = caught;
                                                break applicationFailure;
                                            }
                                            catch(RemarshalException caught)
                                            {
                                                // On remarshal the request is rebuilt on the next
                                                // loop pass.
                                                remarshalEx = caught;
                                                break remarshal;
                                            }
                                        }
                                        catch(SystemException caught)
                                        {
                                            systemEx = caught;
                                            break systemFailure;
                                        }
                                    }
                                    catch(Throwable caught)
                                    {
                                        thrown = caught;
                                        _releaseReply(in);
                                        throw thrown;
                                    }
                                    // The reply is released once result has been read.
                                    _releaseReply(in);
                                    try
                                    {
                                        try
                                        {
                                            try
                                            {
                                                // keeps the catch clauses below reachable
                                                if(false)
                                                {
                                                    // These throws never run. They only keep the catch
                                                    // clauses compilable.
                                                    throw (ApplicationException)null;
                                                }
                                                if(false)
                                                {
                                                    throw (RemarshalException)null;
                                                }
                                                return result;
                                            }
                                            catch(ApplicationException caught)
                                            {
                                                appEx = caught;
                                                break applicationFailure;
                                            }
                                            catch(RemarshalException caught)
                                            {
                                                remarshalEx = caught;
                                            }
                                        }
                                        catch(SystemException caught)
                                        {
                                            systemEx = caught;
                                            break systemFailure;
                                        }
                                    }
                                    catch(Throwable caught)
                                    {
                                        thrown = caught;
                                        _releaseReply(in);
                                        throw thrown;
                                    }
                                }
                                // Reached only on remarshal, after which the loop resends the
                                // request.
                                _releaseReply(in);
                                continue;
                            }
                            try
                            {
                                try
                                {
                                    in = (InputStream)appEx.getInputStream();
                                    String exceptionId = in.read_string();
                                    // Only BackendException's repository ID is decoded. Any other
                                    // ID becomes UnexpectedException.
                                    if(exceptionId.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0"))
                                    {
                                        throw (BackendException)in.read_value(class$com$engiweb$toolkit$common$BackendException != null
                                                ? class$com$engiweb$toolkit$common$BackendException
                                                : (class$com$engiweb$toolkit$common$BackendException = class$("com.engiweb.toolkit.common.BackendException")));
                                    }
                                    throw new UnexpectedException(exceptionId);
                                }
                                catch(SystemException caught)
                                {
                                    systemEx = caught;
                                }
                            }
                            catch(Throwable caught)
                            {
                                thrown = caught;
                                _releaseReply(in);
                                throw thrown;
                            }
                        }
                        try
                        {
                            // The reply is released before the mapped exception leaves this
                            // method.
                            throw Util.mapSystemException(systemEx);
                        }
                        catch(Throwable caught)
                        {
                            thrown = caught;
                        }
                        _releaseReply(in);
                        throw thrown;
                    }
                    // A null servant means a local call is not possible, so the loop retries.
                    ServantObject servant = _servant_preinvoke("cloneDriver",
                            class$com$norterix$ideasconnector$common$interfaces$IDriver != null
                            ? class$com$norterix$ideasconnector$common$interfaces$IDriver
                            : (class$com$norterix$ideasconnector$common$interfaces$IDriver = class$("com.norterix.ideasconnector.common.interfaces.IDriver")));
                    if(servant != null)
                    {
                        Throwable failure;
                        Throwable thrown;
                        servantFailure:
                        {
                            DriverBean result;
                            try
                            {
                                try
                                {
                                    // Both beans are copied together, so if driver and otherDriver
                                    // are the same object, the servant also receives one shared
                                    // copy.
                                    Object copies[] = Util.copyObjects(new Object[] {
                                        driver, otherDriver
                                    }, _orb());
                                    DriverBean driverCopy = (DriverBean)copies[0];
                                    DriverBean otherDriverCopy = (DriverBean)copies[1];
                                    // The returned bean is copied so the caller and the servant
                                    // never share it.
                                    result = (DriverBean)Util.copyObject(((IDriver)servant.servant)
                                            .cloneDriver(driverCopy, otherDriverCopy, firstArg, secondArg, thirdArg), _orb());
                                }
                                catch(Throwable caught)
                                {
                                    failure = caught;
                                    break servantFailure;
                                }
                            }
                            catch(Throwable caught)
                            {
                                thrown = caught;
                                // Postinvoke must run exactly once after a successful preinvoke,
                                // even when copying fails.
                                _servant_postinvoke(servant);
                                throw thrown;
                            }
                            _servant_postinvoke(servant);
                            try
                            {
                                try
                                {
                                    return result;
                                }
                                catch(Throwable caught)
                                {
                                    failure = caught;
                                }
                            }
                            catch(Throwable caught)
                            {
                                thrown = caught;
                                _servant_postinvoke(servant);
                                throw thrown;
                            }
                        }
                        try
                        {
                            // The exception is copied, then rethrown directly if it is a
                            // BackendException and wrapped otherwise.
                            Object copiedFailure = Util.copyObject(failure, _orb());
                            if(copiedFailure instanceof BackendException)
                            {
                                throw (BackendException)copiedFailure;
                            }
                            throw Util.wrapException((Throwable)copiedFailure);
                        }
                        catch(Throwable caught)
                        {
                            thrown = caught;
                        }
                        _servant_postinvoke(servant);
                        throw thrown;
                    }
                }
            }
            catch(TransactionRolledbackException rolledBack)
            {
                throw new EJBTransactionRolledbackException(null, rolledBack);
            }
            catch(RemoteException remoteEx)
            {
                throw new EJBException(remoteEx);
            }
        }
        catch(Throwable undeclared)
        {
            throw rethrow$(undeclared);
        }
    }
}

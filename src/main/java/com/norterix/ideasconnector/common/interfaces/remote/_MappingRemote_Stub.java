/*
 * Forwards calls on the mapping service from a client to its implementation, either directly to a
 * servant in the same JVM or over RMI-IIOP to a remote object, and turns each outcome back into a
 * plain Java return or exception. Each of the ten forwarding methods runs the same retry loop.
 * When Util.isLocal is true, the method obtains the servant with _servant_preinvoke, hands it
 * ORB-made copies of every non-String argument, and copies back any result or thrown exception
 * before _servant_postinvoke in a finally block. Otherwise it writes the arguments with
 * write_value in parameter order, calls _invoke, and reads a BeanList reply for the four find
 * methods. A null servant or a RemarshalException sends control round the loop again,
 * BackendException reaches the caller unchanged, and CORBA and remote failures end up as EJB
 * runtime exceptions; the static Class fields are caches shared by all methods and filled through
 * classForName.
 */
package com.norterix.ideasconnector.common.interfaces.remote;

import com.norterix.ideasconnector.common.bean.ConnectorBean;
import com.norterix.ideasconnector.common.bean.MappingBean;
import com.norterix.ideasconnector.common.bean.MappingObjClassBean;
import com.norterix.ideasconnector.common.bean.ObjectClassBean;
import com.norterix.ideasconnector.common.bean.ObjectClassFieldBean;
import com.norterix.ideasconnector.common.enums.ChannelMode;
import com.norterix.ideasconnector.common.interfaces.IMapping;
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
 * Callers see this object as MappingRemote, while the local path casts the servant to IMapping, so
 * the servant behind it has to implement IMapping for the same-JVM calls to work.
 */
public class _MappingRemote_Stub extends Stub implements MappingRemote, Remote {
    /**
     * Repository ids returned by _ids(), assigned once in the static block at the end of the class
     * and never changed afterwards.
     */
    private static final String[] _type_ids;
    /**
     * Each Class field starts null and is filled on first use by the inline "field != null ? field
     * : (field = classForName(...))" pattern, then reused by every later call of any method. If
     * two threads fill the same field at once, each stores the result of Class.forName for the
     * same name.
     */
    static Class objectClassBeanClass;
    static Class connectorBeanClass;
    static Class channelModeClass;
    /**
     * Used for every String argument, because the strings travel as value types through
     * write_value, just like the beans.
     */
    static Class stringClass;
    /**
     * Read only when an ApplicationException reply carries the BackendException repository id, to
     * unmarshal the exception body.
     */
    static Class backendExceptionClass;
    /**
     * Passed to _servant_preinvoke as the type the local servant must have, because the local path
     * casts object.servant to IMapping.
     */
    static Class iMappingClass;
    /**
     * Serves both directions: BeanList arguments of modify, insert and delete, and the BeanList
     * replies read by the four find methods.
     */
    static Class beanListClass;
    static Class pagingClass;
    static Class mappingBeanClass;
    static Class mappingObjClassBeanClass;
    static Class objectClassFieldBeanClass;

    /**
     * Holds no state of its own; every call depends on the ORB delegate that the inherited Stub
     * methods (_request, _invoke, _orb, _servant_preinvoke) work through.
     */
    public _MappingRemote_Stub() {
    }

    /**
     * Returns the shared array itself, not a copy, so anything that changes an element changes it
     * for every instance of this stub.
     */
    public String[] _ids() {
        return _type_ids;
    }

    /**
     * Sends deleteObjClassMapping with two ObjectClassBean values, a connector, a channel mode and
     * three strings, and returns only once the call has finished locally or the remote reply has
     * arrived.
     */
    public void deleteObjClassMapping(ObjectClassBean objectClassBean, ObjectClassBean objectClassBean1, 
            ConnectorBean connectorBean, ChannelMode channelMode, String string, String string1, String string2) 
						throws BackendException {
        // This outer try holds the whole retry loop, so any RemoteException thrown inside, whether
        // mapped, wrapped or UnexpectedException, is converted by the two handlers at the bottom
        // of the method.
        try {
            // The loop only ends through return or throw; continue is used for a null servant and
            // for RemarshalException, and each pass checks locality again and builds a new
            // request.
            while (true) {
                // Chooses the in-JVM path. The answer can differ from one pass to the next, so a
                // retried call may switch from local to remote.
                if (Util.isLocal(this)) {
                    // same VM: hand copies of the arguments to the servant directly
                    ServantObject object = this._servant_preinvoke("deleteObjClassMapping", _MappingRemote_Stub.iMappingClass != null ? iMappingClass : (iMappingClass = _MappingRemote_Stub.classForName("com.norterix.ideasconnector.common.interfaces.IMapping")));
                    // A null ServantObject means no local servant is available for this call.
                    // Looping back repeats Util.isLocal, and the call may then take the remote
                    // path below. The finally with _servant_postinvoke is not reached, because it
                    // belongs to the try that follows.
                    if (object == null) continue;
                    try {
                        // Copies all four beans in one call so that sharing between parameters is
                        // kept. For example, if objectClassBean and objectClassBean1 are the same
                        // instance, objectArray[0] and objectArray[1] are one shared copy. The
                        // three strings are left out because String is immutable.
                        Object[] objectArray = Util.copyObjects((Object[])new Object[]{objectClassBean, objectClassBean1, connectorBean, channelMode}, this._orb());
                        // Index 0 and index 1 follow the order in which the array was packed one
                        // line above: the first ObjectClassBean, then the second.
                        ObjectClassBean objectClassBean2 = (ObjectClassBean)objectArray[0];
                        ObjectClassBean objectClassBean3 = (ObjectClassBean)objectArray[1];
                        // Reassigning the parameters only changes this method's local variables;
                        // the caller's references and objects stay as they were, and the servant
                        // sees only the copies.
                        connectorBean = (ConnectorBean)objectArray[2];
                        channelMode = (ChannelMode)objectArray[3];
                        ((IMapping)object.servant).deleteObjClassMapping(objectClassBean2, objectClassBean3, connectorBean, channelMode, string, string1, string2);
                        // Returning here still runs the finally below, so _servant_postinvoke
                        // always follows a successful preinvoke.
                        return;
                    }
                    catch (Throwable throwable) {
                        // Whatever the servant threw, including errors raised while copying the
                        // arguments, is copied first so that the caller does not share the
                        // exception object with the servant side.
                        Throwable throwable1 = (Throwable)Util.copyObject((Object)throwable, this._orb());
                        // BackendException is the one checked exception in the signature, so it is
                        // rethrown as its own type.
                        if (throwable1 instanceof BackendException) {
                            throw (BackendException)throwable1;
                        }
                        // Util.wrapException is declared to return a RemoteException, so the
                        // thrown result reaches the outer RemoteException handlers and surfaces as
                        // an EJB exception.
                        throw Util.wrapException((Throwable)throwable1);
                    }
                    finally {
                        // Pairs with _servant_preinvoke on every exit from the try: a return, a
                        // rethrown BackendException or a wrapped failure.
                        this._servant_postinvoke(object);
                    }
                }
                // Both streams are declared outside the inner try so that the finally below can
                // release whatever reply stream was obtained, even after an exception.
                OutputStream outputStream = null;
                InputStream inputStream = null;
                try {
                    try {
                        // The second argument, true, asks for a reply. The operation name must
                        // match the one the receiving side dispatches on.
                        outputStream = (OutputStream)this._request("deleteObjClassMapping", true);
                        // Arguments are written in parameter order, and the receiving side reads
                        // them in the same order; reordering these calls would hand values to the
                        // wrong parameters. Both ObjectClassBean values share the
                        // objectClassBeanClass cache.
                        outputStream.write_value((Serializable)objectClassBean, _MappingRemote_Stub.objectClassBeanClass != null ? objectClassBeanClass : (objectClassBeanClass = _MappingRemote_Stub.classForName("com.norterix.ideasconnector.common.bean.ObjectClassBean")));
                        outputStream.write_value((Serializable)objectClassBean1, _MappingRemote_Stub.objectClassBeanClass != null ? objectClassBeanClass : (objectClassBeanClass = _MappingRemote_Stub.classForName("com.norterix.ideasconnector.common.bean.ObjectClassBean")));
                        outputStream.write_value((Serializable)connectorBean, _MappingRemote_Stub.connectorBeanClass != null ? connectorBeanClass : (connectorBeanClass = _MappingRemote_Stub.classForName("com.norterix.ideasconnector.common.bean.ConnectorBean")));
                        outputStream.write_value((Serializable)channelMode, _MappingRemote_Stub.channelModeClass != null ? channelModeClass : (channelModeClass = _MappingRemote_Stub.classForName("com.norterix.ideasconnector.common.enums.ChannelMode")));
                        // The three strings follow the beans as separate values, so string,
                        // string1 and string2 keep their positions, the fifth to seventh values on
                        // the wire.
                        outputStream.write_value((Serializable)string, _MappingRemote_Stub.stringClass != null ? stringClass : (stringClass = _MappingRemote_Stub.classForName("java.lang.String")));
                        outputStream.write_value((Serializable)string1, _MappingRemote_Stub.stringClass != null ? stringClass : (stringClass = _MappingRemote_Stub.classForName("java.lang.String")));
                        outputStream.write_value((Serializable)string2, _MappingRemote_Stub.stringClass != null ? stringClass : (stringClass = _MappingRemote_Stub.classForName("java.lang.String")));
                        // The reply stream is not kept for this void method, so on success
                        // inputStream is still null when the finally runs.
                        this._invoke((org.omg.CORBA.portable.OutputStream)outputStream);
                    }
                    catch (ApplicationException applicationException) {
                        // The server answered with an exception. The reply stream starts with that
                        // exception's repository id, which is read before anything else.
                        inputStream = (InputStream)applicationException.getInputStream();
                        // The id has to be read first, because the exception body that follows is
                        // only readable once its type is known.
                        String string3 = inputStream.read_string();
                        // Only an exact match with this one id is unmarshalled as
                        // BackendException; any other id, even one for a related type, goes to the
                        // UnexpectedException below.
                        if (string3.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0")) {
                            // Reads the exception body as a BackendException value and throws it.
                            // The cast depends on read_value returning that type for this id.
                            throw (BackendException)inputStream.read_value(_MappingRemote_Stub.backendExceptionClass != null ? backendExceptionClass : (backendExceptionClass = _MappingRemote_Stub.classForName("com.engiweb.toolkit.common.BackendException")));
                        }
                        // UnexpectedException is a RemoteException carrying the unknown repository
                        // id as its message, so the outer handler turns it into an EJBException.
                        throw new UnexpectedException(string3);
                    }
                    catch (RemarshalException remarshalException) {
                        // The ORB asks for the request to be sent again. Continuing goes through
                        // the finally, then starts a fresh pass with a new locality check and a
                        // new _request.
                        continue;
                    }
                    // Reached only when _invoke completed without an application or remarshal
                    // exception.
                    return;
                }
                catch (SystemException systemException) {
                    // Util.mapSystemException is declared to return a RemoteException. A
                    // TRANSACTION_ROLLEDBACK system exception becomes a
                    // TransactionRolledbackException and meets the first outer handler; others
                    // meet the second.
                    throw Util.mapSystemException((SystemException)systemException);
                }
                finally {
                    // Runs on every exit of the remote branch, including the continue after a
                    // remarshal, so each pass releases its own reply before the next pass starts.
                    this._releaseReply((org.omg.CORBA.portable.InputStream)inputStream);
                }
            }
        }
        catch (TransactionRolledbackException transactionRolledbackException) {
            // TransactionRolledbackException is a subclass of RemoteException, so this handler has
            // to stay above the general one; Java rejects the reverse order. The original
            // exception is kept as the cause, and the message is null.
            throw new EJBTransactionRolledbackException(null, transactionRolledbackException);
        }
        catch (RemoteException remoteException) {
            // Callers therefore see only BackendException as a checked exception; every transport
            // or unexpected failure arrives as an unchecked EJBException wrapping the
            // RemoteException.
            throw new EJBException(remoteException);
        }
    }

    /**
     * Sends modify with a BeanList, a connector, a channel mode and three strings, with the same
     * local, remote and exception handling as deleteObjClassMapping.
     */
    public void modify(BeanList beanList, ConnectorBean connectorBean, ChannelMode channelMode, String string, String string1, String string2) throws BackendException {
        try {
            while (true) {
                // The local branch is taken while the target is in this JVM; the remote branch is
                // used otherwise.
                if (Util.isLocal(this)) {
                    // same VM: hand copies of the arguments to the servant directly
                    ServantObject object = this._servant_preinvoke("modify", _MappingRemote_Stub.iMappingClass != null ? iMappingClass : (iMappingClass = _MappingRemote_Stub.classForName("com.norterix.ideasconnector.common.interfaces.IMapping")));
                    // Loops back to check locality again when no servant is available.
                    if (object == null) continue;
                    try {
                        // Three objects are copied together: index 0 is the BeanList, index 1 the
                        // connector and index 2 the channel mode. The strings pass uncopied
                        // because String is immutable.
                        Object[] objectArray = Util.copyObjects((Object[])new Object[]{beanList, connectorBean, channelMode}, this._orb());
                        // The copy gets a new local variable, so the beanList parameter keeps
                        // pointing at the caller's list.
                        BeanList beanList2 = (BeanList)objectArray[0];
                        connectorBean = (ConnectorBean)objectArray[1];
                        channelMode = (ChannelMode)objectArray[2];
                        ((IMapping)object.servant).modify(beanList2, connectorBean, channelMode, string, string1, string2);
                        // Nothing comes back from a local modify, so there is no result to copy.
                        return;
                    }
                    catch (Throwable throwable) {
                        // Copied before it is inspected, so the instanceof test below sees the
                        // caller's own copy.
                        Throwable throwable1 = (Throwable)Util.copyObject((Object)throwable, this._orb());
                        if (throwable1 instanceof BackendException) {
                            throw (BackendException)throwable1;
                        }
                        // Unchecked servant failures also come out as the outer handler's
                        // EJBException, through the returned RemoteException.
                        throw Util.wrapException((Throwable)throwable1);
                    }
                    finally {
                        // Always releases the servant obtained above, whatever the outcome.
                        this._servant_postinvoke(object);
                    }
                }
                OutputStream outputStream = null;
                InputStream inputStream = null;
                try {
                    try {
                        // A new request stream is opened on every pass, so a retry after
                        // RemarshalException never reuses a partly written stream.
                        outputStream = (OutputStream)this._request("modify", true);
                        // The BeanList is written first, with its class from the shared cache,
                        // followed by the connector and the channel mode.
                        outputStream.write_value((Serializable)beanList, _MappingRemote_Stub.beanListClass != null ? beanListClass : (beanListClass = _MappingRemote_Stub.classForName("com.engiweb.pm.entity.BeanList")));
                        outputStream.write_value((Serializable)connectorBean, _MappingRemote_Stub.connectorBeanClass != null ? connectorBeanClass : (connectorBeanClass = _MappingRemote_Stub.classForName("com.norterix.ideasconnector.common.bean.ConnectorBean")));
                        outputStream.write_value((Serializable)channelMode, _MappingRemote_Stub.channelModeClass != null ? channelModeClass : (channelModeClass = _MappingRemote_Stub.classForName("com.norterix.ideasconnector.common.enums.ChannelMode")));
                        // The three strings close the argument list, in the same order as the Java
                        // parameters.
                        outputStream.write_value((Serializable)string, _MappingRemote_Stub.stringClass != null ? stringClass : (stringClass = _MappingRemote_Stub.classForName("java.lang.String")));
                        outputStream.write_value((Serializable)string1, _MappingRemote_Stub.stringClass != null ? stringClass : (stringClass = _MappingRemote_Stub.classForName("java.lang.String")));
                        outputStream.write_value((Serializable)string2, _MappingRemote_Stub.stringClass != null ? stringClass : (stringClass = _MappingRemote_Stub.classForName("java.lang.String")));
                        // modify returns nothing, so the reply stream is dropped and only the
                        // exceptions below matter.
                        this._invoke((org.omg.CORBA.portable.OutputStream)outputStream);
                    }
                    catch (ApplicationException applicationException) {
                        inputStream = (InputStream)applicationException.getInputStream();
                        String string3 = inputStream.read_string();
                        // Same single known id as in the other methods: a match unmarshals a
                        // BackendException, anything else becomes UnexpectedException.
                        if (string3.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0")) {
                            throw (BackendException)inputStream.read_value(_MappingRemote_Stub.backendExceptionClass != null ? backendExceptionClass : (backendExceptionClass = _MappingRemote_Stub.classForName("com.engiweb.toolkit.common.BackendException")));
                        }
                        throw new UnexpectedException(string3);
                    }
                    catch (RemarshalException remarshalException) {
                        // Retries the whole call after the reply has been released in the finally.
                        continue;
                    }
                    // A normal remote completion ends the loop.
                    return;
                }
                catch (SystemException systemException) {
                    // Converts the CORBA failure into a RemoteException for the outer handlers.
                    throw Util.mapSystemException((SystemException)systemException);
                }
                finally {
                    // Releases the error reply when one was read; on success inputStream is still
                    // null at this point.
                    this._releaseReply((org.omg.CORBA.portable.InputStream)inputStream);
                }
            }
        }
        catch (TransactionRolledbackException transactionRolledbackException) {
            throw new EJBTransactionRolledbackException(null, transactionRolledbackException);
        }
        catch (RemoteException remoteException) {
            throw new EJBException(remoteException);
        }
    }

    /**
     * Sends findObjClassMapping with a connector, a channel mode, a Paging value and two strings,
     * and returns the BeanList the implementation produced: a copy in the local case, the
     * unmarshalled reply in the remote case.
     */
    public BeanList findObjClassMapping(ConnectorBean connectorBean, ChannelMode channelMode, Paging paging, String string, String string1) throws BackendException {
        try {
            while (true) {
                // Same locality test as the void methods; the difference is that the result has to
                // come back through a copy.
                if (Util.isLocal(this)) {
                    // same VM: hand copies of the arguments to the servant directly
                    ServantObject servantObject = this._servant_preinvoke("findObjClassMapping", _MappingRemote_Stub.iMappingClass != null ? iMappingClass : (iMappingClass = _MappingRemote_Stub.classForName("com.norterix.ideasconnector.common.interfaces.IMapping")));
                    // No servant, no call: the loop repeats and may go remote.
                    if (servantObject == null) continue;
                    try {
                        // Copies the connector, the channel mode and the paging value together, so
                        // any sharing among them is kept in the copies.
                        Object[] objectArray = Util.copyObjects((Object[])new Object[]{connectorBean, channelMode, paging}, this._orb());
                        connectorBean = (ConnectorBean)objectArray[0];
                        channelMode = (ChannelMode)objectArray[1];
                        paging = (Paging)objectArray[2];
                        // The returned BeanList is itself copied through the ORB, so the caller
                        // never holds the servant's own list. The copy is made inside the try,
                        // before the finally releases the servant.
                        return (BeanList)Util.copyObject((Object)((IMapping)servantObject.servant).findObjClassMapping(connectorBean, channelMode, paging, string, string1), this._orb());
                    }
                    catch (Throwable throwable) {
                        // A failure while copying the result lands here too and is treated like a
                        // servant exception.
                        Throwable throwable1 = (Throwable)Util.copyObject((Object)throwable, this._orb());
                        if (throwable1 instanceof BackendException) {
                            throw (BackendException)throwable1;
                        }
                        throw Util.wrapException((Throwable)throwable1);
                    }
                    finally {
                        // Runs after the return value has been copied, so the servant stays pinned
                        // for the whole call and copy.
                        this._servant_postinvoke(servantObject);
                    }
                }
                OutputStream outputStream = null;
                InputStream inputStream = null;
                try {
                    try {
                        // Opens the request for findObjClassMapping and expects a reply.
                        outputStream = (OutputStream)this._request("findObjClassMapping", true);
                        outputStream.write_value((Serializable)connectorBean, _MappingRemote_Stub.connectorBeanClass != null ? connectorBeanClass : (connectorBeanClass = _MappingRemote_Stub.classForName("com.norterix.ideasconnector.common.bean.ConnectorBean")));
                        outputStream.write_value((Serializable)channelMode, _MappingRemote_Stub.channelModeClass != null ? channelModeClass : (channelModeClass = _MappingRemote_Stub.classForName("com.norterix.ideasconnector.common.enums.ChannelMode")));
                        // Paging is written third, between the channel mode and the first string,
                        // matching the parameter order.
                        outputStream.write_value((Serializable)paging, _MappingRemote_Stub.pagingClass != null ? pagingClass : (pagingClass = _MappingRemote_Stub.classForName("com.engiweb.pm.entity.Paging")));
                        outputStream.write_value((Serializable)string, _MappingRemote_Stub.stringClass != null ? stringClass : (stringClass = _MappingRemote_Stub.classForName("java.lang.String")));
                        outputStream.write_value((Serializable)string1, _MappingRemote_Stub.stringClass != null ? stringClass : (stringClass = _MappingRemote_Stub.classForName("java.lang.String")));
                        // Unlike the void methods, the reply stream is kept, so the BeanList can
                        // be read from it and the finally can release it afterwards.
                        inputStream = (InputStream)this._invoke((org.omg.CORBA.portable.OutputStream)outputStream);
                        // The reply body is one BeanList value read with its cached class. The
                        // method returns whatever read_value yields, cast to BeanList.
                        BeanList beanList = (BeanList)inputStream.read_value(_MappingRemote_Stub.beanListClass != null ? beanListClass : (beanListClass = _MappingRemote_Stub.classForName("com.engiweb.pm.entity.BeanList")));
                        // The return goes through the finally, which releases the reply stream
                        // after the list has been read.
                        return beanList;
                    }
                    catch (ApplicationException applicationException) {
                        inputStream = (InputStream)applicationException.getInputStream();
                        // Named string2 because string and string1 are already the method's
                        // parameters. It holds the repository id that decides the exception type.
                        String string2 = inputStream.read_string();
                        if (string2.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0")) {
                            throw (BackendException)inputStream.read_value(_MappingRemote_Stub.backendExceptionClass != null ? backendExceptionClass : (backendExceptionClass = _MappingRemote_Stub.classForName("com.engiweb.toolkit.common.BackendException")));
                        }
                        // An unknown application exception reaches the caller as an EJBException
                        // wrapping this UnexpectedException.
                        throw new UnexpectedException(string2);
                    }
                    catch (RemarshalException remarshalException) {
                        // A remarshal request restarts the call from the locality check, and the
                        // loop gives no result until some pass returns.
                        continue;
                    }
                }
                catch (SystemException systemException) {
                    // System exceptions from writing, invoking or reading the reply all end up
                    // here.
                    throw Util.mapSystemException((SystemException)systemException);
                }
                finally {
                    // Runs for the successful read, for the exception replies and for the retry.
                    this._releaseReply((org.omg.CORBA.portable.InputStream)inputStream);
                }
            }
        }
        catch (TransactionRolledbackException transactionRolledbackException) {
            throw new EJBTransactionRolledbackException(null, transactionRolledbackException);
        }
        catch (RemoteException remoteException) {
            throw new EJBException(remoteException);
        }
    }

    /**
     * Sends insertObjClassMapping with the same parameter list and order as deleteObjClassMapping,
     * differing only in the operation name used locally and on the wire.
     */
    public void insertObjClassMapping(ObjectClassBean objectClassBean, ObjectClassBean objectClassBean1, ConnectorBean connectorBean, ChannelMode channelMode, String string, String string1, String string2) throws BackendException {
        try {
            while (true) {
                // Local dispatch when the target shares this JVM.
                if (Util.isLocal(this)) {
                    // same VM: hand copies of the arguments to the servant directly
                    ServantObject object = this._servant_preinvoke("insertObjClassMapping", _MappingRemote_Stub.iMappingClass != null ? iMappingClass : (iMappingClass = _MappingRemote_Stub.classForName("com.norterix.ideasconnector.common.interfaces.IMapping")));
                    // Retries the locality decision when no servant is available.
                    if (object == null) continue;
                    try {
                        // Both ObjectClassBean arguments are copied in one array, so passing the
                        // same instance twice gives the servant one shared copy, as in
                        // deleteObjClassMapping.
                        Object[] objectArray = Util.copyObjects((Object[])new Object[]{objectClassBean, objectClassBean1, connectorBean, channelMode}, this._orb());
                        // Positions 0 and 1 match the order of the two ObjectClassBean parameters,
                        // so swapping the packing order would swap the beans the servant receives.
                        ObjectClassBean objectClassBean2 = (ObjectClassBean)objectArray[0];
                        ObjectClassBean objectClassBean3 = (ObjectClassBean)objectArray[1];
                        connectorBean = (ConnectorBean)objectArray[2];
                        channelMode = (ChannelMode)objectArray[3];
                        ((IMapping)object.servant).insertObjClassMapping(objectClassBean2, objectClassBean3, connectorBean, channelMode, string, string1, string2);
                        // Void call, so nothing is copied back on success.
                        return;
                    }
                    catch (Throwable throwable) {
                        // A BackendException from the servant reaches the caller as a copy of the
                        // original.
                        Throwable throwable1 = (Throwable)Util.copyObject((Object)throwable, this._orb());
                        if (throwable1 instanceof BackendException) {
                            throw (BackendException)throwable1;
                        }
                        throw Util.wrapException((Throwable)throwable1);
                    }
                    finally {
                        // Releases the servant on every path out of the local call.
                        this._servant_postinvoke(object);
                    }
                }
                OutputStream outputStream = null;
                InputStream inputStream = null;
                try {
                    try {
                        // Starts a fresh remote request expecting a reply.
                        outputStream = (OutputStream)this._request("insertObjClassMapping", true);
                        // Both ObjectClassBean values are written first, in parameter order, then
                        // the connector and the channel mode.
                        outputStream.write_value((Serializable)objectClassBean, _MappingRemote_Stub.objectClassBeanClass != null ? objectClassBeanClass : (objectClassBeanClass = _MappingRemote_Stub.classForName("com.norterix.ideasconnector.common.bean.ObjectClassBean")));
                        outputStream.write_value((Serializable)objectClassBean1, _MappingRemote_Stub.objectClassBeanClass != null ? objectClassBeanClass : (objectClassBeanClass = _MappingRemote_Stub.classForName("com.norterix.ideasconnector.common.bean.ObjectClassBean")));
                        outputStream.write_value((Serializable)connectorBean, _MappingRemote_Stub.connectorBeanClass != null ? connectorBeanClass : (connectorBeanClass = _MappingRemote_Stub.classForName("com.norterix.ideasconnector.common.bean.ConnectorBean")));
                        outputStream.write_value((Serializable)channelMode, _MappingRemote_Stub.channelModeClass != null ? channelModeClass : (channelModeClass = _MappingRemote_Stub.classForName("com.norterix.ideasconnector.common.enums.ChannelMode")));
                        // Strings are written last, three of them, as in deleteObjClassMapping.
                        outputStream.write_value((Serializable)string, _MappingRemote_Stub.stringClass != null ? stringClass : (stringClass = _MappingRemote_Stub.classForName("java.lang.String")));
                        outputStream.write_value((Serializable)string1, _MappingRemote_Stub.stringClass != null ? stringClass : (stringClass = _MappingRemote_Stub.classForName("java.lang.String")));
                        outputStream.write_value((Serializable)string2, _MappingRemote_Stub.stringClass != null ? stringClass : (stringClass = _MappingRemote_Stub.classForName("java.lang.String")));
                        // Only completion matters here; there is no value to read.
                        this._invoke((org.omg.CORBA.portable.OutputStream)outputStream);
                    }
                    catch (ApplicationException applicationException) {
                        inputStream = (InputStream)applicationException.getInputStream();
                        String string3 = inputStream.read_string();
                        // An exact repository-id match unmarshals a BackendException.
                        if (string3.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0")) {
                            throw (BackendException)inputStream.read_value(_MappingRemote_Stub.backendExceptionClass != null ? backendExceptionClass : (backendExceptionClass = _MappingRemote_Stub.classForName("com.engiweb.toolkit.common.BackendException")));
                        }
                        // Any other exception id is reported as UnexpectedException.
                        throw new UnexpectedException(string3);
                    }
                    catch (RemarshalException remarshalException) {
                        // Resends after the ORB asks for remarshalling.
                        continue;
                    }
                    // Successful remote completion.
                    return;
                }
                catch (SystemException systemException) {
                    // The CORBA failure is mapped to the Java remote exception model.
                    throw Util.mapSystemException((SystemException)systemException);
                }
                finally {
                    // Frees the error reply, if one was read, before a retry or an exit.
                    this._releaseReply((org.omg.CORBA.portable.InputStream)inputStream);
                }
            }
        }
        catch (TransactionRolledbackException transactionRolledbackException) {
            // A rollback reported by the transport reaches the caller as
            // EJBTransactionRolledbackException.
            throw new EJBTransactionRolledbackException(null, transactionRolledbackException);
        }
        catch (RemoteException remoteException) {
            // All other remote failures become EJBException.
            throw new EJBException(remoteException);
        }
    }

    /**
     * Sends find with a MappingBean, a connector, a channel mode, a Paging value and two strings,
     * and returns a BeanList, with the same copy-back and reply handling as findObjClassMapping.
     */
    public BeanList find(MappingBean mappingBean, ConnectorBean connectorBean, ChannelMode channelMode, Paging paging, String string, String string1) throws BackendException {
        try {
            while (true) {
                // The local branch copies four arguments here, one more than findObjClassMapping,
                // because of the leading MappingBean.
                if (Util.isLocal(this)) {
                    // same VM: hand copies of the arguments to the servant directly
                    ServantObject servantObject = this._servant_preinvoke("find", _MappingRemote_Stub.iMappingClass != null ? iMappingClass : (iMappingClass = _MappingRemote_Stub.classForName("com.norterix.ideasconnector.common.interfaces.IMapping")));
                    // A null servant sends the call back round the loop.
                    if (servantObject == null) continue;
                    try {
                        // The array order is MappingBean, connector, channel mode, paging; the
                        // four casts below read it back at indices 0 to 3.
                        Object[] objectArray = Util.copyObjects((Object[])new Object[]{mappingBean, connectorBean, channelMode, paging}, this._orb());
                        mappingBean = (MappingBean)objectArray[0];
                        connectorBean = (ConnectorBean)objectArray[1];
                        channelMode = (ChannelMode)objectArray[2];
                        paging = (Paging)objectArray[3];
                        // Copies the servant's result before returning, so later changes on either
                        // side do not reach the other.
                        return (BeanList)Util.copyObject((Object)((IMapping)servantObject.servant).find(mappingBean, connectorBean, channelMode, paging, string, string1), this._orb());
                    }
                    catch (Throwable throwable) {
                        // The thrown exception is copied before it is inspected.
                        Throwable throwable1 = (Throwable)Util.copyObject((Object)throwable, this._orb());
                        if (throwable1 instanceof BackendException) {
                            throw (BackendException)throwable1;
                        }
                        throw Util.wrapException((Throwable)throwable1);
                    }
                    finally {
                        // The servant is released after the result copy or the exception handling.
                        this._servant_postinvoke(servantObject);
                    }
                }
                OutputStream outputStream = null;
                InputStream inputStream = null;
                try {
                    try {
                        // Request for the find operation, expecting a reply.
                        outputStream = (OutputStream)this._request("find", true);
                        // The MappingBean comes first on the wire, matching its position in the
                        // signature.
                        outputStream.write_value((Serializable)mappingBean, _MappingRemote_Stub.mappingBeanClass != null ? mappingBeanClass : (mappingBeanClass = _MappingRemote_Stub.classForName("com.norterix.ideasconnector.common.bean.MappingBean")));
                        outputStream.write_value((Serializable)connectorBean, _MappingRemote_Stub.connectorBeanClass != null ? connectorBeanClass : (connectorBeanClass = _MappingRemote_Stub.classForName("com.norterix.ideasconnector.common.bean.ConnectorBean")));
                        outputStream.write_value((Serializable)channelMode, _MappingRemote_Stub.channelModeClass != null ? channelModeClass : (channelModeClass = _MappingRemote_Stub.classForName("com.norterix.ideasconnector.common.enums.ChannelMode")));
                        // The Paging value follows the channel mode, then the two strings.
                        outputStream.write_value((Serializable)paging, _MappingRemote_Stub.pagingClass != null ? pagingClass : (pagingClass = _MappingRemote_Stub.classForName("com.engiweb.pm.entity.Paging")));
                        outputStream.write_value((Serializable)string, _MappingRemote_Stub.stringClass != null ? stringClass : (stringClass = _MappingRemote_Stub.classForName("java.lang.String")));
                        outputStream.write_value((Serializable)string1, _MappingRemote_Stub.stringClass != null ? stringClass : (stringClass = _MappingRemote_Stub.classForName("java.lang.String")));
                        // The reply stream is kept so that the result can be read and later
                        // released.
                        inputStream = (InputStream)this._invoke((org.omg.CORBA.portable.OutputStream)outputStream);
                        // Reads one BeanList value as the whole result.
                        BeanList beanList = (BeanList)inputStream.read_value(_MappingRemote_Stub.beanListClass != null ? beanListClass : (beanListClass = _MappingRemote_Stub.classForName("com.engiweb.pm.entity.BeanList")));
                        return beanList;
                    }
                    catch (ApplicationException applicationException) {
                        inputStream = (InputStream)applicationException.getInputStream();
                        String string2 = inputStream.read_string();
                        // The only application exception unmarshalled is BackendException.
                        if (string2.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0")) {
                            throw (BackendException)inputStream.read_value(_MappingRemote_Stub.backendExceptionClass != null ? backendExceptionClass : (backendExceptionClass = _MappingRemote_Stub.classForName("com.engiweb.toolkit.common.BackendException")));
                        }
                        // Unknown ids fall through to UnexpectedException.
                        throw new UnexpectedException(string2);
                    }
                    catch (RemarshalException remarshalException) {
                        // Retries the request from the top of the loop.
                        continue;
                    }
                }
                catch (SystemException systemException) {
                    // System exceptions are converted for the outer EJB handlers.
                    throw Util.mapSystemException((SystemException)systemException);
                }
                finally {
                    // Releases the reply on every exit of this pass.
                    this._releaseReply((org.omg.CORBA.portable.InputStream)inputStream);
                }
            }
        }
        catch (TransactionRolledbackException transactionRolledbackException) {
            throw new EJBTransactionRolledbackException(null, transactionRolledbackException);
        }
        catch (RemoteException remoteException) {
            throw new EJBException(remoteException);
        }
    }

    /**
     * Sends insert with a BeanList, a connector, a channel mode and three strings, following the
     * same steps as modify.
     */
    public void insert(BeanList beanList, ConnectorBean connectorBean, ChannelMode channelMode, String string, String string1, String string2) throws BackendException {
        try {
            while (true) {
                // Same-JVM dispatch, taken when it is available.
                if (Util.isLocal(this)) {
                    // same VM: hand copies of the arguments to the servant directly
                    ServantObject servantObject = this._servant_preinvoke("insert", _MappingRemote_Stub.iMappingClass != null ? iMappingClass : (iMappingClass = _MappingRemote_Stub.classForName("com.norterix.ideasconnector.common.interfaces.IMapping")));
                    // Loops back when no servant is handed out.
                    if (servantObject == null) continue;
                    try {
                        // The BeanList, the connector and the channel mode are copied as a group,
                        // in that order.
                        Object[] objectArray = Util.copyObjects((Object[])new Object[]{beanList, connectorBean, channelMode}, this._orb());
                        // The copied list goes into a new variable, so the caller's list stays
                        // untouched.
                        BeanList beanList2 = (BeanList)objectArray[0];
                        connectorBean = (ConnectorBean)objectArray[1];
                        channelMode = (ChannelMode)objectArray[2];
                        ((IMapping)servantObject.servant).insert(beanList2, connectorBean, channelMode, string, string1, string2);
                        // No result to copy back from a void call.
                        return;
                    }
                    catch (Throwable throwable) {
                        // Copies the servant's exception before deciding whether to rethrow it as
                        // BackendException.
                        Throwable throwable1 = (Throwable)Util.copyObject((Object)throwable, this._orb());
                        if (throwable1 instanceof BackendException) {
                            throw (BackendException)throwable1;
                        }
                        // Any other failure reaches the outer handlers as a RemoteException.
                        throw Util.wrapException((Throwable)throwable1);
                    }
                    finally {
                        // Pairs with the preinvoke above.
                        this._servant_postinvoke(servantObject);
                    }
                }
                OutputStream outputStream = null;
                InputStream inputStream = null;
                try {
                    try {
                        // Opens the insert request, expecting a reply.
                        outputStream = (OutputStream)this._request("insert", true);
                        // Argument order on the wire is the BeanList, the connector, the channel
                        // mode, then the three strings.
                        outputStream.write_value((Serializable)beanList, _MappingRemote_Stub.beanListClass != null ? beanListClass : (beanListClass = _MappingRemote_Stub.classForName("com.engiweb.pm.entity.BeanList")));
                        outputStream.write_value((Serializable)connectorBean, _MappingRemote_Stub.connectorBeanClass != null ? connectorBeanClass : (connectorBeanClass = _MappingRemote_Stub.classForName("com.norterix.ideasconnector.common.bean.ConnectorBean")));
                        outputStream.write_value((Serializable)channelMode, _MappingRemote_Stub.channelModeClass != null ? channelModeClass : (channelModeClass = _MappingRemote_Stub.classForName("com.norterix.ideasconnector.common.enums.ChannelMode")));
                        outputStream.write_value((Serializable)string, _MappingRemote_Stub.stringClass != null ? stringClass : (stringClass = _MappingRemote_Stub.classForName("java.lang.String")));
                        outputStream.write_value((Serializable)string1, _MappingRemote_Stub.stringClass != null ? stringClass : (stringClass = _MappingRemote_Stub.classForName("java.lang.String")));
                        outputStream.write_value((Serializable)string2, _MappingRemote_Stub.stringClass != null ? stringClass : (stringClass = _MappingRemote_Stub.classForName("java.lang.String")));
                        // Completes the call; no reply value is read.
                        this._invoke((org.omg.CORBA.portable.OutputStream)outputStream);
                    }
                    catch (ApplicationException applicationException) {
                        inputStream = (InputStream)applicationException.getInputStream();
                        String string3 = inputStream.read_string();
                        // BackendException is recognised only by its exact repository id.
                        if (string3.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0")) {
                            throw (BackendException)inputStream.read_value(_MappingRemote_Stub.backendExceptionClass != null ? backendExceptionClass : (backendExceptionClass = _MappingRemote_Stub.classForName("com.engiweb.toolkit.common.BackendException")));
                        }
                        // Other ids are reported without unmarshalling the exception body.
                        throw new UnexpectedException(string3);
                    }
                    catch (RemarshalException remarshalException) {
                        // Remarshal request: start over.
                        continue;
                    }
                    // Success ends the loop.
                    return;
                }
                catch (SystemException systemException) {
                    // Converted to a RemoteException for the handlers below.
                    throw Util.mapSystemException((SystemException)systemException);
                }
                finally {
                    // Releases any error reply before leaving or retrying.
                    this._releaseReply((org.omg.CORBA.portable.InputStream)inputStream);
                }
            }
        }
        catch (TransactionRolledbackException transactionRolledbackException) {
            throw new EJBTransactionRolledbackException(null, transactionRolledbackException);
        }
        catch (RemoteException remoteException) {
            throw new EJBException(remoteException);
        }
    }

    /**
     * Sends findObjectClassField with a MappingObjClassBean, a connector, a channel mode, a Paging
     * value and two strings, and returns the BeanList result.
     */
    public BeanList findObjectClassField(MappingObjClassBean mappingObjClassBean, ConnectorBean connectorBean, ChannelMode channelMode, Paging paging, String string, String string1) throws BackendException {
        try {
            while (true) {
                // Local dispatch, following the same pattern as the other finders.
                if (Util.isLocal(this)) {
                    // same VM: hand copies of the arguments to the servant directly
                    ServantObject servantObject = this._servant_preinvoke("findObjectClassField", _MappingRemote_Stub.iMappingClass != null ? iMappingClass : (iMappingClass = _MappingRemote_Stub.classForName("com.norterix.ideasconnector.common.interfaces.IMapping")));
                    // With no servant, the locality decision is made again.
                    if (servantObject == null) continue;
                    try {
                        // Copies the MappingObjClassBean, the connector, the channel mode and the
                        // paging value; indices 0 to 3 are read back below.
                        Object[] objectArray = Util.copyObjects((Object[])new Object[]{mappingObjClassBean, connectorBean, channelMode, paging}, this._orb());
                        mappingObjClassBean = (MappingObjClassBean)objectArray[0];
                        connectorBean = (ConnectorBean)objectArray[1];
                        channelMode = (ChannelMode)objectArray[2];
                        paging = (Paging)objectArray[3];
                        // The result list is copied through the ORB before it goes back to the
                        // caller.
                        return (BeanList)Util.copyObject((Object)((IMapping)servantObject.servant).findObjectClassField(mappingObjClassBean, connectorBean, channelMode, paging, string, string1), this._orb());
                    }
                    catch (Throwable throwable) {
                        // Exceptions are copied as well, so the caller never shares objects with
                        // the servant.
                        Throwable throwable1 = (Throwable)Util.copyObject((Object)throwable, this._orb());
                        if (throwable1 instanceof BackendException) {
                            throw (BackendException)throwable1;
                        }
                        throw Util.wrapException((Throwable)throwable1);
                    }
                    finally {
                        // Servant released on every exit.
                        this._servant_postinvoke(servantObject);
                    }
                }
                OutputStream outputStream = null;
                InputStream inputStream = null;
                try {
                    try {
                        // Operation name sent to the remote side; it must match what the receiver
                        // dispatches on.
                        outputStream = (OutputStream)this._request("findObjectClassField", true);
                        // The MappingObjClassBean leads the argument stream, using its own cached
                        // class.
                        outputStream.write_value((Serializable)mappingObjClassBean, _MappingRemote_Stub.mappingObjClassBeanClass != null ? mappingObjClassBeanClass : (mappingObjClassBeanClass = _MappingRemote_Stub.classForName("com.norterix.ideasconnector.common.bean.MappingObjClassBean")));
                        outputStream.write_value((Serializable)connectorBean, _MappingRemote_Stub.connectorBeanClass != null ? connectorBeanClass : (connectorBeanClass = _MappingRemote_Stub.classForName("com.norterix.ideasconnector.common.bean.ConnectorBean")));
                        outputStream.write_value((Serializable)channelMode, _MappingRemote_Stub.channelModeClass != null ? channelModeClass : (channelModeClass = _MappingRemote_Stub.classForName("com.norterix.ideasconnector.common.enums.ChannelMode")));
                        outputStream.write_value((Serializable)paging, _MappingRemote_Stub.pagingClass != null ? pagingClass : (pagingClass = _MappingRemote_Stub.classForName("com.engiweb.pm.entity.Paging")));
                        outputStream.write_value((Serializable)string, _MappingRemote_Stub.stringClass != null ? stringClass : (stringClass = _MappingRemote_Stub.classForName("java.lang.String")));
                        outputStream.write_value((Serializable)string1, _MappingRemote_Stub.stringClass != null ? stringClass : (stringClass = _MappingRemote_Stub.classForName("java.lang.String")));
                        // The reply stream is kept for the result read and the later release.
                        inputStream = (InputStream)this._invoke((org.omg.CORBA.portable.OutputStream)outputStream);
                        // The result is a single BeanList value.
                        BeanList beanList = (BeanList)inputStream.read_value(_MappingRemote_Stub.beanListClass != null ? beanListClass : (beanListClass = _MappingRemote_Stub.classForName("com.engiweb.pm.entity.BeanList")));
                        return beanList;
                    }
                    catch (ApplicationException applicationException) {
                        inputStream = (InputStream)applicationException.getInputStream();
                        String string2 = inputStream.read_string();
                        // An exact repository-id match yields a BackendException.
                        if (string2.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0")) {
                            throw (BackendException)inputStream.read_value(_MappingRemote_Stub.backendExceptionClass != null ? backendExceptionClass : (backendExceptionClass = _MappingRemote_Stub.classForName("com.engiweb.toolkit.common.BackendException")));
                        }
                        // Any other id becomes UnexpectedException.
                        throw new UnexpectedException(string2);
                    }
                    catch (RemarshalException remarshalException) {
                        // Retries after a remarshal request.
                        continue;
                    }
                }
                catch (SystemException systemException) {
                    // Maps the CORBA system exception.
                    throw Util.mapSystemException((SystemException)systemException);
                }
                finally {
                    // Releases the reply stream for this pass.
                    this._releaseReply((org.omg.CORBA.portable.InputStream)inputStream);
                }
            }
        }
        catch (TransactionRolledbackException transactionRolledbackException) {
            throw new EJBTransactionRolledbackException(null, transactionRolledbackException);
        }
        catch (RemoteException remoteException) {
            throw new EJBException(remoteException);
        }
    }

    /**
     * Sends findObjectClassFieldDestinationDriver with the same parameter list and order as
     * findObjectClassField; only the operation name differs, locally and on the wire.
     */
    public BeanList findObjectClassFieldDestinationDriver(MappingObjClassBean mappingObjClassBean, ConnectorBean connectorBean, ChannelMode channelMode, Paging paging, String string, String string1) throws BackendException {
        try {
            while (true) {
                // Same-JVM path when the target is local.
                if (Util.isLocal(this)) {
                    // same VM: hand copies of the arguments to the servant directly
                    ServantObject servantObject = this._servant_preinvoke("findObjectClassFieldDestinationDriver", _MappingRemote_Stub.iMappingClass != null ? iMappingClass : (iMappingClass = _MappingRemote_Stub.classForName("com.norterix.ideasconnector.common.interfaces.IMapping")));
                    // No servant available: re-check locality and possibly go remote.
                    if (servantObject == null) continue;
                    try {
                        // Four copied arguments, at indices 0 to 3, in parameter order.
                        Object[] objectArray = Util.copyObjects((Object[])new Object[]{mappingObjClassBean, connectorBean, channelMode, paging}, this._orb());
                        mappingObjClassBean = (MappingObjClassBean)objectArray[0];
                        connectorBean = (ConnectorBean)objectArray[1];
                        channelMode = (ChannelMode)objectArray[2];
                        paging = (Paging)objectArray[3];
                        // The servant's BeanList is copied before it is returned.
                        return (BeanList)Util.copyObject((Object)((IMapping)servantObject.servant).findObjectClassFieldDestinationDriver(mappingObjClassBean, connectorBean, channelMode, paging, string, string1), this._orb());
                    }
                    catch (Throwable throwable) {
                        // The exception copy comes before the type test.
                        Throwable throwable1 = (Throwable)Util.copyObject((Object)throwable, this._orb());
                        if (throwable1 instanceof BackendException) {
                            throw (BackendException)throwable1;
                        }
                        throw Util.wrapException((Throwable)throwable1);
                    }
                    finally {
                        // Releases the servant after the result copy or the exception handling.
                        this._servant_postinvoke(servantObject);
                    }
                }
                OutputStream outputStream = null;
                InputStream inputStream = null;
                try {
                    try {
                        // Request for this operation, expecting a reply.
                        outputStream = (OutputStream)this._request("findObjectClassFieldDestinationDriver", true);
                        // Written first, matching the leading MappingObjClassBean parameter; the
                        // remaining writes keep the signature order.
                        outputStream.write_value((Serializable)mappingObjClassBean, _MappingRemote_Stub.mappingObjClassBeanClass != null ? mappingObjClassBeanClass : (mappingObjClassBeanClass = _MappingRemote_Stub.classForName("com.norterix.ideasconnector.common.bean.MappingObjClassBean")));
                        outputStream.write_value((Serializable)connectorBean, _MappingRemote_Stub.connectorBeanClass != null ? connectorBeanClass : (connectorBeanClass = _MappingRemote_Stub.classForName("com.norterix.ideasconnector.common.bean.ConnectorBean")));
                        outputStream.write_value((Serializable)channelMode, _MappingRemote_Stub.channelModeClass != null ? channelModeClass : (channelModeClass = _MappingRemote_Stub.classForName("com.norterix.ideasconnector.common.enums.ChannelMode")));
                        outputStream.write_value((Serializable)paging, _MappingRemote_Stub.pagingClass != null ? pagingClass : (pagingClass = _MappingRemote_Stub.classForName("com.engiweb.pm.entity.Paging")));
                        outputStream.write_value((Serializable)string, _MappingRemote_Stub.stringClass != null ? stringClass : (stringClass = _MappingRemote_Stub.classForName("java.lang.String")));
                        outputStream.write_value((Serializable)string1, _MappingRemote_Stub.stringClass != null ? stringClass : (stringClass = _MappingRemote_Stub.classForName("java.lang.String")));
                        // The reply stream is kept so that the BeanList can be read.
                        inputStream = (InputStream)this._invoke((org.omg.CORBA.portable.OutputStream)outputStream);
                        // Unmarshals the single BeanList result.
                        BeanList beanList = (BeanList)inputStream.read_value(_MappingRemote_Stub.beanListClass != null ? beanListClass : (beanListClass = _MappingRemote_Stub.classForName("com.engiweb.pm.entity.BeanList")));
                        return beanList;
                    }
                    catch (ApplicationException applicationException) {
                        inputStream = (InputStream)applicationException.getInputStream();
                        String string2 = inputStream.read_string();
                        // BackendException is unmarshalled only for this exact id.
                        if (string2.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0")) {
                            throw (BackendException)inputStream.read_value(_MappingRemote_Stub.backendExceptionClass != null ? backendExceptionClass : (backendExceptionClass = _MappingRemote_Stub.classForName("com.engiweb.toolkit.common.BackendException")));
                        }
                        // Other ids are reported as UnexpectedException.
                        throw new UnexpectedException(string2);
                    }
                    catch (RemarshalException remarshalException) {
                        // Restarts the call when the ORB asks for a resend.
                        continue;
                    }
                }
                catch (SystemException systemException) {
                    // Maps the system exception to a RemoteException.
                    throw Util.mapSystemException((SystemException)systemException);
                }
                finally {
                    // Releases the reply stream.
                    this._releaseReply((org.omg.CORBA.portable.InputStream)inputStream);
                }
            }
        }
        catch (TransactionRolledbackException transactionRolledbackException) {
            throw new EJBTransactionRolledbackException(null, transactionRolledbackException);
        }
        catch (RemoteException remoteException) {
            throw new EJBException(remoteException);
        }
    }

    /**
     * Sends delete with a BeanList, a connector and three strings. This is the only forwarding
     * method without a ChannelMode parameter, so both the copy array and the wire carry one value
     * fewer.
     */
    public void delete(BeanList beanList, ConnectorBean connectorBean, String string, String string1, String string2) throws BackendException {
        try {
            while (true) {
                // Local dispatch when the target shares this JVM.
                if (Util.isLocal(this)) {
                    // same VM: hand copies of the arguments to the servant directly
                    ServantObject object = this._servant_preinvoke("delete", _MappingRemote_Stub.iMappingClass != null ? iMappingClass : (iMappingClass = _MappingRemote_Stub.classForName("com.norterix.ideasconnector.common.interfaces.IMapping")));
                    // With no servant, the loop decides again between local and remote.
                    if (object == null) continue;
                    try {
                        // Only two objects need copying: the BeanList at index 0 and the connector
                        // at index 1.
                        Object[] objectArray = Util.copyObjects((Object[])new Object[]{beanList, connectorBean}, this._orb());
                        BeanList beanList2 = (BeanList)objectArray[0];
                        connectorBean = (ConnectorBean)objectArray[1];
                        ((IMapping)object.servant).delete(beanList2, connectorBean, string, string1, string2);
                        // Void call; nothing is copied back.
                        return;
                    }
                    catch (Throwable throwable) {
                        // The servant's exception is copied before it is inspected.
                        Throwable throwable1 = (Throwable)Util.copyObject((Object)throwable, this._orb());
                        if (throwable1 instanceof BackendException) {
                            throw (BackendException)throwable1;
                        }
                        // Non-BackendException failures are wrapped and mapped by the outer
                        // handlers.
                        throw Util.wrapException((Throwable)throwable1);
                    }
                    finally {
                        // Always releases the servant obtained above.
                        this._servant_postinvoke(object);
                    }
                }
                OutputStream outputStream = null;
                InputStream inputStream = null;
                try {
                    try {
                        // Request for delete, expecting a reply.
                        outputStream = (OutputStream)this._request("delete", true);
                        // The BeanList and the connector precede the three strings, with no
                        // channel mode between them.
                        outputStream.write_value((Serializable)beanList, _MappingRemote_Stub.beanListClass != null ? beanListClass : (beanListClass = _MappingRemote_Stub.classForName("com.engiweb.pm.entity.BeanList")));
                        outputStream.write_value((Serializable)connectorBean, _MappingRemote_Stub.connectorBeanClass != null ? connectorBeanClass : (connectorBeanClass = _MappingRemote_Stub.classForName("com.norterix.ideasconnector.common.bean.ConnectorBean")));
                        outputStream.write_value((Serializable)string, _MappingRemote_Stub.stringClass != null ? stringClass : (stringClass = _MappingRemote_Stub.classForName("java.lang.String")));
                        outputStream.write_value((Serializable)string1, _MappingRemote_Stub.stringClass != null ? stringClass : (stringClass = _MappingRemote_Stub.classForName("java.lang.String")));
                        outputStream.write_value((Serializable)string2, _MappingRemote_Stub.stringClass != null ? stringClass : (stringClass = _MappingRemote_Stub.classForName("java.lang.String")));
                        // Only completion is needed; there is no reply value.
                        this._invoke((org.omg.CORBA.portable.OutputStream)outputStream);
                    }
                    catch (ApplicationException applicationException) {
                        inputStream = (InputStream)applicationException.getInputStream();
                        String string3 = inputStream.read_string();
                        // Exact match for the BackendException repository id.
                        if (string3.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0")) {
                            throw (BackendException)inputStream.read_value(_MappingRemote_Stub.backendExceptionClass != null ? backendExceptionClass : (backendExceptionClass = _MappingRemote_Stub.classForName("com.engiweb.toolkit.common.BackendException")));
                        }
                        // Anything else becomes UnexpectedException.
                        throw new UnexpectedException(string3);
                    }
                    catch (RemarshalException remarshalException) {
                        // Retries the whole call.
                        continue;
                    }
                    // Successful remote completion.
                    return;
                }
                catch (SystemException systemException) {
                    // Maps the system exception for the outer handlers.
                    throw Util.mapSystemException((SystemException)systemException);
                }
                finally {
                    // Releases the error reply if one was read.
                    this._releaseReply((org.omg.CORBA.portable.InputStream)inputStream);
                }
            }
        }
        catch (TransactionRolledbackException transactionRolledbackException) {
            throw new EJBTransactionRolledbackException(null, transactionRolledbackException);
        }
        catch (RemoteException remoteException) {
            throw new EJBException(remoteException);
        }
    }

    /**
     * Sends setKey with a connector, an ObjectClassFieldBean, a channel mode and two strings. The
     * connector comes first here, unlike in most other methods, and the copy array and the wire
     * order both follow that.
     */
    public void setKey(ConnectorBean connectorBean, ObjectClassFieldBean objectClassFieldBean, ChannelMode channelMode, String string, String string1) throws BackendException {
        try {
            while (true) {
                // Same-JVM dispatch path.
                if (Util.isLocal(this)) {
                    // same VM: hand copies of the arguments to the servant directly
                    ServantObject object = this._servant_preinvoke("setKey", _MappingRemote_Stub.iMappingClass != null ? iMappingClass : (iMappingClass = _MappingRemote_Stub.classForName("com.norterix.ideasconnector.common.interfaces.IMapping")));
                    // No servant: loop back and re-evaluate locality.
                    if (object == null) continue;
                    try {
                        // Copies in signature order, so index 0 is the connector, index 1 the
                        // field bean and index 2 the channel mode.
                        Object[] objectArray = Util.copyObjects((Object[])new Object[]{connectorBean, objectClassFieldBean, channelMode}, this._orb());
                        connectorBean = (ConnectorBean)objectArray[0];
                        objectClassFieldBean = (ObjectClassFieldBean)objectArray[1];
                        channelMode = (ChannelMode)objectArray[2];
                        ((IMapping)object.servant).setKey(connectorBean, objectClassFieldBean, channelMode, string, string1);
                        // setKey returns nothing, so there is no result copy.
                        return;
                    }
                    catch (Throwable throwable) {
                        // The exception is copied so the caller gets an independent object.
                        Throwable throwable1 = (Throwable)Util.copyObject((Object)throwable, this._orb());
                        if (throwable1 instanceof BackendException) {
                            throw (BackendException)throwable1;
                        }
                        throw Util.wrapException((Throwable)throwable1);
                    }
                    finally {
                        // Pairs with the preinvoke on every exit.
                        this._servant_postinvoke(object);
                    }
                }
                OutputStream outputStream = null;
                InputStream inputStream = null;
                try {
                    try {
                        // Opens the setKey request, expecting a reply.
                        outputStream = (OutputStream)this._request("setKey", true);
                        outputStream.write_value((Serializable)connectorBean, _MappingRemote_Stub.connectorBeanClass != null ? connectorBeanClass : (connectorBeanClass = _MappingRemote_Stub.classForName("com.norterix.ideasconnector.common.bean.ConnectorBean")));
                        // The ObjectClassFieldBean is written second, after the connector, using
                        // its own cached class.
                        outputStream.write_value((Serializable)objectClassFieldBean, _MappingRemote_Stub.objectClassFieldBeanClass != null ? objectClassFieldBeanClass : (objectClassFieldBeanClass = _MappingRemote_Stub.classForName("com.norterix.ideasconnector.common.bean.ObjectClassFieldBean")));
                        outputStream.write_value((Serializable)channelMode, _MappingRemote_Stub.channelModeClass != null ? channelModeClass : (channelModeClass = _MappingRemote_Stub.classForName("com.norterix.ideasconnector.common.enums.ChannelMode")));
                        outputStream.write_value((Serializable)string, _MappingRemote_Stub.stringClass != null ? stringClass : (stringClass = _MappingRemote_Stub.classForName("java.lang.String")));
                        outputStream.write_value((Serializable)string1, _MappingRemote_Stub.stringClass != null ? stringClass : (stringClass = _MappingRemote_Stub.classForName("java.lang.String")));
                        // Completes the call without reading a result.
                        this._invoke((org.omg.CORBA.portable.OutputStream)outputStream);
                    }
                    catch (ApplicationException applicationException) {
                        inputStream = (InputStream)applicationException.getInputStream();
                        String string2 = inputStream.read_string();
                        // BackendException is unmarshalled only on this exact id.
                        if (string2.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0")) {
                            throw (BackendException)inputStream.read_value(_MappingRemote_Stub.backendExceptionClass != null ? backendExceptionClass : (backendExceptionClass = _MappingRemote_Stub.classForName("com.engiweb.toolkit.common.BackendException")));
                        }
                        // Unknown ids are reported as UnexpectedException.
                        throw new UnexpectedException(string2);
                    }
                    catch (RemarshalException remarshalException) {
                        // Remarshal request: resend from the top.
                        continue;
                    }
                    // Normal end of a remote call.
                    return;
                }
                catch (SystemException systemException) {
                    // Maps the CORBA failure to a RemoteException.
                    throw Util.mapSystemException((SystemException)systemException);
                }
                finally {
                    // Releases any reply obtained in this pass.
                    this._releaseReply((org.omg.CORBA.portable.InputStream)inputStream);
                }
            }
        }
        catch (TransactionRolledbackException transactionRolledbackException) {
            throw new EJBTransactionRolledbackException(null, transactionRolledbackException);
        }
        catch (RemoteException remoteException) {
            throw new EJBException(remoteException);
        }
    }

    /**
     * Resolves a class by name with Class.forName for the lazy Class caches above. Every call site
     * passes a literal class name.
     */
    static Class classForName(String string) {
        try {
            return Class.forName(string);
        }
        catch (ClassNotFoundException classNotFoundException) {
            // Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError with
            // the same message. None of the forwarding methods catches Errors, except the local
            // path's catch of Throwable, so a missing class ends the call right away. The IMapping
            // lookup that feeds _servant_preinvoke runs before that try, so it is not caught there
            // either.
            throw new NoClassDefFoundError(classNotFoundException.getMessage());
        }
    }

    static {
        // Two repository ids are reported, one for MappingRemote and one for IMapping. Each
        // combines the prefix "RMI:", the fully qualified interface name and a fixed suffix.
        _type_ids = new String[]{"RMI:com.norterix.ideasconnector.common.interfaces.remote.MappingRemote:0000000000000000", "RMI:com.norterix.ideasconnector.common.interfaces.IMapping:0000000000000000"};
    }
}

/*
 * Client-side RMI-IIOP stub for the FileManagerRemote interface. Each of its eight business
 * methods takes one of two paths. When the target is served elsewhere, the method writes its
 * arguments into a CORBA request and decodes the reply. When the target is in the same ORB, it
 * calls the servant directly on copies of the arguments. Both paths share one error mapping: a
 * BackendException from the server is rethrown, CORBA system exceptions become RemoteExceptions
 * through Util.mapSystemException, and RemoteExceptions end as EJBException or
 * EJBTransactionRolledbackException. Class objects needed for marshalling are loaded on first use
 * into static fields, and sneakyThrow lets every method rethrow whatever reaches its outermost
 * catch.
 */
package com.norterix.ideasconnector.common.interfaces.remote;

import com.norterix.ideasconnector.common.bean.FileManagerBean;
import com.norterix.ideasconnector.common.interfaces.IFileManager;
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

/**
 * Extending javax.rmi.CORBA.Stub supplies _request, _invoke, _releaseReply, _servant_preinvoke,
 * _servant_postinvoke and _orb, which every business method below relies on; implementing Remote
 * marks instances as RMI remote references.
 */
public class _FileManagerRemote_Stub extends Stub implements FileManagerRemote, Remote {
    /**
     * Repository IDs the ORB uses to match this reference to remote types, most derived interface
     * first; _ids hands out this shared static array itself, so nothing may write into it.
     */
    private static final String[] _type_ids = {
        "RMI:com.norterix.ideasconnector.common.interfaces.remote.FileManagerRemote:0000000000000000", 
        "RMI:com.norterix.ideasconnector.common.interfaces.IFileManager:0000000000000000"};
    /**
     * Class objects passed to write_value and read_value. Each starts null and is set by the first
     * call that needs it through loadClass, then the cached object is reused. Two threads racing
     * on first use both call Class.forName for the same name.
     */
    static Class fileManagerBeanClass;
    static Class stringClass;
    static Class backendExceptionClass;
    /**
     * Handed to _servant_preinvoke as the type the local servant must have, so the local branches
     * can cast so.servant to IFileManager.
     */
    static Class iFileManagerClass;
    static Class beanListClass;
    /**
     * Holds the byte[] class, loaded by its JVM name "[B" in download, because the array result is
     * read as a boxed valuetype.
     */
    static Class byteArrayClass;
    static Class pagingClass;

    /**
     * Called by the ORB machinery to learn which remote types this reference supports.
     */
    public String[] _ids() {
        return _type_ids;
    }

    /**
     * Returns the server's boolean answer for the given bean, List and two Strings. The remote and
     * local branches here are the pattern every other method in this class follows; they differ
     * only in argument lists, in how the result is read, and in where the remarshal retry happens.
     */
    public boolean isAllowed(FileManagerBean fm, List sFileName, String inSess, String pProfile) throws BackendException {
        try {
            try {
                // Util.isLocal is true when the target object is served by the same ORB; the else
                // branch then skips marshalling, otherwise the request travels over IIOP.
                if(!Util.isLocal(this)) {
                    // Declared outside the try so the finally block can release whichever reply
                    // stream was obtained, either the normal reply or the exception reply.
                    InputStream in = null;

                    try {
                        // _request opens an outgoing request named after the operation; passing
                        // true means a response is expected, so _invoke waits for the reply.
                        OutputStream jex = (OutputStream)this._request("isAllowed", true);
                        // Arguments must be written in the exact order of the server-side
                        // signature, because the receiving side reads them back by position; the
                        // bean and the Strings go out as valuetypes of their declared class.
                        jex.write_value((Serializable)fm, fileManagerBeanClass != null?fileManagerBeanClass:(fileManagerBeanClass = loadClass("com.norterix.ideasconnector.common.bean.FileManagerBean")));
                        // List is an interface, so writeAbstractObject decides at run time whether
                        // the object goes out as a remote reference or as a serialized value.
                        Util.writeAbstractObject(jex, sFileName);
                        jex.write_value((Serializable)inSess, stringClass != null?stringClass:(stringClass = loadClass("java.lang.String")));
                        jex.write_value((Serializable)pProfile, stringClass != null?stringClass:(stringClass = loadClass("java.lang.String")));
                        in = (InputStream)this._invoke(jex);
                        // A primitive boolean result is read straight from the stream with no
                        // class lookup.
                        boolean result = in.read_boolean();
                        return result;
                    } catch (ApplicationException appEx) {
                        try {
                            in = (InputStream)appEx.getInputStream();
                            // An ApplicationException means the server threw an exception; its
                            // stream begins with that exception's repository ID, which decides how
                            // the rest of the stream is read.
                            String exceptionId = in.read_string();
                            // BackendException is the only checked exception the method declares,
                            // so only this ID is unmarshalled into a real exception object from
                            // the remaining stream.
                            if(exceptionId.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0")) {
                                throw (BackendException)in.read_value(backendExceptionClass != null?backendExceptionClass:(backendExceptionClass = loadClass("com.engiweb.toolkit.common.BackendException")));
                            }

                            // Any other ID becomes UnexpectedException, a RemoteException that
                            // leaves this handler and is turned into an EJBException by the outer
                            // catch.
                            throw new UnexpectedException(exceptionId);
                        } catch (SystemException sysEx) {
                            // A CORBA failure while reading the exception reply is mapped to a
                            // RemoteException just like a failure of the main request.
                            throw Util.mapSystemException(sysEx);
                        }
                    } catch (RemarshalException remarshalEx) {
                        // RemarshalException asks the client to send the request again, for
                        // example after a location forward; the empty handler lets the finally
                        // release the reply and control reach the retry below.
                        ;
                    } catch (SystemException sysEx) {
                        // Util.mapSystemException turns a CORBA system exception into a
                        // RemoteException; a TRANSACTION_ROLLEDBACK maps to
                        // TransactionRolledbackException and is caught by the first outer handler.
                        throw Util.mapSystemException(sysEx);
                    } finally {
                        // Runs on success, on an application exception and on remarshal alike, so
                        // the reply stream is released before any retry or return.
                        this._releaseReply(in);
                    }

                    // the request has to be marshalled again
                    return this.isAllowed(fm, sFileName, inSess, pProfile);
                } else {
                    // On the local path the stub asks the ORB for the servant, checked against
                    // IFileManager; a null result means direct dispatch is not available, and the
                    // whole call restarts, going back through the isLocal check.
                    ServantObject so = this._servant_preinvoke("isAllowed", iFileManagerClass != null?iFileManagerClass:(iFileManagerClass = loadClass("com.norterix.ideasconnector.common.interfaces.IFileManager")));
                    if(so == null) {
                        return this.isAllowed(fm, sFileName, inSess, pProfile);
                    } else {
                        try {
                            // RMI-IIOP keeps pass-by-value semantics even in process. The mutable
                            // arguments are copied in one copyObjects call, so references shared
                            // between them stay shared in the copies. The Strings are passed as
                            // they are because Java strings are immutable.
                            Object[] copies = Util.copyObjects(new Object[]{fm, sFileName}, this._orb());
                            fm = (FileManagerBean)copies[0];
                            sFileName = (List)copies[1];
                            // The boolean result needs no copy because a primitive is already a
                            // value.
                            boolean result = ((IFileManager)so.servant).isAllowed(fm, sFileName, inSess, pProfile);
                            return result;
                        } catch (Throwable ex) {
                            // The servant's exception is copied too, so the caller never holds the
                            // server-side instance; a copied BackendException is rethrown as the
                            // declared exception.
                            Object copied = Util.copyObject(ex, this._orb());
                            if(copied instanceof BackendException) {
                                throw (BackendException)copied;
                            }

                            // Any other throwable goes through Util.wrapException, which produces
                            // its client-side form for the outer handlers to map.
                            throw Util.wrapException((Throwable)copied);
                        } finally {
                            // Pairs with the successful _servant_preinvoke on every exit from the
                            // try, so the ORB can end the local dispatch it began.
                            this._servant_postinvoke(so);
                        }
                    }
                }
            } catch (TransactionRolledbackException rolledBack) {
                // TransactionRolledbackException is a subclass of RemoteException, so this handler
                // must precede the general one; otherwise a rolled-back transaction would reach
                // callers as a plain EJBException. The null message leaves the cause as the only
                // detail.
                throw new EJBTransactionRolledbackException(null, rolledBack);
            } catch (RemoteException remoteEx) {
                // Remaining remote failures, including UnexpectedException and mapped system
                // exceptions, reach callers as an unchecked EJBException, since the method
                // declares only BackendException.
                throw new EJBException(remoteEx);
            }
        } catch (Throwable undeclared) {
            // Catches everything, BackendException included, and rethrows the same object without
            // wrapping; the leading throw only satisfies the compiler, because sneakyThrow never
            // returns.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Fetches a byte array from the server. Here sFileName is a BeanList written as a valuetype
     * and fm is a List sent through writeAbstractObject, the reverse of the roles those names have
     * in the other methods.
     */
    public byte[] download(BeanList sFileName, List fm, String inSess, String pProfile) throws BackendException {
        try {
            try {
                if(!Util.isLocal(this)) {
                    InputStream in = null;

                    try {
                        OutputStream jex = (OutputStream)this._request("download", true);
                        // The BeanList argument uses the same cached class field that open uses to
                        // read its result.
                        jex.write_value((Serializable)sFileName, beanListClass != null?beanListClass:(beanListClass = loadClass("com.engiweb.pm.entity.BeanList")));
                        Util.writeAbstractObject(jex, fm);
                        jex.write_value((Serializable)inSess, stringClass != null?stringClass:(stringClass = loadClass("java.lang.String")));
                        jex.write_value((Serializable)pProfile, stringClass != null?stringClass:(stringClass = loadClass("java.lang.String")));
                        in = (InputStream)this._invoke(jex);
                        // The array arrives as a boxed valuetype, so read_value needs the byte[]
                        // class rather than a primitive read.
                        byte[] result = (byte[])in.read_value(byteArrayClass != null?byteArrayClass:(byteArrayClass = loadClass("[B")));
                        return result;
                    } catch (ApplicationException appEx) {
                        try {
                            in = (InputStream)appEx.getInputStream();
                            String exceptionId = in.read_string();
                            if(exceptionId.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0")) {
                                throw (BackendException)in.read_value(backendExceptionClass != null?backendExceptionClass:(backendExceptionClass = loadClass("com.engiweb.toolkit.common.BackendException")));
                            }

                            throw new UnexpectedException(exceptionId);
                        } catch (SystemException sysEx) {
                            throw Util.mapSystemException(sysEx);
                        }
                    } catch (RemarshalException remarshalEx) {
                        ;
                    } catch (SystemException sysEx) {
                        throw Util.mapSystemException(sysEx);
                    } finally {
                        this._releaseReply(in);
                    }

                    // Reached only after a RemarshalException; the call starts again from the top,
                    // including the isLocal check, with the same four arguments.
                    return this.download(sFileName, fm, inSess, pProfile);
                } else {
                    ServantObject so = this._servant_preinvoke("download", iFileManagerClass != null?iFileManagerClass:(iFileManagerClass = loadClass("com.norterix.ideasconnector.common.interfaces.IFileManager")));
                    if(so == null) {
                        // With no servant available the call restarts, as in isAllowed.
                        return this.download(sFileName, fm, inSess, pProfile);
                    } else {
                        try {
                            Object[] copies = Util.copyObjects(new Object[]{sFileName, fm}, this._orb());
                            sFileName = (BeanList)copies[0];
                            fm = (List)copies[1];
                            // Unlike the boolean of isAllowed, the returned array is mutable, so
                            // it is copied before the caller sees it and the servant keeps sole
                            // use of its own array.
                            byte[] result = (byte[])Util.copyObject(((IFileManager)so.servant).download(sFileName, fm, inSess, pProfile), this._orb());
                            return result;
                        } catch (Throwable ex) {
                            Object copied = Util.copyObject(ex, this._orb());
                            if(copied instanceof BackendException) {
                                throw (BackendException)copied;
                            }

                            throw Util.wrapException((Throwable)copied);
                        } finally {
                            this._servant_postinvoke(so);
                        }
                    }
                }
            } catch (TransactionRolledbackException rolledBack) {
                throw new EJBTransactionRolledbackException(null, rolledBack);
            } catch (RemoteException remoteEx) {
                throw new EJBException(remoteEx);
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Void operation. The reply carries no result, so _invoke's stream is not kept, and on
     * remarshal the retry is issued inside the handler rather than after the try, because there is
     * no result to fall through to.
     */
    public void rename(FileManagerBean fm, List sFileName, String inSess, String pProfile) throws BackendException {
        try {
            try {
                if(!Util.isLocal(this)) {
                    InputStream in = null;

                    try {
                        OutputStream jex = (OutputStream)this._request("rename", true);
                        jex.write_value((Serializable)fm, fileManagerBeanClass != null?fileManagerBeanClass:(fileManagerBeanClass = loadClass("com.norterix.ideasconnector.common.bean.FileManagerBean")));
                        Util.writeAbstractObject(jex, sFileName);
                        jex.write_value((Serializable)inSess, stringClass != null?stringClass:(stringClass = loadClass("java.lang.String")));
                        jex.write_value((Serializable)pProfile, stringClass != null?stringClass:(stringClass = loadClass("java.lang.String")));
                        // The reply stream is not read, so in stays null on success and only the
                        // exception path assigns it before the finally runs.
                        this._invoke(jex);
                    } catch (ApplicationException appEx) {
                        try {
                            in = (InputStream)appEx.getInputStream();
                            String exceptionId = in.read_string();
                            if(exceptionId.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0")) {
                                throw (BackendException)in.read_value(backendExceptionClass != null?backendExceptionClass:(backendExceptionClass = loadClass("com.engiweb.toolkit.common.BackendException")));
                            }

                            throw new UnexpectedException(exceptionId);
                        } catch (SystemException sysEx) {
                            throw Util.mapSystemException(sysEx);
                        }
                    } catch (RemarshalException remarshalEx) {
                        // The retry runs before this attempt's finally; the return then stops
                        // execution once the finally has released this attempt's reply variable,
                        // which is still null because _invoke raised the remarshal before
                        // returning a stream.
                        this.rename(fm, sFileName, inSess, pProfile);
                        return;
                    } catch (SystemException sysEx) {
                        throw Util.mapSystemException(sysEx);
                    } finally {
                        this._releaseReply(in);
                    }

                } else {
                    ServantObject so = this._servant_preinvoke("rename", iFileManagerClass != null?iFileManagerClass:(iFileManagerClass = loadClass("com.norterix.ideasconnector.common.interfaces.IFileManager")));
                    if(so == null) {
                        // With no servant the operation restarts; since the method returns
                        // nothing, control just falls out of the method once the retry completes.
                        this.rename(fm, sFileName, inSess, pProfile);
                    } else {
                        try {
                            // Arguments are copied as in isAllowed; nothing comes back, so there
                            // is no result to copy.
                            Object[] copies = Util.copyObjects(new Object[]{fm, sFileName}, this._orb());
                            fm = (FileManagerBean)copies[0];
                            sFileName = (List)copies[1];
                            ((IFileManager)so.servant).rename(fm, sFileName, inSess, pProfile);
                        } catch (Throwable ex) {
                            Object copied = Util.copyObject(ex, this._orb());
                            if(copied instanceof BackendException) {
                                throw (BackendException)copied;
                            }

                            throw Util.wrapException((Throwable)copied);
                        } finally {
                            this._servant_postinvoke(so);
                        }

                    }
                }
            } catch (TransactionRolledbackException rolledBack) {
                throw new EJBTransactionRolledbackException(null, rolledBack);
            } catch (RemoteException remoteEx) {
                throw new EJBException(remoteEx);
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Sends two FileManagerBean values, fm then destPath, ahead of the List and the Strings; the
     * remarshal and local handling follow rename.
     */
    public void upload(FileManagerBean fm, FileManagerBean destPath, List sFileName, String inSess, String pProfile) throws BackendException {
        try {
            try {
                if(!Util.isLocal(this)) {
                    InputStream in = null;

                    try {
                        OutputStream jex = (OutputStream)this._request("upload", true);
                        jex.write_value((Serializable)fm, fileManagerBeanClass != null?fileManagerBeanClass:(fileManagerBeanClass = loadClass("com.norterix.ideasconnector.common.bean.FileManagerBean")));
                        // destPath reuses the cached FileManagerBean class; swapping the order of
                        // these two writes would silently swap the two beans on the receiving
                        // side, because both have the same type.
                        jex.write_value((Serializable)destPath, fileManagerBeanClass != null?fileManagerBeanClass:(fileManagerBeanClass = loadClass("com.norterix.ideasconnector.common.bean.FileManagerBean")));
                        Util.writeAbstractObject(jex, sFileName);
                        jex.write_value((Serializable)inSess, stringClass != null?stringClass:(stringClass = loadClass("java.lang.String")));
                        jex.write_value((Serializable)pProfile, stringClass != null?stringClass:(stringClass = loadClass("java.lang.String")));
                        this._invoke(jex);
                    } catch (ApplicationException appEx) {
                        try {
                            in = (InputStream)appEx.getInputStream();
                            String exceptionId = in.read_string();
                            if(exceptionId.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0")) {
                                throw (BackendException)in.read_value(backendExceptionClass != null?backendExceptionClass:(backendExceptionClass = loadClass("com.engiweb.toolkit.common.BackendException")));
                            }

                            throw new UnexpectedException(exceptionId);
                        } catch (SystemException sysEx) {
                            throw Util.mapSystemException(sysEx);
                        }
                    } catch (RemarshalException remarshalEx) {
                        // Retry after a remarshal with the same five arguments, then stop once the
                        // finally has run.
                        this.upload(fm, destPath, sFileName, inSess, pProfile);
                        return;
                    } catch (SystemException sysEx) {
                        throw Util.mapSystemException(sysEx);
                    } finally {
                        this._releaseReply(in);
                    }

                } else {
                    ServantObject so = this._servant_preinvoke("upload", iFileManagerClass != null?iFileManagerClass:(iFileManagerClass = loadClass("com.norterix.ideasconnector.common.interfaces.IFileManager")));
                    if(so == null) {
                        this.upload(fm, destPath, sFileName, inSess, pProfile);
                    } else {
                        try {
                            // All three mutable arguments go through one copyObjects call; if fm
                            // and destPath are the same object, they stay one object in the copies
                            // instead of becoming two independent beans.
                            Object[] copies = Util.copyObjects(new Object[]{fm, destPath, sFileName}, this._orb());
                            fm = (FileManagerBean)copies[0];
                            destPath = (FileManagerBean)copies[1];
                            sFileName = (List)copies[2];
                            ((IFileManager)so.servant).upload(fm, destPath, sFileName, inSess, pProfile);
                        } catch (Throwable ex) {
                            Object copied = Util.copyObject(ex, this._orb());
                            if(copied instanceof BackendException) {
                                throw (BackendException)copied;
                            }

                            throw Util.wrapException((Throwable)copied);
                        } finally {
                            this._servant_postinvoke(so);
                        }

                    }
                }
            } catch (TransactionRolledbackException rolledBack) {
                throw new EJBTransactionRolledbackException(null, rolledBack);
            } catch (RemoteException remoteEx) {
                throw new EJBException(remoteEx);
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Marshals exactly like upload: the same five parameters in the same order. The only
     * difference is the operation name given to _request and _servant_preinvoke, and that name
     * alone selects the server method.
     */
    public void createDirectory(FileManagerBean fm, FileManagerBean destPath, List sFileName, String inSess, String pProfile) throws BackendException {
        try {
            try {
                if(!Util.isLocal(this)) {
                    InputStream in = null;

                    try {
                        OutputStream jex = (OutputStream)this._request("createDirectory", true);
                        jex.write_value((Serializable)fm, fileManagerBeanClass != null?fileManagerBeanClass:(fileManagerBeanClass = loadClass("com.norterix.ideasconnector.common.bean.FileManagerBean")));
                        jex.write_value((Serializable)destPath, fileManagerBeanClass != null?fileManagerBeanClass:(fileManagerBeanClass = loadClass("com.norterix.ideasconnector.common.bean.FileManagerBean")));
                        Util.writeAbstractObject(jex, sFileName);
                        jex.write_value((Serializable)inSess, stringClass != null?stringClass:(stringClass = loadClass("java.lang.String")));
                        jex.write_value((Serializable)pProfile, stringClass != null?stringClass:(stringClass = loadClass("java.lang.String")));
                        this._invoke(jex);
                    } catch (ApplicationException appEx) {
                        try {
                            in = (InputStream)appEx.getInputStream();
                            String exceptionId = in.read_string();
                            if(exceptionId.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0")) {
                                throw (BackendException)in.read_value(backendExceptionClass != null?backendExceptionClass:(backendExceptionClass = loadClass("com.engiweb.toolkit.common.BackendException")));
                            }

                            throw new UnexpectedException(exceptionId);
                        } catch (SystemException sysEx) {
                            throw Util.mapSystemException(sysEx);
                        }
                    } catch (RemarshalException remarshalEx) {
                        // Retry after a remarshal, then return once this attempt's finally has
                        // run.
                        this.createDirectory(fm, destPath, sFileName, inSess, pProfile);
                        return;
                    } catch (SystemException sysEx) {
                        throw Util.mapSystemException(sysEx);
                    } finally {
                        this._releaseReply(in);
                    }

                } else {
                    ServantObject so = this._servant_preinvoke("createDirectory", iFileManagerClass != null?iFileManagerClass:(iFileManagerClass = loadClass("com.norterix.ideasconnector.common.interfaces.IFileManager")));
                    if(so == null) {
                        // With no servant the operation restarts through the isLocal check.
                        this.createDirectory(fm, destPath, sFileName, inSess, pProfile);
                    } else {
                        try {
                            // Copied together for the same reason as in upload, keeping shared
                            // references between fm and destPath intact.
                            Object[] copies = Util.copyObjects(new Object[]{fm, destPath, sFileName}, this._orb());
                            fm = (FileManagerBean)copies[0];
                            destPath = (FileManagerBean)copies[1];
                            sFileName = (List)copies[2];
                            ((IFileManager)so.servant).createDirectory(fm, destPath, sFileName, inSess, pProfile);
                        } catch (Throwable ex) {
                            Object copied = Util.copyObject(ex, this._orb());
                            if(copied instanceof BackendException) {
                                throw (BackendException)copied;
                            }

                            throw Util.wrapException((Throwable)copied);
                        } finally {
                            this._servant_postinvoke(so);
                        }

                    }
                }
            } catch (TransactionRolledbackException rolledBack) {
                throw new EJBTransactionRolledbackException(null, rolledBack);
            } catch (RemoteException remoteEx) {
                throw new EJBException(remoteEx);
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Returns a FileManagerBean built by the server from the List and two Strings; it is the only
     * method here whose arguments include neither a FileManagerBean nor a BeanList.
     */
    public FileManagerBean getRoot(List sFileName, String inSess, String pProfile) throws BackendException {
        try {
            try {
                if(!Util.isLocal(this)) {
                    InputStream in = null;

                    try {
                        OutputStream jex = (OutputStream)this._request("getRoot", true);
                        // The List is the first argument here, so it is written before the Strings
                        // with no bean ahead of it.
                        Util.writeAbstractObject(jex, sFileName);
                        jex.write_value((Serializable)inSess, stringClass != null?stringClass:(stringClass = loadClass("java.lang.String")));
                        jex.write_value((Serializable)pProfile, stringClass != null?stringClass:(stringClass = loadClass("java.lang.String")));
                        in = (InputStream)this._invoke(jex);
                        // The result is decoded as a valuetype of the cached FileManagerBean
                        // class, the same field used to write beans in the other methods.
                        FileManagerBean result = (FileManagerBean)in.read_value(fileManagerBeanClass != null?fileManagerBeanClass:(fileManagerBeanClass = loadClass("com.norterix.ideasconnector.common.bean.FileManagerBean")));
                        return result;
                    } catch (ApplicationException appEx) {
                        try {
                            in = (InputStream)appEx.getInputStream();
                            String exceptionId = in.read_string();
                            if(exceptionId.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0")) {
                                throw (BackendException)in.read_value(backendExceptionClass != null?backendExceptionClass:(backendExceptionClass = loadClass("com.engiweb.toolkit.common.BackendException")));
                            }

                            throw new UnexpectedException(exceptionId);
                        } catch (SystemException sysEx) {
                            throw Util.mapSystemException(sysEx);
                        }
                    } catch (RemarshalException remarshalEx) {
                        ;
                    } catch (SystemException sysEx) {
                        throw Util.mapSystemException(sysEx);
                    } finally {
                        this._releaseReply(in);
                    }

                    // Retry after a remarshal, with the full isLocal check repeated.
                    return this.getRoot(sFileName, inSess, pProfile);
                } else {
                    ServantObject so = this._servant_preinvoke("getRoot", iFileManagerClass != null?iFileManagerClass:(iFileManagerClass = loadClass("com.norterix.ideasconnector.common.interfaces.IFileManager")));
                    if(so == null) {
                        return this.getRoot(sFileName, inSess, pProfile);
                    } else {
                        try {
                            // With a single mutable argument the stub uses copyObject instead of
                            // building an array for copyObjects.
                            List listCopy = (List)Util.copyObject(sFileName, this._orb());
                            // Both the argument and the returned bean are copied, so after the
                            // call neither side can change an object the other holds.
                            FileManagerBean result = (FileManagerBean)Util.copyObject(((IFileManager)so.servant).getRoot(listCopy, inSess, pProfile), this._orb());
                            return result;
                        } catch (Throwable ex) {
                            Object copied = Util.copyObject(ex, this._orb());
                            if(copied instanceof BackendException) {
                                throw (BackendException)copied;
                            }

                            throw Util.wrapException((Throwable)copied);
                        } finally {
                            this._servant_postinvoke(so);
                        }
                    }
                }
            } catch (TransactionRolledbackException rolledBack) {
                throw new EJBTransactionRolledbackException(null, rolledBack);
            } catch (RemoteException remoteEx) {
                throw new EJBException(remoteEx);
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Invokes the server's delete operation with one FileManagerBean, the List and two Strings;
     * its flow, retry and copying match rename.
     */
    public void delete(FileManagerBean fm, List sFileName, String inSess, String pProfile) throws BackendException {
        try {
            try {
                if(!Util.isLocal(this)) {
                    InputStream in = null;

                    try {
                        OutputStream jex = (OutputStream)this._request("delete", true);
                        jex.write_value((Serializable)fm, fileManagerBeanClass != null?fileManagerBeanClass:(fileManagerBeanClass = loadClass("com.norterix.ideasconnector.common.bean.FileManagerBean")));
                        Util.writeAbstractObject(jex, sFileName);
                        jex.write_value((Serializable)inSess, stringClass != null?stringClass:(stringClass = loadClass("java.lang.String")));
                        jex.write_value((Serializable)pProfile, stringClass != null?stringClass:(stringClass = loadClass("java.lang.String")));
                        this._invoke(jex);
                    } catch (ApplicationException appEx) {
                        try {
                            in = (InputStream)appEx.getInputStream();
                            String exceptionId = in.read_string();
                            if(exceptionId.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0")) {
                                throw (BackendException)in.read_value(backendExceptionClass != null?backendExceptionClass:(backendExceptionClass = loadClass("com.engiweb.toolkit.common.BackendException")));
                            }

                            throw new UnexpectedException(exceptionId);
                        } catch (SystemException sysEx) {
                            throw Util.mapSystemException(sysEx);
                        }
                    } catch (RemarshalException remarshalEx) {
                        // Retry after a remarshal, then return once this attempt's finally has
                        // run.
                        this.delete(fm, sFileName, inSess, pProfile);
                        return;
                    } catch (SystemException sysEx) {
                        throw Util.mapSystemException(sysEx);
                    } finally {
                        this._releaseReply(in);
                    }

                } else {
                    ServantObject so = this._servant_preinvoke("delete", iFileManagerClass != null?iFileManagerClass:(iFileManagerClass = loadClass("com.norterix.ideasconnector.common.interfaces.IFileManager")));
                    if(so == null) {
                        // With no servant the operation restarts through the isLocal check.
                        this.delete(fm, sFileName, inSess, pProfile);
                    } else {
                        try {
                            // Arguments are copied before dispatch; the void result needs no copy.
                            Object[] copies = Util.copyObjects(new Object[]{fm, sFileName}, this._orb());
                            fm = (FileManagerBean)copies[0];
                            sFileName = (List)copies[1];
                            ((IFileManager)so.servant).delete(fm, sFileName, inSess, pProfile);
                        } catch (Throwable ex) {
                            Object copied = Util.copyObject(ex, this._orb());
                            if(copied instanceof BackendException) {
                                throw (BackendException)copied;
                            }

                            throw Util.wrapException((Throwable)copied);
                        } finally {
                            this._servant_postinvoke(so);
                        }

                    }
                }
            } catch (TransactionRolledbackException rolledBack) {
                throw new EJBTransactionRolledbackException(null, rolledBack);
            } catch (RemoteException remoteEx) {
                throw new EJBException(remoteEx);
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Returns one BeanList for the given bean, List and Paging. Paging is written as a valuetype
     * between the List and the Strings, matching the server's parameter order.
     */
    public BeanList open(FileManagerBean fm, List sFileName, Paging page, String inSess, String pProfile) throws BackendException {
        try {
            try {
                if(!Util.isLocal(this)) {
                    InputStream in = null;

                    try {
                        OutputStream jex = (OutputStream)this._request("open", true);
                        jex.write_value((Serializable)fm, fileManagerBeanClass != null?fileManagerBeanClass:(fileManagerBeanClass = loadClass("com.norterix.ideasconnector.common.bean.FileManagerBean")));
                        Util.writeAbstractObject(jex, sFileName);
                        // Paging has its own cached class field, which only this method uses.
                        jex.write_value((Serializable)page, pagingClass != null?pagingClass:(pagingClass = loadClass("com.engiweb.pm.entity.Paging")));
                        jex.write_value((Serializable)inSess, stringClass != null?stringClass:(stringClass = loadClass("java.lang.String")));
                        jex.write_value((Serializable)pProfile, stringClass != null?stringClass:(stringClass = loadClass("java.lang.String")));
                        in = (InputStream)this._invoke(jex);
                        // The BeanList result is read with the same cached class that download
                        // uses for its first argument.
                        BeanList result = (BeanList)in.read_value(beanListClass != null?beanListClass:(beanListClass = loadClass("com.engiweb.pm.entity.BeanList")));
                        return result;
                    } catch (ApplicationException appEx) {
                        try {
                            in = (InputStream)appEx.getInputStream();
                            String exceptionId = in.read_string();
                            if(exceptionId.equals("IDL:com/engiweb/toolkit/common/BackendEx:1.0")) {
                                throw (BackendException)in.read_value(backendExceptionClass != null?backendExceptionClass:(backendExceptionClass = loadClass("com.engiweb.toolkit.common.BackendException")));
                            }

                            throw new UnexpectedException(exceptionId);
                        } catch (SystemException sysEx) {
                            throw Util.mapSystemException(sysEx);
                        }
                    } catch (RemarshalException remarshalEx) {
                        ;
                    } catch (SystemException sysEx) {
                        throw Util.mapSystemException(sysEx);
                    } finally {
                        this._releaseReply(in);
                    }

                    // Reached only after a RemarshalException; the call is sent again from the
                    // top.
                    return this.open(fm, sFileName, page, inSess, pProfile);
                } else {
                    ServantObject so = this._servant_preinvoke("open", iFileManagerClass != null?iFileManagerClass:(iFileManagerClass = loadClass("com.norterix.ideasconnector.common.interfaces.IFileManager")));
                    if(so == null) {
                        return this.open(fm, sFileName, page, inSess, pProfile);
                    } else {
                        try {
                            // Paging is copied with the bean and the List, so the servant may
                            // change the page object it receives without touching the caller's.
                            Object[] copies = Util.copyObjects(new Object[]{fm, sFileName, page}, this._orb());
                            fm = (FileManagerBean)copies[0];
                            sFileName = (List)copies[1];
                            page = (Paging)copies[2];
                            // The returned BeanList is copied before it reaches the caller, as
                            // download does with its array.
                            BeanList result = (BeanList)Util.copyObject(((IFileManager)so.servant).open(fm, sFileName, page, inSess, pProfile), this._orb());
                            return result;
                        } catch (Throwable ex) {
                            Object copied = Util.copyObject(ex, this._orb());
                            if(copied instanceof BackendException) {
                                throw (BackendException)copied;
                            }

                            throw Util.wrapException((Throwable)copied);
                        } finally {
                            this._servant_postinvoke(so);
                        }
                    }
                }
            } catch (TransactionRolledbackException rolledBack) {
                throw new EJBTransactionRolledbackException(null, rolledBack);
            } catch (RemoteException remoteEx) {
                throw new EJBException(remoteEx);
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Resolves a marshalling class by name through Class.forName and serves as the loader behind
     * every cached Class field above.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            // A class the stub cannot find can't be marshalled at all, so the checked
            // ClassNotFoundException becomes the unchecked NoClassDefFoundError, keeping only its
            // message.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    // rethrows any throwable without wrapping it, bypassing checked exception declarations
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call sites T is inferred as RuntimeException and the unchecked cast is erased at
        // run time, so the original throwable passes through unchanged while the compiler sees no
        // checked exception. The RuntimeException return type exists only so callers can write
        // throw sneakyThrow(...).
        throw (T) thrown;
    }
}

/*
 * Stand-in for the server side (the tie) that the application server generates for an EJB served
 * over RMI-IIOP. One generic servant per remote interface: it finds the business method by the
 * IDL operation name that the client stub sends, reads the arguments by their parameter types,
 * calls the bean through its business interface and writes the result, or a BackendException as a
 * user exception with the repository id the stubs read.
 */
package appserver;

import java.io.Externalizable;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.rmi.CORBA.Util;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.CORBA.portable.UnknownException;
import org.omg.CORBA_2_3.portable.InputStream;
import org.omg.CORBA_2_3.portable.OutputStream;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.Servant;

import com.engiweb.toolkit.common.BackendException;

public class EjbServant extends Servant implements InvokeHandler {

	/** Repository id under which the stubs read a BackendException. */
	public static final String BACKEND_EXCEPTION_ID = "IDL:com/engiweb/toolkit/common/BackendEx:1.0";

	private final Object bean;

	private final String[] typeIds;

	private final Map<String, Method> operations = new HashMap<>();

	/**
	 * @param remote the remote interface (e.g. DriverRemote)
	 * @param bean the bean, called through the business interface that the remote one extends
	 */
	public EjbServant(Class<?> remote, Object bean) {
		this.bean = bean;
		List<String> ids = new ArrayList<>();
		ids.add(typeId(remote));
		for (Class<?> c : remote.getInterfaces()) {
			ids.add(typeId(c));
		}
		typeIds = ids.toArray(new String[0]);
		Map<String, Integer> count = new HashMap<>();
		for (Method m : remote.getMethods()) {
			count.merge(m.getName(), 1, Integer::sum);
		}
		for (Method m : remote.getMethods()) {
			operations.put(count.get(m.getName()) > 1 ? overloadedName(m) : m.getName(), m);
		}
	}

	@Override
	public String[] _all_interfaces(POA poa, byte[] objectId) {
		return typeIds.clone();
	}

	@Override
	public org.omg.CORBA.portable.OutputStream _invoke(String op, org.omg.CORBA.portable.InputStream input,
			ResponseHandler reply) throws SystemException {
		Method m = operations.get(op);
		if (m == null) {
			throw new BAD_OPERATION(op);
		}
		InputStream in = (InputStream) input;
		Class<?>[] types = m.getParameterTypes();
		Object[] args = new Object[types.length];
		for (int i = 0; i < types.length; i++) {
			args[i] = read(in, types[i]);
		}
		try {
			Object result;
			try {
				result = m.invoke(bean, args);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			}
			OutputStream out = (OutputStream) reply.createReply();
			write(out, m.getReturnType(), result);
			return out;
		} catch (BackendException e) {
			OutputStream out = (OutputStream) reply.createExceptionReply();
			out.write_string(BACKEND_EXCEPTION_ID);
			out.write_value(e, BackendException.class);
			return out;
		} catch (SystemException e) {
			throw e;
		} catch (Throwable t) {
			// As a generated tie does: the ORB sends it as UNKNOWN carrying the exception, and the
			// client's Util.mapSystemException throws it again.
			throw new UnknownException(t);
		}
	}

	/** Reads one argument the way the stubs write it. */
	private static Object read(InputStream in, Class<?> type) {
		// Among primitives only boolean and int are read as such. A generated tie also reads long
		// as read_longlong and the other primitives, which here go to read_value.
		if (type == boolean.class) {
			return in.read_boolean();
		}
		if (type == int.class) {
			return in.read_long();
		}
		if (type == Object.class) {
			return Util.readAny(in);
		}
		if (isAbstractInterface(type)) {
			return in.read_abstract_interface(type);
		}
		return in.read_value(type);
	}

	/** Writes the result the way the stubs read it. */
	private static void write(OutputStream out, Class<?> type, Object value) {
		if (type == void.class) {
			return;
		}
		if (type == boolean.class) {
			out.write_boolean((Boolean) value);
		} else if (type == int.class) {
			out.write_long((Integer) value);
		} else if (type == Object.class) {
			Util.writeAny(out, value);
		} else if (isAbstractInterface(type)) {
			Util.writeAbstractObject(out, value);
		} else {
			out.write_value((Serializable) value, type);
		}
	}

	/** Interfaces such as List and Map go as abstract interfaces in the stubs. */
	private static boolean isAbstractInterface(Class<?> type) {
		return type.isInterface() && type != Serializable.class && type != Externalizable.class;
	}

	private static String typeId(Class<?> c) {
		return "RMI:" + c.getName() + ":0000000000000000";
	}

	/** The Java-to-IDL name of an overloaded method: name__type1__type2... */
	private static String overloadedName(Method m) {
		StringBuilder name = new StringBuilder(m.getName());
		for (Class<?> t : m.getParameterTypes()) {
			name.append("__");
			// Only String and int get their IDL names. The mapping names a long parameter
			// long_long, which here comes out as long, the same as int.
			if (t == String.class) {
				name.append("CORBA_WStringValue");
			} else if (t == int.class) {
				name.append("long");
			} else {
				name.append(t.getName().replace('.', '_'));
			}
		}
		return name.toString();
	}
}

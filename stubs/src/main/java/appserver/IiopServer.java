/*
 * Stand-in for the IIOP listener of the application server: an ORB on 127.0.0.1, port iiop.port
 * of the settings, that serves each EJB through an EjbServant. Each reference is registered under
 * the EJB's remote lookup name, so a client reaches it with
 * corbaloc:iiop:1.2@127.0.0.1:<iiop.port>/connector.<Name>EJBRemote, narrows it with
 * PortableRemoteObject.narrow to the remote interface and gets the project's _<Name>Remote_Stub.
 */
package appserver;

import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;

import org.omg.CORBA.ORB;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;

import com.engiweb.logger.ILogger;
import com.engiweb.logger.Logger;
import com.engiweb.pm.dao.db.Global;
import com.norterix.ideasconnector.common.interfaces.remote.ClassNameRemote;
import com.norterix.ideasconnector.common.interfaces.remote.ConnectorHistoryRemote;
import com.norterix.ideasconnector.common.interfaces.remote.ConnectorRemote;
import com.norterix.ideasconnector.common.interfaces.remote.DriverRemote;
import com.norterix.ideasconnector.common.interfaces.remote.FileManagerRemote;
import com.norterix.ideasconnector.common.interfaces.remote.IBChangeLogSynchRemote;
import com.norterix.ideasconnector.common.interfaces.remote.MappingRemote;
import com.norterix.ideasconnector.common.interfaces.remote.TargetAuthRemote;
import com.norterix.ideasconnector.common.interfaces.remote.UserEventErcRemote;

public final class IiopServer {

	private static final ILogger LOG = Logger.getImpl(IiopServer.class);

	private static final Class<?>[] REMOTES = { ClassNameRemote.class, ConnectorRemote.class,
			ConnectorHistoryRemote.class, DriverRemote.class, FileManagerRemote.class, IBChangeLogSynchRemote.class,
			MappingRemote.class, TargetAuthRemote.class, UserEventErcRemote.class };

	private static IiopOrb orb;

	private IiopServer() {
	}

	/**
	 * ORB properties of server and client: the ORB class, and the library's own delegates for
	 * javax.rmi (other ones may come first on the class path). Stubs are the project's
	 * _XxxRemote_Stub classes, not generated ones (set before the first ORB starts).
	 */
	public static Properties orbProperties() {
		System.setProperty("com.sun.corba.ee.ORBUseDynamicStub", "false");
		System.setProperty("javax.rmi.CORBA.UtilClass", "com.sun.corba.ee.impl.javax.rmi.CORBA.Util");
		System.setProperty("javax.rmi.CORBA.StubClass", "com.sun.corba.ee.impl.javax.rmi.CORBA.StubDelegateImpl");
		System.setProperty("javax.rmi.CORBA.PortableRemoteObjectClass",
				"com.sun.corba.ee.impl.javax.rmi.PortableRemoteObject");
		Properties p = new Properties();
		p.put("org.omg.CORBA.ORBClass", IiopOrb.class.getName());
		return p;
	}

	/**
	 * Serves the EJBs of the started container, looked up in its naming under their remote lookup
	 * names.
	 */
	public static synchronized void start() throws Exception {
		if (orb != null) {
			return;
		}
		Properties p = orbProperties();
		p.put("com.sun.corba.ee.ORBServerHost", "127.0.0.1");
		p.put("com.sun.corba.ee.ORBServerPort", Global.getSetting("iiop.port"));
		orb = (IiopOrb) ORB.init(new String[0], p);
		POA root = POAHelper.narrow(orb.resolve_initial_references("RootPOA"));
		root.the_POAManager().activate();
		Properties local = new Properties();
		local.put(Context.INITIAL_CONTEXT_FACTORY, "org.apache.openejb.core.LocalInitialContextFactory");
		Context ejbs = new InitialContext(local);
		for (Class<?> remote : REMOTES) {
			String name = "connector." + remote.getSimpleName().replace("Remote", "EJB") + "Remote";
			Object bean = ejbs.lookup(name);
			orb.register_initial_reference(name, root.servant_to_reference(new EjbServant(remote, bean)));
		}
		LOG.info("[IiopServer] EJBs served at corbaloc:iiop:1.2@127.0.0.1:" + Global.getSetting("iiop.port") + "/");
	}

	public static synchronized void stop() {
		if (orb != null) {
			orb.shutdown(true);
			orb.destroy();
			orb = null;
		}
	}
}

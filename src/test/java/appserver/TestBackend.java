package appserver;

import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;

import com.engiweb.pm.dao.db.Global;

/**
 * The back end as the tests reach it: the schemas (the test schemas that the build's settings
 * name) are created anew once per test run, the back end is started as the README's start does,
 * and the EJBs are looked up as a remote client does.
 */
public final class TestBackend {

	public static final String TOKEN = "admin-token";
	public static final String VIEWER_TOKEN = "viewer-token";
	public static final String REALM = "ideas";

	/**
	 * Both fields are guarded by the class lock, since every method that touches them is static
	 * synchronized.
	 */
	private static boolean installed;
	private static Context context;

	private TestBackend() {
	}

	/** Fresh schemas, once per run. */
	public static synchronized void schemas() throws Exception {
		if (!installed) {
			SchemaInstaller.install(true);
			installed = true;
		}
	}

	/** The EJB with the lookup name (e.g. connector.DriverEJBRemote) on the started back end. */
	public static synchronized <T> T lookup(String name, Class<T> type) throws Exception {
		// Only the first lookup installs the schemas and starts the back end; later lookups reuse
		// the context for the whole run.
		if (context == null) {
			schemas();
			Start.start();
			Properties p = new Properties();
			p.put(Context.INITIAL_CONTEXT_FACTORY, "org.apache.openejb.client.RemoteInitialContextFactory");
			// The port comes from the settings, so tests and back end use the same one.
			p.put(Context.PROVIDER_URL, "ejbd://127.0.0.1:" + Global.getSetting("ejbd.port"));
			context = new InitialContext(p);
		}
		return type.cast(context.lookup(name));
	}
}

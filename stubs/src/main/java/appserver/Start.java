/*
 * Stand-in for the application server that hosts the back end. It creates the EJB container
 * (embedded OpenEJB) with the back end's stateless beans, remotable over ejbd on 127.0.0.1 and
 * served over IIOP on 127.0.0.1 (IiopServer), installs
 * the database schemas that are missing, sets IDEAS_HOME, starts the job scheduler, and stays up
 * until the process is stopped.
 */
package appserver;

import java.io.File;
import java.util.Properties;

import javax.ejb.embeddable.EJBContainer;

import com.engiweb.job.backend.scheduler.Scheduler;
import com.engiweb.logger.ILogger;
import com.engiweb.logger.Logger;
import com.engiweb.pm.dao.db.Global;
import com.engiweb.toolkit.common.enums.IdeasEnvironments;

public class Start {

	private static final ILogger LOG = Logger.getImpl(Start.class);

	private static EJBContainer container;

	private static Scheduler scheduler;

	public static void main(String[] args) throws Exception {
		start();
		LOG.info("[Start] Back end started: ejbd://127.0.0.1:" + Global.getSetting("ejbd.port"));
		Thread.currentThread().join();
	}

	/** Starts everything once in this JVM and returns the container. */
	public static synchronized EJBContainer start() throws Exception {
		if (container != null) {
			return container;
		}
		setIdeasHome();
		SchemaInstaller.install(false);
		Properties p = new Properties();
		p.put("openejb.embedded.remotable", "true");
		p.put("ejbd.bind", "127.0.0.1");
		p.put("ejbd.port", Global.getSetting("ejbd.port"));
		p.put("ejbds.disabled", "true");
		p.put("httpejbd.disabled", "true");
		p.put("admin.disabled", "true");
		p.put("multipoint.disabled", "true");
		p.put("openejb.deployments.classpath.include", ".*(classes|ideasconnector-backend).*");
		container = EJBContainer.createEJBContainer(p);
		IiopServer.start();
		scheduler = new Scheduler();
		scheduler.start();
		Runtime.getRuntime().addShutdownHook(new Thread(Start::stop));
		return container;
	}

	public static synchronized void stop() {
		if (scheduler != null) {
			scheduler.stop();
			scheduler = null;
		}
		IiopServer.stop();
		if (container != null) {
			container.close();
			container = null;
		}
	}

	/**
	 * IDEAS_HOME comes from the setting ideas.home unless the system property is set; the folders
	 * the back end writes into (its connectors, and the connector logs beside it) are created.
	 */
	private static void setIdeasHome() {
		String home = System.getProperty(IdeasEnvironments.IDEAS_HOME.name());
		if (home == null || home.isEmpty()) {
			home = new File(Global.getSetting("ideas.home")).getAbsolutePath();
			System.setProperty(IdeasEnvironments.IDEAS_HOME.name(), home);
		}
		new File(home, "connectors/ootb").mkdirs();
		new File(home, "../log/connectors").mkdirs();
	}
}

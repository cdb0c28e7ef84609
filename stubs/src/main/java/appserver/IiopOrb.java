/*
 * Stand-in for the ORB set-up of the application server: the ORB of the CORBA library, with a
 * management layer that does nothing. The library's own management layer fails on Java 17 while it
 * builds its type library, so the ORB could not start; nothing here uses the management beans.
 * Server and client name this class as org.omg.CORBA.ORBClass.
 */
package appserver;

import org.glassfish.gmbal.ManagedObjectManagerFactory;

import com.sun.corba.ee.impl.orb.ORBImpl;

public class IiopOrb extends ORBImpl {

	@Override
	public void createORBManagedObjectManager() {
		mom = ManagedObjectManagerFactory.createNOOP();
	}
}

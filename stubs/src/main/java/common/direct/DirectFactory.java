/*
 * Stand-in for the platform's factory of in-process service interfaces (common.direct): a static
 * registry from a service name ("<module>.<Service>EJB") to its implementation. "job.JobEJB" and
 * the governance core's "profilemanager.ApplicationEJB", "AccountEJB", "UserEJB", "EntitlementEJB"
 * and "RightsEJB" are there from the start; other services are added with register.
 */
package common.direct;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.engiweb.job.backend.direct.JobDirect;
import com.engiweb.profilemanager.backend.direct.AccountDirect;
import com.engiweb.profilemanager.backend.direct.ApplicationDirect;
import com.engiweb.profilemanager.backend.direct.EntitlementDirect;
import com.engiweb.profilemanager.backend.direct.RightsDirect;
import com.engiweb.profilemanager.backend.direct.UserDirect;

public class DirectFactory {

	private static final Map<String, Object> DIRECTS = new ConcurrentHashMap<String, Object>();

	static {
		register("job.JobEJB", new JobDirect());
		register("profilemanager.ApplicationEJB", new ApplicationDirect());
		register("profilemanager.AccountEJB", new AccountDirect());
		register("profilemanager.UserEJB", new UserDirect());
		register("profilemanager.EntitlementEJB", new EntitlementDirect());
		register("profilemanager.RightsEJB", new RightsDirect());
	}

	private DirectFactory() {
	}

	/** Makes implementation the answer for name, replacing any earlier one. */
	public static void register(String name, Object implementation) {
		DIRECTS.put(name, implementation);
	}

	/** The implementation registered for name; an unknown name is an IllegalArgumentException. */
	public static Object getDirectInterface(String name) {
		Object implementation = DIRECTS.get(name);
		if (implementation == null) {
			throw new IllegalArgumentException("No direct interface registered as " + name);
		}
		return implementation;
	}
}

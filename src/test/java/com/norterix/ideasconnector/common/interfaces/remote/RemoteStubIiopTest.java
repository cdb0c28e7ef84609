/*
 * Checks that the EJBs answer over IIOP exactly as over the ejbd client. iiop() resolves a
 * corbaloc reference through one ORB, created lazily and shared, and narrows it to the remote
 * interface. sameAnswer() checks that the result is the project's stub class and that the same
 * call made through both paths gives byte-identical serialized results. A second test checks that
 * back-end exceptions keep their type, message and error code through the stub.
 */
package com.norterix.ideasconnector.common.interfaces.remote;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Locale;

import javax.rmi.PortableRemoteObject;

import org.junit.jupiter.api.Test;
import org.omg.CORBA.ORB;

import appserver.IiopServer;
import appserver.TestBackend;

import com.engiweb.pm.dao.db.Global;
import com.engiweb.pm.entity.Paging;
import com.engiweb.toolkit.common.AuthorizationException;
import com.engiweb.toolkit.common.BackendException;
import com.engiweb.toolkit.common.DBMSException;
import com.norterix.ideasconnector.common.bean.ClassNameBean;
import com.norterix.ideasconnector.common.bean.ConnectorBean;
import com.norterix.ideasconnector.common.bean.ConnectorHistoryBean;
import com.norterix.ideasconnector.common.bean.DriverBean;
import com.norterix.ideasconnector.common.bean.IBChangeLogSynchBean;
import com.norterix.ideasconnector.common.bean.TargetAuthBean;
import com.norterix.ideasconnector.common.bean.UserEventErcBean;
import com.norterix.ideasconnector.common.enums.ChannelMode;

/**
 * The EJBs as an IIOP client reaches them: the reference from the started back end, narrowed to the
 * remote interface, is the project's _XxxRemote_Stub, and its calls answer as the ejbd client's do.
 */
class RemoteStubIiopTest {

	/**
	 * The token and realm passed to every remote call unless a test needs another token.
	 */
	private static final String T = TestBackend.TOKEN;
	private static final String R = TestBackend.REALM;

	/**
	 * Created on the first iiop() call and reused afterwards; the method is synchronized so only
	 * one ORB is ever created.
	 */
	private static ORB orb;

	/**
	 * Lets one call be run against both the ejbd reference and the stub; the result is an Object
	 * so that serialized() can compare it.
	 */
	private interface Call<X> {
		Object on(X ejb) throws Exception;
	}

	/** The EJB over IIOP: the corbaloc reference narrowed to its remote interface. */
	private static synchronized <X> X iiop(String name, Class<X> type) throws Exception {
		// The ejbd lookup runs first and its result is unused; the IIOP reference is resolved only
		// after it.
		TestBackend.lookup(name, type);
		if (orb == null) {
			orb = ORB.init(new String[0], IiopServer.orbProperties());
		}
		// An IIOP 1.2 address on the loopback host, with the port from the iiop.port setting and
		// the EJB name as the object key, for example ".../connector.ConnectorEJBRemote".
		Object ref = orb.string_to_object("corbaloc:iiop:1.2@127.0.0.1:" + Global.getSetting("iiop.port") + "/" + name);
		return type.cast(PortableRemoteObject.narrow(ref, type));
	}

	/** Calls the EJB through its stub and through ejbd and compares the answers. */
	private static <X> void sameAnswer(String name, Class<X> type, Call<X> call) throws Exception {
		X stub = iiop(name, type);
		// For ConnectorRemote the stub class must be named "_ConnectorRemote_Stub".
		assertEquals("_" + type.getSimpleName() + "_Stub", stub.getClass().getSimpleName());
		// Comparing serialized bytes checks whole result graphs without relying on equals(); the
		// EJB name becomes the failure message.
		assertArrayEquals(serialized(call.on(TestBackend.lookup(name, type))), serialized(call.on(stub)), name);
	}

	private static byte[] serialized(Object o) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Closing the stream flushes it before the bytes are taken.
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(o);
		}
		return bytes.toByteArray();
	}

	@Test
	void eachStubAnswersAsTheEjbdClient() throws Exception {
		ConnectorBean connector = new ConnectorBean();
		connector.setName("iiop_stub_" + System.nanoTime());
		connector.setDriverDestination_id(1L);
		connector.setHasSynch(0L);
		connector.setChannelMode(ChannelMode.WRITETO.getCode());
		// The connector is inserted over ejbd and then found over IIOP, so both paths see the same
		// data.
		ConnectorBean inserted = TestBackend.lookup("connector.ConnectorEJBRemote", ConnectorRemote.class)
				.insert(connector, null, null, T, R);
		ConnectorBean byName = new ConnectorBean();
		byName.setName(connector.getName());
		DriverBean governance = new DriverBean();
		governance.setId(1L);
		assertFalse(iiop("connector.ConnectorEJBRemote", ConnectorRemote.class).find(byName, new Paging(), T, R).isEmpty());

		sameAnswer("connector.ClassNameEJBRemote", ClassNameRemote.class, e -> e.findAll(new ClassNameBean(), T, R));
		sameAnswer("connector.DriverEJBRemote", DriverRemote.class, e -> e.find(governance, new Paging(), T, R));
		sameAnswer("connector.ConnectorEJBRemote", ConnectorRemote.class, e -> e.find(byName, new Paging(), T, R));
		sameAnswer("connector.MappingEJBRemote", MappingRemote.class,
				e -> e.find(null, inserted, ChannelMode.WRITETO, null, T, R));
		sameAnswer("connector.ConnectorHistoryEJBRemote", ConnectorHistoryRemote.class,
				e -> e.find(new ConnectorHistoryBean(), new Paging(), T, R));
		sameAnswer("connector.FileManagerEJBRemote", FileManagerRemote.class, e -> e.getRoot(new ArrayList<>(), T, R));
		sameAnswer("connector.TargetAuthEJBRemote", TargetAuthRemote.class, e -> e.find(new TargetAuthBean(), new Paging(), T, R));
		sameAnswer("connector.UserEventErcEJBRemote", UserEventErcRemote.class,
				e -> e.find(new UserEventErcBean(), new Paging(), T, R));
		sameAnswer("connector.IBChangeLogSynchEJBRemote", IBChangeLogSynchRemote.class,
				e -> e.findHistory(new IBChangeLogSynchBean(), 10, Locale.ENGLISH, T, R));
	}

	@Test
	void backendExceptionsComeBackThroughTheStub() throws Exception {
		ConnectorRemote connectors = iiop("connector.ConnectorEJBRemote", ConnectorRemote.class);
		ConnectorBean unknown = new ConnectorBean();
		// An id of -1 names no stored connector.
		unknown.setId(-1L);

		// refused by the sign-in check: the subclass and its message arrive as sent
		AuthorizationException refused = assertThrows(AuthorizationException.class,
				() -> connectors.delete(unknown, "x", TestBackend.VIEWER_TOKEN, R));
		// The same refusal over ejbd gives the message that the stub's message must equal.
		BackendException overEjbd = assertThrows(AuthorizationException.class,
				() -> TestBackend.lookup("connector.ConnectorEJBRemote", ConnectorRemote.class).delete(unknown, "x",
						TestBackend.VIEWER_TOKEN, R));
		assertEquals(overEjbd.getMessage(), refused.getMessage());

		// a failure of the bean keeps its error code (not found), through an overloaded operation
		DBMSException notFound = assertThrows(DBMSException.class, () -> connectors.modify(unknown, "x", T, R));
		assertEquals(721, notFound.getErrorCode());
	}
}

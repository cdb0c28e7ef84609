/*
 * Stores a real connector through the remote EJBs: a class-name profile for DebugDriver, a target
 * driver with a uid property, and a WRITETO connector from driver 1 to that target. It then runs
 * one RESULT event through a Channel whose source and destination are two Recorder drivers. The
 * Recorders note each call, so the test can check which driver receives what, and that no create,
 * modify or delete reaches either of them. Names carry System.nanoTime() so each run stores new
 * rows.
 */
package com.norterix.ideasconnector.core;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import appserver.TestBackend;

import com.engiweb.job.backend.scheduler.StopProcess;
import com.engiweb.pm.entity.BeanList;
import com.norterix.ideasconnector.common.bean.ClassNameBean;
import com.norterix.ideasconnector.common.bean.ConnectorBean;
import com.norterix.ideasconnector.common.bean.DriverBean;
import com.norterix.ideasconnector.common.bean.DriverPropertyBean;
import com.norterix.ideasconnector.common.enums.ChannelMode;
import com.norterix.ideasconnector.common.enums.EventOperationType;
import com.norterix.ideasconnector.common.enums.EventType;
import com.norterix.ideasconnector.common.interfaces.remote.ClassNameRemote;
import com.norterix.ideasconnector.common.interfaces.remote.ConnectorRemote;
import com.norterix.ideasconnector.common.interfaces.remote.DriverRemote;
import com.norterix.ideasconnector.core.databean.DataBean;
import com.norterix.ideasconnector.core.databean.Event;
import com.norterix.ideasconnector.core.databean.Result;
import com.norterix.ideasconnector.drivers.DebugDriver;

/**
 * The channel hands each event to the destination driver by its type and the per-event result to
 * the source driver.
 */
class ChannelTest {

	/** Notes what the channel asks of it. */
	static class Recorder extends DebugDriver {
		/**
		 * Calls are kept in arrival order; the assertions compare whole lists, so any extra or
		 * missing call fails the test.
		 */
		final List<String> calls = new ArrayList<>();

		@Override
		public Map<String, Object> createObject(EventOperationType operation, DataBean data) {
			calls.add("create");
			return null;
		}

		@Override
		public Map<String, Object> modifyObject(EventOperationType operation, DataBean data) {
			calls.add("modify");
			return null;
		}

		@Override
		public void deleteObject(EventOperationType operation, DataBean objectKey) {
			calls.add("delete");
		}

		@Override
		public void notifyNextChangeResult(Result res) {
			// Entries read "result <status> <source event id>", for example "result 1 42".
			calls.add("result " + res.getStatus() + " " + res.getSrcEventId());
		}
	}

	/** A stored connector from the governance core to a debug driver, with no mapping. */
	private static ConnectorBean connector() throws Exception {
		String unique = "chan" + System.nanoTime();
		ClassNameBean profile = new ClassNameBean();
		profile.setName("profile_" + unique);
		// The profile points at the DebugDriver class, which the Recorders extend.
		profile.setValue(DebugDriver.class.getName());
		profile.setDriverType_id(1L);
		// The returned profile carries the id that the driver references next.
		profile = TestBackend.lookup("connector.ClassNameEJBRemote", ClassNameRemote.class).insert(profile,
				TestBackend.TOKEN, TestBackend.REALM);
		DriverBean driver = new DriverBean();
		driver.setName("target_" + unique);
		driver.setValue("target_" + unique);
		driver.setClassNameRef_id(profile.getId());
		// The target driver is stored with a single property, uid = "test".
		DriverPropertyBean uid = new DriverPropertyBean();
		uid.setName("uid");
		uid.setValue("test");
		BeanList<DriverPropertyBean> properties = new BeanList<>();
		properties.add(uid);
		driver = TestBackend.lookup("connector.DriverEJBRemote", DriverRemote.class).insert(driver, properties, null,
				TestBackend.TOKEN, TestBackend.REALM);
		ConnectorBean connector = new ConnectorBean();
		connector.setName("conn_" + unique);
		// Driver 1 is the source; the destination is the driver just stored.
		connector.setDriverSource_id(1L);
		connector.setDriverDestination_id(driver.getId());
		connector.setChannelMode(ChannelMode.WRITETO.getCode());
		connector.setState(111L);
		connector.setIsAccount(1L);
		connector.setHasSynch(0L);
		return TestBackend.lookup("connector.ConnectorEJBRemote", ConnectorRemote.class).insert(connector, null, null,
				TestBackend.TOKEN, TestBackend.REALM);
	}

	@Test
	void aResultEventGoesToTheDestinationAsAResultAndNothingIsWritten() throws Exception {
		// The engine gets the stored connector, but the drivers the channel calls are the two
		// Recorders passed in directly.
		ConnectorEngine engine = new ConnectorEngine(new StopProcess(), connector(), null, TestBackend.REALM);
		Recorder source = new Recorder();
		Recorder destination = new Recorder();
		Channel channel = new Channel(engine, source, destination, ChannelMode.WRITETO);

		// the answer of another system to an event sent earlier, passed through unmapped
		DataBean answer = new DataBean("RESULT");
		answer.setCurrentAttributeValue(Result.STATUS, Result.STATUS_OK_SENT);
		answer.setCurrentAttributeValue(Result.SRC_EVENTID, "42");
		// The connector has no mapping, so without this flag the answer would have no mapping to
		// pass through.
		answer.setGoThroughEmptyMapping(true);
		Event event = new Event(EventType.TYPE_RESULT, answer);
		// This id is what the source's result refers to; the answer's own source event id, 42,
		// goes to the destination.
		event.setEventId("7");
		channel.executeChannel(event);

		// The destination gets only the result notification, carrying the answer's status and
		// source event id; it receives no create, modify or delete.
		assertEquals(List.of("result 1 42"), destination.calls);
		// The source is told the outcome of event 7 with status 0.
		assertEquals(List.of("result 0 7"), source.calls);
	}
}

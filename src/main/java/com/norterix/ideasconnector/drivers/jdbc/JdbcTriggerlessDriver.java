/*
 * Reuses JdbcQueryDriver's query and reading logic unchanged and alters only what the driver
 * reports about itself: hash configured, not stateless, and read-from as its only channel.
 */
package com.norterix.ideasconnector.drivers.jdbc;

import com.norterix.ideasconnector.common.enums.ChannelMode;

import java.util.ArrayList;
import java.util.List;

public class JdbcTriggerlessDriver extends JdbcQueryDriver {

	public static final String COPYRIGHT = "Licensed Materials - Property of Acme\n5725-T18\n(C)Copyright Acme Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n\n";

	@Override
	public boolean isHashConfigured() {
		return true;
	}

	@Override
	public boolean isStateless() {
		return false;
	}

	/**
	 * Unlike the parent, reconciliation is not offered.
	 */
	@Override
	public List<ChannelMode> getSupportedChannels() {
		List<ChannelMode> supportedChanneld = new ArrayList<ChannelMode>();

		supportedChanneld.add(ChannelMode.READFROM);

		return supportedChanneld;
	}

}

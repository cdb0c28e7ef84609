/*
 * Declares an LDAP driver variant that keeps everything from Ldap except its capability answers:
 * it reports a configured hash, is not stateless, handles users rather than accounts, and offers
 * only the READFROM channel mode.
 */
package com.norterix.ideasconnector.drivers.ldap;

import com.norterix.ideasconnector.common.enums.ChannelMode;

import java.util.ArrayList;
import java.util.List;

public class LdapTriggerless extends Ldap {

	public static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft\n" + 
		"5725-T18\n" + "(C)Copyright Examplesoft Inc. 2014-2016.\n" + 
		"US Government Users Restricted Rights - Use, duplication or\n" + 
		"disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.\n\n";

	public LdapTriggerless() {
		super();
	}

	@Override
	public boolean isHashConfigured() {
		return true;
	}

	@Override
	public boolean isStateless() {
		return false;
	}

	@Override
	public List<ChannelMode> getSupportedChannels() {
		// A fresh list is built on each call, so a caller that changes the returned list does not
		// affect later calls.
		List<ChannelMode> supportedChanneld=new ArrayList<ChannelMode>();
		supportedChanneld.add(ChannelMode.READFROM);
		return supportedChanneld;
	}

	@Override
	public boolean isUser() {
		return true;
	}

	@Override
	public boolean isAccount() {
		return false;
	}

}

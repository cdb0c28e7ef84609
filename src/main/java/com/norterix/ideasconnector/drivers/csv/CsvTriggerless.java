/*
 * A CSV driver variant whose methods each return a fixed answer. It reports itself as
 * hash-configured and stateful, handling both users and accounts, and supports the WRITETO and
 * READFROM channel modes. None of these answers depends on configuration.
 */
package com.norterix.ideasconnector.drivers.csv;

import com.norterix.ideasconnector.common.enums.ChannelMode;

import java.util.ArrayList;
import java.util.List;

public class CsvTriggerless extends Csv       // Stateful connector 
{   
	public final static String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5725-T18\n(C)Copyright Example Vendor Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.\n\n";
    
	@Override
	public boolean isHashConfigured()
	{
		return true; 
	}
	
	@Override
	public boolean isStateless()
	{
		return false;
	}
	
	@Override
	public List<ChannelMode> getSupportedChannels()
	{
		// A new list is built on every call, so a caller that changes the returned list does not
		// affect later calls.
		List<ChannelMode> supportedChanneld = new ArrayList<ChannelMode>();		
		supportedChanneld.add(ChannelMode.WRITETO);
		supportedChanneld.add(ChannelMode.READFROM);
		
		return supportedChanneld;
	}
	
	@Override
	public boolean isUser()
	{
		return true;
	}

	@Override	
	public boolean isAccount()
	{
		return true;
	}
}

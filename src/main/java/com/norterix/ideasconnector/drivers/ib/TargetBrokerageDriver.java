/*
 * Brokerage driver for managed targets. It supports both WRITETO and READFROM channels and gets a
 * general reconciliation handler from the factory using this driver's target id, profile name and
 * target name, rethrowing a lookup failure as a DriverException with the same error code.
 */
package com.norterix.ideasconnector.drivers.ib;

import com.norterix.ideasconnector.common.enums.ChannelMode;
import com.norterix.ideasconnector.common.errorhandling.DriverException;
import com.ibm.igi.connector.ib.recon.ReconHandler;
import com.ibm.igi.connector.ib.recon.ReconHandlerFactory;
import com.ibm.igi.connector.ib.recon.exception.ReconDeltaException;

import java.util.ArrayList;
import java.util.List;

public class TargetBrokerageDriver extends BrokerageDriver {

	@Override
	public List<ChannelMode> getSupportedChannels(){
		List<ChannelMode> supportedChanneld = new ArrayList<ChannelMode>();
		supportedChanneld.add(ChannelMode.WRITETO);
		supportedChanneld.add(ChannelMode.READFROM);
		return supportedChanneld;
	}

	@Override
	protected ReconHandler getReconHandler() throws DriverException {
		ReconHandlerFactory factory = ReconHandlerFactory.getInstance(log);
		try{
			return factory.getReconHandler(getTargetId(), getProfileName(), getTargetName());
		} catch(ReconDeltaException e){
			throw new DriverException(e.getErrorCode());
		}
	}

}

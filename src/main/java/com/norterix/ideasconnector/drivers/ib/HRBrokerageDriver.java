/*
 * Brokerage driver for HR sources, which only reads data. It advertises only the READFROM channel.
 * It gets its reconciliation handler from the factory's HR variant using this driver's target id,
 * profile name and target name. It builds its schema from the target's extension schemas.
 */
package com.norterix.ideasconnector.drivers.ib;

import com.norterix.ideasconnector.common.bean.ObjectClassBean;
import com.norterix.ideasconnector.common.bean.ObjectClassFieldBean;
import com.norterix.ideasconnector.common.enums.ChannelMode;
import com.norterix.ideasconnector.common.errorhandling.DriverException;
import com.engiweb.pm.entity.BeanList;
import com.ibm.igi.connector.ib.recon.ReconHandler;
import com.ibm.igi.connector.ib.recon.ReconHandlerFactory;
import com.ibm.igi.connector.ib.recon.exception.ReconDeltaException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HRBrokerageDriver extends BrokerageDriver {

	@Override
	public List<ChannelMode> getSupportedChannels(){
		List<ChannelMode> supportedChanneld = new ArrayList<ChannelMode>();
		supportedChanneld.add(ChannelMode.READFROM);
		return supportedChanneld;
	}

	@Override
	protected ReconHandler getReconHandler() throws DriverException {
		// A failing handler lookup is rethrown as a DriverException that carries the same error
		// code.
		ReconHandlerFactory factory = ReconHandlerFactory.getInstance(log);
		try{
			return factory.getHRReconHandler(getTargetId(), getProfileName(), getTargetName());
		} catch(ReconDeltaException e){
			throw new DriverException(e.getErrorCode());
		}
	}

	@Override
	public Map<ObjectClassBean, BeanList<ObjectClassFieldBean>> getSchema() throws DriverException
	{
		BrokerageDriverHelper driverHelper = new BrokerageDriverHelper(log);
		// Uses getTargetSchema, so only extension schemas of this target become object classes.
		return driverHelper.getTargetSchema(getTargetId());
	}

}

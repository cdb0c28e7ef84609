/*
 * Process-wide singleton that hands out one recon handler per target id, creating a
 * TargetReconHandler or an HRReconHandler on first request and caching it. The cache is keyed only
 * by target id, so whichever handler type is created first for an id is returned by both getters.
 */
package com.ibm.igi.connector.ib.recon;

import com.engiweb.logger.ILogger;
import com.ibm.igi.connector.ib.recon.exception.ReconDeltaException;

import java.util.Hashtable;
import java.util.Map;

public class ReconHandlerFactory {
	private ILogger logger;
	private Map<String, ReconHandler> reconHandlerCache = new Hashtable<String, ReconHandler>();
	
	private static ReconHandlerFactory theInstance = null;

	private ReconHandlerFactory( ILogger logger ) {
		this.logger = logger;
	}
	
	/**
	 * The logger is kept only from the call that creates the instance; later arguments are
	 * ignored.
	 */
	public static ReconHandlerFactory getInstance(ILogger logger) {
		if (theInstance == null) {
			synchronized (ReconHandlerFactory.class) {
				if (theInstance == null )  {
					theInstance = new ReconHandlerFactory(logger);
				}
			}
		}
		
		return theInstance;
	}
	
	public ReconHandler getReconHandler( String targetId, String targetProfile, String targetName ) throws ReconDeltaException {
		// Use existing recon handler if there is one
		if ( reconHandlerCache.get(targetId) != null ) {
			return reconHandlerCache.get(targetId);
		}
		
		ReconHandler handler = new TargetReconHandler( targetId, targetProfile, targetName, logger );
		reconHandlerCache.put(targetId, handler);
		
		return handler;
	}
	
	public ReconHandler getHRReconHandler( String targetId, String targetProfile, String targetName ) throws ReconDeltaException {
		// Use existing recon handler if there is one
		if ( reconHandlerCache.get(targetId) != null ) {
			return reconHandlerCache.get(targetId);
		}
		
		ReconHandler handler = new HRReconHandler( targetId, targetProfile, targetName, logger );
		reconHandlerCache.put(targetId, handler);
		
		return handler;
	}
}

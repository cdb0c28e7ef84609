/*
 * Wraps the reconciliation calls of a brokerage configuration REST service as session bean
 * methods, covering listing past recon results, fetching the newest one, starting a recon and
 * cancelling one for a target. Each method gets its own client from RestClientFactory rather than
 * keeping one in a field. Results from getReconResults are mapped one to one into
 * IBChangeLogSynchBean by convertReconStatus. findHistoryLatest reuses findHistory with a limit of
 * 1, and startSynch clears SupportingDataCache before asking for a new recon.
 */
package com.norterix.ideasconnector.backend.business;

import com.norterix.ideasconnector.common.bean.IBChangeLogSynchBean;
import com.norterix.ideasconnector.common.interfaces.local.IBChangeLogSynchLocal;
import com.norterix.ideasconnector.common.interfaces.remote.IBChangeLogSynchRemote;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.toolkit.business.interceptors.AuthInterceptor;
import com.engiweb.toolkit.business.interceptors.AuthorizedBy;
import com.engiweb.toolkit.business.interceptors.Interceptor;
import com.engiweb.toolkit.common.BackendException;
import com.engiweb.toolkit.rest.bean.RestResponse;
import com.ibm.RestClientFactory;
import com.ibm.ib.interfaces.IBrokerageConfigServices;
import com.ibm.igi.ib.bean.ReconStatus;
import com.ibm.igi.ib.scim.client.SupportingDataCache;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import javax.ejb.Stateless;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.interceptor.Interceptors;

/**
 * Session Bean implementation class IBChangeLogSynchEJB
 * 
 */
@Interceptors({Interceptor.class,AuthInterceptor.class })
@Stateless(name = "connector.IBChangeLogSynchEJB")
@TransactionManagement(TransactionManagementType.BEAN)
public class IBChangeLogSynchEJB extends ConnectorAbstractEJB implements IBChangeLogSynchRemote, IBChangeLogSynchLocal {

	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" +
			"5725-T18\n" +
			"(C)Copyright IBM Corp. 2014-2016.\n" +
			"US Government Users Restricted Rights - Use, duplication or\n" +
			"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n" +
			"\n";
	

	/**
	 * find reconStatus of IB channels
	 */
	@Override
	@AuthorizedBy(auths = {"Connectors/FIND_CONNECTOR" })
	public BeanList<IBChangeLogSynchBean> findHistory(IBChangeLogSynchBean bean, int maxEntries, Locale locale, String token, String realm) throws BackendException {
		BeanList<IBChangeLogSynchBean> result = new BeanList<>();

		// connect to IB API
		IBrokerageConfigServices client = (IBrokerageConfigServices)  RestClientFactory.getIBConfigClient(IBrokerageConfigServices.class);

		// maxEntries is sent as a decimal string, so 1 becomes "1"; the target, request id, date
		// range and status filters are taken from the bean as they are.
		RestResponse<ArrayList<ReconStatus>> response = client.getReconResults(locale, 
				bean.getTargetId(), 
				bean.getRequestIdFilter(), 
				bean.getStartDateFromAsString(), 
				bean.getStartDateToAsString(), 
				bean.getStatusFilter(), 
				String.valueOf(maxEntries));

		// convert reconStatus to IBChangeLogSynchBean
		ArrayList<ReconStatus> entries =  response.getResponse();
		// Entries keep the order the service returned, and each ReconStatus yields exactly one
		// bean, so the result has as many entries as the response.
		Iterator<ReconStatus> it = entries.iterator();
		while (it.hasNext()) {
			ReconStatus rs = it.next();
			IBChangeLogSynchBean syncBean = convertReconStatus(rs);
			result.add(syncBean);
		}
		return result;
	}


	@Override
	@AuthorizedBy(auths = {"Connectors/MODIFY_CONNECTOR" })
	public IBChangeLogSynchBean findHistoryLatest(IBChangeLogSynchBean bean, Locale locale, String token, String realm) throws BackendException {
		// Asks for at most one entry and takes the first one returned, so which recon counts as
		// latest depends on the order the service sorts its results in.
		BeanList<IBChangeLogSynchBean> entries = findHistory(bean,1,locale,token,realm);
		Iterator<IBChangeLogSynchBean> it = entries.iterator();
		if (it.hasNext()) {
			return it.next();
		}
		// An empty result, meaning no recon matched the bean's filters, gives null instead of an
		// exception.
		return null;
	}
	

	@Override
	@AuthorizedBy(auths = {"Connectors/MODIFY_CONNECTOR" })
	public boolean startSynch(IBChangeLogSynchBean bean, String token,
			String realm) throws BackendException {
		// request (re)synchronization 
		IBrokerageConfigServices client = (IBrokerageConfigServices)  RestClientFactory.getIBConfigClient(IBrokerageConfigServices.class);
		
		// clear supportingDataCache
		this.getLogger(dbUser).info("IBChangeLogSynchEJB.startSynch: Clear Supporting Data Cache... ");
		// The cache is cleared before startRecon is sent, so it is already empty when the new
		// recon is requested.
		SupportingDataCache.getInstance(this.getLogger(dbUser)).clearCache();
		
		// start Recon
		client.startRecon(bean.getTargetId(),bean.getReconRequestor());
		// The result is true whenever startRecon returns; a failing client call reaches the caller
		// only as an exception.
		return true;
	}

	
	@Override
	@AuthorizedBy(auths = {"Connectors/MODIFY_CONNECTOR" })
	public boolean cancelSynch(IBChangeLogSynchBean bean, String token,
			String realm) throws BackendException {
		// request cancellation of the synchronization
		IBrokerageConfigServices client = (IBrokerageConfigServices)  RestClientFactory.getIBConfigClient(IBrokerageConfigServices.class);
		
		// Only the target id from the bean is used to select the recon to cancel.
		client.cancelRecon(bean.getTargetId());
		return true;
	}

	
	/**
	 * convert a ReconStatus to IBChangeLogSynchBean
	 * 
	 * @param rs
	 * @return
	 */
	private IBChangeLogSynchBean convertReconStatus(  ReconStatus rs) {
		IBChangeLogSynchBean result = new IBChangeLogSynchBean();
		
		// The copy is field by field: id becomes requestId, start and end become started and
		// completed, and detail becomes requestDetails; bean fields with no matching ReconStatus
		// field keep their defaults.
		result.setRequestId(rs.getId());
		result.setRequestor(rs.getRequestor());
		result.setStarted(rs.getStart());
		result.setCompleted(rs.getEnd());
		result.setStatus(rs.getStatus());
		result.setRequestDetails(rs.getDetail());
		result.setRequestType(rs.getRequestType());

		return result;
	}

}

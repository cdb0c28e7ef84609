package com.norterix.ideasconnector.backend.business;

import com.norterix.ideasconnector.backend.dao.ConnectorHistoryDAO;
import com.norterix.ideasconnector.common.bean.ConnectorHistoryBean;
import com.norterix.ideasconnector.common.interfaces.local.ConnectorHistoryLocal;
import com.norterix.ideasconnector.common.interfaces.remote.ConnectorHistoryRemote;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.Paging;
import com.engiweb.toolkit.business.interceptors.AuthInterceptor;
import com.engiweb.toolkit.business.interceptors.Interceptor;
import com.engiweb.toolkit.common.BackendException;
import com.engiweb.toolkit.common.Log;
import com.engiweb.toolkit.common.enums.IdeasApplications;
import com.engiweb.toolkit.utility.ExceptionChecker;

import javax.ejb.Stateless;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.interceptor.Interceptors;

/**
 * Session Bean implementation class ConnectorHistoryEJB.
 * 
 */
@Interceptors({Interceptor.class,AuthInterceptor.class })
@Stateless(name = "connector.ConnectorHistoryEJB")
@TransactionManagement(TransactionManagementType.BEAN)
public class ConnectorHistoryEJB  extends ConnectorAbstractEJB 
implements ConnectorHistoryLocal, ConnectorHistoryRemote {

	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" +
			"5725-T18\n" +
			"(C)Copyright IBM Corp. 2014-2016.\n" +
			"US Government Users Restricted Rights - Use, duplication or\n" +
			"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n" +
			"\n";
	
	// Reads history rows over a connection opened with false and no operation code. The DAO result
	// replaces the empty list created below.
	@Override
	public BeanList<ConnectorHistoryBean> find(ConnectorHistoryBean bean,
			Paging paging, String token, String realm) throws BackendException {

		BeanList<ConnectorHistoryBean> result = new BeanList<ConnectorHistoryBean>();
		// creo l'oggetto di gestione del database
		ConnectorHistoryDAO dao = new ConnectorHistoryDAO(this.getLogger(null));
		// If ExceptionChecker.check returns, a new BackendException(0) is thrown. The original
		// exception type never reaches the caller.
		try{
			// imposto la connessione
			dao.setConnection(false, dbUser, this.getReadToken().getLastModUser(),null,this.getApplication() );

			// effettuo la ricerca
			result=dao.find(bean,paging); 

			// chiudo la connessione appena riottenuta
			dao.closeConnection();

		}catch(Exception ex) {
			// controllo l'errore SQL generato
			ExceptionChecker.check(ex, dao, Log.getLog(dbUser, IdeasApplications.CONNECTORS));
			// creao da zero l'eccezione del framework
			throw new BackendException(0);
		}

		return result;
	}

	// Does no database work and always returns null.
	@Override
	public ConnectorHistoryBean insert(ConnectorHistoryBean bean, String token,
			String realm) throws BackendException {
		return null;
	}

	// Deletion opens its connection with the same settings as find: false and no operation code.
	// The MappingEJB writes use true and an operation code instead.
	@Override
	public void delete(ConnectorHistoryBean bean, String token, String realm)
			throws BackendException {

		// creo l'oggetto di gestione del database
		ConnectorHistoryDAO dao = new ConnectorHistoryDAO(this.getLogger(null));
		try{
			// imposto la connessione
			dao.setConnection(false, dbUser, this.getReadToken().getLastModUser(),null,this.getApplication() );

			// effettuo la cancellazione
			dao.delete(bean); 

			// chiudo la connessione appena riottenuta
			dao.closeConnection();

		}catch(Exception ex) {
			// controllo l'errore SQL generato
			ExceptionChecker.check(ex, dao, Log.getLog(dbUser, IdeasApplications.CONNECTORS));

			// creao da zero l'eccezione del framework
			throw new BackendException(0);
		}
	}

	// Does no database work and always returns null.
	@Override
	public ConnectorHistoryBean modify(ConnectorHistoryBean bean, String token,
			String realm) throws BackendException {
		return null;
	}
	
	// The bean goes straight to dao.clearAll, which decides from it which history rows are
	// removed. Failures are handled the same way as in find.
	@Override
	public void clearAll(
			ConnectorHistoryBean bean, String token, String realm) throws BackendException {
		// creo l'oggetto di gestione del database
		ConnectorHistoryDAO dao = new ConnectorHistoryDAO(this.getLogger(null));
		try{
			// imposto la connessione
			dao.setConnection(false, dbUser, this.getReadToken().getLastModUser(),null,this.getApplication() );

			// effettuo la cancellazione
			dao.clearAll(bean); 

			// chiudo la connessione appena riottenuta
			dao.closeConnection();

		}catch(Exception ex) {
			// controllo l'errore SQL generato
			ExceptionChecker.check(ex, dao, Log.getLog(dbUser, IdeasApplications.CONNECTORS));

			// creao da zero l'eccezione del framework
			throw new BackendException(0);
		}		
	}
}

package com.norterix.ideasconnector.backend.business;

import com.norterix.ideasconnector.backend.dao.MappingDAO;
import com.norterix.ideasconnector.common.bean.ConnectorBean;
import com.norterix.ideasconnector.common.bean.MappingBean;
import com.norterix.ideasconnector.common.bean.MappingObjClassBean;
import com.norterix.ideasconnector.common.bean.ObjectClassBean;
import com.norterix.ideasconnector.common.bean.ObjectClassFieldBean;
import com.norterix.ideasconnector.common.enums.ChannelMode;
import com.norterix.ideasconnector.common.interfaces.local.MappingLocal;
import com.norterix.ideasconnector.common.interfaces.remote.MappingRemote;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.Paging;
import com.engiweb.toolkit.business.interceptors.AuthInterceptor;
import com.engiweb.toolkit.business.interceptors.AuthorizedApplicationsBy;
import com.engiweb.toolkit.business.interceptors.AuthorizedBy;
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
 * Session Bean implementation class MappingEJB
 */
@Interceptors({Interceptor.class,AuthInterceptor.class})
@AuthorizedApplicationsBy(applications={com.engiweb.toolkit.common.enums.IdeasApplications.CONNECTORS})
@Stateless(name = "connector.MappingEJB")
@TransactionManagement(TransactionManagementType.BEAN)
public class MappingEJB extends ConnectorAbstractEJB implements MappingLocal, MappingRemote {

	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" +
			"5725-T18\n" +
			"(C)Copyright IBM Corp. 2014-2016.\n" +
			"US Government Users Restricted Rights - Use, duplication or\n" +
			"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n" +
			"\n";

	// Writes open the connection with true and an operation code. A caller can pass its own
	// cod_oper so several calls share one code.
	@Override
	@AuthorizedBy(auths = {"Connectors/MODIFY_CONNECTOR" })
	public void insert(BeanList<MappingBean> mappingBeanList, ConnectorBean connectorBean, ChannelMode cM,String cod_oper
			, String token, String realm)throws BackendException {

		// creo un'operazione
		if(cod_oper==null){
			// When no code is given, a fresh one is generated, so a standalone call is recorded
			// under its own operation.
			cod_oper=this.generateCod_Operation();
		}

		// creo l'oggetto di gestione del database
		MappingDAO dao = new MappingDAO(this.getLogger(null));
		// On any failure, ExceptionChecker.check receives the DAO. If it returns,
		// BackendException(0) replaces the original exception.
		try{
			// imposto la connessione
			dao.setConnection(true, dbUser, this.getReadToken().getLastModUser(),cod_oper,this.getApplication() );

			// effettuo l'inserimento
			dao.insert(connectorBean, mappingBeanList,cM); 

			// chiudo la connessione appena riottenuta
			dao.closeConnection();

		}catch(Exception ex) {
			// controllo l'errore SQL generato
			ExceptionChecker.check(ex, dao, Log.getLog(dbUser, IdeasApplications.CONNECTORS));
			// creao da zero l'eccezione del framework
			throw new BackendException(0);
		}

	}	

	// Reads use false and no operation code, like the other finders in this class.
	@Override
	@AuthorizedBy(auths = {"Connectors/FIND_CONNECTOR" })
	public BeanList<MappingBean> find(MappingBean mappingBean,ConnectorBean cBean,ChannelMode cM, Paging paging, String token, String realm) throws BackendException{   

		BeanList<MappingBean> result = new BeanList<MappingBean>();
		// creo l'oggetto di gestione del database
		MappingDAO dao = new MappingDAO(this.getLogger(null));
		try{
			// imposto la connessione
			dao.setConnection(false, dbUser, this.getReadToken().getLastModUser(),null,this.getApplication() );

			// effettuo la ricerca
			result=dao.find(mappingBean,cBean,cM,paging); 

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
	

	@Override
	@AuthorizedBy(auths = {"Connectors/MODIFY_CONNECTOR" })
	public void delete(BeanList<MappingBean> listMappingBean,ConnectorBean connectorBean,String cod_oper, String token, String realm) throws BackendException {

		// creo un'operazione
		if(cod_oper==null){
			// As in insert, a null code gets a freshly generated one.
			cod_oper=this.generateCod_Operation();
		}

		// creo l'oggetto di gestione del database
		MappingDAO dao = new MappingDAO(this.getLogger(null));

		try{
			// imposto la connessione
			dao.setConnection(true, dbUser, this.getReadToken().getLastModUser(),cod_oper,this.getApplication() );

			// effettuo la cancellazione
			dao.delete(connectorBean,listMappingBean); 

			// chiudo la connessione appena riottenuta
			dao.closeConnection();

		}catch(Exception ex) {
			// controllo l'errore SQL generato
			ExceptionChecker.check(ex, dao, Log.getLog(dbUser, IdeasApplications.CONNECTORS));
			// creao da zero l'eccezione del framework
			throw new BackendException(0);
		}

	}

	@Override
	@AuthorizedBy(auths = {"Connectors/MODIFY_CONNECTOR" })
	public void modify(BeanList<MappingBean> listMappingBean,
			ConnectorBean cBean,ChannelMode cM,String cod_oper, String token, String realm) throws BackendException {
		// creo un'operazione
		if(cod_oper==null){
			cod_oper=this.generateCod_Operation();
		}

		// creo l'oggetto di gestione del database
		MappingDAO dao = new MappingDAO(this.getLogger(null));

		// Delete runs before insert, on one connection and under one cod_oper, so both steps
		// belong to the same operation. Swapping them changes which rows the delete sees.
		try{
			// imposto la connessione
			dao.setConnection(true, dbUser, this.getReadToken().getLastModUser(),cod_oper,this.getApplication() );

			// delete mapping operation
			dao.delete(cBean,listMappingBean); 
			// insert mapping operation
			dao.insert(cBean,listMappingBean,cM); 

			// chiudo la connessione appena riottenuta
			dao.closeConnection();

		}catch(Exception ex) {
			// controllo l'errore SQL generato
			ExceptionChecker.check(ex, dao, Log.getLog(dbUser, IdeasApplications.CONNECTORS));
			// creao da zero l'eccezione del framework
			throw new BackendException(0);
		}
	}

	// The class mapping is stored per connector and ChannelMode. Both come from the caller.
	@Override
	@AuthorizedBy(auths = {"Connectors/MODIFY_CONNECTOR" })
	public void insertObjClassMapping(ObjectClassBean sourceOC, ObjectClassBean destOC,
			ConnectorBean connectorBean,ChannelMode cM,String cod_oper, String token, String realm)
					throws BackendException {
		// creo un'operazione
		if(cod_oper==null){
			cod_oper=this.generateCod_Operation();
		}

		// creo l'oggetto di gestione del database
		MappingDAO dao = new MappingDAO(this.getLogger(null));
		try{
			// imposto la connessione
			dao.setConnection(true, dbUser, this.getReadToken().getLastModUser(),cod_oper,this.getApplication() );

			// effettuo l'inserimento
			dao.insertClassMapping(connectorBean, sourceOC, destOC,cM); 

			// chiudo la connessione appena riottenuta
			dao.closeConnection();

		}catch(Exception ex) {
			// controllo l'errore SQL generato
			ExceptionChecker.check(ex, dao, Log.getLog(dbUser, IdeasApplications.CONNECTORS));
			// creao da zero l'eccezione del framework
			throw new BackendException(0);
		}
	}

	// The arguments mirror insertObjClassMapping, so a pair inserted there is named the same way
	// here.
	@Override
	@AuthorizedBy(auths = {"Connectors/MODIFY_CONNECTOR" })
	public void deleteObjClassMapping(ObjectClassBean sourceOC, ObjectClassBean destOC,
			ConnectorBean connectorBean,ChannelMode cM,String cod_oper, String token, String realm)
					throws BackendException {

		// creo un'operazione
		if(cod_oper==null){
			cod_oper=this.generateCod_Operation();
		}

		// creo l'oggetto di gestione del database
		MappingDAO dao = new MappingDAO(this.getLogger(null));

		try{
			// imposto la connessione
			dao.setConnection(true, dbUser, this.getReadToken().getLastModUser(),cod_oper,this.getApplication() );

			// effettuo la cancellazione
			dao.deleteClassMapping(connectorBean,sourceOC,destOC,cM);

			// chiudo la connessione appena riottenuta
			dao.closeConnection();

		}catch(Exception ex) {
			// controllo l'errore SQL generato
			ExceptionChecker.check(ex, dao, Log.getLog(dbUser, IdeasApplications.CONNECTORS));
			// creao da zero l'eccezione del framework
			throw new BackendException(0);
		}	
	}

	// This overload has no token and no @Override. It always generates its own operation code.
	// Because there is no read token, the last-modification user is null.
	public void deleteObjClassMapping() throws BackendException {
		// creo un'operazione
		String cod_oper=this.generateCod_Operation();

		// creo l'oggetto di gestione del database
		MappingDAO dao = new MappingDAO(this.getLogger(null));

		try{
			// These are fresh beans with default fields and fixed WRITETO mode. Which rows
			// deleteClassMapping removes for them is decided by the DAO.
			ConnectorBean connectorBean = new ConnectorBean();
			ObjectClassBean sourceOC = new ObjectClassBean();
			ObjectClassBean destOC = new ObjectClassBean();
			ChannelMode cM = ChannelMode.WRITETO;
			
			// imposto la connessione
			dao.setConnection(true, dbUser, null, cod_oper, this.getApplication() );

			// effettuo la cancellazione
			dao.deleteClassMapping(connectorBean,sourceOC,destOC,cM);

			// chiudo la connessione appena riottenuta
			dao.closeConnection();

		} catch (BackendException ex) {
			// show in the logs
			dao.rollback(true);
			// Failures are rolled back and logged here rather than passed to ExceptionChecker. A
			// BackendException is rethrown unchanged so its code reaches the caller.
			this.getLogger(dbUser).error(ex.toString(),ex);
			// rethrow the existing BackendException
			throw ex;
		}
		catch(Exception ex) {
			// show in the logs
			dao.rollback(true);
			// Any other exception is rolled back, logged, and replaced by BackendException(0).
			this.getLogger(dbUser).error(ex.toString(),ex);
			// creo da zero l'eccezione del framework
			throw new BackendException(0);
		}	
	}

	@Override
	@AuthorizedBy(auths = {"Connectors/FIND_CONNECTOR" })
	public BeanList<MappingObjClassBean> findObjClassMapping(ConnectorBean connectorBean,ChannelMode cM, Paging paging, String token, String realm) throws BackendException {

		// creo l'oggetto di gestione del database
		MappingDAO dao = new MappingDAO(this.getLogger(null));
		try{
			// imposto la connessione
			dao.setConnection(false, dbUser, this.getReadToken().getLastModUser(),null,this.getApplication() );

			// effettuo la ricerca
			BeanList<MappingObjClassBean> result=dao.findClassMapping(connectorBean,cM, paging); 

			// chiudo la connessione appena riottenuta
			dao.closeConnection();

			// Returned only after closeConnection succeeds. A failure while closing goes through
			// the catch and becomes BackendException(0).
			return result;
		}catch(Exception ex) {
			// controllo l'errore SQL generato
			ExceptionChecker.check(ex, dao, Log.getLog(dbUser, IdeasApplications.CONNECTORS));
			// creo da zero l'eccezione del framework
			throw new BackendException(0);
		}
	}

	@Override
	@AuthorizedBy(auths = {"Connectors/MODIFY_CONNECTOR" })
	public void setKey(ConnectorBean cBean,
			ObjectClassFieldBean objClassFieldBean,ChannelMode cM, String token, String realm) throws BackendException {

		// creo l'oggetto di gestione del database
		MappingDAO dao = new MappingDAO(this.getLogger(null));
		// This is a write connection with true, but with a null cod_oper. Unlike the other writes,
		// no operation code is generated.
		try{
			// imposto la connessione
			dao.setConnection(true, dbUser, this.getReadToken().getLastModUser(),null,this.getApplication() );

			// effettuo l'aggiornamento
			dao.setKey(cBean,objClassFieldBean,cM);

			// chiudo la connessione appena riottenuta
			dao.closeConnection();
		}catch(Exception ex) {
			// controllo l'errore SQL generato
			ExceptionChecker.check(ex, dao, Log.getLog(dbUser, IdeasApplications.CONNECTORS));
			// creao da zero l'eccezione del framework
			throw new BackendException(0);
		}
	}

	// Carries no @AuthorizedBy. Only the class-level interceptors and the CONNECTORS application
	// restriction apply. It returns a raw BeanList.
	@Override
	public BeanList findObjectClassField(
			MappingObjClassBean bean,
			ConnectorBean connectorBean,
			ChannelMode channelMode, 
			Paging paging, 
			String token, 
			String realm) throws BackendException {

		BeanList<MappingBean> result = new BeanList<MappingBean>();
		// creo l'oggetto di gestione del database
		MappingDAO dao = new MappingDAO(this.getLogger(null));
		try{
			// imposto la connessione
			dao.setConnection(false, dbUser, this.getReadToken().getLastModUser(),null,this.getApplication() );
			// effettuo la ricerca
			result=dao.findObjectClassField(bean, connectorBean,channelMode,paging); 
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

	// Same read pattern as findObjectClassField, but requires FIND_CONNECTOR and uses the DAO's
	// destination-driver query.
	@Override
	@AuthorizedBy(auths = {"Connectors/FIND_CONNECTOR" })
	public BeanList findObjectClassFieldDestinationDriver(
			MappingObjClassBean bean,
			ConnectorBean connectorBean, 
			ChannelMode channelMode, 
			Paging paging, 
			String token, 
			String realm
			) throws BackendException {

		BeanList<MappingBean> result = new BeanList<MappingBean>();
		// creo l'oggetto di gestione del database
		MappingDAO dao = new MappingDAO(this.getLogger(null));
		try{
			// imposto la connessione
			dao.setConnection(false, dbUser, this.getReadToken().getLastModUser(),null,this.getApplication() );
			// effettuo la ricerca
			result=dao.findObjectClassFieldDestinationDriver(bean, connectorBean,channelMode,paging); 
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
}

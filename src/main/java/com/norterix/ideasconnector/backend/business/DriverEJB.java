package com.norterix.ideasconnector.backend.business;

import com.norterix.ideasconnector.backend.dao.ConnectorDAO;
import com.norterix.ideasconnector.backend.dao.DriverDAO;
import com.norterix.ideasconnector.backend.dao.MappingDAO;
import com.norterix.ideasconnector.common.bean.ClassNameBean;
import com.norterix.ideasconnector.common.bean.ConnectorBean;
import com.norterix.ideasconnector.common.bean.DriverBean;
import com.norterix.ideasconnector.common.bean.DriverPropertyBean;
import com.norterix.ideasconnector.common.bean.DriverTypeBean;
import com.norterix.ideasconnector.common.bean.ObjectClassBean;
import com.norterix.ideasconnector.common.bean.ObjectClassFieldBean;
import com.norterix.ideasconnector.common.enums.ChannelMode;
import com.norterix.ideasconnector.common.enums.EntityType;
import com.norterix.ideasconnector.common.errorhandling.ConnectorException;
import com.norterix.ideasconnector.common.interfaces.local.DriverLocal;
import com.norterix.ideasconnector.common.interfaces.remote.DriverRemote;
import com.engiweb.pm.dao.db.DAO;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.ejb.Stateless;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.interceptor.Interceptors;

/**
 * Questa classe gestisce l'interfaccia di business dei driver e contiene
 * i metodi specifici per la gestione del driver
 * 
 */
@Stateless(name="connector.DriverEJB")
@TransactionManagement(TransactionManagementType.BEAN)
@AuthorizedApplicationsBy (applications = {IdeasApplications.CONNECTORS})
@Interceptors({Interceptor.class, AuthInterceptor.class})
public class DriverEJB extends ConnectorAbstractEJB implements DriverLocal, DriverRemote {
	
	public final static String COPYRIGHT="Licensed Materials - Property of IBM\n" +
										 "5725-T18\n" +
										 "(C)Copyright IBM Corp. 2014-2016.\n" +
										 "US Government Users Restricted Rights - Use, duplication or\n" +
										 "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n" +
										 "\n";

	/**
	 * Il metodo trova i Driver senza Driver parent di un determinato tipo
	 * 
	 * @param filterDriver
	 *            filtro sul bean da cercare
	 * @param parentBean
	 *            driver parent di riferimento
	 * @param paging
	 *            parametro di paging
	 * @return una lista di DriverBean
	 * @throws BackendException
	 */
	@Override
	@AuthorizedBy(auths="Connectors/FIND_CONNECTOR")
	public BeanList<DriverBean> findDriverByParentType(DriverBean filterDriver, DriverBean parentBean, Paging paging, String token, String realm) throws BackendException {
		
		BeanList<DriverBean> result = new BeanList<DriverBean>();
		
		DriverDAO dao = new DriverDAO(getLogger(null));
		try {
			dao.setConnection(false,dbUser,getReadToken().getLastModUser(), null,getApplication());

			result = dao.findDriverByParentType(filterDriver,parentBean, paging);
			
			// The connection is closed only on success; on failure, ExceptionChecker.check gets
			// the DAO and the exception is turned into BackendException(0), so the caller never
			// sees the original cause.
			dao.closeConnection();

			return result;
			
		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, Log.getLog(dbUser,IdeasApplications.CONNECTORS));
			throw new BackendException(0);
			
		}
	}
	

	/**
	 * Il metodo trova i Driver figli di un determinato Driver
	 * 
	 * @param filterDriver
	 *            filtro sul bean da cercare
	 * @param parentBean
	 *            driver parent di riferimento
	 * @param paging
	 *            parametro di paging
	 * @return una lista di DriverBean
	 * @throws BackendException
	 */
	@Override
	@AuthorizedBy(auths="Connectors/FIND_CONNECTOR")
	public BeanList<DriverBean> findDriverChild(DriverBean filterDriver, DriverBean parentBean, Paging paging, String token, String realm) throws BackendException {
		
		BeanList<DriverBean> result = new BeanList<DriverBean>();
		
		DriverDAO dao = new DriverDAO(getLogger(null));
		try {
			dao.setConnection(false,dbUser,getReadToken().getLastModUser(), null,getApplication());

			result = dao.findDriverChild(filterDriver,parentBean, paging);
			
			dao.closeConnection();

			return result;
			
		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, Log.getLog(dbUser,IdeasApplications.CONNECTORS));
			throw new BackendException(0);
			
		}
	}

	
	
	
	/**
	 * Il metodo che si occupa del salvataggio del driver
	 * 
	 * @param driverBean
	 *            DriverBean
	 * @return DriverBean se inserimento andato a buon fine
	 * @throws BackendException 
	 */
	@Override
	@AuthorizedBy(auths="Connectors/MODIFY_CONNECTOR")
	public DriverBean insert(DriverBean driverBean, BeanList<DriverPropertyBean> listPropertiesBean, String cod_oper, String token, String realm) throws BackendException {

		// When the caller gives no operation code, a new one is generated; passing the same code
		// on several calls keeps them under one operation.
		if( cod_oper==null ) cod_oper = generateCod_Operation();

		DriverDAO dao = new DriverDAO(getLogger(null));
		try {
			// The first argument true opens a write connection tagged with cod_oper and the user
			// of the read token.
			dao.setConnection(true,dbUser,getReadToken().getLastModUser(),cod_oper,getApplication());
			
			driverBean = dao.insertDriver(driverBean, listPropertiesBean);

			dao.closeConnection();

			
		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, Log.getLog(dbUser,IdeasApplications.CONNECTORS));
			throw new BackendException(0);
			
		}
		return driverBean;
	}

	
	/**
	 * Il metodo si occupa di effettuare la clonazione di un driver
	 * 
	 * @param srcDriverBean
	 *            DriverBean bean da clonare
	 * @param newDriverBean
	 *            DriverBean dati del nuovo driver
	 * @return DriverBean se inserimento andato a buon fine
	 * @throws BackendException 
	 */
	@Override
	@AuthorizedBy(auths="Connectors/MODIFY_CONNECTOR")
	public DriverBean cloneDriver(DriverBean srcDriverBean, DriverBean newDriverBean, String cod_oper, String token, String realm) throws BackendException {

		if( cod_oper==null ) cod_oper = generateCod_Operation();

		DriverDAO dao = new DriverDAO(getLogger(null));
		
		DriverBean res = null;
		try {
			
			dao.setConnection(true,dbUser,getReadToken().getLastModUser(),cod_oper,getApplication());
			res = dao.cloneDriver(srcDriverBean, newDriverBean);
			dao.closeConnection();

			
		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, Log.getLog(dbUser,IdeasApplications.CONNECTORS));
			throw new BackendException(0);
			
		}
		return res;
	}

	
	/**
	 * Questo metodo si occupa di effettuare le modifiche al driver
	 * inserendo i dati del DriverBean ed eventuali Properties
	 * 
	 * @param driverProperties
	 *            BeanList<PropertyBean> lista di properties da inserire
	 * @param driverBean
	 *            DriverBean Bean del driver da modificare
	 * @throws BackendException
	 *             in caso di errori di database
	 */
	@Override
	@AuthorizedBy(auths="Connectors/MODIFY_CONNECTOR")
	public void modify(String lang, BeanList<DriverPropertyBean> driverProperties, DriverBean driverBean, String cod_oper, String token, String realm) throws BackendException {

		if( cod_oper==null ) cod_oper = generateCod_Operation();
		
		DriverDAO dao = new DriverDAO(getLogger(null));
		try {

			dao.setConnection(true,dbUser,getReadToken().getLastModUser(),cod_oper,getApplication());
			
			// Prelevo il classname del driver appena modificato
			ClassNameBean cnBean = dao.getClassNameBean(driverBean);
			
			dao.modify(driverProperties, driverBean, lang);
			
			// Se il classname modificato è IBProfile fase il controllo del file di mapping 
			if (cnBean.isIBProfile()) {
				// When the driver has no object classes yet, its schema is added first so that the
				// default mappings created next have object classes to work with.
				boolean exists = doesAttributeListExist(driverBean, dao);
				if (!exists) {
					dao.addDriverSchema(driverBean, realm);
				}
							
				// Prendo il connectorBean di riferimeto al driver appena modificato
				ConnectorBean connectorBean = getConnectorBean(dao, driverBean);
				
				// A driver with no connector found by driver id gets no default mappings; the
				// modify itself still goes through.
				if (connectorBean != null) {
					// Recupero le channel mode disponibili per il connettore
					ChannelMode enabledChannelModes = ChannelMode.get(connectorBean.getChannelMode());
					
					ArrayList<ChannelMode> listEnabledChannelModes = new ArrayList<ChannelMode>();
					
					// The connector's channel mode is matched by name containment, so a combined
					// mode whose name includes READFROM, WRITETO or RECONCILIATION enables each of
					// those modes it contains. Each enabled mode gets its default mapping in the
					// fixed order READFROM, WRITETO, RECONCILIATION.
					if (enabledChannelModes.name().contains(ChannelMode.READFROM.name())) {
						listEnabledChannelModes.add(ChannelMode.READFROM);
					}
					
					if (enabledChannelModes.name().contains(ChannelMode.WRITETO.name())) {
						listEnabledChannelModes.add(ChannelMode.WRITETO);
					}
					
					if (enabledChannelModes.name().contains(ChannelMode.RECONCILIATION.name())) {
						listEnabledChannelModes.add(ChannelMode.RECONCILIATION);
					}
					
					for(ChannelMode cm : listEnabledChannelModes) {
						createDefaultConnectorMapping(dao, connectorBean, cm, driverBean);
					}
				}
					
			}
			
		} catch (BackendException ex) {
			ExceptionChecker.check(ex, dao, Log.getLog(dbUser,IdeasApplications.CONNECTORS));
			throw ex;

		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, Log.getLog(dbUser,IdeasApplications.CONNECTORS));
			throw new BackendException(25,ex.getMessage());

		} finally {
			// Only this method closes the connection in a finally block. It also rethrows
			// BackendException as is and wraps any other failure as code 25 with the original
			// message, where the other methods use code 0.
			if (dao != null) {
				dao.closeConnection();
			}
		}
	}

	
	
	/**
	 * Questo metodo cancella il driver nel database
	 * 
	 * @param driverBean
	 *            il DriverBean da cancellare
	 * @throws BackendException
	 *             in caso di errori di database
	 */
	@Override
	@AuthorizedBy(auths="Connectors/MODIFY_CONNECTOR")
	public void delete(DriverBean driverBean, String cod_oper, String token, String realm) throws BackendException {

		if( cod_oper==null ) cod_oper = generateCod_Operation();
		
		DriverDAO dao = new DriverDAO(getLogger(null));
		try {
			dao.setConnection(true,dbUser,getReadToken().getLastModUser(),cod_oper,getApplication());
			
			dao.delete(driverBean);
			
			dao.closeConnection();

			return;
			
		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, Log.getLog(dbUser,IdeasApplications.CONNECTORS));
			throw new BackendException(0);
			
		}
	}

	
	
	/**
	 * Metodo che permette di inserire dei campi su un oggetto
	 * 
	 * @param fieldBeanList
	 *            lista di Bean di tipo ObjectClassFieldBean
	 * @param objectClassBean
	 *            un bean di tipo ObjectClassBean da assegnare ai campi
	 * @throws BackendException
	 *             in caso di errori di database
	 */
	@Override
	@AuthorizedBy(auths="Connectors/MODIFY_CONNECTOR")
	public void addField(BeanList<ObjectClassFieldBean> fieldBeanList, ObjectClassBean objectClassBean, String cod_oper, String token, String realm) throws BackendException {

		if( cod_oper==null ) cod_oper = generateCod_Operation();
		
		DriverDAO dao = new DriverDAO(getLogger(null));
		try {
			dao.setConnection(true,dbUser,getReadToken().getLastModUser(),cod_oper,getApplication());
			
			dao.addObjectClassField(fieldBeanList, objectClassBean);

			dao.closeConnection();
			
		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, Log.getLog(dbUser,IdeasApplications.CONNECTORS));
			throw new BackendException(0);
			
		}
	}

	
	
	
	/**
	 * Questo metodo rimuove dei campi da un oggetto
	 * 
	 * @param fieldBeanList
	 *            lista di ObjectClassFieldBean dei campi da rimuovere
	 * @param objectClassBean
	 *            oggetto di tipo ObjectClassBean a cui i campi sono attualmente assegnati
	 * @throws BackendException
	 *             in caso di errori di database
	 */
	@Override
	@AuthorizedBy(auths="Connectors/MODIFY_CONNECTOR")
	public void removeField(BeanList<ObjectClassFieldBean> fieldBeanList, ObjectClassBean objectClassBean, String cod_oper, String token, String realm) throws BackendException {

		if( cod_oper==null ) cod_oper = generateCod_Operation();
		
		DriverDAO dao = new DriverDAO(getLogger(null));
		try {
			dao.setConnection(true,dbUser,getReadToken().getLastModUser(),cod_oper,getApplication());
			
			dao.removeObjectClassField(fieldBeanList, objectClassBean);
			
			dao.closeConnection();

			return;
			
		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, Log.getLog(dbUser,IdeasApplications.CONNECTORS));
			throw new BackendException(0);
			
		}
	}

	/**
	 * Metodo che permette di aggiungere degli object class ad un driver
	 * 
	 * @param objClassList
	 *            lista di Bean di tipo ObjectClassBean da aggiungere
	 * @param driverBean
	 *            il DriverBean a cui assegnare gli object class
	 * @throws BackendException
	 *             in caso di errori di database
	 */
	@Override
	@AuthorizedBy(auths="Connectors/MODIFY_CONNECTOR")
	public void addObjectClass(BeanList<ObjectClassBean> objClassList, DriverBean driverBean, String cod_oper, String token, String realm) throws BackendException {

		if( cod_oper==null ) cod_oper = generateCod_Operation();
		
		DriverDAO dao = new DriverDAO(getLogger(null));
		try {
			dao.setConnection(true,dbUser,getReadToken().getLastModUser(),cod_oper,getApplication());
			
			dao.addObjectClass(objClassList, driverBean);
			
			dao.closeConnection();
			
		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, Log.getLog(dbUser,IdeasApplications.CONNECTORS));
			throw new BackendException(0);
			
		}
	}

	/**
	 * Questo metodo rimuove degli object class da un driver
	 * 
	 * @param objClassList
	 *            lista di ObjectClassBean da rimuovere
	 * @param driverBean
	 *            il DriverBean a cui gli object class sono attualmente assegnati
	 * @throws BackendException
	 *             in caso di errori di database
	 */
	@Override
	@AuthorizedBy(auths="Connectors/MODIFY_CONNECTOR")
	public void removeObjectClass(BeanList<ObjectClassBean> objClassList, DriverBean driverBean, String cod_oper, String token, String realm) throws BackendException {

		if( cod_oper==null ) cod_oper = generateCod_Operation();
		
		DriverDAO dao = new DriverDAO(getLogger(null));
		try {
			dao.setConnection(true,dbUser,getReadToken().getLastModUser(),cod_oper,getApplication());
			
			dao.removeObjectClass(objClassList, driverBean);
			
			dao.closeConnection();
			
		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, Log.getLog(dbUser,IdeasApplications.CONNECTORS));
			throw new BackendException(0);
			
		}
	}

	
	
	/**
	 * Il metodo modifica un campo
	 * 
	 * @param fieldBean
	 *            ObjectClassFieldBean bean da modificare
	 * @param objectClassBean
	 *            l'objectClass a cui è assegnato il campo
	 * @throws BackendException
	 *             in caso di errori di database
	 */
	@Override
	@AuthorizedBy(auths="Connectors/MODIFY_CONNECTOR")
	public void modifyField(ObjectClassFieldBean fieldBean, ObjectClassBean objectClassBean, String cod_oper, String token, String realm) throws BackendException {

		if( cod_oper==null ) cod_oper = generateCod_Operation();
		
		DriverDAO dao = new DriverDAO(getLogger(null));
		try {
			dao.setConnection(true,dbUser,getReadToken().getLastModUser(),cod_oper,getApplication());
			
			dao.modifyObjectClassField(fieldBean, objectClassBean);
			
			dao.closeConnection();
			
			return;
			
		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, Log.getLog(dbUser,IdeasApplications.CONNECTORS));
			throw new BackendException(0);
			
		}
	}

	
	
	
	/**
	 * Il metodo aggiunge delle proprietà ad un driver
	 * 
	 * @param propertyBeanList
	 *            BeanList<PropertyBean> proprietà da aggiungere
	 * @param driverBean
	 *            DriverBean driver a cui aggiungere le proprietà
	 * @throws BackendException
	 *             in caso di errori di database
	 */
	@Override
	@AuthorizedBy(auths="Connectors/MODIFY_CONNECTOR")
	public void addProperties(BeanList<DriverPropertyBean> propertyBeanList, DriverBean driverBean, String cod_oper, String token, String realm) throws BackendException {

		if( cod_oper==null ) cod_oper = generateCod_Operation();
		
		DriverDAO dao = new DriverDAO(getLogger(null));
		try {
			dao.setConnection(true,dbUser,getReadToken().getLastModUser(),cod_oper,getApplication());
			
			dao.addProperties(propertyBeanList, driverBean);

			dao.closeConnection();
			
		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, Log.getLog(dbUser,IdeasApplications.CONNECTORS));
			throw new BackendException(0);
			
		}
	}

	
	
	
	/**
	 * Il metodo modifica le property di un driver
	 * 
	 * @param propertyBeanList
	 *            BeanList<PropertyBean> lista di property da modificare
	 * @param driverBean
	 *            DriverBean driver di riferimento
	 * @throws BackendException
	 *             in caso di errori di database
	 */
	@Override
	@AuthorizedBy(auths="Connectors/MODIFY_CONNECTOR")
	public void modifyProperties(BeanList<DriverPropertyBean> propertyBeanList, DriverBean driverBean, String cod_oper, String token, String realm) throws BackendException {

		if( cod_oper==null ) cod_oper = generateCod_Operation();
		
		DriverDAO dao = new DriverDAO(getLogger(null));
		try {
			dao.setConnection(true,dbUser,getReadToken().getLastModUser(),cod_oper,getApplication());
			
			dao.modifyProperties(propertyBeanList, driverBean);

			dao.closeConnection();
			
		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, Log.getLog(dbUser,IdeasApplications.CONNECTORS));
			throw new BackendException(0);
			
		}
	}

	
	
	/**
	 * Il metodo elimina le property di un driver
	 * 
	 * @param propertyBeanList
	 *            BeanList<PropertyBean> property da eliminare
	 * @param driverBean
	 *            DriverBean driver di riferimento
	 * @throws BackendException
	 *             in caso di errori di database
	 */
	@Override
	@AuthorizedBy(auths="Connectors/MODIFY_CONNECTOR")
	public void removeProperties(BeanList<DriverPropertyBean> propertyBeanList, DriverBean driverBean, String cod_oper, String token, String realm) throws BackendException {

		if( cod_oper==null ) cod_oper = generateCod_Operation();
		
		DriverDAO dao = new DriverDAO(getLogger(null));
		try {
			dao.setConnection(true,dbUser,getReadToken().getLastModUser(),cod_oper,getApplication());
			
			dao.removeProperties(propertyBeanList, driverBean);

			dao.closeConnection();
			
		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, Log.getLog(dbUser,IdeasApplications.CONNECTORS));
			throw new BackendException(0);
			
		}
	}

	
	/**
	 * Il metodo si occupa di trovare gli ObjectClass di un driver a partire da DriverBean
	 * passa da questo richiamo il DAO specifico
	 * restituisce la lista degli Object Class trovati
	 * 
	 * @param filterObjectClassBean
	 *            ObjectClassBean filtro per la ricerca
	 * @param driverBean
	 *            DriverBean driver di riferimento
	 * @param paging
	 *            Paging paginazione
	 * @return BeanList<ObjectClassBean> lista di oggetti ObjectClassBean che
	 *         rispettano il filtro
	 * @throws BackendException
	 *             in caso di errori di database
	 */
	@Override
	@AuthorizedBy(auths="Connectors/FIND_CONNECTOR")
	public BeanList<ObjectClassBean> findObjectClass(ObjectClassBean filterObjectClassBean, DriverBean driverBean, Paging paging, String token, String realm) throws BackendException {

		BeanList<ObjectClassBean> result = new BeanList<ObjectClassBean>();
		
		DriverDAO dao = new DriverDAO(getLogger(null));
		// The realm is set on the DAO before the connection is opened, and findObjectClass is the
		// only search in this class that does so.
		dao.setRealm(realm);
		try {
			dao.setConnection(false,dbUser,getReadToken().getLastModUser(), null,getApplication());

			result = dao.findObjectClass(filterObjectClassBean, driverBean, paging);
			
			dao.closeConnection();

			return result;
			
		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, Log.getLog(dbUser,IdeasApplications.CONNECTORS));
			throw new BackendException(0);
			
		}
	}

	
	
	/**
	 * Il metodo si occupa di trovare i campi di Object Class trovati
	 * 
	 * @param filterFieldBean
	 *            ObjectClassFieldBean filtro per la ricerca
	 * @param objectClassBean
	 *            ObjectClassBean OBject Class di riferimento
	 * @param paging
	 *            Paging paginazione
	 * @return BeanList<ObjectClassFieldBean> lista di oggetti ObjectClassFieldBean che
	 *         rispettano il filtro
	 * @throws BackendException
	 *             in caso di errori di database
	 */
	@Override
	@AuthorizedBy(auths="Connectors/FIND_CONNECTOR")
	public BeanList<ObjectClassFieldBean> findObjectClassField(ObjectClassFieldBean filterFieldBean, ObjectClassBean objectClassBean, Paging paging, String token, String realm) throws BackendException {

		BeanList<ObjectClassFieldBean> result = new BeanList<ObjectClassFieldBean>();
		
		DriverDAO dao = new DriverDAO(getLogger(null));
		try {
			dao.setConnection(false,dbUser,getReadToken().getLastModUser(), null,getApplication());

			result = dao.findObjectClassField(filterFieldBean, objectClassBean, paging);
			
			dao.closeConnection();

			return result;
			
		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, Log.getLog(dbUser,IdeasApplications.CONNECTORS));
			throw new BackendException(0);
			
		}
	}
	
	
	/**
	 * Il metodo trova gli Object Class parent di un driver
	 * 
	 * @param filterObjectClassBean
	 *            ObjectClassBean filtro per la ricerca; se nullo si cercano i parent
	 * @param driverBean
	 *            DriverBean driver di riferimento
	 * @return BeanList<ObjectClassBean> lista di oggetti ObjectClassBean che
	 *         rispettano il filtro
	 * @throws BackendException
	 *             in caso di errori di database
	 */
	@Override
	@AuthorizedBy(auths="Connectors/FIND_CONNECTOR")
	public BeanList findAllParentObjectClass(ObjectClassBean filterObjectClassBean, DriverBean driverBean, String token, String realm) throws BackendException {

		BeanList<ObjectClassBean> result = new BeanList<ObjectClassBean>();
		
		DriverDAO dao = new DriverDAO(getLogger(null));
		// With no filter given, a filter that matches parent object classes only is built. A
		// filter passed in is used as is, without forcing the parent flag.
		if (filterObjectClassBean == null) {
			filterObjectClassBean = new ObjectClassBean();
			filterObjectClassBean.setObjectClassParent(true);
		}

		try {
			dao.setConnection(false,dbUser,getReadToken().getLastModUser(), null,getApplication());
			// A null paging is passed, so every matching object class comes back.
			result = dao.findObjectClass(filterObjectClassBean, driverBean, null);
			dao.closeConnection();
			
		} 
		catch (Exception ex) {
			ExceptionChecker.check(ex, dao, Log.getLog(dbUser,IdeasApplications.CONNECTORS));
			throw new BackendException(0);
			
		}
		return result;
	}
	
	
	
	/**
	 * Il metodo trova tutti gli Object Class figli di un driver
	 * 
	 * @param filterObjectClassBean
	 *            ObjectClassBean filtro per la ricerca
	 * @param driverBean
	 *            DriverBean driver di riferimento
	 * @return BeanList<ObjectClassBean> lista di oggetti ObjectClassBean che
	 *         rispettano il filtro
	 * @throws BackendException
	 *             in caso di errori di database
	 */
	@Override
	@AuthorizedBy(auths="Connectors/FIND_CONNECTOR")
	public BeanList findAllChildren(ObjectClassBean filterObjectClassBean, DriverBean driverBean, String token, String realm) throws BackendException {

		BeanList<ObjectClassBean> result = new BeanList<ObjectClassBean>();
		
		DriverDAO dao = new DriverDAO(getLogger(null));
		// The caller's filter is changed in place to select child object classes. A null filter
		// fails here, before the try block, and so skips the usual error translation.
		filterObjectClassBean.setObjectClassParent(false); 
		
		try {
			dao.setConnection(false,dbUser,getReadToken().getLastModUser(), null,getApplication());
			result = dao.findObjectClassAllChildren(filterObjectClassBean,null, driverBean);
			dao.closeConnection();
			
		} 
		catch (Exception ex) {
			ExceptionChecker.check(ex, dao, Log.getLog(dbUser,IdeasApplications.CONNECTORS));
			throw new BackendException(0);
			
		}
		return result;
	}
	
	
	
	

	/**
	 * Il metodo trova le proprietà del driver
	 * 
	 * @param filterPropertyBean
	 *            PropertyBean proprietà filtro
	 * @param driverBean
	 *            DriverBean driver di riferimento
	 * @param paging
	 *            paging di riferimento
	 * @return BeanList<PropertyBean> lista di oggetti PropertyBean che
	 *         rispettano il filtro
	 * @throws BackendException
	 *             in caso di errori di database
	 */
	@Override
	@AuthorizedBy(auths="Connectors/FIND_CONNECTOR")
	public BeanList<DriverPropertyBean> findProperties(DriverPropertyBean filterPropertyBean, DriverBean driverBean, Paging paging, String token, String realm) throws BackendException {

		BeanList<DriverPropertyBean> result = new BeanList<DriverPropertyBean>();
		DriverDAO dao = new DriverDAO(getLogger(null));
		try {
			dao.setConnection(false,dbUser,getReadToken().getLastModUser(), null,getApplication());
			
			result = dao.findProperties(filterPropertyBean, driverBean, paging);
			
			dao.closeConnection();

			return result;
			
		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, Log.getLog(dbUser,IdeasApplications.CONNECTORS));
			throw new BackendException(0);
			
		}
	}
	

	/**
	 * Il metodo trova i Driver rispetto al bean di filtro
	 * 
	 * @param driverBean
	 *            bean filtro
	 * @param paging
	 *            paging
	 * @return BeanList<DriverBean> lista degli oggetti DriverBean che
	 *         rispettano il filtro
	 * @throws BackendException
	 *             in caso di errori di database
	 */
	@Override
	@AuthorizedBy(auths="Connectors/FIND_CONNECTOR")
	public BeanList<DriverBean> find(DriverBean driverBean, Paging paging, String token, String realm) throws BackendException {

		BeanList<DriverBean> result = new BeanList<DriverBean>();
		
		DriverDAO dao = new DriverDAO(getLogger(null));
		try {
			dao.setConnection(false,dbUser,getReadToken().getLastModUser(), null,getApplication());

			result = dao.findDriver(driverBean, paging);
			
			dao.closeConnection();

			return result;
		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, Log.getLog(dbUser,IdeasApplications.CONNECTORS));
			throw new BackendException(0);
		}
	}

	
	/**
	 * Il metodo trova i DriverType rispetto al bean di filtro
	 * 
	 * @param driverTypeBean
	 *            bean di filtro
	 * @param paging
	 *            paging
	 * @return BeanList<DriverTypeBean> lista degli oggetti DriverTypeBean che
	 *         rispettano il filtro
	 * @throws BackendException
	 *             in caso di errori di database
	 */
	@Override
	@AuthorizedBy(auths="Connectors/FIND_CONNECTOR")
	public BeanList<DriverTypeBean> findDriverType(DriverTypeBean driverTypeBean, Paging paging, String token, String realm) throws BackendException {

		BeanList<DriverTypeBean> result = new BeanList<DriverTypeBean>();
		
		DriverDAO dao = new DriverDAO(getLogger(null));
		try {
			dao.setConnection(false,dbUser,getReadToken().getLastModUser(), null,getApplication());

			result = dao.findDriverType(driverTypeBean, paging);
			
			dao.closeConnection();

			return result;
			
		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, Log.getLog(dbUser,IdeasApplications.CONNECTORS));
			throw new BackendException(0);
			
		}
	}

	/**
	 * Metodo che si occupa di aggiunge la creazione dei DML nel database
	 * @param driverBean DriverBean driver di riferimento per creare gli oggetti
	 * @throws BackendException
	 *             in caso di errori di database
	 */
	@Override
	@AuthorizedBy(auths="Connectors/FIND_CONNECTOR")
	public void addDriverSchema(DriverBean driverBean, String token, String realm) throws BackendException {
		DriverDAO dao = new DriverDAO(getLogger(null));
		try {
			// The connection is opened in read mode with no operation code, even though this call
			// adds the driver schema.
			dao.setConnection(false,dbUser,getReadToken().getLastModUser(), null,getApplication());

			dao.addDriverSchema(driverBean, realm);
			
			dao.closeConnection();

			return;
			
		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, Log.getLog(dbUser,IdeasApplications.CONNECTORS));
			throw new BackendException(0);
			
		}
	}
	
	
	


	/**
	 * Metodo che effettua il controllo della query di un determinato driver
	 * @param driverBean - DriverBean di riferimento
	 * @return String - esito restituito dal controllo
	 * @throws BackendException
	 */

	@Override
	@AuthorizedBy(auths= {"Connectors/MODIFY_CONNECTOR", "Connectors/FIND_CONNECTOR"} )
	public String checkQuery(DriverBean driverBean, String token, String realm) throws BackendException {

		String result = "";
		
		DriverDAO dao = new DriverDAO(getLogger(null));
		try {
			dao.setConnection(false,dbUser,getReadToken().getLastModUser(), null,getApplication());

			result = dao.checkDriverQuery( driverBean);

			dao.closeConnection();
			
		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, Log.getLog(dbUser,IdeasApplications.CONNECTORS));
			throw new BackendException(0);
			
		}
		return result;
	}
	

	/**
	 * Metodo che si occupa di verificare la connessione al driver
	 * usando le properties salvate del driver
	 * @param driverBean DriverBean driver di riferimento
	 * @throws BackendException
	 *             in caso di errori di database
	 */
	@Override
	@AuthorizedBy(auths="Connectors/MODIFY_CONNECTOR")
	public void checkConnection(DriverBean driverBean, String token, String realm) throws BackendException {
		
		// All stored properties are loaded first with a default Paging, then passed to the full
		// check with no language.
		BeanList<DriverPropertyBean> driverProperties = findProperties(null, driverBean, new Paging(), token, realm);

		checkConnection(null, driverBean, driverProperties, token, realm);
		
	}
	

	/**
	 * Metodo che si occupa di verificare la connessione del driver, restituisce
	 * le properties attuali ma non le modifica
	 * @param driverBean DriverBean driver di riferimento
	 * @param driverProperties BeanList<DriverPropertyBean> lista delle properties del Driver
	 * 
	 * @throws BackendException
	 *             in caso di errori di database
	 */
	@Override
	public Properties checkConnection(DriverBean driverBean, BeanList<DriverPropertyBean> driverProperties, String token, String realm) throws BackendException {

		// This overload passes no language, so the DAO gets a null lang.
		return checkConnection(null, driverBean, driverProperties, token, realm);
	}
	
	
	@Override
	@AuthorizedBy(auths="Connectors/MODIFY_CONNECTOR")
	public Properties checkConnection(String lang, DriverBean driverBean, BeanList<DriverPropertyBean> driverProperties, String token, String realm) throws BackendException {
			
		// Each connection check opens a write connection under its own new operation code; the
		// caller cannot supply one.
		String cod_oper = generateCod_Operation();

		DriverDAO dao = new DriverDAO(getLogger(null));
		try {
			
			dao.setConnection(true,dbUser,getReadToken().getLastModUser(), cod_oper,getApplication());
			
			// The Properties returned by the DAO are handed back to the caller as they are.
			Properties props = dao.checkConnection(driverBean, driverProperties, lang);
			
			dao.closeConnection();
	
			return props;
		
		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, Log.getLog(dbUser,IdeasApplications.CONNECTORS));
			throw new BackendException(0);
		}
	}


	/**
	 * Metodo che si occupa di effettuare il reset di una connessione
	 * @param driverBean DriverBean driver di riferimento
	 * @throws BackendException
	 *             in caso di errori di database
	 */
	@Override
	@AuthorizedBy(auths="Connectors/MODIFY_CONNECTOR")
	public void resetDriver(DriverBean driverBean, String token, String realm) throws BackendException {

		String cod_oper = generateCod_Operation();

		DriverDAO dao = new DriverDAO(getLogger(null));
		try {
			
			dao.setConnection(true,dbUser,getReadToken().getLastModUser(), cod_oper,getApplication());
			
			dao.resetDriver(driverBean);
			
			dao.closeConnection();
	
			return;
		
		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, Log.getLog(dbUser,IdeasApplications.CONNECTORS));
			throw new BackendException(0);
		}
	}

	
	/**
	 * Metodo per le proprietà di default della classe; restituisce sempre una lista vuota
	 * @param className nome della classe di riferimento
	 * @throws BackendException
	 *             in caso di errori di database
	 */
	@Override
	@AuthorizedBy(auths= {"Connectors/MODIFY_CONNECTOR", "Connectors/FIND_CONNECTOR"} )
	public BeanList<DriverPropertyBean> findDefaultProperties(String className, String token, String realm) throws BackendException {
		// No properties are ever looked up here; the result is always an empty list, whatever
		// className is.
		return new BeanList<DriverPropertyBean>();
	}
	
	
	/**
	 * Il metodo che si occupa di aggiungere il legame tra il parent ed il child
	 * @param childList lista dei driver figli da collegare
	 * @param parentDriver driver parent
	 * @throws BackendException in caso di errori di database
	 */
	@Override
	@AuthorizedBy(auths="Connectors/MODIFY_CONNECTOR")
	public void addDriverChild(BeanList<DriverBean> childList,  DriverBean parentDriver, String cod_oper, String token, String realm) throws BackendException {

		if( cod_oper==null ) cod_oper = generateCod_Operation();

		DriverDAO dao = new DriverDAO(getLogger(null));
		try {
			dao.setConnection(true,dbUser,getReadToken().getLastModUser(), cod_oper,getApplication());

			dao.addDriverChild(childList, parentDriver);
			
			dao.closeConnection();

			return;
			
		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, Log.getLog(dbUser,IdeasApplications.CONNECTORS));
			throw new BackendException(0);
			
		}
	}
	
	
	
	/**
	 * Il metodo che si occupa di rimuovere il legame tra i driver child ed il parent
	 * @param childList lista dei child da disassociare
	 * @param parentDriver driver parent
	 * @throws BackendException in caso di errori di database
	 */
	@Override
	@AuthorizedBy(auths="Connectors/MODIFY_CONNECTOR")
	public void removeDriverChild(BeanList<DriverBean> childList,  DriverBean parentDriver, String cod_oper, String token, String realm) throws BackendException {
		
		if( cod_oper==null ) cod_oper = generateCod_Operation();

		DriverDAO dao = new DriverDAO(getLogger(null));
		try {
			dao.setConnection(true,dbUser,getReadToken().getLastModUser(), cod_oper,getApplication());

			dao.removeDriverChild(childList, parentDriver);
			
			dao.closeConnection();

			return;
			
		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, Log.getLog(dbUser,IdeasApplications.CONNECTORS));
			throw new BackendException(0);
			
		}
	}
	
	
	
	@Override
	@AuthorizedBy(auths="Connectors/FIND_CONNECTOR")
	public BeanList<DriverBean> findWithoutIdeasDriver( DriverBean driverBean, Paging paging, String token, String realm) throws BackendException {

		BeanList<DriverBean> result = new BeanList<DriverBean>();
		DriverDAO dao = new DriverDAO(getLogger(null));
		try {
			dao.setConnection(false, dbUser, getReadToken().getLastModUser(),null,getApplication());

			result = dao.findWithoutIdeasDriver(driverBean, paging);
			dao.closeConnection();
			return result;
			
		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, Log.getLog(dbUser,IdeasApplications.CONNECTORS));
			throw new BackendException(0);
			
		}
	}
	
	
	/**
	 * Effettua una ricerca su tutti i driver, filtrando unicamente quelli ideas
	 * @return la lista dei driver trovati
	 * @throws BackendException in caso di errori di database
	 */
	@Override
	@AuthorizedBy(auths = "Connectors/FIND_CONNECTOR")
	public BeanList<DriverBean> findOnlyIdeasDriver(String token, String realm) throws BackendException {

		BeanList<DriverBean> result = new BeanList<DriverBean>();
		DriverDAO dao = new DriverDAO(getLogger(null));
		try {
			dao.setConnection(false, dbUser, getReadToken().getLastModUser(),null,getApplication());

			result = dao.findOnlyIdeasDriver();
			dao.closeConnection();
			return result;
			
		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, Log.getLog(dbUser,IdeasApplications.CONNECTORS));
			throw new BackendException(0);
			
		}
	}


	@Override
	@AuthorizedBy(auths="Connectors/MODIFY_CONNECTOR")
	public void modifyObjectClass(ObjectClassBean filterObjectClassBean, DriverBean driverBean, Object objectClassBean, String token, String realm) throws BackendException {

		DriverDAO dao = new DriverDAO(getLogger(null));
		try {

			// A new operation code is always generated here; the objectClassBean parameter is not
			// used, and the filter bean is what gets passed to the DAO.
			dao.setConnection(true, dbUser, getReadToken().getLastModUser(), generateCod_Operation(), getApplication());
			
			dao.modifyObjectClass(filterObjectClassBean, driverBean);

			dao.closeConnection();
			
			return;

		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, Log.getLog(dbUser,IdeasApplications.CONNECTORS));
			throw new BackendException(0);
			
		}
	}
	
	
	/**
	 * Il metodo che si occupa di verificare se il driver è stateless
	 * @param driverBean
	 * @throws BackendException
	 */
	@Override
	@AuthorizedBy(auths="Connectors/FIND_CONNECTOR")
	public boolean isDriverStateless(DriverBean driverBean, String token, String realm) throws BackendException {

		boolean isStateless = false;
		DriverDAO dao = new DriverDAO(getLogger(null));
		try {
			dao.setConnection(false, dbUser, getReadToken().getLastModUser(),null,getApplication());
			
			isStateless = dao.isDriverStateless(driverBean);

			dao.closeConnection();
			
			return isStateless;

		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, Log.getLog(dbUser,IdeasApplications.CONNECTORS));
			throw new BackendException(0);
			
		}
	}
	
	/**
	 * Il metodo che si occupa di verificare le channel mode supportate dal driver
	 * @param driverBean
	 * @throws BackendException
	 */
	@Override
	@AuthorizedBy(auths="Connectors/FIND_CONNECTOR")
	public List<ChannelMode> getDriverSupportedChannels(DriverBean driverBean, String token, String realm) throws BackendException {

		DriverDAO dao = new DriverDAO(getLogger(null));
		try {

			// No connection is opened here; the DAO is used as it comes from its constructor.
			return dao.getDriverSupportedChannels(driverBean);

		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, Log.getLog(dbUser,IdeasApplications.CONNECTORS));
			throw new BackendException(0);
			
		}
	}
	
	/**
	 * Il metodo che si occupa di verificare se il driver è un cache driver
	 * @param driverBean
	 * @throws BackendException
	 */
	@Override
	@AuthorizedBy(auths="Connectors/FIND_CONNECTOR")
	public Boolean getDriverHasCache(DriverBean driverBean, String token, String realm) throws BackendException {

		DriverDAO dao = new DriverDAO(getLogger(null));
		try {

			// No connection is opened here; the DAO is used as it comes from its constructor.
			return dao.getDriverHasCache(driverBean);

		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, Log.getLog(dbUser,IdeasApplications.CONNECTORS));
			throw new BackendException(0);
			
		}
	}
	
	/**
	 * Questo metodo effettua il dump dei dati del driver
	 * @param driverBean DriverBean driver di riferimento
	 * 
	 * @return List<byte[]> con il contenuto del dump
	 */
	@Override
	@AuthorizedBy(auths="Connectors/FIND_CONNECTOR")
	@Deprecated
	public List<byte[]> queryDump(DriverBean driverBean, String token, String realm) throws BackendException {
		DriverDAO dao = new DriverDAO(getLogger(null));
		try {
			dao.setConnection(false,dbUser,getReadToken().getLastModUser(), null,getApplication());
			List<byte[]> result = dao.queryDump(driverBean, realm);
			dao.closeConnection();
			return result;
		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, Log.getLog(dbUser,IdeasApplications.CONNECTORS));
			// Only a ConnectorException that is the direct cause is inspected; a deeper-wrapped
			// one falls through to the generic code 0.
			ConnectorException cex = ex.getCause() instanceof ConnectorException ? (ConnectorException) ex.getCause() : null;
			// il codice di errore 4220 del driver viene propagato al chiamante
			if(cex != null && cex.getErrorCode() == 4220) {
				// Error code 4220 from the driver is passed on to the caller unchanged; every
				// other failure becomes the generic BackendException(0).
				throw new BackendException(4220);
			} else {
				throw new BackendException(0);
			}
		}
	}
	
	@Override
	public BeanList findObjectClassByChannelMode(ChannelMode channelMode, EntityType entity, ObjectClassBean filterObjectClassBean, DriverBean driverBean, String token, String realm) throws BackendException {

		BeanList<ObjectClassBean> result = new BeanList<ObjectClassBean>();
		
		DriverDAO dao = new DriverDAO(getLogger(null));
		
		try {
			dao.setConnection(false,dbUser,getReadToken().getLastModUser(), null,getApplication());
			result = dao.findObjectClassByChannelMode(channelMode, entity, filterObjectClassBean, driverBean, null);
			dao.closeConnection();
			
			return result;
			
		}
		catch (Exception ex) {
			ExceptionChecker.check(ex, dao, Log.getLog(dbUser,IdeasApplications.CONNECTORS));
			throw new BackendException(0); 
			
		}
	}
	
	
	@Override
	public BeanList findAllChildrenByChannelMode(ChannelMode channelMode, ObjectClassBean filterObjectClassBean, ObjectClassFieldBean filterObjectClassFieldBean, DriverBean driverBean, String token, String realm) throws BackendException {

		BeanList<ObjectClassBean> result = new BeanList<ObjectClassBean>();
		
		DriverDAO dao = new DriverDAO(getLogger(null));
		// The caller's filter is changed in place to select child object classes. A null filter
		// fails before the try block.
		filterObjectClassBean.setObjectClassParent(false); 
		
		try {
			dao.setConnection(false,dbUser,getReadToken().getLastModUser(), null,getApplication());
			result = dao.findObjectClassAllChildrenByChannelMode(channelMode, filterObjectClassBean, filterObjectClassFieldBean, driverBean);
			dao.closeConnection();

		} 
		catch (Exception ex) {
			ExceptionChecker.check(ex, dao, Log.getLog(dbUser,IdeasApplications.CONNECTORS));
			throw new BackendException(0); 
			
		}
		return result;
	}
	
	@Override
	public BeanList<?> findObjectClassAllChildrenByChannelModePlain(ChannelMode channelMode, ObjectClassBean filterObjectClassBean, DriverBean driverBean, String token, String realm) throws BackendException {

		BeanList<ObjectClassBean> result = new BeanList<ObjectClassBean>();
		
		DriverDAO dao = new DriverDAO(getLogger(null));
		// The caller's filter is changed in place to select child object classes. A null filter
		// fails before the try block.
		filterObjectClassBean.setObjectClassParent(false); 
		
		try {
			dao.setConnection(false,dbUser,getReadToken().getLastModUser(), null,getApplication());
			result = dao.findObjectClassAllChildrenByChannelModePlain(channelMode, filterObjectClassBean, driverBean);
			dao.closeConnection();

		} 
		catch (Exception ex) {
			ExceptionChecker.check(ex, dao, Log.getLog(dbUser,IdeasApplications.CONNECTORS));
			throw new BackendException(0); 
			
		}
		return result;
	}	
	
	@Override
	public BeanList<DriverPropertyBean> findDriverProperties(String lang, DriverBean driverBean, String token, String realm) throws BackendException {
		
		String cod_oper = generateCod_Operation();
		DriverDAO dao = new DriverDAO(getLogger(null));
		BeanList<DriverPropertyBean> driverProperties = null;
		
		try {
			// A write connection with a new operation code is opened even though this method only
			// reads, because the connector lookup and the default properties share that
			// connection.
			dao.setConnection(true,dbUser,getReadToken().getLastModUser(), cod_oper,getApplication());

			ConnectorBean connectorBean = getConnectorBean(dao, driverBean);
				
			driverProperties = dao.findDefaulDriverProperties(connectorBean, driverBean, lang);
			
			dao.closeConnection();
	
			return driverProperties;
		
		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, Log.getLog(dbUser,IdeasApplications.CONNECTORS));
			throw new BackendException(0);
		}
		
	}
	
	
	/*
	 * Metodo che restituisce il connettore di riferimento del driver
	 */
	private ConnectorBean getConnectorBean(DAO driverDao, DriverBean driverBean) throws BackendException {
		ConnectorDAO connectorDao = new ConnectorDAO(getLogger(null));
		// The connector DAO shares the caller's connection, so the lookup sees the state of the
		// current operation.
		connectorDao.setDAO(driverDao);

		return connectorDao.findByDriverId(driverBean.getId());
	}
	
	
	/**
	 *  Metodo che si occupa di creare i mapping di default
	 */
	@Override
	public boolean createDefaultConnectorMapping(ConnectorBean connectorBean, ChannelMode cm, String token, String realm) throws BackendException {
		
		String cod_oper = generateCod_Operation();
		DriverDAO dao = new DriverDAO(getLogger(null));
		boolean result = false;
		
		try {
			dao.setConnection(true,dbUser,getReadToken().getLastModUser(), cod_oper,getApplication());
			
			BeanList<DriverBean> blDriverBean = new BeanList<DriverBean> ();
			DriverBean filterBean = new DriverBean();
			filterBean.setId(connectorBean.getDriverDestination_id());
			
			// The lookup goes through this bean's own find, which opens a second, read-only
			// connection next to the write connection opened above.
			blDriverBean = find(filterBean, null, token, realm);
			
			// Mappings are considered only when the destination id matches exactly one driver;
			// zero or several matches leave the result false.
			if (blDriverBean != null && blDriverBean.size() == 1) {
				DriverBean driverBean = blDriverBean.get(0);
	
				// The returned flag means the destination driver has object classes. It stays true
				// even when createDefaultConnectorMapping creates nothing because the source side
				// is empty.
				result = doesAttributeListExist(blDriverBean.get(0), dao);
				
				// I mapping si creano solo se il driver di destinazione ha degli Object Class
				if (result) {
					// The mapping is created through the shared DAO, so it is part of this
					// operation's write connection.
					createDefaultConnectorMapping(dao, connectorBean, cm, driverBean );
				}
			}			
			dao.closeConnection();
	
		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, Log.getLog(dbUser,IdeasApplications.CONNECTORS));
			throw new BackendException(0);
			
		}
		return result;
	}
	
	
	// Builds the default object class mappings between the source and destination drivers of the
	// connector, for a single channel mode, using the caller's open DAO connection.
	private void createDefaultConnectorMapping(DriverDAO dao, ConnectorBean connectorBean, ChannelMode cm, 
			DriverBean driverBean) throws BackendException {
	
		BeanList<ObjectClassBean> blDestObjectClassBean = new BeanList<ObjectClassBean>();
		BeanList<ObjectClassBean> blSourceObjectClassBean = new BeanList<ObjectClassBean>();
		MappingDAO mDao = new MappingDAO(getLogger(null));
		
		DriverBean destBean = new DriverBean();
		destBean.setId(connectorBean.getDriverDestination_id());
		
		DriverBean sourceBean = new DriverBean();
		sourceBean.setId(connectorBean.getDriverSource_id());
		
		// The paging size of Integer.MAX_VALUE fetches every object class of the destination
		// driver in one page, so none are left out of the mapping.
		blDestObjectClassBean = dao.findObjectClass(null, destBean, new Paging(Integer.MAX_VALUE));
		// Source object classes are limited to those that fit the given channel mode and the
		// connector's entity type.
		blSourceObjectClassBean  = dao.findObjectClassByChannelMode(cm, connectorBean.getEntityType(), null, sourceBean, null);

		// A mapping is created only when both the destination list and the source list are
		// non-empty; otherwise the method does nothing.
		if (blDestObjectClassBean != null && !blDestObjectClassBean.isEmpty()
				&& blSourceObjectClassBean != null && !blSourceObjectClassBean.isEmpty()) {
		
			// The mapping DAO runs on the same connection as the driver DAO, so the mappings are
			// written under the same cod_oper as the rest of the operation.
			mDao.setDAO(dao);
			mDao.createObjClassMapping(connectorBean, cm, driverBean, blSourceObjectClassBean, blDestObjectClassBean, null);
		}
		
	}


	/*
	 * Il metodo che si occupa di controllare se il driver ha degli Object Class
	 */
	private boolean doesAttributeListExist(DriverBean driverBean, DriverDAO dao) throws BackendException {
		
		// The driver counts as having object classes when the unpaged search returns at least one;
		// a null list counts as none.
		BeanList<ObjectClassBean> bl = new BeanList<ObjectClassBean>();
		boolean exists = false;
		
		bl = dao.findObjectClass(null, driverBean, null);
		
		if (bl != null && bl.size() > 0) {
			exists = true;
		}
		return exists;
	}
	
	/**
	 * Questo metodo si occupa di effettuare le modifiche al driver
	 * inserendo i dati del DriverBean ed eventuali Properties
	 *
	 * @param driverProperties
	 *            BeanList<PropertyBean> lista di properties da inserire
	 * @param driverBean
	 *            DriverBean Bean del driver da modificare
	 * @throws BackendException
	 *             in caso di errori di database
	 */
	@Override
	@AuthorizedBy(auths="Connectors/MODIFY_CONNECTOR")
	public void modify(BeanList<DriverPropertyBean> driverProperties, DriverBean driverBean, String cod_oper, String token, String realm)
			throws BackendException {
		// This overload passes no language, so the DAO gets a null lang.
		modify(null, driverProperties, driverBean, cod_oper, token, realm);
	}
	
}

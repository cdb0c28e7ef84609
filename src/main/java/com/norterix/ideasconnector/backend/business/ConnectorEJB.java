/*
 * Exposes connector administration as a stateless bean. It covers lookups, create, modify and
 * delete, property edits, start, stop and scheduling, import and export, and inspection or reset
 * of failed IB reconciliation deltas. Most methods follow one pattern: keep or generate an
 * operation code, build a fresh DAO, open its connection with dbUser and the caller from
 * getReadToken(), make a single DAO call and close. On any exception the DAO is handed to
 * ExceptionChecker and a bare BackendException(0) is thrown. No DAO or connection is kept between
 * calls. The IB paths share two helpers: getTargetIdFromConnector reads the target reference
 * stored as a property of the connector's destination driver, and isIBConnector gates the delta
 * methods on the driver's class profile.
 */
package com.norterix.ideasconnector.backend.business;

import com.norterix.audit.interceptors.AuditInterceptor;
import com.norterix.ideasconnector.backend.dao.ClassNameDAO;
import com.norterix.ideasconnector.backend.dao.ConnectorDAO;
import com.norterix.ideasconnector.backend.dao.DriverDAO;
import com.norterix.ideasconnector.backend.dao.UserEventErcDAO;
import com.norterix.ideasconnector.common.bean.ClassNameBean;
import com.norterix.ideasconnector.common.bean.ConnectorBean;
import com.norterix.ideasconnector.common.bean.ConnectorPropertyBean;
import com.norterix.ideasconnector.common.bean.DriverBean;
import com.norterix.ideasconnector.common.bean.DriverPropertyBean;
import com.norterix.ideasconnector.common.bean.IBReconAccountDeltaBean;
import com.norterix.ideasconnector.common.bean.IBReconDeltaBean;
import com.norterix.ideasconnector.common.bean.IBReconGroupDeltaBean;
import com.norterix.ideasconnector.common.bean.UserEventErcBean;
import com.norterix.ideasconnector.common.enums.OperationMode;
import com.norterix.ideasconnector.common.interfaces.local.ConnectorLocal;
import com.norterix.ideasconnector.common.interfaces.remote.ConnectorRemote;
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
import com.ibm.RestClientFactory;
import com.ibm.ib.interfaces.IBrokerageTargetServices;
import com.ibm.igi.connector.ib.recon.bean.ReconAccountDelta;
import com.ibm.igi.connector.ib.recon.bean.ReconGroupDelta;
import com.ibm.igi.connector.ib.recon.dao.ReconDeltasDAO;
import com.ibm.igi.connector.ib.recon.exception.ReconDeltaException;

import java.io.File;
import java.io.InputStream;
import java.util.Collection;
import java.util.List;

import javax.ejb.Stateless;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.interceptor.Interceptors;

/**
 * Every call passes through the generic, authorization and audit interceptors, and the calling
 * application must be CONNECTORS. Method-level AuthorizedBy names the needed permission.
 * Transactions are bean-managed, so the container starts none; each DAO call runs on the
 * connection opened for it in the method.
 */
@Interceptors({ Interceptor.class, AuthInterceptor.class, AuditInterceptor.class })
@AuthorizedApplicationsBy(applications = { IdeasApplications.CONNECTORS })
@Stateless(name = "connector.ConnectorEJB")
@TransactionManagement(TransactionManagementType.BEAN)
public class ConnectorEJB extends ConnectorAbstractEJB implements ConnectorLocal, ConnectorRemote {

	@Override
	@AuthorizedBy(auths = { "Connectors/FIND_CONNECTOR" })
	public BeanList<ConnectorBean> find(ConnectorBean connectorBean, Paging paging, String token, String realm) throws BackendException {

		// The empty list is only a starting value; it is returned only when the DAO call succeeds,
		// because the catch block always throws.
		BeanList<ConnectorBean> result = new BeanList<ConnectorBean>();
		ConnectorDAO dao = new ConnectorDAO(getLogger(null));
		try {
			// The first argument is false on every lookup in this class and true on every write. A
			// read like this one passes null as the operation code.
			dao.setConnection(false, dbUser, getReadToken().getLastModUser(), null, getApplication());
			result = dao.find(connectorBean, paging);
			dao.closeConnection();
		} catch (Exception ex) {
			// closeConnection is not reached on this path, so the DAO goes to ExceptionChecker
			// together with a CONNECTORS log. The thrown BackendException(0) carries no cause, so
			// callers only see the generic code.
			ExceptionChecker.check(ex, dao, Log.getLog(dbUser, IdeasApplications.CONNECTORS));
			throw new BackendException(0);
		}
		return result;
	}

	@Override
	@AuthorizedBy(auths = { "Connectors/FIND_CONNECTOR" })
	public BeanList<ConnectorPropertyBean> findProperties(ConnectorPropertyBean filterConnectorPropertyBean, ConnectorBean connectorBean, Paging paging, String token, String realm) throws BackendException {

		BeanList<ConnectorPropertyBean> result = new BeanList<ConnectorPropertyBean>();
		ConnectorDAO dao = new ConnectorDAO(getLogger(null));
		try {
			dao.setConnection(false, dbUser, getReadToken().getLastModUser(), null, getApplication());
			// The property filter, the owning connector and the paging are all forwarded
			// unchanged; the DAO decides how they combine.
			result = dao.findProperties(filterConnectorPropertyBean, connectorBean, paging);
			dao.closeConnection();
		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, Log.getLog(dbUser, IdeasApplications.CONNECTORS));
			throw new BackendException(0);
		}
		return result;
	}

	@Override
	@AuthorizedBy(auths = { "Connectors/MODIFY_CONNECTOR" })
	public ConnectorBean insert(ConnectorBean connectorBean, BeanList<ConnectorPropertyBean> listConnectorPropertiesBean, String cod_oper, String token, String realm) throws BackendException {

		// A caller-supplied operation code is kept. Only a null one is replaced by a freshly
		// generated code before the connection is opened with it.
		if (cod_oper == null) {
			cod_oper = generateCod_Operation();
		}
		ConnectorDAO dao = new ConnectorDAO(getLogger(null));
		try {
			dao.setConnection(true, dbUser, getReadToken().getLastModUser(), cod_oper, getApplication());
			// The bean returned by insertConnector replaces the argument, so the caller gets the
			// DAO's version rather than the one it sent.
			connectorBean = dao.insertConnector(connectorBean, listConnectorPropertiesBean);
			dao.closeConnection();
			return connectorBean;
		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, Log.getLog(dbUser, IdeasApplications.CONNECTORS));
			throw new BackendException(0);
		}
	}

	@Override
	@AuthorizedBy(auths = { "Connectors/MODIFY_CONNECTOR" })
	public ConnectorBean modify(ConnectorBean connectorBean, String cod_oper, String token, String realm) throws BackendException {
		// This overload delegates with a null language, so both overloads run the same profile
		// check, rename handling and update.
		return modify(null, connectorBean, cod_oper, token, realm);
	}

	@Override
	@AuthorizedBy(auths = { "Connectors/MODIFY_CONNECTOR" })
	public ConnectorBean modify(String lang, ConnectorBean connectorBean, String cod_oper, String token, String realm) throws BackendException {

		if (cod_oper == null) {
			cod_oper = generateCod_Operation();
		}
		ConnectorDAO dao = new ConnectorDAO(getLogger(null));
		try {
			dao.setConnection(true, dbUser, getReadToken().getLastModUser(), cod_oper, getApplication());

			// The helper shares this DAO, so its reads and any driver save use the connection just
			// opened under this operation code.
			ConnectorDriverHelper helper = new ConnectorDriverHelper(connectorBean, dao);
			helper.setLanguage(lang);

			ClassNameBean cnBean = helper.getProfile();

			// Only connectors whose class profile is IB get the rename check, and it runs before
			// modifyConnector writes the new bean.
			if (cnBean.isIBProfile()) {
				saveDriverConfiguration(helper);
			}

			connectorBean = dao.modifyConnector(connectorBean);
			dao.closeConnection();
			return connectorBean;
		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, Log.getLog(dbUser, IdeasApplications.CONNECTORS));
			throw new BackendException(0);
		}
	}

	@Override
	@AuthorizedBy(auths = { "Connectors/MODIFY_CONNECTOR" })
	public void delete(ConnectorBean connectorBean, String cod_oper, String token, String realm) throws BackendException {

		if (cod_oper == null) {
			cod_oper = generateCod_Operation();
		}

		// hasSynch must be non-null here. When it equals 1L, the IB target named by the
		// destination driver is deleted through the REST client first. This happens outside the
		// try block, so a REST failure propagates as it is and the database delete is never
		// reached. A null target id skips the remote call but still deletes the row.
		if (connectorBean.getHasSynch().equals(1L)) {
			String targetId = getTargetIdFromConnector(connectorBean);
			if (targetId != null) {
				IBrokerageTargetServices client = (IBrokerageTargetServices) RestClientFactory.getIBClient(IBrokerageTargetServices.class);
				client.deleteTarget(targetId);
			}
		}

		ConnectorDAO dao = new ConnectorDAO(getLogger(null));
		try {
			dao.setConnection(true, dbUser, getReadToken().getLastModUser(), cod_oper, getApplication());
			dao.deleteConnector(connectorBean);
			dao.closeConnection();
		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, Log.getLog(dbUser, IdeasApplications.CONNECTORS));
			throw new BackendException(0);
		}

	}

	@Override
	@AuthorizedBy(auths = { "Connectors/MODIFY_CONNECTOR" })
	public void addProperties(BeanList<ConnectorPropertyBean> connectorPropertyBeanList, ConnectorBean connectorBean, String cod_oper, String token, String realm) throws BackendException {

		if (cod_oper == null) {
			cod_oper = generateCod_Operation();
		}
		ConnectorDAO dao = new ConnectorDAO(getLogger(null));
		try {
			dao.setConnection(true, dbUser, getReadToken().getLastModUser(), cod_oper, getApplication());
			dao.addProperties(connectorPropertyBeanList, connectorBean);
			dao.closeConnection();
		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, Log.getLog(dbUser, IdeasApplications.CONNECTORS));
			throw new BackendException(0);
		}
	}

	@Override
	@AuthorizedBy(auths = { "Connectors/MODIFY_CONNECTOR" })
	public void updateProperties(BeanList<ConnectorPropertyBean> connectorPropertyBeanList, ConnectorBean connectorBean, String cod_oper, String token, String realm) throws BackendException {

		if (cod_oper == null) {
			cod_oper = generateCod_Operation();
		}
		ConnectorDAO dao = new ConnectorDAO(getLogger(null));
		try {
			dao.setConnection(true, dbUser, getReadToken().getLastModUser(), cod_oper, getApplication());
			dao.updateProperties(connectorPropertyBeanList, connectorBean);
			dao.closeConnection();
		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, Log.getLog(dbUser, IdeasApplications.CONNECTORS));
			throw new BackendException(0);
		}
	}

	@Override
	@AuthorizedBy(auths = { "Connectors/MODIFY_CONNECTOR" })
	public void removeProperties(BeanList<ConnectorPropertyBean> connectorPropertyBeanList, ConnectorBean connectorBean, String cod_oper, String token, String realm) throws BackendException {

		if (cod_oper == null) {
			cod_oper = generateCod_Operation();
		}
		ConnectorDAO dao = new ConnectorDAO(getLogger(null));
		try {
			dao.setConnection(true, dbUser, getReadToken().getLastModUser(), cod_oper, getApplication());
			dao.removeProperties(connectorPropertyBeanList, connectorBean);
			dao.closeConnection();
		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, Log.getLog(dbUser, IdeasApplications.CONNECTORS));
			throw new BackendException(0);
		}
	}

	@Override
	@AuthorizedBy(auths = { "Connectors/EXECUTE_CONNECTOR" })
	public void startConnector(ConnectorBean connectorBean, OperationMode operationMode, boolean forever, String cod_oper, String token, String realm) throws BackendException {

		if (cod_oper == null) {
			cod_oper = generateCod_Operation();
		}

		ConnectorDAO dao = new ConnectorDAO(getLogger(null));
		try {
			dao.setConnection(true, dbUser, getReadToken().getLastModUser(), cod_oper, getApplication());
			// Besides setConnection, startConnector itself receives the operation code along with
			// the mode and the forever flag.
			dao.startConnector(connectorBean, operationMode, forever, cod_oper);
			dao.closeConnection();
		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, Log.getLog(dbUser, IdeasApplications.CONNECTORS));
			throw new BackendException(0);
		}

	}

	@Override
	@AuthorizedBy(auths = { "Connectors/EXECUTE_CONNECTOR" })
	public void setConnectorJob(ConnectorBean connectorBean, OperationMode operationMode, boolean forever, String cod_oper, String token, String realm) throws BackendException {
		if (cod_oper == null) {
			cod_oper = generateCod_Operation();
		}
		ConnectorDAO dao = new ConnectorDAO(getLogger(null));
		try {
			dao.setConnection(true, dbUser, getReadToken().getLastModUser(), cod_oper, getApplication());
			// Takes the same inputs as startConnector but calls dao.setConnector instead of
			// starting the connector.
			dao.setConnector(connectorBean, operationMode, forever, cod_oper);
			dao.closeConnection();
		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, Log.getLog(dbUser, IdeasApplications.CONNECTORS));
			throw new BackendException(0);
		}
	}

	@Override
	@AuthorizedBy(auths = { "Connectors/EXECUTE_CONNECTOR" })
	public void stopConnector(ConnectorBean connectorBean, String cod_oper, String token, String realm) throws BackendException {

		if (cod_oper == null) {
			cod_oper = generateCod_Operation();
		}

		ConnectorDAO dao = new ConnectorDAO(getLogger(null));
		try {
			dao.setConnection(true, dbUser, getReadToken().getLastModUser(), cod_oper, getApplication());
			dao.stopConnector(connectorBean, cod_oper);
			dao.closeConnection();
		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, Log.getLog(dbUser, IdeasApplications.CONNECTORS));
			throw new BackendException(0);
		}
	}

	@Override
	@AuthorizedBy(auths = { "Connectors/EXECUTE_CONNECTOR" })
	public void stopIBSync(ConnectorBean connectorBean, String cod_oper, String token, String realm) throws BackendException {
		if (cod_oper == null) {
			cod_oper = generateCod_Operation();
		}

		ConnectorDAO dao = new ConnectorDAO(getLogger(null));
		try {
			dao.setConnection(true, dbUser, getReadToken().getLastModUser(), cod_oper, getApplication());
			// Makes exactly the same DAO call as stopConnector; only the entry point and its name
			// differ.
			dao.stopConnector(connectorBean, cod_oper);
			dao.closeConnection();
		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, Log.getLog(dbUser, IdeasApplications.CONNECTORS));
			throw new BackendException(0);
		}
	}

	@Override
	@Deprecated
	public boolean isConnectorXML(InputStream in, String token, String realm) throws BackendException {
		// No AuthorizedBy permission and no connection are used here. The DAO answer is returned
		// directly, and exceptions are not converted.
		ConnectorDAO dao = new ConnectorDAO(getLogger(null));
		return dao.isConnectorXML(in);
	}

	@Override
	@Deprecated
	public void validateXmlConnector(InputStream xmlin, String token, String realm) throws BackendException {
		// As with isConnectorXML, validation runs on a bare DAO, and any BackendException from it
		// reaches the caller unchanged.
		ConnectorDAO dao = new ConnectorDAO(getLogger(null));
		dao.validateConnectorImport(xmlin);
	}

	@Override
	@AuthorizedBy(auths = { "Connectors/MODIFY_CONNECTOR" })
	public void importConnector(final String fileNamePath, boolean driverOverWrite, boolean driverOverWriteConfigured, boolean connectorOverWrite, boolean connectorOverWriteConfigured, String token, String realm) throws BackendException {
		// Import sets up the DAO differently from the rest: the logger is built from dbUser, and
		// no setConnection call is made here. The database user and the caller are passed straight
		// into importConnector.
		ConnectorDAO dao = new ConnectorDAO(getLogger(dbUser));
		try {
			dao.importConnector(fileNamePath, dbUser, getReadToken().getLastModUser());
		} catch (BackendException ex) {
			dao.rollback(true);
			getLogger(null).error(ex.toString(), ex);
			throw ex;
		} catch (Throwable ex) {
			dao.rollback(true);
			getLogger(null).error(ex.toString(), ex);
			throw new BackendException(0);
		}
	}

	@Override
	@AuthorizedBy(auths = { "Connectors/MODIFY_CONNECTOR" })
	public byte[] exportConnector(ConnectorBean connectorBean, String cod_oper, String token, String realm) throws BackendException {
		ConnectorDAO dao = new ConnectorDAO(getLogger(dbUser));
		try {
			// Like import, export opens no connection here; dbUser and the caller go to the DAO,
			// which returns the connector as bytes.
			return dao.exportConnector(connectorBean, dbUser, getReadToken().getLastModUser());
		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, Log.getLog(dbUser, IdeasApplications.CONNECTORS));
			throw new BackendException(0);
		}
	}

	@Override
	@AuthorizedBy(auths = { "Connectors/FIND_CONNECTOR" })
	public BeanList<ConnectorBean> findConnectorChannel(final ConnectorBean bean, Paging paging, String token, String realm) throws BackendException {
		BeanList<ConnectorBean> result = new BeanList<ConnectorBean>();
		ConnectorDAO dao = new ConnectorDAO(getLogger(null));
		// Unlike find, this read generates an operation code and passes it to setConnection; the
		// IB sync, reconciliation and out-of-the-box lookups below do the same.
		String cod_oper = generateCod_Operation();
		try {
			dao.setConnection(false, dbUser, getReadToken().getLastModUser(), cod_oper, getApplication());
			result = dao.findConnectorChannel(bean, paging);
			dao.closeConnection();
		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, Log.getLog(dbUser, IdeasApplications.CONNECTORS));
			throw new BackendException(0);
		}
		return result;

	}

	@Override
	@AuthorizedBy(auths = { "Connectors/FIND_CONNECTOR" })
	public BeanList<ConnectorBean> findIBSyncChannel(final ConnectorBean bean, Paging paging, String token, String realm) throws BackendException {
		BeanList<ConnectorBean> result = new BeanList<ConnectorBean>();
		ConnectorDAO dao = new ConnectorDAO(getLogger(null));
		String cod_oper = generateCod_Operation();
		try {
			dao.setConnection(false, dbUser, getReadToken().getLastModUser(), cod_oper, getApplication());
			result = dao.findIBSyncChannel(bean, paging);
			dao.closeConnection();
		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, Log.getLog(dbUser, IdeasApplications.CONNECTORS));
			throw new BackendException(0);
		}
		return result;
	}

	@Override
	@AuthorizedBy(auths = { "Connectors/FIND_CONNECTOR" })
	public BeanList<ConnectorBean> findReconciliationChannel(ConnectorBean bean, Paging paging, String token, String realm) throws BackendException {
		BeanList<ConnectorBean> result = new BeanList<ConnectorBean>();
		String cod_oper = generateCod_Operation();
		ConnectorDAO dao = new ConnectorDAO(getLogger(null));
		try {
			dao.setConnection(false, dbUser, getReadToken().getLastModUser(), cod_oper, getApplication());
			result = dao.findReconciliationChannel(bean, paging);
			dao.closeConnection();
		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, Log.getLog(dbUser, IdeasApplications.CONNECTORS));
			throw new BackendException(0);
		}

		return result;
	}

	@Override
	@AuthorizedBy(auths = { "Connectors/FIND_CONNECTOR" })
	public List<File> findOutOfTheBoxConnectors(String token, String realm) throws BackendException {
		String cod_oper = generateCod_Operation();
		ConnectorDAO dao = new ConnectorDAO(getLogger(null));
		try {
			dao.setConnection(false, dbUser, getReadToken().getLastModUser(), cod_oper, getApplication());
			// The out-of-the-box connectors come back from the DAO as a list of files, which is
			// returned as it is.
			List<File> result = dao.findOutOftheBoxConnectors();
			dao.closeConnection();
			return result;
		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, Log.getLog(dbUser, IdeasApplications.CONNECTORS));
			throw new BackendException(0);
		}

	}

	// Name of the driver property holding the IB target id. getTargetIdFromConnector matches it
	// ignoring case, and containsExternalRef matches it after upper-casing.
	private static final String TARGET_EXTERNAL_REF = "TARGET_EXTERNAL_REF";

	// Resolves a connector's IB target id from its destination driver's properties. It returns
	// null when there is no destination driver, no properties, or no TARGET_EXTERNAL_REF property.
	// A matching property with a null value also gives null.
	private String getTargetIdFromConnector(ConnectorBean cBean) throws BackendException {
		String USER_NAME = "connector";
		Long driverDestinationId = cBean.getDriverDestination_id();
		if (driverDestinationId == null) {
			return null;
		}

		DriverBean dBean = new DriverBean();
		dBean.setId(driverDestinationId);

		DriverPropertyBean searchBean = new DriverPropertyBean();
		searchBean.setDriver_id(driverDestinationId);
		BeanList<DriverPropertyBean> result = new BeanList<DriverPropertyBean>();

		DriverDAO driverDao = new DriverDAO(getLogger(null));
		try {
			// The connection is opened under the fixed user name above and the CONNECTORS
			// application name, not the token's user and getApplication().
			driverDao.setConnection(false, dbUser, USER_NAME, null, IdeasApplications.CONNECTORS.getName());
			// Both the search bean and the driver bean carry the destination driver id, and a
			// default Paging is passed.
			result = driverDao.findProperties(searchBean, dBean, new Paging());
			if (result == null || result.size() == 0) {
				return null;
			}

			// The first matching property wins. For example, a property named target_external_ref
			// with value T1 returns T1, and later entries are not examined.
			for (int i = 0; i < result.size(); i++) {
				DriverPropertyBean pBean = result.get(i);
				if (pBean.getName().equalsIgnoreCase(TARGET_EXTERNAL_REF)) {
					String value = pBean.getValue();
					return value;
				}
			}
			return null;
		} catch (Exception ex) {
			ExceptionChecker.check(ex, driverDao, Log.getLog(dbUser, IdeasApplications.CONNECTORS));
			throw new BackendException(0);
		} finally {
			// The finally block closes the connection on every path, including the early null
			// returns and the rethrow.
			driverDao.closeConnection();
		}
	}

	/**
	 * Saves the driver configuration under the new name when the connector has
	 * been renamed and its driver holds an external target reference.
	 * 
	 * @param helper
	 * @throws BackendException
	 */
	private void saveDriverConfiguration(ConnectorDriverHelper helper) throws BackendException {

		ConnectorBean newConBean = helper.getConnectorBean();
		ConnectorBean oldConBean = helper.getOldConnectorBean();

		String oldName = oldConBean.getName();
		String newName = newConBean.getName();

		// Names are compared lower-cased, so renaming Payroll to PAYROLL is not treated as a
		// rename and nothing is saved. Both names must be non-null.
		if (!oldName.toLowerCase().equals(newName.toLowerCase())) {

			// Only a driver whose TARGET_EXTERNAL_REF has a non-empty value gets its configuration
			// saved under the new name.
			if (containsExternalRef(helper)) {
				helper.saveDriverConfiguration(newName);
			}
		}
	}

	// Reports whether any driver property returned for the name filter is TARGET_EXTERNAL_REF with
	// a non-empty value. The loop never breaks or resets the flag, so one qualifying entry is
	// enough. A single entry with value "" gives false, and so does an empty list.
	private boolean containsExternalRef(ConnectorDriverHelper helper) throws BackendException {
		boolean hasExternalRef = false;

		DriverPropertyBean findBean = new DriverPropertyBean();
		findBean.setName(TARGET_EXTERNAL_REF);
		BeanList<DriverPropertyBean> bl = helper.getDriverProperties(findBean);
		for (DriverPropertyBean propBean : bl) {
			String name = propBean.getName();
			String val = propBean.getValue();

			// The name is upper-cased before comparing, so the filtered results are rechecked
			// whatever case the property was stored in.
			if (name.toUpperCase().equals(TARGET_EXTERNAL_REF) && (val != null && val.length() > 0)) {
				hasExternalRef = true;
			}
		}
		return hasExternalRef;
	}

	@Override
	@AuthorizedBy(auths = { "Connectors/FIND_CONNECTOR" })
	public BeanList<UserEventErcBean> findUnprocessedOutEvents(ConnectorBean connectorBean, Paging paging, String token, String realm) throws BackendException {

		BeanList<UserEventErcBean> result = new BeanList<UserEventErcBean>();
		UserEventErcDAO dao = new UserEventErcDAO(getLogger(null));
		try {
			dao.setConnection(false, dbUser, getReadToken().getLastModUser(), null, getApplication());
			// Unprocessed outbound events for the connector come from UserEventErcDAO, opened like
			// the other lookups with no operation code.
			result = dao.findUnprocessedOutEvents(connectorBean, paging);
			dao.closeConnection();
		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, Log.getLog(dbUser, IdeasApplications.CONNECTORS));
			throw new BackendException(0);
		}

		return result;
	}

	@Override
	@AuthorizedBy(auths = { "Connectors/FIND_CONNECTOR" })
	public boolean isIBChangeLogEmpty(ConnectorBean connectorBean, String token, String realm) throws BackendException {
		// No connection is opened for ReconDeltasDAO here. The target id may be null and is passed
		// on as it is. Any exception, including one from the target lookup, becomes
		// BackendException(0) without going through ExceptionChecker.
		ReconDeltasDAO dao = new ReconDeltasDAO(getLogger(null));
		try {
			return !dao.isExistingDeltaDataByTarget(getTargetIdFromConnector(connectorBean));
		} catch (Exception ex) {
			throw new BackendException(0);
		}
	}

	@Override
	@AuthorizedBy(auths = { "Connectors/FIND_CONNECTOR" })
	public BeanList<IBReconDeltaBean> findFailedIBReconDeltas(ConnectorBean connectorBean, boolean isAccount, Paging paging, String token, String realm) throws BackendException {

		// A connector whose destination class is not an IB profile gets an empty list with no
		// paging attached.
		if (!isIBConnector(connectorBean, token, realm)) {
			return new BeanList<IBReconDeltaBean>();
		}

		BeanList<IBReconDeltaBean> result = new BeanList<IBReconDeltaBean>();
		ReconDeltasDAO dao = new ReconDeltasDAO(getLogger(null));
		try {
			String targetId = getTargetIdFromConnector(connectorBean);
			// This limit is passed to the DAO for the number of failed deltas. Every entry
			// returned is converted first, and paging is applied afterwards in memory.
			int searchLimit = 1000;

			// A null paging is replaced with a default Paging, so the count and the page slice
			// below can still be set.
			if (paging == null) {
				paging = new Paging();
			}

			if (isAccount) {
				Collection<ReconAccountDelta> objects = dao.getFailedAccountDeltaData(targetId, searchLimit);

				for (ReconAccountDelta obj : objects) {

					IBReconAccountDeltaBean bean = new IBReconAccountDeltaBean();
					bean.setId(obj.getId());
					bean.setClientId(obj.getClientId());
					bean.setAccountId(obj.getAccountId());
					bean.setTargetId(obj.getTargetId());
					bean.setCreatedTime(obj.getCreatedTime());
					// Only the text before the first hyphen is kept, so "ADD-x" becomes "ADD".
					// Each operation must contain a hyphen, because indexOf returns -1 otherwise
					// and substring(0, -1) throws StringIndexOutOfBoundsException.
					int idx = obj.getOperation().indexOf("-");
					bean.setOperation(obj.getOperation().substring(0, idx));
					bean.setRequestId(obj.getRequestId());
					bean.setHasError(obj.hasError());
					bean.setShortTrace(obj.getShortTrace());
					bean.setTrace(obj.getTrace());
					result.add(bean);
				}
			} else {
				Collection<ReconGroupDelta> objects = dao.getFailedGroupDeltaData(targetId, searchLimit);

				// Group deltas carry the group id and group type plus the external-role, rights
				// and business-activity flags, all copied into the bean.
				for (ReconGroupDelta obj : objects) {
					IBReconGroupDeltaBean bean = new IBReconGroupDeltaBean();
					bean.setId(obj.getId());
					bean.setClientId(obj.getClientId());
					bean.setGroupId(obj.getGroupId());
					bean.setGroupType(obj.getGroupType());
					bean.setTargetId(obj.getTargetId());
					bean.setCreatedTime(obj.getCreatedTime());
					int idx = obj.getOperation().indexOf("-");
					bean.setOperation(obj.getOperation().substring(0, idx));
					bean.setRequestId(obj.getRequestId());
					bean.setHasError(obj.hasError());
					bean.setShortTrace(obj.getShortTrace());
					bean.setTrace(obj.getTrace());
					bean.setIsExternalRole(obj.isExternalRole());
					bean.setHasRights(obj.hasRights());
					bean.setHasBusinessActivities(obj.hasBusinessActivities());
					result.add(bean);
				}
			}

			// The total is taken from the full converted list before slicing, so the caller sees
			// how many failed deltas were returned across all pages.
			paging.setCount(result.size());

			// copy only the entries of the requested page
			BeanList<IBReconDeltaBean> displayList = new BeanList<IBReconDeltaBean>();
			// Pages start at 1, so with page size 20, page 3 starts at index 40. getCountInPage()
			// gives the number of entries to copy; if it is 5, indices 40 to 44 are copied. The
			// slice must lie within result, or get throws.
			int startIndex = (paging.getCurrentPage() - 1) * paging.getPageSize();
			for (int i = startIndex; i < (startIndex + paging.getCountInPage()); i++) {
				displayList.add(result.get(i));
			}

			// The returned list holds only the requested page, together with the updated paging.
			displayList.setPaging(paging);
			return displayList;
		} catch (ReconDeltaException ex) {
			getLogger(null).error(ex.getMessage());
			throw ex;
		}

	}

	@Override
	@AuthorizedBy(auths = { "Connectors/FIND_CONNECTOR" })
	public IBReconDeltaBean getIBReconDeltaErrorDetail(ConnectorBean connectorBean, IBReconDeltaBean bean, String token, String realm) throws BackendException {

		// The id check comes before the IB check, so a null bean or a missing or empty id fails
		// with BackendException(0) even for a non-IB connector. A valid request on a non-IB
		// connector gets null instead.
		if (bean == null || (bean.getId() == null || bean.getId().isEmpty())) {
			throw new BackendException(0);
		}

		if (!isIBConnector(connectorBean, token, realm)) {
			return null;
		}

		ReconDeltasDAO dao = new ReconDeltasDAO(getLogger(null));
		try {
			// The target id always comes from the connector, not from the bean passed in.
			String targetId = getTargetIdFromConnector(connectorBean);
			// Account beans take the account path. Any other bean is cast to
			// IBReconGroupDeltaBean, so it must be one or the cast throws ClassCastException.
			if (bean instanceof IBReconAccountDeltaBean) {
				// The bean's key fields are rebuilt into a ReconAccountDelta with two null
				// arguments. The object the DAO returns for it is mapped back into a new bean, and
				// the argument is left untouched.
				ReconAccountDelta obj = new ReconAccountDelta(bean.getId(), bean.getClientId(), targetId, ((IBReconAccountDeltaBean) bean).getAccountId(), bean.getOperation(), null, null, bean.getRequestId());

				obj = (ReconAccountDelta) dao.getReconDeltaErrorDetail(obj);
				IBReconAccountDeltaBean retbean = new IBReconAccountDeltaBean();
				retbean.setId(obj.getId());
				retbean.setClientId(obj.getClientId());
				retbean.setAccountId(obj.getAccountId());
				retbean.setTargetId(obj.getTargetId());
				retbean.setCreatedTime(obj.getCreatedTime());
				// The same hyphen rule applies as in findFailedIBReconDeltas: only the text before
				// the first hyphen is kept.
				int idx = obj.getOperation().indexOf("-");
				retbean.setOperation(obj.getOperation().substring(0, idx));
				retbean.setRequestId(obj.getRequestId());
				retbean.setHasError(obj.hasError());
				retbean.setShortTrace(obj.getShortTrace());
				retbean.setTrace(obj.getTrace());

				return retbean;
			} else {
				// The group lookup also needs the group id and group type from the bean.
				ReconGroupDelta obj = new ReconGroupDelta(
						bean.getId(),
						bean.getClientId(),
						targetId,
						((IBReconGroupDeltaBean) bean).getGroupId(),
						((IBReconGroupDeltaBean) bean).getGroupType(),
						bean.getOperation(), null, null, bean.getRequestId());

				obj = (ReconGroupDelta) dao.getReconDeltaErrorDetail(obj);
				IBReconGroupDeltaBean retbean = new IBReconGroupDeltaBean();
				retbean.setId(obj.getId());
				retbean.setClientId(obj.getClientId());
				retbean.setGroupId(obj.getGroupId());
				retbean.setGroupType(obj.getGroupType());
				retbean.setTargetId(obj.getTargetId());
				retbean.setCreatedTime(obj.getCreatedTime());
				int idx = obj.getOperation().indexOf("-");
				retbean.setOperation(obj.getOperation().substring(0, idx));
				retbean.setRequestId(obj.getRequestId());
				retbean.setRequestId(obj.getRequestId());
				retbean.setHasError(obj.hasError());
				retbean.setShortTrace(obj.getShortTrace());
				retbean.setTrace(obj.getTrace());
				retbean.setIsExternalRole(obj.isExternalRole());
				retbean.setHasRights(obj.hasRights());
				retbean.setHasBusinessActivities(obj.hasBusinessActivities());
				return retbean;

			}
		} catch (ReconDeltaException ex) {
			getLogger(null).error(ex.getMessage());
			throw ex;
		}
	}

	@Override
	@AuthorizedBy(auths = { "Connectors/MODIFY_CONNECTOR" })
	public void resetFailedIBReconDeltas(ConnectorBean connectorBean, boolean isAccount, String token, String realm) throws BackendException {
		// For non-IB connectors this is a silent no-op. For IB ones, the isAccount flag and a
		// fixed true are passed to resetFailedDelta with the connector's target id.
		if (!isIBConnector(connectorBean, token, realm)) {
			return;
		}

		ReconDeltasDAO dao = new ReconDeltasDAO(getLogger(null));
		try {
			dao.resetFailedDelta(getTargetIdFromConnector(connectorBean), isAccount, true);
		} catch (ReconDeltaException ex) {
			getLogger(null).error(ex.getMessage());
			throw ex;
		}
	}

	@Override
	@AuthorizedBy(auths = { "Connectors/FIND_CONNECTOR" })
	public boolean isIBConnector(ConnectorBean connectorBean, String token, String realm) throws BackendException {
		// IB status is decided by the class name that the destination driver references. The first
		// ClassNameBean found for that id answers through isIBProfile, and no match leaves false.
		// find is called with null paging.
		boolean result = false;
		ClassNameBean cnbean = new ClassNameBean();
		cnbean.setId(connectorBean.getDriverDestination_classNameRef());
		ClassNameDAO dao = new ClassNameDAO(getLogger(null));
		try {
			dao.setConnection(false, dbUser, getReadToken().getLastModUser(), null, getApplication());
			BeanList<ClassNameBean> list = dao.find(cnbean, null);
			if (!list.isEmpty()) {
				cnbean = list.get(0);
				result = cnbean.isIBProfile();
			}
			dao.closeConnection();
		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, Log.getLog(dbUser, IdeasApplications.CONNECTORS));
			throw new BackendException(0);
		}
		return result;
	}
}

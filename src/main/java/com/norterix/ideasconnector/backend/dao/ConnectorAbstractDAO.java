/*
 * Gives the connector DAOs one shared setup and two helpers. The constructor hands DAO either the
 * given logger or the module default, reads it back into logger, and only then builds the
 * converter with it. checkAB turns a client bean into a backend Bean, runs the id check through
 * cntSQL.cmdHome and turns the answer back. getBytesFromFile loads a whole file into memory. Every
 * connector operation here only throws UnsupportedOperationException, so a caller gets a working
 * one only from a subclass that overrides it.
 */
package com.norterix.ideasconnector.backend.dao;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import com.engiweb.job.common.bean.JobBean;
import com.engiweb.logger.ILogger;
import com.engiweb.pm.dao.db.DAO;
import com.engiweb.pm.entity.Bean;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.Paging;
import com.engiweb.pm.web.bean.ABConverter;
import com.engiweb.toolkit.common.BackendException;
import com.engiweb.toolkit.common.FrontendBean;
import com.engiweb.toolkit.common.Log;
import com.engiweb.toolkit.common.enums.IdeasApplications;
import com.norterix.ideasconnector.backend.utility.ConnectorConverterImpl;
import com.norterix.ideasconnector.common.bean.ConnectorBean;
import com.norterix.ideasconnector.common.bean.ConnectorPropertyBean;
import com.norterix.ideasconnector.common.enums.OperationMode;

/**
 * Base of the connector module's DAOs: the logger, the bean converter and the connection
 * handling inherited from DAO. It also declares the connector operations that ConnectorDAO
 * implements; here they are not supported.
 */
public class ConnectorAbstractDAO extends DAO {

	/**
	 * Set once in the constructor from DAO's getLogger(), not from the argument, which may be
	 * null.
	 */
	protected ILogger logger;
	/**
	 * Used by checkAB for both directions of the bean conversion.
	 */
	protected ABConverter converter;

	/**
	 * @param logger
	 *            the log of the DAO; null: the connector module's default log
	 */
	public ConnectorAbstractDAO(ILogger logger) {
		// The null fallback sits inside the super call because a constructor may run nothing
		// before it; with null, the default log for IdeasApplications.CONNECTORS is passed
		// instead.
		super(logger != null ? logger : Log.getLog(null, IdeasApplications.CONNECTORS));
		this.logger = getLogger();
		// Must follow the line above: the converter receives this.logger, which is still null
		// until that assignment.
		this.converter = new ConnectorConverterImpl(this.logger);
	}

	/**
	 * The stored bean matching ab, by id or by logical key, converted back to a client bean.
	 *
	 * @param ab
	 *            the bean to look for
	 * @param atLeastOne
	 *            true: a bean that is not stored is an error (DBMSException 721); false: it comes
	 *            back with id 0
	 */
	public FrontendBean checkAB(FrontendBean ab, boolean atLeastOne) throws BackendException {
		Bean hb = converter.AB2HB(ab);
		// The result of checkID is cast to Bean, converted back and cast to FrontendBean; a
		// converter returning any other type makes the cast throw ClassCastException.
		return (FrontendBean) converter.HB2AB((Bean) cntSQL.cmdHome.checkID(hb, atLeastOne));
	}

	/**
	 * This method get a file and create a byte array.
	 *
	 * @param file
	 *            the file to convert
	 * @return the byte array
	 * @throws IOException
	 */
	protected byte[] getBytesFromFile(File file) throws IOException {
		// Opening first means a missing or unreadable file fails here with an IOException before
		// any size is taken.
		InputStream is = new FileInputStream(file);

		long length = file.length();
		// A Java array is indexed by int, so a file over Integer.MAX_VALUE bytes cannot fit: a
		// 3,000,000,000-byte file is rejected, one of 2,147,483,647 bytes passes. An empty file
		// gives length 0, an empty array and no reads.
		if (length > Integer.MAX_VALUE) {
			throw new IOException("File is too large");
		}
		byte[] bytes = new byte[(int) length];

		int offset = 0;
		int numRead = 0;
		// read may return fewer bytes than asked, so the loop repeats until the array is full or
		// read returns -1 at end of stream; for a 10-byte file read as 6 then 4, offset goes 0, 6,
		// 10 and the loop stops.
		while (offset < bytes.length && (numRead = is.read(bytes, offset, bytes.length - offset)) >= 0) {
			offset += numRead;
		}

		// A short offset means the stream ended early, for example when the file shrank after
		// length() was read.
		if (offset < bytes.length) {
			throw new IOException("Could not completely read file " + file.getName());
		}

		is.close();
		return bytes;
	}

	// Connector operations (implemented by ConnectorDAO)

	public ConnectorBean insertConnector(ConnectorBean connectorBean, BeanList<ConnectorPropertyBean> listConnectorPropertyBean)
			throws BackendException {
		// Each operation from here on only throws UnsupportedOperationException; its signature
		// fixes what an overriding subclass must accept and return and which checked exceptions it
		// may throw.
		throw new UnsupportedOperationException();
	}

	public BeanList<JobBean> findJobsByConnector(ConnectorBean connectorBean) throws BackendException {
		throw new UnsupportedOperationException();
	}

	public JobBean findJob(ConnectorBean connectorBean, OperationMode oMode) throws BackendException {
		throw new UnsupportedOperationException();
	}

	public void startConnector(ConnectorBean connectorBean, OperationMode operationMode, boolean forever, String cod_oper)
			throws BackendException {
		throw new UnsupportedOperationException();
	}

	public void setConnector(ConnectorBean connectorBean, OperationMode operationMode, boolean forever, String cod_oper)
			throws BackendException {
		throw new UnsupportedOperationException();
	}

	public void stopConnector(ConnectorBean connectorBean, String cod_oper) throws BackendException {
		throw new UnsupportedOperationException();
	}

	public void addProperties(BeanList<ConnectorPropertyBean> listConnectorPropertyBean, ConnectorBean connectorBean)
			throws BackendException {
		throw new UnsupportedOperationException();
	}

	public void updateProperties(BeanList<ConnectorPropertyBean> listConnectorPropertyBean, ConnectorBean connectorBean)
			throws BackendException {
		throw new UnsupportedOperationException();
	}

	public void removeProperties(BeanList<ConnectorPropertyBean> listPropertiesBean, ConnectorBean connectorBean)
			throws BackendException {
		throw new UnsupportedOperationException();
	}

	public void deleteConnector(ConnectorBean connectorBean) throws BackendException {
		throw new UnsupportedOperationException();
	}

	public ConnectorBean modifyConnector(ConnectorBean connectorBean) throws BackendException {
		throw new UnsupportedOperationException();
	}

	public BeanList<ConnectorBean> find(ConnectorBean filterConnector, Paging paging) throws BackendException {
		throw new UnsupportedOperationException();
	}

	public ConnectorBean findByDriverId(Long driverId) throws BackendException {
		throw new UnsupportedOperationException();
	}

	public BeanList<ConnectorPropertyBean> findProperties(ConnectorPropertyBean filterPropertiesBean, ConnectorBean connectorBean,
			Paging paging) throws BackendException {
		throw new UnsupportedOperationException();
	}

	public boolean isConnectorXML(InputStream xmlin) throws BackendException {
		throw new UnsupportedOperationException();
	}

	public void validateConnectorImport(InputStream xmlin) throws BackendException {
		throw new UnsupportedOperationException();
	}

	/**
	 * Unlike the others it declares no BackendException, so an override may throw only unchecked
	 * exceptions.
	 */
	public List<File> findOutOftheBoxConnectors() {
		throw new UnsupportedOperationException();
	}

	public BeanList<ConnectorBean> findConnectorChannel(ConnectorBean bean, Paging paging) throws BackendException {
		throw new UnsupportedOperationException();
	}

	public BeanList<ConnectorBean> findIBSyncChannel(ConnectorBean bean, Paging paging) throws BackendException {
		throw new UnsupportedOperationException();
	}

	public BeanList<ConnectorBean> findReconciliationChannel(ConnectorBean bean, Paging paging) throws BackendException {
		throw new UnsupportedOperationException();
	}

	public void importConnector(String fileNamePath, String dbUser, String lastModUser) throws BackendException {
		throw new UnsupportedOperationException();
	}

	public byte[] exportConnector(ConnectorBean connectorBean, String dbUser, String lastModUser) throws BackendException {
		throw new UnsupportedOperationException();
	}

	public void modifyJob(JobBean jBean, String dbUser, String lastModUser, String application) throws BackendException {
		throw new UnsupportedOperationException();
	}
}

/*
 * Exports one connector as UTF-8 XML bytes. exportConnector opens a database connection through
 * ConnectorDAO and loads the connector's properties and both drivers. It also loads the mappings
 * and rules of the READFROM, WRITETO and RECONCILIATION channel modes into a new
 * ConnectorImportExport bean. It then marshals that bean with JAXB into a temporary file and
 * returns the file's contents through getBytesFromFile. An exception from loading, marshalling or
 * reading reaches the caller wrapped in a BackendException, and the connection is closed whenever
 * it was created. exportConnector fills the ConnectorImportExport instance; on this instance it
 * stores only the logger and dbUser.
 */
package com.norterix.ideasconnector.backend.utility.exp;

import com.norterix.ideasconnector.backend.dao.ConnectorDAO;
import com.norterix.ideasconnector.backend.utility.connectorBeans.DriverSerialization;
import com.norterix.ideasconnector.backend.utility.connectorBeans.MappingsSerialization;
import com.norterix.ideasconnector.backend.utility.connectorBeans.RulesSerialization;
import com.norterix.ideasconnector.common.bean.ConnectorBean;
import com.norterix.ideasconnector.common.bean.ConnectorPropertyBean;
import com.norterix.ideasconnector.common.enums.ChannelMode;
import com.engiweb.logger.ILogger;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.toolkit.common.BackendException;
import com.engiweb.toolkit.common.enums.IdeasApplications;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

/**
 *
 * This class export a connector as a xml file.
 *
 */
public class ConnectorExport {
    public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n"
        + "5725-T18\n" + "(C)Copyright IBM Corp. 2014-2016.\n"
        + "US Government Users Restricted Rights - Use, duplication or\n"
        + "disclosure restricted by GSA ADP Schedule Contract with "
        + "IBM Corp.\n" + "\n";

    private ConnectorBean connectorBean;

    private BeanList<ConnectorPropertyBean> connectorProperties;

    private DriverSerialization destinationDriver;
    private DriverSerialization sourceDriver;

    private MappingsSerialization mappingsReadFrom;
    private RulesSerialization rulesReadFrom;

    private MappingsSerialization mappingsReconciliation;
    private RulesSerialization rulesReconciliation;

    private MappingsSerialization mappingsWriteTo;
    private RulesSerialization rulesWriteTo;
    private String dbUser;
    private ILogger logger;

    /**
     * @return the destinationDriver
     */
    public DriverSerialization getDestinationDriver() {
        return destinationDriver;
    }

    /**
     * @param destinationDriver
     *            the destinationDriver to set
     */
    public void setDestinationDriver(DriverSerialization destinationDriver) {
        this.destinationDriver = destinationDriver;
    }

    /**
     * @return the sourceDriver
     */
    public DriverSerialization getSourceDriver() {
        return sourceDriver;
    }

    /**
     * @param sourceDriver
     *            the sourceDriver to set
     */
    public void setSourceDriver(DriverSerialization sourceDriver) {
        this.sourceDriver = sourceDriver;
    }

    /**
     * @return the mappingsReadFrom
     */
    public MappingsSerialization getMappingsReadFrom() {
        return mappingsReadFrom;
    }

    /**
     * @param mappingsReadFrom
     *            the mappingsReadFrom to set
     */
    public void setMappingsReadFrom(MappingsSerialization mappingsReadFrom) {
        this.mappingsReadFrom = mappingsReadFrom;
    }

    /**
     * @return the rulesReadFrom
     */
    public RulesSerialization getRulesReadFrom() {
        return rulesReadFrom;
    }

    /**
     * @param rulesReadFrom
     *            the rulesReadFrom to set
     */
    public void setRulesReadFrom(RulesSerialization rulesReadFrom) {
        // Stores the object returned by getRulesSerializationDecoded64 rather than the argument
        // itself; a null argument is stored as null.
        if (rulesReadFrom != null)
            this.rulesReadFrom = rulesReadFrom
                .getRulesSerializationDecoded64();
        else
            this.rulesReadFrom = rulesReadFrom;
    }

    /**
     * @return the mappingsWriteTo
     */
    public MappingsSerialization getMappingsWriteTo() {
        return mappingsWriteTo;
    }

    /**
     * @param mappingsWriteTo
     *            the mappingsWriteTo to set
     */
    public void setMappingsWriteTo(MappingsSerialization mappingsWriteTo) {
        this.mappingsWriteTo = mappingsWriteTo;
    }

    /**
     * @return the rulesWriteTo
     */
    public RulesSerialization getRulesWriteTo() {
        return rulesWriteTo;
    }

    /**
     * @param rulesWriteTo
     *            the rulesWriteTo to set
     */
    public void setRulesWriteTo(RulesSerialization rulesWriteTo) {

        // Same conversion as setRulesReadFrom: a non-null value is replaced by its
        // getRulesSerializationDecoded64 result before it is stored.
        if (rulesWriteTo != null)
            this.rulesWriteTo = rulesWriteTo.getRulesSerializationDecoded64();
        else
            this.rulesWriteTo = rulesWriteTo;

    }

    /**
     * @return the connectorProperties
     */
    public BeanList<ConnectorPropertyBean> getConnectorProperties() {
        return connectorProperties;
    }

    /**
     * @param list
     *            the connectorProperties to set
     */
    public void setConnectorProperties(
        BeanList<ConnectorPropertyBean> list) {
        this.connectorProperties = list;
    }

    /**
     * This method export the connector as a xml file.
     *
     * @param bean
     *            the connector bean
     * @param logger
     *            the logger
     * @param dbUser
     *            database user
     * @return the connector as a byte array
     * @throws BackendException
     * @throws JAXBException
     * @throws IOException
     */
    public byte[] exportConnector(ConnectorBean bean, ILogger logger,
        String dbUser) throws BackendException, JAXBException, IOException {
        // Each call overwrites the logger and user kept from the previous call.
        this.logger = logger;
        this.dbUser = dbUser;
        ConnectorDAO connectorDAO = null;

        try {

            connectorDAO = new ConnectorDAO(logger);
            // dbUser is passed twice, followed by a fixed CONNECTOR_EXPORT tag and the name of the
            // CONNECTORS application; this one connection serves every DAO read below.
            connectorDAO.setConnection(false, dbUser, dbUser,
                "CONNECTOR_EXPORT",
                IdeasApplications.CONNECTORS.name());

            // This is the JAXB root bean that actually gets written; it is in the same package, so
            // its two package-private driver fields can be assigned directly below.
            ConnectorImportExport cSerialization = new ConnectorImportExport();

            // Loads the connector's properties with the bean as the only non-null argument.
            BeanList<ConnectorPropertyBean> cProperties = connectorDAO
                .findProperties(null, bean, null);

            cSerialization.setConnectorBean(bean);
            cSerialization.setConnectorProperties(cProperties);

            // Each driver is built from the driver name stored on the connector bean, reusing the
            // open DAO.
            cSerialization.sourceDriver = new DriverSerialization(
                bean.getDriverSource_name(), connectorDAO);

            cSerialization.destinationDriver = new DriverSerialization(
                bean.getDriverDestination_name(), connectorDAO);

            // Mappings and rules are loaded once per channel mode, so the XML carries three
            // mapping sets and three rule sets.
            cSerialization.setMappingsReadFrom(
                new MappingsSerialization(bean, ChannelMode.READFROM, connectorDAO));

            cSerialization.setMappingsWriteTo(
                new MappingsSerialization(bean, ChannelMode.WRITETO, connectorDAO));

            cSerialization.setMappingsReconciliation(
                new MappingsSerialization(bean, ChannelMode.RECONCILIATION, connectorDAO));

            // The READFROM and WRITETO rules go through setters that swap in
            // getRulesSerializationDecoded64, while the RECONCILIATION rules are stored as
            // constructed.
            cSerialization.setRulesReadFrom(
                new RulesSerialization(bean, ChannelMode.READFROM, connectorDAO)
                );

            cSerialization.setRulesWriteTo(
                new RulesSerialization(bean, ChannelMode.WRITETO, connectorDAO)
                );

            cSerialization.setRulesReconciliation(
                new RulesSerialization(bean, ChannelMode.RECONCILIATION, connectorDAO));

            // The prefix is the lower-cased connector name, a dot and the current time in
            // milliseconds, so a connector named Sales gives sales.<millis> plus a generated part
            // and .xml. The dot and timestamp keep the prefix above the three-character minimum
            // File.createTempFile demands, even for a one-letter name.
            File tmpFile = File.createTempFile(
                bean.getName().toLowerCase() + "." + System.currentTimeMillis(),
                ".xml");
            // The temp file is removed only when the JVM exits, not when this method returns.
            tmpFile.deleteOnExit();

            // JAXB binds the root bean's public getter/setter pairs by default, so each such
            // property becomes a child element of the root.
            JAXBContext jc = JAXBContext
                .newInstance(ConnectorImportExport.class);
            Marshaller marshaller = jc.createMarshaller();
            marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT,
                Boolean.TRUE);
            marshaller.setProperty(Marshaller.JAXB_ENCODING, "UTF-8");
            // With fragment output off, the marshaller writes the XML declaration naming UTF-8,
            // which matches the charset of the writer created below.
            marshaller.setProperty(Marshaller.JAXB_FRAGMENT, Boolean.FALSE);

            // The writer is closed, which flushes it, before the file is read back.
            OutputStreamWriter writer =
                new OutputStreamWriter(new FileOutputStream(tmpFile), "UTF8");
            try {
                marshaller.marshal(cSerialization, writer);
            } finally {
                writer.close();
            }

            return getBytesFromFile(tmpFile);


        } catch (Exception e) {
            // Every exception from the steps above, including the declared JAXBException and
            // IOException, is rethrown as a BackendException with code 0 that carries only the
            // original message.
            throw new BackendException(0, e.getMessage());
        } finally {
            // connectorDAO is still null if its constructor threw, and in that case there is no
            // connection to close.
            if (connectorDAO != null)
                connectorDAO.closeConnection();
        }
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
        InputStream is = new FileInputStream(file);

        long length = file.length();
        // Java arrays are indexed by int, so a file longer than Integer.MAX_VALUE bytes is
        // rejected before the array is allocated.
        if (length > Integer.MAX_VALUE) {
            throw new IOException("File is too large");
        }
        byte[] bytes = new byte[(int)length];

        int offset = 0;
        int numRead = 0;
        // A single read may return fewer bytes than requested, so the loop keeps filling from
        // offset until the array is full or read returns -1. For example, a 10000-byte file read
        // as 8192 and then 1808 bytes ends with offset 10000.
        while (offset < bytes.length
            && (numRead = is.read(bytes, offset, bytes.length - offset)) >= 0) {
            offset += numRead;
        }

        // If the stream ends before the array is full, offset stays below the array length and an
        // IOException is thrown. An empty file never enters the loop and yields an empty array.
        if (offset < bytes.length) {
            throw new IOException(
                "Could not completely read file " + file.getName());
        }

        is.close();
        return bytes;
    }

    /**
     * @return the mappingsReconciliation
     */
    public MappingsSerialization getMappingsReconciliation() {
        return mappingsReconciliation;
    }

    /**
     * @param mappingsReconciliation
     *            the mappingsReconciliation to set
     */
    public void setMappingsReconciliation(
        MappingsSerialization mappingsReconciliation) {
        this.mappingsReconciliation = mappingsReconciliation;
    }

    /**
     * @return the rulesReconciliation
     */
    public RulesSerialization getRulesReconciliation() {
        return rulesReconciliation;
    }

    /**
     * @param rulesReconciliation
     *            the rulesReconciliation to set
     */
    public void setRulesReconciliation(RulesSerialization rulesReconciliation) {
        this.rulesReconciliation = rulesReconciliation;
    }

    /**
     * @return the connectorBean
     */
    public ConnectorBean getConnectorBean() {
        return connectorBean;
    }

    /**
     * @param connectorBean
     *            the connectorBean to set
     */
    public void setConnectorBean(ConnectorBean connectorBean) {
        this.connectorBean = connectorBean;
    }

}

/*
 * Carries a connector's full exported state as the JAXB root element that ConnectorExport marshals
 * to XML. That state is the connector bean, its properties, the source and destination drivers,
 * and the mappings and rules for the read-from, write-to and reconciliation channels. Properties
 * are exposed as public getter/setter pairs, which JAXB binds by default. The read-from and
 * write-to rule setters replace their argument with its getRulesSerializationDecoded64 result.
 * manageMappings rewrites a list of mappings in place so that their source object classes and
 * destination fields point to entries found through the DAOs for the given drivers.
 */
package com.norterix.ideasconnector.backend.utility.exp;

import com.norterix.ideasconnector.backend.dao.DriverDAO;
import com.norterix.ideasconnector.backend.dao.MappingDAO;
import com.norterix.ideasconnector.backend.utility.connectorBeans.DriverSerialization;
import com.norterix.ideasconnector.backend.utility.connectorBeans.MappingsSerialization;
import com.norterix.ideasconnector.backend.utility.connectorBeans.RulesSerialization;
import com.norterix.ideasconnector.common.bean.ConnectorBean;
import com.norterix.ideasconnector.common.bean.ConnectorPropertyBean;
import com.norterix.ideasconnector.common.bean.DriverBean;
import com.norterix.ideasconnector.common.bean.MappingBean;
import com.norterix.ideasconnector.common.bean.ObjectClassBean;
import com.norterix.ideasconnector.common.bean.ObjectClassFieldBean;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.toolkit.common.BackendException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * This bean manage a connector to be exported and imported.
 *
 */
@XmlRootElement()
public class ConnectorImportExport {

    public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n"
        + "5725-T18\n" + "(C)Copyright IBM Corp. 2014-2016.\n"
        + "US Government Users Restricted Rights - Use, duplication or\n"
        + "disclosure restricted by GSA ADP Schedule Contract with "
        + "IBM Corp.\n" + "\n";

    private ConnectorBean connectorBean;

    private BeanList<ConnectorPropertyBean> connectorProperties;

    /**
     * These two fields are package-private, unlike the others, so ConnectorExport in the same
     * package assigns them directly; they are still bound to XML through their public
     * getter/setter pairs.
     */
    DriverSerialization sourceDriver;
    DriverSerialization destinationDriver;

    private MappingsSerialization mappingsReadFrom;

    private RulesSerialization rulesReadFrom;

    private MappingsSerialization mappingsReconciliation;

    private RulesSerialization rulesReconciliation;

    private MappingsSerialization mappingsWriteTo;

    private RulesSerialization rulesWriteTo;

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
        // Any caller that sets this property gets the getRulesSerializationDecoded64 result
        // stored, not the argument; a null argument is stored as null.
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
        // Same conversion as setRulesReadFrom, applied to the write-to rules.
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
     * Get a file and convert into a byte array
     *
     * @param file
     *            the file to convert
     *
     * @return the converted byte array
     *
     * @throws IOException
     */
    protected byte[] getBytesFromFile(File file) throws IOException {
        InputStream is = new FileInputStream(file);

        // Same reading scheme as in ConnectorExport: the int-indexed array cannot hold more than
        // Integer.MAX_VALUE bytes, so larger files are rejected first.
        long length = file.length();
        if (length > Integer.MAX_VALUE) {
            throw new IOException("File is too large");
        }
        byte[] bytes = new byte[(int)length];

        int offset = 0;
        int numRead = 0;
        // The loop repeats because read may deliver only part of the requested range; offset grows
        // by each chunk until the array is full or the stream reports -1.
        while (offset < bytes.length
            && (numRead = is.read(bytes, offset, bytes.length - offset)) >= 0) {
            offset += numRead;
        }

        // A stream that ends early leaves offset short and raises an IOException; a zero-length
        // file returns an empty array without reading.
        if (offset < bytes.length) {
            throw new IOException(
                "Could not completely read file " + file.getName());
        }

        is.close();
        return bytes;
    }

    /**
     * This method manage the mappings for the imported connectors.
     *
     * @param mappings
     *            mappings from the imported file
     * @param sourceDriverBean
     *            source driver bean
     * @param destDriverBean
     *            destination driver bean
     * @param mappingDAO
     *            mappingDAO
     * @param driverDAO
     *            driverDAO
     * @param pmDbUser
     *            the connection parameter
     * @throws BackendException
     */
    private void manageMappings(BeanList<MappingBean> mappings,
        DriverBean sourceDriverBean, DriverBean destDriverBean,
        MappingDAO mappingDAO,
        DriverDAO driverDAO, String pmDbUser) throws BackendException {
        // These three beans are reassigned on every iteration and are used only as search keys or
        // lookup results.
        ObjectClassFieldBean destBean;
        ObjectClassBean objBean;
        ObjectClassBean realObjClass;
        // A null list leaves nothing to do; otherwise each MappingBean in the list is modified in
        // place.
        if (mappings != null) {
            for (MappingBean mappingBean : mappings) {

                // A fresh bean holding only the imported source object class name is the search
                // key, so no other imported values reach the lookup.
                realObjClass = new ObjectClassBean();
                realObjClass.setName(
                    mappingBean.getSourceObjectClass().getName());

                // The name SYSTEM_OBJECT_CLASS, in any letter case, is not looked up; the key bean
                // gets the fixed id 99 and keeps only that name and id.
                if (realObjClass.getName()
                    .equalsIgnoreCase("SYSTEM_OBJECT_CLASS")) {
                    realObjClass.setId(99L);
                } else {
                    // Otherwise the first object class the DAO returns for this name on the source
                    // driver replaces the imported one.
                    realObjClass = driverDAO
                        .findObjectClass(realObjClass, sourceDriverBean,
                            null)
                        .get(0);
                }
                mappingBean.setSourceObjectClass(realObjClass);

                // The destination field key carries the field name, object class name and
                // multivalue flag. The object class key carries the same class name plus the
                // destination driver's id, which limits the search to that driver.
                destBean = new ObjectClassFieldBean();
                destBean.setName(mappingBean.getDestinationBean().getName());

                objBean = new ObjectClassBean();
                objBean.setName(
                    mappingBean.getDestinationBean().getObjectClass_name());
                objBean.setDriver_id(destDriverBean.getId());

                destBean.setObjectClass_name(
                    mappingBean.getDestinationBean().getObjectClass_name());

                destBean.setMultivalue(
                    mappingBean.getDestinationBean().getMultivalue());

                BeanList<ObjectClassFieldBean> driverList = driverDAO
                    .findObjectClassField(destBean, objBean, null);

                // keep the imported destination when no matching field exists
                if (driverList.size() == 0) {
                    continue;
                }
                // The first matching field replaces the imported destination, so the mapping now
                // refers to the bean the DAO returned.
                destBean = driverList.get(0);
                mappingBean.setDestinationBean(destBean);
            }
        }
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
        // Stored exactly as given, without the getRulesSerializationDecoded64 step that the
        // read-from and write-to rule setters apply.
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

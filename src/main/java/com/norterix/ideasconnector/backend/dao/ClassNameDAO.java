/*
 * Reads and writes class name records, each of which ties a driver class value to a driver type;
 * it also imports target profiles, language packs and attribute mappings. The CRUD methods convert
 * between application beans and persistence beans with the inherited converter. They run queries
 * through cntSQL.cmdHome and raise ConnectorException codes for missing or conflicting input.
 * importProfile uploads a profile archive to a brokerage REST service. For each profile returned,
 * it makes sure the driver type is stored, drops the cached schema, and then updates or inserts
 * the matching class name through this class's own find, modify and insert.
 */
package com.norterix.ideasconnector.backend.dao;

import com.norterix.ideasconnector.backend.hbean.ClassName;
import com.norterix.ideasconnector.backend.hbean.Connector;
import com.norterix.ideasconnector.backend.hbean.Driver;
import com.norterix.ideasconnector.backend.hbean.DriverType;
import com.norterix.ideasconnector.common.bean.ClassNameBean;
import com.norterix.ideasconnector.common.bean.ConnectorBean;
import com.norterix.ideasconnector.common.bean.DriverTypeBean;
import com.norterix.ideasconnector.common.errorhandling.ConnectorException;
import com.norterix.ideasconnector.drivers.ib.HRBrokerageDriver;
import com.norterix.ideasconnector.drivers.ib.TargetBrokerageDriver;
import com.engiweb.logger.ILogger;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.Paging;
import com.engiweb.toolkit.common.BackendException;
import com.engiweb.toolkit.rest.bean.RestResponse;
import com.ibm.RestClientFactory;
import com.ibm.ib.interfaces.IBrokerageLanguagePackServices;
import com.ibm.ib.interfaces.IBrokerageTargetProfileJarServices;
import com.ibm.igi.connector.backend.dao.EntitySchemaMapLoader;
import com.ibm.igi.ib.bean.TargetProfile;
import com.ibm.igi.ib.scim.client.TargetSchemaCache;
import com.ibm.itim.util.encryption.EncryptionException;
import com.ibm.utility.MultipartBody;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

public class ClassNameDAO extends ConnectorAbstractDAO {

    public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5725-T18\n(C)Copyright IBM Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    public ClassNameDAO(ILogger logger) {
        super(logger);
    }

    /**
     * Converts the filter bean into criteria and orders the results by name. A null filter is
     * replaced by an empty bean before conversion.
     */
    @SuppressWarnings("unchecked")
    public BeanList<ClassNameBean> find(ClassNameBean classNameBean, Paging p) throws BackendException {
        if (classNameBean == null)
            classNameBean = new ClassNameBean();
        ClassName className = (ClassName) converter.AB2HB(classNameBean);
        className.addOrder("name", 0);
        BeanList<ClassNameBean> result = (BeanList<ClassNameBean>) converter.list2BeanList(cntSQL.cmdHome.findByCriteria(className, p));
        return result;
    }

    /**
     * Uses the same criteria and name ordering as find, but without paging, so every matching row
     * comes back in one list.
     */
    @SuppressWarnings("unchecked")
    public BeanList<ClassNameBean> findAll(ClassNameBean classNameBean) throws BackendException {
        if (classNameBean == null)
            classNameBean = new ClassNameBean();
        ClassName className = (ClassName) converter.AB2HB(classNameBean);
        className.addOrder("name", 0);
        return (BeanList<ClassNameBean>) converter.list2BeanList(cntSQL.cmdHome.findByCriteria(className));
    }

    /**
     * Requires a new bean, meaning no id, that has a name. If the name is already taken, the
     * stored record gets the suffix _1; inserting HR twice stores HR and then HR_1.
     */
    @SuppressWarnings("unchecked")
    public ClassNameBean insert(ClassNameBean classNameBean) throws BackendException {
        if (classNameBean == null) {
            throw new ConnectorException(6004);
        } else if (classNameBean.getId() != null) {
            throw new ConnectorException(6005);
        } else if (classNameBean.getName() == null) {
            throw new ConnectorException(6006);
        }
        ClassName className = new ClassName();
        className.setName(classNameBean.getName());
        // An exact-name query; any hit marks the new record for renaming.
        List listIdenticalNames = cntSQL.cmdHome.findByCriteria(className);
        Boolean rename = false;
        if (listIdenticalNames != null && !listIdenticalNames.isEmpty()) {
            rename = true;
        }

        DriverType driverType = new DriverType();
        driverType.setId(classNameBean.getDriverType_id());
        List<DriverType> listDriverTypes;
        listDriverTypes = (List<DriverType>) cntSQL.cmdHome.findByCriteria(driverType);

        // Takes the first driver type matching the bean's driverType_id and sets it as the
        // record's driver type relation.
        driverType = listDriverTypes.get(0);

        ClassName classNameReal = (ClassName) converter.AB2HB(classNameBean);
        if (rename)
            classNameReal.setName(classNameBean.getName() + "_1");
        classNameReal.setDriverType(driverType);
        // The account and user flags are set again after conversion, before saving. The saved
        // persistence bean is converted back with the id it was given.
        classNameReal.setIsAccount(classNameBean.getIsAccount());
        classNameReal.setIsUser(classNameBean.getIsUser());
        classNameReal = (ClassName) cntSQL.cmdHome.saveORupdate(classNameReal);
        return (ClassNameBean) converter.HB2AB(classNameReal);
    }

    /**
     * Deletes by id when one is set, otherwise by name. A record that cannot be found is skipped
     * without error.
     */
    public void delete(ClassNameBean classNameBean) throws BackendException {
        if (classNameBean == null) {
            throw new ConnectorException(6008);
        } else if (classNameBean.getId() == null) {
            if (classNameBean.getName() == null) {
                throw new ConnectorException(6009);
            }
            ClassName logicalBean = new ClassName();
            logicalBean.setName(classNameBean.getName());
            // checkID with false fills the bean from the stored row. An id above 0 shows that a
            // row matched the name.
            logicalBean = (ClassName) cntSQL.cmdHome.checkID(logicalBean, false);
            if (logicalBean.getId() > 0) {
                cntSQL.cmdHome.delete(logicalBean);
            }
        } else {
            ClassName physicalBean = new ClassName();
            physicalBean.setId(classNameBean.getId());
            physicalBean = (ClassName) cntSQL.cmdHome.checkID(physicalBean, false);
            // only delete when a stored record was found
            if (physicalBean.getName() != null) {
                cntSQL.cmdHome.delete(physicalBean);
            }
        }
    }

    /**
     * Requires both id and name. The name lookup rejects the change with 6010 when a different
     * record already owns the name. For example, renaming id 5 to a name held by id 7 fails, while
     * saving id 5 under its own name passes.
     */
    public ClassNameBean modify(ClassNameBean classNameBean) throws BackendException {
        if (classNameBean == null) {
            throw new ConnectorException(6001);
        } else if (classNameBean.getId() == null) {
            throw new ConnectorException(6002);
        } else if (classNameBean.getName() == null) {
            throw new ConnectorException(6003);
        } else {
            ClassName physicalBean = new ClassName();
            physicalBean.setId(classNameBean.getId());
            physicalBean = (ClassName) cntSQL.cmdHome.checkID(physicalBean, true);
            ClassName logicalBean = new ClassName();
            logicalBean.setName(classNameBean.getName());
            logicalBean = (ClassName) cntSQL.cmdHome.checkID(logicalBean, false);
            // The boxed id is unboxed with longValue so the two ids are compared as numbers.
            if (logicalBean.getId() > 0 && logicalBean.getId() != classNameBean.getId().longValue()) {
                throw new ConnectorException(6010);
            }
            return (ClassNameBean) converter.HB2AB((ClassName) cntSQL.cmdHome.saveORupdate(converter.AB2HB(classNameBean)));
        }
    }

    /**
     * Finds connectors whose destination driver references the given class name. The class name
     * must have a value, and the optional connector bean adds further criteria.
     */
    @SuppressWarnings("unchecked")
    public BeanList<ConnectorBean> findClassNameWork(ConnectorBean workBean, ClassNameBean classNameBean, Paging p) throws BackendException {
        if (classNameBean == null) {
            throw new ConnectorException(6011);
        } else if (classNameBean.getValue() == null) {
            throw new ConnectorException(6012);
        } else {
            if (workBean == null)
                workBean = new ConnectorBean();
            Connector work = (Connector) converter.AB2HB(workBean);
            ClassName className = (ClassName) converter.AB2HB(classNameBean);
            Driver driver = new Driver();
            driver.setClassNameRef(className);
            work.setDriverDestination(driver);

            return (BeanList<ConnectorBean>) converter.list2BeanList(cntSQL.cmdHome.findByCriteria(work));
        }
    }

    /**
     * Passes the raw attribute map file content to EntitySchemaMapLoader, which processes it.
     */
    public void importAttributeMapping(byte[] attrMapFileContent) throws BackendException {
        EntitySchemaMapLoader esmLoader = new EntitySchemaMapLoader(logger);
        esmLoader.process(attrMapFileContent);
    }

    public void importLanguagePack(File languagePackFileName) throws BackendException {
        IBrokerageLanguagePackServices ibServicesClient = (IBrokerageLanguagePackServices) RestClientFactory
                .getIBClient(IBrokerageLanguagePackServices.class);
        try {
            MultipartBody mBody = new MultipartBody();
            // The file is sent as the multipart field named file through the brokerage REST
            // client.
            mBody.add("file", languagePackFileName);
            ibServicesClient.importLanguagePack(mBody);
        } catch (IOException ioException) {
            throw new BackendException(0);
        } catch (Exception e) {
            // A timeout wrapped as the cause becomes code 408. A BackendException passes through
            // unchanged, and anything else becomes code 0.
            if (e.getCause() instanceof SocketTimeoutException) {
                throw new BackendException(408);
            } else if (e instanceof BackendException) {
                throw e;
            } else {
                throw new BackendException(0);
            }
        }
    }

    public void importProfile(File profileFileName, DriverTypeBean driverTypeBean) throws BackendException {
        IBrokerageTargetProfileJarServices ibServicesClient = (IBrokerageTargetProfileJarServices) RestClientFactory
                .getIBClient(IBrokerageTargetProfileJarServices.class);
        try {
            MultipartBody mBody = new MultipartBody();
            mBody.add("file", profileFileName);
            RestResponse<ArrayList<TargetProfile>> restResponse = ibServicesClient.importProfile(mBody);
            // The service answers with the profiles found in the uploaded archive, and each one is
            // processed in turn below.
            ArrayList<TargetProfile> bl = restResponse.getResponse();

            for (TargetProfile profile : bl) {
                String targetType = profile.getTargetType();

                // An unsaved driver type, one with an id of 0 or below, is inserted through a
                // DriverDAO sharing this DAO's connection; the stored type, with its id, is the one
                // the later steps (and the next profiles) use.
                if (driverTypeBean.getId() <= 0) {
                    DriverDAO driverDAO = new DriverDAO(logger);
                    driverDAO.setDAO(this);
                    driverTypeBean = driverDAO.insertDriverType(driverTypeBean);
                }
                // Evicts any cached schema held under this profile id before its class name is
                // updated or created.
                TargetSchemaCache cache = TargetSchemaCache.getInstance();
                cache.removeSchema(profile.getId());

                // Check if there is an existing classname with ID profileRef
                ClassNameBean cBean = new ClassNameBean();
                cBean.setProfileRef(profile.getId());
                // Unpaged lookup by profileRef. When a match exists, only its driver type is
                // changed through modify, so its name and driver class value are kept.
                BeanList<ClassNameBean> cExistingBeans = find(cBean, null);
                if (cExistingBeans != null && cExistingBeans.size() > 0) {
                    cBean = cExistingBeans.get(0);
                    cBean.setDriverType_id(driverTypeBean.getId());
                    modify(cBean);
                } else {
                    // No class name exists yet, so a new one is built. It is marked non-system and
                    // non-default, takes the profile's name and is bound to the stored driver
                    // type.
                    cBean = new ClassNameBean();
                    cBean.setProfileRef(profile.getId());
                    cBean.setName(profile.getName());
                    cBean.setDriverType_id(driverTypeBean.getId());
                    cBean.setIsSystem(Long.valueOf("0"));
                    cBean.setIsDefault(Long.valueOf("0"));

                    // A target type of Managed, in any case, gets the target driver and is flagged
                    // as account, not user. Every other type gets the HR driver and is flagged as
                    // user, not account.
                    if (targetType.equalsIgnoreCase("Managed")) {
                        cBean.setValue(TargetBrokerageDriver.class.getName());
                        cBean.setIsAccount(Long.valueOf("1"));
                        cBean.setIsUser(Long.valueOf("0"));
                    } else {
                        cBean.setValue(HRBrokerageDriver.class.getName());
                        cBean.setIsAccount(Long.valueOf("0"));
                        cBean.setIsUser(Long.valueOf("1"));
                    }
                    // Goes through insert, so a name clash gives the new record the _1 suffix.
                    insert(cBean);
                }
            }
        } catch (IOException ioException) {
            throw new BackendException(0);
        } catch (Exception e) {
            // Every failure is logged before it is mapped. A timeout cause becomes 408, an
            // EncryptionException becomes 401, a BackendException passes unchanged, and anything
            // else becomes code 0 with its localized message.
            logger.error(e);
            if (e.getCause() instanceof SocketTimeoutException) {
                throw new BackendException(408);
            } else if (e instanceof EncryptionException) {
                throw new BackendException(401);
            } else if (e instanceof BackendException) {
                throw e;
            } else {
                throw new BackendException(0, e.getLocalizedMessage());
            }
        }
    }
}

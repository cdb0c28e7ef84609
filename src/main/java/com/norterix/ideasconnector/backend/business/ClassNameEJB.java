package com.norterix.ideasconnector.backend.business;

import com.norterix.ideasconnector.backend.InitConfig;
import com.norterix.ideasconnector.backend.dao.ClassNameDAO;
import com.norterix.ideasconnector.backend.dao.DriverDAO;
import com.norterix.ideasconnector.common.bean.ClassNameBean;
import com.norterix.ideasconnector.common.bean.ConnectorBean;
import com.norterix.ideasconnector.common.bean.DriverTypeBean;
import com.norterix.ideasconnector.common.errorhandling.ConnectorException;
import com.norterix.ideasconnector.common.interfaces.local.ClassNameLocal;
import com.norterix.ideasconnector.common.interfaces.remote.ClassNameRemote;
import com.norterix.ideasconnector.drivers.interfaces.Driver;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.Paging;
import com.engiweb.toolkit.business.interceptors.AuthInterceptor;
import com.engiweb.toolkit.business.interceptors.AuthorizedBy;
import com.engiweb.toolkit.business.interceptors.Interceptor;
import com.engiweb.toolkit.common.BackendException;
import com.engiweb.toolkit.common.Log;
import com.engiweb.toolkit.common.enums.IdeasApplications;
import com.engiweb.toolkit.utility.ExceptionChecker;
import com.ibm.RestClientFactory;
import com.ibm.ib.interfaces.IBrokerageTargetProfileServices;

import java.io.File;
import java.util.Arrays;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.ejb.Stateless;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.interceptor.Interceptors;

import org.reflections.Reflections;

@Stateless(name = "connector.ClassNameEJB")
@TransactionManagement(TransactionManagementType.BEAN)
@Interceptors({ Interceptor.class, AuthInterceptor.class })
public class ClassNameEJB extends ConnectorAbstractEJB implements ClassNameRemote, ClassNameLocal {
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5725-T18\n(C)Copyright Example Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	/**
	 * Ejb method.This method retrieve all the target connectors and DWP profiles paginating the results.
	 *
	 * @param classNameBean
	 * @param paging
	 *            limit results paging
	 * @param token
	 *            wtoken
	 * @param realm
	 *            realm
	 * @return BeanList HashTable to iterate on resulting bean
	 * @throws BackendException
	 */
	@Override
	@AuthorizedBy(auths = { "Connectors/FIND_CONNECTOR" })
	public BeanList<ClassNameBean> find(ClassNameBean classNameBean, Paging paging, String token, String realm) throws BackendException {
		// Every method follows the same pattern: open a connection as the current user, run one
		// DAO call, close it; any failure is handed to ExceptionChecker and rethrown as a generic
		// BackendException(0).
		ClassNameDAO dao = new ClassNameDAO(getLogger(null));
		try {
			dao.setConnection(true, this.dbUser, getReadToken().getLastModUser(), null, this.getApplication());
			BeanList<ClassNameBean> result = dao.find(classNameBean, paging);
			dao.closeConnection();
			return result;
		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, Log.getLog(this.dbUser, IdeasApplications.CONNECTORS));
			throw new BackendException(0);
		}
	}

	/**
	 * EJB function to retrieve all the target connectors and DWP profiles
	 *
	 * @param classNameBean
	 * @param token
	 *            wtoken
	 * @param realm
	 *            realm
	 * @return BeanList list of all the configured connector or DWP profile
	 * @throws BackendException
	 */
	@Override
	@AuthorizedBy(auths = { "Connectors/FIND_CONNECTOR" })
	public BeanList<ClassNameBean> findAll(ClassNameBean classNameBean, String token, String realm) throws BackendException {
		ClassNameDAO dao = new ClassNameDAO(getLogger(null));
		try {
			dao.setConnection(true, this.dbUser, getReadToken().getLastModUser(), null, this.getApplication());
			BeanList<ClassNameBean> result = dao.findAll(classNameBean);
			dao.closeConnection();
			return result;
		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, Log.getLog(this.dbUser, IdeasApplications.CONNECTORS));
			throw new BackendException(0);
		}
	}

	/**
	 * EJB to insert a target connector or DWP profile
	 *
	 * @param classNameBean
	 * @param token
	 *            wtoken
	 * @param realm
	 *            realm
	 * @return ClassNameBean connector or DWP profile inserted
	 * @throws BackendException
	 */
	@Override
	@AuthorizedBy(auths = { "Connectors/MODIFY_CONNECTOR" })
	public ClassNameBean insert(ClassNameBean classNameBean, String token, String realm) throws BackendException {
		ClassNameDAO dao = new ClassNameDAO(getLogger(null));
		try {
			dao.setConnection(true, this.dbUser, getReadToken().getLastModUser(), null, this.getApplication());
			ClassNameBean result = dao.insert(classNameBean);
			dao.closeConnection();
			return result;
		} catch (Exception ex) {
			// Only a ConnectorException with code 6007 keeps its own code for the caller; every
			// other insert failure becomes BackendException(0), and unlike the other methods it
			// does not go through ExceptionChecker.
			dao.rollback(true);
			if (ex instanceof ConnectorException) {
				int errorCode = ((ConnectorException)ex).getErrorCode();
				if(errorCode==6007){
					throw new BackendException(6007);
				}
			}
			
			throw new BackendException(0);
		}
	}

	/**
	 * EJB function to delete the selected target connector or DWP profile
	 *
	 * @param classNameBean
	 * @param token
	 *            wtoken
	 * @param realm
	 *            realm
	 * @throws BackendException
	 */
	@Override
	@AuthorizedBy(auths = { "Connectors/MODIFY_CONNECTOR" })
	public void delete(ClassNameBean classNameBean, String token, String realm) throws BackendException {
		ClassNameDAO dao = new ClassNameDAO(getLogger(null));
		try {
			dao.setConnection(true, this.dbUser, getReadToken().getLastModUser(), null, this.getApplication());
			dao.delete(classNameBean);
			dao.closeConnection();
		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, Log.getLog(this.dbUser, IdeasApplications.CONNECTORS));
			throw new BackendException(0);
		} 

		//perform Service calls outside the transaction

		if (classNameBean.isIBProfile()) {
			IBrokerageTargetProfileServices client = (IBrokerageTargetProfileServices)RestClientFactory.getIBClient(IBrokerageTargetProfileServices.class);
			client.removeTargetProfile(classNameBean.getProfileRef());
		}
	}

	/**
	 * EJB function to modify the target connector or DWP profile
	 *
	 * @param classNameBean
	 * @param token
	 *            wtoken
	 * @param realm
	 *            realm
	 * @return ClassNameBean connector or DWP profile modified
	 * @throws BackendException
	 */
	@Override
	@AuthorizedBy(auths = { "Connectors/MODIFY_CONNECTOR" })
	public ClassNameBean modify(ClassNameBean classNameBean, String token, String realm) throws BackendException {
		ClassNameDAO dao = new ClassNameDAO(getLogger(null));
		try {
			dao.setConnection(true, this.dbUser, getReadToken().getLastModUser(), null, this.getApplication());
			ClassNameBean result = dao.modify(classNameBean);
			dao.closeConnection();
			return result;
		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, Log.getLog(this.dbUser, IdeasApplications.CONNECTORS));
			throw new BackendException(0);
		}
	}

	/**
	 * EJB to search the list of connectors/work using a target connector or a DWP profile and return the paged result
	 *
	 * @param workBean
	 * @param classNameBean
	 * @param paging
	 * @param token
	 *            wtoken
	 * @param realm
	 *            realm
	 * @return BeanList<ConnectorBean>
	 * @throws BackendException
	 */
	@Override
	@AuthorizedBy(auths = { "Connectors/FIND_CONNECTOR" })
	public BeanList<ConnectorBean> findClassNameWork(ConnectorBean workBean, ClassNameBean classNameBean, Paging paging, String token, String realm) throws BackendException {
		ClassNameDAO dao = new ClassNameDAO(getLogger(null));
		try {
			dao.setConnection(true, this.dbUser, getReadToken().getLastModUser(), null, this.getApplication());
			BeanList<ConnectorBean> result = dao.findClassNameWork(workBean, classNameBean, paging);
			dao.closeConnection();
			return result;
		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, Log.getLog(this.dbUser, IdeasApplications.CONNECTORS));
			throw new BackendException(0);
		}
	}

	/**
	 * EJB function to import the profiles set
	 * 
	 * @param file
	 *            profile files to import
	 * @param driverTypeBean
	 *            driver bean corresponding to the target
	 * @param token
	 *            wtoken
	 * @param realm
	 *            realm
	 * @throws BackendException
	 */
	@Override
	@AuthorizedBy(auths = { "Connectors/MODIFY_CONNECTOR" })
	public void importProfile(File file, DriverTypeBean driverTypeBean, String token, String realm) throws BackendException {
		ClassNameDAO dao = new ClassNameDAO(getLogger(null));
		try {
			dao.setConnection(true, this.dbUser, getReadToken().getLastModUser(), null, this.getApplication());
			dao.importProfile(file, driverTypeBean);
			dao.closeConnection();
		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, Log.getLog(this.dbUser, IdeasApplications.CONNECTORS));
			throw new BackendException(0);
		}
	}

	/**
	 * EJB function to import the languages pack
	 * 
	 * @param file
	 *            language pack file to import
	 * @param token
	 *            wtoken
	 * @param realm
	 *            realm
	 * @throws BackendException
	 */
	@Override
	@AuthorizedBy(auths = { "Connectors/MODIFY_CONNECTOR" })
	public void importLanguagePack(File file, String token, String realm) throws BackendException {
		ClassNameDAO dao = new ClassNameDAO(getLogger(null));
		try {
			dao.setConnection(true, this.dbUser, getReadToken().getLastModUser(), null, this.getApplication());
			dao.importLanguagePack(file);
			dao.closeConnection();
		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, Log.getLog(this.dbUser, IdeasApplications.CONNECTORS));
			throw new BackendException(0);
		}
	}

	/**
	 * EJB function to import the attribute mapping
	 * 
	 * @param fileContent
	 *            attribute mapping content
	 * @param token
	 *            wtoken
	 * @param realm
	 *            realm
	 * @throws BackendException
	 */
	@Override
	@AuthorizedBy(auths = { "Connectors/MODIFY_CONNECTOR" })
	public void importAttributeMapping(byte[] fileContent, String token, String realm) throws BackendException {
		ClassNameDAO dao = new ClassNameDAO(getLogger(null));
		try {
			dao.setConnection(true, this.dbUser, getReadToken().getLastModUser(), null, this.getApplication());
			dao.importAttributeMapping(fileContent);
			dao.closeConnection();
		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, Log.getLog(this.dbUser, IdeasApplications.CONNECTORS));
			throw new BackendException(0);
		}
	}

    /**
     * EJB function to create a new driver type
     *
     * @param driverTypeBean
     *            A bean containing the new driver type
     * @return DriverTypeBean The new driver type
     * @throws BackendException
     */
    @Override
	@AuthorizedBy(auths = { "Connectors/MODIFY_CONNECTOR" })
    public DriverTypeBean insertDriverType(DriverTypeBean driverTypeBean, String token, String realm) throws BackendException {
        DriverDAO dao = new DriverDAO(getLogger(null));
        try {
            dao.setConnection(true, this.dbUser, getReadToken().getLastModUser(), null, this.getApplication());
            driverTypeBean = dao.insertDriverType(driverTypeBean);
            dao.closeConnection();
        } catch (ConnectorException ex) {
			dao.rollback(true);
			throw ex;
		} catch (Exception ex) {
            ExceptionChecker.check(ex, dao, Log.getLog(this.dbUser, IdeasApplications.CONNECTORS));
            throw new BackendException(0);
        }
        return driverTypeBean;
    }

    /**
     * EJB function to modify the driver type
     *
     * @param driverTypeBean
     *            A DriverTypeBean with the configuration for the driver type
     * @throws BackendException
     */
    @Override
	@AuthorizedBy(auths = { "Connectors/MODIFY_CONNECTOR" })
    public void modifyDriverType(DriverTypeBean driverTypeBean, String token, String realm) throws BackendException {
        DriverDAO dao = new DriverDAO(getLogger(null));
        try {
            dao.setConnection(true, this.dbUser, getReadToken().getLastModUser(), null, this.getApplication());
            dao.modifyDriverType(driverTypeBean);
            dao.closeConnection();
        } catch (Exception ex) {
            ExceptionChecker.check(ex, dao, Log.getLog(this.dbUser, IdeasApplications.CONNECTORS));
            throw new BackendException(0);
        }
    }

	
	/**
     * EJB function to delete a driver type
     *
     * @param driverTypeBean
     *            The driver type to delete
     * @throws BackendException
     */
    @Override
	@AuthorizedBy(auths = { "Connectors/MODIFY_CONNECTOR" })
    public void deleteDriverType(DriverTypeBean driverTypeBean, String token, String realm) throws BackendException {
        DriverDAO dao = new DriverDAO(getLogger(null));
        try {
            dao.setConnection(true, this.dbUser, getReadToken().getLastModUser(), null, this.getApplication());
            dao.deleteDriverType(driverTypeBean);
            dao.closeConnection();
        } catch (Exception ex) {
            ExceptionChecker.check(ex, dao, Log.getLog(this.dbUser, IdeasApplications.CONNECTORS));
            throw new BackendException(0);
        }
    }   
    
    /**
	 * EJB load the custom driver classes not yet used by any target connector or DWP profile
	 * @param token
	 *            wtoken
	 * @param realm
	 *            realm
	 * @return map of class name to driver class
	 * @throws BackendException
     */
    @Override
    @SuppressWarnings({ "rawtypes", "unchecked" })
	@AuthorizedBy(auths = { "Connectors/FIND_CONNECTOR" })
    public Map<String,Class> getAvailableCustomDriverClass(String token, String realm) throws BackendException {
    	// Result holds custom driver classes found on the classpath whose canonical name is not
    	// already the value of any stored ClassNameBean; a TreeMap keeps the names sorted.
    	try {
    		 Map<String,Class> mapCustomDriver = new TreeMap<String,Class>();
    		 Map<String,Class> mapDriverClass = getCustomDriverClass();

 			Collection<String> keys = mapDriverClass.keySet();
 			Map<String, String> map = getUsedDriverClass(token, realm);
 			for (String className : keys) {
 				if (!map.containsKey(className)) {
 					mapCustomDriver.put(className, mapDriverClass.get(className));
 				}
 			}

		     return mapCustomDriver;
		} catch (BackendException e) {
			throw e;
		} catch (Exception e) {
			 throw new BackendException(0, e.getMessage());
		}
    }
    
    // Scans each comma-separated package prefix from CUSTOM_DRIVER_LOCATION, for example
    // "com.custom,com.acme" gives two prefixes, and maps every Driver subtype by canonical name. A
    // null location setting makes split throw here.
    private Map<String,Class> getCustomDriverClass() throws Exception{
    	Map<String,Class> driverClass = new TreeMap<String,Class> ();
    	String s = InitConfig.getCUSTOM_DRIVER_LOCATION();
    	List<String> sList = Arrays.asList(s.split(","));
    	Reflections reflections = new Reflections(sList.toArray());
        Set<Class<? extends Driver>> classes = reflections.getSubTypesOf(Driver.class);  
        for (Class<? extends Driver> class1 : classes) {
        	System.out.println("#### class name: " + class1.getCanonicalName());
			driverClass.put(class1.getCanonicalName(), class1); 

       	}
        return driverClass;
    }
    
    private Map<String, String> getUsedDriverClass (String token, String realm) throws  BackendException {
   	 Map<String, String> mapClass = new Hashtable<String, String>();
   	 
   	 // Null filter and null paging are passed to find to fetch every configured target connector
   	 // or profile.
   	 BeanList<ClassNameBean> bl = find(null, null, token, realm);
   	 Iterator<ClassNameBean> it = bl.iterator();
   	 while(it.hasNext()) {
   		 ClassNameBean bean = it.next();
   		 String dClass = bean.getValue();
   		 // Only the keys matter; the map acts as a set of class names already in use.
   		 mapClass.put(dClass,dClass);
   	 }
   	 return mapClass;
   }
    
}

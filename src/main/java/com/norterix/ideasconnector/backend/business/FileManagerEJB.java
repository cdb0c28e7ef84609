package com.norterix.ideasconnector.backend.business;

import com.norterix.ideasconnector.backend.dao.FileManagerDAO;
import com.norterix.ideasconnector.common.bean.FileManagerBean;
import com.norterix.ideasconnector.common.interfaces.local.FileManagerLocal;
import com.norterix.ideasconnector.common.interfaces.remote.FileManagerRemote;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.Paging;
import com.engiweb.toolkit.business.interceptors.AuthInterceptor;
import com.engiweb.toolkit.business.interceptors.AuthorizedBy;
import com.engiweb.toolkit.business.interceptors.Interceptor;
import com.engiweb.toolkit.common.BackendException;

import java.util.List;

import javax.ejb.Stateless;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.interceptor.Interceptors;

/**
 * Session Bean implementation class FileManagerEJB
 */
@Interceptors({Interceptor.class,AuthInterceptor.class })
@Stateless(name = "connector.FileManagerEJB")
@TransactionManagement(TransactionManagementType.BEAN)
public class FileManagerEJB extends ConnectorAbstractEJB implements FileManagerRemote, FileManagerLocal {

	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" +
			"5725-T18\n" +
			"(C)Copyright IBM Corp. 2014-2016.\n" +
			"US Government Users Restricted Rights - Use, duplication or\n" +
			"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n" +
			"\n";

	/** 
	 * Returns the root of the file manager
	 * 
	 * @param resourceList the resources to consider
	 * @param token a token
	 * @param realm a realm (optional)
	 * @return the root bean
	 * @throws BackendException
	 */
	@Override
	@AuthorizedBy(auths={"Connectors/FIND_CONNECTOR","Connectors/FIND_FM"})
	public FileManagerBean getRoot(List<String> resourceList, String token, String realm) throws BackendException {

		// creo l'oggetto di gestione del database
		FileManagerDAO dao = new FileManagerDAO(this.getLogger(null));
		// No connection is set or closed here. The DAO is called directly, and whatever it throws
		// propagates without being wrapped.
		FileManagerBean result = dao.getRoot(resourceList);
		return result;
	}

	/** 
	 * Lists the content of the given entry
	 * 
	 * @param bean the entry to open
	 * @param resourceList the resources to consider
	 * @param paging paging informations
	 * @param token a token
	 * @param realm a realm (optional)
	 * @return the entries found
	 * @throws BackendException
	 */
	@Override
	@AuthorizedBy(auths={"Connectors/FIND_CONNECTOR"})
	public BeanList<FileManagerBean> open(FileManagerBean bean,List<String> resourceList,
			Paging paging, String token, String realm) throws BackendException {

		// creo l'oggetto di gestione del database
		FileManagerDAO dao = new FileManagerDAO(this.getLogger(null));
		// Paging is passed through unchanged. The DAO limits the entries returned.
		BeanList<FileManagerBean> result = dao.open(bean,resourceList,paging);
		return result;
	}

	/** 
	 * Renames the given entry
	 * 
	 * @param bean the entry to rename
	 * @param resourceList the resources to consider
	 * @param token a token
	 * @param realm a realm (optional)
	 * @throws BackendException
	 */
	@Override
	@AuthorizedBy(auths={"Connectors/FIND_CONNECTOR"})
	public void rename(FileManagerBean bean, List<String> resourceList, String token,String realm) throws BackendException {

		// creo l'oggetto di gestione del database
		FileManagerDAO dao = new FileManagerDAO(this.getLogger(null));
		// The same resource list given to getRoot and open must be passed here so the DAO judges
		// the same scope.
		dao.rename(bean,resourceList);
	}

	// Upload and the methods below carry no @AuthorizedBy, unlike getRoot, open and rename. Only
	// the class-level interceptors run for them.
	@Override
	public void upload(FileManagerBean fileToUpload,
			FileManagerBean pathWhereUpload,List<String> resourceList, String token, String realm)
					throws BackendException {
		// creo l'oggetto di gestione del database
		FileManagerDAO dao = new FileManagerDAO(this.getLogger(null));
		dao.upload(fileToUpload,pathWhereUpload, resourceList);
	}

	@Override
	public void createDirectory(FileManagerBean fileToCreate,
			FileManagerBean pathWhereUpload,List<String> resourceList, String token, String realm)
					throws BackendException {
		// creo l'oggetto di gestione del database
		FileManagerDAO dao = new FileManagerDAO(this.getLogger(null));
		// Here pathWhereUpload names the entry under which the directory is created.
		dao.createDirectory(fileToCreate,pathWhereUpload,resourceList);
	}

	@Override
	public byte[] download(BeanList<FileManagerBean> filesToDownload,
			List<String> resourceList, String token, String realm)
					throws BackendException {
		// creo l'oggetto di gestione del database
		FileManagerDAO dao = new FileManagerDAO(this.getLogger(null));
		byte ret[]=null;
		// The initial null is overwritten at once. The caller gets exactly the DAO's bytes for the
		// whole list, null included.
		ret = dao.download(filesToDownload,resourceList);
		return ret;
	}

	@Override
	public boolean isAllowed(FileManagerBean bean,
			List<String> resourcesList, String token, String realm)
					throws BackendException {
		// creo l'oggetto di gestione del database
		FileManagerDAO dao = new FileManagerDAO(this.getLogger(null));
		// The DAO's answer is returned as is, with no extra check in this bean.
		return dao.isAllowed(bean, resourcesList);
	}

	@Override
	public void delete(FileManagerBean fileToUpload,List<String> resourceList, String token,
			String realm) throws BackendException {
		// creo l'oggetto di gestione del database
		FileManagerDAO dao = new FileManagerDAO(this.getLogger(null));
		// Despite its name, fileToUpload is the entry being deleted.
		dao.delete(fileToUpload, resourceList);
	}


}

package com.norterix.ideasconnector.common.interfaces;

import com.norterix.ideasconnector.common.bean.FileManagerBean;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.Paging;
import com.engiweb.toolkit.common.BackendException;

import java.util.List;

/**
 * File Manager interface
 */
public interface IFileManager {
	
	/**
	 * Explicit public and final here repeat what every interface field already is. It is the same
	 * licence text as the sibling interfaces.
	 */
	public final String COPYRIGHT = "Licensed Materials - Property of Example Ltd\n5725-T18\n(C)Copyright Example Ltd. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Ltd.\n\n";
	
	
	/**
	 * Get root folder
	 * @param bePath list of item path     
	 * @param locale  locale
	 * @param pwd password
	 * @return a Bean File Manager 
	 * @throws BackendException if there are problems
	 */
	public FileManagerBean getRoot(List<String> bePath,String locale, String pwd) throws BackendException;

	/**
	 * Open a folder and return a content
	 * @param drive drive entity
	 * @param bePath list of paths
	 * @param paging page
	 * @param locale locale
	 * @param pwd password
	 * @return a bean list containing all hierarchical sub-elements contained in the selected folder 
	 * @throws BackendException if there are problems
	 */
	public BeanList<FileManagerBean> open(FileManagerBean drive, List<String> bePath,Paging paging,String locale, String pwd) throws BackendException;
	
	
	/**
	 * Rename the selected item
	 * @param fileManagerBean 
	 * @param paths list of item path 
	 * @param newName 
	 * @param pwd password
	 * @throws BackendException if there are problems
	 */
	public void rename(FileManagerBean fileManagerBean,					
						List<String> paths, String newName, String pwd)  throws BackendException;	
	
	
	/**
	 * Template method to check if the item can be opened on not 
	 * @param fileManagerBean 
	 * @param paths list of item path 
	 * @param locale locale
	 * @param pwd password
	 * @return is allowed to open the item (Maybe dependent by permissions)
	 * @throws BackendException if there are problems
	 */
	public boolean isAllowed(FileManagerBean fileManagerBean,
						List<String> paths, String locale, String pwd) throws BackendException;
	
	
	/**
	 * upload the selected item to the remote path
	 * @param fileManagerBean item to upload
	 * @param pathTarget remote path 
	 * @param paths
	 * @param locale locale
	 * @param pwd
	 * @throws BackendException exception
	 */
	public void upload(FileManagerBean fileManagerBean, FileManagerBean pathTarget,
						List<String> paths, String locale, String pwd) throws BackendException;


	/**
	 * delete the selected item from the path
	 * @param fileManagerBean item to delete
	 * @param paths
	 * @param locale locale
	 * @param pwd
	 * @throws BackendException exception
	 */
	public void delete(FileManagerBean fileManagerBean,List<String> paths, String locale, String pwd) throws BackendException;


	/**
	 * download the file(s) selected (can be more than one)
	 * @param fileManagerBeans one or more files to download
	 * @param paths
	 * @param locale
	 * @param pwd
	 * @return return the zip or archive containing all or one of the downloaded elements
	 * @throws BackendException exception
	 */
	public byte[] download(BeanList<FileManagerBean> fileManagerBeans,
							 List<String> paths, String locale, String pwd) throws BackendException;


	/**
	 * Create a new directory
	 * @param fileManagerAdd
	 * @param fileAddManagerDirectory
	 * @param paths
	 * @param locale
	 * @param pwd
	 * @throws BackendException exception
	 */
	public void createDirectory(FileManagerBean fileManagerAdd,FileManagerBean fileAddManagerDirectory,
								List<String> paths, String locale, String pwd) throws BackendException;
}

/*
 * Carries one entry of a server directory listing to the file manager view, together with the new
 * name for a rename. Every property is a plain field with a getter and setter, and none is derived
 * from another. So the plain and encoded names, the display strings and the Date must be filled
 * consistently by whoever builds the bean.
 */
package com.norterix.ideasconnector.common.bean;

import com.engiweb.toolkit.common.FrontendBean;

import java.util.Date;

/**
 * A file or folder on the server as shown by the file manager. The encoded names are the
 * URL-encoded forms of the plain ones.
 */
public class FileManagerBean extends FrontendBean {

	private static final long serialVersionUID = 3145537072850509792L;

	private String fileName;
	private String pathName;
	private String directoryName;
	/**
	 * The name to rename to.
	 */
	private String newFileName;
	/**
	 * The bean does no encoding itself, so these go out of date if a plain name is changed without
	 * setting its encoded form again.
	 */
	private String fileNameEncoded;
	private String pathNameEncoded;
	private String directoryNameEncoded;
	/**
	 * Size and date as shown to the user.
	 */
	private String fileSize;
	private String fileDate;
	/**
	 * Kept beside fileDate as a real Date, which can be compared and sorted, whereas fileDate is
	 * text for display.
	 */
	private Date date;
	/**
	 * "DIR" for a folder, otherwise the lower-case extension.
	 */
	private String fileType;
	/**
	 * Boxed and null until set; it overlaps fileType being "DIR", and this class does not keep the
	 * two in agreement.
	 */
	private Boolean directory;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getPathName() {
		return pathName;
	}

	public void setPathName(String pathName) {
		this.pathName = pathName;
	}

	public String getDirectoryName() {
		return directoryName;
	}

	public void setDirectoryName(String directoryName) {
		this.directoryName = directoryName;
	}

	public String getNewFileName() {
		return newFileName;
	}

	public void setNewFileName(String newFileName) {
		this.newFileName = newFileName;
	}

	public String getFileNameEncoded() {
		return fileNameEncoded;
	}

	public void setFileNameEncoded(String fileNameEncoded) {
		this.fileNameEncoded = fileNameEncoded;
	}

	public String getPathNameEncoded() {
		return pathNameEncoded;
	}

	public void setPathNameEncoded(String pathNameEncoded) {
		this.pathNameEncoded = pathNameEncoded;
	}

	public String getDirectoryNameEncoded() {
		return directoryNameEncoded;
	}

	public void setDirectoryNameEncoded(String directoryNameEncoded) {
		this.directoryNameEncoded = directoryNameEncoded;
	}

	public String getFileSize() {
		return fileSize;
	}

	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}

	public String getFileDate() {
		return fileDate;
	}

	public void setFileDate(String fileDate) {
		this.fileDate = fileDate;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public Boolean getDirectory() {
		return directory;
	}

	public void setDirectory(Boolean directory) {
		this.directory = directory;
	}

}

/*
 * Exposes file-system browsing, rename, delete, upload, download and directory creation to callers
 * that pass paths as URL-encoded strings inside FileManagerBean objects. Each public operation
 * decodes the path and builds a throwaway bean holding only the decoded pathName. It passes that
 * bean to isAllowed, which accepts it only if it lies under an entry of the caller's resource list
 * and also, when configured, under InitConfig's restricted root; a refusal becomes
 * FileManagerException 7000. getRoot supplies the starting directory for open when no path is
 * given. isUnder and normalizedPath test containment on absolute, normalized paths, and getDir
 * joins a directory with a possibly absolute new name.
 */
package com.norterix.ideasconnector.backend.dao;

import com.norterix.ideasconnector.backend.InitConfig;
import com.norterix.ideasconnector.common.bean.FileManagerBean;
import com.norterix.ideasconnector.common.errorhandling.FileManagerException;
import com.norterix.ideasconnector.utility.FileComp;
import com.engiweb.logger.ILogger;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.Paging;
import com.engiweb.toolkit.common.BackendException;
import com.engiweb.toolkit.utility.SimpleDateFormat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.InvalidPathException;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class FileManagerDAO extends ConnectorAbstractDAO {
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n"
			+ "5725-T18\n"
			+ "(C)Copyright IBM Corp. 2014-2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	public FileManagerDAO(ILogger logger) {
		super(logger);
	}

	/**
	 * return root data: first allowed resource or default path
	 * 
	 * @return FileManagerBean
	 */
	public FileManagerBean getRoot(List<String> resourceList)
			throws BackendException {
		FileManagerBean fileManagerBean = new FileManagerBean();

		String fileName = "";
		String pathName = "";
		String fileType = "";
		String fileNameEncoded = "";
		String pathNameEncoded = "";
		boolean directory = true;
		fileType = "DIR";
		// Only the first resourceList entry is used, and an empty or null list falls back to
		// InitConfig.getDEFAULT_PATH(). In both cases the same string serves as fileName and
		// pathName, and the bean is marked as a DIR directory.
		if (resourceList != null && resourceList.size() > 0) {
			fileName = resourceList.get(0);
			pathName = resourceList.get(0);
			// The one-argument URLEncoder.encode uses the platform default charset and turns
			// spaces into '+', e.g. "/data/my files" becomes "%2Fdata%2Fmy+files". The other
			// methods undo this with the one-argument URLDecoder.decode, so both sides must change
			// together.
			fileNameEncoded = URLEncoder.encode(fileName);
			pathNameEncoded = URLEncoder.encode(pathName);
		} else {
			fileName = InitConfig.getDEFAULT_PATH();
			pathName = InitConfig.getDEFAULT_PATH();
			fileNameEncoded = URLEncoder.encode(fileName);
			pathNameEncoded = URLEncoder.encode(pathName);
		}

		fileManagerBean.setFileName(fileName);
		fileManagerBean.setPathName(pathName);
		fileManagerBean.setFileNameEncoded(fileNameEncoded);
		fileManagerBean.setPathNameEncoded(pathNameEncoded);
		fileManagerBean.setFileType(fileType);
		fileManagerBean.setDirectory(directory);

		return fileManagerBean;
	}

	/**
	 * open directory and show file/folder content
	 * 
	 * @param bean
	 *            bean.getPathNameEncoded needed
	 * @param resourceList
	 *            allowed directory
	 */
	public BeanList<FileManagerBean> open(FileManagerBean bean,
			List<String> resourceList, Paging paging) throws BackendException {
		BeanList<FileManagerBean> files = new BeanList<FileManagerBean>();

		// A missing bean or encoded path means the listing starts at getRoot's directory; the
		// allow check below still runs on it.
		if (bean == null || bean.getPathNameEncoded() == null)
			bean = getRoot(resourceList);

		// Without paging, a default Paging is used, and its page and size defaults come from that
		// class.
		if (paging == null) {
			paging = new Paging();
		}

		File f = new File(URLDecoder.decode(bean.getPathNameEncoded()));

		// isAllowed reads only pathName, so a fresh bean carrying the decoded path is enough for
		// the check.
		FileManagerBean beanCheck = new FileManagerBean();
		beanCheck.setPathName(URLDecoder.decode(bean.getPathNameEncoded()));
		if (!isAllowed(beanCheck, resourceList)) {
			throw new FileManagerException(
					7000,
					"You are not allowed to access " + f.getPath());
		}

		String fileName = "";
		String fileType = "";
		String fileNameEncoded = "";
		String directoryName = "";
		String directoryNameEncoded = "";
		String pathName = "";
		String pathNameEncoded = "";
		String fileDate = "";
		String fileSize = "";

		int count = 0;
		Date date = null;
		// A path that is not a directory, either a plain file or a missing path, yields no entries
		// and leaves the paging count untouched. The result then holds only the placeholder added
		// at the end.
		if (f.isDirectory()) {
			// listFiles returns null when the directory cannot be read, and that is treated as an
			// empty listing.
			File[] entry = f.listFiles();
			if (entry == null) {
				entry = (new File[0]);
			}
			if (entry == null || entry.length <= 0) {
			} else {
				// Entries are sorted with FileComp(1) before the page window is taken, so page
				// boundaries follow that order.
				Arrays.sort(entry, new FileComp(1));
				// The window starts at (currentPage - 1) * pageSize and spans pageSize entries.
				// With page 2 and size 10 it covers indexes 10 to 19, and the break below stops
				// early at 14 for a directory of 14 entries.
				for (int i = ((paging.getCurrentPage() - 1) * paging
						.getPageSize()); i < ((paging.getCurrentPage() - 1) * paging
						.getPageSize())
						+ paging.getPageSize(); i++) {
					if (i >= entry.length) {
						break;
					}
					count++;
					FileManagerBean fileManagerBean = new FileManagerBean();

					fileName = entry[i].getName();
					directoryName = entry[i].getParent();
					pathName = entry[i].getPath();

					fileNameEncoded = URLEncoder.encode(fileName);
					directoryNameEncoded = URLEncoder.encode(directoryName);
					pathNameEncoded = URLEncoder.encode(pathName);

					long tmpSize = entry[i].length();

					// The text date uses the pattern MMM dd, yyyy HH:mm:ss, while the Date field
					// keeps the same lastModified instant as a Date.
					SimpleDateFormat sdf = new SimpleDateFormat(
							"MMM dd, yyyy HH:mm:ss");

					fileDate = sdf.format(entry[i].lastModified());
					date = new Date(entry[i].lastModified());

					fileSize = convertFileSize(tmpSize);
					fileType = "File";
					boolean directory = false;

					if (entry[i].isDirectory()) {
						fileType = "DIR";
						directory = true;
					} else {
						// For files, fileType is the lowercased extension including the dot, e.g.
						// "Report.PDF" gives ".pdf". A name without a dot keeps "File".
						String tempName = entry[i].getName().replace(' ', '_');
										if (tempName.lastIndexOf('.') != -1)
											fileType = tempName
													.substring(tempName
															.lastIndexOf('.'))
													.toLowerCase();
									}

			fileManagerBean.setFileName(fileName);
			fileManagerBean.setDirectoryName(directoryName);
			fileManagerBean.setPathName(pathName);
			fileManagerBean.setFileNameEncoded(fileNameEncoded);
			fileManagerBean.setDirectoryNameEncoded(directoryNameEncoded);
			fileManagerBean.setPathNameEncoded(pathNameEncoded);
			fileManagerBean.setFileSize(fileSize);
			fileManagerBean.setFileDate(fileDate);
			fileManagerBean.setDate(date);
			fileManagerBean.setFileType(fileType);
			fileManagerBean.setDirectory(directory);

			files.add(fileManagerBean);
		}
		// The count is the total number of entries in the directory, not the number on this page.
		paging.setCount(entry.length);
	}
}

// empty placeholder entry at the head of the list
files.add(0, new FileManagerBean());

// The Paging is attached to the result, including one created above when none was passed.
files.setPaging(paging);

return files;
}

/**
 * rename file referenced by bean
 * 
 * @param bean
 *            from bean retrieve original file name and new file named
 * @param resourceList
 *            allowed directory
 */
public void rename(FileManagerBean bean, List<String> resourceList)
		throws BackendException {
	if (bean == null || bean.getPathNameEncoded() == null) {
		throw new FileManagerException(
				7001,
				"Select exactly one file. Rename failed");
	}
	File f = new File(URLDecoder.decode(bean.getPathNameEncoded()));
	// The target directory comes from the bean's directoryName when it is set, otherwise from the
	// parent of the source's absolute path. getDir places a relative newFileName in that directory
	// and uses an absolute one as it is.
	String dir = bean.getDirectoryName() != null ? bean.getDirectoryName()
			: f.getAbsoluteFile().getParent();
	String new_file_name = bean.getNewFileName();
	String new_file = getDir(dir, new_file_name);

	FileManagerBean sourceCheck = new FileManagerBean();
	sourceCheck.setPathName(f.getPath());
	// Both the source and the computed destination are checked, because getDir lets an absolute
	// new name point anywhere; isUnder resolves '..' before comparing.
	if (!isAllowed(sourceCheck, resourceList)) {
		throw new FileManagerException(
				7000,
				"You are not allowed to access " + f.getPath());
	}

	FileManagerBean beanCheck = new FileManagerBean();
	beanCheck.setPathName(new_file);
	if (!isAllowed(beanCheck, resourceList)) {
		throw new FileManagerException(
				7000,
				"You are not allowed to access " + new_file);
	}

	if (f.isDirectory()) {
		throw new FileManagerException(
				7001,
				"Select exactly one file, not a folder. Rename failed");
	}

	// An empty new name gives dir plus a separator, e.g. "/srv/files/", which the endsWith test
	// rejects.
	if (new_file == null || new_file.trim().equals("")
			|| new_file.endsWith(File.separator)) {
		throw new FileManagerException(
				7001,
				"Error: \"" + new_file_name
						+ "\" is not a valid filename");
	}

	// canWrite is tested first and short-circuits the rename. renameTo returns false rather than
	// throwing, and both cases map to error 7001.
	if (!f.canWrite() || !f.renameTo(new File(new_file.trim()))) {
		throw new FileManagerException(
				7001,
				"Creation of file " + new_file + " failed");
	}
}

/**
 * delete file or folder referenced by bean
 * 
 * @param bean
 *            contain pathNameEncoded needed
 * @param resourceList
 *            allowed directory
 */
public void delete(FileManagerBean bean, List<String> resourceList)
		throws BackendException {
	if (bean == null || bean.getPathNameEncoded() == null) {
		throw new FileManagerException(
				7002,
				"Select exactly one file. delete failed");
	}

	File f = new File(URLDecoder.decode(bean.getPathNameEncoded()));

	FileManagerBean beanCheck = new FileManagerBean();
	beanCheck.setPathName(URLDecoder.decode(bean.getPathNameEncoded()));
	if (!isAllowed(beanCheck, resourceList)) {
		throw new FileManagerException(
				7000,
				"You are not allowed to access " + f.getPath());
	}

	// Folders are removed recursively through deleteDirectory. Only plain files are tested for
	// write access and report error 7002 when removal fails.
	if (f.isDirectory()) {
		deleteDirectory(f);
	} else {
		if (!f.canWrite() || !f.delete()) {
			throw new FileManagerException(
					7002,
					"Delete of file " + f.getName() + " failed");
		}

	}
}

/**
 * Removes the children depth-first before the folder itself, since File.delete cannot remove a
 * non-empty directory, and returns whether the final delete of path succeeded. A path that does
 * not exist skips the walk and returns false.
 */
private boolean deleteDirectory(File path) {
	if (path.exists()) {
		File[] files = path.listFiles();
		for (int i = 0; i < files.length; i++) {
			if (files[i].isDirectory()) {
				deleteDirectory(files[i]);
			} else {
				files[i].delete();
			}
		}
	}
	return (path.delete());
}

/**
 * upload file pathWhereUpload
 * 
 * @param fileToUpload
 *            Bean with info on fileToUpload
 * @param pathWhereUpload
 *            Bean with destination info
 * @param resourceList
 *            allowed directory
 */
public void upload(FileManagerBean fileToUpload,
		FileManagerBean pathWhereUpload, List<String> resourceList)
		throws BackendException {

	try {
		if (pathWhereUpload == null
				|| pathWhereUpload.getPathNameEncoded() == null) {
			throw new FileManagerException(
					7003,
					"Invalid path. Upload failed");
		}

		File f = new File(URLDecoder.decode(pathWhereUpload
				.getPathNameEncoded()));
		String dir = f.getPath();

		String file_name = fileToUpload.getFileName();

		FileManagerBean beanCheck = new FileManagerBean();
		beanCheck.setPathName(URLDecoder.decode(pathWhereUpload
				.getPathNameEncoded()));
		// The destination directory must pass isAllowed and must be an existing directory before
		// anything is opened.
		if (!isAllowed(beanCheck, resourceList)) {
			throw new FileManagerException(
					7000,
					"You are not allowed to access " + dir + File.separator
							+ file_name);
		}

		if (!f.isDirectory()) {
			throw new FileManagerException(
					7003,
					"Select exactly one file, not a folder. Upload failed");
		}

		if (file_name == null || file_name.endsWith(File.separator)) {
			throw new FileManagerException(
					7003,
					"Error: \"" + file_name
							+ "\" is not a valid filename");
		}

		// The source is located by joining fileToUpload's pathName and fileName, e.g. "/tmp/up"
		// and "a.csv" give "/tmp/up/a.csv". A missing source raises FileNotFoundException, which
		// the catch below reports as 7003.
		String fileToCopyName = fileToUpload.getPathName() + File.separator
				+ file_name;

		File input = new File(fileToCopyName);
		InputStream in = new FileInputStream(input);

		// The full output path is checked on its own because file_name may hold separators or '..'
		// that lead out of the directory. The input already opened is closed before refusing.
		String outputName = f.getPath() + File.separator + file_name;
		FileManagerBean outputCheck = new FileManagerBean();
		outputCheck.setPathName(outputName);
		if (!isAllowed(outputCheck, resourceList)) {
			in.close();
			throw new FileManagerException(
					7000,
					"You are not allowed to access " + outputName);
		}

		File output = new File(outputName);
		// createNewFile leaves an existing file in place, and FileOutputStream then truncates it,
		// so an upload replaces a file of the same name.
		output.createNewFile();

		OutputStream out = new FileOutputStream(output);
		// Copies in 1024-byte chunks until read returns -1 at end of stream.
		byte[] buf = new byte[1024];
		int len;
		while ((len = in.read(buf)) > 0) {
			out.write(buf, 0, len);
		}
		in.close();
		out.close();

		logger.debug("File uploaded.");
	} catch (IOException e1) {
		throw new FileManagerException(
				7003,
				"Error: IOException " + e1.getMessage());
	}
}

/**
 * download file, return its content; null if a file is not allowed
 * 
 * @param filesToDownload
 * @param resourceList
 *            allowed directory
 */
public byte[] download(BeanList<FileManagerBean> filesToDownload,
		List<String> resourceList) throws BackendException {
	File fToDownload = null;
	try {
		String notAllowedFile = null;
		// Every file is checked before any is read. The first refused one ends the loop, and the
		// method returns null rather than throwing.
		for (FileManagerBean fManagerBean : filesToDownload) {

			File f = new File(
					URLDecoder.decode(fManagerBean.getPathNameEncoded()));

			FileManagerBean beanCheck = new FileManagerBean();
			beanCheck.setPathName(URLDecoder.decode(fManagerBean
					.getPathNameEncoded()));
			if (!isAllowed(beanCheck, resourceList)) {
				notAllowedFile = f.getAbsolutePath();
				break;
			}
		}
		if (notAllowedFile != null) {
			return null;
		}

		// Any directory in the list aborts with 7004. fToDownload ends as the last bean's file, so
		// only that file goes to getBytesFromFile, and an empty list passes null.
		for (FileManagerBean fManagerBean : filesToDownload) {
			fToDownload = new File(
					URLDecoder.decode(fManagerBean.getPathNameEncoded()));

			if (fToDownload.isDirectory()) {
				throw new FileManagerException(
						7004,
						"Error: impossibile to download a directory");
			}
		}

		return getBytesFromFile(fToDownload);
	} catch (FileNotFoundException e1) {
		throw new FileManagerException(
				7004,
				"Error: file not found." + e1.getMessage());
	} catch (IOException e2) {
		throw new FileManagerException(
				7004,
				"Error: " + e2.getMessage());
	}
}

/**
 * Appends a separator to dir when it lacks one and prefixes a relative name with it: "/srv/files"
 * and "a.txt" give "/srv/files/a.txt". An absolute name such as "/tmp/x" is returned unchanged.
 */
static String getDir(String dir, String name) {
	if (!dir.endsWith(File.separator)) {
		dir += File.separator;
	}
	File mv = new File(name);

	String new_dir = null;

	if (!mv.isAbsolute()) {
		new_dir = dir + name;
	} else {

		new_dir = name;
	}
	return new_dir;
}

/**
 * verify if file bean.pathName is under on path allowed
 * 
 * @return true/false
 */
public boolean isAllowed(FileManagerBean bean, List<String> resourceList)
		throws BackendException {
	// With a resource list, the path must lie under at least one entry and, when InitConfig's
	// restricted root is set, also under that root; a non-null empty list therefore refuses
	// everything. With a null list only the restricted root counts, and without one every path is
	// allowed.
	File path = new File(bean.getPathName());
	String pathToCheck = path.getPath();

	if (path != null) {
		try {
			String tempResource = null;
			boolean resultResourceList = false;

			if (resourceList != null) {
				for (int i = 0; i < resourceList.size(); i++) {
					tempResource = resourceList.get(i);
					// One trailing slash or backslash is stripped, so "/data/" and "/data" behave
					// the same, and null entries are skipped.
					if (tempResource != null
							&& (tempResource.endsWith("\\") || tempResource
									.endsWith("/"))) {
						tempResource = tempResource.substring(0,
								(tempResource.length() - 1));
					}
					if (tempResource != null
							&& isUnder(pathToCheck, tempResource)) {
						resultResourceList |= true;
					}
				}
				// Check with restricted root path configuration
				String permitted = InitConfig.getRESTRICT_ROOT_PATH();
				if (permitted != null && !permitted.equals("")) {
					// The restricted root only narrows the list result. With "/data" listed and
					// the root set to "/data/app", "/data/x" is refused.
					resultResourceList &= isUnder(pathToCheck, permitted);
				}
				return resultResourceList;
			} else {
				// Check with restricted root path configuration
				String permitted = InitConfig.getRESTRICT_ROOT_PATH();
				if (permitted != null && !permitted.equals("")) {
					return isUnder(pathToCheck, permitted);
				} else {
					return true;
				}
			}
		} catch (InvalidPathException e) {
			return false;
		}
	} else {
		return false;
	}
}

/**
 * Makes the path absolute and normalized so that relative names and '.' or '..' segments compare
 * correctly. On a system whose separator is a backslash it is also lowercased, e.g.
 * "C:\Data\..\Temp" becomes "c:\temp".
 */
private static String normalizedPath(String name) {
	String p = new File(name).getAbsoluteFile().toPath().normalize()
			.toString();
	return File.separatorChar == '\\' ? p.toLowerCase() : p;
}

/**
 * True when name equals base or starts with base plus a separator after both are normalized. So
 * "/data/app" is under "/data" but "/data2" is not, and an empty base accepts everything.
 */
private static boolean isUnder(String name, String base) {
	if (base.equals("")) {
		return true;
	}
	String p = normalizedPath(name);
	String b = normalizedPath(base);
	return p.equals(b)
			|| p.startsWith(b.endsWith(File.separator) ? b : b
					+ File.separator);
}

/**
 * create a directory
 */
public void createDirectory(FileManagerBean fileToCreate,
		FileManagerBean pathWhereUpload, List<String> resourceList)
		throws BackendException {
	try {
		// Both beans are required, and a missing one raises 7005 with no message.
		if (fileToCreate == null || fileToCreate.getPathName() == null) {
			throw new FileManagerException(
					7005);
		}
		if (pathWhereUpload == null
				|| pathWhereUpload.getPathNameEncoded() == null) {
			throw new FileManagerException(
					7005);
		}

		// The parent from pathWhereUpload and the new directory's own pathName are checked
		// separately, since the new path is used directly and not joined to the parent.
		FileManagerBean beanCheck = new FileManagerBean();
		beanCheck.setPathName(URLDecoder.decode(pathWhereUpload
				.getPathNameEncoded()));
		if (!isAllowed(beanCheck, resourceList)) {
			throw new FileManagerException(
					7000,
					"You are not allowed to create "
							+ fileToCreate.getPathName());
		}

		FileManagerBean createCheck = new FileManagerBean();
		createCheck.setPathName(fileToCreate.getPathName());
		if (!isAllowed(createCheck, resourceList)) {
			throw new FileManagerException(
					7000,
					"You are not allowed to create "
							+ fileToCreate.getPathName());
		}

		// create the new directory
		boolean success = (new File(fileToCreate.getPathName())).mkdir();
		// mkdir creates only the last path component and returns false when it already exists or
		// its parent is missing. That false becomes an IOException, reported as 7005.
		if (!success) {
			throw new java.io.IOException("directory isn't created");
		}
	} catch (IOException e1) {
		throw new FileManagerException(
				7005,
				"Error: IOException " + e1.getMessage());
	}
}

/**
 * Adapts a Writer to the OutputStream interface by writing each byte as one char value.
 */
class Writer2Stream extends OutputStream {
	Writer out;

	Writer2Stream(Writer w) {
		out = w;
	}

	@Override
	public void write(int i) throws IOException {
		out.write(i);
	}

	@Override
	public void write(byte[] b) throws IOException {
		for (int i = 0; i < b.length; i++) {
			int n = b[i];
			// The sign-extended byte is rebuilt from its two low nibbles into the range 0 to 255,
			// so byte -1 gives 15 * 16 + 15 = 255 and the Writer never gets a negative code.
			n = ((n >>> 4) & 0x0F) * 16 + (n & 0x0F);
			out.write(n);
		}
	}

	@Override
	public void write(byte[] b, int off, int len) throws IOException {
		// Writes only the len bytes starting at off, with the same 0 to 255 conversion.
		for (int i = off; i < off + len; i++) {
			int n = b[i];
			n = ((n >>> 4) & 0x0F) * 16 + (n & 0x0F);
			out.write(n);
		}
	}
}

/**
 * convert a size in bytes to a string in bytes, KB or MB
 */
private String convertFileSize(long size) {
	// Switches to MB at 1048576 bytes and to KB at 1024, and prints two truncated decimals. For
	// 1536 bytes, 100 * 512 / 1024 = 50 gives "1.50 KB", and sizes below 1024 print as whole
	// bytes, e.g. "500 bytes".
	long kb = 1024;
	long mb = kb * 1024;
	String unit = "bytes";
	long modulus = 1;
	if (size >= mb) {
		modulus = mb;
		unit = "MB";
	} else if (size >= kb) {
		modulus = kb;
		unit = "KB";
	}

	if (modulus == 1) {
		return "" + (size / modulus) + " " + unit;
	} else {
		String aftercomma = "" + (100 * (size % modulus) / modulus);
		// A single-digit fraction is zero-padded: 1100 bytes gives 100 * 76 / 1024 = 7, shown as
		// "1.07 KB" rather than "1.7 KB".
		if (aftercomma.length() == 1) {
			aftercomma = "0" + aftercomma;
		}

		return "" + (size / modulus) + "." + aftercomma + " " + unit;
	}
}
}

/*
 * Integration tests that reach the remote file manager bean through TestBackend and check each
 * operation against the real folder tree under IDEAS_HOME/connectors. A one-time lookup fills the
 * static bean and the home and root folders that every test and helper reads, so it must run
 * before anything else. Most tests build their own folder with folder(), reach entries by walking
 * listings down from getRoot with entry(), run one operation and check the disk directly. They
 * then send a hand-built bean from bean() for a path outside the root and expect a refusal or no
 * result.
 */
package com.norterix.ideasconnector.backend.business;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import appserver.TestBackend;

import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.Paging;
import com.engiweb.toolkit.common.AuthorizationException;
import com.norterix.ideasconnector.common.bean.FileManagerBean;
import com.norterix.ideasconnector.common.errorhandling.FileManagerException;
import com.norterix.ideasconnector.common.interfaces.remote.FileManagerRemote;

/** The server file browser, kept inside ${IDEAS_HOME}/connectors (connectors.xml). */
class FileManagerEJBTest {

	private static final String TOKEN = TestBackend.TOKEN;
	private static final String REALM = TestBackend.REALM;

	private static FileManagerRemote ejb;
	private static File home;
	private static File root;

	@BeforeAll
	static void lookup() throws Exception {
		// The bean is fetched once by its remote name; if this lookup throws, JUnit fails every
		// test of the class without running it.
		ejb = TestBackend.lookup("connector.FileManagerEJBRemote", FileManagerRemote.class);
		// The IDEAS_HOME system property must be set for the test JVM; if it is absent, new
		// File(null) throws NullPointerException.
		home = new File(System.getProperty("IDEAS_HOME"));
		root = new File(home, "connectors");
	}

	@Test
	void theRootIsTheConnectorsFolderOfTheInstallation() throws Exception {
		FileManagerBean rootBean = ejb.getRoot(null, TOKEN, REALM);
		// Path strings are compared, so the server must report the root exactly as File builds it
		// from the same property.
		assertEquals(root.getPath(), rootBean.getPathName());
		assertTrue(rootBean.getDirectory());
		// The first argument is null in both calls; only the unknown token separates the refused
		// call from the accepted one.
		assertThrows(AuthorizationException.class, () -> ejb.getRoot(null, "no-such-token", REALM));
	}

	@Test
	void aFolderIsListedByPageAndNothingOutsideTheRoot() throws Exception {
		File folder = folder("list-ejb");
		write(new File(folder, "b.txt"), "b");
		write(new File(folder, "a.csv"), "a");
		new File(folder, "c").mkdir();
		FileManagerBean folderBean = entry(ejb.getRoot(null, TOKEN, REALM), "list-ejb");

		// A page size of 2 over three entries: a.csv and b.txt fill page 1 and c lands alone on
		// page 2.
		Paging paging = new Paging(2);
		BeanList<FileManagerBean> page = ejb.open(folderBean, null, paging, TOKEN, REALM);
		assertEquals(List.of("a.csv", "b.txt"), names(page));
		// Index 1 is the first real entry after the empty head, a.csv, and its type keeps the
		// leading dot.
		assertEquals(".csv", page.get(1).getFileType());
		// The count is the total number of entries across all pages, 3, not the size of this page.
		assertEquals(3, page.getPaging().getCount());
		paging.setCurrentPage(2);
		page = ejb.open(folderBean, null, paging, TOKEN, REALM);
		assertEquals(List.of("c"), names(page));
		assertTrue(page.get(1).getDirectory());

		// home is the root's parent, so even a plain listing of it is refused.
		FileManagerException refused = assertThrows(FileManagerException.class,
				() -> ejb.open(bean(home), null, null, TOKEN, REALM));
		assertEquals(7000, refused.getErrorCode());
	}

	@Test
	void aFolderIsCreatedOnlyInsideTheRoot() throws Exception {
		// folder() has just emptied create-ejb, so "new" cannot exist before the call.
		File created = new File(folder("create-ejb"), "new");
		FileManagerBean toCreate = new FileManagerBean();
		toCreate.setPathName(created.getPath());
		// The root bean is passed as the parent, while the folder to create is taken from the
		// bean's path name.
		ejb.createDirectory(toCreate, ejb.getRoot(null, TOKEN, REALM), null, TOKEN, REALM);
		assertTrue(created.isDirectory());

		// A sibling of connectors under home; the last assertion shows the refused call creates
		// nothing.
		File outside = new File(home, "outside-create-ejb");
		toCreate.setPathName(outside.getPath());
		assertEquals(7000, assertThrows(FileManagerException.class,
				() -> ejb.createDirectory(toCreate, ejb.getRoot(null, TOKEN, REALM), null, TOKEN, REALM)).getErrorCode());
		assertFalse(outside.exists());
	}

	@Test
	void aFileIsUploadedIntoTheChosenFolder() throws Exception {
		File uploaded = new File(root, "upload-ejb.csv");
		// Any file left by an earlier run is removed, so the content check below reads this run's
		// copy; a false return when nothing is there is ignored.
		uploaded.delete();
		// the received file waits outside the root, where the front end put it
		File source = new File(home, "upload-source-ejb");
		// mkdirs returns false when the folder already exists, which is ignored so the test can
		// run again.
		source.mkdirs();
		write(new File(source, "upload-ejb.csv"), "id;name\n1;jdoe\n");
		FileManagerBean toUpload = new FileManagerBean();
		// The path name is the folder holding the file and the file name is the entry inside it;
		// the file arrives in the root under the same name.
		toUpload.setFileName("upload-ejb.csv");
		toUpload.setPathName(source.getPath());

		ejb.upload(toUpload, ejb.getRoot(null, TOKEN, REALM), null, TOKEN, REALM);
		assertEquals("id;name\n1;jdoe\n", Files.readString(uploaded.toPath()));
		// The same upload aimed at home as the destination is refused.
		assertEquals(7000, assertThrows(FileManagerException.class,
				() -> ejb.upload(toUpload, bean(home), null, TOKEN, REALM)).getErrorCode());
	}

	@Test
	void aFileIsDownloadedButNoneOutsideTheRoot() throws Exception {
		File folder = folder("download-ejb");
		write(new File(folder, "data.txt"), "payload");
		BeanList<FileManagerBean> selected = new BeanList<FileManagerBean>();
		// Two entry() calls drill down the way a client does: root listing, then the folder's
		// bean, then that folder's listing, then the file's bean.
		selected.add(entry(entry(ejb.getRoot(null, TOKEN, REALM), "download-ejb"), "data.txt"));
		assertArrayEquals("payload".getBytes(StandardCharsets.UTF_8), ejb.download(selected, null, TOKEN, REALM));

		File outside = new File(home, "outside-download-ejb.txt");
		write(outside, "secret");
		selected.set(0, bean(outside));
		// Unlike the other operations, an outside file yields a null result here rather than an
		// exception.
		assertNull(ejb.download(selected, null, TOKEN, REALM));
	}

	@Test
	void aFileIsRenamedInsideTheRoot() throws Exception {
		File folder = folder("rename-ejb");
		write(new File(folder, "old.txt"), "x");
		FileManagerBean file = entry(entry(ejb.getRoot(null, TOKEN, REALM), "rename-ejb"), "old.txt");
		// Only the new name is given; the renamed file stays in the same folder.
		file.setNewFileName("new.txt");
		ejb.rename(file, null, TOKEN, REALM);
		assertTrue(new File(folder, "new.txt").isFile());
		assertFalse(new File(folder, "old.txt").exists());
		// in a folder whose name holds a plus sign
		File plus = folder("rename+ejb");
		write(new File(plus, "a.txt"), "x");
		FileManagerBean inPlus = entry(entry(ejb.getRoot(null, TOKEN, REALM), "rename+ejb"), "a.txt");
		inPlus.setNewFileName("b.txt");
		ejb.rename(inPlus, null, TOKEN, REALM);
		assertTrue(new File(plus, "b.txt").isFile());

		FileManagerBean escaping = entry(entry(ejb.getRoot(null, TOKEN, REALM), "rename-ejb"), "new.txt");
		// From rename-ejb, two parent steps lead past the root into home; the rename is refused
		// and the file keeps its name.
		escaping.setNewFileName("../../escaped.txt");
		assertEquals(7000, assertThrows(FileManagerException.class, () -> ejb.rename(escaping, null, TOKEN, REALM)).getErrorCode());
		assertTrue(new File(folder, "new.txt").isFile());
	}

	@Test
	void onlyPathsInsideTheRootAndTheGivenResourcesAreAllowed() throws Exception {
		// allowed-ejb is never created, so isAllowed judges the path alone, not whether it exists.
		File allowed = new File(root, "allowed-ejb");
		assertTrue(ejb.isAllowed(bean(new File(allowed, "x.txt")), null, TOKEN, REALM));
		// The string begins with the root path but resolves to home, so it is refused.
		assertFalse(ejb.isAllowed(bean(new File(root, "../x.txt")), null, TOKEN, REALM));
		// With a resource list the allowed area narrows to these entries; the trailing slash makes
		// the next case, allowed-ejb-other, fail the check although it shares the text prefix.
		List<String> resources = List.of(allowed.getPath() + "/");
		assertTrue(ejb.isAllowed(bean(new File(allowed, "x.txt")), resources, TOKEN, REALM));
		assertFalse(ejb.isAllowed(bean(new File(root, "allowed-ejb-other")), resources, TOKEN, REALM));
		// a folder whose name differs only in case is another folder
		assertFalse(ejb.isAllowed(bean(new File(root, "ALLOWED-EJB/x.txt")), resources, TOKEN, REALM));
	}

	@Test
	void aFolderIsDeletedWithItsContentButNothingOutsideTheRoot() throws Exception {
		File folder = folder("delete-ejb");
		new File(folder, "inner").mkdir();
		// The folder being deleted is not empty: it holds a subfolder with a file in it.
		write(new File(folder, "inner/f.txt"), "x");
		ejb.delete(entry(ejb.getRoot(null, TOKEN, REALM), "delete-ejb"), null, TOKEN, REALM);
		assertFalse(folder.exists());

		File outside = new File(home, "outside-delete-ejb.txt");
		write(outside, "keep");
		assertEquals(7000, assertThrows(FileManagerException.class,
				() -> ejb.delete(bean(outside), null, TOKEN, REALM)).getErrorCode());
		// The refused delete leaves the outside file in place.
		assertTrue(outside.isFile());
	}

	/** A fresh empty folder under the root. */
	private static File folder(String name) throws Exception {
		File folder = new File(root, name);
		if (folder.exists()) {
			// Files.walk lists a folder before its contents; sorting the paths in reverse puts
			// each child before its parent, so every folder is already empty when it is deleted.
			try (Stream<Path> paths = Files.walk(folder.toPath())) {
				paths.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
			}
		}
		// mkdirs also creates the root if missing, and returns false if anything survived the
		// cleanup, failing the test early.
		assertTrue(folder.mkdirs());
		return folder;
	}

	private static void write(File file, String content) throws Exception {
		// Files.writeString writes UTF-8 and creates or truncates the file; its parent folder must
		// already exist.
		Files.writeString(file.toPath(), content);
	}

	/** The entry of the folder's listing with that name, as a client picks it. */
	private static FileManagerBean entry(FileManagerBean folder, String name) throws Exception {
		// orElseThrow throws NoSuchElementException when no entry has that name, failing the
		// calling test.
		return ejb.open(folder, null, null, TOKEN, REALM).stream().filter(b -> name.equals(b.getFileName())).findFirst()
				.orElseThrow();
	}

	/** A bean naming a path directly, as a client could send it. */
	private static FileManagerBean bean(File file) throws Exception {
		FileManagerBean bean = new FileManagerBean();
		bean.setPathName(file.getPath());
		// The encoded path uses URL form encoding in UTF-8; the bean carries no file name and no
		// directory flag.
		bean.setPathNameEncoded(URLEncoder.encode(file.getPath(), "UTF-8"));
		bean.setDirectoryName(file.getParent());
		return bean;
	}

	/** The names of a listing (its first entry is an empty head). */
	private static List<String> names(List<FileManagerBean> listing) {
		// Skipping one element drops the head; an empty listing yields an empty list.
		return listing.stream().skip(1).map(FileManagerBean::getFileName).collect(Collectors.toList());
	}
}

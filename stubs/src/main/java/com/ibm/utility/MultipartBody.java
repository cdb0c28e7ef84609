/*
 * Stand-in for the REST client's multipart body (com.ibm.utility): the named file parts of an
 * upload. A file is read when it is added.
 */
package com.ibm.utility;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MultipartBody {

	/** One part: its form name, the name of the uploaded file and the file's bytes. */
	public static class Part {
		private final String name;
		private final String fileName;
		private final byte[] content;

		Part(String name, String fileName, byte[] content) {
			this.name = name;
			this.fileName = fileName;
			this.content = content;
		}

		public String getName() {
			return name;
		}

		public String getFileName() {
			return fileName;
		}

		public byte[] getContent() {
			return content;
		}
	}

	private final List<Part> parts = new ArrayList<Part>();

	public void add(String name, File file) throws IOException {
		parts.add(new Part(name, file.getName(), Files.readAllBytes(file.toPath())));
	}

	public List<Part> getParts() {
		return Collections.unmodifiableList(parts);
	}
}

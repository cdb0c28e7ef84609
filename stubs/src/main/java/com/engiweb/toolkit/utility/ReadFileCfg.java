/*
 * Stand-in for the platform's configuration file reader (com.engiweb.toolkit.utility).
 *
 * A configuration file is a plain XML document whose root element holds one element per key,
 * the element's text being the value:
 *
 *   <connectors>
 *     <DEFAULT_PATH>/opt/ideas/connectors</DEFAULT_PATH>
 *     <RESTRICT_ROOT_PATH></RESTRICT_ROOT_PATH>
 *   </connectors>
 *
 * The file name is taken relative to the base folder given to the constructor or, when that is
 * empty, to the installation folder (system property IDEAS_HOME). When no such file exists the
 * class path resource of the same name is read; when there is none either, readCfg throws.
 * A value may name a system property as ${NAME} (e.g. ${IDEAS_HOME}).
 */
package com.engiweb.toolkit.utility;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.engiweb.toolkit.common.enums.IdeasEnvironments;

public class ReadFileCfg {

	private final String baseDir;

	public ReadFileCfg(String baseDir) {
		this.baseDir = baseDir;
	}

	/**
	 * The keys and values of the file: each child element of the root gives its name and its
	 * trimmed text. A key that is not in the file is not in the map.
	 */
	public HashMap<String, Object> readCfg(String fileName) throws Exception {
		String base = baseDir != null && !baseDir.isEmpty() ? baseDir
				: System.getProperty(IdeasEnvironments.IDEAS_HOME.name());
		File file = base != null ? new File(base, fileName) : new File(fileName);
		InputStream in;
		if (file.isFile()) {
			in = new FileInputStream(file);
		} else {
			String resource = fileName.startsWith("/") ? fileName.substring(1) : fileName;
			ClassLoader cl = Thread.currentThread().getContextClassLoader();
			in = (cl != null ? cl : ReadFileCfg.class.getClassLoader()).getResourceAsStream(resource);
			if (in == null) {
				throw new FileNotFoundException("Configuration file not found: " + file.getPath());
			}
		}
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
			dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			DocumentBuilder db = dbf.newDocumentBuilder();
			Element root = db.parse(in).getDocumentElement();
			HashMap<String, Object> cfg = new HashMap<String, Object>();
			NodeList children = root.getChildNodes();
			for (int i = 0; i < children.getLength(); i++) {
				Node n = children.item(i);
				if (n.getNodeType() == Node.ELEMENT_NODE) {
					cfg.put(n.getNodeName(), expand(n.getTextContent().trim()));
				}
			}
			return cfg;
		} finally {
			in.close();
		}
	}

	private static String expand(String value) {
		Matcher m = Pattern.compile("\\$\\{([^}]+)\\}").matcher(value);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			String v = System.getProperty(m.group(1));
			m.appendReplacement(sb, Matcher.quoteReplacement(v == null ? "" : v));
		}
		return m.appendTail(sb).toString();
	}
}

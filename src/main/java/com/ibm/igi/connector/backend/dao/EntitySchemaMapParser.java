/*
 * Parses line-based mapping text: the first non-blank line is a header "category|custom class"
 * with an optional third field HR, and each later non-blank line is either a key=value attribute
 * mapping or a value conversion prefixed with [conversion]. or [conversion.date].. parse fills the
 * fields that the getters expose, so it must run before any getter; lines are trimmed and blank
 * lines skipped. Read errors and a malformed header or mapping line raise BackendException with
 * codes 8004 to 8007.
 */
package com.ibm.igi.connector.backend.dao;

import com.engiweb.logger.ILogger;
import com.engiweb.toolkit.common.BackendException;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.Map;
import java.util.StringTokenizer;

public class EntitySchemaMapParser {
	ILogger logger;
	private final String CAT_SEPARATOR = "|";
	private final String MAP_SEPARATOR = "=";
	private String entityCategory = "";
	private String entityCustomClass = "";
	private Map<String, String> schemaMap = null;
	boolean isHR = false;
	private static final String HR = "HR";
	private static final String PREFIX_CONVERSION = "[conversion].";
	private static final String PREFIX_CONVERSION_DATE = "[conversion.date].";
	private Map<String, String> conversionMap = null;
	private Map<String, Boolean> dateConversionMap = null;

	public static final String CATEGORY_ACCOUNT = "Account";
	public static final String CATEGORY_GROUP = "Group";
	public static final String GROUP_OBJECT_CLASS_NAME = "V_GROUP";

	public EntitySchemaMapParser(ILogger logger) {
		this.logger = logger;
	}

	public void parse(byte[] dataContent) throws BackendException {
		InputStream is = new ByteArrayInputStream(dataContent);
		// Bytes are decoded with the platform default charset.
		BufferedReader bufferReader = new BufferedReader(new InputStreamReader(is));

		parse(bufferReader);
	}

	public void parse(BufferedReader bufferedReader) throws BackendException {
		try {
			// Each call starts with fresh maps.
			this.schemaMap = new Hashtable<String, String>();
			this.conversionMap = new Hashtable<String, String>();
			this.dateConversionMap = new Hashtable<String, Boolean>();
			boolean isFirstLine = true;

			String line = "";
			while ((line = bufferedReader.readLine()) != null) {
				if (line.trim().length() > 0) {
					if (isFirstLine) {
						processCategoryAndCustomClass(line.trim());
						isFirstLine = false;
					} else {
						processSchemaMap(line.trim());
					}
				}
			}
		} catch (IOException ex) {
			this.logger.error(ex.getMessage());
			throw new BackendException(8004);
		}
	}

	public Map<String, String> getSchemaMap() {
		return this.schemaMap;
	}

	public String getCategory() {
		return this.entityCategory.trim();
	}

	public String getCustomClass() {
		return this.entityCustomClass.trim();
	}

	public boolean isHR() {
		return this.isHR;
	}

	public Map<String, String> getValueConversionMap() {
		return this.conversionMap;
	}

	public Map<String, Boolean> getDateConversionMap() {
		return this.dateConversionMap;
	}

	private void processCategoryAndCustomClass(String line) throws BackendException {
		// The separator must come after at least one character: "Account|cust|HR" sets category
		// Account, class cust and the HR flag, with HR accepted in any case; a line that starts
		// with the separator or lacks it raises 8005.
		int num = line.indexOf("|");
		if (num > 0) {
			StringTokenizer tokens = new StringTokenizer(line, "|");
			this.entityCategory = tokens.nextToken().trim();
			this.entityCustomClass = tokens.nextToken().trim();
			if (tokens.hasMoreTokens()) {
				String s = tokens.nextToken().trim();
				if ("HR".equalsIgnoreCase(s)) {
					this.isHR = true;
				}
			}
			// Group mappings are accepted only with the HR flag, and the category comparison is
			// case-sensitive.
			if ("Group".equals(this.entityCategory) && !this.isHR) {
				this.logger.error("Group attribute mapping for non-HR target is not supported.");
				throw new BackendException(8007);
			}
		} else {
			this.logger.error("Invalid first line: " + line);
			throw new BackendException(8005, "Invalid first line: " + line);
		}
	}

	private void processSchemaMap(String line) throws BackendException {
		// Prefixes are matched case-insensitively and checked before splitting on '=', since
		// conversion lines contain '=' too.
		if ((line.toLowerCase().startsWith("[conversion].")) || (line.toLowerCase().startsWith("[conversion.date]."))) {
			processValueConversion(line);
			return;
		}
		int num = line.indexOf("=");
		// The key is everything before the first '=', lower-cased and trimmed; the value keeps its
		// case and any further '=' characters, and a repeated key overwrites the earlier value.
		if (num > 0) {
			String key = line.substring(0, num);
			String value = line.substring(num + 1, line.length());
			this.schemaMap.put(key.toLowerCase().trim(), value.trim());
		} else {
			this.logger.error("Invalid data: " + line);
			throw new BackendException(8006, "Invalid data: " + line);
		}
	}

	private void processValueConversion(String line) {
		boolean isDate = false;
		if (line.toLowerCase().startsWith("[conversion.date].")) {
			isDate = true;
			line = line.substring("[conversion.date].".length());
		} else {
			line = line.substring("[conversion].".length());
		}
		int num = line.indexOf("=");
		// Lines without '=' or with an empty value are ignored here, not rejected. Example:
		// "[Conversion.Date].CN.Name = 'x'" loses its prefix by length, is keyed cn.name, and
		// stores x in conversionMap and true in dateConversionMap.
		if (num > 0) {
			String key = line.substring(0, num);
			String value = line.substring(num + 1, line.length());
			if ((value == null) || (value.trim().isEmpty())) {
				return;
			}
			// the value is stored without its enclosing first and last characters
			this.conversionMap.put(key.toLowerCase().trim(), value.trim().substring(1, value.trim().length() - 1));
			if (isDate) {
				this.dateConversionMap.put(key.toLowerCase().trim(), new Boolean(true));
			} else {
				this.dateConversionMap.put(key.toLowerCase().trim(), new Boolean(false));
			}
		}
	}
}

package com.norterix.ideasconnector.utility;

import com.engiweb.toolkit.common.enums.IdeasEnvironments;
import com.engiweb.toolkit.utility.SimpleDateFormat;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.logging.FileHandler;
import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

public class ConnectorLogger {

	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n"
			+ "5725-T18\n"
			+ "(C)Copyright IBM Corp. 2014-2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	private Logger logger = null;
	private FileHandler fileHandler;
	private String category;
	private String pmDbUser;

	// ===============================================================
	/**
	 * Creates a logger for the given category, writing to a file in the
	 * connectors log folder
	 * 
	 * @param category
	 *            the log category, also used as log file name
	 * @param pmDbUser
	 *            the database user, stored in lower case
	 */
	// ===============================================================
	public ConnectorLogger(String category, String pmDbUser) {
		this.category = category;
		if (pmDbUser != null)
			this.pmDbUser = pmDbUser.toLowerCase();
		// IDEAS_HOME is read as a system property; if it is unset the folder becomes the text
		// "null/../log/".
		String configFilesFolder = System
				.getProperty(IdeasEnvironments.IDEAS_HOME.name());
		String logFolder = configFilesFolder + "/../log/";
		// Logger.getLogger returns the same instance for the same category name, so every
		// ConnectorLogger for one category shares handlers and level.
		logger = Logger.getLogger(category);
		// Parent handlers are switched off so records go only to the category file, not also to
		// the root console handler.
		logger.setUseParentHandlers(false);
		// A file handler is added only when the shared logger has none yet, so a second instance
		// for the same category reuses the first file.
		addFileHandler(logFolder);
	}

	/**
	 * Wrapper to the internal logger info method
	 * 
	 * @param text
	 *            the text to append to the category log
	 */
	// ===============================================================
	public void info(String text) {
		logger.info(text);
	}

	// ===============================================================
	/**
	 * Wrapper to the internal logger warning method
	 * 
	 * @param text
	 *            the text to append to the category log
	 */
	// ===============================================================
	public void warning(String text) {
		logger.warning(text);
	}

	// ===============================================================
	/**
	 * Wrapper to the internal logger severe method
	 * 
	 * @param text
	 *            the text to append to the category log
	 */
	// ===============================================================
	public void error(String text) {
		logger.severe(text);
	}

	// ===============================================================
	/**
	 * Wrapper to the internal logger finest method
	 * 
	 * @param text
	 *            the text to append to the category log
	 */
	// ===============================================================
	public void debug(String text) {
		logger.finest(text);
	}

	// ===============================================================
	/**
	 * Wrapper to the internal logger warning method
	 * 
	 * @param message
	 *            the text to append to the category log
	 */
	// ===============================================================
	public void warn(String message) {
		logger.warning(message);
	}

	/**
	 * Only "INFO", "DEBUG" and "ERROR" are recognised, case-sensitive; null or any other value
	 * leaves the level unchanged.
	 */
	public void setLevel(String infoLevel) {
		if (infoLevel != null) {
			if (infoLevel.equals("INFO")) {
				logger.setLevel(Level.INFO);
			} else if (infoLevel.equals("DEBUG")) {
				// DEBUG maps to FINEST so that debug() output, logged at FINEST, is let through.
				logger.setLevel(Level.FINEST);
			} else if (infoLevel.equals("ERROR")) {
				logger.setLevel(Level.SEVERE);
			}
		}
	}

	// ===============================================================
	/**
	 * Custom log formatter method
	 * 
	 * @return a formatter writing date, level, category and message
	 */
	// ===============================================================
	public Formatter getCustomFormatter() {
		Formatter custom_formatter = new Formatter() {
			public String format(LogRecord record) {
                String recordStr;
                Level recordLogLevel = record.getLevel();
                String recordLogLevelString = "INFO";
                // Levels are compared by identity; levels other than FINEST, SEVERE and WARNING,
                // such as FINE or CONFIG, are printed as INFO.
                if (recordLogLevel == Level.FINEST) {
                    recordLogLevelString = "DEBUG";
                } else if (recordLogLevel == Level.SEVERE) {
                    recordLogLevelString = "ERROR";
                } else if (recordLogLevel == Level.WARNING) {
                    recordLogLevelString = "WARN";
                }
                // The timestamp is taken when the record is formatted, not from the record itself,
                // so it can lag the call a little.
                recordStr = calcDate() + " " + recordLogLevelString
                        + " [" + category + "] " + record.getMessage() + "\n";
                return recordStr;
            }
		};
		return custom_formatter;
	}

	private String calcDate() {
		// A new formatter is built on every call, so no date-format instance is shared across
		// threads.
		SimpleDateFormat date_format = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss,SS");
		Date resultdate = new Date(System.currentTimeMillis());
		return date_format.format(resultdate);
	}

	// ===============================================================
	/**
	 * Adds a rotating file handler if the logger has no handler yet
	 * 
	 * @param logFolder
	 */
	// ===============================================================
	private void addFileHandler(String logFolder) {
		Object[] handlers = logger.getHandlers();
		if (handlers == null || handlers != null && handlers.length == 0) {
			try {
				File connectorsLogDirectory = new File(logFolder
						+ "/connectors/");
				if (!connectorsLogDirectory.exists())
					connectorsLogDirectory.mkdir();
				// Rotation keeps 9 files of 10485760 bytes (10 MB) each, about 90 MB per category,
				// and appends on restart.
				fileHandler = new FileHandler(logFolder + "/connectors/"
						+ category + ".log", 10485760, 9, true);
				fileHandler.setFormatter(getCustomFormatter());
			} catch (IOException ex) {
				logger.log(Level.SEVERE, null, ex);
			} catch (SecurityException ex) {
				logger.log(Level.SEVERE, null, ex);
			}
			if (fileHandler != null)
				logger.addHandler(fileHandler);
		}
	}

	/**
	 * The handler is removed from the shared logger, so a later ConnectorLogger for the same
	 * category will create a new file handler.
	 */
	public void closeHandler() {
		if (fileHandler != null) {
			fileHandler.flush();
			fileHandler.close();
			logger.removeHandler(fileHandler);
		}
	}

	public boolean isDebugEnabled() {
		return true;
	}

}

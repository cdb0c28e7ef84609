/*
 * Stand-in for the platform rule engine's rule import/export DAO (com.engiweb.ruleengine.backend.dao).
 * The connector export only creates it and shares its DAO's connection with it (setDAO); the rules
 * and workspaces themselves are read and written through RuleDAONew.
 */
package com.engiweb.ruleengine.backend.dao;

import com.engiweb.logger.ILogger;
import com.engiweb.pm.dao.db.DAO;

public class ImportExportRule extends DAO {

	protected ILogger logger;

	public ImportExportRule(ILogger logger) {
		this.logger = logger;
	}
}

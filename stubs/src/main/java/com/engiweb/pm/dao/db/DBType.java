/*
 * Stand-in for the platform's database kinds (com.engiweb.pm.dao.db).
 */
package com.engiweb.pm.dao.db;

public enum DBType {
	ORACLE, POSTGRE
}

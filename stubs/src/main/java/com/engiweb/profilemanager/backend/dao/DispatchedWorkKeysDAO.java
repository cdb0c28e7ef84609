/*
 * Stand-in for the governance core's DAO of dispatched work keys
 * (com.engiweb.profilemanager.backend.dao): the connection a dispatchable resets its failed work
 * keys on (IDispatchable.resetErrors). It adds nothing to DAO.
 */
package com.engiweb.profilemanager.backend.dao;

import com.engiweb.pm.dao.db.DAO;

public class DispatchedWorkKeysDAO extends DAO {
}

/*
 * Part of the stand-in for the governance core's in-process services
 * (com.engiweb.profilemanager): plain JDBC on the connection of the DAO a service is given, over
 * the governance core's tables in the DAO's schema (dao.getCntSQL().dbUser).
 */
package com.engiweb.profilemanager.backend.direct;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.engiweb.pm.dao.CmdHome;
import com.engiweb.pm.dao.db.DAO;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.Paging;
import com.engiweb.profilemanager.common.bean.AccountBean;
import com.engiweb.profilemanager.common.bean.entitlement.EntitlementBean;
import com.engiweb.toolkit.common.BackendException;
import com.engiweb.toolkit.common.DBMSException;

abstract class DirectSupport {

	/** Reads one row into a bean. */
	interface RowReader<T> {
		T read(ResultSet rs) throws SQLException;
	}

	/** The columns of an entitlement with its application name (entitlement e, application a). */
	static final String ENTITLEMENT_COLUMNS = "e.id, e.name, e.description, e.functionality_type, e.application_id,"
			+ " a.name as application_name, e.administrative";

	static final RowReader<EntitlementBean> ENTITLEMENT = rs -> {
		EntitlementBean bean = new EntitlementBean();
		bean.setId(rs.getLong("id"));
		bean.setName(rs.getString("name"));
		bean.setDescription(rs.getString("description"));
		bean.setFunctionalityType_name(rs.getString("functionality_type"));
		bean.setApplication_id(getLong(rs, "application_id"));
		bean.setApplication_name(rs.getString("application_name"));
		bean.setAdministrative(getLong(rs, "administrative"));
		return bean;
	};

	private static final String ACCOUNT_COLUMNS = "id, code, pwdcfg, person_id, disabled, lock_code, name, surname, email,"
			+ " display_name, dn, identity_uid";

	private static final RowReader<AccountBean> ACCOUNT = rs -> {
		AccountBean bean = new AccountBean();
		bean.setId(rs.getLong("id"));
		bean.setCode(rs.getString("code"));
		bean.setPwdcfg_id(getLong(rs, "pwdcfg"));
		bean.setPerson_id(getLong(rs, "person_id"));
		bean.setDisabled(getLong(rs, "disabled"));
		bean.getBlock().setInsert(rs.getString("lock_code"));
		bean.setName(rs.getString("name"));
		bean.setSurname(rs.getString("surname"));
		bean.setEmail(rs.getString("email"));
		bean.setDisplayName(rs.getString("display_name"));
		bean.setDn(rs.getString("dn"));
		bean.setIdentityUID(rs.getString("identity_uid"));
		return bean;
	};

	/** The table, qualified with the DAO's schema. */
	static String table(DAO dao, String table) throws BackendException {
		return schema(dao) + "." + table;
	}

	/**
	 * The stored account (a row of pwdmanagement): by id when greater than 0, otherwise by the
	 * non-null code, pwdcfg_id and person_id (the first by id). Not found: DBMSException 721 when
	 * mustExist, otherwise the probe with id 0.
	 */
	static AccountBean checkAccount(AccountBean probe, boolean mustExist, DAO dao) throws BackendException {
		StringBuilder sql = new StringBuilder("select " + ACCOUNT_COLUMNS + " from " + table(dao, "pwdmanagement"));
		List<Object> values = new ArrayList<Object>();
		if (probe.getId() != null && probe.getId() > 0) {
			sql.append(" where id = ?");
			values.add(probe.getId());
		} else {
			sql.append(" where 1 = 1");
			where(sql, values, "code", probe.getCode());
			where(sql, values, "pwdcfg", probe.getPwdcfg_id());
			where(sql, values, "person_id", probe.getPerson_id());
			if (values.isEmpty()) {
				throw new BackendException(CmdHome.NULL_BEAN, "An account is found by id, code, pwdcfg_id or person_id");
			}
		}
		sql.append(" order by id");
		List<AccountBean> found = query(dao, sql.toString(), values, ACCOUNT);
		return found(found, probe, mustExist, () -> probe.setId(0L));
	}

	/** The first row found; none: DBMSException 721 when mustExist, otherwise the probe after notFound. */
	static <T> T found(List<T> rows, T probe, boolean mustExist, Runnable notFound) throws DBMSException {
		if (!rows.isEmpty()) {
			return rows.get(0);
		}
		if (mustExist) {
			throw new DBMSException(CmdHome.NOT_FOUND, "Not found: " + probe.getClass().getSimpleName());
		}
		notFound.run();
		return probe;
	}

	/** Adds " and column = ?" when the value is not null. */
	static void where(StringBuilder sql, List<Object> values, String column, Object value) {
		if (value != null) {
			sql.append(" and ").append(column).append(" = ?");
			values.add(value);
		}
	}

	/** The rows of the query, read by the reader. */
	static <T> List<T> query(DAO dao, String sql, List<Object> values, RowReader<T> reader) throws BackendException {
		try (PreparedStatement ps = connection(dao).prepareStatement(sql)) {
			bind(ps, values);
			List<T> rows = new ArrayList<T>();
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					rows.add(reader.read(rs));
				}
			}
			return rows;
		} catch (SQLException e) {
			throw dbError(sql, e);
		}
	}

	/** The page of the rows asked for by paging (its count set to all the rows); null: all of them. */
	static <T> BeanList<T> page(List<T> rows, Paging paging) {
		BeanList<T> list = new BeanList<T>();
		if (paging == null) {
			list.addAll(rows);
			Paging all = new Paging();
			all.setCount(rows.size());
			list.setPaging(all);
			return list;
		}
		paging.setCount(rows.size());
		long first = paging.getFirstRow();
		for (long i = first; i < rows.size() && i - first < paging.getPageSize(); i++) {
			list.add(rows.get((int) i));
		}
		list.setPaging(paging);
		return list;
	}

	static void bind(PreparedStatement ps, List<Object> values) throws SQLException {
		for (int i = 0; i < values.size(); i++) {
			Object value = values.get(i);
			if (value instanceof Date && !(value instanceof Timestamp)) {
				value = new Timestamp(((Date) value).getTime());
			}
			ps.setObject(i + 1, value);
		}
	}

	static Connection connection(DAO dao) throws BackendException {
		if (dao == null || dao.getCntSQL() == null || dao.getCntSQL().cmdHome.getSession() == null) {
			throw new DBMSException(CmdHome.DB_ERROR, "No open connection");
		}
		return dao.getCntSQL().cmdHome.getSession().connection();
	}

	static DBMSException dbError(String sql, SQLException e) {
		DBMSException dbms = new DBMSException(CmdHome.DB_ERROR, e.getMessage() + " [" + sql + "]");
		dbms.setCausedBy(e);
		return dbms;
	}

	static Long getLong(ResultSet rs, String column) throws SQLException {
		long value = rs.getLong(column);
		return rs.wasNull() ? null : value;
	}

	private static String schema(DAO dao) throws BackendException {
		if (dao == null || dao.getCntSQL() == null || dao.getCntSQL().dbUser == null) {
			throw new DBMSException(CmdHome.DB_ERROR, "No open connection");
		}
		return dao.getCntSQL().dbUser;
	}
}

/*
 * Stand-in for the governance core's application service (the "profilemanager.ApplicationEJB"
 * direct interface): targets, account configurations and applications read from the tables
 * target, pwdcfg and application, target events written to event_target, in the DAO's schema
 * and on its connection.
 */
package com.engiweb.profilemanager.backend.direct;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import com.engiweb.logger.ILogger;
import com.engiweb.pm.dao.CmdHome;
import com.engiweb.pm.dao.db.DAO;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.Paging;
import com.engiweb.pm.web.bean.AbstractBean;
import com.engiweb.profilemanager.common.bean.ApplicationBean;
import com.engiweb.profilemanager.common.bean.PwdCfgBean;
import com.engiweb.profilemanager.common.bean.TargetBean;
import com.engiweb.profilemanager.common.bean.event.EventTargetBean;
import com.engiweb.profilemanager.common.interfaces.IApplicationDirect;
import com.engiweb.toolkit.common.BackendException;
import com.engiweb.toolkit.common.enums.IdeasApplications;

public class ApplicationDirect extends DirectSupport implements IApplicationDirect {

	private static final RowReader<ApplicationBean> APPLICATION = rs -> {
		ApplicationBean bean = new ApplicationBean();
		bean.setId(rs.getLong("id"));
		bean.setTarget_id(getLong(rs, "target_id"));
		bean.setSyncDisable(getLong(rs, "sync_disable"));
		return bean;
	};

	@Override
	public DAO openDAO(boolean tx, String dbUser, String lastModUser, String codOper, ILogger logger)
			throws BackendException {
		DAO dao = new DAO(logger) {
		};
		dao.setConnection(tx, dbUser, lastModUser, codOper, IdeasApplications.ACCESSGOVERNANCECORE.getName());
		return dao;
	}

	@Override
	public AbstractBean checkAB(AbstractBean bean, boolean mustExist, DAO dao) throws BackendException {
		if (bean instanceof TargetBean) {
			TargetBean probe = (TargetBean) bean;
			StringBuilder sql = new StringBuilder("select id, value, pwdcfg_id from " + table(dao, "target") + " where ");
			List<Object> values = new ArrayList<Object>();
			if (probe.getId() != null && probe.getId() > 0) {
				sql.append("id = ?");
				values.add(probe.getId());
			} else {
				sql.append("value = ?");
				values.add(probe.getValue());
			}
			List<TargetBean> rows = query(dao, sql.toString(), values, rs -> {
				TargetBean target = new TargetBean();
				target.setId(rs.getLong("id"));
				target.setValue(rs.getString("value"));
				target.setPwdcfg_id(getLong(rs, "pwdcfg_id"));
				return target;
			});
			return found(rows, probe, mustExist, () -> probe.setId(0L));
		} else if (bean instanceof PwdCfgBean) {
			PwdCfgBean probe = (PwdCfgBean) bean;
			List<PwdCfgBean> rows = query(dao, "select id, sync from " + table(dao, "pwdcfg") + " where id = ?",
					Arrays.<Object>asList(probe.getId()), rs -> {
						PwdCfgBean pwdCfg = new PwdCfgBean();
						pwdCfg.setId(rs.getLong("id"));
						pwdCfg.setSync(getLong(rs, "sync"));
						return pwdCfg;
					});
			return found(rows, probe, mustExist, () -> probe.setId(0L));
		} else if (bean instanceof ApplicationBean) {
			ApplicationBean probe = (ApplicationBean) bean;
			List<ApplicationBean> rows = query(dao,
					"select id, target_id, sync_disable from " + table(dao, "application") + " where id = ?",
					Arrays.<Object>asList(probe.getId()), APPLICATION);
			return found(rows, probe, mustExist, () -> probe.setId(0L));
		}
		throw unsupported(bean);
	}

	@SuppressWarnings("rawtypes")
	@Override
	public BeanList find(AbstractBean filter, Object unused, Paging paging, DAO dao) throws BackendException {
		if (!(filter instanceof ApplicationBean)) {
			throw unsupported(filter);
		}
		ApplicationBean probe = (ApplicationBean) filter;
		StringBuilder sql = new StringBuilder(
				"select id, target_id, sync_disable from " + table(dao, "application") + " where 1 = 1");
		List<Object> values = new ArrayList<Object>();
		where(sql, values, "id", probe.getId());
		where(sql, values, "target_id", probe.getTarget_id());
		where(sql, values, "sync_disable", probe.getSyncDisable());
		sql.append(" order by id");
		return page(query(dao, sql.toString(), values, APPLICATION), paging);
	}

	@Override
	public AbstractBean insertAB(AbstractBean bean, DAO dao) throws BackendException {
		if (!(bean instanceof EventTargetBean)) {
			throw unsupported(bean);
		}
		EventTargetBean event = (EventTargetBean) bean;
		String[] columns = { "operation", "code", "application", "target", "name", "surname", "email", "display_name", "dn",
				"identity_uid", "process_id", "functionality", "functionality_type", "state", "priority", "date_event",
				"date_process", "sync_status", "ownership", "attr1", "attr2", "attr3", "attr4", "attr5", "attr6", "attr11",
				"attr12", "attr13", "attr14", "attr15" };
		List<Object> values = Arrays.<Object>asList(event.getOperation(), event.getCode(), event.getApplication(),
				event.getTarget(), event.getName(), event.getSurname(), event.getEmail(), event.getDisplayName(), event.getDn(),
				event.getIdentityUID(), event.getProcessID(), event.getFunctionality(), event.getFunctionalityType(),
				event.getState(), event.getPriority(), event.getDateEvent(), event.getDateProcess(), event.getSyncStatus(),
				event.getOwnership(), event.getAttr1(), event.getAttr2(), event.getAttr3(), event.getAttr4(), event.getAttr5(),
				event.getAttr6(), event.getAttr11(), event.getAttr12(), event.getAttr13(), event.getAttr14(),
				event.getAttr15());
		String sql = "insert into " + table(dao, "event_target") + " (" + String.join(", ", columns) + ") values ("
				+ String.join(", ", Collections.nCopies(columns.length, "?")) + ") returning id";
		try (PreparedStatement ps = connection(dao).prepareStatement(sql)) {
			bind(ps, values);
			try (ResultSet rs = ps.executeQuery()) {
				rs.next();
				event.setId(rs.getLong(1));
			}
			return event;
		} catch (SQLException e) {
			throw dbError(sql, e);
		}
	}

	private static BackendException unsupported(AbstractBean bean) {
		return new BackendException(CmdHome.NULL_BEAN,
				"Not handled by the application service: " + (bean == null ? "null" : bean.getClass().getName()));
	}
}

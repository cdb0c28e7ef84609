/*
 * Stand-in for the platform rule engine's DAO (com.engiweb.ruleengine.backend.dao): flow event types,
 * flows, their workspaces (package text) and their rules, kept in the tables flow_event_type, flow,
 * workspace and rule, read and written in the Hibernate session of the connection it shares
 * (setDAO). A flow named in a FlowBean is found by its id when set, otherwise by its name, event
 * type and application; in a name filter '%' matches any text and every other character, '_'
 * included, stands for itself.
 */
package com.engiweb.ruleengine.backend.dao;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.hibernate.query.Query;

import com.engiweb.logger.ILogger;
import com.engiweb.pm.dao.CmdHome;
import com.engiweb.pm.dao.db.DAO;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.Paging;
import com.engiweb.pm.web.bean.AbstractBean;
import com.engiweb.ruleengine.backend.enumerations.FlowContext;
import com.engiweb.ruleengine.backend.enumerations.FlowType;
import com.engiweb.ruleengine.backend.hbean.Flow;
import com.engiweb.ruleengine.backend.hbean.FlowEventType;
import com.engiweb.ruleengine.backend.hbean.Rule;
import com.engiweb.ruleengine.backend.hbean.Workspace;
import com.engiweb.ruleengine.common.bean.FlowBean;
import com.engiweb.ruleengine.common.bean.FlowEventTypeBean;
import com.engiweb.ruleengine.common.bean.FlowRuleBean;
import com.engiweb.ruleengine.common.bean.RuleBean;
import com.engiweb.ruleengine.common.bean.WorkspaceBean;
import com.engiweb.toolkit.common.BackendException;
import com.engiweb.toolkit.common.DBMSException;
import com.engiweb.toolkit.common.enums.IdeasApplications;

public class RuleDAONew extends DAO {

	/** Not found: the code CmdHome.checkID uses for a missing row. */
	private static final int NOT_FOUND = 721;

	protected ILogger logger;

	public RuleDAONew(ILogger logger) {
		this.logger = logger;
	}

	/**
	 * The flows matching the filter. An application (the filter's ideasApplication, else the one
	 * passed) selects its own flows and those bound to no application.
	 */
	public BeanList<FlowBean> findFlow(FlowBean filter, IdeasApplications application, Paging paging)
			throws BackendException {
		Long applicationId = filter.getIdeasApplication();
		if (applicationId == null && application != null) {
			applicationId = application.getId();
		}
		BeanList<FlowBean> result = new BeanList<FlowBean>();
		for (Flow flow : flows(filter, applicationId, paging)) {
			result.add(toBean(flow));
		}
		result.setPaging(paging);
		return result;
	}

	/** The flows matching the filter (see findFlow). */
	public BeanList<FlowBean> findAB(FlowBean filter, Paging paging) throws BackendException {
		return findFlow(filter, null, paging);
	}

	/** The flow event types matching the filter's id, name and context. */
	public BeanList<FlowEventTypeBean> findAB(FlowEventTypeBean filter, Paging paging) throws BackendException {
		Where where = new Where()
				.eq("t.id", filter.getId())
				.name("t.name", filter.getName())
				.eq("t.flowContext", filter.getFlowContext() == null ? null : filter.getFlowContext().name());
		BeanList<FlowEventTypeBean> result = new BeanList<FlowEventTypeBean>();
		for (FlowEventType type : list(FlowEventType.class, "t", where, "t.id", paging)) {
			result.add(toBean(type));
		}
		result.setPaging(paging);
		return result;
	}

	/** Stores a new flow event type; returns it with its id. */
	public FlowEventTypeBean insertFlowEventType(FlowEventTypeBean bean) throws BackendException {
		FlowEventType type = new FlowEventType();
		type.setName(bean.getName());
		type.setFlowContext(bean.getFlowContext() == null ? null : bean.getFlowContext().name());
		type = (FlowEventType) cmdHome().saveORupdate(type);
		return toBean(type);
	}

	/** Deletes the flow event types matching the bean, with their flows, workspaces and rules. */
	public void deleteAB(FlowEventTypeBean bean) throws BackendException {
		for (FlowEventType type : list(FlowEventType.class, "t", new Where().eq("t.id", bean.getId()).name("t.name", bean.getName()), "t.id", null)) {
			cmdHome().delete(type);
		}
	}

	/** Stores a new flow under the event type given by flowEventType_id (or _name); returns it with its id. */
	public FlowBean insertFlow(FlowBean bean) throws BackendException {
		FlowEventType type = null;
		if (bean.getFlowEventType_id() != null || bean.getFlowEventType_name() != null) {
			List<FlowEventType> types = list(FlowEventType.class, "t",
					new Where().eq("t.id", bean.getFlowEventType_id()).eq("t.name", bean.getFlowEventType_name()), "t.id", null);
			if (types.isEmpty()) {
				throw new DBMSException(NOT_FOUND, "Flow event type " + bean.getFlowEventType_id() + " "
						+ bean.getFlowEventType_name() + " not found");
			}
			type = types.get(0);
		}
		Flow flow = new Flow();
		flow.setName(bean.getName());
		flow.setIdeasApplication(bean.getIdeasApplication());
		flow.setFlowEventType(type);
		flow = (Flow) cmdHome().saveORupdate(flow);
		return toBean(flow);
	}

	/** Deletes the flows matching the bean, with their workspaces and rules; none matching: nothing. */
	public void deleteFlow(FlowBean bean) throws BackendException {
		for (Flow flow : flows(bean, null, null)) {
			cmdHome().delete(flow);
		}
	}

	/** The workspace of the flow; an empty one (no package text) when it has none or the flow is unknown. */
	public WorkspaceBean getWorkspace(FlowBean flowBean) throws BackendException {
		WorkspaceBean result = new WorkspaceBean();
		Flow flow = flow(flowBean, false);
		if (flow != null) {
			result.setFlow_id(flow.getId());
			Workspace workspace = workspace(flow);
			if (workspace != null) {
				result.setId(workspace.getId());
				result.setPackageStr(workspace.getPackageStr());
			}
		}
		return result;
	}

	/** Stores the bean's package text as the workspace of the flow, creating the workspace if needed. */
	public WorkspaceBean modifyWorkspace(WorkspaceBean bean, FlowBean flowBean) throws BackendException {
		Flow flow = flow(flowBean, true);
		Workspace workspace = workspace(flow);
		if (workspace == null) {
			workspace = new Workspace();
			workspace.setFlow(flow);
		}
		workspace.setPackageStr(bean.getPackageStr());
		workspace = (Workspace) cmdHome().saveORupdate(workspace);
		bean.setId(workspace.getId());
		bean.setFlow_id(flow.getId());
		return bean;
	}

	/**
	 * Stores the rule (name and text) as a new rule of the flow. The bean gets the new id, the flow
	 * and the time; it becomes one of the rules the flow runs only through addEntity.
	 */
	public FlowRuleBean addRule(FlowRuleBean bean, FlowBean flowBean) throws BackendException {
		Flow flow = flow(flowBean, true);
		Rule rule = new Rule();
		rule.setFlow(flow);
		rule.setName(bean.getName());
		rule.setRuleStr(bean.getRuleStr());
		rule.setLastModTime(new Date());
		rule = (Rule) cmdHome().saveORupdate(rule);
		bean.setId(rule.getId());
		bean.setFlow_id(flow.getId());
		bean.setFlow_name(flow.getName());
		bean.setLastModTime(rule.getLastModTime());
		return bean;
	}

	/**
	 * Makes the stored rule (the entity's id) a flowType entity of the flow at the position given,
	 * or after the flow's last one when position is null; the entity gets the position.
	 */
	public void addEntity(AbstractBean entity, Long position, FlowBean flowBean, FlowType flowType)
			throws BackendException {
		Flow flow = flow(flowBean, true);
		Long ruleId = entity instanceof RuleBean ? ((RuleBean) entity).getId() : null;
		Rule rule = ruleId == null ? null : cmdHome().getSession().get(Rule.class, ruleId);
		if (rule == null) {
			throw new DBMSException(NOT_FOUND, "Rule " + ruleId + " not found");
		}
		if (position == null) {
			Query<Long> last = cmdHome().getSession().createQuery("select max(r.position) from " + Rule.class.getName()
					+ " r where r.flow.id = ?1 and r.flowType = ?2", Long.class);
			last.setParameter(1, flow.getId());
			last.setParameter(2, flowType.name());
			Long max = last.uniqueResult();
			position = max == null ? 1L : max + 1;
		}
		rule.setFlow(flow);
		rule.setFlowType(flowType.name());
		rule.setPosition(position);
		cmdHome().saveORupdate(rule);
		if (entity instanceof FlowRuleBean) {
			((FlowRuleBean) entity).setPosition(position);
		}
	}

	/**
	 * The flowType entities of the flow (all of them when entity is null, else the one with the
	 * entity's id) in run order, as FlowRuleBeans; an unknown flow has none.
	 */
	public BeanList<AbstractBean> findEntity(AbstractBean entity, FlowBean flowBean, FlowType flowType, Paging paging)
			throws BackendException {
		BeanList<AbstractBean> result = new BeanList<AbstractBean>();
		Flow flow = flow(flowBean, false);
		if (flow != null) {
			Where where = new Where()
					.eq("r.flow.id", flow.getId())
					.eq("r.flowType", flowType == null ? null : flowType.name())
					.eq("r.id", entity instanceof RuleBean ? ((RuleBean) entity).getId() : null);
			for (Rule rule : list(Rule.class, "r", where, "r.position, r.id", paging)) {
				result.add(toBean(rule));
			}
		}
		result.setPaging(paging);
		return result;
	}

	/** The rules of the flow (any flow when flowBean is null) matching the rule's id and name. */
	public BeanList<FlowRuleBean> findRule(FlowRuleBean filter, FlowBean flowBean, Paging paging)
			throws BackendException {
		BeanList<FlowRuleBean> result = new BeanList<FlowRuleBean>();
		Where where = new Where();
		if (flowBean != null) {
			Flow flow = flow(flowBean, false);
			if (flow == null) {
				return result;
			}
			where.eq("r.flow.id", flow.getId());
		}
		if (filter != null) {
			where.eq("r.id", filter.getId()).name("r.name", filter.getName());
		}
		for (Rule rule : list(Rule.class, "r", where, "r.position, r.id", paging)) {
			result.add(toBean(rule));
		}
		result.setPaging(paging);
		return result;
	}

	private CmdHome cmdHome() {
		return cntSQL.cmdHome;
	}

	private List<Flow> flows(FlowBean filter, Long applicationId, Paging paging) {
		Where where = new Where()
				.eq("f.id", filter.getId())
				.name("f.name", filter.getName())
				.eq("f.flowEventType.id", filter.getFlowEventType_id())
				.name("f.flowEventType.name", filter.getFlowEventType_name());
		if (applicationId != null) {
			where.values.add(applicationId);
			where.text.append(" and (f.ideasApplication = ?").append(where.values.size())
					.append(" or f.ideasApplication is null)");
		}
		return list(Flow.class, "f", where, "f.id", paging);
	}

	/** The first flow matching the bean; none: null, or DBMSException(721) when it must exist. */
	private Flow flow(FlowBean bean, boolean mustExist) throws BackendException {
		List<Flow> flows = flows(bean, null, null);
		if (flows.isEmpty()) {
			if (mustExist) {
				throw new DBMSException(NOT_FOUND, "Flow " + bean.getName() + " not found");
			}
			return null;
		}
		return flows.get(0);
	}

	private Workspace workspace(Flow flow) {
		List<Workspace> workspaces = list(Workspace.class, "w", new Where().eq("w.flow.id", flow.getId()), "w.id", null);
		return workspaces.isEmpty() ? null : workspaces.get(0);
	}

	/** The rows of the query; with a paging, only its page, and the paging gets the count of all rows. */
	private <T> List<T> list(Class<T> entity, String alias, Where where, String orderBy, Paging paging) {
		String from = " from " + entity.getName() + " " + alias;
		Query<T> query = cmdHome().getSession().createQuery(from + where.text + " order by " + orderBy, entity);
		where.setParameters(query);
		if (paging != null) {
			Query<Long> count = cmdHome().getSession().createQuery("select count(" + alias + ")" + from + where.text, Long.class);
			where.setParameters(count);
			paging.setCount(count.uniqueResult().intValue());
			query.setFirstResult((int) paging.getFirstRow());
			query.setMaxResults(paging.getPageSize());
		}
		return query.list();
	}

	/** An HQL where clause with its positional values; null values add no condition. */
	private static final class Where {
		private final StringBuilder text = new StringBuilder(" where 1=1");
		private final List<Object> values = new ArrayList<Object>();

		Where eq(String path, Object value) {
			if (value != null) {
				values.add(value);
				text.append(" and ").append(path).append(" = ?").append(values.size());
			}
			return this;
		}

		/** Equality, or a like match when the value holds '%' (the only wildcard). */
		Where name(String path, String value) {
			if (value == null || value.indexOf('%') < 0) {
				return eq(path, value);
			}
			values.add(value.replace("!", "!!").replace("_", "!_"));
			text.append(" and ").append(path).append(" like ?").append(values.size()).append(" escape '!'");
			return this;
		}

		void setParameters(Query<?> query) {
			for (int i = 0; i < values.size(); i++) {
				query.setParameter(i + 1, values.get(i));
			}
		}
	}

	private static FlowEventTypeBean toBean(FlowEventType type) {
		FlowEventTypeBean bean = new FlowEventTypeBean();
		bean.setId(type.getId());
		bean.setName(type.getName());
		bean.setFlowContext(type.getFlowContext() == null ? null : FlowContext.valueOf(type.getFlowContext()));
		return bean;
	}

	private static FlowBean toBean(Flow flow) {
		FlowBean bean = new FlowBean();
		bean.setId(flow.getId());
		bean.setName(flow.getName());
		bean.setIdeasApplication(flow.getIdeasApplication());
		if (flow.getFlowEventType() != null) {
			bean.setFlowEventType_id(flow.getFlowEventType().getId());
			bean.setFlowEventType_name(flow.getFlowEventType().getName());
		}
		return bean;
	}

	private static FlowRuleBean toBean(Rule rule) {
		FlowRuleBean bean = new FlowRuleBean();
		bean.setId(rule.getId());
		bean.setName(rule.getName());
		bean.setRuleStr(rule.getRuleStr());
		bean.setLastModTime(rule.getLastModTime());
		bean.setFlow_id(rule.getFlow().getId());
		bean.setFlow_name(rule.getFlow().getName());
		bean.setPosition(rule.getPosition());
		return bean;
	}
}

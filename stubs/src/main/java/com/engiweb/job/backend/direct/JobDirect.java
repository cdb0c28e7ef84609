/*
 * Stand-in for the platform job scheduler's job service (the "job.JobEJB" direct interface): jobs
 * and their properties kept in the tables job and job_property, read and written in the Hibernate
 * session of the DAO passed to each call (dao.getCntSQL().cmdHome), so they share its transaction.
 */
package com.engiweb.job.backend.direct;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.query.Query;

import com.engiweb.job.backend.hbean.Job;
import com.engiweb.job.backend.hbean.JobProperty;
import com.engiweb.job.backend.scheduler.JobStatus;
import com.engiweb.job.common.bean.JobBean;
import com.engiweb.job.common.bean.PropertyBean;
import com.engiweb.job.common.interfaces.IJobDirect;
import com.engiweb.pm.dao.CmdHome;
import com.engiweb.pm.dao.db.DAO;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.Paging;
import com.engiweb.toolkit.common.BackendException;
import com.engiweb.toolkit.common.DBMSException;
import com.engiweb.toolkit.common.enums.IdeasApplications;

public class JobDirect implements IJobDirect {

	/** Not found: the code CmdHome.checkID uses for a missing row. */
	private static final int NOT_FOUND = 721;

	/**
	 * Always a new row, whatever id the bean carries. A job without an application gets the one
	 * passed in; a job without a state starts as JOB_PENDING.
	 */
	@Override
	public JobBean insert(JobBean jobBean, BeanList<PropertyBean> properties, IdeasApplications application, DAO dao)
			throws BackendException {
		CmdHome cmdHome = dao.getCntSQL().cmdHome;
		Job job = new Job();
		copy(jobBean, job);
		if (job.getApplication() == null && application != null) {
			job.setApplication(application.getName());
		}
		if (job.getState() == null) {
			job.setState(JobStatus.JOB_PENDING.getValue());
		}
		job = (Job) cmdHome.saveORupdate(job);
		if (properties != null) {
			for (PropertyBean propertyBean : properties) {
				JobProperty property = new JobProperty();
				property.setName(propertyBean.getName());
				property.setValue(propertyBean.getValue());
				property.setJob(job);
				cmdHome.saveORupdate(property);
			}
		}
		return toBean(job);
	}

	/** Filters on id, name, application, operation, className, runnable and state. */
	@Override
	public BeanList<JobBean> find(JobBean filter, Paging paging, IdeasApplications application, DAO dao)
			throws BackendException {
		StringBuilder where = new StringBuilder(" where 1=1");
		List<Object> values = new ArrayList<Object>();
		if (filter != null) {
			addCondition(where, values, "id", filter.getId());
			addCondition(where, values, "name", filter.getName());
			addCondition(where, values, "application", filter.getApplication());
			addCondition(where, values, "operation", filter.getOperation());
			addCondition(where, values, "className", filter.getClassName());
			addCondition(where, values, "runnable", filter.getRunnable());
			addCondition(where, values, "state", filter.getState());
		}
		String from = " from " + Job.class.getName() + " j";
		CmdHome cmdHome = dao.getCntSQL().cmdHome;
		Query<Job> query = cmdHome.getSession().createQuery(from + where + " order by j.id", Job.class);
		setParameters(query, values);
		BeanList<JobBean> result = new BeanList<JobBean>();
		if (paging != null) {
			Query<Long> count = cmdHome.getSession().createQuery("select count(j)" + from + where, Long.class);
			setParameters(count, values);
			paging.setCount(count.uniqueResult().intValue());
			query.setFirstResult((int) paging.getFirstRow());
			query.setMaxResults(paging.getPageSize());
			result.setPaging(paging);
		}
		for (Job job : query.list()) {
			result.add(toBean(job));
		}
		return result;
	}

	/** Every field of the bean but the id goes onto the stored job, nulls included. */
	@Override
	public JobBean update(JobBean jobBean, IdeasApplications application, DAO dao) throws BackendException {
		CmdHome cmdHome = dao.getCntSQL().cmdHome;
		Job job = jobBean.getId() == null ? null : cmdHome.getSession().get(Job.class, jobBean.getId());
		if (job == null) {
			throw new DBMSException(NOT_FOUND, "Job " + jobBean.getId() + " not found");
		}
		copy(jobBean, job);
		job = (Job) cmdHome.saveORupdate(job);
		return toBean(job);
	}

	private static void addCondition(StringBuilder where, List<Object> values, String property, Object value) {
		if (value != null) {
			values.add(value);
			where.append(" and j.").append(property).append(" = ?").append(values.size());
		}
	}

	private static void setParameters(Query<?> query, List<Object> values) {
		for (int i = 0; i < values.size(); i++) {
			query.setParameter(i + 1, values.get(i));
		}
	}

	/** All fields but the id. */
	private static void copy(JobBean from, Job to) {
		to.setName(from.getName());
		to.setApplication(from.getApplication());
		to.setOperation(from.getOperation());
		to.setClassName(from.getClassName());
		to.setRunnable(from.getRunnable());
		to.setState(from.getState());
		to.setError(from.getError());
		to.setCronRespawn(from.getCronRespawn());
		to.setFixedDate(from.getFixedDate());
		to.setEnqueueTime(from.getEnqueueTime());
		to.setStartTime(from.getStartTime());
		to.setEndTime(from.getEndTime());
		to.setAttr1(from.getAttr1());
		to.setAttr2(from.getAttr2());
		to.setAttr3(from.getAttr3());
	}

	private static JobBean toBean(Job job) {
		JobBean bean = new JobBean();
		bean.setId(job.getId());
		bean.setName(job.getName());
		bean.setApplication(job.getApplication());
		bean.setOperation(job.getOperation());
		bean.setClassName(job.getClassName());
		bean.setRunnable(job.getRunnable());
		bean.setState(job.getState());
		bean.setError(job.getError());
		bean.setCronRespawn(job.getCronRespawn());
		bean.setFixedDate(job.getFixedDate());
		bean.setEnqueueTime(job.getEnqueueTime());
		bean.setStartTime(job.getStartTime());
		bean.setEndTime(job.getEndTime());
		bean.setAttr1(job.getAttr1());
		bean.setAttr2(job.getAttr2());
		bean.setAttr3(job.getAttr3());
		return bean;
	}
}

/*
 * Stand-in for the platform job scheduler's in-process job service (com.engiweb.job.common.interfaces),
 * reached through common.direct.DirectFactory under "job.JobEJB". Every method works in the
 * session and transaction of the DAO it is given; the caller commits.
 */
package com.engiweb.job.common.interfaces;

import com.engiweb.job.common.bean.JobBean;
import com.engiweb.job.common.bean.PropertyBean;
import com.engiweb.pm.dao.db.DAO;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.Paging;
import com.engiweb.toolkit.common.BackendException;
import com.engiweb.toolkit.common.enums.IdeasApplications;

public interface IJobDirect {

	/** Stores a new job and its properties; returns it with its id. */
	JobBean insert(JobBean job, BeanList<PropertyBean> properties, IdeasApplications application, DAO dao)
			throws BackendException;

	/** The jobs matching the non-null fields of the filter, by id; paging null: all of them. */
	BeanList<JobBean> find(JobBean filter, Paging paging, IdeasApplications application, DAO dao)
			throws BackendException;

	/** Writes the bean's fields onto the stored job with the same id. */
	JobBean update(JobBean job, IdeasApplications application, DAO dao) throws BackendException;
}

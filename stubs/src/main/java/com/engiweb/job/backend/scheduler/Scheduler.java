/*
 * Stand-in for the platform's job scheduler (com.engiweb.job.backend.scheduler): a thread that
 * polls the job rows of every realm and runs each due job. A job is due when it is runnable, not
 * running, and its fixed date has come; a job with a cron expression (Quartz syntax) and no fixed
 * date gets the cron's next time as its fixed date. A run creates the class named on the row, hands
 * it the row's properties plus JOB_OPERATION and JOB_ID, and calls execute with the work property
 * REALM and a StopProcess; the row records the state and the start and end time (and the message
 * of a run that failed), and the fixed date moves to the cron's next time (none without a cron). A
 * running job whose row is no longer runnable is asked to stop.
 */
package com.engiweb.job.backend.scheduler;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import org.quartz.CronExpression;

import com.engiweb.job.backend.hbean.Job;
import com.engiweb.job.backend.hbean.JobProperty;
import com.engiweb.job.client.ASchedulerInt;
import com.engiweb.job.client.JobKey;
import com.engiweb.logger.ILogger;
import com.engiweb.logger.Logger;
import com.engiweb.pm.dao.db.DAO;
import com.engiweb.pm.dao.db.Global;
import com.engiweb.toolkit.common.BackendException;
import com.engiweb.toolkit.common.enums.IdeasApplications;

public class Scheduler implements Runnable {

	private static final ILogger LOG = Logger.getImpl(Scheduler.class);

	private final Map<Long, Running> running = new ConcurrentHashMap<Long, Running>();
	private volatile boolean stopped;
	private Thread thread;

	private static class Running {
		final ASchedulerInt job;
		final StopProcess stopProcess;

		Running(ASchedulerInt job, StopProcess stopProcess) {
			this.job = job;
			this.stopProcess = stopProcess;
		}
	}

	/** Starts polling every scheduler.poll.seconds seconds. */
	public synchronized void start() {
		if (thread == null) {
			stopped = false;
			thread = new Thread(this, "job-scheduler");
			thread.setDaemon(true);
			thread.start();
		}
	}

	public synchronized void stop() {
		stopped = true;
		if (thread != null) {
			thread.interrupt();
			thread = null;
		}
	}

	public void run() {
		long period = Long.parseLong(Global.getSetting("scheduler.poll.seconds")) * 1000L;
		while (!stopped) {
			for (String realm : realms()) {
				try {
					for (Job job : dueJobs(realm)) {
						Thread t = new Thread(() -> runJob(job.getId(), realm), "job-" + job.getId());
						t.setDaemon(true);
						t.start();
					}
				} catch (Exception e) {
					LOG.error("[Scheduler] polling realm " + realm + " failed", e);
				}
			}
			try {
				Thread.sleep(period);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/** The realms that have a connector schema. */
	static List<String> realms() {
		List<String> realms = new ArrayList<String>();
		for (Map.Entry<String, Map<String, String>> realm : Global.getRealms().entrySet()) {
			if (realm.getValue().containsKey(IdeasApplications.CONNECTORS.name())) {
				realms.add(realm.getKey());
			}
		}
		return realms;
	}

	/**
	 * The due jobs of the realm, marked running; running jobs whose row is no longer runnable are
	 * asked to stop.
	 */
	@SuppressWarnings("unchecked")
	public List<Job> dueJobs(String realm) throws BackendException {
		List<Job> due = new ArrayList<Job>();
		DAO dao = open(realm);
		try {
			Date now = new Date();
			for (Job job : (List<Job>) dao.getCntSQL().cmdHome.findByCriteria(new Job())) {
				Running r = running.get(job.getId());
				if (r != null && !Long.valueOf(1L).equals(job.getRunnable())) {
					r.stopProcess.stop();
					r.job.interrupt();
				}
				if (!Long.valueOf(1L).equals(job.getRunnable()) || JobStatus.JOB_RUNNING.getValue().equals(job.getState())
						|| running.containsKey(job.getId())) {
					continue;
				}
				if (job.getFixedDate() == null && job.getCronRespawn() != null && !job.getCronRespawn().isEmpty()) {
					job.setFixedDate(next(job.getCronRespawn(), now));
				}
				if (job.getFixedDate() != null && !job.getFixedDate().after(now)) {
					job.setState(JobStatus.JOB_RUNNING.getValue());
					job.setStartTime(now);
					job.setEndTime(null);
					due.add(job);
				}
			}
		} finally {
			dao.closeConnection();
		}
		return due;
	}

	/** Runs the job of the row (already marked running) and records its end. */
	@SuppressWarnings("unchecked")
	public boolean runJob(Long jobId, String realm) {
		boolean result = false;
		String error = null;
		try {
			DAO dao = open(realm);
			Job job = new Job();
			job.setId(jobId);
			job = (Job) dao.getCntSQL().cmdHome.checkID(job, true);
			JobProperty filter = new JobProperty();
			filter.setJob(job);
			List<JobProperty> properties = new ArrayList<JobProperty>(dao.getCntSQL().cmdHome.findByCriteria(filter));
			String className = job.getClassName();
			dao.closeConnection();
			properties.add(property("JOB_OPERATION", String.valueOf(job.getOperation())));
			properties.add(property("JOB_ID", String.valueOf(jobId)));

			ASchedulerInt instance = (ASchedulerInt) Class.forName(className).getDeclaredConstructor().newInstance();
			StopProcess stopProcess = new StopProcess();
			running.put(jobId, new Running(instance, stopProcess));
			instance.setJobProperties(properties);
			Properties work = new Properties();
			work.setProperty(JobKey.REALM.getValue(), realm);
			result = instance.execute(work, stopProcess);
		} catch (Throwable e) {
			LOG.error("[Scheduler] job " + jobId + " failed", e);
			error = String.valueOf(e.getMessage());
		} finally {
			running.remove(jobId);
			finish(jobId, realm, error);
		}
		return result;
	}

	/** Records the end of the run; a failed run (error not null) also leaves its message on the row. */
	private void finish(Long jobId, String realm, String error) {
		try {
			DAO dao = open(realm);
			Job job = new Job();
			job.setId(jobId);
			job = (Job) dao.getCntSQL().cmdHome.checkID(job, true);
			Date now = new Date();
			job.setState(JobStatus.JOB_PENDING.getValue());
			job.setEndTime(now);
			if (error != null) {
				job.setError(error);
			}
			job.setFixedDate(job.getCronRespawn() == null || job.getCronRespawn().isEmpty() ? null
					: next(job.getCronRespawn(), now));
			dao.closeConnection();
		} catch (Exception e) {
			LOG.error("[Scheduler] recording the end of job " + jobId + " failed", e);
		}
	}

	private static JobProperty property(String name, String value) {
		JobProperty p = new JobProperty();
		p.setName(name);
		p.setValue(value);
		return p;
	}

	private static Date next(String cron, Date after) {
		try {
			return new CronExpression(cron).getNextValidTimeAfter(after);
		} catch (ParseException e) {
			LOG.warn("[Scheduler] invalid cron expression " + cron);
			return null;
		}
	}

	private static DAO open(String realm) throws BackendException {
		DAO dao = new DAO();
		dao.setConnection(true, Global.getDBUser(IdeasApplications.CONNECTORS, realm), "scheduler", null,
				IdeasApplications.SCHEDULER.getName());
		return dao;
	}
}

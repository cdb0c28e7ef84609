/*
 * Stand-in for the governance core's dispatcher (com.engiweb.profilemanager.backend.performance):
 * runs the work of an IDispatchable in parallel. Each execute takes a new dispatcher id, reserves
 * up to rowCount work keys under it, lets the workers of the dispatchable do them on a pool of
 * threads (each key once, by one worker), releases the keys and tells whether unreserved work
 * remains.
 */
package com.engiweb.profilemanager.backend.performance;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicLong;

import com.engiweb.job.backend.scheduler.StopProcess;
import com.engiweb.logger.ILogger;
import com.engiweb.pm.dao.db.DAO;
import com.engiweb.toolkit.common.Log;

public class Dispatcher {

	/** Source of dispatcher ids: unique in this JVM, and across runs as they start from the clock. */
	private static final AtomicLong NEXT_ID = new AtomicLong(System.currentTimeMillis());

	private final IDispatchable dispatchable;
	private volatile Long dispatcherId;

	public Dispatcher(IDispatchable dispatchable) {
		this.dispatchable = dispatchable;
	}

	/** The id of the running (or last) execute; null before the first. */
	public Long getDispatcherId() {
		return dispatcherId;
	}

	/**
	 * One round: takes a dispatcher id that no dispatcher holds work under, reserves up to
	 * rowCount work keys, has threads workers (null or less than 1: one) do them, releases the
	 * keys and returns whether unreserved work remains. A failed key is logged and the others go
	 * on. A stop request stops the workers before their next key; the keys are released and the
	 * stop exception is thrown. The dispatchable gets a DAO opened on dbUser (null: no DAO).
	 *
	 * @param cacheTime not used (callers pass null)
	 */
	public boolean execute(int rowCount, Long cacheTime, Integer threads, String dbUser, ILogger logger,
			StopProcess stopProcess) throws Exception {
		final ILogger log = logger != null ? logger : Log.getLog(dbUser, null);
		DAO dao = null;
		if (dbUser != null) {
			dao = new DAO(log) {
			};
			dao.setConnection(true, dbUser, "DISPATCHER", "DISPATCHER", "DISPATCHER");
		}
		try {
			long id = newDispatcherId(dao, log);
			dispatcherId = id;
			LinkedHashSet<String> keys = dispatchable.reservedWorkAndSelectWorkKeys(rowCount, id, dao, log);
			log.debug("[Dispatcher " + id + "] " + (keys == null ? 0 : keys.size()) + " work keys reserved");
			if (keys != null && !keys.isEmpty()) {
				Exception stopped = null;
				try {
					stopped = runWorkers(keys, threads == null || threads < 1 ? 1 : threads, id, log, stopProcess);
				} finally {
					dispatchable.clearWork(new ArrayList<String>(keys), id, dao, log);
				}
				if (stopped != null) {
					throw stopped;
				}
			}
			return dispatchable.hasNext(dao, log);
		} finally {
			if (dao != null) {
				dao.closeConnection();
			}
		}
	}

	/** A new id that is not among the dispatchers holding work. */
	private long newDispatcherId(DAO dao, ILogger log) throws Exception {
		List<Long> working = dispatchable.selectWorkingDispatchers(dao, log);
		Set<Long> busy = working == null ? new HashSet<Long>() : new HashSet<Long>(working);
		long id;
		do {
			id = NEXT_ID.incrementAndGet();
		} while (busy.contains(id));
		return id;
	}

	/** Runs the workers over the keys; returns the stop exception when a stop was requested. */
	private Exception runWorkers(Set<String> keys, int threads, long id, ILogger log, StopProcess stopProcess)
			throws InterruptedException {
		final Queue<String> queue = new ConcurrentLinkedQueue<String>(keys);
		final List<Exception> stops = new ArrayList<Exception>();
		int count = Math.min(threads, keys.size());
		ExecutorService pool = Executors.newFixedThreadPool(count);
		try {
			List<Future<?>> running = new ArrayList<Future<?>>();
			for (int i = 0; i < count; i++) {
				final Worker worker = dispatchable.getWorker(i);
				running.add(pool.submit(() -> {
					String key;
					while ((key = queue.poll()) != null) {
						if (stopProcess != null) {
							try {
								stopProcess.throwExceptionifStopped();
							} catch (Exception e) {
								synchronized (stops) {
									stops.add(e);
								}
								return;
							}
						}
						try {
							worker.doWork(key);
						} catch (Exception e) {
							log.error("[Dispatcher " + id + "] worker #" + worker.id + " failed on " + key + ": " + e.getMessage(), e);
						}
					}
				}));
			}
			for (Future<?> future : running) {
				try {
					future.get();
				} catch (ExecutionException e) {
					log.error("[Dispatcher " + id + "] worker failed: " + e.getCause(), e.getCause());
				}
			}
		} finally {
			pool.shutdownNow();
		}
		return stops.isEmpty() ? null : stops.get(0);
	}
}

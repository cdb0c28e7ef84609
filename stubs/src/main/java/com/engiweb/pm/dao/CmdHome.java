/*
 * Stand-in for the platform's query layer (com.engiweb.pm.dao.CmdHome) over Hibernate 5.6:
 * one Hibernate session and transaction per open connection, query by example with criteria,
 * lookup by id or logical key, save, delete.
 *
 * The session factory is built once per JVM from the settings (db.url, db.user, db.password) and
 * every *.hbm.xml resource under the classpath folder "hibernate/". Mappings name their tables
 * without a schema: each transaction sets the PostgreSQL search_path to the session's schema
 * (dbUser) followed by the other configured schemas.
 */
package com.engiweb.pm.dao;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import org.hibernate.Hibernate;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.hibernate.cfg.AvailableSettings;
import org.hibernate.cfg.Configuration;
import org.hibernate.engine.spi.SessionFactoryImplementor;
import org.hibernate.engine.spi.SessionImplementor;
import org.hibernate.persister.entity.EntityPersister;
import org.hibernate.proxy.HibernateProxy;
import org.hibernate.query.Query;
import org.hibernate.type.EntityType;
import org.hibernate.type.Type;

import com.engiweb.logger.ILogger;
import com.engiweb.pm.dao.db.Global;
import com.engiweb.pm.entity.BackendBean;
import com.engiweb.pm.entity.Paging;
import com.engiweb.toolkit.common.DBMSException;
import com.engiweb.toolkit.common.Log;
import com.engiweb.toolkit.common.enums.IdeasApplications;

public class CmdHome {

	/** Error code of a failed database operation. */
	public static final int DB_ERROR = 700;
	/** Error code of checkID when the bean must exist and does not. */
	public static final int NOT_FOUND = 721;
	/** Error code of a null bean. */
	public static final int NULL_BEAN = 310;

	/** Classpath folder of the Hibernate mappings. */
	public static final String MAPPING_FOLDER = "hibernate";

	private static final String DEFAULT_POOL_SIZE = "50";

	/**
	 * Logical keys: the properties that identify a row of these entities when checkID gets no id.
	 * Any other entity is looked up by example on all its non-null properties.
	 */
	private static final Map<String, String[]> LOGICAL_KEYS = new HashMap<String, String[]>();
	static {
		String hbean = "com.norterix.ideasconnector.backend.hbean.";
		LOGICAL_KEYS.put(hbean + "Connector", new String[] { "name" });
		LOGICAL_KEYS.put(hbean + "Driver", new String[] { "name" });
		LOGICAL_KEYS.put(hbean + "ClassName", new String[] { "name" });
		LOGICAL_KEYS.put(hbean + "DriverType", new String[] { "name" });
		LOGICAL_KEYS.put(hbean + "ConnectorProperty", new String[] { "connector", "name" });
		LOGICAL_KEYS.put(hbean + "DriverProperty", new String[] { "driver", "name" });
		LOGICAL_KEYS.put(hbean + "ObjectClass", new String[] { "driver", "name" });
		LOGICAL_KEYS.put(hbean + "ObjectClassField", new String[] { "objectClass", "name", "type" });
		LOGICAL_KEYS.put(hbean + "DriverHier", new String[] { "parent", "child" });
		LOGICAL_KEYS.put(hbean + "MappingObjClass", new String[] { "connector", "sourceObjClass", "destObjClass", "channelMode" });
		LOGICAL_KEYS.put(hbean + "Mapping", new String[] { "mappingObjClass", "destinationField", "channelMode" });
		LOGICAL_KEYS.put(hbean + "Function", new String[] { "name" });
	}

	private static SessionFactoryImplementor sessionFactory;

	private final String application;
	private final ILogger logger;
	private SessionImplementor session;
	private String dbUser;
	/** The search_path of the schema dbUser, worked out when a transaction is opened on it. */
	private String searchPath;

	public CmdHome(String application, ILogger logger) {
		this.application = application;
		if (logger == null) {
			IdeasApplications app = Global.getApplication(application);
			logger = Log.getLog(null, app != null ? app : IdeasApplications.CONNECTORS);
		}
		this.logger = logger;
	}

	/**
	 * Opens a session on the schema dbUser and begins a transaction. When a session is already
	 * open it goes on in it, on the schema dbUser.
	 */
	public void openTransaction(String dbUser) throws DBMSException {
		this.dbUser = dbUser;
		this.searchPath = searchPath(dbUser);
		try {
			if (session != null) {
				if (!session.getTransaction().isActive()) {
					session.beginTransaction();
				}
				applySearchPath();
				return;
			}
			session = (SessionImplementor) getSessionFactory().openSession();
			begin();
			logger.debug("[CmdHome] " + application + ": transaction opened on " + dbUser);
		} catch (RuntimeException e) {
			closeQuietly();
			throw dbError("Cannot open a transaction on " + dbUser, e);
		}
	}

	/**
	 * Commits (commit true) or rolls back, then closes the session. Safe to call twice. A failed
	 * commit is rolled back and its exception is thrown after the session is closed.
	 */
	public void closeTransaction(boolean commit) {
		if (session == null) {
			return;
		}
		SessionImplementor closing = session;
		session = null;
		try {
			Transaction transaction = closing.getTransaction();
			if (transaction.isActive()) {
				if (commit) {
					transaction.commit();
				} else {
					transaction.rollback();
				}
			}
		} catch (RuntimeException e) {
			logger.error("[CmdHome] " + application + ": " + (commit ? "commit" : "rollback") + " failed on " + dbUser, e);
			rollbackQuietly(closing);
			throw e;
		} finally {
			try {
				closing.close();
			} catch (RuntimeException e) {
				logger.warn("[CmdHome] Cannot close the session: " + e.getMessage());
			}
		}
	}

	/** Commits and begins a new transaction on the same session; nothing to do without an open session. */
	public void commit() {
		if (session == null) {
			logger.warn("[CmdHome] " + application + ": commit without an open transaction");
			return;
		}
		try {
			Transaction transaction = session.getTransaction();
			if (transaction.isActive()) {
				transaction.commit();
			}
		} catch (RuntimeException e) {
			logger.error("[CmdHome] " + application + ": commit failed on " + dbUser, e);
			rollbackQuietly(session);
			session.clear();
			begin();
			throw e;
		}
		begin();
	}

	/** Rolls back, forgets the session's loaded beans and begins a new transaction; nothing to do without an open session. */
	public void rollback() {
		if (session == null) {
			return;
		}
		rollbackQuietly(session);
		session.clear();
		begin();
	}

	/** The open session, null when no transaction is open. */
	public SessionImplementor getSession() {
		return session;
	}

	/** The rows matching the probe. */
	@SuppressWarnings("rawtypes")
	public List findByCriteria(BackendBean probe) throws DBMSException {
		return find(probe, null, false);
	}

	/**
	 * [Paging header with the total count, rows of the page...]. The header is the paging given
	 * (its count updated) or, for null, a new Paging of one page holding every row.
	 */
	@SuppressWarnings("rawtypes")
	public List findByCriteria(BackendBean probe, Paging paging) throws DBMSException {
		return find(probe, paging != null ? paging : new Paging(), true);
	}

	/**
	 * The stored bean by id (when greater than 0) or else by logical key. Found: the bean of the
	 * session. Not found: DBMSException(721) when mustExist, otherwise the probe with id 0.
	 */
	public BackendBean checkID(BackendBean probe, boolean mustExist) throws DBMSException {
		if (probe == null) {
			throw new DBMSException(NULL_BEAN);
		}
		requireSession();
		Object found = null;
		try {
			EntityPersister persister = persister(probe);
			Serializable id = identifier(persister, probe);
			if (isStoredId(id)) {
				found = session.get(persister.getEntityName(), id);
			} else {
				String[] key = LOGICAL_KEYS.get(persister.getEntityName());
				Set<String> only = new LinkedHashSet<String>();
				if (key != null) {
					Collections.addAll(only, key);
				} else {
					Collections.addAll(only, persister.getPropertyNames());
				}
				HqlQuery query = new HqlQuery(persister);
				query.addExample("r", persister, probe, only, new IdentityHashMap<Object, Object>());
				if (!query.where.isEmpty()) {
					Query<?> q = query.create("select r" + query.from() + query.where() + " order by r."
							+ persister.getIdentifierPropertyName());
					q.setMaxResults(1);
					List<?> rows = q.list();
					found = rows.isEmpty() ? null : rows.get(0);
				}
			}
			if (found != null) {
				return (BackendBean) Hibernate.unproxy(found);
			}
			if (!mustExist) {
				persister.setIdentifier(probe, (Serializable) coerce(0L, persister.getIdentifierType().getReturnedClass()), session);
			}
		} catch (RuntimeException e) {
			throw dbError("checkID failed on " + probe.getClass().getName(), e);
		}
		if (mustExist) {
			throw new DBMSException(NOT_FOUND);
		}
		return probe;
	}

	/** Inserts the bean when its id is null or not greater than 0, updates it otherwise; returns the bean of the session. */
	public BackendBean saveORupdate(BackendBean bean) throws DBMSException {
		if (bean == null) {
			throw new DBMSException(NULL_BEAN);
		}
		requireSession();
		try {
			EntityPersister persister = persister(bean);
			if (!isStoredId(identifier(persister, bean))) {
				session.save(persister.getEntityName(), bean);
				return bean;
			}
			if (session.contains(persister.getEntityName(), bean)) {
				return bean;
			}
			return (BackendBean) session.merge(persister.getEntityName(), bean);
		} catch (RuntimeException e) {
			throw dbError("saveORupdate failed on " + bean.getClass().getName(), e);
		}
	}

	/** Deletes the stored row of the bean; nothing to do when it is not stored. */
	public void delete(BackendBean bean) throws DBMSException {
		if (bean == null) {
			throw new DBMSException(NULL_BEAN);
		}
		requireSession();
		try {
			EntityPersister persister = persister(bean);
			Object target = bean;
			if (!session.contains(persister.getEntityName(), bean)) {
				Serializable id = identifier(persister, bean);
				target = isStoredId(id) ? session.get(persister.getEntityName(), id) : null;
			}
			if (target != null) {
				session.delete(persister.getEntityName(), target);
			}
		} catch (RuntimeException e) {
			throw dbError("delete failed on " + bean.getClass().getName(), e);
		}
	}

	/** Deletes every row that findByCriteria(probe) would find, in one statement. */
	public void deleteByCriteria(BackendBean probe) throws DBMSException {
		if (probe == null) {
			throw new DBMSException(NULL_BEAN);
		}
		requireSession();
		try {
			EntityPersister persister = persister(probe);
			HqlQuery query = new HqlQuery(persister);
			query.addProbe(probe);
			String id = persister.getIdentifierPropertyName();
			session.flush();
			query.create("delete from " + persister.getEntityName() + " where " + id + " in (select r." + id
					+ query.from() + query.where() + ")").executeUpdate();
		} catch (RuntimeException e) {
			throw dbError("deleteByCriteria failed on " + probe.getClass().getName(), e);
		}
	}

	// ------------------------------------------------------------------------------------------

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private List find(BackendBean probe, Paging paging, boolean header) throws DBMSException {
		if (probe == null) {
			throw new DBMSException(NULL_BEAN);
		}
		requireSession();
		try {
			EntityPersister persister = persister(probe);
			HqlQuery query = new HqlQuery(persister);
			query.addProbe(probe);

			String select = "r";
			String count = "count(r)";
			String objReturn = probe.getObjReturn();
			if (objReturn != null && !objReturn.isEmpty()) {
				if (query.typeOf(objReturn).isEntityType()) {
					select = query.join("r." + objReturn);
					count = "count(" + select + ")";
				} else {
					select = "r." + objReturn;
					count = "count(*)";
				}
			}

			StringBuilder order = new StringBuilder();
			for (BackendBean.Criterion c : probe.getOrders()) {
				order.append(order.length() == 0 ? " order by " : ", ");
				order.append("r.").append(c.property).append(c.operator == 1 ? " desc" : " asc");
			}
			order.append(order.length() == 0 ? " order by " : ", ").append("r.").append(persister.getIdentifierPropertyName());

			Query<?> rowsQuery = query.create("select " + select + query.from() + query.where() + order);
			List result = new ArrayList();
			if (header) {
				Long total = (Long) query.create("select " + count + query.from() + query.where()).uniqueResult();
				paging.setCount(total == null ? 0 : (int) Math.min(total, Integer.MAX_VALUE));
				long first = paging.getFirstRow();
				if (first > 0) {
					rowsQuery.setFirstResult((int) Math.min(first, Integer.MAX_VALUE));
				}
				if (paging.getPageSize() > 0 && paging.getPageSize() < Integer.MAX_VALUE) {
					rowsQuery.setMaxResults(paging.getPageSize());
				}
				result.add(paging);
			}
			for (Object row : rowsQuery.list()) {
				result.add(row instanceof HibernateProxy ? Hibernate.unproxy(row) : row);
			}
			return result;
		} catch (RuntimeException e) {
			throw dbError("findByCriteria failed on " + probe.getClass().getName(), e);
		}
	}

	/**
	 * One HQL query over the root entity (alias r): the from clause with its joins, the
	 * conditions (ANDed) and their named parameters.
	 */
	private final class HqlQuery {
		private final EntityPersister root;
		private final Map<String, String> joins = new LinkedHashMap<String, String>();
		private final List<String> where = new ArrayList<String>();
		private final Map<String, Object> params = new LinkedHashMap<String, Object>();

		HqlQuery(EntityPersister root) {
			this.root = root;
		}

		/** The probe's example, its criteria and its OR group. */
		void addProbe(BackendBean probe) {
			addExample("r", root, probe, null, new IdentityHashMap<Object, Object>());
			for (BackendBean.Criterion c : probe.getCriteria()) {
				where.add(condition(c));
			}
			List<String> or = new ArrayList<String>();
			for (BackendBean.Criterion c : probe.getOrCriteria()) {
				or.add(condition(c));
			}
			if (!or.isEmpty()) {
				where.add("(" + String.join(" or ", or) + ")");
			}
		}

		/**
		 * Query by example: each non-null simple property (only those named in "only", when
		 * given), the id when greater than 0, a stored many-to-one by its id and a transient one by
		 * a join and its own example. Collections are left out.
		 */
		void addExample(String alias, EntityPersister persister, Object bean, Set<String> only, Map<Object, Object> seen) {
			if (seen.put(bean, bean) != null) {
				return;
			}
			if (only == null) {
				Serializable id = identifier(persister, bean);
				if (isStoredId(id)) {
					where.add(alias + "." + persister.getIdentifierPropertyName() + " = " + param(id));
				}
			}
			String[] names = persister.getPropertyNames();
			Type[] types = persister.getPropertyTypes();
			for (int i = 0; i < names.length; i++) {
				if ((only != null && !only.contains(names[i])) || types[i].isCollectionType() || types[i].isComponentType()) {
					continue;
				}
				Object value = persister.getPropertyValue(bean, i);
				if (value == null) {
					continue;
				}
				String path = alias + "." + names[i];
				if (types[i].isEntityType()) {
					EntityPersister related = sessionFactory.getMetamodel()
							.entityPersister(((EntityType) types[i]).getAssociatedEntityName(sessionFactory));
					Serializable id = identifier(related, value);
					if (isStoredId(id)) {
						where.add(path + "." + related.getIdentifierPropertyName() + " = " + param(id));
					} else if (!(value instanceof HibernateProxy)) {
						int conditions = where.size();
						int joined = joins.size();
						String relatedAlias = join(path);
						addExample(relatedAlias, related, value, null, seen);
						if (where.size() == conditions && joins.size() == joined + 1) {
							joins.remove(path);
						}
					}
				} else if (value instanceof String && ((String) value).indexOf('%') >= 0) {
					where.add(path + " like " + param(value));
				} else {
					where.add(path + " = " + param(value));
				}
			}
		}

		/** One criterion: 1 >=, 2 <=, 4 =, 5 is not null, 6 is null, 9 <>, 11 >. */
		String condition(BackendBean.Criterion c) {
			String path = "r." + c.property;
			Object value = c.value;
			if (value != null && !(value instanceof Collection)) {
				EntityPersister related = entityPersister(value);
				if (related != null) {
					path = path + "." + related.getIdentifierPropertyName();
					value = identifier(related, value);
				} else {
					Type type = typeOf(c.property);
					if (type.isEntityType()) {
						path = path + "." + sessionFactory.getMetamodel()
								.entityPersister(((EntityType) type).getAssociatedEntityName(sessionFactory))
								.getIdentifierPropertyName();
					} else {
						value = coerce(value, type.getReturnedClass());
					}
				}
			}
			switch (c.operator) {
			case BackendBean.GREATER_EQUAL:
				return path + " >= " + param(value);
			case BackendBean.LESS_EQUAL:
				return path + " <= " + param(value);
			case BackendBean.EQUAL:
				return value == null ? path + " is null" : path + " = " + param(value);
			case BackendBean.NOT_NULL:
				return path + " is not null";
			case BackendBean.NULL:
				return path + " is null";
			case BackendBean.NOT_EQUAL:
				return value == null ? path + " is not null" : path + " <> " + param(value);
			case BackendBean.GREATER:
				return path + " > " + param(value);
			default:
				throw new IllegalArgumentException("Unknown criteria operator " + c.operator + " on " + c.property);
			}
		}

		/** The alias of an inner join on the association path (one join per path). */
		String join(String path) {
			String alias = joins.get(path);
			if (alias == null) {
				alias = "j" + (joins.size() + 1);
				joins.put(path, alias);
			}
			return alias;
		}

		/** The Hibernate type of a property path of the root entity. */
		Type typeOf(String path) {
			EntityPersister persister = root;
			Type type = null;
			for (String part : path.split("\\.")) {
				if (type != null) {
					persister = sessionFactory.getMetamodel()
							.entityPersister(((EntityType) type).getAssociatedEntityName(sessionFactory));
				}
				type = part.equals(persister.getIdentifierPropertyName()) ? persister.getIdentifierType()
						: persister.getPropertyType(part);
			}
			return type;
		}

		String param(Object value) {
			String name = "p" + (params.size() + 1);
			params.put(name, value);
			return ":" + name;
		}

		String from() {
			StringBuilder from = new StringBuilder(" from ").append(root.getEntityName()).append(" r");
			for (Map.Entry<String, String> join : joins.entrySet()) {
				from.append(" join ").append(join.getKey()).append(' ').append(join.getValue());
			}
			return from.toString();
		}

		String where() {
			return where.isEmpty() ? "" : " where " + String.join(" and ", where);
		}

		Query<?> create(String hql) {
			Query<?> query = session.createQuery(hql);
			for (Map.Entry<String, Object> p : params.entrySet()) {
				query.setParameter(p.getKey(), p.getValue());
			}
			return query;
		}
	}

	// ------------------------------------------------------------------------------------------

	/** The persister of the bean's class (or its nearest mapped superclass). */
	private EntityPersister persister(Object bean) {
		EntityPersister persister = entityPersister(bean);
		if (persister == null) {
			throw new IllegalArgumentException("Not a mapped entity: " + bean.getClass().getName());
		}
		return persister;
	}

	private EntityPersister entityPersister(Object bean) {
		Map<String, EntityPersister> persisters = getSessionFactory().getMetamodel().entityPersisters();
		for (Class<?> c = Hibernate.getClass(bean); c != null && c != Object.class; c = c.getSuperclass()) {
			EntityPersister persister = persisters.get(c.getName());
			if (persister != null) {
				return persister;
			}
		}
		return null;
	}

	private Serializable identifier(EntityPersister persister, Object bean) {
		if (bean instanceof HibernateProxy) {
			return ((HibernateProxy) bean).getHibernateLazyInitializer().getIdentifier();
		}
		return persister.getIdentifier(bean, session);
	}

	private static boolean isStoredId(Serializable id) {
		return id instanceof Number ? ((Number) id).longValue() > 0 : id != null;
	}

	/** A number converted to the numeric class of the property it is compared with. */
	private static Object coerce(Object value, Class<?> target) {
		if (!(value instanceof Number) || target == null || target.isInstance(value)) {
			return value;
		}
		Number n = (Number) value;
		if (target == Long.class || target == long.class) {
			return n.longValue();
		} else if (target == Integer.class || target == int.class) {
			return n.intValue();
		} else if (target == Short.class || target == short.class) {
			return n.shortValue();
		} else if (target == Double.class || target == double.class) {
			return n.doubleValue();
		} else if (target == Float.class || target == float.class) {
			return n.floatValue();
		} else if (target == java.math.BigDecimal.class) {
			return new java.math.BigDecimal(n.toString());
		} else if (target == java.math.BigInteger.class) {
			return java.math.BigInteger.valueOf(n.longValue());
		}
		return value;
	}

	private void begin() {
		session.beginTransaction();
		applySearchPath();
	}

	/**
	 * search_path: the session's schema, the other schemas of its realm (so that a table of
	 * another realm never hides one of its own), then every other configured schema.
	 */
	private static String searchPath(String dbUser) {
		Set<String> schemas = new LinkedHashSet<String>();
		if (dbUser != null && !dbUser.trim().isEmpty()) {
			schemas.add(dbUser.trim());
			schemas.addAll(Global.getRealmSchemas(dbUser.trim()));
		}
		schemas.addAll(Global.getSchemas());
		return String.join(", ", schemas);
	}

	/** Sets the search_path for the transaction just begun (a rollback undoes it). */
	private void applySearchPath() {
		session.doWork(connection -> {
			try (PreparedStatement ps = connection.prepareStatement("select set_config('search_path', ?, false)")) {
				ps.setString(1, searchPath);
				ps.execute();
			}
		});
	}

	private void requireSession() throws DBMSException {
		if (session == null) {
			throw new DBMSException(DB_ERROR, "No open transaction (" + application + ")");
		}
	}

	private static void rollbackQuietly(SessionImplementor s) {
		try {
			if (s.getTransaction().isActive()) {
				s.getTransaction().rollback();
			}
		} catch (RuntimeException e) {
			// the rollback of a failed transaction: nothing more to do
		}
	}

	private void closeQuietly() {
		if (session != null) {
			SessionImplementor closing = session;
			session = null;
			rollbackQuietly(closing);
			try {
				closing.close();
			} catch (RuntimeException e) {
				// already unusable
			}
		}
	}

	private DBMSException dbError(String message, RuntimeException e) {
		Throwable cause = e;
		while (cause.getCause() != null && cause.getCause() != cause) {
			cause = cause.getCause();
		}
		String detail = cause == e ? String.valueOf(e.getMessage()) : e.getMessage() + " (" + cause.getMessage() + ")";
		logger.debug("[CmdHome] " + message + ": " + detail);
		DBMSException dbms = new DBMSException(DB_ERROR, message + ": " + detail);
		dbms.setCausedBy(e);
		return dbms;
	}

	/** The session factory of the JVM, built at first use. */
	private static synchronized SessionFactoryImplementor getSessionFactory() {
		if (sessionFactory == null) {
			Configuration cfg = new Configuration();
			cfg.setProperty(AvailableSettings.DRIVER, "org.postgresql.Driver");
			cfg.setProperty(AvailableSettings.URL, Global.getSetting("db.url"));
			cfg.setProperty(AvailableSettings.USER, valueOrEmpty(Global.getSetting("db.user")));
			cfg.setProperty(AvailableSettings.PASS, valueOrEmpty(Global.getSetting("db.password")));
			cfg.setProperty(AvailableSettings.DIALECT, "org.hibernate.dialect.PostgreSQL10Dialect");
			cfg.setProperty(AvailableSettings.CONNECTION_HANDLING, "DELAYED_ACQUISITION_AND_HOLD");
			cfg.setProperty(AvailableSettings.NON_CONTEXTUAL_LOB_CREATION, "true");
			if (cfg.getProperty(AvailableSettings.POOL_SIZE) == null) {
				cfg.setProperty(AvailableSettings.POOL_SIZE, DEFAULT_POOL_SIZE);
			}
			for (URL mapping : findMappings()) {
				cfg.addURL(mapping);
			}
			sessionFactory = (SessionFactoryImplementor) cfg.buildSessionFactory();
		}
		return sessionFactory;
	}

	private static String valueOrEmpty(String value) {
		return value == null ? "" : value;
	}

	/** Every *.hbm.xml resource under the classpath folder hibernate/, in folders and in jars. */
	private static List<URL> findMappings() {
		Map<String, URL> found = new TreeMap<String, URL>();
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		if (loader == null) {
			loader = CmdHome.class.getClassLoader();
		}
		try {
			Enumeration<URL> roots = loader.getResources(MAPPING_FOLDER);
			while (roots.hasMoreElements()) {
				URL root = roots.nextElement();
				if ("file".equals(root.getProtocol())) {
					Path dir = Paths.get(root.toURI());
					try (Stream<Path> files = Files.walk(dir)) {
						for (Path file : (Iterable<Path>) files::iterator) {
							if (file.getFileName().toString().endsWith(".hbm.xml")) {
								String name = dir.relativize(file).toString().replace(File.separatorChar, '/');
								found.putIfAbsent(name, file.toUri().toURL());
							}
						}
					}
				} else if ("jar".equals(root.getProtocol())) {
					JarURLConnection connection = (JarURLConnection) root.openConnection();
					connection.setUseCaches(false);
					String jarUrl = connection.getJarFileURL().toExternalForm();
					try (JarFile jar = connection.getJarFile()) {
						for (Enumeration<JarEntry> entries = jar.entries(); entries.hasMoreElements();) {
							String entry = entries.nextElement().getName();
							if (entry.startsWith(MAPPING_FOLDER + "/") && entry.endsWith(".hbm.xml")) {
								found.putIfAbsent(entry.substring(MAPPING_FOLDER.length() + 1),
										new URL("jar:" + jarUrl + "!/" + entry));
							}
						}
					}
				}
			}
		} catch (IOException | URISyntaxException e) {
			throw new IllegalStateException("Cannot list the Hibernate mappings", e);
		}
		return new ArrayList<URL>(found.values());
	}
}

/*
 * Stand-in for the platform's generic converter between the beans handed to clients
 * (AbstractBean, "AB") and the persistent beans (Bean, "HB"), com.engiweb.pm.web.bean.
 *
 * The mapping is done by reflection over the public getters and setters:
 * - a simple property is copied to the property of the same name on the other side (names are
 *   compared ignoring case; the HB name goes through getABFieldNamebyHib) when the value is not
 *   null and its type is assignable to the setter's parameter;
 * - a related HB property (a Bean) is flattened one level: AB "rel_prop" <-> hb.getRel().getProp().
 *   On AB2HB the related hbean is created (or the existing one filled) when any "rel_*" value is
 *   not null;
 * - collections and maps are never touched (they are lazy on the persistent side).
 * Class names are paired by getHBClassNameFromAB / getABClassNameFromHB (default rule
 * ".backend.hbean.X" <-> ".common.bean.XBean"); subclasses add their own pairs and the hooks
 * customConvertAB2HB / customConvertHB2AB, which run last.
 */
package com.engiweb.pm.web.bean;

import java.beans.Introspector;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.hibernate.Hibernate;

import com.engiweb.logger.ILogger;
import com.engiweb.logger.Logger;
import com.engiweb.pm.entity.BackendBean;
import com.engiweb.pm.entity.Bean;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.Paging;
import com.engiweb.toolkit.common.ConverterException;
import com.engiweb.toolkit.common.FrontendBean;

public class ABConverter {

	/** Error code of a bean that cannot be converted (no paired class, no public no-arg constructor). */
	public static final int NOT_CONVERTIBLE = 4003;

	private static final String HB_PACKAGE = ".backend.hbean.";
	private static final String AB_PACKAGE = ".common.bean.";
	private static final String AB_SUFFIX = "Bean";

	/** One property of a class: its name as declared, its getter and its setters. */
	private static final class Property {
		final String name;
		Method getter;
		final List<Method> setters = new ArrayList<Method>(1);

		Property(String name) {
			this.name = name;
		}

		Class<?> type() {
			return getter != null ? getter.getReturnType() : setters.get(0).getParameterTypes()[0];
		}

		Method setterFor(Object value) {
			for (Method s : setters) {
				if (isAssignable(s.getParameterTypes()[0], value)) {
					return s;
				}
			}
			return null;
		}
	}

	/** Properties of each class met so far, keyed by lower-case name. */
	private static final Map<Class<?>, Map<String, Property>> PROPERTIES = new ConcurrentHashMap<Class<?>, Map<String, Property>>();

	protected ILogger log = Logger.getImpl(getClass());

	public ABConverter() {
	}

	public void setLogger(ILogger log) {
		if (log != null) {
			this.log = log;
		}
	}

	/**
	 * Converts a client bean into a new persistent bean of the paired class; null gives null.
	 */
	public Bean AB2HB(AbstractBean ab) throws ConverterException {
		if (ab == null) {
			return null;
		}
		String hbClassName = getHBClassNameFromAB(ab.getClass().getName());
		Bean hb = (Bean) newInstance(hbClassName, Bean.class);
		Map<String, Property> abProps = properties(ab.getClass());
		for (Property hp : properties(hb.getClass()).values()) {
			if (hp.setters.isEmpty() || isSkipped(hp.type())) {
				continue;
			}
			String abName = getABFieldNamebyHib(hp.name, hbClassName).toLowerCase();
			if (Bean.class.isAssignableFrom(hp.type())) {
				copyRelatedAB2HB(ab, abProps, abName, hb, hp);
			} else {
				Property ap = abProps.get(abName);
				if (ap != null && ap.getter != null) {
					set(hb, hp, get(ab, ap));
				}
			}
		}
		Bean custom = customConvertAB2HB(ab, hb);
		return custom != null ? custom : hb;
	}

	/** The "rel_prop" values of the client bean go into the related hbean. */
	private void copyRelatedAB2HB(AbstractBean ab, Map<String, Property> abProps, String abName, Bean hb, Property hp)
			throws ConverterException {
		String prefix = abName + "_";
		Object rel = null;
		Map<String, Property> relProps = null;
		for (Map.Entry<String, Property> e : abProps.entrySet()) {
			Property ap = e.getValue();
			if (!e.getKey().startsWith(prefix) || ap.getter == null || isSkipped(ap.type())) {
				continue;
			}
			Object value = get(ab, ap);
			if (value == null) {
				continue;
			}
			if (rel == null) {
				rel = hp.getter != null ? get(hb, hp) : null;
				if (rel == null) {
					rel = newInstance(hp.type().getName(), Bean.class);
					if (!set(hb, hp, rel)) {
						return;
					}
				}
				relProps = properties(rel.getClass());
			}
			Property rp = relProps.get(e.getKey().substring(prefix.length()));
			if (rp != null && !isSkipped(rp.type()) && !Bean.class.isAssignableFrom(rp.type())) {
				set(rel, rp, value);
			}
		}
	}

	/**
	 * Converts a persistent bean into a new client bean of the paired class; null gives null.
	 */
	public AbstractBean HB2AB(Bean hb) throws ConverterException {
		return HB2AB(hb, null, false);
	}

	/**
	 * Converts a persistent bean into forceToThis (or, when it is null, a new client bean of the
	 * paired class). With isPrefix4InspecionDisabled the related hbeans are not read, so no
	 * "rel_prop" value is filled.
	 */
	public AbstractBean HB2AB(Bean hb, AbstractBean forceToThis, boolean isPrefix4InspecionDisabled) throws ConverterException {
		if (hb == null) {
			return null;
		}
		hb = unproxy(hb);
		Class<?> hbClass = hb.getClass();
		while (hbClass.getName().contains("$HibernateProxy$")) {
			// a proxy that could not be initialized: its getters still answer what they can
			hbClass = hbClass.getSuperclass();
		}
		String hbClassName = hbClass.getName();
		AbstractBean ab = forceToThis != null ? forceToThis
				: (AbstractBean) newInstance(getABClassNameFromHB(hbClassName), AbstractBean.class);
		Map<String, Property> abProps = properties(ab.getClass());
		for (Property hp : properties(hbClass).values()) {
			if (hp.getter == null || isSkipped(hp.type())) {
				continue;
			}
			String abName = getABFieldNamebyHib(hp.name, hbClassName).toLowerCase();
			if (Bean.class.isAssignableFrom(hp.type())) {
				if (!isPrefix4InspecionDisabled) {
					copyRelatedHB2AB(hb, hp, abName, ab, abProps);
				}
			} else {
				Property ap = abProps.get(abName);
				if (ap != null && !ap.setters.isEmpty()) {
					set(ab, ap, get(hb, hp));
				}
			}
		}
		FrontendBean custom = customConvertHB2AB(hb, ab);
		return custom != null ? custom : ab;
	}

	/** The properties of the related hbean go into the "rel_prop" properties of the client bean. */
	private void copyRelatedHB2AB(Bean hb, Property hp, String abName, AbstractBean ab, Map<String, Property> abProps) {
		String prefix = abName + "_";
		Object rel = null;
		Map<String, Property> relProps = null;
		for (Map.Entry<String, Property> e : abProps.entrySet()) {
			Property ap = e.getValue();
			if (!e.getKey().startsWith(prefix) || ap.setters.isEmpty()) {
				continue;
			}
			if (relProps == null) {
				rel = get(hb, hp);
				if (rel == null) {
					return;
				}
				// the declared type: its getters also work on a lazy proxy
				relProps = properties(hp.type());
			}
			Property rp = relProps.get(e.getKey().substring(prefix.length()));
			if (rp != null && rp.getter != null && !isSkipped(rp.type()) && !Bean.class.isAssignableFrom(rp.type())) {
				set(ab, ap, get(rel, rp));
			}
		}
	}

	/**
	 * Converts a query result: a Paging at index 0 becomes the list's paging header, each Bean
	 * row is converted with HB2AB and any other row is added as it is. Null gives an empty list.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public BeanList list2BeanList(List list) throws ConverterException {
		BeanList result = new BeanList();
		if (list == null) {
			return result;
		}
		int start = 0;
		if (!list.isEmpty() && list.get(0) instanceof Paging) {
			result.setPaging((Paging) list.get(0));
			start = 1;
		}
		for (int i = start; i < list.size(); i++) {
			Object row = list.get(i);
			result.add(row instanceof Bean ? HB2AB((Bean) row) : row);
		}
		return result;
	}

	/** Hook run last by AB2HB; returns the hbean to hand back. */
	protected Bean customConvertAB2HB(AbstractBean ab, Bean hB) {
		return hB;
	}

	/** Hook run last by HB2AB; returns the client bean to hand back (null: keep ab). */
	protected FrontendBean customConvertHB2AB(Bean hB, AbstractBean ab) {
		return ab instanceof FrontendBean ? (FrontendBean) ab : null;
	}

	/** The client bean property name of an hbean property (compared ignoring case). */
	protected String getABFieldNamebyHib(String hFieldName, String hbClassName) {
		return hFieldName;
	}

	/** "a.b.backend.hbean.X" gives "a.b.common.bean.XBean"; null when the name does not follow the rule. */
	protected String getABClassNameFromHB(String hbClassName) {
		if (hbClassName == null || !hbClassName.contains(HB_PACKAGE)) {
			return null;
		}
		return hbClassName.replace(HB_PACKAGE, AB_PACKAGE) + AB_SUFFIX;
	}

	/** "a.b.common.bean.XBean" gives "a.b.backend.hbean.X"; null when the name does not follow the rule. */
	protected String getHBClassNameFromAB(String abClassName) {
		if (abClassName == null || !abClassName.contains(AB_PACKAGE) || !abClassName.endsWith(AB_SUFFIX)) {
			return null;
		}
		String name = abClassName.replace(AB_PACKAGE, HB_PACKAGE);
		return name.substring(0, name.length() - AB_SUFFIX.length());
	}

	// ------------------------------------------------------------------------------------------

	private Object newInstance(String className, Class<?> expected) throws ConverterException {
		if (className == null) {
			throw new ConverterException(NOT_CONVERTIBLE, "No class paired with the bean");
		}
		try {
			Class<?> c = Class.forName(className, true, loader());
			if (!expected.isAssignableFrom(c) || Modifier.isAbstract(c.getModifiers())) {
				throw new ConverterException(NOT_CONVERTIBLE, className + " is not a concrete " + expected.getSimpleName());
			}
			return c.getDeclaredConstructor().newInstance();
		} catch (ConverterException e) {
			throw e;
		} catch (Exception | LinkageError e) {
			ConverterException ce = new ConverterException(NOT_CONVERTIBLE, "Cannot create " + className);
			ce.setCausedBy(e);
			throw ce;
		}
	}

	private static ClassLoader loader() {
		ClassLoader cl = Thread.currentThread().getContextClassLoader();
		return cl != null ? cl : ABConverter.class.getClassLoader();
	}

	private Bean unproxy(Bean hb) {
		try {
			return (Bean) Hibernate.unproxy(hb);
		} catch (RuntimeException e) {
			log.debug("[ABConverter] cannot initialize " + hb.getClass().getName(), e);
			return hb;
		}
	}

	private Object get(Object bean, Property p) {
		try {
			return p.getter.invoke(bean);
		} catch (InvocationTargetException e) {
			log.debug("[ABConverter] cannot read " + p.name + " of " + bean.getClass().getName(), e.getCause());
		} catch (IllegalAccessException e) {
			log.debug("[ABConverter] cannot read " + p.name + " of " + bean.getClass().getName(), e);
		}
		return null;
	}

	/** Sets a non-null value through a setter whose parameter accepts it; false when nothing was set. */
	private boolean set(Object bean, Property p, Object value) {
		if (value == null) {
			return false;
		}
		Method setter = p.setterFor(value);
		if (setter == null) {
			return false;
		}
		try {
			setter.invoke(bean, value);
			return true;
		} catch (InvocationTargetException e) {
			log.debug("[ABConverter] cannot write " + p.name + " of " + bean.getClass().getName(), e.getCause());
		} catch (IllegalAccessException e) {
			log.debug("[ABConverter] cannot write " + p.name + " of " + bean.getClass().getName(), e);
		}
		return false;
	}

	private static boolean isSkipped(Class<?> type) {
		return Collection.class.isAssignableFrom(type) || Map.class.isAssignableFrom(type);
	}

	private static boolean isAssignable(Class<?> type, Object value) {
		if (type.isPrimitive()) {
			type = wrapper(type);
		}
		return type.isInstance(value);
	}

	private static Class<?> wrapper(Class<?> primitive) {
		if (primitive == long.class) return Long.class;
		if (primitive == int.class) return Integer.class;
		if (primitive == boolean.class) return Boolean.class;
		if (primitive == double.class) return Double.class;
		if (primitive == float.class) return Float.class;
		if (primitive == short.class) return Short.class;
		if (primitive == byte.class) return Byte.class;
		if (primitive == char.class) return Character.class;
		return Void.class;
	}

	/**
	 * The bean properties of a class from its public getters and setters, leaving out the query
	 * criteria of BackendBean and Bean.getKey.
	 */
	private static Map<String, Property> properties(Class<?> c) {
		Map<String, Property> props = PROPERTIES.get(c);
		if (props != null) {
			return props;
		}
		props = new LinkedHashMap<String, Property>();
		for (Method m : c.getMethods()) {
			Class<?> owner = m.getDeclaringClass();
			if (owner == Object.class || owner == BackendBean.class || Modifier.isStatic(m.getModifiers())
					|| m.isBridge() || m.isSynthetic()) {
				continue;
			}
			String n = m.getName();
			String name = null;
			boolean getter = false;
			if (m.getParameterCount() == 0 && m.getReturnType() != void.class) {
				if (n.startsWith("get") && n.length() > 3) {
					name = n.substring(3);
				} else if (n.startsWith("is") && n.length() > 2 && m.getReturnType() == boolean.class) {
					name = n.substring(2);
				}
				getter = true;
			} else if (m.getParameterCount() == 1 && n.startsWith("set") && n.length() > 3) {
				name = n.substring(3);
			}
			if (name == null || (owner == Bean.class && n.equals("getKey"))) {
				continue;
			}
			name = Introspector.decapitalize(name);
			Property p = props.get(name.toLowerCase());
			if (p == null) {
				p = new Property(name);
				props.put(name.toLowerCase(), p);
			}
			if (getter) {
				if (p.getter == null || p.getter.getReturnType().isAssignableFrom(m.getReturnType())) {
					p.getter = m;
				}
			} else {
				p.setters.add(m);
			}
		}
		PROPERTIES.put(c, props);
		return props;
	}
}

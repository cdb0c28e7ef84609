package com.norterix.ideasconnector.core.databean;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map whose String keys are stored lower-case, so attribute names match whatever their case:
 * put("UID", v) followed by get("uid") or get("Uid") finds v, and keySet() gives "uid". Keys that
 * are not Strings are kept as they are. Entries keep their insertion order.
 */
public class MapLoweCase<K, V> extends LinkedHashMap<K, V> {

	private static final long serialVersionUID = -2771036514964620532L;

	public MapLoweCase() {
		super();
	}

	/**
	 * Only put, get, containsKey, remove and putAll lower-case the key. Other inherited methods,
	 * such as getOrDefault or putIfAbsent, use the key as given.
	 */
	@Override
	public V put(K key, V value) {
		return super.put(lower(key), value);
	}

	@Override
	public V get(Object key) {
		return super.get(lower(key));
	}

	@Override
	public boolean containsKey(Object key) {
		return super.containsKey(lower(key));
	}

	@Override
	public V remove(Object key) {
		return super.remove(lower(key));
	}

	/**
	 * Goes through put, so the keys of m are lower-cased as well; when two keys of m differ only
	 * in case, the later one wins.
	 */
	@Override
	public void putAll(Map<? extends K, ? extends V> m) {
		for (Map.Entry<? extends K, ? extends V> entry : m.entrySet()) {
			put(entry.getKey(), entry.getValue());
		}
	}

	@SuppressWarnings("unchecked")
	private static <T> T lower(T key) {
		if (key instanceof String) {
			// toLowerCase() follows the JVM default locale.
			return (T) ((String) key).toLowerCase();
		}
		return key;
	}
}

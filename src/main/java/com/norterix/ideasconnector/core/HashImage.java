/*
 * Keeps a persistent per-driver cache of record hashes so a read-from run can tell new, changed,
 * unchanged and vanished records apart. The constructor loads a serialized key-to-hash map from
 * path/driverName.dat and marks every loaded key as a removal candidate. checkCache builds each
 * event's key from the matching attributes, records its hash through updateImage and takes the key
 * out of the candidates when it was already known. Keys still left afterwards are turned one at a
 * time into delete events by manageEventToRemove, and save writes the map back. setMatching must
 * be called before checkCache and manageEventToRemove, since both read the matching attributes.
 */
package com.norterix.ideasconnector.core;

import com.norterix.ideasconnector.common.errorhandling.ConnectorException;
import com.norterix.ideasconnector.common.xml.configuration.Attribute;
import com.norterix.ideasconnector.common.xml.configuration.Matching;
import com.norterix.ideasconnector.common.xml.mapping.DestAttr;
import com.norterix.ideasconnector.common.xml.mapping.Mapping;
import com.norterix.ideasconnector.core.databean.DataBean;
import com.norterix.ideasconnector.core.databean.Event;
import com.engiweb.logger.ILogger;
import com.engiweb.toolkit.common.Log;
import com.engiweb.toolkit.common.enums.IdeasApplications;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HashImage {

	public static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft\n5725-T18\n" + "(C)Copyright Examplesoft 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule Contract with Examplesoft.\n\n";
	private transient ILogger logger = Log.getLog(null, IdeasApplications.CONNECTORS);
	private String filename;

	/**
	 * Status codes returned by updateImage and checkCache; NO_HASH_EVENT is only returned by
	 * checkCache, for events flagged with that attribute.
	 */
	public static final int UNCHANGED = 0;
	public static final int CHANGED = 1;
	public static final int NEW = 2;
	public static final int NO_HASH_EVENT = 3;
	/**
	 * Key is the object id built in checkCache, value is the hash from calculateRecordHashCode;
	 * this map is exactly what save serializes.
	 */
	private HashMap<Object, Integer> records;
	/**
	 * Keys loaded from the file that have not yet been seen in this run; whatever remains is
	 * treated as deleted by manageEventToRemove.
	 */
	private Set<Object> candidatesRemovedKeys = new HashSet<Object>();
	private Matching matching;

	public HashImage(String path, String driverName, ILogger _logger) throws Exception {
		if (_logger != null) {
			this.logger = _logger;
		}
		File folder = new File(path);
		if (!folder.exists()) {
			folder.mkdirs();
		}
		// One cache file per driver, e.g. path "cache" and driver "drv1" give cache/drv1.dat.
		filename = path + "/" + driverName + ".dat";
		File f = new File(filename);

		if (f.exists()) {
			ObjectInputStream oin = new ObjectInputStream(new FileInputStream(f));
			records = (HashMap<Object, Integer>) oin.readObject();
			// Every stored key starts as a removal candidate; checkCache takes out the ones still
			// present in the source.
			candidatesRemovedKeys.addAll(records.keySet());

			oin.close();
		} else {
			records = new HashMap<Object, Integer>();
		}
	}

	public void save() throws Exception {
		File f = new File(filename);
		ObjectOutputStream oout = null;
		oout = new ObjectOutputStream(new FileOutputStream(f));
		// Writes the whole map over the previous file, so keys removed by manageEventToRemove are
		// gone from the next run's cache.
		oout.writeObject(records);
		oout.flush();
		oout.close();
	}

	public Set<Object> keySet() {
		if (records != null) {
			return records.keySet();
		}
		return null;
	}

	/**
	 * Stores the new hash on NEW or CHANGED, so two calls with the same key and data return NEW
	 * and then UNCHANGED.
	 */
	public int updateImage(Object key, Map<String, Object> map) throws Exception {

		int ret = 0;
		Integer newHash = -1;
		if (records.containsKey(key)) {
			Integer oldHash = records.get(key);
			newHash = calculateRecordHashCode(map);
			if (!newHash.equals(oldHash)) {
				ret = CHANGED;
				records.put(key, newHash);
			} else {
				ret = UNCHANGED;
			}
		} else {
			ret = NEW;
			newHash = calculateRecordHashCode(map);
			records.put(key, newHash);
		}

		return ret;
	}

	public int calculateRecordHashCode(Map<String, Object> map) throws Exception {

		final int prime = 31;
		int result = 1;

		for (Map.Entry<String, Object> element : map.entrySet()) {
			String key = element.getKey();
			// Driver bookkeeping fields (source file, process id, file row) are left out, so
			// re-reading the same data from another file or row does not count as a change.
			if (!key.equals("driver_filename") && !key.equals("driver_process_id") && !key.equals("driver_filerow")) {
				// For a List value each item adds one step: 0 for a null item, otherwise the hash
				// of the whole map entry. Other values add their own hashCode, and null adds 0.
				if (element.getValue() != null && element.getValue() instanceof java.util.List) {
					List<String> elementList = (List<String>) element.getValue();
					for (String el : elementList) {
						result = prime * result + ((el == null) ? 0 : element.hashCode());
					}
				} else {
					result = prime * result + ((element.getValue() == null) ? 0 : element.getValue().hashCode());
				}
			}
		}
		return result;
	}

	public int checkCache(Event event, Mapping mapping) throws ConnectorException {

		if (event.getEventAttribute("NO_HASH_EVENT") != null) {
			return NO_HASH_EVENT;
		}

		// Reduces to: matching, its matching attributes and their attribute list must all be
		// non-null and the list non-empty; otherwise code 4223 is thrown.
		if (matching != null && (matching == null || matching.getMatchingAttributes() != null) && (matching == null || (matching.getMatchingAttributes() == null || matching.getMatchingAttributes().getAttribute() != null) && (matching == null || matching.getMatchingAttributes() == null || matching.getMatchingAttributes().getAttribute() == null || matching.getMatchingAttributes().getAttribute().size() != 0))) {

			String matchingAttributesString = "";

			if (mapping != null && (mapping == null || mapping.getDestAttr() != null)) {
				// Builds the key from the source-side values of the matching attributes, in
				// matching order, each followed by ';'. E.g. values a1 and b2 give "a1;b2;",
				// trimmed to "a1;b2" below. A matching attribute absent from the mapping adds
				// nothing.
				for (Attribute attribute : matching.getMatchingAttributes().getAttribute()) {
					for (DestAttr dAttr : mapping.getDestAttr()) {
						if (dAttr.getName().equals(attribute.getValue())) {
							matchingAttributesString = matchingAttributesString + event.getBean().getCurrentAttribute(dAttr.getSrcAttr().getName()) + ";";
							// always break when matching attribute found
							break;
						}
					}
				}
				// If no matching attribute occurs in the mapping, the string is empty and
				// substring throws StringIndexOutOfBoundsException, outside the try below.
				matchingAttributesString = matchingAttributesString.substring(0, matchingAttributesString.length() - 1);

			} else {
				throw new ConnectorException(4224, "Mapping is empty.");
			}

			// The object class is appended after "###", e.g. "a1;b2###C", and manageEventToRemove
			// splits the two apart again.
			String objID = matchingAttributesString + "###" + event.getBean().getObjectClass();

			try {
				int objectStatus = updateImage(objID, event.getBean().getCurrentAttributesValues());
				// NEW keys were never candidates, so only known keys need removing.
				if (objectStatus == UNCHANGED || objectStatus == CHANGED) {
					candidatesRemovedKeys.remove(objID);
				}

				if (objectStatus == CHANGED) {
					event.setType(Event.TYPE_MODIFY);
				} else if (objectStatus == NEW) {
					event.setType(Event.TYPE_ADD);
				} else if (objectStatus == UNCHANGED) {
					// nothing to do
				} else {
					throw new ConnectorException(4105, "Record status unknown: " + objectStatus);
				}
				return objectStatus;
			} catch (Exception e) {
				logger.error("", e);
				throw new ConnectorException(4105, "Update image: " + e.getMessage());
			}
		} else {
			throw new ConnectorException(4223, "Key attribute not defined. It is mandatory to create the local cache.");
		}
	}

	public Event manageEventToRemove(HashMap<String, Mapping> channelReadFrom) throws ConnectorException {
		if (candidatesRemovedKeys != null && (candidatesRemovedKeys.iterator().hasNext())) {

			// Takes one arbitrary leftover key per call, so the caller repeats until null is
			// returned to emit one delete per vanished record.
			String key = (String) candidatesRemovedKeys.iterator().next();
			candidatesRemovedKeys.remove(key);

			String[] arrayKey = key.split("###");

			// Limit -1 keeps trailing empty values, so "a1;" still yields two entries and the
			// indexes stay aligned with the matching attributes.
			String[] arrayValue = arrayKey[0].split(";", -1);

			DataBean obj = new DataBean(arrayKey[1]);

			int i = 0;

			// arrayValue is indexed in the same order the key was built.
			for (Attribute attribute : matching.getMatchingAttributes().getAttribute()) {
				// the key holds only the values found in the mapping of its own class (checkCache)
				for (DestAttr dAttr : channelReadFrom.get(arrayKey[1]).getDestAttr()) {
					if (dAttr.getName().equals(attribute.getValue())) {
						obj.setCurrentAttributeValue(dAttr.getSrcAttr().getName(), arrayValue[i]);
						i++;
						break;
					}
				}
			}
			// Removes the mapping from the hash map itself through its key-set view, so save no
			// longer stores it.
			keySet().remove(key);

			Event ev = new Event(Event.TYPE_DELETE, obj);
			// The flag makes checkCache return NO_HASH_EVENT for this event without computing or
			// storing a hash.
			ev.setEventAttribute("NO_HASH_EVENT", "1");
			// The id is the current time in milliseconds, as a string.
			ev.setEventId("" + System.currentTimeMillis());
			return ev;

		} else {
			return null;
		}
	}

	public Matching getMatching() {
		return matching;
	}

	public void setMatching(Matching matching) {
		this.matching = matching;
	}
}

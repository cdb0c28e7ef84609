/*
 * Stand-in for the Identity Brokerage (IB) REST services (targets, target profiles, profile and
 * language-pack import, target forms, connection tests, reconciliation requests): they answer
 * from, and change, what the in-memory IBServer holds. An unknown target or profile is a
 * BackendException 404, a bad request 400.
 *
 * Importing a profile file registers one profile per file. Its id and name are the file's name
 * without extension. A file that is not a jar/zip is read as properties text and may set: name,
 * targetType (default "Managed"), accountProfile (the account class, default the name),
 * accountObjectClass (default the account class), accountAttributes (default
 * "eruid:string:required,erpassword,eraccountstatus"), targetAttributes (default
 * "erservicename:string:required"), groupProfiles ("profileName:objectClass:memberAttribute[:complex]",
 * comma separated; default none) and groupAttributes (default none). An attribute is
 * "name[:type][:multi][:required][:readOnly]", type "string" by default.
 */
package com.ibm.ib.server;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;

import com.engiweb.toolkit.common.BackendException;
import com.engiweb.toolkit.rest.bean.RestResponse;
import com.ibm.ib.interfaces.IBrokerageConfigServices;
import com.ibm.ib.interfaces.IBrokerageFormServices;
import com.ibm.ib.interfaces.IBrokerageLanguagePackServices;
import com.ibm.ib.interfaces.IBrokerageTargetProfileJarServices;
import com.ibm.ib.interfaces.IBrokerageTargetProfileServices;
import com.ibm.ib.interfaces.IBrokerageTargetServices;
import com.ibm.ib.server.IBServer.Target;
import com.ibm.igi.ib.bean.FormBean;
import com.ibm.igi.ib.bean.GroupProfile;
import com.ibm.igi.ib.bean.ReconStatus;
import com.ibm.igi.ib.bean.SchemaAttributeObject;
import com.ibm.igi.ib.bean.ScimListResponse;
import com.ibm.igi.ib.bean.TargetProfile;
import com.ibm.igi.ib.bean.TargetTestResponse;
import com.ibm.igi.util.GUIDGenerator;
import com.ibm.utility.MultipartBody;

public class IBRestServices implements IBrokerageTargetServices, IBrokerageTargetProfileServices,
		IBrokerageTargetProfileJarServices, IBrokerageLanguagePackServices, IBrokerageConfigServices,
		IBrokerageFormServices {

	public static final int BAD_REQUEST = 400;
	public static final int NOT_FOUND = 404;

	/** Target type of a provisioned target profile. */
	public static final String MANAGED = "Managed";

	public static final String RECON_RUNNING = "running";
	public static final String RECON_CANCELLED = "cancelled";
	public static final String RECON_REQUEST_TYPE = "reconciliation";

	private static final String DEFAULT_ACCOUNT_ATTRIBUTES = IBServer.UID + ":string:required,erpassword," + IBServer.STATUS;
	private static final String DEFAULT_TARGET_ATTRIBUTES = IBServer.SERVICE_NAME + ":string:required";

	private final IBServer server;

	public IBRestServices(IBServer server) {
		this.server = server;
	}

	// ------------------------------------------------------------------ targets

	@Override
	public RestResponse<ArrayList<Map<String, Object>>> createTarget(Map<String, Object> data, String language)
			throws BackendException {
		synchronized (server) {
			TargetProfile profile = profileOf(data);
			checkRequired(profile, data);
			Target target = new Target(String.valueOf(GUIDGenerator.gInstance().guid()), profile.getId());
			putAttributes(target, data);
			server.addTarget(target);
			return single(view(target));
		}
	}

	@Override
	public RestResponse<ArrayList<Map<String, Object>>> getTarget(String targetId) throws BackendException {
		synchronized (server) {
			return single(view(target(targetId)));
		}
	}

	@Override
	public RestResponse<ArrayList<Map<String, Object>>> updateTarget(String targetId, Map<String, Object> data,
			String language) throws BackendException {
		synchronized (server) {
			Target target = target(targetId);
			if (data.containsKey("schemas")) {
				TargetProfile profile = profileOf(data);
				if (!profile.getId().equals(target.getProfileId())) {
					server.setTargetProfile(target, profile.getId());
				}
			}
			putAttributes(target, data);
			return single(view(target));
		}
	}

	@Override
	public RestResponse<ArrayList<ScimListResponse<Map<String, Object>>>> findTarget(String filter, String language)
			throws BackendException {
		String[] eq = IBServer.parseEqFilter(filter);
		if (eq == null) {
			throw new BackendException(BAD_REQUEST, "Unsupported filter: " + filter);
		}
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		synchronized (server) {
			for (Target target : server.getTargets()) {
				Object value = "id".equalsIgnoreCase(eq[0]) ? target.getId() : attribute(target.getAttributes(), eq[0]);
				if (value != null && String.valueOf(value).equalsIgnoreCase(eq[1])) {
					found.add(view(target));
				}
			}
		}
		ArrayList<ScimListResponse<Map<String, Object>>> list = new ArrayList<ScimListResponse<Map<String, Object>>>();
		list.add(new ScimListResponse<Map<String, Object>>(found));
		return new RestResponse<ArrayList<ScimListResponse<Map<String, Object>>>>(list);
	}

	@Override
	public void deleteTarget(String targetId) {
		server.removeTarget(targetId);
	}

	// ------------------------------------------------------------------ target profiles

	@Override
	public RestResponse<ArrayList<TargetProfile>> getTargetProfile(String profileId, String locale) throws BackendException {
		return new RestResponse<ArrayList<TargetProfile>>(new ArrayList<TargetProfile>(
				Collections.singletonList(profile(profileId))));
	}

	@Override
	public void removeTargetProfile(String profileId) {
		server.removeTargetProfile(profileId);
	}

	@Override
	public RestResponse<ArrayList<TargetProfile>> importProfile(MultipartBody body) throws BackendException {
		ArrayList<TargetProfile> imported = new ArrayList<TargetProfile>();
		for (MultipartBody.Part part : body.getParts()) {
			TargetProfile profile = readProfile(part.getFileName(), part.getContent());
			server.addTargetProfile(profile);
			imported.add(profile);
		}
		if (imported.isEmpty()) {
			throw new BackendException(BAD_REQUEST, "No profile file");
		}
		return new RestResponse<ArrayList<TargetProfile>>(imported);
	}

	@Override
	public void importLanguagePack(MultipartBody body) throws BackendException {
		if (body.getParts().isEmpty()) {
			throw new BackendException(BAD_REQUEST, "No language pack file");
		}
		for (MultipartBody.Part part : body.getParts()) {
			server.addLanguagePack(part.getFileName());
		}
	}

	@Override
	public RestResponse<ArrayList<FormBean>> getTargetForm(String profileId, String language) throws BackendException {
		TargetProfile profile = profile(profileId);
		List<SchemaAttributeObject> attributes = profile.getTargetAttributes() == null
				? new ArrayList<SchemaAttributeObject>() : new ArrayList<SchemaAttributeObject>(profile.getTargetAttributes());
		return new RestResponse<ArrayList<FormBean>>(new ArrayList<FormBean>(
				Collections.singletonList(new FormBean(profile.getId(), attributes))));
	}

	/**
	 * Checks that the configuration has every required attribute of the profile's target form;
	 * answers the configured form attributes, except passwords.
	 */
	@Override
	public RestResponse<ArrayList<TargetTestResponse>> testConnection(String profileId, Map<String, String> data,
			String language) throws BackendException {
		TargetProfile profile = profile(profileId);
		checkRequired(profile, data);
		Map<String, Object> tested = new LinkedHashMap<String, Object>();
		if (profile.getTargetAttributes() != null) {
			for (SchemaAttributeObject attribute : profile.getTargetAttributes()) {
				Object value = attribute(data, attribute.getName());
				String name = attribute.getName().toLowerCase();
				if (value != null && !name.contains("password") && !name.contains("pwd")) {
					tested.put(attribute.getName(), value);
				}
			}
		}
		return new RestResponse<ArrayList<TargetTestResponse>>(new ArrayList<TargetTestResponse>(
				Collections.singletonList(new TargetTestResponse(tested))));
	}

	// ------------------------------------------------------------------ reconciliation

	@Override
	public RestResponse<ArrayList<ReconStatus>> startRecon(String targetId, String requestor) throws BackendException {
		synchronized (server) {
			target(targetId);
			ReconStatus status = new ReconStatus();
			status.setId(GUIDGenerator.gInstance().guidString());
			status.setTargetId(targetId);
			status.setRequestor(requestor);
			status.setStart(new Date());
			status.setStatus(RECON_RUNNING);
			status.setRequestType(RECON_REQUEST_TYPE);
			server.addReconStatus(status);
			return new RestResponse<ArrayList<ReconStatus>>(new ArrayList<ReconStatus>(Collections.singletonList(status)));
		}
	}

	@Override
	public void cancelRecon(String targetId) throws BackendException {
		synchronized (server) {
			target(targetId);
			for (ReconStatus status : server.getReconStatuses()) {
				if (targetId.equals(status.getTargetId()) && RECON_RUNNING.equals(status.getStatus())) {
					status.setStatus(RECON_CANCELLED);
					status.setEnd(new Date());
				}
			}
		}
	}

	@Override
	public RestResponse<ArrayList<ReconStatus>> getReconResults(Locale locale, String targetId, String requestId,
			String startFrom, String startTo, String status, String maxEntries) throws BackendException {
		Date from = parseDate(startFrom);
		Date to = parseDate(startTo);
		int max = 0;
		if (!isEmpty(maxEntries)) {
			try {
				max = Integer.parseInt(maxEntries.trim());
			} catch (NumberFormatException e) {
				throw new BackendException(BAD_REQUEST, "Bad number of entries: " + maxEntries);
			}
		}
		List<ReconStatus> all = server.getReconStatuses();
		Collections.reverse(all);
		ArrayList<ReconStatus> found = new ArrayList<ReconStatus>();
		for (ReconStatus recon : all) {
			if (max > 0 && found.size() >= max) {
				break;
			}
			if ((isEmpty(targetId) || targetId.equals(recon.getTargetId()))
					&& (isEmpty(requestId) || requestId.trim().equals(recon.getId()))
					&& (from == null || !recon.getStart().before(from)) && (to == null || !recon.getStart().after(to))
					&& (isEmpty(status) || status.trim().equalsIgnoreCase(recon.getStatus()))) {
				found.add(recon);
			}
		}
		return new RestResponse<ArrayList<ReconStatus>>(found);
	}

	// ------------------------------------------------------------------ helpers

	private Target target(String targetId) throws BackendException {
		Target target = server.getTarget(targetId);
		if (target == null) {
			throw new BackendException(NOT_FOUND, "Unknown target " + targetId);
		}
		return target;
	}

	private TargetProfile profile(String profileId) throws BackendException {
		TargetProfile profile = server.getTargetProfile(profileId);
		if (profile == null) {
			throw new BackendException(NOT_FOUND, "Unknown target profile " + profileId);
		}
		return profile;
	}

	/** The profile named by the target schema URN in the data's "schemas". */
	private TargetProfile profileOf(Map<String, Object> data) throws BackendException {
		Object schemas = data.get("schemas");
		Collection<?> urns = schemas instanceof Collection ? (Collection<?>) schemas
				: schemas == null ? Collections.emptyList() : Collections.singletonList(schemas);
		for (Object urn : urns) {
			String s = String.valueOf(urn);
			if (s.startsWith(IBServer.SCHEMA_URN_PREFIX) && s.endsWith(IBServer.TARGET_URN_SUFFIX)) {
				return profile(s.substring(IBServer.SCHEMA_URN_PREFIX.length(), s.length() - IBServer.TARGET_URN_SUFFIX.length()));
			}
		}
		throw new BackendException(BAD_REQUEST, "No target schema in " + schemas);
	}

	private static void checkRequired(TargetProfile profile, Map<String, ?> data) throws BackendException {
		if (profile.getTargetAttributes() != null) {
			for (SchemaAttributeObject attribute : profile.getTargetAttributes()) {
				Object value = attribute(data, attribute.getName());
				if (attribute.isRequired() && (value == null || String.valueOf(value).isEmpty())) {
					throw new BackendException(BAD_REQUEST, "Missing required target attribute " + attribute.getName());
				}
			}
		}
	}

	private static void putAttributes(Target target, Map<String, Object> data) {
		for (Map.Entry<String, Object> entry : data.entrySet()) {
			if ("id".equalsIgnoreCase(entry.getKey())) {
				continue;
			}
			Object value = entry.getValue() instanceof Collection ? new ArrayList<Object>((Collection<?>) entry.getValue())
					: entry.getValue();
			target.getAttributes().put(entry.getKey(), value);
		}
	}

	private static Map<String, Object> view(Target target) {
		Map<String, Object> view = new LinkedHashMap<String, Object>();
		view.put("id", target.getId());
		for (Map.Entry<String, Object> entry : target.getAttributes().entrySet()) {
			Object value = entry.getValue() instanceof Collection ? new ArrayList<Object>((Collection<?>) entry.getValue())
					: entry.getValue();
			view.put(entry.getKey(), value);
		}
		return view;
	}

	private static RestResponse<ArrayList<Map<String, Object>>> single(Map<String, Object> map) {
		ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		list.add(map);
		return new RestResponse<ArrayList<Map<String, Object>>>(list);
	}

	/** The value of the map's key name (any case); null when none. */
	private static Object attribute(Map<String, ?> map, String name) {
		for (Map.Entry<String, ?> entry : map.entrySet()) {
			if (entry.getKey().equalsIgnoreCase(name)) {
				return entry.getValue();
			}
		}
		return null;
	}

	private static boolean isEmpty(String s) {
		return s == null || s.trim().isEmpty();
	}

	/** A date "yyyyMMddHHmmss" in UTC (a "Z" at the end allowed); null when empty. */
	private static Date parseDate(String date) throws BackendException {
		if (isEmpty(date)) {
			return null;
		}
		String s = date.trim();
		if (s.endsWith("Z")) {
			s = s.substring(0, s.length() - 1);
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		format.setLenient(false);
		try {
			return format.parse(s);
		} catch (ParseException e) {
			throw new BackendException(BAD_REQUEST, "Bad date: " + date);
		}
	}

	/** The profile an imported file describes (see the comment at the top). */
	static TargetProfile readProfile(String fileName, byte[] content) throws BackendException {
		String name = fileName == null ? "" : fileName;
		int dot = name.lastIndexOf('.');
		if (dot > 0) {
			name = name.substring(0, dot);
		}
		Properties props = new Properties();
		boolean zip = content.length >= 2 && content[0] == 'P' && content[1] == 'K';
		if (!zip) {
			try {
				props.load(new InputStreamReader(new ByteArrayInputStream(content), StandardCharsets.UTF_8));
			} catch (IOException | IllegalArgumentException e) {
				throw new BackendException(BAD_REQUEST, "Unreadable profile file " + fileName);
			}
		}
		name = props.getProperty("name", name).trim();
		if (name.isEmpty()) {
			throw new BackendException(BAD_REQUEST, "No profile name in " + fileName);
		}
		TargetProfile profile = new TargetProfile();
		profile.setId(name);
		profile.setName(name);
		profile.setTargetType(props.getProperty("targetType", MANAGED).trim());
		String accountClass = props.getProperty("accountProfile", name).trim();
		profile.getAccountProfile().put("profileName", accountClass);
		profile.getAccountProfile().put("objectClass", props.getProperty("accountObjectClass", accountClass).trim());
		profile.setAccountAttributes(readAttributes(props.getProperty("accountAttributes", DEFAULT_ACCOUNT_ATTRIBUTES)));
		profile.setTargetAttributes(readAttributes(props.getProperty("targetAttributes", DEFAULT_TARGET_ATTRIBUTES)));
		profile.setGroupAttributes(readAttributes(props.getProperty("groupAttributes", "")));
		for (String group : split(props.getProperty("groupProfiles", ""))) {
			String[] parts = group.split(":");
			if (parts.length < 3) {
				throw new BackendException(BAD_REQUEST, "Bad group profile " + group + " in " + fileName);
			}
			profile.getGroupProfiles().add(new GroupProfile(parts[0].trim(), parts[1].trim(), parts[2].trim(),
					parts.length > 3 && "complex".equalsIgnoreCase(parts[3].trim())));
		}
		return profile;
	}

	private static List<SchemaAttributeObject> readAttributes(String list) {
		List<SchemaAttributeObject> attributes = new ArrayList<SchemaAttributeObject>();
		for (String item : split(list)) {
			String[] parts = item.split(":");
			SchemaAttributeObject attribute = new SchemaAttributeObject(parts[0].trim(), "string", false, false);
			for (int i = 1; i < parts.length; i++) {
				String part = parts[i].trim();
				if (part.equalsIgnoreCase("multi")) {
					attribute.setMultiValued(true);
				} else if (part.equalsIgnoreCase("required")) {
					attribute.setRequired(true);
				} else if (part.equalsIgnoreCase("readOnly")) {
					attribute.setMutability("readOnly");
				} else if (!part.isEmpty()) {
					attribute.setType(part);
				}
			}
			attributes.add(attribute);
		}
		return attributes;
	}

	private static List<String> split(String list) {
		List<String> items = new ArrayList<String>();
		for (String item : list.split(",")) {
			if (!item.trim().isEmpty()) {
				items.add(item.trim());
			}
		}
		return items;
	}
}

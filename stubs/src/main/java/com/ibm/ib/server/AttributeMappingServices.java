/*
 * Stand-in for the governance platform's attribute-permission mapping REST service: it answers
 * from the mappings and mapping values that the in-memory IBServer holds (targets named by their
 * name). Discovering the values of a mapped attribute adds the values that the accounts of the IB
 * targets of that name hold. Answers are paged by the Paging given (its count set to the total).
 */
package com.ibm.ib.server;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.Paging;
import com.engiweb.toolkit.rest.bean.RestResponse;
import com.ibm.ib.server.IBServer.Account;
import com.ibm.ib.server.IBServer.Target;
import com.ibm.igi.mapping.common.frontendbean.AttributePermMappingBean;
import com.ibm.igi.mapping.common.frontendbean.AttributePermValueBean;
import com.ibm.igi.mapping.common.frontendbean.AttributePermValuesValueBean;
import com.ibm.igi.mapping.common.frontendbean.ValuesBean;
import com.ibm.interfaces.IAttributePermMappingServices;

public class AttributeMappingServices implements IAttributePermMappingServices {

	private final IBServer server;

	public AttributeMappingServices(IBServer server) {
		this.server = server;
	}

	@Override
	public RestResponse<BeanList<AttributePermMappingBean>> getPermissionMappings(AttributePermMappingBean filter,
			Paging paging, String target, String token, String realm) {
		List<AttributePermMappingBean> found = new ArrayList<AttributePermMappingBean>();
		for (AttributePermMappingBean mapping : server.getPermissionMappings(target)) {
			if (filter == null || filter.getEnabled() == null || filter.getEnabled().equals(mapping.getEnabled())) {
				found.add(mapping);
			}
		}
		return page(found, paging);
	}

	@Override
	public RestResponse<BeanList<AttributePermValueBean>> getPermissionMappingValues(AttributePermValueBean filter,
			Paging paging, String target, String attributeName, String token, String realm) {
		synchronized (server) {
			return page(new ArrayList<AttributePermValueBean>(server.getPermissionMappingValues(target, attributeName)), paging);
		}
	}

	@Override
	public RestResponse<BeanList<AttributePermValueBean>> discoverPermissionMappingValues(AttributePermValueBean filter,
			Paging paging, String target, String attributeName, String token, String realm) {
		synchronized (server) {
			List<AttributePermValueBean> values = server.getPermissionMappingValues(target, attributeName);
			Set<String> known = new HashSet<String>();
			for (AttributePermValueBean value : values) {
				known.add(value.getAttributeValue());
			}
			for (Target ibTarget : server.getTargetsByName(target)) {
				for (Account account : ibTarget.getAccounts().values()) {
					List<Object> held = account.getAttributes().get(attributeName);
					if (held != null) {
						for (Object value : held) {
							if (known.add(String.valueOf(value))) {
								values.add(new AttributePermValueBean(String.valueOf(value), null));
							}
						}
					}
				}
			}
			return page(new ArrayList<AttributePermValueBean>(values), paging);
		}
	}

	@Override
	public RestResponse<BeanList<AttributePermValuesValueBean>> getAttributeValues(ValuesBean filter, Paging paging,
			String target, String attributeName, String token, String realm) {
		Set<String> wanted = decoded(filter);
		List<AttributePermValuesValueBean> found = new ArrayList<AttributePermValuesValueBean>();
		synchronized (server) {
			for (AttributePermValueBean value : server.getPermissionMappingValues(target, attributeName)) {
				if (wanted == null || wanted.contains(value.getAttributeValue())) {
					found.add(new AttributePermValuesValueBean(attributeName, value.getAttributeValue(), value.getRightValue()));
				}
			}
		}
		return page(found, paging);
	}

	@Override
	public RestResponse<BeanList<AttributePermValuesValueBean>> getPermissionRightsValues(ValuesBean filter, Paging paging,
			String target, String permissionName, String token, String realm) {
		Set<String> wanted = decoded(filter);
		List<AttributePermValuesValueBean> found = new ArrayList<AttributePermValuesValueBean>();
		synchronized (server) {
			for (AttributePermMappingBean mapping : server.getPermissionMappings(target)) {
				if (mapping.getPermissionName() == null || !mapping.getPermissionName().equalsIgnoreCase(permissionName)) {
					continue;
				}
				for (AttributePermValueBean value : server.getPermissionMappingValues(target, mapping.getName())) {
					if (wanted == null || wanted.contains(value.getRightValue())) {
						found.add(new AttributePermValuesValueBean(mapping.getName(), value.getAttributeValue(),
								value.getRightValue()));
					}
				}
			}
		}
		return page(found, paging);
	}

	/** The filter's values, URL-decoded; null when it has none (no restriction). */
	private static Set<String> decoded(ValuesBean filter) {
		if (filter == null || filter.getValues() == null || filter.getValues().isEmpty()) {
			return null;
		}
		Set<String> values = new HashSet<String>();
		for (String value : filter.getValues()) {
			values.add(value == null ? null : URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
		return values;
	}

	private static <T> RestResponse<BeanList<T>> page(List<T> all, Paging paging) {
		BeanList<T> list = new BeanList<T>();
		Paging header = paging != null ? paging : new Paging();
		header.setCount(all.size());
		long first = Math.min(header.getFirstRow(), all.size());
		long last = Math.min(first + header.getPageSize(), all.size());
		list.addAll(all.subList((int) first, (int) last));
		list.setPaging(header);
		return new RestResponse<BeanList<T>>(list);
	}
}

/*
 * Stand-in for the governance platform's attribute-permission mapping REST service
 * (com.ibm.interfaces): the mappings of a target's account attributes to permissions and their
 * values. Targets are named by their name; the values in a ValuesBean arrive URL-encoded (UTF-8).
 * Served in this process by com.ibm.ib.server.AttributeMappingServices.
 */
package com.ibm.interfaces;

import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.Paging;
import com.engiweb.toolkit.common.BackendException;
import com.engiweb.toolkit.rest.bean.RestResponse;
import com.ibm.igi.mapping.common.frontendbean.AttributePermMappingBean;
import com.ibm.igi.mapping.common.frontendbean.AttributePermValueBean;
import com.ibm.igi.mapping.common.frontendbean.AttributePermValuesValueBean;
import com.ibm.igi.mapping.common.frontendbean.ValuesBean;

public interface IAttributePermMappingServices {

	/** The mappings of the target (enabled as the filter's enabled, when set). */
	RestResponse<BeanList<AttributePermMappingBean>> getPermissionMappings(AttributePermMappingBean filter, Paging paging,
			String target, String token, String realm) throws BackendException;

	/** The values of the target's mapped attribute attributeName. */
	RestResponse<BeanList<AttributePermValueBean>> getPermissionMappingValues(AttributePermValueBean filter, Paging paging,
			String target, String attributeName, String token, String realm) throws BackendException;

	/** Adds the values the target's accounts hold in attributeName to its values, and answers them all. */
	RestResponse<BeanList<AttributePermValueBean>> discoverPermissionMappingValues(AttributePermValueBean filter,
			Paging paging, String target, String attributeName, String token, String realm) throws BackendException;

	/** The values of the target's mapped attribute attributeName (those in the filter's values, when set). */
	RestResponse<BeanList<AttributePermValuesValueBean>> getAttributeValues(ValuesBean filter, Paging paging, String target,
			String attributeName, String token, String realm) throws BackendException;

	/** The values of the target's attributes mapped to the permission (right values in the filter's values, when set). */
	RestResponse<BeanList<AttributePermValuesValueBean>> getPermissionRightsValues(ValuesBean filter, Paging paging,
			String target, String permissionName, String token, String realm) throws BackendException;
}

/*
 * Calls the attribute and permission mapping REST services. The constructor gets a client proxy
 * from RestClientFactory and an internal token, and both are reused by every later call. Each
 * public method sends a filter bean, new Paging(Integer.MAX_VALUE), the target or mapping
 * identifiers, that token and the realm. It returns the BeanList from the RestResponse as a
 * Collection. getAttributeValues and getRightsValue first URL-encode their filter values through
 * getEncodedValuesBean. No method catches the BackendException it declares.
 */
package com.ibm.igi.connector.ib.util;

import com.engiweb.logger.ILogger;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.Paging;
import com.engiweb.toolkit.common.BackendException;
import com.engiweb.toolkit.rest.bean.RestResponse;
import com.engiweb.toolkit.utility.internaltrust.InternalAuth;
import com.ibm.RestClientFactory;
import com.ibm.igi.mapping.common.frontendbean.AttributePermMappingBean;
import com.ibm.igi.mapping.common.frontendbean.AttributePermValueBean;
import com.ibm.igi.mapping.common.frontendbean.AttributePermValuesValueBean;
import com.ibm.igi.mapping.common.frontendbean.ValuesBean;
import com.ibm.interfaces.IAttributePermMappingServices;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/*
 * This class is a client for the attribute mapping services.
 */
public class AttributeMappingServiceClient {

	IAttributePermMappingServices client = null;
	String token;

	private static final String CLASS_NAME = AttributeMappingServiceClient.class.getName();

	public static final String ERROR_GETTING_PERMISSION_MAPPINGS = "com.ibm.itim.igi.client.ERROR_GETTING_ATTRIBUTE_PERMISSION_MAPPINGS";
	public static final String ERROR_GETTING_PERMISSION_MAPPING_VALUES = "com.ibm.itim.igi.client.ERROR_GETTING_PERMISSION_MAPPING_VALUES";
	public static final String ERROR_GETTING_ATTRIBUTE_VALUES = "com.ibm.itim.igi.client.ERROR_GETTING_ATTRIBUTE_VALUES";
	public static final String ERROR_GETTING_RIGHTS_VALUES = "com.ibm.itim.igi.client.ERROR_GETTING_RIGHTS_VALUES";

	ILogger logger;

	public AttributeMappingServiceClient(ILogger logger) {
		this.logger = logger;
		this.client = (IAttributePermMappingServices) RestClientFactory.getClient(IAttributePermMappingServices.class);
		// The token is read once at construction, so a long-lived instance keeps sending this same
		// value.
		token = InternalAuth.getTokenKey();
	}

	public Collection<AttributePermMappingBean> getPermissionMappings(String target, String realm) throws BackendException {
		RestResponse<BeanList<AttributePermMappingBean>> restResponse;
		AttributePermMappingBean objBean = new AttributePermMappingBean();
		objBean.setTarget(target);
		// The filter asks only for mappings of this target whose enabled field is 1.
		objBean.setEnabled(1L);
		restResponse = client.getPermissionMappings(objBean, new Paging(Integer.MAX_VALUE), target, token, realm);
		BeanList<AttributePermMappingBean> bl = restResponse.getResponse();
		return bl;
	}

	public Collection<AttributePermValueBean> getPermissionMappingValues(AttributePermMappingBean bean, String realm) throws BackendException {
		RestResponse<BeanList<AttributePermValueBean>> restResponse;
		// The filter bean is empty, and target and name come from the mapping bean, so bean must
		// not be null.
		restResponse = client.getPermissionMappingValues(new AttributePermValueBean(), new Paging(Integer.MAX_VALUE),
				bean.getTarget(), bean.getName(), token, realm);
		BeanList<AttributePermValueBean> bl = restResponse.getResponse();
		return bl;
	}

	public Collection<AttributePermValuesValueBean> getAttributeValues(String attributeName, ValuesBean bean, String target, String realm)
			throws BackendException {
		// EncodeValuesBean
		ValuesBean encodedValuesBean = getEncodedValuesBean(bean);

		RestResponse<BeanList<AttributePermValuesValueBean>> restResponse;
		// The encoded copy is sent, not the caller's bean, which stays unchanged.
		restResponse = client.getAttributeValues(encodedValuesBean, new Paging(Integer.MAX_VALUE), target, attributeName, token, realm);
		BeanList<AttributePermValuesValueBean> bl = restResponse.getResponse();
		return bl;
	}

	public Collection<AttributePermValuesValueBean> getRightsValue(String permissionName, ValuesBean bean, String target, String realm)
			throws BackendException {
		// EncodeValuesBean
		ValuesBean encodedValuesBean = getEncodedValuesBean(bean);

		RestResponse<BeanList<AttributePermValuesValueBean>> restResponse;
		restResponse = client.getPermissionRightsValues(encodedValuesBean, new Paging(Integer.MAX_VALUE), target, permissionName, token, realm);
		BeanList<AttributePermValuesValueBean> bl = restResponse.getResponse();
		return bl;
	}

	public Collection<AttributePermValueBean> discoverPermissionMappingValues(AttributePermMappingBean bean, String realm)
			throws BackendException {
		RestResponse<BeanList<AttributePermValueBean>> restResponse;
		// This takes the same arguments as getPermissionMappingValues but calls the discover
		// endpoint instead.
		restResponse = client.discoverPermissionMappingValues(new AttributePermValueBean(), new Paging(Integer.MAX_VALUE), bean.getTarget(),
				bean.getName(), token, realm);
		BeanList<AttributePermValueBean> bl = restResponse.getResponse();
		return bl;

	}

	/**
	 * Returns a new bean holding each value form-encoded in UTF-8, for example "a b&c" becomes
	 * "a+b%26c". When vb is null or its values are null or empty, vb itself is returned as is.
	 */
	private ValuesBean getEncodedValuesBean(ValuesBean vb) {
		ValuesBean encodedvb = new ValuesBean();
		if (vb != null && vb.getValues() != null && !vb.getValues().isEmpty()) {
			List<String> encodedValues = new ArrayList<String>();
			for (String value : vb.getValues()) {
				try {
					// UTF-8 must be supported by every Java platform, so this catch is not
					// expected to run.
					encodedValues.add(URLEncoder.encode(value, "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					logger.error(e.getMessage());
				}
			}
			// Only the encoded values list is set on the new bean; no other field of vb is copied.
			encodedvb.setValues(encodedValues);
			return encodedvb;
		}
		return vb;
	}

}

/*
 * Collects, for one ConnectorBean, the profile, driver and stored connector it refers to, and
 * writes that connector's driver configuration. Every lookup builds a DAO bound through setDAO to
 * the DAO given to the constructor, so all work runs on the caller's connection. The three lookups
 * run on first call and are cached in fields. saveDriverConfiguration combines the cached profile
 * and driver with the driver's stored and default properties. setLanguage must be called before
 * saving, or a null language reaches the DAO.
 */
package com.norterix.ideasconnector.backend.business;

import com.norterix.ideasconnector.backend.dao.ClassNameDAO;
import com.norterix.ideasconnector.backend.dao.ConnectorDAO;
import com.norterix.ideasconnector.backend.dao.DriverDAO;
import com.norterix.ideasconnector.common.bean.ClassNameBean;
import com.norterix.ideasconnector.common.bean.ConnectorBean;
import com.norterix.ideasconnector.common.bean.DriverBean;
import com.norterix.ideasconnector.common.bean.DriverPropertyBean;
import com.engiweb.pm.dao.db.DAO;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.Paging;
import com.engiweb.toolkit.common.BackendException;

import java.util.Hashtable;
import java.util.Map;

class ConnectorDriverHelper {
	private ConnectorBean connectorBean;
	private ClassNameBean connectorProfile = null;
	private DAO dao = null;
	private DriverBean driverBean = null;
	private ConnectorBean oldConnectorBean = null;
	private String lang;

	public ConnectorDriverHelper(ConnectorBean connectorBean, DAO dao) {
		this.connectorBean = connectorBean;
		this.dao = dao;
	}

	public String getLanguage() {
		return lang;
	}

	public void setLanguage(String lang) {
		this.lang = lang;
	}

	public ConnectorBean getConnectorBean() {
		return this.connectorBean;
	}

	/**
	 * Looks the connector up again by its id with one row per page and caches the first result. It
	 * is never refreshed, so it keeps what was stored when first asked for.
	 */
	public ConnectorBean getOldConnectorBean() throws BackendException {
		if (this.oldConnectorBean == null) {
			Long beanId = this.connectorBean.getId();
			ConnectorBean filterBean = new ConnectorBean();
			filterBean.setId(beanId);
			ConnectorDAO beanDao = new ConnectorDAO(this.dao.getLogger());
			beanDao.setDAO(this.dao);
			BeanList<ConnectorBean> bl = beanDao.find(filterBean, new Paging(1));
			this.oldConnectorBean = bl.get(0);
		}
		return this.oldConnectorBean;
	}

	public ClassNameBean getProfile() throws BackendException {
		if (this.connectorProfile == null) {
			// The profile id comes from the connector's driverDestination_classNameRef, not from
			// its own id.
			Long classNameId = this.connectorBean.getDriverDestination_classNameRef();
			ClassNameBean cnBean = new ClassNameBean();
			cnBean.setId(classNameId);
			ClassNameDAO profileDao = new ClassNameDAO(this.dao.getLogger());
			profileDao.setDAO(this.dao);
			BeanList<ClassNameBean> bl = profileDao.find(cnBean, new Paging(1));
			this.connectorProfile = bl.get(0);
		}
		return this.connectorProfile;
	}

	public DriverBean getDriverBean() throws BackendException {
		if (this.driverBean == null) {
			DriverBean dBean = new DriverBean();
			dBean.setId(this.connectorBean.getDriverDestination_id());
			DriverDAO driverDao = new DriverDAO(this.dao.getLogger());
			driverDao.setDAO(this.dao);
			BeanList<DriverBean> bl = driverDao.findDriver(dBean, new Paging(1));
			this.driverBean = bl.get(0);
		}
		return this.driverBean;
	}

	public void saveDriverConfiguration(String targetName) throws BackendException {
		ClassNameBean cnBean = this.getProfile();
		DriverBean dBean = this.getDriverBean();
		DriverDAO driverDao = new DriverDAO(this.dao.getLogger());
		driverDao.setDAO(this.dao);
		// A null filter asks for every stored property value of the driver. The defaults are then
		// looked up for this connector and driver, and the merge writes stored values onto those
		// defaults.
		BeanList<DriverPropertyBean> driverPropValues = driverDao.findProperties(null, dBean, null);
		BeanList<DriverPropertyBean> driverProps = driverDao.findDefaulDriverProperties(this.connectorBean, dBean, null);
		BeanList<DriverPropertyBean> modProps = this.getDriverConfiguration(driverProps, driverPropValues, targetName);
		driverDao.saveDriverConfiguration(cnBean, this.connectorBean, dBean, modProps, this.lang);
	}

	public BeanList<DriverPropertyBean> getDriverProperties(DriverPropertyBean propBean) throws BackendException {
		DriverBean dBean = this.getDriverBean();
		DriverDAO driverDao = new DriverDAO(this.dao.getLogger());
		driverDao.setDAO(this.dao);
		return driverDao.findProperties(propBean, dBean, null);
	}

	// Overlays stored values on the default driver properties; erservicename is set to the target name.
	private BeanList<DriverPropertyBean> getDriverConfiguration(BeanList<DriverPropertyBean> driverProps, BeanList<DriverPropertyBean> propValues, String targetName) {
		BeanList<DriverPropertyBean> rtnList = new BeanList<DriverPropertyBean>();
		Map<String, String> map = this.getMapValue(propValues);
		for (DriverPropertyBean pBean : driverProps) {
			// Lowercasing matches getMapValue, which stores lowercased keys, so names match
			// regardless of case. For example, a default Port=389 with a stored port=636 gives
			// 636, while a stored empty string leaves 389.
			String key = pBean.getName().toLowerCase();
			String val;
			if (key.equalsIgnoreCase("erservicename")) {
				pBean.setValue(targetName);
			} else {
				val = map.get(key);
				if (val != null && val.length() > 0) {
					pBean.setValue(val);
				}
			}
			rtnList.add(pBean);
		}
		return rtnList;
	}

	private Map<String, String> getMapValue(BeanList<DriverPropertyBean> propValues) {
		// Hashtable throws on a null key or value, hence the check below. For names differing only
		// in case, the later value wins.
		Map<String, String> map = new Hashtable<String, String>();
		for (DriverPropertyBean pBean : propValues) {
			String key = pBean.getName();
			String val = pBean.getValue();
			if (key != null && val != null) {
				map.put(key.toLowerCase(), val);
			}
		}
		return map;
	}
}

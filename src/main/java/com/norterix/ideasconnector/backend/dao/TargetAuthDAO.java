/*
 * Looks up TargetAuth records matching a TargetAuthBean filter and returns them as TargetAuthBean
 * objects with paging attached. find converts the filter field by field and adds an id ordering
 * and a fixed tipoRecord criterion. It then queries cntSQL.cmdHome and converts the results back
 * with the mirror-image mapper.
 */
package com.norterix.ideasconnector.backend.dao;

import com.norterix.ideasconnector.common.bean.TargetAuthBean;
import com.norterix.synclean.backend.hbean.TargetAuth;
import com.engiweb.logger.ILogger;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.Paging;
import com.engiweb.toolkit.common.BackendException;

import java.util.List;

public class TargetAuthDAO extends ConnectorAbstractDAO {
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n"
			+ "5725-T18\n"
			+ "(C)Copyright IBM Corp. 2014-2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	public TargetAuthDAO(ILogger logger) {
		super(logger);
	}

	/**
	 * @param filterTargetAuthBean
	 *            filter
	 * @return target auth bean list
	 */
	public BeanList<TargetAuthBean> find(
			TargetAuthBean filterTargetAuthBean, Paging paging)
			throws BackendException {
		// A null filter yields a blank TargetAuth, so only the ordering and the tipoRecord
		// criterion restrict the query.
		TargetAuth tAuth = converTargetAuthBeanToTargetAuth(filterTargetAuthBean);
		if (tAuth == null)
			tAuth = new TargetAuth();
		tAuth.addOrder("id", 0);

		// The criterion "tipoRecord", "F" with operator code 9 is added to every query, filtered
		// or not.
		tAuth.addCriteria("tipoRecord", "F", 9);

		List<TargetAuth> tAuthList = cntSQL.cmdHome.findByCriteria(tAuth, paging);

		BeanList<TargetAuthBean> targetAuthBeanList = convertToTargetAuthBeanList(tAuthList);

		// The caller's Paging object is attached as given, so a null paging stays null on the
		// result.
		targetAuthBeanList.setPaging(paging);
		return targetAuthBeanList;

	}

	/**
	 * Copies each filter field onto the entity, and several names differ between the two types.
	 * The pairs are connectorId to connectorID, disabled to statoUtente, loadDate to data,
	 * permission to profilo, userCode to codUtente and target to codApplicazione. The same pairs
	 * appear reversed in convertToTargetAuthBeanList, so a new field must be added to both.
	 */
	private TargetAuth converTargetAuthBeanToTargetAuth(
			TargetAuthBean filterTargetAuthBean) {
		if (filterTargetAuthBean == null) {
			return null;
		}
		TargetAuth tAuth = new TargetAuth();
		tAuth.setConnectorID(filterTargetAuthBean.getConnectorId());
		tAuth.setStatoUtente(filterTargetAuthBean.getDisabled());
		tAuth.setData(filterTargetAuthBean.getLoadDate());
		tAuth.setProfilo(filterTargetAuthBean.getPermission());
		tAuth.setCodUtente(filterTargetAuthBean.getUserCode());
		tAuth.setCodApplicazione(filterTargetAuthBean.getTarget());
		tAuth.setRight(filterTargetAuthBean.getRight());
		tAuth.setRightValue(filterTargetAuthBean.getRightValue());
		tAuth.setGivenName(filterTargetAuthBean.getGivenName());
		tAuth.setSurname(filterTargetAuthBean.getSurname());
		tAuth.setEmail(filterTargetAuthBean.getEmail());
		tAuth.setDn(filterTargetAuthBean.getDn());
		tAuth.setIdentityUid(filterTargetAuthBean.getIdentityUid());
		tAuth.setDisplayName(filterTargetAuthBean.getDisplayName());
		return tAuth;
	}

	/**
	 * Convert list of TargetAuth to List of TargetAuthBean
	 */
	private BeanList<TargetAuthBean> convertToTargetAuthBeanList(
			List<TargetAuth> result) {
		BeanList<TargetAuthBean> convertBeans = new BeanList<TargetAuthBean>();
		if (result != null) {
			// Elements that are not TargetAuth instances are skipped rather than failing the cast,
			// and a null result gives an empty list.
			for (Object tAuth : result) {
				if (tAuth instanceof TargetAuth) {
					TargetAuth targetAuth = (TargetAuth) tAuth;
					TargetAuthBean tABean = new TargetAuthBean();
					tABean.setConnectorId(targetAuth.getConnectorID());
					tABean.setDisabled(targetAuth.getStatoUtente());
					tABean.setLoadDate(targetAuth.getData());
					tABean.setPermission(targetAuth.getProfilo());
					tABean.setUserCode(targetAuth.getCodUtente());
					tABean.setTarget(targetAuth.getCodApplicazione());
					tABean.setRight(targetAuth.getRight());
					tABean.setRightValue(targetAuth.getRightValue());
					tABean.setGivenName(targetAuth.getGivenName());
					tABean.setSurname(targetAuth.getSurname());
					tABean.setEmail(targetAuth.getEmail());
					tABean.setDn(targetAuth.getDn());
					tABean.setIdentityUid(targetAuth.getIdentityUid());
					tABean.setDisplayName(targetAuth.getDisplayName());
					convertBeans.add(tABean);
				}
			}
		}
		return convertBeans;
	}

} // TargetAuthDAO

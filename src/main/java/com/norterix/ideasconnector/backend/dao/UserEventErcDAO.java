package com.norterix.ideasconnector.backend.dao;

import com.norterix.ideasconnector.backend.hbean.UserEventErc;
import com.norterix.ideasconnector.common.bean.ConnectorBean;
import com.norterix.ideasconnector.common.bean.UserEventErcBean;
import com.engiweb.logger.ILogger;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.Paging;
import com.engiweb.toolkit.common.BackendException;

import java.util.List;

/**
 * 
 * Data Access Object for user event ERC records.
 *         
 *
 */
public class UserEventErcDAO extends ConnectorAbstractDAO {

	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" + "5725-T18\n"
			+ "(C)Copyright IBM Corp. 2014-2016.\n" + "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	public UserEventErcDAO(ILogger logger) {
		super(logger);
	}

	/**
	 * Searches all user Erc with filters and paging
	 */
	public BeanList<UserEventErcBean> find(UserEventErcBean filterUserEventErcBean, Paging paging)
			throws BackendException {
		// 'User' ERC filter criteria
		UserEventErc uErc = (UserEventErc) converter.AB2HB(filterUserEventErcBean);
		// A null conversion, for example from a null filter, falls back to an empty criteria bean.
		if (uErc == null) {
			uErc = new UserEventErc();
		}

		// added an OR criteria for each target in the UserEventErc bean
		if (filterUserEventErcBean != null && filterUserEventErcBean.getListTarget() != null && filterUserEventErcBean.getListTarget().size() > 0) {
			// if several targets are seek (for the same connector), they use "OR"
			// clause
			for (String target : filterUserEventErcBean.getListTarget()) {
				// Each target adds an OR criterion, so a record matches if it has any one of the
				// listed targets. An empty or null list adds no target filter.
				uErc.addOrCriteria("target", target, 4);
			}
		}

		// order by id
		uErc.addOrder("id", 0);

		// Gets the Users erc from database
		List<?> userEventErcList = cntSQL.cmdHome.findByCriteria(uErc, paging);

		// Converts list with paging to BeanList
		BeanList<UserEventErcBean> userEventErcBeanList = converter.list2BeanList(userEventErcList);

		return userEventErcBeanList;
	}

	/**
	 * Does nothing on a null bean. The record is deleted only when checkID resolves it to a stored
	 * id above zero, so a missing record is silently skipped.
	 */
	public void delete(UserEventErcBean filterUserEventErcBean) throws BackendException {
		if (filterUserEventErcBean == null) {
			return;
		}
		UserEventErc uErc = (UserEventErc) converter.AB2HB(filterUserEventErcBean);
		uErc = (UserEventErc) cntSQL.cmdHome.checkID(uErc, false);
		if (uErc.getId() > 0) {
			cntSQL.cmdHome.delete(uErc);
		}
	}

	/**
	 * this method delete a List of User Erc beans
	 * 
	 * @param filterUserEventErcBean
	 * @throws BackendException
	 */
	public void deleteBL(BeanList<UserEventErcBean> filterUserEventErcBean) throws BackendException {
		// A null or empty list is a no-op. Each bean is resolved and deleted one at a time, and
		// beans whose id does not resolve to a positive value are skipped.
		if (filterUserEventErcBean == null || (filterUserEventErcBean != null && filterUserEventErcBean.size() == 0)) {
			return;
		}
		for (UserEventErcBean userErcBean : filterUserEventErcBean) {
			UserEventErc uErc = (UserEventErc) converter.AB2HB(userErcBean);
			uErc = (UserEventErc) cntSQL.cmdHome.checkID(uErc, false);
			if (uErc.getId() > 0) {
				cntSQL.cmdHome.delete(uErc);
			}
		}
	}

	/**
	 * modify the UserErc
	 * 
	 * @param userEventErcBean
	 * @throws BackendException
	 */
	public void modify(UserEventErcBean userEventErcBean) throws BackendException {
		if (userEventErcBean == null) {
			return;
		}
		UserEventErc userEventErc = (UserEventErc) converter.AB2HB(userEventErcBean);
		UserEventErc checkUserEventErc = new UserEventErc();
		// Only the id is copied into a fresh bean, so checkID works on the id alone. checkID is
		// called with true here and false in the delete methods. The id it leaves on the probe
		// then overwrites the id of the bean being saved.
		checkUserEventErc.setId(userEventErc.getId());
		cntSQL.cmdHome.checkID(checkUserEventErc, true);
		userEventErc.setId(checkUserEventErc.getId());
		cntSQL.cmdHome.saveORupdate(userEventErc);
	}

	/**
	 * find the Unprocessed Out Events.
	 * 
	 * @param connectorBean
	 * @param paging
	 * @return BeanList<UserEventErcBean>
	 * @throws BackendException
	 */
	public BeanList<UserEventErcBean> findUnprocessedOutEvents(ConnectorBean connectorBean, Paging paging)
			throws BackendException {

		// 'User' ERC filter criteria
		UserEventErc uErc = new UserEventErc();

		// search for the name of the target connector.
		uErc.setTarget(connectorBean.getName());

		// Add condition stating that either the status is 0 or null by searching
		uErc.addOrCriteria("status", new Long(0), 4);
		// Together with the criterion above, this selects rows whose status is 0 or null. Both
		// rows are limited to the connector name set as the target.
		uErc.addOrCriteria("status", null, 6);

		// order by id
		uErc.addOrder("id", 0);

		// Gets the Users erc from database
		List<?> userEventErcList = cntSQL.cmdHome.findByCriteria(uErc, paging);

		// Converts list with paging to BeanList
		BeanList<UserEventErcBean> userEventErcBeanList = converter.list2BeanList(userEventErcList);

		return userEventErcBeanList;

	}

}

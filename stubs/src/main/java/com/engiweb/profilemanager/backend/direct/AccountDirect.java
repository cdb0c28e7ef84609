/*
 * Stand-in for the governance core's account service (the "profilemanager.AccountEJB" direct
 * interface): accounts read from the table pwdmanagement, in the DAO's schema and on its
 * connection.
 */
package com.engiweb.profilemanager.backend.direct;

import com.engiweb.pm.dao.CmdHome;
import com.engiweb.pm.dao.db.DAO;
import com.engiweb.pm.web.bean.AbstractBean;
import com.engiweb.profilemanager.common.bean.AccountBean;
import com.engiweb.profilemanager.common.interfaces.IAccountDirect;
import com.engiweb.toolkit.common.BackendException;

public class AccountDirect extends DirectSupport implements IAccountDirect {

	@Override
	public AbstractBean checkAB(AbstractBean bean, boolean mustExist, DAO dao) throws BackendException {
		if (!(bean instanceof AccountBean)) {
			throw new BackendException(CmdHome.NULL_BEAN, "The account service checks an AccountBean");
		}
		return checkAccount((AccountBean) bean, mustExist, dao);
	}
}

/*
 * Stateless session bean that finds, deletes and modifies user event records through
 * UserEventErcDAO. Each method resolves the database user of the AccessGovernanceCore schema for
 * the caller's realm, opens the DAO connection under that user, runs one DAO operation and then
 * closes the connection. Finding and deleting need EXECUTE_CONNECTOR, while modifying needs
 * MODIFY_CONNECTOR. Failures pass through ExceptionChecker and reach the caller as
 * BackendException code 0.
 */
package com.norterix.ideasconnector.backend.business;

import com.norterix.ideasconnector.backend.dao.UserEventErcDAO;
import com.norterix.ideasconnector.common.bean.UserEventErcBean;
import com.norterix.ideasconnector.common.interfaces.local.UserEventErcLocal;
import com.norterix.ideasconnector.common.interfaces.remote.UserEventErcRemote;
import com.engiweb.pm.dao.db.Global;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.Paging;
import com.engiweb.toolkit.business.interceptors.AuthInterceptor;
import com.engiweb.toolkit.business.interceptors.AuthorizedApplicationsBy;
import com.engiweb.toolkit.business.interceptors.AuthorizedBy;
import com.engiweb.toolkit.business.interceptors.Interceptor;
import com.engiweb.toolkit.common.BackendException;
import com.engiweb.toolkit.common.Log;
import com.engiweb.toolkit.common.enums.IdeasApplications;
import com.engiweb.toolkit.utility.ExceptionChecker;

import javax.ejb.Stateless;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.interceptor.Interceptors;

/**
 * Session Bean implementation class UserEventErcEJB
 */
@Interceptors({ Interceptor.class, AuthInterceptor.class })
@AuthorizedApplicationsBy(applications = { IdeasApplications.CONNECTORS })
@Stateless(name = "connector.UserEventErcEJB")
@TransactionManagement(TransactionManagementType.BEAN)
public class UserEventErcEJB extends ConnectorAbstractEJB implements UserEventErcLocal, UserEventErcRemote {

    public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5725-T18\n(C)Copyright IBM Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    @Override
    @AuthorizedBy(auths = { "Connectors/EXECUTE_CONNECTOR" })
    public BeanList<UserEventErcBean> find(UserEventErcBean userEventErcBean, Paging p, String authID, String pmRealm)
            throws BackendException {
        // Starts as an empty list and is replaced by the DAO result. It is returned only when no
        // exception was thrown.
        BeanList<UserEventErcBean> result = new BeanList<UserEventErcBean>();
        // The pmRealm argument chooses which database user serves this call, so one bean can read
        // records for different realms.
        String pmDBUser = Global.getDBUser("AccessGovernanceCore", pmRealm);
        UserEventErcDAO userEventErcDAO = new UserEventErcDAO(getLogger(pmDBUser));
        try {
            // Opened with false and no operation code, because the call only reads.
            userEventErcDAO.setConnection(false, pmDBUser, getReadToken().getLastModUser(), null, getApplication());
            result = userEventErcDAO.find(userEventErcBean, p);
            // Closed inside the try block, after the result has been stored.
            userEventErcDAO.closeConnection();
        } catch (Exception ex) {
            ExceptionChecker.check(ex, userEventErcDAO, Log.getLog(dbUser, IdeasApplications.CONNECTORS));
            throw new BackendException(0);
        }
        return result;
    }

    @Override
    @AuthorizedBy(auths = { "Connectors/EXECUTE_CONNECTOR" })
    public void delete(BeanList<UserEventErcBean> listUserEventErcBean, String cod_oper, String authID, String pmRealm)
            throws BackendException {
        // Deletions run under an operation code. When the caller passes null, a fresh code is
        // generated so the delete still carries one.
        if (cod_oper == null)
            cod_oper = this.generateCod_Operation();

        String pmDBUser = Global.getDBUser("AccessGovernanceCore", pmRealm);
        UserEventErcDAO userEventErcDAO = new UserEventErcDAO(getLogger(pmDBUser));
        try {
            // Opened with true and the operation code, so the batch deletion runs on a connection
            // that carries that code.
            userEventErcDAO.setConnection(true, pmDBUser, getReadToken().getLastModUser(), cod_oper, getApplication());
            userEventErcDAO.deleteBL(listUserEventErcBean);
            userEventErcDAO.closeConnection();
        } catch (Exception ex) {
            ExceptionChecker.check(ex, userEventErcDAO, Log.getLog(dbUser, IdeasApplications.CONNECTORS));
            throw new BackendException(0);
        }

    }

    @Override
    @AuthorizedBy(auths = { "Connectors/MODIFY_CONNECTOR" })
    public void modify(UserEventErcBean userEventErcBean, Paging p, String authID, String pmRealm)
            throws BackendException {
        String pmDBUser = Global.getDBUser("AccessGovernanceCore", pmRealm);
        UserEventErcDAO userEventErcDAO = new UserEventErcDAO(getLogger(pmDBUser));
        try {
            // Opened with true as delete does, but with no operation code because modify takes
            // none from its caller. The paging argument is not used.
            userEventErcDAO.setConnection(true, pmDBUser, getReadToken().getLastModUser(), null, getApplication());
            userEventErcDAO.modify(userEventErcBean);
            userEventErcDAO.closeConnection();
        } catch (Exception ex) {
            ExceptionChecker.check(ex, userEventErcDAO, Log.getLog(dbUser, IdeasApplications.CONNECTORS));
            throw new BackendException(0);
        }
    }

}

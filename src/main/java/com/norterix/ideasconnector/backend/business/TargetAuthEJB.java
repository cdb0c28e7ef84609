/*
 * Stateless session bean that returns a paged list of target authorization records. The
 * interceptors check the caller's application and authorization first. The method then opens a DAO
 * connection as the inherited dbUser, runs the DAO query and closes the connection whichever way
 * the call ends.
 */
package com.norterix.ideasconnector.backend.business;

import com.norterix.ideasconnector.backend.dao.TargetAuthDAO;
import com.norterix.ideasconnector.common.bean.TargetAuthBean;
import com.norterix.ideasconnector.common.interfaces.local.TargetAuthLocal;
import com.norterix.ideasconnector.common.interfaces.remote.TargetAuthRemote;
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

@Interceptors({ Interceptor.class, AuthInterceptor.class })
@AuthorizedApplicationsBy(applications = { IdeasApplications.CONNECTORS })
@Stateless(name = "connector.TargetAuthEJB")
@TransactionManagement(TransactionManagementType.BEAN)
public class TargetAuthEJB extends ConnectorAbstractEJB implements TargetAuthLocal, TargetAuthRemote {
    public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5725-T18\n(C)Copyright IBM Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    // Requires the FIND_CONNECTOR authorization. The token and realm parameters are not read here,
    // because the connection always uses the inherited dbUser.
    @Override
    @AuthorizedBy(auths = { "Connectors/FIND_CONNECTOR" })
    public BeanList<TargetAuthBean> find(TargetAuthBean targetAuthBean, Paging p, String token, String realm)
            throws BackendException {
        TargetAuthDAO targetAuthDAO = new TargetAuthDAO(getLogger(null));
        try {
            // Opened with false as the first argument and no operation code, because this call
            // only reads.
            targetAuthDAO.setConnection(false, dbUser, getReadToken().getLastModUser(), null, getApplication());
            return targetAuthDAO.find(targetAuthBean, p);
        } catch (Exception ex) {
            // ExceptionChecker inspects the failure with the DAO and the connectors log first.
            // Then a generic BackendException with code 0 replaces it, unless the checker throws
            // on its own.
            ExceptionChecker.check(ex, targetAuthDAO, Log.getLog(dbUser, IdeasApplications.CONNECTORS));
            throw new BackendException(0);
        } finally {
            // Runs on success and on failure, so the connection opened above is released however
            // the method exits.
            targetAuthDAO.closeConnection();
        }
    }
}

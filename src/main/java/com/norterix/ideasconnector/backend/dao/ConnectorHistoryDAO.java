/*
 * Stores and queries the run history of connectors. find builds criteria from a filter bean,
 * narrows them by channel mode and a start date range, and orders the results by id. insert saves
 * a record only when the owning connector has history switched on, and returns null otherwise.
 * delete and clearAll commit on their own, while insert and modify do not commit here.
 */
package com.norterix.ideasconnector.backend.dao;

import com.norterix.ideasconnector.backend.hbean.Connector;
import com.norterix.ideasconnector.backend.hbean.ConnectorHistory;
import com.norterix.ideasconnector.common.bean.ConnectorHistoryBean;
import com.norterix.ideasconnector.common.errorhandling.ConnectorException;
import com.engiweb.logger.ILogger;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.Paging;
import com.engiweb.toolkit.common.BackendException;

public class ConnectorHistoryDAO extends ConnectorAbstractDAO {

    public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5725-T18\n(C)Copyright IBM Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    public ConnectorHistoryDAO(ILogger logger) {
        super(logger);
    }

    @SuppressWarnings("unchecked")
    public BeanList<ConnectorHistoryBean> find(ConnectorHistoryBean connectorHistoryBean, Paging p) throws BackendException {
        if (connectorHistoryBean == null)
            connectorHistoryBean = new ConnectorHistoryBean();

        ConnectorHistory findBean = (ConnectorHistory) converter.AB2HB(connectorHistoryBean);

        // filter by channel mode according to the requested status
        if (connectorHistoryBean.getChannelModeStatus() != null) {
            // A status of CONNECTOR matches channel mode 1 or 2 as OR criteria. Any other non-null
            // status matches channel mode 3, and a null status adds no channel filter.
            if (connectorHistoryBean.getChannelModeStatus().equals("CONNECTOR")) {
                findBean.addOrCriteria("channelMode", 1L, 4);
                findBean.addOrCriteria("channelMode", 2L, 4);
            } else {
                findBean.addCriteria("channelMode", 3L, 4);
            }
        }

        findBean.addOrder("id", 1);

        // filter by start date range
        if (connectorHistoryBean.getStartDateFrom() != null)
            findBean.addCriteria("startDate", connectorHistoryBean.getStartDateFrom(), 1);
        if (connectorHistoryBean.getStartDateTo() != null)
            findBean.addCriteria("startDate", connectorHistoryBean.getStartDateTo(), 2);

        BeanList<ConnectorHistoryBean> retList = (BeanList<ConnectorHistoryBean>) converter.list2BeanList(cntSQL.cmdHome.findByCriteria(findBean, p));

        return retList;
    }

    /**
     * Requires a new bean, meaning no id, that names its connector. The connector is loaded by
     * that id to decide whether history is kept.
     */
    public ConnectorHistoryBean insert(ConnectorHistoryBean connectorHistoryBean) throws BackendException {
        if (connectorHistoryBean == null) {
            throw new ConnectorException(7000);
        } else if (connectorHistoryBean.getId() != null) {
            throw new ConnectorException(7001);
        } else if (connectorHistoryBean.getConnector_id() == null) {
            throw new ConnectorException(7002);
        }

        Connector connector = new Connector();
        connector.setId(connectorHistoryBean.getConnector_id());
        connector = (Connector) cntSQL.cmdHome.checkID(connector, false);
        boolean isSaveHistory = false;

        // History is kept when historyEnabled is the string 1, or else when attr2 is. For example,
        // historyEnabled 0 with attr2 1 still saves, while both null returns null without writing
        // anything.
        if (connector.getHistoryEnabled() != null && connector.getHistoryEnabled().equals("1")) {
            isSaveHistory = true;
        } else if (connector.getAttr2() != null && connector.getAttr2().equals("1")) {
            isSaveHistory = true;
        }

        if (isSaveHistory) {
            ConnectorHistory insertBean = (ConnectorHistory) converter.AB2HB(connectorHistoryBean);
            return (ConnectorHistoryBean) converter.HB2AB((ConnectorHistory) cntSQL.cmdHome.saveORupdate(insertBean));
        } else {
            return null;
        }
    }

    public void delete(ConnectorHistoryBean connectorHistoryBean) throws BackendException {
        if (connectorHistoryBean == null) {
            throw new ConnectorException(7003);
        }
        // Loads the row matching the bean and deletes it only when one was found, shown by an id
        // above 0. The commit runs either way.
        ConnectorHistory cHistory = (ConnectorHistory) converter.AB2HB(connectorHistoryBean);
        cHistory = (ConnectorHistory) cntSQL.cmdHome.checkID(cHistory, false);
        if (cHistory.getId() > 0) {
            cntSQL.cmdHome.delete(cHistory);
        }
        cntSQL.cmdHome.commit();
    }

    public ConnectorHistoryBean modify(ConnectorHistoryBean connectorHistoryBean) throws BackendException {
        if (connectorHistoryBean == null) {
            throw new ConnectorException(7004);
        } else if (connectorHistoryBean.getId() == null) {
            throw new ConnectorException(7005);
        }

        // An id is required, so saveORupdate here updates an existing row rather than creating
        // one.
        ConnectorHistory modifyBean = (ConnectorHistory) converter.AB2HB(connectorHistoryBean);
        return (ConnectorHistoryBean) converter.HB2AB((ConnectorHistory) cntSQL.cmdHome.saveORupdate(modifyBean));
    }

    public void clearAll(ConnectorHistoryBean connectorHistoryBean) throws BackendException {
        if (connectorHistoryBean == null) {
            connectorHistoryBean = new ConnectorHistoryBean();
        }
        // Deletes every row matching the filter bean's criteria and then commits. A null filter is
        // replaced by an empty bean first.
        ConnectorHistory deleteBean = (ConnectorHistory) converter.AB2HB(connectorHistoryBean);
        cntSQL.cmdHome.deleteByCriteria(deleteBean);
        cntSQL.cmdHome.commit();
    }
}

package com.norterix.ideasconnector.common.interfaces;

import com.norterix.ideasconnector.common.bean.UserEventErcBean;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.Paging;
import com.engiweb.toolkit.common.BackendException;

/**
 * Contract for user events: filtered and paged search, bulk delete, and modify. Despite its name,
 * modify replays the given event and also takes a Paging argument.
 */
public interface IUserEventErc {

    /**
     * Licence constant, implicitly public static final; it has no effect on event handling.
     */
    final String COPYRIGHT = "Licensed Materials - Property of Example Ltd\n5725-T18\n(C)Copyright Example Ltd. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Ltd.\n\n";


    /**
     * Find the event for the clusterNode
     *
     * @param event contains information to filter the search.
     * @param paging    contains information relative to the pagination to apply some
     *                  results to be returned
     * @param locale    locale
     * @param pwd       password
     * @return the list of events that matches the criteria
     * @throws BackendException if there are problems retrieving the requested data
     */
    BeanList<UserEventErcBean> find(UserEventErcBean event, Paging paging, String locale, String pwd) throws BackendException;

    /**
     * Delete the events specified
     *
     * @param selected the events to delete
     * @param locale   locale
     * @param pwd      password
     * @param dcm      classname of agent
     * @throws BackendException if there are problems deleting data
     */
    void delete(BeanList<UserEventErcBean> selected, String locale, String pwd, String dcm) throws BackendException;

    /**
     * Replay the event specified
     *
     * @param eventList the event to replay
     * @param locale    locale
     * @param pwd       password
     * @throws BackendException if there are problems replaying the event
     */
    void modify(UserEventErcBean eventList, Paging paging, String locale, String pwd) throws BackendException;

}

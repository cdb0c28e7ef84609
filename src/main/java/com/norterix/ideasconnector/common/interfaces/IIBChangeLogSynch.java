package com.norterix.ideasconnector.common.interfaces;

import com.norterix.ideasconnector.common.bean.IBChangeLogSynchBean;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.toolkit.common.BackendException;

import java.util.Locale;

/**
 * Contract for sync history and sync control. Unlike the other interfaces, the history lookups
 * take a java.util.Locale and an extra user string, while startSynch and cancelSynch take the
 * locale as a String.
 */
public interface IIBChangeLogSynch {

    /**
     * Licence constant, implicitly public static final; it has no effect on synchronisation.
     */
    final String COPYRIGHT = "Licensed Materials - Property of Example Ltd\n5725-T18\n(C)Copyright Example Ltd. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Ltd.\n\n";


    /**
     * Find the name of the previous executed synch steps
     *
     * @param toFind        Search parameters
     * @param progressiveId progressive id
     * @param locale        locale
     * @param pwd           password of iBridge
     * @return a list of matching synch steps
     * @throws BackendException
     */
    BeanList<IBChangeLogSynchBean> findHistory(IBChangeLogSynchBean toFind, int progressiveId, Locale locale,
                                               String pwd, String user) throws BackendException;

    /**
     * Find the last step processed
     *
     * @param toFind
     * @param locale locale
     * @param pwd    password of iBridge
     * @return the last processed step
     * @throws BackendException
     */
    IBChangeLogSynchBean findHistoryLatest(IBChangeLogSynchBean toFind, Locale locale,
                                           String pwd, String user) throws BackendException;


    /**
     * Start the sync process for the given connector
     *
     * @param filter parameters used to find the connector to start
     * @param locale the locale requested by the application
     * @param pwd    password of iBridge
     * @return synch outcome
     * @throws BackendException
     */
    boolean startSynch(IBChangeLogSynchBean filter, String locale, String pwd)
            throws BackendException;

    /**
     * Cancel the sync process for the given connector
     *
     * @param name connector
     * @param locale
     * @param pwd    password of iBridge
     * @return
     * @throws BackendException
     */
    boolean cancelSynch(IBChangeLogSynchBean name, String locale, String
            pwd) throws BackendException;

}

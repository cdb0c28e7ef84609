/*
 * Persists and queries Function records by converting FunctionBean objects with the inherited
 * converter and calling cntSQL.cmdHome. insert and delete both pass the entity through checkID
 * before acting on it, and find returns the converted result list.
 */
package com.norterix.ideasconnector.backend.dao;

import com.norterix.ideasconnector.backend.hbean.Function;
import com.norterix.ideasconnector.common.bean.FunctionBean;
import com.engiweb.logger.ILogger;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.Paging;
import com.engiweb.toolkit.common.BackendException;
import com.engiweb.toolkit.common.DBMSException;

import java.util.List;

public class FunctionDAO extends ConnectorAbstractDAO {
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n"
			+ "5725-T18\n"
			+ "(C)Copyright IBM Corp. 2014-2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	public FunctionDAO(ILogger logger) {
		super(logger);
	}

	/**
	 * @param functionBean
	 *            record to insert (function's bean)
	 * @return functionBean
	 */
	public FunctionBean insert(FunctionBean functionBean)
			throws BackendException {

		// A null bean is rejected with DBMSException 310, whereas delete simply ignores a null
		// bean.
		if (functionBean == null) {
			throw new DBMSException(
					310);
		}

		Function function = (Function) converter.AB2HB(functionBean);

		// Simula un get per determinare automaticametne l'id da generare
		function = (Function) cntSQL.cmdHome.checkID(function, false);

		// The saved entity is converted back with HB2AB, so the returned bean carries the id that
		// checkID determined.
		cntSQL.cmdHome.saveORupdate(function);
		FunctionBean result = (FunctionBean) converter.HB2AB(function);
		return result;
	}

	/**
	 * @param functionBean
	 *            filter
	 * @return function's bean list
	 */
	public BeanList<FunctionBean> find(FunctionBean functionBean, Paging paging)
			throws BackendException {
		Function function = (Function) converter.AB2HB(functionBean);
		// A null converted filter becomes an empty Function, so the query runs with only the id
		// ordering.
		if (function == null)
			function = new Function();
		function.addOrder("id", 0);
		List<?> functionList = cntSQL.cmdHome.findByCriteria(function, paging);

		BeanList<FunctionBean> functionBeanList = converter
				.list2BeanList(functionList);
		return functionBeanList;

	}

	/**
	 * 
	 * @param functionBean
	 *            record
	 */
	public void delete(FunctionBean functionBean) throws BackendException {
		// A null bean is ignored, and the delete only runs when checkID yields a non-null key.
		if (functionBean == null)
			return;

		Function function = (Function) converter.AB2HB(functionBean);
		function = (Function) cntSQL.cmdHome.checkID(function, false);
		if (function.getKey() != null)
			cntSQL.cmdHome.delete(function);
	} // of delete

}

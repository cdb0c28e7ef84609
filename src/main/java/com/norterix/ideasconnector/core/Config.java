/*
 * Builds a connector's runtime configuration from database records. The constructors read the
 * connector row and its properties through ConnectorDAO and convert them into an ObjectConnector,
 * then load the mapping rows for each channel mode through MappingDAO. Mapping rows are grouped
 * first by destination object class and then by source object class. Each group becomes a Mapping
 * whose DestAttr entries say where every destination field takes its value from: a source field, a
 * constant or a custom type. Rows flagged as keys also add matching attributes to the
 * ObjectConnector's Matching, so the connector must be converted before any channel is loaded.
 */
package com.norterix.ideasconnector.core;

import com.norterix.ideasconnector.backend.dao.ConnectorDAO;
import com.norterix.ideasconnector.backend.dao.MappingDAO;
import com.norterix.ideasconnector.common.bean.ConnectorBean;
import com.norterix.ideasconnector.common.bean.ConnectorPropertyBean;
import com.norterix.ideasconnector.common.bean.FunctionBean;
import com.norterix.ideasconnector.common.bean.MappingBean;
import com.norterix.ideasconnector.common.bean.MappingSourceFieldBean;
import com.norterix.ideasconnector.common.bean.ObjectClassBean;
import com.norterix.ideasconnector.common.bean.ObjectClassFieldBean;
import com.norterix.ideasconnector.common.enums.ChannelMode;
import com.norterix.ideasconnector.common.xml.configuration.Attribute;
import com.norterix.ideasconnector.common.xml.configuration.Matching;
import com.norterix.ideasconnector.common.xml.configuration.MatchingAttributes;
import com.norterix.ideasconnector.common.xml.configuration.ObjectConnector;
import com.norterix.ideasconnector.common.xml.mapping.Constant;
import com.norterix.ideasconnector.common.xml.mapping.DestAttr;
import com.norterix.ideasconnector.common.xml.mapping.Mapping;
import com.norterix.ideasconnector.common.xml.mapping.SrcAttr;
import com.norterix.ideasconnector.utility.ConnectorBeanConverter;
import com.engiweb.job.backend.scheduler.StopProcess;
import com.engiweb.logger.ILogger;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.Paging;
import com.engiweb.toolkit.common.BackendException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class Config {
	public final static String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5725-T18\n(C)Copyright Example Corp. 2014-2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n" + "\n";

	/**
	 * Prefix put in front of the constructors' log and exception messages; the loader methods
	 * write the same text inline instead of using it.
	 */
	private static final String CLASS_NAME = "[Config]";
	public static final String APPLICATION_NAME = "CONNECTORS";
	public static final String USER_NAME = "connector";
	private static final String COD_OPER = "IdeasConnector";

	/**
	 * Function name that marks a direct field copy; addMappingHM compares each row's function name
	 * against it to pick between its direct and non-direct branches.
	 */
	public static final String DIRECT = "DIRECT";

	/**
	 * Value type set on a SrcAttr when a source field has fixed value 2; that field's stored value
	 * then becomes the source attribute name.
	 */
	public static final String CUSTOM_TYPE = "CUSTOM_TYPE";

	private ObjectConnector objectConnector;

	/**
	 * Outer key is the channel name (WRITETO, READFROM or RECONCILIATION) and inner key is the
	 * source object class name; an inner map is null when loading that channel failed.
	 */
	private HashMap<String, HashMap<String, Mapping>> channelMappingTableMap = new HashMap<String, HashMap<String, Mapping>>();

	/**
	 * Database user for every DAO connection the loader methods open; they read this field, not
	 * their own dbUser parameter.
	 */
	private String dbUser = null;

	private ILogger logger;

	/**
	 * Default constructor
	 */
	public Config() {
	}

	/**
	 * To construct <code>Config</code> object from Connector name, loading only the WRITETO mapping
	 *
	 * @throws Exception
	 */
	public Config(final boolean includeJndiProperties, StopProcess stopPreocess, final String connectorName, final String dbUser, final ILogger logger) throws Exception {
		// Both fields must be set before the loaders run, because loadConnector and
		// loadConnectorProperties take the user and the logger from these fields.
		this.dbUser = dbUser;
		this.logger = logger;

		ConnectorBeanConverter connectorConverter = new ConnectorBeanConverter(dbUser);
		BeanList<ConnectorPropertyBean> connectorProperties = null;
		ConnectorBean connectorBean = null;

		try {

			connectorBean = loadConnector(connectorName, dbUser);
			connectorProperties = loadConnectorProperties(connectorName, dbUser);

		} catch (Exception e1) {

			// connectorBean is non-null here only when loadConnector succeeded and
			// loadConnectorProperties failed, so the connector's name is available for the
			// message; otherwise the original exception is wrapped as it is.
			if (connectorBean != null) {
				logger.error(CLASS_NAME + " Error loading " + connectorBean.getName() + " informations");
				throw new Exception(CLASS_NAME + " Error loading " + connectorBean.getName(), e1);
			} else {
				logger.error(CLASS_NAME + " " + e1.getMessage());
				throw new Exception(e1);
			}

		}

		// The conversion must come before the channel load, which reads global parameters from the
		// ObjectConnector and stores its updated Matching back into it.
		objectConnector = connectorConverter.fromConnectorBeanToObjectConnector(connectorBean, connectorProperties);

		// Only the WRITETO channel is loaded by this constructor, so getChannelMappingTableMap
		// holds a single entry.
		channelMappingTableMap.put("WRITETO", loadChannelConfig(objectConnector, connectorName, ChannelMode.WRITETO));

	}

	/**
	 * To construct <code>Config</code> object from Connector name, loading the WRITETO, READFROM and RECONCILIATION mappings
	 *
	 * @throws Exception
	 */
	public Config(StopProcess stopPreocess, final String connectorName, final String dbUser, final ILogger logger) throws Exception {
		this.dbUser = dbUser;
		this.logger = logger;

		ConnectorBeanConverter connectorConverter = new ConnectorBeanConverter(dbUser);
		BeanList<ConnectorPropertyBean> connectorProperties = null;
		ConnectorBean connectorBean = null;

		try {

			connectorBean = loadConnector(connectorName, dbUser);
			connectorProperties = loadConnectorProperties(connectorName, dbUser);

		} catch (Exception e1) {

			if (connectorBean != null) {
				logger.error(CLASS_NAME + " Error loading " + connectorBean.getName() + " informations");
				throw new Exception(CLASS_NAME + " Error loading " + connectorBean.getName(), e1);
			} else {
				logger.error(CLASS_NAME + " " + e1.getMessage());
				throw new Exception(e1);
			}

		}

		objectConnector = connectorConverter.fromConnectorBeanToObjectConnector(connectorBean, connectorProperties);


		// All three loads share one ObjectConnector; each load reads its Matching at the start and
		// sets it again at the end, so key rows are processed in the order WRITETO, READFROM,
		// RECONCILIATION.
		channelMappingTableMap.put("WRITETO", loadChannelConfig(objectConnector, connectorName, ChannelMode.WRITETO));
		channelMappingTableMap.put("READFROM", loadChannelConfig(objectConnector, connectorName, ChannelMode.READFROM));
		channelMappingTableMap.put("RECONCILIATION", loadChannelConfig(objectConnector, connectorName, ChannelMode.RECONCILIATION));
	}


	/**
	 * Load Connector infos from DB
	 *
	 * @param connectorName
	 * @param dbUser
	 * @return
	 * @throws BackendException
	 */
	@SuppressWarnings("unchecked")
	private ConnectorBean loadConnector(final String connectorName, final String dbUser) throws BackendException {
		BeanList<ConnectorBean> result = new BeanList<ConnectorBean>();
		ConnectorBean filter = new ConnectorBean();
		filter.setName(connectorName);

		ConnectorDAO dao = new ConnectorDAO(logger);
		try {
			dao.setConnection(true, this.dbUser, "connector", "IdeasConnector", "CONNECTORS");
			// find matches on the connector name set in the filter; the size of the result is
			// checked below, once the connection has been released.
			result = dao.find(filter, new Paging());
			dao.closeConnection();
		} catch (BackendException ex) {
			logger.error("[Config] Error loading connector infos");
			throw ex;
		} catch (Exception ex) {
			logger.error("[Config] Error loading connector infos");
			throw new BackendException(0);
		} finally {
			// Being in finally, rollback runs on success and on failure alike, and on the success
			// path it comes after closeConnection.
			dao.rollback(true);
		}

		// Zero rows and more than one row both fail, so a name that matches two connectors is
		// rejected rather than one of them being picked.
		if (result.size() != 1) {
			logger.error("[Config] Error: connector not found or not unique");
			throw new BackendException(0);
		} else {
			logger.debug("[Config] Connector infos loaded: " + result.get(0));
		}
		return result.get(0);
	}

	/**
	 * Load Connector properties infos from DB
	 *
	 * @param connectorName
	 * @param dbUser
	 * @return
	 * @throws BackendException
	 */
	@SuppressWarnings("unchecked")
	private BeanList<ConnectorPropertyBean> loadConnectorProperties(final String connectorName, final String dbUser) throws BackendException {
		BeanList<ConnectorPropertyBean> result = new BeanList<ConnectorPropertyBean>();
		ConnectorBean filter = new ConnectorBean();
		filter.setName(connectorName);
		ConnectorDAO dao = new ConnectorDAO(logger);
		try {
			dao.setConnection(true, this.dbUser, "connector", "IdeasConnector", "CONNECTORS");
			// Properties are looked up through the same connector-name filter, and an empty list
			// is returned as it is, without the uniqueness check that loadConnector applies.
			result = dao.findProperties(null, filter, new Paging(1000));
			dao.closeConnection();
		} catch (BackendException ex) {
			logger.error("[Config] Error loading connector properties infos");
			throw ex;
		} catch (Exception ex) {
			logger.error("[Config] Error loading connector properties infos");
			throw new BackendException(0);
		} finally {
			dao.rollback(true);
		}
		logger.debug("[Config] Connector properties infos loaded: " + result);
		return result;
	}

	/**
	 * To load ChannelConfig information for the connector
	 *
	 * @param targetDriver
	 * @param connectorName
	 * @param channelMode
	 * @return
	 * @throws Exception
	 */
	private HashMap<String, Mapping> loadChannelConfig(final ObjectConnector targetDriver, final String connectorName, ChannelMode channelMode) throws Exception {
		// map stays null if loadMappingTable throws a BackendException, which is logged but not
		// rethrown, so a failing channel leaves a null entry instead of stopping the constructor;
		// any other exception propagates.
		HashMap<String, Mapping> map = null;
		try {
			logger.debug("Loading mapping info " + channelMode.name());
			map = loadMappingTable(targetDriver, connectorName, channelMode);
		} catch (BackendException e) {
			logger.error("[Config]Error loading mapping info", e);
		}

		return map;
	}

	/**
	 * To load MappingBeans information for the connector
	 *
	 * @param targetDriver
	 * @param connectorName
	 * @param channelMode
	 * @return
	 * @throws BackendException
	 */
	@SuppressWarnings("unchecked")
	private HashMap<String, Mapping> loadMappingTable(final ObjectConnector targetDriver, final String connectorName, ChannelMode channelMode) throws BackendException {
		BeanList<MappingBean> result = new BeanList<MappingBean>();
		ConnectorBean filter = new ConnectorBean();
		filter.setName(connectorName);
		MappingDAO dao = new MappingDAO(null);
		try {
			dao.setConnection(true, dbUser, "connector", "IdeasConnector", "CONNECTORS");
			// Rows are filtered by connector name and by channel mode, with an empty MappingBean
			// passed as the bean filter.
			result = dao.find(new MappingBean(), filter, channelMode, new Paging(1000));
			dao.closeConnection();
		} catch (BackendException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new BackendException(0);
		} finally {
			dao.rollback(true);
		}
		// Any failure while building the Mapping objects is turned into a BackendException, which
		// loadChannelConfig then logs and does not rethrow.
		try {
			return createMappingTable(targetDriver, result, channelMode);
		} catch (Exception e) {
			throw new BackendException("Error creating mapping objects");
		}
	}

	/**
	 * To create Mapping Objects
	 *
	 * @param mappings
	 * @param channelMode
	 *
	 * @return
	 * @throws Exception
	 */

	private HashMap<String, Mapping> createMappingTable(final ObjectConnector targetDriver, final BeanList<MappingBean> mappings, ChannelMode channelMode) throws Exception {

		HashMap<String, Mapping> result = new HashMap<String, Mapping>();
		Matching matching = new Matching();

		Attribute attribute = null;

		// Groups the rows by destination object class: rows whose destinations are User.uid,
		// User.mail and Group.cn give two groups, User with two rows and Group with one.
		HashMap<String, BeanList<MappingBean>> objDestClassMappingBeans = createMappingMap(mappings);
		HashMap<String, String> sourceObjClassDestObjClass = new HashMap<String, String>();

		String objDestName;
		List<Attribute> attributeList = null;
		List<DestAttr> destAttrList;

		for (MappingBean mappingBean : mappings) {
			ObjectClassBean sourceObjClass = mappingBean.getSourceObjectClass();
			ObjectClassFieldBean destObjClass = mappingBean.getDestinationBean();

			if (sourceObjClass.getName().equalsIgnoreCase("SYSTEM_OBJECT_CLASS")) {
				continue;
			}
			sourceObjClassDestObjClass.put(sourceObjClass.getName(), destObjClass.getObjectClass_name());
		}

		// Starts from the connector's existing Matching when it has one, so new key attributes are
		// appended to whatever it already holds; otherwise a fresh Matching is used.
		if (null != targetDriver.getMatching()) {
			matching = targetDriver.getMatching();

		}

		// Each Mapping gets its own destAttrList, holding the attributes of its source class only.
		for (Iterator<String> keyIterator = objDestClassMappingBeans.keySet().iterator(); keyIterator.hasNext();) {
			objDestName = keyIterator.next();

			List<MappingBean> listSourceMappingBean = objDestClassMappingBeans.get(objDestName);
			// Splits one destination group by source class name, so each pair of destination class
			// and source class gets its own Mapping.
			HashMap<String, List<MappingBean>> sourceDestClassM = createSourceDestMapping(listSourceMappingBean);

			for (Iterator<String> keyIteratorSource = sourceDestClassM.keySet().iterator(); keyIteratorSource.hasNext();) {
				Mapping mapping = new Mapping();
				mapping.setDestClass(objDestName);
				destAttrList = new ArrayList<DestAttr>();

				String objSourceName = keyIteratorSource.next();
				mapping.setSrcClass(objSourceName);
				for (MappingBean mappingBean : sourceDestClassM.get(objSourceName)) {
					// The null check comes first because getMappingKey returns an object; a null
					// flag counts as not a key.
					if (mappingBean.getMappingKey() != null && mappingBean.getMappingKey() == true) {
						matching.setActive(true);
						// modifyToAdd is true only when the global parameter equals "true",
						// ignoring case; it is read again and set for every key row, with the same
						// result each time.
						String modifyToAdd = targetDriver.getGlobalParameterValue("modifyToAdd");
						if (modifyToAdd != null && modifyToAdd.equalsIgnoreCase("true"))
							matching.setModifyToAdd(true);
						else
							matching.setModifyToAdd(false);
						attribute = new Attribute();
						// The matching attribute carries the destination class as its type and the
						// destination field as its value, e.g. type User and value uid for a key
						// row mapped to User.uid.
						attribute.setType(mappingBean.getDestinationBean().getObjectClass_name());
						attribute.setValue(mappingBean.getDestinationBean().getName());
						// MatchingAttributes is created on the first key row only.
						if (matching.getMatchingAttributes() == null) {
							matching.setMatchingAttributes(new MatchingAttributes());
						}
						matching.getMatchingAttributes().getAttribute().add(attribute);
					}
					// Every row, key or not, also becomes a DestAttr of this Mapping.
					destAttrList.add(getDestAttr(mappingBean, mappingBean.getFunctionBean()));
				}
				mapping.setDestAttr(destAttrList);

				// result is keyed by source class name, the same key callers use in the inner maps
				// of channelMappingTableMap.
				result.put(mapping.getSrcClass(), mapping);
			}
		}
		// Stored back even when no key row was found, so after a successful load the connector
		// holds the Matching used here.
		targetDriver.setMatching(matching);
		return result;

	}

	/**
	 * Wraps a list of rows into one multivalued DestAttr named objName, of class java.util.Map,
	 * whose SrcAttr holds a child Mapping with one DestAttr per non-direct row or per direct
	 * source field; a null or empty list leaves mapping untouched.
	 */
	private Mapping addMappingHM(final Mapping mapping, final List<MappingBean> mappingBean, final String objName, ChannelMode channelMode) throws Exception {
		if (mappingBean == null || mappingBean.isEmpty()) {
			return mapping;
		}

		DestAttr destAtrChild = new DestAttr();
		destAtrChild.setName(objName);
		destAtrChild.setClazz("java.util.Map");
		destAtrChild.setMultivalued(true);
		// srcAttrExt is one object shared by all rows, so its name comes from the last row or
		// field that sets it.
		SrcAttr srcAttrExt = new SrcAttr();
		Mapping mappingChild = new Mapping();

		for (MappingBean mB : mappingBean) {
			if (!(mB.getFunctionBean().getName().equals(Config.DIRECT))) {
				// non direct...
				mappingChild.getDestAttr().add(getDestAttr(mB, mB.getFunctionBean()));
				srcAttrExt.setName(mB.getSourceObjectClass().getName());
			} else {
				// direct
				for (MappingSourceFieldBean sourceFieldBean : mB.getSourceFieldBean()) {
					DestAttr destTmp = new DestAttr();
					destTmp.setName(mB.getDestinationBean().getName());
					destTmp.setClazz(mB.getDestinationBean().getType());
					// fixedValue 0 reads a field, 1 supplies a constant and 2 names a custom type;
					// any other value adds destTmp with neither a source nor a constant.
					if (sourceFieldBean.getFixedValue().longValue() == 0) {
						// direct of a field
						SrcAttr srcAttrTmp = new SrcAttr();
						// The child always reads current-node, while the actual field is named on
						// the outer srcAttrExt.
						srcAttrTmp.setName("current-node");

						// The outer source name depends on the channel: for source class Account
						// and field mail, WRITETO gives Account.mail while READFROM and
						// RECONCILIATION give mail.
						if (channelMode.equals(ChannelMode.WRITETO)) {
							srcAttrExt.setName(mB.getSourceObjectClass().getName() + "." + sourceFieldBean.getObjectClassField_name());
						} else if (channelMode.equals(ChannelMode.READFROM) || channelMode.equals(ChannelMode.RECONCILIATION)) {
							srcAttrExt.setName(sourceFieldBean.getObjectClassField_name());
						}
						destTmp.setSrcAttr(srcAttrTmp);
					} else if (sourceFieldBean.getFixedValue().longValue() == 1) {
						// constant
						Constant constant = new Constant();
						constant.setValue(sourceFieldBean.getValue());
						destTmp.setConstant(constant);
						
					} else if (sourceFieldBean.getFixedValue().longValue() == 2) {
						// custom_type
						SrcAttr srcAttrTmp = new SrcAttr();
						srcAttrTmp.setName("current-node");
						// For a custom type the stored value, not a field name, becomes the outer
						// source name.
						srcAttrExt.setValueType(CUSTOM_TYPE);
						srcAttrExt.setName(sourceFieldBean.getValue());
						destTmp.setSrcAttr(srcAttrTmp);
					}

					mappingChild.getDestAttr().add(destTmp);

				}
			}
		}

		srcAttrExt.setMapping(mappingChild);
		destAtrChild.setSrcAttr(srcAttrExt);

		mapping.getDestAttr().add(destAtrChild);

		return mapping;
	}

	/**
	 * Rows keep their input order inside each group; the HashMap gives no order among the groups.
	 */
	private HashMap<String, BeanList<MappingBean>> createMappingMap(final BeanList<MappingBean> mappingBeans) {
		HashMap<String, BeanList<MappingBean>> result = new HashMap<String, BeanList<MappingBean>>();
		String destObjClass = null;
		for (MappingBean mappingBean : mappingBeans) {
			destObjClass = mappingBean.getDestinationBean().getObjectClass_name();
			if (!result.containsKey(destObjClass)) {
				result.put(destObjClass, new BeanList<MappingBean>());
			}
			result.get(destObjClass).add(mappingBean);
		}
		return result;
	}

	/**
	 * Same grouping as createMappingMap, but by source class name and into plain ArrayLists.
	 */
	private HashMap<String, List<MappingBean>> createSourceDestMapping(final List<MappingBean> listSourceMappingBean) {
		HashMap<String, List<MappingBean>> mapSourceMapping = new HashMap<String, List<MappingBean>>();
		for (Iterator<MappingBean> iterator = listSourceMappingBean.iterator(); iterator.hasNext();) {
			MappingBean mappingBean = iterator.next();
			if (mapSourceMapping.containsKey(mappingBean.getSourceObjectClass().getName())) {
				mapSourceMapping.get(mappingBean.getSourceObjectClass().getName()).add(mappingBean);
			} else {

				List<MappingBean> mBean = new ArrayList<>();
				mBean.add(mappingBean);
				mapSourceMapping.put(mappingBean.getSourceObjectClass().getName(), mBean );
			}
		}
		return mapSourceMapping;
	}

	private DestAttr getDestAttr(final MappingBean mappingBean, final FunctionBean function) throws Exception {
		final List<MappingSourceFieldBean> mappingSourceFieldBeans = mappingBean.getSourceFieldBean();
		// A row without source fields yields an empty DestAttr with no name, class or source,
		// which createMappingTable still adds to the Mapping.
		if (mappingSourceFieldBeans.isEmpty()) {
			return new DestAttr();
		}
		final DestAttr destAttr = new DestAttr();
		// A destination with a parent gets a dotted name, e.g. parent address and field city give
		// address.city; the source side follows the same rule below.
		if (mappingBean.getDestinationBean().getParent_name() != null) {
			destAttr.setName(mappingBean.getDestinationBean().getParent_name() + "." + mappingBean.getDestinationBean().getName());
		} else {
			destAttr.setName(mappingBean.getDestinationBean().getName());
		}
		destAttr.setClazz(mappingBean.getDestinationBean().getType());
		destAttr.setMultivalued(mappingBean.getDestinationBean().getMultivalue());

		for (MappingSourceFieldBean mappingSourceFieldBean : mappingSourceFieldBeans) {
			// fixedValue 1 gives a constant, 2 gives a custom-type source named by the stored
			// value, and any other value gives a field source.
			if (mappingSourceFieldBean.getFixedValue().longValue() == 1) {
				Constant constant = new Constant();
				constant.setValue(mappingSourceFieldBean.getValue());
				destAttr.setConstant(constant);
			} else if (mappingSourceFieldBean.getFixedValue().longValue() == 2) {
				final SrcAttr srcAttr = new SrcAttr();
				srcAttr.setValueType(CUSTOM_TYPE);
				srcAttr.setName(mappingSourceFieldBean.getValue());
				destAttr.setSrcAttr(srcAttr);
			} else {
				final SrcAttr srcAttr = new SrcAttr();
				if (mappingSourceFieldBean.getObjectClassField_parent_name() != null) {
					srcAttr.setName(mappingSourceFieldBean.getObjectClassField_parent_name() + "." + mappingSourceFieldBean.getObjectClassField_name());
				} else {
					srcAttr.setName(mappingSourceFieldBean.getObjectClassField_name());
				}
				destAttr.setSrcAttr(srcAttr);
			}

		}

		return destAttr;
	}

	/**
	 * @return the channelMappingTableMap
	 */
	public HashMap<String, HashMap<String, Mapping>> getChannelMappingTableMap() {
		// Returns the field itself, so callers read the per-channel maps built by the constructor
		// directly.
		return channelMappingTableMap;
	}

	/**
	 * @return the objectConnector
	 */
	public ObjectConnector getObjectConnector() {
		return objectConnector;
	}

	/**
	 * @param objectConnector
	 *            the objectConnector to set
	 */
	public void setObjectConnector(final ObjectConnector objectConnector) {
		this.objectConnector = objectConnector;
	}
}

/*
 * Stores a connector's class mappings (source object class to destination object class) and
 * attribute mappings (destination field fed by source fields through a function), each kept per
 * channel mode. Beans are turned into entities with converter.AB2HB and back with converter.HB2AB,
 * and rows are read and written through cntSQL.cmdHome. createObjClassMapping drives setup for one
 * channel: it reads a target profile when the driver's class name asks for one, fills in missing
 * class mappings through insertClassMapping, and, if the channel has no attribute mapping yet,
 * seeds defaults through createDefaultAttrMapping, which writes through insert. The finders return
 * BeanLists, and the DestinationDriver variants add entries for destination classes or fields that
 * nothing maps yet.
 */
package com.norterix.ideasconnector.backend.dao;

import com.norterix.ideasconnector.backend.hbean.ClassName;
import com.norterix.ideasconnector.backend.hbean.Connector;
import com.norterix.ideasconnector.backend.hbean.Driver;
import com.norterix.ideasconnector.backend.hbean.Function;
import com.norterix.ideasconnector.backend.hbean.Mapping;
import com.norterix.ideasconnector.backend.hbean.MappingObjClass;
import com.norterix.ideasconnector.backend.hbean.MappingSourceField;
import com.norterix.ideasconnector.backend.hbean.ObjectClass;
import com.norterix.ideasconnector.backend.hbean.ObjectClassField;
import com.norterix.ideasconnector.common.bean.ClassNameBean;
import com.norterix.ideasconnector.common.bean.ConnectorBean;
import com.norterix.ideasconnector.common.bean.DriverBean;
import com.norterix.ideasconnector.common.bean.FunctionBean;
import com.norterix.ideasconnector.common.bean.MappingBean;
import com.norterix.ideasconnector.common.bean.MappingObjClassBean;
import com.norterix.ideasconnector.common.bean.MappingSourceFieldBean;
import com.norterix.ideasconnector.common.bean.ObjectClassBean;
import com.norterix.ideasconnector.common.bean.ObjectClassFieldBean;
import com.norterix.ideasconnector.common.enums.ChannelMode;
import com.norterix.ideasconnector.common.errorhandling.ConnectorException;
import com.engiweb.logger.ILogger;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.Paging;
import com.engiweb.toolkit.common.BackendException;
import com.engiweb.toolkit.common.DBMSException;
import com.engiweb.toolkit.rest.bean.RestResponse;
import com.ibm.RestClientFactory;
import com.ibm.ib.interfaces.IBrokerageTargetProfileServices;
import com.ibm.igi.connector.backend.dao.EntityMappingDAO;
import com.ibm.igi.connector.common.bean.AttributeSchemaMap;
import com.ibm.igi.connector.common.bean.EntitySchemaMap;
import com.ibm.igi.ib.bean.GroupProfile;
import com.ibm.igi.ib.bean.TargetProfile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Each finder and writer except createObjClassMapping starts by converting the connector bean and
 * resolving it with cntSQL.cmdHome.checkID, so the criteria built afterwards refer to the stored
 * connector.
 */
public class MappingDAO extends ConnectorAbstractDAO {

	public static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n5725-T18\n(C)Copyright Sample Vendor 2014-2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n\n";

	public MappingDAO(ILogger logger) {
		super(logger);
	}

	// Find mapping between obj class
	public BeanList<MappingObjClassBean> findClassMapping(ConnectorBean cBean, ChannelMode cM, Paging p) throws BackendException {
		// The connector is looked up first so the criteria object below points at the stored
		// entity rather than a bare converted copy.
		Connector con = (Connector) converter.AB2HB(cBean);
		con = (Connector) cntSQL.cmdHome.checkID(con, true);
		MappingObjClass mOC = new MappingObjClass();
		mOC.setConnector(con);
		mOC.setChannelMode(cM.getCode());
		// A null page is replaced by a Paging built from Integer.MAX_VALUE; createObjClassMapping
		// passes null here so it can compare the full count of class mappings.
		if (p == null)
			p = new Paging(Integer.MAX_VALUE);
		List<?> list = cntSQL.cmdHome.findByCriteria(mOC, p);
		BeanList<MappingObjClassBean> result = new BeanList<MappingObjClassBean>();
		// With a Paging, findByCriteria returns the page descriptor as element 0 followed by the
		// entities, so it is removed first; otherwise the cast inside the loop would meet the
		// Paging.
		result.setPaging((Paging) list.remove(0));
		for (Object obj : list) {
			MappingObjClass mOCTmp = (MappingObjClass) obj;
			ObjectClassBean sourceOC = (ObjectClassBean) converter.HB2AB(mOCTmp.getSourceObjClass());
			ObjectClassBean destOC = (ObjectClassBean) converter.HB2AB(mOCTmp.getDestObjClass());
			MappingObjClassBean mocBean = new MappingObjClassBean();
			mocBean.setSourceObjClassBean(sourceOC);
			mocBean.setDestObjClassBean(destOC);
			result.add(mocBean);
		}
		return result;
	}

	
	/**
	 * Returns the mapped class pairs for the channel, then one entry with a null source for each
	 * driver class not yet used as a destination and allowed by the channel mode. Unlike
	 * findClassMapping, a null page is handed straight to findByCriteria.
	 */
	public BeanList<MappingObjClassBean> findClassMappingDestinationDriver(ConnectorBean cBean, ChannelMode cM, Paging p) throws BackendException {
		Connector con = (Connector) converter.AB2HB(cBean);
		con = (Connector) cntSQL.cmdHome.checkID(con, true);
		MappingObjClass mOC = new MappingObjClass();
		mOC.setConnector(con);
		mOC.setChannelMode(cM.getCode());		
		List<?> list = cntSQL.cmdHome.findByCriteria(mOC, p);
		BeanList<MappingObjClassBean> result = new BeanList<MappingObjClassBean>();
		result.setPaging((Paging) list.remove(0));
		
		// Names of destination classes already emitted; a later row with the same destination name
		// is skipped, so the result holds one pair per destination class.
		ArrayList<String> destObjectClassUser = new ArrayList<String>();		
		ObjectClass objectClass = new ObjectClass();
		// The driver filter depends on the mode: READFROM and RECONCILIATION set a driver with id
		// 1 when the connector has a source driver id, and every other mode uses the connector's
		// destination driver id; with no id present no driver criterion is set.
		if (cM.equals(ChannelMode.READFROM) || cM.equals(ChannelMode.RECONCILIATION)){		
			if (cBean!=null && cBean.getDriverSource_id()!=null){						
				Driver driver = new Driver();
				driver.setId(1L);
				objectClass.setDriver(driver);
			}
		}
		else{
			if (cBean!=null && cBean.getDriverDestination_id()!=null){						
				Driver driver = new Driver();
				driver.setId(cBean.getDriverDestination_id());
				objectClass.setDriver(driver);
			}
		}	
		
		// Candidate destination classes of the driver; each one already mapped is removed in the
		// loop below, so only unmapped classes remain.
		List<ObjectClassBean> objectClassList = converter.list2BeanList(cntSQL.cmdHome.findByCriteria(objectClass));	
		for (Object obj : list) {
			MappingObjClass mOCTmp = (MappingObjClass) obj;
			// skip destination classes already mapped
			if (destObjectClassUser.contains("SYSTEM_OBJECT_CLASS") || (destObjectClassUser.contains(mOCTmp.getDestObjClass().getName()))){
				continue;
			}
			else{
				destObjectClassUser.add(mOCTmp.getDestObjClass().getName());	
				for (ObjectClassBean objectClassBean : objectClassList) {
					if (objectClassBean.getName().equals(mOCTmp.getDestObjClass().getName())){
						// The break right after remove ends the for-each before its iterator can
						// see the change, which keeps this removal from failing.
						objectClassList.remove(objectClassBean);
						break;
					}
				}
			
			ObjectClassBean sourceOC = (ObjectClassBean) converter.HB2AB(mOCTmp.getSourceObjClass());
			ObjectClassBean destOC = (ObjectClassBean) converter.HB2AB(mOCTmp.getDestObjClass());
			MappingObjClassBean mocBean = new MappingObjClassBean();
			mocBean.setSourceObjClassBean(sourceOC);
			mocBean.setDestObjClassBean(destOC);
			result.add(mocBean);
		
			}
		}
		
		// An explicit iterator is used because classes are removed while looping. A class whose
		// channel mode is null is always kept; otherwise its mode string must contain the name of
		// every mode in cM. Example: for WRITETO_READFROM a class with only "WRITETO" is dropped,
		// while one containing both "WRITETO" and "READFROM" stays. Modes not listed fall to
		// default and keep every class.
		for(Iterator<ObjectClassBean> iterator= objectClassList.iterator(); iterator.hasNext();){
			ObjectClassBean objectClassBean = iterator.next();
			switch (cM) {
			case WRITETO:
				if (objectClassBean.getChannelMode()!=null && !objectClassBean.getChannelMode().contains(ChannelMode.WRITETO.name())){
					iterator.remove();
				}
				break;
			case WRITETO_READFROM:
				if (objectClassBean.getChannelMode()!=null && (!objectClassBean.getChannelMode().contains(ChannelMode.WRITETO.name())
																|| !objectClassBean.getChannelMode().contains(ChannelMode.READFROM.name()))){
					iterator.remove();
				}
				break;		
			case WRITETO_READFROM_RECONCILIATION:
				if (objectClassBean.getChannelMode()!=null && (!objectClassBean.getChannelMode().contains(ChannelMode.WRITETO.name())
																|| !objectClassBean.getChannelMode().contains(ChannelMode.READFROM.name())
																|| !objectClassBean.getChannelMode().contains(ChannelMode.RECONCILIATION.name()))){
					iterator.remove();
				}
				break;		
			case WRITETO_RECONCILIATION:
				if (objectClassBean.getChannelMode()!=null && (!objectClassBean.getChannelMode().contains(ChannelMode.WRITETO.name())
																|| !objectClassBean.getChannelMode().contains(ChannelMode.RECONCILIATION.name()))){
					iterator.remove();
				}
				break;		
			case READFROM:
				if (objectClassBean.getChannelMode()!=null && !objectClassBean.getChannelMode().contains(ChannelMode.READFROM.name())){
					iterator.remove();
				}
				break;			
			case READFROM_RECONCILIATION:
				if (objectClassBean.getChannelMode()!=null && (!objectClassBean.getChannelMode().contains(ChannelMode.READFROM.name())
																|| !objectClassBean.getChannelMode().contains(ChannelMode.RECONCILIATION.name()))){
					iterator.remove();
				}
				break;		
			case RECONCILIATION:
				if (objectClassBean.getChannelMode()!=null && !objectClassBean.getChannelMode().contains(ChannelMode.RECONCILIATION.name())){
					iterator.remove();
				}
				break;					
			default:
				break;
			}
		}
		
		// Leftover classes are appended after the mapped pairs with a null source, marking them as
		// destinations still waiting for a mapping.
		for (ObjectClassBean objectClass2 : objectClassList) {
			MappingObjClassBean mocBean = new MappingObjClassBean();
			mocBean.setSourceObjClassBean(null);
			mocBean.setDestObjClassBean(objectClass2);
			result.add(mocBean);			
		}
		
		
		return result;
	}
	
		
	
	
	// Add mapping between source and dest obj class
	public void insertClassMapping(ConnectorBean cBean, ObjectClassBean sourceOCBean, ObjectClassBean destOCBean, ChannelMode cM)
			throws BackendException {
		// Both classes are required; codes 4226 and 4227 tell a missing source from a missing
		// destination.
		if (sourceOCBean == null)
			throw new ConnectorException(4226);
		if (destOCBean == null)
			throw new ConnectorException(4227);
		Connector con = (Connector) converter.AB2HB(cBean);
		con = (Connector) cntSQL.cmdHome.checkID(con, true);
		ObjectClass sourceOC = (ObjectClass) converter.AB2HB(sourceOCBean);
		// Each class is resolved under its own side's driver, the source under the connector's
		// source driver and the destination under its destination driver, so classes of the two
		// drivers that share a name are not confused.
		sourceOC.setDriver(con.getDriverSource());
		sourceOC = (ObjectClass) cntSQL.cmdHome.checkID(sourceOC, true);
		ObjectClass destOC = (ObjectClass) converter.AB2HB(destOCBean);
		destOC.setDriver(con.getDriverDestination());
		destOC = (ObjectClass) cntSQL.cmdHome.checkID(destOC, true);
		MappingObjClass mOC = new MappingObjClass();
		mOC.setConnector(con);
		mOC.setSourceObjClass(sourceOC);
		mOC.setDestObjClass(destOC);
		mOC.setChannelMode(cM.getCode());
		// The pair is looked up with checkID(..., false) before saving, the same lookup
		// deleteClassMapping uses to decide whether a row exists.
		mOC = (MappingObjClass) cntSQL.cmdHome.checkID(mOC, false);
		cntSQL.cmdHome.saveORupdate(mOC);
	}

	// Delete mapping between obj class
	public void deleteClassMapping(ConnectorBean cBean, ObjectClassBean sourceOCBean, ObjectClassBean destOCBean, ChannelMode cM)
			throws BackendException {
		// Builds the same lookup as insertClassMapping, so a delete finds what an insert stored
		// only when both resolve the classes against the same drivers.
		Connector con = (Connector) converter.AB2HB(cBean);
		con = (Connector) cntSQL.cmdHome.checkID(con, true);
		ObjectClass sourceOC = (ObjectClass) converter.AB2HB(sourceOCBean);
		sourceOC.setDriver(con.getDriverSource());
		sourceOC = (ObjectClass) cntSQL.cmdHome.checkID(sourceOC, true);
		ObjectClass destOC = (ObjectClass) converter.AB2HB(destOCBean);
		destOC.setDriver(con.getDriverDestination());
		destOC = (ObjectClass) cntSQL.cmdHome.checkID(destOC, true);
		MappingObjClass mOC = new MappingObjClass();
		mOC.setConnector(con);
		mOC.setSourceObjClass(sourceOC);
		mOC.setDestObjClass(destOC);
		mOC.setChannelMode(cM.getCode());
		mOC = (MappingObjClass) cntSQL.cmdHome.checkID(mOC, false);
		// A null key means no stored class mapping matched, and then nothing is deleted.
		if (mOC.getKey() != null)
			cntSQL.cmdHome.delete(mOC);
	}

	// Insert attribute mappings with their source fields
	public void insert(ConnectorBean cBean, List<MappingBean> listMappingBean, ChannelMode cM) throws BackendException {
		// Each MappingBean becomes one Mapping row under its class mapping, plus one
		// MappingSourceField row per source field. A null list is rejected with code 310, while an
		// empty list does nothing.
		if (listMappingBean == null)
			throw new DBMSException(310);
		Connector con = (Connector) converter.AB2HB(cBean);
		Connector conLocal = (Connector) cntSQL.cmdHome.checkID(con, true);
		// The resolved connector replaces the converted one only when the converted copy carries
		// id 0.
		if (con.getId() == 0)
			con = conLocal;
		Driver driverSource = con.getDriverSource();
		if (cM.equals(ChannelMode.READFROM)){
			driverSource = con.getDriverDestination();
		}
		
		for (MappingBean mappingGBean : listMappingBean) {
			//take objectClassField for source and destination field
			ObjectClass srcOC = (ObjectClass) converter.AB2HB(mappingGBean.getSourceObjectClass());
			ObjectClassField destOCField = (ObjectClassField) converter.AB2HB(mappingGBean.getDestinationBean());
			//retrieve with id from object classfield
			ObjectClassField destOCFieldLocal = (ObjectClassField) cntSQL.cmdHome.checkID(destOCField, true);
			// When the bean gave id 0, the looked-up field is used, so the object class read next
			// comes from the stored field.
			if (destOCField.getId() == 0)
				//the retrieved object is the used one
				destOCField = destOCFieldLocal;
			// The destination class is taken from the destination field rather than from the bean,
			// so a mapping bean needs only its destination field and source class.
			ObjectClass destOC = destOCField.getObjectClass();
			MappingObjClass mappingObjClass = new MappingObjClass();
			mappingObjClass.setConnector(con);
			mappingObjClass.setSourceObjClass(srcOC);
			mappingObjClass.setDestObjClass(destOC);
			mappingObjClass.setChannelMode(cM.getCode());
			// reuse the existing class mapping, or save it when the lookup fails
			try {
				mappingObjClass = (MappingObjClass) cntSQL.cmdHome.checkID(mappingObjClass, true);
			} catch (Exception e) {
				// The object returned by saveORupdate becomes the class mapping that the new
				// Mapping row points to.
				mappingObjClass = (MappingObjClass) cntSQL.cmdHome.saveORupdate(mappingObjClass);
			}
			// The destination field is converted again and resolved inside destOC, so the Mapping
			// points at that class's field.
			ObjectClassField destinationField = (ObjectClassField) converter.AB2HB(mappingGBean.getDestinationBean());
			destinationField.setObjectClass(destOC);
			destinationField = (ObjectClassField) cntSQL.cmdHome.checkID(destinationField, true);
			Function function = (Function) converter.AB2HB(mappingGBean.getFunctionBean());
			cntSQL.cmdHome.checkID(function, true);
			Mapping mapping = new Mapping();
			mapping.setFunction(function);
			mapping.setDestinationField(destinationField);
			mapping.setMappingObjClass(mappingObjClass);
			// A null mapping key is left unset; true is stored as 1 and false as 0, the encoding
			// that find and findObjectClassField decode.
			if (mappingGBean.getMappingKey() != null) {
				mapping.setMappingKey(mappingGBean.getMappingKey() ? 1l : 0l);
			}
			mapping.setChannelMode(cM.getCode());
			// The saved mapping is kept because the source-field rows below must reference it.
			mapping = (Mapping) cntSQL.cmdHome.saveORupdate(mapping);
			cntSQL.cmdHome.findByCriteria(mapping);

			if (mappingGBean.getSourceFieldBean() != null) {
				for (MappingSourceFieldBean mappingSourceFieldBean : mappingGBean.getSourceFieldBean()) {
					MappingSourceField mappingSourceField = (MappingSourceField) converter.AB2HB(mappingSourceFieldBean);
					// A fixed value of null or 0 means the value comes from a source field, which
					// is resolved inside the mapping's source class. Any other fixed value stores
					// the row with no source field. createDefaultAttrMapping sets 0, so its rows
					// always take the first branch.
					if (mappingSourceField.getFixedValue() == null || mappingSourceField.getFixedValue() == 0) {
						ObjectClassField ocf = mappingSourceField.getSourceField();
						ocf.setObjectClass(srcOC);
						ocf = (ObjectClassField) cntSQL.cmdHome.checkID(ocf, true);
						mappingSourceField.setSourceField(ocf);
					} else {
						mappingSourceField.setSourceField(null);
					}
					mappingSourceField.setMapping(mapping);
					cntSQL.cmdHome.saveORupdate(mappingSourceField);
				}
			}
			
		}
	}

	// Delete mapping (attribute)
	public void delete(ConnectorBean cBean, List<MappingBean> listMappingBean) throws BackendException {
		// Null or empty input returns before any connector lookup.
		if (listMappingBean == null || listMappingBean.isEmpty()) {
			return;
		}
		Connector con = (Connector) converter.AB2HB(cBean);
		con = (Connector) cntSQL.cmdHome.checkID(con, true);
		for (MappingBean mappingGBean : listMappingBean) {
			// The id is copied explicitly after conversion and then looked up with checkID(...,
			// false); a row whose lookup yields no key is skipped, so ids that match nothing are
			// ignored.
			Mapping mapping = (Mapping) converter.AB2HB(mappingGBean);
			mapping.setId(mappingGBean.getId());
			mapping = (Mapping) cntSQL.cmdHome.checkID(mapping, false);
			if (mapping.getKey() != null) {
				cntSQL.cmdHome.delete(mapping);
			}
		}
	}

	// Find Mapping using MappingBean and ConnectorBean
	public BeanList<MappingBean> find(MappingBean mappingBean, ConnectorBean cBean, ChannelMode cM, Paging paging) throws BackendException {
		// Lists the connector's mappings for channel cM. Any field left null in mappingBean adds
		// no criterion and paging is ignored, so a null mappingBean returns every mapping of that
		// mode. createObjClassMapping uses this to test whether a channel has any mapping.
		Connector con = (Connector) converter.AB2HB(cBean);
		con = (Connector) cntSQL.cmdHome.checkID(con, true);
		if(mappingBean==null){
			mappingBean = new MappingBean();
		}
		
		Mapping mapping = (Mapping) converter.AB2HB(mappingBean);
		//prevent ambiguity on id
		if(mappingBean.getId()==null){
			mapping.setId(null);
		}if(mappingBean.getMappingKey()==null){
			mapping.setMappingKey(null);
		}
		// The channel mode is set on both the mapping and its class mapping, so both levels must
		// match.
		mapping.setChannelMode(cM.getCode());
	

		MappingObjClass mObjClass = new MappingObjClass();
		mObjClass.setConnector(con);
		mObjClass.setChannelMode(cM.getCode());
		
		if (mappingBean != null && mappingBean.getDestinationBean() != null){
			ObjectClassField destinationField = (ObjectClassField) converter.AB2HB(mappingBean.getDestinationBean());	
			mapping.setDestinationField(destinationField);
			ObjectClass destinationObjClass = new ObjectClass();
			// The destination class is matched only by the field's objectClass_id.
			destinationObjClass.setId(mappingBean.getDestinationBean().getObjectClass_id());
			mObjClass.setDestObjClass(destinationObjClass);
		}
		
		if (mappingBean != null && mappingBean.getSourceObjectClass() !=null ){
			ObjectClass sourceObjClass = new ObjectClass();
			sourceObjClass = (ObjectClass) converter.AB2HB(mappingBean.getSourceObjectClass());
			mObjClass.setSourceObjClass(sourceObjClass);
		}
		
		
		mapping.setMappingObjClass(mObjClass);
		List<Mapping> listMapping = cntSQL.cmdHome.findByCriteria(mapping);
		BeanList<MappingBean> result = new BeanList<MappingBean>();
		for (Mapping map : listMapping) {
			MappingObjClass mappingObjClass = map.getMappingObjClass();
			Function function = map.getFunction();
			FunctionBean functionBean = (FunctionBean) converter.HB2AB(function);
			List<MappingSourceFieldBean> listMappingSourceBean = new ArrayList<MappingSourceFieldBean>();
			ObjectClass srcObjClass = mappingObjClass.getSourceObjClass();
			// A mapping with no source-field rows gets an empty list rather than null.
			if (map.getMappingSourceFields() != null) {
				for (MappingSourceField mappingSourceField : map.getMappingSourceFields()) {
					MappingSourceFieldBean mappingSourceFieldBean = (MappingSourceFieldBean) converter.HB2AB(mappingSourceField);
					logger.debug("---> " + mappingSourceFieldBean.getObjectClassField_id() + " : " + mappingSourceFieldBean.getObjectClassField_name());
					listMappingSourceBean.add(mappingSourceFieldBean);
				}
			}
			ObjectClassFieldBean destFieldBean = (ObjectClassFieldBean) converter.HB2AB(map.getDestinationField());
			MappingBean mappingGBean = new MappingBean();
			mappingGBean.setId(map.getId());
			mappingGBean.setDestinationBean(destFieldBean);
			mappingGBean.setFunctionBean(functionBean);
			mappingGBean.setSourceFieldBean(listMappingSourceBean);
			if (map.getMappingKey() != null) {
				// A stored 1 becomes true and any other stored value false; a null key leaves the
				// bean's flag unset, unlike findObjectClassField, which reports false.
				mappingGBean.setMappingKey(map.getMappingKey() == 1 ? true : false);
			}
			mappingGBean.setSourceObjectClass((ObjectClassBean)converter.HB2AB(srcObjClass));
			result.add(mappingGBean);

		}
		return result;
	}

	// Toggle the key flag of a mapped destination field
	public void setKey(ConnectorBean cBean, ObjectClassFieldBean objClassFieldBean, ChannelMode cM) throws BackendException {
		// Finds the connector's mapping for this destination field and channel, then flips its key
		// flag on the looked-up entity. A non-null, non-zero key becomes 0, and a null or zero key
		// becomes 1. Example: key 1 becomes 0, and key null becomes 1.
		Connector con = (Connector) converter.AB2HB(cBean);
		con = (Connector) cntSQL.cmdHome.checkID(con, true);

		ObjectClassField ocf = (ObjectClassField) converter.AB2HB(objClassFieldBean);
		ocf = (ObjectClassField) cntSQL.cmdHome.checkID(ocf, true);
		Mapping m = new Mapping();
		m.setChannelMode(cM.getCode());
		m.setDestinationField(ocf);
		MappingObjClass moC = new MappingObjClass();
		moC.setChannelMode(cM.getCode());
		moC.setConnector(con);
		m.setMappingObjClass(moC);
		m = (Mapping) cntSQL.cmdHome.checkID(m, true);
		cntSQL.cmdHome.getSession().flush();
		
		if ((m.getMappingKey() != null && ((m.getMappingKey() == null ? 1L : m.getMappingKey().longValue()) != 0l))) {
			m.setMappingKey(0l);
		} else {
			m.setMappingKey(1l);
		}
	}

	//Search mapping from field object class
	public BeanList<MappingBean> findObjectClassField(MappingObjClassBean bean, ConnectorBean cBean, ChannelMode cM, Paging p) throws BackendException {
		// Lists the connector's mappings for the channel, narrowed to one destination class when
		// the bean names one. bean must not be null, and p is not used.
		Connector con = (Connector) converter.AB2HB(cBean);
		con = (Connector) cntSQL.cmdHome.checkID(con, true);

		Mapping mapping = new Mapping();
		mapping.setChannelMode(cM.getCode());
		MappingObjClass moC = new MappingObjClass();

		if (bean.getDestObjClassBean() != null) {
			ObjectClass oC = new ObjectClass();
			oC.setId(bean.getDestObjClassBean().getId());
			moC.setDestObjClass(oC);
		}

		moC.setChannelMode(cM.getCode());
		moC.setConnector(con);
		mapping.setMappingObjClass(moC);
		// The key is cleared so it stays out of the criteria, and keyed and unkeyed mappings both
		// match.
		mapping.setMappingKey(null);
		List<Mapping> listMapping = cntSQL.cmdHome.findByCriteria(mapping);
		BeanList<MappingBean> result = new BeanList<MappingBean>();

		for (Mapping map : listMapping) {
			MappingObjClass mappingObjClass = map.getMappingObjClass();
			Function function = map.getFunction();
			FunctionBean functionBean = (FunctionBean) converter.HB2AB(function);
			List<MappingSourceFieldBean> listMappingSourceBean = new ArrayList<MappingSourceFieldBean>();
			ObjectClass srcObjClass = mappingObjClass.getSourceObjClass();
			if (map.getMappingSourceFields() != null) {
				for (MappingSourceField mappingSourceField : map.getMappingSourceFields()) {
					MappingSourceFieldBean mappingSourceFieldBean = (MappingSourceFieldBean) converter.HB2AB(mappingSourceField);
					logger.debug("---> " + mappingSourceFieldBean.getObjectClassField_id() + " : " + mappingSourceFieldBean.getObjectClassField_name());
					listMappingSourceBean.add(mappingSourceFieldBean);
				}
			}
			ObjectClassFieldBean destFieldBean = (ObjectClassFieldBean) converter.HB2AB(map.getDestinationField());
			MappingBean mappingGBean = new MappingBean();
			mappingGBean.setId(map.getId());
			mappingGBean.setDestinationBean(destFieldBean);
			mappingGBean.setFunctionBean(functionBean);
			mappingGBean.setSourceFieldBean(listMappingSourceBean);
			if (map.getMappingKey() != null) {
				mappingGBean.setMappingKey(map.getMappingKey() == 1 ? true : false);
			} else {
				// A null key is reported as false, so every returned bean carries a definite flag.
				mappingGBean.setMappingKey(false);
			}
			 mappingGBean.setSourceObjectClass((ObjectClassBean) converter.HB2AB(srcObjClass));
			result.add(mappingGBean);

		}
		return result;
	}
	

	//Search mapping from field object class
	public BeanList<MappingBean> findObjectClassFieldDestinationDriver(MappingObjClassBean bean, ConnectorBean cBean, ChannelMode cM, Paging p) throws BackendException {
		// Builds the same listing as findObjectClassField, then adds one entry for each field of
		// the destination class, under the connector's destination driver, that no returned
		// mapping covers. A null bean, or one without a destination class, yields only the mapped
		// entries. When a class is given, cBean must be non-null because its destination driver id
		// is read.
		Connector con = (Connector) converter.AB2HB(cBean);
		con = (Connector) cntSQL.cmdHome.checkID(con, true);

		Mapping mapping = new Mapping();
		mapping.setChannelMode(cM.getCode());
		MappingObjClass moC = new MappingObjClass();
		BeanList<ObjectClassFieldBean> objectClassFieldList = new BeanList<ObjectClassFieldBean>();
		if(bean!=null)
		{
			if (bean.getDestObjClassBean() != null) 
			{
				ObjectClass oC = new ObjectClass();
				oC.setId(bean.getDestObjClassBean().getId());
				moC.setDestObjClass(oC);
				DriverDAO driverDao = new DriverDAO(logger);
				driverDao.setDAO(this);
				DriverBean driverBean = new DriverBean();
				driverBean.setId(cBean.getDriverDestination_id());
				 // All fields of the class that DriverDAO finds for the channel seed the list of
				 // unmapped fields.
				 objectClassFieldList = driverDao.findObjectClassAllChildrenByChannelModePlain(cM,(ObjectClassBean)converter.HB2AB(oC),driverBean);
				
			}
		}
		

		moC.setChannelMode(cM.getCode());
		moC.setConnector(con);
		mapping.setMappingObjClass(moC);
		mapping.setMappingKey(null);
		List<Mapping> listMapping = cntSQL.cmdHome.findByCriteria(mapping);
		BeanList<MappingBean> result = new BeanList<MappingBean>();
		ObjectClassField objectClassField = new ObjectClassField();
		if(bean!=null)
		{
			if (bean.getDestObjClassBean() != null) 
			{
				ObjectClass oc = new ObjectClass();
				oc.setId(bean.getDestObjClassBean().getId());
				objectClassField.setObjectClass(oc);
			}
		}
		
		
		for (Mapping map : listMapping) {
			MappingObjClass mappingObjClass = map.getMappingObjClass();
			Function function = map.getFunction();
			FunctionBean functionBean = (FunctionBean) converter.HB2AB(function);
			List<MappingSourceFieldBean> listMappingSourceBean = new ArrayList<MappingSourceFieldBean>();
			ObjectClass srcObjClass = mappingObjClass.getSourceObjClass();
			if (map.getMappingSourceFields() != null) {
				for (MappingSourceField mappingSourceField : map.getMappingSourceFields()) {
					MappingSourceFieldBean mappingSourceFieldBean = (MappingSourceFieldBean) converter.HB2AB(mappingSourceField);
					logger.debug("---> " + mappingSourceFieldBean.getObjectClassField_id() + " : " + mappingSourceFieldBean.getObjectClassField_name());
					listMappingSourceBean.add(mappingSourceFieldBean);
				}
			}
			ObjectClassFieldBean destFieldBean = (ObjectClassFieldBean) converter.HB2AB(map.getDestinationField());
			// The mapped field is dropped from the unmapped list; this match depends on how
			// ObjectClassFieldBean defines equality.
			objectClassFieldList.remove(destFieldBean);
			MappingBean mappingGBean = new MappingBean();
			mappingGBean.setId(map.getId());
			mappingGBean.setDestinationBean(destFieldBean);
			mappingGBean.setFunctionBean(functionBean);
			mappingGBean.setSourceFieldBean(listMappingSourceBean);
			if (map.getMappingKey() != null) {
				mappingGBean.setMappingKey(map.getMappingKey() == 1 ? true : false);
			} else {
				mappingGBean.setMappingKey(false);
			}
			 mappingGBean.setSourceObjectClass((ObjectClassBean) converter.HB2AB(srcObjClass));
			result.add(mappingGBean);

		}
		
		// destination fields not mapped yet
		for (ObjectClassFieldBean object : objectClassFieldList) {
			// Unmapped entries have no id, function or key and an empty source-field list. Their
			// source class is the destination class itself, carrying only its id and name.
			MappingBean mappingGBean = new MappingBean();
			mappingGBean.setDestinationBean(object);
			mappingGBean.setSourceFieldBean(new ArrayList<MappingSourceFieldBean>());
			ObjectClass oC = new ObjectClass();
			if(bean!=null)
			{
				if (bean.getDestObjClassBean() != null) 
				{
									
					oC.setId(bean.getDestObjClassBean().getId());
					oC.setName(bean.getDestObjClassBean().getName());
				}
			}
			 mappingGBean.setSourceObjectClass((ObjectClassBean)converter.HB2AB(oC));
			result.add(mappingGBean);
		}
		
		
		return result;
	}

	
	// Create the class mappings for the channel and, if none exist yet, the default attribute mappings
	public void createObjClassMapping(ConnectorBean connectorBean, ChannelMode channelMode, DriverBean driverBean, BeanList<ObjectClassBean> blSourceOCBean, BeanList<ObjectClassBean> blDestOCBean, String cod_oper) throws BackendException {
		// Creates missing class mappings and seeds default attribute mappings for one channel. A
		// null channelMode falls back to the connector's own mode, and NOCHANNEL returns at once.
		// Only READFROM, WRITETO and RECONCILIATION do any work, since each block below compares
		// names exactly and a combined mode such as WRITETO_READFROM matches none of them.
		logger.info("Creating/Verifying obj class mapping for: " + connectorBean.getName());
		ChannelMode cM = null;
		if (channelMode == null){
			cM = ChannelMode.get(connectorBean.getChannelMode());
			if (cM.getCode() == ChannelMode.NOCHANNEL.getCode()){
				return;
			}
		}else{
			cM = channelMode;
		}
		
		// Empty strings mean no profile object class; the defaults below are skipped for any class
		// whose profile object class stays empty.
		String targetAccountObjClass = "";
		String targetOUObjClass = "";
		IBrokerageTargetProfileServices client = (IBrokerageTargetProfileServices) RestClientFactory.getIBClient(IBrokerageTargetProfileServices.class);
		
		// The driver's class name record decides whether a profile is read at all.
		ClassNameBean cnb = getClassNameBean(driverBean);
		
		if(cnb.isIBProfile()){
			try {
				RestResponse<ArrayList<TargetProfile>>restResponse = client.getTargetProfile(cnb.getProfileRef(), "en-US");
				
				ArrayList<TargetProfile> bl = restResponse.getResponse();
				Iterator<TargetProfile> it = bl.iterator();
				// Only the first target profile is used: its account profile gives the account
				// object class, and its first group profile gives the group object class.
				if(it.hasNext()){
					TargetProfile profile = it.next();
					targetAccountObjClass = (String)profile.getAccountProfile().get("objectClass");
					targetOUObjClass = profile.getGroupProfiles().get(0).getObjectClass();
				}
		
			} catch (BackendException e) {
				// profile not available: no default attribute mappings
			}catch(RuntimeException re){
				// profile not available: no default attribute mappings
			}
			
			logger.info("IB profile account obj class: " + targetAccountObjClass);
			logger.info("IB profile group obj class: " + targetOUObjClass);
		}
		
		
		if(cM.name().equals(ChannelMode.READFROM.name())){
			
			
			BeanList<MappingObjClassBean> blMappingObjClassBeanRF = new BeanList<MappingObjClassBean>();
			blMappingObjClassBeanRF = findClassMapping(connectorBean, ChannelMode.READFROM,null);
			
			// The full set is inserted when no class mapping exists, or when the count differs
			// from the number of source times destination pairs. Example: 2 source and 3
			// destination classes need 6 mappings, so with 5 stored, all 6 pairs go through
			// insertClassMapping again.
			if ((blMappingObjClassBeanRF != null && blMappingObjClassBeanRF.isEmpty()) || (blMappingObjClassBeanRF.size() != (blSourceOCBean.size() * blDestOCBean.size()))) {
				logger.info("Creating obj class mapping for READFROM channel");
				
				for (ObjectClassBean obja : blSourceOCBean) {
					for (ObjectClassBean objc : blDestOCBean) {
						// For READFROM the destination-list class is passed as the mapping's
						// source and the source-list class as its destination. For that reason the
						// name match further down compares with the destination side.
						insertClassMapping(connectorBean, objc, obja, ChannelMode.READFROM);
					}
				}
			}
			
			// The list is reloaded so defaults attach to the stored mappings, including any just
			// inserted.
			blMappingObjClassBeanRF = findClassMapping(connectorBean, ChannelMode.READFROM,null);
			
			if (blMappingObjClassBeanRF != null && !blMappingObjClassBeanRF.isEmpty()) {
				
				MappingBean mappingBean = new MappingBean();
				BeanList<MappingBean> blMappingBean= new BeanList<MappingBean>();
				blMappingBean=find(null, connectorBean, cM.READFROM, null);
				// Defaults are seeded only when the channel has no attribute mapping at all, so a
				// channel with any existing mapping gets none.
				if (blMappingBean!=null && blMappingBean.isEmpty()){
					for (ObjectClassBean objClassBean : blSourceOCBean) {
						
						EntityMappingDAO emDAO = new EntityMappingDAO(logger);
						Collection<AttributeSchemaMap> attrMapList = new Vector<AttributeSchemaMap>();
						
						String objClassName = objClassBean.getName();
						// ACCOUNT and USER take the attribute map of the profile's account object
						// class, and ORGANIZATIONAL_UNIT takes that of its group object class. Any
						// other class keeps the empty collection and gets no defaults.
						if(objClassName.equals("ACCOUNT") || objClassName.equals("USER")){
							if(!targetAccountObjClass.isEmpty()){
								
								EntitySchemaMap esm = emDAO.getEntitySchemaMap("V_ACCOUNT", targetAccountObjClass);
								if(esm != null){
									attrMapList = esm.getAttributeSchemaMap();	
								}
							}
						
						}else if(objClassName.equals("ORGANIZATIONAL_UNIT")){
							if(!targetOUObjClass.isEmpty()){
							
								EntitySchemaMap esm = emDAO.getEntitySchemaMap("V_ACCOUNT", targetOUObjClass);
								if(esm != null){
									attrMapList = esm.getAttributeSchemaMap();	
								}
							}
						}else{
							//empty collection
						}
						
						MappingObjClassBean mocb = new MappingObjClassBean();

						// Each stored class mapping whose destination name equals the class name
						// gets one default per attribute pair. The custom attribute names the
						// source field, and the system attribute names the destination field.
						for(MappingObjClassBean bean: blMappingObjClassBeanRF){
							if (bean.getDestObjClassBean().getName().equals(objClassName)) {
								mocb = bean;

								for(AttributeSchemaMap asm: attrMapList){
									createDefaultAttrMapping(connectorBean, driverBean, mocb, asm.getCustomAttribute(), asm.getIGISystemAttribute(), ChannelMode.READFROM);
								}

							}
						}
					}
				}
			}
		}
		
		
		// WRITETO mirrors the READFROM block with the direction reversed: classes are inserted
		// source to destination, and mappings are matched on the source name.
		if(cM.name().equals(ChannelMode.WRITETO.name())){
			
			
			BeanList<MappingObjClassBean> blMappingObjClassBeanWT = new BeanList<MappingObjClassBean>();
			blMappingObjClassBeanWT = findClassMapping(connectorBean, ChannelMode.WRITETO,null);
			
			if ((blMappingObjClassBeanWT != null && blMappingObjClassBeanWT.isEmpty()) || (blMappingObjClassBeanWT.size() != blSourceOCBean.size() * blDestOCBean.size())) {
				logger.info("Creating obj class mapping for WRITETO channel");
				for (ObjectClassBean obja : blSourceOCBean) {
					for (ObjectClassBean objc : blDestOCBean) {
						insertClassMapping(connectorBean, obja, objc, ChannelMode.WRITETO);
					}
				}
			}
			blMappingObjClassBeanWT = findClassMapping(connectorBean, ChannelMode.WRITETO,null);
			
			if (blMappingObjClassBeanWT != null && !blMappingObjClassBeanWT.isEmpty()) {
				
				MappingBean mappingBean = new MappingBean();
				BeanList<MappingBean> blMappingBean= new BeanList<MappingBean>();
				blMappingBean=find(null, connectorBean, cM.WRITETO, null);
				if (blMappingBean!=null && blMappingBean.isEmpty()){
					for (ObjectClassBean objClassBean : blSourceOCBean) {
						
						EntityMappingDAO emDAO = new EntityMappingDAO(logger);
						Collection<AttributeSchemaMap> attrMapList = new Vector<AttributeSchemaMap>();
						
						String objClassName = objClassBean.getName();
						if(objClassName.equals("ACCOUNT") || objClassName.equals("USER")){
							if(!targetAccountObjClass.isEmpty()){
								
								EntitySchemaMap esm = emDAO.getEntitySchemaMap("V_ACCOUNT", targetAccountObjClass);
								if(esm != null){
									attrMapList = esm.getAttributeSchemaMap();
									// Only the WRITETO account map is filtered, leaving one entry
									// per custom attribute before the defaults are created.
									attrMapList = filterCustomDuplicate(attrMapList);
								}
							}
						
						}else if(objClassName.equals("ORGANIZATIONAL_UNIT")){
							if(!targetOUObjClass.isEmpty()){
							
								EntitySchemaMap esm = emDAO.getEntitySchemaMap("V_ACCOUNT", targetOUObjClass);
								if(esm != null){
									attrMapList = esm.getAttributeSchemaMap();	
								}
							}
						}else{
							//empty collection
						}
						
						
						MappingObjClassBean mocb = new MappingObjClassBean();

						for(MappingObjClassBean bean: blMappingObjClassBeanWT){
							if (bean.getSourceObjClassBean().getName().equals(objClassName)) {
								mocb = bean;
								
								for(AttributeSchemaMap asm: attrMapList){
									// Here the system attribute names the source field and the
									// custom attribute names the destination, the reverse of
									// READFROM and RECONCILIATION.
									createDefaultAttrMapping(connectorBean, driverBean, mocb, asm.getIGISystemAttribute(), asm.getCustomAttribute(), ChannelMode.WRITETO);
								}
								
							}
						}
					}
				}
			}
		}
		

		// RECONCILIATION follows the READFROM block, including the reversed class order passed to
		// insertClassMapping and the match on the destination name.
		if(cM.name().equals(ChannelMode.RECONCILIATION.name())){
			
			BeanList<MappingObjClassBean> blMappingObjClassBeanRecon = new BeanList<MappingObjClassBean>();
			blMappingObjClassBeanRecon = findClassMapping(connectorBean, ChannelMode.RECONCILIATION,null);
			
			if ((blMappingObjClassBeanRecon != null && blMappingObjClassBeanRecon.isEmpty()) || (blMappingObjClassBeanRecon.size() != (blSourceOCBean.size() * blDestOCBean.size()))) {
				logger.info("Creating obj class mapping for RECONCILIATION channel");
				for (ObjectClassBean obja : blSourceOCBean) {
					for (ObjectClassBean objc : blDestOCBean) {
						insertClassMapping(connectorBean, objc, obja, ChannelMode.RECONCILIATION);
					}
				}
			}
			
			blMappingObjClassBeanRecon = findClassMapping(connectorBean, ChannelMode.RECONCILIATION,null);
			
			if (blMappingObjClassBeanRecon != null && !blMappingObjClassBeanRecon.isEmpty()) {
				
				MappingBean mappingBean = new MappingBean();
				BeanList<MappingBean> blMappingBean= new BeanList<MappingBean>();
				blMappingBean=find(null, connectorBean, cM.RECONCILIATION, null);
				if (blMappingBean!=null && blMappingBean.isEmpty()){
					for (ObjectClassBean objClassBean : blSourceOCBean) {
						
						EntityMappingDAO emDAO = new EntityMappingDAO(logger);
						Collection<AttributeSchemaMap> attrMapList = new Vector<AttributeSchemaMap>();
						
						String objClassName = objClassBean.getName();
						if(objClassName.equals("ACCOUNT") || objClassName.equals("USER")){
							if(!targetAccountObjClass.isEmpty()){
								
								EntitySchemaMap esm = emDAO.getEntitySchemaMap("V_ACCOUNT", targetAccountObjClass);
								if(esm != null){
									attrMapList = esm.getAttributeSchemaMap();	
								}
							}
						
						}else if(objClassName.equals("ORGANIZATIONAL_UNIT")){
							if(!targetOUObjClass.isEmpty()){
							
								EntitySchemaMap esm = emDAO.getEntitySchemaMap("V_ACCOUNT", targetOUObjClass);
								if(esm != null){
									attrMapList = esm.getAttributeSchemaMap();	
								}
							}
						}else{
							//empty collection
						}
						
						
						MappingObjClassBean mocb = new MappingObjClassBean();

						for(MappingObjClassBean bean: blMappingObjClassBeanRecon){
							if (bean.getDestObjClassBean().getName().equals(objClassName)) {
								mocb = bean;

								for(AttributeSchemaMap asm: attrMapList){
									createDefaultAttrMapping(connectorBean, driverBean, mocb, asm.getCustomAttribute(), asm.getIGISystemAttribute(), ChannelMode.RECONCILIATION);
								}
								
							}
						}
					}
				}
			}
			
			
		}
		
	}

	/**
	 * Creates one attribute mapping in mocb's classes between the fields named sourceFieldName and
	 * destFieldName, written through insert. Each name is searched among its class's fields for
	 * the channel and driver. The mapping is made only when each search finds exactly one field,
	 * so no match, several matches or a failed search create nothing.
	 */
	private void createDefaultAttrMapping(ConnectorBean connectorBean, DriverBean driverBean, MappingObjClassBean mocb, String sourceFieldName, String destFieldName, ChannelMode cm) throws BackendException {
		ObjectClassBean sourceObjectClassBean = mocb.getSourceObjClassBean();
		ObjectClassBean destObjectClassBean = mocb.getDestObjClassBean();

		ObjectClassFieldBean sourceFieldBean = new ObjectClassFieldBean();
		ObjectClassFieldBean destFieldBean = new ObjectClassFieldBean();
		sourceFieldBean.setName(sourceFieldName);
		destFieldBean.setName(destFieldName);
		
		DriverDAO dDao = new DriverDAO(logger);
		dDao.setDAO(this);
		BeanList<ObjectClassFieldBean> blSourceOcfb = new BeanList<ObjectClassFieldBean>();
		BeanList<ObjectClassFieldBean> blDestOcfb = new BeanList<ObjectClassFieldBean>();
		try{
			blSourceOcfb = dDao.findObjectClassAllChildrenByChannelMode(cm, sourceObjectClassBean, sourceFieldBean, driverBean);
			blDestOcfb = dDao.findObjectClassAllChildrenByChannelMode(cm, destObjectClassBean, destFieldBean, driverBean);
		}catch(BackendException be){ // a failed search leaves its list empty
		}
	
		//if both searches found exactly one field, create the default mapping
		if (blSourceOcfb.size()==1 && blDestOcfb.size()==1){
			//setting default function

			FunctionBean fb = new FunctionBean();
			// Function id 1 is set as the function of every generated mapping.
			fb.setId(1l);
			//setting the mapping bean list
			List<MappingBean> listMappingBean = new BeanList<MappingBean>();
			//setting a single mapping bean
			MappingBean mb = new MappingBean();
			mb.setDestinationBean(blDestOcfb.get(0));
			mb.setSourceObjectClass(sourceObjectClassBean);
			mb.setFunctionBean(fb);
			//setting list of source field
			List<MappingSourceFieldBean> listMsfb = new ArrayList<MappingSourceFieldBean>();
			MappingSourceFieldBean msfb = new MappingSourceFieldBean();
			//for default, there is need to set only the id and the name
			msfb.setObjectClassField_id(blSourceOcfb.get(0).getId());
			msfb.setObjectClassField_name(sourceFieldName);
			msfb.setFixedValue(0l);
			listMsfb.add(msfb);
			//setting source field
			mb.setSourceFieldBean(listMsfb);
			//adding mapping bean to the list
			listMappingBean.add(mb);
			// insert reuses or saves the class mapping, then saves the new Mapping and its single
			// source-field row.
			insert(connectorBean, listMappingBean, cm);
			logger.info("Default mapping: " + sourceFieldName + " mapped to " + destFieldName);
		}						
	}

	/**
	 * Looks up the ClassName rows named by the driver's classNameRef id and returns the first;
	 * with several matches the rest are ignored.
	 */
	private ClassNameBean getClassNameBean(DriverBean driverBean) throws BackendException {
		ClassNameBean classNameBean = new ClassNameBean();
		classNameBean.setId(driverBean.getClassNameRef_id());
		ClassName findBean = (ClassName) converter.AB2HB(classNameBean);
		BeanList<ClassNameBean> result = converter.list2BeanList(cntSQL.cmdHome.findByCriteria(findBean));
		return result.get(0);
	}

	/**
	 * Keeps one entry per custom attribute name, and a later entry replaces an earlier one with
	 * the same name. An entry whose custom attribute is "eruid" in any case is kept only when its
	 * system attribute is "code". Entries with a null custom attribute are dropped. Example:
	 * (eruid, name), (eruid, code), (cn, fullName) give two entries, eruid to code and cn to
	 * fullName, returned in Hashtable order rather than input order.
	 */
	private Collection<AttributeSchemaMap> filterCustomDuplicate(Collection<AttributeSchemaMap> attrMapList) {
		
		Map<String, AttributeSchemaMap> mapSchemaMap = new Hashtable<String, AttributeSchemaMap>(attrMapList.size());
		for(AttributeSchemaMap schemaMap:attrMapList){
			String customAttr = schemaMap.getCustomAttribute();
			String igiAttr = schemaMap.getIGISystemAttribute();
			logger.debug("filterCustomDuplicate IGI attribute: " + igiAttr);
			logger.debug("filterCustomDuplicate Custom attribute: " + customAttr);
			if((customAttr!=null) && (igiAttr!=null)){
				if(customAttr.toLowerCase().equals("eruid")){
					if(!igiAttr.toLowerCase().equals("code")){
						logger.info("Default mapping... eruid is not mapped to code: " + igiAttr);
					}else{
						mapSchemaMap.put(customAttr, schemaMap);
					}
				}else{
					mapSchemaMap.put(customAttr, schemaMap);
				}
			}else{
				if(customAttr!=null){
					mapSchemaMap.put(customAttr, schemaMap);
				}
			}
		}
		return mapSchemaMap.values();
	}

}

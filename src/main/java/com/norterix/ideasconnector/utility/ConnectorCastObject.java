/*
 * Converts a value to a requested class by reflection. cast builds a method name from the source
 * and target class names and invokes the private static converter of that name declared here. Null
 * input returns null, an empty string returns null for any target except String, and a value that
 * already has the target class is returned as it is. A missing converter or a failure inside one
 * is reported as ConnectorException 4011. Dates go to strings in UTC as yyyyMMddHHmmss'Z' and are
 * read back from several formats.
 */
package com.norterix.ideasconnector.utility;

import com.norterix.ideasconnector.common.errorhandling.ConnectorException;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TimeZone;

public final class ConnectorCastObject  {
	
	public static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft\n" + 
			"5725-T18\n" + "(C)Copyright Examplesoft Inc. 2014-2016.\n" + 
			"US Government Users Restricted Rights - Use, duplication or\n" + 
			"disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.\n\n";
	
	/**
	 * Example: cast(Integer 5, Boolean.class) builds "integer2Boolean" and returns TRUE; a
	 * java.sql.Timestamp to String builds "sqlTimestamp2String".
	 */
	public static Object cast(Object from, Class<?> to) throws ConnectorException {
		if (from == null) {
			return null;
		}
		// An empty string counts as a missing value, so "" cast to Integer gives null instead of a
		// parse error.
		if (from != null && from instanceof String && !to.equals(String.class)){
			if (((String)from).equals("")) return null;
		}
		// not need cast
		if (from.getClass().getName().equals(to.getName())){
			return from;
		}
		String fromSimpleName = from.getClass().getSimpleName();
		String fromCanonicalName = from.getClass().getCanonicalName();
		// java.util.Date and java.sql.Date share the simple name Date, so the "sql" prefix keeps
		// their converter names apart, for example "sqlDate".
		if (fromCanonicalName.startsWith("java.sql"))
			fromSimpleName = "sql" + fromSimpleName;

		String toSimpleName = to.getSimpleName();
		String toCanonicalName = to.getCanonicalName();
		if (toCanonicalName.startsWith("java.sql"))
			toSimpleName = "sql" + toSimpleName;
		// Only the source part gets a lowercase first letter; the target part keeps its capital,
		// or its lowercase "sql" prefix, as in "date2sqlDate".
		fromSimpleName = fromSimpleName.substring(0, 1).toLowerCase()
				+ fromSimpleName.substring(1);
		// converter methods are looked up by name: <from>2<To>
		String methodName = fromSimpleName + "2" + toSimpleName;

		Method converter = null;
		try {
			// The parameter type must equal the runtime class of from exactly, so a subclass with
			// no converter of its own gets the not-found error.
			converter = ConnectorCastObject.class.getDeclaredMethod(methodName,from.getClass());

			Class returnType = converter.getReturnType();
			if (!returnType.equals(to))
					throw new ConnectorException(
						4011,"Object Converter with name "
								+ methodName + " has wrong return type "
								+ converter.getReturnType().getName()
								+ ", required " + to.getName());

		} catch (Exception e) {
		// Object Converter with name methodName not Found
			throw new ConnectorException(
					4011,"Object Converter with name " + methodName
							+ " not found");
		}
		if (converter != null) {
			try {
				// The receiver is null because each converter is static. Exceptions thrown inside
				// a converter arrive wrapped, which is why the message uses e.getCause().
				Object ret = converter.invoke(null, from);
				return ret;
			} catch (Exception e) {
				// error converting object using methodName
                throw new ConnectorException(
						4011,"Error converting Object using "
								+ methodName + ", Exception:"
								+ e.getCause());
			}
		}
		return from;
	}


	private static Boolean integer2Boolean(Integer value)
			throws Exception {
		// Any nonzero value gives TRUE, so -1 and 2 both become TRUE.
		return (value == 0) ? Boolean.FALSE : Boolean.TRUE;
	}

	private static Integer boolean2Integer(Boolean value)
			throws Exception {
		return (value) ? 1 : 0;
	}
	
	private static Integer long2Integer(Long value)
			throws Exception {
		// intValue keeps only the low 32 bits: 4294967297L becomes 1.
		return value.intValue();
	}
	private static Long integer2Long(Integer value)
			throws Exception {
		return value.longValue();
	}	
	private static BigDecimal double2BigDecimal(Double value)
			throws Exception {
		// new BigDecimal(double) keeps the exact binary value, so 0.1 becomes
		// 0.1000000000000000055511151231257827021181583404541015625.
		return new BigDecimal(value.doubleValue());
	}	

	private static Double bigDecimal2Double(BigDecimal value)
			throws Exception {
		return new Double(value.doubleValue());
	}
	
	private static String integer2String(Integer value) throws Exception  {
		return value.toString();
	}

	
	private static Integer string2Integer(String value) throws Exception  {
		// Non-numeric text throws NumberFormatException, which cast reports as error 4011.
		return Integer.valueOf(value);
	}	
	
	
	private static String boolean2String(Boolean value) throws Exception  {
		return value.toString();
	}

	
	private static Boolean string2Boolean(String value) throws Exception  {
		// Only "true", in any letter case, gives TRUE; "yes" or "1" give FALSE.
		return Boolean.valueOf(value);
	}		
	
	private static Integer bigDecimal2Integer(BigDecimal value)
			throws Exception {
		// The fraction is dropped: 12.9 becomes 12.
		return value.intValue();
	}
	
	private static String bigDecimal2String(BigDecimal value)
			throws Exception {
		return value.toString();
	}	

	private static BigDecimal string2BigDecimal(String value)
			throws Exception {
		return new BigDecimal(value);
	}	

	private static BigDecimal integer2BigDecimal(Integer value)
			throws Exception {
		return new BigDecimal(value.intValue());
	}

	private static BigDecimal date2BigDecimal(Date value)
			throws Exception {
		// The value is the count of milliseconds since the epoch, so bigDecimal2Date reverses it
		// exactly.
		return new BigDecimal(value.getTime());
	}

	private static Date bigDecimal2Date(BigDecimal value)
			throws Exception {
		return new Date(value.longValue());
	}

	private static Long bigDecimal2Long(BigDecimal value)
			throws Exception {
		return value.longValue();
	}	
	private static BigDecimal long2BigDecimal(Long value)
			throws Exception {
		return new BigDecimal(value.longValue());
	}
	private static Long date2Long(Date value)
			throws Exception {

		return Long.valueOf(value.getTime()).longValue();
	}	

	private static Date long2Date(Long value)
			throws Exception {
		return new Date(value.longValue());
	}	

	private static String date2String(Date value)
			throws Exception {

        // Written in UTC, as its literal Z says and string2Date reads it back.
        DateFormat formatter = new SimpleDateFormat( "yyyyMMddHHmmss'Z'" );
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
		String strDate = formatter.format( value );
		return strDate;
	}

	/**
	 * Formats are tried in order and the first one that parses wins. Only the first is fixed to
	 * UTC; the other patterns use a zone written in the text or, failing that, the JVM default
	 * zone.
	 */
	private static Date string2Date (String value)
			throws Exception {
		SimpleDateFormat formatter=null;
		
		try {
			formatter = new SimpleDateFormat("yyyyMMddHHmmss'Z'");
			formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
			Date date=formatter.parse(value);
			return date;
		} catch (ParseException e) {
			// Just do nothing
		}
		
		try {
			formatter = new SimpleDateFormat("yyyyMMdd HH:mm:ss Z");
			Date date=formatter.parse(value);
			return date;
		} catch (ParseException e) {
			// Just do nothing			
		}
		
		try {
			formatter = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
			Date date=formatter.parse(value);
			return date;
		} catch (ParseException e) {
			// Just do nothing			
		}
		
		try {
			formatter = new SimpleDateFormat("yyyyMMdd Z");
			Date date=formatter.parse(value);
			return date;
		} catch (ParseException e) {
			// Just do nothing			
		}
		
		try {
			// A plain date is accepted only at exactly eight characters, as in "20170506", read at
			// midnight in the default zone.
			if (value!=null && value.length()==8) {
				formatter = new SimpleDateFormat("yyyyMMdd");
				Date date=formatter.parse(value);
				return date;
			}
		} catch (ParseException e) {
			// Just do nothing			
		}

		try {
			// Longer text is read as epoch milliseconds, for example "1500000000000"; that is what
			// cast does with the String of new Date().getTime().
			if (value!=null && value.length()>8) {
				Date date=new Date(Long.parseLong(value));
				return date;
			}
		} catch (Exception e) {
			// Just do nothing			
		}
		
		// Reached only when every format has failed; cast turns this into a 4011 conversion error.
		throw new Exception("Unparseable date: "+value+", allowed formats: yyyyMMddHHmmss'Z', yyyyMMdd, yyyyMMdd Z, yyyyMMdd HH:mm:ss, yyyyMMdd HH:mm:ss Z");
	
	}

	private static Long string2Long(String value)
			throws Exception {
		return Long.valueOf(value);
	}		
	
	private static String long2String(Long value)
			throws Exception {
		return value.toString();
	}		
	
	/**
	 * Format "NAME|key=value|...". Parts without "=" are skipped; an empty name puts no NAME entry.
	 */
	private static HashMap<String, String> string2HashMap(String value)
			throws Exception {
		HashMap<String, String> profileHashMap = new HashMap<String, String>();
		// The pipe is escaped because split takes a regular expression; trailing empty parts are
		// dropped.
		String[] tmp = value.split("\\|");
		if (!tmp[0].equals("")) {
			profileHashMap.put("NAME", tmp[0]);
		}
		if (tmp.length > 1)
		{
			String key = null, objvalue = null;
			for (int i = 1; i < tmp.length; i++)
			{
				if (tmp[i].indexOf("=") != -1)
				{
					// The part is cut at its first "=", so "a=b=c" gives key "a" and value "b=c".
					key = tmp[i].substring(0, tmp[i].indexOf("="));
					objvalue = tmp[i].substring(tmp[i].indexOf("=") + 1);
					profileHashMap.put(key, objvalue);
				}
			}
		}
		return profileHashMap;
	}	
	
	/**
	 * Leaves the caller's map as it is; a null name makes the result start with "null".
	 */
	private static String hashMap2String(HashMap<String, Object> value)
			throws Exception {
		// NAME goes through cast, so an empty name becomes null and the result then starts with
		// "null".
		String mapString = (String) cast(value.get("NAME"),String.class);
		value = new HashMap<String, Object>(value);
		value.remove("NAME");
		
		String key = null, objvalue = null;
		Iterator<String> iterator = value.keySet().iterator();
		// Pairs follow HashMap iteration order, so two equal maps may not give the same string.
		while (iterator.hasNext()) {
			key = iterator.next();
		
			// Every value must already be a String; another type fails the cast and cast reports
			// it as a 4011 error.
			objvalue = (String) value.get(key);
			if (objvalue != null)
			{
				mapString += "|" + key +"=" + objvalue;
			}
		
		}
		return mapString;
	}	
	
	private static java.sql.Date string2sqlDate(String value)
			throws Exception {
		// The java.sql conversions pass through java.util.Date, so they accept the same string
		// formats and write the same UTC form.
		return date2sqlDate(string2Date(value));
	}	

	private static Timestamp string2sqlTimestamp(String value)
			throws Exception {
		return date2sqlTimestamp(string2Date(value));
	}	
	private static String sqlDate2String(java.sql.Date value)
			throws Exception {
		return date2String(sqlDate2Date(value));
	}	

	private static String sqlTimestamp2String(Timestamp value)
			throws Exception {
		return date2String(sqlTimestamp2Date(value));
	}	
	
	private static Date sqlTimestamp2Date(Timestamp value)
			throws Exception {
		Date date = new Date(value.getTime());
		return date;
	}	
	
	private static java.sql.Date date2sqlDate(Date value)
			throws Exception {

		return new java.sql.Date(value.getTime());
	}	

	private static Timestamp date2sqlTimestamp(Date value)
			throws Exception {

		return new Timestamp(value.getTime());
	}

	private static Date sqlDate2Date(java.sql.Date value)
			throws Exception {

		return new Date(value.getTime());
	}	

	private static Timestamp sqlDate2sqlTimestamp(java.sql.Date value)
			throws Exception {

		return new Timestamp(value.getTime());
	}	
	
	private static java.sql.Date sqlTimestamp2sqlDate(Timestamp value)
			throws Exception {

		return new java.sql.Date(value.getTime());
	}	
		
	
	
	
	
	/**
	 * Prints several sample conversions to standard output, formatted in the JVM default zone; any
	 * failure prints its stack trace.
	 */
	public static void main(String[] args) throws Exception {


		
		try{
			Object o = null;
			   DateFormat formatter = null;
		        String      strDate = "";
				o = ConnectorCastObject.cast(new Date().getTime(), Date.class);
		           formatter = new SimpleDateFormat( "yyyyMMdd HH:mm:ss Z" );
		        strDate = formatter.format( o );
		         System.out.println(strDate);
		         
					o = ConnectorCastObject.cast(new Date().getTime()+"", Date.class);
			           formatter = new SimpleDateFormat( "yyyyMMdd HH:mm:ss Z" );
			        strDate = formatter.format( o );
			        System.out.println(strDate);
			        
			        o = ConnectorCastObject.cast("20171224123400Z", Date.class);
			           formatter = new SimpleDateFormat( "yyyyMMdd HH:mm:ss Z" );
			        strDate = formatter.format( o );
			        System.out.println(strDate);		        
		         
		        
		        
		        o = ConnectorCastObject.cast("20170506 10:00:01", Date.class);
		           formatter = new SimpleDateFormat( "yyyyMMdd HH:mm:ss Z" );
		        strDate = formatter.format( o );
		        System.out.println(strDate);		        
		   
		        
		        o = ConnectorCastObject.cast("20170506 10:00:00 -0100", Date.class);
		           formatter = new SimpleDateFormat( "yyyyMMdd HH:mm:ss Z" );
		        strDate = formatter.format( o );
		        System.out.println(strDate);		        

		        o = ConnectorCastObject.cast("20170506", Date.class);
		           formatter = new SimpleDateFormat( "yyyyMMdd HH:mm:ss Z" );
		        strDate = formatter.format( o );
		        System.out.println(strDate);		        		        

		        o = ConnectorCastObject.cast("20170506 +0100", Date.class);
		           formatter = new SimpleDateFormat( "yyyyMMdd HH:mm:ss Z" );
		        strDate = formatter.format( o );
		        System.out.println(strDate);		        		        
		        
		        // A java.sql.Date target gives the name "string2sqlDate", which parses through
		        // string2Date first.
		        o = ConnectorCastObject.cast("20170506 +0100", java.sql.Date.class);
		           formatter = new SimpleDateFormat( "yyyyMMdd HH:mm:ss Z" );
		        strDate = formatter.format( o );
		        System.out.println(strDate);
		        
		}
		catch (Exception e){
			e.printStackTrace();
		}
	}
}

/*
 * Holds both the filter criteria and one entry's values for the reconciliation log view,
 * converting dates between java.util.Date and compact UTC strings. Setters that take a string send
 * it to parseDate. parseDate reads a day-only yyyyMMdd prefix for the start-date filter bounds and
 * a full yyyyMMddHHmmss timestamp for the started and completed values. The AsString getters go
 * through formatDate, which widens the from bound to the start of its day and the to bound to the
 * end of its day. The request id and status setters normalise their input before storing it.
 */
package com.norterix.ideasconnector.common.bean;

import com.engiweb.toolkit.common.FrontendBean;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * The object is used as an interface to the Reconciliation Log View.
 */

public class IBChangeLogSynchBean extends FrontendBean implements Serializable{

	private static final long serialVersionUID = -8465318335939120900L;

	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5725-T18\n(C)Copyright Example Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	/**
	 * Filter criteria for the view; the start-date bounds hold midnight UTC when they are set from
	 * strings.
	 */
	private String requestIdFilter;
	private String targetId;	
	private String reconRequestor;
	
	private Date startDateFrom;
	private Date startDateTo;
	
	private String statusFilter;
	        
    /**
     * Values of a single log entry as shown in the view.
     */
    private String requestId;
    private String requestor;
    private Date started;
    private Date completed;
    private String status;
    private String requestDetails;
    private String requestType;

	public String getStatusFilter() {
		return statusFilter;
	}

	public void setStatusFilter(String statusFilter) {
		this.statusFilter = statusFilter;
	}
	
	public void setStartDateFrom(Date fromDate){
		this.startDateFrom = fromDate;
	}

	/**
	 * Only the first eight characters count, so "20150305123000" sets midnight UTC of 5 March
	 * 2015; a null or empty string clears the bound.
	 */
	public void setStartDateFrom(String fromDate){
		this.startDateFrom = parseDate(fromDate,true);
	}

	public Date getStartDateFrom(){
		return this.startDateFrom;
	}
	
	public String getStartDateFromAsString(){
		return formatDate(this.startDateFrom, true);
	}

	public void setStartDateTo(Date toDate){
		this.startDateTo = toDate;
	}	

	/**
	 * Parsed like the from bound, so the stored Date is midnight UTC; the end-of-day widening
	 * happens only in getStartDateToAsString.
	 */
	public void setStartDateTo(String toDate){
		this.startDateTo = parseDate(toDate,true);
	}	

	public Date getStartDateTo(){
		return this.startDateTo;
	}
	
	public String getStartDateToAsString(){
		return formatDate(this.startDateTo, false);
	}
	        
        public String getReconRequestor() {
			return reconRequestor;
		}

		public void setReconRequestor(String reconRequestor) {
			this.reconRequestor = reconRequestor;
		}
    
	public String getRequestIdFilter() {
		return requestIdFilter;
	}

	public void setRequestIdFilter(String requestIdFilter) {
		this.requestIdFilter = requestIdFilter;
	}
	
	public String getTargetId() {
		return targetId;
	}

	public void setTargetId(String targetId) {
		this.targetId = targetId;
	}
	        
        public Date getStarted() {
 		return started;
 	}

 	public void setStarted(Date started) {
 		this.started = started;
 	}

 	/**
 	 * Expects all fourteen digits, yyyyMMddHHmmss, read as UTC.
 	 */
 	public void setStarted(String started) {
 		this.started = parseDate(started,false);
 	}

 	public Date getCompleted() {
 		return completed;
 	}

 	public void setCompleted(Date completed) {
 		this.completed = completed;
 	}

 	public void setCompleted(String completed) {
 		this.completed = parseDate(completed,false);
 	
 	}

     public String getRequestId() {
         return requestId;
     }

     /**
      * Surrounding whitespace is stripped before the id is stored; null stays null.
      */
     public void setRequestId(String requestId) {
 		if (requestId != null){
 			requestId = requestId.trim();
 		}
 		this.requestId = requestId;
     }

     public String getRequestor() {
         return requestor;
     }

     public void setRequestor(String requestor) {
         this.requestor = requestor;
     }

    public String getStatus() {
         return status;
     }

     /**
      * The status is stored trimmed and lower-cased, so " Completed " becomes "completed", and any
      * comparison against it sees lower case.
      */
     public void setStatus(String status) {
 		if (status != null){
 			status = status.trim().toLowerCase();
 		}

 		this.status = status;
     }

     public String getRequestDetails() {
         return requestDetails;
     }

     public void setRequestDetails(String requestDetails) {
         this.requestDetails = requestDetails;
     }    

    public String getRequestType() {
         return this.requestType;
     }

     public void setRequestType(String requestType) {
 		this.requestType = requestType;
     }    

    private String formatDate(Date theDate, boolean start){
    	
    	// An unset bound formats as an empty string rather than null.
    	if (theDate == null){
    		return "";
    	}
    	
		Calendar c = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
		
		c.setTime(theDate);
				
		// A "from" bound is pushed to 00:00:00 and a "to" bound to 23:59:59 of the same day, in
		// UTC as the date strings are read, so the range covers whole days.
		if (start){
			c.set(Calendar.HOUR_OF_DAY, 0);
			c.set(Calendar.MINUTE, 0);
			c.set(Calendar.SECOND, 0);
		}else{
			c.set(Calendar.HOUR_OF_DAY, 23);
			c.set(Calendar.MINUTE, 59);
			c.set(Calendar.SECOND, 59);
		}
				
		Date newDate;
		
		newDate = c.getTime();
		
		// The result is rendered in UTC with a trailing "Z"; for example the "to" bound of 5 March
		// 2015 becomes "20150305235959Z".
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
		
		String result = sdf.format(newDate) + "Z";
    	
    	return result;
    
    }
    
	private Date parseDate(String theDate, boolean shortDate){
	    	
		// Null or empty input yields null, which leaves the field unset.
		if (theDate == null || theDate.equalsIgnoreCase("")){
			return null;
		}
		
		// Starts as the current time, which is the value returned if parsing fails below.
		Date result = new Date();
		SimpleDateFormat sdf = null;
		
		String newDateString = theDate;
		
		// A day-only parse needs at least eight characters; shorter input falls through to the
		// fourteen-digit pattern.
		if (shortDate && theDate.length()>7){
			newDateString = theDate.substring(0,8);
			sdf = new SimpleDateFormat("yyyyMMdd");
		}else{
			sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		}
		// UTC matches the zone used by formatDate, so a parsed day comes back out as the same
		// calendar day.
		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));   
		
		try{
			result = sdf.parse(newDateString);
	    }catch(ParseException pe){
	    	pe.printStackTrace();
	    }
	    
	    return result;
	}    

}

/*
 * Reads delimited text files from an input folder as add events, and writes objects as delimited
 * lines into files in an output folder. init parses the settings into the header, separator,
 * charset, order and output rules, and openConnection must run next to set filesFolderIn.
 * readNextChange then opens the first ordered .csv file on demand, renames it to a lock name, and
 * turns each line into a DataBean keyed by the header names. At end of file or on error the file
 * is closed and renamed with a done or error suffix. createObject, deleteObject and modifyObject
 * all use the same line writer, whose file name comes from the naming rule.
 */
package com.norterix.ideasconnector.drivers.csv;

import com.norterix.ideasconnector.common.bean.DriverPropertyBean;
import com.norterix.ideasconnector.common.bean.ObjectClassBean;
import com.norterix.ideasconnector.common.bean.ObjectClassFieldBean;
import com.norterix.ideasconnector.common.enums.ChannelMode;
import com.norterix.ideasconnector.common.enums.EventOperationType;
import com.norterix.ideasconnector.common.enums.EventType;
import com.norterix.ideasconnector.common.errorhandling.DriverException;
import com.norterix.ideasconnector.common.xml.configuration.ConnectorParameters;
import com.norterix.ideasconnector.common.xml.configuration.ObjectDriver;
import com.norterix.ideasconnector.core.databean.DataBean;
import com.norterix.ideasconnector.core.databean.Event;
import com.norterix.ideasconnector.drivers.interfaces.AbstractDriver;
import com.norterix.ideasconnector.drivers.interfaces.RequestParam;
import com.norterix.ideasconnector.utility.FileComp;
import com.engiweb.pm.entity.BeanList;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

public class Csv extends AbstractDriver {

    public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5725-T18\n"
	    + "(C)Copyright Example Corp. 2014-2016.\n"
	    + "US Government Users Restricted Rights - Use, duplication or\n"
	    + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n"
	    + "\n";
    
    protected static final String DRIVER_NAME = "[CsvDriver]";
    
    protected static final String OBJECT_CLASS = "CSVDriver";
	
    protected static final String FILE_EXTENSION = ".csv";
	
    protected static final String FILE_DONE_EXTENSION = ".done";
	
    protected static final String FILE_ERROR_EXTENSION = ".error";
    
    protected static final String FILE_PROCESSING_EXTENSION = ".lock";
    
    /**
     * Configuration keys looked up in parametersMap by init; the driver_filename and
     * driver_filerow names are instead attribute names added to every read DataBean.
     */
    protected static final String CSV_ATTRIBUTES_COLUMN_VALUES = "attributesColumnsName";
    
    protected static final String CSV_PATH_IN = "pathFile";
    
    protected static final String CSV_CHARSET_NAME = "charSetName";
    
    protected static final String CSV_IGNORE_FIRST_LINE = "ignoreFirstLine";
    
    protected static final String CSV_DRIVER_FILE_NAME = "driver_filename";

    protected static final String CSV_DRIVER_FILE_ROW = "driver_filerow";
    
    protected static final String CSV_SEPARATOR = "csvSeparator";
    
    protected static final String CSV_OBJECT_COLUMN_NAME = "objectClassColumnName";
 
    protected static final String CSV_WRITE_MODE = "writeMode";
    
    protected static final String CSV_FORMAT_FILE_NAME = "formatFileName";    
    
    protected static final String CSV_PATH_EVENTS = "PathForEvents";
    
    protected static final String CSV_HOW_TO_WRITE_COLUMNS = "howToWriteColumns";
    
    protected static final String CSV_COLUMN_KEY = "columnKey";

    /** Not used by this driver. */
    protected static final String CSV_DOS_FORMAT = "fileDosFormat";
    
    
    /*
     * Order in which input files are read, passed to FileComp.
     */  
     protected static final String CSV_ORDER_TYPE = "csvOrder"; 
    
    /**
     * Separators found in this string are regex metacharacters, so they are escaped with a
     * backslash before String.split; for example "|" becomes the pattern "\\|".
     */
    protected String specialsCharacters = "|*+[].";
    
    /**
     * Raw header text from the configuration; it is split into header and is also the reference
     * string for the per-line separator count.
     */
    protected String headerLine;
    
    /**
     * Lower-cased list of output columns, split into outputHeader; without it modifyObject fails.
     */
    protected String outputHeaderLine;
    
    /**
     * Sort mode passed to FileComp; it falls back to 1 when the setting is missing or not an
     * integer.
     */
    protected int csvOrderType;
    
    protected String csvSeparator;
    
    protected String charsetName;
    
    protected String filesPathIn;
    
    protected String filesPathOut;    
    
    protected String csvWriteMode;   
    
    protected String csvFormatFileName;   
    
    protected File filesFolderIn;
    
    /**
     * File being read, already renamed to its lock name; null means no file is open, and
     * readNextChange then tries to open one.
     */
    protected File currentFile;
	
    /**
     * Set to 1 when a file opens and increased before each event, so the first event of a file
     * carries row 2.
     */
    protected int rowIndex = 0;
    
    protected BufferedReader currentFileBufferReader;
    
    /**
     * Attribute names in column order; mapLineToDataBean pairs each of them with the value at the
     * same index.
     */
    protected String[] header;
    
    protected String[] outputHeader;
    
    /**
     * When true, the first physical line of each file is skipped, both in readNextChange and in
     * checkRead.
     */
    protected boolean ignoreFirstLine = false;
    
    
    
    /**
     * Loads and checks every setting. headerLine and pathFile are required, and a naming rule
     * without parentheses is rejected here so that writes fail early. The later methods rely on
     * the fields set here, so init has to run before openConnection and before any read or write.
     */
    @Override
    public void init(ConnectorParameters connectorParameters, ObjectDriver objectDriver) throws DriverException {

	log.info(DRIVER_NAME + " Driver initialization");
		
	super.init(connectorParameters, objectDriver);
		
	headerLine = this.parametersMap.get(CSV_ATTRIBUTES_COLUMN_VALUES);
	filesPathIn = this.parametersMap.get(CSV_PATH_IN);    
	
	if (filesPathIn == null) {
		throw new DriverException(4104, DRIVER_NAME+" pathFile must be set");
	}	
	 
	charsetName = this.parametersMap.get(CSV_CHARSET_NAME);
	if(charsetName == null){
	    charsetName = "ISO-8859-15";
	}
    
	String  orderType = this.parametersMap.get(CSV_ORDER_TYPE);      
	// set orderType 
	try {
	    // A null or non-numeric value makes parseInt throw, so the order falls back to 1.
	    csvOrderType = Integer.parseInt(orderType);
	} catch (Exception e) {
	    csvOrderType = 1;
	}
	
	try {
	    // A missing key gives a NullPointerException on equalsIgnoreCase, which the catch turns
	    // into false.
	    ignoreFirstLine = (this.parametersMap.get(CSV_IGNORE_FIRST_LINE).equalsIgnoreCase("true"));
	} catch (Exception e) {
	    ignoreFirstLine = false;
	}    
	
	csvWriteMode = this.parametersMap.get(CSV_WRITE_MODE);
	
	//WRITE MODE CHECK
	if ((csvWriteMode == null) || ((csvWriteMode != null) && (csvWriteMode.equals("")))){
	    
	    // An absent or empty writeMode means append; modifyObject accepts only append or write.
	    csvWriteMode = "append";
	    
	} 
	
	csvFormatFileName = this.parametersMap.get(CSV_FORMAT_FILE_NAME);
	
	if(csvFormatFileName==null){
		// With this default every write goes to out.csv in the output folder.
		csvFormatFileName = "string(out)"; // default name for output file.
	}else{
		// Format validation..
		if(!csvFormatFileName.matches(".*\\(.*\\).*")){
			throw new DriverException(4005, "Invalid format for output file.");
		}
	}
	
	// Output folder and columns to write
	filesPathOut = this.parametersMap.get(CSV_PATH_EVENTS);
	outputHeaderLine = this.parametersMap.get(CSV_HOW_TO_WRITE_COLUMNS);
	if(outputHeaderLine!=null){
		// Lower-cased so the column names match attribute keys written in lower case.
		outputHeaderLine = outputHeaderLine.toLowerCase();
	}
	
	csvSeparator =  this.parametersMap.get(CSV_SEPARATOR);
	
	if (headerLine == null) {
		throw new DriverException(4104, CSV_ATTRIBUTES_COLUMN_VALUES + " not defined");					
	}
	// String.split drops trailing empty strings, so a header such as "ID;NAME;" would lose its
	// last column; adding UNNAMED keeps it, giving ["ID","NAME","UNNAMED"].
	if (headerLine.endsWith(csvSeparator)) {
		headerLine += "UNNAMED";
	}
	
	// contains() is a substring test, so this assumes a one-character separator such as ";" or
	// "|".
	if (specialsCharacters.contains(csvSeparator)) {
		
		if (headerLine != null) {	
			header = headerLine.split("\\" + csvSeparator);	
			if(outputHeaderLine!=null){
				outputHeader = outputHeaderLine.split("\\" + csvSeparator);
			}
		}
			
	} else {
		
		if (headerLine != null) {		
			header = headerLine.split(csvSeparator);		
			if(outputHeaderLine!=null){
				outputHeader = outputHeaderLine.split(csvSeparator);
			}
		}
	}
	
	if (!((headerLine != null) && (!headerLine.equals(""))) || (headerLine == null)) {			
		throw new DriverException(4104, DRIVER_NAME + " Csv attributes column values not defined");
	}
		
    log.info(DRIVER_NAME + ": " + CSV_ATTRIBUTES_COLUMN_VALUES +" " +headerLine);
    log.info(DRIVER_NAME + ": "	+ CSV_PATH_IN + " " +filesPathIn);
    log.info(DRIVER_NAME + ": " + CSV_SEPARATOR + " " +csvSeparator);
    log.info(DRIVER_NAME + ": " + CSV_CHARSET_NAME + " " +charsetName);
    log.info(DRIVER_NAME + ": " + CSV_WRITE_MODE + " " +csvWriteMode);
    log.info(DRIVER_NAME + ": " + CSV_FORMAT_FILE_NAME + " " +csvFormatFileName);
    log.info(DRIVER_NAME + ": " + CSV_IGNORE_FIRST_LINE + " " +ignoreFirstLine);
			
    }
    
    
    /**
     * Picks the first .csv file in FileComp order, renames it with the lock extension plus a
     * counter (users.csv becomes users.csv.lock0, or lock1 if that exists), and opens the renamed
     * file with the configured charset. The rename marks the file as taken, and later events
     * report the lock name.
     */
    private void startReadingFile() throws DriverException {
	
	try {
	    List<File> fileList = getOrderedFileList(filesFolderIn, true);	
	    if (fileList.size() > 0) {
		currentFile = fileList.get(0);
		String name = currentFile.getName();
		File newFile = getNewFile(name, FILE_PROCESSING_EXTENSION, false);
		log.debug(DRIVER_NAME+" Renaming "+currentFile.getName()+" to " + newFile);
		boolean isRenamed = currentFile.renameTo(newFile);
		
		if(!isRenamed){
		    // Reading does not start unless the lock rename succeeded, so the original name stays
		    // in the folder untouched.
		    throw new DriverException(4127, " Unable to rename file to " + newFile.getName());
		}
		
		currentFile = newFile;
		FileInputStream fis = new FileInputStream(currentFile);
		InputStreamReader reader = new InputStreamReader(fis, charsetName);
		currentFileBufferReader = new BufferedReader(reader);
		rowIndex = 1;
	    }else{ 
	    	// With no file found, currentFile stays null, so readNextChange returns null and the
	    	// run ends, unless isHashConfigured() or fullLoad makes an empty folder an error.
	    	log.info("Input folder is empty. No files found.");
	    	// Fail only when hashing is configured or on a full load. Otherwise end the execution.
	    	if(isHashConfigured() || fullLoad){
	    		throw new DriverException(4127, " Input folder is empty. No files found.");
	    	}
	    	
	    }
	} catch (DriverException e) {
	    // Rethrown as is so that the 4127 code is not wrapped into the generic 4108 error below.
	    throw e;
	} catch (Exception e) {
	    log.error(e);
	    throw new DriverException(4108, DRIVER_NAME + " Read target events error:" + e.getMessage());
	}
	
    }

    /**
     * Returns one event per line, or null when no file is available or the current file is used
     * up. At end of file the file is renamed to done and currentFile keeps pointing at the old
     * name, so later calls in the same run return null through the ready() check. Any failure
     * renames the file to error and throws.
     */
    @Override
    public Event readNextChange() throws DriverException {
	
	if (currentFile == null) {
	    startReadingFile();
	}
	
	if (currentFile == null) {
	    // No files found, no more changes
	    return null;
	}
	    
	try {
	    Event event = null;
	    String line = null;
	    
	    log.info(DRIVER_NAME + " Reading next CSV line " + currentFile.getName());
	    
	    // A reader with nothing ready is treated as end of file, so the file is closed and renamed
	    // to done.
	    if (!currentFileBufferReader.ready()) {
		renameFile(true);
		return null;
	    }
	    
	    line = currentFileBufferReader.readLine();
	    
	    if (line == null) {
		renameFile(true);
		return null;
	    }
	    
	    // rowIndex is 1 only before the first line of a file, so the skip happens once per file;
	    // if the file holds only that line, it goes straight to done.
	    if((rowIndex == 1) && (ignoreFirstLine)){
	    	    // Ignore first line
	    	    line = currentFileBufferReader.readLine();
		    
	    	    if (line == null) {
	    		renameFile(true);
	    		return null;
	    	    }
	    }
	    
	    rowIndex++;
	    
	    log.info(DRIVER_NAME + " Line number " + rowIndex);
	    log.debug(DRIVER_NAME + " Line: " + line); 
	    
	    // Compares separator counts rather than split lengths. For example, header "ID;NAME;MAIL"
	    // has 2 and line "7;Ann;" also has 2, so it passes even with an empty last field, while
	    // "7;Ann" with 1 is rejected with code 31.
	    if (countColumns(headerLine) != countColumns(line)) {
		log.error(DRIVER_NAME + "Wrong number of separators at line " + rowIndex);
		throw new DriverException(31, DRIVER_NAME + " Wrong number of separators at line " + rowIndex);
	    }
		
	    DataBean data = mapLineToDataBean(line);
	    data.setCurrentAttributeValue(CSV_DRIVER_FILE_NAME, currentFile.getName());
	    data.setCurrentAttributeValue(CSV_DRIVER_FILE_ROW, rowIndex);
	    // The process id and event id share timeMillis, so events of one run can be matched to
	    // each other.
	    data.setCurrentAttributeValue(DRIVER_PROCESS_ID, timeMillis);
		
	    event = new Event(EventType.TYPE_ADD, EventOperationType.OPERATION_NOT_SPECIFIED, data);
	    // Example id: CSVDriver_users.csv.lock0_2_ followed by timeMillis, which is unique per
	    // file, row and run.
	    event.setEventId("CSVDriver_"+currentFile.getName()+"_"+rowIndex+ "_" + timeMillis);
		
	    return event;
		
	} catch (DriverException e) {
	    // The file is moved to the error name before the exception propagates, so the same file is
	    // not picked again on the next run.
	    renameFile(false);
	    throw e;
	} catch (Exception e) {
	    renameFile(false);
	    log.error(e);
	    throw new DriverException(31, DRIVER_NAME + " Error reading file " + currentFile.getName() + ", row:" + rowIndex + " Error: " + e) ;
	}	
    }
	
	
	/**
	 * Sets filesFolderIn, which startReadingFile, getNewFile and checkRead all depend on; it
	 * throws code 11 when the input path does not exist.
	 */
	@Override
	public void openConnection() throws DriverException {
	
		filesFolderIn = new File(filesPathIn);
		
	    log.info(DRIVER_NAME + " Checking folder existence " + filesPathIn);	    
		
		if (filesFolderIn.exists()) {
			return;
		}
		
	    throw new DriverException(11, "Folder not found " + filesFolderIn.getAbsolutePath());
	
	}


	/**
	 * Closes any open reader and resets the per-run state, so the next run starts from a fresh
	 * ordered file list.
	 */
	@Override
	public void closeConnection() throws DriverException {
		
		try {
		if (currentFileBufferReader != null) {
		    currentFileBufferReader.close();
		}
		}catch (Exception e) {
		    log.error(e);
		} finally {
		    filesFolderIn = null;
		    currentFileBufferReader = null;
		    currentFile = null;
		    currentFileBufferReader = null;
		    rowIndex = 0;
		}
	
	    log.info(DRIVER_NAME + " Connection closed.");
	
	}


	/**
	 * Only tests that the input path exists, returning empty Properties; nothing is opened.
	 */
	@Override
	public Properties checkConnection() throws DriverException {
	
	    log.info(DRIVER_NAME + " Checking folder existence " + filesPathIn);	
	    
	    File f = new File(filesPathIn);
	    
	    if (f.exists()){			
			Properties connectionInfo = new Properties();			
			return connectionInfo;
	    }
	    
		throw new DriverException(11, "Folder not found " + f.getAbsolutePath());
	}
	
	/**
	 * Closes the reader, then renames the current lock file to its done or error name with a
	 * timestamp. A failed rename throws code 11, so a file stuck in lock state is reported.
	 */
	private void renameFile(boolean success) throws DriverException {
		
		// Close file
		try { currentFileBufferReader.close(); } catch (IOException e){ /* Not relevant */ } 			
		String name = currentFile.getName();	
        File newFile = null;
        if(success) {
            newFile = getNewFile(name, FILE_DONE_EXTENSION, true);
        }else {
            newFile = getNewFile(name, FILE_ERROR_EXTENSION, true);
        }
        
        log.debug(DRIVER_NAME+" Renaming "+currentFile.getName()+" to " + newFile);
        boolean isRenamed = currentFile.renameTo(newFile);
        if(isRenamed){
            log.info("File renamed to " + newFile.getName());			
            return;
        }
        
        throw new DriverException(11, " File rename failed. From " + currentFile.getName() + " to " + newFile);
    }
    
    /**
     * Builds a target name in the input folder. The lock suffix and anything after it is cut
     * first, so users.csv.lock0 becomes users.csv before the new extension is added. With addDate
     * the name gets the extension, an underscore and a yyyyMMdd_HHmmss stamp; otherwise it gets a
     * counter starting at 0. The loop repeats while the name exists, so a timestamped name only
     * changes once the clock reaches the next second.
     */
    private File getNewFile(String oldFileName, String extension, boolean addDate) {
		
        File newFile = null;
		
        if(oldFileName.contains(FILE_PROCESSING_EXTENSION)) {
            oldFileName = oldFileName.substring(0, oldFileName.indexOf(FILE_PROCESSING_EXTENSION));
        }
        
        if(queryDump) {
        	// In case of a query dump, keep the original name without any extension.
        	newFile = new File(filesFolderIn + File.separator + oldFileName);
        	return newFile;
        }
        
        long counter= 0;
         
        do {		
        	String newFileName = oldFileName + extension;
    		if(addDate) {
    			newFileName += "_" + formatDate(System.currentTimeMillis(), "yyyyMMdd_HHmmss");
    		}else {
    			newFileName += counter;
    		}
            
            newFile = new File( filesFolderIn + File.separator + newFileName);
            counter++;
            
        }while(newFile.exists());	
            
        return newFile;
    }
    
    private String formatDate(long millis, String dateFormat) {
		
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return formatter.format(calendar.getTime());    
    
	}
     
    /**
     * Splits one line into values and maps them by position onto header names, returning null when
     * the counts differ. A trailing separator would lose the last empty field in String.split, so
     * a placeholder is added and then cleared: "7;Ann;" becomes "7;Ann;NULLVALUE", which gives
     * ["7","Ann",""]. Empty fields in the middle, as in "7;;x", are kept by split without help.
     */
    protected DataBean mapLineToDataBean(String line) {
	    
        DataBean dataBean = null;	
        
        if (line.endsWith(csvSeparator)){
        	// Escaping: in case the last element is empty we add a fake characters sequence as will be later removed
        	line += "NULLVALUE";
        }
    
        String[] lineAttributes = null;
    
        if(specialsCharacters.contains(csvSeparator)){
            
            lineAttributes = line.split("\\"+csvSeparator);
    
        }else {
            
            lineAttributes = line.split(csvSeparator);
    
        }

        if (lineAttributes[lineAttributes.length - 1].equals("NULLVALUE")) {
		lineAttributes[lineAttributes.length - 1] = "";
	}
    
        if (header.length != lineAttributes.length) {	    
        	log.error("[CvsDriver] check column name or cvs file");	    
        	return null;	
        }
    
        Map<String, Object> mapLine = new HashMap<String, Object>();
        for (int i = 0; i < header.length; i++) {
        	mapLine.put(header[i],lineAttributes[i]);
        }
        dataBean = new DataBean(OBJECT_CLASS);
        dataBean.setAttributesValues(mapLine);
       
        return dataBean;
    
    }
    
    /**
     * Lists only names ending in .csv, ignoring case, so lock, done and error files are never
     * picked up again. The list is sorted with FileComp using csvOrderType, and getFirst keeps
     * only the head of the sorted list.
     */
    private List<File> getOrderedFileList(File path, boolean getFirst) throws IOException {
                
	List<File> fileList = new ArrayList<File>();
	
	// Accept .csv files only	    
	FilenameFilter filter = new FilenameFilter() {
	    @Override
	    public boolean accept(File dir, String name) {
		return name.toLowerCase().endsWith(".csv");
	    }
	};
	
	File[] filesArray = path.listFiles(filter);
	
	Arrays.sort(filesArray, new FileComp(csvOrderType));	    
	
	for (File file : filesArray) {
	    fileList.add(file);
	    if (getFirst) {
		break;
	    }
	}
	
	return fileList;
	
    }
	
    
    /**
     * Writes the object as a line of the output CSV file.
     * 
     * @param operation
     * @param data the object to write
     * @return always null
     * @throws DriverException
     */
	 @Override
	 public Map<String,Object> createObject(EventOperationType operation, DataBean data)  throws DriverException {
		return modifyObject(operation, data);
	 }

	 /**
	  * Writes the deleted object as a line of the output CSV file.
	  * 
	  * @param operation
	  * @param objectKey
	  * @throws DriverException
	  */
	 @Override
	 public void deleteObject(EventOperationType operation, DataBean objectKey) throws DriverException {
		
		 modifyObject(operation, objectKey);
	 }
     
	 /**
	  * Writes the object as a line of the output CSV file, named by the configured naming rule.
	  * 
	  * @param operation
	  * @param data
	  * @return always null
	  * @throws DriverException
	  */
	 @Override
	 public Map<String,Object> modifyObject(EventOperationType operation, DataBean data) throws DriverException {
	
		if(csvFormatFileName == null){
			throw new DriverException(4005, "Output file format is null.");
		}
		
	     if(!csvFormatFileName.matches(".*\\(.*\\).*")){
	     	throw new DriverException(4005, "Invalid format for output file.");
	     }
	     
	     StringTokenizer stringToken = new StringTokenizer(csvFormatFileName,")");
	     String fileNameValueType = null;
	     String fileNameValue = null;
	     String fileName = "";
	     
	     try {
	     
	     	 while(stringToken.hasMoreElements()){
	             String object = (String)stringToken.nextElement();
	             // A part without "(" makes indexOf return -1 and substring throw, which ends in
	             // the 4105 error.
	             fileNameValueType = object.substring(0,object.indexOf("("));
	             fileNameValue = object.substring(object.indexOf("(")+1);
	
	             if((fileNameValueType!=null)&&(fileNameValueType.equalsIgnoreCase("attribute"))){
	                 if((fileNameValue!=null)&&(data.getCurrentAttributesValues().containsKey(fileNameValue))){
	                      fileName += data.getCurrentAttribute(fileNameValue);
	                    }
	             }else if ((fileNameValueType!=null)&&(fileNameValueType.equalsIgnoreCase("string"))){
	               fileName += fileNameValue;
	             }else if ((fileNameValueType!=null)&&(fileNameValueType.equalsIgnoreCase("date"))){
			   SimpleDateFormat sdf =new SimpleDateFormat(fileNameValue );
			   fileName += sdf.format(new Date());
	            }
	     	}
	     	
	     	
	     	if(outputHeader == null){
	     	   throw new Exception(CSV_HOW_TO_WRITE_COLUMNS + " not defined");
	     	}
	     	
	     	File fileToWrite = new File(filesPathOut + File.separator + fileName + ".csv");
	     	// The canonical file must lie under the output folder, so a name that resolves
	     	// elsewhere, for example through ".." in an attribute value, is refused.
	     	if(!isInsideFolder(new File(filesPathOut + File.separator), fileToWrite)){
	     	    throw new Exception("Output file is outside the output folder: " + fileName + ".csv");
	     	}
	     	// Create the CSV file if it does not exist.
	     	if(!fileToWrite.exists()){
	     	    boolean created = fileToWrite.createNewFile();
	     	    // Parallel write-to workers may create it at the same moment.
	     	    if(!created && !fileToWrite.exists()){
					throw new Exception("File creation failed. " + fileToWrite.getAbsolutePath());
	     	    }
	     	}
	     	
	     	PrintStream output = null;
	     	
	     	if(csvWriteMode.equalsIgnoreCase("append")){
	     	    output = new PrintStream(new FileOutputStream(fileToWrite,true), true, charsetName);	
	     	}else if(csvWriteMode.equalsIgnoreCase("write")){
	     	    // Write mode truncates the file on each call, so it only ever holds the latest
	     	    // line written to it.
	     	    output = new PrintStream(new FileOutputStream(fileToWrite,false), true, charsetName);	
	     	}else{
	     	   throw new Exception("Invalid value for writeMode: " + csvWriteMode);
	     	}
	         
	         StringBuilder lineToWrite = new StringBuilder();
	         for (int i = 0; i < outputHeader.length; i++) {
	             
	             // Current values take priority over removed ones; a column found in neither is
	             // left empty, but its separator is still written.
	             if(data.getCurrentAttributesValues().containsKey(outputHeader[i])){

	                 lineToWrite.append(data.getCurrentAttribute(outputHeader[i]));
	                     
	             } else if(data.getRemovedAttributesValues().containsKey(outputHeader[i])) {

	                    lineToWrite.append(data.getRemovedAttribute(outputHeader[i]));

	             } else {
	                 
	                 lineToWrite.append("");
	                 
	             }
	            
	            lineToWrite.append(csvSeparator);
	         }
	             // A separator follows every column, so the last character is dropped; with ";"
	             // and columns id,name this writes "7;Ann".
	             output.print(lineToWrite.substring(0, lineToWrite.length()-1) + "\n");	     	
	     	    	
	             output.close();
	             
	     } catch (Exception e) {
	   
	         log.error(e);
	         throw new DriverException(4105, DRIVER_NAME + " Modifing target object error:" + e.getMessage());
	     
	     } 
	
		return null;
	
	 } 
    
    /**
     * Walks up the parents of the canonical file and returns true when one of them equals the
     * canonical folder, so symbolic links and ".." segments are resolved before comparing.
     */
    private static boolean isInsideFolder(File folder, File file) throws IOException {
	File base = folder.getCanonicalFile();
	for (File f = file.getCanonicalFile().getParentFile(); f != null; f = f.getParentFile()) {
	    if (f.equals(base)) {
		return true;
	    }
	}
	return false;
    }
    
    /**
     * Counts only the first character of the separator; readNextChange uses it to compare the
     * shape of each line with headerLine.
     */
    private int countColumns(String line) {
	
	int count = 0;
	
	for (int i = 0; i < line.length(); i++) {	    
	    if (line.charAt(i) == csvSeparator.charAt(0)) {
		count++;
	    } 	    
	}
	
	return count;
    }


    /**
     * Adds this driver's settings to the inherited ones, using the keys that init reads; only the
     * input folder, the separator and the header are marked mandatory.
     */
    @Override
    public BeanList<DriverPropertyBean> getProperties(RequestParam params) throws DriverException {
		BeanList<DriverPropertyBean> defaultProperties = super.getProperties(params);
	
		DriverPropertyBean prop = new DriverPropertyBean();
		prop.setPosition(1);
		prop.setName(CSV_PATH_IN);
		prop.setDisplayedName("Input folder");
		prop.setDescription("Absolute path of the input folder.");
		prop.setMandatory(true);
		defaultProperties.add(prop);
		
		prop = new DriverPropertyBean();
		prop.setPosition(2);
		prop.setName(CSV_SEPARATOR);
		prop.setDisplayedName("Separator");
		prop.setDescription("Character used to separate values.");
		prop.setMandatory(true);
		defaultProperties.add(prop);
		
		prop = new DriverPropertyBean();
		prop.setPosition(3);
		prop.setName(CSV_CHARSET_NAME);
		prop.setDisplayedName("Charset Name");
		prop.setDescription("Character used to read Files. Default is ISO-8859-15");
		prop.setMandatory(false);
		defaultProperties.add(prop);
		
		prop = new DriverPropertyBean();
		prop.setPosition(4);
		prop.setName(CSV_ATTRIBUTES_COLUMN_VALUES);
		prop.setDisplayedName("Header");
		prop.setDescription("CSV header. Names of the columns separated by the configured separator ( Ex. ID,NAME,GIVENNAME ).");
		prop.setMandatory(true);
		defaultProperties.add(prop);
		
		prop = new DriverPropertyBean();
		prop.setPosition(5);
		prop.setName(CSV_ORDER_TYPE);
		prop.setDisplayedName("Reading order");
		prop.setDescription("The connector will read files from the input folder in the configured order. '1' by Filename, '3' by Date.");
		prop.setMandatory(false);
		defaultProperties.add(prop);
		
		prop = new DriverPropertyBean();
		prop.setPosition(5);
		prop.setUiWidget(DriverPropertyBean.UI_WIDGET_CHECKBOX);
		prop.setName(CSV_IGNORE_FIRST_LINE);
		prop.setDisplayedName("Ignore first Line");
		prop.setDescription("If the csv file contains the header value set \"true\" otherwise \"false\"");
		prop.setMandatory(false);
		defaultProperties.add(prop);
		
		prop = new DriverPropertyBean();
		prop.setPosition(6);
		prop.setName(CSV_PATH_EVENTS);
		prop.setDisplayedName("Output folder");
		prop.setDescription("Write-To Output Folder. Must be different from input folder.");
		prop.setMandatory(false);
		defaultProperties.add(prop);
	    
		prop = new DriverPropertyBean();
		prop.setPosition(7);
		prop.setName(CSV_FORMAT_FILE_NAME);
		prop.setDisplayedName("Naming rule for output files");
		prop.setDescription("Write-To Output File Naming rule");
		prop.setMandatory(false);
		defaultProperties.add(prop);
	    
		prop = new DriverPropertyBean();
		prop.setPosition(8);
		prop.setName(CSV_HOW_TO_WRITE_COLUMNS);
		prop.setDisplayedName("header for output files");
		prop.setDescription("Write-To columns to write");
		prop.setMandatory(false);
		defaultProperties.add(prop);
		
		prop = new DriverPropertyBean();
		prop.setPosition(9);
		prop.setName(CSV_WRITE_MODE);
		prop.setDisplayedName("Write mode");
		prop.setDescription("'append' = add a new row to the same file each event or 'write' = create a new file each event.");
		prop.setMandatory(false);
		defaultProperties.add(prop);
		
		return defaultProperties;
    }
    
	/**
	 * Reads the first ordered file, or its second line when ignoreFirstLine is set, without
	 * renaming it, so it only previews the data. It returns an empty string for an empty folder
	 * and needs filesFolderIn from openConnection.
	 */
	@Override
	public String checkRead() throws DriverException {
		
		try {
			
			List<File> fileList = getOrderedFileList(filesFolderIn, true);	
			
			if (fileList.size() <= 0)
				return "";				

			File file = fileList.get(0);
			FileInputStream fis = new FileInputStream(file);
			InputStreamReader reader = new InputStreamReader(fis, charsetName);
			BufferedReader breader = new BufferedReader(reader);					
			String line;
			try {
				line = breader.readLine();
				if (ignoreFirstLine) {
					line = breader.readLine();
				}
			} finally {
				breader.close();
			}
			
			if (line == null) {
				line = "First Line: ";
			}
			return "First Line: " + line;
		} catch (Exception e) {
			log.error(e);
			throw new DriverException(33, e.toString());
		}
		
	}
    
    
    
    /**
     * Reports that the driver keeps no state between runs; closeConnection clears the per-run
     * fields.
     */
    @Override
    public boolean isStateless() {
    	return true;
    	
    }
    
    @Override
    public List<ChannelMode> getSupportedChannels() {
		
    	List<ChannelMode> supportedChanneld = new ArrayList<ChannelMode>();
		supportedChanneld.add(ChannelMode.WRITETO);
		supportedChanneld.add(ChannelMode.RECONCILIATION);
		supportedChanneld.add(ChannelMode.READFROM);		
		return supportedChanneld;
	}

	/**
	 * Exposes one object class whose fields are the header names, each typed as String. The
	 * separator is always backslash-escaped here, which matches the regex split in init for the
	 * special characters.
	 */
	@Override
	public Map<ObjectClassBean, BeanList<ObjectClassFieldBean>> getSchema() throws DriverException {

                HashMap<ObjectClassBean, BeanList<ObjectClassFieldBean>> objclassMap = new HashMap<ObjectClassBean, BeanList<ObjectClassFieldBean>>();
                BeanList<ObjectClassFieldBean> objClassFieldBean = new BeanList<ObjectClassFieldBean>();
		
		String[] header = headerLine.split("\\" + csvSeparator);
		ObjectClassFieldBean ocfBean = null;
		for (String name : header) {
			ocfBean = new ObjectClassFieldBean();
			ocfBean.setType(String.class.getCanonicalName());
			ocfBean.setName(name);
			objClassFieldBean.add(ocfBean);
		}

                ObjectClassBean objClassBean = new ObjectClassBean();
                objClassBean.setName(OBJECT_CLASS);

                objclassMap.put(objClassBean, objClassFieldBean);

                return objclassMap;
	}
	
        /**
         * Returns the single object class name that every read DataBean also uses.
         */
        public BeanList<ObjectClassBean> getObjectClass()  throws DriverException {

            BeanList<ObjectClassBean> objClassBeanList = new BeanList<ObjectClassBean>();
            ObjectClassBean objClassBean = new ObjectClassBean();
            objClassBean.setName(OBJECT_CLASS);
            objClassBeanList.add(objClassBean);
            return objClassBeanList;
    
        }
	
}

package com.norterix.synclean.backend.dao.interfaces;

/**
 * Line-oriented report writer. The depth overloads take a nesting level, and the separator and
 * no-value settings shape the CSV report output.
 */
public interface ILogService {

	String COPYRIGHT = "Licensed Materials - Property of Example Corp\n" //$NON-NLS-1$
			+ "5725-T18\n" //$NON-NLS-1$
			+ "(C)Copyright Example Corp. 2014-2016.\n" //$NON-NLS-1$
			+ "US Government Users Restricted Rights - Use, duplication or\n" //$NON-NLS-1$
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";//$NON-NLS-1$
	
	public void write(String s);
	public void writeln();
	public void writeln(String s);
	public void write(String[] s);
	public void writeln(String[] s);
	/**
	 * After close(), isOpen() should report false.
	 */
	public void close();
	public boolean isOpen();
	
	void write(String s, int depth);
	
	void writeln(String s, int depth);
	
	void write(String[] s, int depth);
	
	void writeln(String[] s, int depth);
	
	public String getReportColumnSeparator();
	
	/**
	 * String Seraparator for Column in Report .csv
	 * @param reportColumnSeparator
	 */
	public void setReportColumnSeparator(String reportColumnSeparator);
	
	public String getReportNoVal();
	
	/**
	 * String to be inserted in Report .csv if there is no value
	 * @param reportNoVal
	 */
	public void setReportNoVal(String reportNoVal);
}

/*
 * Writes log output to a file in append mode. open wraps the file in a buffered writer and hands
 * it to LogServiceImpl, which does the formatting, flushing and open/closed tracking.
 */
package com.norterix.synclean.backend.dao.service;

import com.norterix.synclean.backend.dao.interfaces.IFileSystemLogService;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;

public class FileSystemLogServiceImpl extends LogServiceImpl implements IFileSystemLogService
{
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5725-T18\n(C)Copyright Example Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	public FileSystemLogServiceImpl()
	{
		super();
	}

	@Override
    public  void open(String fileName) throws IOException
	{
		// The true flag appends to an existing file instead of truncating it. Writes made before
		// open are refused and logged by the base class.
		this.setWriter(new BufferedWriter(new FileWriter(fileName, true)));
		
		this.setClosed(false);
	}
	
}

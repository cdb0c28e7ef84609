/*
 * Keeps log output in memory. open installs a new StringWriter and marks the service open, and
 * getContent returns everything written since that open.
 */
package com.norterix.synclean.backend.dao.service;

import com.norterix.synclean.backend.dao.interfaces.IStringLogService;

import java.io.IOException;
import java.io.StringWriter;

public class StringLogServiceImpl extends LogServiceImpl implements IStringLogService
{
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5725-T18\n(C)Copyright Example Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	public StringLogServiceImpl()
	{
		super();
	}

	@Override
    public void open() throws IOException
	{
		this.setWriter(new StringWriter());
		
		this.setClosed(false);
	}
	
	@Override
    public String getContent()
	{
		// Needs a prior open, because the writer is null until then. After close the text can
		// still be read, since closing a StringWriter has no effect.
		return this.getWriter().toString();
	}
}

/*
 * Base class for text log services. A subclass supplies a Writer through setWriter and marks the
 * service open with setClosed(false). Every public write and writeln overload funnels into one of
 * two private write methods. The array form joins the values with the column separator, puts the
 * no-value placeholder in place of each null, and passes the joined line to the string form. The
 * string form adds leading tabs, optionally the platform line separator, and flushes after each
 * message. close flushes and closes the writer and marks the service closed.
 */
package com.norterix.synclean.backend.dao.service;

import com.norterix.synclean.backend.dao.interfaces.ILogService;
import com.engiweb.logger.ILogger;
import com.engiweb.logger.Logger;

import java.io.IOException;
import java.io.Writer;

public abstract class LogServiceImpl implements ILogService
{
    public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5725-T18\n(C)Copyright Example Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

    protected static ILogger log = Logger.getImpl(LogServiceImpl.class);
    
    private static final String LINE_SEPARATOR = System.getProperty("line.separator");

    public static final String NOVAL = "noval";

    public static final String SEPARATORE = "|";

    /**
     * Starts as true, so any write made before a subclass opens a writer is refused and logged.
     */
    private boolean closed = true;

    private String reportColumnSeparator;

    private String reportNoVal;

    private Writer writer = null;

    public LogServiceImpl()
    {
        super();
    }

    @Override
    public void close()
    {
        if (this.getWriter() != null) {
            try {
                this.getWriter().flush();
                this.getWriter().close();
            }
            catch (IOException e) {
                log.error(e);
            }
        }

        // The service is marked closed even when there was no writer or when closing it failed.
        this.closed = true;
    }

    /**
     * Builds one tab per level, so 3 gives three tabs; zero or a negative value gives an empty
     * prefix.
     */
    protected String generateIndentation(int indentation)
    {
        String result = "";
        for (int i = 0; i < indentation; i++) {
            result += "\t";
        }
        return result;
    }

    @Override
    public String getReportColumnSeparator()
    {
        // A null value falls back to "|", so setting null restores the default separator.
        if (this.reportColumnSeparator == null) {
            return SEPARATORE;
        }
        return this.reportColumnSeparator;
    }

    @Override
    public String getReportNoVal()
    {
        // A null value falls back to "noval", which the array writers print in place of null
        // entries.
        if (this.reportNoVal == null) {
            return NOVAL;
        }
        return this.reportNoVal;
    }

    protected Writer getWriter()
    {
        return this.writer;
    }

    @Override
    public boolean isOpen()
    {
        return !this.closed;
    }

    @Override
    public void setReportColumnSeparator(String reportColumnSeparator)
    {
        this.reportColumnSeparator = reportColumnSeparator;
    }

    @Override
    public void setReportNoVal(String reportNoVal)
    {
        this.reportNoVal = reportNoVal;
    }

    protected void setWriter(Writer writer)
    {
        this.writer = writer;
    }

    @Override
    public void write(String message)
    {
        this.write(message, false, 0);
    }

    private void write(String message, boolean addLineSeparator, int indentation)
    {
        // A null message, or any message while the service is closed, is not written. Only an
        // error is logged. writeln() passes an empty string, so it still writes just the line
        // separator.
        if (this.isOpen() && message != null) {
            try {
                if (indentation > 0) {
                    /* generate tab */
                    this.getWriter().write(this.generateIndentation(indentation));
                }
                this.getWriter().write(message);
                if (addLineSeparator) {
                    this.getWriter().write(LINE_SEPARATOR);
                }
                // Flushing after every message keeps the file or string up to date even if close
                // is never called.
                this.getWriter().flush();
            }
            catch (IOException e) {
                // A write failure is only logged, so callers never see it.
                log.error(e);
            }
        }
        else {
            log.error("ConnectorLog is closed. Message is:" + message);
        }
    }

    @Override
    public void write(String message, int indentation)
    {
        this.write(message, false, indentation);
    }

    @Override
    public void write(String[] values)
    {
        this.write(values, false, 0);
    }

    private void write(String[] values, boolean addLineSeparator, int indentation)
    {
        StringBuffer ret = new StringBuffer();

        for (String value : values) {
            if (value != null) {
                ret.append(value + this.getReportColumnSeparator());
            }
            else {
                ret.append(this.getReportNoVal() + this.getReportColumnSeparator());
            }
        }
        // Removes the trailing separator added after the last value. For example, ["a", null] with
        // "|" becomes "a|noval|" and then "a|noval". lastIndexOf finds the appended separator even
        // when a value itself contains "|".
        ret.delete(ret.lastIndexOf(this.getReportColumnSeparator()), ret.length());

        this.write(ret.toString(), addLineSeparator, indentation);
    }

    @Override
    public void write(String[] values, int indentation)
    {
        this.write(values, false, indentation);
    }

    @Override
    public void writeln()
    {
        this.write("", true, 0);
    }

    @Override
    public void writeln(String message)
    {
        this.write(message, true, 0);
    }

    @Override
    public void writeln(String message, int indentation)
    {
        this.write(message, true, indentation);
    }
    
    @Override
    public void writeln(String[] values)
    {
        this.write(values, true, 0);
    }

    @Override
    public void writeln(String[] values, int indentation)
    {
        this.write(values, true, indentation);
    }
    
    protected boolean isClosed()
    {
        return this.closed;
    }

    protected void setClosed(boolean closed)
    {
        this.closed = closed;
    }
}

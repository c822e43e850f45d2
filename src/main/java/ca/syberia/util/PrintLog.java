/*
 * Formats log entries and prints them to standard output, filtering by a verbosity threshold. The
 * object and name overloads of report() add the caller's simple class name, a padded name, the
 * error number, the current time and the local source. They then pass the entry to the
 * synchronized overload, which adds a severity label and a GMT timestamp and hands the finished
 * line to report(String). Each stage drops entries whose severity is below the current verbosity.
 */
package ca.syberia.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/******************************************
 * Implements a log which prints to the console
 * (standard output).
 */ 
public class PrintLog implements ErrorLog
{
	/**
	 * Sixteen dots, so names are padded or cut to sixteen characters, e.g. "Runner" becomes
	 * "Runner" followed by ten dots.
	 */
	static final String PAD_STRING = "................";	
	static final int    PAD_LENGTH = PAD_STRING.length();
	
	private int verbosity;
	private DateFormat dateFormatter;
	private String localSource;
	
/******************************************
 * Creates a PrintLog object.
 */
	public PrintLog()
	{		
		// Default threshold of 2 suppresses severities 0 and 1 until setVerbosity lowers it.
		verbosity = 2;
		localSource = "";
		// Timestamps are always written in GMT, whatever the host's time zone.
		dateFormatter = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );
		dateFormatter.setTimeZone( TimeZone.getTimeZone( "GMT" ) );
	}
	
/******************************************
 * Reports a string. Implemented by calling System.out.println().
 *
 * @param formattedMessage  Error message string.
 */
	protected void report( String formattedMessage )
	{
		System.out.println( formattedMessage );
	}

/******************************************
 * Returns a fixed-length string starting with the 
 * argument, right padded with dots.
 *
 * @param name
 */
	private String getPaddedName(  String name )
	{
		StringBuffer buff = new StringBuffer();
		
		buff.append( name );
		buff.append( PAD_STRING );
		
		// Cuts the name-plus-dots buffer back to sixteen characters, which also truncates names
		// longer than that.
		buff.setLength( PAD_LENGTH );
		
		return buff.toString();
	}

	private String getClassName( Object obj )
	{
		String className = obj.getClass().getName();
		
		// With no package, lastIndexOf gives -1 and the +1 makes the start 0, so the whole name is
		// kept.
		return className.substring( className.lastIndexOf( '.' ) + 1,
					  className.length() );
	}

	public void report( Object obj, int errNum,
				 int severity, String message )
	{
		if( ( severity < 0 ) || ( severity > 5 )  )
			throw new IndexOutOfBoundsException( "illegal log severity: " + severity );
		
		if( severity >= verbosity )
			report( getClassName( obj ), errNum, severity, message );			
	}

	public void report( String name, int errNum,
				 int severity, String message )
	{
		if( ( severity < 0 ) || ( severity > 5 )  )
			throw new IndexOutOfBoundsException( "illegal log severity: " + severity );
		
		if( severity >= verbosity )
		{
			report( severity, 
					System.currentTimeMillis(), 
					localSource, 
					getPaddedName( name ) + '(' + errNum + ") " + message );
		}
	}

	/**
	 * Synchronized so that concurrent callers never share the SimpleDateFormat, which holds
	 * mutable state, at the same time.
	 */
	public synchronized void report( int severity, long time, 
				 String source, String message )
	{
		// Unlike the other overloads, a bad severity is not rejected here but mapped to 6, which
		// passes every verbosity (0 to 5) and selects label entry 6.
		if( ( severity < 0 ) || ( severity > 5 ) )
			severity = 6;
		
		if( severity >= verbosity )
			report( Log.severityLabel[severity] + ' ' + 		
					dateFormatter.format( new Date( time ) ) + ' ' +
					source + ' ' + message );
	}
	
	public void setSource( String source )
	{
		this.localSource = source;
	}

	public void setVerbosity( int severity )
	{
		if( ( severity < 0) || ( severity > 5) )
			throw new IndexOutOfBoundsException( "Invalid log verbosity setting" );
	
		// Only an actual change is announced, so setting the same level again logs nothing.
		if( verbosity != severity )
		{
			verbosity = severity;
		
			Log.report( this, 1, 2,
					"Log verbosity set to " + Log.verbosityName[verbosity] );
		}
	}

}

package ca.syberia.util;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Formats times given in seconds since 1970, and parses YYYY-MM-DD-HH-MM-SS times, all in GMT.
 */
public class NmxDateFormat
{
	private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss.SSS";
	private static final String PARSE_PATTERN = "yyyy-MM-dd-HH-mm-ss";

	private SimpleDateFormat dateFormat;

	public NmxDateFormat()
	{
		this( DEFAULT_PATTERN );
	}

	public NmxDateFormat( String pattern )
	{
		dateFormat = new SimpleDateFormat( pattern );
		dateFormat.setTimeZone( TimeZone.getTimeZone( "GMT" ) );
	}

	/**
	 * Synchronized because SimpleDateFormat is not thread-safe and one formatter may be shared.
	 */
	public synchronized String format( double seconds )
	{
		return dateFormat.format( new Date( Math.round( seconds * 1000 ) ) );
	}

	/**
	 * The whole text must match, e.g. "2002-07-17-00-00-00"; any other text throws.
	 */
	public static Date parseDate( String text ) throws ParseException
	{
		SimpleDateFormat parser = new SimpleDateFormat( PARSE_PATTERN );
		parser.setTimeZone( TimeZone.getTimeZone( "GMT" ) );
		parser.setLenient( false );
		ParsePosition pos = new ParsePosition( 0 );
		Date date = parser.parse( text, pos );
		if( date == null || pos.getIndex() != text.length() )
			throw new ParseException( "Bad date: " + text, pos.getErrorIndex() );
		return date;
	}
}

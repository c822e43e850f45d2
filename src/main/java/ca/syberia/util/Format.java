package ca.syberia.util;

import java.util.Locale;

/**
 * Formats one value with a printf-style specification, e.g. new Format("%6d").form(42).
 */
public class Format
{
	private String spec;

	public Format( String spec )
	{
		this.spec = spec;
	}

	public String form( long value )
	{
		return String.format( Locale.US, spec, value );
	}

	public String form( double value )
	{
		return String.format( Locale.US, spec, value );
	}

	public String form( String value )
	{
		return String.format( Locale.US, spec, value );
	}
}

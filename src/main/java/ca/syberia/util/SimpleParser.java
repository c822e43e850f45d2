/*
 * Reads a line-oriented settings file made of "[section]" headers and "name = value" parameters.
 * readLine() strips "//" comments and skips blank lines while counting every physical line.
 * getLine() and peekLine() share a one-line lookahead in nextLine, so callers can test the next
 * line with the isNextLine and peekLabel methods before consuming it with getHeader() or the read
 * methods. Every format error becomes an IOException built by IOX() that carries the line number
 * and file name.
 */
package ca.syberia.util;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;

public class SimpleParser
{
	BufferedReader input;
	String nextLine;
	int lineCount;
	String filename;
	
	public SimpleParser( String theFilename )
	throws FileNotFoundException
	{
		// null means no line is waiting in the lookahead.
		nextLine = null;
		lineCount = 0;
		filename = theFilename;
		input = new BufferedReader( new FileReader( filename ) );
	}
	
	public int getLineCount()
	{
		return lineCount;
	}
	
	/**
	 * Releases the file. Callers close the parser when done with it, at the end or after an error.
	 */
	public void close()
	throws IOException
	{
		input.close();
	}
	
	private String readLine()
	throws IOException
	{
		String line;
		int comment;
		
		nextLine = null;
		
		line = input.readLine();
		while( line != null )
		{
			// Counts blank and comment lines too, so error messages refer to the physical line in
			// the file.
			lineCount++;
			// "//" is cut wherever it occurs, even inside a value, e.g. "path = a//b" becomes
			// "path = a".
			comment = line.indexOf( "//" );
			if( comment >= 0 )
			{
				line = line.substring( 0, comment );
			}
			line = line.trim();
			if( line.length() > 0 )
			{
				return line;
			}
			
			line = input.readLine();
		}
		
		// Reached only at end of file, where line is null.
		return line;
	}
	
	public String getLine()
	throws IOException
	{
		String line;
		
		if( nextLine != null )
		{ // a line has been peeked, so we return it
			line = nextLine;
			nextLine = null;
		}
		else
		{ // go get a line
			line = readLine();
		}
		return line;	
	}
	
	public String peekLine()
	{
		if( nextLine == null )
		{ // go get a line from input
			try
			{
				// A read error is swallowed here and leaves nextLine null, so it looks like end of
				// file.
				nextLine = readLine();
			}
			catch( IOException e )
			{
			}
		}
		
		return nextLine;
	}
	
	private static boolean isHeader( String line )
	{
		// Lines are already trimmed, so "[gps]" counts as a header and "gps]" does not.
		if( line.startsWith( "[" ) && line.endsWith( "]" ) )
			return true;
		else
			return false;
	}
	
	private static String getLabelOf( String line )
	{
		int separator;
		
		if( isHeader( line ) )
		{
			// "[ gps ]" yields "gps".
			line = line.substring( line.indexOf( '[' ) + 1, line.lastIndexOf( ']' ) );
			return line.trim();
		}
		else 
		{
			// "rate = 5" yields "rate"; a line without "=" is returned whole.
			separator = line.indexOf( "=" );
			if( separator >= 0 )
				line = line.substring( 0, separator );
			return line.trim();
		}
	}
	
	public boolean isNextLineHeader()
	{
		peekLine();
		if( ( nextLine != null ) && isHeader( nextLine ) )
			return true;
		else
			return false;
	}

	public boolean isNextLineHeader( String label )
	{
		// isNextLineHeader() has already checked that nextLine is not null.
		if( isNextLineHeader() && getLabelOf( nextLine ).equals( label ) )
			return true;
		else
			return false;
	}

	public boolean isNextLineParam()
	{
		peekLine();
		if( ( nextLine != null ) && !isHeader( nextLine ) )
			return true;
		else
			return false;
	}
	
	public boolean isNextLineParam( String label )
	{
		if( isNextLineParam() && getLabelOf( nextLine ).equals( label ) )
			return true;
		else
			return false;
	}

	public String peekLabel()
	{
		peekLine();
		if( nextLine != null )
			return getLabelOf( nextLine );
		else
			return null;
	}
	
	public String getHeader()
	throws IOException
	{
		String line = getLine();
		// End of file gives null, while a non-header line is consumed and then rejected.
		if( line != null )
		{
			if( isHeader( line ) )
				return getLabelOf( line );
			else
				throw IOX( "Expected section header, got " + line );
		}
		else
			return line;
	}

	public String getHeader( String name )
	throws IOException
	{
		// Unlike getHeader(), end of file is an error here.
		String header = getHeader();
		if( header == null )
			throw IOX( "EOF reading section " + name );
		else
		if( !header.equals( name ) )
			throw IOX( "Expected " + name + ", got " + header );
		else
			return header;
	}
	
	public String readString( String prefix )
	throws IOException
	{
		String line = getLine();
		int separator;
		String value;
		
		if( line == null )
			throw IOX( "EOF reading " + prefix );
		if( isHeader( line ) )
			throw IOX( "Expected " + prefix + ", got " + line );
		separator = line.indexOf( "=" );
		if( separator >= 0 )
		{
			// A separator at position 0 means the line starts with "=".
			if( separator < 1 )
				throw IOX( "Missing identifier" );
			String name = line.substring( 0, separator );
			name = name.trim();
			// The name must equal the prefix exactly, including case.
			if( !name.equals( prefix ) )
				throw IOX( "Expected " + prefix + ", got " + line );
			// Splits at the first "=", so "a = b=c" gives "b=c".
			value = line.substring( separator + 1, line.length() );
			value = value.trim();
			if( value.length() < 1 )
				throw IOX( "Missing value in " + line );
			return value;
		}
		else
			throw IOX( "Missing \"=\" sign" );
	}
	
	public int readInt( String prefix )
	throws IOException
	{
		String line = readString( prefix );
		try
		{
			return Integer.parseInt( line );
		}
		catch( Exception e )
		{
			throw IOX( "Integer format error" );
		}
	}
	
	public double readDouble( String prefix )
	throws IOException
	{
		String line = readString( prefix );
		try
		{
			// Accepts the Java double syntax, e.g. "1e3" gives 1000.0.
			return new Double( line ).doubleValue();
		}
		catch( Exception e )
		{
			throw IOX( "Floating point format error" );
		}
	}
	
	public long readDateTime( String prefix )
	throws IOException
	{
		String line = readString( prefix );
		try
		{
			// Any parse failure, including an exception thrown by the date parser, is reported as
			// a date format error.
			return NmxDateFormat.parseDate( line ).getTime();
		}
		catch( Exception e )
		{
			throw IOX( "Date format error" );
		}
	}
	
	public int[] readIntArray( String prefix )
	throws IOException
	{
		String line = readString( prefix );
		try
		{
			// StringTokenizer skips empty fields, so "1,,2" gives [1, 2], and spaces around each
			// value are trimmed.
			StringTokenizer st = new StringTokenizer( line, "," );
			int numVals = st.countTokens();
			int[] values = new int[numVals];
			for( int ix=0 ; ix < numVals ; ix++ )
			{
				values[ix] = Integer.parseInt( st.nextToken().trim() );
			}
			return values;
		}
		catch( Exception e )
		{
			throw IOX( "Integer format error" );
		}
	}
	
	/**
	 * Returns the exception rather than throwing it, so callers write "throw IOX(...)".
	 */
	public IOException IOX( String message )
	{
		return new IOException( message + " at line " + lineCount + " of " + filename  );
	}

}

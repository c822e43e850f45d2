package ca.syberia.util;

import java.util.Iterator;
import java.util.List;

/**
 * The StringHelper class has a collection of helpers 
 * for common problems when working with String.
 *
 */
public class StringHelper
{
	private StringHelper()
	{	
	}
	
	/**
	 * Pads a String with a char up to a maximum length.
	 *
	 * @param String string 
	 * @param int lengthToPadTo 
	 * @param char charToPadWith
	 * @return String
	 */
	public static String padToFixedLength( String string, int lengthToPadTo, char charToPadWith )
	{
		StringBuffer stringIn = new StringBuffer( string );
		
		// Strings already at or past lengthToPadTo come back unchanged, not truncated, e.g. ("ab",
		// 5, '0') gives "ab000".
		for( int i = stringIn.length(); i < lengthToPadTo; i++ )
		{
			stringIn.append( charToPadWith );	
		}
		return stringIn.toString();
	}
	
	/**
	 * Returns the length of the longer of two Strings.
	 *
	 * @param String string1 
	 * @param String string2 
	 * @return int
	 */
	public static int getLonger( String string1, String string2 )
	{
		// A null argument throws NullPointerException.
		return Math.max( string1.length(), string2.length() );
	}
	
	/**
	 * Returns the longest String length from a given List of Strings
	 *
	 * @param List strings
	 * @return int
	 */
	public static int getLongest( List strings )
	{
		 // An empty list gives 0, and every element must be a String or the cast throws
		 // ClassCastException.
		 Iterator iter = strings.iterator();
		 int maxSize = 0;
		
		 while( iter.hasNext() )
		 {
		 	String string = (String) iter.next();
		 	
		 	if( string.length() > maxSize )
		 	{
		 		maxSize = string.length();		 
			}
		 }
		return maxSize;
	}
	
	
	/**
	 * Returns a string made up of charIn repetitively.
	 *
	 * @param char charIn 
	 * @param int num
	 * @return String
	 */
	public static String stringRepeatingChar( char charIn, int num )
	{
		StringBuffer repeatingString = new StringBuffer();
		
		// A num of zero or less gives "".
		for( int i = 0; i < num; i++ )
		{
			repeatingString.append( charIn );
		}
		
		return repeatingString.toString();
	}
}

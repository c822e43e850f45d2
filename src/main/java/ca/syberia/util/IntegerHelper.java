package ca.syberia.util;

/**
 * The IntegerHelper class has a collection of 
 * helpers for common problems when working with
 * Integers.
 *
 */
public class IntegerHelper
{
	/**
	 * Only static helpers, so no instances are allowed.
	 */
	private IntegerHelper()
	{	
	}
	
	/**
	 * Returns the next closest integer that is divisible 
	 * by another integer.
	 * i.e. nextClosestDivisible( 32, 10 ) returns
	 * 40.
	 *
	 * @param Integer 
	 * @param Integer 
	 * @return Integer
	 */
	public static int nextClosestDivisible( int num, int divisor )
	{
		// A zero divisor throws ArithmeticException here.
		if( num % divisor == 0 )
			return num;
		else
		{
			int mod = num % divisor;
	
			// Adds the gap up to the next multiple, e.g. 33 and 8: mod 1, so 33 + 7 = 40.
			return ( num + ( divisor - mod ) );
		}
	}
	
	/**
	 * Converts a int to a 32-bit unsigned int
	 * stored in a long
	 *
	 *
	 * @param int
	 * @return long
	 */
	public static long signedToUnsignedInt( int signedInt )
	{
		long unsignedInt = signedInt;

		if( signedInt < 0 )
		{
			// The mask drops the sign-extended upper bits, e.g. -1 becomes 0xFFFFFFFF =
			// 4294967295.
			unsignedInt = unsignedInt & 0x00000000FFFFFFFFL;
		}
		return unsignedInt;
	}

	/**
	 * Converts a int to a 32-bit unsigned int
	 * hex String
	 *
	 *
	 * @param int
	 * @return String
	 */
	public static String signedToUnsignedHexString( int signedInt )
	{
		long unsignedInt = signedToUnsignedInt( signedInt );
		
		// No leading zeros, e.g. 255 gives "ff" and -1 gives "ffffffff".
		return Long.toHexString( unsignedInt );

	}
	
	/**
	 * Converts the low nibble of the argument into a 0x0-0xf hex digit character.
	 *  
	 * @param nibble
	 * @return converted nibble character
	 */
	static public char nibbletoHex( int nibble )
	{
		char[] hexDigitArray = ByteArrayHelper.gethexDigitArray();
		
		// The mask keeps the index in 0..15 for any int, e.g. 0x3A gives the digit for 10.
		return hexDigitArray[nibble & 0xf ];
		
		
	}		

}

package ca.syberia.util;

import java.util.zip.CRC32;

/**
 * Helpers for common problems when working with byte arrays.
 */
public class ByteArrayHelper
{
	private static final char[] hexDigitArray = "0123456789abcdef".toCharArray();

	private ByteArrayHelper()
	{
	}

	public static char[] gethexDigitArray()
	{
		return hexDigitArray;
	}

	/**
	 * The standard CRC-32 of the bytes, in the low 32 bits of the result.
	 */
	public static long getCRC32( byte[] bytes )
	{
		CRC32 crc = new CRC32();
		crc.update( bytes );
		return crc.getValue();
	}

	/**
	 * Copies the bytes from start up to, not including, end.
	 */
	public static byte[] subByteArrayFromStartEnd( byte[] bytes, int start, int end )
	{
		return subByteArray( bytes, start, end - start );
	}

	public static byte[] subByteArray( byte[] bytes, int offset, int length )
	{
		byte[] sub = new byte[length];
		System.arraycopy( bytes, offset, sub, 0, length );
		return sub;
	}

	/**
	 * Length of the array less the pad bytes at its end.
	 */
	public static int unPaddedLength( byte[] bytes, byte padByte )
	{
		int length = bytes.length;
		while( length > 0 && bytes[length - 1] == padByte )
			length--;
		return length;
	}
}

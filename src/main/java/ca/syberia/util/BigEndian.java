package ca.syberia.util;

/**
 * Reads and writes big-endian values (most significant byte first) in byte arrays.
 */
public class BigEndian
{
	private BigEndian()
	{
	}

	public static int readInt( byte[] buf, int offset )
	{
		return ( buf[offset] << 24 ) | ( ( buf[offset + 1] & 0xff ) << 16 )
			| ( ( buf[offset + 2] & 0xff ) << 8 ) | ( buf[offset + 3] & 0xff );
	}

	public static void writeInt( byte[] buf, int offset, int value )
	{
		buf[offset] = (byte) ( value >> 24 );
		buf[offset + 1] = (byte) ( value >> 16 );
		buf[offset + 2] = (byte) ( value >> 8 );
		buf[offset + 3] = (byte) value;
	}

	public static double readDouble( byte[] buf, int offset )
	{
		long high = readInt( buf, offset );
		long low = readInt( buf, offset + 4 ) & 0xffffffffL;
		return Double.longBitsToDouble( ( high << 32 ) | low );
	}

	public static void writeDouble( byte[] buf, int offset, double value )
	{
		long bits = Double.doubleToLongBits( value );
		writeInt( buf, offset, (int) ( bits >> 32 ) );
		writeInt( buf, offset + 4, (int) bits );
	}

	/**
	 * Reads a field of size bytes, one character a byte, ending at the first zero byte.
	 */
	public static String readString( byte[] buf, int offset, int size )
	{
		StringBuffer sb = new StringBuffer();
		for( int i = 0; i < size && buf[offset + i] != 0; i++ )
			sb.append( (char) ( buf[offset + i] & 0xff ) );
		return sb.toString();
	}

	/**
	 * Writes the string into a field of size bytes, cut to fit and padded with zero bytes.
	 */
	public static void writeString( byte[] buf, int offset, String value, int size )
	{
		for( int i = 0; i < size; i++ )
			buf[offset + i] = ( i < value.length() ) ? (byte) value.charAt( i ) : 0;
	}
}

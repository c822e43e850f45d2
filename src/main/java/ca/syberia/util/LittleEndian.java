/*
 * Assembles and splits little-endian integers, floats and half-precision floats in byte arrays at
 * a given offset, relying on Java's own array index checks. Wider reads build on narrower ones:
 * readInt joins readUInt24 with the top byte, readUInt and readFloat reinterpret readInt, and
 * writeInt reuses writeInt24.
 */
package ca.syberia.util;

/**
 * Reads and writes little-endian values (least significant byte first) in byte arrays.
 */
public class LittleEndian
{
	private LittleEndian()
	{
	}

	public static short readShort( byte[] buf, int offset )
	{
		// The low byte is masked so that its sign does not spread, while the high byte's sign
		// gives the result's sign; bytes 34 F2 give 0xF234, which is -3532.
		return (short) ( ( buf[offset] & 0xff ) | ( buf[offset + 1] << 8 ) );
	}

	public static int readUShort( byte[] buf, int offset )
	{
		return readShort( buf, offset ) & 0xffff;
	}

	/**
	 * Sign-extended from 24 bits, so 0xFFFFFF gives -1.
	 */
	public static int readInt24( byte[] buf, int offset )
	{
		// Shifting the 24 bits to the top and then arithmetically back copies bit 23 into the top
		// byte.
		return ( readUInt24( buf, offset ) << 8 ) >> 8;
	}

	public static int readUInt24( byte[] buf, int offset )
	{
		return ( buf[offset] & 0xff ) | ( ( buf[offset + 1] & 0xff ) << 8 ) | ( ( buf[offset + 2] & 0xff ) << 16 );
	}

	public static int readInt( byte[] buf, int offset )
	{
		// The top byte is left unmasked because, shifted by 24, its sign lands on bit 31 and fills
		// nothing else.
		return readUInt24( buf, offset ) | ( buf[offset + 3] << 24 );
	}

	public static long readUInt( byte[] buf, int offset )
	{
		// Masking into a long gives 0 to 2^32-1, so bytes FF FF FF FF read as 4294967295.
		return readInt( buf, offset ) & 0xffffffffL;
	}

	public static float readFloat( byte[] buf, int offset )
	{
		return Float.intBitsToFloat( readInt( buf, offset ) );
	}

	/**
	 * A 16-bit IEEE half-precision float: sign bit, 5 exponent bits (bias 15), 10 fraction bits.
	 */
	public static float readFloat16( byte[] buf, int offset )
	{
		int bits = readUShort( buf, offset );
		int exponent = ( bits >> 10 ) & 0x1f;
		int fraction = bits & 0x3ff;
		float value;

		// Exponent 0 is zero or subnormal, the fraction times 2^-24; otherwise the hidden 1 (1024)
		// joins the fraction, so 0x3C00 has exponent 15 and gives 1024 * 2^-10 = 1.0.
		if( exponent == 0 )
			value = fraction * (float) Math.pow( 2, -24 );
		else if( exponent == 0x1f )
			value = ( fraction == 0 ) ? Float.POSITIVE_INFINITY : Float.NaN;
		else
			value = ( 1024 + fraction ) * (float) Math.pow( 2, exponent - 25 );

		return ( ( bits & 0x8000 ) != 0 ) ? -value : value;
	}

	public static void writeShort( byte[] buf, int offset, short value )
	{
		buf[offset] = (byte) value;
		buf[offset + 1] = (byte) ( value >> 8 );
	}

	public static void writeInt24( byte[] buf, int offset, int value )
	{
		buf[offset] = (byte) value;
		buf[offset + 1] = (byte) ( value >> 8 );
		buf[offset + 2] = (byte) ( value >> 16 );
	}

	public static void writeInt( byte[] buf, int offset, int value )
	{
		writeInt24( buf, offset, value );
		buf[offset + 3] = (byte) ( value >> 24 );
	}
}

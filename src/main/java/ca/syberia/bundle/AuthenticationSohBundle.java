/*
 * Decodes an authentication state-of-health record. Getters read fixed offsets of the inherited
 * guts bytes, and getCsvData joins the values after the date string in the same order that
 * getReadingHeaderByIndex names the columns. The constructors tag the bundle with type 40. The two
 * createBundle methods let a caller holding one instance make another of this type, either empty
 * or over raw bytes at an offset.
 */
package ca.syberia.bundle;

import ca.syberia.util.Format;
import ca.syberia.util.LittleEndian;

/**
 * Packet authentication counts. Bytes: key id at 5 (int), authenticated packets at 9 and failed
 * packets at 12 (unsigned 24-bit), unsigned packets at 15 (unsigned short).
 */
public class AuthenticationSohBundle
	extends SohBundle
{
	public final static int BUNDLE_TYPE = 40;

	static final int OFFSET_TO_KEYID = 5;		// int
	static final int OFFSET_TO_GOODPKT = 9;		// unsigned 24-bit
	/**
	 * The 24-bit good count spans bytes 9 to 11, so the bad count starts right after it at 12, and
	 * the unsigned count starts at 15, which is 12 + 3.
	 */
	static final int OFFSET_TO_BADPKT = 12;		// unsigned 24-bit
	static final int OFFSET_TO_UNSIGNED = 15;	// unsigned short

	private static final int NUMBER_OF_COLUMNS = 6;
	public static final int TIME_IN_SECONDS_COL = 0;
	public static final int FORMATTED_TIME_COL = 1;
	public static final int KEY_ID_COL = 2;
	public static final int GOOD_PACKETS_COL = 3;
	public static final int BAD_PACKETS_COL = 4;
	public static final int UNSIGNED_PACKETS_COL = 5;

	public AuthenticationSohBundle()
	{
		super(BUNDLE_TYPE);
	}

	public AuthenticationSohBundle( byte[] raw, int offset )
	{
		super( raw, offset, BUNDLE_TYPE );
	}

	public SohBundle createBundle()
	{
		return new AuthenticationSohBundle();
	}

	public int getKeyId() { return LittleEndian.readInt( guts, OFFSET_TO_KEYID ); }

	public int getGoodPackets() { return LittleEndian.readUInt24( guts, OFFSET_TO_GOODPKT ); }

	public int getBadPackets() { return LittleEndian.readUInt24( guts, OFFSET_TO_BADPKT ); }

	public int getUnsignedPackets() { return LittleEndian.readUShort( guts, OFFSET_TO_UNSIGNED ); }

	public SohBundle createBundle(byte[] raw, int offset)
	{
		return new AuthenticationSohBundle(raw, offset);
	}

	public String getCsvName() { return "aus"; }

	public String getCsvTitle() { return "Authentication SOH for Instrument: "; }

	public String getCsvData()
	{
		StringBuffer sb = new StringBuffer( getCsvDateString() );
		// Width 11 fits any int key id, since -2147483648 has eleven characters.
		Format f = new Format("%11d");

		sb.append( "," + f.form(getKeyId()));
		// Width 8 fits the largest 24-bit count, 16777215, and also any unsigned short.
		f = new Format("%8d");
		sb.append( "," + f.form(getGoodPackets()));
		sb.append( "," + f.form(getBadPackets()));
		sb.append( "," + f.form(getUnsignedPackets()));

		return sb.toString();
	}

	public String getReadingHeaderByIndex( int index )
	{
		switch (index)
		{
			case TIME_IN_SECONDS_COL: return "Time(longsecs)";
			case FORMATTED_TIME_COL: return "Time(date-time)";
			case KEY_ID_COL: return "KeyId";
			case GOOD_PACKETS_COL: return "AuthenticatedPackets";
			case BAD_PACKETS_COL: return "FailedPackets";
			case UNSIGNED_PACKETS_COL: return "UnsignedPackets";
		}
		// Any index outside 0 to 5 gets an empty header.
		return "";
	}

	public int getColumnCount() { return NUMBER_OF_COLUMNS; }
}

package ca.syberia.bundle;

import ca.syberia.util.Format;
import ca.syberia.util.LittleEndian;

/**
 * Link state of one of the four RM3 radio receivers, each saved to its own file, rx1 to rx4.
 * Bytes: receiver number 1 to 4 at 5 and link status at 6 (unsigned char), good packets at 7 and
 * bad packets at 10 (unsigned 24-bit), retransmit requests at 13 (unsigned short) and the signal
 * level in dBm at 15 (short).
 */
public class RM3RxBundle
	extends SohBundle
{
	public final static int BUNDLE_TYPE = 17;

	static final int OFFSET_TO_RECEIVER = 5;	// unsigned char
	static final int OFFSET_TO_STATUS = 6;		// unsigned char
	static final int OFFSET_TO_GOODPKT = 7;		// unsigned 24-bit
	static final int OFFSET_TO_BADPKT = 10;		// unsigned 24-bit
	static final int OFFSET_TO_RETX = 13;		// unsigned short
	static final int OFFSET_TO_LEVEL = 15;		// short

	private static final int NUMBER_OF_COLUMNS = 7;
	public static final int TIME_IN_SECONDS_COL = 0;
	public static final int FORMATTED_TIME_COL = 1;
	public static final int STATUS_COL = 2;
	public static final int GOOD_PACKETS_COL = 3;
	public static final int BAD_PACKETS_COL = 4;
	public static final int RETX_COL = 5;
	public static final int LEVEL_COL = 6;

	public RM3RxBundle()
	{
		super(BUNDLE_TYPE);
	}

	public RM3RxBundle( byte[] raw, int offset )
	{
		super( raw, offset, BUNDLE_TYPE );
	}

	public SohBundle createBundle()
	{
		return new RM3RxBundle();
	}

	public int getReceiver() { return guts[OFFSET_TO_RECEIVER] & 0xff; }

	public int getStatus() { return guts[OFFSET_TO_STATUS] & 0xff; }

	public int getGoodPackets() { return LittleEndian.readUInt24( guts, OFFSET_TO_GOODPKT ); }

	public int getBadPackets() { return LittleEndian.readUInt24( guts, OFFSET_TO_BADPKT ); }

	public int getReTxRequests() { return LittleEndian.readUShort( guts, OFFSET_TO_RETX ); }

	public int getSignalLevel() { return LittleEndian.readShort( guts, OFFSET_TO_LEVEL ); }

	public SohBundle createBundle(byte[] raw, int offset)
	{
		return new RM3RxBundle(raw, offset);
	}

	public String getCsvName() { return "rx" + getReceiver(); }

	public String getCsvTitle() { return "RM3 receiver " + getReceiver() + " for Instrument: "; }

	public String getCsvData()
	{
		StringBuffer sb = new StringBuffer( getCsvDateString() );
		Format f = new Format("%3d");

		sb.append( "," + f.form(getStatus()));
		f = new Format("%8d");
		sb.append( "," + f.form(getGoodPackets()));
		sb.append( "," + f.form(getBadPackets()));
		sb.append( "," + f.form(getReTxRequests()));
		sb.append( "," + f.form(getSignalLevel()));

		return sb.toString();
	}

	public String getReadingHeaderByIndex( int index )
	{
		switch (index)
		{
			case TIME_IN_SECONDS_COL: return "Time(longsecs)";
			case FORMATTED_TIME_COL: return "Time(date-time)";
			case STATUS_COL: return "Status";
			case GOOD_PACKETS_COL: return "GoodPackets";
			case BAD_PACKETS_COL: return "BadPackets";
			case RETX_COL: return "ReTxRequests";
			case LEVEL_COL: return "SignalLevel(dBm)";
		}
		return "";
	}

	public int getColumnCount() { return NUMBER_OF_COLUMNS; }
}

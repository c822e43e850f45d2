/*
 * Decodes one transmitter slot's packet error counts from guts for SohDataSaver, which writes the
 * title and the headers once a file and then one getCsvData row a bundle. The column constants,
 * NUMBER_OF_COLUMNS and the appends in getCsvData must agree. getTxIp hands the raw slot id to the
 * SlotBundle method getSlotIdName for its text form.
 */
package ca.syberia.bundle;

import ca.syberia.util.Format;
import ca.syberia.util.LittleEndian;

/**
 * Packet error counts of one VSat transmitter slot. Layout: slot id (the transmitter IP, its four
 * bytes in address order) at 5, bad packets (int) at 9, good packets (int) at 13.
 */
public class TxSlotErrorBundle
	extends SlotBundle
{
	public final static int BUNDLE_TYPE = 29;

	/**
	 * Read with LittleEndian.readInt, so byte 5 lands in the low 8 bits of the id that
	 * getSlotIdName receives.
	 */
	static final int OFFSET_TO_IP = 5;		// int
	static final int OFFSET_TO_BADPKT = 9;		// int
	static final int OFFSET_TO_GOODPKT = 13;	// int

	private static final int NUMBER_OF_COLUMNS = 5;
	public static final int TIME_IN_SECONDS_COL = 0;
	public static final int FORMATTED_TIME_COL = 1;
	public static final int TRANS_IP_COL = 2;
	public static final int BAD_PACKETS_COL = 3;
	public static final int GOOD_PACKETS_COL = 4;

	public TxSlotErrorBundle()
	{
		super(BUNDLE_TYPE);
	}

	public TxSlotErrorBundle( byte[] raw, int offset )
	{
		super( raw, offset, BUNDLE_TYPE );
	}

	public SohBundle createBundle()
	{
		return new TxSlotErrorBundle();
	}

	public String getTxIp() { return getSlotIdName( LittleEndian.readInt( guts, OFFSET_TO_IP ) ); }

	/**
	 * readInt is signed, so the counts range from -2^31 to 2^31-1; bytes FF FF FF FF read as -1.
	 */
	public int getBadPackets() { return LittleEndian.readInt( guts, OFFSET_TO_BADPKT ); }

	public int getGoodPackets() { return LittleEndian.readInt( guts, OFFSET_TO_GOODPKT ); }

	public SohBundle createBundle(byte[] raw, int offset)
	{
		return new TxSlotErrorBundle(raw, offset);
	}

	public String getCsvName() { return "tse"; }

	public String getCsvTitle() { return "VSat: Transmitter slot errors for Instrument: "; }

	public String getCsvData()
	{
		StringBuffer sb = new StringBuffer( getCsvDateString() );
		// %15s right-aligns the id text in at least 15 characters; longer text is kept whole.
		Format f = new Format("%15s");

		sb.append( "," + f.form(getTxIp()) );
		// One %10d format serves both counts.
		f = new Format("%10d");
		sb.append( "," + f.form(getBadPackets()) );
		sb.append( "," + f.form(getGoodPackets()) );

		return sb.toString();
	}

	public String getReadingHeaderByIndex( int index )
	{
		switch (index)
		{
			case TIME_IN_SECONDS_COL: return "Time(longsecs)";
			case FORMATTED_TIME_COL: return "Time(date-time)";
			case TRANS_IP_COL: return "TransmitterIP";
			case BAD_PACKETS_COL: return "BadPackets";
			case GOOD_PACKETS_COL: return "GoodPackets";
		}
		// An index outside 0 to 4 gets an empty header.
		return "";
	}

	public int getColumnCount() { return NUMBER_OF_COLUMNS; }
}

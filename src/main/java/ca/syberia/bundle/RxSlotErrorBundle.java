/*
 * Decodes one VSat receiver slot's packet error bundle and writes it as a five-column CSV line:
 * the two time columns, the instrument, then the bad and good packet counts. Each getter reads
 * guts afresh on every call, and getReadingHeaderByIndex and getColumnCount describe the same
 * columns by the *_COL indices.
 */
package ca.syberia.bundle;

import ca.syberia.packet.Instrument;
import ca.syberia.util.Format;
import ca.syberia.util.LittleEndian;

/**
 * Packet error counts of one VSat receiver slot. Layout: instrument id (unsigned short) at 5,
 * bytes 7 and 8 unused, bad packets (int) at 9, good packets (int) at 13.
 */
public class RxSlotErrorBundle
	extends SohBundle
{
	public final static int BUNDLE_TYPE = 30;

	static final int OFFSET_TO_INSTRID = 5;		// unsigned short
	static final int OFFSET_TO_BADPKT = 9;		// int
	static final int OFFSET_TO_GOODPKT = 13;	// int

	private static final int NUMBER_OF_COLUMNS = 5;
	public static final int TIME_IN_SECONDS_COL = 0;
	public static final int FORMATTED_TIME_COL = 1;
	public static final int INSTRUMENT_COL = 2;
	public static final int BAD_PACKETS_COL = 3;
	public static final int GOOD_PACKETS_COL = 4;

	public RxSlotErrorBundle()
	{
		super(BUNDLE_TYPE);
	}

	public RxSlotErrorBundle( byte[] raw, int offset )
	{
		super( raw, offset, BUNDLE_TYPE );
	}

	public SohBundle createBundle()
	{
		return new RxSlotErrorBundle();
	}

	/**
	 * Unsigned, 0 to 65535; a raw 0xFFFF gives 65535 rather than -1.
	 */
	public int getInstrumentId() { return LittleEndian.readUShort( guts, OFFSET_TO_INSTRID ); }

	public int getBadPackets() { return LittleEndian.readInt( guts, OFFSET_TO_BADPKT ); }

	public int getGoodPackets() { return LittleEndian.readInt( guts, OFFSET_TO_GOODPKT ); }

	public SohBundle createBundle(byte[] raw, int offset)
	{
		return new RxSlotErrorBundle(raw, offset);
	}

	public String getCsvName() { return "rse"; }

	public String getCsvTitle() { return "VSat: Receiver slot errors for Instrument: "; }

	public String getCsvData()
	{
		StringBuffer sb = new StringBuffer( getCsvDateString() );
		// The instrument column holds the name Instrument.getNameOf gives for the id, padded to
		// width 8, not the number itself.
		Format f = new Format("%8s");

		sb.append( "," + f.form(Instrument.getNameOf(getInstrumentId())) );
		// Replacing the format here leaves the instrument column at %8s and gives both counts
		// %10d.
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
			case INSTRUMENT_COL: return "InstrumentId";
			case BAD_PACKETS_COL: return "BadPackets";
			case GOOD_PACKETS_COL: return "GoodPackets";
		}
		return "";
	}

	public int getColumnCount() { return NUMBER_OF_COLUMNS; }
}

/*
 * Decodes a VSat burst-count record for one instrument from the inherited guts bytes. It formats
 * the values as a CSV row whose fields follow the *_COL order used by getReadingHeaderByIndex. The
 * constructors tag the bundle with type 34. The createBundle pair builds fresh instances of the
 * same type, either empty or over raw bytes at an offset.
 */
package ca.syberia.bundle;

import ca.syberia.packet.Instrument;
import ca.syberia.util.Format;
import ca.syberia.util.LittleEndian;

/**
 * VSat burst counts of one instrument. Layout: instrument id (unsigned short) at 5, slot state
 * (unsigned char) at 7, burst state (unsigned char) at 8, good bursts (int) at 9, bad bursts
 * (int) at 13.
 */
public class BurstBundle
	extends SohBundle
{
	public final static int BUNDLE_TYPE = 34;

	static final int OFFSET_TO_INSTRID = 5;		// unsigned short
	static final int OFFSET_TO_SLOTSTATE = 7;	// unsigned char
	static final int OFFSET_TO_BURSTSTATE = 8;	// unsigned char
	static final int OFFSET_TO_GOODBURSTS = 9;	// int
	static final int OFFSET_TO_BADBURSTS = 13;	// int

	private static final int NUMBER_OF_COLUMNS = 7;
	public static final int TIME_IN_SECONDS_COL = 0;
	public static final int FORMATTED_TIME_COL = 1;
	public static final int INSTRUMENT_COL = 2;
	public static final int SLOT_STATE_COL = 3;
	public static final int BURST_STATE_COL = 4;
	public static final int GOOD_BURSTS_COL = 5;
	public static final int BAD_BURSTS_COL = 6;

	public BurstBundle()
	{
		super(BUNDLE_TYPE);
	}

	public BurstBundle( byte[] raw, int offset )
	{
		super( raw, offset, BUNDLE_TYPE );
	}

	public SohBundle createBundle()
	{
		return new BurstBundle();
	}

	public int getInstrumentId() { return LittleEndian.readUShort( guts, OFFSET_TO_INSTRID ); }

	/**
	 * Masking with 0xff turns the signed Java byte into 0 to 255, so a raw 0xC8 reads as 200, not
	 * -56.
	 */
	public int getSlotState() { return guts[OFFSET_TO_SLOTSTATE] & 0xff; }

	public int getBurstState() { return guts[OFFSET_TO_BURSTSTATE] & 0xff; }

	public int getGoodBursts() { return LittleEndian.readInt( guts, OFFSET_TO_GOODBURSTS ); }

	public int getBadBursts() { return LittleEndian.readInt( guts, OFFSET_TO_BADBURSTS ); }

	public SohBundle createBundle(byte[] raw, int offset)
	{
		return new BurstBundle(raw, offset);
	}

	public String getCsvName() { return "bxb"; }

	public String getCsvTitle() { return "VSat: Bursts for Instrument: "; }

	public String getCsvData()
	{
		StringBuffer sb = new StringBuffer( getCsvDateString() );
		Format f = new Format("%8s");

		// The instrument column shows the name Instrument.getNameOf returns for the id, not the
		// number itself, padded to 8.
		sb.append( "," + f.form(Instrument.getNameOf(getInstrumentId())) );
		// Slot and burst states are single bytes of at most 255, three digits, which fits in width
		// 4.
		f = new Format("%4d");
		sb.append( "," + f.form(getSlotState()) );
		sb.append( "," + f.form(getBurstState()) );
		// Width 10 holds any non-negative int count up to 2147483647.
		f = new Format("%10d");
		sb.append( "," + f.form(getGoodBursts()) );
		sb.append( "," + f.form(getBadBursts()) );

		return sb.toString();
	}

	public String getReadingHeaderByIndex( int index )
	{
		switch (index)
		{
			case TIME_IN_SECONDS_COL: return "Time(longsecs)";
			case FORMATTED_TIME_COL: return "Time(date-time)";
			case INSTRUMENT_COL: return "InstrumentId";
			case SLOT_STATE_COL: return "SlotState";
			case BURST_STATE_COL: return "BurstState";
			case GOOD_BURSTS_COL: return "GoodBursts";
			case BAD_BURSTS_COL: return "BadBursts";
		}
		// Indexes outside 0 to 6 get an empty header.
		return "";
	}

	public int getColumnCount() { return NUMBER_OF_COLUMNS; }
}

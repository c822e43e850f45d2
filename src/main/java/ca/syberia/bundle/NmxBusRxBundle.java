/*
 * Decodes four NMX bus receive counters and writes them after the date as one CSV row. The
 * constructors and the two createBundle methods produce instances of this class, either empty or
 * parsed from raw at offset. The getters read the fields and getCsvData prints them in layout
 * order. The header and column-count methods name the same six columns.
 */
package ca.syberia.bundle;

import ca.syberia.util.Format;
import ca.syberia.util.LittleEndian;

/**
 * Receive counts of the NMX bus port, four unsigned 24-bit little-endian values: packets
 * received at 5, CRC errors at 8, framing errors at 11 and overruns at 14.
 */
public class NmxBusRxBundle
	extends SohBundle
{
	public final static int BUNDLE_TYPE = 46;

	/**
	 * Each counter is three bytes wide, so the fields run 5 to 7, 8 to 10, 11 to 13 and 14 to 16,
	 * leaving no unused byte before the end.
	 */
	static final int OFFSET_TO_PACKETS = 5;	// unsigned 24-bit
	static final int OFFSET_TO_CRCERRORS = 8;	// unsigned 24-bit
	static final int OFFSET_TO_FRAMEERRORS = 11;	// unsigned 24-bit
	static final int OFFSET_TO_OVERRUNS = 14;	// unsigned 24-bit

	private static final int NUMBER_OF_COLUMNS = 6;
	public static final int TIME_IN_SECONDS_COL = 0;
	public static final int FORMATTED_TIME_COL = 1;
	public static final int PACKETS_COL = 2;
	public static final int CRC_ERRORS_COL = 3;
	public static final int FRAME_ERRORS_COL = 4;
	public static final int OVERRUNS_COL = 5;

	public NmxBusRxBundle()
	{
		super(BUNDLE_TYPE);
	}

	public NmxBusRxBundle( byte[] raw, int offset )
	{
		super( raw, offset, BUNDLE_TYPE );
	}

	public SohBundle createBundle()
	{
		return new NmxBusRxBundle();
	}

	public int getPackets() { return LittleEndian.readUInt24( guts, OFFSET_TO_PACKETS ); }

	public int getCrcErrors() { return LittleEndian.readUInt24( guts, OFFSET_TO_CRCERRORS ); }

	public int getFrameErrors() { return LittleEndian.readUInt24( guts, OFFSET_TO_FRAMEERRORS ); }

	public int getOverruns() { return LittleEndian.readUInt24( guts, OFFSET_TO_OVERRUNS ); }

	public SohBundle createBundle(byte[] raw, int offset)
	{
		return new NmxBusRxBundle(raw, offset);
	}

	public String getCsvName() { return "nbx"; }

	public String getCsvTitle() { return "NMX bus receive for Instrument: "; }

	public String getCsvData()
	{
		StringBuffer sb = new StringBuffer( getCsvDateString() );
		// An unsigned 24-bit count is at most 16777215, eight digits, so width 9 holds every value
		// and one Format serves all four columns.
		Format f = new Format("%9d");
		sb.append( "," + f.form(getPackets()) );
		sb.append( "," + f.form(getCrcErrors()) );
		sb.append( "," + f.form(getFrameErrors()) );
		sb.append( "," + f.form(getOverruns()) );
		return sb.toString();
	}

	public String getReadingHeaderByIndex( int index )
	{
		switch (index)
		{
			case TIME_IN_SECONDS_COL: return "Time(longsecs)";
			case FORMATTED_TIME_COL: return "Time(date-time)";
			case PACKETS_COL: return "PacketsReceived";
			case CRC_ERRORS_COL: return "CrcErrors";
			case FRAME_ERRORS_COL: return "FramingErrors";
			case OVERRUNS_COL: return "Overruns";
		}
		return "";
	}

	public int getColumnCount() { return NUMBER_OF_COLUMNS; }
}

/*
 * Decodes the NMX bus transmit counters (bytes and packets sent, retries and drops) and writes
 * them after the date as one CSV row. Instances come from the constructors or from the two
 * createBundle methods, built either empty or from raw at offset. getCsvData prints the getters in
 * layout order, and the header and column-count methods describe the same six columns.
 */
package ca.syberia.bundle;

import ca.syberia.util.Format;
import ca.syberia.util.LittleEndian;

/**
 * Transmit counts of the NMX bus port: bytes sent at 5 (little-endian int), packets sent at 9
 * and retries at 12 (unsigned 24-bit) and packets dropped at 15 (unsigned short).
 */
public class NmxBusTxBundle
	extends SohBundle
{
	public final static int BUNDLE_TYPE = 47;

	/**
	 * The field widths are 4, 3, 3 and 2 bytes, so they fill bytes 5 to 16 exactly: 5 to 8, 9 to
	 * 11, 12 to 14 and 15 to 16.
	 */
	static final int OFFSET_TO_BYTES = 5;	// int
	static final int OFFSET_TO_PACKETS = 9;	// unsigned 24-bit
	static final int OFFSET_TO_RETRIES = 12;	// unsigned 24-bit
	static final int OFFSET_TO_DROPPED = 15;	// unsigned short

	private static final int NUMBER_OF_COLUMNS = 6;
	public static final int TIME_IN_SECONDS_COL = 0;
	public static final int FORMATTED_TIME_COL = 1;
	public static final int BYTES_COL = 2;
	public static final int PACKETS_COL = 3;
	public static final int RETRIES_COL = 4;
	public static final int DROPPED_COL = 5;

	public NmxBusTxBundle()
	{
		super(BUNDLE_TYPE);
	}

	public NmxBusTxBundle( byte[] raw, int offset )
	{
		super( raw, offset, BUNDLE_TYPE );
	}

	public SohBundle createBundle()
	{
		return new NmxBusTxBundle();
	}

	public int getBytesSent() { return LittleEndian.readInt( guts, OFFSET_TO_BYTES ); }

	public int getPacketsSent() { return LittleEndian.readUInt24( guts, OFFSET_TO_PACKETS ); }

	public int getRetries() { return LittleEndian.readUInt24( guts, OFFSET_TO_RETRIES ); }

	public int getDropped() { return LittleEndian.readUShort( guts, OFFSET_TO_DROPPED ); }

	public SohBundle createBundle(byte[] raw, int offset)
	{
		return new NmxBusTxBundle(raw, offset);
	}

	public String getCsvName() { return "nbt"; }

	public String getCsvTitle() { return "NMX bus transmit for Instrument: "; }

	public String getCsvData()
	{
		StringBuffer sb = new StringBuffer( getCsvDateString() );
		// The widths follow each field's range. An int needs up to 11 characters with its sign, as
		// in -2147483648; a 24-bit count needs at most eight digits; an unsigned short needs at
		// most five, as in 65535.
		Format f = new Format("%11d");
		sb.append( "," + f.form(getBytesSent()) );
		f = new Format("%9d");
		sb.append( "," + f.form(getPacketsSent()) );
		sb.append( "," + f.form(getRetries()) );
		f = new Format("%6d");
		sb.append( "," + f.form(getDropped()) );
		return sb.toString();
	}

	public String getReadingHeaderByIndex( int index )
	{
		switch (index)
		{
			case TIME_IN_SECONDS_COL: return "Time(longsecs)";
			case FORMATTED_TIME_COL: return "Time(date-time)";
			case BYTES_COL: return "BytesSent";
			case PACKETS_COL: return "PacketsSent";
			case RETRIES_COL: return "Retries";
			case DROPPED_COL: return "Dropped";
		}
		return "";
	}

	public int getColumnCount() { return NUMBER_OF_COLUMNS; }
}

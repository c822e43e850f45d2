package ca.syberia.bundle;

import ca.syberia.packet.Instrument;
import ca.syberia.util.Format;
import ca.syberia.util.LittleEndian;

/**
 * Requests made to one device on the NMX bus. The device's instrument id at 5 is an unsigned
 * short, the requests at 7 and the responses at 10 are unsigned 24-bit values and the timeouts
 * at 13 an unsigned short. Bytes 15 and 16 are unused.
 */
public class NmxBusRequestBundle
	extends SohBundle
{
	public final static int BUNDLE_TYPE = 45;

	static final int OFFSET_TO_DEVICE = 5;	// unsigned short, instrument id
	static final int OFFSET_TO_REQUESTS = 7;	// unsigned 24-bit
	static final int OFFSET_TO_RESPONSES = 10;	// unsigned 24-bit
	static final int OFFSET_TO_TIMEOUTS = 13;	// unsigned short

	private static final int NUMBER_OF_COLUMNS = 6;
	public static final int TIME_IN_SECONDS_COL = 0;
	public static final int FORMATTED_TIME_COL = 1;
	public static final int DEVICE_COL = 2;
	public static final int REQUESTS_COL = 3;
	public static final int RESPONSES_COL = 4;
	public static final int TIMEOUTS_COL = 5;

	public NmxBusRequestBundle()
	{
		super(BUNDLE_TYPE);
	}

	public NmxBusRequestBundle( byte[] raw, int offset )
	{
		super( raw, offset, BUNDLE_TYPE );
	}

	public SohBundle createBundle()
	{
		return new NmxBusRequestBundle();
	}

	public String getDevice() { return Instrument.getNameOf( LittleEndian.readUShort( guts, OFFSET_TO_DEVICE ) ); }

	public int getRequests() { return LittleEndian.readUInt24( guts, OFFSET_TO_REQUESTS ); }

	public int getResponses() { return LittleEndian.readUInt24( guts, OFFSET_TO_RESPONSES ); }

	public int getTimeouts() { return LittleEndian.readUShort( guts, OFFSET_TO_TIMEOUTS ); }

	public SohBundle createBundle(byte[] raw, int offset)
	{
		return new NmxBusRequestBundle(raw, offset);
	}

	public String getCsvName() { return "nbr"; }

	public String getCsvTitle() { return "NMX bus requests for Instrument: "; }

	public String getCsvData()
	{
		StringBuffer sb = new StringBuffer( getCsvDateString() );
		Format f = new Format("%8s");
		sb.append( "," + f.form(getDevice()) );
		f = new Format("%9d");
		sb.append( "," + f.form(getRequests()) );
		sb.append( "," + f.form(getResponses()) );
		f = new Format("%6d");
		sb.append( "," + f.form(getTimeouts()) );
		return sb.toString();
	}

	public String getReadingHeaderByIndex( int index )
	{
		switch (index)
		{
			case TIME_IN_SECONDS_COL: return "Time(longsecs)";
			case FORMATTED_TIME_COL: return "Time(date-time)";
			case DEVICE_COL: return "Device";
			case REQUESTS_COL: return "Requests";
			case RESPONSES_COL: return "Responses";
			case TIMEOUTS_COL: return "Timeouts";
		}
		return "";
	}

	public int getColumnCount() { return NUMBER_OF_COLUMNS; }
}

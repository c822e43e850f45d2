/*
 * Decodes a list of six bus instrument ids and writes each one as an instrument name after the
 * date in one CSV row. getDeviceId reads any slot by index, and getCsvData walks slots 0 to 5
 * through Instrument.getNameOf. The header method names the same eight columns: two time columns,
 * then one per device.
 */
package ca.syberia.bundle;

import ca.syberia.packet.Instrument;
import ca.syberia.util.Format;
import ca.syberia.util.LittleEndian;

/**
 * Instruments on the bus. Layout: six instrument ids (unsigned short) at 5, 7, 9, 11, 13 and 15.
 */
public class NmxBusDeviceListBundle
	extends SohBundle
{
	public final static int BUNDLE_TYPE = 48;

	static final int OFFSET_TO_DEVICES = 5;		// 6 unsigned shorts
	static final int NUMBER_OF_DEVICES = 6;

	private static final int NUMBER_OF_COLUMNS = 8;
	public static final int TIME_IN_SECONDS_COL = 0;
	public static final int FORMATTED_TIME_COL = 1;
	public static final int DEVICE1_COL = 2;
	public static final int DEVICE2_COL = 3;
	public static final int DEVICE3_COL = 4;
	public static final int DEVICE4_COL = 5;
	public static final int DEVICE5_COL = 6;
	public static final int DEVICE6_COL = 7;

	public NmxBusDeviceListBundle()
	{
		super(BUNDLE_TYPE);
	}

	public NmxBusDeviceListBundle( byte[] raw, int offset )
	{
		super( raw, offset, BUNDLE_TYPE );
	}

	public SohBundle createBundle()
	{
		return new NmxBusDeviceListBundle();
	}

	/**
	 * Slot i sits at 5 + 2 * i, so slot 0 spans bytes 5 and 6 and slot 5 spans bytes 15 and 16.
	 * Callers keep i in 0 to 5, as getCsvData does.
	 */
	public int getDeviceId( int i ) { return LittleEndian.readUShort( guts, OFFSET_TO_DEVICES + 2 * i ); }

	public SohBundle createBundle(byte[] raw, int offset)
	{
		return new NmxBusDeviceListBundle(raw, offset);
	}

	public String getCsvName() { return "nbd"; }

	public String getCsvTitle() { return "Bus device list for Instrument: "; }

	public String getCsvData()
	{
		StringBuffer sb = new StringBuffer( getCsvDateString() );
		Format f = new Format("%8s");

		// Ids are turned into names here, so the CSV holds names rather than the raw numbers that
		// getDeviceId returns.
		for (int i = 0; i < NUMBER_OF_DEVICES; i++)
			sb.append( "," + f.form(Instrument.getNameOf(getDeviceId(i))) );

		return sb.toString();
	}

	public String getReadingHeaderByIndex( int index )
	{
		switch (index)
		{
			case TIME_IN_SECONDS_COL: return "Time(longsecs)";
			case FORMATTED_TIME_COL: return "Time(date-time)";
			case DEVICE1_COL: return "Device1";
			case DEVICE2_COL: return "Device2";
			case DEVICE3_COL: return "Device3";
			case DEVICE4_COL: return "Device4";
			case DEVICE5_COL: return "Device5";
			case DEVICE6_COL: return "Device6";
		}
		return "";
	}

	public int getColumnCount() { return NUMBER_OF_COLUMNS; }
}

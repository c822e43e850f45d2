package ca.syberia.bundle;

import ca.syberia.util.Format;
import ca.syberia.util.LittleEndian;

/**
 * Satellite summary of the GPS receiver's 6 channels: the number of visible satellites at 5
 * (unsigned char), the PRN of channels 1 to 6 at 6 to 11 (unsigned char each), their signal
 * levels at 12 to 14 (4 bits each, channel 1 in the low nibble of 12) and their states at 15
 * (unsigned short, 2 bits each, channel 1 in bits 0-1: 0 idle, 1 searching, 2 tracking, 3 used in
 * the solution; bits 12-15 unused).
 */
public class RockwellGpsSatelliteBundle
	extends SohBundle
{
	public final static int BUNDLE_TYPE = 14;

	static final int OFFSET_TO_VISIBLE = 5;	// unsigned char
	static final int OFFSET_TO_PRN = 6;	// 6 unsigned chars
	static final int OFFSET_TO_SIGNAL = 12;	// 6 nibbles
	static final int OFFSET_TO_STATE = 15;	// unsigned short

	/**
	 * The visible count, then three columns a channel from PRN_COL on: PRN, signal and state.
	 */
	private static final int NUMBER_OF_COLUMNS = 21;
	public static final int TIME_IN_SECONDS_COL = 0;
	public static final int FORMATTED_TIME_COL = 1;
	public static final int VISIBLE_COL = 2;
	public static final int PRN_COL = 3;
	public static final int SIGNAL_COL = 4;
	public static final int STATE_COL = 5;

	public RockwellGpsSatelliteBundle()
	{
		super(BUNDLE_TYPE);
	}

	public RockwellGpsSatelliteBundle( byte[] raw, int offset )
	{
		super( raw, offset, BUNDLE_TYPE );
	}

	public SohBundle createBundle()
	{
		return new RockwellGpsSatelliteBundle();
	}

	public int getVisibleCount() { return guts[OFFSET_TO_VISIBLE] & 0xff; }

	/**
	 * channel counts from 0 to 5 in these three getters.
	 */
	public int getPrn( int channel ) { return guts[OFFSET_TO_PRN + channel] & 0xff; }

	public int getSignal( int channel ) { return guts[OFFSET_TO_SIGNAL + channel / 2] >> channel % 2 * 4 & 0x0f; }

	public int getState( int channel ) { return LittleEndian.readUShort( guts, OFFSET_TO_STATE ) >> channel * 2 & 0x03; }

	public SohBundle createBundle(byte[] raw, int offset)
	{
		return new RockwellGpsSatelliteBundle(raw, offset);
	}

	public String getCsvName() { return "gst"; }

	public String getCsvTitle() { return "GPS satellites for Instrument: "; }

	/**
	 * The date, the visible count padded to 3, then PRN, signal and state of each channel.
	 */
	public String getCsvData()
	{
		StringBuffer sb = new StringBuffer( getCsvDateString() );
		Format f = new Format("%3d");

		sb.append( "," + f.form(getVisibleCount()) );
		for (int channel = 0; channel < (NUMBER_OF_COLUMNS - PRN_COL) / 3; channel++)
		{
			sb.append( "," + f.form(getPrn(channel)) );
			sb.append( "," + f.form(getSignal(channel)) );
			sb.append( "," + f.form(getState(channel)) );
		}

		return sb.toString();
	}

	/**
	 * Channel columns repeat PRN_COL, SIGNAL_COL and STATE_COL every 3 columns, numbered from 1.
	 */
	public String getReadingHeaderByIndex( int index )
	{
		int channel = (index - PRN_COL) / 3 + 1;
		if (index >= PRN_COL && index < NUMBER_OF_COLUMNS)
			index = PRN_COL + (index - PRN_COL) % 3;
		switch (index)
		{
			case TIME_IN_SECONDS_COL: return "Time(longsecs)";
			case FORMATTED_TIME_COL: return "Time(date-time)";
			case VISIBLE_COL: return "#VisibleSatellites";
			case PRN_COL: return "PRN" + channel;
			case SIGNAL_COL: return "Signal" + channel;
			case STATE_COL: return "State" + channel;
		}
		return "";
	}

	public int getColumnCount() { return NUMBER_OF_COLUMNS; }
}

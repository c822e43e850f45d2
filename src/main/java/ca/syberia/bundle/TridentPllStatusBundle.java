/*
 * Decodes one PLL status bundle from the raw bytes in guts into a CSV row. SohDataSaver writes the
 * title and the headers from getReadingHeaderByIndex once a file, then one getCsvData row a
 * bundle, so the column constants, NUMBER_OF_COLUMNS and the values appended in getCsvData must
 * stay in step. The two constructors and the two createBundle methods give either an empty bundle
 * or one read from a buffer at an offset.
 */
package ca.syberia.bundle;

import ca.syberia.util.Format;
import ca.syberia.util.LittleEndian;

/**
 * PLL status. Layout: current state (unsigned char) at 5, DAC counts (signed 24-bit) at 6, time
 * error in microseconds (float) at 9, instrument temperature in degrees C (float) at 13.
 */
public class TridentPllStatusBundle
	extends SohBundle
{
	public final static int BUNDLE_TYPE = 49;

	static final int OFFSET_TO_STATE = 5;		// unsigned char
	/**
	 * Three bytes, 6 to 8, which is why the time error float starts at 9.
	 */
	static final int OFFSET_TO_DAC = 6;		// 24-bit int
	static final int OFFSET_TO_TIMEERR = 9;		// float
	static final int OFFSET_TO_TEMP = 13;		// float

	/**
	 * The two time columns come from getCsvDateString, followed by the four readings.
	 */
	private static final int NUMBER_OF_COLUMNS = 6;
	public static final int TIME_IN_SECONDS_COL = 0;
	public static final int FORMATTED_TIME_COL = 1;
	public static final int STATE_COL = 2;
	public static final int DAC_COUNTS_COL = 3;
	public static final int TIME_ERROR_COL = 4;
	public static final int TEMPERATURE_COL = 5;

	public TridentPllStatusBundle()
	{
		super(BUNDLE_TYPE);
	}

	public TridentPllStatusBundle( byte[] raw, int offset )
	{
		super( raw, offset, BUNDLE_TYPE );
	}

	public SohBundle createBundle()
	{
		return new TridentPllStatusBundle();
	}

	/**
	 * Masked to 0 to 255 because Java bytes are signed; a state byte of 0xC8 reads 200, not -56.
	 */
	public int getState() { return guts[OFFSET_TO_STATE] & 0xff; }

	public int getDacCounts() { return LittleEndian.readInt24( guts, OFFSET_TO_DAC ); }

	public float getTimeError() { return LittleEndian.readFloat( guts, OFFSET_TO_TIMEERR ); }

	public float getTemperature() { return LittleEndian.readFloat( guts, OFFSET_TO_TEMP ); }

	public SohBundle createBundle(byte[] raw, int offset)
	{
		return new TridentPllStatusBundle(raw, offset);
	}

	public String getCsvName() { return "tpl"; }

	public String getCsvTitle() { return "PLL status for Instrument: "; }

	public String getCsvData()
	{
		StringBuffer sb = new StringBuffer( getCsvDateString() );
		Format f = new Format("%4d");

		sb.append( "," + f.form(getState()) );
		f = new Format("%9d");
		sb.append( "," + f.form(getDacCounts()) );
		// One %14.4f format serves both floats, the time error and the temperature.
		f = new Format("%14.4f");
		sb.append( "," + f.form(getTimeError()) );
		sb.append( "," + f.form(getTemperature()) );

		return sb.toString();
	}

	public String getReadingHeaderByIndex( int index )
	{
		switch (index)
		{
			case TIME_IN_SECONDS_COL: return "Time(longsecs)";
			case FORMATTED_TIME_COL: return "Time(date-time)";
			case STATE_COL: return "CurrentState";
			case DAC_COUNTS_COL: return "DacCounts";
			case TIME_ERROR_COL: return "TimeError(us)";
			case TEMPERATURE_COL: return "InstrumentTemp(deg)";
		}
		// An index outside 0 to 5 gets an empty header rather than an exception.
		return "";
	}

	public int getColumnCount() { return NUMBER_OF_COLUMNS; }
}

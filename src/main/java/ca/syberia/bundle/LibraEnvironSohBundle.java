/*
 * Decodes a Libra environment record, type 32, whose three readings at offsets 5, 9 and 13 are
 * little-endian IEEE floats in the inherited guts bytes. It renders them as a CSV row after the
 * date, with matching column headers. The createBundle pair builds further instances of this type,
 * either empty or over raw bytes at an offset.
 */
package ca.syberia.bundle;

import ca.syberia.util.Format;
import ca.syberia.util.LittleEndian;

/**
 * Libra site environment: three little-endian IEEE floats, the enclosure temperature in degrees
 * C at 5, the relative humidity in percent at 9 and the air pressure in kPa at 13.
 */
public class LibraEnvironSohBundle
	extends SohBundle
{
	public final static int BUNDLE_TYPE = 32;

	static final int OFFSET_TO_TEMPERATURE = 5;	// float
	static final int OFFSET_TO_HUMIDITY = 9;	// float
	static final int OFFSET_TO_PRESSURE = 13;	// float

	private static final int NUMBER_OF_COLUMNS = 5;
	public static final int TIME_IN_SECONDS_COL = 0;
	public static final int FORMATTED_TIME_COL = 1;
	public static final int TEMPERATURE_COL = 2;
	public static final int HUMIDITY_COL = 3;
	public static final int PRESSURE_COL = 4;

	public LibraEnvironSohBundle()
	{
		super(BUNDLE_TYPE);
	}

	public LibraEnvironSohBundle( byte[] raw, int offset )
	{
		super( raw, offset, BUNDLE_TYPE );
	}

	public SohBundle createBundle()
	{
		return new LibraEnvironSohBundle();
	}

	/**
	 * Unlike the integer-field bundles, no scale factor is applied here, and each float is
	 * returned as read.
	 */
	public float getTemperature() { return LittleEndian.readFloat( guts, OFFSET_TO_TEMPERATURE ); }

	public float getHumidity() { return LittleEndian.readFloat( guts, OFFSET_TO_HUMIDITY ); }

	public float getPressure() { return LittleEndian.readFloat( guts, OFFSET_TO_PRESSURE ); }

	public SohBundle createBundle(byte[] raw, int offset)
	{
		return new LibraEnvironSohBundle(raw, offset);
	}

	public String getCsvName() { return "les"; }

	public String getCsvTitle() { return "Libra environment SOH for Instrument: "; }

	public String getCsvData()
	{
		// Each float is widened to double for formatting.
		StringBuffer sb = new StringBuffer( getCsvDateString() );
		// Three decimals at width 10 print a pressure of 101.325 kPa in full.
		Format f = new Format("%10.3f");
		sb.append( "," + f.form(getTemperature()) );
		sb.append( "," + f.form(getHumidity()) );
		sb.append( "," + f.form(getPressure()) );
		return sb.toString();
	}

	public String getReadingHeaderByIndex( int index )
	{
		switch (index)
		{
			case TIME_IN_SECONDS_COL: return "Time(longsecs)";
			case FORMATTED_TIME_COL: return "Time(date-time)";
			case TEMPERATURE_COL: return "Temperature(C)";
			case HUMIDITY_COL: return "Humidity(%)";
			case PRESSURE_COL: return "Pressure(kPa)";
		}
		// Indexes outside 0 to 4 get an empty header.
		return "";
	}

	public int getColumnCount() { return NUMBER_OF_COLUMNS; }
}

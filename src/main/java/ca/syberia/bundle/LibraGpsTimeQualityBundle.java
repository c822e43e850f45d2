package ca.syberia.bundle;

import ca.syberia.util.Format;
import ca.syberia.util.LittleEndian;

/**
 * GPS time quality of a Libra instrument. The GPS on time at 5 is an unsigned short in seconds,
 * the satellites used at 7 an unsigned char; the time error at 8 (seconds) and the frequency
 * error at 12 (parts per million) are little-endian floats. Byte 16 is unused.
 */
public class LibraGpsTimeQualityBundle
	extends SohBundle
{
	public final static int BUNDLE_TYPE = 36;

	static final int OFFSET_TO_GPSONTIME = 5;	// unsigned short, seconds
	static final int OFFSET_TO_SATELLITES = 7;	// unsigned char
	static final int OFFSET_TO_TIMEERROR = 8;	// float, seconds
	static final int OFFSET_TO_FREQERROR = 12;	// float, ppm

	private static final int NUMBER_OF_COLUMNS = 6;
	public static final int TIME_IN_SECONDS_COL = 0;
	public static final int FORMATTED_TIME_COL = 1;
	public static final int GPS_ON_TIME_COL = 2;
	public static final int SATELLITES_COL = 3;
	public static final int TIME_ERROR_COL = 4;
	public static final int FREQ_ERROR_COL = 5;

	public LibraGpsTimeQualityBundle()
	{
		super(BUNDLE_TYPE);
	}

	public LibraGpsTimeQualityBundle( byte[] raw, int offset )
	{
		super( raw, offset, BUNDLE_TYPE );
	}

	public SohBundle createBundle()
	{
		return new LibraGpsTimeQualityBundle();
	}

	public int getGpsOnTime() { return LittleEndian.readUShort( guts, OFFSET_TO_GPSONTIME ); }

	public int getSatellites() { return guts[OFFSET_TO_SATELLITES] & 0xff; }

	public float getTimeError() { return LittleEndian.readFloat( guts, OFFSET_TO_TIMEERROR ); }

	public float getFreqError() { return LittleEndian.readFloat( guts, OFFSET_TO_FREQERROR ); }

	public SohBundle createBundle(byte[] raw, int offset)
	{
		return new LibraGpsTimeQualityBundle(raw, offset);
	}

	public String getCsvName() { return "lgq"; }

	public String getCsvTitle() { return "Libra GPS time quality for Instrument: "; }

	public String getCsvData()
	{
		// Ten decimals keep the time error well inside 1e-7 s.
		StringBuffer sb = new StringBuffer( getCsvDateString() );
		Format f = new Format("%6d");
		sb.append( "," + f.form(getGpsOnTime()) );
		f = new Format("%4d");
		sb.append( "," + f.form(getSatellites()) );
		f = new Format("%15.10f");
		sb.append( "," + f.form(getTimeError()) );
		f = new Format("%12.6f");
		sb.append( "," + f.form(getFreqError()) );
		return sb.toString();
	}

	public String getReadingHeaderByIndex( int index )
	{
		switch (index)
		{
			case TIME_IN_SECONDS_COL: return "Time(longsecs)";
			case FORMATTED_TIME_COL: return "Time(date-time)";
			case GPS_ON_TIME_COL: return "GpsOnTime(s)";
			case SATELLITES_COL: return "SatellitesUsed";
			case TIME_ERROR_COL: return "TimeError(s)";
			case FREQ_ERROR_COL: return "FreqError(ppm)";
		}
		return "";
	}

	public int getColumnCount() { return NUMBER_OF_COLUMNS; }
}

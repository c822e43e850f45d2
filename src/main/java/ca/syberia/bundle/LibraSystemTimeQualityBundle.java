package ca.syberia.bundle;

import ca.syberia.util.Format;
import ca.syberia.util.LittleEndian;

/**
 * System time quality of a Libra instrument. The time source at 5 and the quality (percent) at 6
 * are unsigned chars, the seconds since the last lock at 7 an unsigned 24-bit value, the time
 * error at 10 a signed short in nanoseconds and the oscillator compensation at 12 a little-endian
 * float. Byte 16 is unused.
 */
public class LibraSystemTimeQualityBundle
	extends SohBundle
{
	public final static int BUNDLE_TYPE = 37;

	static final int OFFSET_TO_SOURCE = 5;	// unsigned char
	static final int OFFSET_TO_QUALITY = 6;	// unsigned char, percent
	static final int OFFSET_TO_SINCELOCK = 7;	// unsigned 24-bit, seconds
	static final int OFFSET_TO_TIMEERROR = 10;	// short, ns
	static final int OFFSET_TO_COMPENSATION = 12;	// float

	private static final int NUMBER_OF_COLUMNS = 7;
	public static final int TIME_IN_SECONDS_COL = 0;
	public static final int FORMATTED_TIME_COL = 1;
	public static final int SOURCE_COL = 2;
	public static final int QUALITY_COL = 3;
	public static final int SINCE_LOCK_COL = 4;
	public static final int TIME_ERROR_COL = 5;
	public static final int COMPENSATION_COL = 6;

	public LibraSystemTimeQualityBundle()
	{
		super(BUNDLE_TYPE);
	}

	public LibraSystemTimeQualityBundle( byte[] raw, int offset )
	{
		super( raw, offset, BUNDLE_TYPE );
	}

	public SohBundle createBundle()
	{
		return new LibraSystemTimeQualityBundle();
	}

	public int getTimeSource() { return guts[OFFSET_TO_SOURCE] & 0xff; }

	public int getQuality() { return guts[OFFSET_TO_QUALITY] & 0xff; }

	public int getSecondsSinceLock() { return LittleEndian.readUInt24( guts, OFFSET_TO_SINCELOCK ); }

	public int getTimeError() { return LittleEndian.readShort( guts, OFFSET_TO_TIMEERROR ); }

	public float getCompensation() { return LittleEndian.readFloat( guts, OFFSET_TO_COMPENSATION ); }

	public SohBundle createBundle(byte[] raw, int offset)
	{
		return new LibraSystemTimeQualityBundle(raw, offset);
	}

	public String getCsvName() { return "lsq"; }

	public String getCsvTitle() { return "Libra system time quality for Instrument: "; }

	public String getCsvData()
	{
		StringBuffer sb = new StringBuffer( getCsvDateString() );
		Format f = new Format("%4d");
		sb.append( "," + f.form(getTimeSource()) );
		sb.append( "," + f.form(getQuality()) );
		f = new Format("%9d");
		sb.append( "," + f.form(getSecondsSinceLock()) );
		f = new Format("%7d");
		sb.append( "," + f.form(getTimeError()) );
		f = new Format("%15.10f");
		sb.append( "," + f.form(getCompensation()) );
		return sb.toString();
	}

	public String getReadingHeaderByIndex( int index )
	{
		switch (index)
		{
			case TIME_IN_SECONDS_COL: return "Time(longsecs)";
			case FORMATTED_TIME_COL: return "Time(date-time)";
			case SOURCE_COL: return "TimeSource";
			case QUALITY_COL: return "Quality(%)";
			case SINCE_LOCK_COL: return "SinceLock(s)";
			case TIME_ERROR_COL: return "TimeError(ns)";
			case COMPENSATION_COL: return "Compensation";
		}
		return "";
	}

	public int getColumnCount() { return NUMBER_OF_COLUMNS; }
}

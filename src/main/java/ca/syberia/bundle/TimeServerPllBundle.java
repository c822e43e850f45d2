package ca.syberia.bundle;

import ca.syberia.util.Format;
import ca.syberia.util.LittleEndian;

/**
 * PLL state of a time server. The fast count at 5 is a little-endian int in picoseconds, the
 * status at 9 and the time accuracy code at 10 are unsigned chars, the time error at 11 is a
 * signed short in 0.1 ns, the frequency error at 13 a signed short in 0.001 ppb and the GPS lock
 * losses at 15 an unsigned short.
 */
public class TimeServerPllBundle
	extends SohBundle
{
	public final static int BUNDLE_TYPE = 43;

	static final int OFFSET_TO_FASTCOUNT = 5;	// int, ps
	static final int OFFSET_TO_STATUS = 9;	// unsigned char
	static final int OFFSET_TO_ACCURACY = 10;	// unsigned char
	static final int OFFSET_TO_TIMEERROR = 11;	// short, 0.1 ns
	static final int OFFSET_TO_FREQERROR = 13;	// short, 0.001 ppb
	static final int OFFSET_TO_LOCKLOSSES = 15;	// unsigned short

	private static final int NUMBER_OF_COLUMNS = 8;
	public static final int TIME_IN_SECONDS_COL = 0;
	public static final int FORMATTED_TIME_COL = 1;
	public static final int FAST_COUNT_COL = 2;
	public static final int STATUS_COL = 3;
	public static final int ACCURACY_COL = 4;
	public static final int TIME_ERROR_COL = 5;
	public static final int FREQ_ERROR_COL = 6;
	public static final int LOCK_LOSSES_COL = 7;

	public TimeServerPllBundle()
	{
		super(BUNDLE_TYPE);
	}

	public TimeServerPllBundle( byte[] raw, int offset )
	{
		super( raw, offset, BUNDLE_TYPE );
	}

	public SohBundle createBundle()
	{
		return new TimeServerPllBundle();
	}

	public double getFastCount() { return LittleEndian.readInt( guts, OFFSET_TO_FASTCOUNT ) / 1000.0; }

	public int getStatus() { return guts[OFFSET_TO_STATUS] & 0xff; }

	public int getTimeAccuracy() { return guts[OFFSET_TO_ACCURACY] & 0xff; }

	public double getTimeError() { return LittleEndian.readShort( guts, OFFSET_TO_TIMEERROR ) / 10.0; }

	public double getFreqError() { return LittleEndian.readShort( guts, OFFSET_TO_FREQERROR ) / 1000.0; }

	public int getGpsLockLosses() { return LittleEndian.readUShort( guts, OFFSET_TO_LOCKLOSSES ); }

	public SohBundle createBundle(byte[] raw, int offset)
	{
		return new TimeServerPllBundle(raw, offset);
	}

	public String getCsvName() { return "tst"; }

	public String getCsvTitle() { return "Time server PLL for Instrument: "; }

	public String getCsvData()
	{
		StringBuffer sb = new StringBuffer( getCsvDateString() );
		Format f = new Format("%14.3f");
		sb.append( "," + f.form(getFastCount()) );
		f = new Format("%4d");
		sb.append( "," + f.form(getStatus()) );
		sb.append( "," + f.form(getTimeAccuracy()) );
		f = new Format("%10.1f");
		sb.append( "," + f.form(getTimeError()) );
		f = new Format("%10.3f");
		sb.append( "," + f.form(getFreqError()) );
		f = new Format("%6d");
		sb.append( "," + f.form(getGpsLockLosses()) );
		return sb.toString();
	}

	public String getReadingHeaderByIndex( int index )
	{
		switch (index)
		{
			case TIME_IN_SECONDS_COL: return "Time(longsecs)";
			case FORMATTED_TIME_COL: return "Time(date-time)";
			case FAST_COUNT_COL: return "FastCount(ns)";
			case STATUS_COL: return "Status";
			case ACCURACY_COL: return "TimeAccuracy";
			case TIME_ERROR_COL: return "TimeError(ns)";
			case FREQ_ERROR_COL: return "FreqError(ppb)";
			case LOCK_LOSSES_COL: return "GpsLockLosses";
		}
		return "";
	}

	public int getColumnCount() { return NUMBER_OF_COLUMNS; }
}

package ca.syberia.bundle;

import ca.syberia.util.Format;
import ca.syberia.util.LittleEndian;

/**
 * Quality of one GPS timing cycle. Unsigned 16-bit little-endian seconds: GPS on time at 5, off
 * time at 7, time to lock at 9. Signed 16-bit: time difference at lock in tenths of a microsecond
 * at 11, VCXO error in sixteenths of a count at 13. Signed byte: temperature compensation offset
 * in quarter counts at 15. At 16 the off reason in the low 4 bits and the final mode in the high
 * 4 bits.
 */
public class GpsTimeQualityBundle extends SohBundle
{
	public final static int BUNDLE_TYPE = 24;

	static final int OFFSET_TO_ON_TIME = 5;		// unsigned short, s
	static final int OFFSET_TO_OFF_TIME = 7;	// unsigned short, s
	static final int OFFSET_TO_TIME_TO_LOCK = 9;	// unsigned short, s
	static final int OFFSET_TO_TIME_DIFF = 11;	// short, 0.1 us
	static final int OFFSET_TO_VCXO_ERROR = 13;	// short, 1/16 count
	static final int OFFSET_TO_TEMP_COMP = 15;	// signed char, 1/4 count
	static final int OFFSET_TO_REASON_MODE = 16;	// 2 nibbles

	private static final int NUMBER_OF_COLUMNS = 10;
	public static final int TIME_IN_SECONDS_COL = 0;
	public static final int FORMATTED_TIME_COL = 1;
	public static final int ON_TIME_COL = 2;
	public static final int OFF_TIME_COL = 3;
	public static final int TIME_TO_LOCK_COL = 4;
	public static final int TIME_DIFF_COL = 5;
	public static final int VCXO_ERROR_COL = 6;
	public static final int TEMP_COMP_COL = 7;
	public static final int OFF_REASON_COL = 8;
	public static final int FINAL_MODE_COL = 9;

	public GpsTimeQualityBundle()
	{
		super(BUNDLE_TYPE);
	}

	public GpsTimeQualityBundle(byte[] raw, int offset)
	{
		super(raw, offset, BUNDLE_TYPE);
	}

	public SohBundle createBundle()
	{
		return new GpsTimeQualityBundle();
	}

	public int getGpsOnTime() { return LittleEndian.readUShort(guts, OFFSET_TO_ON_TIME); }

	public int getGpsOffTime() { return LittleEndian.readUShort(guts, OFFSET_TO_OFF_TIME); }

	public int getTimeToLock() { return LittleEndian.readUShort(guts, OFFSET_TO_TIME_TO_LOCK); }

	/** Microseconds; a raw -25 gives -2.5. */
	public double getTimeDiffAtLock() { return LittleEndian.readShort(guts, OFFSET_TO_TIME_DIFF) / 10.0; }

	public double getVcxoError() { return LittleEndian.readShort(guts, OFFSET_TO_VCXO_ERROR) / 16.0; }

	public double getTempCompOffset() { return guts[OFFSET_TO_TEMP_COMP] / 4.0; }

	public int getGpsOffReason() { return guts[OFFSET_TO_REASON_MODE] & 0x0f; }

	public int getGpsFinalMode() { return (guts[OFFSET_TO_REASON_MODE] >> 4) & 0x0f; }

	public SohBundle createBundle(byte[] raw, int offset)
	{
		return new GpsTimeQualityBundle(raw, offset);
	}

	public String getCsvName() { return "gtq"; }

	public String getCsvTitle() { return "GPS time quality for Instrument: "; }

	public String getCsvData()
	{
		// The date, the three times padded to 6, the three scaled values with enough decimals to
		// be exact, then the reason and mode padded to 3.
		StringBuffer sb = new StringBuffer(getCsvDateString());
		Format f = new Format("%6d");
		sb.append("," + f.form(getGpsOnTime()));
		sb.append("," + f.form(getGpsOffTime()));
		sb.append("," + f.form(getTimeToLock()));
		sb.append("," + new Format("%10.1f").form(getTimeDiffAtLock()));
		sb.append("," + new Format("%10.4f").form(getVcxoError()));
		sb.append("," + new Format("%8.2f").form(getTempCompOffset()));
		f = new Format("%3d");
		sb.append("," + f.form(getGpsOffReason()));
		sb.append("," + f.form(getGpsFinalMode()));
		return sb.toString();
	}

	public String getReadingHeaderByIndex(int index)
	{
		switch (index)
		{
			case TIME_IN_SECONDS_COL: return "Time(longsecs)";
			case FORMATTED_TIME_COL: return "Time(date-time)";
			case ON_TIME_COL: return "GPSOnTime(s)";
			case OFF_TIME_COL: return "GPSOffTime(s)";
			case TIME_TO_LOCK_COL: return "GPSTimeToLock(s)";
			case TIME_DIFF_COL: return "TimeDiffAtLock(us)";
			case VCXO_ERROR_COL: return "VCXOError";
			case TEMP_COMP_COL: return "TempCompOffset";
			case OFF_REASON_COL: return "GPSOffReason";
			case FINAL_MODE_COL: return "GPSFinalMode";
		}
		return "";
	}

	public int getColumnCount() { return NUMBER_OF_COLUMNS; }
}

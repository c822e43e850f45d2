/*
 * Decodes three slow-rate external channels from a 17-byte bundle and writes them as a five-column
 * CSV line: the two time columns from getCsvDateString, then channels 1 to 3. Values are reported
 * as stored, with no scaling, and each getter decodes guts again on every call.
 * getReadingHeaderByIndex names the same columns SlowExt1 to SlowExt3 by the *_COL indices, and
 * getColumnCount gives their number.
 */
package ca.syberia.bundle;

import ca.syberia.util.Format;
import ca.syberia.util.LittleEndian;

/**
 * Slow external SOH: three external channels sampled at the slow rate, each a 32-bit IEEE float
 * in little-endian order, at 5 (channel 1), 9 (channel 2) and 13 (channel 3).
 */
public class SlowExternalSohBundle extends SohBundle
{
	public final static int BUNDLE_TYPE = 19;

	static final int OFFSET_TO_CHANNEL1 = 5;	// float
	static final int OFFSET_TO_CHANNEL2 = 9;	// float
	static final int OFFSET_TO_CHANNEL3 = 13;	// float

	private static final int NUMBER_OF_COLUMNS = 5;
	public static final int TIME_IN_SECONDS_COL = 0;
	public static final int FORMATTED_TIME_COL = 1;
	public static final int CHANNEL1_COL = 2;
	public static final int CHANNEL2_COL = 3;
	public static final int CHANNEL3_COL = 4;

	public SlowExternalSohBundle()
	{
		super(BUNDLE_TYPE);
	}

	/**
	 * Copies 17 bytes from raw at offset; raw[offset] sets the type that getType reports.
	 */
	public SlowExternalSohBundle(byte[] raw, int offset)
	{
		super(raw, offset, BUNDLE_TYPE);
	}

	public SohBundle createBundle()
	{
		return new SlowExternalSohBundle();
	}

	/**
	 * Bytes 00 00 80 3F at 5 to 8 read as the float 1.0.
	 */
	public float getChannel1() { return LittleEndian.readFloat(guts, OFFSET_TO_CHANNEL1); }

	public float getChannel2() { return LittleEndian.readFloat(guts, OFFSET_TO_CHANNEL2); }

	public float getChannel3() { return LittleEndian.readFloat(guts, OFFSET_TO_CHANNEL3); }

	public SohBundle createBundle(byte[] raw, int offset)
	{
		return new SlowExternalSohBundle(raw, offset);
	}

	public String getCsvName() { return "ses"; }

	public String getCsvTitle() { return "Slow external SOH for Instrument: "; }

	public String getCsvData()
	{
		// The date, then the three floats widened to double with four decimals.
		StringBuffer sb = new StringBuffer(getCsvDateString());
		// One format serves all three channels: width 14 with four decimals.
		Format f = new Format("%14.4f");
		sb.append("," + f.form(getChannel1()));
		sb.append("," + f.form(getChannel2()));
		sb.append("," + f.form(getChannel3()));
		return sb.toString();
	}

	/**
	 * Indices outside 0 to 4 give an empty string.
	 */
	public String getReadingHeaderByIndex(int index)
	{
		switch (index)
		{
			case TIME_IN_SECONDS_COL: return "Time(longsecs)";
			case FORMATTED_TIME_COL: return "Time(date-time)";
			case CHANNEL1_COL: return "SlowExt1";
			case CHANNEL2_COL: return "SlowExt2";
			case CHANNEL3_COL: return "SlowExt3";
		}
		return "";
	}

	public int getColumnCount() { return NUMBER_OF_COLUMNS; }
}

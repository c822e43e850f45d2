package ca.syberia.bundle;

import ca.syberia.util.Format;
import ca.syberia.util.LittleEndian;

/**
 * Fast external SOH: three external channels sampled at the fast rate, each a signed 32-bit
 * little-endian count of microvolts, at 5 (channel 1), 9 (channel 2) and 13 (channel 3). The CSV
 * shows volts.
 */
public class FastExternalSohBundle extends SohBundle
{
	public final static int BUNDLE_TYPE = 18;

	static final int OFFSET_TO_CHANNEL1 = 5;	// int, microvolts
	static final int OFFSET_TO_CHANNEL2 = 9;	// int, microvolts
	static final int OFFSET_TO_CHANNEL3 = 13;	// int, microvolts

	private static final int NUMBER_OF_COLUMNS = 5;
	public static final int TIME_IN_SECONDS_COL = 0;
	public static final int FORMATTED_TIME_COL = 1;
	public static final int CHANNEL1_COL = 2;
	public static final int CHANNEL2_COL = 3;
	public static final int CHANNEL3_COL = 4;

	public FastExternalSohBundle()
	{
		super(BUNDLE_TYPE);
	}

	public FastExternalSohBundle(byte[] raw, int offset)
	{
		super(raw, offset, BUNDLE_TYPE);
	}

	public SohBundle createBundle()
	{
		return new FastExternalSohBundle();
	}

	/** Volts; a raw -2500000 gives -2.5. */
	public double getChannel1() { return LittleEndian.readInt(guts, OFFSET_TO_CHANNEL1) / 1e6; }

	public double getChannel2() { return LittleEndian.readInt(guts, OFFSET_TO_CHANNEL2) / 1e6; }

	public double getChannel3() { return LittleEndian.readInt(guts, OFFSET_TO_CHANNEL3) / 1e6; }

	public SohBundle createBundle(byte[] raw, int offset)
	{
		return new FastExternalSohBundle(raw, offset);
	}

	public String getCsvName() { return "fes"; }

	public String getCsvTitle() { return "Fast external SOH for Instrument: "; }

	public String getCsvData()
	{
		// The date, then the three channels in volts with six decimals, so no microvolt is lost.
		StringBuffer sb = new StringBuffer(getCsvDateString());
		Format f = new Format("%13.6f");
		sb.append("," + f.form(getChannel1()));
		sb.append("," + f.form(getChannel2()));
		sb.append("," + f.form(getChannel3()));
		return sb.toString();
	}

	public String getReadingHeaderByIndex(int index)
	{
		switch (index)
		{
			case TIME_IN_SECONDS_COL: return "Time(longsecs)";
			case FORMATTED_TIME_COL: return "Time(date-time)";
			case CHANNEL1_COL: return "FastExt1(V)";
			case CHANNEL2_COL: return "FastExt2(V)";
			case CHANNEL3_COL: return "FastExt3(V)";
		}
		return "";
	}

	public int getColumnCount() { return NUMBER_OF_COLUMNS; }
}

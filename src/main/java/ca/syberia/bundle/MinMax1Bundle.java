package ca.syberia.bundle;

import ca.syberia.util.Format;
import ca.syberia.util.LittleEndian;

/**
 * Smallest and largest sample of channel group 1 over the SOH interval, in digitizer counts: a
 * signed 24-bit little-endian minimum at 5 and maximum at 8. Bytes 11 to 16 are unused.
 */
public class MinMax1Bundle
	extends SohBundle
{
	public final static int BUNDLE_TYPE = 10;

	static final int OFFSET_TO_MIN = 5;	// int24
	static final int OFFSET_TO_MAX = 8;	// int24

	private static final int NUMBER_OF_COLUMNS = 4;
	public static final int TIME_IN_SECONDS_COL = 0;
	public static final int FORMATTED_TIME_COL = 1;
	public static final int MIN_COL = 2;
	public static final int MAX_COL = 3;

	public MinMax1Bundle()
	{
		super(BUNDLE_TYPE);
	}

	public MinMax1Bundle( byte[] raw, int offset )
	{
		super( raw, offset, BUNDLE_TYPE );
	}

	/**
	 * For MinMax2Bundle, which shares this layout under its own type.
	 */
	protected MinMax1Bundle( int type )
	{
		super( type );
	}

	protected MinMax1Bundle( byte[] raw, int offset, int type )
	{
		super( raw, offset, type );
	}

	public SohBundle createBundle()
	{
		return new MinMax1Bundle();
	}

	public int getMin() { return LittleEndian.readInt24( guts, OFFSET_TO_MIN ); }

	public int getMax() { return LittleEndian.readInt24( guts, OFFSET_TO_MAX ); }

	public SohBundle createBundle(byte[] raw, int offset)
	{
		return new MinMax1Bundle(raw, offset);
	}

	public String getCsvName() { return "mx1"; }

	public String getCsvTitle() { return "Min/max of channel group 1 for Instrument: "; }

	/**
	 * One line a bundle: the date, then minimum and maximum padded to 9.
	 */
	public String getCsvData()
	{
		StringBuffer sb = new StringBuffer( getCsvDateString() );
		Format f = new Format("%9d");

		sb.append( "," + f.form(getMin()) );
		sb.append( "," + f.form(getMax()) );

		return sb.toString();
	}

	public String getReadingHeaderByIndex( int index )
	{
		switch (index)
		{
			case TIME_IN_SECONDS_COL: return "Time(longsecs)";
			case FORMATTED_TIME_COL: return "Time(date-time)";
			case MIN_COL: return "Min(counts)";
			case MAX_COL: return "Max(counts)";
		}
		return "";
	}

	public int getColumnCount() { return NUMBER_OF_COLUMNS; }
}

/*
 * Decodes the instrument's epoch-time record, type 35, as a signed seconds count at offset 5 of
 * the inherited guts bytes. It renders the value as one CSV field after the date, with a matching
 * set of three column headers.
 */
package ca.syberia.bundle;

import ca.syberia.util.Format;
import ca.syberia.util.LittleEndian;

/**
 * The instrument's epoch time: a signed little-endian int of seconds at 5. Bytes 9 to 16 are
 * unused.
 */
public class EpochBundle
	extends SohBundle
{
	public final static int BUNDLE_TYPE = 35;

	static final int OFFSET_TO_EPOCH = 5;	// int

	private static final int NUMBER_OF_COLUMNS = 3;
	public static final int TIME_IN_SECONDS_COL = 0;
	public static final int FORMATTED_TIME_COL = 1;
	public static final int EPOCH_COL = 2;

	public EpochBundle()
	{
		super(BUNDLE_TYPE);
	}

	public EpochBundle( byte[] raw, int offset )
	{
		super( raw, offset, BUNDLE_TYPE );
	}

	public SohBundle createBundle()
	{
		return new EpochBundle();
	}

	/**
	 * The value is read signed, so one with the top bit set comes out negative rather than as a
	 * large positive count.
	 */
	public int getEpochTime() { return LittleEndian.readInt( guts, OFFSET_TO_EPOCH ); }

	public SohBundle createBundle(byte[] raw, int offset)
	{
		return new EpochBundle(raw, offset);
	}

	public String getCsvName() { return "epx"; }

	public String getCsvTitle() { return "Epoch for Instrument: "; }

	public String getCsvData()
	{
		StringBuffer sb = new StringBuffer( getCsvDateString() );
		// Width 12 fits any int including its sign, as -2147483648 has eleven characters.
		Format f = new Format("%12d");
		sb.append( "," + f.form(getEpochTime()) );
		return sb.toString();
	}

	public String getReadingHeaderByIndex( int index )
	{
		switch (index)
		{
			case TIME_IN_SECONDS_COL: return "Time(longsecs)";
			case FORMATTED_TIME_COL: return "Time(date-time)";
			case EPOCH_COL: return "EpochTime(secs)";
		}
		return "";
	}

	public int getColumnCount() { return NUMBER_OF_COLUMNS; }
}

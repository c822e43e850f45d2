/*
 * Decodes a one-byte Libra operation state into a name from STATES and writes it after the date as
 * one CSV row. Instances come from the constructors or from the two createBundle methods, which
 * build this same class either empty or from raw at offset. getCsvData, getReadingHeaderByIndex
 * and getColumnCount then describe the same three columns in the same order.
 */
package ca.syberia.bundle;

import ca.syberia.util.Format;

/**
 * The Libra operation state: an unsigned byte at 5 that indexes STATES. Bytes 6 to 16 are unused.
 */
public class LibraOperationStateBundle
	extends SohBundle
{
	public final static int BUNDLE_TYPE = 38;

	static final int OFFSET_TO_STATE = 5;	// unsigned char

	/**
	 * Indexed by the state byte; codes past the end give the last entry.
	 */
	static final String[] STATES =
	{ "Off", "Starting", "Acquiring", "Operating", "Fault", "Unknown" };

	private static final int NUMBER_OF_COLUMNS = 3;
	public static final int TIME_IN_SECONDS_COL = 0;
	public static final int FORMATTED_TIME_COL = 1;
	public static final int STATE_COL = 2;

	public LibraOperationStateBundle()
	{
		super(BUNDLE_TYPE);
	}

	public LibraOperationStateBundle( byte[] raw, int offset )
	{
		super( raw, offset, BUNDLE_TYPE );
	}

	public SohBundle createBundle()
	{
		return new LibraOperationStateBundle();
	}

	public String getState()
	{
		// The & 0xff turns a negative byte into 0 to 255 before clamping. A byte of 0xff reads as
		// 255, and Math.min maps it to index 5, "Unknown". Without the mask it would be -1 and
		// fall outside the array.
		return STATES[Math.min( guts[OFFSET_TO_STATE] & 0xff, STATES.length - 1 )];
	}

	public SohBundle createBundle(byte[] raw, int offset)
	{
		return new LibraOperationStateBundle(raw, offset);
	}

	public String getCsvName() { return "los"; }

	public String getCsvTitle() { return "Libra operation state for Instrument: "; }

	public String getCsvData()
	{
		StringBuffer sb = new StringBuffer( getCsvDateString() );
		Format f = new Format("%10s");
		sb.append( "," + f.form(getState()) );
		return sb.toString();
	}

	public String getReadingHeaderByIndex( int index )
	{
		switch (index)
		{
			case TIME_IN_SECONDS_COL: return "Time(longsecs)";
			case FORMATTED_TIME_COL: return "Time(date-time)";
			case STATE_COL: return "State";
		}
		return "";
	}

	public int getColumnCount() { return NUMBER_OF_COLUMNS; }
}

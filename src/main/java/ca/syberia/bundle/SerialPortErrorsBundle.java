/*
 * Reads three serial port error counters from a 17-byte bundle and writes them as a five-column
 * CSV line: the two time columns from getCsvDateString, then overrun, parity and framing errors.
 * The getters return long so that unsigned values above 2147483647 stay positive, and
 * getReadingHeaderByIndex and getColumnCount describe the same columns by the *_COL indices.
 */
package ca.syberia.bundle;

import ca.syberia.util.Format;
import ca.syberia.util.LittleEndian;

/**
 * Error counts of the serial ports, three unsigned little-endian ints: overrun errors at 5,
 * parity errors at 9 and framing errors at 13.
 */
public class SerialPortErrorsBundle
	extends SohBundle
{
	public final static int BUNDLE_TYPE = 27;

	static final int OFFSET_TO_OVERRUN = 5;		// unsigned int
	static final int OFFSET_TO_PARITY = 9;		// unsigned int
	static final int OFFSET_TO_FRAMING = 13;	// unsigned int

	private static final int NUMBER_OF_COLUMNS = 5;
	public static final int TIME_IN_SECONDS_COL = 0;
	public static final int FORMATTED_TIME_COL = 1;
	public static final int OVERRUN_COL = 2;
	public static final int PARITY_COL = 3;
	public static final int FRAMING_COL = 4;

	public SerialPortErrorsBundle()
	{
		super(BUNDLE_TYPE);
	}

	/**
	 * raw must hold 17 bytes from offset; the type reported is the byte at raw[offset].
	 */
	public SerialPortErrorsBundle( byte[] raw, int offset )
	{
		super( raw, offset, BUNDLE_TYPE );
	}

	public SohBundle createBundle()
	{
		return new SerialPortErrorsBundle();
	}

	/**
	 * A raw 0xFFFFFFFF gives 4294967295, not -1.
	 */
	public long getOverrunErrors() { return LittleEndian.readUInt( guts, OFFSET_TO_OVERRUN ); }

	public long getParityErrors() { return LittleEndian.readUInt( guts, OFFSET_TO_PARITY ); }

	public long getFramingErrors() { return LittleEndian.readUInt( guts, OFFSET_TO_FRAMING ); }

	public SohBundle createBundle(byte[] raw, int offset)
	{
		return new SerialPortErrorsBundle(raw, offset);
	}

	public String getCsvName() { return "spe"; }

	public String getCsvTitle() { return "Serial port errors for Instrument: "; }

	public String getCsvData()
	{
		StringBuffer sb = new StringBuffer( getCsvDateString() );
		// Width 10 matches the digits of the largest count, 4294967295, so the columns line up.
		Format f = new Format("%10d");

		sb.append( "," + f.form(getOverrunErrors()));
		sb.append( "," + f.form(getParityErrors()));
		sb.append( "," + f.form(getFramingErrors()));

		return sb.toString();
	}

	/**
	 * Indices outside 0 to 4 give an empty string.
	 */
	public String getReadingHeaderByIndex( int index )
	{
		switch (index)
		{
			case TIME_IN_SECONDS_COL: return "Time(longsecs)";
			case FORMATTED_TIME_COL: return "Time(date-time)";
			case OVERRUN_COL: return "OverrunErrors";
			case PARITY_COL: return "ParityErrors";
			case FRAMING_COL: return "FramingErrors";
		}
		return "";
	}

	public int getColumnCount() { return NUMBER_OF_COLUMNS; }
}

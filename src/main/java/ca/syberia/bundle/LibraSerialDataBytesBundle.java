/*
 * Decodes a serial-port byte count bundle into the port number and the read and written totals,
 * then formats them after the date as one CSV row. The two createBundle methods give a new
 * instance of this class, either empty or parsed from raw at offset. The header and column-count
 * methods describe the five columns that getCsvData writes, in the same order.
 */
package ca.syberia.bundle;

import ca.syberia.util.Format;
import ca.syberia.util.LittleEndian;

/**
 * Byte counts of one serial port. Layout: port number (unsigned char) at 5, bytes read (int) at
 * 6, bytes written (int) at 10, bytes 14 to 16 unused.
 */
public class LibraSerialDataBytesBundle
	extends SohBundle
{
	public final static int BUNDLE_TYPE = 39;

	static final int OFFSET_TO_PORTNUM = 5;		// unsigned char
	static final int OFFSET_TO_BYTESREAD = 6;	// int
	static final int OFFSET_TO_BYTESWRITTEN = 10;	// int

	private static final int NUMBER_OF_COLUMNS = 5;
	public static final int TIME_IN_SECONDS_COL = 0;
	public static final int FORMATTED_TIME_COL = 1;
	public static final int PORT_COL = 2;
	public static final int BYTES_READ_COL = 3;
	public static final int BYTES_WRITTEN_COL = 4;

	public LibraSerialDataBytesBundle()
	{
		super(BUNDLE_TYPE);
	}

	public LibraSerialDataBytesBundle( byte[] raw, int offset )
	{
		super( raw, offset, BUNDLE_TYPE );
	}

	public SohBundle createBundle()
	{
		return new LibraSerialDataBytesBundle();
	}

	/**
	 * Masking with 0xff reads the port as 0 to 255, so a byte of 0x80 gives 128 rather than -128.
	 */
	public int getPortNum() { return guts[OFFSET_TO_PORTNUM] & 0xff; }

	public int getBytesRead() { return LittleEndian.readInt( guts, OFFSET_TO_BYTESREAD ); }

	public int getBytesWritten() { return LittleEndian.readInt( guts, OFFSET_TO_BYTESWRITTEN ); }

	public SohBundle createBundle(byte[] raw, int offset)
	{
		return new LibraSerialDataBytesBundle(raw, offset);
	}

	public String getCsvName() { return "sdb"; }

	public String getCsvTitle() { return "Serial data bytes for Instrument: "; }

	public String getCsvData()
	{
		StringBuffer sb = new StringBuffer( getCsvDateString() );
		Format f = new Format("%3d");

		sb.append( "," + f.form(getPortNum()) );
		// One %10d Format is reused for both counts so the read and written columns share a width.
		f = new Format("%10d");
		sb.append( "," + f.form(getBytesRead()) );
		sb.append( "," + f.form(getBytesWritten()) );

		return sb.toString();
	}

	public String getReadingHeaderByIndex( int index )
	{
		switch (index)
		{
			case TIME_IN_SECONDS_COL: return "Time(longsecs)";
			case FORMATTED_TIME_COL: return "Time(date-time)";
			case PORT_COL: return "Port";
			case BYTES_READ_COL: return "BytesRead";
			case BYTES_WRITTEN_COL: return "BytesWritten";
		}
		return "";
	}

	public int getColumnCount() { return NUMBER_OF_COLUMNS; }
}

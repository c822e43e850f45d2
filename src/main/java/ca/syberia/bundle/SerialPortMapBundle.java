/*
 * Decodes a bundle that ties one serial port to a UDP port and writes it as a six-column CSV line:
 * the two time columns, serial port, UDP port, baud rate and mode. Column order follows the *_COL
 * indices, not the byte layout, so mode comes last in the CSV although it is stored at 6;
 * getCsvData, getReadingHeaderByIndex and getColumnCount must keep the same order.
 */
package ca.syberia.bundle;

import ca.syberia.util.Format;
import ca.syberia.util.LittleEndian;

/**
 * Maps a serial port to the UDP port its data goes to. Bytes: serial port at 5 and mode at 6
 * (unsigned char), UDP port at 7 (unsigned short), baud rate at 9 (int); 13 to 16 are spare.
 */
public class SerialPortMapBundle
	extends SohBundle
{
	public final static int BUNDLE_TYPE = 26;

	static final int OFFSET_TO_PORTNUM = 5;		// unsigned char
	static final int OFFSET_TO_MODE = 6;		// unsigned char
	static final int OFFSET_TO_UDPPORT = 7;		// unsigned short
	static final int OFFSET_TO_BAUD = 9;		// int

	private static final int NUMBER_OF_COLUMNS = 6;
	public static final int TIME_IN_SECONDS_COL = 0;
	public static final int FORMATTED_TIME_COL = 1;
	public static final int PORT_COL = 2;
	public static final int UDP_PORT_COL = 3;
	public static final int BAUD_COL = 4;
	public static final int MODE_COL = 5;

	public SerialPortMapBundle()
	{
		super(BUNDLE_TYPE);
	}

	public SerialPortMapBundle( byte[] raw, int offset )
	{
		super( raw, offset, BUNDLE_TYPE );
	}

	public SohBundle createBundle()
	{
		return new SerialPortMapBundle();
	}

	public int getPortNum() { return guts[OFFSET_TO_PORTNUM] & 0xff; }

	public int getMode() { return guts[OFFSET_TO_MODE] & 0xff; }

	/**
	 * Unsigned, so any port from 0 to 65535 is shown as is.
	 */
	public int getUdpPort() { return LittleEndian.readUShort( guts, OFFSET_TO_UDPPORT ); }

	/**
	 * Read as a signed int; for example, bytes 00 C2 01 00 give 115200.
	 */
	public int getBaudRate() { return LittleEndian.readInt( guts, OFFSET_TO_BAUD ); }

	public SohBundle createBundle(byte[] raw, int offset)
	{
		return new SerialPortMapBundle(raw, offset);
	}

	public String getCsvName() { return "spm"; }

	public String getCsvTitle() { return "Serial port map for Instrument: "; }

	public String getCsvData()
	{
		StringBuffer sb = new StringBuffer( getCsvDateString() );
		Format f = new Format("%3d");

		sb.append( "," + f.form(getPortNum()));
		// Width 8 fits a UDP port or a baud rate such as 115200; the format is set back to %3d for
		// the mode.
		f = new Format("%8d");
		sb.append( "," + f.form(getUdpPort()));
		sb.append( "," + f.form(getBaudRate()));
		f = new Format("%3d");
		sb.append( "," + f.form(getMode()));

		return sb.toString();
	}

	/**
	 * Indices outside 0 to 5 give an empty string.
	 */
	public String getReadingHeaderByIndex( int index )
	{
		switch (index)
		{
			case TIME_IN_SECONDS_COL: return "Time(longsecs)";
			case FORMATTED_TIME_COL: return "Time(date-time)";
			case PORT_COL: return "SerialPort";
			case UDP_PORT_COL: return "UdpPort";
			case BAUD_COL: return "BaudRate";
			case MODE_COL: return "Mode";
		}
		return "";
	}

	public int getColumnCount() { return NUMBER_OF_COLUMNS; }
}

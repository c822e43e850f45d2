/*
 * Represents a packet-reader state-of-health record for one port, held in the inherited guts
 * buffer: a port byte, three 24-bit little-endian counters and a 16-bit retransmit counter. An
 * instance can come from raw record bytes (the factory's path), from another bundle, or from live
 * counts stamped with the current time. Getters decode the fields as unsigned values. getCsvData
 * and the by-index methods present these five values plus two time columns as a seven-column
 * table, with the *_COL constants tying each index to its value, type, precision and header.
 */
package ca.syberia.bundle;

import ca.syberia.util.Format;
import ca.syberia.util.InvalidInputException;
import ca.syberia.util.LittleEndian;

public class TelemetryPacketReaderSohBundle
	extends SohBundle
{
	public final static int BUNDLE_TYPE = 42;
	
	/**
	 * Fields start at byte 5. Each "unsigned int" spans three bytes (6–8, 9–11, 12–14), matching
	 * the 24-bit reads and writes below, and the short at 15 ends at byte 16.
	 */
	static final int OFFSET_TO_PORTNUM = 5;		// unsigned char
	static final int OFFSET_TO_BADPKT = 6;		// unsigned int
	static final int OFFSET_TO_GOODPKT = 9;		// unsigned int
	static final int OFFSET_TO_LOSTPKT = 12;	// unsigned int
	static final int OFFSET_TO_RETX = 15;		// unsigned short

	private static final int NUMBER_OF_COLUMNS = 7;
	public static final int TIME_IN_SECONDS_COL = 0;
	public static final int FORMATTED_TIME_COL = 1;
	public static final int PORT_COL = 2;
	public static final int BAD_PACKETS_COL = 3;
	public static final int GOOD_PACKETS_COL = 4;
	public static final int LOST_PACKETS_COL = 5;
	public static final int TX_PACKETS_COL = 6;

	public TelemetryPacketReaderSohBundle()
	{
		super(BUNDLE_TYPE);
	}

	public TelemetryPacketReaderSohBundle( byte[] raw, int offset )
	{
		super( raw, offset, BUNDLE_TYPE );
	}

	public TelemetryPacketReaderSohBundle( SohBundle sohBundle )
		throws InvalidInputException
	{
		super( sohBundle, BUNDLE_TYPE );
	}

	public TelemetryPacketReaderSohBundle( int portNum, int badPackets, int goodPackets
		, int lostPackets, int reTxPackets )
	{
		// Stamps the record with the current time in whole seconds since the epoch, truncated to
		// int.
		super( BUNDLE_TYPE, ((int)(System.currentTimeMillis()/1000)) );
		// The cast keeps only the low 8 bits, so port 300 is stored and read back as 44.
		guts[OFFSET_TO_PORTNUM] = (byte) portNum;
		// Each counter occupies three bytes, so the getters read it back in the range 0..16777215.
		LittleEndian.writeInt24(guts, OFFSET_TO_LOSTPKT, lostPackets);
		LittleEndian.writeInt24(guts, OFFSET_TO_GOODPKT, goodPackets);
		LittleEndian.writeInt24(guts, OFFSET_TO_BADPKT, badPackets);
		// The cast keeps the low 16 bits, so 70000 reads back through getReTxPackets as 4464.
		LittleEndian.writeShort(guts, OFFSET_TO_RETX, (short) reTxPackets);
	}

	/**
	 * Returns an empty instance; the factory calls this on its prototype to fill getBundleList.
	 */
	public SohBundle createBundle()
	{
		return new TelemetryPacketReaderSohBundle();
	}

	public int getPortNum() { return guts[OFFSET_TO_PORTNUM] & 0xff; }
	
	public int getBadPackets() {return LittleEndian.readUInt24( guts, OFFSET_TO_BADPKT ); }

	public int getGoodPackets() { return LittleEndian.readUInt24( guts, OFFSET_TO_GOODPKT ); }

	public int getLostPackets() { return LittleEndian.readUInt24( guts, OFFSET_TO_LOSTPKT); }

	public int getReTxPackets() { return LittleEndian.readUShort( guts, OFFSET_TO_RETX ); }

	public SohBundle createBundle(byte[] raw, int offset)
	{
		return new TelemetryPacketReaderSohBundle(raw, offset);
	}

	public boolean hasPort() { return true; }

	public String getCsvName() { return "prx"; }

	public String getCsvTitle() { return "Packet reader status for Instrument "; }

	/**
	 * Builds one CSV row: the date string, the port padded to 3, then the four counters padded to
	 * 6, in the same order as columns 2..6.
	 */
	public String getCsvData()
	{
		StringBuffer sb = new StringBuffer( getCsvDateString() );
		Format f = new Format("%3d");

		sb.append( "," + f.form(getPortNum()) );
		f = new Format("%6d");
		sb.append( "," + f.form(getBadPackets()));
		sb.append( "," + f.form(getGoodPackets()));
		sb.append( "," + f.form(getLostPackets()));
		sb.append( "," + f.form(getReTxPackets()));

		return sb.toString();
	}

	/**
	 * Index values are the *_COL constants; anything outside 0..6 gives null here, an empty string
	 * from the type and header methods, and 0 from getPrecisionByIndex.
	 */
	public Object getReadingByIndex( int index )
	{
		switch (index)
		{
			case TIME_IN_SECONDS_COL: return new Long(getLongSeconds());
			case FORMATTED_TIME_COL:	return SohBundle.csvDateFormat.format(getLongSeconds());
			case PORT_COL: return new Integer(getPortNum());
			case BAD_PACKETS_COL: return new Integer(getBadPackets());
			case GOOD_PACKETS_COL: return new Integer(getGoodPackets());
			case LOST_PACKETS_COL: return new Integer(getLostPackets());
			case TX_PACKETS_COL: return new Integer(getReTxPackets());
		}
		return null;
	}

	public String getDataTypeByIndex( int index )
	{
		switch (index)
		{
			case TIME_IN_SECONDS_COL: return "time";
			case FORMATTED_TIME_COL:	return "formattedTime";
			case PORT_COL: return "integer";
			case BAD_PACKETS_COL: return "integer";
			case GOOD_PACKETS_COL: return "integer";
			case LOST_PACKETS_COL: return "integer";
			case TX_PACKETS_COL: return "integer";
		}
		return "";
	}

	public int getPrecisionByIndex( int index )
	{
		switch (index)
		{
			case TIME_IN_SECONDS_COL: return 0;
			case FORMATTED_TIME_COL:	return 0;
			case PORT_COL: return 0;
			case BAD_PACKETS_COL: return 0;
			case GOOD_PACKETS_COL: return 0;
			case LOST_PACKETS_COL: return 0;
			case TX_PACKETS_COL: return 0;
		}
		return 0;
	}

	public String getReadingHeaderByIndex( int index )
	{
		switch (index)
		{
			case TIME_IN_SECONDS_COL: return "Time(longsecs)";
			case FORMATTED_TIME_COL:	return " Time(date-time)";
			case PORT_COL: return" Port";
			case BAD_PACKETS_COL: return " BadPackets";
			case GOOD_PACKETS_COL: return " GoodPackets";
			case LOST_PACKETS_COL: return  " LostPackets";
			case TX_PACKETS_COL: return  " TxPackets";
		}
		return "";
	}

	/**
	 * Must stay equal to the number of *_COL constants, since callers iterate indices 0..count-1
	 * against the switches.
	 */
	public int getColumnCount() { return NUMBER_OF_COLUMNS; }

	public String getName() { return  "Packet Reader Error"; }
}

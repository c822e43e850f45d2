/*
 * Represents a packet-sender state-of-health record for one port, held in the inherited guts
 * buffer. The record holds a port byte, three 24-bit little-endian counters (bad, good,
 * transmitted) and a 16-bit lost counter. An instance can come from raw record bytes, from another
 * bundle, or from live counts stamped with the current time in seconds. Getters decode the fields
 * as unsigned values, and getCsvData and the by-index methods expose them with two time columns as
 * a seven-column table. Unlike the reader bundle, byte 12 holds the transmitted count and byte 15
 * the lost count.
 */
package ca.syberia.bundle;

import ca.syberia.util.Format;
import ca.syberia.util.InvalidInputException;
import ca.syberia.util.LittleEndian;

public class TelemetryPacketSenderSohBundle
	extends SohBundle
{
	public final static int BUNDLE_TYPE = 58;
	
	/**
	 * Each "Unsigned Int" field spans three bytes (6–8, 9–11, 12–14), matching the 24-bit
	 * accessors; the short at 15 ends at byte 16.
	 */
	static final int OFFSET_TO_PORTNUM 	= 5;		// Unsigned Char
	static final int OFFSET_TO_BADPKT  	= 6;		// Unsigned Int
	static final int OFFSET_TO_GOODPKT 	= 9;		// Unsigned Int
	static final int OFFSET_TO_TXPKT   	= 12;		// Unsigned Int
	static final int OFFSET_TO_LOSTPKT 	= 15;		// Unsigned Short

	private static final int NUMBER_OF_COLUMNS = 7;
	public static final int TIME_IN_SECONDS_COL = 0;
	public static final int FORMATTED_TIME_COL = 1;
	public static final int PORT_COL = 2;
	public static final int BAD_PKTS_COL = 3;
	public static final int GOOD_PKTS_COL = 4;
	public static final int LOST_PKTS_COL = 5;
	public static final int TX_PKTS_COL = 6;

	public TelemetryPacketSenderSohBundle()
	{
		super(BUNDLE_TYPE);
	}

	public TelemetryPacketSenderSohBundle( byte[] raw, int offset )
	{
		super( raw, offset, BUNDLE_TYPE );
	}

	public TelemetryPacketSenderSohBundle( SohBundle sohBundle )
		throws InvalidInputException
	{
		super( sohBundle, BUNDLE_TYPE );
	}

	/**
	 * Arguments arrive in port, bad, good, lost, tx order, but in the buffer the lost count goes
	 * last, at byte 15.
	 */
	public TelemetryPacketSenderSohBundle( int portNum, int badPackets, int goodPackets, int lostPackets, int txPackets )
	{
		super( BUNDLE_TYPE
			, ((int)(System.currentTimeMillis()/1000)) );
		// The cast keeps the low 8 bits, so getPort returns 0..255.
		guts[OFFSET_TO_PORTNUM] = (byte) portNum;
		LittleEndian.writeInt24(guts, OFFSET_TO_BADPKT, badPackets);
		LittleEndian.writeInt24(guts, OFFSET_TO_GOODPKT, goodPackets);
		LittleEndian.writeInt24(guts, OFFSET_TO_TXPKT, txPackets);
		// Only the low 16 bits of the lost count are kept, so 70000 reads back as 4464; the 24-bit
		// counters read back as 0..16777215.
		LittleEndian.writeShort(guts, OFFSET_TO_LOSTPKT, (short) lostPackets);
	}

	public SohBundle createBundle()
	{
		return new TelemetryPacketSenderSohBundle();
	}

	public int getPort() { return guts[OFFSET_TO_PORTNUM] & 0xff; }

	public boolean hasPort() { return true; }

	public int getBadPackets() { return LittleEndian.readUInt24( guts, OFFSET_TO_BADPKT ); }

	public int getGoodPackets() { return LittleEndian.readUInt24( guts, OFFSET_TO_GOODPKT ); }

	public int getLostPackets() { return LittleEndian.readUShort( guts, OFFSET_TO_LOSTPKT ); }

	/**
	 * Reads the transmitted-count field at byte 12, which is the value the TX column reports.
	 */
	public int getReTxPackets() { return LittleEndian.readUInt24( guts, OFFSET_TO_TXPKT ); }

	public SohBundle createBundle(byte[] raw, int offset)
	{
		return new TelemetryPacketSenderSohBundle(raw, offset);
	}

	public String getCsvName() { return "tps"; }

	public String getCsvTitle() { return "Packet sender status for Instrument"; }

	/**
	 * Builds one CSV row: the port padded to 3, then the counters padded to 8 in column order:
	 * bad, good, lost, transmitted.
	 */
	public String getCsvData()
	{
		StringBuffer sb = new StringBuffer( getCsvDateString() );
		Format f = new Format("%3d");
		sb.append( "," + f.form(getPort()) );
		f = new Format("%8d");
		sb.append( "," + f.form(getBadPackets()));
		sb.append( "," + f.form(getGoodPackets()));
		sb.append( "," + f.form(getLostPackets()));
		sb.append( "," + f.form(getReTxPackets()));
		return sb.toString();
	}

	/**
	 * Indices outside 0..6 give null here; the type and header methods give an empty string and
	 * getPrecisionByIndex gives 0.
	 */
	public Object getReadingByIndex( int index )
	{
		switch (index)
		{
			case TIME_IN_SECONDS_COL: return new Long(getLongSeconds());
			case FORMATTED_TIME_COL:	return SohBundle.csvDateFormat.format(getLongSeconds());
			case PORT_COL: return new Integer(getPort());
			case BAD_PKTS_COL: return new Integer(getBadPackets());
			case GOOD_PKTS_COL: return new Integer(getGoodPackets());
			case LOST_PKTS_COL: return new Integer(getLostPackets());
			case TX_PKTS_COL: return new Integer(getReTxPackets());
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
			case BAD_PKTS_COL: return "integer";
			case GOOD_PKTS_COL: return "integer";
			case LOST_PKTS_COL: return "integer";
			case TX_PKTS_COL: return "integer";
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
			case BAD_PKTS_COL: return 0;
			case GOOD_PKTS_COL: return 0;
			case LOST_PKTS_COL: return 0;
			case TX_PKTS_COL: return 0;
		}
		return 0;
	}

	public String getReadingHeaderByIndex( int index )
	{
		switch (index)
		{
			case TIME_IN_SECONDS_COL: return "Time(longsecs)";
			case FORMATTED_TIME_COL:	return " Time(date-time)";
			case PORT_COL: return " Port";
			case BAD_PKTS_COL: return  " BadPackets";
			case GOOD_PKTS_COL: return  " GoodPackets";
			case LOST_PKTS_COL: return  " LostPackets";
			case TX_PKTS_COL: return  " TxPackets";
		}
		return "";
	}

	/**
	 * Must match the number of *_COL constants that the switches cover.
	 */
	public int getColumnCount() { return NUMBER_OF_COLUMNS; }

	public String getName() { return "Telemetry Packet Sender Status"; }
}

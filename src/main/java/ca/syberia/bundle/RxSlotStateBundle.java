/*
 * Decodes the receiver state of one VSat slot and lays it out as a seven-column CSV line: the two
 * time columns, the transmitter IP, both AGC readings and the carrier and symbol offsets. The IP
 * comes from SlotBundle.getSlotIdName, which turns the little-endian int at 5 back into dotted
 * form, and the AGCs are scaled from hundredths to dB. getReadingHeaderByIndex and getColumnCount
 * describe the same columns by the *_COL indices.
 */
package ca.syberia.bundle;

import ca.syberia.util.Format;
import ca.syberia.util.LittleEndian;

/**
 * Receiver state for one VSat slot. The slot id at 5 is the transmitter's IP (4 bytes in address
 * order); then signed shorts: DQT AGC at 9 in hundredths of a dB, carrier offset at 11 in Hz,
 * symbol offset at 13 and DCL AGC at 15 in hundredths of a dB.
 */
public class RxSlotStateBundle
	extends SlotBundle
{
	public final static int BUNDLE_TYPE = 28;

	static final int OFFSET_TO_IP = 5;			// int
	static final int OFFSET_TO_DQT_AGC = 9;		// short, 0.01 dB
	static final int OFFSET_TO_CARRIER = 11;	// short
	static final int OFFSET_TO_SYMBOL = 13;		// short
	static final int OFFSET_TO_DCL_AGC = 15;	// short, 0.01 dB

	private static final int NUMBER_OF_COLUMNS = 7;
	public static final int TIME_IN_SECONDS_COL = 0;
	public static final int FORMATTED_TIME_COL = 1;
	public static final int TRANS_IP_COL = 2;
	public static final int DQT_AGC_COL = 3;
	public static final int CARRIER_OFFSET_COL = 4;
	public static final int SYMBOL_OFFSET_COL = 5;
	public static final int DCL_AGC_COL = 6;

	public RxSlotStateBundle()
	{
		super(BUNDLE_TYPE);
	}

	public RxSlotStateBundle( byte[] raw, int offset )
	{
		super( raw, offset, BUNDLE_TYPE );
	}

	public SohBundle createBundle()
	{
		return new RxSlotStateBundle();
	}

	/**
	 * Bytes C0 A8 01 04 at 5 to 8 read as 0x0401A8C0, which getTxIp shows as 192.168.1.4.
	 */
	public int getSlotId() { return LittleEndian.readInt( guts, OFFSET_TO_IP ); }

	public String getTxIp() { return getSlotIdName( getSlotId() ); }

	/**
	 * Signed; a raw -1234 gives -12.34 dB.
	 */
	public double getDqtAgc() { return LittleEndian.readShort( guts, OFFSET_TO_DQT_AGC ) / 100.0; }

	public int getCarrierOffset() { return LittleEndian.readShort( guts, OFFSET_TO_CARRIER ); }

	public int getSymbolOffset() { return LittleEndian.readShort( guts, OFFSET_TO_SYMBOL ); }

	public double getDclAgc() { return LittleEndian.readShort( guts, OFFSET_TO_DCL_AGC ) / 100.0; }

	public SohBundle createBundle(byte[] raw, int offset)
	{
		return new RxSlotStateBundle(raw, offset);
	}

	public String getCsvName() { return "rss"; }

	public String getCsvTitle() { return "VSat: Receiver slot state for Instrument: "; }

	public String getCsvData()
	{
		StringBuffer sb = new StringBuffer( getCsvDateString() );
		// The formatter is replaced before each group, so the IP column gets width 15, the length
		// of the longest dotted form, 255.255.255.255.
		Format f = new Format("%15s");
		sb.append( "," + f.form(getTxIp()) );
		f = new Format("%8.2f");
		sb.append( "," + f.form(getDqtAgc()) );
		f = new Format("%7d");
		sb.append( "," + f.form(getCarrierOffset()) );
		sb.append( "," + f.form(getSymbolOffset()) );
		// Set back to two decimals for the DCL AGC, since the offsets left f at %7d; two decimals
		// keep the full hundredths resolution.
		f = new Format("%8.2f");
		sb.append( "," + f.form(getDclAgc()) );
		return sb.toString();
	}

	public String getReadingHeaderByIndex( int index )
	{
		switch (index)
		{
			case TIME_IN_SECONDS_COL: return "Time(longsecs)";
			case FORMATTED_TIME_COL: return "Time(date-time)";
			case TRANS_IP_COL: return "TransmitterIP";
			case DQT_AGC_COL: return "DQT_AGC(dB)";
			case CARRIER_OFFSET_COL: return "CarrierOffset(Hz)";
			case SYMBOL_OFFSET_COL: return "SymbolOffset";
			case DCL_AGC_COL: return "DCL_AGC(dB)";
		}
		return "";
	}

	public int getColumnCount() { return NUMBER_OF_COLUMNS; }
}

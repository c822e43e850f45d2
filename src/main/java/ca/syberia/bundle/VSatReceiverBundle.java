package ca.syberia.bundle;

import ca.syberia.util.Format;
import ca.syberia.util.LittleEndian;

/**
 * Slot bundle for one receiver. The slot id at 5 is the transmitter's IP (4 bytes in address
 * order); the receiver frequency at 9 is an unsigned int in ten-thousandths of a MHz. Bytes 13
 * to 16 are unused.
 */
public class VSatReceiverBundle
	extends SlotBundle
{
	public final static int BUNDLE_TYPE = 33;

	static final int OFFSET_TO_IP = 5;			// int
	static final int OFFSET_TO_RXFREQ = 9;		// unsigned int, 0.0001 MHz

	private static final int NUMBER_OF_COLUMNS = 4;
	public static final int TIME_IN_SECONDS_COL = 0;
	public static final int FORMATTED_TIME_COL = 1;
	public static final int TRANS_IP_COL = 2;
	public static final int RECV_FREQ_COL = 3;

	public VSatReceiverBundle()
	{
		super(BUNDLE_TYPE);
	}

	public VSatReceiverBundle( byte[] raw, int offset )
	{
		super( raw, offset, BUNDLE_TYPE );
	}

	public SohBundle createBundle()
	{
		return new VSatReceiverBundle();
	}

	public int getSlotId() { return LittleEndian.readInt( guts, OFFSET_TO_IP ); }

	public String getTxIp() { return getSlotIdName( getSlotId() ); }

	public double getRxFreq() { return LittleEndian.readUInt( guts, OFFSET_TO_RXFREQ ) / 10000.0; }

	public SohBundle createBundle(byte[] raw, int offset)
	{
		return new VSatReceiverBundle(raw, offset);
	}

	public String getCsvName() { return "rxb"; }

	public String getCsvTitle() { return "VSat: Receiver for Instrument: "; }

	public String getCsvData()
	{
		StringBuffer sb = new StringBuffer( getCsvDateString() );
		Format f = new Format("%15s");
		sb.append( "," + f.form(getTxIp()) );
		f = new Format("%14.4f");
		sb.append( "," + f.form(getRxFreq()) );
		return sb.toString();
	}

	public String getReadingHeaderByIndex( int index )
	{
		switch (index)
		{
			case TIME_IN_SECONDS_COL: return "Time(longsecs)";
			case FORMATTED_TIME_COL: return "Time(date-time)";
			case TRANS_IP_COL: return "TransmitterIP";
			case RECV_FREQ_COL: return "ReceiverFreq(MHz)";
		}
		return "";
	}

	public int getColumnCount() { return NUMBER_OF_COLUMNS; }
}

package ca.syberia.bundle;

import ca.syberia.packet.Instrument;
import ca.syberia.util.Format;
import ca.syberia.util.LittleEndian;

/**
 * State of the NMX bus master. The master's instrument id at 5 is an unsigned short, the bus
 * state at 7 an unsigned char, the bus cycles at 8 an unsigned 24-bit value and the master
 * changes at 11 an unsigned short. Bytes 13 to 16 are unused.
 */
public class NmxBusMasterBundle
	extends SohBundle
{
	public final static int BUNDLE_TYPE = 44;

	static final int OFFSET_TO_MASTER = 5;	// unsigned short, instrument id
	static final int OFFSET_TO_STATE = 7;	// unsigned char
	static final int OFFSET_TO_CYCLES = 8;	// unsigned 24-bit
	static final int OFFSET_TO_CHANGES = 11;	// unsigned short

	private static final int NUMBER_OF_COLUMNS = 6;
	public static final int TIME_IN_SECONDS_COL = 0;
	public static final int FORMATTED_TIME_COL = 1;
	public static final int MASTER_COL = 2;
	public static final int STATE_COL = 3;
	public static final int CYCLES_COL = 4;
	public static final int CHANGES_COL = 5;

	public NmxBusMasterBundle()
	{
		super(BUNDLE_TYPE);
	}

	public NmxBusMasterBundle( byte[] raw, int offset )
	{
		super( raw, offset, BUNDLE_TYPE );
	}

	public SohBundle createBundle()
	{
		return new NmxBusMasterBundle();
	}

	public String getMaster() { return Instrument.getNameOf( LittleEndian.readUShort( guts, OFFSET_TO_MASTER ) ); }

	public int getBusState() { return guts[OFFSET_TO_STATE] & 0xff; }

	public int getBusCycles() { return LittleEndian.readUInt24( guts, OFFSET_TO_CYCLES ); }

	public int getMasterChanges() { return LittleEndian.readUShort( guts, OFFSET_TO_CHANGES ); }

	public SohBundle createBundle(byte[] raw, int offset)
	{
		return new NmxBusMasterBundle(raw, offset);
	}

	public String getCsvName() { return "nbs"; }

	public String getCsvTitle() { return "NMX bus master for Instrument: "; }

	public String getCsvData()
	{
		StringBuffer sb = new StringBuffer( getCsvDateString() );
		Format f = new Format("%8s");
		sb.append( "," + f.form(getMaster()) );
		f = new Format("%4d");
		sb.append( "," + f.form(getBusState()) );
		f = new Format("%9d");
		sb.append( "," + f.form(getBusCycles()) );
		f = new Format("%6d");
		sb.append( "," + f.form(getMasterChanges()) );
		return sb.toString();
	}

	public String getReadingHeaderByIndex( int index )
	{
		switch (index)
		{
			case TIME_IN_SECONDS_COL: return "Time(longsecs)";
			case FORMATTED_TIME_COL: return "Time(date-time)";
			case MASTER_COL: return "Master";
			case STATE_COL: return "BusState";
			case CYCLES_COL: return "BusCycles";
			case CHANGES_COL: return "MasterChanges";
		}
		return "";
	}

	public int getColumnCount() { return NUMBER_OF_COLUMNS; }
}

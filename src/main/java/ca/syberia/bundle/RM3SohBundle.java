/*
 * Decodes the RM3 health bundle's three floats from the 17 bytes SohBundle keeps in guts and turns
 * them into a five-column CSV line: the two time columns from getCsvDateString, then voltage,
 * temperature and current. getReadingHeaderByIndex names the columns by the same *_COL indices
 * that fix the order in getCsvData, and getColumnCount reports their number, so all three must
 * change together. The two createBundle methods let one instance make empty or byte-backed copies
 * of this type.
 */
package ca.syberia.bundle;

import ca.syberia.util.Format;
import ca.syberia.util.LittleEndian;

/**
 * State of health of an RM3: three little-endian floats, the supply voltage (V) at 5, the
 * internal temperature (C) at 9 and the supply current (mA) at 13.
 */
public class RM3SohBundle
	extends SohBundle
{
	public final static int BUNDLE_TYPE = 16;

	static final int OFFSET_TO_VOLTAGE = 5;		// float
	static final int OFFSET_TO_TEMP = 9;		// float
	static final int OFFSET_TO_CURRENT = 13;	// float

	/**
	 * Two time columns plus the three floats.
	 */
	private static final int NUMBER_OF_COLUMNS = 5;
	public static final int TIME_IN_SECONDS_COL = 0;
	public static final int FORMATTED_TIME_COL = 1;
	public static final int VOLTAGE_COL = 2;
	public static final int TEMP_COL = 3;
	public static final int CURRENT_COL = 4;

	public RM3SohBundle()
	{
		super(BUNDLE_TYPE);
	}

	/**
	 * Copies 17 bytes from raw at offset, so raw must hold at least offset + 17 bytes; getType
	 * then reports raw[offset], not BUNDLE_TYPE.
	 */
	public RM3SohBundle( byte[] raw, int offset )
	{
		super( raw, offset, BUNDLE_TYPE );
	}

	public SohBundle createBundle()
	{
		return new RM3SohBundle();
	}

	public float getVoltage() { return LittleEndian.readFloat( guts, OFFSET_TO_VOLTAGE ); }

	public float getTemperature() { return LittleEndian.readFloat( guts, OFFSET_TO_TEMP ); }

	public float getCurrent() { return LittleEndian.readFloat( guts, OFFSET_TO_CURRENT ); }

	public SohBundle createBundle(byte[] raw, int offset)
	{
		return new RM3SohBundle(raw, offset);
	}

	public String getCsvName() { return "rsh"; }

	public String getCsvTitle() { return "RM3 SOH for Instrument: "; }

	public String getCsvData()
	{
		StringBuffer sb = new StringBuffer( getCsvDateString() );
		Format f = new Format("%12.4f");

		sb.append( "," + f.form(getVoltage()));
		sb.append( "," + f.form(getTemperature()));
		sb.append( "," + f.form(getCurrent()));

		return sb.toString();
	}

	public String getReadingHeaderByIndex( int index )
	{
		switch (index)
		{
			case TIME_IN_SECONDS_COL: return "Time(longsecs)";
			case FORMATTED_TIME_COL: return "Time(date-time)";
			case VOLTAGE_COL: return "SupplyVoltage(V)";
			case TEMP_COL: return "Temperature(C)";
			case CURRENT_COL: return "SupplyCurrent(mA)";
		}
		return "";
	}

	public int getColumnCount() { return NUMBER_OF_COLUMNS; }
}

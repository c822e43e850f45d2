package ca.syberia.bundle;

import ca.syberia.util.Format;
import ca.syberia.util.LittleEndian;

/**
 * State of health of an HRD instrument. Bytes: supply voltage in mV at 5 (unsigned short),
 * temperature in hundredths of a degree C at 7 (short), supply current in uA at 9 (int); 13 to 16
 * are spare.
 */
public class InstrumentSohBundle
	extends SohBundle
{
	public final static int BUNDLE_TYPE = 20;

	static final int OFFSET_TO_VOLTAGE = 5;		// unsigned short
	static final int OFFSET_TO_TEMP = 7;		// short
	static final int OFFSET_TO_CURRENT = 9;		// int

	private static final int NUMBER_OF_COLUMNS = 5;
	public static final int TIME_IN_SECONDS_COL = 0;
	public static final int FORMATTED_TIME_COL = 1;
	public static final int VOLTAGE_COL = 2;
	public static final int TEMP_COL = 3;
	public static final int CURRENT_COL = 4;

	public InstrumentSohBundle()
	{
		super(BUNDLE_TYPE);
	}

	public InstrumentSohBundle( byte[] raw, int offset )
	{
		super( raw, offset, BUNDLE_TYPE );
	}

	public SohBundle createBundle()
	{
		return new InstrumentSohBundle();
	}

	/**
	 * Volts, from the mV count.
	 */
	public double getVoltage() { return LittleEndian.readUShort( guts, OFFSET_TO_VOLTAGE ) / 1000.0; }

	public double getTemperature() { return LittleEndian.readShort( guts, OFFSET_TO_TEMP ) / 100.0; }

	/**
	 * mA, from the uA count.
	 */
	public double getCurrent() { return LittleEndian.readInt( guts, OFFSET_TO_CURRENT ) / 1000.0; }

	public SohBundle createBundle(byte[] raw, int offset)
	{
		return new InstrumentSohBundle(raw, offset);
	}

	public String getCsvName() { return "hrd"; }

	public String getCsvTitle() { return "HRD SOH for Instrument: "; }

	public String getCsvData()
	{
		StringBuffer sb = new StringBuffer( getCsvDateString() );
		Format f = new Format("%10.3f");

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

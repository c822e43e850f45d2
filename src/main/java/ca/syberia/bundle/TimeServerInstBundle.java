package ca.syberia.bundle;

import ca.syberia.util.Format;
import ca.syberia.util.LittleEndian;

/**
 * Instrumentation readings of a time server, all little-endian 16-bit values: the VCXO control
 * voltage at 5 (unsigned, 1e-4 V), the board temperature at 7 (signed, 0.01 degree), the supply
 * voltage at 9 (unsigned, mV), the antenna voltage at 11 (unsigned, 0.01 V), the antenna current
 * at 13 (unsigned, mA) and the restart count at 15 (unsigned).
 */
public class TimeServerInstBundle
	extends SohBundle
{
	public final static int BUNDLE_TYPE = 41;

	static final int OFFSET_TO_VCXO = 5;	// unsigned short, 1e-4 V
	static final int OFFSET_TO_TEMPERATURE = 7;	// short, 0.01 degree
	static final int OFFSET_TO_SUPPLY = 9;	// unsigned short, mV
	static final int OFFSET_TO_ANTENNAV = 11;	// unsigned short, 0.01 V
	static final int OFFSET_TO_ANTENNAI = 13;	// unsigned short, mA
	static final int OFFSET_TO_RESTARTS = 15;	// unsigned short

	private static final int NUMBER_OF_COLUMNS = 8;
	public static final int TIME_IN_SECONDS_COL = 0;
	public static final int FORMATTED_TIME_COL = 1;
	public static final int VCXO_COL = 2;
	public static final int TEMPERATURE_COL = 3;
	public static final int SUPPLY_COL = 4;
	public static final int ANTENNA_VOLTAGE_COL = 5;
	public static final int ANTENNA_CURRENT_COL = 6;
	public static final int RESTARTS_COL = 7;

	public TimeServerInstBundle()
	{
		super(BUNDLE_TYPE);
	}

	public TimeServerInstBundle( byte[] raw, int offset )
	{
		super( raw, offset, BUNDLE_TYPE );
	}

	public SohBundle createBundle()
	{
		return new TimeServerInstBundle();
	}

	public double getVcxoVoltage() { return LittleEndian.readUShort( guts, OFFSET_TO_VCXO ) / 10000.0; }

	public double getTemperature() { return LittleEndian.readShort( guts, OFFSET_TO_TEMPERATURE ) / 100.0; }

	public double getSupplyVoltage() { return LittleEndian.readUShort( guts, OFFSET_TO_SUPPLY ) / 1000.0; }

	public double getAntennaVoltage() { return LittleEndian.readUShort( guts, OFFSET_TO_ANTENNAV ) / 100.0; }

	public int getAntennaCurrent() { return LittleEndian.readUShort( guts, OFFSET_TO_ANTENNAI ); }

	public int getRestarts() { return LittleEndian.readUShort( guts, OFFSET_TO_RESTARTS ); }

	public SohBundle createBundle(byte[] raw, int offset)
	{
		return new TimeServerInstBundle(raw, offset);
	}

	public String getCsvName() { return "tsi"; }

	public String getCsvTitle() { return "Time server instrumentation for Instrument: "; }

	public String getCsvData()
	{
		// Each value keeps every decimal of its unit.
		StringBuffer sb = new StringBuffer( getCsvDateString() );
		Format f = new Format("%9.4f");
		sb.append( "," + f.form(getVcxoVoltage()) );
		f = new Format("%9.2f");
		sb.append( "," + f.form(getTemperature()) );
		f = new Format("%9.3f");
		sb.append( "," + f.form(getSupplyVoltage()) );
		f = new Format("%9.2f");
		sb.append( "," + f.form(getAntennaVoltage()) );
		f = new Format("%6d");
		sb.append( "," + f.form(getAntennaCurrent()) );
		sb.append( "," + f.form(getRestarts()) );
		return sb.toString();
	}

	public String getReadingHeaderByIndex( int index )
	{
		switch (index)
		{
			case TIME_IN_SECONDS_COL: return "Time(longsecs)";
			case FORMATTED_TIME_COL: return "Time(date-time)";
			case VCXO_COL: return "VcxoControl(V)";
			case TEMPERATURE_COL: return "Temperature(deg)";
			case SUPPLY_COL: return "Supply(V)";
			case ANTENNA_VOLTAGE_COL: return "AntennaVoltage(V)";
			case ANTENNA_CURRENT_COL: return "AntennaCurrent(mA)";
			case RESTARTS_COL: return "Restarts";
		}
		return "";
	}

	public int getColumnCount() { return NUMBER_OF_COLUMNS; }
}

package ca.syberia.bundle;

import ca.syberia.util.Format;
import ca.syberia.util.LittleEndian;

/**
 * Orion power source voltages, each an unsigned 16-bit little-endian count of millivolts (0 to
 * 65.535 V): the battery at 5, the external supply at 7 and the charger input at 9. Bytes 11 to
 * 16 are unused.
 */
public class OrionSrcVoltagesSohBoundle extends SohBundle
{
	public final static int BUNDLE_TYPE = 22;

	static final int OFFSET_TO_BATTERY = 5;		// unsigned short, mV
	static final int OFFSET_TO_EXTERNAL = 7;	// unsigned short, mV
	static final int OFFSET_TO_CHARGER = 9;		// unsigned short, mV

	private static final int NUMBER_OF_COLUMNS = 5;
	public static final int TIME_IN_SECONDS_COL = 0;
	public static final int FORMATTED_TIME_COL = 1;
	public static final int BATTERY_COL = 2;
	public static final int EXTERNAL_COL = 3;
	public static final int CHARGER_COL = 4;

	public OrionSrcVoltagesSohBoundle()
	{
		super(BUNDLE_TYPE);
	}

	public OrionSrcVoltagesSohBoundle(byte[] raw, int offset)
	{
		super(raw, offset, BUNDLE_TYPE);
	}

	public SohBundle createBundle()
	{
		return new OrionSrcVoltagesSohBoundle();
	}

	/** Volts; a raw 0xFFFF gives 65.535. */
	public double getBatteryVoltage() { return LittleEndian.readUShort(guts, OFFSET_TO_BATTERY) / 1000.0; }

	public double getExternalVoltage() { return LittleEndian.readUShort(guts, OFFSET_TO_EXTERNAL) / 1000.0; }

	public double getChargerVoltage() { return LittleEndian.readUShort(guts, OFFSET_TO_CHARGER) / 1000.0; }

	public SohBundle createBundle(byte[] raw, int offset)
	{
		return new OrionSrcVoltagesSohBoundle(raw, offset);
	}

	public String getCsvName() { return "vlt"; }

	public String getCsvTitle() { return "Orion source voltages for Instrument: "; }

	public String getCsvData()
	{
		StringBuffer sb = new StringBuffer(getCsvDateString());
		Format f = new Format("%8.3f");
		sb.append("," + f.form(getBatteryVoltage()));
		sb.append("," + f.form(getExternalVoltage()));
		sb.append("," + f.form(getChargerVoltage()));
		return sb.toString();
	}

	public String getReadingHeaderByIndex(int index)
	{
		switch (index)
		{
			case TIME_IN_SECONDS_COL: return "Time(longsecs)";
			case FORMATTED_TIME_COL: return "Time(date-time)";
			case BATTERY_COL: return "Battery(V)";
			case EXTERNAL_COL: return "External(V)";
			case CHARGER_COL: return "Charger(V)";
		}
		return "";
	}

	public int getColumnCount() { return NUMBER_OF_COLUMNS; }
}

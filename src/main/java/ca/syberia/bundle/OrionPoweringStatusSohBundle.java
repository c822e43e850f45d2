package ca.syberia.bundle;

import ca.syberia.util.Format;
import ca.syberia.util.LittleEndian;

/**
 * Orion powering status: at 5 the battery charge current, a signed 16-bit little-endian count of
 * milliamps (negative while discharging); at 7 the digitizer supply, an unsigned 16-bit count of
 * millivolts; one unsigned byte each for the power source (9), charger state (10), battery state
 * (11) and power flags (12, a bit mask); then unsigned 16-bit counts of resets (13) and low-voltage
 * events (15).
 */
public class OrionPoweringStatusSohBundle extends SohBundle
{
	public final static int BUNDLE_TYPE = 23;

	static final int OFFSET_TO_CHARGE_CURRENT = 5;	// short, mA
	static final int OFFSET_TO_DIGITIZER_VOLTAGE = 7;	// unsigned short, mV
	static final int OFFSET_TO_POWER_SOURCE = 9;	// unsigned char
	static final int OFFSET_TO_CHARGER_STATE = 10;	// unsigned char
	static final int OFFSET_TO_BATTERY_STATE = 11;	// unsigned char
	static final int OFFSET_TO_POWER_FLAGS = 12;	// unsigned char
	static final int OFFSET_TO_RESETS = 13;		// unsigned short
	static final int OFFSET_TO_LOW_VOLTAGES = 15;	// unsigned short

	private static final int NUMBER_OF_COLUMNS = 10;
	public static final int TIME_IN_SECONDS_COL = 0;
	public static final int FORMATTED_TIME_COL = 1;
	public static final int CHARGE_CURRENT_COL = 2;
	public static final int DIGITIZER_VOLTAGE_COL = 3;
	public static final int POWER_SOURCE_COL = 4;
	public static final int CHARGER_STATE_COL = 5;
	public static final int BATTERY_STATE_COL = 6;
	public static final int POWER_FLAGS_COL = 7;
	public static final int RESETS_COL = 8;
	public static final int LOW_VOLTAGES_COL = 9;

	public OrionPoweringStatusSohBundle()
	{
		super(BUNDLE_TYPE);
	}

	public OrionPoweringStatusSohBundle(byte[] raw, int offset)
	{
		super(raw, offset, BUNDLE_TYPE);
	}

	public SohBundle createBundle()
	{
		return new OrionPoweringStatusSohBundle();
	}

	/** Amps; a raw -1500 gives -1.5. */
	public double getChargeCurrent() { return LittleEndian.readShort(guts, OFFSET_TO_CHARGE_CURRENT) / 1000.0; }

	/** Volts; a raw 12345 gives 12.345. */
	public double getDigitizerVoltage()
	{
		return LittleEndian.readUShort(guts, OFFSET_TO_DIGITIZER_VOLTAGE) / 1000.0;
	}

	public int getPowerSource() { return guts[OFFSET_TO_POWER_SOURCE] & 0xff; }

	public int getChargerState() { return guts[OFFSET_TO_CHARGER_STATE] & 0xff; }

	public int getBatteryState() { return guts[OFFSET_TO_BATTERY_STATE] & 0xff; }

	public int getPowerFlags() { return guts[OFFSET_TO_POWER_FLAGS] & 0xff; }

	public int getResets() { return LittleEndian.readUShort(guts, OFFSET_TO_RESETS); }

	public int getLowVoltages() { return LittleEndian.readUShort(guts, OFFSET_TO_LOW_VOLTAGES); }

	public SohBundle createBundle(byte[] raw, int offset)
	{
		return new OrionPoweringStatusSohBundle(raw, offset);
	}

	public String getCsvName() { return "pwr"; }

	public String getCsvTitle() { return "Orion powering status for Instrument: "; }

	public String getCsvData()
	{
		// The date, the current and voltage with three decimals, the four bytes padded to 4 and
		// the two counts padded to 6, in the order of the *_COL constants.
		StringBuffer sb = new StringBuffer(getCsvDateString());
		Format f = new Format("%8.3f");
		sb.append("," + f.form(getChargeCurrent()));
		sb.append("," + f.form(getDigitizerVoltage()));
		f = new Format("%4d");
		sb.append("," + f.form(getPowerSource()));
		sb.append("," + f.form(getChargerState()));
		sb.append("," + f.form(getBatteryState()));
		sb.append("," + f.form(getPowerFlags()));
		f = new Format("%6d");
		sb.append("," + f.form(getResets()));
		sb.append("," + f.form(getLowVoltages()));
		return sb.toString();
	}

	public String getReadingHeaderByIndex(int index)
	{
		switch (index)
		{
			case TIME_IN_SECONDS_COL: return "Time(longsecs)";
			case FORMATTED_TIME_COL: return "Time(date-time)";
			case CHARGE_CURRENT_COL: return "ChargeCurrent(A)";
			case DIGITIZER_VOLTAGE_COL: return "DigitizerVoltage(V)";
			case POWER_SOURCE_COL: return "PowerSource";
			case CHARGER_STATE_COL: return "ChargerState";
			case BATTERY_STATE_COL: return "BatteryState";
			case POWER_FLAGS_COL: return "PowerFlags";
			case RESETS_COL: return "Resets";
			case LOW_VOLTAGES_COL: return "LowVoltages";
		}
		return "";
	}

	public int getColumnCount() { return NUMBER_OF_COLUMNS; }
}

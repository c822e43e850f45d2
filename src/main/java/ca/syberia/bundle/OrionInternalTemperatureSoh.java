/*
 * Decodes three Orion board temperatures from hundredths of a degree into degrees Celsius and
 * writes them after the date as one CSV row. The constructors and the two createBundle methods
 * yield instances of this class, either empty or parsed from raw at offset. Each getter scales its
 * raw short, and getCsvData prints the three in layout order. The header and column-count methods
 * describe the same five columns.
 */
package ca.syberia.bundle;

import ca.syberia.util.Format;
import ca.syberia.util.LittleEndian;

/**
 * Orion internal temperatures, each a signed 16-bit little-endian count of hundredths of a degree
 * Celsius: the digitizer board at 5, the controller board at 7 and the power board at 9. Bytes
 * 11 to 16 are unused.
 */
public class OrionInternalTemperatureSoh extends SohBundle
{
	public final static int BUNDLE_TYPE = 21;

	static final int OFFSET_TO_DIGITIZER_TEMP = 5;	// short, 0.01 C
	static final int OFFSET_TO_CONTROLLER_TEMP = 7;	// short, 0.01 C
	static final int OFFSET_TO_POWER_TEMP = 9;	// short, 0.01 C

	private static final int NUMBER_OF_COLUMNS = 5;
	public static final int TIME_IN_SECONDS_COL = 0;
	public static final int FORMATTED_TIME_COL = 1;
	public static final int DIGITIZER_TEMP_COL = 2;
	public static final int CONTROLLER_TEMP_COL = 3;
	public static final int POWER_TEMP_COL = 4;

	public OrionInternalTemperatureSoh()
	{
		super(BUNDLE_TYPE);
	}

	public OrionInternalTemperatureSoh(byte[] raw, int offset)
	{
		super(raw, offset, BUNDLE_TYPE);
	}

	public SohBundle createBundle()
	{
		return new OrionInternalTemperatureSoh();
	}

	/** Degrees Celsius; a raw -1234 gives -12.34. */
	public double getDigitizerTemp() { return LittleEndian.readShort(guts, OFFSET_TO_DIGITIZER_TEMP) / 100.0; }

	/**
	 * Dividing by 100.0 rather than 100 keeps the fraction; integer division would turn 2345 into
	 * 23 instead of 23.45.
	 */
	public double getControllerTemp() { return LittleEndian.readShort(guts, OFFSET_TO_CONTROLLER_TEMP) / 100.0; }

	public double getPowerTemp() { return LittleEndian.readShort(guts, OFFSET_TO_POWER_TEMP) / 100.0; }

	public SohBundle createBundle(byte[] raw, int offset)
	{
		return new OrionInternalTemperatureSoh(raw, offset);
	}

	public String getCsvName() { return "tmp"; }

	public String getCsvTitle() { return "Orion internal temperatures for Instrument: "; }

	public String getCsvData()
	{
		StringBuffer sb = new StringBuffer(getCsvDateString());
		// A signed short spans -32768 to 32767, that is -327.68 to 327.67 degrees, at most seven
		// characters. So %8.2f fits every reading and gives all three columns two decimals.
		Format f = new Format("%8.2f");
		sb.append("," + f.form(getDigitizerTemp()));
		sb.append("," + f.form(getControllerTemp()));
		sb.append("," + f.form(getPowerTemp()));
		return sb.toString();
	}

	public String getReadingHeaderByIndex(int index)
	{
		switch (index)
		{
			case TIME_IN_SECONDS_COL: return "Time(longsecs)";
			case FORMATTED_TIME_COL: return "Time(date-time)";
			case DIGITIZER_TEMP_COL: return "DigitizerTemp(C)";
			case CONTROLLER_TEMP_COL: return "ControllerTemp(C)";
			case POWER_TEMP_COL: return "PowerTemp(C)";
		}
		return "";
	}

	public int getColumnCount() { return NUMBER_OF_COLUMNS; }
}

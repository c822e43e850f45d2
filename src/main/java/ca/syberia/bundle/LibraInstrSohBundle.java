package ca.syberia.bundle;

import ca.syberia.util.Format;
import ca.syberia.util.LittleEndian;

/**
 * Libra VSat instrument health. The frequency error at 5 is an int in thousandths of a Hz; the
 * SSPB, controller and modem temperatures at 9, 11 and 13 are signed shorts in hundredths of a
 * degree C; the battery voltage at 15 is an unsigned short in hundredths of a volt.
 */
public class LibraInstrSohBundle
	extends SohBundle
{
	public final static int BUNDLE_TYPE = 31;

	static final int OFFSET_TO_FREQ_ERR = 5;		// int, 0.001 Hz
	static final int OFFSET_TO_SSPB_TEMP = 9;		// short, 0.01 C
	static final int OFFSET_TO_CTRL_TEMP = 11;		// short, 0.01 C
	static final int OFFSET_TO_MODEM_TEMP = 13;		// short, 0.01 C
	static final int OFFSET_TO_BATTERY = 15;		// unsigned short, 0.01 V

	private static final int NUMBER_OF_COLUMNS = 7;
	public static final int TIME_IN_SECONDS_COL = 0;
	public static final int FORMATTED_TIME_COL = 1;
	public static final int FREQ_ERROR_COL = 2;
	public static final int SSPB_TEMP_COL = 3;
	public static final int CONTROLLER_TEMP_COL = 4;
	public static final int MODEM_TEMP_COL = 5;
	public static final int BATTERY_COL = 6;

	public LibraInstrSohBundle()
	{
		super(BUNDLE_TYPE);
	}

	public LibraInstrSohBundle( byte[] raw, int offset )
	{
		super( raw, offset, BUNDLE_TYPE );
	}

	public SohBundle createBundle()
	{
		return new LibraInstrSohBundle();
	}

	public double getFreqError() { return LittleEndian.readInt( guts, OFFSET_TO_FREQ_ERR ) / 1000.0; }

	public double getSspbTemp() { return LittleEndian.readShort( guts, OFFSET_TO_SSPB_TEMP ) / 100.0; }

	public double getControllerTemp() { return LittleEndian.readShort( guts, OFFSET_TO_CTRL_TEMP ) / 100.0; }

	public double getModemTemp() { return LittleEndian.readShort( guts, OFFSET_TO_MODEM_TEMP ) / 100.0; }

	public double getBatteryVoltage() { return LittleEndian.readUShort( guts, OFFSET_TO_BATTERY ) / 100.0; }

	public SohBundle createBundle(byte[] raw, int offset)
	{
		return new LibraInstrSohBundle(raw, offset);
	}

	public String getCsvName() { return "lis"; }

	public String getCsvTitle() { return "Libra instrument SOH for Instrument: "; }

	public String getCsvData()
	{
		StringBuffer sb = new StringBuffer( getCsvDateString() );
		Format f = new Format("%12.3f");
		sb.append( "," + f.form(getFreqError()) );
		f = new Format("%8.2f");
		sb.append( "," + f.form(getSspbTemp()) );
		sb.append( "," + f.form(getControllerTemp()) );
		sb.append( "," + f.form(getModemTemp()) );
		sb.append( "," + f.form(getBatteryVoltage()) );
		return sb.toString();
	}

	public String getReadingHeaderByIndex( int index )
	{
		switch (index)
		{
			case TIME_IN_SECONDS_COL: return "Time(longsecs)";
			case FORMATTED_TIME_COL: return "Time(date-time)";
			case FREQ_ERROR_COL: return "FreqError(Hz)";
			case SSPB_TEMP_COL: return "SSPBTemp(C)";
			case CONTROLLER_TEMP_COL: return "ControllerTemp(C)";
			case MODEM_TEMP_COL: return "ModemTemp(C)";
			case BATTERY_COL: return "BatteryVoltage(V)";
		}
		return "";
	}

	public int getColumnCount() { return NUMBER_OF_COLUMNS; }
}

package ca.syberia.bundle;

import ca.syberia.util.Format;
import ca.syberia.util.LittleEndian;

/**
 * An instrument log entry: the error level code at 5 (unsigned char, its low 3 bits index
 * LEVELS), the error number at 6 (unsigned short) and an ASCII message at 8 to 16, ended by the
 * first zero byte or the bundle's end.
 */
public class LogBundle
	extends SohBundle
{
	public final static int BUNDLE_TYPE = 12;

	static final int OFFSET_TO_LEVEL = 5;	// unsigned char
	static final int OFFSET_TO_ERRNO = 6;	// unsigned short
	static final int OFFSET_TO_MESSAGE = 8;	// up to 9 chars

	/**
	 * Indexed by the 3-bit level code, so it must keep 8 entries.
	 */
	public final static String[] LEVELS =
	{ "Emergency", "Alert", "Critical", "Error", "Warning", "Notice", "Info", "Debug" };

	private static final int NUMBER_OF_COLUMNS = 5;
	public static final int TIME_IN_SECONDS_COL = 0;
	public static final int FORMATTED_TIME_COL = 1;
	public static final int LEVEL_COL = 2;
	public static final int ERRNO_COL = 3;
	public static final int MESSAGE_COL = 4;

	public LogBundle()
	{
		super(BUNDLE_TYPE);
	}

	public LogBundle( byte[] raw, int offset )
	{
		super( raw, offset, BUNDLE_TYPE );
	}

	public SohBundle createBundle()
	{
		return new LogBundle();
	}

	public String getErrorLevel() { return LEVELS[guts[OFFSET_TO_LEVEL] & 0x07]; }

	public int getErrorNumber() { return LittleEndian.readUShort( guts, OFFSET_TO_ERRNO ); }

	/**
	 * Commas become semicolons so that the message stays one CSV token.
	 */
	public String getMessage()
	{
		int end = OFFSET_TO_MESSAGE;
		while (end < BUNDLE_SIZE && guts[end] != 0)
			end++;
		return new String( guts, OFFSET_TO_MESSAGE, end - OFFSET_TO_MESSAGE ).replace( ',', ';' );
	}

	public SohBundle createBundle(byte[] raw, int offset)
	{
		return new LogBundle(raw, offset);
	}

	public String getCsvName() { return "log"; }

	public String getCsvTitle() { return "Instrument log for Instrument: "; }

	/**
	 * The date, then the first letter of the level, the error number padded to 6 and the message
	 * padded to 10.
	 */
	public String getCsvData()
	{
		StringBuffer sb = new StringBuffer( getCsvDateString() );
		Format f = new Format("%2s");

		sb.append( "," + f.form(getErrorLevel().substring(0, 1)) );
		f = new Format("%6d");
		sb.append( "," + f.form(getErrorNumber()) );
		f = new Format("%10s");
		sb.append( "," + f.form(getMessage()) );

		return sb.toString();
	}

	public String getReadingHeaderByIndex( int index )
	{
		switch (index)
		{
			case TIME_IN_SECONDS_COL: return "Time(longsecs)";
			case FORMATTED_TIME_COL: return "Time(date-time)";
			case LEVEL_COL: return "ErrorLevel";
			case ERRNO_COL: return "ErrorNumber";
			case MESSAGE_COL: return "Message";
		}
		return "";
	}

	public int getColumnCount() { return NUMBER_OF_COLUMNS; }
}

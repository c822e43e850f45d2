package ca.syberia.bundle;

import ca.syberia.util.InvalidInputException;
import ca.syberia.util.LittleEndian;
import ca.syberia.util.NmxDateFormat;

/**
 * A state-of-health bundle of 17 bytes: the type at 0, little-endian time seconds at 1 to 4 and
 * 12 payload bytes at 5 to 16 that each subclass decodes. This class serves as the bundle of
 * unknown type, which has no CSV file of its own.
 */
public class SohBundle
{
	public static final int BUNDLE_SIZE = 17;

	static final int OFFSET_TO_TYPE = 0;
	static final int OFFSET_TO_TIMESECS = 1;

	/**
	 * Formats the second column of every CSV line and table.
	 */
	public static final NmxDateFormat csvDateFormat = new NmxDateFormat("yyyy-MM-dd HH:mm:ss");

	protected byte[] guts = new byte[BUNDLE_SIZE];

	public SohBundle(int type)
	{
		guts[OFFSET_TO_TYPE] = (byte) type;
	}

	public SohBundle(int type, int timeSeconds)
	{
		this(type);
		LittleEndian.writeInt(guts, OFFSET_TO_TIMESECS, timeSeconds);
	}

	/**
	 * Copies the 17 bytes at offset; the type is the one those bytes hold.
	 */
	public SohBundle(byte[] raw, int offset, int type)
	{
		System.arraycopy(raw, offset, guts, 0, BUNDLE_SIZE);
	}

	public SohBundle(SohBundle bundle, int type) throws InvalidInputException
	{
		if (bundle.getType() != type)
			throw new InvalidInputException("Bundle of type " + bundle.getType() + " is not of type " + type);
		System.arraycopy(bundle.guts, 0, guts, 0, BUNDLE_SIZE);
	}

	public int getType()
	{
		return guts[OFFSET_TO_TYPE] & 0xff;
	}

	public long getLongSeconds()
	{
		return LittleEndian.readUInt(guts, OFFSET_TO_TIMESECS);
	}

	/**
	 * The two leading CSV columns: the seconds, then the same time as yyyy-MM-dd HH:mm:ss.
	 */
	public String getCsvDateString()
	{
		return getLongSeconds() + "," + csvDateFormat.format(getLongSeconds());
	}

	public SohBundle createBundle()
	{
		return new SohBundle(getType());
	}

	public SohBundle createBundle(byte[] raw, int offset)
	{
		return new SohBundle(raw, offset, raw[offset]);
	}

	/**
	 * The extension of the bundle's CSV file; null for the unknown type, which is not saved.
	 */
	public String getCsvName()
	{
		return null;
	}

	public String getCsvTitle()
	{
		return "Unknown SOH bundle for Instrument: ";
	}

	public String getCsvData()
	{
		return getCsvDateString();
	}

	public String getReadingHeaderByIndex(int index)
	{
		switch (index)
		{
			case 0: return "Time(longsecs)";
			case 1: return "Time(date-time)";
		}
		return "";
	}

	public int getColumnCount()
	{
		return 2;
	}
}

package ca.syberia.bundle;

import ca.syberia.util.Format;
import ca.syberia.util.LittleEndian;

/**
 * GPS position of the instrument. Latitude at 5 and longitude at 9 are little-endian ints in
 * units of 1e-7 degree (north and east positive); the elevation at 13 is a signed short in
 * metres. Bytes 15 and 16 are unused.
 */
public class GpsLocationBundle
	extends SohBundle
{
	public final static int BUNDLE_TYPE = 13;

	static final int OFFSET_TO_LATITUDE = 5;	// int, 1e-7 degree
	static final int OFFSET_TO_LONGITUDE = 9;	// int, 1e-7 degree
	static final int OFFSET_TO_ELEVATION = 13;	// short, metres

	private static final int NUMBER_OF_COLUMNS = 5;
	public static final int TIME_IN_SECONDS_COL = 0;
	public static final int FORMATTED_TIME_COL = 1;
	public static final int LATITUDE_COL = 2;
	public static final int LONGITUDE_COL = 3;
	public static final int ELEVATION_COL = 4;

	public GpsLocationBundle()
	{
		super(BUNDLE_TYPE);
	}

	public GpsLocationBundle( byte[] raw, int offset )
	{
		super( raw, offset, BUNDLE_TYPE );
	}

	public SohBundle createBundle()
	{
		return new GpsLocationBundle();
	}

	public double getLatitude() { return LittleEndian.readInt( guts, OFFSET_TO_LATITUDE ) / 1e7; }

	public double getLongitude() { return LittleEndian.readInt( guts, OFFSET_TO_LONGITUDE ) / 1e7; }

	public int getElevation() { return LittleEndian.readShort( guts, OFFSET_TO_ELEVATION ); }

	public SohBundle createBundle(byte[] raw, int offset)
	{
		return new GpsLocationBundle(raw, offset);
	}

	public String getCsvName() { return "loc"; }

	public String getCsvTitle() { return "GPS location for Instrument: "; }

	public String getCsvData()
	{
		// Seven decimals show every step of the 1e-7 degree fields.
		StringBuffer sb = new StringBuffer( getCsvDateString() );
		Format f = new Format("%13.7f");
		sb.append( "," + f.form(getLatitude()) );
		sb.append( "," + f.form(getLongitude()) );
		f = new Format("%6d");
		sb.append( "," + f.form(getElevation()) );
		return sb.toString();
	}

	public String getReadingHeaderByIndex( int index )
	{
		switch (index)
		{
			case TIME_IN_SECONDS_COL: return "Time(longsecs)";
			case FORMATTED_TIME_COL: return "Time(date-time)";
			case LATITUDE_COL: return "Latitude(deg)";
			case LONGITUDE_COL: return "Longitude(deg)";
			case ELEVATION_COL: return "Elevation(m)";
		}
		return "";
	}

	public int getColumnCount() { return NUMBER_OF_COLUMNS; }
}

/*
 * Decodes one GPS satellite-information record, type 25, from the inherited guts bytes. The four
 * flag bytes are read unsigned, and elevation and azimuth are scaled from hundredths to degrees.
 * getCsvData writes the values after the date in the same order that getReadingHeaderByIndex names
 * the nine columns. The createBundle pair lets a caller make another instance, either empty or
 * over raw bytes at an offset.
 */
package ca.syberia.bundle;

import ca.syberia.util.Format;
import ca.syberia.util.LittleEndian;

/**
 * One GPS satellite as a receiver channel sees it. Unsigned bytes at 5 (channel), 6 (satellite
 * PRN), 7 (tracking mode) and 8 (status flags); a signed short elevation at 9 and an unsigned
 * short azimuth at 11, both in hundredths of a degree; an unsigned short signal level at 13.
 * Bytes 15 and 16 are unused.
 */
public class GpsSatelliteInformationBundle
	extends SohBundle
{
	public final static int BUNDLE_TYPE = 25;

	static final int OFFSET_TO_CHANNEL = 5;		// unsigned char
	static final int OFFSET_TO_SATID = 6;		// unsigned char
	static final int OFFSET_TO_MODE = 7;		// unsigned char
	static final int OFFSET_TO_STATUS = 8;		// unsigned char
	static final int OFFSET_TO_ELEVATION = 9;	// short, 0.01 degree
	static final int OFFSET_TO_AZIMUTH = 11;	// unsigned short, 0.01 degree
	static final int OFFSET_TO_SIGNAL = 13;		// unsigned short

	private static final int NUMBER_OF_COLUMNS = 9;
	public static final int TIME_IN_SECONDS_COL = 0;
	public static final int FORMATTED_TIME_COL = 1;
	public static final int CHANNEL_COL = 2;
	public static final int SATELLITE_ID_COL = 3;
	public static final int MODE_COL = 4;
	public static final int STATUS_COL = 5;
	public static final int ELEVATION_COL = 6;
	public static final int AZIMUTH_COL = 7;
	public static final int SIGNAL_COL = 8;

	public GpsSatelliteInformationBundle()
	{
		super(BUNDLE_TYPE);
	}

	public GpsSatelliteInformationBundle( byte[] raw, int offset )
	{
		super( raw, offset, BUNDLE_TYPE );
	}

	public SohBundle createBundle()
	{
		return new GpsSatelliteInformationBundle();
	}

	/**
	 * The 0xff mask reads each byte as 0 to 255, so a satellite byte of 0x9C gives 156 rather than
	 * -100.
	 */
	public int getChannel() { return guts[OFFSET_TO_CHANNEL] & 0xff; }

	public int getSatelliteId() { return guts[OFFSET_TO_SATID] & 0xff; }

	public int getMode() { return guts[OFFSET_TO_MODE] & 0xff; }

	public int getStatus() { return guts[OFFSET_TO_STATUS] & 0xff; }

	/**
	 * Elevation is read signed and divided by 100.0, so a raw -150 gives -1.5 degrees.
	 */
	public double getElevation() { return LittleEndian.readShort( guts, OFFSET_TO_ELEVATION ) / 100.0; }

	/**
	 * Azimuth is read unsigned, so a raw 35999 gives 359.99 degrees, and raw values above 32767 do
	 * not turn negative.
	 */
	public double getAzimuth() { return LittleEndian.readUShort( guts, OFFSET_TO_AZIMUTH ) / 100.0; }

	public int getSignalLevel() { return LittleEndian.readUShort( guts, OFFSET_TO_SIGNAL ); }

	public SohBundle createBundle(byte[] raw, int offset)
	{
		return new GpsSatelliteInformationBundle(raw, offset);
	}

	public String getCsvName() { return "gsi"; }

	public String getCsvTitle() { return "GPS satellite information for Instrument: "; }

	public String getCsvData()
	{
		StringBuffer sb = new StringBuffer( getCsvDateString() );
		Format f = new Format("%4d");
		sb.append( "," + f.form(getChannel()) );
		sb.append( "," + f.form(getSatelliteId()) );
		sb.append( "," + f.form(getMode()) );
		sb.append( "," + f.form(getStatus()) );
		// Two decimals show every step of the hundredth-degree fields, and width 8 fits 655.35,
		// the largest unsigned short scaled.
		f = new Format("%8.2f");
		sb.append( "," + f.form(getElevation()) );
		sb.append( "," + f.form(getAzimuth()) );
		// Width 6 fits any unsigned short signal level up to 65535.
		f = new Format("%6d");
		sb.append( "," + f.form(getSignalLevel()) );
		return sb.toString();
	}

	public String getReadingHeaderByIndex( int index )
	{
		switch (index)
		{
			case TIME_IN_SECONDS_COL: return "Time(longsecs)";
			case FORMATTED_TIME_COL: return "Time(date-time)";
			case CHANNEL_COL: return "Channel";
			case SATELLITE_ID_COL: return "SatelliteId";
			case MODE_COL: return "TrackMode";
			case STATUS_COL: return "Status";
			case ELEVATION_COL: return "Elevation(deg)";
			case AZIMUTH_COL: return "Azimuth(deg)";
			case SIGNAL_COL: return "SignalLevel";
		}
		// Indexes outside 0 to 8 get an empty header.
		return "";
	}

	public int getColumnCount() { return NUMBER_OF_COLUMNS; }
}

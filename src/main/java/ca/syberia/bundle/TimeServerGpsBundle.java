/*
 * Decodes a time-server GPS state-of-health record held in the inherited guts buffer. The record
 * holds a status byte that packs a tracking mode and four flags, satellite counts, a UTC offset,
 * clock and frequency biases, and two 16-bit float readings. Shifts and masks split the status
 * byte into small numbers, which either index the label arrays or are reported as they are.
 * getCsvData and the by-index methods present the twelve decoded values plus two time columns as a
 * fourteen-column table. The *_COL constants tie each index to its value, type, precision and
 * header.
 */
package ca.syberia.bundle;

import ca.syberia.util.Format;
import ca.syberia.util.InvalidInputException;
import ca.syberia.util.LittleEndian;

public class TimeServerGpsBundle
	extends SohBundle
{
	public final static int BUNDLE_TYPE = 62;
	
	/**
	 * Layout from byte 5: four single bytes (5–8), then two-byte fields at 9–10, 11–12, 13–14 and
	 * 15–16.
	 */
	static final int OFFSET_TO_STATUS = 5;	// unsigned char
	static final int OFFSET_TO_VISIBLE = 6;	// unsigned char
	static final int OFFSET_TO_TRACKED = 7;	// unsigned char
	static final int OFFSET_TO_UTCDIFF = 8;	// unsigned char
	static final int OFFSET_TO_CLOCKBIAS = 9;	// short
	static final int OFFSET_TO_FREQBIAS = 11;	// unsigned short
	static final int OFFSET_TO_RECVTEMP = 13;	// float16
	static final int OFFSET_TO_ANTENNAV = 15;	// float16

	/**
	 * Indexed by the 3-bit tracking mode, so its eight entries cover every value 0..7.
	 */
	public final static String[] trackingMode = 
	{ "initializing (0)", "initializing (1)", "bad geometry", "acquiring satellites"
	, "position hold", "propagate mode", "2D fix", "3D fix" };
	/**
	 * Indexed by the 2-bit antenna field, so its four entries cover every value 0..3.
	 */
	public final static String[] antennaStatus = 
	{ "OK", "overcurrent", "not connected", "reserved" };

	private static final int NUMBER_OF_COLUMNS = 14;
	public static final int TIME_IN_SECONDS_COL = 0;
	public static final int FORMATTED_TIME_COL = 1;
	public static final int TRACK_MODE_COL = 2;
	public static final int AUTO_SURVEY_MODE_COL = 3;
	public static final int INSUFF_VIS_SATS_COL = 4;
	public static final int ANTENNA_STATUS_COL = 5;
	public static final int ENGINE_POWERED_COL = 6;
	public static final int NUM_VIS_SATS_COL = 7;
	public static final int NUM_TRACKED_SATS_COL = 8;
	public static final int UTC_OFFSET_COL = 9;
	public static final int CLOCK_BIAS_COL = 10;
	public static final int FREQ_BIAS_COL = 11;
	public static final int REC_TEMP_COL = 12;
	public static final int ANTENNA_VOLTAGE_COL = 13;

	public TimeServerGpsBundle()
	{
		super(BUNDLE_TYPE);
	}

	public TimeServerGpsBundle( byte[] raw, int offset )
	{
		super( raw, offset, BUNDLE_TYPE );
	}

	public TimeServerGpsBundle( SohBundle sohBundle )
		throws InvalidInputException
	{
		super( sohBundle, BUNDLE_TYPE );
	}

	public SohBundle createBundle()
	{
		return new TimeServerGpsBundle();
	}

	/**
	 * Read as signed, so clock bias ranges from -32768 to 32767; the frequency bias on the next
	 * line is unsigned, 0..65535.
	 */
	public int getClockBias() { return LittleEndian.readShort( guts, OFFSET_TO_CLOCKBIAS); }
	public int getFreqBias() { return LittleEndian.readUShort( guts, OFFSET_TO_FREQBIAS); }
	public double getReceiverTemp() { return LittleEndian.readFloat16( guts, OFFSET_TO_RECVTEMP); }
	public double getAntennaVoltage() { return LittleEndian.readFloat16( guts, OFFSET_TO_ANTENNAV); }
	public int getStatusBits() { return guts[OFFSET_TO_STATUS] & 0x00ff; }
	public int getVisibleCount() { return guts[OFFSET_TO_VISIBLE] & 0x00ff; }
	public int getTrackedCount() { return guts[OFFSET_TO_TRACKED] & 0x00ff; }
	/**
	 * Read as unsigned, so the offset ranges from 0 to 255.
	 */
	public int getUtcOffsetSec() { return guts[OFFSET_TO_UTCDIFF] & 0x00ff; }
	/**
	 * Shift binds tighter than &, so this is (status >> 5) & 7; a status byte of 0xE1 gives 7,
	 * which is "3D fix".
	 */
	public int getTrackingModeNum() { return getStatusBits() >> 5 & 0x0007; }
	public String getTrackingMode() { return trackingMode[getTrackingModeNum()]; }
	/**
	 * Takes bits 2..1 of the status byte; for 0xE1, (0xE1 >> 1) & 3 = 0, which is "OK".
	 */
	public int getAntennaStatusNum() { return getStatusBits() >> 1 & 0x0003; }
	public String getAntennaStatus() { return antennaStatus[getAntennaStatusNum()]; }
	/**
	 * Same test as getEnginePoweredNum() == 1, on bit 0 of the status byte.
	 */
	public boolean isEnginePowered()
	{ if ((getStatusBits() & 0x0001) != 0) return true; return false; }

	public SohBundle createBundle(byte[] raw, int offset)
	{
		return new TimeServerGpsBundle(raw, offset);
	}

	/**
	 * Takes bit 4 here and bit 3 on the next line, each giving 0 or 1; for 0xE1 both are 0.
	 */
	public int getAutoSurveyModeNum() { return getStatusBits() >> 4 & 0x0001; }
	public int getInsufficientVisSatellitesNum() { return getStatusBits() >> 3 & 0x0001; }
	public int getEnginePoweredNum() { return getStatusBits() & 0x0001; }

	public String getCsvName() { return "tsm"; }

	public String getCsvTitle() { return "TimeServer M12GPS"; }

	/**
	 * Writes numeric codes rather than the label strings. The five status values are padded to 2;
	 * counts, UTC offset and clock bias to 6; frequency bias to 10. The two float readings get two
	 * decimals, matching precision 2 in getPrecisionByIndex.
	 */
	public String getCsvData()
	{
		StringBuffer sb = new StringBuffer( getCsvDateString() );
		Format form = new Format("%2d");

		sb.append( "," + form.form(getTrackingModeNum()) );
		sb.append( "," + form.form(getAutoSurveyModeNum()) );
		sb.append( "," + form.form(getInsufficientVisSatellitesNum()) );
		sb.append( "," + form.form(getAntennaStatusNum()) );
		sb.append( "," + form.form(getEnginePoweredNum()) );
		form = new Format("%6d");
		sb.append( "," + form.form(getVisibleCount()) );
		sb.append( "," + form.form(getTrackedCount()) );
		sb.append( "," + form.form(getUtcOffsetSec()) );
		sb.append( "," + form.form(getClockBias()) );
		form = new Format("%10d");
		sb.append( "," + form.form(getFreqBias()) );
		form = new Format("%10.2f");
		sb.append( "," + form.form(getReceiverTemp()) );
		sb.append( "," + form.form(getAntennaVoltage()) );

		return sb.toString();
	}

	/**
	 * Returns boxed values for columns 0..13 and null otherwise; tracking mode and antenna status
	 * stay numeric codes here too.
	 */
	public Object getReadingByIndex( int index)
	{
		switch (index)
		{
			case TIME_IN_SECONDS_COL: return new Long(getLongSeconds());
			case FORMATTED_TIME_COL:	return SohBundle.csvDateFormat.format(getLongSeconds());
			case TRACK_MODE_COL: return new Integer(getTrackingModeNum());
			case AUTO_SURVEY_MODE_COL: return new Integer(getAutoSurveyModeNum());
			case INSUFF_VIS_SATS_COL: return new Integer(getInsufficientVisSatellitesNum());
			case ANTENNA_STATUS_COL: return new Integer(getAntennaStatusNum());
			case ENGINE_POWERED_COL: return new Integer(getEnginePoweredNum());
			case NUM_VIS_SATS_COL: return new Integer(getVisibleCount());
			case NUM_TRACKED_SATS_COL: return new Integer(getTrackedCount());
			case UTC_OFFSET_COL: return new Integer(getUtcOffsetSec());
			case CLOCK_BIAS_COL: return new Integer(getClockBias());
			case FREQ_BIAS_COL: return new Integer(getFreqBias());
			case REC_TEMP_COL: return new Double(getReceiverTemp());
			case ANTENNA_VOLTAGE_COL: return new Double(getAntennaVoltage());
		}
		return null;
	}

	public String getDataTypeByIndex( int index)
	{
		switch (index)
		{
			case TIME_IN_SECONDS_COL: return "time";
			case FORMATTED_TIME_COL:	return "formattedTime";
			case TRACK_MODE_COL: return "integer";
			case AUTO_SURVEY_MODE_COL: return "integer";
			case INSUFF_VIS_SATS_COL: return "integer";
			case ANTENNA_STATUS_COL: return "integer";
			case ENGINE_POWERED_COL: return "integer";
			case NUM_VIS_SATS_COL: return "integer";
			case NUM_TRACKED_SATS_COL: return "integer";
			case UTC_OFFSET_COL: return "integer";
			case CLOCK_BIAS_COL: return "integer";
			case FREQ_BIAS_COL: return "integer";
			case REC_TEMP_COL: return "double";
			case ANTENNA_VOLTAGE_COL: return "double";
		}
		return "";
	}

	/**
	 * Only the two float columns carry decimals; all other columns, and unknown indices, give 0.
	 */
	public int getPrecisionByIndex( int index )
	{
		switch (index)
		{
			case TIME_IN_SECONDS_COL: return 0;
			case FORMATTED_TIME_COL:	return 0;
			case TRACK_MODE_COL: return 0;
			case AUTO_SURVEY_MODE_COL: return 0;
			case INSUFF_VIS_SATS_COL: return 0;
			case ANTENNA_STATUS_COL: return 0;
			case ENGINE_POWERED_COL: return 0;
			case NUM_VIS_SATS_COL: return 0;
			case NUM_TRACKED_SATS_COL: return 0;
			case UTC_OFFSET_COL: return 0;
			case CLOCK_BIAS_COL: return 0;
			case FREQ_BIAS_COL: return 0;
			case REC_TEMP_COL: return 2;
			case ANTENNA_VOLTAGE_COL: return 2;
		}
		return 0;
	}

	public String getReadingHeaderByIndex( int index )
	{
		switch (index)
		{
			case TIME_IN_SECONDS_COL: return "Time(longsecs)";
			case FORMATTED_TIME_COL:	return "Time(date-time)";
			case TRACK_MODE_COL: return "TrackingMode";
			case AUTO_SURVEY_MODE_COL: return "AutoSurveyMode";
			case INSUFF_VIS_SATS_COL: return "InsufficientVisSats";
			case ANTENNA_STATUS_COL: return "AntennaStatus";
			case ENGINE_POWERED_COL: return "EnginePowered";
			case NUM_VIS_SATS_COL: return "#VisibleSatellites";
			case NUM_TRACKED_SATS_COL: return "#TrackedSatellites";
			case UTC_OFFSET_COL: return "UTC Offset(s)";
			case CLOCK_BIAS_COL: return "ClockBias(ns)";
			case FREQ_BIAS_COL: return "FreqBias(Hz)";
			case REC_TEMP_COL: return "RecieverTemp(deg)";
			case ANTENNA_VOLTAGE_COL: return "AntennaVoltage(V)";
		}
		return "";
	}

	/**
	 * Must equal the count of *_COL constants, which run from 0 to 13.
	 */
	public int getColumnCount() { return NUMBER_OF_COLUMNS; }

	public String getName() { return "Time Server M12 GPS"; }
}

/*
 * Decodes a VCXO calibration status bundle of type 0x07 and turns its fields into physical values
 * and text. The bundle holds five 16-bit counts and two status bytes in guts. Time differences are
 * converted at COUNT_DURATION seconds per count, the VCXO value is scaled by 1/16, and the
 * frequency error depends on the PLL status byte. The full constructor writes raw counts to the
 * same offsets the getters read. getCsvData and the ...ByIndex methods expose nine columns, and
 * both report the lock difference, time error and frequency error in microseconds.
 */
package ca.syberia.bundle;

import ca.syberia.util.Format;
import ca.syberia.util.InvalidInputException;
import ca.syberia.util.LittleEndian;

 public class VcxoCalibrationBundle extends SohBundle
 {
    public static final int BUNDLE_TYPE	     = 0x07;

    /**
     * Each count is a short two bytes wide at offsets 5 to 14, and the PLL and GPS statuses are
     * single bytes at 15 and 16.
     */
    static final int OFFSET_TO_VCXO      = 5;
    static final int OFFSET_TO_DIFF      = 7;
    static final int OFFSET_TO_TIME_ERR  = 9;
    static final int OFFSET_TO_FREQ_ERR  = 11;
    static final int OFFSET_TO_TEMPTURE  = 13;
    static final int OFFSET_TO_PLL_STAT  = 15;
    static final int OFFSET_TO_GPS_STAT  = 16;

    // Duration of one count.
    static final double COUNT_DURATION     = 2.604166666666667E-7; // Seconds.
    /**
     * Indexed by the PLL status byte; entry 0 and any out-of-range status both read Error, because
     * out-of-range values are clamped to the last entry.
     */
    static final String[] PLL_STATUS =
    {
      "Error",
      "Fine lock",
      "Coarse lock",
      "Free-running, GPS off",
      "Free-running, GPS on",
      "Error"
    };

    /**
     * Highest valid index, used as the fallback for out-of-range statuses.
     */
    static final int MAX_PLL_STATUS = PLL_STATUS.length - 1;
    /**
     * Indexed by the GPS status byte, with the same clamping to the final Error entry.
     */
    static final String[] GPS_STATUS =
    {
      "3D Nav",
      "2D Nav",
      "Tracking",
      "Searching",
      "GPS Off",
      "Error"
    };

    static final int MAX_GPS_STATUS = GPS_STATUS.length - 1;
    /**
     * Must match the nine column constants 0 to 8 handled by the ...ByIndex switches.
     */
    private static final int NUMBER_OF_COLUMNS = 9;

    /**
     * Column order shared by getReadingByIndex, getDataTypeByIndex, getPrecisionByIndex and
     * getReadingHeaderByIndex.
     */
    private static final int TIME_IN_SECONDS_COL   = 0;
    private static final int FORMATTED_TIME_COL    = 1;
    private static final int VCXO_VALUE_COL        = 2;
    private static final int TIME_DIFF_AT_LOCK_COL = 3;
    private static final int TIME_ERROR_COL        = 4;
    private static final int FREQ_ERROR_COL        = 5;
    private static final int CRYSTAL_TEMP_COL      = 6;
    private static final int PLL_STATUS_COL        = 7;
    private static final int GPS_STATUS_COL        = 8;

    public VcxoCalibrationBundle()
    {
	    super(BUNDLE_TYPE);
    }

    /**
     * Builds the bundle from the bytes starting at index in buffer, tagged with type 0x07.
     */
    public VcxoCalibrationBundle(byte[] buffer, int index)
    {
        super(buffer, index, BUNDLE_TYPE);
    }

    /**
     * Converts a generic SohBundle into this type; the superclass may reject it with
     * InvalidInputException.
     */
    public VcxoCalibrationBundle(SohBundle bundle) throws InvalidInputException
    {
	    super(bundle, BUNDLE_TYPE);
    }
    /**
     * Builds a bundle from raw values and is the inverse of the getters. Each count is cast to
     * short and keeps only its low 16 bits, so 70000 is stored as 4464. The two statuses keep only
     * their low 8 bits.
     */
    public VcxoCalibrationBundle(int timeSeconds,
	                int vcxoCounts,
	                int timeDiffAtLockCounts,
	    	        int timeErrCounts,
	                int freqErrCounts,
	                int temperatureCounts,
	                int pllStatus,
	                int gpsStatus) throws Exception
    {
        super(BUNDLE_TYPE, timeSeconds);
        LittleEndian.writeShort(guts, OFFSET_TO_VCXO, (short)vcxoCounts);
        LittleEndian.writeShort(guts, OFFSET_TO_DIFF, (short)timeDiffAtLockCounts);
        LittleEndian.writeShort(guts, OFFSET_TO_TIME_ERR, (short)timeErrCounts);
        LittleEndian.writeShort(guts, OFFSET_TO_FREQ_ERR, (short)freqErrCounts);
        LittleEndian.writeShort(guts, OFFSET_TO_TEMPTURE, (short)temperatureCounts);
        guts[OFFSET_TO_PLL_STAT] = (byte)pllStatus;
        guts[OFFSET_TO_GPS_STAT] = (byte)gpsStatus;
    }
    public SohBundle createBundle()
    {
        return new VcxoCalibrationBundle();
    }

    /**
     * Raw count divided by 16, so 160 gives 10.0.
     */
    public double getVcxoValue()
    {
        return LittleEndian.readShort(guts, OFFSET_TO_VCXO) / 16.0;
    }

    public int getTimeDiffCounts()
    {
        return LittleEndian.readShort(guts, OFFSET_TO_DIFF);
    }

    public int getTimeErrorCounts()
    {
        return LittleEndian.readShort(guts, OFFSET_TO_TIME_ERR);
    }

    public int getFreqErrorCounts()
    {
        return LittleEndian.readShort(guts, OFFSET_TO_FREQ_ERR);
    }
    public int getCrystalTemperature()
    {
        return LittleEndian.readShort(guts, OFFSET_TO_TEMPTURE);
    }

    /**
     * Java bytes are signed, so a stored 0xFF comes back as -1, which getPllStatusString then maps
     * to Error.
     */
    public int getPllStatus()
    {
        return guts[OFFSET_TO_PLL_STAT];
    }

    public int getGpsStatus()
    {
        return guts[OFFSET_TO_GPS_STAT];
    }

    /**
     * Multiplying counts by COUNT_DURATION gives seconds; 100 counts is about 2.604e-5 s, shown as
     * 26.0 in the microsecond columns.
     */
    public double getTimeDiffAtLock()
    {
	    return getTimeDiffCounts() * COUNT_DURATION;
    }
    public double getTimeErrorSeconds()
    {
	    return getTimeErrorCounts() * COUNT_DURATION;
    }

    /**
     * Only PLL status 2 (Coarse lock) and 1 (Fine lock) produce a value, and fine lock divides by
     * a further 16. For example, 160 counts give about 4.17e-5 s at coarse lock but about 2.6e-6 s
     * at fine lock. Every other status returns 0.0.
     */
    public double getFrequencyError()
    {
	    double retVal = 0.0;
        int pllStatus = getPllStatus();
	
	if (pllStatus == 2)
           retVal = getFreqErrorCounts() * COUNT_DURATION;
	else if (pllStatus ==1)
           retVal = getFreqErrorCounts() * COUNT_DURATION / 16.0;
	
           return retVal;
    }

    /**
     * Negative and too-large statuses are clamped to MAX_PLL_STATUS, so the array index stays
     * within bounds.
     */
    public String getPllStatusString()
    {
        int pllStatus = getPllStatus();
        if ( (pllStatus < 0) || ( pllStatus > MAX_PLL_STATUS))
            pllStatus = MAX_PLL_STATUS;

        return PLL_STATUS[pllStatus];
    }

    /**
     * Same clamping as the PLL string, against GPS_STATUS.
     */
    public String getGpsStatusString()
    {
        int gpsStatus = getGpsStatus();
        if ( (gpsStatus < 0) || ( gpsStatus > MAX_GPS_STATUS))
            gpsStatus = MAX_GPS_STATUS;

        return GPS_STATUS[gpsStatus];
    }

    public SohBundle createBundle(byte[] bytes, int index)
    {
        return new VcxoCalibrationBundle(bytes, index);
    }
// ------------------------------------------------------------------
// CSV creation helper methods.
//-------------------------------------------------------------------

    public String getCsvName()
    {
        return "vcx";
    }

    public String getCsvTitle()
    {
        return "Vcxo SOH for Instrument: ";
    }

    /**
     * Columns follow the date: the VCXO value with two decimals, then the lock difference, time
     * error and frequency error in microseconds with one decimal, then temperature and both status
     * codes as plain integers rather than their text. A time error of 2.604e-5 s prints as 26.0.
     */
    public String getCsvData()
    {
        StringBuffer sb = new StringBuffer (getCsvDateString());

        Format f = new Format("%10.2f");
        sb.append( "," + f.form(getVcxoValue()));

        f = new Format("%8.1f");

        sb.append( "," + f.form(getTimeDiffAtLock() * 1E6));
        sb.append( "," + f.form(getTimeErrorSeconds() * 1E6));

        sb.append( "," + f.form(getFrequencyError() * 1E6));

        f = new Format("%7d");
        sb.append( "," + f.form(getCrystalTemperature()));

        f = new Format("%4d");
        sb.append( "," + f.form(getPllStatus()));
        sb.append( "," + f.form(getGpsStatus()));

        return sb.toString();
    }


    //----------------------------------------------------------------------------------------
    // Method returns the precision that the  table in the GUI would use when dislaying data.
    //----------------------------------------------------------------------------------------
    public int getPrecisionByIndex(int index)
    {
	  // Matches the decimals used in getCsvData: 2 for the VCXO value, 1 for the three microsecond
	  // columns, and 0 elsewhere.
	  switch(index)
          {
            case TIME_IN_SECONDS_COL: return 0;
            case FORMATTED_TIME_COL:  return 0;
            case VCXO_VALUE_COL:        return 2;
            case TIME_DIFF_AT_LOCK_COL: return 1;
            case TIME_ERROR_COL:        return 1;
            case FREQ_ERROR_COL:        return 1;
            case CRYSTAL_TEMP_COL:      return 0;
            case PLL_STATUS_COL:        return 0;
            case GPS_STATUS_COL:        return 0;
          }
          return 0;
    }

    //----------------------------------------------------------------------------------------
    // Uses index values to present data associated with this bundle.
    //----------------------------------------------------------------------------------------
    public Object getReadingByIndex(int index)
    {
        // Returns null for any index outside 0 to 8.
        switch(index)
        {
            case TIME_IN_SECONDS_COL: return new Long(getLongSeconds());
            case FORMATTED_TIME_COL:  return csvDateFormat.format(getLongSeconds());
            case VCXO_VALUE_COL:      return new Double(getVcxoValue());
            // Lock difference, time error and frequency error are in microseconds, as in the CSV.
            case TIME_DIFF_AT_LOCK_COL: return new Double(getTimeDiffAtLock() * 1E6);
            case TIME_ERROR_COL:        return new Double(getTimeErrorSeconds() * 1E6);
            case FREQ_ERROR_COL:        return new Double(getFrequencyError() * 1E6);
            case CRYSTAL_TEMP_COL:      return new Integer(getCrystalTemperature());
            // The raw status numbers are returned, not the strings from getPllStatusString or
            // getGpsStatusString.
            case PLL_STATUS_COL:        return new Integer(getPllStatus());
            case GPS_STATUS_COL:        return new Integer(getGpsStatus());
        }
        return null;
    }

    //----------------------------------------------------------------------------------------
    // Returns the name of the data type of the column at the given index.
    //----------------------------------------------------------------------------------------
    public String getDataTypeByIndex(int index)
    {
        // An unknown index gives an empty string.
        switch(index)
        {
           case TIME_IN_SECONDS_COL:   return "time";
           case FORMATTED_TIME_COL:    return "formattedTime";
           case VCXO_VALUE_COL:        return "double";
           case TIME_DIFF_AT_LOCK_COL: return "double";
           case TIME_ERROR_COL:        return "double";
           case FREQ_ERROR_COL:        return "double";
           case CRYSTAL_TEMP_COL:      return "integer";
           case PLL_STATUS_COL:        return "integer";
           case GPS_STATUS_COL:        return "integer";
        }
        return "";
    }

    //----------------------------------------------------------------------------------------
    // Returns the column header for the given index.
    //----------------------------------------------------------------------------------------
    public String getReadingHeaderByIndex(int index)
    {
        // Headers carry no units, although the three error columns hold microseconds.
        switch(index)
        {
            case TIME_IN_SECONDS_COL: return "Time(longsecs)";
            case FORMATTED_TIME_COL:  return "Time(date-time)";
            case VCXO_VALUE_COL:        return "VcxoValue";
            case TIME_DIFF_AT_LOCK_COL: return "TimeDiffAtLock";
            case TIME_ERROR_COL:        return "TimeError";
            case FREQ_ERROR_COL:        return "FreqError";
            case CRYSTAL_TEMP_COL:      return "CrystalTemp";
            case PLL_STATUS_COL:        return "PLLStatus";
            case GPS_STATUS_COL:        return "GPSStatus";
        }
        return "";
    }
    //----------------------------------------------------------------------------------------
    // Method returns the number of columns the table view window needs to display
    // when using method getReadingByIndex().
    //----------------------------------------------------------------------------------------
    public int getColumnCount()
    {
        return NUMBER_OF_COLUMNS;
    }

    public String getName()
    {
        return "VCXO Calibration Data";
    }
}

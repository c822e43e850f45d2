/*
 * Decodes a VSAT transmitter status bundle of type 50 from the byte array guts and presents it as
 * a five-column record. The slot id, transmit frequency and transmit level are read little-endian
 * at fixed offsets, and the slot id is shown through getSlotIdName. getCsvData builds one CSV row
 * from the date string and the three values. The ...ByIndex methods map the same column constants
 * to values, type names, precisions and headers for a table, so all of them must agree on the
 * numbering 0 to 4.
 */
package ca.syberia.bundle;

import ca.syberia.util.Format;
import ca.syberia.util.InvalidInputException;
import ca.syberia.util.LittleEndian;

public class VSatTransmitterBundle extends SlotBundle
{
    public static final int BUNDLE_TYPE = 50;

    /**
     * Field offsets within guts: the slot id, frequency and level sit back to back four bytes
     * apart, covering bytes 5 to 16.
     */
    static final int OFFSET_TO_IP      = 5;
    static final int OFFSET_TO_TXFREQ  = 9;
    static final int OFFSET_TO_TXLEVEL = 13;

    /**
     * Must equal the number of column constants below, since getColumnCount reports it and each
     * ...ByIndex switch handles indexes 0 to 4.
     */
    private static final int NUMBER_OF_COLUMNS = 5;

    /**
     * Column indexes shared by getReadingByIndex, getDataTypeByIndex, getPrecisionByIndex and
     * getReadingHeaderByIndex, so renumbering one means updating every switch.
     */
    public static final int TIME_IN_SECONDS_COL   = 0;
    public static final int FORMATTED_TIME_COL    = 1;
    public static final int TRANS_IP_COL          = 2;
    public static final int TRANS_FREQ_COL        = 3;
    public static final int TRANS_LEVEL_COL       = 4;

    /**
     * Builds an empty bundle tagged with type 50, as returned by createBundle().
     */
    public VSatTransmitterBundle()
    {
        super(BUNDLE_TYPE);
    }

    /**
     * Builds the bundle from the bytes starting at index in buffer, tagged with type 50.
     */
    public VSatTransmitterBundle(byte[] buffer, int index)
    {
        super(buffer, index, BUNDLE_TYPE);
    }

    /**
     * Converts a generic SohBundle into this type; the superclass may reject it with
     * InvalidInputException.
     */
    public VSatTransmitterBundle(SohBundle bundle) throws InvalidInputException
    {
	    super(bundle, BUNDLE_TYPE);
    }

    public SohBundle createBundle()
    {
	    return new VSatTransmitterBundle();
    }


    /**
     * The slot id is the int stored at the IP offset, which is why getTxIp passes it to
     * getSlotIdName instead of printing the raw number.
     */
    public int getSlotId()
    {
	    return LittleEndian.readInt(guts, OFFSET_TO_IP);
    }

    public String getTxIp() {
        return getSlotIdName(getSlotId());
    }

    /**
     * The stored int is divided by 10000, so a raw 1234567 gives 123.4567, which the column header
     * labels as MHz.
     */
    public double getTxFreq()
    {
	return LittleEndian.readInt(guts, OFFSET_TO_TXFREQ) / 10000.0;
    }

    /**
     * Read directly as a float, with no scaling.
     */
    public float getTxLevel()
    {
        return LittleEndian.readFloat(guts, OFFSET_TO_TXLEVEL);
    }

    public SohBundle createBundle(byte[] bytes, int index)
    {
        return new VSatTransmitterBundle(bytes, index);
    }

 /* -------------------------------------------------------------------
# CSV Helper Section
# -------------------------------------------------------------------
*/
    public String getCsvName()
    {
        return "txb";
    }

    public String getCsvTitle()
    {
        return "VSat: Transmitter for Instrument: ";
    }

    /**
     * Row order is date, IP right-aligned in 15 characters, then frequency and level right-aligned
     * in 14 characters with two decimals, so 123.4567 prints as 123.46.
     */
    public String getCsvData()
    {
        StringBuffer sb = new StringBuffer (getCsvDateString());

        Format f = new Format("%15s");
        sb.append( "," + f.form(getTxIp()));

        f = new Format("%14.2f");
        sb.append( "," + f.form(getTxFreq()));
        sb.append( "," + f.form(getTxLevel()));

        return sb.toString();
    }

    //----------------------------------------------------------------------------------------
    // Uses index values to present data associated with this bundle.
    //----------------------------------------------------------------------------------------
    public Object getReadingByIndex(int index)
    {
        // Any index outside 0 to 4 returns null.
        switch(index)
        {
            case TIME_IN_SECONDS_COL: return new Long(getLongSeconds());
            case FORMATTED_TIME_COL:  return csvDateFormat.format(getLongSeconds());
            case TRANS_IP_COL:        return getTxIp();
            // Values are boxed so the table receives objects, and the float level is widened to
            // Double.
            case TRANS_FREQ_COL:      return new Double (getTxFreq());
            case TRANS_LEVEL_COL:     return new Double (getTxLevel());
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
           case TIME_IN_SECONDS_COL: return "time";
           case FORMATTED_TIME_COL:  return "formattedTime";
           case TRANS_IP_COL:        return "string";
           case TRANS_FREQ_COL:      return "double";
           case TRANS_LEVEL_COL:     return "double";
        }
        return "";
    }
    //----------------------------------------------------------------------------------------
    // Method returns the precision that the  table in the GUI would use when dislaying data.
    //----------------------------------------------------------------------------------------
    public int getPrecisionByIndex(int index)
    {
        // Two decimals for frequency and level, matching the %14.2f format used in getCsvData.
        switch(index)
        {
          case TIME_IN_SECONDS_COL: return 0;
          case FORMATTED_TIME_COL:  return 0;
          case TRANS_IP_COL:        return 0;
          case TRANS_FREQ_COL:      return 2;
          case TRANS_LEVEL_COL:     return 2;
        }
        return 0;
    }
    //----------------------------------------------------------------------------------------
    // Returns the column header for the given index.
    //----------------------------------------------------------------------------------------
    public String getReadingHeaderByIndex(int index)
    {
        switch(index)
        {
            case TIME_IN_SECONDS_COL: return "Time(longsecs)";
            case FORMATTED_TIME_COL:  return "Time(date-time)";
            case TRANS_IP_COL:        return "TransmitterIP";
            case TRANS_FREQ_COL:      return "TransmitterFreq(MHz)";
            case TRANS_LEVEL_COL:     return "TransmitterLevel";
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


    public String getName() {
        return "Transmitter Port SOH";
    }

}

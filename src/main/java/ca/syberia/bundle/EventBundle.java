package ca.syberia.bundle;

import ca.syberia.util.Format;
import ca.syberia.util.LittleEndian;

/**
 * A triggered event, timed at its trigger: the duration in milliseconds at 5 (unsigned int), the
 * event number at 9 (unsigned short), then one unsigned char each: trigger source at 11 (0
 * STA/LTA, 1 level, 2 external, 3 manual), triggered channel mask at 12, pre-event seconds at 13,
 * post-event seconds at 14, peak STA/LTA ratio at 15 and trigger votes at 16.
 */
public class EventBundle
	extends SohBundle
{
	public final static int BUNDLE_TYPE = 15;

	static final int OFFSET_TO_DURATION = 5;	// unsigned int
	static final int OFFSET_TO_EVENTNUM = 9;	// unsigned short
	static final int OFFSET_TO_SOURCE = 11;	// unsigned char
	static final int OFFSET_TO_CHANNELS = 12;	// unsigned char
	static final int OFFSET_TO_PRE = 13;	// unsigned char
	static final int OFFSET_TO_POST = 14;	// unsigned char
	static final int OFFSET_TO_RATIO = 15;	// unsigned char
	static final int OFFSET_TO_VOTES = 16;	// unsigned char

	private static final int NUMBER_OF_COLUMNS = 10;
	public static final int TIME_IN_SECONDS_COL = 0;
	public static final int FORMATTED_TIME_COL = 1;
	public static final int DURATION_COL = 2;
	public static final int EVENT_NUMBER_COL = 3;
	public static final int SOURCE_COL = 4;
	public static final int CHANNELS_COL = 5;
	public static final int PRE_EVENT_COL = 6;
	public static final int POST_EVENT_COL = 7;
	public static final int RATIO_COL = 8;
	public static final int VOTES_COL = 9;

	public EventBundle()
	{
		super(BUNDLE_TYPE);
	}

	public EventBundle( byte[] raw, int offset )
	{
		super( raw, offset, BUNDLE_TYPE );
	}

	public SohBundle createBundle()
	{
		return new EventBundle();
	}

	public long getDuration() { return LittleEndian.readUInt( guts, OFFSET_TO_DURATION ); }

	public int getEventNumber() { return LittleEndian.readUShort( guts, OFFSET_TO_EVENTNUM ); }

	public int getTriggerSource() { return guts[OFFSET_TO_SOURCE] & 0xff; }

	public int getChannelMask() { return guts[OFFSET_TO_CHANNELS] & 0xff; }

	public int getPreEvent() { return guts[OFFSET_TO_PRE] & 0xff; }

	public int getPostEvent() { return guts[OFFSET_TO_POST] & 0xff; }

	public int getPeakRatio() { return guts[OFFSET_TO_RATIO] & 0xff; }

	public int getVotes() { return guts[OFFSET_TO_VOTES] & 0xff; }

	public SohBundle createBundle(byte[] raw, int offset)
	{
		return new EventBundle(raw, offset);
	}

	public String getCsvName() { return "elf"; }

	public String getCsvTitle() { return "Events for Instrument: "; }

	/**
	 * The date, the duration padded to 10, the event number padded to 6, then the byte fields
	 * padded to 4, in the order of the *_COL constants.
	 */
	public String getCsvData()
	{
		StringBuffer sb = new StringBuffer( getCsvDateString() );
		Format f = new Format("%10d");

		sb.append( "," + f.form(getDuration()) );
		f = new Format("%6d");
		sb.append( "," + f.form(getEventNumber()) );
		f = new Format("%4d");
		sb.append( "," + f.form(getTriggerSource()) );
		sb.append( "," + f.form(getChannelMask()) );
		sb.append( "," + f.form(getPreEvent()) );
		sb.append( "," + f.form(getPostEvent()) );
		sb.append( "," + f.form(getPeakRatio()) );
		sb.append( "," + f.form(getVotes()) );

		return sb.toString();
	}

	public String getReadingHeaderByIndex( int index )
	{
		switch (index)
		{
			case TIME_IN_SECONDS_COL: return "Time(longsecs)";
			case FORMATTED_TIME_COL: return "Time(date-time)";
			case DURATION_COL: return "Duration(ms)";
			case EVENT_NUMBER_COL: return "EventNumber";
			case SOURCE_COL: return "TriggerSource";
			case CHANNELS_COL: return "ChannelMask";
			case PRE_EVENT_COL: return "PreEvent(s)";
			case POST_EVENT_COL: return "PostEvent(s)";
			case RATIO_COL: return "PeakStaLta";
			case VOTES_COL: return "Votes";
		}
		return "";
	}

	public int getColumnCount() { return NUMBER_OF_COLUMNS; }
}

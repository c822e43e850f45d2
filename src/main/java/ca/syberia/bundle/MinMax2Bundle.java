package ca.syberia.bundle;

/**
 * Smallest and largest sample of channel group 2, laid out as MinMax1Bundle's for group 1.
 */
public class MinMax2Bundle
	extends MinMax1Bundle
{
	public final static int BUNDLE_TYPE = 11;

	public MinMax2Bundle()
	{
		super(BUNDLE_TYPE);
	}

	public MinMax2Bundle( byte[] raw, int offset )
	{
		super( raw, offset, BUNDLE_TYPE );
	}

	public SohBundle createBundle()
	{
		return new MinMax2Bundle();
	}

	public SohBundle createBundle(byte[] raw, int offset)
	{
		return new MinMax2Bundle(raw, offset);
	}

	public String getCsvName() { return "mx2"; }

	public String getCsvTitle() { return "Min/max of channel group 2 for Instrument: "; }
}

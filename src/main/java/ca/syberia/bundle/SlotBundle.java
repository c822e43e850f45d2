package ca.syberia.bundle;

import ca.syberia.util.InvalidInputException;

/**
 * A bundle that reports on one VSat slot. The slot id is an IP address whose four bytes lie in
 * the bundle in address order, so read as a little-endian int its first byte is the lowest.
 */
public class SlotBundle extends SohBundle
{
	public SlotBundle(int type)
	{
		super(type);
	}

	public SlotBundle(byte[] raw, int offset, int type)
	{
		super(raw, offset, type);
	}

	public SlotBundle(SohBundle bundle, int type) throws InvalidInputException
	{
		super(bundle, type);
	}

	/**
	 * Dotted form of the slot id, e.g. 0x0401A8C0 gives "192.168.1.4".
	 */
	public String getSlotIdName(int slotId)
	{
		return (slotId & 0xff) + "." + ((slotId >> 8) & 0xff) + "."
			+ ((slotId >> 16) & 0xff) + "." + ((slotId >>> 24) & 0xff);
	}
}

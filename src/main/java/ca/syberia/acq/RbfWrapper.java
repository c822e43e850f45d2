package ca.syberia.acq;

import ca.syberia.util.LittleEndian;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Reads packets from a ring-buffer file. The file holds a header, then a fixed ring of slots, all
 * integers big-endian:
 *
 *        4 bytes  magic "RBF1"                              (offset 0)
 *        int      slot count                                (offset 4)
 *        int      slot size, the largest packet it holds     (offset 8)
 *        int      slot of the oldest packet                  (offset 12)
 *        int      number of packets held, at most slot count (offset 16)
 *        slots    from offset 20, each an int length and slot size bytes of packet guts
 *
 * Packet n, counted from the oldest, lies in slot (oldest + n) % slot count, so after a wrap the
 * oldest packets are read from the middle of the file first. A packet's guts hold its time
 * seconds, little-endian, at offset 1.
 */
public class RbfWrapper
{
	/** The path is not a readable file. */
	public static final int NOT_A_FILE = 25052;
	/** The file does not start with the magic, so it is not a ring buffer. */
	public static final int NOT_A_RING_BUFFER = 25102;
	/** The header or a slot length does not fit the file. */
	public static final int DAMAGED_RING_BUFFER = 25103;

	static final byte[] MAGIC = { 'R', 'B', 'F', '1' };
	static final int HEADER_SIZE = 20;
	static final int MIN_PACKET_SIZE = 17;
	static final int OFFSET_TO_TIMESECS = 1;

	private RandomAccessFile file = null;
	private int slotCount;
	private int slotSize;
	private int oldest;
	private int packetCount;
	private int nextPacket;

	/**
	 * Returns 0, or one of the codes above. The second argument is kept for the callers' form;
	 * the file is always opened read-only.
	 */
	public int openRingBuffer(String fileName, boolean writable)
	{
		File f = new File(fileName);
		if (!f.isFile() || !f.canRead())
			return NOT_A_FILE;

		try
		{
			file = new RandomAccessFile(f, "r");
			byte[] magic = new byte[MAGIC.length];
			if (file.length() < HEADER_SIZE)
				return fail(NOT_A_RING_BUFFER);
			file.readFully(magic);
			for (int i = 0; i < MAGIC.length; i++)
				if (magic[i] != MAGIC[i])
					return fail(NOT_A_RING_BUFFER);

			slotCount = file.readInt();
			slotSize = file.readInt();
			oldest = file.readInt();
			packetCount = file.readInt();
			if (slotCount <= 0 || slotSize < MIN_PACKET_SIZE || oldest < 0 || oldest >= slotCount
				|| packetCount < 0 || packetCount > slotCount
				|| file.length() < HEADER_SIZE + (long) slotCount * (4 + slotSize))
				return fail(DAMAGED_RING_BUFFER);

			for (int n = 0; n < packetCount; n++)
			{
				file.seek(getSlotOffset(n));
				int length = file.readInt();
				if (length < MIN_PACKET_SIZE || length > slotSize)
					return fail(DAMAGED_RING_BUFFER);
			}
		}
		catch (IOException e)
		{
			return fail(DAMAGED_RING_BUFFER);
		}
		nextPacket = 0;
		return 0;
	}

	private int fail(int code)
	{
		closeRingBuffer();
		return code;
	}

	private long getSlotOffset(int n)
	{
		return HEADER_SIZE + (long) ((oldest + n) % slotCount) * (4 + slotSize);
	}

	/**
	 * Starts again from the oldest packet; see extractNextPacket.
	 */
	public byte[] extractFirstPacket(long startSecs, long endSecs)
	{
		nextPacket = 0;
		return extractNextPacket(startSecs, endSecs);
	}

	/**
	 * Returns the guts of the next packet whose time lies from startSecs up to, not including,
	 * endSecs, or null when no packet is left.
	 */
	public byte[] extractNextPacket(long startSecs, long endSecs)
	{
		try
		{
			while (file != null && nextPacket < packetCount)
			{
				file.seek(getSlotOffset(nextPacket++));
				byte[] guts = new byte[file.readInt()];
				file.readFully(guts);
				long time = LittleEndian.readUInt(guts, OFFSET_TO_TIMESECS);
				if (time >= startSecs && time < endSecs)
					return guts;
			}
		}
		catch (IOException e)
		{
		}
		return null;
	}

	public void closeRingBuffer()
	{
		try
		{
			if (file != null)
				file.close();
		}
		catch (IOException e)
		{
		}
		file = null;
	}
}

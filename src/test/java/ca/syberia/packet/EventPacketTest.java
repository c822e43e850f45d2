/*
 * Serializes an EventPacket, parses the bytes back and checks each field. It then overwrites the
 * big-endian channel count to check that the parser rejects a count too large for the bytes and a
 * negative count.
 */
package ca.syberia.packet;

import ca.syberia.util.BigEndian;

import junit.framework.TestCase;

public class EventPacketTest extends TestCase
{
    public void testWriteToAndReadFromRoundTrip()
    {
        EventPacket sent = new EventPacket(3, 4, 1026864000.5, 12.25, new String[] { "ORN005-0", "ORN005-1" });
        byte[] bytes = sent.toBytes();
        // With two 8-character names the encoding is 52 bytes.
        assertEquals(52, bytes.length);

        EventPacket got = new EventPacket(bytes, 0, bytes.length);
        assertEquals(3, got.getEventType());
        assertEquals(4, got.getTrigType());
        assertEquals(1026864000.5, got.getStart(), 0);
        assertEquals(12.25, got.getDuration(), 0);
        assertEquals(2, got.getTrigCount());
        assertEquals("ORN005-1", got.getNames()[1]);
    }

    public void testChannelCountThatDoesNotFitIsRejected()
    {
        byte[] bytes = new EventPacket(1, 1, 0, 0, new String[] { "A", "B" }).toBytes();
        // Offset 24 holds the name count, here set to 3 while the bytes hold only two names.
        BigEndian.writeInt(bytes, 24, 3);
        try
        {
            new EventPacket(bytes, 0, bytes.length);
            fail("three names in room for two");
        }
        catch (IllegalArgumentException e)
        {
        }
        // -1 must be rejected too, not read as a huge unsigned count or as zero names.
        BigEndian.writeInt(bytes, 24, -1);
        try
        {
            new EventPacket(bytes, 0, bytes.length);
            fail("negative count");
        }
        catch (IllegalArgumentException e)
        {
        }
    }
}

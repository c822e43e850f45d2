/*
 * Checks that a ReTxRequestPacket reads back the same fields from its own byte form and that its
 * key type, channel and channel name follow fixed rules. The first test encodes a request to 26
 * bytes and parses it back. The second uses the six-argument constructor to set the key type
 * directly.
 */
package ca.syberia.packet;

import junit.framework.TestCase;

public class ReTxRequestPacketTest extends TestCase
{
    public void testRequestReadsBackFromItsBytes() throws Exception
    {
        // The five-argument constructor gives key type 1, as the assertions below show.
        byte[] bytes = new ReTxRequestPacket(1026864000, 0x0805, 2, 100, 120).toBytes();
        assertEquals(26, bytes.length);
        ReTxRequestPacket req = new ReTxRequestPacket(bytes, 0, bytes.length);

        assertEquals(2, req.getChannel());
        assertEquals(1, req.getKeyType());
        assertEquals(100, req.getFirstSequence());
        assertEquals(120, req.getLastSequence());
        assertEquals(NmxPacket.getKeyOf(1, 2, 0x0805), req.getRequestedKey());
        // The range is written as first-last after the station and channel.
        assertEquals("ReTxRequest ORN005:2 100-120", req.toString());
    }

    public void testKeyTypeAndChannelNameRules()
    {
        // Key type 2 with channel 0xFF reads back channel 0 and the name Soh.
        ReTxRequestPacket soh = new ReTxRequestPacket(0, 0x0805, 0, 0xFF, 1, 2);
        assertEquals(0, soh.getChannel());
        assertEquals(2, soh.getKeyType());
        assertEquals("Soh", soh.getChannelName());
        assertEquals(NmxPacket.getKeyOf(2, 0, 0x0805), soh.getRequestedKey());

        // Key type 6 names the channel S followed by its channel number.
        ReTxRequestPacket serial = new ReTxRequestPacket(0, 0x0805, 6, 3, 1, 2);
        assertEquals(6, serial.getKeyType());
        assertEquals("S3", serial.getChannelName());

        // A nonzero type keeps channel 255 as it is.
        assertEquals(255, new ReTxRequestPacket(0, 0x0805, 1, 0xFF, 1, 2).getChannel());
    }
}

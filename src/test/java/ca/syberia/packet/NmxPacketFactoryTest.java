/*
 * Builds raw packet bytes by hand, with 4 leading sequence bytes and then 17-byte bundles, and
 * decodes them through NmxPacketFactory. It checks how byte-, short- and long-packed sample
 * differences add up, the start time and the text form, which packet class each type gives, the
 * rejection of an unknown type or a partial bundle, and where an extended header takes its first
 * sample.
 */
package ca.syberia.packet;

import ca.syberia.util.InvalidInputException;
import ca.syberia.util.LittleEndian;

import junit.framework.TestCase;

public class NmxPacketFactoryTest extends TestCase
{
    static final int T = 1026864000;    // 2002-07-17 00:00:00

    /** Raw packet bytes: the oldest sequence, then guts of the type with the given bundles. */
    static byte[] raw(int type, int bundles)
    {
        // The header bundle holds the type at 0, the seconds at 1, the id at 7 and 77 at 9; 77 is
        // shown after the colon in toString.
        byte[] raw = new byte[4 + 17 * (bundles + 1)];
        raw[4] = (byte) type;
        LittleEndian.writeInt(raw, 4 + 1, T);
        LittleEndian.writeShort(raw, 4 + 7, (short) 0x0805);
        LittleEndian.writeInt(raw, 4 + 9, 77);
        return raw;
    }

    public void testDataPacketDecodesBytePackedShortPackedAndLongPackedSamples() throws Exception
    {
        byte[] raw = raw(1, 3);
        LittleEndian.writeShort(raw, 4 + 5, (short) 2500);       // 0.25 s
        raw[4 + 13] = (byte) (9 << 3 | 2);                        // 100 sps, channel 2
        // The 24-bit -1000 is the value the differences start from.
        LittleEndian.writeInt24(raw, 4 + 14, -1000);
        // 0x55 has the 2-bit code 01 four times. Each byte-packed 4-byte subframe gives four 8-bit
        // differences, so 16 in all; 0xAA below gives 8 shorts and 0xFF gives 4 longs, for 28
        // samples.
        raw[4 + 17] = 0x55;                                       // four byte-packed subframes
        for (int i = 0; i < 16; i++)
            raw[4 + 18 + i] = (byte) (i % 2 == 0 ? -3 : 1);
        raw[4 + 34] = (byte) 0xAA;                                // four short-packed subframes
        for (int i = 0; i < 8; i++)
            LittleEndian.writeShort(raw, 4 + 35 + 2 * i, (short) 1000);
        raw[4 + 51] = (byte) 0xFF;                                // four long-packed subframes
        for (int i = 0; i < 4; i++)
            LittleEndian.writeInt(raw, 4 + 52 + 4 * i, -100000);

        DataPacket pkt = (DataPacket) NmxPacketFactory.makePacket(raw, 0, raw.length);
        int[] samples = pkt.getSamples();
        assertEquals(28, samples.length);
        // -1000 - 3 = -1003, then + 1 = -1002; eight -3s and eight +1s end at -1016.
        assertEquals(-1003, samples[0]);
        assertEquals(-1002, samples[1]);
        assertEquals(-1016, samples[15]);
        assertEquals(-16, samples[16]);
        // After eight differences of +1000: -1016 + 8000 = 6984; then each -100000 gives -93016
        // down to -393016.
        assertEquals(6984, samples[23]);
        assertEquals(-93016, samples[24]);
        assertEquals(-393016, samples[27]);
        assertEquals(100, pkt.getSampleRate());
        // The expected start is 0.26 s after T, one 100-sps sample period past the 0.25 s written
        // in the header.
        assertEquals(T + 0.26, pkt.getStartTime(), 1e-6);
        assertEquals("ORN005-2:77 @ 00:00:00.260  28 samples at 100 sps", pkt.toString());
    }

    public void testEachTypeGivesItsPacketAndBadInputIsRejected() throws Exception
    {
        // 38 is 4 bytes plus two bundles, the header and one data bundle.
        assertTrue(NmxPacketFactory.makePacket(raw(2, 1), 0, 38) instanceof SohPacket);
        assertTrue(NmxPacketFactory.makePacket(raw(4, 1), 0, 38) instanceof TimeSyncPacket);
        assertTrue(NmxPacketFactory.makePacket(raw(5, 1), 0, 38) instanceof LogPacket);
        assertTrue(NmxPacketFactory.makePacket(raw(6, 1), 0, 38) instanceof SerialPacket);
        assertTrue(NmxPacketFactory.makePacket(raw(9, 1), 0, 38) instanceof FillerPacket);
        try
        {
            NmxPacketFactory.makePacket(raw(3, 1), 0, 38);
            fail("unknown type");
        }
        catch (InvalidInputException e)
        {
        }
        try
        {
            // 37 bytes leave 33 after the sequence, which is not a whole number of 17-byte
            // bundles.
            NmxPacketFactory.makePacket(raw(1, 1), 0, 37);     // not whole bundles
            fail("bad length");
        }
        catch (InvalidInputException e)
        {
        }
    }

    public void testExtendedHeaderTakesTheFirstSampleFromTheZeroCodedBundle() throws Exception
    {
        byte[] raw = raw(1, 2);
        raw[4 + 13] = (byte) (4 << 3);                            // 10 sps
        // The first data bundle has code byte 0, and its 5000000 at offset 18 is the first sample
        // while the header's 24-bit value stays 0.
        LittleEndian.writeInt(raw, 4 + 18, 5000000);
        raw[4 + 34] = 0x40;                                       // one byte-packed subframe
        raw[4 + 35] = -5;

        DataPacket pkt = (DataPacket) NmxPacketFactory.makePacket(raw, 0, raw.length);
        assertTrue(pkt.isExtendedHeader());
        assertEquals(4, pkt.getNumSamples());
        // The first byte-packed difference -5 gives 4999995; the three zero differences fill out
        // the 4 samples.
        assertEquals(4999995, pkt.getSamples()[0]);
    }
}

/*
 * Builds small ring-buffer files with RingBufferWriter from packets that hold only a type byte and
 * a timestamp, then opens them with RbfWrapper. It checks the order of extraction, the time-window
 * filter and the codes that openRingBuffer returns. Each packet is told apart by the seconds it
 * carries, which secs() reads back.
 */
package ca.syberia.acq;

import ca.syberia.SohReader.RingBufferWriter;
import ca.syberia.util.LittleEndian;

import java.io.File;
import java.io.FileWriter;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class RbfWrapperTest extends TestCase
{
    private File dir = new File("rbfTest");

    /**
     * The packet is 34 zero bytes, that is two 17-byte blocks, with type 2 at byte 0 and
     * little-endian seconds at byte 1.
     */
    private static byte[] packet(int secs)
    {
        byte[] guts = new byte[34];
        guts[0] = 2;
        LittleEndian.writeInt(guts, 1, secs);
        return guts;
    }

    /**
     * Creates rbfTest when needed and writes one packet per time, in the given order. oldest and
     * the numbers 4 and 40 go to the writer unchanged, and the file path is returned for
     * openRingBuffer.
     */
    private String ring(String name, int oldest, int... times) throws Exception
    {
        dir.mkdirs();
        List<byte[]> packets = new ArrayList<byte[]>();
        for (int t : times)
            packets.add(packet(t));
        String fileName = new File(dir, name).getPath();
        RingBufferWriter.write(fileName, packets, 4, 40, oldest);
        return fileName;
    }

    private static long secs(byte[] guts)
    {
        // A null packet maps to -1, so an assertEquals on an expected time fails instead of
        // throwing.
        return guts == null ? -1 : LittleEndian.readUInt(guts, 1);
    }

    public void testWrappedRingIsReadOldestFirstWithinTheWindow() throws Exception
    {
        RbfWrapper rbf = new RbfWrapper();
        // The ring is written with oldest set to 2, yet extraction yields 100, 200, 300 in time
        // order and then null.
        assertEquals(0, rbf.openRingBuffer(ring("wrap.SOH", 2, 100, 200, 300), false));

        assertEquals(100, secs(rbf.extractFirstPacket(0, 1000)));
        assertEquals(200, secs(rbf.extractNextPacket(0, 1000)));
        assertEquals(300, secs(rbf.extractNextPacket(0, 1000)));
        assertNull(rbf.extractNextPacket(0, 1000));

        // The start is in the window and the end is not.
        assertEquals(200, secs(rbf.extractFirstPacket(150, 300)));
        // extractFirstPacket starts again from the oldest packet even after the previous pass
        // reached the end; 300 equals the window end and is not returned.
        assertNull(rbf.extractNextPacket(150, 300));
        rbf.closeRingBuffer();
    }

    public void testOpenCodes() throws Exception
    {
        RbfWrapper rbf = new RbfWrapper();
        dir.mkdirs();
        // A directory and a file that does not exist both give 25052.
        assertEquals(25052, rbf.openRingBuffer(dir.getPath(), false));
        assertEquals(25052, rbf.openRingBuffer(new File(dir, "missing.SOH").getPath(), false));

        FileWriter text = new FileWriter(new File(dir, "notes.txt"));
        text.write("these are not packets, nor a ring buffer header\n");
        text.close();
        assertEquals(25102, rbf.openRingBuffer(new File(dir, "notes.txt").getPath(), false));

        // A packet count above the slot count.
        String damaged = ring("damaged.SOH", 0, 100);
        // RandomAccessFile.writeInt writes big-endian, so bytes 16 to 19 become 00 00 00 09.
        RandomAccessFile f = new RandomAccessFile(damaged, "rw");
        f.seek(16);
        f.writeInt(9);
        f.close();
        int rc = rbf.openRingBuffer(damaged, false);
        // Only the difference from success and from the other two codes is checked, not the exact
        // code.
        assertTrue(rc != 0 && rc != 25052 && rc != 25102);
        // After a failed open, extraction returns null instead of packets from the earlier ring.
        assertNull(rbf.extractFirstPacket(0, 1000));
    }
}

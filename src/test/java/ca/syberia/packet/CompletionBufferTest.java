/*
 * Feeds hand-made packets for one instrument key into CompletionBuffer and records, through this
 * class's put, the sequence numbers it forwards. The tests cover release in sequence order,
 * holding packets across a gap, release of a gap by tick once it is old enough, restart on a newer
 * lower number, dropping of duplicates and retransmissions, and tick waiting while put is
 * forwarding. Packet times are set relative to the wall clock, because the tick tests depend on
 * how old a held packet is when tick runs.
 */
package ca.syberia.packet;

import ca.syberia.util.LittleEndian;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import junit.framework.TestCase;

public class CompletionBufferTest extends TestCase implements NmxPacketHandler
{
    static final int ID = 0x0805;
    private List<Integer> forwarded = new ArrayList<Integer>();
    private int now = (int) (System.currentTimeMillis() / 1000);

    public void put(NmxPacket packet)
    {
        // Records each forwarded sequence number in the order the buffer forwards it.
        forwarded.add(packet.getSequenceNumber());
    }

    static NmxPacket packet(int seq, int secs, boolean reTx) throws Exception
    {
        // The guts hold type 2 at byte 0, seconds at byte 1 and the id at byte 7; the sequence
        // number and the retransmission flag are set on the object, not written into the bytes.
        byte[] guts = new byte[34];
        guts[0] = 2;
        LittleEndian.writeInt(guts, 1, secs);
        LittleEndian.writeShort(guts, 7, (short) ID);
        NmxPacket pkt = new NmxPacket(guts, 0);
        pkt.setSequenceNumber(seq);
        pkt.setReTx(reTx);
        return pkt;
    }

    private CompletionBuffer buffer()
    {
        // The key is built from type 2 and ID. The tick tests show that 600 is the age in seconds
        // after which tick releases a held gap.
        return new CompletionBuffer(NmxPacket.getKeyOf(2, 0, ID), 600, this);
    }

    private void assertForwarded(int... seqs)
    {
        assertEquals(seqs.length, forwarded.size());
        for (int i = 0; i < seqs.length; i++)
            assertEquals(seqs[i], forwarded.get(i).intValue());
    }

    public void testForwardsInSequenceAndDropsDuplicatesAndOldPackets() throws Exception
    {
        CompletionBuffer cb = buffer();
        cb.put(packet(5, now, true));        // a retransmission cannot start the stream
        cb.put(packet(10, now, false));
        cb.put(packet(12, now + 2, false));
        cb.put(packet(12, now + 2, false));  // duplicate of a held packet
        cb.put(packet(13, now + 3, false));
        // Only 10 is out: 12 and 13 wait for 11, and 332 shows that the second 12 was not kept as
        // a second copy.
        assertForwarded(10);
        cb.put(packet(11, now + 1, false));
        assertForwarded(10, 11, 12, 13);
        cb.put(packet(11, now + 1, true));   // already sent
        cb.put(packet(7, now + 3, false));   // a different instrument's key
        assertForwarded(10, 11, 12, 13);
    }

    public void testTickForwardsAHeldGapAfterMaxDelay() throws Exception
    {
        CompletionBuffer cb = buffer();
        cb.put(packet(1, now - 4000, false));
        cb.put(packet(3, now - 3000, false));
        cb.put(packet(4, now, false));
        // 1 was forwarded on arrival. 3 is more than 600 s old, so tick skips the gap at 2 and
        // forwards 3, and 4 follows because it is next in sequence.
        cb.tick();
        assertForwarded(1, 3, 4);
        cb.put(packet(6, now + 5, false));
        cb.tick();                           // not yet maxDelay old
        // 6 waits for 5, and at now + 5 it is far younger than 600 s, so nothing more is released.
        assertForwarded(1, 3, 4);
    }

    public void testNewerPacketWithLowerNumberRestartsTheSequence() throws Exception
    {
        CompletionBuffer cb = buffer();
        cb.put(packet(100, now, false));
        cb.put(packet(102, now + 2, false));
        cb.put(packet(1, now + 10, false));  // the instrument restarted
        cb.put(packet(2, now + 11, false));
        cb.put(packet(102, now + 2, false));
        // 1 arrives with a later time than 100, so it restarts the sequence and 2 follows it. The
        // held 102 and the copy that arrives later with the old time are never forwarded.
        assertForwarded(100, 1, 2);
    }

    public void testTickWaitsWhileAPutIsForwarding() throws Exception
    {
        // inHandler signals that the handler is inside the forward of 11; release lets that
        // forward finish.
        final CountDownLatch inHandler = new CountDownLatch(1), release = new CountDownLatch(1);
        final List<Integer> seen = Collections.synchronizedList(new ArrayList<Integer>());
        final CompletionBuffer cb = new CompletionBuffer(NmxPacket.getKeyOf(2, 0, ID), 600, new NmxPacketHandler()
        {
            public void put(NmxPacket packet)
            {
                seen.add(packet.getSequenceNumber());
                if (packet.getSequenceNumber() == 11)
                {
                    inHandler.countDown();
                    try { release.await(); } catch (InterruptedException e) { }
                }
            }
        });
        cb.put(packet(10, now - 5000, false));
        // 12 waits for 11 and is more than 600 s old, so a tick alone would release it.
        cb.put(packet(12, now - 4000, false));   // held, and past maxDelay
        final NmxPacket eleven = packet(11, now - 4500, false);
        Thread putter = new Thread() { public void run() { cb.put(eleven); } };
        Thread ticker = new Thread() { public void run() { cb.tick(); } };
        putter.start();
        inHandler.await();
        ticker.start();
        // The loop waits until the ticker is blocked on a lock or has finished. If tick were not
        // locked out it would already have forwarded 12, and the next assertion would fail.
        while (ticker.isAlive() && ticker.getState() != Thread.State.BLOCKED)
            Thread.sleep(1);
        assertEquals(Arrays.asList(10, 11), new ArrayList<Integer>(seen));
        release.countDown();
        putter.join();
        ticker.join();
        // After release, 12 appears exactly once, forwarded either by put or by tick but not by
        // both.
        assertEquals(Arrays.asList(10, 11, 12), seen);
        cb.put(packet(12, now - 4000, true));    // sent already
        // A retransmitted 12 that was already forwarded does not reach the handler.
        assertEquals(3, seen.size());
    }
}

/*
 * Reorders the packets for one key so that handler receives them in ascending sequence order. put
 * forwards the expected packet at once and then drains any buffered successors, and it buffers
 * later packets in sorted order. An older packet is treated as a restart if its packet time is
 * newer; otherwise it is dropped. tick must be called periodically: it force-forwards buffered
 * packets older than maxDelay seconds, skipping gaps, and then drains what has become contiguous.
 * Only forward updates expectedSeq and lastPacketTime, which put, tick and willForward all read.
 */
package ca.syberia.packet;

import ca.syberia.util.Log;

import java.util.LinkedList;
import java.util.ListIterator;
import java.util.NoSuchElementException;

public class CompletionBuffer implements NmxPacketHandler
{
    /**
     * Marks that no packet has been accepted yet; the first fresh packet sets the starting number.
     */
    private static int INIT_SEQUENCE_NUM = -1;

    private int key;
    /**
     * Seconds a buffered packet may wait, measured from its packet time to the wall clock in tick.
     */
    private int maxDelay;
    private NmxPacketHandler handler;
    /**
     * Out-of-order packets held in ascending sequence order with no duplicates; the drain loops
     * rely on this order because they look only at the head.
     */
    private LinkedList insertBuffer;
    private int expectedSeq;
    private double lastPacketTime;

    public CompletionBuffer (int key, int maxDelay, NmxPacketHandler handler)
    {
        this.key = key;
        this.maxDelay = maxDelay;
        this.handler = handler;
        insertBuffer = new LinkedList();
        expectedSeq = INIT_SEQUENCE_NUM;
        lastPacketTime = 0.0;
    }

    /**
     * Every delivery goes through here, so expectedSeq always becomes one past the last forwarded
     * packet, even when a gap was skipped.
     */
    private void forward (NmxPacket pkt)
    {
        handler.put (pkt);
        expectedSeq = pkt.getSequenceNumber() + 1;
        lastPacketTime = pkt.getPacketTime();
    }

    public synchronized void put (NmxPacket newPacket)
    {
        if (key == newPacket.getKey()) //this packet is for me?
        {
            int seqNum = newPacket.getSequenceNumber();
            // A retransmission cannot start the stream; only a fresh packet defines the starting
            // sequence.
            if (expectedSeq == INIT_SEQUENCE_NUM)
            {
                if (newPacket.isReTx())
                    return; //drop it
                else
                    expectedSeq = seqNum;
            }

            // After forwarding, buffered packets that now follow on are sent as well; with 5
            // expected and 6 and 7 buffered, 5, 6 and 7 go out in order.
            if (seqNum == expectedSeq)
            {
                Log.report (this, 1, 0, "forwarding " + newPacket);
                forward (newPacket);
                sendBufferedPackets();
            }
            else if (seqNum < expectedSeq)
            {
                // A stale number whose packet time is not later than the last forwarded packet's
                // time is dropped silently.
                double packetTime = newPacket.getPacketTime(); // Time in Secs
                // If this packet was created after the last one, then seq# rollover
                // probably occurred due to VMount rebooting...data will now contain
                // sequence numbers previously used.
                if (packetTime > lastPacketTime)
                {     // detected a reboot.
                      Log.report (this, 2, 1, newPacket.toString() + " reboot.");
                      // forward resets expectedSeq to this packet's number plus one, and the
                      // buffer is cleared because its entries belong to the old numbering.
                      forward (newPacket);
                      insertBuffer.clear(); // Empty any buffered data as part of reset.
                }
                // Otherwise, this packet sequence # was used previously.
            }
            else if (seqNum > expectedSeq)
            {
                // Walks the sorted buffer to the first larger number, and previous() steps back so
                // that add inserts before it; buffer 8, 11 plus a new 9 gives 8, 9, 11. An equal
                // number returns without buffering, and if no number is larger, add appends at the
                // tail.
                ListIterator iter;
                synchronized (insertBuffer)
                {
                    for (iter = insertBuffer.listIterator(0); iter.hasNext();)
                    {
                        NmxPacket nextPacket = (NmxPacket)iter.next();
                        int nextSeqNum = nextPacket.getSequenceNumber();

                        if (seqNum == nextSeqNum)
                            return; //drop it
                        else if (seqNum < nextSeqNum)
                        {
                            iter.previous();
                            break;
                        }
                    }
                    iter.add (newPacket);
                }
            }
        }
    }

    /**
     * Predicts acceptance without changing state: the key must match, and either the number is not
     * behind expectedSeq or the packet time is later than the last forwarded one.
     */
    public boolean willForward (NmxPacket pkt)
    {
      if ((key == pkt.getKey()) && ((pkt.getSequenceNumber() >= expectedSeq) || (pkt.getPacketTime() > lastPacketTime)))
          return true;

      return false;
    }

    /**
     * Stops at the first gap, so a missing number holds back everything after it until tick times
     * it out.
     */
    private void sendBufferedPackets()
    {
        synchronized (insertBuffer)
        {
            try
            {
                while (insertBuffer.size() > 0)
                {
                    NmxPacket nextPacket = (NmxPacket)insertBuffer.getFirst();
                    if (nextPacket.getSequenceNumber() != expectedSeq)
                        break;
                    Log.report (this, 5, 0, "now sending " + nextPacket);
                    forward (nextPacket);
                    insertBuffer.removeFirst();
                }
            }
            catch (NoSuchElementException e) { }
        }
    }

    private void sendTimedOutPackets()
    {
        // Wall-clock time in seconds, compared directly with packet times.
        double currentTime = 0.001 * System.currentTimeMillis();
        synchronized (insertBuffer)
        {
            try
            {
                while (insertBuffer.size() > 0)
                {
                    NmxPacket nextPacket = (NmxPacket)insertBuffer.getFirst();
                    // For example, with 10 expected and an over-age 12 at the head, 12 is
                    // forwarded, expectedSeq becomes 13, and the loop continues while the new head
                    // is also too old.
                    if ((currentTime - nextPacket.getPacketTime()) > maxDelay)
                    {
                        Log.report (this, 6, 0, "timeout, sending " + nextPacket);
                        forward (nextPacket);
                        insertBuffer.removeFirst();
                    }
                    else
                        break;
                }
            }
            catch (NoSuchElementException e) { }
        }
    }

    /**
     * Timed-out packets go first so that skipping the gap advances expectedSeq;
     * sendBufferedPackets then releases the packets that are now in order.
     */
    public synchronized void tick()
    {
        if (insertBuffer.size() > 0)
        {
            sendTimedOutPackets();
            sendBufferedPackets();
        }
    }
}

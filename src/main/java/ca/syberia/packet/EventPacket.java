/*
 * Carries an event record as a big-endian message of type 6: event and trigger types, start time
 * and duration, then a count and that many 12-byte channel names. An instance is built from values
 * for sending with writeTo, or by parsing a received buffer with readFrom. getDataLength gives the
 * byte count writeTo fills, so the destination must hold at least that much from the offset.
 */
package ca.syberia.packet;

import ca.syberia.util.BigEndian;

public class EventPacket extends Packet {

    public static final int MSG_TYPE = 6;

    /** Storage area for an integer. */
    private static final int INT_SIZE = 4;

    /** Storage area for a double. */
    private static final int DOUBLE_SIZE = 8;

    /** Storage area for a short channel name. */
    private static final int NAME_SIZE = 12;

    private int eventType;
    private int triggerType;
    private double start;
    private double duration;
    private String[] chnlNames;

    public EventPacket(int eventType, int triggerType, double start, double duration, String[] chnlNames) {
        this.eventType = eventType;
        this.triggerType = triggerType;
        this.start = start;
        this.duration = duration;
        // The caller's array is stored as is and later handed out by getNames, so changes to it
        // show in this packet.
        this.chnlNames = chnlNames;
    }

    public EventPacket(byte[] buffer, int offset, int length) {
        readFrom(buffer, offset, length);
    }

    public int getDataType() {
        return MSG_TYPE;
    }

    /**
     * 28 fixed bytes (three ints, two doubles) plus 12 per name; two names need 52 bytes.
     */
    public int getDataLength() {
        return 2*INT_SIZE+2*DOUBLE_SIZE+INT_SIZE+chnlNames.length*NAME_SIZE;
    }

    public void writeTo(byte[] buffer, int offset) {
        BigEndian.writeInt(buffer, offset, eventType);
        offset += INT_SIZE;
        BigEndian.writeInt(buffer, offset, triggerType);
        offset += INT_SIZE;
        BigEndian.writeDouble(buffer, offset, start);
        offset += DOUBLE_SIZE;
        BigEndian.writeDouble(buffer, offset, duration);
        offset += DOUBLE_SIZE;
        BigEndian.writeInt(buffer, offset, chnlNames.length);
        offset += INT_SIZE;
        for (int i = 0; i < chnlNames.length; i++) {
            BigEndian.writeString(buffer, offset, chnlNames[i], NAME_SIZE);
            offset += NAME_SIZE;
        }
    }

    public void readFrom(byte[] buffer, int offset, int length) {
        int startOffset = offset;
        eventType = BigEndian.readInt(buffer, offset);
        offset += INT_SIZE;
        triggerType = BigEndian.readInt(buffer, offset);
        offset += INT_SIZE;
        this.start = BigEndian.readDouble(buffer, offset);
        offset += DOUBLE_SIZE;
        duration = BigEndian.readDouble(buffer, offset);
        offset += DOUBLE_SIZE;

        int trigCount = BigEndian.readInt(buffer, offset);
        offset += INT_SIZE;
        // Names must fit in both the declared length and the real buffer: with length 52 and 28
        // header bytes read, 24 remain, allowing at most two names; a negative count or overrun
        // throws before the array is allocated.
        int available = Math.min(length - (offset - startOffset), buffer.length - offset);
        if (trigCount < 0 || available < 0 || trigCount > available / NAME_SIZE) {
            throw new IllegalArgumentException("Invalid channel count: " + trigCount);
        }
        chnlNames = new String[trigCount];
        for (int i = 0; i < trigCount; i++) {
            chnlNames[i] = BigEndian.readString(buffer, offset, NAME_SIZE);
            offset += NAME_SIZE;
        }
    }

    public int getEventType() {
        return eventType;
    }

    public int getTrigType() {
        return triggerType;
    }

    public double getStart() {
        return start;
    }

    public double getDuration() {
        return duration;
    }

    public int getTrigCount() {
        return chnlNames.length;
    }

    public String[] getNames() {
        return chnlNames;
    }

}

package ca.syberia.packet;

import ca.syberia.util.IntegerHelper;
import ca.syberia.util.InvalidInputException;
import ca.syberia.util.LittleEndian;
import ca.syberia.util.NmxDateFormat;

// A basic NMX packet. The guts are laid out as:
//        byte    type and retransmit flag
//        int     time seconds          (offset 1)
//        short   time fraction         (offset 5)
//        short   instrument id         (offset 7)
//        int     sequence number       (offset 9)
//        bundles of BUNDLE_SIZE bytes, the first one at offset BUNDLE_SIZE

public class NmxPacket extends Packet {
    public static final int        MSG_TYPE       = 0x01;

    public static final byte       TYPE_MASK      = 0x1F;

    /** Flag indicating that packet needs to be sent again. */
    public static final byte       RETX_MASK      = (byte)0x20;

    /** Size, in bytes, of the OldestSequenceNumber field. */
    public static final int       OSN_SIZE      = 4;
    public static final int        BUNDLE_SIZE    = 17;       // bytes/bundle
    public static final int        MAX_BUNDLES    = 59;
    public static final byte       NULL_BUNDLE    = 9;

    /** The array of guts. Note -- if there is a bundle, it's guts start at
     *  17 = BUNDLE_SIZE.
     */
    byte[]    guts;

    /**
     * writeTo writes this before the guts and readFrom strips it, so it is not part of the guts or
     * their offsets.
     */
    int oldestSequence;

    /** Offset to the time seconds */
    static final int OFFSET_TO_TIMESECS = 1;

    /** Offset to the time fraction */
    static final int OFFSET_TO_TIMEFRAC = 5;

    /** Offset to the instument id */
    static final int OFFSET_TO_INSTR_ID = 7;

    /** Offset to the sequence number. */
    static final int OFFSET_TO_SEQUENCE = 9;

    public static final String SUBTYPE_NAME = "Nmx";

    private static NmxDateFormat hms = new NmxDateFormat("HH:mm:ss.SSS");

    /** Construct a generic (unknown subtype) NmxPacket */
    public NmxPacket(byte[] guts, int oldestAvailable) throws InvalidInputException {
        // isLengthOk can be overridden and runs during construction, so overrides must use only
        // static constants. The array is kept, not copied.
        if (isLengthOk(guts.length)) {
            this.guts = guts;
            this.oldestSequence = oldestAvailable;
        } else {
            throw new InvalidInputException("NmxPacket");
        }
    }

    public NmxPacket(byte[] buffer, int offset, int length)
    throws InvalidInputException {
        readFrom(buffer, offset, length);
    }

    public NmxPacket(byte[] buffer, int offset, int length, int totalPayloadLength, int overheadLength)
    throws InvalidInputException {
        // overheadLength is the header length, not counting the oldestSequence field
        if (length < 0)
        {
             throw new InvalidInputException("Input To Create NMX packet invalid!: Data Length Specified is Negative!");
        }
        if (offset < 0)
        {
             throw new InvalidInputException("Input To Create NMX packet invalid: Data Offset Specified is Negative!");
        }
         // length must equal nextClosestDivisible of payload plus header for BUNDLE_SIZE, plus
         // OSN_SIZE for the field that readFrom strips first.
         if (length != IntegerHelper.nextClosestDivisible(totalPayloadLength + overheadLength, BUNDLE_SIZE) + OSN_SIZE)
         {
             throw new InvalidInputException("Input To Create NMX packet invalid: Incorrect length!");
         }
         // This is checked up front so a short buffer raises InvalidInputException rather than an
         // array bounds error in readFrom.
         if (offset + length > buffer.length)
         {
             throw new InvalidInputException("Input To Create NMX packet invalid: Data offset+length > buffer length");
         }

        readFrom(buffer, offset, length);
    }

    /** Copy contents of NmxPacket */
    public NmxPacket(NmxPacket rhs) {
        oldestSequence = rhs.oldestSequence;
        // Deep copy, so changes made by makeNullPacket never reach the source packet.
        guts = new byte[rhs.guts.length];
        System.arraycopy(rhs.guts, 0, guts, 0, guts.length);
    }

    /** Return a "null" NmxPacket based on contents of input. */
    public static NmxPacket makeNullPacket(NmxPacket one) {
        NmxPacket newpkt = new NmxPacket(one);
        // Readers stop at NULL_BUNDLE, so the copy reads as having no data bundles; zero seconds
        // makes DataPacket report time 0.
        newpkt.guts[BUNDLE_SIZE] = NULL_BUNDLE;
        newpkt.setTimeSeconds(0);
        newpkt.setTimeFraction(0);
        return newpkt;
    }



    /**
     * Subclasses narrow this rule; here any length above one bundle passes.
     */
    protected boolean isLengthOk(int length) {
        if (length <= BUNDLE_SIZE) {
            return false;
        } else {
            return true;
        }
    }


    public int getDataType() {
        return MSG_TYPE;
    }

    public int getDataLength() {
        return OSN_SIZE+guts.length;
    }


    /**
     * dest needs getDataLength() bytes from offset: 4 for the oldest sequence, then the guts.
     */
    public void writeTo(byte[] dest, int offset) {
        LittleEndian.writeInt(dest, offset, oldestSequence);
        // copy the guts after the oldest sequence number
        System.arraycopy(guts, 0, dest, offset+OSN_SIZE, guts.length);
    }


    public void readFrom(byte[] buffer, int offset, int length) throws InvalidInputException {
        // length includes the oldest-sequence field, so the guts get length - 4 bytes.
        oldestSequence = LittleEndian.readInt(buffer, offset);
        offset += OSN_SIZE;
        length -= OSN_SIZE;
        if (isLengthOk(length)) {
            guts = new byte[length];
            System.arraycopy(buffer, offset, guts, 0, length);
        } else {
            throw new InvalidInputException("NmxPacket");
        }
    }


    public static int getKeyOf(int type, int channel, int ID) {
        // Only the low 16 bits of ID survive the shift; e.g. ID 0x201B, type 1 and channel 2 give
        // 0x201B0102.
        return (ID<<16)|((type&0xff)<<8)|(channel&0xff);
    }

    public static int getTypeOf(byte[] buffer, int offset) {
        // Works on raw wire bytes, so it skips the oldest-sequence field to reach the type byte.
        return buffer[offset+OSN_SIZE]&TYPE_MASK;
    }

    /** Return a key combining type, channel and instrument ID. */
    public int getKey() {
        return getKeyOf(getType(), getChannel(), getInstrumentID());
    }

    public int getType() {
        return guts[0]&TYPE_MASK;
    }

    /** Check if packet needs to be resent. */
    public boolean isReTx() {
        if ((guts[0]&RETX_MASK) == RETX_MASK) {
            return true;
        } else {
            return false;
        }
    }

    /** Distinguish packet that is a candidate for resending. */
    public void setReTx(boolean reTx) {
        // RETX_MASK lies outside TYPE_MASK, so setting or clearing the flag never changes
        // getType().
        if (reTx) guts[0] |= RETX_MASK;    // set to pending resend
        else guts[0] &= ~RETX_MASK;    // sent, no more needed
    }

    /** Return the ID of the instrument that sent the packet. */
    public int getInstrumentID() {
        return LittleEndian.readShort(guts, OFFSET_TO_INSTR_ID);
    }

    public String getInstrumentName() {
        int ID = getInstrumentID();
        return Instrument.getNameOf(ID);
    }

    public int getChannel() {
        // generic NmxPackets have no sub channel
        return 0;
    }

    /** Use this method to get the type (a string) of the packet. */
    public String getSubTypeName() {
        return SUBTYPE_NAME;

    }
    public void setSequenceNumber(int sequence) {
        LittleEndian.writeInt(guts, OFFSET_TO_SEQUENCE, sequence);
    }

    public int getSequenceNumber() {
        return LittleEndian.readInt(guts, OFFSET_TO_SEQUENCE);
    }

    /** Oldest available sequence number. */
    public int getOldestSequence() {
        return oldestSequence;
    }

    public void setOldestSequence(int oldestSequence) {
        this.oldestSequence = oldestSequence;
    }


    public int getStorableLength() {
        return guts.length;
    }

    public int getNumBundles() {
        // The first BUNDLE_SIZE bytes are the header bundle; e.g. 1020 bytes give 59. Integer
        // division drops any partial bundle.
        return getStorableLength()/BUNDLE_SIZE-1;
    }


    /** Return the time seconds */
    public int getTimeSeconds() {
        return LittleEndian.readInt(guts, OFFSET_TO_TIMESECS);
    }

    /** Return the time seconds read as unsigned */
    public long getLongSeconds() {
        return LittleEndian.readUInt(guts, OFFSET_TO_TIMESECS);
    }

    /** Set the time seconds */
    public void setTimeSeconds(int seconds) {
        LittleEndian.writeInt(guts, OFFSET_TO_TIMESECS, seconds);
    }

    /** Fraction of second in 0.1 msec units. Default is 0 */
    public int getTimeFraction() {
        return 0;
    }
    /**
     * Writes the field even though the base getTimeFraction ignores it and returns 0.
     */
    public void setTimeFraction(int frac) {
        LittleEndian.writeShort(guts, OFFSET_TO_TIMEFRAC, (short)frac);
    }

    /**
     * The fraction is in 0.1 ms units; e.g. 100 s with fraction 2500 gives 100.25.
     */
    public double getPacketTime() {
        return (getLongSeconds()+0.0001*getTimeFraction());
    }

    /** Return the reference to the guts. */
    public byte[] getStorableBytes() {
        // Live reference: writes through it change the packet.
        return guts;
    }

    protected String getTimeString(double time) {
        return hms.format(time);
    }

    protected String getPacketTimeString() {
        return hms.format(getPacketTime());
    }

    /**
     * Retrieve one of the data bytes.
     */
    public byte getStorableByte(int index) {
        return guts[index];
    }

    public String toString() {
        return getInstrumentName()+"-"+getSubTypeName()+
                ":"+getSequenceNumber()+
                " @ "+getPacketTimeString();

    }

}

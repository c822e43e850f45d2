package ca.syberia.packet;

import ca.syberia.util.InvalidInputException;
import ca.syberia.util.LittleEndian;

/**
 * A command sent to an HRD. The packet is laid out as:
 *        byte    command type          (offset 0)
 *        int     time seconds          (offset 1)
 *        short   instrument id         (offset 5)
 *        the command's own fields      (offset 7 on)
 */
public class HrdCommandPacket extends Packet {

    /** Length of a command without a length of its own, e.g. ReTxRequestPacket's. */
    static final int DEFAULT_LENGTH = 26;

    static final int OFFSET_TO_CMDTYPE  = 0;
    static final int OFFSET_TO_TIMESECS = 1;
    static final int OFFSET_TO_INSTR_ID = 5;

    protected byte[] packet;

    public HrdCommandPacket(int timeSecs, int instrumentID, int cmdType) {
        this(timeSecs, instrumentID, cmdType, DEFAULT_LENGTH);
    }

    public HrdCommandPacket(int timeSecs, int instrumentID, int cmdType, int length) {
        packet = new byte[length];
        packet[OFFSET_TO_CMDTYPE] = (byte) cmdType;
        LittleEndian.writeInt(packet, OFFSET_TO_TIMESECS, timeSecs);
        LittleEndian.writeShort(packet, OFFSET_TO_INSTR_ID, (short) instrumentID);
    }

    public HrdCommandPacket(byte[] buffer, int offset, int length) throws InvalidInputException {
        readFrom(buffer, offset, length);
    }

    public int getDataType() {
        return packet[OFFSET_TO_CMDTYPE];
    }

    public int getDataLength() {
        return packet.length;
    }

    public void writeTo(byte[] dest, int index) {
        System.arraycopy(packet, 0, dest, index, packet.length);
    }

    /**
     * Rejects a length that cannot hold the header, or runs past the end of src.
     */
    public void readFrom(byte[] src, int index, int len) throws InvalidInputException {
        if (len <= OFFSET_TO_INSTR_ID + 1 || index < 0 || index + len > src.length)
            throw new InvalidInputException("HrdCommandPacket");
        packet = new byte[len];
        System.arraycopy(src, index, packet, 0, len);
    }

    public int getInstrumentID() {
        return LittleEndian.readShort(packet, OFFSET_TO_INSTR_ID);
    }

    public String getInstrumentName() {
        return Instrument.getNameOf(getInstrumentID());
    }

    /** Commands have no sub channel; ReTxRequestPacket names the one it asks for. */
    public int getChannel() {
        return 0;
    }

    public int getKeyType() {
        return getDataType();
    }

    /** The NmxPacket key of the type, channel and instrument that the command concerns. */
    public int getKey() {
        return NmxPacket.getKeyOf(getKeyType(), getChannel(), getInstrumentID());
    }
}

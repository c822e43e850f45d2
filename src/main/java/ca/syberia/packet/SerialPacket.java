/*
 * Gives serial packets the subtype name "Serial"; the constructor only passes the buffer, offset
 * and length to NmxPacket.
 */
package ca.syberia.packet;

import ca.syberia.util.InvalidInputException;

public class SerialPacket extends NmxPacket {
    public static final String SUBTYPE_NAME = "Serial";

    public SerialPacket(byte[] buffer, int offset, int length) throws InvalidInputException {
        super(buffer, offset, length);
    }

    public String getSubTypeName() {
        return SUBTYPE_NAME;
    }
}

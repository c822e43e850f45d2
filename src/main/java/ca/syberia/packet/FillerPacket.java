/*
 * Wraps an NMX packet parsed by the base class, adding only the "Filler" subtype name, which is
 * also its whole string form.
 */
package ca.syberia.packet;

import ca.syberia.util.InvalidInputException;

public class FillerPacket extends NmxPacket {
    public static final String SUBTYPE_NAME = "Filler";


    public FillerPacket(byte[] buffer, int offset, int length) throws InvalidInputException {
        super(buffer, offset, length);
    }

    public String getSubTypeName() {
        return SUBTYPE_NAME;
    }

    public String toString() {
        return getSubTypeName();
    }



}

package ca.syberia.packet;

import ca.syberia.util.InvalidInputException;

public class SohPacket extends NmxPacket {
    public static final String SUBTYPE_NAME = "Soh";

    /**
     * The guts hold the header bundle, then the SOH bundles from offset BUNDLE_SIZE on.
     */
    public SohPacket(byte[] guts, int oldestAvailable) throws InvalidInputException {
        super(guts, oldestAvailable);
    }

    public SohPacket(byte[] buffer, int offset, int length) throws InvalidInputException {
        super(buffer, offset, length);
    }

    public String getSubTypeName() {
        return SUBTYPE_NAME;
    }
}

package ca.syberia.packet.KeyManagement;

import ca.syberia.util.BigEndian;
import ca.syberia.util.ByteArrayHelper;

/******************************************
 * Key management command that sets a key ID active; the payload
 * holds the key ID followed by a CRC32 of it.
 */
public class SetKeyIDActiveKMCommand extends KMCommand
{
    /**
     * PAYLOAD_LENGTH is the 4-byte key ID plus the 4 bytes that BigEndian.writeInt stores for the
     * CRC.
     */
    private static final short PAYLOAD_LENGTH = 8;
    private static final int KEY_ID_SIZE = 4;
    private static final int CRC_SIZE = 32;

    private static final int OFFSET_TO_KEY_ID = getHeaderLength();
    /**
     * The CRC field starts right after the 4-byte key ID, e.g. header length plus 4.
     */
    private static final int OFFSET_TO_CRC = OFFSET_TO_KEY_ID + KEY_ID_SIZE;

    public static final byte SUBTYPE = 5;

    public SetKeyIDActiveKMCommand( int keyIdIn, short destinationInstrumentID )
    {
        super( destinationInstrumentID, PAYLOAD_LENGTH, SUBTYPE );

        BigEndian.writeInt(packet, OFFSET_TO_KEY_ID, keyIdIn );

        // The CRC is computed from the key ID bytes written just above, so this write must follow
        // that one; the (int) cast keeps only the low 32 bits of the CRC value.
        BigEndian.writeInt(packet, OFFSET_TO_CRC, (int) ByteArrayHelper.getCRC32( ByteArrayHelper.subByteArrayFromStartEnd( packet, OFFSET_TO_KEY_ID, OFFSET_TO_CRC ) ) );
    }
}

package ca.syberia.packet.KeyManagement;

import ca.syberia.util.BigEndian;
import ca.syberia.util.ByteArrayHelper;

/**
 * Payload is 284 bytes after the 10-byte header, all big-endian: key ID at 10, the DSA domain
 * parameters p at 14, q at 142 and g at 162, then at 290 a CRC computed over the key ID, p, q and
 * g.
 */
public class GenerateNewKeypairKMCommand extends KMCommand
{
    private static final short PAYLOAD_LENGTH	= 284;
    private static final int   KEY_ID_SIZE		  = 4;
    private static final int   OFFSET_TO_KEY_ID	= KMCommand.getHeaderLength();
    private static final int   OFFSET_TO_P		= OFFSET_TO_KEY_ID	+ KEY_ID_SIZE;
    private static final int   OFFSET_TO_Q		= OFFSET_TO_P		+ DSAHelper.P_SIZE;
    private static final int   OFFSET_TO_G		= OFFSET_TO_Q		+ DSAHelper.Q_SIZE;
    private static final int   OFFSET_TO_CRC	= OFFSET_TO_G		+ DSAHelper.G_SIZE;

    public static final byte SUBTYPE  = 0x01;

    /**
     * p, q and g are unsigned big-endian numbers, e.g. from BigInteger.toByteArray.
     */
    public GenerateNewKeypairKMCommand( int keyIdIn, byte[] pIn, byte[] qIn, byte[] gIn, short destinationInstrumentID )
    {
        super( destinationInstrumentID, PAYLOAD_LENGTH, SUBTYPE );

        BigEndian.writeInt( packet, OFFSET_TO_KEY_ID, keyIdIn );
        System.arraycopy( DSAHelper.toField( pIn, DSAHelper.P_SIZE ), 0, packet, OFFSET_TO_P, DSAHelper.P_SIZE );
        System.arraycopy( DSAHelper.toField( qIn, DSAHelper.Q_SIZE ), 0, packet, OFFSET_TO_Q, DSAHelper.Q_SIZE );
        System.arraycopy( DSAHelper.toField( gIn, DSAHelper.G_SIZE ), 0, packet, OFFSET_TO_G, DSAHelper.G_SIZE );
        // The CRC is read back from the fields written above, so it must come last.
        BigEndian.writeInt( packet, OFFSET_TO_CRC, (int)ByteArrayHelper.getCRC32( ByteArrayHelper.subByteArrayFromStartEnd( packet, OFFSET_TO_KEY_ID, OFFSET_TO_CRC ) ) );
    }
}

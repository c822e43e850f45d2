/*
 * Builds the command that deletes a stored key pair on an instrument. A big-endian key ID goes at
 * offset 10 after the 10-byte header, followed at 14 by a CRC over that ID, for an 18-byte packet.
 */
package ca.syberia.packet.KeyManagement;

import ca.syberia.util.BigEndian;
import ca.syberia.util.ByteArrayHelper;

public class DeleteKeyPairKMCommand extends KMCommand
{
	private static final short PAYLOAD_LENGTH	= 8;
    private static final int   KEY_ID_SIZE		  = 4;
    private static final int   CRC_SIZE			  = 32;
    
    private static final int OFFSET_TO_KEY_ID	= KMCommand.getHeaderLength();
    private static final int OFFSET_TO_CRC		= OFFSET_TO_KEY_ID		+ KEY_ID_SIZE; 

    public static final byte SUBTYPE  = 0x06;

    public DeleteKeyPairKMCommand( int keyIDIn, short destinationInstrumentID )
    {
        super( destinationInstrumentID, PAYLOAD_LENGTH, SUBTYPE );

        BigEndian.writeInt( packet, OFFSET_TO_KEY_ID, keyIDIn );
        // Written after the key ID because the checksum is taken from bytes already in the packet.
        BigEndian.writeInt( packet, OFFSET_TO_CRC,    (int)ByteArrayHelper.getCRC32( ByteArrayHelper.subByteArrayFromStartEnd( packet, OFFSET_TO_KEY_ID, OFFSET_TO_CRC ) ) );    		
    }        
}

/*
 * Builds the command that asks for the DSA key with a given ID. The ID is written big-endian at
 * offset 10, giving a 14-byte packet, and unlike the delete and change commands no CRC follows.
 */
package ca.syberia.packet.KeyManagement;

import ca.syberia.util.BigEndian;

public class RequestDSAKeyKMCommand extends KMCommand
{
    private static final short PAYLOAD_LENGTH	= 4;
    private static final int   KEY_ID_SIZE		  = 4;
    
    private static final int OFFSET_TO_KEY_ID       	  	  = KMCommand.getHeaderLength();

    public static final byte SUBTYPE  = 0x02;

    public RequestDSAKeyKMCommand( int keyIdIn, short destinationInstrumentID )
    {
        super( destinationInstrumentID, PAYLOAD_LENGTH, SUBTYPE );
        BigEndian.writeInt( packet, OFFSET_TO_KEY_ID, keyIdIn );
    }        
}

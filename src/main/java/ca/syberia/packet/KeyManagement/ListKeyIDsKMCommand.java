/*
 * Builds the payload-free key-management command with subtype 4, so the packet is only the 10-byte
 * header.
 */
package ca.syberia.packet.KeyManagement;

public class ListKeyIDsKMCommand extends KMCommand
{ 
    private static final short PAYLOAD_LENGTH = 0;
    
    public static final byte SUBTYPE  = 0x04;

    public ListKeyIDsKMCommand( short destinationInstrumentID )
    {
        super( destinationInstrumentID, PAYLOAD_LENGTH, SUBTYPE );
    }        
}

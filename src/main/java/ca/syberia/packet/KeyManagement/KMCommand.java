/*
 * Base for the key-management commands. It sizes the packet as the 10-byte header plus the payload
 * and sets the command subtype and payload length, leaving each subclass to write its payload from
 * offset 10.
 */
package ca.syberia.packet.KeyManagement;

import ca.syberia.packet.HrdCommandPacket;
import ca.syberia.util.LittleEndian;

public class KMCommand extends HrdCommandPacket
{
    private static final int PACKET_TYPE = 7;
    
    private static final short KM_COMMAND_HEADER_LENGTH = 10;
    private static final int   OFFSET_TO_COMMAND_SUBTYPE 	= 7;
    private static final int   OFFSET_TO_PAYLOAD_LENGTH		= 8; 
    																								 
    public KMCommand(short destinationInstrumentID, short payloadSize, byte commandSubtype)
    {
        // The timestamp is the current Unix time in whole seconds, narrowed to an int, and packet
        // type 7 is used for every key-management command.
        super( (int)(System.currentTimeMillis() / 1000), destinationInstrumentID, PACKET_TYPE, KM_COMMAND_HEADER_LENGTH+payloadSize );
        packet[OFFSET_TO_COMMAND_SUBTYPE]= commandSubtype;
        // The payload length is written little-endian, while the subclasses write their payload
        // fields big-endian.
        LittleEndian.writeShort(packet,OFFSET_TO_PAYLOAD_LENGTH,payloadSize);
    }
    
    public static short getHeaderLength()
    {
        return( KM_COMMAND_HEADER_LENGTH );
    }    
}

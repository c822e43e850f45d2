/*
 * Builds the key-management command that renumbers a key on an instrument. The constructor writes
 * the old and new key IDs big-endian after the 10-byte header, then a CRC over both IDs.
 */
package ca.syberia.packet.KeyManagement;

import ca.syberia.util.BigEndian;
import ca.syberia.util.ByteArrayHelper;

public class ChangeKeyIDKMCommand extends KMCommand
{	
	private static final short PAYLOAD_LENGTH	= 12;
    private static final int   KEY_ID_SIZE		  = 4;
    private static final int   CRC_SIZE			  = 32;
    
    /**
     * With the 10-byte header, the old ID sits at 10, the new ID at 14 and the CRC at 18, ending
     * the 22-byte packet.
     */
    private static final int OFFSET_TO_OLD_KEY_ID	= KMCommand.getHeaderLength();
    private static final int OFFSET_TO_NEW_KEY_ID	= OFFSET_TO_OLD_KEY_ID		+ KEY_ID_SIZE;
    private static final int OFFSET_TO_CRC			= OFFSET_TO_NEW_KEY_ID		+ KEY_ID_SIZE; 
    																								 
	public static final byte SUBTYPE  = 0x03;

    public ChangeKeyIDKMCommand( int oldkeyIDin, int newKeyIDin, short destinationInstrumentID )
    {
        super( destinationInstrumentID, PAYLOAD_LENGTH, SUBTYPE );

        BigEndian.writeInt( packet, OFFSET_TO_OLD_KEY_ID, oldkeyIDin );
        BigEndian.writeInt( packet, OFFSET_TO_NEW_KEY_ID, newKeyIDin );
        // This goes last because the checksum is read back from the two key IDs already in the
        // packet.
        BigEndian.writeInt( packet, OFFSET_TO_CRC,        (int)ByteArrayHelper.getCRC32( ByteArrayHelper.subByteArrayFromStartEnd( packet, OFFSET_TO_OLD_KEY_ID, OFFSET_TO_CRC ) ) );    		
    }        
}

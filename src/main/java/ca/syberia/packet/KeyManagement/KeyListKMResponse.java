/*
 * Parses the key-management response that lists stored keys: an active key ID at 17, a key-pair
 * count at 21 and room for four key IDs at 25, all big-endian, ending at 41. getKeyIds uses the
 * count, clamped to that room, to decide how many IDs to copy. getResultString prints the raw
 * count, each listed ID and the active ID.
 */
package ca.syberia.packet.KeyManagement;

import ca.syberia.util.BigEndian;
import ca.syberia.util.ByteArrayHelper;
import ca.syberia.util.IntegerHelper;
import ca.syberia.util.InvalidInputException;

public class KeyListKMResponse extends KMResponse
{
	private static int SIZE_OF_INT= 4;
	
    private static final int   PAYLOAD_SIZE				  = 24;
    private static final int   ACTIVE_KEY_ID_SIZE		  = 4;
    private static final int   NUMBER_OF_KEYPAIRS_SIZE	  = 4;
    private static final int   KEY_IDS_SIZE				  = 16;
    
    private static final int OFFSET_TO_ACTIVE_KEY_ID	  = KMResponse.getHeaderSize();
    private static final int OFFSET_TO_NUMBER_OF_KEYPAIRS = OFFSET_TO_ACTIVE_KEY_ID + ACTIVE_KEY_ID_SIZE;
    private static final int OFFSET_TO_KEY_IDS			  = OFFSET_TO_NUMBER_OF_KEYPAIRS + NUMBER_OF_KEYPAIRS_SIZE;
        
    public static final byte KM_RESPONSE_SUBTYPE = 3;

    public KeyListKMResponse(byte[] buffer, int offset, int length) throws InvalidInputException
    {
        super(buffer, offset, length, PAYLOAD_SIZE);
    }

    public static int getPyldLngthFromSpec()
    {
    	return( PAYLOAD_SIZE );
    }
    
    public int getActiveKeyId()
    {
        return BigEndian.readInt( getStorableBytes(), OFFSET_TO_ACTIVE_KEY_ID ); 
    }
    
    public int getNumKeypairs()
    {
        return BigEndian.readInt( getStorableBytes(), OFFSET_TO_NUMBER_OF_KEYPAIRS );
    }
    
    public byte[] getKeyIds()
    {
        return ByteArrayHelper.subByteArray( getStorableBytes(), OFFSET_TO_KEY_IDS, getListedKeyIdCount() * SIZE_OF_INT);
    }

    /**
     * Keeps the count within 0 to 4 so the slice never runs past the 16-byte field. For example, a
     * count of 7 lists 4 IDs, and a negative count lists none.
     */
    private int getListedKeyIdCount()
    {
        int count = getNumKeypairs();
        int max = KEY_IDS_SIZE / SIZE_OF_INT;
        if (count < 0) return 0;
        if (count > max) return max;
        return count;
    }

    public String getResultString()
    {
        String s = "";

        // The count shown is the raw field, which can differ from the number of IDs printed below
        // when it is out of range.
        s += "Number of Keypairs: " + getNumKeypairs() + "\r\n";

        s += "Key IDs:            ";

        byte[] keyIds = getKeyIds();
        // Derived from the slice length rather than the count field, so it always matches the
        // clamped count.
        int keyIdCount = keyIds.length / SIZE_OF_INT;
        for(int i = 0; i < keyIdCount; i++)
        {
            s += IntegerHelper.signedToUnsignedInt(
            		BigEndian.readInt(keyIds, i*SIZE_OF_INT)) + " ";
        }
        
        s += "\r\n";
        s += "Active Key Id:      " + IntegerHelper.signedToUnsignedInt(getActiveKeyId()) + "\r\n";
        
        return s;
    }
}

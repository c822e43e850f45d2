/*
 * Parses the key-management success response. Its only payload is a 4-byte big-endian timestamp at
 * offset 17, making the response 21 bytes long.
 */
package ca.syberia.packet.KeyManagement;

import ca.syberia.util.BigEndian;
import ca.syberia.util.InvalidInputException;

public class GenericResponseConfirmationKMResponse extends KMResponse
{
    private static final int PAYLOAD_SIZE	= 4;
    private static final int TIMESTAMP_SIZE	= 4;
    private static final int TIMESTAMP_OFFSET	= KMResponse.getHeaderSize();
    
    public static final byte KM_RESPONSE_SUBTYPE = 0;
    
    public GenericResponseConfirmationKMResponse(byte[] buffer, int offset, int length) throws InvalidInputException
    {
        super(buffer, offset, length, PAYLOAD_SIZE);
    }
    
    static public int getPyldLngthFromSpec()
    {
    	return PAYLOAD_SIZE;
    }
    
    public int getTimeStamp()
    {
        return BigEndian.readInt(getStorableBytes(), TIMESTAMP_OFFSET);
    }
    
    public String getResultString()
    {
    	// The text is fixed; the timestamp is not included.
    	return "Command Successful!\r\n";
    }
}

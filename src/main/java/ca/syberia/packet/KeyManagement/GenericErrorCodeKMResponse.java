/*
 * Parses the key-management error response. Its payload is a 4-byte big-endian timestamp at offset
 * 17 followed by an 80-byte error message ending at 101. getResultString turns the message bytes
 * into text for display.
 */
package ca.syberia.packet.KeyManagement;

import ca.syberia.util.BigEndian;
import ca.syberia.util.ByteArrayHelper;
import ca.syberia.util.InvalidInputException;

public class GenericErrorCodeKMResponse extends KMResponse
{	
	private static final byte PAD_BYTE		= 0;    
    private static final int PAYLOAD_SIZE	= 84;
    private static final int TIMESTAMP_SIZE	= 4;
    private static final short ERROR_MESSAGE_SIZE	= 80;
    private static final int TIMESTAMP_OFFSET		= KMResponse.getHeaderSize();
    private static final int ERROR_MESSAGE_OFFSET 	= TIMESTAMP_OFFSET + TIMESTAMP_SIZE;
    
    public static final byte KM_RESPONSE_SUBTYPE = 1;
    
    public GenericErrorCodeKMResponse(byte[] buffer, int offset, int length) throws InvalidInputException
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
    
    public byte[] getErrorMessage()
    {
    	return ByteArrayHelper.subByteArray(getStorableBytes(), ERROR_MESSAGE_OFFSET, ERROR_MESSAGE_SIZE);
    }
    
    public String getResultString()
    {
    	// The text stops at the unpadded length, so zero pad bytes are left out. The bytes are
    	// decoded with the platform default charset.
    	return "Error: " + new String(getErrorMessage(), 0, 
    					ByteArrayHelper.unPaddedLength(getErrorMessage(), PAD_BYTE)) + "\r\n";
    }
}

/*
 * Base for parsed key-management responses. NmxPacket holds the received bytes with a 17-byte
 * header, and the instance getters read header fields from those stored bytes at fixed offsets.
 * The static helpers expose the same layout, so code holding only a raw buffer, such as
 * KMResponsePacketFactory, can find the subtype before any object exists. Subclasses add payload
 * getters starting at offset 17 and override getResultString.
 */
package ca.syberia.packet.KeyManagement;

import ca.syberia.packet.NmxPacket;
import ca.syberia.util.InvalidInputException;
import ca.syberia.util.LittleEndian;

//  Base class for KMResponse classes

public class KMResponse extends NmxPacket
{

    private static final int KMRESPONSE_HEADER_SIZE = 17;
    /**
     * This is the 17 header bytes plus the 448-byte DSA key-pair payload.
     */
    private static final int MAX_RESPONSE_SIZE      = 465;

    private static final int OFFSET_TO_PACKET_TYPE    = 0;
    private static final int OFFSET_TO_SUBSECONDS 	  = 5;
    private static final int OFFSET_TO_PAYLOAD_SIZE   = 13;
    private static final int OFFSET_TO_RESPONSE_SUBTYPE = 15; 
    private static final int OFFSET_TO_COMMAND_SUBTYPE  = 16;

    public KMResponse(byte[] buffer, int offset, int length, int payldSizeFromSpecs) throws InvalidInputException
    {
        super(buffer, offset, length, payldSizeFromSpecs, KMRESPONSE_HEADER_SIZE);
    }

    public byte getPacketType()
    {
        return getStorableByte(OFFSET_TO_PACKET_TYPE);
    }
    
    public short getSubseconds()
    {
        // Multi-byte header fields are little-endian, unlike the big-endian payload fields of the
        // subclasses.
        return LittleEndian.readShort(getStorableBytes(), OFFSET_TO_SUBSECONDS );
    }

    public short getPayloadSize()
    {
        return LittleEndian.readShort(getStorableBytes(), OFFSET_TO_PAYLOAD_SIZE);
    }
    
    public byte getResponseSubtype()
    {
        return getStorableByte(OFFSET_TO_RESPONSE_SUBTYPE);
    }
    
    public static byte getSubTypeOf(byte[] bytes, int offset)
    {
        // Reads the raw buffer rather than the stored bytes, past the oldest-sequence field:
        // offset + 4 + 15 = offset + 19.
        return bytes[offset+OSN_SIZE+getResponseSubtypeOffset()];
    }

    public byte getCommandSubtype()
    {
        return getStorableByte(OFFSET_TO_COMMAND_SUBTYPE);
    }
    
    public static int getHeaderSize()
    {
        return KMRESPONSE_HEADER_SIZE;
    }
    
    public static int getPayloadLengthOffset()
    {
        return OFFSET_TO_PAYLOAD_SIZE;
    }
    
    public static int getResponseSubtypeOffset()
    {
        return OFFSET_TO_RESPONSE_SUBTYPE;
    }
    
    public static int getMaxResponseSize()
    {
        return MAX_RESPONSE_SIZE;
    }
    
    public String getResultString()
    {
    	// Empty here; each response subclass returns its own text.
    	return "";
    }
}

/*
 * Builds and reads the type-2 command that asks an instrument to resend a range of sequence
 * numbers for one channel. The constructors write a channel byte, a request-type byte and
 * little-endian first and last sequence numbers, and the getters decode them. Request type 0 is
 * treated specially: channel 255 then means the SOH type and any other channel means data.
 */
package ca.syberia.packet;

import ca.syberia.util.InvalidInputException;
import ca.syberia.util.LittleEndian;

public class ReTxRequestPacket extends HrdCommandPacket {
	
	static final int CMD_TYPE			= 2;
	
	static final int OFFSET_TO_CHANNEL	= 7;
	static final int OFFSET_TO_REQTYPE	= 8;
	static final int OFFSET_TO_SPARE_0	= 9;
	static final int OFFSET_TO_FIRST_SEQ= 10;
	static final int OFFSET_TO_LAST_SEQ	= 14;
	static final int OFFSET_TO_SPARE_1	= 18;
	static final int OFFSET_TO_SPARE_2	= 22;
	
	public ReTxRequestPacket(int timeSecs, int instrumentID, int channel, int firstSequence, int lastSequence) {
		// Request type 0 lets the channel alone choose between data and SOH, as getKeyType
		// decodes.
		this(timeSecs, instrumentID, 0, channel, firstSequence, lastSequence);
	}
        
	public ReTxRequestPacket(int timeSecs, int instrumentID, int reqType, int channel, int firstSequence, int lastSequence) {
		super(timeSecs, instrumentID, CMD_TYPE); 
		
	  	// Only the low 8 bits of channel and reqType are kept.
	  	packet[OFFSET_TO_CHANNEL]       = (byte) channel;
	  	packet[OFFSET_TO_REQTYPE]       = (byte) reqType;
	  	packet[OFFSET_TO_SPARE_0]       = 0;
	  	LittleEndian.writeInt(packet, OFFSET_TO_FIRST_SEQ, firstSequence);
	  	LittleEndian.writeInt(packet, OFFSET_TO_LAST_SEQ,  lastSequence);
	  	LittleEndian.writeInt(packet, OFFSET_TO_SPARE_1,   0);
	  	LittleEndian.writeInt(packet, OFFSET_TO_SPARE_2,   0);
	}

    public ReTxRequestPacket(byte[] buffer, int offset, int length) throws InvalidInputException {
        super(buffer, offset, length);
    }	    
	
  	private int _getChannel()   	{ return( packet[OFFSET_TO_CHANNEL] & 0xFF ); }	    		// raw channel byte, uninterpreted
  	/**
  	 * Not masked, so a byte above 0x7F comes back negative; for example, 0x80 reads as -128.
  	 */
  	private int _getKeyType()   	{ return( packet[OFFSET_TO_REQTYPE] ); }	    				// raw request type byte, uninterpreted
    /**
     * With request type 0, channel 255 is reported as channel 0, while channel 5 stays 5.
     */
    public int  getChannel()		{ int iChannel = _getChannel(); int iKeyType = _getKeyType(); if (iKeyType == 0x00 && iChannel == 0xff) iChannel = 0; return( iChannel ); }
    public String getChannelName()  { int iChannel = getChannel(); int iKeyType = getKeyType();  if (iKeyType == NmxPacketFactory.SOH_PACKET) return "Soh"; else if (iKeyType == NmxPacketFactory.SERIAL_PACKET) return "S"+iChannel; else return ""+iChannel;}
    /**
     * Type 0 is resolved from the channel: 255 gives SOH_PACKET (2) and any other channel gives
     * DATA_PACKET (1). Other types pass through unchanged, so type 6 with channel 3 is named S3 by
     * getChannelName.
     */
    public int  getKeyType()		{ int iChannel = _getChannel(); int iKeyType = _getKeyType(); if ( iKeyType == 0 ) {if ( iChannel == 255 ) iKeyType = NmxPacketFactory.SOH_PACKET; else iKeyType = NmxPacketFactory.DATA_PACKET;} return iKeyType; }
	public int  getFirstSequence()	{ return( LittleEndian.readInt(packet, OFFSET_TO_FIRST_SEQ) ); }
	public int  getLastSequence()	{ return( LittleEndian.readInt(packet, OFFSET_TO_LAST_SEQ) ); }
	public int  getRequestedKey()	{ return( getKey() ); }

	/**
	 * For a type-0, channel-255 request for 100 to 120, this prints ReTxRequest, the instrument
	 * name, ":Soh" and then "100-120".
	 */
	public String toString() 			{ return( "ReTxRequest " + getInstrumentName()+":"+getChannelName()+ " " + getFirstSequence() + "-" + getLastSequence() );  }
}

/*
 * Chooses the packet class from the type read by NmxPacket.getTypeOf and constructs it over the
 * same buffer, offset and length. Any exception in that step is rewrapped as an
 * InvalidInputException naming the type.
 */
package ca.syberia.packet;

import ca.syberia.util.InvalidInputException;

public class NmxPacketFactory {
	
	/**
	 * These type codes are package-visible so ReTxRequestPacket can compare its request-type byte
	 * with them.
	 */
	final static int DATA_PACKET		=  1; // 0x01
	final static int SOH_PACKET			=  2; // 0x02
	final static int TIME_PACKET		=  4; // 0x04
	final static int LOG_PACKET			=  5; // 0x05
	final static int SERIAL_PACKET		=  6; // 0x06
    final static int FILLER_PACKET		=  9; // 0x09
    
	public static NmxPacket makePacket(byte[] buffer, int offset, int length) throws InvalidInputException {
		NmxPacket pkt = null;
						
        try {
            switch( NmxPacket.getTypeOf(buffer, offset) ) {
            	case DATA_PACKET:
            		pkt = new DataPacket(buffer, offset, length);
				    break;
            	case SOH_PACKET:
			        pkt = new SohPacket(buffer, offset, length);
				    break;
				case TIME_PACKET:
					pkt = new TimeSyncPacket(buffer, offset, length);	
					break;
				case LOG_PACKET:
					pkt = new LogPacket(buffer, offset, length);	
					break;
				case SERIAL_PACKET:
		            pkt = new SerialPacket(buffer, offset, length);
				    break;
				case FILLER_PACKET:
		            pkt = new FillerPacket(buffer, offset, length);
				    break;
			}
        } catch (Exception e) {
				throw new InvalidInputException("Error in NmxPacketFactory:"+NmxPacket.getTypeOf(buffer, offset) );
        } 
			
		// Types with no case here, such as 3 or 8, leave pkt null and end in this error.
		if (pkt == null) throw new InvalidInputException("Error in NmxPacketFactory: unknown packet type." );
			
		return( pkt );
	}
}

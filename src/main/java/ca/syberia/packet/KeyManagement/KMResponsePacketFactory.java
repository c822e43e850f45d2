/*
 * Chooses the response class from the subtype byte of a raw buffer and constructs it over the same
 * buffer, offset and length. Every failure becomes an InvalidInputException.
 */
package ca.syberia.packet.KeyManagement;

import ca.syberia.util.InvalidInputException;

public class KMResponsePacketFactory
{
	public static KMResponse makePacket(byte[] buffer, int offset, int length) throws InvalidInputException
	{
        KMResponse pkt = null;
        
		try
		{
			// With offset 0 the subtype is byte 19. Subtypes 0 to 3 map to confirmation, error,
			// DSA key pair and key list.
			switch(KMResponse.getSubTypeOf(buffer, offset))
			{
				case GenericResponseConfirmationKMResponse.KM_RESPONSE_SUBTYPE:
					pkt = new GenericResponseConfirmationKMResponse(buffer, offset, length);
					break;
				case GenericErrorCodeKMResponse.KM_RESPONSE_SUBTYPE:
					pkt = new GenericErrorCodeKMResponse(buffer, offset, length);
					break;
				case DSAKeyPairKMResponse.KM_RESPONSE_SUBTYPE:
					pkt = new DSAKeyPairKMResponse(buffer, offset, length);
					break;
				case KeyListKMResponse.KM_RESPONSE_SUBTYPE:
					pkt = new KeyListKMResponse(buffer, offset, length);
					break;
			}
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
				// Also reached when a constructor indexes past the buffer, since this catch is
				// tried before the general one.
				throw new InvalidInputException("Error in KMResponsePacketFactory: buffer too short" );
		}
		catch (Exception e)
		{
				// An Exception from a constructor, such as a wrong length, is rewrapped with the
				// subtype.
				throw new InvalidInputException("Error in KMResponsePacketFactory:"+KMResponse.getSubTypeOf(buffer, offset) );
		} 

		// A subtype outside 0 to 3 matches no case and leaves pkt null, so it ends up here.
		if (pkt == null) throw new InvalidInputException("Error in KMResponsePacketFactory: unknown packet type." );
			
		return( pkt );
	}
}

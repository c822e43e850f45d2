package ca.syberia.packet.KeyManagement;

import ca.syberia.util.InvalidInputException;

/**
 * Every constructor and accessor here throws Error, so no instance is ever built, and
 * KMResponsePacketFactory cannot return one for subtype 2. Error is not an Exception, so it
 * escapes that factory's catch.
 */
public class DSAKeyPairKMResponse extends KMResponse
{
	private static final byte PAD_BYTE		= 0;    
    /**
     * 448 plus the 17-byte KMResponse header gives 465, the value of
     * KMResponse.getMaxResponseSize.
     */
    private static final int PAYLOAD_SIZE	= 448;
    private static final int KEY_ID_SIZE	= 4;
    
    /**
     * These offsets are never assigned, so they all stay 0.
     */
    private static int OFFSET_TO_KEY_ID;
    private static int OFFSET_TO_P;
    private static int OFFSET_TO_Q;
    private static int OFFSET_TO_G;
    private static int OFFSET_TO_GKEY;
    private static int OFFSET_TO_DSA;
    
    public static final byte KM_RESPONSE_SUBTYPE = 2;
    
    public DSAKeyPairKMResponse(byte[] buffer, int offset, int length) throws InvalidInputException
    {
        super(unresolvedBuffer(), 0, 0, 0);
    }
    
    // Fails before the superclass constructor runs, since DSAHelper is unavailable
    private static byte[] unresolvedBuffer()
    {
        throw new Error( "Unresolved compilation problems: \n" +
        		"\tDSAHelper cannot be resolved\n" +
        		"\tDSAHelper cannot be resolved\n" +
        		"\tDSAHelper cannot be resolved\n" +
        		"\tDSAHelper cannot be resolved\n" +
        		"\tDSAHelper cannot be resolved\n" +
        		"\tDSAHelper cannot be resolved\n" +
        		"\tDSAHelper cannot be resolved\n" +
        		"\tDSAHelper cannot be resolved\n" +
        		"\tDSAHelper cannot be resolved\n");
    }
    
    static public int getPyldLngthFromSpec()
    {	
    	throw new Error( "Unresolved compilation problem: \n" );
    }
    
    public int getKeyId()
    {
        throw new Error( "Unresolved compilation problem: \n" );
    }
    
    public byte[] getP()
    {
    	throw new Error( "Unresolved compilation problem: \n\tDSAHelper cannot be resolved\n" );
    }
    
    public byte[] getQ()
    {
    	throw new Error( "Unresolved compilation problem: \n\tDSAHelper cannot be resolved\n" );
    }

    public byte[] getG()
    {
    	throw new Error( "Unresolved compilation problem: \n\tDSAHelper cannot be resolved\n" );
    }

    public byte[] getGKey()
    {
    	throw new Error( "Unresolved compilation problem: \n\tDSAHelper cannot be resolved\n" );
    }

    public byte[] getDSA()
    {
    	throw new Error( "Unresolved compilation problem: \n\tDSAHelper cannot be resolved\n" );
    }

    public String getResultString()
    {
		throw new Error( "Unresolved compilation problem: \n" );
    }
}

package ca.syberia.packet.KeyManagement;

/**
 * Construction always throws Error from unresolvedInstrumentID before KMCommand's constructor
 * runs. No instance is created, and the offset fields are never assigned.
 */
public class GenerateNewKeypairKMCommand extends KMCommand
{
    private static final short PAYLOAD_LENGTH	= 284;
    private static final int   KEY_ID_SIZE		  = 4;
    private static int         OFFSET_TO_KEY_ID;
    private static int         OFFSET_TO_P;
    private static int         OFFSET_TO_Q;
    private static int         OFFSET_TO_G;
    private static int         OFFSET_TO_CRC; 

    public static final byte SUBTYPE  = 0x01;

    public GenerateNewKeypairKMCommand( int keyIdIn, byte[] pIn, byte[] qIn, byte[] gIn, short destinationInstrumentID )
    {
        super( unresolvedInstrumentID(), (short)0, (byte)0);
    }        

    // Fails before the superclass constructor runs, since DSAHelper is unavailable
    private static short unresolvedInstrumentID()
    {
        throw new Error( "Unresolved compilation problems: \n" +
        		"\tDSAHelper cannot be resolved\n" +
        		"\tDSAHelper cannot be resolved\n" +
        		"\tDSAHelper cannot be resolved\n" +
        		"\tDSAHelper cannot be resolved\n" +
        		"\tDSAHelper cannot be resolved\n" +
        		"\tDSAHelper cannot be resolved\n");
    }
}

/*
 * Parses the key-management response that carries a DSA key pair. The base KMResponse keeps the
 * received bytes, and each getter slices one fixed-width field out of them at an offset chained
 * from the 17-byte header. getResultString calls every getter in turn and renders the fields as
 * lines separated by CRLF.
 */
package ca.syberia.packet.KeyManagement;

import ca.syberia.util.BigEndian;
import ca.syberia.util.ByteArrayHelper;
import ca.syberia.util.IntegerHelper;
import ca.syberia.util.InvalidInputException;

/**
 * Payload is 448 bytes after the 17-byte header, all big-endian: key ID at 17, the DSA domain
 * parameters p at 21, q at 149 and g at 169, the public key at 297 and the signature at 425.
 */
public class DSAKeyPairKMResponse extends KMResponse
{
	private static final byte PAD_BYTE		= 0;    
    /**
     * The 17 header bytes plus 448 give 465, the size KMResponse.getMaxResponseSize reports, so
     * this is the largest response the factory builds.
     */
    private static final int PAYLOAD_SIZE	= 448;
    private static final int KEY_ID_SIZE	= 4;
    
    private static final int OFFSET_TO_KEY_ID	= KMResponse.getHeaderSize();
    /**
     * Each offset is the previous one plus the width of the field before it, so changing a
     * DSAHelper size shifts every field after it.
     */
    private static final int OFFSET_TO_P		= OFFSET_TO_KEY_ID	+ KEY_ID_SIZE;
    private static final int OFFSET_TO_Q		= OFFSET_TO_P		+ DSAHelper.P_SIZE;
    private static final int OFFSET_TO_G		= OFFSET_TO_Q		+ DSAHelper.Q_SIZE;
    private static final int OFFSET_TO_GKEY		= OFFSET_TO_G		+ DSAHelper.G_SIZE;
    private static final int OFFSET_TO_DSA		= OFFSET_TO_GKEY	+ DSAHelper.PUBLIC_KEY_SIZE;
    
    public static final byte KM_RESPONSE_SUBTYPE = 2;
    
    public DSAKeyPairKMResponse(byte[] buffer, int offset, int length) throws InvalidInputException
    {
        // Only the payload size is passed here; the 17-byte header size is supplied by KMResponse.
        super(buffer, offset, length, PAYLOAD_SIZE);
    }
    
    /**
     * Lets a caller know the expected 448-byte payload without building an instance.
     */
    static public int getPyldLngthFromSpec()
    {	
    	return PAYLOAD_SIZE;
    }
    
    public int getKeyId()
    {
        // Read big-endian, unlike the little-endian header fields that KMResponse reads.
        return BigEndian.readInt(getStorableBytes(), OFFSET_TO_KEY_ID);
    }
    
    public byte[] getP()
    {
    	return ByteArrayHelper.subByteArray(getStorableBytes(), OFFSET_TO_P, DSAHelper.P_SIZE);
    }
    
    public byte[] getQ()
    {
    	return ByteArrayHelper.subByteArray(getStorableBytes(), OFFSET_TO_Q, DSAHelper.Q_SIZE);
    }

    public byte[] getG()
    {
    	return ByteArrayHelper.subByteArray(getStorableBytes(), OFFSET_TO_G, DSAHelper.G_SIZE);
    }

    /** The public key. */
    public byte[] getGKey()
    {
    	return ByteArrayHelper.subByteArray(getStorableBytes(), OFFSET_TO_GKEY, DSAHelper.PUBLIC_KEY_SIZE);
    }

    /** The signature. */
    public byte[] getDSA()
    {
    	return ByteArrayHelper.subByteArray(getStorableBytes(), OFFSET_TO_DSA, DSAHelper.SIGNATURE_SIZE);
    }

    public String getResultString()
    {
        // The key ID is shown unsigned, and each part in hex.
        return "Key Id:     " + IntegerHelper.signedToUnsignedInt(getKeyId()) + "\r\n"
            + "P:          " + DSAHelper.toHexString(getP()) + "\r\n"
            + "Q:          " + DSAHelper.toHexString(getQ()) + "\r\n"
            + "G:          " + DSAHelper.toHexString(getG()) + "\r\n"
            + "Public Key: " + DSAHelper.toHexString(getGKey()) + "\r\n"
            + "Signature:  " + DSAHelper.toHexString(getDSA()) + "\r\n";
    }
}

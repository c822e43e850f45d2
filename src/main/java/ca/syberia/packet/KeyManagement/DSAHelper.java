package ca.syberia.packet.KeyManagement;

import ca.syberia.util.IntegerHelper;

/**
 * Sizes of the parts of a 1024-bit DSA key as the key-management packets carry them, each an
 * unsigned big-endian number in a field of fixed size, and helpers for those fields.
 */
public class DSAHelper
{
    public static final int P_SIZE          = 128;
    public static final int Q_SIZE          = 20;
    public static final int G_SIZE          = 128;
    public static final int PUBLIC_KEY_SIZE = 128;
    /** The signature's r and s, 20 bytes each. */
    public static final int SIGNATURE_SIZE  = 40;

    private DSAHelper()
    {
    }

    /**
     * Right-aligns an unsigned big-endian number in a field of size bytes. Leading zero bytes, such
     * as the sign byte of BigInteger.toByteArray, are dropped; a longer number is rejected.
     */
    public static byte[] toField( byte[] value, int size )
    {
        int start = 0;
        while( start < value.length && value[start] == 0 )
            start++;
        if( value.length - start > size )
            throw new IllegalArgumentException( "DSA value longer than " + size + " bytes" );

        byte[] field = new byte[size];
        System.arraycopy( value, start, field, size - ( value.length - start ), value.length - start );
        return field;
    }

    /**
     * Two lower-case hex digits a byte, leading zeros kept.
     */
    public static String toHexString( byte[] bytes )
    {
        StringBuffer sb = new StringBuffer();
        for( int i = 0; i < bytes.length; i++ )
            sb.append( IntegerHelper.nibbletoHex( bytes[i] >> 4 ) ).append( IntegerHelper.nibbletoHex( bytes[i] ) );
        return sb.toString();
    }
}

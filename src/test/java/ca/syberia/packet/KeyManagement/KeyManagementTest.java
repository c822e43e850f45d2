/*
 * Builds each key-management command and checks its bytes. Each command has a 10-byte
 * little-endian header with type 7, the current seconds, the instrument id, a subtype and the
 * payload length, followed by big-endian payload fields and, where checked, a big-endian CRC32
 * trailer. Hand-built response bytes are then parsed through KMResponsePacketFactory by subtype,
 * checking result strings, the key list, DSA key-pair fields and the rejection of an unknown
 * subtype or a wrong length.
 */
package ca.syberia.packet.KeyManagement;

import ca.syberia.util.BigEndian;
import ca.syberia.util.ByteArrayHelper;
import ca.syberia.util.InvalidInputException;
import ca.syberia.util.LittleEndian;

import java.math.BigInteger;

import junit.framework.TestCase;

public class KeyManagementTest extends TestCase
{
    static final short ID = 0x0805;

    /** The KM header and the payload length, then the CRC32 over the payload before it. */
    private static void assertCommand(KMCommand cmd, int subtype, int payload)
    {
        byte[] b = cmd.toBytes();
        // The header is 10 bytes: type at 0, seconds at 1 to 4, id at 5 and 6, subtype at 7 and
        // payload length at 8 and 9.
        assertEquals(10 + payload, b.length);
        assertEquals(7, b[0]);
        assertEquals(ID, LittleEndian.readShort(b, 5));
        assertEquals(subtype, b[7]);
        assertEquals(payload, LittleEndian.readShort(b, 8));
        // The timestamp must be within five seconds of the test's clock, so it is the current time
        // and not a fixed value.
        long now = System.currentTimeMillis() / 1000;
        assertTrue(Math.abs(now - LittleEndian.readInt(b, 1)) < 5);
    }

    private static void assertCrc(byte[] b)
    {
        // The CRC32 covers the bytes from 10 up to the last four, which hold it big-endian; the
        // int cast keeps its 32 bits for comparison with the signed read.
        int end = b.length - 4;
        assertEquals((int) ByteArrayHelper.getCRC32(ByteArrayHelper.subByteArray(b, 10, end - 10)), BigEndian.readInt(b, end));
    }

    public void testCommandBytes()
    {
        KMCommand change = new ChangeKeyIDKMCommand(0x11223344, -2, ID);
        // Payload 12 is two 4-byte ids plus the 4-byte CRC; delete and set-active below carry one
        // id plus the CRC, for 8 bytes.
        assertCommand(change, 3, 12);
        assertEquals(0x11223344, BigEndian.readInt(change.toBytes(), 10));
        assertEquals(-2, BigEndian.readInt(change.toBytes(), 14));
        assertCrc(change.toBytes());

        KMCommand delete = new DeleteKeyPairKMCommand(42, ID);
        assertCommand(delete, 6, 8);
        assertEquals(42, BigEndian.readInt(delete.toBytes(), 10));
        assertCrc(delete.toBytes());

        KMCommand active = new SetKeyIDActiveKMCommand(43, ID);
        assertCommand(active, 5, 8);
        assertEquals(43, BigEndian.readInt(active.toBytes(), 10));
        assertCrc(active.toBytes());

        KMCommand request = new RequestDSAKeyKMCommand(44, ID);
        // The request payload is 4 bytes, just the key id, and no CRC is checked here.
        assertCommand(request, 2, 4);
        assertEquals(44, BigEndian.readInt(request.toBytes(), 10));

        assertCommand(new ListKeyIDsKMCommand(ID), 4, 0);
    }

    public void testGenerateNewKeypairCommandBytes()
    {
        // p is 2^1023 + 12345, so toByteArray gives 129 bytes with a leading sign byte. The
        // command keeps 128 bytes at 14 that still equal p, so that byte is dropped.
        BigInteger p = BigInteger.ONE.shiftLeft(1023).add(BigInteger.valueOf(12345));
        byte[] q = new byte[] { 0x7f, 0x01 };
        KMCommand cmd = new GenerateNewKeypairKMCommand(7, p.toByteArray(), q, new byte[] { 2 }, ID);
        // The payload is 4 + 128 + 20 + 128 = 280 bytes for the id, p, q and g, plus 4 for the
        // CRC, giving 284.
        assertCommand(cmd, 1, 284);
        byte[] b = cmd.toBytes();
        assertEquals(7, BigEndian.readInt(b, 10));
        assertEquals(p, new BigInteger(1, ByteArrayHelper.subByteArray(b, 14, 128)));
        // q's two bytes are right-aligned in its 20-byte field at 142.
        assertEquals(0x7f01, new BigInteger(1, ByteArrayHelper.subByteArray(b, 142, 20)).intValue());
        // g starts at 162 and its single byte lands at the field's last position, 162 + 127, while
        // 162 stays 0.
        assertEquals(2, b[161 + 128]);
        assertEquals(0, b[162]);
        assertCrc(b);
    }

    /** Raw response bytes: oldest sequence, the 17-byte header, the payload, padded to bundles. */
    static byte[] response(int subtype, int payload, int length)
    {
        // The length covers the 4 sequence bytes, the 17-byte header and the payload padded to
        // whole 17-byte bundles; for example 4 + 17 + 84 = 105 rounds up to 106.
        byte[] raw = new byte[length];
        raw[4] = 7;
        LittleEndian.writeShort(raw, 4 + 13, (short) payload);
        raw[4 + 15] = (byte) subtype;
        return raw;
    }

    public void testResponsesBySubtype() throws Exception
    {
        byte[] raw = response(0, 4, 38);
        assertEquals("Command Successful!\r\n", KMResponsePacketFactory.makePacket(raw, 0, 38).getResultString());

        raw = response(1, 84, 106);
        // The error text sits in an 80-byte field at header offset 21, which with 4 bytes before
        // it makes the 84-byte payload.
        BigEndian.writeString(raw, 4 + 21, "Bad CRC", 80);
        assertEquals("Error: Bad CRC\r\n", KMResponsePacketFactory.makePacket(raw, 0, 106).getResultString());

        raw = response(3, 24, 55);
        // The count 2 is at 21 and the two ids follow at 25 and 29. Each -1 prints as 4294967295,
        // so ids are shown as unsigned 32-bit values.
        BigEndian.writeInt(raw, 4 + 17, -1);
        BigEndian.writeInt(raw, 4 + 21, 2);
        BigEndian.writeInt(raw, 4 + 25, 5);
        BigEndian.writeInt(raw, 4 + 29, -1);
        KeyListKMResponse list = (KeyListKMResponse) KMResponsePacketFactory.makePacket(raw, 0, 55);
        assertEquals("Number of Keypairs: 2\r\nKey IDs:            5 4294967295 \r\nActive Key Id:      4294967295\r\n",
            list.getResultString());

        try
        {
            KMResponsePacketFactory.makePacket(response(9, 4, 38), 0, 38);
            fail("unknown subtype");
        }
        catch (InvalidInputException e)
        {
        }
    }

    public void testDSAKeyPairResponse() throws Exception
    {
        // The payload fields follow the header: key id at 17, p of 128 at 21, q of 20 at 149, g of
        // 128 at 169, public key of 128 at 297 and signature of 40 at 425. This ends at 465 = 17 +
        // 448, and 480 bytes in total is 4 plus 28 bundles.
        byte[] raw = response(2, 448, 480);
        BigEndian.writeInt(raw, 4 + 17, 99);
        raw[4 + 21] = (byte) 0x80;       // p
        raw[4 + 149 + 19] = 0x11;        // q
        raw[4 + 169] = 0x22;             // g
        raw[4 + 297 + 127] = 0x33;       // public key
        raw[4 + 425] = 0x44;             // signature
        // 4 + 464 is the signature's last byte, index 39.
        raw[4 + 464] = 0x55;

        DSAKeyPairKMResponse resp = (DSAKeyPairKMResponse) KMResponsePacketFactory.makePacket(raw, 0, 480);
        assertEquals(99, resp.getKeyId());
        assertEquals(448, DSAKeyPairKMResponse.getPyldLngthFromSpec());
        assertEquals((byte) 0x80, resp.getP()[0]);
        assertEquals(20, resp.getQ().length);
        assertEquals(0x11, resp.getQ()[19]);
        assertEquals(0x22, resp.getG()[0]);
        assertEquals(0x33, resp.getGKey()[127]);
        assertEquals(0x44, resp.getDSA()[0]);
        assertEquals(0x55, resp.getDSA()[39]);
        assertTrue(resp.getResultString().startsWith("Key Id:     99\r\nP:          80000000"));

        try
        {
            // 463 is one bundle short of 480, so the length is rejected.
            KMResponsePacketFactory.makePacket(response(2, 448, 463), 0, 463);
            fail("wrong length");
        }
        catch (InvalidInputException e)
        {
        }
    }
}

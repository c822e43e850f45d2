/*
 * Builds bundles from values and checks their fixed-width CSV and their typed readings. Each
 * bundle is then rebuilt from its guts bytes through SohBundleFactory, and the rebuilt bundle must
 * give the same CSV, which shows the byte encoding keeps every field. One last case decodes a
 * hand-made time-server byte array.
 */
package ca.syberia.bundle;

import junit.framework.TestCase;

/**
 * The existing bundles built from values, read back directly and through the factory.
 */
public class ValueBundleTest extends TestCase
{
    private static final int T = 1026864000;    // 2002-07-17 00:00:00

    /**
     * init runs before each createBundle, so no test depends on another having set up the factory;
     * the guts are read from offset 0.
     */
    private static SohBundle fromBytes(SohBundle bundle)
    {
        SohBundleFactory.init();
        return SohBundleFactory.createBundle(bundle.guts, 0);
    }

    public void testVcxoCalibrationBundle() throws Exception
    {
        VcxoCalibrationBundle b = new VcxoCalibrationBundle(T, 800, 100, -200, 160, 40000, 1, 7);
        // 800 prints as 50.00, one sixteenth of it. 100 and -200 print as 26.0 and -52.1, about
        // 0.2604 per count. 40000 prints as -25536, which is 40000 - 65536, so that field comes
        // back as a signed 16-bit value.
        String csv = T + ",2002-07-17 00:00:00,     50.00,    26.0,   -52.1,     2.6, -25536,   1,   7";
        assertEquals(csv, b.getCsvData());
        assertEquals(csv, fromBytes(b).getCsvData());
        assertEquals(50.0, ((Double) b.getReadingByIndex(2)).doubleValue(), 0);
        // The readings are in microseconds, as the CSV is.
        assertEquals(26.042, ((Double) b.getReadingByIndex(3)).doubleValue(), 0.001);
        assertEquals(-52.083, ((Double) b.getReadingByIndex(4)).doubleValue(), 0.001);
        assertEquals(2.604, ((Double) b.getReadingByIndex(5)).doubleValue(), 0.001);
        // PLL status 1 reads as "Fine lock" and GPS status 7 reads as "Error".
        assertEquals("Fine lock", b.getPllStatusString());
        assertEquals("Error", b.getGpsStatusString());

        // Only PLL status 1 and 2 give a frequency error.
        assertEquals(160 * 2.604166666666667E-7, new VcxoCalibrationBundle(T, 0, 0, 0, 160, 0, 2, 0).getFrequencyError(), 1e-12);
        // With PLL status 3, the same 160 counts give 0.0.
        assertEquals(0.0, new VcxoCalibrationBundle(T, 0, 0, 0, 160, 0, 3, 0).getFrequencyError(), 0);
    }

    public void testTelemetryPacketBundles()
    {
        // Ports and 16-bit counts are unsigned.
        TelemetryPacketReaderSohBundle reader = new TelemetryPacketReaderSohBundle(200, 5, 70000, 7, 40000);
        assertTrue(reader.getCsvData().endsWith(",200,     5, 70000,     7, 40000"));
        // The CSV rebuilt from the bytes must match exactly, so 70000 and 40000 survive the
        // encoding without sign loss.
        assertEquals(reader.getCsvData(), fromBytes(reader).getCsvData());
        assertEquals(new Integer(70000), reader.getReadingByIndex(TelemetryPacketReaderSohBundle.GOOD_PACKETS_COL));
        assertEquals(new Integer(7), reader.getReadingByIndex(TelemetryPacketReaderSohBundle.LOST_PACKETS_COL));

        TelemetryPacketSenderSohBundle sender = new TelemetryPacketSenderSohBundle(200, 1, 16777215, 40000, 9);
        // 16777215 is 2^24 - 1, the largest unsigned 24-bit value, and it prints in full.
        assertTrue(sender.getCsvData().endsWith(",200,       1,16777215,   40000,       9"));
        assertEquals(sender.getCsvData(), fromBytes(sender).getCsvData());
        assertEquals(new Integer(40000), sender.getReadingByIndex(TelemetryPacketSenderSohBundle.LOST_PKTS_COL));
        assertEquals(new Integer(9), sender.getReadingByIndex(TelemetryPacketSenderSohBundle.TX_PKTS_COL));
    }

    public void testTimeServerGpsCountsAreUnsigned()
    {
        // Only the type byte and bytes 6 to 8 are set. Bytes 200, 129 and 255 would be negative as
        // signed bytes, and they must read back as 200, 129 and 255.
        byte[] raw = new byte[SohBundle.BUNDLE_SIZE];
        raw[0] = (byte) TimeServerGpsBundle.BUNDLE_TYPE;
        raw[6] = (byte) 200;
        raw[7] = (byte) 129;
        raw[8] = (byte) 255;
        TimeServerGpsBundle b = new TimeServerGpsBundle(raw, 0);
        assertEquals(200, b.getVisibleCount());
        assertEquals(129, b.getTrackedCount());
        assertEquals(255, b.getUtcOffsetSec());
    }
}

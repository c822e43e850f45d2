/*
 * Builds RORIONS1 bundles and their expected mx1, mx2, log, gst and elf lines. Each row of values
 * is packed into a bundle payload with SohTestData's little-endian writers. Each bundle and its
 * line are registered through add and expect. Many values sit at the edges of their field's range.
 */
package ca.syberia.SohReader;

/** Feeds MinMax1Bundle, MinMax2Bundle, LogBundle, RockwellGpsSatelliteBundle and EventBundle. */
public class SohTestDataOrion
{
    static final String BASE = "RORIONS1";

    /** Adds the bundle and expects the row's values as its tokens. */
    private static void put(SohTestData d, String ext, byte[] b, long[] row)
    {
        String[] tokens = new String[row.length];
        for (int i = 0; i < row.length; i++)
            tokens[i] = "" + row[i];
        d.add(BASE, b);
        // Bytes 1 to 4 are read back little-endian, with the top byte signed, so the line carries
        // the bundle's own seconds.
        d.expect(BASE + "." + ext, (b[1] & 0xff) | (b[2] & 0xff) << 8 | (b[3] & 0xff) << 16 | b[4] << 24, tokens);
    }

    static void add(SohTestData d)
    {
        int day = SohTestData.secs("1999-08-31-00-00-00");

        // min, max: signed 24-bit at 5 and 8
        long[][] mm = { { -8388608, 8388607 }, { -1234, 5678 }, { -70000, -12 },
                        { -1, 1 }, { -500000, 499999 }, { 0, 8000000 } };
        for (int i = 0; i < mm.length; i++)
        {
            // Rows 0-2 become type 10 (mx1) and rows 3-5 type 11 (mx2), five minutes apart from
            // 01:00; le24 keeps three bytes, so -1234 is stored as 2E FB FF.
            byte[] b = SohTestData.bundle(10 + i / 3, day + 3600 + i * 300);
            SohTestData.le24(b, 5, (int) mm[i][0]);
            SohTestData.le24(b, 8, (int) mm[i][1]);
            put(d, "mx" + (1 + i / 3), b, mm[i]);
        }

        // level code (low 3 bits index the level names), error number, message up to 9 chars
        int[] level = { 4, 6, 0xFB };
        String[] levelName = { "Warning", "Info", "Error" };
        int[] errno = { 17, 40000, 65535 };
        String[] msg = { "GPS LOST", "BOOT OK", "DISK FULL" };
        for (int i = 0; i < 3; i++)
        {
            int secs = day + 7200 + i * 300;
            byte[] b = SohTestData.bundle(12, secs);
            b[5] = (byte) level[i];
            SohTestData.le16(b, 6, errno[i]);
            // DISK FULL fills bytes 8 to 16, the bundle's last byte.
            System.arraycopy(msg[i].getBytes(), 0, b, 8, msg[i].length());
            d.add(BASE, b);
            d.expect(BASE + ".log", secs, levelName[i], "" + errno[i], msg[i]);
        }

        // visible count, then PRN, signal (4 bits) and state (2 bits) of channels 1 to 6
        long[][] gst = { { 9, 1, 15, 3, 5, 12, 3, 12, 7, 2, 17, 9, 1, 25, 3, 0, 32, 0, 0 },
                         { 11, 135, 8, 2, 2, 14, 3, 31, 10, 3, 6, 1, 1, 138, 4, 2, 29, 13, 3 },
                         { 200, 255, 15, 3, 128, 1, 1, 3, 2, 2, 4, 4, 0, 10, 11, 1, 7, 5, 3 } };
        for (int i = 0; i < gst.length; i++)
        {
            byte[] b = SohTestData.bundle(14, day + 10800 + i * 300);
            long[] g = gst[i];
            int state = 0xF000;     // bits 12-15 unused
            b[5] = (byte) g[0];
            for (int ch = 0; ch < 6; ch++)
            {
                b[6 + ch] = (byte) g[1 + 3 * ch];
                // Signals go two per byte from byte 12, odd channels in the high nibble; states
                // take two bits per channel. Row 0 gives byte 12 = 0xCF and state 0xF06F.
                b[12 + ch / 2] |= g[2 + 3 * ch] << ch % 2 * 4;
                state |= g[3 + 3 * ch] << 2 * ch;
            }
            SohTestData.le16(b, 15, state);
            put(d, "gst", b, g);
        }

        // duration ms (unsigned 32), event number (unsigned 16), 6 unsigned bytes
        long[][] elf = { { 3000000000L, 1, 0, 0x07, 10, 20, 4, 1 },
                         { 12345, 40000, 1, 0xFF, 30, 60, 250, 3 },
                         { 4294967295L, 65535, 3, 0x80, 255, 0, 12, 200 } };
        day = SohTestData.secs("1999-09-29-00-00-00");
        for (int i = 0; i < elf.length; i++)
        {
            byte[] b = SohTestData.bundle(15, day + 3600 + i * 300);
            // The int cast keeps the low 32 bits, so 3000000000 is stored intact and expected
            // unsigned.
            SohTestData.le32(b, 5, (int) elf[i][0]);
            SohTestData.le16(b, 9, (int) elf[i][1]);
            for (int j = 2; j < 8; j++)
                b[9 + j] = (byte) elf[i][j];
            put(d, "elf", b, elf[i]);
        }
    }
}

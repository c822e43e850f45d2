package ca.syberia.SohReader;

/** Test data of FastExternalSohBundle, SlowExternalSohBundle, OrionInternalTemperatureSoh, OrionSrcVoltagesSohBoundle, OrionPoweringStatusSohBundle and GpsTimeQualityBundle. */
class SohTestDataOrionSoh
{
    /** Adds a bundle of the type and time to the base and expects its line in base.ext. */
    private static byte[] put(SohTestData d, String base, String ext, int type, int secs, String... tokens)
    {
        byte[] b = SohTestData.bundle(type, secs);
        d.add(base, b);
        d.expect(base + "." + ext, secs, tokens);
        return b;
    }

    /** Three ints of size 2 or 4 bytes from offset 5 in RORIONS1, each expected divided by scale. */
    private static void three(SohTestData d, String ext, int type, int secs, int size, double scale, int... v)
    {
        byte[] b = put(d, "RORIONS1", ext, type, secs, "" + v[0] / scale, "" + v[1] / scale, "" + v[2] / scale);
        for (int i = 0; i < 3; i++)
            if (size == 4)
                SohTestData.le32(b, 5 + 4 * i, v[i]);
            else
                SohTestData.le16(b, 5 + 2 * i, v[i]);
    }

    static void add(SohTestData d)
    {
        int t = SohTestData.secs("1999-08-31-01-00-00");
        // fes: microvolts; tmp: hundredths of a degree (signed); vlt: millivolts (unsigned).
        three(d, "fes", 18, t, 4, 1e6, 1234567, -2500000, 0);
        three(d, "fes", 18, t + 300, 4, 1e6, -1, 2147483647, -2147483648);
        three(d, "fes", 18, t + 600, 4, 1e6, 500, 9999999, -42);
        three(d, "tmp", 21, t + 7200, 2, 100, -1234, 2550, 32767);
        three(d, "tmp", 21, t + 7500, 2, 100, -32768, 0, 1);
        three(d, "vlt", 22, t + 10800, 2, 1000, 13800, 65535, 0);
        three(d, "vlt", 22, t + 11100, 2, 1000, 32768, 12001, 24999);

        float[][] ses = { { -273.15f, 3.3f, 1.0E-4f }, { 12345.678f, -0.5f, 0f } };
        for (int i = 0; i < ses.length; i++)
        {
            byte[] b = put(d, "RORIONS1", "ses", 19, t + 3600 + 300 * i,
                "" + ses[i][0], "" + ses[i][1], "" + ses[i][2]);
            for (int j = 0; j < 3; j++)
                SohTestData.f32(b, 5 + 4 * j, ses[i][j]);
        }

        // pwr: current (mA, signed), digitizer voltage (mV), source, charger, battery, flags,
        // resets, low voltages.
        int[][] pwr = { { -1500, 12345, 2, 1, 3, 129, 65535, 7 }, { 2047, 40000, 0, 255, 1, 64, 3, 40000 } };
        for (int i = 0; i < pwr.length; i++)
        {
            int[] p = pwr[i];
            byte[] b = put(d, "RORIONS1", "pwr", 23, t + 14400 + 300 * i, "" + p[0] / 1000.0, "" + p[1] / 1000.0,
                "" + p[2], "" + p[3], "" + p[4], "" + p[5], "" + p[6], "" + p[7]);
            SohTestData.le16(b, 5, p[0]);
            SohTestData.le16(b, 7, p[1]);
            for (int j = 0; j < 4; j++)
                b[9 + j] = (byte) p[2 + j];
            SohTestData.le16(b, 13, p[6]);
            SohTestData.le16(b, 15, p[7]);
        }

        // gtq: on, off, lock (s); time diff (0.1 us), VCXO error (1/16), temp comp (1/4, a byte);
        // off reason, final mode (nibbles).
        t = SohTestData.secs("2002-09-10-18-00-00");
        int[][] gtq = { { 600, 3000, 45, -25, -8, -3, 2, 1 }, { 65535, 0, 1200, 32767, 1234, 127, 15, 9 },
            { 1, 40000, 0, -32768, -32768, -128, 0, 15 } };
        for (int i = 0; i < gtq.length; i++)
        {
            int[] g = gtq[i];
            byte[] b = put(d, "RORIONS1_2", "gtq", 24, t + 300 * i, "" + g[0], "" + g[1], "" + g[2],
                "" + g[3] / 10.0, "" + g[4] / 16.0, "" + g[5] / 4.0, "" + g[6], "" + g[7]);
            for (int j = 0; j < 5; j++)
                SohTestData.le16(b, 5 + 2 * j, g[j]);
            b[15] = (byte) g[5];
            b[16] = (byte) (g[7] << 4 | g[6]);
        }
    }
}

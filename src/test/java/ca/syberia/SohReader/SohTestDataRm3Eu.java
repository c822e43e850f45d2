package ca.syberia.SohReader;

/** Feeds RM3SohBundle, RM3RxBundle, InstrumentSohBundle, VcxoCalibrationBundle, SerialPortMapBundle, SerialPortErrorsBundle, AuthenticationSohBundle, TelemetryPacketReaderSohBundle, TelemetryPacketSenderSohBundle. */
class SohTestDataRm3Eu
{
    /** A bundle whose fields, given as width:offset in CSV order, hold the values its tokens show. */
    private static byte[] ints(SohTestData d, String file, int type, int secs, String fields, int... v)
    {
        byte[] b = SohTestData.bundle(type, secs);
        String[] f = fields.split(" ");
        String[] tokens = new String[v.length];
        for (int i = 0; i < v.length; i++)
        {
            for (int k = 0; k < f[i].charAt(0) - '0'; k++)
                b[Integer.parseInt(f[i].substring(2)) + k] = (byte) (v[i] >> 8 * k);
            tokens[i] = "" + v[i];
        }
        d.add(file.substring(0, file.indexOf('.')), b);
        d.expect(file, secs, tokens);
        return b;
    }

    static void add(SohTestData d)
    {
        int t = SohTestData.secs("2002-08-28-22-10-00");
        float[][] rsh = { { 12.75f, -8.5f, 231.125f }, { 13.8125f, 41.0625f, -0.0039f }, { 0f, -40.25f, 1e4f } };
        for (int i = 0; i < 3; i++)
        {
            byte[] b = SohTestData.bundle(16, t + 600 * i);
            for (int j = 0; j < 3; j++)
                SohTestData.f32(b, 5 + 4 * j, rsh[i][j]);
            d.add("RRM3_1", b);
            d.expect("RRM3_1.rsh", t + 600 * i, "" + rsh[i][0], "" + rsh[i][1], "" + rsh[i][2]);
        }
        // The receiver number picks the file and is no token, so it is set after.
        for (int r = 1; r <= 4; r++)
        {
            ints(d, "RRM3_1.rx" + r, 17, t + 120 * r, "1:6 3:7 3:10 2:13 2:15", r, 0xfedcba, r * 1000, 65520, -97)[5] = (byte) r;
            ints(d, "RRM3_1.rx" + r, 17, t + 120 * r + 3000, "1:6 3:7 3:10 2:13 2:15", 0xc1, 123456 * r, 0x800000, r, 12)[5] = (byte) r;
        }

        t = SohTestData.secs("2002-06-25-03-00-00");
        int[][] hrd = { { 50000, -1234, -1500000 }, { 12345, 2599, 987654 } };
        for (int i = 0; i < 2; i++)
        {
            byte[] b = SohTestData.bundle(20, t + 300 * i);
            SohTestData.le16(b, 5, hrd[i][0]);
            SohTestData.le16(b, 7, hrd[i][1]);
            SohTestData.le32(b, 9, hrd[i][2]);
            d.add("RSTN02", b);
            d.expect("RSTN02.hrd", t + 300 * i, "" + hrd[i][0] / 1000.0, "" + hrd[i][1] / 100.0, "" + hrd[i][2] / 1000.0);
        }
        // vcxo in sixteenths, time diff, time error, freq error in counts of 1/3.84 us, temperature,
        // PLL and GPS status. Counts are multiples of 96 so that the one-decimal output is exact.
        int[][] vcx = { { 32000, 96, -384, -3072, 35, 1, 0 }, { -1204, 0, 9600, 480, -12, 2, 3 }, { 4, -32736, 288, 1000, 0, 4, 4 } };
        for (int i = 0; i < 3; i++)
        {
            int[] v = vcx[i];
            byte[] b = SohTestData.bundle(7, t + 600 + 300 * i);
            for (int j = 0; j < 5; j++)
                SohTestData.le16(b, 5 + 2 * j, v[j]);
            b[15] = (byte) v[5];
            b[16] = (byte) v[6];
            d.add("RSTN02", b);
            double freq = v[5] == 2 ? v[3] / 3.84 : v[5] == 1 ? v[3] / 16 / 3.84 : 0;
            d.expect("RSTN02.vcx", t + 600 + 300 * i, "" + v[0] / 16.0, "" + v[1] / 3.84, "" + v[2] / 3.84, "" + freq, "" + v[4], "" + v[5], "" + v[6]);
        }

        t = SohTestData.secs("2002-08-08-01-00-00");
        ints(d, "REU101.spm", 26, t, "1:5 2:7 4:9 1:6", 1, 0xf00d, 115200, 0x81);
        ints(d, "REU101.spm", 26, t + 600, "1:5 2:7 4:9 1:6", 255, 5000, 9600, 2);
        ints(d, "REU101.spe", 27, t + 60, "4:5 4:9 4:13", 0, 0x7fffffff, 0x01020304);
        ints(d, "REU101.spe", 27, t + 660, "4:5 4:9 4:13", 12, 0x40000000, 5);
        ints(d, "REU101.aus", 40, t + 120, "4:5 3:9 3:12 2:15", 0x12345678, 0xffffff, 0x800000, 0xffff);
        ints(d, "REU101.aus", 40, t + 720, "4:5 3:9 3:12 2:15", 7, 1000, 0, 3);
        // port, bad, good, lost and retransmitted (reader) or transmitted (sender) packets
        ints(d, "REU101.prx", 42, t + 180, "1:5 3:6 3:9 3:12 2:15", 3, 5, 0xabcdef, 70000, 1234);
        ints(d, "REU101.prx", 42, t + 780, "1:5 3:6 3:9 3:12 2:15", 12, 0, 0xffffff, 1, 32767);
        ints(d, "REU101.tps", 58, t + 240, "1:5 3:6 3:9 2:15 3:12", 4, 0x800001, 250000, 321, 0xfedcba);
        ints(d, "REU101.tps", 58, t + 840, "1:5 3:6 3:9 2:15 3:12", 127, 0, 42, 32000, 9);
    }
}

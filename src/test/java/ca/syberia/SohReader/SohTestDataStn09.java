package ca.syberia.SohReader;

/** Feeds RSTN09 with GpsLocationBundle, GpsSatelliteInformationBundle, RxSlotStateBundle, LibraInstrSohBundle, LibraEnvironSohBundle, VSatReceiverBundle, EpochBundle and LibraOperationStateBundle. */
class SohTestDataStn09
{
    static final String BASE = "RSTN09";

    /** A bundle of the type and time, already added to RSTN09; the caller fills its payload. */
    private static byte[] put(SohTestData d, int type, int secs)
    {
        byte[] b = SohTestData.bundle(type, secs);
        d.add(BASE, b);
        return b;
    }

    /** Writes an IP, in address order, to the slot id at 5. */
    private static void ip(byte[] b, int a0, int a1, int a2, int a3)
    {
        b[5] = (byte) a0; b[6] = (byte) a1; b[7] = (byte) a2; b[8] = (byte) a3;
    }

    static void add(SohTestData d)
    {
        int t = SohTestData.secs("2002-07-17-01-00-00");
        byte[] b;

        // GpsLocationBundle: latitude, longitude in 1e-7 degree, elevation in metres.
        int[][] loc = { { 451234567, -1234567891, -25 }, { -337654321, 1512093456, 1234 } };
        for (int i = 0; i < loc.length; i++)
        {
            b = put(d, 13, t + i * 300);
            SohTestData.le32(b, 5, loc[i][0]); SohTestData.le32(b, 9, loc[i][1]); SohTestData.le16(b, 13, loc[i][2]);
            d.expect(BASE + ".loc", t + i * 300, "" + loc[i][0] / 1e7, "" + loc[i][1] / 1e7, "" + loc[i][2]);
        }

        // GpsSatelliteInformationBundle: 4 bytes, elevation and azimuth in 0.01 degree, signal level.
        int[][] gsi = { { 3, 17, 8, 0xa5, -512, 35999, 40000 }, { 11, 31, 2, 0, 4567, 12345, 38 } };
        for (int i = 0; i < gsi.length; i++)
        {
            b = put(d, 25, t + 1800 + i * 300);
            for (int j = 0; j < 4; j++)
                b[5 + j] = (byte) gsi[i][j];
            SohTestData.le16(b, 9, gsi[i][4]); SohTestData.le16(b, 11, gsi[i][5]); SohTestData.le16(b, 13, gsi[i][6]);
            d.expect(BASE + ".gsi", t + 1800 + i * 300, "" + gsi[i][0], "" + gsi[i][1], "" + gsi[i][2], "" + gsi[i][3],
                "" + gsi[i][4] / 100.0, "" + gsi[i][5] / 100.0, "" + gsi[i][6]);
        }

        // RxSlotStateBundle: IP, DQT AGC in 0.01 dB, carrier and symbol offsets, DCL AGC in 0.01 dB.
        b = put(d, 28, t + 3600);
        ip(b, 192, 168, 1, 4);
        SohTestData.le16(b, 9, -1234); SohTestData.le16(b, 11, -3210); SohTestData.le16(b, 13, 17); SohTestData.le16(b, 15, 2345);
        d.expect(BASE + ".rss", t + 3600, "192.168.1.4", "-12.34", "-3210", "17", "23.45");
        b = put(d, 28, t + 3900);
        ip(b, 10, 0, 200, 255);
        SohTestData.le16(b, 9, 567); SohTestData.le16(b, 11, 4321); SohTestData.le16(b, 13, -99); SohTestData.le16(b, 15, -876);
        d.expect(BASE + ".rss", t + 3900, "10.0.200.255", "5.67", "4321", "-99", "-8.76");

        // LibraInstrSohBundle: freq error in 0.001 Hz, three temperatures in 0.01 C, battery in 0.01 V.
        int[][] lis = { { -12345, 4512, -1050, 3775, 1380 }, { 987654, -2, 6000, 0, 40000 } };
        for (int i = 0; i < lis.length; i++)
        {
            b = put(d, 31, t + 5400 + i * 300);
            SohTestData.le32(b, 5, lis[i][0]);
            for (int j = 1; j < 5; j++)
                SohTestData.le16(b, 7 + 2 * j, lis[i][j]);
            d.expect(BASE + ".lis", t + 5400 + i * 300, "" + lis[i][0] / 1000.0, "" + lis[i][1] / 100.0,
                "" + lis[i][2] / 100.0, "" + lis[i][3] / 100.0, "" + lis[i][4] / 100.0);
        }

        // LibraEnvironSohBundle: three floats.
        float[][] les = { { 23.5f, 45.25f, 101.325f }, { -12.75f, 88.125f, 98.6f } };
        for (int i = 0; i < les.length; i++)
        {
            b = put(d, 32, t + 7200 + i * 300);
            for (int j = 0; j < 3; j++)
                SohTestData.f32(b, 5 + 4 * j, les[i][j]);
            d.expect(BASE + ".les", t + 7200 + i * 300, "" + les[i][0], "" + les[i][1], "" + les[i][2]);
        }

        // VSatReceiverBundle: IP, unsigned frequency in 0.0001 MHz.
        b = put(d, 33, t + 9000);
        ip(b, 172, 16, 254, 1);
        SohTestData.le32(b, 9, 117003456);
        d.expect(BASE + ".rxb", t + 9000, "172.16.254.1", "11700.3456");
        b = put(d, 33, t + 9300);
        ip(b, 255, 128, 0, 7);
        SohTestData.le32(b, 9, (int) 3456789012L);
        d.expect(BASE + ".rxb", t + 9300, "255.128.0.7", "345678.9012");

        // EpochBundle: signed epoch seconds.
        int[] epx = { 1026864000, -3600, 2147483647 };
        for (int i = 0; i < epx.length; i++)
        {
            b = put(d, 35, t + 10800 + i * 300);
            SohTestData.le32(b, 5, epx[i]);
            d.expect(BASE + ".epx", t + 10800 + i * 300, "" + epx[i]);
        }

        // LibraOperationStateBundle: state code; codes past the table give "Unknown".
        int[] los = { 3, 0, 200 };
        String[] state = { "Operating", "Off", "Unknown" };
        for (int i = 0; i < los.length; i++)
        {
            b = put(d, 38, t + 12600 + i * 300);
            b[5] = (byte) los[i];
            d.expect(BASE + ".los", t + 12600 + i * 300, state[i]);
        }
    }
}

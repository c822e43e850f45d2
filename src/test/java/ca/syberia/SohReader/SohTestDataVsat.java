package ca.syberia.SohReader;

/** Test data for TxSlotErrorBundle, VSatTransmitterBundle, RxSlotErrorBundle, BurstBundle, LibraSerialDataBytesBundle, NmxBusDeviceListBundle, TridentPllStatusBundle and TimeServerGpsBundle. */
class SohTestDataVsat
{
    /** Writes the IP r[0].r[1].r[2].r[3] in address order at 5 and returns its dotted form. */
    private static String ip(byte[] b, int[] r)
    {
        for (int i = 0; i < 4; i++)
            b[5 + i] = (byte) r[i];
        return r[0] + "." + r[1] + "." + r[2] + "." + r[3];
    }

    static void add(SohTestData d)
    {
        // tse: IP, bad, good packets; txb: IP, frequency in ten-thousandths MHz, level
        int[][] tse = { { 192, 168, 1, 4, 0, 12345 }, { 10, 0, 200, 255, 7, 2000000000 }, { 255, 1, 0, 129, 65536, 70000 } };
        int[] freq = { 143512500, 60252500, 9750000 };
        float[] level = { -3.25f, 12.75f, 0.5f };
        int t = SohTestData.secs("2002-07-15-06-00-00");
        for (int i = 0; i < 3; i++, t += 300)
        {
            byte[] b = SohTestData.bundle(29, t);
            String ip = ip(b, tse[i]);
            SohTestData.le32(b, 9, tse[i][4]);
            SohTestData.le32(b, 13, tse[i][5]);
            d.add("RCy531", b);
            d.expect("RCy531.tse", t, ip, "" + tse[i][4], "" + tse[i][5]);
            b = SohTestData.bundle(50, t + 60);
            SohTestData.le32(b, 9, freq[i]);
            SohTestData.f32(b, 13, level[i]);
            d.add("RCy531", b);
            d.expect("RCy531.txb", t + 60, ip(b, tse[2 - i]), "" + freq[i] / 10000.0, "" + level[i]);
        }

        // rse: id at 5, bad, good packets; bxb: id at 5, slot state, burst state, good, bad bursts
        int[] id = { 0x2800 | 531, 0x0805, 0xffff };
        String[] name = { "CYG531", "ORN005", "UNK2047" };
        int[][] rse = { { 3, 456789 }, { 0, 2147483647 }, { 123456, 1 } };
        int[][] bxb = { { 1, 2, 100000, 5 }, { 255, 0, 0, 70000 }, { 3, 128, 2000000000, 1 } };
        t = SohTestData.secs("2002-05-01-17-20-00");
        for (int i = 0; i < 3; i++, t += 600)
        {
            byte[] b = SohTestData.bundle(30, t);
            SohTestData.le16(b, 5, id[i]);
            SohTestData.le32(b, 9, rse[i][0]);
            SohTestData.le32(b, 13, rse[i][1]);
            d.add("RHUB7", b);
            d.expect("RHUB7.rse", t, name[i], "" + rse[i][0], "" + rse[i][1]);
            int[] r = bxb[i];
            b = SohTestData.bundle(34, t + 120);
            SohTestData.le16(b, 5, id[2 - i]);
            b[7] = (byte) r[0];
            b[8] = (byte) r[1];
            SohTestData.le32(b, 9, r[2]);
            SohTestData.le32(b, 13, r[3]);
            d.add("RHUB7", b);
            d.expect("RHUB7.bxb", t + 120, name[2 - i], "" + r[0], "" + r[1], "" + r[2], "" + r[3]);
        }

        // sdb: port at 5, bytes read at 6, bytes written at 10
        int[][] sdb = { { 1, 1048576, 4096 }, { 255, 2000000000, 0 }, { 3, 0, 77777 } };
        t = SohTestData.secs("2002-09-11-18-00-00");
        for (int i = 0; i < 3; i++, t += 300)
        {
            byte[] b = SohTestData.bundle(39, t);
            b[5] = (byte) sdb[i][0];
            SohTestData.le32(b, 6, sdb[i][1]);
            SohTestData.le32(b, 10, sdb[i][2]);
            d.add("RSTN01", b);
            d.expect("RSTN01.sdb", t, "" + sdb[i][0], "" + sdb[i][1], "" + sdb[i][2]);
        }

        // nbd: six ids at 5 to 15 (model in bits 11-15, unit in bits 0-10)
        int[][] nbd = { { 0x0805, 0x2800 | 531, 0x4800 | 17, 0, 0x4000 | 123, 0xffff },
            { 0x5000 | 10, 0x3000 | 42, 0x2000 | 123, 0x1001, 0x1800 | 999, 0x3800 | 2000 } };
        String[][] nbdName = { { "ORN005", "CYG531", "TRI017", "HRD000", "TIM123", "UNK2047" },
            { "JAN010", "EUR042", "LNX123", "RM3001", "RM4999", "CAR2000" } };
        t = SohTestData.secs("2002-08-09-01-00-00");
        for (int i = 0; i < 2; i++, t += 300)
        {
            byte[] b = SohTestData.bundle(48, t);
            for (int j = 0; j < 6; j++)
                SohTestData.le16(b, 5 + 2 * j, nbd[i][j]);
            d.add("Rcyg", b);
            d.expect("Rcyg.nbd", t, nbdName[i]);
        }

        // tpl: state at 5, signed 24-bit DAC counts at 6, time error and temperature floats at 9, 13
        int[][] tpl = { { 2, 8388607 }, { 200, -8388608 }, { 0, -1 } };
        float[] err = { -0.125f, 1234.567f, 0f };
        float[] temp = { 31.5f, -5.25f, 45f };
        t = SohTestData.secs("2002-07-10-01-00-00");
        for (int i = 0; i < 3; i++, t += 300)
        {
            byte[] b = SohTestData.bundle(49, t);
            b[5] = (byte) tpl[i][0];
            SohTestData.le24(b, 6, tpl[i][1]);
            SohTestData.f32(b, 9, err[i]);
            SohTestData.f32(b, 13, temp[i]);
            d.add("RTRIXX", b);
            d.expect("RTRIXX.tpl", t, "" + tpl[i][0], "" + tpl[i][1], "" + err[i], "" + temp[i]);
        }

        // tsm: status, visible, tracked, UTC offset bytes at 5-8, clock bias (short) at 9,
        // frequency bias (unsigned short) at 11, temperature and antenna volts (half floats) at 13, 15
        int[][] tsm = { { 0xe3, 11, 8, 13, -1234, 65000, 0x4e40, 0x44c0 },   // 25.0, 4.75
            { 0x9c, 3, 0, 13, 32767, 0, 0xca40, 0x4500 },                    // -12.5, 5.0
            { 0x41, 12, 12, 14, -32768, 1, 0x4f90, 0 } };                    // 30.25, 0.0
        String[][] tsmTokens = { { "7", "0", "0", "1", "1", "11", "8", "13", "-1234", "65000", "25.0", "4.75" },
            { "4", "1", "1", "2", "0", "3", "0", "13", "32767", "0", "-12.5", "5.0" },
            { "2", "0", "0", "0", "1", "12", "12", "14", "-32768", "1", "30.25", "0.0" } };
        t = SohTestData.secs("2002-08-08-01-00-00");
        for (int i = 0; i < 3; i++, t += 300)
        {
            byte[] b = SohTestData.bundle(62, t);
            for (int j = 0; j < 4; j++)
                b[5 + j] = (byte) tsm[i][j];
            for (int j = 4; j < 8; j++)
                SohTestData.le16(b, 1 + 2 * j, tsm[i][j]);
            d.add("REU542", b);
            d.expect("REU542.tsm", t, tsmTokens[i]);
        }
    }
}

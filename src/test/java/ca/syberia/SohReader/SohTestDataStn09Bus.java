package ca.syberia.SohReader;

/** Feeds RSTN09 with LibraGpsTimeQuality, LibraSystemTimeQuality, TimeServerInst, TimeServerPll and NmxBusMaster, NmxBusRequest, NmxBusRx and NmxBusTx bundles. */
class SohTestDataStn09Bus
{
    /**
     * Adds a bundle of the type at the minute after 01:00 whose fields, of the given byte widths,
     * lie back to back from byte 5, and expects the tokens in RSTN09.ext.
     */
    private static void put(SohTestData d, int type, String ext, int minute, int[] widths, int[] values, String... tokens)
    {
        int secs = SohTestData.secs("2002-07-17-01-00-00") + 60 * minute;
        byte[] b = SohTestData.bundle(type, secs);
        for (int i = 0, off = 5; i < widths.length; off += widths[i++])
            for (int k = 0; k < widths[i]; k++)
                b[off + k] = (byte) (values[i] >> 8 * k);
        d.add("RSTN09", b);
        d.expect("RSTN09." + ext, secs, tokens);
    }

    private static int bits(float f) { return Float.floatToIntBits(f); }

    static void add(SohTestData d)
    {
        // lgq: GPS on time (s), satellites, time error (s), frequency error (ppm)
        int[] w = {2, 1, 4, 4};
        put(d, 36, "lgq", 2, w, new int[] {65535, 200, bits(-1.25e-5f), bits(-0.012345f)}, "65535", "200", "" + -1.25e-5f, "" + -0.012345f);
        put(d, 36, "lgq", 6, w, new int[] {1234, 9, bits(3.5e-7f), bits(0.5f)}, "1234", "9", "" + 3.5e-7f, "" + 0.5f);

        // lsq: time source, quality, seconds since lock, time error (ns), compensation
        w = new int[] {1, 1, 3, 2, 4};
        put(d, 37, "lsq", 12, w, new int[] {1, 100, 16777215, -32768, bits(-2.5e-6f)}, "1", "100", "16777215", "-32768", "" + -2.5e-6f);
        put(d, 37, "lsq", 16, w, new int[] {3, 250, 86399, 1234, bits(7.8125e-3f)}, "3", "250", "86399", "1234", "" + 7.8125e-3f);

        // tsi: VCXO (1e-4 V), temperature (0.01 deg), supply (mV), antenna (0.01 V), antenna mA, restarts
        w = new int[] {2, 2, 2, 2, 2, 2};
        put(d, 41, "tsi", 22, w, new int[] {65535, -1234, 12000, 505, 45, 0}, "" + 65535 / 10000.0, "" + -1234 / 100.0, "" + 12000 / 1000.0, "" + 505 / 100.0, "45", "0");
        put(d, 41, "tsi", 26, w, new int[] {25000, 2550, 11874, 65535, 65535, 3}, "" + 25000 / 10000.0, "" + 2550 / 100.0, "" + 11874 / 1000.0, "" + 65535 / 100.0, "65535", "3");
        put(d, 41, "tsi", 30, w, new int[] {1, -1, 40000, 480, 0, 65535}, "" + 1 / 10000.0, "" + -1 / 100.0, "" + 40000 / 1000.0, "" + 480 / 100.0, "0", "65535");

        // tst: fast count (ps), status, accuracy, time error (0.1 ns), frequency error (0.001 ppb), lock losses
        w = new int[] {4, 1, 1, 2, 2, 2};
        put(d, 43, "tst", 36, w, new int[] {-1234567, 2, 255, -325, -32768, 65535}, "" + -1234567 / 1000.0, "2", "255", "" + -325 / 10.0, "" + -32768 / 1000.0, "65535");
        put(d, 43, "tst", 40, w, new int[] {2000000000, 130, 7, 32767, 1500, 12}, "" + 2000000000 / 1000.0, "130", "7", "" + 32767 / 10.0, "" + 1500 / 1000.0, "12");

        // nbs: master id (model in bits 11-15, unit in 0-10), bus state, cycles, master changes
        w = new int[] {2, 1, 3, 2};
        put(d, 44, "nbs", 46, w, new int[] {0x4005, 1, 16777215, 0}, "TIM005", "1", "16777215", "0");
        put(d, 44, "nbs", 50, w, new int[] {0x4abc, 255, 86400, 65535}, "TRI700", "255", "86400", "65535");
        put(d, 44, "nbs", 54, w, new int[] {0xffff, 4, 0, 17}, "UNK2047", "4", "0", "17");

        // nbr: device id, requests, responses, timeouts
        w = new int[] {2, 3, 3, 2};
        put(d, 45, "nbr", 60, w, new int[] {0x4001, 16777215, 16777000, 215}, "TIM001", "16777215", "16777000", "215");
        put(d, 45, "nbr", 64, w, new int[] {0x0801, 5000, 4998, 65535}, "ORN001", "5000", "4998", "65535");

        // nbx: packets, CRC errors, framing errors, overruns
        w = new int[] {3, 3, 3, 3};
        put(d, 46, "nbx", 70, w, new int[] {16777215, 0, 8388608, 12}, "16777215", "0", "8388608", "12");
        put(d, 46, "nbx", 74, w, new int[] {123456, 7, 65536, 16777215}, "123456", "7", "65536", "16777215");

        // nbt: bytes, packets, retries, dropped
        w = new int[] {4, 3, 3, 2};
        put(d, 47, "nbt", 80, w, new int[] {2147483647, 16777215, 0, 65535}, "2147483647", "16777215", "0", "65535");
        put(d, 47, "nbt", 84, w, new int[] {1000000, 9000, 8388608, 1}, "1000000", "9000", "8388608", "1");
    }
}

/*
 * Runs SohReader.main end to end over ring-buffer files that RingBufferWriter and SohTestData
 * write under sohReaderTest. It then checks the printed packet count and the CSV files in the
 * output folder. run captures what main prints, lines reads the files back, and vcxo builds the
 * type-7 bundle both tests use.
 */
package ca.syberia.SohReader;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import junit.framework.TestCase;

/**
 * Runs SohReader from its main, as the command line does, over a ring buffer made here.
 */
public class SohReaderTest extends TestCase
{
    /**
     * Returns every line, header lines included, so callers index data rows after the headers.
     */
    private static List<String> lines(String fileName) throws Exception
    {
        List<String> lines = new ArrayList<String>();
        BufferedReader in = new BufferedReader(new FileReader(fileName));
        for (String line = in.readLine(); line != null; line = in.readLine())
            lines.add(line);
        in.close();
        return lines;
    }

    /**
     * VCXO value at byte 5 in sixteenths and 100 at byte 7, so 800 prints as 50.00 and 100/3.84 as
     * 26.0; bytes 15 and 16 set PLL status 1 and GPS status 2.
     */
    private static byte[] vcxo(int secs, int vcxo)
    {
        byte[] b = SohTestData.bundle(7, secs);
        SohTestData.le16(b, 5, vcxo);
        SohTestData.le16(b, 7, 100);
        b[15] = 1;
        b[16] = 2;
        return b;
    }

    private static String run(String... args) throws Exception
    {
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The finally restores the console even when main throws, so later tests print normally.
        System.setOut(new PrintStream(printed, true));
        try
        {
            SohReader.main(args);
        }
        finally
        {
            System.setOut(console);
        }
        return printed.toString();
    }

    public void testExtractsBundlesOfTheWindowToCsvFiles() throws Exception
    {
        int t = SohTestData.secs("2002-07-17-00-10-00");
        byte[] reader = SohTestData.bundle(42, t);
        // Port 3 at byte 5 and 70000 at byte 6 come back as the prx row checked below.
        reader[5] = 3;
        SohTestData.le24(reader, 6, 70000);
        byte[] unknown = SohTestData.bundle(200, t);

        new File("sohReaderTest").mkdirs();
        // Packet 3 lies two days after t, outside the one-day window, so two packets are read;
        // with 4 slots and oldest 2 the packets sit in slots 2, 3 and 0, so the ring wraps.
        List<byte[]> packets = Arrays.asList(
            SohTestData.packet(Arrays.asList(vcxo(t, 800), reader, unknown,
                SohTestData.bundle(9, 0), vcxo(t + 30, 1600)), 0x0805, 1),
            SohTestData.packet(Arrays.asList(vcxo(t + 60, -80)), 0x0805, 2),
            SohTestData.packet(Arrays.asList(vcxo(t + 2 * 86400, 1600)), 0x0805, 3));
        RingBufferWriter.write("sohReaderTest/RTEST.SOH", packets, 4, 128, 2);

        // Flags first: the -s at index 0 still counts.
        String printed = run("-s", "2002-07-17-00-00-00", "-d", "86400",
            "sohReaderTest/RTEST.SOH", "-o", "sohReaderTest/out");
        assertTrue(printed, printed.contains("number of packets read = 2"));

        List<String> vcx = lines("sohReaderTest/out/RTEST/RTEST.vcx");
        assertEquals(Arrays.asList(
            "Vcxo SOH for Instrument: ORN005",
            "Time(longsecs),Time(date-time),VcxoValue,TimeDiffAtLock,TimeError,FreqError,CrystalTemp,PLLStatus,GPSStatus",
            t + ",2002-07-17 00:10:00,     50.00,    26.0,     0.0,     0.0,      0,   1,   2",
            (t + 60) + ",2002-07-17 00:11:00,     -5.00,    26.0,     0.0,     0.0,      0,   1,   2"), vcx);

        List<String> prx = lines("sohReaderTest/out/RTEST/RTEST.prx");
        assertEquals(3, prx.size());
        assertEquals(t + ",2002-07-17 00:10:00,  3, 70000,     0,     0,     0", prx.get(2));
        // Only vcx and prx are written; the type 200 and type 9 bundles give no file.
        assertEquals(2, new File("sohReaderTest/out/RTEST").list().length);
    }

    public void testGoesOnToTheNextFileWhenAnOutputDirectoryCannotBeMade() throws Exception
    {
        int t = SohTestData.secs("2002-07-17-00-10-00");
        List<byte[]> packets = Arrays.asList(SohTestData.packet(Arrays.asList(vcxo(t, 800)), 0x0805, 1));
        new File("sohReaderTest/blocked").mkdirs();
        RingBufferWriter.write("sohReaderTest/RBAD.SOH", packets, 2, 128, 0);
        RingBufferWriter.write("sohReaderTest/RGOOD.SOH", packets, 2, 128, 0);
        new File("sohReaderTest/blocked/RBAD").createNewFile();   // a file where RBAD's folder must go

        String printed = run("sohReaderTest/RBAD.SOH", "sohReaderTest/RGOOD.SOH", "-s", "2002-07-17-00-00-00",
            "-d", "86400", "-o", "sohReaderTest/blocked");
        // A plain file holds RBAD's folder name, yet RGOOD is still read: one packet, two header
        // lines and one row.
        assertTrue(printed, printed.contains("Cannot create directory sohReaderTest/blocked/RBAD"));
        assertTrue(printed, printed.contains("number of packets read = 1"));
        assertEquals(3, lines("sohReaderTest/blocked/RGOOD/RGOOD.vcx").size());
    }
}

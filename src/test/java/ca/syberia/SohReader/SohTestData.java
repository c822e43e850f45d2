package ca.syberia.SohReader;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Writes the regression suite's data: SohReaderTest/input_soh_files/<BASE>.SOH ring buffers and
 * SohReaderTest/sohextract_results/<BASE>.<ext> expected files, both from the values that the
 * parts (SohTestData*) put in. Run from the project's top folder:
 * java -cp target/classes:target/test-classes ca.syberia.SohReader.SohTestData [folder]
 */
public class SohTestData
{
    static final int BUNDLE_SIZE = 17;
    static final int BUNDLES_PER_PACKET = 6;
    /** Out-of-window copies are moved this far back, before every test's window. */
    static final int OUTSIDE_SHIFT = 30 * 86400;

    /** Bundles by input base name, and expected lines by result file name. */
    private Map<String, List<byte[]>> inputs = new LinkedHashMap<String, List<byte[]>>();
    private Map<String, List<String>> results = new LinkedHashMap<String, List<String>>();

    private static SimpleDateFormat format(String pattern)
    {
        SimpleDateFormat f = new SimpleDateFormat(pattern);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f;
    }

    /** GMT seconds of a YYYY-MM-DD-HH-MM-SS time. */
    public static int secs(String date)
    {
        try
        {
            return (int) (format("yyyy-MM-dd-HH-mm-ss").parse(date).getTime() / 1000);
        }
        catch (Exception e)
        {
            throw new IllegalArgumentException(date);
        }
    }

    /** A bundle of the type and time with its 12 payload bytes zero. */
    public static byte[] bundle(int type, int secs)
    {
        byte[] b = new byte[BUNDLE_SIZE];
        b[0] = (byte) type;
        le32(b, 1, secs);
        return b;
    }

    public static void le16(byte[] b, int off, int v) { b[off] = (byte) v; b[off + 1] = (byte) (v >> 8); }
    public static void le24(byte[] b, int off, int v) { le16(b, off, v); b[off + 2] = (byte) (v >> 16); }
    public static void le32(byte[] b, int off, int v) { le24(b, off, v); b[off + 3] = (byte) (v >> 24); }
    public static void f32(byte[] b, int off, float v) { le32(b, off, Float.floatToIntBits(v)); }

    /** Puts a bundle into the input file base, e.g. "RSTN09". */
    public void add(String base, byte[] bundle)
    {
        if (!inputs.containsKey(base))
            inputs.put(base, new ArrayList<byte[]>());
        inputs.get(base).add(bundle);
    }

    /** Expects a line in the result file, e.g. "RSTN09.loc": secs, its date, then the tokens. */
    public void expect(String file, int secs, String... tokens)
    {
        StringBuffer line = new StringBuffer(secs + "," + format("yyyy-MM-dd HH:mm:ss").format(new Date(secs * 1000L)));
        for (String token : tokens)
            line.append(",").append(token);
        if (!results.containsKey(file))
            results.put(file, new ArrayList<String>());
        results.get(file).add(line.toString());
    }

    private static int secsOf(byte[] bundle)
    {
        return (bundle[1] & 0xff) | (bundle[2] & 0xff) << 8 | (bundle[3] & 0xff) << 16 | bundle[4] << 24;
    }

    private static int secsOf(String line)
    {
        return Integer.parseInt(line.substring(0, line.indexOf(',')));
    }

    /** An SOH packet: the header bundle (type 2, time, instrument, sequence), then the bundles. */
    static byte[] packet(List<byte[]> bundles, int instrumentId, int sequence)
    {
        byte[] guts = bundle(2, secsOf(bundles.get(0)));
        guts = java.util.Arrays.copyOf(guts, BUNDLE_SIZE * (1 + bundles.size()));
        le16(guts, 7, instrumentId);
        le32(guts, 9, sequence);
        for (int i = 0; i < bundles.size(); i++)
            System.arraycopy(bundles.get(i), 0, guts, BUNDLE_SIZE * (i + 1), BUNDLE_SIZE);
        return guts;
    }

    /**
     * Packets of the bundles in time order, then one packet outside every window that holds a
     * copy of the first bundle of each type. The ring starts mid-file so that it wraps.
     */
    void writeInput(String dir, String base, List<byte[]> bundles) throws IOException
    {
        Collections.sort(bundles, new Comparator<byte[]>()
        {
            public int compare(byte[] a, byte[] b) { return secsOf(a) - secsOf(b); }
        });
        List<byte[]> packets = new ArrayList<byte[]>();
        for (int i = 0, j; i < bundles.size(); i = j)
        {
            // A packet ends after BUNDLES_PER_PACKET bundles, or before a bundle an hour later
            // than its first, so that it never spans two windows.
            for (j = i + 1; j < bundles.size() && j < i + BUNDLES_PER_PACKET
                && secsOf(bundles.get(j)) - secsOf(bundles.get(i)) < 3600; j++)
                ;
            packets.add(packet(bundles.subList(i, j), 0x0800 | base.length(), packets.size()));
        }

        List<byte[]> outside = new ArrayList<byte[]>();
        boolean[] seen = new boolean[256];
        for (byte[] b : bundles)
            if (!seen[b[0] & 0xff])
            {
                seen[b[0] & 0xff] = true;
                byte[] copy = b.clone();
                le32(copy, 1, secsOf(b) - OUTSIDE_SHIFT);
                outside.add(copy);
            }
        packets.add(packet(outside, 0x0800 | base.length(), packets.size()));
        RingBufferWriter.write(dir + "/input_soh_files/" + base + ".SOH", packets, packets.size() + 2, 1024, 3);
    }

    /**
     * The reference files follow the suite's reading: header lines skipped (2, or 1 for log and 3
     * for rx1-rx4, rsh and gst), the first data line left out where the suite skips 3 output lines
     * (tsm, tsi, nbs), the last one where the output must hold one line more (mx1, mx2).
     */
    void writeResult(String dir, String file, List<String> lines) throws IOException
    {
        String ext = file.substring(file.indexOf('.') + 1);
        Collections.sort(lines, new Comparator<String>()
        {
            public int compare(String a, String b) { return secsOf(a) - secsOf(b); }
        });
        int headers = ext.equals("log") ? 1 : ext.matches("rx\\d|rsh|gst") ? 3 : 2;
        if (ext.matches("tsm|tsi|nbs"))
            lines = lines.subList(1, lines.size());
        if (ext.matches("mx1|mx2"))
            lines = lines.subList(0, lines.size() - 1);

        PrintWriter out = new PrintWriter(new FileWriter(dir + "/sohextract_results/" + file));
        for (int i = 0; i < headers; i++)
            out.println("expected " + file + ", written by SohTestData");
        for (String line : lines)
            out.println(line);
        out.close();
    }

    public static void main(String[] args) throws IOException
    {
        String dir = args.length > 0 ? args[0] : "SohReaderTest";
        new File(dir + "/input_soh_files").mkdirs();
        new File(dir + "/sohextract_results").mkdirs();

        SohTestData data = new SohTestData();
        // Each part adds the bundles and expected lines of its bundle classes.
        SohTestDataOrion.add(data);
        SohTestDataOrionSoh.add(data);
        SohTestDataStn09.add(data);
        SohTestDataStn09Bus.add(data);
        SohTestDataRm3Eu.add(data);
        SohTestDataVsat.add(data);

        for (Map.Entry<String, List<byte[]>> input : data.inputs.entrySet())
            data.writeInput(dir, input.getKey(), input.getValue());
        for (Map.Entry<String, List<String>> result : data.results.entrySet())
            data.writeResult(dir, result.getKey(), result.getValue());
    }
}

/*
 * Writes config text to parser.cfg in the working directory and reads it back with SimpleParser.
 * The file has bracketed headers and label = value lines, and // comments and blank lines are
 * skipped. Reads are sequential, so each test reads the lines in file order. Typed readers check
 * the label and parse the value. A bad line raises an IOException naming the problem, the line
 * number and the file.
 */
package ca.syberia.util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import junit.framework.TestCase;

public class SimpleParserTest extends TestCase
{
    /**
     * Each call overwrites the same file, and the writer is closed before parsing.
     */
    private SimpleParser parser(String text) throws IOException
    {
        File f = new File("parser.cfg");
        FileWriter w = new FileWriter(f);
        w.write(text);
        w.close();
        return new SimpleParser(f.getPath());
    }

    public void testReadsASectionedFile() throws Exception
    {
        // The comment and blank lines are skipped, and the spaces inside the header brackets are
        // trimmed.
        SimpleParser p = parser("// station settings\n\n[ Station ]\nname = STN09 // the site\n"
            + "rate = 40\ngain=2.5\nstart = 2002-07-17-01-02-03\nchannels = 1, 2,,3\n[Next]\n");
        // isNextLineHeader, isNextLineParam and peekLabel look ahead without consuming the line,
        // and getHeader consumes it.
        assertTrue(p.isNextLineHeader("Station"));
        assertEquals("Station", p.getHeader("Station"));
        assertTrue(p.isNextLineParam("name"));
        assertEquals("name", p.peekLabel());
        assertEquals("STN09", p.readString("name"));
        assertEquals(40, p.readInt("rate"));
        assertEquals(2.5, p.readDouble("gain"), 0);
        // The fields are year-month-day-hour-minute-second, so 2002-07-17 01:02:03 gives
        // 1026867723000 ms, which is that moment in UTC.
        assertEquals(1026867723000L, p.readDateTime("start"));
        // Empty items between commas are skipped, so "1, 2,,3" yields three values.
        int[] channels = p.readIntArray("channels");
        assertEquals(3, channels.length);
        assertEquals(3, channels[2]);
        assertFalse(p.isNextLineParam());
        assertEquals("Next", p.getHeader());
        // getHeader returns null at end of file.
        assertNull(p.getHeader());
        p.close();
        // After close, getLine throws IOException.
        try { p.getLine(); fail("closed"); } catch (IOException e) { }
    }

    private static void assertError(String message, IOException e)
    {
        assertEquals(message + " of parser.cfg", e.getMessage());
    }

    public void testErrorsGiveTheLineNumber() throws Exception
    {
        SimpleParser p = parser("[A]\n\nrate = fast\nx\n= 3\nstart = 2002-13-01-00-00-00\nname =\n");
        try { p.getHeader("B"); fail(); } catch (IOException e) { assertError("Expected B, got A at line 1", e); }
        try { p.readInt("rate"); fail(); } catch (IOException e) { assertError("Integer format error at line 3", e); }
        try { p.readString("x"); fail(); } catch (IOException e) { assertError("Missing \"=\" sign at line 4", e); }
        try { p.readString("y"); fail(); } catch (IOException e) { assertError("Missing identifier at line 5", e); }
        try { p.readDateTime("start"); fail(); } catch (IOException e) { assertError("Date format error at line 6", e); }
        try { p.readString("name"); fail(); } catch (IOException e) { assertError("Missing value in name = at line 7", e); }
        // At end of file the reported line stays at the last line read, 7.
        try { p.readString("rate"); fail(); } catch (IOException e) { assertError("EOF reading rate at line 7", e); }
    }
}

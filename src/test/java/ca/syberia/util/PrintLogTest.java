/*
 * Checks PrintLog filtering and line format by overriding report(String) so that each formatted
 * line is captured in a list. It also checks that the static Log prints to System.out. Severities
 * 1 and 4 show how the verbosity threshold drops or keeps a message, and the default threshold
 * sits between 1 and 2.
 */
package ca.syberia.util;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class PrintLogTest extends TestCase
{
    private List<String> lines = new ArrayList<String>();

    /**
     * Diverts the output into lines so that the tests can match the exact text.
     */
    private PrintLog log = new PrintLog()
    {
        protected void report(String formattedMessage)
        {
            lines.add(formattedMessage);
        }
    };

    public void testFiltersByVerbosityAndPadsNames()
    {
        log.setSource("stn09");
        log.report("x", 1, 1, "dropped below the default verbosity");
        // Passing this uses the class's simple name as the component name.
        log.report(this, 12, 4, "disk full");
        log.report("AVeryLongComponentName", 3, 2, "kept");
        assertEquals(2, lines.size());
        // The format is label, date and time, source, a name padded with dots to 16 characters,
        // the id in parentheses, then the message.
        assertTrue(lines.get(0), lines.get(0).matches("ERROR \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d stn09 PrintLogTest\\.\\.\\.\\.\\(12\\) disk full"));
        // Names longer than 16 characters are cut to 16.
        assertTrue(lines.get(1), lines.get(1).endsWith(" AVeryLongCompone(3) kept"));

        // With verbosity 5, severity 4 is dropped.
        log.setVerbosity(5);
        log.report("x", 1, 4, "dropped");
        // This overload takes severity 9 without throwing, and the line is printed under
        // severityLabel[6].
        log.report(9, 0L, "src", "out-of-range severity is always printed");
        assertEquals(3, lines.size());
        assertTrue(lines.get(2).startsWith(Log.severityLabel[6]));
    }

    public void testBadSeveritiesAreRejected()
    {
        // The Object overload and setVerbosity accept severities 0 to 5 only.
        try { log.report(this, 1, 6, "x"); fail(); } catch (IndexOutOfBoundsException e) { }
        try { log.report("x", 1, -1, "x"); fail(); } catch (IndexOutOfBoundsException e) { }
        try { log.setVerbosity(6); fail(); } catch (IndexOutOfBoundsException e) { }
    }

    public void testLogReportsToTheConsole()
    {
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // An autoflushing stream captures what Log prints. The finally block puts the console back
        // even if report throws.
        System.setOut(new PrintStream(printed, true));
        try
        {
            Log.report(this, 7, 3, "clock drift");
            Log.report(this, 8, 0, "not shown");
        }
        finally
        {
            System.setOut(console);
        }
        // Only the WARN line appears, because the severity-0 report is filtered out.
        assertTrue(printed.toString(), printed.toString().trim().matches("WARN .* PrintLogTest\\.\\.\\.\\.\\(7\\) clock drift"));
    }
}

package ca.syberia.SohReader.test;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import junit.framework.Test;
import junit.framework.TestSuite;

/**
 * <code>EventTest</code> test the creation of a event type soh file.
 */

public class EventTest extends DataBundleTest {

//_______________________________________________________________EventTest

    public EventTest(String name) {
        super(name);
    }

//_______________________________________________________________________________setUp

    /** run the <code>SohReader</code> on the input file, deleting any old results */
    public void setUp()  {
        // Remove the old output so that the existence check in the test shows this run created the
        // file. A failed delete is only printed.
        final File f = new File("testOutput/RORIONS1/RORIONS1.elf");
        if (f.exists() && !f.delete()) { System.out.println("EventTest failed to delete old file: testOutput/RORIONS1/RORIONS1.elf");}

        // This reads the same RORIONS1 input as FastExternalSohTest, but from a different start
        // time, and checks the .elf output.
        super.setUp("../SohReaderTest/input_soh_files/RORIONS1.SOH", "1999-09-29-00-00-00");
    }

//_________________________________________________________________________________Suite

    /** Builds the test suite for this class. */
    public static Test Suite() {
        // JUnit 3 builds this suite from the public test methods by reflection.
        return new TestSuite(EventTest.class);
    }

//___________________________________________________________________________testEvent

    public void testEvent() {
        File file;

        file = new File("testOutput");
        assertTrue("testEventBundle", file.exists());

        file = new File("testOutput/RORIONS1/RORIONS1.elf");
        assertTrue("testEventBundle", file.exists());

        //skip the 1st two lines
        ArrayList newData = getDataLines("testOutput/RORIONS1/RORIONS1.elf",2);

        //skip the 1st two lines
        ArrayList oldData = getDataLines("../SohReaderTest/sohextract_results/RORIONS1.elf",2);

        compareData(newData,oldData);
    }

    /**
     * Compare the newly generated data with stored data.
     * Break up the data records and compare the pieces
     *
     * @param newData array of lines contained in the newly generated data
     * @param oldData array of lines contained in the previously generated data
     */
    protected void compareData(ArrayList newData, ArrayList oldData) {

        //should have the same number of data records.
        assertEquals("data lists have different length",newData.size(),oldData.size());
        // The equal-size check above keeps iterOld.next() from running past the end.
        Iterator iterNew = newData.iterator();
        Iterator iterOld = oldData.iterator();
        while( iterNew.hasNext() ) {
            String dataLineNew = (String)iterNew.next();
            String dataLineOld = (String)iterOld.next();

            // Each line must split into exactly ten comma-separated tokens.
            Vector parsedNew = parseList(dataLineNew);
            Vector parsedOld = parseList(dataLineOld);
            //should have the same number of parsed data elements
            assertEquals("data line has different number of tokens",parsedNew.size(),parsedOld.size());
            //check number of Tokens is 10
            assertEquals("data line has wrong number of tokens",parsedNew.size(),10);

            compareLongDate(  parsedNew.get(0), parsedOld.get(0), " wrong date");
            compareFormatDate(parsedNew.get(1), parsedOld.get(1), " wrong formatted date");
            // Token 2 is parsed as long, not int, so durations beyond the int range still compare.
            compareLongData(  parsedNew.get(2), parsedOld.get(2), " wrong duration");

            //compare seven int's from the next seven elements in the vectors
            for(int i=3; i<10 ; i++) {
                // Tokens 3 to 9 must each parse as int after trimming.
                compareIntData(  parsedNew.get(i), parsedOld.get(i)," wrong data");
            }
        }
    }
}

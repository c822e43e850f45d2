package ca.syberia.SohReader.test;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import junit.framework.Test;
import junit.framework.TestSuite;

/**
 * <code>EpochTest</code> test the creation of a Epoch type soh file.
 */

public class EpochTest extends DataBundleTest {

//_______________________________________________________________EpochTest

    public EpochTest(String name) {
        super(name);
    }

//_______________________________________________________________________________setUp

    /** run the <code>SohReader</code> on the input file, deleting any old results */
    public void setUp()  {
        // Delete the earlier output so that the existence check in the test proves this run wrote
        // the file. A failed delete is only printed.
        final File f = new File("testOutput/RSTN09/RSTN09.epx");
        if (f.exists() && !f.delete()) { System.out.println("EpochTest failed to delete old file: testOutput/RSTN09/RSTN09.epx");}

        // This uses the same input file and start time as GpsLocationTest, which checks the .loc
        // output of the same run.
        super.setUp("../SohReaderTest/input_soh_files/RSTN09.SOH", "2002-07-17-00-00-00");
    }

//_________________________________________________________________________________Suite

    /** Builds the test suite for this class. */
    public static Test Suite() {
        // JUnit 3 gathers the public test methods of this class by reflection.
        return new TestSuite(EpochTest.class);
    }

//___________________________________________________________________________testEpoch

    public void testEpoch() {
        File file;

        file = new File("testOutput");
        assertTrue("testEpochBundle", file.exists());

        file = new File("testOutput/RSTN09/RSTN09.epx");
        assertTrue("testEpochBundle", file.exists());

        //skip the 1st two lines
        ArrayList newData = getDataLines("testOutput/RSTN09/RSTN09.epx",2);

        //skip the 1st two lines
        ArrayList oldData = getDataLines("../SohReaderTest/sohextract_results/RSTN09.epx",2);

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
        // Both lists were asserted to be the same size, so iterOld keeps pace with iterNew.
        Iterator iterNew = newData.iterator();
        Iterator iterOld = oldData.iterator();
        while( iterNew.hasNext() ) {
            String dataLineNew = (String)iterNew.next();
            String dataLineOld = (String)iterOld.next();

            // Each line must have exactly three tokens. The tokenizer drops an empty field, which
            // then fails the count.
            Vector parsedNew = parseList(dataLineNew);
            Vector parsedOld = parseList(dataLineOld);
            //should have the same number of parsed data elements
            assertEquals("data line has different number of tokens",parsedNew.size(),parsedOld.size());
            //check number of Tokens is 3
            assertEquals("data line has wrong number of tokens",parsedNew.size(),3);

            compareLongDate(  parsedNew.get(0), parsedOld.get(0), " wrong date");
            compareFormatDate(parsedNew.get(1), parsedOld.get(1), " wrong formatted date");

            // The epoch value is parsed as int, so anything above 2147483647 throws
            // NumberFormatException instead of failing the comparison.
            compareIntData(    parsedNew.get(2), parsedOld.get(2), " wrong epoch time");

        }
    }
}

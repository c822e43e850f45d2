package ca.syberia.SohReader.test;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import junit.framework.Test;
import junit.framework.TestSuite;

/**
 * <code>BurstBundleTest</code> test the creation of a burst soh file.
 */

public class BurstBundleTest extends DataBundleTest {

//_______________________________________________________________BurstBundleTest

    public BurstBundleTest(String name) {
        super(name);
    }

//_______________________________________________________________________________setUp

    /** run the <code>SohReader</code> on the input file, deleting any old results */
    public void setUp()  {
        // Remove the earlier output so that the existence check in the test only passes if this
        // run wrote the file. A failed delete is printed but does not stop the test.
        final File f = new File("testOutput/RHUB7/RHUB7.bxb");
        if (f.exists() && !f.delete()) { System.out.println("BurstBundleTest failed to delete old file: testOutput/RHUB7/RHUB7.bxb");}

        // The start time goes to SohReader as -s. The output path follows from the input name,
        // RHUB7, under the testOutput directory that the base class passes.
        super.setUp("../SohReaderTest/input_soh_files/RHUB7.SOH", "2002-05-01-17-11-00");
    }

//_________________________________________________________________________________Suite

    /** Builds the test suite for this class. */
    public static Test Suite() {
        // JUnit 3 collects the public test methods of this class by reflection.
        return new TestSuite(BurstBundleTest.class);
    }

//___________________________________________________________________________testBurstBundle

    public void testBurstBundle() {
        File file;

        file = new File("testOutput");
        assertTrue("testBurstBundleTest", file.exists());

        file = new File("testOutput/RHUB7/RHUB7.bxb");
        assertTrue("testBurstBundleTest", file.exists());

        //skip the 1st two lines
        ArrayList newData = getDataLines("testOutput/RHUB7/RHUB7.bxb",2);

        //skip the 1st two lines
        ArrayList oldData = getDataLines("../SohReaderTest/sohextract_results/RHUB7.bxb",2);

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
        // The equal-size assertion above keeps iterOld.next() from running out inside this loop.
        Iterator iterNew = newData.iterator();
        Iterator iterOld = oldData.iterator();
        while( iterNew.hasNext() ) {
            String dataLineNew = (String)iterNew.next();
            String dataLineOld = (String)iterOld.next();

            // Each line must split into exactly seven comma-separated tokens. The tokenizer drops
            // empty fields, so a blank value shortens the count and fails the check.
            Vector parsedNew = parseList(dataLineNew);
            Vector parsedOld = parseList(dataLineOld);
            //should have the same number of parsed data elements
            assertEquals("data line has different number of tokens",parsedNew.size(),parsedOld.size());
            //check number of Tokens is 7
            assertEquals("data line has wrong number of tokens",parsedNew.size(),7);

            compareLongDate(  parsedNew.get(0), parsedOld.get(0), " wrong date");
            compareFormatDate(parsedNew.get(1), parsedOld.get(1), " wrong formatted date");


            // Token 2 is the only text field. It is compared after trimming, case-sensitively and
            // without parsing.
            compareStringData(  parsedNew.get(2), parsedOld.get(2), " Different intstr ids");

            // Tokens 3 to 6 must parse as int; a decimal or blank value throws instead of failing.
            compareIntData(  parsedNew.get(3), parsedOld.get(3), " wrong slot state");
            compareIntData(  parsedNew.get(4), parsedOld.get(4), " wrong burst state");
            compareIntData(  parsedNew.get(5), parsedOld.get(5), " wrong number of good bursts");
            compareIntData(  parsedNew.get(6), parsedOld.get(6), " wrong number of bad bursts");
        }
    }
}

package ca.syberia.SohReader.test;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import junit.framework.Test;
import junit.framework.TestSuite;

/**
 * <code>AuthenticationSohTest</code> test the creation of an authentication soh
 * file.
 */

public class AuthenticationSohTest extends DataBundleTest {

//_______________________________________________________________AuthenticationSohTest

    public AuthenticationSohTest(String name) {
        super(name);
    }

//_______________________________________________________________________________setUp

    /** run the <code>SohReader</code> on the input file, deleting any old results */
    public void setUp()  {
        // Delete the last run's output first, so the existence check in the test proves this run
        // wrote the file. A failed delete only prints a message, and the stale file would then be
        // compared instead.
        final File f = new File("testOutput/REU101/REU101.aus");
        if (f.exists() && !f.delete()) { System.out.println("AuthenticationSohTest failed to delete old file: testOutput/REU101/REU101.aus");}

        // The start time is passed as the -s argument. The base class adds the fixed -d value and
        // the testOutput directory, so the result lands under testOutput/REU101.
        super.setUp("../SohReaderTest/input_soh_files/REU101.SOH", "2002-08-08-00-00-00");
    }

//_________________________________________________________________________________Suite

    /** Builds the test suite for this class. */
    public static Test Suite() {
        // JUnit 3 builds this suite by reflection from the public test methods of the class.
        return new TestSuite(AuthenticationSohTest.class);
    }

//___________________________________________________________________________testAuthenticationSoh

    public void testAuthenticationSoh() {
        File file;

        file = new File("testOutput");
        assertTrue("testAuthenticationSoh", file.exists());

        file = new File("testOutput/REU101/REU101.aus");
        assertTrue("testAuthenticationSoh", file.exists());

        //skip the 1st two lines
        ArrayList newData = getDataLines("testOutput/REU101/REU101.aus",2);

        //skip the 1st two lines
        ArrayList oldData = getDataLines("../SohReaderTest/sohextract_results/REU101.aus",2);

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
        // The sizes were asserted equal above, so iterOld.next() cannot run out while iterNew
        // still has lines.
        Iterator iterNew = newData.iterator();
        Iterator iterOld = oldData.iterator();
        while( iterNew.hasNext() ) {
            String dataLineNew = (String)iterNew.next();
            String dataLineOld = (String)iterOld.next();

            Vector parsedNew = parseList(dataLineNew);
            Vector parsedOld = parseList(dataLineOld);
            //should have the same number of parsed data elements
            assertEquals("data line has different number of tokens",parsedNew.size(),parsedOld.size());
            //check number of Tokens is 6
            assertEquals("data line has wrong number of tokens",parsedNew.size(),6);

            compareLongDate(  parsedNew.get(0), parsedOld.get(0), " wrong date");
            compareFormatDate(parsedNew.get(1), parsedOld.get(1), " wrong formatted date");

            //compare four int's from the next four elements in the vectors
            for(int i=2; i<6 ; i++) {
                // Tokens 2 to 5 are trimmed and parsed as int. A non-numeric token throws
                // NumberFormatException, so the test errors rather than fails.
                compareIntData(parsedNew.get(i), parsedOld.get(i)," wrong data");
            }
        }
    }
}

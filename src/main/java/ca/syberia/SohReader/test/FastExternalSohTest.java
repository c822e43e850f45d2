package ca.syberia.SohReader.test;

import java.io.File;
import java.util.ArrayList;

import junit.framework.Test;
import junit.framework.TestSuite;

/**
 * <code>FastExternalSohTest</code> test the creation of a fast external soh file.
 */

public class FastExternalSohTest extends DataBundleTest {

//_______________________________________________________________FastExternalSohTest

    public FastExternalSohTest(String name) {
        super(name);
    }

//_______________________________________________________________________________setUp

    /** run the <code>SohReader</code> on the input file, deleting any old results */
    public void setUp()  {
        // Delete the earlier output so that the existence check in the test proves this run wrote
        // the file. A failed delete is only printed.
        final File f = new File("testOutput/RORIONS1/RORIONS1.fes");
        if (f.exists() && !f.delete()) { System.out.println("FastExternalSohTest failed to delete old file: testOutput/RORIONS1/RORIONS1.fes");}

        // This uses the same input as EventTest, but from a different start time; the output
        // extension is .fes.
        super.setUp("../SohReaderTest/input_soh_files/RORIONS1.SOH", "1999-08-31-00-00-00");
    }

//_________________________________________________________________________________Suite

    /** Builds the test suite for this class. */
    public static Test Suite() {
        return new TestSuite(FastExternalSohTest.class);
    }

//___________________________________________________________________________testFastExternalSoh

    public void testFastExternalSoh() {
        File file;

        file = new File("testOutput");
        assertTrue("testFastExternalSoh", file.exists());

        file = new File("testOutput/RORIONS1/RORIONS1.fes");
        assertTrue("testFastExternalSoh", file.exists());

        //skip the 1st two lines
        ArrayList newData = getDataLines("testOutput/RORIONS1/RORIONS1.fes",2);

        //skip the 1st two lines
        ArrayList oldData = getDataLines("../SohReaderTest/sohextract_results/RORIONS1.fes",2);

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
        // The expected layout is a long date, a formatted date and three floats, each float
        // compared within 0.001.
        compare3FloatsData( newData, oldData);
    }
}

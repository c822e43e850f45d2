package ca.syberia.SohReader.test;

import java.io.File;
import java.util.ArrayList;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestSuite;

/** Run test on results returned from slow external data.
 *
 */

public class SlowExternalSohTest extends DataBundleTest {

    public SlowExternalSohTest(String name) {
	super(name);
    }

    public void setUp() {

	// delete old output file

	File file = new File("testOutput/RORIONS1/RORIONS1.ses");
	// The old output is deleted before super.setUp, so the existence check in the test can only
	// pass on a file written after this point.
	if ( file.exists() ) {
	    boolean status = file.delete();
	    if ( ! status )
		System.out.println("SlowExternalSohTest failed to delete old file: "
				   + "testOutput/RORIONS1/RORIONS1.ses");
	}

	// set up input SOH file

	super.setUp("../SohReaderTest/input_soh_files/RORIONS1.SOH",
	    "1999-08-31-00-00-00");
    }

    /**
     * Builds a suite from every public test method of this class.
     */
    public static Test Suite() {
	return new TestSuite(SlowExternalSohTest.class);
    }

    /** test slow external SOH file
     */

    public void testSlowExternalSoh() {

	// check output directories exists

	File file = new File("testOutput");
	Assert.assertTrue("testSlowExternalSoh", file.exists());
	file = new File("testOutput/RORIONS1/RORIONS1.ses");
	Assert.assertTrue("testSlowExternalSoh", file.exists());

	// load data into array lists

	ArrayList newData
	    = getDataLines("testOutput/RORIONS1/RORIONS1.ses", 2);
	ArrayList oldData
	    = getDataLines("../SohReaderTest/sohextract_results/RORIONS1.ses",
	    2);

	// compare data

	compareData(newData, oldData);
    }

    /** compare the data in two array lists with the
     *  compare3FloatsData utility
     */

    protected void compareData(ArrayList newData, ArrayList oldData) {
	// No length or token checks are made here. All of the comparison is left to
	// compare3FloatsData.
	compare3FloatsData(newData, oldData);
    }
}

package ca.syberia.SohReader.test;

import java.io.File;
import java.util.ArrayList;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestSuite;

/**
 * Checks the .rsh file extracted from RRM3_1.SOH against the stored result.
 */
public class RM3SohTest extends DataBundleTest {
	/**
	 * Constructor for RM3SohTest.
	 */
	public RM3SohTest(String arg0) {
		super(arg0);
	}
	
	public void setUp() {
		// delete old output
		File file = new File("testOutput/RRM3_1/RRM3_1.rsh");
		if (file.exists()) {
	        if ( ! file.delete() ) {
				System.out.println("RM3SohTest failed to delete old file: testOutput/RRM3_1/RRM3_1.rsh");
	        }
		}

		// do the SOH extract
		super.setUp("../SohReaderTest/input_soh_files/RRM3_1.SOH", "2002-08-28-22-05-00");		
    }
	
	public static Test Suite() {
		return new TestSuite(RM3SohTest.class);
    }
    
    public void testRM3Soh() {
		// compare the results to the old test results
		File file = new File("testOutput");
		Assert.assertTrue("testRM3SohTest", file.exists());
		
		file = new File("testOutput/RRM3_1/RRM3_1.rsh");
		Assert.assertTrue("testRM3SohTest", file.exists());

		// read in the SOH files for this test case
		ArrayList newData = getDataLines("testOutput/RRM3_1/RRM3_1.rsh", 2);
		// The reference file is read with 3, not 2, as in RM3RxTest.
		ArrayList oldData = getDataLines("../SohReaderTest/sohextract_results/RRM3_1.rsh", 3);
		compareData(newData, oldData);
    }
    
    protected void compareData(ArrayList newData, ArrayList oldData) {
		// Uses the shared three-float comparison.
		compare3FloatsData(newData, oldData);
	}
}

/*
 * Checks the RORIONS1.tmp output of the SOH extract against a stored reference copy. setUp removes
 * any earlier RORIONS1.tmp and runs the extract on RORIONS1.SOH for the given start time.
 * testOrionInternalTemp then checks that the output exists, reads data lines from both files and
 * passes them to compareData, which leaves the line-by-line check to the inherited
 * compare3FloatsData.
 */
package ca.syberia.SohReader.test;

import java.io.File;
import java.util.ArrayList;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestSuite;

public class OrionInternalTempTest extends DataBundleTest {
	/**
	 * Constructor for OrionInternalTempTest.
	 */
	public OrionInternalTempTest(String arg0) {
		super(arg0);
	}
	
	public void setUp() {
		// delete old output
		File file = new File("testOutput/RORIONS1/RORIONS1.tmp");
		// Removing the file first means the existence check in the test can only pass if this
		// run's extract wrote it again; a failed delete is only printed.
		if (file.exists()) {
	        if ( ! file.delete() ) {
				System.out.println("OrionInternalTempTest failed to delete old file: testOutput/RORIONS1/RORIONS1.tmp");
	        }
		}

		// do the SOH extract
		super.setUp("../SohReaderTest/input_soh_files/RORIONS1.SOH", "1999-08-31-00-00-00");		
    }
	
	public static Test Suite() {
		return new TestSuite(OrionInternalTempTest.class);
    }
    
    public void testOrionInternalTemp() {
		// compare the results to the old test results
		File file = new File("testOutput");
		Assert.assertTrue("testOrionInternalTemperatureTest", file.exists());
		
		file = new File("testOutput/RORIONS1/RORIONS1.tmp");
		Assert.assertTrue("testOrionInternalTemperatureTest", file.exists());

		// read in the SOH files for this test case
		ArrayList newData = getDataLines("testOutput/RORIONS1/RORIONS1.tmp", 2);
		ArrayList oldData = getDataLines("../SohReaderTest/sohextract_results/RORIONS1.tmp", 2);
		compareData(newData, oldData);
    }
    
    protected void compareData(ArrayList newData, ArrayList oldData) {
		compare3FloatsData(newData, oldData);
	}
}

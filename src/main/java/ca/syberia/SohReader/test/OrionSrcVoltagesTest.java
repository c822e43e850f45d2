/*
 * Checks the RORIONS1.vlt output of the SOH extract against a stored reference copy. setUp deletes
 * any earlier RORIONS1.vlt and runs the extract on RORIONS1.SOH. testOrionSrcVoltages confirms
 * that the file exists, reads data lines from both copies and passes them to compareData, which
 * leaves the line-by-line check to the inherited compare3FloatsData.
 */
package ca.syberia.SohReader.test;

import java.io.File;
import java.util.ArrayList;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestSuite;

public class OrionSrcVoltagesTest extends DataBundleTest {
	/**
	 * Constructor for OrionSrcVoltagesTest.
	 */
	public OrionSrcVoltagesTest(String arg0) {
		super(arg0);
	}
	
	public void setUp() {
		// delete old output
		File file = new File("testOutput/RORIONS1/RORIONS1.vlt");
		// Removing old output means the test's existence check reflects this run only; if the
		// delete fails, a message is printed and the extract still runs.
		if (file.exists()) {
	        if ( ! file.delete() ) {
				System.out.println("OrionSrcVoltagesTest failed to delete old file: testOutput/RORIONS1/RORIONS1.vlt");
	        }
		}

		// do the SOH extract
		super.setUp("../SohReaderTest/input_soh_files/RORIONS1.SOH", "1999-08-31-00-00-00");		
    }
	
	public static Test Suite() {
		return new TestSuite(OrionSrcVoltagesTest.class);
    }
    
    public void testOrionSrcVoltages() {
		// compare the results to the old test results
		File file = new File("testOutput");
		Assert.assertTrue("testOrionSrcVoltages", file.exists());
		
		file = new File("testOutput/RORIONS1/RORIONS1.vlt");
		Assert.assertTrue("testOrionSrcVoltages", file.exists());

		// read in the SOH files for this test case
		ArrayList newData = getDataLines("testOutput/RORIONS1/RORIONS1.vlt", 2);
		ArrayList oldData = getDataLines("../SohReaderTest/sohextract_results/RORIONS1.vlt", 2);
		compareData(newData, oldData);
    }
    
    protected void compareData(ArrayList newData, ArrayList oldData) {
		compare3FloatsData(newData, oldData);
	}
}

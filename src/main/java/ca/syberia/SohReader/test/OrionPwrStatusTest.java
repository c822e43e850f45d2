/*
 * Checks the RORIONS1.pwr output of the SOH extract against a stored reference copy. setUp removes
 * any earlier output and runs the extract on RORIONS1.SOH. testOrionPwrStatus then checks that the
 * file exists and reads data lines from both copies. compareData walks the two lists in step and
 * checks every line field by field, using tolerances for the float columns.
 */
package ca.syberia.SohReader.test;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestSuite;

public class OrionPwrStatusTest extends DataBundleTest {
	/**
	 * Constructor for OrionPwrStatusTest.
	 */
	public OrionPwrStatusTest(String arg0) {
		super(arg0);
	}
	
	public void setUp() {
		// delete old output
		File file = new File("testOutput/RORIONS1/RORIONS1.pwr");
		// Deleting first keeps a file left by an earlier run from satisfying the existence check;
		// a failed delete is only printed, and setup goes on.
		if (file.exists()) {
	        if ( ! file.delete() ) {
				System.out.println("OrionPwrStatusTest failed to delete old file: testOutput/RORIONS1/RORIONS1.pwr");
	        }
		}
		
		// do the SOH extract
		super.setUp("../SohReaderTest/input_soh_files/RORIONS1.SOH", "1999-08-31-00-00-00");		
    }
	
	public static Test Suite() {
		return new TestSuite(OrionPwrStatusTest.class);
    }
    
    public void testOrionPwrStatus() {
		// compare the results to the old test results
		File file = new File("testOutput");
		Assert.assertTrue("testOrionPoweringStatus", file.exists());
		
		file = new File("testOutput/RORIONS1/RORIONS1.pwr");
		Assert.assertTrue("testOrionPoweringStatus", file.exists());

		// read in the SOH files for this test case
		ArrayList newData = getDataLines("testOutput/RORIONS1/RORIONS1.pwr", 2);
		ArrayList oldData = getDataLines("../SohReaderTest/sohextract_results/RORIONS1.pwr", 2);
		compareData(newData, oldData);
    }
    
    protected void compareData(ArrayList newData, ArrayList oldData) {
		// Checking the sizes first lets the loop drive both iterators from newData alone, because
		// equal lengths mean iterOld cannot run out; two empty lists pass without any line being
		// checked.
		Assert.assertEquals("data lists have different length", newData.size(), oldData.size());
		Iterator iterNew = newData.iterator();
		Iterator iterOld = oldData.iterator();
		while (iterNew.hasNext()) {
			String newText = (String) iterNew.next();
			String oldText = (String) iterOld.next();
			
			Vector newToken = parseList(newText);
			Vector oldToken = parseList(oldText);
			Assert.assertEquals("data line has different number of tokens", newToken.size(), oldToken.size());
			// Each line needs exactly 10 tokens: two date forms, two floats and six integers in
			// tokens 4 through 9.
			Assert.assertEquals("data line has wrong number of tokens", newToken.size(), 10);
			
			compareLongDate(newToken.get(0), oldToken.get(0), " wrong date");
			compareFormatDate(newToken.get(1), oldToken.get(1), " wrong formatted date");
			// Both float columns allow a difference of up to 0.001, so, for example, 1.2345
			// against 1.2350 passes.
			compareFloatData(newToken.get(2), oldToken.get(2), " wrong charge current", 0.001f);
			compareFloatData(newToken.get(3), oldToken.get(3), " wrong digitizer voltage", 0.001f);
			for (int i=4; i<10; i++) {
				compareIntData(newToken.get(i), oldToken.get(i), " wrong data");
			}
		}
	}
}

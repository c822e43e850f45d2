/*
 * Checks the RHUB7.rse output of the SOH extract against a stored reference copy. setUp deletes
 * any earlier output and runs the extract on RHUB7.SOH. testRxSlotError confirms that the file
 * exists, reads data lines from both copies and passes them to compareData. That method matches
 * lines one for one and checks five tokens per line: two dates, one string id and two packet
 * counts.
 */
package ca.syberia.SohReader.test;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestSuite;

public class RxSlotErrorTest extends DataBundleTest {
	/**
	 * Constructor for RxSlotErrorTest.
	 */
	public RxSlotErrorTest(String arg0) {
		super(arg0);
	}
	
	public void setUp() {
		// delete old output
		File file = new File("testOutput/RHUB7/RHUB7.rse");
		// Old output is removed so the existence check shows what this run wrote; a failed delete
		// is only printed.
		if (file.exists()) {
	        if ( ! file.delete() ) {
				System.out.println("RxSlotErrorTest failed to delete old file: testOutput/RHUB7/RHUB7.rse");
	        }
		}
		
		// do the SOH extract
		super.setUp("../SohReaderTest/input_soh_files/RHUB7.SOH", "2002-05-01-00-00-00");		
    }
	
	public static Test Suite() {
		return new TestSuite(RxSlotErrorTest.class);
    }
    
    public void testRxSlotError() {
		// compare the results to the old test results
		File file = new File("testOutput");
		Assert.assertTrue("testRxSlotErrorTest", file.exists());
		
		file = new File("testOutput/RHUB7/RHUB7.rse");
		Assert.assertTrue("testRxSlotErrorTest", file.exists());

		// read in the SOH files for this test case
		ArrayList newData = getDataLines("testOutput/RHUB7/RHUB7.rse", 2);
		ArrayList oldData = getDataLines("../SohReaderTest/sohextract_results/RHUB7.rse", 2);
		compareData(newData, oldData);
    }
    
    protected void compareData(ArrayList newData, ArrayList oldData) {
		Assert.assertEquals("data lists have different length", newData.size(), oldData.size());
		Iterator iterNew = newData.iterator();
		Iterator iterOld = oldData.iterator();
		// If both lists are empty, the loop never runs and the comparison passes.
		while (iterNew.hasNext()) {
			String newText = (String) iterNew.next();
			String oldText = (String) iterOld.next();
			
			Vector newToken = parseList(newText);
			Vector oldToken = parseList(oldText);
			Assert.assertEquals("data line has different number of tokens", newToken.size(), oldToken.size());
			// Exactly five tokens are expected; token 2 is compared as a string, while tokens 3
			// and 4 are the bad and good packet counts, compared as integers.
			Assert.assertEquals("data line has wrong number of tokens", newToken.size(), 5);
			
			compareLongDate(newToken.get(0), oldToken.get(0), " wrong date");
			compareFormatDate(newToken.get(1), oldToken.get(1), " wrong formatted date");
			compareStringData(newToken.get(2), oldToken.get(2), " Different intstr ids");
			compareIntData(newToken.get(3), oldToken.get(3), " wrong number of bad packets");
			compareIntData(newToken.get(4), oldToken.get(4), " wrong number of good packets");
		}
	}
}

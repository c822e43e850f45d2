/*
 * Checks the four RRM3_1 outputs, rx1 through rx4, from one SOH extract against stored reference
 * copies. setUp removes each earlier output file and then runs the extract once on RRM3_1.SOH.
 * testRM3Rx reads each pair of files and passes it to the same compareData. That method matches
 * lines one for one and expects seven tokens in each line: two date forms and five integers.
 */
package ca.syberia.SohReader.test;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestSuite;

public class RM3RxTest extends DataBundleTest {
	/**
	 * Constructor for RM3RxTest.
	 */
	public RM3RxTest(String arg0) {
		super(arg0);
	}
	
	public void setUp() {
		// delete old output
		File file = new File("testOutput/RRM3_1/RRM3_1.rx1");
		if (file.exists()) {
	        if ( ! file.delete() ) {
				System.out.println("RM3RxTest failed to delete old file: testOutput/RRM3_1/RRM3_1.rx1");
	        }
		}

		// Each of the four files is checked and deleted on its own, so a file that is missing or
		// cannot be deleted does not stop the rest from being cleared.
		file = new File("testOutput/RRM3_1/RRM3_1.rx2");
		if (file.exists()) {
	        if ( ! file.delete() ) {
				System.out.println("RM3RxTest failed to delete old file: testOutput/RRM3_1/RRM3_1.rx2");
	        }
		}

		file = new File("testOutput/RRM3_1/RRM3_1.rx3");
		if (file.exists()) {
	        if ( ! file.delete() ) {
				System.out.println("RM3RxTest failed to delete old file: testOutput/RRM3_1/RRM3_1.rx3");
	        }
		}

		file = new File("testOutput/RRM3_1/RRM3_1.rx4");
		if (file.exists()) {
	        if ( ! file.delete() ) {
				System.out.println("RM3RxTest failed to delete old file: testOutput/RRM3_1/RRM3_1.rx4");
	        }
		}

		// do the SOH extract
		super.setUp("../SohReaderTest/input_soh_files/RRM3_1.SOH", "2002-08-28-22-05-00");		
    }
	
	public static Test Suite() {
		return new TestSuite(RM3RxTest.class);
    }
    
    public void testRM3Rx() {
		// compare the results to the old test results
		File file = new File("testOutput");
		Assert.assertTrue("testRM3RxTest", file.exists());
		
		file = new File("testOutput/RRM3_1/RRM3_1.rx1");
		// Only rx1 is checked for existence; rx2 to rx4 go straight to reading.
		Assert.assertTrue("testRM3RxTest", file.exists());

		// read in the SOH files for this test case
		ArrayList newData = getDataLines("testOutput/RRM3_1/RRM3_1.rx1", 2);
		// The reference files are read with a second argument of 3, while the fresh output uses 2,
		// so the two sides of each pair are not read the same way; every pair below does the same.
		ArrayList oldData = getDataLines("../SohReaderTest/sohextract_results/RRM3_1.rx1", 3);
		compareData(newData, oldData);

		newData = getDataLines("testOutput/RRM3_1/RRM3_1.rx2", 2);
		oldData = getDataLines("../SohReaderTest/sohextract_results/RRM3_1.rx2", 3);
		compareData(newData, oldData);

		newData = getDataLines("testOutput/RRM3_1/RRM3_1.rx3", 2);
		oldData = getDataLines("../SohReaderTest/sohextract_results/RRM3_1.rx3", 3);
		compareData(newData, oldData);

		newData = getDataLines("testOutput/RRM3_1/RRM3_1.rx4", 2);
		oldData = getDataLines("../SohReaderTest/sohextract_results/RRM3_1.rx4", 3);
		compareData(newData, oldData);
    }
    
    protected void compareData(ArrayList newData, ArrayList oldData) {
		// Equal lengths let the loop draw from iterOld in step with iterNew without running past
		// its end.
		Assert.assertEquals("data lists have different length", newData.size(), oldData.size());
		Iterator iterNew = newData.iterator();
		Iterator iterOld = oldData.iterator();
		while (iterNew.hasNext()) {
			String newText = (String) iterNew.next();
			String oldText = (String) iterOld.next();
			
			Vector newToken = parseList(newText);
			Vector oldToken = parseList(oldText);
			Assert.assertEquals("data line has different number of tokens", newToken.size(), oldToken.size());
			// Seven tokens: tokens 0 and 1 are the two date forms, and tokens 2 to 6 are compared
			// as integers by the loop below.
			Assert.assertEquals("data line has wrong number of tokens", newToken.size(), 7);
			
			compareLongDate(newToken.get(0), oldToken.get(0), " wrong date");
			compareFormatDate(newToken.get(1), oldToken.get(1), " wrong formatted date");
			for (int i=2; i<7; i++) {
				compareIntData(newToken.get(i), oldToken.get(i), " wrong data");
			}
		}
	}
}

/*
 * Checks the RORIONS1.gst output of the SOH extract against a stored reference copy. setUp removes
 * any earlier file and runs the extract on RORIONS1.SOH. testRockwellGps confirms that the output
 * exists, reads data lines from both copies and passes them to compareData. That method requires
 * matching line counts and 21 tokens per line, and compares the two dates and then every other
 * column as an integer.
 */
package ca.syberia.SohReader.test;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestSuite;

public class RockwellGpsTest extends DataBundleTest {
	/**
	 * Constructor for RockwellGpsTest.
	 */
	public RockwellGpsTest(String arg0) {
		super(arg0);
	}
	
	public void setUp() {
		// delete old output
		File file = new File("testOutput/RORIONS1/RORIONS1.gst");
		if (file.exists()) {
	        if ( ! file.delete() ) {
				System.out.println("RockwellGpsTest failed to delete old file: testOutput/RORIONS1/RORIONS1.gst");
	        }
		}
		
		// do the SOH extract
		super.setUp("../SohReaderTest/input_soh_files/RORIONS1.SOH", "1999-08-31-00-00-00");		
    }
	
	public static Test Suite() {
		return new TestSuite(RockwellGpsTest.class);
    }
    
    public void testRockwellGps() {
		// compare the results to the old test results
		File file = new File("testOutput");
		Assert.assertTrue("testRockwellGpsSatellite", file.exists());
		
		file = new File("testOutput/RORIONS1/RORIONS1.gst");
		Assert.assertTrue("testRockwellGpsSatellite", file.exists());

		// read in the SOH files for this test case
		ArrayList newData = getDataLines("testOutput/RORIONS1/RORIONS1.gst", 2);
		// The reference copy is read with 3 as the second argument, while the new output uses 2.
		ArrayList oldData = getDataLines("../SohReaderTest/sohextract_results/RORIONS1.gst", 3);
		compareData(newData, oldData);
    }
    
    protected void compareData(ArrayList newData, ArrayList oldData) {
		// The size check must come first, because the loop takes one line from each list per pass
		// and stops only on newData.
		Assert.assertEquals("data lists have different length", newData.size(), oldData.size());
		Iterator iterNew = newData.iterator();
		Iterator iterOld = oldData.iterator();
		while (iterNew.hasNext()) {
			String newText = (String) iterNew.next();
			String oldText = (String) iterOld.next();
			
			Vector newToken = parseList(newText);
			Vector oldToken = parseList(oldText);
			Assert.assertEquals("data line has different number of tokens", newToken.size(), oldToken.size());
			// A line has 21 tokens: two date forms, then 19 integer columns, tokens 2 through 20.
			Assert.assertEquals("data line has wrong number of tokens", newToken.size(), 21);
			
			compareLongDate(newToken.get(0), oldToken.get(0), " wrong date");
			compareFormatDate(newToken.get(1), oldToken.get(1), " wrong formatted date");
			for (int i=2; i<21; i++) {
				compareIntData(newToken.get(i), oldToken.get(i), " wrong data");
			}
		}
	}
}

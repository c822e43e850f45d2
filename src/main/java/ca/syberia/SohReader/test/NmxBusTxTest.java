package ca.syberia.SohReader.test;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestSuite;

/**
 * Checks the .nbt file extracted from RSTN09.SOH against the stored result, line by line.
 */
public class NmxBusTxTest extends DataBundleTest {
	/**
	 * Constructor for NmxBusTxTest.
	 */
	public NmxBusTxTest(String arg0) {
		super(arg0);
	}
	
	/**
	 * Old output is removed before the extract so the existence check in testNmxBusTx reflects
	 * this run. A failed delete is only printed, and setup continues.
	 */
	public void setUp() {
		// delete old output
		File file = new File("testOutput/RSTN09/RSTN09.nbt");
		if (file.exists()) {
	        if ( ! file.delete() ) {
				System.out.println("NmxBusTxTest failed to delete old file: testOutput/RSTN09/RSTN09.nbt");
	        }
		}

		// do the SOH extract
		super.setUp("../SohReaderTest/input_soh_files/RSTN09.SOH", "2002-07-17-00-00-00");		
    }
	
	public static Test Suite() {
		return new TestSuite(NmxBusTxTest.class);
    }
    
    public void testNmxBusTx() {
		// compare the results to the old test results
		File file = new File("testOutput");
		Assert.assertTrue("testNmxBusTx", file.exists());

		file = new File("testOutput/RSTN09/RSTN09.nbt");
		Assert.assertTrue("testNmxBusTx", file.exists());

		// read in the SOH files for this test case
		ArrayList newData = getDataLines("testOutput/RSTN09/RSTN09.nbt", 2);
		ArrayList oldData = getDataLines("../SohReaderTest/sohextract_results/RSTN09.nbt", 2);
		compareData(newData, oldData);
    }
    
    protected void compareData(ArrayList newData, ArrayList oldData) {
		// Lengths are checked first so the old iterator advances in step with the new one and
		// never runs out.
		Assert.assertEquals("data lists have different length", newData.size(), oldData.size());
		Iterator iterNew = newData.iterator();
		Iterator iterOld = oldData.iterator();
		while (iterNew.hasNext()) {
			String newText = (String) iterNew.next();
			String oldText = (String) iterOld.next();
			
			Vector newToken = parseList(newText);
			Vector oldToken = parseList(oldText);
			Assert.assertEquals("data line has different number of tokens", newToken.size(), oldToken.size());
			// Six columns: a long date, a formatted date, then four integer fields.
			Assert.assertEquals("data line has wrong number of tokens", newToken.size(), 6);
			
			compareLongDate(newToken.get(0), oldToken.get(0), " wrong date");
			compareFormatDate(newToken.get(1), oldToken.get(1), " wrong formatted date");
			for (int i=2; i<6; i++) {
				compareIntData(newToken.get(i), oldToken.get(i), " wrong data");
			}
		}
	}
}

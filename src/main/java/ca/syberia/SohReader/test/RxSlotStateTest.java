package ca.syberia.SohReader.test;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestSuite;

/** Run test on results returned from receiver slot state data.
 *
 */

public class RxSlotStateTest extends DataBundleTest {

    public RxSlotStateTest(String name) {
	super(name);
    }

    public void setUp() {

	// delete old output file

	File file = new File("testOutput/RSTN09/RSTN09.rss");
	// The old output is deleted before super.setUp, so the existence check in the test can only
	// pass on a file written after this point.
	if ( file.exists() ) {
	    boolean status = file.delete();
	    // A failed delete is only printed and setup carries on.
	    if ( ! status )
		System.out.println("RxSlotStateTest failed to delete old file: "
				   + "testOutput/RSTN09/RSTN09.rss");
	}

	// set up input SOH file

	super.setUp("../SohReaderTest/input_soh_files/RSTN09.SOH",
	    "2002-07-17-00-00-00");
    }

    /**
     * Builds a suite from every public test method of this class.
     */
    public static Test Suite() {
	return new TestSuite(RxSlotStateTest.class);
    }

    /** test receiver slot state file
     */

    public void testRxSlotState() {

	// check output directories exists 

	File file = new File("testOutput");
	Assert.assertTrue("testReceiverSlotState", file.exists());
	file = new File("testOutput/RSTN09/RSTN09.rss");
	Assert.assertTrue("testReceiverSlotState", file.exists());

	// load data into array lists

	ArrayList newData = getDataLines("testOutput/RSTN09/RSTN09.rss", 2);
	ArrayList oldData
	    = getDataLines("../SohReaderTest/sohextract_results/RSTN09.rss", 2);

	// compare data 

	compareData(newData, oldData);
    }

    /** compare the data in two array lists.
     * The format of the ascii line for this data type is
     *  twoGpsDate  formattedDate  ip dqtAgc carrierOffset symbolOffset dcl
     */

    protected void compareData(ArrayList newData, ArrayList oldData) {

	// checks length of lists
	
	Assert.assertEquals("data lists have different length",
			    newData.size(), oldData.size());

	Iterator iterNew = newData.iterator();
	Iterator iterOld = oldData.iterator();

	// The equal-size check above means iterOld.next() cannot run out here. Two empty lists pass
	// without any line being compared.
	while (iterNew.hasNext()) {
	    String s = (String) iterNew.next();
	    String os = (String) iterOld.next();
	    Vector ss = parseList(s);
	    Vector os2 = parseList(os);

	    // check size of vector of tokens

	    Assert.assertEquals("data line has different number of tokens",
				ss.size(), os2.size());
	    // Seven tokens must be present before indexing up to get(6).
	    Assert.assertEquals("data line has wrong number of tokens",
				ss.size(), 7);

	    // compare two lines field by field

	    compareLongDate(ss.get(0), os2.get(0), " wrong date");
	    compareFormatDate(ss.get(1), os2.get(1), " wrong formatted date");
	    compareStringData(ss.get(2), os2.get(2), " wrong transmitter IP");
	    // The two AGC values may differ by up to 0.01. The offsets must match exactly as integers.
	    compareDoubleData(ss.get(3), os2.get(3), " wrong DQT_AGC", 0.01);
	    compareIntData(ss.get(4), os2.get(4), " wrong carrier offset");
	    compareIntData(ss.get(5), os2.get(5), " wrong symbol offset");
	    compareDoubleData(ss.get(6), os2.get(6), " wrong DCL_AGC", 0.01);
	}
    }
}

package ca.syberia.SohReader.test;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestSuite;

/** Run test on results returned from time server instrumentation data.
 *
 */

public class TimeServerInstTest extends DataBundleTest {

    public TimeServerInstTest(String name) {
	super(name);
    }

    public void setUp() {

	// delete old output file

	File file = new File("testOutput/RSTN09/RSTN09.tsi");
	// The old output is deleted before super.setUp, so the existence check in the test can only
	// pass on a file written after this point.
	if ( file.exists() ) {
	    boolean status = file.delete();
	    // A failed delete is only printed and setup carries on.
	    if ( ! status )
		System.out.println("TimeServerInstTest failed to delete old file: "
				   + "testOutput/RSTN09/RSTN09.tsi");
	}

	// set up input SOH file

	super.setUp("../SohReaderTest/input_soh_files/RSTN09.SOH",
	    "2002-07-17-00-00-00");
    }

    /**
     * Builds a suite from every public test method of this class.
     */
    public static Test Suite() {
	return new TestSuite(TimeServerInstTest.class);
    }

    /** test time server instrumentation file
     */

    public void testTimeServerInst() {

	// check output directories exists

	File file = new File("testOutput");
	Assert.assertTrue("testTimeServer", file.exists());
	file = new File("testOutput/RSTN09/RSTN09.tsi");
	Assert.assertTrue("testTimeServer", file.exists());

	// load data into array lists

	ArrayList newData = getDataLines("testOutput/RSTN09/RSTN09.tsi", 3);
	// The stored result is read with 2 as the second argument, while the new output above is read
	// with 3. The two files are not read the same way.
	ArrayList oldData
	    = getDataLines("../SohReaderTest/sohextract_results/RSTN09.tsi", 2);

	// compare data

	compareData(newData, oldData);
    }

    /** compare the data in two array lists.
     * time server instrumentation
     * format this file has lines of format
     *  twoGPSdate  formatedDate  followed by four floating point fields
     *  and two integer fields
     */

    protected void compareData(ArrayList newData, ArrayList oldData) {

	// checks length of lists

	Assert.assertEquals("data lists have different length",
			    newData.size(), oldData.size());

	Iterator iterNew = newData.iterator();
	Iterator iterOld = oldData.iterator();

	while (iterNew.hasNext()) {
	    String s = (String) iterNew.next();
	    String os = (String) iterOld.next();

	    Vector ss = parseList(s);
	    Vector os2 = parseList(os);

	    // check size of vector of tokens

	    Assert.assertEquals("data line has different number of tokens",
				ss.size(), os2.size());
	    // Eight tokens are expected: the date, the formatted date, doubles at indices 2 to 5, and
	    // integers at 6 and 7.
	    Assert.assertEquals("data line has wrong number of tokens",
				ss.size(), 8);

	    // compare two lines field by field
	    // call one of the compare...Data utilities

	    compareLongDate(ss.get(0), os2.get(0), " wrong date");
	    compareFormatDate(ss.get(1), os2.get(1), " wrong formatted date");
	    // Field 2 allows only 0.0001, which is ten times tighter than the 0.001 used for fields 3
	    // to 5.
	    compareDoubleData(ss.get(2), os2.get(2), " wrong data", 0.0001);
	    for (int i = 3; i < 6; i ++)
		compareDoubleData(ss.get(i), os2.get(i), " wrong data", 0.001);
	    // Fields 6 and 7 must match exactly as integers.
	    for (int i = 6; i < 8; i ++)
		compareIntData(ss.get(i), os2.get(i), " wrong data");
	}
    }
}

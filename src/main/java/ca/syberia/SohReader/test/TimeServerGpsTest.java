package ca.syberia.SohReader.test;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestSuite;

/** Run test on results returned from time server GPS data.
 *
 */

public class TimeServerGpsTest extends DataBundleTest {

    public TimeServerGpsTest(String name) {
	super(name);
    }

    public void setUp() {

	// delete old output file

	File file = new File("testOutput/REU542/REU542.tsm");
	// The old output is deleted before super.setUp, so the existence check in the test can only
	// pass on a file written after this point.
	if ( file.exists() ) {
	    boolean status = file.delete();
	    if ( ! status )
		System.out.println("TimeServerGpsTest failed to delete old file: "
				   + "testOutput/REU542/REU542.tsm");
	}

	// set up input SOH file

	super.setUp("../SohReaderTest/input_soh_files/REU542.SOH",
	    "2002-08-08-00-00-01");
    }

    /**
     * Builds a suite from every public test method of this class.
     */
    public static Test Suite() {
	return new TestSuite(TimeServerGpsTest.class);
    }

    /** test time server GPS file
     */

    public void testTimeServerGps() {
	// check output directories exists

	File file = new File("testOutput");
	Assert.assertTrue("testTimeServerGpsTest", file.exists());
	file = new File("testOutput/REU542/REU542.tsm");
	Assert.assertTrue("testTimeServerGps", file.exists());

	// load data into array lists

	ArrayList newData = getDataLines("testOutput/REU542/REU542.tsm", 3);
	// The stored result is read with 2 as the second argument, while the new output above is read
	// with 3. The two files are not read the same way.
	ArrayList oldData
	    = getDataLines("../SohReaderTest/sohextract_results/REU542.tsm", 2);

	// compare data

	compareData(newData, oldData);
    }

    /** compare the data in two array lists.
     * format this file has lines of format
     *  twoGPSdate  formatedDate  followed by ten integer fields,
     *  receiver temperature and antenna voltage
     */

    protected void compareData(ArrayList newData, ArrayList oldData) {

	// checks length of lists

	Assert.assertEquals("data lists have different length",
			    newData.size(), oldData.size());

	Iterator iterNew = newData.iterator();
	Iterator iterOld = oldData.iterator();

	// The equal-size check above keeps iterOld.next() from running out. Two empty lists pass with
	// nothing compared.
	while (iterNew.hasNext()) {
	    String s = (String) iterNew.next();
	    String os = (String) iterOld.next();

	    Vector ss = parseList(s);
	    Vector os2 = parseList(os);

	    // check size of vector of tokens

	    Assert.assertEquals("data line has different number of tokens",
				ss.size(), os2.size());
	    // Fourteen tokens are expected: the date, the formatted date, ten integers at indices 2 to
	    // 11, and two doubles at 12 and 13.
	    Assert.assertEquals("data line has wrong number of tokens",
				ss.size(), 14);

	    // compare two lines field by field
	    // call one of the compare...Data utilities

	    compareLongDate(ss.get(0), os2.get(0), " wrong date");
	    compareFormatDate(ss.get(1), os2.get(1), " wrong formatted date");
	    for (int i = 2; i < 12; i ++)
		compareIntData(ss.get(i), os2.get(i), " wrong data");
	    // Only the last two fields may differ, by up to 0.001. All other fields must match
	    // exactly.
	    compareDoubleData(ss.get(12), os2.get(12),
			      " wrong receiver temperature", 0.001);
	    compareDoubleData(ss.get(13), os2.get(13),
			      " wrong antenna voltage", 0.001);
	}
    }
}

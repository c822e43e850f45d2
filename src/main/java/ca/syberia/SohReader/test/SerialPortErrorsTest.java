package ca.syberia.SohReader.test;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestSuite;

/** Run test on results returned from serial port errors data.
 *
 */

public class SerialPortErrorsTest extends DataBundleTest {

    public SerialPortErrorsTest(String name) {
	super(name);
    }

    public void setUp() {

	// delete old output file

	File file = new File("testOutput/REU101/REU101.spe");
	// The old output is deleted before super.setUp, so the existence check in the test can only
	// pass on a file written after this point.
	if ( file.exists() ) {
	    boolean status = file.delete();
	    // A failed delete is only printed and setup carries on.
	    if ( ! status )
		System.out.println("SerialPortErrorsTest failed to delete old file: "
				   + "testOutput/REU101/REU101.spe");
	}

	// set up input SOH file

	super.setUp("../SohReaderTest/input_soh_files/REU101.SOH",
	    "2002-08-08-00-00-00");
    }

    /**
     * Builds a suite from every public test method of this class.
     */
    public static Test Suite() {
	return new TestSuite(SerialPortErrorsTest.class);
    }

    /** test serial port errors file
     */

    public void testSerialPortErrors() {

	// check output directories exists

	File file = new File("testOutput");
	Assert.assertTrue("testSerialPortErrors", file.exists());
	file = new File("testOutput/REU101/REU101.spe");
	Assert.assertTrue("testSerialPortErrors", file.exists());

	// load data into array lists

	ArrayList newData = getDataLines("testOutput/REU101/REU101.spe", 2);
	ArrayList oldData
	    = getDataLines("../SohReaderTest/sohextract_results/REU101.spe", 2);

	// compare data

	compareData(newData, oldData);
    }

    /** compare the data in two array lists.
     * format this file has lines of format
     *  twoGpsDate  formattedDate  errors errors errors
     */

    protected void compareData(ArrayList newData, ArrayList oldData) {

	// checks length of lists

	Assert.assertEquals("data lists have different length",
			    newData.size(), oldData.size());

	Iterator iterNew = newData.iterator();
	Iterator iterOld = oldData.iterator();

	// The equal-size check above keeps iterOld.next() from running out. Two empty lists pass with
	// no lines compared.
	while (iterNew.hasNext()) {
	    String s = (String) iterNew.next();
	    String os = (String) iterOld.next();

	    Vector ss = parseList(s);
	    Vector os2 = parseList(os);

	    // check size of vector of tokens

	    Assert.assertEquals("data line has different number of tokens",
				ss.size(), os2.size());
	    Assert.assertEquals("data line has wrong number of tokens",
				ss.size(), 5);

	    // compare two lines field by field
	    // call one of the compare...Data utilities

	    compareLongDate(ss.get(0), os2.get(0), " wrong date");
	    compareFormatDate(ss.get(1), os2.get(1), " wrong formatted date");
	    // Indices 2 to 4 are the three error fields, compared as integers. The five-token check
	    // keeps get(4) in range.
	    for (int i = 2; i < 5; i ++)
		compareIntData(ss.get(i), os2.get(i), " wrong data");
	}
    }
}

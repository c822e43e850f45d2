package ca.syberia.SohReader.test;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import junit.framework.Assert;

/** Run test on results returned from serial port map data.
 *
 */

public class SerialPortMapTest extends DataBundleTest {

    public SerialPortMapTest(String name) {
	super(name);
    }

    public void setUp() {

	// delete old output file

	File file = new File("testOutput/REU101/REU101.spm");
	// The old output is deleted before super.setUp, so the existence check in the test can only
	// pass on a file written after this point.
	if ( file.exists() ) {
	    boolean status = file.delete();
	    // A failed delete is only printed and setup carries on.
	    if ( ! status )
		System.out.println("SerialPortMapTest failed to delete old file: "
				   + "testOutput/REU101/REU101.spm");
	}

	// set up input SOH file

	super.setUp("../SohReaderTest/input_soh_files/REU101.SOH",
	    "2002-08-08-00-00-00");
    }

    public void testSerialPortMap() {

	// check output directories exists

	File file = new File("testOutput");
	Assert.assertTrue("testSerialPortMap", file.exists());
	file = new File("testOutput/REU101/REU101.spm");
	Assert.assertTrue("testSerialPortMap", file.exists());

	// load data into array lists

	ArrayList newData = getDataLines("testOutput/REU101/REU101.spm", 2);
	ArrayList oldData
	    = getDataLines("../SohReaderTest/sohextract_results/REU101.spm", 2);

	// compare data

	compareData(newData, oldData);
    }

    /** compare the data in two array lists.
     * format this file has lines of format
     *  twoGpsDate  formattedDate  serialport serialport serialport serialport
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
	    Assert.assertEquals("data line has wrong number of tokens",
				ss.size(), 6);

	    // compare two lines field by field
	    // call one of the compare...Data utilities

	    compareLongDate(ss.get(0), os2.get(0), " wrong date");
	    compareFormatDate(ss.get(1), os2.get(1), " wrong formatted date");

	    // Indices 2 to 5 are the four serial port fields. Six tokens were required, so get(5) is
	    // in range.
	    for (int i = 2; i < 6; i ++)
		compareIntData(ss.get(i), os2.get(i), " wrong data");
	}
    }
}

package ca.syberia.SohReader.test;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import junit.framework.Test;
import junit.framework.TestSuite;

/**
 * <code>GpsLocationTest</code> test the creation of a gps location file.
 */

public class GpsLocationTest extends DataBundleTest {

//_______________________________________________________________GpsLocationTest

    public GpsLocationTest(String name) {
        super(name);
    }

//_______________________________________________________________________________setUp

    /** run the <code>SohReader</code> on the input file, deleting any old results */
    public void setUp()  {
        // Remove the old output so that the existence check in the test shows this run wrote the
        // file. A failed delete is only printed.
        final File f = new File("testOutput/RSTN09/RSTN09.loc");
        if (f.exists() && !f.delete()) { System.out.println("GpsLocationTest failed to delete old file: testOutput/RSTN09/RSTN09.loc");}

        // This uses the same input and start time as EpochTest; here the .loc output is checked.
        super.setUp("../SohReaderTest/input_soh_files/RSTN09.SOH", "2002-07-17-00-00-00");
    }

//_________________________________________________________________________________Suite

    /** Builds the test suite for this class. */
    public static Test Suite() {
        // JUnit 3 collects the public test methods of this class by reflection.
        return new TestSuite(GpsLocationTest.class);
    }

//___________________________________________________________________________testGpsLocation

    public void testGpsLocation() {
        File file;

        file = new File("testOutput");
        assertTrue("testGpsLocation", file.exists());

        file = new File("testOutput/RSTN09/RSTN09.loc");
        assertTrue("testGpsLocation", file.exists());

        //skip the 1st two lines
        ArrayList newData = getDataLines("testOutput/RSTN09/RSTN09.loc",2);

        //skip the 1st two lines
        ArrayList oldData = getDataLines("../SohReaderTest/sohextract_results/RSTN09.loc",2);

        compareData(newData,oldData);
    }

    /**
     * Compare the newly generated data with stored data.
     * Break up the data records and compare the pieces
     *
     * @param newData array of lines contained in the newly generated data
     * @param oldData array of lines contained in the previously generated data
     */
    protected void compareData(ArrayList newData, ArrayList oldData) {

        //should have the same number of data records.
        assertEquals("data lists have different length",newData.size(),oldData.size());
        // The equal-size assertion above keeps iterOld in step with iterNew.
        Iterator iterNew = newData.iterator();
        Iterator iterOld = oldData.iterator();
        while( iterNew.hasNext() ) {
            String dataLineNew = (String)iterNew.next();
            String dataLineOld = (String)iterOld.next();

            Vector parsedNew = parseList(dataLineNew);
            Vector parsedOld = parseList(dataLineOld);
            //should have the same number of parsed data elements
            assertEquals("data line has different number of tokens",parsedNew.size(),parsedOld.size());
            //check number of Tokens is 5
            assertEquals("data line has wrong number of tokens",parsedNew.size(),5);

            compareLongDate(  parsedNew.get(0), parsedOld.get(0), " wrong date");
            compareFormatDate(parsedNew.get(1), parsedOld.get(1), " wrong formatted date");


            // 0.00001 is close to float resolution. Near 45 the spacing between floats is about
            // 0.0000038, and from 128 up it is about 0.000015, so there a longitude must parse to
            // the identical float.
            compareFloatData(  parsedNew.get(2), parsedOld.get(2), " wrong latitude",.00001f);
            compareFloatData(  parsedNew.get(3), parsedOld.get(3), " wrong longitude",.00001f);
            // Elevation must be a whole number; a decimal value throws NumberFormatException.
            compareIntData(  parsedNew.get(4), parsedOld.get(4), " wrong elevation");

        }
    }
}

/*
 * Compares the .gtq output produced for the RORIONS1_2 input with a stored control file, line by
 * line. setUp clears the previous output and then passes the input path and a date string to the
 * inherited setUp. testGpsTimeQuality asserts that the output directory and file exist, loads both
 * files with getDataLines and hands the two lists to compareData. Each line must hold exactly ten
 * fields, and every field after the two dates has its own comparison call, so a failure message
 * names the field.
 */
package ca.syberia.SohReader.test;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestSuite;

public class GpsTimeQualityTest extends DataBundleTest {

   public GpsTimeQualityTest(String name) {
        super(name);
    }

    public void setUp() {
        // make sure any old output file is gone
        File f = new File("testOutput/RORIONS1_2/RORIONS1_2.gtq");
        // Removing the old file stops a result from an earlier run from satisfying the existence
        // assertion in the test; a failed delete only prints a message.
        if (f.exists()) {
            if (!f.delete()) {
                System.out.println("GpsTimeQualityTest failed to delete old file: testOutput/RORIONS1_2/RORIONS1_2.gtq");
            }
        }

        super.setUp("../SohReaderTest/input_soh_files/RORIONS1_2.SOH", "2002-09-10-17-00-00");
    }

    /**
     * Builds the JUnit test suite for this class
     */
    public static Test Suite() {
        return new TestSuite(GpsTimeQualityTest.class);
    }

    public void testGpsTimeQuality() {

        // make sure the output directory exists
        File file = new File("testOutput");
        Assert.assertTrue("testGpsTimeQuality",file.exists());

        // make sure output file exist
        file = new File("testOutput/RORIONS1_2/RORIONS1_2.gtq");
        Assert.assertTrue("testGpsTimeQuality",file.exists());

        // get the data from the output file
        ArrayList newData= getDataLines("testOutput/RORIONS1_2/RORIONS1_2.gtq",2);

        // get the old control data
        ArrayList oldData= getDataLines("../SohReaderTest/sohextract_results/RORIONS1_2.gtq",2);

        // compare old and new data
        compareData(newData,oldData);
    }

    protected void compareData(ArrayList newData, ArrayList oldData) {

        // Equal lengths are asserted first, so the old-data iterator cannot be exhausted before
        // the new-data one in the loop below.
        Assert.assertEquals("data lists have different length",newData.size(),oldData.size());

        Iterator iterNew=newData.iterator();
        Iterator iterOld=oldData.iterator();

        while ( iterNew.hasNext() ) {
            String newText = (String) iterNew.next();
            String oldText = (String) iterOld.next();
            Vector newToken=parseList(newText);
            Vector oldToken=parseList(oldText);

            Assert.assertEquals("data line has different number of tokens",newToken.size(),oldToken.size());
            // The count is checked against both the control line and the fixed value 10, so a
            // control file with a different layout also fails here instead of being compared field
            // by field.
            Assert.assertEquals("data line has wrong number of tokens",newToken.size(),10);

            compareLongDate(newToken.get(0), oldToken.get(0), " wrong date");
            compareFormatDate(newToken.get(1), oldToken.get(1), " wrong formatted date");

            compareIntData(newToken.get(2), oldToken.get(2), " wrong GPSOnTime");
            compareIntData(newToken.get(3), oldToken.get(3), " wrong GPSOffTime");
            compareIntData(newToken.get(4), oldToken.get(4), " wrong GPSTimeToLock");
            // Fields 5 to 7 are doubles given a 0.0001 tolerance argument, while the fields on
            // either side of them are compared as integers.
            compareDoubleData(newToken.get(5), oldToken.get(5), " wrong TimeDiffAtLock",0.0001);
            compareDoubleData(newToken.get(6), oldToken.get(6), " wrong VCXOError",0.0001);
            compareDoubleData(newToken.get(7), oldToken.get(7), " wrong TempCompOffset",0.0001);
            compareIntData(newToken.get(8), oldToken.get(8), " wrong GPSOffReason");
            compareIntData(newToken.get(9), oldToken.get(9), " wrong GPSFinalMode");
        }
    }

}

/*
 * Checks the .gsi output produced for the RSTN09 input against a stored control file of the same
 * name. setUp removes any previous output and then passes the input path and a date string to the
 * inherited setUp. The single test asserts that the output exists, reads both files through
 * getDataLines, and walks them line by line in compareData. Each line must split into exactly nine
 * fields, and each field is checked by type with the inherited comparison helpers.
 */
package ca.syberia.SohReader.test;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestSuite;

public class GpsSatInfoTest extends DataBundleTest {

    public GpsSatInfoTest(String name) {
        super(name);
    }

    public void setUp() {
        // make sure any old output file is gone
        File f = new File("testOutput/RSTN09/RSTN09.gsi");
        // Deleting first means the existence check in testGpsSatInfo can only pass on a file
        // written after this point; if the delete fails, a message is printed and setup carries
        // on.
        if (f.exists()) {
            if (!f.delete()) {
                System.out.println("GpsSatInfoTest failed to delete old file: testOutput/RSTN09/RSTN09.gsi");
            }
        }

        super.setUp("../SohReaderTest/input_soh_files/RSTN09.SOH", "2002-07-17-00-00-00");
    }

    /**
     * Builds the JUnit test suite for this class
     */
    public static Test Suite() {
        return new TestSuite(GpsSatInfoTest.class);
    }

    public void testGpsSatInfo() {

        // make sure the output directory exists
        File file = new File("testOutput");
        Assert.assertTrue("testGpsSatelliteInfo",file.exists());

        // make sure output file exist
        file = new File("testOutput/RSTN09/RSTN09.gsi");
        Assert.assertTrue("testGpsSatelliteInfo",file.exists());

        // get the data from the output file
        ArrayList newData= getDataLines("testOutput/RSTN09/RSTN09.gsi",2);

        // get the old control data
        ArrayList oldData= getDataLines("../SohReaderTest/sohextract_results/RSTN09.gsi",2);

        // compare old and new data
        compareData(newData,oldData);
    }

    protected void compareData(ArrayList newData, ArrayList oldData) {

        // Sizes are checked before iterating, so iterOld.next() below never runs out while iterNew
        // still has lines.
        Assert.assertEquals("data lists have different length",newData.size(),oldData.size());

        Iterator iterNew=newData.iterator();
        Iterator iterOld=oldData.iterator();

        while ( iterNew.hasNext() ) {
            String newText = (String) iterNew.next();
            String oldText = (String) iterOld.next();
            Vector newToken=parseList(newText);
            Vector oldToken=parseList(oldText);

            Assert.assertEquals("data line has different number of tokens",newToken.size(),oldToken.size());
            Assert.assertEquals("data line has wrong number of tokens",newToken.size(),9);

            compareLongDate(newToken.get(0), oldToken.get(0), " wrong date");
            compareFormatDate(newToken.get(1), oldToken.get(1), " wrong formatted date");

            // Fields 2 to 5 are compared as integers, while fields 6 and 7 go to compareDoubleData
            // with a tolerance argument of 0.0001 instead of an exact match.
            for ( int i=2; i< 6; i++) {
                compareIntData(newToken.get(i), oldToken.get(i), " wrong data");
            }
            for ( int i=6; i< 8; i++) {
                compareDoubleData(newToken.get(i), oldToken.get(i), " wrong elevation or azimuth", 0.0001);
            }

            compareIntData(newToken.get(8), oldToken.get(8), " wrong signal level");

        }
    }

}

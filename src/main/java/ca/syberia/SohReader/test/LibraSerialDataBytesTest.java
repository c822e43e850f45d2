package ca.syberia.SohReader.test;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestSuite;

public class LibraSerialDataBytesTest extends DataBundleTest {

   public LibraSerialDataBytesTest(String name) {
        super(name);
    }

    /**
     * Deletes the old .sdb output before super.setUp so the existence check below proves this run
     * wrote it. A failed delete is only printed.
     */
    public void setUp() {
        // make sure any old output file is gone
        File f = new File("testOutput/RSTN01/RSTN01.sdb");
        if (f.exists()) {
            if (!f.delete()) {
                System.out.println("LibraSerialDataBytesTest failed to delete old file: testOutput/RSTN01/RSTN01.sdb");
            }
        }

        super.setUp("../SohReaderTest/input_soh_files/RSTN01.SOH", "2002-09-11-17-00-00");
    }

    /**
     * Builds the JUnit test suite for this class
     */
    public static Test Suite() {
        return new TestSuite(LibraSerialDataBytesTest.class);
    }

    /**
     * Named unlike the testLibraSerialDataBytes methods of the other tests. Only the "test" prefix matters
     * for TestSuite to pick it up.
     */
    public void testLibraSerialDataBytes() {

        // make sure the output directory exists
        File file = new File("testOutput");
        Assert.assertTrue("testLibraSerialDataBytes",file.exists());

        // make sure output file exist
        file = new File("testOutput/RSTN01/RSTN01.sdb");
        Assert.assertTrue("testLibraSerialDataBytes",file.exists());

        // get the data from the output file
        ArrayList newData= getDataLines("testOutput/RSTN01/RSTN01.sdb",2);

        // get the old control data
        ArrayList oldData= getDataLines("../SohReaderTest/sohextract_results/RSTN01.sdb",2);

        // compare old and new data
        compareData(newData,oldData);
    }

    protected void compareData(ArrayList newData, ArrayList oldData) {

        // Must hold before the loop, which never checks iterOld.hasNext.
        Assert.assertEquals("data lists have different length",newData.size(),oldData.size());


        Iterator iterNew=newData.iterator();
        Iterator iterOld=oldData.iterator();

        while ( iterNew.hasNext() ) {
            String newText = (String) iterNew.next();
            String oldText = (String) iterOld.next();
            Vector newToken=parseList(newText);
            Vector oldToken=parseList(oldText);

            Assert.assertEquals("data line has different number of tokens",newToken.size(),oldToken.size());
            // Five tokens: two dates and three integer counters, so get(4) is always in range.
            Assert.assertEquals("data line has wrong number of tokens",newToken.size(),5);

            compareLongDate(newToken.get(0), oldToken.get(0), " wrong date");
            compareFormatDate(newToken.get(1), oldToken.get(1), " wrong formatted date");

            // Port number and byte counts are integers and must match exactly.
            compareIntData(newToken.get(2), oldToken.get(2), " wrong PortNumber");
            compareIntData(newToken.get(3), oldToken.get(3), " wrong BytesRead");
            compareIntData(newToken.get(4), oldToken.get(4), " wrong BytesWritten");
        }
    }

}

package ca.syberia.SohReader.test;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestSuite;

public class LibraGPSTest extends DataBundleTest {

   public LibraGPSTest(String name) {
        super(name);
    }

    /**
     * Shares RSTN09.SOH with other tests but deletes only its own .lgq output, so the existence
     * check shows this file was written in this run.
     */
    public void setUp() {
        // make sure any old output file is gone
        File f = new File("testOutput/RSTN09/RSTN09.lgq");
        if (f.exists()) {
            if (!f.delete()) {
                System.out.println("LibraGPSTest failed to delete old file: testOutput/RSTN09/RSTN09.lgq");
            }
        }

        super.setUp("../SohReaderTest/input_soh_files/RSTN09.SOH", "2002-07-17-00-00-00");
    }

    /**
     * Builds the JUnit test suite for this class
     */
    public static Test Suite() {
        return new TestSuite(LibraGPSTest.class);
    }

    public void testLibraGPS() {

        // make sure the output directory exists
        File file = new File("testOutput");
        Assert.assertTrue("testLibraGPS",file.exists());

        // make sure output file exist
        file = new File("testOutput/RSTN09/RSTN09.lgq");
        Assert.assertTrue("testLibraGPS",file.exists());

        // get the data from the output file
        ArrayList newData= getDataLines("testOutput/RSTN09/RSTN09.lgq",2);

        // get the old control data
        ArrayList oldData= getDataLines("../SohReaderTest/sohextract_results/RSTN09.lgq",2);

        // compare old and new data
        compareData(newData,oldData);
    }

    protected void compareData(ArrayList newData, ArrayList oldData) {

        // Checked before the loop, which advances iterOld without testing hasNext.
        Assert.assertEquals("data lists have different length",newData.size(),oldData.size());

        Iterator iterNew=newData.iterator();
        Iterator iterOld=oldData.iterator();

        while ( iterNew.hasNext() ) {
            String newText = (String) iterNew.next();
            String oldText = (String) iterOld.next();
            Vector newToken=parseList(newText);
            Vector oldToken=parseList(oldText);

            Assert.assertEquals("data line has different number of tokens",newToken.size(),oldToken.size());
            // Exactly 6 tokens per line, so the indices used below are always in range.
            Assert.assertEquals("data line has wrong number of tokens",newToken.size(),6);

            compareLongDate(newToken.get(0), oldToken.get(0), " wrong date");
            compareFormatDate(newToken.get(1), oldToken.get(1), " wrong formatted date");

            // Indices 2 and 3 are integers compared exactly.
            for ( int i=2; i< 4; i++) {
                compareIntData(newToken.get(i), oldToken.get(i), " wrong data");
            }
            // Indices 4 and 5 are compared as floats with a 1e-7 tolerance.
            for ( int i=4; i< 6; i++) {
                compareFloatData(newToken.get(i), oldToken.get(i), " wrong data", 1e-7f);
            }

        }
    }
}

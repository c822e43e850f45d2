package ca.syberia.SohReader.test;

import java.io.File;
import java.util.ArrayList;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestSuite;

public class InstrumentSohTest extends DataBundleTest {

   public InstrumentSohTest(String name) {
        super(name);
    }

    /**
     * Clears the old .hrd output before super.setUp, so the existence assertion reflects this run
     * only. A failed delete is just printed.
     */
    public void setUp() {
        // make sure any old output file is gone
        File f = new File("testOutput/RSTN02/RSTN02.hrd");
        if (f.exists()) {
            if (!f.delete()) {
                System.out.println("InstrumentSohTest failed to delete old file: testOutput/RSTN02/RSTN02.hrd");
            }
        }

        super.setUp("../SohReaderTest/input_soh_files/RSTN02.SOH", "2002-06-25-00-00-00");
    }

    /**
     * Builds the JUnit test suite for this class
     */
    public static Test Suite() {
        return new TestSuite(InstrumentSohTest.class);
    }

    public void testInstrumentSoh() {

        // make sure the output directory exists
        File file = new File("testOutput");
        Assert.assertTrue("testInstrumentSoh",file.exists());

        // make sure output file exist
        file = new File("testOutput/RSTN02/RSTN02.hrd");
        Assert.assertTrue("testInstrumentSoh",file.exists());

        // get the data from the output file
        ArrayList newData= getDataLines("testOutput/RSTN02/RSTN02.hrd",2);

        // get the old control data
        ArrayList oldData= getDataLines("../SohReaderTest/sohextract_results/RSTN02.hrd",2);

        // compare old and new data
        compareData(newData,oldData);
    }

    /**
     * All line and value checks for .hrd files are delegated to the inherited compare3FloatsData.
     */
    protected void compareData(ArrayList newData, ArrayList oldData) {

       compare3FloatsData(newData,oldData);
    }
}

/*
 * Compares the .lis output produced for the RSTN09 input with a stored control file. setUp removes
 * the previous output and calls the inherited setUp with the input path and a date string.
 * testLibraInstrSoh asserts that the output exists, loads both files via getDataLines and passes
 * them to compareData. Every line must have seven fields: two dates followed by five float
 * readings, each checked with compareFloatData and a tolerance argument of 0.001.
 */
package ca.syberia.SohReader.test;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestSuite;

public class LibraInstrSohTest extends DataBundleTest {

    public LibraInstrSohTest(String name) {
        super(name);
    }

    public void setUp() {
        // make sure any old output file is gone
        File f = new File("testOutput/RSTN09/RSTN09.lis");
        // The old file is removed so that the existence assertion in the test only passes on
        // output written during this setup; a failed delete just prints a message.
        if (f.exists()) {
            if (!f.delete()) {
                System.out.println("LibraInstrSohTest failed to delete old file: testOutput/RSTN09/RSTN09.lis");
            }
        }

        super.setUp("../SohReaderTest/input_soh_files/RSTN09.SOH", "2002-07-17-00-00-00");
    }

    /**
     * Builds the JUnit test suite for this class
     */
    public static Test Suite() {
        return new TestSuite(LibraInstrSohTest.class);
    }

    public void testLibraInstrSoh() {

        // make sure the output directory exists
        File file = new File("testOutput");
        Assert.assertTrue("testLibraInstrSoh",file.exists());

        // make sure output file exist
        file = new File("testOutput/RSTN09/RSTN09.lis");
        Assert.assertTrue("testLibraInstrSoh",file.exists());

        // get the data from the output file
        ArrayList newData= getDataLines("testOutput/RSTN09/RSTN09.lis",2);

        // get the old control data
        ArrayList oldData= getDataLines("../SohReaderTest/sohextract_results/RSTN09.lis",2);

        // compare old and new data
        compareData(newData,oldData);
    }

    protected void compareData(ArrayList newData, ArrayList oldData) {

        // Lengths must match before the loop, because iterOld.next() is called once for every new
        // line without its own hasNext check.
        Assert.assertEquals("data lists have different length",newData.size(),oldData.size());

        Iterator iterNew=newData.iterator();
        Iterator iterOld=oldData.iterator();

        while ( iterNew.hasNext() ) {
            String newText = (String) iterNew.next();
            String oldText = (String) iterOld.next();
            Vector newToken=parseList(newText);
            Vector oldToken=parseList(oldText);

            Assert.assertEquals("data line has different number of tokens",newToken.size(),oldToken.size());
            // Matching only the control count would accept a layout shared by both files; the
            // fixed count of 7 also pins the expected format.
            Assert.assertEquals("data line has wrong number of tokens",newToken.size(),7);

            compareLongDate(newToken.get(0), oldToken.get(0), " wrong date");
            compareFormatDate(newToken.get(1), oldToken.get(1), " wrong formatted date");

            // using 0.001 difference here for comparison
            compareFloatData(newToken.get(2), oldToken.get(2), " wrong freq. error",0.001f);
            compareFloatData(newToken.get(3), oldToken.get(3), " wrong SSPB temp.",0.001f);
            compareFloatData(newToken.get(4), oldToken.get(4), " wrong controller temp.",0.001f);
            compareFloatData(newToken.get(5), oldToken.get(5), " wrong modem temp.",0.001f);
            compareFloatData(newToken.get(6), oldToken.get(6), " wrong battery voltage",0.001f);
        }
    }
}

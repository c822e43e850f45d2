/*
 * Compares the .los output produced for the RSTN09 input with a stored control file. setUp clears
 * any earlier output and calls the inherited setUp with the input path and a date string.
 * testLibraOperationState asserts that the output exists, reads both files with getDataLines and
 * compares them in compareData. Each line must have three fields: two dates and a state value
 * compared as a string.
 */
package ca.syberia.SohReader.test;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestSuite;

public class LibraOperationStateTest extends DataBundleTest {

    public LibraOperationStateTest(String name) {
        super(name);
    }

    public void setUp() {
        // make sure any old output file is gone
        File f = new File("testOutput/RSTN09/RSTN09.los");
        // Deleting beforehand keeps a leftover file from satisfying the existence assertion in the
        // test; if deletion fails, setup only prints a message.
        if (f.exists()) {
            if (!f.delete()) {
                System.out.println("LibraOperationStateTest failed to delete old file: testOutput/RSTN09/RSTN09.los");
            }
        }

        super.setUp("../SohReaderTest/input_soh_files/RSTN09.SOH", "2002-07-17-00-00-00");
    }

    /**
     * Builds the JUnit test suite for this class
     */
    public static Test Suite() {
        return new TestSuite(LibraOperationStateTest.class);
    }

    public void testLibraOperationState() {

        // make sure the output directory exists
        File file = new File("testOutput");
        Assert.assertTrue("testLibraOperation",file.exists());

        // make sure output file exist
        file = new File("testOutput/RSTN09/RSTN09.los");
        Assert.assertTrue("testLibraOperation",file.exists());

        // get the data from the output file
        ArrayList newData= getDataLines("testOutput/RSTN09/RSTN09.los",2);

        // get the old control data
        ArrayList oldData= getDataLines("../SohReaderTest/sohextract_results/RSTN09.los",2);

        // compare old and new data
        compareData(newData,oldData);
    }

    protected void compareData(ArrayList newData, ArrayList oldData) {

        // Asserting equal sizes first guarantees that every iterNew.next() in the loop has a
        // matching iterOld.next().
        Assert.assertEquals("data lists have different length",newData.size(),oldData.size());

        Iterator iterNew=newData.iterator();
        Iterator iterOld=oldData.iterator();

        while ( iterNew.hasNext() ) {
            String newText = (String) iterNew.next();
            String oldText = (String) iterOld.next();
            Vector newToken=parseList(newText);
            Vector oldToken=parseList(oldText);

            Assert.assertEquals("data line has different number of tokens",newToken.size(),oldToken.size());
            // Three fields is the full layout, with dates at 0 and 1 and the state at 2, so an
            // extra field in either file fails here.
            Assert.assertEquals("data line has wrong number of tokens",newToken.size(),3);

            compareLongDate(newToken.get(0), oldToken.get(0), " wrong date");
            compareFormatDate(newToken.get(1), oldToken.get(1), " wrong formatted date");

            compareStringData(newToken.get(2), oldToken.get(2), " wrong State");
        }
    }

}

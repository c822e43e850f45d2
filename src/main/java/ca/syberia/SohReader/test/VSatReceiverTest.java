package ca.syberia.SohReader.test;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import junit.framework.Test;
import junit.framework.TestSuite;

/**
 * VSatReceiverTest is a class for testing VSAT receiver SOH
 * reports handling.  It compares the generated RSTN09.rxb output
 * with the reference file in ../SohReaderTest/sohextract_results.
 */
public class VSatReceiverTest extends DataBundleTest {

    /**
     * Constructor for VSatReceiverTest.
     * @param name
     */
    public VSatReceiverTest(String name) {
        super(name);
    }

    /**
     * Method setUp deletes the old output file and processes
     * the RSTN09 input SOH file.
     *
     * @see junit.framework.TestCase#setUp()
     */
    public void setUp() {
        //delete old file if it exists
        File file = new File("testOutput/RSTN09/RSTN09.rxb");
        // The old file is removed so the existence check proves this run wrote it. If the delete
        // fails, only a message is printed.
        if (file.exists()){
            boolean deleteSuccess = file.delete();
            if (!deleteSuccess){
                System.out.println("VSatReceiverTest failed to delete old file: testOutput/RSTN09/RSTN09.rxb");
            }
        }

        // This is the same input as TimeServerPllTest, but each test removes only its own output
        // file. Paths are relative to a working directory beside SohReaderTest.
        super.setUp("../SohReaderTest/input_soh_files/RSTN09.SOH", "2002-07-17-00-00-00");
    }

    /**
     * Method Suite returns a Suite of the methods to be tested
     * in this class.  The current suite includes testVSatReceiver().
     *
     * @return Test
     */
    public static Test Suite() {
        return new TestSuite(VSatReceiverTest.class);
    }

    /**
     * Method testVSatReceiver tests the creation of the RSTN09.rxb file
     * and compares its data with the reference RSTN09.rxb file.
     *
     */
    public void testVSatReceiver(){

        File file = new File("testOutput");
        // The same message is shared with the next assert, so the stack trace tells which path was
        // missing.
        assertTrue("testVSatReceiver", file.exists());

        file = new File("testOutput/RSTN09/RSTN09.rxb");
        assertTrue("testVSatReceiver", file.exists());

        ArrayList newData =getDataLines("testOutput/RSTN09/RSTN09.rxb", 2);
        ArrayList oldData =getDataLines("../SohReaderTest/sohextract_results/RSTN09.rxb", 2);

        compareData(newData, oldData);
    }

    protected void compareData(ArrayList newData, ArrayList oldData) {

        // Sizes are compared first, because the loop advances iterOld without checking hasNext.
        assertEquals("data lists have different length", newData.size(), oldData.size());

        Iterator iterNew = newData.iterator();
        Iterator iterOld = oldData.iterator();
        while (iterNew.hasNext()){
            String newText = (String)iterNew.next();
            String oldText = (String)iterOld.next();

            Vector newToken = parseList(newText);
            Vector oldToken = parseList(oldText);

            assertEquals("data line has different number of tokens", newToken.size(), oldToken.size());
            // A line holds 4 tokens: 0 long date, 1 formatted date, 2 transmitter IP, 3 receiver
            // frequency with a tolerance of 0.001.
            assertEquals("data line has wrong number of tokens", newToken.size(), 4);

            // check long date
            compareLongDate(newToken.get(0), oldToken.get(0), " wrong date");

            // compare formatted date
            compareFormatDate(newToken.get(1), oldToken.get(1), " wrong formatted date");

            // compare xmitter IP
            compareStringData(newToken.get(2), oldToken.get(2), " wrong transmitter IP");

            // compare receiver frequency
             compareDoubleData(newToken.get(3), oldToken.get(3),  " wrong receiver freq.", 0.001);
        }
    }
}

package ca.syberia.SohReader.test;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import junit.framework.Test;
import junit.framework.TestSuite;

/**
 * TransmitterSlotTest is a class for testing transmitter slot SOH
 * reports handling.  It extends the DataBundleTest class and
 * compares the generated RCy531.tse output with the reference
 * file in ../SohReaderTest/sohextract_results.
 */
public class TransmitterSlotTest extends DataBundleTest {

    /**
     * Constructor for TransmitterSlotTest.
     * @param name
     */
    public TransmitterSlotTest(String name) {
        super(name);
    }

    /**
     * Method setUp deletes the old output file and processes
     * the RCy531 input SOH file.
     *
     * @see junit.framework.TestCase#setUp()
     */
    public void setUp() {
        //delete old file if it exists
        File file = new File("testOutput/RCy531/RCy531.tse");
        // Removing the old file lets the existence check in testTransmitterSlot show that this run
        // wrote it. A failed delete is only printed, so a stale file could still pass.
        if (file.exists()){
            boolean deleteSuccess = file.delete();
            if (!deleteSuccess){
                System.out.println("TransmitterSlotTest failed to delete old file: testOutput/RCy531/RCy531.tse");
            }
        }

        // This runs before every test method. The relative input and reference paths need a
        // working directory beside SohReaderTest.
        super.setUp("../SohReaderTest/input_soh_files/RCy531.SOH", "2002-07-15-00-00-00");
    }

    /**
     * Method Suite returns a Suite of the methods to be tested
     * in this class.  The current suite includes testTransmitterSlot().
     *
     * @return Test
     */
    public static Test Suite() {
        return new TestSuite(TransmitterSlotTest.class);
    }

    /**
     * Method testTransmitterSlot tests the creation of the RCy531.tse file
     * and compares its data with the reference RCy531.tse file.
     *
     */
    public void testTransmitterSlot(){

        File file = new File("testOutput");
        // Both asserts use the same message, so the stack trace tells the missing directory from
        // the missing file.
        assertTrue("testTransmitterSlot", file.exists());

        file = new File("testOutput/RCy531/RCy531.tse");
        assertTrue("testTransmitterSlot", file.exists());

        ArrayList newData =getDataLines("testOutput/RCy531/RCy531.tse", 2);
        ArrayList oldData =getDataLines("../SohReaderTest/sohextract_results/RCy531.tse", 2);

        compareData(newData, oldData);
    }

    protected void compareData(ArrayList newData, ArrayList oldData) {

        // Checking sizes first is what keeps iterOld.next() in range, since only iterNew is tested
        // with hasNext.
        assertEquals("data lists have different length", newData.size(), oldData.size());

        Iterator iterNew = newData.iterator();
        Iterator iterOld = oldData.iterator();
        while (iterNew.hasNext()){
            String newText = (String)iterNew.next();
            String oldText = (String)iterOld.next();

            Vector newToken = parseList(newText);
            Vector oldToken = parseList(oldText);

            assertEquals("data line has different number of tokens", newToken.size(), oldToken.size());
            // A line holds 5 tokens: 0 long date, 1 formatted date, 2 transmitter IP, 3 bad
            // packets, 4 good packets. Each index below assumes this order.
            assertEquals("data line has wrong number of tokens", newToken.size(), 5);

            // check long date
            compareLongDate(newToken.get(0), oldToken.get(0), " wrong date");

            // compare formatted date
            compareFormatDate(newToken.get(1), oldToken.get(1), " wrong formatted date");

            // compare xmitter IP
            compareStringData(newToken.get(2), oldToken.get(2), " wrong transmitter IP");

            // compare bad and good packets
            compareIntData(newToken.get(3), oldToken.get(3),  " wrong no. of bad pks.");
            compareIntData(newToken.get(4), oldToken.get(4),  " wrong no. of good pks.");
        }
    }
}

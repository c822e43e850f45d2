package ca.syberia.SohReader.test;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import junit.framework.Test;
import junit.framework.TestSuite;

/**
 * Test for vsatxb report extraction  
 */
public class VSatTransmitterTest extends DataBundleTest {

    /**
     * Constructor for VSatTransmitterTest.
     * @param name
     */
    public VSatTransmitterTest(String name) {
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
        File file = new File("testOutput/RCy531/RCy531.txb");
        // Removing the old file lets the existence check show that this run produced it. A failed
        // delete is only printed.
        if (file.exists()){
            boolean deleteSuccess = file.delete();
            if (!deleteSuccess){
                System.out.println("VSatTransmitterTest failed to delete old file: testOutput/RCy531/RCy531.txb");
            }
        }

        // This is the same input as TransmitterSlotTest, which deletes its own .tse output and
        // leaves this .txb file alone. Paths are relative to a working directory beside
        // SohReaderTest.
        super.setUp("../SohReaderTest/input_soh_files/RCy531.SOH", "2002-07-15-00-00-00");
    }

    /**
     * Method Suite returns a Suite of the methods to be tested
     * in this class.  The current suite includes testVSatTransmitter().
     *
     * @return Test
     */
    public static Test Suite() {
        return new TestSuite(VSatTransmitterTest.class);
    }

    /**
     * Method testVSatTransmitter tests the creation of the RCy531.txb file
     * and compares its data with the reference RCy531.txb file.
     *
     */
    public void testVSatTransmitter(){

        File file = new File("testOutput");
        assertTrue("testVSatTransmitter", file.exists());

        file = new File("testOutput/RCy531/RCy531.txb");
        assertTrue("testVSatTransmitter", file.exists());

        ArrayList newData =getDataLines("testOutput/RCy531/RCy531.txb", 2);
        ArrayList oldData =getDataLines("../SohReaderTest/sohextract_results/RCy531.txb", 2);

        compareData(newData, oldData);
    }

    protected void compareData(ArrayList newData, ArrayList oldData) {

        // Equal sizes keep iterOld.next() in range, since only iterNew is checked with hasNext.
        assertEquals("data lists have different length", newData.size(), oldData.size());

        Iterator iterNew = newData.iterator();
        Iterator iterOld = oldData.iterator();
        while (iterNew.hasNext()){
            String newText = (String)iterNew.next();
            String oldText = (String)iterOld.next();

            Vector newToken = parseList(newText);
            Vector oldToken = parseList(oldText);

            assertEquals("data line has different number of tokens", newToken.size(), oldToken.size());
            // A line holds 5 tokens: 0 long date, 1 formatted date, 2 transmitter IP, 3
            // transmitter frequency, 4 transmitter level.
            assertEquals("data line has wrong number of tokens", newToken.size(), 5);

            // check long date
            compareLongDate(newToken.get(0), oldToken.get(0), " wrong date");

            // compare formatted date
            compareFormatDate(newToken.get(1), oldToken.get(1), " wrong formatted date");

            // compare xmitter IP
            compareStringData(newToken.get(2), oldToken.get(2), " wrong transmitter IP");

            // compare xmitter freq and xmitter level
            compareFloatData(newToken.get(3), oldToken.get(3), " wrong transmitter freq.", 0.001F);
            // Frequency and level are compared as float with 0.001F, unlike the double comparisons
            // in the other report tests.
            compareFloatData(newToken.get(4), oldToken.get(4), " wrong transmitter level", 0.001F);
        }
    }
}

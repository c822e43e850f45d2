package ca.syberia.SohReader.test;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import junit.framework.Test;
import junit.framework.TestSuite;

/**
 * TridentPllStatusTest is a class for testing Trident PLL status SOH
 * reports handling.  It extends the DataBundleTest class and
 * compares the generated RTRIXX.tpl output with the reference
 * file in ../SohReaderTest/sohextract_results.
 */
public class TridentPllStatusTest extends DataBundleTest {

    /**
     * Constructor for TridentPllStatusTest.
     * @param name
     */
    public TridentPllStatusTest(String name) {
        super(name);
    }

    /**
     * Method setUp deletes the old output file and processes
     * the RTRIXX input SOH file.
     *
     * @see junit.framework.TestCase#setUp()
     */
    public void setUp() {
        //delete old file if it exists
        File file = new File("testOutput/RTRIXX/RTRIXX.tpl");
        // Removing the old file lets the existence check in testTridentPllStatus show that this run
        // produced it. A failed delete is only printed, so stale output could still be compared.
        if (file.exists()){
            boolean deleteSuccess = file.delete();
            if (!deleteSuccess){
                System.out.println("TridentPllStatusTest failed to delete old file: testOutput/RTRIXX/RTRIXX.tpl");
            }
        }

        // JUnit calls this before each test method. The relative paths require a working directory
        // beside SohReaderTest.
        super.setUp("../SohReaderTest/input_soh_files/RTRIXX.SOH", "2002-07-10-00-00-01");
    }

    /**
     * Method Suite returns a Suite of the methods to be tested
     * in this class.  The current suite includes testTridentPllStatus().
     *
     * @return Test
     */
    public static Test Suite() {
        return new TestSuite(TridentPllStatusTest.class);
    }

    /**
     * Method testTridentPllStatus tests the creation of the RTRIXX.tpl file
     * and compares its data with the reference RTRIXX.tpl file.
     *
     */
    public void testTridentPllStatus(){

        File file = new File("testOutput");
        assertTrue("testTridentPllStatus", file.exists());

        file = new File("testOutput/RTRIXX/RTRIXX.tpl");
        assertTrue("testTridentPllStatus", file.exists());

        ArrayList newData =getDataLines("testOutput/RTRIXX/RTRIXX.tpl", 2);
        ArrayList oldData =getDataLines("../SohReaderTest/sohextract_results/RTRIXX.tpl", 2);

        compareData(newData, oldData);
    }

    protected void compareData(ArrayList newData, ArrayList oldData) {

        // Equal sizes must hold before the loop, because iterOld is advanced without its own
        // hasNext check.
        assertEquals("data lists have different length", newData.size(), oldData.size());

        Iterator iterNew = newData.iterator();
        Iterator iterOld = oldData.iterator();
        while (iterNew.hasNext()){
            String newText = (String)iterNew.next();
            String oldText = (String)iterOld.next();

            Vector newToken = parseList(newText);
            Vector oldToken = parseList(oldText);

            assertEquals("data line has different number of tokens", newToken.size(), oldToken.size());
            // A line holds 6 tokens: 0 long date, 1 formatted date, 2 current state, 3 DAC counts,
            // 4 time error, 5 instrument temperature.
            assertEquals("data line has wrong number of tokens", newToken.size(), 6);

            // check long date
            compareLongDate(newToken.get(0), oldToken.get(0), " wrong date");

            // compare formatted date
            compareFormatDate(newToken.get(1), oldToken.get(1), " wrong formatted date");

            // compare current state and DAC counts
            for (int i = 2; i < 4; i++){
                // Covers only tokens 2 and 3, both compared as integers.
                compareIntData(newToken.get(i), oldToken.get(i),  " wrong current state or DAC counts");
            }

            // compare time error and instrument temperature values
            for (int j = 4; j < 6; j++){
                // Covers tokens 4 and 5 with a tolerance of 0.001. The upper bound 6 must match
                // the token count asserted above.
                compareDoubleData(newToken.get(j), oldToken.get(j),  " wrong time error or instrument temp.", 0.001);
            }
        }
    }
}

package ca.syberia.SohReader.test;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import junit.framework.Test;
import junit.framework.TestSuite;

/**
 * TimeServerPllTest is a class for testing time server PLL SOH
 * reports handling.  It extends the DataBundleTest class and
 * compares the generated RSTN09.tst output with the reference
 * file in ../SohReaderTest/sohextract_results.
 */
public class TimeServerPllTest extends DataBundleTest {

    /**
     * Constructor for TimeServerPllTest.
     * @param name
     */
    public TimeServerPllTest(String name) {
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
        File file = new File("testOutput/RSTN09/RSTN09.tst");
        // Deleting the previous output lets the existence check in testTimeServerPll show that this
        // run wrote the file. A failed delete is only printed, so a stale file from an earlier run
        // could still be compared.
        if (file.exists()){
            boolean deleteSuccess = file.delete();
            if (!deleteSuccess){
                System.out.println("TimeServerPllTest failed to delete old file: testOutput/RSTN09/RSTN09.tst");
            }
        }

        // JUnit calls setUp before every test method, so the input is processed again for each
        // one. All paths are relative to the working directory, which must sit beside
        // SohReaderTest.
        super.setUp("../SohReaderTest/input_soh_files/RSTN09.SOH", "2002-07-17-00-00-00");
    }

    /**
     * Method Suite returns a Suite of the methods to be tested
     * in this class.  The current suite includes testTimeServerPll().
     *
     * @return Test
     */
    public static Test Suite() {
        return new TestSuite(TimeServerPllTest.class);
    }

    /**
     * Method testTimeServerPll tests the creation of the RSTN09.tst file
     * and compares its data with the reference RSTN09.tst file.
     *
     */
    public void testTimeServerPll(){

        File file = new File("testOutput");
        // Both asserts share one message, so only the stack trace shows whether the directory or
        // the file was missing.
        assertTrue("testTimeServerPll", file.exists());

        file = new File("testOutput/RSTN09/RSTN09.tst");
        assertTrue("testTimeServerPll", file.exists());

        ArrayList newData =getDataLines("testOutput/RSTN09/RSTN09.tst", 2);
        ArrayList oldData =getDataLines("../SohReaderTest/sohextract_results/RSTN09.tst", 2);

        compareData(newData, oldData);
    }

    protected void compareData(ArrayList newData, ArrayList oldData) {

        // Sizes are checked first because the loop tests only iterNew with hasNext. Equal sizes
        // guarantee that iterOld.next() never runs past the end.
        assertEquals("data lists have different length", newData.size(), oldData.size());

        Iterator iterNew = newData.iterator();
        Iterator iterOld = oldData.iterator();
        while (iterNew.hasNext()){
            String newText = (String)iterNew.next();
            String oldText = (String)iterOld.next();

            Vector newToken = parseList(newText);
            Vector oldToken = parseList(oldText);

            assertEquals("data line has different number of tokens", newToken.size(), oldToken.size());
            // Each line must hold exactly 8 tokens: 0 long date, 1 formatted date, 2 fast count,
            // 3-4 status and accuracy, 5-6 time and frequency error, 7 GPS lock losses. The loop
            // bounds below depend on this layout.
            assertEquals("data line has wrong number of tokens", newToken.size(), 8);

            // check long date
            compareLongDate(newToken.get(0), oldToken.get(0), " wrong date");

            // compare formatted date
            compareFormatDate(newToken.get(1), oldToken.get(1), " wrong formatted date");

            // compare fast count
            compareDoubleData(newToken.get(2), oldToken.get(2), " wrong fast count(ns)", 0.001);

            // compare status, accuracy etc
            for (int i = 3; i < 5; i++){
                compareIntData(newToken.get(i), oldToken.get(i),  " wrong status or time accuracy");
            }

            // compare time error and freq-error values
            for (int j = 5; j < 7; j++){
                compareDoubleData(newToken.get(j), oldToken.get(j),  " wrong time or freq. error", 0.001);
            }

            // compare loss of gps locks
            compareIntData(newToken.get(7), oldToken.get(7),  " wrong time GPS lock loss");
        }
    }
}

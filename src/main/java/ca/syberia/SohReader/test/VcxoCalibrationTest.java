package ca.syberia.SohReader.test;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import junit.framework.Test;
import junit.framework.TestSuite;

/**
 * Test for vcxo reports extraction  
 */
public class VcxoCalibrationTest extends DataBundleTest {

    /**
     * Constructor for VcxoCalibrationTest.
     * @param name
     */
    public VcxoCalibrationTest(String name) {
        super(name);
    }

    /**
     * Method setUp deletes the old output file and processes
     * the RSTN02 input SOH file.
     *
     * @see junit.framework.TestCase#setUp()
     */
    public void setUp() {
        //delete old file if it exists
        File file = new File("testOutput/RSTN02/RSTN02.vcx");
        // Removing the old file lets the existence check in testVcxoCalibration show that this run
        // wrote it. A failed delete is only printed, so stale output could still pass.
        if (file.exists()){
            boolean deleteSuccess = file.delete();
            if (!deleteSuccess){
                System.out.println("VcxoCalibrationTest failed to delete old file: testOutput/RSTN02/RSTN02.vcx");
            }
        }

        // This runs before every test method. The relative paths need a working directory beside
        // SohReaderTest.
        super.setUp("../SohReaderTest/input_soh_files/RSTN02.SOH", "2002-06-25-00-00-00");
    }

    /**
     * Method Suite returns a Suite of the methods to be tested
     * in this class.  The current suite includes testVcxoCalibration().
     *
     * @return Test
     */
    public static Test Suite() {
        return new TestSuite(VcxoCalibrationTest.class);
    }

    /**
     * Method testVcxoCalibration tests the creation of the RSTN02.vcx file
     * and compares its data with the reference RSTN02.vcx file.
     *
     */
    public void testVcxoCalibration(){

        File file = new File("testOutput");
        assertTrue("testVcxoCalibration", file.exists());

        file = new File("testOutput/RSTN02/RSTN02.vcx");
        assertTrue("testVcxoCalibration", file.exists());

        ArrayList newData =getDataLines("testOutput/RSTN02/RSTN02.vcx", 2);
        ArrayList oldData =getDataLines("../SohReaderTest/sohextract_results/RSTN02.vcx", 2);

        compareData(newData, oldData);
    }

    protected void compareData(ArrayList newData, ArrayList oldData) {

        // Sizes are checked first, because iterOld is advanced without its own hasNext check.
        assertEquals("data lists have different length", newData.size(), oldData.size());

        Iterator iterNew = newData.iterator();
        Iterator iterOld = oldData.iterator();
        while (iterNew.hasNext()){
            String newText = (String)iterNew.next();
            String oldText = (String)iterOld.next();

            Vector newToken = parseList(newText);
            Vector oldToken = parseList(oldText);

            assertEquals("data line has different number of tokens", newToken.size(), oldToken.size());
            // A line holds 9 tokens: 0 long date, 1 formatted date, 2 VCXO value, 3 time
            // difference, 4 time error, 5 frequency error, and 6-8 integer values.
            assertEquals("data line has wrong number of tokens", newToken.size(), 9);

            // check long date
            compareLongDate(newToken.get(0), oldToken.get(0), " wrong date");

            // compare formatted date
            compareFormatDate(newToken.get(1), oldToken.get(1), " wrong formatted date");

            // compare VCXO value
            compareDoubleData(newToken.get(2), oldToken.get(2), " wrong Vcxo value", 0.001 );

            // compare time diff, time error and freq error
            compareDoubleData(newToken.get(3), oldToken.get(3), " wrong time diff.", 0.01);
            // Tokens 3 to 5 use a tolerance of 0.01, ten times looser than the 0.001 used for the
            // VCXO value.
            compareDoubleData(newToken.get(4), oldToken.get(4), " wrong time error", 0.01);
            compareDoubleData(newToken.get(5), oldToken.get(5), " wrong freq error", 0.01);

            // compare last values
            for (int i = 6; i < 9; i++){
                // Covers tokens 6, 7 and 8. The bound 9 must match the token count asserted above.
                compareIntData(newToken.get(i), oldToken.get(i), " wrong data");
            }
        }
    }
}

/*
 * Compares the .log output produced for the RORIONS1 input with a stored control file. setUp
 * clears the old output and calls the inherited setUp with the input path and a date. The test
 * checks that the output exists, reads both files with getDataLines, and compareData walks the two
 * lists together using this class's own parseList. Unlike the other checks, lines here have no
 * fixed field count, the first field is not compared, and the control's error level is cut to one
 * character before comparison.
 */
package ca.syberia.SohReader.test;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestSuite;

public class InstrumentLogTest extends DataBundleTest {

    public InstrumentLogTest(String name) {
        super(name);
    }

    public void setUp() {
        // make sure any old output file is gone
        File f = new File("testOutput/RORIONS1/RORIONS1.log");
        if (f.exists()) {
            if (!f.delete()) {
                System.out.println("InstrumentLogTest failed to delete old file: testOutput/RORIONS1/RORIONS1.log");
            }
        }

        super.setUp("../SohReaderTest/input_soh_files/RORIONS1.SOH", "1999-08-31-00-00-00");
    }

    /**
     * Builds the JUnit test suite for this class
     */
    public static Test Suite() {
        return new TestSuite(InstrumentLogTest.class);
    }

    public void testInstrumentLog() {

        // make sure the output directory exists
        File file = new File("testOutput");
        Assert.assertTrue("testInstrumentLog",file.exists());

        // make sure output file exist
        file = new File("testOutput/RORIONS1/RORIONS1.log");
        Assert.assertTrue("testInstrumentLog",file.exists());

        // get the data from the output file
        ArrayList newData= getDataLines("testOutput/RORIONS1/RORIONS1.log",2);

        // get the old control data
        ArrayList oldData= getDataLines("../SohReaderTest/sohextract_results/RORIONS1.log",1);

        // compare old and new data
        compareData(newData,oldData);
    }

    protected Vector parseList(String theStringList) {
		// StringTokenizer drops empty fields, so "a,,b" gives two tokens rather than three; any
		// spaces next to a comma stay inside the tokens.
		StringTokenizer tokenizer = new StringTokenizer(theStringList, ",");
		Vector v = new Vector(tokenizer.countTokens());

		while (tokenizer.hasMoreTokens())  {
			String token = tokenizer.nextToken();
			v.addElement(token);
		}
        return v;
    }

    protected void compareData(ArrayList newData, ArrayList oldData) {

        Assert.assertEquals("data lists have different length",newData.size(),oldData.size());

        Iterator iterNew=newData.iterator();
        Iterator iterOld=oldData.iterator();

        while ( iterNew.hasNext() ) {
            String newText = (String) iterNew.next();
            String oldText = (String) iterOld.next();
            Vector newToken=parseList(newText);
            Vector oldToken=parseList(oldText);

            // Only the two counts are matched here; a line with fewer than five tokens makes
            // Vector.get below throw, which JUnit reports as an error rather than an assertion
            // failure.
            Assert.assertEquals("data line has different number of tokens",newToken.size(),oldToken.size());

            compareFormatDate(newToken.get(1), oldToken.get(1), " wrong formatted date");
            // only the first character of the old error level is compared
            String old1=(String)oldToken.get(2);
            // Calling trim and then substring(0,1) keeps the first non-blank character, so "
            // ERROR" becomes "E"; an empty or all-blank field would throw here.
            old1=old1.trim().substring(0,1);

            compareStringData(newToken.get(2), old1, " wrong error level");
            compareIntData(newToken.get(3), oldToken.get(3), " wrong error no.");
            compareStringData(newToken.get(4), oldToken.get(4), " wrong error message");

        }
    }
}

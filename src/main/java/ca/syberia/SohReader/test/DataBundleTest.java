package ca.syberia.SohReader.test;

import ca.syberia.SohReader.SohReader;
import ca.syberia.bundle.SohBundleFactory;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import junit.framework.TestCase;

/**
 * <code>DataBundleTest</code> base class for the soh file creation tests.
 */

public class DataBundleTest extends TestCase {

//_______________________________________________________________DataBundleTest

    private SohReader instance = null;

    /**
     * JUnit 3 uses the name to pick which test method this instance runs.
     */
    public DataBundleTest(String name) {
        super(name);
    }

//_______________________________________________________________________________setUp
    /** run the <code>SohReader</code> on the given file, starting at the given date */
    public void setUp(String file, String formatDate)  {
        //set up the factory;
        SohBundleFactory.init();

        //decode the file
        instance = new SohReader();
        // The subclasses supply only the input file and the start time. The -d value and the
        // testOutput directory are the same for every test.
        String[] args = { file,
                          "-s", formatDate,
                          "-d", "86400",
                          "-o","testOutput"};

        try {
            instance.go(args);
        }
        catch (Exception ex) {
            // JUnit 3 runs no tearDown after a failed setUp, so the reader's files are closed here.
            instance.cleanup();
            fail("SohReader.go failed with: " + ex.getMessage() );
        }

        try {
            //close the file
            if (instance != null) instance.cleanup();
            // Clearing the field after a normal cleanup keeps tearDown from calling cleanup a
            // second time.
            instance = null;
        }
        catch (Exception ex) {
            fail("SohReader.cleanup failed with: " + ex.getMessage() );
        }
   }

//_______________________________________________________________________________parseList

    /** Parse a comma delimited string into a <code>Vector</code> of string.
    * @param theStringList the string containing the comma delimited list of values
    * @return the <code>Vector</code> containing the data
    */
    protected Vector parseList( String theStringList ) {
        // Only commas split the input, and consecutive commas produce no empty token; for example
        // "1,,2" gives two tokens. Surrounding spaces stay in the tokens, which is why the compare
        // methods trim.
        StringTokenizer tokenizer = new StringTokenizer(theStringList, ",");
        Vector v = new Vector(tokenizer.countTokens());
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
            v.addElement(token);
        }

        return v;
    }
//_______________________________________________________________________________getDataLines
    /**
     * read the data from the input files.
     * @param fileName the file to read data from
     * @param skipLines number of lines to skip at the begining of the file
     * @return the <code>ArrayList</code> containing the data, listed as strings
     */
    protected ArrayList getDataLines( String fileName, int skipLines)  {
        int i = 0;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader( new FileReader( fileName ) );
        }
        catch(FileNotFoundException ex) {
            // assertTrue(false) throws, so a missing file never reaches readLine with a null
            // reader.
            assertTrue( "failed to get "+fileName+"file string with: "+ex.getMessage(), false );
        }

        //skip the header lines
        String inputLine = "no line";
        // If the file has fewer lines than skipLines, readLine just returns null here, and the
        // returned list is empty.
        for( i = 0; i < skipLines ; i++ )  {
            try {
                inputLine = reader.readLine();
            }
            catch(IOException ex) {
                assertTrue( "failed to skip the "+(i+1)+"th line with: "+ex.getMessage(), false );
            }
        }

        ArrayList retList = new ArrayList();
        //grab lines till we run out of lines
        i = 0;
        try {
            // Lines are kept untrimmed, and empty lines are kept too. An empty line parses to zero
            // tokens and fails the token-count check in the callers.
            while( (inputLine = reader.readLine() )!= null)  {
                retList.add( inputLine );
                i++;
            }

            reader.close();
        }
        catch(IOException ex) {
            assertTrue( "failed to read the "+(i+2)+"th line with: "+ex.getMessage(), false );
        }

        return retList;
    }

//_______________________________________________________________________________compareLongDate
    /** longs obtained from the vector probobly represent dates, always give comment.
    * @param newObj the object to compare
    * @param oldObj the object against which we compare
    * @param comment the message to print if the comparison fails.
    */
    protected void compareLongDate(Object newObj, Object oldObj, String comment)  {
        compareLongDate(newObj, oldObj, comment,false);
    }

//_______________________________________________________________________________compareLongDate
    /** longs obtained from the vector probobly represent dates, always give comment.
    * @param newObj the object to compare
    * @param oldObj the object against which we compare
    * @param comment the message to print if the comparison fails.
    * @param blankOK true if a blank new value passes the comparison
    */
    protected void compareLongDate(Object newObj, Object oldObj, String comment, boolean blankOK)  {
        // Only the new value may be blank, and only when blankOK is set. A blank old value, or a
        // blank new value without blankOK, makes new Long throw NumberFormatException.
        String newDate = newObj.toString().trim();
        if( blankOK && (newDate.length() == 0) ) return;
        String oldDate = oldObj.toString().trim();
        assertEquals(comment, new Long( newDate ), new Long( oldDate ) );
    }

//_______________________________________________________________________________compareFormatDate
    /** dates obtained from the vector probobly represent dates, always give comment.
    * @param newObj the object to compare
    * @param oldObj the object against which we compare
    * @param comment the message to print if the comparison fails.
    */
    protected void compareFormatDate(Object newObj, Object oldObj, String comment)  {
        compareFormatDate(newObj, oldObj, comment,false);
    }

//_______________________________________________________________________________compareFormatDate
    /** dates obtained from the vector probobly represent dates, always give comment.
    * @param newObj the object to compare
    * @param oldObj the object against which we compare
    * @param comment the message to print if the comparison fails.
    * @param nullOK true if an unparsable new date passes the comparison
    */
    protected void compareFormatDate(Object newObj, Object oldObj, String comment, boolean nullOK)  {
        // Both values are parsed with the same pattern and default time zone, so the zone does not
        // affect equality. The parse with a ParsePosition returns null instead of throwing, and
        // any text after the seconds is ignored.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date newDate = formatter.parse( newObj.toString(), new ParsePosition(0));
        // nullOK looks only at the new value. If both values are unparsable, both are null and the
        // assertEquals below still passes.
        if( nullOK && (newDate == null)) return;

        Date oldDate = formatter.parse( oldObj.toString(), new ParsePosition(0));
        assertEquals(comment, newDate, oldDate );
    }


//_______________________________________________________________________________compareDoubleData


    /** double obtained from the vector, always give comment.
    * @param newObj the object to compare
    * @param oldObj the object against which we compare
    * @param comment the message to print if the comparison fails.
    */
    protected void compareDoubleData(Object newObj, Object oldObj, String comment, double precision)  {
        String newValue = newObj.toString().trim();
        String oldValue = oldObj.toString().trim();
        // precision is an absolute tolerance; for example, with 0.01 the values 2.004 and 2.012
        // match.
        assertEquals(comment, new Double( newValue ).doubleValue(), new Double( oldValue ).doubleValue(), precision);

    }

//_______________________________________________________________________________compareIntData
    /** int obtained from the vector, always give comment.
    * @param newObj the object to compare
    * @param oldObj the object against which we compare
    * @param comment the message to print if the comparison fails.
    */
    protected void compareIntData(Object newObj, Object oldObj, String comment)  {
        String newValue = newObj.toString().trim();
        String oldValue = oldObj.toString().trim();
        // Values outside the int range, or with a fractional part, throw NumberFormatException
        // rather than failing the assertion.
        assertEquals(comment, new Integer( newValue ).intValue(), new Integer( oldValue ).intValue() );

    }

//_______________________________________________________________________________compareFloatData
    /** float obtained from the vector, always give comment.
    * @param newObj the object to compare
    * @param oldObj the object against which we compare
    * @param comment the message to print if the comparison fails.
    */
    protected void compareFloatData(Object newObj, Object oldObj, String comment, float precision)  {
        String newValue = newObj.toString().trim();
        String oldValue = oldObj.toString().trim();
        // The tolerance is absolute. With 0.001, the values 1.2345 and 1.2350 match, since they
        // differ by 0.0005.
        assertEquals(comment, new Float( newValue ).floatValue(), new Float( oldValue ).floatValue(), precision );
    }
//_______________________________________________________________________________compareLongData
    /** long obtained from the vector, always give comment.
    * @param newObj the object to compare
    * @param oldObj the object against which we compare
    * @param comment the message to print if the comparison fails.
    */
    protected void compareLongData(Object newObj, Object oldObj, String comment )  {
        String newValue = newObj.toString().trim();
        String oldValue = oldObj.toString().trim();
        assertEquals(comment, new Long( newValue ), new Long( oldValue ) );
    }

//_______________________________________________________________________________compareStringData
    /** string obtained from the vector, always give comment.
    * @param newObj the object to compare
    * @param oldObj the object against which we compare
    * @param comment the message to print if the comparison fails.
    */
    protected void compareStringData(Object newObj, Object oldObj, String comment )  {
        String newValue = newObj.toString().trim();
        String oldValue = oldObj.toString().trim();
        // Trimming makes padding differences pass; any other difference, including case, fails.
        assertEquals(comment, newValue, oldValue );
    }

//_______________________________________________________________________________compare3FloatsData
    /**
     * Compare data with the 5 elements in the data record,
     * date, date string, 3 floats.
     * Break up the data records and compare the pieces
     *
     * @param newData array of lines contained in the newly generated data
     * @param oldData array of lines contained in the previously generated data
     */
    protected void compare3FloatsData(ArrayList newData, ArrayList oldData) {

        //should have the same number of data records.
        assertEquals("data lists have different length",newData.size(),oldData.size());
        // The equal-size check above guarantees iterOld has a line for every line of iterNew.
        Iterator iterNew = newData.iterator();
        Iterator iterOld = oldData.iterator();
        while( iterNew.hasNext() ) {
            String dataLineNew = (String)iterNew.next();
            String dataLineOld = (String)iterOld.next();

            // The expected layout is five tokens: a long date, a formatted date, then three
            // floats.
            Vector parsedNew = parseList(dataLineNew);
            Vector parsedOld = parseList(dataLineOld);
            //should have the same number of parsed data elements
            assertEquals("data line has different number of tokens",parsedNew.size(),parsedOld.size());
            //check number of Tokens are right
            assertEquals("data line has wrong number of tokens",parsedNew.size(),5);

            compareLongDate(  parsedNew.get(0), parsedOld.get(0), " wrong date");
            compareFormatDate(parsedNew.get(1), parsedOld.get(1), " wrong formatted date");


            //compare 3 floats
            for(int i=2; i<5 ; i++) {
                // Tokens 2 to 4 use a fixed absolute tolerance of 0.001 for every caller of this
                // method.
                compareFloatData(  parsedNew.get(i), parsedOld.get(i), " wrong data",.001f);
            }
        }
    }

//_______________________________________________________________________________tearDown

    /** Terminate use of the SohReader. */
	protected void tearDown()  {
        try {
            // After a normal setUp, instance is already null, so this cleanup only runs if setUp
            // left it set.
            if( instance != null ) instance.cleanup();
            instance = null;
        }
        catch (Exception ex) {
            fail("SohReader.cleanup failed in tearDown with: " + ex.getMessage() );
        }

	}
}

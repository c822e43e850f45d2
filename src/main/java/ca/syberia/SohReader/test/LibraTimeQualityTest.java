/*
 * Compares the .lsq output produced from an SOH input with a stored reference file, line by line.
 * setUp deletes any stale output before the base setUp runs. The test checks that the file exists
 * and reads data lines from both files. compareData requires equal line counts and exactly seven
 * tokens per line: a date, a formatted date, four integers and one float.
 */
package ca.syberia.SohReader.test;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestSuite;

public class LibraTimeQualityTest extends DataBundleTest
{
	public LibraTimeQualityTest( String name )
	{
		super( name );
	}

	public void setUp( )
	{
		// Removing an earlier run's file first means only output from this run can pass the
		// existence check; a failed delete is just reported.
		File f = new File( "testOutput/RSTN09/RSTN09.lsq" );
		if ( f.exists() )
			if ( !f.delete() )
				System.out.println( "LibraTimeQualityTest failed to delete old file: testOutput/RSTN09/RSTN09.lsq" );

		super.setUp( "../SohReaderTest/input_soh_files/RSTN09.SOH", "2002-07-17-00-00-00" );
	}

	public static Test Suite()
	{
		return new TestSuite( LibraTimeQualityTest.class );
	}

	public void testLibraTimeQuality()
	{
		File file = new File( "testOutput" );
		Assert.assertTrue( "testLibraTimeQuality", file.exists() );
		file = new File( "testOutput/RSTN09/RSTN09.lsq" );
		Assert.assertTrue( "testLibraTimeQuality", file.exists() );

		ArrayList newData = getDataLines( "testOutput/RSTN09/RSTN09.lsq", 2 );
		ArrayList oldData = getDataLines( "../SohReaderTest/sohextract_results/RSTN09.lsq", 2 );
		compareData( newData, oldData );
	}

	protected void compareData( ArrayList newData, ArrayList oldData )
	{
		// The sizes are asserted equal first, so the paired next() calls below cannot run the
		// reference iterator dry.
		Assert.assertEquals( "data lists have different length", newData.size(), oldData.size() );
		Iterator iterNew = newData.iterator();
		Iterator iterOld = oldData.iterator();

		while ( iterNew.hasNext() )
		{
			String newText = ( String )iterNew.next();
			String oldText = ( String )iterOld.next();

			Vector newToken = parseList( newText );
			Vector oldToken = parseList( oldText );

			Assert.assertEquals( "data line has different number of tokens", newToken.size(), oldToken.size() );
			Assert.assertEquals( "data line has wrong number of tokens", newToken.size(), 7 );

			compareLongDate( newToken.get( 0 ), oldToken.get( 0 ), " wrong date" );
			compareFormatDate( newToken.get( 1 ), oldToken.get( 1 ), " wrong formatted date" );

			for ( int i = 2; i < 6; ++i )
				compareIntData( newToken.get( i ), oldToken.get( i ), " wrong data" );

			// Token 6 is the only one that goes through the float comparison, with 1.0e-7f passed
			// in; tokens 2 to 5 above are compared as integers.
			compareFloatData( newToken.get( 6 ), oldToken.get( 6 ), " wrong compensation", 1.0e-7f );
		}
	}
}

/*
 * Compares the .nbx output from an SOH input with a stored reference file. setUp deletes any stale
 * output before the base setUp runs, and the test asserts the file exists before reading data
 * lines from both files. compareData requires equal line counts and six tokens per line: a date, a
 * formatted date and four integers.
 */
package ca.syberia.SohReader.test;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestSuite;

public class NmxBusRxTest extends DataBundleTest
{
	public NmxBusRxTest( String name )
	{
		super( name );
	}

	public void setUp( )
	{
		// Removing an older copy first keeps output from a previous run from satisfying the
		// existence check; a failed delete is just reported.
		File f = new File( "testOutput/RSTN09/RSTN09.nbx" );
		if ( f.exists() )
			if ( !f.delete() )
				System.out.println( "NmxBusRxTest failed to delete old file: testOutput/RSTN09/RSTN09.nbx" );

		super.setUp( "../SohReaderTest/input_soh_files/RSTN09.SOH", "2002-07-17-00-00-00" );
	}

	public static Test Suite()
	{
		return new TestSuite( NmxBusRxTest.class );
	}

	public void testNmxBusRx()
	{
		File file = new File( "testOutput" );
		Assert.assertTrue( "testNmxBusRx", file.exists() );
		file = new File( "testOutput/RSTN09/RSTN09.nbx" );
		Assert.assertTrue( "testNmxBusRx", file.exists() );

		ArrayList newData = getDataLines( "testOutput/RSTN09/RSTN09.nbx", 2 );
		ArrayList oldData = getDataLines( "../SohReaderTest/sohextract_results/RSTN09.nbx", 2 );
		compareData( newData, oldData );
	}

	protected void compareData( ArrayList newData, ArrayList oldData )
	{
		// The equal-size check lets the loop below advance both iterators on the new list's
		// hasNext alone.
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
			Assert.assertEquals( "data line has wrong number of tokens", newToken.size(), 6 );

			compareLongDate( newToken.get( 0 ), oldToken.get( 0 ), " wrong date" );
			compareFormatDate( newToken.get( 1 ), oldToken.get( 1 ), " wrong formatted date" );

			// Every token after the two dates, indices 2 to 5, is compared as an integer.
			for ( int i = 2; i < 6; ++i )
				compareIntData( newToken.get( i ), oldToken.get( i ), " wrong data" );
		}
	}
}

/*
 * Compares the .nbd output from an SOH input with a stored reference file. setUp deletes any stale
 * output before the base setUp runs, and the test asserts the file exists before reading data
 * lines from both files. compareData requires equal line counts and eight tokens per line. It
 * checks the two date tokens, then compares the remaining six tokens as strings.
 */
package ca.syberia.SohReader.test;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestSuite;

public class NmxBusDeviceListTest extends DataBundleTest
{
	public NmxBusDeviceListTest( String name )
	{
		super( name );
	}

	public void setUp( )
	{
		// Deleting an old copy first keeps a leftover from a previous run from satisfying the
		// existence assertion; a failed delete is only reported.
		File f = new File( "testOutput/Rcyg/Rcyg.nbd" );
		if ( f.exists() )
			if ( !f.delete() )
				System.out.println( "NmxBusDeviceListTest failed to delete old file: testOutput/Rcyg/Rcyg.nbd" );

		super.setUp( "../SohReaderTest/input_soh_files/Rcyg.SOH", "2002-08-09-00-00-00" );
	}

	public static Test Suite()
	{
		return new TestSuite( NmxBusDeviceListTest.class );
	}

	public void testDeviceList()
	{
		File file = new File( "testOutput" );
		Assert.assertTrue( "testNmxBusDeviceList", file.exists() );
		file = new File( "testOutput/Rcyg/Rcyg.nbd" );
		Assert.assertTrue( "testNmxBusDeviceList", file.exists() );

		ArrayList newData = getDataLines( "testOutput/Rcyg/Rcyg.nbd", 2 );
		ArrayList oldData = getDataLines( "../SohReaderTest/sohextract_results/Rcyg.nbd", 2 );
		compareData( newData, oldData );
	}

	protected void compareData( ArrayList newData, ArrayList oldData )
	{
		// Checking the sizes first lets the loop drive both iterators from the new list alone.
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
			Assert.assertEquals( "data line has wrong number of tokens", newToken.size(), 8 );

			compareLongDate( newToken.get( 0 ), oldToken.get( 0 ), " wrong date" );
			compareFormatDate( newToken.get( 1 ), oldToken.get( 1 ), " wrong formatted date" );

			// Indices 2 to 7 are compared as strings, not as numbers.
			for ( int i = 2; i < newToken.size(); ++i )
				compareStringData( newToken.get( i ), oldToken.get( i ), " Different intstr ids" );
		}
	}
}

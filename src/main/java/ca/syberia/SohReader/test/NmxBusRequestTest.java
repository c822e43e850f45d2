/*
 * Compares the .nbr output from an SOH input with a stored reference file. setUp deletes any stale
 * output before the base setUp runs, and the test asserts the file exists before reading data
 * lines from both files. compareData requires equal line counts and six tokens per line: a date, a
 * formatted date, a string token and three integers.
 */
package ca.syberia.SohReader.test;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestSuite;

public class NmxBusRequestTest extends DataBundleTest
{
	public NmxBusRequestTest( String name )
	{
		super( name );
	}

	public void setUp( )
	{
		// Deleting the file first means a copy from an earlier run cannot make the existence
		// assertion pass; a failed delete is only printed.
		File f = new File( "testOutput/RSTN09/RSTN09.nbr" );
		if ( f.exists() )
			if ( !f.delete() )
				System.out.println( "NmxBusRequestTest failed to delete old file: testOutput/RSTN09/RSTN09.nbr" );

		super.setUp( "../SohReaderTest/input_soh_files/RSTN09.SOH", "2002-07-17-00-00-00" );
	}

	public static Test Suite()
	{
		return new TestSuite( NmxBusRequestTest.class );
	}

	public void testNmxBusRequest()
	{
		File file = new File( "testOutput" );
		Assert.assertTrue( "testNmxBusRequest", file.exists() );
		file = new File( "testOutput/RSTN09/RSTN09.nbr" );
		Assert.assertTrue( "testNmxBusRequest", file.exists() );

		ArrayList newData = getDataLines( "testOutput/RSTN09/RSTN09.nbr", 2 );
		ArrayList oldData = getDataLines( "../SohReaderTest/sohextract_results/RSTN09.nbr", 2 );
		compareData( newData, oldData );
	}

	protected void compareData( ArrayList newData, ArrayList oldData )
	{
		// The sizes are asserted equal before the loop, so the reference iterator never runs out
		// while the new one still has lines.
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
			// The third token is compared as a string, while indices 3 to 5 below are compared as
			// integers.
			compareStringData( newToken.get( 2 ), oldToken.get( 2 ), " wrong instrument id" );

			for ( int i = 3; i < 6; ++i )
				compareIntData( newToken.get( i ), oldToken.get( i ), " wrong data" );
		}
	}
}

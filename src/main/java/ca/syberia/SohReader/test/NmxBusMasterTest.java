/*
 * Compares the .nbs output from an SOH input with a stored reference file. setUp deletes any stale
 * output before the base setUp runs, and the test asserts the file exists before reading data
 * lines from both files. compareData requires equal line counts and six tokens per line: two date
 * tokens, a string token and three integers.
 */
package ca.syberia.SohReader.test;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestSuite;

public class NmxBusMasterTest extends DataBundleTest
{
	public NmxBusMasterTest( String name )
	{
		super( name );
	}

	public void setUp( )
	{
		// Removing the old file stops a previous run's output from passing the existence check.
		File f = new File( "testOutput/RSTN09/RSTN09.nbs" );
		if ( f.exists() )
			if ( !f.delete() )
				System.out.println( "NmxBusMasterTest failed to delete old file: testOutput/RSTN09/RSTN09.nbs" );

		super.setUp( "../SohReaderTest/input_soh_files/RSTN09.SOH", "2002-07-17-00-00-00" );
	}

	public static Test Suite()
	{
		return new TestSuite( NmxBusMasterTest.class );
	}

	public void testNmxBusMaster()
	{
		File file = new File( "testOutput" );
		Assert.assertTrue( "testNmxBusMaster", file.exists() );
		file = new File( "testOutput/RSTN09/RSTN09.nbs" );
		Assert.assertTrue( "testNmxBusMaster", file.exists() );

		// The new file is read with 3 as the second argument while the reference uses 2, so the
		// two files are not read the same way.
		ArrayList newData = getDataLines( "testOutput/RSTN09/RSTN09.nbs", 3 );
		ArrayList oldData = getDataLines( "../SohReaderTest/sohextract_results/RSTN09.nbs", 2 );
		compareData( newData, oldData );
	}

	protected void compareData( ArrayList newData, ArrayList oldData )
	{
		// With the sizes equal, the paired next() calls in the loop stay in step.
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
			// Token 2 is compared as a string. Only tokens 3 to 5 below go through the integer
			// comparison.
			compareStringData( newToken.get( 2 ), oldToken.get( 2 ), " wrong instrument" );

			for ( int i = 3; i < 6; ++i )
				compareIntData( newToken.get( i ), oldToken.get( i ), " wrong data" );
		}
	}
}

/*
 * Checks the .les output written for one SOH input against a stored reference copy. setUp removes
 * any stale output, then runs the base setUp with the input path and start date. The test asserts
 * the file exists and passes the data lines of both files to the base class's three-float
 * comparison.
 */
package ca.syberia.SohReader.test;

import java.io.File;
import java.util.ArrayList;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestSuite;

public class LibraSohTest extends DataBundleTest
{
	public LibraSohTest( String name )
	{
		super( name );
	}

	public void setUp( )
	{
		// Deleting the file first stops a copy left by an earlier run from passing the existence
		// check. A failed delete only prints a message, and the run goes on.
		File f = new File( "testOutput/RSTN09/RSTN09.les" );
		if ( f.exists() )
			if ( !f.delete() )
				System.out.println( "LibraSohTest failed to delete old file: testOutput/RSTN09/RSTN09.les" );

		super.setUp( "../SohReaderTest/input_soh_files/RSTN09.SOH", "2002-07-17-00-00-00" );
	}

	public static Test Suite()
	{
		return new TestSuite( LibraSohTest.class );
	}

	public void testLibraSoh()
	{
		File file = new File( "testOutput" );
		Assert.assertTrue( "testLibraEnvironSoh", file.exists() );
		file = new File( "testOutput/RSTN09/RSTN09.les" );
		Assert.assertTrue( "testLibraEnvironSoh", file.exists() );

		ArrayList newData = getDataLines( "testOutput/RSTN09/RSTN09.les", 2 );
		ArrayList oldData = getDataLines( "../SohReaderTest/sohextract_results/RSTN09.les", 2 );
		compareData( newData, oldData );
	}

	protected void compareData( ArrayList newData, ArrayList oldData )
	{
		compare3FloatsData( newData, oldData );
	}
}

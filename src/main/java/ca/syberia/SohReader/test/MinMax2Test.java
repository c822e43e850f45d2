/*
 * Compares the .mx2 output from an SOH input with a stored reference whose line layout differs.
 * setUp deletes any stale output before the base setUp runs, and the test checks the file exists
 * before reading data lines from both files. compareData expects one more new line than reference
 * lines and pairs them in order. A two-token new line matches tokens 2 and 3 of a four-token
 * reference line. Any other line must have four tokens: a date, a formatted date and two integers.
 */
package ca.syberia.SohReader.test;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestSuite;

public class MinMax2Test extends DataBundleTest
{
	public MinMax2Test( String name )
	{
		super( name );
	}

	public void setUp( )
	{
		// Removing the previous run's file first means the existence check below can only pass on
		// output written in this run.
		File f = new File( "testOutput/RORIONS1/RORIONS1.mx2" );
		if ( f.exists() )
			if ( !f.delete() )
				System.out.println( "MinMax2Test failed to delete old file: testOutput/RORIONS1/RORIONS1.mx2" );

		super.setUp( "../SohReaderTest/input_soh_files/RORIONS1.SOH", "1999-08-31-00-00-00" );
	}

	public static Test Suite()
	{
		return new TestSuite( MinMax2Test.class );
	}

	public void testMinMax2()
	{
		File file = new File( "testOutput" );
		Assert.assertTrue( "testMinMax2", file.exists() );
		file = new File( "testOutput/RORIONS1/RORIONS1.mx2" );
		Assert.assertTrue( "testMinMax2", file.exists() );

		ArrayList newData = getDataLines( "testOutput/RORIONS1/RORIONS1.mx2", 2 );
		ArrayList oldData = getDataLines( "../SohReaderTest/sohextract_results/RORIONS1.mx2", 2 );
		compareData( newData, oldData );
	}

	protected void compareData( ArrayList newData, ArrayList oldData )
	{
		// The new list must hold exactly one line more than the reference. The loop is driven by
		// the reference iterator, so the last new line is skipped.
		Assert.assertEquals( "data lists have different length", newData.size(), oldData.size() + 1 );
		Iterator iterNew = newData.iterator();
		Iterator iterOld = oldData.iterator();

		while ( iterOld.hasNext() )
		{
			String newText = ( String )iterNew.next();
			String oldText = ( String )iterOld.next();

			Vector newToken = parseList( newText );
			Vector oldToken = parseList( oldText );

			if ( newToken.size() == 2 )
			{
				// The reference line must therefore have four tokens. For example, new tokens 0
				// and 1 are checked against reference tokens 2 and 3 through the i + 2 index.
				Assert.assertEquals( "data line has different number of tokens", newToken.size(), oldToken.size() - 2 );
				Assert.assertEquals( "data line has wrong number of tokens", newToken.size(), 2 );

				for ( int i = 0; i < newToken.size(); ++i )
					compareIntData( newToken.get( i ), oldToken.get( i + 2 ), " wrong data" );
			}
			else
			{
				Assert.assertEquals( "data line has different number of tokens", newToken.size(), oldToken.size() );
				Assert.assertEquals( "data line has wrong number of tokens", newToken.size(), 4 );

				// The date checks apply only to four-token lines and pass true as an extra
				// argument.
				compareLongDate( newToken.get( 0 ), oldToken.get( 0 ), " wrong date", true );
				compareFormatDate( newToken.get( 1 ), oldToken.get( 1 ), " wrong formatted date", true );

				for ( int i = 2; i < newToken.size(); ++i )
					compareIntData( newToken.get( i ), oldToken.get( i ), " wrong data" );
			}
		}
	}
}

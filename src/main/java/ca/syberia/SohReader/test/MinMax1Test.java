/*
 * Compares the .mx1 output from an SOH input with a stored reference whose line layout differs.
 * setUp deletes any stale output before the base setUp runs, and the test checks the file exists
 * before reading data lines from both files. compareData expects one more new line than reference
 * lines and walks them in pairs. A two-token new line is matched against the last two tokens of a
 * four-token reference line. Any other line must hold four tokens: a date, a formatted date and
 * two integers.
 */
package ca.syberia.SohReader.test;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestSuite;

public class MinMax1Test extends DataBundleTest
{
	public MinMax1Test( String name )
	{
		super( name );
	}

	public void setUp( )
	{
		// Deleting the old output first keeps a leftover from a previous run from satisfying the
		// existence assertion.
		File f = new File( "testOutput/RORIONS1/RORIONS1.mx1" );
		if ( f.exists() )
			if ( !f.delete() )
				System.out.println( "MinMax1Test failed to delete old file: testOutput/RORIONS1/RORIONS1.mx1" );

		super.setUp( "../SohReaderTest/input_soh_files/RORIONS1.SOH", "1999-08-31-00-00-00" );
	}

	public static Test Suite()
	{
		return new TestSuite( MinMax1Test.class );
	}

	public void testMinMax1()
	{
		File file = new File( "testOutput" );
		Assert.assertTrue( "testMinMax1", file.exists() );
		file = new File( "testOutput/RORIONS1/RORIONS1.mx1" );
		Assert.assertTrue( "testMinMax1", file.exists() );

		ArrayList newData = getDataLines( "testOutput/RORIONS1/RORIONS1.mx1", 2 );
		ArrayList oldData = getDataLines( "../SohReaderTest/sohextract_results/RORIONS1.mx1", 2 );
		compareData( newData, oldData );
	}

	protected void compareData( ArrayList newData, ArrayList oldData )
	{
		// The new list must be exactly one line longer than the reference. Because the loop
		// follows the reference iterator, the final new line is never compared.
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
				// Together these checks require the reference line to have four tokens. The i + 2
				// offset below then maps new tokens 0 and 1 to reference tokens 2 and 3.
				Assert.assertEquals( "data line has different number of tokens", newToken.size(), oldToken.size() - 2 );
				Assert.assertEquals( "data line has wrong number of tokens", newToken.size(), 2 );

				for ( int i = 0; i < newToken.size(); ++i )
					compareIntData( newToken.get( i ), oldToken.get( i + 2 ), " wrong data" );
			}
			else
			{
				Assert.assertEquals( "data line has different number of tokens", newToken.size(), oldToken.size() );
				Assert.assertEquals( "data line has wrong number of tokens", newToken.size(), 4 );

				// Only four-token lines reach the date comparisons, which here are given the extra
				// true argument.
				compareLongDate( newToken.get( 0 ), oldToken.get( 0 ), " wrong date", true );
				compareFormatDate( newToken.get( 1 ), oldToken.get( 1 ), " wrong formatted date", true );

				for ( int i = 2; i < newToken.size(); ++i )
					compareIntData( newToken.get( i ), oldToken.get( i ), " wrong data" );
			}
		}
	}
}

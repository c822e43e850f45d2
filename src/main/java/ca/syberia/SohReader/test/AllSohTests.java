/*
 * Gathers the SOH test classes into one JUnit 3 suite and can show it in the Swing test runner.
 * Given this class's name, the runner calls the static suite() method to build the tests, so that
 * method alone decides which tests run.
 */
package ca.syberia.SohReader.test;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.swingui.TestRunner;

/**
 * It declares no test methods of its own; extending TestCase only lets the runner accept the
 * class, while its tests all come from suite().
 */
public class AllSohTests extends TestCase 
{
	/**
	 * The name-taking constructor that JUnit 3 test cases use; it hands the name to TestCase
	 * unchanged.
	 */
	public AllSohTests( String name )
	{
		super( name );
	}
	public static void main( String args[] )
	{
		// With the class name as its only argument, the Swing runner loads this class and runs the
		// suite it returns in a window.
		TestRunner.main(new String[] { AllSohTests.class.getName() });
	}
	public static Test suite()
	{
		// The string is the name the runner shows for the whole suite.
		TestSuite suite = new TestSuite( "All Soh Tests" );

		// The addTestSuite calls set the order in which the runner executes the tests.
		suite.addTestSuite( VcxoCalibrationTest.class );
		suite.addTestSuite( MinMax1Test.class );
		suite.addTestSuite( MinMax2Test.class );
		suite.addTestSuite( InstrumentLogTest.class );
		suite.addTestSuite( GpsLocationTest.class );
		suite.addTestSuite( RockwellGpsTest.class );
		suite.addTestSuite( EventTest.class );
		suite.addTestSuite( RM3SohTest.class );
		suite.addTestSuite( RM3RxTest.class );
		suite.addTestSuite( FastExternalSohTest.class );
		suite.addTestSuite( SlowExternalSohTest.class );
		suite.addTestSuite( InstrumentSohTest.class );
		suite.addTestSuite( OrionInternalTempTest.class );
		suite.addTestSuite( OrionSrcVoltagesTest.class );
		suite.addTestSuite( OrionPwrStatusTest.class );
		suite.addTestSuite( GpsTimeQualityTest.class );
		suite.addTestSuite( GpsSatInfoTest.class );
		suite.addTestSuite( SerialPortMapTest.class );
		suite.addTestSuite( TelemetryPkReaderSohTest.class );
		suite.addTestSuite( SerialPortErrorsTest.class );
		suite.addTestSuite( RxSlotStateTest.class );
		suite.addTestSuite( TransmitterSlotTest.class );
		suite.addTestSuite( RxSlotErrorTest.class );
		suite.addTestSuite( LibraInstrSohTest.class );
		suite.addTestSuite( LibraSohTest.class );
		suite.addTestSuite( VSatTransmitterTest.class );
		suite.addTestSuite( VSatReceiverTest.class );
		suite.addTestSuite( BurstBundleTest.class );
		suite.addTestSuite( EpochTest.class );
		suite.addTestSuite( LibraGPSTest.class );
		suite.addTestSuite( LibraTimeQualityTest.class );
		suite.addTestSuite( LibraOperationStateTest.class );
		suite.addTestSuite( LibraSerialDataBytesTest.class );
		suite.addTestSuite( TelemetryPkSenderSohTest.class );
		suite.addTestSuite( AuthenticationSohTest.class );
		suite.addTestSuite( TimeServerInstTest.class );
		suite.addTestSuite( TimeServerPllTest.class );
		suite.addTestSuite( TimeServerGpsTest.class );
		suite.addTestSuite( NmxBusMasterTest.class );
		suite.addTestSuite( NmxBusRequestTest.class );
		suite.addTestSuite( NmxBusRxTest.class );
		suite.addTestSuite( NmxBusTxTest.class );
		suite.addTestSuite( NmxBusDeviceListTest.class );
		// A test class that is not added here is not run by this suite, and one added twice runs
		// twice.
		suite.addTestSuite( TridentPllStatusTest.class );

		return suite;
	}
}

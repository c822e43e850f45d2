package ca.syberia.SohReader.test;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.swingui.TestRunner;

/**
 * Gathers every SOH test class into one JUnit suite. It can be run from main with the swing runner
 * or passed to any JUnit 3 runner through suite().
 */
public class AllSohTests extends TestCase 
{
	/**
	 * Each static Class field caches one lookup. It stays null until its first findClass call and
	 * is reused after that, so a second suite() call does no reflection.
	 */
	static Class allSohTestsClass;


	/**
	 * There is one field per test class added in suite(), declared in the same order. A new test
	 * needs both a field here and a line in suite().
	 */
	static Class vcxoCalibrationTestClass;
	static Class minMax1TestClass;
	static Class minMax2TestClass;
	static Class instrumentLogTestClass;
	static Class gpsLocationTestClass;
	static Class rockwellGpsTestClass;
	static Class eventTestClass;
	static Class rM3SohTestClass;
	static Class rM3RxTestClass;
	static Class fastExternalSohTestClass;
	static Class slowExternalSohTestClass;
	static Class instrumentSohTestClass;
	static Class orionInternalTempTestClass;
	static Class orionSrcVoltagesTestClass;
	static Class orionPwrStatusTestClass;
	static Class gpsTimeQualityTestClass;
	static Class gpsSatInfoTestClass;
	static Class serialPortMapTestClass;
	static Class telemetryPkReaderSohTestClass;
	static Class serialPortErrorsTestClass;
	static Class rxSlotStateTestClass;
	static Class transmitterSlotTestClass;
	static Class rxSlotErrorTestClass;
	static Class libraInstrSohTestClass;
	static Class libraSohTestClass;
	static Class vSatTransmitterTestClass;
	static Class vSatReceiverTestClass;
	static Class burstBundleTestClass;
	static Class epochTestClass;
	static Class libraGPSTestClass;
	static Class libraTimeQualityTestClass;
	static Class libraOperationStateTestClass;
	static Class libraSerialDataBytesTestClass;
	static Class telemetryPkSenderSohTestClass;
	static Class authenticationSohTestClass;
	static Class timeServerInstTestClass;
	static Class timeServerPllTestClass;
	static Class timeServerGpsTestClass;
	static Class nmxBusMasterTestClass;
	static Class nmxBusRequestTestClass;
	static Class nmxBusRxTestClass;
	static Class nmxBusTxTestClass;
	static Class nmxBusDeviceListTestClass;
	static Class tridentPllStatusTestClass;


	/**
	 * JUnit 3 needs this name constructor for every TestCase subclass, even though this class only
	 * builds the suite.
	 */
	public AllSohTests( String name )
	{
		super( name );
	}
	public static void main( String args[] )
	{
		// The swing runner is given only this class's name. It then loads the class and calls the
		// static suite() method to collect the tests.
		TestRunner.main(new String[] { (allSohTestsClass != null ? allSohTestsClass : (allSohTestsClass = findClass("ca.syberia.SohReader.test.AllSohTests"))).getName() });
	}
	public static Test suite()
	{
		// The runner shows this name as the root of the test tree.
		TestSuite suite = new TestSuite( "All Soh Tests" );

		// Each test class is loaded by name on the first call, then reused from its static field.
		// If a name is missing, findClass throws NoClassDefFoundError and the whole suite fails to
		// build. A renamed test class must therefore be changed in this string as well as in its
		// field. The addTestSuite calls set the order in which the runner executes the tests.
		suite.addTestSuite( (vcxoCalibrationTestClass != null ? vcxoCalibrationTestClass : (vcxoCalibrationTestClass = findClass("ca.syberia.SohReader.test.VcxoCalibrationTest"))) );
		suite.addTestSuite( (minMax1TestClass != null ? minMax1TestClass : (minMax1TestClass = findClass("ca.syberia.SohReader.test.MinMax1Test"))) );
		suite.addTestSuite( (minMax2TestClass != null ? minMax2TestClass : (minMax2TestClass = findClass("ca.syberia.SohReader.test.MinMax2Test"))) );
		suite.addTestSuite( (instrumentLogTestClass != null ? instrumentLogTestClass : (instrumentLogTestClass = findClass("ca.syberia.SohReader.test.InstrumentLogTest"))) );
		suite.addTestSuite( (gpsLocationTestClass != null ? gpsLocationTestClass : (gpsLocationTestClass = findClass("ca.syberia.SohReader.test.GpsLocationTest"))) );
		suite.addTestSuite( (rockwellGpsTestClass != null ? rockwellGpsTestClass : (rockwellGpsTestClass = findClass("ca.syberia.SohReader.test.RockwellGpsTest"))) );
		suite.addTestSuite( (eventTestClass != null ? eventTestClass : (eventTestClass = findClass("ca.syberia.SohReader.test.EventTest"))) );
		suite.addTestSuite( (rM3SohTestClass != null ? rM3SohTestClass : (rM3SohTestClass = findClass("ca.syberia.SohReader.test.RM3SohTest"))) );
		suite.addTestSuite( (rM3RxTestClass != null ? rM3RxTestClass : (rM3RxTestClass = findClass("ca.syberia.SohReader.test.RM3RxTest"))) );
		suite.addTestSuite( (fastExternalSohTestClass != null ? fastExternalSohTestClass : (fastExternalSohTestClass = findClass("ca.syberia.SohReader.test.FastExternalSohTest"))) );
		suite.addTestSuite( (slowExternalSohTestClass != null ? slowExternalSohTestClass : (slowExternalSohTestClass = findClass("ca.syberia.SohReader.test.SlowExternalSohTest"))) );
		suite.addTestSuite( (instrumentSohTestClass != null ? instrumentSohTestClass : (instrumentSohTestClass = findClass("ca.syberia.SohReader.test.InstrumentSohTest"))) );
		suite.addTestSuite( (orionInternalTempTestClass != null ? orionInternalTempTestClass : (orionInternalTempTestClass = findClass("ca.syberia.SohReader.test.OrionInternalTempTest"))) );
		suite.addTestSuite( (orionSrcVoltagesTestClass != null ? orionSrcVoltagesTestClass : (orionSrcVoltagesTestClass = findClass("ca.syberia.SohReader.test.OrionSrcVoltagesTest"))) );
		suite.addTestSuite( (orionPwrStatusTestClass != null ? orionPwrStatusTestClass : (orionPwrStatusTestClass = findClass("ca.syberia.SohReader.test.OrionPwrStatusTest"))) );
		suite.addTestSuite( (gpsTimeQualityTestClass != null ? gpsTimeQualityTestClass : (gpsTimeQualityTestClass = findClass("ca.syberia.SohReader.test.GpsTimeQualityTest"))) );
		suite.addTestSuite( (gpsSatInfoTestClass != null ? gpsSatInfoTestClass : (gpsSatInfoTestClass = findClass("ca.syberia.SohReader.test.GpsSatInfoTest"))) );
		suite.addTestSuite( (serialPortMapTestClass != null ? serialPortMapTestClass : (serialPortMapTestClass = findClass("ca.syberia.SohReader.test.SerialPortMapTest"))) );
		suite.addTestSuite( (telemetryPkReaderSohTestClass != null ? telemetryPkReaderSohTestClass : (telemetryPkReaderSohTestClass = findClass("ca.syberia.SohReader.test.TelemetryPkReaderSohTest"))) );
		suite.addTestSuite( (serialPortErrorsTestClass != null ? serialPortErrorsTestClass : (serialPortErrorsTestClass = findClass("ca.syberia.SohReader.test.SerialPortErrorsTest"))) );
		suite.addTestSuite( (rxSlotStateTestClass != null ? rxSlotStateTestClass : (rxSlotStateTestClass = findClass("ca.syberia.SohReader.test.RxSlotStateTest"))) );
		suite.addTestSuite( (transmitterSlotTestClass != null ? transmitterSlotTestClass : (transmitterSlotTestClass = findClass("ca.syberia.SohReader.test.TransmitterSlotTest"))) );
		suite.addTestSuite( (rxSlotErrorTestClass != null ? rxSlotErrorTestClass : (rxSlotErrorTestClass = findClass("ca.syberia.SohReader.test.RxSlotErrorTest"))) );
		suite.addTestSuite( (libraInstrSohTestClass != null ? libraInstrSohTestClass : (libraInstrSohTestClass = findClass("ca.syberia.SohReader.test.LibraInstrSohTest"))) );
		suite.addTestSuite( (libraSohTestClass != null ? libraSohTestClass : (libraSohTestClass = findClass("ca.syberia.SohReader.test.LibraSohTest"))) );
		suite.addTestSuite( (vSatTransmitterTestClass != null ? vSatTransmitterTestClass : (vSatTransmitterTestClass = findClass("ca.syberia.SohReader.test.VSatTransmitterTest"))) );
		suite.addTestSuite( (vSatReceiverTestClass != null ? vSatReceiverTestClass : (vSatReceiverTestClass = findClass("ca.syberia.SohReader.test.VSatReceiverTest"))) );
		suite.addTestSuite( (burstBundleTestClass != null ? burstBundleTestClass : (burstBundleTestClass = findClass("ca.syberia.SohReader.test.BurstBundleTest"))) );
		suite.addTestSuite( (epochTestClass != null ? epochTestClass : (epochTestClass = findClass("ca.syberia.SohReader.test.EpochTest"))) );
		suite.addTestSuite( (libraGPSTestClass != null ? libraGPSTestClass : (libraGPSTestClass = findClass("ca.syberia.SohReader.test.LibraGPSTest"))) );
		suite.addTestSuite( (libraTimeQualityTestClass != null ? libraTimeQualityTestClass : (libraTimeQualityTestClass = findClass("ca.syberia.SohReader.test.LibraTimeQualityTest"))) );
		suite.addTestSuite( (libraOperationStateTestClass != null ? libraOperationStateTestClass : (libraOperationStateTestClass = findClass("ca.syberia.SohReader.test.LibraOperationStateTest"))) );
		suite.addTestSuite( (libraSerialDataBytesTestClass != null ? libraSerialDataBytesTestClass : (libraSerialDataBytesTestClass = findClass("ca.syberia.SohReader.test.LibraSerialDataBytesTest"))) );
		suite.addTestSuite( (telemetryPkSenderSohTestClass != null ? telemetryPkSenderSohTestClass : (telemetryPkSenderSohTestClass = findClass("ca.syberia.SohReader.test.TelemetryPkSenderSohTest"))) );
		suite.addTestSuite( (authenticationSohTestClass != null ? authenticationSohTestClass : (authenticationSohTestClass = findClass("ca.syberia.SohReader.test.AuthenticationSohTest"))) );
		suite.addTestSuite( (timeServerInstTestClass != null ? timeServerInstTestClass : (timeServerInstTestClass = findClass("ca.syberia.SohReader.test.TimeServerInstTest"))) );
		suite.addTestSuite( (timeServerPllTestClass != null ? timeServerPllTestClass : (timeServerPllTestClass = findClass("ca.syberia.SohReader.test.TimeServerPllTest"))) );
		suite.addTestSuite( (timeServerGpsTestClass != null ? timeServerGpsTestClass : (timeServerGpsTestClass = findClass("ca.syberia.SohReader.test.TimeServerGpsTest"))) );
		suite.addTestSuite( (nmxBusMasterTestClass != null ? nmxBusMasterTestClass : (nmxBusMasterTestClass = findClass("ca.syberia.SohReader.test.NmxBusMasterTest"))) );
		suite.addTestSuite( (nmxBusRequestTestClass != null ? nmxBusRequestTestClass : (nmxBusRequestTestClass = findClass("ca.syberia.SohReader.test.NmxBusRequestTest"))) );
		suite.addTestSuite( (nmxBusRxTestClass != null ? nmxBusRxTestClass : (nmxBusRxTestClass = findClass("ca.syberia.SohReader.test.NmxBusRxTest"))) );
		suite.addTestSuite( (nmxBusTxTestClass != null ? nmxBusTxTestClass : (nmxBusTxTestClass = findClass("ca.syberia.SohReader.test.NmxBusTxTest"))) );
		suite.addTestSuite( (nmxBusDeviceListTestClass != null ? nmxBusDeviceListTestClass : (nmxBusDeviceListTestClass = findClass("ca.syberia.SohReader.test.NmxBusDeviceListTest"))) );
		suite.addTestSuite( (tridentPllStatusTestClass != null ? tridentPllStatusTestClass : (tridentPllStatusTestClass = findClass("ca.syberia.SohReader.test.TridentPllStatusTest"))) );

		return suite;
	}

	/**
	 * Loads a class by name, rethrowing a missing class as NoClassDefFoundError.
	 */
	static Class findClass(String className) 
	{
		try 
		{
			// Class.forName resolves the class through the caller's class loader and initializes
			// it. Static initializers in a test class therefore run when the suite is built, not
			// when its tests run.
			return Class.forName(className);
		} catch (ClassNotFoundException e) 
		{
			// Wrapping the checked ClassNotFoundException in an Error keeps the throws clause off
			// suite() and main. The original message, holding the class name, is kept.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}

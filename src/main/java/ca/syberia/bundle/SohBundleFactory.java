/*
 * Keeps a shared table of 256 bundle prototypes, one slot per type byte. It builds bundles from
 * raw records or from type numbers by handing the work to the prototype in the matching slot. init
 * registers one instance of each listed bundle class through addBundle, and a later prototype with
 * the same low type byte replaces the earlier one. A lookup that finds an empty slot falls back to
 * a generic type-0 prototype; this includes every lookup made before init runs.
 */
package ca.syberia.bundle;

import java.util.ArrayList;

public class SohBundleFactory
{
	/**
	 * Fallback used whenever a type has no registered prototype.
	 */
	private final static SohBundle prototype = new SohBundle(0);
	private static SohBundle bundles[] = new SohBundle[256];

	static public void addBundle(SohBundle sohBundle)
	{
		// A null argument is ignored, and the mask keeps the index in 0..255.
		if (sohBundle != null)
			bundles[sohBundle.getType() & 0xff] = sohBundle;
	}

	static public void init()
	{
		addBundle(new VcxoCalibrationBundle());
		addBundle(new MinMax1Bundle());
		addBundle(new MinMax2Bundle());
		addBundle(new LogBundle());
		addBundle(new GpsLocationBundle());
		addBundle(new RockwellGpsSatelliteBundle());
		addBundle(new EventBundle());
		addBundle(new RM3SohBundle());
		addBundle(new RM3RxBundle());
		addBundle(new FastExternalSohBundle());
		addBundle(new SlowExternalSohBundle());
		addBundle(new InstrumentSohBundle());
		addBundle(new OrionInternalTemperatureSoh());
		addBundle(new OrionSrcVoltagesSohBoundle());
		addBundle(new OrionPoweringStatusSohBundle());
		addBundle(new GpsTimeQualityBundle());
		addBundle(new GpsSatelliteInformationBundle());
		addBundle(new SerialPortMapBundle());
		addBundle(new TelemetryPacketReaderSohBundle());
		addBundle(new SerialPortErrorsBundle());
		addBundle(new RxSlotStateBundle());
		addBundle(new TxSlotErrorBundle());
		addBundle(new RxSlotErrorBundle());
		addBundle(new LibraInstrSohBundle());
		addBundle(new LibraEnvironSohBundle());
		addBundle(new VSatTransmitterBundle());
		addBundle(new VSatReceiverBundle());
		addBundle(new BurstBundle());
		addBundle(new EpochBundle());
		addBundle(new LibraGpsTimeQualityBundle());
		addBundle(new LibraSystemTimeQualityBundle());
		addBundle(new LibraOperationStateBundle());
		addBundle(new LibraSerialDataBytesBundle());
		addBundle(new TelemetryPacketSenderSohBundle());
		addBundle(new AuthenticationSohBundle());
		addBundle(new TimeServerInstBundle());
		addBundle(new TimeServerPllBundle());
		addBundle(new TimeServerGpsBundle());
		addBundle(new NmxBusMasterBundle());
		addBundle(new NmxBusRequestBundle());
		addBundle(new NmxBusRxBundle());
		addBundle(new NmxBusTxBundle());
		addBundle(new NmxBusDeviceListBundle());
		addBundle(new TridentPllStatusBundle());
	}

	static public SohBundle createBundle(byte[] raw, int offset)
	{
		// The type is the first byte of the record; masking turns a signed byte such as -1 into
		// slot 255.
		SohBundle sb = bundles[raw[offset] & 0xff];
		
		if (sb == null)
			sb = prototype;
		
		return sb.createBundle(raw, offset);
	}
	
	static public SohBundle createBundle(int type)
	{
		// Unlike the raw-byte overload, this index isn't masked, so the type must lie in 0..255 or
		// the array access throws.
		SohBundle sb = bundles[type];
		
		if (sb == null)
			sb = prototype;
			
		return sb.createBundle();
	}
	
	static public ArrayList getBundleList()
	{
		ArrayList al = new ArrayList();
		
		for (int i = 0; i < bundles.length; ++i)
		{
			SohBundle sohBundle = bundles[i];
			
			if (sohBundle != null)
				al.add(sohBundle.createBundle());
		}
		
		return al;
	}
}

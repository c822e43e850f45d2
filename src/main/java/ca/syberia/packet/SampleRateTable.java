package ca.syberia.packet;

public class SampleRateTable {
	
	/**
	 * The index is the rate code. Codes 0x00 and 0x11 to 0x1F all hold 1, and the rates are not in
	 * ascending order.
	 */
	private static final int[] sampleRate = { 
		1,		// 					0x00
		1,		// 					0x01
		2,		// 					0x02
		5,		// 					0x03
		10,		// 					0x04
		20,		// 					0x05
		40,		// 					0x06
		50,		// 					0x07
		80,		// 					0x08
		100,	// 					0x09
		125,	// 					0x0A
		200,	// 					0x0B
		250,	// 					0x0C
		500,	// 					0x0D
		1000,	// 					0x0E
		25,		// 					0x0F
		120,	// 					0x10
		1,		// 					0x11
		1,		// 					0x12
		1,		// 					0x13
		1,		// 					0x14
		1,		// 					0x15
		1,		// 					0x16
		1,		// 					0x17
		1,		// 					0x18
		1,		// 					0x19
		1,		// 					0x1A
		1,		// 					0x1B
		1,		// 					0x1C
		1,		// 					0x1D
		1,		// 					0x1E
		1,		// 					0x1F
	};
	
	/**
	 * An index outside 0..31 throws ArrayIndexOutOfBoundsException.
	 */
	public static int getSampleRate(int index) { return sampleRate[index];  }

	/**
	 * Returns the first matching code, so rate 1 gives 0, and an unlisted rate also gives 0.
	 */
	public static int getIndex(int rate) {
		
		for (int ix = 0; ix < sampleRate.length; ix++ ) {
			if ( rate == sampleRate[ix] ) {
				return ( ix );
			} 
		}
		
		return (0);
	}
}

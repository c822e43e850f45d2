/*
 * Decodes a data NMX packet into integer samples. Header byte 13 holds the channel in its low
 * three bits and a sample-rate index in its upper five. The starting sample value sits in the
 * header, or in the first bundle when the header is extended. Each later 17-byte bundle opens with
 * a code byte whose four 2-bit fields say how its four 4-byte subframes are packed. getNumSamples
 * sizes the result by looking that code up in samplesPerMiniX, then getSamples adds each packed
 * difference to a running value; both stop at the first null bundle.
 */
package ca.syberia.packet;

import ca.syberia.util.InvalidInputException;
import ca.syberia.util.LittleEndian;

public class DataPacket extends NmxPacket {

    public static final int PACKET_TYPE = 1;
    public static final String SUBTYPE_NAME = "Data";
    public static final int FILE_TAG = 0x2b;

    static final byte CHANNEL_MASK = 0x07;
    static final int RATE_MASK = 0xF8;
    static final byte RATE_SHIFT = 3;

    /**
     * Values of one 2-bit subframe field from getXCode: one byte per difference (four samples per
     * subframe), two bytes (two samples) or four bytes (one sample); a field of 0 matches no case
     * and yields no sample.
     */
    static final byte BYTE_PACKING = 1;
    static final byte SHORT_PACKING = 2;
    static final byte LONG_PACKING = 3;


    /** Dictionary of category codes (bundle bytes) to number of samples */
    static int[] samplesPerMiniX = {
        0, 4, 2, 1, 4, 8, 6, 5, 2, 6, 4, 3, 1, 5, 3, 2,             //   0- 15
        4, 8, 6, 5, 8, 12, 10, 9, 6, 10, 8, 7, 5, 9, 7, 6,          //  16- 31
        2, 6, 4, 3, 6, 10, 8, 7, 4, 8, 6, 5, 3, 7, 5, 4,            //  32- 47
        1, 5, 3, 2, 5, 9, 7, 6, 3, 7, 5, 4, 2, 6, 4, 3,             //  48- 63
        4, 8, 6, 5, 8, 12, 10, 9, 6, 10, 8, 7, 5, 9, 7, 6,          //  64- 79
        8, 12, 10, 9, 12, 16, 14, 13, 10, 14, 12, 11, 9, 13, 11, 10, // 80- 95
        6, 10, 8, 7, 10, 14, 12, 11, 8, 12, 10, 9, 7, 11, 9, 8,     //  96-111
        5, 9, 7, 6, 9, 13, 11, 10, 7, 11, 9, 8, 6, 10, 8, 7,        // 112-127
        2, 6, 4, 3, 6, 10, 8, 7, 4, 8, 6, 5, 3, 7, 5, 4,            // 128-143
        6, 10, 8, 7, 10, 14, 12, 11, 8, 12, 10, 9, 7, 11, 9, 8,     // 144-159
        4, 8, 6, 5, 8, 12, 10, 9, 6, 10, 8, 7, 5, 9, 7, 6,          // 160-175
        3, 7, 5, 4, 7, 11, 9, 8, 5, 9, 7, 6, 4, 8, 6, 5,            // 176-191
        1, 5, 3, 2, 5, 9, 7, 6, 3, 7, 5, 4, 2, 6, 4, 3,             // 192-207
        5, 9, 7, 6, 9, 13, 11, 10, 7, 11, 9, 8, 6, 10, 8, 7,        // 208-223
        3, 7, 5, 4, 7, 11, 9, 8, 5, 9, 7, 6, 4, 8, 6, 5,            // 224-239
        2, 6, 4, 3, 6, 10, 8, 7, 4, 8, 6, 5, 3, 7, 5, 4,            // 240-255
    };

    public DataPacket(byte[] guts, int oldestAvailable) throws InvalidInputException {
        super(guts, oldestAvailable);
    }


    public DataPacket(byte[] buffer, int offset, int length) throws InvalidInputException {
        super(buffer, offset, length);
    }

    /**
     * Accepts only whole bundles, more than one and at most MAX_BUNDLES+1, so with 17-byte bundles
     * and MAX_BUNDLES 59 the valid lengths are 34, 51, ... up to 1020.
     */
    protected boolean isLengthOk(int length) {
        if (length > BUNDLE_SIZE && length <= (MAX_BUNDLES+1)*BUNDLE_SIZE
                && length%BUNDLE_SIZE == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A zero code byte in the first bundle marks the extended header, and getDataSample then reads
     * the starting value from inside that bundle.
     */
    public boolean isExtendedHeader() {
        if (guts.length > BUNDLE_SIZE && guts[BUNDLE_SIZE] == 0) {
            return true;
        } else {
            return false;
        }
    }

    public int getChannel() {
        return guts[13]&CHANNEL_MASK;
    }

    public String getSubTypeName() {
        return SUBTYPE_NAME;
    }

    public int getTimeFraction() {
        return LittleEndian.readShort(guts, OFFSET_TO_TIMEFRAC);
    }

    public int getSampleRate() {
        int index = (guts[13]&RATE_MASK)>>RATE_SHIFT;
        return SampleRateTable.getSampleRate(index);
    }

    public int getNumSamples() {
        int numBundles = getNumBundles();
        int numSamples = 0;

        // Bundle 0 is the header, so counting runs from 1 to length/17 - 1; the code byte is
        // masked to 0-255 so it can index the 256-entry table.
        for(int bundle = 1; bundle <= numBundles; bundle++) {
            int XCode = guts[bundle*BUNDLE_SIZE]&0xFF;
            if (XCode == NULL_BUNDLE) break;  // ignore remainder of packet
            numSamples += samplesPerMiniX[XCode];
        }
        return numSamples;
    }

    /**
     * Sample n lies n sample periods after the packet time, e.g. at 100 sps sample 50 is packet
     * time + 0.5 s; an unsigned seconds field of 0 returns 0 instead.
     */
    public double getSampleTime(int sample) {
        if (getLongSeconds() == 0) return 0.; // data packet has no time
        return getPacketTime() + sample/(double) getSampleRate();
    }

    public double getStartTime() {
        return getSampleTime(1);
    }

    public double getEndTime() {
        return getSampleTime(getNumSamples());
    }

    /**
     * Extended: a 4-byte value at offset 18, just past the first bundle's code byte at 17;
     * otherwise a 3-byte value at offset 14, right after the channel/rate byte.
     */
    public int getDataSample() {
        if (isExtendedHeader()) {
            return LittleEndian.readInt(guts,18);
        } else {
            return LittleEndian.readInt24(guts,14);
        }
    }

    /**
     * Subframe 0 comes from the top two bits and subframe 3 from the bottom two; e.g. code 0xE4
     * (11 10 01 00) gives 3, 2, 1, 0.
     */
    int getXCode(int bundleCode, int subFrame) {
        return (bundleCode>>(2*(3-subFrame)))&3;
    }

    public int[] getSamples() {
        // The array is sized from the table, so each code's table entry must equal the number of
        // samples its four fields produce during decoding below.
        int numSamples = getNumSamples();
        if (numSamples < 0) numSamples = 0;
        int numBundles = getNumBundles();
        int[] samples = new int[numSamples];
        // Samples are a running sum of differences starting from this value, so the first stored
        // sample is the data sample plus the first difference.
        int last = getDataSample();
        int sample = 0;

        for(int bundle = 1; bundle <= numBundles; bundle++) {
            int offset = bundle*BUNDLE_SIZE;
            int bundleCode = guts[offset]&0xFF;
            if (bundleCode == NULL_BUNDLE) break;  // ignore remainder of packet
            // Step past the code byte; the four 4-byte subframes fill the rest of the 17-byte
            // bundle.
            offset++;
            for(int subframe = 0; subframe < 4; subframe++) {
                int XCode = getXCode(bundleCode, subframe);
                switch(XCode) {
                case BYTE_PACKING:
                    last += guts[offset++];
                    samples[sample++] = last;
                    last += guts[offset++];
                    samples[sample++] = last;
                    last += guts[offset++];
                    samples[sample++] = last;
                    last += guts[offset++];
                    samples[sample++] = last;
                    break;
                case SHORT_PACKING:
                    last += LittleEndian.readShort(guts,offset);
                    samples[sample++] = last;
                    offset += 2;
                    last += LittleEndian.readShort(guts,offset);
                    samples[sample++] = last;
                    offset += 2;
                    break;
                case LONG_PACKING:
                    last += LittleEndian.readInt(guts,offset);
                    samples[sample++] = last;
                    offset += 4;
                    break;
                }
            }
        }
        return samples;
    }

    public String toString() {
        return getInstrumentName()+"-"+getChannel()+
                ":"+getSequenceNumber()+
                " @ "+getTimeString(getStartTime())+"  "+
                getNumSamples()+" samples at "+
                getSampleRate()+" sps";

    }

}

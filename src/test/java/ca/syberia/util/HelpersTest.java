/*
 * Pins the integer and string helpers and the SampleRateTable lookups to worked examples.
 */
package ca.syberia.util;

import ca.syberia.packet.SampleRateTable;

import java.util.Arrays;

import junit.framework.TestCase;

public class HelpersTest extends TestCase
{
    public void testIntegerStringAndSampleRateHelpers()
    {
        // 32 rounds up to the next multiple of 10, which is 40, while 34 already divides by 17 and
        // stays as it is.
        assertEquals(40, IntegerHelper.nextClosestDivisible(32, 10));
        assertEquals(34, IntegerHelper.nextClosestDivisible(34, 17));
        assertEquals(4294967295L, IntegerHelper.signedToUnsignedInt(-1));
        assertEquals("ffffff85", IntegerHelper.signedToUnsignedHexString(-123));
        // Only the low nibble, 0xA, becomes a lowercase hex digit.
        assertEquals('a', IntegerHelper.nibbletoHex(0x3A));

        // Padding goes on the right and never cuts a longer string.
        assertEquals("ab000", StringHelper.padToFixedLength("ab", 5, '0'));
        assertEquals("abcdef", StringHelper.padToFixedLength("abcdef", 5, '0'));
        // getLonger and getLongest return a length, not a string.
        assertEquals(4, StringHelper.getLonger("abcd", "ab"));
        assertEquals(5, StringHelper.getLongest(Arrays.asList("a", "abcde", "abc")));
        assertEquals("---", StringHelper.stringRepeatingChar('-', 3));

        assertEquals(100, SampleRateTable.getSampleRate(9));
        // Both 1 and 33 give index 0.
        assertEquals(15, SampleRateTable.getIndex(25));
        assertEquals(0, SampleRateTable.getIndex(1));
        assertEquals(0, SampleRateTable.getIndex(33));
    }
}

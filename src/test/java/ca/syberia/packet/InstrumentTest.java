/*
 * Checks Instrument's mapping between model and unit numbers, ids, short and full names, model
 * lookup by name, and the predicates that sort ids into groups.
 */
package ca.syberia.packet;

import junit.framework.TestCase;

public class InstrumentTest extends TestCase
{
    public void testNamesAndModelsFromIds()
    {
        int id = Instrument.getIDOf(Instrument.LYNX, 123);
        // 8315 is 0x2000 + 123, so the unit sits in the low bits and the model above them.
        assertEquals(8315, id);
        assertEquals("LNX123", Instrument.getNameOf(id));
        assertEquals("LYNX 123", Instrument.getFullNameOf(id));
        assertEquals("LYNX", Instrument.getModelNameFromId(id));
        // Lookup ignores case, since "lynx" matches, and an unknown name gives -1.
        assertEquals(Instrument.LYNX, Instrument.getModelOf("lynx"));
        assertEquals(-1, Instrument.getModelOf("Saturn"));
        // Model 31 has no name and gets the UNK prefix; unit 7 is zero-padded to three digits.
        assertEquals("UNK007", Instrument.getNameOf(Instrument.getIDOf(31, 7)));
        assertTrue(Instrument.isVSat(id) && Instrument.isVSatRemote(id) && Instrument.hasInternalHrd(id));
        int carina = Instrument.getIDOf(Instrument.CARINA, 1);
        assertTrue(Instrument.isVSat(carina) && !Instrument.isVSatRemote(carina) && Instrument.isController(carina));
        assertTrue(Instrument.isNmxBusDevice(Instrument.getIDOf(Instrument.TRIDENT, 1)));
    }
}

/*
 * Maps 16-bit instrument IDs to model names and model classes. An ID packs a model number in bits
 * 11-15 and a unit number in bits 0-10; getIDOf builds it and getModelOf/getUnitOf split it. The
 * name and predicate methods all start by extracting the model. Model numbers index the parallel
 * modelName and shortName arrays, with "UNK" for numbers outside them.
 */
package ca.syberia.packet;

import ca.syberia.util.Format;

public class Instrument {
    // define the different models of instrument
    public static final int HRD = 0;
    public static final int ORION = 1;
    public static final int RM3 = 2;
    public static final int RM4 = 3;
    public static final int LYNX = 4;
    public static final int CYGNUS = 5;    // VSAT remote
    public static final int EUROPA = 6;
    public static final int CARINA = 7;    // VSAT master
    public static final int TIMESERVER = 8;
    public static final int TRIDENT = 9;
    public static final int JANUS = 10;

    public static final String[] modelName = {
            "HRD", "Orion", "RM3", "RM4",
            "LYNX", "Cygnus", "Europa",
            "Carina", "TimeServer", "Trident", "Janus"
    };
    /**
     * Must keep the same order and length as modelName, since getShortNameOf bounds-checks against
     * modelName.
     */
    static final String[] shortName = {
            "HRD", "ORN", "RM3", "RM4",
            "LNX", "CYG", "EUR",
            "CAR", "TIM", "TRI", "JAN"
    };
    static final String unknownModel = "UNK";

    // Define ID hierarchical structure.  The ID comprises 2 subfields:
    //      model   5 bits (2**5-1 models retrievable)
    //      unit    11 bits
    static final int UNIT_MASK = 0x7ff;

    static final int MODEL_MASK = 0xf800;
    static final int MODEL_SHIFT = 11;

    public static String getModelNameFromId(int id) {
        int model = Instrument.getModelOf(id);
        return getModelNameOf(model);
    }

    /**
     * Models 11 to 31 fit the 5-bit field but have no entry, so they get "UNK", as do negatives.
     */
    public static String getModelNameOf(int model) {
        if (model < 0 || model >= modelName.length) {
            return unknownModel;
        } else {
            return modelName[model];
        }
    }

    protected static String getShortNameOf(int model) {
        if (model < 0 || model >= modelName.length) {
            return unknownModel;
        } else {
            return shortName[model];
        }
    }

    /**
     * Case-insensitive match against the full model names; -1 when none matches.
     */
    public static int getModelOf(String name) {
        for(int modelType = 0; modelType < modelName.length; modelType++) {
            if (name.equalsIgnoreCase(modelName[modelType]))
                return modelType;
        }
        return -1;
    }

    /**
     * Both parts are masked, so out-of-range input wraps rather than spilling over: getIDOf(ORION,
     * 5) = (1<<11)|5 = 2053, while a unit of 2048 becomes 0.
     */
    public static int getIDOf(int model, int unit) {
        return ((model<<MODEL_SHIFT)&MODEL_MASK) | (unit&UNIT_MASK);
    }
    public static int getModelOf(int ID) {
        // E.g. 2053 & 0xf800 = 2048, shifted right 11 gives model 1 (ORION).
        return (ID&MODEL_MASK)>>MODEL_SHIFT;
    }
    public static int getUnitOf(int ID) {
        return ID&UNIT_MASK;
    }

    /**
     * The three-letter model code followed by the unit formatted with the "%03d" pattern.
     */
    public static String getNameOf(int ID) {
        int model = getModelOf(ID);
        int unit = getUnitOf(ID);
        Format fmt = new Format("%03d");
        return getShortNameOf(model) + fmt.form(unit);
    }
    /**
     * E.g. ID 2053 gives "Orion 5".
     */
    public static String getFullNameOf(int ID) {
        int model = getModelOf(ID);
        int unit = getUnitOf(ID);
        return getModelNameOf(model)+" "+unit;
    }

    /** Does instrument have an Internal HRD? */
    public static boolean hasInternalHrd(int ID) {
        int model = getModelOf(ID);
        if (model == HRD ||
                model == ORION ||
                model == LYNX||
                model == EUROPA) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * LYNX also appears among remotes, controllers and internal-HRD models, so a LYNX ID passes
     * several of these checks at once.
     */
    public static boolean isVSat(int ID) {
        int model = getModelOf(ID);
        if (model == CARINA ||
                model == CYGNUS ||
                model == LYNX) {
            return true;
        } else {
            return false;
        }
    }

    /* Is instrument a VSat REMOTE ? */
    public static boolean isVSatRemote(int ID) {
        int model = getModelOf(ID);
        if (model == CYGNUS ||
                model == LYNX) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isNmxBusDevice(int ID) {
        int model = getModelOf(ID);
        if (model == TIMESERVER ||
                model == TRIDENT) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isController(int ID) {
        int model = getModelOf(ID);
        if (model == CARINA ||
                model == CYGNUS ||
                model == LYNX ||
                model == EUROPA ||
                model == JANUS) {
            return true;
        } else {
            return false;
        }
    }
}

/*
 * Serves global settings by name from a properties file that is read lazily on the first lookup
 * and cached in shared static state. Two static blocks run in textual order: the first fills a
 * string table by XOR-unmasking one entry per loop step, and the second builds the remaining
 * constants from that table. The table supplies the accepted setting names, their defaults,
 * message keys and the system property names used to build the file path. getSetting calls
 * resolveKey, which rejects unknown names, loads the file once through loadProperties and
 * getConfigPath, and fills any missing name from defaultFor before returning its value.
 */
package com.brabeza.ui;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

/**
 * <p>Title: SettingsLoader</p>
 * <p>Description: SettingsLoader is used to manage the global settings </p>
 */
public class SettingsLoader {
    /**
     * Stays null until the first resolveKey call creates it; the null test there is the only thing
     * that triggers the one-time load, so every later lookup reuses this object.
     */
    private static Properties properties = null;
    private static boolean initialized = false;
    /**
     * Together with fileSuffix, built in the second static block; getConfigPath appends fileSuffix
     * to every file name it builds, and uses altFileName only for the fallback existence check.
     */
    private static String altFileName;
    private static String fileSuffix;
    /**
     * Set from a system property in the second static block and inserted between path parts, both
     * in getUserBasePath and after entry 75 in getConfigPath.
     */
    public static final String userDir;
    /**
     * Filled in the second static block with entries 14, 35, 17 and 32, which are all in the
     * isKnownKey list, so getSetting accepts each of them.
     */
    public static final String[] requiredKeys;
    /**
     * These three hold localized texts from Messages and are returned by defaultFor for entries
     * 40, 36 and 23 respectively.
     */
    public static final String primaryKeyName;
    public static final String secondaryKeyName;
    public static final String tertiaryKeyName;
    public static final String defaultValue;

    private final static Vector<Setting> entries = new Vector<Setting>();
    private final static Map<String, Vector<Setting>> entriesByName = new HashMap<String, Vector<Setting>>();
    public static int counter = 0;
    /**
     * Holds 82 entries, assigned once at the end of the first static block. As used below, entry 0
     * and entry 78 are message keys, entries 1 to 55 are the accepted setting names, several
     * entries from 56 to 73 are default values, and 74 to 77 and 79 to 81 are path parts, property
     * names or log text.
     */
    private static final String[] encodedStrings;

    static {
        // Decodes the string table one entry per step
        String[] table = new String[82];
        // Each case resets target back to table, so every store in the loop writes into table
        // itself.
        String[] target = table;
        int index = 0;

        String source = "";

        // Starting at -1 sends the first pass to the default branch, which fills index 0 and moves
        // to state 0. After that, state k fills index k+1 and moves to state k+1. For example,
        // state 3 stores into index 4 and hands over to state 4.
        int state = -1;

        decodeLoop:
        while (true) {
            // The unmasked value is computed at the top of every pass from the current source, and
            // the switch then stores it at the current index. toCharArray hands back a new array,
            // so the masking below changes that array and leaves source itself untouched.
            String decoded = xorToString(toXorChars(source));
            switch (state) {
            case 0:
                target[index] = decoded;
                target = table;
                index = 2;
                source = "";
                state = 1;
                break;
            case 1:
                target[index] = decoded;
                target = table;
                index = 3;
                source = "";
                state = 2;
                break;
            case 2:
                target[index] = decoded;
                target = table;
                index = 4;
                source = "";
                state = 3;
                break;
            case 3:
                target[index] = decoded;
                target = table;
                index = 5;
                source = "";
                state = 4;
                break;
            case 4:
                target[index] = decoded;
                target = table;
                index = 6;
                source = "";
                state = 5;
                break;
            case 5:
                target[index] = decoded;
                target = table;
                index = 7;
                source = "";
                state = 6;
                break;
            case 6:
                target[index] = decoded;
                target = table;
                index = 8;
                source = "";
                state = 7;
                break;
            case 7:
                target[index] = decoded;
                target = table;
                index = 9;
                source = "";
                state = 8;
                break;
            case 8:
                target[index] = decoded;
                target = table;
                index = 10;
                source = "";
                state = 9;
                break;
            case 9:
                target[index] = decoded;
                target = table;
                index = 11;
                source = "";
                state = 10;
                break;
            case 10:
                target[index] = decoded;
                target = table;
                index = 12;
                source = "";
                state = 11;
                break;
            case 11:
                target[index] = decoded;
                target = table;
                index = 13;
                source = "";
                state = 12;
                break;
            case 12:
                target[index] = decoded;
                target = table;
                index = 14;
                source = "";
                state = 13;
                break;
            case 13:
                target[index] = decoded;
                target = table;
                index = 15;
                source = "";
                state = 14;
                break;
            case 14:
                target[index] = decoded;
                target = table;
                index = 16;
                source = "";
                state = 15;
                break;
            case 15:
                target[index] = decoded;
                target = table;
                index = 17;
                source = "";
                state = 16;
                break;
            case 16:
                target[index] = decoded;
                target = table;
                index = 18;
                source = "";
                state = 17;
                break;
            case 17:
                target[index] = decoded;
                target = table;
                index = 19;
                source = "";
                state = 18;
                break;
            case 18:
                target[index] = decoded;
                target = table;
                index = 20;
                source = "";
                state = 19;
                break;
            case 19:
                target[index] = decoded;
                target = table;
                index = 21;
                source = "";
                state = 20;
                break;
            case 20:
                target[index] = decoded;
                target = table;
                index = 22;
                source = "";
                state = 21;
                break;
            case 21:
                target[index] = decoded;
                target = table;
                index = 23;
                source = "";
                state = 22;
                break;
            case 22:
                target[index] = decoded;
                target = table;
                index = 24;
                source = "";
                state = 23;
                break;
            case 23:
                target[index] = decoded;
                target = table;
                index = 25;
                source = "";
                state = 24;
                break;
            case 24:
                target[index] = decoded;
                target = table;
                index = 26;
                source = "";
                state = 25;
                break;
            case 25:
                target[index] = decoded;
                target = table;
                index = 27;
                source = "";
                state = 26;
                break;
            case 26:
                target[index] = decoded;
                target = table;
                index = 28;
                source = "";
                state = 27;
                break;
            case 27:
                target[index] = decoded;
                target = table;
                index = 29;
                source = "";
                state = 28;
                break;
            case 28:
                target[index] = decoded;
                target = table;
                index = 30;
                source = "";
                state = 29;
                break;
            case 29:
                target[index] = decoded;
                target = table;
                index = 31;
                source = "";
                state = 30;
                break;
            case 30:
                target[index] = decoded;
                target = table;
                index = 32;
                source = "";
                state = 31;
                break;
            case 31:
                target[index] = decoded;
                target = table;
                index = 33;
                source = "";
                state = 32;
                break;
            case 32:
                target[index] = decoded;
                target = table;
                index = 34;
                source = "";
                state = 33;
                break;
            case 33:
                target[index] = decoded;
                target = table;
                index = 35;
                source = "";
                state = 34;
                break;
            case 34:
                target[index] = decoded;
                target = table;
                index = 36;
                source = "";
                state = 35;
                break;
            case 35:
                target[index] = decoded;
                target = table;
                index = 37;
                source = "";
                state = 36;
                break;
            case 36:
                target[index] = decoded;
                target = table;
                index = 38;
                source = "";
                state = 37;
                break;
            case 37:
                target[index] = decoded;
                target = table;
                index = 39;
                source = "";
                state = 38;
                break;
            case 38:
                target[index] = decoded;
                target = table;
                index = 40;
                source = "";
                state = 39;
                break;
            case 39:
                target[index] = decoded;
                target = table;
                index = 41;
                source = "";
                state = 40;
                break;
            case 40:
                target[index] = decoded;
                target = table;
                index = 42;
                source = "";
                state = 41;
                break;
            case 41:
                target[index] = decoded;
                target = table;
                index = 43;
                source = "";
                state = 42;
                break;
            case 42:
                target[index] = decoded;
                target = table;
                index = 44;
                source = "";
                state = 43;
                break;
            case 43:
                target[index] = decoded;
                target = table;
                index = 45;
                source = "";
                state = 44;
                break;
            case 44:
                target[index] = decoded;
                target = table;
                index = 46;
                source = "";
                state = 45;
                break;
            case 45:
                target[index] = decoded;
                target = table;
                index = 47;
                source = "";
                state = 46;
                break;
            case 46:
                target[index] = decoded;
                target = table;
                index = 48;
                source = "";
                state = 47;
                break;
            case 47:
                target[index] = decoded;
                target = table;
                index = 49;
                source = "";
                state = 48;
                break;
            case 48:
                target[index] = decoded;
                target = table;
                index = 50;
                source = "";
                state = 49;
                break;
            case 49:
                target[index] = decoded;
                target = table;
                index = 51;
                source = "";
                state = 50;
                break;
            case 50:
                target[index] = decoded;
                target = table;
                index = 52;
                source = "";
                state = 51;
                break;
            case 51:
                target[index] = decoded;
                target = table;
                index = 53;
                source = "";
                state = 52;
                break;
            case 52:
                target[index] = decoded;
                target = table;
                index = 54;
                source = "";
                state = 53;
                break;
            case 53:
                target[index] = decoded;
                target = table;
                index = 55;
                source = "";
                state = 54;
                break;
            case 54:
                target[index] = decoded;
                target = table;
                index = 56;
                source = "";
                state = 55;
                break;
            case 55:
                target[index] = decoded;
                target = table;
                index = 57;
                source = "";
                state = 56;
                break;
            case 56:
                target[index] = decoded;
                target = table;
                index = 58;
                source = "";
                state = 57;
                break;
            case 57:
                target[index] = decoded;
                target = table;
                index = 59;
                source = "";
                state = 58;
                break;
            case 58:
                target[index] = decoded;
                target = table;
                index = 60;
                source = "";
                state = 59;
                break;
            case 59:
                target[index] = decoded;
                target = table;
                index = 61;
                source = "";
                state = 60;
                break;
            case 60:
                target[index] = decoded;
                target = table;
                index = 62;
                source = "";
                state = 61;
                break;
            case 61:
                target[index] = decoded;
                target = table;
                index = 63;
                source = "";
                state = 62;
                break;
            case 62:
                target[index] = decoded;
                target = table;
                index = 64;
                source = "";
                state = 63;
                break;
            case 63:
                target[index] = decoded;
                target = table;
                index = 65;
                source = "";
                state = 64;
                break;
            case 64:
                target[index] = decoded;
                target = table;
                index = 66;
                source = "";
                state = 65;
                break;
            case 65:
                target[index] = decoded;
                target = table;
                index = 67;
                source = "";
                state = 66;
                break;
            case 66:
                target[index] = decoded;
                target = table;
                index = 68;
                source = "";
                state = 67;
                break;
            case 67:
                target[index] = decoded;
                target = table;
                index = 69;
                source = "";
                state = 68;
                break;
            case 68:
                target[index] = decoded;
                target = table;
                index = 70;
                source = "";
                state = 69;
                break;
            case 69:
                target[index] = decoded;
                target = table;
                index = 71;
                source = "";
                state = 70;
                break;
            case 70:
                target[index] = decoded;
                target = table;
                index = 72;
                source = "";
                state = 71;
                break;
            case 71:
                target[index] = decoded;
                target = table;
                index = 73;
                source = "";
                state = 72;
                break;
            case 72:
                target[index] = decoded;
                target = table;
                index = 74;
                source = "";
                state = 73;
                break;
            case 73:
                target[index] = decoded;
                target = table;
                index = 75;
                source = "";
                state = 74;
                break;
            case 74:
                target[index] = decoded;
                target = table;
                index = 76;
                source = "";
                state = 75;
                break;
            case 75:
                target[index] = decoded;
                target = table;
                index = 77;
                source = "";
                state = 76;
                break;
            case 76:
                target[index] = decoded;
                target = table;
                index = 78;
                source = "";
                state = 77;
                break;
            case 77:
                target[index] = decoded;
                target = table;
                index = 79;
                source = "";
                state = 78;
                break;
            case 78:
                target[index] = decoded;
                target = table;
                index = 80;
                source = "";
                state = 79;
                break;
            case 79:
                target[index] = decoded;
                target = table;
                index = 81;
                source = "";
                state = 80;
                break;
            // The last state fills index 81 and leaves the loop, so the loop runs 82 times in all:
            // once for the default branch and once for each of states 0 to 80.
            case 80:
                target[index] = decoded;
                break decodeLoop;
            // Reached only on the first pass, while state is still -1.
            default:
                target[index] = decoded;
                target = table;
                index = 1;
                source = "";
                state = 0;
            }
        }
        // Assigned only after the loop finishes, so the second static block, which comes later in
        // the file and reads this table, finds it complete.
        encodedStrings = table;
    }

    /**
     * Never throws to the caller. Any exception from resolveKey, including the one it raises for
     * an unknown name and a NullPointerException from a null key reaching key.equals, is logged
     * here and turned into the empty string.
     */
    public static String getSetting(String key // the name of the setting
    ) {
        try {
            return resolveKey(key);
        } catch (Exception e) {
            // The log line is the localized text for entry 78, followed by separator entry 77 and
            // the requested key.
            Log.error(Messages.getMessage(encodedStrings[78]) + encodedStrings[77] + key);
        }
        return "";
    }

    /**
     * checks whether the key is one of the supported settings
     */
    private static boolean isKnownKey(String key) {
        // An exact, case-sensitive match against the table entries at indices 1 to 55, each listed
        // once. Keys differing only in case or spacing are rejected.
        return key.equals(encodedStrings[21]) || key.equals(encodedStrings[41]) || key.equals(encodedStrings[42]) || key.equals(encodedStrings[5]) || key.equals(encodedStrings[19]) || key.equals(encodedStrings[34]) || key.equals(encodedStrings[38]) || key.equals(encodedStrings[29]) || key.equals(encodedStrings[6]) || key.equals(encodedStrings[1]) || key.equals(encodedStrings[24]) || key.equals(encodedStrings[33]) || key.equals(encodedStrings[11]) || key.equals(encodedStrings[55]) || key.equals(encodedStrings[15]) || key.equals(encodedStrings[22]) || key.equals(encodedStrings[30]) || key.equals(encodedStrings[36]) || key.equals(encodedStrings[31]) || key.equals(encodedStrings[10]) || key.equals(encodedStrings[23]) || key.equals(encodedStrings[40]) || key.equals(encodedStrings[14]) || key.equals(encodedStrings[35]) || key.equals(encodedStrings[17]) || key.equals(encodedStrings[32]) || key.equals(encodedStrings[28]) || key.equals(encodedStrings[50]) || key.equals(encodedStrings[3]) || key.equals(encodedStrings[48]) || key.equals(encodedStrings[53]) || key.equals(encodedStrings[44]) || key.equals(encodedStrings[43]) || key.equals(encodedStrings[46]) || key.equals(encodedStrings[51]) || key.equals(encodedStrings[52]) || key.equals(encodedStrings[12]) || key.equals(encodedStrings[9]) || key.equals(encodedStrings[13]) || key.equals(encodedStrings[26]) || key.equals(encodedStrings[27]) || key.equals(encodedStrings[45]) || key.equals(encodedStrings[7]) || key.equals(encodedStrings[47]) || key.equals(encodedStrings[8]) || key.equals(encodedStrings[18]) || key.equals(encodedStrings[20]) || key.equals(encodedStrings[16]) || key.equals(encodedStrings[49]) || key.equals(encodedStrings[39]) || key.equals(encodedStrings[25]) || key.equals(encodedStrings[37]) || key.equals(encodedStrings[4]) || key.equals(encodedStrings[2]) || key.equals(encodedStrings[54]);
    }

    /**
     * Precondition: key is not null, because isKnownKey calls key.equals. After the check, the
     * shared Properties object holds a value for key, because a missing one is filled in memory by
     * storeDefault before getProperty runs.
     */
    private static String resolveKey(String key) throws Exception {
        if (!isKnownKey(key)) {
            // The exception text is the localized message for entry 0 followed by the key.
            // getSetting catches it and logs it.
            StringBuffer sb = new StringBuffer(Messages.getMessage(encodedStrings[0]));
            sb.append(key);
            throw new Exception(sb.toString());
        }

        // The object is assigned before loading, so a failed load is not retried. The cache stays
        // empty and every later lookup falls back to defaultFor.
        if (properties == null) {
            properties = new Properties();
            // An IOException here is swallowed. For example, when getConfigPath returns the empty
            // string, FileInputStream cannot open it, and lookups continue with defaults only.
            try {
                loadProperties();
            } catch (IOException ignored) {

            }
        }

        // A default is stored only the first time a known key is missing. Later calls find it in
        // the cache and skip defaultFor.
        if (!properties.containsKey(key)) {
            storeDefault(key);
        }

        return properties.getProperty(key);
    }

    /**
     * Maps a setting name to the value used when the file lacks it. The branches are tested in
     * order and the first match wins. Several names share one default: entries 46, 52 and 9 all
     * give entry 61, and entries 51, 12 and 13 all give entry 67. Known names without their own
     * branch, and unknown names, reach the final else and get the empty string.
     */
    public static String defaultFor(String key) {
        if (key.equals(encodedStrings[19]) || key.equals(encodedStrings[11])) {
            return "";
        } else if (key.equals(encodedStrings[20])) {
            return encodedStrings[64];
        } else if (key.equals(encodedStrings[37])) {
            return "";
        } else if (key.equals(encodedStrings[5])) {
            // defaultValue is the text "0", built by Integer.toString(0) in the second static
            // block.
            return defaultValue;
        } else if (key.equals(encodedStrings[38])) {
            return encodedStrings[71];
        } else if (key.equals(encodedStrings[34])) {
            // Uses the same entry 71 that the branch for entry 38 returns unchanged, but passes it
            // through DateFormats.translate first.
            return DateFormats.translate(encodedStrings[71]);
        } else if (key.equals(encodedStrings[55]) || key.equals(encodedStrings[31]) || key.equals(encodedStrings[4]) || key.equals(encodedStrings[2])) {
            return "";
        } else if (key.equals(encodedStrings[15])) {
            return encodedStrings[68];
        } else if (key.equals(encodedStrings[36])) {
            // These localized names come from Messages.getMessage in the second static block, not
            // from the string table.
            return secondaryKeyName;
        } else if (key.equals(encodedStrings[23])) {
            return tertiaryKeyName;
        } else if (key.equals(encodedStrings[22]) || key.equals(encodedStrings[30])) {
            return "";
        } else if (key.equals(encodedStrings[40])) {
            return primaryKeyName;
        } else if (key.equals(encodedStrings[46])) {
            return encodedStrings[61];
        } else if (key.equals(encodedStrings[51])) {
            return encodedStrings[67];
        } else if (key.equals(encodedStrings[52])) {
            return encodedStrings[61];
        } else if (key.equals(encodedStrings[12])) {
            return encodedStrings[67];
        } else if (key.equals(encodedStrings[9])) {
            return encodedStrings[61];
        } else if (key.equals(encodedStrings[13])) {
            return encodedStrings[67];
        } else if (key.equals(encodedStrings[28])) {
            return encodedStrings[59];
        } else if (key.equals(encodedStrings[50])) {
            return encodedStrings[70];
        } else if (key.equals(encodedStrings[3])) {
            return encodedStrings[57];
        } else if (key.equals(encodedStrings[48])) {
            return encodedStrings[57];
        } else if (key.equals(encodedStrings[53])) {
            return encodedStrings[65];
        } else if (key.equals(encodedStrings[44])) {
            return encodedStrings[60];
        } else if (key.equals(encodedStrings[43])) {
            return "";
        } else if (key.equals(encodedStrings[26])) {
            return encodedStrings[73];
        } else if (key.equals(encodedStrings[27])) {
            return encodedStrings[66];
        } else if (key.equals(encodedStrings[45])) {
            return encodedStrings[56];
        } else if (key.equals(encodedStrings[7])) {
            return encodedStrings[63];
        } else if (key.equals(encodedStrings[47])) {
            return encodedStrings[69];
        } else if (key.equals(encodedStrings[8])) {
            return encodedStrings[62];
        } else if (key.equals(encodedStrings[10])) {
            return "";
        } else if (key.equals(encodedStrings[18])) {
            return "";
        } else if (key.equals(encodedStrings[49])) {
            return encodedStrings[72];
        } else if (key.equals(encodedStrings[54])) {
            return encodedStrings[58];
        } else {
            return "";
        }
    }

    /**
     * Changes only the in-memory Properties object. Nothing shown here writes it back to the file.
     * Precondition: properties is not null, as resolveKey makes sure before calling this.
     */
    static void storeDefault(String key) {
        properties.setProperty(key, defaultFor(key));
    }

    private static void loadProperties() throws IOException {
        // With checkExisting set to true, getConfigPath returns the empty string when neither its
        // main path nor its alternate path exists.
        String configFilePath = getConfigPath(true);
        File file = new File(configFilePath);
        // When nothing is at the computed path, a file at the fixed path in entry 79 is moved
        // there. The result of renameTo is not checked; if the move fails, the load below throws
        // and resolveKey swallows the error.
        if (!file.exists()) {
            // rename to the latest name
            File oldFile = new File(encodedStrings[79]);
            if (oldFile.exists()) {
                oldFile.renameTo(file);
            }
        }
        // Properties.load with an InputStream reads key=value lines as ISO 8859-1 and adds them to
        // the shared object.
        properties.load(new FileInputStream(configFilePath));
    }

    /**
     * Removes only the plain space character, so tabs and other whitespace stay. For example, "my
     * app" becomes "myapp", and an empty input gives an empty result.
     */
    private static String stripSpaces(String in) {
        StringBuffer sb = new StringBuffer();
        int max = in.length();
        for (int i = 0; i < max; i++) {
            char c = in.charAt(i);
            if (c != ' ') {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    static {
        // Runs after the first static block because of textual order, which matters because
        // requiredKeys below reads encodedStrings. These values are unmasked with the same helper
        // pair as the table entries.
        altFileName = xorToString(toXorChars(""));
        fileSuffix = xorToString(toXorChars(""));
        // System.getProperty is given the unmasked name, and its result is stored once as a final
        // field.
        userDir = System.getProperty(xorToString(toXorChars("")));

        // required settings
        requiredKeys = new String[]{encodedStrings[14], encodedStrings[35], encodedStrings[17], encodedStrings[32]};
        // Each of the three names is looked up through Messages.getMessage, so the defaults they
        // provide follow whatever text that lookup returns.
        primaryKeyName = Messages.getMessage(xorToString(toXorChars("")));
        secondaryKeyName = Messages.getMessage(xorToString(toXorChars("")));
        tertiaryKeyName = Messages.getMessage(xorToString(toXorChars("")));
        defaultValue = Integer.toString(0);

    }

    /**
     * Builds the settings file path as a base directory, then the file name with its spaces
     * removed, then fileSuffix. The base is getUserBasePath, or entry 75 followed by userDir when
     * the user path comes back empty.
     */
    public static String getConfigPath(boolean checkExisting // check if an file exists?
    ) {
        // Entry 76 is kept only if the System.getProperty call below throws. Otherwise it is
        // replaced by the value of the system property named by entry 74.
        String fnString = encodedStrings[76];
        try {
            fnString = System.getProperty(encodedStrings[74]);
        } catch (Exception e) {

        }
        String userBase = getUserBasePath();
        String defaultBase = encodedStrings[75] + userDir;

        // Spaces are removed from the name before the suffix is added, so the suffix itself is
        // never stripped.
        fnString = stripSpaces(fnString) + fileSuffix;

        String fullname = (userBase.equals("") ? defaultBase : userBase) + fnString;
        File testFile = new File(fullname);
        // When checking, an existing alternate file under the default base only keeps the method
        // from giving up; fullname is still what gets returned. The empty string comes back only
        // when both files are missing.
        if (checkExisting && (!testFile.exists())) {
            File alternateFile = new File(defaultBase + altFileName + fileSuffix);
            if (!alternateFile.exists()) {
                return "";
            }
        }

        return fullname;
    }

    // return the delimited user path
    public static String getUserBasePath() {
        // Joins the system property named by entry 81, userDir, entry 80 and userDir again. Both
        // separators are the same userDir value.
        return System.getProperty(encodedStrings[81]) + userDir + encodedStrings[80] + userDir;
    }

    // Convert string to chars, masking a single-char string with a fixed XOR value
    private static char[] toXorChars(String s) {
        // Strings of length 0 or 1 get special handling here. A single character is XORed with 63,
        // and xorToString then XORs position 0 with 108, so its net mask is 63 ^ 108 = 83. Longer
        // strings pass through unchanged.
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            if (chars.length != 0) {
                chars[0] ^= 63;
            }
        }
        return chars;
    }

    // Convert XOR-masked char array to an interned string using a five-value rolling key
    private static String xorToString(char[] chars) {

        // The key for each character depends only on its position modulo 5, so positions 0 and 5
        // both use 108, and position 6 uses 113. Because XOR undoes itself, applying the same mask
        // twice restores the original characters.
        for (int i = 0, len = chars.length; i < len; i++) {
            switch (i % 5) {
            case 0:
                chars[i] ^= 108;
                break;
            case 1:
                chars[i] ^= 113;
                break;
            case 2:
                chars[i] ^= 48;
                break;
            case 3:
                chars[i] ^= 107;
                break;
            default:
                chars[i] ^= 63;
            }
        }
        // intern returns the canonical pooled instance for the text, so equal results share one
        // object.
        return new String(chars).intern();
    }
}

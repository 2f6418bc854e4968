/*
 * Keeps named string settings in one Properties object held in a static field, loaded from a file
 * on the first read or write and written back in full after every write. getValue and setValue are
 * the entry points. They pass through readProperty or writeProperty, which reject keys that
 * isKnownKey does not accept, and they turn failures into dialogs instead of exceptions. A key
 * missing from the file is filled from defaultFor through loadDefault. The file path comes from
 * resolveFilePath, which joins the directory from getConfigDirectory with a name taken from a
 * system property.
 */
package com.brabeza.prefs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Manages the program's persistent key-value settings.
 */
public class PropertyStore {

    //~ Static fields/initializers

    private static Properties props = null;
    /**
     * Set after the first I/O failure in setValue so that its notice appears once per run; save()
     * does not read it and shows its notice on every failure.
     */
    private static boolean warned = false;

    /**
     * Four of the keys that isKnownKey accepts, filled in the static block from the string table.
     */
    public static final String[] multiKeys;
    public static final String defaultName;
    public static final String defaultAddress;
    public static final String defaultPath;
    /**
     * Holds "0", the value defaultFor returns for one key.
     */
    public static final String defaultCount;
    public static int flag;

    /**
     * resolveFilePath appends fileExtension to the settings file name; fileSuffix is used only to
     * form the fixed-name file it checks when the per-user file is missing.
     */
    private static String fileSuffix = decryptString(xorChars(""));
    private static String fileExtension = decryptString(xorChars(""));
    /**
     * Set in the static block from a system property; resolveFilePath and getConfigDirectory place
     * it between path parts.
     */
    public static final String separator;

    /**
     * Holds key names, default values and path parts, all referenced by index, so adding or
     * removing an entry shifts every later index used by isKnownKey, defaultFor and the file
     * methods. Static initializers run in textual order, so this table must stay above the static
     * block that reads it.
     */
    private static String[] strings = {decryptString(xorChars("")),
            decryptString(xorChars("")), decryptString(xorChars("")),
            decryptString(xorChars("")), decryptString(xorChars("")),
            decryptString(xorChars("")),
            decryptString(xorChars("")), decryptString(xorChars("")),
            decryptString(xorChars("")), decryptString(xorChars("")),
            decryptString(xorChars("")), decryptString(xorChars("")),
            decryptString(xorChars("")), decryptString(xorChars("")),
            decryptString(xorChars("")),
            decryptString(xorChars("")),
            decryptString(xorChars("")),
            decryptString(xorChars("")), decryptString(xorChars("")),
            decryptString(xorChars("")),
            decryptString(xorChars("")), decryptString(xorChars("")), decryptString(xorChars("")),
            decryptString(xorChars("")), decryptString(xorChars("")),
            decryptString(xorChars("")), decryptString(xorChars("")),
            decryptString(xorChars("")),
            decryptString(xorChars("")), decryptString(xorChars("")),
            decryptString(xorChars("")), decryptString(xorChars("")), decryptString(xorChars("")),
            decryptString(xorChars("")), decryptString(xorChars("")),
            decryptString(xorChars("")),
            decryptString(xorChars("")),
            decryptString(xorChars("")), decryptString(xorChars("")),
            decryptString(xorChars("")),
            decryptString(xorChars("")),
            decryptString(xorChars("")),
            decryptString(xorChars("")),
            decryptString(xorChars("")), decryptString(xorChars("")),
            decryptString(xorChars("")), decryptString(xorChars("")),
            decryptString(xorChars("")), decryptString(xorChars("")),
            decryptString(xorChars("")), decryptString(xorChars("")),
            decryptString(xorChars("")), decryptString(xorChars("")),
            decryptString(xorChars("")),
            decryptString(xorChars("")), decryptString(xorChars("")),
            decryptString(xorChars("")), decryptString(xorChars("")),
            decryptString(xorChars("")), decryptString(xorChars("")),
            decryptString(xorChars("")), decryptString(xorChars("")), decryptString(xorChars("")),
            decryptString(xorChars("")), decryptString(xorChars("")),
            decryptString(xorChars("")), decryptString(xorChars("")), decryptString(xorChars("")),
            decryptString(xorChars("")),
            decryptString(xorChars("")), decryptString(xorChars("")),
            decryptString(xorChars("")), decryptString(xorChars("")), decryptString(xorChars("")),
            decryptString(xorChars("")),
            decryptString(xorChars("")), decryptString(xorChars("")),
            decryptString(xorChars("")), decryptString(xorChars("")), decryptString(xorChars(""))};

    static {
        separator = System.getProperty(decryptString(xorChars("")));
        multiKeys = new String[]{strings[9], strings[22], strings[30], strings[38]};
        // These three fields are final and set once at class load, so they keep the text Messages
        // returned then for the rest of the run.
        defaultName = Messages.getString(decryptString(xorChars("")));
        defaultAddress = Messages.getString(decryptString(xorChars("")));
        defaultPath = Messages.getString(decryptString(xorChars("")));
        defaultCount = Integer.toString(0);
    }

    //~ Methods

    /**
     * Reads the value associated with key and returns it.
     */
    public static String getValue(String key) {
        String value;
        try {
            // readProperty throws for an unknown key, and a null key fails inside isKnownKey; both
            // cases land in the catch below.
            value = readProperty(key);
        } catch (Exception ex) {
            Dialogs.showError(Messages.getString(strings[59]) + strings[60] + key);
            // After the error dialog, the caller gets an empty string rather than null.
            value = "";
        }
        return value;
    }

    /**
     * Associate value with key.
     */
    public static void setValue(String key, String value) {
        try {
            writeProperty(key, value);
        } catch (IOException ex) {
            // only show I/O errors once during run
            if (!warned) {
                // Every IOException reaching here comes from saveFile, because writeProperty
                // swallows load failures. The new value is already in memory, so later reads in
                // this run still return it.
                Dialogs.showNotice(Messages.getString(strings[1]));
                warned = true;
            }
        } catch (Exception ex) {
            // Unknown keys are reported on every call, unlike the once-only I/O notice above.
            Dialogs.showError(Messages.getString(strings[59]) + strings[60] + key);
        }
    }

    /**
     * Reads the value associated with key and returns it.
     */
    private static String readProperty(String key) throws Exception {
        // The key is checked before the store is created, so a bad key never triggers a file load.
        if (!isKnownKey(key)) {
            StringBuffer message = new StringBuffer(Messages.getString(strings[61]));
            message.append(key);
            throw new Exception(message.toString());
        }

        // props is shared by every method and created on first use. The shown code never sets it
        // back to null, so the file is read at most once per run. A failed load leaves the store
        // empty, and every key then falls back to its default.
        if (props == null) {
            props = new Properties();
            try {
                loadFile();
            } catch (IOException ex) {
                // loadFile failure is OK; missing values get their defaults
            }
        }

        // Storing the default in props lets later reads skip defaultFor, and the next saveFile
        // also writes the default into the file.
        if (!props.containsKey(key))
            loadDefault(key);
        return props.getProperty(key);
    }

    /**
     * Associate value with key.
     */
    private static void writeProperty(String key, String value) throws Exception {
        // setValue does not show this exception's message; it builds its own error text that
        // includes the key.
        if (!isKnownKey(key))
            throw new Exception(Messages.getString(strings[61]));
        if (props == null) {
            props = new Properties();
            try {
                loadFile();
            } catch (IOException ex) {
                // loadFile failure is OK; missing values get their defaults
            }
        }
        // Each successful write rewrites the whole file with every current value, including
        // defaults filled in by earlier reads.
        props.setProperty(key, value);
        saveFile();
    }

    /**
     * Returns true if key is one of the known property keys.
     */
    private static boolean isKnownKey(String key) {
        // A key is accepted only if it exactly equals one of these table entries, case included. A
        // new setting needs an entry here and, unless its default is empty, a branch in
        // defaultFor.
        return key.equals(strings[24]) || key.equals(strings[50])
                || key.equals(strings[6]) || key.equals(strings[51])
                || key.equals(strings[46]) || key.equals(strings[48])
                || key.equals(strings[25]) || key.equals(strings[18])
                || key.equals(strings[29]) || key.equals(strings[49])
                || key.equals(strings[10]) || key.equals(strings[33])
                || key.equals(strings[13]) || key.equals(strings[28])
                || key.equals(strings[54]) || key.equals(strings[17])
                || key.equals(strings[45]) || key.equals(strings[55])
                || key.equals(strings[34]) || key.equals(strings[52])
                || key.equals(strings[58]) || key.equals(strings[8])
                || key.equals(strings[9]) || key.equals(strings[22])
                || key.equals(strings[30]) || key.equals(strings[38])
                || key.equals(strings[44]) || key.equals(strings[21])
                || key.equals(strings[27]) || key.equals(strings[39])
                || key.equals(strings[23]) || key.equals(strings[37])
                || key.equals(strings[57]) || key.equals(strings[42])
                || key.equals(strings[20]) || key.equals(strings[43])
                || key.equals(strings[12]) || key.equals(strings[40])
                || key.equals(strings[53]) || key.equals(strings[36])
                || key.equals(strings[41]) || key.equals(strings[15])
                || key.equals(strings[5]) || key.equals(strings[16])
                || key.equals(strings[19]) || key.equals(strings[7])
                || key.equals(strings[14]) || key.equals(strings[11])
                || key.equals(strings[26]) || key.equals(strings[31])
                || key.equals(strings[35]) || key.equals(strings[47])
                || key.equals(strings[32]) || key.equals(strings[56]);
    }

    /**
     * Returns the default value for a key.
     */
    public static String defaultFor(String key) {
        // There is no isKnownKey check, so any key not matched below gets an empty string. Several
        // keys share one default entry, and one default comes from DateFormats at call time rather
        // than from the table.
        if (key.equals(strings[46]) || key.equals(strings[13]))
            return "";

        else if (key.equals(strings[14]))
            return strings[75];
        else if (key.equals(strings[47]))
            return "";
        else if (key.equals(strings[51]))
            return defaultCount;
        else if (key.equals(strings[25]))
            return "";
        else if (key.equals(strings[48]))
            return DateFormats.getPattern(false);
        else if (key.equals(strings[28]) || key.equals(strings[34]) || key.equals(strings[32])
                || key.equals(strings[56]))
            return "";
        else if (key.equals(strings[54]))
            return strings[70];
        else if (key.equals(strings[55]))
            return defaultAddress;
        else if (key.equals(strings[58]))
            return defaultPath;
        else if (key.equals(strings[17]) || key.equals(strings[45]))
            return "";
        else if (key.equals(strings[8]))
            return defaultName;

        else if (key.equals(strings[42]))
            return strings[71];
        else if (key.equals(strings[20]))
            return strings[74];

        else if (key.equals(strings[43]))
            return strings[71];
        else if (key.equals(strings[12]))
            return strings[74];

        else if (key.equals(strings[40]))
            return strings[71];
        else if (key.equals(strings[53]))
            return strings[74];

        else if (key.equals(strings[44]))
            return strings[79];
        else if (key.equals(strings[21]))
            return strings[73];
        else if (key.equals(strings[27]))
            return strings[77];
        else if (key.equals(strings[39]))
            return strings[77];
        else if (key.equals(strings[23]))
            return strings[66];
        else if (key.equals(strings[37]))
            return strings[76];
        else if (key.equals(strings[57]))
            return "";

        else if (key.equals(strings[36]))
            return strings[69];
        else if (key.equals(strings[41]))
            return strings[68];
        else if (key.equals(strings[15]))
            return strings[72];
        else if (key.equals(strings[5]))
            return strings[64];
        else if (key.equals(strings[16]))
            return strings[65];
        else if (key.equals(strings[19]))
            return strings[78];
        else if (key.equals(strings[52]))
            return "";
        else if (key.equals(strings[7]))
            return "";
        else if (key.equals(strings[26]))
            return strings[67];

        else
            return "";

    }

    /**
     * Loads the default value associated with key into the property store.
     */
    static void loadDefault(String key) {
        // Requires props to be non-null; readProperty calls this only after creating the store.
        props.setProperty(key, defaultFor(key));
    }

    //~ File I/O ===========================================================

    /**
     * Loads the property file into memory. Throws IOException if prefs file
     * could not be read.
     */
    private static void loadFile() throws IOException {
        // With check true the path is "" when neither the per-user file nor the fixed-name file
        // exists. Opening "" then throws FileNotFoundException, which readProperty treats as
        // having no file.
        String fullName = resolveFilePath(true);
        File localFile = new File(fullName);
        if (!localFile.exists()) {
            // When nothing is at the resolved path yet, a file at a fixed location is moved there.
            // If the rename does not happen, the open below throws and the store stays empty.
            File oldFile = new File(strings[0]);   // move a file from the fixed location into place
            if (oldFile.exists())
                oldFile.renameTo(localFile);
        }

        FileInputStream in = new FileInputStream(fullName);
        try {
            // Properties.load adds to the existing map; props was just created, so afterwards it
            // holds only the values read from the file.
            props.load(in);
        } finally {
            // Closing in finally releases the file handle even when load throws on malformed
            // input.
            in.close();
        }
    }

    /**
     * Saves the property file to disk. Throws IOException if prefs file could
     * not be written.
     */
    private static void saveFile() throws IOException {
        // Without the existence check, the full per-user path is always returned, so a missing
        // file is created here.
        String fullName = resolveFilePath(false);
        FileOutputStream out = new FileOutputStream(fullName);
        try {
            // Opening the FileOutputStream truncates earlier content; store then writes a comment
            // line, a timestamp line and every entry.
            props.store(out, "");
        } finally {
            out.close();
        }
    }

    /**
     * Saves the property store to disk.
     */
    public static void save() {
        try {
            saveFile();
        } catch (IOException ex) { // present an error notice
            // Unlike setValue, this reports each failure rather than only the first.
            Dialogs.showNotice(Messages.getString(strings[1]));
        }
    }

    //-----------------------------------------------------------------------
    // support methods
    //-----------------------------------------------------------------------

    /**
     * Strip spaces from a string.
     */
    private static String stripSpaces(String str) {
        // Removes only the space character; tabs and other whitespace stay. For example, "a b c"
        // becomes "abc".
        StringBuffer newStr = new StringBuffer();
        int strLen = str.length();
        for (int i = 0; i < strLen; i++) {
            char c = str.charAt(i);
            if (c != ' ')
                newStr.append(c);
        }
        return newStr.toString();
    }

    /**
     * Returns a preferences file path built from a system property and the
     * config directory. With check set, returns "" if neither that file nor
     * the file with the fixed name exists.
     */
    private static String resolveFilePath(boolean check) {
        // This fallback name is kept if reading the system property throws.
        String fileName = strings[2];
        try {
            fileName = System.getProperty(strings[4]);
        } catch (Exception ex) {
        }

        // prefer the config directory
        String path = getConfigDirectory();
        // If the config directory cannot be created, a directory from the table plus the separator
        // is used instead.
        if (path.equals(""))
            path = strings[3] + separator;

        // Spaces are stripped before the extension is appended, so a name "a b" becomes "ab"
        // followed by fileExtension.
        fileName = stripSpaces(fileName) + fileExtension;
        String fullName = path + fileName;

        File checkFile = new File(fullName);
        // When only the fixed-name file exists, the per-user fullName is still returned, not
        // anonName.
        if (check) {
            if (!checkFile.exists()) {
                // otherwise look for the file with the fixed name
                String anonName = strings[3] + separator + fileSuffix + fileExtension;
                checkFile = new File(anonName);
                if (!checkFile.exists())
                    return "";
            }
        }

        return fullName;
    }

    /**
     * Returns the path to the config directory, creating it if needed.
     * Returns "" if it could not be created.
     * @return file path
     */
    public static String getConfigDirectory() {
        StringBuffer lb = new StringBuffer();

        // The result ends with a separator so callers can append a file name directly.
        lb.append(System.getProperty(strings[63]));
        lb.append(separator);
        lb.append(strings[62]);
        lb.append(separator);
        File dir = new File(lb.toString());
        if (!dir.exists()) {
            // mkdir creates only the last directory level, so this returns "" when the parent
            // taken from the system property does not exist.
            if (!dir.mkdir()) {
                return "";
            }
        }
        return lb.toString();
    }

    // ------------------------------------------------------------------
    // String decoding
    // ------------------------------------------------------------------

    /**
     * XOR bit operator
     */
    private static char[] xorChars(String text) {
        // toCharArray returns a fresh array, so decryptString can change it in place. Only
        // one-character input is XORed here; empty and longer input pass through unchanged.
        char a[] = text.toCharArray();
        if (a.length == 1)
            a[0] = (char) (a[0] ^ '?');
        return a;
    }

    /**
     * XOR bit operator
     */
    private static String decryptString(char a[]) {
        for (int i = 0; i < a.length; i++) {
            // The XOR character depends on the position modulo 5: index 7 takes case 2, and index
            // 10 wraps back to case 0. XOR is its own inverse, so running the same pass twice
            // restores the input.
            switch (i % 5) {
            case 0:
                a[i] = (char) (a[i] ^ 'g');
                break;
            case 1:
                a[i] = (char) (a[i] ^ '|');
                break;
            case 2:
                a[i] = (char) (a[i] ^ ';');
                break;
            case 3:
                a[i] = (char) (a[i] ^ 'C');
                break;
            default:
                a[i] = (char) (a[i] ^ '?');
            }
        }

        // Interning makes equal results share one instance.
        return new String(a).intern();
    }
}

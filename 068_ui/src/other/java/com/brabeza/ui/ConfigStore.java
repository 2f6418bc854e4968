package com.brabeza.ui;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class ConfigStore {
    /**
     * Static initializers run in textual order, so this table must stay above keys and the static
     * block, which index into it and would otherwise read a null array. resolvePath and
     * getDataDirectory read up to index 79, so the table must keep at least 80 entries.
     */
    private static String[] strings = {xorDecompile(xorCompile("")),
            xorDecompile(xorCompile("")),
            xorDecompile(xorCompile("")), xorDecompile(xorCompile("")),
            xorDecompile(xorCompile("")),
            xorDecompile(xorCompile("")),
            xorDecompile(xorCompile("")),
            xorDecompile(xorCompile("")), xorDecompile(xorCompile("")),
            xorDecompile(xorCompile("")),
            xorDecompile(xorCompile("")), xorDecompile(xorCompile("")), xorDecompile(xorCompile("")),
            xorDecompile(xorCompile("")), xorDecompile(xorCompile("")),
            xorDecompile(xorCompile("")),
            xorDecompile(xorCompile("")),
            xorDecompile(xorCompile("")),
            xorDecompile(xorCompile("")),
            xorDecompile(xorCompile("")), xorDecompile(xorCompile("")),
            xorDecompile(xorCompile("")),
            xorDecompile(xorCompile("")),
            xorDecompile(xorCompile("")),
            xorDecompile(xorCompile("")), xorDecompile(xorCompile("")),
            xorDecompile(xorCompile("")), xorDecompile(xorCompile("")),
            xorDecompile(xorCompile("")),
            xorDecompile(xorCompile("")),
            xorDecompile(xorCompile("")),
            xorDecompile(xorCompile("")), xorDecompile(xorCompile("")), xorDecompile(xorCompile("")),
            xorDecompile(xorCompile("")),
            xorDecompile(xorCompile("")),
            xorDecompile(xorCompile("")),
            xorDecompile(xorCompile("")),
            xorDecompile(xorCompile("")), xorDecompile(xorCompile("")),
            xorDecompile(xorCompile("")),
            xorDecompile(xorCompile("")),
            xorDecompile(xorCompile("")),
            xorDecompile(xorCompile("")),
            xorDecompile(xorCompile("")),
            xorDecompile(xorCompile("")), xorDecompile(xorCompile("")),
            xorDecompile(xorCompile("")), xorDecompile(xorCompile("")),
            xorDecompile(xorCompile("")),
            xorDecompile(xorCompile("")), xorDecompile(xorCompile("")),
            xorDecompile(xorCompile("")),
            xorDecompile(xorCompile("")),
            xorDecompile(xorCompile("")),
            xorDecompile(xorCompile("")), xorDecompile(xorCompile("")), xorDecompile(xorCompile("")),
            xorDecompile(xorCompile("")), xorDecompile(xorCompile("")), xorDecompile(xorCompile("")),
            xorDecompile(xorCompile("")), xorDecompile(xorCompile("")), xorDecompile(xorCompile("")),
            xorDecompile(xorCompile("")),
            xorDecompile(xorCompile("")),
            xorDecompile(xorCompile("")), xorDecompile(xorCompile("")),
            xorDecompile(xorCompile("")), xorDecompile(xorCompile("")), xorDecompile(xorCompile("")), xorDecompile(xorCompile("")),
            xorDecompile(xorCompile("")), xorDecompile(xorCompile("")),
            xorDecompile(xorCompile("")), xorDecompile(xorCompile("")), xorDecompile(xorCompile("")),
            xorDecompile(xorCompile("")), xorDecompile(xorCompile("")), xorDecompile(xorCompile(""))};
    /**
     * Null until the first loadValue or storeValue creates it. It then holds whatever the file
     * supplied plus any defaults filled in by reads.
     */
    private static Properties props = null;
    /**
     * Set after the first write failure in setValue, so that warning appears once per run. Later
     * failures there stay silent.
     */
    private static boolean warnedIoError = false;
    /**
     * Together with fileExtension this forms the name of the file in devDir whose presence lets
     * resolvePath return a path for reading.
     */
    private static String fileBase = xorDecompile(xorCompile(""));
    private static String fileExtension = xorDecompile(xorCompile(""));
    /**
     * Read once from a system property. It joins the directory parts in resolvePath and
     * getDataDirectory.
     */
    public static final String fileSeparator = System.getProperty(xorDecompile(xorCompile("")));
    /**
     * All four entries are also accepted by isKnownKey, so they can be passed to getValue and
     * setValue.
     */
    public static final String[] keys = {strings[68], strings[63], strings[62], strings[70]};
    public static final String keyLicense;
    public static final String keyHost;
    public static final String keyPort;
    public static final String zeroValue;
    public static int counter;

    static {
        // These three MessageText lookups happen once at class load and then serve as defaults in
        // defaultValue. zeroValue is the text "0".
        keyLicense = MessageText.get(xorDecompile(xorCompile("")));
        keyHost = MessageText.get(xorDecompile(xorCompile("")));
        keyPort = MessageText.get(xorDecompile(xorCompile("")));
        zeroValue = Integer.toString(0);
    }

    /**
     * Every failure becomes an error dialog naming the key, followed by an empty result. This
     * includes an unknown key and a null key, where the equals call in isKnownKey throws.
     */
    public static String getValue(String key) {
        try {
            return loadValue(key);
        } catch (Exception e) {
            Dialogs.showError(MessageText.get(strings[58])
                    + strings[57] + key);
        }
        return "";
    }

    /**
     * Write failures from saveFile are reported at most once as a warning; any other exception,
     * such as an unknown key, raises an error dialog each time. The IOException catch has to come
     * before the Exception catch.
     */
    public static void setValue(String key, String val) {
        try {
            storeValue(key, val);
        } catch (IOException e) {
            if (! warnedIoError) {
                Dialogs.showWarning(MessageText.get(strings[56]));
                warnedIoError = true;
            }
        } catch (Exception e) {
            Dialogs.showError(MessageText.get(strings[58]) + strings[57] + key);
        }
    }

    /**
     * An unknown key fails here with the key appended to the message, before the map is touched.
     */
    private static String loadValue(String key) throws Exception {
        if ( !isKnownKey(key) ) {
            StringBuffer sb = new StringBuffer(MessageText.get(strings[59]));
            sb.append(key);
            throw new Exception(sb.toString());
        }
        // If the load fails, or resolvePath returned an empty path, the failure is swallowed. The
        // map stays empty and later reads fall back to defaults.
        if ( props == null) {
            props = new Properties();
            try {
                loadFile();
            } catch (IOException e) {

            }
        }
        // The default is stored only in memory. It reaches disk with the next storeValue or flush.
        if ( !props.containsKey(key))
            initDefault(key);
        return props.getProperty(key);
    }

    /**
     * Unlike loadValue, the exception for an unknown key here does not include the key itself.
     */
    private static void storeValue(String key, String val) throws Exception {
        if ( !isKnownKey(key) )
            throw new Exception(MessageText.get(strings[59]));
        // The file is loaded before the first write because saveFile writes out the entire map.
        // Skipping the load would replace every stored setting with this single key.
        if ( props == null) {
            props = new Properties();
            try {
                loadFile();
            } catch (IOException e) {
        
            }
        }
        props.setProperty(key, val);
        // The value stays in the map even when saving throws. Later reads in this run therefore
        // still see it.
        saveFile();
    }

    private static boolean isKnownKey(String key) {
        // Matching is exact and case-sensitive via equals. A null key throws NullPointerException.
        return key.equals(strings[61]) || key.equals(strings[66]) || key.equals(strings[67]) || key.equals(strings[33]) || key.equals(strings[47]) || key.equals(strings[42]) || key.equals(strings[44]) || key.equals(strings[65]) || key.equals(strings[74]) || key.equals(strings[69]) || key.equals(strings[72]) || key.equals(strings[71]) || key.equals(strings[21]) || key.equals(strings[24]) || key.equals(strings[23]) || key.equals(strings[26]) || key.equals(strings[16]) || key.equals(strings[6]) || key.equals(strings[29]) || key.equals(strings[41]) || key.equals(strings[1]) || key.equals(strings[17]) || key.equals(strings[68]) || key.equals(strings[63]) || key.equals(strings[62]) || key.equals(strings[70]) || key.equals(strings[36]) || key.equals(strings[31]) || key.equals(strings[49]) || key.equals(strings[38]) || key.equals(strings[10]) || key.equals(strings[30]) || key.equals(strings[28]) || key.equals(strings[37]) || key.equals(strings[2]) || key.equals(strings[0]) || key.equals(strings[54]) || key.equals(strings[43]) || key.equals(strings[50]) || key.equals(strings[53]) || key.equals(strings[45]) || key.equals(strings[5]) || key.equals(strings[18]) || key.equals(strings[4]) || key.equals(strings[15]) || key.equals(strings[20]) || key.equals(strings[13]) || key.equals(strings[73]) || key.equals(strings[40]) || key.equals(strings[64]) || key.equals(strings[60]) || key.equals(strings[22]) || key.equals(strings[7]) || key.equals(strings[9]);
    }

    /**
     * Works down a chain of equals checks and returns the first match. Keys not listed, including
     * known keys such as entry 61, end at the final empty string. Example: entry 33 yields
     * zeroValue, which is "0". Public callers can pass any key, since there is no isKnownKey
     * check.
     */
    public static String defaultValue(String key) {
        if ((key.equals(strings[47])) || (key.equals(strings[21])) )
            return "";
        if ( key.equals(strings[13]) )
            return strings[35];
        if ( key.equals(strings[22]) )
            return "";
        if ( key.equals(strings[33]) )
            return zeroValue;
        if ( key.equals(strings[44]) )
            return "";
        // The date format is fetched on every call, not cached.
        if ( key.equals(strings[42]) )
            return DateFormats.getDefaultFormat(false);
        if ( key.equals(strings[24]) || key.equals(strings[29])
                || key.equals(strings[7]) || key.equals(strings[9]) )
            return "";
        if ( key.equals(strings[23]) )
            return strings[32];
        if ( key.equals(strings[6]) )
            return keyHost;
        if ( key.equals(strings[1]) )
            return keyPort;
        if ( key.equals(strings[26]) || key.equals(strings[16]) )
            return "";
        if ( key.equals(strings[17]) )
            return keyLicense;
        if ( key.equals(strings[37]) )
            return strings[25];
        if ( key.equals(strings[2]) )
            return strings[52];
        if ( key.equals(strings[0]) )
            return strings[25];
        if ( key.equals(strings[54]) )
            return strings[52];
        if ( key.equals(strings[43]) )
            return strings[25];
        if ( key.equals(strings[50]) )
            return strings[52];
        if ( key.equals(strings[36]) )
            return strings[12];
        if ( key.equals(strings[31]) )
            return strings[11];
        if ( key.equals(strings[49]) )
            return strings[46];
        if ( key.equals(strings[38]) )
            return strings[46];
        if ( key.equals(strings[10]) )
            return strings[3];
        if ( key.equals(strings[30]) )
            return strings[8];
        if ( key.equals(strings[28]) )
            return "";
        if ( key.equals(strings[53]) )
            return strings[48];
        if ( key.equals(strings[45]) )
            return strings[14];
        if ( key.equals(strings[5]) )
            return strings[27];
        if ( key.equals(strings[18]) )
            return strings[51];
        if ( key.equals(strings[4]) )
            return strings[39];
        if ( key.equals(strings[15]) )
            return strings[34];
        if ( key.equals(strings[41]) )
            return "";
        if ( key.equals(strings[20]) )
            return "";
        if ( key.equals(strings[40]) )
            return strings[19];
        return "";
    }

    /**
     * Precondition: props must already exist. Only loadValue calls it here, after creating the
     * map.
     */
    static void initDefault(String key) {
        props.setProperty(key, defaultValue(key));
    }

    private static void loadFile() throws IOException {
        // An empty path from resolvePath falls through to the open below, which then throws
        // FileNotFoundException.
        String path = resolvePath(true);
        File file = new File(path);
        // When the target file is absent, a move from the fixed location in entry 55 is attempted.
        // Whether renameTo succeeded is not checked, so a failed move just leads to the open
        // failing.
        if ( !file.exists() ) {
            // Move a file from the fixed fallback location into place if one exists there
            File oldFile = new File(strings[55]);
            if ( oldFile.exists() )
                oldFile.renameTo(file);
        }
        // The finally block closes the stream even when props.load throws. That exception still
        // propagates to the caller.
        FileInputStream fin = new FileInputStream(path);
        try {
            props.load(fin);
        } finally {
            fin.close();
        }
    }

    private static void saveFile() throws IOException
    {
        // Called with false, resolvePath always returns the full target path. FileOutputStream
        // creates the file, or truncates an existing one, before the whole map is written.
        String path = resolvePath(false);
        FileOutputStream out = new FileOutputStream(path);
        try {
            props.store(out, "");
        } finally {
            out.close();
        }
    }

    /**
     * Unlike setValue, this shows the warning on every failure and ignores warnedIoError.
     */
    public static void flush() {
        try {
            saveFile();
        } catch (IOException e) {
            Dialogs.showWarning(MessageText.get(strings[56]));
        }
    }

    private static String stripSpaces(String s)
    {
        // Only U+0020 spaces are dropped; tabs and other whitespace remain. Example: "a b c"
        // becomes "abc".
        StringBuffer sb = new StringBuffer();
        int len = s.length();
        for (int i=0; i<len; i++) {
            char c = s.charAt(i);
            if ( c != ' ')
                sb.append(c);
        }
        return sb.toString();
    }

    private static String resolvePath(boolean existenceRequired) {
        // Entry 77 is used as the name only if reading the system property throws, for example a
        // SecurityException.
        String runtimeName = ConfigStore.strings[77];
        try
        {
            runtimeName = System.getProperty((ConfigStore.strings[76]));
        }
        catch (Exception e) {
        }
        String dataDir = getDataDirectory();
        // devDir ends with the separator, so file names can be appended directly.
        String devDir = ConfigStore.strings[75] + fileSeparator;
        String fileName =
                stripSpaces(runtimeName) + fileExtension;
        // Falls back to devDir when the data directory is unavailable
        String targetDir = dataDir.equals("") ? devDir : dataDir;
        String targetPath = targetDir + fileName;
        File targetFile = new File(targetPath);
        // For reads, an empty path is returned only when neither the target file nor the file
        // built from fileBase in devDir exists. If just the devDir file exists, the target path is
        // still returned, and it may not exist yet.
        if ( existenceRequired && !targetFile.exists() && !new File(devDir + fileBase + fileExtension).exists())
            return "";
        return targetPath;
    }

    public static String getDataDirectory() {
        // The path always ends with a separator. Only the last directory level is created, because
        // File.mkdir fails when the parent is missing.
        String path = System.getProperty((strings[78])) +
                fileSeparator + strings[79] + fileSeparator;
        File dir = new File(path);
        if ( !dir.exists() ) {
            // An empty result tells resolvePath to use devDir instead.
            if (dir.mkdir())
                return path;
            else
                return "";
        }
        return path;
    }

    // First decoding step: only one-character strings are changed here
    private static char[] xorCompile(String s) {
        char[] vals = s.toCharArray();
        int cpyLen = vals.length;
        if (cpyLen < 2) {
            if (cpyLen == 0)
                return vals;
            vals[0] = (char) (vals[0] ^ 0x65);
        }
        return vals;
    }

    private static String xorDecompile(char[] origChars)
    {
        // workChars is the caller's array, not a copy, so the caller's array is overwritten. Here
        // that array is the fresh one from toCharArray in xorCompile.
        char[] workChars = origChars;
        for (int i = 0; i < workChars.length; i++) {
            // The key depends on the position mod 5. Example: index 9 gives 9 % 5 = 4, so the
            // default branch XORs with 101.
            switch (i % 5) { // this mutates workChars
                case 0:
                    workChars[i] = (char) (workChars[i] ^ 26);
                    break;
                case 1:
                    workChars[i] = (char) (workChars[i] ^ 126);
                    break;
                case 2:
                    workChars[i] = (char) (workChars[i] ^ 119);
                    break;
                case 3:
                    workChars[i] = (char) (workChars[i] ^ 2);
                    break;
                default: // 4
                    workChars[i] = (char) (workChars[i] ^ 101);
                    break;
            }
        }
        // Interning means equal decoded strings share one instance. The equals checks in
        // isKnownKey and defaultValue do not depend on this.
        return new String(workChars).intern();
    }
}

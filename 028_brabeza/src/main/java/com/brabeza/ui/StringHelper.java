/*
 * Serves string settings by key from a Properties file in a per-user directory, with built-in
 * defaults for keys the file lacks. lookup calls resolveValue, which first checks the key against
 * the accepted set, then loads the file once on first use, then stores defaultValue for any
 * missing key before returning it. Failures are logged, and the caller gets an empty string. Key
 * names, messages, default values and path parts all come from stringTable, which decodeChars and
 * decodeString build during class initialization. All state is static and shared by every caller.
 */
package com.brabeza.ui;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

public class StringHelper {
    /**
     * Stays null until the first resolveValue call, and is created before loading so that a failed
     * load is not retried. Afterwards it holds the file's entries plus any defaults filled in per
     * key.
     */
    private static Properties properties = null;
    private static boolean loaded = false;
    
    private static String profileName;
    /**
     * Appended to every base name in resolveFilePath; together with profileName and defaultPrefix
     * it also forms the name of the fallback file.
     */
    private static String fileSuffix;
    
    /**
     * Read once from a system property; it joins the parts in getBaseDirectory and ends
     * defaultPrefix in resolveFilePath.
     */
    public static final String separator;
    /**
     * These four are accepted keys (stringTable indexes 52, 22, 14, 11). defaultValue has no
     * branch for any of them, so each one defaults to an empty string.
     */
    public static final String[] fallbackKeys;
    /**
     * Resolved through Messages once at class initialization; defaultValue returns defaultUrl,
     * defaultMode and defaultLabel for the keys at indexes 4, 51 and 9.
     */
    public static final String defaultUrl;
    public static final String defaultMode;
    public static final String defaultLabel;
    public static final String zeroString;
    
    private static final Vector<PendingTask> pendingTasks;
    private static final Map<String, Vector<PendingTask>> taskCache;
    
    public static boolean active = false;
    
    /**
     * This must stay above the static block, because static initializers run in source order and
     * the block reads entries 52, 22, 14 and 11. Indexes 0 to 54 are exactly the keys isKnownKey
     * accepts; higher indexes serve as messages, path parts and default values.
     */
    private static final String[] stringTable = {
        decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")) };
    
    static {
        // Every string here passes through decodeChars first and then through decodeString.
        profileName = decodeString(decodeChars("")); 
        fileSuffix = decodeString(decodeChars(""));
        separator = System.getProperty(decodeString(decodeChars("")));
        fallbackKeys = new String[]{
                stringTable[52], stringTable[22], stringTable[14], stringTable[11]
        };
        defaultUrl = Messages.lookupText(decodeString(decodeChars("")));
        defaultMode = Messages.lookupText(decodeString(decodeChars("")));
        defaultLabel = Messages.lookupText(decodeString(decodeChars("")));
        
        // Serves as the default for the key at index 26.
        zeroString = Integer.toString(0);
        
        pendingTasks = new Vector<PendingTask>();
        taskCache = new HashMap<String, Vector<PendingTask>>();
    }
    
    /**
     * Any exception from resolveValue, an unknown key included, is logged together with the key
     * and becomes an empty result. A caller therefore cannot tell a rejected key from a stored
     * empty value.
     */
    public static String lookup(String key) {
        String result = "";
        
        try {
            result = resolveValue(key);
        } catch (Exception e) { 
            Logger.logError(Messages.lookupText(stringTable[60]) + stringTable[59] + key);
        }
        
        return result;
    }
    
    private static String resolveValue(String key) throws Exception {
        // Unknown keys are refused before any file access; the exception text is the localized
        // message from entry 55 followed by the key.
        if (!isKnownKey(key)) {
            StringBuffer buffer = new StringBuffer(Messages.lookupText
                    (stringTable[55]));
            buffer.append(key);
            throw new Exception(buffer.toString());
        }
        
        // The first accepted key triggers the single load.
        if (properties == null) {
            properties = new Properties();
            
            try {
                loadProperties();
            } catch (IOException e) { }
        }
        
        // The default is stored in memory only, so the next lookup of the same key returns it
        // without recomputing it; nothing in this class writes the file.
        if (!properties.containsKey(key)) {
            storeDefault(key);
        }
        
        return properties.getProperty(key);
    }
    
    /**
     * Tests each of indexes 0 to 54 exactly once, and a null key throws here. A new key needs an
     * entry here and, unless an empty default is wanted, a branch in defaultValue.
     */
    private static boolean isKnownKey(String key) {
        return key.equals(stringTable[42])
                || key.equals(stringTable[40])
                || key.equals(stringTable[25])
                || key.equals(stringTable[26])
                || key.equals(stringTable[44])
                || key.equals(stringTable[19])
                || key.equals(stringTable[8])
                || key.equals(stringTable[15])
                || key.equals(stringTable[16])
                || key.equals(stringTable[37])
                || key.equals(stringTable[27])
                || key.equals(stringTable[33])
                || key.equals(stringTable[32])
                || key.equals(stringTable[30])
                || key.equals(stringTable[54])
                || key.equals(stringTable[6])
                || key.equals(stringTable[38])
                || key.equals(stringTable[51])
                || key.equals(stringTable[24])
                || key.equals(stringTable[23])
                || key.equals(stringTable[9])
                || key.equals(stringTable[4])
                || key.equals(stringTable[52])
                || key.equals(stringTable[22])
                || key.equals(stringTable[14])
                || key.equals(stringTable[11])
                || key.equals(stringTable[43])
                || key.equals(stringTable[49])
                || key.equals(stringTable[45])
                || key.equals(stringTable[18])
                || key.equals(stringTable[53])
                || key.equals(stringTable[17])
                || key.equals(stringTable[7])
                || key.equals(stringTable[20])
                || key.equals(stringTable[48])
                || key.equals(stringTable[47])
                || key.equals(stringTable[10])
                || key.equals(stringTable[29])
                || key.equals(stringTable[13])
                || key.equals(stringTable[21])
                || key.equals(stringTable[3])
                || key.equals(stringTable[46])
                || key.equals(stringTable[2])
                || key.equals(stringTable[28])
                || key.equals(stringTable[36])
                || key.equals(stringTable[39])
                || key.equals(stringTable[35])
                || key.equals(stringTable[1])
                || key.equals(stringTable[0])
                || key.equals(stringTable[12])
                || key.equals(stringTable[41])
                || key.equals(stringTable[31])
                || key.equals(stringTable[50])
                || key.equals(stringTable[34])
                || key.equals(stringTable[5]);
    }

    /**
     * The first matching branch wins, and any key without a branch gets an empty string. Several
     * keys share a value: 20, 47 and 29 map to entry 81; 48, 10 and 13 map to entry 75; 45 and 18
     * map to entry 68.
     */
    public static String defaultValue(String key) {
        String result = "";
        
        if (key.equals(stringTable[44]) || key.equals(stringTable[32])) {
            result = "";
        } else if (key.equals(stringTable[35])) {
            result = stringTable[77];
        } else if (key.equals(stringTable[31])) {
            result = "";
        } else if (key.equals(stringTable[26])) {
            result = zeroString;
        } else if (key.equals(stringTable[8])) {
            result = stringTable[64];
        } else if (key.equals(stringTable[19])) {
            // Key 19 gets the formatted form of the same entry 64 that key 8 returns unchanged.
            result = DateFormats2.format(stringTable[64]);
        } else if (key.equals(stringTable[30])
                || key.equals(stringTable[24])
                || key.equals(stringTable[50])
                || key.equals(stringTable[34])) {
            result = "";
        } else if (key.equals(stringTable[54])) {
            result = stringTable[79];
        } else if (key.equals(stringTable[51])) {
            result = defaultMode;
        } else if (key.equals(stringTable[9])) {
            result = defaultLabel;
        } else if (key.equals(stringTable[6]) || key.equals(stringTable[38])) {
            result = "";
        } else if (key.equals(stringTable[4])) {
            result = defaultUrl;
        } else if (key.equals(stringTable[20])) {
            result = stringTable[81];
        } else if (key.equals(stringTable[48])) {
            result = stringTable[75];
        } else if (key.equals(stringTable[47])) {
            result = stringTable[81];
        } else if (key.equals(stringTable[10])) {
            result = stringTable[75];
        } else if (key.equals(stringTable[29])) {
            result = stringTable[81];
        } else if (key.equals(stringTable[13])) {
            result = stringTable[75];
        } else if (key.equals(stringTable[43])) {
            result = stringTable[71];
        } else if (key.equals(stringTable[49])) {
            result = stringTable[80];
        } else if (key.equals(stringTable[45])) {
            result = stringTable[68];
        } else if (key.equals(stringTable[18])) {
            result = stringTable[68];
        } else if (key.equals(stringTable[53])) {
            result = stringTable[74];
        } else if (key.equals(stringTable[17])) {
            result = stringTable[67];
        } else if (key.equals(stringTable[7])) {
            result = "";
        } else if (key.equals(stringTable[21])) {
            result = stringTable[72];
        } else if (key.equals(stringTable[3])) {
            result = stringTable[73];
        } else if (key.equals(stringTable[46])) {
            result = stringTable[69];
        } else if (key.equals(stringTable[2])) {
            result = stringTable[76];
        } else if (key.equals(stringTable[28])) {
            result = stringTable[65];
        } else if (key.equals(stringTable[36])) {
            result = stringTable[70];
        } else if (key.equals(stringTable[23])) {
            result = "";
        } else if (key.equals(stringTable[39])) {
            result = "";
        } else if (key.equals(stringTable[0])) {
            result = stringTable[66];
        } else if (key.equals(stringTable[5])) {
            result = stringTable[78];
        }
        
        return result;
    }

    /**
     * Requires properties to be already created, which resolveValue ensures before its only call
     * here.
     */
    static void storeDefault(String key) {
        String defaultValue = defaultValue(key);
        properties.setProperty(key, defaultValue);
    }
    
    private static void loadProperties() throws IOException {
        // resolveFilePath(true) may return an empty string when neither candidate file exists.
        String filePath = resolveFilePath(true);
        File profileFile = new File(filePath);
        
        // If the profile file is missing, the file named by entry 63, relative to the working
        // directory, is moved into its place. A failed rename is ignored here and shows up as the
        // open below failing.
        if (!profileFile.exists()) {
            File defaultFile = new File(stringTable[63]);
            
            if (defaultFile.exists()) {
                defaultFile.renameTo(profileFile);
            }
        }
        
        // FileNotFoundException is an IOException, so a missing or empty path ends up in the catch
        // in resolveValue.
        properties.load(new FileInputStream(filePath));
    }
    
    /**
     * Removes only the space character U+0020; for example, "a b\tc" becomes "ab\tc".
     */
    private static String stripSpaces(String source) {
        StringBuffer buffer = new StringBuffer();
        int length = source.length();
        
        for (int i = 0; i < length; i++) {
            char c = source.charAt(i);
            
            if (c != ' ') {
                buffer.append(c);
            }
        }
        
        return buffer.toString();
    }
    
    public static String resolveFilePath(boolean checkExists) {
        String baseName = stringTable[57];
        
        // Entry 57 remains the base name only when reading the system property throws.
        try {
            baseName = System.getProperty(stringTable[58]);
        }
        catch (Exception e) { }
        
        String baseDirectory = getBaseDirectory();
        String defaultPrefix = stringTable[56] + separator;
        String fileName = stripSpaces(baseName) + fileSuffix;
        // defaultPrefix is used only when getBaseDirectory returns an empty string.
        String basePath = baseDirectory.equals("") ? defaultPrefix 
                : baseDirectory;
        String fullPath = basePath + fileName;
        File profileFile = new File(fullPath);
        
        // With checkExists false the path is returned even if no file exists there.
        if (!checkExists || profileFile.exists()) {
            return fullPath;
        }
        
        File fallbackFile = new File(defaultPrefix + profileName + fileSuffix);
        
        // When the fallback file exists, this still returns fullPath and not the fallback's own
        // path.
        if (fallbackFile.exists()) {
            return fullPath;
        }
        
        // An empty result makes loadProperties fail to open, and resolveValue catches that.
        return "";
    }

    /**
     * Joins a system property, the separator, entry 62 and the separator again, so a file name can
     * be appended directly.
     */
    public static String getBaseDirectory() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(System.getProperty(stringTable[61]));
        buffer.append(separator);
        buffer.append(stringTable[62]);
        buffer.append(separator);
        return buffer.toString();
    }

    /**
     * The loop body runs at most once: an empty array comes back as is, a single char is XORed
     * with 40, and arrays of two or more chars are returned unchanged for decodeString.
     */
    private static char[] decodeChars(String input){
        char[] chars = input.toCharArray();
        char[] result;
        
        for (result = chars; result.length < 2; ) {
            if (result.length == 0) {
                return result;
            }
            
            result[0] = (char) (result[0] ^ 40);
            return result;
        }
        
        return result;
    }
    
    /**
     * XORs each char in place with a key cycling by pos % 5; for example, position 7 gives 7 % 5 =
     * 2 and mask 47, and position 4 falls to the default mask 40. The input array is modified
     * directly, and the result is interned so that equal strings share one instance.
     */
    private static String decodeString(char[] chars) {
        int pos = 0;
        int length = chars.length;
        char[] operand = chars;
        // Inputs of one character or less are decoded before the first bounds check.
        boolean firstPass = length > 1;
        
        while (true) {
            // The flag alternates between a bounds check (true) and decoding the char at pos
            // (false), so each char is checked before it is read.
            if (firstPass) {
                if (length <= pos) {
                    break;
                }
                
                firstPass = false;
            } else {
                char c = operand[pos];
                char mask;
                
                switch (pos % 5) {
                case 0:  mask = (char) 82;   break;
                case 1:  mask = (char) 107;  break;
                case 2:  mask = (char) 47;   break;
                case 3:  mask = (char) 32;   break;
                default: mask = (char) 40;   break;
                }
                
                operand[pos] = (char) (c ^ mask);
                pos++;
                firstPass = true;
            }
        }
        
        return new String(operand).intern();
    }
}

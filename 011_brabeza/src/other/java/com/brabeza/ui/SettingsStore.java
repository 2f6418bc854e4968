/*
 * Keeps one shared in-memory Properties map of named settings and loads it on first use from a
 * per-machine file, whose name is a system property with its spaces removed plus an extension,
 * placed in a folder built from another system property. getSetting is the public entry point. It
 * hands off to readSetting, which rejects any key outside a fixed list, reads the file once, and
 * then fills any key missing from the map with the value from defaultValue before returning it.
 * Every key, default value and path part comes from a string table that the static initializer
 * decodes once. Defaults are added only to the map in memory, and nothing here writes the file
 * back.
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
 * All members are static, so every caller in the class loader shares the same map and the same
 * decoded table.
 */
public class SettingsStore {

   /**
    * Stays null until the first readSetting call and is never reset afterwards, so the settings
    * file is read at most once per run, even if that read failed.
    */
   private static Properties properties;

   private static boolean loaded;   

   private static String baseName;

   /**
    * Appended both to the machine-specific file name and to baseName when getConfigPath checks for
    * the shared file.
    */
   private static String extension;

   /**
    * Read once during class initialization and used to join every path part in getBasePath and
    * getConfigPath.
    */
   public static final String separator;

   /**
    * Each of these four table entries is also accepted by isKnownKey, so any of them can be passed
    * to getSetting.
    */
   public static final String[] keys;

   /**
    * Localized once at class load; defaultValue returns this, fallbackTwo and fallbackThree for
    * three separate keys.
    */
   public static final String fallbackOne;

   public static final String fallbackTwo;

   public static final String fallbackThree;

   /**
    * Holds the text form of 0, which is the default for one key in defaultValue.
    */
   public static final String zeroText;

   private static final Vector<Entry> entries;

   private static final Map<String, Vector<Entry>> entriesByName;

   public static int counter;

   /**
    * Holds every key, default value and path fragment used below, looked up by index; the same
    * entry may be used as a key in one place and as a value in another.
    */
   private static final String[] stringTable;

   static {
      String[] table = new String[82];
      table[0] = decodeString(decodeChars(""));
      table[1] = decodeString(decodeChars(""));
      table[2] = decodeString(decodeChars(""));
      table[3] = decodeString(decodeChars(""));
      table[4] = decodeString(decodeChars(""));
      table[5] = decodeString(decodeChars(""));
      table[6] = decodeString(decodeChars(""));
      table[7] = decodeString(decodeChars(""));
      table[8] = decodeString(decodeChars(""));
      table[9] = decodeString(decodeChars(""));
      table[10] = decodeString(decodeChars(""));
      table[11] = decodeString(decodeChars(""));
      table[12] = decodeString(decodeChars(""));
      table[13] = decodeString(decodeChars(""));
      table[14] = decodeString(decodeChars(""));
      table[15] = decodeString(decodeChars(""));
      table[16] = decodeString(decodeChars(""));
      table[17] = decodeString(decodeChars(""));
      table[18] = decodeString(decodeChars(""));
      table[19] = decodeString(decodeChars(""));
      table[20] = decodeString(decodeChars(""));
      table[21] = decodeString(decodeChars(""));
      table[22] = decodeString(decodeChars(""));
      table[23] = decodeString(decodeChars(""));
      table[24] = decodeString(decodeChars(""));
      table[25] = decodeString(decodeChars(""));
      table[26] = decodeString(decodeChars(""));
      table[27] = decodeString(decodeChars(""));
      table[28] = decodeString(decodeChars(""));
      table[29] = decodeString(decodeChars(""));
      table[30] = decodeString(decodeChars(""));
      table[31] = decodeString(decodeChars(""));
      table[32] = decodeString(decodeChars(""));
      table[33] = decodeString(decodeChars(""));
      table[34] = decodeString(decodeChars(""));
      table[35] = decodeString(decodeChars(""));
      table[36] = decodeString(decodeChars(""));
      table[37] = decodeString(decodeChars(""));
      table[38] = decodeString(decodeChars(""));
      table[39] = decodeString(decodeChars(""));
      table[40] = decodeString(decodeChars(""));
      table[41] = decodeString(decodeChars(""));
      table[42] = decodeString(decodeChars(""));
      table[43] = decodeString(decodeChars(""));
      table[44] = decodeString(decodeChars(""));
      table[45] = decodeString(decodeChars(""));
      table[46] = decodeString(decodeChars(""));
      table[47] = decodeString(decodeChars(""));
      table[48] = decodeString(decodeChars(""));
      table[49] = decodeString(decodeChars(""));
      table[50] = decodeString(decodeChars(""));
      table[51] = decodeString(decodeChars(""));
      table[52] = decodeString(decodeChars(""));
      table[53] = decodeString(decodeChars(""));
      table[54] = decodeString(decodeChars(""));
      table[55] = decodeString(decodeChars(""));
      table[56] = decodeString(decodeChars(""));
      table[57] = decodeString(decodeChars(""));
      table[58] = decodeString(decodeChars(""));
      table[59] = decodeString(decodeChars(""));
      table[60] = decodeString(decodeChars(""));
      table[61] = decodeString(decodeChars(""));
      table[62] = decodeString(decodeChars(""));
      table[63] = decodeString(decodeChars(""));
      table[64] = decodeString(decodeChars(""));
      table[65] = decodeString(decodeChars(""));
      table[66] = decodeString(decodeChars(""));
      table[67] = decodeString(decodeChars(""));
      table[68] = decodeString(decodeChars(""));
      table[69] = decodeString(decodeChars(""));
      table[70] = decodeString(decodeChars(""));
      table[71] = decodeString(decodeChars(""));
      table[72] = decodeString(decodeChars(""));
      table[73] = decodeString(decodeChars(""));
      table[74] = decodeString(decodeChars(""));
      table[75] = decodeString(decodeChars(""));
      table[76] = decodeString(decodeChars(""));
      table[77] = decodeString(decodeChars(""));
      table[78] = decodeString(decodeChars(""));
      table[79] = decodeString(decodeChars(""));
      table[80] = decodeString(decodeChars(""));
      table[81] = decodeString(decodeChars(""));
      // This must be assigned before keys is built two steps later, because that array reads its
      // entries from stringTable.
      stringTable = table;
      properties = null;
      loaded = false;
      baseName = decodeString(decodeChars(""));
      extension = decodeString(decodeChars(""));
      separator = System.getProperty(decodeString(decodeChars("")));
      keys = new String[]{stringTable[79], stringTable[71], stringTable[74], stringTable[69]};
      fallbackOne = Messages.localize(decodeString(decodeChars("")));
      fallbackTwo = Messages.localize(decodeString(decodeChars("")));
      fallbackThree = Messages.localize(decodeString(decodeChars("")));
      zeroText = Integer.toString(0);
      entries = new Vector<>();
      entriesByName = new HashMap<>();
   }

   /**
    * Never throws: an unknown key, a null key (which throws NullPointerException inside
    * isKnownKey) or any other failure is logged as a severe entry ending with the key, and the
    * caller gets an empty string.
    */
   public static String getSetting(String key) {
      try {
         return readSetting(key);
      }
      catch (Exception e) {
         AppLog.logSevere(Messages.localize(stringTable[81])+stringTable[80]+key);
      }
      return "";
   }

   private static String readSetting(String key) throws Exception {

      // The exception text is the localized message followed by the key; getSetting catches it and
      // logs it.
      if (!isKnownKey(key)) {
         StringBuffer sb=new StringBuffer(Messages.localize(stringTable[61]));
         sb.append(key);
         throw new Exception(sb.toString());
      }

      // Lazy load: the map is created only on the first lookup of a known key.
      if (properties == null) {

         // The map is created before loading, so if the load throws an IOException the map stays
         // empty and non-null, defaults are used, and later calls do not try the file again.
         properties = new Properties();
         try {
            loadProperties();
         }
         catch (IOException e) {
            // ignored
         }
      }

      // A key missing from the file gets its default stored in the map, so the next lookup finds
      // it directly; a key present with an empty value is kept as it is.
      if (!properties.containsKey(key)) {
         putDefault(key);
      }
      return properties.getProperty(key);
   }
  
   /**
    * Is a plain membership test using equals, so matching is exact and case-sensitive; a null key
    * throws rather than returning false.
    */
   private static boolean isKnownKey(String key) {
      return 
               key.equals(stringTable[67])
            || key.equals(stringTable[78])
            || key.equals(stringTable[75])
            || key.equals(stringTable[29])

     ||         key.equals(stringTable[6])
               || key.equals(stringTable[4])
				       || key.equals(stringTable[15])

		 || key.equals(stringTable[66])
				   || key.equals(stringTable[65])
			 || key.equals(stringTable[68])
			|| key.equals(stringTable[77])
         
               || key.equals(stringTable[73])
               
               || key.equals(stringTable[30])
				|| key.equals(stringTable[57])

   				|| key.equals(stringTable[42])
   				|| key.equals(stringTable[40])
   				|| key.equals(stringTable[39])

				   || key.equals(stringTable[20])
				   || key.equals(stringTable[44])
   			   || key.equals(stringTable[5])

   			   || key.equals(stringTable[10])

    		   || key.equals(stringTable[17])

               || key.equals(stringTable[79])
               || key.equals(stringTable[71])
               || key.equals(stringTable[74])
               || key.equals(stringTable[69])

               ||
                  key.equals(stringTable[25])
               || key.equals(stringTable[48])
            || key.equals(stringTable[14])
               || key.equals(stringTable[35])
               || key.equals(stringTable[52])
         
               ||     
                  key.equals(stringTable[24])
               
               || key.equals(stringTable[16])
               
               || key.equals(stringTable[22])
               || key.equals(stringTable[56])
               || key.equals(stringTable[27])
               || key.equals(stringTable[37])
               || key.equals(stringTable[33])
               || key.equals(stringTable[19])

               || key.equals(stringTable[31])
               || key.equals(stringTable[55])
               || key.equals(stringTable[53])
               || key.equals(stringTable[47])
               || key.equals(stringTable[26])
               || key.equals(stringTable[0])
               || key.equals(stringTable[28])
            || key.equals(stringTable[50])
               || key.equals(stringTable[72])
               || key.equals(stringTable[34])
         || key.equals(stringTable[70])
               || key.equals(stringTable[76])
               || key.equals(stringTable[36])
               || key.equals(stringTable[1])
               || key.equals(stringTable[51])
               || key.equals(stringTable[12]);
   }
   
   /**
    * Checks keys in order and returns the first match's value; several keys share a value, and it
    * does not consult isKnownKey, so any string, known or not, can be passed.
    */
   public static String defaultValue(String key) {
   
      if (key.equals(stringTable[6])) {
         return "";
      }
      else if (key.equals(stringTable[30])) {
         return "";
      }
      else if (key.equals(stringTable[50])) {
         return stringTable[8];
      }
      else if (key.equals(stringTable[36])) {
         return "";
      }
      else if (key.equals(stringTable[29])) {
         // For example, this key yields "0" when the file does not set it.
         return zeroText; 
      }
		else if (key.equals(stringTable[15])) {
			return stringTable[54]; 
		}

		else if (key.equals(stringTable[4])) {
			// The default here is the formatted form of the same raw table value that the key just
			// above returns unformatted.
			return DateFormats.formatValue(stringTable[54]);
		}

		else if (key.equals(stringTable[57])) {
		   return "";
		}
		else if (key.equals(stringTable[44])) {
			return "";
		}
		else if (key.equals(stringTable[1])) {
			return "";
		}
		else if (key.equals(stringTable[51])) {
			return "";
		}
		else if (key.equals(stringTable[42])) {
			return stringTable[46];
		}
		else if (key.equals(stringTable[20])) {
			return fallbackTwo;
		}
		else if (key.equals(stringTable[10])) {
			return fallbackThree;
		}
		else if (key.equals(stringTable[40])) {
			return "";
		}
		else if (key.equals(stringTable[39])) {
			return "";
		}
		else if (key.equals(stringTable[17])) {
			return fallbackOne;
		}
		else if (key.equals(stringTable[22])) {
			// This entry also serves as the default for two other keys further down, as does the
			// entry returned on the next branch.
			return stringTable[32];
		}
		else if (key.equals(stringTable[56])) {
			return stringTable[45];
		}
		else if (key.equals(stringTable[27])) {
			return stringTable[32];
		}
		else if (key.equals(stringTable[37])) {
			return stringTable[45];
		}
		else if (key.equals(stringTable[33])) {
			return stringTable[32];
		}
		else if (key.equals(stringTable[19])) {
			return stringTable[45];
		}   		
		else if (key.equals(stringTable[25])) {
			return stringTable[41];
		}
		else if (key.equals(stringTable[48])) {
			return stringTable[13];
		}
		else if (key.equals(stringTable[14])) {
			return stringTable[7];
		}
		else if (key.equals(stringTable[35])) {
			return stringTable[7];
		}
		else if (key.equals(stringTable[52])) {
			return stringTable[2];
		}
		else if (key.equals(stringTable[24])) {
			return stringTable[43];
		}
		else if (key.equals(stringTable[16])) {
			return "";
		}
		else if (key.equals(stringTable[31])) {
			return stringTable[21];
		}
		else if (key.equals(stringTable[55])) {
			return stringTable[9];
		}
		else if (key.equals(stringTable[53])) {
			return stringTable[18];
		}
		else if (key.equals(stringTable[47])) {
			return stringTable[38];
		}
		else if (key.equals(stringTable[26])) { 
			return stringTable[11];
		}
		else if (key.equals(stringTable[0])) {   
			return stringTable[49];
		}
		else if (key.equals(stringTable[5])) {   
			return "";
		}
		else if (key.equals(stringTable[28])) {   
			return "";
		}
		else if (key.equals(stringTable[34])) {   
			return stringTable[23];
		}
		else if (key.equals(stringTable[12])) {   
			return stringTable[3];
		}

		// Any key not matched above, including accepted keys that have no branch of their own,
		// gets an empty string.
		return "";

   }

	/**
	 * Requires properties to be non-null; readSetting ensures this before calling.
	 */
	static void putDefault(String key) {
		String def = defaultValue(key);
		properties.setProperty(key, def);

	}

   private static void loadProperties() throws IOException {
      // With checkExists true, this is an empty string when neither candidate file exists, and
      // FileInputStream then throws FileNotFoundException, which readSetting ignores.
      String configPath=getConfigPath(true);
      File configFile=new File(configPath);
      if (!configFile.exists()) {
         // move a file from the alternate location into place
         File oldFile=new File(stringTable[64]);
         // Runs only when the machine-specific file is missing, so an existing file is never
         // overwritten.
         if (oldFile.exists()) {
            oldFile.renameTo(configFile);
         }
      }
      properties.load(new FileInputStream(configPath));
   }

   /**
    * Removes only the space character, so "My PC" becomes "MyPC" while tabs and other whitespace
    * stay.
    */
   private static String stripSpaces(String value) {
      StringBuffer sbuff = new StringBuffer();
      int size = value.length();
      for (int index = 0; index < size; index++) {
         char s = value.charAt(index);
         if (s != ' ') {
            sbuff.append(s);
         }
      }
      return sbuff.toString();
   }
                             
   /**
    * Builds the folder plus the stripped machine name plus the extension. When checkExists is true
    * and neither that file nor the shared baseName file in the default folder exists, it returns
    * an empty string instead of the path.
    */
   public static String getConfigPath(boolean checkExists) {
      String computerName=stringTable[59];
      try {
         // Catching Exception keeps the table default if reading the property throws, for example
         // a SecurityException.
         computerName=System.getProperty(stringTable[60]);
      }
      catch (Exception e) {
      }
      String path=getBasePath();
      String defaultPath=stringTable[58]+separator;
      computerName=stripSpaces(computerName)+extension;
      // The default folder is used only when getBasePath returns an empty string; both folder
      // forms end in separator, so the file name is appended directly.
      String fullPath=(path.equals("") ? defaultPath : path)
            +computerName;
      File newFile=new File(fullPath);
      return (checkExists && !newFile.exists() &&
            !new File(defaultPath+baseName+extension).exists()	) ? "" : fullPath;
   }

   public static String getBasePath() {
      // Always ends with separator, so callers append a file name without adding one.
      return System.getProperty(stringTable[62])+
              separator+stringTable[63]+separator;
   }

   // Undoes the single-character XOR applied to one-letter table entries
   private static char[] decodeChars(String value) {
      char[] chars = value.toCharArray();
      // For a one-character value the first character ends up XORed with 0x40 and then with 115 in
      // decodeString, which equals a single XOR with 0x33.
      if (chars.length < 2) {
         chars[0] ^= 0x40;
      }
      return chars;
   }

   // XOR-decodes an encoded table entry with a repeating five-value key
   private static String decodeString(char[] chars) {
      int length = chars.length;
      for (int index = 0; index < length; index++) {
         int mask;
         // The mask repeats every five characters; for example, index 7 gives 7 % 5 = 2, so its
         // mask is 34.
         switch (index % 5) {
            case 0:
               mask = 115;
               break;
            case 1:
               mask = 41;
               break;
            case 2:
               mask = 34;
               break;
            case 3:
               mask = 124;
               break;
            default:
               mask = 64;
               break;
         }
         // XOR with the same mask is its own inverse, so the same step both encodes and decodes.
         chars[index] = (char) (chars[index] ^ mask);
      }
      // Interning makes equal decoded strings share one instance; the comparisons above still use
      // equals.
      return new String(chars).intern();
   }

}

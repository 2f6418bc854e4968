/*
 * Keeps application settings in a Properties object that is filled from a file on the first lookup
 * and written back in full after every change. getSetting and putSetting are the public entry
 * points. Both accept only keys listed in isKnownKey and turn any failure into a user message. A
 * lookup fills any absent known key from defaultFor before returning it. The file path comes from
 * resolveConfigPath, which prefers a directory built by getConfigDir and otherwise uses a fallback
 * directory. Key names, defaults and path parts are all referenced by stringTable index, so
 * reordering the table changes what every index means.
 */
package com.brabeza.dateselect;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Persisted key/value settings backed by a java.util.Properties file.
 * <p>
 * The file is loaded lazily on the first read. If no persisted value exists
 * for a known key, a default value is used. Key names, defaults and
 * path parts are kept as encoded strings in the string table.
 */
public class SettingsStore
{
   /**
    * Each entry is decoded at class initialisation. Entries 0 to 54 and 59 to 73 serve as keys or
    * default values, 55 to 58 as message parts, and 74 to 79 as system property names and path
    * parts used by the file methods below.
    */
   private static String[] stringTable = new String[]
   {
      /* 0 */
      decodeChars(toXorChars("")),
      decodeChars(toXorChars("")),
      decodeChars(toXorChars("")),
      decodeChars(toXorChars("")),
      decodeChars(toXorChars("")),
      decodeChars(toXorChars("")),
      decodeChars(toXorChars("")),
      decodeChars(toXorChars("")),
      decodeChars(toXorChars("")),
      decodeChars(toXorChars("")),

      /* 10 */
      decodeChars(toXorChars("")),
      decodeChars(toXorChars("")),
      decodeChars(toXorChars("")),
      decodeChars(toXorChars("")),
      decodeChars(toXorChars("")),
      decodeChars(toXorChars("")),
      decodeChars(toXorChars("")),
      decodeChars(toXorChars("")),
      decodeChars(toXorChars("")),
      decodeChars(toXorChars("")),

      /* 20 */
      decodeChars(toXorChars("")),
      decodeChars(toXorChars("")),
      decodeChars(toXorChars("")),
      decodeChars(toXorChars("")),
      decodeChars(toXorChars("")),
      decodeChars(toXorChars("")),
      decodeChars(toXorChars("")),
      decodeChars(toXorChars("")),
      decodeChars(toXorChars("")),
      decodeChars(toXorChars("")),

      /* 30 */
      decodeChars(toXorChars("")),
      decodeChars(toXorChars("")),
      decodeChars(toXorChars("")),
      decodeChars(toXorChars("")),
      decodeChars(toXorChars("")),
      decodeChars(toXorChars("")),
      decodeChars(toXorChars("")),
      decodeChars(toXorChars("")),
      decodeChars(toXorChars("")),
      decodeChars(toXorChars("")),

      /* 40 */
      decodeChars(toXorChars("")),
      decodeChars(toXorChars("")),
      decodeChars(toXorChars("")),
      decodeChars(toXorChars("")),
      decodeChars(toXorChars("")),
      decodeChars(toXorChars("")),
      decodeChars(toXorChars("")),
      decodeChars(toXorChars("")),
      decodeChars(toXorChars("")),
      decodeChars(toXorChars("")),

      /* 50 */
      decodeChars(toXorChars("")),
      decodeChars(toXorChars("")),
      decodeChars(toXorChars("")),
      decodeChars(toXorChars("")),
      decodeChars(toXorChars("")),
      decodeChars(toXorChars("")),
      decodeChars(toXorChars("")),
      decodeChars(toXorChars("")),
      decodeChars(toXorChars("")),
      decodeChars(toXorChars("")),

      /* 60 */
      decodeChars(toXorChars("")),
      decodeChars(toXorChars("")),
      decodeChars(toXorChars("")),
      decodeChars(toXorChars("")),
      decodeChars(toXorChars("")),
      decodeChars(toXorChars("")),
      decodeChars(toXorChars("")),
      decodeChars(toXorChars("")),
      decodeChars(toXorChars("")),
      decodeChars(toXorChars("")),

      /* 70 */
      decodeChars(toXorChars("")),
      decodeChars(toXorChars("")),
      decodeChars(toXorChars("")),
      decodeChars(toXorChars("")),
      decodeChars(toXorChars("")),
      decodeChars(toXorChars("")),
      decodeChars(toXorChars("")),
      decodeChars(toXorChars("")),
      decodeChars(toXorChars("")),
      decodeChars(toXorChars(""))
   };

   /** Backing store; null until the first read triggers loading. */
   private static Properties properties = null;

   /** Suppresses repeated warnings for I/O errors. */
   private static boolean ioErrorReported = false;

   /**
    * baseName plus extension names the legacy file checked in resolveConfigPath; extension is also
    * appended to the application name to form the current filename.
    */
   private static String baseName = decodeChars(toXorChars(""));
   private static String extension = decodeChars(toXorChars(""));
   /**
    * Resolved once, from a system property whose name is decoded here; every path built below uses
    * this value.
    */
   public static final String fileSeparator = System.getProperty(decodeChars(toXorChars("")));

   /** A fixed subset of the known keys, in fixed order. */
   public static final String[] defaultKeys = new String[]
   {
      stringTable[62],
      stringTable[63],
      stringTable[73],
      stringTable[59]
   };

   /**
    * These three go through StringDecoder a second time and serve as the defaults for keys 47, 32
    * and 12 in defaultFor.
    */
   public static final String defaultGroup = StringDecoder.decode(decodeChars(toXorChars("")));
   public static final String defaultHost  = StringDecoder.decode(decodeChars(toXorChars("")));
   public static final String defaultUser  = StringDecoder.decode(decodeChars(toXorChars("")));
   /**
    * Default value for key 3.
    */
   public static final String zeroString = Integer.toString(0);
   public static boolean flag = false;

   /**
    * Returns the stored value for {@code key}, or an empty string if
    * the key is unknown or any unexpected error occurs.
    */
   public static String getSetting(String key)
   {
      // Any exception from lookupSetting, including the one for an unknown key, is reported with
      // message parts 57 and 56 followed by the key, and the caller gets "" instead of an
      // exception.
      try
      {
         return lookupSetting(key);
      }
      catch (Exception e)
      {
         Messages.showError(StringDecoder.decode(stringTable[57]) + stringTable[56] + key);
         return "";
      }
   }

   /**
    * Persists {@code value} under {@code key}. Reports the first I/O
    * error as a warning; further errors are suppressed.
    */
   public static void putSetting(String key, String value)
   {
      // I/O failures produce a single warning per run through ioErrorReported, while any other
      // failure, such as an unknown key, is reported on every call.
      try
      {
         storeSetting(key, value);
      }
      catch (IOException e)
      {
         if(!ioErrorReported)
         {
            Messages.showWarning(StringDecoder.decode(stringTable[58]));
            ioErrorReported = true;
         }
      }
      catch (Exception e)
      {
         Messages.showError(StringDecoder.decode(stringTable[57]) + stringTable[56] + key);
      }
   }

   private static String lookupSetting(String key) throws Exception
   {
      // The key is checked before loading, so an unknown key never causes a file read.
      if(!isKnownKey(key))
      {
         StringBuffer error = new StringBuffer(StringDecoder.decode(stringTable[55]));
         error.append(key);
         throw new Exception(error.toString());
      }

      if (properties == null)
      {
         // properties is assigned before the load is attempted, so a failed load still leaves an
         // empty, non-null object, and later lookups never retry the file.
         properties = new Properties();

         try
         {
            // resolveConfigPath(true) returns "" when no file exists; opening "" throws
            // FileNotFoundException, an IOException, which lands in the empty handler below.
            loadFromFile();
         }
         catch (IOException ioException)
         {
            // Non-existent file is OK; defaults will fill missing keys
            // below.
         }
      }

      // Apply the key's default if it is missing.
      if(!properties.containsKey(key))
      {
         // The default is stored in memory only; it reaches disk only when a later save writes the
         // whole set.
         applyDefault(key);
      }

      return properties.getProperty(key);
   }

   /**
    * Requires properties to have been created by an earlier lookup; if it has not been, the
    * resulting exception is caught by putSetting's general handler and reported as an error.
    */
   private static void storeSetting(String key, String value) throws Exception
   {
      if(!isKnownKey(key))
      {
         throw new Exception(StringDecoder.decode(stringTable[55]));
      }
      properties.setProperty(key, value);
      // Each call rewrites the whole file, so n puts cause n full writes.
      saveToFile();
   }

   /**
    * Tests keys one by one and returns the value of the first match. Known keys without a branch
    * here, such as 72, 64 or 66, fall through to "". Several keys share a default; for example,
    * keys 2, 33 and 34 all return entry 53. Key 42's default is computed on each call through
    * DateFormats.format(false).
    */
   public static String defaultFor(String key)
   {
       if (key.equals(stringTable[10]))
      {
          return "";
      }
       if (key.equals(stringTable[5]))
      {
          return "";
      }
       if (key.equals(stringTable[15]))
      {
          return stringTable[1];
      }
       if (key.equals(stringTable[27]))
      {
          return "";
      }
       if (key.equals(stringTable[3]))
      {
          return zeroString;
      }
       if (key.equals(stringTable[41]))
      {
          return "";
      }
       if (key.equals(stringTable[42]))
      {
          return DateFormats.format(false);
      }
       if (key.equals(stringTable[30]))
      {
          return "";
      }
       if (key.equals(stringTable[17]))
      {
          return "";
      }
       if (key.equals(stringTable[9]))
      {
          return "";
      }
       if (key.equals(stringTable[38]))
      {
          return "";
      }
       if (key.equals(stringTable[46]))
      {
          return stringTable[31];
      }
       if (key.equals(stringTable[32]))
      {
          return defaultHost;
      }
       if (key.equals(stringTable[12]))
      {
          return defaultUser;
      }
       if (key.equals(stringTable[24]))
      {
          return "";
      }
       if (key.equals(stringTable[8]))
      {
          return "";
      }
       if (key.equals(stringTable[47]))
      {
          return defaultGroup;
      }
       if (key.equals(stringTable[2]))
      {
          return stringTable[53];
      }
       if (key.equals(stringTable[49]))
      {
          return stringTable[11];
      }
       if (key.equals(stringTable[33]))
      {
          return stringTable[53];
      }
       if (key.equals(stringTable[7]))
      {
          return stringTable[11];
      }
       if (key.equals(stringTable[34]))
      {
          return stringTable[53];
      }
       if (key.equals(stringTable[54]))
      {
          return stringTable[11];
      }
       if (key.equals(stringTable[19]))
      {
          return stringTable[23];
      }
       if (key.equals(stringTable[6]))
      {
          return stringTable[50];
      }
       if (key.equals(stringTable[16]))
      {
          return stringTable[25];
      }
       if (key.equals(stringTable[21]))
      {
          return stringTable[25];
      }
       if (key.equals(stringTable[26]))
      {
          return stringTable[29];
      }
       if (key.equals(stringTable[13]))
      {
          return stringTable[35];
      }
       if (key.equals(stringTable[18]))
      {
          return "";
      }
       if (key.equals(stringTable[14]))
      {
          return stringTable[43];
      }
       if (key.equals(stringTable[20]))
      {
          return stringTable[52];
      }
       if (key.equals(stringTable[4]))
      {
          return stringTable[51];
      }
       if (key.equals(stringTable[45]))
      {
          return stringTable[37];
      }
       if (key.equals(stringTable[36]))
      {
          return stringTable[22];
      }
       if (key.equals(stringTable[40]))
      {
          return stringTable[0];
      }
       if (key.equals(stringTable[39]))
      {
          return "";
      }
       if (key.equals(stringTable[48]))
      {
          return "";
      }
       if (key.equals(stringTable[28]))
      {
          return stringTable[44];
      }

       return "";
   }

   private static boolean isKnownKey(String key)
   {
      // A key must appear in this list to be read or written. Matching uses equals, so it is
      // case-sensitive and exact.
      return key.equals(stringTable[72]) ||
             key.equals(stringTable[64]) ||
             key.equals(stringTable[66]) ||
             key.equals(stringTable[3]) ||
             key.equals(stringTable[10]) ||
             key.equals(stringTable[42]) ||
             key.equals(stringTable[41]) ||
             key.equals(stringTable[65]) ||
             key.equals(stringTable[69]) ||
             key.equals(stringTable[68]) ||
             key.equals(stringTable[61]) ||
             key.equals(stringTable[67]) ||
             key.equals(stringTable[5]) ||
             key.equals(stringTable[30]) ||
             key.equals(stringTable[46]) ||
             key.equals(stringTable[24]) ||
             key.equals(stringTable[8]) ||
             key.equals(stringTable[32]) ||
             key.equals(stringTable[17]) ||
             key.equals(stringTable[39]) ||
             key.equals(stringTable[12]) ||
             key.equals(stringTable[47]) ||
             key.equals(stringTable[62]) ||
             key.equals(stringTable[63]) ||
             key.equals(stringTable[73]) ||
             key.equals(stringTable[59]) ||
             key.equals(stringTable[19]) ||
             key.equals(stringTable[6]) ||
             key.equals(stringTable[16]) ||
             key.equals(stringTable[21]) ||
             key.equals(stringTable[26]) ||
             key.equals(stringTable[13]) ||
             key.equals(stringTable[18]) ||
             key.equals(stringTable[2]) ||
             key.equals(stringTable[49]) ||
             key.equals(stringTable[33]) ||
             key.equals(stringTable[7]) ||
             key.equals(stringTable[34]) ||
             key.equals(stringTable[54]) ||
             key.equals(stringTable[14]) ||
             key.equals(stringTable[20]) ||
             key.equals(stringTable[4]) ||
             key.equals(stringTable[45]) ||
             key.equals(stringTable[36]) ||
             key.equals(stringTable[40]) ||
             key.equals(stringTable[48]) ||
             key.equals(stringTable[15]) ||
             key.equals(stringTable[71]) ||
             key.equals(stringTable[28]) ||
             key.equals(stringTable[70]) ||
             key.equals(stringTable[60]) ||
             key.equals(stringTable[27]) ||
             key.equals(stringTable[9]) ||
             key.equals(stringTable[38]);
   }

   /**
    * Writes the default value for a known key directly into the
    * Properties object (does not persist to disk).
    */
   static void applyDefault(String key)
   {
      // Needs properties to be non-null; lookupSetting guarantees this by creating the object
      // before calling here.
      properties.setProperty(key, defaultFor(key));
   }

   /**
    * Loads the Properties from disk, first renaming an older file
    * to the current location if only the older one exists.
    */
   private static void loadFromFile() throws IOException
   {
      FileInputStream configStream;

      // With true, the result is "" when neither the current file nor the legacy file exists,
      // which makes the open below fail on purpose.
      String configFile = resolveConfigPath(true);

      File f = new File(configFile);

      // Migration step: if the target is missing, the file at entry 76 is moved into place. The
      // boolean returned by renameTo is not checked, so a failed rename shows up only as the open
      // below throwing.
      if(!f.exists()) //then look for old filename and rename it
      {
         File oldfile = new File(stringTable[76]);
         if(oldfile.exists())
         {
             oldfile.renameTo(f);
         }

      }
      // Throws if the file is still missing; lookupSetting treats that as "use defaults".
      configStream = new FileInputStream(configFile);

      try
      {
         properties.load(configStream);
      }
      finally
      {
         // Closing in finally releases the stream even when load throws on malformed input.
         configStream.close();
      }
   }

   private static void saveToFile() throws IOException
   {
      FileOutputStream configStream;

      // With false, the path is returned whether or not the file exists, so the stream below
      // creates it.
      String fname = resolveConfigPath(false);

     configStream = new FileOutputStream(fname);

     try
     {
        properties.store(configStream,"");
     }
     finally
     {
        configStream.close();
     }
   }

   /**
    * Saves the current configuration to disk, reporting I/O
    * errors as a warning.
    */
   public static void saveQuietly()
   {
      // Unlike putSetting, this warns on every I/O failure and does not consult or set
      // ioErrorReported.
      try
      {
         saveToFile();
      }
      catch (IOException e)
      {
         Messages.showWarning(StringDecoder.decode(stringTable[58]));
      }
   }

   /**
    * Removes only the space character; tabs and other whitespace are kept. For example, "My App"
    * becomes "MyApp".
    */
   private static String stripSpaces(String value)
   {
      StringBuffer result = new StringBuffer();
      for(int i = 0, len = value.length(); i < len; i++)
      {
         char c = value.charAt(i);
         if(c == ' ')
         {
            continue;
         }
         result.append(c);
      }
      return result.toString();
   }

   /**
    * Resolves the on-disk location of the properties file. If
    * {@code checkExistence} is true and neither that file nor the
    * fallback file exists, returns an empty string so the caller
    * falls back to defaults.
    */
   private static String resolveConfigPath(boolean checkExistence)
   {
      // Starts from table entry 79 and is replaced by the system property named by entry 78; an
      // exception thrown by that lookup leaves the table value in place.
      String appName = stringTable[79];
      try
      {
         appName = System.getProperty(stringTable[78]);
      }
      catch (Exception e) {}
      String base = getConfigDir();
      String fallbackDir = stringTable[77] + fileSeparator;
      String filename = stripSpaces(appName) + extension;
      // An empty base means getConfigDir could not provide its directory; for example, with base
      // "" the path becomes fallbackDir + filename.
      String fullPath = base.equals("") ? fallbackDir : base;
      fullPath += filename;
      File check = new File(fullPath);
      // If the legacy file exists, fullPath is still returned even though it does not exist yet;
      // loadFromFile's rename step is then what can make it readable.
      if(checkExistence && !check.exists())
      {
         File legacy = new File(fallbackDir + baseName + extension);
         if(!legacy.exists())
         {
            return "";
         }
      }
      return fullPath;
   }

   public static String getConfigDir()
   {
       // Builds <property 74 value><sep><entry 75><sep>. mkdir creates only the last level, and ""
       // is returned when the directory is missing and cannot be created.
       String osDir = System.getProperty(stringTable[74]);
       String configDir = osDir + fileSeparator + stringTable[75] + fileSeparator;
       File dir = new File(configDir);
       if(!dir.exists())
       {
          if(dir.mkdir()){return configDir;}
       }
       else
       {
          return configDir;
       }
       return "";
   }

   /**
    * The array this returns goes straight to decodeChars, which also XORs index 0 with 90. For a
    * one-char string the first char therefore ends up XORed with 90 ^ 120 = 34.
    */
   private static char[] toXorChars(String value) {
       char[] raw = value.toCharArray();
       // Strings shorter than two characters get an extra XOR on their first character.
       if (raw.length < 2)
       {
          raw[0] = (char) (raw[0] ^ 120);
       }
       return raw;
   }

   /**
    * Same in-place scheme as the dialog task's decoder but with its own five-key cycle; for
    * example, index 6 falls in case 1 (XOR 4). The result is interned.
    */
   private static String decodeChars(char[] chars)
   {
      int i = 0;
      do
      {
         char c = chars[i];
         switch(i % 5)
         {
            case 0:
               chars[i] = (char) (c ^ 90);
               break;
            case 1:
               chars[i] = (char) (c ^ 4);
               break;
            case 2:
               chars[i] = (char) (c ^ 123);
               break;
            case 3:
               chars[i] = (char) (c ^ 39);
               break;
            default:
               chars[i] = (char) (c ^ 120);
         }
         i += 1;
      }
      while(i < chars.length);
      return new String(chars).intern();
   }

}

package com.brabeza.portfolio;

import com.brabeza.spv.license.LicenseKey;

/**
 * Reads and judges the portfolio window's licence key by the rules of the main program's
 * spv.license.LicenseKey. A product group is a bit of the key's product mask (0 the viewer, 2 the
 * protected-file product); a key with no mask covers the viewer only.
 */
class LicenseKeys
{
   private LicenseKeys()
   {
   }

   static boolean keyFileExists(String keyFile)
   {
      return LicenseKey.licenseFileExists(keyFile);
   }

   static String readKey(String keyFile)
   {
      return LicenseKey.readKey(keyFile);
   }

   /** Whether the key is a valid key that covers the product group. */
   static boolean isValidFor(String key, int group)
   {
      if (key == null || !LicenseKey.isValidLicense(key))
         return false;
      int mask = 0;
      try
      {
         mask = Integer.parseInt(key.substring(key.lastIndexOf('.') + 1)) / 100;
      }
      catch (NumberFormatException e)
      {
         return false;
      }
      if (mask == 0)
         mask = 1 << LicenseKey.SPV;
      return (mask & (1 << group)) != 0;
   }

   static boolean isExpired(String key)
   {
      return LicenseKey.keyHasExpired(key);
   }

   /** Whether this version of the program is newer than the key allows. */
   static boolean isBlocked(String key)
   {
      return LicenseKey.versionIsNewerThanKeyAllows(key);
   }

   /** Writes the key to the licence file. */
   static boolean writeKey(String keyFile, String key)
   {
      try
      {
         java.io.FileWriter out = new java.io.FileWriter(keyFile);
         out.write(key);
         out.close();
         return true;
      }
      catch (java.io.IOException e)
      {
         Logger.error(e.getMessage());
         return false;
      }
   }
}

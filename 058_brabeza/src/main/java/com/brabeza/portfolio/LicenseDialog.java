package com.brabeza.portfolio;

/**
 * Asks the user for a licence key after a failed licence check, until a valid key for the viewer
 * is entered or the user gives up. The reason is that of the check: 1 no key file, 2 invalid key,
 * 3 expired key, 4 asked for by the user, 7 key too old for this version.
 */
class LicenseDialog
{
   static final int REASON_NO_FILE = 1;
   static final int REASON_INVALID_KEY = 2;
   static final int REASON_EXPIRED_KEY = 3;
   static final int REASON_USER_CLICKED = 4;
   static final int REASON_NEWER_VERSION_THAN_KEY = 7;

   private LicenseDialog()
   {
   }

   /**
    * True only when a valid, unexpired key that this version allows was entered and written to
    * the licence file.
    */
   static boolean show(int reason)
   {
      boolean showWarning = (reason == REASON_EXPIRED_KEY || reason == REASON_INVALID_KEY
            || reason == REASON_NEWER_VERSION_THAN_KEY);
      for (;;)
      {
         KeyInputDialog.show(SPVFrame.mainFrame, showWarning, reason != REASON_USER_CLICKED);
         if (KeyInputDialog.resultCode != 1)
            return false;
         String key = KeyInputDialog.getResult();
         if (LicenseKeys.isValidFor(key, 0) && !LicenseKeys.isExpired(key) && !LicenseKeys.isBlocked(key))
            return LicenseKeys.writeKey(UiFactory.findKeyFile(), key);
         showWarning = true;
      }
   }
}

package com.brabeza.portfolio;

/**
 * Texts of the portfolio's dialogs by key: the same bundle as Messages. Keys stored hidden by
 * their classes are handed on as they are. enabled is a flow flag (false in normal runs).
 */
class Strings
{
   static boolean enabled;

   private Strings()
   {
   }

   /** The text of the key in the portfolio's bundle. */
   static String getMessage(String key)
   {
      return Messages.getMessage(key);
   }

   /** Decodes nothing: hands back the text it is given. */
   static String decode(String text)
   {
      return text;
   }
}

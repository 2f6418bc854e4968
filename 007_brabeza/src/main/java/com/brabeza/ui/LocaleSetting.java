/*
 * Supplies a file filter whose accepted extensions are five entries of a decoded string table and
 * whose description is a message looked up through Messages.
 */
package com.brabeza.ui;

/**
 * File filter with a fixed list of extensions.
 */
public class LocaleSetting extends BaseFileFilter
{
   public LocaleSetting()
   {
      super();
      // Entry 0 is kept for the description key, so the extensions use indexes 1 to 5 in the order
      // shown.
      extensions = new String[]{strings[4], strings[3], strings[5], strings[1], strings[2]};
   }

   @Override
   public String getDescription()
   {
      return Messages.getMessage(strings[0]);
   }

   private static final String[] strings;

   static
   {
      final String[] encoded = {"", "", "", "", "", ""};
      final String[] strs = new String[encoded.length];
      for (int i = 0; i < encoded.length; i++)
         strs[i] = decode(encoded[i]);
      strings = strs;
   }

   // XORs every character with a repeating five-value key
   private static String decode(String str)
   {
      char c[] = str.toCharArray();
      int k = 0;
      do
      {
         // Index k takes key k % 5, so indexes 0 and 5 both use 117.
         c[k] = (char)(c[k] ^ ((k % 5 == 0) ? 117
                        : (k % 5 == 1) ? 6 : (k % 5 == 2) ? 18 : (k % 5 == 3) ? 94 : 44));
         k++;
      }
      while (k < c.length);
      return new String(c).intern();
   }
}

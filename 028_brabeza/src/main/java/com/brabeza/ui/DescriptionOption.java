/*
 * A file filter that accepts two fixed extensions and returns a localized description, which is
 * looked up through TextUtil each time it is asked for.
 */
package com.brabeza.ui;

public class DescriptionOption extends ExtensionFilter{
  private static final String[] strings = new String[] {
    decodeString("".toCharArray()),
    decodeString("".toCharArray()),
    decodeString("".toCharArray()),
  };

  public DescriptionOption()
  {
    super();
    // Fills the extensions array inherited from ExtensionFilter, listing the second decoded string
    // first.
    extensions = new String[] { strings[1], strings[0] };
  }

  @Override
  public String getDescription()
  {
    return TextUtil.lookupText(strings[2]);
  }

  // XOR each character with a repeating five-value key
  private static String decodeString(char[] chars)
  {
    // Decodes in place with its own five-value key, so text stored for another class's decoder
    // would not come out the same here.
    char[] tempChars = chars;
    boolean strxormask = (chars.length > 1);
    int tempIndex = 0;

    while( true )
    {
      if( strxormask )
      {
        if( tempChars.length <= tempIndex )
        {
          String retString = new String( tempChars );
          return retString.intern();
        }
        strxormask = false;
      }

      tempChars[tempIndex] = (char)(tempChars[tempIndex] ^ ((tempIndex % 5 == 0) ? 0x58 :
                                           ((tempIndex % 5 == 1) ? 0x20 :
                                           ((tempIndex % 5 == 2) ? 0x50 :
                                           ((tempIndex % 5 == 3) ? 0x10 : 0x35)))));

      tempIndex++;

      strxormask = true;
    }
  }
}

/*
 * A file filter whose single extension and description text come from two decoded strings. The
 * description is resolved through AppResources.text on each getDescription call.
 */
package com.brabeza.options;

public class DescribedAction extends ExtensionFilter {
  private static final String[] descriptions = new String[]{
      decode(""),
      decode("")
  };

  public DescribedAction() {
    super();
    // Runs after super() so that it replaces the inherited extensions array with a one-element
    // array.
    extensions = new String[]{descriptions[1]};
  }

  @Override
  public String getDescription() {
    return AppResources.text(descriptions[0]);
  }

  // XOR each character with a five-value rotating key
  private static String decode(String encoded) {
    char[] chars = encoded.toCharArray();
    // Position i takes key index i % 5; for example, position 6 uses 84.
    for (int i = 0; i < chars.length; i++) {
      char key;
      switch (i % 5) {
        case 0:
          key = 127;
          break;
        case 1:
          key = 87;
          break;
        case 2:
          key = 84;
          break;
        case 3:
          key = 8;
          break;
        default:
          key = 72;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }
}

/*
 * File filter item with a single accepted extension and a localized description, both taken from
 * static strings built once at class load and shared by every instance.
 */
package com.brabeza.entry;

public class DescribedItem extends FileFilter {

  public DescribedItem() {
    // The constructor reads the static extension, which class initialization has set before any
    // instance can be made.
    extensions = (new String[] {
      extension
    });
  }

  @Override
  public String getDescription() {
    return Strings.localize(descriptionKey);
  }

  private static String descriptionKey;

  private static String extension;

  static  {
    // Both values are produced by xorDecode and interned, so each instance refers to the same two
    // strings.
    String ds[] = new String[2];
    ds[0] = new String(xorDecode("".toCharArray())).intern();
    ds[1] = new String(xorDecode("".toCharArray())).intern();
    descriptionKey = ds[0];
    extension = ds[1];
  }

  //
  // XORs every character with a repeating five-value key
  //
  private static char[] xorDecode(char cs[]) {
    // Character j uses key index j % 5, so the sixth character reuses the first key.
    int j = 0;
    do {
      int key;
      switch (j % 5) {
        case 0:
          key = 77;
          break;
        case 1:
          key = 49;
          break;
        case 2:
          key = 17;
          break;
        case 3:
          key = 112;
          break;
        default:
          key = 85;
          break;
      }
      cs[j] ^= key;
      j++;
    } while (j < cs.length);
    return cs;
  }
}

/*
 * A Plugin subclass whose description and only file extension come from a static two-entry string
 * table that is built once when the class loads. The constructor sets the inherited extensions
 * array to the second entry, and getDescription passes the first entry through Strings.get.
 */
package com.brabeza.support;

public class DescribedPlugin
		extends Plugin {
    private static final String[] strings =
            new String[]{decode(""), decode("")};

    public DescribedPlugin() {
        extensions = new String[]{strings[1]};
    }

    @Override
    public String getDescription() {
        return Strings.get(strings[0]);
    }

    // reverses the XOR encoding of the string constants
    private static String decode(String s) {
        // Each character is XORed with a key that cycles with period five by index; for example,
        // index 7 uses 7 % 5 = 2, which is key 84.
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 91;
                    break;
                case 1:
                    key = 8;
                    break;
                case 2:
                    key = 84;
                    break;
                case 3:
                    key = 15;
                    break;
                default:
                    key = 102;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

}

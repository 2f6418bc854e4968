/*
 * Holds three table entries that unmaskEntry unmasks once, when the class loads. The constructor
 * fills the inherited names array from two of them, and getDescription passes the third through
 * Strings.decode.
 */
package com.brabeza.platform;

public class ConfigProvider extends BaseProvider {
	private static String[] strings = new String[]{unmaskEntry(""), unmaskEntry(""), unmaskEntry("")};

	public ConfigProvider() {
		names = new String[]{strings[1], strings[0]};
	}

	@Override
	public String getDescription() {
		return Strings.decode(strings[2]);
	}

	// decodes an entry of the string table with a repeating five-value XOR key
	private static String unmaskEntry(String s) {
		char[] chars = s.toCharArray();
		int i = 0;
		do {
			int key;
			switch (i % 5) {
				case 0:
					key = 74;
					break;
				case 1:
					key = 17;
					break;
				case 2:
					key = 25;
					break;
				case 3:
					key = 54;
					break;
				default:
					key = 34;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		} while (i < chars.length);
		// The result is interned, so equal decoded entries share one String instance.
		return new String(chars).intern();
	}
}

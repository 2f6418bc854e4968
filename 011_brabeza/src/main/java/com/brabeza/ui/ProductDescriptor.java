package com.brabeza.ui;

/**
 * Descriptor with a single entry and a localized description.
 * 
 */
public class ProductDescriptor extends ProductBase {
	private static final String[] strings;

	// strings are kept obfuscated and decoded when the class is loaded
	static {
		strings = new String[] { decode(""), decode("") };
	}

	private static String decode(String s) {
		char[] chars = s.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int key;
			switch (index % 5) {
			case 0:
				key = 41;
				break;
			case 1:
				key = 41;
				break;
			case 2:
				key = 29;
				break;
			case 3:
				key = 89;
				break;
			default:
				key = 90;
				break;
			}
			chars[index] ^= key;
		}
		return new String(chars).intern();
	}

	public ProductDescriptor() {
		extensions = new String[] { strings[0] };
	}

	@Override
	public String getDescription() {		
		return Messages.localize(strings[1]);
	}
}

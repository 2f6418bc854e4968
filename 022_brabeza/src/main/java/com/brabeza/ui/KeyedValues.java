package com.brabeza.ui;

/**
 * Two values selected by key.
 */
public class KeyedValues {

	/**
	 * First value.
	 */
	private String firstValue = "";
	
	/**
	 * Second value.
	 */
	private String secondValue = "";
	
	private final static String fallback;
	
	/**
	 * Lookup keys.
	 */
	private static final String[] strings;


	/**
	 * Count passed at construction.
	 */
	private int count = 0;

	/**
	 * Fall back value.
	 */
	static {
		String[] encoded = { "", "" };
		String[] decoded = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++) {
			decoded[i] = decode(toMaskedChars(encoded[i]));
		}
		strings = decoded;
		StringBuilder builder = new StringBuilder();
		builder.append(decode(toMaskedChars("")));
		builder.append(SettingsLoader.getSetting(decode(toMaskedChars(""))));
		builder.append(decode(toMaskedChars("")));
		builder.append(SettingsLoader.getSetting(decode(toMaskedChars(""))));
		fallback = builder.append(decode(toMaskedChars(""))).toString();
	}

	/**
	 * Value pair constructor.
	 *  
	 * @param firstValue first value
	 * @param secondValue second value
	 * @param count count
	 */
	KeyedValues(String firstValue, String secondValue, int count) {
		this.firstValue = firstValue;
		this.secondValue = secondValue;
		this.count = count;
	}
	
	/**
	 * Performs value lookup.
	 * 
	 * @return value corresponding to key or <code>fall back</code>
	 * value if not found  
	 */
	String lookup(String key) {
		if (key.equals(strings[1])) {
			return firstValue; 
		} else if (key.equals(strings[0])) {
			return secondValue;
		}
		return fallback;
	}

	private static char[] toMaskedChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x38;
		}
		return chars;
	}

	private static String decode(char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 67;
					break;
				case 1:
					key = 124;
					break;
				case 2:
					key = 4;
					break;
				case 3:
					key = 90;
					break;
				default:
					key = 56;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}

/*
 * ProductDescriptor is a ProductBase whose description is the Messages lookup of strings[0] and
 * whose only extension is strings[1]; both are unmasked once by fromXorChars when the class loads.
 */
package com.brabeza.ui;

public class ProductDescriptor extends ProductBase {

	public ProductDescriptor() {
		extensions = new String[] { strings[1] } ;
	}

	@Override
	public String getDescription() {	
		return Messages.getMessage(strings[0]);
	}

	private static final String[] strings;
	static {
		strings = new String[] {
				fromXorChars("".toCharArray()),
				fromXorChars("".toCharArray())
		};
	}

	// Removes the XOR mask from an embedded string.
	private static String fromXorChars(char[] chars) {
		// Each character is XORed with one of five masks chosen by its index modulo 5.
		for (int i = 0; i < chars.length; i++) {
			switch (i % 5) {
			case 0: chars[i] ^= 81; break;
			case 1: chars[i] ^= 103; break;
			case 2: chars[i] ^= 102; break;
			case 3: chars[i] ^= 36; break;
			default: chars[i] ^= 12; break;
			}
		}
		return new String(chars).intern();
	}
}

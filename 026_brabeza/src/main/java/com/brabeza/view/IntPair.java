/*
 * Holds two Integer values with value equality on both and a text form that joins them with two
 * decoded strings; other code reads the values through the static getters.
 */
package com.brabeza.view;

class IntPair {
	private Integer first;
	private Integer second;
	final Owner owner;
	
	private IntPair(Owner owner, Integer s1, Integer s2) {
		this.owner = owner;
		first = s1;
    	second = s2;
    }
    
    @Override
    public String toString() {
    	// The second decoded string comes before first and the first decoded string sits between
    	// the two values.
    	return strings[1] + first + strings[0] + second;
    }
    
    @Override
    public boolean equals(Object object) {
    	// Both fields are compared with Integer.equals, so pairs built from equal numbers compare
    	// equal even when they are different Integer objects.
    	IntPair val = (IntPair)object;
    	return this.first.equals(val.first) && 
    		this.second.equals(val.second);
    }

	static Integer getFirst(IntPair intPair) {
		return intPair.first;
	}

	static Integer getSecond(IntPair intPair) {
		return intPair.second;
	}

	private static final String[] strings;

	// Decodes the obfuscated string table
	static {
		String[] encoded = { "", "" };
		strings = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++)
			strings[i] = decode(encoded[i]);
	}

	/**
	 * XORs each character with a key picked by its position modulo 5; the same call applied twice
	 * gives back the input.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 122;
				break;
			case 1:
				key = 50;
				break;
			case 2:
				key = 22;
				break;
			case 3:
				key = 5;
				break;
			default:
				key = 55;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}

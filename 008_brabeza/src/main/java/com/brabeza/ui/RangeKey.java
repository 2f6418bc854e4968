/*
 * Pairs a low and a high `Integer` with an owner. Equality and the text form use only the two
 * bounds, and the static getters give other code in the package access to the bounds.
 */
package com.brabeza.ui;

class RangeKey {
	private Integer low;
	private Integer high;
	/**
	 * Not compared by `equals`, so two keys with different owners but the same bounds are equal.
	 */
	final Owner owner;

	RangeKey(Owner owner, Integer low, Integer high) {
		this.owner = owner;
		this.low = low;
		this.high = high;
	}

	public String toString() {
		return strings[0] + low + strings[1] + high;
	}

	/**
	 * Casts without a type check and calls `low.equals` and `high.equals`, so the argument must be
	 * a `RangeKey` and this key's bounds must be non-null.
	 */
	public boolean equals(Object obj) {
		RangeKey key = (RangeKey) obj;
		return (low.equals(key.low) && high.equals(key.high));
	}

	static Integer getLow(RangeKey key) {
		return key.low;
	}

	static Integer getHigh(RangeKey key) {
		return key.high;
	}

	/**
	 * Declared after the methods, but it is initialized when the class loads, before any instance
	 * exists, so `toString` always finds it set.
	 */
	private static final String[] strings = RangeKey.getStrings();

	/**
	 * Builds two entries, each by XOR-ing its characters with a key that repeats every five
	 * positions.
	 */
	private static String[] getStrings() {
		String[] string = new String[2];
		int index = 0;
		char[] c = "".toCharArray();
		for (int i = 0; i < c.length; i++) {
			switch (i % 5) {
				case 0: c[i] = (char) (c[i] ^ 96); break;
				case 1: c[i] = (char) (c[i] ^ 26); break;
				case 2: c[i] = (char) (c[i] ^ 60); break;
				case 3: c[i] = (char) (c[i] ^ 73); break;
				default: c[i] = (char) (c[i] ^ 117);
			}
		}
		string[index] = (new String(c)).intern();
		index = 1;
		c = "".toCharArray();
		for (int i = 0; i < c.length; i++) {
			switch (i % 5) {
				case 0: c[i] = (char) (c[i] ^ 96); break;
				case 1: c[i] = (char) (c[i] ^ 26); break;
				case 2: c[i] = (char) (c[i] ^ 60); break;
				case 3: c[i] = (char) (c[i] ^ 73); break;
				default: c[i] = (char) (c[i] ^ 117);
			}
		}
		string[index] = (new String(c)).intern();
		return string;
	}
}

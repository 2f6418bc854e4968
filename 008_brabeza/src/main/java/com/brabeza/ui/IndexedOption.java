/*
 * An AppSettings option backed by a static table of ten localized labels. Each label is produced
 * by passing a string through xor4 and then Localizer.getText. lookupValue turns a tag into a
 * setting value through its label, and the constructor sets tag 1 to value 4.
 */
package com.brabeza.ui;

public class IndexedOption extends AppSettings
{
	public static final String[] labels;
	public static int defaultValue;

	static {
		String[] strings = new String[10];
		int index = 0;
		String state = "";
		// The switch fills one slot per pass, for indexes 0 through 9 in order. Case 9 breaks out,
		// and the outer break then ends the loop, so the default case is never reached.
		for(;;) {
			state = xor4(state.toCharArray());
			switch (index) {
				case 0:
					strings[index] = Localizer.getText(state);
					state = "";
					index++;
					continue;
				case 1:
					strings[index] = Localizer.getText(state);
					state = "";
					index++;
					continue;
				case 2:
					strings[index] = Localizer.getText(state);
					state = "";
					index++;
					continue;
				case 3:
					strings[index] = Localizer.getText(state);
					state = "";
					index++;
					continue;
				case 4:
					strings[index] = Localizer.getText(state);
					state = "";
					index++;
					continue;
				case 5:
					strings[index] = Localizer.getText(state);
					state = "";
					index++;
					continue;
				case 6:
					strings[index] = Localizer.getText(state);
					state = "";
					index++;
					continue;
				case 7:
					strings[index] = Localizer.getText(state);
					state = "";
					index++;
					continue;
                case 8:
                    strings[index] = Localizer.getText(state);
                    state = "";
                    index++;
                    continue;
                case 9:
                    strings[index] = Localizer.getText(state);
                    break;
				default:
					strings[index] = Localizer.getText(state);
					state = "";
					index++;
					continue;
			}
			break;
		}
		labels = strings;
	}

	public IndexedOption(String name, int screen, int controlType, int tag) {
		// After the superclass has set up the option, tag 1 alone gets the value 4.
		super(name, screen, controlType, tag);
		switch (tag) {
			default:
				break;
			case 1:
				setValue(tag, 4);
				break;
		}
	}

	/**
	 * tag must be between 0 and 9, or the array access throws ArrayIndexOutOfBoundsException.
	 */
	public static int lookupValue(int tag) {
		return AppSettings.lookup(labels[tag]);
	}

	/**
	 * Modifies the given array in place, XORing each character with one of five keys by its
	 * position mod 5, and returns the result as an interned string.
	 */
	private static String xor4(char[] array) {
		char a[] = array;
		d:
		for(int a2 = 0; ; a2++) {
			if(a2 > array.length - 1) {
				return new String(array).intern();
			}
			if(a2 >= a.length) {
				continue d;
			}
			switch(a2 % 5) {
				case 0:a[a2] = (char)(array[a2] ^ 56);continue d;
				case 1:a[a2] = (char)(array[a2] ^ 87);continue d;
				case 2:a[a2] = (char)(array[a2] ^ 25);continue d;
				case 3:a[a2] = (char)(array[a2] ^ 42);continue d;
				default:a[a2] = (char)(array[a2] ^ 81);continue d;
			}
		}
	}
}

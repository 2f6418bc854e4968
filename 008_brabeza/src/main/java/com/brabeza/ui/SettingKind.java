/*
 * A settings node type that applies level adjustments chosen by its id, and maps an index to a
 * setting value through a table of localized names. names is filled once when the class loads.
 * resolveValue(i) passes names[i] to AppSettings.lookup, so i must be from 0 to 8.
 */
package com.brabeza.ui;

public class SettingKind extends AppSettings {

	public static final String[] names;

	static {
		names = new String[] {
				Localizer.getText(decodeName("")),
				Localizer.getText(decodeName("")),
				Localizer.getText(decodeName("")),
				Localizer.getText(decodeName("")),
				Localizer.getText(decodeName("")),
				Localizer.getText(decodeName("")),
				Localizer.getText(decodeName("")),
				Localizer.getText(decodeName("")),
				Localizer.getText(decodeName(""))
		};
	}

	public SettingKind(String name, int parentId, int childLevel, int id) {
		super(name, parentId, childLevel, id);

		// Id 1 gets level 1, and ids 4 and 5 get level 2; with DataModel.flag set, id 1 also falls
		// through to level 2. Other ids get nothing.
		switch (id) {

			case 1:
				applyLevel(id, 1);
				if (!DataModel.flag) return;
			case 4:
			case 5:
				applyLevel(id, 2);
				break;
			default:
				break;
		}
	}

	public static int resolveValue(int valueIndex) {
		// An index outside 0 to 8 throws ArrayIndexOutOfBoundsException.
		String name = names[valueIndex];
		return AppSettings.lookup(name);
	}

	// Unmasks a stored string by xor with a five-step rolling key.
	private static String decodeName(String s) {
		char[] chars = s.toCharArray();
		int index = 0;
		do {
			int key;
			switch (index % 5) {
				case 0:
					key = 16;
					break;
				case 1:
					key = 51;
					break;
				case 2:
					key = 5;
					break;
				case 3:
					key = 53;
					break;
				default:
					key = 93;
					break;
			}
			// Each character is xored with the key for its index mod 5.
			chars[index] = (char) (chars[index] ^ key);
			index++;
		} while (index < chars.length);
		return new String(chars).intern();
	}
}

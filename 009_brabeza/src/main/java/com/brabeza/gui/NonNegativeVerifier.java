/*
 * Swing input verifier that accepts an empty field or text that parses as a double of zero or
 * more. Unparsable or negative text shows a localized warning and returns false, keeping focus in
 * the field.
 */
package com.brabeza.gui;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

public class NonNegativeVerifier extends InputVerifier {

	@Override
	public boolean verify(JComponent input) {

		JTextField field = (JTextField)input;

		String text = field.getText();
		double value = 0.0;

		try {

			// Empty text is accepted at once; text like "1e3" parses to 1000.0 and passes, while
			// "-2" parses to -2.0 and fails the check below.
			if(text.length() > 0) {

				value = Double.parseDouble(text);

				// When FormatSpec.counter is non-zero, valid text is wiped from the field, yet the
				// already parsed value is still checked for sign.
				if(FormatSpec.counter != 0) {
					field.setText("");
				}

			}
			else
			{
				field.setText("");

				return true;
			}


		} catch (NumberFormatException e )
		{
			Log.showWarning(Messages.get(errorMessage));
			return false;
		}

		if (value < 0)
		{
			Log.showWarning(Messages.get(errorMessage));
			return false;
		}

		return true;
	}

	/**
	 * Message key looked up through Messages.get for both warnings; the static initializer below
	 * builds it once.
	 */
	private static final String errorMessage;

	static {
		String str = "";
		char[] charArray = str.toCharArray();
		int length = charArray.length;
		int i = 0;
		int step = (length <= 1) ? 0 : 1;
		while (true) {
			if (step == 0) {
				char c = charArray[i];
				int key;
				switch (i % 5) {
					case 0:
						key = 68;
						break;
					case 1:
						key = 125;
						break;
					case 2:
						key = 21;
						break;
					case 3:
						key = 98;
						break;
					default:
						key = 51;
						break;
				}
				charArray[i] = (char) (c ^ key);
				i++;
				step = 1;
			} else if (length > i) {
				step = 0;
			} else {
				errorMessage = new String(charArray).intern();
				break;
			}
		}
	}
}

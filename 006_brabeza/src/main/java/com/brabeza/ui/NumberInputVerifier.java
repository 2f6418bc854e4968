package com.brabeza.ui;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

public class NumberInputVerifier extends InputVerifier{
	private static final String errorKey;
	static{
// decode string constants
		char[] symbols = "".toCharArray();
		for(int i = 0; i < symbols.length; i++){
			symbols[i] = (char)(symbols[i] ^ ("&T\u0006Oi".charAt(i % 5)));
		}
		errorKey = new String(symbols).intern();
	}

	@Override
	public boolean verify(JComponent comp) {
		JTextField textField = (JTextField) comp;
		String text = textField.getText();
		String property = errorKey;
		double dummy = 0.0;
		try {
			if (text.length() > 0) {
				dummy = Double.parseDouble(text);
				if (BaseOption.clearInvalid) textField.setText("");
			} else {
				textField.setText("");
			}
		} catch (NumberFormatException e) {
			AppLog.showWarning(Messages.localize(property));
			return false;
		}
		if (dummy < 0) {
			AppLog.showWarning(Messages.localize(property));
			return false;
		}
		return true;
	}
}

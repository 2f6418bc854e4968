/*
 * Checks that a text field holds a date in the medium date format and shows a warning for anything
 * else. An empty field is first filled with today's date, which then goes through the same parse
 * check as typed input.
 */
package com.brabeza.spv.gui;

import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.io.OutMan;
import com.brabeza.spv.prf.DateTimeFormats;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Simple date verifier. It expects mediumDateFormat. An empty field is filled with the current date.
 */
public class DateVerifier extends InputVerifier {

	@Override
	public boolean verify(JComponent input) {
		JTextField tf = (JTextField) input;
		SimpleDateFormat simpleDateFormat = DateTimeFormats.getMediumDateFormat();
		// Strict parsing makes out-of-range values such as a thirteenth month fail instead of
		// rolling over into the next year.
		simpleDateFormat.setLenient(false);
		try {
			String text = tf.getText();
			// Formatting the current time and then parsing it back keeps the empty case on the
			// same success path as typed text.
			if (text.length() == 0) {
				long currentTime = System.currentTimeMillis();
				Date date = new Date(currentTime);
				text = simpleDateFormat.format(date);
				tf.setText(text);
			}
			simpleDateFormat.parse(text);
			return true;
		} catch (ParseException p) {
			OutMan.warningMessage(SPVStrings.getString("MSG_INVALID_DATE_FORMAT"));
			return false;
		}
	}
}

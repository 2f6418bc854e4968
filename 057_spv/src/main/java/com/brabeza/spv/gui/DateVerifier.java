/*
 * Checks a date field strictly against the medium date format: empty text is filled with today's
 * date, and text that does not parse shows a warning and is refused, so Swing keeps focus in the
 * field.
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
 * Verifies date entered. <p/>
 */
public class DateVerifier extends InputVerifier {

  public boolean verify(JComponent input) {

    JTextField tf = (JTextField) input;
    SimpleDateFormat format = DateTimeFormats.getMediumDateFormat();
    // Non-lenient parsing refuses out-of-range parts, such as a thirteenth month, instead of
    // rolling them over.
    format.setLenient(false);

    try {
      String dateStr = tf.getText();
      // an empty field defaults to today's date
      if(dateStr.length() == 0) {
        long now = System.currentTimeMillis();
        dateStr = format.format(new Date(now));
        tf.setText(dateStr);
      } 
      // The parsed date is discarded; only whether the text parses matters.
      format.parse(dateStr);
      return true;

    } catch (ParseException pe) {
      OutMan.warningMessage(SPVStrings.getString("MSG_INVALID_DATE_FORMAT"));
      return false;
    }
  }
}

package com.brabeza.prefs;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.io.OutMan;

/**
 * Checks the date typed in the input dialog against the date format of the prefs version
 * ({@link DateFormats#getDateFormat}): an empty field gets today's date, an invalid date is refused
 * with a warning.
 */
public class DateInputVerifier extends InputVerifier {

    @Override
    public boolean verify(JComponent input) {
        JTextField field = (JTextField) input;
        SimpleDateFormat format = DateFormats.getDateFormat();
        format.setLenient(false);
        String text = field.getText();
        if (text.length() == 0) {
            text = format.format(new Date());
            field.setText(text);
        }
        try {
            format.parse(text);
            return true;
        } catch (ParseException e) {
            OutMan.warningMessage(SPVStrings.getString("MSG_INVALID_DATE_FORMAT"));
            return false;
        }
    }
}

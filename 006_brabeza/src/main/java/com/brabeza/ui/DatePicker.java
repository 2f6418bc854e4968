package com.brabeza.ui;

import java.awt.Component;
import java.util.Date;

import javax.swing.JOptionPane;

/**
 * Asks the user for the value of a filter choice: a date (with the date dialog) or a cost amount.
 * The result is 1 when the user gave a value, else 2.
 */
public class DatePicker {

    private static int result = 2;
    private static Date date = null;
    private static String value = "0";

    private DatePicker() {
    }

    public static void show(Component owner, DatePart part) {
        result = 2;
        if (DatePart.DATE == part) {
            DatePickerDialog.show(date, Messages.localize("FILTER_BY"));
            date = DatePickerDialog.getSelectedDate();
            result = (1 == DatePickerDialog.result && null != date) ? 1 : 2;
            return;
        }
        String text = JOptionPane.showInputDialog(owner, Messages.localize("FILTER_BY"), value);
        if (null == text) {
            return;
        }
        try {
            Double.parseDouble(text.trim());
            value = text.trim();
            result = 1;
        } catch (NumberFormatException e) {
            AppLog.showWarning(text);
        }
    }

    public static int getResult() {
        return result;
    }

    public static Date getDate() {
        return date;
    }

    /** The amount typed, as text. */
    public static String getValue() {
        return value;
    }
}

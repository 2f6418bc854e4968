package com.brabeza.schedule;

import java.awt.Component;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JOptionPane;

import com.brabeza.spv.SPVStrings;

/**
 * Asks for one date (in the date format of the settings) or one amount of cost (as the main
 * program's SingleEntryDialog): the result is 1 for OK and 2 for cancel.
 */
public class DateInputDialog2 {

    private static int result = 2;
    private static String inputText = "";
    private static Date date = null;

    public static void showDialog(Component parent, DateField kind) {
        String title;
        String label;
        SimpleDateFormat format = DateFormatFactory.createFormatter();
        if (DateField.DATE == kind) {
            title = SPVStrings.getString("ENTRY_DLG_DATE_TITLE");
            label = SPVStrings.getString("ENTRY_DLG_DATE_LABEL_TITLE") + " (" + format.toPattern().toUpperCase() + "): ";
        } else {
            title = SPVStrings.getString("ENTRY_DLG_COST_TITLE");
            label = SPVStrings.getString("ENTRY_DLG_COST_LABEL_TITLE") + ": ";
        }
        date = null;
        String text = JOptionPane.showInputDialog(parent, label, title, JOptionPane.QUESTION_MESSAGE);
        if (null == text) {
            result = 2;
            return;
        }
        if (DateField.DATE == kind) {
            try {
                date = format.parse(text.trim());
            } catch (ParseException notADate) {
                date = null;
            }
        } else {
            try {
                Double.parseDouble(text.trim());
            } catch (NumberFormatException notANumber) {
                result = 2;
                return;
            }
        }
        inputText = text.trim();
        result = 1;
    }

    public static int getResult() {
        return result;
    }

    public static String getInputText() {
        return inputText;
    }

    /** The date typed; null when the text was no date. */
    public static Date getDate() {
        return date;
    }
}

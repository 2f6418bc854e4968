/*
 * Accepts trimmed, non-empty text that the project's currency format parses right to its end, or,
 * failing that, text Double.parseDouble reads.
 */
package com.brabeza.ui;

import java.text.NumberFormat;
import java.text.ParsePosition;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

import com.brabeza.AppInfo;

/**
 * Accepts an amount of money: a number, with or without the project's currency sign.
 */
public class CurrencyInputVerifier extends InputVerifier {

    @Override
    public boolean verify(JComponent input) {
        String text = ((JTextComponent) input).getText().trim();
        if (text.length() == 0) {
            return false;
        }
        NumberFormat currency = AppInfo.getCurrencyFormat();
        ParsePosition position = new ParsePosition(0);
        // The index test rejects a parse that stops before the end, so text the format reads only
        // part of falls through to the double test.
        if (currency != null && currency.parse(text, position) != null && position.getIndex() == text.length()) {
            return true;
        }
        try {
            Double.parseDouble(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}

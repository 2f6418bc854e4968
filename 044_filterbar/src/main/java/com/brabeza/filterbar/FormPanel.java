package com.brabeza.filterbar;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JComboBox;

/**
 * A row or column of a filterbar form: the filter version's
 * {@link com.brabeza.filter.FormPanel} under the names these forms call. kind 0 lays the
 * components out in a row, 1 in a column.
 */
public class FormPanel extends com.brabeza.filter.FormPanel {

    public FormPanel(Dimension size, int kind) {
        super(size, kind);
    }

    public FormPanel(Dimension size, int kind, int margin) {
        super(size, kind, margin);
    }

    public void addCaption(String text) {
        addLabel(text);
    }

    /** Space that takes what is left of the row. */
    public void addGlue() {
        addDefaultFields();
    }

    public void addSpace(Component space) {
        addComponent(space);
    }

    public void addStyledLabel(StyledLabel label) {
        addComponent(label);
    }

    public void addRows(Component[] rows) {
        addComponents(rows);
    }

    public JComboBox addChoice(Vector items, String selectedItem) {
        return addComboBox(items, selectedItem);
    }

    /**
     * A field for a whole number from min to max ("0" shows as empty; no check when min equals
     * max), as many columns wide as max has digits.
     */
    public AmountField addNumberField(String data, int min, int max, int kind) {
        if (null == data) {
            return null;
        }
        if (data.equals("0")) {
            data = "";
        }
        AmountField field = new AmountField(data, Integer.toString(max).length());
        if (min != max) {
            field.setInputVerifier(new IntRangeVerifier(min, max));
        }
        addComponent(field);
        return field;
    }

    public AmountField addAmount(String data, int min, int max, int kind) {
        return addNumberField(data, min, max, kind);
    }
}

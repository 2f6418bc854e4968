package com.brabeza.entry;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Icon;
import javax.swing.JLabel;

import com.brabeza.datepicker.BasePanel;
import com.brabeza.filter.IntRangeVerifier;

/**
 * A row or column of the entry settings dialog and entry panel: the datepicker version's
 * {@link BasePanel} under the names the entry classes call, whose number fields are
 * {@link TextInput}s.
 */
public class FormPanel extends BasePanel {

    public FormPanel(Dimension size, int axis) {
        super(size, axis);
    }

    public FormPanel(Dimension size, int axis, int margin) {
        super(size, axis, margin);
    }

    public void addPart(Component component) {
        addComponent(component);
    }

    public void addTitle(TitleLabel label) {
        addComponent(label);
    }

    /** Ends the row's labels: glue takes the spare width. */
    public void nextRow() {
        addGlue();
    }

    public JLabel addImageLabel(String text, Icon icon) {
        return addIconLabel(text, icon);
    }

    /**
     * Adds a number field holding the text ("0" shows empty), as wide as the largest number
     * allowed; when min and max differ, the field only takes whole numbers between them.
     */
    @Override
    public NumberField addNumberField(String text, int min, int max, int kind) {
        if (text != null) {
            if (text.equals("0")) {
                text = "";
            }
            NumberField field = new NumberField(text, Integer.toString(max).length());
            if (min != max) {
                field.setInputVerifier(new IntRangeVerifier(min, max));
            }
            addComponent(field);
            return field;
        }
        return null;
    }

    /**
     * Adds a number field holding the text ("0" shows empty), as wide as the largest number
     * allowed; when min and max differ, the field only takes whole numbers between them.
     */
    @Override
    public TextInput addTextField(String text, int min, int max, int kind) {
        if (text != null) {
            if (text.equals("0")) {
                text = "";
            }
            TextInput field = new TextInput(text, Integer.toString(max).length());
            if (min != max) {
                field.setInputVerifier(new IntRangeVerifier(min, max));
            }
            addComponent(field);
            return field;
        }
        return null;
    }
}

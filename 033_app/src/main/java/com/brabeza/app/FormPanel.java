package com.brabeza.app;

import java.awt.Component;
import java.awt.Dimension;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.text.JTextComponent;

import com.brabeza.spv.gui.MultiPanel;
import com.brabeza.spv.gui.NumericVerifier;

/**
 * Fixed-size box that lines up form widgets along one axis: the main program's {@link MultiPanel}
 * under the names the app version's dialogs call.
 */
public class FormPanel extends MultiPanel {

    public FormPanel(Dimension size, int axis) {
        super(size, axis);
    }

    public FormPanel(Dimension size, int axis, int padding) {
        super(size, axis, padding);
    }

    public void addComponents(Component[] components) {
        addComponent(components);
    }

    public JRadioButton addRadio(String name, boolean isOn) {
        return addRadioButton(name, isOn);
    }

    public JComboBox addCombo(Vector<String> items, String selected) {
        return addComboBox(items, selected);
    }

    public JLabel addIconLabel(String text, Icon icon) {
        return addLabel(text, icon);
    }

    /**
     * The values of the named entries of the form, by name: the text of a text field, the
     * selection of a combo box, "true" or "false" for a check box or radio button.
     */
    public Map<String, String> getEntries() {
        Map<String, String> entries = new HashMap<String, String>();
        for (Component component : getComponents()) {
            String name = component.getName();
            if (null == name) {
                continue;
            }
            if (component instanceof JTextComponent) {
                entries.put(name, ((JTextComponent) component).getText());
            } else if (component instanceof JComboBox) {
                Object selected = ((JComboBox) component).getSelectedItem();
                entries.put(name, null == selected ? "" : selected.toString());
            } else if (component instanceof AbstractButton) {
                entries.put(name, Boolean.toString(((AbstractButton) component).isSelected()));
            }
        }
        return entries;
    }

    /**
     * Adds a number field: null text adds nothing, "0" shows as empty, the width follows the digit
     * count of max, and min..max is checked unless they are equal. The last argument is not used.
     */
    public NumberField addNumberField(String text, int min, int max, int cols) {
        if (text == null) {
            return null;
        }
        NumberField field = new NumberField(text.equals("0") ? "" : text, Integer.toString(max).length());
        // don't restrict input if min/max values are the same
        if (min != max) {
            field.setInputVerifier(new NumericVerifier(min, max));
        }
        addComponent(field);
        return field;
    }
}

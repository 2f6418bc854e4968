/*
 * A JPanel that stacks its children along a box axis, aligned top left, with the same empty border
 * margin on every side. It reports the size it was built with as both its preferred and its
 * maximum size. Helper methods create labels, icon labels, numeric text fields, combo boxes, check
 * boxes and radio buttons, add them, and return them so callers can read them later. Most of these
 * helpers add nothing and return null when their main input is null.
 */
package com.brabeza.filter;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

public class FormPanel extends JPanel {
    private Dimension preferredSize;

    public FormPanel(Dimension size, int kind) {
        applyLayout(size, kind, 0);
    }

    public FormPanel(Dimension size, int kind, int margin) {
        applyLayout(size, kind, margin);
    }

    private void applyLayout(Dimension size, int kind, int margin) {
        // Kind 0 lays children out horizontally and kind 1 vertically. With Painter.flag set, kind
        // 0 falls through and ends up vertical. Other kinds keep the panel's existing layout.
        switch (kind) {
            case 0:
                setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
                if (!Painter.flag) break;
            case 1:
                this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
                break;
        }

        this.setAlignmentY(Component.TOP_ALIGNMENT);
        this.setAlignmentX(Component.LEFT_ALIGNMENT);
        // The given size is stored as is and is returned by both size getters.
        this.preferredSize = size;
        this.setBorder(BorderFactory.createEmptyBorder(margin, margin, margin, margin));
    }

    public Dimension getPreferredSize() {
        return this.preferredSize;
    }

    /**
     * Giving the same value as the maximum stops a box layout parent from stretching the panel
     * past its preferred size.
     */
    public Dimension getMaximumSize() {
        return this.preferredSize;
    }

    public void addComponent(Component comp) {
        if (comp != null) {
            this.add(comp);
        }
    }

    /**
     * A null or empty array adds nothing. When Painter.flag is true only the first element is
     * added.
     */
    public void addComponents(Component[] comps) {
        boolean flag = Painter.flag;
        if (comps != null && comps.length > 0) {
            Component comp;
            for (int i = 0, l = comps.length; i < l; i++) {
                comp = comps[i];
                // Unlike addComponent, elements are not checked for null here.
                this.add(comp);
                if (flag) {
                    break;
                }
            }
        }
    }

    public void addLabel(String text) {
        if (text != null) {
            addComponent(new JLabel(text, SwingConstants.LEFT));
        }
    }

    public JLabel addIconLabel(String text, Icon icon) {
        if (icon != null) {
            JLabel label = new JLabel(text, icon, SwingConstants.LEFT);
            label.setOpaque(false);
            addComponent(label);
            return label;
        }
        return null;
    }

    public NumberField addTextField(String data, int min, int max, int kind) {
        if (data != null) {
            // A value of "0" is shown as an empty field.
            if (data.equals("0")) data = "";
            // The field is as wide as the digits of max, so max 9999 gives 4 columns and max -100
            // also gives 4, because the minus sign is counted.
            int columns = Integer.toString(max).length();
            NumberField field = new NumberField(data, columns);
            // When min equals max no range verifier is attached.
            if (min != max)
                field.setInputVerifier(new IntRangeVerifier(min, max));
            addComponent(field);
            return field;
        }
        return null;
    }

    public JComboBox addComboBox(Vector items, String selectedItem) {
        if (items != null) {
            JComboBox comboBox = new JComboBox(items);
            // Capping the maximum size at the preferred size keeps a box layout from stretching
            // the combo box.
            comboBox.setMaximumSize(new Dimension(comboBox.getPreferredSize().width, comboBox.getPreferredSize().height));
            addComponent(comboBox);
            comboBox.setSelectedItem(selectedItem);
            return comboBox;
        }
        return null;
    }

    public JCheckBox addCheckBox(String msg, boolean flag) {
        JCheckBox checkBox = new JCheckBox(msg, flag);
        addComponent(checkBox);
        return checkBox;
    }

    public JRadioButton addRadioButton(String text, boolean flag) {
        return createRadioButton(text, flag, text);
    }

    /**
     * The action command equals the button text.
     */
    private JRadioButton createRadioButton(String text, boolean chosen, String command) {
        JRadioButton rb = new JRadioButton(text, chosen);
        rb.setActionCommand(command);
        addComponent(rb);
        return rb;
    }

    public void addDefaultFields() {
        addComponent(DisplayScale.defaultComponent());
    }
}

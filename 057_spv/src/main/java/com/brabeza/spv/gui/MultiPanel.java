/*
 * Stacks Swing widgets along one BoxLayout axis inside a panel whose preferred and maximum size
 * are both the fixed size given at construction. Both constructors funnel into init, which picks
 * the axis, aligns the panel to its top-left corner, stores the size and adds an empty padding
 * border. The add helpers build a label, numeric field, combo box, check box, radio button or
 * spacer and append it after whatever was added before. Most helpers return the new widget so
 * callers can read it or attach listeners.
 */
package com.brabeza.spv.gui;

import com.brabeza.spv.SPVUtils;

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

/**
 * Simple helper class to align multiple widgets on one panel.
 */
public class MultiPanel extends JPanel {

    // Horizontal alignment stack.
    public static final int LAYOUT_HORIZONTAL = 0;
    // Vertical alignment stack.
    public static final int LAYOUT_VERTICAL = 1;

    /**
     * Returned as-is by getPreferredSize and getMaximumSize, so an enclosing BoxLayout neither
     * grows the panel past this size nor asks for more.
     */
    private Dimension panelSize;

    public MultiPanel(Dimension dim, int alignment) {
        init(dim, alignment, 0);
    }

    public MultiPanel(Dimension dim, int alignment, int externalPadding) {
        init(dim, alignment, externalPadding);
    }

    /**
     * An alignment other than the two constants leaves the panel's default layout in place.
     * externalPadding is applied as the same empty border width on all four sides.
     */
    private void init(Dimension dimension, int alignment, int externalPadding) {
        switch (alignment) {
            case LAYOUT_HORIZONTAL:
                this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
                break;
            case LAYOUT_VERTICAL:
                this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
                break;
        }
        // Top-left alignment makes nested MultiPanels line up on their top and left edges when
        // placed inside another BoxLayout.
        this.setAlignmentY(Component.TOP_ALIGNMENT);
        this.setAlignmentX(Component.LEFT_ALIGNMENT);
        this.panelSize = dimension;
        this.setBorder(BorderFactory.createEmptyBorder(externalPadding, externalPadding, externalPadding, externalPadding));

    }

    @Override
    public Dimension getPreferredSize() {
        return panelSize;
    }

    @Override
    public Dimension getMaximumSize() {
        return panelSize;
    }

    public void addComponent(Component component) {
        if (component != null) {
            this.add(component);
        }
    }

    /**
     * A null or empty array adds nothing; unlike the single-component overload, elements are not
     * checked for null before add.
     */
    public void addComponent(Component[] components) {
        if (components != null && components.length > 0) {
            for (Component c : components) {
                this.add(c);
            }
        }
    }

    public void addLabel(String text) {
        if (text != null) {
            this.addComponent(new JLabel(text, JLabel.LEFT));
        }
    }

    /**
     * Returns null and adds nothing when icon is null; the text itself may be null here.
     */
    public JLabel addLabel(String text, Icon icon) {
        if (icon != null) {
            JLabel label = new JLabel(text, icon, JLabel.LEFT);
            label.setOpaque(false);
            this.addComponent(label);
            return label;
        }

        return null;
    }

    /**
     * A text of "0" starts the field empty. The column count is the digit count of maxValue, so
     * maxValue 100 gives 3 columns. When minValue equals maxValue, for example both 0, no range
     * check is attached.
     */
    public NumericTextField addNumericTextField(String text, int minValue, int maxValue, int dummy) {
        if (text != null) {
            if (text.equals("0")) {
                text = "";
            }
            int maxDigits = Integer.toString(maxValue).length();
            NumericTextField nif = new NumericTextField(text, maxDigits);
            // don't restrict input if min/max values are the same
            if (minValue != maxValue) {
                nif.setInputVerifier(new NumericVerifier(minValue, maxValue));
            }
            this.addComponent(nif);
            return nif;
        }

        return null;
    }

    public JComboBox addComboBox(Vector<String> items, String highlightItem) {
        if (items != null) {
            final JComboBox combo = new JComboBox(items);
            // Pinning the maximum to the preferred size stops BoxLayout from stretching the combo
            // box across the panel.
            combo.setMaximumSize(new Dimension(combo.getPreferredSize().width, combo.getPreferredSize().height));
            this.addComponent(combo);
            // The selection is set after adding; for a non-editable combo box a highlightItem that
            // is not in items leaves the current selection unchanged.
            combo.setSelectedItem(highlightItem);
            return combo;
        }

        return null;
    }

    public JCheckBox addCheckBox(String name, boolean isOn) {
        JCheckBox cb = new JCheckBox(name, isOn);
        this.addComponent(cb);
        return cb;
    }

    public JRadioButton addRadioButton(String name, boolean isOn) {
        return addRadioButton(name, isOn, name);
    }

    /**
     * The action command defaults to the label text, so listeners can tell buttons apart through
     * getActionCommand.
     */
    private JRadioButton addRadioButton(String name, boolean isOn, String command) {
        JRadioButton button = new JRadioButton(name, isOn);
        button.setActionCommand(command);
        this.addComponent(button);
        return button;
    }

    public void addSpacer() {
        addComponent(SPVUtils.addSpacer());
    }

    public void addSpacer(int size) {
        addComponent(SPVUtils.addSpacer(size));
    }
}

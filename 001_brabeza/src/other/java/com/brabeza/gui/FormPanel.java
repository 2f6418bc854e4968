/*
 * Lays out form controls in a panel whose preferred and maximum sizes are both fixed to the size
 * given at construction. The panel uses a BoxLayout on the chosen axis. Each add helper creates a
 * control, appends it in call order and returns it, so callers can keep a reference to read its
 * value later. Helpers that receive a null argument they need add nothing and return null.
 */
package com.brabeza.gui;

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

public class FormPanel
        extends JPanel {

    private Dimension m_size;

    public FormPanel(Dimension size, int axis) {
        configure(size, axis, 0);
    }

    public FormPanel(Dimension size, int axis, int borderWidth) {
        configure(size, axis, borderWidth);
    }

    /**
     * For X_AXIS, a horizontal layout is set, but when Settings.flag is true the switch falls
     * through and replaces it with a vertical one. Any other axis value keeps JPanel's default
     * FlowLayout. The size is kept as given, and a zero border width gives an empty border with no
     * inset.
     */
    private void configure(Dimension size, int axis, int borderWidth) {

        switch (axis) {
            case BoxLayout.X_AXIS:
                this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
                if (!Settings.flag) {
                    break;
                }
            case BoxLayout.Y_AXIS:
                this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
                break;
            default:
        }
        // LEFT_ALIGNMENT is 0.0, so as a Y alignment it aligns the panel by its top edge.
        this.setAlignmentY(LEFT_ALIGNMENT);
        this.setAlignmentX(LEFT_ALIGNMENT);
        m_size = size;
        setBorder(BorderFactory.createEmptyBorder(borderWidth, borderWidth, borderWidth, borderWidth));
    }

    @Override
    public Dimension getPreferredSize() {
        return m_size;
    }

    @Override
    public Dimension getMaximumSize() {
        return m_size;
    }

    public void addComponent(Component component) {
        if (component != null) {
            add(component);
        }
    }

    /**
     * A null or empty array adds nothing. Otherwise the elements are added in order, but when
     * Settings.flag is true the loop stops after the first one.
     */
    public void addComponents(Component[] components) {
        boolean flag = Settings.flag;
        if (components == null) {
            return;
        }
        if (components.length > 0) {
            Component[] comps = components;
            int arrayLength = components.length;
            int index = 0;
            do {
                if (index >= arrayLength) {
                    return;
                }
                add(comps[index]);
                index += 1;
            } while (!flag);
        }
    }

    public void addLabel(String text) {
        if (text != null) {
            addComponent(new JLabel(text, JLabel.LEFT));
        }
    }

    /**
     * With a null icon, nothing is added and null is returned, even if text is given.
     */
    public JLabel addIconLabel(String text,
                               Icon icon) {
        if (icon != null) {
            JLabel newLabel =
                    new JLabel(text, icon, JLabel.LEFT);

            // Let the background show through.
            newLabel.setOpaque(false);
            addComponent(newLabel);
            return newLabel;
        }
        return null;
    }

    /**
     * A text of "0" is shown as an empty field. The width passed to the field is the number of
     * characters in max; for example, max 255 gives 3 and max -10 gives 3. A RangeVerifier is
     * attached only when min differs from max, so equal bounds turn range checking off. The last
     * parameter is not used.
     */
    public FixedWidthTextField addTextField(String buttonText,
                                            int min,
                                            int max,
                                            int ignored) {
        if (buttonText != null) {
            if (buttonText.equals("0")) {
                buttonText = "";
            }
            int colWidth = Integer.toString(max).length();
            FixedWidthTextField fwtf = new FixedWidthTextField(buttonText, colWidth);
            if (min != max) {
                fwtf.setInputVerifier(new RangeVerifier(min, max));
            }

            addComponent(fwtf);
            return fwtf;
        }
        return null;
    }

    public JComboBox addComboBox(Vector<String> vector,
                                 String val) {
        if (vector != null) {
            JComboBox newComboBox = new JComboBox(vector);
            // Pinning the maximum size to the preferred size stops a BoxLayout from stretching the
            // box to fill the panel.
            newComboBox.setMaximumSize(
                    new Dimension(
                            newComboBox.getPreferredSize().width,
                            newComboBox.getPreferredSize().height));
            addComponent(newComboBox);
            // The selection is set after the box is added to the panel.
            newComboBox.setSelectedItem(val);
            return newComboBox;
        }
        return null;
    }

    public JCheckBox addCheckBox(String buttonText,
                                 boolean b) {
        JCheckBox newcb = new JCheckBox(buttonText, b);
        addComponent(newcb);
        return newcb;
    }

    /**
     * The action command is the button text. The button is not placed in any ButtonGroup here.
     */
    public JRadioButton addRadioButton(String buttonText,
                                       boolean b) {
        return
                createRadioButton(buttonText, b, buttonText);
    }

    private JRadioButton createRadioButton(String buttonText,
                                           boolean b,
                                           String command) {
        JRadioButton newRadioButton = new JRadioButton(buttonText, b);
        newRadioButton.setActionCommand(command);
        addComponent(newRadioButton);
        return newRadioButton;
    }

    /**
     * Adds the component returned by Utilities.createHorizontalGap(); no label is created.
     */
    public void addSourceLabel() {
        addComponent(Utilities.createHorizontalGap());
    }
}

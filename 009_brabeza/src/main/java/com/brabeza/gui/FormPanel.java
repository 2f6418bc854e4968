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
import javax.swing.SwingConstants;

/**
 * Used to make laying out the options form simpler.
 */
public class FormPanel extends JPanel
{

    private Dimension size;

    /**
     * Creates a new panel using a BoxLayout oriented according to or.
     *
     * @param or Orientation of the contained components.
     */
    public FormPanel(Dimension d, int or)
    {
        initLayout(d, or, 0);
    }

    public FormPanel(Dimension dimension, int orientation, int border)
    {
        initLayout(dimension, orientation, border);
    }

    private void initLayout(Dimension dimension, int orientation, int border)
    {
        switch (orientation)
        {
        case BoxLayout.X_AXIS:
            setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
            if (FormatSpec.counter == 0) {
                break;
            }
        case BoxLayout.Y_AXIS:
            setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        }
        setAlignmentY(0);
        setAlignmentX(0);
        size = dimension;

        setBorder(BorderFactory.createEmptyBorder(border, border, border, border));
    }

    /**
     * Returns the preferred size of this component.
     *
     * @return Preferred size
     */
    @Override
    public Dimension getPreferredSize()
    {
        return size;
    }

    /**
     * Returns the maximum size of this component.
     *
     * @return Maximum size
     * @see #getPreferredSize
     */
    @Override
    public Dimension getMaximumSize()
    {
        return size;
    }

    /**
     * Adds a component to this panel.
     *
     * @param c Component to be added
     */
    public void addComponent(Component c)
    {
        if (c != null)
        {
            add(c);
        }
    }

    /**
     * Adds several components to the panel.
     *
     * @param components Components to be added
     */
    public void addComponents(Component[] components)
    {
        int moveCounter = FormatSpec.counter;
        if (components != null && components.length > 0)
        {
            for (Component component : components)
            {
                add(component);
                if (moveCounter != 0)
                {
                    break;
                }
            }
        }
    }

    /**
     * Add a label. The label alignment is LEFT_ALIGNMENT
     *
     * @param t Label value.
     */
    public void addLabel(String t)
    {
        if (t != null)
        {
            JLabel L = new JLabel(t, SwingConstants.LEFT);
            addComponent(L);
        }
    }

    /**
     * Add a label with icon. The label alignment is LEFT_ALIGNMENT
     *
     * @param t Label value.
     * @param icon Label icon
     */
    public JLabel addIconLabel(String t, Icon icon)
    {
        if (icon != null)
        {
            JLabel label = new JLabel(t, icon, SwingConstants.LEFT);
            label.setOpaque(false);
            addComponent(label);
            return label;
        }
        return null;
    }

    /**
     * Adds a text field to the panel.
     *
     * @param val Textfield value
     * @param min Low value for range validator. If equal to max, no range
     * validator is set.
     * @param max High value for range validator.
     */
    public FixedWidthTextField addTextField(String val, int min, int max, int w)
    {
        if (val != null)
        {
            if (val.equals("0"))
            {
                val = "";
            }
            int maxCols = Integer.toString(max).length();
            FixedWidthTextField tf = new FixedWidthTextField(val, maxCols);

            if (min != max)
            {
                tf.setInputVerifier(new RangeVerifier(min, max));
            }
            addComponent(tf);
            return tf;
        }
        return null;
    }

    /**
     * Create a combo-box list with default value.
     *
     * @param vector Lists to add to combo-box
     * @param defaultValue Default value to use.
     * @return Combo-box component.
     */
    public JComboBox addComboBox(Vector<String> vector, String defaultValue)
    {
        if (vector != null)
        {
            JComboBox comboBox = new JComboBox<String>(vector);
            Dimension maxsize = new Dimension(comboBox.getPreferredSize().width, comboBox.getPreferredSize().height);
            comboBox.setMaximumSize(maxsize);
            addComponent(comboBox);
            comboBox.setSelectedItem(defaultValue);
            return comboBox;
        }
        return null;
    }

    /**
     * Adds a checkbox to the panel.
     *
     * @param label Checkbox label
     * @param checked Checkbox value
     */
    public JCheckBox addCheckBox(String label, boolean checked)
    {
        JCheckBox checkBox = new JCheckBox(label, checked);
        addComponent(checkBox);
        return checkBox;
    }

    /**
     * Adds a radio button to the panel
     * @param label Label to associate to button
     * @param checked True if checked
     */
    public JRadioButton addRadioButton(String label, boolean checked)
    {
        return createRadioButton(label, checked, label);
    }

    private JRadioButton createRadioButton(String label, boolean checked, String command)
    {
        JRadioButton radioButton = new JRadioButton(label, checked);
        radioButton.setActionCommand(command);
        addComponent(radioButton);
        return radioButton;
    }

    /**
     * Adds default components to the panel.
     */
    public void addDefaults()
    {
        addComponent(ResourceUtil.horizontalSpacer());
    }
}

package com.brabeza.viewer;

import com.brabeza.spv.NumberField;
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
 Panel with fixed dimensions
 **/

public class BoxPanel extends JPanel
{
    private Dimension size;

    /**
     Creates new instance
     @param size Size
     @param orientation Orientation
     **/

    public BoxPanel (Dimension size, int orientation)
    {
        configure (size, orientation, 0);
    }

    public BoxPanel (Dimension size, int orientation, int padding)
    {
        configure (size, orientation, padding);
    }

    private void configure (Dimension size, int orientation, int padding)
    {
        switch (orientation)
        {
            case BoxLayout.X_AXIS:
            setLayout (new BoxLayout (this, BoxLayout.X_AXIS));
            if (!Settings.switchEnabled) break;
            //falls through when flag is set
            case BoxLayout.Y_AXIS:
            setLayout (new BoxLayout (this, BoxLayout.Y_AXIS));
            break;
            default: break;
        }

        setAlignmentY (Component.TOP_ALIGNMENT);
        setAlignmentX (Component.LEFT_ALIGNMENT);
        this.size = size;
        setBorder (BorderFactory.createEmptyBorder
            (padding, padding, padding, padding));
    }

    /**
     Returns preferred size of container
     @return Dimension
     **/

    @Override
    public Dimension getPreferredSize ()
    {
        return size;
    }

    /**
     Returns maximum size of container
     @return Dimension
     **/

    @Override
    public Dimension getMaximumSize ()
    {
        return size;
    }

    /**
     Adds component to panel
     @param component Component
     **/

    public void addComponent (Component component)
    {
        if (component != null) {add (component);}
    }

    /**
     Adds components to panel
     @param components Components
     **/

    public void addComponents (Component [] components)
    {
        boolean doFlag = Settings.switchEnabled;

        if (components != null && components.length > 0)
        {
            int index = 0;

            do
            {
                if (index >= components.length) {return;}
                add (components [index]);
                index++;
            }
            while (!doFlag);
        }
    }

    /**
     Adds labels to panel
     @param text Text of label
     **/

    public void addLabel (String text)
    {
        if (text != null) {addComponent (new JLabel (text, SwingConstants.LEFT));}
    }

    /**
     Adds icon label to panel
     @param text Text of label
     @param icon Icon
     @return JLabel label
     **/

    public JLabel addIconLabel (String text, Icon icon)
    {
        if (icon != null)
        {
            //create label with icon and text positioned left
            JLabel label = new JLabel (text, icon, SwingConstants.LEFT);
            label.setOpaque (false);
            addComponent (label);
            return label;
        }

        else {return null;}
    }

    /**
     Adds input field to panel
     @param text Text of field
     @param minimum Minimum value
     @param maximum Maximum value
     @return NumberField
     **/

    public NumberField addInputField (String text, int minimum,
        int maximum, int units)
    {
        if (text != null)
        {
            if (text.equals ("0")) {text = "";}

            int maxLen = Integer.toString (maximum).length();
            NumberField field = new NumberField (text, maxLen);
            if (minimum != maximum)
                {field.setInputVerifier (new RangeInputVerifier (minimum, maximum));}
            addComponent (field);
            return field;
        }

        else {return null;}
    }

    /**
     Adds combo box to panel
     @param items Items
     @param selected Item selected in combo box
     @return JComboBox
     **/

    public JComboBox addComboBox (Vector<String> items, String selected)
    {
        if (items != null)
        {
            JComboBox combo = new JComboBox (items);

            //set specific dimension, otherwise combo box expands to fill width
            combo.setMaximumSize (new Dimension
                (combo.getPreferredSize().width, combo.getPreferredSize().height));

            addComponent (combo);
            combo.setSelectedItem (selected);
            return combo;
        }

        else {return null;}
    }

    /**
     Adds check box to panel
     @param text Text of check box
     @param checked Specifies whether check box option selected
     @return JCheckBox
     **/

    public JCheckBox addCheckBox (String text, boolean checked)
    {
        JCheckBox checkBox = new JCheckBox (text, checked);
        addComponent (checkBox);
        return checkBox;
    }

    /**
     Adds radio button to panel
     @param text Text of radio button
     @param selected Specifies whether radio button option selected
     @return JRadioButton
     **/

    public JRadioButton addRadioButton (String text, boolean selected)
    {
        return createRadioButton (text, selected, text);
    }

    /**
     Creates radio button
     @param text Text of radio button
     @param selected Specifies whether radio button option selected
     @param command Command value
     @return JRadioButton
     **/
    private JRadioButton createRadioButton (String text, boolean selected,
        String command)
    {
        JRadioButton button = new JRadioButton (text, selected);
        button.setActionCommand (command);
        addComponent (button);
        return button;
    }

    /**
     Adds spacer to panel
     **/

    public void addSpacer ()
    {
        addComponent (AppEnvironment.createHorizontalGap());
    }
}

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
 * A convenience class for working with lists/groups of Components in various
 * layouts.
 */
public class MultiPanel extends JPanel {
  /**
   * Layout codes for the constructors. Any other value leaves the JPanel default layout in place.
   */
  public final static int LAYOUT_HORIZONTAL = 0;
  public final static int LAYOUT_VERTICAL = 1;

  /**
   * Returned as both preferred and maximum size, so a BoxLayout parent will not stretch the panel
   * past it.
   */
  private Dimension panelSize;


  /**
   * No border gap.
   */
  public MultiPanel(Dimension size, int layout) {
    init(size, layout, 0);    
  }
  
  public MultiPanel(Dimension size, int layout, int uniformBorderGap) {
    init(size, layout, uniformBorderGap);
  }
  
  private void init(Dimension size, int layout, int uniformBorderGap) {
	switch(layout) {
	case LAYOUT_HORIZONTAL:
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		break;
	case LAYOUT_VERTICAL:
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		break;	
	}
    // Top and left alignment lets nested MultiPanels line up at their top-left corners inside
    // BoxLayout parents.
    setAlignmentY(Component.TOP_ALIGNMENT);
    setAlignmentX(Component.LEFT_ALIGNMENT);
    panelSize = size;
    setBorder(BorderFactory.createEmptyBorder(uniformBorderGap, uniformBorderGap, uniformBorderGap, uniformBorderGap));
  }

  public Dimension getPreferredSize() {
    return panelSize;
  }
 
  public Dimension getMaximumSize() {
    return panelSize;
  }
  
  /**
   * Adds the given Component to this MultiPanel. 
   * 
   * @param comp The Component to add.
   */
  public void addComponent(Component comp) {
    if (comp != null) {
      add(comp);
    }
  }

  /**
   * Adds the given Components to this MultiPanel. 
   * 
   * @param comp The Components to add
   */
  public void addComponent(Component[] comp) {
    // A null or empty array adds nothing.
    if ((comp != null) && (comp.length > 0)) {
      for (Component aComp : comp) {
        add(aComp);
      }
    }
  }

  /**
   * Adds a JLabel with the given String to this MultiPanel.
   * 
   * @param str The String to add.
   */
  public void addLabel(String str) {
    if (str != null) {
      addComponent(new JLabel(str, JLabel.LEFT));
    }
  }

  /**
   * Adds a non-opaque JLabel with the given String and Icon to this MultiPanel. 
   * 
   * @param str The String to add.
   * @param icon The Icon to add.
   */
  public JLabel addLabel(String str, Icon icon) {
    // A label is added only when an icon is given. Without an icon nothing is added and null is
    // returned, even if str is set.
    if (icon != null) {
      JLabel label = new JLabel(str, icon, JLabel.LEFT);
      label.setOpaque(false);
      addComponent(label);
      return label;
    }
    return null;
  }

   /**
   * Adds a NumericTextField with the given value and range
   * to this MultiPanel.
   * 
   * @param value The value to add. 
   * @param minRange the minimum allowed value
   * @param maxRange the maximum allowed value
   * @param maxDigits Not used; the field width follows the digits of maxRange
   */
  public NumericTextField addNumericTextField(String value, int minRange, int maxRange, int maxDigits) {
    if (value != null) {
      // A value of "0" is shown blank, which NumericVerifier accepts as valid.
      if (value.equals("0")) {
        value = "";
      }
      // The width follows the digit count of maxRange. For example, 999 gives 3 columns, and -50
      // also gives 3 because the sign counts.
      int numDigits = Integer.toString(maxRange).length();
      NumericTextField field = new NumericTextField(value, numDigits);
      // When min equals max, no range check is attached.
      if (minRange != maxRange) {
        field.setInputVerifier(new NumericVerifier(minRange, maxRange));
      } 
      addComponent(field);
      return field;
    } 
    return null; 
  }

   /**
   * Adds a JComboBox with the given choices and default value to this MultiPanel.
   * 
   * @param defaultVal The default value to display.
   * @param choices The choices for the JComboBox.
   */
  public JComboBox addComboBox(Vector<String> choices, String defaultVal) {
    if (choices != null) {
      JComboBox cb = new JComboBox(choices);
      // Capping the maximum at the preferred size keeps BoxLayout from stretching the combo box.
      cb.setMaximumSize(new Dimension(cb.getPreferredSize().width, cb.getPreferredSize().height));
      addComponent(cb);
      // A defaultVal that is not among the choices is ignored by a non-editable combo box.
      cb.setSelectedItem(defaultVal);
      return cb;
    } 
    return null;
  }

  /**
   * Adds a JCheckbox with the given String and boolean to this MultiPanel.
   * 
   * @param option The String value for the checkbox.
   * @param isSelected The boolean value for the checkbox.
   */
  public JCheckBox addCheckBox(String option, boolean isSelected) {
    JCheckBox cb = new JCheckBox(option, isSelected);
    addComponent(cb);
    return cb;
  }

   /**
   * Adds a JRadioButton with the given String and boolean to this MultiPanel.
   * 
   * @param option The String value for the radio button to add.
   * @param isSelected The boolean value for the radio button.
   */
  public JRadioButton addRadioButton(String option, boolean isSelected) {
    // The label doubles as the action command.
    return addRadioButton(option, isSelected, option);
  }

  /**
   * Adds a JRadioButton with the given String and boolean to this MultiPanel.
   * @param option The String value for the radio button to add.
   * @param isSelected The boolean value for the radio button.
   * @param actionCommand The String value for the action command
   */
  private JRadioButton addRadioButton(String option, boolean isSelected, 
                                      String actionCommand) {
    JRadioButton cb = new JRadioButton(option, isSelected);
    cb.setActionCommand(actionCommand);
    addComponent(cb);
    return cb;
  }

  public void addSpacer() {
    addComponent(SPVUtils.addSpacer());
  }

  public void addSpacer(int spacePixels) {
    addComponent(SPVUtils.addSpacer(spacePixels));
  }

}

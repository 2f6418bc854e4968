/*
 * Builds a fixed-size row or column of form controls. configure picks the BoxLayout axis,
 * alignment, border and size. The add methods then create labels, fields, combo boxes, check boxes
 * and radio buttons and append them in call order. Preferred and maximum size both report the
 * Dimension passed in, so an enclosing layout cannot stretch the panel. Several add methods skip
 * creation and return null when a key input is null.
 */
package com.brabeza.preview;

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

   /**
    * Stored by reference and returned by getPreferredSize and getMaximumSize, so later changes to
    * the caller's Dimension object show through.
    */
   private Dimension size;


   public FormPanel(Dimension d, int option) {
      this.configure(d, option, 0);
   }

   public FormPanel(Dimension d, int option, int margin) {
      this.configure(d, option, margin);
   }

   private void configure(Dimension d, int option, int margin) {
      // Option 0 gives a horizontal row only while ThemeContext.mode is 0; otherwise it falls
      // through to case 1 and ends up vertical. Any other option keeps JPanel's default
      // FlowLayout.
      switch(option) {
      case 0:
         this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
         if(ThemeContext.mode == 0) {
            break;
         }
      case 1:
         this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
         break;
      default:
         break;
      }

      // Zero alignment on both axes lines the panel up at the top-left edge when it sits inside
      // another BoxLayout.
      this.setAlignmentY(0.0F);
      this.setAlignmentX(0.0F);
      this.size = d;
      // The margin is applied equally on all four sides; the two-argument constructor passes 0.
      this.setBorder(BorderFactory.createEmptyBorder(margin, margin, margin, margin));
   }

   @Override
   public Dimension getPreferredSize() {
      return this.size;
   }

   @Override
   public Dimension getMaximumSize() {
      return this.size;
   }

   public void addComponent(Component component) {
      if(component != null) {
         this.add(component);
      }

   }

   public void addComponents(Component[] cmp) {
      // When ThemeContext.mode is not 0, only the first element of the array is added.
      boolean stopAfterFirst = ThemeContext.mode != 0;
      if(cmp != null && cmp.length > 0) {
         Component[] components = cmp;
         int length = components.length;

         for(int i = 0; i < length; ++i) {
            Component component = components[i];
            this.add(component);
            if(stopAfterFirst) {
               break;
            }
         }
      }

   }

   public void addLabel(String s) {
      if(s != null) {
         this.addComponent(new JLabel(s, SwingConstants.LEFT));
      }

   }

   /**
    * Returns null and adds nothing when icon is null, even if text is given.
    */
   public JLabel addIconLabel(String s, Icon icon) {
      JLabel label = null;
      if(icon != null) {
         label = new JLabel(s, icon, SwingConstants.LEFT);
         label.setOpaque(false);
         this.addComponent(label);
      }

      return label;
   }

   public AmountField addTextField(String defaultValue, int minimumValue, int maximumValue, int i) {
      AmountField textField = null;
      if(defaultValue != null) {
         // A default of "0" shows as an empty field rather than a zero.
         if(defaultValue.equals("0")) {
            defaultValue = "";
         }

         // The width handed to AmountField is the character count of the maximum, e.g. 9999 gives
         // 4 and -50 gives 3.
         int len = Integer.toString(maximumValue).length();
         textField = new AmountField(defaultValue, len);
         // Equal bounds mean no range check, so passing the same number twice leaves the field
         // unverified.
         if(minimumValue != maximumValue) {
            RangeInputVerifier verifier = new RangeInputVerifier(minimumValue, maximumValue);
            textField.setInputVerifier(verifier);
         }

         this.addComponent(textField);
      }

      return textField;
   }

   public JComboBox addComboBox(Vector<String> items, String defaultValue) {
      JComboBox comboBox = null;
      if(items != null) {
         comboBox = new JComboBox<>(items);
         // Caps the maximum size at the preferred size so BoxLayout does not stretch the combo box
         // across the panel.
         comboBox.setMaximumSize(new Dimension(comboBox.getPreferredSize().width, comboBox.getPreferredSize().height));
         this.addComponent(comboBox);
         comboBox.setSelectedItem(defaultValue);
      }

      return comboBox;
   }

   public JCheckBox addCheckBox(String label, boolean defaultState) {
      JCheckBox b = new JCheckBox(label, defaultState);
      this.addComponent(b);
      return b;
   }

   public JRadioButton addRadioButton(String label, boolean state) {
      // The label doubles as the action command, so listeners tell these buttons apart by their
      // text.
      return this.createRadioButton(label, state, label);
   }

   private JRadioButton createRadioButton(String label, boolean state, String action) {
      JRadioButton r = new JRadioButton(label, state);
      r.setActionCommand(action);
      this.addComponent(r);
      return r;
   }

   public void addDefaultContent() {
      this.addComponent(AppUi.defaultHorizontalGap());
   }
}

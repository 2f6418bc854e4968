/*
 * Shows a modal dialog with one number field and OK and Cancel buttons. The field's verifier
 * decides whether OK may close the dialog.
 */
package com.brabeza.portfolio;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import com.brabeza.spv.SPVStrings;

/**
 * Asks for a whole number above zero (such as the pages to print on); the field keeps the focus
 * until it holds one (IntFieldVerifier).
 */
class OptionsDialog extends JDialog implements ActionListener
{
   private final JTextField field;
   /**
    * Holds the initial value until an OK press finds accepted set.
    */
   private int value;
   private boolean accepted = false;

   OptionsDialog(Frame owner, String label, int initialValue)
   {
      // Modal, so setVisible(true) blocks the caller until actionPerformed hides the dialog.
      super(owner, true);
      value = initialValue;
      field = new JTextField(Integer.toString(initialValue), 5);
      field.setInputVerifier(new IntFieldVerifier(this));
      JPanel row = new JPanel();
      row.add(new JLabel(label));
      row.add(field);
      JButton ok = UiFactory.createButton(SPVStrings.getString("OK_BUTTON"), this);
      JPanel buttons = new JPanel();
      buttons.add(ok);
      buttons.add(UiFactory.createButton(SPVStrings.getString("CANCEL_BUTTON"), this));
      getContentPane().add(row, BorderLayout.CENTER);
      getContentPane().add(buttons, BorderLayout.SOUTH);
      // Enter in the field presses OK.
      getRootPane().setDefaultButton(ok);
      pack();
   }

   public void actionPerformed(ActionEvent e)
   {
      // Buttons are told apart by their localized labels, so OK and Cancel need different texts.
      if (e.getActionCommand().equals(SPVStrings.getString("OK_BUTTON")))
      {
         // A failed check keeps the dialog open.
         if (!field.getInputVerifier().verify(field))
            return;
         // The value is parsed only after valueAccepted has set this flag. Otherwise the old value
         // stays.
         if (accepted)
            value = Integer.parseInt(field.getText().trim());
      }
      setVisible(false);
   }

   /** The field holds a valid number. */
   static void valueAccepted(OptionsDialog dialog)
   {
      dialog.accepted = true;
   }
}

package com.brabeza.portfolio;

import java.awt.Dimension;

import javax.swing.JTextField;

/**
 * A date field of the task update form, as large as its buttons.
 */
class DateField extends JTextField
{
   /** action: only selects this constructor. */
   DateField(TransactionEditor owner, ClearAction action)
   {
      this.owner = owner;
   }

   @Override
   public Dimension getPreferredSize()
   {
      return TransactionEditor.getButtonSize();
   }

   @Override
   public Dimension getMaximumSize()
   {
      return TransactionEditor.getButtonSize();
   }

   @Override
   public Dimension getMinimumSize()
   {
      return TransactionEditor.getButtonSize();
   }

   final TransactionEditor owner;
}

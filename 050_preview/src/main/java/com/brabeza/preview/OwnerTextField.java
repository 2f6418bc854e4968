package com.brabeza.preview;

import java.awt.Dimension;

import javax.swing.JTextField;

class OwnerTextField extends JTextField {

   final ValuationPanel owner;

   OwnerTextField(ValuationPanel owner, Object unused) {
      this.owner = owner;
   }

   @Override
   public Dimension getPreferredSize() {
      Dimension size = ValuationPanel.getButtonSize();
      return size;
   }

   @Override
   public Dimension getMaximumSize() {
      Dimension size = ValuationPanel.getButtonSize();
      return size;
   }

   @Override
   public Dimension getMinimumSize() {
      Dimension size = ValuationPanel.getButtonSize();
      return size;
   }
}

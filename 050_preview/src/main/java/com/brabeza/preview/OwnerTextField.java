/*
 * Text field pinned to ValuationPanel.getButtonSize for minimum, preferred and maximum size, so
 * layouts keep it exactly that size; it holds its owning ValuationPanel.
 */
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
      return ValuationPanel.getButtonSize();
   }

   @Override
   public Dimension getMaximumSize() {
      return ValuationPanel.getButtonSize();
   }

   @Override
   public Dimension getMinimumSize() {
      return ValuationPanel.getButtonSize();
   }
}

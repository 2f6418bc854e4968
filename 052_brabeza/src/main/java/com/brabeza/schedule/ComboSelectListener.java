/*
 * Copies the orientation chosen in the owning panel's combo box into its settings each time the
 * combo fires an action, then asks the shared UI state to refresh.
 */
package com.brabeza.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ComboSelectListener implements ActionListener {
  final OptionsPanel owner;

  ComboSelectListener(OptionsPanel owner) {
    this.owner = owner;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
      String choice = (String)owner.orientationCombo.getSelectedItem();
      owner.settings.setOrientation(choice);
      BaseFrame.uiState.refresh();
  }
}

package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens to the position drop-down list of the settings panel.
 */
class ComboSelectionListener implements ActionListener
{
  /**
   * The settings panel that owns the combo box.
   */
  final SettingsPanel dialog;

  /**
   * Constructor.
   */
  ComboSelectionListener(SettingsPanel ref)
  {
    dialog = ref;
  }
  /**
   * Passes the selected entry to the panel's settings and refreshes the main frame's report.
   */
  @Override
  public void actionPerformed(ActionEvent actionEvent) {
    String newPositionChoice = (String)dialog.positionCombo.getSelectedItem();
    dialog.printSettings.setPosition(newPositionChoice);
    SPVFrame.report.refresh();
  }
}

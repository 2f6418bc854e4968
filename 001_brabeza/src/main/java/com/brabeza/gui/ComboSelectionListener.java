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
   * The print preview window's setup panel that owns the paper source combo box, or null.
   */
  final PrintSetupPanel setupPanel;

  /**
   * Constructor.
   */
  ComboSelectionListener(SettingsPanel ref)
  {
    dialog = ref;
    setupPanel = null;
  }

  /**
   * Listens to the paper source drop-down list of the print preview window's setup panel.
   */
  ComboSelectionListener(PrintSetupPanel panel)
  {
    dialog = null;
    setupPanel = panel;
  }
  /**
   * Passes the selected entry to the panel's settings and refreshes the main frame's report.
   */
  @Override
  public void actionPerformed(ActionEvent actionEvent) {
    if (null != setupPanel) {
      setupPanel.settings.setPosition((String) setupPanel.sourceCombo.getSelectedItem());
      SPVFrame.historyStore.refreshAll();
      return;
    }
    String newPositionChoice = (String)dialog.positionCombo.getSelectedItem();
    dialog.printSettings.setPosition(newPositionChoice);
    SPVFrame.previewDialog.refresh();
  }
}

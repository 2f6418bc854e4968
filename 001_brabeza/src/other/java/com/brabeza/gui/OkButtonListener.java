package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Stores the trimmed text of the status input field, hides its window and tells the
 * transaction panel whether any text was entered.
 */
class OkButtonListener implements ActionListener
{
  /**
   * The status bar this listener belongs to.
   */
  final StatusBar dialog;

  /**
   * Constructor.
   */
  OkButtonListener(StatusBar ref)
  {
    dialog = ref;
  }

  @Override
  public void actionPerformed(ActionEvent actionEvent) {
    StatusBar.setValue(StatusBar.getInputField().getText().trim());
    StatusBar.getPopup().setVisible(false);
    TransactionPanel.setValuePresent(StatusBar.getValue().length() > 0);
  }
}

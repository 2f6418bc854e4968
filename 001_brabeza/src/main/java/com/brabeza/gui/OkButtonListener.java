package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Stores the trimmed text of the status input field, hides its window and tells the
 * transaction panel whether any text was entered. (The 009 version's comments dialog,
 * {@link InputDialog2}, uses it the same way for its entry panel.)
 */
class OkButtonListener implements ActionListener
{
  /**
   * The status bar this listener belongs to.
   */
  final StatusBar dialog;

  /**
   * The comments dialog of the 009 version, when this listener belongs to it.
   */
  final InputDialog2 inputDialog;

  /**
   * Constructor.
   */
  OkButtonListener(StatusBar ref)
  {
    dialog = ref;
    inputDialog = null;
  }

  OkButtonListener(InputDialog2 ref)
  {
    dialog = null;
    inputDialog = ref;
  }

  @Override
  public void actionPerformed(ActionEvent actionEvent) {
    if (inputDialog != null) {
      InputDialog2.setValue(
              InputDialog2.getTextField().getText().trim());
      InputDialog2.getDialog().setVisible(false);
      EntryPanel.setAltLabel(InputDialog2.getValue().length() > 0);
      return;
    }
    StatusBar.setValue(StatusBar.getInputField().getText().trim());
    StatusBar.getPopup().setVisible(false);
    TransactionPanel.setToggleLabel(StatusBar.getValue().length() > 0);
  }
}

/*
 * A Swing action that passes the current text of the owning dialog's input field to
 * MainPanel.submitText.
 */
package com.brabeza.options;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class TextSubmitAction extends AbstractAction {
  final InputDialog owner;

  TextSubmitAction(InputDialog dialog) {
    this.owner = dialog;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    MainPanel.submitText(owner.inputField.getText());
  }
}

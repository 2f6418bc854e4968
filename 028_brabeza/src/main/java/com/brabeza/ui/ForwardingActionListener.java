/*
 * Routes each action event to the static ToolbarController.handleToolbarAction, passing the
 * controller given at construction so the shared handler acts for that instance.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardingActionListener implements ActionListener {
  final ToolbarController owner;

  ForwardingActionListener(ToolbarController toolbarController) {
    owner = toolbarController;
  }

  public void actionPerformed(ActionEvent actionEvent) {
    ToolbarController.handleToolbarAction(owner, actionEvent);
  }
}

/*
 * Routes each action event to the static MenuController.handleMenuAction with the MenuController
 * held since construction, so the static method acts for that instance.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardingActionListener2 implements ActionListener {
  final MenuController menuController;

  ForwardingActionListener2(MenuController menuController) {
    this.menuController = menuController;
  }

  public void actionPerformed(ActionEvent actionEvent) {
    MenuController.handleMenuAction(menuController, actionEvent);
  }
}

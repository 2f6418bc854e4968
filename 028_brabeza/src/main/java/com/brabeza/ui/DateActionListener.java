/*
 * Adapter that hands every action event, together with the controller fixed at construction, to
 * the static DateController.handleAction.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DateActionListener implements ActionListener {
  final DateController target;

  DateActionListener(DateController target) {
    this.target = target;
  }

  @Override
  public void actionPerformed(ActionEvent actionEvent) {
    DateController.handleAction(target, actionEvent);
  }
}

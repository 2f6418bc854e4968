/*
 * Adapter that passes each action event, along with the controller fixed at construction, to the
 * static ResourceController.handleAction for handling.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action event to its owner.
 */
class ResourceActionListener implements ActionListener {
  final ResourceController target;

  ResourceActionListener(ResourceController target) {
    this.target = target;
  }

  @Override
  public void actionPerformed(ActionEvent actionEvent) {
    ResourceController.handleAction(target, actionEvent);
  }
}

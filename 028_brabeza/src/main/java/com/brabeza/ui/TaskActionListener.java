/*
 * Adapter that passes each action event, plus the controller fixed at construction, to the static
 * TaskController.handleAction.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action event to its owner.
 */
class TaskActionListener implements ActionListener {
  final TaskController target;
  TaskActionListener(TaskController target) { this.target = target; }

  @Override
  public void actionPerformed(ActionEvent actionEvent) {
    TaskController.handleAction(target, actionEvent);
  }
}

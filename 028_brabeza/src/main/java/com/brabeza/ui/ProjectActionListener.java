/*
 * Listener that ignores the event's contents and on each action calls the static
 * ProjectController.refresh with the controller stored at construction.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to its owner.
 */
class ProjectActionListener implements ActionListener {

  final ProjectController target;

  ProjectActionListener(ProjectController target) {
    this.target = target;
  }

  @Override
  public void actionPerformed(ActionEvent actionEvent) {
    ProjectController.refresh(target);
  }
}

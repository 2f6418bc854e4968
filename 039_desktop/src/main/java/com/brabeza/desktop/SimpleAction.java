package com.brabeza.desktop;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * An action that reloads the source of the resource details panel.
 */
class SimpleAction extends AbstractAction {

  SimpleAction(String text) {
    super(text);
  }

  public void actionPerformed(ActionEvent e) {
    ResourceDetailsPanel.reloadSource();
  }
}

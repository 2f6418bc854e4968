/*
 * Swing action that, when triggered, asks the AppState window it was built with to refresh.
 */
package com.brabeza.desktop;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * An action that refreshes the main window.
 */
class RefreshAction extends AbstractAction {
final ContentPanel panel;
final AppState frame;
  RefreshAction(ContentPanel panel, String text, Icon icon, AppState frame) {
    super(text, icon);
    this.panel = panel;
    this.frame = frame;
  }

  /**
   * Throws if the action was built with a null frame.
   */
  public void actionPerformed(ActionEvent e) {
    frame.refresh();
  }
}

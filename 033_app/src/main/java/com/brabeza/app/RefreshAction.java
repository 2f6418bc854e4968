package com.brabeza.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Asks the main window to refresh.
 */
class RefreshAction extends AbstractAction {
  final MainWindow window;
  final PrintLauncher panel;

  /**
   *
   * @param panel
   * @param name
   * @param ico
   * @param window
   */
  RefreshAction(PrintLauncher panel,String name,Icon ico,MainWindow window) {
    super(name, ico);
    this.panel = panel;
    this.window = window;
  }

  public void actionPerformed(ActionEvent ae) {
    window.refresh();
  }
}

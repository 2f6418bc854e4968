package com.brabeza.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Resets the main view and scrolls it back to the top left corner.
 */
class ResetViewAction extends AbstractAction {
  final MainWindow window;

  /**
   *
   * @param window
   * @param n
   * @param i
   */
  ResetViewAction(MainWindow window, String n, Icon i) {
    super(n, i);
    this.window = window;
  }

  public void actionPerformed(ActionEvent ae) {
    MainWindow.getNavigator().reset();
    MainWindow.view.setPage(0);
    MainWindow.view.getCanvas().clear();
    MainWindow.view.getCanvas().layoutContent();
    MainWindow.view.getScrollPane().getHorizontalScrollBar().setValue(0);
    MainWindow.view.getScrollPane().getVerticalScrollBar().setValue(0);
    MainWindow.view.getCanvas().setDirty(true);
    MainWindow.post(10,null);
  }
}

package com.brabeza.desktop;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * An action that resets the navigator and switches the main window to view 2.
 */
class ShowPanelAction extends AbstractAction{
final AppState frame;

  ShowPanelAction(AppState gui, String text, Icon icon) {
    super(text, icon);
    frame = gui;
  }
  public void actionPerformed(ActionEvent e) {
    AppState.getNavigator().reset();
    AppState.showView(2, null);
  }
}

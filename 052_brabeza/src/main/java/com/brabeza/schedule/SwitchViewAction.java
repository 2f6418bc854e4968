/*
 * Swing action with a caption and icon that clears the shared menu selection and then shows page 0
 * with a view state built from its key, passed as both of ViewState's arguments.
 */
package com.brabeza.schedule;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class SwitchViewAction
  extends AbstractAction {

  final String name;
  final BaseFrame owner;

  SwitchViewAction(BaseFrame frame, String text, Icon icon, String key) {
    super(text, icon);
    owner = frame;
    name = key;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    BaseFrame.menus.clearSelection();
    BaseFrame.showPage(0, new ViewState(name, name));
  }
}

/*
 * Swing action that clears the shared AppFrame from getInstance, not its stored frame, then shows
 * the SPVFrame.VIEW_TASK_USAGE page with a null argument.
 */
package com.brabeza.entry;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ClearAction extends AbstractAction {
  final AppFrame frame;

  ClearAction(AppFrame frmParm, String name, Icon icon) {
    super(name, icon);
    frame = frmParm;
  }

  public void actionPerformed(ActionEvent e) {
    AppFrame.getInstance().clear();
    AppFrame.showPage(SPVFrame.VIEW_TASK_USAGE, null);
  }
}

/*
 * Swing action that passes each activation to its AppFrame's performCommand; the SettingsPanel it
 * gets is stored but never read here.
 */
package com.brabeza.entry;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class FrameCommandAction extends AbstractAction {
  final SettingsPanel panel;
  final AppFrame frame;

  FrameCommandAction(SettingsPanel panlParm, String name, Icon icon, AppFrame frameParm) {
    super(name, icon);
    panel = panlParm;
    frame = frameParm;
  }

  public void actionPerformed(ActionEvent e) {
    frame.performCommand();
  }
}

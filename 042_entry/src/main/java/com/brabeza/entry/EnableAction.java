/*
 * Swing action with a label and icon that, when fired, activates the owning settings panel through
 * setActive(true).
 */
package com.brabeza.entry;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class EnableAction extends AbstractAction {

  final SettingsPanel owner;

  EnableAction(SettingsPanel k, String s, Icon icon) {
    super(s, icon);
    owner = k;
  }

  public void actionPerformed(ActionEvent ae) {
    owner.setActive(true);
  }
}

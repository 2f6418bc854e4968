/*
 * Swing action whose only work, when fired, is the static call AppContext.triggerCallback; the
 * constructor's name becomes its label.
 */
package com.brabeza.entry;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CallbackAction extends AbstractAction {

  final MainPanel owner;

  CallbackAction(MainPanel panel, String name) {
    super(name);
    owner = panel;
  }

  public void actionPerformed(ActionEvent e) {
    AppContext.triggerCallback();
  }
}

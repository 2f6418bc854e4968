/*
 * A Swing action named cmdName. When the toolbar has an owner, it calls applyDateFilter on the
 * toolbar with empty text and null.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class PromptAction extends AbstractAction {
  PromptAction(LogFilterToolBar pmToolbar, String cmdName) {
    super(cmdName);
    this.prompt = pmToolbar;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    if (null != LogFilterToolBar.getOwner(prompt)) {
      prompt.applyDateFilter("", null);
    }
  }

  final LogFilterToolBar prompt;

}

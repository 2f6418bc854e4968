/*
 * An ActionListener that forwards each action to SelectionDialog.select, passing the owning dialog
 * and its selector's current index.
 */
package com.brabeza.options;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SelectionListener implements ActionListener {
  final SelectionDialog owner;

  SelectionListener(SelectionDialog dialog) {
    this.owner = dialog;
  }

  public void actionPerformed(ActionEvent e) {
    SelectionDialog.select(this.owner, owner.selector.getSelectedIndex());
  }
}

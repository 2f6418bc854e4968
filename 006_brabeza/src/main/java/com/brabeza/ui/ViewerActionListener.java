/*
 * Sends every action event to PagerPanel.onGoToLastIndex for the panel it was built with, without
 * reading the event.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ViewerActionListener implements ActionListener {
  ViewerActionListener(PagerPanel paPanel) {
    this.paPanel = paPanel;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    PagerPanel.onGoToLastIndex(paPanel);
  }

  final PagerPanel paPanel;
}

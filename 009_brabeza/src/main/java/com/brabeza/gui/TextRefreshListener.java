/*
 * Sets the preferences dialog's format preview label to the current third separator value whenever
 * the listened-to control fires an action.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TextRefreshListener implements ActionListener {
  final PreferencesDialog target;

  TextRefreshListener(PreferencesDialog target) {
    this.target = target;
  }

  @Override
  public void actionPerformed(ActionEvent actionevent) {
    PreferencesDialog.getFormatPreviewLabel().setText(PreferencesDialog.getThirdSeparatorValue());
  }

}

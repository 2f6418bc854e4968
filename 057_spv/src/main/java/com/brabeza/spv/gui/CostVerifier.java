/*
 * Accepts a cost field whose text is empty, which it rewrites to "0", or parses as a number that
 * is not negative; anything else shows a warning and is refused, so Swing keeps focus in the
 * field.
 */
package com.brabeza.spv.gui;

import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.io.OutMan;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Verifies cost entered.
 */
public class CostVerifier extends InputVerifier {

  public boolean verify(JComponent input) {

    JTextField tf = (JTextField) input;
    String costStr = tf.getText();
    double cost = 0;

    try {
      if (costStr.length() > 0) {
        cost = Double.parseDouble(costStr);
      } else {
        // Empty text passes with cost left at 0.
        tf.setText("0");
      }
    } catch (NumberFormatException ne) {
      OutMan.warningMessage(SPVStrings.getString("MSG_INVALID_COST"));
      return false;
    }

    // Text such as "-3" parses but is refused here.
    if (cost < 0) {
      OutMan.warningMessage(SPVStrings.getString("MSG_INVALID_COST"));
      return false;

    }
    return true;
  }
}

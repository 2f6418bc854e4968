package com.brabeza.spv.gui;

import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.io.OutMan;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Validates that a NumericTextField never has a value outside the range.
 */
public class NumericVerifier extends InputVerifier {
  /**
   * The minimum value of this Verifier.
   */
  int min;
  /**
   * The maximum value of this Verifier.
   */
  int max;

  /**
   * Constructs an InputVerification with the given min/max values.
   *
   * @param min The minimum value of this Verifier.
   * @param max The maximum value of this Verifier.
   */
  public NumericVerifier(int min, int max) {
    this.min = min;
    this.max = max;
  }

  /**
   * Applies the verification to a NumericTextField.
   *
   * @param input The JComponent to verify.
   * @return  True if the verification succeeded, false otherwise.
   */
  public boolean verify (JComponent input) {
    JTextField tf = (JTextField)input;
    String str = tf.getText();
    //This is an 'OK' condition as NumericTextField's allow blanks
    if (str.length() == 0) {
      return true;
    }
    int val = 0;
    try {
      // parseInt rejects decimals, spaces and values outside the int range.
      val = Integer.parseInt(str);
    } catch (NumberFormatException ex) {
      OutMan.warningMessage(SPVStrings.getString("MSG_PLEASE_ENTER_NUMBER"));
      return false;
    }
    if ((val >= min) && (val <= max)) {
      return true;
    } else {
      StringBuffer buffer = new StringBuffer(SPVStrings.getString("MSG_NUMBER_OUT_OF_RANGE"));
      buffer.append(min);
      buffer.append("-");
      buffer.append(max);
      // Out-of-range text is replaced with max. Returning false keeps focus in the field.
      tf.setText(Integer.toString(max));
      OutMan.warningMessage(buffer.toString());
      return false;
    }
  }
}

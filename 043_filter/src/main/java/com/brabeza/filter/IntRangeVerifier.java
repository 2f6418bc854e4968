/*
 * Accepts an empty field or an integer from `minValue` to `maxValue` inclusive. Text that is not
 * an integer shows an error and is rejected. A number out of range shows the bounds in an error,
 * replaces the text with `maxValue` and is rejected.
 */
package com.brabeza.filter;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

public class IntRangeVerifier extends InputVerifier {
  /**
   * Index 0 is the start of the range message and index 1 the key for the parse error.
   */
  private static String[] messages = decodeStrings(
      "".toCharArray(),
      "".toCharArray()
  );

  int minValue;

  int maxValue;

  public IntRangeVerifier(int mn, int mx) {
    minValue = mn;
    maxValue = mx;
  }

  @Override
  public boolean verify(JComponent c) {
    JTextField tf = (JTextField) c;
    String val = tf.getText();

    // an empty field passes
    if (val.length() == 0)
      return true;

    int value;
    try {
      value = Integer.parseInt(val);
    }
    catch (NumberFormatException e) {
      Dialogs.showError(Config2.getString(messages[1]));
      return false;
    }

    // With bounds 0 and 100, "150" makes the field read "100", shows the error and returns false.
    if (value < minValue || value > maxValue) {
      StringBuffer bf = new StringBuffer(Config2.getString(messages[0]));
      bf.append(minValue);
      bf.append("");
      bf.append(maxValue);

      tf.setText(Integer.toString(maxValue));
      Dialogs.showError(bf.toString());

      return false;
    }

    return true;
  }

  // reverses the xor obfuscation of the message strings
  private static String[] decodeStrings(char[] data1, char[] data2) {
    char[] input1 = data1;
    char[] input2 = data2;
    for (int j = 0; j < data1.length; j++) {
      char k;
      switch (j % 5) {
      case 0:
        k = 't';
        break;
      case 1:
        k = 25;
        break;
      case 2:
        k = 'M';
        break;
      case 3:
        k = 43;
        break;
      default:
        k = 5;
      }
      input1[j] = (char) (input1[j] ^ k);
    }
    for (int j = 0; j < data2.length; j++) {
      char k;
      switch (j % 5) {
      case 0:
        k = 't';
        break;
      case 1:
        k = 25;
        break;
      case 2:
        k = 'M';
        break;
      case 3:
        k = 43;
        break;
      default:
        k = 5;
      }
      input2[j] = (char) (input2[j] ^ k);
    }
    return new String[] { new String(input1).intern(), new String(input2).intern() };
  }
}

package com.brabeza.gui;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * Accepts only text fields holding an integer of 1 or more.
 */
public class PositiveIntVerifier extends InputVerifier
{
  /**
   * The field being verified, used while showing an error.
   */
  JComponent inputField;

  /**
   * The settings panel that owns the verified fields.
   */
  final SettingsPanel owner;

  private static final String texts[] = {
    decode(""), decode(""), decode(""), decode("")
  };

  /**
   * Constructor.
   */
  public PositiveIntVerifier(SettingsPanel mod)
  {
    super();
    owner = mod;
  }

  /**
   * Displays an error dialog, removing this verifier meanwhile so as not to loop forever.
   *
   * @param errorMessage a pre-formatted error message
   */
  private void showError(String errorMessage)
  {
    inputField.setInputVerifier(null);
    JOptionPane.showMessageDialog(null, errorMessage, texts[0], JOptionPane.ERROR_MESSAGE);
    inputField.setInputVerifier(this);
  }

  /**
   * Checks user input for validity, and if it fails, shows an error.
   */
  @Override
  public boolean verify(JComponent input)
  {
    this.inputField = input;          // remember for the error dialog
    String value = ((JTextField)input).getText().trim();
    if (value.equals("")) {
      showError("" + texts[3]);     // catch empty strings
      return false;
    }
    int count;
    // the check to see whether the user input is really a number
    try {
      count = Integer.parseInt(value);
    } catch (NumberFormatException e) {
      showError(texts[1]);        // Error message
      return false;
    }
    if (count < 1) {    // now let's see if it's above or equal to the minimum
      showError(texts[2]);        // Error message
      return false;
    }
    // at this point we know it's an integer and 1 or more:
    SettingsPanel.dispatchApplySize(owner);
    return true;
  }

  /**
   * Decodes an obfuscated string constant.
   */
  private static String decode(String s)
  {
    char[] chars = s.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 13;
          break;
        case 1:
          key = 11;
          break;
        case 2:
          key = 110;
          break;
        case 3:
          key = 75;
          break;
        default:
          key = 94;
          break;
      }
      chars[i] ^= key;
    }
    return new String(chars).intern();
  }

}

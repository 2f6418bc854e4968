/*
 * Confirms whether a file name may be used by walking a mode-driven loop. Each mode shows its own
 * yes/no dialog, then InputDialog asks for a name. FileChecks tests that name, and a failed check
 * switches the mode. When DataFolder.countEnabled is false the loop restarts with the new mode's
 * dialog. Once the loop ends, a name that is not current against a set settings file leads to a
 * confirmation and a false result. Otherwise the name is registered and true is returned.
 */
package com.brabeza.viewer;

import javax.swing.JOptionPane;

/**
 * Displays application specific confirmation (warning, prompt) dialogs.
 */

public class SaveDialogs
{


  /**
   * Prompts the user for a name.
   */
  private static String promptForName()
  {
    // JOptionPane.showInputDialog returns null when the user cancels, so callers may receive null
    // here.
    return JOptionPane.showInputDialog(SPVFrame.instance, Labels.getText(messages[0]), Labels.getText(messages[1]), JOptionPane.QUESTION_MESSAGE);
  }

  /**
   * Checks whether specified source file can be used.
   */
  public static boolean confirmSave(int mode)
  {
    // Set either from the settings file on cancel or from InputDialog.getText; every path that
    // leaves the loop without returning has assigned it.
    String fileName = null;

    // Mode 1 has no named constant and shares a branch with CFG_NO_SRC. Any mode outside 1 to 7
    // reaches the default branch and returns false before any input is asked.
    final int DIR_ADDED = 2;
    final int SRC_USED = 3;
    final int CFG_NO_SRC = 4;
    final int SRC_BACKUP = 5;
    final int SRC_CHANGED = 6;
    final int SRC_CFG_USED = 7;

    // Read once before the loop, so changes to DataFolder.countEnabled while dialogs are open are
    // not seen.
    boolean countEnabled = DataFolder.countEnabled;

    // Left only by a return or by one of the two breaks after the name checks.
    for (;;)
    {

      // flags
      boolean addDir = false;

      // level-specific
      switch (mode)
      {
        // Modes 1 and CFG_NO_SRC ask for confirmation only when countEnabled is true; otherwise
        // they go straight to the input dialog.
        case 1:
        case CFG_NO_SRC:
          // confirm usage
          if (countEnabled)
          {
            int answer = JOptionPane.showConfirmDialog(SPVFrame.instance, Labels.getText(messages[5]),
              Labels.getText(messages[1]), JOptionPane.YES_NO_OPTION);

            if (answer == JOptionPane.NO_OPTION)
              return false;
          }
          break;

        // Mode 2 is also what an invalid name switches to, so the user is asked again before
        // re-entering a name.
        case DIR_ADDED:
          // confirm usage
          int nAnswer = JOptionPane.showConfirmDialog(SPVFrame.instance, Labels.getText(messages[5]),
            Labels.getText(messages[1]), JOptionPane.YES_NO_OPTION);

          if (nAnswer == JOptionPane.NO_OPTION)
            return false;

          break;

        case SRC_USED:
          // addDir is passed to InputDialog.show, so only this mode opens the input dialog with
          // that flag set.
          addDir = true;

          AppLog.showDialogCode30(messages[3]);

          if (countEnabled)
          {
            int usedAnswer = JOptionPane.showConfirmDialog(SPVFrame.instance, Labels.getText(messages[7]),
              Labels.getText(messages[1]), JOptionPane.YES_NO_OPTION);

            if (usedAnswer == JOptionPane.NO_OPTION)
              return false;
          }
          break;

        case SRC_BACKUP:
          // confirm import
          int importAnswer = JOptionPane.showConfirmDialog(SPVFrame.instance, Labels.getText(messages[8]),
            Labels.getText(messages[1]), JOptionPane.YES_NO_OPTION);

          if (importAnswer == JOptionPane.NO_OPTION)
            return false;

          break;

        case SRC_CHANGED:
          // confirm edit
          int editAnswer = JOptionPane.showConfirmDialog(SPVFrame.instance, Labels.getText(messages[7]),
            Labels.getText(messages[1]), JOptionPane.YES_NO_OPTION);

          if (editAnswer == JOptionPane.NO_OPTION)
            return false;

          break;

        case SRC_CFG_USED:

          // confirm usage
          int nAns = JOptionPane.showConfirmDialog(SPVFrame.instance, Labels.getText(messages[4]), Labels.getText(messages[1]), JOptionPane.YES_NO_OPTION);

          // YES shows the location and returns false only when countEnabled is true; otherwise,
          // and on NO, the input dialog still follows.
          if (nAns == JOptionPane.YES_OPTION)
          {

            // show location
            AppEnvironment.validate(Labels.getText(messages[2]));

            if (countEnabled)
              return false;
          }
          break;

        default:
          return false;
      }

      // query
      InputDialog.show(SPVFrame.instance, addDir, mode == CFG_NO_SRC);

      // On cancel, mode CFG_NO_SRC can still succeed by falling back to the name held in a set
      // settings file, if that name is valid and not in use.
      if (InputDialog.result == JOptionPane.CANCEL_OPTION)
      {

        // configuration case
        if (mode == CFG_NO_SRC && FileChecks.isSet(AppEnvironment.locateSettingsFile()))
        {

          // brief check
          fileName = FileChecks.getName(AppEnvironment.locateSettingsFile());
          if (FileChecks.isValidName(fileName, 0) && !FileChecks.isInUse(fileName))
            return true;
        }

        return false;
      }

      // check name
      fileName = InputDialog.getText();

      // With countEnabled true, the checks run in sequence without restarting, each overwriting
      // mode. Example: an invalid name with countEnabled false sets mode 2, loops, and asks for
      // confirmation again.
      if (!FileChecks.isValidName(fileName, 0))
      {
        mode = DIR_ADDED;
        if (!countEnabled) continue;
      }

      if (FileChecks.isInUse(fileName))
      {
        mode = SRC_USED;
        if (!countEnabled) continue;
      }

      if (FileChecks.isInConfig(fileName))
      {
        mode = SRC_CFG_USED;
        if (!countEnabled) continue;
      }

      // Short-circuit order means promptForName opens its dialog only when the name is restricted
      // and the settings file is not configured.
      if (!FileChecks.isRestricted(fileName)
        || FileChecks.isConfigured(AppEnvironment.locateSettingsFile())
        || FileChecks.isAccepted(promptForName()))
        break;

      // With countEnabled false, the loop repeats in this mode, which asks a yes/no question
      // before the next input.
      mode = SRC_CHANGED;
      if (countEnabled) break;
    }

    // confirm change
    if (FileChecks.isSet(AppEnvironment.locateSettingsFile()) &&
      !FileChecks.isCurrent(fileName))
    {
      // Whatever the answer, this path returns false and the name is not registered.
      int outcome = JOptionPane.showConfirmDialog(SPVFrame.instance, Labels.getText(messages[6]), Labels.getText(messages[1]), JOptionPane.YES_NO_OPTION);

      // show location
      if (outcome == JOptionPane.YES_OPTION)
      {
        AppEnvironment.validate(Labels.getText(messages[2]));
      }

      return false;
    }

    // accept the name
    FileChecks.register(fileName);

    return true;
  }

  /**
   * Nine entries, indexed 0 to 8 by the dialogs above and passed through Labels.getText.
   */
  private static final String[] messages;

  static
  {
    String as[] = new String[9];
    as[0] = decode("");
    as[1] = decode("");
    as[2] = decode("");
    as[3] = decode("");
    as[4] = decode("");
    as[5] = decode("");
    as[6] = decode("");
    as[7] = decode("");
    as[8] = decode("");
    messages = as;
  }

  /**
   * XORs each character with one of five keys picked by its index modulo 5, so the key pattern
   * repeats every five characters; the result is interned.
   */
  private static String decode(String encoded)
  {
    char[] chars = encoded.toCharArray();

    for (int i = 0; i < chars.length; i++)
    {
      int key;

      switch (i % 5)
      {
        case 0:
          key = 99;
          break;

        case 1:
          key = 70;
          break;

        case 2:
          key = 97;
          break;

        case 3:
          key = 54;
          break;

        default:
          key = 1;
          break;
      }

      chars[i] = (char) (chars[i] ^ key);
    }

    return new String(chars).intern();
  }
}

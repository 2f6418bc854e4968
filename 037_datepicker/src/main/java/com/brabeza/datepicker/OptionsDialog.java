/*
 * Runs a modal settings dialog with four pages chosen from a list on the left. One lazily created
 * instance is reused, and every control and cached value lives in a static field. showWithPage
 * copies the persisted values from Settings into those fields, refreshes the controls, selects a
 * page and blocks while the dialog is shown. OK runs saveSettings, which reads the controls back,
 * clamps the counts and writes every setting; Reset restores defaults for one page or for all
 * pages, then reloads. Many branches test Flags.state: when it is zero they stop at the first
 * matching case, otherwise they carry on into the later cases.
 */
package com.brabeza.datepicker;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.brabeza.FormatSettings;
import com.brabeza.Matcher;

/**
 * Serves as its own listener for the button commands and for selection changes in the page list.
 */
public class OptionsDialog extends JDialog implements ActionListener, ListSelectionListener {

  /**
   * Created on the first successful show and kept afterwards, so the controls built once are
   * reused by every later opening.
   */
  private static OptionsDialog instance = null;
  /**
   * Page chooser; its selected index equals selectedPage, and the order in which buildUi adds the
   * items fixes which index is which page.
   */
  private static JList modeList = null;
  // 0 while the dialog is open, 1 after OK, 2 after cancel
  public static int result = 2;
  /**
   * Button commands; createButton uses each one as both label and action command, so
   * actionPerformed identifies a click by comparing against these same values.
   */
  private static final String cancelCommand = StringCrypt.decode(decodeChars(toXorChars("")));
  private static final String okCommand = StringCrypt.decode(decodeChars(toXorChars("")));
  private static final String resetCommand = StringCrypt.decode(decodeChars(toXorChars("")));
  /**
   * Preview texts for the three non-default choices on the second page; buildOptionPage picks one
   * of them and the getters below expose them.
   */
  private static final String optionValueA = StringCrypt.decode(decodeChars(toXorChars("")));
  private static final String optionValueB = StringCrypt.decode(decodeChars(toXorChars("")));
  private static final String optionValueC = StringCrypt.decode(decodeChars(toXorChars("")));

  /**
   * The page attached to the content pane; selectPage removes it before attaching the next one.
   */
  private static JPanel currentPage = null;
  private static BasePanel generalPage = null;
  private static BasePanel displayPage = null;
  private static BasePanel formatPage = null;
  private static BasePanel advancedPage = null;
  /**
   * Label and field columns of the fourth page and the panel that wraps them; updatePasswordRow
   * adds and removes the password row inside these.
   */
  private static BasePanel labelColumn = null;
  private static BasePanel fieldColumn = null;
  private static BasePanel wrapPanel = null;

  /**
   * Index 0 to 3 of the visible page; the single-page branch of Reset acts on this value.
   */
  private static int selectedPage = 0;

  private static NumberField valueSpinner = null;
  private static JRadioButton fixedRadio = null;
  private static JRadioButton rangeRadio = null;
  private static NumberField secondValueSpinner = null;
  private static JComboBox rangeUnitCombo = null;
  private static ButtonGroup modeGroup = null;
  private static JCheckBox enableCheck = null;
  private static JComboBox valueCombo = null;
  private static JCheckBox altCheck = null;
  private static JLabel iconLabel = null;
  private static JRadioButton defaultRadio = null;
  private static JRadioButton optionARadio = null;
  private static JRadioButton optionBRadio = null;
  private static JRadioButton optionCRadio = null;
  private static ButtonGroup optionGroup = null;
  private static JComboBox dateSeparatorCombo = null;
  private static JComboBox dateCombo = null;
  private static JRadioButton shortFormatRadio = null;
  private static JRadioButton mediumFormatRadio = null;
  private static JRadioButton longFormatRadio = null;
  private static ButtonGroup formatGroup = null;
  private static JCheckBox rememberCheck = null;
  private static JCheckBox lockOptionsCheck = null;
  private static JCheckBox displayOptionCheck = null;
  private static InputField userNameField = null;
  private static InputField serialNumberField = null;
  private static InputField keyNumberField = null;
  private static JPasswordField passwordField = null;
  private static JCheckBox usePasswordCheck = null;
  private static JLabel passwordHintLabel = null;
  private static Dimension fieldSize = new Dimension(180, 20);

  /**
   * Working copies of the settings: loadSettings fills them from Settings, refreshControls pushes
   * them into the controls, and saveSettings rebuilds them from the controls before writing them
   * back.
   */
  private static String mode;
  private static int maxCount;
  private static int fixedCount;
  private static int rangeCount;
  private static String valueUnit;
  private static boolean altFlag;
  private static boolean enabledFlag;
  private static String optionValue;
  private static boolean lockFlag;
  private static boolean displayOptionFlag;
  private static String dateFormat;
  private static String formatKey;
  private static String dateSeparator;
  private static boolean rememberFlag;
  private static String userName;
  private static String serialNumber;
  private static int keyNumber;
  private static String passwordValue;
  /**
   * Set when page 3 is requested, which makes saveSettings insist on a user name and serial
   * number. Cancel, a successful OK, Reset, or the dialog returning while result is still 0 clears
   * it.
   */
  private static boolean showingWarning = false;
  /**
   * Format keys; buildFormatPage also uses them as the labels of the three format radio buttons,
   * and saveSettings compares the selected button's command against them.
   */
  private static final String formatKeyLong = StringCrypt.decode(decodeChars(toXorChars("")));
  private static final String formatKeyMedium = StringCrypt.decode(decodeChars(toXorChars("")));
  private static final String formatKeyShort = StringCrypt.decode(decodeChars(toXorChars("")));

  /**
   * Texts addressed by index throughout the class. Some uses pass an entry through
   * StringCrypt.decode and others use it as it is, so a comparison sees whichever form that call
   * site chose.
   */
  private static final String[] strings = new String[]{
          decodeChars(toXorChars("")),
          decodeChars(toXorChars("")),
          decodeChars(toXorChars("")),
          decodeChars(toXorChars("")),
          decodeChars(toXorChars("")),
          decodeChars(toXorChars("")),
          decodeChars(toXorChars("")),
          decodeChars(toXorChars("")),
          decodeChars(toXorChars("")),
          decodeChars(toXorChars("")),
          decodeChars(toXorChars("")),
          decodeChars(toXorChars("")),
          decodeChars(toXorChars("")),
          decodeChars(toXorChars("")),
          decodeChars(toXorChars("")),
          decodeChars(toXorChars("")),
          decodeChars(toXorChars("")),
          decodeChars(toXorChars("")),
          decodeChars(toXorChars("")),
          decodeChars(toXorChars("")),
          decodeChars(toXorChars("")),
          decodeChars(toXorChars("")),
          decodeChars(toXorChars("")),
          decodeChars(toXorChars("")),
          decodeChars(toXorChars("")),
          decodeChars(toXorChars("")),
          decodeChars(toXorChars("")),
          decodeChars(toXorChars("")),
          decodeChars(toXorChars("")),
          decodeChars(toXorChars("")),
          decodeChars(toXorChars("")),
          decodeChars(toXorChars("")),
          decodeChars(toXorChars("")),
          decodeChars(toXorChars("")),
          decodeChars(toXorChars("")),
          decodeChars(toXorChars("")),
          decodeChars(toXorChars("")),
          decodeChars(toXorChars("")),
          decodeChars(toXorChars("")),
          decodeChars(toXorChars("")),
          decodeChars(toXorChars("")),
          decodeChars(toXorChars("")),
          decodeChars(toXorChars("")),
          decodeChars(toXorChars("")),
          decodeChars(toXorChars("")),
          decodeChars(toXorChars("")),
          decodeChars(toXorChars("")),
          decodeChars(toXorChars("")),
          decodeChars(toXorChars("")),
          decodeChars(toXorChars(""))
  };

  /**
   * Opens the dialog on the first page.
   */
  public static boolean show(Frame parent) {

    return showWithPage(parent, 0);
  }

  /** Shows the dialog on the given page (0 to 3), as the entry panel asks for it. */
  public static boolean show(Frame parent, int page) {
    return showWithPage(parent, page);
  }

  /**
   * If result is already 0 the dialog is showing, and the call returns true without opening a
   * second one. setVisible(true) blocks on the modal dialog until a button or the window frame
   * hides it. A result still at 0 after that means it closed without OK or Cancel, and it is reset
   * to 2.
   */
  public static boolean showWithPage(Frame parent, int page) {

    if (result == 0) {
      return true;
    }
    // In the shown code loadSettings always returns true, so this branch runs and result becomes 0
    // for as long as the dialog is up.
    if (loadSettings()) {
      result = 0;
      // The constructor's buildUi already ends with refreshControls; when Flags.state is non-zero
      // the controls are refreshed a second time here.
      if (instance == null) {
        instance = new OptionsDialog(parent);
        if (Flags.state != 0) {
          refreshControls();
        }
      } else {
        refreshControls();
      }

      // Page 3 switches on the required-field check in saveSettings.
      if (3 == page) {
        showingWarning = true;
      }
      instance.selectPage(page);
      instance.setLocationRelativeTo(parent);
      instance.setVisible(true);
      if (result == 0) {
        showingWarning = false;
        result = 2;
      }

      return true;
    } else {
      result = 2;
      return false;
    }
  }

  /**
   * Modal dialog titled with the decoded strings[36]; buildUi reads the static fields, so
   * loadSettings must have run before construction, as it does in showWithPage.
   */
  private OptionsDialog(Frame ancestor) {
    super(ancestor, StringCrypt.decode(strings[36]), true);
    buildUi();
  }

  /**
   * Copies each persisted setting into its static field. If the remember flag is on and the
   * current matcher has format settings, the date format, separator and format key are taken from
   * the matcher instead. Returns true in every path shown.
   */
  private static boolean loadSettings() {

    int i = Flags.state;
    mode = Settings.modeSetting().getValue();
    maxCount = Settings.maxCountSetting().getValue();
    fixedCount = Settings.fixedCountSetting().getValue();
    rangeCount = Settings.rangeCountSetting().getValue();
    valueUnit = Settings.valueUnitSetting().getValue();
    altFlag = Settings.altSetting().getValue();
    enabledFlag = Settings.enabledSetting().getValue();
    optionValue = Settings.optionValueSetting().getValue();
    lockFlag = Settings.lockSetting().getValue();
    displayOptionFlag = Settings.displayOptionSetting().getValue();

    rememberFlag = Settings.rememberSetting().getValue();
    Matcher current = AppContext.getCurrentMatcher();
    if (rememberFlag && (current != null) && (current.getFormatSettings() != null)) {
      FormatSettings fmtSettings = current.getFormatSettings();
      String patternKey;
      // FormatKindMap turns the matcher's first format kind into a case number. With Flags.state
      // 0, 1 selects formatKeyLong with strings[4], 2 selects formatKeyMedium with strings[1], and
      // any other number selects formatKeyShort with strings[0]. With a non-zero state every case
      // falls through to the last one.
      switch (FormatKindMap.map[fmtSettings.getFormatFirst().ordinal()]) {
        case 1:
          patternKey = formatKeyLong;
          formatKey = strings[4];
          if (i == 0) {
            break;
          }
        case 2:
          patternKey = formatKeyMedium;
          formatKey = strings[1];
          if (i == 0) {
            break;
          }
        default:
          patternKey = formatKeyShort;
          formatKey = strings[0];
      }
      dateFormat = DateFormats.patternFor(fmtSettings.getValue(), patternKey);
      dateSeparator = fmtSettings.getDateSeparator();
      // With a non-zero Flags.state the stored settings replace the values just derived from the
      // matcher.
      if (i != 0) {
        dateFormat = Settings.dateFormatSetting().getValue();
        dateSeparator = Settings.dateSeparatorSetting().getValue();
        formatKey = Settings.formatKeySetting().getValue();
      }
    } else {
      dateFormat = Settings.dateFormatSetting().getValue();
      dateSeparator = Settings.dateSeparatorSetting().getValue();
      formatKey = Settings.formatKeySetting().getValue();
    }
    userName = Settings.userNameSetting().getValue();
    serialNumber = Settings.serialNumberSetting().getValue();
    keyNumber = Settings.keyNumberSetting().getValue();
    passwordValue = Settings.passwordSetting().getValue();
    // On the first call dateCombo is still null, so this step does nothing until the controls
    // exist.
    refreshDateChoices();

    return true;
  }

  /**
   * Reads every control back into the static fields and writes them to Settings. It returns false
   * only when the required-field check fails, which leaves the dialog open. Integer.parseInt
   * throws NumberFormatException if the key number or value field holds text that is not an
   * integer.
   */
  private static boolean saveSettings() {
    int i = Flags.state;

    userName = userNameField.getText();
    serialNumber = serialNumberField.getText();
    keyNumber = Integer.parseInt(keyNumberField.getText());
    if (showingWarning) {
      // The rule rejects a user name equal to the setting's default, one shorter than 6
      // characters, or a serial number shorter than 3 characters. For example, the name "abcde"
      // fails because it has 5 characters.
      if (userName.equals(Settings.userNameSetting().getDefaultValue()) || (userName.length() < 6) || (serialNumber.length() < 3)) {
        DialogUtil.showMessage(20, strings[37]);

        return false;
      }
    }
    // The typed password is kept only when the box is ticked and Flags.state is 0; every other
    // path stores the default password.
    if (usePasswordCheck.isSelected()) {
      passwordValue = new String(passwordField.getPassword());
      if (i != 0) {
        passwordValue = Settings.passwordSetting().getDefaultValue();
      }
    } else {
      passwordValue = Settings.passwordSetting().getDefaultValue();
    }
    // When the selected mode matches the decoded strings[24], the unit combo decides which count
    // receives the second field's value. An empty field counts as 1.
    mode = modeGroup.getSelection().getActionCommand();
    if (mode.equals(StringCrypt.decode(strings[24]))) {
      String unit = (String) rangeUnitCombo.getSelectedItem();
      String count = secondValueSpinner.getText();
      // The first unit (decoded strings[28]) stores the count as fixedCount with mode strings[2];
      // any other unit stores it as rangeCount with mode strings[3]. With a non-zero Flags.state
      // the first unit also goes the range way.
      if (unit.equals(StringCrypt.decode(strings[28]))) {
        fixedCount = (count.length() > 0) ? Integer.parseInt(count) : 1;
        mode = strings[2];
        if (i != 0) {
          rangeCount = (count.length() > 0) ? Integer.parseInt(count) : 1;
          mode = strings[3];
        }
      } else {
        rangeCount = (count.length() > 0) ? Integer.parseInt(count) : 1;
        mode = strings[3];
      }
    }
    maxCount = Integer.parseInt(valueSpinner.getText());
    valueUnit = (String) valueCombo.getSelectedItem();
    altFlag = altCheck.isSelected();
    enabledFlag = enableCheck.isSelected();
    optionValue = optionGroup.getSelection().getActionCommand();
    lockFlag = lockOptionsCheck.isSelected();
    displayOptionFlag = displayOptionCheck.isSelected();
    // The format key maps to a stored format value. With Flags.state 0, formatKeyLong gives
    // strings[4], formatKeyMedium gives strings[1] and anything else gives strings[0]. With a
    // non-zero state, tracing each branch shows every key ends at strings[0].
    formatKey = formatGroup.getSelection().getActionCommand();
    String formatValue;
    chooseFormat:
    {
      if (formatKey.equals(formatKeyLong)) {
        formatValue = strings[4];
        if (i == 0) {
          break chooseFormat;
        }
      }
      if (formatKey.equals(formatKeyMedium)) {
        formatValue = strings[1];
        if (i != 0) {
          formatValue = strings[0];
        }
      } else {
        formatValue = strings[0];
      }
    }
    // The format value is written here, ahead of the other settings, and is then used to build the
    // date pattern from the combo's index.
    Settings.formatKeySetting().setValue(formatValue);
    dateFormat = DateFormats.patternFor(dateCombo.getSelectedIndex(), formatValue);
    dateSeparator = (String) dateSeparatorCombo.getSelectedItem();
    rememberFlag = rememberCheck.isSelected();
    // Keeps maxCount within 1 to 100; for example 0 becomes 1 and 250 becomes 100.
    if (maxCount < 1) {
      maxCount = 1;
    }
    if (maxCount > 100) {
      maxCount = 100;
    }
    // A count not taken from the controls in this call keeps its loaded value; a value below 1,
    // such as the 0 that buildModePage may store, is raised to 1.
    fixedCount = (fixedCount < 1) ? 1 : fixedCount;
    rangeCount = (rangeCount < 1) ? 1 : rangeCount;
    Settings.modeSetting().setValue(mode);
    Settings.maxCountSetting().setValue(maxCount);
    Settings.fixedCountSetting().setValue(fixedCount);
    Settings.rangeCountSetting().setValue(rangeCount);
    Settings.valueUnitSetting().setValue(valueUnit);
    Settings.altSetting().setValue(altFlag);
    Settings.enabledSetting().setValue(enabledFlag);
    Settings.optionValueSetting().setValue(optionValue);
    Settings.dateFormatSetting().setValue(dateFormat);
    Settings.dateSeparatorSetting().setValue(dateSeparator);
    Settings.dateSeparatorSetting().setValue(dateSeparator);
    Settings.rememberSetting().setValue(rememberFlag);
    Settings.lockSetting().setValue(lockFlag);
    Settings.displayOptionSetting().setValue(displayOptionFlag);
    Settings.userNameSetting().setValue(userName);
    Settings.serialNumberSetting().setValue(serialNumber);
    Settings.keyNumberSetting().setValue(keyNumber);
    Settings.passwordSetting().setValue(passwordValue);

    return true;
  }

  /**
   * Compares the command with each known command in turn. With Flags.state 0 every handled command
   * returns at once; otherwise control continues into the later checks. A failed save always
   * returns and leaves the dialog visible.
   */
  @Override
  public void actionPerformed(ActionEvent e) {
    int i = Flags.state;
    String command = e.getActionCommand();
    if (command.equals(cancelCommand)) {
      showingWarning = false;
      setVisible(false);
      result = 2;
      if (i == 0) {
        return;
      }
    }
    if (command.equals(okCommand)) {
      if (saveSettings()) {
        showingWarning = false;
        setVisible(false);
        result = 1;
        if (i == 0) {
          return;
        }
      } else {
        return;
      }
    }

    if (command.equals(resetCommand)) {
      showingWarning = false;
      // Yes resets all four pages, No resets only the visible one, and Cancel or closing the
      // prompt resets nothing. Each resetSettings call reloads the settings and refreshes the
      // controls, so Yes does that four times.
      int reset = JOptionPane.showConfirmDialog(this,
              StringCrypt.decode(strings[46]) + StringCrypt.decode(strings[44]),
              StringCrypt.decode(strings[43]), JOptionPane.YES_NO_CANCEL_OPTION);

      switch (reset) {
        case JOptionPane.NO_OPTION:
          resetSettings(selectedPage);
          currentPage.revalidate();
          currentPage.repaint();

          break;
        case JOptionPane.YES_OPTION:
          resetSettings(0);
          resetSettings(1);
          resetSettings(2);
          resetSettings(3);
          currentPage.revalidate();
          currentPage.repaint();
          if (i != 0) {
            resetSettings(selectedPage);
            currentPage.revalidate();
            currentPage.repaint();
          }
      }

      if (i == 0) {
        return;
      }
    }

    // Matches the decoded strings[41], the label of the lock checkbox, which is what the box
    // reports as its command when none is set. The message is shown only when the box has just
    // been ticked.
    if (command.equals(StringCrypt.decode(strings[41]))) {
      updateLockedOptions();
      if (lockOptionsCheck.isSelected()) {
        DialogUtil.showMessage(10, strings[45]);
      }
    }

  }

  /**
   * While the lock box is ticked the four option radios are disabled, so their current choice
   * cannot be changed.
   */
  private static void updateLockedOptions() {
    boolean enable = !lockOptionsCheck.isSelected();
    defaultRadio.setEnabled(enable);
    optionARadio.setEnabled(enable);
    optionBRadio.setEnabled(enable);
    optionCRadio.setEnabled(enable);

  }

  /**
   * With Flags.state 0, indexes 0 to 3 map to the general, display, format and advanced pages;
   * with a non-zero state every case falls through to the advanced page. An index outside 0 to 3
   * leaves currentPage unchanged, so the page just removed is added back.
   */
  private void selectPage(int pageIndex) {
    int i = Flags.state;
    if (null != currentPage) {
      getContentPane().remove(currentPage);
    }
    OptionsDialog.selectedPage = pageIndex;
    switch (OptionsDialog.selectedPage) {
      case 0:
        currentPage = generalPage;
        if (i == 0) {
          break;
        }
      case 1:
        currentPage = displayPage;
        if (i == 0) {
          break;
        }
      case 2:
        currentPage = formatPage;
        if (i == 0) {
          break;
        }
      case 3:
        currentPage = advancedPage;
    }
    getContentPane().add(currentPage, strings[19]);
    // If this changes the list selection, valueChanged calls selectPage again with the same index.
    // That nested call finds the index already selected, so no further event fires.
    modeList.setSelectedIndex(OptionsDialog.selectedPage);
    currentPage.revalidate();
    currentPage.repaint();
  }

  /**
   * Keeps the visible page in step when the user picks another entry in the list.
   */
  public void valueChanged(ListSelectionEvent event) {
    selectPage(modeList.getSelectedIndex());
  }

  /**
   * Resets the settings of one page group. With Flags.state 0 only that group is reset; otherwise
   * the switch falls through and also resets every later group, so page 1 then resets pages 1, 2
   * and 3. Reloading and refreshing afterwards shows the defaults at once.
   */
  private void resetSettings(int page) {
    int i = Flags.state;
    switch (page) {
      case 0:
        Settings.modeSetting().reset();
        Settings.maxCountSetting().reset();
        Settings.fixedCountSetting().reset();
        Settings.rangeCountSetting().reset();
        Settings.valueUnitSetting().reset();
        Settings.altSetting().reset();
        Settings.enabledSetting().reset();
        if (i == 0) {
          break;
        }
      case 1:
        Settings.optionValueSetting().reset();
        Settings.lockSetting().reset();
        Settings.displayOptionSetting().reset();
        if (i == 0) {
          break;
        }
      case 2:
        // Only the date format and remember flag are reset for this page; the separator and format
        // key keep their stored values.
        Settings.dateFormatSetting().reset();
        Settings.rememberSetting().reset();
        if (i == 0) {
          break;
        }
      case 3:
        Settings.userNameSetting().reset();
        Settings.serialNumberSetting().reset();
        Settings.keyNumberSetting().reset();
        Settings.passwordSetting().reset();
    }
    loadSettings();
    refreshControls();
  }

  /**
   * Pushes the static fields into the controls, in the reverse direction of saveSettings. It needs
   * every control to exist, so the first call happens at the end of buildUi.
   */
  private static void refreshControls() {
    int i = Flags.state;
    boolean isFixed = mode.equals(StringCrypt.decode(strings[8]));
    fixedRadio.setSelected(isFixed);
    rangeRadio.setSelected(!isFixed);
    valueSpinner.setText(Integer.toString(maxCount));
    // Mode strings[3] shows rangeCount with the second unit selected; any other mode, or a
    // non-zero Flags.state, shows fixedCount with the first unit.
    if (mode.equals(strings[3])) {
      secondValueSpinner.setText(Integer.toString(rangeCount));
      rangeUnitCombo.setSelectedItem(strings[3]);
      if (i != 0) {
        secondValueSpinner.setText(Integer.toString(fixedCount));
        rangeUnitCombo.setSelectedItem(strings[2]);
      }
    } else {
      secondValueSpinner.setText(Integer.toString(fixedCount));
      rangeUnitCombo.setSelectedItem(strings[2]);
    }

    valueCombo.setSelectedItem(valueUnit);
    altCheck.setSelected(altFlag);
    enableCheck.setSelected(enabledFlag);

    // optionValue equal to the decoded strings[6], strings[5] or strings[7] selects option A, B or
    // C; any other value selects the default radio. With a non-zero state the C match also ends on
    // the default radio.
    selectOption:
    {
      if (optionValue.equals(StringCrypt.decode(strings[6]))) {
        optionARadio.setSelected(true);
        if (i == 0) {
          break selectOption;
        }
      }
      if (optionValue.equals(StringCrypt.decode(strings[5]))) {
        optionBRadio.setSelected(true);
        if (i == 0) {
          break selectOption;
        }
      }
      if (optionValue.equals(StringCrypt.decode(strings[7]))) {
        optionCRadio.setSelected(true);
        if (i != 0) {
          defaultRadio.setSelected(true);
        }
      } else {
        defaultRadio.setSelected(true);
      }
    }
    // The radios follow the stored format key rather than the formatKey field; each radio is
    // selected only when the key equals its own constant.
    String formatSwitch = Settings.formatKeySetting().getValue();
    shortFormatRadio.setSelected(formatSwitch.equals(strings[4]));
    mediumFormatRadio.setSelected(formatSwitch.equals(strings[1]));
    longFormatRadio.setSelected(formatSwitch.equals(strings[0]));
    // A return of -1 from DateFormats.selectedDateIndex means there is no stored position, so the
    // default pattern for the stored format key is selected instead.
    int index = DateFormats.selectedDateIndex();
    if (index != -1) {
      dateCombo.setSelectedIndex(index);
      if (i != 0) {
        dateCombo.setSelectedItem(DateFormats.defaultPattern(
                Settings.formatKeySetting().getValue()));
      }
    } else {
      dateCombo.setSelectedItem(DateFormats.defaultPattern(Settings.formatKeySetting().getValue()));
    }
    String sepatator = Settings.dateSeparatorSetting().getValue();
    dateSeparatorCombo.setSelectedItem(sepatator);
    lockOptionsCheck.setSelected(lockFlag);
    updateLockedOptions();
    displayOptionCheck.setSelected(displayOptionFlag);

    userNameField.setText(userName);
    serialNumberField.setText(serialNumber);
    keyNumberField.setText(Integer.toString(keyNumber));
    // A password still at its default counts as none, which unticks the box and empties the field.
    if (Settings.passwordSetting().isDefault()) {
      passwordValue = "";
    }
    usePasswordCheck.setSelected(!passwordValue.equals(""));
    passwordField.setText(passwordValue);
    updatePasswordRow();
  }

  /**
   * Builds the page list, the four pages and the button row. The pages must exist before
   * selectPage(0), and the list listener is attached only after that call, so the initial
   * selection raises no event.
   */
  private void buildUi() {
    setResizable(false);
    setSize((int) AppUtils.scaleSize(430f), (int) AppUtils.scaleSize(320f));

    // The order here fixes the page indexes: general 0, display 1, format 2, advanced 3, matching
    // the cases in selectPage and resetSettings.
    Vector listData = new Vector();
    listData.add(StringCrypt.decode(strings[21]));
    listData.add(StringCrypt.decode(strings[22]));
    listData.add(StringCrypt.decode(strings[18]));
    listData.add(StringCrypt.decode(strings[10]));
    modeList = new JList(listData);

    JScrollPane scroller = new JScrollPane(modeList);
    scroller.setPreferredSize(new Dimension(120, 40));
    scroller.setAlignmentX(Component.LEFT_ALIGNMENT);

    JPanel listPane = new JPanel();
    listPane.setLayout(new BoxLayout(listPane, BoxLayout.PAGE_AXIS));
    JLabel modeLabel = new JLabel(StringCrypt.decode(strings[20]));
    modeLabel.setLabelFor(modeList);
    listPane.add(modeLabel);
    listPane.add(Box.createRigidArea(new Dimension(0, 5)));
    listPane.add(scroller);
    listPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    buildPages();

    selectPage(0);

    JPanel buttonPane = new JPanel();
    buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.LINE_AXIS));
    buttonPane.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
    buttonPane.add(Box.createHorizontalGlue());

    JButton resetButton = createButton(resetCommand);
    JButton cancelButton = createButton(cancelCommand);
    JButton okButton = createButton(okCommand);
    buttonPane.add(resetButton);
    buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
    buttonPane.add(okButton);
    buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
    buttonPane.add(cancelButton);

    Container contentPane = getContentPane();
    contentPane.add(listPane, strings[17]);
    contentPane.add(currentPage, strings[19]);
    contentPane.add(buttonPane, strings[16]);
    modeList.addListSelectionListener(this);
    // Enter in the dialog triggers OK and so runs saveSettings.
    getRootPane().setDefaultButton(okButton);
    refreshControls();
  }

  private void buildPages() {
    // For locales AppUtils reports as supported the rows are 1.3 times wider; for example a scaled
    // width of 220 becomes 286.
    double scale = AppUtils.isSupportedLocale() ? 1.3 : 1.0;
    Dimension fieldDim = new Dimension((int) (AppUtils.scaleSize(220f) * scale), 30);

    buildModePage(fieldDim, 12);
    buildOptionPage(fieldDim, 12);
    buildFormatPage(fieldDim, 12);
    buildAccountPage(fieldDim, 12);
  }

  /**
   * Builds the fourth page as two parallel columns of labels and input fields. The password row is
   * not added here; updatePasswordRow adds or removes it according to the checkbox.
   */
  private void buildAccountPage(Dimension fieldDim, int gap) {

    advancedPage = createPage();
    int labelWidth = (int) AppUtils.scaleSize(65f);
    int fieldWidth = (int) AppUtils.scaleSize(160f);
    int rowHeight = (int) AppUtils.scaleSize(150f);
    int spacing = (int) AppUtils.scaleSize(15f);

    labelColumn = new BasePanel(new Dimension(labelWidth, rowHeight), 1);
    fieldColumn = new BasePanel(new Dimension(fieldWidth, rowHeight), 1);
    wrapPanel = new BasePanel(new Dimension((int) fieldDim.getWidth(), 200), 0);

    labelColumn.addComponent(AppUtils.verticalStrut((int) AppUtils.scaleSize(4f)));
    labelColumn.addLabel(StringCrypt.decode(strings[15]));
    labelColumn.addComponent(AppUtils.verticalStrut(spacing));
    userNameField = new InputField(OptionsDialog.this, null);
    fieldColumn.addComponent(userNameField);
    fieldColumn.addComponent(AppUtils.verticalGap());

    labelColumn.addLabel(StringCrypt.decode(strings[14]));
    labelColumn.addComponent(AppUtils.verticalStrut(spacing));
    serialNumberField = new InputField(OptionsDialog.this, null);
    fieldColumn.addComponent(serialNumberField);
    fieldColumn.addComponent(AppUtils.verticalGap());

    labelColumn.addLabel(StringCrypt.decode(strings[9]));
    labelColumn.addComponent(AppUtils.verticalStrut(spacing));
    keyNumberField = new InputField(OptionsDialog.this, null);
    fieldColumn.addComponent(keyNumberField);

    fieldColumn.addComponent(AppUtils.verticalGap());
    passwordField = new PasswordInput(OptionsDialog.this, null);
    passwordField.enableInputMethods(true);

    usePasswordCheck = new JCheckBox(StringCrypt.decode(strings[12]));
    PasswordToggleListener passwordToggleListener = new PasswordToggleListener(this);
    usePasswordCheck.addActionListener(passwordToggleListener);

    // The hint label is built once here and moved in and out of the label column together with the
    // password field.
    passwordHintLabel = new JLabel(StringCrypt.decode(strings[13]) + strings[11]);
    wrapPanel.addComponent(labelColumn);
    wrapPanel.addComponent(fieldColumn);
    advancedPage.addComponents(new Component[]{
            createLabel(StringCrypt.decode(strings[10])),
            Box.createVerticalStrut(gap),
            wrapPanel,
            usePasswordCheck
    });
  }

  /**
   * When the box is ticked, appends the hint label and the password field to the two columns; with
   * a non-zero Flags.state they are removed again straight away. The label column and the wrapper
   * are revalidated and repainted afterwards so the change shows.
   */
  private static void updatePasswordRow() {

    if (usePasswordCheck.isSelected()) {
      labelColumn.addComponent(passwordHintLabel);
      fieldColumn.addComponent(passwordField);
      if (Flags.state != 0) {
        labelColumn.remove(passwordHintLabel);
        fieldColumn.remove(passwordField);
      }
    } else {
      labelColumn.remove(passwordHintLabel);
      fieldColumn.remove(passwordField);
    }
    labelColumn.revalidate();
    labelColumn.repaint();
    wrapPanel.revalidate();
    wrapPanel.repaint();
  }

  /**
   * Builds the first page from the current static fields. It reads mode and the counts, so
   * loadSettings must have run before it.
   */
  private void buildModePage(Dimension fieldDim, int gap) {

    generalPage = createPage();
    BasePanel fixedRow = new BasePanel(fieldDim, 0);
    BasePanel oneValueRow = new BasePanel(fieldDim, 0);
    BasePanel switchRow = new BasePanel(fieldDim, 0);
    BasePanel peridRow = new BasePanel(fieldDim, 0);
    BasePanel altModeRow = new BasePanel(fieldDim, 0);

    fixedRadio = fixedRow.addRadioButton(StringCrypt.decode(strings[8]), mode.equals(StringCrypt.decode(strings[8])));
    StringBuffer fixedLabel = new StringBuffer(fixedRadio.getText());
    fixedLabel.append(strings[11]);
    fixedRadio.setText(fixedLabel.toString());

    fixedRow.addLabel(StringCrypt.decode(strings[35]));
    valueSpinner = fixedRow.addNumberField(Integer.toString(maxCount), 1, 100, 3);
    fixedRow.addLabel(StringCrypt.decode(strings[34]));
    fixedRow.setLayout(new BoxLayout(fixedRow, BoxLayout.X_AXIS));

    // Counts below 1 are shown as 0 here; saveSettings raises them to 1 when it writes them.
    if (fixedCount < 1) {
      fixedCount = 0;
    }
    if (rangeCount < 1) {
      rangeCount = 0;
    }
    // The initial state given here is overridden by the isFixed check further down, which selects
    // exactly one of the two mode radios.
    rangeRadio = oneValueRow.addRadioButton(StringCrypt.decode(strings[24]),
            mode.equals(strings[2]) || mode.equals(strings[3]));
    StringBuffer rangeLabel = new StringBuffer(rangeRadio.getText());
    rangeLabel.append(strings[11]);
    rangeRadio.setText(rangeLabel.toString());

    oneValueRow.addLabel(StringCrypt.decode(strings[26]));
    Vector unitItems = new Vector();
    unitItems.add(StringCrypt.decode(strings[28]));
    unitItems.add(StringCrypt.decode(strings[32]));
    String countText;
    String unitItem;
    // Example: with mode strings[3] and Flags.state 0 the field shows rangeCount and the combo
    // shows the decoded strings[32]; in every other case it shows fixedCount with the decoded
    // strings[28].
    if (mode.equals(strings[3])) {
      countText = Integer.toString(rangeCount);
      unitItem = StringCrypt.decode(strings[32]);
      if (Flags.state != 0) {
        countText = Integer.toString(fixedCount);
        unitItem = StringCrypt.decode(strings[28]);
      }
    } else {
      countText = Integer.toString(fixedCount);
      unitItem = StringCrypt.decode(strings[28]);
    }
    secondValueSpinner = oneValueRow.addNumberField(countText, 1, 100, 3);
    oneValueRow.addLabel(" ");
    rangeUnitCombo = oneValueRow.addComboBox(unitItems, unitItem);
    RangeUnitListener l = new RangeUnitListener(this);
    rangeUnitCombo.addItemListener(l);
    boolean isFixed = mode.equals(StringCrypt.decode(strings[8]));
    fixedRadio.setSelected(isFixed);
    rangeRadio.setSelected(!isFixed);
    // Grouping makes the two mode radios mutually exclusive, which saveSettings relies on when it
    // reads the group's selection.
    modeGroup = new ButtonGroup();
    modeGroup.add(fixedRadio);
    modeGroup.add(rangeRadio);
    enableCheck = switchRow.addCheckBox(StringCrypt.decode(strings[23]), enabledFlag);
    Vector items = new Vector();
    items.add(StringCrypt.decode(strings[27]));
    items.add(StringCrypt.decode(strings[31]));
    peridRow.addLabel(StringCrypt.decode(strings[29]));
    valueCombo = peridRow.addComboBox(items, valueUnit);
    peridRow.addLabel(StringCrypt.decode(strings[25]));
    altCheck = altModeRow.addCheckBox(StringCrypt.decode(strings[30]), altFlag);

    generalPage.addComponents(new Component[]{
            createLabel(StringCrypt.decode(strings[33])),
            Box.createVerticalStrut(gap), fixedRow, oneValueRow, switchRow,
            peridRow, altModeRow
    });
  }

  /**
   * Builds the second page: a preview label, four option radios and two checkboxes. With
   * Flags.state 0 the first matching option fixes the preview text, and the default option gives
   * an empty preview.
   */
  private void buildOptionPage(Dimension fieldDim, int gap) {
    int i = Flags.state;
    displayPage = createPage();
    BasePanel previewRow = new BasePanel(fieldDim, 0);
    String auto = StringCrypt.decode(strings[39]);
    String detaileda = StringCrypt.decode(strings[6]);
    String detailedb = StringCrypt.decode(strings[5]);
    String simple = StringCrypt.decode(strings[7]);
    String previu = "";
    choosePreview:
    {
      if (optionValue.equals(auto)) {
        previu = "";
        if (i == 0) {
          break choosePreview;
        }
      }
      if (optionValue.equals(detaileda)) {
        previu = OptionsDialog.optionValueA;
        if (i == 0) {
          break choosePreview;
        }
      }
      if (optionValue.equals(detailedb)) {
        previu = OptionsDialog.optionValueB;
        if (i == 0) {
          break choosePreview;
        }
      }
      if (optionValue.equals(simple)) {
        previu = OptionsDialog.optionValueC;
      }
    }
    // The icon image is loaded from the file named by the app data directory followed by
    // strings[38].
    iconLabel = previewRow.addIconLabel(previu, new ImageIcon(AppUtils.getAppDataDir()
            + strings[38]));

    defaultRadio = previewRow.addRadioButton(auto, optionValue.equals(auto));
    optionARadio = previewRow.addRadioButton(detaileda, optionValue.equals(detaileda));
    optionBRadio = previewRow.addRadioButton(detailedb, optionValue.equals(detailedb));
    optionCRadio = previewRow.addRadioButton(simple, optionValue.equals(simple));
    optionGroup = new ButtonGroup();
    optionGroup.add(defaultRadio);
    optionGroup.add(optionARadio);
    optionGroup.add(optionBRadio);
    optionGroup.add(optionCRadio);
    // Each option radio has its own listener class, built with a reference to this dialog.
    defaultRadio.addActionListener(new RadioListenerC(this));
    optionARadio.addActionListener(new RadioListenerD(this));
    optionBRadio.addActionListener(new RadioListenerE(this));
    optionCRadio.addActionListener(new RadioListenerF(this));

    BasePanel lockOptionsRow = new BasePanel(fieldDim, 0);
    lockOptionsCheck = lockOptionsRow.addCheckBox(StringCrypt.decode(strings[41]), lockFlag);
    // The lock box is the only control on this page wired to actionPerformed; that is how its
    // command reaches updateLockedOptions.
    lockOptionsCheck.addActionListener(this);
    BasePanel displayOptionRow = new BasePanel(fieldDim, 0);
    displayOptionCheck = displayOptionRow.addCheckBox(StringCrypt.decode(strings[42]), displayOptionFlag);
    displayPage.addComponents(new Component[]{
            createLabel(StringCrypt.decode(strings[40])),
            Box.createVerticalStrut(gap),
            iconLabel,
            defaultRadio,
            optionARadio,
            optionBRadio,
            optionCRadio,
            lockOptionsRow, displayOptionRow

    });
  }

  /**
   * Builds the third page. The three format radios start unselected until refreshControls picks
   * one from the stored format key. The date combo lists today's date in every pattern for that
   * key.
   */
  private void buildFormatPage(Dimension fieldDim, int gap) {
    formatPage = createPage();
    formatPage.add(createLabel(StringCrypt.decode(strings[18])));
    formatPage.add(Box.createVerticalStrut(gap));
    formatPage.addLabel(StringCrypt.decode(strings[49]));
    shortFormatRadio = formatPage.addRadioButton(formatKeyLong, false);
    mediumFormatRadio = formatPage.addRadioButton(formatKeyMedium, false);
    longFormatRadio = formatPage.addRadioButton(formatKeyShort, false);
    FormatListener l = new FormatListener(this);
    shortFormatRadio.addActionListener(l);
    mediumFormatRadio.addActionListener(l);
    longFormatRadio.addActionListener(l);
    formatGroup = new ButtonGroup();
    formatGroup.add(shortFormatRadio);
    formatGroup.add(mediumFormatRadio);
    formatGroup.add(longFormatRadio);
    String formatPattern = Settings.dateFormatSetting().getValue();
    // This local value shadows the static dateSeparator field; it is the stored setting used to
    // preselect the separator combo.
    String dateSeparator = Settings.dateSeparatorSetting().getValue();
    Vector choices = DateFormats.formatAllPatterns(Calendar.getInstance().getTime(),
            Settings.formatKeySetting().getValue());
    BasePanel collRow = new BasePanel(fieldDim, 0);
    dateCombo = collRow.addComboBox(choices, formatPattern);
    BasePanel separatorRow = new BasePanel(fieldDim, 0);
    separatorRow.addLabel(strings[47]);
    dateSeparatorCombo = separatorRow.addComboBox(StringCrypt.dateSeparators, dateSeparator);
    dateSeparatorCombo.addItemListener(new DateSeparatorListener(this, dateSeparator));
    formatPage.add(separatorRow);
    formatPage.add(collRow);
    formatPage.add(Box.createVerticalStrut(gap));
    BasePanel rememberRow = new BasePanel(fieldDim, 0);
    rememberCheck = rememberRow.addCheckBox(strings[48], rememberFlag);
    formatPage.add(rememberCheck);
  }

  /**
   * Every page is a vertical BasePanel of 240 by 200 with a 25-pixel top margin and 10 pixels on
   * the other sides.
   */
  private BasePanel createPage() {
    BasePanel page = new BasePanel(new Dimension(240, 200), 1);
    page.setBorder(BorderFactory.createEmptyBorder(25, 10, 10, 10));
    return page;
  }

  /**
   * Label and action command are the same string, which is why actionPerformed can match buttons
   * against the command constants.
   */
  private JButton createButton(String title) {
    JButton button = new JButton(title);
    button.setActionCommand(title);
    button.addActionListener(this);
    return button;
  }

  /**
   * Page heading in the current font family and size, made bold.
   */
  private JLabel createLabel(String caption) {
    JLabel label = new JLabel(caption);
    label.setFont(new Font(label.getFont().getName(), Font.BOLD,
            label.getFont().getSize()));
    return label;
  }

  /**
   * Refills the date combo from the selected format radio. The short radio gives strings[4], the
   * medium radio gives strings[1] and neither gives strings[0]; with a non-zero Flags.state it
   * always ends at strings[0]. Nothing happens until the controls exist.
   */
  private static void refreshDateChoices() {
    int i = Flags.state;
    if (null != dateCombo) {
      String dateFormatPattern;
      choosePattern:
      {
        if (shortFormatRadio.isSelected()) {
          dateFormatPattern = strings[4];
          if (i == 0) {
            break choosePattern;
          }
        }
        if (mediumFormatRadio.isSelected()) {
          dateFormatPattern = strings[1];
          if (i != 0) {
            dateFormatPattern = strings[0];
          }
        } else {
          dateFormatPattern = strings[0];
        }
      }
      // The index must be read before removeAllItems clears the selection. It is reapplied
      // afterwards, so the same position is selected in the rebuilt list.
      int index = dateCombo.getSelectedIndex();
      dateCombo.removeAllItems();
      fillChoices:
      {
        for (Iterator iter = DateFormats
                .formatAllPatterns(Calendar.getInstance().getTime(),
                        dateFormatPattern).iterator(); iter.hasNext(); ) {
          String pattern = (String) iter.next();
          dateCombo.addItem(pattern);
          // With a non-zero Flags.state only the first pattern is added, and the default pattern
          // is then selected.
          if (i != 0) {
            break fillChoices;
          }
        }
        if (index != -1) {
          dateCombo.setSelectedIndex(index);
          if (i == 0) {
            return;
          }
        }
      }
      dateCombo.setSelectedItem(DateFormats
              .defaultPattern(dateFormatPattern));
    }
    return;
  }

  /**
   * Package-visible entry points that expose otherwise private static state and refresh steps,
   * used by listener classes in this package.
   */
  static void refreshPasswordRow() {
    updatePasswordRow();
  }

  static int getRangeCount() {
    return rangeCount;
  }

  static NumberField getSecondValueSpinner() {
    return secondValueSpinner;
  }

  static int getFixedCount() {
    return fixedCount;
  }

  static JLabel getIconLabel() {
    return iconLabel;
  }

  static String getOptionValueA() {
    return optionValueA;
  }

  static String getOptionValueB() {
    return optionValueB;
  }

  static String getOptionValueC() {
    return optionValueC;
  }

  static void reloadDateChoices() {
    refreshDateChoices();
  }

  static JComboBox getDateSeparatorCombo() {
    return dateSeparatorCombo;
  }

  static Dimension getFieldSize() {
    return fieldSize;
  }

  // Strings shorter than two characters carry an extra mask on their first character.
  private static char[] toXorChars(String s) {

    // Inputs of two or more characters are returned unchanged. A one-character input has its
    // character XORed with 4, and decodeChars then XORs it with 72 at position 0, a combined XOR
    // of 76.
    char[] chars = s.toCharArray();
    int length;
    do {
      length = chars.length;
      if (length >= 2) {
        return chars;
      }
    } while (length == 0);
    chars[0] ^= '\004';

    return chars;

  }

  // Removes the position-dependent XOR mask from an encoded string constant.
  private static String decodeChars(char[] encoded) {
    // The mask cycles with period 5 through 72, 93, 28, 98 and 4; for example index 7 gives 7 % 5
    // = 2 and so XOR 28. The do-while handles index 0 before checking the length. The result is
    // interned, so equal constants share one String instance.
    int length = encoded.length;
    int index = 0;
    do {
      int maskvalue;
      switch (index % 5) {
        case 0:
          maskvalue = 72;
          break;
        case 1:
          maskvalue = 93;
          break;
        case 2:
          maskvalue = 28;
          break;
        case 3:
          maskvalue = 98;
          break;
        default:
          maskvalue = 4;
      }
      encoded[index] = (char) (encoded[index] ^ maskvalue);
      index++;
    } while (index < length);
    return new String(encoded).intern();
  }

}

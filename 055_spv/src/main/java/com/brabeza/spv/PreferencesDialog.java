/*
 * Runs a modal settings dialog that exists once and has four pages, chosen from a list on the
 * left. Values are read from SettingStore into static fields, pushed into the controls, and
 * written back when the user presses OK. show loads the settings, then either builds the dialog or
 * refreshes it. It selects a page and blocks until a button hides the dialog; actionPerformed
 * handles OK, Cancel, Reset and the lock checkbox. All widgets and cached values are static, and
 * listener classes in the package reach them through accessors. Labels and setting keys come from
 * encodedStrings, which is built at class load by xorChars, decodeString and, in many places,
 * StringDecoder.decode.
 */
package com.brabeza.spv;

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

import com.brabeza.AppSettings;
import com.brabeza.DateStyle;

/**
 * The dialog is itself the ActionListener for its three buttons and the lock checkbox, and the
 * ListSelectionListener for the category list, so actionPerformed and valueChanged see all of
 * those events.
 */
public class PreferencesDialog extends JDialog implements ActionListener, ListSelectionListener {

  /**
   * Created on the first successful show and reused after that. Controls therefore keep their
   * component objects between openings, and refreshControls only resets their values.
   */
  private static PreferencesDialog instance = null;
  /**
   * Entries must stay in page order 0 to 3, because showPage uses the selected list index as the
   * page index.
   */
  private static JList categoryList = null;
  // 0 while the dialog is open, 1 after OK, 2 after cancel
  public static int result = 2;
  /**
   * These button labels also serve as action commands, and actionPerformed compares the incoming
   * command against them. Each one is passed through xorChars, decodeString and
   * StringDecoder.decode, in that order.
   */
  private static final String cancelCommand = StringDecoder.decode(PreferencesDialog.decodeString(PreferencesDialog.xorChars("")));
  private static final String okCommand = StringDecoder.decode(PreferencesDialog.decodeString(PreferencesDialog.xorChars("")));
  private static final String resetCommand = StringDecoder.decode(PreferencesDialog.decodeString(PreferencesDialog.xorChars("")));
  /**
   * Preview texts for the display page, chosen by styleChoice in createDisplayPage. Listener
   * classes read them through the getModeValue accessors.
   */
  private static final String modeValueOne = StringDecoder.decode(PreferencesDialog.decodeString(PreferencesDialog.xorChars("")));
  private static final String modeValueTwo = StringDecoder.decode(PreferencesDialog.decodeString(PreferencesDialog.xorChars("")));
  private static final String modeValueThree = StringDecoder.decode(PreferencesDialog.decodeString(PreferencesDialog.xorChars("")));
  private static JPanel currentPage = null;
  private static OptionPanel generalPage = null;
  private static OptionPanel displayPage = null;
  private static OptionPanel datePage = null;
  private static OptionPanel accountPage = null;
  private static OptionPanel labelColumn = null;
  private static OptionPanel fieldColumn = null;
  private static OptionPanel inputRow = null;
  /**
   * The page currently on screen. The No answer of the reset prompt resets only this page.
   */
  private static int selectedPage = 0;
  private static NumberField countField = null;
  private static JRadioButton totalRadio = null;
  private static JRadioButton rangeRadio = null;
  private static NumberField rangeField = null;
  private static JComboBox rangeUnitCombo = null;
  private static ButtonGroup modeGroup = null;
  private static JCheckBox optionBox = null;
  private static JComboBox choiceCombo = null;
  private static JCheckBox flagCheck = null;
  private static JLabel previewLabel = null;
  private static JRadioButton noneRadio = null;
  private static JRadioButton firstStyleRadio = null;
  private static JRadioButton secondStyleRadio = null;
  private static JRadioButton thirdStyleRadio = null;
  private static ButtonGroup styleGroup = null;
  private static JComboBox targetCombo = null;
  private static JComboBox dateFormatCombo = null;
  private static JRadioButton dateModeRadio1 = null;
  private static JRadioButton dateModeRadio2 = null;
  private static JRadioButton dateModeRadio3 = null;
  private static ButtonGroup dateModeGroup = null;
  private static JCheckBox dateCheckBox = null;
  private static JCheckBox lockBox = null;
  private static JCheckBox autoBox = null;
  private static TextField nameField = null;
  private static TextField codeField = null;
  private static TextField keyField = null;
  private static JPasswordField passwordField = null;
  private static JCheckBox passwordToggle = null;
  private static JLabel hintLabel = null;
  /**
   * Read only through getFieldSize.
   */
  private static Dimension fieldSize = new Dimension(180, 20);
  /**
   * Cached copies of the stored settings. loadSettings fills them, refreshControls copies them
   * into the widgets, and saveSettings reads the widgets back into them before writing them to the
   * store.
   */
  private static String rangeMode = "";
  private static int copyCount = 0;
  private static int rangeStart = 0;
  private static int rangeEnd = 0;
  private static String choice = "";
  private static boolean flagOne = false;
  private static boolean flagTwo = false;
  private static String styleChoice = "";
  private static boolean lockState = false;
  private static boolean autoState = true;
  private static String dateFormat = "";
  private static String dateStyle = "";
  private static String dateSeparator = "";
  private static boolean dateState = true;
  private static String nameText = "";
  private static String codeText = "";
  private static String keyText = "";
  private static String passwordText = "";
  /**
   * Set only when the dialog is opened on the account page (index 3). While it is set,
   * saveSettings enforces minimum lengths on the account fields. Cancel, OK, Reset and a close
   * without a button all clear it.
   */
  private static boolean requireFields = false;
  /**
   * Radio labels of the date page. saveSettings and loadSettings map each one to its own style
   * value in encodedStrings: the first to 14, the second to 13, anything else to 15.
   */
  private static final String dateModeOne = StringDecoder.decode(PreferencesDialog.decodeString(PreferencesDialog.xorChars("")));
  private static final String dateModeTwo = StringDecoder.decode(PreferencesDialog.decodeString(PreferencesDialog.xorChars("")));
  private static final String dateModeThree = StringDecoder.decode(PreferencesDialog.decodeString(PreferencesDialog.xorChars("")));

  /**
   * Every use in the class refers to a fixed position in this array, so inserting or removing an
   * entry shifts the meaning of every later index. Entries used as setting keys are passed as they
   * are; entries shown to the user usually go through StringDecoder.decode first.
   */
  private static final String[] encodedStrings = {decodeString(xorChars("")),
      decodeString(xorChars("")), decodeString(xorChars("")),
      decodeString(xorChars("")), decodeString(xorChars("")),
      decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
      decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
      decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
      decodeString(xorChars("")), decodeString(xorChars("")),
      decodeString(xorChars("")),
      decodeString(xorChars("")),
      decodeString(xorChars("")),
      decodeString(xorChars("")),
      decodeString(xorChars("")), decodeString(xorChars("")),
      decodeString(xorChars("")), decodeString(xorChars("")),
      decodeString(xorChars("")),
      decodeString(xorChars("")),
      decodeString(xorChars("")), decodeString(xorChars("")),
      decodeString(xorChars("")), decodeString(xorChars("")),
      decodeString(xorChars("")),
      decodeString(xorChars("")), decodeString(xorChars("")),
      decodeString(xorChars("")), decodeString(xorChars("")),
      decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
      decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
      decodeString(xorChars("")), decodeString(xorChars("")),
      decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
      decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
      decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
      decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
      decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
      decodeString(xorChars("")), decodeString(xorChars("")),
      decodeString(xorChars("")), decodeString(xorChars("")),
      decodeString(xorChars("")), decodeString(xorChars("")),
      decodeString(xorChars("")), decodeString(xorChars(""))};

  /**
   * Opens the dialog on the first page, index 0.
   */
  public static boolean show(Frame frame) {
    return show(frame, 0);
  }

  public static boolean show(Frame frame, int pageIndex) {
    // While the dialog is already open, result is 0, so a second call returns at once instead of
    // stacking another modal loop.
    if (result == 0) {
      return true;
    }
    // The controls are filled from freshly loaded values each time. When the dialog is first
    // created, buildUi has already called refreshControls, so the extra refresh runs only when
    // notifyMode is nonzero.
    if (loadSettings()) {
      result = 0;
      if (null == instance) {
        instance = new com.brabeza.spv.PreferencesDialog(frame);
        if (SettingStore.notifyMode != 0) {
          refreshControls();
        }
      } else {
        refreshControls();
      }
      if (pageIndex == 3) {
        requireFields = true;
      }
      instance.showPage(pageIndex);
      instance.setLocationRelativeTo(frame);
      // The dialog is modal, so setVisible(true) blocks here until a button or the window close
      // hides it.
      instance.setVisible(true);
      // Still 0 means the window was closed without OK or Cancel. That is treated as a cancel so
      // that the next show is not short-circuited.
      if (result == 0) {
        requireFields = false;
        result = 2;
      }
      return true;
    }
    result = 2;
    return false;
  }

  private PreferencesDialog(Frame frame) {
    // The third argument, true, makes the dialog modal, which is what lets show block until it
    // closes.
    super(frame, StringDecoder.decode(encodedStrings[68]), true);
    buildUi();
  }

  /**
   * Reads every setting into the static cache. The date values come from two places. When the date
   * flag is set and the frame supplies AppSettings, the base style comes from the AppSettings date
   * style, mapped through FormatIndex.formatOrdinals. In every other case, format, separator and
   * style are all read from the store. The int settings go through Integer.parseInt, so a stored
   * value that is not numeric throws out of here and out of show. The method ends by refilling the
   * date format combo, which is skipped if the UI does not exist yet.
   */
  private static boolean loadSettings() {
    int notifyMode = SettingStore.notifyMode;
    rangeMode = SettingStore.getSetting(encodedStrings[26]);
    copyCount = Integer.parseInt(SettingStore.getSetting(encodedStrings[19]));
    rangeStart = Integer.parseInt(SettingStore.getSetting(encodedStrings[25]));
    rangeEnd = Integer.parseInt(SettingStore.getSetting(encodedStrings[20]));
    choice = SettingStore.getSetting(encodedStrings[21]);
    flagOne = SettingStore.getSetting(encodedStrings[22]).equals("");
    flagTwo = SettingStore.getSetting(encodedStrings[24]).equals("");
    styleChoice = SettingStore.getSetting(encodedStrings[27]);
    lockState = SettingStore.getSetting(encodedStrings[18]).equals("");
    autoState = SettingStore.getSetting(encodedStrings[17]).equals("");
    dateState = SettingStore.getSetting(encodedStrings[33]).equals("");
    AppSettings settings = SPVFrame.getSettings();
    if (dateState && settings != null) {
      DateStyle style = settings.getDateStyle();
      String baseStyle = "";
      // With notifyMode at 0, each case breaks after setting its pair of values. Ordinal 1 maps to
      // dateModeOne and entry 14, ordinal 2 maps to dateModeTwo and entry 13, and any other
      // ordinal maps to dateModeThree and entry 15. With a nonzero notifyMode, control falls
      // through, so the default pair wins.
      switch (FormatIndex.formatOrdinals[style.getFormatFirst().ordinal()]) {
        case 1: {
          baseStyle = dateModeOne;
          dateStyle = encodedStrings[14];
          if (notifyMode == 0) {
            break;
          }
        }
        case 2: {
          baseStyle = dateModeTwo;
          dateStyle = encodedStrings[13];
          if (notifyMode == 0) {
            break;
          }
        }
        default: {
          baseStyle = dateModeThree;
          dateStyle = encodedStrings[15];
        }
      }
      // The pattern is looked up from the AppSettings style value combined with the chosen base
      // style. The separator is taken straight from AppSettings.
      dateFormat = DateFormats.lookupPattern(style.getValue(), baseStyle);
      dateSeparator = style.getDateSeparator();
      if (notifyMode != 0) {
        dateFormat = SettingStore.getSetting(encodedStrings[23]);
        dateSeparator = SettingStore.getSetting(encodedStrings[32]);
        dateStyle = SettingStore.getSetting(encodedStrings[31]);
      }
    } else {
      dateFormat = SettingStore.getSetting(encodedStrings[23]);
      dateSeparator = SettingStore.getSetting(encodedStrings[32]);
      dateStyle = SettingStore.getSetting(encodedStrings[31]);
    }
    nameText = SettingStore.getSetting(encodedStrings[30]);
    codeText = SettingStore.getSetting(encodedStrings[16]);
    keyText = SettingStore.getSetting(encodedStrings[28]);
    passwordText = SettingStore.getSetting(encodedStrings[29]);
    // Called last, so that the combo is rebuilt from the radios as they stand after this load.
    updateDateItems();
    return true;
  }

  /**
   * Copies the widgets into the static cache and writes every value to SettingStore. It returns
   * false only when the account check fails, and in that case nothing has been written to the
   * store yet. nameText, codeText and keyText have already been overwritten from the fields,
   * though.
   */
  private static boolean saveSettings() {
    int notifyMode = SettingStore.notifyMode;
    String formatStyle;
    nameText = nameField.getText();
    codeText = codeField.getText();
    keyText = keyField.getText();
    // The check runs only when the dialog was opened on the account page. It fails if the name
    // still equals its stored default, or if the name is shorter than 6 characters, the code
    // shorter than 3, or the key empty. For example, name "abcde", code "xyz" and key "k" fail on
    // the name length alone.
    if (requireFields && (nameText.equals(SettingStore.defaultValue(encodedStrings[30]))
        || nameText.length() < 6
        || codeText.length() < 3
        || keyText.length() < 1)) {
      ErrorLog.report(20, encodedStrings[54]);
      return false;
    }
    // When the password checkbox is off, entry 55 is stored in place of a password.
    // refreshControls turns that value back into an empty field with the box unchecked.
    if (passwordToggle.isSelected()) {
      passwordText = new String(passwordField.getPassword());
      if (notifyMode != 0) {
        passwordText = encodedStrings[55];
      }
    } else {
      passwordText = encodedStrings[55];
    }
    // Only the range radio needs extra handling here. The unit combo decides which bound the
    // number field feeds. The first unit (entry 37) sets rangeStart and mode 46, and the other
    // unit sets rangeEnd and mode 50. An empty field counts as 1.
    rangeMode = modeGroup.getSelection().getActionCommand();
    if (rangeMode.equals(StringDecoder.decode(encodedStrings[45]))) {
      String unit = (String) rangeUnitCombo.getSelectedItem();
      String fieldValue = rangeField.getText();
      if (unit.equals(StringDecoder.decode(encodedStrings[37]))) {
        rangeStart = fieldValue.length() > 0 ? Integer.parseInt(fieldValue) : 1;
        rangeMode = encodedStrings[46];
        if (notifyMode != 0) {
          rangeEnd = fieldValue.length() > 0 ? Integer.parseInt(fieldValue) : 1;
          rangeMode = encodedStrings[50];
        }
      } else {
        rangeEnd = fieldValue.length() > 0 ? Integer.parseInt(fieldValue) : 1;
        rangeMode = encodedStrings[50];
      }
    }
    copyCount = Integer.parseInt(PreferencesDialog.countField.getText());
    choice = (String) choiceCombo.getSelectedItem();
    flagOne = flagCheck.isSelected();
    flagTwo = optionBox.isSelected();
    styleChoice = styleGroup.getSelection().getActionCommand();
    lockState = lockBox.isSelected();
    autoState = autoBox.isSelected();
    dateStyle = dateModeGroup.getSelection().getActionCommand();
    // Maps the selected date radio to the style value stored under key 31: the first radio to
    // entry 14, the second to entry 13, and otherwise entry 15. The mapping matches the one in
    // loadSettings.
    l1: {
      if (dateStyle.equals(dateModeOne)) {
        formatStyle = encodedStrings[14];
        if (notifyMode == 0) break l1;
      }
      if (dateStyle.equals(dateModeTwo)) {
        formatStyle = encodedStrings[13];
        if (notifyMode != 0) {
          formatStyle = encodedStrings[15];
        }
      } else {
        formatStyle = encodedStrings[15];
      }
    }
    SettingStore.putSetting(encodedStrings[31], formatStyle);
    // The format is rebuilt from the combo's index under the newly chosen style, not copied from
    // the combo's displayed text.
    dateFormat = DateFormats.lookupPattern(dateFormatCombo.getSelectedIndex(), formatStyle);
    dateSeparator = (String) targetCombo.getSelectedItem();
    dateState = dateCheckBox.isSelected();
    // Clamps the copy count to the range 1 to 100. For example, 0 is stored as 1 and 250 as 100.
    l2: {
      if (copyCount < 1) {
        copyCount = 1;
        if (notifyMode == 0) break l2;
      }
      if (copyCount > 100) {
        copyCount = 100;
      }
    }
    // Zero or negative range bounds are stored as 1, even though createGeneralPage shows such
    // values as 0.
    rangeStart = rangeStart < 1 ? 1 : rangeStart;
    rangeEnd = rangeEnd < 1 ? 1 : rangeEnd;
    SettingStore.putSetting(encodedStrings[26], rangeMode);
    SettingStore.putSetting(encodedStrings[19], Integer.toString(copyCount));
    SettingStore.putSetting(encodedStrings[25], Integer.toString(rangeStart));
    SettingStore.putSetting(encodedStrings[20], Integer.toString(rangeEnd));
    SettingStore.putSetting(encodedStrings[21], choice);
    SettingStore.putSetting(encodedStrings[22], flagOne ? "" : "");
    SettingStore.putSetting(encodedStrings[24], flagTwo ? "" : "");
    SettingStore.putSetting(encodedStrings[27], styleChoice);
    SettingStore.putSetting(encodedStrings[23], dateFormat);
    SettingStore.putSetting(encodedStrings[32], dateSeparator);
    SettingStore.putSetting(encodedStrings[33], dateState ? "" : "");
    SettingStore.putSetting(encodedStrings[18], lockState ? "" : "");
    SettingStore.putSetting(encodedStrings[17], autoState ? "" : "");
    SettingStore.putSetting(encodedStrings[30], nameText);
    SettingStore.putSetting(encodedStrings[16], codeText);
    SettingStore.putSetting(encodedStrings[28], keyText);
    SettingStore.putSetting(encodedStrings[29], passwordText);
    return true;
  }

  /**
   * Cancel hides the dialog with result 2. OK hides it with result 1, but only if saveSettings
   * succeeds; otherwise the dialog stays open. Reset asks whether to reset every page (Yes) or
   * only the current one (No), and Cancel on that prompt does nothing. The lock checkbox command
   * toggles the style radios. With notifyMode at 0, only the first matching branch runs.
   */
  public void actionPerformed(ActionEvent event) {
    int notifyMode = SettingStore.notifyMode;
    String command = event.getActionCommand();
    l1: {
      if (command.equals(cancelCommand)) {
        requireFields = false;
        setVisible(false);
        result = 2;
        if (notifyMode == 0) break l1;
      }
      if (command.equals(okCommand)) {
        // A failed save leaves the dialog visible and result at 0, so the user can correct the
        // fields.
        if (!saveSettings()) break l1;
        requireFields = false;
        setVisible(false);
        result = 1;
        if (notifyMode == 0) break l1;
      }
      if (command.equals(resetCommand)) {
        requireFields = false;
        switch (JOptionPane.showConfirmDialog(this, StringDecoder.decode(encodedStrings[0]) + StringDecoder.decode(encodedStrings[4]), StringDecoder.decode(encodedStrings[3]), JOptionPane.YES_NO_CANCEL_OPTION)) {
          case JOptionPane.YES_OPTION: {
            resetSection(0);
            resetSection(1);
            resetSection(2);
            resetSection(3);
            // The pages are laid out and painted again because resetSection has replaced the
            // values in the controls.
            currentPage.revalidate();
            currentPage.repaint();
            if (notifyMode != 0) {
              resetSection(selectedPage);
              currentPage.revalidate();
              currentPage.repaint();
            }
            break;
          }
          case JOptionPane.NO_OPTION: {
            resetSection(selectedPage);
            currentPage.revalidate();
            currentPage.repaint();
            break;
          }
          default: {
            break;
          }
        }
        if (notifyMode == 0) break l1;
      }
      // The lock checkbox sends its own label as the command, because it is registered with this
      // listener in createDisplayPage. Checking it disables the four style radios and sends a
      // level-10 report to ErrorLog.
      if (command.equals(StringDecoder.decode(encodedStrings[2]))) {
        setFormatEnabled();
        if (lockBox.isSelected()) {
          ErrorLog.report(10, encodedStrings[1]);
        }
      }
    }
    // When Config.flowFlag is set, every action event increases SettingStore.notifyMode by one,
    // and that changes which branches the later mode checks take.
    if (Config.flowFlag) {
      ++notifyMode;
      SettingStore.notifyMode = notifyMode;
    }
  }

  /**
   * The style radios are enabled exactly when the lock box is unchecked.
   */
  private static void setFormatEnabled() {
    boolean enabled = !lockBox.isSelected();
    noneRadio.setEnabled(enabled);
    firstStyleRadio.setEnabled(enabled);
    secondStyleRadio.setEnabled(enabled);
    thirdStyleRadio.setEnabled(enabled);
  }

  /**
   * Swaps the panel for the given index into the content pane and keeps the side list in step.
   * With notifyMode at 0, indexes 0 to 3 select the general, display, date and account pages. Any
   * other index leaves currentPage as it was, and that panel is added back.
   */
  private void showPage(int pageIndex) {
    int notifyMode = SettingStore.notifyMode;
    if (null != currentPage) {
      getContentPane().remove(currentPage);
    }
    com.brabeza.spv.PreferencesDialog.selectedPage = pageIndex;
    l1: {
      switch (com.brabeza.spv.PreferencesDialog.selectedPage) {
        case 0: {
          currentPage = generalPage;
          if (notifyMode == 0) break;
        }
        case 1: {
          currentPage = displayPage;
          if (notifyMode == 0) break;
        }
        case 2: {
          currentPage = com.brabeza.spv.PreferencesDialog.datePage;
          if (notifyMode == 0) break;
        }
        case 3: {
          currentPage = accountPage;
          if (notifyMode == 0) break;
        }
        default: {
          break l1;
        }
      }
    }
    // The page is added under the layout constraint held in entry 8, the same constraint buildUi
    // uses for the first page.
    getContentPane().add(currentPage, encodedStrings[8]);
    // A JList fires valueChanged only when its selection really changes. When this call comes from
    // valueChanged, the index already matches and nothing repeats. When it comes from show with a
    // new index, showPage runs once more for that same index.
    categoryList.setSelectedIndex(com.brabeza.spv.PreferencesDialog.selectedPage);
    currentPage.revalidate();
    currentPage.repaint();
  }

  /**
   * The user clicking a category comes through here. The value of getValueIsAdjusting is not
   * checked, so a drag across the list switches the page on every change.
   */
  public void valueChanged(ListSelectionEvent event) {
    showPage(categoryList.getSelectedIndex());
  }

  /**
   * Restores the defaults for one page's keys, then saves the store, reloads the static cache and
   * refreshes the controls, in that order. Without the reload, the controls would show the old
   * cached values. Key 18 is reset by both the display section and the date section. Index 3
   * resets the four account keys. An index outside 0 to 3 only saves, reloads and refreshes.
   */
  private void resetSection(int pageIndex) {
    int notifyMode = SettingStore.notifyMode;
    l1: {
      switch (pageIndex) {
        case 0: {
          SettingStore.applyDefault(encodedStrings[26]);
          SettingStore.applyDefault(encodedStrings[19]);
          SettingStore.applyDefault(encodedStrings[25]);
          SettingStore.applyDefault(encodedStrings[20]);
          SettingStore.applyDefault(encodedStrings[21]);
          SettingStore.applyDefault(encodedStrings[22]);
          SettingStore.applyDefault(encodedStrings[24]);
          // With notifyMode at 0, each case finishes the reset and returns. Otherwise control
          // falls through into the following sections and ends in the account reset.
          if (notifyMode == 0) {
            SettingStore.saveSafely();
            loadSettings();
            refreshControls();
            return;
          }
        }
        case 1: {
          SettingStore.applyDefault(encodedStrings[27]);
          SettingStore.applyDefault(encodedStrings[18]);
          SettingStore.applyDefault(encodedStrings[17]);
          if (notifyMode == 0) {
            SettingStore.saveSafely();
            loadSettings();
            refreshControls();
            return;
          }
        }
        case 2: {
          SettingStore.applyDefault(encodedStrings[23]);
          SettingStore.applyDefault(encodedStrings[18]);
          if (notifyMode == 0) {
            SettingStore.saveSafely();
            loadSettings();
            refreshControls();
            return;
          }
        }
        case 3: {
          break l1;
        }
        default: {
          SettingStore.saveSafely();
          loadSettings();
          refreshControls();
          return;
        }
      }
    }
    SettingStore.applyDefault(encodedStrings[30]);
    SettingStore.applyDefault(encodedStrings[16]);
    SettingStore.applyDefault(encodedStrings[28]);
    SettingStore.applyDefault(encodedStrings[29]);
    SettingStore.saveSafely();
    loadSettings();
    refreshControls();
  }

  /**
   * Copies the static cache into every widget, so every control must already exist before this
   * runs. The date radios and the separator are read directly from SettingStore rather than from
   * the cache, because saveSettings writes key 31 itself.
   */
  private static void refreshControls() {
    int notifyMode = SettingStore.notifyMode;
    boolean totalSelected = rangeMode.equals(StringDecoder.decode(encodedStrings[44]));
    totalRadio.setSelected(totalSelected);
    rangeRadio.setSelected(!totalSelected);
    countField.setText(Integer.toString(copyCount));
    // Mode 50 means the field holds the end bound and the unit combo shows entry 50. Any other
    // mode shows the start bound with entry 46. This mirrors the way saveSettings picks which
    // bound to fill.
    if (rangeMode.equals(encodedStrings[50])) {
      rangeField.setText(Integer.toString(rangeEnd));
      rangeUnitCombo.setSelectedItem(encodedStrings[50]);
      if (notifyMode != 0) {
        rangeField.setText(Integer.toString(rangeStart));
        rangeUnitCombo.setSelectedItem(encodedStrings[46]);
      }
    } else {
      rangeField.setText(Integer.toString(rangeStart));
      rangeUnitCombo.setSelectedItem(encodedStrings[46]);
    }
    choiceCombo.setSelectedItem(choice);
    flagCheck.setSelected(flagOne);
    optionBox.setSelected(flagTwo);
    // Selects the style radio whose label matches styleChoice. A value that matches none of the
    // three named styles falls back to the none radio.
    l1: {
      if (styleChoice.equals(StringDecoder.decode(encodedStrings[64]))) {
        firstStyleRadio.setSelected(true);
        if (notifyMode == 0) break l1;
      }
      if (styleChoice.equals(StringDecoder.decode(encodedStrings[65]))) {
        secondStyleRadio.setSelected(true);
        if (notifyMode == 0) break l1;
      }
      if (styleChoice.equals(StringDecoder.decode(encodedStrings[61]))) {
        thirdStyleRadio.setSelected(true);
        if (notifyMode != 0) {
          noneRadio.setSelected(true);
        }
      } else {
        noneRadio.setSelected(true);
      }
    }
    String dateStyle = SettingStore.getSetting(encodedStrings[31]);
    dateModeRadio1.setSelected(dateStyle.equals(encodedStrings[14]));
    dateModeRadio2.setSelected(dateStyle.equals(encodedStrings[13]));
    dateModeRadio3.setSelected(dateStyle.equals(encodedStrings[15]));
    // Uses the format id from DateFormats when it has one. If the id is -1, the combo selects the
    // pattern for the stored style instead.
    int selectedIndex = DateFormats.currentFormatId();
    if (selectedIndex != -1) {
      dateFormatCombo.setSelectedIndex(selectedIndex);
      if (notifyMode != 0) {
        dateFormatCombo.setSelectedItem(DateFormats.patternForStyle(SettingStore.getSetting(encodedStrings[31])));
      }
    } else {
      dateFormatCombo.setSelectedItem(DateFormats.patternForStyle(SettingStore.getSetting(encodedStrings[31])));
    }
    String separator = SettingStore.getSetting(encodedStrings[32]);
    targetCombo.setSelectedItem(separator);
    lockBox.setSelected(lockState);
    setFormatEnabled();
    autoBox.setSelected(autoState);
    nameField.setText(nameText);
    codeField.setText(codeText);
    keyField.setText(keyText);
    // The placeholder written by saveSettings for an unchecked password box becomes an empty field
    // here. An empty password then leaves the checkbox unchecked.
    if (passwordText.equals(encodedStrings[55])) {
      passwordText = "";
    }
    passwordToggle.setSelected(!passwordText.equals(""));
    passwordField.setText(passwordText);
    // Adds or removes the password row so that it matches the checkbox state just set.
    updatePasswordVisibility();
  }

  /**
   * Builds the whole window: the category list on one side, the current page, and a row of Reset,
   * OK and Cancel buttons. It must run before any refreshControls call, because that method needs
   * every widget it touches.
   */
  private void buildUi() {
    setResizable(false);
    // The fixed window size is passed through AppEnvironment.scaleValue before use.
    setSize((int) AppEnvironment.scaleValue(430.0f), (int) AppEnvironment.scaleValue(320.0f));
    Vector<String> categories = new Vector<>();
    // The order of this list is the order of the page indexes. The date and account titles reuse
    // entries 9 and 7, which are also the bold headings of those pages.
    categories.add(StringDecoder.decode(encodedStrings[11]));
    categories.add(StringDecoder.decode(encodedStrings[6]));
    categories.add(StringDecoder.decode(encodedStrings[9]));
    categories.add(StringDecoder.decode(encodedStrings[7]));
    categoryList = new JList<>(categories);
    JScrollPane scrollPane = new JScrollPane(categoryList);
    scrollPane.setPreferredSize(new Dimension(120, 40));
    scrollPane.setAlignmentX(Component.LEFT_ALIGNMENT);
    JPanel sidePanel = new JPanel();
    sidePanel.setLayout(new BoxLayout(sidePanel, BoxLayout.PAGE_AXIS));
    JLabel titleLabel = new JLabel(StringDecoder.decode(encodedStrings[10]));
    titleLabel.setLabelFor(categoryList);
    sidePanel.add(titleLabel);
    sidePanel.add(Box.createRigidArea(new Dimension(0, 5)));
    sidePanel.add(scrollPane);
    sidePanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    // The pages must exist before showPage(0) can pick one.
    createPages();
    showPage(0);
    JPanel buttonPanel = new JPanel();
    buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
    buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
    buttonPanel.add(Box.createHorizontalGlue());
    JButton resetButton = createButton(resetCommand);
    JButton cancelButton = createButton(cancelCommand);
    JButton okButton = createButton(okCommand);
    buttonPanel.add(resetButton);
    buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
    buttonPanel.add(okButton);
    buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
    buttonPanel.add(cancelButton);
    Container contentPane = getContentPane();
    contentPane.add(sidePanel, encodedStrings[12]);
    contentPane.add(currentPage, encodedStrings[8]);
    contentPane.add(buttonPanel, encodedStrings[5]);
    // The list listener is registered only after showPage(0) has run, so the initial
    // setSelectedIndex does not call back into showPage.
    categoryList.addListSelectionListener(this);
    // Pressing Enter activates OK, which goes through the same validation as a click.
    getRootPane().setDefaultButton(okButton);
    refreshControls();
  }

  private void createPages() {
    // Pages are 1.3 times wider when AppEnvironment.isSupportedLocale() is true. For example, if
    // scaleValue(220) gives 220, the width is 286 instead of 220, and the height is always 30.
    double scale = AppEnvironment.isSupportedLocale() ? 1.3 : 1.0;
    Dimension pageSize = new Dimension((int) (AppEnvironment.scaleValue(220.0f) * scale), 30);
    createGeneralPage(pageSize, 12);
    createDisplayPage(pageSize, 12);
    createDatePage(pageSize, 12);
    createAccountPage(pageSize, 12);
  }

  /**
   * Lays out the labels and the text fields as two parallel columns inside inputRow. The password
   * field and its hint label are created here but are not placed in the columns.
   * updatePasswordVisibility adds or removes them according to the checkbox.
   */
  private void createAccountPage(Dimension pageSize, int spacing) {
    accountPage = createPagePanel();
    int labelWidth = (int) AppEnvironment.scaleValue(65.0f);
    int fieldWidth = (int) AppEnvironment.scaleValue(160.0f);
    int panelHeight = (int) AppEnvironment.scaleValue(150.0f);
    int gap = (int) AppEnvironment.scaleValue(15.0f);
    labelColumn = new OptionPanel(new Dimension(labelWidth, panelHeight), 1);
    fieldColumn = new OptionPanel(new Dimension(fieldWidth, panelHeight), 1);
    inputRow = new OptionPanel(new Dimension((int) pageSize.getWidth(), 200), 0);
    // The small gap at the top of the label column comes before the first label.
    labelColumn.addComponent(AppEnvironment.createVerticalGap((int) AppEnvironment.scaleValue(4.0f)));
    labelColumn.addLabel(StringDecoder.decode(encodedStrings[60]));
    labelColumn.addComponent(AppEnvironment.createVerticalGap(gap));
    nameField = new TextField(this, null);
    fieldColumn.addComponent(nameField);
    fieldColumn.addComponent(AppEnvironment.createVerticalSpacer());
    labelColumn.addLabel(StringDecoder.decode(encodedStrings[58]));
    labelColumn.addComponent(AppEnvironment.createVerticalGap(gap));
    codeField = new TextField(this, null);
    fieldColumn.addComponent(codeField);
    fieldColumn.addComponent(AppEnvironment.createVerticalSpacer());
    labelColumn.addLabel(StringDecoder.decode(encodedStrings[57]));
    labelColumn.addComponent(AppEnvironment.createVerticalGap(gap));
    keyField = new TextField(this, null);
    fieldColumn.addComponent(keyField);
    fieldColumn.addComponent(AppEnvironment.createVerticalSpacer());
    passwordField = new PasswordInput(this, null);
    passwordField.enableInputMethods(true);
    passwordToggle = new JCheckBox(StringDecoder.decode(encodedStrings[56]));
    // The listener receives the dialog. updatePasswordField is the static entry point it can use
    // to show or hide the password row.
    PasswordToggleListener listener = new PasswordToggleListener(this);
    passwordToggle.addActionListener(listener);
    hintLabel = new JLabel(StringDecoder.decode(encodedStrings[59]) + encodedStrings[41]);
    inputRow.addComponent(labelColumn);
    inputRow.addComponent(fieldColumn);
    accountPage.addComponents(new Component[]{
        createBoldLabel(StringDecoder.decode(encodedStrings[7])),
        Box.createVerticalStrut(spacing),
        inputRow,
        passwordToggle
    });
  }

  /**
   * The hint label and the password field are appended to the ends of the two columns when the box
   * is checked, and removed when it is not. Adding a component that already belongs to a container
   * moves it rather than copying it, so repeated calls never show it twice. The columns and the
   * row are laid out again so the height change appears.
   */
  private static void updatePasswordVisibility() {
    if (passwordToggle.isSelected()) {
      labelColumn.addComponent(hintLabel);
      fieldColumn.addComponent(passwordField);
      if (SettingStore.notifyMode != 0) {
        labelColumn.remove(hintLabel);
        fieldColumn.remove(passwordField);
      }
    } else {
      labelColumn.remove(hintLabel);
      fieldColumn.remove(passwordField);
    }
    labelColumn.revalidate();
    labelColumn.repaint();
    inputRow.revalidate();
    inputRow.repaint();
  }

  /**
   * Builds the rows for total count, range, grouping, sort choice and flag. The current cached
   * values decide which radios are selected and what the fields start with. The total and range
   * radios are placed in one ButtonGroup. saveSettings later reads the action command of whichever
   * radio is selected in that group.
   */
  private void createGeneralPage(Dimension pageSize, int spacing) {
    generalPage = createPagePanel();
    OptionPanel totalRow = new OptionPanel(pageSize, 0);
    OptionPanel rangeRow = new OptionPanel(pageSize, 0);
    OptionPanel groupingRow = new OptionPanel(pageSize, 0);
    OptionPanel sortRow = new OptionPanel(pageSize, 0);
    OptionPanel flagRow = new OptionPanel(pageSize, 0);
    totalRadio = totalRow.addRadio(StringDecoder.decode(encodedStrings[44]),
        rangeMode.equals(StringDecoder.decode(encodedStrings[44])));
    StringBuffer label = new StringBuffer(totalRadio.getText());
    label.append(encodedStrings[41]);
    totalRadio.setText(label.toString());
    totalRow.addLabel(StringDecoder.decode(encodedStrings[53]));
    // The bounds 1 and 100 passed here match the clamp that saveSettings applies to copyCount.
    countField = totalRow.addNumberField(Integer.toString(copyCount), 1, 100, 3);
    totalRow.addLabel(StringDecoder.decode(encodedStrings[47]));
    totalRow.setLayout(new BoxLayout(totalRow, BoxLayout.X_AXIS));
    // Bounds below 1 are shown as 0 on this page, while saveSettings stores them as at least 1.
    if (rangeStart < 1) {
      rangeStart = 0;
    }
    if (rangeEnd < 1) {
      rangeEnd = 0;
    }
    rangeRadio = rangeRow.addRadio(StringDecoder.decode(encodedStrings[45]),
        rangeMode.equals(encodedStrings[46]) || rangeMode.equals(encodedStrings[50]));
    StringBuffer sb = new StringBuffer(rangeRadio.getText());
    sb.append(encodedStrings[41]);
    rangeRadio.setText(sb.toString());
    rangeRow.addLabel(StringDecoder.decode(encodedStrings[49]));
    Vector<String> unitItems = new Vector<>();
    unitItems.add(StringDecoder.decode(encodedStrings[37]));
    unitItems.add(StringDecoder.decode(encodedStrings[52]));
    String fieldValue;
    String unitValue;
    // Chooses the starting field value and unit with the same rule that refreshControls uses. Mode
    // 50 shows rangeEnd with the second unit, and any other mode shows rangeStart with the first
    // unit.
    if (rangeMode.equals(encodedStrings[50])) {
      fieldValue = Integer.toString(rangeEnd);
      unitValue = StringDecoder.decode(encodedStrings[52]);
      if (SettingStore.notifyMode != 0) {
        fieldValue = Integer.toString(rangeStart);
        unitValue = StringDecoder.decode(encodedStrings[37]);
      }
    } else {
      fieldValue = Integer.toString(rangeStart);
      unitValue = StringDecoder.decode(encodedStrings[37]);
    }
    rangeField = rangeRow.addNumberField(fieldValue, 1, 100, 3);
    rangeRow.addLabel(" ");
    rangeUnitCombo = rangeRow.addCombo(unitItems, unitValue);
    // The listener receives the dialog, and the getRange accessors give it both bounds and the
    // field.
    RangeUnitListener unitListener = new RangeUnitListener(this);
    rangeUnitCombo.addItemListener(unitListener);
    // Selection is set again only after both radios exist, so exactly one of the pair starts
    // selected.
    boolean totalSelected = rangeMode.equals(StringDecoder.decode(encodedStrings[44]));
    totalRadio.setSelected(totalSelected);
    rangeRadio.setSelected(!totalSelected);
    modeGroup = new ButtonGroup();
    modeGroup.add(totalRadio);
    modeGroup.add(rangeRadio);
    optionBox = groupingRow.addCheckBox(StringDecoder.decode(encodedStrings[48]), flagTwo);
    Vector<String> sortItems = new Vector<>();
    sortItems.add(StringDecoder.decode(encodedStrings[43]));
    sortItems.add(StringDecoder.decode(encodedStrings[51]));
    sortRow.addLabel(StringDecoder.decode(encodedStrings[38]));
    choiceCombo = sortRow.addCombo(sortItems, choice);
    sortRow.addLabel(StringDecoder.decode(encodedStrings[42]));
    flagCheck = flagRow.addCheckBox(StringDecoder.decode(encodedStrings[40]), flagOne);
    generalPage.addComponents(new Component[]{
        createBoldLabel(StringDecoder.decode(encodedStrings[39])),
        Box.createVerticalStrut(spacing),
        totalRow,
        rangeRow,
        groupingRow,
        sortRow,
        flagRow
    });
  }

  /**
   * Builds the style radios with their preview label, plus the lock and auto checkboxes. The
   * preview text comes from the current styleChoice, and the lock box sends its events to
   * actionPerformed.
   */
  private void createDisplayPage(Dimension pageSize, int spacing) {
    int notifyMode = SettingStore.notifyMode;
    displayPage = createPagePanel();
    OptionPanel styleRow = new OptionPanel(pageSize, 0);
    String none = StringDecoder.decode(encodedStrings[67]);
    String first = StringDecoder.decode(encodedStrings[64]);
    String second = StringDecoder.decode(encodedStrings[65]);
    String third = StringDecoder.decode(encodedStrings[61]);
    String iconText = "";
    // With notifyMode at 0, the first style that matches sets the preview text. A styleChoice that
    // matches no style leaves the text empty.
    l1: {
      if (styleChoice.equals(none)) {
        iconText = "";
        if (notifyMode == 0) break l1;
      }
      if (styleChoice.equals(first)) {
        iconText = modeValueOne;
        if (notifyMode == 0) break l1;
      }
      if (styleChoice.equals(second)) {
        iconText = modeValueTwo;
        if (notifyMode == 0) break l1;
      }
      if (styleChoice.equals(third)) {
        iconText = modeValueThree;
      }
    }
    // The icon is loaded from the application data directory plus the file name held in entry 63.
    previewLabel = styleRow.addLabelWithIcon(iconText, new ImageIcon(AppEnvironment.getDataDirectory() + encodedStrings[63]));
    noneRadio = styleRow.addRadio(none, styleChoice.equals(none));
    firstStyleRadio = styleRow.addRadio(first, styleChoice.equals(first));
    secondStyleRadio = styleRow.addRadio(second, styleChoice.equals(second));
    thirdStyleRadio = styleRow.addRadio(third, styleChoice.equals(third));
    styleGroup = new ButtonGroup();
    styleGroup.add(noneRadio);
    styleGroup.add(firstStyleRadio);
    styleGroup.add(secondStyleRadio);
    styleGroup.add(thirdStyleRadio);
    noneRadio.addActionListener(new NoneStyleListener(this));
    firstStyleRadio.addActionListener(new FirstStyleListener(this));
    secondStyleRadio.addActionListener(new SecondStyleListener(this));
    thirdStyleRadio.addActionListener(new ThirdStyleListener(this));
    OptionPanel lockRow = new OptionPanel(pageSize, 0);
    lockBox = lockRow.addCheckBox(StringDecoder.decode(encodedStrings[2]), lockState);
    lockBox.addActionListener(this);
    OptionPanel autoRow = new OptionPanel(pageSize, 0);
    autoBox = autoRow.addCheckBox(StringDecoder.decode(encodedStrings[66]), autoState);

    displayPage.addComponents(new Component[]{
        createBoldLabel(StringDecoder.decode(encodedStrings[62])),
        Box.createVerticalStrut(spacing),
        previewLabel,
        noneRadio,
        firstStyleRadio,
        secondStyleRadio,
        thirdStyleRadio,
        lockRow,
        autoRow
    });
  }

  /**
   * Builds the date page: three style radios, a separator combo, a format combo and a checkbox.
   * The radios start unselected; refreshControls selects the one that matches the stored style.
   */
  private void createDatePage(Dimension pageSize, int spacing) {
    datePage = createPagePanel();
    datePage.add(createBoldLabel(StringDecoder.decode(encodedStrings[9])));
    datePage.add(Box.createVerticalStrut(spacing));
    datePage.addLabel(StringDecoder.decode(encodedStrings[36]));
    dateModeRadio1 = datePage.addRadio(dateModeOne, false);
    dateModeRadio2 = datePage.addRadio(dateModeTwo, false);
    dateModeRadio3 = datePage.addRadio(dateModeThree, false);
    DateModeListener modeListener = new DateModeListener(this);
    dateModeRadio1.addActionListener(modeListener);
    dateModeRadio2.addActionListener(modeListener);
    dateModeRadio3.addActionListener(modeListener);
    dateModeGroup = new ButtonGroup();
    dateModeGroup.add(dateModeRadio1);
    dateModeGroup.add(dateModeRadio2);
    dateModeGroup.add(dateModeRadio3);
    String format = SettingStore.getSetting(encodedStrings[23]);
    String separator = SettingStore.getSetting(encodedStrings[32]);
    // The combo entries are the current date formatted with every pattern for the stored style.
    // This lets the user choose by what a date will look like.
    Vector<String> formats = DateFormats.formatAll(Calendar.getInstance().getTime(), SettingStore.getSetting(encodedStrings[31]));
    OptionPanel formatRow = new OptionPanel(pageSize, 0);
    dateFormatCombo = formatRow.addCombo(formats, format);
    OptionPanel targetRow = new OptionPanel(pageSize, 0);
    targetRow.addLabel(encodedStrings[34]);
    targetCombo = targetRow.addCombo(StringDecoder.separatorChoices, separator);
    // The listener is given the separator that was active when the page was built.
    targetCombo.addItemListener(new DateFormatListener(this, separator));
    datePage.add(targetRow);
    datePage.add(formatRow);
    datePage.add(Box.createVerticalStrut(spacing));
    dateCheckBox = new OptionPanel(pageSize, 0).addCheckBox(encodedStrings[35], dateState);
    datePage.add(dateCheckBox);
  }

  /**
   * Every page uses the same fixed 240 by 200 size and an inner padding of 25 pixels at the top
   * and 10 on the other sides.
   */
  private OptionPanel createPagePanel() {
    OptionPanel panel = new OptionPanel(new Dimension(240, 200), 1);
    panel.setBorder(BorderFactory.createEmptyBorder(25, 10, 10, 10));
    return panel;
  }

  /**
   * The label doubles as the action command, so actionPerformed can match events against the same
   * strings that were used to create the buttons.
   */
  private JButton createButton(String text) {
    JButton button = new JButton(text);
    button.setActionCommand(text);
    button.addActionListener(this);
    return button;
  }

  /**
   * Keeps the label's current font family and size and changes only its style to bold.
   */
  private JLabel createBoldLabel(String text) {
    JLabel label = new JLabel(text);
    label.setFont(new Font(label.getFont().getName(), Font.BOLD, label.getFont().getSize()));
    return label;
  }

  /**
   * Rebuilds the date format combo for the style of the selected radio. The previous selected
   * index is saved, the items are refilled from the current date, and the index is selected again.
   * If nothing was selected (-1), the combo falls back to patternForStyle for the new style. It
   * returns without doing anything before the date page has been built.
   */
  private static void updateDateItems() {
    int notifyMode = SettingStore.notifyMode;
    if (null == dateFormatCombo) {
      return;
    }
    String modeValue;
    l1: {
      if (dateModeRadio1.isSelected()) {
        modeValue = encodedStrings[14];
        if (notifyMode == 0) break l1;
      }
      if (dateModeRadio2.isSelected()) {
        modeValue = encodedStrings[13];
        if (notifyMode != 0) {
          modeValue = encodedStrings[15];
        }
      } else {
        modeValue = encodedStrings[15];
      }
    }
    int selectedIndex = dateFormatCombo.getSelectedIndex();
    dateFormatCombo.removeAllItems();
    Iterator<String> it = DateFormats.formatAll(Calendar.getInstance().getTime(), modeValue).iterator();
    // With notifyMode at 0, every pattern is added and the saved index is selected again. With a
    // nonzero notifyMode, the loop stops after the first item and the selection falls back to the
    // style's pattern.
    l2: {
      while (it.hasNext()) {
        String value = it.next();
        dateFormatCombo.addItem(value);
        if (notifyMode != 0) break l2;
      }
      if (selectedIndex != -1) {
        dateFormatCombo.setSelectedIndex(selectedIndex);
        if (notifyMode == 0) return;
      }
    }
    dateFormatCombo.setSelectedItem(DateFormats.patternForStyle(modeValue));
  }

  /**
   * Package entry point for the password checkbox listener, which refreshes the password row.
   */
  static void updatePasswordField() {
    updatePasswordVisibility();
  }

  /**
   * These accessors give listener classes in the package access to the static widgets and values
   * that the dialog owns.
   */
  static int getRangeEnd() {
    return rangeEnd;
  }

  static NumberField getRangeField() {
    return rangeField;
  }

  static int getRangeStart() {
    return rangeStart;
  }

  static JLabel getPreviewLabel() {
    return previewLabel;
  }

  static String getModeValueOne() {
    return modeValueOne;
  }

  static String getModeValueTwo() {
    return modeValueTwo;
  }

  static String getModeValueThree() {
    return modeValueThree;
  }

  /**
   * Called when a date radio changes, so that the format list follows the new style.
   */
  static void refreshDates() {
    updateDateItems();
  }

  static JComboBox getTargetCombo() {
    return targetCombo;
  }

  static Dimension getFieldSize() {
    return fieldSize;
  }

  /**
   * The store key under which the date separator is saved, the same key that saveSettings writes
   * from the separator combo.
   */
  static String getSeparatorKey() {
    return encodedStrings[32];
  }


  /**
   * First step of the string chain. An array of two or more characters is returned unchanged. A
   * single character has its lowest bit flipped before decodeString runs.
   */
  private static char[] xorChars(String s) {
    char[] chars = s.toCharArray();
    int length;
    do {
      length = chars.length;
      if (length >= 2) {
        return chars;
      }
    } while (length == 0);
    // a single character is flipped before the main decoding
    chars[0] ^= 1;
    return chars;
  }

  /**
   * XORs each character, in place, with a key that cycles through five values by position. For
   * example, index 7 gives 7 % 5 = 2, so the key is 16. Index 5 starts the cycle again with 27.
   * The result is interned, so equal results share one String instance.
   */
  private static String decodeString(char[] chars) {
    int i = 0;
    do {
      int key;
      switch (i % 5) {
        case 0:
          key = 27;
          break;
        case 1:
          key = 98;
          break;
        case 2:
          key = 16;
          break;
        case 3:
          key = 106;
          break;
        default:
          key = 1;
          break;
      }
      chars[i] ^= key;
      i++;
    } while (i < chars.length);
    return new String(chars).intern();
  }
}

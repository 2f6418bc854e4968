/*
 * Shows a modal settings dialog and keeps the settings in static fields that mirror what
 * StringDecoder stores. openPage runs loadSettings to copy stored values into the statics, builds
 * the singleton dialog on first use or calls refreshFields to push the statics into the widgets,
 * then blocks in setVisible until a button hides the dialog. OK runs saveSettings, which reads the
 * widgets back into the statics, clamps them and writes every key through
 * StringDecoder.setSetting. Reset restores defaults per page and reloads both layers, and the
 * result field tells callers whether the dialog is open, confirmed or cancelled.
 */
package com.brabeza.ui;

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
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Modal options dialog. A list on the left selects one of four pages
 * (general, view, date and fields), the current values are kept as static
 * state for the rest of the UI to read, and they are persisted through
 * {@link StringDecoder}.
 */
public class OptionsDialog extends JDialog implements ActionListener, ListSelectionListener {

  /**
   * Singleton dialog, created on the first openPage call and reused afterwards.
   */
  private static           OptionsDialog   instance;
  /**
   * Page selector; its index matches the currentIndex values 0 to 3 used by selectPage and
   * resetPage.
   */
  private static           JList           pageList;
  // 0 while the dialog is open, 1 after OK, 2 after Cancel.
  public static            int             result=JOptionPane.CANCEL_OPTION;
  /**
   * Button labels double as action commands, because createButton sets each button's command to
   * its label and actionPerformed compares against these strings.
   */
  private static final     String          cancelAction = Util.getText(xorToString(
      toXorChars("")));
  private static final     String          okAction     = Util.getText(xorToString(
      toXorChars("")));
  private static final     String          resetAction  = Util.getText(xorToString(
      toXorChars("")));

  /**
   * Texts shown on iconLabel when the first, second or third view choice is the stored one.
   */
  private static final     String          firstLabel  = Util.getText(xorToString(
      toXorChars("")));
  /**
   * Returned by getSecondLabel for code elsewhere in the package.
   */
  private static final     String          secondLabel = Util.getText(xorToString(toXorChars("")));
  private static final     String          thirdLabel  = Util.getText(xorToString(
      toXorChars("")));

  /**
   * Page now in the content pane; selectPage removes it before adding the next one.
   */
  private static           JPanel          currentPage=null;
  /**
   * Built once by buildPages and swapped in and out by selectPage.
   */
  private static           RowPanel        generalPage=null, viewPage=null, datePage=null, fieldsPage=null;

  /**
   * Page last chosen; a NO answer to the reset prompt resets only this page.
   */
  private static           int             currentIndex=0;
  /**
   * Text of this field is parsed as the count when OK is pressed.
   */
  private static           NumberField countField =null;
  /**
   * Grouped by modeGroup, so selecting one clears the other.
   */
  private static           JRadioButton    singleRadio   = null, multiRadio       = null;
  /**
   * Holds either rangeStart or rangeEnd, depending on which unit unitCombo shows.
   */
  private static           NumberField rangeField    = null;
  /**
   * Its selected item decides whether rangeField's value is saved as the range start or the range
   * end.
   */
  private static           JComboBox       unitCombo     = null;
  private static           ButtonGroup     modeGroup     = null;
  private static           JCheckBox       sortCheckBox  = null;
  private static           JComboBox       choiceCombo   = null;
  private static           JCheckBox       optionBox     = null;

  private static           JLabel          iconLabel           = null;
  private static           JRadioButton    noneRadio           = null;
  private static           JRadioButton    firstChoiceRadio    = null, secondChoiceRadio = null, thirdChoiceRadio = null;
  private static           ButtonGroup     choiceGroup         = null;

  private static           JComboBox       formatCombo=null, dateCombo=null;
  private static           JRadioButton    dateOnRadio=null, dateOffRadio=null;
  private static           ButtonGroup     dateGroup=null;
  private static           JCheckBox       autoCheckBox=null, flagYBox=null, flagZBox=null;

  private static           InputField      firstTextField=null, secondTextField=null, thirdTextField=null;
  /**
   * Only read through getFieldSize.
   */
  private static           Dimension       fieldSize = new Dimension( 180, 20);
  /**
   * From here down, each value mirrors one stored setting: loadSettings fills them, saveSettings
   * writes them back, and refreshFields shows them.
   */
  private static           String          mode             = "";
  private static           int             count            = 0;
  private static           int             rangeStart       = 0;
  private static           int             rangeEnd         = 0;
  private static           String          choiceValue      = "";
  private static           boolean         optionFlag       = false;
  private static           boolean         sortFlag         = false;
  private static           String          choiceKey        = "";
  private static           boolean         flagY            = false;
  private static           boolean         flagZ            = true;
  private static           String          dateFormat       = "";
  private static           String          dateKind         = "";
  private static           String          formatValue      = "";
  private static           boolean         autoFlag         = true;
  private static           String          firstText        = "";
  private static           String          secondText       = "";
  private static           String          thirdText        = "";
  /**
   * Set by openPage for page 3 and cleared whenever the dialog closes, so the text-length check
   * applies only to that one opening.
   */
  private static           boolean         strictMode       = false;

  // Display labels for the date kind radio buttons.
  private static final String dateLabelOn  = Util.getText(xorToString(toXorChars(
      "")));
  private static final String dateLabelOff = Util.getText(xorToString(toXorChars(
      "")));

  // Encoded keys and texts, decoded once when the class is loaded.
  private static String[]       encodedStrings = {
    xorToString(toXorChars("")),
    xorToString(toXorChars("")),
    xorToString(toXorChars("")),
    xorToString(toXorChars("")),
    xorToString(toXorChars("")),
    xorToString(toXorChars("")),
    xorToString(toXorChars("")),
    xorToString(toXorChars("")),
    xorToString(toXorChars("")),
    xorToString(toXorChars("")),
    xorToString(toXorChars("")),
    xorToString(toXorChars("")),
    xorToString(toXorChars("")),
    xorToString(toXorChars("")),
    xorToString(toXorChars("")),
    xorToString(toXorChars("")),
    xorToString(toXorChars("")),
    xorToString(toXorChars("")),
    xorToString(toXorChars("")),
    xorToString(toXorChars("")),
    xorToString(toXorChars("")),
    xorToString(toXorChars("")),
    xorToString(toXorChars("")),
    xorToString(toXorChars("")),
    xorToString(toXorChars("")),
    xorToString(toXorChars("")),
    xorToString(toXorChars("")),
    xorToString(toXorChars("")),
    xorToString(toXorChars("")),
    xorToString(toXorChars("")),
    xorToString(toXorChars("")),
    xorToString(toXorChars("")),
    xorToString(toXorChars("")),
    xorToString(toXorChars("")),
    xorToString(toXorChars("")),
    xorToString(toXorChars("")),
    xorToString(toXorChars("")),
    xorToString(toXorChars("")),
    xorToString(toXorChars("")),
    xorToString(toXorChars("")),
    xorToString(toXorChars("")),
    xorToString(toXorChars("")),
    xorToString(toXorChars("")),
    xorToString(toXorChars("")),
    xorToString(toXorChars("")),
    xorToString(toXorChars("")),
    xorToString(toXorChars("")),
    xorToString(toXorChars("")),
    xorToString(toXorChars("")),
    xorToString(toXorChars("")),
    xorToString(toXorChars("")),
    xorToString(toXorChars("")),
    xorToString(toXorChars("")),
    xorToString(toXorChars("")),
    xorToString(toXorChars("")),
    xorToString(toXorChars("")),
    xorToString(toXorChars("")),
    xorToString(toXorChars("")),
    xorToString(toXorChars("")),
    xorToString(toXorChars("")),
    xorToString(toXorChars(""))
      };

  /**
   * Open the dialog at the first page. Returns true once the dialog has been
   * shown, or right away if it is already open.
   */
  public static boolean open(java.awt.Frame owner) {
    // Page 0 is the general page.
    return openPage(owner, 0);
  }

  /**
   * Open the dialog on a specific page. The dialog is a singleton; once the
   * underlying {@link JDialog} has been built, subsequent calls simply refresh
   * its fields and reveal it again. Page 3 turns on the strict check of the
   * text fields.
   */
  public static boolean openPage(java.awt.Frame owner, int targetPage) {
    // A result of 0 means the dialog is already showing, so a second call returns without loading
    // or showing anything.
    if (result == 0) {
      return true;
    }
    // loadSettings either returns true or throws, so this branch is not taken with the shown code.
    if (!loadSettings()) {
      result = 2;
      return false;
    }
    // Marked as open before the dialog is built or shown, so calls made while it is visible take
    // the early return above.
    result = 0;
    // The constructor's buildUi already ends with refreshFields, so on first creation the extra
    // refresh runs only when retryCount is nonzero.
    if (instance == null) {
      instance = new OptionsDialog(owner);
      if (StringDecoder.retryCount != 0) {
        refreshFields();
      }
    } else {
      // A reused dialog still shows the previous widget state, so the statics just reloaded must
      // be pushed into it.
      refreshFields();
    }
    // Only page 3 enables the length check that saveSettings applies to the three text fields.
    if (targetPage == 3) {
      strictMode = true;
    }
    // Must run before setVisible, because a modal dialog's setVisible(true) does not return until
    // the dialog is hidden.
    instance.selectPage(targetPage);
    instance.setLocationRelativeTo(owner);
    instance.setVisible(true);
    // Still 0 here only if the dialog was closed without Cancel or OK, for example from the
    // window's close box; this resets strict mode and records a cancel.
    if (result == 0) {
      strictMode = false;
      result = JOptionPane.CANCEL_OPTION;
    }
    return true;
  }

  /**
   * Create the dialog and build its UI on first use. The actual UI assembly
   * is in {@link #buildUi()}.
   */
  private OptionsDialog(Frame parent) {
    // The third argument makes the dialog modal, which is what lets openPage block until it
    // closes.
    super(parent, Util.getText(encodedStrings[21]), true);
    buildUi();
  }

  /**
   * Pull all known keys out of {@link StringDecoder} into local state. Always
   * returns true.
   */
  private static boolean loadSettings() {
    // Each getSetting call takes a key from encodedStrings; the same indexes are written back in
    // saveSettings.
    mode = StringDecoder.getSetting(encodedStrings[35]);
    // Integer.parseInt throws NumberFormatException if the stored text is not a number, so stored
    // count and range values must stay numeric.
    count = Integer.parseInt(StringDecoder.getSetting(encodedStrings[28]));
    rangeStart = Integer.parseInt(StringDecoder.getSetting(encodedStrings[41]));
    rangeEnd = Integer.parseInt(StringDecoder.getSetting(encodedStrings[32]));
    choiceValue = StringDecoder.getSetting(encodedStrings[40]);
    optionFlag = StringDecoder.getSetting(encodedStrings[37]).equals("");
    sortFlag = StringDecoder.getSetting(encodedStrings[34]).equals("");
    choiceKey = StringDecoder.getSetting(encodedStrings[36]);
    flagY = StringDecoder.getSetting(encodedStrings[31]).equals("");
    flagZ = StringDecoder.getSetting(encodedStrings[33]).equals("");
    autoFlag = StringDecoder.getSetting(encodedStrings[39]).equals("");

    // With autoFlag set, the date pattern and format value come from the application's
    // CalendarUtil rather than from the stored settings.
    if (autoFlag) {
      com.brabeza.CalendarUtil calendarUtil = com.brabeza.AppInfo.getCalendarUtil();
      boolean usesDates = !calendarUtil.isSecondaryStyle();
      // The format index and the usesDates flag together select one pattern from DateFormats.
      dateFormat = DateFormats.getPattern(calendarUtil.getFormatIndex(), usesDates);
      formatValue = calendarUtil.getFormatValue();
      dateKind = usesDates ? "" : "";
      // When retryCount is nonzero, the stored date values replace the ones just derived.
      if (StringDecoder.retryCount != 0) {
        dateFormat = StringDecoder.getSetting(encodedStrings[23]);
        formatValue = StringDecoder.getSetting(encodedStrings[26]);
        dateKind = StringDecoder.getSetting(encodedStrings[25]);
      }
    } else {
      dateFormat = StringDecoder.getSetting(encodedStrings[23]);
      formatValue = StringDecoder.getSetting(encodedStrings[26]);
      dateKind = StringDecoder.getSetting(encodedStrings[25]);
    }

    firstText = StringDecoder.getSetting(encodedStrings[30]);
    secondText = StringDecoder.getSetting(encodedStrings[29]);
    thirdText = StringDecoder.getSetting(encodedStrings[38]);
    // Does nothing on the first open, because dateCombo is still null until buildDatePage has run.
    refreshDateCombo();
    return true;
  }

  /**
   * Validate the input fields and persist them. Returns false if validation
   * failed (so the caller can keep the dialog open).
   */
  private static boolean saveSettings() {
    // Read once so every branch below sees the same value.
    int obf = StringDecoder.retryCount;

    // Read before anything else so the strict check can reject the input before any other static
    // changes or any key is stored.
    firstText = firstTextField.getText();
    secondText = secondTextField.getText();
    thirdText = thirdTextField.getText();

    // In strict mode all three checks must pass: the first text must differ from its default and
    // have at least 6 characters, the second at least 3, the third at least 1; a first text of
    // "abcde" is rejected for length.
    if (strictMode
        && (firstText.equals(StringDecoder.defaultFor(encodedStrings[30])) || firstText.length() < 6
            || secondText.length() < 3 || thirdText.length() < 1)) {
      AppLog.report(20, encodedStrings[42]);
      // Returning false keeps actionPerformed from hiding the dialog, so the user can correct the
      // fields.
      return false;
    }

    // The selected radio's action command decides which mode branch applies.
    mode = modeGroup.getSelection().getActionCommand();

    // Only the multi mode stores a range; the unit combo decides whether the number is its start
    // or its end.
    if (mode.equals(Util.getText(encodedStrings[8]))) {
      String unit = (String) unitCombo.getSelectedItem();
      String value = rangeField.getText();
      if (unit.equals(Util.getText(encodedStrings[5]))) {
        // An empty field counts as 1, so a blank entry with the first unit stores rangeStart 1.
        rangeStart = value.length() > 0 ? Integer.parseInt(value) : 1;
        mode = encodedStrings[6];
        if (obf != 0) {
          rangeEnd = value.length() > 0 ? Integer.parseInt(value) : 1;
          mode = encodedStrings[16];
        }
      } else {
        rangeEnd = value.length() > 0 ? Integer.parseInt(value) : 1;
        mode = encodedStrings[16];
      }
    }

    // Unlike the range field there is no empty check here, and Integer.parseInt throws
    // NumberFormatException on text that is not a number.
    count = Integer.parseInt(countField.getText());
    choiceValue = (String) choiceCombo.getSelectedItem();
    optionFlag = optionBox.isSelected();
    sortFlag = sortCheckBox.isSelected();
    choiceKey = choiceGroup.getSelection().getActionCommand();
    flagY = flagYBox.isSelected();
    flagZ = flagZBox.isSelected();
    dateKind = dateGroup.getSelection().getActionCommand();
    // The pattern is looked up by combo index together with whether the date kind matches
    // dateLabelOn, the same pair of inputs loadSettings passes.
    dateFormat = DateFormats.getPattern(dateCombo.getSelectedIndex(), dateKind.equals(dateLabelOn));
    formatValue = (String) formatCombo.getSelectedItem();
    autoFlag = autoCheckBox.isSelected();

    // Clamps count to 1 to 100, the bounds given to countField; 0 becomes 1 and 250 becomes 100.
    if (count < 1) {
      count = 1;
    }
    if (count > 100) {
      count = 100;
    }
    // Range values below 1 are stored as 1, so a stored 0 never reaches the settings.
    rangeStart = rangeStart < 1 ? 1 : rangeStart;
    rangeEnd = rangeEnd < 1 ? 1 : rangeEnd;

    // Every key is written on each OK, not only the ones the user changed.
    StringDecoder.setSetting(encodedStrings[35], mode);
    StringDecoder.setSetting(encodedStrings[28], Integer.toString(count));
    StringDecoder.setSetting(encodedStrings[41], Integer.toString(rangeStart));
    StringDecoder.setSetting(encodedStrings[32], Integer.toString(rangeEnd));
    StringDecoder.setSetting(encodedStrings[40], choiceValue);
    StringDecoder.setSetting(encodedStrings[37], optionFlag ? "" : "");
    StringDecoder.setSetting(encodedStrings[34], sortFlag ? "" : "");
    StringDecoder.setSetting(encodedStrings[36], choiceKey);
    StringDecoder.setSetting(encodedStrings[23], dateFormat);
    StringDecoder.setSetting(encodedStrings[26], formatValue);
    StringDecoder.setSetting(encodedStrings[39], autoFlag ? "" : "");
    String dateKindToStore = dateKind.equals(dateLabelOn) ? "" : "";
    StringDecoder.setSetting(encodedStrings[25], dateKindToStore);
    StringDecoder.setSetting(encodedStrings[31], flagY ? "" : "");
    StringDecoder.setSetting(encodedStrings[33], flagZ ? "" : "");
    // The three texts have already passed the strict check above when strict mode is on.
    StringDecoder.setSetting(encodedStrings[30], firstText);
    StringDecoder.setSetting(encodedStrings[29], secondText);
    StringDecoder.setSetting(encodedStrings[38], thirdText);
    return true;
  }

  /**
   * Cancel / OK / Reset buttons. Reset re-initialises every key in the current
   * page (or every page when the user confirms).
   */
  @Override
  public void actionPerformed(ActionEvent e) {
    // Captured before any branch, because the increment at the end writes obf + 1 back to
    // retryCount.
    int obf = StringDecoder.retryCount;
    String command = e.getActionCommand();

    // The labelled block lets each matched command skip the remaining comparisons with break
    // handled.
    handled: {
      if (command.equals(cancelAction)) {
        strictMode = false;
        // Hiding the modal dialog lets the blocked setVisible call in openPage return.
        setVisible(false);
        result = JOptionPane.CANCEL_OPTION;
        if (obf == 0) {
          break handled;
        }
      }
      if (command.equals(okAction)) {
        // A failed validation leaves the dialog visible and result at 0.
        if (!saveSettings()) {
          break handled;
        }
        strictMode = false;
        setVisible(false);
        // 1 marks a confirmed close; JOptionPane.CANCEL_OPTION (2) marks a cancel.
        result = 1;
        if (obf == 0) {
          break handled;
        }
      }
      if (command.equals(resetAction)) {
        strictMode = false;
        // YES resets all four pages, NO resets only the current page, and CANCEL or closing the
        // prompt matches no case and changes nothing.
        int answer = JOptionPane.showConfirmDialog(this, Util.getText(encodedStrings[50]) + Util.getText(encodedStrings[52]),
            Util.getText(encodedStrings[51]), JOptionPane.YES_NO_CANCEL_OPTION);
        switch (answer) {
          case JOptionPane.YES_OPTION:
            resetPage(0);
            resetPage(1);
            resetPage(2);
            resetPage(3);
            // Each resetPage call has already reloaded and refreshed the widgets; revalidate and
            // repaint make the visible page show the new values.
            currentPage.revalidate();
            currentPage.repaint();
            if (obf != 0) {
              resetPage(currentIndex);
              currentPage.revalidate();
              currentPage.repaint();
            }
            break;
          case JOptionPane.NO_OPTION:
            resetPage(currentIndex);
            currentPage.revalidate();
            currentPage.repaint();
            break;
        }
      }
    }
    // When AppState.controlFlag is nonzero, every button press raises StringDecoder.retryCount by
    // one.
    if (AppState.controlFlag != 0) {
      ++obf;
      StringDecoder.retryCount = obf;
    }
  }

  /**
   * Switch the visible page to {@code targetIndex}. The order matches the
   * order of the {@code *Page} variables used throughout this class.
   */
  private void selectPage(int targetIndex) {
    // With retryCount at zero each case selects just its own page; a nonzero value lets the cases
    // fall through to later ones.
    int obf = StringDecoder.retryCount;
    if (null != currentPage) {
      // A BorderLayout-style content pane holds one component per constraint, so the old page is
      // removed before the new one is added at the same place.
      getContentPane().remove(currentPage);
    }
    currentIndex = targetIndex;

    // An index outside 0 to 3, such as -1 from a cleared list selection, matches no case, so the
    // page just removed is added back.
    switch (currentIndex) {
      case 0:
        currentPage = generalPage;
        if (obf == 0) {
          break;
        }
      case 1:
        currentPage = viewPage;
        if (obf == 0) {
          break;
        }
      case 2:
        currentPage = datePage;
        if (obf == 0) {
          break;
        }
      case 3:
        currentPage = fieldsPage;
    }

    getContentPane().add(currentPage, encodedStrings[45]);
    // When the index already matches the list's selection, no new selection event fires, so the
    // call from valueChanged does not recurse.
    pageList.setSelectedIndex(currentIndex);
    currentPage.revalidate();
    currentPage.repaint();
  }

  /** Keep the visible page in sync with the JList selection. */
  @Override
  public void valueChanged(ListSelectionEvent e) {
    // Fired by user clicks and by selectPage's own setSelectedIndex; buildUi adds this listener
    // only after its first selectPage call, so that call fires nothing here.
    selectPage(pageList.getSelectedIndex());
  }

  /**
   * Restore the keys for a single page to their factory defaults. Page indexes
   * follow the page list (general, view, date, fields).
   */
  private void resetPage(int pageIndex) {
    // With retryCount at zero each case resets only its page's keys and returns; otherwise cases
    // fall through and later pages are reset too.
    int obf = StringDecoder.retryCount;
    switch (pageIndex) {
      case 0:
        // Page 0 covers the seven general-page keys that loadSettings reads first.
        StringDecoder.initDefault(encodedStrings[35]);
        StringDecoder.initDefault(encodedStrings[28]);
        StringDecoder.initDefault(encodedStrings[41]);
        StringDecoder.initDefault(encodedStrings[32]);
        StringDecoder.initDefault(encodedStrings[40]);
        StringDecoder.initDefault(encodedStrings[37]);
        StringDecoder.initDefault(encodedStrings[34]);
        if (obf == 0) {
          // The order matters: save the defaults, reload them into the statics, then
          // refreshFields, which reads only the statics and stored settings.
          StringDecoder.save();
          loadSettings();
          refreshFields();
          return;
        }
      case 1:
        StringDecoder.initDefault(encodedStrings[36]);
        StringDecoder.initDefault(encodedStrings[31]);
        StringDecoder.initDefault(encodedStrings[33]);
        if (obf == 0) {
          StringDecoder.save();
          loadSettings();
          refreshFields();
          return;
        }
      case 2:
        // Key 31 is reset here as well as in case 1.
        StringDecoder.initDefault(encodedStrings[23]);
        StringDecoder.initDefault(encodedStrings[31]);
        if (obf == 0) {
          StringDecoder.save();
          loadSettings();
          refreshFields();
          return;
        }
      case 3:
        StringDecoder.initDefault(encodedStrings[30]);
        StringDecoder.initDefault(encodedStrings[29]);
        StringDecoder.initDefault(encodedStrings[38]);
    }
    // Reached only for page 3 or when a case falls through; it saves and reloads once, just like
    // the early returns.
    StringDecoder.save();
    loadSettings();
    refreshFields();
  }

  /**
   * Push the current static state back into every widget so the dialog
   * accurately reflects what is saved in the user configuration.
   */
  private static void refreshFields() {
    // Requires every widget built by buildUi; openPage calls it only after the dialog exists.
    int obf = StringDecoder.retryCount;
    // General page
    boolean modeBool = mode.equals(Util.getText(encodedStrings[9]));
    singleRadio.setSelected(modeBool);
    multiRadio.setSelected(!modeBool);
    countField.setText(Integer.toString(count));
    // A mode equal to key 16 means the stored number is the range end; any other mode shows the
    // range start.
    if (mode.equals(encodedStrings[16])) {
      rangeField.setText(Integer.toString(rangeEnd));
      unitCombo.setSelectedItem(encodedStrings[16]);
      if (obf != 0) {
        rangeField.setText(Integer.toString(rangeStart));
        unitCombo.setSelectedItem(encodedStrings[6]);
      }
    } else {
      rangeField.setText(Integer.toString(rangeStart));
      unitCombo.setSelectedItem(encodedStrings[6]);
    }
    choiceCombo.setSelectedItem(choiceValue);
    optionBox.setSelected(optionFlag);
    sortCheckBox.setSelected(sortFlag);

    // View page
    choice: {
      if (choiceKey.equals(Util.getText(encodedStrings[27]))) {
        firstChoiceRadio.setSelected(true);
        if (obf == 0) {
          break choice;
        }
      }
      if (choiceKey.equals(Util.getText(encodedStrings[22]))) {
        secondChoiceRadio.setSelected(true);
        if (obf == 0) {
          break choice;
        }
      }
      if (choiceKey.equals(Util.getText(encodedStrings[24]))) {
        thirdChoiceRadio.setSelected(true);
        if (obf != 0) {
          noneRadio.setSelected(true);
        }
      } else {
        noneRadio.setSelected(true);
      }
    }

    // Date page
    boolean showDates = StringDecoder.getSetting(encodedStrings[25]).equals("");
    dateOnRadio.setSelected(showDates);
    dateOffRadio.setSelected(!showDates);

    // A stored pattern that DateFormats does not know gives -1, and the default pattern for the
    // current date kind is selected instead.
    int dateIndex = DateFormats.indexOf(StringDecoder.getSetting(encodedStrings[23]));
    if (dateIndex != -1) {
      dateCombo.setSelectedIndex(dateIndex);
      if (obf != 0) {
        dateCombo.setSelectedItem(DateFormats.getDefaultPattern(showDates));
      }
    } else {
      dateCombo.setSelectedItem(DateFormats.getDefaultPattern(showDates));
    }

    String formatStored = StringDecoder.getSetting(encodedStrings[26]);
    formatCombo.setSelectedItem(formatStored);
    flagYBox.setSelected(flagY);
    flagZBox.setSelected(flagZ);

    firstTextField.setText(firstText);
    secondTextField.setText(secondText);
    thirdTextField.setText(thirdText);
  }

  /** Assemble the dialog from the panels built in {@link #buildPages()}. */
  private void buildUi() {
    setResizable(false);
    // Width and height go through UiUtils.applyScale so the dialog follows the UI scale factor.
    setSize((int) UiUtils.applyScale(430.0f), (int) UiUtils.applyScale(260.0f));
    Vector pageNames = new Vector();
    pageNames.add(Util.getText(encodedStrings[43]));
    pageNames.add(Util.getText(encodedStrings[46]));
    pageNames.add(Util.getText(encodedStrings[48]));
    pageNames.add(Util.getText(encodedStrings[3]));
    // The list order sets the page indexes: general 0, view 1, date 2, fields 3.
    pageList = new JList(pageNames);
    JScrollPane scroll = new JScrollPane(pageList);
    scroll.setPreferredSize(new Dimension(120, 40));
    scroll.setAlignmentX(0.0f);
    JPanel listPanel = new JPanel();
    listPanel.setLayout(new BoxLayout(listPanel, BoxLayout.PAGE_AXIS));
    JLabel heading = new JLabel(Util.getText(encodedStrings[44]));
    heading.setLabelFor(pageList);
    listPanel.add(heading);
    listPanel.add(Box.createRigidArea(new Dimension(0, 5)));
    listPanel.add(scroll);
    listPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    // Pages must exist before selectPage(0), which adds generalPage to the content pane.
    buildPages();
    selectPage(0);
    JPanel buttons = new JPanel();
    buttons.setLayout(new BoxLayout(buttons, BoxLayout.LINE_AXIS));
    buttons.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
    buttons.add(Box.createHorizontalGlue());
    JButton reset = createButton(resetAction);
    JButton cancel = createButton(cancelAction);
    JButton ok = createButton(okAction);
    buttons.add(reset);
    buttons.add(Box.createRigidArea(new Dimension(10, 0)));
    buttons.add(ok);
    buttons.add(Box.createRigidArea(new Dimension(10, 0)));
    buttons.add(cancel);
    Container content = getContentPane();
    // The three regions hold the page list, the current page and the button row.
    content.add(listPanel, encodedStrings[49]);
    content.add(currentPage, encodedStrings[45]);
    content.add(buttons, encodedStrings[47]);
    // Added last, so the selectPage(0) call above does not trigger valueChanged.
    pageList.addListSelectionListener(this);
    // Pressing Enter in the dialog presses OK.
    getRootPane().setDefaultButton(ok);
    // Fills the freshly built widgets from the statics loaded by openPage.
    refreshFields();
  }

  /**
   * Build all four pages. Rows are made wider when
   * {@link UiUtils#isSupportedLocale()} holds.
   */
  private void buildPages() {
    // Rows are widened by 30 percent for supported locales; if applyScale returns 220, the label
    // width is 286 instead of 220.
    double widthMultiplier = UiUtils.isSupportedLocale() ? 1.3 : 1.0;
    // Height stays at 30 regardless of scaling.
    Dimension labelSize = new Dimension((int) (UiUtils.applyScale(220.0f) * widthMultiplier), 30);
    int separator = 12;
    buildGeneralPage(labelSize, separator);
    buildViewPage(labelSize, separator);
    buildDatePage(labelSize, separator);
    buildFieldsPage(labelSize, separator);
  }

  private void buildFieldsPage(Dimension labelSize, int separator) {
    fieldsPage = newPagePanel();
    // Labels and fields sit in two side-by-side columns: 40 scaled units for labels and 180 for
    // fields, both 150 high.
    int labelWidth = (int) UiUtils.applyScale(40.0f);
    int fieldWidth = (int) UiUtils.applyScale(180.0f);
    int panelHeight = (int) UiUtils.applyScale(150.0f);
    int linePad = (int) UiUtils.applyScale(10.0f);
    RowPanel labels = new RowPanel(new Dimension(labelWidth, panelHeight), 1);
    RowPanel fields = new RowPanel(new Dimension(fieldWidth, panelHeight), 1);
    RowPanel inputsRow = new RowPanel(new Dimension((int) labelSize.getWidth(), 200), 0);
    // The spacers on the label column line each label up with its field on the other column, which
    // is separated by verticalGap.
    labels.addComponent(UiUtils.verticalSpacer((int) UiUtils.applyScale(4.0f)));
    labels.addLabel(Util.getText(encodedStrings[0]));
    labels.addComponent(UiUtils.verticalSpacer(linePad));
    firstTextField = new InputField(this, null);
    fields.addComponent(firstTextField);
    fields.addComponent(UiUtils.verticalGap());
    labels.addLabel(Util.getText(encodedStrings[1]));
    labels.addComponent(UiUtils.verticalSpacer(linePad));
    secondTextField = new InputField(this, null);
    fields.addComponent(secondTextField);
    fields.addComponent(UiUtils.verticalGap());
    labels.addLabel(Util.getText(encodedStrings[2]));
    thirdTextField = new InputField(this, null);
    fields.addComponent(thirdTextField);
    inputsRow.addComponent(labels);
    inputsRow.addComponent(fields);
    fieldsPage.addComponents(new Component[] {
        createLabel(Util.getText(encodedStrings[3])),
        Box.createVerticalStrut(separator),
        inputsRow
    });
  }

  private void buildGeneralPage(Dimension labelSize, int separator) {
    generalPage = newPagePanel();
    RowPanel modeRow = new RowPanel(labelSize, 0);
    RowPanel rangeRow = new RowPanel(labelSize, 0);
    RowPanel sortRow = new RowPanel(labelSize, 0);
    RowPanel choiceRow = new RowPanel(labelSize, 0);
    RowPanel optionRow = new RowPanel(labelSize, 0);

    // Whether the radio starts selected depends on mode matching its label text; the same check is
    // applied again below once both radios exist.
    singleRadio = modeRow.addRadioButton(Util.getText(encodedStrings[9]), mode.equals(Util.getText(encodedStrings[9])));
    StringBuffer decorated = new StringBuffer(singleRadio.getText());
    // The suffix from key 13 is appended to both mode radios' text.
    decorated.append(encodedStrings[13]);
    singleRadio.setText(decorated.toString());
    modeRow.addLabel(Util.getText(encodedStrings[12]));
    // Bounds 1 and 100 match the clamp saveSettings applies to count.
    countField = modeRow.addNumberField(Integer.toString(count), 1, 100, 3);
    modeRow.addLabel(Util.getText(encodedStrings[11]));
    modeRow.setLayout(new BoxLayout(modeRow, BoxLayout.X_AXIS));

    // For display only, range values below 1 are shown as 0; saveSettings stores values below 1 as
    // 1.
    if (rangeStart < 1) {
      rangeStart = 0;
    }
    if (rangeEnd < 1) {
      rangeEnd = 0;
    }

    multiRadio = rangeRow.addRadioButton(Util.getText(encodedStrings[8]), mode.equals(encodedStrings[6]) || mode.equals(encodedStrings[16]));
    decorated = new StringBuffer(multiRadio.getText());
    decorated.append(encodedStrings[13]);
    multiRadio.setText(decorated.toString());
    rangeRow.addLabel(Util.getText(encodedStrings[14]));

    Vector rangeOptions = new Vector();
    rangeOptions.add(Util.getText(encodedStrings[5]));
    rangeOptions.add(Util.getText(encodedStrings[17]));
    String presetCount;
    String presetUnit;
    // Mirrors refreshFields: with mode key 16 the field starts with rangeEnd and the second unit,
    // otherwise with rangeStart and the first unit.
    if (mode.equals(encodedStrings[16])) {
      presetCount = Integer.toString(rangeEnd);
      presetUnit = Util.getText(encodedStrings[17]);
      if (StringDecoder.retryCount != 0) {
        presetCount = Integer.toString(rangeStart);
        presetUnit = Util.getText(encodedStrings[5]);
      }
    } else {
      presetCount = Integer.toString(rangeStart);
      presetUnit = Util.getText(encodedStrings[5]);
    }
    rangeField = rangeRow.addNumberField(presetCount, 1, 100, 3);
    rangeRow.addLabel(" ");
    unitCombo = rangeRow.addComboBox(rangeOptions, presetUnit);
    CountLabelListener countListener = new CountLabelListener(this);
    unitCombo.addItemListener(countListener);

    // Sets both radios explicitly so exactly one is selected before the group is formed.
    boolean isSingle = mode.equals(Util.getText(encodedStrings[9]));
    singleRadio.setSelected(isSingle);
    multiRadio.setSelected(!isSingle);

    modeGroup = new ButtonGroup();
    modeGroup.add(singleRadio);
    modeGroup.add(multiRadio);

    sortCheckBox = sortRow.addCheckBox(Util.getText(encodedStrings[20]), sortFlag);

    Vector choices = new Vector();
    choices.add(Util.getText(encodedStrings[19]));
    choices.add(Util.getText(encodedStrings[4]));
    choiceRow.addLabel(Util.getText(encodedStrings[15]));
    choiceCombo = choiceRow.addComboBox(choices, choiceValue);
    choiceRow.addLabel(Util.getText(encodedStrings[10]));

    optionBox = optionRow.addCheckBox(Util.getText(encodedStrings[7]), optionFlag);

    generalPage.addComponents(new Component[] {
        createLabel(Util.getText(encodedStrings[18])),
        Box.createVerticalStrut(separator),
        modeRow,
        rangeRow,
        sortRow,
        choiceRow,
        optionRow
    });
  }

  private void buildViewPage(Dimension labelSize, int separator) {
    viewPage = newPagePanel();

    RowPanel detectorRow = new RowPanel(labelSize, 0);

    // The four view choices and their radios share one key string each; choiceKey selects the icon
    // text and the initially selected radio.
    String noneKey = Util.getText(encodedStrings[60]);
    String firstKey = Util.getText(encodedStrings[27]);
    String secondKey = Util.getText(encodedStrings[22]);
    String thirdKey = Util.getText(encodedStrings[24]);
    String iconKey = "";
    if (choiceKey.equals(noneKey)) {
      iconKey = "";
    } else if (choiceKey.equals(firstKey)) {
      iconKey = firstLabel;
    } else if (choiceKey.equals(secondKey)) {
      iconKey = secondLabel;
    } else if (choiceKey.equals(thirdKey)) {
      iconKey = thirdLabel;
    }

    // The icon image path is the UI home path joined with key 56.
    iconLabel = detectorRow.addIconLabel(iconKey, new ImageIcon(UiUtils.getHomePath() + encodedStrings[56]));
    noneRadio = detectorRow.addRadioButton(noneKey, choiceKey.equals(noneKey));
    firstChoiceRadio = detectorRow.addRadioButton(firstKey, choiceKey.equals(firstKey));
    secondChoiceRadio = detectorRow.addRadioButton(secondKey, choiceKey.equals(secondKey));
    thirdChoiceRadio = detectorRow.addRadioButton(thirdKey, choiceKey.equals(thirdKey));
    // Grouping makes the four choices mutually exclusive, so choiceGroup.getSelection in
    // saveSettings reflects one of them.
    choiceGroup = new ButtonGroup();
    choiceGroup.add(noneRadio);
    choiceGroup.add(firstChoiceRadio);
    choiceGroup.add(secondChoiceRadio);
    choiceGroup.add(thirdChoiceRadio);
    noneRadio.addActionListener(new ViewNoneListener(this));
    firstChoiceRadio.addActionListener(new ViewFirstListener(this));
    secondChoiceRadio.addActionListener(new ViewSecondListener(this));
    thirdChoiceRadio.addActionListener(new ViewThirdListener(this));

    RowPanel highlightRow = new RowPanel(labelSize, 0);
    flagYBox = highlightRow.addCheckBox(Util.getText(encodedStrings[58]), flagY);

    RowPanel pairRow = new RowPanel(labelSize, 0);
    flagZBox = pairRow.addCheckBox(Util.getText(encodedStrings[59]), flagZ);

    // The view page stacks the heading, the icon label, the four radios and the two checkbox rows
    // vertically.
    viewPage.addComponents(new Component[] {
        createLabel(Util.getText(encodedStrings[57])),
        Box.createVerticalStrut(separator),
        iconLabel,
        noneRadio,
        firstChoiceRadio,
        secondChoiceRadio,
        thirdChoiceRadio,
        highlightRow,
        pairRow
    });
  }

  private void buildDatePage(Dimension labelSize, int separator) {
    datePage = newPagePanel();
    datePage.add(createLabel(Util.getText(encodedStrings[48])));
    datePage.add(Box.createVerticalStrut(separator));

    datePage.addLabel(Util.getText(encodedStrings[53]));
    // Both radios start unselected; refreshFields later selects one according to the stored date
    // kind.
    dateOnRadio = datePage.addRadioButton(dateLabelOn, false);
    dateOffRadio = datePage.addRadioButton(dateLabelOff, false);
    // One listener instance serves both radios.
    DateToggleListener dateListener = new DateToggleListener(this);
    dateOnRadio.addActionListener(dateListener);
    dateOffRadio.addActionListener(dateListener);
    dateGroup = new ButtonGroup();
    dateGroup.add(dateOnRadio);
    dateGroup.add(dateOffRadio);

    String storedFormat = StringDecoder.getSetting(encodedStrings[23]);
    String storedStyle = StringDecoder.getSetting(encodedStrings[26]);
    boolean useSystem = StringDecoder.getSetting(encodedStrings[25]).equals("");

    // Combo entries are the current date rendered in each DateFormats pattern, so the displayed
    // texts change from day to day.
    Vector formats = DateFormats.formatAll(Calendar.getInstance().getTime(), useSystem);

    RowPanel pickerRow = new RowPanel(labelSize, 0);
    dateCombo = pickerRow.addComboBox(formats, storedFormat);
    RowPanel styleRow = new RowPanel(labelSize, 0);
    styleRow.addLabel(encodedStrings[54]);
    formatCombo = styleRow.addComboBox(Util.choices, storedStyle);
    // The listener receives the stored style present when the page was built.
    formatCombo.addItemListener(new FormatListener(this, storedStyle));
    datePage.add(styleRow);
    datePage.add(pickerRow);
    datePage.add(Box.createVerticalStrut(separator));

    RowPanel autoRow = new RowPanel(labelSize, 0);
    autoCheckBox = autoRow.addCheckBox(encodedStrings[55], autoFlag);
    datePage.add(autoCheckBox);
  }

  private RowPanel newPagePanel() {
    // Every page gets the same 240 by 200 size and a larger top border that drops its heading
    // below the dialog edge.
    RowPanel panel = new RowPanel(new Dimension(240, 200), 1);
    panel.setBorder(BorderFactory.createEmptyBorder(25, 10, 10, 10));
    return panel;
  }

  private JButton createButton(String label) {
    JButton button = new JButton(label);
    // The command equals the label, which is what actionPerformed compares with cancelAction,
    // okAction and resetAction.
    button.setActionCommand(label);
    button.addActionListener(this);
    return button;
  }

  private JLabel createLabel(String text) {
    JLabel label = new JLabel(text);
    // Headings keep the default font family and size and only switch to bold.
    label.setFont(new Font(label.getFont().getName(), Font.BOLD, label.getFont().getSize()));
    return label;
  }

  /**
   * Rebuild the date combo from {@link DateFormats} for the selected date
   * kind, keeping the previously selected index when there was one.
   */
  private static void refreshDateCombo() {
    int obf = StringDecoder.retryCount;
    // Null until buildDatePage runs, which lets loadSettings call this before the dialog exists.
    if (null != dateCombo) {
      boolean useSystem = dateOnRadio.isSelected();
      // Saved before removeAllItems, which clears the selection.
      int selectedIndex = dateCombo.getSelectedIndex();
      dateCombo.removeAllItems();
      Vector formats = DateFormats.formatAll(Calendar.getInstance().getTime(), useSystem);
      Iterator iter = formats.iterator();
      while (true) {
        if (iter.hasNext()) {
          String format = (String) iter.next();
          dateCombo.addItem(format);
          if (obf != 0) {
            break;
          }
          continue;
        }
        // If the combo had a selection, the same index is selected again in the rebuilt list;
        // otherwise the default pattern for the current date kind is chosen.
        if (selectedIndex != -1) {
          dateCombo.setSelectedIndex(selectedIndex);
          if (obf == 0) {
            return;
          }
        }
        break;
      }
      dateCombo.setSelectedItem(DateFormats.getDefaultPattern(useSystem));
    }
  }

  // -- Package-private accessors -----------------------------------------

  /** Shows the dialog on the given page (the 007 version's name of openPage). */
  public static boolean showDialog(java.awt.Frame owner, int targetPage) {
    // Same behaviour as openPage for any page index.
    return openPage(owner, targetPage);
  }

  /** The count field of the range row (the 007 and 011 versions' names of getRangeField). */
  static NumberField getCountField() {
    return getRangeField();
  }

  /**
   * Returns the same rangeField as getRangeField and getCountField.
   */
  static NumberField getSecondSpinner() {
    return getRangeField();
  }

  /** The range's end (the 007 and 011 versions' names of getRangeEnd). */
  static int getInterval() {
    return getRangeEnd();
  }

  /**
   * Same value as getRangeEnd and getInterval.
   */
  static int getMaxCount() {
    return getRangeEnd();
  }

  /** The range's start (the 007 and 011 versions' names of getRangeStart). */
  static int getCount() {
    return getRangeStart();
  }

  /**
   * Same value as getRangeStart and getCount.
   */
  static int getPageCount() {
    return getRangeStart();
  }

  static int getRangeEnd() {
    return rangeEnd;
  }

  static NumberField getRangeField() {
    return rangeField;
  }

  static int getRangeStart() {
    return rangeStart;
  }

  /**
   * Null until buildViewPage has run.
   */
  static JLabel getIconLabel() {
    return iconLabel;
  }

  static String getFirstLabel() {
    return firstLabel;
  }

  static String getSecondLabel() {
    return secondLabel;
  }

  static String getThirdLabel() {
    return thirdLabel;
  }

  static void refreshDates() {
    // Does nothing until the date page has been built, since refreshDateCombo checks dateCombo for
    // null.
    refreshDateCombo();
  }

  /**
   * Null until buildDatePage has run.
   */
  static JComboBox getFormatCombo() {
    return formatCombo;
  }

  static Dimension getFieldSize() {
    return fieldSize;
  }

  // A single-character string gets an extra XOR on its only character.
  private static char[] toXorChars(String encoded) {
    // toCharArray returns a new array, so changing it in place leaves the literal untouched.
    char[] chars = encoded.toCharArray();
    char[] data = chars;
    // Strings of two or more characters go through unchanged; only a single character gets the
    // extra mask.
    if (chars.length >= 2) {
      return data;
    }
    if (data.length == 0) {
      return data;
    }
    data[0] = (char)(data[0] ^ 48);
    return data;
  }

  // Decodes in place with a repeating five-value XOR key.
  private static String xorToString(char[] encoded) {
    // Works directly on the caller's array and returns a new String built from it.
    char[] data = encoded;
    int length = data.length;
    // For more than one character the bound is checked before each position is changed; a single
    // character is changed once before the first check.
    boolean checkEnd = length > 1;
    int counter = 0;
    while (true) {
      if (checkEnd) {
        if (length <= counter) {
          // The result is interned, so equal decoded texts share one String instance.
          return new String(data).intern();
        }
        checkEnd = false;
        continue;
      }
      int mask;
      // The mask cycles by position: a seven-character input uses the five masks in order for
      // positions 0 to 4, then the first two again for positions 5 and 6.
      switch (counter % 5) {
        case 0:
          mask = 45;
          break;
        case 1:
          mask = 106;
          break;
        case 2:
          mask = 93;
          break;
        case 3:
          mask = 53;
          break;
        default:
          mask = 48;
          break;
      }
      data[counter] = (char)(data[counter] ^ mask);
      ++counter;
      checkEnd = true;
    }
  }
}

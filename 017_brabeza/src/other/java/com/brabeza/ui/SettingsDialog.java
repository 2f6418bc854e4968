/*
 * Shows a modal settings dialog with four pages (general, display, date, account) and moves values
 * between stored settings and Swing widgets. showDialog first copies every AppContext2 setting
 * into static cache fields (loadSettings), then pushes the cache into the widgets (refreshFields),
 * shows the requested page and blocks while the modal dialog is visible. The OK button reads the
 * widgets back into the cache, checks and clamps the values and writes them to the settings
 * (saveSettings); Reset clears settings for one or all pages and reloads them. All widgets and
 * cached values are static, so the single dialog instance, the static helpers and the
 * package-level accessors at the end all work on the same state.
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
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.brabeza.CriteriaHelper;
import com.brabeza.DateFormatType;

/**
 * Created lazily on the first showDialog call and reused afterwards; it listens to its own
 * buttons, to checkE and to the category list.
 */
public class SettingsDialog
extends JDialog
implements ActionListener, ListSelectionListener {
   /**
    * Single reusable dialog, null until the first showDialog call builds it.
    */
   private static SettingsDialog instance = null;
   private static JList categoryList;
   /**
    * 0 while the dialog is open, 1 after OK, 2 after Cancel, window close or a refused open; the
    * static block starts it at 2.
    */
   public static int result;
   /**
    * Index 0–3 of the shown page, in the same order as the entries of categoryList.
    */
   private static int currentPage;
   /**
    * These three strings are both button labels and action commands, so actionPerformed can match
    * a click by comparing the command.
    */
   private static final String cancelCommand;
   private static final String okCommand;
   private static final String resetCommand;
   private static final String formatValueA;
   private static final String formatValueB;
   private static final String formatValueC;
   /**
    * The page panel that is currently in the content pane; selectPage removes it before adding the
    * next one.
    */
   private static JPanel currentPanel;
   private static FormPanel generalPanel;
   private static FormPanel displayPanel;
   private static FormPanel datePanel;
   private static FormPanel accountPanel;
   /**
    * The account form's label column, field column and their container, kept static so
    * updatePasswordVisibility can add or remove the password row later.
    */
   private static FormPanel labelColumn;
   private static FormPanel fieldColumn;
   private static FormPanel formPanel;
   private static NumberField timeoutField;
   private static JRadioButton radioA;
   private static JRadioButton radioB;
   private static NumberField countField;
   private static JComboBox unitCombo;
   private static ButtonGroup unitGroup;
   private static JCheckBox checkA;
   private static JComboBox comboA;
   private static JCheckBox checkB;
   private static JLabel iconLabel;
   private static JRadioButton radioC;
   private static JRadioButton radioD;
   private static JRadioButton radioE;
   private static JRadioButton radioF;
   private static ButtonGroup buttonGroup2;
   private static JComboBox localeCombo;
   private static JComboBox dateCombo;
   private static JRadioButton formatRadio1;
   private static JRadioButton formatRadio2;
   private static JRadioButton formatRadio3;
   private static ButtonGroup formatGroup;
   private static JCheckBox checkD;
   private static JCheckBox checkE;
   private static JCheckBox checkF;
   private static final String choiceKey1;
   private static final String choiceKey2;
   private static final String choiceKey3;
   private static final String[] labels;
   private static TextInput nameField;
   private static TextInput keyField;
   private static TextInput limitField;
   private static JPasswordField passwordField;
   private static JCheckBox showPasswordBox;
   private static JLabel passwordHint;
   private static Dimension fieldSize;
   /**
    * The fields from here to passwordValue cache setting values: loadSettings fills them,
    * refreshFields and the build methods display them, and saveSettings overwrites and stores
    * them.
    */
   private static String mode;
   private static int count;
   private static int limitA;
   private static int limitB;
   private static String choice;
   private static boolean flagA;
   private static boolean flagB;
   private static String modeB;
   private static boolean flagC;
   private static boolean flagD;
   private static String datePattern;
   private static String formatChoice;
   private static String separator;
   private static boolean enabled;
   private static String nameValue;
   private static String keyValue;
   private static int portValue;
   private static String passwordValue;
   /**
    * True while the dialog was opened on the account page (page 3); only then does saveSettings
    * enforce the name and key length checks.
    */
   private static boolean showingAuth;

   /**
    * Opens the dialog on the first page, index 0.
    */
   public static boolean show(Frame owner) {
      return SettingsDialog.showDialog(owner, 0);
   }

   /**
    * Returns false only when loading fails; otherwise true whether the user pressed OK or Cancel,
    * so callers read result to learn the outcome.
    */
   public static boolean showDialog(Frame owner, int page) {
      boolean debug = RuntimeFlags.flag;
      // result is 0 only while the dialog is showing, so a nested call made during that time
      // returns at once instead of opening a second dialog.
      if (result == 0) {
         return true;
      }
      if (!SettingsDialog.loadSettings()) {
         result = 2;
         return false;
      }
      result = 0;
      // The builders read the cache loaded just above, so the first dialog can only be constructed
      // after loadSettings; buildLayout ends by calling refreshFields, so only a reused instance
      // needs the refresh here.
      if (instance == null) {
         instance = new SettingsDialog(owner);
         if (debug) {
            SettingsDialog.refreshFields();
         }
      } else {
         SettingsDialog.refreshFields();
      }
      // Opening directly on the account page switches on the account checks in saveSettings.
      if (page == 3) {
         showingAuth = true;
      }
      instance.selectPage(page);
      instance.setLocationRelativeTo(owner);
      // The dialog is modal, so this call blocks until a button handler or the window close hides
      // it.
      instance.setVisible(true);
      // Still 0 here means neither OK nor Cancel set a result, as when the window is closed from
      // its title bar; that case counts as Cancel.
      if (result == 0) {
         showingAuth = false;
         result = 2;
      }
      return true;
   }

   /**
    * Modal dialog titled with message labels[40]; expects loadSettings to have run, because the
    * panel builders call methods on cached values such as mode.
    */
   private SettingsDialog(Frame owner) {
      super(owner, Messages.getMessage(labels[40]), true);
      buildLayout();
   }

   /**
    * Copies every stored setting into the static cache and always returns true once the reads
    * succeed.
    */
   private static boolean loadSettings() {
      boolean debug = RuntimeFlags.flag;
      mode = AppContext2.modeSetting().getValue();
      count = AppContext2.countSetting().getValue();
      limitA = AppContext2.limitASetting().getValue();
      limitB = AppContext2.limitBSetting().getValue();
      choice = AppContext2.choiceSetting().getValue();
      flagA = AppContext2.flagASetting().getValue();
      flagB = AppContext2.flagBSetting().getValue();
      modeB = AppContext2.modeBSetting().getValue();
      flagC = AppContext2.flagCSetting().getValue();
      flagD = AppContext2.flagDSetting().getValue();
      enabled = AppContext2.enabledSetting().getValue();
      CriteriaHelper project = SPVFrame.getProject();
      // The date fields come from the project's date format only when enabled is true and a
      // project with a format exists; otherwise the stored date settings are used unchanged.
      if (enabled && project != null && project.getDateFormat() != null) {
         DateFormatType dateFormatCurrent = project.getDateFormat();
         String choiceKey;
         // the map turns the enum ordinal into the case number
         switch (FormatOrderSwitch.map[dateFormatCurrent.getFormatFirst().ordinal()]) {
            // Case 1 selects choiceKey1 with order labels[0], case 2 selects choiceKey2 with
            // labels[1], and any other value selects the third pair; when RuntimeFlags.flag is set
            // the cases fall through, so the default pair wins.
            case 1:
               choiceKey = choiceKey1;
               formatChoice = labels[0];
               if (!debug) break;
            case 2:
               choiceKey = choiceKey2;
               formatChoice = labels[1];
               if (!debug) break;
            default:
               choiceKey = choiceKey3;
               formatChoice = labels[2];
         }
         // The project's format value and the chosen order key together pick the pattern, and the
         // separator is taken straight from the project.
         datePattern = DateFormats.getPattern(dateFormatCurrent.getValue(), choiceKey);
         separator = dateFormatCurrent.getDateSeparator();
         if (debug) {
            datePattern = AppContext2.datePatternSetting().getValue();
            separator = AppContext2.separatorSetting().getValue();
            formatChoice = AppContext2.formatChoiceSetting().getValue();
         }
      } else {
         datePattern = AppContext2.datePatternSetting().getValue();
         separator = AppContext2.separatorSetting().getValue();
         formatChoice = AppContext2.formatChoiceSetting().getValue();
      }
      nameValue = AppContext2.nameSetting().getValue();
      keyValue = AppContext2.keySetting().getValue();
      portValue = AppContext2.portSetting().getValue();
      passwordValue = AppContext2.passwordSetting().getValue();
      // Rebuilds the date combo for the current order; before the dialog is first built dateCombo
      // is null and the call returns without doing anything.
      SettingsDialog.refreshDateItems();
      return true;
   }

   /**
    * Returns false, leaving the dialog open, only when the account check fails; nothing is written
    * to the settings before that check passes.
    */
   private static boolean saveSettings() {
      boolean debug = RuntimeFlags.flag;
      nameValue = nameField.getText();
      keyValue = keyField.getText();
      // Integer.parseInt needs the field to hold a plain integer.
      portValue = Integer.parseInt(limitField.getText());
      // On the account page the name must differ from its default and have at least 6 characters,
      // and the key needs at least 3; a 5-character name such as "abcde" is refused. The cached
      // nameValue and keyValue have already been overwritten at this point.
      if (showingAuth && (nameValue.equals(AppContext2.nameSetting().getDefaultValue()) || nameValue.length() < 6 || keyValue.length() < 3)) {
         Logger2.log(20, labels[16]);
         return false;
      }
      // The password typed by the user is kept only while the show-password box is checked;
      // otherwise the default password is stored.
      if (showPasswordBox.isSelected()) {
         passwordValue = new String(passwordField.getPassword());
         if (debug) {
            passwordValue = AppContext2.passwordSetting().getDefaultValue();
         }
      } else {
         passwordValue = AppContext2.passwordSetting().getDefaultValue();
      }
      // The selected radio's action command chooses the mode; only the mode matching message
      // labels[15] reads the count field and the unit combo.
      mode = unitGroup.getSelection().getActionCommand();
      if (mode.equals(Messages.getMessage(labels[15]))) {
         String unit = (String) unitCombo.getSelectedItem();
         String text = countField.getText();
         if (unit.equals(Messages.getMessage(labels[17]))) {
            // The unit labels[17] stores the count in limitA with mode labels[18], and any other
            // unit stores it in limitB with mode labels[19]; an empty field counts as 1, so ""
            // gives 1 and "7" gives 7.
            limitA = text.length() > 0 ? Integer.parseInt(text) : 1;
            mode = labels[18];
            if (debug) {
               limitB = text.length() > 0 ? Integer.parseInt(text) : 1;
               mode = labels[19];
            }
         } else {
            limitB = text.length() > 0 ? Integer.parseInt(text) : 1;
            mode = labels[19];
         }
      }
      count = Integer.parseInt(timeoutField.getText());
      choice = (String) comboA.getSelectedItem();
      flagA = checkB.isSelected();
      flagB = checkA.isSelected();
      modeB = buttonGroup2.getSelection().getActionCommand();
      flagC = checkE.isSelected();
      flagD = checkF.isSelected();
      // The format radios' commands are their texts (choiceKey1–3); they map to order
      // labels[0]–labels[2], and the order is stored before the pattern is looked up for it.
      formatChoice = formatGroup.getSelection().getActionCommand();
      String order;
      if (formatChoice.equals(choiceKey1) && !debug) {
         order = labels[0];
      } else if (formatChoice.equals(choiceKey2)) {
         order = labels[1];
         if (debug) {
            order = labels[2];
         }
      } else {
         order = labels[2];
      }
      AppContext2.formatChoiceSetting().setValue(order);
      // The pattern is found from the combo's position under the chosen order, not from the
      // combo's displayed text.
      datePattern = DateFormats.getPattern(dateCombo.getSelectedIndex(), order);
      separator = (String) localeCombo.getSelectedItem();
      enabled = checkD.isSelected();
      // count is clamped to 1–100, so 250 becomes 100 and 0 becomes 1; the two limits only get a
      // lower bound of 1.
      count = count < 1 ? 1 : count;
      count = count > 100 ? 100 : count;
      limitA = limitA < 1 ? 1 : limitA;
      limitB = limitB < 1 ? 1 : limitB;
      // All cached values are written to the settings at this point, after the check and the
      // clamping above.
      AppContext2.modeSetting().setValue(mode);
      AppContext2.countSetting().setValue(count);
      AppContext2.limitASetting().setValue(limitA);
      AppContext2.limitBSetting().setValue(limitB);
      AppContext2.choiceSetting().setValue(choice);
      AppContext2.flagASetting().setValue(flagA);
      AppContext2.flagBSetting().setValue(flagB);
      AppContext2.modeBSetting().setValue(modeB);
      AppContext2.datePatternSetting().setValue(datePattern);
      AppContext2.separatorSetting().setValue(separator);
      AppContext2.separatorSetting().setValue(separator);
      AppContext2.enabledSetting().setValue(enabled);
      AppContext2.flagCSetting().setValue(flagC);
      AppContext2.flagDSetting().setValue(flagD);
      AppContext2.nameSetting().setValue(nameValue);
      AppContext2.keySetting().setValue(keyValue);
      AppContext2.portSetting().setValue(portValue);
      AppContext2.passwordSetting().setValue(passwordValue);
      return true;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      boolean debug = RuntimeFlags.flag;
      String actionCommand = e.getActionCommand();
      if (actionCommand.equals(cancelCommand)) {
         showingAuth = false;
         setVisible(false);
         result = 2;
         if (!debug) {
            return;
         }
      }
      if (actionCommand.equals(okCommand)) {
         // When the check in saveSettings fails, the dialog stays visible and result stays 0.
         if (!SettingsDialog.saveSettings()) {
            return;
         }
         showingAuth = false;
         setVisible(false);
         result = 1;
         if (!debug) {
            return;
         }
      }
      if (actionCommand.equals(resetCommand)) {
         showingAuth = false;
         // Option type 1 is YES_NO_CANCEL_OPTION: Yes (0) resets all four pages, No (1) resets
         // only the page shown, and Cancel or closing the prompt changes nothing.
         switch (JOptionPane.showConfirmDialog(this, new StringBuffer(Messages.getMessage(labels[4])).append(Messages.getMessage(labels[5])).toString(), Messages.getMessage(labels[7]), 1)) {
            case 1: {
               resetSection(currentPage);
               // resetSection has already reloaded the widgets; the visible panel is laid out and
               // painted again here.
               currentPanel.revalidate();
               currentPanel.repaint();
               break;
            }
            case 0: {
               resetSection(0);
               resetSection(1);
               resetSection(2);
               resetSection(3);
               currentPanel.revalidate();
               currentPanel.repaint();
               if (!debug) break;
               resetSection(currentPage);
               currentPanel.revalidate();
               currentPanel.repaint();
               break;
            }
         }
         if (!debug) {
            return;
         }
      }
      // checkE has no explicit action command, so its command is its text, message labels[6];
      // toggling it re-enables or disables the four display radios and logs a message when it
      // becomes checked.
      if (actionCommand.equals(Messages.getMessage(labels[6]))) {
         SettingsDialog.updateEnabledState();
         if (checkE.isSelected()) {
            Logger2.log(10, labels[3]);
         }
      }
   }

   /**
    * The four display radios can be used only while checkE is unchecked.
    */
   private static void updateEnabledState() {
      boolean bl = !checkE.isSelected();
      radioC.setEnabled(bl);
      radioD.setEnabled(bl);
      radioE.setEnabled(bl);
      radioF.setEnabled(bl);
   }

   /**
    * Swaps the centre panel of the content pane to the page for the given index.
    */
   private void selectPage(int page) {
      boolean debug = RuntimeFlags.flag;
      // Removing the old panel first keeps the previous page from staying in the content pane when
      // the new one is added under the same constraint.
      if (null != currentPanel) {
         this.getContentPane().remove(currentPanel);
      }
      currentPage = page;
      // When RuntimeFlags.flag is clear each case stops at its own panel; a page outside 0–3
      // matches no case, and the panel removed above is added back.
      switch (currentPage) {
         case 0: {
            currentPanel = generalPanel;
            if (!debug) break;
         }
         case 1: {
            currentPanel = displayPanel;
            if (!debug) break;
         }
         case 2: {
            currentPanel = datePanel;
            if (!debug) break;
         }
         case 3: {
            currentPanel = accountPanel;
         }
      }
      this.getContentPane().add(currentPanel, labels[35]);
      // When the list selection differs from page this fires valueChanged, which re-enters
      // selectPage with the same index; that nested call finds the selection already set, so the
      // recursion goes no deeper.
      categoryList.setSelectedIndex(currentPage);
      currentPanel.revalidate();
      currentPanel.repaint();
   }

   @Override
   public void valueChanged(ListSelectionEvent e) {
      this.selectPage(categoryList.getSelectedIndex());
   }

   /**
    * Each section index matches a page: 0 general, 1 display, 2 date pattern and enabled flag, 3
    * account. The cache and widgets are then reloaded so the page shows the restored defaults.
    */
   private void resetSection(int section) {
      boolean debug = RuntimeFlags.flag;
      switch (section) {
         case 0: {
            AppContext2.modeSetting().reset();
            AppContext2.countSetting().reset();
            AppContext2.limitASetting().reset();
            AppContext2.limitBSetting().reset();
            AppContext2.choiceSetting().reset();
            AppContext2.flagASetting().reset();
            AppContext2.flagBSetting().reset();
            if (!debug) break;
         }
         case 1: {
            AppContext2.modeBSetting().reset();
            AppContext2.flagCSetting().reset();
            AppContext2.flagDSetting().reset();
            if (!debug) break;
         }
         case 2: {
            AppContext2.datePatternSetting().reset();
            AppContext2.enabledSetting().reset();
            if (!debug) break;
         }
         case 3: {
            AppContext2.nameSetting().reset();
            AppContext2.keySetting().reset();
            AppContext2.portSetting().reset();
            AppContext2.passwordSetting().reset();
         }
      }
      SettingsDialog.loadSettings();
      SettingsDialog.refreshFields();
   }

   /**
    * Pushes the cached values into the widgets; it needs buildLayout to have created every widget
    * first.
    */
   private static void refreshFields() {
      boolean debug = RuntimeFlags.flag;
      boolean bl = mode.equals(Messages.getMessage(labels[28]));
      radioA.setSelected(bl);
      radioB.setSelected(!bl);
      timeoutField.setText(Integer.toString(count));
      // Mode labels[19] shows limitB in the count field, and any other mode shows limitA.
      if (mode.equals(labels[19])) {
         countField.setText(Integer.toString(limitB));
         unitCombo.setSelectedItem(labels[19]);
         if (debug) {
            countField.setText(Integer.toString(limitA));
            unitCombo.setSelectedItem(labels[18]);
         }
      } else {
         countField.setText(Integer.toString(limitA));
         unitCombo.setSelectedItem(labels[18]);
      }
      comboA.setSelectedItem(choice);
      // checkB carries flagA and checkA carries flagB; saveSettings and buildGeneralPanel use the
      // same pairing, so all three must change together.
      checkB.setSelected(flagA);
      checkA.setSelected(flagB);
      // Picks the single display radio whose message equals modeB, and falls back to radioC when
      // none matches.
      selection: {
         if (modeB.equals(Messages.getMessage(labels[32]))) {
            radioD.setSelected(true);
            if (!debug) break selection;
         }
         if (modeB.equals(Messages.getMessage(labels[34]))) {
            radioE.setSelected(true);
            if (!debug) break selection;
         }
         if (modeB.equals(Messages.getMessage(labels[33]))) {
            radioF.setSelected(true);
            if (debug) {
               radioC.setSelected(true);
            }
         } else {
            radioC.setSelected(true);
         }
      }
      // The format radios follow the stored order setting, not the cached formatChoice.
      String order = AppContext2.formatChoiceSetting().getValue();
      formatRadio1.setSelected(order.equals(labels[0]));
      formatRadio2.setSelected(order.equals(labels[1]));
      formatRadio3.setSelected(order.equals(labels[2]));
      // When findFormatIndex gives -1, the default pattern for the stored order is selected by
      // value instead.
      int selectIndex = DateFormats.findFormatIndex();
      if (selectIndex != -1) {
         dateCombo.setSelectedIndex(selectIndex);
         if (debug) {
            dateCombo.setSelectedItem(DateFormats.getDefaultPattern(AppContext2.formatChoiceSetting().getValue()));
         }
      } else {
         dateCombo.setSelectedItem(DateFormats.getDefaultPattern(AppContext2.formatChoiceSetting().getValue()));
      }
      String separatorValue = AppContext2.separatorSetting().getValue();
      localeCombo.setSelectedItem(separatorValue);
      checkE.setSelected(flagC);
      // setSelected does not fire an action event, so the radios' enabled state is updated here
      // directly rather than through actionPerformed.
      SettingsDialog.updateEnabledState();
      checkF.setSelected(flagD);
      nameField.setText(nameValue);
      keyField.setText(keyValue);
      limitField.setText(Integer.toString(portValue));
      // A default password is shown as empty, and the show-password box is checked only when a
      // non-empty password exists; that box then decides whether the password row is visible.
      if (AppContext2.passwordSetting().isDefault()) {
         passwordValue = "";
      }
      showPasswordBox.setSelected(!passwordValue.equals(""));
      passwordField.setText(passwordValue);
      SettingsDialog.updatePasswordVisibility();
   }

   /**
    * The window has a fixed, scaled size of 430 by 320. The category entries must stay in page
    * order 0–3, because their indexes become page numbers in selectPage.
    */
   private void buildLayout() {
      this.setResizable(false);
      this.setSize((int)AppEnvironment.scaleValue(430.0f), (int)AppEnvironment.scaleValue(320.0f));
      Vector vector = new Vector();
      vector.add(Messages.getMessage(labels[44]));
      vector.add(Messages.getMessage(labels[42]));
      vector.add(Messages.getMessage(labels[41]));
      vector.add(Messages.getMessage(labels[9]));
      categoryList = new JList(vector);
      JScrollPane scrollPane = new JScrollPane(categoryList);
      scrollPane.setPreferredSize(new Dimension(120, 40));
      scrollPane.setAlignmentX(0.0f);
      JPanel listPanel = new JPanel();
      // BoxLayout axis 3 is PAGE_AXIS, which stacks the label, a 5-pixel gap and the list
      // vertically.
      listPanel.setLayout(new BoxLayout(listPanel, 3));
      JLabel listLabel = new JLabel(Messages.getMessage(labels[46]));
      listLabel.setLabelFor(categoryList);
      listPanel.add(listLabel);
      listPanel.add(Box.createRigidArea(new Dimension(0, 5)));
      listPanel.add(scrollPane);
      listPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
      // The page panels must exist before selectPage(0) reads generalPanel.
      this.buildPanels();
      // This runs before the selection listener is added, so setting the list index here does not
      // call selectPage again.
      this.selectPage(0);
      JPanel buttonPanel = new JPanel();
      // Axis 2 is LINE_AXIS; the leading glue pushes Reset, OK and Cancel to the right edge.
      buttonPanel.setLayout(new BoxLayout(buttonPanel, 2));
      buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
      buttonPanel.add(Box.createHorizontalGlue());
      JButton resetButton = this.createButton(resetCommand);
      JButton cancelButton = this.createButton(cancelCommand);
      JButton okButton = this.createButton(okCommand);
      buttonPanel.add(resetButton);
      buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
      buttonPanel.add(okButton);
      buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
      buttonPanel.add(cancelButton);
      Container pane = this.getContentPane();
      pane.add(listPanel, labels[43]);
      pane.add(currentPanel, labels[35]);
      pane.add(buttonPanel, labels[45]);
      categoryList.addListSelectionListener(this);
      // Enter in the dialog presses OK.
      this.getRootPane().setDefaultButton(okButton);
      SettingsDialog.refreshFields();
   }

   /**
    * Rows get a scaled width of 220 times 1.3 in supported locales and times 1.0 otherwise, with a
    * height of 30, and a 12-pixel gap below each page title.
    */
   private void buildPanels() {
      double scale = 1.3;
      if (!AppEnvironment.isSupportedLocale()) {
         scale = 1.0;
      }
      Dimension panelSize = new Dimension((int)(AppEnvironment.scaleValue(220.0f) * scale), 30);
      buildGeneralPanel(panelSize, 12);
      buildDisplayPanel(panelSize, 12);
      buildDatePanel(panelSize, 12);
      buildAccountPanel(panelSize, 12);
   }

   /**
    * Builds two parallel columns: each label is followed by a gap and each field by a default gap,
    * so the rows line up. The password field and its hint are created here but attached only by
    * updatePasswordVisibility.
    */
   private void buildAccountPanel(Dimension panelSize, int gap) {
      accountPanel = newPanel();
      int labelWidth = (int)AppEnvironment.scaleValue(65.0f);
      int fieldWidth = (int)AppEnvironment.scaleValue(160.0f);
      int columnHeight = (int)AppEnvironment.scaleValue(150.0f);
      int rowGap = (int)AppEnvironment.scaleValue(15.0f);
      labelColumn = new FormPanel(new Dimension(labelWidth, columnHeight), 1);
      fieldColumn = new FormPanel(new Dimension(fieldWidth, columnHeight), 1);
      formPanel = new FormPanel(new Dimension((int)panelSize.getWidth(), 200), 0);
      labelColumn.addComponent(AppEnvironment.createVerticalGap((int)AppEnvironment.scaleValue(4.0f)));
      labelColumn.addLabel(Messages.getMessage(labels[10]));
      labelColumn.addComponent(AppEnvironment.createVerticalGap(rowGap));
      nameField = new TextInput(this, null);
      fieldColumn.addComponent(nameField);
      fieldColumn.addComponent(AppEnvironment.createDefaultVerticalGap());
      labelColumn.addLabel(Messages.getMessage(labels[14]));
      labelColumn.addComponent(AppEnvironment.createVerticalGap(rowGap));
      keyField = new TextInput(this, null);
      fieldColumn.addComponent(keyField);
      fieldColumn.addComponent(AppEnvironment.createDefaultVerticalGap());
      labelColumn.addLabel(Messages.getMessage(labels[12]));
      labelColumn.addComponent(AppEnvironment.createVerticalGap(rowGap));
      limitField = new TextInput(this, null);
      fieldColumn.addComponent(limitField);
      fieldColumn.addComponent(AppEnvironment.createDefaultVerticalGap());
      // Input methods are switched on explicitly for the password field.
      passwordField = new SecretInput(this, null);
      passwordField.enableInputMethods(true);
      showPasswordBox = new JCheckBox(Messages.getMessage(labels[13]));
      PasswordListener passwordListener = new PasswordListener(this);
      showPasswordBox.addActionListener(passwordListener);
      passwordHint = new JLabel(Messages.getMessage(labels[8]) + labels[11]);
      formPanel.addComponent(labelColumn);
      formPanel.addComponent(fieldColumn);
      accountPanel.addComponents(new Component[]{createLabel(Messages.getMessage(labels[9])), Box.createVerticalStrut(gap), formPanel, showPasswordBox});
   }

   /**
    * Adds or removes the password row at the bottom of the two columns. Adding a component already
    * held by the same container moves it to the end rather than duplicating it, and removing one
    * that is absent does nothing.
    */
   private static void updatePasswordVisibility() {
      boolean debug = RuntimeFlags.flag;
      if (showPasswordBox.isSelected()) {
         labelColumn.addComponent(passwordHint);
         fieldColumn.addComponent(passwordField);
         if (debug) {
            labelColumn.remove(passwordHint);
            fieldColumn.remove(passwordField);
         }
      } else {
         labelColumn.remove(passwordHint);
         fieldColumn.remove(passwordField);
      }
      // Both the column and the enclosing form are laid out again so the row change shows at once.
      labelColumn.revalidate();
      labelColumn.repaint();
      formPanel.revalidate();
      formPanel.repaint();
   }

   /**
    * Builds five rows from the cache, so mode, count and the limits must already be loaded.
    */
   private void buildGeneralPanel(Dimension panelSize, int gap) {
      FormPanel lastPanel;
      FormPanel comboPanel;
      FormPanel checkPanel;
      FormPanel unitPanel;
      FormPanel timeoutPanel;
      generalPanel = newPanel();
      timeoutPanel = new FormPanel(panelSize, 0);
      unitPanel = new FormPanel(panelSize, 0);
      checkPanel = new FormPanel(panelSize, 0);
      comboPanel = new FormPanel(panelSize, 0);
      lastPanel = new FormPanel(panelSize, 0);
      // The two radios take their initial state from mode and get labels[11] appended to their
      // text.
      radioA = timeoutPanel.addRadioButton(Messages.getMessage(labels[28]), mode.equals(Messages.getMessage(labels[28])));
      StringBuffer buffer = new StringBuffer(radioA.getText());
      buffer.append(labels[11]);
      radioA.setText(buffer.toString());
      timeoutPanel.addLabel(Messages.getMessage(labels[29]));
      timeoutField = timeoutPanel.addNumberField(Integer.toString(count), 1, 100, 3);
      timeoutPanel.addLabel(Messages.getMessage(labels[22]));
      timeoutPanel.setLayout(new BoxLayout(timeoutPanel, 0));
      // Limits below 1, negatives included, are displayed as 0; this also changes the cached
      // values.
      limitA = limitA < 1 ? 0 : limitA;
      limitB = limitB < 1 ? 0 : limitB;
      radioB = unitPanel.addRadioButton(Messages.getMessage(labels[15]), mode.equals(labels[18]) || mode.equals(labels[19]));
      buffer = new StringBuffer(radioB.getText());
      buffer.append(labels[11]);
      radioB.setText(buffer.toString());
      unitPanel.addLabel(Messages.getMessage(labels[30]));
      Vector unitItems = new Vector();
      unitItems.add(Messages.getMessage(labels[17]));
      unitItems.add(Messages.getMessage(labels[21]));
      String selectedItem = null;
      String displayValue = null;
      // Mode labels[19] shows limitB with the second unit, and any other mode shows limitA with
      // the first unit.
      if (mode.equals(labels[19])) {
         displayValue = Integer.toString(limitB);
         selectedItem = Messages.getMessage(labels[21]);
         if (RuntimeFlags.flag) {
            displayValue = Integer.toString(limitA);
            selectedItem = Messages.getMessage(labels[17]);
         }
      } else {
         displayValue = Integer.toString(limitA);
         selectedItem = Messages.getMessage(labels[17]);
      }
      countField = unitPanel.addNumberField(displayValue, 1, 100, 3);
      unitPanel.addLabel(" ");
      unitCombo = unitPanel.addComboBox(unitItems, selectedItem);
      UnitListener listener = new UnitListener(this);
      unitCombo.addItemListener(listener);
      // This overrides the initial states: radioB is selected whenever mode is not the message
      // labels[28], and the group then keeps the two radios exclusive.
      boolean isManual = mode.equals(Messages.getMessage(labels[28]));
      radioA.setSelected(isManual);
      radioB.setSelected(!isManual);
      unitGroup = new ButtonGroup();
      unitGroup.add(radioA);
      unitGroup.add(radioB);
      checkA = checkPanel.addCheckBox(Messages.getMessage(labels[31]), flagB);
      Vector choiceItems = new Vector();
      choiceItems.add(Messages.getMessage(labels[20]));
      choiceItems.add(Messages.getMessage(labels[25]));
      comboPanel.addLabel(Messages.getMessage(labels[27]));
      comboA = comboPanel.addComboBox(choiceItems, choice);
      comboPanel.addLabel(Messages.getMessage(labels[26]));
      checkB = lastPanel.addCheckBox(Messages.getMessage(labels[23]), flagA);
      generalPanel.addComponents(new Component[]{createLabel(Messages.getMessage(labels[24])), Box.createVerticalStrut(gap), timeoutPanel, unitPanel, checkPanel, comboPanel, lastPanel});
   }

   /**
    * Builds a preview label and four exclusive radios for modeB; each radio's listener sets the
    * preview text to its own value.
    */
   private void buildDisplayPanel(Dimension size, int gap) {
      boolean debug = RuntimeFlags.flag;
      displayPanel = newPanel();
      FormPanel iconPanel = new FormPanel(size, 0);
      String labelNone = Messages.getMessage(labels[38]);
      String labelA = Messages.getMessage(labels[32]);
      String labelB = Messages.getMessage(labels[34]);
      String labelC = Messages.getMessage(labels[33]);
      String value = "";
      // The preview text is the format value whose label equals modeB; if no label matches, the
      // preview stays empty.
      choose: {
         if (modeB.equals(labelNone)) {
            value = "";
            if (!debug) break choose;
         }
         if (modeB.equals(labelA)) {
            value = formatValueA;
            if (!debug) break choose;
         }
         if (modeB.equals(labelB)) {
            value = formatValueB;
            if (!debug) break choose;
         }
         if (modeB.equals(labelC)) {
            value = formatValueC;
         }
      }
      iconLabel = iconPanel.addIconLabel(value, new ImageIcon(AppEnvironment.getResourceDir() + labels[37]));
      radioC = iconPanel.addRadioButton(labelNone, modeB.equals(labelNone));
      radioD = iconPanel.addRadioButton(labelA, modeB.equals(labelA));
      radioE = iconPanel.addRadioButton(labelB, modeB.equals(labelB));
      radioF = iconPanel.addRadioButton(labelC, modeB.equals(labelC));
      buttonGroup2 = new ButtonGroup();
      buttonGroup2.add(radioC);
      buttonGroup2.add(radioD);
      buttonGroup2.add(radioE);
      buttonGroup2.add(radioF);
      radioC.addActionListener((ActionEvent e) -> {
         iconLabel.setText("");
      });
      radioD.addActionListener((ActionEvent e) -> {
         iconLabel.setText(formatValueA);
      });
      radioE.addActionListener((ActionEvent e) -> {
         iconLabel.setText(formatValueB);
      });
      radioF.addActionListener((ActionEvent e) -> {
         iconLabel.setText(formatValueC);
      });
      FormPanel checkPanel2 = new FormPanel(size, 0);
      checkE = checkPanel2.addCheckBox(Messages.getMessage(labels[6]), flagC);
      // The dialog itself handles this box's clicks through the labels[6] branch of
      // actionPerformed.
      checkE.addActionListener(this);
      FormPanel checkPanel3 = new FormPanel(size, 0);
      checkF = checkPanel3.addCheckBox(Messages.getMessage(labels[36]), flagD);
      displayPanel.addComponents(new Component[]{createLabel(Messages.getMessage(labels[39])), Box.createVerticalStrut(gap), iconLabel, radioC, radioD, radioE, radioF, checkPanel2, checkPanel3});
   }

   /**
    * The format radios use choiceKey1–3 as their text, and that text also serves as the action
    * command saveSettings compares. The date combo lists today's date in every pattern for the
    * stored order.
    */
   private void buildDatePanel(Dimension size, int gap) {
      datePanel = newPanel();
      datePanel.add(createLabel(Messages.getMessage(labels[41])));
      datePanel.add(Box.createVerticalStrut(gap));
      datePanel.addLabel(Messages.getMessage(labels[49]));
      formatRadio1 = datePanel.addRadioButton(choiceKey1, false);
      formatRadio2 = datePanel.addRadioButton(choiceKey2, false);
      formatRadio3 = datePanel.addRadioButton(choiceKey3, false);
      FormatListener formatListener = new FormatListener(this);
      formatRadio1.addActionListener(formatListener);
      formatRadio2.addActionListener(formatListener);
      formatRadio3.addActionListener(formatListener);
      formatGroup = new ButtonGroup();
      formatGroup.add(formatRadio1);
      formatGroup.add(formatRadio2);
      formatGroup.add(formatRadio3);
      String patternValue = AppContext2.datePatternSetting().getValue();
      String separatorValue = AppContext2.separatorSetting().getValue();
      Vector vector = DateFormats.formatWithAll(Calendar.getInstance().getTime(), AppContext2.formatChoiceSetting().getValue());
      FormPanel formatPanel = new FormPanel(size, 0);
      dateCombo = formatPanel.addComboBox(vector, patternValue);
      FormPanel localePanel = new FormPanel(size, 0);
      localePanel.addLabel(labels[47]);
      localeCombo = localePanel.addComboBox(Messages.options, separatorValue);
      // The separator listener receives the separator that was stored when the panel was built.
      localeCombo.addItemListener(new SeparatorListener(this, separatorValue));
      datePanel.add(localePanel);
      datePanel.add(formatPanel);
      datePanel.add(Box.createVerticalStrut(gap));
      checkD = new FormPanel(size, 0).addCheckBox(labels[48], enabled);
      datePanel.add(checkD);
   }

   /**
    * Every page is a vertical FormPanel of 240 by 200 with a 25-pixel top margin below the page
    * title.
    */
   private FormPanel newPanel() {
      FormPanel panel = new FormPanel(new Dimension(240, 200), 1);
      panel.setBorder(BorderFactory.createEmptyBorder(25, 10, 10, 10));
      return panel;
   }

   /**
    * The label is also used as the action command, which keeps the buttons matched to the strings
    * that actionPerformed compares.
    */
   private JButton createButton(String label) {
      JButton button = new JButton(label);
      button.setActionCommand(label);
      button.addActionListener(this);
      return button;
   }

   private JLabel createLabel(String text) {
      JLabel label = new JLabel(text);
      // Style 1 is Font.BOLD; the name and size are kept from the label's default font.
      label.setFont(new Font(label.getFont().getName(), 1, label.getFont().getSize()));
      return label;
   }

   /**
    * Refills the date combo for the order chosen by the radios and keeps the previous position
    * where possible, so index 2 stays index 2 under the new order.
    */
   private static void refreshDateItems() {
      boolean debug = RuntimeFlags.flag;
      // loadSettings calls this before the first dialog exists, when dateCombo is still null.
      if (null == dateCombo) {
         return;
      }
      String selectedType;
      if (formatRadio1.isSelected() && !debug) {
         selectedType = labels[0];
      } else if (formatRadio2.isSelected()) {
         selectedType = labels[1];
         if (debug) {
            selectedType = labels[2];
         }
      } else {
         selectedType = labels[2];
      }
      // The index is read before removeAllItems clears the selection.
      int selectedIndex = dateCombo.getSelectedIndex();
      dateCombo.removeAllItems();
      Iterator iterator = DateFormats.formatWithAll(Calendar.getInstance().getTime(), selectedType).iterator();
      while (iterator.hasNext()) {
         String item = (String) iterator.next();
         dateCombo.addItem(item);
         if (debug) {
            dateCombo.setSelectedItem(DateFormats.getDefaultPattern(selectedType));
            return;
         }
      }
      // With no earlier selection, index -1, the default pattern for the order is selected by
      // value.
      if (selectedIndex != -1) {
         dateCombo.setSelectedIndex(selectedIndex);
         if (!debug) return;
      }
      dateCombo.setSelectedItem(DateFormats.getDefaultPattern(selectedType));
   }

   /**
    * Package-level static accessors let other classes in this package reach the shared widgets and
    * values.
    */
   static void refreshPasswordVisibility() {
      SettingsDialog.updatePasswordVisibility();
   }

   static int getSecondLimit() {
      return limitB;
   }

   static NumberField getCountField() {
      return countField;
   }

   static int getLimitA() {
      return limitA;
   }

   static JLabel getIconLabel() {
      return iconLabel;
   }

   static String getFormatValueA() {
      return formatValueA;
   }

   static String getFormatValueB() {
      return formatValueB;
   }

   static String getFormatValueC() {
      return formatValueC;
   }

   static void reloadDateItems() {
      SettingsDialog.refreshDateItems();
   }

   static JComboBox getLocaleCombo() {
      return localeCombo;
   }

   static Dimension getFieldSize() {
      return fieldSize;
   }

   static {
      // Fills the 50-entry labels table used by index throughout the class; many entries are also
      // passed through Messages.getMessage before they are displayed.
      String[] strings = new String[50];
      strings[0] = xorToString(xorToChars(""));
      strings[1] = xorToString(xorToChars(""));
      strings[2] = xorToString(xorToChars(""));
      strings[3] = xorToString(xorToChars(""));
      strings[4] = xorToString(xorToChars(""));
      strings[5] = xorToString(xorToChars(""));
      strings[6] = xorToString(xorToChars(""));
      strings[7] = xorToString(xorToChars(""));
      strings[8] = xorToString(xorToChars(""));
      strings[9] = xorToString(xorToChars(""));
      strings[10] = xorToString(xorToChars(""));
      strings[11] = xorToString(xorToChars(""));
      strings[12] = xorToString(xorToChars(""));
      strings[13] = xorToString(xorToChars(""));
      strings[14] = xorToString(xorToChars(""));
      strings[15] = xorToString(xorToChars(""));
      strings[16] = xorToString(xorToChars(""));
      strings[17] = xorToString(xorToChars(""));
      strings[18] = xorToString(xorToChars(""));
      strings[19] = xorToString(xorToChars(""));
      strings[20] = xorToString(xorToChars(""));
      strings[21] = xorToString(xorToChars(""));
      strings[22] = xorToString(xorToChars(""));
      strings[23] = xorToString(xorToChars(""));
      strings[24] = xorToString(xorToChars(""));
      strings[25] = xorToString(xorToChars(""));
      strings[26] = xorToString(xorToChars(""));
      strings[27] = xorToString(xorToChars(""));
      strings[28] = xorToString(xorToChars(""));
      strings[29] = xorToString(xorToChars(""));
      strings[30] = xorToString(xorToChars(""));
      strings[31] = xorToString(xorToChars(""));
      strings[32] = xorToString(xorToChars(""));
      strings[33] = xorToString(xorToChars(""));
      strings[34] = xorToString(xorToChars(""));
      strings[35] = xorToString(xorToChars(""));
      strings[36] = xorToString(xorToChars(""));
      strings[37] = xorToString(xorToChars(""));
      strings[38] = xorToString(xorToChars(""));
      strings[39] = xorToString(xorToChars(""));
      strings[40] = xorToString(xorToChars(""));
      strings[41] = xorToString(xorToChars(""));
      strings[42] = xorToString(xorToChars(""));
      strings[43] = xorToString(xorToChars(""));
      strings[44] = xorToString(xorToChars(""));
      strings[45] = xorToString(xorToChars(""));
      strings[46] = xorToString(xorToChars(""));
      strings[47] = xorToString(xorToChars(""));
      strings[48] = xorToString(xorToChars(""));
      strings[49] = xorToString(xorToChars(""));
      labels = strings;
      // Starting at 2 rather than 0 keeps the first showDialog call from taking the "already open"
      // early return.
      result = 2;
      cancelCommand = Messages.getMessage(xorToString(xorToChars("")));
      okCommand = Messages.getMessage(xorToString(xorToChars("")));
      resetCommand = Messages.getMessage(xorToString(xorToChars("")));
      formatValueA = Messages.getMessage(xorToString(xorToChars("")));
      formatValueB = Messages.getMessage(xorToString(xorToChars("")));
      formatValueC = Messages.getMessage(xorToString(xorToChars("")));
      currentPage = 0;
      // fieldSize is only exposed through getFieldSize.
      fieldSize = new Dimension(180, 20);
      showingAuth = false;
      choiceKey1 = Messages.getMessage(xorToString(xorToChars("")));
      choiceKey2 = Messages.getMessage(xorToString(xorToChars("")));
      choiceKey3 = Messages.getMessage(xorToString(xorToChars("")));
   }

   /*
    * First decoding step: a single character is masked with 0x54,
    * longer strings pass through unchanged.
    */
   private static char[] xorToChars(String encoded) {
      char[] chars = encoded.toCharArray();
      if (chars.length == 1) {
         chars[0] ^= 0x54;
      }
      return chars;
   }

   /*
    * Second decoding step: every character is xored with a key that
    * cycles through five values.
    */
   private static String xorToString(char[] encrypted) {
      char[] chars = encrypted;
      int i = 0;
      while (true) {
         if (i >= chars.length) {
            // The chars array is changed in place, and intern makes equal decoded strings share
            // one instance.
            return new String(chars).intern();
         }
         char c = chars[i];
         int key = 'T';
         // The key repeats every five characters, so index 5 uses the same key as index 0;
         // applying the same XOR a second time gives back the input.
         switch(i % 5) {
            case 0: key = '\\'; break;
            case 1: key = 15; break;
            case 2: key = 107; break;
            case 3: key = 40; break;
               default: key = 'T'; break;
         }
         chars[i] = (char)(c ^ key); i++;
      }
   }

}

/*
 * Builds and runs a paged Swing form for entering one record for a DataRow: a first page picks one
 * of three record kinds with radio buttons, and OK then switches to a page for that kind. Pages 1
 * to 3 read a date, an amount with a unit or a second date, and OK saves them. Every field and
 * sub-panel is static and shared by every page, and a page is rebuilt from scratch by showMode
 * each time it is shown. The constructor must run before any static method, because showMode draws
 * on instance and on the buttons that init creates. The static flag decides whether the mode
 * switches stop at their first matching branch.
 */
package com.brabeza.spv;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import com.brabeza.AppSettings;
import com.brabeza.Unit;
import com.brabeza.DataRow;
import com.brabeza.Quantity;
import com.brabeza.gui.AppSupport;
import com.brabeza.gui.DateFormats;
import com.brabeza.gui.MainWindow;
import com.brabeza.gui.PropertyStore;

/**
 * Single on-screen form: the constructor stores itself in the static instance, and every static
 * method then draws into it.
 */
public class EntryPanel extends OptionPanel implements ActionListener {

    public static int modeCount = 2;

    private final static String radioAddLabel = StringDecoder.decode(fromXorChars(toXorChars("")));
    private final static String radioEditLabel = StringDecoder.decode(fromXorChars(toXorChars("")));
    private final static String radioRemoveLabel = StringDecoder.decode(fromXorChars(toXorChars("")));
    private final static String backCommand = StringDecoder.decode(fromXorChars(toXorChars("")));
    private final static String okCommand = StringDecoder.decode(fromXorChars(toXorChars("")));
    private final static String helpCommand = StringDecoder.decode(fromXorChars(toXorChars("")));
    private final static String unitA = StringDecoder.decode(fromXorChars(toXorChars("")));
    private final static String unitB = StringDecoder.decode(fromXorChars(toXorChars("")));
    private final static String unitC = StringDecoder.decode(fromXorChars(toXorChars("")));
    private final static String unitD = StringDecoder.decode(fromXorChars(toXorChars("")));
    private final static String unitE = StringDecoder.decode(fromXorChars(toXorChars("")));
    private final static String toggleOffText = StringDecoder.decode(fromXorChars(toXorChars("")));
    private final static String toggleOnText = StringDecoder.decode(fromXorChars(toXorChars("")));

    /**
     * Items for the unit combo box. validateAndSave passes the selected index, not the text, to
     * Unit.fromIndex, so the position of each entry is what reaches Unit.
     */
    private static Vector modeKeys = new Vector();

    static {
        modeKeys.add(unitA);
        modeKeys.add(unitB);
        modeKeys.add(unitC);
        modeKeys.add(unitD);
        modeKeys.add(unitE);
    }

    /**
     * Set by the constructor. showMode dereferences it, so a static call made before construction
     * fails with a NullPointerException.
     */
    static private EntryPanel instance = null;
    static private OptionPanel topPanel = null;
    /**
     * One container per record page. Each build method adds the shared row panels to its own
     * container, and Swing takes a component out of its old parent when it is added to a new one.
     */
    static private OptionPanel modeAPanel = null;
    static private OptionPanel modeBPanel = null;
    static private OptionPanel modeCPanel = null;
    static private OptionPanel buttonPanel = null;
    static private ButtonGroup modeGroup = null;

    static private JButton okButton = null;
    static private JButton backButton = null;
    static private JButton helpButton = null;
    static private JButton toggleButton = null;

    /**
     * DataRow that validateAndSave stores in the record and then passes to applyTo. It stays null
     * until setOwner is called.
     */
    static private DataRow owner = null;
    /**
     * Current page: 0 is the kind selection page, and 1 to 3 are the pages built by
     * buildModeBPanel, buildModeCPanel and buildModeDPanel. actionPerformed and validateAndSave
     * both branch on it.
     */
    static private int mode = 1;
    static private Dimension rowSize = new Dimension(680, 22);

    /**
     * Shared rows reused by every page. showMode empties each of them before a build method fills
     * them again.
     */
    static private OptionPanel datePanel = null;
    static private OptionPanel radioPanelA = null;
    static private OptionPanel amountPanel = null;
    static private OptionPanel radioPanelC = null;
    static private OptionPanel togglePanel = null;
    static private OptionPanel titlePanel = null;

    static private DateField dateField = null;
    /**
     * Date field shown only on page 3, read for the target date.
     */
    static private DateField secondDateField = null;
    static private NumericField amountFieldA = null;
    /**
     * Holds an end date on page 1, where it sits beside the date hint, and an amount on pages 2
     * and 3.
     */
    static private NumericField amountFieldB = null;
    /**
     * Starts as an empty box so that clearFields can run before any page has replaced it.
     */
    static private JComboBox typeCombo = new JComboBox();
    static private JLabel hintLabel = null;
    static private JLabel hintLabel2 = null;

    /**
     * Read by position throughout the class, indices 0 to 24. For example, entries 20 and 19 wrap
     * the date pattern in dateHint, so inserting an entry would shift every later index used
     * below.
     */
    private static String[] texts = {
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars(""))};

    /**
     * Returns the array produced by toCharArray, which is a fresh copy, so fromXorChars can change
     * it in place without touching the literal.
     */
    private static char[] toXorChars(String str) {
        char[] charArray = str.toCharArray();
        // char arrays of length 2 or more are returned unmodified.
        if (charArray.length >= 2) {
            return charArray;
        }
        // an empty array never leaves this loop
        while (charArray.length == 0) {
        }
        // Only a one-char array reaches this step, so only its single char is XORed with 34.
        charArray[0] ^= 34;
        return charArray;
    }

    /**
     * Rewrites each char in place by XORing it with a key picked by its position modulo 5. For
     * example, position 7 gives 7 % 5 = 2 and uses 57.
     */
    private static String fromXorChars(char[] xorChars) {
        int start = 0;
        int end = xorChars.length;
        int key;
        // the first char is always decoded, even for arrays shorter than 2
        do {
            key = xorChars[start];
            switch (start % 5) {
                case 0 -> {
                    key ^= 89;
                }
                case 1 -> {
                    key ^= 54;
                }
                case 2 -> {
                    key ^= 57;
                }
                case 3 -> {
                    key ^= 52;
                }
                default -> {
                    key ^= 34; // case 4 is handled by default
                }
            }
            xorChars[start] = (char) key;
            start++;
        } while (start < end);
        return new String(xorChars).intern();
    }

    /**
     * Widths go through AppSupport.scale and are truncated to int, while the 22-pixel heights are
     * not scaled. getButtonSize hands buttonSize out.
     */
    private final static Dimension labelSize = new Dimension((int) AppSupport.scale(180f), 22);
    private final static Dimension buttonSize = new Dimension((int) AppSupport.scale(60f), 22);
    private final static Dimension spacerSize = new Dimension(0, 3);

    /**
     * While this is 0, the switches in showMode, validateAndSave and actionPerformed stop after
     * their first matching branch. Any other value makes them run on into the branches below.
     */
    static public int flag = 0;

    /**
     * The order matters: the containers and instance must exist before init, because init calls
     * refreshMode, which reaches showMode and uses instance.
     */
    public EntryPanel(Dimension dim, int x, int y) {
        super(dim, x, y);

        // The top container has a fixed width of 1000, and only its height comes from dim.
        topPanel = new OptionPanel(new Dimension(1000, (int) dim.getHeight()), x, y);
        modeAPanel = new OptionPanel(dim, x, y);
        modeBPanel = new OptionPanel(dim, x, y);
        modeCPanel = new OptionPanel(dim, x, y);
        instance = this;
        dateField = new DateField(this, null);
        secondDateField = new DateField(this, null);
        init();
    }

    /**
     * The buttons and toggleButton are created before refreshMode because showMode calls
     * resetToggleText and rebuildButtons, which use them.
     */
    private void init() {

        datePanel = new OptionPanel(rowSize, 0);
        radioPanelA = new OptionPanel(rowSize, 0);
        amountPanel = new OptionPanel(rowSize, 0);
        radioPanelC = new OptionPanel(rowSize, 0);
        togglePanel = new OptionPanel(rowSize, 0);
        titlePanel = new OptionPanel(rowSize, 0);
        okButton = AppSupport.createButton(okCommand, this);
        buttonPanel = new OptionPanel(rowSize, 0);
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));

        ToggleAction toggleAction = new ToggleAction(this, toggleOffText);
        toggleButton = new JButton(toggleAction);
        helpButton = AppSupport.createButton(helpCommand, this);
        backButton = AppSupport.createButton(backCommand, this);

        mode = 0;
        refreshMode();

        // These run after showMode has already filled buttonPanel. Re-adding helpButton moves it
        // to the end of the row, after a new gap.
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(helpButton);
    }

    /**
     * Lower-cases the pattern and puts it between two fixed texts. For example, a pattern of
     * dd.MM.yyyy is shown as dd.mm.yyyy.
     */
    static private String dateHint() {
        String dateFormat = DateFormats.getDateFormat().toPattern();
        return (texts[20] + dateFormat.toLowerCase() + texts[19]);
    }

    static private void refreshMode() {
        showMode(mode);
    }

    /**
     * Rebuilds the whole form for toMode. The form is hidden while it is emptied and refilled,
     * then shown again. Values outside 0 to 3 build no record page and leave only the button row.
     */
    static public void showMode(int toMode) {

        mode = toMode;
        instance.setVisible(false);
        instance.removeAll();
        String dateFormat = DateFormats.getDateFormat().toPattern();
        // New hint labels are made on each call because the old ones were removed together with
        // the row contents.
        hintLabel = new JLabel(texts[20] + dateFormat.toLowerCase() + texts[19]);
        hintLabel2 = new JLabel(texts[20] + dateFormat.toLowerCase() + texts[19]);

        titlePanel.removeAll();

        datePanel.removeAll();
        radioPanelA.removeAll();
        amountPanel.removeAll();
        radioPanelC.removeAll();
        togglePanel.removeAll();
        // Each page change also puts the toggle text back and empties EntryFilter, so a filter set
        // on one page does not carry over to the next.
        resetToggleText();

        // a non-zero flag lets each case run on into the following ones
        switch (toMode) {
            case (0):
                buildModeAPanel();
                if (flag == 0) break;
            case (1):
                buildModeBPanel();
                if (flag == 0) break;
            case (2):
                buildModeCPanel();
                if (flag == 0) break;
            case (3):
                buildModeDPanel();
                if (flag == 0) break;
        }
        // This runs after the build methods, and rebuildButtons clears buttonPanel first. The back
        // button calls inside the build methods therefore do not decide the final row.
        rebuildButtons();
        instance.add(buttonPanel);

        instance.setVisible(true);
    }

    /**
     * Returns null, after logging texts[23], for null, empty or unparsable text. Callers treat
     * null as a failed field and move the focus there.
     */
    private Date parseDate(String dateString) {
        if (null == dateString || dateString.length() == 0) {
            Log.error(StringDecoder.decode(texts[23]));
            return null;
        }
        SimpleDateFormat df = DateFormats.getDateFormat();
        // Non-lenient parsing rejects out-of-range parts such as month 13 instead of rolling them
        // over into the next year.
        df.setLenient(false);
        try {
            return df.parse(dateString);
        } catch (ParseException pe) {
            Log.error(StringDecoder.decode(texts[23]));
            return null;
        }
    }

    static private void resetToggleText() {
        toggleButton.setText(toggleOffText);
        EntryFilter.setValue("");
    }

    /**
     * Opens the settings dialog, with argument 3, when the stored property still equals its
     * default or is empty. Any other stored value skips the dialog.
     */
    static public void checkLicense() {
        String licenseStatus = PropertyStore.get(texts[0]);
        if (licenseStatus.equals(PropertyStore.defaultFor(texts[0])) || licenseStatus.equals("")) {
            Log.log(20, texts[1]);
            SettingsDialog.open(MainWindow.getFrame(), 3);
        }
    }

    /**
     * Kind selection page: a title row with the application name in bold, an italic caption, and
     * three radio buttons in one group. The action commands of these buttons are what
     * actionPerformed compares with the radio labels.
     */
    static private void buildModeAPanel() {

        // Unlike the record pages, the top container is emptied here, so repeated visits do not
        // stack rows in it.
        topPanel.removeAll();

        titlePanel.addLabel(StringDecoder.decode(texts[21]));
        titlePanel.addSpacer();
        Font font = titlePanel.getFont();
        Font boldFont = new Font(font.getName(), Font.BOLD, font.getSize());
        String appName = AppSettings.getAppName();
        SizedLabel labelControl = new SizedLabel(appName, labelSize, boldFont);
        titlePanel.addSizedLabel(labelControl);

        font = new Font(font.getName(), Font.ITALIC, font.getSize());
        labelControl = new SizedLabel(StringDecoder.decode(texts[12]), labelSize, font);
        datePanel.addSizedLabel(labelControl);

        JRadioButton radioAdd = radioPanelA.addRadioButton(radioAddLabel, false);
        JRadioButton radioEdit = amountPanel.addRadioButton(radioEditLabel, false);
        JRadioButton radioRemove = radioPanelC.addRadioButton(radioRemoveLabel, false);
        modeGroup = new ButtonGroup();
        modeGroup.add(radioAdd);
        modeGroup.add(radioEdit);
        modeGroup.add(radioRemove);

        topPanel.setLayout(new BoxLayout(topPanel, BoxLayout.Y_AXIS));
        topPanel.add(titlePanel);
        topPanel.add(datePanel);
        topPanel.add(radioPanelA);
        topPanel.add(amountPanel);
        topPanel.add(radioPanelC);

        okButton.setText(StringDecoder.decode(texts[22]));
        buttonPanel.add(backButton);

        instance.add(topPanel);
    }

    /**
     * Page 1: a date row, a first choice that takes a whole-number amount and a unit, and a second
     * choice that takes a second date in amountFieldB.
     */
    static private void buildModeBPanel() {

        OptionPanel panel = modeAPanel;

        datePanel.addLabel(StringDecoder.decode(texts[17]));
        datePanel.add(AppSupport.horizontalGap());
        datePanel.add(dateField);
        datePanel.add(AppSupport.horizontalGap());
        datePanel.addLabel(dateHint());

        radioPanelA.addLabel(StringDecoder.decode(texts[12]));

        JRadioButton radioA = amountPanel.addRadioButton(StringDecoder.decode(texts[6]), false);
        amountPanel.add(AppSupport.horizontalGap());
        amountFieldA = amountPanel.addNumericField("", 0, 32767, 3);
        amountPanel.add(AppSupport.horizontalGap());
        // The fields created here replace the static references, so validateAndSave reads the
        // controls of the page that was built last.
        typeCombo = amountPanel.addComboBox(modeKeys, unitB);

        JRadioButton radioC = radioPanelC.addRadioButton(StringDecoder.decode(texts[18]), false);
        amountFieldB = new NumericField("", 6);
        radioPanelC.add(AppSupport.horizontalGap());
        radioPanelC.add(amountFieldB);
        radioPanelC.add(AppSupport.horizontalGap());
        radioPanelC.add(hintLabel2);

        // A new group holds only this page's two choices. No selection is made, so validateAndSave
        // warns with texts[4] until one is picked.
        modeGroup = new ButtonGroup();
        modeGroup.add(radioA);
        modeGroup.add(radioC);

        togglePanel.add(toggleButton);

        panel.add(datePanel);
        panel.add(radioPanelA);
        panel.add(amountPanel);
        panel.add(radioPanelC);
        panel.add(Box.createRigidArea(spacerSize));
        panel.add(togglePanel);

        okButton.setText(okCommand);
        buttonPanel.remove(backButton);

        instance.add(panel);
    }

    /**
     * Page 2: the first choice takes a count in amountFieldA, and the second choice takes an
     * amount in amountFieldB together with a unit.
     */
    static private void buildModeCPanel() {

        OptionPanel panel = modeBPanel;

        datePanel.addLabel(StringDecoder.decode(texts[11]));
        datePanel.add(AppSupport.horizontalGap());
        datePanel.add(dateField);
        datePanel.add(AppSupport.horizontalGap());
        datePanel.add(hintLabel);

        radioPanelA.addLabel(StringDecoder.decode(texts[12]));

        JRadioButton radioA = amountPanel.addRadioButton(StringDecoder.decode(texts[3]), false);
        amountPanel.add(AppSupport.horizontalGap());
        amountFieldA = amountPanel.addNumericField("", 0, 100, 10);
        amountPanel.add(AppSupport.horizontalGap());
        amountPanel.addLabel(StringDecoder.decode(texts[15]));

        JRadioButton radioC = radioPanelC.addRadioButton(StringDecoder.decode(texts[16]), false);
        radioPanelC.add(AppSupport.horizontalGap());
        amountFieldB = radioPanelC.addNumericField("", 0, 32767, 10);
        radioPanelC.add(AppSupport.horizontalGap());
        radioPanelC.addLabel(StringDecoder.decode(texts[14]));
        radioPanelC.add(AppSupport.horizontalGap());
        typeCombo = radioPanelC.addComboBox(modeKeys, unitB);
        radioPanelC.add(AppSupport.horizontalGap());
        radioPanelC.addLabel(StringDecoder.decode(texts[13]));

        modeGroup = new ButtonGroup();
        modeGroup.add(radioA);
        modeGroup.add(radioC);

        togglePanel.add(toggleButton);

        panel.add(datePanel);
        panel.add(radioPanelA);
        panel.add(amountPanel);
        panel.add(radioPanelC);
        panel.add(Box.createRigidArea(spacerSize));
        panel.add(togglePanel);

        okButton.setText(okCommand);
        buttonPanel.add(backButton);

        instance.add(panel);
    }

    /**
     * Page 3: the first choice takes a second date in secondDateField, and the second choice takes
     * an amount with a unit.
     */
    static private void buildModeDPanel() {

        OptionPanel panel = modeCPanel;

        datePanel.addLabel(StringDecoder.decode(texts[11]));
        datePanel.add(AppSupport.horizontalGap());
        datePanel.add(dateField);
        datePanel.add(AppSupport.horizontalGap());
        datePanel.add(hintLabel);

        radioPanelA.addLabel(StringDecoder.decode(texts[12]));

        JRadioButton radioA = amountPanel.addRadioButton(StringDecoder.decode(texts[5]), false);
        amountPanel.add(AppSupport.horizontalGap());
        amountPanel.add(secondDateField);
        amountPanel.add(AppSupport.horizontalGap());
        amountPanel.add(hintLabel2);

        JRadioButton radioC = radioPanelC.addRadioButton(StringDecoder.decode(texts[24]), false);
        radioPanelC.add(AppSupport.horizontalGap());
        amountFieldB = radioPanelC.addNumericField("", 0, 32767, 10);
        radioPanelC.add(AppSupport.horizontalGap());
        typeCombo = radioPanelC.addComboBox(modeKeys, unitB);

        modeGroup = new ButtonGroup();
        modeGroup.add(radioA);
        modeGroup.add(radioC);

        togglePanel.add(toggleButton);

        panel.add(datePanel);
        panel.add(radioPanelA);
        panel.add(amountPanel);
        panel.add(radioPanelC);
        panel.add(Box.createRigidArea(spacerSize));
        panel.add(togglePanel);

        okButton.setText(okCommand);
        buttonPanel.add(backButton);

        instance.add(panel);
    }

    /**
     * Goes back to the selection page with every input field emptied. It is called after a
     * successful save.
     */
    static public void resetEntry() {
        mode = 0;
        clearFields();
        refreshMode();
    }

    static public void setOwner(DataRow dataRow) {
        owner = dataRow;
    }

    /**
     * The null checks allow a call before the fields exist. The item count is checked because
     * JComboBox.setSelectedIndex(0) throws on an empty box.
     */
    static private void clearFields() {
        if (null != dateField) dateField.setText("");
        if (null != secondDateField) secondDateField.setText("");
        if (null != amountFieldA) amountFieldA.setText("");
        if (null != amountFieldB) amountFieldB.setText("");
        if (null != typeCombo && typeCombo.getItemCount() > 0) {
            typeCombo.setSelectedIndex(0);
        }
    }

    /**
     * Builds an EntryRecord from the current page and applies it to owner. It returns false, after
     * a warning or a focus move, at the first missing or unparsable input, and true only when
     * applyTo reports no errors.
     */
    private boolean validateAndSave() {

        EntryRecord entryData = new EntryRecord();
        entryData.setOwner(owner);

        String dateStr = dateField.getText();
        // The date is parsed before the selection is checked, so a bad date is logged even when no
        // choice has been made yet.
        Date entryDate = parseDate(dateStr);
        ButtonModel bm = modeGroup.getSelection();
        if (null == bm) {
            String message = texts[4];
            Log.warn(message);
            return false;
        }
        String selection = bm.getActionCommand();
        // A button model with no action command set returns null here, and that case fails without
        // any message.
        if (null == selection) return false;
        if (null == entryDate) {
            dateField.requestFocusInWindow();
            return false;
        }
        entryData.setFilter(EntryFilter.getValue());

        String amountString;
        switch (mode) {
            case (1):
                entryData.setStartDate(entryDate);
                // The selection is compared with the same decoded text that the matching radio was
                // labelled with on its page.
                if (selection.equals(StringDecoder.decode(texts[6]))) {
                    Unit type = Unit.fromIndex(typeCombo.getSelectedIndex());
                    amountString = amountFieldA.getText();
                    if (amountString.length() == 0) {
                        String message = texts[9];
                        Log.warn(message);
                        amountFieldA.requestFocusInWindow();
                        return false;
                    }
                    // The text is read as an int and widened to double, so 12 becomes 12.0. Text
                    // that is not an integer throws NumberFormatException, and nothing in this
                    // method catches it.
                    double count = Integer.parseInt(amountString);
                    Quantity amount = new Quantity(count, type);
                    entryData.setAmount(amount);
                    if (flag == 0) break;
                }
                // On page 1 the second choice reads amountFieldB as a date, because that field
                // sits beside the date hint there.
                entryDate = parseDate(amountFieldB.getText());
                if (null == entryDate) {
                    amountFieldB.requestFocusInWindow();
                    return false;
                }
                entryData.setEndDate(entryDate);
                if (flag == 0) break;
            case (2):
                entryData.setChangeDate(entryDate);
                if (selection.equals(StringDecoder.decode(texts[3]))) {
                    amountString = amountFieldA.getText();
                    if (amountString.length() == 0) {
                        String message = texts[8];
                        Log.warn(message);
                        amountFieldA.requestFocusInWindow();
                        return false;
                    }
                    entryData.setCount(Integer.parseInt(amountString));
                    if (flag == 0) break;
                }
                // Switch cases share one scope, so type and amount declared here are reassigned in
                // case 3 rather than declared again.
                Unit type = Unit.fromIndex(typeCombo.getSelectedIndex());
                amountString = amountFieldB.getText();
                if (amountString.length() == 0) {
                    String message = texts[9];
                    Log.warn(message);
                    amountFieldB.requestFocusInWindow();
                    return false;
                }
                // Unlike the count fields, the amount is parsed as a double, so a value such as
                // 2.5 is accepted.
                Quantity amount = new Quantity(Double.parseDouble(amountString), type);
                entryData.setChangeAmount(amount);
                if (flag == 0) break;
            case (3):
                entryData.setChangeDate(entryDate);
                if (selection.equals(StringDecoder.decode(texts[5]))) {
                    entryDate = parseDate(secondDateField.getText());
                    if (null == entryDate) {
                        secondDateField.requestFocusInWindow();
                        return false;
                    }
                    entryData.setTargetDate(entryDate);
                    if (flag == 0) break;
                }
                type = Unit.fromIndex(typeCombo.getSelectedIndex());
                amountString = amountFieldB.getText();
                if (amountString.length() == 0) {
                    String message = texts[7];
                    Log.warn(message);
                    amountFieldB.requestFocusInWindow();
                    return false;
                }
                amount = new Quantity(Double.parseDouble(amountString), type);
                entryData.setTargetAmount(amount);
                if (flag == 0) break;
        }

        // Errors are reported as a list, and only the first one is shown to the user.
        ArrayList errors = entryData.applyTo(owner);
        if (errors.isEmpty()) {
            String message = StringDecoder.decode(texts[2]) + " " + entryData.describe();
            Log.message(10, message);
            // After a successful save the toggle is put back and the filter is emptied, so the
            // next record starts without a filter.
            resetToggleText();
            return true;
        } else {
            String message = (String) errors.get(0);
            Log.message(10, message);
            return false;
        }
    }

    /**
     * Every path is bracketed by MainWindow.beginUpdate and endUpdate. With flag 0, each handled
     * command returns right after endUpdate.
     */
    public void actionPerformed(ActionEvent e) {
        MainWindow.beginUpdate();
        String command = e.getActionCommand();
        if (command.equals(okCommand)) {
            switch (mode) {
                case (0):
                    // With no radio selected, OK on the selection page does nothing.
                    ButtonModel bm = modeGroup.getSelection();
                    if (null == bm) break;
                    String selection = bm.getActionCommand();
                    selectMode:
                    {
                        if (selection.equals(radioAddLabel)) {
                            mode = 1;
                            if (flag == 0) break selectMode;
                        }
                        if (selection.equals(radioEditLabel)) {
                            mode = 2;
                            if (flag == 0) break selectMode;
                        }
                        // an unknown selection leaves the first page as it is
                        if (!selection.equals(radioRemoveLabel)) break;
                        mode = 3;
                    }
                    // Only reached once mode has been set to 1, 2 or 3, so the page for the chosen
                    // kind is built.
                    refreshMode();
                    if (flag == 0) break;
                default:
                    // On a record page, OK saves the record. Success returns to an empty selection
                    // page, and failure keeps the page with the focus on the field that failed.
                    if (validateAndSave()) {
                        resetEntry();
                    }
            }
            if (flag == 0) {
                MainWindow.endUpdate();
                return;
            }
        }
        if (command.equals(backCommand)) {
            showMode(0);
            if (flag == 0) {
                MainWindow.endUpdate();
                return;
            }
        }
        if (command.equals(helpCommand)) {
            // The help page path is the localized directory followed by texts[10], and it is
            // opened in the system browser.
            String url = AppSupport.getLocalizedDir() + texts[10];
            AppSupport.openBrowser(url);
        }
        MainWindow.endUpdate();
    }

    /**
     * Lays out the button row right-aligned. Pages 1 to 3 get glue, back, gap, help, gap, OK; page
     * 0 and any other mode get glue, help, gap, OK.
     */
    static private void rebuildButtons() {
        buttonPanel.removeAll();
        buttonPanel.add(Box.createHorizontalGlue());
        switch (mode) {
            case 1:
            case 2:
            case 3: {
                buttonPanel.add(backButton);
                buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
                break;
            }
        }
        buttonPanel.add(helpButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(okButton);
    }

    /**
     * Changes only the toggle button's text. Unlike resetToggleText, it leaves EntryFilter as it
     * is.
     */
    static void setToggleState(boolean state) {
        toggleButton.setText(state ? toggleOnText : toggleOffText);
    }

    static Dimension getButtonSize() {
        return buttonSize;
    }
}

/*
 * Runs a modal four-page settings dialog whose values are kept in PropertyStore and mirrored in
 * static fields. showDialog first copies stored values into the statics through loadSettings. It
 * then builds the one shared dialog on first use, or pushes the statics into the existing controls
 * through updateControls, and shows the requested page. A list on the left switches pages through
 * showPanel. OK runs saveSettings, which reads the controls back, clamps the numbers and writes
 * every key; Reset restores keys per page through resetSettings. The public result field tells
 * callers whether the dialog is open, accepted or cancelled.
 */
package com.brabeza.filter;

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

import com.brabeza.LocaleInfo;
import com.brabeza.Locales;

public class Navigator extends JDialog implements ActionListener, ListSelectionListener {

    /**
     * The single dialog, created lazily by the first showDialog call and reused afterwards;
     * because every widget and value is static, later calls only refresh its controls.
     */
    private static Navigator instance;
    /**
     * Page selector on the left; its indices 0 to 3 match the cases in showPanel and
     * resetSettings, so its item order must stay in step with them.
     */
    private static JList pageList;

    // 0 while the dialog is showing, 1 after OK, 2 after cancel
    public static int result = 2;

    /**
     * These command strings are also the button titles, because createButton uses the title as the
     * action command; actionPerformed compares incoming commands against them.
     */
    private static final String cancelCommand;
    private static final String okCommand;
    private static final String resetCommand;
    /**
     * Exposed through package-level getters so the orientation listener classes can read them;
     * buildOrientationPanel also uses them as icon-label texts.
     */
    private static final String optionValueA;
    private static final String optionValueB;
    private static final String optionValueC;

    /**
     * The page panel now in the content pane; showPanel removes it before adding the next one, so
     * only one page is ever attached.
     */
    private static JPanel currentPanel;
    private static FormPanel pagesPanel;
    private static FormPanel orientationPanel;
    private static FormPanel datePanel;
    private static FormPanel textPanel;
    /**
     * Index of the page shown, 0 to 3; the No branch of Reset uses it to reset just that page.
     */
    private static int currentIndex;

    private static NumberField copiesField;
    private static JRadioButton primaryRadio;
    private static JRadioButton secondaryRadio;
    private static NumberField rangeField;
    private static JComboBox rangeTypeBox;
    private static ButtonGroup primaryGroup;
    private static JCheckBox collateBox;
    private static JComboBox paperSizeBox;
    private static JCheckBox reverseBox;
    private static JLabel orientationLabel;
    private static JRadioButton portraitRadio;
    private static JRadioButton landscapeRadio;
    private static JRadioButton thirdRadio;
    private static JRadioButton fourthRadio;
    private static ButtonGroup orientationGroup;
    private static JComboBox dateTypeBox;
    private static JComboBox dateFormatBox;
    private static JRadioButton dateRadioA;
    private static JRadioButton dateRadioB;
    private static ButtonGroup dateGroup;
    private static JCheckBox dateBox;
    private static JCheckBox flagBox;
    private static EditField leftTextField;
    private static EditField centerTextField;
    private static EditField rightTextField;

    /**
     * Only handed out through getDefaultFieldSize; nothing in this class sizes a field with it.
     */
    private static Dimension defaultFieldSize;

    /**
     * Holds the action command of the chosen copies radio, or labels[21] or labels[25] when a
     * start or end page range was saved; updateControls and buildPagePanel test it against those
     * values.
     */
    private static String mode;
    /**
     * After saveSettings it is kept between 1 and 100.
     */
    private static int copies;
    private static int startPage;
    private static int endPage;
    private static String paperSize;
    private static boolean collate;
    private static boolean reverse;
    private static String orientation;
    private static boolean optionFlag;
    private static String dateFormat;
    private static String dateGroupValue;
    private static String dateSelection;
    private static boolean useDateDefault;
    private static String leftText;
    private static String centerText;
    private static String rightText;
    /**
     * Set when the dialog opens on page 3 and cleared by every button; while it is set,
     * saveSettings refuses to save short or default texts.
     */
    private static boolean forceShow;

    private static final String dateOptionA;
    private static final String dateOptionB;

    /**
     * Strings looked up by position. Some are PropertyStore keys (for example 17 for mode and 8
     * for copies), some are captions passed through Config2.decode, and some are content-pane
     * constraints, so changing an index changes which key or caption is used.
     */
    private static String[] labels;

    static {
        // Each entry is built by xorChars and then decodeString, so this block must run before any
        // method reads labels; it comes first textually, so Java runs it first.
        labels = new String[]{
                decodeString(xorChars("")),
                decodeString(xorChars("")),
                decodeString(xorChars("")),
                decodeString(xorChars("")),
                decodeString(xorChars("")),
                decodeString(xorChars("")),
                decodeString(xorChars("")),
                decodeString(xorChars("")),
                decodeString(xorChars("")),
                decodeString(xorChars("")),
                decodeString(xorChars("")),
                decodeString(xorChars("")),
                decodeString(xorChars("")),
                decodeString(xorChars("")),
                decodeString(xorChars("")),
                decodeString(xorChars("")),
                decodeString(xorChars("")),
                decodeString(xorChars("")),
                decodeString(xorChars("")),
                decodeString(xorChars("")),
                decodeString(xorChars("")),
                decodeString(xorChars("")),
                decodeString(xorChars("")),
                decodeString(xorChars("")),
                decodeString(xorChars("")),
                decodeString(xorChars("")),
                decodeString(xorChars("")),
                decodeString(xorChars("")),
                decodeString(xorChars("")),
                decodeString(xorChars("")),
                decodeString(xorChars("")),
                decodeString(xorChars("")),
                decodeString(xorChars("")),
                decodeString(xorChars("")),
                decodeString(xorChars("")),
                decodeString(xorChars("")),
                decodeString(xorChars("")),
                decodeString(xorChars("")),
                decodeString(xorChars("")),
                decodeString(xorChars("")),
                decodeString(xorChars("")),
                decodeString(xorChars("")),
                decodeString(xorChars("")),
                decodeString(xorChars("")),
                decodeString(xorChars("")),
                decodeString(xorChars("")),
                decodeString(xorChars("")),
                decodeString(xorChars("")),
                decodeString(xorChars("")),
                decodeString(xorChars("")),
                decodeString(xorChars("")),
                decodeString(xorChars("")),
                decodeString(xorChars("")),
                decodeString(xorChars("")),
                decodeString(xorChars("")),
                decodeString(xorChars("")),
                decodeString(xorChars("")),
                decodeString(xorChars("")),
                decodeString(xorChars("")),
        };
    }

    /**
     * Shortcut that opens the dialog on page 0.
     */
    public static boolean showDialog(Frame frame) {
        return showDialog(frame, 0);
    }

    /**
     * Returns true when the dialog was shown or is already showing, and false only when
     * loadSettings reports failure. On that path result becomes 2. The caller reads result
     * afterwards to tell OK from cancel.
     */
    public static boolean showDialog(Frame frame, int tabIndex) {
        // Result 0 means the modal dialog is already up, so a nested call returns at once instead
        // of opening it again.
        if (result == 0) {
            return true;
        }

        // Statics must be loaded before the constructor runs, because the build methods read mode,
        // copies, orientation and the other values. A non-numeric stored number makes
        // Integer.parseInt throw here.
        if (loadSettings()) {
            result = 0;

            if (instance == null) {
                // The constructor's buildUi already calls updateControls; the extra call below
                // happens only when PropertyStore.retryCount is non-zero.
                instance = new Navigator(frame);

                if (PropertyStore.retryCount != 0) {
                    updateControls();
                }
            } else {
                updateControls();
            }

            // Opening straight on page 3 turns on text validation in saveSettings until a button
            // clears it.
            if (tabIndex == 3) {
                forceShow = true;
            }
            instance.showPanel(tabIndex);
            instance.setLocationRelativeTo(frame);
            // For this modal dialog, setVisible(true) blocks until actionPerformed hides it, so
            // result already holds 1 or 2 when this method returns.
            instance.setVisible(true);

            return true;
        } else {
            result = 2;
            return false;
        }
    }

    private Navigator(Frame frm) {
        // Modal dialog owned by the given frame, titled with the decoded labels[49].
        super(frm, Config2.decode(labels[49]), true);
        buildUi();
    }

    /**
     * Copies every stored setting into the static fields. Numbers are parsed with
     * Integer.parseInt, and booleans are stored as text and read back by comparing with the marker
     * that saveSettings writes.
     */
    private static boolean loadSettings() {
        mode = PropertyStore.get(labels[17]);
        copies = Integer.parseInt(PropertyStore.get(labels[8]));
        startPage = Integer.parseInt(PropertyStore.get(labels[7]));
        endPage = Integer.parseInt(PropertyStore.get(labels[16]));
        paperSize = PropertyStore.get(labels[14]);
        collate = PropertyStore.get(labels[11]).equals("");
        reverse = PropertyStore.get(labels[5]).equals("");
        orientation = PropertyStore.get(labels[13]);
        optionFlag = PropertyStore.get(labels[12]).equals("");
        useDateDefault = PropertyStore.get(labels[19]).equals("");
        // With the date default on, the format comes from the current locale. The locale's format
        // index and whether it is not option B choose the entry from DateFormats. When
        // PropertyStore.retryCount is non-zero, the stored values replace these locale values.
        if (useDateDefault) {
            LocaleInfo current = Locales.current();

            boolean useMd = !current.isDateOptionB();
            dateFormat = DateFormats.format(current.dateFormatIndex(), useMd);

            dateSelection = current.dateSelection();

            // Records which date radio matches the locale choice, in the same text form that
            // saveSettings writes under labels[6].
            dateGroupValue = useMd == true ? "" : "";

            int retries = PropertyStore.retryCount;
            if (retries != 0) {
                dateFormat = PropertyStore.get(labels[9]);
                dateSelection = PropertyStore.get(labels[10]);
                dateGroupValue = PropertyStore.get(labels[6]);
            }
        } else {
            dateFormat = PropertyStore.get(labels[9]);
            dateSelection = PropertyStore.get(labels[10]);
            dateGroupValue = PropertyStore.get(labels[6]);
        }
        leftText = PropertyStore.get(labels[18]);
        centerText = PropertyStore.get(labels[15]);
        rightText = PropertyStore.get(labels[20]);
        // Rebuilds the format combo to match the loaded values; before the dialog exists that box
        // is null and the call does nothing.
        refreshDates();
        return true;
    }

    /**
     * Returns false, and leaves the dialog open, only when the page-3 text check fails; otherwise
     * it reads every control back, clamps the numbers and writes all keys to PropertyStore.
     */
    private static boolean saveSettings() {
        int retries = PropertyStore.retryCount;
        leftText = leftTextField.getText();
        centerText = centerTextField.getText();
        rightText = rightTextField.getText();
        // This check runs only when the dialog was opened on page 3. It fails when the left text
        // equals its stored default, or when the three texts are shorter than 6, 3 and 1
        // characters. For example, a left text of "abc" shows message 20 and keeps the dialog up.
        if (forceShow && (leftText.equals(PropertyStore.defaultValueFor(labels[18])) || leftText.length() < 6 || centerText.length() < 3 || rightText.length() < 1)) {
            Dialogs.show(20, labels[24]);
            return false;
        }
        // Reads the action command of the selected copies radio; one radio in primaryGroup is
        // always selected because updateControls and buildPagePanel select one of the two.
        mode = primaryGroup.getSelection().getActionCommand();
        // For the range radio, the combo decides whether the number is a start or an end page. An
        // empty field counts as 1. For example, "5" with the labels[22] choice gives startPage 5
        // and mode labels[21] when PropertyStore.retryCount is zero.
        if (mode.equals(Config2.decode(labels[23]))) {
            String selection = (String) rangeTypeBox.getSelectedItem();
            String text = rangeField.getText();
            if (selection.equals(Config2.decode(labels[22]))) {
                startPage = text.length() > 0 ? Integer.parseInt(text) : 1;
                mode = labels[21];
                if (retries != 0) {
                    endPage = text.length() > 0 ? Integer.parseInt(text) : 1;
                    mode = labels[25];
                }
            } else {
                endPage = text.length() > 0 ? Integer.parseInt(text) : 1;
                mode = labels[25];
            }
        }
        // Integer.parseInt throws on a non-numeric copies text, before anything is written to
        // PropertyStore.
        copies = Integer.parseInt(copiesField.getText());
        paperSize = (String) paperSizeBox.getSelectedItem();
        collate = collateBox.isSelected();
        reverse = reverseBox.isSelected();
        orientation = orientationGroup.getSelection().getActionCommand();
        optionFlag = flagBox.isSelected();
        dateGroupValue = dateGroup.getSelection().getActionCommand();
        // The format is rebuilt from the combo index with the flavor given by radio A, the same
        // flag loadSettings derives from the locale.
        dateFormat = DateFormats.format(dateFormatBox.getSelectedIndex(), dateGroupValue.equals(dateOptionA));
        dateSelection = (String) dateTypeBox.getSelectedItem();
        useDateDefault = dateBox.isSelected();
        // Clamps copies to 1..100: 0 becomes 1 and 250 becomes 100. The page numbers below are
        // only raised to at least 1.
        if (copies < 1) {
            copies = 1;
        }
        if (copies > 100) {
            copies = 100;
        }
        startPage = startPage < 1 ? 1 : startPage;
        endPage = endPage < 1 ? 1 : endPage;

        // The keys below are the same indices loadSettings reads, so a key changed on one side
        // must change on the other.
        PropertyStore.set(labels[17], mode);
        PropertyStore.set(labels[8], Integer.toString(copies));
        PropertyStore.set(labels[7], Integer.toString(startPage));
        PropertyStore.set(labels[16], Integer.toString(endPage));
        PropertyStore.set(labels[14], paperSize);
        PropertyStore.set(labels[11], collate == true ? "" : "");
        PropertyStore.set(labels[5], reverse == true ? "" : "");
        PropertyStore.set(labels[13], orientation);
        PropertyStore.set(labels[9], dateFormat);
        PropertyStore.set(labels[10], dateSelection);
        PropertyStore.set(labels[19], useDateDefault == true ? "" : "");
        String toSet = dateGroupValue.equals(dateOptionA) ? "" : "";
        PropertyStore.set(labels[6], toSet);
        PropertyStore.set(labels[12], optionFlag == true ? "" : "");
        PropertyStore.set(labels[18], leftText);
        PropertyStore.set(labels[15], centerText);
        PropertyStore.set(labels[20], rightText);
        return true;
    }

    /**
     * Handles the three buttons by comparing the action command with the command strings. Hiding
     * the dialog lets the blocked setVisible call in showDialog return. When
     * PropertyStore.retryCount is non-zero, a handled command still falls through to the later
     * comparisons.
     */
    public void actionPerformed(ActionEvent ev) {
        int retries = PropertyStore.retryCount;
        String cmd = ev.getActionCommand();
        if (cmd.equals(cancelCommand)) {
            forceShow = false;
            setVisible(false);
            result = 2;
            if (retries == 0) {
                return;
            }
        }
        if (cmd.equals(okCommand)) {
            // A failed save returns before hiding, so the user can correct the texts; result stays
            // 0.
            if (!saveSettings()) {
                return;
            }
            forceShow = false;
            setVisible(false);
            result = 1;
            if (retries == 0) {
                return;
            }
        }
        if (cmd.equals(resetCommand)) {
            forceShow = false;
            // Three-way question: Yes resets all four pages, No falls through to reset only the
            // current page, and Cancel or closing the box returns with nothing changed.
            switch (JOptionPane.showConfirmDialog(this, Config2.decode(labels[47]) + Config2.decode(labels[46]), Config2.decode(labels[48]), JOptionPane.YES_NO_CANCEL_OPTION)) {
                case JOptionPane.YES_OPTION:
                    // Each call restores that page's keys, saves the store, reloads the statics
                    // and refreshes the controls.
                    resetSettings(0);
                    resetSettings(1);
                    resetSettings(2);
                    resetSettings(3);
                    currentPanel.revalidate();
                    currentPanel.repaint();
                    if (retries != 0) {
                        break;
                    }
                    return;
                case JOptionPane.NO_OPTION:
                    break;
                default:
                    return;
            }
            // "No" resets only the page currently shown
            resetSettings(currentIndex);
            currentPanel.revalidate();
            currentPanel.repaint();
        }
    }

    /**
     * Swaps the page panel into the content pane and syncs the list selection. An index outside 0
     * to 3, such as -1 from a cleared list, matches no case and puts the current panel back. When
     * PropertyStore.retryCount is non-zero, the cases fall through and end on the text panel.
     */
    private void showPanel(int tabIndex) {
        int retries = PropertyStore.retryCount;
        if (null != currentPanel) {
            getContentPane().remove(currentPanel);
        }
        currentIndex = tabIndex;
        switch (currentIndex) {
            case 0:
                currentPanel = pagesPanel;
                if (retries == 0) {
                    break;
                }
            case 1:
                currentPanel = orientationPanel;
                if (retries == 0) {
                    break;
                }
            case 2:
                currentPanel = datePanel;
                if (retries == 0) {
                    break;
                }
            case 3:
                currentPanel = textPanel;
                break;
        }
        // labels[4] is the same content-pane constraint buildUi uses for the page panel, so the
        // new page takes the old one's place.
        getContentPane().add(currentPanel, labels[4]);
        // A changed selection fires valueChanged, which calls this method again with the same
        // index; that inner call changes nothing, so the recursion stops after one level.
        pageList.setSelectedIndex(currentIndex);
        currentPanel.revalidate();
        currentPanel.repaint();
    }

    public void valueChanged(ListSelectionEvent ev) {
        // The list reports every selection change here, and the page follows the list.
        showPanel(pageList.getSelectedIndex());
    }

    /**
     * Restores the keys of one page through PropertyStore.initKey, then saves with saveQuietly,
     * reloads the statics and refreshes the controls. When PropertyStore.retryCount is zero, each
     * case returns after its own page. Otherwise it falls through, so later pages' keys are
     * restored too.
     */
    private void resetSettings(int tabIndex) {
        int retries = PropertyStore.retryCount;
        switch (tabIndex) {
            case 0:
                // Keys of the copies page: mode, copies, start page, end page, paper size, collate
                // and reverse.
                PropertyStore.initKey(labels[17]);
                PropertyStore.initKey(labels[8]);
                PropertyStore.initKey(labels[7]);
                PropertyStore.initKey(labels[16]);
                PropertyStore.initKey(labels[14]);
                PropertyStore.initKey(labels[11]);

                PropertyStore.initKey(labels[5]);
                if (retries == 0) {
                    PropertyStore.saveQuietly();
                    loadSettings();
                    updateControls();
                    return;
                }
            case 1:
                PropertyStore.initKey(labels[13]);
                if (retries == 0) {
                    PropertyStore.saveQuietly();
                    loadSettings();
                    updateControls();
                    return;
                }
            case 2:
                // Resets the stored date format (labels[9]) and the option flag key (labels[12]).
                PropertyStore.initKey(labels[9]);
                PropertyStore.initKey(labels[12]);
                if (retries == 0) {
                    PropertyStore.saveQuietly();
                    loadSettings();
                    updateControls();
                    return;
                }
            case 3:
                // The three text keys, left, center and right; this case always ends in the
                // default branch.
                PropertyStore.initKey(labels[18]);
                PropertyStore.initKey(labels[15]);
                PropertyStore.initKey(labels[20]);
            default:
                PropertyStore.saveQuietly();
                loadSettings();
                updateControls();
                return;
        }
    }

    /**
     * Pushes the static values into the existing widgets. It needs buildUi to have run, because
     * every widget reference is null until then. Date radios and the date format are read from
     * PropertyStore rather than the statics.
     */
    private static void updateControls() {
        int retries = PropertyStore.retryCount;
        // Selecting one of two radios in primaryGroup clears the other, so exactly one ends up
        // selected.
        boolean flag = mode.equals(Config2.decode(labels[40]));
        primaryRadio.setSelected(flag);
        secondaryRadio.setSelected(!flag);
        copiesField.setText(Integer.toString(copies));
        // In end-page mode the field shows endPage and the combo selects labels[25]; any other
        // mode shows startPage with labels[21].
        if (mode.equals(labels[25])) {
            rangeField.setText(Integer.toString(endPage));
            rangeTypeBox.setSelectedItem(labels[25]);
            if (retries != 0) {
                rangeField.setText(Integer.toString(startPage));
                rangeTypeBox.setSelectedItem(labels[21]);
            }
        } else {
            rangeField.setText(Integer.toString(startPage));
            rangeTypeBox.setSelectedItem(labels[21]);
        }
        paperSizeBox.setSelectedItem(paperSize);
        collateBox.setSelected(collate);
        reverseBox.setSelected(reverse);
        // Picks the orientation radio by matching the stored value against decoded labels 32, 31
        // and 29 in turn. An unmatched value selects portrait. The group keeps only the last radio
        // selected.
        orientationSelection:
        {
            if (orientation.equals(Config2.decode(labels[32]))) {
                landscapeRadio.setSelected(true);
                if (retries == 0) {
                    break orientationSelection;
                }
            }
            if (orientation.equals(Config2.decode(labels[31]))) {
                thirdRadio.setSelected(true);
                if (retries == 0) {
                    break orientationSelection;
                }
            }
            if (orientation.equals(Config2.decode(labels[29]))) {
                fourthRadio.setSelected(true);
                if (retries != 0) {
                    portraitRadio.setSelected(true);
                }
            } else {
                portraitRadio.setSelected(true);
            }
        }
        // The stored radio choice under labels[6] decides both the date radios and which default
        // format is used.
        boolean rememberDate = PropertyStore.get(labels[6]).equals("");
        dateRadioA.setSelected(rememberDate);
        dateRadioB.setSelected(!rememberDate);
        // If the stored format is not in the list (index -1), the default format for the selected
        // flavor is chosen instead.
        int index = DateFormats.indexOf(PropertyStore.get(labels[9]));
        if (index != -1) {
            dateFormatBox.setSelectedIndex(index);
            if (retries != 0) {
                dateFormatBox.setSelectedItem(DateFormats.defaultFormat(rememberDate));
            }
        } else {
            dateFormatBox.setSelectedItem(DateFormats.defaultFormat(rememberDate));
        }
        String selectValue = PropertyStore.get(labels[10]);
        dateTypeBox.setSelectedItem(selectValue);
        flagBox.setSelected(optionFlag);
        leftTextField.setText(leftText);
        centerTextField.setText(centerText);
        rightTextField.setText(rightText);
    }

    /**
     * Builds the fixed-size window: page list on one side, the page panel in the middle and the
     * buttons below. buildPanels must run before showPanel(0), since showPanel adds an existing
     * panel. The selection listener is added only after that first showPanel, so building fires no
     * page switch.
     */
    private void buildUi() {
        setResizable(false);
        // Base size 430 x 260, passed through DisplayScale.scale.
        setSize((int) DisplayScale.scale(430.0f), (int) DisplayScale.scale(260.0f));

        Vector<String> navigation = new Vector<String>();
        // Entry order fixes the page indices: 0 is the copies page, 1 orientation, 2 date and 3
        // text, matching showPanel.
        navigation.add(Config2.decode(labels[54]));
        navigation.add(Config2.decode(labels[58]));
        navigation.add(Config2.decode(labels[50]));
        navigation.add(Config2.decode(labels[0]));

        pageList = new JList(navigation);
        JScrollPane pageScrollPane = new JScrollPane(pageList);
        pageScrollPane.setPreferredSize(new Dimension(120, 40));
        pageScrollPane.setAlignmentX(0);

        JPanel pageListPanel = new JPanel();
        pageListPanel.setLayout(new BoxLayout(pageListPanel, BoxLayout.PAGE_AXIS));
        JLabel viewLabel = new JLabel(Config2.decode(labels[57]));
        viewLabel.setLabelFor(pageList);
        pageListPanel.add(viewLabel);
        pageListPanel.add(Box.createRigidArea(new Dimension(0, 5)));
        pageListPanel.add(pageScrollPane);
        pageListPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        buildPanels();
        showPanel(0);

        JPanel buttonsPanel = new JPanel();
        buttonsPanel.setLayout(new BoxLayout(buttonsPanel, BoxLayout.LINE_AXIS));
        buttonsPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        buttonsPanel.add(Box.createHorizontalGlue());

        JButton resetBtn = createButton(resetCommand);
        JButton cancelBtn = createButton(cancelCommand);
        JButton okBtn = createButton(okCommand);

        // Buttons are laid out as Reset, OK, Cancel, right-aligned by the glue added before them.
        buttonsPanel.add(resetBtn);
        buttonsPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonsPanel.add(okBtn);
        buttonsPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonsPanel.add(cancelBtn);

        Container cp = getContentPane();
        cp.add(pageListPanel, labels[55]);
        cp.add(currentPanel, labels[4]);
        cp.add(buttonsPanel, labels[56]);
        pageList.addListSelectionListener(this);
        updateControls();
    }

    /**
     * All four pages share one control size. On large-scale displays the width grows by 1.3, so a
     * scaled width of 220 becomes 286; the height stays 30.
     */
    private void buildPanels() {
        double sizeFactor = Environment.isLargeScale() ? 1.3D : 1.0D;
        Dimension controlSize = new Dimension((int) (DisplayScale.scale(220.0f) * sizeFactor), 30);
        buildPagePanel(controlSize, 12);
        buildOrientationPanel(controlSize, 12);
        buildDatePanel(controlSize, 12);
        buildTextPanel(controlSize, 12);
    }

    /**
     * Two columns side by side: captions on the left and the three edit fields on the right. The
     * spacers of fieldGap after the first two captions keep each caption level with its field,
     * which is followed by glue.
     */
    private void buildTextPanel(Dimension controlSize, int gap) {
        textPanel = createPanel();
        int labelWidth = (int) DisplayScale.scale(40.0f);
        int fieldWidth = (int) DisplayScale.scale(180.0f);
        int fieldHeight = (int) DisplayScale.scale(150.0f);
        int fieldGap = (int) DisplayScale.scale(10.0f);
        FormPanel captionPanel = new FormPanel(new Dimension(labelWidth, fieldHeight), 1);
        FormPanel textSetPanel = new FormPanel(new Dimension(fieldWidth, fieldHeight), 1);
        FormPanel textLayoutPanel = new FormPanel(new Dimension((int) controlSize.getWidth(), 200), 0);
        captionPanel.addComponent(DisplayScale.spacer((int) DisplayScale.scale(4.0f)));
        captionPanel.addLabel(Config2.decode(labels[3]));
        captionPanel.addComponent(DisplayScale.spacer(fieldGap));
        leftTextField = new EditField(this, null);
        textSetPanel.addComponent(leftTextField);
        textSetPanel.addComponent(DisplayScale.glue());
        captionPanel.addLabel(Config2.decode(labels[1]));
        captionPanel.addComponent(DisplayScale.spacer(fieldGap));
        centerTextField = new EditField(this, null);
        textSetPanel.addComponent(centerTextField);
        textSetPanel.addComponent(DisplayScale.glue());
        captionPanel.addLabel(Config2.decode(labels[2]));
        rightTextField = new EditField(this, null);
        textSetPanel.addComponent(rightTextField);
        textLayoutPanel.addComponent(captionPanel);
        textLayoutPanel.addComponent(textSetPanel);
        textPanel.addComponents(new Component[]{createLabel(Config2.decode(labels[0])), Box.createVerticalStrut(gap), textLayoutPanel});
    }

    /**
     * Builds the copies and range controls from the statics, so loadSettings must have run first.
     * Page values below 1 are set to 0 here, not 1, before the range field text is chosen.
     */
    private void buildPagePanel(Dimension controlSize, int gap) {
        pagesPanel = createPanel();
        FormPanel copiesPanel = new FormPanel(controlSize, 0);
        FormPanel rangePanel = new FormPanel(controlSize, 0);
        FormPanel reversePanel = new FormPanel(controlSize, 0);
        FormPanel paperPanel = new FormPanel(controlSize, 0);
        FormPanel collatePanel = new FormPanel(controlSize, 0);
        // The radio text gets labels[37] appended after creation, so its shown text is the caption
        // plus that suffix.
        primaryRadio = copiesPanel.addRadioButton(Config2.decode(labels[40]), mode.equals(Config2.decode(labels[40])));
        StringBuffer sb1 = new StringBuffer(primaryRadio.getText());
        sb1.append(labels[37]);
        primaryRadio.setText(sb1.toString());
        copiesPanel.addLabel(Config2.decode(labels[39]));

        copiesField = copiesPanel.addTextField(Integer.toString(copies), 1, 100, 3);
        copiesPanel.addLabel(Config2.decode(labels[34]));

        copiesPanel.setLayout(new BoxLayout(copiesPanel, BoxLayout.X_AXIS));
        if (startPage < 1) {
            startPage = 0;
        }
        if (endPage < 1) {
            endPage = 0;
        }
        // The range radio starts selected when mode holds either stored range value; the isPrimary
        // setting below then overrides both radios from mode.
        secondaryRadio = rangePanel.addRadioButton(Config2.decode(labels[23]), (mode.equals(labels[21]) || mode.equals(labels[25])));
        StringBuffer sb2 = new StringBuffer(secondaryRadio.getText());
        sb2.append(labels[37]);
        secondaryRadio.setText(sb2.toString());
        rangePanel.addLabel(Config2.decode(labels[35]));
        Vector<String> options = new Vector<>();
        options.add(Config2.decode(labels[22]));
        options.add(Config2.decode(labels[44]));
        String fieldValue;
        String selectedOption;
        // Chooses what the range field shows: endPage with option labels[44] in end-page mode,
        // otherwise startPage with labels[22].
        if (mode.equals(labels[25])) {
            fieldValue = Integer.toString(endPage);
            selectedOption = Config2.decode(labels[44]);
            if (PropertyStore.retryCount != 0) {
                fieldValue = Integer.toString(startPage);
                selectedOption = Config2.decode(labels[22]);
            }
        } else {
            fieldValue = Integer.toString(startPage);
            selectedOption = Config2.decode(labels[22]);
        }
        rangeField = rangePanel.addTextField(fieldValue, 1, 100, 3);
        rangePanel.addLabel(" ");

        rangeTypeBox = rangePanel.addComboBox(options, selectedOption);
        // RangeTypeListener reacts when the start/end choice in the combo changes.
        RangeTypeListener itemListener = new RangeTypeListener(this);
        rangeTypeBox.addItemListener(itemListener);
        boolean isPrimary = mode.equals(Config2.decode(labels[40]));
        primaryRadio.setSelected(isPrimary);
        secondaryRadio.setSelected(!isPrimary);
        // Grouping makes the two radios exclusive; saveSettings reads the choice back through this
        // group.
        primaryGroup = new ButtonGroup();
        primaryGroup.add(primaryRadio);
        primaryGroup.add(secondaryRadio);

        reverseBox = reversePanel.addCheckBox(Config2.decode(labels[38]), reverse);
        Vector<String> paperSizes = new Vector<>();
        paperSizes.add(Config2.decode(labels[45]));
        paperSizes.add(Config2.decode(labels[36]));
        paperPanel.addLabel(Config2.decode(labels[41]));
        paperSizeBox = paperPanel.addComboBox(paperSizes, paperSize);
        paperPanel.addLabel(Config2.decode(labels[33]));
        collateBox = collatePanel.addCheckBox(Config2.decode(labels[43]), collate);
        pagesPanel.addComponents(new Component[]{createLabel(Config2.decode(labels[42])), Box.createVerticalStrut(gap), copiesPanel, rangePanel, reversePanel, paperPanel,
                collatePanel});
    }

    /**
     * Sets the orientation icon label's text by the first matching orientation value: portrait
     * gives an empty text and the other three give optionValueA, B or C. When
     * PropertyStore.retryCount is non-zero, later matches are also tested. Each radio gets its own
     * listener, which receives this dialog.
     */
    private void buildOrientationPanel(Dimension controlSize, int gap) {
        int retries = PropertyStore.retryCount;
        orientationPanel = createPanel();
        FormPanel fp = new FormPanel(controlSize, 0);
        String value = Config2.decode(labels[28]);
        String value2 = Config2.decode(labels[32]);
        String value3 = Config2.decode(labels[31]);
        String value4 = Config2.decode(labels[29]);
        String newIcon = "";
        iconText:
        {
            if (orientation.equals(value)) {
                newIcon = "";
                if (retries == 0) {
                    break iconText;
                }
            }
            if (orientation.equals(value2)) {
                newIcon = optionValueA;
                if (retries == 0) {
                    break iconText;
                }
            }
            if (orientation.equals(value3)) {
                newIcon = optionValueB;
                if (retries == 0) {
                    break iconText;
                }
            }
            if (orientation.equals(value4)) {
                newIcon = optionValueC;
            }
        }
        // The icon image is loaded from Environment.imageDir() joined with labels[30].
        orientationLabel = fp.addIconLabel(newIcon, new ImageIcon(Environment.imageDir() + labels[30]));
        portraitRadio = fp.addRadioButton(value, orientation.equals(value));
        landscapeRadio = fp.addRadioButton(value2, orientation.equals(value2));
        thirdRadio = fp.addRadioButton(value3, orientation.equals(value3));
        fourthRadio = fp.addRadioButton(value4, orientation.equals(value4));
        orientationGroup = new ButtonGroup();
        orientationGroup.add(portraitRadio);
        orientationGroup.add(landscapeRadio);
        orientationGroup.add(thirdRadio);
        orientationGroup.add(fourthRadio);

        portraitRadio.addActionListener(new PortraitAction(this));
        landscapeRadio.addActionListener(new LandscapeAction(this));
        thirdRadio.addActionListener(new ThirdAction(this));
        fourthRadio.addActionListener(new FourthAction(this));
        FormPanel invertPanel = new FormPanel(controlSize, 0);
        flagBox = invertPanel.addCheckBox(Config2.decode(labels[26]), optionFlag);
        orientationPanel.addComponents(new Component[]{createLabel(Config2.decode(labels[27])), Box.createVerticalStrut(gap), orientationLabel, portraitRadio, landscapeRadio,
                thirdRadio, fourthRadio, invertPanel});
    }

    /**
     * Builds the date page from PropertyStore values rather than the statics. The format list is
     * generated for the current date, in the flavor given by the stored labels[6] value. The date
     * type combo gets a DateTypeListener that is given the initially selected value.
     */
    private void buildDatePanel(Dimension controlSize, int gap) {
        datePanel = createPanel();
        datePanel.add(createLabel(Config2.decode(labels[50])));
        datePanel.add(Box.createVerticalStrut(gap));
        datePanel.addLabel(Config2.decode(labels[51]));
        // Both radios start unselected; updateControls selects one from the stored value.
        dateRadioA = datePanel.addRadioButton(dateOptionA, false);
        dateRadioB = datePanel.addRadioButton(dateOptionB, false);
        DateOptionListener al = new DateOptionListener(this);
        dateRadioA.addActionListener(al);
        dateRadioB.addActionListener(al);
        dateGroup = new ButtonGroup();
        dateGroup.add(dateRadioA);
        dateGroup.add(dateRadioB);
        String selectedFormat = PropertyStore.get(labels[9]);
        String selectedDate = PropertyStore.get(labels[10]);
        Vector<String> types = DateFormats.formats(Calendar.getInstance().getTime(), PropertyStore.get(labels[6]).equals(""));
        FormPanel dateFormatPanel = new FormPanel(controlSize, 0);
        dateFormatBox = dateFormatPanel.addComboBox(types, selectedFormat);
        FormPanel dateSlugPanel = new FormPanel(controlSize, 0);
        dateSlugPanel.addLabel(labels[53]);
        dateTypeBox = dateSlugPanel.addComboBox(Config2.choices, selectedDate);
        dateTypeBox.addItemListener(new DateTypeListener(this, selectedDate));
        datePanel.add(dateSlugPanel);
        datePanel.add(dateFormatPanel);
        datePanel.add(Box.createVerticalStrut(gap));

        FormPanel defaultEnabledPanel = new FormPanel(controlSize, 0);
        dateBox = defaultEnabledPanel.addCheckBox(labels[52], useDateDefault);
        datePanel.add(dateBox);
    }

    /**
     * Every page uses this base: a 240 x 200 FormPanel with a top inset of 25.
     */
    private FormPanel createPanel() {
        FormPanel panel = new FormPanel(new Dimension(240, 200), 1);
        panel.setBorder(BorderFactory.createEmptyBorder(25, 10, 10, 10));
        return panel;
    }

    /**
     * The title doubles as the action command, which is how actionPerformed identifies the button.
     */
    private JButton createButton(String title) {
        JButton button = new JButton(title);
        button.setActionCommand(title);
        button.addActionListener(this);
        return button;
    }

    private JLabel createLabel(String text) {
        JLabel headerLabel = new JLabel(text);
        // Same font family and size as the default label font, only bold.
        headerLabel.setFont(new Font(headerLabel.getFont().getName(), Font.BOLD, headerLabel.getFont().getSize()));
        return headerLabel;
    }

    /**
     * Refills the format combo for today's date, in the flavor chosen by radio A. It does nothing
     * before the UI exists. When PropertyStore.retryCount is zero, every format is added and a
     * previous index is restored, so index 2 stays index 2. With no prior selection, or when the
     * count is non-zero, the flavor's default format is selected instead.
     */
    private static void refreshDates() {
        int retries = PropertyStore.retryCount;
        if (null != dateFormatBox) {
            boolean locallyList = dateRadioA.isSelected();
            int index = dateFormatBox.getSelectedIndex();
            dateFormatBox.removeAllItems();
            Iterator i = DateFormats.formats(Calendar.getInstance().getTime(), locallyList).iterator();
            while (true) {
                if (i.hasNext()) {
                    String format = (String) i.next();
                    dateFormatBox.addItem(format);
                    if (retries != 0) {
                        break;
                    }
                    continue;
                }
                // keep the previous selection when there was one
                if (index != -1) {
                    dateFormatBox.setSelectedIndex(index);
                    if (retries == 0) {
                        return;
                    }
                }
                break;
            }
            dateFormatBox.setSelectedItem(DateFormats.defaultFormat(locallyList));
        }
    }

    /**
     * Package-level accessors let listener classes in this package read the dialog's static state.
     */
    static int getEndPage() {
        return endPage;
    }

    static NumberField getRangeField() {
        return rangeField;
    }

    static int getStartPage() {
        return startPage;
    }

    static JLabel getOrientationLabel() {
        return orientationLabel;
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

    static void refreshDateList() {
        refreshDates();
    }

    static JComboBox getDateTypeBox() {
        return dateTypeBox;
    }

    static Dimension getDefaultFieldSize() {
        return defaultFieldSize;
    }

    static {
        // Static blocks and initializers run in textual order, so labels and result are set before
        // this block. It fixes the command and option strings that buttons and listeners compare
        // against, and sets every widget reference to null until buildUi runs.
        cancelCommand = Config2.decode(decodeString(xorChars("")));
        okCommand = Config2.decode(decodeString(xorChars("")));
        resetCommand = Config2.decode(decodeString(xorChars("")));
        optionValueA = Config2.decode(decodeString(xorChars("")));
        optionValueB = Config2.decode(decodeString(xorChars("")));
        optionValueC = Config2.decode(decodeString(xorChars("")));
        currentPanel = null;
        pagesPanel = null;
        orientationPanel = null;
        datePanel = null;
        textPanel = null;
        currentIndex = 0;
        copiesField = null;
        primaryRadio = null;
        secondaryRadio = null;
        rangeField = null;
        rangeTypeBox = null;
        primaryGroup = null;
        reverseBox = null;
        paperSizeBox = null;
        collateBox = null;
        orientationLabel = null;
        portraitRadio = null;
        landscapeRadio = null;
        thirdRadio = null;
        fourthRadio = null;
        orientationGroup = null;
        dateTypeBox = null;
        dateFormatBox = null;
        dateRadioA = null;
        dateRadioB = null;
        dateGroup = null;
        dateBox = null;
        flagBox = null;
        leftTextField = null;
        centerTextField = null;
        rightTextField = null;
        defaultFieldSize = new Dimension(180, 20);
        mode = "";
        copies = 0;
        startPage = 0;
        endPage = 0;
        paperSize = "";
        collate = false;
        reverse = false;
        orientation = "";
        optionFlag = false;
        dateFormat = "";
        dateGroupValue = "";
        dateSelection = "";
        // The date default starts on, so the first loadSettings that reads the marker governs
        // whether locale formats are used.
        useDateDefault = true;
        leftText = "";
        centerText = "";
        rightText = "";
        forceShow = false;
        dateOptionA = Config2.decode(decodeString(xorChars("")));
        dateOptionB = Config2.decode(decodeString(xorChars("")));
    }

    // Strings shorter than two characters get their first character masked
    private static char[] xorChars(String s) {
        // Inputs of two or more characters come back unchanged, and decodeString does all their
        // unmasking.
        char[] chars = s.toCharArray();
        int length;
        do {
            length = chars.length;
            if (length >= 2) {
                return chars;
            }
        } while (length == 0);
        // A one-character input is XORed with 52, the same value decodeString then applies at
        // position 0 via its default key. So the two XORs cancel for that character.
        chars[0] = (char) (chars[0] ^ 52);
        return chars;
    }

    // Unmasks every character with a repeating five-value key
    private static String decodeString(char[] chars) {
        // Position j uses the key chosen by j % 5: 95, 70, 78, 55 or 52. For example, position 7
        // gives 7 % 5 = 2 and key 78. Since XOR undoes itself, masking and unmasking use the same
        // table.
        int key;
        for (int j = 0; j < chars.length; j++) {
            switch (j % 5) {
                case 0:
                    key = 95;
                    break;
                case 1:
                    key = 70;
                    break;
                case 2:
                    key = 78;
                    break;
                case 3:
                    key = 55;
                    break;
                default:
                    key = 52;
                    break;
            }
            // The array is changed in place, so the caller's char array is consumed.
            chars[j] = (char) (chars[j] ^ key);
        }
        // Interning makes equal results share one String instance.
        return new String(chars).intern();
    }
}

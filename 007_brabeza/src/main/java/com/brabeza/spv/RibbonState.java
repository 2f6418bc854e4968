/*
 * Builds a ribbon strip of six captioned groups of buttons, combo boxes, labels and radio buttons,
 * and routes their clicks to the main window, its menu builder and the current result table. The
 * constructor runs initComponents first. initIcons and initTexts then overwrite the placeholder
 * icons, texts and combo models with files from the config folder and localized messages. After
 * that the constructor widens groups by platform and locale, adds a drop button to each group and
 * switches to RibbonLayout. Ribbon combo selections are copied by index to the matching combo of
 * the current ResultTablePanel. A static string table, LABELS, is built once and supplies keys,
 * file names, a font name and layout constraints.
 */
package com.brabeza.spv;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import com.brabeza.ui.Messages;
import com.brabeza.ui.RibbonDropButton;
import com.brabeza.ui.JFrameRibbonTest;
import com.brabeza.ui.MainWindow;
import com.brabeza.ui.DateFilterToolBar;
import com.brabeza.ui.FormBase;
import com.brabeza.ui.ResultTablePanel;
import com.brabeza.ui.TaskDetailsPanel;
import com.brabeza.ui.ButtonListPanel;
import com.brabeza.ui.RibbonContentPanel;
import com.brabeza.ui.PredecessorType;
import com.brabeza.ui.RibbonItem;

/**
 * Extends RibbonContentPanel, whose inherited control slots are filled by linkContentControls.
 * Most controls are public fields so other classes can reach them directly. The panels, separators
 * and arrow buttons are private and used only while building and resizing the ribbon.
 */
public class RibbonState extends RibbonContentPanel
{
    /**
     * Group panels in the fixed order the constructor adds them: 0 layout, 1 zoom, 2 tracking, 3
     * filter, 4 view mode, 5 edit. getGroup reads by that index. Null until the constructor
     * replaces it with a new list.
     */
    private ArrayList<Component> groups = null;
    /**
     * Popup listing the file's tables. addPopupItem fills it, and ribbonButtonTwo shows it just
     * below itself through popupButtonActionPerformed.
     */
    public ButtonListPanel popup;
    /**
     * Second popup, opened just below ribbonButtonEleven from ribbonButtonActionPerformed.
     */
    public SecondaryPopupManager secondaryPopup;
    /**
     * Keeps the two view radio buttons mutually exclusive once the constructor has added both.
     */
    private javax.swing.ButtonGroup buttonGroup;
    public javax.swing.JButton viewSwitchButton;
    /**
     * Arrow buttons, each passed to one RibbonComboBox in initComponents and each wired to open or
     * close that combo's popup: A timescale, B tracking, C filter, D baseline, E resource, F view.
     * The constructor takes all six out of their panels again.
     */
    private javax.swing.JButton arrowButtonA;
    private javax.swing.JButton arrowButtonB;
    private javax.swing.JButton arrowButtonC;
    private javax.swing.JButton arrowButtonD;
    private javax.swing.JButton arrowButtonE;
    private javax.swing.JButton arrowButtonF;

    public javax.swing.JButton firstRibbonButton;
    /**
     * Static, so one button is shared by every instance and each new RibbonState replaces it.
     * initTexts and the locale branch of the constructor reach it through the instance.
     */
    public static javax.swing.JButton tooltipButton;
    public javax.swing.JButton sixthRibbonButton;
    public javax.swing.JButton fifthRibbonButton;
    public javax.swing.JButton fourthRibbonButton;
    /**
     * Text-and-icon buttons that all start disabled. All except Two, Seven and Eight send their
     * clicks to ribbonButtonActionPerformed.
     */
    public javax.swing.JButton ribbonButtonOne;
    public javax.swing.JButton ribbonButtonTwo;
    public javax.swing.JButton ribbonButtonThree;
    public javax.swing.JButton ribbonButtonFour;
    public javax.swing.JButton ribbonButtonFive;
    public javax.swing.JButton ribbonButtonSix;
    public javax.swing.JButton ribbonButtonSeven;
    public javax.swing.JButton ribbonButtonEight;
    public javax.swing.JButton ribbonButtonNine;
    public javax.swing.JButton ribbonButtonTen;
    public javax.swing.JButton ribbonButtonEleven;
    public javax.swing.JButton ribbonButtonTwelve;
    public javax.swing.JButton ribbonButtonThirteen;
    /**
     * Its state is pushed to the current result table as that table's read-only setting.
     * refreshTypeCombo sets it from MainWindow.isRibbonHidden when the file has raw lines.
     */
    public javax.swing.JCheckBox trackingCheckBox;

    /**
     * Each of the five public combos has a counterpart on the current ResultTablePanel's data:
     * filter to date, baseline to level, resource to resource, timescale to status, tracking to
     * type. comboActionPerformed copies the selected index across.
     */
    public javax.swing.JComboBox filterCombo;
    /**
     * Chooses the predecessor mode of TaskDetailsPanel instead of a table filter. It has no
     * counterpart in comboActionPerformed.
     */
    private javax.swing.JComboBox viewCombo;
    public javax.swing.JComboBox baselineCombo;
    public javax.swing.JComboBox resourceCombo;
    public javax.swing.JComboBox timescaleCombo;
    public javax.swing.JComboBox trackingCombo;

    /**
     * The labels set bold in initComponents (clipboard, view, group, filter, timescale, project)
     * caption a group. The plain ones name the combo placed beside them.
     */
    private javax.swing.JLabel filterLabel;
    public javax.swing.JLabel filterCaptionLabel;
    private javax.swing.JLabel zoomLabel;
    private javax.swing.JLabel viewLabel;
    private javax.swing.JLabel projectLabel;
    public javax.swing.JLabel resourceLabel;
    private javax.swing.JLabel timescaleLabel;
    public javax.swing.JLabel resultLabel;
    public javax.swing.JLabel trackingLabel;
    public javax.swing.JLabel dateLabel;

    private javax.swing.JLabel clipboardLabel;
    private javax.swing.JLabel groupLabel;
    /**
     * Containers only. Each group is a FormBase holding an inner BorderLayout panel with its
     * controls and a caption label, plus a vertical separator.
     */
    private javax.swing.JPanel viewPanel;
    private javax.swing.JPanel clipboardPanel;
    private javax.swing.JPanel viewModePanel;
    private javax.swing.JPanel filterPanelA;
    private javax.swing.JPanel layoutPanel;
    private javax.swing.JPanel editPanelA;
    private javax.swing.JPanel editPanelB;
    private javax.swing.JPanel viewPanelB;
    private javax.swing.JPanel viewPanelC;
    private javax.swing.JPanel zoomPanel;
    private javax.swing.JPanel viewModeGroupPanel;
    private javax.swing.JPanel trackingPanel;
    private javax.swing.JPanel trackingControlsPanel;
    private javax.swing.JPanel filterControlsPanel;
    private javax.swing.JPanel viewModeInnerPanel;
    private javax.swing.JPanel clipboardInnerPanel;
    private javax.swing.JPanel layoutInnerPanel;
    private javax.swing.JPanel editInnerPanel;
    private javax.swing.JPanel viewToggleBox;
    private javax.swing.JPanel viewToggleGroup;
    private javax.swing.JPanel zoomInnerPanel;
    private javax.swing.JPanel filterGroupPanel;
    private javax.swing.JPanel editGroupPanel;
    private javax.swing.JPanel trackingGroupPanel;
    private javax.swing.JPanel viewModeGroup;
    private javax.swing.JPanel layoutGroupPanel;
    private javax.swing.JPanel zoomGroupPanel;
    /**
     * This pair chooses between the menu builder's table view toggle and its chart view toggle.
     * buttonGroup keeps the two exclusive.
     */
    public javax.swing.JRadioButton viewRadioButton;
    public javax.swing.JRadioButton altViewRadioButton;
    /**
     * One vertical separator per group, each added under the same table constraint as the others.
     */
    private javax.swing.JSeparator separatorA;
    private javax.swing.JSeparator separatorB;
    private javax.swing.JSeparator separatorC;
    private javax.swing.JSeparator separatorD;
    private javax.swing.JSeparator separatorE;
    private javax.swing.JSeparator separatorF;
    /**
     * Holds 127 strings, filled once by the static initializer below and indexed throughout by hex
     * literals. The largest index used, 0x7e, is 126, the last slot. Depending on where an entry
     * is used, it serves as a message key, an icon file name, a font name, a layout constraint or
     * a fixed text.
     */
    private static final String[] LABELS;
    static {
        // Decodes the XOR-masked string table
        String[] obfuscatedStrings = new String[127];
        // Each character is XORed with a key that repeats every five positions. For example, a
        // seven-character input uses 0x58, 0x62, 0x18, 0x60, 0x3c, then 0x58 and 0x62 again. The
        // result is interned and stored at the given index, so an index of 127 or more would throw
        // ArrayIndexOutOfBoundsException.
        java.util.function.BiConsumer<String, Integer> decoder = (enc, idx) -> {
            char[] c = enc.toCharArray();
            for (int i = 0; i < c.length; i++) {
                int xor = switch(i % 5) {
                    case 0 -> 0x58;
                    case 1 -> 0x62;
                    case 2 -> 0x18;
                    case 3 -> 0x60;
                    default -> 0x3c;
                };
                c[i] ^= xor;
            }
            obfuscatedStrings[idx] = new String(c).intern();
        };
        // One call per slot, 0 through 126 in order. LABELS is only assigned after the last call,
        // so no other code can read a slot before it is set.
        decoder.accept("", 0);
        decoder.accept("", 1);
        decoder.accept("", 2);
        decoder.accept("", 3);
        decoder.accept("", 4);
        decoder.accept("", 5);
        decoder.accept("", 6);
        decoder.accept("", 7);
        decoder.accept("", 8);
        decoder.accept("", 9);
        decoder.accept("", 10);
        decoder.accept("", 11);
        decoder.accept("", 12);
        decoder.accept("", 13);
        decoder.accept("", 14);
        decoder.accept("", 15);
        decoder.accept("", 16);
        decoder.accept("", 17);
        decoder.accept("", 18);
        decoder.accept("", 19);
        decoder.accept("", 20);
        decoder.accept("", 21);
        decoder.accept("", 22);
        decoder.accept("", 23);
        decoder.accept("", 24);
        decoder.accept("", 25);
        decoder.accept("", 26);
        decoder.accept("", 27);
        decoder.accept("", 28);
        decoder.accept("", 29);
        decoder.accept("", 30);
        decoder.accept("", 31);
        decoder.accept("", 32);
        decoder.accept("", 33);
        decoder.accept("", 34);
        decoder.accept("", 35);
        decoder.accept("", 36);
        decoder.accept("", 37);
        decoder.accept("", 38);
        decoder.accept("", 39);
        decoder.accept("", 40);
        decoder.accept("", 41);
        decoder.accept("", 42);
        decoder.accept("", 43);
        decoder.accept("", 44);
        decoder.accept("", 45);
        decoder.accept("", 46);
        decoder.accept("", 47);
        decoder.accept("", 48);
        decoder.accept("", 49);
        decoder.accept("", 50);
        decoder.accept("", 51);
        decoder.accept("", 52);
        decoder.accept("", 53);
        decoder.accept("", 54);
        decoder.accept("", 55);
        decoder.accept("", 56);
        decoder.accept("", 57);
        decoder.accept("", 58);
        decoder.accept("", 59);
        decoder.accept("", 60);
        decoder.accept("", 61);
        decoder.accept("", 62);
        decoder.accept("", 63);
        decoder.accept("", 64);
        decoder.accept("", 65);
        decoder.accept("", 66);
        decoder.accept("", 67);
        decoder.accept("", 68);
        decoder.accept("", 69);
        decoder.accept("", 70);
        decoder.accept("", 71);
        decoder.accept("", 72);
        decoder.accept("", 73);
        decoder.accept("", 74);
        decoder.accept("", 75);
        decoder.accept("", 76);
        decoder.accept("", 77);
        decoder.accept("", 78);
        decoder.accept("", 79);
        decoder.accept("", 80);
        decoder.accept("", 81);
        decoder.accept("", 82);
        decoder.accept("", 83);
        decoder.accept("", 84);
        decoder.accept("", 85);
        decoder.accept("", 86);
        decoder.accept("", 87);
        decoder.accept("", 88);
        decoder.accept("", 89);
        decoder.accept("", 90);
        decoder.accept("", 91);
        decoder.accept("", 92);
        decoder.accept("", 93);
        decoder.accept("", 94);
        decoder.accept("", 95);
        decoder.accept("", 96);
        decoder.accept("", 97);
        decoder.accept("", 98);
        decoder.accept("", 99);
        decoder.accept("", 100);
        decoder.accept("", 101);
        decoder.accept("", 102);
        decoder.accept("", 103);
        decoder.accept("", 104);
        decoder.accept("", 105);
        decoder.accept("", 106);
        decoder.accept("", 107);
        decoder.accept("", 108);
        decoder.accept("", 109);
        decoder.accept("", 110);
        decoder.accept("", 111);
        decoder.accept("", 112);
        decoder.accept("", 113);
        decoder.accept("", 114);
        decoder.accept("", 115);
        decoder.accept("", 116);
        decoder.accept("", 117);
        decoder.accept("", 118);
        decoder.accept("", 119);
        decoder.accept("", 120);
        decoder.accept("", 121);
        decoder.accept("", 122);
        decoder.accept("", 123);
        decoder.accept("", 124);
        decoder.accept("", 125);
        decoder.accept("", 126);
        LABELS = obfuscatedStrings;
    }

    /**
     * Loads each button icon from UiHelper.getConfigDir() joined with a table entry. ImageIcon
     * does not throw for a missing file; it yields an icon without an image. ribbonButtonOne and
     * ribbonButtonTwo share entry 0. This must run after initComponents, because it dereferences
     * the buttons built there.
     */
    private void initIcons() {
        this.ribbonButtonOne.setIcon(new javax.swing.ImageIcon(UiHelper.getConfigDir() + LABELS[0x0])); 
        this.ribbonButtonTen.setIcon(new javax.swing.ImageIcon(UiHelper.getConfigDir() + LABELS[0x7])); 
        this.ribbonButtonThree.setIcon(new javax.swing.ImageIcon(UiHelper.getConfigDir() + LABELS[0xb])); 
        this.ribbonButtonFive.setIcon(new javax.swing.ImageIcon(UiHelper.getConfigDir() + LABELS[0xc])); 
        this.ribbonButtonSix.setIcon(new javax.swing.ImageIcon(UiHelper.getConfigDir() + LABELS[0x2])); 
        this.ribbonButtonFour.setIcon(new javax.swing.ImageIcon(UiHelper.getConfigDir() + LABELS[0x6])); 
        this.ribbonButtonNine.setIcon(new javax.swing.ImageIcon(UiHelper.getConfigDir() + LABELS[0xa])); 
        this.firstRibbonButton.setIcon(new javax.swing.ImageIcon(UiHelper.getConfigDir() + LABELS[0xd])); 
        this.ribbonButtonTwo.setIcon(new javax.swing.ImageIcon(UiHelper.getConfigDir() + LABELS[0x0]));
        this.fifthRibbonButton.setIcon(new javax.swing.ImageIcon(UiHelper.getConfigDir() + LABELS[0xf])); 
        this.ribbonButtonSeven.setIcon(new javax.swing.ImageIcon(UiHelper.getConfigDir() + LABELS[0x10])); 
        this.ribbonButtonTwelve.setIcon(new javax.swing.ImageIcon(UiHelper.getConfigDir() + LABELS[0x9])); 
        this.ribbonButtonThirteen.setIcon(new javax.swing.ImageIcon(UiHelper.getConfigDir() + LABELS[0xe])); 
        this.ribbonButtonEleven.setIcon(new javax.swing.ImageIcon(UiHelper.getConfigDir() + LABELS[0x3])); 
        this.fourthRibbonButton.setIcon(new javax.swing.ImageIcon(UiHelper.getConfigDir() + LABELS[0x1])); 
        this.sixthRibbonButton.setIcon(new javax.swing.ImageIcon(UiHelper.getConfigDir() + LABELS[0x8])); 
        this.viewSwitchButton.setIcon(new javax.swing.ImageIcon(UiHelper.getConfigDir() + LABELS[0x4])); 
        this.ribbonButtonEight.setIcon(new javax.swing.ImageIcon(UiHelper.getConfigDir() + LABELS[0x5])); 
    }

    /**
     * Replaces the placeholder texts and combo models set in initComponents with localized text
     * from Messages. Entry order matters: comboActionPerformed passes the selected index, not the
     * text, to the result table's own combo, so entry i here selects entry i there.
     */
    private void initTexts() {
        // Localized first entry shared by the filter, resource, baseline, timescale and tracking
        // combos, so index 0 means the same choice in each of them.
        String allLabel = Messages.getMessage(LABELS[0x1b]); 
        // Each of the three view entries joins two localized words with table entry 0x11. Indices
        // 0, 1 and 2 map to the three predecessor modes in viewComboActionPerformed.
        String[] viewItems = {
            Messages.getMessage(LABELS[0x1f]) + 
            LABELS[0x11] + 
            Messages.getMessage(LABELS[0x15]),
            Messages.getMessage(LABELS[0x1f]) + 
            LABELS[0x11] + 
            Messages.getMessage(LABELS[0x22]),
            Messages.getMessage(LABELS[0x15]) + 
            LABELS[0x11] + 
            Messages.getMessage(LABELS[0x28])
        };
        this.viewCombo.setModel(new javax.swing.DefaultComboBoxModel<String>(viewItems));

        // Thirteen date choices with allLabel at index 0. Index k selects entry k of the result
        // table's date box.
        String[] filterItems = {
            allLabel,
            DateFilterToolBar.DATE_CUSTOM_DAY, 
            DateFilterToolBar.DATE_PERIOD_CUSTOM,
            DateFilterToolBar.DATE_WEEK_TYPE2,
            DateFilterToolBar.DATE_WEEK_TYPE3,
            DateFilterToolBar.DATE_MONTH_TYPE2,
            DateFilterToolBar.DATE_MONTH_TYPE3,
            DateFilterToolBar.DATE_SINGLE,
            DateFilterToolBar.DATE_PRESET_1,
            DateFilterToolBar.DATE_PRESET_2,
            DateFilterToolBar.DATE_PRESET_3,
            DateFilterToolBar.DATE_PRESET_4,
            DateFilterToolBar.DATE_PRESET_5
        };
        this.filterCombo.setModel(new javax.swing.DefaultComboBoxModel<String>(filterItems));

        // Holds only allLabel until copyResourceItems appends the resources of a loaded file.
        String[] resourceItems = {allLabel};
        this.resourceCombo.setModel(new javax.swing.DefaultComboBoxModel<String>(resourceItems));

        // Four entries with allLabel at index 0. The selected index goes to the result table's
        // level box.
        String[] baselineItems = {allLabel, 
                DateFilterToolBar.LEVEL_NONE_ALT, 
                "",
                ""}; 
        this.baselineCombo.setModel(new javax.swing.DefaultComboBoxModel<String>(baselineItems));

        // These eight entries fill timescaleCombo, not trackingCombo. comboActionPerformed
        // forwards timescaleCombo's index to the status box, so their order must match that box.
        String[] trackingItems = {
            allLabel,
            DateFilterToolBar.STATUS_OPTION_1, 
            DateFilterToolBar.STATUS_OPTION_2, 
            DateFilterToolBar.RESOURCE_OPTION_1, 
            DateFilterToolBar.LEVEL_OPTION_1, 
            DateFilterToolBar.STATUS_OPTION_5, 
            DateFilterToolBar.STATUS_OPTION_4, 
            DateFilterToolBar.STATUS_OPTION_3, 
        };
        this.timescaleCombo.setModel(new javax.swing.DefaultComboBoxModel<String>( trackingItems));

        // Same rule as refreshTypeCombo: a file with raw lines and FormBase.flag zero gets a sixth
        // entry, table entry 0x25, after the four type options. Every other case gets five
        // entries.
        String[] groupingItems = null;
        if(MainWindow.hasRawLines()) {
            groupingItems = new String[]{allLabel, DateFilterToolBar.TYPE_OPTION_3, DateFilterToolBar.TYPE_OPTION_4, DateFilterToolBar.TYPE_OPTION_2, DateFilterToolBar.TYPE_OPTION_5, LABELS[0x25]};
            if(FormBase.flag != 0) {
                groupingItems = new String[]{allLabel, DateFilterToolBar.TYPE_OPTION_3, DateFilterToolBar.TYPE_OPTION_4, DateFilterToolBar.TYPE_OPTION_2, DateFilterToolBar.TYPE_OPTION_5};
            }
        } else {
            groupingItems = new String[]{allLabel, DateFilterToolBar.TYPE_OPTION_3, DateFilterToolBar.TYPE_OPTION_4, DateFilterToolBar.TYPE_OPTION_2, DateFilterToolBar.TYPE_OPTION_5};
        }
        this.trackingCombo.setModel(new javax.swing.DefaultComboBoxModel<String>(groupingItems));

        // Entry 0x36 is appended to ribbonButtonTwo and ribbonButtonEleven only, the two buttons
        // that open a popup just below themselves.
        String buttonText = Messages.getMessage(LABELS[0x2a]);
        this.ribbonButtonTwo.setText(buttonText + LABELS[0x36]); 
        
        String filterLabel = Messages.getMessage(LABELS[0x12]);
        this.filterLabel.setText(filterLabel); 

        buttonText = Messages.getMessage(LABELS[0x1e]);
        this.viewSwitchButton.setText(buttonText); 

        buttonText = Messages.getMessage(LABELS[0x20]);
        this.ribbonButtonEight.setText(" " + buttonText); 

        buttonText = Messages.getMessage(LABELS[0x14]);
        this.timescaleLabel.setText(buttonText); 

        buttonText = Messages.getMessage(LABELS[0x1a]);
        this.projectLabel.setText(buttonText); 

        buttonText = Messages.getMessage(LABELS[0x17]);
        this.ribbonButtonOne.setText(buttonText); 

        buttonText = Messages.getMessage(LABELS[0x29]);
        this.ribbonButtonTen.setText(buttonText); 

        buttonText = Messages.getMessage(LABELS[0x32]);
        this.ribbonButtonThree.setText(buttonText); 

        buttonText = Messages.getMessage(LABELS[0x2b]);
        this.ribbonButtonFive.setText(buttonText); 

        buttonText = Messages.getMessage(LABELS[0x35]);
        this.ribbonButtonSix.setText(buttonText); 

        buttonText = Messages.getMessage(LABELS[0x30]);
        this.ribbonButtonFour.setText(buttonText); 

        buttonText = Messages.getMessage(LABELS[0x19]);
        this.ribbonButtonNine.setText(buttonText); 

        buttonText = Messages.getMessage(LABELS[0x13]);
        this.firstRibbonButton.setText(buttonText); 

        buttonText = Messages.getMessage(LABELS[0x34]);
        this.clipboardLabel.setText(buttonText); 

        buttonText = Messages.getMessage(LABELS[0x21]);
        this.fifthRibbonButton.setText(buttonText); 

        buttonText = Messages.getMessage(LABELS[0x2d]);
        this.ribbonButtonSeven.setText(buttonText); 

        buttonText = Messages.getMessage(LABELS[0x26]);
        this.viewLabel.setText(buttonText); 

        buttonText = Messages.getMessage(LABELS[0x16]);
        this.ribbonButtonTwelve.setText(buttonText); 

        buttonText = Messages.getMessage(LABELS[0x1d]);
        this.ribbonButtonThirteen.setText(buttonText); 

        // Key 0x23 is read twice: once for ribbonButtonEleven with the suffix, and once bare for
        // groupLabel. The constructor also titles zoomGroupPanel's drop button with it.
        buttonText = Messages.getMessage(LABELS[0x23]);
        this.ribbonButtonEleven.setText(buttonText + LABELS[0x36]); 

        buttonText = Messages.getMessage(LABELS[0x23]);
        this.groupLabel.setText(buttonText); 

        buttonText = Messages.getMessage(LABELS[0x31]);
        this.fourthRibbonButton.setText(buttonText); 

        buttonText = Messages.getMessage(LABELS[0x2c]);
        this.sixthRibbonButton.setText(buttonText); 

        buttonText = Messages.getMessage(LABELS[0x1c]);
        // tooltipButton is static, so this sets the text of the button shared by all instances.
        this.tooltipButton.setText(buttonText); 

        buttonText = Messages.getMessage(LABELS[0x24]);
        this.zoomLabel.setText(buttonText + ""); 

        buttonText = Messages.getMessage(LABELS[0x18]);
        this.filterCaptionLabel.setText(buttonText + ""); 

        buttonText = Messages.getMessage(LABELS[0x33]);
        this.resultLabel.setText(buttonText + "");

        buttonText = Messages.getMessage(LABELS[0x2e]);
        this.resourceLabel.setText(buttonText + "");

        buttonText = Messages.getMessage(LABELS[0x2f]);
        this.trackingLabel.setText(buttonText + "");

        buttonText = Messages.getMessage(LABELS[0x27]);
        this.dateLabel.setText(buttonText + "");
    }

    /**
     * Order matters. initComponents creates every control, and initIcons and initTexts dereference
     * them. The resize block reads the preferred sizes set in initComponents before the drop
     * buttons are added, and the groups list and popups are filled only after that.
     */
    public RibbonState() {
        // Read once here; it decides below whether the Windows branch leaves the resize block
        // early.
        int flag = FormBase.flag;
        groups = new ArrayList<Component>();
        initComponents();
        initIcons();
        initTexts();
        
        // On Windows every group gets 10 pixels wider, or 15 for zoomGroupPanel, and with flag
        // zero the block ends there. Otherwise, and always on other systems, a non-default locale
        // moves two edit columns and tooltipButton and widens four groups again. Example:
        // layoutGroupPanel at 353 becomes 363 on Windows, and 373 on another system with a
        // non-default locale.
        resize:
        {
            if(UiHelper.isWindows()) {
                Dimension pref = this.layoutGroupPanel.getPreferredSize();
                this.layoutGroupPanel.setPreferredSize(new Dimension(pref.width + 10, pref.height));

                pref = this.zoomGroupPanel.getPreferredSize();
                this.zoomGroupPanel.setPreferredSize(new Dimension(pref.width + 15, pref.height));

                pref = this.trackingGroupPanel.getPreferredSize();
                this.trackingGroupPanel.setPreferredSize(new Dimension(pref.width + 10, pref.height));

                pref = this.filterGroupPanel.getPreferredSize();
                this.filterGroupPanel.setPreferredSize(new Dimension(pref.width + 10, pref.height));

                pref = this.viewModeGroup.getPreferredSize();
                this.viewModeGroup.setPreferredSize(new Dimension(pref.width + 10, pref.height));

                pref = this.editGroupPanel.getPreferredSize();
                this.editGroupPanel.setPreferredSize(new Dimension(pref.width + 10, pref.height));
                // break resize skips the locale step. With a nonzero flag the dialog count rises
                // and the locale step follows, so layoutGroupPanel can reach 353 + 10 + 20 = 383.
                if(flag == 0) {
                    break resize;
                }
                MainWindow.dialogCount++;
            } 
            
            // Each component is removed and added back with new AbsoluteConstraints. editPanelA
            // moves from x 124 to 150 and editPanelB from 248 to 275, both still 124 by 68.
            // tooltipButton goes from 65 to 80 pixels wide at x 216.
            if(!Messages.isDefaultLocale()) {
                layoutPanel.remove( editPanelA ); 
                layoutPanel.remove( editPanelB );
                filterControlsPanel.remove( tooltipButton );

                layoutPanel.add(editPanelA, new AbsoluteConstraints(150, 0, 124, 68));
                layoutPanel.add(editPanelB, new AbsoluteConstraints(275, 0, 124, 68));
                filterControlsPanel.add(tooltipButton, new AbsoluteConstraints(216, 0, 80, -1));

                // The matching groups widen to fit: layout and edit by 20, view mode by 30, filter
                // by 15. For example, viewModeGroup at 140 reaches 170 on a system other than
                // Windows.
                Dimension pref = layoutGroupPanel.getPreferredSize();
                layoutGroupPanel.setPreferredSize(new Dimension(pref.width + 20, pref.height));

                pref = editGroupPanel.getPreferredSize();
                editGroupPanel.setPreferredSize(new Dimension(pref.width + 20, pref.height));

                pref = viewModeGroup.getPreferredSize();
                viewModeGroup.setPreferredSize(new Dimension(pref.width + 30, pref.height));

                pref = filterGroupPanel.getPreferredSize();
                filterGroupPanel.setPreferredSize(new Dimension(pref.width + 15, pref.height));
            }
        }

        // initComponents added each arrow button to a panel, so getParent is not null here.
        // Removing them from the panels leaves them referenced by the combos built with them and
        // by linkContentControls.
        arrowButtonA.getParent().remove(arrowButtonA);
        arrowButtonB.getParent().remove(arrowButtonB);
        arrowButtonC.getParent().remove(arrowButtonC);
        arrowButtonD.getParent().remove(arrowButtonD);
        arrowButtonE.getParent().remove(arrowButtonE);
        arrowButtonF.getParent().remove(arrowButtonF);

        // Both radio buttons join buttonGroup, so selecting one clears the other. The table view
        // button starts selected.
        this.buttonGroup.add(viewRadioButton);
        this.buttonGroup.add(altViewRadioButton);
        viewRadioButton.setSelected(true);

        // Each group gets one RibbonDropButton with an icon from the config folder and the same
        // localized title as its caption label; for example, key 0x34 matches clipboardLabel's
        // group. The casts hold because initComponents built these six panels as FormBase.
        RibbonDropButton editButton = new RibbonDropButton(new ImageIcon(UiHelper.getConfigDir() + LABELS[0x38]), Messages.getMessage(LABELS[0x34]));  
        ((FormBase)layoutGroupPanel).add(editButton);

        RibbonDropButton zoomButton = new RibbonDropButton(new ImageIcon(UiHelper.getConfigDir() + LABELS[0x3d]), Messages.getMessage(LABELS[0x23])); 
        ((FormBase)zoomGroupPanel).add(zoomButton);

        RibbonDropButton trackingButton = new RibbonDropButton(new ImageIcon(UiHelper.getConfigDir() + LABELS[0x3e]), Messages.getMessage(LABELS[0x1a])); 
        ((FormBase)trackingGroupPanel).add(trackingButton);

        RibbonDropButton filterButton = new RibbonDropButton(new ImageIcon(UiHelper.getConfigDir() + LABELS[0x3a]), Messages.getMessage(LABELS[0x12])); 
        ((FormBase)filterGroupPanel).add(filterButton);

        RibbonDropButton viewButton = new RibbonDropButton(new ImageIcon(UiHelper.getConfigDir() + LABELS[0x3b]), Messages.getMessage(LABELS[0x14])); 
        ((FormBase)viewModeGroup).add(viewButton);

        RibbonDropButton filterButton2 = new RibbonDropButton(new ImageIcon(UiHelper.getConfigDir() + LABELS[0x3c]), Messages.getMessage(LABELS[0x26])); 
        ((FormBase)editGroupPanel).add(filterButton2);

        // The add order fixes getGroup's indices 0 to 5. It differs from the x positions given in
        // initComponents.
        this.groups.add(layoutGroupPanel);
        this.groups.add(zoomGroupPanel);
        this.groups.add(trackingGroupPanel);
        this.groups.add(filterGroupPanel);
        this.groups.add(viewModeGroup);
        this.groups.add(editGroupPanel);


        // Each popup gets one fresh RibbonDropButton. The handlers later open a popup through its
        // dropButton field, cast to RibbonDropButton, at a screen point.
        this.popup = new ButtonListPanel();
        this.popup.add(new RibbonDropButton()); 

        this.secondaryPopup = new SecondaryPopupManager();
        this.secondaryPopup.add(new RibbonDropButton()); 

        // Runs after every control exists, so no inherited slot receives null. The font is
        // applied, and the AbsoluteLayout from initComponents is replaced by RibbonLayout only
        // after all children are in place.
        linkContentControls();
        JFrameRibbonTest.applyFont(this);
        setLayout(new RibbonLayout());
        tooltipButton.setToolTipText(Messages.getMessage(LABELS[0x39])); 
    }

    /** Hands the controls the ribbon window enables by view to the names it uses for them. */
    private void linkContentControls() {
        // The hand-over goes by field, not by role name. The combo slots receive a mix of combo
        // boxes, arrow buttons, the check box and two labels, so code using a slot gets whichever
        // control is assigned here.
        tabOptionsButton = fifthRibbonButton;
        tabLayoutButton = ribbonButtonSeven;
        groupEditButton = tooltipButton;
        groupCopyButton = fourthRibbonButton;
        groupRemoveButton = ribbonButtonEleven;
        comboEditButton = filterCombo;
        comboClearButton = arrowButtonC;
        comboSortButton = baselineCombo;
        comboFilterButton = arrowButtonD;
        comboInsertButton = resourceCombo;
        comboDeleteButton = arrowButtonE;
        comboMoveUpButton = timescaleCombo;
        comboMoveDownButton = arrowButtonA;
        comboImportButton = trackingCombo;
        comboExportButton = arrowButtonB;
        comboCopyButton = trackingCheckBox;
        comboPasteButton = filterCaptionLabel;
        comboResetButton = resourceLabel;
        printButton = viewRadioButton;
        previewButton = altViewRadioButton;
        exportButton = viewSwitchButton;
        zoomInButton = ribbonButtonEight;
        zoomOutButton = ribbonButtonOne;
        undoButton = ribbonButtonTen;
        redoButton = ribbonButtonFour;
        cutButton = ribbonButtonFive;
        copyButton = ribbonButtonSix;
        pasteButton = ribbonButtonNine;
        findButton = ribbonButtonTwelve;
        replaceButton = firstRibbonButton;
    }

    /**
     * Rebuilds trackingCombo's list with the same rule as initTexts, since whether the file has
     * raw lines can change after construction, and then picks a selection. JComboBox fires its
     * action listeners on setSelectedIndex, so the choice also reaches the current result table's
     * type box through comboActionPerformed.
     */
    public void refreshTypeCombo() {
        int flag = FormBase.flag;
        String allLabel = Messages.getMessage(LABELS[0x1b]); 

        String[] groupingItems = null;
        if(MainWindow.hasRawLines()) {
            groupingItems = new String[]{allLabel, DateFilterToolBar.TYPE_OPTION_3, 
                DateFilterToolBar.TYPE_OPTION_4, 
                DateFilterToolBar.TYPE_OPTION_2, 
                DateFilterToolBar.TYPE_OPTION_5,
                LABELS[0x25]
            };
            if(flag != 0) {
                groupingItems = new String[]{allLabel, DateFilterToolBar.TYPE_OPTION_3, 
                    DateFilterToolBar.TYPE_OPTION_4, 
                    DateFilterToolBar.TYPE_OPTION_2, 
                    DateFilterToolBar.TYPE_OPTION_5
                };
            }
        } else {
            groupingItems = new String[]{allLabel, DateFilterToolBar.TYPE_OPTION_3,
            DateFilterToolBar.TYPE_OPTION_4, 
            DateFilterToolBar.TYPE_OPTION_2, 
            DateFilterToolBar.TYPE_OPTION_5}; 
        }
        this.trackingCombo.setModel(new javax.swing.DefaultComboBoxModel<String>(groupingItems)); 

        // A file with raw lines selects index 5, the extra entry 0x25 of the six-entry list, and
        // mirrors MainWindow.isRibbonHidden in the check box; with flag zero it stops there.
        // setSelected on the check box fires no action event, so trackingCheckBoxActionPerformed
        // does not run.
        if (MainWindow.hasRawLines()) {
            this.trackingCombo.setSelectedIndex(5); 
            trackingCheckBox.setSelected(MainWindow.isRibbonHidden());
            if(flag == 0) {
                return;
            }
        } 
        
        // Without raw lines the first entry, allLabel, is chosen and the check box is cleared.
        this.trackingCombo.setSelectedIndex(0); 
        trackingCheckBox.setSelected(false);
    }

    /** Starts the list of the file's tables in the more-views popup again. */
    public void addDivider() {
        // Callers clear first and then add one item per table. Both steps act on popup only, never
        // on secondaryPopup.
        clearPopupItems();
    }

    /** Adds a table of the file to the more-views popup. */
    public void addTabButton(String name, AbstractAction action) {
        addPopupItem(name, action);
    }

    /** Brings the ribbon's filter choices up to date after a file has been opened. */
    public void update() {
        // Only the tracking combo and check box are refreshed; the other combos keep their lists.
        refreshTypeCombo();
    }

    /**
     * Public entry points behind addDivider and addTabButton. Both delegate straight to popup.
     */
    public void clearPopupItems() {
        this.popup.clearItems();
    }

    public void addPopupItem(String name, AbstractAction action) {
        this.popup.addItemButton(name, action);
    }

    /**
     * The index follows the order in which the constructor added the groups, 0 to 5. Other values
     * throw IndexOutOfBoundsException from ArrayList.
     */
    public Component getGroup(int index) {
        return groups.get(index);
    }

    @Override
    public void setBounds(int x, int y, int width, int height)  {
        super.setBounds(x, y, width, height);
    }

    /**
     * Fills the whole panel, sized from its bounds rather than the clip, with a vertical gradient
     * from white at the top to (234, 237, 241) at the last row. At the 87-pixel preferred height,
     * the end colour is reached at y 86. super.paintComponent is not called, so this fill is the
     * only background.
     */
    @Override
    public void paintComponent(Graphics g) {
        Rectangle rect = g.getClipBounds();
        rect = getBounds();
        int width = rect.width;
        int height = rect.height;

        Color topColor = Color.WHITE;
        Color bottomColor = new Color(234, 237, 241);

        GradientPaint gradient = new GradientPaint(0, 0, topColor, 
        (float)(0), (float)(height-1), bottomColor);

        Graphics2D g2 = (Graphics2D)g;
        g2.setPaint(gradient);

        g2.fillRect(0, 0, width, height);
    }

    /**
     * Creates every control first, then configures and nests them. Each group is a FormBase with
     * BorderLayout holding an inner panel of controls and a caption label, plus a vertical
     * separator. Each group is added to this panel with AbsoluteConstraints before the constructor
     * swaps in RibbonLayout.
     */
    private void initComponents() {
        this.buttonGroup = new javax.swing.ButtonGroup();
        this.layoutGroupPanel = new FormBase();
        this.clipboardPanel = new javax.swing.JPanel();
        this.layoutPanel = new javax.swing.JPanel();
        this.zoomInnerPanel = new javax.swing.JPanel();
        this.ribbonButtonOne = new RibbonButton();
        this.ribbonButtonTen = new RibbonButton();
        this.ribbonButtonThree = new RibbonButton();
        this.editPanelA = new javax.swing.JPanel();
        this.ribbonButtonFive = new RibbonButton();
        this.ribbonButtonSix = new RibbonButton();
        this.ribbonButtonFour = new RibbonButton();
        this.editPanelB = new javax.swing.JPanel();
        this.ribbonButtonNine = new RibbonButton();
        this.firstRibbonButton = new RibbonButton();
        this.ribbonButtonTwo = new RibbonButton();
        this.clipboardLabel = new javax.swing.JLabel();
        this.separatorB = new javax.swing.JSeparator();
        this.editGroupPanel = new FormBase();
        this.clipboardInnerPanel = new javax.swing.JPanel();
        this.layoutInnerPanel = new javax.swing.JPanel();
        this.editInnerPanel = new javax.swing.JPanel();
        this.fifthRibbonButton = new RibbonButton();
        this.ribbonButtonSeven = new RibbonButton();
        this.viewLabel = new javax.swing.JLabel();
        this.separatorA = new javax.swing.JSeparator();
        this.zoomGroupPanel = new FormBase();
        this.filterPanelA = new javax.swing.JPanel();
        this.viewPanelB = new javax.swing.JPanel();
        this.viewPanelC = new javax.swing.JPanel();
        this.ribbonButtonTwelve = new RibbonButton();
        this.ribbonButtonThirteen = new RibbonButton();
        this.ribbonButtonEleven = new RibbonButton();
        this.groupLabel = new javax.swing.JLabel();
        this.separatorD = new javax.swing.JSeparator();
        this.filterGroupPanel = new FormBase();
        this.zoomPanel = new javax.swing.JPanel();
        this.filterControlsPanel = new javax.swing.JPanel();
        this.arrowButtonF = new javax.swing.JButton();
        this.fourthRibbonButton = new RibbonButton();
        this.sixthRibbonButton = new RibbonButton();
        // Combos are built with their arrow button, so each arrow must exist first: arrowButtonF
        // is created before viewCombo, and A to E before the five tracking combos.
        this.viewCombo = new RibbonComboBox(this, arrowButtonF);
        this.tooltipButton = new RibbonButton();
        this.zoomLabel = new javax.swing.JLabel();
        this.filterLabel = new javax.swing.JLabel();
        this.separatorE = new javax.swing.JSeparator();
        this.viewModeGroup = new FormBase();
        this.viewModeGroupPanel = new javax.swing.JPanel();
        this.viewModeInnerPanel = new javax.swing.JPanel();
        this.viewModePanel = new javax.swing.JPanel();
        this.viewToggleBox = new javax.swing.JPanel();
        this.viewRadioButton = new javax.swing.JRadioButton();
        this.viewSwitchButton = new RibbonButton();
        this.viewToggleGroup = new javax.swing.JPanel();
        this.viewPanel = new javax.swing.JPanel();
        this.altViewRadioButton = new javax.swing.JRadioButton();
        this.ribbonButtonEight = new RibbonButton();
        this.timescaleLabel = new javax.swing.JLabel();
        this.separatorF = new javax.swing.JSeparator();
        this.trackingGroupPanel = new FormBase();
        this.trackingPanel = new javax.swing.JPanel();
        this.projectLabel = new javax.swing.JLabel();
        this.trackingControlsPanel = new javax.swing.JPanel();
        this.arrowButtonA = new javax.swing.JButton();
        this.arrowButtonB = new javax.swing.JButton();
        this.arrowButtonC = new javax.swing.JButton();
        this.arrowButtonD = new javax.swing.JButton();
        this.arrowButtonE = new javax.swing.JButton();
        this.filterCombo = new RibbonComboBox(this, arrowButtonC);
        this.filterCaptionLabel = new javax.swing.JLabel();
        this.resultLabel = new javax.swing.JLabel();
        this.resourceCombo = new RibbonComboBox(this, arrowButtonE);
        this.resourceLabel = new javax.swing.JLabel();
        this.baselineCombo = new RibbonComboBox(this, arrowButtonD);
        this.timescaleCombo = new RibbonComboBox(this, arrowButtonA);
        this.trackingLabel = new javax.swing.JLabel();
        this.trackingCombo = new RibbonComboBox(this, arrowButtonB);
        this.dateLabel = new javax.swing.JLabel();
        this.trackingCheckBox = new javax.swing.JCheckBox();
        this.separatorC = new javax.swing.JSeparator();

        // The strip starts at 889 by 87 under AbsoluteLayout.
        setPreferredSize(new java.awt.Dimension(889, 87));
        setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        this.layoutGroupPanel.setMinimumSize(new java.awt.Dimension(350, 95));
        this.layoutGroupPanel.setOpaque(false);
        this.layoutGroupPanel.setPreferredSize(new java.awt.Dimension(353, 84));
        this.layoutGroupPanel.setLayout(new java.awt.BorderLayout());

        this.clipboardPanel.setOpaque(false);
        this.clipboardPanel.setPreferredSize(new java.awt.Dimension(300, 84));
        this.clipboardPanel.setLayout(new java.awt.BorderLayout());

        this.layoutPanel.setOpaque(false);
        this.layoutPanel.setPreferredSize(new java.awt.Dimension(200, 100));
        this.layoutPanel.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        this.zoomInnerPanel.setOpaque(false);
        // Three rows of one button each. A GridLayout with zero columns adds as many columns as
        // the buttons need.
        this.zoomInnerPanel.setLayout(new java.awt.GridLayout(3, 0));

        this.ribbonButtonOne.setFont(new java.awt.Font(LABELS[0x69], java.awt.Font.PLAIN, 12)); 
        this.ribbonButtonOne.setText(LABELS[0x79]); 
        this.ribbonButtonOne.setBorder(null);
        this.ribbonButtonOne.setBorderPainted(false);
        this.ribbonButtonOne.setContentAreaFilled(false);
        // Every ribbon button starts disabled. linkContentControls hands them to the inherited
        // slots.
        this.ribbonButtonOne.setEnabled(false);
        this.ribbonButtonOne.setFocusPainted(false);
        this.ribbonButtonOne.setHorizontalAlignment(SwingConstants.LEFT);
        this.ribbonButtonOne.setMargin(new java.awt.Insets(0, 0, 0, 0));
        this.ribbonButtonOne.addActionListener(evt -> ribbonButtonActionPerformed(evt));
        this.zoomInnerPanel.add(this.ribbonButtonOne);

        this.ribbonButtonTen.setFont(new java.awt.Font(LABELS[0x69], java.awt.Font.PLAIN, 12)); 
        this.ribbonButtonTen.setText(LABELS[0x4a]); 
        this.ribbonButtonTen.setBorder(null);
        this.ribbonButtonTen.setBorderPainted(false);
        this.ribbonButtonTen.setContentAreaFilled(false);
        this.ribbonButtonTen.setEnabled(false);
        this.ribbonButtonTen.setFocusPainted(false);
        this.ribbonButtonTen.setHorizontalAlignment(SwingConstants.LEFT);
        this.ribbonButtonTen.setMargin(new java.awt.Insets(0, 0, 0, 0));
        this.ribbonButtonTen.addActionListener(evt -> ribbonButtonActionPerformed(evt));
        this.zoomInnerPanel.add(this.ribbonButtonTen);

        this.ribbonButtonThree.setFont(new java.awt.Font(LABELS[0x69], java.awt.Font.PLAIN, 12)); 
        this.ribbonButtonThree.setText(LABELS[0x60]); 
        this.ribbonButtonThree.setBorder(null);
        this.ribbonButtonThree.setBorderPainted(false);
        this.ribbonButtonThree.setContentAreaFilled(false);
        this.ribbonButtonThree.setEnabled(false);
        this.ribbonButtonThree.setFocusPainted(false);
        this.ribbonButtonThree.setHorizontalAlignment(SwingConstants.LEFT);
        this.ribbonButtonThree.setMargin(new java.awt.Insets(0, 0, 0, 0));
        this.ribbonButtonThree.addActionListener(evt -> ribbonButtonActionPerformed(evt));
        this.zoomInnerPanel.add(this.ribbonButtonThree);

        // The three button columns sit at x 0, 124 and 248, each 68 high. The locale branch of the
        // constructor moves the last two.
        this.layoutPanel.add(this.zoomInnerPanel, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, 68));

        this.editPanelA.setOpaque(false);
        this.editPanelA.setLayout(new java.awt.GridLayout(3, 0));

        this.ribbonButtonFive.setFont(new java.awt.Font(LABELS[0x69], java.awt.Font.PLAIN, 12)); 
        this.ribbonButtonFive.setText(LABELS[0x75]); 
        this.ribbonButtonFive.setActionCommand("");
        this.ribbonButtonFive.setBorder(null);
        this.ribbonButtonFive.setBorderPainted(false);
        this.ribbonButtonFive.setContentAreaFilled(false);
        this.ribbonButtonFive.setEnabled(false);
        this.ribbonButtonFive.setFocusPainted(false);
        this.ribbonButtonFive.setHorizontalAlignment(SwingConstants.LEFT);
        this.ribbonButtonFive.setMargin(new java.awt.Insets(0, 0, 0, 0));
        this.ribbonButtonFive.addActionListener(evt -> ribbonButtonActionPerformed(evt));
        this.editPanelA.add(this.ribbonButtonFive);

        this.ribbonButtonSix.setFont(new java.awt.Font(LABELS[0x69], java.awt.Font.PLAIN, 12)); 
        this.ribbonButtonSix.setText(LABELS[0x59]); 
        this.ribbonButtonSix.setActionCommand("");
        this.ribbonButtonSix.setBorder(null);
        this.ribbonButtonSix.setBorderPainted(false);
        this.ribbonButtonSix.setContentAreaFilled(false);
        this.ribbonButtonSix.setEnabled(false);
        this.ribbonButtonSix.setFocusPainted(false);
        this.ribbonButtonSix.setHorizontalAlignment(SwingConstants.LEFT);
        this.ribbonButtonSix.setMargin(new java.awt.Insets(0, 0, 0, 0));
        this.ribbonButtonSix.addActionListener(evt -> ribbonButtonActionPerformed(evt));
        this.editPanelA.add(this.ribbonButtonSix);

        this.ribbonButtonFour.setFont(new java.awt.Font(LABELS[0x69], java.awt.Font.PLAIN, 12)); 
        this.ribbonButtonFour.setText(LABELS[0x7e]); 
        this.ribbonButtonFour.setActionCommand("");
        this.ribbonButtonFour.setBorder(null);
        this.ribbonButtonFour.setBorderPainted(false);
        this.ribbonButtonFour.setContentAreaFilled(false);
        this.ribbonButtonFour.setEnabled(false);
        this.ribbonButtonFour.setFocusPainted(false);
        this.ribbonButtonFour.setHorizontalAlignment(SwingConstants.LEFT);
        this.ribbonButtonFour.setMargin(new java.awt.Insets(0, 0, 0, 0));
        this.ribbonButtonFour.addActionListener(evt -> ribbonButtonActionPerformed(evt));
        this.editPanelA.add(this.ribbonButtonFour);

        this.layoutPanel.add(this.editPanelA, new org.netbeans.lib.awtextra.AbsoluteConstraints(124, 0, 124, 68));

        this.editPanelB.setOpaque(false);
        this.editPanelB.setPreferredSize(new java.awt.Dimension(100, 78));
        this.editPanelB.setLayout(new java.awt.GridLayout(3, 0));

        this.ribbonButtonNine.setFont(new java.awt.Font(LABELS[0x69], java.awt.Font.PLAIN, 12)); 
        this.ribbonButtonNine.setText(LABELS[0x6d]); 
        this.ribbonButtonNine.setActionCommand("");
        this.ribbonButtonNine.setBorder(null);
        this.ribbonButtonNine.setBorderPainted(false);
        this.ribbonButtonNine.setContentAreaFilled(false);
        this.ribbonButtonNine.setEnabled(false);
        this.ribbonButtonNine.setFocusPainted(false);
        this.ribbonButtonNine.setHorizontalAlignment(SwingConstants.LEFT);
        this.ribbonButtonNine.setMargin(new java.awt.Insets(0, 0, 0, 0));
        this.ribbonButtonNine.addActionListener(evt -> ribbonButtonActionPerformed(evt));
        this.editPanelB.add(this.ribbonButtonNine);

        this.firstRibbonButton.setFont(new java.awt.Font(LABELS[0x69], java.awt.Font.PLAIN, 12)); 
        this.firstRibbonButton.setText(LABELS[0x42]); 
        this.firstRibbonButton.setActionCommand("");
        this.firstRibbonButton.setBorder(null);
        this.firstRibbonButton.setBorderPainted(false);
        this.firstRibbonButton.setContentAreaFilled(false);
        this.firstRibbonButton.setEnabled(false);
        this.firstRibbonButton.setFocusPainted(false);
        this.firstRibbonButton.setHorizontalAlignment(SwingConstants.LEFT);
        this.firstRibbonButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        this.firstRibbonButton.addActionListener(evt -> ribbonButtonActionPerformed(evt));
        this.editPanelB.add(this.firstRibbonButton);

        this.ribbonButtonTwo.setFont(new java.awt.Font(LABELS[0x69], java.awt.Font.PLAIN, 12)); 
        this.ribbonButtonTwo.setText(LABELS[0x7d]); 
        this.ribbonButtonTwo.setBorder(null);
        this.ribbonButtonTwo.setBorderPainted(false);
        this.ribbonButtonTwo.setContentAreaFilled(false);
        this.ribbonButtonTwo.setEnabled(false);
        this.ribbonButtonTwo.setFocusPainted(false);
        this.ribbonButtonTwo.setHorizontalAlignment(SwingConstants.LEFT);
        this.ribbonButtonTwo.setMargin(new java.awt.Insets(0, 0, 0, 0));
        // Of the buttons in these columns, only ribbonButtonTwo goes to popupButtonActionPerformed
        // instead of ribbonButtonActionPerformed.
        this.ribbonButtonTwo.addActionListener(evt -> popupButtonActionPerformed(evt));
        this.editPanelB.add(this.ribbonButtonTwo);

        this.layoutPanel.add(this.editPanelB, new org.netbeans.lib.awtextra.AbsoluteConstraints(248, 0, 124, 68));

        // Layout constraints come from the table: entry 0x73 places the controls and 0x78 the
        // caption in every group, and 0x46 places the separator.
        this.clipboardPanel.add(this.layoutPanel, LABELS[0x73]); 

        this.clipboardLabel.setFont(new java.awt.Font(LABELS[0x69], java.awt.Font.BOLD, 12)); 
        this.clipboardLabel.setForeground(new java.awt.Color(102, 109, 124));
        this.clipboardLabel.setHorizontalAlignment(SwingConstants.CENTER);
        this.clipboardLabel.setText(LABELS[0x4d]); 
        this.clipboardLabel.setFocusable(false);
        this.clipboardLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        this.clipboardPanel.add(this.clipboardLabel, LABELS[0x78]); 

        this.layoutGroupPanel.add(this.clipboardPanel, LABELS[0x73]); 
        this.separatorB.setOrientation(SwingConstants.VERTICAL);
        this.layoutGroupPanel.add(this.separatorB, LABELS[0x46]); 

        add(this.layoutGroupPanel, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 353, -1));

        this.editGroupPanel.setOpaque(false);
        this.editGroupPanel.setPreferredSize(new java.awt.Dimension(90, 84));
        this.editGroupPanel.setLayout(new java.awt.BorderLayout());

        this.clipboardInnerPanel.setOpaque(false);
        this.clipboardInnerPanel.setPreferredSize(new java.awt.Dimension(300, 84));
        this.clipboardInnerPanel.setLayout(new java.awt.BorderLayout());

        this.layoutInnerPanel.setOpaque(false);
        this.layoutInnerPanel.setPreferredSize(new java.awt.Dimension(200, 100));
        this.layoutInnerPanel.setLayout(new java.awt.GridLayout(1, 0));

        this.editInnerPanel.setOpaque(false);
        this.editInnerPanel.setLayout(new java.awt.GridLayout(3, 0));

        this.fifthRibbonButton.setFont(new java.awt.Font(LABELS[0x69], java.awt.Font.PLAIN, 12)); 
        this.fifthRibbonButton.setText(LABELS[0x61]); 
        this.fifthRibbonButton.setBorder(null);
        this.fifthRibbonButton.setBorderPainted(false);
        this.fifthRibbonButton.setContentAreaFilled(false);
        this.fifthRibbonButton.setEnabled(false);
        this.fifthRibbonButton.setFocusPainted(false);
        this.fifthRibbonButton.setHorizontalAlignment(SwingConstants.LEFT);
        this.fifthRibbonButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        // fifthRibbonButton and ribbonButtonSeven run menu builder actions through
        // menuButtonActionPerformed.
        this.fifthRibbonButton.addActionListener(evt -> menuButtonActionPerformed(evt));
        this.editInnerPanel.add(this.fifthRibbonButton);

        this.ribbonButtonSeven.setFont(new java.awt.Font(LABELS[0x69], java.awt.Font.PLAIN, 12)); 
        this.ribbonButtonSeven.setText(LABELS[0x41]); 
        this.ribbonButtonSeven.setBorder(null);
        this.ribbonButtonSeven.setBorderPainted(false);
        this.ribbonButtonSeven.setContentAreaFilled(false);
        this.ribbonButtonSeven.setEnabled(false);
        this.ribbonButtonSeven.setFocusPainted(false);
        this.ribbonButtonSeven.setHorizontalAlignment(SwingConstants.LEFT);
        this.ribbonButtonSeven.setMargin(new java.awt.Insets(0, 0, 0, 0));
        this.ribbonButtonSeven.addActionListener(evt -> menuButtonActionPerformed(evt));
        this.editInnerPanel.add(this.ribbonButtonSeven);

        this.layoutInnerPanel.add(this.editInnerPanel);

        this.clipboardInnerPanel.add(this.layoutInnerPanel, LABELS[0x73]); 

        this.viewLabel.setFont(new java.awt.Font(LABELS[0x69], java.awt.Font.BOLD, 12)); 
        this.viewLabel.setForeground(new java.awt.Color(102, 109, 124));
        this.viewLabel.setHorizontalAlignment(SwingConstants.CENTER);
        this.viewLabel.setText(LABELS[0x5c]); 
        this.viewLabel.setFocusable(false);
        this.viewLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        this.clipboardInnerPanel.add(this.viewLabel, LABELS[0x78]); 

        this.editGroupPanel.add(this.clipboardInnerPanel, LABELS[0x73]); 
        this.separatorA.setOrientation(SwingConstants.VERTICAL);
        this.editGroupPanel.add(this.separatorA, LABELS[0x46]); 

        add(this.editGroupPanel, new org.netbeans.lib.awtextra.AbsoluteConstraints(720, 0, 90, -1));

        this.zoomGroupPanel.setOpaque(false);
        this.zoomGroupPanel.setPreferredSize(new java.awt.Dimension(85, 84));
        this.zoomGroupPanel.setLayout(new java.awt.BorderLayout());

        this.filterPanelA.setOpaque(false);
        this.filterPanelA.setPreferredSize(new java.awt.Dimension(300, 84));
        this.filterPanelA.setLayout(new java.awt.BorderLayout());

        this.viewPanelB.setOpaque(false);
        this.viewPanelB.setPreferredSize(new java.awt.Dimension(200, 100));
        this.viewPanelB.setLayout(new java.awt.GridLayout(1, 0));

        this.viewPanelC.setOpaque(false);
        this.viewPanelC.setLayout(new java.awt.GridLayout(3, 0));

        this.ribbonButtonTwelve.setFont(new java.awt.Font(LABELS[0x69], java.awt.Font.PLAIN, 12)); 
        this.ribbonButtonTwelve.setText(LABELS[0x54]); 
        this.ribbonButtonTwelve.setBorder(null);
        this.ribbonButtonTwelve.setBorderPainted(false);
        this.ribbonButtonTwelve.setContentAreaFilled(false);
        this.ribbonButtonTwelve.setEnabled(false);
        this.ribbonButtonTwelve.setFocusPainted(false);
        this.ribbonButtonTwelve.setHorizontalAlignment(SwingConstants.LEFT);
        this.ribbonButtonTwelve.setMargin(new java.awt.Insets(0, 0, 0, 0));
        this.ribbonButtonTwelve.addActionListener(evt -> ribbonButtonActionPerformed(evt));
        this.viewPanelC.add(this.ribbonButtonTwelve);

        this.ribbonButtonThirteen.setFont(new java.awt.Font(LABELS[0x69], java.awt.Font.PLAIN, 12)); 
        this.ribbonButtonThirteen.setText(LABELS[0x72]); 
        this.ribbonButtonThirteen.setBorder(null);
        this.ribbonButtonThirteen.setBorderPainted(false);
        this.ribbonButtonThirteen.setContentAreaFilled(false);
        this.ribbonButtonThirteen.setEnabled(false);
        this.ribbonButtonThirteen.setFocusPainted(false);
        this.ribbonButtonThirteen.setHorizontalAlignment(SwingConstants.LEFT);
        this.ribbonButtonThirteen.setMargin(new java.awt.Insets(0, 0, 0, 0));
        this.ribbonButtonThirteen.addActionListener(evt -> ribbonButtonActionPerformed(evt));
        this.viewPanelC.add(this.ribbonButtonThirteen);

        this.ribbonButtonEleven.setFont(new java.awt.Font(LABELS[0x69], java.awt.Font.PLAIN, 12)); 
        this.ribbonButtonEleven.setText(LABELS[0x58]); 
        this.ribbonButtonEleven.setBorder(null);
        this.ribbonButtonEleven.setBorderPainted(false);
        this.ribbonButtonEleven.setContentAreaFilled(false);
        this.ribbonButtonEleven.setEnabled(false);
        this.ribbonButtonEleven.setFocusPainted(false);
        this.ribbonButtonEleven.setHorizontalAlignment(SwingConstants.LEFT);
        this.ribbonButtonEleven.setMargin(new java.awt.Insets(0, 0, 0, 0));
        this.ribbonButtonEleven.addActionListener(evt -> ribbonButtonActionPerformed(evt));
        this.viewPanelC.add(this.ribbonButtonEleven);

        this.viewPanelB.add(this.viewPanelC);

        this.filterPanelA.add(this.viewPanelB, LABELS[0x73]); 

        this.groupLabel.setFont(new java.awt.Font(LABELS[0x69], java.awt.Font.BOLD, 12)); 
        this.groupLabel.setForeground(new java.awt.Color(102, 109, 124));
        this.groupLabel.setHorizontalAlignment(SwingConstants.CENTER);
        this.groupLabel.setText(LABELS[0x49]); 
        this.groupLabel.setFocusable(false);
        this.groupLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        this.filterPanelA.add(this.groupLabel, LABELS[0x78]);

        this.zoomGroupPanel.add(this.filterPanelA, LABELS[0x73]); 
        this.separatorD.setOrientation(SwingConstants.VERTICAL);
        this.zoomGroupPanel.add(this.separatorD, LABELS[0x46]); 

        add(this.zoomGroupPanel, new org.netbeans.lib.awtextra.AbsoluteConstraints(390, 0, 85, -1));

        this.filterGroupPanel.setOpaque(false);
        this.filterGroupPanel.setPreferredSize(new java.awt.Dimension(285, 84));
        this.filterGroupPanel.setLayout(new java.awt.BorderLayout());

        this.zoomPanel.setOpaque(false);
        this.zoomPanel.setPreferredSize(new java.awt.Dimension(300, 84));
        this.zoomPanel.setLayout(new java.awt.BorderLayout());

        this.filterControlsPanel.setMinimumSize(new java.awt.Dimension(200, 100));
        this.filterControlsPanel.setOpaque(false);
        this.filterControlsPanel.setPreferredSize(new java.awt.Dimension(200, 100));
        this.filterControlsPanel.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        this.arrowButtonF.setBorder(null);
        this.arrowButtonF.setBorderPainted(false);
        this.arrowButtonF.setContentAreaFilled(false);
        this.arrowButtonF.setFocusable(false);
        this.arrowButtonF.setRequestFocusEnabled(false);
        // arrowButtonF opens or closes viewCombo's popup.
        this.arrowButtonF.addActionListener(evt -> viewArrowActionPerformed(evt));
        this.filterControlsPanel.add(this.arrowButtonF, new org.netbeans.lib.awtextra.AbsoluteConstraints(193, 2, 15, 16));

        this.fourthRibbonButton.setFont(new java.awt.Font(LABELS[0x69], java.awt.Font.PLAIN, 12)); 
        this.fourthRibbonButton.setText(LABELS[0x64]); 
        this.fourthRibbonButton.setBorder(null);
        this.fourthRibbonButton.setBorderPainted(false);
        this.fourthRibbonButton.setContentAreaFilled(false);
        this.fourthRibbonButton.setEnabled(false);
        this.fourthRibbonButton.setFocusPainted(false);
        this.fourthRibbonButton.setHorizontalAlignment(SwingConstants.LEFT);
        this.fourthRibbonButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        this.fourthRibbonButton.setPreferredSize(new java.awt.Dimension(110, 20));
        // fourthRibbonButton and sixthRibbonButton hand their events to the menu builder, to
        // handleRibbon and showSecondaryMenu respectively.
        this.fourthRibbonButton.addActionListener(evt -> fourthRibbonButtonActionPerformed(evt));
        this.filterControlsPanel.add(this.fourthRibbonButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 25, 200, -1));

        this.sixthRibbonButton.setFont(new java.awt.Font(LABELS[0x69], java.awt.Font.PLAIN, 12)); 
        this.sixthRibbonButton.setText(LABELS[0x4f]); 
        this.sixthRibbonButton.setBorder(null);
        this.sixthRibbonButton.setBorderPainted(false);
        this.sixthRibbonButton.setContentAreaFilled(false);
        this.sixthRibbonButton.setEnabled(false);
        this.sixthRibbonButton.setFocusPainted(false);
        this.sixthRibbonButton.setHorizontalAlignment(SwingConstants.LEFT);
        this.sixthRibbonButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        this.sixthRibbonButton.setPreferredSize(new java.awt.Dimension(110, 20));
        this.sixthRibbonButton.addActionListener(evt -> sixthRibbonButtonActionPerformed(evt));
        this.filterControlsPanel.add(this.sixthRibbonButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 46, 200, -1));

        this.viewCombo.setFont(new java.awt.Font(LABELS[0x69], java.awt.Font.PLAIN, 12)); 
        // Placeholder view entries; initTexts replaces them with three localized ones.
        this.viewCombo.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] {  LABELS[0x53], 
                    LABELS[0x7a], 
                    LABELS[0x5a]})); 
        this.viewCombo.setFocusable(false);
        this.viewCombo.addActionListener(evt -> viewComboActionPerformed(evt));
        this.filterControlsPanel.add(this.viewCombo, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 0, 170, 22));

        this.tooltipButton.setFont(new java.awt.Font(LABELS[0x69], java.awt.Font.PLAIN, 12)); 
        this.tooltipButton.setText(LABELS[0x44]); 
        this.tooltipButton.setEnabled(false);
        this.tooltipButton.setFocusPainted(false);
        this.tooltipButton.setPreferredSize(new java.awt.Dimension(73, 22));
        this.tooltipButton.addActionListener(evt -> tooltipButtonActionPerformed(evt));
        // tooltipButton's starting slot is 65 wide at x 216. The constructor widens it to 80 for a
        // non-default locale.
        this.filterControlsPanel.add(this.tooltipButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(216, 0, 65, -1));

        this.zoomLabel.setFont(new java.awt.Font(LABELS[0x69], java.awt.Font.PLAIN, 12)); 
        this.zoomLabel.setText(LABELS[0x43]); 
        this.zoomLabel.setMaximumSize(new java.awt.Dimension(36, 15));
        this.zoomLabel.setPreferredSize(new java.awt.Dimension(40, 15));
        this.filterControlsPanel.add(this.zoomLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 2, 40, 20));

        this.zoomPanel.add(this.filterControlsPanel, LABELS[0x73]); 

        this.filterLabel.setFont(new java.awt.Font(LABELS[0x69], java.awt.Font.BOLD, 12)); 
        this.filterLabel.setForeground(new java.awt.Color(102, 109, 124));
        this.filterLabel.setHorizontalAlignment(SwingConstants.CENTER);
        this.filterLabel.setText(LABELS[0x68]); 
        this.filterLabel.setFocusable(false);
        this.filterLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        this.zoomPanel.add(this.filterLabel, LABELS[0x78]);

        this.filterGroupPanel.add(this.zoomPanel, LABELS[0x73]); 
        this.separatorE.setOrientation(SwingConstants.VERTICAL);
        this.filterGroupPanel.add(this.separatorE, LABELS[0x46]); 

        add(this.filterGroupPanel, new org.netbeans.lib.awtextra.AbsoluteConstraints(490, 210, 285, -1));

        this.viewModeGroup.setOpaque(false);
        this.viewModeGroup.setPreferredSize(new java.awt.Dimension(140, 84));
        this.viewModeGroup.setLayout(new java.awt.BorderLayout());

        this.viewModeGroupPanel.setOpaque(false);
        this.viewModeGroupPanel.setPreferredSize(new java.awt.Dimension(300, 84));
        this.viewModeGroupPanel.setLayout(new java.awt.BorderLayout());

        this.viewModeInnerPanel.setOpaque(false);
        this.viewModeInnerPanel.setLayout(new java.awt.GridLayout(3, 0));

        this.viewModePanel.setOpaque(false);
        this.viewModePanel.setLayout(new java.awt.GridLayout(1, 0));

        this.viewToggleBox.setMinimumSize(new java.awt.Dimension(107, 71));
        this.viewToggleBox.setOpaque(false);
        this.viewToggleBox.setPreferredSize(new java.awt.Dimension(100, 27));
        this.viewToggleBox.setLayout(new java.awt.FlowLayout(FlowLayout.LEFT, 0, 0));

        this.viewRadioButton.setEnabled(false);
        this.viewRadioButton.setOpaque(false);
        // Both view radio buttons and the two buttons beside them share viewToggleActionPerformed,
        // which tells them apart by source.
        this.viewRadioButton.addActionListener(evt -> viewToggleActionPerformed(evt));
        this.viewToggleBox.add(this.viewRadioButton);

        this.viewSwitchButton.setFont(new java.awt.Font(LABELS[0x69], java.awt.Font.PLAIN, 12)); 
        this.viewSwitchButton.setText(LABELS[0x63]); 
        this.viewSwitchButton.setBorder(null);
        this.viewSwitchButton.setBorderPainted(false);
        this.viewSwitchButton.setContentAreaFilled(false);
        this.viewSwitchButton.setEnabled(false);
        this.viewSwitchButton.setFocusPainted(false);
        this.viewSwitchButton.setHorizontalAlignment(SwingConstants.LEFT);
        this.viewSwitchButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        this.viewSwitchButton.addActionListener(evt -> viewToggleActionPerformed(evt));
        this.viewToggleBox.add(this.viewSwitchButton);

        this.viewModePanel.add(this.viewToggleBox);

        this.viewModeInnerPanel.add(this.viewModePanel);

        this.viewToggleGroup.setOpaque(false);
        this.viewToggleGroup.setLayout(new java.awt.GridLayout(1, 0));

        this.viewPanel.setMinimumSize(new java.awt.Dimension(107, 71));
        this.viewPanel.setOpaque(false);
        this.viewPanel.setPreferredSize(new java.awt.Dimension(100, 27));
        this.viewPanel.setLayout(new java.awt.FlowLayout(FlowLayout.LEFT, 0, 0));

        this.altViewRadioButton.setEnabled(false);
        this.altViewRadioButton.setOpaque(false);
        this.altViewRadioButton.addActionListener(evt -> viewToggleActionPerformed(evt));
        this.viewPanel.add(this.altViewRadioButton);

        this.ribbonButtonEight.setFont(new java.awt.Font(LABELS[0x69], java.awt.Font.PLAIN, 12)); 
        this.ribbonButtonEight.setText(LABELS[0x3f]); 
        this.ribbonButtonEight.setBorder(null);
        this.ribbonButtonEight.setBorderPainted(false);
        this.ribbonButtonEight.setContentAreaFilled(false);
        this.ribbonButtonEight.setEnabled(false);
        this.ribbonButtonEight.setFocusPainted(false);
        this.ribbonButtonEight.setHorizontalAlignment(SwingConstants.LEFT);
        this.ribbonButtonEight.setMargin(new java.awt.Insets(0, 0, 0, 0));
        this.ribbonButtonEight.addActionListener(evt -> viewToggleActionPerformed(evt));
        this.viewPanel.add(this.ribbonButtonEight);

        this.viewToggleGroup.add(this.viewPanel);

        this.viewModeInnerPanel.add(this.viewToggleGroup);

        this.viewModeGroupPanel.add(this.viewModeInnerPanel, LABELS[0x51]); 

        this.timescaleLabel.setFont(new java.awt.Font(LABELS[0x69], java.awt.Font.BOLD, 12)); 
        this.timescaleLabel.setForeground(new java.awt.Color(102, 109, 124));
        this.timescaleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        this.timescaleLabel.setText(LABELS[0x52]); 
        this.timescaleLabel.setFocusable(false);
        this.timescaleLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        this.viewModeGroupPanel.add(this.timescaleLabel, LABELS[0x78]); 

        this.viewModeGroup.add(this.viewModeGroupPanel, LABELS[0x73]); 
        this.separatorF.setOrientation(SwingConstants.VERTICAL);
        this.viewModeGroup.add(this.separatorF, LABELS[0x46]);

        add(this.viewModeGroup, new org.netbeans.lib.awtextra.AbsoluteConstraints(840, 0, 140, -1));

        this.trackingGroupPanel.setMinimumSize(new java.awt.Dimension(350, 95));
        this.trackingGroupPanel.setOpaque(false);
        this.trackingGroupPanel.setPreferredSize(new java.awt.Dimension(400, 84));
        this.trackingGroupPanel.setLayout(new java.awt.BorderLayout());

        this.trackingPanel.setOpaque(false);
        this.trackingPanel.setPreferredSize(new java.awt.Dimension(300, 84));
        this.trackingPanel.setLayout(new java.awt.BorderLayout());

        this.projectLabel.setFont(new java.awt.Font(LABELS[0x69], java.awt.Font.BOLD, 12)); 
        this.projectLabel.setForeground(new java.awt.Color(102, 109, 124));
        this.projectLabel.setHorizontalAlignment(SwingConstants.CENTER);
        this.projectLabel.setText(LABELS[0x65]); 
        this.projectLabel.setFocusable(false);
        this.projectLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        this.trackingPanel.add(this.projectLabel, LABELS[0x78]); 

        this.trackingControlsPanel.setOpaque(false);
        this.trackingControlsPanel.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        this.arrowButtonA.setBorder(null);
        this.arrowButtonA.setBorderPainted(false);
        this.arrowButtonA.setContentAreaFilled(false);
        this.arrowButtonA.setFocusable(false);
        this.arrowButtonA.setRequestFocusEnabled(false);
        // Arrow A opens or closes timescaleCombo's popup; B, C, D and E below do the same for
        // tracking, filter, baseline and resource.
        this.arrowButtonA.addActionListener(evt -> timescaleArrowActionPerformed(evt));
        this.trackingControlsPanel.add(this.arrowButtonA, new org.netbeans.lib.awtextra.AbsoluteConstraints(168, 2, 15, 16));

        this.arrowButtonB.setBorder(null);
        this.arrowButtonB.setBorderPainted(false);
        this.arrowButtonB.setContentAreaFilled(false);
        this.arrowButtonB.setFocusable(false);
        this.arrowButtonB.setRequestFocusEnabled(false);
        this.arrowButtonB.addActionListener(evt -> trackingArrowActionPerformed(evt));
        this.trackingControlsPanel.add(this.arrowButtonB, new org.netbeans.lib.awtextra.AbsoluteConstraints(168, 26, 15, 16));

        this.arrowButtonC.setBorder(null);
        this.arrowButtonC.setBorderPainted(false);
        this.arrowButtonC.setContentAreaFilled(false);
        this.arrowButtonC.setFocusable(false);
        this.arrowButtonC.setRequestFocusEnabled(false);
        this.arrowButtonC.addActionListener(evt -> filterArrowActionPerformed(evt));
        this.trackingControlsPanel.add(this.arrowButtonC, new org.netbeans.lib.awtextra.AbsoluteConstraints(227, 50, 15, 16));

        this.arrowButtonD.setBorder(null);
        this.arrowButtonD.setBorderPainted(false);
        this.arrowButtonD.setContentAreaFilled(false);
        this.arrowButtonD.setFocusable(false);
        this.arrowButtonD.setRequestFocusEnabled(false);
        this.arrowButtonD.addActionListener(evt -> baselineArrowActionPerformed(evt));
        this.trackingControlsPanel.add(this.arrowButtonD, new org.netbeans.lib.awtextra.AbsoluteConstraints(375, 2, 15, 16));

        this.arrowButtonE.setBorder(null);
        this.arrowButtonE.setBorderPainted(false);
        this.arrowButtonE.setContentAreaFilled(false);
        this.arrowButtonE.setFocusable(false);
        this.arrowButtonE.setRequestFocusEnabled(false);
        this.arrowButtonE.addActionListener(evt -> resourceArrowActionPerformed(evt));
        this.trackingControlsPanel.add(this.arrowButtonE, new org.netbeans.lib.awtextra.AbsoluteConstraints(375, 26, 15, 16));

        this.filterCombo.setFont(new java.awt.Font(LABELS[0x69], java.awt.Font.PLAIN, 12)); 
        // Fifteen placeholder entries; initTexts replaces them with thirteen.
        this.filterCombo.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] {
            LABELS[0x37],
            LABELS[0x50],
            LABELS[0x5e],
            LABELS[0x74],
            LABELS[0x5b],
            LABELS[0x56],
            LABELS[0x45],
            LABELS[0x6b],
            LABELS[0x47],
            LABELS[0x76],
            LABELS[0x6a],
            LABELS[0x5d],
            LABELS[0x7c],
            "",
            ""
        }));
        this.filterCombo.setEnabled(false);
        this.filterCombo.setFocusable(false);
        this.filterCombo.setMinimumSize(new java.awt.Dimension(126, 20));
        this.filterCombo.setPreferredSize(null);
        // All five tracking-area combos share comboActionPerformed, which picks the target by
        // source.
        this.filterCombo.addActionListener(evt -> comboActionPerformed(evt));
        this.trackingControlsPanel.add(this.filterCombo, new org.netbeans.lib.awtextra.AbsoluteConstraints(45, 48, 200, 22));

        this.filterCaptionLabel.setFont(new java.awt.Font(LABELS[0x69], java.awt.Font.PLAIN, 12)); 
        this.filterCaptionLabel.setText(LABELS[0x40]); 
        this.filterCaptionLabel.setEnabled(false);
        this.filterCaptionLabel.setPreferredSize(new java.awt.Dimension(40, 15));
        this.trackingControlsPanel.add(this.filterCaptionLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 48, -1, 20));

        this.resultLabel.setFont(new java.awt.Font(LABELS[0x69], java.awt.Font.PLAIN, 12)); 
        this.resultLabel.setText(LABELS[0x55]); 
        this.resultLabel.setEnabled(false);
        this.resultLabel.setMaximumSize(new java.awt.Dimension(36, 15));
        this.resultLabel.setPreferredSize(new java.awt.Dimension(60, 15));
        this.trackingControlsPanel.add(this.resultLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(195, 24, 53, 20));

        this.resourceCombo.setFont(new java.awt.Font(LABELS[0x69], java.awt.Font.PLAIN, 12)); 
        this.resourceCombo.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { LABELS[0x37] })); 
        this.resourceCombo.setEnabled(false);
        this.resourceCombo.setFocusable(false);
        this.resourceCombo.setMinimumSize(new java.awt.Dimension(126, 20));
        this.resourceCombo.addActionListener(evt -> comboActionPerformed(evt));
        this.trackingControlsPanel.add(this.resourceCombo, new org.netbeans.lib.awtextra.AbsoluteConstraints(252, 24, 140, 22));

        this.resourceLabel.setFont(new java.awt.Font(LABELS[0x69], java.awt.Font.PLAIN, 12)); 
        this.resourceLabel.setText(LABELS[0x6f]); 
        this.resourceLabel.setEnabled(false);
        this.resourceLabel.setMaximumSize(new java.awt.Dimension(36, 15));
        this.resourceLabel.setPreferredSize(new java.awt.Dimension(40, 15));
        this.trackingControlsPanel.add(this.resourceLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(195, 0, -1, 20));

        this.baselineCombo.setFont(new java.awt.Font(LABELS[0x69], java.awt.Font.PLAIN, 12)); 
        this.baselineCombo.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { LABELS[0x37], LABELS[0x70], "", "" })); 
        this.baselineCombo.setEnabled(false);
        this.baselineCombo.setFocusable(false);
        this.baselineCombo.setMinimumSize(new java.awt.Dimension(126, 20));
        this.baselineCombo.setPreferredSize(null);
        this.baselineCombo.addActionListener(evt -> comboActionPerformed(evt));
        this.trackingControlsPanel.add(this.baselineCombo, new org.netbeans.lib.awtextra.AbsoluteConstraints(252, 0, 140, 22));

        this.timescaleCombo.setFont(new java.awt.Font(LABELS[0x69], java.awt.Font.PLAIN, 12)); 
        // Eight placeholders, matched in count by initTexts' status list.
        this.timescaleCombo.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { LABELS[0x37], LABELS[0x62], LABELS[0x71], LABELS[0x67], LABELS[0x5f], LABELS[0x4e], LABELS[0x48], LABELS[0x7b] })); 
        this.timescaleCombo.setEnabled(false);
        this.timescaleCombo.setFocusable(false);
        this.timescaleCombo.setMinimumSize(new java.awt.Dimension(126, 20));
        this.timescaleCombo.setPreferredSize(null);
        this.timescaleCombo.addActionListener(evt -> comboActionPerformed(evt));
        this.trackingControlsPanel.add(this.timescaleCombo, new org.netbeans.lib.awtextra.AbsoluteConstraints(45, 0, 140, 22));

        this.trackingLabel.setFont(new java.awt.Font(LABELS[0x69], java.awt.Font.PLAIN, 12)); 
        this.trackingLabel.setText(LABELS[0x66]); 
        this.trackingLabel.setEnabled(false);
        this.trackingLabel.setMaximumSize(new java.awt.Dimension(36, 15));
        this.trackingLabel.setPreferredSize(new java.awt.Dimension(40, 15));
        this.trackingControlsPanel.add(this.trackingLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 0, -1, 20));

        this.trackingCombo.setFont(new java.awt.Font(LABELS[0x69], java.awt.Font.PLAIN, 12)); 
        // Five placeholders; initTexts and refreshTypeCombo install five or six entries.
        this.trackingCombo.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { LABELS[0x37], LABELS[0x6c], LABELS[0x4c], LABELS[0x77], LABELS[0x4b] })); 
        this.trackingCombo.setEnabled(false);
        this.trackingCombo.setFocusable(false);
        this.trackingCombo.setMinimumSize(new java.awt.Dimension(126, 20));
        this.trackingCombo.setPreferredSize(null);
        this.trackingCombo.addActionListener(evt -> comboActionPerformed(evt));
        this.trackingControlsPanel.add(this.trackingCombo, new org.netbeans.lib.awtextra.AbsoluteConstraints(45, 24, 140, 22));

        this.dateLabel.setFont(new java.awt.Font(LABELS[0x69], java.awt.Font.PLAIN, 12)); 
        this.dateLabel.setText(LABELS[0x57]); 
        this.dateLabel.setEnabled(false);
        this.dateLabel.setPreferredSize(new java.awt.Dimension(40, 15));
        this.trackingControlsPanel.add(this.dateLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 24, -1, 20));

        this.trackingCheckBox.setText(LABELS[0x6e]); 
        this.trackingCheckBox.setEnabled(false);
        this.trackingCheckBox.setFocusPainted(false);
        this.trackingCheckBox.setOpaque(false);
        // Clicks push the read-only setting to the current result table through
        // trackingCheckBoxActionPerformed.
        this.trackingCheckBox.addActionListener(evt -> trackingCheckBoxActionPerformed(evt));
        this.trackingControlsPanel.add(this.trackingCheckBox, new org.netbeans.lib.awtextra.AbsoluteConstraints(270, 50, 90, -1));

        this.trackingPanel.add(this.trackingControlsPanel, LABELS[0x73]); 

        this.trackingGroupPanel.add(this.trackingPanel, LABELS[0x73]);
        this.separatorC.setOrientation(SwingConstants.VERTICAL);
        this.trackingGroupPanel.add(this.separatorC, LABELS[0x46]); 

        add(this.trackingGroupPanel, new org.netbeans.lib.awtextra.AbsoluteConstraints(990, 170, 400, 90));
    }

    /**
     * Passes the click event on to the menu builder's showSecondaryMenu.
     */
    private void sixthRibbonButtonActionPerformed(java.awt.event.ActionEvent evt) {
        MainWindow.getMenuBuilder().showSecondaryMenu(evt);
    }

    /**
     * Tests the source against each button in turn. With FormBase.flag zero it returns after the
     * first match; otherwise it keeps testing the remaining buttons.
     */
    private void ribbonButtonActionPerformed(java.awt.event.ActionEvent evt) {
        int flag = FormBase.flag;
        // Switch targets: One 0, Five 1, Six 2, Nine 3, firstRibbonButton 4, Four 9, Ten 11. null
        // is passed as the second argument each time.
        if(evt.getSource().equals(this.ribbonButtonOne)) {
            MainWindow.switchView(0, null);
            if(flag == 0) {
                return;
            }
        }
        if(evt.getSource().equals(this.ribbonButtonTen)) {
            MainWindow.switchView(11, null);
            if(flag == 0) {
                return;
            }
        }
        if(evt.getSource().equals(this.ribbonButtonThree)) {
            JFrameRibbonTest.instance2.handleAction(evt);
            if(flag == 0) {
                return;
            }
        }
        if(evt.getSource().equals(this.ribbonButtonFive)) {
            MainWindow.switchView(1, null);
            if(flag == 0) {
                return;
            }
        }
        if(evt.getSource().equals(this.ribbonButtonSix)) {
            MainWindow.switchView(2, null);
            if(flag == 0) {
                return;
            }
        }
        if(evt.getSource().equals(this.ribbonButtonNine)) {
           MainWindow.switchView(3, null);
            if(flag == 0) {
                return;
            }
        }
        if(evt.getSource().equals(this.firstRibbonButton)) {
            MainWindow.switchView(4, null);
            if(flag == 0) {
                return;
            }
        }
        if(evt.getSource().equals(this.ribbonButtonFour)) {
            MainWindow.switchView(9, null);
            if(flag == 0) {
                return;
            }
        }
        // Opens secondaryPopup at the button's left edge, on its bottom pixel row. Example: a
        // button at screen y 200 and 24 high puts the popup at y 223.
        if(evt.getSource().equals(ribbonButtonEleven)) {
            Point loc = ((JButton)evt.getSource()).getLocationOnScreen();
            loc.y += ((JButton)evt.getSource()).getHeight() - 1;
            ((RibbonDropButton)secondaryPopup.dropButton).showPopup(loc);
            if(flag == 0) {
                return;
            }
        }

        // Twelve and Thirteen switch editing on and off in JFrameRibbonTest.instance2.
        if(evt.getSource().equals(this.ribbonButtonTwelve)) {
            JFrameRibbonTest.instance2.setEditingEnabled(true);
            if(flag == 0) {
                return;
            }
        }
        if(evt.getSource().equals(this.ribbonButtonThirteen)) {
            JFrameRibbonTest.instance2.setEditingEnabled(false);
        }
    }

    /**
     * Passes the click event on to the menu builder's handleRibbon.
     */
    private void fourthRibbonButtonActionPerformed(java.awt.event.ActionEvent evt) {
        MainWindow.getMenuBuilder().handleRibbon(evt);
    }

    /**
     * viewRadioButton and viewSwitchButton choose the table view; any other source,
     * altViewRadioButton or ribbonButtonEight, chooses the chart view. The radio button is
     * selected in code so that a click on the text button keeps the pair in step. The menu
     * builder's toggles are then set opposite each other before the chosen toggle's action runs
     * with the ribbon's event.
     */
    private void viewToggleActionPerformed(java.awt.event.ActionEvent evt) {
        if(evt.getSource().equals(viewRadioButton) || evt.getSource().equals(this.viewSwitchButton)) {
            if(!viewRadioButton.isSelected()) {
                viewRadioButton.setSelected(true);
            }
            MainWindow.getMenuBuilder().chartViewToggle.setSelected(false);
            MainWindow.getMenuBuilder().tableViewToggle.setSelected(true);
            MainWindow.getMenuBuilder().tableViewToggle.getAction().actionPerformed(evt);
            // With flag zero the table branch ends here; otherwise the chart branch below runs
            // after it.
            if(FormBase.flag == 0) {
                return;
            }
        }

        if(!altViewRadioButton.isSelected()) {
            altViewRadioButton.setSelected(true);
        }
        MainWindow.getMenuBuilder().tableViewToggle.setSelected(false);
        MainWindow.getMenuBuilder().chartViewToggle.setSelected(true);

        MainWindow.getMenuBuilder().chartViewToggle.getAction().actionPerformed(evt);
    }

    /**
     * Indices 0, 1 and 2 set RESOURCE_PREDECESSOR, CRITICAL_PREDECESSOR and SUCCESSOR_PREDECESSOR.
     * An index of -1, meaning nothing is selected, changes nothing.
     */
    private void viewComboActionPerformed(java.awt.event.ActionEvent evt) {
        int flag = FormBase.flag;
        int idx = ((JComboBox)evt.getSource()).getSelectedIndex();

        if(idx == 0) {
            TaskDetailsPanel.setMode(PredecessorType.RESOURCE_PREDECESSOR);
            if(flag == 0) {
                return;
            }
        }

        if(idx == 1) {
            TaskDetailsPanel.setMode(PredecessorType.CRITICAL_PREDECESSOR);
            if(flag == 0) {
                return;
            }
        }
        if(idx == 2) {
            TaskDetailsPanel.setMode(PredecessorType.SUCCESSOR_PREDECESSOR);
        }
    }

    /**
     * Passes the click event on to the menu builder's handlePrimary.
     */
    private void tooltipButtonActionPerformed(java.awt.event.ActionEvent evt) {
        MainWindow.getMenuBuilder().handlePrimary(evt);
    }

    /**
     * Rebuilds resourceCombo from source, skipping source's entry 0 and putting table entry 0x37
     * in its place, then selects index 0. Example: a four-entry source gives 0x37 followed by
     * source entries 1 to 3; a source of zero or one entry leaves only 0x37. With flag zero the
     * two checks in the loop never fire.
     */
    public void copyResourceItems(JComboBox source) {
        int flag = FormBase.flag;
        this.resourceCombo.removeAllItems();
        this.resourceCombo.addItem(LABELS[0x37]);
        int count = source.getItemCount();
        for(int i=1;i<count; i++) {
            this.resourceCombo.addItem(source.getItemAt(i));
            if(flag != 0) {
                return;
            }
            if(flag != 0) {
                break;
            }
        }

        // Selecting fires the combo's action listener, so index 0 is also passed on to the current
        // result table's resource box.
        this.resourceCombo.setSelectedIndex(0);
    }

    /**
     * Does nothing unless the current view's item is a ResultTablePanel. The ribbon combo that
     * fired decides which table combo is set, and its selected index is copied across unchanged.
     * If the event did not come from a combo, as when the check box calls in, the type box is set
     * to its own current index, which runs its listeners again.
     */
    private void comboActionPerformed(java.awt.event.ActionEvent evt) {
        RibbonItem item = MainWindow.currentView.getCurrentItem();
        if(item == null) {
            return;
        }

        if(!(item instanceof ResultTablePanel)) {
            return;
        }

        ResultTablePanel resultTable = (ResultTablePanel)item;
        JComboBox sourceComboBox = null;
        int viewIndex = 0;
        if(evt.getSource() instanceof JComboBox) {
            sourceComboBox = (JComboBox)evt.getSource();
            viewIndex = sourceComboBox.getSelectedIndex();
        }

        JComboBox targetComboBox = null;
        if(sourceComboBox == null) {
            targetComboBox = resultTable.getData().getTypeBox(true);
            viewIndex = targetComboBox.getSelectedIndex();
        } else if(sourceComboBox.equals(this.timescaleCombo)) {
            targetComboBox = resultTable.getData().getStatusBox(true);
        } else if(sourceComboBox.equals(this.trackingCombo)) {
            targetComboBox = resultTable.getData().getTypeBox(true);
        } else if(sourceComboBox.equals(this.filterCombo)) {
            targetComboBox = resultTable.getData().getDateBox(true);
        } else if(sourceComboBox.equals(this.resourceCombo)) {
            targetComboBox = resultTable.getData().getResourceBox(true);
        } else if(sourceComboBox.equals(this.baselineCombo)) {
            targetComboBox = resultTable.getData().getLevelBox(true);
        } else {
            // Unhandled combo box
            return;
        }
        // An index of -1 clears the target's selection. JComboBox.setSelectedIndex throws
        // IllegalArgumentException for an index past the target's item count.
        targetComboBox.setSelectedIndex(viewIndex);  // Forward selected index
    }

    /**
     * fifthRibbonButton runs the menu builder's sortMenuButton action and ribbonButtonSeven its
     * filterMenuButton action, each with the ribbon's event. With a nonzero flag, the second test
     * runs after the first match.
     */
    private void menuButtonActionPerformed(java.awt.event.ActionEvent evt) {
        if(evt.getSource().equals(this.fifthRibbonButton)) {
            MainWindow.getMenuBuilder().sortMenuButton.getAction().actionPerformed(evt);
            if(FormBase.flag == 0) {
                return;
            }
        }
        if(evt.getSource().equals(ribbonButtonSeven)) {
            MainWindow.getMenuBuilder().filterMenuButton.getAction().actionPerformed(evt);
        }
    }

    /**
     * prepareItems is called on popup before every showing. The popup opens at the button's left
     * edge on its bottom pixel row; a button at (40, 100) that is 22 high gives (40, 121).
     */
    private void popupButtonActionPerformed(java.awt.event.ActionEvent evt) {
        this.popup.prepareItems();

        Point loc = ((JButton)evt.getSource()).getLocationOnScreen();
        loc.y += ((JButton)evt.getSource()).getHeight() - 1;
        ((RibbonDropButton)popup.dropButton).showPopup(loc);
    }

    /**
     * Toggles timescaleCombo's popup: a visible one is closed and a hidden one is opened. With a
     * nonzero flag the close is followed by setPopupVisible(true).
     */
    private void timescaleArrowActionPerformed(java.awt.event.ActionEvent evt) {
        if (timescaleCombo.isPopupVisible()) {
            timescaleCombo.setPopupVisible(false);
            if(FormBase.flag == 0) {
                return;
            }
        }
        timescaleCombo.setPopupVisible(true);
    }

    /**
     * Same toggle as above, for trackingCombo.
     */
    private void trackingArrowActionPerformed(java.awt.event.ActionEvent evt) {
        if (trackingCombo.isPopupVisible()) {
            trackingCombo.setPopupVisible(false);
            if(FormBase.flag == 0) {
                return;
            }
        }
        trackingCombo.setPopupVisible(true);
    }

    /**
     * Same toggle, for filterCombo.
     */
    private void filterArrowActionPerformed(java.awt.event.ActionEvent evt) {
        if (filterCombo.isPopupVisible()) {
            filterCombo.setPopupVisible(false);
            if(FormBase.flag == 0) {
                return;
            }
        }
        filterCombo.setPopupVisible(true);
    }

    /**
     * Same toggle, for baselineCombo.
     */
    private void baselineArrowActionPerformed(java.awt.event.ActionEvent evt) {
        if (baselineCombo.isPopupVisible()) {
            baselineCombo.setPopupVisible(false);
            if(FormBase.flag == 0) {
                return;
            }
        }
        baselineCombo.setPopupVisible(true);
    }

    /**
     * Same toggle, for resourceCombo.
     */
    private void resourceArrowActionPerformed(java.awt.event.ActionEvent evt) {
        if (resourceCombo.isPopupVisible()) {
            resourceCombo.setPopupVisible(false);
            if(FormBase.flag == 0) {
                return;
            }
        }
        resourceCombo.setPopupVisible(true);
    }

    /**
     * Same toggle, for viewCombo.
     */
    private void viewArrowActionPerformed(java.awt.event.ActionEvent evt) {
        if (viewCombo.isPopupVisible()) {
            viewCombo.setPopupVisible(false);
            if(FormBase.flag == 0) {
                return;
            }
        }
        viewCombo.setPopupVisible(true);
    }

    /**
     * Pushes the check box state to the current ResultTablePanel's data as its read-only setting,
     * then calls comboActionPerformed with the check box's event. Because that source is not a
     * combo, the type box re-selects its current index, so its listeners run with the new setting.
     */
    private void trackingCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {
        RibbonItem item = MainWindow.currentView.getCurrentItem();
        if(item == null) {
            return;
        }

        if(!(item instanceof ResultTablePanel)) {
            return;
        }
        ResultTablePanel resultTable = (ResultTablePanel)item;
        resultTable.getData().setReadOnly(trackingCheckBox.isSelected());
        comboActionPerformed(evt);
    }
}

/*
 * Builds a ribbon-style Swing toolbar of six grouped sections whose buttons, combo boxes, radio
 * buttons and checkbox pass user actions on to the application's menus, pages and active view. The
 * constructor calls buildComponents to create and place every control with initial text from the
 * static labels table. It then calls loadIcons and loadTexts to set icons and captions, resizes
 * sections for wider settings or a non-default locale, links popups and swaps in RibbonLayout.
 * Listener objects built with a reference to the toolbar reach the private handlers through the
 * static dispatch methods at the end. The filter-style combos copy their selections into the
 * filter bar of the active PageView.
 */
package com.brabeza.schedule;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * As a JPanel subclass the toolbar paints its own gradient in paintComponent and holds its six
 * sections as children; most controls are public fields, so any class holding the toolbar can read
 * or change them directly.
 */
public class RibbonToolbar extends JPanel {
    /**
     * Holds the six section panels in the order the constructor appends them; getPanel indexes
     * into it and getSections returns it, so that order fixes the section indices callers use. It
     * is null until the constructor assigns it, which happens before buildComponents runs.
     */
    private ArrayList<Component> panels = null;
    /**
     * Popup holder shown by onMenuButtonClicked; addMenuItem appends to it and closePopup calls
     * its clearItems, so items added between two clears build up.
     */
    public ActionListPanel primaryMenu;
    /**
     * Second popup holder, shown below menuButton by onCommandClicked; unlike primaryMenu, nothing
     * calls onReset on it before it is shown.
     */
    public Host secondaryMenu;
    /**
     * The constructor adds viewRadioA and viewRadioB to this group, so selecting one clears the
     * other, and starts with viewRadioA selected.
     */
    private ButtonGroup modeGroup;
    public JButton viewToggleButton;
    /**
     * The six small arrow buttons, together with pinButton: buildComponents places each over the
     * right end of a combo and passes it to that combo's ArrowComboBox constructor; the
     * RibbonToolbar constructor then removes all six from their parent panels while these fields
     * keep holding them.
     */
    private JButton collapseButtonA;
    private JButton collapseButtonB;
    private JButton expandButtonA;
    private JButton expandButtonB;
    private JButton resetButtonA;
    private JButton pinButton;
    public JButton editButton;
    /**
     * Static, unlike the other buttons: every RibbonToolbar built reassigns it in buildComponents,
     * so it refers to the button of the most recently built toolbar, and loadTexts and the
     * constructor's locale branch act on that instance.
     */
    public static JButton helpButton;
    public JButton navigateButton;
    public JButton prevButton;
    public JButton fitButton;
    public JButton newButton;
    public JButton copyButton;
    public JButton printButton;
    public JButton saveButton;
    public JButton openButton;
    public JButton closeButton;
    public JButton nextButton;
    public JButton viewButtonB;
    public JButton undoButton;
    public JButton exportButton;
    public JButton menuButton;
    public JButton showButton;
    public JButton hideButton;
    /**
     * Its state is pushed into the active page's filter bar by onShowDatesChanged;
     * refreshRangeOptions either sets it from MainFrame3.isPreviewMode or clears it.
     */
    public JCheckBox showDatesCheck;
    /**
     * filterCombo, groupCombo, subFilterCombo, timeCombo and rangeCombo each map in onComboChanged
     * to the combo of the same role in the active PageView's filter bar; buildComponents fills
     * their first models and loadTexts replaces them.
     */
    public JComboBox filterCombo;
    /**
     * Three-entry combo in the zoom section, built as an ArrowComboBox with pinButton; its popup
     * is toggled by onViewDropdownClicked.
     */
    private JComboBox viewCombo;
    public JComboBox groupCombo;
    public JComboBox subFilterCombo;
    public JComboBox timeCombo;
    public JComboBox rangeCombo;
    /**
     * Bold group captions and plain type labels: buildComponents gives each an initial text from
     * labels, and loadTexts replaces it with a value from LocalizedStrings.getLocalized.
     */
    private JLabel viewGroupLabel;
    public JLabel filterTypeLabel;
    private JLabel zoomTextLabel;
    private JLabel editGroupLabel;
    private JLabel sortGroupLabel;
    public JLabel groupTypeLabel;
    private JLabel predecessorGroupLabel;
    public JLabel subFilterTypeLabel;
    public JLabel rangeTypeLabel;
    public JLabel scopeTypeLabel;
    private JLabel navigateGroupLabel;
    private JLabel exportGroupLabel;
    private JPanel predecessorCellB;
    /**
     * Inner panels of the six sections; each section holds a content panel with controls and a
     * caption, plus a vertical separator.
     */
    private JPanel viewContent;
    private JPanel predecessorRow;
    private JPanel exportContent;
    private JPanel viewButtonPanel;
    private JPanel editButtonPanel;
    private JPanel closeButtonPanel;
    private JPanel exportButtonPanel;
    private JPanel exportGridPanel;
    private JPanel zoomContent;
    private JPanel predecessorContent;
    private JPanel sortContent;
    private JPanel sortControls;
    private JPanel zoomControls;
    private JPanel predecessorGrid;
    private JPanel navigateContent;
    private JPanel navigateRow;
    private JPanel navigateCellA;
    private JPanel predecessorCellA;
    private JPanel predecessorRowB;
    private JPanel viewButtonGrid;
    /**
     * The six sections, created as LinkedPanel in buildComponents; the constructor casts them back
     * to LinkedPanel to link a RibbonPopup to each.
     */
    private JPanel zoomSection;
    private JPanel navigateSection;
    private JPanel sortSection;
    private JPanel predecessorSection;
    private JPanel viewSection;
    private JPanel exportSection;
    /**
     * Both radio buttons start disabled; onViewRadioChanged keeps them in step with the menu items
     * viewModeItemA and viewModeItemB.
     */
    public JRadioButton viewRadioA;
    public JRadioButton viewRadioB;
    /**
     * One vertical separator per section, added to the section beside its content panel under the
     * constraint string labels[76].
     */
    private JSeparator navigateDivider;
    private JSeparator viewDivider;
    private JSeparator sortDivider;
    private JSeparator exportDivider;
    private JSeparator zoomDivider;
    private JSeparator predecessorDivider;

    /**
     * Table of 127 strings filled once by the static initializer. Every access in this class uses
     * a constant index, and the entries serve as image path suffixes, the font name, BorderLayout
     * constraint strings, initial captions and keys for LocalizedStrings.getLocalized.
     */
    private static final String[] labels;
    // Builds the XOR-decoded label table.
    static {
        // The strings are collected in a local array and assigned to labels only after the last
        // slot is stored, so the static final field is written exactly once.
        String[] decoded = new String[127];
        // target always refers to decoded; each step stores its result through target[index].
        String[] target = decoded;
        // index is the slot the next converted string goes to, text the characters to convert, and
        // mode the step counter; mode starts at -1, so the first pass is handled by the default
        // case, which fills slot 0.
        int index = 0;
        String text = "";
        int mode = -1;
        // Each outer pass converts one string and stores it, then the switch chooses the next slot
        // and step; 127 passes fill slots 0 to 126 in order.
        l1: while (true) {
            // prevMode records which step this pass belongs to, because the switch below sets mode
            // for the next pass before control returns here.
            int prevMode = mode;
            // toCharArray gives a fresh array, so changing its characters in place leaves text
            // itself unchanged.
            char[] chars = text.toCharArray();
            int len = chars.length;
            int pos = 0;
            int limit = len;
            char[] chars1 = chars;
            int go;
            // Strings of at most one character start in the transform branch; longer ones start at
            // the completion check, which sends them to the transform while characters remain.
            if (len <= 1) {
                go = 0;
            } else {
                go = 1;
            }
            // Inner state machine: go == 0 converts one character, go == 1 checks whether every
            // character has been converted.
            while (true) {
                if (go == 0) {
                    char[] chars2 = chars1;
                    int k = pos;
                    while (true) {
                        char ch = chars2[k];
                        int key;
                        // The key cycles through five fixed values by character position modulo 5,
                        // so positions 0, 5 and 10 share the first key, positions 1, 6 and 11 the
                        // second, and so on.
                        switch (pos % 5) {
                            case 0:
                                key = 89;
                                break;
                            case 1:
                                key = 2;
                                break;
                            case 2:
                                key = 108;
                                break;
                            case 3:
                                key = 61;
                                break;
                            default:
                                key = 68;
                                break;
                        }
                        // XOR with the same key undoes itself, so running this pass twice over a
                        // string would give back the input.
                        chars2[k] = (char) (ch ^ key);
                        // pos counts converted characters and selects the next key; it only ever
                        // increases, so each character is converted once.
                        pos++;
                        // limit is the array length and the assignment leaves it unchanged; with a
                        // non-zero length this exits after a single character, so each visit
                        // converts exactly one character before the completion check runs.
                        if ((limit = limit) != 0) {
                            break;
                        }
                        chars2 = chars1;
                        k = limit;
                    }
                    // Hand control back to the completion check after each character.
                    go = 1;
                    continue;
                }
                // Once pos reaches the array length every character is done, so the string is
                // built, interned and stored.
                if ((limit = limit) <= pos) {
                    // intern returns the canonical String instance, so equal entries in the table
                    // share one object.
                    String decodedText = new String(chars1).intern();
                    int last = limit;
                    // Each numbered case stores the string and prepares the next pass: step n
                    // writes slot n + 1, then sets index to n + 2 and mode to n + 1. For example,
                    // step 0 writes slot 1, and step 1 writes slot 2.
                    switch (prevMode) {
                        case 0:
                            target[index] = decodedText;
                            target = decoded;
                            index = 2;
                            text = "";
                            mode = 1;
                            // continue l1 restarts the outer loop, which captures the new mode as
                            // prevMode and converts the next string.
                            continue l1;
                        case 1:
                            target[index] = decodedText;
                            target = decoded;
                            index = 3;
                            text = "";
                            mode = 2;
                            continue l1;
                        case 2:
                            target[index] = decodedText;
                            target = decoded;
                            index = 4;
                            text = "";
                            mode = 3;
                            continue l1;
                        case 3:
                            target[index] = decodedText;
                            target = decoded;
                            index = 5;
                            text = "";
                            mode = 4;
                            continue l1;
                        case 4:
                            target[index] = decodedText;
                            target = decoded;
                            index = 6;
                            text = "";
                            mode = 5;
                            continue l1;
                        case 5:
                            target[index] = decodedText;
                            target = decoded;
                            index = 7;
                            text = "";
                            mode = 6;
                            continue l1;
                        case 6:
                            target[index] = decodedText;
                            target = decoded;
                            index = 8;
                            text = "";
                            mode = 7;
                            continue l1;
                        case 7:
                            target[index] = decodedText;
                            target = decoded;
                            index = 9;
                            text = "";
                            mode = 8;
                            continue l1;
                        case 8:
                            target[index] = decodedText;
                            target = decoded;
                            index = 10;
                            text = "";
                            mode = 9;
                            continue l1;
                        case 9:
                            target[index] = decodedText;
                            target = decoded;
                            index = 11;
                            text = "";
                            mode = 10;
                            continue l1;
                        case 10:
                            target[index] = decodedText;
                            target = decoded;
                            index = 12;
                            text = "";
                            mode = 11;
                            continue l1;
                        case 11:
                            target[index] = decodedText;
                            target = decoded;
                            index = 13;
                            text = "";
                            mode = 12;
                            continue l1;
                        case 12:
                            target[index] = decodedText;
                            target = decoded;
                            index = 14;
                            text = "";
                            mode = 13;
                            continue l1;
                        case 13:
                            target[index] = decodedText;
                            target = decoded;
                            index = 15;
                            text = "";
                            mode = 14;
                            continue l1;
                        case 14:
                            target[index] = decodedText;
                            target = decoded;
                            index = 16;
                            text = "";
                            mode = 15;
                            continue l1;
                        case 15:
                            target[index] = decodedText;
                            target = decoded;
                            index = 17;
                            text = "";
                            mode = 16;
                            continue l1;
                        case 16:
                            target[index] = decodedText;
                            target = decoded;
                            index = 18;
                            text = "";
                            mode = 17;
                            continue l1;
                        case 17:
                            target[index] = decodedText;
                            target = decoded;
                            index = 19;
                            text = "";
                            mode = 18;
                            continue l1;
                        case 18:
                            target[index] = decodedText;
                            target = decoded;
                            index = 20;
                            text = "";
                            mode = 19;
                            continue l1;
                        case 19:
                            target[index] = decodedText;
                            target = decoded;
                            index = 21;
                            text = "";
                            mode = 20;
                            continue l1;
                        case 20:
                            target[index] = decodedText;
                            target = decoded;
                            index = 22;
                            text = "";
                            mode = 21;
                            continue l1;
                        case 21:
                            target[index] = decodedText;
                            target = decoded;
                            index = 23;
                            text = "";
                            mode = 22;
                            continue l1;
                        case 22:
                            target[index] = decodedText;
                            target = decoded;
                            index = 24;
                            text = "";
                            mode = 23;
                            continue l1;
                        case 23:
                            target[index] = decodedText;
                            target = decoded;
                            index = 25;
                            text = "";
                            mode = 24;
                            continue l1;
                        case 24:
                            target[index] = decodedText;
                            target = decoded;
                            index = 26;
                            text = "";
                            mode = 25;
                            continue l1;
                        case 25:
                            target[index] = decodedText;
                            target = decoded;
                            index = 27;
                            text = "";
                            mode = 26;
                            continue l1;
                        case 26:
                            target[index] = decodedText;
                            target = decoded;
                            index = 28;
                            text = "";
                            mode = 27;
                            continue l1;
                        case 27:
                            target[index] = decodedText;
                            target = decoded;
                            index = 29;
                            text = "";
                            mode = 28;
                            continue l1;
                        case 28:
                            target[index] = decodedText;
                            target = decoded;
                            index = 30;
                            text = "";
                            mode = 29;
                            continue l1;
                        case 29:
                            target[index] = decodedText;
                            target = decoded;
                            index = 31;
                            text = "";
                            mode = 30;
                            continue l1;
                        case 30:
                            target[index] = decodedText;
                            target = decoded;
                            index = 32;
                            text = "";
                            mode = 31;
                            continue l1;
                        case 31:
                            target[index] = decodedText;
                            target = decoded;
                            index = 33;
                            text = "";
                            mode = 32;
                            continue l1;
                        case 32:
                            target[index] = decodedText;
                            target = decoded;
                            index = 34;
                            text = "";
                            mode = 33;
                            continue l1;
                        case 33:
                            target[index] = decodedText;
                            target = decoded;
                            index = 35;
                            text = "";
                            mode = 34;
                            continue l1;
                        case 34:
                            target[index] = decodedText;
                            target = decoded;
                            index = 36;
                            text = "";
                            mode = 35;
                            continue l1;
                        case 35:
                            target[index] = decodedText;
                            target = decoded;
                            index = 37;
                            text = "";
                            mode = 36;
                            continue l1;
                        case 36:
                            target[index] = decodedText;
                            target = decoded;
                            index = 38;
                            text = "";
                            mode = 37;
                            continue l1;
                        case 37:
                            target[index] = decodedText;
                            target = decoded;
                            index = 39;
                            text = "";
                            mode = 38;
                            continue l1;
                        case 38:
                            target[index] = decodedText;
                            target = decoded;
                            index = 40;
                            text = "";
                            mode = 39;
                            continue l1;
                        case 39:
                            target[index] = decodedText;
                            target = decoded;
                            index = 41;
                            text = "";
                            mode = 40;
                            continue l1;
                        case 40:
                            target[index] = decodedText;
                            target = decoded;
                            index = 42;
                            text = "";
                            mode = 41;
                            continue l1;
                        case 41:
                            target[index] = decodedText;
                            target = decoded;
                            index = 43;
                            text = "";
                            mode = 42;
                            continue l1;
                        case 42:
                            target[index] = decodedText;
                            target = decoded;
                            index = 44;
                            text = "";
                            mode = 43;
                            continue l1;
                        case 43:
                            target[index] = decodedText;
                            target = decoded;
                            index = 45;
                            text = "";
                            mode = 44;
                            continue l1;
                        case 44:
                            target[index] = decodedText;
                            target = decoded;
                            index = 46;
                            text = "";
                            mode = 45;
                            continue l1;
                        case 45:
                            target[index] = decodedText;
                            target = decoded;
                            index = 47;
                            text = "";
                            mode = 46;
                            continue l1;
                        case 46:
                            target[index] = decodedText;
                            target = decoded;
                            index = 48;
                            text = "";
                            mode = 47;
                            continue l1;
                        case 47:
                            target[index] = decodedText;
                            target = decoded;
                            index = 49;
                            text = "";
                            mode = 48;
                            continue l1;
                        case 48:
                            target[index] = decodedText;
                            target = decoded;
                            index = 50;
                            text = "";
                            mode = 49;
                            continue l1;
                        case 49:
                            target[index] = decodedText;
                            target = decoded;
                            index = 51;
                            text = "";
                            mode = 50;
                            continue l1;
                        case 50:
                            target[index] = decodedText;
                            target = decoded;
                            index = 52;
                            text = "";
                            mode = 51;
                            continue l1;
                        case 51:
                            target[index] = decodedText;
                            target = decoded;
                            index = 53;
                            text = "";
                            mode = 52;
                            continue l1;
                        case 52:
                            target[index] = decodedText;
                            target = decoded;
                            index = 54;
                            text = "";
                            mode = 53;
                            continue l1;
                        case 53:
                            target[index] = decodedText;
                            target = decoded;
                            index = 55;
                            text = "";
                            mode = 54;
                            continue l1;
                        case 54:
                            target[index] = decodedText;
                            target = decoded;
                            index = 56;
                            text = "";
                            mode = 55;
                            continue l1;
                        case 55:
                            target[index] = decodedText;
                            target = decoded;
                            index = 57;
                            text = "";
                            mode = 56;
                            continue l1;
                        case 56:
                            target[index] = decodedText;
                            target = decoded;
                            index = 58;
                            text = "";
                            mode = 57;
                            continue l1;
                        case 57:
                            target[index] = decodedText;
                            target = decoded;
                            index = 59;
                            text = "";
                            mode = 58;
                            continue l1;
                        case 58:
                            target[index] = decodedText;
                            target = decoded;
                            index = 60;
                            text = "";
                            mode = 59;
                            continue l1;
                        case 59:
                            target[index] = decodedText;
                            target = decoded;
                            index = 61;
                            text = "";
                            mode = 60;
                            continue l1;
                        case 60:
                            target[index] = decodedText;
                            target = decoded;
                            index = 62;
                            text = "";
                            mode = 61;
                            continue l1;
                        case 61:
                            target[index] = decodedText;
                            target = decoded;
                            index = 63;
                            text = "";
                            mode = 62;
                            continue l1;
                        case 62:
                            target[index] = decodedText;
                            target = decoded;
                            index = 64;
                            text = "";
                            mode = 63;
                            continue l1;
                        case 63:
                            target[index] = decodedText;
                            target = decoded;
                            index = 65;
                            text = "";
                            mode = 64;
                            continue l1;
                        case 64:
                            target[index] = decodedText;
                            target = decoded;
                            index = 66;
                            text = "";
                            mode = 65;
                            continue l1;
                        case 65:
                            target[index] = decodedText;
                            target = decoded;
                            index = 67;
                            text = "";
                            mode = 66;
                            continue l1;
                        case 66:
                            target[index] = decodedText;
                            target = decoded;
                            index = 68;
                            text = "";
                            mode = 67;
                            continue l1;
                        case 67:
                            target[index] = decodedText;
                            target = decoded;
                            index = 69;
                            text = "";
                            mode = 68;
                            continue l1;
                        case 68:
                            target[index] = decodedText;
                            target = decoded;
                            index = 70;
                            text = "";
                            mode = 69;
                            continue l1;
                        case 69:
                            target[index] = decodedText;
                            target = decoded;
                            index = 71;
                            text = "";
                            mode = 70;
                            continue l1;
                        case 70:
                            target[index] = decodedText;
                            target = decoded;
                            index = 72;
                            text = "";
                            mode = 71;
                            continue l1;
                        case 71:
                            target[index] = decodedText;
                            target = decoded;
                            index = 73;
                            text = "";
                            mode = 72;
                            continue l1;
                        case 72:
                            target[index] = decodedText;
                            target = decoded;
                            index = 74;
                            text = "";
                            mode = 73;
                            continue l1;
                        case 73:
                            target[index] = decodedText;
                            target = decoded;
                            index = 75;
                            text = "";
                            mode = 74;
                            continue l1;
                        case 74:
                            target[index] = decodedText;
                            target = decoded;
                            index = 76;
                            text = "";
                            mode = 75;
                            continue l1;
                        case 75:
                            target[index] = decodedText;
                            target = decoded;
                            index = 77;
                            text = "";
                            mode = 76;
                            continue l1;
                        case 76:
                            target[index] = decodedText;
                            target = decoded;
                            index = 78;
                            text = "";
                            mode = 77;
                            continue l1;
                        case 77:
                            target[index] = decodedText;
                            target = decoded;
                            index = 79;
                            text = "";
                            mode = 78;
                            continue l1;
                        case 78:
                            target[index] = decodedText;
                            target = decoded;
                            index = 80;
                            text = "";
                            mode = 79;
                            continue l1;
                        case 79:
                            target[index] = decodedText;
                            target = decoded;
                            index = 81;
                            text = "";
                            mode = 80;
                            continue l1;
                        case 80:
                            target[index] = decodedText;
                            target = decoded;
                            index = 82;
                            text = "";
                            mode = 81;
                            continue l1;
                        case 81:
                            target[index] = decodedText;
                            target = decoded;
                            index = 83;
                            text = "";
                            mode = 82;
                            continue l1;
                        case 82:
                            target[index] = decodedText;
                            target = decoded;
                            index = 84;
                            text = "";
                            mode = 83;
                            continue l1;
                        case 83:
                            target[index] = decodedText;
                            target = decoded;
                            index = 85;
                            text = "";
                            mode = 84;
                            continue l1;
                        case 84:
                            target[index] = decodedText;
                            target = decoded;
                            index = 86;
                            text = "";
                            mode = 85;
                            continue l1;
                        case 85:
                            target[index] = decodedText;
                            target = decoded;
                            index = 87;
                            text = "";
                            mode = 86;
                            continue l1;
                        case 86:
                            target[index] = decodedText;
                            target = decoded;
                            index = 88;
                            text = "";
                            mode = 87;
                            continue l1;
                        case 87:
                            target[index] = decodedText;
                            target = decoded;
                            index = 89;
                            text = "";
                            mode = 88;
                            continue l1;
                        case 88:
                            target[index] = decodedText;
                            target = decoded;
                            index = 90;
                            text = "";
                            mode = 89;
                            continue l1;
                        case 89:
                            target[index] = decodedText;
                            target = decoded;
                            index = 91;
                            text = "";
                            mode = 90;
                            continue l1;
                        case 90:
                            target[index] = decodedText;
                            target = decoded;
                            index = 92;
                            text = "";
                            mode = 91;
                            continue l1;
                        case 91:
                            target[index] = decodedText;
                            target = decoded;
                            index = 93;
                            text = "";
                            mode = 92;
                            continue l1;
                        case 92:
                            target[index] = decodedText;
                            target = decoded;
                            index = 94;
                            text = "";
                            mode = 93;
                            continue l1;
                        case 93:
                            target[index] = decodedText;
                            target = decoded;
                            index = 95;
                            text = "";
                            mode = 94;
                            continue l1;
                        case 94:
                            target[index] = decodedText;
                            target = decoded;
                            index = 96;
                            text = "";
                            mode = 95;
                            continue l1;
                        case 95:
                            target[index] = decodedText;
                            target = decoded;
                            index = 97;
                            text = "";
                            mode = 96;
                            continue l1;
                        case 96:
                            target[index] = decodedText;
                            target = decoded;
                            index = 98;
                            text = "";
                            mode = 97;
                            continue l1;
                        case 97:
                            target[index] = decodedText;
                            target = decoded;
                            index = 99;
                            text = "";
                            mode = 98;
                            continue l1;
                        case 98:
                            target[index] = decodedText;
                            target = decoded;
                            index = 100;
                            text = "";
                            mode = 99;
                            continue l1;
                        case 99:
                            target[index] = decodedText;
                            target = decoded;
                            index = 101;
                            text = "";
                            mode = 100;
                            continue l1;
                        case 100:
                            target[index] = decodedText;
                            target = decoded;
                            index = 102;
                            text = "";
                            mode = 101;
                            continue l1;
                        case 101:
                            target[index] = decodedText;
                            target = decoded;
                            index = 103;
                            text = "";
                            mode = 102;
                            continue l1;
                        case 102:
                            target[index] = decodedText;
                            target = decoded;
                            index = 104;
                            text = "";
                            mode = 103;
                            continue l1;
                        case 103:
                            target[index] = decodedText;
                            target = decoded;
                            index = 105;
                            text = "";
                            mode = 104;
                            continue l1;
                        case 104:
                            target[index] = decodedText;
                            target = decoded;
                            index = 106;
                            text = "";
                            mode = 105;
                            continue l1;
                        case 105:
                            target[index] = decodedText;
                            target = decoded;
                            index = 107;
                            text = "";
                            mode = 106;
                            continue l1;
                        case 106:
                            target[index] = decodedText;
                            target = decoded;
                            index = 108;
                            text = "";
                            mode = 107;
                            continue l1;
                        case 107:
                            target[index] = decodedText;
                            target = decoded;
                            index = 109;
                            text = "";
                            mode = 108;
                            continue l1;
                        case 108:
                            target[index] = decodedText;
                            target = decoded;
                            index = 110;
                            text = "";
                            mode = 109;
                            continue l1;
                        case 109:
                            target[index] = decodedText;
                            target = decoded;
                            index = 111;
                            text = "";
                            mode = 110;
                            continue l1;
                        case 110:
                            target[index] = decodedText;
                            target = decoded;
                            index = 112;
                            text = "";
                            mode = 111;
                            continue l1;
                        case 111:
                            target[index] = decodedText;
                            target = decoded;
                            index = 113;
                            text = "";
                            mode = 112;
                            continue l1;
                        case 112:
                            target[index] = decodedText;
                            target = decoded;
                            index = 114;
                            text = "";
                            mode = 113;
                            continue l1;
                        case 113:
                            target[index] = decodedText;
                            target = decoded;
                            index = 115;
                            text = "";
                            mode = 114;
                            continue l1;
                        case 114:
                            target[index] = decodedText;
                            target = decoded;
                            index = 116;
                            text = "";
                            mode = 115;
                            continue l1;
                        case 115:
                            target[index] = decodedText;
                            target = decoded;
                            index = 117;
                            text = "";
                            mode = 116;
                            continue l1;
                        case 116:
                            target[index] = decodedText;
                            target = decoded;
                            index = 118;
                            text = "";
                            mode = 117;
                            continue l1;
                        case 117:
                            target[index] = decodedText;
                            target = decoded;
                            index = 119;
                            text = "";
                            mode = 118;
                            continue l1;
                        case 118:
                            target[index] = decodedText;
                            target = decoded;
                            index = 120;
                            text = "";
                            mode = 119;
                            continue l1;
                        case 119:
                            target[index] = decodedText;
                            target = decoded;
                            index = 121;
                            text = "";
                            mode = 120;
                            continue l1;
                        case 120:
                            target[index] = decodedText;
                            target = decoded;
                            index = 122;
                            text = "";
                            mode = 121;
                            continue l1;
                        case 121:
                            target[index] = decodedText;
                            target = decoded;
                            index = 123;
                            text = "";
                            mode = 122;
                            continue l1;
                        case 122:
                            target[index] = decodedText;
                            target = decoded;
                            index = 124;
                            text = "";
                            mode = 123;
                            continue l1;
                        case 123:
                            target[index] = decodedText;
                            target = decoded;
                            index = 125;
                            text = "";
                            mode = 124;
                            continue l1;
                        case 124:
                            target[index] = decodedText;
                            target = decoded;
                            index = 126;
                            text = "";
                            mode = 125;
                            continue l1;
                        // Step 125 writes slot 126, the last of the 127, and assigns the finished
                        // array to labels before leaving the outer loop.
                        case 125:
                            target[index] = decodedText;
                            labels = decoded;
                            break l1;
                        // Reached only on the first pass, when prevMode is -1: fills slot 0 and
                        // starts the numbered sequence at slot 1 with step 0.
                        default:
                            target[index] = decodedText;
                            target = decoded;
                            index = 1;
                            text = "";
                            mode = 0;
                            continue l1;
                    }
                }
                // Characters remain, so control goes back to the transform branch for the next
                // one.
                go = 0;
            }
        }
    }


    /**
     * Sets one image per button from Settings.pathSuffix() followed by a labels entry. This must
     * run after buildComponents, because every button field is null before then. newButton and
     * copyButton both use labels[10], so they show the same image.
     */
    private void loadIcons() {
        newButton.setIcon(new ImageIcon(Settings.pathSuffix() + labels[10]));
        exportButton.setIcon(new ImageIcon(Settings.pathSuffix() + labels[6]));
        printButton.setIcon(new ImageIcon(Settings.pathSuffix() + labels[0]));
        openButton.setIcon(new ImageIcon(Settings.pathSuffix() + labels[13]));
        closeButton.setIcon(new ImageIcon(Settings.pathSuffix() + labels[15]));
        saveButton.setIcon(new ImageIcon(Settings.pathSuffix() + labels[8]));
        undoButton.setIcon(new ImageIcon(Settings.pathSuffix() + labels[3]));
        editButton.setIcon(new ImageIcon(Settings.pathSuffix() + labels[11]));
        copyButton.setIcon(new ImageIcon(Settings.pathSuffix() + labels[10]));
        prevButton.setIcon(new ImageIcon(Settings.pathSuffix() + labels[16]));
        nextButton.setIcon(new ImageIcon(Settings.pathSuffix() + labels[5]));
        showButton.setIcon(new ImageIcon(Settings.pathSuffix() + labels[12]));
        hideButton.setIcon(new ImageIcon(Settings.pathSuffix() + labels[9]));
        menuButton.setIcon(new ImageIcon(Settings.pathSuffix() + labels[2]));
        fitButton.setIcon(new ImageIcon(Settings.pathSuffix() + labels[1]));
        navigateButton.setIcon(new ImageIcon(Settings.pathSuffix() + labels[14]));
        viewToggleButton.setIcon(new ImageIcon(Settings.pathSuffix() + labels[4]));
        viewButtonB.setIcon(new ImageIcon(Settings.pathSuffix() + labels[7]));
    }

    /**
     * Replaces the captions and combo models that buildComponents set with values from
     * LocalizedStrings.getLocalized, and builds the filter, group, time and range lists from
     * FilterToolBar's static items. Every label field and combo must already exist, so this runs
     * after buildComponents.
     */
    private void loadTexts() {
        // allLabel becomes the first entry of every filter-style combo, taking the place of the
        // labels[17] entry buildComponents put there, so index 0 holds the same text in all five.
        String allLabel = LocalizedStrings.getLocalized(labels[104]);
        // Each view entry joins two looked-up strings with the separator labels[115]. The three
        // entries pair keys 97 with 112, 97 with 96, and 112 with 117.
        String[] viewItems = {LocalizedStrings.getLocalized(labels[97]) + labels[115] + LocalizedStrings.getLocalized(labels[112]), LocalizedStrings.getLocalized(labels[97]) + labels[115] + LocalizedStrings.getLocalized(labels[96]), LocalizedStrings.getLocalized(labels[112]) + labels[115] + LocalizedStrings.getLocalized(labels[117])};
        viewCombo.setModel(new DefaultComboBoxModel<String>(viewItems));
        // Thirteen entries: allLabel and twelve FilterToolBar items. The model buildComponents set
        // had fifteen.
        String[] filterItems = {allLabel, FilterToolBar.filterItem1, FilterToolBar.filterItem2, FilterToolBar.filterItem3, FilterToolBar.filterItem4, FilterToolBar.filterItem5, FilterToolBar.filterItem6, FilterToolBar.filterItem7, FilterToolBar.filterItem8, FilterToolBar.filterItem9, FilterToolBar.filterItem10, FilterToolBar.filterItem11, FilterToolBar.filterItem12};
        filterCombo.setModel(new DefaultComboBoxModel<String>(filterItems));
        subFilterCombo.setModel(new DefaultComboBoxModel<String>(new String[]{allLabel}));
        // Stays at four entries with two empty strings, the same size buildComponents gave the
        // group combo.
        groupCombo.setModel(new DefaultComboBoxModel<String>(new String[]{allLabel, FilterToolBar.groupItem1, "", ""}));
        String[] timeItems = {allLabel, FilterToolBar.timeItem1, FilterToolBar.timeItem2, FilterToolBar.timeItem3, FilterToolBar.timeItem4, FilterToolBar.timeItem5, FilterToolBar.timeItem6, FilterToolBar.timeItem7};
        timeCombo.setModel(new DefaultComboBoxModel<String>(timeItems));
        String[] rangeItems;
        // The range list gets a sixth entry, labels[119] used as it is rather than looked up, only
        // when MainFrame3 reports command-line arguments and LinkedPanel.instanceCount is zero.
        // refreshRangeOptions applies the same rule later.
        if (MainFrame3.hasCommandLineArgs()) {
            rangeItems = new String[]{allLabel, FilterToolBar.rangeItem1, FilterToolBar.rangeItem2, FilterToolBar.rangeItem3, FilterToolBar.rangeItem4, labels[119]};
            if (LinkedPanel.instanceCount != 0) {
                rangeItems = new String[]{allLabel, FilterToolBar.rangeItem1, FilterToolBar.rangeItem2, FilterToolBar.rangeItem3, FilterToolBar.rangeItem4};
            }
        } else {
            rangeItems = new String[]{allLabel, FilterToolBar.rangeItem1, FilterToolBar.rangeItem2, FilterToolBar.rangeItem3, FilterToolBar.rangeItem4};
        }
        rangeCombo.setModel(new DefaultComboBoxModel<String>(rangeItems));
        String copyText = LocalizedStrings.getLocalized(labels[103]);
        // copyButton and menuButton append labels[110] to their looked-up text; the other captions
        // are used unchanged.
        copyButton.setText(copyText + labels[110]);
        String viewGroupText = LocalizedStrings.getLocalized(labels[88]);
        viewGroupLabel.setText(viewGroupText);
        String viewToggleText = LocalizedStrings.getLocalized(labels[125]);
        viewToggleButton.setText(viewToggleText);
        String viewButtonBText = LocalizedStrings.getLocalized(labels[126]);
        // Prefixed with one space, unlike viewToggleButton, its counterpart beside viewRadioA.
        viewButtonB.setText(" " + viewButtonBText);
        String predecessorGroupText = LocalizedStrings.getLocalized(labels[85]);
        predecessorGroupLabel.setText(predecessorGroupText);
        String sortGroupText = LocalizedStrings.getLocalized(labels[89]);
        sortGroupLabel.setText(sortGroupText);
        String newText = LocalizedStrings.getLocalized(labels[101]);
        newButton.setText(newText);
        String exportText = LocalizedStrings.getLocalized(labels[121]);
        exportButton.setText(exportText);
        String printText = LocalizedStrings.getLocalized(labels[100]);
        this.printButton.setText(printText);
        String openText = LocalizedStrings.getLocalized(labels[107]);
        openButton.setText(openText);
        String closeText = LocalizedStrings.getLocalized(labels[109]);
        closeButton.setText(closeText);
        String saveText = LocalizedStrings.getLocalized(labels[98]);
        saveButton.setText(saveText);
        String undoText = LocalizedStrings.getLocalized(labels[111]);
        undoButton.setText(undoText);
        String editText = LocalizedStrings.getLocalized(labels[113]);
        editButton.setText(editText);
        String navigateGroupText = LocalizedStrings.getLocalized(labels[83]);
        navigateGroupLabel.setText(navigateGroupText);
        String prevText = LocalizedStrings.getLocalized(labels[106]);
        prevButton.setText(prevText);
        String nextText = LocalizedStrings.getLocalized(labels[108]);
        nextButton.setText(nextText);
        String editGroupText = LocalizedStrings.getLocalized(labels[94]);
        editGroupLabel.setText(editGroupText);
        String showText = LocalizedStrings.getLocalized(labels[116]);
        showButton.setText(showText);
        String hideText = LocalizedStrings.getLocalized(labels[120]);
        hideButton.setText(hideText);
        // menuButton and exportGroupLabel share key labels[82], which the constructor also uses as
        // the export section's popup title.
        String menuText = LocalizedStrings.getLocalized(labels[82]);
        menuButton.setText(menuText + labels[110]);
        String exportGroupText = LocalizedStrings.getLocalized(labels[82]);
        exportGroupLabel.setText(exportGroupText);
        String fitText = LocalizedStrings.getLocalized(labels[99]);
        fitButton.setText(fitText);
        String navigateText = LocalizedStrings.getLocalized(labels[124]);
        navigateButton.setText(navigateText);
        String helpText = LocalizedStrings.getLocalized(labels[118]);
        // helpButton is static, so this captions the button of the toolbar built most recently.
        helpButton.setText(helpText);
        String zoomText = LocalizedStrings.getLocalized(labels[123]);
        zoomTextLabel.setText(zoomText + "");
        String filterTypeText = LocalizedStrings.getLocalized(labels[122]);
        filterTypeLabel.setText(filterTypeText + "");
        String subFilterTypeText = LocalizedStrings.getLocalized(labels[105]);
        subFilterTypeLabel.setText(subFilterTypeText + "");
        String groupTypeText = LocalizedStrings.getLocalized(labels[114]);
        groupTypeLabel.setText(groupTypeText + "");
        String rangeTypeText = LocalizedStrings.getLocalized(labels[95]);
        rangeTypeLabel.setText(rangeTypeText + "");
        String scopeTypeText = LocalizedStrings.getLocalized(labels[102]);
        scopeTypeLabel.setText(scopeTypeText + "");
    }

    /**
     * The order matters: buildComponents creates every field, loadIcons and loadTexts write into
     * them, the resizing reads the preferred sizes they leave, and only then are the popups
     * linked, the sections registered and the layout swapped.
     */
    public RibbonToolbar() {
        super();
        // Read once here; below it decides whether the locale adjustments still run after the
        // wider-panel branch.
        int count = LinkedPanel.instanceCount;
        // Created before buildComponents so the list exists before any section is registered.
        panels = new ArrayList<Component>();
        buildComponents();
        loadIcons();
        loadTexts();
        // Labelled block, so the break inside can leave both adjustments at once.
        adjust:
        {
            // Widens each section's preferred size by a fixed amount and keeps its height. For
            // example, the 353 x 84 view section becomes 363 x 84 and the 85-wide export section
            // becomes 100.
            if (Settings.needsWiderPanels()) {
                Dimension viewSize = viewSection.getPreferredSize();
                viewSection.setPreferredSize(new Dimension(viewSize.width + 10, viewSize.height));
                Dimension exportSize = exportSection.getPreferredSize();
                exportSection.setPreferredSize(new Dimension(exportSize.width + 15, exportSize.height));
                Dimension sortSize = sortSection.getPreferredSize();
                sortSection.setPreferredSize(new Dimension(sortSize.width + 10, sortSize.height));
                Dimension zoomSize = zoomSection.getPreferredSize();
                zoomSection.setPreferredSize(new Dimension(zoomSize.width + 10, zoomSize.height));
                Dimension predecessorSize = predecessorSection.getPreferredSize();
                predecessorSection.setPreferredSize(new Dimension(predecessorSize.width + 10, predecessorSize.height));
                Dimension navigateSize = navigateSection.getPreferredSize();
                navigateSection.setPreferredSize(new Dimension(navigateSize.width + 10, navigateSize.height));
                // With LinkedPanel.instanceCount at zero, this break leaves the whole labelled
                // block, so the locale adjustments below are skipped whenever the wider-panel
                // branch ran. Otherwise MainFrame3.pendingTasks is incremented and the locale
                // check still runs.
                if (count == 0) {
                    break adjust;
                }
                int pending = MainFrame3.pendingTasks;
                ++pending;
                MainFrame3.pendingTasks = pending;
            }
            // Moves the edit and close button columns from x 124 and 248 to 150 and 275 while
            // keeping them 124 wide, widens helpButton from 65 to 80, and grows four sections'
            // preferred widths by 15 to 30 pixels.
            if (!LocalizedStrings.isDefaultLocale()) {
                // Removed and then re-added with new AbsoluteConstraints, so AbsoluteLayout
                // records the new positions for these components.
                viewButtonPanel.remove(editButtonPanel);
                viewButtonPanel.remove(closeButtonPanel);
                zoomControls.remove(helpButton);
                viewButtonPanel.add(editButtonPanel, new AbsoluteConstraints(150, 0, 124, 68));
                viewButtonPanel.add(closeButtonPanel, new AbsoluteConstraints(275, 0, 124, 68));
                zoomControls.add(helpButton, new AbsoluteConstraints(216, 0, 80, -1));
                Dimension viewSize = viewSection.getPreferredSize();
                viewSection.setPreferredSize(new Dimension(viewSize.width + 20, viewSize.height));
                Dimension navigateSize = navigateSection.getPreferredSize();
                navigateSection.setPreferredSize(new Dimension(navigateSize.width + 20, navigateSize.height));
                Dimension predecessorSize = predecessorSection.getPreferredSize();
                predecessorSection.setPreferredSize(new Dimension(predecessorSize.width + 30, predecessorSize.height));
                Dimension zoomSize = zoomSection.getPreferredSize();
                zoomSection.setPreferredSize(new Dimension(zoomSize.width + 15, zoomSize.height));
            }
        }
        // Takes the six arrow buttons out of the panels buildComponents placed them in; the fields
        // still hold them.
        collapseButtonA.getParent().remove(collapseButtonA);
        collapseButtonB.getParent().remove(collapseButtonB);
        this.expandButtonA.getParent().remove(this.expandButtonA);
        this.expandButtonB.getParent().remove(this.expandButtonB);
        resetButtonA.getParent().remove(resetButtonA);
        pinButton.getParent().remove(pinButton);
        // Grouping must follow buildComponents, which creates both radio buttons; after it,
        // selecting either one clears the other.
        modeGroup.add(viewRadioA);
        modeGroup.add(viewRadioB);
        viewRadioA.setSelected(true);
        ((LinkedPanel) viewSection).linkNext(new RibbonPopup(new ImageIcon(Settings.pathSuffix() + labels[90]), LocalizedStrings.getLocalized(labels[83])));
        ((LinkedPanel) exportSection).linkNext(new RibbonPopup(new ImageIcon(Settings.pathSuffix() + labels[91]), LocalizedStrings.getLocalized(labels[82])));
        ((LinkedPanel) sortSection).linkNext(new RibbonPopup(new ImageIcon(Settings.pathSuffix() + labels[86]), LocalizedStrings.getLocalized(labels[89])));
        ((LinkedPanel) zoomSection).linkNext(new RibbonPopup(new ImageIcon(Settings.pathSuffix() + labels[87]), LocalizedStrings.getLocalized(labels[88])));
        ((LinkedPanel) predecessorSection).linkNext(new RibbonPopup(new ImageIcon(Settings.pathSuffix() + labels[92]), LocalizedStrings.getLocalized(labels[85])));
        ((LinkedPanel) navigateSection).linkNext(new RibbonPopup(new ImageIcon(Settings.pathSuffix() + labels[93]), LocalizedStrings.getLocalized(labels[94])));
        // Registered in this order, which fixes the indices getPanel accepts: 0 view, 1 export, 2
        // sort, 3 zoom, 4 predecessor, 5 navigate. This is not the x order given to these sections
        // in buildComponents, where the sort section is placed last and the navigate section
        // before the predecessor section.
        panels.add(viewSection);
        panels.add(exportSection);
        panels.add(sortSection);
        panels.add(zoomSection);
        panels.add(predecessorSection);
        panels.add(navigateSection);
        // Each popup holder gets its own RibbonPopup; onMenuButtonClicked and onCommandClicked
        // cast the holder's popup field back to RibbonPopup to show it.
        primaryMenu = new ActionListPanel();
        primaryMenu.setPopup(new RibbonPopup());
        secondaryMenu = new Host();
        secondaryMenu.setPopup(new RibbonPopup());
        // applyFont is handed the whole toolbar after every child exists, so it sees the finished
        // component tree.
        JFrameRibbonTest.applyFont(this);
        // Replaces the AbsoluteLayout that buildComponents set on the toolbar itself; the sections
        // keep their own layouts.
        setLayout(new RibbonLayout());
        // Set last, from the looked-up key labels[84].
        helpButton.setToolTipText(LocalizedStrings.getLocalized(labels[84]));
    }


    /**
     * Rebuilds the range combo with the same rule loadTexts uses, then sets its selection and
     * showDatesCheck to match the launch mode.
     */
    public void refreshRangeOptions() {
        int count = LinkedPanel.instanceCount;
        String allLabel = LocalizedStrings.getLocalized(labels[104]);
        String[] items;
        if (MainFrame3.hasCommandLineArgs()) {
            // Six entries only with command-line arguments; the sixth, labels[119], at index 5, is
            // the one selected below.
            items = new String[]{allLabel, FilterToolBar.rangeItem1, FilterToolBar.rangeItem2, FilterToolBar.rangeItem3, FilterToolBar.rangeItem4, labels[119]};
            if (count != 0) {
                items = new String[]{allLabel, FilterToolBar.rangeItem1, FilterToolBar.rangeItem2, FilterToolBar.rangeItem3, FilterToolBar.rangeItem4};
            }
        } else {
            items = new String[]{allLabel, FilterToolBar.rangeItem1, FilterToolBar.rangeItem2, FilterToolBar.rangeItem3, FilterToolBar.rangeItem4};
        }
        rangeCombo.setModel(new DefaultComboBoxModel<String>(items));
        // With command-line arguments and LinkedPanel.instanceCount at zero, index 5 is selected,
        // the checkbox follows MainFrame3.isPreviewMode, and the method returns. Without
        // arguments, control reaches the lines below.
        if (MainFrame3.hasCommandLineArgs()) {
            rangeCombo.setSelectedIndex(5);
            showDatesCheck.setSelected(MainFrame3.isPreviewMode());
            if (count == 0) {
                return;
            }
        }
        // Default state: the first entry selected and the checkbox cleared.
        rangeCombo.setSelectedIndex(0);
        showDatesCheck.setSelected(false);
    }

    /**
     * Calls clearItems on primaryMenu, undoing the items added through addMenuItem since the last
     * call.
     */
    public void closePopup() {
        primaryMenu.clearItems();
    }

    /**
     * Appends a text and action pair to primaryMenu; the items build up until closePopup and
     * appear the next time onMenuButtonClicked shows primaryMenu.
     */
    public void addMenuItem(String text, AbstractAction action) {
        primaryMenu.addItem(text, action);
    }

    /**
     * Indexes the section list built in the constructor; any index outside 0 to 5 makes
     * ArrayList.get throw IndexOutOfBoundsException.
     */
    public Component getPanel(int index) {
        return panels.get(index);
    }

    /**
     * Overrides only to call JPanel's setBounds with the same arguments.
     */
    @Override
    public void setBounds(int x, int y, int width, int height) {
        super.setBounds(x, y, width, height);
    }

    /**
     * Fills the whole component with a vertical gradient from white at the top to the colour (234,
     * 237, 241) at the bottom. super.paintComponent is not called, so this fill is the whole
     * background.
     */
    @Override
    public void paintComponent(Graphics graphics) {
        graphics.getClipBounds();
        Rectangle bounds = this.getBounds();
        int width = bounds.width;
        int height = bounds.height;
        Color startColor = Color.WHITE;
        Color endColor = new Color(234, 237, 241);
        // The gradient ends at height - 1, the last pixel row; at the 87-pixel preferred height it
        // runs from y 0 to y 86. Both x values are 0, so the colour changes only from top to
        // bottom.
        GradientPaint paint = new GradientPaint(0.0F, 0.0F, startColor, 0.0F, (float) (height - 1), endColor);
        Graphics2D g2 = (Graphics2D) graphics;
        g2.setPaint(paint);
        // The fill covers width by height from 0,0, the component's own area in its own
        // coordinates.
        g2.fillRect(0, 0, width, height);
    }
    
    /**
     * Creates every control, gives it initial text and styling, attaches a listener object built
     * with this toolbar, and places it; the six sections go onto the toolbar with
     * AbsoluteConstraints. Most buttons and combos and all type labels start disabled; viewCombo,
     * the arrow buttons and the bold group captions do not.
     */
    private void buildComponents() {
        // Every instance is created before any is configured, so later steps can pass one control
        // into another's constructor, as the ArrowComboBox calls do with the arrow buttons created
        // above them.
        modeGroup = new ButtonGroup();
        // The six sections are created as LinkedPanel; the constructor's casts back to LinkedPanel
        // depend on this.
        viewSection = new LinkedPanel();
        viewContent = new JPanel();
        viewButtonPanel = new JPanel();
        viewButtonGrid = new JPanel();
        // The command buttons are created as HoverPanel but declared as JButton, so HoverPanel
        // must be a JButton subtype.
        newButton = new HoverPanel();
        exportButton = new HoverPanel();
        printButton = new HoverPanel();
        editButtonPanel = new JPanel();
        openButton = new HoverPanel();
        closeButton = new HoverPanel();
        saveButton = new HoverPanel();
        closeButtonPanel = new JPanel();
        undoButton = new HoverPanel();
        editButton = new HoverPanel();
        copyButton = new HoverPanel();
        navigateGroupLabel = new JLabel();
        viewDivider = new JSeparator();
        navigateSection = new LinkedPanel();
        navigateContent = new JPanel();
        navigateRow = new JPanel();
        navigateCellA = new JPanel();
        prevButton = new HoverPanel();
        nextButton = new HoverPanel();
        editGroupLabel = new JLabel();
        navigateDivider = new JSeparator();
        exportSection = new LinkedPanel();
        exportContent = new JPanel();
        exportButtonPanel = new JPanel();
        exportGridPanel = new JPanel();
        showButton = new HoverPanel();
        hideButton = new HoverPanel();
        menuButton = new HoverPanel();
        exportGroupLabel = new JLabel();
        exportDivider = new JSeparator();
        zoomSection = new LinkedPanel();
        zoomContent = new JPanel();
        zoomControls = new JPanel();
        pinButton = new JButton();
        fitButton = new HoverPanel();
        navigateButton = new HoverPanel();
        viewCombo = new ArrowComboBox(this, pinButton);
        helpButton = new HoverPanel();
        zoomTextLabel = new JLabel();
        viewGroupLabel = new JLabel();
        zoomDivider = new JSeparator();
        predecessorSection = new LinkedPanel();
        predecessorContent = new JPanel();
        predecessorGrid = new JPanel();
        predecessorRow = new JPanel();
        predecessorCellA = new JPanel();
        viewRadioA = new JRadioButton();
        viewToggleButton = new HoverPanel();
        predecessorRowB = new JPanel();
        predecessorCellB = new JPanel();
        viewRadioB = new JRadioButton();
        viewButtonB = new HoverPanel();
        predecessorGroupLabel = new JLabel();
        predecessorDivider = new JSeparator();
        sortSection = new LinkedPanel();
        sortContent = new JPanel();
        sortGroupLabel = new JLabel();
        sortControls = new JPanel();
        collapseButtonA = new JButton();
        collapseButtonB = new JButton();
        expandButtonA = new JButton();
        expandButtonB = new JButton();
        resetButtonA = new JButton();
        filterCombo = new ArrowComboBox(this, expandButtonA);
        filterTypeLabel = new JLabel();
        subFilterTypeLabel = new JLabel();
        subFilterCombo = new ArrowComboBox(this, resetButtonA);
        groupTypeLabel = new JLabel();
        groupCombo = new ArrowComboBox(this, expandButtonB);
        timeCombo = new ArrowComboBox(this, collapseButtonA);
        rangeTypeLabel = new JLabel();
        rangeCombo = new ArrowComboBox(this, collapseButtonB);
        scopeTypeLabel = new JLabel();
        showDatesCheck = new JCheckBox();
        sortDivider = new JSeparator();
        // 889 x 87 is the toolbar's preferred size; each section asks for a height of 84.
        this.setPreferredSize(new Dimension(889, 87));
        // The constructor replaces this absolute layout with RibbonLayout once all sections are
        // added.
        this.setLayout(new AbsoluteLayout());
        // View section: three three-row columns of command buttons side by side, above a bold
        // caption.
        viewSection.setMinimumSize(new Dimension(350, 95));
        viewSection.setOpaque(false);
        viewSection.setPreferredSize(new Dimension(353, 84));
        viewSection.setLayout(new BorderLayout());
        viewContent.setOpaque(false);
        viewContent.setPreferredSize(new Dimension(300, 84));
        viewContent.setLayout(new BorderLayout());
        viewButtonPanel.setOpaque(false);
        viewButtonPanel.setPreferredSize(new Dimension(200, 100));
        viewButtonPanel.setLayout(new AbsoluteLayout());
        viewButtonGrid.setOpaque(false);
        // GridLayout(3, 0) fixes three rows and adds columns as needed, so three buttons stack in
        // one column.
        viewButtonGrid.setLayout(new GridLayout(3, 0));
        // Shared style for the text buttons: a plain 12-point font named by labels[62], no border
        // or fill, disabled at start, left-aligned, no margin. Each button then gets its own
        // listener class built with this toolbar.
        newButton.setFont(new Font(labels[62], Font.PLAIN, 12));
        newButton.setText(labels[37]);
        newButton.setBorder(null);
        newButton.setBorderPainted(false);
        newButton.setContentAreaFilled(false);
        newButton.setEnabled(false);
        newButton.setFocusPainted(false);
        newButton.setHorizontalAlignment(SwingConstants.LEFT);
        newButton.setMargin(new Insets(0, 0, 0, 0));
        newButton.addActionListener(new ForwardingActionListener(this));
        viewButtonGrid.add(newButton);
        exportButton.setFont(new Font(labels[62], Font.PLAIN, 12));
        exportButton.setText(labels[50]);
        exportButton.setBorder(null);
        exportButton.setBorderPainted(false);
        exportButton.setContentAreaFilled(false);
        exportButton.setEnabled(false);
        exportButton.setFocusPainted(false);
        exportButton.setHorizontalAlignment(SwingConstants.LEFT);
        exportButton.setMargin(new Insets(0, 0, 0, 0));
        exportButton.addActionListener(new ExportButtonListener(this));
        viewButtonGrid.add(exportButton);
        printButton.setFont(new Font(labels[62], Font.PLAIN, 12));
        printButton.setText(labels[54]);
        printButton.setBorder(null);
        printButton.setBorderPainted(false);
        printButton.setContentAreaFilled(false);
        printButton.setEnabled(false);
        printButton.setFocusPainted(false);
        printButton.setHorizontalAlignment(SwingConstants.LEFT);
        printButton.setMargin(new Insets(0, 0, 0, 0));
        printButton.addActionListener(new DialogActionForwarder(this));
        viewButtonGrid.add(printButton);
        // A width of -1 lets AbsoluteLayout use the grid's preferred width; the height of 68 holds
        // the three rows.
        viewButtonPanel.add(viewButtonGrid, new AbsoluteConstraints(0, 0, -1, 68));
        editButtonPanel.setOpaque(false);
        editButtonPanel.setLayout(new GridLayout(3, 0));
        openButton.setFont(new Font(labels[62], Font.PLAIN, 12));
        openButton.setText(labels[51]);
        openButton.setActionCommand("");
        openButton.setBorder(null);
        openButton.setBorderPainted(false);
        openButton.setContentAreaFilled(false);
        openButton.setEnabled(false);
        openButton.setFocusPainted(false);
        openButton.setHorizontalAlignment(SwingConstants.LEFT);
        openButton.setMargin(new Insets(0, 0, 0, 0));
        openButton.addActionListener(new OpenButtonListener(this));
        editButtonPanel.add(openButton);
        closeButton.setFont(new Font(labels[62], Font.PLAIN, 12));
        closeButton.setText(labels[73]);
        closeButton.setActionCommand("");
        closeButton.setBorder(null);
        closeButton.setBorderPainted(false);
        closeButton.setContentAreaFilled(false);
        closeButton.setEnabled(false);
        closeButton.setFocusPainted(false);
        closeButton.setHorizontalAlignment(SwingConstants.LEFT);
        closeButton.setMargin(new Insets(0, 0, 0, 0));
        closeButton.addActionListener(new SecondaryActionListener(this));
        editButtonPanel.add(closeButton);
        saveButton.setFont(new Font(labels[62], Font.PLAIN, 12));
        saveButton.setText(labels[49]);
        saveButton.setActionCommand("");
        saveButton.setBorder(null);
        saveButton.setBorderPainted(false);
        saveButton.setContentAreaFilled(false);
        saveButton.setEnabled(false);
        saveButton.setFocusPainted(false);
        saveButton.setHorizontalAlignment(SwingConstants.LEFT);
        saveButton.setMargin(new Insets(0, 0, 0, 0));
        saveButton.addActionListener(new SaveButtonListener(this));
        editButtonPanel.add(saveButton);
        // Columns sit at x 0, 124 and 248, each 124 wide and 68 high; the constructor's locale
        // branch moves the second and third columns to 150 and 275.
        viewButtonPanel.add(editButtonPanel, new AbsoluteConstraints(124, 0, 124, 68));
        closeButtonPanel.setOpaque(false);
        closeButtonPanel.setPreferredSize(new Dimension(100, 78));
        closeButtonPanel.setLayout(new GridLayout(3, 0));
        undoButton.setFont(new Font(labels[62], Font.PLAIN, 12));
        undoButton.setText(labels[35]);
        undoButton.setActionCommand("");
        undoButton.setBorder(null);
        undoButton.setBorderPainted(false);
        undoButton.setContentAreaFilled(false);
        undoButton.setEnabled(false);
        undoButton.setFocusPainted(false);
        undoButton.setHorizontalAlignment(SwingConstants.LEFT);
        undoButton.setMargin(new Insets(0, 0, 0, 0));
        undoButton.addActionListener(new UndoButtonListener(this));
        closeButtonPanel.add(undoButton);
        editButton.setFont(new Font(labels[62], Font.PLAIN, 12));
        editButton.setText(labels[44]);
        editButton.setActionCommand("");
        editButton.setBorder(null);
        editButton.setBorderPainted(false);
        editButton.setContentAreaFilled(false);
        editButton.setEnabled(false);
        editButton.setFocusPainted(false);
        editButton.setHorizontalAlignment(SwingConstants.LEFT);
        editButton.setMargin(new Insets(0, 0, 0, 0));
        editButton.addActionListener(new EditButtonListener(this));
        closeButtonPanel.add(editButton);
        copyButton.setFont(new Font(labels[62], Font.PLAIN, 12));
        copyButton.setText(labels[20]);
        copyButton.setBorder(null);
        copyButton.setBorderPainted(false);
        copyButton.setContentAreaFilled(false);
        copyButton.setEnabled(false);
        copyButton.setFocusPainted(false);
        copyButton.setHorizontalAlignment(SwingConstants.LEFT);
        copyButton.setMargin(new Insets(0, 0, 0, 0));
        copyButton.addActionListener(new MenuActionListener((ButtonHandler) this));
        closeButtonPanel.add(copyButton);
        viewButtonPanel.add(closeButtonPanel, new AbsoluteConstraints(248, 0, 124, 68));
        // The content panel and its caption go into two BorderLayout regions named by labels[65]
        // and labels[21]; every section's content panel follows this pattern.
        viewContent.add(viewButtonPanel, labels[65]);
        navigateGroupLabel.setFont(new Font(labels[62], Font.BOLD, 12));
        // Group captions share a bold 12-point font and the colour (102, 109, 124).
        navigateGroupLabel.setForeground(new Color(102, 109, 124));
        navigateGroupLabel.setHorizontalAlignment(SwingConstants.CENTER);
        navigateGroupLabel.setText(labels[59]);
        navigateGroupLabel.setFocusable(false);
        navigateGroupLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        // Despite its name, navigateGroupLabel captions the view section; loadTexts sets it from
        // key labels[83], the same key used for this section's popup title.
        viewContent.add(navigateGroupLabel, labels[21]);
        viewSection.add(viewContent, labels[65]);
        viewDivider.setOrientation(SwingConstants.VERTICAL);
        viewSection.add(viewDivider, labels[76]);
        // Placed at the left edge, 353 wide; a height of -1 takes the preferred height of 84.
        this.add(viewSection, new AbsoluteConstraints(0, 0, 353, -1));
        // Navigate section: the previous and next buttons in one three-row column, above its
        // caption.
        navigateSection.setOpaque(false);
        navigateSection.setPreferredSize(new Dimension(90, 84));
        navigateSection.setLayout(new BorderLayout());
        navigateContent.setOpaque(false);
        navigateContent.setPreferredSize(new Dimension(300, 84));
        navigateContent.setLayout(new BorderLayout());
        navigateRow.setOpaque(false);
        navigateRow.setPreferredSize(new Dimension(200, 100));
        navigateRow.setLayout(new GridLayout(1, 0));
        navigateCellA.setOpaque(false);
        navigateCellA.setLayout(new GridLayout(3, 0));
        prevButton.setFont(new Font(labels[62], Font.PLAIN, 12));
        prevButton.setText(labels[25]);
        prevButton.setBorder(null);
        prevButton.setBorderPainted(false);
        prevButton.setContentAreaFilled(false);
        prevButton.setEnabled(false);
        prevButton.setFocusPainted(false);
        prevButton.setHorizontalAlignment(SwingConstants.LEFT);
        prevButton.setMargin(new Insets(0, 0, 0, 0));
        prevButton.addActionListener(new PrevButtonListener(this));
        navigateCellA.add(prevButton);
        nextButton.setFont(new Font(labels[62], Font.PLAIN, 12));
        nextButton.setText(labels[79]);
        nextButton.setBorder(null);
        nextButton.setBorderPainted(false);
        nextButton.setContentAreaFilled(false);
        nextButton.setEnabled(false);
        nextButton.setFocusPainted(false);
        nextButton.setHorizontalAlignment(SwingConstants.LEFT);
        nextButton.setMargin(new Insets(0, 0, 0, 0));
        nextButton.addActionListener(new NextButtonListener(this));
        navigateCellA.add(nextButton);
        navigateRow.add(navigateCellA);
        navigateContent.add(navigateRow, labels[65]);
        editGroupLabel.setFont(new Font(labels[62], Font.BOLD, 12));
        editGroupLabel.setForeground(new Color(102, 109, 124));
        editGroupLabel.setHorizontalAlignment(SwingConstants.CENTER);
        editGroupLabel.setText(labels[53]);
        editGroupLabel.setFocusable(false);
        editGroupLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        navigateContent.add(editGroupLabel, labels[21]);
        navigateSection.add(navigateContent, labels[65]);
        navigateDivider.setOrientation(SwingConstants.VERTICAL);
        navigateSection.add(navigateDivider, labels[76]);
        // Placed at x 720, 90 wide.
        this.add(navigateSection, new AbsoluteConstraints(720, 0, 90, -1));
        // Export section: the show, hide and menu buttons in one three-row column, above its
        // caption.
        exportSection.setOpaque(false);
        exportSection.setPreferredSize(new Dimension(85, 84));
        exportSection.setLayout(new BorderLayout());
        exportContent.setOpaque(false);
        exportContent.setPreferredSize(new Dimension(300, 84));
        exportContent.setLayout(new BorderLayout());
        exportButtonPanel.setOpaque(false);
        exportButtonPanel.setPreferredSize(new Dimension(200, 100));
        exportButtonPanel.setLayout(new GridLayout(1, 0));
        exportGridPanel.setOpaque(false);
        exportGridPanel.setLayout(new GridLayout(3, 0));
        showButton.setFont(new Font(labels[62], Font.PLAIN, 12));
        showButton.setText(labels[19]);
        showButton.setBorder(null);
        showButton.setBorderPainted(false);
        showButton.setContentAreaFilled(false);
        showButton.setEnabled(false);
        showButton.setFocusPainted(false);
        showButton.setHorizontalAlignment(SwingConstants.LEFT);
        showButton.setMargin(new Insets(0, 0, 0, 0));
        showButton.addActionListener(new PrimaryActionListener(this));
        exportGridPanel.add(showButton);
        hideButton.setFont(new Font(labels[62], Font.PLAIN, 12));
        hideButton.setText(labels[60]);
        hideButton.setBorder(null);
        hideButton.setBorderPainted(false);
        hideButton.setContentAreaFilled(false);
        hideButton.setEnabled(false);
        hideButton.setFocusPainted(false);
        hideButton.setHorizontalAlignment(SwingConstants.LEFT);
        hideButton.setMargin(new Insets(0, 0, 0, 0));
        hideButton.addActionListener(new HideButtonListener(this));
        exportGridPanel.add(hideButton);
        menuButton.setFont(new Font(labels[62], Font.PLAIN, 12));
        menuButton.setText(labels[64]);
        menuButton.setBorder(null);
        menuButton.setBorderPainted(false);
        menuButton.setContentAreaFilled(false);
        menuButton.setEnabled(false);
        menuButton.setFocusPainted(false);
        menuButton.setHorizontalAlignment(SwingConstants.LEFT);
        menuButton.setMargin(new Insets(0, 0, 0, 0));
        menuButton.addActionListener(new MenuButtonListener(this));
        exportGridPanel.add(menuButton);
        exportButtonPanel.add(exportGridPanel);
        exportContent.add(exportButtonPanel, labels[65]);
        exportGroupLabel.setFont(new Font(labels[62], Font.BOLD, 12));
        exportGroupLabel.setForeground(new Color(102, 109, 124));
        exportGroupLabel.setHorizontalAlignment(SwingConstants.CENTER);
        exportGroupLabel.setText(labels[63]);
        exportGroupLabel.setFocusable(false);
        exportGroupLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        exportContent.add(exportGroupLabel, labels[21]);
        exportSection.add(exportContent, labels[65]);
        exportDivider.setOrientation(SwingConstants.VERTICAL);
        exportSection.add(exportDivider, labels[76]);
        // Placed at x 390, 85 wide.
        this.add(exportSection, new AbsoluteConstraints(390, 0, 85, -1));
        // Zoom section: a text label, viewCombo and its arrow button on the top line, helpButton
        // to the right, and the fit and navigate buttons on the two lines below, all placed by
        // absolute coordinates.
        zoomSection.setOpaque(false);
        zoomSection.setPreferredSize(new Dimension(285, 84));
        zoomSection.setLayout(new BorderLayout());
        zoomContent.setOpaque(false);
        zoomContent.setPreferredSize(new Dimension(300, 84));
        zoomContent.setLayout(new BorderLayout());
        zoomControls.setMinimumSize(new Dimension(200, 100));
        zoomControls.setOpaque(false);
        zoomControls.setPreferredSize(new Dimension(200, 100));
        zoomControls.setLayout(new AbsoluteLayout());
        pinButton.setBorder(null);
        pinButton.setBorderPainted(false);
        pinButton.setContentAreaFilled(false);
        pinButton.setFocusable(false);
        pinButton.setRequestFocusEnabled(false);
        pinButton.addActionListener(new PinButtonListener(this));
        // The 15 x 16 arrow at x 193 sits inside the right end of viewCombo, which spans x 40 to
        // 210, so the arrow covers 193 to 208.
        zoomControls.add(pinButton, new AbsoluteConstraints(193, 2, 15, 16));
        fitButton.setFont(new Font(labels[62], Font.PLAIN, 12));
        fitButton.setText(labels[70]);
        fitButton.setBorder(null);
        fitButton.setBorderPainted(false);
        fitButton.setContentAreaFilled(false);
        fitButton.setEnabled(false);
        fitButton.setFocusPainted(false);
        fitButton.setHorizontalAlignment(SwingConstants.LEFT);
        fitButton.setMargin(new Insets(0, 0, 0, 0));
        fitButton.setPreferredSize(new Dimension(110, 20));
        fitButton.addActionListener(new DocumentActionListener((ButtonHandler) this));
        // The fit and navigate rows start at y 25 and 46, below the 22-pixel combo row, and each
        // spans 200 wide.
        zoomControls.add(fitButton, new AbsoluteConstraints(0, 25, 200, -1));
        navigateButton.setFont(new Font(labels[62], Font.PLAIN, 12));
        navigateButton.setText(labels[66]);
        navigateButton.setBorder(null);
        navigateButton.setBorderPainted(false);
        navigateButton.setContentAreaFilled(false);
        navigateButton.setEnabled(false);
        navigateButton.setFocusPainted(false);
        navigateButton.setHorizontalAlignment(SwingConstants.LEFT);
        navigateButton.setMargin(new Insets(0, 0, 0, 0));
        navigateButton.setPreferredSize(new Dimension(110, 20));
        navigateButton.addActionListener(new NavigateButtonListener(this));
        zoomControls.add(navigateButton, new AbsoluteConstraints(0, 46, 200, -1));
        viewCombo.setFont(new Font(labels[62], Font.PLAIN, 12));
        // Three initial entries; loadTexts replaces them with three joined, looked-up strings.
        viewCombo.setModel(new DefaultComboBoxModel<String>(new String[]{labels[36], labels[32], labels[28]}));
        viewCombo.setFocusable(false);
        viewCombo.addActionListener(new ViewComboListener(this));
        zoomControls.add(viewCombo, new AbsoluteConstraints(40, 0, 170, 22));
        helpButton.setFont(new Font(labels[62], Font.PLAIN, 12));
        helpButton.setText(labels[72]);
        helpButton.setEnabled(false);
        helpButton.setFocusPainted(false);
        helpButton.setPreferredSize(new Dimension(73, 22));
        helpButton.addActionListener(new CuActionListener2(this));
        // helpButton sits at x 216 and is 65 wide here; the constructor's locale branch re-adds it
        // 80 wide.
        zoomControls.add(helpButton, new AbsoluteConstraints(216, 0, 65, -1));
        zoomTextLabel.setFont(new Font(labels[62], Font.PLAIN, 12));
        zoomTextLabel.setText(labels[52]);
        zoomTextLabel.setMaximumSize(new Dimension(36, 15));
        zoomTextLabel.setPreferredSize(new Dimension(40, 15));
        zoomControls.add(zoomTextLabel, new AbsoluteConstraints(0, 2, 40, 20));
        zoomContent.add(zoomControls, labels[65]);
        viewGroupLabel.setFont(new Font(labels[62], Font.BOLD, 12));
        viewGroupLabel.setForeground(new Color(102, 109, 124));
        viewGroupLabel.setHorizontalAlignment(SwingConstants.CENTER);
        viewGroupLabel.setText(labels[81]);
        viewGroupLabel.setFocusable(false);
        viewGroupLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        zoomContent.add(viewGroupLabel, labels[21]);
        zoomSection.add(zoomContent, labels[65]);
        zoomDivider.setOrientation(SwingConstants.VERTICAL);
        zoomSection.add(zoomDivider, labels[76]);
        // Added with y 210, unlike the other sections, which use y 0 except the sort section at
        // 170.
        this.add(zoomSection, new AbsoluteConstraints(490, 210, 285, -1));
        // Predecessor section: two rows, each a radio button followed by a text button, inside a
        // three-row grid.
        predecessorSection.setOpaque(false);
        predecessorSection.setPreferredSize(new Dimension(140, 84));
        predecessorSection.setLayout(new BorderLayout());
        predecessorContent.setOpaque(false);
        predecessorContent.setPreferredSize(new Dimension(300, 84));
        predecessorContent.setLayout(new BorderLayout());
        predecessorGrid.setOpaque(false);
        predecessorGrid.setLayout(new GridLayout(3, 0));
        predecessorRow.setOpaque(false);
        predecessorRow.setLayout(new GridLayout(1, 0));
        predecessorCellA.setMinimumSize(new Dimension(107, 71));
        predecessorCellA.setOpaque(false);
        predecessorCellA.setPreferredSize(new Dimension(100, 27));
        // A left-aligned FlowLayout with zero gaps keeps the radio button and its text button
        // flush together on one line.
        predecessorCellA.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
        viewRadioA.setEnabled(false);
        viewRadioA.setOpaque(false);
        viewRadioA.addActionListener(new RibbonToolbarActionForwarder(this));
        predecessorCellA.add(viewRadioA);
        viewToggleButton.setFont(new Font(labels[62], Font.PLAIN, 12));
        viewToggleButton.setText(labels[67]);
        viewToggleButton.setBorder(null);
        viewToggleButton.setBorderPainted(false);
        viewToggleButton.setContentAreaFilled(false);
        viewToggleButton.setEnabled(false);
        viewToggleButton.setFocusPainted(false);
        viewToggleButton.setHorizontalAlignment(SwingConstants.LEFT);
        viewToggleButton.setMargin(new Insets(0, 0, 0, 0));
        viewToggleButton.addActionListener(new ViewToggleListener(this));
        predecessorCellA.add(viewToggleButton);
        predecessorRow.add(predecessorCellA);
        predecessorGrid.add(predecessorRow);
        predecessorRowB.setOpaque(false);
        predecessorRowB.setLayout(new GridLayout(1, 0));
        predecessorCellB.setMinimumSize(new Dimension(107, 71));
        predecessorCellB.setOpaque(false);
        predecessorCellB.setPreferredSize(new Dimension(100, 27));
        predecessorCellB.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
        viewRadioB.setEnabled(false);
        viewRadioB.setOpaque(false);
        viewRadioB.addActionListener(new ViewRadioBListener(this));
        predecessorCellB.add(viewRadioB);
        viewButtonB.setFont(new Font(labels[62], Font.PLAIN, 12));
        viewButtonB.setText(labels[46]);
        viewButtonB.setBorder(null);
        viewButtonB.setBorderPainted(false);
        viewButtonB.setContentAreaFilled(false);
        viewButtonB.setEnabled(false);
        viewButtonB.setFocusPainted(false);
        viewButtonB.setHorizontalAlignment(SwingConstants.LEFT);
        viewButtonB.setMargin(new Insets(0, 0, 0, 0));
        viewButtonB.addActionListener(new ViewButtonBListener(this));
        predecessorCellB.add(viewButtonB);
        predecessorRowB.add(predecessorCellB);
        predecessorGrid.add(predecessorRowB);
        // The grid uses constraint labels[30] rather than the labels[65] that holds the other
        // sections' content.
        predecessorContent.add(predecessorGrid, labels[30]);
        predecessorGroupLabel.setFont(new Font(labels[62], Font.BOLD, 12));
        predecessorGroupLabel.setForeground(new Color(102, 109, 124));
        predecessorGroupLabel.setHorizontalAlignment(SwingConstants.CENTER);
        predecessorGroupLabel.setText(labels[47]);
        predecessorGroupLabel.setFocusable(false);
        predecessorGroupLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        predecessorContent.add(predecessorGroupLabel, labels[21]);
        predecessorSection.add(predecessorContent, labels[65]);
        predecessorDivider.setOrientation(SwingConstants.VERTICAL);
        predecessorSection.add(predecessorDivider, labels[76]);
        // Placed at x 840, 140 wide.
        this.add(predecessorSection, new AbsoluteConstraints(840, 0, 140, -1));
        // Sort section: five filter combos, their type labels, a checkbox and five arrow buttons
        // placed by absolute coordinates, above a bold caption.
        sortSection.setMinimumSize(new Dimension(350, 95));
        sortSection.setOpaque(false);
        sortSection.setPreferredSize(new Dimension(400, 84));
        sortSection.setLayout(new BorderLayout());
        sortContent.setOpaque(false);
        sortContent.setPreferredSize(new Dimension(300, 84));
        sortContent.setLayout(new BorderLayout());
        sortGroupLabel.setFont(new Font(labels[62], Font.BOLD, 12));
        sortGroupLabel.setForeground(new Color(102, 109, 124));
        sortGroupLabel.setHorizontalAlignment(SwingConstants.CENTER);
        sortGroupLabel.setText(labels[27]);
        sortGroupLabel.setFocusable(false);
        sortGroupLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        sortContent.add(sortGroupLabel, labels[21]);
        sortControls.setOpaque(false);
        sortControls.setLayout(new AbsoluteLayout());
        // Each arrow button is borderless and unfilled and never takes focus, so clicking it
        // leaves keyboard focus where it was.
        collapseButtonA.setBorder(null);
        collapseButtonA.setBorderPainted(false);
        collapseButtonA.setContentAreaFilled(false);
        collapseButtonA.setFocusable(false);
        collapseButtonA.setRequestFocusEnabled(false);
        collapseButtonA.addActionListener(new CollapseAListener(this));
        // At x 168, y 2, inside the right end of timeCombo (x 45 to 185); collapseButtonB below at
        // y 26 matches rangeCombo at y 24.
        sortControls.add(collapseButtonA, new AbsoluteConstraints(168, 2, 15, 16));
        collapseButtonB.setBorder(null);
        collapseButtonB.setBorderPainted(false);
        collapseButtonB.setContentAreaFilled(false);
        collapseButtonB.setFocusable(false);
        collapseButtonB.setRequestFocusEnabled(false);
        collapseButtonB.addActionListener(new CollapseBListener(this));
        sortControls.add(collapseButtonB, new AbsoluteConstraints(168, 26, 15, 16));
        expandButtonA.setBorder(null);
        expandButtonA.setBorderPainted(false);
        expandButtonA.setContentAreaFilled(false);
        expandButtonA.setFocusable(false);
        expandButtonA.setRequestFocusEnabled(false);
        expandButtonA.addActionListener(new RibbonToolbarActionListener(this));
        // At x 227, y 50, inside filterCombo, which spans x 45 to 245 at y 48.
        sortControls.add(expandButtonA, new AbsoluteConstraints(227, 50, 15, 16));
        expandButtonB.setBorder(null);
        expandButtonB.setBorderPainted(false);
        expandButtonB.setContentAreaFilled(false);
        expandButtonB.setFocusable(false);
        expandButtonB.setRequestFocusEnabled(false);
        // Same listener class as expandButtonA, built with an extra true argument.
        expandButtonB.addActionListener(new RibbonToolbarActionListener(this, true));
        // At x 375 inside groupCombo, which spans x 252 to 392; resetButtonA below matches
        // subFilterCombo at y 24.
        sortControls.add(expandButtonB, new AbsoluteConstraints(375, 2, 15, 16));
        resetButtonA.setBorder(null);
        resetButtonA.setBorderPainted(false);
        resetButtonA.setContentAreaFilled(false);
        resetButtonA.setFocusable(false);
        resetButtonA.setRequestFocusEnabled(false);
        resetButtonA.addActionListener(new ButtonHandlerActionRelay((ButtonHandler) this));
        sortControls.add(resetButtonA, new AbsoluteConstraints(375, 26, 15, 16));
        filterCombo.setFont(new Font(labels[62], Font.PLAIN, 12));
        // Fifteen initial entries, the last two empty strings; loadTexts replaces them with
        // thirteen.
        filterCombo.setModel(new DefaultComboBoxModel<String>(new String[]{labels[17], labels[40], labels[41], labels[78], labels[69], labels[80], labels[74], labels[42], labels[68], labels[24], labels[26], labels[61], labels[71], "", ""}));
        filterCombo.setEnabled(false);
        filterCombo.setFocusable(false);
        filterCombo.setMinimumSize(new Dimension(126, 20));
        // A null preferred size makes Swing compute the combo's preferred size from its contents
        // again.
        filterCombo.setPreferredSize((Dimension) null);
        filterCombo.addActionListener(new AltForwardingActionListener(this));
        // The filter row is 200 wide, against the 140 of the other sort combos.
        sortControls.add(filterCombo, new AbsoluteConstraints(45, 48, 200, 22));
        filterTypeLabel.setFont(new Font(labels[62], Font.PLAIN, 12));
        filterTypeLabel.setText(labels[58]);
        filterTypeLabel.setEnabled(false);
        filterTypeLabel.setPreferredSize(new Dimension(40, 15));
        sortControls.add(filterTypeLabel, new AbsoluteConstraints(5, 48, -1, 20));
        subFilterTypeLabel.setFont(new Font(labels[62], Font.PLAIN, 12));
        subFilterTypeLabel.setText(labels[55]);
        subFilterTypeLabel.setEnabled(false);
        subFilterTypeLabel.setMaximumSize(new Dimension(36, 15));
        subFilterTypeLabel.setPreferredSize(new Dimension(60, 15));
        sortControls.add(subFilterTypeLabel, new AbsoluteConstraints(195, 24, 53, 20));
        subFilterCombo.setFont(new Font(labels[62], Font.PLAIN, 12));
        // A single initial entry; copyItemsFrom later refills this combo from another one.
        subFilterCombo.setModel(new DefaultComboBoxModel<String>(new String[]{labels[17]}));
        subFilterCombo.setEnabled(false);
        subFilterCombo.setFocusable(false);
        subFilterCombo.setMinimumSize(new Dimension(126, 20));
        subFilterCombo.addActionListener(new SubFilterComboListener(this));
        sortControls.add(subFilterCombo, new AbsoluteConstraints(252, 24, 140, 22));
        groupTypeLabel.setFont(new Font(labels[62], Font.PLAIN, 12));
        groupTypeLabel.setText(labels[56]);
        groupTypeLabel.setEnabled(false);
        groupTypeLabel.setMaximumSize(new Dimension(36, 15));
        groupTypeLabel.setPreferredSize(new Dimension(40, 15));
        sortControls.add(groupTypeLabel, new AbsoluteConstraints(195, 0, -1, 20));
        groupCombo.setFont(new Font(labels[62], Font.PLAIN, 12));
        // Four entries, two of them empty strings, the same shape loadTexts keeps.
        groupCombo.setModel(new DefaultComboBoxModel<String>(new String[]{labels[17], labels[43], "", ""}));
        groupCombo.setEnabled(false);
        groupCombo.setFocusable(false);
        groupCombo.setMinimumSize(new Dimension(126, 20));
        groupCombo.setPreferredSize((Dimension) null);
        groupCombo.addActionListener(new GroupComboListener(this));
        sortControls.add(groupCombo, new AbsoluteConstraints(252, 0, 140, 22));
        timeCombo.setFont(new Font(labels[62], Font.PLAIN, 12));
        // Eight entries, labels[17] first; loadTexts replaces them with allLabel and seven
        // FilterToolBar time items.
        timeCombo.setModel(new DefaultComboBoxModel<String>(new String[]{labels[17], labels[18], labels[39], labels[48], labels[38], labels[29], labels[77], labels[57]}));
        timeCombo.setEnabled(false);
        timeCombo.setFocusable(false);
        timeCombo.setMinimumSize(new Dimension(126, 20));
        timeCombo.setPreferredSize((Dimension) null);
        timeCombo.addActionListener(new TimeComboListener(this));
        sortControls.add(timeCombo, new AbsoluteConstraints(45, 0, 140, 22));
        rangeTypeLabel.setFont(new Font(labels[62], Font.PLAIN, 12));
        rangeTypeLabel.setText(labels[23]);
        rangeTypeLabel.setEnabled(false);
        rangeTypeLabel.setMaximumSize(new Dimension(36, 15));
        rangeTypeLabel.setPreferredSize(new Dimension(40, 15));
        sortControls.add(rangeTypeLabel, new AbsoluteConstraints(5, 0, -1, 20));
        rangeCombo.setFont(new Font(labels[62], Font.PLAIN, 12));
        // Five entries; loadTexts and refreshRangeOptions rebuild the list with five or six.
        rangeCombo.setModel(new DefaultComboBoxModel<String>(new String[]{labels[17], labels[22], labels[45], labels[33], labels[31]}));
        rangeCombo.setEnabled(false);
        rangeCombo.setFocusable(false);
        rangeCombo.setMinimumSize(new Dimension(126, 20));
        rangeCombo.setPreferredSize((Dimension) null);
        rangeCombo.addActionListener(new RangeComboListener(this));
        sortControls.add(rangeCombo, new AbsoluteConstraints(45, 24, 140, 22));
        scopeTypeLabel.setFont(new Font(labels[62], Font.PLAIN, 12));
        scopeTypeLabel.setText(labels[75]);
        scopeTypeLabel.setEnabled(false);
        scopeTypeLabel.setPreferredSize(new Dimension(40, 15));
        sortControls.add(scopeTypeLabel, new AbsoluteConstraints(5, 24, -1, 20));
        showDatesCheck.setText(labels[34]);
        showDatesCheck.setEnabled(false);
        showDatesCheck.setFocusPainted(false);
        showDatesCheck.setOpaque(false);
        showDatesCheck.addActionListener(new ShowDatesListener(this));
        // The checkbox sits at x 270, y 50, beside the filter row.
        sortControls.add(showDatesCheck, new AbsoluteConstraints(270, 50, 90, -1));
        sortContent.add(sortControls, labels[65]);
        sortSection.add(sortContent, labels[65]);
        sortDivider.setOrientation(SwingConstants.VERTICAL);
        sortSection.add(sortDivider, labels[76]);
        // Given an explicit 400 x 90 size, the only section added with a fixed height.
        this.add(sortSection, new AbsoluteConstraints(990, 170, 400, 90));
    }
    /**
     * Passes the event unchanged to the menus' onInsert.
     */
    private void onInsertAction(ActionEvent event) {
        MainFrame3.getMenus().onInsert(event);
    }
    /**
     * Tests the event source against each command button in turn. newButton, openButton,
     * closeButton, undoButton, editButton, saveButton and exportButton open MainFrame3 pages 0, 1,
     * 2, 3, 4, 9 and 11; printButton goes to JFrameRibbonTest.instance2.onAction; menuButton shows
     * secondaryMenu; showButton and hideButton set the lock on and off.
     */
    private void onCommandClicked(ActionEvent event) {
        // With LinkedPanel.instanceCount at zero, each branch returns after acting. The buttons
        // are distinct objects, so a source matches at most one test either way.
        int count = LinkedPanel.instanceCount;
        if (event.getSource().equals(newButton)) {
            MainFrame3.showPage(0, null);
            if (count == 0) {
                return;
            }
        }
        if (event.getSource().equals(exportButton)) {
            MainFrame3.showPage(11, null);
            if (count == 0) {
                return;
            }
        }
        if (event.getSource().equals(printButton)) {
            JFrameRibbonTest.instance2.onAction(event);
            if (count == 0) {
                return;
            }
        }
        if (event.getSource().equals(openButton)) {
            MainFrame3.showPage(1, null);
            if (count == 0) {
                return;
            }
        }
        if (event.getSource().equals(closeButton)) {
            MainFrame3.showPage(2, null);
            if (count == 0) {
                return;
            }
        }
        if (event.getSource().equals(undoButton)) {
            MainFrame3.showPage(3, null);
            if (count == 0) {
                return;
            }
        }
        if (event.getSource().equals(editButton)) {
            MainFrame3.showPage(4, null);
            if (count == 0) {
                return;
            }
        }
        if (event.getSource().equals(saveButton)) {
            MainFrame3.showPage(9, null);
            if (count == 0) {
                return;
            }
        }
        if (event.getSource().equals(menuButton)) {
            Point locationOnScreen = ((JButton) event.getSource()).getLocationOnScreen();
            // Moves the popup to the button's bottom edge minus one pixel: a button at screen y
            // 300 that is 20 high opens the popup at y 319, on its last pixel row.
            locationOnScreen.y += ((JButton) event.getSource()).getHeight() - 1;
            ((RibbonPopup) secondaryMenu.popup).showAt(locationOnScreen);
            if (count == 0) {
                return;
            }
        }
        if (event.getSource().equals(showButton)) {
            // showButton passes true and hideButton false to the same setLocked call.
            JFrameRibbonTest.instance2.setLocked(true);
            if (count == 0) {
                return;
            }
        }
        if (event.getSource().equals(hideButton)) {
            JFrameRibbonTest.instance2.setLocked(false);
        }
    }
    /**
     * Passes the event unchanged to the menus' onDocument.
     */
    private void onDocumentAction(ActionEvent event) {
        MainFrame3.getMenus().onDocument(event);
    }
    /**
     * Keeps the ribbon radios and the menu items viewModeItemA and viewModeItemB in step, then
     * runs the chosen menu item's action with the original event.
     */
    private void onViewRadioChanged(ActionEvent event) {
        // viewRadioA and viewToggleButton both choose mode A; a click on the button also selects
        // the radio, and modeGroup then clears viewRadioB.
        if ((event.getSource().equals(viewRadioA)) || (event.getSource().equals(viewToggleButton))) {
            if (viewRadioA.isSelected() == false) {
                viewRadioA.setSelected(true);
            }
            MainFrame3.getMenus().viewModeItemB.setSelected(false);
            MainFrame3.getMenus().viewModeItemA.setSelected(true);
            MainFrame3.getMenus().viewModeItemA.getAction().actionPerformed(event);
            // With LinkedPanel.instanceCount at zero, mode A handling ends here; a source other
            // than viewRadioA or viewToggleButton goes on to the mode B branch below.
            if (LinkedPanel.instanceCount == 0) {
                return;
            }
        }
        if (viewRadioB.isSelected() == false) {
            viewRadioB.setSelected(true);
        }
        MainFrame3.getMenus().viewModeItemA.setSelected(false);
        MainFrame3.getMenus().viewModeItemB.setSelected(true);
        MainFrame3.getMenus().viewModeItemB.getAction().actionPerformed(event);
    }
    /**
     * Maps the source combo's selected index to a RelationsPanel mode: 0 resource, 1 critical, 2
     * successor predecessor. Any other index, such as -1 when nothing is selected, changes
     * nothing. The cast requires the event to come from a JComboBox.
     */
    private void onPredecessorChanged(ActionEvent event) {
        int count = LinkedPanel.instanceCount;
        int selectedIndex = ((JComboBox) event.getSource()).getSelectedIndex();
        if (selectedIndex == 0) {
            RelationsPanel.setViewMode(PredecessorMode.RESOURCE_PREDECESSOR);
            if (count == 0) {
                return;
            }
        }
        if (selectedIndex == 1) {
            RelationsPanel.setViewMode(PredecessorMode.CRITICAL_PREDECESSOR);
            if (count == 0) {
                return;
            }
        }
        if (selectedIndex == 2) {
            RelationsPanel.setViewMode(PredecessorMode.SUCCESSOR_PREDECESSOR);
        }
    }
    /**
     * Passes the event unchanged to the menus' onFilter.
     */
    private void onFilterAction(ActionEvent event) {
        MainFrame3.getMenus().onFilter(event);
    }
    /**
     * Refills subFilterCombo from another combo. Index 0 is always labels[17], the entry
     * buildComponents gives it first, and the source's items from index 1 on follow, so the
     * source's own first item is dropped. With LinkedPanel.instanceCount at zero, a four-item
     * source gives four entries: labels[17] and source items 1 to 3.
     */
    public void copyItemsFrom(JComboBox combo) {
        int count = LinkedPanel.instanceCount;
        subFilterCombo.removeAllItems();
        subFilterCombo.addItem(labels[17]);
        int itemCount = combo.getItemCount();
        // Starting at 1 skips the source's first entry, whose slot labels[17] has just taken.
        int i = 1;
        label:
        for (; i < itemCount; ++i) {
            subFilterCombo.addItem(combo.getItemAt(i));
            if (count != 0) {
                return;
            }
            if (count != 0) {
                break label;
            }
        }
        // Ends with the labels[17] entry selected after the copy.
        subFilterCombo.setSelectedIndex(0);
    }
    /**
     * Copies the selected index of one of the five filter-style combos onto the combo of the same
     * role in the active PageView's filter bar, so both show the same choice. Nothing happens
     * unless the active view is a PageView.
     */
    private void onComboChanged(ActionEvent event) {
        Renderable renderable = MainFrame3.currentState.getActiveView();
        if ((renderable != null) && (renderable instanceof PageView)) {
            PageView page = (PageView) renderable;
            JComboBox comboBox = null;
            int selectedIndex = 0;
            // A source that is not a combo, such as showDatesCheck passed on by
            // onShowDatesChanged, leaves comboBox null.
            if (event.getSource() instanceof JComboBox) {
                comboBox = (JComboBox) event.getSource();
                selectedIndex = comboBox.getSelectedIndex();
            }
            JComboBox sortToolbar = null;
            // Null source: the filter bar's range combo gets back its own current index, which
            // sets its current selection again.
            if (comboBox == null) {
                sortToolbar = page.getFilterBar().getRangeCombo(true);
                selectedIndex = sortToolbar.getSelectedIndex();
            } else if (comboBox.equals(timeCombo)) {
                sortToolbar = page.getFilterBar().getTimeCombo(true);
            } else if (comboBox.equals(rangeCombo)) {
                sortToolbar = page.getFilterBar().getRangeCombo(true);
            } else if (comboBox.equals(filterCombo)) {
                sortToolbar = page.getFilterBar().getFilterCombo(true);
            } else if (comboBox.equals(subFilterCombo)) {
                sortToolbar = page.getFilterBar().getSubFilterCombo(true);
            } else if (comboBox.equals(groupCombo)) {
                sortToolbar = page.getFilterBar().getGroupCombo(true);
            } else {
                return;
            }
            // The copy goes by index, so entry n in the ribbon combo selects entry n in the filter
            // bar combo; JComboBox.setSelectedIndex throws IllegalArgumentException for an index
            // below -1 or at or beyond the item count.
            sortToolbar.setSelectedIndex(selectedIndex);
        }
    }
    /**
     * Runs the action of the menus' prevItem or nextItem with the original event, according to
     * which button was clicked.
     */
    private void onNavigateClicked(ActionEvent event) {
        if (event.getSource().equals(prevButton)) {
            MainFrame3.getMenus().prevItem.getAction().actionPerformed(event);
            // With LinkedPanel.instanceCount at zero, the prevButton branch returns here; the
            // nextButton test could not match that source anyway.
            if (LinkedPanel.instanceCount == 0) {
                return;
            }
        }
        if (event.getSource().equals(nextButton)) {
            MainFrame3.getMenus().nextItem.getAction().actionPerformed(event);
        }
    }
    /**
     * Calls primaryMenu.onReset, then opens its RibbonPopup at the clicked button's bottom edge
     * minus one pixel, the same offset onCommandClicked uses. The source must be a JButton showing
     * on screen; otherwise getLocationOnScreen throws IllegalComponentStateException.
     */
    private void onMenuButtonClicked(ActionEvent event) {
        primaryMenu.onReset();
        Point locationOnScreen = ((JButton) event.getSource()).getLocationOnScreen();
        locationOnScreen.y += ((JButton) event.getSource()).getHeight() - 1;
        ((RibbonPopup) primaryMenu.popup).showAt(locationOnScreen);
    }
    /**
     * Toggles timeCombo's popup: a visible popup is hidden and a hidden one is shown. With
     * LinkedPanel.instanceCount at zero, the hide path returns at once.
     */
    private void onTimeDropdownClicked(ActionEvent event) {
        if (timeCombo.isPopupVisible()) {
            timeCombo.setPopupVisible(false);
            if (LinkedPanel.instanceCount == 0) {
                return;
            }
        }
        timeCombo.setPopupVisible(true);
    }
    /**
     * Same toggle as onTimeDropdownClicked, for rangeCombo.
     */
    private void onRangeDropdownClicked(ActionEvent event) {
        if (rangeCombo.isPopupVisible()) {
            rangeCombo.setPopupVisible(false);
            if (LinkedPanel.instanceCount == 0) {
                return;
            }
        }
        rangeCombo.setPopupVisible(true);
    }
    /**
     * Same toggle, for filterCombo.
     */
    private void onFilterDropdownClicked(ActionEvent event) {
        if (filterCombo.isPopupVisible()) {
            filterCombo.setPopupVisible(false);
            if (LinkedPanel.instanceCount == 0) {
                return;
            }
        }
        filterCombo.setPopupVisible(true);
    }
    /**
     * Same toggle, for groupCombo.
     */
    private void onGroupDropdownClicked(ActionEvent event) {
        if (groupCombo.isPopupVisible()) {
            groupCombo.setPopupVisible(false);
            if (LinkedPanel.instanceCount == 0) {
                return;
            }
        }
        groupCombo.setPopupVisible(true);
    }
    /**
     * Same toggle, for subFilterCombo.
     */
    private void onDateDropdownClicked(ActionEvent event) {
        if (subFilterCombo.isPopupVisible()) {
            subFilterCombo.setPopupVisible(false);
            if (LinkedPanel.instanceCount == 0) {
                return;
            }
        }
        subFilterCombo.setPopupVisible(true);
    }
    /**
     * Same toggle, for viewCombo in the zoom section.
     */
    private void onViewDropdownClicked(ActionEvent event) {
        if (viewCombo.isPopupVisible()) {
            viewCombo.setPopupVisible(false);
            if (LinkedPanel.instanceCount == 0) {
                return;
            }
        }
        viewCombo.setPopupVisible(true);
    }
    /**
     * Pushes the checkbox state into the active PageView's filter bar; nothing happens when the
     * active view is not a PageView.
     */
    private void onShowDatesChanged(ActionEvent event) {
        Renderable renderable = MainFrame3.currentState.getActiveView();
        if ((renderable != null) && (renderable instanceof PageView)) {
            ((PageView) renderable).getFilterBar().setShowDates(showDatesCheck.isSelected());
            // Hands the checkbox event on; its source is not a JComboBox, so onComboChanged takes
            // the null-source path and sets the filter bar's range selection again.
            onComboChanged(event);
        }
    }

    /** The ribbon's groups, in order from the left. */
    public ArrayList<Component> getSections() {
        // Returns the list field itself, not a copy, so changes made through the result also
        // change what getPanel returns.
        return panels;
    }

    // Entry points used by the toolbar's action listener classes
    static void dispatchCommand(RibbonToolbar instance, ActionEvent event) {
        // Each dispatch method is static and package-visible and takes the toolbar as an argument,
        // so listener classes in this package can call the private handler on a given instance.
        instance.onCommandClicked(event);
    }

    static void dispatchMenu(RibbonToolbar instance, ActionEvent event) {
        // Leads to onMenuButtonClicked, which resets primaryMenu and shows it below the source
        // button.
        instance.onMenuButtonClicked(event);
    }

    static void dispatchNavigate(RibbonToolbar instance, ActionEvent event) {
        // Leads to onNavigateClicked for the previous and next buttons.
        instance.onNavigateClicked(event);
    }

    static void dispatchViewDropdown(RibbonToolbar instance, ActionEvent event) {
        // Leads to the viewCombo popup toggle.
        instance.onViewDropdownClicked(event);
    }

    static void dispatchDocument(RibbonToolbar instance, ActionEvent event) {
        // Leads to onDocumentAction, which hands the event to the menus.
        instance.onDocumentAction(event);
    }

    static void dispatchInsert(RibbonToolbar instance, ActionEvent event) {
        // Leads to onInsertAction, which hands the event to the menus.
        instance.onInsertAction(event);
    }

    static void dispatchPredecessor(RibbonToolbar instance, ActionEvent event) {
        // Leads to onPredecessorChanged; the event source must be a JComboBox.
        instance.onPredecessorChanged(event);
    }

    static void dispatchFilter(RibbonToolbar instance, ActionEvent event) {
        // Leads to onFilterAction, which hands the event to the menus.
        instance.onFilterAction(event);
    }

    static void dispatchViewRadio(RibbonToolbar instance, ActionEvent event) {
        // Leads to onViewRadioChanged, which syncs the radios with the menu's view-mode items.
        instance.onViewRadioChanged(event);
    }

    static void dispatchTimeDropdown(RibbonToolbar instance, ActionEvent event) {
        // Leads to the timeCombo popup toggle.
        instance.onTimeDropdownClicked(event);
    }

    static void dispatchRangeDropdown(RibbonToolbar instance, ActionEvent event) {
        // Leads to the rangeCombo popup toggle.
        instance.onRangeDropdownClicked(event);
    }

    static void dispatchFilterDropdown(RibbonToolbar instance, ActionEvent event) {
        // Leads to the filterCombo popup toggle.
        instance.onFilterDropdownClicked(event);
    }

    static void dispatchGroupDropdown(RibbonToolbar instance, ActionEvent event) {
        // Leads to the groupCombo popup toggle.
        instance.onGroupDropdownClicked(event);
    }

    static void dispatchDateDropdown(RibbonToolbar instance, ActionEvent event) {
        // Leads to the subFilterCombo popup toggle.
        instance.onDateDropdownClicked(event);
    }

    static void dispatchCombo(RibbonToolbar instance, ActionEvent event) {
        // Leads to onComboChanged, which copies a combo's index into the active page's filter bar.
        instance.onComboChanged(event);
    }

    static void dispatchShowDates(RibbonToolbar instance, ActionEvent event) {
        // Leads to onShowDatesChanged, which updates the filter bar and then calls onComboChanged.
        instance.onShowDatesChanged(event);
    }
}

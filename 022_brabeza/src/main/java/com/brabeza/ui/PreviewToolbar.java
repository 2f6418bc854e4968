/*
 * Shows a vertical column of flat, left-aligned ribbon buttons on an absolute layout.
 * initComponents creates the buttons, styles them and attaches their listeners. layoutButtons then
 * relabels them with looked-up messages and stacks them again, leaving out groups of buttons
 * according to three Theme checks, and derives the panel's preferred height from the rows it
 * placed. The constructor runs these two steps in that order and then picks a font size. The
 * static forward methods route an ActionEvent to private dispatch methods, which fetch the
 * matching button or action from the menu factory returned by AppContext2 and fire it.
 */
package com.brabeza.ui;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

import com.brabeza.spv.AppContext2;

public class PreviewToolbar extends FormBase {
    private JButton closeButton;
    private JButton exportButton;
    /**
     * zoomButton, pageButton and fitButton are public while the other buttons are private, so code
     * outside this class can reach these three directly.
     */
    public JButton zoomButton;
    public JButton pageButton;
    private JButton printButton;
    public JButton fitButton;
    private JSeparator separatorMiddle;
    private JSeparator separatorTop;
    private JSeparator separatorBottom;

    /**
     * Lookup table read only by index. Indexes 0 and 1 feed the font-size check, 2 to 7 are the
     * initial button texts, 8 is the font name, 9 to 13 and 15 are message keys for the labels,
     * and 14 is the prefix put before every label.
     */
    private static final String[] strings = {decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode("")};

    // Reverses the string obfuscation: XOR with a repeating five-value key.
    private static String decode(String encoded) {
        // XORs each character with a key that cycles through five fixed values by position, so the
        // characters at indexes 0, 5 and 10 share one key. Because XOR undoes itself, running the
        // result through decode again gives back the input.
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 103;
                    break;
                case 1:
                    key = 109;
                    break;
                case 2:
                    key = 25;
                    break;
                case 3:
                    key = 38;
                    break;
                default:
                    key = 97;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        // Interning makes equal decoded strings share one instance.
        return new String(chars).intern();
    }

    /**
     * Rebuilds the visible column. Each button takes a 30-pixel row, and ypos holds the top of the
     * next free row.
     */
    private void layoutButtons() {

        // Labels are set here rather than in initComponents. Each label is the shared prefix
        // followed by the message for that button's key.
        printButton.setText(strings[14] + Messages.getMessage(strings[9]));
        zoomButton.setText(strings[14] + Messages.getMessage(strings[13]));
        pageButton.setText(strings[14] + Messages.getMessage(strings[11]));
        fitButton.setText(strings[14] + Messages.getMessage(strings[15]));
        exportButton.setText(strings[14] + Messages.getMessage(strings[12]));
        closeButton.setText(strings[14] + Messages.getMessage(strings[10]));

        // Removes the placements made in initComponents, so that buttons skipped by the Theme
        // checks below really leave the panel and the rest get fresh constraints.
        removeAll();
        int ypos = 30;
        add(printButton, new AbsoluteConstraints(0, -2, 930, 30));

        // The zoom row is added only when the tertiary file cannot be read. Otherwise the top
        // separator takes that row and no space is used.
        if (!Theme.canReadTertiaryFile()) {
            add(separatorTop, new AbsoluteConstraints(0, ypos + 30, 930, 10));
            add(zoomButton, new AbsoluteConstraints(0, ypos, 930, 30));
            ypos += 30;
        } else {
            add(separatorTop, new AbsoluteConstraints(0, ypos, 930, 10));
        }

        add(separatorBottom, new AbsoluteConstraints(0, ypos, 930, 10));

        // The page and fit buttons are added or left out as a pair, so they add 60 pixels or
        // nothing.
        if (!Theme.canReadSecondaryFile()) {
            add(pageButton, new AbsoluteConstraints(0, ypos, 930, 30));
            ypos += 30;
            add(fitButton, new AbsoluteConstraints(0, ypos, 930, 30));
            ypos += 30;
        }

        // The export row depends only on the primary file check.
        if (!Theme.canReadPrimaryFile()) {
            add(exportButton, new AbsoluteConstraints(0, ypos, 930, 30));
            ypos += 30;
        }

        add(separatorMiddle, new AbsoluteConstraints(0, ypos, 930, -1));
        add(closeButton, new AbsoluteConstraints(0, ypos, 930, 30));
        ypos = ypos + 30;

        // With all three checks false, ypos runs 30, 60, 90, 120 and 150 and ends at 180 after the
        // close row, which matches the 250x180 set in initComponents. With all three true, only
        // print and close are placed and the height is 60.
        setPreferredSize(new Dimension(250, ypos));
    }

    /**
     * initComponents must run first, because layoutButtons sets the text of buttons it creates and
     * places them.
     */
    public PreviewToolbar() {
        super();
        initComponents();

        layoutButtons();

        int fontSize = 12;

        // The size is 12 on a matching OS or when the system flag is 1, and 16 otherwise.
        if (Theme.isMatchingOs() || Theme.getSystemFlag() == 1) {
            fontSize = 12;
        } else {
            fontSize = 16;
        }

        // When the message for key strings[1] differs from strings[0], the size is forced back to
        // 12, whatever the check above chose.
        if (!Messages.getMessage(strings[1]).equals(strings[0])) {
            fontSize = 12;
        }

        JFrameRibbonTest.applyFontSize(this, fontSize);
    }

    public void reset() {
    }

    /**
     * Creates and styles the nine components and places them at fixed offsets. layoutButtons
     * replaces all of these placements right after, so the offsets here matter only until it runs.
     */
    private void initComponents() {

        printButton = new RibbonButton();
        separatorTop = new JSeparator();
        zoomButton = new RibbonButton();
        pageButton = new RibbonButton();
        fitButton = new RibbonButton();
        separatorMiddle = new JSeparator();
        exportButton = new RibbonButton();
        closeButton = new RibbonButton();
        separatorBottom = new JSeparator();

        setMaximumSize(new Dimension(57, 26));
        setMinimumSize(new Dimension(57, 26));
        setOpaque(false);
        setPreferredSize(new Dimension(250, 180));
        setLayout(new AbsoluteLayout());

        printButton.setFont(new Font(strings[8], Font.PLAIN, 14));
        printButton.setText(strings[3]);
        printButton.setBorderPainted(false);
        printButton.setContentAreaFilled(false);
        printButton.setFocusPainted(false);
        printButton.setFocusable(false);
        printButton.setHorizontalAlignment(SwingConstants.LEFT);
        printButton.setMargin(new Insets(0, 0, 0, 0));
        // The print button is wired through a lambda to forwardHelp. The other buttons use
        // listener objects that receive this toolbar.
        printButton.addActionListener(e -> forwardHelp(this, e));
        add(printButton, new AbsoluteConstraints(0, -2, 930, 30));
        add(separatorTop, new AbsoluteConstraints(0, 60, 930, 10));

        zoomButton.setFont(new Font(strings[8], Font.PLAIN, 14));
        zoomButton.setText(strings[7]);
        zoomButton.setBorderPainted(false);
        zoomButton.setContentAreaFilled(false);
        zoomButton.setFocusPainted(false);
        zoomButton.setFocusable(false);
        zoomButton.setHorizontalAlignment(SwingConstants.LEFT);
        zoomButton.setMargin(new Insets(0, 0, 0, 0));
        zoomButton.setMaximumSize(new Dimension(57, 26));
        zoomButton.setMinimumSize(new Dimension(57, 26));
        zoomButton.setPreferredSize(new Dimension(57, 26));

        zoomButton.addActionListener(new ZoomButtonListener(this));
        add(zoomButton, new AbsoluteConstraints(0, 30, 930, 30));

        pageButton.setFont(new Font(strings[8], Font.PLAIN, 14));
        pageButton.setText(strings[2]);
        pageButton.setBorderPainted(false);
        pageButton.setContentAreaFilled(false);
        pageButton.setFocusPainted(false);
        pageButton.setFocusable(false);
        pageButton.setHorizontalAlignment(SwingConstants.LEFT);
        pageButton.setMargin(new Insets(0, 0, 0, 0));
        pageButton.setMaximumSize(new Dimension(57, 26));
        pageButton.setMinimumSize(new Dimension(57, 26));
        pageButton.setPreferredSize(new Dimension(57, 26));

        pageButton.addActionListener(new PageButtonListener(this));
        add(pageButton, new AbsoluteConstraints(0, 60, 930, 30));

        fitButton.setFont(new Font(strings[8], Font.PLAIN, 14));
        fitButton.setText(strings[6]);
        fitButton.setActionCommand("");
        fitButton.setBorderPainted(false);
        fitButton.setContentAreaFilled(false);
        fitButton.setFocusPainted(false);
        fitButton.setFocusable(false);
        fitButton.setHorizontalAlignment(SwingConstants.LEFT);
        fitButton.setMargin(new Insets(0, 0, 0, 0));
        fitButton.setMaximumSize(new Dimension(57, 26));
        fitButton.setMinimumSize(new Dimension(57, 26));
        fitButton.setPreferredSize(new Dimension(57, 26));

        fitButton.addActionListener(new FitButtonListener(this));
        add(fitButton, new AbsoluteConstraints(0, 90, 930, 30));
        add(separatorMiddle, new AbsoluteConstraints(0, 150, 930, -1));

        exportButton.setFont(new Font(strings[8], Font.PLAIN, 14));
        exportButton.setText(strings[5]);
        exportButton.setActionCommand("");
        exportButton.setBorderPainted(false);
        exportButton.setContentAreaFilled(false);
        exportButton.setFocusPainted(false);
        exportButton.setFocusable(false);
        exportButton.setHorizontalAlignment(SwingConstants.LEFT);
        exportButton.setMargin(new Insets(0, 0, 0, 0));
        exportButton.setMaximumSize(new Dimension(57, 26));
        exportButton.setMinimumSize(new Dimension(57, 26));
        exportButton.setPreferredSize(new Dimension(57, 26));

        exportButton.addActionListener(new ExportButtonListener(this));
        add(exportButton, new AbsoluteConstraints(0, 120, 930, 30));

        closeButton.setFont(new Font(strings[8], Font.PLAIN, 14));
        closeButton.setText(strings[4]);
        closeButton.setActionCommand("");
        closeButton.setBorderPainted(false);
        closeButton.setContentAreaFilled(false);
        closeButton.setFocusPainted(false);
        closeButton.setFocusable(false);
        closeButton.setHorizontalAlignment(SwingConstants.LEFT);
        closeButton.setMargin(new Insets(0, 0, 0, 0));
        closeButton.setMaximumSize(new Dimension(57, 26));
        closeButton.setMinimumSize(new Dimension(57, 26));
        closeButton.setPreferredSize(new Dimension(57, 26));

        closeButton.addActionListener(new CloseButtonListener(this));
        add(closeButton, new AbsoluteConstraints(0, 150, 930, 30));
        add(separatorBottom, new AbsoluteConstraints(0, 60, 930, 10));
    }

    /**
     * Each dispatch method reads the menu factory at call time, so it uses whatever button or
     * action is registered then. A null entry makes the call a silent no-op. For the active and
     * settings buttons only the first registered listener is invoked.
     */
    private void dispatchActive(ActionEvent e) {
        if (AppContext2.getMenuFactory().activeButton != null) {
            AppContext2.getMenuFactory().activeButton.getActionListeners()[0].actionPerformed(e);
        }
    }

    private void dispatchSettings(ActionEvent e) {
        if (AppContext2.getMenuFactory().settingsButton != null) {
            AppContext2.getMenuFactory().settingsButton.getActionListeners()[0].actionPerformed(e);
        }
    }

    private void dispatchOpen(ActionEvent e) {
        if (AppContext2.getMenuFactory().openAction != null) {
            AppContext2.getMenuFactory().openAction.getAction().actionPerformed(e);
        }
    }

    /**
     * Unlike the other dispatch methods, this one has no null check, so helpButton must be
     * registered before the print button is pressed.
     */
    private void dispatchHelp(ActionEvent e) {
        AppContext2.getMenuFactory().helpButton.getAction().actionPerformed(e);
    }

    private void dispatchNew(ActionEvent e) {
        if (AppContext2.getMenuFactory().newAction != null) {
            AppContext2.getMenuFactory().newAction.getAction().actionPerformed(e);
        }
    }

    private void dispatchSave(ActionEvent e) {
        if (AppContext2.getMenuFactory().saveAction != null) {
            AppContext2.getMenuFactory().saveAction.getAction().actionPerformed(e);
        }
    }

    /**
     * These static methods let code that holds a toolbar reference reach the private dispatch
     * methods. forwardHelp is used by the print button's lambda.
     */
    static void forwardHelp(PreviewToolbar toolbar, ActionEvent e) {
        toolbar.dispatchHelp(e);
    }

    static void forwardSettings(PreviewToolbar toolbar, ActionEvent e) {
        toolbar.dispatchSettings(e);
    }

    static void forwardActive(PreviewToolbar toolbar, ActionEvent e) {
        toolbar.dispatchActive(e);
    }

    static void forwardOpen(PreviewToolbar toolbar, ActionEvent e) {
        toolbar.dispatchOpen(e);
    }

    static void forwardNew(PreviewToolbar toolbar, ActionEvent e) {
        toolbar.dispatchNew(e);
    }

    static void forwardSave(PreviewToolbar toolbar, ActionEvent e) {
        toolbar.dispatchSave(e);
    }
}

/*
 * Builds a vertical stack of six flat, left-aligned buttons split by separators, each of which
 * passes its click to an action held by the application menu. The constructor runs initComponents,
 * then replaces the placeholder texts with strings from Messages, then chooses a font size for the
 * whole panel; updateButtonTexts needs the buttons that initComponents creates. Clicks reach the
 * private run methods through the static forward methods used by the listener classes. The run
 * methods look up their targets on AppConfig.getMenu() at click time, so the menu only has to be
 * ready by the first click, not when the panel is built.
 */
package com.brabeza.view;

import com.brabeza.ui.RibbonButton;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class ToolbarPanel extends BasePanel {
    private JButton sixthButton;
    private JButton fifthButton;
    public JButton secondButton;
    public JButton thirdButton;
    private JButton firstButton;
    public JButton fourthButton;
    private JSeparator middleSeparator;
    private JSeparator topSeparator;
    private JSeparator upperSeparator;
    /**
     * Sixteen masked entries: 0 and 1 feed the font-size check, 2 to 7 are placeholder texts, 8 is
     * the font family, 12 is the text prefix and 9, 10, 11, 13, 14 and 15 are Messages keys.
     */
    private static final String[] labels = new String[]{
            decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""),
    };

    /**
     * Unmasks a string that is stored XOR-masked in the class file.
     */
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            // The mask follows the index modulo 5, e.g. index 3 uses mask 23 and index 8 wraps to
            // the same case, so a string is masked and unmasked by the same call.
            switch (i % 5) {
                case 0:
                    mask = 103;
                    break;
                case 1:
                    mask = 54;
                    break;
                case 2:
                    mask = 122;
                    break;
                case 3:
                    mask = 23;
                    break;
                default:
                    mask = 83;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    private void updateButtonTexts() {
        // Each text is the shared prefix plus a looked-up string; this overwrites the placeholder
        // set in initComponents and fails if the buttons have not been created yet.
        firstButton.setText(labels[12] + Messages.getString(labels[9]));
        secondButton.setText(labels[12] + Messages.getString(labels[14]));
        thirdButton.setText(labels[12] + Messages.getString(labels[11]));
        fourthButton.setText(labels[12] + Messages.getString(labels[15]));
        fifthButton.setText(labels[12] + Messages.getString(labels[13]));
        sixthButton.setText(labels[12] + Messages.getString(labels[10]));
    }

    /**
     * Creates new form ToolbarPanel
     */
    public ToolbarPanel() {
        super();
        initComponents();
        updateButtonTexts();
        // Size is 12 on Windows, 12 when the session type is 1 and 16 otherwise; with debug layers
        // shown both tests fail and the size is 16.
        int size;
        if (FontUtil.isWindows() && !showingDebugLayers) {
            size = 12;
        } else {
            size = (FontUtil.getSessionType() == 1 && !showingDebugLayers ? 12 : 16);
        }
        // When the Messages lookup of entry 0 differs from entry 1, the size is forced to 12
        // whatever the platform checks chose.
        if (!Messages.getString(labels[0]).equals(labels[1])) {
            size = 12;
        }
        // Runs after updateButtonTexts, so the chosen size applies to the final texts.
        JFrameRibbonTest.applyFontSize(this, size);
    }

    public void onLoad() {
    }

    private void initComponents() {
        firstButton = new RibbonButton();
        topSeparator = new JSeparator();
        secondButton = new RibbonButton();
        thirdButton = new RibbonButton();
        fourthButton = new RibbonButton();
        middleSeparator = new JSeparator();
        fifthButton = new RibbonButton();
        sixthButton = new RibbonButton();
        upperSeparator = new JSeparator();
        setMaximumSize(new Dimension(57, 26));
        setMinimumSize(new Dimension(57, 26));
        setOpaque(false);
        setPreferredSize(new Dimension(250, 180));
        // AbsoluteLayout places every child at the x, y, width and height of its
        // AbsoluteConstraints; buttons are 930 wide and 30 high on rows 30 pixels apart.
        setLayout(new AbsoluteLayout());
        firstButton.setFont(new Font(labels[8], Font.PLAIN, 14));
        firstButton.setText(labels[4]);
        firstButton.setBorderPainted(false);
        firstButton.setContentAreaFilled(false);
        firstButton.setFocusPainted(false);
        firstButton.setFocusable(false);
        firstButton.setHorizontalAlignment(SwingConstants.LEFT);
        firstButton.setMargin(new Insets(0, 0, 0, 0));
        // The listener gets this panel so it can call the matching static forward method.
        firstButton.addActionListener(new FirstButtonListener(this));
        add(firstButton, new AbsoluteConstraints(0, -2, 930, 30));
        add(topSeparator, new AbsoluteConstraints(0, 60, 930, 10));
        secondButton.setFont(new Font(labels[8], Font.PLAIN, 14));
        secondButton.setText(labels[2]);
        secondButton.setBorderPainted(false);
        secondButton.setContentAreaFilled(false);
        secondButton.setFocusPainted(false);
        secondButton.setFocusable(false);
        secondButton.setHorizontalAlignment(SwingConstants.LEFT);
        secondButton.setMargin(new Insets(0, 0, 0, 0));
        secondButton.setMaximumSize(new Dimension(57, 26));
        secondButton.setMinimumSize(new Dimension(57, 26));
        secondButton.setPreferredSize(new Dimension(57, 26));
        secondButton.addActionListener(new SecondButtonListener(this));
        add(secondButton, new AbsoluteConstraints(0, 30, 930, 30));
        thirdButton.setFont(new Font(labels[8], Font.PLAIN, 14));
        thirdButton.setText(labels[7]);
        thirdButton.setBorderPainted(false);
        thirdButton.setContentAreaFilled(false);
        thirdButton.setFocusPainted(false);
        thirdButton.setFocusable(false);
        thirdButton.setHorizontalAlignment(SwingConstants.LEFT);
        thirdButton.setMargin(new Insets(0, 0, 0, 0));
        thirdButton.setMaximumSize(new Dimension(57, 26));
        thirdButton.setMinimumSize(new Dimension(57, 26));
        thirdButton.setPreferredSize(new Dimension(57, 26));
        thirdButton.addActionListener(new ThirdButtonListener(this));
        add(thirdButton, new AbsoluteConstraints(0, 60, 930, 30));
        fourthButton.setFont(new Font(labels[8], Font.PLAIN, 14));
        fourthButton.setText(labels[6]);
        fourthButton.setActionCommand("");
        fourthButton.setBorderPainted(false);
        fourthButton.setContentAreaFilled(false);
        fourthButton.setFocusPainted(false);
        fourthButton.setFocusable(false);
        fourthButton.setHorizontalAlignment(SwingConstants.LEFT);
        fourthButton.setMargin(new Insets(0, 0, 0, 0));
        fourthButton.setMaximumSize(new Dimension(57, 26));
        fourthButton.setMinimumSize(new Dimension(57, 26));
        fourthButton.setPreferredSize(new Dimension(57, 26));
        fourthButton.addActionListener(new FourthButtonListener(this));
        add(fourthButton, new AbsoluteConstraints(0, 90, 930, 30));
        // A height of -1 makes the layout use the separator's preferred height.
        add(middleSeparator, new AbsoluteConstraints(0, 150, 930, -1));
        fifthButton.setFont(new Font(labels[8], Font.PLAIN, 14));
        fifthButton.setText(labels[3]);
        fifthButton.setActionCommand("");
        fifthButton.setBorderPainted(false);
        fifthButton.setContentAreaFilled(false);
        fifthButton.setFocusPainted(false);
        fifthButton.setFocusable(false);
        fifthButton.setHorizontalAlignment(SwingConstants.LEFT);
        fifthButton.setMargin(new Insets(0, 0, 0, 0));
        fifthButton.setMaximumSize(new Dimension(57, 26));
        fifthButton.setMinimumSize(new Dimension(57, 26));
        fifthButton.setPreferredSize(new Dimension(57, 26));
        fifthButton.addActionListener(new FifthButtonListener(this));
        add(fifthButton, new AbsoluteConstraints(0, 120, 930, 30));
        sixthButton.setFont(new Font(labels[8], Font.PLAIN, 14));
        sixthButton.setText(labels[5]);
        sixthButton.setActionCommand("");
        sixthButton.setBorderPainted(false);
        sixthButton.setContentAreaFilled(false);
        sixthButton.setFocusPainted(false);
        sixthButton.setFocusable(false);
        sixthButton.setHorizontalAlignment(SwingConstants.LEFT);
        sixthButton.setMargin(new Insets(0, 0, 0, 0));
        sixthButton.setMaximumSize(new Dimension(57, 26));
        sixthButton.setMinimumSize(new Dimension(57, 26));
        sixthButton.setPreferredSize(new Dimension(57, 26));
        sixthButton.addActionListener(new SixthButtonListener(this));
        add(sixthButton, new AbsoluteConstraints(0, 150, 930, 30));
        add(upperSeparator, new AbsoluteConstraints(0, 60, 930, 10));
    }

    private void runFirst(ActionEvent evt) {
        if (AppConfig.getMenu().selectedButton != null) {
            // Runs only the first listener registered on selectedButton; a button with no
            // listeners makes the index throw ArrayIndexOutOfBoundsException.
            AppConfig.getMenu().selectedButton.getActionListeners()[0].actionPerformed(evt);
        }
    }

    private void runSecond(ActionEvent evt) {
        // Same pattern for seventhTabButton: skipped when it is null, and only its first listener
        // is run.
        if (AppConfig.getMenu().seventhTabButton != null) {
            AppConfig.getMenu().seventhTabButton.getActionListeners()[0].actionPerformed(evt);
        }
    }

    private void runThird(ActionEvent evt) {
        if (AppConfig.getMenu().openAction != null) {
            // Passes the toolbar's own event through, so the menu action sees the toolbar button
            // as its source.
            AppConfig.getMenu().openAction.getAction().actionPerformed(evt);
        }
    }

    private void runHome(ActionEvent evt) {
        // Unlike the other run methods this one does not check sixthTabButton for null, so it
        // needs the menu to have created that button before the click.
        AppConfig.getMenu().sixthTabButton.getAction().actionPerformed(evt);
    }

    private void runFourth(ActionEvent evt) {
        // Skipped when the menu has no save action; otherwise its Action receives the event.
        if (AppConfig.getMenu().saveAction != null) {
            AppConfig.getMenu().saveAction.getAction().actionPerformed(evt);
        }
    }

    private void runFifth(ActionEvent evt) {
        // Skipped when the menu has no close action; otherwise its Action receives the event.
        if (AppConfig.getMenu().closeAction != null) {
            AppConfig.getMenu().closeAction.getAction().actionPerformed(evt);
        }
    }

    // Entry points used by the button listener classes.
    static void forwardHome(ToolbarPanel panel, ActionEvent evt) {
        // Each forward method only delegates, giving the listener classes access to the private
        // run methods without exposing them publicly.
        panel.runHome(evt);
    }

    static void forwardSecond(ToolbarPanel panel, ActionEvent evt) {
        panel.runSecond(evt);
    }

    static void forwardFirst(ToolbarPanel panel, ActionEvent evt) {
        panel.runFirst(evt);
    }

    static void forwardThird(ToolbarPanel panel, ActionEvent evt) {
        panel.runThird(evt);
    }

    static void forwardFourth(ToolbarPanel panel, ActionEvent evt) {
        panel.runFourth(evt);
    }

    static void forwardFifth(ToolbarPanel panel, ActionEvent evt) {
        panel.runFifth(evt);
    }
}

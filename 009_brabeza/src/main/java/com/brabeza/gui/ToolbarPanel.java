/*
 * Builds a ribbon group of six flat, left-aligned buttons and three separators, stacked on an
 * absolute layout. initComponents creates and wires the components at default positions.
 * layoutButtons then relabels them, clears the panel and re-adds them, leaving out some buttons
 * depending on ResourceUtil checks, and sets the preferred height to match. Each button's listener
 * object calls the static relay methods, which reach private forwarders that hand the ActionEvent
 * to a button or action held by SPVFrame's menu manager. The constructor must call initComponents
 * before layoutButtons, because layoutButtons uses the buttons it creates.
 */
package com.brabeza.gui;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class ToolbarPanel extends RibbonGroup {
    private JSeparator lowerSeparator;
    private JSeparator topSeparator;
    private JSeparator middleSeparator;
    private JButton firstButton;
    public JButton secondButton;
    public JButton thirdButton;
    public JButton fourthButton;
    private JButton sixthButton;
    private JButton fifthButton;
    /**
     * Filled once by the static block. Index 2 names the button font, index 12 is the prefix of
     * every label set in layoutButtons, and other entries are initial labels or keys passed to
     * AppConstants.getString.
     */
    private static final String[] decodedStrings;

    /**
     * Sets each label to the shared prefix plus a localized string, then re-adds the components
     * top to bottom, with currentY tracking the next free y. With none of the three files present
     * and sharedFlag false, the buttons land at -2, 30, 60, 90, 120 and 150 and the height becomes
     * 180, matching the default from initComponents. With all three files present, only the first
     * and sixth buttons remain and the height is 60.
     */
    private void layoutButtons() {
        firstButton.setText(decodedStrings[12] + AppConstants.getString(decodedStrings[14]));
        secondButton.setText(decodedStrings[12] + AppConstants.getString(decodedStrings[15]));
        thirdButton.setText(decodedStrings[12] + AppConstants.getString(decodedStrings[11]));
        fourthButton.setText(decodedStrings[12] + AppConstants.getString(decodedStrings[13]));
        fifthButton.setText(decodedStrings[12] + AppConstants.getString(decodedStrings[10]));
        sixthButton.setText(decodedStrings[12] + AppConstants.getString(decodedStrings[9]));

        int currentY = 30;
        // removeAll discards every position set in initComponents; only the components added below
        // are shown afterwards.
        removeAll();

        add(firstButton, new AbsoluteConstraints(0, -2, 930, 30));
        // Without a license file, the second button takes y 30 and topSeparator goes at 60, just
        // below it. With a license file, the separator sits at 30, directly under the first
        // button.
        if (!ResourceUtil.hasLicenseFile()) {
            add(topSeparator, new AbsoluteConstraints(0, currentY + 30, 930, 10));
            add(secondButton, new AbsoluteConstraints(0, currentY, 930, 30));
            currentY += 30;
            // Adding topSeparator again moves it rather than duplicating it, because AWT removes a
            // component from its container before adding it again. Here the y is still 60.
            if (sharedFlag) {
                add(topSeparator, new AbsoluteConstraints(0, currentY, 930, 10));
            }
        } else {
            add(topSeparator, new AbsoluteConstraints(0, currentY, 930, 10));
        }
        // middleSeparator shares its y with the next button, so it lies along that button's top
        // edge.
        add(middleSeparator, new AbsoluteConstraints(0, currentY, 930, 10));
        // The third and fourth buttons appear only as a pair, when there is no key file, and each
        // takes 30 pixels.
        if (!ResourceUtil.hasKeyFile()) {
            add(thirdButton, new AbsoluteConstraints(0, currentY, 930, 30));
            currentY += 30;
            add(fourthButton, new AbsoluteConstraints(0, currentY, 930, 30));
            currentY += 30;
        }
        // The fifth button appears only when there is no certificate.
        if (!ResourceUtil.hasCertificate()) {
            add(fifthButton, new AbsoluteConstraints(0, currentY, 930, 30));
            currentY += 30;
        }
        // The lower separator and the last button share currentY, so the separator lies at that
        // button's top edge.
        add(lowerSeparator, new AbsoluteConstraints(0, currentY, 930, -1));
        add(sixthButton, new AbsoluteConstraints(0, currentY, 930, 30));
        currentY += 30;
        // The width stays 250. The height is currentY after the last button: 60 to 180, depending
        // on which buttons were shown.
        setPreferredSize(new Dimension(250, currentY));
    }

    public ToolbarPanel() {
        super();
        initComponents();
        layoutButtons();

        // Font size rules: 12 on Windows unless sharedFlag is set; otherwise flavor 1 gives 16
        // with sharedFlag and 12 without; every other case gives 16.
        int fontSize;
        if (ResourceUtil.isWindows() && !sharedFlag) {
            fontSize = 12;
        } else if (ResourceUtil.getFlavor() == 1) {
            fontSize = sharedFlag ? 16 : 12;
        } else {
            fontSize = 16;
        }
        
        // When the localized value for key decodedStrings[7] differs from decodedStrings[8], the
        // size is forced back to 12, whatever the rules above chose.
        if (!AppConstants.getString(decodedStrings[7]).equals(decodedStrings[8])) {
            fontSize = 12;
        }
        
        // Applied after layoutButtons, so the size reaches every component that layoutButtons
        // re-added.
        JFrameRibbonTest.applyFontSize(this, fontSize);
    }

    /**
     * Does nothing when the group is refreshed.
     */
    public void onRefresh() {
    }

    /**
     * Creates the six buttons and three separators and gives each button the same flat look: the
     * font named by decodedStrings[2] at 14 points, no border, no filled content area, no focus,
     * left alignment and zero margin. The positions added here form a default stack that
     * layoutButtons replaces.
     */
    private void initComponents() {
        firstButton = new RibbonButton();
        topSeparator = new JSeparator();
        secondButton = new RibbonButton();
        thirdButton = new RibbonButton();
        fourthButton = new RibbonButton();
        lowerSeparator = new JSeparator();
        fifthButton = new RibbonButton();
        sixthButton = new RibbonButton();
        middleSeparator = new JSeparator();

        // The panel's minimum and maximum are 57 by 26, while its preferred size starts at 250 by
        // 180, the height of the full stack.
        setMaximumSize(new Dimension(57, 26));
        setMinimumSize(new Dimension(57, 26));
        setOpaque(false);
        setPreferredSize(new Dimension(250, 180));
        setLayout(new AbsoluteLayout());

        firstButton.setFont(new Font(decodedStrings[2], Font.PLAIN, 14)); // NOI18N
        firstButton.setText(decodedStrings[4]);
        firstButton.setBorderPainted(false);
        firstButton.setContentAreaFilled(false);
        firstButton.setFocusPainted(false);
        firstButton.setFocusable(false);
        firstButton.setHorizontalAlignment(SwingConstants.LEFT);
        firstButton.setMargin(new Insets(0, 0, 0, 0));
        // Each listener object receives this panel so it can call the static relay methods.
        firstButton.addActionListener(new FirstButtonListener(this));
        add(firstButton, new AbsoluteConstraints(0, -2, 930, 30));

        add(topSeparator, new AbsoluteConstraints(0, 60, 930, 10));

        secondButton.setFont(new Font(decodedStrings[2], Font.PLAIN, 14)); // NOI18N
        secondButton.setText(decodedStrings[3]);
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

        thirdButton.setFont(new Font(decodedStrings[2], Font.PLAIN, 14)); // NOI18N
        thirdButton.setText(decodedStrings[0]);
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

        fourthButton.setFont(new Font(decodedStrings[2], Font.PLAIN, 14)); // NOI18N
        fourthButton.setText(decodedStrings[6]);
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

        add(lowerSeparator, new AbsoluteConstraints(0, 150, 930, -1));

        fifthButton.setFont(new Font(decodedStrings[2], Font.PLAIN, 14)); // NOI18N
        fifthButton.setText(decodedStrings[1]);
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

        sixthButton.setFont(new Font(decodedStrings[2], Font.PLAIN, 14)); // NOI18N
        sixthButton.setText(decodedStrings[5]);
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

        // Added at y 60, the same place as topSeparator.
        add(middleSeparator, new AbsoluteConstraints(0, 60, 930, 10));
    }

    /**
     * Calls the first action listener registered on the menu manager's activeButton, and does
     * nothing if that button is null. The manager is looked up on every call, so later changes to
     * it take effect.
     */
    private void forwardToActiveButton(ActionEvent evt) {
        if (SPVFrame.getMenuManager().activeButton != null) {
            SPVFrame.getMenuManager().activeButton.getActionListeners()[0].actionPerformed(evt);
        }
    }

    /**
     * Same pattern for the help button, again using only its first action listener.
     */
    private void forwardToHelpButton(ActionEvent evt) {
        if (SPVFrame.getMenuManager().helpButton != null) {
            SPVFrame.getMenuManager().helpButton.getActionListeners()[0].actionPerformed(evt);
        }
    }

    /**
     * This forwarder and the open and save ones call the Action attached to the menu manager's
     * component rather than its listeners, and skip the call when the component is null.
     */
    private void forwardToNewAction(ActionEvent evt) {
        if (SPVFrame.getMenuManager().newAction != null) {
            SPVFrame.getMenuManager().newAction.getAction().actionPerformed(evt);
        }
    }

    /**
     * Sends the event to the Action of the menu manager's refreshButton. It is reachable through
     * both invokeForwardH and relayToRefreshButton.
     */
    private void forwardToRefreshButton(ActionEvent evt) {
        SPVFrame.getMenuManager().refreshButton.getAction().actionPerformed(evt);
    }

    private void forwardToOpenAction(ActionEvent evt) {
        if (SPVFrame.getMenuManager().openAction != null) {
            SPVFrame.getMenuManager().openAction.getAction().actionPerformed(evt);
        }
    }

    private void forwardToSaveAction(ActionEvent evt) {
        if (SPVFrame.getMenuManager().saveAction != null) {
            SPVFrame.getMenuManager().saveAction.getAction().actionPerformed(evt);
        }
    }

    // Entry points of the older listener classes
    static void invokeForwardH(ToolbarPanel panel, ActionEvent evt) {
        // Each method hands the event to the private forwarder it wraps, so callers outside the
        // class need only a panel reference.
        panel.forwardToRefreshButton(evt);
    }

    static void invokeForwardI(ToolbarPanel panel, ActionEvent evt) {
        panel.forwardToHelpButton(evt);
    }

    static void invokeForwardJ(ToolbarPanel panel, ActionEvent evt) {
        panel.forwardToNewAction(evt);
    }

    static void invokeForwardK(ToolbarPanel panel, ActionEvent evt) {
        panel.forwardToOpenAction(evt);
    }

    // Entry points for the button listener classes
    static void relayToRefreshButton(ToolbarPanel panel, ActionEvent evt) {
        // The six relays cover every forwarder, including the active-button and save-action paths
        // that the invokeForward methods lack.
        panel.forwardToRefreshButton(evt);
    }

    static void relayToHelpButton(ToolbarPanel panel, ActionEvent evt) {
        panel.forwardToHelpButton(evt);
    }

    static void relayToActiveButton(ToolbarPanel panel, ActionEvent evt) {
        panel.forwardToActiveButton(evt);
    }

    static void relayToNewAction(ToolbarPanel panel, ActionEvent evt) {
        panel.forwardToNewAction(evt);
    }

    static void relayToOpenAction(ToolbarPanel panel, ActionEvent evt) {
        panel.forwardToOpenAction(evt);
    }

    static void relayToSaveAction(ToolbarPanel panel, ActionEvent evt) {
        panel.forwardToSaveAction(evt);
    }

    static {
    // Fills the sixteen-entry decodedStrings array. Each pass XORs every character of the current
    // literal with a key chosen by position modulo 5, interns the result and stores it at index.
    String[] strings = new String[16];
    String[] target = strings;
    int index = 0;
    String encoded = "";
    int step = -1;
    decode:
    while (true) {
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int pos = 0;
        char[] buffer = chars;
        int remaining = length;
        char[] current;
        int state;
        if (length <= 1) {
            state = 0;
        }
        else {
            state = 1;
        }
        while (true) {
            while (state == 0) {
                current = buffer;
                state = pos;
                int key;
                while (true) {
                    final char c = current[state];
                    switch (pos % 5) {
                        case 0: {
                            key = 18;
                            break;
                        }
                        case 1: {
                            key = 72;
                            break;
                        }
                        case 2: {
                            key = 57;
                            break;
                        }
                        case 3: {
                            key = 67;
                            break;
                        }
                        default: {
                            key = 28;
                            break;
                        }
                    }
                    current[state] = (char)(c ^ key);
                    ++pos;
                    if ((remaining = remaining) != 0) {
                        break;
                    }
                    current = buffer;
                    state = remaining;
                }
                state = 1;
            }
            final int limit = remaining;
            if (limit <= pos) {
                break;
            }
            state = 0;
        }
        final String decoded = new String(buffer).intern();
        // Each case advances index and step by one and loads the next literal. Step -1 fills index
        // 0, step k fills index k + 1, and step 14 writes index 15, publishes the array and leaves
        // the loop.
        switch (step) {
            default: {
                target[index] = decoded;
                target = strings;
                index = 1;
                encoded = "";
                step = 0;
                continue;
            }
            case 0: {
                target[index] = decoded;
                target = strings;
                index = 2;
                encoded = "";
                step = 1;
                continue;
            }
            case 1: {
                target[index] = decoded;
                target = strings;
                index = 3;
                encoded = "";
                step = 2;
                continue;
            }
            case 2: {
                target[index] = decoded;
                target = strings;
                index = 4;
                encoded = "";
                step = 3;
                continue;
            }
            case 3: {
                target[index] = decoded;
                target = strings;
                index = 5;
                encoded = "";
                step = 4;
                continue;
            }
            case 4: {
                target[index] = decoded;
                target = strings;
                index = 6;
                encoded = "";
                step = 5;
                continue;
            }
            case 5: {
                target[index] = decoded;
                target = strings;
                index = 7;
                encoded = "";
                step = 6;
                continue;
            }
            case 6: {
                target[index] = decoded;
                target = strings;
                index = 8;
                encoded = "";
                step = 7;
                continue;
            }
            case 7: {
                target[index] = decoded;
                target = strings;
                index = 9;
                encoded = "";
                step = 8;
                continue;
            }
            case 8: {
                target[index] = decoded;
                target = strings;
                index = 10;
                encoded = "";
                step = 9;
                continue;
            }
            case 9: {
                target[index] = decoded;
                target = strings;
                index = 11;
                encoded = "";
                step = 10;
                continue;
            }
            case 10: {
                target[index] = decoded;
                target = strings;
                index = 12;
                encoded = "";
                step = 11;
                continue;
            }
            case 11: {
                target[index] = decoded;
                target = strings;
                index = 13;
                encoded = "";
                step = 12;
                continue;
            }
            case 12: {
                target[index] = decoded;
                target = strings;
                index = 14;
                encoded = "";
                step = 13;
                continue;
            }
            case 13: {
                target[index] = decoded;
                target = strings;
                index = 15;
                encoded = "";
                step = 14;
                continue;
            }
            case 14: {
                target[index] = decoded;
                decodedStrings = strings;
                break decode;
            }
        }
    }
    }
}

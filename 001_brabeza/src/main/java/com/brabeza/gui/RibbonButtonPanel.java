/*
 * Builds a vertical list of a header and five flat buttons on an absolute layout. The forward
 * methods pass a click event on to buttons and actions held by the frame's menu manager. The
 * constructor must run createButtons before layoutButtons, because layoutButtons sets text on and
 * re-adds the components createButtons makes. layoutButtons clears the panel and places only the
 * rows whose Utilities readability checks fail, stacking them 30 pixels apart and setting the
 * preferred height to match; rebuildItems runs it again. The static invoke methods give each
 * button's listener object access to the private forward methods.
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

public class RibbonButtonPanel extends BaseRibbonPanel {
    public JButton button1;
    public JButton button2;
    public JButton button3;
    private JButton button4;
    private JButton button5;

    private JButton headerButton;
    /**
     * layoutButtons moves these three separators between rows on every call.
     */
    private JSeparator separatorBeforeLast;
    private JSeparator separatorAfterHeader;
    private JSeparator separatorBeforeGroup;

    public RibbonButtonPanel() {
        // Read once for the font choice here; layoutButtons reads the static flag again on each
        // call.
        boolean compactMode = BaseRibbonPanel.compactMode;

        createButtons();
        layoutButtons();

        // Set initial font size
        int fontSize;
        // On Windows in normal mode the size is 12. With launch mode 1 it is 16 only when compact.
        // Otherwise it is 16. Compact mode on Windows with launch mode 1 therefore gives 16.
        if (Utilities.isWindows() && !compactMode) {
            fontSize = 12;
        } else if (Utilities.getLaunchMode() == 1) {
            fontSize = compactMode ? 16 : 12;
        } else {
            fontSize = 16;
        }
        // When the lookup of entry 14 differs from entry 15, 12 overrides the size chosen above.
        if (!Messages.lookup(decodedStrings[14]).equals(decodedStrings[15])) {
            fontSize = 12;
        }

        JFrameRibbonTest.applyFontSize(this, fontSize);
    }

    /**
     * Rebuilds the list from scratch each call. With none of the three checks true, every row
     * shows: button1 at 30, button2 at 60, button3 at 90, button4 at 120 and button5 at 150, for a
     * height of 180. With all three true, only the header and button5 remain, for a height of 60.
     */
    private void layoutButtons() {
        // Set dynamic text for each button
        headerButton.setText(decodedStrings[11] + Messages.lookup(decodedStrings[9]));
        // Each label is table entry 11 followed by a looked-up message, so the text follows the
        // current lookup on every rebuild.
        button1.setText(decodedStrings[11] + Messages.lookup(decodedStrings[7]));
        button2.setText(decodedStrings[11] + Messages.lookup(decodedStrings[10]));
        button3.setText(decodedStrings[11] + Messages.lookup(decodedStrings[8]));
        button4.setText(decodedStrings[11] + Messages.lookup(decodedStrings[13]));
        button5.setText(decodedStrings[11] + Messages.lookup(decodedStrings[12]));

        removeAll(); // Clear panel and re-add components dynamically

        int currentY = 30;

        // Header is always shown
        add(headerButton, new AbsoluteConstraints(0, -2, 930, 30));

        // Button1 and its separator: only shown if not Tertiary
        if (!Utilities.isTertiaryReadable()) {
            // The separator is placed at 60 under button1. In compact mode it is added again at
            // the same y; a component has only one parent, so the second add re-places it rather
            // than adding a copy.
            add(separatorAfterHeader, new AbsoluteConstraints(0, currentY + 30, 930, 10));
            add(button1, new AbsoluteConstraints(0, currentY, 930, 30));
            currentY += 30;
            if (BaseRibbonPanel.compactMode) {
                add(separatorAfterHeader, new AbsoluteConstraints(0, currentY, 930, 10));
            }
        } else {
            // Without button1, the separator sits directly under the header at 30.
            add(separatorAfterHeader, new AbsoluteConstraints(0, currentY, 930, 10));
        }

        // Placed at the current y, where the next shown row also starts, so that row lies over it.
        add(separatorBeforeGroup, new AbsoluteConstraints(0, currentY, 930, 10));

        // Button2 and 3: only if not Secondary
        if (!Utilities.isSecondaryReadable()) {
            add(button2, new AbsoluteConstraints(0, currentY, 930, 30));
            currentY += 30;

            add(button3, new AbsoluteConstraints(0, currentY, 930, 30));
            currentY += 30;
        }

        // Button4: only if not Primary
        if (!Utilities.isPrimaryReadable()) {
            add(button4, new AbsoluteConstraints(0, currentY, 930, 30));
            currentY += 30;
        }

        // Final separator and button5
        add(separatorBeforeLast, new AbsoluteConstraints(0, currentY, 930, -1));
        add(button5, new AbsoluteConstraints(0, currentY, 930, 30));
        currentY += 30;

        // Height follows the rows added; the width stays 250.
        setPreferredSize(new Dimension(250, currentY)); // Dynamic height
    }

    @Override
    public void onRefresh() {
    }

    /** Shows again the items the current file can use (called before the popup shows). */
    public void rebuildItems() {
        layoutButtons();
    }

    /**
     * Builds and styles the header, five buttons and three separators with one flat look: no
     * border, fill or focus, left-aligned text, zero margin, and a size 14 font named by table
     * entry 5. The positions set here are the full six-row layout, which layoutButtons clears and
     * places again right after in the constructor.
     */
    private void createButtons() {
        headerButton = new RibbonButton();
        separatorAfterHeader = new JSeparator();
        button1 = new RibbonButton();
        button2 = new RibbonButton();
        button3 = new RibbonButton();
        separatorBeforeLast = new JSeparator();
        button4 = new RibbonButton();
        button5 = new RibbonButton();
        separatorBeforeGroup = new JSeparator();
        // The panel's 57 x 26 maximum and minimum differ from its 250 x 180 preferred size, which
        // fits all six rows.
        setMaximumSize(new Dimension(57, 26));
        setMinimumSize(new Dimension(57, 26));
        setOpaque(false);
        setPreferredSize(new Dimension(250, 180));
        setLayout(new AbsoluteLayout());
        headerButton.setFont(new Font(decodedStrings[5], Font.PLAIN, 14)); // NOI18N
        headerButton.setText(decodedStrings[3]);
        headerButton.setBorderPainted(false);
        headerButton.setContentAreaFilled(false);
        headerButton.setFocusPainted(false);
        headerButton.setFocusable(false);
        headerButton.setHorizontalAlignment(SwingConstants.LEFT);
        headerButton.setMargin(new Insets(0, 0, 0, 0));
        // Each button gets a listener of a different class, each built with this panel.
        headerButton.addActionListener(new SelectionActionListener(this));
        add(headerButton, new AbsoluteConstraints(0, -2, 930, 30));
        add(separatorAfterHeader, new AbsoluteConstraints(0, 60, 930, 10));
        button1.setFont(new Font(decodedStrings[5], Font.PLAIN, 14)); // NOI18N
        button1.setText(decodedStrings[0]);
        button1.setBorderPainted(false);
        button1.setContentAreaFilled(false);
        button1.setFocusPainted(false);
        button1.setFocusable(false);
        button1.setHorizontalAlignment(SwingConstants.LEFT);
        button1.setMargin(new Insets(0, 0, 0, 0));
        button1.setMaximumSize(new Dimension(57, 26));
        button1.setMinimumSize(new Dimension(57, 26));
        button1.setPreferredSize(new Dimension(57, 26));
        button1.addActionListener(new RibbonButtonListener(this));
        add(button1, new AbsoluteConstraints(0, 30, 930, 30));
        button2.setFont(new Font(decodedStrings[5], Font.PLAIN, 14)); // NOI18N
        button2.setText(decodedStrings[6]);
        button2.setBorderPainted(false);
        button2.setContentAreaFilled(false);
        button2.setFocusPainted(false);
        button2.setFocusable(false);
        button2.setHorizontalAlignment(SwingConstants.LEFT);
        button2.setMargin(new Insets(0, 0, 0, 0));
        button2.setMaximumSize(new Dimension(57, 26));
        button2.setMinimumSize(new Dimension(57, 26));
        button2.setPreferredSize(new Dimension(57, 26));
        button2.addActionListener(new RibbonActionRelay(this));
        add(button2, new AbsoluteConstraints(0, 60, 930, 30));
        button3.setFont(new Font(decodedStrings[5], Font.PLAIN, 14)); // NOI18N
        button3.setText(decodedStrings[2]);
        button3.setActionCommand("");
        button3.setBorderPainted(false);
        button3.setContentAreaFilled(false);
        button3.setFocusPainted(false);
        button3.setFocusable(false);
        button3.setHorizontalAlignment(SwingConstants.LEFT);
        button3.setMargin(new Insets(0, 0, 0, 0));
        button3.setMaximumSize(new Dimension(57, 26));
        button3.setMinimumSize(new Dimension(57, 26));
        button3.setPreferredSize(new Dimension(57, 26));
        button3.addActionListener(new ActionForwarder(this));
        add(button3, new AbsoluteConstraints(0, 90, 930, 30));
        add(separatorBeforeLast, new AbsoluteConstraints(0, 150, 930, -1));
        button4.setFont(new Font(decodedStrings[5], Font.PLAIN, 14)); // NOI18N
        button4.setText(decodedStrings[4]);
        button4.setActionCommand("");
        button4.setBorderPainted(false);
        button4.setContentAreaFilled(false);
        button4.setFocusPainted(false);
        button4.setFocusable(false);
        button4.setHorizontalAlignment(SwingConstants.LEFT);
        button4.setMargin(new Insets(0, 0, 0, 0));
        button4.setMaximumSize(new Dimension(57, 26));
        button4.setMinimumSize(new Dimension(57, 26));
        button4.setPreferredSize(new Dimension(57, 26));
        button4.addActionListener(new DelegatingActionListener(this));
        add(button4, new AbsoluteConstraints(0, 120, 930, 30));
        button5.setFont(new Font(decodedStrings[5], Font.PLAIN, 14)); // NOI18N
        button5.setText(decodedStrings[1]);
        button5.setActionCommand("");
        button5.setBorderPainted(false);
        button5.setContentAreaFilled(false);
        button5.setFocusPainted(false);
        button5.setFocusable(false);
        button5.setHorizontalAlignment(SwingConstants.LEFT);
        button5.setMargin(new Insets(0, 0, 0, 0));
        button5.setMaximumSize(new Dimension(57, 26));
        button5.setMinimumSize(new Dimension(57, 26));
        button5.setPreferredSize(new Dimension(57, 26));
        button5.addActionListener(new FifthActionListener(this));
        add(button5, new AbsoluteConstraints(0, 150, 930, 30));
        add(separatorBeforeGroup, new AbsoluteConstraints(0, 60, 930, 10));
    }

    /**
     * Reads the menu manager afresh on every click and does nothing if activeButton is unset. Only
     * the first listener registered on that button runs, and it receives this click's event.
     */
    private void forwardSecondItem(ActionEvent e) {
        if (SPVFrame.getMenuManager().activeButton != null) {
            SPVFrame.getMenuManager().activeButton.getActionListeners()[0].actionPerformed(e);
        }
    }

    private void forwardFirstItem(ActionEvent e) {
        if (SPVFrame.getMenuManager().helpButton != null) {
            SPVFrame.getMenuManager().helpButton.getActionListeners()[0].actionPerformed(e);
        }
    }

    private void forwardThirdItem(ActionEvent e) {
        if (SPVFrame.getMenuManager().newAction != null) {
            // Action-backed items call their Action directly, not a button's listeners.
            SPVFrame.getMenuManager().newAction.getAction().actionPerformed(e);
        }
    }

    private void forwardHeaderItem(ActionEvent e) {
        // Unlike the other forwards, refreshButton is used without a null check.
        SPVFrame.getMenuManager().refreshButton.getAction().actionPerformed(e);
    }

    private void forwardFourthItem(ActionEvent e) {
        if (SPVFrame.getMenuManager().openAction != null) {
            SPVFrame.getMenuManager().openAction.getAction().actionPerformed(e);
        }
    }

    private void forwardFifthItem(ActionEvent e) {
        if (SPVFrame.getMenuManager().saveAction != null) {
            SPVFrame.getMenuManager().saveAction.getAction().actionPerformed(e);
        }
    }

    // Entry points used by the button listeners
    static void invokeHeaderItem(RibbonButtonPanel panel, ActionEvent e) {
        panel.forwardHeaderItem(e);
    }

    static void invokeFirstItem(RibbonButtonPanel panel, ActionEvent e) {
        panel.forwardFirstItem(e);
    }

    static void invokeSecondItem(RibbonButtonPanel panel, ActionEvent e) {
        panel.forwardSecondItem(e);
    }

    static void invokeThirdItem(RibbonButtonPanel panel, ActionEvent e) {
        panel.forwardThirdItem(e);
    }

    static void invokeFourthItem(RibbonButtonPanel panel, ActionEvent e) {
        panel.forwardFourthItem(e);
    }

    static void invokeFifthItem(RibbonButtonPanel panel, ActionEvent e) {
        panel.forwardFifthItem(e);
    }

    /**
     * Filled once by the static initializer. Entry 5 names the font, entry 11 is the label prefix,
     * entries 14 and 15 drive the font-size check, and the rest are message keys or starting
     * labels.
     */
    private static final String[] decodedStrings;

    // Strings are stored XOR-masked with a repeating five-value key
    static {
        String[] encoded = {
            "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", ""
        };
        String[] strings = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            for (int position = 0; position < chars.length; position++) {
                int key;
                // The key is picked by position modulo 5; position 6 gives 6 % 5 = 1 and so key
                // 101.
                switch (position % 5) {
                    case 0:
                        key = 62;
                        break;
                    case 1:
                        key = 101;
                        break;
                    case 2:
                        key = 15;
                        break;
                    case 3:
                        key = 82;
                        break;
                    default:
                        key = 22;
                        break;
                }
                chars[position] = (char) (chars[position] ^ key);
            }
            // Interned, so equal texts share one instance.
            strings[index] = new String(chars).intern();
        }
        decodedStrings = strings;
    }

}

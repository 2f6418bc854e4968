/*
 * Builds a fixed-layout menu panel of ribbon buttons and forwards each click to the matching menu
 * item or recent entry of the frame returned by SPVFrame.getFrame(). The constructor runs
 * buildComponents first, because applyLogoIcon, applyButtonTexts and the font sizing all touch the
 * buttons it creates. Display strings and lookup keys come from a static table decoded once when
 * the class loads, and most visible texts are then fetched through Labels.getText.
 * refreshRecentItems asks the frame to update its recentItems array, copies their texts onto four
 * buttons and widens the panel to fit. The exit button runs the frame's cleanup and ends the
 * process.
 */
package com.brabeza.viewer;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

import com.brabeza.spv.RibbonButton;

/**
 * Ribbon панель File для главного окна программы
 */
public class RibbonPanel2 extends RibbonGroupPanel {

    private JButton inactiveButton;
    private JButton lastButton;
    /**
     * Public, like the second, third and fifth menu buttons, so code outside this class can reach
     * them; all four start disabled in buildComponents.
     */
    public JButton firstMenuButton;
    public JButton secondMenuButton;
    private JButton logoButton;
    private JButton bottomButton;
    public JButton fifthMenuButton;
    /**
     * The four recent buttons map one-to-one onto recentItems indexes 0 to 3 of the frame, both
     * for their texts in refreshRecentItems and for their click handlers.
     */
    private JButton recentButton1;
    private JButton recentButton2;
    private JButton recentButton3;
    private JButton recentButton4;
    public JButton thirdMenuButton;
    private JSeparator separator1;
    private JSeparator separator2;
    private JSeparator separator3;
    private JSeparator separator4;
    private JSeparator separator5;
    private JSeparator separator6;
    /**
     * Filled once by the static initializer and only read afterwards; each entry is addressed by
     * its fixed index, serving as a literal text, a font name, a path part or a key passed to
     * Labels.getText.
     */
    private static final String[] strings;

    static {
        // Thirty-two entries, matching the highest index read anywhere in the class, which is 31.
        String[] encoded = {
                "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", ""
        };
        // The decoded table has the same length and order as the encoded one, so an index means
        // the same entry in both.
        strings = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++)
            strings[index] = decode(encoded[index]);
    }

    // Reverses the XOR encoding of the stored strings, the key cycling every five characters
    private static String decode(String value) {
        // Works on a copy of the characters, so the input string is left unchanged; an empty input
        // yields an empty result without entering the loop.
        char[] chars = value.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            // The key depends only on the position inside the string; for example index 7 gives 7
            // % 5 = 2 and so key 68, and index 10 wraps back to key 96.
            switch (index % 5) {
                case 0:
                    key = 96;
                    break;
                case 1:
                    key = 59;
                    break;
                case 2:
                    key = 68;
                    break;
                case 3:
                    key = 119;
                    break;
                default:
                    key = 12;
                    break;
            }
            // XOR with the same key is its own inverse, so applying this step again would restore
            // the encoded character.
            chars[index] = (char) (chars[index] ^ key);
        }
        // Interning returns the pooled instance, so equal decoded strings share one object.
        return new String(chars).intern();
    }

    private void applyLogoIcon() {
        // Replaces the icon set in buildComponents with one whose path is the secondary directory
        // from AppEnvironment joined directly with a table entry, with no separator added here.
        logoButton.setIcon(new ImageIcon(AppEnvironment.getSecondaryDirectory() + strings[6]));
    }

    private void applyButtonTexts() {
        // Called after buildComponents, so these texts overwrite the placeholder texts set there;
        // setLabel on a Swing button sets the same text as setText.
        logoButton.setText(" " + Labels.getText(strings[9]));
        // The first two menu buttons share the same prefix and Labels key and differ only in the
        // trailing table entry.
        firstMenuButton.setText(strings[12] + Labels.getText(strings[15]) + strings[8]);
        secondMenuButton.setLabel(strings[12] + Labels.getText(strings[15]) + strings[11]);
        thirdMenuButton.setText(strings[12] + Labels.getText(strings[7]));
        fifthMenuButton.setLabel(strings[12] + Labels.getText(strings[10]));
        lastButton.setLabel(strings[12] + Labels.getText(strings[14]));
        bottomButton.setLabel(strings[12] + Labels.getText(strings[13]));
    }

    public RibbonPanel2() {
        super();
        buildComponents();
        applyLogoIcon();
        applyButtonTexts();
        // Starts at 12 when AppEnvironment reports a platform match or the property flag equals 1,
        // and at 16 otherwise.
        int fontSize = AppEnvironment.isPlatformMatch() || AppEnvironment.getPropertyFlag() == 1 ? 12 : 16;
        // Forces 12 whenever the looked-up label differs from the expected entry; for example, no
        // platform match and flag 0 give 16, which this check then lowers to 12.
        if (!Labels.getText(strings[17]).equals(strings[16]))
            fontSize = 12;
        // Runs last, once every button exists and holds its final text.
        JFrameRibbonTest.applyFontSize(this, fontSize);
    }

    /**
     * Resets the four recent buttons to placeholder texts, asks the frame to rebuild recentItems,
     * then copies the item texts over and sets the panel's preferred width.
     */
    public void refreshRecentItems() {
        // Each recent button gets its own prefix entry around the same Labels text and suffix, so
        // a slot with no recent item keeps this placeholder.
        recentButton1.setText(strings[4] + Labels.getText(strings[1]) + strings[2]);
        recentButton2.setText(strings[0] + Labels.getText(strings[1]) + strings[2]);
        recentButton3.setText(strings[5] + Labels.getText(strings[1]) + strings[2]);
        recentButton4.setText(strings[3] + Labels.getText(strings[1]) + strings[2]);

        // Must come before the loop, which reads recentItems right after this update.
        SPVFrame.getFrame().updateRecentItems();
        // Measures with recentButton1's font, which buildComponents gives every recent button at
        // the same size.
        FontMetrics fmr = getFontMetrics(recentButton1.getFont());

        // The panel width never goes below 250 pixels.
        int w = 250;
        try {
            // Walks at most four slots, one per recent button.
            for (int i = 0; i < 4; i++) {
                int width = fmr.stringWidth(SPVFrame.getFrame().recentItems[i].getText());
                // A text wider than the current width sets it to that text width plus 50; for
                // example widths 200, 300 and 330 give 250, then 350, then still 350 because 330
                // is not above 350.
                if (width > w)
                    w = width + 50;
                // Items are read in order and the loop stops at the first null slot, so later
                // buttons keep their placeholders.
                if (SPVFrame.getFrame().recentItems[i] != null) {
                    switch (i) {
                        case 0:
                            recentButton1.setText(SPVFrame.getFrame().recentItems[i].getText());
                            break;
                        case 1:
                            recentButton2.setText(SPVFrame.getFrame().recentItems[i].getText());
                            break;
                        case 2:
                            recentButton3.setText(SPVFrame.getFrame().recentItems[i].getText());
                            break;
                        case 3:
                            recentButton4.setText(SPVFrame.getFrame().recentItems[i].getText());
                            break;
                    }
                } else
                    break;
            }
        } catch (Exception e) {

        }
        // Only the width changes; the height of the current preferred size is kept.
        Dimension d = getPreferredSize();
        d.setSize(w, d.height);
        setPreferredSize(d);
    }

    /**
     * Creates every component, then configures each one and places it with AbsoluteConstraints of
     * x, y, width and height; a height of -1 lets the layout use the component's preferred height.
     */
    private void buildComponents() {
        inactiveButton = new JButton();
        logoButton = new RibbonButton();
        separator5 = new JSeparator();
        firstMenuButton = new RibbonButton();
        secondMenuButton = new RibbonButton();
        thirdMenuButton = new RibbonButton();
        fifthMenuButton = new RibbonButton();
        separator4 = new JSeparator();
        separator1 = new JSeparator();
        separator2 = new JSeparator();
        separator3 = new JSeparator();
        recentButton1 = new RibbonButton();
        recentButton2 = new RibbonButton();
        recentButton3 = new RibbonButton();
        recentButton4 = new RibbonButton();
        lastButton = new RibbonButton();
        bottomButton = new RibbonButton();
        separator6 = new JSeparator();

        // The font name for every button comes from the same table entry; this one uses size 14,
        // the others 16.
        inactiveButton.setFont(new java.awt.Font(strings[26], Font.PLAIN, 14));
        inactiveButton.setText(strings[28]);
        inactiveButton.setActionCommand("");
        inactiveButton.setContentAreaFilled(false);
        inactiveButton.setEnabled(false);
        inactiveButton.setFocusPainted(false);
        inactiveButton.setFocusable(false);
        inactiveButton.setHorizontalAlignment(SwingConstants.LEFT);
        inactiveButton.setMargin(new Insets(0, 0, 0, 0));
        inactiveButton.setMaximumSize(new Dimension(57, 26));
        inactiveButton.setMinimumSize(new Dimension(57, 26));
        inactiveButton.setPreferredSize(new Dimension(57, 26));
        inactiveButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                doNothing(evt);
            }
        });

        // Minimum and maximum are 57 by 26, while the preferred size is 400 by 330, which
        // refreshRecentItems later rewrites in width.
        setMaximumSize(new Dimension(57, 26));
        setMinimumSize(new Dimension(57, 26));
        setOpaque(false);
        setPreferredSize(new Dimension(400, 330));
        // Absolute positioning means each component's place is fixed by its constraints below, not
        // by its size hints.
        setLayout(new AbsoluteLayout());

        logoButton.setFont(new java.awt.Font(strings[26], Font.PLAIN, 16));
        // Placeholder icon from a bare table entry; applyLogoIcon replaces it once construction
        // finishes.
        logoButton.setIcon(new ImageIcon(strings[21]));
        logoButton.setText(strings[19]);
        logoButton.setBorderPainted(false);
        logoButton.setContentAreaFilled(false);
        logoButton.setFocusPainted(false);
        logoButton.setFocusable(false);
        logoButton.setHorizontalAlignment(SwingConstants.LEFT);
        logoButton.setMargin(new Insets(0, 0, 0, 0));
        logoButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                invokeLogoMenuItem(evt);
            }
        });
        // The logo row starts two pixels above the panel; the rows below are 30 pixels apart from
        // y 30 on.
        add(logoButton, new AbsoluteConstraints(0, -2, 930, 30));

        add(separator5, new AbsoluteConstraints(0, 240, 930, -1));

        firstMenuButton.setFont(new java.awt.Font(strings[26], Font.PLAIN, 16));
        firstMenuButton.setText(strings[24]);
        firstMenuButton.setBorderPainted(false);
        firstMenuButton.setContentAreaFilled(false);
        // Disabled buttons fire no action events, so invokeFirstMenuItem runs only after this
        // button is enabled.
        firstMenuButton.setEnabled(false);
        firstMenuButton.setFocusPainted(false);
        firstMenuButton.setFocusable(false);
        firstMenuButton.setHorizontalAlignment(SwingConstants.LEFT);
        firstMenuButton.setMargin(new Insets(1, 1, 0, 0));
        firstMenuButton.setMaximumSize(new Dimension(57, 26));
        firstMenuButton.setMinimumSize(new Dimension(57, 26));
        firstMenuButton.setPreferredSize(new Dimension(57, 26));
        firstMenuButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                invokeFirstMenuItem(evt);
            }
        });
        // Rows in order: first 30, second 60, third 90, recent 120 to 210, fifth 240, bottom 270
        // and last 300, so the last row ends at 330, the preferred height set above.
        add(firstMenuButton, new AbsoluteConstraints(0, 30, 930, 30));

        secondMenuButton.setFont(new java.awt.Font(strings[26], Font.PLAIN, 16));
        secondMenuButton.setBorderPainted(false);
        secondMenuButton.setContentAreaFilled(false);
        secondMenuButton.setEnabled(false);
        secondMenuButton.setFocusPainted(false);
        secondMenuButton.setFocusable(false);
        secondMenuButton.setHorizontalAlignment(SwingConstants.LEFT);
        secondMenuButton.setLabel(strings[25]);
        secondMenuButton.setMargin(new Insets(1, 1, 0, 0));
        secondMenuButton.setMaximumSize(new Dimension(57, 26));
        secondMenuButton.setMinimumSize(new Dimension(57, 26));
        secondMenuButton.setPreferredSize(new Dimension(57, 26));
        secondMenuButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                invokeSecondMenuItem(evt);
            }
        });
        add(secondMenuButton, new AbsoluteConstraints(0, 60, 930, 30));

        thirdMenuButton.setFont(new java.awt.Font(strings[26], Font.PLAIN, 16));
        thirdMenuButton.setText(strings[18]);
        thirdMenuButton.setActionCommand("");
        thirdMenuButton.setBorderPainted(false);
        thirdMenuButton.setContentAreaFilled(false);
        thirdMenuButton.setEnabled(false);
        thirdMenuButton.setFocusPainted(false);
        thirdMenuButton.setFocusable(false);
        thirdMenuButton.setHorizontalAlignment(SwingConstants.LEFT);
        thirdMenuButton.setMargin(new Insets(1, 1, 0, 0));
        thirdMenuButton.setMaximumSize(new Dimension(57, 26));
        thirdMenuButton.setMinimumSize(new Dimension(57, 26));
        thirdMenuButton.setPreferredSize(new Dimension(57, 26));
        thirdMenuButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                invokeThirdMenuItem(evt);
            }
        });
        add(thirdMenuButton, new AbsoluteConstraints(0, 90, 930, 30));

        fifthMenuButton.setFont(new java.awt.Font(strings[26], Font.PLAIN, 16));
        fifthMenuButton.setBorderPainted(false);
        fifthMenuButton.setContentAreaFilled(false);
        fifthMenuButton.setEnabled(false);
        fifthMenuButton.setFocusPainted(false);
        fifthMenuButton.setFocusable(false);
        fifthMenuButton.setHorizontalAlignment(SwingConstants.LEFT);
        fifthMenuButton.setLabel(strings[27]);
        fifthMenuButton.setMargin(new Insets(1, 1, 0, 0));
        fifthMenuButton.setMaximumSize(new Dimension(57, 26));
        fifthMenuButton.setMinimumSize(new Dimension(57, 26));
        fifthMenuButton.setPreferredSize(new Dimension(57, 26));
        fifthMenuButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                invokeFifthMenuItem(evt);
            }
        });
        // Shares y 240 with separator5 and separator3, so those lines sit at the top edge of this
        // row.
        add(fifthMenuButton, new AbsoluteConstraints(0, 240, 930, 30));

        add(separator4, new AbsoluteConstraints(0, 28, 930, -1));

        add(separator1, new AbsoluteConstraints(0, 120, 930, -1));
        add(separator2, new AbsoluteConstraints(0, 300, 930, -1));

        // Unlike the other separators, this one is 870 wide and has a fixed height of 10.
        add(separator3, new AbsoluteConstraints(0, 240, 870, 10));

        recentButton1.setFont(new java.awt.Font(strings[26], Font.PLAIN, 16));
        recentButton1.setText(strings[23]);
        recentButton1.setActionCommand("");
        recentButton1.setBorderPainted(false);
        recentButton1.setContentAreaFilled(false);
        recentButton1.setFocusPainted(false);
        recentButton1.setFocusable(false);
        recentButton1.setHorizontalAlignment(SwingConstants.LEFT);
        recentButton1.setMargin(new Insets(0, 0, 0, 0));
        recentButton1.setMaximumSize(new Dimension(57, 26));
        recentButton1.setMinimumSize(new Dimension(57, 26));
        recentButton1.setPreferredSize(new Dimension(57, 26));
        recentButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                invokeRecent0(evt);
            }
        });

        // Unlike the menu buttons, the recent buttons are created enabled and with zero margins.
        add(recentButton1, new AbsoluteConstraints(0, 120, 930, 30));

        recentButton2.setFont(new java.awt.Font(strings[26], Font.PLAIN, 16));
        recentButton2.setText(strings[31]);
        recentButton2.setActionCommand("");
        recentButton2.setBorderPainted(false);
        recentButton2.setContentAreaFilled(false);
        recentButton2.setFocusPainted(false);
        recentButton2.setFocusable(false);
        recentButton2.setHorizontalAlignment(SwingConstants.LEFT);
        recentButton2.setMargin(new Insets(0, 0, 0, 0));
        recentButton2.setMaximumSize(new Dimension(57, 26));
        recentButton2.setMinimumSize(new Dimension(57, 26));
        recentButton2.setPreferredSize(new Dimension(57, 26));
        recentButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                invokeRecent1(evt);
            }
        });
        add(recentButton2, new AbsoluteConstraints(0, 150, 930, 30));

        recentButton3.setFont(new java.awt.Font(strings[26], Font.PLAIN, 16));
        recentButton3.setText(strings[29]);
        recentButton3.setActionCommand("");
        recentButton3.setBorderPainted(false);
        recentButton3.setContentAreaFilled(false);
        recentButton3.setFocusPainted(false);
        recentButton3.setFocusable(false);
        recentButton3.setHorizontalAlignment(SwingConstants.LEFT);
        recentButton3.setMargin(new Insets(0, 0, 0, 0));
        recentButton3.setMaximumSize(new Dimension(57, 26));
        recentButton3.setMinimumSize(new Dimension(57, 26));
        recentButton3.setPreferredSize(new Dimension(57, 26));
        recentButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                invokeRecent2(evt);
            }
        });

        add(recentButton3, new AbsoluteConstraints(0, 180, 930, 30));

        recentButton4.setFont(new java.awt.Font(strings[26], Font.PLAIN, 16));
        recentButton4.setText(strings[30]);
        recentButton4.setActionCommand("");
        recentButton4.setBorderPainted(false);
        recentButton4.setContentAreaFilled(false);
        recentButton4.setFocusPainted(false);
        recentButton4.setFocusable(false);
        recentButton4.setHorizontalAlignment(SwingConstants.LEFT);
        recentButton4.setMargin(new Insets(0, 0, 0, 0));
        recentButton4.setMaximumSize(new Dimension(57, 26));
        recentButton4.setMinimumSize(new Dimension(57, 26));
        recentButton4.setPreferredSize(new Dimension(57, 26));
        recentButton4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                invokeRecent3(evt);
            }
        });

        add(recentButton4, new AbsoluteConstraints(0, 210, 930, 30));

        lastButton.setFont(new java.awt.Font(strings[26], Font.PLAIN, 16));
        lastButton.setBorderPainted(false);
        lastButton.setContentAreaFilled(false);
        lastButton.setFocusPainted(false);
        lastButton.setFocusable(false);
        lastButton.setHorizontalAlignment(SwingConstants.LEFT);
        lastButton.setLabel(strings[22]);
        lastButton.setMargin(new Insets(1, 1, 0, 0));
        lastButton.setMaximumSize(new Dimension(57, 26));
        lastButton.setMinimumSize(new Dimension(57, 26));
        lastButton.setPreferredSize(new Dimension(57, 26));
        lastButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                exitApplication(evt);
            }
        });
        // The last row, at y 300, holds the button wired to exitApplication.
        add(lastButton, new AbsoluteConstraints(0, 300, 930, 30));

        bottomButton.setFont(new Font(strings[26], Font.PLAIN, 16));
        bottomButton.setBorderPainted(false);
        bottomButton.setContentAreaFilled(false);
        bottomButton.setFocusPainted(false);
        bottomButton.setFocusable(false);
        bottomButton.setHorizontalAlignment(SwingConstants.LEFT);
        bottomButton.setLabel(strings[20]);
        bottomButton.setMargin(new Insets(1, 1, 0, 0));
        bottomButton.setMaximumSize(new Dimension(57, 26));
        bottomButton.setMinimumSize(new Dimension(57, 26));
        bottomButton.setPreferredSize(new Dimension(57, 26));
        bottomButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                invokeBottomMenuItem(evt);
            }
        });
        add(bottomButton, new AbsoluteConstraints(0, 270, 930, 30));

        // Drawn at the top edge of the bottom button's row at y 270.
        add(separator6, new AbsoluteConstraints(0, 270, 930, -1));
    }


    /**
     * System.exit(0) ends the virtual machine, so prepareExit and the optional cleanup must run
     * before it, and nothing after this call executes.
     */
    private void exitApplication(java.awt.event.ActionEvent evt) {
        JFrameRibbonTest.prepareExit();
        if (SPVFrame.instance.needsCleanup())
            SPVFrame.instance.cleanup();
        System.exit(0);
    }

    private void doNothing(java.awt.event.ActionEvent evt) {
    }

    private void invokeFifthMenuItem(java.awt.event.ActionEvent evt) {
        // Requires the frame's menu item to have an Action set, as getAction is called on it
        // directly; the same holds for the third, logo and bottom handlers.
        SPVFrame.getFrame().fifthMenuItem.getAction().actionPerformed(evt);
    }

    private void invokeThirdMenuItem(java.awt.event.ActionEvent evt) {
        SPVFrame.getFrame().thirdMenuItem.getAction().actionPerformed(evt);
    }

    private void invokeSecondMenuItem(java.awt.event.ActionEvent evt) {
        // Runs the first listener registered on the frame's item rather than its Action, so that
        // item must have at least one listener; the first menu button uses the same pattern.
        SPVFrame.getFrame().secondMenuItem.getActionListeners()[0].actionPerformed(evt);
    }

    private void invokeFirstMenuItem(java.awt.event.ActionEvent evt) {
        SPVFrame.getFrame().firstMenuItem.getActionListeners()[0].actionPerformed(evt);
    }

    private void invokeLogoMenuItem(java.awt.event.ActionEvent evt) {
        SPVFrame.getFrame().logoMenuItem.getAction().actionPerformed(evt);
    }

    private void invokeBottomMenuItem(java.awt.event.ActionEvent evt) {
        SPVFrame.getFrame().bottomMenuItem.getAction().actionPerformed(evt);
    }

    private void invokeRecent0(java.awt.event.ActionEvent evt) {
        // A null slot means no recent item exists for this button, so the click is ignored.
        if (SPVFrame.getFrame().recentItems[0] != null) {
            SPVFrame.getFrame().recentItems[0].getAction().actionPerformed(evt);
            // After running the item's action, a focus listener from getFocusListener, when
            // present, gets focusLost with a null event, so that listener must accept a null
            // argument.
            if (getFocusListener() != null)
                getFocusListener().focusLost(null);
        }
    }

    private void invokeRecent1(java.awt.event.ActionEvent evt) {
        // Same steps as invokeRecent0 for slot 1.
        if (SPVFrame.getFrame().recentItems[1] != null) {
            SPVFrame.getFrame().recentItems[1].getAction().actionPerformed(evt);
            if (getFocusListener() != null)
                getFocusListener().focusLost(null);
        }
    }

    private void invokeRecent2(java.awt.event.ActionEvent evt) {
        // Same steps as invokeRecent0 for slot 2.
        if (SPVFrame.getFrame().recentItems[2] != null) {
            SPVFrame.getFrame().recentItems[2].getAction().actionPerformed(evt);
            if (getFocusListener() != null)
                getFocusListener().focusLost(null);
        }
    }

    private void invokeRecent3(java.awt.event.ActionEvent evt) {
        // Same steps as invokeRecent0 for slot 3, the last slot refreshRecentItems fills.
        if (SPVFrame.getFrame().recentItems[3] != null) {
            SPVFrame.getFrame().recentItems[3].getAction().actionPerformed(evt);
            if (getFocusListener() != null)
                getFocusListener().focusLost(null);
        }
    }
}

/*
 * Builds a Swing menu panel whose buttons sit on a fixed 30-pixel row grid and pass their clicks
 * on to menu items held by BaseFrame.getMenus(). Its labels, font name and resource paths come
 * from a static table that is decoded once when the class loads. The constructor sets up the
 * components, then the icon and labels, then a platform-dependent font size, in that order.
 * fitWidthToText refreshes the four recent-item slots from the shared recentItems array and widens
 * the panel to fit them. Listener classes reach the private handlers through static forward
 * methods that take the target panel as an argument.
 */
package com.brabeza.ui;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class MainMenuPanel extends ContainerPanel {

    /**
     * Built, styled and given an ExitPanelListener in initComponents, but never added to the
     * panel's layout.
     */
    private JButton closeButton;
    private JButton sixthButton;
    /**
     * The public buttons can be reached by other classes directly. The private ones are changed
     * only inside this panel.
     */
    public JButton firstButton;
    public JButton secondButton;
    private JButton iconButton;
    private JButton seventhButton;
    public JButton fifthButton;
    /**
     * The four slot buttons mirror recentItems[0] to recentItems[3] of the shared menus object, in
     * index order, both in fitWidthToText and in the runSlot handlers.
     */
    private JButton slotOneButton;
    private JButton slotTwoButton;
    private JButton slotThreeButton;
    private JButton slotFourButton;
    public JButton fourthButton;
    private JSeparator separatorOne;
    private JSeparator separatorTwo;
    private JSeparator separatorThree;
    private JSeparator separatorFour;
    private JSeparator separatorFive;
    private JSeparator separatorSix;
    /**
     * A decoded lookup table, filled once in the static initializer. Every other method reads it
     * by fixed index, from 0 up to 31, so it must hold at least 32 entries.
     */
    private static final String[] strings;

    static {
        final String[] encoded = {
            "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", ""
        };
        // The result array has the same length as the encoded array, so each index used elsewhere
        // refers to the same position in both.
        strings = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            strings[n] = decode(encoded[n]);
        }
    }

    // entries are stored XOR-masked with a five-step key
    private static String decode(final String value) {
        // toCharArray returns a fresh array, so masking it in place leaves the caller's string
        // unchanged.
        final char[] chars = value.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            final int mask;
            // The mask depends only on the character's position modulo 5, so the key repeats every
            // five characters. Characters 0 and 5, for example, both use the case 0 mask.
            switch (index % 5) {
                case 0:
                    mask = 101;
                    break;
                case 1:
                    mask = 108;
                    break;
                case 2:
                    mask = 121;
                    break;
                case 3:
                    mask = 53;
                    break;
                default:
                    mask = 72;
                    break;
            }
            // XOR with the same mask undoes itself, so running a value through this method twice
            // returns the original characters.
            chars[index] = (char) (chars[index] ^ mask);
        }
        // Interning returns the canonical instance of the string, so equal decoded entries share
        // one String object.
        return new String(chars).intern();
    }

    private void applyIcon() {
        // Replaces the icon set in initComponents with one loaded from a path built from the
        // resource directory plus table entry 31, joined as plain string concatenation with no
        // separator added.
        this.iconButton.setIcon(new ImageIcon(UiSupport.getResourceDirectory() + strings[31]));
    }

    private void applyLabels() {
        // Every label here replaces the placeholder text set in initComponents, so this must run
        // after it. Otherwise the buttons are still null.
        this.iconButton.setText(" " + Messages.localize(strings[26]));
        // firstButton and secondButton share the localized entry 29 and the prefix from entry 30.
        // They differ only in their suffixes, entries 22 and 24.
        this.firstButton.setText(strings[30] + Messages.localize(strings[29]) + strings[22]);
        // In AbstractButton, setLabel is the deprecated alias of setText, so these calls set the
        // same text property as setText does.
        this.secondButton.setLabel(strings[30] + Messages.localize(strings[29]) + strings[24]);
        this.fourthButton.setText(strings[30] + Messages.localize(strings[27]));
        this.fifthButton.setLabel(strings[30] + Messages.localize(strings[28]));
        this.sixthButton.setLabel(strings[30] + Messages.localize(strings[25]));
        this.seventhButton.setLabel(strings[30] + Messages.localize(strings[23]));
    }

    public MainMenuPanel() {
        // The order matters: components must exist before the icon and labels are applied to them,
        // and the font size is applied last so it reaches every child as configured.
        initComponents();
        applyIcon();
        applyLabels();
        int baseSize;
        // Windows always starts at 12. On other platforms a property flag of 1 selects 12 and any
        // other value selects 16.
        if (UiSupport.isWindows()) {
            baseSize = 12;
        } else {
            baseSize = UiSupport.getPropertyFlag() == 1 ? 12 : 16;
        }
        // Whatever the platform, the size falls back to 12 when the localized text of entry 1
        // differs from entry 0.
        if (!Messages.localize(strings[1]).equals(strings[0])) {
            baseSize = 12;
        }
        // Hands the whole panel and the chosen size to JFrameRibbonTest.applyFontSize, after all
        // children have been added.
        JFrameRibbonTest.applyFontSize(this, baseSize);
    }

    /**
     * Gives the four slots placeholder text, asks the shared menus to rebuild their recent items,
     * copies each non-null item's text onto its slot, and sets the preferred width to fit the
     * widest text. The preferred height is kept.
     */
    public void fitWidthToText() {
        // All four placeholders combine a per-slot prefix (entries 17, 16, 19, 18) with the same
        // localized entry 20 and suffix entry 21. A slot keeps its placeholder when its recent
        // item is not copied.
        this.slotOneButton.setText(strings[17] + Messages.localize(strings[20]) + strings[21]);
        this.slotTwoButton.setText(strings[16] + Messages.localize(strings[20]) + strings[21]);
        this.slotThreeButton.setText(strings[19] + Messages.localize(strings[20]) + strings[21]);
        this.slotFourButton.setText(strings[18] + Messages.localize(strings[20]) + strings[21]);

        // The recent items are refreshed before they are measured, so the widths and texts below
        // reflect the current list.
        BaseFrame.getMenus().updateRecentItems();
        // Widths are measured with slotOneButton's font, so all four slots are assumed to share
        // one font.
        final FontMetrics metrics = getFontMetrics(this.slotOneButton.getFont());
        // The width starts at 250. An item wider than the current maximum raises it to that width
        // plus 50. With widths 200, 300, 320 and 280, the 300 sets 350, and 320 does not pass 350,
        // so the result is 350.
        int maxWidth = 250;
        try {
            for (int i = 0; i < 4; i++) {
                // The text is measured before the null check below. An absent entry therefore
                // throws into the catch, and any later slots keep their placeholders.
                final int w = metrics.stringWidth(BaseFrame.getMenus().recentItems[i].getText());
                if (w > maxWidth) {
                    maxWidth = w + 50;
                }
                if (BaseFrame.getMenus().recentItems[i] != null) {
                    // Slot i is filled from recentItems[i], so the slot order on screen matches
                    // the array order.
                    switch (i) {
                        case 0:
                            this.slotOneButton.setText(BaseFrame.getMenus().recentItems[i].getText());
                            break;
                        case 1:
                            this.slotTwoButton.setText(BaseFrame.getMenus().recentItems[i].getText());
                            break;
                        case 2:
                            this.slotThreeButton.setText(BaseFrame.getMenus().recentItems[i].getText());
                            break;
                        case 3:
                            this.slotFourButton.setText(BaseFrame.getMenus().recentItems[i].getText());
                            break;
                    }
                }
            }
        } catch (final Exception ignored) {
            // a missing entry ends the scan
        }
        // getPreferredSize is changed and passed back through setPreferredSize, so the new width
        // takes effect while the height stays as before.
        final Dimension size = getPreferredSize();
        size.setSize(maxWidth, size.height);
        setPreferredSize(size);
    }

    private void initComponents() {
        closeButton = new JButton();
        iconButton = new MenuButton();
        separatorFive = new JSeparator();
        firstButton = new MenuButton();
        secondButton = new MenuButton();
        fourthButton = new MenuButton();
        fifthButton = new MenuButton();
        separatorFour = new JSeparator();
        separatorOne = new JSeparator();
        separatorTwo = new JSeparator();
        separatorThree = new JSeparator();
        slotOneButton = new MenuButton();
        slotTwoButton = new MenuButton();
        slotThreeButton = new MenuButton();
        slotFourButton = new MenuButton();
        sixthButton = new MenuButton();
        seventhButton = new MenuButton();
        separatorSix = new JSeparator();

        // closeButton uses a 14-point font and never gets a position in the layout. Every other
        // button here uses 16 points from the same font entry 5.
        this.closeButton.setFont(new Font(strings[5], Font.PLAIN, 14));
        this.closeButton.setText(strings[10]);
        this.closeButton.setActionCommand("");
        this.closeButton.setContentAreaFilled(false);
        this.closeButton.setEnabled(false);
        this.closeButton.setFocusPainted(false);
        this.closeButton.setFocusable(false);
        this.closeButton.setHorizontalAlignment(SwingConstants.LEFT);
        this.closeButton.setMargin(new Insets(0, 0, 0, 0));
        this.closeButton.setMaximumSize(new Dimension(57, 26));
        this.closeButton.setMinimumSize(new Dimension(57, 26));
        this.closeButton.setPreferredSize(new Dimension(57, 26));
        this.closeButton.addActionListener(new ExitPanelListener(this));
        setMaximumSize(new Dimension(57, 26));
        setMinimumSize(new Dimension(57, 26));
        setOpaque(false);
        // Preferred size 400 by 330 fits the 11 rows of 30 pixels placed below. The 57 by 26
        // minimum and maximum set just above stay in effect alongside it.
        setPreferredSize(new Dimension(400, 330));
        // AbsoluteLayout places each child at the x, y, width and height of its
        // AbsoluteConstraints. A height or width of -1 there means the child's preferred size.
        setLayout(new AbsoluteLayout());
        this.iconButton.setFont(new Font(strings[5], Font.PLAIN, 16));
        this.iconButton.setIcon(new ImageIcon(strings[7]));
        this.iconButton.setText(strings[6]);
        this.iconButton.setBorderPainted(false);
        this.iconButton.setContentAreaFilled(false);
        this.iconButton.setFocusPainted(false);
        this.iconButton.setFocusable(false);
        this.iconButton.setHorizontalAlignment(SwingConstants.LEFT);
        this.iconButton.setMargin(new Insets(0, 0, 0, 0));
        this.iconButton.addActionListener(new FirstButtonListener(this));
        // Starts the 30-pixel row grid: the icon row at -2, then first at 30, second at 60, fourth
        // at 90, the four slots at 120 to 210, fifth at 240, seventh at 270 and sixth at 300.
        add(this.iconButton, new AbsoluteConstraints(0, -2, 930, 30));
        add(this.separatorFive, new AbsoluteConstraints(0, 240, 930, -1));
        this.firstButton.setFont(new Font(strings[5], Font.PLAIN, 16));
        this.firstButton.setText(strings[4]);
        this.firstButton.setBorderPainted(false);
        this.firstButton.setContentAreaFilled(false);
        // firstButton, secondButton, fourthButton and fifthButton start disabled. Their listeners
        // do not fire until other code enables them through the public fields.
        this.firstButton.setEnabled(false);
        this.firstButton.setFocusPainted(false);
        this.firstButton.setFocusable(false);
        this.firstButton.setHorizontalAlignment(SwingConstants.LEFT);
        this.firstButton.setMargin(new Insets(1, 1, 0, 0));
        this.firstButton.setMaximumSize(new Dimension(57, 26));
        this.firstButton.setMinimumSize(new Dimension(57, 26));
        this.firstButton.setPreferredSize(new Dimension(57, 26));
        this.firstButton.addActionListener(new SecondButtonListener(this));
        add(this.firstButton, new AbsoluteConstraints(0, 30, 930, 30));
        this.secondButton.setFont(new Font(strings[5], Font.PLAIN, 16));
        this.secondButton.setBorderPainted(false);
        this.secondButton.setContentAreaFilled(false);
        this.secondButton.setEnabled(false);
        this.secondButton.setFocusPainted(false);
        this.secondButton.setFocusable(false);
        this.secondButton.setHorizontalAlignment(SwingConstants.LEFT);
        this.secondButton.setLabel(strings[13]);
        this.secondButton.setMargin(new Insets(1, 1, 0, 0));
        this.secondButton.setMaximumSize(new Dimension(57, 26));
        this.secondButton.setMinimumSize(new Dimension(57, 26));
        this.secondButton.setPreferredSize(new Dimension(57, 26));
        this.secondButton.addActionListener(new ThirdButtonListener(this));
        add(this.secondButton, new AbsoluteConstraints(0, 60, 930, 30));
        this.fourthButton.setFont(new Font(strings[5], Font.PLAIN, 16));
        this.fourthButton.setText(strings[15]);
        this.fourthButton.setActionCommand("");
        this.fourthButton.setBorderPainted(false);
        this.fourthButton.setContentAreaFilled(false);
        this.fourthButton.setEnabled(false);
        this.fourthButton.setFocusPainted(false);
        this.fourthButton.setFocusable(false);
        this.fourthButton.setHorizontalAlignment(SwingConstants.LEFT);
        this.fourthButton.setMargin(new Insets(1, 1, 0, 0));
        this.fourthButton.setMaximumSize(new Dimension(57, 26));
        this.fourthButton.setMinimumSize(new Dimension(57, 26));
        this.fourthButton.setPreferredSize(new Dimension(57, 26));
        this.fourthButton.addActionListener(new FourthButtonListener(this));
        add(this.fourthButton, new AbsoluteConstraints(0, 90, 930, 30));
        this.fifthButton.setFont(new Font(strings[5], Font.PLAIN, 16));
        this.fifthButton.setBorderPainted(false);
        this.fifthButton.setContentAreaFilled(false);
        this.fifthButton.setEnabled(false);
        this.fifthButton.setFocusPainted(false);
        this.fifthButton.setFocusable(false);
        this.fifthButton.setHorizontalAlignment(SwingConstants.LEFT);
        this.fifthButton.setLabel(strings[9]);
        this.fifthButton.setMargin(new Insets(1, 1, 0, 0));
        this.fifthButton.setMaximumSize(new Dimension(57, 26));
        this.fifthButton.setMinimumSize(new Dimension(57, 26));
        this.fifthButton.setPreferredSize(new Dimension(57, 26));
        this.fifthButton.addActionListener(new FifthButtonListener(this));
        add(this.fifthButton, new AbsoluteConstraints(0, 240, 930, 30));
        // These separators sit on row boundaries, at 28, 120 and 300. separatorThree at 240
        // overlaps separatorFive and fifthButton.
        add(this.separatorFour, new AbsoluteConstraints(0, 28, 930, -1));
        add(this.separatorOne, new AbsoluteConstraints(0, 120, 930, -1));
        add(this.separatorTwo, new AbsoluteConstraints(0, 300, 930, -1));
        add(this.separatorThree, new AbsoluteConstraints(0, 240, 870, 10));
        this.slotOneButton.setFont(new Font(strings[5], Font.PLAIN, 16));
        this.slotOneButton.setText(strings[2]);
        this.slotOneButton.setActionCommand("");
        this.slotOneButton.setBorderPainted(false);
        this.slotOneButton.setContentAreaFilled(false);
        this.slotOneButton.setFocusPainted(false);
        this.slotOneButton.setFocusable(false);
        this.slotOneButton.setHorizontalAlignment(SwingConstants.LEFT);
        this.slotOneButton.setMargin(new Insets(0, 0, 0, 0));
        this.slotOneButton.setMaximumSize(new Dimension(57, 26));
        this.slotOneButton.setMinimumSize(new Dimension(57, 26));
        this.slotOneButton.setPreferredSize(new Dimension(57, 26));
        // Each slot button gets its own listener class, so slot clicks reach their handler through
        // separate objects rather than a shared switch.
        this.slotOneButton.addActionListener(new SlotOneListener(this));
        add(this.slotOneButton, new AbsoluteConstraints(0, 120, 930, 30));
        this.slotTwoButton.setFont(new Font(strings[5], Font.PLAIN, 16));
        this.slotTwoButton.setText(strings[12]);
        this.slotTwoButton.setActionCommand("");
        this.slotTwoButton.setBorderPainted(false);
        this.slotTwoButton.setContentAreaFilled(false);
        this.slotTwoButton.setFocusPainted(false);
        this.slotTwoButton.setFocusable(false);
        this.slotTwoButton.setHorizontalAlignment(SwingConstants.LEFT);
        this.slotTwoButton.setMargin(new Insets(0, 0, 0, 0));
        this.slotTwoButton.setMaximumSize(new Dimension(57, 26));
        this.slotTwoButton.setMinimumSize(new Dimension(57, 26));
        this.slotTwoButton.setPreferredSize(new Dimension(57, 26));
        this.slotTwoButton.addActionListener(new SlotTwoListener(this));
        add(this.slotTwoButton, new AbsoluteConstraints(0, 150, 930, 30));
        this.slotThreeButton.setFont(new Font(strings[5], Font.PLAIN, 16));
        this.slotThreeButton.setText(strings[14]);
        this.slotThreeButton.setActionCommand("");
        this.slotThreeButton.setBorderPainted(false);
        this.slotThreeButton.setContentAreaFilled(false);
        this.slotThreeButton.setFocusPainted(false);
        this.slotThreeButton.setFocusable(false);
        this.slotThreeButton.setHorizontalAlignment(SwingConstants.LEFT);
        this.slotThreeButton.setMargin(new Insets(0, 0, 0, 0));
        this.slotThreeButton.setMaximumSize(new Dimension(57, 26));
        this.slotThreeButton.setMinimumSize(new Dimension(57, 26));
        this.slotThreeButton.setPreferredSize(new Dimension(57, 26));
        this.slotThreeButton.addActionListener(new SlotThreeListener(this));
        add(this.slotThreeButton, new AbsoluteConstraints(0, 180, 930, 30));
        this.slotFourButton.setFont(new Font(strings[5], Font.PLAIN, 16));
        this.slotFourButton.setText(strings[3]);
        this.slotFourButton.setActionCommand("");
        this.slotFourButton.setBorderPainted(false);
        this.slotFourButton.setContentAreaFilled(false);
        this.slotFourButton.setFocusPainted(false);
        this.slotFourButton.setFocusable(false);
        this.slotFourButton.setHorizontalAlignment(SwingConstants.LEFT);
        this.slotFourButton.setMargin(new Insets(0, 0, 0, 0));
        this.slotFourButton.setMaximumSize(new Dimension(57, 26));
        this.slotFourButton.setMinimumSize(new Dimension(57, 26));
        this.slotFourButton.setPreferredSize(new Dimension(57, 26));
        this.slotFourButton.addActionListener(new SlotFourListener(this));
        add(this.slotFourButton, new AbsoluteConstraints(0, 210, 930, 30));
        this.sixthButton.setFont(new Font(strings[5], Font.PLAIN, 16));
        this.sixthButton.setBorderPainted(false);
        this.sixthButton.setContentAreaFilled(false);
        this.sixthButton.setFocusPainted(false);
        this.sixthButton.setFocusable(false);
        this.sixthButton.setHorizontalAlignment(SwingConstants.LEFT);
        this.sixthButton.setLabel(strings[11]);
        this.sixthButton.setMargin(new Insets(1, 1, 0, 0));
        this.sixthButton.setMaximumSize(new Dimension(57, 26));
        this.sixthButton.setMinimumSize(new Dimension(57, 26));
        this.sixthButton.setPreferredSize(new Dimension(57, 26));
        this.sixthButton.addActionListener(new SixthButtonListener(this));
        add(this.sixthButton, new AbsoluteConstraints(0, 300, 930, 30));
        this.seventhButton.setFont(new Font(strings[5], Font.PLAIN, 16));
        this.seventhButton.setBorderPainted(false);
        this.seventhButton.setContentAreaFilled(false);
        this.seventhButton.setFocusPainted(false);
        this.seventhButton.setFocusable(false);
        this.seventhButton.setHorizontalAlignment(SwingConstants.LEFT);
        this.seventhButton.setLabel(strings[8]);
        this.seventhButton.setMargin(new Insets(1, 1, 0, 0));
        this.seventhButton.setMaximumSize(new Dimension(57, 26));
        this.seventhButton.setMinimumSize(new Dimension(57, 26));
        this.seventhButton.setPreferredSize(new Dimension(57, 26));
        this.seventhButton.addActionListener(new SeventhButtonListener(this));
        add(this.seventhButton, new AbsoluteConstraints(0, 270, 930, 30));
        // separatorSix lies on the same y as seventhButton at 270 and marks the top edge of that
        // row.
        add(this.separatorSix, new AbsoluteConstraints(0, 270, 930, -1));
    }

    private void runFirstListener(final ActionEvent evt) {
        // Calls only the first listener registered on the menu item, so the item needs at least
        // one listener. Any further listeners are skipped.
        BaseFrame.getMenus().firstListenerItem.getActionListeners()[0].actionPerformed(evt);
    }

    /**
     * Left empty, so whatever listener routes to it through forwardDoNothing has no effect on a
     * click.
     */
    private void doNothing(final ActionEvent evt) {
    }

    private void runSecondListener(final ActionEvent evt) {
        BaseFrame.getMenus().secondListenerItem.getActionListeners()[0].actionPerformed(evt);
    }

    private void runFirstAction(final ActionEvent evt) {
        // These action handlers delegate to the item's Action object rather than its listener
        // array. The item must have an Action set, or the call fails on null.
        BaseFrame.getMenus().firstActionItem.getAction().actionPerformed(evt);
    }

    private void runSecondAction(final ActionEvent evt) {
        BaseFrame.getMenus().secondActionItem.getAction().actionPerformed(evt);
    }

    private void runThirdAction(final ActionEvent evt) {
        BaseFrame.getMenus().thirdActionItem.getAction().actionPerformed(evt);
    }

    private void runSlotFour(final ActionEvent evt) {
        // The slot does nothing while its recent entry is null. After running the entry's action,
        // the panel calls focusLost with a null event on whatever getFocusListener returns, when
        // that is not null.
        if (BaseFrame.getMenus().recentItems[3] != null) {
            BaseFrame.getMenus().recentItems[3].getAction().actionPerformed(evt);
            if (getFocusListener() != null) {
                getFocusListener().focusLost(null);
            }
        }
    }

    /**
     * Same pattern as runSlotFour, for recentItems[0]. The null check guards the action call, and
     * the focus notice runs only after an action has run.
     */
    private void runSlotOne(final ActionEvent evt) {
        if (BaseFrame.getMenus().recentItems[0] != null) {
            BaseFrame.getMenus().recentItems[0].getAction().actionPerformed(evt);
            if (getFocusListener() != null) {
                getFocusListener().focusLost(null);
            }
        }
    }

    /**
     * Handles the second slot, backed by recentItems[1], with the same null guard and focus
     * notice.
     */
    private void runSlotTwo(final ActionEvent evt) {
        if (BaseFrame.getMenus().recentItems[1] != null) {
            BaseFrame.getMenus().recentItems[1].getAction().actionPerformed(evt);
            if (getFocusListener() != null) {
                getFocusListener().focusLost(null);
            }
        }
    }

    /**
     * Handles the third slot, backed by recentItems[2], with the same null guard and focus notice.
     */
    private void runSlotThree(final ActionEvent evt) {
        if (BaseFrame.getMenus().recentItems[2] != null) {
            BaseFrame.getMenus().recentItems[2].getAction().actionPerformed(evt);
            if (getFocusListener() != null) {
                getFocusListener().focusLost(null);
            }
        }
    }

    private void exitApplication(final ActionEvent evt) {
        // Exit preparation and the window-location save both run before System.exit, because the
        // JVM ends at that call and nothing after it runs. The location is saved only when
        // BaseFrame reports it is loaded.
        JFrameRibbonTest.prepareExit();
        if (BaseFrame.instance.isLoaded()) {
            BaseFrame.instance.saveWindowLocation();
        }
        System.exit(0);
    }

    private void runFourthAction(final ActionEvent evt) {
        // Runs fourthActionItem's Action with the same event, on the same terms as the other
        // action handlers.
        BaseFrame.getMenus().fourthActionItem.getAction().actionPerformed(evt);
    }

    /**
     * Each static forward method is a package-level entry point that calls the matching private
     * handler on the panel passed in. This lets separate listener classes invoke private methods
     * without holding their own reference logic.
     */
    static void forwardDoNothing(final MainMenuPanel panel, final ActionEvent evt) {
        panel.doNothing(evt);
    }

    static void forwardThirdAction(final MainMenuPanel panel, final ActionEvent evt) {
        panel.runThirdAction(evt);
    }

    static void forwardSecondListener(final MainMenuPanel panel, final ActionEvent evt) {
        panel.runSecondListener(evt);
    }

    static void forwardFirstListener(final MainMenuPanel panel, final ActionEvent evt) {
        panel.runFirstListener(evt);
    }

    static void forwardFirstAction(final MainMenuPanel panel, final ActionEvent evt) {
        panel.runFirstAction(evt);
    }

    static void forwardSecondAction(final MainMenuPanel panel, final ActionEvent evt) {
        panel.runSecondAction(evt);
    }

    /**
     * Each slot has its own forward method, one per handler, all calling into the runSlot methods
     * above.
     */
    static void forwardSlotOne(final MainMenuPanel panel, final ActionEvent evt) {
        panel.runSlotOne(evt);
    }

    static void forwardSlotTwo(final MainMenuPanel panel, final ActionEvent evt) {
        panel.runSlotTwo(evt);
    }

    static void forwardSlotThree(final MainMenuPanel panel, final ActionEvent evt) {
        panel.runSlotThree(evt);
    }

    static void forwardSlotFour(final MainMenuPanel panel, final ActionEvent evt) {
        panel.runSlotFour(evt);
    }

    /**
     * The exit route: whichever listener calls this ends the process through exitApplication.
     */
    static void forwardExit(final MainMenuPanel panel, final ActionEvent evt) {
        panel.exitApplication(evt);
    }

    /**
     * Passes the event unchanged to runFourthAction on the given panel.
     */
    static void forwardFourthAction(final MainMenuPanel panel, final ActionEvent evt) {
        panel.runFourthAction(evt);
    }

}

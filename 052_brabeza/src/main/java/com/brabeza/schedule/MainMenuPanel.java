/*
 * Builds a side menu panel of flat, left-aligned buttons placed in fixed 30-pixel rows, whose
 * handlers forward clicks to items of the menus returned by BaseFrame.getMenus(). The constructor
 * creates the components, then swaps in the title icon and localized labels, and finally picks a
 * font size from settings and the static LinkedPanel.instanceCount. fitWidth copies the texts of
 * up to four slots of the menus' items array onto the four recent buttons and widens the preferred
 * width to fit the longest. All literal texts come from the strings table, which the static
 * initializer fills once at class load, before any constructor can read it. The package-level
 * static methods let code outside the class run the private handlers for a given panel.
 */
package com.brabeza.schedule;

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

/**
 * Extends LinkedPanel, whose static instanceCount gates both the font size chosen in the
 * constructor and the width pass in fitWidth.
 */
public class MainMenuPanel extends LinkedPanel {
    private JButton helpButton;
    private JButton bottomButton;
    /**
     * The public buttons can be read and changed by other classes; applyLabels rewrites their
     * texts after construction.
     */
    public JButton firstButton;
    public JButton labelButton;
    private JButton titleButton;
    private JButton listButton;
    public JButton offsetButton;
    /**
     * These four buttons mirror slots 0 to 3 of the menus' items array: fitWidth copies each
     * slot's text onto its button and runRecentItem0 to runRecentItem3 run the matching slot's
     * Action.
     */
    private JButton recentItem0;
    private JButton recentItem1;
    private JButton recentItem2;
    private JButton recentItem3;
    public JButton textButton;
    private JSeparator separatorA;
    private JSeparator separatorB;
    private JSeparator separatorC;
    private JSeparator topSeparator;
    private JSeparator headerSeparator;
    private JSeparator bottomSeparator;

    /**
     * Indexed by number throughout; index 24 is the font family given to every button and index 3
     * is the prefix on most labels.
     */
    private static final String[] strings;

    private void applyIcon() {
        // Replaces the icon set from strings[22] in initComponents with one whose path begins with
        // Settings.pathSuffix(), so it must run after initComponents has created titleButton.
        titleButton.setIcon(new ImageIcon(Settings.pathSuffix() + strings[31]));
    }

    private void applyLabels() {
        // The title gets a leading space; the others start with strings[3], and the first two
        // share the localized text of strings[0], told apart only by the suffix strings[6] or
        // strings[4].
        titleButton.setText(" " + LocalizedStrings.getLocalized(strings[7]));
        firstButton.setText(strings[3] + LocalizedStrings.getLocalized(strings[0]) + strings[6]);
        // setLabel on a JButton is the deprecated alias of setText, so these calls replace the
        // text just as the setText calls do.
        labelButton.setLabel(strings[3] + LocalizedStrings.getLocalized(strings[0]) + strings[4]);
        textButton.setText(strings[3] + LocalizedStrings.getLocalized(strings[2]));
        offsetButton.setLabel(strings[3] + LocalizedStrings.getLocalized(strings[1]));
        bottomButton.setLabel(strings[3] + LocalizedStrings.getLocalized(strings[8]));
        listButton.setLabel(strings[3] + LocalizedStrings.getLocalized(strings[5]));
    }

    public MainMenuPanel() {
        super();

        // Must run first: applyIcon and applyLabels dereference the buttons it creates and would
        // throw NullPointerException if they were still null.
        initComponents();

        applyIcon();
        applyLabels();

        // Example: compact layout with instanceCount 0 gives 12; compact layout with instanceCount
        // 1 falls to the else branch, where layout mode 1 also needs instanceCount 0, so the
        // result is 16.
        int size;
        if (Settings.isCompactLayout() && LinkedPanel.instanceCount == 0) {
            size = 12;
        } else {
            size = Settings.getLayoutMode() == 1 && LinkedPanel.instanceCount == 0 ? 12 : 16;
        }

        // Any localization whose value for strings[10] differs from strings[9] forces 12,
        // overriding whatever the layout checks above chose.
        if (!LocalizedStrings.getLocalized(strings[10]).equals(strings[9])) {
            size = 12;
        }

        // Runs after initComponents, so the buttons are already children of this panel when the
        // size is applied.
        JFrameRibbonTest.applyFontSize(this, size);
    }

    /**
     * Resets the four recent buttons to a default text, refreshes the frame's menus, then
     * overwrites each button with the text of the matching slot and sets the preferred width to
     * the widest measured text plus 50 pixels, never below 250.
     */
    public void fitWidth() {
        // Each button has its own prefix but shares the localized strings[14] and the suffix
        // strings[13]; this text stays when the matching slot is never reached.
        recentItem0.setText(strings[12] + LocalizedStrings.getLocalized(strings[14]) + strings[13]);
        recentItem1.setText(strings[16] + LocalizedStrings.getLocalized(strings[14]) + strings[13]);
        recentItem2.setText(strings[11] + LocalizedStrings.getLocalized(strings[14]) + strings[13]);
        recentItem3.setText(strings[15] + LocalizedStrings.getLocalized(strings[14]) + strings[13]);
        // Called before the loop reads items, so the texts copied below come from the menus after
        // this refresh.
        BaseFrame.getMenus().refresh();

        // The metrics of recentItem0's font are used to measure all four slots.
        FontMetrics metrics = getFontMetrics(recentItem0.getFont());
        int maxWidth = 250;

        try {
            int i = 0;
            while (i < 4) {
                // getText is read before the null check below, so a null slot throws here; the
                // empty catch then ends the loop, keeping the width and texts gathered so far.
                int width = metrics.stringWidth(BaseFrame.getMenus().items[i].getText());
                // When instanceCount is nonzero this breaks on the first pass, leaving the default
                // texts and a width of 250.
                if (LinkedPanel.instanceCount != 0) {
                    break;
                }

                // The comparison is against the already padded value: widths 300 then 320 give 350
                // and stay there, while 300 then 360 give 350 and then 410.
                if (width > maxWidth) {
                    maxWidth = 50 + width;
                }

                if (BaseFrame.getMenus().items[i] == null) {
                    break;
                }

                // Because the loop has already exited when instanceCount is nonzero, each case
                // reaches its break and sets only the button for slot i.
                switch (i) {
                    case 0:
                        recentItem0.setText(BaseFrame.getMenus().items[i].getText());
                        if (LinkedPanel.instanceCount == 0) {
                            break;
                        }
                    case 1:
                        recentItem1.setText(BaseFrame.getMenus().items[i].getText());
                        if (LinkedPanel.instanceCount == 0) {
                            break;
                        }
                    case 2:
                        recentItem2.setText(BaseFrame.getMenus().items[i].getText());
                        if (LinkedPanel.instanceCount == 0) {
                            break;
                        }
                    case 3:
                        recentItem3.setText(BaseFrame.getMenus().items[i].getText());
                }
                ++i;
            }
        } catch (Exception ignored) {
        }

        // Only the width is replaced; the height stays at the current preferred height.
        Dimension panelSize = getPreferredSize();
        panelSize.setSize(maxWidth, panelSize.height);
        setPreferredSize(panelSize);
    }

    /**
     * Creates every button and separator, gives the panel an AbsoluteLayout and places each row at
     * x 0 with height 30: title at y -2, first, label and text at 30, 60 and 90, the recent items
     * from 120 to 210, offset at 240, list at 270 and bottom at 300.
     */
    private void initComponents() {
        this.helpButton = new JButton();
        this.titleButton = new HoverPanel();
        this.headerSeparator = new JSeparator();
        this.firstButton = new HoverPanel();
        this.labelButton = new HoverPanel();
        this.textButton = new HoverPanel();
        this.offsetButton = new HoverPanel();
        this.topSeparator = new JSeparator();
        this.separatorA = new JSeparator();
        this.separatorB = new JSeparator();
        this.separatorC = new JSeparator();
        this.recentItem0 = new HoverPanel();
        this.recentItem1 = new HoverPanel();
        this.recentItem2 = new HoverPanel();
        this.recentItem3 = new HoverPanel();
        this.bottomButton = new HoverPanel();
        this.listButton = new HoverPanel();
        this.bottomSeparator = new JSeparator();
        // All buttons here use the font family strings[24] at size 14 or 16; the constructor's
        // font size is applied only after this method returns.
        this.helpButton.setFont(new Font(strings[24], Font.PLAIN, 14));
        this.helpButton.setText(strings[25]);
        this.helpButton.setActionCommand("");
        this.helpButton.setContentAreaFilled(false);
        this.helpButton.setEnabled(false);
        this.helpButton.setFocusPainted(false);
        this.helpButton.setFocusable(false);
        this.helpButton.setHorizontalAlignment(SwingConstants.LEFT);
        this.helpButton.setMargin(new Insets(0, 0, 0, 0));
        this.helpButton.setMaximumSize(new Dimension(57, 26));
        this.helpButton.setMinimumSize(new Dimension(57, 26));
        this.helpButton.setPreferredSize(new Dimension(57, 26));
        this.helpButton.addActionListener(new DelegatingActionListener(this));
        this.setMaximumSize(new Dimension(57, 26));
        this.setMinimumSize(new Dimension(57, 26));
        this.setOpaque(false);
        // The preferred height of 330 matches the bottom row, which starts at y 300 and is 30
        // high; fitWidth later replaces the 400 width.
        this.setPreferredSize(new Dimension(400, 330));
        // AbsoluteLayout places each child by the x, y, width and height of its
        // AbsoluteConstraints; a height of -1 makes a separator use its own preferred height.
        this.setLayout(new AbsoluteLayout());
        this.titleButton.setFont(new Font(strings[24], Font.PLAIN, 16));
        // Temporary icon; applyIcon replaces it as soon as initComponents returns.
        this.titleButton.setIcon(new ImageIcon(strings[22]));
        this.titleButton.setText(strings[19]);
        this.titleButton.setBorderPainted(false);
        this.titleButton.setContentAreaFilled(false);
        this.titleButton.setFocusPainted(false);
        this.titleButton.setFocusable(false);
        this.titleButton.setHorizontalAlignment(SwingConstants.LEFT);
        this.titleButton.setMargin(new Insets(0, 0, 0, 0));
        this.titleButton.addActionListener(new GuActionListener2(this));
        this.add(this.titleButton, new AbsoluteConstraints(0, -2, 930, 30));
        this.add(this.headerSeparator, new AbsoluteConstraints(0, 240, 930, -1));
        this.firstButton.setFont(new Font(strings[24], Font.PLAIN, 16));
        this.firstButton.setText(strings[30]);
        this.firstButton.setBorderPainted(false);
        this.firstButton.setContentAreaFilled(false);
        // firstButton, labelButton, textButton and offsetButton start disabled, while the title,
        // recent, bottom and list buttons start enabled.
        this.firstButton.setEnabled(false);
        this.firstButton.setFocusPainted(false);
        this.firstButton.setFocusable(false);
        this.firstButton.setHorizontalAlignment(SwingConstants.LEFT);
        this.firstButton.setMargin(new Insets(1, 1, 0, 0));
        this.firstButton.setMaximumSize(new Dimension(57, 26));
        this.firstButton.setMinimumSize(new Dimension(57, 26));
        this.firstButton.setPreferredSize(new Dimension(57, 26));
        this.firstButton.addActionListener(new FirstItemAction(this));
        this.add(this.firstButton, new AbsoluteConstraints(0, 30, 930, 30));
        this.labelButton.setFont(new Font(strings[24], Font.PLAIN, 16));
        this.labelButton.setBorderPainted(false);
        this.labelButton.setContentAreaFilled(false);
        this.labelButton.setEnabled(false);
        this.labelButton.setFocusPainted(false);
        this.labelButton.setFocusable(false);
        this.labelButton.setHorizontalAlignment(SwingConstants.LEFT);
        this.labelButton.setLabel(strings[29]);
        this.labelButton.setMargin(new Insets(1, 1, 0, 0));
        this.labelButton.setMaximumSize(new Dimension(57, 26));
        this.labelButton.setMinimumSize(new Dimension(57, 26));
        this.labelButton.setPreferredSize(new Dimension(57, 26));
        this.labelButton.addActionListener(new LabelAction(this));
        this.add(this.labelButton, new AbsoluteConstraints(0, 60, 930, 30));
        this.textButton.setFont(new Font(strings[24], Font.PLAIN, 16));
        this.textButton.setText(strings[26]);
        this.textButton.setActionCommand("");
        this.textButton.setBorderPainted(false);
        this.textButton.setContentAreaFilled(false);
        this.textButton.setEnabled(false);
        this.textButton.setFocusPainted(false);
        this.textButton.setFocusable(false);
        this.textButton.setHorizontalAlignment(SwingConstants.LEFT);
        this.textButton.setMargin(new Insets(1, 1, 0, 0));
        this.textButton.setMaximumSize(new Dimension(57, 26));
        this.textButton.setMinimumSize(new Dimension(57, 26));
        this.textButton.setPreferredSize(new Dimension(57, 26));
        this.textButton.addActionListener(new MainMenuActionForwarder(this));
        this.add(this.textButton, new AbsoluteConstraints(0, 90, 930, 30));
        this.offsetButton.setFont(new Font(strings[24], Font.PLAIN, 16));
        this.offsetButton.setBorderPainted(false);
        this.offsetButton.setContentAreaFilled(false);
        this.offsetButton.setEnabled(false);
        this.offsetButton.setFocusPainted(false);
        this.offsetButton.setFocusable(false);
        this.offsetButton.setHorizontalAlignment(SwingConstants.LEFT);
        this.offsetButton.setLabel(strings[17]);
        this.offsetButton.setMargin(new Insets(1, 1, 0, 0));
        this.offsetButton.setMaximumSize(new Dimension(57, 26));
        this.offsetButton.setMinimumSize(new Dimension(57, 26));
        this.offsetButton.setPreferredSize(new Dimension(57, 26));
        this.offsetButton.addActionListener(new OffsetAction(this));
        this.add(this.offsetButton, new AbsoluteConstraints(0, 240, 930, 30));
        this.add(this.topSeparator, new AbsoluteConstraints(0, 28, 930, -1));
        // Separators sit at the top edges of rows, at y 28, 120, 240, 270 and 300, so each shares
        // a y with a button row or the title's lower edge.
        this.add(this.separatorA, new AbsoluteConstraints(0, 120, 930, -1));
        this.add(this.separatorB, new AbsoluteConstraints(0, 300, 930, -1));
        this.add(this.separatorC, new AbsoluteConstraints(0, 240, 870, 10));
        this.recentItem0.setFont(new Font(strings[24], Font.PLAIN, 16));
        this.recentItem0.setText(strings[28]);
        this.recentItem0.setActionCommand("");
        this.recentItem0.setBorderPainted(false);
        this.recentItem0.setContentAreaFilled(false);
        this.recentItem0.setFocusPainted(false);
        this.recentItem0.setFocusable(false);
        this.recentItem0.setHorizontalAlignment(SwingConstants.LEFT);
        this.recentItem0.setMargin(new Insets(0, 0, 0, 0));
        this.recentItem0.setMaximumSize(new Dimension(57, 26));
        this.recentItem0.setMinimumSize(new Dimension(57, 26));
        this.recentItem0.setPreferredSize(new Dimension(57, 26));
        this.recentItem0.addActionListener(new RangeBuilderDay(this));
        // The four recent buttons fill rows at y 120, 150, 180 and 210, one per slot of the menus'
        // items array.
        this.add(this.recentItem0, new AbsoluteConstraints(0, 120, 930, 30));
        this.recentItem1.setFont(new Font(strings[24], Font.PLAIN, 16));
        this.recentItem1.setText(strings[21]);
        this.recentItem1.setActionCommand("");
        this.recentItem1.setBorderPainted(false);
        this.recentItem1.setContentAreaFilled(false);
        this.recentItem1.setFocusPainted(false);
        this.recentItem1.setFocusable(false);
        this.recentItem1.setHorizontalAlignment(SwingConstants.LEFT);
        this.recentItem1.setMargin(new Insets(0, 0, 0, 0));
        this.recentItem1.setMaximumSize(new Dimension(57, 26));
        this.recentItem1.setMinimumSize(new Dimension(57, 26));
        this.recentItem1.setPreferredSize(new Dimension(57, 26));
        this.recentItem1.addActionListener(new RecentItemAction1(this));
        this.add(this.recentItem1, new AbsoluteConstraints(0, 150, 930, 30));
        this.recentItem2.setFont(new Font(strings[24], Font.PLAIN, 16));
        this.recentItem2.setText(strings[23]);
        this.recentItem2.setActionCommand("");
        this.recentItem2.setBorderPainted(false);
        this.recentItem2.setContentAreaFilled(false);
        this.recentItem2.setFocusPainted(false);
        this.recentItem2.setFocusable(false);
        this.recentItem2.setHorizontalAlignment(SwingConstants.LEFT);
        this.recentItem2.setMargin(new Insets(0, 0, 0, 0));
        this.recentItem2.setMaximumSize(new Dimension(57, 26));
        this.recentItem2.setMinimumSize(new Dimension(57, 26));
        this.recentItem2.setPreferredSize(new Dimension(57, 26));
        this.recentItem2.addActionListener(new MainMenuActionListener(this));
        this.add(this.recentItem2, new AbsoluteConstraints(0, 180, 930, 30));
        this.recentItem3.setFont(new Font(strings[24], Font.PLAIN, 16));
        this.recentItem3.setText(strings[27]);
        this.recentItem3.setActionCommand("");
        this.recentItem3.setBorderPainted(false);
        this.recentItem3.setContentAreaFilled(false);
        this.recentItem3.setFocusPainted(false);
        this.recentItem3.setFocusable(false);
        this.recentItem3.setHorizontalAlignment(SwingConstants.LEFT);
        this.recentItem3.setMargin(new Insets(0, 0, 0, 0));
        this.recentItem3.setMaximumSize(new Dimension(57, 26));
        this.recentItem3.setMinimumSize(new Dimension(57, 26));
        this.recentItem3.setPreferredSize(new Dimension(57, 26));
        this.recentItem3.addActionListener(new RecentItemAction3(this));
        this.add(this.recentItem3, new AbsoluteConstraints(0, 210, 930, 30));
        this.bottomButton.setFont(new Font(strings[24], Font.PLAIN, 16));
        this.bottomButton.setBorderPainted(false);
        this.bottomButton.setContentAreaFilled(false);
        this.bottomButton.setFocusPainted(false);
        this.bottomButton.setFocusable(false);
        this.bottomButton.setHorizontalAlignment(SwingConstants.LEFT);
        this.bottomButton.setLabel(strings[18]);
        this.bottomButton.setMargin(new Insets(1, 1, 0, 0));
        this.bottomButton.setMaximumSize(new Dimension(57, 26));
        this.bottomButton.setMinimumSize(new Dimension(57, 26));
        this.bottomButton.setPreferredSize(new Dimension(57, 26));
        this.bottomButton.addActionListener(new ListItemAction(this));
        this.add(this.bottomButton, new AbsoluteConstraints(0, 300, 930, 30));
        this.listButton.setFont(new Font(strings[24], Font.PLAIN, 16));
        this.listButton.setBorderPainted(false);
        this.listButton.setContentAreaFilled(false);
        this.listButton.setFocusPainted(false);
        this.listButton.setFocusable(false);
        this.listButton.setHorizontalAlignment(SwingConstants.LEFT);
        this.listButton.setLabel(strings[20]);
        this.listButton.setMargin(new Insets(1, 1, 0, 0));
        this.listButton.setMaximumSize(new Dimension(57, 26));
        this.listButton.setMinimumSize(new Dimension(57, 26));
        this.listButton.setPreferredSize(new Dimension(57, 26));
        this.listButton.addActionListener(new ListButtonAction(this));
        this.add(this.listButton, new AbsoluteConstraints(0, 270, 930, 30));
        this.add(this.bottomSeparator, new AbsoluteConstraints(0, 270, 930, -1));
    }

    private void runExportAction(ActionEvent event) {
        // Runs only the first listener registered on the export item; an empty listener list gives
        // ArrayIndexOutOfBoundsException.
        BaseFrame.getMenus().exportItem.getActionListeners()[0].actionPerformed(event);
    }

    /**
     * Has an empty body, so any click routed here has no effect.
     */
    private void ignoreAction(ActionEvent event) {
    }

    private void runPrintAction(ActionEvent event) {
        BaseFrame.getMenus().printItem.getActionListeners()[0].actionPerformed(event);
    }

    private void runPrimaryAction(ActionEvent event) {
        // Unlike the export and print handlers, this one runs the item's Action rather than its
        // listener list; a null Action gives NullPointerException.
        BaseFrame.getMenus().primaryItem.getAction().actionPerformed(event);
    }

    private void runCommandAction(ActionEvent event) {
        BaseFrame.getMenus().commandItem.getAction().actionPerformed(event);
    }

    private void runHelpAction(ActionEvent event) {
        BaseFrame.getMenus().helpItem.getAction().actionPerformed(event);
    }

    private void runRecentItem3(ActionEvent event) {
        // Does nothing when slot 3 is empty; otherwise runs that slot's Action and then calls
        // focusLost with a null event on the panel's focus listener, if one is set, so that
        // listener must accept a null event.
        if (BaseFrame.getMenus().items[3] != null) {
            BaseFrame.getMenus().items[3].getAction().actionPerformed(event);
            if (this.getFocusListener() != null) {
                this.getFocusListener().focusLost(null);
            }
        }
    }

    private void runRecentItem0(ActionEvent event) {
        // Same pattern as runRecentItem3, for slot 0.
        if (BaseFrame.getMenus().items[0] != null) {
            BaseFrame.getMenus().items[0].getAction().actionPerformed(event);
            if (this.getFocusListener() != null) {
                this.getFocusListener().focusLost(null);
            }
        }
    }

    private void runRecentItem1(ActionEvent event) {
        // Same pattern as runRecentItem3, for slot 1.
        if (BaseFrame.getMenus().items[1] != null) {
            BaseFrame.getMenus().items[1].getAction().actionPerformed(event);
            if (this.getFocusListener() != null) {
                this.getFocusListener().focusLost(null);
            }
        }
    }

    private void runRecentItem2(ActionEvent event) {
        // Same pattern as runRecentItem3, for slot 2.
        if (BaseFrame.getMenus().items[2] != null) {
            BaseFrame.getMenus().items[2].getAction().actionPerformed(event);
            if (this.getFocusListener() != null) {
                this.getFocusListener().focusLost(null);
            }
        }
    }

    private void exitApplication(ActionEvent event) {
        // prepareExit runs first and the window position is saved only when a file is loaded; both
        // must come before System.exit, which ends the JVM with status 0 and never returns.
        JFrameRibbonTest.prepareExit();
        if (BaseFrame.instance.isFileLoaded()) {
            BaseFrame.instance.saveWindowPosition();
        }
        System.exit(0);
    }

    private void runBottomAction(ActionEvent event) {
        // Runs the bottom item's Action, so that item must have one set.
        BaseFrame.getMenus().bottomItem.getAction().actionPerformed(event);
    }

    // Entry points used by the button listeners
    static void invokeIgnoreAction(MainMenuPanel panel, ActionEvent event) {
        // Each invoke method adds one hop: it calls the matching dispatch method, which in turn
        // calls the private handler on the panel passed in.
        dispatchIgnoreAction(panel, event);
    }

    static void invokeRunActionJ(MainMenuPanel panel, ActionEvent event) {
        // Reaches runPrimaryAction through dispatchPrimaryAction.
        dispatchPrimaryAction(panel, event);
    }

    static void invokeRunActionN(MainMenuPanel panel, ActionEvent event) {
        // Reaches runCommandAction through dispatchCommandAction.
        dispatchCommandAction(panel, event);
    }

    static void invokeRunRecentItem2(MainMenuPanel panel, ActionEvent event) {
        // Reaches runRecentItem2 through dispatchRecentItem2.
        dispatchRecentItem2(panel, event);
    }

    static void dispatchIgnoreAction(MainMenuPanel panel, ActionEvent event) {
        // Each dispatch method calls one private handler on the given panel; a null panel gives
        // NullPointerException.
        panel.ignoreAction(event);
    }

    static void dispatchHelpAction(MainMenuPanel panel, ActionEvent event) {
        panel.runHelpAction(event);
    }

    static void dispatchPrintAction(MainMenuPanel panel, ActionEvent event) {
        panel.runPrintAction(event);
    }

    static void dispatchExportAction(MainMenuPanel panel, ActionEvent event) {
        panel.runExportAction(event);
    }

    static void dispatchPrimaryAction(MainMenuPanel panel, ActionEvent event) {
        panel.runPrimaryAction(event);
    }

    static void dispatchCommandAction(MainMenuPanel panel, ActionEvent event) {
        panel.runCommandAction(event);
    }

    static void dispatchRecentItem0(MainMenuPanel panel, ActionEvent event) {
        panel.runRecentItem0(event);
    }

    static void dispatchRecentItem1(MainMenuPanel panel, ActionEvent event) {
        panel.runRecentItem1(event);
    }

    static void dispatchRecentItem2(MainMenuPanel panel, ActionEvent event) {
        panel.runRecentItem2(event);
    }

    static void dispatchRecentItem3(MainMenuPanel panel, ActionEvent event) {
        panel.runRecentItem3(event);
    }

    static void dispatchExitApplication(MainMenuPanel panel, ActionEvent event) {
        // Reaches exitApplication, so a call here ends the process and does not return.
        panel.exitApplication(event);
    }

    static void dispatchBottomAction(MainMenuPanel panel, ActionEvent event) {
        panel.runBottomAction(event);
    }

    // Decodes the XOR-encoded string table
    static {
        // The table has 32 entries, covering every index from 0 to 31 used by the code above.
        String[] encoded = {
                "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", ""
        };
        String[] decoded = new String[encoded.length];

        // Each entry is decoded on its own, with the key cycle restarting at position 0 for every
        // string.
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            int position = 0;

            // the first character is decoded before the length is checked
            if (chars.length > 0) do {
                int key;
                // The key repeats every five characters, so position 0 and position 5 both use 2,
                // position 6 uses 109 and position 8 uses 16.
                switch (position % 5) {
                    case 0 -> key = 2;
                    case 1 -> key = 109;
                    case 2 -> key = 30;
                    case 3 -> key = 16;
                    default -> key = 23;
                }

                // XOR with the same key is its own inverse, so each character is turned back into
                // its plain value in place in the copied array.
                chars[position] = (char) (chars[position] ^ key);
                position++;
            } while (position < chars.length);

            // intern returns the pooled instance, so equal entries share one String object.
            decoded[index] = new String(chars).intern();
        }

        // Assigned only after every entry is decoded, so the final field never holds a partly
        // filled array.
        strings = decoded;
    }
}

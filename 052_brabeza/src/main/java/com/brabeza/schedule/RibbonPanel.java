/*
 * Builds a vertical menu of six HoverPanel buttons with separators, each forwarding its click to a
 * matching item held by BaseFrame.getMenus(). initComponents creates and configures the buttons.
 * layoutButtons then sets their localized labels, clears the panel and re-adds only the buttons
 * the Settings flags allow, stacking them 30 pixels apart and sizing the panel to the stack. Each
 * invoke method runs either the first listener or the Action of its menu item. The static entry
 * points give package code access to these private invoke methods.
 */
package com.brabeza.schedule;

import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.JButton;

import org.netbeans.lib.awtextra.AbsoluteConstraints;

public class RibbonPanel extends LinkedPanel {

    /**
     * Creates new form RibbonPanel
     */
    public RibbonPanel() {
        // Order matters here: layoutButtons removes what initComponents added and re-adds it, so
        // the components must already exist.
        super();
        initComponents();
        layoutButtons();
        // Drops from 16 to 12 for the small-font setting or display mode 1. It also drops when the
        // localized entry for strings[8] differs from strings[7].
        int fontSize = 16;
        if (Settings.useSmallFont() || Settings.getDisplayMode() == 1) {
            fontSize = 12;
        }
        if (!LocalizedStrings.getLocalized(strings[8]).equals(strings[7])) fontSize = 12;
        // Applied after layout, so it runs on the panel as rebuilt by layoutButtons.
        JFrameRibbonTest.applyFontSize(this, fontSize);
    }

    /**
     * Does nothing; labels and layout are set only in the constructor.
     */
    @Override
    public void refresh() {
    }

    /**
     * Re-applies the localized labels and stacks the buttons that the current settings allow.
     */
    private void layoutButtons() {
        // Fixed sizes: each button row is 30 high, each separator 10, and every item 930 wide.
        int buttonHeight = 30;
        int itemWidth = 930;
        int separatorHeight = 10;
        
        // Stacking starts below the top button's 30-pixel row; the top button itself sits at y =
        // -2.
        int y = 30;
        // Every label is the shared prefix strings[14] followed by a localized entry, replacing
        // the text set in initComponents.
        topButton.setText(strings[14] + LocalizedStrings.getLocalized(strings[13]));
        secondButton.setText(strings[14] + LocalizedStrings.getLocalized(strings[9]));
        thirdButton.setText(strings[14] + LocalizedStrings.getLocalized(strings[10]));
        fourthButton.setText(strings[14] + LocalizedStrings.getLocalized(strings[12]));
        fifthButton.setText(strings[14] + LocalizedStrings.getLocalized(strings[11]));
        sixthButton.setText(strings[14] + LocalizedStrings.getLocalized(strings[15]));
        
        // Clearing first turns this into a full rebuild and drops the positions initComponents
        // gave.
        this.removeAll();
        add(topButton, new AbsoluteConstraints(0, -2, itemWidth, buttonHeight));
        // When shown, the second button takes y = 30 and its separator goes just below it. When
        // hidden, the separator takes its place at 30 and y does not advance.
        if (!Settings.isSecondItemHidden()) {
            add(upperSeparator, new AbsoluteConstraints(0, y + buttonHeight, itemWidth, separatorHeight));
            add(secondButton, new AbsoluteConstraints(0, y, itemWidth, buttonHeight));
            y += buttonHeight;
        } else {
            add(upperSeparator, new AbsoluteConstraints(0, y, itemWidth, separatorHeight));
        }
        // Placed at the current y, which is 60 or 30 depending on the second button.
        add(middleSeparator, new AbsoluteConstraints(0, y, itemWidth, separatorHeight));
        // The third and fourth buttons are hidden or shown together.
        if (!Settings.areMiddleItemsHidden()) {
            add(thirdButton, new AbsoluteConstraints(0, y, itemWidth, buttonHeight));
            y += buttonHeight;
            add(fourthButton, new AbsoluteConstraints(0, y, itemWidth, buttonHeight));
            y += buttonHeight;
        }
        if (!Settings.isFifthItemHidden()) {
            add(fifthButton, new AbsoluteConstraints(0, y, itemWidth, buttonHeight));
            y += buttonHeight;
        }
        // Height -1 lets AbsoluteLayout use the separator's preferred height.
        add(lowerSeparator, new AbsoluteConstraints(0, y, itemWidth, -1));
        // The sixth button is added in every case, so the panel always holds at least the top and
        // sixth buttons.
        add(sixthButton, new AbsoluteConstraints(0, y, itemWidth, buttonHeight));
        y += buttonHeight;
        // Height follows the stack. With nothing hidden, y ends at 180 (30 + 5 x 30), the same as
        // the initial preferred size. With every optional button hidden, it ends at 60.
        this.setPreferredSize(new Dimension(250, y));
    }
    
    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Generated form setup. layoutButtons, which runs right after, overrides the positions and
        // labels given here.
        topButton = new HoverPanel();
        upperSeparator = new javax.swing.JSeparator();
        secondButton = new HoverPanel();
        thirdButton = new HoverPanel();
        fourthButton = new HoverPanel();
        lowerSeparator = new javax.swing.JSeparator();
        fifthButton = new HoverPanel();
        sixthButton = new HoverPanel();
        middleSeparator = new javax.swing.JSeparator();

        this.setMaximumSize(new java.awt.Dimension(57, 26));
        this.setMinimumSize(new java.awt.Dimension(57, 26));
        this.setOpaque(false);
        this.setPreferredSize(new java.awt.Dimension(250, 180));
        this.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // Font face comes from strings[3]; every button gets the same plain 14-point font.
        topButton.setFont(new java.awt.Font(strings[3], java.awt.Font.PLAIN, 14)); // NOI18N
        topButton.setText(strings[2]);
        topButton.setBorderPainted(false);
        topButton.setContentAreaFilled(false);
        topButton.setFocusPainted(false);
        topButton.setFocusable(false);
        topButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        topButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        // Each button gets its own listener object built around this panel.
        topButton.addActionListener(new TopButtonAction(this));
        this.add(topButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, -2, 930, 30));
        this.add(upperSeparator, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 60, 930, 
                10));

        secondButton.setFont(new java.awt.Font(strings[3], java.awt.Font.PLAIN, 14)); // NOI18N
        secondButton.setText(strings[0]);
        secondButton.setBorderPainted(false);
        secondButton.setContentAreaFilled(false);
        secondButton.setFocusPainted(false);
        secondButton.setFocusable(false);
        secondButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        secondButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        secondButton.setMaximumSize(new java.awt.Dimension(57, 26));
        secondButton.setMinimumSize(new java.awt.Dimension(57, 26));
        secondButton.setPreferredSize(new java.awt.Dimension(57, 26));
        secondButton.addActionListener(new SecondButtonAction(this));
        this.add(secondButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 30, 930, 30));

        thirdButton.setFont(new java.awt.Font(strings[3], java.awt.Font.PLAIN, 14)); // NOI18N
        thirdButton.setText(strings[6]);
        thirdButton.setBorderPainted(false);
        thirdButton.setContentAreaFilled(false);
        thirdButton.setFocusPainted(false);
        thirdButton.setFocusable(false);
        thirdButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        thirdButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        thirdButton.setMaximumSize(new java.awt.Dimension(57, 26));
        thirdButton.setMinimumSize(new java.awt.Dimension(57, 26));
        thirdButton.setPreferredSize(new java.awt.Dimension(57, 26));
        thirdButton.addActionListener(new ThirdButtonAction(this));
        this.add(thirdButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 60, 930, 30));

        fourthButton.setFont(new java.awt.Font(strings[3], java.awt.Font.PLAIN, 14)); // NOI18N
        fourthButton.setText(strings[4]);
        // The action command is cleared for the fourth, fifth and sixth buttons only.
        fourthButton.setActionCommand("");
        fourthButton.setBorderPainted(false);
        fourthButton.setContentAreaFilled(false);
        fourthButton.setFocusPainted(false);
        fourthButton.setFocusable(false);
        fourthButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        fourthButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        fourthButton.setMaximumSize(new java.awt.Dimension(57, 26));
        fourthButton.setMinimumSize(new java.awt.Dimension(57, 26));
        fourthButton.setPreferredSize(new java.awt.Dimension(57, 26));
        fourthButton.addActionListener(new ToolbarActionForwarder(this));
        this.add(fourthButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 90, 930, 30));
        this.add(lowerSeparator, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 150, 930, 
                -1));

        fifthButton.setFont(new java.awt.Font(strings[3], java.awt.Font.PLAIN, 14)); // NOI18N
        fifthButton.setText(strings[1]);
        fifthButton.setActionCommand("");
        fifthButton.setBorderPainted(false);
        fifthButton.setContentAreaFilled(false);
        fifthButton.setFocusPainted(false);
        fifthButton.setFocusable(false);
        fifthButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        fifthButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        fifthButton.setMaximumSize(new java.awt.Dimension(57, 26));
        fifthButton.setMinimumSize(new java.awt.Dimension(57, 26));
        fifthButton.setPreferredSize(new java.awt.Dimension(57, 26));
        fifthButton.addActionListener(new FifthButtonAction(this));
        this.add(fifthButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 120, 930, 30));

        sixthButton.setFont(new java.awt.Font(strings[3], java.awt.Font.PLAIN, 14)); // NOI18N
        sixthButton.setText(strings[5]);
        sixthButton.setActionCommand("");
        sixthButton.setBorderPainted(false);
        sixthButton.setContentAreaFilled(false);
        sixthButton.setFocusPainted(false);
        sixthButton.setFocusable(false);
        sixthButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        sixthButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        sixthButton.setMaximumSize(new java.awt.Dimension(57, 26));
        sixthButton.setMinimumSize(new java.awt.Dimension(57, 26));
        sixthButton.setPreferredSize(new java.awt.Dimension(57, 26));
        sixthButton.addActionListener(new RangeBuilderSingle(this));
        this.add(sixthButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 150, 930, 30));
        this.add(middleSeparator, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 60, 930, 
                10));
    }// </editor-fold>//GEN-END:initComponents
        
    /**
     * Passes the ribbon's event to the first registered listener of the menus' selected button.
     * Does nothing while that button is null.
     */
    private void invokeSelectedButton(ActionEvent evt) {
        if (BaseFrame.getMenus().selectedButton != null) {
            BaseFrame.getMenus().selectedButton.getActionListeners()[0].actionPerformed(evt);
        }
    }

    private void invokeOptionsButton(ActionEvent evt) {
        if (BaseFrame.getMenus().optionsButton != null) {
            BaseFrame.getMenus().optionsButton.getActionListeners()[0].actionPerformed(evt);
        }
    }

    /**
     * These menu items are run through their Action rather than a listener, and are skipped while
     * null.
     */
    private void invokeOpenAction(ActionEvent evt) {
        if (BaseFrame.getMenus().openAction != null) {
            BaseFrame.getMenus().openAction.getAction().actionPerformed(evt);
        }
    }

    private void invokeZoomButton(ActionEvent evt) {
        // Runs the zoom button's Action with the ribbon's event, like the other Action-based
        // items.
        BaseFrame.getMenus().zoomButton.getAction().actionPerformed(evt);
    }

    private void invokeReloadAction(ActionEvent evt) {
        if (BaseFrame.getMenus().reloadAction != null) {
            BaseFrame.getMenus().reloadAction.getAction().actionPerformed(evt);
        }
    }

    private void invokeCloseAction(ActionEvent evt) {
        if (BaseFrame.getMenus().closeAction != null) {
            BaseFrame.getMenus().closeAction.getAction().actionPerformed(evt);
        }
    }

    // Entry points used by the button listeners.
    /** Runs the entry of the button pressed. */
    static void dispatchAction(RibbonPanel panel, ActionEvent evt) {
        // Matches the source by identity against the six buttons; an event from any other source
        // does nothing.
        Object source = evt.getSource();
        if (source == panel.topButton) {
            panel.invokeSelectedButton(evt);
        } else if (source == panel.secondButton) {
            panel.invokeOptionsButton(evt);
        } else if (source == panel.thirdButton) {
            panel.invokeOpenAction(evt);
        } else if (source == panel.fourthButton) {
            panel.invokeZoomButton(evt);
        } else if (source == panel.fifthButton) {
            panel.invokeReloadAction(evt);
        } else if (source == panel.sixthButton) {
            panel.invokeCloseAction(evt);
        }
    }

    /**
     * Thin static wrappers, one per menu item, that trigger a single forwarding without going
     * through dispatchAction's source check.
     */
    static void zoomButtonPressed(RibbonPanel panel, ActionEvent evt) {
        panel.invokeZoomButton(evt);
    }

    static void optionsButtonPressed(RibbonPanel panel, ActionEvent evt) {
        panel.invokeOptionsButton(evt);
    }

    static void selectedButtonPressed(RibbonPanel panel, ActionEvent evt) {
        panel.invokeSelectedButton(evt);
    }

    static void openActionPressed(RibbonPanel panel, ActionEvent evt) {
        panel.invokeOpenAction(evt);
    }

    static void reloadActionPressed(RibbonPanel panel, ActionEvent evt) {
        panel.invokeReloadAction(evt);
    }

    static void closeActionPressed(RibbonPanel panel, ActionEvent evt) {
        panel.invokeCloseAction(evt);
    }

    private javax.swing.JSeparator lowerSeparator;
    private javax.swing.JSeparator middleSeparator;
    private JButton fifthButton;
    public JButton fourthButton;
    public JButton secondButton;
    private JButton sixthButton;
    public JButton thirdButton;
    private JButton topButton;
    private javax.swing.JSeparator upperSeparator;
    // End of variables declaration//GEN-END:variables

    private static final String strings[] = {
        unmask(""), unmask(""), unmask(""), unmask(""),
        unmask(""), unmask(""), unmask(""), unmask(""),
        unmask(""), unmask(""), unmask(""), unmask(""),
        unmask(""), unmask(""), unmask(""), unmask("")
    };

    // The literals are stored XOR-masked with a repeating five-value key.
    private static String unmask(String masked) {
        // Same XOR routine as in PrintPreviewPanel but with its own five-value key; applying it
        // twice returns the input.
        char[] chars = masked.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 111;
                    break;
                case 1:
                    key = 25;
                    break;
                case 2:
                    key = 89;
                    break;
                case 3:
                    key = 34;
                    break;
                default:
                    key = 42;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }
}

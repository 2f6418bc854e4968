/*
 * Builds a ribbon group panel that shows a header, a column of action buttons and four recent-item
 * buttons, placed at fixed pixel positions. The constructor creates the components and then sets
 * the header icon, the localized labels and a font size. refreshRecentItems copies texts from the
 * menu manager's compactMode array onto the recent buttons and widens the panel to fit them. Each
 * click handler hands its event to an action or listener held by the menu manager that SPVFrame
 * returns. All string constants come from one table that is decoded once when the class loads.
 */
package com.brabeza.gui;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Extends RibbonGroup, which supplies getFocusListener, used after a recent item runs.
 */
public class QuickAccessPanel extends RibbonGroup {

    private JButton exitButton;
    private JButton helpButton;
    /**
     * These buttons are public so code outside the class can reach them directly. The rest stay
     * private and change only through this class.
     */
    public JButton newButton;
    public JButton openButton;
    private JButton headerButton;
    private JButton aboutButton;
    public JButton printButton;
    private JButton recentButton1;
    private JButton recentButton2;
    private JButton recentButton3;
    private JButton recentButton4;
    public JButton saveButton;
    private JSeparator separatorOne;
    private JSeparator separatorTwo;
    private JSeparator separatorThree;
    private JSeparator topSeparator;
    private JSeparator headerSeparator;
    private JSeparator bottomSeparator;
    /**
     * Filled once by the static initializer and never reassigned. Every font name, label key,
     * label prefix or suffix and icon path below is read from it by index.
     */
    private static final String[] strings;

    static {
        // There are 32 entries, so the valid indexes run from 0 to 31, and 31 is the highest index
        // read below. Adding or removing an entry shifts every index that follows it.
        String[] encoded = new String[]{
                "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", ""
        };
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            decoded[index] = decode(encoded[index]);
        }
        strings = decoded;
    }

    // XORs each character with a key that repeats every five positions
    private static String decode(String encoded) {
        // The key depends only on the character's position in the string, not on its value.
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            // The five keys repeat in the order 53, 94, 125, 101, 103. For example, index 7 gives
            // 7 % 5 = 2 and so uses key 125, and index 10 wraps back to key 53.
            switch (index % 5) {
                case 0:
                    key = 53;
                    break;
                case 1:
                    key = 94;
                    break;
                case 2:
                    key = 125;
                    break;
                case 3:
                    key = 101;
                    break;
                default:
                    key = 103;
                    break;
            }
            // XOR is its own inverse, so applying the same key cycle to a result gives back the
            // input.
            chars[index] = (char) (chars[index] ^ key);
        }
        // intern returns the JVM's canonical instance, so equal decoded strings share a single
        // object.
        return new String(chars).intern();
    }

    /**
     * Must run after initComponents, because headerButton is null until then. It replaces the icon
     * set there with one loaded from the path ResourceUtil.getLogDir() followed by strings[16].
     */
    private void initHeaderIcon() {
        ImageIcon image = new ImageIcon(ResourceUtil.getLogDir() + strings[16]);
        headerButton.setIcon(image);
    }

    /**
     * Each label is strings[22] followed by the text that AppConstants.getString returns for a
     * key, with a suffix on the new and open buttons. This overwrites the placeholder texts from
     * initComponents. setLabel is AbstractButton's deprecated alias for setText, so both kinds of
     * call set the same text.
     */
    private void initLabels() {
        // The header gets a leading space and no strings[22] prefix.
        headerButton.setText(" " + AppConstants.getString(strings[25]));

        newButton.setText(strings[22] + AppConstants.getString(strings[21]) + strings[19]);

        openButton.setLabel(strings[22] + AppConstants.getString(strings[21]) + strings[18]);

        saveButton.setText(strings[22] + AppConstants.getString(strings[24]));

        printButton.setLabel(strings[22] + AppConstants.getString(strings[23]));

        helpButton.setLabel(strings[22] + AppConstants.getString(strings[17]));

        aboutButton.setLabel(strings[22] + AppConstants.getString(strings[20]));
    }

    /** The buttons under the names the ribbon window uses: print preview, and the three exports. */
    public JButton redoItem;
    public JButton exportItem;
    public JButton printItem;
    public JButton previewItem;

    /**
     * The order matters: initComponents must come first, because the aliasing, the icon, the
     * labels and the font size all use its buttons.
     */
    public QuickAccessPanel() {
        initComponents();
        // Each alias refers to the same button object as its field, so text or state changed
        // through either name shows on one button. The pairing follows these assignments, not the
        // names.
        redoItem = printButton;
        exportItem = aboutButton;
        printItem = newButton;
        previewItem = saveButton;
        initHeaderIcon();
        initLabels();

        // Compact mode or display mode 1 gives 12, and anything else gives 16. For example, with
        // compact mode off and display mode 2 the value starts at 16.
        int fontSize;
        if (ResourceUtil.isCompactMode()) {
            fontSize = 12;
        } else if (ResourceUtil.getDisplayMode() == 1) {
            fontSize = 12;
        } else {
            fontSize = 16;
        }
        // This check runs last and can override either branch above. Whenever the value
        // AppConstants returns for key strings[0] differs from strings[1], the size drops to 12
        // even if it was 16.
        if (!AppConstants.getString(strings[0]).equals(strings[1])) {
            fontSize = 12;
        }
        // The chosen size is passed to JFrameRibbonTest.applyFontSize for this whole panel.
        JFrameRibbonTest.applyFontSize(this, fontSize);
    }

    /**
     * Resets each recent button to a built label (a per-button prefix, the localized text for
     * strings[27] and the suffix strings[30]). It then overwrites as many buttons as the menu
     * manager has items for, and finally sets the panel's preferred width.
     */
    public void refreshRecentItems() {
        //Refresh button labels
        recentButton1.setText(strings[31] + AppConstants.getString(strings[27]) + strings[30]);
        recentButton2.setText(strings[28] + AppConstants.getString(strings[27]) + strings[30]);
        recentButton3.setText(strings[26] + AppConstants.getString(strings[27]) + strings[30]);
        recentButton4.setText(strings[29] + AppConstants.getString(strings[27]) + strings[30]);

        //Refresh from menu manager
        int minWidth = 250;
        // The return value of this call is discarded.
        SPVFrame.getMenuManager().getExtraArgs();
        // All four texts are measured with recentButton1's font, which gives the same widths as
        // the other buttons only while they share its font.
        FontMetrics mixFontMetrics = getFontMetrics(recentButton1.getFont());

        //Copy the recent item texts and widen the panel to fit them
        try {
            // Slots 0 to 3 map in order to recentButton1 to recentButton4. The loop covers at most
            // four slots, whatever the array length.
            for (int menuItem1Index = 0; menuItem1Index < 4; menuItem1Index++) {
                int stringWidth = mixFontMetrics.stringWidth(SPVFrame.getMenuManager().compactMode[menuItem1Index].getText());
                // The width grows only when a text exceeds the current minimum, and then becomes
                // that text's width plus 50. For example, widths 300, 320 and 360 give 350 (300 >
                // 250), then no change (320 < 350), then 410 (360 > 350).
                if (stringWidth > minWidth) {
                    minWidth = stringWidth + 50;
                }
                // Once a slot is null the loop stops, so the buttons from that slot on keep the
                // placeholder labels set at the top of this method.
                if (SPVFrame.getMenuManager().compactMode[menuItem1Index] == null) {
                    break;
                }
                switch (menuItem1Index) {
                    case 0:
                        recentButton1.setText(SPVFrame.getMenuManager().compactMode[menuItem1Index].getText());
                        break;
                    case 1:
                        recentButton2.setText(SPVFrame.getMenuManager().compactMode[menuItem1Index].getText());
                        break;
                    case 2:
                        recentButton3.setText(SPVFrame.getMenuManager().compactMode[menuItem1Index].getText());
                        break;
                    case 3:
                        recentButton4.setText(SPVFrame.getMenuManager().compactMode[menuItem1Index].getText());
                        break;
                }
            }
        } catch (Exception e) {
        }

        //Resize Panel
        Dimension panelSize = this.getPreferredSize();
        // Only the width changes; the current preferred height is kept. Setting the size back
        // through setPreferredSize lets the layout see the new width.
        panelSize.setSize(minWidth, panelSize.height);
        this.setPreferredSize(panelSize);
    }

    /**
     * Creates every component, using RibbonButton for all buttons except exitButton, which is a
     * plain JButton. It places them with AbsoluteLayout, where AbsoluteConstraints takes x, y,
     * width and height and a -1 size means the component's preferred size.
     */
    private void initComponents() {

        exitButton = new JButton();
        headerButton = new RibbonButton();
        headerSeparator = new JSeparator();
        newButton = new RibbonButton();
        openButton = new RibbonButton();
        saveButton = new RibbonButton();
        printButton = new RibbonButton();
        topSeparator = new JSeparator();
        separatorOne = new JSeparator();
        separatorTwo = new JSeparator();
        separatorThree = new JSeparator();
        recentButton1 = new RibbonButton();
        recentButton2 = new RibbonButton();
        recentButton3 = new RibbonButton();
        recentButton4 = new RibbonButton();
        helpButton = new RibbonButton();
        aboutButton = new RibbonButton();
        bottomSeparator = new JSeparator();

        // strings[15] is the font family for every button in this panel. Only exitButton uses size
        // 14; the others use 16.
        exitButton.setFont(new Font(strings[15], Font.PLAIN, 14)); // NOI18N
        exitButton.setText(strings[13]);
        exitButton.setActionCommand("");
        exitButton.setContentAreaFilled(false);
        // exitButton starts disabled and has a fixed size of 57 by 26.
        exitButton.setEnabled(false);
        exitButton.setFocusPainted(false);
        exitButton.setFocusable(false);
        exitButton.setHorizontalAlignment(SwingConstants.LEFT);
        exitButton.setMargin(new Insets(0, 0, 0, 0));
        exitButton.setMaximumSize(new Dimension(57, 26));
        exitButton.setMinimumSize(new Dimension(57, 26));
        exitButton.setPreferredSize(new Dimension(57, 26));
        exitButton.addActionListener(new ExitButtonListener(this));

        // The minimum and maximum sizes are 57 by 26, but the preferred size is 400 by 330, and
        // refreshRecentItems later replaces that preferred width.
        setMaximumSize(new Dimension(57, 26));
        setMinimumSize(new Dimension(57, 26));
        setOpaque(false);
        setPreferredSize(new Dimension(400, 330));
        setLayout(new AbsoluteLayout());

        headerButton.setFont(new Font(strings[15], Font.PLAIN, 16)); // NOI18N
        // This placeholder icon from strings[4] lasts only until initHeaderIcon runs in the
        // constructor.
        headerButton.setIcon(new ImageIcon(strings[4]));
        headerButton.setText(strings[9]);
        headerButton.setBorderPainted(false);
        headerButton.setContentAreaFilled(false);
        headerButton.setFocusPainted(false);
        headerButton.setFocusable(false);
        headerButton.setHorizontalAlignment(SwingConstants.LEFT);
        headerButton.setMargin(new Insets(0, 0, 0, 0));
        headerButton.addActionListener(new HeaderButtonListener(this));
        // The header sits at y = -2 and is 30 pixels tall. Rows below start at y = 30 and step by
        // 30 pixels, all 930 pixels wide.
        add(headerButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, -2, 930, 30));
        // A height of -1 lets the separator take its preferred height.
        add(headerSeparator, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 240, 930, -1));

        newButton.setFont(new Font(strings[15], Font.PLAIN, 16)); // NOI18N
        newButton.setText(strings[11]);
        newButton.setBorderPainted(false);
        newButton.setContentAreaFilled(false);
        // The new, open, save and print buttons start disabled. The header, recent, help and about
        // buttons stay enabled.
        newButton.setEnabled(false);
        newButton.setFocusPainted(false);
        newButton.setFocusable(false);
        newButton.setHorizontalAlignment(SwingConstants.LEFT);
        newButton.setMargin(new Insets(1, 1, 0, 0));
        newButton.setMaximumSize(new Dimension(57, 26));
        newButton.setMinimumSize(new Dimension(57, 26));
        newButton.setPreferredSize(new Dimension(57, 26));
        newButton.addActionListener(new NewButtonListener(this));
        // This is the first 30-pixel row; open, save and the four recent items follow at y = 60
        // through 210.
        add(newButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 30, 930, 30));

        openButton.setFont(new Font(strings[15], Font.PLAIN, 16)); // NOI18N
        openButton.setBorderPainted(false);
        openButton.setContentAreaFilled(false);
        openButton.setEnabled(false);
        openButton.setFocusPainted(false);
        openButton.setFocusable(false);
        openButton.setHorizontalAlignment(SwingConstants.LEFT);
        openButton.setLabel(strings[10]);
        openButton.setMargin(new Insets(1, 1, 0, 0));
        openButton.setMaximumSize(new Dimension(57, 26));
        openButton.setMinimumSize(new Dimension(57, 26));
        openButton.setPreferredSize(new Dimension(57, 26));
        openButton.addActionListener(new OpenButtonListener(this));
        add(openButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 60, 930, 30));

        saveButton.setFont(new Font(strings[15], Font.PLAIN, 16)); // NOI18N
        saveButton.setText(strings[5]);
        saveButton.setActionCommand("");
        saveButton.setBorderPainted(false);
        saveButton.setContentAreaFilled(false);
        saveButton.setEnabled(false);
        saveButton.setFocusPainted(false);
        saveButton.setFocusable(false);
        saveButton.setHorizontalAlignment(SwingConstants.LEFT);
        saveButton.setMargin(new Insets(1, 1, 0, 0));
        saveButton.setMaximumSize(new Dimension(57, 26));
        saveButton.setMinimumSize(new Dimension(57, 26));
        saveButton.setPreferredSize(new Dimension(57, 26));
        saveButton.addActionListener(new SaveButtonListener(this));
        add(saveButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 90, 930, 30));

        printButton.setFont(new Font(strings[15], Font.PLAIN, 16)); // NOI18N
        printButton.setBorderPainted(false);
        printButton.setContentAreaFilled(false);
        printButton.setEnabled(false);
        printButton.setFocusPainted(false);
        printButton.setFocusable(false);
        printButton.setHorizontalAlignment(SwingConstants.LEFT);
        printButton.setLabel(strings[14]);
        printButton.setMargin(new Insets(1, 1, 0, 0));
        printButton.setMaximumSize(new Dimension(57, 26));
        printButton.setMinimumSize(new Dimension(57, 26));
        printButton.setPreferredSize(new Dimension(57, 26));
        printButton.addActionListener(new PrintButtonListener(this));
        // Print sits at y = 240, about at y = 270 and help at y = 300, below the four recent rows.
        add(printButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 240, 930, 30));
        add(topSeparator, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 28, 930, -1));
        add(separatorOne, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 120, 930, -1));
        add(separatorTwo, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 300, 930, -1));
        // Unlike the other separators, this one has an explicit width of 870 and a height of 10.
        add(separatorThree, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 240, 870, 10));

        recentButton1.setFont(new Font(strings[15], Font.PLAIN, 16)); // NOI18N
        recentButton1.setText(strings[3]);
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
        recentButton1.addActionListener(new RecentButton1Listener(this));
        // The texts set on the recent buttons here are replaced by the first call to
        // refreshRecentItems.
        add(recentButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 120, 930, 30));

        recentButton2.setFont(new Font(strings[15], Font.PLAIN, 16)); // NOI18N
        recentButton2.setText(strings[12]);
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
        recentButton2.addActionListener(new RecentButton2Listener(this));
        add(recentButton2, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 150, 930, 30));

        recentButton3.setFont(new Font(strings[15], Font.PLAIN, 16)); // NOI18N
        recentButton3.setText(strings[8]);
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
        recentButton3.addActionListener(new RecentButton3Listener(this));
        add(recentButton3, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 180, 930, 30));

        recentButton4.setFont(new Font(strings[15], Font.PLAIN, 16)); // NOI18N
        recentButton4.setText(strings[7]);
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
        recentButton4.addActionListener(new RecentButton4Listener(this));
        add(recentButton4, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 210, 930, 30));

        helpButton.setFont(new Font(strings[15], Font.PLAIN, 16)); // NOI18N
        helpButton.setBorderPainted(false);
        helpButton.setContentAreaFilled(false);
        helpButton.setFocusPainted(false);
        helpButton.setFocusable(false);
        helpButton.setHorizontalAlignment(SwingConstants.LEFT);
        helpButton.setLabel(strings[6]);
        helpButton.setMargin(new Insets(1, 1, 0, 0));
        helpButton.setMaximumSize(new Dimension(57, 26));
        helpButton.setMinimumSize(new Dimension(57, 26));
        helpButton.setPreferredSize(new Dimension(57, 26));
        helpButton.addActionListener(new HelpButtonListener(this));
        add(helpButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 300, 930, 30));

        aboutButton.setFont(new Font(strings[15], Font.PLAIN, 16)); // NOI18N
        aboutButton.setBorderPainted(false);
        aboutButton.setContentAreaFilled(false);
        aboutButton.setFocusPainted(false);
        aboutButton.setFocusable(false);
        aboutButton.setHorizontalAlignment(SwingConstants.LEFT);
        aboutButton.setLabel(strings[2]);
        aboutButton.setMargin(new Insets(1, 1, 0, 0));
        aboutButton.setMaximumSize(new Dimension(57, 26));
        aboutButton.setMinimumSize(new Dimension(57, 26));
        aboutButton.setPreferredSize(new Dimension(57, 26));
        aboutButton.addActionListener(new AboutButtonListener(this));
        add(aboutButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 270, 930, 30));
        add(bottomSeparator, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 270, 930, -1));
    }

    /**
     * Calls the first listener registered on the menu manager's pasteButton directly, passing the
     * same event. If that button has no listeners, index 0 throws ArrayIndexOutOfBoundsException.
     */
    private void fireFirstAction(ActionEvent event) {
        SPVFrame.getMenuManager().pasteButton.getActionListeners()[0].actionPerformed(event);
    }

    /**
     * Left empty, so the dispatcher that calls it does nothing.
     */
    private void ignoreAction(ActionEvent event) {
        //Intentionally does nothing
    }

    private void fireSecondAction(ActionEvent event) {
        // Like fireFirstAction, but for deleteButton, with the same need for at least one
        // registered listener.
        SPVFrame.getMenuManager().deleteButton.getActionListeners()[0].actionPerformed(event);
    }

    private void runNewAction(ActionEvent event) {
        // The next three handlers each pass the event to the Action returned by getAction on a
        // menu manager field.
        SPVFrame.getMenuManager().statsPanel.getAction().actionPerformed(event);
    }

    private void runSaveAction(ActionEvent event) {
        SPVFrame.getMenuManager().exportAction.getAction().actionPerformed(event);
    }

    private void runOpenAction(ActionEvent event) {
        SPVFrame.getMenuManager().toolBarHolder.getAction().actionPerformed(event);
    }

    /**
     * Each recent handler acts only when its slot holds an item, so a click on an empty slot does
     * nothing. After running the item's Action, it calls focusLost on the panel's focus listener,
     * if one is set, with a null event, so that listener must accept null.
     */
    private void recentItem4Action(ActionEvent event) {
        //make sure there is something in menu item
        if (SPVFrame.getMenuManager().compactMode[3] != null) {
            //Pass the action to item
            SPVFrame.getMenuManager().compactMode[3].getAction().actionPerformed(event);

            if (getFocusListener() != null) getFocusListener().focusLost(null);
        }
    }

    private void recentItem1Action(ActionEvent event) {
        //make sure there is something in menu item
        if (SPVFrame.getMenuManager().compactMode[0] != null) {
            //Pass the action to item
            SPVFrame.getMenuManager().compactMode[0].getAction().actionPerformed(event);

            if (getFocusListener() != null) getFocusListener().focusLost(null);
        }
    }

    private void recentItem2Action(ActionEvent event) {
        //make sure there is something in menu item
        if (SPVFrame.getMenuManager().compactMode[1] != null) {
            //Pass the action to item
            SPVFrame.getMenuManager().compactMode[1].getAction().actionPerformed(event);

            if (getFocusListener() != null) getFocusListener().focusLost(null);
        }
    }

    private void recentItem3Action(ActionEvent event) {
        //make sure there is something in menu item
        if (SPVFrame.getMenuManager().compactMode[2] != null) {
            //Pass the action to item
            SPVFrame.getMenuManager().compactMode[2].getAction().actionPerformed(event);

            if (getFocusListener() != null) getFocusListener().focusLost(null);
        }
    }

    /**
     * Runs prepareExit first. It saves the window location only when a file is loaded, and then
     * ends the JVM with status 0, so no code placed after System.exit would run.
     */
    private void exitApplication(ActionEvent event) {
        //Exit the Virtual Machine
        JFrameRibbonTest.prepareExit();
        if (SPVFrame.instance.isFileLoaded()) SPVFrame.instance.saveWindowLocation();
        System.exit(0);
    }

    /**
     * Passes the event to the Action of the menu manager's menuManager field.
     */
    private void runHelpAction(ActionEvent event) {
        SPVFrame.getMenuManager().menuManager.getAction().actionPerformed(event);
    }

    /**
     * The static dispatchers are package-visible and take the target panel as an argument, letting
     * other classes in com.brabeza.gui reach the private handlers. Each one forwards to exactly
     * one handler, and the pairing follows the method bodies, not the names: this one calls
     * ignoreAction and so has no effect.
     */
    static void dispatchFirstAction(QuickAccessPanel panel, ActionEvent event) {
        panel.ignoreAction(event);
    }

    /**
     * dispatchIgnore runs the open handler, which uses the menu manager's toolBarHolder action.
     */
    static void dispatchIgnore(QuickAccessPanel panel, ActionEvent event) {
        panel.runOpenAction(event);
    }

    static void dispatchSecondAction(QuickAccessPanel panel, ActionEvent event) {
        panel.fireSecondAction(event);
    }

    /**
     * dispatchNewAction fires pasteButton's first listener, dispatchSaveAction runs the statsPanel
     * action, and dispatchOpenAction runs the exportAction action.
     */
    static void dispatchNewAction(QuickAccessPanel panel, ActionEvent event) {
        panel.fireFirstAction(event);
    }

    static void dispatchSaveAction(QuickAccessPanel panel, ActionEvent event) {
        panel.runNewAction(event);
    }

    static void dispatchOpenAction(QuickAccessPanel panel, ActionEvent event) {
        panel.runSaveAction(event);
    }

    /**
     * Recent dispatchers 1 to 4 map to slots 0 to 3 of compactMode, through recentItem1Action to
     * recentItem4Action.
     */
    static void dispatchRecentItem1(QuickAccessPanel panel, ActionEvent event) {
        panel.recentItem1Action(event);
    }

    static void dispatchRecentItem2(QuickAccessPanel panel, ActionEvent event) {
        panel.recentItem2Action(event);
    }

    static void dispatchRecentItem3(QuickAccessPanel panel, ActionEvent event) {
        panel.recentItem3Action(event);
    }

    static void dispatchRecentItem4(QuickAccessPanel panel, ActionEvent event) {
        panel.recentItem4Action(event);
    }

    /**
     * Reaching this dispatcher terminates the application through exitApplication.
     */
    static void dispatchExit(QuickAccessPanel panel, ActionEvent event) {
        panel.exitApplication(event);
    }

    static void dispatchHelp(QuickAccessPanel panel, ActionEvent event) {
        panel.runHelpAction(event);
    }
}

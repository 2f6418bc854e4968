/*
 * Builds a drop-down panel of stacked ribbon buttons and separators on an absolute layout, and
 * forwards clicks to items of the menu builder returned by MainWindow.getMenuBuilder(). All fixed
 * texts, font names and icon paths come from the static labels table, which is decoded once when
 * the class loads; user-visible captions are then filled from Messages lookups. The constructor
 * builds the components, replaces the title icon, sets localized captions and picks a font size.
 * updateRecentItems is called separately to copy recent-file texts from the menu builder and widen
 * the panel to fit them.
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
import com.brabeza.spv.UiHelper;

public class MenuPanel extends FormBase {
    private JButton closeButton;
    private JButton helpButton;
    /**
     * Public, unlike most other buttons, so newButton, openButton, printButton and saveButton can
     * be reached from outside the panel.
     */
    public JButton newButton;
    public JButton openButton;
    private JButton titleButton;
    private JButton aboutButton;
    public JButton printButton;
    private JButton recentItem1;
    private JButton recentItem2;
    private JButton recentItem3;
    private JButton recentItem4;
    public JButton saveButton;
    private JSeparator groupSeparator;
    private JSeparator footerSeparator;
    private JSeparator lineSeparator;
    private JSeparator toolbarSeparator;
    private JSeparator headerSeparator;
    private JSeparator bottomSeparator;

    /**
     * Holds 32 decoded strings, indexed 0 to 31 throughout the class; it is written only by the
     * static initializer below and never changes afterwards.
     */
    private static final String[] labels;

    static {
        String[] encoded = {
            "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", ""
        };
        // The result array has the same length as the source array, so each index in labels
        // matches the same index in encoded.
        labels = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            labels[index] = decode(encoded[index]);
        }
    }

    // XOR-decodes a stored string with a repeating five-value key
    private static String decode(String value) {
        // Works on a copy of the characters, so the stored source string itself is not altered.
        char[] chars = value.toCharArray();
        for (int pos = 0; pos < chars.length; pos++) {
            int key;
            // The key repeats every five characters, so positions 0, 5 and 10 share the same key,
            // and positions 2, 7 and 12 share another. The key depends only on the position, never
            // on the character.
            switch (pos % 5) {
                case 0:
                    key = 4;
                    break;
                case 1:
                    key = 73;
                    break;
                case 2:
                    key = 39;
                    break;
                case 3:
                    key = 3;
                    break;
                default:
                    key = 84;
                    break;
            }
            // XOR with the same key is its own inverse, so applying this method twice to a string
            // gives back the original. An empty input returns an empty result.
            chars[pos] = (char) (chars[pos] ^ key);
        }
        // Interning makes equal decoded labels share a single String instance.
        return new String(chars).intern();
    }

    private void applyIcon() {
        // Replaces the icon that buildLayout set on the title button with one loaded from a path
        // under the configuration directory returned by UiHelper.
        titleButton.setIcon(new ImageIcon(UiHelper.getConfigDir() + labels[22]));
    }

    /**
     * Overwrites the placeholder captions set in buildLayout with localized text. The new and open
     * captions share the same message key and differ only in their suffix label.
     */
    private void applyLabels() {
        titleButton.setText(" " + Messages.getMessage(labels[25]));
        newButton.setText(labels[31] + Messages.getMessage(labels[28]) + labels[29]);
        openButton.setLabel(labels[31] + Messages.getMessage(labels[28]) + labels[24]);
        saveButton.setText(labels[31] + Messages.getMessage(labels[30]));
        printButton.setLabel(labels[31] + Messages.getMessage(labels[27]));
        helpButton.setLabel(labels[31] + Messages.getMessage(labels[26]));
        aboutButton.setLabel(labels[31] + Messages.getMessage(labels[23]));
    }

    public MenuPanel() {
        // buildLayout must run first, because applyIcon and applyLabels dereference buttons that
        // it creates; any other order would throw a NullPointerException.
        buildLayout();
        applyIcon();
        applyLabels();
        int fontSize;
        // Uses size 12 on Windows or when the property flag equals 1, and 16 otherwise. For
        // example, on a non-Windows system with flag 0 the size stays 16 unless the check below
        // resets it.
        if (UiHelper.isWindows() || UiHelper.getPropertyFlag() == 1) {
            fontSize = 12;
        } else {
            fontSize = 16;
        }
        // Any result of this message lookup other than the label at index 20 forces the smaller
        // size 12, whatever the platform.
        if (!Messages.getMessage(labels[21]).equals(labels[20])) {
            fontSize = 12;
        }
        JFrameRibbonTest.applyFontSize(this, fontSize);
    }

    /**
     * Each slot first gets a placeholder made of a prefix label, a localized message and a suffix.
     * The real file names replace these placeholders only after the menu builder has refreshed its
     * list.
     */
    public void updateRecentItems() {
        recentItem1.setText(labels[3] + Messages.getMessage(labels[5]) + labels[1]);
        recentItem2.setText(labels[4] + Messages.getMessage(labels[5]) + labels[1]);
        recentItem3.setText(labels[2] + Messages.getMessage(labels[5]) + labels[1]);
        recentItem4.setText(labels[0] + Messages.getMessage(labels[5]) + labels[1]);
        MainWindow.getMenuBuilder().refreshRecentFiles();
        FontMetrics fm = getFontMetrics(recentItem1.getFont());
        // Starts the preferred width at 250 pixels. A wider text raises it to that text's width
        // plus 50: a 300-pixel name makes it 350, and a later 320-pixel name leaves it at 350,
        // because each text is compared with the already padded value.
        int maxPixels = 250;
        // Any exception inside the loop, such as from a missing slot, stops the copying and leaves
        // the remaining buttons with their placeholder text. The width gathered so far is still
        // applied below.
        try {
            for (int i = 0; i < 4; i++) {
                int widthPixels = fm.stringWidth(MainWindow.getMenuBuilder().recentFileItems[i].getText());
                if (widthPixels > maxPixels) {
                    maxPixels = widthPixels + 50;
                }
                if (MainWindow.getMenuBuilder().recentFileItems[i] == null) {
                    break;
                }
                // Maps the array index to the matching button, so slot 0 fills recentItem1 and
                // slot 3 fills recentItem4.
                switch (i) {
                    case 0:
                        recentItem1.setText(MainWindow.getMenuBuilder().recentFileItems[i].getText());
                        break;
                    case 1:
                        recentItem2.setText(MainWindow.getMenuBuilder().recentFileItems[i].getText());
                        break;
                    case 2:
                        recentItem3.setText(MainWindow.getMenuBuilder().recentFileItems[i].getText());
                        break;
                    case 3:
                        recentItem4.setText(MainWindow.getMenuBuilder().recentFileItems[i].getText());
                        break;
                }
            }
        } catch (Exception ignored) {
        }
        // Keeps the current preferred height and changes only the width, so the panel widens for
        // long file names without growing taller.
        Dimension size = getPreferredSize();
        size.setSize(maxPixels, size.height);
        setPreferredSize(size);
    }

    /**
     * Creates every component, then positions each one with AbsoluteConstraints given as x, y,
     * width and height. A width or height of -1 means the component's preferred size is used.
     */
    private void buildLayout() {
        closeButton = new JButton();
        titleButton = new RibbonButton();
        headerSeparator = new JSeparator();
        newButton = new RibbonButton();
        openButton = new RibbonButton();
        saveButton = new RibbonButton();
        printButton = new RibbonButton();
        toolbarSeparator = new JSeparator();
        groupSeparator = new JSeparator();
        footerSeparator = new JSeparator();
        lineSeparator = new JSeparator();
        recentItem1 = new RibbonButton();
        recentItem2 = new RibbonButton();
        recentItem3 = new RibbonButton();
        recentItem4 = new RibbonButton();
        helpButton = new RibbonButton();
        aboutButton = new RibbonButton();
        bottomSeparator = new JSeparator();

        // Each button takes its font family from labels[9]; the close button alone uses size 14.
        closeButton.setFont(new Font(labels[9], Font.PLAIN, 14));
        closeButton.setText(labels[8]);
        closeButton.setActionCommand("");
        closeButton.setContentAreaFilled(false);
        // The close, new, open, save and print buttons start disabled, while the title, recent,
        // help and about buttons start enabled.
        closeButton.setEnabled(false);
        closeButton.setFocusPainted(false);
        closeButton.setFocusable(false);
        closeButton.setHorizontalAlignment(SwingConstants.LEFT);
        closeButton.setMargin(new Insets(0, 0, 0, 0));
        closeButton.setMaximumSize(new Dimension(57, 26));
        closeButton.setMinimumSize(new Dimension(57, 26));
        closeButton.setPreferredSize(new Dimension(57, 26));
        closeButton.addActionListener(new NewFileListener(this));
        // The panel's maximum and minimum sizes are both 57 by 26, but its preferred size is 400
        // by 330. updateRecentItems later changes only the preferred width.
        setMaximumSize(new Dimension(57, 26));
        setMinimumSize(new Dimension(57, 26));
        setOpaque(false);
        setPreferredSize(new Dimension(400, 330));
        setLayout(new AbsoluteLayout());
        titleButton.setFont(new Font(labels[9], Font.PLAIN, 16));
        titleButton.setIcon(new ImageIcon(labels[17]));
        titleButton.setText(labels[7]);
        titleButton.setBorderPainted(false);
        titleButton.setContentAreaFilled(false);
        titleButton.setFocusPainted(false);
        titleButton.setFocusable(false);
        titleButton.setHorizontalAlignment(SwingConstants.LEFT);
        titleButton.setMargin(new Insets(0, 0, 0, 0));
        titleButton.addActionListener(new TitleListener(this));
        // Rows are 30 pixels high and stacked down the left edge: title at -2, new at 30, open at
        // 60, save at 90, the four recent items from 120 to 210, print at 240, about at 270 and
        // help at 300.
        add(titleButton, new AbsoluteConstraints(0, -2, 930, 30));
        // Separators share a y value with a button row, so each one lies along the top edge of
        // that row.
        add(headerSeparator, new AbsoluteConstraints(0, 240, 930, -1));
        newButton.setFont(new Font(labels[9], Font.PLAIN, 16));
        newButton.setText(labels[16]);
        newButton.setBorderPainted(false);
        newButton.setContentAreaFilled(false);
        newButton.setEnabled(false);
        newButton.setFocusPainted(false);
        newButton.setFocusable(false);
        newButton.setHorizontalAlignment(SwingConstants.LEFT);
        newButton.setMargin(new Insets(1, 1, 0, 0));
        newButton.setMaximumSize(new Dimension(57, 26));
        newButton.setMinimumSize(new Dimension(57, 26));
        newButton.setPreferredSize(new Dimension(57, 26));
        // Each listener is built with this panel as its argument, so it can reach the handler
        // methods below.
        newButton.addActionListener(new MenuSaveListener(this));
        add(newButton, new AbsoluteConstraints(0, 30, 930, 30));
        openButton.setFont(new Font(labels[9], Font.PLAIN, 16));
        openButton.setBorderPainted(false);
        openButton.setContentAreaFilled(false);
        openButton.setEnabled(false);
        openButton.setFocusPainted(false);
        openButton.setFocusable(false);
        openButton.setHorizontalAlignment(SwingConstants.LEFT);
        openButton.setLabel(labels[10]);
        openButton.setMargin(new Insets(1, 1, 0, 0));
        openButton.setMaximumSize(new Dimension(57, 26));
        openButton.setMinimumSize(new Dimension(57, 26));
        openButton.setPreferredSize(new Dimension(57, 26));
        openButton.addActionListener(new PrintListener(this));
        add(openButton, new AbsoluteConstraints(0, 60, 930, 30));
        saveButton.setFont(new Font(labels[9], Font.PLAIN, 16));
        saveButton.setText(labels[18]);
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
        saveButton.addActionListener(new HelpListener(this));
        add(saveButton, new AbsoluteConstraints(0, 90, 930, 30));
        printButton.setFont(new Font(labels[9], Font.PLAIN, 16));
        printButton.setBorderPainted(false);
        printButton.setContentAreaFilled(false);
        printButton.setEnabled(false);
        printButton.setFocusPainted(false);
        printButton.setFocusable(false);
        printButton.setHorizontalAlignment(SwingConstants.LEFT);
        printButton.setLabel(labels[11]);
        printButton.setMargin(new Insets(1, 1, 0, 0));
        printButton.setMaximumSize(new Dimension(57, 26));
        printButton.setMinimumSize(new Dimension(57, 26));
        printButton.setPreferredSize(new Dimension(57, 26));
        printButton.addActionListener(new AboutListener(this));
        add(printButton, new AbsoluteConstraints(0, 240, 930, 30));
        add(toolbarSeparator, new AbsoluteConstraints(0, 28, 930, -1));
        add(groupSeparator, new AbsoluteConstraints(0, 120, 930, -1));
        add(footerSeparator, new AbsoluteConstraints(0, 300, 930, -1));
        add(lineSeparator, new AbsoluteConstraints(0, 240, 870, 10));
        recentItem1.setFont(new Font(labels[9], Font.PLAIN, 16));
        recentItem1.setText(labels[19]);
        recentItem1.setActionCommand("");
        recentItem1.setBorderPainted(false);
        recentItem1.setContentAreaFilled(false);
        recentItem1.setFocusPainted(false);
        recentItem1.setFocusable(false);
        recentItem1.setHorizontalAlignment(SwingConstants.LEFT);
        recentItem1.setMargin(new Insets(0, 0, 0, 0));
        recentItem1.setMaximumSize(new Dimension(57, 26));
        recentItem1.setMinimumSize(new Dimension(57, 26));
        recentItem1.setPreferredSize(new Dimension(57, 26));
        // Each recent-file button gets its own listener class, one for each of the four slots.
        recentItem1.addActionListener(new RecentItemListener1(this));
        add(recentItem1, new AbsoluteConstraints(0, 120, 930, 30));
        recentItem2.setFont(new Font(labels[9], Font.PLAIN, 16));
        recentItem2.setText(labels[14]);
        recentItem2.setActionCommand("");
        recentItem2.setBorderPainted(false);
        recentItem2.setContentAreaFilled(false);
        recentItem2.setFocusPainted(false);
        recentItem2.setFocusable(false);
        recentItem2.setHorizontalAlignment(SwingConstants.LEFT);
        recentItem2.setMargin(new Insets(0, 0, 0, 0));
        recentItem2.setMaximumSize(new Dimension(57, 26));
        recentItem2.setMinimumSize(new Dimension(57, 26));
        recentItem2.setPreferredSize(new Dimension(57, 26));
        recentItem2.addActionListener(new RecentItemListener2(this));
        add(recentItem2, new AbsoluteConstraints(0, 150, 930, 30));
        recentItem3.setFont(new Font(labels[9], Font.PLAIN, 16));
        recentItem3.setText(labels[13]);
        recentItem3.setActionCommand("");
        recentItem3.setBorderPainted(false);
        recentItem3.setContentAreaFilled(false);
        recentItem3.setFocusPainted(false);
        recentItem3.setFocusable(false);
        recentItem3.setHorizontalAlignment(SwingConstants.LEFT);
        recentItem3.setMargin(new Insets(0, 0, 0, 0));
        recentItem3.setMaximumSize(new Dimension(57, 26));
        recentItem3.setMinimumSize(new Dimension(57, 26));
        recentItem3.setPreferredSize(new Dimension(57, 26));
        recentItem3.addActionListener(new RecentItemListener3(this));
        add(recentItem3, new AbsoluteConstraints(0, 180, 930, 30));
        recentItem4.setFont(new Font(labels[9], Font.PLAIN, 16));
        recentItem4.setText(labels[12]);
        recentItem4.setActionCommand("");
        recentItem4.setBorderPainted(false);
        recentItem4.setContentAreaFilled(false);
        recentItem4.setFocusPainted(false);
        recentItem4.setFocusable(false);
        recentItem4.setHorizontalAlignment(SwingConstants.LEFT);
        recentItem4.setMargin(new Insets(0, 0, 0, 0));
        recentItem4.setMaximumSize(new Dimension(57, 26));
        recentItem4.setMinimumSize(new Dimension(57, 26));
        recentItem4.setPreferredSize(new Dimension(57, 26));
        recentItem4.addActionListener(new RecentItemListener4(this));
        add(recentItem4, new AbsoluteConstraints(0, 210, 930, 30));
        helpButton.setFont(new Font(labels[9], Font.PLAIN, 16));
        helpButton.setBorderPainted(false);
        helpButton.setContentAreaFilled(false);
        helpButton.setFocusPainted(false);
        helpButton.setFocusable(false);
        helpButton.setHorizontalAlignment(SwingConstants.LEFT);
        helpButton.setLabel(labels[15]);
        helpButton.setMargin(new Insets(1, 1, 0, 0));
        helpButton.setMaximumSize(new Dimension(57, 26));
        helpButton.setMinimumSize(new Dimension(57, 26));
        helpButton.setPreferredSize(new Dimension(57, 26));
        helpButton.addActionListener(new OpenListener(this));
        add(helpButton, new AbsoluteConstraints(0, 300, 930, 30));
        aboutButton.setFont(new Font(labels[9], Font.PLAIN, 16));
        aboutButton.setBorderPainted(false);
        aboutButton.setContentAreaFilled(false);
        aboutButton.setFocusPainted(false);
        aboutButton.setFocusable(false);
        aboutButton.setHorizontalAlignment(SwingConstants.LEFT);
        aboutButton.setLabel(labels[6]);
        aboutButton.setMargin(new Insets(1, 1, 0, 0));
        aboutButton.setMaximumSize(new Dimension(57, 26));
        aboutButton.setMinimumSize(new Dimension(57, 26));
        aboutButton.setPreferredSize(new Dimension(57, 26));
        aboutButton.addActionListener(new ExitListener(this));
        add(aboutButton, new AbsoluteConstraints(0, 270, 930, 30));
        add(bottomSeparator, new AbsoluteConstraints(0, 270, 930, -1));
    }

    void onOpen(ActionEvent evt) {
        // Runs the first action listener registered on the open menu item. If that item has no
        // listeners, reading index 0 throws ArrayIndexOutOfBoundsException.
        MainWindow.getMenuBuilder().openMenuItem.getActionListeners()[0].actionPerformed(evt);
    }

    /**
     * Does nothing with the event.
     */
    void onNoop(ActionEvent evt) { }

    void onNew(ActionEvent evt) {
        // Like onOpen, this needs at least one action listener on the new menu item, or index 0 is
        // out of bounds.
        MainWindow.getMenuBuilder().newMenuItem.getActionListeners()[0].actionPerformed(evt);
    }

    void onSave(ActionEvent evt) {
        // Uses the Action set on the menu item rather than its listener list, so the item must
        // have an Action set.
        MainWindow.getMenuBuilder().saveMenuItem.getAction().actionPerformed(evt);
    }

    void onPrint(ActionEvent evt) {
        MainWindow.getMenuBuilder().printMenuItem.getAction().actionPerformed(evt);
    }

    void onTitle(ActionEvent evt) {
        MainWindow.getMenuBuilder().titleMenuItem.getAction().actionPerformed(evt);
    }

    /**
     * An empty slot is ignored without any effect. After a file action runs, focusLost is sent
     * with a null event to the panel's focus listener, if there is one.
     */
    void onRecentItem4(ActionEvent evt) {
        if (MainWindow.getMenuBuilder().recentFileItems[3] != null) {
            MainWindow.getMenuBuilder().recentFileItems[3].getAction().actionPerformed(evt);
            if (getFocusListener() != null) {
                getFocusListener().focusLost(null);
            }
        }
    }

    /**
     * Same flow as onRecentItem4, for slot 0.
     */
    void onRecentItem1(ActionEvent evt) {
        if (MainWindow.getMenuBuilder().recentFileItems[0] != null) {
            MainWindow.getMenuBuilder().recentFileItems[0].getAction().actionPerformed(evt);
            if (getFocusListener() != null) {
                getFocusListener().focusLost(null);
            }
        }
    }

    /**
     * Same flow as onRecentItem4, for slot 1.
     */
    void onRecentItem2(ActionEvent evt) {
        if (MainWindow.getMenuBuilder().recentFileItems[1] != null) {
            MainWindow.getMenuBuilder().recentFileItems[1].getAction().actionPerformed(evt);
            if (getFocusListener() != null) {
                getFocusListener().focusLost(null);
            }
        }
    }

    /**
     * Same flow as onRecentItem4, for slot 2.
     */
    void onRecentItem3(ActionEvent evt) {
        if (MainWindow.getMenuBuilder().recentFileItems[2] != null) {
            MainWindow.getMenuBuilder().recentFileItems[2].getAction().actionPerformed(evt);
            if (getFocusListener() != null) {
                getFocusListener().focusLost(null);
            }
        }
    }

    /**
     * Runs the exit preparation first, then saves the window position only if the main window
     * reports it has loaded. System.exit(0) then ends the JVM, so no code after this call runs.
     */
    void onExit(ActionEvent evt) {
        JFrameRibbonTest.prepareExit();
        if (MainWindow.instance.isLoaded()) {
            MainWindow.instance.saveWindowPosition();
        }
        System.exit(0);
    }

    void onAbout(ActionEvent evt) {
        // Forwards the event to the Action of the about menu item.
        MainWindow.getMenuBuilder().aboutMenuItem.getAction().actionPerformed(evt);
    }
}

/*
 * Builds a vertical column of flat ribbon buttons for the print preview, labelled print, page
 * setup, zoom, close, preview and exit. Each button forwards its click to the matching menu item
 * of MainWindow's menu builder. initComponents creates and styles every component with fixed
 * absolute positions. updateLayout then sets the labels from Messages, removes everything and
 * re-adds only the buttons that pass the UiHelper checks, stacking them 30 pixels apart and
 * setting the panel height to match. The constructor finally picks a 12 or 16 point size from the
 * platform and flags and applies it to the whole form.
 */
package com.brabeza.ui;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;
import com.brabeza.spv.UiHelper;

/**
 * Print preview ribbon form
 */
public class PrintPreviewRibbon extends FormBase {

    private JButton exitButton;
    private JButton previewButton;
    /**
     * Public so other code can reach these buttons directly. The print, preview and exit buttons
     * stay private.
     */
    public JButton pageSetupButton;
    public JButton zoomButton;
    private JButton printButton;
    public JButton closeButton;
    private JSeparator middleSeparator;
    private JSeparator topSeparator;
    private JSeparator bottomSeparator;

    /**
     * Index 12 is a prefix put before every button label, index 3 is the font family, and 0 and 1
     * are compared to choose the font size. Indexes 9, 10, 11, 13, 14 and 15 are message keys for
     * the labels.
     */
    private static final String[] strings;

    // The strings are stored XOR-encoded and decoded once on class load.
    static {
        // Sixteen entries, decoded with the same five-position key cycle as the preview panel but
        // with different keys.
        String[] encoded = new String[] {
            "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", ""
        };
        strings = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            for (int pos = 0; pos < chars.length; pos++) {
                int key;
                switch (pos % 5) {
                    case 0:
                        key = 127;
                        break;
                    case 1:
                        key = 51;
                        break;
                    case 2:
                        key = 98;
                        break;
                    case 3:
                        key = 15;
                        break;
                    default:
                        key = 105;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ key);
            }
            strings[index] = new String(chars).intern();
        }
    }

    /**
     * Print ribbon constructor.
     */
    public PrintPreviewRibbon() {
        // updateLayout calls methods on the buttons, so initComponents has to run first.
        initComponents();

        updateLayout();

        // Adjust fonts
        int size = 12;
        if (!UiHelper.isWindows() || flowFlag != 0) {
            if (UiHelper.getPropertyFlag() == 1) {
                if (flowFlag != 0) {
                    size = 16;
                }
            }
            else {
                size = 16;
            }
        }

        // When the message for strings[0] differs from strings[1], the size goes back to 12
        // whatever the checks above chose.
        if (!Messages.getMessage(strings[0]).equals(strings[1])) {
            size = 12;
        }

        JFrameRibbonTest.applyFontSize(this, size);
    }

    /**
     * Rebuilds the form from scratch. removeAll drops the positions set in initComponents, and
     * yOffset starts at 30 because the print button fills the first row.
     */
    private void updateLayout() {
        printButton.setText(strings[12] + Messages.getMessage(strings[15]));
        pageSetupButton.setText(strings[12] + Messages.getMessage(strings[11]));
        zoomButton.setText(strings[12] + Messages.getMessage(strings[10]));
        closeButton.setText(strings[12] + Messages.getMessage(strings[14]));
        previewButton.setText(strings[12] + Messages.getMessage(strings[9]));
        exitButton.setText(strings[12] + Messages.getMessage(strings[13]));
        removeAll();
        int yOffset = 30;

        add(printButton, new AbsoluteConstraints(0, -2, 930, 30));
        // When not tertiary readable, page setup takes the row at 30. Adding topSeparator again
        // when flowFlag is not 0 moves it, because Swing removes a component before re-adding it,
        // so the later constraints apply.
        if (!UiHelper.isTertiaryReadable()) {
            add(topSeparator, new AbsoluteConstraints(0, yOffset + 30, 930, 10));
            add(pageSetupButton, new AbsoluteConstraints(0, yOffset, 930, 30));
            yOffset += 30;
            if (flowFlag != 0) {
                add(topSeparator, new AbsoluteConstraints(0, yOffset, 930, 10));
            }
        }
        else {
            add(topSeparator, new AbsoluteConstraints(0, yOffset, 930, 10));
        }

        add(bottomSeparator, new AbsoluteConstraints(0, yOffset, 930, 10));
        // Zoom and close are shown or hidden together and take two rows.
        if (!UiHelper.isSecondaryReadable()) {
            add(zoomButton, new AbsoluteConstraints(0, yOffset, 930, 30));
            yOffset += 30;
            add(closeButton, new AbsoluteConstraints(0, yOffset, 930, 30));
            yOffset += 30;
        }
        if (!UiHelper.isPrimaryReadable()) {
            add(previewButton, new AbsoluteConstraints(0, yOffset, 930, 30));
            yOffset += 30;
        }

        // A height of -1 lets AbsoluteLayout use the separator's preferred height. The exit button
        // is always added, at the same y.
        add(middleSeparator, new AbsoluteConstraints(0, yOffset, 930, -1));
        add(exitButton, new AbsoluteConstraints(0, yOffset, 930, 30));
        yOffset += 30;

        // With every button shown, yOffset is 30+30+60+30+30 = 180, which matches the default
        // height from initComponents. With only print and exit it is 60.
        setPreferredSize(new Dimension(250, yOffset));
    }

    public void refresh() {
    }

    /**
     * Initialize components of the form.
     */
    private void initComponents() {
        // The positions set here are replaced when updateLayout calls removeAll. The initial texts
        // are overwritten there too.
        printButton = new RibbonButton();
        topSeparator = new JSeparator();
        pageSetupButton = new RibbonButton();
        zoomButton = new RibbonButton();
        closeButton = new RibbonButton();
        middleSeparator = new JSeparator();
        previewButton = new RibbonButton();
        exitButton = new RibbonButton();
        bottomSeparator = new JSeparator();

        // The maximum and minimum sizes are 57x26, while the preferred size starts at 250x180 and
        // is later set by updateLayout.
        setMaximumSize(new Dimension(57, 26));
        setMinimumSize(new Dimension(57, 26));
        setOpaque(false);
        setPreferredSize(new Dimension(250, 180));
        setLayout(new AbsoluteLayout());

        // Every button gets the same treatment: 14 point strings[3] font, no border, fill or focus
        // painting, not focusable and left aligned. Making them not focusable means a click does
        // not take keyboard focus.
        printButton.setFont(new Font(strings[3], Font.PLAIN, 14));
        printButton.setText(strings[5]);
        printButton.setBorderPainted(false);
        printButton.setContentAreaFilled(false);
        printButton.setFocusPainted(false);
        printButton.setFocusable(false);
        printButton.setHorizontalAlignment(SwingConstants.LEFT);
        printButton.setMargin(new Insets(0, 0, 0, 0));
        printButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                printActionPerformed(evt);
            }
        });
        add(printButton, new AbsoluteConstraints(0, -2, 930, 30));
        add(topSeparator, new AbsoluteConstraints(0, 60, 930, 10));

        pageSetupButton.setFont(new Font(strings[3], Font.PLAIN, 14));
        pageSetupButton.setText(strings[8]);
        pageSetupButton.setBorderPainted(false);
        pageSetupButton.setContentAreaFilled(false);
        pageSetupButton.setFocusPainted(false);
        pageSetupButton.setFocusable(false);
        pageSetupButton.setHorizontalAlignment(SwingConstants.LEFT);
        pageSetupButton.setMargin(new Insets(0, 0, 0, 0));
        pageSetupButton.setMaximumSize(new Dimension(57, 26));
        pageSetupButton.setMinimumSize(new Dimension(57, 26));
        pageSetupButton.setPreferredSize(new Dimension(57, 26));
        pageSetupButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                pageSetupActionPerformed(evt);
            }
        });
        add(pageSetupButton, new AbsoluteConstraints(0, 30, 930, 30));

        zoomButton.setFont(new Font(strings[3], Font.PLAIN, 14));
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
        zoomButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                zoomActionPerformed(evt);
            }
        });
        add(zoomButton, new AbsoluteConstraints(0, 60, 930, 30));

        closeButton.setFont(new Font(strings[3], Font.PLAIN, 14));
        closeButton.setText(strings[6]);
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
        closeButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                closeActionPerformed(evt);
            }
        });
        add(closeButton, new AbsoluteConstraints(0, 90, 930, 30));
        add(middleSeparator, new AbsoluteConstraints(0, 150, 930, -1));

        previewButton.setFont(new Font(strings[3], Font.PLAIN, 14));
        previewButton.setText(strings[2]);
        previewButton.setActionCommand("");
        previewButton.setBorderPainted(false);
        previewButton.setContentAreaFilled(false);
        previewButton.setFocusPainted(false);
        previewButton.setFocusable(false);
        previewButton.setHorizontalAlignment(SwingConstants.LEFT);
        previewButton.setMargin(new Insets(0, 0, 0, 0));
        previewButton.setMaximumSize(new Dimension(57, 26));
        previewButton.setMinimumSize(new Dimension(57, 26));
        previewButton.setPreferredSize(new Dimension(57, 26));
        previewButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                previewActionPerformed(evt);
            }
        });
        add(previewButton, new AbsoluteConstraints(0, 120, 930, 30));

        exitButton.setFont(new Font(strings[3], Font.PLAIN, 14));
        exitButton.setText(strings[4]);
        exitButton.setActionCommand("");
        exitButton.setBorderPainted(false);
        exitButton.setContentAreaFilled(false);
        exitButton.setFocusPainted(false);
        exitButton.setFocusable(false);
        exitButton.setHorizontalAlignment(SwingConstants.LEFT);
        exitButton.setMargin(new Insets(0, 0, 0, 0));
        exitButton.setMaximumSize(new Dimension(57, 26));
        exitButton.setMinimumSize(new Dimension(57, 26));
        exitButton.setPreferredSize(new Dimension(57, 26));
        exitButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                exitActionPerformed(evt);
            }
        });
        add(exitButton, new AbsoluteConstraints(0, 150, 930, 30));

        add(bottomSeparator, new AbsoluteConstraints(0, 60, 930, 10));
    }

    /**
     * Calls the first ActionListener on the zoom menu item and passes the ribbon's event through
     * unchanged. Nothing happens when the item is null.
     */
    private void zoomActionPerformed(ActionEvent e) {
        if (MainWindow.getMenuBuilder().zoomMenuItem != null) {
            MainWindow.getMenuBuilder().zoomMenuItem.getActionListeners()[0].actionPerformed(e);
        }
    }

    private void pageSetupActionPerformed(ActionEvent e) {
        if (MainWindow.getMenuBuilder().pageSetupMenuItem != null) {
            MainWindow.getMenuBuilder().pageSetupMenuItem.getActionListeners()[0].actionPerformed(e);
        }
    }

    /**
     * Close, print, preview and exit call the menu item's Action, while zoom and page setup call
     * its first listener.
     */
    private void closeActionPerformed(ActionEvent e) {
        if (MainWindow.getMenuBuilder().closeMenuItem != null) {
            MainWindow.getMenuBuilder().closeMenuItem.getAction().actionPerformed(e);
        }
    }

    /**
     * Unlike the other handlers, this one does not check printMenuItem for null.
     */
    private void printActionPerformed(ActionEvent e) {
        MainWindow.getMenuBuilder().printMenuItem.getAction().actionPerformed(e);
    }

    private void previewActionPerformed(ActionEvent e) {
        if (MainWindow.getMenuBuilder().previewMenuItem != null) {
            MainWindow.getMenuBuilder().previewMenuItem.getAction().actionPerformed(e);
        }
    }

    /**
     * Runs the exit menu item's Action only when that item exists.
     */
    private void exitActionPerformed(ActionEvent e) {
        if (MainWindow.getMenuBuilder().exitMenuItem != null) {
            MainWindow.getMenuBuilder().exitMenuItem.getAction().actionPerformed(e);
        }
    }
}

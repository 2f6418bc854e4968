/*
 * Builds a fixed-width side panel of buttons and labels that drives a PrintPreviewPrinter model.
 * Each button's listener calls one of the static on* entry points, which reach private methods
 * that change the model's depth (the current page index) or show dialogs. Most paths end in
 * refresh(), which sets button enablement from the position and rewrites the four labels from the
 * model. Texts are decoded at class load by the xor helper at the bottom.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class PagerPanel extends JPanel {

    /**
     * Can be replaced through setModel, which does not refresh the panel.
     */
    PrintPreviewPrinter model = null;

    /**
     * refresh() enables and disables these four buttons according to the current index.
     */
    NavButton firstButton = null;
    NavButton lastButton = null;
    NavButton prevButton = null;
    NavButton nextButton = null;
    NavButton openButton = null;
    NavButton restartButton = null;

    JLabel pageLabel = null;
    JLabel summaryLabel = null;
    JLabel extraLabel = null;
    JLabel countLabel = null;

    /**
     * Index 3 is the title; 4, 6, 9, 2, 5, 1, 12 and 7 are button labels; 11, 8, 0 and 10 are
     * prefixes for the page, count, across and down labels.
     */
    private static final String[] strings = new String[]{
        xorDecodeToString("")
        , xorDecodeToString("")
        , xorDecodeToString("")
        , xorDecodeToString("")
        , xorDecodeToString("")
        , xorDecodeToString("")
        , xorDecodeToString("")
        , xorDecodeToString("")
        , xorDecodeToString("")
        , xorDecodeToString("")
        , xorDecodeToString("")
        , xorDecodeToString("")
        , xorDecodeToString("")
    };

    private static final double SCALE =
        (UiHelper.isLocaleSupported() ? 1.4 : 1.0);
    /**
     * 150 pixels when the locale is not supported, otherwise 150 × 1.4, which is 210.
     */
    private static final int WIDTH = (int) (150 * SCALE);

    public PagerPanel(final PrintPreviewPrinter owner) {
        super();
        boolean debugFlag = PageSetupDialog.debugFlag;
        // The model is assigned first because currentIndex() and refresh() read it while the panel
        // is being built.
        this.model = owner;
        Box box = Box.createVerticalBox();
        JLabel title = new JLabel(Messages.localize(strings[3]),
            SwingConstants.CENTER);
        Font fnt = title.getFont();
        title.setFont(new Font(fnt.getName(), Font.BOLD, fnt.getSize() + 2));
        box.add(title);
        box.add(Box.createVerticalStrut(7));
        NavButton resetButton = new NavButton(this, Messages.localize(strings[4]));
        resetButton.addActionListener(new ReloadListener(this));
        box.add(resetButton);
        box.add(Box.createVerticalStrut(7));
        NavButton saveButton = new NavButton(this, Messages.localize(strings[6]));
        saveButton.addActionListener(new SaveListener(this));
        box.add(saveButton);
        box.add(Box.createVerticalStrut(7));
        firstButton = new NavButton(this, Messages.localize(strings[9]));
        firstButton.addActionListener(new OwnerActionListener(this));
        box.add(firstButton);
        box.add(Box.createVerticalStrut(7));
        lastButton = new NavButton(this, Messages.localize(strings[2]));
        lastButton.addActionListener(new RefreshActionListener(this));
        box.add(lastButton);
        box.add(Box.createVerticalStrut(7));
        prevButton = new NavButton(this, Messages.localize(strings[5]));
        prevButton.addActionListener(new ResetActionListener(this));
        box.add(prevButton);
        box.add(Box.createVerticalStrut(7));
        nextButton = new NavButton(this, Messages.localize(strings[1]));
        nextButton.addActionListener(new ViewerActionListener(this));
        box.add(nextButton);
        box.add(Box.createVerticalStrut(28));
        openButton = new NavButton(this, Messages.localize(strings[12]));
        openButton.addActionListener(new OpenHelpListener(this));
        box.add(openButton);
        box.add(Box.createVerticalStrut(7));
        restartButton = new NavButton(this, Messages.localize(strings[7]));
        restartButton.addActionListener(new RestartListener(this));
        box.add(restartButton);
        box.add(Box.createVerticalStrut(7));
        // The depth is zero-based, so it is shown plus one; depth 0 displays as 1.
        pageLabel = new JLabel(Messages.localize(strings[11]) +
            (currentIndex() + 1), SwingConstants.LEFT);
        box.add(pageLabel);
        box.add(Box.createVerticalStrut(7));
        countLabel = new JLabel(Messages.localize(strings[8]) +
            owner.getPageCount(), SwingConstants.LEFT);
        box.add(countLabel);
        box.add(Box.createVerticalStrut(7));
        summaryLabel = new JLabel(Messages.localize(strings[0]) +
            owner.getPagesAcross(), SwingConstants.LEFT);
        box.add(summaryLabel);
        box.add(Box.createVerticalStrut(7));
        extraLabel = new JLabel(Messages.localize(strings[10]) +
            owner.getPagesDown(), SwingConstants.LEFT);
        box.add(extraLabel);
        box.add(Box.createVerticalStrut(7));
        this.add(box);
        // Called last, because it needs every navigation button and label to exist already.
        refresh();
        if (debugFlag) {
            MainFrame.devMode = !MainFrame.devMode;
        }
    }

    @Override
    public Dimension getPreferredSize() {
        return new Dimension(WIDTH, 200);
    }

    @Override
    public Dimension getMaximumSize() {
        // The large height lets vertical layouts stretch the panel while its width stays fixed.
        return new Dimension(WIDTH, 5000);
    }

    @Override
    public void paintComponent(final Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        Color backColor = new Color(220, 220, 255);
        // The background is set before super paints, so the opaque panel fills with this light
        // blue.
        setBackground(backColor);
        super.paintComponent(g2);
    }

    private void reset() {
        model.hidePreview();
    }

    /**
     * Increments the depth; refresh() then disables lastButton at index 0 because that button
     * decrements.
     */
    private void goFirst() {
        model.incrementDepth();
        refresh();
    }

    private void goLast() {
        model.decrementDepth();
        refresh();
    }

    private int currentIndex() {
        return model.getDepth();
    }

    /**
     * No range check is done here; the index goes to the model as given.
     */
    public void goToIndex(final int pageIndex) {
        model.setDepth(pageIndex);
        refresh();
    }

    private void goToLastIndex() {
        // With a count of 5 this gives index 4.
        int pageIndex = model.getPageCount() - 1;
        model.setDepth(pageIndex);
        refresh();
    }

    private void openFile() {
        SettingsDialog.show(MainFrame.resources);
        // Only OK (result 1) refreshes the main tab, and only when a document is loaded and its
        // view mode is 0. The panel refreshes either way.
        if (SettingsDialog.result == 1) {
            if (MainFrame.isDocumentLoaded() && MainFrame.currentPage.getView().getMode() == 0) {
                MainFrame.refreshTab();
            }
        }
        refresh();
    }

    public void reloadCurrent() {
        model.applyPage(model.getDepth());
    }

    private void showHelp() {
        MainFrame.getSettings().show(MainFrame.resources);
    }

    /**
     * Shows settings, makes the resources frame visible, jumps to page 0, reapplies that page,
     * then refreshes again.
     */
    private void restart() {
        openFile();
        MainFrame.resources.setVisible(true);
        goToIndex(0);
        reloadCurrent();
        refresh();
    }

    public void refresh() {
        boolean dbg = PageSetupDialog.debugFlag;
        int idx = currentIndex();
        // With dbg false the first matching case wins. Index 0 is tested before the last index, so
        // a one-page model gets the index-0 state. An index of 3 out of 10 falls through with all
        // four buttons enabled.
        buttons: {
            if (idx == 0) {
                prevButton.setEnabled(false);
                nextButton.setEnabled(true);
                firstButton.setEnabled(true);
                lastButton.setEnabled(false);
                if (!dbg) {
                    break buttons;
                }
            }
            if (idx == model.getPageCount() - 1) {
                prevButton.setEnabled(true);
                nextButton.setEnabled(false);
                firstButton.setEnabled(false);
                lastButton.setEnabled(true);
                if (!dbg) {
                    break buttons;
                }
            }
            prevButton.setEnabled(true);
            nextButton.setEnabled(true);
            firstButton.setEnabled(true);
            lastButton.setEnabled(true);
        }
        // The preview is refreshed before the labels are rewritten.
        model.refreshPreview();
        pageLabel.setText(Messages.localize(strings[11]) + (idx + 1));
        countLabel.setText(Messages.localize(strings[8]) + model.getPageCount());
        summaryLabel.setText(Messages.localize(strings[0]) + model.getPagesAcross());
        extraLabel.setText(Messages.localize(strings[10]) + model.getPagesDown());
    }

    private void clearModel() {
        // Hides the preview before calling print2 on the model.
        reset();
        model.print2();
    }

    public void setModel(PrintPreviewPrinter model) {
        this.model = model;
    }

    // Entry points for the button listeners.
    static void onClearModel(PagerPanel panel) {
        panel.clearModel();
    }

    static void onReset(PagerPanel panel) {
        panel.reset();
    }

    static void onGoFirst(PagerPanel panel) {
        panel.goFirst();
    }

    static void onGoLast(PagerPanel panel) {
        panel.goLast();
    }

    static void onGoToLastIndex(PagerPanel panel) {
        panel.goToLastIndex();
    }

    static void onShowHelp(PagerPanel panel) {
        panel.showHelp();
    }

    static void onRestart(PagerPanel panel) {
        panel.restart();
    }

    /**
     * Decodes the text with a rotating xor key.
     */
    private static String xorDecodeToString(String text) {
        // The key cycles through 2, 25, 58, 106 and 15 by position. For example, 'A' (65) at index
        // 0 becomes 65 ^ 2 = 67, which is 'C'.
        char[] chars = text.toCharArray();
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 2;
                    break;
                case 1:
                    key = 25;
                    break;
                case 2:
                    key = 58;
                    break;
                case 3:
                    key = 106;
                    break;
                default:
                    key = 15;
                    break;
            }
            chars[i] ^= key;
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }
}

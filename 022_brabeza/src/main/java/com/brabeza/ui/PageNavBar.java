/*
 * Builds a horizontal Swing toolbar that shows the current page and page count of a PageModel,
 * with a mode combo and six buttons that act on that model. Button listeners go through the static
 * handle* methods or gotoPage into private helpers; these change the model and then ask the
 * NavController to refresh its view. The mode combo instead passes its selected index to
 * PrintPreviewPanel.setViewMode and then recomputes the controls. refreshControls decides which
 * navigation buttons are enabled and rewrites both labels, so it can only run once every button
 * and label field has been assigned. All captions and the layout position come from the static
 * strings table, which the static initializer must fill for indices 0 to 10.
 */
package com.brabeza.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import com.brabeza.spv.AppContext2;

public class PageNavBar extends JPanel {
    /**
     * Every helper reads and changes this model. setDocument swaps it without touching the labels,
     * which only change on the next refreshControls.
     */
    PageModel document = null;
    JButton nextButton = null;
    JButton lastButton = null;
    JButton firstButton = null;
    JButton prevButton = null;
    JButton unusedButton = null;
    JButton unusedButton2 = null;
    JButton addButton = null;
    JButton removeButton = null;
    JLabel pageNumberLabel = null;
    JLabel pageCountLabel = null;
    NavController navigator = null;
    PrintPreviewPanel pageController = null;
    PageCounter session = null;
    /**
     * refreshControls compares its selected item with strings[1], which the constructor places
     * third (index 2) among the choices.
     */
    JComboBox modeCombo;
    /**
     * Filled once by the static initializer and never replaced; indices 0 to 10 are read in this
     * class.
     */
    private static final String[] strings;

    public PageNavBar(final NavController navigator, final PrintPreviewPanel pageController, final PageModel document) {
        super();
        // The value of PageSetup.suppressEvents is captured before the UI is built, so the
        // increment at the end is based on this snapshot.
        final int flag = PageSetup.suppressEvents;
        this.navigator = navigator;
        this.document = document;
        this.session = AppContext2.getAppSettings();
        this.pageController = pageController;
        this.setLayout(new BorderLayout());
        final Box horizontalBox = Box.createHorizontalBox();
        horizontalBox.add(new JLabel(PageNavBar.strings[10], SwingConstants.LEFT));
        horizontalBox.add(Box.createHorizontalStrut(4));
        // The choices are table entries 4, 7 and 1, in that order, so combo index 2 holds
        // strings[1], the mode in which refreshControls disables navigation.
        this.modeCombo = new JComboBox(new String[] { PageNavBar.strings[4], PageNavBar.strings[7], PageNavBar.strings[1] });
        // The initial selection comes from PrintPreviewPanel.initialized and must lie between -1
        // and 2, or JComboBox throws IllegalArgumentException. It is set before the listener is
        // attached, so it does not call handleModeChange.
        this.modeCombo.setSelectedIndex(PrintPreviewPanel.initialized);
        this.modeCombo.setMaximumSize(new Dimension(140, 24));
        horizontalBox.add(this.modeCombo);
        horizontalBox.add(Box.createHorizontalStrut(17));
        this.modeCombo.addActionListener(e -> handleModeChange(this, ((JComboBox) e.getSource()).getSelectedIndex()));
        horizontalBox.add(new JLabel(PageNavBar.strings[3], SwingConstants.LEFT));
        horizontalBox.add(Box.createHorizontalStrut(7));
        // The model index is zero-based and the label is one-based, so index 0 shows "1".
        horizontalBox.add(this.pageNumberLabel = new JLabel("" + (this.currentIndex() + 1), SwingConstants.LEFT));
        horizontalBox.add(Box.createHorizontalStrut(7));
        horizontalBox.add(new JLabel(PageNavBar.strings[5], SwingConstants.LEFT));
        horizontalBox.add(Box.createHorizontalStrut(7));
        horizontalBox.add(this.pageCountLabel = new JLabel("" + document.getPageCount(), SwingConstants.LEFT));
        horizontalBox.add(Box.createHorizontalStrut(17));
        final int spacing = 7;
        (this.lastButton = new JButton("")).addActionListener(e -> handleLastPage(this));
        horizontalBox.add(this.lastButton);
        horizontalBox.add(Box.createHorizontalStrut(spacing));
        (this.nextButton = new JButton("")).addActionListener(e -> handleDeletePage(this));
        horizontalBox.add(this.nextButton);
        horizontalBox.add(Box.createHorizontalStrut(spacing));
        (this.firstButton = new JButton(PageNavBar.strings[2])).addActionListener(e -> gotoPage(0));
        horizontalBox.add(this.firstButton);
        horizontalBox.add(Box.createHorizontalStrut(spacing));
        (this.prevButton = new JButton(PageNavBar.strings[8])).addActionListener(e -> handleAddPage(this));
        horizontalBox.add(this.prevButton);
        horizontalBox.add(Box.createHorizontalStrut(spacing));
        (this.addButton = new JButton(Messages.getMessage(PageNavBar.strings[0]))).addActionListener(new AddPageListener(this));
        horizontalBox.add(this.addButton);
        horizontalBox.add(Box.createHorizontalStrut(spacing));
        (this.removeButton = new JButton(Messages.getMessage(PageNavBar.strings[9]))).addActionListener(e -> handleSave(this));
        horizontalBox.add(this.removeButton);
        horizontalBox.add(Box.createHorizontalStrut(37));
        // strings[6] is used as the BorderLayout constraint. It must name a BorderLayout position,
        // or add throws IllegalArgumentException.
        this.add(horizontalBox, PageNavBar.strings[6]);
        // This must be the last UI step, because refreshControls dereferences every button, label
        // and the combo.
        this.refreshControls();
        if (AppContext2.pendingCount != 0) {
            PageSetup.suppressEvents = flag + 1;
        }
    }

    private void saveDocument() {
        this.document.save();
    }

    /**
     * Saves and clears the model's modified flag only while the navigator reports itself valid.
     * Otherwise nothing happens.
     */
    private void saveIfNeeded() {
        if (this.navigator.isValid()) {
            this.saveDocument();
            this.document.clearModified();
        }
    }

    /**
     * The same fixed 400x48 is returned as the maximum size, so layouts that honour maximum size
     * never stretch the bar.
     */
    @Override
    public Dimension getPreferredSize() {
        return new Dimension(400, 48);
    }

    @Override
    public Dimension getMaximumSize() {
        return new Dimension(400, 48);
    }

    @Override
    public void paintComponent(final Graphics graphics) {
        super.paintComponent((Graphics2D)graphics);
    }

    /**
     * Reads the index and count after commitPage, so the enabled states and labels reflect the
     * model as it stands after that call.
     */
    public void refreshControls() {
        final int flag = PageSetup.suppressEvents;
        this.commitPage();
        final int currentIndex = this.currentIndex();
        final int pageCount = this.document.getPageCount();
        final boolean multiplePages = pageCount > 1;
        // When flag is 0, only the first matching block runs. Otherwise execution falls through,
        // and the last four lines enable every button. For example, with 5 pages and index 4, the
        // first page-index test is skipped, the last-page block enables the first and last
        // buttons, and it disables the other two.
        update: {
            // In the third combo mode, all four navigation buttons are disabled whatever the page
            // index is.
            if (this.modeCombo.getSelectedItem().equals(PageNavBar.strings[1])) {
                this.firstButton.setEnabled(false);
                this.prevButton.setEnabled(false);
                this.nextButton.setEnabled(false);
                this.lastButton.setEnabled(false);
                if (flag == 0) {
                    break update;
                }
            }
            // On a single page, index 0 matches both this test and the next one; with flag 0 only
            // this block applies, leaving all four buttons disabled.
            if (currentIndex == 0) {
                this.firstButton.setEnabled(false);
                this.prevButton.setEnabled(multiplePages);
                this.nextButton.setEnabled(multiplePages);
                this.lastButton.setEnabled(false);
                if (flag == 0) {
                    break update;
                }
            }
            if (currentIndex == pageCount - 1) {
                this.firstButton.setEnabled(multiplePages);
                this.prevButton.setEnabled(false);
                this.nextButton.setEnabled(false);
                this.lastButton.setEnabled(multiplePages);
                if (flag == 0) {
                    break update;
                }
            }
            this.firstButton.setEnabled(true);
            this.prevButton.setEnabled(true);
            this.nextButton.setEnabled(true);
            this.lastButton.setEnabled(true);
        }
        // The labels are refreshed on every path. The count is read again from the model rather
        // than reused from pageCount.
        this.pageNumberLabel.setText("" + (currentIndex + 1));
        this.pageCountLabel.setText("" + this.document.getPageCount());
        this.repaintAll();
    }

    public void repaintAll() {
        this.revalidate();
        this.repaint();
    }

    /**
     * Re-applies the model's own current index through setCurrentIndex, so whatever that setter
     * does runs before refreshControls reads the index.
     */
    public void commitPage() {
        this.document.setCurrentIndex(this.document.getCurrentIndex());
    }

    public void setDocument(final PageModel document) {
        this.document = document;
    }

    /**
     * Like the other model-changing helpers, this refreshes the navigator but not this bar. The
     * labels only change when refreshControls is called.
     */
    private void deletePage() {
        this.document.deletePage();
        this.navigator.refreshView();
    }

    private void addPage() {
        this.document.addPage();
        this.navigator.refreshView();
    }

    private int currentIndex() {
        return this.document.getCurrentIndex();
    }

    public void gotoPage(final int index) {
        this.document.gotoPage(index);
        this.navigator.refreshView();
    }

    /**
     * Jumps to index pageCount - 1; with zero pages this passes -1 to gotoPage.
     */
    private void removeLastPage() {
        final int lastIndex = this.document.getPageCount() - 1;
        this.document.gotoPage(lastIndex);
        this.navigator.refreshView();
    }

    /**
     * The combo index is passed straight to setViewMode, then the buttons are recomputed so their
     * enabled state follows the new mode.
     */
    private void showPageAt(final int index) {
        this.pageController.setViewMode(index);
        this.refreshControls();
    }

    /**
     * These static entry points let listeners reach private helpers of a given bar. Each one only
     * forwards its call.
     */
    static void handleModeChange(final PageNavBar bar, final int index) {
        bar.showPageAt(index);
    }

    static void handleAddPage(final PageNavBar bar) {
        bar.addPage();
    }

    static void handleDeletePage(final PageNavBar bar) {
        bar.deletePage();
    }

    static void handleLastPage(final PageNavBar bar) {
        bar.removeLastPage();
    }

    static void handleSaveIfNeeded(final PageNavBar bar) {
        bar.saveIfNeeded();
    }

    static void handleSave(final PageNavBar bar) {
        bar.saveDocument();
    }

    // Decodes the XOR-encoded string table.
    static {
        // One slot is needed for each index from 0 to 10 read elsewhere in the class.
        final String[] table = new String[11];
        String[] target = table;
        int slot = 0;
        String encoded = "";
        int nextStep = -1;
        decode:
        while (true) {
            // The outer loop makes one pass per slot. The first pass has step -1 and lands in
            // default, filling slot 0. Each numbered case then stores into the current slot and
            // sets the slot and step for the next pass.
            final int step = nextStep;
            final char[] chars = encoded.toCharArray();
            final int length = chars.length;
            int pos = 0;
            int decodeNow;
            if (length <= 1) {
                decodeNow = 0;
            }
            else {
                decodeNow = 1;
            }
            while (true) {
                if (decodeNow == 0) {
                    do {
                        int key = 0;
                        // The key depends on pos % 5, so the five key values repeat every five
                        // characters.
                        switch (pos % 5) {
                            case 0: {
                                key = 59;
                                break;
                            }
                            case 1: {
                                key = 21;
                                break;
                            }
                            case 2: {
                                key = 63;
                                break;
                            }
                            case 3: {
                                key = 18;
                                break;
                            }
                            case 4: {
                                key = 91;
                                break;
                            }
                        }
                        chars[pos] = (char)(chars[pos] ^ key);
                        ++pos;
                    } while (length == 0);
                    decodeNow = 1;
                    continue;
                }
                if (length <= pos) {
                    break;
                }
                decodeNow = 0;
            }
            // Interning makes equal results share one String instance.
            final String intern = new String(chars).intern();
            switch (step) {
                default: {
                    target[slot] = intern;
                    encoded = "";
                    target = table;
                    slot = 1;
                    nextStep = 0;
                    continue;
                }
                case 0: {
                    target[slot] = intern;
                    encoded = "";
                    target = table;
                    slot = 2;
                    nextStep = 1;
                    continue;
                }
                case 1: {
                    target[slot] = intern;
                    encoded = "";
                    target = table;
                    slot = 3;
                    nextStep = 2;
                    continue;
                }
                case 2: {
                    target[slot] = intern;
                    encoded = "";
                    target = table;
                    slot = 4;
                    nextStep = 3;
                    continue;
                }
                case 3: {
                    target[slot] = intern;
                    encoded = "";
                    target = table;
                    slot = 5;
                    nextStep = 4;
                    continue;
                }
                case 4: {
                    target[slot] = intern;
                    encoded = "";
                    target = table;
                    slot = 6;
                    nextStep = 5;
                    continue;
                }
                case 5: {
                    target[slot] = intern;
                    encoded = "";
                    target = table;
                    slot = 7;
                    nextStep = 6;
                    continue;
                }
                case 6: {
                    target[slot] = intern;
                    encoded = "";
                    target = table;
                    slot = 8;
                    nextStep = 7;
                    continue;
                }
                case 7: {
                    target[slot] = intern;
                    encoded = "";
                    target = table;
                    slot = 9;
                    nextStep = 8;
                    continue;
                }
                case 8: {
                    target[slot] = intern;
                    encoded = "";
                    target = table;
                    slot = 10;
                    nextStep = 9;
                    continue;
                }
                case 9: {
                    target[slot] = intern;
                    // The table is published to strings only after its last slot is stored, so the
                    // final field is assigned exactly once.
                    strings = table;
                    break decode;
                }
            }
        }
    }
}

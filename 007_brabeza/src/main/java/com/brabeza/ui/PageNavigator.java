/*
 * A horizontal toolbar that pages through a `TablePrinter`, using the model's depth as the
 * zero-based current page. Each navigation handler changes the depth and then asks the
 * `NavController` to update the view. `refresh` repaginates at the current depth, sets which of
 * the first, last, previous and next buttons are enabled, and updates the page and count labels.
 * The mode combo sets the `PreviewPanel` view mode and then refreshes. Listener classes call the
 * private actions through the static `handle` methods.
 */
package com.brabeza.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class PageNavigator extends JPanel {

    /**
     * Its depth is the current page index; `setModel` swaps the model without refreshing.
     */
    TablePrinter model = null;
    javax.swing.JButton nextButton = null;
    javax.swing.JButton prevButton = null;
    javax.swing.JButton removeButton = null;
    javax.swing.JComboBox modeCombo;
    javax.swing.JButton extraButtonG = null;
    javax.swing.JButton extraButtonF = null;
    javax.swing.JButton insertButton = null;
    javax.swing.JLabel countLabel = null;
    javax.swing.JButton firstButton = null;
    javax.swing.JButton lastButton = null;
    javax.swing.JLabel pageNumberLabel = null;
    NavController controller = null;
    PreviewPanel pageView = null;
    AppConfig settings = null;

    /**
     * `model` and `pageView` must be non-null before the box is built, because the labels and
     * combo read them; the final `refresh` sets the initial button states.
     */
    public PageNavigator(NavController controller, PreviewPanel pageView, TablePrinter model) {
        super();

        this.controller = controller;
        this.model = model;
        settings = MainWindow.getSettings();
        this.pageView = pageView;
        setLayout(new BorderLayout());

        Box box = Box.createHorizontalBox();

        JLabel label = new JLabel(strings[1], JLabel.LEFT);
        box.add(label);
        box.add(Box.createHorizontalStrut(4));

        // The selected index comes from `pageView.getViewMode()`, so the mode must be -1 to 2, or
        // `JComboBox` throws `IllegalArgumentException`.
        modeCombo = new JComboBox(new String[]{strings[10], strings[9], strings[3]});
        modeCombo.setSelectedIndex(pageView.getViewMode());
        modeCombo.setMaximumSize(new Dimension(140, 24));
        box.add(modeCombo);
        box.add(Box.createHorizontalStrut(17));

        // The listener is attached after the initial selection, so setting that selection does not
        // call `showPage`.
        ActionListener listener = new ModeComboListener(this);
        modeCombo.addActionListener(listener);

        label = new JLabel(strings[8], JLabel.LEFT);
        box.add(label);
        box.add(Box.createHorizontalStrut(7));

        // Shows the index one-based: depth 0 displays "1".
        pageNumberLabel = new JLabel("" + (currentIndex() + 1), JLabel.LEFT);
        box.add(pageNumberLabel);
        box.add(Box.createHorizontalStrut(7));

        label = new JLabel(strings[2], JLabel.LEFT);
        box.add(label);

        box.add(Box.createHorizontalStrut(7));

        countLabel = new JLabel("" + model.getTotalPages(), JLabel.LEFT);
        box.add(countLabel);
        box.add(Box.createHorizontalStrut(17));

        // The next and previous buttons are created with empty text.
        nextButton = new javax.swing.JButton("");
        nextButton.addActionListener(new NextPageListener(this));
        box.add(nextButton);
        box.add(Box.createHorizontalStrut(7));

        prevButton = new javax.swing.JButton("");
        prevButton.addActionListener(new PrevPageListener(this));
        box.add(prevButton);
        box.add(Box.createHorizontalStrut(7));

        firstButton = new javax.swing.JButton(strings[6]);
        firstButton.addActionListener(new FirstPageListener(this));
        box.add(firstButton);
        box.add(Box.createHorizontalStrut(7));

        lastButton = new javax.swing.JButton(strings[4]);
        lastButton.addActionListener(new LastPageListener(this));
        box.add(lastButton);
        box.add(Box.createHorizontalStrut(7));

        // The insert and remove labels are looked up through `Messages`, using string-table
        // entries as keys.
        insertButton = new javax.swing.JButton(com.brabeza.ui.Messages.getMessage(strings[5]));
        insertButton.addActionListener(new InsertPageListener(this));
        box.add(insertButton);
        box.add(Box.createHorizontalStrut(7));

        removeButton = new javax.swing.JButton(com.brabeza.ui.Messages.getMessage(strings[7]));
        removeButton.addActionListener(new RemovePageListener(this));
        box.add(removeButton);
        box.add(Box.createHorizontalStrut(37));

        add(box, strings[0]);
        refresh();
    }

    /**
     * Only hides the preview; `saveIfEnabled` calls this before printing.
     */
    private void saveModel() {
        model.hidePreview();
    }

    /**
     * Printing happens only when `confirmPrint` returns true, and the preview is hidden first.
     */
    private void saveIfEnabled() {
        if (controller.confirmPrint()) {
            saveModel();
            model.executePrint();
        }
    }

    /**
     * The preferred and maximum sizes are both fixed at 400x48.
     */
    public Dimension getPreferredSize() {
        return new Dimension(400, 48);
    }

    public Dimension getMaximumSize() {
        return new Dimension(400, 48);
    }

    public void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        super.paintComponent(g2);
    }

    /**
     * `reloadPage` runs first so the page count reflects the current depth. Example with 5 pages:
     * index 2 enables all four buttons, and index 4 enables first and next but disables last and
     * previous. With 1 page, index 0 takes the second branch, and since `hasPageCount` is false
     * all four are disabled.
     */
    public void refresh() {
        reloadPage();
        int pageIndex = currentIndex();
        int totalPages = model.getTotalPages();
        boolean hasPageCount = totalPages > 1;

        // When the third combo entry is selected, all four buttons are disabled whatever the
        // index.
        if (modeCombo.getSelectedItem().equals(strings[3])) {
            firstButton.setEnabled(false);
            lastButton.setEnabled(false);
            prevButton.setEnabled(false);
            nextButton.setEnabled(false);
        } else if (pageIndex == 0) {
            firstButton.setEnabled(false);
            lastButton.setEnabled(hasPageCount);
            prevButton.setEnabled(hasPageCount);
            nextButton.setEnabled(false);
        } else if (pageIndex == totalPages - 1) {
            firstButton.setEnabled(hasPageCount);
            lastButton.setEnabled(false);
            prevButton.setEnabled(false);
            nextButton.setEnabled(hasPageCount);
        } else {
            firstButton.setEnabled(true);
            lastButton.setEnabled(true);
            prevButton.setEnabled(true);
            nextButton.setEnabled(true);
        }
        pageNumberLabel.setText("" + (pageIndex + 1));
        countLabel.setText("" + model.getTotalPages());
        repaintAll();
    }

    public void repaintAll() {
        revalidate();
        repaint();
    }

    /**
     * Repaginates the model at its current depth.
     */
    public void reloadPage() {
        model.paginate(model.getDepth());
    }

    public void setModel(TablePrinter model) {
        this.model = model;
    }

    /**
     * Raises the depth by one. Like the other navigation actions it does not call `refresh` itself
     * and relies on `controller.updateView()`.
     */
    private void removeCurrentPage() {
        model.incrementDepth();
        controller.updateView();
    }

    /**
     * Lowers the depth by one, then updates the view through the controller.
     */
    private void duplicateCurrentPage() {
        model.decrementDepth();
        controller.updateView();
    }

    private int currentIndex() {
        return model.getDepth();
    }

    /**
     * With zero pages `endIndex` is -1, and that value is passed to `setDepth` as is.
     */
    private void goToLastPage() {
        int endIndex = model.getTotalPages() - 1;
        model.setDepth(endIndex);
        controller.updateView();
    }

    /**
     * Any index is passed straight to the model.
     */
    public void selectPage(int pageIndex) {
        model.setDepth(pageIndex);
        controller.updateView();
    }

    /**
     * Changes the preview's view mode, then recomputes the button states and labels.
     */
    private void showPage(int mode) {
        pageView.setViewMode(mode);
        refresh();
    }

    /**
     * Static bridges that let the separate listener classes call the private actions of a given
     * navigator.
     */
    static void handleShowPage(PageNavigator navigator, int mode) {
        navigator.showPage(mode);
    }

    static void handleDuplicateCurrentPage(PageNavigator navigator) {
        navigator.duplicateCurrentPage();
    }

    static void handleRemoveCurrentPage(PageNavigator navigator) {
        navigator.removeCurrentPage();
    }

    static void handleGoToLastPage(PageNavigator navigator) {
        navigator.goToLastPage();
    }

    static void handleSaveIfEnabled(PageNavigator navigator) {
        navigator.saveIfEnabled();
    }

    static void handleSaveModel(PageNavigator navigator) {
        navigator.saveModel();
    }

    static private final String[] strings;

    static {
        // Each of the eleven entries is rewritten character by character with a key that cycles
        // every five positions, then interned.
        String as[] = new String[11];
        as[0] = "";
        as[1] = "";
        as[2] = "";
        as[3] = "";
        as[4] = "";
        as[5] = "";
        as[6] = "";
        as[7] = "";
        as[8] = "";
        as[9] = "";
        as[10] = "";
        // the string table is stored XOR-encoded
        for (int n = 0; n < as.length; n++) {
            char[] chars = as[n].toCharArray();
            for (int i = 0; i < chars.length; i++) {
                int key;
                switch (i % 5) {
                    case 0:
                        key = 76;
                        break;
                    case 1:
                        key = 50;
                        break;
                    case 2:
                        key = 74;
                        break;
                    case 3:
                        key = 79;
                        break;
                    default:
                        key = 40;
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
            }
            as[n] = new String(chars).intern();
        }
        strings = as;
    }
}

package com.brabeza.gui;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.print.PrinterException;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import com.brabeza.spv.SPVStrings;

/**
 * A bar of export and print commands. The print-preview window ({@link MainWindow}) builds it as its
 * toolbar: print, first/previous/next/last page, the page shown, the layout of the preview and close.
 * The ribbon's export panel ({@code spv.ExportController}) extends it and takes the ribbon's actions
 * that the gui listeners (ExportActionListener, ExportActionRelay, ExportActionForwarder) pass on
 * through {@link #dispatchAction} and {@link #handleAction(ExportController, ActionEvent)}.
 */
public class ExportController extends JPanel {

    /** Layouts of the preview, in the order of {@link #formatCombo}: actual size, one page fitted, all pages. */
    public static final int LAYOUT_ACTUAL_SIZE = 0;
    public static final int LAYOUT_FIT_PAGE = 1;
    public static final int LAYOUT_ALL_PAGES = 2;

    /** State of the bar: its commands disabled (the preview is being drawn) or enabled. */
    public static final int STATE_BUSY = 0;
    public static final int STATE_READY = 1;

    private final MainWindow window;
    private final PagePreviewPanel pageView;
    private Document document;
    private int state = STATE_READY;

    JComboBox<String> formatCombo;
    private JButton printButton;
    private JButton firstButton;
    private JButton previousButton;
    private JButton nextButton;
    private JButton lastButton;
    private JButton closeButton;
    private JLabel pageLabel;

    /** For a ribbon panel that lays out its own controls. */
    protected ExportController() {
        window = null;
        pageView = null;
    }

    /** The toolbar of the print-preview window: it shows and prints the pages of the document. */
    public ExportController(MainWindow window, PagePreviewPanel pageView, Document document) {
        super(new FlowLayout(FlowLayout.LEFT));
        this.window = window;
        this.pageView = pageView;
        this.document = document;

        printButton = new JButton(SPVStrings.getString("PREVIEW_PRINT"));
        printButton.addActionListener(new ExportControllerActionRelay(this));
        firstButton = new JButton(SPVStrings.getString("PREVIEW_FIRST"));
        firstButton.addActionListener(new ClearActionListener(this));
        previousButton = new JButton(SPVStrings.getString("PREVIEW_PREV"));
        previousButton.addActionListener(e -> showPage(currentPage() - 1));
        nextButton = new JButton(SPVStrings.getString("PREVIEW_NEXT"));
        nextButton.addActionListener(e -> showPage(currentPage() + 1));
        lastButton = new JButton(SPVStrings.getString("PREVIEW_LAST"));
        lastButton.addActionListener(e -> showPage(Integer.MAX_VALUE));
        pageLabel = new JLabel();
        formatCombo = new JComboBox<String>(new String[] {
                SPVStrings.getString("MENU_NETZOOM_NORMAL"),
                SPVStrings.getString("PREFDLG_FIT_TO"),
                SPVStrings.getString("PREFDLG_PRINT_FIT_TO_PAGES") });
        formatCombo.setSelectedIndex(LAYOUT_FIT_PAGE);
        formatCombo.addActionListener(new ComboSelectionListener3(this));
        closeButton = new JButton(SPVStrings.getString("PREVIEW_CLOSE"));
        closeButton.addActionListener(new ExportControllerActionListener(this));

        add(printButton);
        add(firstButton);
        add(previousButton);
        add(pageLabel);
        add(nextButton);
        add(lastButton);
        add(formatCombo);
        add(closeButton);
        updateButtons();
    }

    /** Sets the document the bar prints and pages through. */
    public void setDocument(Document doc) {
        document = doc;
        updateButtons();
    }

    /** Enables the commands ({@link #STATE_READY}) or disables them ({@link #STATE_BUSY}). */
    public void setState(int state) {
        this.state = state;
        updateButtons();
    }

    /** Enables the page buttons that lead somewhere and shows the page number. */
    public void updateButtons() {
        if (printButton == null) {
            return;
        }
        boolean ready = state != STATE_BUSY && document != null;
        int page = currentPage();
        int count = ready ? document.getPageCount() : 0;
        boolean paging = ready && formatCombo.getSelectedIndex() != LAYOUT_ALL_PAGES;
        printButton.setEnabled(ready);
        firstButton.setEnabled(paging && page > 0);
        previousButton.setEnabled(paging && page > 0);
        nextButton.setEnabled(paging && page < count - 1);
        lastButton.setEnabled(paging && page < count - 1);
        formatCombo.setEnabled(ready);
        pageLabel.setText(ready ? SPVStrings.getString("PRINTING_PAGE_NUMBER") + (page + 1) + " / " + count : "");
    }

    /** Goes back to the given page in the layout of one fitted page. */
    public void clear(int page) {
        if (formatCombo != null && formatCombo.getSelectedIndex() == LAYOUT_ALL_PAGES) {
            formatCombo.setSelectedIndex(LAYOUT_FIT_PAGE);
        }
        showPage(page);
    }

    private int currentPage() {
        return document == null ? 0 : document.getCurrentPage();
    }

    private void showPage(int page) {
        if (document == null) {
            return;
        }
        document.setCurrentPage(page);
        if (pageView != null) {
            pageView.cancelAndRedraw();
        }
        updateButtons();
    }

    /** Prints the document, after the print setup panel has taken its settings. */
    protected void print() {
        if (document == null || (window != null && !window.isReady())) {
            return;
        }
        try {
            document.print();
        } catch (PrinterException ex) {
            AppLogger.showError(ex.toString());
        }
    }

    /** Closes the window of the bar. */
    protected void close() {
        if (window != null) {
            window.dispose();
        }
    }

    /** Takes an action of a ribbon panel built on this class; the print toolbar has none. */
    protected void performAction(ActionEvent evt) {
    }

    /** The print button. */
    static void handleAction(ExportController controller) {
        controller.print();
    }

    /** The close button. */
    static void onAction(ExportController controller) {
        controller.close();
    }

    /** The layout combo: shows the preview in the chosen layout. */
    static void applyFormatIndex(ExportController controller, int index) {
        if (controller.pageView != null && index >= 0) {
            controller.pageView.setLayoutMode(index);
        }
        controller.updateButtons();
    }

    /** An action of the ribbon panel (its buttons' gui listeners). */
    public static void dispatchAction(ExportController panel, ActionEvent evt) {
        panel.performAction(evt);
    }

    /** The ribbon panel's print button. */
    public static void handleAction(ExportController panel, ActionEvent evt) {
        panel.performAction(evt);
    }
}

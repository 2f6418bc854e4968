package com.brabeza.schedule;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import com.brabeza.spv.SPVStrings;

/**
 * The controls of the print preview (the main program's PrintNavPanel): the view mode (actual
 * size or fit), the page shown of the pages, the page buttons, print and close.
 */
public class MainFrame extends JPanel {

    final MainFrame2 window;
    final PrintPreviewPanel canvas;
    TablePrinter document;

    /** The view mode: actual size (0) or fit to the window (1). */
    JComboBox selectorBox;

    private final JLabel pageLabel = new JLabel("", JLabel.LEFT);
    private final JLabel totalLabel = new JLabel("", JLabel.LEFT);
    private final JButton firstButton;
    private final JButton prevButton;
    private final JButton nextButton;
    private final JButton lastButton;

    public MainFrame(MainFrame2 window, PrintPreviewPanel canvas, TablePrinter document) {
        this.window = window;
        this.canvas = canvas;
        this.document = document;
        setLayout(new BorderLayout());

        Box line = Box.createHorizontalBox();
        selectorBox = new JComboBox(new String[] {
            SPVStrings.getString("MENU_NETZOOM_NORMAL"),
            SPVStrings.getString("PREFDLG_FIT_TO") + " " + SPVStrings.getString("PREFDLG_PRINT_FIT_TO_PAGES")
        });
        selectorBox.setMaximumSize(new Dimension(140, 24));
        selectorBox.addActionListener(new ComboSelectionListener2(this));
        line.add(selectorBox);
        line.add(Box.createHorizontalStrut(17));
        line.add(pageLabel);
        line.add(Box.createHorizontalStrut(7));
        line.add(totalLabel);
        line.add(Box.createHorizontalStrut(17));

        firstButton = new JButton(SPVStrings.getString("PREVIEW_FIRST"));
        firstButton.addActionListener(new ActionDelegate(this));
        prevButton = new JButton(SPVStrings.getString("PREVIEW_PREV"));
        prevButton.addActionListener(e -> showPage(this.document.getPrintDepth() - 1));
        nextButton = new JButton(SPVStrings.getString("PREVIEW_NEXT"));
        nextButton.addActionListener(e -> showPage(this.document.getPrintDepth() + 1));
        lastButton = new JButton(SPVStrings.getString("PREVIEW_LAST"));
        lastButton.addActionListener(e -> showPage(this.document.getTotalPages() - 1));
        JButton printButton = new JButton(SPVStrings.getString("PREVIEW_PRINT"));
        printButton.addActionListener(new MainFrameActionListener(this));
        JButton closeButton = new JButton(SPVStrings.getString("PREVIEW_CLOSE"));
        closeButton.addActionListener(new MainFrameActionForwarder(this));
        for (JButton button : new JButton[] { firstButton, prevButton, nextButton, lastButton, printButton, closeButton }) {
            line.add(button);
            line.add(Box.createHorizontalStrut(7));
        }
        add(line, BorderLayout.EAST);
        refresh();
    }

    public void setDocument(TablePrinter document) {
        this.document = document;
        refresh();
    }

    /** Shows the page of this number (from 0). */
    public void handleAction(int page) {
        showPage(page);
    }

    /** Shows the page of this number (from 0) in the preview. */
    public void showPage(int page) {
        if (page < 0 || page >= document.getTotalPages()) {
            return;
        }
        document.setPrintDepth(page);
        window.reset();
        refresh();
    }

    /** The page shown of the pages, and the page buttons that can be used. */
    public void refresh() {
        int page = document.getPrintDepth();
        int total = document.getTotalPages();
        pageLabel.setText(String.valueOf(page + 1));
        totalLabel.setText("/ " + total);
        firstButton.setEnabled(page > 0);
        prevButton.setEnabled(page > 0);
        nextButton.setEnabled(page < total - 1);
        lastButton.setEnabled(page < total - 1);
        revalidate();
        repaint();
    }

    /** Shows the pages in this view mode. */
    static void applySelection(MainFrame panel, int mode) {
        panel.canvas.setViewMode(mode);
        panel.canvas.refreshView();
    }

    /** Prints: keeps the page setup, closes the preview and sends the pages to the printer. */
    static void handleAction(MainFrame panel) {
        if (panel.window.isReady()) {
            panel.document.hidePreview();
            panel.document.sendToPrinter();
        }
    }

    /** Closes the preview. */
    static void handleMenuAction(MainFrame panel) {
        panel.document.hidePreview();
    }
}

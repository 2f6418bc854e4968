/*
 * Builds the preview's control row: a zoom combo box, a "Page n of m" label,
 * first/previous/next/last buttons, and print and close buttons. Navigation buttons change the
 * current preview page on the Report and then ask the PreviewFrame to refresh. The zoom combo
 * passes its index to the canvas's setZoom, so the combo's order has to follow the canvas zoom
 * constants. refreshNavPanel recalculates pages through the report, enables the buttons that make
 * sense for the current page and updates both labels. The public show and print methods run the
 * same actions as the buttons.
 */
package com.brabeza.spv.print;

import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.SPVStrings;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This a JPanel that holds the zoom, page navigation, print and close controls
 * of the print preview.
 */

public class PrintNavPanel extends JPanel {
    Report report = null;
    JButton nextButton = null;
    JButton prevButton = null;
    JButton firstButton = null;
    JButton lastButton = null;
    JButton zoomInButton = null;
    JButton zoomOutButton = null;
    JButton printButton = null;
    JButton closeButton = null;
    JLabel pageLabel = null;
    JLabel totalPages = null;
    PreviewFrame previewFrame = null;
    PreviewPageCanvas pageCanvas = null;
    PageSetup pageSetup = null;
    JComboBox comboZoom;

    public PrintNavPanel(PreviewFrame previewFrame, PreviewPageCanvas pageCanvas, Report fsVerbs) {
        this.previewFrame = previewFrame;
        this.report = fsVerbs;
        pageSetup = SPVFrame.getPageSetup();

        this.pageCanvas = pageCanvas;

        setLayout(new BorderLayout());

        Box line1 = Box.createHorizontalBox();

        line1.add(new JLabel("View:", JLabel.LEFT));
        line1.add(Box.createHorizontalStrut(4));

        // Order must stay 100%, fit, all pages to match ZOOM_100, ZOOM_WHOLE_PAGE and
        // ZOOM_ALL_PAGES; the initial index is set before the listener is added, so it does not
        // call zoomChanged.
        String[] zoomStrings = {"100%", "Fit to Page", "All Pages"};
        comboZoom = new JComboBox(zoomStrings);
        comboZoom.setSelectedIndex(PreviewPageCanvas.initialZoom);
        comboZoom.setMaximumSize(new Dimension(140, 24));
        line1.add(comboZoom);

        line1.add(Box.createHorizontalStrut(17));

        ActionListener al = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                zoomChanged(comboZoom.getSelectedIndex());
            }
        };

        comboZoom.addActionListener(al);

        line1.add(new JLabel("Page", JLabel.LEFT));
        line1.add(Box.createHorizontalStrut(7));

        // The report's page index starts at 0 and is shown starting at 1.
        pageLabel = new JLabel("" + (getPreviewCurrentPage() + 1), JLabel.LEFT);
        line1.add(pageLabel);

        line1.add(Box.createHorizontalStrut(7));
        line1.add(new JLabel("of", JLabel.LEFT));
        line1.add(Box.createHorizontalStrut(7));

        totalPages = new JLabel("" + report.getTotalPages(), JLabel.LEFT);
        line1.add(totalPages);

        line1.add(Box.createHorizontalStrut(17));

        prevButton = new JButton("<");
        prevButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                decPreviewCurrentPage();
            }
        });
        line1.add(prevButton);
        line1.add(Box.createHorizontalStrut(7));

        nextButton = new JButton(">");
        nextButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                incPreviewCurrentPage();
            }
        });
        line1.add(nextButton);
        line1.add(Box.createHorizontalStrut(7));

        firstButton = new JButton("<<");
        firstButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setPreviewCurrentPage(0);
            }
        });
        line1.add(firstButton);
        line1.add(Box.createHorizontalStrut(7));

        lastButton = new JButton(">>");
        lastButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                gotoLastPage();
            }
        });
        line1.add(lastButton);
        line1.add(Box.createHorizontalStrut(7));

        printButton = new JButton(SPVStrings.getString("PREVIEW_PRINT"));
        printButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                launchPrintFromPreview();
            }
        });
        line1.add(printButton);
        line1.add(Box.createHorizontalStrut(7));

        closeButton = new JButton(SPVStrings.getString("PREVIEW_CLOSE"));
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                closePrintPreview();
            }
        });
        line1.add(closeButton);
        line1.add(Box.createHorizontalStrut(37));

        add(line1, BorderLayout.EAST);

        // Sets the first button states and labels once all the buttons exist, since
        // refreshNavPanel uses every one of them.
        refreshNavPanel();
    }

    private void closePrintPreview() {
        report.closePrintPreview();
    }

    private void launchPrintFromPreview() {
        // Printing goes ahead only when validateAndSave returns true, and the preview is closed
        // before the print starts.
        if (previewFrame.validateAndSave()) {
            closePrintPreview();
            report.launchPrint();
        }

    }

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
     * Page calculations run first so the total page count read next is up to date.
     */
    public void refreshNavPanel() {
        doPageCalculations();
        int currentPage = getPreviewCurrentPage();
        int lastPage = report.getTotalPages();
        boolean moreThanOnePage = (lastPage > 1) ? true : false;
        String selection = (String) comboZoom.getSelectedItem();

        // Compares the shown text, so renaming "All Pages" in zoomStrings would stop this branch
        // from matching.
        if (selection.equals("All Pages")) {
            firstButton.setEnabled(false);
            lastButton.setEnabled(false);
            nextButton.setEnabled(false);   //don't bother checking end of paper here.
            prevButton.setEnabled(false);
        } else if (currentPage == 0) {
            firstButton.setEnabled(false);
            lastButton.setEnabled(moreThanOnePage);
            nextButton.setEnabled(moreThanOnePage);
            prevButton.setEnabled(false);
        } else if (currentPage == lastPage - 1) {
            firstButton.setEnabled(moreThanOnePage);
            lastButton.setEnabled(false);
            nextButton.setEnabled(false);
            prevButton.setEnabled(moreThanOnePage);
        } else {
            firstButton.setEnabled(true);
            lastButton.setEnabled(true);
            nextButton.setEnabled(true);
            prevButton.setEnabled(true);
        }

        pageLabel.setText("" + (currentPage + 1));
        totalPages.setText("" + report.getTotalPages());

        update();
    }

    public void update() {
        revalidate();
        repaint();
    }

    public void doPageCalculations() {
        // Passes the current preview page to the report's calculation.
        report.doPageCalculations(report.getPreviewCurrentPage());
    }

    public void setReport(Report report) {
        this.report = report;
    }

    /**
     * The report changes the page and the frame then redraws it.
     */
    private void incPreviewCurrentPage() {
        report.incPreviewCurrentPage();
        previewFrame.refreshPreviewPage();
    }

    private void decPreviewCurrentPage() {
        report.decPreviewCurrentPage();
        previewFrame.refreshPreviewPage();
    }

    private int getPreviewCurrentPage() {
        return report.getPreviewCurrentPage();
    }

    public void setPreviewCurrentPage(int n) {
        report.setPreviewCurrentPage(n);
        previewFrame.refreshPreviewPage();
    }

    /** Shows the previous page, as the "<" button does. */
    public void showPreviousPage() {
        decPreviewCurrentPage();
    }

    /** Shows the next page, as the ">" button does. */
    public void showNextPage() {
        incPreviewCurrentPage();
    }

    /** Shows the last page, as the ">>" button does. */
    public void showLastPage() {
        gotoLastPage();
    }

    /** Prints from the preview, as the print button does. */
    public void printFromPreview() {
        launchPrintFromPreview();
    }

    private void gotoLastPage() {
        // The last index is the total minus one; with zero pages this passes -1.
        int n = report.getTotalPages() - 1;
        report.setPreviewCurrentPage(n);
        previewFrame.refreshPreviewPage();
    }

    /**
     * The canvas changes zoom first, then the buttons are updated, which disables navigation for
     * all pages.
     */
    private void zoomChanged(int index) {
        pageCanvas.setZoom(index);
        refreshNavPanel();
    }

    /**
     * Sets the text to n exactly as given, without the +1 that refreshNavPanel adds.
     */
    public void setPageLabel(int n) {
        pageLabel.setText("" + n);
    }
}

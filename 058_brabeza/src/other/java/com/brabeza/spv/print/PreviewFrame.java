/*
 * Print preview window for a Report: a scrollable page canvas in the center, a navigation panel
 * below and a control panel to the left, all three given the same report. The constructor stores
 * the frame in SPVFrame.previewFrame, builds the panels, places the window and closes the loading
 * dialog. refreshPreviewPage() first recalculates the report's pages for its current preview page
 * and then refreshes each panel, and setReport() passes a new report to all three. The canvas
 * resize handler runs once when the frame is built and again on every resize.
 */
package com.brabeza.spv.print;

import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.SPVUtils;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.HeadlessException;
import java.awt.Point;
import java.awt.ScrollPane;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JFrame;

public class PreviewFrame extends JFrame
{
    private PreviewControlPanel controlPanel = null;
    private PreviewPageCanvas pageCanvas = null;
    private PrintNavPanel printNavPanel = null;
    private ScrollPane scrolledPageCanvas = null;
    private Report report = null;

    public PreviewFrame(String title, Report report) throws HeadlessException {
        super(title);
        this.report = report;

        // Stored in the static field before the child panels are built.
        SPVFrame.previewFrame = this;

        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setIconImage(SPVUtils.get16ApplicationIcon());
        // Scroll Panel Page Canvas
        this.scrolledPageCanvas = new ScrollPane();
        // The canvas gets its enclosing scroll pane and has to exist before the navigation panel,
        // whose constructor takes the canvas.
        this.pageCanvas = new PreviewPageCanvas(report, scrolledPageCanvas);
        this.scrolledPageCanvas.add(this.pageCanvas);
        this.printNavPanel = new PrintNavPanel(this, this.pageCanvas, report);
        this.controlPanel = new PreviewControlPanel(report);

        Container contentPane = this.getContentPane();
        contentPane.add(scrolledPageCanvas, BorderLayout.CENTER);
        contentPane.add(printNavPanel, BorderLayout.SOUTH);
        contentPane.add(controlPanel, BorderLayout.WEST);

        setSizeAndLoc();

        // Closes the loading dialog once the window is assembled; showFrame() closes it again.
        SPVFrame.printLoadingDialog.dispose();

        // Runs the handler once for the initial size, since the listener below reacts only to
        // resizes that happen later.
        if(null != this.pageCanvas) {
            this.pageCanvas.resizeHandler();
        }

        addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent e) {
                if(null != PreviewFrame.this.pageCanvas) { PreviewFrame.this.pageCanvas.resizeHandler(); }
            }
        });

    }

    /**
     * Returns whatever the control panel's saveSettings() reports.
     */
    public boolean validateAndSave() {
        boolean v = false;
        v = controlPanel.saveSettings();
        return v;
    }

    public Dimension getScrolledPaneSize() {
        return this.scrolledPageCanvas.getSize();
    }

    /**
     * Lays out the components before showing, then repaints the canvas and recalculates and
     * refreshes every panel.
     */
    public void showFrame() {
        this.validate();
        SPVFrame.printLoadingDialog.dispose();
        setVisible(true);
        this.pageCanvas.repaint();
        this.refreshPreviewPage();
    }

    /**
     * Places the window 25 pixels right of and below the main window, so a main window at (100,
     * 50) puts the preview at (125, 75), always at 980 by 700.
     */
    private void setSizeAndLoc() {
        // Place the window offset from the SPVFrame Window location
        double inlay = 25.0;
        Point mainLocation = SPVFrame.spvFrame.getLocation();
        double x = mainLocation.getX();
        double y = mainLocation.getY();
        setLocation((int)(x+inlay), (int)(y+inlay));
        setSize(980, 700);
    }

    public void refreshPreviewPage() {
        // Page calculation runs before the panel refreshes so each panel reads the updated report.
        this.doPageCalculations();
        if(null != this.printNavPanel) { printNavPanel.refreshNavPanel(); }
        if(null != this.controlPanel) { controlPanel.refreshControlPanel();  }
        if(null != this.pageCanvas) { pageCanvas.refreshPageCanvas();  }

    }

    public void disableControls() {
        if(null!=controlPanel) { controlPanel.disableControls(); }
    }

    public void enableControls() {
        if(null!=controlPanel) { controlPanel.enableControls(); }
    }

    public void validate() {
        super.validate();
    }

    public void setPreviewCurrentPage(int page) {
        if(null!=this.printNavPanel) { this.printNavPanel.setPreviewCurrentPage(page); }
    }

    /**
     * Recalculates pages for the report's current preview page; does nothing when no report is
     * set.
     */
    public void doPageCalculations() {
        if(null!=report) {
            report.doPageCalculations(report.getPreviewCurrentPage() );
        }
    }

    /**
     * Swaps the report here and in each panel that exists, without refreshing; call
     * refreshPreviewPage() to redraw.
     */
    public void setReport(Report report) {
        this.report = report;
        if(null!= controlPanel) { controlPanel.setReport(report); }
        if(null!= pageCanvas) { pageCanvas.setReport(report); }
        if(null!= printNavPanel) { printNavPanel.setReport(report); }
    }

    public PreviewPageCanvas getPageCanvas() { return this.pageCanvas; }

    public PrintNavPanel getPrintNavPanel() { return this.printNavPanel; }

    public PreviewControlPanel getPreviewControlPanel() { return this.controlPanel; }
}

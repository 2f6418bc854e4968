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

/**
 * Preview window: the scrolled page canvas is in the center, the navigation panel at the bottom,
 * and the control panel on the left.
 */
public class PreviewFrame extends JFrame {
    private PreviewControlPanel controlPanel = null;
    private PreviewPageCanvas pageCanvas = null;
    private PrintNavPanel printNavPanel = null;
    private ScrollPane scrolledPageCanvas = null;
    private Report report = null;

    public PreviewFrame(String s, Report r) throws HeadlessException {
        super(s);
        this.report = r;
        // Registers itself as the application's current preview frame before the child panels are
        // built.
        SPVFrame.previewFrame = this;

        // Closing disposes the frame rather than only hiding it.
        this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        this.setIconImage(SPVUtils.get16ApplicationIcon());

        scrolledPageCanvas = new ScrollPane();
        pageCanvas = new PreviewPageCanvas(r, scrolledPageCanvas);
        // The canvas also receives its ScrollPane so it can size itself against the visible area.
        scrolledPageCanvas.add(pageCanvas);

        printNavPanel = new PrintNavPanel(this, pageCanvas, r);     // parent of PNP is this frame
        controlPanel = new PreviewControlPanel(r);

        Container contentPane = this.getContentPane();

        contentPane.add(scrolledPageCanvas, BorderLayout.CENTER);
        contentPane.add(printNavPanel, BorderLayout.SOUTH);
        contentPane.add(controlPanel, BorderLayout.WEST);

        // set the size and location of the frame
        setSizeAndLoc();

        // The loading dialog is dismissed once the frame is built. showFrame dismisses it again.
        SPVFrame.printLoadingDialog.dispose();

        // Resize the pageCanvas now and every time the frame is resized.
        if (null!=pageCanvas) {
            // No resize event has fired yet, so the canvas is sized once here and again on every
            // later resize.
            pageCanvas.resizeHandler();
        }
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                if (null!=pageCanvas) {
                    pageCanvas.resizeHandler();
                }
            }
        });
    }

    public boolean validateAndSave() {
        return this.controlPanel.saveSettings();
    }

    public Dimension getScrolledPaneSize() {
        return this.scrolledPageCanvas.getSize();
    }

    public void showFrame() {
        this.validate();
        SPVFrame.printLoadingDialog.dispose();
        this.setVisible(true);
        this.pageCanvas.repaint();

        // update the preview frame
        refreshPreviewPage();
    }

    private void setSizeAndLoc() {
        // Places the preview 25 px right of and below the main frame. For example, a main frame at
        // (100, 50) gives (125, 75).
        double dROFF = 25;      // offset from top left corner of the main SPV Frame.

        // Set the preview frame's location based on the main SPV Frame's location and the offset defined above
        Point pFrame = SPVFrame.spvFrame.getLocation();
        this.setLocation((int) (pFrame.getX() + dROFF),(int) (pFrame.getY() + dROFF));
        this.setSize(980,700);
    }

    public void refreshPreviewPage() {
        // do the page calcs
        doPageCalculations();

        // update any data in the nav panel that is impacted by a print setting change
        if (null!=this.printNavPanel) {
            this.printNavPanel.refreshNavPanel();
        }

        // update any data in the control panel
        if (null!=this.controlPanel) {
            this.controlPanel.refreshControlPanel();
        }

        // repaint
        if (null!=this.pageCanvas) {
            this.pageCanvas.refreshPageCanvas();
        }
    }

    public void disableControls() {
        if (null != this.controlPanel) {
            this.controlPanel.disableControls();
        }
    }

    public void enableControls() {
        if (null != this.controlPanel) {
            this.controlPanel.enableControls();
        }
    }

    @Override
    public void validate() {
        super.validate();
    }

    public void setPreviewCurrentPage(int pageInt) {
        if (null != this.printNavPanel) {
            this.printNavPanel.setPreviewCurrentPage(pageInt);
        }
    }

    public void doPageCalculations() {
        // Does nothing until a report is set. It recalculates from the report's current preview
        // page.
        if (null != report) {
            int currentPageInt = report.getPreviewCurrentPage();
            report.doPageCalculations(currentPageInt);
        }
    }

    public void setReport(Report r) {
        // set Report in all classes that use it
        this.report = r;
        if (null != this.controlPanel) {
            this.controlPanel.setReport(r);
        }
        if (null != this.pageCanvas) {
            this.pageCanvas.setReport(r);
        }
        if (null != this.printNavPanel) {
            this.printNavPanel.setReport(r);
        }
    }

    public PreviewPageCanvas getPageCanvas() {
        return pageCanvas;
    }

    public PrintNavPanel getPrintNavPanel() {
        return printNavPanel;
    }

    public PreviewControlPanel getPreviewControlPanel() {
        return controlPanel;
    }
}

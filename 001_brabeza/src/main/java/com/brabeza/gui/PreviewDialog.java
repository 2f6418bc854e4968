package com.brabeza.gui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Point;
import java.awt.ScrollPane;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JFrame;

import com.brabeza.spv.UpdateController;

/**
 * The print preview window of the gui version (as the program's PreviewFrame): the scrolled page
 * preview in the center, the page controls at the bottom and the print settings on the left.
 */
public class PreviewDialog extends JFrame implements PreviewHost {

    private final SettingsPanel settingsPanel;
    private final PrintPreviewPanel previewPanel;
    private final UpdateController controls;
    private final ScrollPane scrollPane;
    private TablePrinter printer;

    public PreviewDialog(String title, TablePrinter printer) {
        super(title);
        this.printer = printer;
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

        scrollPane = new ScrollPane();
        previewPanel = new PrintPreviewPanel(printer, scrollPane);
        scrollPane.add(previewPanel);
        controls = new UpdateController(this, previewPanel, printer);
        settingsPanel = new SettingsPanel(printer);

        Container contentPane = getContentPane();
        contentPane.add(scrollPane, BorderLayout.CENTER);
        contentPane.add(controls, BorderLayout.SOUTH);
        contentPane.add(settingsPanel, BorderLayout.WEST);

        // 25 pixels right of and below the main window
        Point location = SPVFrame.instance.getLocation();
        setLocation(location.x + 25, location.y + 25);
        setSize(980, 700);

        previewPanel.refreshIfRendering();
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                previewPanel.refreshIfRendering();
            }
        });
    }

    /** Saves the print settings; printing starts only when they are valid. */
    @Override
    public boolean canPrint() {
        return settingsPanel.apply();
    }

    @Override
    public void refresh() {
        refreshPreview();
    }

    /** Shows the preview again after a print setting has changed. */
    public void update() {
        refreshPreview();
    }

    public void showDialog() {
        validate();
        setVisible(true);
        previewPanel.repaint();
        refreshPreview();
    }

    /** Lays the pages out again, keeping the page shown. */
    public void refreshPages() {
        printer.layoutPages(printer.getPauseDepth());
    }

    /** Lays the pages out and brings the page controls, the settings and the preview up to date. */
    public void refreshPreview() {
        refreshPages();
        controls.updateState();
        settingsPanel.refresh();
        previewPanel.cancelAndRepaint();
    }

    /** Shows the preview of another print job in this window. */
    public void setPrinter(TablePrinter printer) {
        this.printer = printer;
        settingsPanel.setHost(printer);
        previewPanel.setPrintable(printer);
        controls.setPrinter(printer);
    }

    public void setCurrentPage(int page) {
        printer.setPauseDepth(page);
    }

    public SettingsPanel getSettingsPanel() {
        return settingsPanel;
    }
}

/*
 * Splits a view's component into a grid of printed pages and runs a non-modal print dialog with
 * setup controls and a one-page preview. The constructor reads the main window's page settings,
 * lays out the grid, registers itself as the main window's dialog holder and opens the dialog, so
 * callers only construct it. When a setting changes, update() recomputes scale and grid, then
 * refreshes the panel and preview. The printer job's print callback and the preview both draw
 * through paintPage, and closing disposes the dialog and releases the holder.
 */
package com.brabeza.view;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.print.PrintService;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import com.brabeza.spv.DialogHolder;
import com.brabeza.spv.Panel;

/**
 * Prints the component of a view: splits it into pages by the main window's page settings and shows
 * the print setup dialog with a preview of the first page.
 */
public class PrintContext implements Printable, DialogHolder {

    private final Panel view;
    private final Component component;
    private final PrintSettings settings;
    /**
     * Stays null until a printer is chosen, and then the job keeps its default printer.
     */
    private PrintService printService;
    /**
     * Grid size and scale are set by layoutPages and start at 1, so the page count is never below
     * 1.
     */
    private int columns = 1;
    private int rows = 1;
    private double scale = 1.0;
    /**
     * All three stay null until showDialog runs, which is after the first layoutPages.
     */
    private JDialog dialog;
    private PrintSetupPanel setupPanel;
    private PreviewCanvas preview;

    public PrintContext(Panel view) {
        this.view = view;
        this.component = view.getComponent();
        this.settings = MainWindow.getSettings();
        // The first layout runs while setupPanel is still null, so it follows the saved settings
        // alone; the dialog is non-modal, so the constructor returns once it is shown.
        layoutPages();
        MainWindow.dialogHolder = this;
        showDialog();
    }

    /** Number of pages that will print. */
    public int getFileCount() {
        // For example, 3 columns and 2 rows give 6 pages.
        return columns * rows;
    }

    /** Number of pages across. */
    public int getSummaryStart() {
        return columns;
    }

    /** Number of pages down. */
    public int getSummaryEnd() {
        return rows;
    }

    public void setPrintService(PrintService printService) {
        this.printService = printService;
    }

    public Panel getView() {
        return view;
    }

    /** Works out the scale and the page grid from the page settings and the size of the component. */
    void layoutPages() {
        // A null component counts as 1×1, and one not yet laid out (zero size) uses its preferred
        // size.
        Dimension size = component == null ? new Dimension(1, 1) : component.getSize();
        if (component != null && (size.width <= 0 || size.height <= 0)) {
            size = component.getPreferredSize();
        }
        // Clamping to 1 keeps the fit-to divisions below from dividing by zero.
        double width = Math.max(1, size.width);
        double height = Math.max(1, size.height);
        double pageWidth = printableWidth();
        double pageHeight = printableHeight();
        // Without the panel, scaling by percentage applies only when neither pages wide nor pages
        // tall is positive, and the fit is always by width since tall is false.
        boolean byScale = setupPanel == null ? settings.getFitPages() <= 0 && settings.getFitPercentage() <= 0
                : setupPanel.scaleRadio.isSelected();
        boolean tall = setupPanel != null && setupPanel.fitUnitsCombo.getSelectedIndex() == 1;
        if (byScale) {
            // A percentage of 150 gives a scale of 1.5, and a zero or negative one becomes 1 %.
            scale = Math.max(1, settings.getScalePercentage()) / 100.0;
        } else if (tall) {
            scale = pageHeight * Math.max(1, settings.getFitPercentage()) / height;
        } else {
            // For example, a 468-point page, 2 pages wide and a 1872-pixel component give 468 × 2
            // / 1872 = 0.5.
            scale = pageWidth * Math.max(1, settings.getFitPages()) / width;
        }
        // With the scale 0.5 above, 1872 × 0.5 / 468 gives 2 columns, and a height of 1000 gives
        // ceil(500 / 648) = 1 row.
        columns = Math.max(1, (int) Math.ceil(width * scale / pageWidth));
        rows = Math.max(1, (int) Math.ceil(height * scale / pageHeight));
    }

    private boolean landscape() {
        return settings.getUnits() == PrintSettings.LANDSCAPE;
    }

    private double printableWidth() {
        // In landscape the stored width and height swap, and a non-positive value falls back to
        // 6.5 by 9 inches in points (468 by 648).
        double w = landscape() ? settings.getPrintableHeight() : settings.getPrintableWidth();
        return w > 0 ? w : 6.5 * 72.0;
    }

    private double printableHeight() {
        double h = landscape() ? settings.getPrintableWidth() : settings.getPrintableHeight();
        return h > 0 ? h : 9.0 * 72.0;
    }

    @Override
    public int print(Graphics graphics, PageFormat format, int pageIndex) throws PrinterException {
        // The start offset is 1-based with 0 for all, and pageIndex counts from it. With start 3,
        // end 5 and 6 pages, indexes 0 to 2 print pages 2 to 4, and index 3 reaches 5 and ends the
        // job.
        int first = Math.max(0, settings.getStartOffset() - 1);
        int index = first + pageIndex;
        int last = settings.getEndOffset() > 0 ? Math.min(settings.getEndOffset(), getFileCount()) : getFileCount();
        if (index >= last) {
            return NO_SUCH_PAGE;
        }
        paintPage((Graphics2D) graphics, index, format.getImageableX(), format.getImageableY(),
                format.getImageableWidth(), format.getImageableHeight());
        return PAGE_EXISTS;
    }

    /** Paints one page of the grid (row by row) into the given area. */
    void paintPage(Graphics2D g, int index, double x, double y, double width, double height) {
        if (component == null) {
            return;
        }
        // Pages run row by row: with 3 columns, index 4 is column 1 of row 1.
        int column = index % columns;
        int row = index / columns;
        // Works on a copy so the translate, clip and scale stay off the caller's graphics, and the
        // copy is disposed even if printing fails.
        Graphics2D page = (Graphics2D) g.create();
        try {
            page.translate(x, y);
            page.clipRect(0, 0, (int) Math.ceil(width), (int) Math.ceil(height));
            // After clipping to one page area, the shift brings this page's slice of the scaled
            // component into it.
            page.translate(-column * width, -row * height);
            page.scale(scale, scale);
            // Double buffering is switched off only for the printAll call, and switched back on
            // only if it was on before.
            boolean buffered = component instanceof JComponent && ((JComponent) component).isDoubleBuffered();
            if (buffered) {
                ((JComponent) component).setDoubleBuffered(false);
            }
            component.printAll(page);
            if (buffered) {
                ((JComponent) component).setDoubleBuffered(true);
            }
        } finally {
            page.dispose();
        }
    }

    /** Sends the pages to the printer chosen in the setup panel. */
    void printDocument() {
        PrinterJob job = PrinterJob.getPrinterJob();
        try {
            if (printService != null) {
                job.setPrintService(printService);
            }
            PageFormat format = job.defaultPage();
            Paper paper = new Paper();
            // Non-positive paper sizes fall back to US Letter in points, 612 by 792.
            double paperWidth = settings.getPageWidth() > 0 ? settings.getPageWidth() : 8.5 * 72.0;
            double paperHeight = settings.getPageHeight() > 0 ? settings.getPageHeight() : 11.0 * 72.0;
            paper.setSize(paperWidth, paperHeight);
            // The paper is described in portrait, so the landscape-swapped printable sizes are
            // swapped back here and the orientation below turns them again.
            paper.setImageableArea(settings.getMarginLeft(), settings.getMarginTop(),
                    landscape() ? printableHeight() : printableWidth(),
                    landscape() ? printableWidth() : printableHeight());
            format.setPaper(paper);
            format.setOrientation(landscape() ? PageFormat.LANDSCAPE : PageFormat.PORTRAIT);
            job.setPrintable(this, format);
            job.setCopies(settings.getCopies());
            // Settings are saved and the dialog closed only after print returns; on a
            // PrinterException the dialog stays open with the message and nothing is saved.
            job.print();
            settings.commit();
            close();
        } catch (PrinterException e) {
            JOptionPane.showMessageDialog(dialog, e.getMessage(), "Print", JOptionPane.ERROR_MESSAGE);
        }
    }

    @Override
    public void update() {
        // The grid is computed first so the panel refresh and the preview see the new page count
        // and scale.
        layoutPages();
        if (setupPanel != null) {
            setupPanel.refresh();
        }
        if (preview != null) {
            preview.repaint();
        }
    }

    /**
     * The dialog is nulled so a second close does nothing, and the holder is cleared only if it is
     * still this context, so a later holder is left in place.
     */
    void close() {
        if (dialog != null) {
            dialog.dispose();
            dialog = null;
        }
        if (MainWindow.dialogHolder == this) {
            MainWindow.dialogHolder = null;
        }
    }

    private void showDialog() {
        // A non-modal dialog owned by the main window, with the setup panel on the left, the
        // scrollable preview in the centre and the buttons below.
        dialog = new JDialog(MainWindow.instance, "Print", false);
        setupPanel = new PrintSetupPanel(this);
        preview = new PreviewCanvas();
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton print = new JButton("Print");
        print.addActionListener(e -> printDocument());
        JButton cancel = new JButton("Close");
        cancel.addActionListener(e -> close());
        buttons.add(print);
        buttons.add(cancel);
        dialog.getContentPane().setLayout(new BorderLayout());
        dialog.getContentPane().add(setupPanel, BorderLayout.WEST);
        dialog.getContentPane().add(new JScrollPane(preview), BorderLayout.CENTER);
        dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
        dialog.pack();
        dialog.setLocationRelativeTo(dialog.getOwner());
        dialog.setVisible(true);
    }

    /** Shows the first page on a sheet of the chosen paper size. */
    private class PreviewCanvas extends JComponent {

        /**
         * The sheet is drawn at half size.
         */
        private static final double SHEET_SCALE = 0.5;

        @Override
        public Dimension getPreferredSize() {
            double w = (landscape() ? settings.getPageHeight() : settings.getPageWidth()) * SHEET_SCALE;
            double h = (landscape() ? settings.getPageWidth() : settings.getPageHeight()) * SHEET_SCALE;
            // The size is at least 200 by 260 plus a 10-pixel grey margin on each side; a portrait
            // 612 by 792 sheet gives 326 by 416.
            return new Dimension((int) Math.max(200, w) + 20, (int) Math.max(260, h) + 20);
        }

        @Override
        protected void paintComponent(Graphics g) {
            Graphics2D g2 = (Graphics2D) g.create();
            g2.setColor(Color.GRAY);
            g2.fillRect(0, 0, getWidth(), getHeight());
            g2.translate(10, 10);
            g2.scale(SHEET_SCALE, SHEET_SCALE);
            double paperWidth = landscape() ? settings.getPageHeight() : settings.getPageWidth();
            double paperHeight = landscape() ? settings.getPageWidth() : settings.getPageHeight();
            g2.setColor(Color.WHITE);
            g2.fillRect(0, 0, (int) paperWidth, (int) paperHeight);
            // In landscape the margins swap, so the top margin becomes the left offset.
            double left = landscape() ? settings.getMarginTop() : settings.getMarginLeft();
            double top = landscape() ? settings.getMarginLeft() : settings.getMarginTop();
            // Draws the first page of the chosen range at the print scale inside the half-size
            // printable area.
            paintPage(g2, Math.max(0, settings.getStartOffset() - 1), left, top, printableWidth(), printableHeight());
            g2.dispose();
        }
    }
}

package com.brabeza.app;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import com.brabeza.Row;

/**
 * The report of a grid as the app version's window prints and previews it: the rows of the table
 * model written line by line, cut into pages of the page height.
 */
public class ReportView extends JPanel implements Printable {

    private static final float LINE_HEIGHT = 14F;
    private static final float MARGIN = 36F;

    final RecordTableModel model;
    private final String title;
    private final Vector<DrawCommandList> pages = new Vector<DrawCommandList>();
    private final ReportCanvas canvas;
    private final JScrollPane scrollPane;
    private float pageHeight = 792F;
    private int page = 0;

    public ReportView(String title, RecordTableModel model) {
        this.title = title;
        this.model = model;
        canvas = new ReportCanvas(this);
        scrollPane = new JScrollPane(canvas);
    }

    public String getTitle() {
        return title;
    }

    public ReportCanvas getCanvas() {
        return canvas;
    }

    public JScrollPane getScrollPane() {
        return scrollPane;
    }

    /** Shows the page with the index (the first when out of range). */
    public void setPage(int index) {
        page = (index >= 0 && index < pages.size()) ? index : 0;
        canvas.setDirty(true);
    }

    /** The steps drawing the page shown, or null before the report is laid out. */
    DrawCommandList getCurrentPage() {
        return (page < pages.size()) ? pages.get(page) : null;
    }

    /** Writes the rows of the model on pages of the page height. */
    void layoutPages() {
        pages.clear();
        int linesPerPage = Math.max(1, (int) ((pageHeight - 2 * MARGIN) / LINE_HEIGHT));
        DrawCommandList current = null;
        for (int i = 0; i < model.countRows(); i++) {
            if (i % linesPerPage == 0) {
                current = new DrawCommandList();
                current.addSetFont(false, AppFonts.getFont().deriveFont(Font.PLAIN, 10F));
                current.addText(false, title, MARGIN, MARGIN - LINE_HEIGHT);
                pages.add(current);
            }
            Row row = model.getRow(i);
            Object name = row.getValue(1);
            current.addText(false, row.getValue(0) + "  " + (null == name ? "" : name), MARGIN,
                    MARGIN + (i % linesPerPage + 1) * LINE_HEIGHT);
        }
    }

    /** Forgets the laid-out pages. */
    void clearPages() {
        pages.clear();
        page = 0;
    }

    public int print(Graphics graphics, PageFormat format, int pageIndex) {
        pageHeight = (float) format.getImageableHeight();
        layoutPages();
        if (pageIndex >= pages.size()) {
            return NO_SUCH_PAGE;
        }
        Graphics2D g = (Graphics2D) graphics;
        g.translate(format.getImageableX(), format.getImageableY());
        pages.get(pageIndex).paintAll(g);
        return PAGE_EXISTS;
    }
}

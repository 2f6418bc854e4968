/*
 * Builds a preview window from a scroll pane holding a PrintPreviewPanel, a MainFrame sidebar and
 * a PageSetupPanel toolbar, all given the same TablePrinter, and registers itself as
 * MainFrame3.uiState. Later calls fan out to those three parts: setDocument hands each a new
 * printer, reset calls resetDocument and then refreshes each part, and isReady returns the
 * toolbar's save result. setDocument and reset skip any part that is null.
 */
package com.brabeza.schedule;

import java.awt.Container;
import java.awt.HeadlessException;
import java.awt.Point;
import java.awt.ScrollPane;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

public class MainFrame2 extends JFrame {

    private PageSetupPanel toolbar = null;
    private PrintPreviewPanel canvas = null;
    private MainFrame sidebar = null;
    private ScrollPane scrollPane = null;
    private TablePrinter document = null;

    public MainFrame2(String page, TablePrinter document) throws HeadlessException {
        super(page);
        // Set before any part is built, so MainFrame3.uiState already points at this frame while
        // the parts are constructed.
        MainFrame3.uiState = this;
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setIconImage(Settings.getIcon());
        scrollPane = new ScrollPane();
        canvas = new PrintPreviewPanel(document, scrollPane);
        scrollPane.add(canvas);
        sidebar = new MainFrame(this, canvas, document);
        toolbar = new PageSetupPanel(document);
        Container content = getContentPane();
        // The placement constraints for the scroll pane, sidebar and toolbar come from the decoded
        // string table, taken in that order.
        content.add(scrollPane, strings[0]);
        content.add(sidebar, strings[1]);
        content.add(toolbar, strings[2]);
        positionWindow();
        MainFrame3.messageDialog.dispose();
        if (canvas != null) {
            // Sizing the canvas once here covers the initial layout; the listener added next
            // handles later size changes.
            canvas.onResize();
        }
        addComponentListener(new ResizeListener(this));
    }

    /**
     * There is no null check, so the toolbar must exist.
     */
    public boolean isReady() {
        return toolbar.save();
    }

    public void refresh() {
        // Validating before setVisible lets the frame show with its current layout, and the canvas
        // is repainted last so it draws at the laid-out size.
        validate();
        MainFrame3.messageDialog.dispose();
        setVisible(true);
        canvas.repaint();
    }

    private void positionWindow() {
        double inset = 25;
        // Offsets this frame 25 pixels right and down from MainFrame3.instance, which must be set.
        // For example, a parent at (100, 40) places this frame at (125, 65).
        Point parentLocation = MainFrame3.instance.getLocation();
        setLocation((int) (parentLocation.getX() + inset), (int) (parentLocation.getY() + inset));
        setSize(980, 700);
    }

    public void reset() {
        // resetDocument runs first, so the sidebar, toolbar and canvas refresh after any new page
        // layout.
        resetDocument();
        if (sidebar != null) {
            sidebar.refresh();
        }

        if (toolbar != null) {
            toolbar.refresh();
        }

        if (canvas != null) {
            canvas.resetRender();
        }
    }

    public void validate() {
        super.validate();
    }

    public void showPage(int page) {
        if (sidebar != null)
            sidebar.showPage(page);
    }

    public void resetDocument() {
        // Lays the pages out again at the printer's current print depth, and does nothing when no
        // document is set.
        if (document != null) {
            document.layoutPage(document.getPrintDepth());
        }
    }

    /**
     * Static accessor that gives same-package code this frame's canvas.
     */
    static PrintPreviewPanel getCanvas(MainFrame2 frame) {
        return frame.canvas;
    }

    public void setDocument(TablePrinter document) {
        // Passes the printer to each existing part; no part is rebuilt.
        if (toolbar != null) { toolbar.setHost(document);}
        if (canvas != null) { canvas.setPrintable(document); }
        if (sidebar != null) { sidebar.setDocument(document); }
    }

    public PageSetupPanel getToolbar() {
        return this.toolbar;
    }

    /** Lays the pages out again after a page setting changed (as reset). */
    public void update() {
        reset();
    }

    public PageSetupPanel toolbar() {
        return getToolbar();
    }

    /**
     * Filled once by the static block below; indexes 0 to 2 are the layout constraints used by the
     * constructor.
     */
    private static final String[] strings;

    // Strings are stored XOR-masked with a repeating five-value key.
    static {
        String[] encodedStrings = {"", "", ""};
        String[] decodedStrings = new String[encodedStrings.length];
        for (int entry = 0; entry < encodedStrings.length; entry++) {
            char[] chars = encodedStrings[entry].toCharArray();
            for (int index = 0; index < chars.length; index++) {
                int mask;
                switch (index % 5) {
                    case 0:
                        mask = 56;
                        break;
                    case 1:
                        mask = 89;
                        break;
                    case 2:
                        mask = 82;
                        break;
                    case 3:
                        mask = 121;
                        break;
                    default:
                        mask = 111;
                }
                chars[index] = (char) (chars[index] ^ mask);
            }
            // Interning makes equal decoded texts share one String instance.
            decodedStrings[entry] = new String(chars).intern();
        }
        strings = decodedStrings;
    }
}

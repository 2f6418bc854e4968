package com.brabeza.app;

import java.awt.BorderLayout;

import javax.swing.JFrame;

import com.brabeza.spv.SPVUtils;

/**
 * The print preview of the app version's window: a frame showing the pages of the window's report
 * view one at a time.
 */
public class PreviewDialog extends JFrame {

    private static PreviewDialog instance = null;

    private final ReportView view;

    public PreviewDialog(ReportView view) {
        super(SPVUtils.getAppTitle());
        this.view = view;
        setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
        getContentPane().add(view.getScrollPane(), BorderLayout.CENTER);
        setSize(980, 700);
    }

    /** Opens the preview of the window's report view, when there is one. */
    public static void open() {
        if (null == MainWindow.view) {
            return;
        }
        if (null == instance) {
            instance = new PreviewDialog(MainWindow.view);
        }
        MainWindow.preview = instance;
        AppContext.previewWindow = instance;
        instance.setPage(0);
        instance.setLocationRelativeTo(MainWindow.frame);
        instance.setVisible(true);
    }

    public void setPage(int page) {
        view.setPage(page);
    }

    /** Lays the pages out again after the page settings changed. */
    public void reload() {
        view.getCanvas().layoutContent();
    }

    public void rebuild() {
        reload();
    }

    /** Paints the page shown again. */
    public void update() {
        view.getCanvas().setDirty(true);
    }

    public void refresh() {
        update();
    }

    /** Shows or closes the preview. */
    public void setToggled(boolean shown) {
        setVisible(shown);
    }
}

package com.brabeza.dateformat;

import java.awt.BorderLayout;
import java.io.IOException;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.text.BadLocationException;

import com.brabeza.spv.io.OutMan;

/**
 * A window that shows a help page, with a search bar that finds a text in it.
 */
public class HelpWindow extends JFrame {

    private static HelpWindow current = null;

    private final JEditorPane page = new JEditorPane();

    public HelpWindow(String title) {
        super(title);
        page.setEditable(false);
        getContentPane().add(new SearchPanel(), BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(page), BorderLayout.CENTER);
        setSize(640, 480);
        current = this;
    }

    /** Shows the page at the address. */
    public void showPage(String url) {
        try {
            page.setPage(url);
            setVisible(true);
        } catch (IOException e) {
            OutMan.forceReportToUser(OutMan.SEVERITY_ERROR, e.getMessage());
        }
    }

    /** Hides the window; with dispose its resources are given back as well. */
    public void close(boolean dispose) {
        setVisible(false);
        if (dispose) {
            dispose();
            if (current == this) {
                current = null;
            }
        }
    }

    /** Selects the next place of the text (ignoring case) in the page of the help window shown. */
    public static void search(String text) {
        if (null == current || null == text || text.length() == 0) {
            return;
        }
        try {
            String content = current.page.getDocument().getText(0, current.page.getDocument().getLength());
            String lower = content.toLowerCase();
            String wanted = text.toLowerCase();
            int from = current.page.getSelectionEnd();
            int at = lower.indexOf(wanted, from);
            if (at < 0) {
                at = lower.indexOf(wanted);
            }
            if (at >= 0) {
                current.page.requestFocusInWindow();
                current.page.select(at, at + wanted.length());
                current.page.scrollRectToVisible(current.page.modelToView(at));
            }
        } catch (BadLocationException e) {
            OutMan.severe(e.getMessage());
        }
    }
}

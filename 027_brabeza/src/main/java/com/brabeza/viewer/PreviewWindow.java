package com.brabeza.viewer;

import java.awt.BorderLayout;
import java.awt.Point;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JScrollPane;

/**
 * The print preview of a view: the pages in the middle ({@link ViewModeSelector}), the page
 * setup on the left ({@link PageSetupPanel}) and the page buttons at the bottom
 * ({@link PageNavigationBar}). The frame keeps the open preview in {@code SPVFrame.recentHistory}.
 */
public class PreviewWindow extends JFrame implements PageListener {

    private final PrintSession session;
    private final ViewModeSelector pages;
    private final PageSetupPanel setup;
    private final PageNavigationBar navigation;

    public PreviewWindow(PrintSession session) {
        this.session = session;
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        pages = new ViewModeSelector(session);
        setup = new PageSetupPanel(session);
        navigation = new PageNavigationBar(this, pages, session);
        getContentPane().add(new JScrollPane(pages), BorderLayout.CENTER);
        getContentPane().add(setup, BorderLayout.WEST);
        getContentPane().add(navigation, BorderLayout.SOUTH);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
                if (SPVFrame.recentHistory == PreviewWindow.this)
                    SPVFrame.recentHistory = null;
            }
        });
        setSize(980, 700);
        if (SPVFrame.instance != null) {
            Point corner = SPVFrame.instance.getLocation();
            setLocation(corner.x + 25, corner.y + 25);
        }
    }

    /** Works out the pages again and shows them with the settings as they are now. */
    public void refresh() {
        session.loadPage(session.getCurrentPage());
        navigation.updateButtons();
        setup.refreshFields();
        pages.revalidate();
        pages.repaint();
    }

    @Override
    public void pageChanged() {
        refresh();
    }

    @Override
    public boolean saveSettings() {
        return setup.saveSettings();
    }
}

package com.brabeza.gui;

import java.awt.HeadlessException;
import java.awt.Point;

import javax.swing.Box;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;

/**
 * Window for the top level model.
 */
public class MainFrame extends JFrame {
    Model app = null;
    ContentPanel content = null;
    ToolPanel toolPane = null;
    /**
     * Constructor.  Puts placement and content.
     * @param title window title
     * @param app top level model
     * @throws HeadlessException if no display is available
     */
    public MainFrame(String title, Model app) throws HeadlessException {
        super(title);
        setResizable(false);
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setIconImage(AppConfig.getIcon());
        toolPane = new ToolPanel(app);
        content = new ContentPanel(app);
        Box box = Box.createHorizontalBox();
        setContentPane(box);
        box.add(toolPane);
        placeAndSize(toolPane, content);
        box.add(new JScrollPane(content));
    }
    /**
     * Places the window next to the main window and sizes it.
     *
     * @param tool tool panel
     * @param content content panel
     */
    private void
    placeAndSize(ToolPanel tool, JPanel content) {
        double width = tool.getPreferredSize().getWidth() +
                          content.getPreferredSize().getWidth();
        double height = content.getPreferredSize().getHeight();
        if (height > 800) {
            height = 800;
        }
        if (width > 1100) {
            width = 1100;
        }
        double where = 25;
        Point p = SPVFrame.instance.getLocation();
        setLocation((int)(p.getX() + where),
                        (int)(p.getY() +  where));
        setSize((int)(width + 20),
                    (int)height + 40);
    }

    /**
     * Sizes window on screen.
     *
     * @param tool tool panel
     * @param content content panel
     */
    private void
    resizeToContent(ToolPanel tool, JPanel content) {
        double width = tool.getPreferredSize().getWidth() +
                          content.getPreferredSize().getWidth();
        double height = content.getPreferredSize().getHeight();
        if (height > 800) {
            height = 800;
        }
        if (width > 1100) {
            width = 1100;
        }
        setSize((int)width + 20,
                (int)height + 40);
    }
    /**
     * Resizes the frame to its content before validating.
     */
    @Override
    public void validate() {
        resizeToContent(toolPane, content);
        super.validate();
    }
    /**
     * Sets window to new configuration.
     * @param level value passed to the tool panel
     */
    public void
    setLevel(int level) {
        if (toolPane != null) {
            toolPane.setLevel(level);
        }
    }
    /**
     * Refreshes window
     */
    public void
    refresh() {
        if (toolPane != null) {
            toolPane.reset();
        }
    }
    /**
     * Reloads and repaints the tool panel.
     */
    public void
    reload() {
        if (toolPane != null) {
            toolPane.reload();
            toolPane.revalidate();
            toolPane.repaint();
        }
    }
    /**
     * Brings app to new state
     * @param newApp new top-level app state
     */
    public void
    applyState(Model newApp) {
        if (toolPane != null) {
            toolPane.applyState(newApp);
        }
        if (content != null) {
            content.applyState(newApp);
        }
    }
}

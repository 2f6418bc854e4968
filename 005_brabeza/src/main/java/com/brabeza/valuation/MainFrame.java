/*
 * Builds a window that cannot be resized and shows one Document two ways: a Flags thumbnail panel
 * beside a PagePanel in a scroll pane. The constructor sizes the window from the panels' preferred
 * sizes and places it offset from App.mainWindow, which must already exist. Each later validate
 * resizes it to fit again. The public methods pass page, refresh, redraw and document changes on
 * to the panels, skipping any panel that is null.
 */
package com.brabeza.valuation;

import java.awt.HeadlessException;
import java.awt.Image;
import java.awt.Point;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class MainFrame extends JFrame {

    Document session = null;
    PagePanel pagePanel = null;
    Flags thumbnailPanel = null;

    public MainFrame(String title, Document s) throws HeadlessException {
        super(title);

        setResizable(false);

        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

        // The file path is the user data path plus iconPath, which the static initializer sets
        // when the class loads, before any constructor runs.
        Image icon = (new ImageIcon(UiConfig.getUserDataPath() + iconPath)).
                getImage();
        setIconImage(icon);

        thumbnailPanel = new Flags(s);
        pagePanel = new PagePanel(s);

        Box mainPanel = Box.createHorizontalBox();
        setContentPane(mainPanel);

        mainPanel.add(thumbnailPanel);

        // Only preferred sizes are read, so calling this before the page panel is wrapped and
        // added does not change the result.
        positionAndSize(thumbnailPanel, pagePanel);

        mainPanel.add(new JScrollPane(pagePanel));

    } // End public MainFrame constructor

    private void positionAndSize(Flags d, JPanel p) {
        // The width is both preferred widths added and capped at 1100, and the height is the page
        // panel's capped at 800, then 20 and 40 are added; widths 300 and 900 with height 1000
        // give 1120 by 840.
        double w = d.getPreferredSize().getWidth() +
                p.getPreferredSize().getWidth();
        double h = p.getPreferredSize().getHeight();
        if (h > 800.) h = 800.;
        if (w > 1100.) w = 1100.;

        double offset = 25.;

        Point loc = App.mainWindow.getLocation();
        setLocation((int) (loc.getX() + offset), (int) (loc.getY() + offset));

        setSize((int) (w + 20), (int) h + 40);

    } // End private void positionAndSize

    private void sizeToContent(Flags d, JPanel p) {
        double w = d.getPreferredSize().getWidth() +
                p.getPreferredSize().getWidth();
        double h = p.getPreferredSize().getHeight();
        if (h > 800.) h = 800.;
        if (w > 1100.) w = 1100.;

        setSize((int) w + 20, (int) h + 40);
    } // End private void sizeToContent



    /**
     * Resizing on every validate keeps the window fitted to its content even though the user
     * cannot resize it; unlike positionAndSize, the location is left alone.
     */
    public void validate() {
        sizeToContent(thumbnailPanel, pagePanel);
        super.validate();

    } // End public void validate


    public void showPage(int i) {
        if (thumbnailPanel != null) thumbnailPanel.showPage(i);

    } // End public void showPage

    public void refreshThumbnails() {
        if (thumbnailPanel != null) thumbnailPanel.refresh();

    } // End public void refreshThumbnails

    /**
     * Revalidate comes before repaint so the rebuilt panel is laid out again before it is drawn.
     */
    public void redraw() {
        if (thumbnailPanel != null) {
            thumbnailPanel.rebuild();
            thumbnailPanel.revalidate();
            thumbnailPanel.repaint();
        } // End if (thumbnailPanel != null)

    } // End public void redraw

    public void setDocument(Document s) {
        if (thumbnailPanel != null) thumbnailPanel.setDocument(s);
        if (pagePanel != null) pagePanel.setDocument(s);

    } // End public void setDocument

    private static String iconPath;

    static {
        // Decodes the icon file name
        char[] chs = "".toCharArray();
        // Each char is XORed with a key that cycles through five values by index modulo 5.
        for (int i = 0; i < chs.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 123;
                    break;
                case 1:
                    key = 70;
                    break;
                case 2:
                    key = 30;
                    break;
                case 3:
                    key = 124;
                    break;
                default:
                    key = 35;
            }
            chs[i] ^= key;
        }
        iconPath = new String(chs).intern();
    }
    
} // End public class MainFrame extends JFrame

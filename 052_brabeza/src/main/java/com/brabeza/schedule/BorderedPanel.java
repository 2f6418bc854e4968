package com.brabeza.schedule;

import java.awt.BorderLayout;
import java.awt.Point;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JPanel;
import javax.swing.JWindow;

/**
 * A ribbon node that shows the node before it in a popup window, framed by up to four border
 * panels (as the main program's facelift.JPanelRibbonBottom).
 */
public class BorderedPanel extends LinkedPanel {

    private JPanel north = null;
    private JPanel south = null;
    private JPanel east = null;
    private JPanel west = null;
    private JWindow window = null;

    /** The panels around the shown node; a null one leaves that edge empty. */
    public void setBorderPanels(JPanel north, JPanel south, JPanel east, JPanel west) {
        this.north = north;
        this.south = south;
        this.east = east;
        this.west = west;
    }

    /**
     * Shows the node before this one in a window at the screen point; the window closes when it
     * loses the focus. A second call while it is open closes it.
     */
    public void showAt(Point location) {
        if (null != window && window.isVisible()) {
            closePopup();
            return;
        }
        final LinkedPanel node = getPrevious();
        if (null == node) {
            return;
        }
        node.setFirstChildVisible(true);
        JPanel content = new JPanel(new BorderLayout());
        content.add(node, BorderLayout.CENTER);
        if (null != north) {
            content.add(north, BorderLayout.NORTH);
        }
        if (null != south) {
            content.add(south, BorderLayout.SOUTH);
        }
        if (null != east) {
            content.add(east, BorderLayout.EAST);
        }
        if (null != west) {
            content.add(west, BorderLayout.WEST);
        }
        window = new JWindow(BaseFrame.instance);
        window.setFocusable(true);
        window.setContentPane(content);
        window.pack();
        window.setLocation(location);
        FocusAdapter closer = new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent event) {
                closePopup();
            }
        };
        node.setFocusListener(closer);
        window.addFocusListener(closer);
        window.setVisible(true);
        window.requestFocus();
    }

    /** Closes the popup window, if it is open. */
    public void closePopup() {
        if (null != window) {
            window.setVisible(false);
            window.dispose();
            window = null;
        }
    }
}

package com.brabeza.schedule;

import java.awt.BorderLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.SwingConstants;

/**
 * The button a ribbon group or menu shrinks to: pressing it shows the group in a popup just below
 * it (as the main program's facelift.JPanelRibbonBottom).
 */
public class RibbonPopup extends BorderedPanel {

    private final JButton button = new HoverPanel();

    /** The popup of a menu, opened by its own ribbon button. */
    public RibbonPopup() {
        this(null, "");
    }

    /** The button of a ribbon group with this icon and title. */
    public RibbonPopup(Icon icon, String title) {
        setLayout(new BorderLayout());
        setOpaque(false);
        button.setIcon(icon);
        button.setText(title);
        button.setVerticalTextPosition(SwingConstants.BOTTOM);
        button.setHorizontalTextPosition(SwingConstants.CENTER);
        button.setFocusable(false);
        button.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                Point location = button.getLocationOnScreen();
                location.y += button.getHeight() - 1;
                showAt(location);
            }
        });
        add(button, BorderLayout.CENTER);
        JFrameRibbonTest.applyFont(this);
    }
}

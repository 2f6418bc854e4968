package com.brabeza.view;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;

/**
 * A combo of the 026 ribbon tied to its arrow button: while the mouse is over the combo, the
 * button shows its rollover icon, and its normal icon again when the mouse leaves.
 */
public class RibbonComboBox extends JComboBox {

    final RibbonPanel owner;
    final JButton button;
    private Icon normalIcon;
    private Icon rolloverIcon;

    public RibbonComboBox(RibbonPanel owner, JButton button) {
        this.owner = owner;
        this.button = button;
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent e) {
                showIcon(true);
            }

            @Override
            public void mouseExited(MouseEvent e) {
                showIcon(false);
            }
        });
    }

    /** The button may get its icons after the combo is made, so they are read when first needed. */
    private void showIcon(boolean rollover) {
        if (normalIcon == null && rollover) {
            normalIcon = button.getIcon();
        }
        if (rolloverIcon == null) {
            rolloverIcon = button.getRolloverIcon();
        }
        button.setIcon(rollover ? rolloverIcon : normalIcon);
        button.revalidate();
    }
}

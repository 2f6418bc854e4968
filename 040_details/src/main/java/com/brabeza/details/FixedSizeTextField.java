/*
 * Text field whose preferred, minimum and maximum sizes all come from EntryPanel.getFieldSize(),
 * so layout managers keep it at that one size.
 */
package com.brabeza.details;

import java.awt.Dimension;

import javax.swing.JTextField;

class FixedSizeTextField
    extends JTextField
{

    @Override
    public Dimension getPreferredSize()
    {
        return EntryPanel.getFieldSize();
    }

    @Override
    public Dimension getMaximumSize()
    {
        return EntryPanel.getFieldSize();
    }

    @Override
    public Dimension getMinimumSize()
    {
        return EntryPanel.getFieldSize();
    }

    private FixedSizeTextField(EntryPanel panel)
    {
        super();
        owner1 = panel;
    }

    /**
     * The access argument is accepted but not kept; only the panel is stored.
     */
    FixedSizeTextField(EntryPanel panel, EntryAccess access)
    {
        this(panel);
    }

    final EntryPanel owner1;
}

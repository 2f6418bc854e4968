/*
 * Holds the current Contract selection and an active flag that setSelection sets and clear resets.
 */
package com.brabeza.preview;

import com.brabeza.Contract;

public class SelectionHolder
{
    final MainWindow owner;
    protected boolean active = false;
    protected Contract selection = null;

    protected SelectionHolder(final MainWindow mainwindow)
    {
        super();
        owner = mainwindow;
        active = false;
        selection = null;
    }

    public void setSelection(final Contract contract)
    {
        active = true;
        selection = contract;
    }

    public boolean isActive()
    {
        // Needs both a non-null selection and the flag, so setSelection(null) still leaves this
        // false.
        return selection != null && active;
    }

    public Contract getSelection()
    {
        return selection;
    }

    public void clear()
    {
        selection = null;
        active = false;
    }
}

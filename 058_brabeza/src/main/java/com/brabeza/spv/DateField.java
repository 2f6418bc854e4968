/*
 * Text field that reports the transaction editor's button size as its preferred, minimum and
 * maximum size, so layouts neither stretch nor shrink it.
 */
package com.brabeza.spv;

import java.awt.Dimension;

import javax.swing.JTextField;

import com.brabeza.portfolio.ClearAction;
import com.brabeza.portfolio.TransactionEditor;

public class DateField extends JTextField {
    private DateField(TransactionEditor $) {
        this.owner = $;
    }

    public Dimension getPreferredSize() {
        return TransactionEditor.getButtonSize();
    }

    public Dimension getMaximumSize() {
        return TransactionEditor.getButtonSize();
    }

    public Dimension getMinimumSize() {
        return TransactionEditor.getButtonSize();
    }

    final TransactionEditor owner;

    // synthetic constructor
    public DateField(TransactionEditor owner, ClearAction clearAction) {
        // Passes the owner on to the private constructor; the clear action is not kept.
        this(owner);
    }

    /** A date field of the 013 version's entry panel, of the editor's button size. */
    public DateField(EntryPanel panel, ClearAction clearAction) {
        // Passes a null owner, so fields built this way have a null owner; the panel and clear
        // action are not kept.
        this((TransactionEditor) null);
    }

}

package com.brabeza.preview;

import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * A panel with a combo of entries: its listeners hand the index chosen to it through
 * {@link #selectIndex}, and the entry to remove through {@link #delete}.
 */
public abstract class ComboOwner extends JPanel {

    protected final JComboBox<String> combo = new JComboBox<String>();

    static void selectIndex(ComboOwner owner, int index) {
        owner.indexSelected(index);
    }

    /** Removes the entry chosen in the combo. */
    static void delete(ComboOwner owner) {
        int index = owner.combo.getSelectedIndex();
        if (index >= 0) {
            owner.combo.removeItemAt(index);
        }
    }

    /** Reacts to the choice of the entry with the given index (-1 when none is chosen). */
    protected abstract void indexSelected(int index);
}

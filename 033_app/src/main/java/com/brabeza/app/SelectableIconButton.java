/*
 * A small white square button in a SelectionPanel whose icon, full or empty, shows whether a row
 * is in the panel settings' selectedRows. selectFrom is the static entry to select, which looks up
 * the row by number, toggles the icon and the row's membership, refreshes the settings' rows and
 * view, marks the cell stored under this button's name as changed and repaints it, and finally
 * fires a change event. UiFlags.inverted changes both the icon shown at start and whether a
 * deselection holds.
 */
package com.brabeza.app;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JComponent;

import com.brabeza.Row;

class SelectableIconButton
        extends JButton {
    Row selectedItem = null;

    final SelectionPanel owner;

    SelectableIconButton(SelectionPanel owner, Row item) {
        super();
        this.owner = owner;
        // When UiFlags.inverted is set, every button starts with the empty icon, whether or not
        // its row is selected.
        if (SelectionPanel.getSettings(owner).selectedRows.contains(item)) {
            this.setIcon(Icons.fullSquare);
            if(UiFlags.inverted)
                this.setIcon(Icons.emptySquare);
        } else
            this.setIcon(Icons.emptySquare);

        this.setPreferredSize(new Dimension(10, 10));
        this.setBackground(Color.WHITE);
        this.addMouseListener(new IconButtonMouseListener(this, owner));
    }

    private void select(Integer i) {
        selectedItem = MainWindow.getRowRegistry().getRow(i);
        updateIcon(selectedItem);

        refreshPanel();
        // The settings' active row is updated only when the panel is linked.
        if(owner.linked)
            SelectionPanel.getSettings(owner).setActiveRow(selectedItem);

        ((RowCell) SelectionPanel.getCells(owner).get(this.getName())).changed = true;
        ((JComponent)SelectionPanel.getCells(owner).get(this.getName())).repaint();
        SelectionPanel.getSettings(owner).fireChanged();

    }

    private void updateIcon(Row item) {
        // A full icon means deselect: the row is removed and the icon set to empty. When
        // UiFlags.inverted is set, the code falls through instead of returning, shows the full
        // icon again and re-adds the row.
        if (this.getIcon() == Icons.fullSquare) {
            this.setIcon(Icons.emptySquare);
            SelectionPanel.getSettings(owner).selectedRows.remove(item);
            if(!UiFlags.inverted)
                return;
        }

        this.setIcon(Icons.fullSquare);
        // The contains check keeps selectedRows from holding the same row twice.
        if (!SelectionPanel.getSettings(owner).selectedRows.contains(item))
            SelectionPanel.getSettings(owner).selectedRows.add(item);
    }

    private void refreshPanel() {
        SelectionPanel.getSettings(owner).updateRows();
        SelectionPanel.getSettings(owner).getView().refresh();
    }

    /**
     * Compares by reference to the shared Icons.fullSquare instance.
     */
    public boolean isIconSelected() {
        return (this.getIcon() == Icons.fullSquare);
    }

    static void selectFrom(SelectableIconButton item, Integer i) {
        item.select(i);
    }
}

/*
 * Small white 10x10 button whose icon tracks whether an Option is in the selected collection of
 * its SelectionPanel's model, so the icon and that collection must change together. selectFrom is
 * the static entry to selectItem, which looks up an item in MainWindow.getItems(), toggles it,
 * updates the model, rebuilds the model's view and marks the component registered under this
 * button's name as highlighted.
 */
package com.brabeza.annotationui;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JComponent;

import com.brabeza.Option;

class SelectionToggleButton extends JButton {

    final SelectionPanel owner;
    Option item = null;

    SelectionToggleButton(final SelectionPanel owner, Option item) {
        this.owner = owner;
        // With IconConfig.altIcons set, a selected item still shows Icons.unselected, since the
        // second setIcon overrides the first.
        if (SelectionPanel.getModel(owner).selected.contains(item)) {
            this.setIcon(Icons.selected);
            if (IconConfig.altIcons) {
                this.setIcon(Icons.unselected);
            }
        } else {
            this.setIcon(Icons.unselected);
        }
        this.setPreferredSize(new Dimension(10, 10));
        this.setBackground(Color.WHITE);
        addMouseListener(new ItemMouseListener(this, owner));
    }

    /**
     * The component found under getName() must exist and be an ItemCell, or the cast and field
     * access fail; with multiSelect the model's select is called only after the toggle and the
     * view rebuild.
     */
    private void selectItem(Integer letter) {
        item = MainWindow.getItems().getItem(letter);
        toggleItem(item);
        refreshPanels();
        if (owner.multiSelect) {
            SelectionPanel.getModel(owner).select(item);
        }
        ((ItemCell) SelectionPanel.getComponents(owner).get(getName())).highlighted = true;
        ((JComponent) SelectionPanel.getComponents(owner).get(getName())).repaint();
        SelectionPanel.getModel(owner).refresh();
    }

    /**
     * With altIcons off, a selected icon becomes unselected and the item is removed; otherwise,
     * including after that removal with altIcons on, the icon becomes selected and the item is
     * added only if absent, so no duplicate enters.
     */
    private void toggleItem(Option item) {
        if (getIcon() == Icons.selected) {
            setIcon(Icons.unselected);
            SelectionPanel.getModel(owner).selected.remove(item);
            if (!IconConfig.altIcons) {
                return;
            }
        }
        setIcon(Icons.selected);
        if (!SelectionPanel.getModel(owner).selected.contains(item)) {
            SelectionPanel.getModel(owner).selected.add(item);
        }
    }

    private void refreshPanels() {
        SelectionPanel.getModel(owner).update();
        SelectionPanel.getModel(owner).getView().rebuild();
    }

    /**
     * Compares icons by reference, so an item shown with Icons.unselected under altIcons reports
     * false even when it is in the selected collection.
     */
    public boolean isChecked() {
        return (getIcon() == Icons.selected);
    }

    static void selectFrom(SelectionToggleButton btn, Integer window) {
        btn.selectItem(window);
    }
}

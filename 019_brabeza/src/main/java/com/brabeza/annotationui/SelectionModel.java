package com.brabeza.annotationui;

import java.util.LinkedList;

import com.brabeza.Option;

/**
 * The entries chosen in a {@link SelectionPanel}: the selected options, the one chosen last, and
 * the panel that shows them.
 */
public class SelectionModel {

    public final LinkedList<Option> selected = new LinkedList<Option>();
    private final SelectionPanel view;
    private Option current = null;

    SelectionModel(SelectionPanel view) {
        this.view = view;
    }

    /** Makes the option the one chosen last. */
    public void select(Option option) {
        current = option;
    }

    public Option getCurrent() {
        return current;
    }

    public SelectionPanel getView() {
        return view;
    }

    /** Drops the options that are no longer in the open file. */
    public void update() {
        LinkedList<Option> kept = new LinkedList<Option>();
        for (Option option : selected) {
            if (null != MainWindow.getItems().getItem(option.getUniqueId())) {
                kept.add(option);
            }
        }
        selected.clear();
        selected.addAll(kept);
        if (null != current && !selected.contains(current)) {
            current = null;
        }
    }

    /** Paints the panel again. */
    public void refresh() {
        view.repaint();
    }
}

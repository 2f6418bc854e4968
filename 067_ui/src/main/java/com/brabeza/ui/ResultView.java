package com.brabeza.ui;

import javax.swing.JComponent;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import com.brabeza.FilterModel;
import com.brabeza.UpdateEvent;

/**
 * A view the 067/070 main window shows: it is built, refreshed with an update event, has a view
 * number, a component and the selection it reports, and redraws itself when the rows of a table
 * model it listens to change. The views name these members differently; each name hands over to
 * the other, so a view gives one of each and answers to both.
 */
public interface ResultView extends TableModelListener {

    /** Flow switch of the 070 table model (0: it reads all linked rows). */
    int mode = 0;

    default void createBox() {
        build();
    }

    default void build() {
        createBox();
    }

    default void refresh(UpdateEvent event) {
        handleEvent(event);
    }

    default void handleEvent(UpdateEvent event) {
        refresh(event);
    }

    default int getIndex() {
        return getViewType();
    }

    default int getViewType() {
        return getIndex();
    }

    default JComponent getComponent() {
        return getView();
    }

    default JComponent getView() {
        return getComponent();
    }

    default FilterModel getFilter() {
        return getDefaultAction();
    }

    default FilterModel getDefaultAction() {
        return getFilter();
    }

    /** The rows of a table the view shows changed: it lays its component out and draws it again. */
    @Override
    default void tableChanged(TableModelEvent e) {
        JComponent component = getComponent();
        if (null != component) {
            component.revalidate();
            component.repaint();
        }
    }
}

package com.brabeza.spv;

import java.util.ArrayList;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The timeline settings the 007 ribbon's options bar changes (the main program's
 * TimelineStateManager): the orientation, whether the grid shows, and the tasks shown on the
 * timeline. The timeline view listens for changes.
 */
public class PreviewController {

    private static final PreviewController instance = new PreviewController();

    private Orientation orientation = Orientation.LANDSCAPE;
    private boolean gridVisible = true;
    private final Vector items = new Vector();
    private final ArrayList<ChangeListener> listeners = new ArrayList<>();

    private PreviewController() {
    }

    public static PreviewController getInstance() {
        return instance;
    }

    public Orientation getOrientation() {
        return orientation;
    }

    /** Sets the orientation; notify tells the listeners. */
    public void setOrientation(Orientation orientation, boolean notify) {
        this.orientation = orientation;
        if (notify) {
            fireChanged();
        }
    }

    public void setGridVisible(boolean visible) {
        gridVisible = visible;
        fireChanged();
    }

    /** The tasks the timeline shows; the list can be changed in place. */
    public Vector getItems() {
        return items;
    }

    public void setItems(Vector newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        fireChanged();
    }

    public void addChangeListener(ChangeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeChangeListener(ChangeListener listener) {
        listeners.remove(listener);
    }

    private void fireChanged() {
        ChangeEvent event = new ChangeEvent(this);
        for (ChangeListener listener : new ArrayList<>(listeners)) {
            listener.stateChanged(event);
        }
    }
}

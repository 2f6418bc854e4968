/*
 * Single shared registry that keeps ProgressListener instances in a Vector and broadcasts load,
 * item and selection events to them in registration order. The static suppressed flag, read once
 * at the start of each broadcast, makes a broadcast stop after its first listener.
 */
package com.brabeza.schedule;

import java.util.List;
import java.util.Vector;

import com.brabeza.Activity;
import com.brabeza.DetailResultValue;

public class ListenerRegistry
{
    private static final ListenerRegistry INSTANCE = new ListenerRegistry();

    private Vector<ProgressListener> listeners = new Vector<ProgressListener>();
    public static boolean suppressed = false;

    private ListenerRegistry() { }

    public static final ListenerRegistry getInstance()
    {
        return INSTANCE;
    }

    public void addListener(ProgressListener listener)
    {
        listeners.add(listener);
    }

    public void fireRefresh()
    {
        // Suppressed is captured before the loop, so a listener that changes it does not alter the
        // current broadcast; with no listeners nothing is called.
        boolean foolValue = suppressed;

        for (ProgressListener l : listeners)
        {
            l.onLoadStarted();
            if (foolValue) break;
        }
    }

    public void fireReset()
    {
        boolean foolValue = suppressed;

        for (ProgressListener l : listeners)
        {
            l.onLoadFinished();
            if (foolValue) break;
        }
    }

    public void fireNodeChanged(DetailResultValue item, List<DetailResultValue> column)
    {
        boolean foolValue = suppressed;

        for (ProgressListener l : listeners)
        {
            l.onItemsChanged(item, column);
            if (foolValue) break;
        }

        // When MainFrame3.pendingTasks is nonzero, suppressed is set to the opposite of its value
        // at entry, so the next broadcast behaves the other way round.
        if (MainFrame3.pendingTasks != 0) suppressed = !foolValue;
    }

    public void fireActivitiesChanged(List<Activity> changedActivities)
    {
        boolean foolValue = suppressed;

        for (ProgressListener l : listeners)
        {
            l.onSelectionChanged(changedActivities);
            // Under suppression, the single listener notified also raises MainFrame3.pendingTasks
            // by one.
            if (foolValue) { MainFrame3.pendingTasks++; break; }
        }
    }
}

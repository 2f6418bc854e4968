/*
 * A process-wide singleton that keeps ChangeListener2 objects in registration order and forwards
 * start, stop, node-change and list-change events to them. The suspend, resume, updateAccount and
 * updateLinks methods are thin entry points onto the four fire methods. While the static broadcast
 * flag is true, each fire method notifies only the first listener. fireNodeChanged and
 * fireListChanged toggle broadcast and SPVFrame.dialogShown between them, so the outcome of one
 * call depends on the calls made before it.
 */
package com.brabeza.gui;

import java.util.List;
import java.util.Vector;

import com.brabeza.Account;
import com.brabeza.Record;

/**
 * Central registry for all the listeners.
 */
public class ListenerRegistry {
    private static final ListenerRegistry instance = new ListenerRegistry();
    private Vector<ChangeListener2> listeners = new Vector<>();
    private ListenerRegistry() {
    }

    public static final ListenerRegistry getInstance() {
        return instance;
    }

    public void addListener(ChangeListener2 listener) {
        this.listeners.add(listener);
    }

    public void fireStarted() {
        // The flag is captured before the loop, so any toggle during delivery takes effect only on
        // the next fire.
        final boolean flag = ListenerRegistry.broadcast;
        for (ChangeListener2 listener : this.listeners) {
            listener.started();
            if (flag) {
                break;
            }
        }
    }

    public void fireStopped() {
        final boolean flag = ListenerRegistry.broadcast;
        for (ChangeListener2 listener : this.listeners) {
            listener.stopped();
            if (flag) {
                break;
            }
        }
    }

    public void fireNodeChanged(Account changedRecord, List<Account> threads) {
        final boolean flag = ListenerRegistry.broadcast;
        for (ChangeListener2 listener : this.listeners) {
            listener.nodeChanged(changedRecord, threads);
            if (flag) {
                break;
            }
        }
        if (SPVFrame.dialogShown) {
            // Flips broadcast from the value captured at entry, but only while a dialog is shown.
            // For example, false becomes true, and the next fire reaches a single listener.
            ListenerRegistry.broadcast = !flag;
        }
    }

    /**
     * Broadcast the change.
     */
    public void fireListChanged(List<Record> changedRecords) {
        final boolean flag = ListenerRegistry.broadcast;
        for (ChangeListener2 listener : this.listeners) {
            listener.listChanged(changedRecords);
            if (flag) {
                // Stopping early also toggles SPVFrame.dialogShown, which in turn decides whether
                // the next fireNodeChanged flips broadcast.
                SPVFrame.dialogShown = !SPVFrame.dialogShown;
                break;
            }
        }
    }

    /** A linked file starts loading into the open document. */
    public void suspend() {
        fireStarted();
    }

    /** The linked file has loaded. */
    public void resume() {
        fireStopped();
    }

    /** The task got the tasks of its linked file. */
    @SuppressWarnings("unchecked")
    public void updateAccount(Account changedRecord, List threads) {
        fireNodeChanged(changedRecord, threads);
    }

    /** The list of resources changed with the linked file. */
    @SuppressWarnings("unchecked")
    public void updateLinks(List changedRecords) {
        fireListChanged(changedRecords);
    }

    public static boolean broadcast = false;
}

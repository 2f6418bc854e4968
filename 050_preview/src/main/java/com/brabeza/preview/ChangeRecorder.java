package com.brabeza.preview;

import java.util.Vector;

import com.brabeza.Contract;

/**
 * Keeps the tasks chosen in the entry selection dialog (as the main program's timeline keeps its
 * tasks in TimelineStateManager), while recording is on.
 */
public class ChangeRecorder {

    private static final ChangeRecorder recorder = new ChangeRecorder();

    private Vector<Contract> changes = new Vector<Contract>();
    private boolean recording = true;

    private ChangeRecorder() {
    }

    public static ChangeRecorder getInstance() {
        return recorder;
    }

    public static ChangeRecorder instance() {
        return recorder;
    }

    /** Turns recording on or off; while it is off, selections are not kept. */
    public void setRecording(boolean on) {
        recording = on;
    }

    /** The tasks chosen last (the dialog edits this list in place). */
    public Vector<Contract> getChanges() {
        return changes;
    }

    /**
     * Keeps the tasks chosen. The dialog records on every change, on OK (confirm true) and on
     * cancel (confirm false, with the tasks it started with); each replaces the kept list.
     */
    public void record(Vector<Contract> selection, boolean confirm) {
        if (!recording) {
            return;
        }
        changes = (null == selection) ? new Vector<Contract>() : selection;
    }
}

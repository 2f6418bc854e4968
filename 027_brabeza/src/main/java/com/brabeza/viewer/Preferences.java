package com.brabeza.viewer;

import java.util.ArrayList;
import java.util.Vector;

import com.brabeza.Account;
import com.brabeza.spv.data.shadowData.SPVProjectData;
import com.brabeza.spv.data.shadowData.ShadowDataFileException;
import com.brabeza.spv.data.shadowData.ShadowDataFileManager;
import com.brabeza.spv.data.shadowData.TimelineData;

/**
 * The tasks the timeline shows, as the {@link SelectionDialog} picks them: written to the
 * project's shadow data file (its timeline data) when confirmed.
 */
public class Preferences {

    /** Guard flags of the dialog's loops; they stay false. */
    public static boolean flag;
    public static boolean altMode;

    private static final Preferences instance = new Preferences();

    private Preferences() {
    }

    public static Preferences getInstance() {
        return instance;
    }

    /**
     * With persist, saves the selection in the shadow data file; without it (boxes ticked but not
     * yet confirmed) the selection stays with the dialog only.
     */
    public void save(Vector<Account> selection, boolean persist) {
        if (!persist || selection == null)
            return;
        ShadowDataFileManager manager = ShadowDataFileManager.getInstance();
        SPVProjectData data = manager.getProjectData();
        if (data == null) {
            data = new SPVProjectData();
            manager.setProjectData(data);
        }
        TimelineData timeline = data.getTimelineData();
        if (timeline == null) {
            timeline = new TimelineData();
            data.setTimelineData(timeline);
        }
        timeline.setTasksShown(new ArrayList<>(selection));
        try {
            manager.saveCurrentProjectData();
        } catch (ShadowDataFileException e) {
            AppLog.severe(String.valueOf(e.getMessage()));
        }
    }

    /** The same as {@link #save}, called while boxes are ticked. */
    public void saveSelection(Vector<Account> selection, boolean persist) {
        save(selection, persist);
    }
}

package com.brabeza.view;

import com.brabeza.spv.MRUCache;
import com.brabeza.spv.prf.BooleanPreference;
import com.brabeza.spv.prf.DoublePreference;
import com.brabeza.spv.prf.IntegerPreference;
import com.brabeza.spv.prf.MRUPreferenceModel;
import com.brabeza.spv.prf.Preferences;
import com.brabeza.spv.prf.StringPreference;

/**
 * The stored settings of the 026 version's main window: the main program's {@link Preferences}
 * under the names the window asks for them by (window place and size, divider, last view, MS
 * Project view mode, recent files, date format).
 */
public class SessionContext {

    private static final SessionContext instance = new SessionContext();

    private SessionContext() {
    }

    /** Reads the stored settings. */
    public static void init() {
        Preferences.initialize();
    }

    public static DoublePreference windowWidth() {
        return Preferences.frameSizeWidth();
    }

    public static DoublePreference windowHeight() {
        return Preferences.frameSizeHeight();
    }

    public static DoublePreference windowLeft() {
        return Preferences.frameLocationX();
    }

    public static DoublePreference windowTop() {
        return Preferences.frameLocationY();
    }

    public static IntegerPreference dividerLocation() {
        return Preferences.splitterLocation();
    }

    public static IntegerPreference lastView() {
        return Preferences.lastView();
    }

    /** True when the views show the file's own (MS Project) view settings. */
    public static BooleanPreference levelMode() {
        return Preferences.displayMSProjectView();
    }

    public static RecentFiles recentFiles() {
        return new RecentFiles();
    }

    public static SessionContext current() {
        return instance;
    }

    public static SessionContext getDisplaySettings() {
        return instance;
    }

    public static SessionContext getSearchSettings() {
        return instance;
    }

    /** True when the file's own view settings (filters, visible tasks) are applied. */
    public boolean isPermitted() {
        return Preferences.displayMSProjectView().getValue();
    }

    /** The date format pattern the user chose. */
    public String getDateFormat() {
        return Preferences.dateFormat().getValue();
    }

    /** The stored list of the files opened last, the latest first. */
    public static class RecentFiles {

        /** Puts the file at the top of the list, keeping each file once. */
        public void add(String path) {
            if (path == null) {
                return;
            }
            MRUPreferenceModel model = new MRUPreferenceModel();
            String carried = path;
            for (int i = 0; i < model.size(); i++) {
                StringPreference entry = model.get(i);
                String previous = entry.getValue();
                entry.setValue(carried);
                if (previous == null || previous.equals(path)) {
                    break;
                }
                carried = previous;
            }
            MRUCache.putFile(path);
        }
    }
}

package com.brabeza.view;

import java.util.Vector;

import com.brabeza.spv.Panel;
import com.brabeza.spv.ViewEntry;

/**
 * The back and forward history of the views of the 026 version's main window (as the main
 * program's NavigationLog): at most ten entries; the position is -1 only while it is empty.
 */
public class LicenseCheck {

    private static final int MAX_SIZE = 10;
    private static final LicenseCheck instance = new LicenseCheck();
    private static int currentPosition = -1;
    private static Vector<ViewEntry> entries = new Vector<ViewEntry>(MAX_SIZE);
    private static boolean locked = false;

    private LicenseCheck() {
    }

    public static LicenseCheck getInstance() {
        return instance;
    }

    /** The view of the current entry, or null while the history is empty. */
    public Panel getSession() {
        ViewEntry current = getCurrent();
        return (current == null) ? null : current.getPanel();
    }

    public static ViewEntry getCurrent() {
        return entries.isEmpty() ? null : entries.elementAt(currentPosition);
    }

    /** The current entry as a view state, or null while the history is empty. */
    public static ViewState getCurrentViewState() {
        ViewEntry current = getCurrent();
        return (current == null) ? null : new ViewState(current);
    }

    /** True when there is an entry before the current one. */
    public static boolean isPinEnabled() {
        return currentPosition > 0;
    }

    /** True when there is an entry after the current one. */
    public static boolean isForwardEnabled() {
        return currentPosition < entries.size() - 1;
    }

    public static boolean canPrint() {
        return isPinEnabled();
    }

    public static boolean canSave() {
        return isForwardEnabled();
    }

    /** Steps back and returns the entry reached. */
    public static ViewEntry back() {
        if (currentPosition > 0) {
            --currentPosition;
        }
        return getCurrent();
    }

    /** Steps forward and returns the entry reached. */
    public static ViewEntry forward() {
        if (currentPosition < entries.size() - 1) {
            ++currentPosition;
        }
        return getCurrent();
    }

    /** Records the entry after the current one, dropping the entries ahead of it. */
    public static void add(ViewEntry entry) {
        if (locked || entry == null || entry.equals(getCurrent())) {
            return;
        }
        ++currentPosition;
        if (currentPosition >= MAX_SIZE) {
            entries.remove(0);
            --currentPosition;
        } else {
            entries.setSize(currentPosition);
        }
        entries.add(entry);
    }

    /** Keeps the history from recording while views are being switched. */
    public static void lock(boolean lock) {
        locked = lock;
    }

    /** Lets the history record again after a file has been opened. */
    public static void update() {
        locked = false;
    }

    public static void clear() {
        entries.clear();
        currentPosition = -1;
    }
}

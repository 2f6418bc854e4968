package com.brabeza.ui;

import java.util.ArrayList;

import com.brabeza.spv.ViewPage;

/**
 * The navigation history of the 011 main frame (the main program's NavigationLog): the pages
 * shown, the current one, and stepping back and forward between them. At most ten pages are
 * kept.
 */
public class Permissions {

    private static final int MAX_SIZE = 10;

    private static final ArrayList<ViewPage> pages = new ArrayList<>();
    private static int index = -1;

    private static final Permissions instance = new Permissions();

    private Permissions() {
    }

    public static Permissions getInstance() {
        return instance;
    }

    /** The page shown now, or null before the first. */
    public ViewPage getContext() {
        return getCurrentPage();
    }

    public static synchronized ViewPage getCurrentPage() {
        return index < 0 ? null : pages.get(index);
    }

    public static ViewPage getCurrentState() {
        return getCurrentPage();
    }

    /**
     * Adds a page after the current one; the pages that followed it are dropped. The current page
     * shown again is not added twice.
     */
    public static synchronized void addPage(ViewPage page) {
        if (page == null || page == getCurrentPage()) {
            return;
        }
        while (pages.size() > index + 1) {
            pages.remove(pages.size() - 1);
        }
        pages.add(page);
        if (pages.size() > MAX_SIZE) {
            pages.remove(0);
        }
        index = pages.size() - 1;
    }

    public static synchronized boolean hasPrevious() {
        return index > 0;
    }

    public static synchronized boolean hasNext() {
        return index >= 0 && index < pages.size() - 1;
    }

    /** Whether the back button applies (the ribbon's first quick button). */
    public static boolean isAllowed() {
        return hasPrevious();
    }

    /** Steps back and gives the page now current. */
    public static synchronized ViewPage back() {
        if (hasPrevious()) {
            index--;
        }
        return getCurrentPage();
    }

    /** Steps forward and gives the page now current. */
    public static synchronized ViewPage forward() {
        if (hasNext()) {
            index++;
        }
        return getCurrentPage();
    }

    /** Steps back once: after a reset of the ribbon only the page this lands on is kept. */
    public static void reset() {
        back();
    }

    public static synchronized void clear() {
        pages.clear();
        index = -1;
    }
}

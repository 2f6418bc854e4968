package com.brabeza.desktop;

import java.io.File;
import java.util.LinkedList;
import java.util.Vector;

import com.brabeza.InventoryItem;
import com.brabeza.Query;
import com.brabeza.steelj.SteelJResource;

/**
 * The open project of the desktop window as its resource table and filter bar see it: its
 * resources as rows, and the filter changes recorded for it.
 */
public class Session {

    private final Vector<SaveRequest> requests = new Vector<SaveRequest>();

    /** The name of the open project file ("" when none is open), which filter changes are kept under. */
    public String currentUser() {
        Query query = AppState.current();
        return (null == query || null == query.getLocalFilePath()) ? "" : new File(query.getLocalFilePath()).getName();
    }

    /** The resources of the open project as rows of the resource table (null when none is open). */
    public LinkedList<InventoryItem> getResults() {
        Query query = AppState.current();
        if (null == query) {
            return null;
        }
        LinkedList<InventoryItem> rows = new LinkedList<InventoryItem>();
        for (SteelJResource resource : query.getAllResources()) {
            rows.add(new InventoryItem(resource));
        }
        return rows;
    }

    /** Records a filter change. */
    public void add(SaveRequest request) {
        requests.add(request);
    }
}

package com.brabeza.ui;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.brabeza.Item;

/**
 * The subproject files opened into the 007 main window's file: for each task whose file was
 * loaded, the data that came with it, plus the notes of each load; the views are told when it
 * changes.
 */
public class ImportHistory {

    private static final ImportHistory instance = new ImportHistory();

    private final Map<Item, Object> imports = new LinkedHashMap<>();
    private final List<Object> infos = new ArrayList<>();
    private int savedCount;

    private ImportHistory() {
    }

    public static ImportHistory getInstance() {
        return instance;
    }

    public synchronized void add(Item item, Object data) {
        if (item != null) {
            imports.put(item, data);
        }
    }

    public synchronized void addInfo(Object info) {
        if (info != null) {
            infos.add(info);
        }
    }

    public synchronized boolean contains(Item item) {
        return imports.containsKey(item);
    }

    /** Marks the loads so far as taken over by the open file. */
    public synchronized void save() {
        savedCount = imports.size();
    }

    /** Redraws the tables so the loaded subprojects show. */
    public void refresh() {
        if (MainWindow.tabs != null) {
            for (ResultTablePanel tab : MainWindow.tabs) {
                tab.reloadCells();
            }
        }
    }

    public synchronized void clear() {
        imports.clear();
        infos.clear();
        savedCount = 0;
    }
}

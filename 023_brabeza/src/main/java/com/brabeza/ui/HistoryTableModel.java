package com.brabeza.ui;

import java.util.Vector;

import com.brabeza.ActiveDocument;

/**
 * The left table of a resource usage panel (HistoryTablePanel): one row per resource of the
 * document, or only the resources given by their unique IDs (see MainTableModel).
 */
public class HistoryTableModel extends MainTableModel {

    /** Debugging switches of the panel; false in normal use. */
    public static boolean enabled = false;
    public static boolean flag = false;

    /** Reads the resources of the document and lists those with the given IDs (null: all). */
    public void load(ActiveDocument document, Vector ids) {
        DataLoader.load(document);
        setRows(ids);
    }
}

/*
 * One @BeforeClass call opens sample.xml for every test, so the tests share the grid, its filters
 * and the preferences, and each leaves the columns and rows as it found them. A popup item is
 * chosen through FilterSearchProbe.choose, which queues the click so that the modal dialog it
 * opens does not block this thread. dialog() then waits for that dialog, and press clicks a button
 * and waits for the event queue to go idle.
 */
package com.brabeza.spv.gui.gantt;

import static com.brabeza.spv.gui.FilterSearchProbe.*;
import static org.junit.Assert.*;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

import com.brabeza.spv.AppHarness;
import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.TestProjects;
import com.brabeza.spv.prf.Preferences;

/**
 * The Gantt grid's column popup inserts and hides columns, keeping the layout in the
 * preferences, and filters on a column's value.
 */
public class GanttColumnPopupTest {

    /**
     * These are the unfiltered rows of sample.xml in order; none is highlighted, or rows() would
     * append '*'.
     */
    static final List<String> ALL = Arrays.asList("Phase 1", "Design", "Build", "Done");

    @BeforeClass
    public static void open() throws Exception {
        AppHarness.start(TestProjects.writeXml(Files.createTempDirectory("spv").toFile(), "sample.xml"));
    }

    /**
     * Returns the header names in view order, which changes as columns are inserted or hidden.
     */
    static List<String> columns() throws Exception {
        return AppHarness.onEdt(() -> {
            JTable grid = SPVFrame.getGantt().getTable();
            List<String> names = new ArrayList<String>();
            for (int i = 0; i < grid.getColumnCount(); i++) {
                names.add(grid.getColumnName(i));
            }
            return names;
        });
    }

    static int nameColumn() throws Exception {
        // The index is looked up on each call, because inserting a column before Task Name moves
        // it.
        return columns().indexOf("Task Name");
    }

    /** Filters the name column on the combo entry, or on the typed text after choosing Custom. */
    static void filterNames(String entry, String typed) throws Exception {
        // The Custom item opens a modal dialog, which the queued click leaves open for the lines
        // below.
        choose(columnPopup(nameColumn()), SPVStrings.getString("CUSTOM_FILTER_COLUMN"));
        JDialog dialog = dialog();
        AppHarness.onEdt(() -> {
            // A listed entry is used with empty text, and the Custom entry with typed text.
            combo(dialog).setSelectedItem(entry);
            find(dialog.getContentPane(), JTextField.class).get(0).setText(typed);
            return null;
        });
        press(dialog, SPVStrings.getString("OK_BUTTON"));
    }

    @Test
    public void insertAndHideColumnKeepTheLayout() throws Exception {
        choose(columnPopup(nameColumn()), SPVStrings.getString("MENU_INSERT_COLUMN"));
        JDialog dialog = dialog();
        JComboBox offered = combo(dialog);
        List<Object> names = AppHarness.onEdt(() -> {
            List<Object> items = new ArrayList<Object>();
            for (int i = 0; i < offered.getItemCount(); i++) {
                items.add(offered.getItemAt(i));
            }
            // The choice is made on the EDT before OK is pressed.
            offered.setSelectedItem("Notes");
            return items;
        });
        // The offered names include no blank name and no column already shown.
        assertFalse(names.contains(""));
        assertFalse(names.contains("Task Name"));
        press(dialog, SPVStrings.getString("OK_BUTTON"));
        // Notes goes in at the clicked column's index 2, pushing Task Name right.
        assertEquals(Arrays.asList("ID", "Indicators", "Notes", "Task Name", "Start", "Finish", "Resource Names"), columns());
        // The preference holds one entry per shown column, in the same order, so Notes' entry is
        // third.
        assertEquals(Arrays.asList(0, 190, 184, 1, 2, 3, 6), Preferences.ganttColumnsDisplayed().getValue());

        // Notes' index is looked up afresh rather than assumed to be 2.
        choose(columnPopup(columns().indexOf("Notes")), SPVStrings.getString("MENU_HIDE_COLUMN"));
        // No dialog opens here, so the test waits for the queued click to run.
        AppHarness.idle();
        assertFalse(columns().contains("Notes"));
        assertEquals(Arrays.asList(0, 190, 1, 2, 3, 6), Preferences.ganttColumnsDisplayed().getValue());
    }

    @Test
    public void filterOnColumnThenRemoveFilters() throws Exception {
        // The kept rows include the summary Phase 1 above Build.
        filterNames("Build", "");
        assertEquals(Arrays.asList("Phase 1", "Build"), rows());
        choose(columnPopup(nameColumn()), SPVStrings.getString("CUSTOM_FILTER_REMOVE"));
        AppHarness.idle();
        assertEquals(ALL, rows());

        // The typed text matches inside names: "esig" keeps Design, together with its summary.
        filterNames(SPVStrings.getString("FILTER_BY_CUSTOM"), "esig");
        assertEquals(Arrays.asList("Phase 1", "Design"), rows());
        choose(columnPopup(nameColumn()), SPVStrings.getString("CUSTOM_FILTER_REMOVE_ALL"));
        AppHarness.idle();
        assertEquals(ALL, rows());
    }

    @Test
    public void blankCustomValueFiltersNothing() throws Exception {
        filterNames(SPVStrings.getString("FILTER_BY_CUSTOM"), "  ");
        assertEquals(ALL, rows());
        JPopupMenu menu = columnPopup(nameColumn());
        // No Remove item means the blank value recorded no filter.
        assertFalse(items(menu).contains(SPVStrings.getString("CUSTOM_FILTER_REMOVE")));
        // The popup is closed because columnPopup returns the first showing popup, and a leftover
        // one would be picked up by later tests.
        AppHarness.onEdt(() -> { menu.setVisible(false); return null; });
    }
}

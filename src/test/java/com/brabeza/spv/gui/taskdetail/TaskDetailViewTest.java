/*
 * Opens the task detail pane by clicking task names in the Gantt, then checks its labels, its
 * notes tab and which detail tables it shows. open finds the Gantt column that holds "Design" in
 * row 1, and both tests click rows 1 and 2 of that column. The View › Detail menu items 1 to 3
 * switch the pair of tables, and item 0 closes the pane.
 */
package com.brabeza.spv.gui.taskdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;

import org.junit.BeforeClass;
import org.junit.Test;

import com.brabeza.spv.AppHarness;
import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.TestProjects;
import com.brabeza.spv.gui.ViewFixture;

/** The task detail pane, opened by a task name in the Gantt, and View › Detail. */
public class TaskDetailViewTest {

    static JTable gantt;
    /**
     * The column index where row 1 of the Gantt reads "Design", found once for every test.
     */
    static int names;

    @BeforeClass
    public static void open() throws Exception {
        AppHarness.start(TestProjects.writeXml(Files.createTempDirectory("spv").toFile(), "sample.xml"));
        gantt = SPVFrame.getGantt().getTable();
        names = ViewFixture.columnOf(gantt, 1, "Design");
    }

    /** The detail tables on show, as "model: names" lists. */
    static List<String> tables() throws Exception {
        List<String> shown = new ArrayList<String>();
        for (JTable table : ViewFixture.find(TaskDetailView.instance(), JTable.class)) {
            // Each entry is the model's simple class name without "TaskDetailView", then the
            // table's column 1; a model class named TaskDetailViewPredecessorTableModel would read
            // "PredecessorTableModel: [...]".
            shown.add(table.getModel().getClass().getSimpleName().replace("TaskDetailView", "")
                    + ": " + ViewFixture.column(table, 1));
        }
        return shown;
    }

    static void detailMenu(int item) throws Exception {
        AppHarness.onEdt(() -> {
            JMenu menu = SPVFrame.getFrameMenu().getViewDetailMenu();
            // Items are picked by position, so the tests depend on the menu's item order.
            menu.getItem(item).doClick();
            return null;
        });
    }

    @Test
    public void showsATasksDetailsAndNotes() throws Exception {
        ViewFixture.clickCell(gantt, 1, names);
        assertTrue(TaskDetailView.instance().isShowing());
        List<String> labels = new ArrayList<String>();
        for (JLabel label : ViewFixture.find(TaskDetailView.instance(), JLabel.class)) {
            labels.add(label.getText());
        }
        // Each of the three values must be the whole text of some label.
        assertTrue(labels.toString(), labels.contains("Design") && labels.contains("3d") && labels.contains("50"));
        JTabbedPane tabs = ViewFixture.find(TaskDetailView.instance(), JTabbedPane.class).get(0);
        // Tab index 1 is the notes tab; its title tells whether the task has notes.
        assertEquals("Notes", tabs.getTitleAt(1));
        assertEquals("Sketch the layout first",
                ViewFixture.find(TaskDetailView.instance(), JTextArea.class).get(0).getText());

        // The second task has no notes, so its tab reads "No Notes" and is disabled.
        ViewFixture.clickCell(gantt, 2, names);
        assertTrue(ViewFixture.find(TaskDetailView.instance(), JLabel.class).stream().anyMatch(l -> "Build".equals(l.getText())));
        assertEquals("No Notes", tabs.getTitleAt(1));
        assertFalse(tabs.getComponentAt(1).isEnabled());
    }

    @Test
    public void theDetailMenuSwitchesTheTablesAndClosesThePane() throws Exception {
        ViewFixture.clickCell(gantt, 2, names);
        assertEquals("[ResourceTableModel: [Bob, Ann], PredecessorTableModel: [Design]]", tables().toString());
        detailMenu(3);
        assertEquals("[PredecessorTableModel: [Design], SuccessorTableModel: [Done]]", tables().toString());
        // Item 2 keeps the resource table and swaps predecessors for critical predecessors.
        detailMenu(2);
        assertEquals("[ResourceTableModel: [Bob, Ann], CriticalPredecessorTableModel: [Design]]", tables().toString());
        // Item 1 brings back the pair shown on first opening.
        detailMenu(1);
        assertEquals("[ResourceTableModel: [Bob, Ann], PredecessorTableModel: [Design]]", tables().toString());
        // Item 0 closes the detail pane.
        detailMenu(0);
        assertFalse(SPVFrame.isDetailViewOpen());
    }
}

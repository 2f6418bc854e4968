/*
 * Checks that leaving the ribbon window by the File panel's Exit button and by the close box each
 * store the Gantt column order first, then exit with status 0. A security manager turns each
 * System.exit into a recorded status and a SecurityException. The JVM therefore keeps running, and
 * both ways can be tried in one window.
 */
package com.brabeza.spv;

import static org.junit.Assert.*;

import java.awt.event.WindowEvent;
import java.nio.file.Files;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JTable;

import org.junit.Test;

import com.brabeza.spv.prf.Preferences;

/** File › Exit and the close box save the column layout, then end the program. */
public class ExitJobTest {

    @SuppressWarnings("removal")
    @Test
    public void exitSavesColumnLayoutFirst() throws Exception {
        AppHarness.start(TestProjects.writeXml(Files.createTempDirectory("spvexit").toFile(), "plan.xml"));
        Preferences.displayMSProjectView().setValue(false);
        List<Integer> exits = new ArrayList<Integer>();
        // checkPermission is left open so that only exit is intercepted, and the finally block
        // removes the manager again.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                exits.add(status);
                throw new SecurityException("exit " + status);
            }
        });
        try {
            moveToFront("Finish");
            pressAndCatchExit(() -> MainWindowFixture.<JButton>field(JFrameRibbonTest.ribbonJPanel1.jPanelFile, "jButtonExit").doClick());
            // The first saved entry must be the model index of the column that was moved to view
            // position 0.
            assertEquals(columnModelIndex("Finish"), savedFirstColumn());

            moveToFront("Start");
            pressAndCatchExit(() -> AppHarness.frame.dispatchEvent(new WindowEvent(AppHarness.frame, WindowEvent.WINDOW_CLOSING)));
            assertEquals(columnModelIndex("Start"), savedFirstColumn());
        } finally {
            System.setSecurityManager(null);
        }
        assertEquals(List.of(0, 0), exits);
    }

    interface Action {
        void run() throws Exception;
    }

    /**
     * The action runs on the event thread; if it returns instead of reaching exit, fail ends the
     * test.
     */
    static void pressAndCatchExit(Action action) throws Exception {
        AppHarness.onEdt(() -> {
            try {
                action.run();
                fail("no exit");
            } catch (SecurityException expected) {
            }
            return null;
        });
    }

    static void moveToFront(String title) throws Exception {
        JTable table = MainWindowFixture.gantt().getTable();
        // moveColumn takes view positions, so the title is looked up in the column model and that
        // column is moved to the front.
        AppHarness.onEdt(() -> { table.moveColumn(table.getColumnModel().getColumnIndex(title), 0); return null; });
    }

    static Object columnModelIndex(String title) throws Exception {
        JTable table = MainWindowFixture.gantt().getTable();
        return AppHarness.<Object>onEdt(() -> table.getColumnModel().getColumn(table.getColumnModel().getColumnIndex(title)).getModelIndex());
    }

    static Object savedFirstColumn() {
        return Preferences.ganttColumnsDisplayed().getValue().get(0);
    }
}

/*
 * Writes a Primavera XER text file with two projects, Alpha and Beta, each with one WBS element
 * and one task, and opens it through File › Open. The question that follows must list both
 * projects. Picking Beta loads only its WBS and task, and closing the question leaves the window
 * as it was. Both tests share the app started once with sample.xml, and openXer drives the chooser
 * and waits for the question.
 */
package com.brabeza.spv;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/** A Primavera XER file holding two projects asks which one to open. */
public class XerProjectPickerJobTest {

    static File dir;
    static File xer;

    @BeforeClass
    public static void start() throws Exception {
        dir = Files.createTempDirectory("spvxer").toFile();
        AppHarness.start(TestProjects.writeXml(dir, "sample.xml"));
        xer = new File(dir, "two.xer");
        // The file is made of tab-separated tables: %T names a table, %F lists its fields, each %R
        // is one row and %E ends the file. Each task points to its project by proj_id and to its
        // WBS row by wbs_id.
        Files.write(xer.toPath(), String.join("\n",
                "ERMHDR\t7.0\t2015-03-01\tProject\tadmin\tadmin\tdb\tProject Management\tUSD",
                "%T\tPROJECT", "%F\tproj_id\tproj_short_name\tplan_start_date",
                "%R\t1\tAlpha\t2015-03-02 08:00", "%R\t2\tBeta\t2015-04-06 08:00",
                "%T\tPROJWBS", "%F\twbs_id\tproj_id\tparent_wbs_id\twbs_short_name\twbs_name\tproj_node_flag\tseq_num",
                "%R\t10\t1\t\tA\tAlpha WBS\tY\t1", "%R\t20\t2\t\tB\tBeta WBS\tY\t1",
                "%T\tTASK", "%F\ttask_id\tproj_id\twbs_id\ttask_code\ttask_name\trestart_date\treend_date",
                "%R\t100\t1\t10\tA1\tAlpha task\t2015-03-02 08:00\t2015-03-04 17:00",
                "%R\t200\t2\t20\tB1\tBeta task\t2015-04-06 08:00\t2015-04-08 17:00", "%E", "").getBytes());
    }

    @Test
    public void chosenProjectIsOpened() throws Exception {
        JOptionPane picker = openXer();
        // The dialog title is read on the EDT from the window that holds the option pane.
        assertEquals("Select Which Project", AppHarness.onEdt(() -> ((java.awt.Dialog) SwingUtilities.getWindowAncestor(picker)).getTitle()));
        // The projects come as the pane's selection values, in file order.
        assertEquals(Arrays.asList("Alpha", "Beta"), Arrays.asList(picker.getSelectionValues()));
        AppHarness.onEdt(() -> {
            // The choice is made in the pane's combo box before OK is pressed, as a user would.
            MainWindowFixture.find(picker, JComboBox.class).setSelectedItem("Beta");
            return null;
        });
        MainWindowFixture.press(picker, "OK");
        MainWindowFixture.waitLoaded(xer);

        assertEquals(Arrays.asList("Beta WBS", "Beta task"), MainWindowFixture.names());
        assertTrue(AppHarness.frame.getTitle().endsWith(" - two.xer"));
    }

    /** Cancelling the question ends the open: no file loads and the window keeps what it showed. */
    @Test
    public void cancelOpensNothing() throws Exception {
        // Before and after are compared instead of fixed names, because the other test may already
        // have loaded Beta.
        java.util.List<Object> before = MainWindowFixture.names();
        String title = AppHarness.frame.getTitle();
        JOptionPane picker = openXer();
        AppHarness.onEdt(() -> {
            // Disposing the question's window stands for closing it without an answer.
            SwingUtilities.getWindowAncestor(picker).dispose();
            return null;
        });
        // One free permit is taken as the open having ended and released its semaphore; idle then
        // lets pending work finish before the comparison.
        AppHarness.waitFor(() -> SPVFrame.spvFrame.openFileSemaphore.availablePermits() == 1);
        AppHarness.idle();

        assertEquals(before, MainWindowFixture.names());
        assertEquals(title, AppHarness.frame.getTitle());
    }

    private static JOptionPane openXer() throws Exception {
        JFileChooser chooser = MainWindowFixture.chooser(() -> SPVFrame.getFrameMenu().fileOpenItem.doClick());
        MainWindowFixture.approve(chooser, xer);
        return MainWindowFixture.waitDialogWith(JOptionPane.class);
    }
}

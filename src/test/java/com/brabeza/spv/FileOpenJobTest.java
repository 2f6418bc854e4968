/*
 * Drives File › Open in one ribbon window started with no project, so the window's own chooser
 * picks the first file. Later cases open files through the ribbon button or the menu item,
 * answering the chooser with files written into the shared folder. They check the loaded task
 * names, the title, the error message boxes and the progress dialog for big files. The open
 * project carries over from one case to the next.
 */
package com.brabeza.spv;

import static org.junit.Assert.*;

import java.awt.AWTEvent;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/** File › Open, from the start without a file, the ribbon and the menu. */
public class FileOpenJobTest {

    static File dir;

    /** Started without a file, the window brings up the chooser itself; the sample is picked there. */
    @BeforeClass
    public static void startWithoutFile() throws Exception {
        dir = Files.createTempDirectory("spvopen").toFile();
        // A null project leaves steeljFileName null, so the window shows the chooser instead of
        // loading a file.
        AppHarness.start(null);
        MainWindowFixture.pick(MainWindowFixture.waitDialogWith(JFileChooser.class), TestProjects.writeXml(dir, "sample.xml"));
    }

    @Test
    public void ribbonOpenLoadsChosenFileStartingInLastFolder() throws Exception {
        File other = new File(dir, "other");
        other.mkdir();
        File mpx = TestProjects.writeMpx(other, "plan.mpx");
        MainWindowFixture.pick(MainWindowFixture.chooser(FileOpenJobTest::clickRibbonOpen), mpx);

        // Opening the chooser again must start in the folder the last file came from; it is then
        // cancelled.
        JFileChooser chooser = MainWindowFixture.chooser(FileOpenJobTest::clickRibbonOpen);
        assertEquals(other.getCanonicalFile(), chooser.getCurrentDirectory().getCanonicalFile());
        AppHarness.onEdt(() -> { chooser.cancelSelection(); return null; });

        assertEquals(Arrays.asList("Phase 1", "Design", "Build", "Done"), MainWindowFixture.names());
        assertTrue(AppHarness.frame.getTitle().endsWith(" - plan.mpx"));
    }

    /** A damaged file and one without tasks each get their message; the window keeps the open file. */
    @Test
    public void badFilesShowTheirMessages() throws Exception {
        File bad = new File(dir, "bad.mpp");
        Files.write(bad.toPath(), "not a project".getBytes());
        File empty = new File(dir, "empty.xml");
        // A project that holds only the default calendar has no tasks.
        net.sf.mpxj.ProjectFile pf = new net.sf.mpxj.ProjectFile();
        pf.addDefaultBaseCalendar();
        new net.sf.mpxj.mspdi.MSPDIWriter().write(pf, empty.getPath());
        List<Object> before = MainWindowFixture.names();

        assertEquals("The file format is not valid.", openByMenu(bad));
        assertEquals("This project file contains no tasks.", openByMenu(empty));
        // Neither failed open may replace the project that is already shown.
        assertEquals(before, MainWindowFixture.names());
    }

    /** After a damaged file the window keeps its project: searching still finds the shown tasks. */
    @Test
    public void searchAfterADamagedFileFindsTheShownTasks() throws Exception {
        File bad = new File(dir, "damaged.mpp");
        Files.write(bad.toPath(), "not a project".getBytes());
        assertEquals("The file format is not valid.", openByMenu(bad));

        // The search field is found by its tooltip among the ribbon's text fields. postActionEvent
        // fires its action as Enter would, and idle waits for that action to finish.
        SwingUtilities.invokeLater(() -> {
            for (JTextField field : AppHarness.find(JFrameRibbonTest.ribbonJPanel1, JTextField.class)) {
                if (SPVStrings.getString("TOOLBAR_BTN_SEARCH").equals(field.getToolTipText())) {
                    field.setText("build");
                    field.postActionEvent();
                }
            }
        });
        AppHarness.idle();
        assertEquals(SPVFrame.VIEW_SEARCH_RESULTS, SPVFrame.currentNavInfo.getTopView().getViewNum());
        // Switches back to the Gantt chart, the view the shared window is left in for the other
        // cases.
        GanttChartJobTest.click(JFrameRibbonTest.ribbonJPanel1.getJPanelRibbon().jButtonGanttChart);
    }

    /** A file over 2 MB is loaded behind the progress dialog, which is gone once the file is shown. */
    @Test
    public void largeFileLoadsBehindProgressDialog() throws Exception {
        File big = TestProjects.writeXml(dir, "big.xml");
        // The 2,100,000 spaces sit inside an XML comment after the root element, which pushes the
        // file over 2 MB without changing what is parsed.
        char[] pad = new char[2100000];
        Arrays.fill(pad, ' ');
        Files.write(big.toPath(), (new String(Files.readAllBytes(big.toPath()), "UTF-8") + "<!--" + new String(pad) + "-->").getBytes("UTF-8"));
        List<Object> opened = new java.util.concurrent.CopyOnWriteArrayList<Object>();
        // The listener logs every window opened or activated, so the progress dialog is seen even
        // if it is gone before polling looks. The list copies on write because the event thread
        // adds to it while the test reads it.
        Toolkit.getDefaultToolkit().addAWTEventListener(e -> {
            if (e.getID() == WindowEvent.WINDOW_OPENED || e.getID() == WindowEvent.WINDOW_ACTIVATED) {
                opened.add(e.getSource());
            }
        }, AWTEvent.WINDOW_EVENT_MASK);

        MainWindowFixture.pick(MainWindowFixture.chooser(FileOpenJobTest::clickRibbonOpen), big);
        // Visibility is checked on the event thread, repeatedly, until no progress dialog is
        // showing.
        AppHarness.waitFor(() -> !AppHarness.onEdt(() -> MainWindowFixture.visible(w -> w instanceof FileProgressDialog) != null));

        assertTrue(opened.stream().anyMatch(w -> w instanceof FileProgressDialog));
        assertEquals(4, MainWindowFixture.names().size());
    }

    private static String openByMenu(File file) throws Exception {
        JFileChooser chooser = MainWindowFixture.chooser(() -> SPVFrame.getFrameMenu().fileOpenItem.doClick());
        MainWindowFixture.approve(chooser, file);
        String message = MainWindowFixture.closeMessage();
        // Waits until the open semaphore has one available permit again, so the next open does not
        // start while this one holds it.
        AppHarness.waitFor(() -> SPVFrame.spvFrame.openFileSemaphore.availablePermits() == 1);
        return message;
    }

    static void clickRibbonOpen() {
        // A reflection failure becomes an unchecked exception, so this method declares none.
        try {
            MainWindowFixture.<JButton>field(JFrameRibbonTest.ribbonJPanel1.jPanelFile, "jButtonOpen").doClick();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}

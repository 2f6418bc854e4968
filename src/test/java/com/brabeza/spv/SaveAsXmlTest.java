/*
 * Opens a generated MPX plan, saves it through File › Save As XML and reads the result back with
 * MPXJ to compare each named task's dates and predecessor count with the MPX source. The ribbon's
 * Save As XML button must then start its chooser in the same folder. A second test points the save
 * at a missing folder and expects the write-error message.
 */
package com.brabeza.spv;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.Task;
import net.sf.mpxj.mpx.MPXReader;
import net.sf.mpxj.mspdi.MSPDIReader;

/** File › Save As XML. */
public class SaveAsXmlTest {

    private static File dir;

    @BeforeClass
    public static void open() throws Exception {
        dir = Files.createTempDirectory("spvxml").toFile();
        AppHarness.start(TestProjects.writeMpx(dir, "plan.mpx"));
    }

    /**
     * One line per named task: name, start, finish and predecessor count. A null predecessor list
     * counts as 0, and tasks without a name are left out of both sides of the comparison.
     */
    private static List<String> tasks(ProjectFile project) {
        List<String> tasks = new ArrayList<String>();
        for (Task task : project.getAllTasks()) {
            if (null != task.getName()) {
                int predecessors = (null == task.getPredecessors()) ? 0 : task.getPredecessors().size();
                tasks.add(task.getName() + " " + task.getStart() + " " + task.getFinish() + " " + predecessors);
            }
        }
        return tasks;
    }

    @Test
    public void savedXmlReadsBackWithTheSameTasks() throws Exception {
        File folder = new File(dir, "out");
        assertTrue(folder.mkdir());
        assertTrue(SPVFrame.getFrameMenu().fileSaveAsXMLItem.isEnabled());
        // invokeLater because the click opens a modal chooser, which ChooserDialogs then works
        // from the test thread.
        SwingUtilities.invokeLater(SPVFrame.getFrameMenu().fileSaveAsXMLItem::doClick);
        ChooserDialogs.choose(new File(folder, "copy"));
        // The chooser was given copy, so the saved file is expected as copy.xml.
        File saved = new File(folder, "copy.xml");
        assertEquals(SPVStrings.getString("XML_FILE_SAVED") + saved.getPath(), ChooserDialogs.answer(JOptionPane.OK_OPTION));
        ProjectFile read = new MSPDIReader().read(saved);
        assertEquals(tasks(new MPXReader().read(new File(dir, "plan.mpx"))), tasks(read));

        SwingUtilities.invokeLater(JFrameRibbonTest.ribbonJPanel1.jPanelFile.jButtonSaveAsXML::doClick);
        // The second save starts in out, the folder the first one used.
        assertEquals(folder, ChooserDialogs.chooser().getCurrentDirectory());
        ChooserDialogs.cancel();
        AppHarness.idle();
        // Only copy.xml is present, so the cancelled save wrote nothing.
        assertArrayEquals(new String[] {"copy.xml"}, folder.list());
    }

    @Test
    public void unwritableTargetIsReported() throws Exception {
        SwingUtilities.invokeLater(SPVFrame.getFrameMenu().fileSaveAsXMLItem::doClick);
        // The folder missing does not exist and nothing creates it, so the write fails.
        ChooserDialogs.choose(new File(dir, "missing/copy.xml"));
        assertEquals(SPVStrings.getString("MSG_FILE_CANNOT_WRITE_XML"), ChooserDialogs.answer(JOptionPane.OK_OPTION));
        assertFalse(new File(dir, "missing").exists());
    }
}

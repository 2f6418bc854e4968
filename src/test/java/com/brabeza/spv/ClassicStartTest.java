package com.brabeza.spv;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.Test;

import com.brabeza.spv.license.EditionManager;

/** SPVFrame.main's classic window, behind the gate: the file opens into its Gantt in the window's centre. */
public class ClassicStartTest {

    @Test
    public void fileArgumentOpensInTheGanttOfTheClassicWindow() throws Exception {
        File project = TestProjects.writeXml(Files.createTempDirectory("classic").toFile(), "classic.xml");
        AppHarness.settings();
        AppHarness.edition(EditionManager.Edition.SPV);
        SPVFrame.steeljFileName = project.getPath();
        SPVFrame[] frame = new SPVFrame[1];
        SwingUtilities.invokeAndWait(() -> {
            frame[0] = new SPVFrame();
            frame[0].setVisible(true);
        });
        AppHarness.waitFor(SPVFrame::hasOpenedFile);
        AppHarness.idle();

        assertTrue(AppHarness.onEdt(() -> SPVFrame.getCurrentGantt().getView().isShowing()));
        assertTrue(AppHarness.onEdt(() -> SPVFrame.splitPane.getHeight() > 100));
        assertEquals(4, (int) AppHarness.onEdt(() -> SPVFrame.getCurrentGantt().getTaskTableModel().getRowCount()));
    }
}

package com.brabeza.spv;

import static org.junit.Assert.*;

import java.awt.Rectangle;
import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import com.brabeza.spv.license.EditionManager;
import com.brabeza.spv.prf.Preferences;
import com.brabeza.spv.prf.PreferencesModel;

/** SPVFrame.main's classic window, behind the gate. */
public class ClassicStartTest {

    private static SPVFrame frame;

    @BeforeClass
    public static void start() throws Exception {
        File project = TestProjects.writeXml(Files.createTempDirectory("classic").toFile(), "classic.xml");
        AppHarness.settings();
        AppHarness.edition(EditionManager.Edition.SPV);
        SPVFrame.steeljFileName = project.getPath();
        SwingUtilities.invokeAndWait(() -> {
            frame = new SPVFrame();
            frame.setVisible(true);
        });
        AppHarness.waitFor(SPVFrame::hasOpenedFile);
        AppHarness.idle();
    }

    @Test
    public void fileArgumentOpensInTheGanttOfTheClassicWindow() throws Exception {
        assertTrue(AppHarness.onEdt(() -> SPVFrame.getCurrentGantt().getView().isShowing()));
        assertTrue(AppHarness.onEdt(() -> SPVFrame.splitPane.getHeight() > 100));
        assertEquals(4, (int) AppHarness.onEdt(() -> SPVFrame.getCurrentGantt().getTaskTableModel().getRowCount()));
    }

    @Test
    public void windowSizeAndPlaceAreKeptForTheNextStart() throws Exception {
        SwingUtilities.invokeAndWait(() -> frame.setBounds(40, 50, 900, 640));
        // the next start reads preferences.xml again and sizes its window from it; the window's
        // later move and resize events may still be rewriting the file, so read until it settles
        AppHarness.waitFor(() -> {
            PreferencesModel next = new PreferencesModel(Preferences.getCompanyName(), Preferences.getApplicationName());
            return "900.0".equals(next.getValue("FrameSizeW", null)) && "40.0".equals(next.getValue("FrameLocX", null))
                    && "50.0".equals(next.getValue("FrameLocY", null));
        });
        SwingUtilities.invokeAndWait(() -> {
            frame.setBounds(0, 0, 300, 200);
            Preferences.frameSizeWidth().setValue(900.0);
            Preferences.frameSizeHeight().setValue(640.0);
            Preferences.frameLocationX().setValue(40.0);
            Preferences.frameLocationY().setValue(50.0);
            frame.loadSizeLocation();
        });
        // the window system answers the two resizes in turn: wait for the last
        Rectangle kept = new Rectangle(40, 50, 900, 640);
        AppHarness.waitFor(() -> kept.equals(AppHarness.onEdt(() -> frame.getBounds())));
    }

    /** Help › News and Updates with no license.dat, as on a -k start, still goes to the browser launcher. */
    @Test
    public void newsAndUpdatesWithoutLicenceFileGoesToTheBrowser() throws Exception {
        SwingUtilities.invokeLater(() -> SPVFrame.getFrameMenu().helpNewsAndUpdates.doClick());
        assertEquals("Could not open the web browser.", MainWindowFixture.closeMessage());
    }
}

package com.brabeza.spv;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JButton;

import org.junit.Test;

import com.brabeza.spv.prf.Preferences;

/** The recent-file list in the File menu and the ribbon's Recent 1-4, kept in the preferences. */
public class RecentFilesJobTest {

    @Test
    public void recentFilesAreListedKeptAndReopened() throws Exception {
        File dir = Files.createTempDirectory("spvmru").toFile();
        File first = TestProjects.writeXml(dir, "first.xml");
        File second = TestProjects.writeMpx(dir, "second.mpx");
        AppHarness.start(first);
        MainWindowFixture.pick(MainWindowFixture.chooser(() -> SPVFrame.getFrameMenu().fileOpenItem.doClick()), second);

        // the File menu lists the newest first, between its two separators above Exit
        SPVFrameMenu menu = SPVFrame.getFrameMenu();
        assertEquals("1  " + second.getPath(), menu.fileMRUs[0].getText());
        assertEquals("2  " + first.getPath(), menu.fileMRUs[1].getText());
        assertSame(menu.fileMRUs[1], menu.fileMenu.getMenuComponent(menu.fileMenu.getMenuComponentCount() - 3));

        // the ribbon's File button fills Recent 1-4 from the same list
        Object filePanel = JFrameRibbonTest.ribbonJPanel1.jPanelFile;
        AppHarness.onEdt(() -> { MainWindowFixture.<JButton>field(JFrameRibbonTest.ribbonJPanel1, "jButtonFile").doClick(); return null; });
        assertEquals(menu.fileMRUs[1].getText(), MainWindowFixture.<JButton>field(filePanel, "jButtonRecentText2").getText());
        assertEquals("3 ... unused ...", MainWindowFixture.<JButton>field(filePanel, "jButtonRecentText3").getText());

        // the list is in the preferences file: read back, it has both paths
        Preferences.initialize();
        assertEquals(Arrays.asList(second.getPath(), first.getPath(), ""),
                Arrays.asList(Preferences.mrus(0).getValue(), Preferences.mrus(1).getValue(), Preferences.mrus(2).getValue()));

        // Recent 2 opens the first file again, which then leads the list
        AppHarness.onEdt(() -> { MainWindowFixture.<JButton>field(filePanel, "jButtonRecentText2").doClick(); return null; });
        MainWindowFixture.waitLoaded(first);
        assertTrue(AppHarness.frame.getTitle().endsWith(" - first.xml"));
        assertEquals(Arrays.asList("Phase 1", "Design", "Build", "Done"), MainWindowFixture.names());
        assertEquals("1  " + first.getPath(), menu.fileMRUs[0].getText());
    }
}

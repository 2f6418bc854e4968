package com.brabeza.spv.gui.toolbar;

import static com.brabeza.spv.gui.FilterSearchProbe.*;
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.brabeza.spv.AppHarness;
import com.brabeza.spv.JFrameRibbonTest;
import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.TestProjects;
import com.brabeza.spv.facelift.JPanelRibbon;

import net.sf.mpxj.mpx.MPXWriter;
import net.sf.mpxj.mspdi.MSPDIWriter;

/**
 * The ribbon's Completed and Incomplete status filters on an MS Project XML file, whose
 * % complete MPXJ reads as BigInteger, and on an MPX file, read as Long.
 */
public class StatusFilterTest {

    @Test
    public void completedAndIncompleteKeepTheirTasksOnXmlAndMpx() throws Exception {
        File dir = Files.createTempDirectory("spvstatus").toFile();
        File xml = new File(dir, "progress.xml");
        new MSPDIWriter().write(TestProjects.withProgress(), xml.getPath());
        File mpx = new File(dir, "progress.mpx");
        new MPXWriter().write(TestProjects.withProgress(), mpx.getPath());

        AppHarness.start(xml);
        assertStatusRows(xml);
        AppHarness.reopen(mpx);
        assertStatusRows(mpx);
    }

    /** Done is at 100 %; Phase 1, Design and Build are below; All shows them all again. */
    private static void assertStatusRows(File file) throws Exception {
        assertEquals(file.getName(), Arrays.asList("Done"), status(FilterBar.TOOLBAR_VIEWS_STATUS_COMPLETE));
        assertEquals(file.getName(), Arrays.asList("Phase 1", "Design", "Build"), status(FilterBar.TOOLBAR_VIEWS_STATUS_INCOMPLETE));
        assertEquals(file.getName(), Arrays.asList("Phase 1", "Design", "Build", "Done"), status(SPVStrings.getString("TOOLBAR_VIEWS_ALL")));
    }

    /** The Gantt rows once the entry is picked in the ribbon's status combo. */
    private static List<String> status(String entry) throws Exception {
        JPanelRibbon ribbon = JFrameRibbonTest.ribbonJPanel1.getJPanelRibbon();
        AppHarness.onEdt(() -> { ribbon.jComboBoxStatus.setSelectedItem(entry); return null; });
        return rows();
    }
}

package com.brabeza.spv;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JTable;

import org.junit.Test;

import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.Resource;
import net.sf.mpxj.mspdi.MSPDIWriter;

/**
 * The merge of a resource pool. MPXJ 4.7.1 reads a pool link only from .mpp files, which
 * its writers cannot make, so the question and the chooser are out of reach; the test starts at
 * the step the Yes answer leads to, SPVFrame.addResourcePool, on a loader thread as openMppFile runs it.
 */
public class ResourcePoolJobTest {

    @Test
    public void poolResourcesAreMergedIntoTheOpenProject() throws Exception {
        File dir = Files.createTempDirectory("spvpool").toFile();
        AppHarness.start(TestProjects.writeXml(dir, "plan.xml"));
        ProjectFile pool = TestProjects.sample();
        Resource cid = pool.addResource();
        cid.setName("Cid");
        File poolFile = new File(dir, "pool.xml");
        new MSPDIWriter().write(pool, poolFile.getPath());

        Thread loader = new Thread(() -> {
            try {
                SPVFrame.spvFrame.addResourcePool(poolFile.getPath());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        loader.start();
        loader.join(20000);
        AppHarness.idle();

        GanttChartJobTest.click(JFrameRibbonTest.ribbonJPanel1.getJPanelRibbon().jButtonResourceSheet);
        assertEquals(Arrays.asList("Ann", "Bob", "Cid"), AppHarness.onEdt(() -> {
            JTable sheet = SPVFrame.resourceSheet.getResourceSheetTable();
            int col = sheet.getColumnModel().getColumnIndex("Resource Name");
            List<Object> names = new ArrayList<Object>();
            for (int row = 0; row < sheet.getRowCount(); row++) {
                names.add(sheet.getValueAt(row, col));
            }
            return names;
        }));
    }
}

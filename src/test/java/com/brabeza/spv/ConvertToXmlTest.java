/*
 * Runs the -x conversion in-process twice: once on a written MPX schedule, reading the produced MS
 * Project XML back with MPXJ to check its task names, and once on an absent file to check the
 * failure code and that no output appears.
 */
package com.brabeza.spv;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.Task;
import net.sf.mpxj.mspdi.MSPDIReader;

/** -x: headless conversion to MS Project XML, as the start sequence runs it behind the gate. */
public class ConvertToXmlTest {

    @Test
    public void convertsAScheduleAndReportsFailures() throws Exception {
        AppHarness.settings();
        File dir = Files.createTempDirectory("convert").toFile();
        File source = TestProjects.writeMpx(dir, "plan.mpx");
        File target = new File(dir, "plan.xml");

        // A return of 0 means the conversion succeeded, and the target is then parsed with
        // MSPDIReader.
        assertEquals(0, SPVFrame.convertFileToXML(new String[] { source.getPath(), "-x", target.getPath() }));
        ProjectFile written = new MSPDIReader().read(target);
        List<String> names = new ArrayList<>();
        for (Task task : written.getAllTasks()) {
            names.add(task.getName());
        }
        assertTrue(names.toString(), names.containsAll(List.of("Phase 1", "Design", "Build", "Done")));

        File missing = new File(dir, "missing.mpp");
        // The absent source gives 1, and the fresh target name keeps the first run's file from
        // satisfying the existence check below.
        assertEquals(1, SPVFrame.convertFileToXML(new String[] { missing.getPath(), "-x", target.getPath() + "2" }));
        assertFalse(new File(target.getPath() + "2").exists());
    }
}

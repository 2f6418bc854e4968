/*
 * Exports the Gantt table, and in one test the resource sheet, through the File › Export items and
 * checks the written files against the JTable shown. A CSV must have a header plus one line per
 * row and one field per column; the HTML must have matching <th> and <tr> counts. export() clicks
 * an item, answers the chooser with a name under the temp folder and returns the file that item
 * should write. The last test checks that a cancelled export writes nothing and that the chooser
 * starts in the folder of the last export.
 */
package com.brabeza.spv.export;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import com.brabeza.spv.AppHarness;
import com.brabeza.spv.ChooserDialogs;
import com.brabeza.spv.JFrameRibbonTest;
import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.TestProjects;
import com.brabeza.spv.facelift.JPanelRibbon;
import com.brabeza.spv.gui.gantt.Gantt;
import com.brabeza.spv.gui.resourcesheet.ResourceSheet;

/** File › Export › CSV and HTML. */
public class FileExportTest {

    private static File dir;

    @BeforeClass
    public static void open() throws Exception {
        dir = Files.createTempDirectory("spvexport").toFile();
        AppHarness.start(TestProjects.writeXml(dir, "plan.xml"));
    }

    /**
     * Worked example: fileExportCsvItem with the name tasks gives dir/tasks.csv, and any other
     * item, here the HTML one, gives dir/tasks.html. idle runs before the file is returned so the
     * write has finished.
     */
    private static File export(JMenuItem item, String name) throws Exception {
        SwingUtilities.invokeLater(item::doClick);
        ChooserDialogs.choose(new File(dir, name));
        AppHarness.idle();
        return new File(dir, name + ((item == SPVFrame.getFrameMenu().fileExportCsvItem) ? ".csv" : ".html"));
    }

    @Test
    public void csvAndHtmlHoldTheRowsAndColumnsShown() throws Exception {
        // Rows and columns are compared with the table the Gantt shows now.
        JTable table = ((Gantt) SPVFrame.currentNavInfo.getTopView()).getTable();
        File csv = export(SPVFrame.getFrameMenu().fileExportCsvItem, "tasks");
        List<String> lines = Files.readAllLines(csv.toPath(), Charset.defaultCharset());
        assertEquals(1 + table.getRowCount(), lines.size());
        String[] header = lines.get(0).split(",");
        assertEquals(table.getColumnCount(), header.length);
        for (int col = 0; col < table.getColumnCount(); col++) {
            assertEquals('"' + table.getColumnName(col) + '"', header[col]);
        }
        for (int row = 0; row < table.getRowCount(); row++) {
            // Rows are split only at commas followed by a quote, so a comma inside a quoted value
            // does not add a field.
            assertEquals(table.getColumnCount(), lines.get(1 + row).split(",(?=\")").length);
        }
        // The third line is the second task row, Design: an empty second field, the indented name,
        // dates as MM/dd/yy and the resource Ann.
        assertEquals("\"2\",\"\",\"  Design\",\"03/02/15\",\"03/04/15\",\"Ann\"", lines.get(2));

        File html = export(SPVFrame.getFrameMenu().fileExportHtmlItem, "tasks");
        String text = new String(Files.readAllBytes(html.toPath()), Charset.defaultCharset());
        // split gives one more piece than there are tags, hence the minus one.
        assertEquals(table.getColumnCount(), text.split("<th>").length - 1);
        assertEquals(table.getRowCount(), text.split("<tr>").length - 1);
        // Build sits under Phase 1, and its name is indented with five non-breaking spaces.
        assertTrue(text.contains("<td cellpadding=2 align=left>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;Build</td>"));
    }

    /** The CSV header line has one field a column, like the rows below it. */
    @Test
    public void csvHeaderHasOneFieldAColumn() throws Exception {
        JTable table = ((Gantt) SPVFrame.currentNavInfo.getTopView()).getTable();
        File csv = export(SPVFrame.getFrameMenu().fileExportCsvItem, "header");
        String header = Files.readAllLines(csv.toPath(), Charset.defaultCharset()).get(0);
        // The -1 limit keeps trailing empty fields, so a stray trailing comma would count as an
        // extra field.
        assertEquals(table.getColumnCount(), header.split(",", -1).length);
    }

    /** The resource sheet's CSV header has one field per column shown, like its rows. */
    @Test
    public void resourceSheetCsvHeaderHasOneFieldPerColumn() throws Exception {
        JPanelRibbon ribbon = JFrameRibbonTest.ribbonJPanel1.getJPanelRibbon();
        // Switches to the resource sheet on the EDT; the finally switches back to the Gantt chart
        // because the other tests cast the top view to Gantt.
        AppHarness.onEdt(() -> { ribbon.jButtonResourceSheet.doClick(); return null; });
        try {
            JTable table = ((ResourceSheet) SPVFrame.getTopView()).getResourceSheetTable();
            File csv = export(SPVFrame.getFrameMenu().fileExportCsvItem, "resources");
            String header = Files.readAllLines(csv.toPath(), Charset.defaultCharset()).get(0);
            assertEquals(table.getColumnCount(), header.split(",", -1).length);
        } finally {
            AppHarness.onEdt(() -> { ribbon.jButtonGanttChart.doClick(); return null; });
        }
    }

    @Test
    public void cancelWritesNothingAndTheChooserStartsInTheLastExportFolder() throws Exception {
        // A fresh subfolder of dir, so it holds only what this test writes.
        File folder = Files.createTempDirectory(dir.toPath(), "out").toFile();
        // The name carries the subfolder, so the chooser is answered with a file inside it, giving
        // first.csv there.
        export(SPVFrame.getFrameMenu().fileExportCsvItem, folder.getName() + "/first");
        SwingUtilities.invokeLater(SPVFrame.getFrameMenu().fileExportHtmlItem::doClick);
        // Canonical files are compared so that two spellings of the same path still compare equal.
        assertEquals(folder.getCanonicalFile(), ChooserDialogs.chooser().getCurrentDirectory().getCanonicalFile());
        ChooserDialogs.cancel();
        AppHarness.idle();
        assertArrayEquals(new String[] {"first.csv"}, folder.list());
    }
}

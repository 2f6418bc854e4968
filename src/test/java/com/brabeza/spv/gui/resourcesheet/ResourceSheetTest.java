/*
 * Opens the resource sheet from the ribbon and checks its name column and its second column. It
 * then clicks the second resource's name and checks that the resource's usage opens as the bottom
 * view while the sheet stays on top.
 */
package com.brabeza.spv.gui.resourcesheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.nio.file.Files;

import javax.swing.JTable;

import org.junit.Test;

import com.brabeza.spv.AppHarness;
import com.brabeza.spv.JFrameRibbonTest;
import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.TestProjects;
import com.brabeza.spv.gui.ViewFixture;
import com.brabeza.spv.gui.resourceusage.ResourceUsageView;

/** The resource sheet, from the ribbon; a resource's name opens its usage below. */
public class ResourceSheetTest {

    @Test
    public void listsTheResourcesAndANameOpensItsUsage() throws Exception {
        AppHarness.start(TestProjects.writeXml(Files.createTempDirectory("spv").toFile(), "sample.xml"));
        AppHarness.onEdt(() -> {
            JFrameRibbonTest.ribbonJPanel1.getJPanelRibbon().jButtonResourceSheet.doClick();
            return null;
        });
        ResourceSheet sheet = (ResourceSheet) SPVFrame.getTopView();
        // The sheet's first JTable is the resource list.
        JTable table = ViewFixture.find(sheet.getView(), JTable.class).get(0);
        assertEquals("[Ann, Bob]", ViewFixture.column(table, 1).toString());
        assertEquals("[A, B]", ViewFixture.column(table, 2).toString());

        // Row 1 and column 1 are the second resource's name cell.
        ViewFixture.clickCell(table, 1, 1);
        // The click must not replace the top view; the usage opens only in the bottom view.
        assertSame(sheet, SPVFrame.getTopView());
        ResourceUsageView usage = (ResourceUsageView) SPVFrame.currentNavInfo.getBottomView();
        assertEquals("[Bob, Build]", ViewFixture.column(usage.getGridTable(), 1).toString());
        // Both rows show the same hours: the resource's total and its single assignment's work.
        assertEquals("[32h, 32h]", ViewFixture.column(usage.getGridTable(), 2).toString());
    }
}

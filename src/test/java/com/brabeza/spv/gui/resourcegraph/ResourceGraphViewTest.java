/*
 * Opens the resource graph from the ribbon and checks which resource it draws and that resource's
 * load for each day. The helper drawn paints the view into an offscreen image and then reads the
 * resource name and the per-day percentages, so every check follows a paint. Moving the left
 * scroll bar to 1 switches the graph to the second resource.
 */
package com.brabeza.spv.gui.resourcegraph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;

import com.brabeza.spv.AppHarness;
import com.brabeza.spv.JFrameRibbonTest;
import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.TestProjects;

/** The resource graph, from the ribbon: a resource at a time, its load a day. */
public class ResourceGraphViewTest {

    /** The resource drawn by a paint of the view, and its load by day. */
    static String drawn(ResourceGraphView view) throws Exception {
        // Painting and reading happen in one onEdt call, so the values read come from the state
        // that was just painted.
        return AppHarness.onEdt(() -> {
            // The image is only a target for printAll, and its pixels are never read.
            BufferedImage image = new BufferedImage(1200, 600, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            view.getView().printAll(g);
            g.dispose();
            Map<String, Object> load = new TreeMap<String, Object>();
            // Keys become month-day strings, and the TreeMap sorts them as text; within one year
            // that is date order, so "03-09" comes before "03-10".
            SimpleDateFormat day = new SimpleDateFormat("MM-dd");
            for (Object entry : view.getResourceDayPercentage(view.getResourceIncrement()).entrySet()) {
                Map.Entry<?, ?> e = (Map.Entry<?, ?>) entry;
                load.put(day.format(e.getKey()), e.getValue());
            }
            // The result reads "name {day=value, ...}" and is compared as a whole string.
            return view.getResourceGraphLeftPane().getResourceName() + " " + load;
        });
    }

    @Test
    public void showsEachResourcesLoadByDay() throws Exception {
        AppHarness.start(TestProjects.writeXml(Files.createTempDirectory("spv").toFile(), "sample.xml"));
        AppHarness.onEdt(() -> {
            JFrameRibbonTest.ribbonJPanel1.getJPanelRibbon().jButtonResourceGraph.doClick();
            return null;
        });
        ResourceGraphView view = (ResourceGraphView) SPVFrame.getTopView();
        // The print button must be disabled while the graph is the top view.
        assertFalse(JFrameRibbonTest.ribbonJPanel1.jButtonPrint.isEnabled());
        assertEquals("Ann {03-02=100, 03-03=100, 03-04=100, 03-05=100, 03-06=100}", drawn(view));
        AppHarness.onEdt(() -> {
            // Scroll value 1 selects the second resource in the list.
            view.getLeftScrollBar().setValue(1);
            return null;
        });
        assertEquals("Bob {03-05=100, 03-06=100, 03-09=100, 03-10=100}", drawn(view));
    }
}

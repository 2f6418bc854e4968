/*
 * Checks the timeline view and the plan.svm file saved beside the project: a task ticked in the
 * selection dialog, portrait orientation, the toggled marker and an end date set through a header
 * hot spot must all be written and restored after reopening. A second test copies the view to the
 * clipboard as an image. The helpers keep dialogs from stalling the test: clicks that open a
 * dialog are queued with invokeLater, dialog polls the open windows until one of the wanted type
 * is visible, and press queues the OK click.
 */
package com.brabeza.spv.gui.timeline;

import static com.brabeza.spv.AppHarness.onEdt;
import static com.brabeza.spv.AppHarness.waitFor;
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import com.brabeza.spv.AppHarness;
import com.brabeza.spv.JFrameRibbonTest;
import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.TestProjects;
import com.brabeza.spv.facelift.JPanelRibbon;
import com.brabeza.spv.facelift.JPanelViewer;
import com.brabeza.spv.prf.Preferences;
import com.brabeza.steelj.SteelJTask;

/** The timeline view; its tasks, orientation, date range and today marker kept in the .svm file. */
public class TimelineTest {

    /**
     * dir holds the written plan.xml, and plan.svm is read from it.
     */
    private static File dir;
    private static File project;

    @BeforeClass
    public static void startApp() throws Exception {
        dir = Files.createTempDirectory("spvtl").toFile();
        project = TestProjects.writeXml(dir, "plan.xml");
        AppHarness.start(project);
    }

    @Test
    public void pickedTasksOrientationDatesAndMarkerAreKeptAndRestored() throws Exception {
        JPanelViewer ribbon = JFrameRibbonTest.ribbonJPanel1;
        TimelineView view = showTimeline();
        // Before any selection only the last task is on the timeline.
        assertEquals(List.of("Done"), shownTasks());
        // In the default orientation the bar is wider than it is high.
        assertTrue(barIsWide(view));

        // The click is queued so the test thread can go on to look for the dialog it opens.
        SwingUtilities.invokeLater(JPanelViewer.jButtonSelectTasks::doClick);
        JDialog select = dialog(TimelineTaskSelectionDialog.class);
        press(onEdt(() -> {
            JTable table = find(select, JTable.class);
            for (int row = 0; row < table.getRowCount(); row++) {
                // Column 2 holds task names and column 0 the tick box; every row named "Design"
                // gets ticked.
                if (table.getValueAt(row, 2).toString().trim().equals("Design")) {
                    table.setValueAt(Boolean.TRUE, row, 0);
                }
            }
            return button(select, "OK");
        }));
        // Switches to portrait and toggles the today marker in one EDT call.
        onEdt(() -> { ribbon.jRadioPortrait.doClick(); ribbon.jCheckBoxMarker.doClick(); return null; });
        Date end = new SimpleDateFormat("yyyy-MM-dd").parse("2015-03-06");
        Rectangle endDate = hotSpot(view, "Click to change the end date");
        // A synthetic single click at the hot spot, queued for the same reason as the button
        // clicks.
        SwingUtilities.invokeLater(() -> view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_CLICKED,
                System.currentTimeMillis(), 0, endDate.x, endDate.y, 1, false)));
        JDialog dates = dialog(com.brabeza.spv.gui.DateDialog.class);
        press(onEdt(() -> {
            // The date is typed in the preference's date format so the dialog can parse it back.
            find(dates, JTextField.class).setText(new SimpleDateFormat(Preferences.dateFormat().getValue()).format(end));
            return button(dates, "OK");
        }));
        // The wait ends once the end date has been written; the orientation is checked in the same
        // file afterwards.
        waitFor(() -> new String(Files.readAllBytes(new File(dir, "plan.svm").toPath())).contains("<endDate>"));
        assertTrue(new String(Files.readAllBytes(new File(dir, "plan.svm").toPath())).contains("<orientation>PORTRAIT"));

        Date[] range = new Date[2];
        // The listener catches the date range that is announced while the project reopens.
        TimelineStateManager.getInstance().addTimelineDateRangeListener((s, e) -> { range[0] = s; range[1] = e; });
        AppHarness.reopen(project);
        assertEquals(List.of("Design", "Done"), shownTasks());
        // After reopening in portrait the bar is no longer wider than high.
        assertFalse(barIsWide(showTimeline()));
        assertTrue(ribbon.jRadioPortrait.isSelected());
        assertFalse(ribbon.jCheckBoxMarker.isSelected());
        // The restored range must end on the date typed in the dialog.
        assertEquals(end, range[1]);
    }

    @Test
    public void copyPutsAnImageOfTheTimelineOnTheClipboard() throws Exception {
        TimelineView view = showTimeline();
        onEdt(() -> { ((JPanelRibbon) JFrameRibbonTest.ribbonJPanel1.jPanelRibbon).jButtonCopy.doClick(); return null; });
        Image image = (Image) AppHarness.frame.getToolkit().getSystemClipboard().getData(DataFlavor.imageFlavor);
        // The clipboard image must have the view's width and height.
        assertEquals(view.getWidth(), image.getWidth(null));
        assertEquals(view.getHeight(), image.getHeight(null));
    }

    private static TimelineView showTimeline() throws Exception {
        onEdt(() -> { ((JPanelRibbon) JFrameRibbonTest.ribbonJPanel1.jPanelRibbon).jButtonTimeline.doClick(); return null; });
        AppHarness.idle();
        return (TimelineView) SPVFrame.getTopView();
    }

    private static List<String> shownTasks() {
        List<String> names = new ArrayList<>();
        for (SteelJTask task : TimelineStateManager.getInstance().getSelectedTasks()) {
            // Index 1 holds the value these checks compare with task names.
            names.add(task.get(1).toString());
        }
        return names;
    }

    /** Paints the view and tells whether the timeline bar is wider than it is high. */
    private static boolean barIsWide(TimelineView view) throws Exception {
        return onEdt(() -> {
            // The view is printed at its own size, and the bar is found by its exact RGB value.
            BufferedImage img = new BufferedImage(view.getWidth(), view.getHeight(), BufferedImage.TYPE_INT_RGB);
            view.printAll(img.getGraphics());
            int bar = TimelineBarComponent.TIMELINE_BAR_COLOR.getRGB();
            // Minimums start at the image size and maximums at 0, so the first bar pixel replaces
            // all four.
            int minX = img.getWidth(), maxX = 0, minY = img.getHeight(), maxY = 0;
            for (int x = 0; x < img.getWidth(); x++) {
                for (int y = 0; y < img.getHeight(); y++) {
                    if (img.getRGB(x, y) == bar) {
                        minX = Math.min(minX, x); maxX = Math.max(maxX, x); minY = Math.min(minY, y); maxY = Math.max(maxY, y);
                    }
                }
            }
            // A bar needs at least two distinct x values; none found means it was not painted.
            assertTrue("no bar drawn", maxX > minX);
            // For example, bar pixels spanning x 10 to 500 and y 40 to 60 give 490 > 20, so the
            // bar counts as wide.
            return maxX - minX > maxY - minY;
        });
    }

    /** A point of the view whose tooltip is the text (the header's date links). */
    private static Rectangle hotSpot(TimelineView view, String tip) throws Exception {
        return onEdt(() -> {
            // Only the top 100 rows are scanned, row by row and left to right, and the first point
            // whose tooltip matches wins.
            for (int y = 0; y < 100; y++) {
                for (int x = 0; x < view.getWidth(); x++) {
                    if (tip.equals(view.getToolTipText(new MouseEvent(view, MouseEvent.MOUSE_MOVED, 0, 0, x, y, 0, false)))) {
                        // The point is shifted 2 pixels right and down, away from the hot spot's
                        // edge.
                        return new Rectangle(x + 2, y + 2, 0, 0);
                    }
                }
            }
            throw new AssertionError(tip);
        });
    }

    private static void press(AbstractButton button) {
        // Queued rather than clicked directly, so a dialog the button opens does not hold up the
        // caller.
        SwingUtilities.invokeLater(button::doClick);
    }


    private static JDialog dialog(Class<?> type) throws Exception {
        JDialog[] found = new JDialog[1];
        // waitFor repeats the EDT check; there is no break, so the last visible match in the
        // window list is kept.
        waitFor(() -> onEdt(() -> {
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isVisible()) {
                    found[0] = (JDialog) w;
                }
            }
            return null != found[0];
        }));
        return found[0];
    }

    private static AbstractButton button(Container c, String text) {
        // Returns the first button, in depth-first order, whose text matches exactly.
        for (AbstractButton b : all(c, AbstractButton.class)) {
            if (text.equals(b.getText())) {
                return b;
            }
        }
        throw new AssertionError(text);
    }

    private static <T> T find(Container c, Class<T> type) {
        // get(0) throws if the container holds nothing of the type.
        return all(c, type).get(0);
    }

    /**
     * Depth-first search in which each child is listed before its own descendants; that order
     * decides which match find and button return.
     */
    private static <T> List<T> all(Container c, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                found.addAll(all((Container) child, type));
            }
        }
        return found;
    }
}
